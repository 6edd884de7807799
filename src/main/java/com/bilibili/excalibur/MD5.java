/*
 * Builds order signatures by hashing the content and the key together with MD5 and printing the
 * digest as hex.
 */
package com.bilibili.excalibur;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Order signatures: the lower-case hex MD5 of the content followed by the key.
 */
public class MD5 {

    public static String sign(String content, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((content + key).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x on a byte prints two digits even for negative bytes, so -1 gives "ff" and
                // the result is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this rethrow is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
