package com.drarivik.linearalgebra.premium.Activities;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.drarivik.linearalgebra.premium.DecimalResults.additionResult;
import com.drarivik.linearalgebra.premium.Edits.EditAddition;
import com.drarivik.linearalgebra.premium.FractionResults.FractionAddition;
import com.drarivik.linearalgebra.premium.History.HistoryAdapter;
import com.drarivik.linearalgebra.premium.History.HistoryViewHolderFactory;
import com.drarivik.linearalgebra.premium.History.HistoryViewType;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.Screens;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionAddition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** History: every calculation listed newest first, ten a page, opened, edited and deleted by swipe. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Test
    public void listsTheCalculationOfEveryOperationScreenNewestFirst() {
        addition start = Screens.launcher();
        Menu drawer = ((NavigationView) start.findViewById(R.id.nav_view)).getMenu();
        int[] primes = {2, 3, 5, 7, 11, 13, 17, 19, 23, 29, 31, 37, 41, 43, 47, 53, 59, 61, 67, 71, 73, 79, 83, 89,
                97, 101, 103, 107, 109, 113, 127, 131};
        for (int i = 0; i <= 10; i++) {
            Activity screen = i == 0 ? start : Screens.drawer(start, drawer.getItem(i).getItemId());
            List<EditText> cells = new ArrayList<>();
            for (int container : new int[]{R.id.llMain1, R.id.llMain2, R.id.llch}) {
                if (screen.findViewById(container) != null) {
                    cells.addAll(Screens.cells(screen, container));
                }
            }
            for (int k = 0; k < cells.size(); k++) {
                cells.get(k).setText(String.valueOf(primes[k]));
            }
            Screens.click(screen, R.id.btnrozv);
        }
        RecyclerView rv = scrollToEnd(list(Screens.drawer(start, R.id.history)));
        assertEquals(11, ids(rv).size());
        for (int i = 0; i <= 10; i++) {
            rv.scrollToPosition(10 - i);
            layout(rv);
            assertEquals(drawer.getItem(i).getTitle().toString(), entry(rv, 10 - i).name.getText().toString());
        }
    }

    @Test
    public void opensAnEntryInTheChosenFormAndItsEditScreenAndDeletesBySwipe() throws Exception {
        addition start = Screens.launcher();
        Screens.select(start, R.id.spinner, 0);
        Screens.select(start, R.id.spinner1, 0);
        Screens.type(start, R.id.llMain1, "1", "1/2", "-3", "4");
        Screens.type(start, R.id.llMain2, "2", "1/2", "1", "0");
        Screens.click(start, R.id.btnrozv);
        Screens.select(start, R.id.spinner, 1);
        Screens.select(start, R.id.spinner1, 1);
        Screens.type(start, R.id.llMain1, "1", "2", "3", "4", "5", "6", "7", "8", "9");
        Screens.type(start, R.id.llMain2, "1", "1", "1", "1", "1", "1", "1", "1", "1");
        Screens.click(start, R.id.btnrozv);

        Class<?>[] results = {additionResult.class, FractionAddition.class, WithoutSolutionAddition.class};
        for (int form = 1; form <= 3; form++) {
            Screens.resultForm(form);
            Activity history = Screens.drawer(start, R.id.history);
            RecyclerView rv = list(history);
            assertEquals("Matrix addition", entry(rv, 0).name.getText().toString());
            assertEquals("3 x 3", entry(rv, 0).row.getText().toString());
            assertEquals("Matrix addition", entry(rv, 1).name.getText().toString());
            assertEquals("2 x 2", entry(rv, 1).row.getText().toString());
            entry(rv, 1).cv.performClick();
            Activity result = Screens.next(history);
            assertEquals(results[form - 1], result.getClass());
            // A + B = [3, 1; -2, 4], whatever order the form lays the cells out in
            assertEquals(Arrays.asList("-2", "1", "3", "4"), answer(result));
        }

        Activity history = Screens.drawer(start, R.id.history);
        RecyclerView rv = list(history);
        entry(rv, 1).edit.performClick();
        Activity edit = Screens.next(history);
        assertEquals(EditAddition.class, edit.getClass());
        Screens.click(edit, R.id.btnrozv);
        assertEquals(Arrays.asList("-2", "1", "3", "4"), answer(Screens.next(edit)));

        swipe(rv, 0, ItemTouchHelper.LEFT);
        assertEquals("2 x 2", entry(list(history), 0).row.getText().toString());
        assertFalse(Screens.texts(history).contains(history.getString(R.string.ThereIsNothing)));
        swipe(list(history), 0, ItemTouchHelper.RIGHT);
        assertTrue(Screens.texts(history).contains(history.getString(R.string.ThereIsNothing)));
        assertTrue(Screens.texts(Screens.drawer(start, R.id.history)).contains(history.getString(R.string.ThereIsNothing)));
    }

    @Test
    public void pagesOfTenLoadOnScrollUntilTheLast() {
        addition start = Screens.launcher();
        Screens.select(start, R.id.spinner, 0);
        Screens.select(start, R.id.spinner1, 0);
        Screens.type(start, R.id.llMain1, "1", "2", "3", "4");
        Screens.type(start, R.id.llMain2, "5", "6", "7", "8");
        Activity history = Screens.drawer(start, R.id.history);
        assertTrue(Screens.texts(history).contains(history.getString(R.string.ThereIsNothing)));

        // rows in the table, then the entries shown after each page: 10 and 11 bound one page
        int made = 0;
        for (int[] rows : new int[][]{{10, 10}, {11, 10, 11}, {23, 10, 20, 23}}) {
            for (; made < rows[0]; made++) {
                Screens.click(start, R.id.btnrozv);
            }
            history = Screens.drawer(start, R.id.history);
            RecyclerView rv = list(history);
            for (int page = 1; page < rows.length; page++) {
                assertEquals(made + " rows, page " + page, rows[page], ids(rv).size());
                rv = scrollToEnd(rv);
            }
            // no more rows after the last page, and every row once, newest first
            rv = scrollToEnd(rv);
            List<Integer> ids = ids(rv);
            assertEquals(made, ids.size());
            List<Integer> newestFirst = new ArrayList<>(ids);
            Collections.sort(newestFirst, Collections.<Integer>reverseOrder());
            assertEquals(newestFirst, ids);
            assertEquals(made, new HashSet<>(ids).size());
            assertFalse(lastIsLoadingFooter(rv));
        }
    }

    private static RecyclerView list(Activity history) {
        return layout((RecyclerView) history.findViewById(R.id.rv));
    }

    private static RecyclerView layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    private static RecyclerView scrollToEnd(RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        layout(rv);
        // the next page is built 100 ms after the list asks for it
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return rv;
    }

    private static HistoryViewHolderFactory.ItemViewHolder entry(RecyclerView rv, int position) {
        return (HistoryViewHolderFactory.ItemViewHolder) rv.findViewHolderForAdapterPosition(position);
    }

    /** The ids of the calculations listed, in list order, without the loading footer. */
    private static List<Integer> ids(RecyclerView rv) {
        HistoryAdapter adapter = (HistoryAdapter) rv.getAdapter();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) != HistoryViewType.PROGRESS_VIEW_TYPE) {
                ids.add(adapter.getItem(i).getItemViewId());
            }
        }
        return ids;
    }

    private static boolean lastIsLoadingFooter(RecyclerView rv) {
        HistoryAdapter adapter = (HistoryAdapter) rv.getAdapter();
        return adapter.getItemViewType(adapter.getItemCount() - 1) == HistoryViewType.PROGRESS_VIEW_TYPE;
    }

    /** A swipe of an entry, as the list's ItemTouchHelper reports it once the finger lifts. */
    private static void swipe(RecyclerView rv, int position, int direction) throws Exception {
        for (int i = 0; i < rv.getItemDecorationCount(); i++) {
            if (rv.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                ((ItemTouchHelper.Callback) callback.get(rv.getItemDecorationAt(i)))
                        .onSwiped(rv.findViewHolderForAdapterPosition(position), direction);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("the list has no swipe");
    }

    /** The numbers after "Answer:" on a result screen, sorted. */
    private static List<String> answer(Activity result) {
        String texts = Screens.texts(result);
        String shown = texts.substring(texts.indexOf("Answer:") + "Answer:".length(), texts.indexOf("Solution"));
        List<String> numbers = new ArrayList<>(Arrays.asList(shown.trim().split("\\s+")));
        Collections.sort(numbers);
        return numbers;
    }
}
