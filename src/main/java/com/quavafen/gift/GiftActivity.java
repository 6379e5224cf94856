/*
 * Shows a full-screen carousel of gift images, routed at "/page/gift". onCreate builds the views
 * and a load callback, then loadGifts takes a list from the intent when one is there and also asks
 * GiftDataLoader for gifts by entry type. Loader results reach the callback, move to the UI thread
 * and go to showGifts, which adds one image per item to GiftContainer and snaps to startIndex; a
 * failed load closes the screen. onDestroy nulls the callback and cancels the loader, and the
 * isDetached check then makes late results do nothing.
 */
package com.quavafen.gift;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.elridor.fanli.R;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.b.c;
import com.nostra13.universalimageloader.core.b.d;
import com.nostra13.universalimageloader.core.c_2;
import com.nostra13.universalimageloader.core.d_2;
import com.quavafen.base.activity.BaseActivity;
import com.quavafen.launch.IntentLauncher;
import com.quavafen.tools.display.DimenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@Route(path = "/page/gift")
public class GiftActivity extends BaseActivity {

    public static final String EXTRA_START_INDEX = "start_index";
    public static final String EXTRA_DATA_LIST = "data_list";
    public static final String EXTRA_GIFT_TYPE = "gift_type";

    private GiftContainer giftContainer;
    private GiftDataLoader loader = new GiftDataLoader();
    private GiftDataLoader.LoadCallback dataListener;
    private ProgressBar progressBar;
    private LinearLayout emptyLayout;
    /**
     * Built once and shared by every image that showGifts loads.
     */
    private final c_2 displayOptions = new c_2.a_2().d(true).
            a(new d(DimenUtils.dp2px(4.0F)) {

                @Override
                public void a(Bitmap bitmap, com.nostra13.universalimageloader.core.c.a_2 aVar, LoadedFrom loadedFrom) {
                    super.a(bitmap, aVar, loadedFrom);
                    c.a(aVar.d(), 500);
                }

            }).d();
    /**
     * -1 marks that no entry type came through routing; it must stay declared above entryType,
     * whose initializer reads it.
     */
    private int defaultEntryType = -1;

    /**
     * Both fields may be overwritten from intent extras of the same names by
     * GiftActivity$$ARouter$$Autowired.
     */
    @Autowired(name = "startIndex")
    public int startIndex = 0;
    @Autowired(name = "entryType")
    public int entryType = defaultEntryType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        setContentView(R.layout.carlife_gift_container_layout);
        createListener();
        giftContainer = (GiftContainer) findViewById(R.id.gift_container);
        progressBar = (ProgressBar) findViewById(R.id.gift_progressbar);
        emptyLayout = (LinearLayout) findViewById(R.id.gift_show_empty_layout);
        loadGifts();
    }

    /**
     * Both close ids finish the activity; any other view id does nothing.
     */
    public void finishActivity(View v) {
        switch (v.getId()) {
            case R.id.gift_close_fl:
                finish();
                break;
            case R.id.gift_close_bt:
                finish();
                break;
        }
    }

    private void createListener() {
        dataListener = new GiftDataLoader.LoadCallback() {

            @Override
            public void onGiftsLoaded(final ArrayList<CommonBannerInfo> data) {
                // Once onDestroy has cleared dataListener, loader results are dropped instead of
                // reaching views that were released.
                if (!isDetached()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showGifts(data);
                        }

                    });
                }
            }

            @Override
            public void onLoadFailed() {
                if (!isDetached()) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            finish();
                        }

                    });
                }
            }

        };
    }

    /**
     * Depends on dataListener alone, so it turns true only after onDestroy has run.
     */
    private boolean isDetached() {
        if (dataListener == null) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private void loadGifts() {
        // entryType still at -1 means no routed entry type, so the plain extras are read: a start
        // index, then either a ready list to show now or a gift type defaulting to 12.
        if (entryType == defaultEntryType) {
            Intent intent = getIntent();
            if (intent != null) {
                startIndex = intent.getIntExtra(EXTRA_START_INDEX, 0);
                ArrayList<CommonBannerInfo> data =
                        (ArrayList<CommonBannerInfo>) intent.getSerializableExtra(EXTRA_DATA_LIST);
                if (data != null) {
                    showGifts(data);
                } else {
                    entryType = intent.getIntExtra(EXTRA_GIFT_TYPE, 12);
                }
            }
        }
        // The load is requested on every path, including after a list from the intent was shown;
        // in that case entryType is still -1 here.
        if (loader != null) {
            WeakReference<GiftDataLoader.LoadCallback> listener =
                    new WeakReference<GiftDataLoader.LoadCallback>(dataListener);
            loader.load(entryType, listener.get());
        }
    }

    private void showGifts(ArrayList<CommonBannerInfo> data) {
        // Hiding the spinner comes first so that a null or empty result still clears it before the
        // empty layout appears.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (data == null || data.size() == 0) {
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (giftContainer != null) {
            for (GiftDataInfo dataInfo : data) {
                ImageView imageView = new ImageView(GiftActivity.this);
                d_2.a().a(dataInfo.getImageUrl(), imageView, displayOptions);
                giftContainer.addView(imageView);
                final String launchUrl = dataInfo.getLaunchUrl();
                // Items with an empty launch URL get no click listener, so tapping them does
                // nothing.
                if (!TextUtils.isEmpty(launchUrl)) {
                    imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            IntentLauncher.launch(getApplicationContext(), launchUrl);
                            GiftActivity.this.finish();
                        }
                    });
                }
            }
            // startIndex is not checked against the item count here; GiftContainer's scrollTo
            // clamps the resulting scroll.
            giftContainer.snapToPage(startIndex);

        }
    }

    @Override
    public void finish() {
        super.finish();
        // Repeats the fade used on entry, so every way of closing, including a failed load, fades
        // out.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    protected void onDestroy() {
        // Cleared first so any loader callback still in flight sees isDetached() as true.
        dataListener = null;
        if (loader != null) {
            loader.cancel();
            loader = null;
        }
        progressBar = null;
        emptyLayout = null;
        giftContainer = null;
        super.onDestroy();
    }
}
