/*
 * Base for the request classes. A subclass fills url, params or settingParams in a background task
 * and then posts a message whose what value selects the request the main-thread handler sends.
 * Message 0 sends a campaign request to url, and message 1 posts settingParams to
 * AlphabConfig.SETTING_URL with the stored listener. addCommonParams adds the device, app and SDK
 * fields that every request carries.
 */
package com.obsadex.request;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.obsadex.AlphabConfig;
import com.obsadex.core.AlphabRegistry;
import com.mintegral.msdk.base.common.net.l;
import com.mintegral.msdk.base.utils.CommonMD5;
import com.mintegral.msdk.base.utils.d;
import com.mintegral.msdk.base.utils.i;

public abstract class BaseRequest {
    protected RequestCallback listener;
    protected Context context;

    /**
     * The two ids must differ, because handleMessage branches on them; subclasses send them with
     * sendEmptyMessage.
     */
    protected int campaignMessageId = 0;
    protected int settingMessageId = 1;


    protected String url;
    protected l params;
    protected l settingParams;

    public BaseRequest(Context context) {
        this.context = context;
    }


    /**
     * Bound to the main looper, so both requests start on the UI thread even when the data was
     * prepared elsewhere.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == campaignMessageId) {
                // Only the campaign branch checks context; the setting branch uses it without a
                // check.
                if (context == null) {
                    return;
                }

                RequestTool cingCampaignRequestTool = new RequestTool(context, AlphabRegistry.getInstance(context).getConfig().getRequestOption());
                // No request is sent when url was never set, which happens when the task produced
                // no encoded string.
                if (!TextUtils.isEmpty(url)) {
                    // The parameters already travel inside url's p query value, so an empty
                    // parameter set is passed here.
                    cingCampaignRequestTool.a(url, new l(),
                            new RequestCallback() {

                            });
                }

            } else if (msg.what == settingMessageId) {
                RequestTool cingSettingRequestTool = new RequestTool(context, AlphabRegistry.getInstance(context).getConfig().getRequestOption());
                i.a("AlphabReqImpl", "setting  is request");
                cingSettingRequestTool.b(AlphabConfig.SETTING_URL, settingParams, listener);
            }

        }
    };


    protected void addCommonParams(l params) {
        params.a("app_id", com.mintegral.msdk.base.controller.a_2.d().k());
        // The sign is the MD5 of the two controller values joined in this order.
        params.a("sign", CommonMD5.getMD5(com.mintegral.msdk.base.controller.a_2.d().k()
                + com.mintegral.msdk.base.controller.a_2.d().l()));
        params.a("platform", "1");
        params.a("os_version", Build.VERSION.RELEASE);
        params.a("package_name",
                d.m(context));

        params.a("app_version_name",
                d.i(context));
        params.a("app_version_code",
                "" + d.h(context));
        params.a("orientation",
                "" + d.f(context));
        params.a("model", d.c());
        params.a("brand", d.e());
        params.a("gaid", d.k());
        params.a("mnc", d.b());
        params.a("mcc", com.mintegral.msdk.base.utils.d.a());
        params.a("network_type", "" + d.o(context));
        params.a("language", d.e(context));
        params.a("timezone", d.h());
        params.a("useragent", d.f());
        params.a("sdk_version",
                "MAL_9.11.02");
        params.a("gp_version", d.p(context));
        // The two values are joined with an x between them.
        params.a("screen_size",
                d.k(context) + "x" + d.l(context));
        com.mintegral.msdk.base.common.net.a.d.a(params, context);
    }
}
