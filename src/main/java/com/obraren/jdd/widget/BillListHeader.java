/*
 * Pull-to-refresh header for SmartRefreshLayout that swaps its one icon between a pull picture and
 * a release picture as the drag goes on, and passes refresh progress to an OnHeaderMovingListener.
 * The layout calls onMoving as the header moves and onStateChanged on each state change. Both
 * report only to the listener set through setOnHeaderMovingListener.
 */
package com.obraren.jdd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elridor.fanli.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 下拉刷新header
 * </p>
 * 下拉时切换图案，下拉状态通过回调通知出去
 */
public class BillListHeader extends LinearLayout implements RefreshHeader {

    private ImageView iconView;
    private OnHeaderMovingListener listener;

    public BillListHeader(Context context) {
        this(context, null);
    }

    public BillListHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflating with a null parent drops the root's XML layout params, so addView supplies
        // MATCH_PARENT for both sides.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_main_bill_header, null);
        iconView = root.findViewById(R.id.iv_main_bill_header);
        addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down together with the content.
        return SpinnerStyle.Translate;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // percent is the drag as a fraction of header height; 0.3 shows the pull image, while 0
        // and anything above 0.6, e.g. 0.7, reach the else branch and show the release image.
        if (percent > 0 && percent <= 0.6) {
            // 向下拉动过程的图案
            iconView.setImageResource(R.mipmap.bg_main_bill_header_pull);
        }
        else {
            // 超过一定高度，预备刷新状态的图案
            iconView.setImageResource(R.mipmap.bg_main_bill_header_release);
        }

        // Fires on every onMoving call after release while percent stays above 0.5, so one release
        // from 0.8 can notify the listener several times as the header springs back.
        if (listener != null && !isDragging && percent > 0.5) {
            listener.onHeaderMoved();
        }

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel layout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // SmartRefreshLayout waits this many milliseconds after finishing before closing the
        // header.
        return 10;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Without a listener, state changes are ignored; states other than the three below are not
        // reported.
        if (listener == null) return;

        switch (newState) {
            case PullDownToRefresh:
                // 刚刚下拉
                listener.onPullDownToRefresh();
                break;
            case Refreshing:
                // 刷新中
                listener.onRefreshing();
                break;
            case PullDownCanceled:
                // 拉动取消
                listener.onPullDownCanceled();
                break;
            default: break;
        }
    }

    public interface OnHeaderMovingListener {
        /**
         * 刚刚下拉
         */
        void onPullDownToRefresh();
        /**
         * 刷新中
         */
        void onRefreshing();
        /**
         * 拉动取消
         */
        void onPullDownCanceled();
        /**
         * 松手时已拉过一半以上
         */
        void onHeaderMoved();
    }

    public void setOnHeaderMovingListener(OnHeaderMovingListener listener) {
        this.listener = listener;
    }
}
