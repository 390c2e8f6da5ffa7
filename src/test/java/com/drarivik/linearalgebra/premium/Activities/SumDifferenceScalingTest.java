package com.drarivik.linearalgebra.premium.Activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivik.linearalgebra.premium.Fraction.FractionView;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Addition, subtraction and multiplication of a matrix by a number, driven from the launcher
 * through the drawer, the spinners, the cells and the screens' own keyboards.
 */
@RunWith(RobolectricTestRunner.class)
public class SumDifferenceScalingTest {
    private static final String[] FORMS = {null, "decimal", "fraction", "answer only"};
    /** The keyboards' key that turns the focused cell into a fraction cell. */
    private static final int FRACTION_KEY = 7000;

    @Test
    public void additionInEachForm() throws Exception {
        // A = [1 -2 1/2; 0.5 3 -1/3], B = [4 5 1/3; 2 -7 2/3]; A's last cell is a fraction cell.
        String[] expected = {null, "5 3 0.833333; 2.5 -4 0.333333", "5 3 5/6; 5/2 -4 1/3", "5 3 5/6; 5/2 -4 1/3"};
        for (int form = 1; form <= 3; form++) {
            Activity screen = open(form, R.id.btnadd);
            typeTwoByThree(screen);
            assertEquals(FORMS[form], expected[form], answer(solve(screen)));
        }
    }

    @Test
    public void subtractionInEachForm() throws Exception {
        String[] expected = {null, "-3 -7 0.166667; -1.5 10 -1", "-3 -7 1/6; -3/2 10 -1", "-3 -7 1/6; -3/2 10 -1"};
        for (int form = 1; form <= 3; form++) {
            Activity screen = open(form, R.id.btnvid);
            typeTwoByThree(screen);
            assertEquals(FORMS[form], expected[form], answer(solve(screen)));
        }
    }

    @Test
    public void scalingInEachForm() throws Exception {
        // A = [1 -2; 1/2 0.5; 3 -1/3] (3×2), k = -3/2, both fractions typed as fraction cells.
        String[] expected = {null, "-1.5 3; -0.75 -0.75; -4.5 0.5", "-3/2 3; -3/4 -3/4; -9/2 1/2", "-3/2 3; -3/4 -3/4; -9/2 1/2"};
        for (int form = 1; form <= 3; form++) {
            Activity screen = open(form, R.id.btnmnojch);
            Screens.select(screen, R.id.spinner, 2);
            Screens.select(screen, R.id.spinner1, 1);
            Screens.type(screen, R.id.llMain1, "1", "-2", "1/2", "0.5", "3", "0");
            fractionCell(screen, R.id.llMain1, 5, "-", "1", "3");
            fractionCell(screen, R.id.llch, 0, "-", "3", "2");
            assertEquals(FORMS[form], expected[form], answer(solve(screen)));
        }
    }

    @Test
    public void emptyOrWrongCellIsRefused() {
        String blank = Screens.app().getString(R.string.BlankField);
        String wrong = Screens.app().getString(R.string.IncorectDataEntry);
        // Form 1 reads the cells as decimals, forms 2 and 3 as fractions: two parsers.
        for (int form = 1; form <= 2; form++) {
            for (int item : new int[]{R.id.btnadd, R.id.btnvid, R.id.btnmnojch}) {
                Activity screen = open(form, item);
                boolean scaling = item == R.id.btnmnojch;
                if (scaling) {
                    Screens.type(screen, R.id.llch, "2");
                } else {
                    fill(screen, R.id.llMain2, "1");
                }
                fill(screen, R.id.llMain1, "1");
                Screens.cells(screen, R.id.llMain1).get(5).setText("");
                assertRefused(screen, blank);
                Screens.cells(screen, R.id.llMain1).get(5).setText("1/2/3");
                assertRefused(screen, wrong);
                Screens.cells(screen, R.id.llMain1).get(5).setText("1");
                if (scaling) {
                    Screens.type(screen, R.id.llch, "");
                } else {
                    Screens.cells(screen, R.id.llMain2).get(3).setText("");
                }
                assertRefused(screen, blank);
            }
        }
    }

    @Test
    public void additionCopiesPastesAndSwaps() throws Exception {
        Activity screen = open(2, R.id.btnadd);
        Screens.select(screen, R.id.spinner, 0);
        Screens.select(screen, R.id.spinner1, 0);
        Screens.type(screen, R.id.llMain1, "1", "2", "3", "4");
        Screens.type(screen, R.id.llMain2, "0", "5", "6", "7");
        fractionCell(screen, R.id.llMain2, 0, "-", "1", "2");

        screen.findViewById(R.id.imChange).performClick();
        assertEquals("[-][1][2][5][6][7]", texts(screen, R.id.llMain1));
        assertEquals("[1][2][3][4]", texts(screen, R.id.llMain2));

        Screens.click(screen, R.id.btnCopyA);
        assertEquals(Screens.app().getString(R.string.copiedMatrixA), ShadowToast.getTextOfLatestToast());
        Screens.click(screen, R.id.btnPasteB);
        assertEquals("[-][1][2][5][6][7]", texts(screen, R.id.llMain2));
        assertEquals("-1 10; 12 14", answer(solve(screen)));
    }

