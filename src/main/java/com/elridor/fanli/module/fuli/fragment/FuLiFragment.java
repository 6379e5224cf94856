package com.elridor.fanli.module.fuli.fragment;

import com.elridor.fanli.business.web.SceneSdkWebFragment;

/**
 * The welfare tab (ids 0 and 4): the sign-in / task web page named by the tab's url
 * (scenead_frontend_service pages such as funid=20), shown like every web tab.
 */
public class FuLiFragment extends SceneSdkWebFragment {
}
