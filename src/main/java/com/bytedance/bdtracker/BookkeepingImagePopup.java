package com.bytedance.bdtracker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.elridor.fanli.R;

/**
 * 记账页“拍照记账”引导气泡：点击任意处关闭
 */
public class BookkeepingImagePopup {
    private final PopupWindow popupWindow;

    public BookkeepingImagePopup(Activity activity) {
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_bookkeeping_image, null);
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        content.setOnClickListener(v -> popupWindow.dismiss());
    }

    /**
     * 显示在 anchor 的上方（两个位置参数不使用），offsetX/offsetY 为偏移
     */
    public void show(View anchor, int gravityX, int gravityY, int offsetX, int offsetY) {
        View content = popupWindow.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        PopupHelper.setCurrent(popupWindow);
        popupWindow.showAsDropDown(anchor, offsetX, -anchor.getHeight() - content.getMeasuredHeight() - offsetY);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }
}
