package com.drarivik.linearalgebra.premium.Activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.EditText;

import com.drarivik.linearalgebra.premium.DecimalResults.RankMinorResult;
import com.drarivik.linearalgebra.premium.DecimalResults.rankResult;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.FractionResults.FractionRank;
import com.drarivik.linearalgebra.premium.FractionResults.FractionRankMinor;
import com.drarivik.linearalgebra.premium.History.HistoryViewHolderFactory.RankViewHolder;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.Screens;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionRank;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rank screen: its two methods in the three result forms, saved list, edit and history. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {
    // 3x4, the last row twice the second: rank 2.
    private static final String[] A34 = {"1", "0", "1", "0", "1/2", "1", "3/2", "2", "1", "2", "3", "4"};
    // 2x3 whose first two columns are zero: rank 1, found past the zero entries.
    private static final String[] A23 = {"0", "0", "1/3", "0", "0", "-2/3"};

    private addition start;

    @Before
    public void setUp() {
        Screens.runTasksAtOnce();
        start = Screens.launcher();
    }

    @Test
    public void elementaryTransformationsInEachForm() {
        checkMethod(0, "rankResult", "FractionRank");
    }

    @Test
    public void borderingMinorsInEachForm() {
        checkMethod(1, "RankMinorResult", "FractionRankMinor");
    }

    /** Forms 1 and 2, and 3 with the first method only: the answer-only screen is not sent the method. */
    private void checkMethod(int method, String decimalScreen, String fractionScreen) {
        String[] screens = {decimalScreen, fractionScreen, "WithoutSolutionRank"};
        for (int form = 1; form <= (method == 0 ? 3 : 2); form++) {
            Activity result = solve(form, method, 3, 4, A34);
            assertEquals(screens[form - 1], result.getClass().getSimpleName());
            assertTrue(Screens.answer(result), Screens.answer(result).endsWith("rank(A) = 2"));
            result = solve(form, method, 2, 3, A23);
            assertTrue(Screens.answer(result), Screens.answer(result).endsWith("rank(A) = 1"));
        }
    }

    @Test
    public void emptyOrWrongCellIsRefused() {
        Activity screen = rankScreen(1, 2, 2, 0);
        Screens.type(screen, R.id.llMain1, "4", "", "2", "6");
        Screens.assertRefused(screen, R.string.BlankField);
        Screens.type(screen, R.id.llMain1, "4", "1/2/3", "2", "6");
        Screens.assertRefused(screen, R.string.IncorectDataEntry);
        // Forms 2 and 3 share one parser.
        screen = rankScreen(2, 2, 2, 1);
        Screens.type(screen, R.id.llMain1, "4", "1.5/2", "2", "6");
        Screens.assertRefused(screen, R.string.IncorectDataEntry);
        Screens.type(screen, R.id.llMain1, "4", "x", "2", "6");
        Screens.assertRefused(screen, R.string.IncorectDataEntry);
        // A decimal below 0.001 is taken.
        Screens.type(screen, R.id.llMain1, "0.0001", "0.0002", "1", "2");
        Screens.click(screen, R.id.btnrozv);
        assertTrue(Screens.answer(Screens.next(screen)).endsWith("rank(A) = 1"));
        FractionObject[][] cells = new FractionObject[2][2];
        assertEquals(1, ((rank) screen).getFractData1(cells));
        assertEquals(10000, cells[0][0].denominator, 0);
    }

    @Test
    public void saveOpenEditAndDeleteInEachForm() {
        int[] methods = {R.string.elementaryTransformations, R.string.borderingMinors};
        for (int form = 1; form <= 3; form++) {
            int method = form % 2;
            Activity screen = rankScreen(form, 3, 4, method);
            Screens.type(screen, R.id.llMain1, A34);
            Screens.click(screen, R.id.btnrozv);
            Activity result = Screens.next(screen);
            Screens.save(result, "mine");
            assertEquals("mine saved successfully", ShadowToast.getTextOfLatestToast());

            Activity saved = Screens.savedList(screen);
            RankViewHolder card = (RankViewHolder) Screens.card(saved, 0);
            assertEquals("mine", card.name.getText().toString());
            assertEquals("3 x 4", card.row.getText().toString());
            // The answer-only screen works by elementary transformations and saves that method.
            assertEquals(Screens.app().getString(methods[form == 3 ? 0 : method]), card.columns.getText().toString());
            card.cv.performClick();
            Activity open = Screens.next(saved);
            assertEquals(result.getClass(), open.getClass());
            assertTrue(Screens.answer(open).endsWith("rank(A) = 2"));

            card.edit.performClick();
            Activity edit = Screens.next(saved);
            assertEquals("mine", edit.getTitle().toString());
            List<EditText> cells = Screens.cells(edit, R.id.llMain1);
            cells.get(cells.size() - 1).setText("5");
            Screens.click(edit, R.id.btnrozv);
            Screens.saveChanges();
            assertEquals("Changes in mine saved successfully", ShadowToast.getTextOfLatestToast());
            // The last row is no longer twice the second.
            assertTrue(Screens.answer(Screens.next(edit)).endsWith("rank(A) = 3"));

            saved = Screens.savedList(screen);
            RecyclerView rv = Screens.list(saved);
            assertEquals(1, rv.getAdapter().getItemCount());
            Screens.swipe(saved, 0, ItemTouchHelper.LEFT);
            assertEquals(0, rv.getAdapter().getItemCount());
            assertTrue(Screens.texts(saved).contains(Screens.app().getString(R.string.ThereIsNothing)));
        }
    }

    @Test
    public void calculationIsInHistory() {
        solve(2, 1, 3, 4, A34);
        Activity history = Screens.drawer(start, R.id.history);
        RankViewHolder card = (RankViewHolder) Screens.card(history, 0);
        assertEquals(Screens.app().getString(R.string.RankMatrix), card.name.getText().toString());
        assertEquals("3 x 4", card.row.getText().toString());
        assertEquals(Screens.app().getString(R.string.borderingMinors), card.columns.getText().toString());
        card.cv.performClick();
        Activity open = Screens.next(history);
        assertEquals("FractionRankMinor", open.getClass().getSimpleName());
        assertTrue(Screens.answer(open).endsWith("rank(A) = 2"));
        // Opened from the history the edit screen has the history's title and asks nothing to save.
        card.edit.performClick();
        Activity edit = Screens.next(history);
        Screens.click(edit, R.id.btnrozv);
        assertTrue(Screens.answer(Screens.next(edit)).endsWith("rank(A) = 2"));
    }

    @Test
    public void copiedDeterminantMatrixIsPastedIntoRank() {
        // Pasted at the same size: after a size change Robolectric's Spinner.setSelection calls the
        // listener at once and again on layout, and the second call clears the pasted grid.
        Screens.resultForm(3);
        Activity determinant = Screens.drawer(start, R.id.btndeter);
        Screens.select(determinant, R.id.spinner, 0);
        Screens.type(determinant, R.id.llMain1, "1/2", "1", "1", "2");
        Screens.click(determinant, R.id.btnCopyA);
        Activity screen = rankScreen(3, 2, 2, 0);
        Screens.click(screen, R.id.btnPasteA);
        Screens.click(screen, R.id.btnrozv);
        assertEquals("rank(A) = 1", Screens.answer(Screens.next(screen)));
    }

    @Test
    public void bothMethodsAgreeOnZeroFullAndMinusOnePivotRanks() {
        double[][][] cases = {
                {{0, 0}, {0, 0}},
                {{0, 1}, {1, 0}, {1, 1}},
                {{0, 0, 0, 1}, {0, 0, 1, 0}, {0, 1, 0, 0}, {1, 0, 0, 0}},
                {{1, 2, 3, 4, 5, 6}, {2, 4, 6, 8, 10, 12}, {1, 0, 1, 0, 1, 0}, {0, 1, 0, 1, 0, 1}, {3, 3, 4, 5, 6, 7}, {1, 1, 1, 1, 1, 2}},
                // A row divided by a pivot of -1 before the rows below are cleared.
                {{-1, 2}, {2, -4}}};
        int[] expected = {0, 2, 4, 5, 1};
        Class<?>[] screens = {rankResult.class, RankMinorResult.class, FractionRank.class, FractionRankMinor.class, WithoutSolutionRank.class};
        for (int c = 0; c < cases.length; c++) {
            for (Class<?> screen : screens) {
                // The minors method says a zero matrix has rank 0 in words.
                String answer = Screens.answer(result(screen, cases[c]));
                assertTrue(c + "/" + screen.getSimpleName() + ": " + answer,
                        answer.matches(".*(rank\\(A\\) = |rank of the matrix is )" + expected[c] + "\\.?"));
            }
        }
    }

    /** A card that clears rows below a pivot shows its matrix also when the last row needed nothing, in both phases. */
    @Test
    public void eliminationCardsShowTheirMatrixWhenTheLastRowIsZero() {
        double[][] a = {{1, 2, 3}, {2, 4, 7}, {0, 0, 2}, {0, 0, 0}};
        String fraction = Screens.texts(result(FractionRank.class, a)).replaceAll("\\s+", " ");
        assertTrue(fraction, fraction.contains("row 1 multiplied by 2; 1 2 3 0 0 1 0 0 2 0 0 0"));
        assertTrue(fraction, fraction.contains("row 2 multiplied by 2; 1 2 3 0 0 1 0 0 0 0 0 0"));
        // The decimal screen writes the matrix column by column.
        String decimal = Screens.texts(result(rankResult.class, a)).replaceAll("\\s+", " ");
        assertTrue(decimal, decimal.contains("row 1 multiplied by 2; 1 0 0 0 2 0 0 0 3 1 2 0"));
        assertTrue(decimal, decimal.contains("row 2 multiplied by 2; 1 0 0 0 2 0 0 0 3 1 0 0"));
    }

    /** Opens the rank screen from the launcher's drawer, in the given form, size and method. */
    private Activity rankScreen(int form, int rows, int columns, int method) {
        Screens.resultForm(form);
        Activity screen = Screens.drawer(start, R.id.btnrang);
        Screens.select(screen, R.id.spinner, rows - 2);
        Screens.select(screen, R.id.spinner1, columns - 2);
        Screens.select(screen, R.id.spinner2, method);
        return screen;
    }

    private Activity solve(int form, int method, int rows, int columns, String... cells) {
        Activity screen = rankScreen(form, rows, columns, method);
        Screens.type(screen, R.id.llMain1, cells);
        Screens.click(screen, R.id.btnrozv);
        return Screens.next(screen);
    }

    /** "Save" pressed while a result is still worked out does nothing, instead of crashing. */
    @Test
    public void saveBeforeTheResultIsReadyDoesNothing() {
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        for (Class<?> screen : new Class<?>[]{rankResult.class, RankMinorResult.class, FractionRank.class, FractionRankMinor.class, WithoutSolutionRank.class}) {
            shadowOf(result(screen, new double[][]{{1, 2}, {2, 4}})).clickMenuItem(R.id.save);
            assertNull(screen.getSimpleName(), ShadowDialog.getLatestDialog());
        }
    }

    /** Starts a result screen as the rank screen does, with decimal or fraction cells. */
    private static Activity result(Class<?> screen, double[][] matrix) {
        Intent intent = new Intent(Screens.app(), screen).putExtra("n", matrix.length).putExtra("m", matrix[0].length);
        return Screens.start(Screens.putCells(intent, "num1", matrix, !screen.getPackage().getName().endsWith("DecimalResults")));
    }
}
