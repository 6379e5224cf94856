/*
 * Runs the About screen. initView fills the title and a version line made from the app name.
 * Clicks bound by the binding class reach OnClick: the two document links open the
 * "/web/CommonWebViewPage" route through ARouter, back finishes the activity, and repeated taps on
 * the title count down and then reveal a channel, device and SDK line that can be copied by
 * tapping it. The separate onClick copies a fixed account name and starts another app.
 */
package com.elridor.fanli.module.aboutus;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.bdtracker.ActivityChannelUtils;
import com.bytedance.bdtracker.ChannelReader;
import com.bytedance.bdtracker.ChannelUtils;
import com.bytedance.bdtracker.CommonUtils2;
import com.bytedance.bdtracker.DeviceIdHelper;
import com.bytedance.bdtracker.Preconditions;
import com.bytedance.bdtracker.ToastUtils2;
import com.bytedance.bdtracker.WebUrls;
import com.bytedance.bdtracker.RequestHeaderHelper;
import com.bytedance.bdtracker.AdSdkVersion;
import com.elridor.fanli.R;
import com.elridor.fanli.business.activity.BaseActivity;

import java.util.Locale;

/**
 * 设置-关于模块
 */
@Route(path = "/main/AboutusPage")
public class AboutusActivity extends BaseActivity {

	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.bar_status_bar)
	View mStatusBar;
	@BindView(R.id.activity_aboutus_version)
	TextView mVersion;
	@BindView(R.id.activity_info_title)
	TextView mAppNameTitle;

	/**
	 * Counts the taps left before the diagnostics line appears. It starts at 8: taps one to four
	 * count down silently, taps five to eight show toasts with 3, 2, 1 and 0, and the ninth and
	 * every later tap, with the count at 0, fill and show mAppNameTitle.
	 */
	private int channelClickCount = 8;

	@Override
	public boolean isImmersiveStatusBar() {
		return true;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_aboutus;
	}

	@Override
	public void initView() {
		ChannelUtils.fitStatusBar(this, mStatusBar);

		mTvTitle.setText(R.string.setting_aboutus);
		String versionName = getResources().getString(R.string.app_name);
		// The app name becomes part of the format pattern, and the version is appended after the
		// letter V.
		mVersion.setText(String.format(Locale.CHINA, versionName + "V%s", "2.2.4"));
	}

	private void showToast(String content) {
		ToastUtils2.showToast(getApplicationContext(), content);
	}

	@OnClick({R.id.user_agreement_tv, R.id.img_back, R.id.privacy_policy_tv, R.id.activity_info_title, R.id.activity_aboutus_title})
	public void OnClick(View view) {
		switch (view.getId()) {
			case R.id.privacy_policy_tv:
				// The privacy and agreement links use the same route and differ only in the title
				// string and the URL passed as the html extra.
				String privacyUrl = RequestHeaderHelper.b(WebUrls.Type.PRIVACY_POLICY);
				ARouter.getInstance().build("/web/CommonWebViewPage").withString("title", getString(R.string.privacy_policy)).withString("html", privacyUrl).navigation();
				break;
			case R.id.user_agreement_tv:
				String url = RequestHeaderHelper.b(WebUrls.Type.USER_AGREEMENT);
				ARouter.getInstance().build("/web/CommonWebViewPage").withString("title", getString(R.string.user_agreement)).withString("html", url).navigation();
				break;
			case R.id.img_back:
				finish();
				break;
			case R.id.activity_info_title:
				// Copies only non-empty text, so tapping the view does nothing until it has text,
				// such as the diagnostics line set by the counter.
				if (!TextUtils.isEmpty(mAppNameTitle.getText())) {
					CommonUtils2.copyToClipboard(AboutusActivity.this, mAppNameTitle.getText().toString());
					showToast(getString(R.string.copy_success));
				}
				break;
			case R.id.activity_aboutus_title:
				if (channelClickCount == 0) {
					mAppNameTitle.setVisibility(View.VISIBLE);
					mAppNameTitle.setText(String.format("渠道：%s==%s 活动渠道：%s 设备:%s sdk版本：%s",
						ChannelReader.getChannelName(this),
						ChannelReader.getChannel(this),
						ActivityChannelUtils.getChannel(this),
						DeviceIdHelper.getDeviceId(this),
						AdSdkVersion.b));
				} else {
					channelClickCount--;
					if (channelClickCount <= 3) {
						showToast(String.format(getString(R.string.show_channel_count), channelClickCount));
					}
				}
				break;
		}
	}

	/**
	 * Copies a fixed account name to the clipboard as plain text, tries to open another app, and
	 * then shows a success toast and records a click event.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.activity_aboutus_focus_wechat) {
			// 复制公众号
			//获取剪贴板管理器：
			ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// 创建普通字符型ClipData
			ClipData mClipData = ClipData.newPlainText(null, "示例账号");
			// 将ClipData内容放到系统剪贴板里。
			cm.setPrimaryClip(mClipData);
			onLoginSuccess();

			ToastUtils2.showToast(this, "复制公众号成功");

			Preconditions.trackAppClick("关于我们", "关注“示例账号”公众号");
		}
	}

	private void onLoginSuccess() {
		// 微信打开
		try {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(cmp);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtils2.showToast(this, "请安装微信");
		}
	}
}
