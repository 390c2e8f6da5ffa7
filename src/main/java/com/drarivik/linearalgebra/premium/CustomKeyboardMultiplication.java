/*
 * Drives an on-screen KeyboardView that takes the place of the system soft keyboard while the user
 * fills in the cells of two matrices. The constructor binds the keyboard layout, finds a layout
 * block that swaps places with the keyboard and a button that doubles as a cell indicator, and
 * reads vibration and sound flags from shared preferences. registerEditText wires focus, click and
 * touch listeners, so that touching or focusing a cell shows the keyboard and writes the cell's
 * matrix, row and column on the button. Each key press reaches onKey in the anonymous listener,
 * which works on the currently focused EditText (inserting text, moving the cursor or moving
 * focus) or bulk-fills the cells held in editTexts and editTexts1. Those arrays and the sizes n,
 * m, k and numberMatrix are package fields that are never assigned here, so the fill loops do
 * nothing while the sizes are still 0.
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

/**
 * Handles the custom keyboard needed for entering digits/operators while
 * keeping the system's soft keyboard from appearing. This keyboard however
 * will only appear on EditText views since this is the only place where
 * input is needed.
 */
@SuppressLint("ClickableViewAccessibility")
class CustomKeyboardMultiplication {
    /**
     * The keyboard's visibility is what isCustomKeyboardVisible reports, and it is toggled
     * together with llHidden.
     */
    private KeyboardView mKeyboardView;
    private Activity mHostActivity;
    /**
     * Set to GONE whenever the keyboard is shown and back to VISIBLE whenever it is hidden, so the
     * two take turns on screen.
     */
    LinearLayout llHidden;
    /**
     * The label switches between "=" at size 20 and a three-line description of the focused cell
     * at size 10.
     */
    Button btnrozv;
    /**
     * First-matrix cells, indexed [row][column] over n rows and m columns by the clear, zero and
     * identity keys.
     */
    EditText[][] editTexts;
    /**
     * Second-matrix cells, indexed over m rows and k columns; they are touched only when
     * numberMatrix is 2.
     */
    EditText[][] editTexts1;
    int n;
    int m;
    int k;
    /**
     * Every key that acts on the second matrix checks that this is 2; any other value makes it
     * show a toast, and CodeClear then clears only the first matrix.
     */
    int numberMatrix = 1;

    /**
     * Only the value 1 turns on vibration or sound in playClick; the default 0 from preferences
     * leaves both off.
     */
    int vibro = 0;
    int sound = 0;
    SharedPreferences settings;
    /**
     * Preference file name and keys that supply the vibration and sound flags.
     */
    public static final String APP_SETTINGS = "settings";
    public static final String APP_KEYBOARD_VIBRO = "vibro";
    public static final String APP_KEYBOARD_SOUND = "sound";

