// Stand-in for the scene-ad SDK's game page (the game SDK is not in the tree): a plain page that says so.
package com.obraren.sceneadsdk.ad.loader.bqgame;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class BqGameFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = new TextView(inflater.getContext());
        page.setText("Game SDK stand-in");
        page.setGravity(Gravity.CENTER);
        return page;
    }
}
