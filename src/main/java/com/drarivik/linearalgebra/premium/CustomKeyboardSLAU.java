/*
 * Drives an in-app KeyboardView that replaces the system keyboard for a grid of EditText cells
 * holding one or two matrices. The host activity builds it from a view id and a keyboard layout,
 * calls registerEditText for each cell, and sets editTexts, editTexts1, n, m and numberMatrix so
 * the bulk keys know the grid size. Focus, click and touch on a registered cell show the keyboard,
 * and touches and swipe keys label btnrozv with the cell's equation and variable digits. Each key
 * press goes to onKey, which edits the focused cell, fills or clears whole matrices, or moves
 * focus. Sound and vibration follow two stored preference ints read once at construction.
 */
package com.drarivik.linearalgebra.premium;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Build;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

@SuppressLint("ClickableViewAccessibility")
class CustomKeyboardSLAU {
    private Activity mHostActivity;
    /**
     * Cells of the first matrix, indexed [row][column]; the bulk keys touch only rows below n and
     * columns below m.
     */
    EditText[][] editTexts;
    /**
     * Cells of the second matrix, read only when numberMatrix is 2.
     */
    EditText[][] editTexts1;
    /**
     * Row and column counts; both default to 0, which leaves every fill and clear loop doing
     * nothing until the host sets them.
     */
    int n;
    int m;
    /**
     * Any value other than 2 makes the second-matrix keys show a notApplicable toast instead of
     * acting.
     */
    int numberMatrix = 1;
    SharedPreferences settings;
    public static final String APP_SETTINGS = "settings";
    public static final String APP_KEYBOARD_VIBRO = "vibro";
    public static final String APP_KEYBOARD_SOUND = "sound";
    /**
     * Feedback is on only when the stored value is exactly 1; these copies are not reloaded after
     * construction.
     */
    int vibro = 0;
    int sound = 0;
    /**
     * Shows "=" after the cancel key and the focused cell's equation/variable label while cells
     * are being edited.
     */
    Button btnrozv;
    /**
     * Visible whenever the keyboard is hidden and gone whenever it is shown.
     */
    LinearLayout llHidden;
    @SuppressLint("ClickableViewAccessibility")
    private KeyboardView mKeyboardView;

