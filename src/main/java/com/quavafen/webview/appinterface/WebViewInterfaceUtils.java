/*
 * Static helpers that set up, drive and tear down a WebView or a MalicWebView, with one overload
 * of each helper per view type. Setup enables the settings and removes three named JavaScript
 * interfaces on devices below API 17; handleUrlIntent sends non-web URLs to an external app;
 * postUrlData POSTs a JSON envelope; destroyWebView releases the view. The class holds no state.
 */
package com.quavafen.webview.appinterface;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elridor.fanli.lib.browser.widget.MalicWebView;
import com.quavafen.test.DebugConfig;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

public class WebViewInterfaceUtils {
	/**
	 * WebChromeClient needed
	 */
	public static void setFullFunctionForWebView(final Context context,
			WebView targetView) {
		if (targetView != null) {
			// This debugging switch is process-wide and is static on WebView, so it affects every
			// WebView in the app, not just targetView.
			if (Build.VERSION.SDK_INT >= 19) {
				WebView.setWebContentsDebuggingEnabled(DebugConfig.isDebugEnabled());
			}
			targetView.setWebChromeClient(new WebChromeClient());// fullfun needed
			WebSettings settings = targetView.getSettings();
			if (settings != null) {
				settings.setJavaScriptEnabled(true);
				settings.setJavaScriptCanOpenWindowsAutomatically(true);
				settings.setAllowContentAccess(true);
				settings.setAppCacheEnabled(true);
				settings.setDomStorageEnabled(true);
				settings.setUseWideViewPort(true);
				settings.setLoadWithOverviewMode(true);
				settings.setSupportZoom(true);
				settings.setAllowFileAccess(true);
				settings.setLoadsImagesAutomatically(true);
				settings.setCacheMode(WebSettings.LOAD_DEFAULT);
				settings.setDatabaseEnabled(true);
				// getDir returns the app-private "database" directory, creating it if absent, so
				// the path always exists.
				settings.setDatabasePath(context.getDir("database",
						Context.MODE_PRIVATE).getPath());
				settings.setGeolocationEnabled(true);
				// This runs only when getSettings returned non-null, so a view without settings
				// keeps its interfaces.
				removeWebViewUnsafeJavaScriptInterface(targetView);
			}
		}
	}

	public static void removeWebViewUnsafeJavaScriptInterface(
			WebView targetView) {
		if (targetView != null && Build.VERSION.SDK_INT < 17) {
			// drop the system-injected JavaScript interfaces on old Android versions
			targetView.removeJavascriptInterface("accessibility");
			targetView.removeJavascriptInterface("accessibilityTraversal");
			targetView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
	}

	/**
	 * @return consumed
	 */
	public static boolean handleUrlIntent(Context context, String url) {
		boolean consumed = false;

		if (!(url.startsWith("http://") || url.startsWith("https://"))) { // start app
			consumed = true;
			try {
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse(url));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				// NEW_TASK is required because the context need not be an Activity, and
				// startActivity from a non-Activity context fails without it.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (Exception e) {
				// If no activity can handle the URI, or the launch fails in any other way, this
				// returns false so the caller can treat the URL as not handled.
				consumed = false;
			}
		}
		return consumed;
	}

	/**
	 * POST url with data.
	 * 
	 * @param url
	 *            : need to post
	 * @param data
	 *            : need to give to server
	 */
	public static void postUrlData(WebView targetView, String url,
			JSONObject data) {
		// post data operation
		JSONObject json = new JSONObject();
		try {
			// For example, data {"id":1} produces the body
			// {"handle":0,"shandle":0,"data":{"id":1}}, sent as UTF-8 bytes.
			json.put("handle", 0);
			json.put("shandle", 0);
			json.put("data", data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		targetView.postUrl(url,
				EncodingUtils.getBytes(json.toString(), "UTF-8"));
	}

	public static void destroyWebView(WebView targetView) {
		if (targetView != null) {
			if (Build.VERSION.SDK_INT >= 15) {
				// The view is detached from its parent before destroy so that the layout no longer
				// holds a destroyed view.
				ViewGroup parent = (ViewGroup) targetView.getParent();
				if (parent != null) {
					parent.removeView(targetView);
				}
			}
			targetView.removeAllViews();
			targetView.destroy();
		}
	}

	// ~~~~~~~~~~~~~~~~~~~~~~ MalicWebView friendly method~~~~~~~~~~~~//
	/**
	 * WebChromeClient needed
	 */
	public static void setFullFunctionForWebView(final Context context,
			MalicWebView targetView) {
		if (targetView != null) {
			// All settings for this type come from setupWebView; only the interface removal is
			// added here.
			targetView.setupWebView(context);
			removeWebViewUnsafeJavaScriptInterface(targetView);
		}
	}

	public static void removeWebViewUnsafeJavaScriptInterface(
			MalicWebView targetView) {
		if (targetView != null && Build.VERSION.SDK_INT < 17) {
			// drop the system-injected JavaScript interfaces on old Android versions
			targetView.removeJavascriptInterface("accessibility");
			targetView.removeJavascriptInterface("accessibilityTraversal");
			targetView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
	}

	/**
	 * POST url with data.
	 * 
	 * @param url
	 *            : need to post
	 * @param data
	 *            : need to give to server
	 */
	public static void postUrlData(MalicWebView targetView, String url,
			JSONObject data) {
		// post data operation
		JSONObject json = new JSONObject();
		try {
			json.put("handle", 0);
			json.put("shandle", 0);
			json.put("data", data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		targetView.postUrl(url,
				EncodingUtils.getBytes(json.toString(), "UTF-8"));
	}

	public static void destroyWebView(MalicWebView targetView) {
		if (targetView != null) {
			// Unlike the WebView overload, this does not detach the view or remove its children
			// before destroy.
			targetView.destroy();
		}
	}
	// ~~~~~~~~~~~~~~~~~~~~~~ MalicWebView friendly method~~~~~~~~~~~~//
}
