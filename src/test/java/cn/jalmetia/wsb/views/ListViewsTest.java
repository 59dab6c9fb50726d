/*
 * Robolectric tests of what the paging lists and pickers depend on. A LoadMoreListView asks its
 * listener for a page only when a scroll stops, once per load until told the load is complete, and
 * never when told there are no more pages. Its footer row takes no clicks, and a SprinnerView
 * keeps one row selected. A FlowLayoutView wraps children that do not fit the width. JUnit builds
 * a new instance for each test, so each test gets a fresh activity and a zero load counter.
 */
package cn.jalmetia.wsb.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rules of the list views the paging lists and the pickers rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ListViewsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Counts onLoadMore calls across every list a test builds, not per list.
     */
    private int loads;

    /** A short list shown on screen, so a stopped scroll has its last row in view. */
    private LoadMoreListView shortList(int rows) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < rows; i++) {
            items.add("row " + i);
        }
        LoadMoreListView list = new LoadMoreListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        list.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        // Showing the list and idling the main looper lays it out, so with only a few rows the
        // last row is on screen when a stop is simulated.
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();
        return list;
    }

    private static void scrollStops(LoadMoreListView list) {
        // Calls the list's own scroll-state callback with the idle state; no real scrolling or
        // touch happens.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void loadMoreAsksOnceUntilCompleteAndStopsWhenToldNoMore() {
        LoadMoreListView list = shortList(3);
        // The first stop asks (1), and the second is ignored while that load is in flight.
        scrollStops(list);
        scrollStops(list);
        assertEquals("a load in flight is not asked for again", 1, loads);

        list.onLoadMoreComplete();
        scrollStops(list);
        assertEquals(2, loads);

        // Paging is turned off before the load completes, so the stop that follows is blocked by
        // the flag alone.
        list.setCanLoadMore(false);
        list.onLoadMoreComplete();
        scrollStops(list);
        assertEquals("no more pages: no more asks", 2, loads);

        // No complete call is needed here, since the load at 64 to 69 was already completed.
        list.setCanLoadMore(true);
        scrollStops(list);
        assertEquals(3, loads);
    }

    @Test
    public void loadMoreFooterIsNoItemAndAnEmptyListAsksNothing() {
        LoadMoreListView list = shortList(2);
        // Positions 0 and 1 are the data; the footer after them takes no clicks.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(list.getAdapter().isEnabled(1));
        assertFalse(list.getAdapter().isEnabled(2));
        // No header is added, so adapter position 0 is the first data row.
        assertEquals(0, list.getHeaderViewsCount());

        // An empty list has no last row to reach. The count is still 0 because the two-row list
        // above was never scrolled.
        LoadMoreListView empty = shortList(0);
        scrollStops(empty);
        assertEquals(0, loads);
    }

    @Test
    public void sprinnerChecksOneRowAndReportsTheTappedOne() {
        SprinnerView sprinner = new SprinnerView(activity);
        sprinner.setItems(Arrays.asList("收入明细", "提现明细"));
        sprinner.setItemChecked(0);
        // A one-element array lets the anonymous listener write the tapped position. -1 means no
        // callback came.
        final int[] picked = {-1};
        sprinner.setSingleCallBackListener(new SprinnerView.SingleCallBackListenner() {
            @Override
            public void singleClick(int position) {
                picked[0] = position;
            }
        });
        assertTrue(sprinner.getChildAt(0).isSelected());

        // One click must both report position 1 and move the selection off row 0.
        sprinner.getChildAt(1).performClick();
        assertEquals(1, picked[0]);
        assertFalse(sprinner.getChildAt(0).isSelected());
        assertTrue(sprinner.getChildAt(1).isSelected());
    }

    @Test
    public void flowLayoutWrapsChipsThatDoNotFit() {
        FlowLayoutView flow = new FlowLayoutView(activity);
        for (int i = 0; i < 3; i++) {
            // Three 40 by 10 children with no margins: two fit in 100 px (80), and a third would
            // end at 120, so it wraps.
            flow.addView(new View(activity), new ViewGroup.MarginLayoutParams(40, 10));
        }
        // The exact width sets the 100 px wrap limit, and the unspecified height lets the layout
        // report the height of its lines.
        flow.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 100, flow.getMeasuredHeight());
        assertEquals("two lines", 20, flow.getMeasuredHeight());
        assertEquals(40, flow.getChildAt(1).getLeft());
        // The wrapped chip starts the second line at x 0 and y 10, below the 10 px first line.
        assertEquals(0, flow.getChildAt(2).getLeft());
        assertEquals(10, flow.getChildAt(2).getTop());
    }
}
