/*
 * Receives raw AbsListView scroll-state constants such as SCROLL_STATE_IDLE.
 */
package com.selritra.ui.widget;

/**
 * Told of each scroll state that DMScrollLoadListView takes while scrollable.
 */
public interface ScrollStatusCallback {
	void onGetScrollStatus(int scrollState);
}
