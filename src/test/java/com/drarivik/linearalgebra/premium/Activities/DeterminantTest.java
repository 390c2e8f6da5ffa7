/*
 * Robolectric tests that drive the determinant screen through the Screens helpers. setUp prepares
 * task running and opens the launcher. determinantScreen sets the result form and picks size and
 * method by spinner position, and solve also types the cells, presses "=" and returns the screen
 * started next. result bypasses the input screen and starts a result activity directly from an
 * intent. Fraction answers read as numerator and denominator, so "123 4" is 123/4, and decimal
 * forms print the same value as 30.75.
 */
package com.drarivik.linearalgebra.premium.Activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.EditText;

import com.drarivik.linearalgebra.premium.DecimalResults.DeterminantTriangularResult;
import com.drarivik.linearalgebra.premium.DecimalResults.determinantResult;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.FractionResults.FractionDeterminant;
import com.drarivik.linearalgebra.premium.FractionResults.FractionDeterminantTringular;
import com.drarivik.linearalgebra.premium.History.HistoryViewHolderFactory.DeterminantViewHolder;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.Screens;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionDeterminant;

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

/** The determinant screen: its three methods in the three result forms, saved list, edit and history. */
@RunWith(RobolectricTestRunner.class)
public class DeterminantTest {
    // det = 1/2*(2.5*1 - 3*0) - 2*(1*1 - 3*4) + (-3/4)*(1*0 - 2.5*4) = 5/4 + 22 + 15/2 = 123/4.
    private static final String[] A3 = {"1/2", "2", "-3/4", "1", "2.5", "3", "4", "0", "1"};
    // Its first pivot is zero, so the triangular form swaps rows; det = 31/2.
    private static final String[] A4 = {"0", "1/2", "1", "3", "1", "-3/4", "0", "2", "0", "0", "3", "2.5", "2", "0", "1", "1"};

    /**
     * The launcher activity, whose drawer opens the determinant screen and the history in each
     * test.
     */
    private addition start;

    @Before
    public void setUp() {
        // This runs before the launcher starts. saveBeforeTheResultIsReadyDoesNothing later
        // replaces the executor with one that runs nothing.
        Screens.runTasksAtOnce();
        start = Screens.launcher();
    }

    @Test
    public void expansionAlongTheFirstRow() {
        // Method position 0. checkMethod uses size position 1 (3x3, the nine A3 cells), and
        // checkFourByFour uses position 2 (4x4, the sixteen A4 cells).
        checkMethod(0, "determinantResult", "FractionDeterminant");
        checkFourByFour(0);
    }

    @Test
    public void ruleOfSarrus() {
        checkMethod(1, "DeterminantSarrusResult", "FractionDeterminantSarrus");
        for (int form = 1; form <= 2; form++) {
            // Form, size 4x4, method Sarrus: the input screen refuses with the Sarrus message in
            // forms 1 and 2. Form 3 is covered by answerOnlyForm.
            Activity screen = determinantScreen(form, 2, 1);
            Screens.type(screen, R.id.llMain1, A4);
            Screens.assertRefused(screen, R.string.TheSarrusMethod);
        }
    }

    @Test
    public void reductionToTriangularForm() {
        checkMethod(2, "DeterminantTriangularResult", "FractionDeterminantTringular");
        checkFourByFour(2);
    }

    @Test
    public void answerOnlyForm() {
        // The answer-only screen is not sent the method, so one method stands for all three.
        Activity result = solve(3, 0, 1, A3);
        assertEquals("WithoutSolutionDeterminant", result.getClass().getSimpleName());
        assertEquals("det(A) = 123 4", Screens.answer(result));
        // The answer-only screen has no Sarrus check: a 4x4 is answered whatever the method.
        assertEquals("det(A) = 31 2", Screens.answer(solve(3, 1, 2, A4)));
        // Size position 0 is 2x2. det [[0, 1], [1, 0]] = 0*0 - 1*1 = -1, a case with a zero first
        // pivot.
        assertEquals("det(A) = -1", Screens.answer(solve(3, 0, 0, "0", "1", "1", "0")));
    }

