/*
 * Computes a per-position edit script that turns one character array into another. It fills a
 * Levenshtein distance table, then backtracks from the bottom-right cell, writing steps from the
 * end of the script. Equal lengths skip the table and return an all-keep script. In that case, and
 * for matched positions generally, a keep step can still mean a changed character that the caller
 * retargets. The script length is the longer array's length.
 */
package com.bytedance.bdtracker;

/**
 * 0 keep  1 insert  2 delete
 */
public class EditScriptCalculator {
    static final int OP_KEEP = 0;
    static final int OP_INSERT = 1;
    static final int OP_DELETE = 2;

    public static int[] computeEditScript(char[] oldCharList, char[] newCharList) {
        final int oldCount = oldCharList.length;
        final int newCount = newCharList.length;

        int[] script = new int[Math.max(oldCount, newCount)];
        if (oldCount == newCount) {
            return script;
        }

        // matrix[j][i] is the edit distance between the first j old characters and the first i new
        // characters. The first row and column count pure inserts or deletes.
        int[][] matrix = new int[oldCount + 1][newCount + 1];
        for (int i = 0; i < oldCount + 1; i++) {
            matrix[i][0] = i;
        }
        for (int i = 0; i < newCount + 1; i++) {
            matrix[0][i] = i;
        }

        for (int i = 1; i < newCount + 1; i++) {
            for (int j = 1; j < oldCount + 1; j++) {
                // The diagonal adds 0 on a match and 1 otherwise, so a substitution costs the same
                // as one insert or delete.
                int value = matrix[j - 1][i - 1] + (oldCharList[j - 1] == newCharList[i - 1] ? 0 : 1);
                matrix[j][i] = minOf3(matrix[j - 1][i] + 1,
                        matrix[j][i - 1] + 1, value);
            }
        }

        // Walk back from the bottom-right corner, filling the script from its end.
        int j = oldCount;
        int i = newCount;
        for (int k = script.length - 1; k >= 0; k--) {
            // Once the old side is used up only inserts remain, and once the new side is used up
            // only deletes remain.
            if (j == 0) {
                script[k] = 1;
                i--;
            } else if (i == 0) {
                script[k] = 2;
                j--;
            } else {
                int left = matrix[j - 1][i];
                int top = matrix[j][i - 1];
                int lefttop = matrix[j - 1][i - 1];
                // Ties favour the diagonal, then delete over insert. For old "12" and new "123"
                // the result is {0, 0, 1}: two keeps, then an insert.
                if (lefttop <= left && lefttop <= top) {
                    script[k] = 0;
                    j--;
                    i--;
                } else {
                    if (left <= top) {
                        script[k] = 2;
                        j--;
                    } else {
                        script[k] = 1;
                        i--;
                    }
                }
            }
        }
        return script;
    }

    private static int minOf3(int i1, int i2, int i3) {
        return Math.min(i1, Math.min(i2, i3));
    }
}
