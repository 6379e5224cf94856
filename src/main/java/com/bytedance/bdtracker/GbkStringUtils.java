/*
 * Measures and cuts strings by their GBK byte length and tests text for a URL pattern. truncateGbk
 * caps input at DEFAULT_MAX_BYTES through truncateToMaxBytes.
 */
package com.bytedance.bdtracker;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GbkStringUtils {

    /**
     * 设置字符编码
     */
    public static final String CHARSET_GBK = "GBK";

    /**
     * 最大能输入中文长度（限制字节长度）
     */
    public static final int DEFAULT_MAX_BYTES = 16;

    /**
     * 对提交字符串做gbk编码转换（限制合理的字符长度）
     *
     * @param content 待提交内容
     * @return 提交的内容
     */
    public static String truncateGbk(String content) {
        return truncateToMaxBytes(content, DEFAULT_MAX_BYTES);
    }

    /**
     * 计算GBK字符串字节长度
     *
     * @param content 内容
     * @return 字节数
     */
    public static int getGbkByteLength(String content) {
        // Each char is encoded on its own and the byte counts are summed, so "ab中" gives 1 + 1 + 2
        // = 4. Null or empty input gives 0.
        if (TextUtils.isEmpty(content))
            return 0;

        int length = 0;
        try {
            for (char c : content.toCharArray()) {
                length += String.valueOf(c).getBytes(CHARSET_GBK).length;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return length;
    }

    /**
     * 对提交字符串做gbk编码转换
     *
     * @param maxSize 限制的字节个数
     * @param source  源字符串
     * @return 转换后的字符串
     */
    private static String truncateToMaxBytes(String source, int maxSize) {
        // Keeps the longest prefix that fits. It stops at the first char that would push the total
        // past maxSize rather than skipping that char. With 16 bytes, seven Chinese characters
        // plus "a" use 15, so a following Chinese character (17) is dropped with everything after
        // it.
        if (TextUtils.isEmpty(source))
            return "";
        StringBuilder stringBuilder = new StringBuilder();
        int length = 0;
        try {
            for (char c : source.toCharArray()) {
                length += String.valueOf(c).getBytes(CHARSET_GBK).length;
                if (length > maxSize) {
                    break;
                } else {
                    stringBuilder.append(c);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public static boolean matchesUrl(String target){
        // 输入的字符串
        String str = target;
        // 正则表达式规则
        String regEx = "((http|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";
        // 编译正则表达式，忽略大小写
        Pattern pattern = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }


}
