// Stand-in for the scene-ad SDK's news list page (SDK not served): the fields its callers read.
package com.obraren.sceneadsdk.news.home.data;

import java.io.Serializable;
import java.util.List;

public class NewsListData implements Serializable {
    private List<NewsItemData> newsList;

    public List<NewsItemData> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsItemData> newsList) {
        this.newsList = newsList;
    }

    public static class NewsItemData implements Serializable {
        private String title;
        private String url;
        private int type;
        private String coverType;
        private List<String> coverUrls;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCoverType() {
            return coverType;
        }

        public void setCoverType(String coverType) {
            this.coverType = coverType;
        }

        public List<String> getCoverUrls() {
            return coverUrls;
        }

        public void setCoverUrls(List<String> coverUrls) {
            this.coverUrls = coverUrls;
        }
    }
}
