/*
 * Drives an on-screen KeyboardView that edits a grid of EditText cells for one or two matrices (A
 * and, when numberMatrix is 2, B) without showing the system keyboard. The constructor binds the
 * KeyboardView to a layout, sets the key listener and reads sound and vibration settings.
 * registerEditText must be called for each cell so that focus, click and touch open the custom
 * keyboard and label the btnrozv button with the cell's position. Key presses reach onKey, which
 * edits the focused cell or fills and clears whole matrices using the shared fields n, m,
 * numberMatrix, editTexts, editTexts1 and etch, which must be assigned before those keys are used.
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
 * Создает виртуальную клавиатуру.
 */
@SuppressLint("ClickableViewAccessibility")
class CustomKeyboardMultiplicationCh {
    // Константы для ключей настроечной Activity
    public static final String APP_SETTINGS = "settings";
    /**
     * Keys in the "settings" preferences file; each holds an int, and only the value 1 turns the
     * feedback on.
     */
    public static final String APP_KEYBOARD_VIBRO = "vibro";
    public static final String APP_KEYBOARD_SOUND = "sound";

    /**
     * Activity that owns every view this class looks up; all findViewById and system service calls
     * go through it.
     */
    private Activity mHostActivity;
    /**
     * Button whose text is reused as a status label: "=" while idle, and the focused cell's
     * matrix, row and column while editing.
     */
    Button btnrozv;
    /**
     * Area shown in place of the keyboard; showCustomKeyboard hides it and both hide methods show
     * it again.
     */
    LinearLayout llHidden;

    //Для работы с настройками
    SharedPreferences settings;
    /**
     * Feedback flags read once in the constructor with default 0, so a later change in settings
     * has no effect until a new instance is created.
     */
    int vibro, sound;

    // Объявляем наши компоненты
    @SuppressLint("ClickableViewAccessibility")
    private KeyboardView mKeyboardView;
    /**
     * Single listener for every key; all handling happens in onKey, dispatched by comparing
     * primaryCode with the constants below.
     */
    private KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
        public static final int CodeDelete = -5; // Keyboard.KEYCODE_DELETE
        public static final int CodeCancel = -3; // Keyboard.KEYCODE_CANCEL
        // Custom key codes, compared with the primaryCode the KeyboardView reports for keys of the
        // layout passed to the constructor.
        public static final int CodePrev = 55000;
        public static final int CodeAllLeft = 55001;
        public static final int CodeLeft = 55002;
        public static final int CodeRight = 55003;
        public static final int CodeAllRight = 55004;
        public static final int CodeNext = 55005;
        public static final int CodeClear = 55006;
        // Whole-matrix actions: clear, fill with zeros, or fill as an identity matrix, for A or
        // for B.
        public static final int CLEAR_A = 1000;
        public static final int CLEAR_B = 2000;
        public static final int E_A = 3000;
        public static final int Z_A = 4000;
        public static final int E_B = 5000;
        public static final int Z_B = 6000;
        // Codes sent by keys that move focus between cells and update the btnrozv label; they do
        // not come from the gesture callbacks below.
        public static final int CodeSwipeLeft = 55010;
        public static final int CodeSwipeDown = 55011;
        public static final int CodeSwipeRight = 55012;
        public static final int CodeSwipeUp = 55013;

