/*
 * A RelativeLayout list row that carries a ViewHolder of its icon, title, time, content and
 * checkbox views, so an adapter can reuse a row without looking up its children again.
 */
package com.quavafen.push.center;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PushMessage extends RelativeLayout {
	public PushMessage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PushMessage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PushMessage(Context context) {
		super(context);
	}
	
	public static class ViewHolder {
		public ImageView icon;
		public TextView titleView;
		public TextView timeView;
		public TextView contentView;
		public CheckBox checkBox;

		/**
		 * Clears the image and the three texts before reuse. The checkbox is left untouched, so
		 * its state comes from whatever binds the row.
		 */
		public void reset() {
			if (icon != null) {
				icon.setImageDrawable(null);
			}
			if (titleView != null) {
				titleView.setText(null);
			}
			if (timeView != null) {
				timeView.setText(null);
			}
			if (contentView != null) {
				contentView.setText(null);
			}
		}
	}

	private ViewHolder holder;

	public ViewHolder getHolder() {
		return holder;
	}

	public void setHolder(ViewHolder holder) {
		this.holder = holder;
	}
}
