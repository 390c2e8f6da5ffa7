/*
 * Robolectric tests that drive the inverse-matrix input screen through the shared Screens helper.
 * Each test opens the screen from the launcher's drawer, picks the result form, the size and the
 * method, types the cells, presses solve and reads the result screen that starts. Expected answers
 * are kept as plain row-major strings and reshaped by byColumns for the decimal form or by shown
 * for the fraction views, so one constant serves every form. The tests also cover refused input,
 * the cell parsers getFractData1 and getFract, copy and paste, the saved list with edit and
 * delete, the history, and pressing save before the background work has run.
 */
package com.drarivik.linearalgebra.premium.Activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.drarivik.linearalgebra.premium.DecimalResults.InverseGaussResult;
import com.drarivik.linearalgebra.premium.DecimalResults.InverseJordanResult;
import com.drarivik.linearalgebra.premium.DecimalResults.inverseResult;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionViewEdit;
import com.drarivik.linearalgebra.premium.FractionResults.FractionInverse;
import com.drarivik.linearalgebra.premium.FractionResults.FractionInverseGauss;
import com.drarivik.linearalgebra.premium.FractionResults.FractionInverseJordan;
import com.drarivik.linearalgebra.premium.History.HistoryViewHolderFactory.InverseViewHolder;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.Screens;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionInverse;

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

/** The inverse matrix screen, its three methods in the three result forms, saved list, edit and history. */
@RunWith(RobolectricTestRunner.class)
public class InverseTest {
    // 2x2 typed with fractions, and a 4x4 whose first pivot is zero (the determinant swaps rows).
    private static final String[] A2 = {"1/2", "-1", "1/3", "1"};
    /**
     * The determinant is 1/2 * 1 - (-1) * 1/3 = 5/6, so the inverse is 6/5 * [[1, 1], [-1/3, 1/2]]
     * = [[6/5, 6/5], [-2/5, 3/5]]; these are that answer's entries row by row, in decimals.
     */
    private static final String A2_DECIMAL = "1.2 1.2 -0.4 0.6";
    private static final String A2_FRACTION = "6/5 6/5 -2/5 3/5";
    /**
     * Row-major 4x4 [[0, 1, 2, 0], [1, 0, 0, 3], [2, 0, 1, 0], [0, 3, 0, 1]]; every entry of its
     * inverse below has denominator 35.
     */
    private static final String[] A4 = {"0", "1", "2", "0", "1", "0", "0", "3", "2", "0", "1", "0", "0", "3", "0", "1"};
    /**
     * Written to six places, as the decimal screens show them, e.g. -9/35 = -0.2571428... appears
     * as -0.257143.
     */
    private static final String A4_DECIMAL = "-0.257143 -0.028571 0.514286 0.085714 -0.028571 -0.114286 0.057143 0.342857 "
            + "0.514286 0.057143 -0.028571 -0.171429 0.085714 0.342857 -0.171429 -0.028571";
    private static final String A4_FRACTION = "-9/35 -1/35 18/35 3/35 -1/35 -4/35 2/35 12/35 "
            + "18/35 2/35 -1/35 -6/35 3/35 12/35 -6/35 -1/35";

    /**
     * Launcher made fresh before each test; every screen in this class is opened from its drawer.
     */
    private addition start;

    @Before
    public void setUp() {
        // Queued tasks run at once, so the answer can be read straight after the result screen
        // starts; saveBeforeTheResultIsReadyDoesNothing later overrides this with an executor that
        // drops tasks.
        Screens.runTasksAtOnce();
        start = Screens.launcher();
    }

    @Test
    public void cofactorMethodInEachForm() {
        // Method position 0 is the cofactor method, the only one that is also walked in form 3.
        checkMethod(0, "inverseResult", "FractionInverse");
    }

    @Test
    public void jordanMethodInEachForm() {
        checkMethod(1, "InverseJordanResult", "FractionInverseJordan");
    }

    @Test
    public void gaussMethodInEachForm() {
        checkMethod(2, "InverseGaussResult", "FractionInverseGauss");
    }

