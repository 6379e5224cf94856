package com.elridor.fanli.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elridor.fanli.R;
import com.elridor.fanli.business.fragment.BaseFragment;

/**
 * Blank page for tabs whose content opens elsewhere (ids 9/10 start an activity, type 4 runs the
 * tab's style).
 */
public class EmptyFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_empty, container, false);
    }
}
