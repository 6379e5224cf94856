/*
 * Data holder for one mall module: its header info, its list of entrance items, and a page title
 * used for reporting. isItemEmpty guards the list, and mergeStatiscsData stamps the title and each
 * item's position.
 */
package com.elridor.fanli.business.net.bean.tab;

import java.util.List;

public class MallModuleBean {
    private MallModuleInfo mallModule;

    private List<MallEntranceItem> mallEntranceItems;

    public MallModuleInfo getMallModule() {
        return mallModule;
    }

    public void setMallModule(MallModuleInfo mallModule) {
        this.mallModule = mallModule;
    }

    public List<MallEntranceItem> getMallEntranceItems() {
        return mallEntranceItems;
    }

    public void setMallEntranceItems(List<MallEntranceItem> mallEntranceItems) {
        this.mallEntranceItems = mallEntranceItems;
    }

    public boolean isItemEmpty() {
        if (mallEntranceItems == null || mallEntranceItems.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }
    private String mPageTitle;
    /**
     * 将数据报表的一些信息合并进来
     */
    public void mergeStatiscsData(String pageName) {
        mPageTitle = pageName;
        if (!isItemEmpty()) {
            // Positions are 1-based in list order, so three items get 1, 2 and 3. A null or empty
            // list is left untouched.
            for (int i = 0; i < mallEntranceItems.size(); i++) {
                mallEntranceItems.get(i).setPosition(i + 1);
            }
        }
    }
    public String getPageTitle() {
        return mPageTitle;
    }

    public void setPageTitle(String pageTitle) {
        mPageTitle = pageTitle;
    }
}
