package com.veldania.priritor.utils;

import android.util.Base64;

/** Encodes bytes for a request parameter, as Base64 text without line breaks. */
public final class CryptoUtils {

    private CryptoUtils() {
    }

    public static String encode(byte[] data) {
        // NO_WRAP keeps the whole text on one line, with no inserted newlines.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
