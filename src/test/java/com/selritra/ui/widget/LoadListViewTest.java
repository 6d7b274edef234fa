/*
 * Robolectric tests of LoadListView's get-more footer: enabling attaches one footer, settling idle
 * at the end shows its loading state and calls the listener once, re-enabling rearms it, and
 * disabling leaves no footer and no calls.
 */
package com.selritra.ui.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selritra.mgassistant.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadListViewTest {
    private Context context;
    private LoadListView list;
    private int getMores;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        list = new LoadListView(context, Robolectric.buildAttributeSet().build());
        list.setOnGetMoreListener(() -> getMores++);
    }

    private void settleAtTheEnd() {
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                new String[] { "a", "b", "c" }));
        // An exact size of 480 by 2000 fits all three rows and the footer, so the list already
        // sits at its end without scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        list.onScrollStateChanged(list, OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void settlingAtTheEndAsksForMoreOnceUntilRearmed() {
        list.setGetMoreEnabled(true);
        // Enabling twice still attaches only one footer, as the count below shows.
        list.setGetMoreEnabled(true);
        settleAtTheEnd();

        assertEquals(1, list.getFooterViewsCount());
        // The footer is the adapter's last position, and it must show the progress view and the
        // loading text.
        View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.footer_progress).getVisibility());
        assertEquals(context.getString(R.string.footer_loading),
                ((TextView) footer.findViewById(R.id.footer_text)).getText().toString());
        assertEquals(1, getMores);

        // Another state change does not ask again until get-more is enabled anew.
        list.onScrollStateChanged(list, OnScrollListener.SCROLL_STATE_FLING);
        assertEquals(1, getMores);

        list.setGetMoreEnabled(true);
        list.onScrollStateChanged(list, OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, getMores);
    }

    @Test
    public void getMoreOffCallsNothingAndAttachesNoFooter() {
        list.setGetMoreEnabled(true);
        // Disabling after enabling leaves no footer, so settling at the end calls nothing.
        list.setGetMoreEnabled(false);
        settleAtTheEnd();

        assertEquals(0, list.getFooterViewsCount());
        assertEquals(0, getMores);
    }
}
