package com.bytedance.bdtracker;

import java.io.Serializable;
import java.util.List;

/**
 * 广告位列表数据（发现页轮播）
 */
public class AdListResponse implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private List<AdItem> list;

        public List<AdItem> getList() {
            return list;
        }

        /**
         * 一个广告：targetType 1 打开链接 action，2 执行应用内动作 action，3 上报到 apiUrl
         */
        public static class AdItem implements Serializable {
            private long adId;
            private String positionId;
            private String title;
            private boolean visible;
            private boolean clickable;
            private int targetType;
            private String action;
            private String apiUrl;
            private int extra;

            public long getAdId() {
                return adId;
            }

            public String getPositionId() {
                return positionId;
            }

            public String getTitle() {
                return title;
            }

            public boolean isVisible() {
                return visible;
            }

            public boolean isClickable() {
                return clickable;
            }

            public int getTargetType() {
                return targetType;
            }

            public String getAction() {
                return action;
            }

            public String getApiUrl() {
                return apiUrl;
            }

            public int getExtra() {
                return extra;
            }
        }
    }
}
