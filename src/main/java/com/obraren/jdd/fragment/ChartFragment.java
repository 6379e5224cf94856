/*
 * Shows a line chart of amounts for a month or a year, with sum and average labels and a list of
 * per-category rows that open ChartDetailActivity. onViewCreated runs endPageTimer, which sets up
 * the type popup, the current year and month and the list, and then initChart, whose render
 * callback makes the first load. Each reload goes through loadChartData, whose callback updates
 * the chart, list, list tag and labels. year, month and chartManager.lineType are the state each
 * reload reads. The fragment observes AppEventBus from onViewCreated to onDestroyView and reloads
 * on each notification.
 */
package com.obraren.jdd.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bytedance.bdtracker.AnalyticsTracker;
import com.bytedance.bdtracker.AppContextHolder2;
import com.bytedance.bdtracker.AppEventBus;
import com.bytedance.bdtracker.ChartDataRepository;
import com.bytedance.bdtracker.ChartDataSet;
import com.bytedance.bdtracker.ChartDataSource;
import com.bytedance.bdtracker.ChartLabelProvider;
import com.bytedance.bdtracker.ChartSummary;
import com.bytedance.bdtracker.ChartTypePopup;
import com.bytedance.bdtracker.CommonUtils2;
import com.bytedance.bdtracker.DatePickerHelper;
import com.bytedance.bdtracker.LineChartBuilder;
import com.bytedance.bdtracker.OnChartTypeSelectedListener;
import com.github.mikephil.charting.data.Entry;
import com.elridor.fanli.R;
import com.obraren.jdd.activity.ChartDetailActivity;
import com.obraren.jdd.adapter.ChartListAdapter;
import com.obraren.jdd.base.BaseFragment;
import com.obraren.jdd.entity.GradeData;
import com.obraren.jdd.entity.YearMonth;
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
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * 图表
 */

public class ChartFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, Observer {

    @BindView(R.id.rv_comm_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.rg_tally_tab)
    RadioGroup rgTallyTab;
    @BindView(R.id.rg_chart_show)
    RadioGroup mChartControl;
    @BindView(R.id.lcv_chart)
    LineChartTouch lineChart;
    @BindView(R.id.tv_chart_list_tag)
    TextView mTvListTag;
    @BindView(R.id.tv_chart_legend_time)
    TextView mTvTime;
    @BindView(R.id.tv_chart_type)
    AppCompatTextView mTvChartType;
    @BindView(R.id.tv_chart_sum)
    TextView mTvSum;
    @BindView(R.id.tv_chart_average)
    TextView mTvAverage;

    @BindView(R.id.cl_chart_layout)
    CoordinatorLayout rootView;

    /**
     * The period on display. The picker stores month 1-based (Calendar.MONTH + 1), and in year
     * mode the year is also passed in the month slot of loadChartData.
     */
    private int year;
    private int month;

    /**
     * Stays null until endPageTimer runs with a host activity, so changeType does nothing before
     * then.
     */
    ChartTypePopup chartTypePopup;

    /**
     * Created in initChart. Its getXType and lineType decide what each later reload asks for.
     */
    private LineChartManager chartManager;

    private ChartListAdapter listAdapter;

    /**
     * Created in onViewCreated before initChart, because the first load from the render callback
     * uses it.
     */
    ChartDataSource chartDataSource;

    /**
     * Toggles the type popup. On opening, the arrow icon points up and a fresh listener is set. A
     * pick switches the arrow back and sets the label and line type: position 0 gives line type 5,
     * any other position gives 4. The pick is then logged and the current period reloaded through
     * startPageTimer.
     */
    @OnClick(2131297948)
    public void changeType() {
        if (chartTypePopup == null) {
            return;
        }
        


        if (chartTypePopup.isShowing()) {
            chartTypePopup.dismiss();
        } else {
            if (getContext() != null) {
                CommonUtils2.setLeftDrawable(getContext(), R.mipmap.ic_chart_up, mTvChartType);
            }
            chartTypePopup.setOnTypeSelectedListener(new OnChartTypeSelectedListener() {
                @Override
                public void onTypeSelected(int position) {
                    if (getContext() != null) {
                        CommonUtils2.setLeftDrawable(getContext(), R.mipmap.ic_chart_down, mTvChartType);
                    }
                    if (position == 0) {
                        mTvChartType.setText(getStringById(R.string.text_expenses));
                        chartManager.setLineType(5);
                        onSubtitleChanged("ExpendChart");
                    } else {
                        mTvChartType.setText(getStringById(R.string.text_income));
                        chartManager.setLineType(4);
                        onSubtitleChanged("IncomeChart");
                    }
                    AnalyticsTracker.trackChartExhibition(position == 0 ? "支出" : "收入");
                    startPageTimer();
                }
            });
            chartTypePopup.show();
        }
    }

