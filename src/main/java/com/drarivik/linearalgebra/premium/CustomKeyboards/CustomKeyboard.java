/*
 * Drives an on-screen matrix keyboard that takes the place of the system keyboard for the matrix
 * cell EditTexts of a host activity. The constructor binds a KeyboardView, loads the keyboard
 * layout and reads the sound and vibration flags from shared preferences. registerEditText then
 * wires each cell so that focus, click and touch show the KeyboardView and keep the system input
 * method away. Each key press reaches onKey, which acts on the focused EditText: it edits text,
 * moves the caret or focus, clears or fills matrix A or B, or swaps a cell for a fraction editor.
 * Cells are located through view ids that encode row and column as decimal digits, and the button
 * btnrozv doubles as a label naming the focused matrix, row and column.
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

/**
 * Содержит методы отвечающие за отображение клавиатуры
 */
@SuppressLint("ClickableViewAccessibility")
public class CustomKeyboard
{
    /** Объект клавиатуры **/
    public CustomKeyboard mCustomKeyboard;
    /**
     * Number of matrices on screen. Matrix B keys act only when this is 2 and otherwise show a
     * toast. The public fields n, m, the grids and the cell arrays must be filled by the caller
     * before matrix keys are used. n and m serve both matrices, so B loops also walk n by m cells.
     */
    public int numberMatrix = 1;
    /** Количество строк**/
    public int n;
    /** Количество столбцов**/
    public int m;
    /** Лайаут с матрицей **/
    public GridLayout gridLayout;
    /** Лайаут с матрицей матрица B**/
    public GridLayout gridLayout1;
    /**  Массивы для редактирования значений матрица 1**/
    public FractionViewEdit[][] fractionViewEdit;
    /** Массивы для редактирования значений матрица B**/
    public FractionViewEdit[][] fractionViewEdit1;
    /**  Массивы для редактирования значений матрица 1**/
    public EditText[][] editTexts;
    /** Массивы для редактирования значений матрица B**/
    public EditText[][] editTexts1;
    /** Верхняя граница идентификаторов ячеек **/
    int oneHundredThousand = 1000000;
    /** Код настроек в сохраненных настройках **/
    public static final String APP_SETTINGS = "settings";
    /** Имена настроек,используемых приложением**/
    public static final String APP_KEYBOARD_VIBRO = "vibro";
    public static final String APP_KEYBOARD_SOUND = "sound";
    /**
     * Feedback flags, read only in the constructor. playClick treats only the value 1 as on, so 0
     * or any other stored number means off.
     */
    int vibro = 0;
    int sound = 0;

    /**
     * Kept after construction, but the shown code reads it only in the constructor.
     */
    SharedPreferences settings;
    /** Родительская активность **/
    private Activity mHostActivity;
    /** Класс вида клавиатуры **/
    @SuppressLint("ClickableViewAccessibility")
    private KeyboardView mKeyboardView;
    /** Лайаут со скрытой кнопкой **/
    LinearLayout llHidden;
    /** Окно результата**/
    Button btnrozv;

