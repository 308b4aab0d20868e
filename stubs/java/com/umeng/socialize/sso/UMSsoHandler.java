/* Stand-in for the Umeng share SDK: the base of the platform handlers. */
package com.umeng.socialize.sso;

/** A share platform handler. */
public class UMSsoHandler {

	/** Does nothing: there are no share platforms here. */
	public void addToSocialSDK() {
	}
}
