/*
 * Opens a web page in a MyWebView with JavaScript enabled. The title and the address come from the
 * "name" and "url" intent extras, and the back arrow closes the screen.
 */
package com.rp.retao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.rp.retao.myview.MyWebView;

/**
 * 商城页面：标题 name，页面 url
 */
public class StoreWebActivity extends Activity {

	private ImageView back;
	private TextView title;
	private MyWebView web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_web);
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		web = (MyWebView) findViewById(R.id.webView);

		title.setText(getIntent().getStringExtra("name"));
		// Both settings are applied before loadUrl, so the first page already runs its scripts and
		// keeps its links inside the view.
		web.getSettings().setJavaScriptEnabled(true);
		// 页面里的链接仍在本页打开
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(getIntent().getStringExtra("url"));

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
