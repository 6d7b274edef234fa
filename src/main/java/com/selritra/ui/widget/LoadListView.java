package com.selritra.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.FooterCell;

/**
 * Load-more list. setGetMoreEnabled(true) attaches footerCell as the footer; settling at the end
 * then starts its loading look and asks the get-more listener once.
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {
	private GetMoreListener getMoreListener;
	private int loadState = 0;
	private boolean getMoreEnabled = false;
	private FooterCell footerCell;
	
	public LoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registers itself through super, so the scroll callbacks reach this class.
		super.setOnScrollListener(this);
		footerCell = (FooterCell)inflate(getContext(), R.layout.mf_footer_getmore, null);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
		case OnScrollListener.SCROLL_STATE_FLING:
			// getCount() includes header and footer views. On an empty list both sides equal -1,
			// so the check passes.
			if(getLastVisiblePosition() == getCount() - 1) {
				// 1 marks the loading state
				if(loadState != 1 && getMoreEnabled) {
					loadState = 1;
					if(getFooterViewsCount()>0)
						footerCell.startLoading();
					if(getMoreListener != null)
						getMoreListener.onGetMore();
				}
			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		}
	}
	
	public void setOnGetMoreListener(GetMoreListener listener) {
		getMoreListener = listener;
	}

	// true attaches footerCell once and re-arms the list to ask again at its next end.
	public void setGetMoreEnabled(boolean enabled) {
		getMoreEnabled = enabled;
		removeFooterView(footerCell);
		if(enabled) {
			addFooterView(footerCell);
			loadState = 0;
		}
	}
}