        // Plays feedback first, then works on the focused view, but only if its class is exactly
        // EditText; a subclass of EditText or no focus ends the call with nothing else done.
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            playClick(primaryCode); //Запускаем воспроизведение звука или виброотклик
            // Looked up again on every key, so the label always targets the button currently in
            // the activity's layout.
            btnrozv = mHostActivity.findViewById(R.id.btnrozv);
            // Получаем фокус ввода
            View focusCurrent = mHostActivity.getWindow().getCurrentFocus();
            if (focusCurrent == null || focusCurrent.getClass() != EditText.class) return;
            EditText edittext = (EditText) focusCurrent;
            Editable editable = edittext.getText();
            // Cursor position used by delete, cursor moves and insertion; if there is a selection,
            // only its start is used.
            int start = edittext.getSelectionStart();// Определяем действие
            // Cancel sets "=" here, and hideCustomKeyboard also resets the text size to 20 and
            // brings back the hidden area.
            if (primaryCode == CodeCancel) {
                btnrozv.setText("=");
                hideCustomKeyboard(); // Скрытие виртуальной клавиатуры
            } else if (primaryCode == CLEAR_A) { // Очистка полей ввода матрицы А
                // Loops run over n rows and m columns; while n and m keep their default 0 they do
                // nothing.
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        editTexts[i][j].setText("");
                    }
                }
            } else if (primaryCode == CLEAR_B) { // Очистка полей ввода матрицы B
                // B is touched only when numberMatrix is 2; otherwise a short toast reports that
                // the action does not apply. B uses the same n by m bounds as A.
                if (numberMatrix == 2) {
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            editTexts1[i][j].setText("");
                        }
                    }
                } else {
                    Toast toast = Toast.makeText(mHostActivity.getApplicationContext(), mHostActivity.getString(R.string.notApplicable),
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else if (primaryCode == Z_A) { // Заполнение матрицы А нулями
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        editTexts[i][j].setText("0");
                    }
                }
            } else if (primaryCode == E_A) { // Заполнение матрицы А единицами (единичная)
                // Identity needs a square matrix: for n = m = 2 the cells become 1,0 / 0,1. A
                // non-square size shows a toast instead.
                if (n == m) {
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            if (i == j) {
                                editTexts[i][j].setText("1");
                            } else {
                                editTexts[i][j].setText("0");
                            }
                        }
                    }
                } else {
                    Toast toast = Toast.makeText(mHostActivity.getApplicationContext(), mHostActivity.getString(R.string.NotApplicableToThisMatrix),
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else if (primaryCode == Z_B) { // Заполнение матрицы B нулями (B-нулевая)
                if (numberMatrix == 2) {
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            editTexts1[i][j].setText("0");
                        }
                    }
                } else {
                    Toast toast = Toast.makeText(mHostActivity.getApplicationContext(), mHostActivity.getString(R.string.notApplicable),
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else if (primaryCode == E_B) { // Заполнение матрицы B единицами (B-единичная)
                // Two checks in order: B must exist, then it must be square; each failure has its
                // own toast message.
                if (numberMatrix == 2) {
                    if (n == m) {
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                if (i == j) {
                                    editTexts1[i][j].setText("1");
                                } else {
                                    editTexts1[i][j].setText("0");
                                }
                            }
                        }
                    } else {
                        Toast toast = Toast.makeText(mHostActivity.getApplicationContext(), mHostActivity.getString(R.string.NotApplicableToThisMatrix),
                                Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    Toast toast = Toast.makeText(mHostActivity.getApplicationContext(), mHostActivity.getString(R.string.notApplicable),
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else if (primaryCode == CodeClear) {
                // Clears A, the etch field and, if present, B; etch must already be assigned when
                // this key is pressed.
                for (int i = 0; i < n; i++) { // Все очистить
                    for (int j = 0; j < m; j++) {
                        editTexts[i][j].setText("");
                    }
                }
                etch.setText("");// Обнулить ввод детерминанта
                if (numberMatrix == 2) { // Проверка на две матрицы
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            editTexts1[i][j].setText("");
                        }
                    }
                }
            } else if (primaryCode == CodeDelete) {
                // Deletes the character before the cursor: for "12" with the cursor at 2,
                // delete(1, 2) leaves "1". At position 0 nothing changes.
                if (editable != null && start > 0) editable.delete(start - 1, start);
            } else if (primaryCode == CodeLeft) {
                // Cursor moves stay inside 0..length, so pressing left at the start or right at
                // the end does nothing.
                if (start > 0) edittext.setSelection(start - 1);
            } else if (primaryCode == CodeRight) {
                if (start < edittext.length()) edittext.setSelection(start + 1);
            } else if (primaryCode == CodeAllLeft) {
                edittext.setSelection(0);
            } else if (primaryCode == CodeAllRight) {
                edittext.setSelection(edittext.length());
            } else if (primaryCode == CodePrev) { // Перемещение по матрице
                // Prev and Next use Android's focus search to the left or right, so the next cell
                // depends on the layout, not on matrix indices.
                View focusNew = edittext.focusSearch(View.FOCUS_LEFT);
                if (focusNew != null) focusNew.requestFocus();
            } else if (primaryCode == CodeNext) {
                View focusNew = edittext.focusSearch(View.FOCUS_RIGHT);
                if (focusNew != null) focusNew.requestFocus();
            } else if (primaryCode == CodeSwipeLeft) {
                View focusNew = edittext.focusSearch(View.FOCUS_LEFT);
                // Cell ids are read as decimal digits. For ids above 100, for example 123, the
                // label shows only the multiplier text. Otherwise, for example id 23, the row is 2
                // and the column is 3, and the label shows matrix A, row 2, column 3.
                if (focusNew != null) {
                    int id = focusNew.getId();
                    if (id > 100) {
                        int ids3 = (id / 100) % 10;// первый знак - матрица А или Б (0 или 1)
                        int ids2 = (id / 10) % 10;// второй знак - ряд
                        // Text size 10 fits the three-line label; hideCustomKeyboard sets it back
                        // to 20.
                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.MatrixMultiplier));
                    } else {
                        int ids2 = (id / 10) % 10;
                        int ids1 = (id / 1) % 10;
                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA) + "\n" + mHostActivity.getString(R.string.KeyBoardLine)
                                + ids2 + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + ids1);
                    }
                    // Focus is requested after the label is set; the new cell's focus listener
                    // then calls showCustomKeyboard.
                    focusNew.requestFocus();
                }
            } else if (primaryCode == CodeSwipeRight) {
                View focusNew = edittext.focusSearch(View.FOCUS_RIGHT);
                if (focusNew != null) {
                    int id = focusNew.getId();
                    if (id > 100) {
                        int ids3 = (id / 100) % 10;
                        int ids2 = (id / 10) % 10;
                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.MatrixMultiplier));
                    } else {
                        int ids2 = (id / 10) % 10;
                        int ids1 = (id / 1) % 10;
                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA) + "\n" + mHostActivity.getString(R.string.KeyBoardLine)
                                + ids2 + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + ids1);
                    }
                    focusNew.requestFocus();
                }
            } else if (primaryCode == CodeSwipeDown) {
                // Reads the row from the current cell's id: for 123 the hundreds digit gives 1,
                // and for 23 the tens digit gives 2. Moving down is skipped when this value equals
                // n, so with n = 3 a cell with id 33 does not move.
                int ided = edittext.getId();
                int ids2;
                if (ided > 100) {
                    ids2 = (ided / 100) % 10;
                } else {
                    ids2 = (ided / 10) % 10;
                }
                if (ids2 != n) {
                    View focusNew = edittext.focusSearch(View.FOCUS_DOWN);
                    if (focusNew != null) {
                        int id = focusNew.getId();
                        if (id > 100) {
                            int ids3 = (id / 100) % 10;
                            int ids2s = (id / 10) % 10;
                            btnrozv.setTextSize(10);
                            btnrozv.setText(mHostActivity.getString(R.string.MatrixMultiplier));
                        } else {
                            int ids2s = (id / 10) % 10;
                            int ids1 = (id / 1) % 10;
                            btnrozv.setTextSize(10);
                            btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA) + "\n"
                                    + mHostActivity.getString(R.string.KeyBoardLine) + ids2s + "\n"
                                    + mHostActivity.getString(R.string.KeyBoardColumn) + ids1);
                        }
                        focusNew.requestFocus();
                    }
                }
            } else if (primaryCode == CodeSwipeUp) {
                // Moving up has no row check; if focus search finds no view, nothing happens.
                View focusNew = edittext.focusSearch(View.FOCUS_UP);
                if (focusNew != null) {
                    int id = focusNew.getId();
                    if (id > 100) {
                        int ids3 = (id / 100) % 10;
                        int ids2s = (id / 10) % 10;
                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.MatrixMultiplier));
                    } else {
                        int ids2s = (id / 10) % 10;
                        int ids1 = (id / 1) % 10;
                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA) + "\n"
                                + mHostActivity.getString(R.string.KeyBoardLine) + ids2s + "\n"
                                + mHostActivity.getString(R.string.KeyBoardColumn) + ids1);
                    }
                    focusNew.requestFocus();
                }
            } else { // Вывод цифр в поле ввода
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }

        // Press, release, text and gesture callbacks are left empty; swipe moves arrive as the
        // CodeSwipe key codes in onKey.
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
        public void swipeDown() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeUp() {
        }
    };

    /**
     * Precondition: viewid must refer to a KeyboardView, and the layout must contain R.id.llHidden
     * and R.id.btnrozv, because all of them are used without null checks.
     */
    public CustomKeyboardMultiplicationCh(Activity host, int viewid, int layoutid) {
        mHostActivity = host;
        mKeyboardView = mHostActivity.findViewById(viewid);
        mKeyboardView.setKeyboard(new Keyboard(mHostActivity, layoutid));
        // Key preview popups are turned off, so a key press shows no magnified preview.
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
        llHidden = mHostActivity.findViewById(R.id.llHidden);
        btnrozv = mHostActivity.findViewById(R.id.btnrozv);

        // Читаем настройки приложения
        settings = mHostActivity.getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        vibro = settings.getInt(APP_KEYBOARD_VIBRO, 0);
        sound = settings.getInt(APP_KEYBOARD_SOUND, 0);

        // Скрываем стандартную клавиатуру
        mHostActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Chooses the click sound by key: 32 is space, KEYCODE_DONE and 10 are return, KEYCODE_DELETE
     * is delete, and every other key uses the standard click. In each case the sound plays only if
     * sound is 1, and a 50 ms vibration runs only if vibro is 1.
     */
    public void playClick(int keyCode) {
        AudioManager am = (AudioManager) mHostActivity.getSystemService(Context.AUDIO_SERVICE);
        Vibrator v = (Vibrator) mHostActivity.getSystemService(Context.VIBRATOR_SERVICE);
        switch (keyCode) {
            case 32:
                if (sound == 1){
                    am.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
                } if (vibro == 1){
                    v.vibrate(50);
            }
                break;
            case Keyboard.KEYCODE_DONE:
            case 10:
                if (sound == 1) {
                    am.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
                } if (vibro == 1){
                v.vibrate(50);
            }
                break;
            case Keyboard.KEYCODE_DELETE:
                if (sound == 1) {
                    am.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
                } if (vibro == 1){
                v.vibrate(50);
            }
                break;
            default:
                if (sound == 1) {
                    am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
                } if (vibro == 1){
                v.vibrate(50);
            }
        }
    }

    /**
     * Visible means exactly VISIBLE; GONE and INVISIBLE both count as hidden.
     */
    public boolean isCustomKeyboardVisible() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * Swaps the hidden area for the keyboard. If a view is given, its window token is used to
     * close any open system keyboard; with null that step is skipped.
     */
    public void showCustomKeyboard(View v) {
        llHidden.setVisibility(View.GONE); // Скрыть ненужную область
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setEnabled(true);
        if (v != null)
            ((InputMethodManager) mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Full hide, used by the cancel key, which also resets the button to its idle "=" label.
     */
    public void hideCustomKeyboard() {
        btnrozv.setTextSize(20);
        btnrozv.setText("=");
        llHidden.setVisibility(View.VISIBLE);
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
    }

    /**
     * Hide without touching btnrozv. It runs when a cell loses focus, so moving between cells
     * keeps the label set by the touch or swipe handler.
     */
    public void hideCustomKeyboard1() {
        llHidden.setVisibility(View.VISIBLE);
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
    }

    /**
     * Shared matrix state: n rows, m columns, numberMatrix 1 or 2, A's cells in editTexts, B's
     * cells in editTexts1, and etch, cleared by the clear-all key. These must be set before the
     * fill and clear keys are used.
     */
    int n, m, numberMatrix = 1;
    EditText[][] editTexts, editTexts1;
    EditText etch;

    @SuppressLint("ClickableViewAccessibility")
    public void registerEditText(int resid) {
        // Заставим EditText игнорировать появление системной клавиатуры
        EditText edittext = mHostActivity.findViewById(resid);

        // The registered id is kept for the touch handler, which labels the button from it in the
        // same way as the swipe handlers.
        final int id = resid;

        // Gaining focus shows the keyboard and losing it hides it, so focus moves between
        // registered cells keep it open.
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

        // A click on a cell that already has focus does not change focus, so this reopens the
        // keyboard after it was cancelled.
        edittext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showCustomKeyboard(v);
            }

        });

        edittext.setCursorVisible(true);
        // Для API 21 и выше вызываем напрямую метод сброса "Системной клавиатуры"
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 the EditText can refuse the system keyboard on focus directly.
            edittext.setShowSoftInputOnFocus(false);
        }

        // The handler runs the EditText's own touch handling, so the cursor is placed where the
        // user tapped, then returns true so the event is not handled a second time. Below API 21
        // the input type is set to TYPE_NULL during that call so the system keyboard is not
        // raised, then restored.
        edittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditText edittext = (EditText) v;
                if (Build.VERSION.SDK_INT >= 21) {
                    edittext.onTouchEvent(event);
                } else {
                    //для более ранних версий придется установить на него атрибут inputtype = none
                    int inType = edittext.getInputType();
                    edittext.setInputType(InputType.TYPE_NULL);
                    edittext.onTouchEvent(event);
                    edittext.setInputType(inType);
                }
                // Определяем работает с А или В
                if (id > 100) {
                    int ids3 = (id / 100) % 10;// Первый знак - матрица А или Б (0 или 1)
                    int ids2 = (id / 10) % 10;// Второй знак - ряд
                    btnrozv.setTextSize(10);
                    btnrozv.setText(mHostActivity.getString(R.string.MatrixMultiplier));
                } else {
                    int ids2 = (id / 10) % 10;
                    int ids1 = (id / 1) % 10;
                    btnrozv.setTextSize(10);
                    btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA) + "\n" + mHostActivity.getString(R.string.KeyBoardLine)
                            + ids2 + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + ids1);
                }
                return true;
            }
        });

        // Adds the no-suggestions flag to the existing input type instead of replacing it.
        edittext.setInputType(edittext.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }


}
