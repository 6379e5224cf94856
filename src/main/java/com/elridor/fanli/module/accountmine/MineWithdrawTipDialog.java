/*
 * Shows a dialog that cannot be cancelled, explaining why a withdrawal did not go ahead, with one
 * of two texts chosen by type: the 1 yuan sign-in rule or a low balance. show creates the
 * fragment, stores the type and callback, and displays it. onViewCreated then fills the texts
 * through initViews. Tapping the task button runs the callback and logs the tap, tapping close
 * logs that tap, and any click handled here dismisses the dialog. The lifecycle overrides call
 * super and then report the event to the Sensors Data tracker.
 */
package com.elridor.fanli.module.accountmine;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.bdtracker.Preconditions;
import com.elridor.fanli.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 提现弹窗提示
 */
public class MineWithdrawTipDialog extends DialogFragment implements View.OnClickListener {

    public static final int TYPE_RULE = 1;//1: 规则提示
    public static final int TYPE_BALANCE_LACK = 2;//2:余额不足
    /**
     * Run when the task button is tapped; it may be null, which is checked before running.
     */
    private Runnable taskCallback;
    /**
     * Holds TYPE_RULE or TYPE_BALANCE_LACK; any other value leaves the layout's default texts.
     */
    private int type;

    public static void show(FragmentActivity activity, int type, Runnable callback) {
        MineWithdrawTipDialog tipDialog = new MineWithdrawTipDialog();
        // Back presses and outside taps do not dismiss it, so the dialog closes only through its
        // own buttons.
        tipDialog.setCancelable(false);
        // Stored before show so that initViews can read them once the view exists.
        tipDialog.setTaskCallback(callback);
        tipDialog.setType(type);
        tipDialog.show(activity.getSupportFragmentManager(), "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_mine_withdraw_tip, container);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void setTaskCallback(Runnable taskCallback) {
        this.taskCallback = taskCallback;
    }

    private void setType(int type) {
        this.type = type;
    }

    public void setWindowBackground(@ColorInt int color) {
        // If there is no window, the background is left unchanged.
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    public void initViews(View view) {
        // A transparent window background means only the layout's own background is drawn.
        setWindowBackground(Color.TRANSPARENT);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvSubContent = view.findViewById(R.id.tv_sub_content);
        TextView tvTaskBtn = view.findViewById(R.id.tv_task_btn);
        tvTaskBtn.setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        // Only the rule type makes the sub-content line visible; the balance type leaves its
        // visibility as set in the layout.
        if (type == TYPE_RULE) {
            tvTitle.setText("1元提现说明");
            // The two numbers are wrapped in font tags so that they render in red.
            tvContent.setText(Html.fromHtml("连续签到<font color='#FF3B23'>2</font>天可提现<font color='#FF3B23'>1</font>元"));
            tvSubContent.setText("（当前签到天数为满2天）");
            tvTaskBtn.setText("立即签到");
            tvSubContent.setVisibility(View.VISIBLE);
        }

        if (type == TYPE_BALANCE_LACK) {
            tvTitle.setText("余额不足");
            tvContent.setText("去现金签到赚取更多现金");
            tvTaskBtn.setText("更多赚钱任务");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks from any other view skip both branches but still dismiss.
        int id = v.getId();
        if (id == R.id.tv_task_btn) {
            if (taskCallback != null) {
                taskCallback.run();
            }
            Preconditions.trackAppClick("点击提现提示弹框", "更多赚钱任务");
        }
        if (id == R.id.iv_close) {
            Preconditions.trackAppClick("点击提现提示弹框", "关闭");
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
