/*
 * Each instance takes its URL and page name from the starting intent, shows the URL in a
 * script-enabled WebView and registers itself as the page's script object.
 */
package com.lordarel.gamessdk;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows one SDK page. The page hands its result back as JSON through the JavaScript interface
 * "GamesSDK", onResult, which closes the page.
 */
public class SDKWebActivity extends Activity {
	public static final String JS_INTERFACE = "GamesSDK";
	static final String ACTION = "action";
	static final String URL = "url";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.addJavascriptInterface(this, JS_INTERFACE);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra(URL));
	}

	@JavascriptInterface
	public void onResult(final String result) {
		// Methods called from page script run on a WebView thread, so the result goes to
		// GamesSDKImpl on the UI thread, and finish follows so the callback runs first.
		runOnUiThread(() -> {
			GamesSDKImpl.current.onPageResult(getIntent().getStringExtra(ACTION), result);
			finish();
		});
	}
}
