// Stand-in for the Umeng share / WeChat sign-in SDK (not served): shared media with its thumbnail.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    protected UMImage thumb;

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
