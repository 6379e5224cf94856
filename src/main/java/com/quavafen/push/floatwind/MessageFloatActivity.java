/*
 * Shows a push pop-up as a dialog-style activity, driven by a FloatWinParamsInfo read from the
 * launching intent. Type 1 fills a native card with a title, image, text and an optional button
 * whose link is parsed into an Intent and started. Type 2 loads raw html or a url into a WebView
 * that has a JavaScript bridge named "Platform", with optional share buttons. For the web page,
 * the loadFailed and timedOut flags, a 30 second timeout task and the final progress callback
 * decide whether the page, a loading spinner or a no-data view is visible. The no-data view's
 * refresh button repeats the same load sequence, and onDestroy releases the WebView, bridge and
 * pending timer.
 */
package com.quavafen.push.floatwind;

import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.elridor.fanli.R;
import com.elridor.fanli.widget.LoadingView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavafen.base.activity.BaseDialogActivity;
import com.quavafen.network.utils.NetworkUtils;
import com.quavafen.utils.AppUtils;
import com.quavafen.push.data.FloatWinParamsInfo;
import com.quavafen.view.component.CarNoDataView;
import com.quavafen.webview.appinterface.WebAppInterface;
import com.quavafen.webview.appinterface.WebViewInterfaceUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.f;

import java.net.URISyntaxException;

/**
 * 消息推送弹出窗口；
 */

public class MessageFloatActivity extends BaseDialogActivity {

	private View scrollView;
	private TextView titleView;
	private ImageView imageView;
	private TextView contentView;
	private TextView actionButton;
	private ViewGroup webContainer;
	private View closeButton;
			
	private ViewGroup shareContainer;
			
	private WebView webView;
	private WebAppInterface jsInterface;
	private CarNoDataView noDataView;
	private LoadingView loadingView;
			
	private TextView weixinButton;
	private TextView weixinFriendsButton;
	private TextView weiboButton;		
	private FloatWinParamsInfo params;
	private View.OnClickListener shareClickListener;	
	private DisplayImageOptions displayOptions;
		
