/*
 * Runs addition, subtraction and multiplication by a number end to end. open() starts the launcher
 * and sets the result form, then the spinners, typed text and keyboard keys fill the grids.
 * solve() presses the solve button and takes the result screen it starts, and answer() reads that
 * screen back as a "a b; c d" string that is compared with expected text. Expected strings are
 * indexed by form 1 to 3, with index 0 left null to match FORMS. savedListFlow goes through save,
 * open, edit, swipe-delete and history for one operation.
 */
package com.drarivik.linearalgebra.premium.Activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Addition, subtraction and multiplication of a matrix by a number, driven from the launcher
 * through the drawer, the spinners, the cells and the screens' own keyboards.
 */
@RunWith(RobolectricTestRunner.class)
public class SumDifferenceScalingTest {
    /**
     * Index 0 is null so that FORMS[form] names forms 1 to 3 directly in the assertion messages.
     */
    private static final String[] FORMS = {null, "decimal", "fraction", "answer only"};

    @Test
    public void additionInEachForm() {
        // A = [1 -2 1/2; 0.5 3 -1/3], B = [4 5 1/3; 2 -7 2/3]; A's last cell is a fraction cell.
        String[] expected = {null, "5 3 0.833333; 2.5 -4 0.333333", "5 3 5/6; 5/2 -4 1/3", "5 3 5/6; 5/2 -4 1/3"};
        // Cell 3 gives 1/2 + 1/3 = 5/6, shown by the decimal form rounded to six places as
        // 0.833333. Cell 6 gives -1/3 + 2/3 = 1/3, shown as 0.333333.
        for (int form = 1; form <= 3; form++) {
            Activity screen = open(form, R.id.btnadd);
            typeTwoByThree(screen);
            assertEquals(FORMS[form], expected[form], answer(solve(screen)));
        }
        // "3/-2" is taken in A as in B by the decimal form; 0.0005 is taken by the fraction forms too.
        String[] small = {null, "-0.5 1.0005; -0.5 2.0005", "-1/2 2001/2000; -1/2 4001/2000"};
        // With A = [-3/2 0.0005; 1 2] and B = [1 1; -3/2 0.0005], the sum is -0.5, 1.0005; -0.5,
        // 2.0005. In fractions 1.0005 = 2001/2000.
        for (int form = 1; form <= 2; form++) {
            assertEquals(FORMS[form], small[form], answer(solve(typeSmall(open(form, R.id.btnadd), form))));
        }
    }

    @Test
    public void subtractionInEachForm() {
        // A - B: 1-4 = -3, -2-5 = -7, 1/2-1/3 = 1/6 (0.166667), 0.5-2 = -1.5, 3+7 = 10, -1/3-2/3 =
        // -1.
        String[] expected = {null, "-3 -7 0.166667; -1.5 10 -1", "-3 -7 1/6; -3/2 10 -1", "-3 -7 1/6; -3/2 10 -1"};
        for (int form = 1; form <= 3; form++) {
            Activity screen = open(form, R.id.btnvid);
            typeTwoByThree(screen);
            assertEquals(FORMS[form], expected[form], answer(solve(screen)));
        }
        // -3/2-1 = -2.5, 0.0005-1 = -0.9995, 1+3/2 = 2.5, 2-0.0005 = 1.9995 (3999/2000).
        String[] small = {null, "-2.5 -0.9995; 2.5 1.9995", "-5/2 -1999/2000; 5/2 3999/2000"};
        for (int form = 1; form <= 2; form++) {
            assertEquals(FORMS[form], small[form], answer(solve(typeSmall(open(form, R.id.btnvid), form))));
        }
    }

