package com.drarivik.linearalgebra.premium.Activities;

import android.app.Activity;
import android.widget.Spinner;

import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Power of a matrix (drawer "Power of a matrix"): size spinner 2x2..6x6, power spinner "2".."10";
 * the answer in the three result forms, refusal of bad cells, the saved list, edit and history.
 */
@RunWith(RobolectricTestRunner.class)
public class DegreeTest {
    private addition start;

    @Before
    public void setUp() {
        // The result screens work in an AsyncTask: run it at once, its end on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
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
            assertEquals(cube[form - 1], Job7Screens.answer(result));
            result = Screens.next(solve(1, 0, "1", "0", "0", "0", "2", "0", "1", "0", "-1"));
            assertEquals("1 0 0 0 4 0 0 0 1", Job7Screens.answer(result));
        }
    }

    @Test
    public void refusesEmptyOrWrongCell() {
        for (int form = 1; form <= 3; form++) {
            Screens.resultForm(form);
            Activity screen = solve(0, 0, "1", "", "3", "4");
            assertEquals(start.getString(R.string.BlankField), ShadowToast.getTextOfLatestToast());
            assertTrue(Job7Screens.startedNothing(screen));
            screen = solve(0, 0, "1", "2/3/4", "3", "4");
            assertEquals(start.getString(R.string.IncorectDataEntry), ShadowToast.getTextOfLatestToast());
            assertTrue(Job7Screens.startedNothing(screen));
        }
    }

    @Test
    public void powerSpinnerGivesThatPower() {
        // The spinner lists "2".."10" and the screens are sent the number of multiplications, one
        // less: [[1, 1], [0, 1]] to the power p is [[1, p], [0, 1]].
        Screens.resultForm(3);
        Activity screen = solve(0, 0, "1", "1", "0", "1");
        assertEquals("2", ((Spinner) screen.findViewById(R.id.spinner2)).getSelectedItem());
        assertEquals("1 2 0 1", Job7Screens.answer(Screens.next(screen)));
        screen = solve(0, 8, "1", "1", "0", "1");
        assertEquals("10", ((Spinner) screen.findViewById(R.id.spinner2)).getSelectedItem());
        assertEquals("1 10 0 1", Job7Screens.answer(Screens.next(screen)));
    }

    @Test
    public void savedListOpenEditDeleteAndHistory() {
        Screens.resultForm(1);
        Activity screen = solve(0, 0, "1", "2", "3", "4");
        Job7Screens.save(Screens.next(screen), "square");

        Activity list = Job7Screens.savedList(screen);
        assertEquals(Collections.singletonList("square"), Job7Screens.names(list));
        assertEquals("2", Job7Screens.card(list, 0).columns.getText().toString());
        assertEquals("7 15 10 22", Job7Screens.answer(Job7Screens.open(list, 0, false)));

        // The edit screen comes back with the saved power; a new matrix and power "3" are saved.
        Activity edit = Job7Screens.open(list, 0, true);
        assertEquals("2", ((Spinner) edit.findViewById(R.id.spinner2)).getSelectedItem());
        Screens.select(edit, R.id.spinner2, 1);
        Screens.type(edit, R.id.llMain1, "2", "0", "1", "1");
        Screens.click(edit, R.id.btnrozv);
        Job7Screens.saveChanges();
        assertEquals("8 7 0 1", Job7Screens.answer(Screens.next(edit)));

        list = Job7Screens.savedList(screen);
        assertEquals("3", Job7Screens.card(list, 0).columns.getText().toString());
        assertEquals("8 7 0 1", Job7Screens.answer(Job7Screens.open(list, 0, false)));
        Job7Screens.swipe(list, 0);
        assertEquals(Collections.emptyList(), Job7Screens.names(list));
        assertEquals(Collections.emptyList(), Job7Screens.names(Job7Screens.savedList(screen)));

        // The calculation itself stays in the history, with its power.
        Activity history = Screens.drawer(screen, R.id.history);
        assertEquals(Arrays.asList(start.getString(R.string.DegreeMatrix)), Job7Screens.names(history));
        assertEquals("2", Job7Screens.card(history, 0).columns.getText().toString());
        Screens.resultForm(2);
        history = Screens.drawer(screen, R.id.history);
        assertEquals("7 10 15 22", Job7Screens.answer(Job7Screens.open(history, 0, false)));
        edit = Job7Screens.open(history, 0, true);
        assertEquals("2", ((Spinner) edit.findViewById(R.id.spinner2)).getSelectedItem());
    }
}
