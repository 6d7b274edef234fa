/*
 * Switches a list footer's child views from their idle look to a loading look.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;

/**
 * LoadListView's get-more footer, inflated from mf_footer_getmore.
 */
public class FooterCell extends LinearLayout {

	public FooterCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Shows the progress view and turns the "more" text into the "loading" text.
	public void startLoading() {
		// Needs the footer_progress and footer_text children already inflated into this cell; if
		// either is missing, findViewById returns null and the call throws.
		findViewById(R.id.footer_progress).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.footer_text)).setText(R.string.footer_loading);
	}
}