    @Test
    public void scalingInEachForm() {
        // A = [1 -2; 1/2 0.5; 3 -1/3] (3×2), k = -3/2, both fractions typed as fraction cells.
        String[] expected = {null, "-1.5 3; -0.75 -0.75; -4.5 0.5", "-3/2 3; -3/4 -3/4; -9/2 1/2", "-3/2 3; -3/4 -3/4; -9/2 1/2"};
        // Each cell times -3/2: 1 gives -3/2, -2 gives 3, 1/2 and 0.5 give -3/4, 3 gives -9/2,
        // -1/3 gives 1/2.
        for (int form = 1; form <= 3; form++) {
            Activity screen = open(form, R.id.btnmnojch);
            Screens.select(screen, R.id.spinner, 2);
            Screens.select(screen, R.id.spinner1, 1);
            Screens.type(screen, R.id.llMain1, "1", "-2", "1/2", "0.5", "3", "0");
            fractionCell(screen, R.id.llMain1, 5, "-", "1", "3");
            fractionCell(screen, R.id.llch, 0, "-", "3", "2");
            assertEquals(FORMS[form], expected[form], answer(solve(screen)));
        }
        // A scalar or a cell as small as 0.0005 is taken too.
        String[] small = {null, "1 0.0005; 2 0", "1 1/2000; 2 0", "1 1/2000; 2 0"};
        String[] smallCells = {null, "1 2000; -1 0", "1 2000; -1 0", "1 2000; -1 0"};
        // Positions 1 and 1 here take four cells, a 2×2 matrix on the scaling screen. Position 2
        // gives three rows above.
        for (int form = 1; form <= 3; form++) {
            Activity screen = open(form, R.id.btnmnojch);
            Screens.select(screen, R.id.spinner, 1);
            Screens.select(screen, R.id.spinner1, 1);
            Screens.type(screen, R.id.llMain1, "2000", "1", "4000", "0");
            Screens.type(screen, R.id.llch, "0.0005");
            // 2000·0.0005 = 1, 1·0.0005 = 0.0005 (1/2000), 4000·0.0005 = 2, 0·0.0005 = 0.
            assertEquals(FORMS[form], small[form], answer(solve(screen)));
            // The same screen is typed over and solved again. Each cell times 2000 gives 1, 2000,
            // -1, 0.
            Screens.type(screen, R.id.llMain1, "0.0005", "1", "-0.0005", "0");
            Screens.type(screen, R.id.llch, "2000");
            assertEquals(FORMS[form], smallCells[form], answer(solve(screen)));
        }
    }

    @Test
    public void zeroShowsWithoutMinus() {
        // Fractions: -4 + 4 in the middle of a 3×3 sum; decimals: 0 * -2.
        Activity screen = open(2, R.id.btnadd);
        // On the addition screen positions 1 and 1 take nine cells, a 3×3 matrix.
        Screens.select(screen, R.id.spinner, 1);
        Screens.select(screen, R.id.spinner1, 1);
        Screens.type(screen, R.id.llMain1, "1", "2", "3", "4", "-4", "6", "7", "8", "9");
        Screens.type(screen, R.id.llMain2, "1", "1", "1", "1", "4", "1", "1", "1", "1");
        // The middle cell -4 + 4 must read 0, not -0.
        assertEquals("2 3 4; 5 0 7; 8 9 10", answer(solve(screen)));
        screen = open(1, R.id.btnmnojch);
        Screens.select(screen, R.id.spinner, 1);
        Screens.select(screen, R.id.spinner1, 1);
        Screens.type(screen, R.id.llMain1, "0", "1", "2", "3");
        Screens.type(screen, R.id.llch, "-2");
        // The first cell 0 · -2 must also read 0.
        assertEquals("0 -2; -4 -6", answer(solve(screen)));
    }

