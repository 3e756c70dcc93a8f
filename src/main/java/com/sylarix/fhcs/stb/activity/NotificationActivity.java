/*
 * Shows a notice page in a WebView with JavaScript, file access and zoom controls enabled. Page
 * load progress appears in the window's progress bar, and load errors appear as a toast.
 */
package com.sylarix.fhcs.stb.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.sylarix.fhcs.stb.R;

public class NotificationActivity extends Activity{

	private WebView notifi_webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the progress bar cannot be
		// shown.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.notification);
		initView();
		load();
	}

	void initView(){
		notifi_webView=(WebView)findViewById(R.id.notifi_webview);
	}
	
	void load(){
		notifi_webView.requestFocus();
		notifi_webView.getSettings().setJavaScriptEnabled(true);
		notifi_webView.getSettings().setAllowFileAccess(true);
		notifi_webView.getSettings().setBuiltInZoomControls(true);
		final Activity activity=this;
		
		// 100 equals neither DENSITY_HIGH (240) nor DENSITY_MEDIUM (160), so CLOSE zoom is always
		// chosen.
		int mDensity = 100;

		if (mDensity == DisplayMetrics.DENSITY_HIGH) { // 高分辨率
			notifi_webView.getSettings().setDefaultZoom(
					WebSettings.ZoomDensity.FAR);
		} else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) { // 中分辨率
			notifi_webView.getSettings().setDefaultZoom(
					WebSettings.ZoomDensity.MEDIUM);
		} else {
			notifi_webView.getSettings().setDefaultZoom(
					WebSettings.ZoomDensity.CLOSE);
		}
		
		// The host is read from the stb.notice.host system property, with a fixed default used
		// when the property is unset.
		notifi_webView.loadUrl("http://" + System.getProperty("stb.notice.host", "203.0.113.201") + "/portal/notice.html");
		notifi_webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// Activities and WebViews measure progress with different scales.
				// The progress meter will automatically disappear when we reach 100%
				activity.setProgress(progress * 100);
			}
		});
		notifi_webView.setWebViewClient(new WebViewClient() {
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(activity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
}
