/*
 * Shows the daily reward exit tip dialog at most once per calendar day per module, and only when
 * the bean's exit popup switch is 1 and it still has usable awards. It returns true only when the
 * dialog was shown, and records that moment so a later call on the same day returns false.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.text.format.DateUtils;

import com.obraren.sceneadsdk.extra_reward.data.AdModuleExcitationBean;
import com.obraren.sceneadsdk.extra_reward.view.DayRewardExitTipDialog;

/**
 * 退出提醒帮助类
 */
public class ExitTipHelper {

    public static boolean showDayRewardExitTip(Activity activity, AdModuleExcitationBean excitationBean) {
        if (excitationBean == null) {
            return false;
        }
        if (excitationBean.getExitPopupSwitch() == 1) {
            if (excitationBean.getUsableAwardCount() > 0) {
                String moduleName = excitationBean.getModuleName();
                long lastShowTime = AdShowRecordStore.getInstance(activity).getExitTipShownTime(moduleName);
                // A module never shown reads as time 0, which is not today, so the first call
                // shows the tip.
                if (!DateUtils.isToday(lastShowTime)) {
                    // 显示退出提示框
                    DayRewardExitTipDialog dialog = new DayRewardExitTipDialog(activity);
                    dialog.show(excitationBean);
                    // Recorded after show, so the once-per-day check holds for the next call.
                    AdShowRecordStore.getInstance(activity).recordExitTipShown(moduleName);
                    return true;
                }
            }
        }
        return false;
    }
}
