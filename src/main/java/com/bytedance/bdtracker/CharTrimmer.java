/*
 * Removes trailing characters that belong to a given set by scanning back from the end of the
 * string.
 */
package com.bytedance.bdtracker;

public class CharTrimmer {

    public static String trimEnd(String target, char[] charsToTrim) {
        int index = target.length();

        while (true) {
            index -= 1;
            if (index < 0) {
                break;
            }

            if (!containsChar(target.charAt(index), charsToTrim)) {
                // For example, "ab.." with {'.'} stops at 'b' and returns "ab"; if every character
                // is in the set, the loop runs out and "" is returned.
                return target.substring(0, index + 1);
            }
        }

        return "";
    }

    private static boolean containsChar(char charToCheck, char[] target) {
        for (char value : target) {
            if (charToCheck == value) {
                return true;
            }
        }

        return false;
    }
}
