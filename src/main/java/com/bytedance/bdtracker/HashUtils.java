/*
 * Produces lowercase hex digests. String content is encoded as UTF-8 and hashed with a named
 * MessageDigest algorithm, while md5File reads a whole file into memory and hashes its bytes with
 * MD5. Two hex encoders exist, one table-based and one using Integer.toHexString, and both emit
 * two characters per byte. Errors are printed and reported as null, except blank string content,
 * which throws.
 */
package com.bytedance.bdtracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {



    /**
     * md5加密
     */
    public static String md5(String content) {
        return hash(content, "md5");
    }

    /**
     * sha-1加密
     */
    public static String sha1(String content) {
        return hash(content, "sha-1");
    }

    /**
     * Allocates a buffer of the file's length cast to int and fills it with a single read call. It
     * returns null only when the file cannot be opened; a read error still returns the buffer.
     */
    private static byte[] readFileBytes(File file) {
        int fileLen = (int) file.length();
        byte[] bytes = new byte[fileLen];
        try {
            FileInputStream inputStream = new FileInputStream(file);
            try {
                inputStream.read(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bytes;
    }

    private static String bytesToMd5Hex(byte[] bytes) {
        final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(bytes);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char buf[] = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                // Each byte becomes two hex digits, high nibble first. For example, byte 0xA3
                // (-93) gives index 10 and then 3, so "a3". The & 0xf drops the sign bits that the
                // unsigned shift of the int-promoted byte brings in.
                buf[k++] = hexDigits[byte0 >>> 4 & 0xf];
                buf[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(buf);

        } catch (Exception e) {
            // Any exception thrown while digesting or encoding ends here and yields null.
            e.printStackTrace();
            return null;
        }
    }

    public static String md5File(File file) {
        return bytesToMd5Hex(readFileBytes(file));
    }


    private static String hash(String content, String hashType) {
        // Blank or whitespace-only content is rejected with an exception instead of being hashed.
        if (content == null || "".equals(content.trim())) {
            throw new IllegalArgumentException("请输入要加密的内容");
        }
        // A missing algorithm name falls back to md5; MessageDigest matches algorithm names
        // without regard to case.
        if (hashType == null || "".equals(hashType.trim())) {
            hashType = "md5";
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(hashType);
            messageDigest.update(content.getBytes("UTF8"));
            byte[] s = messageDigest.digest();
            return bytesToHex(s);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when the algorithm or the UTF-8 charset is unavailable.
        return null;
    }

    /**
     * byte数组转换十六进制
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        // 把数组每一字节换成16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            // Adding 256 maps a negative byte into 0..255, so -1 becomes 255. OR-ing with 0x100
            // forces three hex digits, and substring(1, 3) then keeps a leading zero: 5 becomes
            // "105" and then "05".
            digital = bytes[i];
            if (digital < 0) {
                digital += 256;
            }
            md5str.append(Integer.toHexString(digital | 0x100).substring(1, 3));
        }
        return md5str.toString();
    }


}
