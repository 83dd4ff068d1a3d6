/*
 * Shows a web view with one of two bundled HTML pages, chosen by the integer "flag" extra of the
 * starting intent.
 */
package com.quavaria.bluetoothcommunication.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.dorvator.robot.R;

public class AboutVersionActivity extends Activity {
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutversion_activity);
		int flag = getIntent().getIntExtra("flag", 0);
		Log.v("liujw", "##############flag " + flag);
		// A missing extra reads as 0, so any value other than 1 or 2 leaves the web view empty.
		if (flag == 1) {
			mWebView = (WebView) findViewById(R.id.wv_about);
			mWebView.loadUrl("file:///android_res/raw/about.html");
		} else if (flag == 2) {
			mWebView = (WebView) findViewById(R.id.wv_about);
			mWebView.loadUrl("file:///android_res/raw/guild.html");
		}

	}

}
