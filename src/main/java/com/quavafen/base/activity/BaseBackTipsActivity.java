/*
 * Intercepts finish so that, on the main thread, the user must confirm leaving in an alert dialog
 * before the activity closes. The confirm button sets confirmedExit and calls finish again, which
 * now falls through because shouldShowBackTips returns false. Cancel keeps the activity open.
 * Calls from other threads, or after confirmation, finish normally.
 */
package com.quavafen.base.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.elridor.fanli.R;

/**
 * 带返回提示的页面
 */
public class BaseBackTipsActivity extends BaseDialogActivity
{
	protected int titleRes;

	protected int messageRes;

	protected boolean confirmedExit = false;

	@Override
	public void finish()
	{
		// The dialog is built only on the main looper; calls from any other thread finish straight
		// away without asking.
		if (shouldShowBackTips() && Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper())
		{
			showBackTipsDialog();
		}
		else
		{
			super.finish();
		}
	}

	protected boolean shouldShowBackTips()
	{
		return !confirmedExit;
	}

	protected void showBackTipsDialog()
	{
		// A zero title or message means the subclass set none, so the default string resource is
		// stored and reused on later calls.
		if (titleRes == 0)
		{
			titleRes = R.string.back_tips_dialog_default_title;
		}

		if (messageRes == 0)
		{
			messageRes = R.string.back_tips_dialog_default_message;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(BaseBackTipsActivity.this);
		builder.setTitle(titleRes);
		builder.setMessage(messageRes);

		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				confirmedExit = true;
				BaseBackTipsActivity.this.finish();
			}
		});

		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				confirmedExit = false;
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
