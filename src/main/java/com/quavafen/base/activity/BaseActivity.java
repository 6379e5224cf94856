/*
 * Base activity that hides the window title, injects ARouter-routed fields into the instance, and
 * sets destroyed once teardown starts.
 */
package com.quavafen.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Activity基类
 */
public class BaseActivity extends Activity
{
	protected boolean destroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before content is set up, so this runs ahead of
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		ARouter.getInstance().inject(this);
	}

	@Override
	protected void onDestroy()
	{
		destroyed = true;
		super.onDestroy();
	}
}