    /**
     * Form 1 must open the decimal screen with 123/4 = 30.75, and form 2 the fraction screen with
     * "123 4". Both run the same method on the 3x3 A3.
     */
    private void checkMethod(int method, String decimalScreen, String fractionScreen) {
        Activity result = solve(1, method, 1, A3);
        assertEquals(decimalScreen, result.getClass().getSimpleName());
        assertEquals("det(A) = 30.75", Screens.answer(result));
        result = solve(2, method, 1, A3);
        assertEquals(fractionScreen, result.getClass().getSimpleName());
        assertEquals("det(A) = 123 4", Screens.answer(result));
    }

    private void checkFourByFour(int method) {
        // A4 in the decimal form: 31/2 = 15.5.
        assertEquals("det(A) = 15.5", Screens.answer(solve(1, method, 2, A4)));
        assertEquals("det(A) = 31 2", Screens.answer(solve(2, method, 2, A4)));
    }

    @Test
    public void emptyOrWrongCellIsRefused() {
        // Decimal form, 2x2, first-row expansion. One blank cell and one cell with two slashes are
        // each refused before any result screen starts.
        Activity screen = determinantScreen(1, 0, 0);
        Screens.type(screen, R.id.llMain1, "4", "", "2", "6");
        Screens.assertRefused(screen, R.string.BlankField);
        Screens.type(screen, R.id.llMain1, "4", "1/2/3", "2", "6");
        Screens.assertRefused(screen, R.string.IncorectDataEntry);
        // Forms 2 and 3 share one parser (getFractData1, its other refusals in cellsBecomeFractions).
        screen = determinantScreen(2, 0, 2);
        // A decimal numerator inside a fraction is refused by the fraction parser.
        Screens.type(screen, R.id.llMain1, "4", "1.5/2", "2", "6");
        Screens.assertRefused(screen, R.string.IncorectDataEntry);
    }

    @Test
    public void saveOpenEditAndDeleteInEachForm() {
        // Indexed by method = form - 1, so each form is saved with a different method: expansion,
        // Sarrus, then triangular.
        int[] methods = {R.string.DecompositionFirstLine, R.string.Sarrus, R.string.ReductionTriangularForm};
        for (int form = 1; form <= 3; form++) {
            int method = form - 1;
            // Size position 1 gives a 3x3 for A3.
            Activity screen = determinantScreen(form, 1, method);
            Screens.type(screen, R.id.llMain1, A3);
            Screens.click(screen, R.id.btnrozv);
            Activity result = Screens.next(screen);
            Screens.save(result, "mine");
            // The toast is the saved name followed by " saved successfully".
            assertEquals("mine saved successfully", ShadowToast.getTextOfLatestToast());

            Activity saved = Screens.savedList(screen);
            DeterminantViewHolder card = (DeterminantViewHolder) Screens.card(saved, 0);
            assertEquals("mine", card.name.getText().toString());
            assertEquals("3 x 3", card.row.getText().toString());
            // The answer-only screen works by the triangular form and saves that method.
            assertEquals(Screens.app().getString(methods[method]), card.columns.getText().toString());
            card.cv.performClick();
            Activity open = Screens.next(saved);
            // Opening a card starts the same result class that was saved from.
            assertEquals(result.getClass(), open.getClass());
            assertEquals(form == 1 ? "det(A) = 30.75" : "det(A) = 123 4", Screens.answer(open));

            card.edit.performClick();
            Activity edit = Screens.next(saved);
            // The edit screen takes the entry's name as its title.
            assertEquals("mine", edit.getTitle().toString());
            List<EditText> cells = Screens.cells(edit, R.id.llMain1);
            // The last cell is a33, since cells are returned in row order.
            cells.get(cells.size() - 1).setText("0");
            Screens.click(edit, R.id.btnrozv);
            Screens.saveChanges();
            assertEquals("Changes in mine saved successfully", ShadowToast.getTextOfLatestToast());
            // With a33 = 0 the term 1 * (1/2 * 2.5 - 2 * 1) = -3/4 drops out: 123/4 + 3/4 = 63/2.
            assertEquals(form == 1 ? "det(A) = 31.5" : "det(A) = 63 2", Screens.answer(Screens.next(edit)));

            saved = Screens.savedList(screen);
            RecyclerView rv = Screens.list(saved);
            assertEquals(1, rv.getAdapter().getItemCount());
            // Swiping the only card empties the adapter, and the "no saved" text must then appear.
            Screens.swipe(saved, 0, ItemTouchHelper.LEFT);
            assertEquals(0, rv.getAdapter().getItemCount());
            assertTrue(Screens.texts(saved).contains(Screens.app().getString(R.string.YouHaveNoSaved)));
        }
    }

