package com.obraren.jdd.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.ViewConfigurationCompat;

import com.bytedance.bdtracker.bfk;
import com.bytedance.bdtracker.bgh;
import com.bytedance.bdtracker.bha;
import com.bytedance.bdtracker.etb;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Line chart that draws three markers for each highlight and keeps horizontal drags away from
 * parent views.
 */
public class LineChartTouch extends LineChart {

    private DetailsMarkerView detailsMarkerView;
    private PointMarkerView pointMarkerView;
    private BottomMark bottomMark;

    private boolean dragEnabled;

    float touchDownX = 0;
    private boolean disallowIntercept;

    public void setBottomMark(final BottomMark bottomMark) {
        this.bottomMark = bottomMark;
    }

    public boolean isRequestDisallowInterceptTouch() {
        return disallowIntercept;
    }

    public void setRequestDisallowInterceptTouch(final boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }

    private float lastTouchX;
    private float lastTouchY;

    public LineChartTouch(final Context context) {
        super(context);
    }

    public DetailsMarkerView getDetailsMarkerView() {
        return detailsMarkerView;
    }

    public void setDetailsMarkerView(final DetailsMarkerView detailsMarkerView) {
        this.detailsMarkerView = detailsMarkerView;
    }

    public PointMarkerView getPointMarkerView() {
        return pointMarkerView;
    }

    public void setPointMarkerView(final PointMarkerView pointMarkerView) {
        this.pointMarkerView = pointMarkerView;
    }

    public LineChartTouch(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChartTouch(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void a() {
        super.a();
        setNoDataText("");
        // Swaps in a custom renderer after the base setup, using the chart's animator and view
        // port.
        setRenderer(new etb(this, this.S, this.R));
    }

    /**
     * 图表内跟随手势绘制框线及提示文本方法
     * 相当于drawHighLights
     */
    @Override
    public void c(Canvas c) {
        // Drawing needs all three markers, and only happens when highlights are being drawn and
        // valid.
        if (pointMarkerView == null || bottomMark == null || detailsMarkerView == null || !P() || !J()) {
            return;
        }
        for (int i = 0; i < T.length; i++) {
            bgh highlight = T[i];
            // 设置绘制的数据集
            int _dataSetIndex = highlight.f();
            bfk chartData = (bfk) D;
            bha dataSet = chartData.a(_dataSetIndex);
            if (dataSet != null) {
                Entry e = D.a(T[i]);
                int entryIndex = dataSet.h(e);
                // Skips entries past the part of the set shown so far by the animation along x.
                if (e == null || entryIndex > (dataSet.K() * S.b())) {
                    //判断e是否为空，e为空时返回的是null,其次判断e标记的位置
                    continue;
                } else {
                    // 点百分比坐标绘图
                    float[] position = b(highlight);
                    // Points outside the view port's content area are not drawn.
                    if (R.h(position[0], position[1])) {
                        R.n();
                        LineDataSet set = (LineDataSet) getLineData().a(
                                highlight.f());
                        if (set.D()) {
                            float circleRadius = set.d();

                            //绘制点对应x轴提示
                            bottomMark.a(e, highlight);
                            bottomMark.a(c, position[0], position[1]);
                            // 绘制点的消费统计
                            detailsMarkerView.a(e, highlight);
                            // The details marker sits above the bottom marker, and the point
                            // marker goes below the circle, moved down by its radius.
                            detailsMarkerView.a(c, position[0], position[1] - bottomMark.getHeight());
                            //绘制highlight对应值得提示
                            pointMarkerView.a(e, highlight);
                            // 显示在点正下方
                            pointMarkerView.a(c, position[0], position[1] + circleRadius);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                //设置同级的SwipeRefreshLayout暂时不可用
                int mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
                // Once the finger moves horizontally past the paging slop, the parent stops
                // intercepting, so sideways drags stay on the chart; disallowIntercept forces this
                // for smaller moves too.
                if (Math.abs(touchDownX - ev.getX()) > mTouchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    if (disallowIntercept) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
        }

        return super.onTouchEvent(ev);
    }
}
