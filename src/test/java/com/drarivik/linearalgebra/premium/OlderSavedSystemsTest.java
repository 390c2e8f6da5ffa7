package com.drarivik.linearalgebra.premium;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.drarivik.linearalgebra.premium.DecimalResults.krameraResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older list of saved Cramer systems: open, edit and recompute, delete by swipe. */
@RunWith(RobolectricTestRunner.class)
public class OlderSavedSystemsTest {

    @Test
    public void savedCramerSystemOpensEditsAndIsDeletedBySwipe() {
        Screens.launcher();
        Screens.runTasksAtOnce();
        // x + y = 3, x - y = 1, saved as the older version saved it: a "saved" row and its cells.
        SQLiteDatabase database = new CramerDBHelper(Screens.app()).getWritableDatabase();
        new InitializationBaseDateOneMatrix().inputDataBase(2, 3, new double[][]{{1, 1, 3}, {1, -1, 1}}, "sys", 1, database);

        Activity list = Robolectric.buildActivity(RecyclerViewActivityCramer.class).setup().get();
        RVAdapterCramer.PersonViewHolder card = (RVAdapterCramer.PersonViewHolder) Screens.list(list).findViewHolderForAdapterPosition(0);
        assertTrue(Screens.texts(list).contains("sys"));

        card.cv.performClick();
        Activity result = Screens.next(list);
        assertEquals(krameraResult.class, result.getClass());
        assertTrue(Screens.texts(result).contains("Answer:\nx1 = 2\nx2 = 1\n"));

        card.edit.performClick();
        Activity edit = Screens.next(list);
        assertEquals(EditCramer.class, edit.getClass());
        Screens.type(edit, R.id.llMain1, "1", "1", "5");
        Screens.click(edit, R.id.btnrozv);
        Screens.saveChanges();
        Activity recomputed = Screens.next(edit);
        assertTrue(Screens.texts(recomputed).contains("Answer:\nx1 = 3\nx2 = 2\n"));
        assertEquals("[1.0, 1.0, 5.0, 1.0, -1.0, 1.0]", cells(database));
        // Back on the edit screen, the system as first loaded differs from the saved one, so "="
        // asks again and the old system can be saved back.
        Screens.type(edit, R.id.llMain1, "1", "1", "3");
        Screens.click(edit, R.id.btnrozv);
        assertTrue(Screens.startedNothing(edit));
        Screens.saveChanges();
        assertEquals("[1.0, 1.0, 3.0, 1.0, -1.0, 1.0]", cells(database));

        Screens.swipe(list, 0, ItemTouchHelper.LEFT);
        assertEquals("[]", cells(database));
        assertTrue(Screens.texts(list).contains(list.getString(R.string.YouHaveNoSaved)));
    }

    /** The stored cells of the saved systems, in order. */
    private static String cells(SQLiteDatabase database) {
        Cursor cursor = database.query("num1", new String[]{"num1"}, null, null, null, null, "_id, _idvalues");
        StringBuilder cells = new StringBuilder();
        while (cursor.moveToNext()) {
            cells.append(cells.length() == 0 ? "" : ", ").append(cursor.getDouble(0));
        }
        cursor.close();
        return "[" + cells + "]";
    }
}
