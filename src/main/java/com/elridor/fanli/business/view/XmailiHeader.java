/*
 * A pull-to-refresh header for SmartRefreshLayout that inflates a layout holding a status text and
 * a GIF icon. onStateChanged changes the text when the state becomes pull-down or refreshing and
 * either restarts or stops the GIF. It slides with the content, offers no horizontal drag and asks
 * for a 500 ms delay in onFinish. The remaining callbacks leave the view as it is. The
 * two-argument constructor can show a spacer above the content, and every other constructor hides
 * it.
 */
package com.elridor.fanli.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.obraren.stepaward.business.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class XmailiHeader extends RelativeLayout implements RefreshHeader {
    private boolean showTopEmpty;
    private TextView refreshContentText;
    private GifImageView refreshIconView;


    public XmailiHeader(Context context) {
        super(context);
        initView(context);
    }

    /**
     * showTopEmpty must be set before initView, which reads it. The other constructors leave it
     * false.
     */
    public XmailiHeader(Context context, boolean isTop) {
        super(context);
        showTopEmpty = isTop;
        initView(context);
    }

    public XmailiHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XmailiHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating into this attaches the layout as children, and the returned view is this
        // header.
        View view = View.inflate(context, R.layout.header_leaf, this); //加载布局头部
        view.findViewById(R.id.top_empty_view).setVisibility(showTopEmpty ? VISIBLE : GONE);

        refreshContentText = (TextView) view.findViewById(R.id.tv_refresh_content);
        refreshIconView = (GifImageView) view.findViewById(R.id.iv_refresh_icon);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    /**
     * @return 样式
     */
    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }


    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onMoving(boolean pullIndefinite, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int headerHeight, int extendHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }


    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The return value is the delay in milliseconds before the layout closes the header once
        // refreshing ends.
        return 500;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // States other than these two change neither the text nor the animation.
        switch (newState) {
            case Refreshing:
                refreshContentText.setText("正在刷新");
                // The cast requires iv_refresh_icon to hold a GifDrawable. reset() restarts the
                // animation from its first frame.
                GifDrawable refreshDrawable = (GifDrawable) refreshIconView.getDrawable();
                refreshDrawable.reset();
                break;
            case PullDownToRefresh:
                refreshContentText.setText("松开立即刷新");
                GifDrawable pullDrawable = (GifDrawable) refreshIconView.getDrawable();
                // stop() pauses the GIF while the user is still pulling.
                pullDrawable.stop();
                break;
        }
    }


}
