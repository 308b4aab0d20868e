/*
 * Records the down position and, on the up event, calls the listener if the finger moved less than
 * the touch slop on both axes. Every event is still passed to ViewPager, so paging behaves as
 * before.
 */
package com.rp.retao.myview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 能识别单击的 ViewPager：按下和抬起的位置相差不到一个 touch slop 就算单击
 */
public class MyViewPager extends ViewPager {

	private OnSingleTouchListener onSingleTouchListener;
	private float downX, downY;

	public interface OnSingleTouchListener {
		void onSingleTouch();
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSingleTouchListener(OnSingleTouchListener listener) {
		onSingleTouchListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The slop comes from ViewConfiguration and is scaled for screen density, so the same
		// physical movement counts on any screen.
		int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP
				&& Math.abs(ev.getX() - downX) < slop
				&& Math.abs(ev.getY() - downY) < slop
				&& onSingleTouchListener != null) {
			onSingleTouchListener.onSingleTouch();
		}
		return super.onTouchEvent(ev);
	}
}
