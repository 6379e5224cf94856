/*
 * Action bar that inflates a back area, a title, a right-hand icon and right-hand text, then
 * styles them from XML attributes. The constructors chain to the three-argument one, which must
 * find the child views before the attributes are applied to them. Callers then set the title, the
 * right icon or text and their click listeners. The back area takes any listener, or a default one
 * that finishes an activity.
 */
package com.quavafen.view.component;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elridor.fanli.R;

public class CompActionBar extends ActionBarBase{
	
	private ImageView upToHomeIcon;
	private TextView titleView;
	private ImageView menuItemIcon;
	private TextView rightText;
	private View upToHomeLayout;	
	
	public CompActionBar(Context context) {
		this(context, null);
	}
	
	public CompActionBar(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.CustomizeStyle);
	}

	public CompActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
		applyAttributes(context, attrs, defStyleAttr);
	}
	
	private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr){
		// Reads the CompActionBar styleable by index, falling back to the DefaultActionBar style:
		// 0 title, 1 back icon, 2 menu icon, 3 background, 4 right text.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CompActionBar, defStyleAttr, R.style.DefaultActionBar);
		
		Drawable bgDrawable = typedArray.getDrawable(3);
		// The background is applied even when index 3 is unset; the drawable is then null and the
		// background is cleared.
		setBackgroundDrawable(bgDrawable);
		
		String mTitle = typedArray.getString(0);
		titleView.setText(mTitle);
		
		Drawable upToHomeDrawable = typedArray.getDrawable(1);
		if(upToHomeDrawable != null){
			upToHomeIcon.setImageDrawable(upToHomeDrawable);
		}
		
		Drawable menuItemDrawable = typedArray.getDrawable(2);
		if(menuItemDrawable != null){
			menuItemIcon.setImageDrawable(menuItemDrawable);
		}
		
		String mRightText = typedArray.getString(4);
		// Non-empty right text takes the place of the right icon: the text is shown and the icon
		// is hidden.
		if(mRightText != null && !mRightText.isEmpty()){
			rightText.setText(mRightText);
			rightText.setVisibility(View.VISIBLE);
			menuItemIcon.setVisibility(View.GONE);
		}

		typedArray.recycle();
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.comp_action_bar, this);
		upToHomeIcon = (ImageView) this.findViewById(R.id.actionbar_up_to_home);
		titleView = (TextView) this.findViewById(R.id.actionbar_title);
		menuItemIcon = (ImageView) findViewById(R.id.actionbar_menu_item);
		rightText = (TextView) findViewById(R.id.actionbar_right_text);
		upToHomeLayout = this.findViewById(R.id.actionbar_up_to_home_layout);
	}
	
	//将左上角点击事件设置为默认后退功能
	//如果需要自定义其他功能，请在对应的Activity中给action bar设置onclick监听器即可
	public void setUpToHomeClickOnListener(OnClickListener listener){
		upToHomeLayout.setOnClickListener(listener);
	}

	private OnClickListener defaultBackListener;
	/**
	 * The listener is built on the first call only and then reused, so later calls keep finishing
	 * the activity passed the first time. setUpToHomeClickOnListener replaces it on the same back
	 * area.
	 */
	public void setUpDefaultToBack(final Activity activity){
		if(null == defaultBackListener){
			defaultBackListener = new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					activity.finish();
				}
			};
		}
		upToHomeLayout.setOnClickListener(defaultBackListener);
	}

	public void setTitle(String title) {
		this.titleView.setText(title);
	}
	
	public TextView getTitleView(){
		return titleView;
	}

	/**
	 * 设置action bar右边的图标
	 * @param drawableId
	 */
	public void setMenuItemDrawable(int drawableId) {
		menuItemIcon.setImageResource(drawableId);
		menuItemIcon.setVisibility(View.VISIBLE);
		// Zero means no icon: the image is set and then hidden. Any non-zero id makes a previously
		// hidden icon visible again.
		if(drawableId == 0){
			menuItemIcon.setVisibility(View.GONE);
		}
	}
	
	public void setMenuItemClickListener(OnClickListener listener){
		menuItemIcon.setOnClickListener(listener);
	}
	
	//右边文字点击事件
	public void setRigthTextClickListner(OnClickListener onClickListener){
		rightText.setOnClickListener(onClickListener);
	}
	
	/**
	 * 设置右边的文字
	 * @param rText
	 */
	public void setRightText(String rText){
		rightText.setText(rText);
	}
	
	public void setRightTextVisibility(int visibility) {
		if(rightText != null) rightText.setVisibility(visibility);
	}
}
