/* Stand-in for the Umeng share SDK: the QQ handler. */
package com.umeng.socialize.sso;

import android.content.Context;

/** QQ handler. */
public class UMQQSsoHandler extends UMSsoHandler {

	public UMQQSsoHandler(Context context, String appId, String appKey) {
	}
}
