/*
 * Small static helpers for string concatenation, reading a JCE stream head, and output.
 * concatWithInt and the other helpers build strings and builders from mixed pieces. readHead fills
 * a fresh HeadData from the stream. logInfoWithInt and logBuilder write to LogWriter, while
 * logObject shows its text through ToastUtil.
 */
package com.bytedance.bdtracker;

import tmsdk.wup.taf.jce.JceInputStream;

/**
 * 字符串相关处理工具类集合
 *
 */
public class StringUtil {
    public static String concatWithInt(String a, int b) {
        return a + b;
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static StringBuilder newBuilder(String a) {
        return new StringBuilder().append(a);
    }

    public static StringBuilder buildMixed(String s1, int b1,
                                           String s2, int b2,
                                           String s3) {
        // For example, ("a", 1, "b", 2, "c") builds "a1b2c".
        return new StringBuilder().append(s1).append(b1).append(s2).append(b2).append(s3);
    }

    /**
     * Mutates both inputs and returns neither. With sb1="a", s1="b", sb2="x" and s2="y", sb1
     * becomes "ab", sb2 becomes "xab", and the result is a new builder holding "y".
     */
    public static StringBuilder appendTwice(StringBuilder sb1, String s1,
                                            StringBuilder sb2, String s2) {
        sb1.append(s1);
        sb2.append(sb1.toString());
        return new StringBuilder().append(s2);
    }

    public static JceInputStream.HeadData readHead(JceInputStream jceInputStream) {
        JceInputStream.HeadData headData = new JceInputStream.HeadData();
        jceInputStream.readHead(headData);
        return headData;
    }

    /**
     * 日志工具类处理
     */
    public static void logInfoWithInt(String s, int a, int i, String s1) {
        // Argument order differs from the call: i is the level, s1 the tag, and s+a the message,
        // so ("n=", 3, lvl, "T") writes "n=3".
        LogWriter.write(i, s1, s + a);
    }

    public static void logObject(String prefix, Object obj, String suffix) {
        ToastUtil.show(prefix + obj + suffix);
    }


    /**
     * 日志工具类处理
     */
    public static void logBuilder(StringBuilder sb, int i,
                                  int level,
                                  String tag) {
        // The caller's builder is changed in place before its text is written.
        sb.append(i);
        LogWriter.write(level, tag, sb.toString());
    }

}
