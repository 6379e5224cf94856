/*
 * Shows a two-page onboarding pager with a "next" button on the first page and a "start" button on
 * the second. "next" installs a GuidePageScroller into the pager through reflection with a 400 ms
 * duration, then moves to page 1. Every page selection calls resetScroller, which turns the custom
 * duration off on the same scroller instance, and swaps which button is visible and clickable.
 * "start" removes this fragment, clears GuideManager's showing flag and then runs the registered
 * finish callback, if any.
 */
package com.elridor.fanli.fragment.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elridor.fanli.R;
import com.elridor.fanli.fragment.guidestate.GuideFinishCallback;
import com.elridor.fanli.fragment.guidestate.GuideManager;

import java.lang.reflect.Field;

public class GuideNewFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;
    private View startButton;
    private View nextButton;

    private GuidePageScroller pageScroller;

    /**
     * The page count comes from this array, while onPageSelected and the "next" handler assume
     * exactly pages 0 and 1.
     */
    private int[] guideLayouts = new int[]{R.layout.item_new_guide_0, R.layout.item_new_guide_1};

    public GuideNewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_guide_new, container, false);
        viewPager = (ViewPager) root.findViewById(R.id.view_pager);
        // With two pages and a limit of 1, both pages stay inflated.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return guideLayouts.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the inflated view itself, as returned by
                // instantiateItem.
                return view.equals(object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated without attaching so the adapter adds it itself, matching the
                // removeView in destroyItem.
                View page = getActivity().getLayoutInflater().inflate(guideLayouts[position], container, false);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

        });
        viewPager.addOnPageChangeListener(this);
        startButton = root.findViewById(R.id.start);
        nextButton = root.findViewById(R.id.next);
        startButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                if (viewPager != null) {
                    // The scroller must be installed before setCurrentItem so that this very move
                    // uses the 400 ms duration.
                    replaceScroller(400, true);
                    viewPager.setCurrentItem(1);
                }
                break;
            case R.id.start:
                // commitAllowingStateLoss lets the removal run even after the host saved its
                // state, at the cost of the removal not being recorded in that saved state.
                getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).remove(this).commitAllowingStateLoss();
                GuideFinishCallback callback = GuideManager.getInstance().getFinishCallback();
                // The showing flag is cleared before the callback runs, so callback code already
                // sees the guide as closed.
                GuideManager.getInstance().setGuideShowing(false);
                if (callback != null) {
                    callback.onGuideFinish();
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The scroller stays installed in the pager, and only its duration flag is turned off
        // here; if "next" was never pressed, this creates a scroller that is not yet in the pager.
        resetScroller();
        if (startButton != null && nextButton != null) {
            if (position == 0) {
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setClickable(true);
                startButton.setVisibility(View.GONE);
                startButton.setClickable(false);
                // Alpha is dropped to 0 at once so that the next fade-in on page 1 starts from
                // transparent.
                startButton.animate().alpha(0).setDuration(0).start();
            }
            if (position == 1) {
                nextButton.setVisibility(View.GONE);
                nextButton.setClickable(false);
                startButton.setVisibility(View.VISIBLE);
                startButton.setClickable(true);
                startButton.animate().alpha(1).setDuration(300).start();
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // Swaps the ViewPager's internal scroller via reflection to control the page scroll duration
    private void replaceScroller(int duration, boolean noEffect) {
        if (getContext() != null && viewPager != null) {
            try {
                // If the field lookup or the assignment throws, the trace is printed and the pager
                // keeps its current scroller.
                Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                if (pageScroller == null) {
                    pageScroller = new GuidePageScroller(getContext());
                }
                pageScroller.setScrollDuration(duration);
                pageScroller.setScrollDurationEnabled(noEffect);
                mScroller.set(viewPager, pageScroller);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void resetScroller() {
        if (getContext() != null) {
            if (pageScroller == null) {
                pageScroller = new GuidePageScroller(getContext());
            }
            pageScroller.setScrollDurationEnabled(false);
        }
    }

}
