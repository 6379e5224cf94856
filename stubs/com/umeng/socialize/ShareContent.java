// Stand-in for the Umeng share / WeChat sign-in SDK (not served): what a share sends.
package com.umeng.socialize;

import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;

public class ShareContent {
    public String mText;
    public BaseMediaObject mMedia;
    public UMImage[] mMedias;
}
