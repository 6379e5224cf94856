/*
 * Pager adapter that serves pages from a caller-supplied list of BaseFragment. getItem indexes
 * into the list and getCount reports its size, and they fall back to null and zero until
 * setFragments is called or after clearFragments drops the list. The list is held by reference, so
 * clearFragments also empties the list the caller passed in.
 */
package com.elridor.fanli.module.main.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elridor.fanli.business.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 类 {@link MainFragmentStatePagerAdapter} 用于首页底部tab页面的管理
 */
public class MainFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * 页面实例
     */
    private ArrayList<BaseFragment> fragments;

    public MainFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if(fragments != null) {
            return fragments.get(position);
        }
        return null;
    }


    @Override
    public int getCount() {
        if(fragments != null) {
            return fragments.size();
        }
        return 0;
    }

    public ArrayList<BaseFragment> getFragments() {
        return fragments;
    }

    public void setFragments(ArrayList<BaseFragment> fragments) {
        this.fragments = fragments;
    }

    public void clearFragments() {
        if(fragments != null) {
            fragments.clear();
            fragments = null;
        }
    }

    /**
     * Returning null keeps no fragment state across a save, so restoreState has nothing to restore
     * and ignores its argument.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        //不保存Fragment的状态信息
    }
}
