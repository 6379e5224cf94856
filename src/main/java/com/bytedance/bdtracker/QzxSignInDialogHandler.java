package com.bytedance.bdtracker;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;
import com.obraren.sceneadsdk.qzxSignInDialog.data.QzxSignInDialogBean;

import org.json.JSONObject;

/**
 * Handler for "qzxSignInDialog". It returns true after starting the dialog, and false when the
 * request is not of this type or cannot be read.
 */
@SceneSdkDoLaunch
public class QzxSignInDialogHandler extends AbstractLaunchHandler {

    @Override
    public boolean tryHandle(Context context, String params) {
        try{
            JSONObject jsonObject = new JSONObject(params);
            String type = jsonObject.optString("type");
            JSONObject param = jsonObject.optJSONObject("param");
            if(!TextUtils.isEmpty(type)
                    && type.equals("qzxSignInDialog") && param != null){
                // The param object is re-serialized and bound into the bean with fastjson.
                SceneAd.startQzxSignInDialog(JSON.parseObject(param.toString(), QzxSignInDialogBean.class));
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
