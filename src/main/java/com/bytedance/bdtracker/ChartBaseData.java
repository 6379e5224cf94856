package com.bytedance.bdtracker;

import androidx.core.content.ContextCompat;

import com.elridor.fanli.R;
import com.github.mikephil.charting.data.Entry;
import com.obraren.jdd.entity.ChartEntry;
import com.obraren.jdd.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base data of the line chart: one zero point per x slot (real amounts replace them by x) and the
 * line colours.
 */
public class ChartBaseData {

    private static final ChartBaseData INSTANCE = new ChartBaseData();

    public static ChartBaseData a() {
        return INSTANCE;
    }

    /**
     * One zero point per day of the given month, x = day - 1.
     */
    public List<Entry> b(int month) {
        return zeros(DateTimeUtils.daysInMonth(month));
    }

    /**
     * One zero point per month of a year, x = month - 1.
     */
    public List<Entry> b() {
        return zeros(12);
    }

    private List<Entry> zeros(int count) {
        List<Entry> entries = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            entries.add(new ChartEntry(i, 0f, null));
        }
        return entries;
    }

    /**
     * count copies of the line colour; the renderer cycles through them by line segment.
     */
    public List<Integer> c(int count) {
        int color = ContextCompat.getColor(AppContextHolder2.getAppContext(), R.color.bg_common_yellow);
        List<Integer> colors = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            colors.add(color);
        }
        return colors;
    }
}
