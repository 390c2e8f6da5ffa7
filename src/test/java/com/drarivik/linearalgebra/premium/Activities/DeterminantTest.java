package com.drarivik.linearalgebra.premium.Activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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

    private addition start;

    @Before
    public void setUp() {
        // The result screens work in an AsyncTask: run it at once, its end on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        start = Screens.launcher();
    }

    @Test
    public void expansionAlongTheFirstRow() {
        checkMethod(0, "determinantResult", "FractionDeterminant");
        checkFourByFour(0);
    }

    @Test
    public void ruleOfSarrus() {
        checkMethod(1, "DeterminantSarrusResult", "FractionDeterminantSarrus");
        for (int form = 1; form <= 2; form++) {
            Activity screen = determinantScreen(form, 2, 1);
            Screens.type(screen, R.id.llMain1, A4);
            assertRefused(screen, R.string.TheSarrusMethod);
        }
    }

    @Test
    public void reductionToTriangularForm() {
        checkMethod(2, "DeterminantTriangularResult", "FractionDeterminantTringular");
        checkFourByFour(2);
    }

    @Test
    public void answerOnlyForEachMethod() {
        for (int method = 0; method < 3; method++) {
            Activity result = solve(3, method, 1, A3);
            assertEquals("WithoutSolutionDeterminant", result.getClass().getSimpleName());
            assertEquals("det(A) = 123 4", answer(result));
        }
        // The answer-only screen has no Sarrus check: a 4x4 is answered whatever the method.
        assertEquals("det(A) = 31 2", answer(solve(3, 1, 2, A4)));
        assertEquals("det(A) = -1", answer(solve(3, 0, 0, "0", "1", "1", "0")));
    }

    private void checkMethod(int method, String decimalScreen, String fractionScreen) {
        Activity result = solve(1, method, 1, A3);
        assertEquals(decimalScreen, result.getClass().getSimpleName());
        assertEquals("det(A) = 30.75", answer(result));
        result = solve(2, method, 1, A3);
        assertEquals(fractionScreen, result.getClass().getSimpleName());
        assertEquals("det(A) = 123 4", answer(result));
        assertEquals("WithoutSolutionDeterminant", solve(3, method, 1, A3).getClass().getSimpleName());
    }

    private void checkFourByFour(int method) {
        assertEquals("det(A) = 15.5", answer(solve(1, method, 2, A4)));
        assertEquals("det(A) = 31 2", answer(solve(2, method, 2, A4)));
    }

    @Test
    public void emptyOrWrongCellIsRefused() {
        Activity screen = determinantScreen(1, 0, 0);
        Screens.type(screen, R.id.llMain1, "4", "", "2", "6");
        assertRefused(screen, R.string.BlankField);
        Screens.type(screen, R.id.llMain1, "4", "1/2/3", "2", "6");
        assertRefused(screen, R.string.IncorectDataEntry);
        screen = determinantScreen(2, 0, 2);
        Screens.type(screen, R.id.llMain1, "4", "1.5/2", "2", "6");
        assertRefused(screen, R.string.IncorectDataEntry);
        screen = determinantScreen(3, 0, 2);
        Screens.type(screen, R.id.llMain1, "4", "x", "2", "6");
        assertRefused(screen, R.string.IncorectDataEntry);
    }

    @Test
    public void saveOpenEditAndDeleteInEachForm() {
        int[] methods = {R.string.DecompositionFirstLine, R.string.Sarrus, R.string.ReductionTriangularForm};
        for (int form = 1; form <= 3; form++) {
            int method = form - 1;
            Activity screen = determinantScreen(form, 1, method);
            Screens.type(screen, R.id.llMain1, A3);
            Screens.click(screen, R.id.btnrozv);
            Activity result = Screens.next(screen);
            shadowOf(result).clickMenuItem(R.id.save);
            ((EditText) dialog().findViewById(R.id.input_text)).setText("mine");
            press(dialog(), DialogInterface.BUTTON_POSITIVE);
            assertEquals("mine saved successfully", ShadowToast.getTextOfLatestToast());

            shadowOf(screen).clickMenuItem(R.id.upload);
            Activity saved = Screens.next(screen);
            DeterminantViewHolder card = (DeterminantViewHolder) list(saved).findViewHolderForAdapterPosition(0);
            assertEquals("mine", card.name.getText().toString());
            assertEquals("3 x 3", card.row.getText().toString());
            // The answer-only screen works by the triangular form and saves that method.
            assertEquals(Screens.app().getString(methods[method]), card.columns.getText().toString());
            card.cv.performClick();
            Activity open = Screens.next(saved);
            assertEquals(result.getClass(), open.getClass());
            assertEquals(form == 1 ? "det(A) = 30.75" : "det(A) = 123 4", answer(open));

            card.edit.performClick();
            Activity edit = Screens.next(saved);
            assertEquals("mine", edit.getTitle().toString());
            List<EditText> cells = Screens.cells(edit, R.id.llMain1);
            cells.get(cells.size() - 1).setText("0");
            Screens.click(edit, R.id.btnrozv);
            press(dialog(), DialogInterface.BUTTON_POSITIVE);
            assertEquals("Changes in mine saved successfully", ShadowToast.getTextOfLatestToast());
            // With a33 = 0 the term 1 * (1/2 * 2.5 - 2 * 1) = -3/4 drops out: 123/4 + 3/4 = 63/2.
            assertEquals(form == 1 ? "det(A) = 31.5" : "det(A) = 63 2", answer(Screens.next(edit)));

            shadowOf(screen).clickMenuItem(R.id.upload);
            saved = Screens.next(screen);
            RecyclerView rv = list(saved);
            assertEquals(1, rv.getAdapter().getItemCount());
            swipe(rv, 0);
            assertEquals(0, rv.getAdapter().getItemCount());
            assertTrue(Screens.texts(saved).contains(Screens.app().getString(R.string.YouHaveNoSaved)));
        }
    }

    @Test
    public void calculationIsInHistory() {
        solve(2, 2, 1, A3);
        Activity history = Screens.drawer(start, R.id.history);
        DeterminantViewHolder card = (DeterminantViewHolder) list(history).findViewHolderForAdapterPosition(0);
        assertEquals(Screens.app().getString(R.string.DeterminationMatrix), card.name.getText().toString());
        assertEquals("3 x 3", card.row.getText().toString());
        assertEquals(Screens.app().getString(R.string.ReductionTriangularForm), card.columns.getText().toString());
        card.cv.performClick();
        Activity open = Screens.next(history);
        assertEquals("FractionDeterminantTringular", open.getClass().getSimpleName());
        assertEquals("det(A) = 123 4", answer(open));
        // Opened from the history the edit screen has the history's title and asks nothing to save.
        card.edit.performClick();
        Activity edit = Screens.next(history);
        Screens.click(edit, R.id.btnrozv);
        assertEquals("det(A) = 123 4", answer(Screens.next(edit)));
    }

    @Test
    public void methodsAgreeOnZeroPivotsSingularAndLargestSize() {
        double[][][] cases = {
                {{0, 0, 2}, {0, 3, 1}, {4, 1, 1}},
                {{1, 2, 3}, {2, 4, 6}, {0, 1, 1}},
                {{-2, 4, 2, -4, -3, -2}, {-4, 0, -4, 0, 3, 2}, {2, 2, 3, -2, 1, -3}, {-4, -2, 3, -1, 0, 2}, {0, 2, 4, 2, 1, 4}, {2, -1, 1, -4, 0, -2}}};
        String[] expected = {"-24", "0", "14412"};
        Class<?>[] screens = {determinantResult.class, DeterminantTriangularResult.class, FractionDeterminant.class, FractionDeterminantTringular.class};
        for (int c = 0; c < cases.length; c++) {
            for (Class<?> screen : screens) {
                // A singular matrix may end in a zero that keeps a minus: "-0".
                String answer = answer(result(screen, cases[c])).replaceAll("= -0$", "= 0");
                assertEquals(c + "/" + screen.getSimpleName(), "det(A) = " + expected[c], answer);
            }
        }
        assertEquals("det(A) = 14412", answer(result(WithoutSolutionDeterminant.class, cases[2])));
    }

    @Test
    public void cellsBecomeFractions() {
        determinant screen = (determinant) determinantScreen(1, 0, 0);
        Screens.type(screen, R.id.llMain1, "2.75", "-3/4", "-5", "0");
        FractionObject[][] cells = new FractionObject[2][2];
        assertEquals(1, screen.getFractData1(cells));
        assertFraction(cells[0][0], 275, 100, 1);
        assertFraction(cells[0][1], 3, 4, -1);
        assertFraction(cells[1][0], 5, 1, -1);
        assertFraction(cells[1][1], 0, 1, 1);
        for (String wrong : new String[]{"1.5/2", "1/2/3", "2/", "x"}) {
            Screens.type(screen, R.id.llMain1, "1", wrong);
            ShadowToast.reset();
            assertEquals(wrong, 0, screen.getFractData1(cells));
            assertEquals(wrong, Screens.app().getString(R.string.IncorectDataEntry), ShadowToast.getTextOfLatestToast());
        }
        Screens.type(screen, R.id.llMain1, "1", "");
        assertEquals(0, screen.getFractData1(cells));
        assertEquals(Screens.app().getString(R.string.BlankField), ShadowToast.getTextOfLatestToast());
        // In the decimal path a zero denominator makes the cell 0: det [[1, 5/0], [2, 3]] = 3.
        Screens.type(screen, R.id.llMain1, "1", "5/0", "2", "3");
        Screens.click(screen, R.id.btnrozv);
        assertEquals("det(A) = 3", answer(Screens.next(screen)));
    }

    /** Opens the determinant screen from the launcher's drawer, in the given form, size and method. */
    private Activity determinantScreen(int form, int size, int method) {
        Screens.resultForm(form);
        Activity screen = Screens.drawer(start, R.id.btndeter);
        Screens.select(screen, R.id.spinner, size);
        Screens.select(screen, R.id.spinner1, method);
        return screen;
    }

    private Activity solve(int form, int method, int size, String... cells) {
        Activity screen = determinantScreen(form, size, method);
        Screens.type(screen, R.id.llMain1, cells);
        Screens.click(screen, R.id.btnrozv);
        return Screens.next(screen);
    }

    /** Starts a result screen as the determinant screen does, with decimal or fraction cells. */
    private static Activity result(Class<?> screen, double[][] matrix) {
        Intent intent = new Intent(Screens.app(), screen);
        intent.putExtra("n", matrix.length);
        for (int i = 0; i < matrix.length; i++) {
            for (int j = 0; j < matrix.length; j++) {
                double v = matrix[i][j];
                if (screen.getPackage().getName().endsWith("DecimalResults")) {
                    intent.putExtra("num1" + i + j, v);
                } else {
                    intent.putExtra("num1" + i + j, new FractionObject(Math.abs(v), 1, v < 0 ? -1 : 1));
                }
            }
        }
        return Screens.start(intent);
    }

    private static void assertRefused(Activity screen, int message) {
        ShadowToast.reset();
        Screens.click(screen, R.id.btnrozv);
        assertEquals(Screens.app().getString(message), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** The answer card's texts, blanks squeezed: a fraction shows sign, numerator and denominator apart. */
    private static String answer(Activity result) {
        String texts = Screens.texts(result).replaceAll("\\s+", " ");
        String title = Screens.app().getString(R.string.Answer);
        return texts.substring(texts.lastIndexOf(title) + title.length(), texts.lastIndexOf(" Solution")).trim();
    }

    private static void assertFraction(FractionObject f, double numerator, double denominator, double sign) {
        assertEquals(numerator, f.numerator, 0);
        assertEquals(denominator, f.denominator, 0);
        assertEquals(sign, f.sign, 0);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static RecyclerView list(Activity screen) {
        RecyclerView rv = screen.findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** Swipes a card away through the ItemTouchHelper that the list attached to its RecyclerView. */
    private static void swipe(RecyclerView rv, int position) {
        for (int i = 0; i < rv.getItemDecorationCount(); i++) {
            if (rv.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                ItemTouchHelper.Callback callback = ReflectionHelpers.getField(rv.getItemDecorationAt(i), "mCallback");
                callback.onSwiped(rv.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("the list has no swipe");
    }
}
