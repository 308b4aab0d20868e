/*
 * Touch events drive a four-state machine: DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and
 * REFRESHING. setHeadHeight reveals the header by changing its top padding. The drag start is
 * recorded once per gesture, when the list is at the top, and while REFRESHING further drags are
 * ignored until onRefreshComplete. Every event still reaches ListView, so normal scrolling keeps
 * working.
 */
package com.rp.retao.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新的列表：在顶部往下拉超过头部高度后松手，调用 OnRefreshListener.onRefresh()，
 * 刷新完成后由调用者执行 onRefreshComplete() 收起头部。滚离顶部时显示“回到顶部”按钮。
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	// 手指移动距离与头部拉开高度的比例
	private static final int RATIO = 3;

	private TextView headView;
	private int headHeight;
	private int state = DONE;
	private boolean isRecorded = false;
	private float startY;
	private View topView;
	private OnRefreshListener refreshListener;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Sets 15 dp of padding above and below the text, converted to pixels with the screen
		// density.
		int padding = (int) (15 * getResources().getDisplayMetrics().density);
		headView = new TextView(context);
		headView.setGravity(Gravity.CENTER);
		headView.setText("下拉刷新");
		headView.setPadding(0, padding, 0, padding);
		// Measured once with unspecified size. headHeight is the full header height including
		// padding; because the drag is divided by RATIO, the finger must move three times this to
		// reach RELEASE_TO_REFRESH.
		headView.measure(0, 0);
		headHeight = headView.getMeasuredHeight();
		setHeadHeight(0);
		addHeaderView(headView, null, false);
		setOnScrollListener(this);
	}

	public void setTopView(View top) {
		topView = top;
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void onRefreshComplete() {
		state = DONE;
		headView.setText("下拉刷新");
		setHeadHeight(0);
	}

	// 头部只露出 height 像素：多出或缺少的高度都算在顶部留白里
	private void setHeadHeight(int height) {
		// The bottom padding never changes, so it serves as the base. For example, with padding 30
		// and headHeight 80, height 0 gives top padding −50, which hides all 80 px, and height 80
		// restores the top padding to 30.
		int padding = headView.getPaddingBottom();
		headView.setPadding(0, padding + height - headHeight, 0, padding);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (topView != null) {
			// 头部都滚出屏幕后才显示回到顶部按钮
			topView.setVisibility(firstVisibleItem >= getHeaderViewsCount() ? View.VISIBLE
					: View.GONE);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// 只有列表在最顶端时才开始记录下拉。收起的头部高度为 0，不算可见，
			// 所以第 1 项顶在最上面也算到顶
			boolean atTop = getFirstVisiblePosition() == 0
					|| getFirstVisiblePosition() == 1 && getChildAt(0).getTop() >= 0;
			if (!isRecorded && atTop) {
				isRecorded = true;
				startY = event.getY();
			}
			if (isRecorded && state != REFRESHING) {
				// For example, a 300 px drag with RATIO 3 gives height 100. An upward drag clamps
				// to 0 and returns the state to DONE.
				int height = Math.max(0, (int) (event.getY() - startY) / RATIO);
				state = height >= headHeight ? RELEASE_TO_REFRESH
						: height > 0 ? PULL_TO_REFRESH : DONE;
				headView.setText(state == RELEASE_TO_REFRESH ? "松开刷新" : "下拉刷新");
				setHeadHeight(height);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing below the threshold collapses the header. Releasing while already
			// REFRESHING leaves it open.
			if (state == RELEASE_TO_REFRESH) {
				state = REFRESHING;
				headView.setText("正在刷新...");
				setHeadHeight(headHeight);
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == PULL_TO_REFRESH) {
				onRefreshComplete();
			}
			isRecorded = false;
			break;
		}
		return super.onTouchEvent(event);
	}
}
