package com.bytedance.bdtracker;

import com.elridor.fanli.R;

import java.util.Collections;
import java.util.List;

/**
 * Names of the lines the chart draws: one line, the amounts of the chosen type.
 */
public class ChartLabelProvider {

    private static final ChartLabelProvider INSTANCE = new ChartLabelProvider();

    public static ChartLabelProvider getInstance() {
        return INSTANCE;
    }

    public List<String> getLabels() {
        return Collections.singletonList(AppContextHolder2.getAppContext().getString(R.string.text_expenses));
    }
}
