package com.veldania.priritor.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Packs the user's JSON for the url of the operation page: URL-safe Base64 of its UTF-8 bytes,
 * which the page's server reads back. An encoding, not a cipher: it holds no key.
 */
public final class ZSSecret {

    private ZSSecret() {
    }

    /**
     * Example: "ab" gives "YWI", not "YWI="; no line breaks either, so it fits a url.
     */
    public static String encrypt(String text) {
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
