package com.elridor.fanli.business.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The vertical list layout of the app's lists.
 */
public class QuanLinearLayoutManager extends LinearLayoutManager {
    public QuanLinearLayoutManager(Context context) {
        super(context);
    }
}