    /**
     * Type 0 logs the first label and any other value logs the second. A JSONException is printed,
     * and then no event is sent.
     */
    private void trackChartCategory(int type) {
        try {
            JSONObject p = new JSONObject();
            if (type == 0) {
                p.put("chart_category", "支出");
            } else {
                p.put("chart_category", "收入");
            }
            trackEvent("Chart", p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // endPageTimer must run before initChart because it sets year and month, which initChart
        // passes to renderChart and to the first load.
        endPageTimer();
        chartDataSource = new ChartDataRepository();
        initChart();
        AppEventBus.getInstance().addObserver(this);
        // The lambda hands the builder's map to putPageName so the page view carries a page name.
        AnalyticsTracker.trackWithBuilder("page_view", map -> putPageName(map));
    }

    private static void putPageName(Map map) {
        map.put("page_name", "图表");
    }

    public static ChartFragment newInstance() {
        Bundle args = new Bundle();
        ChartFragment fragment = new ChartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chart;
    }

    @Override
    public void initViews() {
        // Reloads the current period. It reads chartManager without a null check, so it depends on
        // initChart having run.
        startPageTimer();
    }

    @Override
    public String getPageTitle() {
        return getStringById(R.string.sensor_title_chart);
    }

    @Override
    public String getScreenName() {
        return getStringById(R.string.sensor_event_id_chart);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 9005 with RESULT_OK reloads the current period.
        if (requestCode == 9005) {
            if (resultCode == Activity.RESULT_OK) {
                startPageTimer();
            }
        }
    }

    private void endPageTimer() {
        // Without a host, nothing below runs: chartTypePopup, the list adapter and the tab
        // listener stay unset, and year and month stay 0.
        if (getHostActivity() == null) {
            return;
        }
        View grayLayout = getHostActivity().findViewById(R.id.chart_gray_layout);
        // The dismiss listener puts the downward arrow back however the popup closes.
        this.chartTypePopup = new ChartTypePopup(getContext(), (View) mTvChartType.getParent(), grayLayout, new ChartTypePopup.OnDismissListener() {
            @Override
            public void onDismissed() {
                if (getContext() != null) {
                    CommonUtils2.setLeftDrawable(getContext(), R.mipmap.ic_chart_down, mTvChartType);
                }
            }
        });

        YearMonth currentDate = DateTimeUtils.currentYearMonth();
        this.year = currentDate.getYear();
        this.month = currentDate.getMonth();
        mTvSum.setText(String.format(getStringById(R.string.text_item_chart_ex_sum), "0.00"));
        mTvAverage.setText(String.format(getStringById(R.string.text_item_chart_ex_average), "0.00"));
        // The month is not padded here, so month 3 shows as 3, while onCheckedChanged later shows
        // it as 03.
        mTvTime.setText(String.valueOf(this.year).concat("年").concat(String.valueOf(this.month)).concat("月"));

        this.listAdapter = new ChartListAdapter(ChartListAdapter.STYLE_DEFAULT);
        // The list starts empty, so the empty layout shows until the first load returns.
        this.listAdapter.setData(Collections.emptyList());
        this.listAdapter.setEmptyLayout(R.layout.empty_recyclerview_chart);
        this.mRecyclerView.setHasFixedSize(true);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        this.mRecyclerView.setAdapter(listAdapter);
        this.listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int position) {
                // Clicks are ignored until the chart exists, while ChartDetailActivity is already
                // the top activity, or when the row has no data.
                if (chartManager == null) {
                    return;
                }
                
                if (CommonUtils2.isTopActivity(ChartDetailActivity.class, getContext())) {
                    return;
                }
                
                GradeData item = listAdapter.getData(position);
                if (item == null) {
                    return;
                }
                // The detail screen gets the current x type, line type and period plus the row's
                // category name and icon. The fifth argument is null.
                LineParameter parameter = new LineParameter(
                        chartManager.getXType(),
                        chartManager.lineType,
                        year,
                        month,
                        null,
                        item.getCategoryName(),
                        item.getCategoryIcon());
                Intent i = new Intent(getContext(), ChartDetailActivity.class);
                i.putExtra("LineParameter", parameter);
                startIntent(i);
                onSubtitleChanged("CategoryChart");
                AnalyticsTracker.trackChartExhibition(item.getCategoryName());
            }
        });

