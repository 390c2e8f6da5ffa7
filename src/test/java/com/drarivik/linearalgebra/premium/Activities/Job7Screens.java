package com.drarivik.linearalgebra.premium.Activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.inputmethodservice.KeyboardView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;

import com.drarivik.linearalgebra.premium.History.HistoryViewHolderFactory;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.Screens;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of issue 7's tests beyond Screens: the answer of a result screen, the save dialog, the
 * saved lists and the history (cards, open, edit, swipe), and keys of a screen's own keyboard.
 */
final class Job7Screens {
    private Job7Screens() {
    }

    /**
     * The answer block of a result screen: the texts after "Answer:" up to the screen's title,
     * blanks collapsed, a lone minus joined to its number and every number written plainly, so
     * "1.0" reads "1" and a fraction "- 1 over 6" reads "-1 6".
     */
    static String answer(Activity result) {
        String all = Screens.texts(result);
        String tail = all.substring(all.lastIndexOf(result.getString(R.string.Answer)) + result.getString(R.string.Answer).length());
        tail = tail.substring(0, tail.lastIndexOf(result.getString(R.string.Decision)));
        Matcher number = Pattern.compile("-?\\d+(\\.\\d+)?").matcher(tail.replaceAll("-\\s+", "-"));
        StringBuilder shown = new StringBuilder();
        while (number.find()) {
            double value = Double.parseDouble(number.group());
            shown.append(value == Math.rint(value) ? String.valueOf((long) value) : number.group()).append(' ');
        }
        return shown.toString().trim();
    }

    /** No screen was started by the given one. */
    static boolean startedNothing(Activity screen) {
        return shadowOf(screen).getNextStartedActivity() == null;
    }

    /** The result screen's menu "save", a name typed in its dialog, OK. */
    static void save(Activity result, String name) {
        shadowOf(result).clickMenuItem(R.id.save);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_text)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Answers "Yes" to the edit screen's question whether to save the changes. */
    static void saveChanges() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The operation screen's menu item "upload": its list of saved results. */
    static Activity savedList(Activity screen) {
        shadowOf(screen).clickMenuItem(R.id.upload);
        return Screens.next(screen);
    }

    /** The card at a position of a list screen (saved list or history), laid out first. */
    static HistoryViewHolderFactory.ItemViewHolder card(Activity list, int position) {
        RecyclerView.ViewHolder holder = laidOut(list).findViewHolderForAdapterPosition(position);
        assertNotNull("no card at " + position, holder);
        return (HistoryViewHolderFactory.ItemViewHolder) holder;
    }

    /** Clicks a card (open) or its edit icon and starts the screen it asks for. */
    static Activity open(Activity list, int position, boolean edit) {
        HistoryViewHolderFactory.ItemViewHolder card = card(list, position);
        (edit ? card.edit : card.cv).performClick();
        return Screens.next(list);
    }

    /** The names on the cards of a list screen; none once its list has given way to the empty text. */
    static List<String> names(Activity list) {
        List<String> names = new ArrayList<>();
        if (list.findViewById(R.id.rv) == null) {
            return names;
        }
        RecyclerView rv = laidOut(list);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            if (holder instanceof HistoryViewHolderFactory.ItemViewHolder) {
                names.add(((HistoryViewHolderFactory.ItemViewHolder) holder).name.getText().toString());
            }
        }
        return names;
    }

    /** Swipes a card to the left through the ItemTouchHelper that the list attached. */
    static void swipe(Activity list, int position) {
        RecyclerView rv = laidOut(list);
        try {
            for (int i = 0; i < rv.getItemDecorationCount(); i++) {
                if (rv.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                    Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                    callback.setAccessible(true);
                    ((ItemTouchHelper.Callback) callback.get(rv.getItemDecorationAt(i)))
                            .onSwiped(rv.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
                    ShadowLooper.idleMainLooper();
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("the list has no swipe");
    }

    /** Presses keys of the screen's own keyboard, with the given view focused first. */
    static void keys(Activity screen, View focused, int... codes) {
        focused.requestFocus();
        try {
            Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
            listener.setAccessible(true);
            KeyboardView.OnKeyboardActionListener keyboard =
                    (KeyboardView.OnKeyboardActionListener) listener.invoke(screen.findViewById(R.id.keyboardview));
            for (int code : codes) {
                keyboard.onKey(code, new int[]{code});
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    private static RecyclerView laidOut(Activity list) {
        RecyclerView rv = list.findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }
}
