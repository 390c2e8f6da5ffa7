package com.drarivik.linearalgebra.premium;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarivik.linearalgebra.premium.Activities.addition;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app's screens in tests as a user would: drawer, spinners, cells, buttons. */
public final class Screens {
    private Screens() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Sets the result form that screens read when they are created: 1 decimals, 2 fractions, 3
     * answer only. Call it after {@link #launcher()}, whose first start writes the defaults.
     */
    public static void resultForm(int form) {
        app().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("result", form).commit();
    }

    /** Starts the launcher, as the app's first start does, and forgets what it started itself. */
    public static addition launcher() {
        addition start = Robolectric.buildActivity(addition.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return start;
    }

    /** Picks a drawer entry on a screen and starts the screen it opens. */
    public static Activity drawer(Activity from, int itemId) {
        NavigationView nav = from.findViewById(R.id.nav_view);
        ((NavigationView.OnNavigationItemSelectedListener) from).onNavigationItemSelected(nav.getMenu().findItem(itemId));
        return next(from);
    }

    /** Starts the activity that the given one asked for last, with its intent. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return start(intent);
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void select(Activity screen, int spinnerId, int position) {
        Spinner spinner = screen.findViewById(spinnerId);
        spinner.setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    public static void click(Activity screen, int viewId) {
        screen.findViewById(viewId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The shown plain cells under a view, in layout order (a fraction cell gives its three fields). */
    public static List<EditText> cells(Activity screen, int containerId) {
        List<EditText> found = new ArrayList<>();
        collect(screen.findViewById(containerId), EditText.class, found);
        return found;
    }

    /** Types the values into the cells under a view, in order. */
    public static void type(Activity screen, int containerId, String... values) {
        List<EditText> cells = cells(screen, containerId);
        for (int i = 0; i < values.length; i++) {
            cells.get(i).setText(values[i]);
        }
    }

    /** Every text shown under the screen's window, joined by new lines. */
    public static String texts(Activity screen) {
        List<TextView> views = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), TextView.class, views);
        StringBuilder all = new StringBuilder();
        for (TextView view : views) {
            all.append(view.getText()).append('\n');
        }
        return all.toString();
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
