/*
 * Runs an on-screen KeyboardView that replaces the system soft keyboard for typing matrix cells of
 * a first matrix and an optional second one. The constructor wires the keyboard and reads the
 * sound and vibration preferences once. registerEditText hooks each cell so that focusing it shows
 * this keyboard, and touching it relabels the result button with the matrix, row and column
 * decoded from the view id. The listener's onKey acts on the focused EditText: it inserts
 * characters, moves the cursor or the focus, fills or clears whole matrices, and swaps a cell
 * between a plain field and a fraction editor. gridLayout, the three cell arrays, m, n and
 * numberMatrix are never assigned here, so the caller must set them before any bulk or fraction
 * key is pressed.
 */
package com.drarivik.linearalgebra.premium.CustomKeyboards;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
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
// Настраиваем кастомную клавиатуру
public class CustomKeyboardSLAU {

    /**
     * Exclusive upper bound on view ids that the swipe keys accept; at 1000000 it lies above every
     * offset id (largest offset 100000 plus a cell id), so only non-positive or very large ids are
     * rejected.
     */
    int oneHundredThousand=1000000;
    /**
     * Preference keys inside the "settings" file; both are read as ints, and only the value 1
     * turns the effect on.
     */
    public static final String APP_KEYBOARD_VIBRO = "vibro";
    public static final String APP_KEYBOARD_SOUND = "sound";
    public static final String APP_SETTINGS = "settings";

    /**
     * Each row of this grid holds m+n children and cells of the first matrix sit at even
     * positions, as the index formulas in onKey assume.
     */
    public GridLayout gridLayout;
    /**
     * editTexts and fractionViewEdit are indexed [row][column] for the first matrix and must have
     * the same shape, because clear and fill keys touch both at the same index.
     */
    public EditText[][] editTexts;
    public FractionViewEdit fractionViewEdit[][];
    /**
     * Cells of the second matrix; touched only while numberMatrix is 2, otherwise those keys show
     * a toast.
     */
    EditText[][] editTexts1;

    /**
     * Loops use n as the row count and m as the column count; the identity keys require n == m.
     */
    public  int m;
    public  int n;
    public int numberMatrix=1;

    /**
     * Loaded in the constructor; later preference changes are not seen by this instance.
     */
    int vibro=0;
    int sound=0;

    /**
     * Result button reused as a position label; registerEditText and onKey look it up again before
     * use.
     */
    Button btnrozv;
    private Activity mHostActivity;
    @SuppressLint("ClickableViewAccessibility")
    private KeyboardView mKeyboardView;
    /**
     * Swapped with the keyboard: visible when the keyboard is hidden and gone while it is shown.
     */
    LinearLayout llHidden;
    SharedPreferences settings;

    /**
     * viewid is the KeyboardView in the host layout and layoutid the keyboard XML; the host must
     * also contain llHidden and btnrozv or later calls fail on null.
     */
    public CustomKeyboardSLAU(Activity host, int viewid, int layoutid)
    {
        mHostActivity = host;
        mKeyboardView = (KeyboardView)mHostActivity.findViewById(viewid);
        mKeyboardView.setKeyboard(new Keyboard(mHostActivity, layoutid));
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);

        llHidden = (LinearLayout)mHostActivity.findViewById(R.id.llHidden);
        btnrozv= (Button) mHostActivity.findViewById(R.id.btnrozv);
        settings = mHostActivity.getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        vibro=settings.getInt(APP_KEYBOARD_VIBRO, 0);
        sound=settings.getInt(APP_KEYBOARD_SOUND, 0);

        // Keeps the system keyboard hidden when the window opens, so only this keyboard appears.
        mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    // организуем воспроизведение звука и вибрацию
    public void playClick(int keyCodes){
        AudioManager am = (AudioManager)mHostActivity.getSystemService(Context.AUDIO_SERVICE);
        Vibrator v = (Vibrator)mHostActivity.getSystemService(Context.VIBRATOR_SERVICE);
        switch(keyCodes){

            case Keyboard.KEYCODE_DELETE:
                if (sound==1) {
                    am.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
                }
                if (vibro==1) {
                    v.vibrate(50);
                }
                break;
            case Keyboard.KEYCODE_DONE:
            case 10:
                if (sound==1) {
                    am.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
                }
                if (vibro==1) {
                    v.vibrate(50);
                }
                break;
            case 32:
                if (sound==1) {
                    am.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
                }
                if (vibro==1) {
                    v.vibrate(50);
                }
                break;
            default:
                if (sound==1) {
                    am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
                }
                if (vibro==1) {
                    v.vibrate(50);
                }
                break;
        }
    }

