/*
 * Static report entry taking a context, an event category, a label and a promotion id.
 */
package com.bytedance.bdtracker;

import android.content.Context;

public class ReportHelper {

    public static void report(Context context,String eventCategory,String eventLabel,int promotionId) {
    }
}
