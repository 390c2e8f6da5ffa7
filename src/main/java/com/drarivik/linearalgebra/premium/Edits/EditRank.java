/*
 * Loads a stored rank problem into an editable grid of 2 to 6 rows and columns, lets the user
 * change its size, method and values, and then starts a result screen that computes the rank. The
 * two size spinners rebuild the grid and refill the overlapping cells from the launching intent.
 * Each cell is either a plain EditText or a fraction view, and every reader finds a cell at grid
 * child index i*m+j. Solving parses all cells and compares them with the loaded matrix; if
 * anything differs, it asks whether to replace the stored row in the "saved" table. Copy and paste
 * move a matrix as JSON through SharedPreferences, and a countdown field lets spinner callbacks
 * finish a paste after a resize.
 */
package com.drarivik.linearalgebra.premium.Edits;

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
import com.drarivik.linearalgebra.premium.CustomKeyboards.CustomKeyboard;
import com.drarivik.linearalgebra.premium.DBHelpers.RankDBHelper;
import com.drarivik.linearalgebra.premium.DecimalResults.RankMinorResult;
import com.drarivik.linearalgebra.premium.DecimalResults.rankResult;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionOperations;
import com.drarivik.linearalgebra.premium.Fraction.FractionViewEdit;
import com.drarivik.linearalgebra.premium.FractionResults.FractionRank;
import com.drarivik.linearalgebra.premium.FractionResults.FractionRankMinor;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivityRank;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionRank;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the solve, copy and paste buttons and as the navigation drawer
 * listener; onClick and onNavigationItemSelected are dispatched by view or item id.
 */
public class EditRank extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener{

    /**
     * Current row and column counts. The spinner listeners and BtnPasteA overwrite them, and every
     * loop over the grid and every child index uses them. They start at 6 so the arrays below are
     * sized for the largest spinner choice.
     */
    int n = 6,m = 6;
    LinearLayout llMain1;
    /**
     * Matrix decoded by BtnPasteA and drawn by setFraction1; it must be filled before setFraction1
     * runs and must cover at least n by m cells.
     */
    FractionObject[][] foNumCopy1;
    /**
     * Becomes true once a solve finds the grid differs from the loaded matrix. Nothing in this
     * class sets it back to false, so after the first detected change the save prompt appears on
     * every later solve in this activity.
     */
    Boolean is_edit = false;
    /**
     * Size of the matrix passed in the intent. The three arrays below hold its numerator,
     * denominator and sign per cell: sign 0 means the numerator slot holds a plain decimal, 1 a
     * positive fraction, and any other value a negative fraction.
     */
    int n_upload,m_upload;
    double[][] num1_upload;
    double[][] num1_upload_denumerator;
    double[][] num1_upload_sign;
    /**
     * Method passed in the intent, numbered like the method field; a mismatch with the current
     * method counts as an edit.
     */
    int method_upload;
    /**
     * Read from the intent; it is the window title and also the name used to find and rewrite the
     * stored row.
     */
    String title;
    Context context = this;
    /**
     * A field rather than a local so the decimal-path dialog callbacks can assign it.
     */
    Intent intent = null;
    String nameMethod = "com.drarivik.linearalgebra.premium.DecimalResults.rankResult";
    //Methods
    int method = 1;
    Spinner spinner, spinner1;
    CustomKeyboard mCustomKeyboard;
    FractionOperations fractionOperations;
    GridLayout gridLayout;
    Button btnrozv;
    Button btnCopyA, btnPasteA;
    SharedPreferences settings;
    /**
     * Preference file and key names. The "cache" file holds copied matrices as JSON strings under
     * "cacheA" and "cacheB", and "settings" holds the result display mode under "result".
     */
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    public static final String APP_CACHE = "cache";
    public static final String APP_CACHE_A = "cacheA";
    public static final String APP_CACHE_B = "cacheB";
    /**
     * howShowResult picks the result style: 1 for decimal results, 2 for fraction results, 3 for
     * WithoutSolutionRank. isCopyA counts spinner callbacks still due before a pasted matrix is
     * drawn.
     */
    int howShowResult = 1, isCopyA = 0;
    /**
     * Decimal value of each cell, filled by the solve paths and sent to the decimal result
     * screens.
     */
    double[][] num1 = new double[n][m];
    DecimalFormat df;
    Toast toast, toast1;
    /**
     * Labels for both size spinners. Position p stands for size p+2, so "4" sits at position 2.
     */
    String[] data = {"2", "3", "4", "5", "6"};
    /**
     * Plain cell views, fixed at 6 by 6 so every spinner size fits. The spinner listeners reuse
     * these same views across rebuilds, while setFraction1 replaces them with new ones.
     */
    EditText[][] editTexts = new EditText[n][m];
    LinearLayout[] linearLayout = new LinearLayout[6];
    GridLayout.LayoutParams[][] paramEditText, paramEditFraction;
    /**
     * Each plain cell accepts at most 8 characters through a LengthFilter.
     */
    int maxLength = 8; //dlina
    /**
     * Alternative cell views, swapped into the grid in place of an EditText when a loaded value is
     * a fraction that does not divide evenly.
     */
    FractionViewEdit[][] fractionViewEdit = new FractionViewEdit[n][m];
    int visitedCount = 0;

