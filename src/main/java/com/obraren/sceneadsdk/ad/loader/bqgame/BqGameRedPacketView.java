package com.obraren.sceneadsdk.ad.loader.bqgame;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.bdtracker.RedPacketPresenter;
import com.bytedance.bdtracker.RedPacketPresenterImpl;
import com.bytedance.bdtracker.RedPacketView;

/**
 * The game page's red packet: a bar that fills while the user plays (a full bar collects a packet), the
 * number of packets ready, and a button that opens one. RedPacketPresenterImpl drives it.
 */
public class BqGameRedPacketView extends LinearLayout implements RedPacketView {
    private final ProgressBar progressBar;
    private final TextView countView;
    private final Button openButton;
    private RedPacketPresenter presenter;

    public BqGameRedPacketView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        countView = new TextView(context);
        openButton = new Button(context);
        openButton.setText("开红包");
        openButton.setOnClickListener(v -> presenter.openRedPacket());
        addView(progressBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(countView);
        addView(openButton);
        setEnable(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter = new RedPacketPresenterImpl(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.detach();
    }

    /** Fills the bar while the game is played. */
    public void startAnimation() {
        if (presenter != null) {
            presenter.startAnimation();
        }
    }

    @Override
    public void setProgress(float progress) {
        progressBar.setProgress((int) progress);
    }

    @Override
    public void setCount(int count) {
        countView.setText(String.valueOf(count));
    }

    @Override
    public void setEnable(boolean enable) {
        openButton.setEnabled(enable);
    }
}
