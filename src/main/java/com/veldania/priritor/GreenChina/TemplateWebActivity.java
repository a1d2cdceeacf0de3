/*
 * Shows a page built from server-supplied HTML in a WebView, with the template's CSS and script
 * files kept in a versioned local directory. onCreate configures the WebView and requests page
 * info for PAGE_URL. onHttpResponse fills the title, rewrites ${...} placeholders in the HTML to
 * relative asset paths and compares the server's template version with the one stored in
 * KeyValueStore. If the stored template is current the page loads at once; otherwise the template
 * file is downloaded, and TemplateVersionHandler moves it into place, stores the new version and
 * calls loadTemplate.
 */
package com.veldania.priritor.GreenChina;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tuita.sdk.AppInfoUtils;
import com.veldania.priritor.GreenChina.module.TemplateWebInfo;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.WebSrcViewActivity;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.common.utils.KeyValueStore;
import com.veldania.priritor.module.JSClick;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.NetConstants;
import com.veldania.priritor.ui.LoadingHelper;
import com.veldania.priritor.ui.webview.CustomWebView;
import com.veldania.priritor.ui.webview.JavascriptInterface;
import com.veldania.priritor.utils.AppVersionUtils;
import com.veldania.priritor.utils.JsClickHandler;
import com.veldania.priritor.utils.PageStatsRecorder;
import com.veldania.priritor.utils.UserManager;
import com.veldania.priritor.ydypt.utils.PstripStyles;

import app.info.AppUtils;

import request.TemplateInfoRequest;

import files.TemplateFileUtils;

import login.LoginHelper;

import http.BaseRequest;
import http.HttpCallback;
import http.HttpProgressListener;
import http.HttpRequest;
import http.RequestManager;

