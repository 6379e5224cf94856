/*
 * Binds the home screen's day-by-day bill list, which mixes SignInBillItem rows with DayBill rows.
 * A DayBill row shows the date, the weekday and the day's income and expenses. It also hosts a
 * nested list of that day's entries through a fresh MainBillDetailAdapter. Taps and long presses
 * on nested entries go to the OnBillDetailListener with both the outer day position and the inner
 * entry position. Dividers separate rows but are hidden after the last one, and the showDivider
 * flag given at construction picks their style.
 */
package com.obraren.jdd.adapter;

import android.content.Context;
import android.text.Layout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.bdtracker.SignInBillItem;
import com.bytedance.bdtracker.DayBill;
import com.bytedance.bdtracker.DisplayUtils2;
import com.bytedance.bdtracker.NumberUtils;
import xyz.zpayh.adapter.IMultiItem;
import com.annimon.stream.function.Consumer;
import com.elridor.fanli.R;
import com.obraren.jdd.widget.CustomDecoration;
import com.obraren.jdd.widget.listener.OnItemClickTouchListener;

import java.util.List;

import xyz.zpayh.adapter.BaseMultiAdapter;
import xyz.zpayh.adapter.BaseViewHolder;

/**
 * 首页账单列表
 */

public class MainBillAdapter extends BaseMultiAdapter {

    private int horizontalMargin;//分割线左右外边距
    private boolean showDivider;//是否使用默认的底部分割线
    private OnBillDetailListener detailListener;
    /**
     * Receives the SignInBillItem when such a row is tapped. A click listener is attached only if
     * this was set before the row is bound.
     */
    private Consumer<SignInBillItem> adClickConsumer;

    public void setAdClickConsumer(Consumer<SignInBillItem> adClickConsumer) {
        this.adClickConsumer = adClickConsumer;
    }

    public MainBillAdapter(Context context, boolean showDivider) {
        this.showDivider = showDivider;
        // Fixed at construction as 15dp converted to pixels for the current display.
        horizontalMargin = DisplayUtils2.dp2px(15.0F);
    }

    @Override
    public void setData(@Nullable List<? extends IMultiItem> data) {
        super.setData(data);
    }

    /**
     * Returns the item only when it is a DayBill and null for SignInBillItem rows or any other
     * type, so callers must check the result.
     */
    @Nullable
    public DayBill getBillItem(int position) {
        IMultiItem item = super.getData(position);
        if (item instanceof DayBill) {
            return (DayBill) item;
        }
        return null;
    }

