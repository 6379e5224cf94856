/*
 * Shows a line chart, a list, and sum and average totals for one category, in a month view and a
 * year view, all driven by a LineParameter read from the launching intent. startPageTimer sets up
 * the tabs, the list adapter and a data callback stored on lineParameter. initChart then builds
 * the chart and, once it has rendered, calls formatMonthRefresh, which hands lineParameter to the
 * ChartDataRepository. Loaded data arrives in onDataLoaded, which refreshes the chart, list and
 * labels and hides the loading view. Tab changes and time picks change lineParameter in place and
 * call formatMonthRefresh again, so every reload reads that one shared object.
 */
package com.obraren.jdd.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.bdtracker.AppContextHolder2;
import com.bytedance.bdtracker.ChartDataSet;
import com.bytedance.bdtracker.ChartDataRepository;
import com.bytedance.bdtracker.ChartDataSource;
import com.bytedance.bdtracker.ChartLabelProvider;
import com.bytedance.bdtracker.ChartSummary;
import com.bytedance.bdtracker.CommonUtils2;
import com.bytedance.bdtracker.DatePickerHelper;
import com.bytedance.bdtracker.LineChartBuilder;
import com.github.mikephil.charting.data.Entry;
import com.elridor.fanli.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.jdd.adapter.ChartListAdapter;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.entity.GradeData;
import com.obraren.jdd.utils.DateTimeUtils;
import com.obraren.jdd.widget.chart.BottomMark;
import com.obraren.jdd.widget.chart.DetailsMarkerView;
import com.obraren.jdd.widget.chart.LineChartManager;
import com.obraren.jdd.widget.chart.LineChartTouch;
import com.obraren.jdd.widget.chart.PointMarkerView;
import com.obraren.jdd.widget.chart.service.LineParameter;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * 图表详情界面
 */