    @Test
    public void additionSavedEditedDeletedAndInHistory() throws Exception {
        // Decimal form: 2/3 and 1/3 are saved rounded to six places and still add up to 1.
        savedListFlow(1, R.id.btnadd, R.string.AdditionMatrix,
                new String[]{"1", "2/3", "2", "3"}, new String[]{"1", "1/3", "0.5", "-1"}, null,
                0, "2 1; 2.5 2", "8 1; 2.5 2");
    }

    @Test
    public void subtractionSavedEditedDeletedAndInHistory() throws Exception {
        // In the edit screen A's first cell is the fraction 1/2, so cell 3 is A's "-2".
        savedListFlow(2, R.id.btnvid, R.string.SubstractionMatrix,
                new String[]{"1/2", "-2", "3", "1/3"}, new String[]{"1/3", "1", "-1", "1/3"}, null,
                3, "1/6 -3; 4 0", "1/6 6; 4 0");
    }

    @Test
    public void scalingSavedEditedDeletedAndInHistory() throws Exception {
        savedListFlow(3, R.id.btnmnojch, R.string.MultiplicationChMatrix,
                new String[]{"1", "-2", "1/2", "4"}, null, "-3/2",
                0, "-3/2 3; -3/4 -6", "-21/2 3; -3/4 -6");
    }

