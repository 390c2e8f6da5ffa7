package com.drarivik.linearalgebra.premium.Activities;

import android.app.Activity;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Matrix transposition: spinners for rows and columns, 2..6 each; the answer in the three result
 * forms, refusal of bad cells, the zero denominator, the saved list, edit and history.
 */
@RunWith(RobolectricTestRunner.class)
public class TransponationTest {
    private static final String[] A23 = {"1", "2", "3", "4", "5", "1/2"};

    private addition start;

    @Before
    public void setUp() {
        Screens.runTasksAtOnce();
        start = Screens.launcher();
    }

    /** Opens the screen with the given rows and columns (2..6), types the cells, "=". */
    private Activity solve(int rows, int columns, String... cells) {
        Activity screen = Screens.drawer(start, R.id.btntrans);
        Screens.select(screen, R.id.spinner, rows - 2);
        Screens.select(screen, R.id.spinner1, columns - 2);
        Screens.type(screen, R.id.llMain1, cells);
        Screens.click(screen, R.id.btnrozv);
        return screen;
    }

    @Test
    public void answerInEachForm() {
        // The transpose of [[1, 2, 3], [4, 5, 1/2]] is [[1, 4], [2, 5], [3, 1/2]]; that of
        // [[1, -1/2], [0, 3], [2/3, 4]] is [[1, 0, 2/3], [-1/2, 3, 4]]. Decimal answers are shown
        // column by column, fractions row by row as numerator and denominator.
        String[] screens = {"transponationResult", "FractionTransponation", "WithoutSolutionTransponation"};
        String[] wide = {"1 2 3 4 5 0.5", "1 4 2 5 3 1 2", "1 4 2 5 3 1 2"};
        String[] tall = {"1 -0.5 0 3 0.666667 4", "1 0 2 3 -1 2 3 4", "1 0 2 3 -1 2 3 4"};
        // A cell as small as 0.0005 is taken too: [[0.0005, 1], [2, 3]] gives [[0.0005, 2], [1, 3]].
        String[] small = {"0.0005 1 2 3", "1 2000 2 1 3", "1 2000 2 1 3"};
        for (int form = 1; form <= 3; form++) {
            Screens.resultForm(form);
            Activity result = Screens.next(solve(2, 3, A23));
            assertEquals(screens[form - 1], result.getClass().getSimpleName());
            assertEquals(wide[form - 1], Screens.answerNumbers(result));
            result = Screens.next(solve(3, 2, "1", "-1/2", "0", "3", "2/3", "4"));
            assertEquals(tall[form - 1], Screens.answerNumbers(result));
            result = Screens.next(solve(2, 2, "0.0005", "1", "2", "3"));
            assertEquals(small[form - 1], Screens.answerNumbers(result));
        }
    }

    @Test
    public void refusesEmptyOrWrongCell() {
        // Form 1 reads the cells as decimals, forms 2 and 3 as fractions: two parsers.
        for (int form = 1; form <= 2; form++) {
            Screens.resultForm(form);
            Activity screen = solve(2, 2, "1", "2", "", "4");
            assertEquals(start.getString(R.string.BlankField), ShadowToast.getTextOfLatestToast());
            assertTrue(Screens.startedNothing(screen));
            screen = solve(2, 2, "1", "2", "x", "4");
            assertEquals(start.getString(R.string.IncorectDataEntry), ShadowToast.getTextOfLatestToast());
            assertTrue(Screens.startedNothing(screen));
        }
    }

    @Test
    public void zeroDenominatorCountsAsZero() {
        // "5/0" is taken as 0: the transpose of [[5, 2], [0, 3]], by columns and by rows.
        String[] shown = {"5 2 0 3", "5 0 2 3"};
        for (int form = 1; form <= 2; form++) {
            Screens.resultForm(form);
            assertEquals(shown[form - 1], Screens.answerNumbers(Screens.next(solve(2, 2, "5", "2", "5/0", "3"))));
        }
    }

    @Test
    public void savedListOpenEditDeleteAndHistory() {
        Screens.resultForm(2);
        Activity screen = solve(2, 3, A23);
        Screens.save(Screens.next(screen), "wide");

        Activity list = Screens.savedList(screen);
        assertEquals(Collections.singletonList("wide"), Screens.names(list));
        assertEquals("2 x 3", Screens.card(list, 0).row.getText().toString());
        assertEquals("1 4 2 5 3 1 2", Screens.answerNumbers(Screens.open(list, 0, false)));

        Activity edit = Screens.open(list, 0, true);
        // Five plain cells, and the last comes back as a fraction cell (sign, numerator, denominator).
        assertEquals(8, Screens.cells(edit, R.id.llMain1).size());
        Screens.type(edit, R.id.llMain1, "7", "8", "9", "10", "11");
        Screens.click(edit, R.id.btnrozv);
        Screens.saveChanges();
        assertEquals("7 10 8 11 9 1 2", Screens.answerNumbers(Screens.next(edit)));

        list = Screens.savedList(screen);
        assertEquals("7 10 8 11 9 1 2", Screens.answerNumbers(Screens.open(list, 0, false)));
        Screens.swipe(list, 0, ItemTouchHelper.LEFT);
        assertEquals(Collections.emptyList(), Screens.names(list));
        assertEquals(Collections.emptyList(), Screens.names(Screens.savedList(screen)));

        Screens.resultForm(1);
        Activity history = Screens.drawer(screen, R.id.history);
        assertEquals(Collections.singletonList(start.getString(R.string.TransponationMatrix)), Screens.names(history));
        assertEquals("1 2 3 4 5 0.5", Screens.answerNumbers(Screens.open(history, 0, false)));
        edit = Screens.open(history, 0, true);
        assertEquals("1", Screens.cells(edit, R.id.llMain1).get(0).getText().toString());
    }
}