    /** Forms 1 and 2, and 3 with the first method only: the answer-only screen is not sent the method. */
    private void checkMethod(int method, String decimalScreen, String fractionScreen) {
        // Indexed by form - 1: the decimal screen, the fraction screen, then the answer-only
        // screen.
        String[] screens = {decimalScreen, fractionScreen, "WithoutSolutionInverse"};
        for (int form = 1; form <= (method == 0 ? 3 : 2); form++) {
            // Spinner position 0 gives the 2x2 that A2's four cells fill, and position 2 the 4x4
            // for A4's sixteen.
            Activity result = solve(form, method, 0, A2);
            assertEquals(screens[form - 1], result.getClass().getSimpleName());
            // Form 1 compares decimals column by column, e.g. byColumns(A2_DECIMAL) = "1.2 -0.4
            // 1.2 0.6"; forms 2 and 3 compare the fraction views, e.g. "6 5 6 5 - 2 5 3 5".
            assertEquals(form == 1 ? byColumns(A2_DECIMAL) : shown(A2_FRACTION), Screens.answer(result));
            result = solve(form, method, 2, A4);
            assertEquals(form == 1 ? byColumns(A4_DECIMAL) : shown(A4_FRACTION), Screens.answer(result));
            // Its zero first pivot makes the worked solution swap rows 1 and 2; the elimination
            // (Gauss, and the cofactor method's determinant) clears the first column's 2 in row 3
            // though row 4 there is already 0, shows the matrix after that step, and later takes
            // -6 times row 3 from row 4.
            String texts = Screens.texts(result);
            // The row-swap text appears in forms 1 and 2 for every method and never in the
            // answer-only form.
            assertEquals(form < 3, texts.contains(Screens.app().getString(R.string.Change, 1, 2)));
            // Whitespace is collapsed so the step text and the next matrix row still match across
            // view breaks; the Jordan method (position 1) shows neither this step nor the next
            // one.
            assertEquals(form < 3 && method != 1, texts.replaceAll("\\s+", " ").contains(Screens.app().getString(R.string.From, 3, 1, "2") + " 1 0 0 "));
            assertEquals(form < 3 && method != 1, texts.contains(Screens.app().getString(R.string.From, 4, 3, "-6")));
        }
    }

    @Test
    public void singularMatrixHasNoInverse() {
        // The second column has no pivot once the first is cleared; the last pivot is not zero.
        String[] singular = {"1", "2", "3", "2", "4", "7", "3", "6", "10"};
        // Spinner size position 1 gives the 3x3; forms 1 and 2 try all three methods, form 3 only
        // method 0.
        for (int form = 1; form <= 3; form++) {
            // The answer-only screen is not sent the method: it is walked once.
            for (int method = 0; method < (form == 3 ? 1 : 3); method++) {
                String texts = Screens.texts(solve(form, method, 1, singular));
                // The cofactor method in forms 1 and 2 has its own determinant message; every
                // other case expects ItIsNotPossibleInverse.
                int message = method == 0 && form < 3 ? R.string.CalculateInversMatrixImposible : R.string.ItIsNotPossibleInverse;
                // The form/method label names the failing case in the assertion message, e.g.
                // "2/1".
                assertTrue(form + "/" + method, texts.contains(Screens.app().getString(message)));
                assertFalse(form + "/" + method, texts.contains(Screens.app().getString(R.string.Answer)));
            }
        }
    }

    @Test
    public void emptyOrWrongCellIsRefused() {
        // Form 1 reads cells as decimals and form 2 as fractions, so each parser is checked; the
        // two-argument inverseScreen keeps whatever form was just set.
        Screens.resultForm(1);
        Activity screen = inverseScreen(0, 0);
        Screens.type(screen, R.id.llMain1, "4", "", "2", "6");
        Screens.assertRefused(screen, R.string.BlankField);
        // Two slashes are malformed for the decimal parser.
        Screens.type(screen, R.id.llMain1, "4", "1/2/3", "2", "6");
        Screens.assertRefused(screen, R.string.IncorectDataEntry);
        Screens.resultForm(2);
        screen = inverseScreen(0, 0);
        // The fraction parser refuses a decimal numerator inside a fraction.
        Screens.type(screen, R.id.llMain1, "4", "1.5/2", "2", "6");
        Screens.assertRefused(screen, R.string.IncorectDataEntry);
    }

