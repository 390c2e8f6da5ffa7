/*
 * Drives an in-app keyboard for a matrix screen. One listener takes each key code and acts on
 * whichever plain EditText has focus: it types and deletes text, moves focus between cells, fills
 * or clears matrix A, an optional matrix B and a single field, and swaps cells between plain
 * EditTexts and fraction editors. Cells are addressed by their view ids. Below 100, the tens and
 * ones digits give A's row and column; from 101 to 999, the hundreds and tens digits give them;
 * fraction sub-fields add 1000, 10000 or 100000. The host must assign n, m, the cell arrays,
 * gridLayout, etch and the fraction views before keys arrive, and call registerEditText for each
 * field so that focus and touch bring up this keyboard.
 */
package com.drarivik.linearalgebra.premium.CustomKeyboards;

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
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drarivik.linearalgebra.premium.Fraction.FractionViewEdit;
import com.drarivik.linearalgebra.premium.R;

@SuppressLint("ClickableViewAccessibility")
public class CustomKeyboardMultiplicationCh {

    /**
     * Holds 1000000. The swipe handlers only accept focus targets whose ids are below it, which
     * still admits the sub-fields carrying the 100000 offset.
     */
    int oneHundredThousand = 1000000;
    public static final String APP_SETTINGS = "settings";
    /**
     * Preference keys read once in the constructor; a stored value of 1 turns vibration or key
     * sound on, and any other value, including the default 0, leaves it off.
     */
    public static final String APP_KEYBOARD_VIBRO = "vibro";
    public static final String APP_KEYBOARD_SOUND = "sound";

    Button btnrozv;
    /**
     * Row and column counts. Every fill and clear loop runs i over n and j over m on both A and B,
     * so B's arrays must be at least n by m. numberMatrix must be 2 for the B commands to act; any
     * other value makes them show a toast instead.
     */
    public int n, m, numberMatrix = 1;
    public EditText etch;
    /**
     * Plain cell editors indexed [row-1][col-1]; editTexts serves matrix A and editTexts1 serves
     * matrix B.
     */
    public EditText[][] editTexts, editTexts1;
    /**
     * Fraction editor that the Fraction key puts at index 0 of llch, in place of the single field
     * etch.
     */
    public FractionViewEdit fractionViewEdit1;
    /**
     * One fraction editor per cell of A, with the same indexing as editTexts; the Fraction key
     * swaps it into gridLayout in place of the plain cell.
     */
    public FractionViewEdit[][] fractionViewEdit;
    /**
     * Holds A's cells row-major, so cell (i, j), counted from 1, sits at child index
     * (i-1)*m+(j-1).
     */
    public GridLayout gridLayout;
    SharedPreferences settings;
    /**
     * llHidden is hidden while the keyboard shows and shown again when it hides. llch's first
     * child is either etch or its fraction editor.
     */
    LinearLayout llHidden, llch;
    int vibro = 0, sound = 0;

    /**
     * Key codes the keyboard layout's keys must send. CodeCancel and CodeDelete equal the
     * framework's KEYCODE_CANCEL and KEYCODE_DELETE. Any code that is not handled below is typed
     * as a character.
     */
    public class KeyboardConstants {
        public static final int
            CodeCancel = -3, CodeDelete = -5, CodePrev = 55000, CodeAllLeft = 55001,
            CodeLeft = 55002, CodeRight = 55003, CodeAllRight = 55004, CodeNext = 55005,
            CodeClear = 55006, CLEAR_A = 1000, E_A = 3000, Z_A = 4000,
            CLEAR_B = 2000, E_B = 5000, Z_B = 6000, Fraction = 7000, CodeSwipeLeft = 55010, CodeSwipeDown = 55011, CodeSwipeRight = 55012, CodeSwipeUp = 55013;
    }
    
    @SuppressLint("ClickableViewAccessibility")
    private KeyboardView mKeyboardView;
    private Activity mHostActivity;

