/*
 * Loads feed ads through the ad SDK into a queue and binds the head of the queue into an inflated
 * layout placed inside a caller's container. preload and loadAndShowAd both go through loadAd. The
 * load callback replaces the queue and, for loadAndShowAd, calls showAd, which inflates the views
 * once and hands off to bindAd. Each bind consumes one ad and starts another preload. The
 * container, slot name and tag are shared state: the show calls set them, the load callback reads
 * them, and dismissAd clears them along with the views.
 */
package com.bytedance.bdtracker;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.R;

import java.util.ArrayList;
import java.util.List;

public class FeedAdView {
    private String codeId;

    private ViewGroup container;
    private String slotName;
    private String slotTag;
    private View rootView;
    private ImageView imageView;
    private ImageView logoView;
    private TextView titleView;
    private TextView descView;
    private ViewGroup contentLayout;

    private TTAdNative adNative;

    private AdSlot adSlot;
    /**
     * Queue of loaded ads. The load callback replaces its contents, and bindAd takes one from the
     * front per show.
     */
    private List<TTFeedAd> feedAds = new ArrayList<>();

    public FeedAdView(String codeId) {
        this.codeId = codeId;
    }

    /**
     * 加载广告并展示
     */
    public void loadAndShowAd(ViewGroup adContainer, String name, String slotTag) {
        Log.d("gamesdk_ttFeedAd", "loadAndShowAd mCodeId:" + codeId);
        this.container = adContainer;
        this.slotName = name;
        this.slotTag = slotTag;
        loadAd(true);
    }

    /**
     * 预加载广告
     */
    public void preload() {
        loadAd(false);
    }

