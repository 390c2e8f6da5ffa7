package com.drarivik.linearalgebra.premium;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.widget.Button;

import com.drarivik.linearalgebra.premium.DBHelpers.DBHelper;
import com.drarivik.linearalgebra.premium.DBHelpers.DegreeDBHelper;
import com.drarivik.linearalgebra.premium.DBHelpers.DeterminantDBHelper;
import com.drarivik.linearalgebra.premium.DBHelpers.GaussDBHelper;
import com.drarivik.linearalgebra.premium.DBHelpers.InverseDBHelper;
import com.drarivik.linearalgebra.premium.DBHelpers.MultiplicationDBHelper;
import com.drarivik.linearalgebra.premium.DBHelpers.MultiplicationchDBHelper;
import com.drarivik.linearalgebra.premium.DBHelpers.RankDBHelper;
import com.drarivik.linearalgebra.premium.DBHelpers.SubtructionDBHelper;
import com.drarivik.linearalgebra.premium.DBHelpers.TransponationDBHelper;
import com.drarivik.linearalgebra.premium.DecimalResults.additionResult;
import com.drarivik.linearalgebra.premium.DecimalResults.degreeResult;
import com.drarivik.linearalgebra.premium.DecimalResults.determinantResult;
import com.drarivik.linearalgebra.premium.DecimalResults.gausaResult;
import com.drarivik.linearalgebra.premium.DecimalResults.inverseResult;
import com.drarivik.linearalgebra.premium.DecimalResults.multiplicationResult;
import com.drarivik.linearalgebra.premium.DecimalResults.multiplicationchResult;
import com.drarivik.linearalgebra.premium.DecimalResults.rankResult;
import com.drarivik.linearalgebra.premium.DecimalResults.substractionResult;
import com.drarivik.linearalgebra.premium.DecimalResults.transponationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older saved-result screens (root Save*Result): each lists what the operation's current
 * result screen saved, Load starts the decimal result screen with the saved cells, Delete removes
 * the row.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedResultScreensTest {

    /** One operation: the result screen that saves, its extras, its saved list and its database. */
    private static final class Case {
        final Class<? extends Activity> result, list;
        final Intent extras = new Intent();
        final Class<? extends SQLiteOpenHelper> db;
        /** What the entry's card shows besides its name and sizes. */
        String shows = "";

        Case(Class<? extends Activity> result, Class<? extends Activity> list, Class<? extends SQLiteOpenHelper> db) {
            this.result = result;
            this.list = list;
            this.db = db;
        }

        Case size(String key, int value) {
            extras.putExtra(key, value);
            return this;
        }

        Case k(double value) {
            extras.putExtra("k", value);
            shows = String.valueOf(value);
            return this;
        }

        Case cells(String key, double[][] cells) {
            Screens.putCells(extras, key, cells, false);
            return this;
        }
    }

    @Test
    public void loadStartsTheResultScreenWithTheSavedCellsAndDeleteRemovesTheRow() {
        Screens.launcher();
        Screens.resultForm(1);
        Screens.runTasksAtOnce();
        // Each result screen saves its input as it is started by its operation screen; decimals
        // and negative cells check the saved [numerator,denominator,sign] are read back right.
        Case[] cases = {
                new Case(additionResult.class, SaveAdditionResult.class, DBHelper.class).size("n", 2).size("m", 3)
                        .cells("num1", new double[][]{{1, -2, 0.5}, {4, 0, -1.25}}).cells("num2", new double[][]{{7, 8, -9}, {2.5, 1, 3}}),
                new Case(substractionResult.class, SaveSubtractionResult.class, SubtructionDBHelper.class).size("n", 2).size("m", 2)
                        .cells("num1", new double[][]{{1, 2.5}, {-3, 4}}).cells("num2", new double[][]{{-0.5, 6}, {7, 0}}),
                new Case(multiplicationchResult.class, SaveMultiplicationchResult.class, MultiplicationchDBHelper.class)
                        .size("n", 2).size("m", 3).k(-1.5).cells("num1", new double[][]{{1, 2, 3}, {-4, 0.25, 6}}),
                new Case(multiplicationResult.class, SaveMultiplicationResult.class, MultiplicationDBHelper.class)
                        .size("n", 2).size("m", 3).size("k", 2)
                        .cells("num1", new double[][]{{1, 2, 3}, {4, -5, 6}}).cells("num2", new double[][]{{0.5, 1}, {-2, 3}, {4, 5}}),
                new Case(transponationResult.class, SaveTransponationResult.class, TransponationDBHelper.class)
                        .size("n", 2).size("m", 3).cells("num1", new double[][]{{1, -2, 3}, {4.5, 5, 6}}),
                new Case(determinantResult.class, SaveDeterminantResult.class, DeterminantDBHelper.class)
                        .size("n", 3).cells("num1", new double[][]{{2, 0, 1}, {-1, 3, 0.5}, {4, 1, 2}}),
                new Case(degreeResult.class, SaveDegreeResult.class, DegreeDBHelper.class)
                        .size("m", 2).size("N", 3).cells("num1", new double[][]{{1, -2}, {0.5, 3}}),
                new Case(rankResult.class, SaveRankResult.class, RankDBHelper.class)
                        .size("n", 3).size("m", 2).cells("num1", new double[][]{{1, 2}, {2, 4}, {-1.5, 0}}),
                new Case(inverseResult.class, SaveInverseResult.class, InverseDBHelper.class)
                        .size("n", 2).cells("num1", new double[][]{{4, 7}, {2, -6.5}}),
                new Case(gausaResult.class, SaveGausResult.class, GaussDBHelper.class)
                        .size("n", 2).size("m", 3).cells("num1", new double[][]{{1, 1, 3}, {1, -1, 0.5}}),
        };
        for (Case c : cases) {
            String name = c.list.getSimpleName();
            Activity result = Screens.start(new Intent(Screens.app(), c.result).putExtras(c.extras));
            Screens.save(result, "entry");

            Activity list = Robolectric.buildActivity(c.list).setup().get();
            assertTrue(name, Screens.texts(list).contains("entry\n"));
            assertTrue(name, Screens.texts(list).contains(c.shows));
            button(list, R.string.Upload).performClick();
            Intent loaded = shadowOf(list).getNextStartedActivity();
            assertEquals(name, c.result.getName(), loaded.getComponent().getClassName());
            assertEquals(name, extras(c.extras.getExtras()), extras(loaded.getExtras()));
            Screens.start(loaded);

            button(list, R.string.Delete).performClick();
            assertEquals(name, 0, rows(c));
            assertEquals(name, c.list.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The one shown button with the given text. */
    private static Button button(Activity screen, int text) {
        List<Button> found = new ArrayList<>();
        for (Button button : Screens.views(screen.getWindow().getDecorView(), Button.class)) {
            if (screen.getString(text).contentEquals(button.getText())) {
                found.add(button);
            }
        }
        assertEquals(1, found.size());
        return found.get(0);
    }

    /** The extras by key, sorted, as text. */
    private static String extras(Bundle bundle) {
        TreeMap<String, Object> sorted = new TreeMap<>();
        for (String key : bundle.keySet()) {
            sorted.put(key, bundle.get(key));
        }
        return sorted.toString();
    }

    /** The rows left in the operation's "saved" table. */
    private static long rows(Case c) {
        try {
            SQLiteDatabase database = c.db.getConstructor(Context.class).newInstance(Screens.app()).getReadableDatabase();
            return DatabaseUtils.queryNumEntries(database, "saved");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
