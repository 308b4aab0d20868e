/* Stand-in for the Umeng share SDK: the QZone handler. */
package com.umeng.socialize.sso;

import android.content.Context;

/** QZone handler. */
public class QZoneSsoHandler extends UMSsoHandler {

	public QZoneSsoHandler(Context context, String appId, String appKey) {
	}
}
