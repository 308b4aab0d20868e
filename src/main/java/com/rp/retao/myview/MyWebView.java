/*
 * Subclasses WebView with only the attribute constructor, which lets layouts inflate it from XML.
 */
package com.rp.retao.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 布局里使用的 WebView
 */
public class MyWebView extends WebView {

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
