/*
 * IMarker implemented as a RelativeLayout that inflates a layout, sizes itself without a parent
 * and draws itself straight onto the chart canvas. getOffsetForDrawingAtPoint starts from
 * getOffset and shifts the result so the view stays inside the chart. Subclasses usually override
 * getOffset. The chart is held weakly and may be absent, in which case only the left and top edges
 * are enforced.
 */
package com.obraren.jdd.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.WeakReference;

public class MarkerView extends RelativeLayout implements IMarker {

    /**
     * offset for the popup window
     */
    private MPPointF offset = new MPPointF();

    /**
     * reference to the chart
     */
    private WeakReference<Chart> chartRef;

    /**
     * One instance is reused and returned by every getOffsetForDrawingAtPoint call, so each result
     * is overwritten by the next call.
     */
    private MPPointF drawOffset = new MPPointF();

    /**
     * Constructor. Sets the layout for the marker view.
     *
     * @param context      上下文
     * @param layoutResource 布局资源id
     */
    public MarkerView(Context context, int layoutResource) {
        super(context);

        setupLayoutResource(layoutResource);
    }

    /**
     * 设置内容的布局
     *
     * @param layoutResource 内容的布局 id
     */
    private void setupLayoutResource(int layoutResource) {
        // With a non-null root, inflate attaches the layout and returns the root, so inflated is
        // this view itself.
        View inflated = LayoutInflater.from(getContext()).inflate(layoutResource, this);

        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        // measure the layout
        inflated.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        inflated.layout(0, 0, inflated.getMeasuredWidth(), inflated.getMeasuredHeight());
    }

    public void setOffset(MPPointF offset) {
        this.offset = offset;

        // Null resets to a zero offset, so getOffset never returns null from this class.
        if (this.offset == null) {
            this.offset = new MPPointF();
        }
    }

    public void setOffsetXY(float offsetX, float offsetY) {
        // Mutates the current offset object in place; subclasses that override getOffset do not
        // read it.
        this.offset.x = offsetX;
        this.offset.y = offsetY;
    }

    @Override
    public MPPointF getOffset() {
        return offset;
    }

    /**
     * Used when the marker would pass the chart's right edge. Unless overridden it equals
     * getOffset, so that case keeps the same x.
     */
    public  MPPointF getOffsetRight(){
        return getOffset();
    }

    /**
     * 设置标记的图表视图
     */
    public void setChartView(Chart chartView) {
        this.chartRef = new WeakReference<Chart>(chartView);
    }

    /**
     * 返回与标记关联的图表视图
     */
    public Chart getChartView() {
        return (chartRef == null) ? null : chartRef.get();
    }

    // 默认 在图表外消失、自定义在图表内显示避免向左移动
    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {

        Chart chart = getChartView();
        MPPointF offset = this.getOffset();
        float width = getWidth();
        float height = getHeight();
        drawOffset.x = offset.x;

        //如果越过右边，改用右侧偏移
        if (chart != null && posX + width * 1 + drawOffset.x > chart.getWidth()) {
            offset = this.getOffsetRight();
            drawOffset.x = offset.x;
        }

        drawOffset.y = offset.y;

        //左边越界处理
        if (posX + drawOffset.x < 0) {

            // Left clamp: posX 40 with offset x -100 gives -60, so the offset becomes -40 and the
            // marker starts at x 0.
            drawOffset.x = -posX;
        }

        if (posY + drawOffset.y < 0) {
            // Top clamp: posY 30 with offset y -60 gives -30, so the offset becomes -30 and the
            // marker's top is 0.
            drawOffset.y = -posY;
        } else if (chart != null && posY + height + drawOffset.y > chart.getHeight()) {
            // Bottom clamp: chart height 400, posY 390, height 50 and offset 0 give 440 > 400, so
            // the offset becomes 400 - 390 - 50 = -40 and the marker spans 350 to 400.
            drawOffset.y = (float)chart.getHeight() - posY - height;
        }

        return drawOffset;
    }

    /**
     * 每次调用绘图或移动标记时更新 MarkerView 的内容
     * Entry e, Highlight highlight 作为参数，以便您可以在 UI 中显示 Entries 的数据
     * 使用从图表/数据集中查询以更新 MarkerView 内容
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Re-measures to fit any content a subclass changed before calling super, so later offsets
        // use the new size.
        this.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        this.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        //获取给定偏移量的副本
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);

        //保存画布状态
        int saveId = canvas.save();
        //平移至正确的位置，并根据偏移点偏移，并绘制视图
        canvas.translate(posX + offset.x, posY + offset.y);
        // Save, translate and restore keep the translation from affecting anything drawn on the
        // canvas afterwards.
        this.draw(canvas);
        //还原画布到之前的保存点
        canvas.restoreToCount(saveId);
    }
}