    /**
     * viewid must name a KeyboardView in the host's current layout, and that layout must also
     * contain llHidden and btnrozv. The flags are read once here, so a later change to the
     * preferences only applies to a newly built instance.
     */
    public CustomKeyboardMultiplication(Activity host, int viewid, int layoutid) {

        mHostActivity = host;
        mKeyboardView = (KeyboardView) mHostActivity.findViewById(viewid);
        mKeyboardView.setKeyboard(new Keyboard(mHostActivity, layoutid));
        mKeyboardView.setPreviewEnabled(false); // NOTE Do not show the preview balloons
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
        llHidden = mHostActivity.findViewById(R.id.llHidden);
        btnrozv = mHostActivity.findViewById(R.id.btnrozv);

        settings = mHostActivity.getSharedPreferences(APP_SETTINGS, Activity.MODE_PRIVATE);
        vibro = settings.getInt(APP_KEYBOARD_VIBRO, 0);
        sound = settings.getInt(APP_KEYBOARD_SOUND, 0);
        // Hide the standard keyboard initially
        mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * Returns whether the CustomKeyboard is visible.
     */
    public boolean isCustomKeyboardVisible() {

        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * Make the CustomKeyboard visible, and hide the system keyboard for view v.
     */
    public void showCustomKeyboard(View v) {

        // Hides llHidden to make room for the keyboard; both hide methods set it visible again.
        llHidden.setVisibility(View.GONE);
        mKeyboardView.setVisibility(View.VISIBLE);

        mKeyboardView.setEnabled(true);
        // A null view only skips closing the system keyboard; otherwise any system keyboard open
        // on v's window is dismissed.
        if (v != null) ((InputMethodManager) mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Make the CustomKeyboard invisible.
     */
    public void hideCustomKeyboard() {

        // Restores the "=" label at normal size, replacing the cell description left there by the
        // touch and swipe handlers.
        btnrozv.setTextSize(20);
        btnrozv.setText("=");
        llHidden.setVisibility(View.VISIBLE);
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);

    }
    /**
     * Called when a cell loses focus; it switches the same views as hideCustomKeyboard but leaves
     * the button's label and size unchanged.
     */
    public void hideCustomKeyboard1() {

        llHidden.setVisibility(View.VISIBLE);
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);

    }
    /**
     * Make CustomKeyboard sound and vibration.
     */

    public void playClick(int keyCode) {
        // Both services are fetched again on every key press.
        AudioManager am = (AudioManager) mHostActivity.getSystemService(Context.AUDIO_SERVICE);
        Vibrator v = (Vibrator) mHostActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // Picks the sound from the key code: delete gives the delete sound, done or 10 (newline)
        // the return sound, 32 (space) the spacebar sound, and any other code the standard click.
        // When vibro is 1, every case vibrates for 50 ms.
        switch (keyCode) {
            case Keyboard.KEYCODE_DELETE:
                if (sound == 1) am.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
                if (vibro == 1) v.vibrate(50);
                break;
            case Keyboard.KEYCODE_DONE:
            case 10:
                if (sound == 1) am.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
                if (vibro == 1) v.vibrate(50);
                break;
            case 32:
                if (sound == 1) am.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
                if (vibro == 1) v.vibrate(50);
                break;
            default:
                if (sound == 1) am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
                if (vibro == 1) v.vibrate(50);
        }
    }

    /**
     * Register <var>EditText</var> with resource id <var>resid</var> (on the
     * hosting activity) for using this custom keyboard.
     *
     * @param resid The resource id of the EditText that registers to the custom
     *              keyboard.

     */
    @SuppressLint("ClickableViewAccessibility")
    public void registerEditText(int resid) {

        // Find the EditText 'resid'
        EditText edittext = (EditText) mHostActivity.findViewById(resid);
        // Captured for the touch listener, which decodes the cell position from this id.
        final int id = resid;
        // Make the custom keyboard appear
        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // NOTE By setting the on focus listener, we can show the custom keyboard when the edit box gets focus, but also hide it when the edit box loses focus
                if (hasFocus) showCustomKeyboard(v); else hideCustomKeyboard1();
            }
        });