    @Override
    public void convert(BaseViewHolder holder, IMultiItem item, int position) {
        super.convert(holder, item, position);
        if (item instanceof SignInBillItem) {
            SignInBillItem adBillItem = (SignInBillItem) item;
            View buttomLineView = holder.find(R.id.item_main_bill_ad_buttom_line);
            // The line under a SignInBillItem row is hidden only when that row is the last item of
            // the whole list.
            if (position == getData().size() - 1) {
                buttomLineView.setVisibility(View.GONE);
            } else {
                buttomLineView.setVisibility(View.VISIBLE);
            }

            if (adClickConsumer != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onAdClick(adBillItem, view);
                    }
                });
            }
        } else {
            // Every row that is not a SignInBillItem is cast to DayBill, so the list may hold only
            // these two types.
            DayBill data = (DayBill) item;
            Context context = holder.itemView.getContext();
            holder.setText(R.id.tv_item_bill_date, data.getDate());
            holder.setText(R.id.tv_item_bill_week, data.getWeek());

            TextView tvIncome = holder.find(R.id.tv_item_bill_income);
            TextView tvExpenses = holder.find(R.id.tv_item_bill_expenses);

            // Income and expenses each show only when positive. A zero or negative amount hides
            // its text view.
            if (data.getIncome().doubleValue() > 0) {
                String income = NumberUtils.formatTwoDecimalsFromBigDecimal(data.getIncome());
                tvIncome.setText(String.format(context.getString(R.string.text_main_bill_income), income));
                tvIncome.setVisibility(View.VISIBLE);
                // Width alignment is posted to run after layout, because only then does the
                // TextView have a Layout and measured widths to inspect.
                tvIncome.post(new Runnable() {
                    @Override
                    public void run() {
                        alignAmountWidths(tvIncome, tvExpenses);
                    }
                });
            } else {
                tvIncome.setVisibility(View.GONE);
            }
            if (data.getExpenses().doubleValue() > 0) {
                String expenses = NumberUtils.formatTwoDecimalsFromBigDecimal(data.getExpenses());
                holder.setText(R.id.tv_item_bill_expenses, String.format(context.getString(R.string.text_main_bill_expenses), expenses));
                holder.setVisibility(R.id.tv_item_bill_expenses, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.tv_item_bill_expenses, View.GONE);
            }
            RecyclerView rvDetail = holder.find(R.id.rv_bill_detail);
            MainBillDetailAdapter mainBillDetailAdapter = new MainBillDetailAdapter();
            rvDetail.removeOnItemTouchListener(null);
            // The touch listener is attached only while the nested list has no adapter, which is
            // true only on the first bind of this view because setAdapter follows below. A
            // recycled row keeps that first listener, and it reads holder.getAdapterPosition() at
            // tap time to report the current parent position.
            if (rvDetail.getAdapter() == null) {
                rvDetail.addOnItemTouchListener(new OnItemClickTouchListener(rvDetail) {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder viewHolder, boolean isHeader, boolean isFooter) {
                        if (detailListener != null) {
                            detailListener.onDetailClick(viewHolder, holder.getAdapterPosition(), viewHolder.getAdapterPosition(), isHeader, isFooter);
                        }
                    }
                });
            }

            // A fresh detail adapter is made on every bind, so its long-press callback captures
            // this bind's holder.
            mainBillDetailAdapter.setOnItemLongClickListener((View view, int adapterPosition) -> handleDetailLongPress(holder, view, adapterPosition));
            mainBillDetailAdapter.setData(data.getDetails());
            // A new LinearLayoutManager is set on every bind and replaces the previous one.
            rvDetail.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            rvDetail.setAdapter(mainBillDetailAdapter);

            View dividerView = holder.find(R.id.iv_item_bill_list_bottom);

            // With showDivider set, the plain bottom divider is toggled by position only. Without
            // it, non-last rows also get lines between their entries and a restyled bottom divider
            // inset on both sides.
            if (showDivider) {
                if (position == getData().size() - 1)
                    dividerView.setVisibility(View.GONE);
                else
                    dividerView.setVisibility(View.VISIBLE);
            } else {
                //不是最后一个item时，在明细之间添加分割线，并显示带边距的底部分割线
                if (position == getData().size() - 1)
                    dividerView.setVisibility(View.GONE);
                else {
                    // The decoration is added only once, so a recycled row keeps a single divider.
                    if (rvDetail.getItemDecorationCount() == 0) {
                        rvDetail.addItemDecoration(new CustomDecoration(holder.itemView.getContext(), 1, R.color.bg_common_line, 1));
                    }
                    dividerView.setBackgroundResource(R.color.bg_common_line);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dividerView.getLayoutParams();
                    // The height is in raw pixels, so it is 2px on every density.
                    lp.height = 2;
                    lp.leftMargin = horizontalMargin;
                    lp.rightMargin = horizontalMargin;
                    dividerView.setLayoutParams(lp);
                    dividerView.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    private void onAdClick(SignInBillItem adBillItem, View view) {
        adClickConsumer.accept(adBillItem);
    }

    /**
     * 收入显示不全时，收入与支出平分两者的宽度
     *
     * @param tvIncome    收入
     * @param tvExpenses  支出
     */
    private static void alignAmountWidths(TextView tvIncome, TextView tvExpenses) {
        // getLayout is null before the view has been laid out, and then widths are left as they
        // are.
        Layout layout = tvIncome.getLayout();
        if (layout != null && tvIncome.getLineCount() > 0) {
            // Only the last line's ellipsis count is read. A count above 0 means the income text
            // was cut short.
            int count = layout.getEllipsisCount(tvIncome.getLineCount() - 1);
            if (count > 0) {
                int incomeWidth = tvIncome.getMeasuredWidth();
                int expensesWidth = tvExpenses.getMeasuredWidth();
                // Both views get the average width: income measured at 300px and expenses at 100px
                // each become 200px.
                int width = (incomeWidth + expensesWidth) / 2;
                RelativeLayout.LayoutParams expensesLp = (RelativeLayout.LayoutParams) tvExpenses.getLayoutParams();
                expensesLp.width = width;
                tvExpenses.setLayoutParams(expensesLp);
                RelativeLayout.LayoutParams incomeLp = (RelativeLayout.LayoutParams) tvIncome.getLayoutParams();
                incomeLp.width = width;
                tvIncome.setLayoutParams(incomeLp);
            }
        }
    }

    @Override
    public void bind(BaseViewHolder holder, int position) {

    }

    /**
     * Always returns false after notifying the listener, if one is set.
     */
    private boolean handleDetailLongPress(BaseViewHolder holder, View view, int adapterPosition) {
        if (detailListener != null) {
            detailListener.onDetailLongPress(holder.getAdapterPosition(), adapterPosition);
        }
        return false;
    }

    /**
     * The listener is read when an event happens, so it may be set or replaced after rows are
     * bound.
     */
    public void setOnDetailListener(OnBillDetailListener listener) {
        this.detailListener = listener;
    }

    /**
     * 明细列表点击监听
     */
    public interface OnBillDetailListener {
        /**
         * 明细列表item点击回调
         *
         * @param viewHolder  点击的item
         * @param parentPosition 点击的item所属账单项的position
         * @param position    点击的item
         * @param isHeader    是否是header
         * @param isFooter    是否是footer
         */
        void onDetailClick(RecyclerView.ViewHolder viewHolder, int parentPosition, int position, boolean isHeader, boolean isFooter);

        /**
         * 明细列表item长按回调
         */
        void onDetailLongPress(int parentPosition, int position);
    }
}
