package com.drarivik.linearalgebra.premium.Activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.drarivik.linearalgebra.premium.DecimalResults.gausaResult;
import com.drarivik.linearalgebra.premium.DecimalResults.jordanagausaResult;
import com.drarivik.linearalgebra.premium.DecimalResults.krameraResult;
import com.drarivik.linearalgebra.premium.DecimalResults.slauInverseResult;
import com.drarivik.linearalgebra.premium.FractionResults.FractionCramer;
import com.drarivik.linearalgebra.premium.FractionResults.FractionGauss;
import com.drarivik.linearalgebra.premium.FractionResults.FractionJordan;
import com.drarivik.linearalgebra.premium.FractionResults.FractionSlauInverse;
import com.drarivik.linearalgebra.premium.History.HistoryViewHolderFactory.ItemViewHolder;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.Screens;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionSLAU;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Linear systems on the gausa screen: each method (Gauss, Cramer, Gauss-Jordan, inverse matrix) in
 * the three result forms, the refusal of bad cells, the saved list, the editor and the history.
 */
@RunWith(RobolectricTestRunner.class)
public class GausaTest {

    private static final String[] METHODS = {"Gauss method", "Cramer's rule", "Gauss–Jordan method", "Inverse matrix method"};

    /** 2x1 + x2 = 3, x1 + 3x2 = 2: x1 = 7/5, x2 = 1/5. */
    private static final String[] S2 = {"2", "1", "3", "1", "3", "2"};
    /** Decimal answer, then fraction answer (a fraction shows numerator and denominator). */
    private static final String[] X2 = {"x1 = 1.4 x2 = 0.2", "x1 = 7 5 x2 = 1 5"};

    /**
     * 2x2 + x3 = 5, x1 + 1/2 x2 - x3 = 1, 1/3 x1 + x2 + x3 = 10/3: x = (1, 2, 1). The first pivot
     * is 0, so Gauss swaps rows; 1/2 goes into a fraction cell (the keyboard's a/b key: sign,
     * numerator, denominator), 1/3 and 10/3 are typed.
     */
    private static final String[] S3 = {"0", "2", "1", "5", "1", "", "1", "2", "-1", "1", "1/3", "1", "1", "10/3"};
    private static final String X3 = "x1 = 1 x2 = 2 x3 = 1";

    @Before
    public void setUp() {
        Screens.runTasksAtOnce();
    }

    @Test
    public void gaussSolvesInEachForm() {
        solvesInEachFormAndSaves(0);
    }

    @Test
    public void cramerSolvesInEachForm() {
        solvesInEachFormAndSaves(1);
    }

    @Test
    public void jordanSolvesInEachForm() {
        solvesInEachFormAndSaves(2);
    }

    @Test
    public void inverseMatrixMethodSolvesInEachForm() {
        solvesInEachFormAndSaves(3);
    }

    /**
     * Solves both systems in forms 1, 2 (and 3 once, with the Gauss method: the answer-only screen
     * is not sent the method), saves each form's answer, and finds them in the saved list: the
     * answer-only form saves as the Gauss method, as its screen does.
     */
    private static void solvesInEachFormAndSaves(int method) {
        int forms = method == 0 ? 3 : 2;
        for (int form = 1; form <= forms; form++) {
            assertEquals(X2[form == 1 ? 0 : 1], Screens.answer(solve(form, method, S2)));
            Activity result = solve(form, method, S3);
            assertEquals(X3, Screens.answer(result));
            Screens.save(result, "form" + form);
            assertEquals("form" + form + " saved successfully", ShadowToast.getTextOfLatestToast());
        }
        Activity list = Screens.savedList(screen(1, method, 2));
        RecyclerView rv = Screens.list(list);
        assertEquals(forms, rv.getAdapter().getItemCount());
        for (int form = forms; form >= 1; form--) {
            ItemViewHolder item = (ItemViewHolder) rv.findViewHolderForAdapterPosition(forms - form);
            assertEquals("form" + form, item.name.getText().toString());
            assertEquals("3", item.row.getText().toString());
            assertEquals(METHODS[method], item.columns.getText().toString());
        }
        Activity opened = Screens.open(list, forms - 1, false);
        assertEquals(new Class<?>[]{gausaResult.class, krameraResult.class, jordanagausaResult.class, slauInverseResult.class}[method], opened.getClass());
        assertEquals(X3, Screens.answer(opened));
    }