public class ChartDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Month/year tab group. This activity is its checked-change listener, attached only at the end
	 * of startPageTimer.
	 */
	@BindView(R.id.rg_tally_tab)
	RadioGroup rgTallyTab;

	@BindView(R.id.lcv_chart)
	LineChartTouch lineChart;

	@BindView(R.id.rv_comm_list)
	RecyclerView mRecyclerView;

	@BindView(R.id.tv_chart_legend_time)
	TextView mTvTime;

	@BindView(R.id.tv_chart_list_tag)
	TextView mTvListTag;

	@BindView(R.id.tv_chart_sum)
	TextView mTvSum;

	@BindView(R.id.tv_chart_average)
	TextView mTvAverage;

	/**
	 * Second radio group that is kept in step with rgTallyTab by checking its matching rb_chart_*_
	 * button.
	 */
	@BindView(R.id.rg_chart_show)
	RadioGroup mChartControl;

	LineChartManager chartManager;

	/**
	 * Created in startPageTimer and released in onDestroy.
	 */
	private ChartDataSource presenter;

	private LineParameter lineParameter;

	private ChartListAdapter listAdapter;

	@Override
	public String getTitleText() {
		// This is the only assignment of lineParameter in the class, and every other method reads
		// the field, so this must run before them.
		lineParameter = (LineParameter) getIntent().getSerializableExtra("LineParameter");
		return lineParameter.getCategory();
	}

	@Override
	public String getPageTitle() {
		return getString(R.string.sensor_title_chart_detail);
	}

	@Override
	public String getScreenName() {
		return getString(R.string.sensor_event_id_chart_detail);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// startPageTimer comes first because it creates presenter. The render callback set up in
		// initChart calls formatMonthRefresh, which needs presenter. The data callback uses
		// chartManager, which exists by then because loading only starts after rendering.
		startPageTimer();
		showLoading();
		initChart();
	}

	@OnClick(R.id.tv_chart_legend_time_)
	public void chooseTime(){
		// The chart's x-axis type decides whether a month or a year is picked.
		if (chartManager.getXType()==LineChartManager.TYPE_MONTH) {
			//选择的月
			DatePickerHelper.showDatePicker(getActivityContext(), lineParameter.getYear(), lineParameter.getMonth(), new OnTimeSelectListener() {
				@Override
				public void onTimeSelect(Date date, View v) {
					if (date != null) {
						String time = DateTimeUtils.formatMillis(date.getTime(), DateTimeUtils.FormatTimeType.yyyyMM_zh);
						mTvTime.setText(time);
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(date);
						//此处的月份是从0开始
						lineParameter.setMonth(calendar.get(Calendar.MONTH) + 1);
						lineParameter.setYear(calendar.get(Calendar.YEAR));
						formatMonthRefresh();
					}
				}
			});
		}else{
			//选择的年
			DatePickerHelper.showYearPicker(getActivityContext(), lineParameter.getYear(), new OnTimeSelectListener() {
				@Override
				public void onTimeSelect(Date date, View v) {
					// Only the year is replaced here; the stored month is kept for a later switch
					// back to the month view.
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(date);
					lineParameter.setYear(calendar.get(Calendar.YEAR));
					mTvTime.setText(String.valueOf(lineParameter.getYear()).concat("年"));
					formatMonthRefresh();
				}
			});
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 0 selects the month view and 2 the year view; an id matching neither tab leaves 0.
		int type = 0;
		if (checkedId == R.id.rb_chart_month) {
			// Mirror the choice into the second radio group so both show the same mode.
			mChartControl.check(R.id.rb_chart_month_);
			// For example, month 3 is shown as "03" followed by 月.
			mTvTime.setText(String.valueOf(lineParameter.getYear()).concat("年").concat(formatMonth(lineParameter.getMonth())).concat("月"));
			trackUmengEvent("MouthCategoryChart");
		} else if (checkedId == R.id.rb_chart_year) {
			mChartControl.check(R.id.rb_chart_year_);
			type = 2;
			mTvTime.setText(String.valueOf(lineParameter.getYear()).concat("年"));
			trackUmengEvent("YearCategoryChart");
		}
		lineParameter.setType(type);
		formatMonthRefresh();
		SensorsDataAutoTrackHelper.trackRadioGroup(group,checkedId);
	}
    /**
     * Zero-pads one-digit months: 3 gives "03", while 11 stays "11".
     */
    private String formatMonth(int month) {
        String monthDes = String.valueOf(month);
        if (monthDes.length() == 1) {
            return "0" + monthDes;
        }
        return monthDes;
    }

	public void startPageTimer() {
		setBackgroundColor(Color.parseColor("#fafafa"));
		// Type 2 starts in the year view; any other type starts in the month view.
		if (lineParameter.getType()==2){
			mTvTime.setText(String.valueOf(lineParameter.getYear()).concat("年"));
			mChartControl.check(R.id.rb_chart_year_);
			rgTallyTab.check(R.id.rb_chart_year);
		}else{
			mTvTime.setText(String.valueOf(lineParameter.getYear()).concat("年").concat(formatMonth(lineParameter.getMonth())).concat("月"));
			mChartControl.check(R.id.rb_chart_month_);
			rgTallyTab.check(R.id.rb_chart_month);
		}
		setListTitle(lineParameter.getLine());
		presenter = new ChartDataRepository();
		// Every presenter.load result comes back through this callback, so it owns all UI updates
		// after a load.
		lineParameter.setiDataCallBack(new LineParameter.LineDataCallback() {
			@Override
			public void onDataLoaded(List<Entry> entryList, ChartSummary summary, int line) {
				chartManager.updateChartData(entryList,summary);
				updateList(summary, line);
				if (line == 5) {
					//支出
					mTvSum.setText(summary.isEmpty() ?
							String.format(getString(R.string.text_item_chart_ex_sum), getString(R.string.text_calculator_0_00)) :
							String.format(getString(R.string.text_item_chart_ex_sum), summary.getTotalText()));
				} else {
					//收入
					mTvSum.setText(summary.isEmpty() ?
							String.format(getString(R.string.text_item_chart_ic_sum), getString(R.string.text_calculator_0_00)) :
							String.format(getString(R.string.text_item_chart_ic_sum), summary.getTotalText()));
				}

				// The average uses one string resource for both lines, and shows the zero text
				// when the summary is empty.
				mTvAverage.setText(summary.isEmpty() ?
						String.format(getString(R.string.text_item_chart_ex_average), getString(R.string.text_calculator_0_00)) :
						String.format(getString(R.string.text_item_chart_ex_average), summary.getAverageText()));
				hideLoading();
			}
		});
		// Zero placeholders until the first load finishes.
		mTvSum.setText(String.format(getString(R.string.text_item_chart_ex_sum), "0.00"));
		mTvAverage.setText(String.format(getString(R.string.text_item_chart_ex_average), "0.00"));
		listAdapter = new ChartListAdapter(ChartListAdapter.STYLE_ALTERNATE);
		listAdapter.setData(Collections.<GradeData>emptyList());
		listAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(@NonNull View view, int position) {
				// Skips the launch when BillDetailsActivity is already on top, so repeated taps do
				// not stack copies.
				if (!CommonUtils2.isTopActivity(BillDetailsActivity.class, getActivityContext())) {
					GradeData gradeData = listAdapter.getData(position);
					if (gradeData != null) {
						BillDetailsActivity.start(ChartDetailActivity.this,
								gradeData.getBillId(), gradeData.getCategoryName(), gradeData.getCategoryIcon(), false);
					}
					// The event is tracked even when the tapped item is null.
					trackUmengEvent("BillDetails_CategoryChart");
				}
			}
		});
		listAdapter.setEmptyLayout(R.layout.empty_recyclerview_chart);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.VERTICAL, false));
		mRecyclerView.setAdapter(listAdapter);
		// Attached after the check() calls above, so the initial tab selection does not fire
		// onCheckedChanged and start an extra load.
		rgTallyTab.setOnCheckedChangeListener(this);
	}


	private void initChart() {
		// The x-axis starts in month mode whatever type lineParameter holds.
		chartManager = LineChartBuilder.getInstance()
				.setChartView(lineChart)
				.setDetailsMarker(new DetailsMarkerView(AppContextHolder2.getAppContext()))
				.setPointMarker(new PointMarkerView(AppContextHolder2.getAppContext()))
				.setBottomMark(new BottomMark(AppContextHolder2.getAppContext()))
				.setLabels(ChartLabelProvider.getInstance().getLabels())
				.setXType(LineChartManager.TYPE_MONTH)
				.build();
		// The first data load is started only once rendering completes.
		chartManager.renderChart(new LineChartManager.ChartRenderCallback() {
			@Override
			public void onRendered() {
				formatMonthRefresh();
			}
		}, lineParameter.getYear(), lineParameter.getMonth());
	}

	/**
	 * Resolves a mipmap id by name, adding "_bill" when the name lacks it: "food" looks up
	 * "food_bill", and "food_bill" is used as is. getIdentifier returns 0 when no such resource
	 * exists.
	 */
	public int getBillImageResId(Context context, String categoryImg) {
		if (categoryImg.contains("_bill")) {
			return context.getResources().getIdentifier(categoryImg,
		                                                "mipmap", context.getPackageName());
		}
		return context.getResources().getIdentifier(categoryImg.concat("_bill"),
		                                            "mipmap", context.getPackageName());
	}

	public void formatMonthRefresh() {
		// The result is delivered later through the callback stored on lineParameter, not returned
		// here.
		presenter.load(lineParameter);
	}

	public void setListTitle(int line) {
		String s;
		if (line == 5) {
			s = getString(R.string.text_chart_expenditure);
		} else {
			s = getString(R.string.text_chart_income);
		}
		// Falls back to a direct lookup in case the bound field is not yet set.
		if (mTvListTag == null) {
			mTvListTag = findViewById(R.id.tv_chart_list_tag);
		}
		mTvListTag.setText(s);
	}

	private void updateList(ChartSummary chartSummary, int lineType) {
		ChartDataSet chartDataSet;
		// A null or empty summary is replaced by a fresh ChartDataSet, so the adapter gets that
		// set's lists instead of stale rows.
		if (chartSummary == null || chartSummary.isEmpty()) {
			chartDataSet = new ChartDataSet();
		} else {
			chartDataSet = chartSummary;
		}
		if (listAdapter == null) {
			return;
		}
		List<GradeData> dataList;
		// Expense lines list getGradeList; all other lines list getSecondGradeList.
		if (lineType == LineChartManager.LINE_TYPE_EXPENSE) {
			dataList = chartDataSet.getGradeList();
		} else {
			dataList = chartDataSet.getSecondGradeList();
		}
		listAdapter.setData(dataList);
	}

	@Override
	public void onDestroy() {
		// The presenter is released before the activity is torn down.
		presenter.release();
		super.onDestroy();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_chart_details;
	}

}
