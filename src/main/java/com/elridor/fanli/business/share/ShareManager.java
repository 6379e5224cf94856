/*
 * Holds one pending share request as process-wide state and sends it through the share SDK to a
 * single target platform. A caller first loads content with setShareContentJson or setShareBean,
 * which also take the platform from the bean. It may then override the platform with setShareType
 * and finally calls share2. share2 branches on the bean's content type to a share helper, which
 * builds a ShareAction, lets setPlatform check that the target app is installed, and stops when
 * mAppMissing comes back true. The bean, the raw JSON and the platform code stay in the singleton
 * until replaced.
 */
package com.elridor.fanli.business.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.bytedance.bdtracker.ToastUtils2;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLDecoder;
import java.util.ArrayList;

public class ShareManager {

    /**
     * Created lazily in getInstance; volatile so that no thread sees a half-built instance under
     * double-checked locking.
     */
    private static volatile ShareManager INSTANCE = null;
    private ShareBean mShareBean;
    /**
     * Raw JSON from setShareContentJson. shareText refuses to run while this is empty, so a text
     * share needs it set by an earlier setShareContentJson call, even when the bean came from
     * setShareBean.
     */
    private String mShareContentStr;
    // 默认微信好友
    private int mShareType = 1;
    /**
     * Written by setPlatform and read right after it by each share helper. It is reset on each
     * setPlatform call, so a missing app on one share does not block the next.
     */
    private boolean mAppMissing;

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ShareManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ShareManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * An empty string leaves the previous bean in place, and the platform is then taken again from
     * that old bean.
     */
    public ShareManager setShareContentJson(String shareContentJson) {
        mShareContentStr = shareContentJson;
        if (!TextUtils.isEmpty(mShareContentStr)) {
            mShareBean = JSON.parseObject(mShareContentStr, ShareBean.class);
        }
        if (mShareBean != null) {
            setShareType(mShareBean.getPlatformType());
        }
        return this;
    }

    /**
     * A null bean clears the content but keeps the current platform code.
     */
    public ShareManager setShareBean(ShareBean shareBean) {
        mShareBean = shareBean;
        if (mShareBean != null) {
            setShareType(mShareBean.getPlatformType());
        }
        return this;
    }

    /**
     * Overrides the platform taken from the bean, so it only sticks when called after
     * setShareContentJson or setShareBean. Codes: 0 SINA, 1 WEIXIN, 2 WEIXIN_CIRCLE, 3
     * WEIXIN_FAVORITE, 4 QQ, 5 QZONE.
     */
    public ShareManager setShareType(@ShareType int shareType) {
        mShareType = shareType;
        return this;
    }

    /**
     * Content type 0 goes to text, 1 to image, 2 to web and 4 to an image list. Any other value,
     * such as 3, sends nothing and calls no listener method.
     */
    public void share2(final Activity activity, final UMShareListener umShareListener) {

        if (activity == null || mShareBean == null) {
            Log.e("cpt", "activity 为空或者 ShareBean 为空");
            return;
        }

        if (mShareBean.getContentType() == 0) {//文本
            shareText(activity, umShareListener);
        } else if (mShareBean.getContentType() == 1) {//图片

            // Image sources are tried in order: inline Base64 data first, then a URL, then a ready
            // Bitmap. When all three are empty, nothing is shared.
            if (!TextUtils.isEmpty(mShareBean.getData())) {
                byte[] bitmapArray;
                bitmapArray = Base64.decode(mShareBean.getData(), Base64.DEFAULT);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                // BitmapFactory returns null for bytes it cannot decode. setMediaBitmap then
                // attaches no media, and the share still goes out without an image.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length, options);
                shareBitmap(activity, bitmap, umShareListener);

            } else if (!TextUtils.isEmpty(mShareBean.getUrl())) {
                shareImageUrl(activity, mShareBean.getUrl(), umShareListener);
            } else if (mShareBean.getBitmap() != null) {
                shareBitmap(activity, mShareBean.getBitmap(), umShareListener);
            }
        } else if (mShareBean.getContentType() == 2) {
            //网页
            shareWeb(activity, umShareListener);
        } else if (mShareBean.getContentType() == 4) {
            //图片list
            if (null != mShareBean.getUrlList()) {
                // A null list sends nothing, but an empty list still reaches shareImageList and
                // shares zero images.
                shareImageList(activity, mShareBean.getUrlList(), mShareBean.getTitle(), umShareListener);
            }
        }
    }

