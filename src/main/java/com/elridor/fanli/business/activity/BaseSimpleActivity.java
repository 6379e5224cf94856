/*
 * Adds a subclass-built presenter, resumed after the activity resumes and destroyed once after the
 * activity is destroyed.
 */
package com.elridor.fanli.business.activity;

import android.os.Bundle;

import com.bytedance.bdtracker.BasePresenter2;

/**
 * activity基类
 */

public abstract class BaseSimpleActivity<T extends BasePresenter2<?>> extends BaseActivity {
    public T presenter;

    protected abstract T onLoginSuccess();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so initView can already use it.
        presenter = onLoginSuccess();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            // Nulled so later code sees no presenter rather than a destroyed one.
            presenter = null;
        }
    }
}
