/*
 * Drives an on-screen KeyboardView that replaces the system keyboard for a grid of matrix-entry
 * EditText fields. The constructor binds the view, its layout and one shared listener, and reads
 * the sound and vibration flags. registerEditText then wires each field so that focus, click or
 * touch shows the keyboard, and a touch labels the result button with the cell's matrix, row and
 * column decoded from the field's id. Key presses flow through onKey, which edits the focused
 * field, moves the cursor or focus, or fills whole grids held in editTexts and editTexts1 over n
 * rows and m columns. Those arrays, n, m and numberMatrix must be assigned before any grid key is
 * pressed.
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
class CustomKeyboard {

    /**
     * Grid keys for B (clear, zero, identity) act only when this equals 2; with the default 1 they
     * show the notApplicable toast, and the clear-all key silently skips B.
     */
    int numberMatrix =1; // сколько матриц участвует в операции 1 или 2
    /**
     * Key names and file name of the private SharedPreferences that the constructor reads.
     */
    public static final String APP_KEYBOARD_VIBRO = "vibro";
    public static final String APP_KEYBOARD_SOUND = "sound";
    public static final String APP_SETTINGS = "settings";
    /**
     * Each flag turns its feedback on only when the stored value is exactly 1; the default 0, used
     * when the key is absent, or any other value leaves playClick silent for that channel.
     */
    int vibro = 0;
    int sound = 0;
    SharedPreferences settings;


    /**
     * The single listener attached in the constructor; only onKey does any work, and the
     * navigation gestures reach it as the custom CodeSwipe key codes rather than through the swipe
     * callbacks.
     */
    private KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {


        // обработка нажатий
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Feedback is played before the focus check, so a press with no EditText focused still
            // clicks or vibrates but changes nothing.
            playClick(primaryCode);
            // The button is looked up again on every press, so the label updates below use
            // whatever R.id.btnrozv currently resolves to in the host.
            btnrozv = (Button) mHostActivity.findViewById(R.id.btnrozv);

            View focusCurrent = mHostActivity.getWindow().getCurrentFocus();
            // Comparing exact classes means only a plain EditText is handled; an instance of a
            // subclass, like any other focused view or no focus at all, ends the handler here.
            if( focusCurrent==null || focusCurrent.getClass()!=EditText.class ) return;
            EditText edittext = (EditText) focusCurrent;
            Editable editable = edittext.getText();
            // Only the selection start is used, so with a range selected, typing inserts before
            // the range and delete removes the char before it, leaving the range in place.
            int start = edittext.getSelectionStart();


            // Cancel sets '=' and hides the keyboard; hideCustomKeyboard sets '=' again and also
            // restores text size 20.
            if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                btnrozv.setText("=");
                hideCustomKeyboard();
            } else if (primaryCode == CLEAR_A) {
                // Clears every cell of A over n rows and m columns; editTexts must be at least n
                // by m, since the loop indexes it without checks.
                for (int i=0;i<n;i++)
                    for (int j=0;j<m;j++) editTexts[i][j].setText("");
            } else if (primaryCode == CLEAR_B) {
                if (numberMatrix==2){
                    for (int i=0;i<n;i++)
                        for (int j=0;j<m;j++) editTexts1[i][j].setText("");
                }
                else
                { // если b не должна быть, то выводим предупреждение.
                    Toast toast = Toast.makeText(mHostActivity.getApplicationContext(), mHostActivity.getString(R.string.notApplicable), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else if (primaryCode == Z_A) {
                for (int i=0;i<n;i++)
                    for(int j=0;j<m;j++) editTexts[i][j].setText("0");
            } else if (primaryCode == E_A) {
                // Identity is filled only for a square grid: for n=3, m=3, cells (0,0), (1,1) and
                // (2,2) get 1 and the other six get 0; a non-square size shows a toast and leaves
                // the cells unchanged.
                if (n==m){
                    for (int i=0;i<n;i++)
                        for(int j=0;j<m;j++){
                            if (i==j) editTexts[i][j].setText("1");
                            else editTexts[i][j].setText("0");
                        }
                }
                else
                { // единичная матрица только для квадратной матрицы
                    Toast toast = Toast.makeText(mHostActivity.getApplicationContext(), mHostActivity.getString(R.string.NotApplicableToThisMatrix), Toast.LENGTH_SHORT);
                    toast.show();
                }

            } else if (primaryCode == Z_B) {
                if (numberMatrix==2){
                    for (int i=0;i<n;i++)
                        for(int j=0;j<m;j++) editTexts1[i][j].setText("0");
                }
                else
                { // если b не должна быть, то выводим предупреждение.
                    Toast toast = Toast.makeText(mHostActivity.getApplicationContext(), mHostActivity.getString(R.string.notApplicable), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else if (primaryCode == E_B) {
                // B's identity checks numberMatrix first and squareness second, so a single-matrix
                // operation reports notApplicable even when n equals m.
                if (numberMatrix==2){
                    if (n==m){
                        for (int i=0;i<n;i++)
                            for(int j=0;j<m;j++){
                                if (i==j) editTexts1[i][j].setText("1");
                                else editTexts1[i][j].setText("0");
                            }
                    }
                    else
                    { // единичная матрица только для квадратной матрицы
                        Toast toast = Toast.makeText(mHostActivity.getApplicationContext(), mHostActivity.getString(R.string.NotApplicableToThisMatrix), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
                else
                { // если b не должна быть, то выводим предупреждение.
                    Toast toast = Toast.makeText(mHostActivity.getApplicationContext(), mHostActivity.getString(R.string.notApplicable), Toast.LENGTH_SHORT);
                    toast.show();
                }

            } else if(primaryCode==CodeClear){ // очистить все
                // Clears A unconditionally and B only when two matrices are in use, with no toast
                // in the single-matrix case.
                for (int i=0;i<n;i++)
                    for (int j=0;j<m;j++) editTexts[i][j].setText("");
                if (numberMatrix==2) {
                    for (int i = 0; i < n; i++)
                        for (int j = 0; j < m; j++) editTexts1[i][j].setText("");
                }
            }
            else if (primaryCode == Keyboard.KEYCODE_DELETE) { // удаляет последний символ
                // Removes the char just left of the cursor; at position 0 or with no text object
                // nothing happens.
                if (editable != null && start > 0) editable.delete(start - 1, start);
            }
                else if (primaryCode == CodeLeft) { //курсор на предыдущий символ
                // Cursor moves are kept within 0 to length, so setSelection never receives an
                // out-of-range index.
                if (start > 0) edittext.setSelection(start - 1);
            } else if (primaryCode == CodeRight) {
                if (start < edittext.length())
                    edittext.setSelection(start + 1); //курсор на след. символ
            } else if (primaryCode == CodeAllLeft) {
                edittext.setSelection(0); // курсор в начало
            } else if (primaryCode == CodeAllRight) {
                edittext.setSelection(edittext.length()); // курсор в конец текста
            } else if (primaryCode == CodePrev) { // перейти к предыдущему полю
                View focusNew = edittext.focusSearch(View.FOCUS_LEFT);
                if (focusNew != null) {
                    focusNew.requestFocus();
                }
            } else if (primaryCode == CodeNext) { // перейти к следующему полю

                View focusNew = edittext.focusSearch(View.FOCUS_RIGHT);
                if (focusNew != null) {
                    focusNew.requestFocus();
                }
            }else if (primaryCode == CodeSwipeLeft) {
                View focusNew = edittext.focusSearch(View.FOCUS_LEFT);
                if (focusNew != null) {
                    // The new field's id encodes its cell: above 100 it is a B cell with the row
                    // in the hundreds digit and the column in the tens, e.g. 1230 gives row 2,
                    // column 3; otherwise it is an A cell with the row in the tens and the column
                    // in the units, e.g. 23 gives row 2, column 3.
                    int ID = focusNew.getId();
                    if (ID>100){
                        int MatrixRow = ((ID/100)%10);
                        int MatrixColumn = ((ID/10)%10);
                        // The three-line label is drawn at size 10; hideCustomKeyboard brings it
                        // back to 20.
                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB)+"\n" +
                                mHostActivity.getString(R.string.KeyBoardLine)+MatrixRow+"\n"
                                +mHostActivity.getString(R.string.KeyBoardColumn)+ MatrixColumn);

                    } else
                    {
                        int MatrixRow = ((ID/10)%10);
                        int MatrixColumn = ((ID/1)%10);
                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA)+"\n" +
                                mHostActivity.getString(R.string.KeyBoardLine)+MatrixRow+"\n"+
                                mHostActivity.getString(R.string.KeyBoardColumn)+MatrixColumn);

                    }
                    // The label is set before requestFocus; the old field's focus loss then calls
                    // hideCustomKeyboard1, which leaves the label alone, and the new field's focus
                    // gain shows the keyboard again.
                    focusNew.requestFocus();

                }

            } else if (primaryCode == CodeSwipeRight) {

                // Same id decoding and label as the left swipe, searching to the right.
                View focusNew = edittext.focusSearch(View.FOCUS_RIGHT);
                if (focusNew != null) {
                    int ID = focusNew.getId();
                    if (ID>100){
                        int MatrixRow = ((ID/100)%10);
                        int MatrixColumn = ((ID/10)%10);
                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB)+"\n" +
                                mHostActivity.getString(R.string.KeyBoardLine)+MatrixRow+"\n"
                                +mHostActivity.getString(R.string.KeyBoardColumn)+ MatrixColumn);

                    } else
                    {
                        int MatrixRow = ((ID/10)%10);
                        int MatrixColumn = ((ID/1)%10);
                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA)+"\n" +
                                mHostActivity.getString(R.string.KeyBoardLine)+MatrixRow+"\n"+
                                mHostActivity.getString(R.string.KeyBoardColumn)+MatrixColumn);

                    }
                    focusNew.requestFocus();
                }
            }

            else if (primaryCode == CodeSwipeDown) { // если свайп работает нужно проверить на границу
                // Down is the only swipe with a boundary check: it decodes the current field's row
                // and does nothing when that row equals n, e.g. with n=3 a field id of 32 or 1320
                // gives row 3 and focus stays put.
                int ID = edittext.getId();
                int MatrixRow =0;
                if (ID>100){
                    MatrixRow = ((ID/100)%10);
                } else MatrixRow = ((ID/10)%10);
                if (MatrixRow!=n){
                    View focusNew = edittext.focusSearch(View.FOCUS_DOWN);
                    if (focusNew != null) {
                        ID = focusNew.getId();
                        if (ID>100){
                            MatrixRow = ((ID/100)%10);
                            int MatrixColumn = ((ID/10)%10);
                            btnrozv.setTextSize(10);
                            btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB)+"\n" +
                                    mHostActivity.getString(R.string.KeyBoardLine)+MatrixRow+"\n"
                                    +mHostActivity.getString(R.string.KeyBoardColumn)+ MatrixColumn);
                        } else
                        {
                            MatrixRow = ((ID/10)%10);
                            int MatrixColumn = ((ID/1)%10);
                            btnrozv.setTextSize(10);
                            btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA)+"\n" +
                                    mHostActivity.getString(R.string.KeyBoardLine)+MatrixRow+"\n"
                                    +mHostActivity.getString(R.string.KeyBoardColumn)+ MatrixColumn);

                        }
                        focusNew.requestFocus();
                    }
                }
            }
            else if (primaryCode == CodeSwipeUp) {
                // Up has no row check; it moves whenever focusSearch finds a view above, with the
                // same label decoding.
                View focusNew = edittext.focusSearch(View.FOCUS_UP);
                if (focusNew != null) {
                    int ID = focusNew.getId();
                    if (ID > 100) {
                        int MatrixRow = ((ID / 100) % 10);
                        int MatrixColumn = ((ID / 10) % 10);
                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB) + "\n" +
                                mHostActivity.getString(R.string.KeyBoardLine) + MatrixRow + "\n"
                                + mHostActivity.getString(R.string.KeyBoardColumn) + MatrixColumn);
                    } else {
                        int MatrixRow = ((ID / 10) % 10);
                        int MatrixColumn = ((ID / 1) % 10);
                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA) + "\n" +
                                mHostActivity.getString(R.string.KeyBoardLine) + MatrixRow + "\n"
                                + mHostActivity.getString(R.string.KeyBoardColumn) + MatrixColumn);
                    }
                    focusNew.requestFocus();
                }
            }else { // вводим любой другой симовл
                // Any other code is taken as a char code and inserted at the cursor, e.g. 49
                // inserts '1'.
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }

        // Left empty as the interface requires; presses and releases need no handling beyond
        // onKey.
        @Override
        public void onPress(int arg0){
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {}
        @Override
        public void swipeDown() {}
        @Override
        public void swipeLeft() {}
        @Override
        public void swipeRight() {}
        @Override
        public void swipeUp() {}
    };

    /**
     * Panel that is shown while the keyboard is hidden and hidden while it is shown.
     */
    LinearLayout llHidden;
    /**
     * Result button whose text holds the current cell label while editing and '=' after the full
     * hide.
     */
    Button btnrozv;
    private Activity mHostActivity;
    private KeyboardView mKeyboardView;

    /**
     * Custom codes matched in onKey against the key codes of the layout loaded in the constructor;
     * CodeCancel and CodeDelete equal Keyboard.KEYCODE_CANCEL and KEYCODE_DELETE, which onKey
     * compares against directly.
     */
    final static int CLEAR_A = 1000;        //коды кнопок
    final static int CLEAR_B = 2000;
    final static int E_A = 3000;
    final static int Z_A = 4000;
    final static int E_B = 5000;
    final static int Z_B = 6000;
    final static int CodeSwipeLeft = 55010;
    final static int CodeSwipeRight = 55012;
    final static int CodeSwipeUp = 55013;
    final static int CodeSwipeDown = 55011;
    final static int CodeAllLeft = 55001;
    final static int CodeLeft = 55002;
    final static int CodeCancel = -3;
    final static int CodeDelete = -5;
    final static int CodeRight = 55003;
    final static int CodeAllRight = 55004;
    final static int CodePrev = 55000;
    final static int CodeNext = 55005;
    final static int CodeClear = 55006;

    /**
     * Cell grids for A and B, indexed [row][column]; together with n and m they are read by the
     * fill and clear keys and are never assigned in this class.
     */
    EditText[][] editTexts, editTexts1;
    int n, m;


    /**
     * Binds the KeyboardView found by viewid to the key layout layoutid, turns off key previews
     * and sets the soft input mode so the system keyboard starts hidden.
     */
    @SuppressLint("ClickableViewAccessibility")
    public CustomKeyboard(Activity host, int viewid, int layoutid) {// байндим клавиатуру и читаем параметры настроек
        mHostActivity = host;
        mKeyboardView = (KeyboardView) mHostActivity.findViewById(viewid);
        mKeyboardView.setKeyboard(new Keyboard(mHostActivity, layoutid));
        mKeyboardView.setPreviewEnabled(false); // NOTE Do not show the preview balloons
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
        llHidden = (LinearLayout) mHostActivity.findViewById(R.id.llHidden);
        btnrozv = (Button) mHostActivity.findViewById(R.id.btnrozv);
        // The flags are read once here, so a setting changed later takes effect only for a new
        // instance.
        settings = mHostActivity.getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
         vibro = settings.getInt(APP_KEYBOARD_VIBRO, 0);
         sound = settings.getInt(APP_KEYBOARD_SOUND, 0);
        mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // Hide the standard keyboard initially
    }


    /**
     * Maps the code to a system keypress sound: 32 (space) to the spacebar effect, KEYCODE_DONE or
     * 10 (newline) to return, delete to delete, anything else to the standard click; every case
     * vibrates for 50 ms when vibro is 1. Both services are fetched on each call.
     */
    public void playClick(int keyCode) {//звуки клавиатуры
        AudioManager am = (AudioManager) mHostActivity.getSystemService(Context.AUDIO_SERVICE);
        Vibrator v = (Vibrator) mHostActivity.getSystemService(Context.VIBRATOR_SERVICE);
        switch (keyCode) {
            case 32:
                if (sound == 1) am.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
                if (vibro == 1) v.vibrate(50);
                break;
            case Keyboard.KEYCODE_DONE:
            case 10:
                if (sound == 1) am.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
                if (vibro == 1) v.vibrate(50);
                break;
            case Keyboard.KEYCODE_DELETE:
                if (sound == 1) am.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
                if (vibro == 1) v.vibrate(50);
                break;
            default:
                if (sound == 1) am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
                if (vibro == 1) v.vibrate(50);
                break;
        }
    }

    /**
     * Only VISIBLE counts, so GONE and INVISIBLE both read as hidden.
     */
    public boolean isCustomKeyboardVisible() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * Swaps the hidden panel out for the keyboard and, when a view is given, asks the input method
     * manager to close any system keyboard on that view's window; a null view skips only that last
     * step.
     */
    public void showCustomKeyboard(View v) {//открываем клавиатуру по клику на кнопку
        llHidden.setVisibility(View.GONE);
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setEnabled(true);
        if (v != null)
            ((InputMethodManager) mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    /**
     * Full hide used by the cancel key: resets the button to '=' at size 20 before swapping the
     * panels back.
     */
    public void hideCustomKeyboard() {//после скрытия клавиатуры отображаем кнопки
        btnrozv.setTextSize((float) 20);
        btnrozv.setText("=");
        llHidden.setVisibility(View.VISIBLE);
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
    }

    /**
     * Hide without touching the button, used on focus loss, so a label just set for the next cell
     * survives the move between fields.
     */
    public void hideCustomKeyboard1() {
        llHidden.setVisibility(View.VISIBLE);
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
    }

    // регистрируем поле ввода для клавиатуры
    @SuppressLint("ClickableViewAccessibility")
    public void registerEditText(int r) {
        // r must be the id of an EditText in the host activity; it is also kept as id for the
        // touch listener's label.
        EditText edittext = (EditText) mHostActivity.findViewById(r);
        final int id = r;

        // Focus loss only swaps panels and the following focus gain shows them again, so moving
        // between registered fields keeps the keyboard up.
        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() { // при получении фокуса показываем клавиатуру
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) showCustomKeyboard(v);
                else hideCustomKeyboard1(); //ф-ция скрытия клавиатуры после выхода из поля ввода
            }
        });
        // A click shows the keyboard again for a field that already has focus, where no focus
        // change fires.
        edittext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCustomKeyboard(v);
            }
        });

        // Disable standard keyboard
        edittext.setCursorVisible(true); // become visible when you touch edittext
        // From API 21 the field itself is told not to open the system keyboard on focus.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            edittext.setShowSoftInputOnFocus(false);
        }
        edittext.setOnTouchListener(new View.OnTouchListener() { // показываем на кнопке строку и столбец выбранной ячейки
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true below keeps the view from handling the touch on its own, so the
                // event is passed to onTouchEvent by hand to keep cursor placement and clicks
                // working.
                EditText edittext = (EditText) v;
                if (Build.VERSION.SDK_INT >= 21) {
                    edittext.onTouchEvent(event); // вызываем клавиатуру
                } else {

                    // Below API 21 the input type is TYPE_NULL only while the native handler runs,
                    // so the system keyboard does not open, and the original type is put back
                    // right after.
                    int inType = edittext.getInputType(); // Backup the input type
                    edittext.setInputType(InputType.TYPE_NULL); // Disable standard keyboard
                    edittext.onTouchEvent(event); // Call native handler
                    edittext.setInputType(inType); // Restore input type

                }
                // Labels the button from the registered id with the same digit decoding as the
                // swipe keys, e.g. id 45 gives matrix A, row 4, column 5.
                if (id > 100) {
                    int i = ((id / 100) % 10);
                    int j = ((id / 10) % 10);
                    btnrozv.setTextSize((float) 10);
                    btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB) + "\n" +
                            mHostActivity.getString(R.string.KeyBoardLine) + i + "\n"
                            + mHostActivity.getString(R.string.KeyBoardColumn) + j);

                } else {
                    int i = ((id / 10) % 10);
                    int j = (id / 1) % 10;
                    btnrozv.setTextSize((float) 10);
                    btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA) + "\n" +
                            mHostActivity.getString(R.string.KeyBoardLine) + i + "\n"
                            + mHostActivity.getString(R.string.KeyBoardColumn) + j);

                }
                return true; // Consume touch event
            }
        });

        edittext.setInputType(edittext.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS); // Disable spell check; Add the new flag, but keep any existing flags
    }
}
