/*
 * Builds a campaign request from a list of package names and sends it through the base handler.
 * loadCampaigns stores the list and runs requestTask on the registry's task runner. The task
 * encodes the packages into the clever parameter, adds the common and campaign fields, and turns
 * the encoded params into url. When the runner reports the finished status, message 0 is posted so
 * BaseRequest sends the request to that url. The clever type and update value are read while the
 * task runs.
 */
package com.obsadex.request;

import android.content.Context;
import android.text.TextUtils;

import com.obsadex.AlphabConfig;
import com.obsadex.core.AlphabRegistry;
import com.obsadex.net.RequestEncoder;
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.base.common.net.l;
import com.mintegral.msdk.base.utils.i;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告请求
 * 通过clever参数请求广告
 */

public final class CampaignRequest extends BaseRequest {
    private String logTag = "ReqCampaignManager";
    private String sourceKey;
    private List<String> packageNames;
    /**
     * Compared with "2" in buildCleverParams and addCommonParams to decide whether the first
     * package is kept and pkg_source is sent.
     */
    private String cleverType = "1";//默认是1 可以变成2
    private int cleverUpdateValue = 0;//clever更新状态
    /**
     * Set only when cleverType is "2", from the first list element, and then passed to d.a to
     * build pkg_source.
     */
    private String firstPackage;

    public CampaignRequest(Context context) {
        super(context);
        params = new l();
    }


    /**
     * 设置clever类型
     */
    public final void setCleverType(String cleverType) {
        this.cleverType = cleverType;
    }

    /**
     * 设置 clever更新状态
     */
    public final void setCleverUpdate(int value) {
        this.cleverUpdateValue = value;
    }


    /**
     * 异步请求广告数据，不会立即请求
     */
    public final void loadCampaigns(List<String> lists) {
        // A null list leaves the earlier list and url as they were, and no task is run.
        if (lists == null) {
            return;
        }
        this.packageNames = lists;
        this.sourceKey = null;

        if (requestTask != null) {
            AlphabRegistry.getInstance(context).getTaskRunner().a(requestTask,
                    new com.mintegral.msdk.base.common.e.a_2.b_2() {
                        @Override
                        public final void a(int i) {
                            // Only the finished status posts the campaign message; any other
                            // status does nothing.
                            if (i == com.mintegral.msdk.base.common.e.a_2.a_3.e) {
                                if (context != null && handler != null) {
                                    handler.sendEmptyMessage(campaignMessageId);
                                }
                            }
                        }
                    });
        }
    }

    private com.mintegral.msdk.base.common.e.a_2 requestTask = new com.mintegral.msdk.base.common.e.a_2() {
        @Override
        public final void a() {
            // Writes into the single params object made in the constructor, so repeated loads add
            // to the same object.
            buildCleverParams(packageNames, sourceKey);
            String encodeString = "";
            try {
                // A failure here is only logged, and encoding goes ahead with whatever params
                // holds.
                com.mintegral.msdk.base.common.net.a.d.d(params);
            } catch (Exception e) {
                i.a(logTag, e.getMessage());
            }

            if (params != null) {
                encodeString = RequestEncoder.encode(params.b());
            }
            // An empty encoding keeps url from any earlier load.
            if (!TextUtils.isEmpty(encodeString)) {
                url = AlphabConfig.CAMPAIGN_URL + "?p=" + encodeString;
            }
        }

        @Override
        public final void b() {
        }
    };

    private void buildCleverParams(List<String> list, String key) {
        try {
            // A null or empty list adds neither clever nor the common fields.
            if (list == null || list.size() == 0) {
                return;
            }

            if (!TextUtils.isEmpty(key)) {

            }
            JSONArray array = new JSONArray();
            int size = list.size();

            // Only type "2" keeps the first package, which addCommonParams needs for pkg_source.
            if (cleverType.equals("2")) {
                firstPackage = list.get(0);
            }

            // Each package becomes an object with p set to the name and v empty; for example, [a,
            // b] gives two objects, the first with p a and the second with p b.
            for (int i = 0; i < size; i++) {
                JSONObject object = new JSONObject();
                object.put("p", list.get(i));
                object.put("v", "");
                array.put(object);
            }
            String cleverString = com.mintegral.msdk.base.utils.b_2.b(
                    array.toString());
            if (params != null) {
                // Without a context, neither clever nor the common fields are added.
                if (context != null) {
                    params.a("clever", cleverString);
                    addCommonParams(params);
                }
            }
        } catch (Throwable e) {
            if (MIntegralConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected final void addCommonParams(l params) {
        super.addCommonParams(params);
        params.a("clever_type", this.cleverType);
        params.a("ad_num", "1");
        params.a("tnum", "0");
        params.a("only_impression", "1");
        params.a("ping_mode", "1");
        params.a("offset", "0");
        i.a(logTag, "cleverTypeUpValue:"
                + this.cleverUpdateValue);
        // Sent as a decimal string; for example, 0 becomes "0".
        params.a("clever_update", "" + this.cleverUpdateValue);
        if (cleverType.equals("2")) {
            params.a("pkg_source", com.mintegral.msdk.base.utils.d.a(firstPackage, context));
        }
    }

}
