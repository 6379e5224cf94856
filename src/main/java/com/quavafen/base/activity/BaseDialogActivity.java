/*
 * Manages one non-cancelable progress dialog used as a loading indicator, created lazily on first
 * use by showLoading or setLoadingMessage. hideLoading and isLoadingShowing accept a dialog that
 * was never created. resetLoadingDialog dismisses and rebuilds it. onDestroy dismisses it and
 * drops the reference so no dialog outlives the activity.
 */
package com.quavafen.base.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.elridor.fanli.R;

/**
 * 带对话框的页面
 */
public class BaseDialogActivity extends BaseActivity
{
	protected AlertDialog loadingDialog;

	public void showLoading()
	{
		if (loadingDialog == null)
		{
			loadingDialog = createLoadingDialog();
		}

		// This guard keeps show from being called on a dialog that is already visible.
		if (!isLoadingShowing())
		{
			loadingDialog.show();
		}
	}

	public void hideLoading()
	{
		if (isLoadingShowing())
		{
			loadingDialog.dismiss();
		}
	}

	protected boolean isLoadingShowing()
	{
		return loadingDialog != null && loadingDialog.isShowing();
	}

	protected AlertDialog createLoadingDialog()
	{
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(this.getString(R.string.operation_loading_tips));
		dialog.setCancelable(false);
		return dialog;
	}

	protected void resetLoadingDialog()
	{
		if (loadingDialog != null && loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
		}

		loadingDialog = createLoadingDialog();
	}

	protected void setLoadingMessage(String message)
	{
		if (loadingDialog == null)
		{
			loadingDialog = createLoadingDialog();
		}

		// This can be called before showLoading; the message set here is kept when the dialog is
		// shown later.
		loadingDialog.setMessage(message);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (loadingDialog != null)
		{
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
