/*
 * Connects a ChartFragment to the views of its inflated layout. The constructor looks up each
 * required view by id, casts it to the field's type and stores it on the fragment. It also hooks
 * two views to the fragment's changeType and chooseTime methods through debouncing click
 * listeners. unbind reverses all of this: it nulls every bound field, removes both listeners and
 * drops the target, so any second call throws.
 */
package com.obraren.jdd.fragment;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elridor.fanli.R;
import com.obraren.jdd.widget.chart.LineChartTouch;

public class ChartFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as "already cleared".
     */
    private ChartFragment target;
    /**
     * The legend-time view has no field on the fragment, so this is the only reference unbind can
     * use to detach its listener.
     */
    private View legendTimeView;
    /**
     * Same view as target.mTvChartType, kept here so unbind can remove its click listener after
     * the field is nulled.
     */
    private View chartTypeView;
    @UiThread
    public ChartFragment_ViewBinding(final ChartFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type; the quoted text only names the field in that error.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.cl_chart_layout, "field 'rootView'", CoordinatorLayout.class);
        target.rgTallyTab = Utils.findRequiredViewAsType(source, R.id.rg_tally_tab, "field 'rgTallyTab'", RadioGroup.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.lcv_chart, "field 'lineChart'", LineChartTouch.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_comm_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_chart_legend_time, "field 'mTvTime'", TextView.class);
        target.mTvListTag = Utils.findRequiredViewAsType(source, R.id.tv_chart_list_tag, "field 'mTvListTag'", TextView.class);
        target.mTvSum = Utils.findRequiredViewAsType(source, R.id.tv_chart_sum, "field 'mTvSum'", TextView.class);
        target.mTvAverage = Utils.findRequiredViewAsType(source, R.id.tv_chart_average, "field 'mTvAverage'", TextView.class);
        // One lookup serves both the field and the changeType click handler, so the view is cast
        // for the field and also kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_chart_type, "field 'mTvChartType' and method 'changeType'");
        target.mTvChartType = Utils.castView(view, R.id.tv_chart_type, "field 'mTvChartType'", AppCompatTextView.class);
        chartTypeView = view;
        // The debouncing listener ignores further clicks until its re-enable has run, so a quick
        // double tap calls changeType once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeType();
            }
        });
        target.mChartControl = Utils.findRequiredViewAsType(source, R.id.rg_chart_show, "field 'mChartControl'", RadioGroup.class);
        // Note the trailing underscore: this is a different view from tv_chart_legend_time bound
        // to mTvTime, and it gets only a click handler.
        view = Utils.findRequiredView(source, R.id.tv_chart_legend_time_, "method 'chooseTime'");
        legendTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseTime();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChartFragment target = this.target;
        // A second unbind fails here instead of touching views that are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rootView = null;
        target.rgTallyTab = null;
        target.lineChart = null;
        target.mRecyclerView = null;
        target.mTvTime = null;
        target.mTvListTag = null;
        target.mTvSum = null;
        target.mTvAverage = null;
        target.mTvChartType = null;
        target.mChartControl = null;
        // Listeners are detached before the references are dropped, so the old views can no longer
        // call into the fragment.
        chartTypeView.setOnClickListener(null);
        chartTypeView = null;
        legendTimeView.setOnClickListener(null);
        legendTimeView = null;
    }
}
