/*
 * Lets the user revise a saved matrix-times-number entry and solve it. onCreate reads the scalar
 * from the intent, and the two spinner listeners build an n-row, m-column grid and fill it from
 * the per-entry numerator, denominator and sign extras, using a fraction widget for non-whole
 * fractions. Copy and paste pass the grid as JSON through shared preferences. Pressing "=" parses
 * the inputs, compares them with the loaded values, offers to overwrite the saved row, and opens
 * the result screen chosen by the "result" setting. The custom keyboard is handed the grid, arrays
 * and sizes after every rebuild.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.drarivik.linearalgebra.premium.CustomKeyboards.CustomKeyboardMultiplicationCh;
import com.drarivik.linearalgebra.premium.DBHelpers.MultiplicationchDBHelper;
import com.drarivik.linearalgebra.premium.DecimalResults.multiplicationchResult;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionOperations;
import com.drarivik.linearalgebra.premium.Fraction.FractionViewEdit;
import com.drarivik.linearalgebra.premium.FractionResults.FractionMultiplicationCh;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivityMultiplicationCh;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionMultiplicationCh;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in instance fields shared by the lifecycle callbacks, the spinner listeners,
 * the click handler and the keyboard; rows are counted by n and columns by m, and the spinners
 * keep both between 1 and 6.
 */
