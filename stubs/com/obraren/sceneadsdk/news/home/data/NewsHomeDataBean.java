// Stand-in for the scene-ad SDK's news home data (SDK not served): the fields its callers read.
package com.obraren.sceneadsdk.news.home.data;

import java.io.Serializable;
import java.util.List;

public class NewsHomeDataBean implements Serializable {
    private int everydayTotalAdCount;
    private int todayTotal;
    private int fakeLoadingRate;
    private String type;
    /** The news categories (navigation tabs) of the home page. */
    private List<Navigation> navigations;

    public int getEverydayTotalAdCount() {
        return everydayTotalAdCount;
    }

    public void setEverydayTotalAdCount(int everydayTotalAdCount) {
        this.everydayTotalAdCount = everydayTotalAdCount;
    }

    public int getTodayTotal() {
        return todayTotal;
    }

    public void setTodayTotal(int todayTotal) {
        this.todayTotal = todayTotal;
    }

    public int getFakeLoadingRate() {
        return fakeLoadingRate;
    }

    public void setFakeLoadingRate(int fakeLoadingRate) {
        this.fakeLoadingRate = fakeLoadingRate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Navigation> getNavigations() {
        return navigations;
    }

    public void setNavigations(List<Navigation> navigations) {
        this.navigations = navigations;
    }

    public static class Navigation implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