    @Test
    public void emptyOrWrongCellIsRefused() {
        // Form 1 reads the cells as decimals, forms 2 and 3 as fractions: two parsers.
        for (int form = 1; form <= 2; form++) {
            // Each operation starts from the default size. The cells filled with "1" leave one
            // faulty cell at a time.
            for (int item : new int[]{R.id.btnadd, R.id.btnvid, R.id.btnmnojch}) {
                Activity screen = open(form, item);
                boolean scaling = item == R.id.btnmnojch;
                if (scaling) {
                    Screens.type(screen, R.id.llch, "2");
                } else {
                    fill(screen, R.id.llMain2, "1");
                }
                fill(screen, R.id.llMain1, "1");
                // Cell 5 of A is made empty and then malformed, and each time it must be refused
                // with its own message.
                Screens.cells(screen, R.id.llMain1).get(5).setText("");
                Screens.assertRefused(screen, R.string.BlankField);
                Screens.cells(screen, R.id.llMain1).get(5).setText("1/2/3");
                Screens.assertRefused(screen, R.string.IncorectDataEntry);
                // A is restored, so the last refusal comes only from B's cell 3, or from the empty
                // scalar.
                Screens.cells(screen, R.id.llMain1).get(5).setText("1");
                if (scaling) {
                    Screens.type(screen, R.id.llch, "");
                } else {
                    Screens.cells(screen, R.id.llMain2).get(3).setText("");
                }
                Screens.assertRefused(screen, R.string.BlankField);
            }
        }
    }

    @Test
    public void additionCopiesPastesAndSwaps() {
        Activity screen = open(2, R.id.btnadd);
        Screens.select(screen, R.id.spinner, 0);
        Screens.select(screen, R.id.spinner1, 0);
        Screens.type(screen, R.id.llMain1, "1", "2", "3", "4");
        Screens.type(screen, R.id.llMain2, "0", "5", "6", "7");
        // B's first cell becomes the fraction -1/2, which takes three entries: sign, numerator and
        // denominator.
        fractionCell(screen, R.id.llMain2, 0, "-", "1", "2");

        // imChange swaps A and B, so the three fraction entries now open A's list.
        screen.findViewById(R.id.imChange).performClick();
        assertEquals(Arrays.asList("-", "1", "2", "5", "6", "7"), Screens.typed(screen, R.id.llMain1));
        assertEquals(Arrays.asList("1", "2", "3", "4"), Screens.typed(screen, R.id.llMain2));

        Screens.click(screen, R.id.btnCopyA);
        assertEquals(Screens.app().getString(R.string.copiedMatrixA), ShadowToast.getTextOfLatestToast());
        // A is copied and pasted into B, so both are [-1/2 5; 6 7]. Their sum is -1 10; 12 14.
        Screens.click(screen, R.id.btnPasteB);
        assertEquals(Arrays.asList("-", "1", "2", "5", "6", "7"), Screens.typed(screen, R.id.llMain2));
        assertEquals("-1 10; 12 14", answer(solve(screen)));
    }

    /**
     * 1+1 = 2, 2/3+1/3 = 1, 2+0.5 = 2.5, 3-1 = 2. Editing cell 0 to 7 gives 7+1 = 8.
     */
    @Test
    public void additionSavedEditedDeletedAndInHistory() {
        // Decimal form: 2/3 and 1/3 are saved rounded to six places and still add up to 1.
        savedListFlow(1, R.id.btnadd, R.string.AdditionMatrix,
                new String[]{"1", "2/3", "2", "3"}, new String[]{"1", "1/3", "0.5", "-1"}, null,
                0, "2 1; 2.5 2", "8 1; 2.5 2");
    }

    /**
     * 1/2-1/3 = 1/6, -2-1 = -3, 3+1 = 4, 1/3-1/3 = 0. A's -2 edited to 7 gives 7-1 = 6.
     */
    @Test
    public void subtractionSavedEditedDeletedAndInHistory() {
        // In the edit screen A's first cell is the fraction 1/2, so cell 3 is A's "-2".
        savedListFlow(2, R.id.btnvid, R.string.SubstractionMatrix,
                new String[]{"1/2", "-2", "3", "1/3"}, new String[]{"1/3", "1", "-1", "1/3"}, null,
                3, "1/6 -3; 4 0", "1/6 6; 4 0");
    }

