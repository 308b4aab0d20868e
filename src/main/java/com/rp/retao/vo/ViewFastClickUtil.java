/*
 * Flags repeated taps, tracked separately for each instance.
 */
package com.rp.retao.vo;

/**
 * 防止连续点击：距上次点击不到 500 毫秒算作重复点击
 */
public class ViewFastClickUtil {
	private long lastClickTime = 0;

	public boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		boolean fast = time - lastClickTime < 500;
		// The time is updated even on a fast tap, so taps 400 ms apart all count as repeats; the
		// first call compares against 0 and returns false.
		lastClickTime = time;
		return fast;
	}
}