    private void shareWeb(Activity activity, UMShareListener umShareListener) {

        if (activity == null || mShareBean == null) {
            Log.e("cpt", "activity为空或者mShareBean为空");
            return;
        }
        ShareAction shareAction = new ShareAction(activity);
        ShareContent shareContent = new ShareContent();
        shareAction.setShareContent(shareContent);
        ShareBean shareBean = mShareBean;
        // The platform is resolved before any media is built, so a missing app returns early
        // without that work.
        setPlatform(activity, shareAction);
        if (mAppMissing) {
            return;
        }

        setWebMedia(activity, shareContent, shareBean);

        UMShareAPI.get(activity).doShare(activity, shareAction, umShareListener);
    }

    private void shareText(Activity activity, UMShareListener umShareListener) {
        if (activity == null || mShareBean == null || TextUtils.isEmpty(mShareContentStr)) {
            Log.e("cpt", "activity为空或者mShareBean为空或者mShareContentStr为空");
            return;
        }

        ShareAction shareAction = new ShareAction(activity);
        ShareBean shareBean = mShareBean;
        // Only the bean's detail field is sent as text; the title and URL are not used here.
        shareAction.withText(shareBean.getDetail());
        setPlatform(activity, shareAction);
        if (mAppMissing) {
            return;
        }
        UMShareAPI.get(activity).doShare(activity, shareAction, umShareListener);
    }

    private void shareBitmap(Activity activity, Bitmap bitmap, UMShareListener umShareListener) {

        if (activity == null) {
            Log.e("cpt", "activity为空");
            return;
        }
        ShareAction shareAction = new ShareAction(activity);
        ShareContent shareContent = new ShareContent();
        shareAction.setShareContent(shareContent);
        setPlatform(activity, shareAction);
        if (mAppMissing) {
            return;
        }

        setMediaBitmap(activity, shareContent, bitmap);

        UMShareAPI.get(activity).doShare(activity, shareAction, umShareListener);
    }


    /**
     * 分享图片列表
     */
    private void shareImageList(Activity activity, ArrayList<String> imgList, String title, UMShareListener mShareListener) {
        if (activity == null) {
            Log.e("cpt", "activity为空");
            return;
        }
        ShareAction shareAction = new ShareAction(activity);
        shareAction.setShareContent(new ShareContent());
        setPlatform(activity, shareAction);
        if (mAppMissing) {
            return;
        }
        // One UMImage per URL in list order, so three URLs yield a three-element media array.
        UMImage[] umImages = new UMImage[imgList.size()];
        for (int i = 0; i < imgList.size(); i++) {
            umImages[i] = new UMImage(activity, imgList.get(i));
        }
        // Uses a fixed caption when the title is empty. Unlike the other helpers, this path sends
        // through ShareAction.share with the listener as callback rather than through
        // UMShareAPI.doShare.
        shareAction.withMedias(umImages)
                .withText(TextUtils.isEmpty(title) ? "小麦粒分享" : title)
                .setCallback(mShareListener)
                .share();

    }

    private void shareImageUrl(Activity activity, String url, UMShareListener umShareListener) {

        if (activity == null) {
            Log.e("cpt", "activity为空");
            return;
        }

        ShareAction shareAction = new ShareAction(activity);
        ShareContent shareContent = new ShareContent();
        shareAction.setShareContent(shareContent);
        setPlatform(activity, shareAction);
        if (mAppMissing) {
            return;
        }

        setMediaUrl(activity, shareContent, url);

        UMShareAPI.get(activity).doShare(activity, shareAction, umShareListener);
    }

    private void setMediaUrl(Activity activity, ShareContent shareContent, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The same URL serves as both the full image and its thumbnail. An empty URL leaves the
        // content without media.
        UMImage image = new UMImage(activity, url);
        shareContent.mMedia = image;
        UMImage thumb = new UMImage(activity, url);
        image.setThumb(thumb);
    }