    /**
     * Expects the host layout to contain viewid, llHidden and btnrozv; key preview popups are
     * turned off.
     */
    public CustomKeyboardSLAU(Activity host, int viewid, int layoutid) {
        mHostActivity = host;
        mKeyboardView = (KeyboardView) mHostActivity.findViewById(viewid);
        mKeyboardView.setKeyboard(new Keyboard(mHostActivity, layoutid));
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
        llHidden = (LinearLayout) mHostActivity.findViewById(R.id.llHidden);
        btnrozv = (Button) mHostActivity.findViewById(R.id.btnrozv);
        settings = mHostActivity.getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        vibro = settings.getInt(APP_KEYBOARD_VIBRO, 0);
        sound = settings.getInt(APP_KEYBOARD_SOUND, 0);
        // Keeps the system soft keyboard hidden for this window so only the custom keyboard
        // appears.
        mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Picks a sound by key code: 32 (space), KEYCODE_DELETE, and KEYCODE_DONE or 10 (newline) get
     * their own effects, any other code the standard one; every branch vibrates 50 ms when vibro
     * is 1.
     */
    public void playClick(int keyCode) {
        AudioManager am = (AudioManager) mHostActivity.getSystemService(Context.AUDIO_SERVICE);
        Vibrator v = (Vibrator) mHostActivity.getSystemService(Context.VIBRATOR_SERVICE);
        switch (keyCode) {
            case 32:
                if (sound == 1) {
                    am.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
                }
                if (vibro == 1) {
                    v.vibrate(50);
                }
                break;
            case Keyboard.KEYCODE_DELETE:
                if (sound == 1) {
                    am.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
                }
                if (vibro == 1) {
                    v.vibrate(50);
                }
                break;
            case Keyboard.KEYCODE_DONE:
            case 10:
                if (sound == 1) {
                    am.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
                }
                if (vibro == 1) {
                    v.vibrate(50);
                }
                break;
            default:
                if (sound == 1) {
                    am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
                }
                if (vibro == 1) {
                    v.vibrate(50);
                }
        }
    }

    /**
     * -3 and -5 equal the framework's cancel and delete key codes; the other values are specific
     * to the keyboard layout.
     */
    private KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
        public static final int CodeCancel = -3;
        public static final int CodeDelete = -5;
        public static final int CLEAR_A = 1000;
        public static final int CLEAR_B = 2000;
        public static final int E_A = 3000;
        public static final int Z_A = 4000;
        public static final int E_B = 5000;
        public static final int Z_B = 6000;
        public static final int CodeLeft = 55002;
        public static final int CodeRight = 55003;
        public static final int CodeAllLeft = 55001;
        public static final int CodeAllRight = 55004;
        public static final int CodeNext = 55005;
        public static final int CodePrev = 55000;
        public static final int CodeClear = 55006;
        public static final int CodeSwipeLeft = 55010;
        public static final int CodeSwipeDown = 55011;
        public static final int CodeSwipeRight = 55012;
        public static final int CodeSwipeUp = 55013;

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Feedback plays before the focus check, so a press is heard even when it changes
            // nothing.
            playClick(primaryCode);
            btnrozv = (Button) mHostActivity.findViewById(R.id.btnrozv);
            View focusCurrent = mHostActivity.getWindow().getCurrentFocus();
            // Only a view whose class is exactly EditText is edited; no focus or any other view
            // class ends the call.
            if (focusCurrent == null || focusCurrent.getClass() != EditText.class)
                return;
            EditText edittext = (EditText) focusCurrent;
            Editable editable = edittext.getText();
            // Cursor or selection start; every edit and cursor move works from this position.
            int start = edittext.getSelectionStart();
            if (primaryCode == CodeCancel) {
                btnrozv.setText("=");
                hideCustomKeyboard();
            } else if (primaryCode == CLEAR_A) {
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        editTexts[i][j].setText("");
                    }
                }
            } else if (primaryCode == CLEAR_B) {
                if (numberMatrix == 2) {
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            editTexts1[i][j].setText("");
                        }
                    }
                } else {
                    Toast toast = Toast.makeText(mHostActivity.getApplicationContext(), mHostActivity.getString(R.string.notApplicable), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else if (primaryCode == Z_A) {
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        editTexts[i][j].setText("0");
                    }
                }
            } else if (primaryCode == E_A) {
                // The identity fill needs a square grid, e.g. n=3, m=3 writes 1 on the diagonal
                // and 0 elsewhere, while n=2, m=3 only shows a toast.
                if (n == m) {
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            if (i == j) {
                                editTexts[i][j].setText("1");
                            } else editTexts[i][j].setText("0");
                        }
                    }
                } else {
                    Toast toast = Toast.makeText(mHostActivity.getApplicationContext(), mHostActivity.getString(R.string.NotApplicableToThisMatrix), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else if (primaryCode == Z_B) {
                if (numberMatrix == 2) {
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            editTexts1[i][j].setText("0");
                        }
                    }
                } else {
                    Toast toast = Toast.makeText(mHostActivity.getApplicationContext(), mHostActivity.getString(R.string.notApplicable), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else if (primaryCode == E_B) {
                if (numberMatrix == 2) {
                    if (n == m) {
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                if (i == j) {
                                    editTexts1[i][j].setText("1");
                                } else editTexts1[i][j].setText("0");
                            }
                        }
                    } else {
                        Toast toast = Toast.makeText(mHostActivity.getApplicationContext(), mHostActivity.getString(R.string.NotApplicableToThisMatrix), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    Toast toast = Toast.makeText(mHostActivity.getApplicationContext(), mHostActivity.getString(R.string.notApplicable), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else if (primaryCode == CodeDelete) {
                // Removes the one character before the cursor; at position 0 nothing happens.
                if (editable != null && start > 0) editable.delete(start - 1, start);
            } else if (primaryCode == CodeLeft) {
                if (start > 0) edittext.setSelection(start - 1);
            } else if (primaryCode == CodeRight) {
                // Left and right moves stop at the ends of the text.
                if (start < edittext.length()) edittext.setSelection(start + 1);
            } else if (primaryCode == CodeAllLeft) {
                edittext.setSelection(0);
            } else if (primaryCode == CodeAllRight) {
                edittext.setSelection(edittext.length());
            } else if (primaryCode == CodePrev) {
                // Prev and Next move focus to the nearest view to the left or right, if one
                // exists, without changing btnrozv.
                View focusNew = edittext.focusSearch(View.FOCUS_LEFT);
                if (focusNew != null) focusNew.requestFocus();
            } else if (primaryCode == CodeNext) {
                View focusNew = edittext.focusSearch(View.FOCUS_RIGHT);
                if (focusNew != null) focusNew.requestFocus();
            } else if (primaryCode == CodeClear) {
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        editTexts[i][j].setText("");
                    }
                }
                if (numberMatrix == 2) {
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            editTexts1[i][j].setText("");
                        }
                    }
                }
            } else if (primaryCode == CodeSwipeLeft) {
                View focusNew = edittext.focusSearch(View.FOCUS_LEFT);
                if (focusNew != null) {
                    int id = focusNew.getId();
                    // The new cell's id is read as digits: tens digit is the equation, units digit
                    // the variable, e.g. id 23 gives equation 2, variable 3.
                    int i = (id / 10) % 10;
                    int j = (id / 1) % 10;
                    btnrozv.setTextSize(10);
                    btnrozv.setText(mHostActivity.getString(R.string.Equation) + i + "\n" + mHostActivity.getString(R.string.Variable) + j);
                    focusNew.requestFocus();
                }
            } else if (primaryCode == CodeSwipeRight) {
                View focusNew = edittext.focusSearch(View.FOCUS_RIGHT);
                if (focusNew != null) {
                    int id = focusNew.getId();
                    int i = (id / 10) % 10;
                    int j = (id / 1) % 10;
                    btnrozv.setTextSize(10);
                    btnrozv.setText(mHostActivity.getString(R.string.Equation) + i + "\n" + mHostActivity.getString(R.string.Variable) + j);
                    focusNew.requestFocus();
                }
            } else if (primaryCode == CodeSwipeDown) {
                int id = edittext.getId();
                // This local m shadows the column field; it is the current cell's row, the
                // hundreds digit for ids above 100 and the tens digit otherwise, e.g. 123 gives 1
                // and 35 gives 3.
                int m;
                if (id > 100) m = (id / 100) % 10;
                else m = (id / 10) % 10;
                // When that row equals n, e.g. id 35 with n = 3, the cell counts as the bottom row
                // and the down key does nothing.
                if (m != n) {
                    View focusNew = edittext.focusSearch(View.FOCUS_DOWN);
                    if (focusNew != null) {
                        id = focusNew.getId();
                        int i = (id / 10) % 10;
                        int j = (id / 1) % 10;
                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.Equation) + i + "\n" + mHostActivity.getString(R.string.Variable) + j);
                        focusNew.requestFocus();
                    }
                }
            } else if (primaryCode == CodeSwipeUp) {
                View focusNew = edittext.focusSearch(View.FOCUS_UP);
                if (focusNew != null) {
                    int id = focusNew.getId();
                    int i = (id / 10) % 10;
                    int j = (id / 1) % 10;
                    btnrozv.setTextSize(10);
                    btnrozv.setText(mHostActivity.getString(R.string.Equation) + i + "\n" + mHostActivity.getString(R.string.Variable) + j);
                    focusNew.requestFocus();
                }
            } else {
                // Any other code is inserted as one character at the cursor start; selected text
                // is kept and the character goes before it.
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }

        // The remaining callbacks are empty; the CodeSwipe key codes are handled in onKey instead.
        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };

    public boolean isCustomKeyboardVisible() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * Hides llHidden, shows and enables the keyboard, and for a non-null view also dismisses any
     * system keyboard tied to that view's window.
     */
    public void showCustomKeyboard(View v) {
        llHidden.setVisibility(View.GONE);
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setEnabled(true);
        if (v != null) ((InputMethodManager) mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Used by the cancel key: besides hiding the keyboard it resets btnrozv to "=" at text size
     * 20.
     */
    public void hideCustomKeyboard() {
        btnrozv.setTextSize(20);
        btnrozv.setText("=");
        llHidden.setVisibility(View.VISIBLE);
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
    }

    /**
     * Hides the keyboard like hideCustomKeyboard but leaves btnrozv's text and size unchanged;
     * focus loss uses this one.
     */
    public void hideCustomKeyboard1() {
        llHidden.setVisibility(View.VISIBLE);
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
    }

    /**
     * Wires one cell by resource id: gaining focus or a click shows the keyboard, losing focus
     * hides it, and a touch labels btnrozv from the digits of resid.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void registerEditText(final int resid) {
        final EditText edittext = (EditText) mHostActivity.findViewById(resid);
        btnrozv = (Button) mHostActivity.findViewById(R.id.btnrozv);
        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showCustomKeyboard(v);
                } else {
                    hideCustomKeyboard1();
                }
            }
        });
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomKeyboard(v);
            }
        });
        edittext.setCursorVisible(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 the framework flag stops the system keyboard from opening on focus.
            edittext.setShowSoftInputOnFocus(false);
        }
        edittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditText edittext = (EditText) v;
                // The listener returns true and so consumes the touch, which is why the event is
                // passed to the EditText by hand to keep cursor placement.
                if (Build.VERSION.SDK_INT >= 21) {
                    edittext.onTouchEvent(event);
                } else {
                    // Before API 21 the input type is TYPE_NULL only while the touch is handled,
                    // so no system keyboard opens, then the old type is restored.
                    int inType = edittext.getInputType();
                    edittext.setInputType(InputType.TYPE_NULL);
                    edittext.onTouchEvent(event);
                    edittext.setInputType(inType);
                }
                // e.g. resid 12 shows equation 1, variable 2.
                int i = (resid / 10) % 10;
                int j = (resid / 1) % 10;
                btnrozv.setTextSize(10);
                btnrozv.setText(mHostActivity.getString(R.string.Equation) + i + "\n" + mHostActivity.getString(R.string.Variable) + j);
                return true;
            }
        });
        // Suggestions are turned off on top of whatever input type the cell already has.
        edittext.setInputType(edittext.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

}
