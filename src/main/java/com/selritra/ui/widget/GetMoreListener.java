/*
 * A no-argument callback, fired once each time get-more is armed.
 */
package com.selritra.ui.widget;

/**
 * Called when LoadListView, with get-more enabled, settles at its end and starts loading.
 */
public interface GetMoreListener {
	void onGetMore();
}
