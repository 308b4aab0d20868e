/*
 * Holds the screen width and the side menu in static fields shared by the whole process; the width
 * reads 0 and the menu null until their setters run.
 */
package com.rp.retao.util;

import com.rp.retao.myview.SlidingMenu;

/**
 * 全局共享的屏幕宽度和侧边菜单
 */
public class AppFlag {
	private static int phoneWidth = 0;
	private static SlidingMenu slidingMenu = null;

	public static int getPhoneWidth() {
		return phoneWidth;
	}

	public static void setPhoneWidth(int width) {
		phoneWidth = width;
	}

	public static SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public static void setSlidingMenu(SlidingMenu menu) {
		slidingMenu = menu;
	}
}
