package com.drarivik.linearalgebra.premium.Activities;

import android.app.Activity;
import android.database.Cursor;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.Spinner;

import com.drarivik.linearalgebra.premium.DBHelpers.DegreeDBHelper;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Power of a matrix (drawer "Power of a matrix"): size spinner 2x2..6x6, power spinner "2".."10";
 * the answer in the three result forms, refusal of bad cells, the saved list, edit and history.
 */
@RunWith(RobolectricTestRunner.class)
public class DegreeTest {
    private addition start;

    @Before
    public void setUp() {
        Screens.runTasksAtOnce();
        start = Screens.launcher();
    }

    /** Opens the screen, picks size and power by spinner position, types the cells, "=". */
    private Activity solve(int sizePosition, int powerPosition, String... cells) {
        Activity screen = Screens.drawer(start, R.id.btnstep);
        Screens.select(screen, R.id.spinner, sizePosition);
        Screens.select(screen, R.id.spinner2, powerPosition);
        Screens.type(screen, R.id.llMain1, cells);
        Screens.click(screen, R.id.btnrozv);
        return screen;
    }

    @Test
    public void answerInEachForm() {
        // [[1/2, 1], [0, 2]] cubed is [[1/8, 21/4], [0, 8]]; [[1,0,0],[0,2,0],[1,0,-1]] squared is
        // [[1,0,0],[0,4,0],[0,0,1]]. Decimal answers are shown column by column, fractions row by
        // row as numerator and denominator.
        String[] screens = {"degreeResult", "FractionDegree", "WithoutSolutionDegree"};
        String[] cube = {"0.125 0 5.25 8", "1 8 21 4 0 8", "1 8 21 4 0 8"};
        for (int form = 1; form <= 3; form++) {
            Screens.resultForm(form);
            Activity result = Screens.next(solve(0, 1, "1/2", "1", "0", "2"));
            assertEquals(screens[form - 1], result.getClass().getSimpleName());
            assertEquals(cube[form - 1], Screens.answerNumbers(result));
            result = Screens.next(solve(1, 0, "1", "0", "0", "0", "2", "0", "1", "0", "-1"));
            assertEquals("1 0 0 0 4 0 0 0 1", Screens.answerNumbers(result));
            // A cell as small as 0.0005 is taken too: [[0, 0.0005], [2000, 0]] squared is the identity.
            result = Screens.next(solve(0, 0, "0", "0.0005", "2000", "0"));
            assertEquals("1 0 0 1", Screens.answerNumbers(result));
        }
    }

    @Test
    public void refusesEmptyOrWrongCell() {
        // Form 1 reads the cells as decimals, forms 2 and 3 as fractions: two parsers.
        for (int form = 1; form <= 2; form++) {
            Screens.resultForm(form);
            Activity screen = solve(0, 0, "1", "", "3", "4");
            assertEquals(start.getString(R.string.BlankField), ShadowToast.getTextOfLatestToast());
            assertTrue(Screens.startedNothing(screen));
            screen = solve(0, 0, "1", "2/3/4", "3", "4");
            assertEquals(start.getString(R.string.IncorectDataEntry), ShadowToast.getTextOfLatestToast());
            assertTrue(Screens.startedNothing(screen));
        }
    }

    @Test
    public void savedListOpenEditDeleteAndHistory() {
        Screens.resultForm(1);
        Activity screen = solve(0, 0, "1", "2", "3", "4");
        Activity result = Screens.next(screen);
        Screens.save(result, "kept");
        Screens.save(result, "square");

        Activity list = Screens.savedList(screen);
        assertEquals(Arrays.asList("square", "kept"), Screens.names(list));
        assertEquals("2", Screens.card(list, 0).columns.getText().toString());
        assertEquals("7 15 10 22", Screens.answerNumbers(Screens.open(list, 0, false)));

        // The edit screen comes back with the saved power; a new matrix and power "3" are saved.
        Activity edit = Screens.open(list, 0, true);
        assertEquals("2", ((Spinner) edit.findViewById(R.id.spinner2)).getSelectedItem());
        Screens.select(edit, R.id.spinner2, 1);
        Screens.type(edit, R.id.llMain1, "2", "0", "1", "1");
        Screens.click(edit, R.id.btnrozv);
        Screens.saveChanges();
        assertEquals("8 7 0 1", Screens.answerNumbers(Screens.next(edit)));

        list = Screens.savedList(screen);
        assertEquals("3", Screens.card(list, 0).columns.getText().toString());
        assertEquals("8 7 0 1", Screens.answerNumbers(Screens.open(list, 0, false)));
        // A swipe deletes exactly the swiped row, by its _id; the empty text comes with the last.
        Screens.swipe(list, 0, ItemTouchHelper.LEFT);
        assertEquals(Collections.singletonList("kept"), Screens.names(list));
        assertEquals(Collections.singletonList("kept"), saved(list));
        assertFalse(Screens.texts(list).contains(list.getString(R.string.YouHaveNoSaved)));
        Screens.swipe(list, 0, ItemTouchHelper.LEFT);
        assertEquals(Collections.emptyList(), saved(list));
        assertTrue(Screens.texts(list).contains(list.getString(R.string.YouHaveNoSaved)));
        assertEquals(Collections.emptyList(), Screens.names(Screens.savedList(screen)));

        // The calculation itself stays in the history, with its power.
        Activity history = Screens.drawer(screen, R.id.history);
        assertEquals(Arrays.asList(start.getString(R.string.DegreeMatrix)), Screens.names(history));
        assertEquals("2", Screens.card(history, 0).columns.getText().toString());
        Screens.resultForm(2);
        history = Screens.drawer(screen, R.id.history);
        assertEquals("7 10 15 22", Screens.answerNumbers(Screens.open(history, 0, false)));
        edit = Screens.open(history, 0, true);
        assertEquals("2", ((Spinner) edit.findViewById(R.id.spinner2)).getSelectedItem());
    }

    /** "Save" pressed while a result is still worked out does nothing, instead of crashing. */
    @Test
    public void saveBeforeTheResultIsReadyDoesNothing() {
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        for (int form = 1; form <= 3; form++) {
            Screens.resultForm(form);
            shadowOf(Screens.next(solve(0, 0, "1", "2", "3", "4"))).clickMenuItem(R.id.save);
            assertNull("form " + form, ShadowDialog.getLatestDialog());
        }
    }

    /** The names left in the degree saved table, by _id. */
    private static List<String> saved(Activity list) {
        Cursor cursor = new DegreeDBHelper(list).getReadableDatabase().query("saved", new String[]{"name"}, null, null, null, null, "_id");
        List<String> names = new ArrayList<>();
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }
}
