package com.veldania.priritor.service.download;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The one-way digest the backend's protocol asks for on pay requests (their signature and the
 * pay password): MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits.
 */
public final class PasswordEncoder {

    private PasswordEncoder() {
    }

    public static String encode(String text) {
        return md5(text);
    }

    public static String md5(String text) {
        try {
            // A null text is digested as the empty text, so null input never throws here.
            byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // High nibble first, then low. The mask drops the sign bits a negative byte
                // carries after the shift, so each byte gives exactly two digits (0xAB gives
                // "ab").
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Both checked failures become unchecked, because every Java platform must provide MD5
            // and UTF-8.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
