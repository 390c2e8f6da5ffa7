/*
 * Checks the settings screen with Robolectric: the result form chosen there decides which result
 * screen addition opens, the language chosen changes titles, texts and the drawer and is applied
 * again when the launcher starts anew, and the two keyboard switches turn vibration and key sound
 * on or off. Each test moves between screens through the shared Screens helper, going from the
 * launcher through the drawer. Radio buttons are found by the plain numeric ids the settings
 * screen gives them, not by resource ids. The sound test installs a shadow that records sounds in
 * a static list, so the list is cleared at the start of that test.
 */
package com.drarivik.linearalgebra.premium.Activities;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;

import com.drarivik.linearalgebra.premium.DecimalResults.additionResult;
import com.drarivik.linearalgebra.premium.FractionResults.FractionAddition;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.Screens;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionAddition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: the result form other screens use, the language of the texts shown, the keyboard's vibration and sound. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /** Radio button ids the settings screen gives: 1..3 result forms, 4..6 en, es, ru. */
    private static final int DECIMAL = 1, ENGLISH = 4, SPANISH = 5, RUSSIAN = 6;

    @Test
    public void resultFormChosenIsUsedByScreensAfterwards() {
        Activity from = Screens.launcher();
        Class<?>[] results = {additionResult.class, FractionAddition.class, WithoutSolutionAddition.class};
        // Forms go in the order 2, 3, 1, so every pass after the first picks a form different from
        // the one the previous pass saved.
        for (int form : new int[]{2, 3, 1}) {
            Activity settings = Screens.drawer(from, R.id.settings);
            Screens.click(settings, form);
            // Exactly one of radios 1 to 3 is checked, and it is the one clicked. For form 3,
            // radios 1 and 2 read false and radio 3 reads true.
            for (int id = DECIMAL; id <= 3; id++) {
                assertEquals("form " + form + " radio " + id, id == form, ((RadioButton) settings.findViewById(id)).isChecked());
            }
            // Addition is opened from the settings screen, so it reads the form saved a moment
            // ago.
            Activity screen = Screens.drawer(settings, R.id.btnadd);
            Screens.select(screen, R.id.spinner, 0);
            Screens.select(screen, R.id.spinner1, 0);
            // Position 0 of both size spinners takes four cells per matrix, as typed here and for
            // B below.
            Screens.type(screen, R.id.llMain1, "1", "1/2", "-3", "4");
            Screens.type(screen, R.id.llMain2, "2", "1/2", "1", "0");
            Screens.click(screen, R.id.btnrozv);
            // results is indexed by form - 1, so form 2 expects FractionAddition and form 1
            // expects additionResult.
            assertEquals(results[form - 1], Screens.next(screen).getClass());
            // kept: the settings screen shows the chosen form when opened again
            assertTrue(((RadioButton) Screens.drawer(screen, R.id.settings).findViewById(form)).isChecked());
            // The next pass opens settings from this addition screen rather than from the
            // launcher.
            from = screen;
        }
    }

    @Test
    public void languageChangesTheTextsShownAndIsKeptAcrossStarts() {
        addition start = Screens.launcher();
        Activity settings = Screens.drawer(start, R.id.settings);
        assertEquals("Settings", settings.getTitle().toString());
        assertTrue(((RadioButton) settings.findViewById(ENGLISH)).isChecked());

        // Picking a language starts a fresh settings screen, which Screens.next returns. The old
        // screen is not checked again.
        Screens.click(settings, SPANISH);
        Activity es = Screens.next(settings);
        assertEquals("Ajustes", es.getTitle().toString());
        assertTrue(Screens.texts(es).contains("Fracciones decimales"));
        assertTrue(((RadioButton) es.findViewById(SPANISH)).isChecked());
        // The drawer's first menu item is read as well, so the navigation menu must also be built
        // in the new language.
        assertEquals("Suma de matrices", ((NavigationView) es.findViewById(R.id.nav_view)).getMenu().getItem(0).getTitle().toString());
        assertEquals("Suma de matrices", Screens.drawer(es, R.id.btnadd).getTitle().toString());

        Screens.click(es, RUSSIAN);
        Activity ru = Screens.next(es);
        assertEquals("Настройки", ru.getTitle().toString());
        assertTrue(Screens.texts(ru).contains("Десятичные дроби"));

        // a new start of the app, in the device's English: the launcher applies the saved language
        RuntimeEnvironment.setQualifiers("en-rUS");
        Locale.setDefault(Locale.US);
        // A launcher built directly, as on a new app start. It starts another addition screen with
        // the saved language, which Screens.next picks up below.
        addition again = Robolectric.buildActivity(addition.class).setup().get();
        Activity relaunched = Screens.next(again);
        assertEquals(addition.class, relaunched.getClass());
        assertEquals("Сложение матриц", relaunched.getTitle().toString());
        assertTrue(Screens.texts(relaunched).contains("Строки"));

        Activity back = Screens.drawer(relaunched, R.id.settings);
        assertTrue(((RadioButton) back.findViewById(RUSSIAN)).isChecked());
        // Switching back to English leaves English checked, as the next test expects from a fresh
        // settings screen.
        Screens.click(back, ENGLISH);
        Activity en = Screens.next(back);
        assertEquals("Settings", en.getTitle().toString());
        assertTrue(Screens.texts(en).contains("Decimal fractions"));
    }

    /** Records the key sounds played, which Robolectric's own shadow does not. */
    @Implements(AudioManager.class)
    public static class SoundRecorder extends ShadowAudioManager {
        /**
         * Static, so the shadow instance Robolectric creates and the test share one list. The list
         * outlives a single test, so the test clears it first.
         */
        static final List<Integer> played = new ArrayList<>();

        @Implementation
        protected void playSoundEffect(int effectType) {
            // Only records the effect type. Nothing is played.
            played.add(effectType);
        }
    }

    @Test
    @Config(shadows = SoundRecorder.class)
    public void keyboardVibratesAndSoundsOnlyWhenSwitchedOn() {
        SoundRecorder.played.clear();
        Activity from = Screens.launcher();
        Vibrator vibrator = (Vibrator) Screens.app().getSystemService(Context.VIBRATOR_SERVICE);
        // The off pass runs first, so both switches still read unchecked in the on pass before
        // they are set.
        for (boolean on : new boolean[]{false, true}) {
            Activity settings = Screens.drawer(from, R.id.settings);
            List<Switch> switches = Screens.views(settings.findViewById(R.id.llMain), Switch.class);
            assertEquals(2, switches.size());
            assertFalse(switches.get(0).isChecked() || switches.get(1).isChecked());
            if (on) {
                switches.get(0).setChecked(true); // vibration
                switches.get(1).setChecked(true); // sound
                // a turn of the screen keeps the language shown, whatever the switches
                Activity turned = Robolectric.buildActivity(SettingsActivity.class).setup().recreate().get();
                assertTrue(((RadioButton) turned.findViewById(ENGLISH)).isChecked());
                assertFalse(((RadioButton) turned.findViewById(RUSSIAN)).isChecked());
            }
            Activity screen = Screens.drawer(settings, R.id.btnadd);
            EditText cell = Screens.cells(screen, R.id.llMain1).get(0);
            Screens.keys(screen, cell, '7');
            assertEquals("7", cell.getText().toString());
            assertEquals(on, shadowOf(vibrator).isVibrating());
            // 50 ms when vibration is on. 0 when the vibrator was never started.
            assertEquals(on ? 50 : 0, shadowOf(vibrator).getMilliseconds());
            // One key press gives one recorded sound when on and none when off.
            assertEquals(on ? 1 : 0, SoundRecorder.played.size());
            from = screen;
            if (on) {
                assertEquals(AudioManager.FX_KEYPRESS_STANDARD, (int) SoundRecorder.played.get(0));
                // set back off, the next keyboard is silent again
                Activity off = Screens.drawer(screen, R.id.settings);
                List<Switch> again = Screens.views(off.findViewById(R.id.llMain), Switch.class);
                assertTrue(again.get(0).isChecked() && again.get(1).isChecked());
                again.get(0).setChecked(false);
                again.get(1).setChecked(false);
                Activity quiet = Screens.drawer(off, R.id.btnadd);
                Screens.keys(quiet, Screens.cells(quiet, R.id.llMain1).get(0), '7');
                // Still 1 after pressing '7' again with both switches off, so the second keyboard
                // played nothing.
                assertEquals(1, SoundRecorder.played.size());
            }
        }
    }
}
