/*
 * Models a gift banner with a list of candidate apps, each a BannerAppData that adds a package
 * name and an end time to the shared GiftDataInfo fields. getShowApp walks that list in order and
 * returns the first app that is not installed and still within its time window, so list order sets
 * priority. Both types build equality on GiftDataInfo's comparison plus their own fields, while
 * hashCode is inherited and covers only the base fields.
 */
package com.quavafen.gift;

import android.content.Context;

import com.bytedance.bdtracker.AppInstallChecker;
import java.util.Objects;

import java.util.List;

public class CommonBannerInfo extends GiftDataInfo {
    private List<BannerAppData> recommendApps;

    public List<BannerAppData> getRecomendApps() {
        return recommendApps;
    }

    public void setRecomendApps(List<BannerAppData> list) {
        recommendApps = list;
    }

    // First app that is not installed yet and whose end time (0 = never) has not passed
    public BannerAppData getShowApp(Context context) {
        // A null list, or one where every app is installed or expired, yields null; an end time of
        // 1000 against a current time of 2000 skips the entry, while 0 keeps it.
        if (recommendApps != null) {
            for (BannerAppData data : recommendApps) {
                if (!AppInstallChecker.isPackageInstalled(context, data.getPkgName())
                        && (System.currentTimeMillis() < data.getEndTime() || data.getEndTime() == 0L)) {
                    return data;
                }
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        // Against a GiftDataInfo that is not a CommonBannerInfo, only the base image URL, launch
        // URL and show type are compared.
        if (o instanceof CommonBannerInfo)
            return Objects.equals(recommendApps, ((CommonBannerInfo) o).recommendApps) && super.equals(o);
        else
            return super.equals(o);
    }

    @Override
    public String toString() {
        return super.toString() + " mRecomendApps = " + recommendApps;
    }

    public static class BannerAppData extends GiftDataInfo {
        private String pkgName;
        /**
         * Compared with System.currentTimeMillis in getShowApp, so it holds epoch milliseconds; 0
         * means no end.
         */
        private long endTime;
        private String name;
        private String content;

        public String getPkgName() {
            return pkgName;
        }

        public void setPkgName(String str) {
            pkgName = str;
        }

        public long getEndTime() {
            return this.endTime;
        }

        public void setEndTime(long l) {
            this.endTime = l;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof BannerAppData) {
                // name and content are left out, so two entries that differ only there are equal.
                return Objects.equals(pkgName, ((BannerAppData) o).pkgName) && this.endTime == ((BannerAppData) o)
                        .endTime && super.equals(o);
            }
            return super.equals(o);
        }

        @Override
        public String toString() {
            return super.toString() + " mPkgName = " + pkgName + " mEndTime = " + endTime;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String str) {
            this.name = str;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String str) {
            content = str;
        }
    }
}