        rgTallyTab.setOnCheckedChangeListener(this);
    }

    @OnClick(2131297942)
    public void chooseTime() {
        if (chartManager == null) {
            return;
        }
        // In month mode a date picker sets both year and month. Calendar.MONTH counts from 0, so a
        // March date gives 2 and month becomes 3. In year mode only the year changes, and it is
        // passed as both the year and the month argument, as startPageTimer does.
        if (chartManager.getXType() == LineChartManager.TYPE_MONTH) {
            DatePickerHelper.showDatePicker(getHostActivity(),
                    year,
                    month,
                    new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // A null date leaves the period and the labels unchanged.
                            if (date == null) {
                                return;
                            }
                            String yearAndMonth = DateTimeUtils.formatMillis(date.getTime(), DateTimeUtils.FormatTimeType.yyyyMM_zh);
                            mTvTime.setText(yearAndMonth);
                            Calendar pickerCalendar = Calendar.getInstance();
                            pickerCalendar.setTime(date);
                            month = pickerCalendar.get(Calendar.MONTH) + 1;
                            year = pickerCalendar.get(Calendar.YEAR);
                            loadChartData(LineChartManager.TYPE_MONTH, chartManager.lineType, year, month);
                        }
                    });
        } else {
            DatePickerHelper.showYearPicker(getContext(), year, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Calendar pickerCalendar = Calendar.getInstance();
                    pickerCalendar.setTime(date);
                    year = pickerCalendar.get(Calendar.YEAR);
                    mTvTime.setText(String.valueOf(year).concat("年"));
                    loadChartData(LineChartManager.TYPE_YEAR, chartManager.lineType, year, year);
                }
            });
        }
    }

    /**
     * 初始化图表
     */
    private void initChart() {
        // The builder is a shared singleton, which is why onDestroy clears its chart view.
        chartManager = LineChartBuilder.getInstance()
                .setChartView(lineChart)
                .setDetailsMarker(new DetailsMarkerView(AppContextHolder2.getAppContext()))
                .setPointMarker(new PointMarkerView(AppContextHolder2.getAppContext()))
                .setBottomMark(new BottomMark(AppContextHolder2.getAppContext()))
                .setLabels(ChartLabelProvider.getInstance().getLabels())
                .setXType(LineChartManager.TYPE_MONTH)
                .build();
        // The first load waits for the render callback and asks for LINE_TYPE_EXPENSE rather than
        // the manager's current line type.
        chartManager.renderChart(new LineChartManager.ChartRenderCallback() {
            @Override
            public void onRendered() {
                loadChartData(LineChartManager.TYPE_MONTH, LineChartManager.LINE_TYPE_EXPENSE, year, month);
            }
        }, year, month);
    }

    @Override
    public void onDestroyView() {
        // Pairs with addObserver in onViewCreated, so update is not called after the views are
        // gone.
        AppEventBus.getInstance().deleteObserver(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Drops the chart view that the shared builder still holds.
        LineChartBuilder.getInstance().setChartView(null);
        super.onDestroy();
    }

    /**
     * 应用图表数据
     *
     * @param data 记录
     * @param type 支出/收入
     */
    private void applyChartData(ChartSummary data, int type) {
        // A null summary leaves the list untouched. An empty one is swapped for a fresh ChartDataSet,
        // so the list gets that object's data.
        ChartDataSet chartData = data;
        if (data == null) {
            return;
        }
        // The chart's disallow-intercept flag follows isEmpty, so it is true only for an empty
        // summary.
        lineChart.setRequestDisallowInterceptTouch(data.isEmpty());
        if (data.isEmpty()) {
            chartData = new ChartDataSet();
        }
        if (listAdapter != null) {
            List<GradeData> items;
            // type is the value reported by the data callback. LINE_TYPE_EXPENSE uses
            // getGradeList, and any other value uses getSecondGradeList.
            if (type == LineChartManager.LINE_TYPE_EXPENSE) {
                items = chartData.getGradeList();
            } else {
                items = chartData.getSecondGradeList();
            }
            listAdapter.setData(items);
        }
    }

    public void startPageTimer() {
        // Keeps the current line type. In year mode the year also fills the month argument.
        if (chartManager.getXType() == LineChartManager.TYPE_MONTH) {
            loadChartData(LineChartManager.TYPE_MONTH, chartManager.lineType, year, month);
        } else {
            loadChartData(LineChartManager.TYPE_YEAR, chartManager.lineType, year, year);
        }
    }

    /**
     * 获取Dao的数据
     *
     * @param xType    X轴的类型
     * @param lineType 查询的类型
     * @param year     时间
     * @param month    时间
     */
    public void loadChartData(@LineChartManager.X_TYPE
                              final int xType, final @LineChartManager.LINETYPE int lineType, int year, int month) {
        // The callback's land value, not the requested lineType, picks the list data and the sum
        // text: land 5 uses the expense sum string and any other value the income one. The list
        // tag follows lineType instead. An empty summary shows the zero text in both labels, and
        // the average always uses the expense average string.
        chartDataSource.load(new LineParameter(xType, lineType, year, month, new LineParameter.LineDataCallback() {

            @Override
            public void onDataLoaded(List<Entry> entries, ChartSummary summary, int land) {
                chartManager.updateChartData(entries, summary);
                applyChartData(summary, land);
                updateListTag(lineType);
                if (land == 5) {
                    mTvSum.setText(summary.isEmpty() ? String.format(getStringById(R.string.text_item_chart_ex_sum),
                            getStringById(R.string.text_calculator_0_00)) : String.format(getStringById(R.string.text_item_chart_ex_sum), summary.getTotalText()));
                } else {
                    mTvSum.setText(summary.isEmpty() ? String.format(getStringById(R.string.text_item_chart_ic_sum),
                            getStringById(R.string.text_calculator_0_00)) : String.format(getStringById(R.string.text_item_chart_ic_sum), summary.getTotalText()));
                }
                mTvAverage.setText(summary.isEmpty() ? String.format(getStringById(R.string.text_item_chart_ex_average),
                        getStringById(R.string.text_calculator_0_00)) : String.format(getStringById(R.string.text_item_chart_ex_average), summary.getAverageText()));
            }
        }));
    }

    /**
     * 根据当前的类型改变下面的列表栏目
     *
     * @param type 类型
     */
    public void updateListTag(@LineChartManager.LINETYPE int type) {
        String text = type == LineChartManager.LINE_TYPE_EXPENSE
                ? getStringById(R.string.text_chart_expenditure) : getStringById(R.string.text_chart_income);
        // If the bound field is null, the tag view is looked up again from the layout.
        if (mTvListTag == null) {
            mTvListTag = (TextView) findView(R.id.tv_chart_list_tag);
        }
        mTvListTag.setText(text);
    }

    /**
     * 从月转换到年是重载
     */
    @SuppressWarnings("AlibabaSwitchStatement")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Defaults to month mode with the stored month, so an id that matches neither case reloads
        // month data without touching the labels or the second group. Checking the matching button
        // in mChartControl keeps both radio groups in step.
        int xType = LineChartManager.TYPE_MONTH;
        int time = month;
        switch (checkedId) {
            case R.id.rb_chart_month:
                mChartControl.check(R.id.rb_chart_month_);
                mTvTime.setText(String.valueOf(year).concat("年").concat(padMonth(month)).concat("月"));
                onSubtitleChanged("MouthChart");
                break;
            case R.id.rb_chart_year:
                mChartControl.check(R.id.rb_chart_year_);
                time = year;
                xType = LineChartManager.TYPE_YEAR;
                mTvTime.setText(String.valueOf(year).concat("年"));
                onSubtitleChanged("YearChart");
                break;
        }
        loadChartData(xType, chartManager.lineType, year, time);
    }

    private String padMonth(int month) {
        String sm = String.valueOf(month);
        // Only a one-digit value is padded: 7 becomes 07, and 12 stays 12.
        if (sm.length() == 1) {
            return "0" + sm;
        }
        return sm;
    }

    @Override
    public void update(Observable o, Object arg) {
        // Notifications that arrive without a host activity are ignored; any other notification
        // reloads the current period.
        if (getHostActivity() == null) {
            return;
        }
        startPageTimer();
    }
}
