/*
 * Binds ChartDetailActivity's view fields by id from a source view and routes clicks on the legend
 * time view to chooseTime. unbind reverses this: it nulls every field and removes the click
 * listener, and it may run only once.
 */
package com.obraren.jdd.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elridor.fanli.R;
import com.obraren.jdd.widget.chart.LineChartTouch;

public class ChartDetailActivity_ViewBinding implements Unbinder {
	private ChartDetailActivity target;

	private View viewChooseTime;

	@UiThread
	public ChartDetailActivity_ViewBinding(ChartDetailActivity target) {
		// With no explicit source, views are looked up in the activity's window decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ChartDetailActivity_ViewBinding(final ChartDetailActivity target, View source) {
		this.target = target;

		View view;
		// Each lookup fails if the id is missing or the view has another type; the quoted text
		// names the field in that failure message.
		target.rgTallyTab = Utils.findRequiredViewAsType(source, R.id.rg_tally_tab, "field 'rgTallyTab'", RadioGroup.class);
		target.lineChart = Utils.findRequiredViewAsType(source, R.id.lcv_chart, "field 'lineChart'", LineChartTouch.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_comm_list, "field 'mRecyclerView'", RecyclerView.class);
		target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_chart_legend_time, "field 'mTvTime'", TextView.class);
		target.mTvListTag = Utils.findRequiredViewAsType(source, R.id.tv_chart_list_tag, "field 'mTvListTag'", TextView.class);
		target.mTvSum = Utils.findRequiredViewAsType(source, R.id.tv_chart_sum, "field 'mTvSum'", TextView.class);
		target.mTvAverage = Utils.findRequiredViewAsType(source, R.id.tv_chart_average, "field 'mTvAverage'", TextView.class);
		target.mChartControl = Utils.findRequiredViewAsType(source, R.id.rg_chart_show, "field 'mChartControl'", RadioGroup.class);
		view = Utils.findRequiredView(source, R.id.tv_chart_legend_time_, "method 'chooseTime'");
		viewChooseTime = view;
		// The debouncing listener drops clicks that come too quickly after one another before
		// calling chooseTime.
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
		ChartDetailActivity target = this.target;
		// A second unbind throws, because target is already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rgTallyTab = null;
		target.lineChart = null;
		target.mRecyclerView = null;
		target.mTvTime = null;
		target.mTvListTag = null;
		target.mTvSum = null;
		target.mTvAverage = null;
		target.mChartControl = null;

		// Removing the listener drops the click handler's reference to the activity.
		viewChooseTime.setOnClickListener(null);
		viewChooseTime = null;
	}
}
