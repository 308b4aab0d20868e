/*
 * The SlidingMenu is created and installed as the window content in onCreate. Subclasses must
 * therefore call super.onCreate before setContentView or setBehindContentView, both of which hand
 * their views to that menu.
 */
package com.rp.retao.myactivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.rp.retao.myview.SlidingMenu;

/**
 * 带侧边菜单的 FragmentActivity：SlidingMenu 在 onCreate 里就放进窗口，
 * setContentView 放内容，setBehindContentView 放菜单。
 */
public class SlidingFragmentActivity extends FragmentActivity {

	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
		super.setContentView(slidingMenu);
	}

	@Override
	public void setContentView(int layoutResID) {
		// slidingMenu is passed as parent only so the layout params resolve; the view is not
		// attached, so setContent adds it exactly once.
		setContentView(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
	}

	@Override
	public void setContentView(View view) {
		slidingMenu.setContent(view);
	}

	public void setBehindContentView(int layoutResID) {
		setBehindContentView(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
	}

	public void setBehindContentView(View view) {
		slidingMenu.setMenu(view);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}
}