    /**
     * Wires the buttons, spinners and keyboard, builds all 36 cell views once, and reads the
     * intent's size, method and title. The grid itself is laid out only by the spinner listeners,
     * which also fill it from the intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rank);
        setTitle(title);
        //putting custom menu
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the ninth drawer item (index 8) as checked.
        navigationView.getMenu().getItem(8).setChecked(true);

        //set all button according to their id
        btnrozv = (Button) findViewById(R.id.btnrozv);
        // The copy and paste buttons act on the single matrix shown here; onClick tells all three
        // buttons apart by id.
        btnCopyA = (Button) findViewById(R.id.btnCopyA);
        btnPasteA = (Button) findViewById(R.id.btnPasteA);

        //setting OnClickListener for all these button
        btnrozv.setOnClickListener(this);
        btnCopyA.setOnClickListener(this);
        btnPasteA.setOnClickListener(this);
        llMain1 = (LinearLayout) findViewById(R.id.llMain1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The order of these two labels defines the method numbers: position 0 becomes method 1
        // and position 1 becomes method 2.
        String[] data1 = {getString(R.string.elementaryTransformations), getString(R.string.borderingMinors)};
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data1);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner2 = (Spinner) findViewById(R.id.spinner2);
        spinner2.setAdapter(adapter1);


        // One adapter is shared by both size spinners, so rows and columns offer the same choices,
        // 2 through 6.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // set to the spinner for a selection of matrix dimensions (string)
        spinner =  (Spinner)findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        spinner1 =  (Spinner)findViewById(R.id.spinner1);
        spinner1.setAdapter(adapter);
        //calling a numeric keyboard
        mCustomKeyboard= new CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd );
        // Pre-built messages for invalid input and for a blank field.
        toast = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        toast1 = Toast.makeText(getApplicationContext(), getString(R.string.BlankField), Toast.LENGTH_SHORT);
        //first creating gridLayout
        gridLayout = new GridLayout(context);
        for (int i = 0; i < 6; i++) {
            linearLayout[i] = new LinearLayout(context);
            linearLayout[i].setOrientation(LinearLayout.HORIZONTAL);
        }
        // Cell ids start at 11. After each row, id becomes id - n + 10, and n is still 6 here. So
        // row i gets ids 10*(i+1)+1 to 10*(i+1)+6: row 0 is 11 to 16 and row 1 is 21 to 26.
        // setFraction1 produces the same ids.
        int id = 10;

        paramEditFraction = new GridLayout.LayoutParams[n][m];
        //init all edit text field
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                //create a edittext view
                editTexts[i][j] = new EditText(context);
                editTexts[i][j].setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(maxLength)
                });
                //setting a hint 00 for each field
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                editTexts[i][j].setId(++id);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                // setElevation exists only from API 21, so older devices get flat cells.
                if(Build.VERSION.SDK_INT>=21 ) {
                    editTexts[i][j].setElevation(10);
                }
                editTexts[i][j].setPadding(20,2,20,2);
                fractionViewEdit[i][j] = new FractionViewEdit(this);
                fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[i][j].setPadding(0,0,30,0);
                if(Build.VERSION.SDK_INT>=21 ) {
                    fractionViewEdit[i][j].setElevation(10);
                }
                //new layout params for margin betwine a custom edittexts
                paramEditFraction[i][j] = new GridLayout.LayoutParams();
                paramEditFraction[i][j].setGravity(Gravity.FILL);
                paramEditFraction[i][j].setMargins(5,5,5,5);
                fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);

            }
            id = (id - n)+10;
        }
        Intent intent = getIntent();
        // Shows at most six decimal places and drops trailing zeros, so 2.5 becomes "2.5" and 1/3
        // becomes "0.333333". Locales with a comma decimal separator are handled by the
        // replace(",", ".") at each use.
        df = new DecimalFormat("#.######");
        // A missing extra defaults to 1.
        n_upload = intent.getIntExtra("n", 1);
        m_upload = intent.getIntExtra("m", 1);
        method_upload = intent.getIntExtra("method", 1);
        // Baseline arrays are sized by the uploaded size. The refill loops cap their bounds at the
        // smaller of this size and the current one, so indexes stay in range.
        num1_upload = new double[n_upload][m_upload];
        num1_upload_denumerator = new double[n_upload][m_upload];
        num1_upload_sign = new double[n_upload][m_upload];
        title = intent.getStringExtra("title");
        // A spinner position is the size minus 2, so an uploaded 4 selects position 2. The method
        // spinner's position is the method minus 1.
        spinner.setSelection(n_upload-2);
        spinner1.setSelection(m_upload-2);
        spinner2.setSelection(method_upload-1);
        setTitle(title);
        //Setup a choosing a dimension of rows matrix

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Restores the solve button's label and size on every rebuild.
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                int n_temp, m_temp;
                // Detaches the reused EditTexts from the old grid; a view that still has a parent
                // cannot be added to another one.
                llMain1.removeAllViews();
                gridLayout.removeAllViews();
                // Position 0 means 2 rows.
                n = position+2;
                mCustomKeyboard.n = n;
                // A new GridLayout each time. Its row and column counts are set before children
                // are added so they flow in row-major order.
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);
                llMain1.addView(gridLayout);

                // Each cell needs new params because the grid it joins is new.
                paramEditText = new GridLayout.LayoutParams[n][m];
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5,5,5,5);
                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        gridLayout.addView(editTexts[i][j]);
                        //register edittext to call numeric keyboard
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                    }
                }
                // After every rebuild the keyboard receives the current size, the cell arrays and
                // the new grid object, since the old grid reference is now detached.
                mCustomKeyboard.n =n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.numberMatrix =1;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.gridLayout = gridLayout;
                mCustomKeyboard.fractionViewEdit = fractionViewEdit;
                mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;
                Intent intent = getIntent();
                // Only the overlap of the current and uploaded sizes is refilled. For example,
                // with an uploaded 4x5 matrix and the rows set to 3, a 3x5 block is filled when m
                // is at least 5. Cells outside the overlap keep whatever text their reused
                // EditText already held.
                if(n>=n_upload){
                    n_temp = n_upload;
                }
                else{
                    n_temp = n;
                }
                if(m>=m_upload){
                    m_temp = m_upload;
                }
                else{
                    m_temp = m;
                }
                for (int i = 0; i < n_temp; i++) {
                    for (int j = 0; j < m_temp; j++) {
                        // Extras are keyed by a prefix followed by the row and column digits, so
                        // cell (1,2) reads "num112". Any missing key reads as 1.
                        num1_upload[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                        num1_upload_denumerator[i][j] = intent.getDoubleExtra("num1_denumerater" + i + j, 1);
                        num1_upload_sign[i][j] = intent.getDoubleExtra("num1_sign" + i + j, 1);
                        // Decoding rules: sign 0 shows the numerator as a decimal, and a zero
                        // numerator shows "0". For sign 1, an exact division shows the quotient (6
                        // over 3 gives "2") and anything else uses a fraction view. Any other sign
                        // is negative: 6 over 3 gives "-2", and 1 over 3 gives a fraction view
                        // marked "-".
                        if(num1_upload_sign[i][j]==0){
                            editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                        }
                        else if(num1_upload[i][j]==0){
                            editTexts[i][j].setText("0");
                        }
                        else if(num1_upload_sign[i][j]==1) {
                            if ((num1_upload[i][j] %num1_upload_denumerator[i][j]) ==0) {
                                editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]/num1_upload_denumerator[i][j]).replace(",", ".")));
                            }
                            else{
                                // The child index ((i+1)*m - (m-(j+1))) - 1 reduces to i*m+j; for
                                // example, i=1, j=2, m=4 gives 8-1-1 = 6. Removing the EditText
                                // and adding the fraction view at the same index keeps the
                                // row-major order that all readers depend on.
                                gridLayout.removeViewAt(((i + 1) * m - (m - (j + 1))) - 1);
                                gridLayout.addView(fractionViewEdit[i][j],(((i + 1) * m - (m - (j + 1))) - 1));
                                // The fraction view takes over the EditText's id and is bound to
                                // the same keyboard before its text is set.
                                fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                                fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                                fractionViewEdit[i][j].registerFractionEdit();
                                // The sign field is cleared because fraction views are reused
                                // across rebuilds and may still show "-" from an earlier negative
                                // value.
                                fractionViewEdit[i][j].signTv.setText("");
                                fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                                fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                            }


                        }
                        else if (num1_upload[i][j] %num1_upload_denumerator[i][j] ==0) {
                            editTexts[i][j].setText(String.valueOf(df.format((num1_upload[i][j]/num1_upload_denumerator[i][j])*-1).replace(",", ".")));
                        }
                        else{
                            gridLayout.removeViewAt(((i + 1) * m - (m - (j + 1))) - 1);
                            gridLayout.addView(fractionViewEdit[i][j],(((i + 1) * m - (m - (j + 1))) - 1));
                            fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                            fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                            fractionViewEdit[i][j].registerFractionEdit();
                            fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                            fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                            fractionViewEdit[i][j].signTv.setText("-");
                        }

                    }
                }
                // A positive count means BtnPasteA changed a size and is waiting for this
                // callback. The pasted matrix is drawn over the refill and the count goes down by
                // one. When both sizes changed, each of the two callbacks draws once.
                if(isCopyA>0){
                    setFraction1();
                    isCopyA--;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // по умолчанию ничего не выбрано

            }

        });
        // Mirrors the rows listener for the column count, with the same rebuild, refill and
        // pending-paste steps. Any change to one listener's decoding has to be repeated in the
        // other and in setFraction1.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                int n_temp, m_temp;
                llMain1.removeAllViews();
                gridLayout.removeAllViews();
                // Position 0 means 2 columns.
                m = position+2;
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);
                llMain1.addView(gridLayout);
                // creat gridlayout on the screen

                paramEditText = new GridLayout.LayoutParams[n][m];
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5,5,5,5);
                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        gridLayout.addView(editTexts[i][j]);
                        //register edittext to call numeric keyboard

                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                    }
                }
                // The keyboard's size and references are refreshed to match the grid just built.
                mCustomKeyboard.n =n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.numberMatrix =1;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.gridLayout = gridLayout;
                mCustomKeyboard.fractionViewEdit = fractionViewEdit;
                mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;
                Intent intent = getIntent();
                // The refill is again capped at the smaller of the current and uploaded sizes.
                if(n>=n_upload){
                    n_temp = n_upload;
                }
                else{
                    n_temp = n;
                }
                if(m>=m_upload){
                    m_temp = m_upload;
                }
                else{
                    m_temp = m;
                }
                for (int i = 0; i < n_temp; i++) {
                    for (int j = 0; j < m_temp; j++) {
                        num1_upload[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                        num1_upload_denumerator[i][j] = intent.getDoubleExtra("num1_denumerater" + i + j, 1);
                        num1_upload_sign[i][j] = intent.getDoubleExtra("num1_sign" + i + j, 1);
                        // Uses the same decoding rules as the rows listener.
                        if(num1_upload_sign[i][j]==0){
                            editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                        }
                        else if(num1_upload[i][j]==0){
                            editTexts[i][j].setText("0");
                        }
                        else if(num1_upload_sign[i][j]==1) {
                            if ((num1_upload[i][j] %num1_upload_denumerator[i][j]) ==0) {
                                editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]/num1_upload_denumerator[i][j]).replace(",", ".")));
                            }
                            else{
                                // Swaps the EditText at child i*m+j for the cell's fraction view.
                                gridLayout.removeViewAt(((i + 1) * m - (m - (j + 1))) - 1);
                                gridLayout.addView(fractionViewEdit[i][j],(((i + 1) * m - (m - (j + 1))) - 1));
                                fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                                fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                                fractionViewEdit[i][j].registerFractionEdit();
                                fractionViewEdit[i][j].signTv.setText("");
                                fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                                fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                            }


                        }
                        else if (num1_upload[i][j] %num1_upload_denumerator[i][j] ==0) {
                            editTexts[i][j].setText(String.valueOf(df.format((num1_upload[i][j]/num1_upload_denumerator[i][j])*-1).replace(",", ".")));
                        }
                        else{
                            gridLayout.removeViewAt(((i + 1) * m - (m - (j + 1))) - 1);
                            gridLayout.addView(fractionViewEdit[i][j],(((i + 1) * m - (m - (j + 1))) - 1));
                            fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                            fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                            fractionViewEdit[i][j].registerFractionEdit();
                            fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                            fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                            fractionViewEdit[i][j].signTv.setText("-");
                        }

                    }
                }
                // Same pending-paste step as in the rows listener.
                if(isCopyA>0){
                    setFraction1();
                    isCopyA--;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // по умолчанию ничего не выбрано
            }

        });
        // Only records the chosen method; the grid is left as it is.
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 means method 1, position 1 means method 2.
                method = position+1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // по умолчанию ничего не выбрано
            }

        });
        // The display mode is read once at creation, so a settings change takes effect the next
        // time this activity is created.
        settings = getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        fractionOperations = new FractionOperations();
    }

    /**
     * Each back press does only one thing, in this order: close the drawer, hide the custom
     * keyboard, or finish the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            //when pressed a back button we close the menu
            drawer.closeDrawer(GravityCompat.START);
        } else if (mCustomKeyboard.isCustomKeyboardVisible()) {
            //when pressed a back button we hide a custom kayboard
            mCustomKeyboard.hideCustomKeyboard();

        } else {
            //when pressed a back button we kill current activity
            finish();
        }
    }

    /**
     * The API 19 requirement covers the JSONArray constructor that takes a primitive array, used
     * here when copying.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(final View v) {
        // These locals hide the toast fields of the same names for the rest of this method.
        final Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        final Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.BlankField), Toast.LENGTH_SHORT);
        switch (v.getId()) {

            // Copying first validates the grid with getFractData1. Any blank or invalid cell shows
            // a message and stops the copy, leaving the stored buffer unchanged.
            case R.id.btnCopyA: {
                FractionObject[][] foNum1 = new FractionObject[n][m];
                if (getFractData1(foNum1)==0){
                    break;
                }
                // Each cell becomes [numerator, denominator, sign], with every part truncated to
                // int.
                JSONArray masA[][] = new JSONArray[n][m];
                try {
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // creat JSON objects of Arrays
                JSONObject objectA = new JSONObject();
                // put dimensions and elements
                try {
                    // Layout of the stored object: "n" and "m", then keys "1" to "n*m" in
                    // row-major order. In a 2x3 grid, cell (1,0) is key "4". BtnPasteA reads back
                    // these same keys.
                    objectA.put("n", n);
                    objectA.put("m", m);
                    int iteration = 0;
                    for(int i = 0; i < n; i++) {
                        for(int j = 0; j < m; j++) {
                            ++iteration;
                            objectA.put(iteration +"", masA[i][j]);
                        }
                    }}
                catch (JSONException e) {
                    e.printStackTrace();
                }
                String strA = objectA.toString();
                //put String JSON in SharedPreferences
                SharedPreferences cacheA = getSharedPreferences(APP_CACHE, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = cacheA.edit();
                editor2.putString(APP_CACHE_A, strA);
                editor2.apply();
                Toast.makeText(getApplicationContext(), getString(R.string.copiedMatrixA), Toast.LENGTH_SHORT).show();

                break;
            }
            // If neither buffer holds a matrix, a toast is shown. If both do, a dialog asks which
            // to paste. If only one does, it is pasted directly.
            case R.id.btnPasteA: {
                SharedPreferences cache = getSharedPreferences(APP_CACHE, Context.MODE_PRIVATE);
                if(cache.getString(APP_CACHE_A, "").equals("") && cache.getString(APP_CACHE_B, "").equals("")){
                    Toast.makeText(getApplicationContext(),getString(R.string.emptyBuffer), Toast.LENGTH_SHORT).show();
                }
                else if(!cache.getString(APP_CACHE_A, "").equals("") && !cache.getString(APP_CACHE_B, "").equals("")){
                    LayoutInflater li = LayoutInflater.from(this);
                    View promptsView = li.inflate(R.layout.paste_dialog, null);
                    //creat a dialog builder
                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                    mDialogBuilder.setView(promptsView);
                    // The positive button, labelled for matrix B, pastes buffer 2, and the
                    // negative button pastes buffer A. The dialog cannot be cancelled, so one of
                    // them must be chosen.
                    mDialogBuilder.setCancelable(false).setPositiveButton(R.string.pasteMatrixB, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            BtnPasteA(2);

                        }
                    }).setNegativeButton(getString(R.string.pasteMatrixA), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            BtnPasteA(1);
                        }
                    });
                    AlertDialog Dialog = mDialogBuilder.create();
                    Dialog.show();

                }
                else if(!cache.getString(APP_CACHE_A, "").equals("") ){
                    BtnPasteA(1);
                }
                else{
                    BtnPasteA(2);
                }
                break;
            }
            // Solving has two paths chosen by howShowResult. Each validates every cell, and the
            // first blank or invalid one shows a toast and ends the method.
            case R.id.btnrozv: {
                if (howShowResult == 1) {
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            // A focusable child at index i*m+j is a plain EditText. Any other
                            // child is cast to FractionViewEdit and read through getFract.
                            if(gridLayout.getChildAt(((i + 1) * m - (m - (j + 1))) - 1).isFocusable()) {
                                if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                    toast1.show();
                                    return;
                                }
                                try {
                                    char[] strToArray;
                                    strToArray = editTexts[i][j].getText().toString().toCharArray();
                                    int countFractions = 0;
                                    char fraction = '/';
                                    // The scan counts slashes and also parses the single character
                                    // after each one. If that character is not a digit, as in
                                    // "3/-2" or "3/a", an exception is thrown and caught as
                                    // invalid input. A trailing slash is caught later, because
                                    // split then yields fewer than two parts.
                                    for(int q = 0; q<strToArray.length;q++) {
                                        if(fraction==strToArray[q]){
                                            if(q<strToArray.length-1)
                                                Double.parseDouble(String.valueOf(strToArray[q + 1]));
                                            countFractions++;
                                        }
                                    }
                                    if(countFractions>0){
                                        // Text such as "1/2/3", with more than one slash, is
                                        // rejected.
                                        if(countFractions>1){
                                            toast.show();
                                            return;
                                        }
                                        String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                        if(fract.length < 2){
                                            toast.show();
                                            return;
                                        }
                                        double numerator = Double.parseDouble(fract[0]);
                                        double denominator = Double.parseDouble(fract[1]);
                                        // A zero denominator stores 0 rather than dividing.
                                        if(denominator==0){
                                            num1[i][j] = 0;
                                        }
                                        else {
                                            num1[i][j] = numerator / denominator;
                                        }
                                    }
                                    else{
                                        // Plain text is read by Double.parseDouble, so "2.5" and
                                        // "-3" are accepted, as are forms that method allows, such
                                        // as "1e3".
                                        num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                    }
                                } catch (NumberFormatException nfe) {
                                    toast.show();
                                    return;

                                }
                            }
                            else {
                                // getFract returns sign 0 when a part of the fraction is blank and
                                // sign -10 when its text cannot be parsed.
                                FractionObject foNum = getFract(((FractionViewEdit) gridLayout.getChildAt(((i + 1) * m - (m - (j + 1))) - 1)));
                                if(foNum.sign==0){
                                    toast1.show();
                                    return;
                                }
                                if(foNum.sign==-10){
                                    toast.show();
                                    return;
                                }
                                // The value is numerator over denominator, 0 for a zero
                                // denominator, and negated for sign -1. For example, 7, 3 and -1
                                // give -2.333...
                                if(foNum.denominator==0){
                                    num1[i][j] = 0;
                                }
                                else {
                                    num1[i][j] = foNum.numerator / foNum.denominator;
                                }
                                if (foNum.sign == -1) {
                                    num1[i][j] = num1[i][j] * -1;
                                }
                            }
                        }
                    }
                    // The comparison runs only when the title differs from the RankMatrix string.
                    // If size and method both match the intent, each cell is compared with the
                    // decoded baseline; any other mismatch counts as an edit on its own.
                    if(!title.equals(getString(R.string.RankMatrix))){
                        if(n==n_upload &&m==m_upload && method_upload==method){
                            for (int i = 0; i < n; i++) {
                                for (int j = 0; j < m; j++) {
                                    // The expected value is the raw numerator for sign 0,
                                    // otherwise the quotient (0 for a zero denominator), negated
                                    // unless the sign is 1. For example, 1, 4 and -1 give -0.25.
                                    // The comparison uses exact double equality.
                                    double expected = num1_upload_sign[i][j]==0 ? num1_upload[i][j] : (num1_upload_denumerator[i][j]==0 ? 0 : num1_upload[i][j]/num1_upload_denumerator[i][j]);
                                    if(num1_upload_sign[i][j]!=0 && num1_upload_sign[i][j]!=1){
                                        expected = expected*-1;
                                    }
                                    if(num1[i][j]!=expected){
                                        is_edit = true;
                                    }
                                }
                            }
                        }
                        else{
                            is_edit = true;
                        }
                    }
                    // If the grid was edited, a dialog offers to save: Yes saves and then opens
                    // the result, No only opens the result.
                    if(is_edit) {
                        //dialog asking whether to save the changes
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);
                        //creat a dialog builder
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                        mDialogBuilder.setView(promptsView);
                        mDialogBuilder.setCancelable(false).setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                //Making Database connection
                                RankDBHelper dbHelper = new RankDBHelper(context);
                                // The save finds the first row whose name equals the title and
                                // keeps its _id. It deletes that row and inserts a fresh one. If
                                // no row matches, id 0 is passed to the delete.
                                SQLiteDatabase database = dbHelper.getWritableDatabase();
                                int id_overwrite = 0; //id for deletion old note
                                // The stamp holds the short day name, day, short month, year and
                                // 24-hour time in the device's default locale.
                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                String date = df.format(Calendar.getInstance().getTime());
                                ContentValues contentValues = new ContentValues();
                                //creat request to database where name = name of opened operation
                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{title}, null, null, null);
                                if (cursor.moveToFirst()) {
                                    int Index = cursor.getColumnIndex("_id");
                                    id_overwrite = cursor.getInt(Index);
                                }
                                cursor.close();
                                //get all data from matrices
                                FractionObject[][] foNum1 = new FractionObject[n][m];
                                // The grid is re-read as fractions before the delete, so an
                                // invalid grid returns here and leaves the stored row untouched.
                                if (getFractData1(foNum1)==0){
                                    dbHelper.close();
                                    return;
                                }
                                //delete old note by id
                                database.delete("saved", "_id = ?", new String[] {String.valueOf(id_overwrite)});
                                //parse matrices to string with JSON
                                String str_matrices = parseMatrix(foNum1);
                                contentValues.put("name", title);
                                contentValues.put("n", n);
                                contentValues.put("m", m);
                                contentValues.put("method", method);
                                contentValues.put("date", date);
                                contentValues.put("num", str_matrices);
                                database.insert("saved", null, contentValues);
                                dbHelper.close();
                                //send message if it complete
                                Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.ChangesIn) + " " + title + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                toast1.show();
                                // Method 1 opens rankResult and any other method opens
                                // RankMinorResult. Each cell's double is sent under the same
                                // "num1"+row+column key pattern used by the incoming intent.
                                if(method==1) {
                                    intent = new Intent(context, rankResult.class);
                                }
                                else{
                                    intent = new Intent(context, RankMinorResult.class);
                                }
                                intent.putExtra("n", n);
                                intent.putExtra("m", m);
                                for (int i = 0; i < n; i++) {
                                    for (int j = 0; j < m; j++) {
                                        intent.putExtra("num1" + i + j, num1[i][j]);
                                    }
                                }
                                context.startActivity(intent);
                            }
                        }).setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                if(method==1) {
                                    intent = new Intent(context, rankResult.class);
                                }
                                else{
                                    intent = new Intent(context, RankMinorResult.class);
                                }
                                intent.putExtra("n", n);
                                intent.putExtra("m", m);
                                for (int i = 0; i < n; i++) {
                                    for (int j = 0; j < m; j++) {
                                        intent.putExtra("num1" + i + j, num1[i][j]);
                                    }
                                }
                                context.startActivity(intent);
                                // The dialog is dismissed after the result screen has been
                                // started.
                                dialog.cancel();
                            }
                        });
                        AlertDialog Dialog = mDialogBuilder.create();
                        Dialog.show();
                    }
                    else{
                        // With no edit, or a title equal to RankMatrix, the result screen opens
                        // without any prompt.
                        if(method==1) {
                            intent = new Intent(this, rankResult.class);
                        }
                        else{
                            intent = new Intent(this, RankMinorResult.class);
                        }
                        intent.putExtra("n", n);
                        intent.putExtra("m", m);
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                intent.putExtra("num1" + i + j, num1[i][j]);
                            }
                        }
                        context.startActivity(intent);
                    }
                } else

                if (howShowResult == 2 || howShowResult == 3){
                    // The fraction path builds one FractionObject per cell, each starting from
                    // (0,0,1) before its text is parsed.
                    FractionObject[][] foNum1 = new FractionObject[n][m];
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            foNum1[i][j] = new FractionObject(0,0,1);
                            if(gridLayout.getChildAt(((i + 1) * m - (m - (j + 1))) - 1).isFocusable()) {
                                if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                    toast1.show();
                                    return;
                                }
                                try {
                                    char[] strToArray;
                                    strToArray = editTexts[i][j].getText().toString().toCharArray();
                                    int countFractions = 0;
                                    int countPoint = 0;
                                    char fraction = '/';
                                    char point = '.';
                                    for (char aStrToArray : strToArray) {
                                        if (fraction == aStrToArray) {
                                            countFractions++;
                                        }
                                        if (point == aStrToArray) {
                                            countPoint++;
                                        }
                                    }
                                    // Text that mixes a point and a slash, such as "1.5/2", is
                                    // rejected.
                                    if(countPoint>0 &&countFractions>0){
                                        toast.show();
                                        return;

                                    }
                                    if (countFractions > 0) {
                                        if (countFractions > 1) {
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
                                        // The sign comes from the sign of the quotient and the
                                        // numerator is stored without its minus, so "-3/4" becomes
                                        // 3 over 4 with sign -1. Both parts are parsed as doubles
                                        // and then truncated to int.
                                        num1[i][j] = numerator / denominator;
                                        if (num1[i][j] >= 0) {
                                            foNum1[i][j].numerator = (int) numerator;
                                            foNum1[i][j].sign = 1;
                                        } else {
                                            foNum1[i][j].numerator = (int) numerator * -1;
                                            foNum1[i][j].sign = -1;

                                        }
                                        foNum1[i][j].denominator = (int) denominator;
                                    } else {
                                        num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                        // Whole numbers become n over 1: "-5" gives 5 over 1 with
                                        // sign -1.
                                        if (num1[i][j] % 1 == 0) {
                                            if (num1[i][j] >= 0) {
                                                foNum1[i][j].numerator = (int) num1[i][j];
                                                foNum1[i][j].sign = 1;
                                            } else {
                                                foNum1[i][j].numerator = (int) num1[i][j] * -1;
                                                foNum1[i][j].sign = -1;
                                            }
                                            foNum1[i][j].denominator = 1;
                                        } else {
                                            if (num1[i][j] >= 0) {
                                                // Example: 2.75 becomes 275/100, unreduced.
                                                String s = BigDecimal.valueOf(num1[i][j]).stripTrailingZeros().toPlainString();
                                                String[] exponentSplit = s.split("[.]");
                                                int numerator = Integer.parseInt(exponentSplit[1]);
                                                char[] denominatorChar = exponentSplit[1].toCharArray();
                                                int denominator = 1;
                                                for (int q = 0; q < denominatorChar.length; q++) {
                                                    denominator = denominator * 10;
                                                }
                                                numerator = (numerator) + (Integer.parseInt(exponentSplit[0]) * denominator);
                                                foNum1[i][j].numerator = numerator;
                                                foNum1[i][j].denominator = denominator;
                                                foNum1[i][j].sign = 1;
                                            } else {
                                                // A negative decimal is negated first and then
                                                // converted as above. For example, -0.5 becomes
                                                // "0.5", then 5 over 10 with sign -1, left
                                                // unreduced.
                                                double num = num1[i][j] * -1;
                                                String s = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString();
                                                String[] exponentSplit = s.split("[.]");
                                                int numerator = Integer.parseInt(exponentSplit[1]);
                                                char[] denominatorChar = exponentSplit[1].toCharArray();
                                                int denominator = 1;
                                                for (int q = 0; q < denominatorChar.length; q++) {
                                                    denominator = denominator * 10;
                                                }
                                                numerator = (numerator) + (Integer.parseInt(exponentSplit[0]) * denominator);
                                                foNum1[i][j].numerator = numerator;
                                                foNum1[i][j].denominator = denominator;
                                                foNum1[i][j].sign = -1;
                                            }
                                        }
                                    }
                                } catch (NumberFormatException nfe) {
                                    toast.show();
                                    return;
                                }
                            }
                            else{
                                // A fraction view cell is used exactly as getFract returns it.
                                foNum1[i][j] = getFract(((FractionViewEdit) gridLayout.getChildAt(((i + 1) * m - (m - (j + 1))) - 1)));
                                if(foNum1[i][j].sign==0){
                                    toast1.show();
                                    return;
                                }
                                if(foNum1[i][j].sign==-10){
                                    toast.show();
                                    return;
                                }
                            }
                        }
                    }
                    // Cells are compared with the baseline by exact numerator, denominator and
                    // sign. So 1/2 against a stored 2/4 counts as edited, and a stored sign-0 cell
                    // always differs because parsed cells carry sign 1 or -1.
                    if(!title.equals(getString(R.string.RankMatrix))){
                        if(n==n_upload &&m==m_upload && method==method_upload){
                            for (int i = 0; i < n; i++) {
                                for (int j = 0; j < m; j++) {
                                    if(foNum1[i][j].numerator!=num1_upload[i][j] || foNum1[i][j].denominator!=num1_upload_denumerator[i][j] || foNum1[i][j].sign!=num1_upload_sign[i][j]){
                                        is_edit = true;
                                    }
                                }
                            }
                        }
                        else{
                            is_edit = true;
                        }
                    }
                    // Offers the same save prompt as the decimal path, but the fraction result
                    // screens are started from it.
                    if(is_edit){
                        //dialog asking whether to save the changes
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);
                        //creat a dialog builder
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                        mDialogBuilder.setView(promptsView);
                        mDialogBuilder.setCancelable(false).setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                //Making Database connection
                                RankDBHelper dbHelper = new RankDBHelper(context);
                                SQLiteDatabase database = dbHelper.getWritableDatabase();
                                int id_overwrite = 0; //id for deletion old note
                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                String date = df.format(Calendar.getInstance().getTime());
                                ContentValues contentValues = new ContentValues();
                                //creat request to database where name = name of opened operation
                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{title}, null, null, null);
                                if (cursor.moveToFirst()) {
                                    int Index = cursor.getColumnIndex("_id");
                                    id_overwrite = cursor.getInt(Index);
                                }
                                cursor.close();
                                //delete old note by id
                                database.delete("saved", "_id = ?", new String[] {String.valueOf(id_overwrite)});
                                //get all data from matrices

                                FractionObject[][] foNum1 = new FractionObject[n][m];
                                if (getFractData1(foNum1)==0){
                                    dbHelper.close();
                                    return;
                                }
                                //set matrices with parse method to list with elements as str
                                String str_matrices = parseMatrix(foNum1);
                                contentValues.put("name", title);
                                contentValues.put("n", n);
                                contentValues.put("m", m);
                                contentValues.put("method", method);
                                contentValues.put("date", date);
                                contentValues.put("num", str_matrices);
                                database.insert("saved", null, contentValues);
                                dbHelper.close();
                                //send message if it complete
                                Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.ChangesIn) + " " + title + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                toast1.show();
                                Intent intent;
                                // Mode 2 picks FractionRank or FractionRankMinor by method; mode 3
                                // opens WithoutSolutionRank for either method.
                                if(howShowResult==2){
                                    if(method==1) {
                                        intent = new Intent(context, FractionRank.class);
                                    }
                                    else {
                                        intent = new Intent(context, FractionRankMinor.class);
                                    }
                                }
                                else{
                                    intent = new Intent(context, WithoutSolutionRank.class);
                                }
                                intent.putExtra("n", n);
                                intent.putExtra("m", m);
                                for (int i = 0; i < n; i++) {
                                    for (int j = 0; j < m; j++) {
                                        // Before sending, a zero denominator is rewritten as 0
                                        // over 1. Each FractionObject travels whole as an extra
                                        // under the "num1"+row+column key.
                                        if(foNum1[i][j].denominator==0){
                                            foNum1[i][j].numerator =0;
                                            foNum1[i][j].denominator =1;
                                        }
                                        intent.putExtra("num1" + i + j, foNum1[i][j]);
                                    }
                                }
                                context.startActivity(intent);
                            }
                        }).setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent;
                                // The No button sends the outer foNum1 parsed before the dialog
                                // opened.
                                if(howShowResult==2){
                                    if(method==1) {
                                        intent = new Intent(context, FractionRank.class);
                                    }
                                    else {
                                        intent = new Intent(context, FractionRankMinor.class);
                                    }
                                }
                                else{
                                    intent = new Intent(context, WithoutSolutionRank.class);
                                }
                                intent.putExtra("n", n);
                                intent.putExtra("m", m);
                                for (int i = 0; i < n; i++) {
                                    for (int j = 0; j < m; j++) {
                                        if(foNum1[i][j].denominator==0){
                                            foNum1[i][j].numerator =0;
                                            foNum1[i][j].denominator =1;
                                        }
                                        intent.putExtra("num1" + i + j, foNum1[i][j]);
                                    }
                                }
                                context.startActivity(intent);
                                dialog.cancel();
                            }
                        });

                        AlertDialog Dialog = mDialogBuilder.create();
                        Dialog.show();
                    }
                    else{
                        // With no edit, the chosen fraction screen opens directly.
                        Intent intent;
                        if(howShowResult==2){
                            if(method==1) {
                                intent = new Intent(context, FractionRank.class);
                            }
                            else {
                                intent = new Intent(context, FractionRankMinor.class);
                            }
                        }
                        else{
                            intent = new Intent(context, WithoutSolutionRank.class);
                        }
                        intent.putExtra("n", n);
                        intent.putExtra("m", m);
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                if(foNum1[i][j].denominator==0){
                                    foNum1[i][j].numerator =0;
                                    foNum1[i][j].denominator =1;
                                }
                                intent.putExtra("num1" + i + j, foNum1[i][j]);
                            }
                        }
                        context.startActivity(intent);
                    }
                }
                break;
            }
        }
    }
    /**
     * Builds the string stored in the "num" column. Keys run "A1" to "A(n*m)" in row-major order,
     * and each value is [numerator, denominator, sign] truncated to int; in a 2x2 grid, cell (1,1)
     * is "A4". Unlike the clipboard format, it holds no "n" or "m" keys, since those are saved in
     * their own columns.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrix(FractionObject[][] foNum1){
        JSONArray masA[][] = new JSONArray[n][m];
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //creat JSON objects from Arrays
        JSONObject object = new JSONObject();
        try {
            int iteration = 0;
            for(int i = 0; i < n; i++) {
                for(int j = 0; j < m; j++) {
                    ++iteration;
                    object.put("A" + iteration, masA[i][j]);
                }
            }}
        catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
    /**
     * An argument of 1 reads buffer A and any other value reads buffer B. The pasted size replaces
     * n and m, and the cells are decoded into foNumCopy1. The matrix is then either drawn at once
     * or left for spinner callbacks to draw after a resize.
     */
    public void BtnPasteA(int isMatrixCopy) {
        SharedPreferences cache = getSharedPreferences(APP_CACHE, Context.MODE_PRIVATE);
        String str = "";
        if(isMatrixCopy==1) {
            str = cache.getString(APP_CACHE_A, "");
        }
        else {
            str = cache.getString(APP_CACHE_B, "");
        }
        JSONObject obj = null;
        try {
            obj = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The previous size is kept so the code can tell which spinners must move.
        int n_previous = n, m_previous = m;
        try {
            n = Integer.parseInt(obj.getString("n"));
            m = Integer.parseInt(obj.getString("m"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sized by the pasted dimensions, which setFraction1 relies on.
        foNumCopy1 = new FractionObject[n][m];
        int iteration = 0;
        try {
            for(int i = 0; i < n; i++) {
                for(int j = 0; j < m; j++) {
                    ++iteration;
                    // A value such as "[7,3,-1]" loses its outer brackets, becomes "7,3,-1", and
                    // is split on commas into three doubles.
                    String s  = obj.getString(iteration + "").replaceAll("^\\[|\\]$", "");
                    String st[] = s.split(",");
                    foNumCopy1[i][j] = new FractionObject(Double.parseDouble(st[0]), Double.parseDouble(st[1]), Double.parseDouble(st[2]));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Two callbacks follow when both sizes change, so the count is 2, and one callback when
        // only one changes, so it is 1. With the same size, setSelection at the current position
        // triggers no callback, so the matrix is drawn here directly.
        if (n != n_previous && m != m_previous){
            isCopyA = 2;
            spinner.setSelection(n - 2);
            spinner1.setSelection(m - 2);
        }
        else if(n==n_previous && m!=m_previous){
            isCopyA = 1;
            spinner1.setSelection(m - 2);
        }
        else if(n!=n_previous && m==m_previous){
            isCopyA = 1;
            spinner.setSelection(n - 2);
        }
        else {
            setFraction1();
        }
    }
    /**
     * Clears the grid and builds brand-new views for all n by m cells, replacing the array
     * entries. The cells are registered with the keyboard and then filled from foNumCopy1 using
     * the same decoding rules as the intent refill.
     */
    public void setFraction1(){
        llMain1.removeAllViews();
        gridLayout.removeAllViews();
        gridLayout = new GridLayout(context);
        gridLayout.setRowCount(n);
        gridLayout.setColumnCount(m);
        llMain1.addView(gridLayout);
        int idEdit = 10;

        paramEditFraction = new GridLayout.LayoutParams[n][m];
        paramEditText = new GridLayout.LayoutParams[n][m];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                editTexts[i][j] = new EditText(context);
                editTexts[i][j].setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(maxLength)
                });
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                // Ids follow the same scheme as in onCreate.
                editTexts[i][j].setId(++idEdit);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                if(Build.VERSION.SDK_INT>=21 ) {
                    editTexts[i][j].setElevation(10);
                }
                editTexts[i][j].setPadding(20,2,20,2);
                fractionViewEdit[i][j] = new FractionViewEdit(context);
                fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[i][j].setPadding(0,0,30,0);
                if(Build.VERSION.SDK_INT>=21 ) {
                    fractionViewEdit[i][j].setElevation(10);
                }
                //new layout params for margin betwine a custom edittexts
                paramEditFraction[i][j] = new GridLayout.LayoutParams();
                paramEditFraction[i][j].setGravity(Gravity.FILL);
                paramEditFraction[i][j].setMargins(5,5,5,5);
                fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);
                paramEditText[i][j] = new GridLayout.LayoutParams();
                paramEditText[i][j].setGravity(Gravity.FILL);
                paramEditText[i][j].setMargins(5,5,5,5);
                editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                gridLayout.addView(editTexts[i][j]);
                //register edittext to call numeric keyboard
                mCustomKeyboard.registerEditText(editTexts[i][j].getId());
            }
            // The step subtracts m, so row i gets ids 10*(i+1)+1 to 10*(i+1)+m: with m = 3, row 1
            // is 21 to 23.
            idEdit = (idEdit - m)+10;

        }
        mCustomKeyboard.n =n;
        mCustomKeyboard.m = m;
        mCustomKeyboard.numberMatrix =1;
        mCustomKeyboard.editTexts = editTexts;
        mCustomKeyboard.gridLayout = gridLayout;
        mCustomKeyboard.fractionViewEdit = fractionViewEdit;
        mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;
        // These locals hide the baseline fields, so the pasted matrix is shown without changing
        // the matrix used for change detection.
        double[][] num1_upload = new double[n][m];
        double[][] num1_upload_denumerator = new double[n][m];
        double[][] num1_upload_sign = new double[n][m];
        DecimalFormat df = new DecimalFormat("#.######");
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                num1_upload[i][j] = foNumCopy1[i][j].numerator;
                num1_upload_denumerator[i][j] = foNumCopy1[i][j].denominator;
                num1_upload_sign[i][j] = foNumCopy1[i][j].sign;
                if(num1_upload_sign[i][j]==0){
                    editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                }
                else if(num1_upload[i][j]==0){
                    editTexts[i][j].setText("0");
                }
                else if(num1_upload_sign[i][j]==1) {
                    if ((num1_upload[i][j] %num1_upload_denumerator[i][j]) ==0) {
                        editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]/num1_upload_denumerator[i][j]).replace(",", ".")));
                    }
                    else{
                        // Swaps in a new fraction view at child i*m+j. A fresh view starts blank,
                        // so the positive branch does not clear its sign.
                        gridLayout.removeViewAt(((i + 1) * m - (m - (j + 1))) - 1);
                        gridLayout.addView(fractionViewEdit[i][j],(((i + 1) * m - (m - (j + 1))) - 1));
                        fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                        fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                        fractionViewEdit[i][j].registerFractionEdit();
                        fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                        fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                    }


                }
                else if (num1_upload[i][j] %num1_upload_denumerator[i][j] ==0) {
                    editTexts[i][j].setText(String.valueOf(df.format((num1_upload[i][j]/num1_upload_denumerator[i][j])*-1).replace(",", ".")));
                }
                else{
                    gridLayout.removeViewAt(((i + 1) * m - (m - (j + 1))) - 1);
                    gridLayout.addView(fractionViewEdit[i][j],(((i + 1) * m - (m - (j + 1))) - 1));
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
     * Returns 1 after filling every foNum1 cell, or 0 after a toast at the first blank or invalid
     * cell. The caller's array must be at least n by m. It applies the same parsing rules as the
     * fraction solve path, and its local num1 leaves the field untouched.
     */
    public int getFractData1(FractionObject[][] foNum1){
        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.BlankField), Toast.LENGTH_SHORT);
        double[][] num1 =  new double[n][m];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                foNum1[i][j] = new FractionObject(0,0,1);
                // As in onClick, a focusable child is a plain cell and any other child is a
                // fraction view.
                if(gridLayout.getChildAt(((i + 1) * m - (m - (j + 1))) - 1).isFocusable()) {
                    if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                        toast1.show();
                        return 0;
                    }
                    try {
                        char[] strToArray;
                        strToArray = editTexts[i][j].getText().toString().toCharArray();
                        int countFractions = 0;
                        int countPoint = 0;
                        char fraction = '/';
                        char point = '.';
                        for (char aStrToArray : strToArray) {
                            if (fraction == aStrToArray) {
                                countFractions++;
                            }
                            if (point == aStrToArray) {
                                countPoint++;
                            }
                        }
                        // Point and slash together in one cell are rejected.
                        if(countPoint>0 &&countFractions>0){
                            toast.show();
                            return 0;

                        }
                        if (countFractions > 0) {
                            if (countFractions > 1) {
                                toast.show();
                                return 0;
                            }
                            String[] fract = editTexts[i][j].getText().toString().split("[/]");
                            if (fract.length < 2) {
                                toast.show();
                                return 0;
                            }
                            double numerator = Double.parseDouble(fract[0]);
                            double denominator = Double.parseDouble(fract[1]);
                            num1[i][j] = numerator / denominator;
                            if (num1[i][j] >= 0) {
                                foNum1[i][j].numerator = (int) numerator;
                                foNum1[i][j].sign = 1;
                            } else {
                                foNum1[i][j].numerator = (int) numerator * -1;
                                foNum1[i][j].sign = -1;

                            }
                            foNum1[i][j].denominator = (int) denominator;
                        } else {
                            // Whole values become n over 1 with a separate sign; decimals take the
                            // digit-splitting branch below.
                            num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                            if (num1[i][j] % 1 == 0) {
                                if (num1[i][j] >= 0) {
                                    foNum1[i][j].numerator = (int) num1[i][j];
                                    foNum1[i][j].sign = 1;
                                } else {
                                    foNum1[i][j].numerator = (int) num1[i][j] * -1;
                                    foNum1[i][j].sign = -1;
                                }
                                foNum1[i][j].denominator = 1;
                            } else {
                                if (num1[i][j] >= 0) {
                                    // Decimal to fraction by the digits after the point. For
                                    // example, 2.75 splits into "2" and "75", giving numerator 75
                                    // + 2*100 = 275 over denominator 100, with no reduction. A
                                    // value below 0.001 is written in plain digits too.
                                    String s = BigDecimal.valueOf(num1[i][j]).stripTrailingZeros().toPlainString();
                                    String[] exponentSplit = s.split("[.]");
                                    int numerator = Integer.parseInt(exponentSplit[1]);
                                    char[] denominatorChar = exponentSplit[1].toCharArray();
                                    int denominator = 1;
                                    for (int q = 0; q < denominatorChar.length; q++) {
                                        denominator = denominator * 10;
                                    }
                                    numerator = (numerator) + (Integer.parseInt(exponentSplit[0]) * denominator);
                                    foNum1[i][j].numerator = numerator;
                                    foNum1[i][j].denominator = denominator;
                                    foNum1[i][j].sign = 1;
                                } else {
                                    // A negative decimal is converted from its absolute value and
                                    // then given sign -1, so -1.25 becomes 125 over 100.
                                    double num = num1[i][j] * -1;
                                    String s = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString();
                                    String[] exponentSplit = s.split("[.]");
                                    int numerator = Integer.parseInt(exponentSplit[1]);
                                    char[] denominatorChar = exponentSplit[1].toCharArray();
                                    int denominator = 1;
                                    for (int q = 0; q < denominatorChar.length; q++) {
                                        denominator = denominator * 10;
                                    }
                                    numerator = (numerator) + (Integer.parseInt(exponentSplit[0]) * denominator);
                                    foNum1[i][j].numerator = numerator;
                                    foNum1[i][j].denominator = denominator;
                                    foNum1[i][j].sign = -1;
                                }
                            }
                        }
                    } catch (NumberFormatException nfe) {
                        toast.show();
                        return 0;
                    }
                }
                else{
                    // A fraction view's result is used as is; sign 0 means blank and sign -10
                    // means invalid.
                    foNum1[i][j] = getFract(((FractionViewEdit) gridLayout.getChildAt(((i + 1) * m - (m - (j + 1))) - 1)));
                    if(foNum1[i][j].sign==0){
                        toast1.show();
                        return 0;
                    }
                    if(foNum1[i][j].sign==-10){
                        toast.show();
                        return 0;
                    }
                }
            }
        }
        return 1;
    }
    /**
     * Reads a fraction view's sign, numerator and denominator fields. It returns sign 0 when the
     * numerator or denominator is blank and sign -10 for text that cannot be parsed. Otherwise it
     * returns a numerator, denominator and a sign of 1 or -1.
     */
    public FractionObject getFract(FractionViewEdit fractionViewEdit){
        FractionObject fractionObject = new FractionObject(0,0,1);
        if(TextUtils.isEmpty(fractionViewEdit.nominatorTv.getText().toString())){
            fractionObject = new FractionObject(0,0,0);
        }
        else if(TextUtils.isEmpty(fractionViewEdit.denominatorTv.getText().toString())){
            fractionObject = new FractionObject(0,0,0);
        }
        else {
            //calculate sign
            int plus = 0;
            if (!TextUtils.isEmpty(fractionViewEdit.signTv.getText().toString())) {
                char[] strToArray = fractionViewEdit.signTv.getText().toString().toCharArray();
                // A lone "-" marks the value negative. Any other sign text must parse as an
                // integer whole part, such as "2" or "-2".
                if (strToArray.length == 1 && strToArray[0] == '-') {
                    fractionObject.sign = -1;
                } else {
                    try {
                        plus = Integer.parseInt(fractionViewEdit.signTv.getText().toString());
                    } catch (NumberFormatException nfe) {
                        fractionObject = new FractionObject(0, 0, -10);
                        return fractionObject;
                    }
                }
            }
            // An "∞" denominator returns the fixed object (0,1,1) and ignores the numerator. The
            // new object also replaces any sign set above.
            if (fractionViewEdit.denominatorTv.getText().toString().equals("∞")) {
                fractionObject = new FractionObject(0, 1, 1);
            } else {
                int numerator, denumerator;
                try {
                    numerator = Integer.parseInt(fractionViewEdit.nominatorTv.getText().toString());
                    denumerator = Integer.parseInt(fractionViewEdit.denominatorTv.getText().toString());
                } catch (NumberFormatException nfe) {
                    fractionObject = new FractionObject(0, 0, -10);
                    return fractionObject;
                }
                // A whole part turns a mixed number into an improper fraction. Whole part 2 with
                // 1/3 gives 1+2*3 = 7, so 7/3; whole part -2 gives the same 7/3 with sign -1. A
                // whole part of 0 adds nothing.
                if (plus > 0) {
                    numerator = (numerator + (plus * denumerator));
                }
                if (plus < 0) {
                    numerator = (numerator + ((plus * -1) * denumerator));
                    fractionObject.sign = -1;
                }
                fractionObject.numerator = numerator;
                fractionObject.denominator = denumerator;
                return fractionObject;
            }
        }
        return fractionObject;
    }
    /**
     * Inflates menu_main; returning true shows the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The upload item opens RecyclerViewActivityRank. Home closes an open drawer or otherwise
     * finishes. The superclass result is returned in every case.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if(id == R.id.upload) {
            Intent intent = new Intent(this, RecyclerViewActivityRank.class);
            startActivity(intent);
        }
        else if (id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                //when pressed a back button we close the menu
                drawer.closeDrawer(GravityCompat.START);
            }
            else{
                finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each item starts its activity without finishing this one. The drawer closes whichever item
     * was chosen, and returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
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
        else if(id == R.id.rateApp) {
            // The rate item opens the app's store listing through an ACTION_VIEW intent.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);

        }
        else if(id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

}
