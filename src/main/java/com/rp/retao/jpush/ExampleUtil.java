/*
 * Provides the string emptiness check used by PushReceiver; because of trim, whitespace-only
 * strings count as empty.
 */
package com.rp.retao.jpush;

public class ExampleUtil {

	/**
	 * null、空串或只有空白都算空
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
