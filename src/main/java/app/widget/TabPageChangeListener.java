/*
 * Keeps an AdTabLayout in step with a ViewPager: scrolling moves the tab indicator, and settling
 * on a page selects the matching tab.
 */
package app.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.to.tosdk.widget.AdTabLayout;

public class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final AdTabLayout tabLayout;

    public TabPageChangeListener(AdTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        View indicator = AdTabLayout.getIndicatorView(tabLayout);
        //按滑动位置平移tab指示器
        indicator.setTranslationX((positionOffset + position) * tabLayout.getMeasuredWidth() / AdTabLayout.getAdViews(tabLayout).size());
    }

    @Override
    public void onPageSelected(int position) {
        AdTabLayout.selectTab(tabLayout, position);
    }
}
