/* Stand-in for the Umeng share SDK: the factory of share services. */
package com.umeng.socialize.controller;

/** Makes share services. */
public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor, Object requestType) {
		return new UMSocialService();
	}
}
