/*
 * Pager adapter for the main screen's tab pages, fed a BaseFragment list through setFragments,
 * which remembers whichever page the pager makes primary in currentFragment. destroyItem does not
 * call the base class; it puts removals on a transaction begun once in the constructor. Exceptions
 * from finishUpdate are swallowed and no state is saved. release calls onDestroy on each fragment,
 * then empties and drops the list and the transaction.
 */
package com.elridor.fanli.module.main.adapter;

import android.annotation.SuppressLint;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.elridor.fanli.business.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 类 {@link MainSectionsPagerAdapter} 用于首页底部tab页面的管理
 */
public class MainSectionsPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<BaseFragment> fragments;
    public BaseFragment currentFragment;
    private FragmentTransaction fragmentTransaction;

    @SuppressLint("CommitTransaction")
    public MainSectionsPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentTransaction = fm.beginTransaction();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null) {
            return fragments.get(position);
        }
        return null;
    }


    @Override
    public int getCount() {
        if (fragments != null) {
            return fragments.size();
        }
        return 0;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);


        // Pages that are not a BaseFragment leave currentFragment null rather than holding the
        // previous page.
        if (object instanceof BaseFragment) {
            currentFragment = (BaseFragment) object;
        } else {
            currentFragment = null;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {

        try {
            super.finishUpdate(container);
        } catch (Exception e) {

        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires every page object to be a BaseFragment; the removal is only added to
        // the shared transaction here.
        fragmentTransaction.remove((BaseFragment) object);
    }

    public ArrayList<BaseFragment> getFragments() {
        return fragments;
    }

    public void setFragments(ArrayList<BaseFragment> fragments) {
        this.fragments = fragments;
    }

    public void release() {
        if (fragments != null) {
            try {
                // An exception from one fragment's onDestroy ends the loop early, but the list is
                // still cleared and the references dropped below.
                for (BaseFragment fragment : fragments) {
                    fragment.onDestroy();
                }
            }catch (Exception e){

            }
            fragments.clear();
            fragments = null;
            fragmentTransaction = null;
        }
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as removed on each
        // notifyDataSetChanged, so pages are destroyed and fetched again through getItem.
        return POSITION_NONE;
    }
}
