/*
 * Encrypts a string with the embedded RSA public key using PKCS#1 v1.5 padding and returns Base64
 * text. The key is parsed again on each call, and any failure returns "".
 */
package com.kd.cloudo.utils.encryption.rsa;

import android.util.Base64;

import com.kd.cloudo.utils.encryption.aes.Base64Utils;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 旧接口的 token 加密：RSA/ECB/PKCS1Padding，公钥加密，结果为 Base64 文本
 */
public class Rsa {

    /**
     * 公钥（X.509，Base64）
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC2k2oiA0aneUo/+nHx+tjjxYSAJs5FUywXABHQXq3cyInc0n2oRtWj9zLbaGWq5aKtUeO5eYsJQXROaiNp5ITBKhg6r5efN4LIGucYt5Px6ioNca7BkEAe9WC9+LzgdbhVkP7aM1RaxtVOmUiIL4FxzdF+SLhvjH8fzQY3D4Xc7QIDAQAB";

    public static String encryptByPublic(String content) {
        try {
            // The stored key is Base64 without line breaks and is decoded into an X.509 public key
            // spec.
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 v1.5 padding is random, so the same input gives different output each time.
            // Input longer than the key size minus 11 bytes makes doFinal throw, and the method
            // returns "".
            return Base64Utils.encode(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
