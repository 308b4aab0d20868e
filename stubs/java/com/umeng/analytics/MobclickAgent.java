/* Stand-in for the Umeng analytics SDK: no analytics service here; online config is read from local SharedPreferences. */
package com.umeng.analytics;

import android.content.Context;

/** Analytics calls (no-ops) and the online config parameters. */
public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	/** Returns the value set under key in the "umeng_online_config" preferences, "" when absent. */
	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).getString(key, "");
	}
}
