/* Stand-in for the Umeng auto-update SDK: there is no update service here. */
package com.umeng.update;

import android.content.Context;

/** Update check (does nothing). */
public class UmengUpdateAgent {

	public static void update(Context context) {
	}
}
