/*
 * Collects pager fragments together with optional titles and integer tags in three parallel lists,
 * matched by index. getItem and getCount read only the fragments list. getPageTitle returns null
 * and getPageTag returns 0 for any position that has no entry. addFragmentWithTitleAndTag pads the
 * tags list with zeros first, so each tag lands at the same index as its fragment even when
 * untagged fragments were added before it.
 */
package com.obraren.jdd.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<Integer> pageTags = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    public void addFragmentWithTitle(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public void addFragmentWithTitleAndTag(Fragment fragment, String title, int pageTag) {
        fragments.add(fragment);
        titles.add(title);
        // Example: after two addFragment calls, adding a tagged fragment makes fragments size 3,
        // pads pageTags to [0, 0] and then appends the tag at index 2.
        while (pageTags.size() < fragments.size() - 1) {
            pageTags.add(0);
        }
        pageTags.add(pageTag);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the titles list have no title.
        return position < titles.size() ? titles.get(position) : null;
    }

    /**
     * 获取 page 类型
     */
    public int getPageTag(int position){

        // Untagged positions default to 0; with pageTags [0, 5], position 1 returns 5, while
        // positions 2 and higher return 0.
        if(pageTags.size()==0){
            return 0;
        }

        if(position>pageTags.size()-1){
            return 0;
        }
        return pageTags.get(position);
    }
}
