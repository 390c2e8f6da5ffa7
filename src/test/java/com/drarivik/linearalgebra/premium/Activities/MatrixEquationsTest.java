/*
 * Robolectric tests of the A * X = B screen. A helper opens the screen from a fresh launcher's
 * drawer in a chosen result form and size, types A and B, and solves; the result screen's answer
 * is then compared with X. Expected answers are indexed by form, because form 1 lists decimals
 * column by column while forms 2 and 3 list fraction parts row by row. Other tests start result
 * screens straight from an intent with the extras the input screen sends, to check the determinant
 * path, singular input and saving before the background work runs. The rest cover refusals, copy,
 * paste and swap, the saved list and the history.
 */
package com.drarivik.linearalgebra.premium.Activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.EditText;

import com.drarivik.linearalgebra.premium.DecimalResults.matrixEquationsResult;
import com.drarivik.linearalgebra.premium.Edits.EditMatrixEquations;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.FractionResults.FractionMatrixEquations;
import com.drarivik.linearalgebra.premium.History.HistoryViewHolderFactory.ItemViewHolder;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.Screens;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionMatrixEquation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Matrix equation A * X = B: the screen, its three result forms, saved list, edit and history. */
@RunWith(RobolectricTestRunner.class)
public class MatrixEquationsTest {

    /**
     * A^-1 = [[-2, 1], [1.5, -0.5]], so X = A^-1 * B = [[-2*5 + 7, -2*6 + 8], [1.5*5 - 0.5*7,
     * 1.5*6 - 0.5*8]] = [[-3, -4], [4, 5]].
     */
    private static final String[] A2 = {"1", "2", "3", "4"};
    private static final String[] B2 = {"5", "6", "7", "8"};
    /** X = [[-3, -4], [4, 5]]: decimals read column by column, fractions row by row. */
    private static final String[] X2 = {"", "-3 4 -4 5", "-3 -4 4 5", "-3 -4 4 5"};

    /**
     * The 1/2 in A and the fractions in B make X hold 1/2, which the fraction forms show as "1 2".
     */
    private static final String[] A3 = {"2", "1/2", "0", "1", "3", "-1", "0", "2", "1"};
    private static final String[] B3 = {"9/4", "9/2", "-1/2", "1/2", "6", "7", "3", "1", "7"};
    /** X = [[1, 2, -1], [1/2, 1, 3], [2, -1, 1]]. */
    private static final String[] X3 = {"", "1 0.5 2 2 1 -1 -1 3 1", "1 2 -1 1 2 1 3 2 -1 1", "1 2 -1 1 2 1 3 2 -1 1"};

    /**
     * Shown in place of an answer in every form when det(A) is 0.
     */
    private static final String SINGULAR = "The determinant equals 0, so the inverse matrix cannot be calculated.";

    @Before
    public void runTasksOnTheMainThread() {
        // Queued tasks run at once, so answers can be read right after the result screen starts;
        // one test below swaps in an executor that drops tasks.
        Screens.runTasksAtOnce();
    }

    @Test
    public void solvesFromTheLauncherInEachForm() {
        for (int form = 1; form <= 3; form++) {
            // Each solve opens a new launcher, so no two sizes or forms share a screen.
            assertEquals(X2[form], Screens.answer(solve(form, 2, A2, B2)));
            assertEquals(X3[form], Screens.answer(solve(form, 3, A3, B3)));
        }
    }