public class EditMultiplicationCh extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Row count, set from the first spinner's position plus one or from pasted data in BtnPasteA,
     * and copied to the keyboard after each rebuild. It starts at 6, the size the constructor
     * gives the input pools.
     */
    int m;
    /**
     * Column count, kept like n through the second spinner and BtnPasteA; it is the stride of the
     * row-major child order in gridLayout, so every index computation below depends on it being
     * current.
     */
    int n;
    /**
     * Chooses the row count; spinner1 chooses the column count. Both use the same adapter over
     * data, so position p always means size p + 1.
     */
    Spinner spinner;
    Spinner spinner1;
    /**
     * Decimal values read from the grid when "=" is pressed. Only the top-left n×m part of the 6×6
     * array is used, and that part is what the decimal result screen receives.
     */
    double[][] num1;
    Button btnrozv;
    /**
     * Becomes true once the inputs differ from the loaded entry. Nothing in this class sets it
     * back to false, so after it turns true every later press of "=" shows the save dialog.
     */
    Boolean is_edit;
    Context context;
    /**
     * Name of the saved entry from the "title" extra. It is shown as the activity title and used
     * as the name to find the row to overwrite; when it equals the R.string.MultiplicationChMatrix
     * text, no edit comparison runs.
     */
    String title;
    /**
     * Character limit applied through an InputFilter.LengthFilter to every matrix input and to the
     * scalar input.
     */
    int maxLength;
    /**
     * Scalar as loaded from the "k" extra: the plain value when k_upload_sign is 0, otherwise the
     * numerator to be divided by k_upload_denumerator.
     */
    double k_upload;
    /**
     * Loaded numerators per cell, sized to the loaded n_upload × m_upload; together with the
     * denominator and sign arrays they are the reference that "=" compares the inputs against.
     */
    double[][] num1_upload;
    int m_upload;
    int n_upload;
    /**
     * On-screen keyboard. Each input id must be registered with it, and it holds its own
     * references to the grid, the arrays and the sizes, which are reassigned whenever the grid is
     * rebuilt.
     */
    CustomKeyboardMultiplicationCh mCustomKeyboard;
    /**
     * Scalar value entered by the user, set while parsing on "=" and also overwritten by
     * parseMatrices.
     */
    double k;
    /**
     * Plain text input for the scalar, with id 110; it is swapped out of llch for
     * fractionViewEdit1 when the loaded scalar is a fraction that is not whole.
     */
    EditText etch;
    /**
     * Fraction widget for the scalar; it takes etch's place and etch's id when the loaded scalar
     * is a non-whole fraction.
     */
    FractionViewEdit fractionViewEdit1;
    /**
     * One fraction widget per cell. A widget replaces the EditText at the same grid position and
     * takes its id whenever a loaded or pasted value is a non-whole fraction.
     */
    FractionViewEdit[][] fractionViewEdit;
    /**
     * Holds the scalar input as its first child; the parsing code checks that child's focusability
     * to tell the plain EditText from a FractionViewEdit.
     */
    LinearLayout llch;
    /**
     * Replaced by a new instance on every rebuild. Children are added row by row, so cell (i, i1)
     * is child i*m + i1.
     */
    GridLayout gridLayout;
    /**
     * Preference file "settings" holds under key "result" the chosen result mode read into
     * howShowResult.
     */
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    /**
     * Preference file "cache" holds copied matrices as JSON text: "cacheA" is written by the copy
     * button here, and paste can read either "cacheA" or "cacheB".
     */
    public static final String APP_CACHE = "cache";
    public static final String APP_CACHE_A = "cacheA";
    public static final String APP_CACHE_B = "cacheB";
    SharedPreferences settings;
    /**
     * Result mode: 1 runs the decimal block and opens multiplicationchResult, 2 opens
     * FractionMultiplicationCh and 3 opens WithoutSolutionMultiplicationCh, both from the fraction
     * block. It is read from preferences only in onCreate, defaulting to 1.
     */
    int howShowResult;
    /**
     * Formats loaded numbers with at most six decimals and no trailing zeros. Its output follows
     * the device locale, which is why every use replaces commas with points.
     */
    DecimalFormat df;
    Button btnCopyA;
    Button btnPasteA;
    /**
     * Loaded denominators and signs per cell. A sign of 0 means the numerator already holds the
     * plain value, 1 means a positive fraction, and any other value is shown as negative.
     */
    double[][] num1_upload_denumerator;
    double[][] num1_upload_sign;
    double k_upload_denumerator;
    double k_upload_sign;
    /**
     * Number of spinner listener calls still expected after a paste that changed the size. Each
     * such call refills the grid through setFraction1 and lowers it by one.
     */
    int isCopyA;
    FractionOperations fractionOperations;
    /**
     * Fraction form of the grid built on "=" in modes 2 and 3; its objects are passed to the
     * result screen as extras.
     */
    FractionObject[][] foNum1;
    /**
     * Pasted cells, sized to the pasted n × m by BtnPasteA and read by setFraction1.
     */
    FractionObject[][] foNumCopy1;
    /**
     * Layout parameters for the fraction widgets and the EditTexts; both arrays are recreated at
     * the current size on every rebuild.
     */
    GridLayout.LayoutParams[][] paramEditFraction;
    GridLayout.LayoutParams[][] paramEditText;
    GridLayout.LayoutParams paramEditFraction1;
    /**
     * Scalar in fraction form for modes 2 and 3, sent to the result screen under "k".
     */
    FractionObject foK;
    /**
     * Spinner labels; position p stands for size p + 1, so the largest size is 6, matching the 6×6
     * pools.
     */
    String[] data = {"1", "2", "3","4", "5", "6"};
    /**
     * The array reference never changes, but setFraction1 replaces its elements with new EditText
     * objects.
     */
    final EditText [][] editTexts;
    /**
     * Container that holds the current gridLayout as its only child.
     */
    LinearLayout llMain1;

    /**
     * Sets defaults before onCreate runs. The input pools are sized 6×6, the largest choice the
     * spinners offer, so any later n×m view of them stays in range.
     */
    public EditMultiplicationCh(){
        n = 6;
        m = 6;
        num1 = new double[n][m];
        is_edit = false;
        context = this;
        maxLength = 8;
        howShowResult = 1;
        isCopyA = 0;
        fractionViewEdit = new FractionViewEdit[n][m];
        editTexts = new EditText[n][m];
    }
    /**
     * Builds the views, gives each cell input an id, loads the scalar from the intent and sets the
     * spinners to the loaded size. The grid itself is built and filled in the spinner listeners,
     * not here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplicationch);

        setTitle(title);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer entry at position 2 as the current screen.
        navigationView.getMenu().getItem(2).setChecked(true);
        // The keyboard is bound to the keyboard view and the hexkbd layout; inputs only use it
        // after they are registered.
        mCustomKeyboard= new CustomKeyboardMultiplicationCh(this, R.id.keyboardview, R.xml.hexkbd);
        btnrozv = (Button)findViewById(R.id.btnrozv);
        btnCopyA = (Button)findViewById(R.id.btnCopyA);
        btnPasteA = (Button)findViewById(R.id.btnPasteA);
        btnrozv.setOnClickListener(this);
        btnCopyA.setOnClickListener(this);
        btnPasteA.setOnClickListener(this);
        // Created here so that the first listener call has a grid to clear; every rebuild replaces
        // it.
        gridLayout = new GridLayout(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // One adapter serves both spinners, so both list the sizes 1 to 6.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        spinner1 = (Spinner) findViewById(R.id.spinner1);
        spinner1.setAdapter(adapter);
        final LinearLayout[] linearLayout = new LinearLayout[6];
        // Cell ids follow 10*(row+1) + column + 1: row 0 gets 11 to 16, row 1 gets 21 to 26. The
        // fraction widgets reuse these ids, so they must stay unique.
        int idEdit = 10;
        for(int g = 0; g<6; g++){
            linearLayout[g] = new LinearLayout(this);
            linearLayout[g].setOrientation(LinearLayout.HORIZONTAL);
        }
        paramEditFraction = new GridLayout.LayoutParams[n][m];
        paramEditFraction1 = new GridLayout.LayoutParams();
        fractionViewEdit1 = new FractionViewEdit(this);
        //General part
        for(int i = 0; i<n; i++) {
            for (int i1 = 0; i1 < m; i1++) {
                editTexts[i][i1] = new EditText(context);
                editTexts[i][i1].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts[i][i1].setHint("00");
                editTexts[i][i1].setHintTextColor(1);
                idEdit++;
                editTexts[i][i1].setId(idEdit);
                editTexts[i][i1].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][i1].setGravity(Gravity.CENTER);
                // setElevation exists only from API 21, so older devices skip it.
                if (Build.VERSION.SDK_INT >= 21) editTexts[i][i1].setElevation(10);
                editTexts[i][i1].setPadding(20, 2, 20, 2);

                // Each cell also gets its fraction widget up front, ready to be swapped into the
                // grid when a value needs it.
                fractionViewEdit[i][i1] = new FractionViewEdit(this);
                fractionViewEdit[i][i1].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[i][i1].setPadding(0, 0, 30, 0);
                if (Build.VERSION.SDK_INT >= 21) fractionViewEdit[i][i1].setElevation(10);

                paramEditFraction[i][i1] = new GridLayout.LayoutParams();
                paramEditFraction[i][i1].setGravity(Gravity.FILL);
                paramEditFraction[i][i1].setMargins(5, 5, 5, 5);
                fractionViewEdit[i][i1].setLayoutParams(paramEditFraction[i][i1]);
            }
            // Resets to the next row's base: after row 0 the id is 16, and 16 - 6 + 10 = 20, so
            // row 1 starts at 21. It subtracts n, which equals the column count here because both
            // are 6.
            idEdit = idEdit - n + 10;
        }
        //Number
        idEdit = 110;
        llch = (LinearLayout)findViewById(R.id.llch);
        etch = new EditText(this);
        etch.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        etch.setGravity(Gravity.CENTER);
        etch.setPadding(10, 0, 10, 0);
        etch.setBackgroundResource(R.drawable.input_stile1);
        if(Build.VERSION.SDK_INT >= 21) etch.setElevation(10);
        fractionViewEdit1 = new FractionViewEdit(this);
        fractionViewEdit1.setBackgroundResource(R.drawable.input_stile1);
        fractionViewEdit1.setPadding(0, 0, 30, 0);
        if(Build.VERSION.SDK_INT >= 21) fractionViewEdit1.setElevation(10);
        paramEditFraction1 = new GridLayout.LayoutParams();
        paramEditFraction1.setGravity(Gravity.FILL);
        paramEditFraction1.setMargins(5, 5, 5, 5);
        fractionViewEdit1.setLayoutParams(paramEditFraction1);
        etch.setId(idEdit);
        // etch becomes llch's first child, the position the parsing code reads with getChildAt(0).
        llch.addView(etch);

        mCustomKeyboard.registerEditText(etch.getId());
        df = new DecimalFormat("#.######");

        // Missing extras read as 1, so an intent without sizes or values gives a 1×1 matrix and a
        // scalar of 1.
        Intent intent = getIntent();
        n_upload = intent.getIntExtra("n", 1);
        m_upload = intent.getIntExtra("m", 1);
        k_upload = intent.getDoubleExtra("k", 1);
        // Sized to the loaded dimensions; the listeners only fill the part that overlaps the
        // current n × m.
        num1_upload = new double[n_upload][m_upload];
        num1_upload_denumerator = new double[n_upload][m_upload];
        num1_upload_sign = new double[n_upload][m_upload];
        title = intent.getStringExtra("title");
        setTitle(title);
        llMain1 = (LinearLayout)findViewById(R.id.llMain1);
        //Save
        k_upload_denumerator = intent.getDoubleExtra("k_denumerator", 1);
        k_upload_sign = intent.getDoubleExtra("k_sign", 1);
        // Sign 0 shows the plain value; a zero numerator shows "0"; sign 1 shows a positive value,
        // and any other sign a negative one.
        if (k_upload_sign == 0) etch.setText(String.valueOf(df.format(k_upload).replace(",", ".")));
        else if (k_upload == 0) etch.append("0");
        else if(k_upload_sign == 1){
            // A fraction that divides evenly becomes text, e.g. 6 over 3 shows "2"; otherwise the
            // widget is used, e.g. 5 over 3.
            if(k_upload % k_upload_denumerator == 0) etch.append(String.valueOf(df.format(k_upload/k_upload_denumerator).replace(",", ".")));
            else{
                // The text input is replaced by the fraction widget at the same position, and the
                // widget takes etch's id.
                llch.removeViewAt(0);
                llch.addView(fractionViewEdit1, 0);
                fractionViewEdit1.setId(etch.getId());
                // Besides the widget's own id, the ids offset by 1000, 10000 and 100000 from it
                // are registered with the keyboard.
                mCustomKeyboard.registerEditText(etch.getId() + 1000);
                mCustomKeyboard.registerEditText(etch.getId() + 10000);
                mCustomKeyboard.registerEditText(etch.getId() + 100000);
                fractionViewEdit1.nominatorTv.setText(String.valueOf(df.format(k_upload).replace(",", ".")));
                fractionViewEdit1.denominatorTv.setText(String.valueOf(df.format(k_upload_denumerator).replace(",", ".")));
            }
        }
        else{
            // Negative branch: the quotient is negated, e.g. 6 over 3 shows "-2".
            if(k_upload % k_upload_denumerator == 0) etch.append(String.valueOf(df.format((k_upload/k_upload_denumerator) *-1).replace(",", ".")));
            else{
                llch.removeViewAt(0);
                llch.addView(fractionViewEdit1, 0);
                fractionViewEdit1.setId(etch.getId());
                mCustomKeyboard.registerEditText(etch.getId() + 1000);
                mCustomKeyboard.registerEditText(etch.getId() + 10000);
                mCustomKeyboard.registerEditText(etch.getId() + 100000);
                fractionViewEdit1.nominatorTv.setText(String.valueOf(df.format(k_upload).replace(",", ".")));
                fractionViewEdit1.denominatorTv.setText(String.valueOf(df.format(k_upload_denumerator).replace(",", ".")));
                // The widget shows the minus in its sign field, while numerator and denominator
                // stay positive.
                fractionViewEdit1.signTv.setText("-");
            }
        }
        // Positions are size minus one; the listeners read them back as position plus one, and it
        // is through their calls that the grid is first built and filled.
        spinner.setSelection(n_upload - 1);
        spinner1.setSelection(m_upload - 1);
        // Row spinner: rebuilds the grid with n rows from the pooled EditTexts, re-registers them
        // with the keyboard, refills the overlap with the loaded values, and if a paste is pending
        // lets setFraction1 overwrite them. The column spinner's listener below repeats these
        // steps.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                // Both clears are needed: the old grid is detached from llMain1, and its children
                // are removed so the same EditText objects can be added to the new grid, because a
                // view can have only one parent.
                llMain1.removeAllViews();
                gridLayout.removeAllViews();
                n = arg2+1;
                mCustomKeyboard.n = n;
                // A new GridLayout is built each time so its row and column counts match the new
                // size.
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);
                llMain1.addView(gridLayout);
                // Recreated at the new size so every cell added below has its own parameters.
                paramEditText = new GridLayout.LayoutParams[n][m];
                //General part
                for(int i = 0; i<n; i++){
                    for(int i1 = 0; i1<m; i1++){
                        paramEditText[i][i1] = new GridLayout.LayoutParams();
                        paramEditText[i][i1].setGravity(Gravity.FILL);
                        paramEditText[i][i1].setMargins(5, 5, 5, 5);
                        editTexts[i][i1].setLayoutParams(paramEditText[i][i1]);
                        // Cells are added row by row, so cell (i, i1) lands at child index i*m +
                        // i1, which the swap and parse code relies on.
                        gridLayout.addView(editTexts[i][i1]);
                        mCustomKeyboard.registerEditText(editTexts[i][i1].getId());
                    }
                }
                // The keyboard keeps its own copies of these references, so they are reassigned
                // after the grid object changes.
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.numberMatrix = 1;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.etch = etch;
                mCustomKeyboard.fractionViewEdit = fractionViewEdit;
                mCustomKeyboard.fractionViewEdit1 = fractionViewEdit1;
                mCustomKeyboard.gridLayout = gridLayout;

                // Only the part covered by both the current and the loaded size can be filled from
                // the extras; a loaded 3×2 shown as 2×4 fills 2×2. Other cells keep whatever text
                // their pooled EditText already holds.
                Intent intent = getIntent();
                int n_temp;
                if(n >= n_upload) n_temp = n_upload;
                else n_temp = n;
                int m_temp;
                if(m >= m_upload) m_temp = m_upload;
                else m_temp = m;
                for(int i = 0; i<n_temp; i++){
                    for(int i1 = 0; i1<m_temp; i1++){
                        // Keys join the row and column digits, e.g. "num1" + 1 + 2 gives "num112";
                        // the denominator key is "num1_denumerater". Missing keys read as 1.
                        num1_upload[i][i1] = intent.getDoubleExtra("num1"+i+i1, 1);
                        num1_upload_denumerator[i][i1] = intent.getDoubleExtra("num1_denumerater"+i+i1, 1);
                        num1_upload_sign[i][i1] = intent.getDoubleExtra("num1_sign"+i+i1, 1);
                        // Decodes each cell: sign 0 shows the plain value, a zero numerator shows
                        // "0", sign 1 shows the quotient when it is whole and otherwise a fraction
                        // widget, and any other sign does the same with a minus.
                        if (num1_upload_sign[i][i1] == 0) editTexts[i][i1].setText(String.valueOf(df.format(num1_upload[i][i1]).replace(",", ".")));
                        else if (num1_upload[i][i1] == 0)editTexts[i][i1].setText("0");
                        else if(num1_upload_sign[i][i1] == 1) {
                            // Whole fractions become text, e.g. numerator 8, denominator 4 gives
                            // "2".
                            if(num1_upload[i][i1] % num1_upload_denumerator[i][i1] == 0) editTexts[i][i1].setText(String.valueOf(df.format(num1_upload[i][i1]/ num1_upload_denumerator[i][i1]).replace(",", ".")));
                            else{
                                // The index is i*m + i1, the cell's row-major position; for m = 3,
                                // i = 1, i1 = 2 it is 2*3 - 0 - 1 = 5. The EditText there is
                                // replaced by the cell's fraction widget.
                                gridLayout.removeViewAt((i + 1) * m - (m - (i1+1)) - 1);
                                gridLayout.addView(fractionViewEdit[i][i1], (i + 1) * m - (m - (i1+1)) - 1);
                                // The widget takes over the cell's id, and the ids at +1000,
                                // +10000 and +100000 are registered with the keyboard as well.
                                fractionViewEdit[i][i1].setId(editTexts[i][i1].getId());
                                mCustomKeyboard.registerEditText(editTexts[i][i1].getId() + 1000);
                                mCustomKeyboard.registerEditText(editTexts[i][i1].getId() + 10000);
                                mCustomKeyboard.registerEditText(editTexts[i][i1].getId() + 100000);
                                // The widgets persist across rebuilds, so a minus left over from
                                // an earlier negative fill is cleared here.
                                fractionViewEdit[i][i1].signTv.setText("");
                                fractionViewEdit[i][i1].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][i1]).replace(",", ".")));
                                fractionViewEdit[i][i1].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][i1]).replace(",", ".")));
                            }
                        }
                        else{
                            // Negative whole values are negated after division, e.g. numerator 9,
                            // denominator 3, any sign other than 0 or 1, gives "-3".
                            if(num1_upload[i][i1] % num1_upload_denumerator[i][i1] == 0) editTexts[i][i1].setText(String.valueOf(df.format((num1_upload[i][i1]/ num1_upload_denumerator[i][i1]) *-1).replace(",", ".")));
                            else{
                                gridLayout.removeViewAt((i + 1) * m - (m - (i1+1)) - 1);
                                gridLayout.addView(fractionViewEdit[i][i1], (i + 1) * m - (m - (i1+1)) - 1);
                                fractionViewEdit[i][i1].setId(editTexts[i][i1].getId());
                                mCustomKeyboard.registerEditText(editTexts[i][i1].getId() + 1000);
                                mCustomKeyboard.registerEditText(editTexts[i][i1].getId() + 10000);
                                mCustomKeyboard.registerEditText(editTexts[i][i1].getId() + 100000);
                                fractionViewEdit[i][i1].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][i1]).replace(",", ".")));
                                fractionViewEdit[i][i1].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][i1]).replace(",", ".")));
                                // The minus is set on the widget's sign field; the numerator and
                                // denominator stay positive.
                                fractionViewEdit[i][i1].signTv.setText("-");
                            }
                        }
                    }
                }
                // During a paste that changed the size, the extras are written first and
                // setFraction1 then rebuilds the grid with the pasted matrix.
                if(isCopyA > 0){
                    setFraction1();
                    isCopyA -= 1;
                }
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Column spinner: the same rebuild as the row listener, but it changes m and takes the row
        // count from the current n.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                llMain1.removeAllViews();
                gridLayout.removeAllViews();
                m = arg2 + 1;
                gridLayout = new GridLayout(context);
                // n is already current here, set by the row spinner or by BtnPasteA before this
                // call.
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);
                llMain1.addView(gridLayout);
                paramEditText = new GridLayout.LayoutParams[n][m];
                //General part
                for (int i = 0; i < n; i++) {
                    for (int i1 = 0; i1 < m; i1++) {
                        paramEditText[i][i1] = new GridLayout.LayoutParams();
                        paramEditText[i][i1].setGravity(Gravity.FILL);
                        paramEditText[i][i1].setMargins(5, 5, 5, 5);
                        editTexts[i][i1].setLayoutParams(paramEditText[i][i1]);
                        gridLayout.addView(editTexts[i][i1]);
                        mCustomKeyboard.registerEditText(editTexts[i][i1].getId());
                    }
                }
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.numberMatrix = 1;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.etch = etch;
                mCustomKeyboard.fractionViewEdit = fractionViewEdit;
                mCustomKeyboard.fractionViewEdit1 = fractionViewEdit1;
                mCustomKeyboard.gridLayout = gridLayout;

                // Same overlap rule as the row listener: only cells inside both the loaded and the
                // current size are refilled from the extras.
                Intent intent = getIntent();
                int n_temp;
                if (n >= n_upload) n_temp = n_upload;
                else n_temp = n;
                int m_temp;
                if (m >= m_upload) m_temp = m_upload;
                else m_temp = m;
                for (int i = 0; i < n_temp; i++) {
                    for (int i1 = 0; i1 < m_temp; i1++) {
                        num1_upload[i][i1] = intent.getDoubleExtra("num1" + i + i1, 1);
                        num1_upload_denumerator[i][i1] = intent.getDoubleExtra("num1_denumerater" + i + i1, 1);
                        num1_upload_sign[i][i1] = intent.getDoubleExtra("num1_sign" + i + i1, 1);
                        // Same decoding as the row listener: plain value, "0", whole quotient, or
                        // fraction widget with or without a minus.
                        if (num1_upload_sign[i][i1] == 0)
                            editTexts[i][i1].setText(String.valueOf(df.format(num1_upload[i][i1]).replace(",", ".")));
                        else if (num1_upload[i][i1] == 0)
                            editTexts[i][i1].setText("0");
                        else if (num1_upload_sign[i][i1] == 1) {
                            if (num1_upload[i][i1] % num1_upload_denumerator[i][i1] == 0)
                                editTexts[i][i1].setText(String.valueOf(df.format(num1_upload[i][i1] / num1_upload_denumerator[i][i1]).replace(",", ".")));
                            else {
                                // Row-major index i*m + i1 with the new m, so the swap lands in
                                // the right cell after a column change.
                                gridLayout.removeViewAt((i + 1) * m - (m - (i1 + 1)) - 1);
                                gridLayout.addView(fractionViewEdit[i][i1], (i + 1) * m - (m - (i1 + 1)) - 1);
                                fractionViewEdit[i][i1].setId(editTexts[i][i1].getId());
                                mCustomKeyboard.registerEditText(editTexts[i][i1].getId() + 1000);
                                mCustomKeyboard.registerEditText(editTexts[i][i1].getId() + 10000);
                                mCustomKeyboard.registerEditText(editTexts[i][i1].getId() + 100000);
                                // Clears any minus left from an earlier fill of this reused
                                // widget.
                                fractionViewEdit[i][i1].signTv.setText("");
                                fractionViewEdit[i][i1].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][i1]).replace(",", ".")));
                                fractionViewEdit[i][i1].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][i1]).replace(",", ".")));
                            }
                        } else {
                            if (num1_upload[i][i1] % num1_upload_denumerator[i][i1] == 0)
                                editTexts[i][i1].setText(String.valueOf(df.format((num1_upload[i][i1] / num1_upload_denumerator[i][i1]) * -1).replace(",", ".")));
                            else {
                                gridLayout.removeViewAt((i + 1) * m - (m - (i1 + 1)) - 1);
                                gridLayout.addView(fractionViewEdit[i][i1], (i + 1) * m - (m - (i1 + 1)) - 1);
                                fractionViewEdit[i][i1].setId(editTexts[i][i1].getId());
                                mCustomKeyboard.registerEditText(editTexts[i][i1].getId() + 1000);
                                mCustomKeyboard.registerEditText(editTexts[i][i1].getId() + 10000);
                                mCustomKeyboard.registerEditText(editTexts[i][i1].getId() + 100000);
                                fractionViewEdit[i][i1].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][i1]).replace(",", ".")));
                                fractionViewEdit[i][i1].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][i1]).replace(",", ".")));
                                fractionViewEdit[i][i1].signTv.setText("-");
                            }
                        }
                    }
                }
                // One pending paste callback is used up, and setFraction1 replaces the values just
                // filled from the extras.
                if (isCopyA > 0) {
                    setFraction1();
                    isCopyA -= 1;
                }
            }
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // The result mode is read only here, so a change in settings takes effect the next time
        // this activity is created.
        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        fractionOperations = new FractionOperations();
    }
    /**
     * Back first closes the drawer, then hides the custom keyboard, and only when neither is
     * showing leaves the screen.
     */
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if(mCustomKeyboard.isCustomKeyboardVisible()) mCustomKeyboard.hideCustomKeyboard();
        else finish();
    }

    /**
     * Handles the three buttons. Copy saves the grid as JSON, paste loads a copy through
     * BtnPasteA, and "=" parses the scalar and the grid, checks for edits and starts a result
     * screen. Any blank or invalid input shows a toast and leaves the switch without launching
     * anything. The KITKAT requirement comes from the JSONArray constructor that takes a primitive
     * array.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v){
        // Both toasts are prepared up front; toast reports invalid entries and toast1 blank
        // fields.
        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.BlankField), Toast.LENGTH_SHORT);
        // The label lets exits from inside the nested cell loops leave the whole switch; a plain
        // break there would only end the inner loop and parsing would go on.
        buttons:
        switch (v.getId()) {
            // Copy only runs when getFractData1 reads every cell; on a blank or invalid cell it
            // has already shown a toast and nothing is stored.
            case R.id.btnCopyA: {
                // This local array shadows the field of the same name, so copying does not change
                // the values prepared for the result screens.
                FractionObject[][] foNum1 = new FractionObject[n][m];
                if(getFractData1(foNum1) == 1){
                    JSONArray[][] masA = new JSONArray[n][m];
                    try {
                        for(int i = 0; i<n; i++){
                            for(int i1 = 0; i1<m; i1++){
                                // Each cell is stored as [numerator, denominator, sign].
                                masA[i][i1] = new JSONArray(new int[]{(int)foNum1[i][i1].numerator, (int)foNum1[i][i1].denominator, (int)foNum1[i][i1].sign});
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONObject objectA = new JSONObject();
                    int iteration = 0;
                    try {
                        // Keys "n" and "m" give the size, and "1" up to n*m give the cells row by
                        // row; a 2×2 grid 1, 1/2, -3, 0.5 is stored as "1":[1,1,1], "2":[1,2,1],
                        // "3":[3,1,-1], "4":[5,10,1].
                        objectA.put("n",n);
                        objectA.put("m",m);
                        for(int i = 0; i<n; i++)
                            for(int i1 = 0; i1<m; i1++) {
                                iteration++;
                                objectA.put("" + iteration, masA[i][i1]);
                            }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String strA = objectA.toString();
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background; the new text replaces any earlier copy under "cacheA".
                    SharedPreferences.Editor editorCacheA = getSharedPreferences(APP_CACHE, MODE_PRIVATE).edit();
                    editorCacheA.putString(APP_CACHE_A, strA);
                    editorCacheA.apply();
                    Toast.makeText(getApplicationContext(), getString(R.string.copiedMatrixA), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Paste reads from "cacheA", "cacheB" or both; when both are empty only the
            // empty-buffer toast is shown.
            case R.id.btnPasteA:
                SharedPreferences cachePasteA = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
                if (!(cachePasteA.getString(APP_CACHE_A, "").equals("")) || !(cachePasteA.getString(APP_CACHE_B, "").equals(""))) {
                    // With both copies present the user must choose which one to paste.
                    if (!(cachePasteA.getString(APP_CACHE_A, "").equals("")) && !(cachePasteA.getString(APP_CACHE_B, "").equals(""))) {
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.paste_dialog, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                        mDialogBuilder.setView(promptsView);
                        // The dialog cannot be dismissed without a choice; the positive button
                        // pastes copy B and the negative button pastes copy A.
                        mDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton(R.string.pasteMatrixB,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,int id) {
                                                BtnPasteA(2);
                                            }
                                        })
                                .setNegativeButton(getString(R.string.pasteMatrixA),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,int id) {
                                                BtnPasteA(1);
                                            }
                                        });
                        AlertDialog alertDialog = mDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        // With only one copy stored, that one is pasted without asking.
                        if (!(cachePasteA.getString(APP_CACHE_A, "").equals(""))) BtnPasteA(1);
                        else BtnPasteA(2);
                    }
                }
                else Toast.makeText(getApplicationContext(), getString(R.string.emptyBuffer), Toast.LENGTH_SHORT).show();
                break;
            // Which block runs depends on howShowResult; a value other than 1, 2 or 3 runs neither
            // and nothing happens.
            case R.id.btnrozv:
                // Decimal mode: every value is parsed into a double, the scalar into k and the
                // cells into num1.
                if (howShowResult == 1) {
                    // A focusable first child is read as the plain text field; any other child is
                    // cast to FractionViewEdit and read with getFract.
                    if(llch.getChildAt(0).isFocusable()) {
                        double denumerater;
                        double numerator;
                        // A blank scalar shows the blank-field toast, and break leaves the switch.
                        if (TextUtils.isEmpty(etch.getText().toString())) {
                            toast1.show();
                            break;
                        }
                        try {
                            char[] strToArray = etch.getText().toString().toCharArray();
                            int countFractions = 0;
                            char fraction = '/';
                            // For each slash that is not the last character, the next character is
                            // parsed on its own; anything but a digit throws NumberFormatException
                            // and shows the invalid-entry toast. So "3/4" passes while "3/-4" and
                            // "3/.5" do not.
                            for (int q = 0; q < strToArray.length; q += 1) {
                                if (fraction == strToArray[q]) {
                                    if (q < strToArray.length - 1) {
                                        Double.parseDouble(String.valueOf(strToArray[q + 1]));
                                    }
                                    countFractions += 1;
                                }
                            }
                            if (countFractions > 0) {
                                // More than one slash, as in "1/2/3", is rejected.
                                if (countFractions > 1) {
                                    toast.show();
                                    break;
                                }
                                // split drops trailing empty strings, so "3/" yields one part and
                                // is rejected here; "/3" yields an empty first part that fails to
                                // parse below.
                                String[] fract = etch.getText().toString().split("[/]");
                                if (fract.length < 2) {
                                    toast.show();
                                    break;
                                }
                                // Both parts are parsed as doubles, so "1.5/2" passes and gives
                                // 0.75.
                                numerator = Double.parseDouble(fract[0]);
                                denumerater = Double.parseDouble(fract[1]);
                                k = (numerator / denumerater);
                            } else k = Double.parseDouble(etch.getText().toString());
                        } catch (NumberFormatException e) {
                            toast.show();
                            break;
                        }
                    }
                    else{
                        // getFract returns sign 0 for a blank part and -10 for text that does not
                        // parse.
                        FractionObject foNum = getFract((FractionViewEdit)llch.getChildAt(0));
                        if (foNum.sign == 0) {
                            toast1.show();
                            break;
                        }
                        else if (foNum.sign == -10) {
                            toast.show();
                            break;
                        }
                        // A zero denominator gives k = 0, e.g. 5 over 0; otherwise the quotient,
                        // negated for sign -1.
                        if (foNum.denominator == 0) k = 0;
                        else k = (foNum.numerator / foNum.denominator);
                        if(foNum.sign==-1)k *= -1;
                    }
                    // Cells are read row by row with the same rules as the scalar; the first bad
                    // cell ends the whole click.
                    for(int i = 0; i < n; i += 1) {
                        for (int i1 = 0; i1 < m; i1 += 1) {
                            // Child i*m + i1 is the view currently in cell (i, i1), which is
                            // either its EditText or its swapped-in fraction widget.
                            if(gridLayout.getChildAt((i+1)*m-(m-(i1+1))-1).isFocusable()) {
                                double denumerater;
                                double numerator;
                                if (TextUtils.isEmpty(editTexts[i][i1].getText().toString())) {
                                    toast1.show();
                                    // The labeled break leaves the switch, not only this loop.
                                    break buttons;
                                }
                                try {
                                    char[] strToArray = editTexts[i][i1].getText().toString().toCharArray();
                                    int countFractions = 0;
                                    char fraction = '/';
                                    for (int q = 0; q < strToArray.length; q += 1) {
                                        if (fraction == strToArray[q]) {
                                            if (q < strToArray.length - 1) {
                                                Double.parseDouble(String.valueOf(strToArray[q + 1]));
                                            }
                                            countFractions += 1;
                                        }
                                    }
                                    if (countFractions > 0) {
                                        if (countFractions > 1) {
                                            toast.show();
                                            break buttons;
                                        }
                                        // Same split and parts check as for the scalar.
                                        String[] fract = editTexts[i][i1].getText().toString().split("[/]");
                                        if (fract.length < 2) {
                                            toast.show();
                                            break buttons;
                                        }
                                        numerator = Double.parseDouble(fract[0]);
                                        denumerater = Double.parseDouble(fract[1]);
                                        // A zero denominator makes the cell 0, so "3/0" is read as
                                        // 0.
                                        if (denumerater == 0) num1[i][i1] = 0;
                                        else{
                                            num1[i][i1] = (numerator / denumerater);
                                        }
                                    } else num1[i][i1] = Double.parseDouble(editTexts[i][i1].getText().toString());
                                } catch (NumberFormatException e) {
                                    toast.show();
                                    break buttons;
                                }
                            }
                            else {
                                FractionObject foNum = getFract((FractionViewEdit)gridLayout.getChildAt((i+1)*m-(m-(i1+1))-1));
                                if (foNum.sign == 0) {
                                    toast1.show();
                                    break buttons;
                                }
                                else if (foNum.sign == -10) {
                                    toast.show();
                                    break buttons;
                                }
                                // As with typed fractions, a zero denominator gives 0, and sign -1
                                // negates the quotient.
                                if (foNum.denominator == 0) num1[i][i1] = 0;
                                else num1[i][i1] = (foNum.numerator / foNum.denominator);
                                if(foNum.sign==-1)num1[i][i1] *= -1;
                            }
                        }
                    }
                    //SaveSettings
                    if(!title.equals(getString(R.string.MultiplicationChMatrix))){
                        // Sizes and the scalar must match before cells are compared. Values are
                        // compared through uploadValue, so a loaded 1/2 (1, 2, 1) and a typed 0.5
                        // both give 0.5 and count as unchanged.
                        if(n == n_upload && m == m_upload && k == uploadValue(k_upload, k_upload_denumerator, k_upload_sign)){
                            // The first differing cell is enough, so the labeled break ends both
                            // loops.
                            compare: for(int i = 0; i < n; i += 1) {
                                for (int i1 = 0; i1 < m; i1 += 1) {
                                    if(num1[i][i1] != uploadValue(num1_upload[i][i1], num1_upload_denumerator[i][i1], num1_upload_sign[i][i1])){
                                        is_edit = true;
                                        break compare;
                                    }
                                }
                            }
                        }
                        else is_edit = true;
                    }
                    // With edits, the user chooses between saving and then solving or solving
                    // only; both buttons start the decimal result screen.
                    if (is_edit == true){
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                        mDialogBuilder.setView(promptsView);
                        mDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton(R.string.Yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,int id) {
                                                String date;
                                                // Timestamp for the row's date column: weekday, day,
                                                // month name, year and 24-hour time, in the device's
                                                // default locale.
                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                date = df.format(Calendar.getInstance().getTime());
                                                MultiplicationchDBHelper dbHelper = new MultiplicationchDBHelper(context);
                                                SQLiteDatabase database = dbHelper.getWritableDatabase();
                                                ContentValues contentValues = new ContentValues();
                                                // The stored form keeps numerator, denominator and
                                                // sign for each entry, read again from the inputs,
                                                // rather than the decimals in num1. It is null when
                                                // an entry cannot be stored that way, and then the
                                                // saved row is left as it is.
                                                String  str_matrix = parseMatrices();
                                                if (str_matrix != null) {
                                                    // The row to overwrite is found by name, and only
                                                    // the first match's _id is used.
                                                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{title},
                                                            null, null, null);
                                                    int id_overwrite = 0;
                                                    if (cursor.moveToFirst()) {
                                                        int Index = cursor.getColumnIndex("_id");
                                                        id_overwrite = cursor.getInt(Index);
                                                    }
                                                    cursor.close();
                                                    // When no row matched, id_overwrite is still 0 and
                                                    // the delete runs with _id 0; the insert below then
                                                    // adds the entry as a new row.
                                                    database.delete("saved", "_id = ?", new String[] {String.valueOf(id_overwrite)});
                                                    contentValues.put("name", title);
                                                    contentValues.put("n", n);
                                                    contentValues.put("m", m);
                                                    contentValues.put("date", date);
                                                    contentValues.put("num", str_matrix);
                                                    database.insert("saved", null, contentValues);
                                                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.ChangesIn)+
                                                            " " + title + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                    toast.show();
                                                }
                                                database.close();
                                                // The decimal result screen gets "n", "m", "k" and
                                                // one double per cell under "num1"+i+i1, e.g.
                                                // "num101" for row 0, column 1.
                                                Intent intent = new Intent(context, multiplicationchResult.class);
                                                intent.putExtra("n", n);
                                                intent.putExtra("m", m);
                                                intent.putExtra("k", k);
                                                for(int i = 0; i < n; i += 1) {
                                                    for (int i1 = 0; i1 < m; i1 += 1) {
                                                        intent.putExtra("num1"+i+i1, num1[i][i1]);
                                                    }
                                                }
                                                startActivity(intent);
                                            }
                                        })
                                .setNegativeButton(getString(R.string.No),
                                        new DialogInterface.OnClickListener() {
                                            // No: opens the same result screen without touching
                                            // the database.
                                            public void onClick(DialogInterface dialog,int id) {
                                                Intent intent = new Intent(context, multiplicationchResult.class);
                                                intent.putExtra("n", n);
                                                intent.putExtra("m", m);
                                                intent.putExtra("k", k);
                                                for(int i = 0; i < n; i += 1) {
                                                    for (int i1 = 0; i1 < m; i1 += 1) {
                                                        intent.putExtra("num1"+i+i1, num1[i][i1]);
                                                    }
                                                }
                                                startActivity(intent);
                                                // The dialog is cancelled after the result screen
                                                // has been started.
                                                dialog.cancel();
                                            }
                                        });
                        AlertDialog alertDialog = mDialogBuilder.create();
                        alertDialog.show();
                    }
                    else{
                        // No edit found (or no comparison ran and is_edit is still false): the
                        // result screen opens straight away with the same extras.
                        Intent intent = new Intent(this, multiplicationchResult.class);
                        intent.putExtra("n", n);
                        intent.putExtra("m", m);
                        intent.putExtra("k", k);
                        for(int i = 0; i < n; i += 1) {
                            for (int i1 = 0; i1 < m; i1 += 1) {
                                intent.putExtra("num1" + i + i1, num1[i][i1]);
                            }
                        }
                        startActivity(intent);
                    }
                }
                //FractionView
                if (howShowResult == 2 || howShowResult == 3) {
                    // Starts as 0/0 with a positive sign; every parsing branch below overwrites
                    // all three fields.
                    foK = new FractionObject(0, 0, 1);
                    foNum1 = new FractionObject[n][m];
                    if(llch.getChildAt(0).isFocusable()) {
                        int countFractions;
                        int countPoint;
                        char fraction;
                        char point;
                        char[] strToArray;
                        String[] fract;
                        double numerator;
                        double denumerater;
                        if (TextUtils.isEmpty(etch.getText().toString())) {
                            toast1.show();
                            break;
                        }
                        try {
                            strToArray = etch.getText().toString().toCharArray();
                            countFractions = 0;
                            countPoint = 0;
                            fraction = '/';
                            point = '.';
                            // Unlike decimal mode there is no digit check after a slash; here
                            // slashes and points are counted.
                            for (char aStrToArray : strToArray) {
                                if (fraction == aStrToArray) countFractions += 1;
                                if (point == aStrToArray) countPoint += 1;
                            }
                            // A value with both a point and a slash, such as "1.5/2", is rejected
                            // in this mode.
                            if (countPoint > 0 && countFractions > 0) {
                                toast.show();
                                break;
                            }
                            else if (countFractions > 0) {
                                if (countFractions > 1) {
                                    toast.show();
                                    break;
                                }
                                fract = etch.getText().toString().split("[/]");
                                if (fract.length < 2) {
                                    toast.show();
                                    break;
                                }
                                numerator = Double.parseDouble(fract[0]);
                                denumerater = Double.parseDouble(fract[1]);
                                k = numerator / denumerater;
                                // The sign comes from the quotient and the stored numerator is
                                // made non-negative: "-3/4" gives numerator 3, denominator 4, sign
                                // -1.
                                if (k >= 0) {
                                    foK.numerator = (int) numerator;
                                    foK.sign = 1;
                                } else {
                                    foK.numerator = (int) numerator * -1;
                                    foK.sign = -1;
                                }
                                foK.denominator = (int) denumerater;
                            } else {
                                k = Double.parseDouble(etch.getText().toString());
                                // A whole number such as "-4" becomes 4/1 with sign -1, and "0"
                                // becomes 0/1 with sign 1.
                                if (k % 1 == 0) {
                                    if (k >= 0) {
                                        foK.numerator = (int) k;
                                        foK.sign = 1;
                                    } else {
                                        foK.numerator = (int) k * -1;
                                        foK.sign = -1;
                                    }
                                    foK.denominator = 1;
                                } else {
                                    double num;
                                    if (k >= 0) {
                                        num = k;
                                        int numeratorTmp;
                                        // The plain decimal digits are split at the point into a
                                        // power-of-ten fraction: 2.25 gives "2" and "25", so the
                                        // numerator is 25 + 2*100 = 225 over 100, and 0.0001
                                        // gives 1/10000.
                                        String[] numStr = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");
                                        numeratorTmp = Integer.parseInt(numStr[1]);
                                        char[] denominatorChar = numStr[1].toCharArray();
                                        int denominatorTmp = 1;
                                        for (char aNumStr : denominatorChar) denominatorTmp *= 10;
                                        numeratorTmp += Integer.parseInt(numStr[0]) * denominatorTmp;
                                        foK.numerator = numeratorTmp;
                                        foK.denominator = denominatorTmp;
                                        foK.sign = 1;
                                    } else {
                                        // Negative decimals are converted from their absolute
                                        // value and marked with sign -1: -0.5 gives "0" and "5",
                                        // so 5/10 with sign -1. Fractions are not reduced.
                                        num = k * -1;
                                        int numeratorTmp;
                                        String[] numStr = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");
                                        numeratorTmp = Integer.parseInt(numStr[1]);
                                        char[] denominatorChar = numStr[1].toCharArray();
                                        int denominatorTmp = 1;
                                        for (char aNumStr : denominatorChar) denominatorTmp *= 10;
                                        numeratorTmp += Integer.parseInt(numStr[0]) * denominatorTmp;
                                        foK.numerator = numeratorTmp;
                                        foK.denominator = denominatorTmp;
                                        foK.sign = -1;
                                    }
                                }
                            }
                        }
                        catch (NumberFormatException e) {
                            toast.show();
                            break;
                        }
                    }
                    else{
                        // The widget's fraction is used as it is; a zero denominator is only
                        // turned into 0/1 just before launching.
                        foK = getFract((FractionViewEdit)llch.getChildAt(0));
                        if (foK.sign == 0) {
                            toast1.show();
                            break;
                        }
                        else if (foK.sign == -10) {
                            toast.show();
                            break;
                        }
                    }
                    // Each cell goes through the same conversion as the scalar; the first blank or
                    // invalid cell ends the click through the labeled break.
                    for(int i = 0; i < n; i += 1) {
                        for (int i1 = 0; i1 < m; i1 += 1) {
                            // Each cell gets a fresh object, so no value from an earlier press is
                            // carried over.
                            foNum1[i][i1] = new FractionObject(0, 0, 1);
                            if(gridLayout.getChildAt((i+1)*m-(m-(i1+1))-1).isFocusable()) {
                                int countFractions;
                                int countPoint;
                                char fraction;
                                char point;
                                char[] strToArray;
                                String[] fract;
                                double numerator;
                                double denumerater;
                                if (TextUtils.isEmpty(editTexts[i][i1].getText().toString())) {
                                    toast1.show();
                                    break buttons;
                                }
                                try {
                                    strToArray = editTexts[i][i1].getText().toString().toCharArray();
                                    countFractions = 0;
                                    countPoint = 0;
                                    fraction = '/';
                                    point = '.';
                                    for (char aStrToArray : strToArray) {
                                        if (fraction == aStrToArray) countFractions += 1;
                                        if (point == aStrToArray) countPoint += 1;
                                    }
                                    // A cell with both a point and a slash is rejected.
                                    if (countPoint > 0 && countFractions > 0) {
                                        toast.show();
                                        break buttons;
                                    }
                                    else if (countFractions > 0) {
                                        if (countFractions > 1) {
                                            toast.show();
                                            break buttons;
                                        }
                                        fract = editTexts[i][i1].getText().toString().split("[/]");
                                        if (fract.length < 2) {
                                            toast.show();
                                            break buttons;
                                        }

                                        numerator = Double.parseDouble(fract[0]);
                                        denumerater = Double.parseDouble(fract[1]);
                                        // num1 is filled as well, but only foNum1 is sent to the
                                        // fraction result screens.
                                        num1[i][i1] = numerator / denumerater;
                                        if (num1[i][i1] >= 0) {
                                            // As for the scalar, the numerator is stored without
                                            // its sign: "-2/5" gives 2, 5, sign -1.
                                            foNum1[i][i1].numerator = (int) numerator;
                                            foNum1[i][i1].sign = 1;
                                        } else {
                                            foNum1[i][i1].numerator = (int) numerator * -1;
                                            foNum1[i][i1].sign = -1;
                                        }
                                        foNum1[i][i1].denominator =(int) denumerater;
                                    } else {
                                        num1[i][i1] = Double.parseDouble(editTexts[i][i1].getText().toString());
                                        // Whole numbers become n/1; other decimals become
                                        // power-of-ten fractions, e.g. 0.75 gives 75/100.
                                        if (num1[i][i1] % 1 == 0) {
                                            if (num1[i][i1] >= 0) {
                                                foNum1[i][i1].numerator = (int) num1[i][i1];
                                                foNum1[i][i1].sign = 1;
                                            } else {
                                                foNum1[i][i1].numerator = (int) num1[i][i1] * -1;
                                                foNum1[i][i1].sign = -1;
                                            }
                                            foNum1[i][i1].denominator = 1;
                                        } else {
                                            double num;
                                            if (num1[i][i1] >= 0) {
                                                num = num1[i][i1];
                                                int numeratorTmp;
                                                String[] numStr = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");
                                                numeratorTmp = Integer.parseInt(numStr[1]);
                                                char[] denominatorChar = numStr[1].toCharArray();
                                                int denominatorTmp = 1;
                                                for (char aNumStr : denominatorChar) denominatorTmp *= 10;
                                                numeratorTmp += Integer.parseInt(numStr[0]) * denominatorTmp;
                                                foNum1[i][i1].numerator = numeratorTmp;
                                                foNum1[i][i1].denominator = denominatorTmp;
                                                foNum1[i][i1].sign = 1;
                                            } else {
                                                num = num1[i][i1] * -1;
                                                int numeratorTmp;
                                                String[] numStr = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");
                                                numeratorTmp = Integer.parseInt(numStr[1]);
                                                char[] denominatorChar = numStr[1].toCharArray();
                                                int denominatorTmp = 1;
                                                for (char aNumStr : denominatorChar) denominatorTmp *= 10;
                                                numeratorTmp += Integer.parseInt(numStr[0]) * denominatorTmp;
                                                foNum1[i][i1].numerator = numeratorTmp;
                                                foNum1[i][i1].denominator = denominatorTmp;
                                                foNum1[i][i1].sign = -1;
                                            }
                                        }
                                    }
                                }
                                catch (NumberFormatException e) {
                                    toast.show();
                                    break buttons;
                                }
                            }
                            else {
                                // Widget cells are read with getFract; sign 0 and -10 mark blank
                                // and invalid parts.
                                foNum1[i][i1] = getFract((FractionViewEdit)gridLayout.getChildAt((i+1)*m-(m-(i1+1))-1));
                                if (foNum1[i][i1].sign == 0) {
                                    toast1.show();
                                    break buttons;
                                }
                                else if (foNum1[i][i1].sign == -10) {
                                    toast.show();
                                    break buttons;
                                }
                            }
                        }
                    }
                    //SaveSettings
                    if(!title.equals(getString(R.string.MultiplicationChMatrix))){
                        if(n == n_upload && m == m_upload && foK.numerator == k_upload && foK.denominator == k_upload_denumerator && foK.sign == k_upload_sign){
                            compare: for(int i = 0; i < n; i += 1) {
                                for (int i1 = 0; i1 < m; i1 += 1) {
                                    // A cell differs as soon as any of its numerator, denominator
                                    // or sign differs from the loaded one.
                                    if(foNum1[i][i1].numerator != num1_upload[i][i1] || foNum1[i][i1].denominator != num1_upload_denumerator[i][i1] || foNum1[i][i1].sign != num1_upload_sign[i][i1]){
                                        is_edit = true;
                                        break compare;
                                    }
                                }
                            }
                        }
                        else is_edit = true;
                    }
                    // Same choice as in decimal mode, but both buttons start the fraction result
                    // screen selected by howShowResult.
                    if (is_edit == true) {
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                        mDialogBuilder.setView(promptsView);
                        mDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton(R.string.Yes,
                                        new DialogInterface.OnClickListener() {
                                            // The old row is deleted first, then parseMatrices
                                            // re-reads the inputs and its result goes into the num
                                            // column as returned.
                                            public void onClick(DialogInterface dialog,int id) {
                                                String date;
                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                date = df.format(Calendar.getInstance().getTime());
                                                MultiplicationchDBHelper dbHelper = new MultiplicationchDBHelper(context);
                                                SQLiteDatabase database = dbHelper.getWritableDatabase();
                                                ContentValues contentValues = new ContentValues();
                                                // Only the first row with this name is replaced;
                                                // when none matches, the delete runs with _id 0.
                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{title},
                                                        null, null, null);
                                                int id_overwrite = 0;
                                                if (cursor.moveToFirst()) {
                                                    int Index = cursor.getColumnIndex("_id");
                                                    id_overwrite = cursor.getInt(Index);
                                                }
                                                cursor.close();
                                                database.delete("saved", "_id = ?", new String[] {String.valueOf(id_overwrite)});
                                                String  str_matrix = parseMatrices();
                                                contentValues.put("name", title);
                                                contentValues.put("n", n);
                                                contentValues.put("m", m);
                                                contentValues.put("date", date);
                                                contentValues.put("num", str_matrix);
                                                database.insert("saved", null, contentValues);
                                                database.close();
                                                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.ChangesIn)+
                                                        " " + title + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                toast.show();
                                                Intent intent;
                                                // Mode 2 opens FractionMultiplicationCh; any other
                                                // value reaching this block, which can only be 3,
                                                // opens WithoutSolutionMultiplicationCh.
                                                if (howShowResult == 2) intent = new Intent(context, FractionMultiplicationCh.class);
                                                else intent = new Intent(context, WithoutSolutionMultiplicationCh.class);
                                                // A zero denominator is sent as 0/1, so a typed 5/0
                                                // reaches the result screen as 0. The row saved
                                                // above was built from the inputs, so it keeps the
                                                // zero denominator.
                                                if (foK.denominator == 0) {
                                                    foK.numerator = 0;
                                                    foK.denominator = 1;
                                                }
                                                intent.putExtra("n", n);
                                                intent.putExtra("m", m);
                                                // The FractionObject itself is put into the intent,
                                                // under "k" for the scalar and "num1"+i+i1 for each
                                                // cell.
                                                intent.putExtra("k", foK);
                                                for(int i = 0; i < n; i += 1) {
                                                    for (int i1 = 0; i1 < m; i1 += 1) {
                                                        // Cells get the same zero-denominator rule as the
                                                        // scalar before being sent.
                                                        if(foNum1[i][i1].denominator == 0){
                                                            foNum1[i][i1].numerator = 0;
                                                            foNum1[i][i1].denominator = 1;
                                                        }
                                                        intent.putExtra("num1"+i+i1, foNum1[i][i1]);
                                                    }
                                                }
                                                startActivity(intent);
                                            }
                                        })
                                .setNegativeButton(getString(R.string.No),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,int id) {
                                                Intent intent;
                                                // No: the same launch as the Yes button, without
                                                // saving.
                                                if (howShowResult == 2) intent = new Intent(context, FractionMultiplicationCh.class);
                                                else intent = new Intent(context, WithoutSolutionMultiplicationCh.class);
                                                if (foK.denominator == 0) {
                                                    foK.numerator = 0;
                                                    foK.denominator = 1;
                                                }
                                                intent.putExtra("n", n);
                                                intent.putExtra("m", m);
                                                intent.putExtra("k", foK);
                                                for(int i = 0; i < n; i += 1) {
                                                    for (int i1 = 0; i1 < m; i1 += 1) {
                                                        if(foNum1[i][i1].denominator == 0){
                                                            foNum1[i][i1].numerator = 0;
                                                            foNum1[i][i1].denominator = 1;
                                                        }
                                                        intent.putExtra("num1"+i+i1, foNum1[i][i1]);
                                                    }
                                                }
                                                startActivity(intent);
                                                dialog.cancel();
                                            }
                                        });
                        AlertDialog alertDialog = mDialogBuilder.create();
                        alertDialog.show();
                    }
                    else {
                        // No edit found: the same launch, with the same zero-denominator rule,
                        // without asking.
                        Intent intent;
                        if (howShowResult == 2)
                            intent = new Intent(context, FractionMultiplicationCh.class);
                        else
                            intent = new Intent(context, WithoutSolutionMultiplicationCh.class);
                        if (foK.denominator == 0) {
                            foK.numerator = 0;
                            foK.denominator = 1;
                        }
                        intent.putExtra("n", n);
                        intent.putExtra("m", m);
                        intent.putExtra("k", foK);
                        for (int i = 0; i < n; i += 1) {
                            for (int i1 = 0; i1 < m; i1 += 1) {
                                if (foNum1[i][i1].denominator == 0) {
                                    foNum1[i][i1].numerator = 0;
                                    foNum1[i][i1].denominator = 1;
                                }
                                intent.putExtra("num1" + i + i1, foNum1[i][i1]);
                            }
                        }
                        startActivity(intent);
                    }
                }
                break;
        }
    }
    /**
     * Builds the JSON text stored in the num column. It re-reads the scalar into a local foK, also
     * updating the field k, reads the grid through getFractData1 and returns null when that
     * reports a blank or invalid cell. The text holds "k" and "A1" to "A"+n*m in row-major order,
     * each as [numerator, denominator, sign] cast to int; a 1×2 matrix 1/2, -3 with k = 2 gives
     * "k":[2,1,1], "A1":[1,2,1], "A2":[3,1,-1].
     */
    @SuppressLint("SimpleDateFormat")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices(){
        FractionObject foK;
        foK = new FractionObject(0, 0, 1);
        // The scalar goes through the fraction-mode conversion from onClick but without its blank
        // and format checks.
        if(llch.getChildAt(0).isFocusable()) {
            int countFractions;
            int countPoint;
            char fraction;
            char point;
            char[] strToArray;
            String[] fract;
            double numerator;
            double denumerater;
            // A NumberFormatException is swallowed, leaving foK with whatever fields were set
            // before it was thrown.
            try {
                strToArray = etch.getText().toString().toCharArray();
                countFractions = 0;
                countPoint = 0;
                fraction = '/';
                point = '.';
                for (char aStrToArray : strToArray) {
                    if (fraction == aStrToArray) countFractions += 1;
                    if (point == aStrToArray) countPoint += 1;
                }
                // The stored numerator is made non-negative and the sign kept separately, e.g.
                // "-3/4" gives [3,4,-1].
                if (countFractions > 0) {
                    fract = etch.getText().toString().split("[/]");
                    numerator = Double.parseDouble(fract[0]);
                    denumerater = Double.parseDouble(fract[1]);
                    k = numerator / denumerater;
                    if (k >= 0) {
                        foK.numerator = (int) numerator;
                        foK.sign = 1;
                    } else {
                        foK.numerator = (int) numerator * -1;
                        foK.sign = -1;
                    }
                    foK.denominator = (int) denumerater;
                } else {
                    k = Double.parseDouble(etch.getText().toString());
                    // Whole values become n/1, e.g. -4 gives 4/1 with sign -1.
                    if (k % 1 == 0) {
                        if (k >= 0) {
                            foK.numerator = (int) k;
                            foK.sign = 1;
                        } else {
                            foK.numerator = (int) k * -1;
                            foK.sign = -1;
                        }
                        foK.denominator = 1;
                    } else {
                        double num;
                        if (k >= 0) {
                            num = k;
                            int numeratorTmp;
                            // Same decimal-to-fraction conversion as in onClick, applied to the
                            // plain decimal digits.
                            String[] numStr = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");
                            numeratorTmp = Integer.parseInt(numStr[1]);
                            char[] denominatorChar = numStr[1].toCharArray();
                            int denominatorTmp = 1;
                            for (char aNumStr : denominatorChar) denominatorTmp *= 10;
                            numeratorTmp += Integer.parseInt(numStr[0]) * denominatorTmp;
                            foK.numerator = numeratorTmp;
                            foK.denominator = denominatorTmp;
                            foK.sign = 1;
                        } else {
                            num = k * -1;
                            int numeratorTmp;
                            String[] numStr = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");
                            numeratorTmp = Integer.parseInt(numStr[1]);
                            char[] denominatorChar = numStr[1].toCharArray();
                            int denominatorTmp = 1;
                            for (char aNumStr : denominatorChar) denominatorTmp *= 10;
                            numeratorTmp += Integer.parseInt(numStr[0]) * denominatorTmp;
                            foK.numerator = numeratorTmp;
                            foK.denominator = denominatorTmp;
                            foK.sign = -1;
                        }
                    }
                }
            }
            catch (NumberFormatException ignored) {
            }
        }
        else {
            // For a widget the scalar is stored exactly as getFract reads it, including a sign of
            // 0 or -10.
            foK = getFract((FractionViewEdit)llch.getChildAt(0));
        }
        FractionObject[][] foNum1 = new FractionObject[n][m];
        // fill with the values currently in the grid
        if (getFractData1(foNum1) == 0) return null;
        JSONArray[][] masA = new JSONArray[n][m];
        JSONArray masFoK = null;
        try {
            // Building a JSONArray from a primitive int array uses the API 19 constructor, which
            // is why the method is marked KITKAT.
            masFoK = new JSONArray(new int[]{(int) foK.numerator, (int) foK.denominator, (int)foK.sign});
            for(int i = 0; i<n; i++){
                for(int i1 = 0; i1<m; i1++){
                    masA[i][i1] = new JSONArray(new int[]{(int)foNum1[i][i1].numerator, (int)foNum1[i][i1].denominator, (int)foNum1[i][i1].sign});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject object = new JSONObject();
        int iteration = 0;
        try {
            // Cell keys start at "A1" and count row by row, so cell (i, i1) is "A" + (i*m + i1 +
            // 1).
            object.put("k",masFoK);
            for(int i = 0; i<n; i++)
                for(int i1 = 0; i1<m; i1++){
                    iteration++;
                    object.put("A"+iteration, masA[i][i1]);
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Loads a copied matrix into the grid; 1 reads "cacheA" and any other value reads "cacheB". It
     * sets n and m to the copied size and fills foNumCopy1, then either calls setFraction1 at once
     * when the size is unchanged, or moves the spinners and lets their listeners call setFraction1
     * after their rebuild, with isCopyA counting the calls to expect.
     */
    public void BtnPasteA(int isMatrixCopy){
        String str;
        SharedPreferences cache = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
        if(isMatrixCopy == 1) str = cache.getString(APP_CACHE_A, "");
        else str = cache.getString(APP_CACHE_B, "");
        // The stored text is the copy button's format: "n", "m" and keys "1" to n*m.
        JSONObject obj = null;
        try {
            obj = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The old size decides below which spinners have to change.
        int n_previous = n;
        int m_previous = m;
        try {
            // getString turns the stored number into text, which is then parsed back as an int.
            n = Integer.parseInt(obj.getString("n"));
            m = Integer.parseInt(obj.getString("m"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sized to the pasted matrix, which is the size setFraction1 reads.
        foNumCopy1 = new FractionObject[n][m];
        int iteration = 0;
        try {
            for(int i = 0; i<n; i++)
                for(int i1 = 0; i1<m; i1++) {
                    iteration += 1;
                    // Each value comes back as the array's text, e.g. "[1,2,1]"; the regex strips
                    // the outer brackets and the rest splits into numerator, denominator and sign.
                    String s = obj.getString(iteration + "");
                    s = s.replaceAll("^\\[|\\]$", "");
                    String[] st = s.split(",");
                    foNumCopy1[i][i1] = new FractionObject(Double.parseDouble(st[0]),Double.parseDouble(st[1]),Double.parseDouble(st[2]));
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When both sizes change both spinners move and two listener calls are expected, so
        // isCopyA is 2 and each call ends with setFraction1.
        if(n != n_previous && m != m_previous){
            isCopyA = 2;
            spinner.setSelection(n - 1);
            spinner1.setSelection(m - 1);
        }
        else if( n == n_previous && m != m_previous){
            // Only one spinner moves, so one listener call is expected.
            isCopyA = 1;
            spinner1.setSelection(m - 1);
        }
        else if(n != n_previous && m==m_previous){
            isCopyA = 1;
            spinner.setSelection(n - 1);
        }
        else setFraction1();
    }
    /**
     * Rebuilds the grid at the current n × m with new EditTexts and fraction widgets and fills it
     * from foNumCopy1, so BtnPasteA must have filled foNumCopy1 at this size first. It uses the
     * same id scheme and decoding as the spinner listeners and hands the keyboard the new
     * references. Only the n × m part of the pools gets new objects.
     */
    @SuppressLint("ResourceType")
    public void setFraction1(){
        // Clears the old grid as the listeners do, so the new inputs can be attached to a fresh
        // GridLayout.
        llMain1.removeAllViews();
        gridLayout.removeAllViews();
        gridLayout = new GridLayout(context);
        gridLayout.setRowCount(n);
        gridLayout.setColumnCount(m);
        llMain1.addView(gridLayout);
        // Same id scheme as onCreate: 10*(row+1) + column + 1.
        int idEdit = 10;
        paramEditFraction = new GridLayout.LayoutParams[n][m];
        paramEditText = new GridLayout.LayoutParams[n][m];
        for(int i = 0; i<n; i++){
            for(int i1 = 0; i1<m; i1++){
                // New EditTexts replace the pooled ones for this size, so text typed before the
                // paste is discarded.
                editTexts[i][i1] = new EditText(context);
                editTexts[i][i1].setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
                editTexts[i][i1].setHint("00");
                editTexts[i][i1].setHintTextColor(1);
                idEdit += 1;
                editTexts[i][i1].setId(idEdit);
                editTexts[i][i1].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][i1].setGravity(Gravity.CENTER);
                if(Build.VERSION.SDK_INT >= 21) editTexts[i][i1].setElevation(10);
                editTexts[i][i1].setPadding(20, 2, 20, 2);
                // New widgets replace the old ones, so no text or minus from an earlier fill
                // remains.
                fractionViewEdit[i][i1] = new FractionViewEdit(context);
                fractionViewEdit[i][i1].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[i][i1].setPadding(0, 0, 30, 0);
                if(Build.VERSION.SDK_INT >= 21) fractionViewEdit[i][i1].setElevation(10);
                paramEditFraction[i][i1] = new GridLayout.LayoutParams();
                paramEditFraction[i][i1].setGravity(Gravity.FILL);
                paramEditFraction[i][i1].setMargins(5, 5, 5, 5);
                fractionViewEdit[i][i1].setLayoutParams(paramEditFraction[i][i1]);
                paramEditText[i][i1] = new GridLayout.LayoutParams();
                paramEditText[i][i1].setGravity(Gravity.FILL);
                paramEditText[i][i1].setMargins(5, 5, 5, 5);
                editTexts[i][i1].setLayoutParams(paramEditText[i][i1]);
                // Every cell first gets its EditText; fraction cells are swapped in by the fill
                // loop below at index i*m + i1.
                gridLayout.addView(editTexts[i][i1]);
                mCustomKeyboard.registerEditText(editTexts[i][i1].getId());
            }
            // Uses m here, which gives the same ids as onCreate: for m = 3 row 0 ends at 13, 13 -
            // 3 + 10 = 20, so row 1 starts at 21.
            idEdit = idEdit - m + 10;
        }
        // etch and fractionViewEdit1 are not reassigned here, so the keyboard keeps the references
        // the listeners gave it.
        mCustomKeyboard.n = n;
        mCustomKeyboard.m = m;
        mCustomKeyboard.numberMatrix = 1;
        mCustomKeyboard.editTexts = editTexts;
        mCustomKeyboard.gridLayout = gridLayout;
        mCustomKeyboard.fractionViewEdit = fractionViewEdit;
        // These locals shadow the fields of the same names, so the loaded values used for edit
        // detection on "=" remain those from the intent.
        double[][] num1_upload = new double[n][m];
        double[][] num1_upload_denumerator = new double[n][m];
        double[][] num1_upload_sign = new double[n][m];
        DecimalFormat df = new DecimalFormat("#.######");

        for(int i = 0; i<n; i++){
            for(int i1 = 0; i1<m; i1++){
                num1_upload[i][i1] = foNumCopy1[i][i1].numerator;
                num1_upload_denumerator[i][i1] = foNumCopy1[i][i1].denominator;
                num1_upload_sign[i][i1] = foNumCopy1[i][i1].sign;
                // Same decoding as the listeners; pasted [3,1,-1] shows "-3", [1,2,1] shows a
                // widget with 1 over 2, and [5,10,1] a widget with 5 over 10, since 5 % 10 is not
                // 0.
                if (num1_upload_sign[i][i1] == 0) editTexts[i][i1].setText(String.valueOf(df.format(num1_upload[i][i1]).replace(",", ".")));
                else if (num1_upload[i][i1] == 0)editTexts[i][i1].setText("0");
                else if(num1_upload_sign[i][i1] == 1){
                    if(num1_upload[i][i1] % num1_upload_denumerator[i][i1] == 0) editTexts[i][i1].setText(String.valueOf(df.format(num1_upload[i][i1]/ num1_upload_denumerator[i][i1]).replace(",", ".")));
                    else{
                        // Row-major index i*m + i1; the cell's EditText is replaced by its
                        // fraction widget.
                        gridLayout.removeViewAt((i + 1) * m - (m - (i1+1)) - 1);
                        gridLayout.addView(fractionViewEdit[i][i1], (i + 1) * m - (m - (i1+1)) - 1);
                        fractionViewEdit[i][i1].setId(editTexts[i][i1].getId());
                        mCustomKeyboard.registerEditText(editTexts[i][i1].getId() + 1000);
                        mCustomKeyboard.registerEditText(editTexts[i][i1].getId() + 10000);
                        mCustomKeyboard.registerEditText(editTexts[i][i1].getId() + 100000);
                        fractionViewEdit[i][i1].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][i1]).replace(",", ".")));
                        fractionViewEdit[i][i1].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][i1]).replace(",", ".")));
                    }
                }
                else{
                    // Negative whole values are shown as text, e.g. [6,2,-1] gives "-3".
                    if(num1_upload[i][i1] % num1_upload_denumerator[i][i1] == 0) editTexts[i][i1].setText(String.valueOf(df.format((num1_upload[i][i1]/ num1_upload_denumerator[i][i1]) *-1).replace(",", ".")));
                    else{
                        gridLayout.removeViewAt((i + 1) * m - (m - (i1+1)) - 1);
                        gridLayout.addView(fractionViewEdit[i][i1], (i + 1) * m - (m - (i1+1)) - 1);
                        fractionViewEdit[i][i1].setId(editTexts[i][i1].getId());
                        mCustomKeyboard.registerEditText(editTexts[i][i1].getId() + 1000);
                        mCustomKeyboard.registerEditText(editTexts[i][i1].getId() + 10000);
                        mCustomKeyboard.registerEditText(editTexts[i][i1].getId() + 100000);
                        fractionViewEdit[i][i1].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][i1]).replace(",", ".")));
                        fractionViewEdit[i][i1].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][i1]).replace(",", ".")));
                        fractionViewEdit[i][i1].signTv.setText("-");
                    }
                }
            }
        }
    }
    /**
     * Reads every grid cell into foNum1 as numerator, denominator and sign with the fraction-mode
     * rules of onClick. It shows a toast and returns 0 at the first blank or invalid cell, or
     * returns 1 when all cells parse. The array must be at least n × m; cells are visited row by
     * row, so on failure the cells before the bad one are already filled.
     */
    public int getFractData1(FractionObject[][] foNum1){
        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.BlankField), Toast.LENGTH_SHORT);
        // This local shadows the field, so the decimal values kept for the result screen are not
        // changed.
        double[][] num1 = new double[n][m];
        int countFractions;
        int countPoint;
        char fraction;
        char point;
        char[] strToArray;
        String[] fract;
        double numerator;
        double denumerater;
        for(int i = 0; i < n; i += 1) {
            for (int i1 = 0; i1 < m; i1 += 1) {
                // Each cell starts as a fresh 0/0 with a positive sign before it is parsed.
                foNum1[i][i1] = new FractionObject(0, 0, 1);
                // A focusable child is the cell's EditText; any other child is read as its
                // fraction widget.
                if(gridLayout.getChildAt((i+1)*m-(m-(i1+1))-1).isFocusable()) {
                    if (TextUtils.isEmpty(editTexts[i][i1].getText().toString())) {
                        toast1.show();
                        return 0;
                    }
                    try {
                        strToArray = editTexts[i][i1].getText().toString().toCharArray();
                        countFractions = 0;
                        countPoint = 0;
                        fraction = '/';
                        point = '.';
                        for (char aStrToArray : strToArray) {
                            if (fraction == aStrToArray) countFractions += 1;
                            if (point == aStrToArray) countPoint += 1;
                        }
                        // A point together with a slash, as in "2.5/3", makes the cell invalid.
                        if (countPoint > 0 && countFractions > 0) {
                            toast.show();
                            return 0;
                        }
                        else if (countFractions > 0) {
                            // More than one slash, or a slash with nothing after it, makes the
                            // cell invalid.
                            if (countFractions > 1) {
                                toast.show();
                                return 0;
                            }
                            fract = editTexts[i][i1].getText().toString().split("[/]");
                            if (fract.length < 2) {
                                toast.show();
                                return 0;
                            }
                            numerator = Double.parseDouble(fract[0]);
                            denumerater = Double.parseDouble(fract[1]);
                            // The quotient only decides the sign; numerator and denominator are
                            // stored as typed, made non-negative when the quotient is negative.
                            num1[i][i1] = numerator / denumerater;
                            if (num1[i][i1] >= 0) {
                                foNum1[i][i1].numerator = (int) numerator;
                                foNum1[i][i1].sign = 1;
                            } else {
                                foNum1[i][i1].numerator = (int) numerator * -1;
                                foNum1[i][i1].sign = -1;
                            }
                            foNum1[i][i1].denominator =(int) denumerater;
                        } else {
                            num1[i][i1] = Double.parseDouble(editTexts[i][i1].getText().toString());
                            // Whole numbers become n/1; decimals are split at the point as
                            // described below.
                            if(num1[i][i1] % 1 == 0){
                                if (num1[i][i1] >= 0) {
                                    foNum1[i][i1].numerator = (int) num1[i][i1];
                                    foNum1[i][i1].sign = 1;
                                } else {
                                    foNum1[i][i1].numerator = (int) num1[i][i1] * -1;
                                    foNum1[i][i1].sign = -1;
                                }
                                foNum1[i][i1].denominator = 1;
                            }
                            else{
                                double num;
                                if (num1[i][i1] >= 0) {
                                    num = num1[i][i1];
                                    int numeratorTmp;
                                    // 1.25 gives "1" and "25", so 25 + 1*100 = 125 over 100.
                                    String[] numStr = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");
                                    numeratorTmp = Integer.parseInt(numStr[1]);
                                    char[] denominatorChar = numStr[1].toCharArray();
                                    int denominatorTmp = 1;
                                    for (char aNumStr : denominatorChar) denominatorTmp *= 10;
                                    numeratorTmp += Integer.parseInt(numStr[0]) * denominatorTmp;
                                    foNum1[i][i1].numerator = numeratorTmp;
                                    foNum1[i][i1].denominator = denominatorTmp;
                                    foNum1[i][i1].sign = 1;
                                } else {
                                    num = num1[i][i1] * -1;
                                    int numeratorTmp;
                                    String[] numStr = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");
                                    numeratorTmp = Integer.parseInt(numStr[1]);
                                    char[] denominatorChar = numStr[1].toCharArray();
                                    int denominatorTmp = 1;
                                    for (char aNumStr : denominatorChar) denominatorTmp *= 10;
                                    numeratorTmp += Integer.parseInt(numStr[0]) * denominatorTmp;
                                    foNum1[i][i1].numerator = numeratorTmp;
                                    foNum1[i][i1].denominator = denominatorTmp;
                                    foNum1[i][i1].sign = -1;
                                }
                            }
                        }
                    }
                    catch (NumberFormatException e) {
                        toast.show();
                        return 0;
                    }
                }
                else {
                    // Widget cells are read with getFract; sign 0 means a blank part and -10 text
                    // that does not parse.
                    foNum1[i][i1] = getFract((FractionViewEdit)gridLayout.getChildAt((i+1)*m-(m-(i1+1))-1));
                    if (foNum1[i][i1].sign == 0) {
                        toast1.show();
                        return 0;
                    }
                    else if (foNum1[i][i1].sign == -10) {
                        toast.show();
                        return 0;
                    }
                }
            }
        }
        // Every cell was read, so foNum1 now holds n × m parsed values.
        return 1;
    }
    /**
     * Turns a fraction widget's three text parts into a FractionObject. Sign 0 marks a blank
     * numerator or denominator and sign -10 marks text that does not parse; callers turn these
     * into the blank-field and invalid-entry toasts. The sign part may be "-" or a whole number
     * read as the whole part of a mixed number: "2" with 1/3 gives 7/3, "-2" with 1/3 gives 7/3
     * with sign -1.
     */
    public FractionObject getFract(FractionViewEdit fractionViewEdit){
        FractionObject fractionObject = new FractionObject(0 ,0, 1);
        // A blank numerator or denominator returns 0/0 with sign 0, the blank marker.
        if(TextUtils.isEmpty(fractionViewEdit.nominatorTv.getText().toString())) fractionObject = new FractionObject(0 ,0, 0);
        else if(TextUtils.isEmpty(fractionViewEdit.denominatorTv.getText().toString())) fractionObject = new FractionObject(0 ,0, 0);
        else{
            int number = 0;
            // An empty sign part leaves the fraction positive with no whole part.
            if(!TextUtils.isEmpty(fractionViewEdit.signTv.getText().toString())){
                char[] strToArray = fractionViewEdit.signTv.getText().toString().toCharArray();
                // Only a lone minus sets the sign directly; any other text must parse as an int,
                // or the object returned carries the invalid marker -10.
                if(strToArray.length == 1 && strToArray[0] == '-') fractionObject.sign = -1;
                else{
                    try{
                        number = Integer.parseInt(fractionViewEdit.signTv.getText().toString());
                    }
                    catch (NumberFormatException e) {
                        fractionObject = new FractionObject(0 ,0, -10);
                        return fractionObject;
                    }
                }
            }
            // An ∞ denominator replaces the whole object with 0/1 and a positive sign, dropping
            // any minus or whole part read above.
            if(fractionViewEdit.denominatorTv.getText().toString().equals("∞")) fractionObject = new FractionObject(0 ,1, 1);
            else {
                int numerator;
                int denumerater;
                try{
                    // Numerator and denominator must be plain ints; "1.5" or an empty result of
                    // parsing returns the invalid marker -10.
                    numerator = Integer.parseInt(fractionViewEdit.nominatorTv.getText().toString());
                    denumerater = Integer.parseInt(fractionViewEdit.denominatorTv.getText().toString());
                }
                catch (NumberFormatException e) {
                    fractionObject = new FractionObject(0 ,0, -10);
                    return fractionObject;
                }
                // number is 0 when the sign part was empty or just "-", leaving the numerator as
                // typed.
                if(number > 0) numerator += number * denumerater;
                // A negative whole part adds its absolute value and sets the sign: "-1" with 2/5
                // gives 7/5 with sign -1.
                if(number < 0){
                    numerator += number * -1 * denumerater;
                    fractionObject.sign = -1;
                }
                fractionObject.numerator = numerator;
                fractionObject.denominator = denumerater;
            }
        }
        return fractionObject;
    }
    /**
     * Converts a loaded triple to the value the decimal comparison uses: (3.5, 1, 0) gives 3.5,
     * (7, 0, 1) gives 0, (5, 2, 1) gives 2.5 and (5, 2, -1) gives -2.5.
     */
    private double uploadValue(double numerator, double denominator, double sign) {
        if (sign == 0) return numerator;
        if (denominator == 0) return 0;
        if (sign == 1) return numerator / denominator;
        return (numerator / denominator) * -1;
    }
    /**
     * Adds the menu_main items, including the upload item handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    /**
     * The upload item opens the list of saved entries; the home arrow closes an open drawer first
     * and otherwise leaves the screen.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens RecyclerViewActivityMultiplicationCh on top of this screen.
        if (id == R.id.upload) {
            Intent intent = new Intent(this, RecyclerViewActivityMultiplicationCh.class);
            startActivity(intent);
        }
        else if (id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
            else finish();
        }
        // The superclass result is returned even for the items handled here.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Starts the screen for the chosen drawer item on top of this one, then closes the drawer and
     * returns true so the item shows as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.btnadd) {
            Intent intent = new Intent(this, addition.class);
            startActivity(intent);
        } else if (id == R.id.btnvid) {
            Intent intent = new Intent(this, substraction.class);
            startActivity(intent);
        } else if (id == R.id.btnmnojch) {
            Intent intent = new Intent(this, multiplicationch.class);
            startActivity(intent);
        } else if (id == R.id.btnmnoj) {
            Intent intent = new Intent(this, multiplication.class);
            startActivity(intent);
        } else if (id == R.id.btntrans) {
            Intent intent = new Intent(this, transponation.class);
            startActivity(intent);
        } else if (id == R.id.btndeter) {
            Intent intent = new Intent(this, determinant.class);
            startActivity(intent);
        }
        else if (id == R.id.btnobern) {
            Intent intent = new Intent(this, inverse.class);
            startActivity(intent);
        }
        else if (id == R.id.btnstep) {
            Intent intent = new Intent(this, degree.class);
            startActivity(intent);
        }
        else if (id == R.id.btnrang) {
            Intent intent = new Intent(this, rank.class);
            startActivity(intent);
        }
        else if (id == R.id.btnme) {
            Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent);
        }
        else if (id == R.id.btng) {
            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);
        }
        else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.rateApp) {
            // Opens the app's store listing through an ACTION_VIEW intent.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        }
        else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }
        // The drawer is closed after every selection, including items that start nothing.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