    /**
     * k = -3/2: 1 gives -3/2, -2 gives 3, 1/2 gives -3/4, 4 gives -6. Cell 0 edited to 7 gives
     * -21/2.
     */
    @Test
    public void scalingSavedEditedDeletedAndInHistory() {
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
                               int editCell, String answer, String edited) {
        Activity screen = open(form, item);
        // The scaling screen's size positions are one lower for the same 2×2 size, as the cell
        // counts at 482 and 497 show.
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

        Screens.save(result, "mine");
        // The toast text is the saved name followed by the localized success text.
        assertEquals("mine " + Screens.app().getString(R.string.SavedSuccessfully), ShadowToast.getTextOfLatestToast());

        Activity saved = Screens.savedList(screen);
        assertTrue(Screens.texts(saved).contains("mine"));
        RecyclerView.ViewHolder entry = Screens.list(saved).findViewHolderForAdapterPosition(0);
        // Tapping the card body opens the saved result with the same answer.
        entry.itemView.findViewById(R.id.cv).performClick();
        assertEquals(answer, answer(Screens.next(saved)));

        entry.itemView.findViewById(R.id.edit).performClick();
        Activity edit = Screens.next(saved);
        Screens.cells(edit, R.id.llMain1).get(editCell).setText("7");
        Screens.click(edit, R.id.btnrozv);
        // Confirms saving the edited matrix into the same entry, so the list still shows one entry
        // named "mine" below.
        Screens.saveChanges();
        assertEquals(edited, answer(Screens.next(edit)));

        // The saved list is started anew so that it reloads the entries after the edit.
        saved = Screens.start(new Intent(screen, saved.getClass()));
        RecyclerView rv = Screens.list(saved);
        entry = rv.findViewHolderForAdapterPosition(0);
        assertEquals("mine", ((TextView) entry.itemView.findViewById(R.id.name)).getText().toString());
        // A left swipe deletes the entry. The list becomes empty and shows the empty-list text.
        Screens.swipe(saved, 0, ItemTouchHelper.LEFT);
        assertEquals(0, rv.getAdapter().getItemCount());
        assertTrue(Screens.texts(saved).contains(Screens.app().getString(R.string.ThereIsNothing)));

        // The history still holds the calculation after it is deleted from the saved list. Its
        // card shows the operation's title.
        Activity history = Screens.drawer(screen, R.id.history);
        entry = Screens.list(history).findViewHolderForAdapterPosition(0);
        assertEquals(Screens.app().getString(title), ((TextView) entry.itemView.findViewById(R.id.name)).getText().toString());
        entry.itemView.findViewById(R.id.cv).performClick();
        assertEquals(answer, answer(Screens.next(history)));
    }

    /** Starts the launcher, sets the result form and opens the operation from the drawer. */
    private static Activity open(int form, int item) {
        // A fresh launcher each time. The form is set only after it has started, hence the detour
        // in the next step.
        addition start = Screens.launcher();
        Screens.resultForm(form);
        // The launcher read the form when it started, so addition is opened anew from another screen.
        Activity from = item == R.id.btnadd ? Screens.drawer(start, R.id.btnvid) : start;
        return Screens.drawer(from, item);
    }

    /** Sizes 2×3, A = [1 -2 1/2; 0.5 3 -1/3] with -1/3 as a fraction cell, B = [4 5 1/3; 2 -7 2/3]. */
    private static void typeTwoByThree(Activity screen) {
        Screens.select(screen, R.id.spinner, 0);
        Screens.select(screen, R.id.spinner1, 1);
        Screens.type(screen, R.id.llMain1, "1", "-2", "1/2", "0.5", "3", "0");
        Screens.type(screen, R.id.llMain2, "4", "5", "1/3", "2", "-7", "2/3");
        fractionCell(screen, R.id.llMain1, 5, "-", "1", "3");
    }

