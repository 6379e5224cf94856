package com.bytedance.bdtracker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.obraren.company.base.R;

import com.elridor.fanli.base.view.WheelView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class WheelDialog extends Dialog {

    private static final int LINE_COLOR = 0xFFC4C6CB;
    private static final int TEXT_COLOR = 0xFF69696F;

    private static final int WHEEL_TEXT_SIZE = 20;
    private static final int WHEEL_TEXT_SIZE_SELECTED = 22;
    private static final int TEXT_PADDING_DP = 7;
    private String selectedValue;

    WheelView wheelView;
    private int selectedIndex;

    public WheelDialog(Context context) {
        super(context, R.style.common_dialog);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        // Full-screen, bottom-gravity window with zero decor padding, so the layout's dialog_bg
        // can fill the screen and close on outside taps.
        window.setWindowAnimations(R.style.mine_choose_sex_dialog);

        View rootView = window.getDecorView();
        rootView.setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);


        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_choose,null);
        wheelView = view.findViewById(R.id.wheelview);

        // A tap on the background behaves like the close button: dismiss with no callback.
        view.findViewById(R.id.dialog_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView btn_close_dialog = (TextView) view.findViewById(R.id.btn_close_dialog);
        btn_close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView btn_confirm = (TextView) view.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener gets the last wheel selection; if the user never scrolled, the
                // index is still 0 unless the wheel's own callback set it.
                if (listener != null) {
                    listener.onSelected(getSelectedValue(WheelDialog.this), getSelectedIndex(WheelDialog.this));
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        setContentView(view);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public static String getSelectedValue(WheelDialog dialog) {
        return dialog.selectedValue;
    }

    public static int getSelectedIndex(WheelDialog dialog) {
        return dialog.selectedIndex;
    }

    /**
     * Call before show(); wheelView is set up here, not in the constructor. sex is the initially
     * selected item and also the starting selectedValue.
     */
    public void setData(List<String> data, String sex, int position, OnSelectListener listener) {
        selectedValue = sex;
        this.listener = listener;

        wheelView.setTextSize(WHEEL_TEXT_SIZE, WHEEL_TEXT_SIZE_SELECTED);
        // The wheel takes the line color first, then the text color.
        wheelView.setTextColor(LINE_COLOR, TEXT_COLOR);
        wheelView.setLineVisible(true);
        wheelView.setOffset(position);
        wheelView.setTextPadding(DensityUtils.dp2px(TEXT_PADDING_DP));
        wheelView.setItems(data, sex);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                // Called on every wheel change; the dialog reads these fields only when confirm is
                // pressed.
                selectedValue = item;
                WheelDialog.this.selectedIndex = selectedIndex;
            }
        });
    }

    public OnSelectListener listener;

    public interface OnSelectListener {
        void onSelected(String selectValue, int position);
    }
}
