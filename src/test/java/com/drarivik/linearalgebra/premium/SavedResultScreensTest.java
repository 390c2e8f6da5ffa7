package com.drarivik.linearalgebra.premium;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivity;
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivityDegree;
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivityDeterminant;
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivityGausa;
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivityInverse;
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivityMultiplication;
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivityMultiplicationCh;
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivityRank;
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivitySubtruction;
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivityTransponation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older saved-result screens (root Save*Result): each lists what the operation's current
 * result screen saved, Load starts the decimal result screen with the saved cells, Delete removes
 * the row. The same entries opened from the current saved lists go to the edit screens (Edits.*).
 */
@RunWith(RobolectricTestRunner.class)
public class SavedResultScreensTest {

    /** One operation: the result screen that saves, its extras, its saved list and its database. */
    private static final class Case {
        final Class<? extends Activity> result, list;
        final Intent extras = new Intent();
        final Class<? extends SQLiteOpenHelper> db;
        /** The current version's saved list of the operation, whose cards open its edit screen. */
        Class<? extends Activity> edits;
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

        Case edits(Class<? extends Activity> edits) {
            this.edits = edits;
            return this;
        }

        Case cells(String key, double[][] cells) {
            Screens.putCells(extras, key, cells, false);
            return this;
        }
    }

    /**
     * Each result screen saves its input as it is started by its operation screen; decimals and
     * negative cells check the saved [numerator,denominator,sign] are read back right.
     */
    private static Case[] cases() {
        return new Case[]{
                new Case(additionResult.class, SaveAdditionResult.class, DBHelper.class).size("n", 2).size("m", 3).edits(RecyclerViewActivity.class)
                        .cells("num1", new double[][]{{1, -2, 0.5}, {4, 0, -1.25}}).cells("num2", new double[][]{{7, 8, -9}, {2.5, 1, 3}}),
                new Case(substractionResult.class, SaveSubtractionResult.class, SubtructionDBHelper.class).size("n", 2).size("m", 2)
                        .edits(RecyclerViewActivitySubtruction.class)
                        .cells("num1", new double[][]{{1, 2.5}, {-3, 4}}).cells("num2", new double[][]{{-0.5, 6}, {7, 0}}),
                new Case(multiplicationchResult.class, SaveMultiplicationchResult.class, MultiplicationchDBHelper.class)
                        .edits(RecyclerViewActivityMultiplicationCh.class)
                        .size("n", 2).size("m", 3).k(-1.5).cells("num1", new double[][]{{1, 2, 3}, {-4, 0.25, 6}}),
                new Case(multiplicationResult.class, SaveMultiplicationResult.class, MultiplicationDBHelper.class)
                        .edits(RecyclerViewActivityMultiplication.class).size("n", 2).size("m", 3).size("k", 2)
                        .cells("num1", new double[][]{{1, 2, 3}, {4, -5, 6}}).cells("num2", new double[][]{{0.5, 1}, {-2, 3}, {4, 5}}),
                new Case(transponationResult.class, SaveTransponationResult.class, TransponationDBHelper.class)
                        .edits(RecyclerViewActivityTransponation.class)
                        .size("n", 2).size("m", 3).cells("num1", new double[][]{{1, -2, 3}, {4.5, 5, 6}}),
                new Case(determinantResult.class, SaveDeterminantResult.class, DeterminantDBHelper.class)
                        .edits(RecyclerViewActivityDeterminant.class)
                        .size("n", 3).cells("num1", new double[][]{{2, 0, 1}, {-1, 3, 0.5}, {4, 1, 2}}),
                new Case(degreeResult.class, SaveDegreeResult.class, DegreeDBHelper.class)
                        .edits(RecyclerViewActivityDegree.class)
                        .size("m", 2).size("N", 3).cells("num1", new double[][]{{1, -2}, {0.5, 3}}),
                new Case(rankResult.class, SaveRankResult.class, RankDBHelper.class)
                        .edits(RecyclerViewActivityRank.class)
                        .size("n", 3).size("m", 2).cells("num1", new double[][]{{1, 2}, {2, 4}, {-1.5, 0}}),
                new Case(inverseResult.class, SaveInverseResult.class, InverseDBHelper.class)
                        .edits(RecyclerViewActivityInverse.class)
                        .size("n", 2).cells("num1", new double[][]{{4, 7}, {2, -6.5}}),
                new Case(gausaResult.class, SaveGausResult.class, GaussDBHelper.class)
                        .edits(RecyclerViewActivityGausa.class)
                        .size("n", 2).size("m", 3).cells("num1", new double[][]{{1, 1, 3}, {1, -1, 0.5}}),
        };
    }