        // A click shows the keyboard again when the field already has focus and so gets no focus
        // change, for example after Cancel hid it.
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomKeyboard(v);
            }
        });

        // On API 21 and above, setShowSoftInputOnFocus(false) stops the system keyboard from
        // opening on focus while the cursor stays visible.
        edittext.setCursorVisible(true);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            edittext.setShowSoftInputOnFocus(false);
        }
        // The field handles each touch itself, so taps still place the cursor. The listener then
        // labels the button with the touched cell and returns true, which consumes the event.
        edittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touched view is the registered EditText
        EditText edittext = (EditText) v;
        // On API 21 and above the flag set in registerEditText already blocks the system keyboard,
        // so the event is passed straight to the field.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            edittext.onTouchEvent(event);
        }
        else {
            int inType = edittext.getInputType();       // Backup the input type
            edittext.setInputType(InputType.TYPE_NULL); // Disable standard keyboard
            edittext.onTouchEvent(event);               // Call native handler
            edittext.setInputType(inType);              // Restore input type
        }
        // Ids above 100 are read as second-matrix cells, with the row in the hundreds digit and
        // the column in the tens digit, so 231 gives row 2, column 3. Other ids are first-matrix
        // cells, with the row in the tens digit and the column in the units digit, so 23 gives row
        // 2, column 3.
        if (id>100) {
            int i = (id / 100) % 10;
            int j = (id / 10) % 10;
            btnrozv.setTextSize(10);
            btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB) + "\n"+mHostActivity.getString(R.string.KeyBoardLine)+ i + "\n"+mHostActivity.getString(R.string.KeyBoardColumn) + j);
        }
        else {
            int i = (id / 10) % 10;
            int j = (id / 1) % 10;
            btnrozv.setTextSize(10);
            btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA)   + "\n"+mHostActivity.getString(R.string.KeyBoardLine)+ i + "\n"+mHostActivity.getString(R.string.KeyBoardColumn) + j);
        }
                return true;
            }
        });

        // ORs the no-suggestions flag into the existing input type, so the field's other type bits
        // are kept.
        edittext.setInputType(edittext.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /**
     * Routes every key press through onKey, which compares primaryCode against the constants below
     * in a single if/else chain. A code that matches none of them is typed as a character.
     */
    private KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {

        public final static int CodeDelete = -5; // Keyboard.KEYCODE_DELETE

        // Navigation codes in the 55000 range, chosen so they cannot collide with the character
        // codes inserted by the final branch.
        public final static int CodeSwipeLeft  = 55010;
        public final static int CodeSwipeRight = 55012;
        public final static int CodeSwipeDown  = 55011;
        public final static int CodeSwipeUp    = 55013;

        public final static int CodePrev  = 55000;
        public final static int CodeAllLeft  = 55001;
        public final static int CodeLeft  = 55002;
        public final static int CodeRight = 55003;
        public final static int CodeAllRight  = 55004;
        public final static int CodeNext  = 55005;
        public final static int CodeClear  = 55006;
        public final static int CodeCancel = -3; // Keyboard.KEYCODE_CANCEL

        // Bulk-fill codes: CLEAR_ empties a matrix, Z_ writes 0 in every cell and E_ writes an
        // identity matrix; _A targets the first matrix and _B the second.
        public final static  int CLEAR_A = 1000;
        public final static  int CLEAR_B = 2000;
        public final static  int E_A = 3000;
        public final static  int Z_A = 4000;
        public final static  int E_B = 5000;
        public final static  int Z_B = 6000;

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {

            // The feedback plays before the focus check, so it sounds even when the key then has
            // no effect.
            playClick(primaryCode);

            // The button is looked up again on every key, so the field always refers to the view
            // currently in the host's layout.
            btnrozv = mHostActivity.findViewById(R.id.btnrozv);
            // NOTE We can say '<Key android:codes="49,50" ... >' in the xml file; all codes come in keyCodes, the first in this list in primaryCode
            // Get the EditText and its Editable
            View focusCurrent = mHostActivity.getWindow().getCurrentFocus();
            // getClass() compares the exact runtime class, so focus on a view whose class is a
            // subclass of EditText also ends handling here.
            if( focusCurrent==null || focusCurrent.getClass()!=EditText.class ) return;
            EditText edittext = (EditText) focusCurrent;
            Editable editable = edittext.getText();

            // The selection start is the insertion point for typed characters and the starting
            // position for the cursor-movement keys.
            int start = edittext.getSelectionStart();
            // Handle key
            if(primaryCode==CodeCancel) {
                // Cancel resets the label and hides the keyboard; focus stays where it is.
                btnrozv.setText("=");
                hideCustomKeyboard();
            } else
                if(primaryCode==CLEAR_A) {
                // Empties all n by m cells of the first matrix, with no toast for any
                // configuration.
                for (int i=0;i<n;i++)  for (int j=0;j<m;j++) editTexts[i][j].setText("");
            } else
                if(primaryCode==CLEAR_B) {
                if (numberMatrix==2)  {
                    for (int i=0;i<m;i++) {
                        for (int j = 0; j < k; j++) editTexts1[i][j].setText("");
                    }
                }
                else  {
                    Toast toast = Toast.makeText(mHostActivity.getApplicationContext(),
                            mHostActivity.getString(R.string.notApplicable), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else
                if(primaryCode==Z_A) {
                for (int i=0;i<n;i++)  for (int j=0;j<m;j++) editTexts[i][j].setText("0");
            } else
                if(primaryCode==E_A) {
                // The identity fill needs a square matrix: with n equal to m, diagonal cells get
                // "1" and the rest get "0". A 2 by 3 matrix shows the not-applicable toast
                // instead.
                if (n==m)  {
                    for (int i=0;i<n;i++)
                        for (int j=0;j<m;j++) if (i==j) editTexts[i][j].setText("1"); else editTexts[i][j].setText("0");
                }
                else  {
                    Toast toast = Toast.makeText(mHostActivity.getApplicationContext(),
                            mHostActivity.getString(R.string.NotApplicableToThisMatrix), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else
                if(primaryCode==Z_B) {
                if (numberMatrix==2)  {
                    for (int i=0;i<m;i++)
                        for (int j = 0; j < k; j++) editTexts1[i][j].setText("0");
                }
                else  {
                    Toast toast = Toast.makeText(mHostActivity.getApplicationContext(),
                            mHostActivity.getString(R.string.notApplicable), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else
                if(primaryCode==E_B) {
                if (numberMatrix==2)  {
                    // The second matrix is m by k, so its identity fill needs m equal to k; this
                    // check runs only after the numberMatrix test passes.
                    if (m==k) {
                        for (int i=0;i<m;i++)
                            for (int j=0;j<k;j++) if (i==j) editTexts1[i][j].setText("1"); else editTexts1[i][j].setText("0");
                    }
                    else  {
                        Toast toast = Toast.makeText(mHostActivity.getApplicationContext(),
                                mHostActivity.getString(R.string.NotApplicableToThisMatrix), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
                else  {
                    Toast toast = Toast.makeText(mHostActivity.getApplicationContext(),
                            mHostActivity.getString(R.string.notApplicable), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else
                if(primaryCode==CodeClear) {
            // Clears the first matrix every time, and the second only when numberMatrix is 2,
            // without showing a toast.
            for (int i=0;i<n;i++)  for (int j=0;j<m;j++) editTexts[i][j].setText("");
                if (numberMatrix==2)  {
                    for (int i=0;i<m;i++)
                        for (int j = 0; j < k; j++) editTexts1[i][j].setText("");
                }
            } else
                if(primaryCode==CodeDelete ) {
                // Removes the one character before the cursor; at position 0 nothing happens.
                if( editable!=null && start>0 ) editable.delete(start - 1, start);
            } else
                if(primaryCode==CodeLeft ) {
                // The cursor moves one step and stays within 0 to the text length at both ends.
                if(start>0) edittext.setSelection(start - 1);
            } else
                if(primaryCode==CodeRight ) {
                if(start<edittext.length () ) edittext.setSelection(start + 1);
            } else
                if(primaryCode==CodeAllLeft ) {
                edittext.setSelection(0);
            } else
                if(primaryCode==CodeAllRight ) {
                edittext.setSelection(edittext.length());
            } else
                if(primaryCode==CodePrev ) {
                // Prev and Next move focus to the neighbouring view on the left or right but,
                // unlike the swipe codes, leave the button label unchanged.
                View focusNew= edittext.focusSearch(View.FOCUS_LEFT);
                if( focusNew!=null) focusNew.requestFocus();
            } else
                if(primaryCode==CodeNext ) {
                View focusNew= edittext.focusSearch(View.FOCUS_RIGHT);
                if( focusNew!=null) focusNew.requestFocus();
            } else
                if(primaryCode==CodeSwipeLeft) {
                // Moves focus like Prev, but first relabels the button for the target cell, using
                // the same id decoding as the touch listener.
                View focusNew = edittext.focusSearch(View.FOCUS_LEFT);
                if (focusNew != null) {
                    int ided = focusNew.getId();
                    if (ided > 100) {
                        int i = (ided / 100) % 10;
                        int j = (ided / 10) % 10;
                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB)   + "\n"+mHostActivity.getString(R.string.KeyBoardLine)+ i + "\n"+mHostActivity.getString(R.string.KeyBoardColumn) + j);
                    }
                    else {
                        int i = (ided / 10) % 10;
                        int j = (ided / 1) % 10;
                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA)   + "\n"+mHostActivity.getString(R.string.KeyBoardLine)+ i + "\n"+mHostActivity.getString(R.string.KeyBoardColumn) + j);
                    }
                    focusNew.requestFocus();
                }
            } else
                if(primaryCode==CodeSwipeRight) {
                // The mirror of the swipe-left branch, searching to the right.
                View focusNew = edittext.focusSearch(View.FOCUS_RIGHT);
                if (focusNew != null) {
                    int ided = focusNew.getId();
                    if (ided > 100) {
                        int i = (ided / 100) % 10;
                        int j = (ided / 10) % 10;
                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB)   + "\n"+mHostActivity.getString(R.string.KeyBoardLine)+ i + "\n"+mHostActivity.getString(R.string.KeyBoardColumn) + j);
                    }
                    else {
                        int i = (ided / 10) % 10;
                        int j = (ided / 1) % 10;
                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA)   + "\n"+mHostActivity.getString(R.string.KeyBoardLine)+ i + "\n"+mHostActivity.getString(R.string.KeyBoardColumn) + j);
                    }
                    focusNew.requestFocus();
                }
            } else
                if(primaryCode==CodeSwipeDown) {
                // The key does nothing when the current row digit equals the row count: n for a
                // first-matrix id below 100, m otherwise. For example, id 32 with n = 3 stops
                // here. For any other row, focus moves down with the usual relabelling.
                int ided = edittext.getId();
                if (ided<100) {
                    int i = (ided / 10) % 10;
                    if (i!= n) {
                        View focusNew = edittext.focusSearch(View.FOCUS_DOWN);
                        if (focusNew != null) {
                            int ided1 = focusNew.getId();
                            if (ided1 > 100) {
                                int i1 = (ided1 / 100) % 10;
                                int j = (ided1 / 10) % 10;
                                btnrozv.setTextSize(10);
                                btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB)   + "\n"+mHostActivity.getString(R.string.KeyBoardLine)+ i1 + "\n"+mHostActivity.getString(R.string.KeyBoardColumn) + j);
                            }
                            else {
                                int i1 = (ided1 / 10) % 10;
                                int j = (ided1 / 1) % 10;
                                btnrozv.setTextSize(10);
                                btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA)   + "\n"+mHostActivity.getString(R.string.KeyBoardLine)+ i1 + "\n"+mHostActivity.getString(R.string.KeyBoardColumn) + j);
                            }
                            focusNew.requestFocus();
                        }
                    }
                }
                else {
                    // Here the hundreds digit is taken as the row and compared with m, the second
                    // matrix's row count.
                    int i = (ided / 100) % 10;
                    if (i!= m)   {
                        View focusNew = edittext.focusSearch(View.FOCUS_DOWN);
                        if( focusNew!=null) {
                            int ided1 = focusNew.getId();
                            if (ided1>100) {
                                int i1 = (ided1 / 100) % 10;
                                int j = (ided1 / 10) % 10;
                                btnrozv.setTextSize(10);
                                btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB)   + "\n"+mHostActivity.getString(R.string.KeyBoardLine)+ i1 + "\n"+mHostActivity.getString(R.string.KeyBoardColumn) + j);
                            }
                            else {
                                int i1 = (ided1 / 10) % 10;
                                int j = (ided1 / 1) % 10;
                                btnrozv.setTextSize(10);
                                btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA)   + "\n"+mHostActivity.getString(R.string.KeyBoardLine)+ i1 + "\n"+mHostActivity.getString(R.string.KeyBoardColumn) + j);
                            }
                            focusNew.requestFocus();
                        }
                    }
                }
            } else
                if(primaryCode==CodeSwipeUp) {
                // Swipe up has no row check; it stops only when focusSearch finds no view above.
                View focusNew= edittext.focusSearch(View.FOCUS_UP);
                if( focusNew!=null) {
                    int ided = focusNew.getId();
                    if (ided > 100) {
                        int i = (ided / 100) % 10;
                        int j = (ided / 10) % 10;
                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB)   + "\n"+mHostActivity.getString(R.string.KeyBoardLine)+ i + "\n"+mHostActivity.getString(R.string.KeyBoardColumn) + j);
                    }
                    else {
                        int i = (ided / 10) % 10;
                        int j = (ided / 1) % 10;
                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA)   + "\n"+mHostActivity.getString(R.string.KeyBoardLine)+ i + "\n"+mHostActivity.getString(R.string.KeyBoardColumn) + j);
                    }
                    focusNew.requestFocus();
                }
            } else {

                // Any other code is inserted at the cursor as the character with that code, so
                // code 49 inserts "1".
                editable.insert(start, Character.toString((char) primaryCode));

            }
        }

        // The remaining interface callbacks are empty, so only onKey reacts to input. Swipe
        // navigation works only through the CodeSwipe key codes, not through these gesture
        // callbacks.
        @Override public void onPress(int arg0) {
         }

        @Override public void onRelease(int primaryCode) {
         }

        @Override public void onText(CharSequence text) {
        }

        @Override public void swipeDown() {
        }

        @Override public void swipeLeft() {
        }

        @Override public void swipeRight() {
        }

        @Override public void swipeUp() {
        }
    };

}