    private void setMediaBitmap(Activity activity, ShareContent shareContent, Bitmap bitmap) {
        // A recycled bitmap can no longer be drawn, so it is skipped the same way as null and the
        // share goes out without media.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        UMImage image = new UMImage(activity, bitmap);
        shareContent.mMedia = image;
        UMImage thumb = new UMImage(activity, bitmap);
        image.setThumb(thumb);
    }

    private void setMediaImageList(Activity activity, String title, ShareContent shareContent, ArrayList<String> urlList) {
        if (null == urlList || urlList.size() == 0) {
            return;
        }

        // Puts every URL into mMedias, and the title (or the fixed caption when it is empty) into
        // mText. A null or empty list leaves the content as it was.
        UMImage[] mediaList = new UMImage[urlList.size()];
        for (int i = 0; i < urlList.size(); i++) {
            mediaList[i] = new UMImage(activity, urlList.get(i));
        }
        shareContent.mMedias = mediaList;
        shareContent.mText = TextUtils.isEmpty(title) ? "小麦粒分享" : title;
    }

    private void setWebMedia(Activity activity, ShareContent shareContent, ShareBean shareBean) {

        String url = null;
        try {
            // If decoding throws, url stays null and UMWeb receives that null. Otherwise percent
            // escapes are undone, so a%2Fb becomes a/b.
            url = URLDecoder.decode(shareBean.getUrl(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(shareBean.getTitle());//标题
        web.setDescription(shareBean.getDetail());//描述
        // A thumbnail is attached only when the bean names one; otherwise the web card carries
        // just a title and a description.
        if (!TextUtils.isEmpty(shareBean.getThumbUrl())) {
            UMImage image = new UMImage(activity, shareBean.getThumbUrl());
            web.setThumb(image);  //缩略图
        }
        shareContent.mMedia = web;
    }

    private void setPlatform(Activity context, ShareAction shareAction) {
        // A null context returns before the flag reset below, so mAppMissing keeps its value from
        // the previous call.
        if (context == null) {
            return;
        }
        mAppMissing = false;
        // When the target app is missing, a message is shown and no platform is set, and callers
        // then stop without sharing.
        switch (mShareType) {
            case 5: // QQ空间
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QZONE)) {
                    shareAction.setPlatform(SHARE_MEDIA.QZONE);
                } else {
                    ToastUtils2.showToast(context, "QQ客户端没有安装");
                    mAppMissing = true;
                }
                break;
            case 4: // QQ好友
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ)) {
                    shareAction.setPlatform(SHARE_MEDIA.QQ);
                } else {
                    ToastUtils2.showToast(context, "QQ客户端没有安装");
                    mAppMissing = true;
                }
                break;
            case 1: // 微信好友
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN)) {
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtils2.showToast(context, "微信客户端没有安装");
                    mAppMissing = true;
                }
                break;
            case 2: // 微信朋友圈
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastUtils2.showToast(context, "微信客户端没有安装");
                    mAppMissing = true;
                }
                break;
            case 3: // 微信收藏
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE);
                } else {
                    ToastUtils2.showToast(context, "微信客户端没有安装");
                    mAppMissing = true;
                }
                break;
            case 0: // 新浪微博
                if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.SINA)) {
                    shareAction.setPlatform(SHARE_MEDIA.SINA);
                } else {
                    ToastUtils2.showToast(context, "微博客户端没有安装");
                    mAppMissing = true;
                }
                break;
            // An unlisted code sets no platform and leaves mAppMissing false, so the caller still
            // goes on to share with no platform chosen.
            default:
                break;
        }
    }


    /**
     * 获取当前分享的平台类型
     */
    private String getShareTypeName() {
        // Starts from the QZONE label, so type 5 and any code without a case return it.
        String shareName = "QQ空间";
        switch (mShareType) {
            case 1:
                shareName = "微信";
                break;
            case 2:
                shareName = "朋友圈";
                break;
            case 0:
                shareName = "微博";
                break;
            case 4:
                shareName = "QQ";
                break;
            default:
                break;
        }
        return shareName;
    }


    public void release() {

    }

    /**
     * Source-only marker for parameters that take the platform codes handled in setPlatform. It
     * declares no members and checks no value.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {
    }
}