	/**
	 * 30000 ms, so 30 seconds from the start of each load or refresh before the no-data view
	 * replaces the spinner.
	 */
	private final long timeoutMillis = 30000L;
	private Handler handler = new Handler();
	private Runnable timeoutTask;
	/**
	 * Set by WebViewClient errors, by lost network during progress, or by the timeout; read when
	 * progress reaches 100 and reset before every new load.
	 */
	private boolean loadFailed = false;
	/**
	 * Lets the progress-100 callback of a load that already timed out be ignored once, so it
	 * cannot replace the no-data view the timeout showed.
	 */
	private boolean timedOut = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_message_float_activity_layout);

		// The same placeholder drawable is given to three of the builder calls; these options are
		// used only for the native card's image.
		displayOptions = new DisplayImageOptions.Builder()
				.d(R.drawable.carlife_default_pic_list)
				.c(R.drawable.carlife_default_pic_list)
				.b(R.drawable.carlife_default_pic_list)
				.b(true).d(true).d();

		// Must run before initViews, which branches on params; if the extra is missing, params
		// stays null and only the close button is wired.
		loadParams();
		
		initViews();		
	}

	private void loadParams() {		
		Intent intent = getIntent();
		if (intent != null) {
			params = intent.getParcelableExtra("key_floatwinparams_info");
		}
	}
	
	private void initViews() {		
		scrollView = findViewById(R.id.nativeScrollView);
		webContainer = (ViewGroup) findViewById(R.id.webContainer);
		closeButton = findViewById(R.id.closeButton);
		closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				finish();								
			}
		});
		
		if (params != null) {
			int type = params.getType();
			if (type == 1) {
				scrollView.setVisibility(View.VISIBLE);
				webContainer.setVisibility(View.GONE);

				String backgroundColor = params.getBackgroundColor();
				// A null or blank colour falls back to white. Otherwise the trimmed text, for
				// example " #336699 ", goes to Color.parseColor, and any string it rejects with
				// IllegalArgumentException also falls back to white.
				if (backgroundColor == null || TextUtils.isEmpty(backgroundColor.trim())) {
					scrollView.setBackgroundColor(Color.WHITE);
				}
				else {
					try {
						scrollView.setBackgroundColor(Color.parseColor(backgroundColor.trim()));
					} catch (IllegalArgumentException e) {
						scrollView.setBackgroundColor(Color.WHITE);
					}
				}


				titleView = (TextView) findViewById(R.id.title);
				titleView.setText(params.getTitle());
				
				imageView = (ImageView) findViewById(R.id.image);
				ImageLoader.getInstance().displayImage(params.getImageUrl(), imageView, displayOptions);

				contentView = (TextView) findViewById(R.id.content);
				contentView.setText(params.getContent());
				
				actionButton = (TextView) findViewById(R.id.button);
				String buttonText = params.getButtonText();
				// The button is hidden when its text is blank, but its click listener is still
				// attached below.
				if (buttonText == null || TextUtils.isEmpty(buttonText.trim())) {
					actionButton.setVisibility(View.GONE);
				}
				else {
					actionButton.setVisibility(View.VISIBLE);
					actionButton.setText(buttonText);
				}
				
				actionButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (params != null) {
							String buttonLink = params.getButtonLink();
							// A blank link just closes the pop-up. Otherwise the link is parsed
							// with Intent.parseUri and started, and the pop-up stays open.
							if (buttonLink == null || TextUtils.isEmpty(buttonLink.trim())) {
								finish();
								return;
							}
							
							try {
								Intent intent = Intent.parseUri(buttonLink, 0);
								// Required because the intent is started through the application
								// context, not this activity.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								AppUtils.startActivity(getApplicationContext(), intent);
							} catch (URISyntaxException e) {								
								// A malformed link is only logged; nothing is started and the
								// pop-up stays open.
								e.printStackTrace();
							}	
						}
					}
				});
				
			} else if (type == 2) {
				scrollView.setVisibility(View.GONE);
				webContainer.setVisibility(View.VISIBLE);
				
				shareContainer = (ViewGroup) findViewById(R.id.shareContainer);
				// initShareListener has to run before the buttons are wired, because
				// setOnClickListener takes the field's current value and would otherwise get null.
				if (params.isShareEnabled()) {
					shareContainer.setVisibility(View.VISIBLE);

					initShareListener();
					
					weiboButton = (TextView) findViewById(R.id.shareWeibo);
					weiboButton.setOnClickListener(shareClickListener);
										
					weixinButton = (TextView) findViewById(R.id.shareWeixin);
					weixinButton.setOnClickListener(shareClickListener);
										
					weixinFriendsButton = (TextView) findViewById(R.id.shareWeixinFriends);
					weixinFriendsButton.setOnClickListener(shareClickListener);
					
				} else {					
					shareContainer.setVisibility(View.GONE);
				}
								
				noDataView = (CarNoDataView) findViewById(R.id.no_data_view);
				// Refresh resets both flags and shows only the spinner. It then restarts the 30
				// second timer and reloads the same source, preferring html over url as in the
				// first load.
				noDataView.setRefrshBtClickListner(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {						
						if (webView != null) {
							loadFailed = false;
							timedOut = false;
							
							showLoading3();
							hideNoData();
							hideWebView();
							
							if (handler != null && timeoutTask != null) {
								handler.removeCallbacks(timeoutTask);
								handler.postDelayed(timeoutTask, timeoutMillis);								
							}

							String html = params.getHtml();
							if (html == null || TextUtils.isEmpty(html.trim())) {
								webView.loadUrl(params.getUrl());
							}
							else {
								// Non-blank html is loaded directly with an empty base URL and
								// UTF-8, so url is not used in that case.
								webView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
							}
						}
					}				
				});

				loadingView = (LoadingView) findViewById(R.id.loading_view);
				
				webView = (WebView) findViewById(R.id.webView);
				// The bridge is registered before any page loads, so page scripts can reach it
				// under the name "Platform" from the start.
				jsInterface = new WebAppInterface(this);
				jsInterface.setWebView(webView);
				webView.addJavascriptInterface(jsInterface, "Platform");

				WebViewInterfaceUtils.setFullFunctionForWebView(
						getApplicationContext(), webView);
				
				webView.setVisibility(View.VISIBLE);
				webView.setWebChromeClient(new WebChromeClient() {					
					@Override
					public void onProgressChanged(WebView view, int newProgress) {
						// Progress at 100 is treated as the end of a load attempt, whether or not
						// it succeeded.
						if (newProgress >= 100) {
							// The timeout already showed the no-data view. This completion is
							// dropped and the flag is cleared, while loadFailed stays true until
							// the next load.
							if (timedOut) {
								timedOut = false;
								return;
							}
														
							// Show the page unless loading failed
							if (!loadFailed) {
								hideLoading3();
								hideNoData();
								
								showWebView();
							} else {							
								showNoData();
								
								hideLoading3();
								hideWebView();
							}
							// A load that finished in time cancels the pending timeout so it
							// cannot hide a page that is already showing.
							if (handler != null && timeoutTask != null) {
								handler.removeCallbacks(timeoutTask);
							}
						} else {
							// Network disconnected
							if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
								loadFailed = true;
							}
						}
					}
				});			

				webView.setWebViewClient(new WebViewClient(){					
					@Override
					public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
						super.onReceivedError(view, errorCode, description, failingUrl);
						loadFailed = true;
					}

					@Override
					public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
						// Keeps WebViewClient's default handling of the SSL error and flags the
						// attempt as failed for the progress-100 check.
						super.onReceivedSslError(view, handler, error);
						loadFailed = true;
					}
				});

				// Initial state for the web page: failure cleared, spinner shown, page and no-data
				// view hidden. The timer is then posted before the load begins so a stalled load
				// is always caught.
				loadFailed = false;
				showLoading3();
				hideWebView();
				hideNoData();
				
				// Creates the Runnable that both this first load and the refresh button post; the
				// refresh button checks for it before reposting.
				initTimeoutTask();				
				handler.removeCallbacks(timeoutTask);
				handler.postDelayed(timeoutTask, timeoutMillis);

				String html = params.getHtml();
				if (html == null || TextUtils.isEmpty(html.trim())) {
					webView.loadUrl(params.getUrl());
				}
				else {
					webView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
				}				
			}
		}
	}
	
	/**
	 * Maps the tapped button's id to a share platform; an unmatched id leaves shareMedia null and
	 * nothing is shared. The shared object is built from shareUrl and shareContent, and its image
	 * is set from shareImageUrl or null when that is empty. The result, error and cancel callbacks
	 * all call hideDialog.
	 */
	private void initShareListener() {
		shareClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {				
				if (params == null) {					
					return;
				}
				
				SHARE_MEDIA shareMedia = null;
				switch (v.getId()) {
				case R.id.shareWeixin:
					shareMedia = SHARE_MEDIA.WEIXIN;
					break;				
				case R.id.shareWeixinFriends:
					shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
					break;
				case R.id.shareWeibo:
					shareMedia = SHARE_MEDIA.SINA;
					break;
				}
					
				String url = params.getShareUrl();
				
				f umWeb = new f(url);
				umWeb.a(params.getShareContent());	
			
				String imageUrl = params.getShareImageUrl();
				umWeb.a(!TextUtils.isEmpty(imageUrl) ? new UMImage(getApplicationContext(), imageUrl) : null);					
				if (shareMedia != null) {
					new ShareAction(MessageFloatActivity.this).withMedia(umWeb)
					.setPlatform(shareMedia).setCallback(new UMShareListener() {
						
						@Override
						public void onStart(SHARE_MEDIA media) {
						}
						
						@Override
						public void onResult(SHARE_MEDIA media) {
							hideDialog();
						}
						
						@Override
						public void onError(SHARE_MEDIA media, Throwable error) {
							hideDialog();
						}
						
						@Override
						public void onCancel(SHARE_MEDIA media) {
							hideDialog();
						}
					}).share();	
				}					
			}
		};
	}
	
	/**
	 * For example, if a page is still at 60% after 30 seconds, this marks the attempt failed and
	 * timed out and shows the no-data view. A later progress-100 callback for that page is then
	 * ignored once.
	 */
	private void initTimeoutTask() {
		timeoutTask = new Runnable() {
			
			@Override
			public void run() {
				timedOut = true;
				loadFailed = true;

				hideWebView();
				hideLoading3();
				showNoData();	
			}
		};
	}
	
	/**
	 * The show and hide helpers check for null because the type 1 path never looks up these views,
	 * and they only change visibility when it differs from the current value.
	 */
	private void showWebView() {
		if (webView != null && webView.getVisibility() != View.VISIBLE) { 
			webView.setVisibility(View.VISIBLE);
		}
	}
	
	private void hideWebView() {
		// INVISIBLE rather than GONE keeps the WebView's layout space while it is hidden during
		// loading.
		if (webView != null && webView.getVisibility() != View.INVISIBLE) { 
			webView.setVisibility(View.INVISIBLE);
		}		
	}
	
	private void showLoading3() {
		if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) { 
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	private void hideLoading3() {		
		if (loadingView != null && loadingView.getVisibility() != View.GONE) { 
			loadingView.setVisibility(View.GONE);
		}	
	}

	private void showNoData() {
		if (noDataView != null && noDataView.getVisibility() != View.VISIBLE) { 
			noDataView.setVisibility(View.VISIBLE);
		}	
	}
	
	private void hideNoData() {
		if (noDataView != null && noDataView.getVisibility() != View.GONE) { 
			noDataView.setVisibility(View.GONE);
		}		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Passes activity results on to the share SDK so it can finish share and authorisation
		// flows it started from this activity.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The WebView is destroyed and dropped before the bridge that was attached to it is
		// released.
		if (webView != null) {
			WebViewInterfaceUtils.destroyWebView(webView);
			webView = null;
		}
		
		if (jsInterface != null) {
			jsInterface.destory();
			jsInterface = null;
		}
		
		if (loadingView != null) {
			loadingView.clearAnimation();
			loadingView = null;
		}
		
		if (noDataView != null) {
			noDataView.setRefrshBtClickListner(null);
			noDataView = null;
		}

		if (handler != null) {
			// Removing the pending timeout stops it from running after destruction; setting the
			// handler to null makes the later null checks skip.
			handler.removeCallbacks(timeoutTask);
			handler = null;
		}
		
		timeoutTask = null;
	}
	
}
