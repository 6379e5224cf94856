/*
 * Hosts the main screen's bottom tab bar and the fragment shown for each tab. onCreate injects the
 * requested tab, starts background work and registers a ServiceRepository listener; when services
 * load it stores the list, passes it to TabFragmentHelper and rebuilds one tab view per item.
 * Every tab change goes through selectTab, which switches the fragment and recolors all tabs.
 * Badges are refreshed from the local "update_badge_action" broadcast and kept as each tab view's
 * tag. A layout listener hides the bar while the keyboard is up, and the back key needs two
 * presses within a second to exit.
 */
package com.elridor.fanli.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elridor.fanli.R;
import com.elridor.fanli.fragment.BaseFragment;
import com.elridor.fanli.fragment.tab.TabFragmentHelper;
import com.elridor.fanli.image.DisplayOptions;
import com.elridor.fanli.pushreceiver.PushDispatcher;
import com.elridor.fanli.service.StartupTask;
import com.elridor.fanli.service.stat.Statistics;
import com.elridor.fanli.sync.SyncManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavafen.carlife.badge.BadgeInfo;
import com.quavafen.carlife.badge.BadgeManager;
import com.quavafen.carlife.bean.ServiceItemInfo;
import com.quavafen.location.tracker.LocationTracker;
import com.quavafen.sdk.manager.SdkManager;
import com.quavafen.quavafen.MainService;
import com.quavafen.test.DebugButtonBinder;
import com.quavafen.util.display.DimenUtils;
import com.quavafen.util.display.ScreenUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@Route(path = "/page/main")
public class MainActivity extends AppCompatActivity implements ViewTreeObserver.OnGlobalLayoutListener {
	private static final String TAG = MainActivity.class.getName();

	public static final String EXTRA_JUMP_STRING = "extra_jump_string";
	/**
	 * Sentinel meaning no tab was requested; compared against both tabIndex and the "tab" extra.
	 */
	private static int noTabIndex = -1;
	/**
	 * Set by ARouter.inject in onCreate from the "tab" extra; buildTabs selects it after tab 0.
	 */
	@Autowired
	public int tabIndex = noTabIndex;


	/**
	 * Starts at 0, so the first back press always shows the toast rather than exiting.
	 */
	private long lastBackPressTime;
	private LinearLayout tabsContainer;
	private View tabsLayout;

	private TabFragmentHelper tabFragmentHelper;
	/**
	 * Entry i describes tab child i, because buildTabs adds one child per item in list order; the
	 * badge receiver and the click listener index this list by child position.
	 */
	private ArrayList<ServiceItemInfo> serviceItems;
	private final DisplayImageOptions iconOptions = DisplayOptions.iconOptions();
	private final DisplayImageOptions tabIconOptions = DisplayOptions.tabIconOptions();

	private BroadcastReceiver badgeReceiver;
	private ServiceRepository.Listener serviceListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate because requestWindowFeature must come before any content is
		// added, and the font scale is reset before layouts are inflated.
		setUpWindow();
		super.onCreate(savedInstanceState);
		// Must run before services load, since buildTabs reads tabIndex.
		ARouter.getInstance().inject(this);
		setContentView(R.layout.activity_main);

		SdkManager.getInstance(getApplicationContext()).init();
		PushDispatcher.getInstance().register(this);

		tabFragmentHelper = TabFragmentHelper.getInstance();
		tabFragmentHelper.init(getSupportFragmentManager(), getApplicationContext());
		tabsLayout = findViewById(R.id.tabs_layout);
		tabsContainer = (LinearLayout) findViewById(R.id.tabs);

		MobclickAgent.f(DebugButtonBinder.getChannel());
		startMainService();
		initServiceListener();

		WeakReference weakReference = new WeakReference(serviceListener);
		ServiceRepository.getInstance().register((ServiceRepository.Listener) weakReference.get());

		LocationTracker.getInstance(getApplicationContext()).start();

