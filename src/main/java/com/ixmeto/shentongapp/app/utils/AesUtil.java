/*
 * Encrypts a string with AES under a fixed key held in the code and returns the result as Base64
 * text. The public encrypt(String) handles empty input and failures, and the private two-argument
 * overload does the cipher work.
 */
package com.ixmeto.shentongapp.app.utils;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    private byte[] decrypt(byte[] encryptedData, String key) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES/CBC/PKCS5PADDING");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        return cipher.doFinal(encryptedData);
    }

    public static String encrypt(String content) {
        // Null or empty input is returned as is, without encryption.
        if (TextUtils.isEmpty(content)){
            return content;
        }
        try {
            byte[] dataAfterEncrypt = encrypt("你的加密password", content);
            // Base64.DEFAULT wraps lines and ends with a newline, so the returned text contains
            // line breaks.
            return new String(Base64.encode(dataAfterEncrypt, Base64.DEFAULT));

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields null, so callers must handle three outcomes: the unchanged input,
            // ciphertext, or null.
            return null;
        }

    }

    /**
     * AES accepts only 16-, 24- or 32-byte keys; for any other length of key.getBytes(), init
     * throws and the public method returns null.
     */
    private static byte[] encrypt(String key, String data) throws Exception {
        /**  使用模式加密数据，在实现AES加密算法时指定工作模式的一般形式为：算法名/工作模式/填充方式。
         这里调用的 Cipher.getInstance("AES")，表示用的是 Electronic Code Book 电码本)模式和   Public Key Cryptography Standards #5 填充方式加密，等价于 Cipher.getInstance("AES/ECB/PKCS5Padding")。加密模式有：ECB（电码本模式）、 CBC（加密块链接）、CFB（密文反馈模式）、OFB（输出反馈模式）。  填充方式有：NoPadding （不填充）、
         PKCS5Padding  */

        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES/CBC/PKCS5PADDING");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);

        // The plaintext is encoded as UTF-8, while the key bytes use the platform default charset.
        byte[] dataAfterEncrypt = cipher.doFinal(data.getBytes("UTF-8"));

        return dataAfterEncrypt;
    }
}
