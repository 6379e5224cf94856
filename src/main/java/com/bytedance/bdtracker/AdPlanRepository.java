/*
 * Fetches direct ad plans from the config service, hands each plan to a callback, and reports
 * show, click and install events for a plan. fetchAdPlan sends a GET request and parses the
 * response into an AdPlanDto. The result goes through ResultDispatcher to either the success side
 * or the error side of the callback. createLoader returns a SceneAdLoader, which calls back into
 * fetchAdPlan. The report methods build a flat parameter map from the plan and pass it to
 * EventTracker2.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.zhike_ad.data.MaterialDto;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 直客广告的仓库
 */
public class AdPlanRepository {

    /**
     * Created lazily with double-checked locking; volatile makes other threads see a fully built
     * instance.
     */
    private static volatile AdPlanRepository instance;

    private Context appContext;

    private AdPlanRepository(Context context) {
        // Only the application context is kept, so the singleton holds no Activity. The first
        // caller's context is the one used; context arguments to later getInstance calls are
        // ignored.
        appContext = context.getApplicationContext();
    }

    public static AdPlanRepository getInstance(Context context) {

        if (instance == null) {
            synchronized(AdPlanRepository.class) {
                if (instance == null) {
                    instance = new AdPlanRepository(context);
                }
            }
        }

        return instance;
    }

    /**
     * 请求广告数据
     */
    void fetchAdPlan(String adCode, final ResultCallback2<AdPlanDto> callback) {

        // The ad code becomes the last path segment. For example, adCode "abc" requests
        // /api/common-ad/plan/abc on the scenead_config_service service of the API host.
        String getUrl = NetParamsHelper.buildRequestUrl(NetParamsHelper.getApiHost(), "scenead_config_service", "/api/common-ad/plan/" + adCode);

        // get
        NetRequest.newBuilder(appContext)
                .setUrl(getUrl)
                .setMethod(Request.Method.GET)
                .setListener(new NetCallbacks.SuccessCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handlePlanResponse(callback, response);
                    }
                })
                .setErrorListener(new NetCallbacks.ErrorCallback() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handlePlanError(callback, error);
                    }
                })
                .build()
                .send();

    }

    private static void handlePlanResponse(ResultCallback2<AdPlanDto> callback, JSONObject response) {
        // optString returns "" when the key is missing. The parse then yields null and takes the
        // error path below.
        String adPlanDtoStr = response.optString("adPlanDto");

        // 解析
        AdPlanDto adPlanDto = JSON.parseObject(adPlanDtoStr, AdPlanDto.class);

        // A plan is accepted only when it carries a resource with a launch value. Anything less is
        // reported as an error, never as a partial success.
        if (adPlanDto == null || adPlanDto.getResourceDto() == null || adPlanDto.getResourceDto().getLaunch() == null) {
            // The caller's onError is invoked on this path.
            ResultDispatcher.dispatchError(callback, "直客广告下发的跳转协议为null");
            return;
        }
        ResultDispatcher.dispatchResult(callback, adPlanDto);
    }

    private static void handlePlanError(ResultCallback2<AdPlanDto> callback, VolleyError error) {
        // VolleyError.getMessage can be null; SceneAdLoader turns a null message into an empty
        // string before passing it on.
        ResultDispatcher.dispatchError(callback, error.getMessage());
    }

    /**
     * 创建广告加载器
     */
    public AdLoader createLoader() {
        // Each call creates a new loader; every loader reaches this same repository through
        // getInstance.
        return new SceneAdLoader(appContext);
    }

    /**
     * 广告展示上报
     */
    public void reportShow(AdPlanDto adPlanDto) {
        trackEvent("self_custom_ad_show", adPlanDto);
    }

    /**
     * 广告点击上报
     */
    public void reportClick(AdPlanDto adDto) {
        trackEvent("self_custom_ad_click", adDto);
    }

    /**
     * 广告安装上报
     */
    public void reportInstall(AdPlanDto adDto) {
        trackEvent("self_custom_app_install", adDto);
    }

    private void trackEvent(final String eventName, final AdPlanDto adPlanDto) {
        // Nothing is reported for a null plan or an empty event name.
        if (adPlanDto == null || TextUtils.isEmpty(eventName)) {
            return;
        }
        // Values go in exactly as the getters return them, so keys such as ad_type can map to
        // null.
        final Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("ad_type", adPlanDto.getUseWith());
        eventParams.put("ad_source_id", adPlanDto.getId());
        eventParams.put("ad_material_id", adPlanDto.getLibraryId());
        eventParams.put("ad_resource_id", adPlanDto.getResourceId());
        MaterialDto materialDto = adPlanDto.getMaterialDto();
        // Material fields are added only when the plan has material; without it those keys are
        // absent rather than null.
        if (materialDto!=null){
            eventParams.put("ad_summary",materialDto.getDetail());
            eventParams.put("ad_button_name",materialDto.getButton());
            eventParams.put("ad_pic_url",materialDto.getImage());
        }

        // The package-name key is likewise present only when a resource is attached.
        if (adPlanDto.getResourceDto() != null) {
            eventParams.put("ad_app_pkg_name", adPlanDto.getResourceDto().getPackageName());
        }
        EventTracker2.getInstance(appContext).track(eventName, eventParams);
    }

}
