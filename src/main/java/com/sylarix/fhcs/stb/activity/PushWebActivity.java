/*
 * Shows a web page, whose URL arrives as the "url" intent extra, in a WebView with a progress bar
 * that fills as the page loads. onCreate finds the views and calls load, which sets up the
 * WebView, attaches a download listener and a progress-reporting chrome client, and starts
 * loading. The lifecycle hooks pause and resume the WebView. Key handling replaces the default:
 * back closes the screen, and left or right pages the view by one viewport height.
 */
package com.sylarix.fhcs.stb.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.sylarix.fhcs.stb.R;

public class PushWebActivity extends Activity{
	WebView webView;
	private ProgressBar pd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_web);
		webView = (WebView) findViewById(R.id.webview);
		pd = (ProgressBar) findViewById(R.id.pb);
		// Progress from onProgressChanged runs from 0 to 100, so this max makes the bar read as a
		// percentage.
		pd.setMax(100);
		String url = getIntent().getStringExtra("url");
		load(url);
		
	}
	@Override
	public void onResume() {	
		super.onResume();
		if (webView != null) {
			webView.onResume();
			// Also runs right after onCreate, so the page is reloaded when first shown and again
			// on every return to this screen.
			webView.reload();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		if (webView != null) {
			webView.onPause();
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result=false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
			finish();
    	} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() != KeyEvent.ACTION_UP) {
    		// Pages up by one view height and stops at the top: scrollY 300 with height 720 gives
    		// -420, which becomes 0.
    		int temp = webView.getScrollY()-webView.getHeight();
    		if(temp <=0){
    			temp=0;
    		}
    		System.out.println("temp1="+temp);
    		webView.scrollTo(webView.getScrollX(), temp);
    	} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() != KeyEvent.ACTION_UP) {
    		int temp = webView.getScrollY()+webView.getHeight();
			// Pixels left below the viewport: content height times scale, minus the view's bottom
			// edge. Content 2000 at scale 1.5 is 3000; height 720 with scrollY 2280 leaves 0.
			float remaining = webView.getContentHeight()*webView.getScale()-(webView.getHeight()+webView.getScrollY());
			System.out.println("ssss="+remaining);
    		// With fewer than 10 px remaining, the page counts as finished and nothing scrolls.
    		// Otherwise the view moves down one full height.
    		if(webView.getContentHeight()*webView.getScale()-(webView.getHeight()+webView.getScrollY())<10){
				System.out.println("结束");
			}else{
				webView.scrollTo(webView.getScrollX(), temp);
	    		System.out.println("temp2="+temp);
			}
    	} else {
			result=super.dispatchKeyEvent(event);
		} 
		return result;
		
	}
	void load(String url) {
		pd.setVisibility(View.VISIBLE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginsEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		webView.getSettings().setBuiltInZoomControls(true); 
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setDownloadListener(new DownloadListener() {
					@Override
					public void onDownloadStart(String url, String userAgent,
							String contentDisposition, String mimetype,long contentLength) {
					}
				});
		webView.loadUrl(url);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
		    public void onProgressChanged(WebView view, int progress) {  
		         pd.setProgress(progress);
		         // Once hidden at 100, the bar is shown again only by another call to load, so
		         // reloads from onResume run without it.
		         if(progress == 100){
		        	 pd.setVisibility(View.GONE);
		         }
		         
		     }  
		});
		
	}
	
}
