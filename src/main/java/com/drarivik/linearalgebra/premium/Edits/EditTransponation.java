/*
 * Lets the user edit a matrix received from the launching Intent in a grid of 2 to 6 rows and
 * columns, then sends it to a transposition result screen. onCreate reads the size, title and
 * per-cell numerator, denominator and sign extras, and builds a 6x6 pool of EditText and
 * FractionViewEdit cells; the two size spinners then rebuild the grid and refill it from those
 * extras on every selection. The solve button parses the grid into doubles (mode 1) or
 * FractionObject cells (modes 2 and 3), and when the matrix differs from what was loaded, a dialog
 * offers to overwrite the row saved under the title. Copy writes the grid as JSON to a preferences
 * clipboard; paste reads it back, moving the spinners first and using the isCopyA counter so their
 * listeners redraw through setFraction1.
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
import com.drarivik.linearalgebra.premium.DBHelpers.TransponationDBHelper;
import com.drarivik.linearalgebra.premium.DecimalResults.transponationResult;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionOperations;
import com.drarivik.linearalgebra.premium.Fraction.FractionViewEdit;
import com.drarivik.linearalgebra.premium.FractionResults.FractionTransponation;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivityTransponation;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionTransponation;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own button clicks and drawer item clicks. The cell arrays are a fixed pool sized for
 * the largest spinner choice, 6 by 6; n and m say how much of the pool is in use, so every loop
 * over cells is bounded by n and m rather than by the array lengths.
 */
public class EditTransponation extends AppCompatActivity implements View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener {
    /**
     * Preference file and key from which onCreate reads howShowResult.
     */
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    /**
     * Preference file used as a matrix clipboard. Slot A is written by the copy button as JSON
     * with "n", "m" and row-major keys "1", "2", …; paste reads slot A or slot B in that same
     * layout.
     */
    public static final String APP_CACHE = "cache";
    public static final String APP_CACHE_A = "cacheA";
    public static final String APP_CACHE_B = "cacheB";
    SharedPreferences settings;
    /**
     * Current row and column counts. They start at 6 so that num1, editTexts and fractionViewEdit
     * get their full 6x6 size. The spinner listeners and BtnPasteA change them later.
     */
    int n = 6;
    int m = 6;
    /**
     * Decimal values of the grid, written by the solve button and sent as extras in mode 1. It
     * stays 6x6, so every size the spinners offer fits.
     */
    double [][] num1 = new double[n][m];
    Button btnrozv, btnCopyA;
    /**
     * Set when the solve button finds that the grid differs from the loaded matrix. Nothing here
     * sets it back to false, so once it is set, every later press shows the save dialog.
     */
    Boolean is_edit = false;
    Context context = this;
    Spinner spinner, spinner1;
    GridLayout gridLayout;
    /**
     * Size and cell parts taken from the launching Intent. For each cell the three arrays hold
     * numerator, denominator and sign. A sign of 0 marks a plain decimal stored whole in the
     * numerator array; 1 or -1 marks a fraction with that sign.
     */
    int n_upload, m_upload;
    double [][] num1_upload;
    double [][] num1_upload_denumerator;
    double [][] num1_upload_sign;
    String title;
    Toast toast;
    Toast toast1;
    Button btnPasteA;
    LinearLayout llMain1;
    DecimalFormat df;
    /**
     * Result mode from the settings. 1 parses decimals and opens transponationResult, 2 builds
     * fractions for FractionTransponation, and 3 builds fractions for
     * WithoutSolutionTransponation. It stays 1 when the setting was never stored.
     */
    int howShowResult = 1;
    /**
     * Number of spinner callbacks that still have to finish a paste. A listener that finds it
     * positive calls setFraction1 and decrements it.
     */
    int isCopyA = 0;
    FractionOperations fractionOperations;
    GridLayout.LayoutParams[][] paramEditFraction;
    GridLayout.LayoutParams[][] paramEditText;
    /**
     * Cells parsed by BtnPasteA and read by setFraction1. It must hold at least n by m entries
     * before setFraction1 runs.
     */
    FractionObject [][] foNumCopy1;
    String nameMethod = "com.drarivik.linearalgebra.premium.DecimalResults.transponationResult";
    Intent intent = null;
    /**
     * Spinner choices. Position p means size p + 2, and selecting a size uses size - 2 as the
     * position.
     */
    String data[] =
            {"2", "3", "4", "5", "6"};
    EditText[][] editTexts = new EditText[n][m];
    LinearLayout [] linearLayout = new LinearLayout[6];
    /**
     * Per-cell character limit. It also keeps the digit runs of a typed decimal short enough for
     * the Integer.parseInt calls in the fraction conversion.
     */
    int maxLength = 8;
    CustomKeyboard mCustomKeyboard;
    /**
     * A fraction editor for each cell, swapped into the grid in place of the EditText whenever a
     * loaded or pasted value is a fraction that is not a whole number.
     */
    FractionViewEdit[][] fractionViewEdit = new FractionViewEdit[n][m];
    int visitedCount = 0;

