/*
 * Shows a Toast built from a custom inflated layout, with the message in its tv_message TextView
 * and the toast centered on screen. showToast is the short-duration shortcut.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.elridor.fanli.R;

public class ToastUtils3 {

    /**
     * 直接弹出一个Toast
     */
    public static void showToast(Context context, String msg) {
        showToastWithDuration(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToastWithDuration(Context context, String msg, int duration) {
        View toastView  = LayoutInflater.from(context).inflate(R.layout.toast_mine_sync,null);
        TextView messageTv = toastView.findViewById(R.id.tv_message);
        messageTv.setText(msg);
        Toast toast =new Toast(context); //获取屏幕高度
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height = manager.getDefaultDisplay().getHeight();
        // Center gravity with zero offsets puts the toast in the middle of the screen instead of
        // its default position near the bottom.
        toast.setGravity(Gravity.CENTER,0,0);
        // The duration is passed through unchanged, expected to be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        toast.setDuration(duration);
        toast.setView(toastView);
        toast.show();
    }
}
