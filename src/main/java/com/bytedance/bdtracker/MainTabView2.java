/*
 * Receives the tab list, or null after a failed load, together with the presenter's from-cache
 * flag.
 */
package com.bytedance.bdtracker;

import com.elridor.fanli.module.main.bean.MainTabBean;

import java.util.List;

public interface MainTabView2 {

    void showTabs(List<MainTabBean> tabs, boolean fromCache);
}
