/*
 * Computes MD5 digests of strings and renders bytes as lowercase hex. md5Bytes and toHex chain
 * together, since a failed digest yields null and toHex passes null through.
 */
package com.bytedance.bdtracker;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Util {
    public static byte[] md5Bytes(String content) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(content.getBytes());
            return messageDigest.digest();
        } catch (Exception e) {
            // Any exception, such as a null content, gives null instead of being thrown.
            return null;
        }
    }

    private static final String HEX_DIGITS = "0123456789abcdef";

    public static String toHex(byte[] data) {
        if (data == null) {
            return null;
        }
        final int nbytes = data.length;
        final StringBuilder result = new StringBuilder(2 * nbytes);
        for (byte value : data) {
            // Each byte gives two digits, high nibble first; for example, 0xA5 (-91 as a byte)
            // gives 'a' then '5'.
            int bi = (value & 0xF0) >>> 4;
            result.append(HEX_DIGITS.charAt(bi));
            int lo = value & 0x0F;
            result.append(HEX_DIGITS.charAt(lo));
        }
        return result.toString();
    }

    /**
     * 对字符串进行md5编码
     *
     * @param str 未加密前的字符串
     * @return md5加密后的值
     */
    public static String md5Hex(String str) {
        String crypt = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(str.getBytes());
            // BigInteger with signum 1 treats the digest bytes as a positive number, which is then
            // printed in base 16.
            crypt = new BigInteger(1, md5.digest()).toString(16);
        } catch (Exception e) {
        }
        // If anything above throws, the empty string is returned.
        return crypt;
    }
}
