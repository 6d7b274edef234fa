/*
 * Robolectric tests of DMScrollLoadListView's top load cell: it starts hidden, an idle scroll
 * state reveals it and calls the load listener once, and neither happens with first load off or
 * with scrolling disabled.
 */
package com.selritra.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DMScrollLoadListViewTest {
    private DMScrollLoadListView list;
    private View loadCell;
    private final List<Integer> states = new ArrayList<>();
    private int loads;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        list = new DMScrollLoadListView(context, Robolectric.buildAttributeSet().build());
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                new String[] { "a", "b", "c" }));
        list.setOnGetScrollStatus(states::add);
        list.setOnScrollLoadListener(() -> loads++);
        // Adapter position 0, ahead of the three strings, is treated as the load cell.
        loadCell = list.getAdapter().getView(0, null, list);
    }

    @Test
    public void settlingAtTheTopRevealsTheLoadCellOnce() {
        assertTrue(list.getHeadViewHeight() > 0);
        // The cell is hidden by a negative top padding equal to the head height.
        assertEquals(-list.getHeadViewHeight(), loadCell.getPaddingTop());

        list.onScrollStateChanged(list, OnScrollListener.SCROLL_STATE_IDLE);
        // The later fling neither hides the cell again nor repeats the load, yet both states reach
        // the status callback.
        list.onScrollStateChanged(list, OnScrollListener.SCROLL_STATE_FLING);

        assertEquals(0, loadCell.getPaddingTop());
        assertEquals(1, loads);
        assertEquals(List.of(OnScrollListener.SCROLL_STATE_IDLE, OnScrollListener.SCROLL_STATE_FLING), states);
    }

    @Test
    public void nothingIsRevealedWithoutFirstLoadOrWhileNotScrollable() {
        // With first load off, the idle state is reported but reveals nothing.
        list.setFirstLoad(false);
        list.onScrollStateChanged(list, OnScrollListener.SCROLL_STATE_IDLE);
        list.setFirstLoad(true);
        list.setScrollable(false);
        // The list is not scrollable, so this idle state is not even reported, and states holds
        // only the first one.
        list.onScrollStateChanged(list, OnScrollListener.SCROLL_STATE_IDLE);

        assertEquals(-list.getHeadViewHeight(), loadCell.getPaddingTop());
        assertEquals(0, loads);
        assertEquals(List.of(OnScrollListener.SCROLL_STATE_IDLE), states);
    }
}
