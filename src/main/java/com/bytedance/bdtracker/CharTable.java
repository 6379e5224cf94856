/*
 * Builds character lists that contain NULL_CHAR. The digit list puts NULL_CHAR at index 0,
 * followed by '0' through '9'. The larger symbol list keeps NULL_CHAR at index 15.
 */
package com.bytedance.bdtracker;

public class CharTable {
    public static final char NULL_CHAR = '\0';

    public static char[] buildSymbolTable() {
        char[] ret = new char[224];
        for (int i = 33; i < 48; i++) {
            ret[i - 33] = (char) i;
        }
        ret[15] = CharTable.NULL_CHAR;
        ret[13] = '/';
        ret[14] = '.';
        for (int i = 49; i < 257; i++) {
            ret[i - 33] = (char) (i - 1);
        }
        return ret;
    }

    public static char[] buildDigitTable() {
        char[] ret = new char[11];
        ret[0] = CharTable.NULL_CHAR;
        for (int i = 0; i < 10; i++) {
            ret[i + 1] = (char) (i + 48);
        }
        return ret;
    }
}
