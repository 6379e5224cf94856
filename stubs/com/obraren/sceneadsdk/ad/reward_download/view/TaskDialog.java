// Stand-in for the scene-ad SDK's download-task dialog (its logic is not in the tree): a plain
// dialog that shows nothing of the tasks.
package com.obraren.sceneadsdk.ad.reward_download.view;

import android.app.Activity;
import android.app.Dialog;

public class TaskDialog extends Dialog {

    public TaskDialog(Activity activity) {
        super(activity);
    }
}
