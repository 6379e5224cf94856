/*
 * Handles type "novel" only when SceneAd's config has a non-empty getYmNovelAppId. The reader is
 * opened on BackgroundExecutor: the first run calls YmnovelInitApplication.init and records that
 * in a static flag, later runs skip it, and then the title bar colors are set and the reader is
 * opened. tryHandle returns true as soon as the task is queued, so failures inside the task never
 * reach the caller.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.text.TextUtils;

import com.iBookStar.views.YmConfig;
import com.obraren.sceneadsdk.ad.loader.ymnovel.YmnovelInitApplication;
import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;

import org.json.JSONObject;

@SceneSdkDoLaunch
public class NovelHandler extends AbstractLaunchHandler {

    /**
     * Process-wide once-only marker. It is set only after init returns, so an init that throws
     * leaves it false and a later request tries again.
     */
    private static boolean initialized;

    @Override
    public boolean tryHandle(Context context, String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String type = jsonObject.optString("type");
            SceneAdParams config = SceneAd.getConfig();
            // Without a config or app id, the type is not claimed, so even a "novel" request
            // returns false.
            if(!TextUtils.isEmpty(type)
                    && type.equals("novel")
                    && config != null
                    && !TextUtils.isEmpty(config.getYmNovelAppId())){

                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        openNovelReader(context, config);
                        YmConfig.setTitleBarColors(-1, -16777216);
                        YmConfig.openReader();
                    }
                });
                return true;
            }


        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    private void openNovelReader(Context context, SceneAdParams config) {
        if(initialized)return;
        String ymNovelAppId = config.getYmNovelAppId();
        if(TextUtils.isEmpty(ymNovelAppId))return;
        YmnovelInitApplication.init(context, ymNovelAppId);
        initialized = true;
    }
}