    /** Sizes 2×2, A = [-3/2 0.0005; 1 2], B = [1 1; -3/2 0.0005], -3/2 typed "3/-2" in the decimal form. */
    private static Activity typeSmall(Activity screen, int form) {
        // The decimal form accepts a minus in the denominator. The fraction forms are given
        // "-3/2".
        String half = form == 1 ? "3/-2" : "-3/2";
        Screens.select(screen, R.id.spinner, 0);
        Screens.select(screen, R.id.spinner1, 0);
        Screens.type(screen, R.id.llMain1, half, "0.0005", "1", "2");
        Screens.type(screen, R.id.llMain2, "1", "1", half, "0.0005");
        return screen;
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

    /**
     * Turns plain cell number index under container into a fraction cell with the keyboard's
     * fraction key, then types its sign, numerator and denominator with the keyboard's keys.
     */
    private static void fractionCell(Activity screen, int container, int index, String sign, String numerator, String denominator) {
        // The fraction key turns one cell into three text fields, so the list is read again.
        // Fields index, index+1 and index+2 are the sign, numerator and denominator.
        Screens.keys(screen, Screens.cells(screen, container).get(index), Screens.FRACTION_KEY);
        List<EditText> parts = Screens.cells(screen, container);
        Screens.keys(screen, parts.get(index), sign.chars().toArray());
        Screens.keys(screen, parts.get(index + 1), numerator.chars().toArray());
        Screens.keys(screen, parts.get(index + 2), denominator.chars().toArray());
    }

    /**
     * The answer a result screen shows, row by row ("a b; c d"): from the decimal screens' answer
     * columns, or from the last grid of the fraction screens, a fraction cell as "-7/3".
     */
    private static String answer(Activity result) {
        List<String> cells = new ArrayList<>();
        int columns;
        // Decimal screens hold one TextView per answer column with whitespace-separated values.
        // These are turned into row order: columns "1 3" and "2 4" give 1, 2, 3, 4.
        LinearLayout decimalColumns = result.findViewById(R.id.ll2Rezult2);
        if (decimalColumns != null) {
            columns = decimalColumns.getChildCount();
            String[][] byColumn = new String[columns][];
            for (int j = 0; j < columns; j++) {
                byColumn[j] = ((TextView) decimalColumns.getChildAt(j)).getText().toString().trim().split("\\s+");
            }
            // The number of rows is taken from the number of values in the first column.
            for (int i = 0; i < byColumn[0].length; i++) {
                for (int j = 0; j < columns; j++) {
                    cells.add(byColumn[j][i]);
                }
            }
        } else {
            // Fraction screens: the last GridLayout in the window is the answer, and its children
            // are read in their child order.
            List<GridLayout> grids = Screens.views(result.getWindow().getDecorView(), GridLayout.class);
            GridLayout grid = grids.get(grids.size() - 1);
            columns = grid.getColumnCount();
            for (int c = 0; c < grid.getChildCount(); c++) {
                View cell = grid.getChildAt(c);
                if (cell instanceof FractionView) {
                    // Sign "-", numerator 7 and denominator 3 give "-7/3". An empty sign gives
                    // "7/3".
                    cells.add(shown(cell, R.id.sign) + shown(cell, R.id.nominatorTv) + "/" + shown(cell, R.id.denominatorTv));
                } else {
                    cells.add(((TextView) cell).getText().toString().trim());
                }
            }
        }
        StringBuilder rows = new StringBuilder();
        for (int c = 0; c < cells.size(); c++) {
            // Every columns-th cell starts a new row. With 2 columns, a, b, c, d give "a b; c d".
            rows.append(c == 0 ? "" : c % columns == 0 ? "; " : " ").append(cells.get(c));
        }
        return rows.toString();
    }

    private static String shown(View fraction, int id) {
        return ((TextView) fraction.findViewById(id)).getText().toString().trim();
    }
}
