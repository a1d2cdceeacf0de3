package com.veldania.priritor.utils;

import java.util.regex.Pattern;

/** Checks a mainland mobile number: 11 digits starting with 1 and a digit from 3 to 9. */
public final class PhoneUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private PhoneUtils() {
    }

    public static boolean isMobileNumber(String phone) {
        // The number is trimmed first, so spaces around it still pass. A null value is never a
        // mobile number.
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isMobileNumber(phone);
    }
}
