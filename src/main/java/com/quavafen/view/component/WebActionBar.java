/*
 * Action bar for web pages with back and close icons, a title, a right-hand icon and a container
 * of extra menu views. It inflates its layout first and then applies the same CompActionBar
 * styleable attributes as the compact bar, without the right text. Callers can later recolour the
 * title and all icons from colour strings, toggle the close icon, and add or clear menu views at
 * runtime.
 */
package com.quavafen.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elridor.fanli.R;
import com.elridor.fanli.util.ColorUtils;
import com.quavafen.webview.ActionButtonFactory;

public class WebActionBar extends ActionBarBase {

	private ImageView upToHomeIcon;

	private TextView titleView;

	private ImageView menuItemIcon;

	private ImageView closeIcon;

	private LinearLayout menuContainer;

	public WebActionBar(Context context) {
		this(context, null);
	}

	public WebActionBar(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.CustomizeStyle);
	}

	public WebActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
		applyAttributes(context, attrs, defStyleAttr);
	}

	private void applyAttributes(Context context, AttributeSet attrs,
			int defStyleAttr) {
		// The indices match CompActionBar: 0 title, 1 back icon, 2 menu icon, 3 background. An
		// unset background clears it.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CompActionBar, defStyleAttr,
				R.style.DefaultActionBar);

		Drawable bgDrawable = typedArray
				.getDrawable(3);
		setBackgroundDrawable(bgDrawable);

		String mTitle = typedArray.getString(0);
		titleView.setText(mTitle);

		Drawable upToHomeDrawable = typedArray
				.getDrawable(1);
		if (upToHomeDrawable != null) {
			upToHomeIcon.setImageDrawable(upToHomeDrawable);
		}

		Drawable menuItemDrawable = typedArray
				.getDrawable(2);
		if (menuItemDrawable != null) {
			menuItemIcon.setImageDrawable(menuItemDrawable);
		}

		typedArray.recycle();
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.web_action_bar, this);
		upToHomeIcon = (ImageView) this.findViewById(R.id.actionbar_up_to_home);
		closeIcon = (ImageView) this.findViewById(R.id.actionbar_close);
		titleView = (TextView) this.findViewById(R.id.actionbar_title);
		menuItemIcon = (ImageView) findViewById(R.id.actionbar_menu_item);
		menuContainer = (LinearLayout) findViewById(R.id.actionbar_menu_container);
	}

	public void setUpToHomeClickOnListener(OnClickListener listener) {
		upToHomeIcon.setOnClickListener(listener);
	}

	public void setCloseOnClickListener(OnClickListener listener) {
		closeIcon.setOnClickListener(listener);
	}

	public void setCloseEnable(boolean enable) {
		// GONE rather than INVISIBLE, so a disabled close icon takes no room.
		closeIcon.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setTitle(String title) {
		this.titleView.setText(title);
	}

	public void setTitleColor(String _color) {

		// Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
		// IllegalArgumentException for strings it cannot parse.
		int color = Color.parseColor(_color);

		titleView.setTextColor(color);
	}

	/**
	 * 设置图标的颜色<br>
	 * 包括：返回键，关闭，右侧按钮组
	 **/
	public void setIconsColor(String _color) {

		int color = Color.parseColor(_color);

		ColorUtils.setIconColor(upToHomeIcon, color);
		ColorUtils.setIconColor(closeIcon, color);
		ColorUtils.setIconColor(menuItemIcon, color);

		if (menuContainer == null || menuContainer.getChildCount() == 0)
			return;

		// Each menu child is cast to ViewGroup before ActionButtonFactory picks out its icon, so
		// views added through addMenuView must be ViewGroups or the cast throws.
		for (int i = 0; i < menuContainer.getChildCount(); i++) {

			ImageView imageView = ActionButtonFactory.getIconView((ViewGroup) menuContainer
					.getChildAt(i));

			ColorUtils.setIconColor(imageView, color);
		}
	}

	/**
	 * 设置action bar右边的图标
	 * 
	 * @param drawableId
	 */
	public void setMenuItemDrawable(int drawableId) {
		menuItemIcon.setImageResource(drawableId);
		menuItemIcon.setVisibility(View.VISIBLE);
		// Zero hides the icon after it is set; any other id shows it.
		if (drawableId == 0) {
			menuItemIcon.setVisibility(View.GONE);
		}
	}

	public void addMenuView(View view) {
		// Index 0 puts each new view at the front of the container, so menu views appear in the
		// reverse of the order they were added.
		menuContainer.addView(view, 0);
	}

	public void removeAllMenuViews() {
		menuContainer.removeAllViews();
	}
}
