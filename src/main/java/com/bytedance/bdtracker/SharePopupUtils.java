/*
 * Holds one static popup reference that dismissPopup closes and clears. Builds share-target
 * entries by pairing two parallel resource arrays, one of names and one of icons. Dims or restores
 * the host activity's window by changing its alpha and its dim-behind flag.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.elridor.fanli.R;

import java.util.ArrayList;
import java.util.List;

public class SharePopupUtils {
    /**
     * Cleared only by dismissPopup, and only when the popup is still showing at that moment.
     */
    private static PopupWindow popupWindow;

    public static void dismissPopup() {

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }

    }


    private static List<SharePlatform> getSharePlatforms(Context context) {
        List<SharePlatform> sharePlatformList = new ArrayList<>();

        String[] names = context.getResources().getStringArray(R.array.sharePlatformNames);
        // 拿到所有图标的id, 根据id来给图片资源
        TypedArray icons = context.getResources().obtainTypedArray(R.array.sharePlatformIcons);

        // Arrays of unequal length, or an empty names array, give an empty list, so names[i] below
        // always stays in range.
        if (names.length <= 0 || icons.length() != names.length) {
            // The TypedArray is recycled on both exit paths before returning.
            icons.recycle();
            return sharePlatformList;
        }

        for (int i = 0; i < icons.length(); ++i) {
            // An icon entry that holds no resource id yields 0.
            int iconResId = icons.getResourceId(i, 0);
            sharePlatformList.add(new SharePlatform(iconResId, names[i]));
        }


        icons.recycle();

        return sharePlatformList;
    }

    public static void dimBackground(Context context) {
        // The context must be an Activity; any other Context type fails the cast with
        // ClassCastException.
        Activity activity = (Activity) context;
        setWindowAlpha(activity, 0.5f);
    }

    public static void restoreBackground(Context context) {
        // 背景还原
        Activity activity = (Activity) context;
        setWindowAlpha(activity, 1f);
    }

    private static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // Alpha 1 counts as fully restored, so dim-behind is cleared; any other value, such as
        // 0.5, adds the flag. setAttributes then applies the changed alpha.
        if (alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

}
