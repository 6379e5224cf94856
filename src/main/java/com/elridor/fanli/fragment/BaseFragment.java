/*
 * Abstract base for tab fragments. It reads a service item and a tab position from its arguments
 * and parses launch parameters from the item's JSON value. It also tracks start state, so a
 * visibility listener fires once the fragment is started. Tab selection lives in static fields
 * shared by every instance, so one setCurrentTab call changes isCurrentTab for all of them.
 */
package com.elridor.fanli.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.elridor.fanli.application.QuavafenApplication;
import com.elridor.fanli.fragment.listener.VisibilityListener;
import com.quavafen.carlife.bean.ServiceItemInfo;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFragment extends Fragment {

    public static final String TAG = "BaseFragment";
    protected static final String extraServiceKey = "extra_service";
    protected static final String extraPositionKey = "extra_position";

    /**
     * Static, so one value is shared by every BaseFragment instance.
     */
    private static int currentTab, previousTab;
    private boolean started, selected;
    private BaseFragment owner;

    String tab, htmlUrl, title, titleUrl;
    ServiceItemInfo serviceInfo;
    int position;
    private VisibilityListener listener;

    /**
     * Returns the application context instead of the host activity, so it does not depend on the
     * fragment being attached.
     */
    @Override
    public Context getContext() {
        return QuavafenApplication.getAppContext();
    }

    public int getPosition() {
        return position;
    }

    /**
     * Fills tab, htmlUrl, title and titleUrl only when the JSON's launch field is
     * "launch_main_tab". For example,
     * {"launch":"launch_main_tab","launchParams":{"tab":"t1","title":"News"}} gives tab "t1" and
     * title "News", with empty strings for htmlUrl and titleUrl because optString returns "" for
     * missing keys.
     */
    void parseLaunchParams() {
        if (serviceInfo != null) {
            try {
                JSONObject v = new JSONObject(serviceInfo.getValue());
                String launch = v.optString("launch");
                if (launch.equals("launch_main_tab")) {
                    JSONObject launchParams = v.optJSONObject("launchParams");
                    tab = launchParams.optString("tab");
                    htmlUrl = launchParams.optString("htmlUrl");
                    title = launchParams.optString("title");
                    titleUrl = launchParams.optString("titleUrl");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (null != bundle) {
            // These literals equal extraServiceKey and extraPositionKey; getInt returns 0 when no
            // position was put.
            serviceInfo = (ServiceItemInfo) bundle.getSerializable("extra_service");
            position = bundle.getInt("extra_position");
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        if (null != listener)
            listener.onVisible();
    }

    /**
     * If the fragment has already started, the new listener is told at once that it is visible, so
     * a listener attached after onStart still gets an onVisible call.
     */
    public void setListener(VisibilityListener listener) {
        this.listener = listener;
        if (null != listener && started)
            listener.onVisible();
    }

    public abstract void onShow();

    public abstract void onHide();

    public static void setCurrentTab(int position) {
        currentTab = position;
    }

    public static int getCurrentTab() {
        return currentTab;
    }


    /**
     * Compares the shared static tab against this fragment's own position from its arguments.
     */
    public boolean isCurrentTab() {
        return currentTab == position;
    }

    public boolean needsRefresh() {
        return false;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
    }

    public static int getPreviousTab() {
        return previousTab;
    }

    public static void setPreviousTab(int previousTab) {
        BaseFragment.previousTab = previousTab;
    }

    public BaseFragment getOwner() {
        return owner;
    }

    public void setOwner(BaseFragment owner) {
        this.owner = owner;
    }

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
