/*
 * Adapts an ad item into app data: it copies the title, package name and icon URL, and reports the
 * item's source name as the provider name.
 */
package com.bytedance.bdtracker;

/**
 * 描述：广告的app信息
 */

public class AdAppData extends BaseAppData<BaseAdItem<?>> {

    private String channel;


    public AdAppData(BaseAdItem<?> data) {
        super(data);

        // A null item leaves every field null, including the provider name.
        if (data != null) {
            this.appName = data.getTitle();

            this.packageName = data.getPackageName();

            this.iconUrl = data.getIconUrl();

            this.channel = data.getSourceName();

        }
    }

    @Override
    public String getProviderName() {
        return channel;
    }
}
