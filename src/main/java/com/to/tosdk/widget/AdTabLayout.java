/*
 * Draws a four-slot tab strip, one slot per ad, that stays in step with a ViewPager and shows each
 * slot's icon, name and done mark. onFinishInflate inflates the layout and fills four parallel
 * lists in which index i is the same slot, so every list-based method must run after inflation. A
 * click on a slot moves the pager to that slot's index. setupViewPager attaches a
 * TabPageChangeListener built with this layout and selects slot 0. onMeasure puts the indicator
 * under the centre of the first slot.
 */
package com.to.tosdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.widget.TabPageChangeListener;

import com.bytedance.bdtracker.dzp;
import com.bytedance.bdtracker.dzq;
import com.bytedance.bdtracker.gc;
import com.lib.tosdk.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AdTabLayout extends FrameLayout implements View.OnClickListener {
    /**
     * Index i in adViews, iconViews, nameViews and doneViews refers to the same slot;
     * onFinishInflate adds exactly four entries to each list, in slot order.
     */
    public List<View> adViews = new ArrayList<>();
    public List<ImageView> iconViews = new ArrayList<>();
    public List<TextView> nameViews = new ArrayList<>();
    public List<View> doneViews = new ArrayList<>();

    public View indicatorView;
    public ViewPager viewPager;

    public AdTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public static List<View> getAdViews(AdTabLayout layout) {
        return layout.adViews;
    }

    /**
     * Static form of updateSelection: it selects the slot at position and clears the others.
     */
    public static void selectTab(AdTabLayout layout, int position) {
        layout.updateSelection(position);
    }

    public static View getIndicatorView(AdTabLayout layout) {
        return layout.indicatorView;
    }

    public void showDoneMark(int position) {
        // A position at or past the list size is ignored, for example 4 when there are four marks.
        if (position > doneViews.size() - 1) {
            return;
        }
        doneViews.get(position).setVisibility(VISIBLE);
    }

    public void setAds(List<dzq> coinAdItems) {
        // There must be one item per slot. A null list, or one shorter than adViews, leaves every
        // slot unchanged, and items past the fourth are ignored.
        if (coinAdItems == null || coinAdItems.size() < adViews.size()) {
            return;
        }

        for(int i =0; i < adViews.size(); i++) {
            dzp adData = coinAdItems.get(i);
            // Each slot gets a fresh gc, which receives the slot's ImageView and the item's d()
            // value; the name text is the item's c() value.
            gc loader = new gc();
            loader.b(iconViews.get(i),adData.d());
            nameViews.get(i).setText(adData.c());
        }
    }

    public final void updateSelection(int position) {
        for(View v : adViews) {
            // Selection is by index, so position 2 selects only the third slot, and a position
            // outside 0..3 deselects all of them.
            v.setSelected(adViews.indexOf(v) == position);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The clicked slot's index becomes the pager page, so the slot order must match the page
        // order.
        viewPager.setCurrentItem(adViews.indexOf(v));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The findViewById calls below depend on this inflation, since the child views exist only
        // after it.
        inflate(getContext(), R.layout.to_ad_list_tab_layout,this);
        indicatorView = findViewById(R.id.iv_indicator);
        adViews.add(findViewById(R.id.fl_ad_1));
        adViews.add(findViewById(R.id.fl_ad_2));
        adViews.add(findViewById(R.id.fl_ad_3));
        adViews.add(findViewById(R.id.fl_ad_4));
        iconViews.add((ImageView) findViewById(R.id.iv_ad_icon_1));
        iconViews.add((ImageView) findViewById(R.id.iv_ad_icon_2));
        iconViews.add((ImageView) findViewById(R.id.iv_ad_icon_3));
        iconViews.add((ImageView) findViewById(R.id.iv_ad_icon_4));
        nameViews.add((TextView) findViewById(R.id.tv_ad_name_1));
        nameViews.add((TextView) findViewById(R.id.tv_ad_name_2));
        nameViews.add((TextView) findViewById(R.id.tv_ad_name_3));
        nameViews.add((TextView) findViewById(R.id.tv_ad_name_4));

        doneViews.add(findViewById(R.id.iv_done_1));
        doneViews.add(findViewById(R.id.iv_done_2));
        doneViews.add(findViewById(R.id.iv_done_3));
        doneViews.add(findViewById(R.id.iv_done_4));

        for(View v : adViews) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = getMeasuredWidth();

        // centre of the first tab
        final int offset = (width / (adViews.size() * 2));

        // The left margin puts the indicator's middle on that centre. A width of 1080 with four
        // slots gives 1080 / 8 = 135, so a 40 px indicator gets a margin of 135 - 20 = 115.
        final int indicatorWidth = indicatorView.getMeasuredWidth();
        ((MarginLayoutParams)indicatorView.getLayoutParams()).leftMargin = offset-(indicatorWidth/2);
        indicatorView.requestLayout();

    }

    public void setupViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Selecting slot 0 here means a slot is highlighted before any page change arrives.
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));

        updateSelection(0);
    }
}
