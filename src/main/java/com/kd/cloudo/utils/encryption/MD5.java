/*
 * Hashes the text followed by the salt, encoded as UTF-8, with MD5 into 32 lowercase hex
 * characters.
 */
package com.kd.cloudo.utils.encryption;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5：md5(text + salt) 的32位小写十六进制
 */
public class MD5 {

    public static String md5(String text, String salt) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text + salt).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff and padding to two digits turns a byte 0x0a into "0a" and -1
                // into "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked, so callers need no catch.
            throw new IllegalStateException(e);
        }
    }
}
