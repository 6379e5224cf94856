/*
 * Prompts the user to turn on notifications in a fixed-size, non-cancelable dialog that holds a
 * two-page pager and two indicator dots. initViews inflates both pages, attaches the page
 * listener, sets up the dots and then jumps to the second page, and each page selection lights the
 * second dot and restarts a one-shot GIF. The settings button opens the system notification
 * settings and the close button dismisses, each after logging an analytics click.
 */
package com.obraren.jdd.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.bdtracker.NotificationUtils;
import com.bytedance.bdtracker.AnalyticsTracker;
import com.bytedance.bdtracker.CommonUtils2;
import com.elridor.fanli.R;
import com.obraren.jdd.adapter.CategoryViewPagerAdapter;
import com.obraren.jdd.base.BaseDialog;
import com.obraren.jdd.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class NotificationPromptDialog extends BaseDialog {
    public static void showNotificationPrompt(final FragmentActivity activity) {
        NotificationPromptDialog dialog = new NotificationPromptDialog();
        dialog.setCancelable(false);
        dialog.show(activity.getSupportFragmentManager(), dialog.getDialogName());

        AnalyticsTracker.trackPosShow("消息推送弹窗");
    }

    @Override
    public void onResume() {
        // On every resume, before the base class runs, sizes the window to 300 by 350 dp,
        // converted to pixels by CommonUtils2.dpToPx.
        getDialog().getWindow().setLayout(CommonUtils2.dpToPx(300.0F), CommonUtils2.dpToPx(350.0F));

        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_notification_prompt;
    }

    private List<View> pageViews;
    private GifImageView gifImage;
    private CategoryViewPagerAdapter pagerAdapter;
    private ImageView[] dotViews;
    private NoScrollViewPager viewPager;

    @Override
    public void initViews(View view) {
        bindClickListener(R.id.dialog_notification_prompt_close);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        pageViews = new ArrayList<>(2);

        viewPager = (NoScrollViewPager) findView(R.id.dialog_notification_prompt_viewpager);
        // Without the pager the method stops here, leaving gifImage, the adapter and the dots
        // unset.
        if (viewPager == null) {
            return;
        }

        View view1 = LayoutInflater.from(getContext()).inflate(R.layout.dialog_notification_prompt_1, (ViewGroup) view, false);
        pageViews.add(view1);

        // view1 is passed only to supply layout params; attachToRoot is false, so view2 is not
        // added to it.
        View view2 = LayoutInflater.from(getContext()).inflate(R.layout.dialog_notification_prompt_2, (ViewGroup) view1, false);
        // This button lives in the inflated page rather than the dialog root, so its listener is
        // set on that view directly.
        view2.findViewById(R.id.notification_prompt_gosetting).setOnClickListener(this);
        gifImage = view2.findViewById(R.id.notification_prompt_gif);
        pageViews.add(view2);

        pagerAdapter = new CategoryViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires for any selected position, and each time it marks the second dot and
                // reloads the GIF.
                setDotsEnabled(false, true);
                loadGif();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The dots must exist before setCurrentItem, because moving from page 0 to page 1
        // dispatches onPageSelected, which reads dotViews.
        initDots();
        viewPager.setCurrentItem(1, false);
    }

    private void setDotsEnabled(boolean firstEnabled, boolean secondEnabled) {
        // Returns without change if either dot id was missing from the layout.
        if (dotViews[0] == null || dotViews[1] == null) {
            return;
        }

        dotViews[0].setEnabled(firstEnabled);
        dotViews[1].setEnabled(secondEnabled);
    }

    private void loadGif() {
        if (gifImage == null) {
            return;
        }

        try {
            // A new drawable on each call restarts the animation, and a loop count of 1 plays it
            // once. Any load failure is printed and leaves the current image in place.
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.gif_notification_prompt_gif);
            gifDrawable.setLoopCount(1);
            gifImage.setImageDrawable(gifDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDots() {
        dotViews = new ImageView[2];
        dotViews[0] = (ImageView) findView(R.id.dialog_notification_prompt_dot_1);
        dotViews[1] = (ImageView) findView(R.id.dialog_notification_prompt_dot_2);
        setDotsEnabled(true, false);
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.notification_prompt_gosetting) {
            AnalyticsTracker.trackAppClick("推送消息弹框", "立即开启");
            // With no host activity the click is still logged, but the dialog stays open.
            if (getActivity() == null) {
                return;
            }

            NotificationUtils.openNotificationSettings((Activity) getActivity());
            dismiss();
        }

        if (id == R.id.dialog_notification_prompt_close) {
            AnalyticsTracker.trackAppClick("推送消息弹框", "关闭");
            dismiss();
        }
    }
}
