package com.drarivik.linearalgebra.premium.History;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drarivik.linearalgebra.premium.Activities.addition;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/**
 * The history's pagination listener: it asks for the next page only when the list is scrolled to
 * its last rows, not while a page is loading, and not once the last page is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryPagingTest {

    @Test
    public void asksForMoreOnlyNearTheEndNotWhileLoadingNorOnTheLastPage() {
        addition start = Screens.launcher();
        Screens.resultForm(1);
        Activity screen = Screens.drawer(start, R.id.btnstep);
        Screens.select(screen, R.id.spinner, 0);
        Screens.type(screen, R.id.llMain1, "1", "2", "3", "4");
        for (int i = 0; i < 12; i++) {
            Screens.click(screen, R.id.btnrozv);
        }

        Activity history = Screens.drawer(screen, R.id.history);
        RecyclerView rv = history.findViewById(R.id.rv);
        assertEquals("10 rows + footer", state(rv));
        show(rv, 0);
        rv.scrollBy(0, 10);
        wait100ms();
        assertEquals("not asked away from the end", "10 rows + footer", state(rv));

        show(rv, 10);
        rv.scrollBy(0, -10);
        rv.scrollBy(0, 10);
        wait100ms();
        // Asked once: the last two calculations and the footer again. More requests while the
        // first loads would skip past the second page.
        assertEquals("12 rows + footer", state(rv));

        show(rv, 12);
        wait100ms();
        // The last page is empty: the footer is gone.
        assertEquals("12 rows", state(rv));

        show(rv, 0);
        show(rv, 11);
        rv.scrollBy(0, -10);
        rv.scrollBy(0, 10);
        wait100ms();
        assertEquals("not asked on the last page", "12 rows", state(rv));
    }

    /** The rows that the list holds, and whether the loading footer ends it. */
    private static String state(RecyclerView rv) {
        int count = rv.getAdapter().getItemCount();
        boolean footer = rv.getAdapter().getItemViewType(count - 1) == HistoryViewType.PROGRESS_VIEW_TYPE;
        return (footer ? count - 1 : count) + " rows" + (footer ? " + footer" : "");
    }

    /** Scrolls the list so the row at the position is shown, as a user's fling would. */
    private static void show(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 600);
    }

    private static void wait100ms() {
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
    }
}