    @Test
    public void calculationIsInHistory() {
        // Fraction form, triangular method, 3x3. The history card then shows the operation name,
        // the size and the method.
        solve(2, 2, 1, A3);
        Activity history = Screens.drawer(start, R.id.history);
        DeterminantViewHolder card = (DeterminantViewHolder) Screens.card(history, 0);
        assertEquals(Screens.app().getString(R.string.DeterminationMatrix), card.name.getText().toString());
        assertEquals("3 x 3", card.row.getText().toString());
        assertEquals(Screens.app().getString(R.string.ReductionTriangularForm), card.columns.getText().toString());
        card.cv.performClick();
        Activity open = Screens.next(history);
        // Opened from the history, the result screen is the fraction triangular one, matching the
        // form and method used.
        assertEquals("FractionDeterminantTringular", open.getClass().getSimpleName());
        assertEquals("det(A) = 123 4", Screens.answer(open));
        // Opened from the history the edit screen has the history's title and asks nothing to save.
        card.edit.performClick();
        Activity edit = Screens.next(history);
        Screens.click(edit, R.id.btnrozv);
        assertEquals("det(A) = 123 4", Screens.answer(Screens.next(edit)));
    }

    @Test
    public void methodsAgreeOnZeroPivotsSingularAndLargestSize() {
        // The first case has zero pivots: expanding along the first row gives 2*(0*1 - 3*4) = -24.
        // In the second, row 2 is twice row 1, so the determinant is 0. The third is a 6x6.
        double[][][] cases = {
                {{0, 0, 2}, {0, 3, 1}, {4, 1, 1}},
                {{1, 2, 3}, {2, 4, 6}, {0, 1, 1}},
                {{-2, 4, 2, -4, -3, -2}, {-4, 0, -4, 0, 3, 2}, {2, 2, 3, -2, 1, -3}, {-4, -2, 3, -1, 0, 2}, {0, 2, 4, 2, 1, 4}, {2, -1, 1, -4, 0, -2}}};
        String[] expected = {"-24", "0", "14412"};
        // The Sarrus screens are left out, as ruleOfSarrus shows that Sarrus is refused above 3x3
        // on the input screen.
        Class<?>[] screens = {determinantResult.class, DeterminantTriangularResult.class, FractionDeterminant.class, FractionDeterminantTringular.class};
        for (int c = 0; c < cases.length; c++) {
            for (Class<?> screen : screens) {
                // A singular matrix may end in a zero that keeps a minus: "-0".
                String answer = Screens.answer(result(screen, cases[c])).replaceAll("= -0$", "= 0");
                assertEquals(c + "/" + screen.getSimpleName(), "det(A) = " + expected[c], answer);
            }
        }
        // The answer-only screen is checked on the 6x6 case only.
        assertEquals("det(A) = 14412", Screens.answer(result(WithoutSolutionDeterminant.class, cases[2])));
    }

