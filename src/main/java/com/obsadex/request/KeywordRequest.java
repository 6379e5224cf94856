/*
 * Sends a keyword request built from a query, its value, user tags, keywords and filters.
 * requestKeywords stores the five inputs and runs requestTask. The task packs them into one JSON
 * object, puts the encoded form in clever next to the common fields and is_clever, then wraps the
 * whole encoded set as the single p field of settingParams. On the finished status, message 1 is
 * posted, so BaseRequest posts settingParams to the setting URL with the listener.
 */
package com.obsadex.request;

import android.content.Context;
import android.text.TextUtils;

import com.obsadex.core.AlphabRegistry;
import com.obsadex.net.RequestEncoder;
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.base.common.net.l;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关键字请求，调用reqeust关键字数据获取
 * 通过{@link #setListener(RequestCallback)} 获取关键字数据
 */
public final class KeywordRequest extends BaseRequest {
    private String query;
    private String queryValue;
    private List<String> userTags;
    private String keywords;
    private String filters;


    /**
     * The handler reads this when it sends the request, so it has to be set before the task
     * finishes for the response to reach it.
     */
    public final void setListener(RequestCallback l) {
        this.listener = l;
    }


    public KeywordRequest(Context context) {
        super(context);
    }

    private l cleverParams = new l();

    private com.mintegral.msdk.base.common.e.a_2 requestTask = new com.mintegral.msdk.base.common.e.a_2() {
        @Override
        public final void a() {
            try {
                String p = query;
                String v = queryValue;
                List<String> ul = userTags;
                String kw = keywords;
                String fl = filters;

                // A null or empty query and value become empty strings, so the p and v keys are
                // always present.
                if (TextUtils.isEmpty(v)) {
                    v = "";
                }

                if (TextUtils.isEmpty(p)) {
                    p = "";
                }

                JSONArray clevers = new JSONArray();
                JSONObject firstObj = new JSONObject();
                try {
                    firstObj.put("p", p);
                    firstObj.put("v", v);
                    JSONArray ulJa = new JSONArray();
                    // A null tag list gives an empty ul array.
                    if (ul != null && ul.size() >= 0) {
                        for (int i = 0; i < ul.size(); i++) {
                            ulJa.put(ul.get(i));
                        }
                    }
                    firstObj.put("ul", ulJa);
                    // JSONObject.put removes the key for a null value, so a null kw or fl leaves
                    // that key out.
                    firstObj.put("kw", kw);
                    firstObj.put("fl", fl);
                } catch (Throwable e) {
                    if (MIntegralConstans.DEBUG) {
                        e.printStackTrace();
                    }
                }
                clevers.put(firstObj);

                String cleverString = com.mintegral.msdk.base.utils.b_2.b(clevers.toString());
                // Made new on each run, so fields from an earlier request do not carry over.
                cleverParams = new l();
                if (cleverParams != null) {
                    // Without a context, clever is left out, but the common fields are still
                    // added.
                    if (context != null) {
                        cleverParams.a("clever", cleverString);
                    }
                }
                addCommonParams(cleverParams);
            } catch (Throwable e) {
                if (MIntegralConstans.DEBUG)
                    e.printStackTrace();
            }
            String cleverData = cleverParams != null ? RequestEncoder
                    .encode(cleverParams.b()) : "";
            // The whole encoded parameter set travels as the single field p.
            settingParams = new l();
            settingParams.a("p", cleverData);
        }

        @Override
        public final void b() {
        }
    };

    /**
     * 请求搜索文本获取custom key words
     *
     * @param query 要搜索的文本
     * @param v     query对应的value
     */
    public final void requestKeywords(String query, String v, List<String> ul, String kw, String fl) {
        // The inputs are stored in fields rather than passed to the task, which reads them when it
        // runs.
        this.query = query;
        this.queryValue = v;
        this.userTags = ul;
        this.keywords = kw;
        this.filters = fl;

        AlphabRegistry.getInstance(context).getTaskRunner().a(requestTask,
                new com.mintegral.msdk.base.common.e.a_2.b_2() {
                    @Override
                    public final void a(int status) {
                        if (status == com.mintegral.msdk.base.common.e.a_2.a_3.e) {
                            if (context != null && handler != null) {
                                // Only the finished status posts the setting message; any other
                                // status does nothing.
                                handler.sendEmptyMessage(settingMessageId);
                            }
                        }

                    }
                });

    }


    @Override
    protected final void addCommonParams(l params) {
        super.addCommonParams(params);

        params.a("is_clever", com.mintegral.msdk.base.common.a_2.s);

    }
}