    /**
     * Builds the fixed parts of the screen, the cell pool and the spinner listeners, and reads the
     * loaded size and title. Nothing here adds cells to llMain1: the grid is built and filled when
     * the spinners report their first selection.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transponation);
        NavigationView navigationView = (NavigationView)findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the seventh drawer entry as the current screen.
        navigationView.getMenu().getItem(6).setChecked(true);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner = (Spinner)findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        spinner1 = (Spinner)findViewById(R.id.spinner1);
        spinner1.setAdapter(adapter);
        // One keyboard serves every cell. Each rebuild registers the new grid's cells with it by
        // view id.
        mCustomKeyboard= new CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd );
        btnrozv = (Button)findViewById(R.id.btnrozv);
        btnCopyA = (Button)findViewById(R.id.btnCopyA);
        btnPasteA = (Button)findViewById(R.id.btnPasteA);
        btnrozv.setOnClickListener(this);
        btnCopyA.setOnClickListener(this);
        btnPasteA.setOnClickListener(this);
        llMain1 = (LinearLayout)findViewById(R.id.llMain1);
        // The home arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Built once and shown by onClick: toast for unreadable input, toast1 for a blank cell.
        toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);
        // Placeholder grid, so that the first spinner callback has a grid to call removeAllViews
        // on before replacing it.
        gridLayout = new GridLayout(context);
        for (int i = 0; i < 6; i++) {
            linearLayout[i] = new LinearLayout(context);
            linearLayout[i].setOrientation(LinearLayout.HORIZONTAL);
        }
        // Gives cell (i, j) the view id 10*(i+1) + j + 1. Row 0 gets 11..16; then id = 16 - 6 + 10
        // = 20, so row 1 starts at 21. The step uses n, which equals m here because both are 6.
        // setFraction1 builds the same ids stepping with m.
        int id = 10;
        paramEditFraction = new GridLayout.LayoutParams[n][m];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                editTexts[i][j] = new EditText(context);
                // Caps typed text at maxLength characters.
                editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                editTexts[i][j].setId(++id);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) editTexts[i][j].setElevation(10);
                editTexts[i][j].setPadding(20, 2, 20, 2);
                // The fraction editor gets the same background and elevation as the EditText, so a
                // swapped cell looks alike in the grid.
                fractionViewEdit[i][j] = new FractionViewEdit(this);
                fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[i][j].setPadding(0, 0, 30, 0);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) fractionViewEdit[i][j].setElevation(10);
                // The fraction editor's layout params are made once here. The EditText params are
                // made anew on every rebuild, in the listeners.
                paramEditFraction[i][j] = new GridLayout.LayoutParams();
                paramEditFraction[i][j].setGravity(Gravity.FILL);
                paramEditFraction[i][j].setMargins(5,5,5,5);
                fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);
            }
            id = id - n + 10;
        }

        // This local intent shadows the intent field. Missing "n" or "m" extras default to 1, and
        // the loaded-value arrays are sized to the loaded matrix.
        Intent intent = getIntent();
        // Up to six decimals with no trailing zeros, so 2.5 prints as "2.5" and 3.0 as "3".
        df = new DecimalFormat("#.######");
        n_upload = intent.getIntExtra("n", 1);
        m_upload = intent.getIntExtra("m", 1);
        num1_upload = new double[n_upload][m_upload];
        num1_upload_denumerator = new double[n_upload][m_upload];
        num1_upload_sign = new double[n_upload][m_upload];
        title = intent.getStringExtra("title");
        // A loaded 3x4 matrix selects positions 1 and 2. The resulting selection callbacks build
        // and fill the grid.
        spinner.setSelection(n_upload - 2);
        spinner1.setSelection(m_upload - 2);
        setTitle(title);

        // Row spinner: sets n, rebuilds the grid of EditTexts for the current n and m, refills the
        // overlap with the loaded matrix, then finishes a pending paste.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Resets the solve button's label and size on every size change.
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                // Both the container and the old grid are emptied first because the same EditText
                // objects go into the new grid. A view can have only one parent, and addView
                // throws for a child that still has one.
                llMain1.removeAllViews();
                gridLayout.removeAllViews();
                // Position 0 means 2 rows, so n ranges from 2 to 6.
                n = position + 2;
                // Passes the new row count to the keyboard at once; the full set of keyboard
                // fields follows after the cells are added.
                mCustomKeyboard.n = n;
                // Creating new gridLayout

                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);

                // Adding our gridlayout into the main linearlayout
                llMain1.addView(gridLayout);
                // Fresh layout params for each cell of the new grid.
                paramEditText = new GridLayout.LayoutParams[n][m];
                // Setting the grid layout parameters
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5,5,5,5);
                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        // Cells are added row by row, so cell (i, j) becomes child i*m + j. The
                        // index arithmetic used elsewhere depends on this order.
                        gridLayout.addView(editTexts[i][j]);
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                    }
                }
                // Keeps the keyboard's fields pointing at the current size, views and grid, which
                // change on every rebuild.
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.numberMatrix = 1;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.gridLayout = gridLayout;
                mCustomKeyboard.fractionViewEdit = fractionViewEdit;
                mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;
                Intent intent = getIntent();

                // Only the overlap of the loaded and chosen sizes is refilled. Loaded 4x3 and
                // chosen 2x5 fill rows 0..1 and columns 0..2. Cells outside the overlap keep
                // whatever text their reused EditText already holds.
                int n_temp, m_temp;

                if(n >= n_upload)
                    n_temp = n_upload;
                else
                    n_temp = n;
                if(m >= m_upload)
                    m_temp = m_upload;
                else
                    m_temp = m;

                for(int i = 0; i < n_temp; i++){
                    for(int j = 0; j < m_temp; j++){
                        // Keys join the indices with no separator: cell (1, 2) is "num112". Sizes
                        // never exceed 6, so each index is one digit and no two cells share a key.
                        // A missing extra reads as 1.
                        num1_upload[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                        num1_upload_denumerator[i][j] = intent.getDoubleExtra("num1_denumerater" + i + j, 1);
                        num1_upload_sign[i][j] = intent.getDoubleExtra("num1_sign" + i + j, 1);

                        // Display rules: sign 0 shows the decimal from the numerator array, a zero
                        // numerator shows "0", and otherwise the numerator over the denominator is
                        // shown with its sign. Formatting replaces a comma with a point for
                        // locales that use a decimal comma.
                        if(num1_upload_sign[i][j] == 0)
                            editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                        else if(num1_upload[i][j] == 0)
                            editTexts[i][j].setText("0");
                        else if(num1_upload_sign[i][j] == 1){
                            // A fraction that divides exactly is shown as a whole number: 6/3
                            // shows "2". 7/3 does not divide, so the cell switches to a fraction
                            // view.
                            if(num1_upload[i][j] % num1_upload_denumerator[i][j] == 0){
                                editTexts[i][j].setText(String.valueOf(df.format(
                                        num1_upload[i][j] / num1_upload_denumerator[i][j]).replace(",", ".")));
                            }
                            else {

                                // The child index ((i+1)*m) - (m-(j+1)) - 1 simplifies to i*m + j;
                                // with i = 1, j = 2 and m = 3 it gives 6 - 0 - 1 = 5. The EditText
                                // there is replaced by the fraction view, which takes over its id
                                // so the keyboard still finds the cell.
                                gridLayout.removeViewAt(((i + 1) * m) - ((m) - (j + 1)) - 1);
                                gridLayout.addView(fractionViewEdit[i][j], ((i + 1) * m) - ((m) - (j + 1)) - 1);
                                fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                                fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                                fractionViewEdit[i][j].registerFractionEdit();
                                // The fraction views are reused across rebuilds, so a minus left
                                // from an earlier negative value must be cleared.
                                fractionViewEdit[i][j].signTv.setText("");
                                fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                                fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                        }

                        }
                        else {
                            // Negative case: numerator 6, denominator 3 and sign -1 show "-2". For
                            // 7/3 the fraction view shows 7 over 3 with a "-" in its sign box.
                            if(num1_upload[i][j] % num1_upload_denumerator[i][j] == 0){
                                editTexts[i][j].setText(String.valueOf(df.format(
                                        num1_upload[i][j] / num1_upload_denumerator[i][j]*-1).replace(",", ".")));
                        }
                            else {
                                gridLayout.removeViewAt(((i + 1) * m) - ((m) - (j + 1)) - 1);
                                gridLayout.addView(fractionViewEdit[i][j], ((i + 1) * m) - ((m) - (j + 1)) - 1);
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
                // After a paste that changed the size, setFraction1 replaces the grid just built
                // with the pasted cells. Counting down lets a paste that moved both spinners
                // redraw again when the second spinner fires.
                if (isCopyA > 0) {
                    setFraction1();
                    isCopyA -= 1;
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Column spinner: the same rebuild, refill and pending-paste handling as the row spinner,
        // with m taken from this spinner.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                llMain1.removeAllViews();
                gridLayout.removeAllViews();
                // Position 0 means 2 columns.
                m = position + 2;
                visitedCount++;

                // The grid takes its row and column counts from n and m at rebuild time.
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);
                llMain1.addView(gridLayout);
                paramEditText = new GridLayout.LayoutParams[n][m];
                // Setting the grid layout parameters
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5,5,5,5);
                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        gridLayout.addView(editTexts[i][j]);
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                    }
                }
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.numberMatrix = 1;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.gridLayout = gridLayout;
                mCustomKeyboard.fractionViewEdit = fractionViewEdit;
                mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;
                Intent intent = getIntent();

                int n_temp, m_temp;

                if(n >= n_upload)
                    n_temp = n_upload;
                else
                    n_temp = n;
                if(m >= m_upload)
                    m_temp = m_upload;
                else
                    m_temp = m;

                for(int i = 0; i < n_temp; i++){
                    for(int j = 0; j < m_temp; j++){
                        num1_upload[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                        num1_upload_denumerator[i][j] = intent.getDoubleExtra("num1_denumerater" + i + j, 1);
                        num1_upload_sign[i][j] = intent.getDoubleExtra("num1_sign" + i + j, 1);

                        if(num1_upload_sign[i][j] == 0)
                            editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                        else if(num1_upload[i][j] == 0)
                            editTexts[i][j].setText("0");
                        else if(num1_upload_sign[i][j] == 1){
                            if(num1_upload[i][j] % num1_upload_denumerator[i][j] == 0){
                                editTexts[i][j].setText(String.valueOf(df.format(
                                        num1_upload[i][j] / num1_upload_denumerator[i][j]).replace(",", ".")));
                            }
                            else {

                                gridLayout.removeViewAt(((i + 1) * m) - ((m) - (j + 1)) - 1);
                                gridLayout.addView(fractionViewEdit[i][j], ((i + 1) * m) - ((m) - (j + 1)) - 1);
                                fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                                fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                                fractionViewEdit[i][j].registerFractionEdit();
                                fractionViewEdit[i][j].signTv.setText("");
                                fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                                fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                            }

                        }
                        else {
                            if(num1_upload[i][j] % num1_upload_denumerator[i][j] == 0){
                                editTexts[i][j].setText(String.valueOf(df.format(
                                        num1_upload[i][j] / num1_upload_denumerator[i][j]*-1).replace(",", ".")));
                            }
                            else {
                                gridLayout.removeViewAt(((i + 1) * m) - ((m) - (j + 1)) - 1);
                                gridLayout.addView(fractionViewEdit[i][j], ((i + 1) * m) - ((m) - (j + 1)) - 1);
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
                if (isCopyA > 0) {
                    setFraction1();
                    isCopyA -= 1;
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Reads the result mode once per creation. A change in the settings applies when this
        // screen is next created.
        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        if(settings.contains(APP_SHOW_RESULT)){
            howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        }
        fractionOperations=new FractionOperations();
    }
    /**
     * Back closes the open drawer first, then a visible custom keyboard, and only then finishes
     * the screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        else if( mCustomKeyboard.isCustomKeyboardVisible()) mCustomKeyboard.hideCustomKeyboard();
        else this.finish();
    }

    /**
     * Handles the solve, copy and paste buttons. The KITKAT requirement matches API 19, the level
     * the JSONArray constructor taking an int array needs.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.btnrozv:
                // Decimal mode: every cell is read into num1 as a double. The first blank or
                // unreadable cell shows a toast and returns before anything is saved or sent.
                if(howShowResult == 1) {

                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            try {
                                // A focusable child is taken as the cell's EditText. Any other
                                // child is cast to the FractionViewEdit that replaced it.
                                if(gridLayout.getChildAt(((i + 1) * m) - ((m) - (j + 1)) - 1).isFocusable()) {
                                    if(TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                        toast1.show();
                                        return;
                                    }
                                    // Counts slashes to tell a typed fraction such as "3/4" from a
                                    // plain number.
                                    char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                    int countFractions = 0;
                                    char fraction ='/';
                                    // The character after each slash is parsed on its own, so text
                                    // like "3/-4" or "3/x" throws NumberFormatException and ends
                                    // in the bad-input toast. A trailing slash is not checked
                                    // here; the split below rejects it.
                                    for(int q = 0; q < strToArray.length; q++){
                                        if(fraction==strToArray[q]){
                                            if(q < strToArray.length - 1){
                                                Double.parseDouble(String.valueOf(strToArray[q+1]));
                                            }
                                            countFractions += 1;
                                        }
                                    }
                                    // Text with two or more slashes is rejected as bad input.
                                    if(countFractions > 0) {
                                        if (countFractions > 1) {
                                            toast.show();
                                            return;
                                        } else {
                                            // split drops trailing empty pieces, so "3/" yields a
                                            // single piece and is rejected.
                                            String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                            if(fract.length < 2){
                                                toast.show();
                                                return;
                                            }
                                            double numerator = Double.parseDouble(fract[0]);
                                            double denominator = Double.parseDouble(fract[1]);
                                            // A zero denominator is read as 0, so "1/0" stores 0
                                            // rather than an infinity.
                                            if(denominator==0){
                                                num1[i][j] = 0;
                                            }
                                            else {
                                                num1[i][j] = numerator / denominator;
                                            }
                                        }
                                    }
                                    else {
                                        // A plain number goes through Double.parseDouble. Text
                                        // such as "1.2.3" throws and is caught below as bad input.
                                        num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                    }
                                }
                                else {
                                    // getFract reports a blank part with sign 0 and unreadable
                                    // text with sign -10. Any other sign means the numerator and
                                    // denominator are usable.
                                    FractionObject foNum=getFract((FractionViewEdit) gridLayout.getChildAt(((i + 1) * m) - ((m) - (j + 1)) - 1));
                                    if(foNum.sign == 0){
                                        toast1.show();
                                        return;
                                    }
                                    else if(foNum.sign==-10){
                                        //WRONG INPUT!
                                        toast.show();
                                        return;
                                    }
                                    else {
                                        // A zero denominator again gives 0. Otherwise the quotient
                                        // is taken and negated below when the sign is -1, so 7/2
                                        // with sign -1 gives -3.5.
                                        if(foNum.denominator==0) num1[i][j] = 0;
                                        else num1[i][j] = foNum.numerator / foNum.denominator;
                                    }

                                    if(foNum.sign == -1) num1[i][j] *= -1;
                                }
                            } catch (NumberFormatException e) {
                                toast.show();
                                return;
                            }
                        }
                    }

                    // A matrix titled with the default transposition title skips the edit check
                    // and goes straight to the result.
                    if(!title.equals(getString(R.string.TransponationMatrix))) {
                        // A size change always counts as an edit. At the same size, each cell's
                        // loaded value is rebuilt the way the grid showed it and compared with the
                        // parsed double.
                        if (n == n_upload && m == m_upload) {
                            for (int i = 0; i < n; i++) {
                                for (int j = 0; j < m; j++) {
                                    // Sign 0 uses the stored decimal, a zero denominator gives 0,
                                    // and otherwise the numerator is divided by the denominator
                                    // and given the sign. Numerator 7, denominator 2 and sign -1
                                    // give -3.5, so a typed -3.5 leaves is_edit unchanged.
                                    double loaded = num1_upload_sign[i][j] == 0 ? num1_upload[i][j]
                                            : num1_upload_denumerator[i][j] == 0 ? 0
                                            : num1_upload[i][j] / num1_upload_denumerator[i][j] * (num1_upload_sign[i][j] == 1 ? 1 : -1);
                                    if (num1[i][j] != loaded) {
                                        is_edit = true;
                                    }
                                }
                            }
                        } else
                            is_edit = true;
                    }

                    // Asks whether to save the changes under the title. No always opens the
                    // decimal result. Yes writes the database and then opens the result, but only
                    // when the grid re-parses into fractions without error.
                    if(is_edit){ LayoutInflater li = LayoutInflater.from(this);
                        final View promptsView = li.inflate(R.layout.edit_dialog, null);

                        // Создаем AlertDialog
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                        // Настраиваем edit_dialog.xml для нашего AlertDialog:
                        mDialogBuilder.setView(promptsView);

                        // The dialog cannot be dismissed with back or an outside tap, so one of
                        // the two buttons always runs.
                        mDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton(R.string.Yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                                // Saving rewrites the row stored under this title.
                                                // If no row has the name, id_overwrite stays 0 and
                                                // the delete targets _id 0. The old row is deleted
                                                // and a new row is inserted only when
                                                // getFractData1 returns 1.
                                                TransponationDBHelper dbHelper = new TransponationDBHelper(context);
                                                SQLiteDatabase database = dbHelper.getWritableDatabase();
                                                int id_overwrite = 0;
                                                // Timestamp text stored in the row's "date" column.
                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                String date = df.format(Calendar.getInstance().getTime());
                                                ContentValues contentValues = new ContentValues();
                                                // Finds the row saved under this title. Only the _id
                                                // of the first match is kept.
                                                Cursor cursor = database.query("saved", null, "name = ?",
                                                        new String[]{title}, null, null, null);
                                                if (cursor.moveToFirst()) {
                                                    int Index = cursor.getColumnIndex("_id");
                                                    id_overwrite = cursor.getInt(Index);
                                                }
                                                cursor.close();
                                                // The grid is parsed again, this time into fractions
                                                // for storage, because this mode has only the
                                                // doubles in num1. A failure shows getFractData1's
                                                // toast and leaves both the table and the screen
                                                // unchanged.
                                                FractionObject[][] foNum1 = new FractionObject[n][m];
                                                if(getFractData1(foNum1) != 0){
                                                    database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                    // The cells become the JSON text described at
                                                    // parseMatrix. n and m go into their own columns.
                                                    String str_matrices = parseMatrix(foNum1);

                                                    contentValues.put("name", title);
                                                    contentValues.put("n", n);
                                                    contentValues.put("m", m);
                                                    contentValues.put("date", date);
                                                    contentValues.put("num", str_matrices);
                                                    database.insert("saved", null, contentValues);
                                                    Toast toast = Toast.makeText(getApplicationContext(),
                                                            getString(R.string.ChangesIn) + " " + title + " " +
                                                                    getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                    toast.show();
                                                    // The result screen gets n, m and the doubles from
                                                    // num1 under keys "num1" + i + j.
                                                    intent = new Intent(context, transponationResult.class);
                                                    intent.putExtra("n", n);
                                                    intent.putExtra("m", m);
                                                    for (int i = 0; i < n; i++) {
                                                        for (int j = 0; j < m; j++) {
                                                            intent.putExtra("num1" + i + j, num1[i][j]);
                                                        }
                                                    }
                                                    context.startActivity(intent);

                                                }
                                                // The database is closed on both the success and the
                                                // failure path.
                                                database.close();

                                            }
                                        })
                                .setNegativeButton(getString(R.string.No),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                                // No skips saving and sends the same extras as the
                                                // save path.
                                                intent = new Intent(context, transponationResult.class);
                                                intent.putExtra("n", n);
                                                intent.putExtra("m", m);
                                                for (int i = 0; i < n; i++) {
                                                    for (int j = 0; j < m; j++) {
                                                        intent.putExtra("num1" + i + j, num1[i][j]);
                                                    }
                                                }
                                                context.startActivity(intent);
                                                dialog.cancel();
                                            }
                                        });

                        // Создаем AlertDialog:
                        AlertDialog alertDialog = mDialogBuilder.create();
                        // и отображаем его:
                        alertDialog.show();
                    }
                    else{
                        // Nothing was edited, or the title is the default one, so the result opens
                        // without asking.
                        intent = new Intent(context, transponationResult.class);
                        intent.putExtra("n", n);
                        intent.putExtra("m", m);
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                intent.putExtra("num1" + i + j, num1[i][j]);
                            }
                        }
                        context.startActivity(intent);
                    }
                }
                else if (howShowResult == 2 || howShowResult == 3 ) {
                    // Fraction modes: each cell becomes a FractionObject that starts as 0 over 0
                    // with sign 1 and is then filled from the EditText text or from getFract. num1
                    // is also filled, but only the fractions are sent.
                    FractionObject[][] foNum1 = new FractionObject[n][m];
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            foNum1[i][j] = new FractionObject(0, 0, 1);
                            try {
                                if(gridLayout.getChildAt(((i + 1) * m) - ((m) - (j + 1)) - 1).isFocusable()) {
                                    if(TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                        toast1.show();
                                        return;
                                    }
                                    // Counts slashes and points to sort the text into fraction,
                                    // whole-number and decimal cases.
                                    char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                    int countFractions = 0;
                                    int countPoint = 0;
                                    char fraction ='/';
                                    final char point='.';
                                    for(char sign : strToArray){
                                        if(fraction==sign){
                                            countFractions += 1;
                                        }
                                        if(point==sign){
                                            countPoint++;
                                        }
                                    }
                                    // Text holding both a point and a slash, such as "1.5/2", is
                                    // rejected, so both sides of a slash are parsed without a
                                    // decimal point.
                                    if(countPoint>0&&countFractions>0){
                                        toast.show();
                                        return;
                                    }
                                    else if (countFractions > 0){
                                        if (countFractions > 1){
                                            toast.show();
                                            return;
                                        }
                                        else{
                                            String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                            if(fract.length < 2){
                                                toast.show();
                                                return;
                                            }
                                            double numerator = Double.parseDouble(fract[0]);
                                            double denominator = Double.parseDouble(fract[1]);
                                            // The sign follows the quotient, and the numerator is
                                            // stored without its minus: "-3/4" gives -0.75,
                                            // numerator 3, denominator 4 and sign -1. "1/0" gives
                                            // an infinite quotient, sign 1 and denominator 0,
                                            // which is turned into 0/1 before sending.
                                            num1[i][j] = numerator / denominator;
                                            if (num1[i][j] >= 0) {
                                                foNum1[i][j].numerator = (int) numerator;
                                                foNum1[i][j].sign = 1;
                                            } else {
                                                foNum1[i][j].numerator = (int) numerator * -1;
                                                foNum1[i][j].sign = -1;
                                            }
                                            // The int casts keep only the whole parts of the
                                            // parsed numbers.
                                            foNum1[i][j].denominator = (int) denominator;
                                        }
                                    }
                                    else  {
                                        num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                        // Whole numbers become n/1: "-5" gives numerator 5,
                                        // denominator 1 and sign -1.
                                        if (num1[i][j] % 1 == 0) {
                                            if (num1[i][j] >= 0) {
                                                foNum1[i][j].numerator = (int) num1[i][j];
                                                foNum1[i][j].sign = 1;
                                            } else {
                                                foNum1[i][j].numerator = (int) num1[i][j] * -1;
                                                foNum1[i][j].sign = -1;
                                            }
                                            foNum1[i][j].denominator = 1;
                                        }
                                        else if(num1[i][j] >= 0){
                                            // Same decimal-to-fraction conversion as in
                                            // getFractData1. The result is not reduced: 0.5
                                            // becomes 5/10.
                                            String[] numStr = BigDecimal.valueOf(num1[i][j]).stripTrailingZeros().toPlainString().split("[.]");
                                            int numerator = Integer.parseInt(numStr[1]);
                                            char[] denominatorChar = numStr[1].toCharArray();
                                            int denominator = 1;
                                            for (int q = 0; q < denominatorChar.length; q++) {
                                                denominator *= 10;
                                            }
                                            numerator += Integer.parseInt(numStr[0]) * denominator;
                                            foNum1[i][j].numerator = numerator;
                                            foNum1[i][j].denominator = denominator;
                                            foNum1[i][j].sign = 1;
                                        }
                                        else{
                                            // A negative decimal is converted from its absolute
                                            // value and gets sign -1, so -1.25 becomes 125/100
                                            // with sign -1.
                                            double num = num1[i][j]*-1;
                                            String[] numStr = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");
                                            int numerator = Integer.parseInt(numStr[1]);
                                            char[] denominatorChar = numStr[1].toCharArray();
                                            int denominator = 1;
                                            for (int q = 0; q < denominatorChar.length; q++) {
                                                denominator *= 10;
                                            }
                                            numerator += Integer.parseInt(numStr[0]) * denominator;
                                            foNum1[i][j].numerator = numerator;
                                            foNum1[i][j].denominator = denominator;
                                            foNum1[i][j].sign = -1;
                                        }
                                    }

                                }
                                else {
                                    // Blank (sign 0) and unreadable (sign -10) fraction views stop
                                    // the solve with the matching toast.
                                    foNum1[i][j]=getFract((FractionViewEdit) gridLayout.getChildAt(((i + 1) * m) - ((m) - (j + 1)) - 1));
                                    if(foNum1[i][j].sign == 0){
                                        toast1.show();
                                        return;
                                    }
                                    else if(foNum1[i][j].sign == -10){
                                        //WRONG INPUT!
                                        toast.show();
                                        return;
                                    }
                                }
                            } catch (NumberFormatException e) {
                                //WRONG INPUT!
                                toast.show();
                                return;
                            }
                        }
                    }
                    // Compares the fractions with the loaded parts field by field, with no
                    // reduction. A typed 0.5 (5/10, sign 1) against a loaded 1/2 counts as an
                    // edit, and a loaded plain decimal (sign 0) always differs, because a parsed
                    // cell's sign is 1 or -1.
                    if(!title.equals(getString(R.string.TransponationMatrix))) {
                        if (n == n_upload && m == m_upload) {
                            for (int i = 0; i < n; i++) {
                                for (int j = 0; j < m; j++) {
                                    if (foNum1[i][j].numerator != num1_upload[i][j] ||foNum1[i][j].denominator != num1_upload_denumerator[i][j] || foNum1[i][j].sign != num1_upload_sign[i][j]) {
                                        is_edit = true;
                                    }
                                }
                            }
                        } else
                            is_edit = true;
                    }

                    // Same save dialog as in decimal mode, but both buttons send fractions to the
                    // mode's result screen.
                    if(is_edit){ LayoutInflater li = LayoutInflater.from(this);
                        final View promptsView = li.inflate(R.layout.edit_dialog, null);

                        // Создаем AlertDialog
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                        // Настраиваем edit_dialog.xml для нашего AlertDialog:
                        mDialogBuilder.setView(promptsView);

                        mDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton(R.string.Yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {

                                                TransponationDBHelper dbHelper = new TransponationDBHelper(context);
                                                SQLiteDatabase database = dbHelper.getWritableDatabase();
                                                int id_overwrite = 0;
                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                String date = df.format(Calendar.getInstance().getTime());
                                                ContentValues contentValues = new ContentValues();
                                                Cursor cursor = database.query("saved", null, "name = ?",
                                                        new String[]{title}, null, null, null);
                                                if (cursor.moveToFirst()) {
                                                    int Index = cursor.getColumnIndex("_id");
                                                    id_overwrite = cursor.getInt(Index);
                                                }
                                                cursor.close();
                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                // As in decimal mode, the grid is re-parsed into a
                                                // fresh array for storage. The screen opens only
                                                // when that parse succeeds.
                                                FractionObject[][] foNum1 = new FractionObject[n][m];
                                                if(getFractData1(foNum1) != 0){
                                                    String str_matrices = parseMatrix(foNum1);
                                                    contentValues.put("name", title);
                                                    contentValues.put("n", n);
                                                    contentValues.put("m", m);
                                                    contentValues.put("date", date);
                                                    contentValues.put("num", str_matrices);
                                                    database.insert("saved", null, contentValues);
                                                    Toast toast = Toast.makeText(getApplicationContext(),
                                                            getString(R.string.ChangesIn) + " " + title + " " +
                                                                    getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                    toast.show();
                                                    // Mode 2 opens FractionTransponation and mode 3
                                                    // WithoutSolutionTransponation. Both receive n, m
                                                    // and one FractionObject per cell.
                                                    if (howShowResult == 2)
                                                        intent = new Intent(context, FractionTransponation.class);
                                                    else
                                                        intent = new Intent(context, WithoutSolutionTransponation.class);

                                                    intent.putExtra("n", n);
                                                    intent.putExtra("m", m);
                                                    for (int i = 0; i < n; i++) {
                                                        for (int j = 0; j < m; j++) {
                                                            // A zero denominator, for example from a typed
                                                            // "1/0", is sent as 0/1, so no sent cell carries a
                                                            // zero denominator.
                                                            if(foNum1[i][j].denominator==0){
                                                                foNum1[i][j].numerator=0;
                                                                foNum1[i][j].denominator=1;
                                                            }
                                                            intent.putExtra("num1" + i + j, foNum1[i][j]);
                                                        }
                                                    }
                                                    context.startActivity(intent);

                                                }
                                                database.close();

                                            }
                                        })
                                .setNegativeButton(getString(R.string.No),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                                // Not saving still opens the mode's result screen,
                                                // with the cells parsed before the dialog.
                                                if (howShowResult == 2)
                                                    intent = new Intent(context, FractionTransponation.class);
                                                else
                                                    intent = new Intent(context, WithoutSolutionTransponation.class);

                                                intent.putExtra("n", n);
                                                intent.putExtra("m", m);
                                                for (int i = 0; i < n; i++) {
                                                    for (int j = 0; j < m; j++) {
                                                        if(foNum1[i][j].denominator==0){
                                                            foNum1[i][j].numerator=0;
                                                            foNum1[i][j].denominator=1;
                                                        }
                                                        intent.putExtra("num1" + i + j, foNum1[i][j]);
                                                    }
                                                }
                                                context.startActivity(intent);
                                                dialog.cancel();
                                            }
                                        });

                        // Создаем AlertDialog:
                        AlertDialog alertDialog = mDialogBuilder.create();
                        // и отображаем его:
                        alertDialog.show();
                    }
                    else{
                        // No dialog was needed, so the fractions go straight to the mode's result
                        // screen.
                        if (howShowResult == 2)
                            intent = new Intent(context, FractionTransponation.class);
                        else
                            intent = new Intent(context, WithoutSolutionTransponation.class);

                        intent.putExtra("n", n);
                        intent.putExtra("m", m);
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                // The same 0/1 replacement for a zero denominator as on the dialog
                                // paths.
                                if(foNum1[i][j].denominator==0){
                                    foNum1[i][j].numerator=0;
                                    foNum1[i][j].denominator=1;
                                }
                                intent.putExtra("num1" + i + j, foNum1[i][j]);
                            }
                        }
                        context.startActivity(intent);
                    }
                }
                break;
            case R.id.btnCopyA:
                // Copy: parses the grid into fractions and writes clipboard slot A only when every
                // cell is valid. A 2x2 grid whose first cell is 3/4 gives
                // {"n":2,"m":2,"1":[3,4,1],…} with keys 1 to 4 in row-major order.
                FractionObject[][] foNum1 = new FractionObject[n][m];
                if (getFractData1(foNum1) != 0) {
                    JSONArray[][] masA = new JSONArray[n][m];
                    try {
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                // Each cell is stored as [numerator, denominator, sign], each cast
                                // to int.
                                masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONObject objectA = new JSONObject();
                    try {
                        // Keys count from 1 in row-major order, so the cell at row 1, column 0 of
                        // a 3-column grid is key "4".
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
                    // apply writes in the background, and the copied toast appears without waiting
                    // for the write.
                    SharedPreferences.Editor editorCacheA = getSharedPreferences(APP_CACHE, MODE_PRIVATE).edit();
                    editorCacheA.putString(APP_CACHE_A, strA);
                    editorCacheA.apply();
                    Toast.makeText(getApplicationContext(), getString(R.string.copiedMatrixA), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btnPasteA:
                // Paste: an empty-buffer toast when neither slot has text, a choice dialog when
                // both do, and otherwise the slot that has text is pasted directly.
                SharedPreferences cachePasteA = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
                if (cachePasteA.getString(APP_CACHE_A, "").equals("") && cachePasteA.getString(APP_CACHE_B, "").equals("")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.emptyBuffer), Toast.LENGTH_SHORT).show();
                }
                else if(!cachePasteA.getString(APP_CACHE_A, "").equals("") && !cachePasteA.getString(APP_CACHE_B, "").equals("") ){
                    LayoutInflater li = LayoutInflater.from(this);
                    final View promptsView = li.inflate(R.layout.paste_dialog, null);
                    // Создаем AlertDialog
                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                    // Настраиваем paste_dialog.xml для нашего AlertDialog:
                    mDialogBuilder.setView(promptsView);

                    // The positive button pastes slot B and the negative button slot A, matching
                    // their labels.
                    mDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton(R.string.pasteMatrixB,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            BtnPasteA(2);
                                        }
                                    })
                            .setNegativeButton(getString(R.string.pasteMatrixA),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            BtnPasteA(1);
                                        }
                                    });

                    // Создаем AlertDialog:
                    AlertDialog alertDialog = mDialogBuilder.create();
                    // и отображаем его:
                    alertDialog.show();
                }
                else if (!cachePasteA.getString(APP_CACHE_A, "").equals(""))
                    BtnPasteA(1);
                else
                    BtnPasteA(2);
                break;
        }
    }
    /**
     * Turns the grid's fractions into the text for the database "num" column: keys "A1" to "A" +
     * n*m in row-major order, each holding [numerator, denominator, sign] as ints. In a 2x3 matrix
     * "A4" is row 1, column 0. Unlike the clipboard JSON, the size is not included; the caller
     * stores n and m in their own columns.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
public String parseMatrix(FractionObject[][] foNum1){
    JSONArray [][] masA = new JSONArray[n][m];
    try {
        for(int i = 0; i < n; i++){
            for(int j = 0; j < m; j++){
                masA[i][j] = new JSONArray(new int [] {(int)foNum1[i][j].numerator,(int)foNum1[i][j].denominator, (int) foNum1[i][j].sign});
            }
        }
    } catch (JSONException e) {
        e.printStackTrace();
    }
    JSONObject objectA = new JSONObject();
    try {
        int iteration = 0;
        for(int i = 0; i < n; i++){
            for(int j = 0; j < m; j++){
                iteration++;
                objectA.put("A" + iteration, masA[i][j]);
            }
        }
    } catch (JSONException e) {
        e.printStackTrace();
    }
    return objectA.toString();
}
    /**
     * Loads clipboard slot A (argument 1) or slot B (any other value) into n, m and foNumCopy1,
     * then redraws. When the size changes, the spinners are moved and the redraw happens in their
     * listeners through isCopyA; when the size is unchanged, setFraction1 runs at once.
     */
    public void BtnPasteA(int isMatrixCopy){
        SharedPreferences cache = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
        String str_A;
        if(isMatrixCopy == 1){
            str_A = cache.getString(APP_CACHE_A,"");
        }
        else {
            str_A = cache.getString(APP_CACHE_B,"");
        }

        JSONObject obj = null;

        try {
            obj = new JSONObject(str_A);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        // The previous size decides below which spinners have to move.
        int n_previous = n;
        int m_previous = m;
        try {
            // The size is read as text and then parsed. getString turns the stored numbers into
            // their text form.
            n = Integer.parseInt(obj.getString("n"));
            m = Integer.parseInt(obj.getString("m"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sized to the pasted matrix, so setFraction1 can read every n by m cell.
        foNumCopy1 = new FractionObject[n][m];
        int iteration = 0;
        try {
            for(int i = 0; i < n; i++){
                for(int j = 0; j < m; j++){
                    iteration++;
                    // getString yields an array's JSON text, such as "[3,4,1]". Stripping the
                    // outer brackets and splitting on commas gives numerator, denominator and sign
                    // in that order.
                    String s = obj.getString(""+iteration).
                            replaceAll("^\\[|\\]$", "");
                    String[] st = s.split(",");
                    foNumCopy1[i][j] =new FractionObject(Double.parseDouble(st[0]),Double.parseDouble(st[1]),Double.parseDouble(st[2]));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A spinner only reports a selection that differs from its current one, so only the
        // spinners that actually move are counted. Going from 3x3 to 4x5 moves both and sets
        // isCopyA to 2; going to 3x5 moves only the column spinner and sets it to 1. n and m
        // already hold the pasted size when the listeners fire, and position + 2 gives them the
        // same values.
        if (n != n_previous && m != m_previous) {
            isCopyA = 2;
            spinner.setSelection(n - 2);
            spinner1.setSelection(m - 2);
        }
        else if ((n == n_previous) && (m != m_previous)) {
            isCopyA = 1;
            spinner1.setSelection(m - 2);
        }
        else if (n != n_previous && m == m_previous) {
            isCopyA = 1;
            spinner.setSelection(n - 2);
        }
        else {
            setFraction1();
        }

    }
    /**
     * Rebuilds the grid from foNumCopy1 with new EditText and FractionViewEdit objects, so no text
     * or sign from the previous grid carries over, and registers them with the keyboard.
     * foNumCopy1 must hold at least n by m cells.
     */
    public void setFraction1(){

        // Empties the old container and grid before building the new grid, as the spinner
        // listeners do.
        llMain1.removeAllViews();
        gridLayout.removeAllViews();
        gridLayout = new GridLayout(context);
        gridLayout.setRowCount(n);
        gridLayout.setColumnCount(m);

        // Adding gridLayout to mainLayout
        llMain1.addView(gridLayout);
        // Builds the same ids as onCreate, 10*(i+1) + j + 1, stepping rows with m. In a 3-column
        // grid, idEdit is 13 after row 0, and 13 - 3 + 10 = 20, so row 1 starts at 21.
        int idEdit = 10;
        paramEditFraction = new GridLayout.LayoutParams[n][m];
        paramEditText = new GridLayout.LayoutParams[n][m];
        // Setting the grid layout parameters
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                editTexts[i][j] = new EditText(context);
                editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                editTexts[i][j].setId(++idEdit);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) editTexts[i][j].setElevation(10);
                editTexts[i][j].setPadding(20, 2, 20, 2);
                fractionViewEdit[i][j] = new FractionViewEdit(this);
                fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[i][j].setPadding(0, 0, 30, 0);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) fractionViewEdit[i][j].setElevation(10);
                paramEditFraction[i][j] = new GridLayout.LayoutParams();
                paramEditFraction[i][j].setGravity(Gravity.FILL);
                paramEditFraction[i][j].setMargins(5,5,5,5);
                fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);
                paramEditText[i][j] = new GridLayout.LayoutParams();
                paramEditText[i][j].setGravity(Gravity.FILL);
                paramEditText[i][j].setMargins(5,5,5,5);
                editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                // Every cell starts as an EditText at child i*m + j; fractions replace theirs
                // below.
                gridLayout.addView(editTexts[i][j]);
                mCustomKeyboard.registerEditText(editTexts[i][j].getId());
            }
            idEdit = idEdit - m + 10;
        }
        // The keyboard gets the new size and views, because the EditText and fraction objects here
        // are new.
        mCustomKeyboard.n = n;
        mCustomKeyboard.m = m;
        mCustomKeyboard.numberMatrix = 1;
        mCustomKeyboard.editTexts = editTexts;
        mCustomKeyboard.gridLayout = gridLayout;
        mCustomKeyboard.fractionViewEdit = fractionViewEdit;
        mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;
        // These local arrays shadow the fields, so a paste leaves num1_upload and its companions
        // as loaded from the Intent. The solve button's edit check therefore still compares
        // against the original matrix.
        double [][] num1_upload = new double[n][m];
        double [][] num1_upload_denumerator = new double[n][m];
        double [][] num1_upload_sign = new double[n][m];

        DecimalFormat df = new DecimalFormat("#.######");

        for(int i = 0; i < n; i++){
            for(int j = 0; j < m; j++){
                num1_upload[i][j] = foNumCopy1[i][j].numerator;
                num1_upload_denumerator[i][j] = foNumCopy1[i][j].denominator;
                num1_upload_sign[i][j] = foNumCopy1[i][j].sign;

                // Same display rules as in the spinner listeners. The fraction views are new here,
                // so the positive case needs no reset of the sign box.
                if(num1_upload_sign[i][j] == 0)
                    editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                else if(num1_upload[i][j] == 0)
                    editTexts[i][j].setText("0");
                else if(num1_upload_sign[i][j] == 1){
                    if(num1_upload[i][j] % num1_upload_denumerator[i][j] == 0){
                        editTexts[i][j].setText(String.valueOf(df.format(
                                num1_upload[i][j] / num1_upload_denumerator[i][j]).replace(",", ".")));
                    }
                    else {

                        gridLayout.removeViewAt(((i + 1) * m) - ((m) - (j + 1)) - 1);
                        gridLayout.addView(fractionViewEdit[i][j], ((i + 1) * m) - ((m) - (j + 1)) - 1);
                        fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                        fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                        fractionViewEdit[i][j].registerFractionEdit();
                        fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                        fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                    }

                }
                else {
                    if(num1_upload[i][j] % num1_upload_denumerator[i][j] == 0){
                        editTexts[i][j].setText(String.valueOf(df.format(
                                num1_upload[i][j] / num1_upload_denumerator[i][j]*-1).replace(",", ".")));
                    }
                    else {
                        gridLayout.removeViewAt(((i + 1) * m) - ((m) - (j + 1)) - 1);
                        gridLayout.addView(fractionViewEdit[i][j], ((i + 1) * m) - ((m) - (j + 1)) - 1);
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

    }
    /**
     * Parses every in-use cell into foNum1, which must hold at least n by m entries. It returns 1
     * on success, or 0 after showing a blank-field or bad-input toast at the first failing cell;
     * cells before that cell stay filled. The local num1 shadows the field, so the field is not
     * changed. The parsing rules are those of the fraction branch of onClick.
     */
    public int getFractData1(FractionObject[][] foNum1){
        Toast toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);
        double[][] num1 = new double[n][m];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Each cell starts as 0 over 0 with sign 1 before the branch for its text fills
                // it.
                foNum1[i][j] = new FractionObject(0,0,1);
                try {
                    // A focusable child is read as the EditText and any other child as a
                    // FractionViewEdit, as in onClick.
                    if(gridLayout.getChildAt(((i + 1) * m) - ((m) - (j + 1)) - 1).isFocusable()) {
                        if(TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                            toast1.show();
                            return 0;
                        }
                        char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                        int countFractions = 0;
                        int countPoint = 0;
                        char fraction ='/';
                        final char point='.';
                        for(char sign : strToArray){
                            if(fraction==sign){
                                countFractions += 1;
                            }
                            if(point==sign){
                                countPoint++;
                            }
                        }
                        if(countPoint>0 && countFractions > 0){
                            toast.show();
                            return 0;
                        }
                        else if (countFractions > 0){
                            if (countFractions > 1){
                                toast.show();
                                return 0;
                            }
                            else{
                                // "3/" splits into a single piece and is rejected.
                                String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                if(fract.length < 2){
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
                            }
                        }
                        else  {
                            // A malformed number throws here and lands in the
                            // NumberFormatException handler, which returns 0.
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
                            }
                            else if(num1[i][j] >= 0){
                                // Turns a typed decimal into an exact fraction through its
                                // shortest double text. 2.25 prints as "2.25", giving 25 over 100,
                                // plus 2 * 100, so 225/100. A value that Double prints in exponent
                                // form, such as "0.000001" as "1.0E-6", is first written out in
                                // plain digits.
                                String[] numStr = BigDecimal.valueOf(num1[i][j]).stripTrailingZeros().toPlainString().split("[.]");
                                // A run of fraction digits beyond the range of int throws
                                // NumberFormatException and is reported as bad input.
                                int numerator = Integer.parseInt(numStr[1]);
                                char[] denominatorChar = numStr[1].toCharArray();
                                int denominator = 1;
                                for (int q = 0; q < denominatorChar.length; q++) {
                                    denominator *= 10;
                                }
                                numerator += Integer.parseInt(numStr[0]) * denominator;
                                foNum1[i][j].numerator = numerator;
                                foNum1[i][j].denominator = denominator;
                                foNum1[i][j].sign = 1;
                            }
                            else{
                                // The absolute value is converted, and sign -1 restores the minus.
                                double num = num1[i][j]*-1;
                                String[] numStr = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");
                                int numerator = Integer.parseInt(numStr[1]);
                                char[] denominatorChar = numStr[1].toCharArray();
                                int denominator = 1;
                                for (int q = 0; q < denominatorChar.length; q++) {
                                    denominator *= 10;
                                }
                                numerator += Integer.parseInt(numStr[0]) * denominator;
                                foNum1[i][j].numerator = numerator;
                                foNum1[i][j].denominator = denominator;
                                foNum1[i][j].sign = -1;
                            }
                        }

                    }
                    else {
                        // A fraction view reports its state through sign, as getFract describes.
                        foNum1[i][j]=getFract((FractionViewEdit) gridLayout.getChildAt(((i + 1) * m) - ((m) - (j + 1)) - 1));
                        if(foNum1[i][j].sign == 0){
                            toast1.show();
                            return 0;
                        }
                        else if(foNum1[i][j].sign == -10){
                            //WRONG INPUT!
                            toast.show();
                            return 0;
                        }
                    }
                } catch (NumberFormatException e) {
                    //WRONG INPUT!
                    toast.show();
                    return 0;
                }
            }
        }
        return 1;
    }
    /**
     * Reads a FractionViewEdit into a FractionObject and uses sign as a status: 0 when the
     * numerator or denominator text is empty, -10 when text does not parse, otherwise 1 or -1. The
     * sign box may hold just "-" or the whole-number part of a mixed number.
     */
    public FractionObject getFract(FractionViewEdit fractionViewEdit){
        int number = 0;
        FractionObject fractionObject=new FractionObject(0,0, 1);
        // Empty numerator or denominator text means a blank cell, so sign 0 is returned.
        if(TextUtils.isEmpty(fractionViewEdit.nominatorTv.getText().toString())){
            fractionObject=new FractionObject(0,0, 0);
            return fractionObject;}
        if(TextUtils.isEmpty(fractionViewEdit.denominatorTv.getText().toString())){
            fractionObject=new FractionObject(0,0, 0);
            return fractionObject;}

        if(!TextUtils.isEmpty(fractionViewEdit.signTv.getText().toString())){
            char[] strToArray = fractionViewEdit.signTv.getText().toString().toCharArray();
            // A lone "-" only sets the sign. Any other text must parse as an int whole part, or
            // the result is the -10 marker.
            if(strToArray.length == 1 && strToArray[0] == '-') fractionObject.sign = -1;
            else {
                try {
                    number = Integer.parseInt(fractionViewEdit.signTv.getText().toString());
                } catch (NumberFormatException e) {
                    fractionObject = new FractionObject(0, 0, -10);
                    return fractionObject;
                }
            }
        }
        // An infinity symbol as denominator gives 0/1 with sign 1. The check comes before the
        // integer parsing, which would reject the symbol.
        if(fractionViewEdit.denominatorTv.getText().toString().equals("∞")){
            fractionObject = new FractionObject(0, 1, 1);
            return fractionObject;
        }
        int numerator;
        int denumerator;
        try {
            // Non-numeric numerator or denominator text returns the -10 marker.
            numerator=Integer.parseInt(fractionViewEdit.nominatorTv.getText().toString());
            denumerator=Integer.parseInt(fractionViewEdit.denominatorTv.getText().toString());
        } catch (NumberFormatException e) {
            fractionObject = new FractionObject(0, 0, -10);
            return fractionObject;
        }
        // The whole part is folded into the numerator: sign box "2" with 1/3 gives 1 + 2*3 = 7, so
        // 7/3; "-2" with 1/3 gives 7/3 with sign -1. A whole part of 0 leaves the fraction as
        // typed.
        if(number>0) numerator+=number*denumerator;
        if(number<0){
            numerator+=number*-1*denumerator;
            fractionObject.sign=-1;
        }
        fractionObject.numerator=numerator;
        fractionObject.denominator=denumerator;
        return fractionObject;
    }

    /**
     * Adds the main menu, whose upload item is handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The upload item opens RecyclerViewActivityTransponation. The home arrow closes an open
     * drawer first and otherwise finishes the screen.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.upload) {
            Intent intent = new Intent(this, RecyclerViewActivityTransponation.class);
            startActivity(intent);
        }
        else if (id == android.R.id.home) {

            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
            else this.finish();
        }
        // super runs for every item, after the handling above.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Each drawer entry starts its screen without finishing this one, and the rate entry opens its
     * link with ACTION_VIEW. The drawer is closed after any choice, and returning true marks the
     * item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Intent intent;
        if (id == R.id.btnadd) {
            intent = new Intent(this, addition.class );
            startActivity(intent);
        } else if (id == R.id.btnvid) {
            intent = new Intent(this, substraction.class );
            startActivity(intent);
        } else if (id == R.id.btnmnojch) {
            intent = new Intent(this, multiplicationch.class );
            startActivity(intent);
        }  else if (id == R.id.btnmnoj) {
            intent = new Intent(this, multiplication.class );
            startActivity(intent);
        }  else if (id == R.id.btntrans) {
            intent = new Intent(this, transponation.class );
            startActivity(intent);
        }   else if (id == R.id.btndeter) {
            intent = new Intent(this, determinant.class );
            startActivity(intent);
        }  else if (id == R.id.btnobern) {
            intent = new Intent(this, inverse.class );
            startActivity(intent);
        }  else if (id == R.id.btnstep) {
            intent = new Intent(this, degree.class );
            startActivity(intent);
        }  else if (id == R.id.btnrang) {
            intent = new Intent(this, rank.class );
            startActivity(intent);
        }  else if (id == R.id.btnme) {
            intent = new Intent(this, matrixEquations.class );
            startActivity(intent);
        }  else if (id == R.id.btng) {
            intent = new Intent(this, gausa.class );
            startActivity(intent);
        }  else if (id == R.id.settings) {
            intent = new Intent(this, SettingsActivity.class );
            startActivity(intent);
        }  else if (id == R.id.rateApp) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        }  else if (id == R.id.history) {
            intent = new Intent(this, HistoryActivity.class );
            startActivity(intent);
        }
        // Closes the drawer for every item, including ones that start nothing.
        DrawerLayout drawer = (DrawerLayout)findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

}
