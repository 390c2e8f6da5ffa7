/*
 * Robolectric tests of the multiplication screen. A fixture launcher opens it from its drawer, and
 * three spinners set A's rows, the shared size and B's columns. solve types both grids and presses
 * solve, then returns the input screen, so a test can read its refusal toast or reach the result
 * through Screens.next. Answers are read with answerNumbers, where a negative fraction shows its
 * minus on the numerator. The tests run through the forms, refusals, the swap, the keyboard's
 * fraction key, and one saved entry from list to edit to delete, ending in the history.
 */
package com.drarivik.linearalgebra.premium.Activities;

import android.app.Activity;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.drarivik.linearalgebra.premium.Fraction.FractionViewEdit;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Matrix multiplication A * B: spinners for the rows of A, the shared size (columns of A, rows of
 * B) and the columns of B, each 1..6, so the sizes always fit; the answer in the three result
 * forms, refusals, the keyboard's fraction cell, the saved list, edit and history.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiplicationTest {
    // [[1, 2, 3], [4, 5, 6]] * [[1, 0], [0, 1], [2, -1]] = [[7, -1], [16, -1]].
    private static final String[] A23 = {"1", "2", "3", "4", "5", "6"};
    /**
     * A is 2x3 and B 3x2: 7 = 1*1 + 2*0 + 3*2, -1 = 0 + 2 - 3, 16 = 4 + 0 + 12 and -1 = 0 + 5 - 6.
     */
    private static final String[] B32 = {"1", "0", "0", "1", "2", "-1"};

    private addition start;

    @Before
    public void setUp() {
        // Queued tasks run at once, so each result is ready when it is read.
        Screens.runTasksAtOnce();
        start = Screens.launcher();
    }

    /** Opens the screen with A rows x shared and B shared x columns, sizes 1..6. */
    private Activity screen(int rows, int shared, int columns) {
        // Each spinner position is size - 1, so positions 0..5 stand for sizes 1..6.
        Activity screen = Screens.drawer(start, R.id.btnmnoj);
        Screens.select(screen, R.id.spinner, rows - 1);
        Screens.select(screen, R.id.spinner1, shared - 1);
        Screens.select(screen, R.id.spinner2, columns - 1);
        return screen;
    }

    /**
     * Returns the input screen, not the result, so the refusal tests can check that nothing
     * started.
     */
    private Activity solve(int rows, int shared, int columns, String[] a, String[] b) {
        Activity screen = screen(rows, shared, columns);
        Screens.type(screen, R.id.llMain1, a);
        Screens.type(screen, R.id.llMain2, b);
        Screens.click(screen, R.id.btnrozv);
        return screen;
    }

    @Test
    public void answerInEachForm() {
        // Decimal answers are shown column by column, fractions row by row as numerator and
        // denominator. [1/2, -1/3] * [[2, 3, 0], [3, 0, 1/2]] = [0, 3/2, -1/6].
        String[] screens = {"multiplicationResult", "FractionMultiplication", "WithoutSolutionMultiplication"};
        // Form 1 lists [[7, -1], [16, -1]] by column; the fraction forms list it by row.
        String[] integers = {"7 16 -1 -1", "7 -1 16 -1", "7 -1 16 -1"};
        // -1/6 shows as -0.166667 in form 1 and as "-1 6" in the fraction forms.
        String[] fractions = {"0 1.5 -0.166667", "0 3 2 -1 6", "0 3 2 -1 6"};
        // A cell as small as 0.0005 is taken too: [0.0005] * [2] = [0.001].
        String[] small = {"0.001", "1 1000", "1 1000"};
        for (int form = 1; form <= 3; form++) {
            // Only the form changes between passes; the launcher stays the same.
            Screens.resultForm(form);
            Activity result = Screens.next(solve(2, 3, 2, A23, B32));
            assertEquals(screens[form - 1], result.getClass().getSimpleName());
            assertEquals(integers[form - 1], Screens.answerNumbers(result));
            result = Screens.next(solve(1, 2, 3, new String[]{"1/2", "-1/3"}, new String[]{"2", "3", "0", "3", "0", "1/2"}));
            assertEquals(fractions[form - 1], Screens.answerNumbers(result));
            // 1x1 sizes, a single cell each.
            result = Screens.next(solve(1, 1, 1, new String[]{"0.0005"}, new String[]{"2"}));
            assertEquals(small[form - 1], Screens.answerNumbers(result));
        }
    }

    @Test
    public void refusesEmptyOrWrongCell() {
        // Form 1 reads the cells as decimals, forms 2 and 3 as fractions: two parsers.
        for (int form = 1; form <= 2; form++) {
            Screens.resultForm(form);
            // A 1x2 times a 2x1, with B's last cell blank.
            Activity screen = solve(1, 2, 1, new String[]{"1", "2"}, new String[]{"3", ""});
            assertEquals(start.getString(R.string.BlankField), ShadowToast.getTextOfLatestToast());
            // A refusal starts no result screen.
            assertTrue(Screens.startedNothing(screen));
            // A trailing slash with no denominator is malformed for both parsers.
            screen = solve(1, 2, 1, new String[]{"1", "2"}, new String[]{"3", "4/"});
            assertEquals(start.getString(R.string.IncorectDataEntry), ShadowToast.getTextOfLatestToast());
            assertTrue(Screens.startedNothing(screen));
        }
    }

    @Test
    public void swapNeedsSquareMatricesOfOneSize() {
        // A 2x3 and B 3x2 keep their places; two 2x2 matrices change places.
        Activity screen = screen(2, 3, 2);
        // A 2x3 and a 3x2 cannot change places, so only the refusal toast follows.
        screen.findViewById(R.id.imChange).performClick();
        assertEquals(start.getString(R.string.notSquareMatrices), ShadowToast.getTextOfLatestToast());

        // Decimal form, where "1/2" stays as typed text.
        Screens.resultForm(1);
        screen = screen(2, 2, 2);
        Screens.type(screen, R.id.llMain1, "1", "2", "3", "4");
        Screens.type(screen, R.id.llMain2, "5", "6", "7", "1/2");
        screen.findViewById(R.id.imChange).performClick();
        // The typed text moves unchanged, "1/2" included.
        assertEquals(Arrays.asList("5", "6", "7", "1/2"), Screens.typed(screen, R.id.llMain1));
        assertEquals(Arrays.asList("1", "2", "3", "4"), Screens.typed(screen, R.id.llMain2));
        Screens.click(screen, R.id.btnrozv);
        // [[5, 6], [7, 1/2]] * [[1, 2], [3, 4]] = [[23, 34], [8.5, 16]].
        assertEquals("23 8.5 34 16", Screens.answerNumbers(Screens.next(screen)));
    }

    @Test
    public void keyboardFractionCell() {
        // The keyboard's fraction key turns B's cell (2, 1) into a fraction, read with its minus:
        // [2, 3] * [4, -1/3] = 7.
        Screens.resultForm(2);
        Activity screen = screen(1, 2, 1);
        Screens.type(screen, R.id.llMain1, "2", "3");
        List<EditText> b = Screens.cells(screen, R.id.llMain2);
        Screens.keys(screen, b.get(0), '4');
        // The fraction key and then 1 fill the new cell's numerator; the sign and the denominator
        // are set on the view directly.
        Screens.keys(screen, b.get(1), Screens.FRACTION_KEY, '1');
        GridLayout grid = (GridLayout) ((LinearLayout) screen.findViewById(R.id.llMain2)).getChildAt(0);
        FractionViewEdit fraction = (FractionViewEdit) grid.getChildAt(1);
        fraction.signTv.setText("-");
        fraction.denominatorTv.setText("3");
        // B's first cell is untouched by the fraction key used on the second.
        assertEquals("4", b.get(0).getText().toString());
        assertEquals("1", fraction.nominatorTv.getText().toString());
        Screens.click(screen, R.id.btnrozv);
        assertEquals("7", Screens.answerNumbers(Screens.next(screen)));
    }

    @Test
    public void savedListOpenEditDeleteAndHistory() {
        // Decimal form throughout, so every answer here is column by column.
        Screens.resultForm(1);
        Activity screen = solve(2, 3, 2, A23, B32);
        Screens.save(Screens.next(screen), "product");

        Activity list = Screens.savedList(screen);
        assertEquals(Collections.singletonList("product"), Screens.names(list));
        // For this screen the card's row and columns fields hold the sizes of A and B.
        assertEquals("2 x 3", Screens.card(list, 0).row.getText().toString());
        assertEquals("3 x 2", Screens.card(list, 0).columns.getText().toString());
        // false opens the saved result, true opens the editor.
        assertEquals("7 16 -1 -1", Screens.answerNumbers(Screens.open(list, 0, false)));

        Activity edit = Screens.open(list, 0, true);
        // The editor comes filled with both saved grids.
        assertEquals(Arrays.asList(A23), Screens.typed(edit, R.id.llMain1));
        assertEquals(Arrays.asList(B32), Screens.typed(edit, R.id.llMain2));
        Screens.type(edit, R.id.llMain1, "1", "1", "1", "0", "0", "1");
        Screens.click(edit, R.id.btnrozv);
        // Accepts saving, so the list's entry now holds the edited product.
        Screens.saveChanges();
        // [[1, 1, 1], [0, 0, 1]] * B = [[3, 0], [2, -1]].
        assertEquals("3 2 0 -1", Screens.answerNumbers(Screens.next(edit)));

        list = Screens.savedList(screen);
        assertEquals("3 2 0 -1", Screens.answerNumbers(Screens.open(list, 0, false)));
        Screens.swipe(list, 0, ItemTouchHelper.LEFT);
        assertEquals(Collections.emptyList(), Screens.names(list));
        // A fresh list is still empty, so the delete was stored.
        assertEquals(Collections.emptyList(), Screens.names(Screens.savedList(screen)));

        Activity history = Screens.drawer(screen, R.id.history);
        // The history holds a single entry, and it still opens to the first product.
        assertEquals(Collections.singletonList(start.getString(R.string.MultiplicationMatrix)), Screens.names(history));
        assertEquals("7 16 -1 -1", Screens.answerNumbers(Screens.open(history, 0, false)));
        edit = Screens.open(history, 0, true);
        // The history's editor comes filled with B32.
        assertEquals(Arrays.asList(B32), Screens.typed(edit, R.id.llMain2));
    }
}