    /** Конструктор клавиатуры **/
    public CustomKeyboard(Activity host, int viewid, int layoutid)
    {
        // The host must already show a layout that contains viewid, llHidden and btnrozv, because
        // all three are looked up here and used later without null checks.
        mHostActivity = host;
        mKeyboardView = (KeyboardView) mHostActivity.findViewById(viewid);
        // layoutid is the XML keyboard layout resource that Keyboard builds its keys from.
        mKeyboardView.setKeyboard(new Keyboard(mHostActivity,layoutid));
        // Turns off the popup bubble that would otherwise appear above each pressed key.
        mKeyboardView.setPreviewEnabled(false);
        // Field initializers run before the constructor body, so mOnKeyboardActionListener is
        // already built when it is attached here.
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
        llHidden = (LinearLayout) mHostActivity.findViewById(R.id.llHidden);
        btnrozv = (Button) mHostActivity.findViewById(R.id.btnrozv);

        // Missing keys default to 0, which leaves sound and vibration off until the preferences
        // store 1.
        settings = mHostActivity.getSharedPreferences(APP_SETTINGS,  Context.MODE_PRIVATE);
        vibro = settings.getInt(APP_KEYBOARD_VIBRO, 0);
        sound = settings.getInt(APP_KEYBOARD_SOUND, 0);


        // Keeps the system soft keyboard hidden for the whole window, so only this KeyboardView
        // appears for input.
        mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /** Слушатель нажатий**/
    private KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener= new KeyboardView.OnKeyboardActionListener(){

        // Codes that onKey compares primaryCode against. The negative ones match Keyboard's
        // built-in cancel and delete codes, and the rest are app-defined numbers from the keyboard
        // layout. Any code not listed falls through to plain character insertion.
        final static int CodeCancel = -3;
        final static int CodeDelete = -5; // Keyboard.KEYCODE_DELETE
        final static int CodePrev = 55000;
        final static int CodeAllLeft = 55001;
        final static int CodeLeft = 55002;
        final static int CodeRight = 55003;
        final static int CodeAllRight = 55004;
        final static int CodeNext = 55005;
        final static int CodeClear = 55006;
        /** Заполение матрицы нулями**/
        final static int Z_A = 4000;
        /** Заполение матрицы нулями**/
        final static int Z_B = 6000;
        /** Заполнение единичной матрицей**/
        final static int E_A = 3000;
        /** Заполнение единичной матрицей**/
        final static int E_B = 5000;
        /** Смена типа ввода на дробный**/
        final static int Fraction = 7000;
        // Swipe gestures reach onKey as ordinary key codes; the listener's own swipe callbacks
        // below are left empty.
        final static int CodeSwipeLeft = 55010;
        final static int CodeSwipeRight = 55012;
        final static int CodeSwipeUp = 55013;
        final static int CodeSwipeDown = 55011;
        // Clear keys for matrix A and matrix B; CodeClear above clears both.
        final static int CLEAR_A = 1000;
        final static int CLEAR_B = 2000;

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {

            // Feedback plays before the focus check, so a key pressed with no EditText focused
            // still clicks or vibrates.
            playClick(primaryCode);

            // Looked up again on every key, so the label goes to the view that has this id at that
            // moment.
            btnrozv = (Button) mHostActivity.findViewById(R.id.btnrozv);

            View focusCurrent = mHostActivity.getWindow().getCurrentFocus();
            // getClass() is compared exactly, so only a plain EditText is handled. A null focus, a
            // subclass or any other view ends the call with nothing changed.
            if( focusCurrent == null || focusCurrent.getClass() != EditText.class ) return;
            EditText edittext = (EditText) focusCurrent;
            Editable editable = edittext.getText();
            // Caret position (selection start), used by insertion, deletion and the arrow keys.
            int start = edittext.getSelectionStart();

            // Применение клавиш.
            if( primaryCode == CodeCancel ) { // Кнопка "Готово"
                btnrozv.setText("=");
                // hideCustomKeyboard also restores the button's text size to 20.
                hideCustomKeyboard();
            }
            else if (primaryCode == Fraction){
                // Replaces the focused plain cell, in place, with its FractionViewEdit. Ids 101 to
                // 999 are matrix B cells, encoded row*100 + column*10, and ids below 100 are
                // matrix A cells, encoded row*10 + column. An id of exactly 100, or of 1000 and
                // above, leaves the grid unchanged.
                int id = focusCurrent.getId();

                /////Замена ячейки на поле ввода дроби
                if(id>100&&id<1000){
                    // For example, B id 230 gives row (230/100)%10 = 2 and column (230/10)%10 = 3.
                    int rowMatrix =((id)/100)%10;
                    int columnM = ((id)/10)%10;
                    // The index (row*m) - (m - column) - 1 equals (row-1)*m + column - 1, the
                    // zero-based row-major slot. With m = 3, row 2 and column 3 it is 6 - 0 - 1 =
                    // 5. The removed EditText stays in editTexts1, so it can be put back later.
                    gridLayout1.removeViewAt(((rowMatrix) * (m)) - ((m) - (columnM))-1);
                    gridLayout1.addView(fractionViewEdit1[rowMatrix-1][columnM-1],
                            ((rowMatrix) * (m)) - ((m) - (columnM))-1);
                    // The fraction view takes over the cell's id, so later id decoding still
                    // yields the same row and column.
                    fractionViewEdit1[rowMatrix-1][columnM-1].setId(id);
                    // The keyboard reference is handed to the fraction view before
                    // registerFractionEdit is called on it, once the view is in the grid.
                    fractionViewEdit1[rowMatrix-1][columnM-1].mCustomKeyboard = mCustomKeyboard;
                    fractionViewEdit1[rowMatrix-1][columnM-1].registerFractionEdit();
                    // Focus moves into the numerator, so typing goes on inside the new fraction.
                    fractionViewEdit1[rowMatrix-1][columnM-1].nominatorTv.requestFocus();
                }else if (id<100){
                    // Matrix A example: id 23 gives row (23/10)%10 = 2 and column 23%10 = 3.
                    int rowMatrix =((id)/10)%10;
                    int columnM = ((id)/1)%10;
                    gridLayout.removeViewAt(((rowMatrix) * (m)) - ((m) - (columnM))-1);
                    gridLayout.addView(fractionViewEdit[rowMatrix-1][columnM-1],
                            ((rowMatrix) * (m)) - ((m) - (columnM))-1);
                    fractionViewEdit[rowMatrix-1][columnM-1].setId(id);
                    fractionViewEdit[rowMatrix-1][columnM-1].mCustomKeyboard = mCustomKeyboard;
                    fractionViewEdit[rowMatrix-1][columnM-1].registerFractionEdit();
                    fractionViewEdit[rowMatrix-1][columnM-1].nominatorTv.requestFocus();
                }
            }else if( primaryCode == CLEAR_A){////очистить матрицу А
                // Blanks both forms of every A cell, so the cell ends up empty whether the grid
                // shows the EditText or the fraction view.
                for (int i = 0; i < n; i++){

                    for (int j = 0; j < m; j++) {
                        editTexts[i][j].setText("");
                        fractionViewEdit[i][j].nominatorTv.setText("");
                        fractionViewEdit[i][j].denominatorTv.setText("");
                        fractionViewEdit[i][j].signTv.setText("");
                    }
                }
            }else if( primaryCode == CLEAR_B){////очистить матрицу B
                // With a single matrix, the B arrays are not touched and only the notApplicable
                // toast appears.
                if (numberMatrix == 2) {
                    for (int i = 0; i < n; i++) {

                        for (int j = 0; j < m; j++) {
                            editTexts1[i][j].setText("");
                            fractionViewEdit1[i][j].nominatorTv.setText("");
                            fractionViewEdit1[i][j].denominatorTv.setText("");
                            fractionViewEdit1[i][j].signTv.setText("");
                        }
                    }
                }else {
                    Toast toast2 = Toast.makeText(mHostActivity.getApplicationContext(), mHostActivity.getString(R.string.notApplicable), Toast.LENGTH_SHORT);
                    toast2.show();
                }

            }else if( primaryCode == Z_A){///Заполнить матрицу А нулями
                // Zero fill for A works on the form that is currently in the grid.
                for (int i = 0; i < n; i++){
                    for (int j = 0; j < m; j++) {
                        // A grid child that reports itself focusable is treated as the plain
                        // EditText. Otherwise the cell is a fraction, and its zero is written as
                        // numerator 1 over denominator ∞.
                        if(gridLayout.getChildAt(((i + 1) * (m)) - ((m) - (j + 1)) - 1).isFocusable()) {
                            editTexts[i][j].setText("0");
                        }else {
                            fractionViewEdit[i][j].nominatorTv.setText("1");
                            fractionViewEdit[i][j].denominatorTv.setText("∞");
                        }
                    }
                }
            }else if( primaryCode == E_A){///заполнить матрицу А единичной матрицей
                // Identity fill needs a square matrix; when n != m, only a toast is shown and no
                // cell changes.
                if (n == m) {
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            if (gridLayout.getChildAt(((i + 1) * (m)) - ((m) - (j + 1)) - 1).isFocusable()) {
                                if (i == j) editTexts[i][j].setText("1");
                                else editTexts[i][j].setText("0");
                            }else {
                                // Diagonal fraction cells get 1 over 1, and off-diagonal ones get
                                // the same 1 over ∞ form used for zero.
                                if (i == j) {
                                    fractionViewEdit[i][j].nominatorTv.setText("1");
                                    fractionViewEdit[i][j].denominatorTv.setText("1");
                                }
                                else {
                                    fractionViewEdit[i][j].nominatorTv.setText("1");
                                    fractionViewEdit[i][j].denominatorTv.setText("∞");
                                }
                            }
                        }
                    }
                }else {
                    Toast toast2 = Toast.makeText(mHostActivity.getApplicationContext(), mHostActivity.getString(R.string.NotApplicableToThisMatrix), Toast.LENGTH_SHORT);
                    toast2.show();
                }
            }else if( primaryCode == Z_B){///Заполнить матрицу B нулями
                // Same zero fill as for A, on gridLayout1 and the B arrays, and only when two
                // matrices exist.
                if(numberMatrix == 2) {
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            if (gridLayout1.getChildAt(((i + 1) * (m)) - ((m) - (j + 1)) - 1).isFocusable()) {
                                editTexts1[i][j].setText("0");
                            }else {
                                fractionViewEdit1[i][j].nominatorTv.setText("1");
                                fractionViewEdit1[i][j].denominatorTv.setText("∞");
                            }
                        }
                    }
                }else {
                    Toast toast2 = Toast.makeText(mHostActivity.getApplicationContext(), mHostActivity.getString(R.string.notApplicable), Toast.LENGTH_SHORT);
                    toast2.show();
                }
            }else if( primaryCode == E_B){///заполнить матрицу B единичной матрицей
                if(numberMatrix == 2) {
                    // Matrix B must both exist and be square; each failed check shows its own
                    // toast.
                    if (n == m) {
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                if (gridLayout1.getChildAt(((i + 1) * (m)) - ((m) - (j + 1)) - 1).isFocusable()) {
                                    if (i == j) editTexts1[i][j].setText("1");
                                    else editTexts1[i][j].setText("0");
                                }else {
                                    if (i == j) {
                                        fractionViewEdit1[i][j].nominatorTv.setText("1");
                                        fractionViewEdit1[i][j].denominatorTv.setText("1");
                                    }
                                    else {
                                        fractionViewEdit1[i][j].nominatorTv.setText("1");
                                        fractionViewEdit1[i][j].denominatorTv.setText("∞");
                                    }
                                }
                            }
                        }
                    }else {
                        Toast toast2 = Toast.makeText(mHostActivity.getApplicationContext(), mHostActivity.getString(R.string.NotApplicableToThisMatrix), Toast.LENGTH_SHORT);
                        toast2.show();
                    }
                }else {
                    Toast toast2 = Toast.makeText(mHostActivity.getApplicationContext(), mHostActivity.getString(R.string.notApplicable), Toast.LENGTH_SHORT);
                    toast2.show();
                }
            }else if( primaryCode == CodeClear){//////очистить все
                // Clear-all always blanks A, and blanks B only when two matrices exist, without
                // the toast that the B-only keys show.
                for (int i = 0; i < n; i++){

                    for (int j = 0; j < m; j++) {
                        editTexts[i][j].setText("");
                        fractionViewEdit[i][j].nominatorTv.setText("");
                        fractionViewEdit[i][j].denominatorTv.setText("");
                        fractionViewEdit[i][j].signTv.setText("");
                    }
                }
                if(numberMatrix == 2) {
                    for (int i = 0; i < n; i++) {

                        for (int j = 0; j < m; j++) {
                            editTexts1[i][j].setText("");
                            fractionViewEdit1[i][j].nominatorTv.setText("");
                            fractionViewEdit1[i][j].denominatorTv.setText("");
                            fractionViewEdit1[i][j].signTv.setText("");
                        }
                    }
                }
            }else if( primaryCode == CodeDelete ) {////Удаление
                // Ordinary backspace removes the character before the caret. With the caret at 0,
                // the focused view's id decides between moving focus and turning a fraction cell
                // back into a plain EditText.
                if( editable!=null && start>0 ) {
                    editable.delete(start - 1, start);
                }else{
                    // For ids 10001 to 99999, focus goes to the nearest view above. That view's id
                    // minus 1000 is decoded for the label before focus is requested there.
                    if (focusCurrent.getId() > 10000 && focusCurrent.getId() <100000){
                        View focusNew= edittext.focusSearch(View.FOCUS_UP);
                        if (focusNew != null) {
                            int id = focusNew.getId();
                            id = id - 1000;
                            if(id>100){
                                int rowMatrix =((id)/100)%10;
                                int columnM = ((id)/10)%10;
                                btnrozv.setTextSize(10);
                                btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB)+"\n"+mHostActivity.getString(R.string.KeyBoardLine)+rowMatrix+"\n"+mHostActivity.getString(R.string.KeyBoardColumn)+columnM);
                            }else{
                                int rowMatrix =((id)/10)%10;
                                int columnM = ((id)/1)%10;
                                btnrozv.setTextSize(10);
                                btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA)+"\n"+mHostActivity.getString(R.string.KeyBoardLine)+rowMatrix+"\n"+mHostActivity.getString(R.string.KeyBoardColumn)+columnM);
                            }
                            (focusNew).requestFocus();
                        }
                    }else if (focusCurrent.getId() > 1000 && focusCurrent.getId() < 100000){
                        // For ids 1001 to 10000, the 1000 offset is removed to get the cell id;
                        // for example, 1230 becomes 230, B row 2 column 3. The plain EditText then
                        // takes that id, is emptied and put back in place of the current child,
                        // and gets focus.
                        int id = focusCurrent.getId();
                        id = id -1000;
                        if(id>100){
                            int rowMatrix =((id)/100)%10;
                            int columnM = ((id)/10)%10;
                            editTexts1[rowMatrix-1][columnM-1].setId(id);
                            editTexts1[rowMatrix-1][columnM-1].setText("");
                            // Uses the same row-major slot as the Fraction key, so the EditText
                            // returns to the position it left.
                            gridLayout1.removeViewAt(((rowMatrix) * (m)) - ((m) - (columnM))-1);
                            gridLayout1.addView(editTexts1[rowMatrix-1][columnM-1],
                                    ((rowMatrix) * (m)) - ((m) - (columnM))-1);
                            btnrozv.setTextSize(10);
                            btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB)+"\n"+mHostActivity.getString(R.string.KeyBoardLine)+rowMatrix+"\n"+mHostActivity.getString(R.string.KeyBoardColumn)+columnM);
                            editTexts1[rowMatrix-1][columnM-1].requestFocus();
                        }else{
                            int rowMatrix =((id)/10)%10;
                            int columnM = ((id)/1)%10;

                            editTexts[rowMatrix-1][columnM-1].setId(id);
                            editTexts[rowMatrix-1][columnM-1].setText("");
                            gridLayout.removeViewAt(((rowMatrix)* (m))-((m)-(columnM))-1);
                            gridLayout.addView(editTexts[rowMatrix-1][columnM-1],
                                    ((rowMatrix)* (m))-((m)-(columnM))-1);
                            btnrozv.setTextSize(10);
                            btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA)+"\n"+mHostActivity.getString(R.string.KeyBoardLine)+rowMatrix+"\n"+mHostActivity.getString(R.string.KeyBoardColumn)+columnM);

                            editTexts[rowMatrix-1][columnM-1].requestFocus();
                        }
                    }
                }
            }else if( primaryCode == CodeLeft ) {////Стрелка влево в пределах ячейки
                // The arrow keys move only within the current cell and stop at both ends of its
                // text.
                if( start > 0 )
                    edittext.setSelection(start - 1);
            }else if( primaryCode == CodeRight) {////стрелка вправо в пределах ячейки
                if (start < edittext.length())
                        edittext.setSelection(start + 1);
            }else if( primaryCode == CodeAllLeft ){//////курсор в начало ячейки
                // Jumps the caret to the start of the text; AllRight below jumps to its end.
                edittext.setSelection(0);
            }else if( primaryCode == CodeAllRight ){/////курсор в конце ячейки
                edittext.setSelection(edittext.length());
            }else if( primaryCode == CodePrev ){//////переход на предыдущую ячейку
                // Prev and Next ask Android for the nearest focusable view to the left or right.
                // If there is none, focus stays where it is. Unlike the swipe keys, they do not
                // update the label.
                View focusNew= edittext.focusSearch(View.FOCUS_LEFT);
                if (focusNew != null) {
                    focusNew.requestFocus();
                }
            }else if( primaryCode == CodeNext ){////////переход на следующую ячейку
                View focusNew= edittext.focusSearch(View.FOCUS_RIGHT);
                if (focusNew != null) {
                    focusNew.requestFocus();
                }
            }else if( primaryCode == CodeSwipeLeft ){/////переход на предыдущую ячейку по свайпу влево
                View focusNew= edittext.focusSearch(View.FOCUS_LEFT);
                // Only views whose id lies between 1 and oneHundredThousand - 1 are accepted, so
                // focus stays among views whose ids fall in the cell range.
                if (focusNew != null && focusNew.getId()>0&&focusNew.getId()<oneHundredThousand) {
                    int id = focusNew.getId();
                    // The largest offset that fits is removed first: 10230 becomes 230 and 1023
                    // becomes 23, leaving an A or B cell id to decode.
                    if (id > 100000){
                        id = id - 100000;
                    }else if (id > 10000){
                        id = id - 10000;
                    }else if (id > 1000){
                        id = id - 1000;
                    }
                    // Above 100 is read as matrix B, otherwise as matrix A. The label is set at
                    // text size 10 to fit three lines: matrix, row and column.
                    if(id>100){
                        int rowMatrix =((id)/100)%10;
                        int columnM = ((id)/10)%10;

                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB)+"\n"+mHostActivity.getString(R.string.KeyBoardLine)+rowMatrix+"\n"+mHostActivity.getString(R.string.KeyBoardColumn)+columnM);
                    }else{
                        int rowMatrix =((id)/10)%10;
                        int columnM = ((id)/1)%10;

                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA)+"\n"+mHostActivity.getString(R.string.KeyBoardLine)+rowMatrix+"\n"+mHostActivity.getString(R.string.KeyBoardColumn)+columnM);
                    }
                    (focusNew).requestFocus();
                }
            }else if( primaryCode == CodeSwipeRight ){//////переход на следующую ячейку по свайпу вправо
                // Mirror of the left swipe, searching to the right of the focused cell.
                View focusNew= edittext.focusSearch(View.FOCUS_RIGHT);
                if (focusNew != null && focusNew.getId()>0&&focusNew.getId()<oneHundredThousand) {
                    int id = focusNew.getId();
                    if (id > 100000){
                        id = id - 100000;
                    }else if (id > 10000){
                        id = id - 10000;
                    }else if (id > 1000){
                        id = id - 1000;
                    }
                    if(id>100&&id>100){
                        int rowMatrix =((id)/100)%10;
                        int columnM = ((id)/10)%10;

                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB)+"\n"+mHostActivity.getString(R.string.KeyBoardLine)+rowMatrix+"\n"+mHostActivity.getString(R.string.KeyBoardColumn)+columnM);
                    }else{
                        int rowMatrix =((id)/10)%10;
                        int columnM = ((id)/1)%10;

                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA)+"\n"+mHostActivity.getString(R.string.KeyBoardLine)+rowMatrix+"\n"+mHostActivity.getString(R.string.KeyBoardColumn)+columnM);
                    }
                    (focusNew).requestFocus();
                }
            }else if( primaryCode == CodeSwipeDown ){//////переход на следующую ячейку по свайпу вниз
                // Swipe down first finds the focused cell's row after stripping its offset: 101 to
                // 699 are read as B, and below 70 as A. Any other value leaves rowMatrix at 0.
                int f = focusCurrent.getId();

                if (f > 100000){
                    f = f - 100000;
                }else if (f > 10000){
                    f = f - 10000;
                }else if (f > 1000){
                    f = f - 1000;
                }

                int rowMatrix = 0;
                if (f>100&&f<700){
                    rowMatrix = ((f)/100)%10;
                }else if (f<70){
                    rowMatrix = ((f)/10)%10;
                }
                int ff = focusCurrent.getId();

                // Focus moves down unless the cell is in row n, so a downward swipe on the last
                // row does nothing; ids from 1001 to 9999 always try to move. With n = 3, id 32
                // gives row 3 and is blocked, while id 22 moves on.
                if( rowMatrix!=n||(ff>1000&&ff<10000)) {
                    View focusNew = focusCurrent.focusSearch(View.FOCUS_DOWN);
                    if (focusNew != null && focusNew.getId() > 0 && focusNew.getId() < oneHundredThousand) {
                        int id = focusNew.getId();
                        if (id > 100000) {
                            id = id - 100000;
                        } else if (id > 10000) {
                            id = id - 10000;
                        } else if (id > 1000) {
                            id = id - 1000;
                        }
                        // Only ids 101 to 699 or below 70 update the label here; a view with any
                        // other id still receives focus, but the label stays as it was.
                        if (id > 100 && id < 700) {
                            int rowMatrix1 = ((id) / 100) % 10;
                            int columnM = ((id) / 10) % 10;

                            btnrozv.setTextSize(10);
                            btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB) + "\n" + mHostActivity.getString(R.string.KeyBoardLine) + rowMatrix1 + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + columnM);
                        } else if (id < 70) {
                            int rowMatrix1 = ((id) / 10) % 10;
                            int columnM = ((id) / 1) % 10;

                            btnrozv.setTextSize(10);
                            btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA) + "\n" + mHostActivity.getString(R.string.KeyBoardLine) + rowMatrix1 + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + columnM);
                        }
                        (focusNew).requestFocus();
                    }
                }
            }else if( primaryCode == CodeSwipeUp ){////////переход на предыдущую ячейку по свайпу вверх
                // Upward swipe uses the same id range check, offset removal and label decoding as
                // the left and right swipes.
                View focusNew= edittext.focusSearch(View.FOCUS_UP);
                if (focusNew != null && focusNew.getId()>0&&focusNew.getId()<oneHundredThousand) {
                    int id = focusNew.getId();
                    if (id > 100000){
                        id = id - 100000;
                    }else if (id > 10000){
                        id = id - 10000;
                    }else if (id > 1000){
                        id = id - 1000;
                    }
                    if(id>100){
                        int rowMatrix =((id)/100)%10;
                        int columnM = ((id)/10)%10;

                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB)+"\n"+mHostActivity.getString(R.string.KeyBoardLine)+rowMatrix+"\n"+mHostActivity.getString(R.string.KeyBoardColumn)+columnM);
                    }else{
                        int rowMatrix =((id)/10)%10;
                        int columnM = ((id)/1)%10;

                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA)+"\n"+mHostActivity.getString(R.string.KeyBoardLine)+rowMatrix+"\n"+mHostActivity.getString(R.string.KeyBoardColumn)+columnM);
                    }
                    (focusNew).requestFocus();
                }
            }else {
                // Any other code is inserted at the caret as a single character; for example, code
                // 55 inserts '7'.
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }

        // The remaining interface callbacks are left empty, because all handling, swipes included,
        // goes through key codes in onKey.
        @Override
        public void onPress(int arg0) {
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


    /** Издает звуки нажатий**/
    public void playClick(int keyCode){
        // Sound and vibration are independent; each plays only when its flag equals 1. Code 32
        // (space), KEYCODE_DONE or 10, and KEYCODE_DELETE each pick their own system click. Every
        // other code, app-defined ones included, gets the standard click. Vibration is a 50 ms
        // pulse in each case.
        AudioManager am = (AudioManager)mHostActivity.getSystemService(Context.AUDIO_SERVICE);
        Vibrator v = (Vibrator)mHostActivity.getSystemService(Context.VIBRATOR_SERVICE);
        switch(keyCode){
            case 32:
                if (sound ==1){am.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);}
                if (vibro ==1){v.vibrate(50);}
                break;
            case Keyboard.KEYCODE_DONE:
            case 10:
                if (sound ==1){am.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);}
                if (vibro ==1){v.vibrate(50);}
                break;
            case Keyboard.KEYCODE_DELETE:
                if (sound ==1){am.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE); }
                if (vibro ==1){v.vibrate(50);}
                break;
            default:
                if (sound ==1){am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);}
                if (vibro ==1){v.vibrate(50);}
                break;

        }
    }
    /** Возвращает bool на видимость клавиатуры**/
    public boolean isCustomKeyboardVisible(){
        // Only VISIBLE counts as shown; both INVISIBLE and GONE return false.
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    /** Показ клавиатуры**/
    public void showCustomKeyboard( View v ) {
        // llHidden and the keyboard take the screen in turn: this hides llHidden, and both hide
        // methods show it again.
        llHidden.setVisibility(View.GONE);
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setEnabled(true);
        // v may be null, in which case the system keyboard is not asked to hide.
        if( v!=null ){
            ((InputMethodManager)mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
    /** Скрытие клавиатуры**/
    public void hideCustomKeyboard() {

        // Unlike hideCustomKeyboard1, this also returns btnrozv to its '=' label at size 20,
        // undoing the size-10 cell labels.
        btnrozv.setTextSize(20);
        btnrozv.setText("=");
        llHidden.setVisibility(View.VISIBLE);
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
    }
    /** Скрытие клавиатуры**/
    public void hideCustomKeyboard1() {
        // Called when a cell loses focus, so it leaves the btnrozv label as it is.
        llHidden.setVisibility(View.VISIBLE);
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
    }

    /**
     * Connects one cell EditText, found by resource id, to this keyboard. resid is also the value
     * decoded into the label on touch, so it should follow the cell id scheme used in onKey.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void registerEditText(final int resid) {
        // Находим EditText, задаем клику слушатель
        EditText edittext = (EditText) mHostActivity.findViewById(resid);

        // Held in a final local so that the touch listener can decode it later.
        final int id10 = resid;


        // При получении EditText фокуса ввода показываем клавиатуру, контролируем фокус
        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the keyboard, and losing it hides the keyboard without
                // touching the label.
                if (hasFocus) {
                    showCustomKeyboard(v);
                }else{
                    hideCustomKeyboard1();
                }

            };
        });
        // A click on a cell that already has focus raises no focus change, so the keyboard is
        // brought back here.
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomKeyboard(v);
            };
        });
        // Блокируем системную клавиатуру для EditText
        edittext.setCursorVisible(true);
        // From API 21 onward, the EditText itself is told not to open the system keyboard when it
        // gains focus.
        if (android.os.Build.VERSION.SDK_INT >= 21) { // API 21
            edittext.setShowSoftInputOnFocus(false);
        }

        edittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditText edittext = (EditText) v;
                // The touch is still passed to the EditText so focus and caret placement work.
                // Before API 21, the input type is set to TYPE_NULL for that call and then
                // restored, so the touch opens no system keyboard.
                if (Build.VERSION.SDK_INT >= 21) {
                    edittext.onTouchEvent(event);
                } else {
                    int inType = edittext.getInputType();        // Сохранить текущий тип
                    edittext.setInputType(InputType.TYPE_NULL);  // Отключить системную клавиатуру
                    edittext.onTouchEvent(event);                // Вызвать событие клика на EditText
                    edittext.setInputType(inType);
                }
                // The label is decoded from the id given at registration, not from the view's
                // current id.
                int id = id10;
                if (id > 100000){
                    id = id - 100000;
                }else if (id > 10000){
                    id = id - 10000;
                }else if (id > 1000){
                    id = id - 1000;
                }
                if(id>100){
                    int rowMatrix =((id)/100)%10;
                    int columnM = ((id)/10)%10;
                    btnrozv.setTextSize(10);
                    btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB)+"\n"+mHostActivity.getString(R.string.KeyBoardLine)+rowMatrix+"\n"+mHostActivity.getString(R.string.KeyBoardColumn)+columnM);
                }else{
                    int rowMatrix =((id)/10)%10;
                    int columnM = ((id)/1)%10;
                    btnrozv.setTextSize(10);
                    btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA)+"\n"+mHostActivity.getString(R.string.KeyBoardLine)+rowMatrix+"\n"+mHostActivity.getString(R.string.KeyBoardColumn)+columnM);
                }

                // Returning true marks the touch as handled, so the onTouchEvent call above is the
                // only default handling it gets.
                return true;
            }
        });


        // Отключаем подсказки ввода
        edittext.setInputType(edittext.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }
}