    @Test
    public void cellsBecomeFractions() {
        // Cast to determinant to call getFractData1, which fills the array from the typed cells.
        // It returns 1 when every cell parses and 0 after showing a refusal toast.
        determinant screen = (determinant) determinantScreen(1, 0, 0);
        Screens.type(screen, R.id.llMain1, "2.75", "-3/4", "-5", "0");
        FractionObject[][] cells = new FractionObject[2][2];
        assertEquals(1, screen.getFractData1(cells));
        // A decimal keeps its unreduced power-of-ten fraction, so 2.75 becomes 275/100. The sign
        // is held apart as +1 or -1: -3/4 gives 3/4 with sign -1, -5 gives 5/1 with sign -1, and 0
        // gives 0/1 with sign +1.
        assertFraction(cells[0][0], 275, 100, 1);
        assertFraction(cells[0][1], 3, 4, -1);
        assertFraction(cells[1][0], 5, 1, -1);
        assertFraction(cells[1][1], 0, 1, 1);
        // A small decimal, printed 5.0E-4 by String.valueOf, is read as 5/10000 too.
        Screens.type(screen, R.id.llMain1, "0.0005", "-0.0005");
        assertEquals(1, screen.getFractData1(cells));
        assertFraction(cells[0][0], 5, 10000, 1);
        assertFraction(cells[0][1], 5, 10000, -1);
        for (String wrong : new String[]{"1.5/2", "1/2/3", "2/", "x"}) {
            Screens.type(screen, R.id.llMain1, "1", wrong);
            // The toast is reset so that the check below sees the toast from this call only.
            ShadowToast.reset();
            assertEquals(wrong, 0, screen.getFractData1(cells));
            assertEquals(wrong, Screens.app().getString(R.string.IncorectDataEntry), ShadowToast.getTextOfLatestToast());
        }
        Screens.type(screen, R.id.llMain1, "1", "");
        // A blank cell also returns 0, with the BlankField toast instead.
        assertEquals(0, screen.getFractData1(cells));
        assertEquals(Screens.app().getString(R.string.BlankField), ShadowToast.getTextOfLatestToast());
        // In the decimal path a zero denominator makes the cell 0: det [[1, 5/0], [2, 3]] = 3.
        Screens.type(screen, R.id.llMain1, "1", "5/0", "2", "3");
        Screens.click(screen, R.id.btnrozv);
        assertEquals("det(A) = 3", Screens.answer(Screens.next(screen)));
    }

    /** Opens the determinant screen from the launcher's drawer, in the given form, size and method. */
    private Activity determinantScreen(int form, int size, int method) {
        // The form is set before the screen opens, and the drawer opens it from the launcher.
        Screens.resultForm(form);
        Activity screen = Screens.drawer(start, R.id.btndeter);
        Screens.select(screen, R.id.spinner, size);
        Screens.select(screen, R.id.spinner1, method);
        return screen;
    }

    /**
     * Arguments come in the order form, method, size, while determinantScreen takes form, size,
     * method.
     */
    private Activity solve(int form, int method, int size, String... cells) {
        Activity screen = determinantScreen(form, size, method);
        Screens.type(screen, R.id.llMain1, cells);
        Screens.click(screen, R.id.btnrozv);
        return Screens.next(screen);
    }

    /** "Save" pressed while a result is still worked out does nothing, instead of crashing. */
    @Test
    public void saveBeforeTheResultIsReadyDoesNothing() {
        // Tasks given to the executor never run, so each result screen stays without a result.
        // Pressing save must then open no dialog.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        for (Class<?> screen : new Class<?>[]{determinantResult.class, DeterminantTriangularResult.class, FractionDeterminant.class, FractionDeterminantTringular.class, WithoutSolutionDeterminant.class}) {
            shadowOf(result(screen, new double[][]{{1, 2}, {3, 4}})).clickMenuItem(R.id.save);
            assertNull(screen.getSimpleName(), ShadowDialog.getLatestDialog());
        }
    }

    /** Starts a result screen as the determinant screen does, with decimal or fraction cells. */
    private static Activity result(Class<?> screen, double[][] matrix) {
        // "n" carries the matrix order and putCells writes the cells under "num1". Screens outside
        // the DecimalResults package get fraction cells.
        Intent intent = new Intent(Screens.app(), screen).putExtra("n", matrix.length);
        return Screens.start(Screens.putCells(intent, "num1", matrix, !screen.getPackage().getName().endsWith("DecimalResults")));
    }

    private static void assertFraction(FractionObject f, double numerator, double denominator, double sign) {
        // A delta of 0 makes each part an exact match: numerator, denominator and sign.
        assertEquals(numerator, f.numerator, 0);
        assertEquals(denominator, f.denominator, 0);
        assertEquals(sign, f.sign, 0);
    }
}
