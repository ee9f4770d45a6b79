/*
 * Shows a web page for the current company entity. On Back it posts CATI_AdverClose through the
 * application before finishing, the same signal the ad screen sends.
 */
package com.belsalix.adverhong;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belsalix.global.AppMessageID;
import com.belsalix.global.clsGlobal;
import com.belsalix.library.clsUtil;

/**
 * Shows the company's page (clsGlobal.companyEntity); closing it lets CATIClient go on
 * (webviewMessage_handler CATI_AdverClose → Init_Activity).
 */
public class CATIWebView extends Activity {
	private static final String TAG = "CATIWebView";

	private ApplicationCATI CATIApp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clsUtil.DebugMessage(TAG, "onCreate Begin");

		try {
			CATIApp = (ApplicationCATI) getApplication();
			setContentView(R.layout.webview);

			WebView webView = (WebView) findViewById(R.id.webview);
			// A plain WebViewClient keeps followed links inside this view instead of handing them
			// to a browser app.
			webView.setWebViewClient(new WebViewClient());

			// Without a company entity the URL stays empty; an empty URL field falls back to
			// LINKURL, so if both are empty an empty string is loaded.
			String pageURL = "";
			if (clsGlobal.companyEntity != null) {
				pageURL = clsGlobal.companyEntity.URL;
				if (pageURL.length() == 0) pageURL = clsGlobal.companyEntity.LINKURL;
			}
			clsUtil.DebugInfo(TAG, "Company page : " + pageURL);
			webView.loadUrl(pageURL);
		} catch (Exception Ex) {
			clsUtil.DebugError(TAG, "onCreate() : " + Ex.toString());
		}
		clsUtil.DebugMessage(TAG, "onCreate End");
	}

	// Back closes the page
	@Override
	public void onBackPressed() {
		clsUtil.DebugMessage(TAG, "onBackPressed() : closing");
		// Back is not used for page history: it always leaves the page and sends the close signal.
		CATIApp.sendAdverMessageHandler(AppMessageID.CATI_AdverClose, null);
		finish();
	}
}