    @Test
    public void refusesAnEmptyOrWrongCell() {
        // Only forms 1 and 2 are tried here: the decimal parser and the fraction parser.
        for (int form = 1; form <= 2; form++) {
            Activity screen = screen(form, 2);
            Screens.type(screen, R.id.llMain1, "1", "2", "", "4");
            Screens.type(screen, R.id.llMain2, B2);
            Screens.click(screen, R.id.btnrozv);
            assertEquals("Fill in all the fields", ShadowToast.getTextOfLatestToast());
            Screens.type(screen, R.id.llMain1, "1", "2", "3", "4");
            // A is now valid and B malformed, so the check has to reach B.
            Screens.type(screen, R.id.llMain2, "5", "1/2/3", "7", "8");
            Screens.click(screen, R.id.btnrozv);
            assertEquals("Incorrect data entry", ShadowToast.getTextOfLatestToast());
            // Neither refusal started a result screen.
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
        // Decimals below 0.001 are taken in the fraction form: X = [[2, 3], [1, 2]].
        assertEquals("2 3 1 2", Screens.answer(solve(2, 2, new String[]{"0.0001", "0", "0", "1"},
                new String[]{"0.0002", "0.0003", "1", "2"})));
    }

    @Test
    public void copiesPastesAndSwapsTheMatrices() {
        // Fraction form at 3x3, so A3's 1/2 is pasted as a fraction cell.
        Activity screen = screen(2, 3);
        Screens.type(screen, R.id.llMain1, A3);
        Screens.click(screen, R.id.btnCopyA);
        assertEquals("Matrix A copied", ShadowToast.getTextOfLatestToast());
        // B3 goes into A's grid, so after the swap A and B are A3 and B3 again and X must be X3.
        Screens.type(screen, R.id.llMain1, B3);
        Screens.click(screen, R.id.btnPasteB);
        // B now holds the copy, with 1/2 as a fraction cell (sign, numerator, denominator).
        List<EditText> b = Screens.cells(screen, R.id.llMain2);
        // The cell list spreads a fraction cell over three entries (index 1 is its sign, 2 and 3
        // its numerator and denominator), so row one reads 2, 1/2, 0.
        assertEquals("2 1 2 0", b.get(0).getText() + " " + b.get(2).getText() + " " + b.get(3).getText() + " " + b.get(4).getText());
        Screens.click(screen, R.id.imChange);
        Screens.click(screen, R.id.btnrozv);
        assertEquals(X3[2], Screens.answer(Screens.next(screen)));
    }

    @Test
    public void savesListsOpensEditsAndDeletes() {
        for (int form = 1; form <= 3; form++) {
            // Three saves of A2 and B2, one per form; the list shows the newest, saved3, first.
            Screens.save(solve(form, 2, A2, B2), "saved" + form);
            assertEquals("saved" + form + " saved successfully", ShadowToast.getTextOfLatestToast());
        }
        // Form 1 edits B to I, so X = A^-1; form 2 opens that and edits B to 2I, so X = 2A^-1.
        String[] opened = {"", X2[1], "-2 1 3 2 - 1 2"};
        // Form 1 sets B = I, giving X = A^-1 = [[-2, 1], [1.5, -0.5]]; form 2 opens that as "-2 1
        // 3 2 - 1 2" and sets B = 2I, giving [[-4, 2], [3, -1]].
        String[][] newB = {null, {"1", "0", "0", "1"}, {"2", "0", "0", "2"}};
        String[] edited = {"", "-2 1.5 1 -0.5", "-4 2 3 -1"};
        Activity list = null;
        for (int form = 1; form <= 2; form++) {
            list = Screens.savedList(screen(form, 2));
            RecyclerView rv = Screens.list(list);
            assertEquals(3, rv.getAdapter().getItemCount());
            ItemViewHolder first = (ItemViewHolder) rv.findViewHolderForAdapterPosition(0);
            assertEquals("saved3", first.name.getText().toString());
            assertEquals("2 x 2", first.row.getText().toString());
            first.cv.performClick();
            assertEquals(opened[form], Screens.answer(Screens.next(list)));

            first.edit.performClick();
            Activity edit = Screens.next(list);
            assertEquals("saved3", edit.getTitle().toString());
            // The editor takes a decimal below 0.001 too.
            Screens.type(edit, R.id.llMain2, "-0.0001");
            FractionObject[][] cells = new FractionObject[2][2];
            // Returns 1 when B parses; -0.0001 gives denominator 10000.
            assertEquals(1, ((EditMatrixEquations) edit).getFractData2(cells));
            assertEquals(10000, cells[0][0].denominator, 0);
            Screens.type(edit, R.id.llMain2, newB[form]);
            Screens.click(edit, R.id.btnrozv);
            Screens.saveChanges();
            assertEquals("Changes in saved3 saved successfully", ShadowToast.getTextOfLatestToast());
            assertEquals(edited[form], Screens.answer(Screens.next(edit)));
        }
        // Back on the list, which reloads on return; each swipe deletes an entry.
        list = Screens.start(new Intent(list, list.getClass()));
        RecyclerView rv = Screens.list(list);
        // Each swipe on the top entry drops the count, to 2, then 1, then 0.
        for (int left = 2; left >= 0; left--) {
            Screens.swipe(list, 0, ItemTouchHelper.LEFT);
            assertEquals(left, rv.getAdapter().getItemCount());
        }
        assertTrue(Screens.texts(list).contains("You have no saved solutions"));
        // A fresh start of the list is still empty, so the deletions were stored and not only
        // removed from the adapter.
        assertTrue(Screens.texts(Screens.start(new Intent(list, list.getClass()))).contains("You have no saved solutions"));
    }

    @Test
    public void keepsEachCalculationInTheHistory() {
        // Answer-only form; the history card must open to that same X.
        solve(3, 2, A2, B2);
        Activity history = Screens.drawer(screen(3, 2), R.id.history);
        ItemViewHolder item = Screens.card(history, 0);
        assertEquals("Matrix equations", item.name.getText().toString());
        item.cv.performClick();
        assertEquals(X2[3], Screens.answer(Screens.next(history)));
    }

    /** The rules under the answer: the determinant's sign after a row swap, and a singular A. */
    @Test
    public void invertsThroughTheDeterminantAndStopsWhenItIsZero() {
        // det of this A needs a row swap; X = A^-1 * B with B below (rows).
        double[][] a4 = {{0, 1, 2, 0}, {1, 0, 0, 1}, {2, 1, 0, 0}, {0, 0, 1, 3}};
        double[][] b4 = {{1, 2, 0, 1}, {0, 1, 1, 0}, {2, 0, 1, 1}, {1, 1, 0, 2}};
        // Form 1 lists X column by column; forms 2 and 3 show the same fraction text row by row.
        assertEquals("-0.75 3.5 -1.25 0.75 1.5 -3 2.5 -0.5 1.25 -1.5 0.75 -0.25 -1 3 -1 1", Screens.answer(result(1, a4, b4)));
        String rows = "- 3 4 3 2 5 4 -1 7 2 -3 - 3 2 3 - 5 4 5 2 3 4 -1 3 4 - 1 2 - 1 4 1";
        assertEquals(rows, Screens.answer(result(2, a4, b4)));
        assertEquals(rows, Screens.answer(result(3, a4, b4)));

        // zeroColumn's first column is all zero and twiceRow's second row is twice its first, so
        // both have determinant 0.
        double[][] zeroColumn = {{0, 1, 2, 0}, {0, 0, 0, 1}, {0, 1, 0, 0}, {0, 0, 1, 3}};
        double[][] twiceRow = {{1, 2}, {2, 4}};
        for (double[][] a : new double[][][]{zeroColumn, twiceRow}) {
            for (int form = 1; form <= 3; form++) {
                // A is also passed as B; only A's determinant decides the refusal.
                String shown = Screens.texts(result(form, a, a));
                assertTrue(shown.contains(SINGULAR));
                assertFalse(shown.contains("Answer:"));
            }
        }
    }

    /** "Save" pressed while a result is still worked out does nothing, instead of crashing. */
    @Test
    public void saveBeforeTheResultIsReadyDoesNothing() {
        // No task runs, so save is pressed before any result is ready.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        for (int form = 1; form <= 3; form++) {
            shadowOf(result(form, new double[][]{{1, 2}, {3, 4}}, new double[][]{{5, 6}, {7, 8}})).clickMenuItem(R.id.save);
            assertNull("form " + form, ShadowDialog.getLatestDialog());
        }
    }

