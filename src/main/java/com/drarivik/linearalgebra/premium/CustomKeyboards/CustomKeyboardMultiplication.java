/*
 * Drives an on-screen KeyboardView that edits two matrix grids: A is n by m in gridLayout, and B
 * is m by k in gridLayout1, which is active when numberMatrix is 2. registerEditText attaches
 * focus, click and touch listeners to a cell by id; these show or hide the keyboard and write the
 * cell's matrix, row and column onto the btnrozv button. Each key press goes to onKey, which acts
 * only when a plain EditText has focus. It inserts characters, moves the cursor or focus, clears
 * or fills whole matrices, or swaps a cell between a plain EditText and a FractionViewEdit. Cell
 * ids carry the position: A ids hold row and column in the tens and ones digits, B ids in the
 * hundreds and tens digits, and fraction sub-fields add 1000, 10000 or 100000 to the cell id.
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
 * Suppresses the lint warning for the touch listener in registerEditText, which feeds events to
 * onTouchEvent itself and returns true without calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
public class CustomKeyboardMultiplication 
{
    /**
     * Exclusive upper bound (1000000) on view ids the swipe keys will move to. A cell id below
     * 1000 plus the largest sub-field offset, 100000, stays under it, so only views with ids from
     * 1 to 999999 are accepted.
     */
    int oneHundredThousand = 1000000;
	private Activity mHostActivity;
	private KeyboardView mKeyboardView;
    /**
     * Cells of matrix A in row-major order; the 1-based cell (i, j) sits at child index
     * m*(i-1)+j-1, and every grid index in this class is computed that way.
     */
    public GridLayout gridLayout;
    public GridLayout gridLayout1;
    /**
     * editTexts holds A's plain cells and editTexts1 holds B's, indexed [row-1][column-1]; they
     * are read by the clear, zero, identity and delete actions.
     */
    public EditText[][] editTexts;
    public EditText[][] editTexts1;
    /**
     * n is A's row count, m is A's column count and B's row count, and k is B's column count. Ids
     * keep one decimal digit per row and column, so the decoding with %10 only works for indexes 1
     * to 9.
     */
    public int n;
    public int m;
    public int k;
    /**
     * Keys that act on B run only when this is 2; with the default 1, those keys show a
     * not-applicable toast instead.
     */
    public int numberMatrix = 1;
    /**
     * llHidden is hidden while the keyboard shows and restored when it hides. btnrozv's text is
     * swapped between "=" and the focused cell's position label.
     */
    LinearLayout llHidden;
    Button btnrozv;
    /**
     * Preference file and keys for the keyboard feedback flags; a stored value of 1 turns the
     * sound or the vibration on.
     */
    public static final String APP_SETTINGS = "settings";
    public static final String APP_KEYBOARD_VIBRO = "vibro";
    public static final String APP_KEYBOARD_SOUND = "sound";
    int vibro = 0;
    int sound = 0;
    /**
     * Fraction editors parallel to editTexts and editTexts1 with the same indices; the Fraction
     * key puts one into the grid in place of the plain cell, and deleting in an empty +1000
     * sub-field puts the plain cell back.
     */
    public FractionViewEdit[][] fractionViewEdit;
    public FractionViewEdit[][] fractionViewEdit1;
    SharedPreferences settings;

	/**
	 * Looks up the KeyboardView by viewid and loads its keys from layoutid. llHidden and btnrozv
	 * are found by fixed ids, so the host's layout must already contain them when the constructor
	 * runs.
	 */
	public CustomKeyboardMultiplication(Activity host, int viewid, int layoutid) 
	{
		mHostActivity=host;
		mKeyboardView = (KeyboardView)mHostActivity.findViewById(viewid);
		mKeyboardView.setKeyboard(new Keyboard(mHostActivity, layoutid));
		mKeyboardView.setPreviewEnabled(false);
		mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
        this.llHidden = (LinearLayout)mHostActivity.findViewById(R.id.llHidden);
        this.btnrozv = (Button) mHostActivity.findViewById(R.id.btnrozv);
        // Both flags read as 0 (off) when they were never saved.
        settings = mHostActivity.getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        vibro = settings.getInt(APP_KEYBOARD_VIBRO, 0);
        sound = settings.getInt(APP_KEYBOARD_SOUND, 0);
        // The system keyboard does not open with the activity.
        mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
    /**
     * Gives feedback for one key press. Space (32), Done and newline (10) get their own sound
     * effects, and every other code uses the standard keypress sound. Each case vibrates for 50 ms
     * when vibro is 1, and each plays sound only when sound is 1.
     */
    public void playClick(int keyCode) 
    {
        AudioManager am = (AudioManager)mHostActivity.getSystemService(Context.AUDIO_SERVICE);
        Vibrator v = (Vibrator)mHostActivity.getSystemService(Context.VIBRATOR_SERVICE);
 
        switch(keyCode) 
        {
        case 32:
            if (sound == 1)am.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
            if (vibro == 1)v.vibrate(50);
            break;
        case Keyboard.KEYCODE_DELETE:
            if (sound == 1)am.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
            if (vibro == 1)v.vibrate(50);
            break;
        case Keyboard.KEYCODE_DONE:
        case 10:
            if (sound == 1)am.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
            if (vibro == 1)v.vibrate(50);
            break;
        default: 
            if (sound == 1)am.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
            if (vibro == 1)v.vibrate(50);
            break;
        }
    }
    public boolean isCustomKeyboardVisible()
    {
        return mKeyboardView.getVisibility()== View.VISIBLE;
    }
    /**
     * Shows the custom keyboard in place of llHidden. When v is not null, the system keyboard is
     * also closed through v's window token; with null, only the custom keyboard changes.
     */
    public void showCustomKeyboard(View v ) 
    {
        llHidden.setVisibility(View.GONE);
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setEnabled(true);
        if(v!= null)
        {
            ((InputMethodManager)mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(),0);
        }
    }
    /**
     * Resets btnrozv to "=" at text size 20, undoing the size-10 position label, then hides the
     * keyboard; the Cancel key uses this.
     */
    public void hideCustomKeyboard() 
    {
        this.btnrozv.setTextSize((float) 20.0);
        this.btnrozv.setText("=");
        llHidden.setVisibility(View.VISIBLE);
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
    }
    /**
     * Hides the keyboard like hideCustomKeyboard but leaves btnrozv's text and size as they are;
     * the focus-loss listener in registerEditText calls this one.
     */
    public void hideCustomKeyboard1()
    {
        llHidden.setVisibility(View.VISIBLE);
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
    }
    //метод прослушивания клавиатуры
    private KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener()
    {
        // onKey compares primaryCode with these codes, so they must match the codes the keyboard
        // layout gives its keys. -3 and -5 equal Keyboard.KEYCODE_CANCEL and
        // Keyboard.KEYCODE_DELETE. Any code that matches no branch is inserted as a character.
        public static final int CodeCancel         = -3;
        public static final int CodeDelete         = -5;
        public static final int CodePrev           = 55000;
        public static final int CodeAllLeft        = 55001;
        public static final int CodeLeft           = 55002;
        public static final int CodeRight          = 55003;
        public static final int CodeAllRight       = 55004;
        public static final int CodeNext           = 55005;
        public static final int CodeClear          = 55006;
        public static final int CodeSwipeLeft      = 55010;
        public static final int CodeSwipeDown      = 55011;
        public static final int CodeSwipeRight     = 55012;
        public static final int CodeSwipeUp        = 55013;
        // Codes for whole-matrix actions: clear A or B, set A or B to the identity (E) or to zeros
        // (Z), and turn the focused cell into a fraction.
        public static final int CLEAR_A = 1000;
        public static final int CLEAR_B = 2000;
        public static final int E_A = 3000;
        public static final int Z_A = 4000;
        public static final int E_B = 5000;
        public static final int Z_B = 6000;
        public static final int Fraction = 7000;

		// Runs one key press: feedback first, then a focus check, then exactly one branch chosen
		// by primaryCode. Any branch that moves focus to a cell also rewrites btnrozv as a matrix,
		// row and column label.
		@Override public void onKey(int primaryCode, int[] keyCodes)
		{

            // Feedback plays before the focus check, so a key still clicks or vibrates when
            // nothing editable has focus.
            playClick(primaryCode);
            btnrozv = (Button) mHostActivity.findViewById(R.id.btnrozv);
            View focusCurrent = mHostActivity.getWindow().getCurrentFocus();
            // The exact class is compared, so a focused view that is a subclass of EditText, or
            // not an EditText at all, makes every key do nothing.
            if( focusCurrent==null || focusCurrent.getClass()!=EditText.class ) return;
            EditText edittext = (EditText) focusCurrent;
            Editable editable = edittext.getText();
            int start = edittext.getSelectionStart();
			if (primaryCode ==CodeCancel)
            {
                btnrozv.setText("=");
                hideCustomKeyboard();
			}
            else if (primaryCode ==Fraction)
            {
                int id10 = focusCurrent.getId();
                // B cell: the hundreds digit is the row and the tens digit is the column. For
                // example, id 230 gives row 2, column 3.
                if (id10 >100 && id10 <1000)
                {
                    int i = ((id10 /100)%10);
                    int j = ((id10 /10)%10);
                    // Row-major index: with k = 4, row 2, column 3 gives 4*2-(4-3)-1 = 6, the
                    // seventh child.
                    gridLayout1.removeViewAt((k *i)-((k -j))-1);
                    gridLayout1.addView(fractionViewEdit1[i-1][j-1], (k *i)-((k -j))-1);
                    // The fraction view takes the cell id, so the id still encodes the position.
                    // Its sub-fields are registered after addView because registerEditText finds
                    // them through the activity's findViewById, which only sees attached views.
                    fractionViewEdit1[i-1][j-1].setId(id10);
                    registerEditText(id10 +1000);
                    registerEditText(id10 +10000);
                    registerEditText(id10 +100000);
                    fractionViewEdit1[i-1][j-1].nominatorTv.requestFocus();
                }
                else if (id10 <100)
                {
                    int i = ((id10 /10)%10);
                    int j = ((id10 /1)%10);
                    gridLayout.removeViewAt((m *i)-((m -j))-1);
                    gridLayout.addView(fractionViewEdit[i-1][j-1], (m *i)-((m -j))-1);
                    fractionViewEdit[i-1][j-1].setId(id10);
                    registerEditText(id10 +1000);
                    registerEditText(id10 +10000);
                    registerEditText(id10 +100000);
                    fractionViewEdit[i-1][j-1].nominatorTv.requestFocus();
                }
            }
            else if (primaryCode  == CLEAR_A)
            {
                for (int i = 0; i< n; i++)
                {
                    for (int j = 0; j< m; j++)
                    {
                        editTexts[i][j].setText("");
                        fractionViewEdit[i][j].nominatorTv.setText("");
                        fractionViewEdit[i][j].denominatorTv.setText("");
                        fractionViewEdit[i][j].signTv.setText("");
                    }
                }
            }
            else if (primaryCode  == CLEAR_B)
            {
                if (numberMatrix ==2)
                {
                    for (int i = 0; i< m; i++)
                    {
                        for (int j = 0; j< k; j++)
                        {
                            editTexts1[i][j].setText("");
                            fractionViewEdit1[i][j].nominatorTv.setText("");
                            fractionViewEdit1[i][j].denominatorTv.setText("");
                            fractionViewEdit1[i][j].signTv.setText("");
                        }
                    }
                }
                else
                {
                    Toast toast = Toast.makeText(mHostActivity.getApplicationContext(),
                            mHostActivity.getString(R.string.notApplicable), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
            else if (primaryCode  == Z_A)
            {
                for (int i = 0; i< n; i++)
                {
                    for (int j = 0; j< m; j++)
                    {
                        // 0-based form of the row-major index, equal to i*m+j. For example, i=1,
                        // j=0, m=3 gives (2*3)-(3-1)-1 = 3.
                        if (gridLayout.getChildAt(((i +1) *m)-((m -(j +1)))-1).isFocusable())
                        {
                            editTexts[i][j].setText("0");
                        }
                        else
                        {
                            fractionViewEdit[i][j].nominatorTv.setText("1");
                            fractionViewEdit[i][j].denominatorTv.setText("\u221E");
                        }
                    }
                }
            }
            else if (primaryCode  == E_A)
            {
                if (n == m)
                {
                    for (int i = 0; i< n; i++)
                    {
                        for (int j = 0; j< m; j++)
                        {
                            if (gridLayout.getChildAt(((i +1) *m)-((m -(j +1)))-1).isFocusable())
                            {
                                if (i == j)
                                {
                                    editTexts[i][j].setText("1");
                                }
                                else
                                {
                                    editTexts[i][j].setText("0");
                                }
                            }
                            else
                            {
                                if (i == j)
                                {
                                    fractionViewEdit[i][j].nominatorTv.setText("1");
                                    fractionViewEdit[i][j].denominatorTv.setText("1");
                                }
                                else
                                {
                                    fractionViewEdit[i][j].nominatorTv.setText("1");
                                    fractionViewEdit[i][j].denominatorTv.setText("\u221E");
                                }
                            }
                        }
                    }
                }
                else
                {
                    Toast toast = Toast.makeText(mHostActivity.getApplicationContext(),
                            mHostActivity.getString(R.string.NotApplicableToThisMatrix), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
            else if (primaryCode  == Z_B)
            {
                if (numberMatrix ==2)
                {
                    for (int i = 0; i< m; i++)
                    {
                        for (int j = 0; j< k; j++)
                        {
                            if (gridLayout1.getChildAt(((i +1) *k)-((k -(j +1)))-1).isFocusable())
                            {
                                editTexts1[i][j].setText("0");
                            }
                            else
                            {
                                fractionViewEdit1[i][j].nominatorTv.setText("1");
                                fractionViewEdit1[i][j].denominatorTv.setText("\u221E");
                            }
                        }
                    }
                }
                else
                {
                    Toast toast = Toast.makeText(mHostActivity.getApplicationContext(),
                            mHostActivity.getString(R.string.notApplicable), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
            else if (primaryCode  == E_B)
            {
                if (numberMatrix ==2)
                {
                    if (m == k)
                    {
                        for (int i = 0; i < m; i++)
                        {
                            for (int j = 0; j < k; j++)
                            {
                                if (gridLayout1.getChildAt(((i + 1) * k) - ((k - (j + 1))) - 1).isFocusable())
                                {
                                    if (i == j)
                                    {
                                        editTexts1[i][j].setText("1");
                                    }
                                    else
                                    {
                                        editTexts1[i][j].setText("0");
                                    }
                                }
                                else
                                {
                                    if (i == j)
                                    {
                                        fractionViewEdit1[i][j].nominatorTv.setText("1");
                                        fractionViewEdit1[i][j].denominatorTv.setText("1");
                                    }
                                    else
                                    {
                                        fractionViewEdit1[i][j].nominatorTv.setText("1");
                                        fractionViewEdit1[i][j].denominatorTv.setText("\u221E");
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        Toast toast = Toast.makeText(mHostActivity.getApplicationContext(),
                                mHostActivity.getString(R.string.NotApplicableToThisMatrix), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
                else
                {
                    Toast toast = Toast.makeText(mHostActivity.getApplicationContext(),
                            mHostActivity.getString(R.string.notApplicable), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
            else if (primaryCode  == CodeClear)
            {
                for (int i = 0; i< n; i++)
                {
                    for (int j = 0; j< m; j++)
                    {
                        editTexts[i][j].setText("");
                        fractionViewEdit[i][j].nominatorTv.setText("");
                        fractionViewEdit[i][j].denominatorTv.setText("");
                        fractionViewEdit[i][j].signTv.setText("");
                    }
                }
                if (numberMatrix ==2)
                {
                    for (int i = 0; i< m; i++)
                    {
                        for (int j = 0; j< k; j++)
                        {
                            editTexts1[i][j].setText("");
                            fractionViewEdit1[i][j].nominatorTv.setText("");
                            fractionViewEdit1[i][j].denominatorTv.setText("");
                            fractionViewEdit1[i][j].signTv.setText("");
                        }
                    }
                }
            }
			else if (primaryCode ==Keyboard.KEYCODE_DELETE)
			{
                // Deletes the character before the cursor. Only with the cursor at 0, or no
                // editable, does the key act on the field's id instead.
                if( editable!=null && start>0 )
                    editable.delete(start - 1, start);
                else
                if (focusCurrent.getId() >10000 && focusCurrent.getId() <100000)
                {
                    View focusNew= edittext.focusSearch(View.FOCUS_UP);
                    if(focusNew!=null)
                    {
                        int id10 = focusNew.getId();
                        id10 = id10 - 1000;
                        if (id10 >100)
                        {
                            int i = ((id10 / 100) % 10);
                            int j = ((id10 / 10) % 10);
                            btnrozv.setTextSize((float) 10.0);
                            btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB)+
                                    "\n" + mHostActivity.getString(R.string.KeyBoardLine) +
                                    i + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + j);
                        }
                        else
                        {
                            int i = ((id10 /10)%10);
                            int j = ((id10 /1)%10);
                            btnrozv.setTextSize((float) 10.0);
                            btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA)+
                                    "\n" + mHostActivity.getString(R.string.KeyBoardLine) +
                                    i + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + j);
                        }
                        focusNew.requestFocus();
                    }
                }
                else  if (focusCurrent.getId() >1000 && focusCurrent.getId() <100000)
                {
                    int id10 = focusCurrent.getId();
                    id10 = id10 - 1000;
                    if (id10 >100)
                    {
                        int i = ((id10 /100)%10);
                        int j = ((id10 /10)%10);
                        // Gives the plain cell its cell id back and blanks it, then puts it at the
                        // grid index where the fraction editor was.
                        editTexts1[i-1][j-1].setId(id10);
                        editTexts1[i-1][j-1].setText("");
                        gridLayout1.removeViewAt((k *i)-((k -j))-1);
                        gridLayout1.addView(editTexts1[i-1][j-1], (k *i)-((k -j))-1);
                        btnrozv.setTextSize((float) 10.0);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB)+
                                "\n" + mHostActivity.getString(R.string.KeyBoardLine) +
                                i + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + j);
                        editTexts1[i-1][j-1].requestFocus();
                    }
                    else
                    {
                        int i = ((id10 /10)%10);
                        int j = ((id10 /1)%10);
                        editTexts[i-1][j-1].setId(id10);
                        editTexts[i-1][j-1].setText("");
                        gridLayout.removeViewAt((m *i)-((m -j))-1);
                        gridLayout.addView(editTexts[i-1][j-1], (m *i)-((m -j))-1);
                        btnrozv.setTextSize((float) 10.0);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA)+
                                "\n" + mHostActivity.getString(R.string.KeyBoardLine) +
                                i + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + j);
                        editTexts[i-1][j-1].requestFocus();
                    }
                }
			}
			else if (primaryCode ==CodeLeft)
			{
				// Moves the cursor one step, held within 0 and the text length; AllLeft and
				// AllRight jump to either end.
				if (start >0)edittext.setSelection(start -1);
			}
			else if (primaryCode ==CodeRight)
			{
                if (start <edittext.length())edittext.setSelection(start +1);
			}
			else if (primaryCode ==CodeAllLeft)
			{
                edittext.setSelection(0);
			}
			else if (primaryCode ==CodeAllRight)
			{
                edittext.setSelection(edittext.length());
			}
            else if (primaryCode ==CodePrev)
            {
                // Prev and Next move focus sideways without touching btnrozv's label, unlike the
                // swipe keys.
                View focusNew= edittext.focusSearch(View.FOCUS_LEFT);
                if(focusNew!=null)
                    focusNew.requestFocus();
            }
            else if (primaryCode ==CodeNext)
            {
                View focusNew= edittext.focusSearch(View.FOCUS_RIGHT);
                if(focusNew!=null)
                    focusNew.requestFocus();
            }
            else if (primaryCode ==CodeSwipeLeft)
            {
                // Moves focus left only to views with ids from 1 to 999999, and labels the new
                // cell before focusing it.
                View focusNew= edittext.focusSearch(View.FOCUS_LEFT);
                if(focusNew!=null && focusNew.getId()>0 && focusNew.getId()<oneHundredThousand) {
                    int id10 = focusNew.getId();
                    // Only the largest offset below the id is removed: 100023 gives 23, which is A
                    // row 2, column 3, and 10230 gives 230, which is B row 2, column 3.
                    if (id10>100000) {id10 =id10-100000;}
                    else {if (id10>10000) {id10 =id10-10000;} else {if (id10>1000) {id10 =id10-1000;}}}
                    if (id10 >100)
                    {
                        int i = ((id10 / 100) % 10);
                        int j = ((id10 / 10) % 10);
                        btnrozv.setTextSize((float) 10.0);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB)+
                                "\n" + mHostActivity.getString(R.string.KeyBoardLine) +
                                i + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + j);
                    }
                    else
                    {
                        int i = ((id10 /10)%10);
                        int j = ((id10 /1)%10);
                        btnrozv.setTextSize((float) 10.0);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA)+
                                "\n" + mHostActivity.getString(R.string.KeyBoardLine) +
                                i + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + j);
                    }
                    focusNew.requestFocus();
                }
            }
            else if (primaryCode ==CodeSwipeRight)
            {
                // Same as swipe left, but moving focus to the right.
                View focusNew= edittext.focusSearch(View.FOCUS_RIGHT);
                if(focusNew!=null && focusNew.getId()>0 && focusNew.getId()<oneHundredThousand)
                {
                    int id10 = focusNew.getId();
                    if (id10>100000) {id10 =id10-100000;}
                    else {if (id10>10000) {id10 =id10-10000;} else {if (id10>1000) {id10 =id10-1000;}}}
                    if (id10 >100) {
                        int i = ((id10 / 100) % 10);
                        int j = ((id10 / 10) % 10);
                        btnrozv.setTextSize((float) 10.0);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB)+
                                "\n" + mHostActivity.getString(R.string.KeyBoardLine) +
                                i + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + j);
                    }
                    else
                    {
                        int i = ((id10 /10)%10);
                        int j = ((id10 /1)%10);
                        btnrozv.setTextSize((float) 10.0);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA)+
                                "\n" + mHostActivity.getString(R.string.KeyBoardLine) +
                                i + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + j);
                    }
                    focusNew.requestFocus();
                }
            }
            else if (primaryCode ==CodeSwipeDown)
            {
                int id10 = focusCurrent.getId();
                int i = 0;
                int j;
                if (id10>100000) {id10 =id10-100000;}
                else {if (id10>10000) {id10 =id10-10000;} else {if (id10>1000) {id10 =id10-1000;}}}
                if (id10>100 && id10 <700)
                {
                    i = ((id10 / 100) % 10);
                }
                else
                {
                    if (id10 <70)
                    {
                        i = ((id10 / 10) % 10);
                    }
                }
                // j briefly holds the raw, unstripped id so the next test can see whether focus is
                // in a +1000 sub-field.
                j = focusCurrent.getId();
                // Moving down is skipped in the last row (n, or m in the second matrix), unless the
                // focus is in a cell id + 1000 sub-field.
                if (i != (id10 >100 ? m : n) || (j>1000 && j<10000))
                {
                    View focusNew= focusCurrent.focusSearch(View.FOCUS_DOWN);
                    // As with the sideways swipes, only ids from 1 to 999999 are followed. A label
                    // is written only when the new stripped id falls in the B or A range; focus
                    // moves either way.
                    if(focusNew!=null && focusNew.getId()>0 && focusNew.getId()<oneHundredThousand)
                    {
                        id10 = focusNew.getId();
                        if (id10>100000) {id10 =id10-100000;}
                        else {if (id10>10000) {id10 =id10-10000;} else {if (id10>1000) {id10 =id10-1000;}}}
                        if (id10 >100 && id10 <700)
                        {
                            i = ((id10 / 100) % 10);
                            j = ((id10 / 10) % 10);
                            btnrozv.setTextSize((float) 10.0);
                            btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB)+
                                    "\n" + mHostActivity.getString(R.string.KeyBoardLine) +
                                    i + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + j);
                        }
                        else
                        {
                            if (id10 <70)
                            {
                                i = ((id10 / 10) % 10);
                                j = ((id10 / 1) % 10);
                                btnrozv.setTextSize((float) 10.0);
                                btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA)+
                                        "\n" + mHostActivity.getString(R.string.KeyBoardLine) +
                                        i + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + j);
                            }
                        }
                        focusNew.requestFocus();
                    }
                }
            }
            else if (primaryCode ==CodeSwipeUp)
            {
                // Moves focus up with the same id filter, offset stripping and label as the
                // sideways swipes.
                View focusNew= edittext.focusSearch(View.FOCUS_UP);
                if(focusNew!=null && focusNew.getId()>0 && focusNew.getId()<oneHundredThousand)
                {
                    int id10 = focusNew.getId();
                    if (id10>100000) {id10 =id10-100000;}
                    else {if (id10>10000) {id10 =id10-10000;} else {if (id10>1000) {id10 =id10-1000;}}}
                    if (id10 >100)
                    {
                        int i = ((id10 / 100) % 10);
                        int j = ((id10 / 10) % 10);
                        btnrozv.setTextSize((float) 10.0);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB)+
                                "\n" + mHostActivity.getString(R.string.KeyBoardLine) +
                                i + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + j);
                    }
                    else
                    {
                        int i = ((id10 /10)%10);
                        int j = ((id10 /1)%10);
                        btnrozv.setTextSize((float) 10.0);
                        btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA)+
                                "\n" + mHostActivity.getString(R.string.KeyBoardLine) +
                                i + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + j);
                    }
                    focusNew.requestFocus();
                }
            }
			else 
			{
                // Any code not handled above is inserted at the cursor as one character; for
                // example, code 53 inserts '5'.
                editable.insert(start, Character.toString((char) primaryCode));
			}

		}
		
		// These KeyboardView callbacks do nothing here; the swipe keys arrive as CodeSwipe codes
		// in onKey instead.
		@Override public void onPress(int arg0) 
		{
		}

		@Override public void onRelease(int primaryCode) 
		{
		}

		@Override public void onText(CharSequence text) 
		{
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
     * Attaches the keyboard's listeners to the EditText with id resid. That view must be attached
     * to the activity, or findViewById returns null and the first listener call throws.
     */
    @SuppressLint("ClickableViewAccessibility")
	public void registerEditText(int resid)
	{
		// Find the EditText 'resid'
		EditText edittext= (EditText)mHostActivity.findViewById(resid);
		// The registered id is kept so that the touch listener labels the cell by its id.
		final int id10 = resid;
		// Make the custom keyboard appear
		edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the keyboard. Losing focus hides it but keeps btnrozv's
                // label, since hideCustomKeyboard1 does not reset the button.
                if(hasFocus)showCustomKeyboard(v); else hideCustomKeyboard1();
			}
		});
		edittext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				showCustomKeyboard(v);
			}
		});
        edittext.setCursorVisible(true);
        // On API 21 and later, this stops the system keyboard from opening on focus; older
        // versions rely on the input-type switch in the touch listener.
        if (Build.VERSION.SDK_INT >= 21) {
            edittext.setShowSoftInputOnFocus(false);
        }

		edittext.setOnTouchListener(new View.OnTouchListener() {
			@Override public boolean onTouch(View v, MotionEvent event) {
				EditText edittext = (EditText) v;
				if (Build.VERSION.SDK_INT >= 21) {
					edittext.onTouchEvent(event);
				} else {
					// Below API 21, the touch is handled with input type TYPE_NULL so the system
					// keyboard does not open, and the old type is restored afterwards.
					int inType = edittext.getInputType();       // Backup the input type
					edittext.setInputType(InputType.TYPE_NULL); // Disable standard keyboard
					edittext.onTouchEvent(event);               // Call native handler
					edittext.setInputType(inType);              // Restore input type
				}
                // Strips the largest sub-field offset below the id, like the swipe keys, so a
                // touch on any sub-field labels its cell. For example, 10023 gives A row 2, column
                // 3.
                int id=id10;
                if (id>100000) {id =id-100000;}
                else {if (id>10000) {id =id-10000;} else {if (id>1000) {id =id-1000;}}}
                if (id >100) {
                    int i = ((id / 100) % 10);
                    int j = ((id / 10) % 10);
                    btnrozv.setTextSize((float) 10.0);
                    btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixB)+
                            "\n" + mHostActivity.getString(R.string.KeyBoardLine) +
                            i + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + j);
                }
                else
                {
                    int i = ((id /10)%10);
                    int j = ((id /1)%10);
                    btnrozv.setTextSize((float) 10.0);
                    btnrozv.setText(mHostActivity.getString(R.string.KeyBoardMatrixA)+
                            "\n" + mHostActivity.getString(R.string.KeyBoardLine) +
                            i + "\n" + mHostActivity.getString(R.string.KeyBoardColumn) + j);
                }
                // The event is consumed, so the view does not handle it again; onTouchEvent has
                // already been called above, so the cursor still moves to the touched spot.
                return true; // Consume touch event
			}
		});
		// ORs in the no-suggestions flag, so the input type the cell already had is kept.
		edittext.setInputType(edittext.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
	}
}
