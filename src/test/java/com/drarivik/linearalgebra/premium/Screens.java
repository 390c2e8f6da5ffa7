package com.drarivik.linearalgebra.premium;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarivik.linearalgebra.premium.Activities.addition;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.History.HistoryViewHolderFactory.ItemViewHolder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app's screens in tests as a user would: drawer, spinners, cells, buttons, the
 * screens' own keyboards, the save dialog, the saved lists and the history.
 */
public final class Screens {
    /** The keyboards' key that turns the focused cell into a fraction cell (sign, numerator, denominator). */
    public static final int FRACTION_KEY = 7000;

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

    /** Runs the AsyncTasks that result screens start at once; their ends wait on the main looper. */
    public static void runTasksAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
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
        return views(screen.findViewById(containerId), EditText.class);
    }

    /** Types the values into the cells under a view, in order. */
    public static void type(Activity screen, int containerId, String... values) {
        List<EditText> cells = cells(screen, containerId);
        for (int i = 0; i < values.length; i++) {
            cells.get(i).setText(values[i]);
        }
    }

    /** The texts in the cells under a view, in order. */
    public static List<String> typed(Activity screen, int containerId) {
        List<String> texts = new ArrayList<>();
        for (EditText cell : cells(screen, containerId)) {
            texts.add(cell.getText().toString());
        }
        return texts;
    }

    /** Presses keys of the screen's own keyboard, with the given view focused first. */
    public static void keys(Activity screen, View focused, int... codes) {
        focused.requestFocus();
        KeyboardView.OnKeyboardActionListener keyboard =
                ReflectionHelpers.callInstanceMethod(screen.findViewById(R.id.keyboardview), "getOnKeyboardActionListener");
        for (int code : codes) {
            keyboard.onKey(code, new int[]{code});
        }
        ShadowLooper.idleMainLooper();
    }

    /** No screen was started by the given one. */
    public static boolean startedNothing(Activity screen) {
        return shadowOf(screen).getNextStartedActivity() == null;
    }

    /** Presses "=" and checks that the screen refuses with the message and starts nothing. */
    public static void assertRefused(Activity screen, int message) {
        ShadowToast.reset();
        click(screen, R.id.btnrozv);
        assertEquals(app().getString(message), ShadowToast.getTextOfLatestToast());
        assertTrue("a screen was started", startedNothing(screen));
    }

    /**
     * Puts a matrix into an intent as the operation screens send it, under key + row + column: a
     * decimal, or for the fraction forms a whole FractionObject.
     */
    public static Intent putCells(Intent intent, String key, double[][] cells, boolean fractions) {
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                double value = cells[i][j];
                if (fractions) {
                    intent.putExtra(key + i + j, new FractionObject(Math.abs(value), 1, value < 0 ? -1 : 1));
                } else {
                    intent.putExtra(key + i + j, value);
                }
            }
        }
        return intent;
    }

    /** The result screen's menu "save", a name typed in its dialog, OK. */
    public static void save(Activity result, String name) {
        shadowOf(result).clickMenuItem(R.id.save);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_text)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Answers "Yes" to the edit screen's question whether to save the changes. */
    public static void saveChanges() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The operation screen's menu item "upload": its list of saved results. */
    public static Activity savedList(Activity screen) {
        shadowOf(screen).clickMenuItem(R.id.upload);
        return next(screen);
    }

    /** The list of a list screen (saved list or history), laid out so that its cards in view are bound. */
    public static RecyclerView list(Activity screen) {
        return layout((RecyclerView) screen.findViewById(R.id.rv));
    }

    /** Measures and lays out a list in a phone's window, as a frame drawn after a change would. */
    public static RecyclerView layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    /** The card at a position of a list screen, laid out first. */
    public static ItemViewHolder card(Activity list, int position) {
        RecyclerView.ViewHolder holder = list(list).findViewHolderForAdapterPosition(position);
        assertNotNull("no card at " + position, holder);
        return (ItemViewHolder) holder;
    }

    /** Clicks a card (open) or its edit icon and starts the screen it asks for. */
    public static Activity open(Activity list, int position, boolean edit) {
        ItemViewHolder card = card(list, position);
        (edit ? card.edit : card.cv).performClick();
        return next(list);
    }

    /** The names on the cards of a list screen; none once its list has given way to the empty text. */
    public static List<String> names(Activity list) {
        List<String> names = new ArrayList<>();
        if (list.findViewById(R.id.rv) == null) {
            return names;
        }
        RecyclerView rv = list(list);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            if (holder instanceof ItemViewHolder) {
                names.add(((ItemViewHolder) holder).name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Swipes a card (ItemTouchHelper.LEFT or RIGHT) as the ItemTouchHelper that the list attached
     * reports it once the finger lifts, then lays the list out again.
     */
    public static void swipe(Activity list, int position, int direction) {
        RecyclerView rv = list(list);
        for (int i = 0; i < rv.getItemDecorationCount(); i++) {
            if (rv.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                ItemTouchHelper.Callback callback = ReflectionHelpers.getField(rv.getItemDecorationAt(i), "mCallback");
                callback.onSwiped(rv.findViewHolderForAdapterPosition(position), direction);
                ShadowLooper.idleMainLooper();
                layout(rv);
                return;
            }
        }
        throw new AssertionError("the list has no swipe");
    }

    /** The answer of a result screen: its texts after the last "Answer:" up to "Solution", blanks squeezed. */
    public static String answer(Activity result) {
        String shown = texts(result).replaceAll("\\s+", " ");
        int from = shown.lastIndexOf(result.getString(R.string.Answer));
        assertTrue("no answer shown", from >= 0);
        int to = shown.indexOf(" " + result.getString(R.string.Decision), from);
        return shown.substring(from + result.getString(R.string.Answer).length(), to).trim();
    }

    /**
     * The numbers of a result screen's answer, each written plainly: "1.0" reads "1" and a fraction
     * "- 1 over 6" reads "-1 6".
     */
    public static String answerNumbers(Activity result) {
        Matcher number = Pattern.compile("-?\\d+(\\.\\d+)?").matcher(answer(result).replaceAll("-\\s+", "-"));
        StringBuilder shown = new StringBuilder();
        while (number.find()) {
            double value = Double.parseDouble(number.group());
            shown.append(value == Math.rint(value) ? String.valueOf((long) value) : number.group()).append(' ');
        }
        return shown.toString().trim();
    }

    /** Every text shown under the screen's window, joined by new lines. */
    public static String texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /** Every text shown under a view, joined by new lines. */
    public static String texts(View view) {
        StringBuilder all = new StringBuilder();
        for (TextView text : views(view, TextView.class)) {
            all.append(text.getText()).append('\n');
        }
        return all.toString();
    }

    /** The shown views of a type under a view, the view itself included, in layout order. */
    public static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(view, type, found);
        return found;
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
