/*
 * Extends ListView with a top-load trigger. init measures the load header and pushes it off-screen
 * with negative padding, and onScrollStateChanged reveals it and calls onScrollLoad when scrolling
 * settles with position 0 visible. The trigger fires only while firstLoad is true, and
 * loadingState stops it from repeating while it is 1. scrollable switches all scroll-state
 * handling off, and onScroll and onTouchEvent track the first visible row and where a touch
 * starts.
 */
package com.selritra.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selritra.mgassistant.R;
import com.selritra.util.DeviceUtil;

/**
 * headerView is a load cell hidden above the first row by negative top padding and revealed
 * when the list settles at the top.
 */
public class DMScrollLoadListView extends ListView implements
		AbsListView.OnScrollListener {
	private View headerView;
	private int touchDownY;
	private int touchMoveY;
	/**
	 * Holds -1 until the first onScroll call, so touch tracking stays off until then.
	 */
	private int firstVisibleItem = -1;
	private boolean touching = false;
	private boolean firstLoad = true;

	private int loadingState;
	private int pendingState;

	private ScrollStatusCallback scrollStatusCallback;
	private ScrollLoadListener loadListener;

	/**
	 * false makes onScrollStateChanged ignore every state change, including the status callback.
	 */
	private boolean scrollable = true;
	private int scrollState;
	private int lastScrollState = -1;

	public DMScrollLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DMScrollLoadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@SuppressLint("NewApi")
	private void init(Context context) {
		// Catching Error as well covers linkage errors thrown where setLayerType is unavailable.
		try {
			if (DeviceUtil.hasHoneycomb()) {
				this.setLayerType(View.LAYER_TYPE_NONE, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		headerView = LayoutInflater.from(context).inflate(
				R.layout.mf_cell_load, this, false);
		// Measure the load view so its height is known before it is hidden
		ViewGroup.LayoutParams p = headerView.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A spec of 0 has mode UNSPECIFIED, so the width is measured unconstrained; only the
		// measured height is used.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A fixed height is measured exactly, otherwise the view gets its natural height; for
		// example, a 60px height gives a top padding of -60, which hides the view fully.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		headerView.measure(childWidthSpec, childHeightSpec);
		// Hide the load view above the top of the list
		this.headerView.setPadding(0, (this.headerView.getMeasuredHeight()) * -1, 0, 0);
		this.addHeaderView(this.headerView);
		this.setHeaderDividersEnabled(false);
		this.setOnScrollListener(this);

		loadingState = 0;
		pendingState = 0;
	}
	
	/**
	 * Reports the height measured in init, or 0 when there is no header.
	 */
	public int getHeadViewHeight() {
		if(headerView != null)
			return headerView.getMeasuredHeight();
		else
			return 0;
	}

	@Override
	protected void onAttachedToWindow() {
		// Start below the hidden load view
		this.setSelection(1);
		super.onAttachedToWindow();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollable) {
			this.scrollState = scrollState;
			if (scrollStatusCallback != null) {
				scrollStatusCallback.onGetScrollStatus(scrollState);
			}
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			case OnScrollListener.SCROLL_STATE_FLING:
				// Position 0 is the header row, so this is true once the list sits at the very
				// top.
				if (this.getFirstVisiblePosition() == 0) {
					// 1 marks the loading state
					if (loadingState != 1 && firstLoad) {
						loadingState = 1;
						// Zero padding shows the header at full height, and setSelectionFromTop(0,
						// 0) pins it to the top; while loadingState stays 1, later settles skip
						// this block and onScrollLoad.
						this.headerView.setPadding(0, 0, 0, 0);
						this.headerView.postInvalidate();
						this.setSelectionFromTop(0, 0);
						if (loadListener != null) {
							loadListener.onScrollLoad();
						}
					}
				}
				break;
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				break;
			}
			lastScrollState = scrollState;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A press is tracked only while the list is at the top; the MOVE case below starts
				// tracking when a drag reaches the top.
				if (!touching && 0 == firstVisibleItem) {
					touchDownY = (int) ev.getY();
					touching = true;
				}
				break;

			case MotionEvent.ACTION_UP:
				// Only ACTION_UP clears touching; ACTION_CANCEL falls through to default.
				touching = false;
				break;

			case MotionEvent.ACTION_MOVE:
				touchMoveY = (int) ev.getY();
				if (!touching && 0 == firstVisibleItem) {
					touchDownY = (int) ev.getY();
					touching = true;
				}
				break;
			default:
				break;
			}
			// Any Throwable from the base handling is printed, and the event is reported as
			// unhandled.
			return super.onTouchEvent(ev);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The header is shown only while firstLoad is true.
		if(headerView != null && firstLoad) {
			headerView.setVisibility(View.VISIBLE);
		}
	}
	public void setOnGetScrollStatus(ScrollStatusCallback scrollStatusCallback) {
		this.scrollStatusCallback = scrollStatusCallback;
	}

	public void setOnScrollLoadListener(ScrollLoadListener loadListener) {
		this.loadListener = loadListener;
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	/**
	 * false stops both the top-load trigger and the header being shown in setAdapter.
	 */
	public void setFirstLoad(boolean firstLoad) {
		this.firstLoad = firstLoad;
	}
	
	@Override
	public void setSelection(int position) {
		super.setSelection(position);
	}
	
	@Override
	public void setSelectionFromTop(int position, int y) {
		super.setSelectionFromTop(position, y);
	}
}
