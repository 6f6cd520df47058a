/*
 * Displays the page named by the intent's "url" extra in a WebView, titling the screen from the
 * "title" extra when that is not empty. Back first walks the WebView's history and leaves the
 * screen only when there is none.
 */
package com.obneBex.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obneBex.R;
import com.obneBex.util.StringTools;

/**
 * 在 WebView 中显示传入的网址
 */

public class HtmlActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected int getContentLayout() {
		return 0;
	}

	@Override
	protected void initGui() {
		setContentView(R.layout.activity_html);

		Intent i = getIntent();
		String url = i.getStringExtra("url");
		String title = i.getStringExtra("title");

		if (StringTools.isNotEmpty(title)) {
			setTitle(title);
		}

		webView=(WebView) findViewById(R.id.webView);

		webView.getSettings().setJavaScriptEnabled(true);
		 // With a WebViewClient set, links followed in the page load inside this WebView rather
		 // than opening another app.
		 webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);


	}

	@Override
	protected void initAction() {

	}

	@Override
	protected void initData() {

	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
