/* Stand-in for the Umeng share SDK: the share service; sharing goes through the system send sheet. */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

/** Keeps the share content and opens the system send sheet with it. */
public class UMSocialService {
	private SocializeConfig config = new SocializeConfig();
	private Object shareMedia;
	private String content;

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareMedia(Object media) {
		shareMedia = media;
	}

	public void setShareContent(String content) {
		this.content = content;
	}

	/** Opens the system send sheet with the share text. */
	public void openShare(Activity activity, boolean forceLogin) {
		activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content), "分享"));
	}
}
