/* Stand-in for the Umeng share SDK: the base of the per-platform share contents. */
package com.umeng.socialize.media;

/** Text, title, link and image of one platform's share. */
public class BaseShareContent {
	private String content;
	private String title;
	private String targetUrl;
	private UMImage image;

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String url) {
		targetUrl = url;
	}

	public void setShareImage(UMImage image) {
		this.image = image;
	}
}