    @Test
    public void saveOpenEditAndDeleteInEachForm() throws Exception {
        // Indexed by method position; the card's columns field shows the method's name.
        int[] methods = {R.string.AlgebraicComplements, R.string.JordanaMatrix, R.string.GaussaMatrix};
        for (int form = 1; form <= 3; form++) {
            // Form f is paired with method f - 1, so each pass saves under a different method.
            Activity screen = inverseScreen(form, 0, form - 1);
            // [[4, 7], [2, 6]] has determinant 24 - 14 = 10 and inverse [[0.6, -0.7], [-0.2,
            // 0.4]].
            Screens.type(screen, R.id.llMain1, "4", "7", "2", "6");
            Screens.click(screen, R.id.btnrozv);
            Activity result = Screens.next(screen);
            Screens.save(result, "mine");
            assertEquals("mine saved successfully", ShadowToast.getTextOfLatestToast());

            Activity saved = Screens.savedList(screen);
            // The first card is the only one, because the swipe at the end of each pass empties
            // the list; the count check of 1 depends on that.
            InverseViewHolder card = (InverseViewHolder) Screens.card(saved, 0);
            assertEquals("mine", card.name.getText().toString());
            assertEquals("2 x 2", card.row.getText().toString());
            // The answer-only screen does not know the method and saves it as the first one.
            assertEquals(Screens.app().getString(methods[form == 3 ? 0 : form - 1]), card.columns.getText().toString());
            card.cv.performClick();
            assertEquals(form == 1 ? byColumns("0.6 -0.7 -0.2 0.4") : shown("3/5 -7/10 -1/5 2/5"), Screens.answer(Screens.next(saved)));

            card.edit.performClick();
            Activity edit = Screens.next(saved);
            assertEquals("mine", edit.getTitle().toString());
            // [[4, 7], [2, 5]] has determinant 6 and inverse [[5/6, -7/6], [-1/3, 2/3]], in
            // decimals 0.833333 -1.166667 -0.333333 0.666667.
            Screens.type(edit, R.id.llMain1, "4", "7", "2", "5");
            Screens.click(edit, R.id.btnrozv);
            // Accepts saving the changes; the toast then names the edited entry.
            Screens.saveChanges();
            assertEquals("Changes in mine saved successfully", ShadowToast.getTextOfLatestToast());
            assertEquals(form == 1 ? byColumns("0.833333 -1.166667 -0.333333 0.666667") : shown("5/6 -7/6 -1/3 2/3"),
                    Screens.answer(Screens.next(edit)));

            // Reopened, so the list reflects the edit before the entry is deleted.
            saved = Screens.savedList(screen);
            RecyclerView rv = Screens.list(saved);
            assertEquals(1, rv.getAdapter().getItemCount());
            // A left swipe deletes the entry and the empty-list message takes its place.
            Screens.swipe(saved, 0, ItemTouchHelper.LEFT);
            assertEquals(0, rv.getAdapter().getItemCount());
            assertTrue(Screens.texts(saved).contains(Screens.app().getString(R.string.YouHaveNoSaved)));
        }
    }

    @Test
    public void calculationIsInHistory() {
        // Fraction form, Jordan method, the 2x2 A2.
        solve(2, 1, 0, A2);
        Activity history = Screens.drawer(start, R.id.history);
        InverseViewHolder card = (InverseViewHolder) Screens.card(history, 0);
        assertEquals(Screens.app().getString(R.string.InversMatrix), card.name.getText().toString());
        assertEquals("2 x 2", card.row.getText().toString());
        // History cards carry the screen's title in name, the size in row and the method in
        // columns.
        assertEquals(Screens.app().getString(R.string.JordanaMatrix), card.columns.getText().toString());
        card.cv.performClick();
        Activity open = Screens.next(history);
        // The entry reopens as the fraction Jordan screen with A2's inverse.
        assertEquals("FractionInverseJordan", open.getClass().getSimpleName());
        assertEquals(shown(A2_FRACTION), Screens.answer(open));
        // Opened from the history the edit screen has the history's title and asks nothing to save.
        card.edit.performClick();
        Activity edit = Screens.next(history);
        // Solving without retyping gives A2's inverse again, which shows the edit screen comes
        // filled with the history's cells.
        Screens.click(edit, R.id.btnrozv);
        assertEquals(shown(A2_FRACTION), Screens.answer(Screens.next(edit)));
    }

