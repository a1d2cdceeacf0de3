package com.veldania.priritor.live.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The live backend's request encryption: the body is AES/CBC encrypted with a 16-character key
 * and the first 16 characters of a random hash as IV, sent as URL-safe Base64.
 */
public final class CryptoUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    private CryptoUtil() {
    }

    /** The MD5 of the text, 32 lowercase hex digits. */
    public static String hash(String text) {
        try {
            // A null text is hashed as "", so this never fails on null.
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask keeps a negative byte positive: -1 becomes "ff" instead of a
                // sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure to get the digest becomes an unchecked exception, so callers need no
            // try.
            throw new IllegalStateException(e);
        }
    }

    public static String randomString() {
        // Its length varies, because toHexString drops leading zeros and nanoTime has varying
        // digits.
        return Long.toHexString(RANDOM.nextLong()) + System.nanoTime();
    }

    /**
     * key must be 16, 24 or 32 UTF-8 bytes for AES; any other length throws. Failures propagate to
     * the caller.
     */
    public static String encrypt(String text, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Only the first 16 characters of iv are used; a shorter iv throws
        // StringIndexOutOfBoundsException.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.substring(0, 16).getBytes(StandardCharsets.UTF_8)));
        byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // URL-safe Base64 uses '-' and '_' for '+' and '/', with no '=' padding and no line
        // breaks, so the result can go straight into a url.
        return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
