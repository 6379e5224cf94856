/*
 * Runs a four-page onboarding pager whose dot indicator and start button follow the selected page.
 * onCreateView attaches this fragment as the pager's page-change listener, highlights dot 0 and
 * leaves the start button unclickable. onPageSelected recolors and rescales the dots. On the last
 * page it also fades the start button in and enables it. Tapping the button removes this fragment
 * and then shows GetRedDialogFragment.
 */
package com.elridor.fanli.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elridor.fanli.R;
import com.quavafen.common.utils.DensityUtils;

public class GuideFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private LinearLayout indicatorLayout;
    private View startButton;

    /**
     * The length of this array defines the last page. With four entries, index 3 is the only page
     * that enables the start button.
     */
    int[] guideLayouts = {
            R.layout.item_guide_0,
            R.layout.item_guide_1,
            R.layout.item_guide_2,
            R.layout.item_guide_3,
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        viewPager.setAdapter(new GuidePagerAdapter(this));
        viewPager.addOnPageChangeListener(this);

        startButton = view.findViewById(R.id.start);
        startButton.setOnClickListener(this);
        // Starts disabled because the pager opens on page 0. Only onPageSelected turns it on
        // again.
        startButton.setClickable(false);

        indicatorLayout = (LinearLayout) view.findViewById(R.id.indicator);
        updateIndicator(0);

        return view;
    }

    private void updateIndicator(int position) {
        int primaryColor = getResources().getColor(R.color.colorPrimary);
        int normalColor = getResources().getColor(R.color.dock_text_color);

        int count = indicatorLayout.getChildCount();

        // Positions outside the indicator's child range are ignored. If there are fewer dots than
        // pages, the dots simply stay as they were on the extra pages.
        if (position < 0 || position >= count) {
            return;
        }

        // The selected dot gets the primary color at full size. Every other dot gets the normal
        // color and is scaled to 75%.
        for (int i = 0; i < count; i++) {
            ImageView v = (ImageView) indicatorLayout.getChildAt(i);
            if (i == position) {
                v.setColorFilter(primaryColor);
                v.animate().scaleX(1.f).scaleY(1.f);
            } else {
                v.setColorFilter(normalColor);
                v.animate().scaleX(0.75f).scaleY(0.75f);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start:
                getFragmentManager().beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                        .remove(this)
                        .commitAllowingStateLoss();
                new GetRedDialogFragment()
                        .show(getFragmentManager(), "get_red");
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateIndicator(position);

        // With four layouts the threshold is 3. Pages 0 to 2 hide the button (alpha 0, shifted
        // 20dp down), and page 3 brings it back to full alpha at its resting position.
        if (position >= guideLayouts.length - 1) {
            startButton.setClickable(true);
            startButton
                    .animate()
                    .alpha(1.f)
                    .translationY(0);
        } else {
            startButton.setClickable(false);
            startButton
                    .animate()
                    .alpha(0.f)
                    .translationY(DensityUtils.dpToPx(20.0F));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