    public boolean isCustomKeyboardVisible() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * v may be null; when given, its window token is used to close any system keyboard that is
     * already open.
     */
    public void showCustomKeyboard( View v ) {
        llHidden.setVisibility(View.GONE);
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setEnabled(true);
        if( v != null) ((InputMethodManager)mHostActivity.getSystemService(

        Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);

    }


    /**
     * Full close used by the cancel key: also restores the button to a large "=" after cell labels
     * shrank it to size 10.
     */
    public void hideCustomKeyboard() {
        btnrozv.setTextSize(20);
        btnrozv.setText("=");
        llHidden.setVisibility(View.VISIBLE);
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
    }

    /**
     * Close used on focus loss; it leaves the button label alone, so a cell label set by
     * navigation survives while focus moves between cells.
     */
    public void hideCustomKeyboard1() {
        llHidden.setVisibility(View.VISIBLE);
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void registerEditText(int resid)
    {
        // resid must name an EditText in the host activity; the cast fails for any other view
        // type, and a missing view fails on null.
        EditText edittext= (EditText) mHostActivity.findViewById(resid);
        btnrozv=(Button) mHostActivity.findViewById(R.id.btnrozv);
        // Copied into a final local so the touch listener can decode the id later.
        final int id10=resid;
        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                {
                    showCustomKeyboard(v);
                } else {
                    hideCustomKeyboard1();
                }
            }
        });

