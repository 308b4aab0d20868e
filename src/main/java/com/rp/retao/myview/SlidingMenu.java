/*
 * The open fraction percentOpen, from 0 to 1, drives the whole view. toggle starts a Scroller in
 * thousandths, and computeScroll copies its position into percentOpen and requests layout and a
 * redraw. onLayout places the content and the menu from that fraction, and drawChild applies the
 * transformers and the fade. The menu is added at index 0, so it draws beneath the content.
 */
package com.rp.retao.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧边菜单：菜单在内容下面，打开时内容右移，只留出 behindOffset 像素宽的一条。
 * 菜单打开时点一下露出的内容就关闭菜单（可滑动且触摸模式不是 TOUCHMODE_NONE 时）。
 */
public class SlidingMenu extends ViewGroup {

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	/**
	 * 打开菜单的过程中对画布做变换，percentOpen 从 0（关）到 1（开）
	 */
	public interface CanvasTransformer {
		void transformCanvas(Canvas canvas, float percentOpen);
	}

	private View menu, content;
	private boolean showing = false;
	private boolean slidingEnabled = true;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset = 0;
	private float behindScrollScale = 0.33f;
	private boolean fadeEnabled = true;
	private float fadeDegree = 0.33f;
	private CanvasTransformer behindTransformer, aboveTransformer;
	private Scroller scroller;
	private float percentOpen = 0;

	public SlidingMenu(Context context) {
		super(context);
		scroller = new Scroller(context);
	}

	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(view);
	}

	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		addView(view, 0);
	}

	public void toggle() {
		showing = !showing;
		// 以千分之一为单位滚动 percentOpen
		int from = (int) (percentOpen * 1000);
		// For example, closing from fully open starts at 1000 with delta −1000 over 250 ms.
		// Toggling mid-animation starts from the current fraction, so the motion reverses from
		// where it is.
		scroller.startScroll(from, 0, (showing ? 1000 : 0) - from, 0, 250);
		invalidate();
	}

	public boolean isMenuShowing() {
		return showing;
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	/**
	 * 打开后内容留在屏幕上的宽度，单位像素
	 */
	public void setBehindOffsetRes(int offset) {
		behindOffset = offset;
		requestLayout();
	}

	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
	}

	/**
	 * 菜单随内容移动的比例：0 不动，1 与内容一起移动
	 */
	public void setBehindScrollScale(float scale) {
		behindScrollScale = scale;
	}

	/**
	 * 菜单未完全打开时盖在它上面的黑色最大透明度
	 */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setBackgroundImage(int resId) {
		setBackgroundResource(resId);
	}

	public void setBehindCanvasTransformer(CanvasTransformer transformer) {
		behindTransformer = transformer;
	}

	public void setAboveCanvasTransformer(CanvasTransformer transformer) {
		aboveTransformer = transformer;
	}

	@Override
	public void computeScroll() {
		// This runs only while the scroller is active. Each step relayouts because onLayout
		// computes positions from percentOpen.
		if (scroller.computeScrollOffset()) {
			percentOpen = scroller.getCurrX() / 1000f;
			requestLayout();
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (content != null) {
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), h);
		}
		if (menu != null) {
			// The menu is narrower than the view by behindOffset, so its width matches how far the
			// content moves when fully open.
			menu.measure(MeasureSpec.makeMeasureSpec(width - behindOffset,
					MeasureSpec.EXACTLY), h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int menuWidth = r - l - behindOffset;
		if (content != null) {
			// For example, width 1000 and behindOffset 200 give menuWidth 800. At percentOpen 0.5,
			// the content sits at x 400 and the menu at −132 (0.5 × 800 × 0.33), so the menu moves
			// a third as fast as the content.
			int x = (int) (percentOpen * menuWidth);
			content.layout(x, 0, x + r - l, b - t);
		}
		if (menu != null) {
			int x = (int) (-(1 - percentOpen) * menuWidth * behindScrollScale);
			menu.layout(x, 0, x + menuWidth, b - t);
			// The menu is hidden when fully closed, so nothing is drawn behind the content.
			menu.setVisibility(percentOpen > 0 ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		CanvasTransformer transformer = child == menu ? behindTransformer
				: aboveTransformer;
		canvas.save();
		if (transformer != null) {
			// 变换以子视图自己的左上角为原点
			canvas.translate(child.getLeft(), child.getTop());
			transformer.transformCanvas(canvas, percentOpen);
			canvas.translate(-child.getLeft(), -child.getTop());
		}
		boolean more = super.drawChild(canvas, child, drawingTime);
		canvas.restore();
		if (child == menu && fadeEnabled) {
			// For example, fadeDegree 0.33 gives alpha 84 when closed, falling to 0 when fully
			// open.
			int alpha = (int) ((1 - percentOpen) * fadeDegree * 255);
			canvas.save();
			canvas.clipRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
			canvas.drawColor(Color.argb(alpha, 0, 0, 0));
			canvas.restore();
		}
		return more;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepts only when the menu is open and the touch lands at or right of the content's
		// left edge, which is the strip still showing.
		return showing && slidingEnabled && touchModeAbove != TOUCHMODE_NONE
				&& content != null && ev.getX() >= content.getLeft();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Consumes every touch. The menu closes only on the up event of a touch that passes the
		// intercept checks.
		if (ev.getAction() == MotionEvent.ACTION_UP && onInterceptTouchEvent(ev)) {
			toggle();
		}
		return true;
	}
}