    /**
     * The slot and the native loader are built on the first call and then reused. If creating the
     * loader throws, this load is skipped and creation is retried on the next call. With show
     * true, the loaded ads are shown only if a container is set when the callback runs.
     */
    public void loadAd(boolean show) {
        Log.d("gamesdk_ttFeedAd", "loadAd mCodeId:" + codeId);
        if (adSlot == null) {
            adSlot = new com.bytedance.sdk.openadsdk.AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(600, 150)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3)  //奖励的数量
                    .setAdCount(1)  //请求广告数量
                    .setUserID("user123")//用户id
                    .build();
        }
        if (adNative == null) {
            try {
                //创建TTAdNative对象
                adNative = TTAdSdk.getAdManager().createAdNative(AppContextHolder.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (adNative == null) {
            return;
        }
        //请求广告
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.d("gamesdk_ttFeedAd", "loadAd onError code: " + code + " message: " + message);
                reportAdEvent((byte) 21);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // An empty result leaves the previous queue as it was.
                if (ads.isEmpty()) {
                    return;
                }

                for (TTNativeAd ad : ads) {
                    Log.d("gamesdk_ttFeedAd", "loadAd onNativeAdLoad imageMode: " + ad.getImageMode()
                            + " title:" + ad.getTitle() + " desc: " + ad.getDescription());
                }
                // The new batch replaces the queue rather than being appended, so older unshown
                // ads are dropped.
                feedAds.clear();
                feedAds.addAll(ads);

                if (show && container != null) {
                    showAd(container, slotName, slotTag);
                }
            }
        });
    }


    /**
     * 展示广告，判断广告拉取状态然后展示广告
     */
    public boolean showAd(ViewGroup adContainer, String name, String slotTag) {
        // Container and slot info are stored first, so a later load callback or dismiss works on
        // this container.
        this.container = adContainer;
        this.slotName = name;
        this.slotTag = slotTag;

        // Views are inflated only while rootView is null. After dismissAd nulls it, the next show
        // inflates a fresh layout from the new container's context.
        if (rootView == null) {
            initViews();
        }
        return bindAd();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        rootView = inflater.inflate(R.layout.cmgame_sdk_feed_ad_item, null, false);
        imageView = rootView.findViewById(R.id.cmgame_sdk_flow_ad_image);
        logoView = rootView.findViewById(R.id.cmgame_sdk_ad_logo);
        titleView = rootView.findViewById(R.id.cmgame_sdk_ad_title);
        descView = rootView.findViewById(R.id.cmgame_sdk_ad_desc);
        contentLayout = rootView.findViewById(R.id.cmgame_sdk_content_layout);
    }

    /**
     * When the queue is empty, this hides the container, starts a preload so the next show has an
     * ad, and returns false.
     */
    private boolean bindAd() {
        if (feedAds.isEmpty()) {
            Log.i("gamesdk_ttFeedAd", "bindAd error ad is empty and mCodeId: " + codeId);
            container.setVisibility(View.GONE);
            preload();
            return false;
        }
        try {
            // Taking and removing the head consumes the ad, so a bind that fails below still drops
            // it from the queue.
            TTFeedAd ad = feedAds.get(0);
            feedAds.remove(0);

            List<TTImage> imageList = null;
            if (ad != null) {
                imageList = ad.getImageList();
                if (imageList != null && !imageList.isEmpty()) {
                    // The image is loaded only when the first image has a non-empty URL; otherwise
                    // the image view keeps its current content.
                    if (!TextUtils.isEmpty(imageList.get(0).getImageUrl())) {
                        ImageLoader5.loadImage(AppContextHolder.getContext(), imageList.get(0).getImageUrl(), imageView);
                    }
                }
            }
            descView.setText(ad.getDescription());
            titleView.setText(ad.getTitle());
            logoView.setImageBitmap(ad.getAdLogo());

            final List<View> clickViews = new ArrayList<>();
            clickViews.add(imageView);

            rootView.setVisibility(View.VISIBLE);
            // Removing before adding means a rebind into the same container does not add the root
            // twice.
            container.removeView(rootView);
            container.addView(rootView);
            container.setVisibility(View.VISIBLE);

            // The content layout is the tracked area, and only the image view is registered, as
            // both click and creative-click target. The listener reports event 2 for either kind
            // of click and event 1 on show.
            ad.registerViewForInteraction(contentLayout, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                    Log.d("gamesdk_ttFeedAd", "onAdClicked and mCodeId: " + codeId);
                    reportAdEvent((byte) 2);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                    Log.d("gamesdk_ttFeedAd", "onAdCreativeClick and mCodeId: " + codeId);
                    reportAdEvent((byte) 2);
                }

                @Override
                public void onAdShow(TTNativeAd ttNativeAd) {
                    Log.d("gamesdk_ttFeedAd", "onAdShow and mCodeId: " + codeId);
                    reportAdEvent((byte) 1);
                }
            });

            Log.d("gamesdk_ttFeedAd", "bindAd"
                    + " and type: " + ad.getInteractionType()
                    + " title: " + ad.getTitle()
                    + " desc: " + ad.getDescription()
                    + " url: " + (imageList != null && !imageList.isEmpty() ? imageList.get(0).getImageUrl() : null));
            // A successful bind immediately preloads, so every shown ad is followed by a fresh
            // request.
            preload();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            container.setVisibility(View.GONE);
            Log.e("gamesdk_ttFeedAd", "bindAd error and mCodeId: " + codeId + " message: " + e.getMessage());
            return false;
        }
    }

    /**
     * 移除广告
     */
    public void dismissAd() {
        // Acts only when a view was inflated. Because container is nulled here, a pending
        // loadAndShowAd callback will not auto-show until a show call sets a container again.
        if (rootView != null) {
            Log.d("gamesdk_ttFeedAd", "dismissAd");
            rootView.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            container.removeView(rootView);
            contentLayout = null;
            imageView = null;
            titleView = null;
            descView = null;
            container = null;
            rootView = null;
        }
    }


    /**
     * Reports each event with this view's code id and fixed slot labels, using a new reporter per
     * event.
     */
    private void reportAdEvent(byte event) {
        AdStatReporter reporter = new AdStatReporter();
        reporter.report("", codeId, "", event,
                "游戏退出信息流", "", "信息流",
                "今日头条");
    }
}