    @Test
    public void refusesAnEmptyOrWrongCell() {
        String[][] refused = {
                {"2", "1", "", "1", "3", "2"}, {"2", "1", "3/", "1", "3", "2"}, {"2", "1/2/3", "3", "1", "3", "2"}};
        String[] messages = {"Fill in all the fields", "Incorrect data entry", "Incorrect data entry"};
        for (int form = 1; form <= 2; form++) {
            Activity screen = screen(form, 0, 2);
            for (int i = 0; i < refused.length; i++) {
                Screens.type(screen, R.id.llMain1, refused[i]);
                Screens.click(screen, R.id.btnrozv);
                assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            }
            // A fraction cell without its denominator is blank.
            Screens.keys(screen, Screens.cells(screen, R.id.llMain1).get(0), Screens.FRACTION_KEY);
            Screens.type(screen, R.id.llMain1, "", "1", "", "1", "3", "1", "3", "2");
            Screens.click(screen, R.id.btnrozv);
            assertEquals("Fill in all the fields", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
        // The fraction forms keep numerator and denominator whole, so '.' and '/' may not mix.
        Activity screen = screen(2, 0, 2);
        Screens.type(screen, R.id.llMain1, "2", "1.5/2", "3", "1", "3", "2");
        Screens.click(screen, R.id.btnrozv);
        assertEquals("Incorrect data entry", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A decimal below 0.001 is taken: 0.0001x1 = 0.0002, x2 = 3.
        Screens.type(screen, R.id.llMain1, "0.0001", "0", "0.0002", "0", "1", "3");
        Screens.click(screen, R.id.btnrozv);
        assertEquals("x1 = 2 x2 = 3", Screens.answer(Screens.next(screen)));
    }

    @Test
    public void editsASavedSystemAndDeletesBySwipe() {
        Screens.save(solve(2, 0, S3), "edited");
        Screens.save(solve(1, 1, S2), "kept");
        Activity list = Screens.savedList(screen(2, 0, 2));
        RecyclerView rv = Screens.list(list);
        ItemViewHolder item = (ItemViewHolder) rv.findViewHolderForAdapterPosition(1);
        assertEquals("edited", item.name.getText().toString());
        item.edit.performClick();
        Activity edit = Screens.next(list);
        assertEquals("edited", edit.getTitle().toString());
        // The saved 1/2 comes back in a fraction cell; the first row becomes 2x1 + 2x2 + x3 = 7.
        assertEquals("1", Screens.cells(edit, R.id.llMain1).get(6).getText().toString());
        assertEquals("2", Screens.cells(edit, R.id.llMain1).get(7).getText().toString());
        Screens.type(edit, R.id.llMain1, "2", "2", "1", "7");
        Screens.select(edit, R.id.spinner1, 3);
        Screens.click(edit, R.id.btnrozv);
        Screens.saveChanges();
        assertEquals("Changes in edited saved successfully", ShadowToast.getTextOfLatestToast());
        Activity result = Screens.next(edit);
        assertEquals(FractionSlauInverse.class, result.getClass());
        assertEquals(X3, Screens.answer(result));

        list = Screens.start(new Intent(list, list.getClass()));
        rv = Screens.list(list);
        assertEquals(2, rv.getAdapter().getItemCount());
        item = (ItemViewHolder) rv.findViewHolderForAdapterPosition(0);
        assertEquals("edited", item.name.getText().toString());
        assertEquals(METHODS[3], item.columns.getText().toString());
        item.cv.performClick();
        assertEquals(X3, Screens.answer(Screens.next(list)));

        Screens.swipe(list, 0, ItemTouchHelper.LEFT);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("kept", ((ItemViewHolder) rv.findViewHolderForAdapterPosition(0)).name.getText().toString());
        Screens.swipe(list, 0, ItemTouchHelper.LEFT);
        assertTrue(Screens.texts(list).contains("You have no saved solutions"));
        assertTrue(Screens.texts(Screens.start(new Intent(list, list.getClass()))).contains("You have no saved solutions"));
    }

    @Test
    public void keepsEachCalculationInTheHistory() {
        solve(1, 3, S2);
        Activity history = Screens.drawer(screen(1, 0, 2), R.id.history);
        RecyclerView rv = Screens.list(history);
        ItemViewHolder item = (ItemViewHolder) rv.findViewHolderForAdapterPosition(0);
        assertEquals("Systems of linear equations", item.name.getText().toString());
        assertEquals(METHODS[3], item.columns.getText().toString());
        item.cv.performClick();
        Activity opened = Screens.next(history);
        assertEquals(slauInverseResult.class, opened.getClass());
        assertEquals(X2[0], Screens.answer(opened));
    }

    /**
     * A 4x4 system whose first pivot is 0: Gauss and Gauss-Jordan swap rows, Cramer and the inverse
     * method take determinants by elimination, where the swap flips the sign. x = (1, 2, 3, 4).
     */
    @Test
    public void solvesLargerSystemsThroughRowSwaps() {
        double[][] system = {{0, 1, -1, 0, -1}, {1, 1, 1, 1, 10}, {1, -1, 0, 0, -1}, {0, 0, 1, -1, -1}};
        for (int form = 1; form <= 3; form++) {
            // The answer-only screen is not sent the method: it is walked once.
            for (int method = 0; method < (form == 3 ? 1 : 4); method++) {
                assertEquals("x1 = 1 x2 = 2 x3 = 3 x4 = 4", Screens.answer(result(form, method, system)));
            }
        }
    }

    /** Fraction Gauss-Jordan divides a row by a pivot of -1 as by any other. */
    @Test
    public void fractionJordanDividesByAPivotOfMinusOne() {
        assertEquals("x1 = 1 x2 = 2", Screens.answer(result(2, 2, new double[][]{{-1, 3, 5}, {2, -4, -6}})));
        assertEquals("x1 = 1 x2 = -2 x3 = 3", Screens.answer(result(2, 2, new double[][]{{2, 1, -1, -3}, {4, 1, 1, 5}, {-2, 3, 2, -2}})));
    }

    /** The cofactor expansion of a 3x3 determinant alternates +, -, + down the first column. */
    @Test
    public void expandsA3x3DeterminantWithAlternatingSigns() {
        double[][] system = {{1, 1, 1, 6}, {0, 2, 5, -4}, {2, 5, -1, 27}};
        for (int method = 1; method <= 3; method += 2) {
            String shown = Screens.texts(result(1, method, system)).replaceAll("\\s+", " ");
            assertTrue(shown, shown.contains("= 1 * 2 5 5 -1 = 2 * -1 - (5 * 5)"));
            assertTrue(shown, shown.contains("- 0 * 1 5 1 -1"));
            assertTrue(shown, shown.contains("+ 2 * 1 2 1 5"));
            assertTrue(shown, shown.contains("= -21"));
            assertTrue(shown, method == 3 || shown.contains("▲1 = 6 -4 27"));
            assertTrue(shown, shown.contains("Answer: x1 = 5 x2 = 3 x3 = -2 Solution"));
        }
    }

    /**
     * Systems without one solution, as each method reports them: Gauss, Gauss-Jordan and the
     * answer-only form tell none from infinitely many; Cramer and the inverse method stop at the
     * zero determinant. In the 3x3 systems (x1 + x2 + x3 = 1, x1 + x2 + 2x3 = 2, x1 + x2 + 3x3 =
     * 4 or 3) the second pivot is missing while the last is not.
     */
    @Test
    public void reportsSystemsWithoutOneSolution() {
        double[][][] none = {{{1, 2, 2}, {1, 2, 5}}, {{1, 1, 1, 1}, {1, 1, 2, 2}, {1, 1, 3, 4}}};
        double[][][] many = {{{1, 2, 2}, {2, 4, 4}}, {{1, 1, 1, 1}, {1, 1, 2, 2}, {1, 1, 3, 3}}};
        String[] noneSaid = {"The system has no solutions.", "Since Δ = 0, the system has no unique solution, and Cramer's rule cannot be applied.",
                "The system has no solutions.", "The determinant equals 0, so the inverse matrix cannot be calculated."};
        String[] manySaid = {"The system has infinitely many solutions.", noneSaid[1], "The system has infinitely many solutions.", noneSaid[3]};
        for (int s = 0; s < none.length; s++) {
            for (int form = 1; form <= 3; form++) {
                // The answer-only screen is not sent the method: it is walked once.
                for (int method = 0; method < (form == 3 ? 1 : 4); method++) {
                    String shown = Screens.texts(result(form, method, none[s]));
                    assertTrue(shown, shown.contains(noneSaid[method]));
                    assertFalse(shown, shown.contains("Answer:"));
                    shown = Screens.texts(result(form, method, many[s]));
                    assertTrue(shown, shown.contains(manySaid[method]));
                    assertFalse(shown, shown.contains("Answer:"));
                }
            }
        }
    }

    /**
     * x3 = 1, 2x3 = 3, 0 = 0: Gauss-Jordan finds no pivot in any column but the last and leaves
     * the two contradicting rows apart; neither reads 0 = c, yet the system has no solutions.
     */
    @Test
    public void jordanFindsContradictingRowsWithoutAZeroRow() {
        for (int form = 1; form <= 2; form++) {
            String shown = Screens.texts(result(form, 2, new double[][]{{0, 0, 1, 1}, {0, 0, 2, 3}, {0, 0, 0, 0}}));
            assertTrue(shown, shown.contains("The system has no solutions."));
        }
    }

    /**
     * x1 + x2 + x3 = 6, 2x1 + x2 + 3x3 = 13, x2 + x3 = 5: only row 2 is reduced under the first
     * pivot, as row 3 holds 0 there; Gauss still shows that step and the matrix after it.
     */
    @Test
    public void showsTheStepWhenTheLastRowNeedsNoReducing() {
        double[][] system = {{1, 1, 1, 6}, {2, 1, 3, 13}, {0, 1, 1, 5}};
        for (int form = 1; form <= 2; form++) {
            Activity result = result(form, 0, system);
            String shown = Screens.texts(result).replaceAll("\\s+", " ");
            assertTrue(shown, shown.contains("From row 2 subtract row 1 multiplied by 2; 1 " + (form == 1 ? "0 0 1 -1 1 1 1 1 6 1 5" : "1 1 6 0 -1 1 1 0 1 1 5")));
            assertEquals("x1 = 1 x2 = 2 x3 = 3", Screens.answer(result));
        }
    }

    /** "Save" pressed while a result is still worked out does nothing, instead of crashing. */
    @Test
    public void saveBeforeTheResultIsReadyDoesNothing() {
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        for (int form = 1; form <= 3; form++)
            for (int method = 0; method <= (form == 3 ? 0 : 3); method++) {
                shadowOf(result(form, method, new double[][]{{2, 1, 3}, {1, 3, 2}})).clickMenuItem(R.id.save);
                assertNull(form + " " + method, ShadowDialog.getLatestDialog());
            }
    }

    /** Opens the screen from the launcher's drawer with a result form, a size and a method. */
    private static Activity screen(int form, int method, int size) {
        addition start = Screens.launcher();
        Screens.resultForm(form);
        Activity screen = Screens.drawer(start, R.id.btng);
        Screens.select(screen, R.id.spinner, size - 2);
        Screens.select(screen, R.id.spinner1, method);
        return screen;
    }

    /** Types a system (S3 with its fraction cell) and presses "=". */
    private static Activity solve(int form, int method, String[] cells) {
        Activity screen = screen(form, method, cells == S3 ? 3 : 2);
        if (cells == S3) {
            Screens.keys(screen, Screens.cells(screen, R.id.llMain1).get(5), Screens.FRACTION_KEY);
        }
        Screens.type(screen, R.id.llMain1, cells);
        Screens.click(screen, R.id.btnrozv);
        return Screens.next(screen);
    }

    /** Starts the result screen of a form and method with the extras the screen gives it. */
    private static Activity result(int form, int method, double[][] system) {
        Class<?>[][] screens = {
                {gausaResult.class, krameraResult.class, jordanagausaResult.class, slauInverseResult.class},
                {FractionGauss.class, FractionCramer.class, FractionJordan.class, FractionSlauInverse.class}};
        Class<?> type = form == 3 ? WithoutSolutionSLAU.class : screens[form - 1][method];
        Intent intent = new Intent(Screens.app(), type).putExtra("n", system.length).putExtra("m", system.length + 1);
        return Screens.start(Screens.putCells(intent, "num1", system, form != 1));
    }
}
