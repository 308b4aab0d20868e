/* Stand-in for the Umeng share SDK: share settings, kept as given. */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

/** Keeps the SSO handler and the platforms. */
public class SocializeConfig {
	private UMSsoHandler ssoHandler;
	private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];

	public void setSsoHandler(UMSsoHandler handler) {
		ssoHandler = handler;
	}

	public void setPlatforms(SHARE_MEDIA... medias) {
		platforms = medias;
	}
}
