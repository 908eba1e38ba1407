/*
 * Encrypts a string with AES in ECB mode and returns Base64 text; any failure returns "" instead
 * of throwing.
 */
package com.kd.cloudo.utils.encryption.aes;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 旧接口的请求加密：AES/ECB/PKCS5Padding，密钥 KEY（UTF-8，16字节），结果为 Base64 文本
 */
public class AesEncryptionUtil {

    private static final String KEY = "cloudo2019aeskey";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The key text's UTF-8 bytes are used directly as the key, so its byte length must be
            // a valid AES size such as 16.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64Utils.encode(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            // Null content also ends here, because its getBytes call throws inside the try.
            return "";
        }
    }
}