        edittext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showCustomKeyboard(v);
            }
        });

        edittext.setCursorVisible(true);

        // API 21+ can turn off the system keyboard per field; older versions rely on the
        // input-type swap in the touch handler below.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            edittext.setShowSoftInputOnFocus(false);

        }

        edittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditText edittext = (EditText) v;

                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    // Forwarding the touch places the cursor normally; the handler still returns
                    // true, so no further touch handling runs.
                    edittext.onTouchEvent(event);

                } else {
                    // Below API 21 the input type is briefly TYPE_NULL so the touch does not raise
                    // the system keyboard, then restored so the field stays editable.
                    int inType = edittext.getInputType();
                    edittext.setInputType(InputType.TYPE_NULL);
                    edittext.onTouchEvent(event);
                    edittext.setInputType(inType);
                }

                // Removes the fraction offset (100000, 10000 or 1000) and then reads digits: above
                // 100 it is the second matrix, with row from the hundreds digit and column from
                // the tens digit (1132 -> 132 -> row 1, column 3); otherwise the first matrix,
                // with row from the tens and column from the units digit (10023 -> 23 -> row 2,
                // column 3).
                int id=id10;
                if (id>100000)
                {
                    id=id-100000;
                } else if (id>10000){
                    id=id-10000;
                } else if (id>1000){
                    id=id-1000;
                }
                if (id>100) {
                    int i = (id / 100) % 10;
                    int ii = (id / 10) % 10;
                    btnrozv.setTextSize(10);
                    btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB) + "\n" + mHostActivity.getString(R.string.KeyBoardLine) + i + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + ii);
                } else {
                    int i = (id / 10) % 10;
                    int ii = (id / 1) % 10;
                    btnrozv.setTextSize(10);
                    btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA) + "\n" + mHostActivity.getString(R.string.KeyBoardLine) + i + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + ii);
                }

                return true;
            }
        });

        // Adds the no-suggestions flag to the existing type bits instead of replacing them.
        edittext.setInputType(edittext.getInputType()|InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

    }

    /**
     * Key handler for the whole keyboard; the code constants below must match the codes in the
     * keyboard layout XML.
     */
    private KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
        public static final int CodeClear = 55006;
        // -3 and -5 equal the framework cancel and delete codes; the others are custom codes for
        // navigation and bulk actions.
        public static final int CodeCancel = -3;
        public static final int CodeNext = 55005;
        public static final int CodePrev = 55000;
        public static final int CodeAllLeft = 55001;
        public static final int CodeLeft = 55002;
        public static final int CodeRight = 55003;
        public static final int CodeAllRight = 55004;
        public static final int CodeDelete = -5;
        public static final int CodeSwipeRight = 55012;
        public static final int CodeSwipeLeft = 55010;
        public static final int CodeSwipeDown = 55011;
        public static final int CodeSwipeUp = 55013;
        public static final int CLEAR_B = 2000;
        public static final int CLEAR_A = 1000;
        public static final int E_A = 3000;
        public static final int Z_A = 4000;
        public static final int E_B = 5000;
        public static final int Z_B = 6000;
        public static final int Fraction = 7000;

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            int i;
            int ii;
            int iii;
            //Находим в текущей Activity фокус
            playClick(primaryCode);
            btnrozv=(Button) mHostActivity.findViewById(R.id.btnrozv);
            View focusCurrent = mHostActivity.getWindow().getCurrentFocus();
            // Compares the exact class, so subclasses of EditText and other focused views make
            // every key do nothing.
            if( focusCurrent==null || focusCurrent.getClass()!= EditText.class ) return;

            // Редактируемый фрагмент
            EditText edittext = (EditText) focusCurrent;
            Editable editable = edittext.getText();
            int start = edittext.getSelectionStart();

            if( primaryCode == CodeCancel )
            {
                btnrozv.setText("=");
                hideCustomKeyboard();
            }
            else if (primaryCode==Fraction) {
                // Fraction key works only on first-matrix cells (id below 100). The grid index
                // (m+n)*row-(m+n-(2*col-1))-1 reduces to (m+n)*(row-1)+2*(col-1); with m=n=3 and
                // cell 23 it gives 6*1+4 = 10.
                i = focusCurrent.getId();
                if (i < 100) {
                    // Определение строки
                    ii = i / 10 % 10;
                    iii = i / 1 % 10;
                    gridLayout.removeViewAt((m + n) * ii - (m + n - (2 * iii - 1)) - 1);
                    gridLayout.addView(fractionViewEdit[ii - 1][iii - 1], ((m + n) * ii - (m + n - (2 * iii - 1)) - 1));
                    // The fraction view takes over the cell's id so the id-based decoding keeps
                    // working on it.
                    fractionViewEdit[ii - 1][iii - 1].setId(i);
                    // Registers the ids offset by 1000, 10000 and 100000 so those fields get this
                    // keyboard and the label logic; then focus goes to the numerator.
                    registerEditText(i + 1000);
                    registerEditText(i + 10000);
                    registerEditText(i + 100000);
                    fractionViewEdit[ii - 1][iii - 1].nominatorTv.requestFocus();
                }
            }
            // Очистка всей матрицы
            else if (primaryCode==CLEAR_A)
            {
                // Clears every first-matrix cell, both as a plain field and as the parts of its
                // fraction editor, whichever of the two is in the grid.
                for (int in=0; in<n; in++){
                    for (int j=0; j<m; j++){
                            editTexts[in][j].setText("");
                            fractionViewEdit[in][j].nominatorTv.setText("");
                            fractionViewEdit[in][j].denominatorTv.setText("");
                            fractionViewEdit[in][j].signTv.setText("");
                        }
                    }
                }
            // Очистка всей второй матрицы, если она есть
            else if (primaryCode==CLEAR_B)
            {
                // Second-matrix keys do work only when numberMatrix is 2; any other value shows
                // the not-applicable toast.
                if (numberMatrix == 2){
                    for (int in=0; in<n; in++){
                        for (int j=0; j<m; j++){
                            editTexts1[in][j].setText("");
                        }
                    }
                }
                else {
                    final Toast toast = Toast.makeText(mHostActivity.getApplicationContext(), mHostActivity.getString(R.string.notApplicable), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
            // Заполнение первой матрицы нулями
            else if (primaryCode==Z_A)
            {

                // j walks grid columns and the child index simplifies to in*(m+n)+j; even j are
                // matrix cells with column j/2. A non-focusable child is handled as a fraction
                // cell and gets "1" over "∞"; a focusable one is a plain field set to "0".
                for (int in=0; in<n; in++){
                    for (int j=0; j<m+n; j++){
                        if (j==0){
                            if (!(gridLayout.getChildAt((in+1)*(m+n)-(m+n-(j+1))-1).isFocusable())){
                                fractionViewEdit[in][j].nominatorTv.setText("1");
                                fractionViewEdit[in][j].denominatorTv.setText("∞");
                            }
                            else {
                                editTexts[in][j].setText("0");
                            }
                        }
                        else if (j%2==0){
                            if (!(gridLayout.getChildAt((in+1)*(m+n)-(m+n-(j+1))-1).isFocusable())){
                                fractionViewEdit[in][j/2].nominatorTv.setText("1");
                                fractionViewEdit[in][j/2].denominatorTv.setText("∞");
                            }
                            else {
                                editTexts[in][j/2].setText("0");
                            }
                        }

                    }
                }
            }
            // Единичная матрица первой матрицы, если это возможно
            else if (primaryCode==E_A)
            {

                // Identity fill needs a square matrix; otherwise a toast is shown and nothing
                // changes.
                if (n==m){
                    for (int in=0; in<n; in++){
                        for (int j=0; j<m+n; j++){
                            if (j%2==0){
                                // Children with a non-positive id are skipped. Diagonal cells (in
                                // == j/2) get 1, or 1 over 1 in fraction form; the rest get 0, or
                                // 1 over "∞".
                                if (gridLayout.getChildAt((in+1)*(m+n)-(m+n-(j+1))-1).getId()>0) {
                                    if (!(gridLayout.getChildAt((in + 1) * (m + n) - (m + n - (j + 1)) - 1).isFocusable())) {
                                        if (in == j/2) {
                                            fractionViewEdit[in][j/2].nominatorTv.setText("1");
                                            fractionViewEdit[in][j/2].denominatorTv.setText("1");
                                        } else {
                                            fractionViewEdit[in][j/2].nominatorTv.setText("1");
                                            fractionViewEdit[in][j/2].denominatorTv.setText("∞");
                                        }
                                    }
                                    else {
                                        if (in == j/2) {
                                            editTexts[in][j/2].setText("1");
                                        } else {
                                            editTexts[in][j/2].setText("0");
                                        }
                                    }
                                }
                            }
                            else if (j%1==0){
                            }
                        }
                    }
                }
                else {
                    final Toast toast = Toast.makeText(mHostActivity.getApplicationContext(), mHostActivity.getString(R.string.NotApplicableToThisMatrix), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
            // Заполнение нулями второй матрицы, если она есть
            else if (primaryCode==Z_B)
            {
                if (numberMatrix == 2){
                    for (int i1=0; i1<n; i1++){
                        for (int j=0; j<m; j++){
                            editTexts1[i1][j].setText("0");
                        }
                    }
                }
                else {
                    final Toast toast = Toast.makeText(mHostActivity.getApplicationContext(), mHostActivity.getString(R.string.notApplicable), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
            // Единичная матрица второй матрицы если это возможно
            else if (primaryCode==E_B)
            {
                // Both conditions are checked: a second matrix must exist and it must be square,
                // each with its own toast when it fails.
                if (numberMatrix == 2){
                    if (n==m) {
                        for (int i1 = 0; i1 < n; i1++) {
                            for (int j = 0; j < m; j++) {
                                if (i1 == j) {
                                    editTexts1[i1][j].setText("1");
                                } else {
                                    editTexts1[i1][j].setText("0");
                                }
                            }
                        }
                    } else {
                        final Toast toast = Toast.makeText(mHostActivity.getApplicationContext(), mHostActivity.getString(R.string.NotApplicableToThisMatrix), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
                else {
                    final Toast toast = Toast.makeText(mHostActivity.getApplicationContext(), mHostActivity.getString(R.string.notApplicable), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
            // Очистка всех матриц
            else if( primaryCode == CodeClear)
            {
                // Clears the first matrix in both representations, then the second matrix only
                // when numberMatrix is 2.
                for (int i1=0; i1<n; i1++){
                    for (int j=0; j<m; j++){
                        editTexts[i1][j].setText("");
                        fractionViewEdit[i1][j].nominatorTv.setText("");
                        fractionViewEdit[i1][j].denominatorTv.setText("");
                        fractionViewEdit[i1][j].signTv.setText("");
                    }
                }
                if (numberMatrix == 2) {
                    for (int i1 = 0; i1 < n; i1++) {
                        for (int j = 0; j < m; j++) {
                            editTexts1[i1][j].setText("");
                        }
                    }
                }
            }
            // Стираем символ или возвращаем обычное поле вместо дроби
            else if( primaryCode == Keyboard.KEYCODE_DELETE )
            {
                // Normal delete removes the character before the cursor. Only when the cursor is
                // at position 0 do the branches below change fields instead of text.
                if( editable!=null && start>0 ) editable.delete(start-1, start);
                else if (focusCurrent.getId()>10000 && focusCurrent.getId()<100000)
                {
                    View focusNew=edittext.focusSearch(View.FOCUS_UP);
                    if(focusNew != null)
                    {
                        i= focusNew.getId()-1000;
                        if (i>100)
                        {
                            int a = (i / 100) % 10;
                            int b = (i / 10) % 10;
                            btnrozv.setTextSize(10);
                            btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB)+"\n"+mHostActivity.getString(R.string.KeyBoardLine)+a+"\n"+mHostActivity.getString(R.string.KeyBoardColumn)+b);
                        } else {
                            int a = (i / 10) % 10;
                            int b = (i / 1) % 10;
                            btnrozv.setTextSize(10);
                            btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA)+"\n"+mHostActivity.getString(R.string.KeyBoardLine)+a+"\n"+mHostActivity.getString(R.string.KeyBoardColumn)+b);
                        }
                        focusNew.requestFocus();
                    }
                }
                else if (focusCurrent.getId()>1000 && focusCurrent.getId()<100000)
                {
                    i=focusCurrent.getId()-1000;
                    // Only first-matrix cells (100 or below after the offset) can be turned back.
                    if (i<=100)
                    {
                        int a = (i / 10) % 10;
                        int b = (i / 1) % 10;
                        editTexts[a-1][b-1].setId(i);
                        editTexts[a-1][b-1].setText("");
                        gridLayout.removeViewAt((m + n) * a - (m + n - (2 * b - 1)) - 1);
                        gridLayout.addView(editTexts[a - 1][b - 1], ((m + n) * a - (m + n - (2 * b - 1)) - 1));
                        btnrozv.setTextSize(10);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA)+"\n"+mHostActivity.getString(R.string.KeyBoardLine)+a+"\n"+mHostActivity.getString(R.string.KeyBoardColumn)+b);
                        editTexts[a-1][b-1].requestFocus();
                    }
                }

            }
            // Перемещаем курос влево
            else if( primaryCode == CodeLeft )
            {
                // Cursor moves are bounded by 0 and the text length, so they stop at either end
                // without error.
                if( start > 0 ) edittext.setSelection(start-1);
            }
            // Перемещаем курос вправо
            else if( primaryCode == CodeRight )
            {
                if (start < edittext.length()) edittext.setSelection(start+1);
            }

            // Перемещаем курсор в начало текста
            else if( primaryCode == CodeAllLeft )
            {
                edittext.setSelection(0);
            }
            // Перемещаем курсор в конец текста
            else if( primaryCode == CodeAllRight )
            {
                edittext.setSelection(edittext.length());
            }

            // Переходим к полю слева
            else if( primaryCode == CodePrev )
            {
                // Prev and Next move focus by layout direction without updating the button label,
                // unlike the swipe keys.
                View focusNew=edittext.focusSearch(View.FOCUS_LEFT);
                if(focusNew != null ) focusNew.requestFocus();
            }
            // Переходим к полю справа
            else if( primaryCode == CodeNext )
            {
                View focusNew=edittext.focusSearch(View.FOCUS_RIGHT);
                if(focusNew != null ) focusNew.requestFocus();
            }
            // Переходим к полю справа и показываем его позицию
            else if( primaryCode == CodeSwipeRight )
            {
                // Moves focus right and labels the button with the target cell, using the same id
                // decoding as the touch handler.
                View focusNew=edittext.focusSearch(View.FOCUS_RIGHT);
                if(focusNew != null )
                {
                    // A target with a missing or out-of-range id is not focused at all.
                    if (focusNew.getId()>0 && focusNew.getId()<oneHundredThousand) {
                        i = focusNew.getId();
                        if (i > 100000) {
                            i = i - 100000;
                        } else if (i > 10000) {
                            i = i - 10000;
                        } else if (i > 1000) {
                            i = i - 1000;
                        }
                        if (i > 100) {
                            int a = (i / 100) % 10;
                            int b = (i / 10) % 10;
                            btnrozv.setTextSize(10);
                            btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB) + "\n" + mHostActivity.getString(R.string.KeyBoardLine) + a + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + b);
                        } else {
                            int a = (i / 10) % 10;
                            int b = (i / 1) % 10;
                            btnrozv.setTextSize(10);
                            btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA) + "\n" + mHostActivity.getString(R.string.KeyBoardLine) + a + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + b);
                        }
                        focusNew.requestFocus();
                    }
                }
            }
            // Переходим к полю слева и показываем его позицию
            else if( primaryCode == CodeSwipeLeft )
            {
                // Same as the right swipe, searching to the left.
                View focusNew=edittext.focusSearch(View.FOCUS_LEFT);
                if(focusNew != null )
                {
                    if (focusNew.getId()>0 && focusNew.getId()<oneHundredThousand) {
                        i = focusNew.getId();
                        if (i > 100000) {
                            i = i - 100000;
                        } else if (i > 10000) {
                            i = i - 10000;
                        } else if (i > 1000) {
                            i = i - 1000;
                        }
                        if (i > 100) {
                            int a = (i / 100) % 10;
                            int b = (i / 10) % 10;
                            btnrozv.setTextSize(10);
                            btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB) + "\n" + mHostActivity.getString(R.string.KeyBoardLine) + a + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + b);
                        } else {
                            int a = (i / 10) % 10;
                            int b = (i / 1) % 10;
                            btnrozv.setTextSize(10);
                            btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA) + "\n" + mHostActivity.getString(R.string.KeyBoardLine) + a + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + b);
                        }
                        focusNew.requestFocus();
                    }
                }
            }
            // Переходим к полю ниже, если это не последняя строка
            else if( primaryCode == CodeSwipeDown )
            {
                // Works out the current row: second-matrix ids (101 to 699) use the hundreds
                // digit, first-matrix ids below 70 use the tens digit; any other id leaves a at 0.
                i=focusCurrent.getId();
                int a=0;
                if (i>100000){
                    i=i-100000;
                } else if (i>10000){
                    i=i-10000;
                } else if (i>1000){
                    i=i-1000;
                }
                if (i>100 && i<700){
                    a = (i / 100) % 10;
                } else if (i<70) {
                   a = (i / 10) % 10;
                }
                int k=focusCurrent.getId();
                // Blocks moving down from the last row (n=3, cell 32 -> a=3 -> stays put), but
                // fields with ids 1001 to 9999 may always move down. When a is 0 it differs from
                // any positive n, so the move is allowed.
                if (a!=n || (k>1000 && k<10000)) {
                    View focusNew = focusCurrent.focusSearch(View.FOCUS_DOWN);
                    if (focusNew != null)
                    {
                        if (focusNew.getId()>0 && focusNew.getId()<oneHundredThousand) {
                            i = focusNew.getId();
                            if (i > 100000) {
                                i = i - 100000;
                            } else if (i > 10000) {
                                i = i - 10000;
                            } else if (i > 1000) {
                                i = i - 1000;
                            }
                            // The label changes only for ids in the two known ranges; focus moves
                            // even when neither range matches.
                            if (i > 100 && i < 700) {
                                    int c = (i / 100) % 10;
                                    int b = (i / 10) % 10;
                                    btnrozv.setTextSize(10);
                                    btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB) + "\n" + mHostActivity.getString(R.string.KeyBoardLine) + c + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + b);
                            } else if (i < 70) {
                                int c = (i / 10) % 10;
                                int b = (i / 1) % 10;
                                btnrozv.setTextSize(10);
                                btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA) + "\n" + mHostActivity.getString(R.string.KeyBoardLine) + c + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + b);
                            }
                            focusNew.requestFocus();
                        }
                    }
                }
            }
            // Переходим к полю выше
            else if( primaryCode == CodeSwipeUp )
            {
                // No row check here; at the top row focusSearch simply finds no view above or
                // finds some other view.
                View focusNew=edittext.focusSearch(View.FOCUS_UP);
                if(focusNew != null )
                {
                    if (focusNew.getId()>0 && focusNew.getId()<oneHundredThousand) {
                        i = focusNew.getId();
                        if (i > 100000) {
                            i = i - 100000;
                        } else if (i > 10000) {
                            i = i - 10000;
                        } else if (i > 1000) {
                            i = i - 1000;
                        }
                        if (i > 100) {
                            int a = (i / 100) % 10;
                            int b = (i / 10) % 10;
                            btnrozv.setTextSize(10);
                            btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB) + "\n" + mHostActivity.getString(R.string.KeyBoardLine) + a + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + b);
                        } else {
                            int a = (i / 10) % 10;
                            int b = (i / 1) % 10;
                            btnrozv.setTextSize(10);
                            btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA) + "\n" + mHostActivity.getString(R.string.KeyBoardLine) + a + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + b);
                        }
                        focusNew.requestFocus();
                    }
                }
            }
            else
            {
                // Any other code is inserted at the cursor as one UTF-16 character, so layout key
                // codes for digits and signs are their character values.
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }

        // The KeyboardView press, text and swipe callbacks do nothing; swipe movement comes only
        // from the CodeSwipe key codes handled in onKey.
        @Override public void onPress(int arg0) { }
        @Override public void onRelease(int primaryCode) { }
        @Override public void onText(CharSequence text) { }
        @Override public void swipeDown() { }
        @Override public void swipeLeft() { }
        @Override public void swipeRight() { }
        @Override public void swipeUp() { }
    };
}
