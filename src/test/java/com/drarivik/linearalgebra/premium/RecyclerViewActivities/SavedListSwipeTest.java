package com.drarivik.linearalgebra.premium.RecyclerViewActivities;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarivik.linearalgebra.premium.Activities.addition;
import com.drarivik.linearalgebra.premium.DBHelpers.DegreeDBHelper;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The per-operation saved lists' adapter (root RVAdapter), seen through the degree list. */
@RunWith(RobolectricTestRunner.class)
public class SavedListSwipeTest {

    @Test
    public void swipeDeletesTheSwipedEntryByItsIdAndShowsTheEmptyPanelWhenNoneIsLeft() throws Exception {
        addition start = Screens.launcher();
        Screens.resultForm(1);
        // The result screens work in an AsyncTask: run it at once, its end on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity screen = Screens.drawer(start, R.id.btnstep);
        Screens.select(screen, R.id.spinner, 0);
        Screens.type(screen, R.id.llMain1, "1", "2", "3", "4");
        Screens.click(screen, R.id.btnrozv);
        Activity result = Screens.next(screen);
        save(result, "first");
        save(result, "second");

        shadowOf(screen).clickMenuItem(R.id.upload);
        Activity list = Screens.next(screen);
        RecyclerView rv = list.findViewById(R.id.rv);
        assertEquals("[second, first]", names(rv));

        swipe(rv, 0);
        assertEquals("[first]", names(rv));
        assertEquals("[first]", saved(list));
        assertFalse(Screens.texts(list).contains(list.getString(R.string.YouHaveNoSaved)));

        swipe(rv, 0);
        assertEquals("[]", saved(list));
        assertTrue(Screens.texts(list).contains(list.getString(R.string.YouHaveNoSaved)));
    }

    /** The result screen's menu → the name dialog → OK. */
    private static void save(Activity result, String name) {
        shadowOf(result).clickMenuItem(R.id.save);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_text)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
    }

    /** The names shown on the list's cards, in order. */
    private static String names(RecyclerView rv) {
        layout(rv);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView name = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.name);
            names.append(i == 0 ? "" : ", ").append(name.getText());
        }
        return "[" + names + "]";
    }

    /** Swipes the card at the position to the left, as the list's ItemTouchHelper reports it. */
    private static void swipe(RecyclerView rv, int position) throws Exception {
        layout(rv);
        ItemTouchHelper helper = (ItemTouchHelper) rv.getItemDecorationAt(0);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper))
                .onSwiped(rv.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
        ShadowLooper.idleMainLooper();
    }

    /** The names left in the degree saved table. */
    private static String saved(Activity list) {
        SQLiteDatabase database = new DegreeDBHelper(list).getReadableDatabase();
        Cursor cursor = database.query("saved", new String[]{"name"}, null, null, null, null, "_id");
        StringBuilder names = new StringBuilder();
        while (cursor.moveToNext()) {
            names.append(names.length() == 0 ? "" : ", ").append(cursor.getString(0));
        }
        cursor.close();
        return "[" + names + "]";
    }
}
