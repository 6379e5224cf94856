// Stand-in for the scene-ad SDK's news home page (news SDK not in the tree): a plain page that says so.
package com.obraren.sceneadsdk.news.home.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class NewsHomeFragment extends Fragment {
    private boolean showTitleBar = true;
    private TextView titleBar;

    /** Shows or hides the page's own title bar (a host with its own bar turns it off). */
    public void a(boolean show) {
        showTitleBar = show;
        if (titleBar != null) {
            titleBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TextView(inflater.getContext());
        titleBar.setText("资讯");
        titleBar.setGravity(Gravity.CENTER);
        titleBar.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        TextView body = new TextView(inflater.getContext());
        body.setText("News SDK stand-in");
        body.setGravity(Gravity.CENTER);
        page.addView(titleBar, -1, -2);
        page.addView(body, -1, -1);
        return page;
    }
}
