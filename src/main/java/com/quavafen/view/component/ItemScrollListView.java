/*
 * Pull-to-refresh list whose inner ListView lets mostly horizontal drags through to its children
 * and reports over-scroll to the pull-to-refresh helper. It also uses a custom header when pulling
 * from the start. It estimates the list's vertical scroll offset from item heights that it caches
 * as items reach the top.
 */
package com.quavafen.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.elridor.fanli.widget.RefreshLoadingLayout;

import java.util.Dictionary;
import java.util.Hashtable;

public class ItemScrollListView extends PullToRefreshListView {

	/**
	 * Maps an adapter position to that item's last seen height. Only getListScrollY fills it, and
	 * nothing clears it.
	 */
	private Dictionary<Integer, Integer> heightCache = new Hashtable<Integer, Integer>();

	public ItemScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemScrollListView(Context context) {
		super(context);
	}

	protected class TouchInterceptListView extends PullToRefreshListView.InternalListView {

		private float lastX = 0;
		private float lastY = 0;

		public TouchInterceptListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
				int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			boolean b = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
					scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
					isTouchEvent);
			// Forwarding the over-scroll lets the outer pull-to-refresh view react when the list
			// reaches an end; the list's own result is still returned.
			OverscrollHelper.overScrollBy(
					ItemScrollListView.this, deltaX,
					scrollX, deltaY, scrollY, isTouchEvent);
			return b;
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			// ACTION_MASK strips the pointer index, so multi-touch actions match the plain
			// constants.
			switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				lastX = ev.getX();
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float moveX = ev.getX();
				float moveY = ev.getY();

				// Offsets are measured from the ACTION_DOWN point, so a drag is judged by its
				// whole path; when both offsets are equal, the default interception decides.
				float offsetX = moveX - lastX;
				float offsetY = moveY - lastY;

				// 横向滑动时不拦截，交给子View处理
				if (Math.abs(offsetX) > Math.abs(offsetY)) {
					return false;
				}

				break;
			}
			return super.onInterceptTouchEvent(ev);
		}
	}

	/**
	 * Adds the hidden part of the top item to the cached heights of every earlier position;
	 * positions never cached add nothing. Example: first visible position 2, top -30 and cached
	 * heights 100 and 80 give 30 + 180 = 210. With no children the result is 0.
	 */
	public int getListScrollY() {
		ListView listView = getRefreshableView();
		View child = listView.getChildAt(0);
		int firstVisiblePostion = 0;
		int top = 0;
		int y = 0;
		if (child != null) {
			firstVisiblePostion = listView.getFirstVisiblePosition();
			top = child.getTop();
			y = -top;
			heightCache.put(firstVisiblePostion, child.getHeight());
			for (int i = 0; i < firstVisiblePostion; i++) {
				if (heightCache.get(i) != null)
					y += heightCache.get(i);
			}
		}
		return y;
	}

	@Override
	protected LoadingLayout createLoadingLayout(Context context,
			PullToRefreshBase.Mode mode, TypedArray attrs) {
		if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {

			return new RefreshLoadingLayout(context, mode, attrs);
		}

		return super.createLoadingLayout(context, mode, attrs);
	}

	@Override
	protected ListView createListView(Context context,
			AttributeSet attrs) {
		return new TouchInterceptListView(context, attrs);
	}

	public void resetScrollState(){
		
	}
}
