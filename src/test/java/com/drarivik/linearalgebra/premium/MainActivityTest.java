/*
 * Two Robolectric tests of MainActivity. The first clicks each operation button on one instance
 * and checks the class of the activity started next. The second clicks two language items in the
 * menu, reads the stored code from the last row of DBHelper's "locale" table, and follows the
 * app's relaunch chain to check that the final screen's title is in that language.
 */
package com.drarivik.linearalgebra.premium;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarivik.linearalgebra.premium.Activities.addition;
import com.drarivik.linearalgebra.premium.Activities.degree;
import com.drarivik.linearalgebra.premium.Activities.determinant;
import com.drarivik.linearalgebra.premium.Activities.gausa;
import com.drarivik.linearalgebra.premium.Activities.inverse;
import com.drarivik.linearalgebra.premium.Activities.multiplication;
import com.drarivik.linearalgebra.premium.Activities.multiplicationch;
import com.drarivik.linearalgebra.premium.Activities.rank;
import com.drarivik.linearalgebra.premium.Activities.substraction;
import com.drarivik.linearalgebra.premium.Activities.transponation;
import com.drarivik.linearalgebra.premium.DBHelpers.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older start screen: a button per operation and a language menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonOpensItsOperationScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // buttons and screens are parallel arrays matched by index, so they must keep the same
        // length and order; the last three buttons all open gausa.
        int[] buttons = {R.id.btnadd, R.id.btnvid, R.id.btnmnojch, R.id.btnmnoj, R.id.btntrans, R.id.btnobern,
                R.id.btndeter, R.id.btnstep, R.id.btnrang, R.id.btng, R.id.btnjg, R.id.btnk};
        Class<?>[] screens = {addition.class, substraction.class, multiplicationch.class, multiplication.class,
                transponation.class, inverse.class, determinant.class, degree.class, rank.class, gausa.class,
                gausa.class, gausa.class};
        for (int i = 0; i < buttons.length; i++) {
            Screens.click(main, buttons[i]);
            assertEquals(screens[i], Screens.next(main).getClass());
        }
    }

    @Test
    public void itsLanguageMenuSwitchesTheApp() {
        Screens.launcher();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // clickMenuItem calls the activity's menu handler for that item, as a tap on the menu
        // would.
        shadowOf(main).clickMenuItem(R.id.Russia);
        assertEquals("ru", storedLocale(main));
        assertEquals("Сложение матриц", relaunched(main).getTitle().toString());

        // Same instance, switched back to "en", which also checks that the second choice is
        // written after the first and read as the latest.
        shadowOf(main).clickMenuItem(R.id.Asashi);
        assertEquals("en", storedLocale(main));
        assertEquals("Matrix addition", relaunched(main).getTitle().toString());
    }

    /** The screen that the app's relaunch ends on (the launcher may relaunch itself once more). */
    private static Activity relaunched(Activity from) {
        Activity screen = Screens.next(from);
        // getNextStartedActivity removes the intent it returns; the loop starts each intent in
        // turn and stops at the first screen that started nothing, so it ends only if the chain
        // stops relaunching.
        for (Intent again; (again = shadowOf(screen).getNextStartedActivity()) != null; ) {
            screen = Screens.start(again);
        }
        return screen;
    }

    private static String storedLocale(Activity main) {
        SQLiteDatabase database = new DBHelper(main).getReadableDatabase();
        Cursor cursor = database.query("locale", null, null, null, null, null, null);
        // The last row the query returns, with no ordering asked for, holds the latest choice; an
        // empty table gives null.
        String locale = cursor.moveToLast() ? cursor.getString(0) : null;
        cursor.close();
        return locale;
    }
}
