/*
 * Converts between bytes and hex text and runs DES/CBC/PKCS5Padding with a string key. encrypt
 * returns raw ciphertext bytes while decrypt expects hex text, so a round trip is
 * decrypt(bytesToHexString(encrypt(m, k)), k). Both use the key's UTF-8 bytes as the DES key and
 * as the IV.
 */
package com.tordabex.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesInfoMation {
    /**
     * 将指定byte数组转换成16进制字符串
     *
     * @param b
     * @return
     */
    public static String bytesToHexString(byte[] b) {
        // Emits two lowercase hex digits per byte with no separator; e.g. {0x0A, (byte)0xFF} gives
        // "0aff". The 0xFF mask stops negative bytes from producing sign-extended "ffffff"
        // prefixes.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length; ++i) {
            String s = Integer.toHexString(b[i] & 0xFF);
            if (s.length() < 2) {
                s = "0" + s;
            }
            buffer.append(s);
        }
        return buffer.toString();
    }

    /**
     * 字符串转byte[]
     *
     * @param hexString
     * @return
     */
    public static byte[] hexStringToBytes(String hexString) {
        // Reads two characters per byte, so "0aff" gives {0x0A, (byte)0xFF}. A trailing odd
        // character is ignored, and non-hex text throws NumberFormatException.
        byte[] d = new byte[hexString.length() / 2];
        for (int i = 0; i < d.length; i++) {
            d[i] = (byte) Integer.parseInt(hexString.substring(i * 2, (i + 1) * 2), 16);
        }
        return d;
    }


    /** 解密
     * @param result
     * @param key
     * @return
     * @throws Exception
     */
    public static String decrypt(String result, String key) throws Exception {
        // Expects the lowercase or uppercase hex form that bytesToHexString produces, not raw
        // ciphertext.
        byte[] b = hexStringToBytes(result);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = factory.generateSecret(desKeySpec);
        // The key bytes double as the IV, so the key must encode to exactly 8 UTF-8 bytes. Fewer
        // fail in DESKeySpec, and more fail the 8-byte IV check at init.
        IvParameterSpec param = new IvParameterSpec(key.getBytes("UTF-8"));
        cipher.init(Cipher.DECRYPT_MODE, secretKey, param);
        byte[] data = cipher.doFinal(b);
        // new String uses the platform default charset, which is UTF-8 on Android and so matches
        // the encoding used in encrypt.
        return new String(data);
    }

    /**
     * 加密
     * @param message
     * @param key
     * @return
     * @throws Exception
     */
    public static byte[] encrypt(String message, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = factory.generateSecret(desKeySpec);
        IvParameterSpec param = new IvParameterSpec(key.getBytes("UTF-8"));
        // Uses the same key-and-IV setup as decrypt, so the same 8-byte key rule applies.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, param);
        //加密时使用UTF-8来encode
        byte[] data = cipher.doFinal(message.getBytes("UTF-8"));
        return data;
    }
}
