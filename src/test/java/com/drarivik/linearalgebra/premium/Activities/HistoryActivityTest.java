/*
 * Checks the history list against real calculations made on the screens. One test presses "=" on
 * each of the eleven operation screens and expects one card per screen, newest first, titled as
 * its drawer entry. Another makes two addition calculations, then opens the older one in each of
 * the three result forms and on its edit screen, and deletes both by swiping. The last checks
 * paging: ten rows a page, a loading footer while more pages remain, and one page added per
 * request. The helpers read HistoryAdapter directly, skipping the loading footer, and drive
 * scrolling and the main looper so that requested pages get built.
 */
package com.drarivik.linearalgebra.premium.Activities;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.widget.EditText;

import com.drarivik.linearalgebra.premium.DecimalResults.additionResult;
import com.drarivik.linearalgebra.premium.Edits.EditAddition;
import com.drarivik.linearalgebra.premium.FractionResults.FractionAddition;
import com.drarivik.linearalgebra.premium.History.HistoryAdapter;
import com.drarivik.linearalgebra.premium.History.HistoryViewType;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.Screens;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionAddition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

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
        // Each cell gets a distinct prime, so no two calculations share inputs. There are 32
        // values, so a screen with more than 32 cells would run past the array.
        int[] primes = {2, 3, 5, 7, 11, 13, 17, 19, 23, 29, 31, 37, 41, 43, 47, 53, 59, 61, 67, 71, 73, 79, 83, 89,
                97, 101, 103, 107, 109, 113, 127, 131};
        // Same eleven drawer entries as the drawer test; position 0 is the launcher screen itself.
        for (int i = 0; i <= 10; i++) {
            Activity screen = i == 0 ? start : Screens.drawer(start, drawer.getItem(i).getItemId());
            List<EditText> cells = new ArrayList<>();
            // Containers a screen lacks are skipped; llch is read only where it exists.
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
        Activity history = Screens.drawer(start, R.id.history);
        // Scrolling to the end first loads the 11th row: 10 rows plus the footer become 11 rows.
        RecyclerView rv = scrollToEnd(Screens.list(history));
        assertEquals(11, ids(rv).size());
        for (int i = 0; i <= 10; i++) {
            // The card must be scrolled into view before Screens.card can read it.
            rv.scrollToPosition(10 - i);
            // Calculation i was made i-th, so it sits at position 10 - i. For example, addition (i
            // = 0) is at 10 and the last screen (i = 10) is at 0.
            assertEquals(drawer.getItem(i).getTitle().toString(), Screens.card(history, 10 - i).name.getText().toString());
        }
    }

    @Test
    public void opensAnEntryInTheChosenFormAndItsEditScreenAndDeletesBySwipe() {
        addition start = Screens.launcher();
        Screens.select(start, R.id.spinner, 0);
        Screens.select(start, R.id.spinner1, 0);
        // A 2x2 sum with fraction cells: 1/2 + 1/2 gives 1 in the second cell.
        Screens.type(start, R.id.llMain1, "1", "1/2", "-3", "4");
        Screens.type(start, R.id.llMain2, "2", "1/2", "1", "0");
        Screens.click(start, R.id.btnrozv);
        Screens.select(start, R.id.spinner, 1);
        Screens.select(start, R.id.spinner1, 1);
        // This 3x3 calculation is newer, so it becomes card 0 and the 2x2 one card 1.
        Screens.type(start, R.id.llMain1, "1", "2", "3", "4", "5", "6", "7", "8", "9");
        Screens.type(start, R.id.llMain2, "1", "1", "1", "1", "1", "1", "1", "1", "1");
        Screens.click(start, R.id.btnrozv);

        Class<?>[] results = {additionResult.class, FractionAddition.class, WithoutSolutionAddition.class};
        // The same stored entry must open the result class that matches each chosen form.
        for (int form = 1; form <= 3; form++) {
            Screens.resultForm(form);
            Activity history = Screens.drawer(start, R.id.history);
            assertEquals("Matrix addition", Screens.card(history, 0).name.getText().toString());
            assertEquals("3 x 3", Screens.card(history, 0).row.getText().toString());
            assertEquals("Matrix addition", Screens.card(history, 1).name.getText().toString());
            assertEquals("2 x 2", Screens.card(history, 1).row.getText().toString());
            Activity result = Screens.open(history, 1, false);
            assertEquals(results[form - 1], result.getClass());
            // A + B = [3, 1; -2, 4], whatever order the form lays the cells out in
            assertEquals(Arrays.asList("-2", "1", "3", "4"), answer(result));
        }

        Activity history = Screens.drawer(start, R.id.history);
        // With true, open goes to the edit screen instead of the result screen.
        Activity edit = Screens.open(history, 1, true);
        assertEquals(EditAddition.class, edit.getClass());
        // Pressing "=" unchanged on the edit screen must reproduce the stored answer.
        Screens.click(edit, R.id.btnrozv);
        assertEquals(Arrays.asList("-2", "1", "3", "4"), answer(Screens.next(edit)));

        // Swiping left removes the newer 3x3 card, leaving the 2x2 card first and the list not yet
        // empty.
        Screens.swipe(history, 0, ItemTouchHelper.LEFT);
        assertEquals("2 x 2", Screens.card(history, 0).row.getText().toString());
        assertFalse(Screens.texts(history).contains(history.getString(R.string.ThereIsNothing)));
        // A right swipe deletes as well, which empties the list.
        Screens.swipe(history, 0, ItemTouchHelper.RIGHT);
        assertTrue(Screens.texts(history).contains(history.getString(R.string.ThereIsNothing)));
        // A freshly opened history is also empty, so the deletions were stored, not only removed
        // from the adapter.
        assertTrue(Screens.texts(Screens.drawer(start, R.id.history)).contains(history.getString(R.string.ThereIsNothing)));
    }

    @Test
    public void pagesOfTenLoadOnScrollUntilTheLast() {
        addition start = Screens.launcher();
        // The cells are filled but "=" is not yet pressed, so history starts empty.
        Screens.select(start, R.id.spinner, 0);
        Screens.select(start, R.id.spinner1, 0);
        Screens.type(start, R.id.llMain1, "1", "2", "3", "4");
        Screens.type(start, R.id.llMain2, "5", "6", "7", "8");
        Activity history = Screens.drawer(start, R.id.history);
        assertTrue(Screens.texts(history).contains(history.getString(R.string.ThereIsNothing)));

        // Ten rows are one page: no footer below it.
        click(start, 10);
        RecyclerView rv = Screens.list(Screens.drawer(start, R.id.history));
        // A page filled exactly has no footer, and scrolling to its end loads nothing more.
        assertEquals("10 rows", state(rv));
        assertEquals("10 rows", state(scrollToEnd(rv)));

        // 23 rows are three pages, the last one partial.
        click(start, 13);
        rv = Screens.list(Screens.drawer(start, R.id.history));
        // With 23 rows stored, only the first page of 10 is loaded, followed by the footer.
        assertEquals("10 rows + footer", state(rv));
        show(rv, 0);
        rv.scrollBy(0, 10);
        wait100ms();
        // Scrolling near the top must not load the next page.
        assertEquals("not asked away from the end", "10 rows + footer", state(rv));
        show(rv, 10);
        // Scrolling up then down with the footer in view triggers the page request.
        rv.scrollBy(0, -10);
        rv.scrollBy(0, 10);
        wait100ms();
        // Asked once: more requests while the first loads would skip past the second page.
        assertEquals("20 rows + footer", state(rv));
        // The last page ends the list: no footer below it.
        assertEquals("23 rows", state(scrollToEnd(rv)));
        show(rv, 0);
        show(rv, 22);
        rv.scrollBy(0, -10);
        rv.scrollBy(0, 10);
        wait100ms();
        // With the last page loaded, scrolling at the end must add nothing.
        assertEquals("not asked on the last page", "23 rows", state(rv));

        // every row once, newest first
        List<Integer> ids = ids(rv);
        List<Integer> newestFirst = new ArrayList<>(ids);
        Collections.sort(newestFirst, Collections.<Integer>reverseOrder());
        // The ids must be in descending order, newest first.
        assertEquals(newestFirst, ids);
        // There are 23 distinct ids, so no page repeated or skipped a row.
        assertEquals(23, new HashSet<>(ids).size());
    }

    /** Presses "=" on a screen the given number of times. */
    private static void click(Activity screen, int times) {
        for (int i = 0; i < times; i++) {
            Screens.click(screen, R.id.btnrozv);
        }
    }

    /** The rows that the list holds, and whether the loading footer ends it. */
    private static String state(RecyclerView rv) {
        // Gives strings such as "20 rows + footer" or "23 rows".
        return ids(rv).size() + " rows" + (lastIsLoadingFooter(rv) ? " + footer" : "");
    }

    /** Scrolls the list so the row at the position is shown, as a user's fling would. */
    private static void show(RecyclerView rv, int position) {
        // scrollToPosition only takes effect on the next layout pass, so Screens.layout is called
        // right after.
        rv.scrollToPosition(position);
        Screens.layout(rv);
    }

    /** The next page is built 100 ms after the list asks for it. */
    private static void wait100ms() {
        // Idles for 150 ms, more than the 100 ms delay, so the requested page is built.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
    }

    private static RecyclerView scrollToEnd(RecyclerView rv) {
        // The last position is the footer when more pages remain, so showing it requests exactly
        // one more page: 20 rows plus the footer become 23 rows.
        show(rv, rv.getAdapter().getItemCount() - 1);
        wait100ms();
        return rv;
    }

    /** The ids of the calculations listed, in list order, without the loading footer. */
    private static List<Integer> ids(RecyclerView rv) {
        HistoryAdapter adapter = (HistoryAdapter) rv.getAdapter();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The footer has no calculation behind it, so it is left out of the ids.
            if (adapter.getItemViewType(i) != HistoryViewType.PROGRESS_VIEW_TYPE) {
                ids.add(adapter.getItem(i).getItemViewId());
            }
        }
        return ids;
    }

    private static boolean lastIsLoadingFooter(RecyclerView rv) {
        HistoryAdapter adapter = (HistoryAdapter) rv.getAdapter();
        // Only the final position is checked for the footer type.
        return adapter.getItemViewType(adapter.getItemCount() - 1) == HistoryViewType.PROGRESS_VIEW_TYPE;
    }

    /** The numbers after "Answer:" on a result screen, sorted. */
    private static List<String> answer(Activity result) {
        // Sorting the strings makes the check independent of cell layout. '-' sorts before digits,
        // so the answer [3, 1; -2, 4] becomes "-2", "1", "3", "4".
        List<String> numbers = new ArrayList<>(Arrays.asList(Screens.answer(result).split(" ")));
        Collections.sort(numbers);
        return numbers;
    }
}