    /**
     * Solves a 2×2 problem, saves it as "mine", finds it in the operation's saved list, opens it,
     * edits cell editCell of A to 7 and recomputes (saving the change), deletes it by swipe, and
     * opens the calculation from the history.
     */
    private void savedListFlow(int form, int item, int title, String[] a, String[] b, String k,
                               int editCell, String answer, String edited) throws Exception {
        Activity screen = open(form, item);
        int sizePosition = item == R.id.btnmnojch ? 1 : 0;
        Screens.select(screen, R.id.spinner, sizePosition);
        Screens.select(screen, R.id.spinner1, sizePosition);
        Screens.type(screen, R.id.llMain1, a);
        if (b != null) {
            Screens.type(screen, R.id.llMain2, b);
        } else {
            Screens.type(screen, R.id.llch, k);
        }
        Activity result = solve(screen);
        assertEquals(answer, answer(result));

        shadowOf(result).clickMenuItem(R.id.save);
        AlertDialog save = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.input_text)).setText("mine");
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("mine " + Screens.app().getString(R.string.SavedSuccessfully), ShadowToast.getTextOfLatestToast());

        shadowOf(screen).clickMenuItem(R.id.upload);
        Activity saved = Screens.next(screen);
        assertTrue(Screens.texts(saved).contains("mine"));
        RecyclerView.ViewHolder entry = list(saved).findViewHolderForAdapterPosition(0);
        entry.itemView.findViewById(R.id.cv).performClick();
        assertEquals(answer, answer(Screens.next(saved)));

        entry.itemView.findViewById(R.id.edit).performClick();
        Activity edit = Screens.next(saved);
        Screens.cells(edit, R.id.llMain1).get(editCell).setText("7");
        Screens.click(edit, R.id.btnrozv);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(edited, answer(Screens.next(edit)));

        saved = Screens.start(new Intent(screen, saved.getClass()));
        RecyclerView rv = list(saved);
        entry = rv.findViewHolderForAdapterPosition(0);
        assertEquals("mine", ((TextView) entry.itemView.findViewById(R.id.name)).getText().toString());
        swipe(rv, entry);
        assertEquals(0, rv.getAdapter().getItemCount());
        assertTrue(Screens.texts(saved).contains(Screens.app().getString(R.string.ThereIsNothing)));

        Activity history = Screens.drawer(screen, R.id.history);
        entry = list(history).findViewHolderForAdapterPosition(0);
        assertEquals(Screens.app().getString(title), ((TextView) entry.itemView.findViewById(R.id.name)).getText().toString());
        entry.itemView.findViewById(R.id.cv).performClick();
        assertEquals(answer, answer(Screens.next(history)));
    }

    /** Starts the launcher, sets the result form and opens the operation from the drawer. */
    private static Activity open(int form, int item) {
        addition start = Screens.launcher();
        Screens.resultForm(form);
        // The launcher read the form when it started, so addition is opened anew from another screen.
        Activity from = item == R.id.btnadd ? Screens.drawer(start, R.id.btnvid) : start;
        return Screens.drawer(from, item);
    }

    /** Sizes 2×3, A = [1 -2 1/2; 0.5 3 -1/3] with -1/3 as a fraction cell, B = [4 5 1/3; 2 -7 2/3]. */
    private static void typeTwoByThree(Activity screen) throws Exception {
        Screens.select(screen, R.id.spinner, 0);
        Screens.select(screen, R.id.spinner1, 1);
        Screens.type(screen, R.id.llMain1, "1", "-2", "1/2", "0.5", "3", "0");
        Screens.type(screen, R.id.llMain2, "4", "5", "1/3", "2", "-7", "2/3");
        fractionCell(screen, R.id.llMain1, 5, "-", "1", "3");
    }

    private static Activity solve(Activity screen) {
        Screens.click(screen, R.id.btnrozv);
        return Screens.next(screen);
    }

    private static void fill(Activity screen, int container, String value) {
        for (EditText cell : Screens.cells(screen, container)) {
            cell.setText(value);
        }
    }

    private static void assertRefused(Activity screen, String message) {
        Screens.click(screen, R.id.btnrozv);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Turns plain cell number index under container into a fraction cell with the keyboard's
     * fraction key, then types its sign, numerator and denominator with the keyboard's keys.
     */
    private static void fractionCell(Activity screen, int container, int index, String sign, String numerator, String denominator) throws Exception {
        press(screen, Screens.cells(screen, container).get(index), FRACTION_KEY);
        List<EditText> parts = Screens.cells(screen, container);
        press(screen, parts.get(index), sign.chars().toArray());
        press(screen, parts.get(index + 1), numerator.chars().toArray());
        press(screen, parts.get(index + 2), denominator.chars().toArray());
    }

    /** Focuses a field and presses the screen keyboard's keys with the given codes. */
    private static void press(Activity screen, EditText field, int... codes) throws Exception {
        field.requestFocus();
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        KeyboardView.OnKeyboardActionListener keyboard = (KeyboardView.OnKeyboardActionListener) listener.invoke(screen.findViewById(R.id.keyboardview));
        for (int code : codes) {
            keyboard.onKey(code, null);
        }
        ShadowLooper.idleMainLooper();
    }

    private static String texts(Activity screen, int container) {
        StringBuilder all = new StringBuilder();
        for (EditText cell : Screens.cells(screen, container)) {
            all.append('[').append(cell.getText()).append(']');
        }
        return all.toString();
    }

    /**
     * The answer a result screen shows, row by row ("a b; c d"): from the decimal screens' answer
     * columns, or from the last grid of the fraction screens, a fraction cell as "-7/3".
     */
    private static String answer(Activity result) {
        List<String> cells = new ArrayList<>();
        int columns;
        LinearLayout decimalColumns = result.findViewById(R.id.ll2Rezult2);
        if (decimalColumns != null) {
            columns = decimalColumns.getChildCount();
            String[][] byColumn = new String[columns][];
            for (int j = 0; j < columns; j++) {
                byColumn[j] = ((TextView) decimalColumns.getChildAt(j)).getText().toString().trim().split("\\s+");
            }
            for (int i = 0; i < byColumn[0].length; i++) {
                for (int j = 0; j < columns; j++) {
                    cells.add(byColumn[j][i]);
                }
            }
        } else {
            List<GridLayout> grids = new ArrayList<>();
            collectGrids(result.getWindow().getDecorView(), grids);
            GridLayout grid = grids.get(grids.size() - 1);
            columns = grid.getColumnCount();
            for (int c = 0; c < grid.getChildCount(); c++) {
                View cell = grid.getChildAt(c);
                if (cell instanceof FractionView) {
                    cells.add(shown(cell, R.id.sign) + shown(cell, R.id.nominatorTv) + "/" + shown(cell, R.id.denominatorTv));
                } else {
                    cells.add(((TextView) cell).getText().toString().trim());
                }
            }
        }
        StringBuilder rows = new StringBuilder();
        for (int c = 0; c < cells.size(); c++) {
            rows.append(c == 0 ? "" : c % columns == 0 ? "; " : " ").append(cells.get(c));
        }
        return rows.toString();
    }

    private static String shown(View fraction, int id) {
        return ((TextView) fraction.findViewById(id)).getText().toString().trim();
    }

    private static void collectGrids(View view, List<GridLayout> grids) {
        if (view instanceof GridLayout) {
            grids.add((GridLayout) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectGrids(((ViewGroup) view).getChildAt(i), grids);
            }
        }
    }

    private static RecyclerView list(Activity screen) {
        RecyclerView rv = screen.findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** Swipes an entry away through the ItemTouchHelper attached to the list. */
    private static void swipe(RecyclerView rv, RecyclerView.ViewHolder entry) throws Exception {
        for (int i = 0; i < rv.getItemDecorationCount(); i++) {
            if (rv.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                ((ItemTouchHelper.Callback) callback.get(rv.getItemDecorationAt(i))).onSwiped(entry, ItemTouchHelper.LEFT);
            }
        }
    }
}
