/*
 * Plain mutable holder whose fields start as zero and empty strings.
 */
package com.bytedance.bdtracker;

public class AdInfoHolder {
    public int code;
    public String label;
    public String extra;

    {
        code = 0;
        label = "";
        extra = "";
    }
}