    @Test
    public void copiedMatrixIsPastedBack() {
        // Pasted at the same size: after a size change Robolectric's Spinner.setSelection calls the
        // listener at once and again on layout, and the second call clears the pasted grid.
        Activity screen = inverseScreen(2, 0, 0);
        // A2 holds 1/2 and 1/3, so the copy has to keep fraction cells.
        Screens.type(screen, R.id.llMain1, A2);
        Screens.click(screen, R.id.btnCopyA);
        // Every cell is overwritten first, so the checks below can only pass if the paste restores
        // the copy.
        Screens.type(screen, R.id.llMain1, "9", "9", "9", "9");
        Screens.click(screen, R.id.btnPasteA);
        GridLayout grid = (GridLayout) ((LinearLayout) screen.findViewById(R.id.llMain1)).getChildAt(0);
        // The pasted 1/2 comes back as a fraction cell with its numerator and denominator apart,
        // while -1 stays a plain EditText.
        FractionViewEdit half = (FractionViewEdit) grid.getChildAt(0);
        assertEquals("1", half.nominatorTv.getText().toString());
        assertEquals("2", half.denominatorTv.getText().toString());
        assertEquals("-1", ((EditText) grid.getChildAt(1)).getText().toString());
        Screens.click(screen, R.id.btnrozv);
        assertEquals(shown(A2_FRACTION), Screens.answer(Screens.next(screen)));
    }

