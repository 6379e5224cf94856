/*
 * A bucket list row that stores an ItemHolder with its child views, so an adapter can look those
 * views up once and reuse the row by resetting and rebinding it.
 */
package com.quavafen.imagechoose;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ImageChooseBucketListItem extends RelativeLayout{

	private ItemHolder holder;
	
	
	public ImageChooseBucketListItem(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImageChooseBucketListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageChooseBucketListItem(Context context) {
		super(context);
	}

	public ItemHolder getHolder() {
		return holder;
	}

	public void setHolder(ItemHolder holder) {
		this.holder = holder;
	}
	
	/**
	 * reset clears the thumbnail and both texts and hides the check icon; a view that is null is
	 * skipped.
	 */
	public static class ItemHolder{
		public TextView countText;
		public ImageView thumbnail;
		public TextView titleText;
		public ImageView checkIcon;
		
		public void reset() {
			if (thumbnail != null) {
				thumbnail.setImageDrawable(null);
			}
			if (titleText != null) {
				titleText.setText(null);
			}
			if (countText != null) {
				countText.setText(null);
			}
			if (checkIcon != null) {
				checkIcon.setVisibility(GONE);
			}
		}
	}
}