		// For each tab, looks up its badge by the item's action and value and redraws it. Then, if
		// the broadcast's "update_badge_index" equals the current fragment's position, the
		// receiver clicks that tab again, so the click listener refreshes its badge and reselects
		// it. Without the extra the index is Integer.MIN_VALUE.
		badgeReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				for (int child = 0; child < tabsContainer.getChildCount(); child++) {
					View tabView = tabsContainer.getChildAt(child);
					ServiceItemInfo item = serviceItems.get(child);
					BadgeInfo badgeInfo = BadgeManager.getInstance().findBadge(BadgeManager.BadgeType.MAIN_TAB,
							item.getAction(), item.getValue());
					updateBadge((ViewGroup) tabView, badgeInfo);
				}
				if (tabFragmentHelper != null) {
					BaseFragment baseFragment = tabFragmentHelper.getCurrentFragment();
					if (baseFragment != null && intent != null) {
						int position = intent.getIntExtra("update_badge_index", Integer.MIN_VALUE);
						if (baseFragment.getPosition() == position) {
							if (tabsContainer != null) {
								tabsContainer.getChildAt(position).performClick();
							}
						}
					}
				}
			}
		};

		// Registered with LocalBroadcastManager, so only broadcasts sent inside this app process
		// reach it.
		LocalBroadcastManager.getInstance(this).registerReceiver(badgeReceiver, new IntentFilter("update_badge_action"));
		getContentView().getViewTreeObserver().addOnGlobalLayoutListener(this);

		StartupTask.getInstance(getApplicationContext()).start();

		SyncManager.getInstance(getApplicationContext()).sync();
	}

	private void setUpWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		resetFontScale();
		ScreenUtils.adjustWindow(this);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
	}

	private void initServiceListener() {
		serviceListener = new ServiceRepository.Listener() {
			@Override
			public void onServicesLoaded(ArrayList<ServiceItemInfo> services) {
				// onDestroy nulls serviceListener first, so a load that arrives after destruction
				// is ignored here.
				if (serviceListener != null) {
					serviceItems = services;
					
					if (tabFragmentHelper != null) {
						tabFragmentHelper.setServices(services);
					}
					// Rebuilds every tab on each load, not only the changed items.
					buildTabs();
				}
			}

			@Override
			public void onError(String errorMsg) {
			}
		};
	}

	/**
	 * Forces font scale 1.0 and sets scaledDensity to density, so sp sizes match dp sizes. With
	 * density 3.0, scaledDensity becomes 3.0 whatever the system font setting is.
	 */
	private void resetFontScale() {
		Configuration configuration = getResources().getConfiguration();
		configuration.fontScale = 1.0f;
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = getWindowManager();
		wm.getDefaultDisplay().getMetrics(metrics);
		metrics.scaledDensity = configuration.fontScale * metrics.density;
		getBaseContext().getResources().updateConfiguration(configuration, metrics);
	}

	private View getContentView() {
		return getWindow().getDecorView().findViewById(android.R.id.content);
	}

	/**
	 * Called on every layout pass of the content view, including when the window is resized for
	 * the soft keyboard.
	 */
	@Override
	public void onGlobalLayout() {
		if (isKeyboardVisible(getContentView())) {
			tabsLayout.setVisibility(View.GONE);
		} else {
			tabsLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Treats the gap between the screen height and the bottom of the visible frame as keyboard
	 * height. Example: density 2.75 gives a 275 px threshold; a 2340 px screen with the visible
	 * frame ending at 1500 leaves 840 px, so the keyboard counts as visible.
	 */
	private boolean isKeyboardVisible(final View contentView) {
		// Calculate the content view's visible area's height.
		Rect windowVisibleDisplayFrame = new Rect();
		contentView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);

		// Calculate screen height
		DisplayMetrics displayMetrics = contentView.getResources().getDisplayMetrics();
		int screenHeight = displayMetrics.heightPixels;

		// The invisible area height.
		int invisibleAreaHeight = screenHeight - windowVisibleDisplayFrame.bottom;
		if (invisibleAreaHeight > 100 * displayMetrics.density) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only onNewIntent calls this. The resolver's answer wins, and the raw "tab" extra is used
	 * only when it returns the sentinel.
	 */
	private void selectTabFromIntent() {
		int tab = TabIndexResolver.resolve(getIntent(), serviceItems);
		int intentTab = getIntent().getIntExtra("tab", noTabIndex);
		if (tab == noTabIndex) {
			tab = intentTab;
		}
		// Only an index below the child count names an existing tab; any other index is ignored.
		if (tab >= 0 && tabsContainer != null && tab < tabsContainer.getChildCount()) {
			tabsContainer.getChildAt(tab).performClick();
		}
	}

	private void buildTabs() {
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The index comes from the view's position in its parent, so the listener stays
				// correct after tabs are rebuilt without capturing a loop variable.
				ViewParent viewParent = v.getParent();
				if (viewParent != null) {
					int index = ((ViewGroup) viewParent).indexOfChild(v);
					if (index >= 0) {
						// The tag holds the BadgeInfo that updateBadge stored. BadgeManager's
						// answer replaces it and is redrawn.
						BadgeInfo badgeInfo = BadgeManager.getInstance().updateBadge(
								BadgeManager.BadgeType.MAIN_TAB, (BadgeInfo) v.getTag());
						updateBadge((ViewGroup) v, badgeInfo);
					}
					selectTab(index);

					if (serviceItems == null || serviceItems.get(index) == null) {
						return;
					}

					// Records a statistics event under the tab bar category, using the clicked
					// item's name as its label.
					Statistics.recordEvent("Tab栏", serviceItems.get(index).getName());
				}
			}
		};

		if (tabsContainer != null) {
			// Cleared first so that repeated service loads replace the tabs instead of appending
			// duplicates.
			tabsContainer.removeAllViews();

			if (serviceItems != null) {
				for (int i = 0; i < serviceItems.size(); i++) {
					ServiceItemInfo item = serviceItems.get(i);
					addTab(tabsContainer, item, clickListener);
				}
			}
		}

		// Tab 0 is selected first and then the injected tabIndex, so a requested tab wins. For
		// example, tabIndex 2 switches fragments twice and ends on tab 2.
		selectTab(0);

		if (tabIndex != noTabIndex) {
			selectTab(tabIndex);
		}
	}

	/**
	 * Opens a new transaction on each call and hands it to the helper. Tab appearance is updated
	 * even when no helper is set.
	 */
	private void selectTab(int index) {
		if (tabFragmentHelper != null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			tabFragmentHelper.switchTo(transaction, index);
		}

		updateTabAppearance(index);
	}

	/**
	 * The selected tab gets its item's title color and clicked icon; the others get the gray color
	 * resource and the normal icon. Color.parseColor throws IllegalArgumentException for a color
	 * string it cannot parse.
	 */
	private void updateTabAppearance(int index) {
		if (tabsContainer == null) {
			return;
		}

		if (serviceItems == null) {
			return;
		}

		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			View tabView = tabsContainer.getChildAt(i);
			ImageView icon = (ImageView) tabView.findViewById(R.id.icon);
			TextView title = (TextView) tabView.findViewById(R.id.title);

			if (i == index) {
				String color = serviceItems.get(i).getServiceItemValue().getTitleColor();
				title.setTextColor(Color.parseColor(color));

				String iconClick = serviceItems.get(i).getIconClick();
				// An empty icon URL leaves whatever image the view already shows.
				if (TextUtils.isEmpty(iconClick) == false) {
					ImageLoader.getInstance().displayImage(iconClick, icon, tabIconOptions);
				}
			} else {
				String color = getString(R.string.main_tab_text_gray);
				title.setTextColor(Color.parseColor(color));

				String iconCommon = serviceItems.get(i).getIcon();
				if (TextUtils.isEmpty(iconCommon) == false) {
					ImageLoader.getInstance().displayImage(iconCommon, icon, tabIconOptions);
				}
			}
		}
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent is what lets selectTabFromIntent read the new extras through
		// getIntent.
		setIntent(intent);
		selectTabFromIntent();
	}

	private void startMainService() {
		Intent intent = new Intent(getApplicationContext(), MainService.class);
		intent.setAction("action_main_activity_create");
		intent.addCategory("category_main");
		startService(intent);
	}

	private void addTab(LinearLayout tabs, ServiceItemInfo serviceItemInfo, View.OnClickListener clickListener) {
		// Inflated with no parent, so the tab's layout params are supplied later by addView.
		ViewGroup tabView = (ViewGroup) getLayoutInflater().inflate(R.layout.item_main_icon_tab, null);

		ImageView icon = (ImageView) tabView.findViewById(R.id.icon);
		int tabIconType = serviceItemInfo.getServiceItemValue().getTabIconType();
		applyTabIconLayout(icon, tabIconType);
		ImageLoader.getInstance().displayImage(serviceItemInfo.getIcon(), icon, iconOptions);

		TextView title = (TextView) tabView.findViewById(R.id.title);
		title.setText(serviceItemInfo.getName());
		BadgeInfo badgeInfo = BadgeManager.getInstance().findBadge(BadgeManager.BadgeType.MAIN_TAB,
				serviceItemInfo.getAction(), serviceItemInfo.getValue());
		updateBadge(tabView, badgeInfo);

		tabView.setOnClickListener(clickListener);
		// Width 0 with weight 1 gives each tab an equal share of the bar; four tabs each take a
		// quarter.
		tabs.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
	}

	/**
	 * Type 0 and any unknown type get a 28dp square with a 6dp top margin; type 1 gets 72x36dp,
	 * and type 2 a 56dp square. All are centered horizontally.
	 */
	private void applyTabIconLayout(ImageView icon, int tabIconType) {
		RelativeLayout.LayoutParams layoutParams;
		switch (tabIconType) {
			case 0:
				layoutParams = new RelativeLayout.LayoutParams(DimenUtils.dp2px(28), DimenUtils.dp2px(28));
				layoutParams.setMargins(0, DimenUtils.dp2px(6), 0, 0);
				break;
			case 1:
				layoutParams = new RelativeLayout.LayoutParams(DimenUtils.dp2px(72), DimenUtils.dp2px(36));
				break;
			case 2:
				layoutParams = new RelativeLayout.LayoutParams(DimenUtils.dp2px(56), DimenUtils.dp2px(56));
				break;
			default:
				layoutParams = new RelativeLayout.LayoutParams(DimenUtils.dp2px(28), DimenUtils.dp2px(28));
				layoutParams.setMargins(0, DimenUtils.dp2px(6), 0, 0);
				break;
		}
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		icon.setLayoutParams(layoutParams);
	}

	/**
	 * The tag is what the click listener later reads as the tab's current badge.
	 */
	private void updateBadge(ViewGroup tabView, BadgeInfo badgeInfo) {
		View redPointSmall = tabView.findViewById(R.id.red_point);
		TextView redPointNumber = (TextView) tabView.findViewById(R.id.red_point_number);

		tabView.setTag(badgeInfo);

		applyBadgeState(redPointSmall, redPointNumber, badgeInfo);
	}

	/**
	 * Style 1 shows the small dot, and style 2 shows the number view with the badge text. Any
	 * other style, including a null badge (style 0), hides both.
	 */
	private void applyBadgeState(View redPointSmall, TextView redPointNumber, BadgeInfo badgeInfo) {
		int state = 0;
		String content = null;
		if (badgeInfo != null) {
			state = badgeInfo.getStyle();
			content = badgeInfo.getText();
		}

		switch (state) {
			case 1:
				redPointSmall.setVisibility(View.VISIBLE);
				redPointNumber.setVisibility(View.INVISIBLE);
				break;

			case 2:
				redPointSmall.setVisibility(View.INVISIBLE);
				redPointNumber.setVisibility(View.VISIBLE);
				redPointNumber.setText(content);
				break;

			default:
				redPointSmall.setVisibility(View.INVISIBLE);
				redPointNumber.setVisibility(View.INVISIBLE);
				break;
		}
	}

	@Override
	public void onBackPressed() {
		BaseFragment currentFragment = tabFragmentHelper.getCurrentFragment();
		// A fragment that reports needsRefresh consumes the back press, so nothing else happens.
		if (currentFragment != null && currentFragment.needsRefresh()) {
			return;
		}
		// A first press shows a toast, and a second press within 1000 ms exits. Presses at 5000
		// and 5600 exit; presses at 5000 and 6200 show the toast again, because the time is
		// updated on every press.
		if (popFragmentBackStack() == false) {
			long time = System.currentTimeMillis();
			if (time - lastBackPressTime > 1000L) {
				Toast.makeText(this, "再次点击退出应用", Toast.LENGTH_SHORT).show();
			} else {
				super.onBackPressed();
			}
			lastBackPressTime = time;
		}
	}

	private boolean popFragmentBackStack() {
		if (tabFragmentHelper != null) {
			int index = tabFragmentHelper.getBackTab();
			// Only a back tab above 0 is taken as a tab to return to; 0 or a negative value falls
			// through to the exit logic.
			if (index > 0) {
				selectTab(index);
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Tracking starts in onCreate and again on every restart, to pair with the stop in onStop.
		LocationTracker.getInstance(getApplicationContext()).start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		LocationTracker.getInstance(getApplicationContext()).stop();
	}

	@Override
	protected void onDestroy() {
		// Cleared before unregistering, so a callback still in flight sees null and skips
		// rebuilding tabs.
		serviceListener = null;
		ServiceRepository.getInstance().unregister();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(badgeReceiver);
		// removeOnGlobalLayoutListener exists only from API 16, so on older versions the listener
		// is not removed here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
		if (tabFragmentHelper != null) {
			tabFragmentHelper.release();
		}
		super.onDestroy();
	}
}
