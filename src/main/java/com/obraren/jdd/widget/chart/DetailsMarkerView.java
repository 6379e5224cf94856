/*
 * Shows the amount and the date label for a highlighted point. Before drawing, LineChartManager
 * supplies the x mode, the line type and the month. refreshContent picks a no-data tip or an
 * expense or income label from the entry's y value and BigDecimal data. It builds a month-only or
 * month-and-day label from the zero-based x index, then re-measures so the marker fits the new
 * text. Only ChartEntry instances update the text.
 */
package com.obraren.jdd.widget.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.elridor.fanli.R;
import com.obraren.jdd.entity.ChartEntry;

import java.math.BigDecimal;

public class DetailsMarkerView extends com.github.mikephil.charting.components.MarkerView {

    private TextView dataText;
    private TextView monthText;

    private int month;
    @LineChartManager.X_TYPE
    private int xType = LineChartManager.TYPE_MONTH;
    // 默认显示支出
    @LineChartManager.LINETYPE
    private int lineType = LineChartManager.LINE_TYPE_EXPENSE;

    public DetailsMarkerView(final Context context) {
        super(context, R.layout.item_chart_des_marker_item_3);
        monthText = findViewById(R.id.tv_chart_month);
        dataText = findViewById(R.id.tv_chart_1);
    }

    /**
     * 月份的切面图
     *
     * @param month 切面图表示的月份
     */
    public void setMonth(final int month) {
        this.month = month;
    }

    public void setChartTypes(@LineChartManager.X_TYPE final int xType, @LineChartManager.LINETYPE final int lineType) {
        this.xType = xType;
        this.lineType = lineType;
    }

    @Override
    public void refreshContent(final Entry e, final Highlight highlight) {
        super.refreshContent(e, highlight);
        String data;
        if (e instanceof ChartEntry) {
            try {
                // A y of zero shows the no-data tip. Otherwise the displayed amount comes from the
                // entry's data object, not from y.
                if (e.getY() == 0) {
                    dataText.setText(getContext().getString(R.string.text_chart_no_data_tip));
                } else {
                    // Data that is not a BigDecimal throws a ClassCastException, which is caught
                    // below, leaving the date label unchanged for that draw. Null data is shown as
                    // 0.00.
                    BigDecimal amount = (BigDecimal)(e.getData());
                    // Any line type other than LINE_TYPE_EXPENSE is labelled as income.
                    if (lineType == LineChartManager.LINE_TYPE_EXPENSE) {
                        data = getContext().getString(R.string.text_expenses_) + formatAmount((amount == null ? 0 : amount.doubleValue()), "");
                    } else {
                        data = getContext().getString(R.string.text_income_) + formatAmount((amount == null ? 0 : amount.doubleValue()), "");
                    }
                    dataText.setText(data);
                }

                // x is a zero-based index. In year mode x 2 shows as month 3. In any other mode,
                // with month 5 and x 9, the label reads month 5, day 10.
                if (xType == LineChartManager.TYPE_YEAR) {
                    String xValue = String.valueOf((int)e.getX() + 1) + "月";
                    monthText.setText(xValue);
                } else {
                    String xValue =
                            String.valueOf(month).concat("月").concat(String.valueOf((int)e.getX() + 1)).concat("日");
                    monthText.setText(xValue);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // The first super call measured the old text. This second call re-measures after the
        // TextViews change, so the width and height used by getOffset match the new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Same placement as BottomMark: horizontally centred, with its bottom edge at the drawing
        // point. LineChartTouch passes a point raised by BottomMark's height.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, which is then rounded half-up to two
     * places; for example 7 becomes "7.00". A decimal that a double cannot hold exactly can round
     * one cent away from the written value.
     */
    public String formatAmount(final double amount, final String prefix) {
        BigDecimal decimal = new BigDecimal(amount);
        decimal = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return prefix + decimal.toPlainString();
    }
}
