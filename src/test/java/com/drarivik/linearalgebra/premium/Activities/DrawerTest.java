/*
 * Checks under Robolectric the navigation drawer shared by the screens. Each menu entry, reached
 * from the screen before it, must open the class at the same index of SCREENS and be the only
 * marked entry there. The rate entry must start an ACTION_VIEW intent for STORE. Back first closes
 * the drawer that is open on the first start, then asks the exit question on each of the first
 * eleven screens, and the negative button keeps the screen open.
 */
package com.drarivik.linearalgebra.premium.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Menu;

import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer of every screen, "rate", and the exit dialog on back. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /** The drawer's entries in menu order: each screen marks its own entry at its index. */
    private static final Class<?>[] SCREENS = {addition.class, substraction.class, multiplicationch.class,
            multiplication.class, inverse.class, determinant.class, transponation.class, degree.class, rank.class,
            matrixEquations.class, gausa.class, HistoryActivity.class, SettingsActivity.class};
    /**
     * Compared exactly with the data string of the rate intent on every screen.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium";

    /**
     * Every screen's layout must hold a NavigationView with id nav_view, or this cast and getMenu
     * fail.
     */
    private static Menu menu(Activity screen) {
        return ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu();
    }

    @Test
    public void everyEntryOpensItsScreenMarkedAndRateOpensTheStorePage() {
        addition start = Screens.launcher();
        assertMarked(start, 0);
        Activity from = start;
        // The index runs 1 to 12 and then wraps to 0 when i is 13. That gives 13 hops, so the last
        // one goes from SettingsActivity back to addition and every entry is reached once from its
        // predecessor.
        for (int i = 1; i <= SCREENS.length; i++) {
            int index = i % SCREENS.length; // ends with addition, reached from settings
            // The item id is taken at position index of the previous screen's menu, so this holds
            // only if the menu order matches SCREENS.
            Activity screen = Screens.drawer(from, menu(from).getItem(index).getItemId());
            assertEquals(SCREENS[index], screen.getClass());
            assertMarked(screen, index);

            ((NavigationView.OnNavigationItemSelectedListener) screen).onNavigationItemSelected(menu(screen).findItem(R.id.rateApp));
            // getNextStartedActivity takes the queued start, which the next lines expect to be the
            // rate intent from this screen.
            Intent rate = shadowOf(screen).getNextStartedActivity();
            assertEquals(screen.getClass().getSimpleName(), Intent.ACTION_VIEW, rate.getAction());
            assertEquals(screen.getClass().getSimpleName(), STORE, rate.getDataString());
            // The next hop is made from this screen's drawer, not the launcher's.
            from = screen;
        }
    }

    /**
     * Exactly one entry, the one at index, may be marked; every other entry must not be.
     */
    private static void assertMarked(Activity screen, int index) {
        Menu menu = menu(screen);
        for (int i = 0; i < menu.size(); i++) {
            // An item counts as marked only when it is both checked and checkable.
            boolean marked = menu.getItem(i).isChecked() && menu.getItem(i).isCheckable();
            assertEquals(screen.getClass().getSimpleName() + " entry " + i, i == index, marked);
        }
    }

    @Test
    public void backOnAnOperationScreenAsksBeforeLeaving() {
        addition start = Screens.launcher();
        // the first start opens the drawer: back closes it first, without asking
        DrawerLayout drawer = start.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        start.onBackPressed();
        ShadowLooper.idleMainLooper();
        // No dialog appeared, so this back press only closed the drawer.
        assertNull(ShadowDialog.getLatestDialog());
        drawer.closeDrawer(GravityCompat.START, false); // as its slide ends, which Robolectric does not draw
        // Covers positions 0 to 10, from addition to gausa; HistoryActivity and SettingsActivity
        // are left out.
        for (int i = 0; i <= 10; i++) {
            Activity screen = i == 0 ? start : Screens.drawer(start, menu(start).getItem(i).getItemId());
            screen.onBackPressed();
            // Runs posted work so the dialog that back shows is actually showing.
            ShadowLooper.idleMainLooper();
            Dialog shown = ShadowDialog.getLatestDialog();
            String name = screen.getClass().getSimpleName();
            assertTrue(name, shown instanceof AlertDialog && shown.isShowing());
            assertTrue(name, Screens.texts(shown.getWindow().getDecorView()).contains(screen.getString(R.string.uiExitQuestion)));
            AlertDialog exit = (AlertDialog) shown;
            assertTrue(name, exit.getButton(DialogInterface.BUTTON_POSITIVE).isShown());
            exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(name, exit.isShowing());
            // Cancelling must leave the screen running, not merely hide the dialog.
            assertFalse(name, screen.isFinishing());
        }
    }
}
