/*
 * Lets the user edit two equal-size matrices A and B for addition, preloaded from the starting
 * intent, then checks every cell and opens a result screen with the values as decimals or as
 * fractions, depending on a saved setting. Both size spinners rebuild the two grids from reusable
 * 6×6 view arrays, and a cell whose value is a fraction that does not divide evenly is shown by
 * swapping a FractionViewEdit into the grid at child index i*m+j; later reads tell the two kinds
 * apart with isFocusable. Copy buttons store one matrix as JSON in shared preferences. Paste
 * buttons read it back, set n and m, and then either redraw at once or let the spinner callbacks
 * redraw, counted down through isCopyA and isCopyB. When a record opened by title has been
 * changed, a dialog offers to overwrite that record in the saved table before the result opens.
 */
package com.drarivik.linearalgebra.premium.Edits;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.drarivik.linearalgebra.premium.Activities.HistoryActivity;
import com.drarivik.linearalgebra.premium.Activities.SettingsActivity;
import com.drarivik.linearalgebra.premium.Activities.addition;
import com.drarivik.linearalgebra.premium.Activities.degree;
import com.drarivik.linearalgebra.premium.Activities.determinant;
import com.drarivik.linearalgebra.premium.Activities.gausa;
import com.drarivik.linearalgebra.premium.Activities.inverse;
import com.drarivik.linearalgebra.premium.Activities.matrixEquations;
import com.drarivik.linearalgebra.premium.Activities.multiplication;
import com.drarivik.linearalgebra.premium.Activities.multiplicationch;
import com.drarivik.linearalgebra.premium.Activities.rank;
import com.drarivik.linearalgebra.premium.Activities.substraction;
import com.drarivik.linearalgebra.premium.Activities.transponation;
import com.drarivik.linearalgebra.premium.CustomKeyboards.CustomKeyboard;
import com.drarivik.linearalgebra.premium.DBHelpers.DBHelper;
import com.drarivik.linearalgebra.premium.DecimalResults.additionResult;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionOperations;
import com.drarivik.linearalgebra.premium.Fraction.FractionViewEdit;
import com.drarivik.linearalgebra.premium.FractionResults.FractionAddition;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivity;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionAddition;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the copy, paste and '=' buttons and as the listener for the
 * drawer menu, so onClick and onNavigationItemSelected both dispatch on ids.
 */
