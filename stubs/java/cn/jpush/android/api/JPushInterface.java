/* Stand-in for the JPush push SDK: there is no push service here; only the broadcast names remain. */
package cn.jpush.android.api;

import android.content.Context;

/** Push init (does nothing) and the names of the custom message broadcast. */
public class JPushInterface {
	/** Broadcast sent for a custom message. */
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	public static void init(Context context) {
	}
}