    /**
     * Single entry point for every key. Click feedback always plays first; after that, nothing
     * happens unless a plain EditText has focus.
     */
    private KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override public void onKey(int primaryCode, int[] keyCodes) {
            playClick(primaryCode);
            // The label button is looked up again on every key press; many branches rewrite it to
            // name the cell that receives focus.
            btnrozv = mHostActivity.findViewById(R.id.btnrozv);
            View focusCurrent = mHostActivity.getWindow().getCurrentFocus();
            // Only a view whose class is exactly EditText is edited. With no focus, or with a
            // subclass focused, every key is a no-op after the click feedback, Cancel included.
            if(focusCurrent==null || focusCurrent.getClass()!=EditText.class) return;
            
            EditText edittext = (EditText) focusCurrent;
            Editable editable = edittext.getText();
            // Cursor position used by the insert, delete and arrow keys; when a range is selected,
            // only its start counts.
            int start = edittext.getSelectionStart();
            if (primaryCode == KeyboardConstants.CodeCancel) {
                btnrozv.setText("=");
                hideCustomKeyboard();
            } else {
                if (primaryCode == KeyboardConstants.Fraction) {
                    // Turns the focused field into a fraction editor. Ids 101 to 999 belong to the
                    // single field in llch, and ids below 100 are cells of A; an id of exactly
                    // 100, or of 1000 and above, does nothing.
                    int id = focusCurrent.getId();
                    if (id > 100 && id < 1000) {
                        int i = id / 100 % 10;
                        int j = id / 10 % 10;
                        llch.removeViewAt(0);
                        llch.addView(fractionViewEdit1, 0);
                        fractionViewEdit1.setId(id);
                        // registerEditText looks the three sub-field ids up in the activity, so
                        // the fraction editor's inner fields must already carry id+1000, id+10000
                        // and id+100000 once it is attached.
                        registerEditText(id + 1000);
                        registerEditText(id + 10000);
                        registerEditText(id + 100000);
                        // Focus moves into the new editor; the removed plain EditText no longer
                        // holds focus.
                        fractionViewEdit1.nominatorTv.requestFocus();
                    } else if (id < 100) {
                        int i = id / 10 % 10;
                        int j = id / 1 % 10;
                        // Row-major slot of cell (i, j): m*i-(m-j)-1 equals (i-1)*m+j-1, so with
                        // m=3, cell 2,3 gives slot 5.
                        gridLayout.removeViewAt(m * i - (m - j) - 1);
                        gridLayout.addView(fractionViewEdit[i-1][j-1], m * i - (m - j) - 1);
                        fractionViewEdit[i-1][j-1].setId(id);
                        registerEditText(id + 1000);
                        registerEditText(id + 10000);
                        registerEditText(id + 100000);
                        fractionViewEdit[i-1][j-1].nominatorTv.requestFocus();
                    }
                }
                else if (primaryCode == KeyboardConstants.CLEAR_A) { //очистить матрицу A
                    // Empties both the plain and the fraction editor of every A cell, sign
                    // included, so the cell ends up blank whichever of the two is currently shown.
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            editTexts[i][j].setText("");
                            fractionViewEdit[i][j].nominatorTv.setText("");
                            fractionViewEdit[i][j].denominatorTv.setText("");
                            fractionViewEdit[i][j].signTv.setText("");
                        }
                    }
                }
                else if (primaryCode == KeyboardConstants.CLEAR_B) { //очистить матрицу B
                    if(numberMatrix==2){            //если есть матрица В
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                // Only B's plain editors are cleared; B has no fraction editors
                                // here.
                                editTexts1[i][j].setText("");
                            }
                        }
                    } else {
                        Toast toast = Toast.makeText(mHostActivity.getApplicationContext(),
                                mHostActivity.getString(R.string.notApplicable), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
                else if (primaryCode == KeyboardConstants.Z_A) { //заполнитиь нулями
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            // Index i*m+j is the same row-major slot, with i and j counted from 0.
                            // A focusable child is treated as the plain EditText; otherwise the
                            // fraction editor is filled, and zero is written as numerator 1 over
                            // denominator ∞.
                            if(gridLayout.getChildAt((i+1)*m-(m-(j+1))-1).isFocusable()) {
                                editTexts[i][j].setText("0");
                            } else {
                                fractionViewEdit[i][j].nominatorTv.setText("1");
                                fractionViewEdit[i][j].denominatorTv.setText("∞");
                            }
                        }
                    }
                }
                else if (primaryCode == KeyboardConstants.E_A) { //заполнить единичной матрицей
                    // The identity fill needs a square matrix; for any other shape a toast is
                    // shown and no cell changes.
                    if (n == m) {
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                if(gridLayout.getChildAt((i+1)*m-(m-(j+1))-1).isFocusable()) {
                                    if(i==j) editTexts[i][j].setText("1");
                                    else editTexts[i][j].setText("0");
                                } else {
                                    if(i==j) {
                                        // A diagonal fraction cell becomes 1 over 1; off-diagonal
                                        // cells below use the same 1 over ∞ zero as the zero fill.
                                        fractionViewEdit[i][j].nominatorTv.setText("1");
                                        fractionViewEdit[i][j].denominatorTv.setText("1");
                                    } else {
                                        fractionViewEdit[i][j].nominatorTv.setText("1");
                                        fractionViewEdit[i][j].denominatorTv.setText("∞");
                                    }
                                }
                            }
                        }
                    }else{
                        Toast toast = Toast.makeText(mHostActivity.getApplicationContext(),
                                mHostActivity.getString(R.string.NotApplicableToThisMatrix), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
                else if (primaryCode == KeyboardConstants.Z_B) { //заполнитиь нулями
                    // B's fills always write to its plain editors.
                    if(numberMatrix==2) {          //если есть матрица В
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                editTexts1[i][j].setText("0");
                            }
                        }
                    }else{
                        Toast toast = Toast.makeText(mHostActivity.getApplicationContext(),
                                mHostActivity.getString(R.string.notApplicable), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
                else if (primaryCode == KeyboardConstants.E_B) { //заполнить единичной матрицей
                    if(numberMatrix==2) {
                        if (n == m) {
                            for (int i = 0; i < n; i++) {
                                for (int j = 0; j < m; j++) {
                                    if(i==j) editTexts1[i][j].setText("1");
                                    else editTexts1[i][j].setText("0");
                                }
                            }
                        }else{
                            Toast toast = Toast.makeText(mHostActivity.getApplicationContext(),
                                    mHostActivity.getString(R.string.NotApplicableToThisMatrix), Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }else{
                        Toast toast = Toast.makeText(mHostActivity.getApplicationContext(),
                                mHostActivity.getString(R.string.notApplicable), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
                else if (primaryCode == KeyboardConstants.CodeClear) {  // очистить все
                    // Clears A's plain editors, the single field etch and, when B exists, B's
                    // plain editors; A's fraction editors keep their text.
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            editTexts[i][j].setText("");
                        }
                    }
                    etch.setText("");
                    if(numberMatrix==2) {    //очистить матрицу B, если она есть
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                editTexts1[i][j].setText("");
                            }
                        }
                    }
                }
                else if (primaryCode == KeyboardConstants.CodeDelete) {  // удалить символ слева от курсора
                    // Deletes the one character before the cursor. With the cursor at 0, ids 10001
                    // to 99999 move focus up, and ids 1001 to 10000 turn the fraction back into a
                    // plain field. Other fields do nothing, including those with the 100000
                    // offset.
                    if (editable != null && start > 0) editable.delete(start - 1, start);
                    else if (focusCurrent.getId() > 10000 && focusCurrent.getId() < 100000) {
                        View focusNew = edittext.focusSearch(View.FOCUS_UP);
                        if (focusNew != null) {
                            int id = focusNew.getId();
                            // The field above is taken to be the first sub-field, so subtracting
                            // 1000 gives the cell id: for example, 1023 gives 23, which is row 2,
                            // column 3 of A.
                            id = id - 1000;
                            if (id > 100) {
                                int i = id / 100 % 10;
                                int j = id / 10 % 10;
                                btnrozv.setTextSize(10);
                                btnrozv.setText(new StringBuilder().append(mHostActivity.getString(R.string.KeyBoardMatrixB)).append("\n").append(mHostActivity.getString(R.string.KeyBoardLine)).append(i).append("\n").append(mHostActivity.getString(R.string.KeyBoardColumn)).append(j).toString());
                            }
                            else {
                                int i = id / 10 % 10;
                                int j = id / 1 % 10;
                                btnrozv.setTextSize(10);
                                btnrozv.setText(new StringBuilder().append(mHostActivity.getString(R.string.KeyBoardMatrixA)).append("\n").append(mHostActivity.getString(R.string.KeyBoardLine)).append(i).append("\n").append(mHostActivity.getString(R.string.KeyBoardColumn)).append(j).toString());
                            }
                            focusNew.requestFocus();
                        }
                    }else if (focusCurrent.getId() > 1000 && focusCurrent.getId() < 100000) {
                        // Reverts a fraction cell to a plain field. For example, 1023 gives cell
                        // 23, so editTexts[1][2] gets id 23 back, is emptied and goes into grid
                        // slot 5 when m=3.
                        int id = focusCurrent.getId();
                        id = id - 1000;
                        if (id > 100) {
                            int i = id / 100 % 10;
                            int j = id / 10 % 10;
                            // etch takes back the cell id and is emptied before it replaces the
                            // fraction editor in llch.
                            etch.setId(id);
                            etch.setText("");
                            llch.removeViewAt(0);
                            llch.addView(etch, 0);
                            btnrozv.setTextSize(10);
                            btnrozv.setText(new StringBuilder().append(mHostActivity.getString(R.string.KeyBoardMatrixB)).append("\n").append(mHostActivity.getString(R.string.KeyBoardLine)).append(i).append("\n").append(mHostActivity.getString(R.string.KeyBoardColumn)).append(j).toString());
                            etch.requestFocus();
                        }
                        else {
                            int i = id / 10 % 10;
                            int j = id / 1 % 10;
                            editTexts[i-1][j-1].setId(id);
                            editTexts[i-1][j-1].setText("");
                            gridLayout.removeViewAt(m * i - (m - j) - 1);
                            gridLayout.addView(editTexts[i-1][j-1], m * i - (m - j) - 1);
                            btnrozv.setTextSize(10);
                            btnrozv.setText(new StringBuilder().append(mHostActivity.getString(R.string.KeyBoardMatrixA)).append("\n").append(mHostActivity.getString(R.string.KeyBoardLine)).append(i).append("\n").append(mHostActivity.getString(R.string.KeyBoardColumn)).append(j).toString());
                            editTexts[i-1][j-1].requestFocus();
                        }
                    }
                }
                else if (primaryCode == KeyboardConstants.CodeLeft) {             ///< курсор на 1 символ левее
                    // The arrow keys stay within the text; at either end they leave the cursor
                    // where it is.
                    if (start > 0) edittext.setSelection(start - 1);
                }
                else if (primaryCode == KeyboardConstants.CodeRight) {            ///< курсор на 1 символ правее
                    if (start < edittext.length()) edittext.setSelection(start + 1);
                }
                else if (primaryCode == KeyboardConstants.CodeAllLeft) {          ///< поместить курсор в начало
                    edittext.setSelection(0);
                }
                else if (primaryCode == KeyboardConstants.CodeAllRight) {         ///< поместить курсор в конец
                    edittext.setSelection(edittext.length());
                }
                else if (primaryCode == KeyboardConstants.CodePrev) {             ///< курсор на предыдущее поле
                    // Uses the framework's directional focus search, so the target depends on the
                    // layout's geometry, not on ids. The label button is not updated.
                    View focusNew = edittext.focusSearch(View.FOCUS_LEFT);
                    if (focusNew != null) focusNew.requestFocus();
                }
                else if (primaryCode == KeyboardConstants.CodeNext) {             ///< курсор на следующее поле
                    View focusNew = edittext.focusSearch(View.FOCUS_RIGHT);
                    if (focusNew != null) focusNew.requestFocus();
                }
                else if (primaryCode == KeyboardConstants.CodeSwipeLeft) {       ///< влево (смахнуть)
                    View focusNew = edittext.focusSearch(View.FOCUS_LEFT);
                    // Targets with id 0 or below, or 1000000 and above, are ignored and focus
                    // stays put.
                    if (focusNew != null && focusNew.getId() > 0 && focusNew.getId() < oneHundredThousand) {
                        int id = focusNew.getId();
                        // Strips the sub-field offset, largest first, so 100023, 10023 and 1023
                        // all map back to cell 23.
                        if(id>100000) id = id-100000;
                        else if(id>10000) id = id-10000;
                        else if(id>1000) id = id-1000;
                        // Ids above 100 are labelled with the matrix B string, using the hundreds
                        // and tens digits; smaller ids get matrix A with the tens and ones digits.
                        if (id > 100) {
                            int i = id / 100 % 10;
                            int j = id / 10 % 10;
                            btnrozv.setTextSize(10);
                            btnrozv.setText(new StringBuilder().append(mHostActivity.getString(R.string.KeyBoardMatrixB)).append("\n").append(mHostActivity.getString(R.string.KeyBoardLine)).append(i).append("\n").append(mHostActivity.getString(R.string.KeyBoardColumn)).append(j).toString());
                        }
                        else {
                            int i = id / 10 % 10;
                            int j = id / 1 % 10;
                            btnrozv.setTextSize(10);
                            btnrozv.setText(new StringBuilder().append(mHostActivity.getString(R.string.KeyBoardMatrixA)).append("\n").append(mHostActivity.getString(R.string.KeyBoardLine)).append(i).append("\n").append(mHostActivity.getString(R.string.KeyBoardColumn)).append(j).toString());
                        }
                        focusNew.requestFocus();
                    }
                }
                else if (primaryCode == KeyboardConstants.CodeSwipeRight) {      ///< вправо (смахнуть)
                    // Same steps as the left swipe, but searching to the right.
                    View focusNew = edittext.focusSearch(View.FOCUS_RIGHT);
                    if (focusNew != null && focusNew.getId() > 0 && focusNew.getId() < oneHundredThousand) {
                        int id = focusNew.getId();
                        if(id>100000) id = id-100000;
                        else if(id>10000) id = id-10000;
                        else if(id>1000) id = id-1000;
                        if (id > 100) {
                            int i = id / 100 % 10;
                            int j = id / 10 % 10;
                            btnrozv.setTextSize(10);
                            btnrozv.setText(new StringBuilder().append(mHostActivity.getString(R.string.KeyBoardMatrixB)).append("\n").append(mHostActivity.getString(R.string.KeyBoardLine)).append(i).append("\n").append(mHostActivity.getString(R.string.KeyBoardColumn)).append(j).toString());
                        }
                        else {
                            int i = id / 10 % 10;
                            int j = id / 1 % 10;
                            btnrozv.setTextSize(10);
                            btnrozv.setText(new StringBuilder().append(mHostActivity.getString(R.string.KeyBoardMatrixA)).append("\n").append(mHostActivity.getString(R.string.KeyBoardLine)).append(i).append("\n").append(mHostActivity.getString(R.string.KeyBoardColumn)).append(j).toString());
                        }
                        focusNew.requestFocus();
                    }
                }
                else if (primaryCode == KeyboardConstants.CodeSwipeUp) {         ///< вверх (смахнуть)
                    // Same steps as the left swipe, but searching upward.
                    View focusNew = edittext.focusSearch(View.FOCUS_UP);
                    if (focusNew != null && focusNew.getId() > 0 && focusNew.getId() < oneHundredThousand) {
                        int id = focusNew.getId();
                        if(id>100000) id = id-100000;
                        else if(id>10000) id = id-10000;
                        else if(id>1000) id = id-1000;
                        if (id > 100) {
                            int i = id / 100 % 10;
                            int j = id / 10 % 10;
                            btnrozv.setTextSize(10);
                            btnrozv.setText(new StringBuilder().append(mHostActivity.getString(R.string.KeyBoardMatrixB)).append("\n").append(mHostActivity.getString(R.string.KeyBoardLine)).append(i).append("\n").append(mHostActivity.getString(R.string.KeyBoardColumn)).append(j).toString());
                        }
                        else {
                            int i = id / 10 % 10;
                            int j = id / 1 % 10;
                            btnrozv.setTextSize(10);
                            btnrozv.setText(new StringBuilder().append(mHostActivity.getString(R.string.KeyBoardMatrixA)).append("\n").append(mHostActivity.getString(R.string.KeyBoardLine)).append(i).append("\n").append(mHostActivity.getString(R.string.KeyBoardColumn)).append(j).toString());
                        }
                        focusNew.requestFocus();
                    }
                }
                else if (primaryCode == KeyboardConstants.CodeSwipeDown) {       ///< вниз  (смахнуть)
                    // Row of the focused cell after the offset is stripped: the hundreds digit for
                    // ids 101 to 699, the tens digit for ids under 70, and 0 otherwise.
                    int i = 0;
                    int id = focusCurrent.getId();
                    if(id>100000) id = id-100000;
                    else if(id>10000) id = id-10000;
                    else if(id>1000) id = id-1000;
                    if (id > 100 && id<700) i = id / 100 % 10;
                    else if (id<70) i = id / 10 % 10;
                    int id_current = focusCurrent.getId();
                    // Moves down unless the cell is in the last row n; a field with id 1001 to
                    // 9999 always searches down. For example, with n=3, id 32 gives i=3 and focus
                    // stays put.
                    if(i!=n || (id_current>1000 && id_current<10000)) {
                        View focusNew = focusCurrent.focusSearch(View.FOCUS_DOWN);
                        if (focusNew != null && focusNew.getId() > 0 && focusNew.getId() < oneHundredThousand) {
                            id = focusNew.getId();
                            if(id>100000) id = id-100000;
                            else if(id>10000) id = id-10000;
                            else if(id>1000) id = id-1000;
                            // Ids 700 to 999, and 70 to 100, match neither range, so focus moves
                            // without the label being updated.
                            if (id > 100 && id<700) {
                                int i1 = id / 100 % 10;
                                int j = id / 10 % 10;
                                btnrozv.setTextSize(10);
                                btnrozv.setText(new StringBuilder().append(mHostActivity.getString(R.string.KeyBoardMatrixB)).append("\n").append(mHostActivity.getString(R.string.KeyBoardLine)).append(i1).append("\n").append(mHostActivity.getString(R.string.KeyBoardColumn)).append(j).toString());
                            }
                            else if (id<70) {
                                int i1 = id / 10 % 10;
                                int j = id / 1 % 10;
                                btnrozv.setTextSize(10);
                                btnrozv.setText(new StringBuilder().append(mHostActivity.getString(R.string.KeyBoardMatrixA)).append("\n").append(mHostActivity.getString(R.string.KeyBoardLine)).append(i1).append("\n").append(mHostActivity.getString(R.string.KeyBoardColumn)).append(j).toString());
                            }
                            focusNew.requestFocus();
                        }
                    }
                }
                else {
                    // Any other code is inserted as one character at the cursor; for example, 49
                    // types '1'.
                    editable.insert(start, Character.toString((char) primaryCode));      // вставить символ
                    }
                }

        }
        // The gesture and text callbacks are empty. Moving by swipe relies on keys that send the
        // CodeSwipe codes, which onKey handles.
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

    
    /**
     * viewid names a KeyboardView in the host's layout, and layoutid names the keyboard XML whose
     * key codes onKey reads. Key previews are turned off, and the window's soft input mode keeps
     * the system keyboard hidden.
     */
    public CustomKeyboardMultiplicationCh(Activity host, int viewid, int layoutid) {
 
        mHostActivity = host;
        mKeyboardView = ((KeyboardView)mHostActivity.findViewById(viewid));
        mKeyboardView.setKeyboard(new Keyboard(mHostActivity, layoutid));
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
        llHidden = mHostActivity.findViewById(R.id.llHidden);
        btnrozv = mHostActivity.findViewById(R.id.btnrozv);
        llch = mHostActivity.findViewById(R.id.llch);
        settings = mHostActivity.getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        // Preferences are read only here, so a change made after construction takes effect only in
        // a new instance.
        vibro = settings.getInt(APP_KEYBOARD_VIBRO, 0);
        sound = settings.getInt(APP_KEYBOARD_SOUND, 0);
        mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    
    /**
     * Picks a sound by key code: 32 gives the spacebar sound, KEYCODE_DONE or 10 the return sound,
     * KEYCODE_DELETE the delete sound, and any other code the standard one. Sound plays only when
     * sound is 1, and a 50 ms vibration runs only when vibro is 1.
     */
    public void playClick(int keyCode){
        final AudioManager am = (AudioManager)mHostActivity.getSystemService(Context.AUDIO_SERVICE);
        final Vibrator v = (Vibrator)mHostActivity.getSystemService(Context.VIBRATOR_SERVICE);
        switch(keyCode){
            case 32:
                if(sound==1)am.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
                if(vibro ==1)v.vibrate(50);
                break;
            case Keyboard.KEYCODE_DONE:
            case 10:
                if(sound==1)am.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
                if(vibro ==1)v.vibrate(50);
                break;
            case Keyboard.KEYCODE_DELETE:
                if(sound==1)am.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
                if(vibro ==1)v.vibrate(50);
                break;
            default:
                if(sound==1)am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
                if(vibro ==1)v.vibrate(50);
                break;
        }
    }
    
    /**
     * Visibility of the keyboard view is the only state consulted; enabled or not does not matter.
     */
    public boolean isCustomKeyboardVisible() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }
 
    /**
     * Hides llHidden while the keyboard shows. When a view is given, also asks the input method
     * manager to drop any system keyboard for that view's window.
     */
    public void showCustomKeyboard(View v) {

        llHidden.setVisibility(View.GONE);
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setEnabled(true);
        if( v!=null )
            ((InputMethodManager)mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    
    /**
     * Full hide used by Cancel: it also resets the label button to "=" at text size 20.
     */
    public void hideCustomKeyboard() {
        btnrozv.setTextSize(20);
        btnrozv.setText("=");
        llHidden.setVisibility(View.VISIBLE);
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
    }

    /**
     * Hide used when a field loses focus; the label button keeps its text and size.
     */
    public void hideCustomKeyboard1() {

        llHidden.setVisibility(View.VISIBLE);
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
    }

    /**
     * Hooks one field, found by id in the activity, to this keyboard: gaining focus or being
     * clicked shows it, and losing focus hides it without resetting the label. The id must exist
     * in the current view hierarchy, because the listeners are set on the view that the lookup
     * returns.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void registerEditText(int resid) {

        final EditText edittext = mHostActivity.findViewById(resid);
        final int id = resid;
        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    showCustomKeyboard(v);
                }else{
                    hideCustomKeyboard1();
                }
            }
        });


        edittext.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showCustomKeyboard(v);
            }
        });
        edittext.setCursorVisible(true);                         // включить курсор
        // On API 21 and above, this flag stops the system keyboard from appearing on focus; older
        // versions rely on the input type swap in the touch listener.
        if(Build.VERSION.SDK_INT >= 21)
            edittext.setShowSoftInputOnFocus(false); // отключить клавиатуру

        edittext.setOnTouchListener(new View.OnTouchListener() {
            @Override @SuppressWarnings("deprecation") public boolean onTouch(View v, MotionEvent event) {
                EditText edittext = (EditText) v;

                // Passes the touch to the field's own handler so the cursor still moves. Below API
                // 21, the input type is TYPE_NULL during that call and is restored afterward.
                if(Build.VERSION.SDK_INT >= 21)
                    edittext.onTouchEvent(event);
                else {
                    int inType = edittext.getInputType();            // запомнить текущий тип ввода
                    edittext.setInputType(InputType.TYPE_NULL);      // побочный эффект: запрет на показ клавиатуры
                    edittext.onTouchEvent(event);
                    edittext.setInputType(inType);                   // восстановить тип ввода
                }

                // Fields with id above 100 get the multiplier label; the others get matrix A's row
                // and column from their tens and ones digits, so 23 gives row 2, column 3.
                if (id > 100) {
                    int i = id / 100 % 10;
                    int j = id / 10 % 10;
                    btnrozv.setTextSize(10);
                    btnrozv.setText(mHostActivity.getString(R.string.MatrixMultiplier));
                }
                else {
                    int i = id / 10 % 10;
                    int j = id / 1 % 10;
                    btnrozv.setTextSize(10);
                    btnrozv.setText(new StringBuilder().append(mHostActivity.getString(R.string.KeyBoardMatrixA)).append("\n").append(mHostActivity.getString(R.string.KeyBoardLine)).append(i).append("\n").append(mHostActivity.getString(R.string.KeyBoardColumn)).append(j).toString());
                }
                // Returning true consumes the event, so the explicit onTouchEvent call above is
                // the only handling it gets.
                return true;
            }
        });

        int inType = edittext.getInputType();                          // запомнить текущий тип ввода
        // Keeps the field's existing input type and adds the no-suggestions flag.
        edittext.setInputType(inType | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

}
