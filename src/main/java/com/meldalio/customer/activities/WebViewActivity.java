/*
 * Shows a web page inside the app with a title bar and a loading progress bar. onCreate takes the
 * URL and optional title from the intent and enables JavaScript, zoom and the app cache.
 * ProgressChromeClient drives the bar's value, and PageClient keeps link navigation inside the
 * WebView and shows the bar only while a page loads. Back steps through web history before it
 * closes the screen.
 */
package com.meldalio.customer.activities;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldalio.customer.R;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.util.StatusBarUtils;

public class WebViewActivity extends BaseActivity {

	// 地址
	private String url;

	// 标题
	private TextView titleView;
	
	// 进度条
	private ProgressBar progressBar;
	
	// 网页视图
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			StatusBarUtils.setTranslucentStatus(this, true);
		}

		url = this.getIntent().getStringExtra(ApiConfig.urlKey);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Any extras bundle overrides the urlKey value with the "url" extra, which is null
			// when absent; in that case the site host is loaded below.
			url = extras.getString("url");
		}

		titleView = (TextView) findViewById(R.id.webview_activity_title);
		progressBar = (ProgressBar) findViewById(R.id.webview_progressBar);

		webView = (WebView) findViewById(R.id.webview_activity_web);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setAppCacheEnabled(true);
		webView.setWebChromeClient(new ProgressChromeClient());
		webView.setWebViewClient(new PageClient());

		// The title is set only when a non-empty "title" extra is present; otherwise the layout's
		// text stays.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
			titleView.setText(getIntent().getStringExtra("title"));
		}

		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		} else {
			webView.loadUrl(ApiConfig.websiteHost);
		}
	}

	@Override
	public void onBackPressed() {
		// Back walks the WebView's history first, and finishes the activity only when there is no
		// earlier page.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			this.finish();
		}
	}

	/**
	 * 展示进度条使用
	 * 
	 */
	class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			progressBar.setProgress(newProgress);
		}

		@Override
		public void onCloseWindow(WebView window) {
			super.onCloseWindow(window);

		}
	}

	class PageClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps every link in this WebView instead of
			// handing it to another app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Hides the bar once a page finishes; onPageStarted shows it again for the next page.
			progressBar.setVisibility(View.GONE);

		}
	}

}
