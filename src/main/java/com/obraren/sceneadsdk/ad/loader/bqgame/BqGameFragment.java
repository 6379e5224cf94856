package com.obraren.sceneadsdk.ad.loader.bqgame;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The game page: the game SDK's list (a stand-in here: the game SDK is not in the tree) under the red
 * packet the user earns while playing.
 */
public class BqGameFragment extends Fragment {
    private BqGameRedPacketView redPacketView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        redPacketView = new BqGameRedPacketView(inflater.getContext());
        TextView games = new TextView(inflater.getContext());
        games.setText("Game SDK stand-in");
        games.setGravity(Gravity.CENTER);
        page.addView(redPacketView, -1, -2);
        page.addView(games, -1, -1);
        return page;
    }

    @Override
    public void onResume() {
        super.onResume();
        redPacketView.startAnimation();
    }
}
