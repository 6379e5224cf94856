// Stand-in for the Tuia ad SDK's page-callback interface (not served): what its bridge handlers
// hand the host, with the type of the web view the page runs in.
package com.pririlor.ad_base.jsbridgeimpl.interfaces;

import org.json.JSONObject;

public interface H5CallBack {
    void modalClose(int webViewType, JSONObject data);

    void modalShow(int webViewType, JSONObject data);

    void jump2Land(int webViewType, JSONObject data);

    void changeActivity(int webViewType, JSONObject data);

    void initRewardWebView(int webViewType, JSONObject data);
}