import dialog.ImageSaveDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TemplateWebActivity extends RightSwipeActivity implements
		View.OnClickListener, JavascriptInterface.ImageListener,
		JavascriptInterface.JsClickListener {
	public static final String YDY_TEMPLATE_VERSION = "ydy_template_version";
	public  static final String               TAG        = "TemplateWebActivity";
	private String                            pageUrl;
	public  static final String               PAGE_URL   = "PAGE_URL";
	public  static final String               PAGE_TITLE = "PAGE_TITLE";
	public  static final String               PAGE_TYPE  = "PAGE_TYPE";
	CustomWebView                             webView;
	LoadingHelper statusView;
	/**
	 * Set by onHttpResponse; loadTemplate does nothing while it is empty.
	 */
	private String                            templateHtml       = "";
	private View                              goBackButton;
	private TextView                          publishButton;
	private TextView                          titleView;
	private View                              noDataView;
	private View                              loadingView; //加载动画
	private String                            currentVersion;
	/**
	 * Static and set before each download from the last segment of the template path.
	 * ApplyTemplateTask reads it to find the downloaded file, so every instance shares it.
	 */
	private static String templateFileName;

	/**
	 * Only url goes into the intent, under PAGE_URL. onCreate needs it non-null because it splits
	 * it.
	 */
	public static void invoke(Context context, String title, String url) {
		Intent intent = new Intent(context, TemplateWebActivity.class);
		intent.putExtra(TemplateWebActivity.PAGE_URL, url);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.template_web_activity);
		setRightSwipeEnabled(true);
		pageUrl = getIntent().getStringExtra(PAGE_URL);
		goBackButton = findViewById(R.id.template_goBack);
		publishButton = (TextView) findViewById(R.id.btn_title_right);
		titleView = (TextView) findViewById(R.id.tv_template_web_title);
		PstripStyles.applyTitleBarStyle(findViewById(R.id.rv_detail_titlebar));
		PstripStyles.applyTitleStyle(titleView);
		noDataView = findViewById(R.id.ll_no_data);
		loadingView =findViewById(R.id.loading_image);
		webView = (CustomWebView) findViewById(R.id.webview);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				handler.cancel();// 拒绝无效证书
			}

			@Override
			public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Log.d("callback", "url-------" + url);
				// Runs after each page load. The page's changeFontSize and handlerStatusEvent
				// functions receive the app font size and a JSON object with the app name and user
				// token. Network images blocked in onCreate are released here, and the loading
				// view is hidden.
				if (TemplateWebActivity.this.webView != null) {
					TemplateWebActivity.this.webView.loadUrl("javascript:changeFontSize(" + NetConstants.getFontSize() + ")");
					TemplateWebActivity.this.webView.getSettings().setBlockNetworkImage(false);

					JsonObject jsobj = new JsonObject();
					jsobj.addProperty("appname",
							AppInfoUtils.getAppName(TemplateWebActivity.this));
					jsobj.addProperty("token", UserManager.getInstance()
							.getToken());
					TemplateWebActivity.this.webView
							.loadUrl("javascript:handlerStatusEvent(" + jsobj
									+ ")");
					TemplateWebActivity.this.statusView.hideLoading();
				}
			}
			
			@SuppressLint("NewApi")
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view,
					String url) {
				Log.d("callback", "intercept url-----------" + url);
				return super.shouldInterceptRequest(view, url);
			}
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				// Returning true cancels every navigation the page starts, so the WebView stays on
				// the loaded template.
				return true;
			}

			@Override
			public void onReceivedError(final WebView view, int errorCode,
					String description, String failingUrl) {
				// Any load error replaces the loading view with statusView's error view.
				statusView.showError();
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView webView, int i) {

			}

			@Override
			public void onReceivedTitle(WebView webView, String s) {
			}
		});
		webView.getSettings().setRenderPriority(
				WebSettings.RenderPriority.HIGH);
		// Network images stay blocked until onPageFinished lifts the block.
		webView.getSettings().setBlockNetworkImage(true);
		webView.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View view) {
				WebView.HitTestResult htr = TemplateWebActivity.this.webView
						.getHitTestResult();
				// Only image hits open the save dialog, which gets the hit result's extra (the
				// image URL). Returning false leaves the long press unconsumed.
				if (htr.getType() == WebView.HitTestResult.IMAGE_TYPE
						|| htr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
					new ImageSaveDialog(TemplateWebActivity.this, htr.getExtra())
							.save();
				}
				return false;
			}
		});
		webView.getSettings().setUseWideViewPort(false);
		webView.setImageListener(this);
		webView.setJsClickListener(this);

		statusView = new LoadingHelper(this, null);
		statusView.setRefreshListener(new LoadingHelper.RefreshListener() {
			@Override
			public void clickRefresh() {
				// Refresh acts only when the network is down, showing the error view again after
				// 500 ms; when the network is available nothing happens here.
				if (!RequestManager.getInstance().isNetworkAvailable(
						mContext)) {
					webView.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (statusView != null) {
								statusView.showError();
							}
						}
					}, 500);
				}
			}
		});
		// The loading view stays until onPageFinished hides it or an error replaces it.
		statusView.showLoading();
		goBackButton.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		getTempleteActivityInfo(pageUrl);
		// pageUrl must be non-null here. The publish button appears when the text after the last
		// '=' is "2": "…?id=5&type=2" splits into ["…?id", "5&type", "2"].
		String str[] = pageUrl.split("=");
		if (str != null) {
			boolean mIsEquals = TextUtils.equals(str[str.length - 1], "2");
			if (mIsEquals) {
				publishButton.setVisibility(View.VISIBLE);
				publishButton.setText("发布");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.template_goBack:
			onBackPressed();
			break;
		case R.id.btn_title_right:
			// Publishing needs a login; without one the login screen opens and nothing else
			// happens.
			if (!LoginHelper.isLogin()) {
				LoginHelper.startLogin(this, true);
				return;
			}
			Intent intent = new Intent();
			intent.setClass(this, WebSrcViewActivity.class);
			// The publish form URL is the request base URL plus a fixed path, with the app's
			// English name as pfAppName. The opened page is marked as not shareable.
			intent.putExtra("source_url",
					BaseRequest.getBaseUrl()
					+ "ProjectCli/projectsub?pfAppName="
					+ AppUtils.getAppEnName());
			intent.putExtra("web_title", "申请发布");
			intent.putExtra("no_share", "1"); // 拒绝分享
			startActivity(intent);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// uiResume and uiPause report the activity lifecycle to the page. The webView field is
		// cleared only after onDestroy, so it still exists here.
		webView.loadUrl("javascript:uiResume()");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// WebView history is saved with the activity state and restored in onRestoreInstanceState.
		webView.saveState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		webView.restoreState(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (webView != null) {
			// The WebView is hidden now and destroyed later, once the zoom-controls timeout has
			// passed. The Timer thread switches back with runOnUiThread because WebView calls must
			// run on the UI thread.
			webView.getSettings().setBuiltInZoomControls(true);
			webView.setVisibility(View.GONE);
			long delayTime = ViewConfiguration.getZoomControlsTimeout();
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								if (webView != null) {
									webView.stopLoading();
									webView.removeAllViews();
									webView.destroyDrawingCache();
									webView.destroy();
									// Nulling the field makes the null checks in onPageFinished
									// and loadTemplate skip any late callback.
									webView = null;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}, delayTime);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.loadUrl("javascript:uiPause()");
	}

	/**
	 * 获取数字活动text
	 */
	private void getTempleteActivityInfo(String url) {
		// 201721 is the request code that onHttpResponse and onHttpError switch on to recognise
		// this request.
		TemplateInfoRequest _request = new TemplateInfoRequest(201721, this);
		_request.url = url;
		RequestManager.getInstance().addRequest(_request);
	}

	@Override
	public void onHttpResponse(HttpRequest _request) {
		switch (_request.getRequestCode()) {
		case 201721:
			HttpResponse resp = (HttpResponse) _request.getResponse();
			// The body maps directly onto TemplateWebInfo, whose title, html_app, version and path
			// drive the rest of this method.
			JsonObject jo = resp.getBody();
			TemplateWebInfo wbi = new Gson().fromJson(jo,
					TemplateWebInfo.class);
			titleView.setText(wbi.getTitle());
			final String html_app = wbi.getHtml_app();
			if (TextUtils.isEmpty(html_app)) {
				templateHtml = "";
			} else {
				// Each ${key} placeholder becomes a path relative to loadTemplate's base URL. For
				// example, ${zhihui_main} becomes css/main.css, which then resolves inside the
				// stored version's directory.
				Map<String, String> replaceStrs = new HashMap<String, String>();
				replaceStrs.put("zhihui_main", "css/main.css");
				replaceStrs.put("zhihui_reset_m", "css/reset_m.css");
				replaceStrs.put("zhihui_zepto", "js/zepto.js");
				replaceStrs.put("zhihui_loadmore", "js/loadmore.js");
				replaceStrs.put("zhihui_native", "js/native.js");
				String html_templete = html_app;
				for (Map.Entry<String, String> replaceStr : replaceStrs
						.entrySet()) {
					html_templete = html_templete.replace("${"
							+ replaceStr.getKey() + "}",
							replaceStr.getValue());
				}
				templateHtml = html_templete;
			}
			// 更新版本
			final String version = wbi.getVersion();
			// 更新url
			final String path = wbi.getPath();
			// Versions are compared by the trailing numbers that parseTrailingNumber reads. The
			// cached template is used when the server's number is not higher and the local number
			// is nonzero; a local value read as 0 always leads to a download.
			String localVersion = KeyValueStore.getInstance().getString(0L,
					YDY_TEMPLATE_VERSION, "");
			int  svi = AppVersionUtils.parseTrailingNumber(version);
			int  lvi   = AppVersionUtils.parseTrailingNumber(localVersion);
			if (svi <= lvi && lvi != 0) {
				loadTemplate();
			} else {
				String[] urls = path.split("/");
				// The file name is the last '/' segment of path, kept for ApplyTemplateTask.
				templateFileName = urls[urls.length-1];
				final TemplateVersionHandler handler = new TemplateVersionHandler(this, version);
				final HttpProgressListener pl = new HttpProgressListener() {
					@Override
					public void onHttpProcess(long _totle_length, long _cur_length) {
						// Percent done. When the total is 0, the double division gives Infinity or
						// NaN, which the cast turns into Long.MAX_VALUE or 0.
						long process = (long) ((100.0 * _cur_length) / _totle_length);
						new StringBuilder().append(process).append("%");
						// At 100% a message reaches the handler after 3 s. handleMessage clears
						// the other queued messages, so 100% reports queued together apply the
						// template once.
						if (process >= 100) {
							handler.sendEmptyMessageDelayed(0, 3000);
						}
					}
				};
				RequestManager.getInstance().download(0,TemplateFileUtils.getTemplateDir(this),path, pl, new HttpCallback() {
							@Override
							public void onHttpResponse(HttpRequest _request) {
							}
							// The flag lives in this callback instance. Because the retry passes
							// the same instance, the flag is already true on a second failure.
							private boolean retried;
							@Override
							public void onHttpError(HttpRequest _request) {
								// On download failure the current template is loaded, and then the
								// same download is started again once with this same callback.
								loadTemplate();
								if (!retried) {
									retried = true;
									RequestManager.getInstance().download(0,TemplateFileUtils.getTemplateDir(TemplateWebActivity.this),path, pl,this);
								}
							}

							@Override
							public void onHttpStart(HttpRequest _request) {
							}
						});
			}
			break;
		}
	}


	final void loadTemplate() {
		// Loading needs non-empty HTML, a stored template version and a live WebView. If any is
		// missing nothing is shown and the loading view stays.
		if(!TextUtils.isEmpty(templateHtml )){
			currentVersion = KeyValueStore.getInstance().getString(0L, YDY_TEMPLATE_VERSION, "");
			if (!TextUtils.isEmpty(currentVersion) && webView != null) {
				String baseUrl = "file://"
						+ TemplateFileUtils.getTemplateDir(this) + "/"
						+ currentVersion + "/" + "#" + PageStatsRecorder.getPageId(this);
				webView.loadDataWithBaseURL(baseUrl, templateHtml, "text/html",
						"utf-8", null);
			}
		}
	}
	
	@Override
	public void onHttpError(HttpRequest _request) {
		switch (_request.getRequestCode()) {
		case 201721:
			// Only the info request reports errors here; download failures go to their own
			// callback.
			statusView.showError();
			break;
		}
	}

	/**
	 * Holds the activity through a weak reference so queued messages do not keep a finished
	 * activity alive. It posts to the Looper of the thread that creates it.
	 */
	static final class TemplateVersionHandler extends Handler {
		
		private WeakReference<TemplateWebActivity> activityRef;
		private String templateVersion;
		
		public TemplateVersionHandler(TemplateWebActivity activity, String newTemplateVersion) {
			activityRef = new WeakReference<TemplateWebActivity>(activity);
			templateVersion = newTemplateVersion;
		}

		@Override
		public void handleMessage(Message msg) {
			// Drops every queued message and task, then schedules the apply step 500 ms later, so
			// only the latest trigger applies.
			removeCallbacksAndMessages(null);
			postDelayed(new ApplyTemplateTask(), 500);
		}

		final class ApplyTemplateTask implements Runnable {
			@Override
			public void run() {
				// If the activity is gone, the move and the version save are skipped as well.
				final TemplateWebActivity activity = activityRef.get();
				if (activity == null) {
					return;
				}
				final String targetDir = TemplateFileUtils.getTemplateDir(activity) + File.separator + templateFileName;
				// Passes the downloaded file's path (template directory plus templateFileName) and
				// the template directory to moveFile.
				TemplateFileUtils.moveFile(targetDir,TemplateFileUtils.getTemplateDir(activity));
				//保存版本
				KeyValueStore.getInstance().put(0L, YDY_TEMPLATE_VERSION,templateVersion);
				// The version is saved only after the move, so loadTemplate builds its base URL
				// from the new version. loadTemplate runs 100 ms later after a fresh weak lookup,
				// since the activity may have been destroyed in the meantime.
				postDelayed(new Runnable() {
					@Override
					public void run() {
						TemplateWebActivity current = activityRef.get();
						if (current != null) {
							current.loadTemplate();
						}
					}
				}, 100);
			}
		}
	}

	public List<String> mImageUrls;

	@Override
	public void setImages(String iags) {
		if (iags != null) {
			// Image URLs arrive as one space-separated string; a blank string yields a one-element
			// list holding "".
			mImageUrls = Arrays.asList(iags.trim().split(" "));
			Log.i("", "imageUrls size: " + mImageUrls.size());
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onJSClick(JSClick jsClick) {
		// JavaScript clicks are passed unchanged to JsClickHandler.
		JsClickHandler.handleClick(this, jsClick, null);
	}

	@Override
	public void onBackPressed() {
		// Back only finishes the activity, as the title bar's back button does through onClick.
		finish();
	}
}