    /** Opens the matrix equations screen from the launcher's drawer with a result form and size. */
    private static Activity screen(int form, int size) {
        // Each call starts its own launcher.
        addition start = Screens.launcher();
        Screens.resultForm(form);
        Activity screen = Screens.drawer(start, R.id.btnme);
        // Spinner position is size - 2, so the 2x2 is position 0.
        Screens.select(screen, R.id.spinner, size - 2);
        return screen;
    }

    private static Activity solve(int form, int size, String[] a, String[] b) {
        Activity screen = screen(form, size);
        Screens.type(screen, R.id.llMain1, a);
        Screens.type(screen, R.id.llMain2, b);
        Screens.click(screen, R.id.btnrozv);
        return Screens.next(screen);
    }

    /** Starts a result screen with the extras the input screen gives it. */
    private static Activity result(int form, double[][] a, double[][] b) {
        // Form 1 is the decimal screen, 2 the fraction screen and 3 the answer-only screen.
        Class<?> type = form == 1 ? matrixEquationsResult.class : form == 2 ? FractionMatrixEquations.class : WithoutSolutionMatrixEquation.class;
        // n and m are both the side of the square A.
        Intent intent = new Intent(Screens.app(), type).putExtra("n", a.length).putExtra("m", a.length);
        // Cells go as fractions to forms 2 and 3 only.
        Screens.putCells(intent, "num1", a, form != 1);
        return Screens.start(Screens.putCells(intent, "num2", b, form != 1));
    }
}
