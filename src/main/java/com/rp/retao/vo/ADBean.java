/*
 * Immutable carrier for one ad: its name, link, image and the package name of the app it promotes,
 * all set once in the constructor and read through getters.
 */
package com.rp.retao.vo;

/**
 * 广告：名称、链接、图片和推广应用的包名
 */
public class ADBean {
	private String adName;
	private String adLink;
	private String adImage;
	private String packagename;

	public ADBean(String adName, String adLink, String adImage, String packagename) {
		this.adName = adName;
		this.adLink = adLink;
		this.adImage = adImage;
		this.packagename = packagename;
	}

	public String getAdName() {
		return adName;
	}

	public String getAdLink() {
		return adLink;
	}

	public String getAdImage() {
		return adImage;
	}

	public String getPackagename() {
		return packagename;
	}
}
