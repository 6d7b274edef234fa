/*
 * A no-argument callback, fired as the hidden load cell is revealed.
 */
package com.selritra.ui.widget;

/**
 * Called when DMScrollLoadListView reveals its load cell at the top.
 */
public interface ScrollLoadListener {
	void onScrollLoad();
}
