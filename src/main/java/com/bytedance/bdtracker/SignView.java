/*
 * View callbacks for a sign flow: the result, a loading indicator and a reward dialog, plus the
 * inherited LifecycleCallback members.
 */
package com.bytedance.bdtracker;

import com.elridor.fanli.business.net.bean.sign.SignDialogRewardResData;
import com.elridor.fanli.business.net.bean.sign.SignResponseData;

public interface SignView extends LifecycleCallback {
    void showSignResult(SignResponseData data);
    void showSignLoading(boolean show);
    void showRewardDialog(SignDialogRewardResData data);
}
