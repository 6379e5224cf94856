/*
 * Line chart that draws three stacked markers for each highlighted point and keeps horizontal
 * drags from being taken over by parent views. init installs a BookedPointRenderer. drawMarkers
 * replaces the library's single marker: the bottom mark sits at the point, the details view
 * directly above it and the point marker just below. The markers are supplied through setters by
 * LineChartManager; until all three are set, no markers are drawn. onTouchEvent asks the parent to
 * stop intercepting once a move exceeds the paging slop horizontally, or on any move when the
 * disallow flag is set.
 */
package com.obraren.jdd.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.ViewConfigurationCompat;

import com.bytedance.bdtracker.BookedPointRenderer;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class LineChartTouch extends LineChart {

    private DetailsMarkerView detailsMarkerView;
    private PointMarkerView pointMarkerView;
    private BottomMark bottomMark;

    private boolean dragEnabled;

    /**
     * x of the most recent ACTION_DOWN, used as the reference for horizontal movement.
     */
    float touchDownX = 0;
    /**
     * When true, every move asks the parent to stop intercepting, even below the slop.
     */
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
    protected void init() {
        // The chart constructors call init, before this class's field initializers have run, so
        // only inherited members may be used here.
        super.init();
        setNoDataText("");
        // The renderer is built from the inherited animator and viewport handler, so it shares the
        // chart's animation phase and content bounds.
        setRenderer(new BookedPointRenderer(this, this.mAnimator, this.mViewPortHandler));
    }

    /**
     * 图表内跟随手势绘制框线及提示文本方法
     * 相当于drawHighLights
     */
    @Override
    protected void drawMarkers(Canvas c) {
        // All three markers must be set, marker drawing enabled and at least one highlight
        // present; otherwise nothing is drawn.
        if (pointMarkerView == null || bottomMark == null || detailsMarkerView == null || !isDrawMarkersEnabled() || !valuesToHighlight()) {
            return;
        }
        for (int i = 0; i < mIndicesToHighlight.length; i++) {
            Highlight highlight = mIndicesToHighlight[i];
            // 设置绘制的数据集
            int _dataSetIndex = highlight.getDataSetIndex();
            LineData chartData = mData;
            IDataSet dataSet = chartData.getDataSetByIndex(_dataSetIndex);
            if (dataSet != null) {
                Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);
                int entryIndex = dataSet.getEntryIndex(e);
                // While an x animation runs, points beyond the revealed fraction are skipped: with
                // 30 entries and phaseX 0.5, indices above 15 are not marked yet. A null entry is
                // skipped too.
                if (e == null || entryIndex > (dataSet.getEntryCount() * mAnimator.getPhaseX())) {
                    //判断e是否为空，e为空时返回的是null,其次判断e标记的位置
                    continue;
                } else {
                    // 点百分比坐标绘图
                    float[] position = getMarkerPosition(highlight);
                    // Only points inside the content area get markers.
                    if (mViewPortHandler.isInBounds(position[0], position[1])) {
                        LineDataSet set = (LineDataSet) getLineData().getDataSetByIndex(
                                highlight.getDataSetIndex());
                        // Highlights left on a hidden set, for example after toggleDataSet, draw
                        // nothing.
                        if (set.isVisible()) {
                            float circleRadius = set.getCircleRadius();

                            //绘制点对应x轴提示
                            bottomMark.refreshContent(e, highlight);
                            bottomMark.draw(c, position[0], position[1]);
                            // 绘制点的消费统计
                            detailsMarkerView.refreshContent(e, highlight);
                            // Subtracting BottomMark's height places the details view directly on
                            // top of the bottom mark.
                            detailsMarkerView.draw(c, position[0], position[1] - bottomMark.getHeight());
                            //绘制highlight对应值得提示
                            pointMarkerView.refreshContent(e, highlight);
                            // 显示在点正下方
                            pointMarkerView.draw(c, position[0], position[1] + circleRadius);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {

        // Only single-pointer down and move actions match, because the action is not masked.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                //设置同级的SwipeRefreshLayout暂时不可用
                int mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
                if (Math.abs(touchDownX - ev.getX()) > mTouchSlop) {
                    // The request lasts for the rest of the gesture, so a parent such as a refresh
                    // layout cannot take over a horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    if (disallowIntercept) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
        }

        // The library handler still runs for every event, so highlighting and dragging behave as
        // in LineChart.
        return super.onTouchEvent(ev);
    }
}