public class EditAddition extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Name of the preferences file used as the copy buffer; cacheA and cacheB are keys inside it
     * that hold the JSON of a copied A or B, and an empty string there means nothing has been
     * copied.
     */
    public static final String APP_CACHE = "cache";
    public static final String APP_CACHE_A = "cacheA";
    public static final String APP_CACHE_B = "cacheB";
    /**
     * Preferences file read in onCreate for the result-mode setting stored under APP_SHOW_RESULT.
     */
    public static final String APP_SETTINGS = "settings";

    //Used variables
    int currentRotation=0;
    /**
     * Row count n and column count m of both matrices. They start at 6, the largest size the
     * spinners offer, so every array sized from them at construction fits any later selection; the
     * spinners and the paste methods change them afterwards.
     */
    int n = 6, m = 6;
    Button btnrozv;
    Button btnCopyA, btnPasteA, btnCopyB, btnPasteB;

    Toast toast;
    Toast toast1;

    /**
     * Cell editors for A and B, allocated once at 6×6. The spinner callbacks only re-add the
     * top-left n×m of them to a new grid, so their text survives a size change, while setFraction1
     * and setFraction2 replace them with new objects.
     */
    EditText[][] editTexts = new EditText[n][m];
    EditText[][] editTexts1 = new EditText[n][m];
    /**
     * Fraction editors, one per cell and matrix, swapped into the grid in place of the matching
     * EditText when a cell holds a fraction that does not divide evenly.
     */
    FractionViewEdit[][] fractionViewEdit = new FractionViewEdit[n][m];
    FractionViewEdit[][] fractionViewEdit1 = new FractionViewEdit[n][m];

    /**
     * gridLayout shows A and gridLayout1 shows B. Each rebuild replaces both with new instances,
     * so code must read them through these fields rather than keep old references.
     */
    GridLayout gridLayout;
    GridLayout gridLayout1;
    /**
     * Per-cell layout params; each view needs its own instance, so a new set is made on every
     * rebuild.
     */
    GridLayout.LayoutParams[][] paramEditText, paramEditText1;
    GridLayout.LayoutParams[][] paramEditFraction, paramEditFraction1;

    LinearLayout[] linearLayout = new LinearLayout[n], linearLayout1 = new LinearLayout[n];
    LinearLayout llMain1, llMain2;
    ImageView imChange;
    TextView tvSign;

    /**
     * Decimal values of A and B, filled by the '=' handler and sent to the result screen in
     * decimal mode.
     */
    double[][] num1 = new double[n][m];
    double[][] num2 = new double[n][m];

    /**
     * Size and per-cell data received in the starting intent: numerator, denominator and a sign
     * code where 0 means the numerator holds a plain decimal, 1 means positive and anything else
     * negative. Kept both for display and for deciding whether the user changed anything.
     */
    int n_upload, m_upload;
    double[][] num1_upload, num2_upload;
    double[][] num1_upload_denumerator, num2_upload_denumerator;
    double[][] num1_upload_sign, num2_upload_sign;
    /**
     * Cells read from the copy buffer by BtnPasteA or BtnPasteB; they are held here because
     * painting them may happen later, inside a spinner callback.
     */
    FractionObject[][] foNumCopy1, foNumCopy2;
    /**
     * Name of the saved record being edited; compared with the default addition title to decide
     * whether edit detection and overwriting apply.
     */
    String title;
    /**
     * Pattern "#.######" prints at most six decimals and drops trailing zeros, e.g. 2.5 prints
     * "2.5" and 3.0 prints "3".
     */
    DecimalFormat df;

    /**
     * Set to true in the '=' handler when the entries differ from the uploaded data; no code in
     * this class sets it back to false.
     */
    Boolean is_edit = false;

    SharedPreferences settings;
    /**
     * Result mode: 1 sends decimals to additionResult; 2 and 3 send fractions to FractionAddition
     * or WithoutSolutionAddition. Defaults to 1 until onCreate reads the setting.
     */
    int howShowResult = 1;
    public static final String APP_SHOW_RESULT = "result"; // Number that shows, in what way present result
    /**
     * Each counts spinner callbacks still due that must repaint A or B from the paste buffer: 2
     * when a paste changes both sizes, 1 when it changes one.
     */
    int isCopyA=0, isCopyB=0; // Numbers that check if was pressed copy opration

    /**
     * Spinner position p stands for size p + 2, so position 0 is 2 and position 4 is 6.
     */
    String[] data = {"2", "3", "4", "5", "6"}; // Matrix sizes

    Spinner spinner, spinner1; //Spinners
    CustomKeyboard mCustomKeyboard;
    FractionOperations fractionOperations;

    Context context = this;
    String nameMethod = "com.drarivik.linearalgebra.premium.DecimalResults.additionResult";
    Intent intent = null;

    /**
     * Longest text a cell accepts, enforced by a LengthFilter on every EditText.
     */
    int maxLength = 8;
    int visitedCount = 0;

    /**
     * Builds every view once: 36 EditTexts and 36 FractionViewEdits per matrix with fixed ids, the
     * spinners and the shared toasts. The grids themselves are filled only when the spinners
     * report a selection, which the setSelection calls further down bring about.
     */
    @Override
    @SuppressLint("ShowToast")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addition);
        NavigationView navigationView = (NavigationView)findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);// Create navigation menu
        // Marks the first drawer entry as the current one.
        navigationView.getMenu().getItem(0).setChecked(true);

        btnrozv = (Button) findViewById(R.id.btnrozv);

        btnCopyA = (Button)findViewById(R.id.btnCopyA);
        btnCopyB = (Button)findViewById(R.id.btnCopyB);
        btnPasteA = (Button)findViewById(R.id.btnPasteA);
        btnPasteB = (Button)findViewById(R.id.btnPasteB);

        btnrozv.setOnClickListener(this);
        btnCopyA.setOnClickListener(this);
        btnCopyB.setOnClickListener(this);
        btnPasteA.setOnClickListener(this);
        btnPasteB.setOnClickListener(this);

        // Swap icon that turn() rotates each time onChange runs.
        imChange = (ImageView)findViewById(R.id.imChange);

        // Containers for the two grids; each rebuild empties them and adds the newly made
        // GridLayout.
        llMain1 = (LinearLayout) findViewById(R.id.llMain1);
        llMain2 = (LinearLayout) findViewById(R.id.llMain2);

        //Activate Up navigation
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The Up arrow arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Custom keyboard built from its view id and key layout; each cell is registered with it
        // by view id once it is placed in a grid.
        mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd);

        // Add adapter to Spinner
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Create Spinners
        spinner = (Spinner) findViewById(R.id.spinner);
        spinner1 = (Spinner) findViewById(R.id.spinner1);

        // One adapter serves both spinners because rows and columns offer the same sizes.
        spinner.setAdapter(adapter);
        spinner1.setAdapter(adapter);

        // Made once and reused for every validation failure: toast for malformed input and toast1
        // for an empty field.
        toast = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        toast1 = Toast.makeText(getApplicationContext(), getString(R.string.BlankField), Toast.LENGTH_SHORT);

        gridLayout = new GridLayout(context);
        gridLayout1 = new GridLayout(context);

        for (int i = 0; i < n; i++) {
            linearLayout[i] = new LinearLayout(context);
            linearLayout1[i] = new LinearLayout(context);
            linearLayout[i].setOrientation(LinearLayout.HORIZONTAL);
            linearLayout1[i].setOrientation(LinearLayout.HORIZONTAL);
        }

        // col produces A's view ids. With IdCol = ++col per cell and col += 10 - n after each row
        // (n is 6 here), row r, column s gets id 10*(r+1)+s+1; row 2, column 3 gets 34, so A's ids
        // run from 11 to 66.
        int col = 10, IdCol;

        paramEditFraction = new GridLayout.LayoutParams[n][m];
        paramEditFraction1 = new GridLayout.LayoutParams[n][m];

        for (int row = 0; row < n; row++) {
            for (int s = 0; s < m; s++) {
                editTexts[row][s] = new EditText(context);
                // Limits typed text to maxLength characters.
                editTexts[row][s].setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
                editTexts[row][s].setHint("00");
                editTexts[row][s].setHintTextColor(1);
                IdCol = ++col;
                editTexts[row][s].setId(IdCol);
                editTexts[row][s].setBackgroundResource(R.drawable.input_stile1);
                editTexts[row][s].setGravity(Gravity.CENTER);
                // setElevation exists from API 21, so older devices skip it.
                if (Build.VERSION.SDK_INT >= 21) {
                    editTexts[row][s].setElevation(10);
                }
                editTexts[row][s].setPadding(20,2,20,2);
                // A fraction editor is prepared for every cell up front, so any cell can later be
                // swapped without building a view on the spot.
                fractionViewEdit[row][s] = new FractionViewEdit(EditAddition.this);
                fractionViewEdit[row][s].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[row][s].setPadding(0,0,30,0);
                if (Build.VERSION.SDK_INT >= 21) {
                    fractionViewEdit[row][s].setElevation(10);
                }
                paramEditFraction[row][s] = new GridLayout.LayoutParams();
                // The combined gravity makes each view fill its grid cell, so plain and fraction
                // cells line up at the same size.
                paramEditFraction[row][s].setGravity((Gravity.FILL_VERTICAL | Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL));
                paramEditFraction[row][s].setMargins(5,5,5,5);
                fractionViewEdit[row][s].setLayoutParams(paramEditFraction[row][s]);
            }
            // Jumps col to the next multiple of ten after the six cells of a row, e.g. from 16 to
            // 20, so the next row starts at 21.
            col += 10 - n;
        }

        // B's ids start at 100 and step by 10. IdCol = col += 10, plus col += 100 - n*10 after
        // each row, gives 100*(r+1)+10*(s+1): row 0 runs 110 to 160 and row 1 starts at 210, so
        // these ids never meet A's range of 11 to 66.
        col = 100;

        for (int row = 0; row < n; row++) {
            for (int s = 0; s < m; s++) {
                editTexts1[row][s] = new EditText(context);
                editTexts1[row][s].setGravity(Gravity.CENTER);
                editTexts1[row][s].setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
                editTexts1[row][s].setHint("10");
                editTexts1[row][s].setHintTextColor(1);
                IdCol = col += 10;
                editTexts1[row][s].setId(IdCol);
                editTexts1[row][s].setBackgroundResource(R.drawable.input_stile1);
                if (Build.VERSION.SDK_INT >= 21) {
                    editTexts1[row][s].setElevation(10);
                }
                editTexts1[row][s].setPadding(20,2,20,2);
                fractionViewEdit1[row][s] = new FractionViewEdit(EditAddition.this);
                fractionViewEdit1[row][s].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit1[row][s].setPadding(0,0,30,0);
                if (Build.VERSION.SDK_INT >= 21) {
                    fractionViewEdit1[row][s].setElevation(10);
                }
                paramEditFraction1[row][s] = new GridLayout.LayoutParams();
                paramEditFraction1[row][s].setGravity((Gravity.FILL_VERTICAL | Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL));
                paramEditFraction1[row][s].setMargins(5,5,5,5);
                fractionViewEdit1[row][s].setLayoutParams(paramEditFraction1[row][s]);
            }
            col += 100-(n)*10;
        }

        Intent intent = getIntent();//intent to get info

        //Create format of the numbers
        df = new DecimalFormat("#.######");

        // Uploaded size. Setting each spinner to size − 2 triggers its callback, which builds both
        // grids and fills them from the extras.
        n_upload = intent.getIntExtra("n", 1); //Matrix size
        m_upload = intent.getIntExtra("m", 1);//Matrix size
        num1_upload = new double[n_upload][m_upload];
        // The upload arrays are sized to the uploaded matrix, and the fill loops below stay within
        // the overlap of that size and the current one.
        num2_upload = new double[n_upload][m_upload];
        num1_upload_denumerator = new double[n_upload][m_upload];
        num2_upload_denumerator = new double[n_upload][m_upload];//Numbers
        num1_upload_sign = new double[n_upload][m_upload];
        num2_upload_sign = new double[n_upload][m_upload];//Numbers
        // Name of the record being edited, used for edit detection and as the key of the row that
        // gets replaced.
        title = intent.getStringExtra("title");//Title
        spinner.setSelection(n_upload - 2);
        spinner1.setSelection(m_upload - 2);

        tvSign = (TextView) findViewById(R.id.tvSign);
        tvSign.setGravity(Gravity.CENTER_VERTICAL);
        // The leading line break puts the plus sign on the second line of the label.
        tvSign.append("\n");
        tvSign.append("+");

        // Row-count spinner: a selection sets n, rebuilds both grids, lays the uploaded values
        // into the part that overlaps the uploaded size, and then paints a pending paste.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                // The old grids are emptied before the new ones are made because the reused
                // EditTexts must lose their parent before addView can take them again; Android
                // throws IllegalStateException when the child still has one.
                llMain1.removeAllViews();
                llMain2.removeAllViews();
                gridLayout.removeAllViews();
                gridLayout1.removeAllViews();
                n = position + 2;//Change n
                // A fresh grid is made instead of changing the old one's row and column count, and
                // it is added to the screen before cells go in.
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);
                llMain1.addView(gridLayout);
                gridLayout1 = new GridLayout(context);
                gridLayout1.setRowCount(n);
                gridLayout1.setColumnCount(m);
                llMain2.addView(gridLayout1);

                paramEditText = new GridLayout.LayoutParams[n][m];
                paramEditText1 = new GridLayout.LayoutParams[n][m];

                //parse to edittext row and column
                for (int i = 0; i < n; i++) {
                    for (int s = 0; s < m; s++) {
                        paramEditText[i][s] = new GridLayout.LayoutParams();
                        paramEditText1[i][s] = new GridLayout.LayoutParams();
                        paramEditText[i][s].setGravity((Gravity.FILL_VERTICAL | Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL));
                        paramEditText1[i][s].setGravity((Gravity.FILL_VERTICAL | Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL));
                        paramEditText[i][s].setMargins(5,5,5,5);
                        paramEditText1[i][s].setMargins(5,5,5,5);
                        editTexts[i][s].setLayoutParams(paramEditText[i][s]);
                        editTexts1[i][s].setLayoutParams(paramEditText1[i][s]);
                        gridLayout.addView(editTexts[i][s]);
                        gridLayout1.addView(editTexts1[i][s]);
                        // Registering by view id ties the keyboard to both matrices' cells in the
                        // new grids.
                        mCustomKeyboard.registerEditText(editTexts[i][s].getId());
                        mCustomKeyboard.registerEditText(editTexts1[i][s].getId());
                    }
                }

                // The keyboard gets the new size and both new grids after each rebuild, since
                // gridLayout and gridLayout1 are now different objects from the ones it was last
                // given.
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.numberMatrix = 2;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.editTexts1 = editTexts1;
                mCustomKeyboard.gridLayout = gridLayout;
                mCustomKeyboard.gridLayout1 = gridLayout1;
                mCustomKeyboard.fractionViewEdit = fractionViewEdit;
                mCustomKeyboard.fractionViewEdit1 = fractionViewEdit1;
                mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;
                Intent intent = getIntent();//intent to get info

                // Only the overlap with the uploaded size is filled. For example, an uploaded 4×4
                // with n = 3 and m = 5 fills rows 0 to 2 and columns 0 to 3, and the other cells
                // keep whatever text their reused EditText holds.
                int n_temp = n >= n_upload ? n_upload : n;
                int m_temp = m >= m_upload ? m_upload : m;

                for (int i = 0; i < n_temp; i++)
                    for (int j = 0; j < m_temp; j++){
                        // Extras are keyed by name plus row digit plus column digit, so num1 at
                        // row 1, column 2 is "num112". With sizes of at most 6 each index is one
                        // digit, so keys cannot clash. A missing key reads as 1.
                        num1_upload[i][j] = intent.getDoubleExtra("num1" + i + j, 1);//Numbers
                        num2_upload[i][j] = intent.getDoubleExtra("num2" + i + j, 1);//Numbers
                        num1_upload_denumerator[i][j] = intent.getDoubleExtra("num1_denumerater" + i + j, 1);
                        num2_upload_denumerator[i][j] = intent.getDoubleExtra("num2_denumerater" + i + j, 1);
                        num1_upload_sign[i][j] = intent.getDoubleExtra("num1_sign" + i + j, 1);
                        num2_upload_sign[i][j] = intent.getDoubleExtra("num2_sign" + i + j, 1);

                        // Sign 0 means a plain decimal, shown as is. ',' is replaced by '.'
                        // because DecimalFormat follows the locale's decimal separator.
                        if (num1_upload_sign[i][j] == 0) {
                            editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                        }
                        else if (num1_upload[i][j] == 0) {
                            editTexts[i][j].setText("0");
                        }
                        else if (num1_upload_sign[i][j] == 1) {
                            // A fraction that divides evenly is shown as a whole number in the
                            // EditText; numerator 6 over denominator 3 prints "2".
                            if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0) {
                                editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j] / num1_upload_denumerator[i][j]).replace(",", ".")));
                            } else {
                                // Otherwise the EditText at child index (i+1)*m-(m-(j+1))-1 is
                                // removed. That expression reduces to i*m+j, e.g. i = 1, j = 2, m
                                // = 3 gives 5. This cell's FractionViewEdit goes in at the same
                                // index and so keeps the grid's row-major order.
                                gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                                gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                                // The fraction view takes the id of the EditText it replaces.
                                fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                                fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                                // The keyboard reference is set before registerFractionEdit is
                                // called; every swap in this class keeps that order.
                                fractionViewEdit[i][j].registerFractionEdit();
                                // The sign field is cleared for a positive value, since the reused
                                // fraction view may still show '-' from an earlier fill.
                                fractionViewEdit[i][j].signTv.setText("");
                                // Numerator and denominator are shown as received, not reduced.
                                fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                                fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                            }
                        }
                        else {
                            // Any sign code other than 0 and 1 is shown as negative: 6 over 3
                            // prints "-2", while 5 over 3 becomes a fraction view with '-' in its
                            // sign field.
                            if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0) {
                                editTexts[i][j].setText(String.valueOf(df.format((num1_upload[i][j] / num1_upload_denumerator[i][j])*-1.0).replace(",", ".")));
                            } else {
                                gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                                gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                                fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                                fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                                fractionViewEdit[i][j].registerFractionEdit();
                                fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                                fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                                fractionViewEdit[i][j].signTv.setText("-");
                            }
                        }
                        // Matrix B follows the same four display cases in its own grid, using the
                        // same child index.
                        if (num2_upload_sign[i][j] == 0) {
                            editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                        }
                        else if (num2_upload[i][j] == 0) {
                            editTexts1[i][j].setText("0");
                        }
                        else if (num2_upload_sign[i][j] == 1) {
                            if (num2_upload[i][j] % num2_upload_denumerator[i][j] == 0) {
                                editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j] / num2_upload_denumerator[i][j]).replace(",", ".")));
                            } else {
                                gridLayout1.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                                gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                                fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                                fractionViewEdit1[i][j].mCustomKeyboard = mCustomKeyboard;
                                fractionViewEdit1[i][j].registerFractionEdit();
                                fractionViewEdit1[i][j].signTv.setText("");
                                fractionViewEdit1[i][j].nominatorTv.setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                                fractionViewEdit1[i][j].denominatorTv.setText(String.valueOf(df.format(num2_upload_denumerator[i][j]).replace(",", ".")));
                            }
                        }
                        else {
                            if (num2_upload[i][j] % num2_upload_denumerator[i][j] == 0) {
                                editTexts1[i][j].setText(String.valueOf(df.format((num2_upload[i][j] / num2_upload_denumerator[i][j])*-1.0).replace(",", ".")));
                            } else {
                                gridLayout1.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                                gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                                fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                                fractionViewEdit1[i][j].mCustomKeyboard = mCustomKeyboard;
                                fractionViewEdit1[i][j].registerFractionEdit();
                                fractionViewEdit1[i][j].nominatorTv.setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                                fractionViewEdit1[i][j].denominatorTv.setText(String.valueOf(df.format(num2_upload_denumerator[i][j]).replace(",", ".")));
                                fractionViewEdit1[i][j].signTv.setText("-");
                            }
                        }
                    }
                // A pending paste into A is painted only after the upload fill, so the uploaded
                // values do not cover it; each callback uses up one count.
                if (isCopyA > 0) {
                    setFraction1();
                    isCopyA--;
                }
                // The same for a paste into B.
                if (isCopyB > 0) {
                    setFraction2();
                    isCopyB--;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Column-count spinner: the same rebuild as the row spinner, except that the selection
        // changes m. Both grids are rebuilt with whatever n currently holds.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                visitedCount++;
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                // The old grids are emptied first for the same reason as in the row spinner: the
                // reused EditTexts must be detached before they are re-added.
                llMain1.removeAllViews();
                llMain2.removeAllViews();
                gridLayout.removeAllViews();
                gridLayout1.removeAllViews();
                m = position + 2;
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);
                llMain1.addView(gridLayout);
                gridLayout1 = new GridLayout(context);
                gridLayout1.setRowCount(n);
                gridLayout1.setColumnCount(m);
                llMain2.addView(gridLayout1);

                // New layout params for the new size, one instance per view.
                paramEditText = new GridLayout.LayoutParams[n][m];
                paramEditText1 = new GridLayout.LayoutParams[n][m];

                //parse to edittext row and column
                for (int i = 0; i < n; i++) {
                    for (int s = 0; s < m; s++) {
                        paramEditText[i][s] = new GridLayout.LayoutParams();
                        paramEditText1[i][s] = new GridLayout.LayoutParams();
                        paramEditText[i][s].setGravity((Gravity.FILL_VERTICAL | Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL));
                        paramEditText1[i][s].setGravity((Gravity.FILL_VERTICAL | Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL));
                        paramEditText[i][s].setMargins(5,5,5,5);
                        paramEditText1[i][s].setMargins(5,5,5,5);
                        editTexts[i][s].setLayoutParams(paramEditText[i][s]);
                        editTexts1[i][s].setLayoutParams(paramEditText1[i][s]);
                        gridLayout.addView(editTexts[i][s]);
                        gridLayout1.addView(editTexts1[i][s]);
                        mCustomKeyboard.registerEditText(editTexts[i][s].getId());
                        mCustomKeyboard.registerEditText(editTexts1[i][s].getId());
                    }
                }

                // The keyboard is refreshed with the new m and the new grid objects.
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.numberMatrix = 2;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.editTexts1 = editTexts1;
                mCustomKeyboard.gridLayout = gridLayout;
                mCustomKeyboard.gridLayout1 = gridLayout1;
                mCustomKeyboard.fractionViewEdit = fractionViewEdit;
                mCustomKeyboard.fractionViewEdit1 = fractionViewEdit1;
                mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;
                Intent intent = getIntent();//intent to get info

                // The same overlap rule as in the row spinner, now bounded by the new m.
                int n_temp = n >= n_upload ? n_upload : n;
                int m_temp = m >= m_upload ? m_upload : m;

                for (int i = 0; i < n_temp; i++)
                    for (int j = 0; j < m_temp; j++){
                        // The same "name + row + column" keys, with 1 as the fallback value.
                        num1_upload[i][j] = intent.getDoubleExtra("num1" + i + j, 1);//Numbers
                        num2_upload[i][j] = intent.getDoubleExtra("num2" + i + j, 1);//Numbers
                        num1_upload_denumerator[i][j] = intent.getDoubleExtra("num1_denumerater" + i + j, 1);
                        num2_upload_denumerator[i][j] = intent.getDoubleExtra("num2_denumerater" + i + j, 1);
                        num1_upload_sign[i][j] = intent.getDoubleExtra("num1_sign" + i + j, 1);
                        num2_upload_sign[i][j] = intent.getDoubleExtra("num2_sign" + i + j, 1);

                        // The same display cases as in the row spinner: plain decimal, zero,
                        // positive fraction, negative fraction.
                        if (num1_upload_sign[i][j] == 0) {
                            editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                        }
                        else if (num1_upload[i][j] == 0) {
                            editTexts[i][j].setText("0");
                        }
                        else if (num1_upload_sign[i][j] == 1) {
                            // An exact division is printed as a whole number; otherwise the cell
                            // becomes a fraction view below.
                            if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0) {
                                editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j] / num1_upload_denumerator[i][j]).replace(",", ".")));
                            } else {
                                gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                                gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                                fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                                fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                                fractionViewEdit[i][j].registerFractionEdit();
                                fractionViewEdit[i][j].signTv.setText("");
                                fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                                fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));

                            }
                        }
                        else {
                            if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0) {
                                editTexts[i][j].setText(String.valueOf(df.format((num1_upload[i][j] / num1_upload_denumerator[i][j])*-1.0).replace(",", ".")));
                            } else {
                                gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                                gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                                fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                                fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                                fractionViewEdit[i][j].registerFractionEdit();
                                fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                                fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                                fractionViewEdit[i][j].signTv.setText("-");
                            }
                        }
                        // B's cells are shown by the same rules in gridLayout1.
                        if (num2_upload_sign[i][j] == 0) {
                            editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                        }
                        else if (num2_upload[i][j] == 0) {
                            editTexts1[i][j].setText("0");
                        }
                        else if (num2_upload_sign[i][j] == 1) {
                            if (num2_upload[i][j] % num2_upload_denumerator[i][j] == 0) {
                                editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j] / num2_upload_denumerator[i][j]).replace(",", ".")));
                            } else {
                                gridLayout1.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                                gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                                fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                                fractionViewEdit1[i][j].mCustomKeyboard = mCustomKeyboard;
                                fractionViewEdit1[i][j].registerFractionEdit();
                                fractionViewEdit1[i][j].signTv.setText("");
                                fractionViewEdit1[i][j].nominatorTv.setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                                fractionViewEdit1[i][j].denominatorTv.setText(String.valueOf(df.format(num2_upload_denumerator[i][j]).replace(",", ".")));
                            }
                        }
                        else {
                            if (num2_upload[i][j] % num2_upload_denumerator[i][j] == 0) {
                                editTexts1[i][j].setText(String.valueOf(df.format((num2_upload[i][j] / num2_upload_denumerator[i][j])*-1.0).replace(",", ".")));
                            } else {
                                gridLayout1.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                                gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                                fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                                fractionViewEdit1[i][j].mCustomKeyboard = mCustomKeyboard;
                                fractionViewEdit1[i][j].registerFractionEdit();
                                fractionViewEdit1[i][j].nominatorTv.setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                                fractionViewEdit1[i][j].denominatorTv.setText(String.valueOf(df.format(num2_upload_denumerator[i][j]).replace(",", ".")));
                                fractionViewEdit1[i][j].signTv.setText("-");
                            }
                        }
                    }
                // Finishes a pending paste after this rebuild as well; if both spinners moved, the
                // second callback does the final repaint.
                if (isCopyA > 0) {
                    setFraction1();
                    isCopyA--;
                }
                if (isCopyB > 0) {
                    setFraction2();
                    isCopyB--;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Read how the result should be presented
        settings = getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        // Result mode from the settings file, 1 when it was never saved.
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        fractionOperations = new FractionOperations();//Define class FractionOperations to operation with fraction
    }

    //Swap matrices A and B
    public void onChange(View v) {
        // Swaps A and B cell by cell in three steps: A's cell is copied into a grid that is never
        // shown, B's cell is written into A, and the copy is written into B. Each cell keeps its
        // kind, plain or fraction, by checking isFocusable on its source child.
        GridLayout gridLayoutTemp = new GridLayout(this);
        //Set view and column matrix
        gridLayoutTemp.setRowCount(n);
        gridLayoutTemp.setColumnCount(m);
        // Temporary arrays hold the copies of A's cells while A is overwritten.
        EditText[][] editTextTemp = new EditText[n][m];
        FractionViewEdit[][] fractionViewEditTemp = new FractionViewEdit[n][m];

        //Starting animation change to
        int[] result = new int[2];
        // gridLayout1's x position in the window is the slide distance: A starts there and moves
        // to 0, while B starts at minus that value and moves to 0, over 300 ms and keeping the end
        // state.
        gridLayout1.getLocationInWindow(result);
        TranslateAnimation animation = new TranslateAnimation(result[0], 0, 0, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        gridLayout.startAnimation(animation);
        TranslateAnimation animation1 = new TranslateAnimation(-result[0], 0, 0, 0);
        animation1.setDuration(300);
        animation1.setFillAfter(true);
        gridLayout1.startAnimation(animation1);
        // Rotates the swap icon at the same time as the grids slide.
        turn();//Start turn animation for ImmageView
        //Replace place
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {

                // A focusable child is taken to be the plain EditText, and anything else to be the
                // fraction view; the code reads the matching array element according to this test.
                if (gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                    editTextTemp[i][j] = new EditText(this);
                    editTextTemp[i][j].setText(editTexts[i][j].getText());
                    // Adding in loop order keeps the temporary grid's child indices equal to
                    // i*m+j, which the third step below reads.
                    gridLayoutTemp.addView(editTextTemp[i][j]);
                } else {
                    fractionViewEditTemp[i][j] = new FractionViewEdit(this);
                    fractionViewEditTemp[i][j].signTv.setText(fractionViewEdit[i][j].signTv.getText());
                    fractionViewEditTemp[i][j].nominatorTv.setText(fractionViewEdit[i][j].nominatorTv.getText());
                    fractionViewEditTemp[i][j].denominatorTv.setText(fractionViewEdit[i][j].denominatorTv.getText());
                    gridLayoutTemp.addView(fractionViewEditTemp[i][j]);
                }

                // B's cell goes into A at the same index. A fraction cell uses A's own fraction
                // view, gives it A's id and registers it with the keyboard again.
                if (gridLayout1.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                    gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                    editTexts[i][j].setText(editTexts1[i][j].getText());
                    gridLayout.addView(editTexts[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                }
                else {
                    gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                    fractionViewEdit[i][j].signTv.setText(fractionViewEdit1[i][j].signTv.getText());
                    fractionViewEdit[i][j].nominatorTv.setText(fractionViewEdit1[i][j].nominatorTv.getText());
                    fractionViewEdit[i][j].denominatorTv.setText(fractionViewEdit1[i][j].denominatorTv.getText());
                    gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                    fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                    fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                    fractionViewEdit[i][j].registerFractionEdit();
                }

                // The copy is read from the temporary grid, because A's child at this index has
                // already been replaced.
                if (gridLayoutTemp.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                    gridLayout1.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                    editTexts1[i][j].setText(editTextTemp[i][j].getText());
                    gridLayout1.addView(editTexts1[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                }
                else {
                    // A fraction copy goes into B's own fraction view, which then takes B's cell
                    // id.
                    gridLayout1.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                    fractionViewEdit1[i][j].signTv.setText(fractionViewEditTemp[i][j].signTv.getText());
                    fractionViewEdit1[i][j].nominatorTv.setText(fractionViewEditTemp[i][j].nominatorTv.getText());
                    fractionViewEdit1[i][j].denominatorTv.setText(fractionViewEditTemp[i][j].denominatorTv.getText());
                    gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                    fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                    fractionViewEdit1[i][j].mCustomKeyboard = mCustomKeyboard;
                    fractionViewEdit1[i][j].registerFractionEdit();
                }
            }
        }
    }

    //Turn animation for imageview btnChange
    public void turn()
    {
        // Rotates the icon 180° about its centre from wherever the last turn left it; the modulo
        // keeps currentRotation at 0 or 180.
        RotateAnimation anim = new RotateAnimation(currentRotation,(currentRotation+180), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        currentRotation = (currentRotation+180)%360;
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(300);
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        imChange.startAnimation(anim);
    }

    //What happen, when button pressed
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        // Dispatches on the pressed button's id. JSONArray's array constructor, used below, needs
        // API 19, which matches the KITKAT annotation.
        switch (v.getId()){
            case R.id.btnCopyA: {
                // Copying A goes ahead only if every cell of A is valid; getFractData1 shows the
                // toast and returns 0 otherwise.
                FractionObject[][] foNum1 = new FractionObject[n][m];

                if(getFractData1(foNum1) == 0)
                    break;

                JSONArray[][] masA = new JSONArray[n][m];

                try {
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            // Each cell is stored as [numerator, denominator, sign] cast to int,
                            // e.g. a negative 7/3 becomes [7,3,-1].
                            masA[i][j] = new JSONArray(new int[] {(int)foNum1[i][j].numerator, (int)foNum1[i][j].denominator, (int)foNum1[i][j].sign});
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The buffer JSON holds n, m and keys "1" to n*m in row-major order; for a 2×3
                // matrix, cell (1,0) is key "4".
                JSONObject objectA = new JSONObject();
                try {
                    int iteration = 0;
                    objectA.put("n", n);
                    objectA.put("m", m);
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            iteration++;
                            objectA.put("" + iteration, masA[i][j]);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String strA = objectA.toString();

                // Stored under cacheA, replacing any earlier copy of A; apply writes in the
                // background.
                SharedPreferences.Editor editorCacheA =
                        getSharedPreferences(APP_CACHE, Context.MODE_PRIVATE).edit();

                editorCacheA.putString(APP_CACHE_A, strA);
                editorCacheA.apply();

                Toast.makeText(getApplicationContext(), getString(R.string.copiedMatrixA), Toast.LENGTH_SHORT).show();
                break;
            }
            // Copying B runs the same steps with getFractData2, and the result is stored under
            // cacheB.
            case R.id.btnCopyB: {
                FractionObject[][] foNum2 = new FractionObject[n][m];

                if(getFractData2(foNum2) == 0)
                    break;

                JSONArray[][] masB = new JSONArray[n][m];

                try {
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            // The same [numerator, denominator, sign] integer triple as for A.
                            masB[i][j] = new JSONArray(new int[] {(int)foNum2[i][j].numerator, (int)foNum2[i][j].denominator, (int)foNum2[i][j].sign});
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONObject objectB = new JSONObject();
                try {
                    int iteration = 0;
                    // The same layout as A's buffer: n, m, then keys "1" to n*m.
                    objectB.put("n", n);
                    objectB.put("m", m);
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            iteration++;
                            objectB.put("" + iteration, masB[i][j]);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String strB = objectB.toString();

                SharedPreferences.Editor editorCacheB =
                        getSharedPreferences(APP_CACHE, Context.MODE_PRIVATE).edit();

                editorCacheB.putString(APP_CACHE_B, strB);
                editorCacheB.apply();

                Toast.makeText(getApplicationContext(), getString(R.string.copiedMatrixB), Toast.LENGTH_SHORT).show();
                break;
            }
            // Pasting into A can take either buffer. With both empty a toast is shown. With both
            // filled, a dialog that cannot be dismissed without choosing asks which one to use.
            // With one filled, that one is pasted directly.
            case R.id.btnPasteA:
                SharedPreferences cachePasteA = getSharedPreferences(APP_CACHE, Context.MODE_PRIVATE);

                if(cachePasteA.getString(APP_CACHE_A, "").equals("") && cachePasteA.getString(APP_CACHE_B, "").equals("")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.emptyBuffer), Toast.LENGTH_SHORT).show();
                    break;
                }
                else if( !cachePasteA.getString(APP_CACHE_A, "").equals("") &&
                        !cachePasteA.getString(APP_CACHE_B, "").equals("")) {
                    LayoutInflater li = LayoutInflater.from(EditAddition.this);

                    View promptsView = li.inflate(R.layout.paste_dialog, null);

                    //Build dialog window
                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(
                            EditAddition.this);

                    //Ser dialog.xml to alertdialog
                    mDialogBuilder.setView(promptsView);

                    // The positive button pastes B's buffer (argument 2) and the negative button
                    // pastes A's buffer (argument 1).
                    mDialogBuilder.setCancelable(false)
                            .setPositiveButton(R.string.pasteMatrixB,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            BtnPasteA(2);
                                        }
                                    });
                    mDialogBuilder.setNegativeButton(getString(R.string.pasteMatrixA), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            BtnPasteA(1);
                        }
                    });
                    AlertDialog alertDialog = mDialogBuilder.create();

                    // Show Message Box
                    alertDialog.show();
                    break;
                }
                else if( !cachePasteA.getString(APP_CACHE_A, "").equals("")) {
                    // Only A's buffer holds data.
                    BtnPasteA(1);
                    break;
                }
                else {
                    // Only B's buffer holds data.
                    BtnPasteA(2);
                    break;
                }
            // Pasting into B offers the same choice; the argument still names the source buffer, 1
            // for A's copy and 2 for B's.
            case R.id.btnPasteB:
                SharedPreferences cachePasteB = getSharedPreferences(APP_CACHE, Context.MODE_PRIVATE);

                if(cachePasteB.getString(APP_CACHE_A, "").equals("") && cachePasteB.getString(APP_CACHE_B, "").equals("")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.emptyBuffer), Toast.LENGTH_SHORT).show();
                    break;
                }
                else if( !cachePasteB.getString(APP_CACHE_A, "").equals("") &&
                        !cachePasteB.getString(APP_CACHE_B, "").equals("")) {
                    LayoutInflater li = LayoutInflater.from(EditAddition.this);

                    View promptsView = li.inflate(R.layout.paste_dialog, null);

                    //Build dialog window
                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(
                            EditAddition.this);

                    //Ser dialog.xml to alertdialog
                    mDialogBuilder.setView(promptsView);

                    // As for A, positive means B's buffer and negative means A's buffer.
                    mDialogBuilder.setCancelable(false)
                            .setPositiveButton(R.string.pasteMatrixB,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            BtnPasteB(2);
                                        }
                                    });
                    mDialogBuilder.setNegativeButton(getString(R.string.pasteMatrixA), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            BtnPasteB(1);
                        }
                    });
                    AlertDialog alertDialog = mDialogBuilder.create();

                    // Show Message Box
                    alertDialog.show();
                    break;
                }
                else if( !cachePasteB.getString(APP_CACHE_A, "").equals("")) {
                    BtnPasteB(1);
                    break;
                }
                else {
                    BtnPasteB(2);
                    break;
                }
            // The '=' handler. Mode 1 parses every cell to a double in num1 or num2, while modes 2
            // and 3 build FractionObjects. The first invalid or empty cell shows a toast and
            // returns before anything is sent.
            case R.id.btnrozv:
                if (howShowResult == 1) {
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            // The cell at child i*m+j is either the plain EditText or a swapped-in
                            // fraction view.
                            if (gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                                if (!TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                    try {
                                        // Counts '/' characters: none means a plain number, one
                                        // means a typed fraction such as "3/4", and more than one
                                        // is rejected.
                                        char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                        int countFractions = 0;
                                        for (int k = 0; k < strToArray.length; k++) {
                                            if ('/' == strToArray[k]) {
                                                // The character after '/' must be a digit
                                                if (k < strToArray.length - 1) {
                                                    // The parsed value is discarded; only the
                                                    // NumberFormatException it may throw, caught below,
                                                    // matters.
                                                    Double.parseDouble(String.valueOf(strToArray[k + 1]));
                                                }
                                                countFractions++;
                                            }
                                        }

                                        if (countFractions > 0) {
                                            if(countFractions > 1) {
                                                toast.show();
                                                return;
                                            }
                                            // split drops trailing empty parts, so "3/" yields one
                                            // part and is rejected here, while "/4" keeps an empty
                                            // first part whose parse throws below.
                                            String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                            if (fract.length < 2) {
                                                toast.show();
                                                return;
                                            }
                                            double numerator = Double.parseDouble(fract[0]);
                                            double denominator = Double.parseDouble(fract[1]);
                                            // A zero denominator yields 0 rather than an infinite
                                            // quotient, so "5/0" reads as 0.
                                            if (denominator == 0) {
                                                num1[i][j] = 0;
                                            } else {
                                                num1[i][j] = numerator/denominator;
                                            }
                                        } else {
                                            // Without '/' the whole text must parse as a double,
                                            // e.g. "-2.5".
                                            num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                        }
                                    } catch (NumberFormatException ex) {
                                        toast.show();
                                        return;
                                    }
                                } else {
                                    toast1.show();
                                    return;
                                }
                            } else {
                                // getFract marks a blank part with sign 0 and unreadable text with
                                // sign -10; both are rejected.
                                FractionObject foNum = getFract((FractionViewEdit) gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1));
                                if (foNum.sign == 0) {
                                    toast1.show();
                                    return;
                                } else if(foNum.sign == -10) {
                                    toast.show();
                                    return;
                                } else {
                                    // The value is numerator over denominator, negated for sign
                                    // -1; parts 7, 3, -1 give about -2.333. A zero denominator
                                    // gives 0.
                                    if (foNum.denominator == 0) {
                                            num1[i][j] = 0;
                                        } else {
                                            num1[i][j] = foNum.numerator/foNum.denominator;
                                        }
                                    if (foNum.sign == -1) {
                                        num1[i][j] = num1[i][j] * -1;
                                    }
                                }

                            }
                            // B's cells are parsed into num2 by the same rules, except that the
                            // character after '/' is not checked here.
                            if (gridLayout1.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                                if (!TextUtils.isEmpty(editTexts1[i][j].getText().toString())) {
                                    try {
                                        char[] strToArray = editTexts1[i][j].getText().toString().toCharArray();
                                        int countFractions = 0;
                                        for (int k = 0; k < strToArray.length; k++) {
                                            if ('/' == strToArray[k]) {
                                                countFractions++;
                                            }
                                        }

                                        if (countFractions > 0) {
                                            if(countFractions > 1) {
                                                toast.show();
                                                return;
                                            }
                                            // The same split rules: "3/" is rejected, and "/4"
                                            // fails in the parse.
                                            String[] fract = editTexts1[i][j].getText().toString().split("[/]");
                                            if (fract.length < 2) {
                                                toast.show();
                                                return;
                                            }
                                            double numerator = Double.parseDouble(fract[0]);
                                            double denominator = Double.parseDouble(fract[1]);
                                            if (denominator == 0) {
                                                num2[i][j] = 0;
                                            } else {
                                                num2[i][j] = numerator/denominator;
                                            }
                                        } else {
                                            num2[i][j] = Double.parseDouble(editTexts1[i][j].getText().toString());
                                        }
                                    } catch (NumberFormatException ex) {
                                        toast.show();
                                        return;
                                    }
                                } else {
                                    toast1.show();
                                    return;
                                }
                            } else {
                                // The same getFract codes for B's fraction views.
                                FractionObject foNum = getFract((FractionViewEdit) gridLayout1.getChildAt((i + 1) * m - (m - (j + 1)) - 1));
                                if (foNum.sign == 0) {
                                    toast1.show();
                                    return;
                                } else if(foNum.sign == -10) {
                                    toast.show();
                                    return;
                                } else {
                                    if (foNum.denominator == 0) {
                                            num2[i][j] = 0;
                                        } else {
                                            num2[i][j] = foNum.numerator/foNum.denominator;
                                        }
                                    if (foNum.sign == -1) {
                                        num2[i][j] = num2[i][j] * -1;
                                    }
                                }
                            }
                        }
                    }

                    // Edit detection runs only for a record opened under its own title; the
                    // default addition title means there is nothing to overwrite. At the uploaded
                    // size each cell is compared with its uploaded value through uploadValue, and
                    // any change of size alone counts as an edit.
                    if (!title.equals(getString(R.string.AdditionMatrix))) {
                        if (n == n_upload && m == m_upload) {
                            for (int i = 0; i < n; i++)
                                for (int j = 0; j < m; j++)
                                    if (num1[i][j] != uploadValue(num1_upload[i][j], num1_upload_denumerator[i][j], num1_upload_sign[i][j])
                                            || num2[i][j] != uploadValue(num2_upload[i][j], num2_upload_denumerator[i][j], num2_upload_sign[i][j]))
                                        is_edit = true;
                        } else
                            is_edit = true;
                    }

                    // For an edited record, a dialog asks whether to save before the result is
                    // shown.
                    if (is_edit) {
                        LayoutInflater li = LayoutInflater.from(EditAddition.this);

                        View promptsView = li.inflate(R.layout.edit_dialog, null);

                        //Build dialog window
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(
                                EditAddition.this);

                        //Ser dialog.xml to alertdialog
                        mDialogBuilder.setView(promptsView);

                        // "Yes" reads both matrices again as fractions for storage; if either is
                        // invalid, the listener returns without saving and without opening the
                        // result.
                        mDialogBuilder.setCancelable(false)
                                .setPositiveButton(R.string.Yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                FractionObject[][] foNum1 = new FractionObject[n][m];

                                                if(getFractData1(foNum1) == 0)
                                                    return;

                                                FractionObject[][] foNum2 = new FractionObject[n][m];

                                                if(getFractData2(foNum2) == 0)
                                                    return;

                                                //Create database helper
                                                DBHelper dbHelper = new DBHelper(context);
                                                //Get access to database
                                                SQLiteDatabase database = dbHelper.getWritableDatabase();
                                                // The row with this title is looked up and deleted
                                                // by its _id, then a new row is inserted, so saving
                                                // replaces the record under the same name with a new
                                                // date.
                                                int id_overwrite = 0;
                                                // This local format shadows the number format field
                                                // and is used only for the date column.
                                                @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                String date = df.format(Calendar.getInstance().getTime());
                                                ContentValues contentValues = new ContentValues();

                                                // Only the first row with a matching name is used.
                                                Cursor cursor = database.query("saved", null, "name = ?", new String[] {title}, null, null, null);

                                                if (cursor.moveToFirst()) {
                                                    int idIndex = cursor.getColumnIndex("_id");
                                                    id_overwrite = cursor.getInt(idIndex);
                                                }
                                                cursor.close();
                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});

                                                // Both matrices are stored together as JSON in the
                                                // num column; see parseMatrices for the layout.
                                                String str_matrices = parseMatrices(foNum1, foNum2);

                                                contentValues.put("name", title);
                                                contentValues.put("n", n);
                                                contentValues.put("m", m);
                                                contentValues.put("date", date);
                                                contentValues.put("num", str_matrices);
                                                database.insert("saved", null, contentValues);
                                                database.close();
                                                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.ChangesIn) + " "+ title + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                toast.show();

                                                // The result screen receives n, m and doubles under
                                                // "num1"+i+j and "num2"+i+j, the same key pattern
                                                // the upload used.
                                                intent = new Intent(context, additionResult.class);
                                                intent.putExtra("n", n);
                                                intent.putExtra("m", m);

                                                for (int i = 0; i < n; i++)
                                                    for (int j = 0; j < m; j++) {
                                                        intent.putExtra("num1" + i+j, num1[i][j]);
                                                        intent.putExtra("num2" + i+j, num2[i][j]);
                                                    }
                                                context.startActivity(intent);

                                            }
                                        });
                        // "No" opens the result with the current values and leaves the saved
                        // record as it was.
                        mDialogBuilder.setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                intent = new Intent(context, additionResult.class);
                                intent.putExtra("n", n);
                                intent.putExtra("m", m);

                                for (int i = 0; i < n; i++)
                                    for (int j = 0; j < m; j++) {
                                        intent.putExtra("num1" + i+j, num1[i][j]);
                                        intent.putExtra("num2" + i+j, num2[i][j]);
                                    }
                                context.startActivity(intent);

                                dialog.cancel();
                            }
                        });
                        // Create Alert Dialog
                        AlertDialog alertDialog = mDialogBuilder.create();

                        // Show Message Box
                        alertDialog.show();
                    }
                    else {
                        // Unchanged or new input opens the decimal result without a dialog.
                        intent = new Intent(context, additionResult.class);
                        intent.putExtra("n", n);
                        intent.putExtra("m", m);

                        for (int i = 0; i < n; i++)
                            for (int j = 0; j < m; j++) {
                                intent.putExtra("num1" + i + j, num1[i][j]);
                                intent.putExtra("num2" + i + j, num2[i][j]);
                            }
                        context.startActivity(intent);
                    }
                } else if (howShowResult == 2 || howShowResult == 3) {
                    // Declared final because the dialog listeners below read them after this
                    // method has returned.
                    final FractionObject[][] foNum1 = new FractionObject[n][m];
                    final FractionObject[][] foNum2 = new FractionObject[n][m];

                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            // Each cell starts as 0/0 with sign 1 and is then overwritten from the
                            // cell's text or fraction view.
                            foNum1[i][j] = new FractionObject(0,0,1);
                            foNum2[i][j] = new FractionObject(0,0,1);
                            if (gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                                if (!TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                    try {
                                        char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                        int countFractions = 0, countPoint = 0;
                                        char fraction = '/', point = '.';
                                        for (char aStrToArray : strToArray) {
                                            if (fraction == aStrToArray)
                                                countFractions++;

                                            if (point == aStrToArray) {
                                                countPoint++;
                                            }
                                        }

                                        // Mixing '.' and '/' in one entry, such as "1.5/2", is
                                        // rejected, since the fraction parts are kept as ints.
                                        if (countPoint > 0 && countFractions > 0) {
                                            toast.show();
                                            return;
                                        }

                                        if (countFractions > 0) {
                                            if(countFractions > 1) {
                                                toast.show();
                                                return;
                                            }
                                            String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                            if (fract.length < 2) {
                                                toast.show();
                                                return;
                                            }
                                            double numerator = Double.parseDouble(fract[0]);
                                            double denominator = Double.parseDouble(fract[1]);
                                            // The sign is taken from the quotient, and a negative
                                            // numerator is negated; "-3/4" gives 3/4 with sign -1.
                                            num1[i][j] = numerator/denominator;
                                            if (num1[i][j] >= 0) {
                                                foNum1[i][j].numerator = (int) numerator;
                                                foNum1[i][j].sign = 1;
                                            } else {
                                                foNum1[i][j].numerator = ((int) numerator * -1);
                                                foNum1[i][j].sign = -1;
                                            }
                                            // The denominator is cast to int and may be 0 here;
                                            // the send loops below turn such cells into 0/1.
                                            foNum1[i][j].denominator = (int) denominator;
                                        } else {
                                            num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                            // A plain number is turned into a fraction by
                                            // FractionOperations.convertToFract.
                                            foNum1[i][j] = FractionOperations.convertToFract(num1[i][j]);
                                        }
                                    } catch (NumberFormatException ex) {
                                        toast.show();
                                        return;
                                    }
                                } else {
                                    toast1.show();
                                    return;
                                }
                            } else {
                                // The fraction view is read as it is; sign 0 means a blank part
                                // and -10 unreadable text.
                                foNum1[i][j] = getFract((FractionViewEdit) gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1));
                                if (foNum1[i][j].sign == 0) {
                                    toast1.show();
                                    return;
                                } else if(foNum1[i][j].sign == -10) {
                                    toast.show();
                                    return;
                                }
                            }
                            // B's cells are converted by the same rules into foNum2.
                            if (gridLayout1.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                                if (!TextUtils.isEmpty(editTexts1[i][j].getText().toString())) {
                                    try {
                                        char[] strToArray = editTexts1[i][j].getText().toString().toCharArray();
                                        int countFractions = 0, countPoint = 0;
                                        char fraction = '/', point = '.';
                                        for (char aStrToArray : strToArray) {
                                            if (fraction == aStrToArray)
                                                countFractions++;

                                            if (point == aStrToArray) {
                                                countPoint++;
                                            }
                                        }

                                        if (countPoint > 0 && countFractions > 0) {
                                            toast.show();
                                            return;
                                        }

                                        if (countFractions > 0) {
                                            if(countFractions > 1) {
                                                toast.show();
                                                return;
                                            }
                                            String[] fract = editTexts1[i][j].getText().toString().split("[/]");
                                            if (fract.length < 2) {
                                                toast.show();
                                                return;
                                            }
                                            double numerator = Double.parseDouble(fract[0]);
                                            double denominator = Double.parseDouble(fract[1]);
                                            // As for A, the sign comes from the quotient and the
                                            // numerator is stored without its minus.
                                            num2[i][j] = numerator/denominator;
                                            if (num2[i][j] >= 0) {
                                                foNum2[i][j].numerator = (int) numerator;
                                                foNum2[i][j].sign = 1;
                                            } else {
                                                foNum2[i][j].numerator = ((int) numerator * -1);
                                                foNum2[i][j].sign = -1;
                                            }
                                            foNum2[i][j].denominator = (int) denominator;
                                        } else {
                                            num2[i][j] = Double.parseDouble(editTexts1[i][j].getText().toString());
                                            foNum2[i][j] = FractionOperations.convertToFract(num2[i][j]);
                                        }
                                    } catch (NumberFormatException ex) {
                                        toast.show();
                                        return;
                                    }
                                } else {
                                    toast1.show();
                                    return;
                                }
                            } else {
                                foNum2[i][j] = getFract((FractionViewEdit) gridLayout1.getChildAt((i + 1) * m - (m - (j + 1)) - 1));
                                if (foNum2[i][j].sign == 0) {
                                    toast1.show();
                                    return;
                                } else if(foNum2[i][j].sign == -10) {
                                    toast.show();
                                    return;
                                }
                            }
                        }
                    }

                    // Here the raw parts are compared: numerator, denominator and sign must each
                    // equal the uploaded arrays, so 2/4 entered where 1/2 was uploaded counts as
                    // an edit.
                    if (!title.equals(getString(R.string.AdditionMatrix))) {
                        if (n == n_upload && m == m_upload) {
                            for (int i = 0; i < n; i++)
                                for (int j = 0; j < m; j++)
                                    if (foNum1[i][j].numerator != num1_upload[i][j]
                                            || foNum2[i][j].numerator != num2_upload[i][j]
                                            || foNum1[i][j].denominator != num1_upload_denumerator[i][j]
                                            || foNum2[i][j].denominator != num2_upload_denumerator[i][j]
                                            || foNum1[i][j].sign != num1_upload_sign[i][j]
                                            || foNum2[i][j].sign != num2_upload_sign[i][j])
                                        is_edit = true;
                        } else
                            is_edit = true;
                    }

                    if (is_edit) {
                        LayoutInflater li = LayoutInflater.from(EditAddition.this);

                        View promptsView = li.inflate(R.layout.edit_dialog, null);

                        //Build dialog window
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(
                                EditAddition.this);

                        //Ser dialog.xml to alertdialog
                        mDialogBuilder.setView(promptsView);

                        // "Yes" removes the old row first, then reads both matrices again, and
                        // saves and opens the result only if both are valid.
                        mDialogBuilder.setCancelable(false)
                                .setPositiveButton(R.string.Yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                //Create database helper
                                                DBHelper dbHelper = new DBHelper(context);
                                                //Get access to database
                                                SQLiteDatabase database = dbHelper.getWritableDatabase();
                                                int id_overwrite = 0;
                                                @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                String date = df.format(Calendar.getInstance().getTime());
                                                ContentValues contentValues = new ContentValues();

                                                Cursor cursor = database.query("saved", null, "name = ?", new String[] {title}, null, null, null);

                                                if (cursor.moveToFirst()) {
                                                    int idIndex = cursor.getColumnIndex("_id");
                                                    id_overwrite = cursor.getInt(idIndex);
                                                }
                                                cursor.close();
                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});

                                                // These locals shadow the final arrays built above;
                                                // the saved JSON comes from this second read.
                                                FractionObject[][] foNum1 = new FractionObject[n][m];

                                                if(getFractData1(foNum1) == 0)
                                                    return;

                                                FractionObject[][] foNum2 = new FractionObject[n][m];

                                                if(getFractData2(foNum2) == 0)
                                                    return;

                                                String str_matrices = parseMatrices(foNum1, foNum2);

                                                contentValues.put("name", title);
                                                contentValues.put("n", n);
                                                contentValues.put("m", m);
                                                contentValues.put("date", date);
                                                contentValues.put("num", str_matrices);
                                                database.insert("saved", null, contentValues);
                                                database.close();
                                                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.ChangesIn) + " "+ title + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                toast.show();

                                                // Mode 2 opens FractionAddition and mode 3 opens
                                                // WithoutSolutionAddition; both receive
                                                // FractionObject extras under "num1"+i+j and
                                                // "num2"+i+j.
                                                if (howShowResult == 2)
                                                    intent = new Intent(context, FractionAddition.class);
                                                else
                                                    intent = new Intent(context, WithoutSolutionAddition.class);
                                                intent.putExtra("n", n);
                                                intent.putExtra("m", m);

                                                for (int i = 0; i < n; i++)
                                                    for (int j = 0; j < m; j++) {
                                                        // A zero denominator, which input such as "5/0"
                                                        // produces, is sent as 0/1, so that cell's value is
                                                        // 0.
                                                        if (foNum1[i][j].denominator == 0) {
                                                            foNum1[i][j].numerator = 0;
                                                            foNum1[i][j].denominator = 1;
                                                        }
                                                        if (foNum2[i][j].denominator == 0) {
                                                            foNum2[i][j].numerator = 0;
                                                            foNum2[i][j].denominator = 1;
                                                        }
                                                        intent.putExtra("num1" + i + j, foNum1[i][j]);
                                                        intent.putExtra("num2" + i + j, foNum2[i][j]);
                                                    }
                                                startActivity(intent);

                                            }
                                        });
                        // "No" sends the fractions built before the dialog, without saving.
                        mDialogBuilder.setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                if (howShowResult == 2)
                                    intent = new Intent(context, FractionAddition.class);
                                else
                                    intent = new Intent(context, WithoutSolutionAddition.class);
                                intent.putExtra("n", n);
                                intent.putExtra("m", m);

                                for (int i = 0; i < n; i++)
                                    for (int j = 0; j < m; j++) {
                                        if (foNum1[i][j].denominator == 0) {
                                            foNum1[i][j].numerator = 0;
                                            foNum1[i][j].denominator = 1;
                                        }
                                        if (foNum2[i][j].denominator == 0) {
                                            foNum2[i][j].numerator = 0;
                                            foNum2[i][j].denominator = 1;
                                        }
                                        intent.putExtra("num1" + i+j, foNum1[i][j]);
                                        intent.putExtra("num2" + i+j, foNum2[i][j]);
                                    }
                                startActivity(intent);
                                dialog.cancel();
                            }
                        });
                        // Create Alert Dialog
                        AlertDialog alertDialog = mDialogBuilder.create();

                        // Show Message Box
                        alertDialog.show();
                    }
                    else {
                        // Unchanged or new input goes straight to the fraction result screen
                        // chosen by the mode.
                        if (howShowResult == 2)
                            intent = new Intent(this, FractionAddition.class);
                        else
                            intent = new Intent(this, WithoutSolutionAddition.class);
                        intent.putExtra("n", n);
                        intent.putExtra("m", m);

                        for (int i = 0; i < n; i++)
                            for (int j = 0; j < m; j++) {
                                // The same 0/1 substitution for zero denominators as in the dialog
                                // branches.
                                if (foNum1[i][j].denominator == 0) {
                                    foNum1[i][j].numerator = 0;
                                    foNum1[i][j].denominator = 1;
                                }
                                if (foNum2[i][j].denominator == 0) {
                                    foNum2[i][j].numerator = 0;
                                    foNum2[i][j].denominator = 1;
                                }
                                intent.putExtra("num1" + i + j, foNum1[i][j]);
                                intent.putExtra("num2" + i + j, foNum2[i][j]);
                            }
                        startActivity(intent);
                    }
                }
        }
    }

    /**
     * Serialises both matrices into one JSON object for the saved table: keys A1 to A(n*m) and B1
     * to B(n*m) in row-major order, each holding [numerator, denominator, sign] as ints. For a 2×2
     * matrix, A3 is row 1, column 0 of A. JSON errors are printed, and the method still returns
     * what it built.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices(FractionObject[][] foNum1, FractionObject[][] foNum2) {
        JSONArray[][] masA = new JSONArray[n][m];
        JSONArray[][] masB = new JSONArray[n][m];

        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    // The int casts drop any fractional part of the stored numerator, denominator
                    // or sign.
                    masA[i][j] = new JSONArray(new int[] {(int)foNum1[i][j].numerator, (int)foNum1[i][j].denominator, (int)foNum1[i][j].sign});
                    masB[i][j] = new JSONArray(new int[] {(int)foNum2[i][j].numerator, (int)foNum2[i][j].denominator, (int)foNum2[i][j].sign});
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject object = new JSONObject();
        try {
            int iteration = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    iteration++;
                    object.put("A" + iteration, masA[i][j]);
                    object.put("B" + iteration, masB[i][j]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * Loads a copied matrix into A: isMatrixCopy 1 reads A's buffer and any other value reads B's.
     * n and m are set from the buffer before the spinners move, so the spinner callbacks rebuild
     * at the copied size, and foNumCopy1 keeps the cells until setFraction1 paints them.
     */
    public void BtnPasteA(int isMatrixCopy) {
        SharedPreferences cache = getSharedPreferences(APP_CACHE, Context.MODE_PRIVATE);
        String cacheText;
        if(isMatrixCopy == 1)
            cacheText = cache.getString(APP_CACHE_A, "");
        else
            cacheText = cache.getString(APP_CACHE_B, "");
        JSONObject obj = null;
        try {
            // Parses the stored JSON text; the callers run this method only when the chosen buffer
            // is not empty.
            obj = new JSONObject(cacheText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The old size is kept to decide which spinners have to move.
        int n_previous = n;
        int m_previous = m;

        try {
            // n and m were stored as numbers; getString returns their text, which is then parsed
            // back to int.
            n = Integer.parseInt(obj.getString("n"));
            m = Integer.parseInt(obj.getString("m"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        foNumCopy1 = new FractionObject[n][m];

        int iteration = 0;
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    iteration++;
                    // getString on an array entry returns its JSON text, e.g. "[7,3,-1]"; the
                    // pattern strips the outer brackets, so splitting on commas yields numerator,
                    // denominator and sign.
                    String values = obj.getString("" + iteration).replaceAll("^\\[|\\]$", "");
                    String[] parts = values.split(",");

                    foNumCopy1[i][j] = new FractionObject(Double.parseDouble(parts[0]),Double.parseDouble(parts[1]),Double.parseDouble(parts[2]));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Moving a spinner to a new position fires its callback, which rebuilds both grids and
        // calls setFraction1 while isCopyA is above 0: 2 when both sizes change, 1 when one does.
        // Setting a spinner to the position it already holds fires nothing, so an unchanged size
        // is repainted here directly.
        if(n != n_previous && m != m_previous) {
            isCopyA = 2;
            spinner.setSelection(n - 2);
            spinner1.setSelection(m - 2);
        }
        else {
            if(n == n_previous && m != m_previous) {
                isCopyA = 1;
                spinner1.setSelection(m - 2);
            }
            else if(n != n_previous && m == m_previous) {
                isCopyA = 1;
                spinner.setSelection(n - 2);
            }
            else {
                setFraction1();
            }
        }
    }

    /**
     * Does the same as BtnPasteA for matrix B, using foNumCopy2, isCopyB and setFraction2; the
     * argument again picks the source buffer.
     */
    public void BtnPasteB(int isMatrixCopy) {
        SharedPreferences cache = getSharedPreferences(APP_CACHE, Context.MODE_PRIVATE);
        String cacheText;
        if(isMatrixCopy == 1)
            cacheText = cache.getString(APP_CACHE_A, "");
        else
            cacheText = cache.getString(APP_CACHE_B, "");
        JSONObject obj = null;
        try {
            obj = new JSONObject(cacheText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int n_previous = n;
        int m_previous = m;

        try {
            n = Integer.parseInt(obj.getString("n"));
            m = Integer.parseInt(obj.getString("m"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        foNumCopy2 = new FractionObject[n][m];

        int iteration = 0;
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    iteration++;
                    // The same bracket stripping and comma split as in BtnPasteA.
                    String values = obj.getString("" + iteration).replaceAll("^\\[|\\]$", "");
                    String[] parts = values.split(",");

                    foNumCopy2[i][j] = new FractionObject(Double.parseDouble(parts[0]),Double.parseDouble(parts[1]),Double.parseDouble(parts[2]));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The same counting as in BtnPasteA: each spinner that actually moves repaints B once from
        // the buffer.
        if(n != n_previous && m != m_previous) {
            isCopyB = 2;
            spinner.setSelection(n - 2);
            spinner1.setSelection(m - 2);
        }
        else {
            if(n == n_previous && m != m_previous) {
                isCopyB = 1;
                spinner1.setSelection(m - 2);
            }
            else if(n != n_previous && m == m_previous) {
                isCopyB = 1;
                spinner.setSelection(n - 2);
            }
            else {
                setFraction2();
            }
        }
    }

    /**
     * Rebuilds grid A at the current n×m with new EditTexts, so earlier text in A is dropped, then
     * fills it from foNumCopy1 by the same display rules as the upload. foNumCopy1 must hold at
     * least n×m cells.
     */
    public void setFraction1() {
        llMain1.removeAllViews();
        gridLayout.removeAllViews();
        // A new grid replaces the old one, which is removed from llMain1 first.
        gridLayout = new GridLayout(context);
        gridLayout.setRowCount(n);
        gridLayout.setColumnCount(m);
        llMain1.addView(gridLayout);
        // Ids follow 10*(r+1)+s+1 again through col += 10 - m after each row; with m = 3, row 0
        // gets 11 to 13 and row 1 starts at 21.
        int col = 10, IdCol;
        paramEditFraction = new GridLayout.LayoutParams[n][m];
        paramEditText = new GridLayout.LayoutParams[n][m];

        for (int row = 0; row < n; row++) {
            for (int s = 0; s < m; s++) {
                editTexts[row][s] = new EditText(context);
                editTexts[row][s].setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
                editTexts[row][s].setHint("00");
                editTexts[row][s].setHintTextColor(1);
                IdCol = ++col;
                editTexts[row][s].setId(IdCol);
                editTexts[row][s].setBackgroundResource(R.drawable.input_stile1);
                editTexts[row][s].setGravity(Gravity.CENTER);
                if (Build.VERSION.SDK_INT >= 21) {
                    editTexts[row][s].setElevation(10);
                }
                editTexts[row][s].setPadding(20,2,20,2);

                fractionViewEdit[row][s] = new FractionViewEdit(EditAddition.this);
                fractionViewEdit[row][s].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[row][s].setPadding(0,0,30,0);
                if (Build.VERSION.SDK_INT >= 21) {
                    fractionViewEdit[row][s].setElevation(10);
                }
                paramEditFraction[row][s] = new GridLayout.LayoutParams();
                paramEditFraction[row][s].setGravity((Gravity.FILL_VERTICAL | Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL));
                paramEditFraction[row][s].setMargins(5,5,5,5);
                fractionViewEdit[row][s].setLayoutParams(paramEditFraction[row][s]);

                paramEditText[row][s] = new GridLayout.LayoutParams();
                paramEditText[row][s].setGravity((Gravity.FILL_VERTICAL | Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL));
                paramEditText[row][s].setMargins(5,5,5,5);
                editTexts[row][s].setLayoutParams(paramEditText[row][s]);
                // Every cell is first added as an EditText; the fill loop below swaps in fraction
                // views where needed, using index i*m+j.
                gridLayout.addView(editTexts[row][s]);
                mCustomKeyboard.registerEditText(editTexts[row][s].getId());
            }
            col += 10 - m;
        }
        // Only the keyboard's references to A are renewed here; the references to B stay as they
        // are.
        mCustomKeyboard.n = n;
        mCustomKeyboard.m = m;
        mCustomKeyboard.numberMatrix = 2;
        mCustomKeyboard.editTexts = editTexts;
        mCustomKeyboard.gridLayout = gridLayout;
        mCustomKeyboard.fractionViewEdit = fractionViewEdit;
        mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;
        // These locals shadow the upload fields of the same names, so the data kept for edit
        // detection stays as it was received.
        double[][] num1_upload = new double[n][m];
        double[][] num1_upload_denumerator = new double[n][m];
        double[][] num1_upload_sign = new double[n][m];

        DecimalFormat df = new DecimalFormat("#.######");
        for (int i = 0; i < n; i++)
            for (int j = 0; j < m; j++) {
                // The pasted values are shown raw and not reduced, e.g. 50/100 stays 50/100.
                num1_upload[i][j] = foNumCopy1[i][j].numerator;
                num1_upload_denumerator[i][j] = foNumCopy1[i][j].denominator;
                num1_upload_sign[i][j] = foNumCopy1[i][j].sign;

                if (num1_upload_sign[i][j] == 0) {
                    editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                }
                else if (num1_upload[i][j] == 0) {
                    editTexts[i][j].setText("0");
                }
                else if (num1_upload_sign[i][j] == 1) {
                    // A pasted fraction that divides evenly is printed as a whole number, e.g. 6/3
                    // prints "2".
                    if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0) {
                        editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j] / num1_upload_denumerator[i][j]).replace(",", ".")));
                    } else {
                        // The fraction view replaces the EditText at index i*m+j and takes its id,
                        // as in the upload fill.
                        gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                        gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                        fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                        fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                        fractionViewEdit[i][j].registerFractionEdit();
                        fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                        fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                    }
                }
                else {
                    // Sign codes other than 0 and 1 are shown as negative, as in the upload fill.
                    if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0) {
                        editTexts[i][j].setText(String.valueOf(df.format((num1_upload[i][j] / num1_upload_denumerator[i][j])*-1.0).replace(",", ".")));
                    } else {
                        gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                        gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                        fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                        fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                        fractionViewEdit[i][j].registerFractionEdit();
                        fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                        fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                        fractionViewEdit[i][j].signTv.setText("-");
                    }
                }
            }
    }

    /**
     * Does the same for B from foNumCopy2. Ids follow 100*(r+1)+10*(s+1) through col += 100 -
     * m*10; with m = 2, row 0 gets 110 and 120 and row 1 gets 210 and 220.
     */
    public void setFraction2() {
        llMain2.removeAllViews();
        gridLayout1.removeAllViews();
        gridLayout1 = new GridLayout(context);
        gridLayout1.setRowCount(n);
        gridLayout1.setColumnCount(m);
        llMain2.addView(gridLayout1);
        int col = 100, IdCol1;
        paramEditFraction1 = new GridLayout.LayoutParams[n][m];
        paramEditText1 = new GridLayout.LayoutParams[n][m];

        for (int row = 0; row < n; row++) {
            for (int s = 0; s < m; s++) {
                editTexts1[row][s] = new EditText(context);
                editTexts1[row][s].setGravity(Gravity.CENTER);
                editTexts1[row][s].setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
                editTexts1[row][s].setHint("10");
                editTexts1[row][s].setHintTextColor(1);
                IdCol1 = col += 10;
                editTexts1[row][s].setId(IdCol1);
                editTexts1[row][s].setBackgroundResource(R.drawable.input_stile1);
                if (Build.VERSION.SDK_INT >= 21) {
                    editTexts1[row][s].setElevation(10);
                }
                editTexts1[row][s].setPadding(20,2,20,2);

                fractionViewEdit1[row][s] = new FractionViewEdit(EditAddition.this);
                fractionViewEdit1[row][s].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit1[row][s].setPadding(0,0,30,0);
                if (Build.VERSION.SDK_INT >= 21) {
                    fractionViewEdit1[row][s].setElevation(10);
                }
                paramEditFraction1[row][s] = new GridLayout.LayoutParams();
                paramEditFraction1[row][s].setGravity((Gravity.FILL_VERTICAL | Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL));
                paramEditFraction1[row][s].setMargins(5,5,5,5);
                fractionViewEdit1[row][s].setLayoutParams(paramEditFraction1[row][s]);

                paramEditText1[row][s] = new GridLayout.LayoutParams();
                paramEditText1[row][s].setGravity((Gravity.FILL_VERTICAL | Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL| Gravity.CENTER_HORIZONTAL));
                paramEditText1[row][s].setMargins(5,5,5,5);
                editTexts1[row][s].setLayoutParams(paramEditText1[row][s]);
                gridLayout1.addView(editTexts1[row][s]);
                mCustomKeyboard.registerEditText(editTexts1[row][s].getId());
            }
            col += 100-(m)*10;
        }
        mCustomKeyboard.n = n;
        mCustomKeyboard.m = m;
        mCustomKeyboard.numberMatrix = 2;
        // Only the keyboard's references to B are renewed.
        mCustomKeyboard.editTexts1 = editTexts1;
        mCustomKeyboard.gridLayout1 = gridLayout1;
        mCustomKeyboard.fractionViewEdit1 = fractionViewEdit1;
        mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;
        // These locals also shadow the upload fields, leaving the uploaded B data untouched.
        double[][] num2_upload = new double[n][m];
        double[][] num2_upload_denumerator = new double[n][m];
        double[][] num2_upload_sign = new double[n][m];

        DecimalFormat df = new DecimalFormat("#.######");

        for (int i = 0; i < n; i++)
            for (int j = 0; j < m; j++) {
                // B's pasted cells are shown with the same rules and index arithmetic as A's.
                num2_upload[i][j] = foNumCopy2[i][j].numerator;
                num2_upload_denumerator[i][j] = foNumCopy2[i][j].denominator;
                num2_upload_sign[i][j] = foNumCopy2[i][j].sign;

                if (num2_upload_sign[i][j] == 0) {
                    editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                }
                else if (num2_upload[i][j] == 0) {
                    editTexts1[i][j].setText("0");
                }
                else if (num2_upload_sign[i][j] == 1) {
                    if (num2_upload[i][j] % num2_upload_denumerator[i][j] == 0) {
                        editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j] / num2_upload_denumerator[i][j]).replace(",", ".")));
                    } else {
                        gridLayout1.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                        gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                        fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                        fractionViewEdit1[i][j].mCustomKeyboard = mCustomKeyboard;
                        fractionViewEdit1[i][j].registerFractionEdit();
                        fractionViewEdit1[i][j].nominatorTv.setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                        fractionViewEdit1[i][j].denominatorTv.setText(String.valueOf(df.format(num2_upload_denumerator[i][j]).replace(",", ".")));
                    }
                }
                else {
                    if (num2_upload[i][j] % num2_upload_denumerator[i][j] == 0) {
                        editTexts1[i][j].setText(String.valueOf(df.format((num2_upload[i][j] / num2_upload_denumerator[i][j])*-1.0).replace(",", ".")));
                    } else {
                        gridLayout1.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                        gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                        fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                        fractionViewEdit1[i][j].mCustomKeyboard = mCustomKeyboard;
                        fractionViewEdit1[i][j].registerFractionEdit();
                        fractionViewEdit1[i][j].nominatorTv.setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                        fractionViewEdit1[i][j].denominatorTv.setText(String.valueOf(df.format(num2_upload_denumerator[i][j]).replace(",", ".")));
                        fractionViewEdit1[i][j].signTv.setText("-");
                    }
                }
            }
    }

    /**
     * Checks A and fills the caller's n×m array with one FractionObject per cell. Returns 1 when
     * every cell is usable; otherwise it shows a toast and returns 0 at the first bad cell,
     * leaving the later entries unset.
     */
    public int getFractData1(FractionObject[][] foNum1) {
        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.BlankField), Toast.LENGTH_SHORT);
        // This local shadows the num1 field, so a copy or save here leaves the decimal values of
        // the '=' handler alone.
        double[][] num1 = new double[n][m];

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                foNum1[i][j] = new FractionObject(0,0,1);
                // The cell's kind is decided by isFocusable, as in the '=' handler.
                if (gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                    if (!TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                        try {
                            char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                            int countFractions = 0, countPoint = 0;
                            char fraction = '/', point = '.';
                            for (char aStrToArray : strToArray) {
                                if (fraction == aStrToArray)
                                    countFractions++;

                                if (point == aStrToArray) {
                                    countPoint++;
                                }
                            }

                            // Entries that contain both '.' and '/' are rejected, as in the
                            // fraction modes.
                            if (countPoint > 0 && countFractions > 0) {
                                toast.show();
                                return 0;
                            }

                            if (countFractions > 0) {
                                if(countFractions > 1) {
                                    toast.show();
                                    return 0;
                                }
                                // "3/" splits into one part and is rejected here; "/4" throws in
                                // the parse below and is caught.
                                String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                if (fract.length < 2) {
                                    toast.show();
                                    return 0;
                                }
                                double numerator = Double.parseDouble(fract[0]);
                                double denominator = Double.parseDouble(fract[1]);
                                num1[i][j] = numerator/denominator;
                                // The sign comes from the quotient, so "-3/4" gives 3/4 with sign
                                // -1.
                                if (num1[i][j] >= 0) {
                                    foNum1[i][j].numerator = (int) numerator;
                                    foNum1[i][j].sign = 1;
                                } else {
                                    foNum1[i][j].numerator = ((int) numerator * -1);
                                    foNum1[i][j].sign = -1;
                                }
                                foNum1[i][j].denominator = (int) denominator;
                            } else {
                                num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                // A whole number becomes n/1 with the sign of the value, e.g. "-4"
                                // gives 4/1 with sign -1.
                                if (num1[i][j] % 1 == 0) {
                                    if (num1[i][j] >= 0) {
                                        foNum1[i][j].numerator = (int) num1[i][j];
                                        foNum1[i][j].sign = 1;
                                    } else {
                                        foNum1[i][j].numerator = ((int) num1[i][j] * -1);
                                        foNum1[i][j].sign = -1;
                                    }
                                    foNum1[i][j].denominator = 1;
                                } else {
                                    if (num1[i][j] >= 0) {
                                        // Other decimals are split on the digits of
                                        // their plain decimal form. Example: 2.25 → "2" and "25", so
                                        // numerator 25 and denominator 10^2 = 100, then plus 2*100
                                        // → 225/100. The fraction is not reduced. Negative values
                                        // are negated first and get sign -1.
                                        String[] numStr = BigDecimal.valueOf(num1[i][j]).stripTrailingZeros().toPlainString().split("[.]");
                                        int numerator = Integer.parseInt(numStr[1]);
                                        char[] denominatorChar = numStr[1].toCharArray();
                                        int denominator = 1;
                                        for (int q = 0; q < denominatorChar.length; q++)
                                            denominator *= 10;
                                        numerator += Integer.parseInt(numStr[0]) * denominator;
                                        foNum1[i][j].numerator = numerator;
                                        foNum1[i][j].denominator = denominator;
                                        foNum1[i][j].sign = 1;
                                    } else {
                                        // For a negative decimal the same split runs on the
                                        // absolute value, e.g. -1.25 becomes 1.25, then "1" and
                                        // "25", then 125/100 with sign -1.
                                        double num = num1[i][j]*-1.0;
                                        String[] numStr = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");
                                        int numerator = Integer.parseInt(numStr[1]);
                                        char[] denominatorChar = numStr[1].toCharArray();
                                        int denominator = 1;
                                        for (int q = 0; q < denominatorChar.length; q++)
                                            denominator *= 10;
                                        numerator += Integer.parseInt(numStr[0]) * denominator;
                                        foNum1[i][j].numerator = numerator;
                                        foNum1[i][j].denominator = denominator;
                                        foNum1[i][j].sign = -1;
                                    }
                                }
                            }
                        } catch (NumberFormatException ex) {
                            // Any parse failure, from the fraction parts or from the number
                            // itself, shows the malformed-input toast and stops.
                            toast.show();
                            return 0;
                        }
                    } else {
                        // An empty cell shows the blank-field toast.
                        toast1.show();
                        return 0;
                    }
                } else {
                    // A fraction view is read through getFract, whose codes 0 and -10 are turned
                    // into the two toasts.
                    foNum1[i][j] = getFract((FractionViewEdit) gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1));
                    if (foNum1[i][j].sign == 0) {
                        toast1.show();
                        return 0;
                    } else if(foNum1[i][j].sign == -10) {
                        toast.show();
                        return 0;
                    }
                }
            }
        }
        // Reached only when every cell of A has been converted.
        return 1;
    }

    /**
     * Does the same as getFractData1 for matrix B, reading gridLayout1 and editTexts1 into foNum2
     * and returning 1 or 0 by the same rules.
     */
    public int getFractData2(FractionObject[][] foNum2) {
        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.BlankField), Toast.LENGTH_SHORT);
        // A shadowing local again, so the num2 field is left unchanged.
        double[][] num2 = new double[n][m];

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                foNum2[i][j] = new FractionObject(0,0,1);
                if (gridLayout1.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                    if (!TextUtils.isEmpty(editTexts1[i][j].getText().toString())) {
                        try {
                            char[] strToArray = editTexts1[i][j].getText().toString().toCharArray();
                            int countFractions = 0, countPoint = 0;
                            char fraction = '/', point = '.';
                            for (char aStrToArray : strToArray) {
                                if (fraction == aStrToArray)
                                    countFractions++;

                                if (point == aStrToArray) {
                                    countPoint++;
                                }
                            }

                            if (countPoint > 0 && countFractions > 0) {
                                toast.show();
                                return 0;
                            }

                            if (countFractions > 0) {
                                if(countFractions > 1) {
                                    toast.show();
                                    return 0;
                                }
                                String[] fract = editTexts1[i][j].getText().toString().split("[/]");
                                if (fract.length < 2) {
                                    toast.show();
                                    return 0;
                                }
                                double numerator = Double.parseDouble(fract[0]);
                                double denominator = Double.parseDouble(fract[1]);
                                num2[i][j] = numerator/denominator;
                                if (num2[i][j] >= 0) {
                                    foNum2[i][j].numerator = (int) numerator;
                                    foNum2[i][j].sign = 1;
                                } else {
                                    foNum2[i][j].numerator = ((int) numerator * -1);
                                    foNum2[i][j].sign = -1;
                                }
                                foNum2[i][j].denominator = (int) denominator;
                            } else {
                                num2[i][j] = Double.parseDouble(editTexts1[i][j].getText().toString());
                                // Whole numbers become n/1; other decimals are split on their
                                // plain digits, as for A, e.g. 0.5 gives 5/10.
                                if (num2[i][j] % 1 == 0) {
                                    if (num2[i][j] >= 0) {
                                        foNum2[i][j].numerator = (int) num2[i][j];
                                        foNum2[i][j].sign = 1;
                                    } else {
                                        foNum2[i][j].numerator = ((int) num2[i][j] * -1);
                                        foNum2[i][j].sign = -1;
                                    }
                                    foNum2[i][j].denominator = 1;
                                } else {
                                    if (num2[i][j] >= 0) {
                                        String[] numStr = BigDecimal.valueOf(num2[i][j]).stripTrailingZeros().toPlainString().split("[.]");
                                        int numerator = Integer.parseInt(numStr[1]);
                                        char[] denominatorChar = numStr[1].toCharArray();
                                        int denominator = 1;
                                        for (int q = 0; q < denominatorChar.length; q++)
                                            denominator *= 10;
                                        numerator += Integer.parseInt(numStr[0]) * denominator;
                                        foNum2[i][j].numerator = numerator;
                                        foNum2[i][j].denominator = denominator;
                                        foNum2[i][j].sign = 1;
                                    } else {
                                        double num = num2[i][j]*-1.0;
                                        String[] numStr = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");
                                        int numerator = Integer.parseInt(numStr[1]);
                                        char[] denominatorChar = numStr[1].toCharArray();
                                        int denominator = 1;
                                        for (int q = 0; q < denominatorChar.length; q++)
                                            denominator *= 10;
                                        numerator += Integer.parseInt(numStr[0]) * denominator;
                                        foNum2[i][j].numerator = numerator;
                                        foNum2[i][j].denominator = denominator;
                                        foNum2[i][j].sign = -1;
                                    }
                                }
                            }
                        } catch (NumberFormatException ex) {
                            toast.show();
                            return 0;
                        }
                    } else {
                        toast1.show();
                        return 0;
                    }
                } else {
                    // B's fraction views are read through getFract with the same rejection codes.
                    foNum2[i][j] = getFract((FractionViewEdit) gridLayout1.getChildAt((i + 1) * m - (m - (j + 1)) - 1));
                    if (foNum2[i][j].sign == 0) {
                        toast1.show();
                        return 0;
                    } else if(foNum2[i][j].sign == -10) {
                        toast.show();
                        return 0;
                    }
                }
            }
        }
        return 1;
    }

    //Get fraction from the FractionView
    public FractionObject getFract(FractionViewEdit fractionViewEdit) {
        // Reads one fraction view into a FractionObject. Sign code 0 means a blank numerator or
        // denominator, -10 means text that is not an integer, and otherwise the sign is 1 or -1.
        FractionObject fractionObject = new FractionObject(0,0,1);

        // A blank numerator or denominator produces the "blank field" code 0.
        if (TextUtils.isEmpty(fractionViewEdit.nominatorTv.getText().toString())) {
            fractionObject = new FractionObject(0,0,0);
        }
        else if (TextUtils.isEmpty(fractionViewEdit.denominatorTv.getText().toString())) {
            fractionObject = new FractionObject(0,0,0);
        }
        else {
            // The sign field holds either '-' or the whole part of a mixed number. "2" with 1/3
            // gives 7/3, and "-2" with 1/3 gives 7/3 with sign -1.
            int number = 0;
            if(!TextUtils.isEmpty(fractionViewEdit.signTv.getText().toString())) {

                char[] strToArray = fractionViewEdit.signTv.getText().toString().toCharArray();

                // A lone '-' only sets the sign and adds no whole part.
                if(strToArray.length == 1 && strToArray[0] == '-') {
                    fractionObject.sign = -1;

                } else {
                    try {
                        // Any other sign text must be an integer; otherwise the code -10 is
                        // returned.
                        number = Integer.parseInt(fractionViewEdit.signTv.getText().toString());
                    } catch (NumberFormatException ex) {
                        fractionObject = new FractionObject(0, 0, -10);
                        return fractionObject;
                    }
                }
            }

            // A denominator showing the infinity sign (U+221E) is read as 0/1, that is zero,
            // whatever the numerator.
            if (fractionViewEdit.denominatorTv.getText().toString().equals("\u221e")){
                fractionObject = new FractionObject(0,1,1);
            } else {
                int numerator;
                int denumerator;

                try {
                    // Both parts must be integers, so a decimal such as "1.5" in the numerator
                    // returns code -10.
                    numerator = Integer.parseInt(fractionViewEdit.nominatorTv.getText().toString());
                    denumerator = Integer.parseInt(fractionViewEdit.denominatorTv.getText().toString());
                } catch (NumberFormatException ex) {
                    fractionObject = new FractionObject(0, 0, -10);
                    return fractionObject;
                }

                // The whole part is folded into the numerator as whole × denominator, using its
                // absolute value; a negative whole part also makes the sign -1.
                if (number > 0) numerator += number * denumerator;
                if (number < 0) {
                    numerator += number * -1 * denumerator;
                    fractionObject.sign = -1;
                }
                fractionObject.numerator = numerator;
                fractionObject.denominator = denumerator;
            }
        }

        return fractionObject;
    }

    /**
     * Decimal value of one uploaded cell, read by the same rules as its display.
     */
    private double uploadValue(double num, double den, double sign) {
        // Follows the display rules, e.g. parts 3, 4, -1 give -0.75 and 2.5, 1, 0 give 2.5; the
        // '=' handler compares entered decimals against this value.
        if (sign == 0) return num;
        if (den == 0) return 0;
        return sign == 1 ? num / den : -(num / den);
    }

    /* Press back button */
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then hides the custom keyboard if it is showing, and
        // only then finishes the activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        else if (mCustomKeyboard.isCustomKeyboardVisible()) {
            mCustomKeyboard.hideCustomKeyboard();
        }
        else finish();//Finish activity
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true shows the inflated menu in the action bar.
        return true;
    }

    @Override/* Selected items from the settings menu */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        // The upload item opens the screen for choosing a saved record. Up closes an open drawer
        // or else finishes the activity. The superclass still receives every item.
        int id = item.getItemId();

        if(id == R.id.upload) {
            Intent intent = new Intent(this, RecyclerViewActivity.class);

            startActivity(intent);
        } else if (id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
            else finish();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override/* Selected items from the navigation menu */
    public boolean onNavigationItemSelected(@NonNull MenuItem item)
    {
        // Each drawer entry starts its activity without finishing this one, and rateApp opens the
        // app's store page through ACTION_VIEW.
        int id = item.getItemId();

        if(id == R.id.btnadd){
            Intent intent = new Intent(this, addition.class);

            startActivity(intent);
        }
        else if(id == R.id.btnvid){
            Intent intent = new Intent(this, substraction.class);

            startActivity(intent);
        }
        else if(id == R.id.btnmnojch){
            Intent intent = new Intent(this, multiplicationch.class);

            startActivity(intent);
        }
        else if(id == R.id.btnmnoj){
            Intent intent = new Intent(this, multiplication.class);

            startActivity(intent);
        }
        else if(id == R.id.btntrans){
            Intent intent = new Intent(this, transponation.class);

            startActivity(intent);
        }
        else if(id == R.id.btndeter){
            Intent intent = new Intent(this, determinant.class);

            startActivity(intent);
        }
        else if(id == R.id.btnobern){
            Intent intent = new Intent(this, inverse.class);

            startActivity(intent);
        }
        else if(id == R.id.btnstep){
            Intent intent = new Intent(this, degree.class);

            startActivity(intent);
        }
        else if(id == R.id.btnrang){
            Intent intent = new Intent(this, rank.class);

            startActivity(intent);
        }
        else if(id == R.id.btnme){
            Intent intent = new Intent(this, matrixEquations.class);

            startActivity(intent);
        }

        else if(id == R.id.btng){
            Intent intent = new Intent(this, gausa.class);

            startActivity(intent);
        }
        else if (id == R.id.settings){
            Intent intent = new Intent(this, SettingsActivity.class);

            startActivity(intent);
        }
        else if (id == R.id.rateApp){
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        }
        else if (id == R.id.history){
            Intent intent = new Intent(this, HistoryActivity.class);

            startActivity(intent);
        }
        // The drawer is closed for every item, and returning true shows the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