    @Test
    public void cellsBecomeFractions() {
        Screens.resultForm(1);
        inverse screen = (inverse) inverseScreen(0, 0);
        Screens.type(screen, R.id.llMain1, "2.25", "-3/4", "-5", "0");
        FractionObject[][] cells = new FractionObject[2][2];
        // getFractData1 returns 1 and fills cells when every cell parses.
        assertEquals(1, screen.getFractData1(cells));
        // A decimal becomes an unreduced power-of-ten fraction, e.g. 2.25 -> 225/100; the sign is
        // kept apart from a non-negative numerator, so -3/4 is 3/4 with sign -1, and 0 has sign 1.
        assertFraction(cells[0][0], 225, 100, 1);
        assertFraction(cells[0][1], 3, 4, -1);
        assertFraction(cells[1][0], 5, 1, -1);
        assertFraction(cells[1][1], 0, 1, 1);
        // A decimal below 0.001 is no exponent form to the parser.
        Screens.type(screen, R.id.llMain1, "0.0001", "-0.0005");
        assertEquals(1, screen.getFractData1(cells));
        // 0.0001 -> 1/10000, and -0.0005 -> 5/10000 with sign -1, again unreduced.
        assertFraction(cells[0][0], 1, 10000, 1);
        assertFraction(cells[0][1], 5, 10000, -1);
        for (String wrong : new String[]{"1.5/2", "1/2/3", "/3", "2/", "x"}) {
            Screens.type(screen, R.id.llMain1, "1", wrong);
            // Cleared so that each pass's toast check sees only this refusal.
            ShadowToast.reset();
            // The malformed entries are a decimal inside a fraction, two slashes, a missing
            // numerator, a missing denominator and a letter; each returns 0.
            assertEquals(wrong, 0, screen.getFractData1(cells));
            assertEquals(wrong, Screens.app().getString(R.string.IncorectDataEntry), ShadowToast.getTextOfLatestToast());
        }
        Screens.type(screen, R.id.llMain1, "1", "");
        // A blank cell also returns 0, but with the BlankField toast.
        assertEquals(0, screen.getFractData1(cells));
        assertEquals(Screens.app().getString(R.string.BlankField), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fractionCellFoldsItsWholePart() {
        // Fraction form, so the cells are FractionViewEdit views that getFract reads.
        inverse screen = (inverse) inverseScreen(1, 0, 0);
        // The sign view carries a whole part that folds into the fraction: 2 and 1/3 -> (2 * 3 +
        // 1)/3 = 7/3; -2 gives 7/3 with sign -1, and a lone minus only sets the sign.
        assertFraction(screen.getFract(fraction(screen, "2", "1", "3")), 7, 3, 1);
        assertFraction(screen.getFract(fraction(screen, "-2", "1", "3")), 7, 3, -1);
        assertFraction(screen.getFract(fraction(screen, "-", "1", "3")), 1, 3, -1);
        // A denominator of ∞ yields 0/1 with sign 1.
        assertFraction(screen.getFract(fraction(screen, "", "1", "∞")), 0, 1, 1);
        // An empty numerator and a non-numeric whole part come back as sign values 0 and -10,
        // which the test pins exactly.
        assertEquals(0, screen.getFract(fraction(screen, "", "", "3")).sign, 0);
        assertEquals(-10, screen.getFract(fraction(screen, "a", "1", "3")).sign, 0);
    }

    /** Opens the inverse screen from the launcher's drawer, in the given form, size and method. */
    private Activity inverseScreen(int form, int size, int method) {
        // The form is set before the screen opens; the two-argument overload below opens it in
        // whatever form was last set.
        Screens.resultForm(form);
        return inverseScreen(size, method);
    }

    private Activity inverseScreen(int size, int method) {
        // Drawer item btnobern opens the inverse screen; spinner takes the size position and
        // spinner1 the method position.
        Activity screen = Screens.drawer(start, R.id.btnobern);
        Screens.select(screen, R.id.spinner, size);
        Screens.select(screen, R.id.spinner1, method);
        return screen;
    }

    /**
     * Returns the result screen that the solve button starts, not the input screen.
     */
    private Activity solve(int form, int method, int size, String... cells) {
        Activity screen = inverseScreen(form, size, method);
        Screens.type(screen, R.id.llMain1, cells);
        Screens.click(screen, R.id.btnrozv);
        return Screens.next(screen);
    }

    /** "Save" pressed while a result is still worked out does nothing, instead of crashing. */
    @Test
    public void saveBeforeTheResultIsReadyDoesNothing() {
        // A do-nothing executor keeps every background task from running, so each result screen is
        // still unfinished when save is pressed.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        for (Class<?> screen : new Class<?>[]{inverseResult.class, InverseGaussResult.class, InverseJordanResult.class, FractionInverse.class, FractionInverseGauss.class, FractionInverseJordan.class, WithoutSolutionInverse.class}) {
            Intent intent = new Intent(Screens.app(), screen).putExtra("n", 2);
            // Each screen starts directly with n = 2 and [[1, 2], [3, 4]]; the cells are sent as
            // fractions to every screen outside the DecimalResults package.
            Activity result = Screens.start(Screens.putCells(intent, "num1", new double[][]{{1, 2}, {3, 4}}, !screen.getPackage().getName().endsWith("DecimalResults")));
            shadowOf(result).clickMenuItem(R.id.save);
            // No dialog opened, so the press was ignored.
            assertNull(screen.getSimpleName(), ShadowDialog.getLatestDialog());
        }
    }

    /** Row-major values as the decimal screens show them, column after column. */
    private static String byColumns(String rowMajor) {
        String[] v = rowMajor.split(" ");
        // n is the side of the square matrix, e.g. 16 values give 4.
        int n = (int) Math.round(Math.sqrt(v.length));
        StringBuilder shown = new StringBuilder();
        for (int j = 0; j < n; j++) {
            for (int i = 0; i < n; i++) {
                // Column j is read down the rows, with value (i, j) at i * n + j, so "1.2 1.2 -0.4
                // 0.6" becomes "1.2 -0.4 1.2 0.6".
                shown.append(shown.length() == 0 ? "" : " ").append(v[i * n + j]);
            }
        }
        return shown.toString();
    }

    /** Fractions as the fraction views show them: sign, numerator and denominator apart. */
    private static String shown(String fractions) {
        // Negatives are rewritten first so their minus stands alone: "-2/5" -> "- 2 5" and "6/5"
        // -> "6 5"; in the other order "-2/5" would become "-2 5".
        return fractions.replaceAll("-(\\d+)/(\\d+)", "- $1 $2").replaceAll("(\\d+)/(\\d+)", "$1 $2");
    }

    private static FractionViewEdit fraction(Activity screen, String whole, String numerator, String denominator) {
        // Built apart from any grid, with the whole part typed into signTv.
        FractionViewEdit cell = new FractionViewEdit(screen);
        cell.signTv.setText(whole);
        cell.nominatorTv.setText(numerator);
        cell.denominatorTv.setText(denominator);
        return cell;
    }

    private static void assertFraction(FractionObject f, double numerator, double denominator, double sign) {
        // Zero tolerance, so each part must match exactly.
        assertEquals(numerator, f.numerator, 0);
        assertEquals(denominator, f.denominator, 0);
        assertEquals(sign, f.sign, 0);
    }
}
