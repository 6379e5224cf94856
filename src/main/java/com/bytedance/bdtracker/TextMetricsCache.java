/*
 * Caches per-character text widths and the font's height and ascent for one Paint. refresh clears
 * the widths and re-reads the font metrics, so it has to run again after the paint's font settings
 * change, or stale values are returned.
 */
package com.bytedance.bdtracker;

import android.graphics.Paint;

import java.util.HashMap;
import java.util.Map;

public class TextMetricsCache {
    private final Map<Character, Float> widthCache = new HashMap<>(256);
    private final Paint paint;
    private float textHeight;
    private float ascent;

    public TextMetricsCache(Paint paint) {
        this.paint = paint;
        refresh();
    }

    public void refresh() {
        widthCache.clear();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Height spans from top to bottom. The ascent is stored as a positive value because
        // FontMetrics.top is negative.
        textHeight = fontMetrics.bottom - fontMetrics.top;
        ascent = -fontMetrics.top;
    }

    float measureChar(char c) {
        // NULL_CHAR measures 0, which lets a blanked slot shrink to nothing.
        if (c == CharTable.NULL_CHAR) {
            return 0;
        } else {
            Float ret = widthCache.get(c);
            if (ret != null) {
                return ret;
            }
            ret = paint.measureText(Character.toString(c));
            widthCache.put(c, ret);
            return ret;
        }
    }

    public float getTextHeight() {
        return textHeight;
    }

    public float getAscent() {
        return ascent;
    }
}