    @Before
    public void setUp() {
        Screens.launcher();
        Screens.resultForm(1);
        Screens.runTasksAtOnce();
    }

    @Test
    public void loadStartsTheResultScreenWithTheSavedCellsAndDeleteRemovesTheRow() {
        for (Case c : cases()) {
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

    @Test
    public void anUnchangedEntryIsSolvedWithoutAskingToSave() {
        // The edit screen gets each cell as numerator, denominator and sign: -2, 0.5 or k = -1.5
        // come back as the values shown, so "=" on the entry as loaded opens the result at once.
        List<String> asked = new ArrayList<>();
        for (Case c : cases()) {
            Activity edit = edit(c, "entry");
            Screens.click(edit, R.id.btnrozv);
            if (Screens.startedNothing(edit)) {
                asked.add(c.edits.getSimpleName());
            }
        }
        assertEquals(Collections.emptyList(), asked);
    }

    @Test
    public void aCellBelowOneThousandthIsSolvedAndSavedFromTheEditScreen() {
        // 0.0005 in the first cell is solved and saved as a fraction of that value (5/10000), in
        // the decimal and the fraction form.
        List<String> failed = new ArrayList<>();
        for (int form = 1; form <= 2; form++) {
            Screens.resultForm(form);
            for (Case c : cases()) {
                if (!savesTyped(c, "entry" + form, R.id.llMain1, "A1")) {
                    failed.add(form + " " + c.edits.getSimpleName() + " " + saved(c, "entry" + form));
                }
            }
        }
        // So is k of the scaling.
        Screens.resultForm(1);
        Case scaling = new Case(multiplicationchResult.class, SaveMultiplicationchResult.class, MultiplicationchDBHelper.class)
                .edits(RecyclerViewActivityMultiplicationCh.class).size("n", 2).size("m", 2).k(2)
                .cells("num1", new double[][]{{1, 2}, {3, 4}});
        if (!savesTyped(scaling, "k", R.id.llch, "k")) {
            failed.add("k " + saved(scaling, "k"));
        }
        assertEquals(Collections.emptyList(), failed);
    }

    @Test
    public void anEntrySavedWhileTheListWasEmptyIsListedOnReturn() {
        // The list opened on an empty table shows its placeholder; on return the entry saved
        // meanwhile is listed instead. These lists reload on return rather than recreate.
        List<Class<?>> reloading = Arrays.asList(RecyclerViewActivity.class, RecyclerViewActivitySubtruction.class,
                RecyclerViewActivityMultiplicationCh.class, RecyclerViewActivityTransponation.class, RecyclerViewActivityRank.class);
        for (Case c : cases()) {
            if (!reloading.contains(c.edits)) {
                continue;
            }
            ActivityController<? extends Activity> list = Robolectric.buildActivity(c.edits).setup().pause().stop();
            Screens.save(Screens.start(new Intent(Screens.app(), c.result).putExtras(c.extras)), "entry");
            list.restart().start().resume();
            assertEquals(c.edits.getSimpleName(), Collections.singletonList("entry"), Screens.names(list.get()));
        }
    }

    /**
     * Opens the entry's edit screen, types 0.0005 into the first cell under the container, "=" and
     * "Yes": whether a result screen opened and the saved cell under the key holds 0.0005.
     */
    private static boolean savesTyped(Case c, String name, int container, String key) {
        Activity edit = edit(c, name);
        Screens.cells(edit, container).get(0).setText("0.0005");
        Screens.click(edit, R.id.btnrozv);
        if (!Screens.startedNothing(edit)) {
            return false;
        }
        Screens.saveChanges();
        if (Screens.startedNothing(edit)) {
            return false;
        }
        try {
            JSONArray cell = new JSONObject(saved(c, name)).getJSONArray(key);
            return cell.getDouble(0) / cell.getDouble(1) * cell.getDouble(2) == 0.0005;
        } catch (JSONException e) {
            return false;
        }
    }

    @Test
    public void aCellThatCannotBeSavedAsAFractionKeepsTheSavedEntry() {
        // The decimal form solves "1.5/2", but the saved form has no fraction for it; "Yes" must
        // leave the saved entry in place.
        List<String> lost = new ArrayList<>();
        for (Case c : cases()) {
            Activity edit = edit(c, "entry");
            Screens.type(edit, R.id.llMain1, "1.5/2");
            Screens.click(edit, R.id.btnrozv);
            Screens.saveChanges();
            if (rows(c) != 1) {
                lost.add(c.edits.getSimpleName());
            }
        }
        assertEquals(Collections.emptyList(), lost);
    }

    @Test
    public void aSwapAndAResizeKeepThePositiveFractionsOfTheEntry() {
        // A = [-1/2 1; 2 3], B = [1/4 1; 1 1]: after the swap and a resize the entry is shown
        // again as loaded, so B's first cell is 1/4 again, not -1/4.
        Case[] cases = {
                new Case(additionResult.class, SaveAdditionResult.class, DBHelper.class).edits(RecyclerViewActivity.class),
                new Case(substractionResult.class, SaveSubtractionResult.class, SubtructionDBHelper.class)
                        .edits(RecyclerViewActivitySubtruction.class),
        };
        for (Case c : cases) {
            c.size("n", 2).size("m", 2).cells("num1", new double[][]{{-0.5, 1}, {2, 3}}).cells("num2", new double[][]{{0.25, 1}, {1, 1}});
            Activity edit = edit(c, "entry");
            Screens.click(edit, R.id.imChange);
            Screens.select(edit, R.id.spinner, 1);
            Screens.select(edit, R.id.spinner, 0);
            Screens.click(edit, R.id.btnrozv);
            Intent result = shadowOf(edit).getNextStartedActivity();
            assertTrue(c.edits.getSimpleName(), result != null);
            assertEquals(c.edits.getSimpleName(), 0.25, result.getDoubleExtra("num200", 0), 0);
        }
    }

    /**
     * Saves the case's input under the name from its result screen and opens the edit screen from
     * the entry's card in the operation's saved list.
     */
    private static Activity edit(Case c, String name) {
        Screens.save(Screens.start(new Intent(Screens.app(), c.result).putExtras(c.extras)), name);
        Activity list = Robolectric.buildActivity(c.edits).setup().get();
        return Screens.open(list, Screens.names(list).indexOf(name), true);
    }

    /** The "num" texts of the saved rows with the name. */
    private static String saved(Case c, String name) {
        Cursor cursor = database(c).query("saved", new String[]{"num"}, "name = ?", new String[]{name}, null, null, null);
        StringBuilder saved = new StringBuilder();
        while (cursor.moveToNext()) {
            saved.append(cursor.getString(0));
        }
        cursor.close();
        return saved.toString();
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
        return DatabaseUtils.queryNumEntries(database(c), "saved");
    }

    private static SQLiteDatabase database(Case c) {
        try {
            return c.db.getConstructor(Context.class).newInstance(Screens.app()).getReadableDatabase();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
