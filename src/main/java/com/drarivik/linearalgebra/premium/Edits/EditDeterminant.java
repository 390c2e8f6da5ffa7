/*
 * Lets the user edit a saved square matrix of order 2 to 6 and then sends it to a determinant
 * result screen chosen by method and by the stored result mode. Intent extras are loaded by the
 * size spinner's listener, which rebuilds a GridLayout in row-major order from a pool of EditTexts
 * and swaps in a FractionViewEdit wherever a loaded fraction is not whole. Pressing '=' parses
 * every cell into doubles or FractionObjects and compares the result with the loaded matrix. When
 * something changed, a dialog offers to replace the row in the 'saved' table before the result
 * opens. Copy and paste pass the matrix as a JSON string through the 'cache' preferences. A paste
 * of a different size re-selects the spinner, and setFraction1 fills the grid only after the
 * listener has rebuilt it.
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
import com.drarivik.linearalgebra.premium.DBHelpers.DeterminantDBHelper;
import com.drarivik.linearalgebra.premium.DecimalResults.DeterminantSarrusResult;
import com.drarivik.linearalgebra.premium.DecimalResults.DeterminantTriangularResult;
import com.drarivik.linearalgebra.premium.DecimalResults.determinantResult;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionOperations;
import com.drarivik.linearalgebra.premium.Fraction.FractionViewEdit;
import com.drarivik.linearalgebra.premium.FractionResults.FractionDeterminant;
import com.drarivik.linearalgebra.premium.FractionResults.FractionDeterminantSarrus;
import com.drarivik.linearalgebra.premium.FractionResults.FractionDeterminantTringular;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivityDeterminant;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionDeterminant;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditDeterminant extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Name of the preferences file read at the end of onCreate. Its APP_SHOW_RESULT int chooses
     * the path '=' takes: 1 for decimal results, 2 for fraction results, 3 for
     * WithoutSolutionDeterminant. The default is 1.
     */
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    /**
     * Preferences file for the copy buffers. The copy button writes only APP_CACHE_A, while paste
     * reads both the A and B keys.
     */
    public static final String APP_CACHE = "cache";
    public static final String APP_CACHE_A = "cacheA";
    public static final String APP_CACHE_B = "cacheB";
    /**
     * Copy and paste buttons for the buffer. Both are handled in onClick through their view ids.
     */
    Button btnCopyA;
    Button btnPasteA;
    /**
     * Layout params for the fraction views. They are set before the views ever enter the grid and
     * are rebuilt by setFraction1.
     */
    GridLayout.LayoutParams[][] paramEditFraction;
    GridLayout.LayoutParams[][] paramEditText;
    Spinner spinner;
    Button btnrozv;
    LinearLayout llMain1;
    /**
     * Current matrix order. It starts at 6, the largest spinner choice, so every array sized from
     * it here can hold any size the user picks. The size listener later sets it to position + 2,
     * and BtnPasteA may overwrite it.
     */
    int n = 6;
    GridLayout gridLayout;
    /**
     * Order of the matrix passed in as the "n" extra, defaulting to 1. It sizes the three upload
     * arrays and, together with method_upload, decides whether '=' treats the matrix as edited.
     */
    int n_upload;
    /**
     * Decimal value of each cell, filled by the decimal path of '=' and sent as the "num1"+i+j
     * extras. The fraction path also writes here while parsing typed text.
     */
    double num1[][] = new double[n][n];
    /**
     * Loaded cells, held in three arrays. The first holds the numerator, or the plain decimal when
     * the sign is 0. The second holds the denominator. The third holds the sign: 0 for a plain
     * decimal, 1 for a positive fraction, and any other value for a negative one.
     */
    double num1_upload[][];
    double num1_upload_denumerator[][];
    double num1_upload_sign[][];
    Toast toast;
    Toast toast1;
    Toast toast2;
    DecimalFormat df;
    /**
     * Method index stored with the loaded matrix. A different current method counts as an edit
     * even when every cell is unchanged.
     */
    int method_upload = 0;
    FractionOperations fractionOperations;
    /**
     * Matrix read from a paste buffer. setFraction1 reads it, so it must be filled for at least n
     * x n before that method runs.
     */
    FractionObject foNumCopy1[][];
    /**
     * Name of the saved matrix, from the "title" extra. It is the key used to find the row to
     * replace when saving.
     */
    String title;

    /**
     * Kept as a field so the spinner listeners and dialog callbacks can build views and intents
     * from inside anonymous classes.
     */
    Context context = this;
    String nameMethod = "com.drarivik.linearalgebra.premium.DecimalResults.determinantResult";
    Intent intent = null;
    /**
     * Becomes true when the size, the method or any cell differs from what was loaded. While it is
     * true, '=' asks whether to save before solving.
     */
    Boolean is_edit = false;
    SharedPreferences settings;
    /**
     * Result mode read from the settings preferences; see APP_SETTINGS.
     */
    int howShowResult = 1;
    CustomKeyboard mCustomKeyboard;
    /**
     * Set to 1 before a paste changes the spinner size. The size listener sees it after rebuilding
     * the grid, calls setFraction1 to write the pasted values, and decrements it back to 0.
     */
    int isCopyA = 0;
    /**
     * Character limit for every cell. The decimal-to-fraction conversion relies on it to keep the
     * power of ten within int range.
     */
    int maxLength = 8;
    /**
     * Index chosen in spinner1, in the order of data1. 0 is decomposition along the first line, 1
     * is Sarrus (which is accepted only for 3x3), and 2 is reduction to triangular form.
     */
    int method = 0;
    /**
     * Size labels for the first spinner. Position p means order p + 2, so "4x4" at position 2
     * gives n = 4.
     */
    String data[] = {"2x2", "3x3", "4x4", "5x5", "6x6"};
    LinearLayout[] linearLayout = new LinearLayout[6];
    /**
     * Pools of 6x6 cell views. Only their top-left n x n block sits in the grid at any time, and a
     * cell shows either its EditText or its FractionViewEdit.
     */
    EditText[][] editTexts = new EditText[n][n];
    FractionViewEdit[][] fractionViewEdit = new FractionViewEdit[n][n];
    int visitedCount = 0;
    /**
     * Builds the drawer, the buttons, both spinners, the custom keyboard and the full 6x6 view
     * pool, then reads the extras and selects the saved size and method. The grid itself is laid
     * out and filled by the size listener registered here, which reacts to that selection.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_determinant);

        setTitle(title);
        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the sixth drawer entry as the current screen.
        navigationView.getMenu().getItem(5).setChecked(true);
        btnrozv = (Button) findViewById(R.id.btnrozv);
        btnCopyA = (Button) findViewById(R.id.btnCopyA);
        btnPasteA = (Button) findViewById(R.id.btnPasteA);
        btnrozv.setOnClickListener(this);
        btnCopyA.setOnClickListener(this);
        btnPasteA.setOnClickListener(this);

        llMain1 = (LinearLayout) findViewById(R.id.llMain1);

        // Placeholder grid that is not yet attached. The size listener replaces it before any cell
        // is read.
        gridLayout = new GridLayout(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The order of these labels defines the method indices that '=' branches on.
        String data1[] = {getString(R.string.DecompositionFirstLine), getString(R.string.Sarrus), getString(R.string.ReductionTriangularForm)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, data1);

        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner = (Spinner) findViewById(R.id.spinner);

        spinner.setAdapter(adapter);

        final Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);

        spinner1.setAdapter(adapter1);


        // The custom keyboard binds to the keyboard view in the layout. The cells register with it
        // each time the grid is rebuilt.
        mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd);
        // Toasts prepared once and shown by the '=' path. toast reports bad entry, toast1 reports
        // a blank field, and toast2 appears when Sarrus is chosen for a size other than 3.
        toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);
        toast2 = Toast.makeText(getApplicationContext(),
                getString(R.string.TheSarrusMethod), Toast.LENGTH_SHORT);


        // Cell ids follow 10*(i+1) + j + 1. Each row adds 6 to the counter, and the reset at the
        // end of the row subtracts n and adds 10, so row 0 gets ids 11..16 and row 1 gets 21..26.
        // setFraction1 uses the same scheme, so a cell keeps its id across rebuilds.
        int id = 10;

        for (int i = 0; i < 6; i++) {

            linearLayout[i] = new LinearLayout(context);
            linearLayout[i].setOrientation(LinearLayout.HORIZONTAL);
        }
        // Fraction views get their layout params now because they enter the grid later, each one
        // replacing an EditText at the same index.
        paramEditFraction = new GridLayout.LayoutParams[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {

                editTexts[i][j] = new EditText(context);
                editTexts[i][j].setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(maxLength)
                });
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(00000001);
                id++;
                editTexts[i][j].setId(id);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                // Elevation exists only from Lollipop on, hence the version check around it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    editTexts[i][j].setElevation(10);
                }
                editTexts[i][j].setPadding(20, 2, 20, 2);


                fractionViewEdit[i][j] = new FractionViewEdit(this);
                fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[i][j].setPadding(0, 0, 30, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    fractionViewEdit[i][j].setElevation(10);
                }

                // Each fraction view gets its own params object, because a layout-params instance
                // describes a single child.
                paramEditFraction[i][j] = new GridLayout.LayoutParams();
                paramEditFraction[i][j].setGravity(Gravity.FILL);
                paramEditFraction[i][j].setMargins(5, 5, 5, 5);
                fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);
            }
            id = id - n + 10;
        }

        // Loading the extras here only prepares the arrays and the spinner choices. The cells are
        // written by the size listener.
        Intent intent = getIntent();
        // Up to six decimal places, with trailing zeros dropped, so 2.50 shows as 2.5 and 3.0 as
        // 3.
        df = new DecimalFormat("#.######");
        // With no "n" extra this is 1, which gives one-cell upload arrays.
        n_upload = intent.getIntExtra("n", 1);

        // The upload arrays are sized to the loaded order rather than to n. Later reads stay
        // inside that order through n_temp.
        num1_upload = new double[n_upload][n_upload];
        num1_upload_denumerator = new double[n_upload][n_upload];
        num1_upload_sign = new double[n_upload][n_upload];
        // The title is read after the setTitle call near the top of onCreate, so the call at the
        // end of this block is the one that shows it.
        title = intent.getStringExtra("title");
        method_upload = intent.getIntExtra("method", 0);

        // Position is the order minus 2. This selection drives the size listener set just below,
        // which lays out and fills the grid.
        spinner.setSelection(n_upload - 2);
        spinner1.setSelection(method_upload);
        setTitle(title);
        // Size listener. It runs for the initial selection and again whenever the user or a paste
        // changes the size.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Rebuilds the grid for order position + 2. It drops the old GridLayout, adds the
            // pooled EditTexts in row-major order with fresh params, and registers each one with
            // the keyboard. It then refills, from the intent, the block that the new size and the
            // loaded size share.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Restores the '=' label and its text size on every size change.
                btnrozv.setTextSize(20);
                btnrozv.setText("=");

                llMain1.removeAllViews();
                gridLayout.removeAllViews();
                n = position + 2;
                mCustomKeyboard.n = n;
                // A new GridLayout object is created here, which is why the keyboard's gridLayout
                // reference is reassigned below.
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(n);
                llMain1.addView(gridLayout);

                paramEditText = new GridLayout.LayoutParams[n][n];
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < n; j++) {
                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5, 5, 5, 5);
                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        gridLayout.addView(editTexts[i][j]);
                        // Registration is by id. That is why a fraction view later takes the id of
                        // the EditText it replaces.
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                    }
                }
                // The keyboard receives the new size, the new grid and both view arrays after
                // every rebuild, because each rebuild replaces the grid object.
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = n;
                mCustomKeyboard.numberMatrix = 1;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.gridLayout = gridLayout;
                mCustomKeyboard.fractionViewEdit = fractionViewEdit;
                mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;
                // Extras are read again from the starting intent, so every size change restores
                // the loaded values for the shared block.
                Intent intent = getIntent();
                int n_temp;
                // n_temp is the smaller of the two orders. Growing a loaded 3x3 to 5x5 refills
                // only the top-left 3x3 and leaves the other cells' text as it was.
                if (n >= n_upload) {
                    n_temp = n_upload;
                } else {
                    n_temp = n;
                }
                for (int i = 0; i < n_temp; i++) {
                    for (int j = 0; j < n_temp; j++) {
                        // Keys join the row and column digits, so cell (1, 2) reads "num112".
                        // Indices stay below 6, so single digits keep every key distinct. A
                        // missing key reads as 1.
                        num1_upload[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                        num1_upload_denumerator[i][j] = intent.getDoubleExtra("num1_denumerater" + i + j, 1);
                        num1_upload_sign[i][j] = intent.getDoubleExtra("num1_sign" + i + j, 1);
                        // A sign of 0 means the first array holds a plain decimal, which is shown
                        // as it is. Otherwise a zero numerator shows "0", and a numerator
                        // divisible by its denominator shows the whole quotient (6/3 shows 2).
                        // Anything else, such as 7/3, turns the cell into a fraction view.
                        if (num1_upload_sign[i][j] == 0) {
                            editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                        } else if (num1_upload[i][j] == 0) {
                            editTexts[i][j].setText("0");
                        } else if (num1_upload_sign[i][j] == 1) {
                            // The remainder test runs on doubles, so 9/3 gives 0 and is shown as
                            // 3, while 7/3 gives 1 and gets a fraction view.
                            if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0) {

                                editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j] / num1_upload_denumerator[i][j]).replace(",", ".")));
                            } else {

                                // The child index (i+1)*n - (n-(j+1)) - 1 simplifies to i*n + j,
                                // the row-major position; cell (1, 2) of a 3x3 grid is child 5.
                                // The fraction view goes in at that same index, so '=' finds it by
                                // position.
                                gridLayout.removeViewAt((i + 1) * n - (n - (j + 1)) - 1);
                                gridLayout.addView(fractionViewEdit[i][j], (i + 1) * n - (n - (j + 1)) - 1);
                                fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                                fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                                // The fraction view gets the keyboard reference before it
                                // registers, so registration can reach the same keyboard the
                                // EditTexts use.
                                fractionViewEdit[i][j].registerFractionEdit();
                                // An empty whole-part field marks a positive fraction. The
                                // negative branch below writes '-' there instead.
                                fractionViewEdit[i][j].signTv.setText("");
                                fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                                fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                            }
                        } else {
                            if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0) {
                                // A negative whole quotient: 8/4 with a negative sign shows -2.
                                editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j] / num1_upload_denumerator[i][j] * (-1)).replace(",", ".")));
                            } else {
                                gridLayout.removeViewAt((i + 1) * n - (n - (j + 1)) - 1);
                                gridLayout.addView(fractionViewEdit[i][j], (i + 1) * n - (n - (j + 1)) - 1);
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
                // After a paste that changed the size, the grid is rebuilt with the loaded values
                // first. setFraction1 then rebuilds it again with the pasted values.
                if (isCopyA > 0) {
                    setFraction1();
                    isCopyA -= 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The method spinner only records the index. Validation, including the Sarrus size check,
        // happens when '=' is pressed.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                method = position;


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Read once per onCreate, so a settings change applies the next time this screen is
        // created.
        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);

        fractionOperations = new FractionOperations();
    }

    /**
     * Back closes the drawer first, then the custom keyboard, and finishes the activity only when
     * neither is showing.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (mCustomKeyboard.isCustomKeyboardVisible())
            mCustomKeyboard.hideCustomKeyboard();
        else this.finish();
    }

    /**
     * Handles '=', copy and paste. '=' reads every cell and stops with a toast at the first blank
     * or malformed one. It then decides whether the matrix was edited, and either asks to save or
     * opens the result screen directly.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Decimal mode (1) builds num1 as doubles. Modes 2 and 3 are handled further down and
            // build exact fractions instead.
            case R.id.btnrozv:
                if (howShowResult == 1) {
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < n; j++) {
                            // A child that reports itself as not focusable is cast to
                            // FractionViewEdit in the else branch. The grid must therefore hold
                            // only these two kinds of view.
                            if (gridLayout.getChildAt((i + 1) * n - (n - (j + 1)) - 1).isFocusable()) {
                                if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                    toast1.show();
                                    return;
                                }
                                try {
                                    char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                    int countFractions = 0;
                                    char fraction = '/';
                                    // For each '/', the next character is parsed as a number, so a
                                    // slash followed by a non-digit, as in "3/-", throws and ends
                                    // with the bad-entry toast. A trailing slash is caught by the
                                    // length check below instead, because split drops the empty
                                    // last part.
                                    for (int q1 = 0; q1 < strToArray.length; q1++) {
                                        if (fraction == strToArray[q1]) {
                                            if (q1 < strToArray.length - 1) {
                                                Double.parseDouble(String.valueOf(strToArray[q1 + 1]));
                                            }
                                            countFractions++;
                                        }
                                    }

                                    if (countFractions > 0) {
                                        if (countFractions > 1) {
                                            toast.show();
                                            return;
                                        }
                                        // "3/4" splits into "3" and "4". Input with more than one
                                        // slash has already been rejected above.
                                        String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                        if (fract.length < 2) {
                                            toast.show();
                                            return;
                                        }

                                        double numerator = Double.parseDouble(fract[0]);
                                        double denominator = Double.parseDouble(fract[1]);

                                        // A zero denominator gives the value 0 instead of a
                                        // division.
                                        if (denominator == 0) {
                                            num1[i][j] = 0;

                                        } else {
                                            num1[i][j] = numerator / denominator;
                                        }
                                    } else {
                                        // Plain numbers, including decimals such as 2.5 or -1,
                                        // parse directly. Any other text falls to the catch below.
                                        num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                    }
                                } catch (NumberFormatException ex) {
                                    toast.show();
                                    return;
                                }
                            } else {
                                // For fraction cells, getFract reports a blank part with sign 0
                                // and an unreadable part with sign -10.
                                FractionObject foNum = getFract((FractionViewEdit) gridLayout.getChildAt((i + 1) * n - (n - (j + 1)) - 1));
                                if (foNum.sign == 0) {
                                    toast1.show();
                                    return;
                                }
                                if (foNum.sign == -10) {
                                    toast.show();
                                    return;
                                }
                                if (foNum.denominator == 0) {
                                    num1[i][j] = 0;
                                } else {
                                    num1[i][j] = foNum.numerator / foNum.denominator;
                                }
                                // getFract keeps the numerator non-negative and the sign
                                // separately, so the sign is applied after dividing.
                                if (foNum.sign == -1) {
                                    num1[i][j] = num1[i][j] * -1;
                                }
                            }


                        }
                    }
                    // No comparison runs when the title equals the DeterminationMatrix string.
                    // Otherwise a different size or method counts as an edit at once. With both
                    // unchanged, each cell is compared with its loaded value.
                    if (!title.equals(getString(R.string.DeterminationMatrix))) {
                        if (n == n_upload && method == method_upload) {

                            for (int i = 0; i < n; i++) {
                                for (int j = 0; j < n; j++) {
                                    // The loaded value in decimal form: the plain number when the
                                    // sign is 0, 0 for a zero denominator, and otherwise numerator
                                    // / denominator times the sign, so 7, 2, -1 gives -3.5. The
                                    // comparison is exact, so a typed 0.333333 does not match a
                                    // stored 1/3.
                                    double expected = num1_upload_sign[i][j] == 0 ? num1_upload[i][j] : (num1_upload_denumerator[i][j] == 0 ? 0 : num1_upload[i][j] / num1_upload_denumerator[i][j] * num1_upload_sign[i][j]);
                                    if (num1[i][j] != expected) {
                                        is_edit = true;
                                    }
                                }
                            }
                        } else {

                            is_edit = true;
                        }
                    }

                    // Edited matrix: a dialog with no cancel option asks whether to save. Both
                    // buttons go on to the same result screen.
                    if (is_edit) {
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                        mDialogBuilder.setView(promptsView);
                        mDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        // Yes replaces the saved row. The first row of table
                                        // 'saved' whose name equals the title supplies the _id, or
                                        // 0 if there is none. A new row holding the name, order,
                                        // date, method and parseMatrix JSON is inserted before the
                                        // result opens.
                                        DeterminantDBHelper dbHelper = new DeterminantDBHelper(context);
                                        SQLiteDatabase database = dbHelper.getWritableDatabase();
                                        int id_overwrite = 0;
                                        // Date pattern: short weekday, day, short month, year,
                                        // then hours and minutes.
                                        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                        String date = df.format(Calendar.getInstance().getTime());
// создаем объект для данных
                                        ContentValues contentValues = new ContentValues();
                                        // The lookup is by name only, so if several rows share the
                                        // title only the first one found is replaced.
                                        Cursor cursor = database.query("saved", null, "name = ?", new String[]{title}, null, null, null);
                                        if (cursor.moveToFirst()) {
                                            int Index = cursor.getColumnIndex("_id");
                                            id_overwrite = cursor.getInt(Index);
                                        }
                                        cursor.close();
                                        // The grid is read again as fractions here, because the
                                        // saved form is the exact fraction and not the decimal
                                        // num1.
                                        FractionObject foNum1[][] = new FractionObject[n][n];

                                        // On this path the old row is deleted only after the grid
                                        // has been read without error. On failure, getFractData1
                                        // has already shown its toast and the database is simply
                                        // closed.
                                        if (getFractData1(foNum1) != 0) {
                                            database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                            String str_matrix = parseMatrix(foNum1);

                                            contentValues.put("name", title);
                                            contentValues.put("n", n);
                                            contentValues.put("date", date);
                                            contentValues.put("method", method);
                                            contentValues.put("num", str_matrix);
// вставляем запись
                                            database.insert("saved", null, contentValues);
                                            database.close();

                                            // This local toast shadows the toast1 field and
                                            // carries the saved-changes message.
                                            Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.ChangesIn) + " " + title + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                            toast1.show();


                                            // Sarrus needs a 3x3 matrix. For any other size toast2
                                            // is shown and no result screen opens; on this path
                                            // that happens after the row has been saved.
                                            if (method == 0) {
                                                intent = new Intent(context, determinantResult.class);
                                            } else if (method == 1) {
                                                if (n != 3) {
                                                    toast2.show();
                                                    return;
                                                }

                                                intent = new Intent(context, DeterminantSarrusResult.class);

                                            } else {
                                                intent = new Intent(context, DeterminantTriangularResult.class);
                                            }
                                            // Result screens receive the order as "n" and each
                                            // decimal cell as "num1"+i+j, for example "num101" for
                                            // cell (0, 1).
                                            intent.putExtra("n", n);
                                            for (int i = 0; i < n; i++) {
                                                for (int j = 0; j < n; j++) {
                                                    intent.putExtra("num1" + i + j, num1[i][j]);
                                                }

                                            }

                                            // The activity is started through the context field
                                            // because this runs inside the dialog callback.
                                            context.startActivity(intent);
                                        } else {
                                            database.close();
                                        }


                                    }
                                })
                                .setNegativeButton(getString(R.string.No),
                                        new DialogInterface.OnClickListener() {
                                            // No skips saving and opens the same result screen
                                            // with the same extras, then dismisses the dialog.
                                            public void onClick(DialogInterface dialog, int id) {
                                                if (method == 0) {
                                                    intent = new Intent(context, determinantResult.class);
                                                } else if (method == 1) {
                                                    if (n != 3) {
                                                        toast2.show();
                                                        return;
                                                    }

                                                    intent = new Intent(context, DeterminantSarrusResult.class);

                                                } else {
                                                    intent = new Intent(context, DeterminantTriangularResult.class);
                                                }
                                                intent.putExtra("n", n);
                                                for (int i = 0; i < n; i++) {
                                                    for (int j = 0; j < n; j++) {
                                                        intent.putExtra("num1" + i + j, num1[i][j]);
                                                    }

                                                }

                                                context.startActivity(intent);
                                                dialog.cancel();

                                            }
                                        });
                        // The dialog is built from the edit_dialog layout. Only its two buttons
                        // act.
                        AlertDialog alertDialog = mDialogBuilder.create();

                        // show it
                        alertDialog.show();
                    } else {
                        // Unedited matrix: the method picks the result screen directly, with the
                        // same Sarrus size rule.
                        if (method == 0) {
                            intent = new Intent(context, determinantResult.class);
                        } else if (method == 1) {
                            if (n != 3) {
                                toast2.show();
                                return;
                            }

                            intent = new Intent(context, DeterminantSarrusResult.class);

                        } else {
                            intent = new Intent(context, DeterminantTriangularResult.class);
                        }
                        intent.putExtra("n", n);
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < n; j++) {
                                intent.putExtra("num1" + i + j, num1[i][j]);
                            }

                        }
                        context.startActivity(intent);
                    }

                } else if (howShowResult == 2 || howShowResult == 3) {
                    // Modes 2 and 3 build exact fractions. Each cell becomes a FractionObject with
                    // a non-negative numerator, a denominator, and a sign of 1 or -1.
                    FractionObject foNum1[][] = new FractionObject[n][n];
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < n; j++) {
                            // Every slot gets a fresh object before parsing, so the field
                            // assignments below have something to write to.
                            foNum1[i][j] = new FractionObject(0, 0, 1);
                            if (gridLayout.getChildAt((i + 1) * n - (n - (j + 1)) - 1).isFocusable()) {
                                if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                    toast1.show();
                                    return;
                                }
                                try {
                                    char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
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
                                    // Mixed forms such as "1.5/2" are rejected before any parsing.
                                    if (countPoint > 0 && countFractions > 0) {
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

                                        // A typed fraction keeps its integer parts: "-3/4" gives
                                        // numerator 3, denominator 4 and sign -1. A zero
                                        // denominator is kept here and turned into 0/1 just before
                                        // the extras are sent.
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
                                        num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                        // Whole numbers become n/1, so "-5" gives 5/1 with sign
                                        // -1.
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
                                                // Decimals become fractions digit by digit. 2.75
                                                // prints as "2.75", so the part after the point
                                                // gives 75 over 10^2 = 100, and the integer part
                                                // adds 2 * 100, for 275/100. With the 8-character
                                                // limit at most 7 digits follow the point, so the
                                                // power of ten fits in an int. Values below 0.001
                                                // are written in plain digits, so 0.0005 gives
                                                // 5/10000.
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
                                            } else {

                                                // Negative decimals go through the same digit split
                                                // on their absolute value and then take sign -1, so
                                                // -0.25 gives 25/100. The fraction is not reduced.
                                                double num = num1[i][j] * (-1);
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
                                } catch (NumberFormatException ex) {
                                    toast.show();
                                    return;
                                }
                            } else {
                                // Fraction views are read whole, already split into numerator,
                                // denominator and sign.
                                foNum1[i][j] = getFract((FractionViewEdit) gridLayout.getChildAt((i + 1) * n - (n - (j + 1)) - 1));
                                if (foNum1[i][j].sign == 0) {
                                    toast1.show();
                                    return;
                                }
                                if (foNum1[i][j].sign == -10) {
                                    toast.show();
                                    return;
                                }

                            }


                        }


                    }

                    // Fractions are compared part by part with the loaded arrays. An equal value
                    // written differently, such as 2/4 against a stored 1/2, therefore counts as
                    // an edit.
                    if (!title.equals(getString(R.string.DeterminationMatrix))) {
                        if (n == n_upload && method == method_upload) {
                            for (int i = 0; i < n; i++) {
                                for (int j = 0; j < n; j++) {
                                    if (foNum1[i][j].numerator != num1_upload[i][j] ||
                                            foNum1[i][j].denominator != num1_upload_denumerator[i][j] ||
                                            foNum1[i][j].sign != num1_upload_sign[i][j]) {
                                        is_edit = true;
                                    }
                                }
                            }
                        } else { is_edit = true; }
                    }

                    if (is_edit) {
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                        mDialogBuilder.setView(promptsView);
                        mDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        // Same save steps as the decimal path, except for when the
                                        // old row is deleted.
                                        DeterminantDBHelper dbHelper = new DeterminantDBHelper(context);
                                        SQLiteDatabase database = dbHelper.getWritableDatabase();
                                        int id_overwrite = 0;
                                        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                        String date = df.format(Calendar.getInstance().getTime());
// создаем объект для данных
                                        ContentValues contentValues = new ContentValues();
                                        Cursor cursor = database.query("saved", null, "name = ?", new String[]{title}, null, null, null);
                                        if (cursor.moveToFirst()) {
                                            int Index = cursor.getColumnIndex("_id");
                                            id_overwrite = cursor.getInt(Index);
                                        }
                                        cursor.close();
                                        // Here the matching row is deleted before the grid is read
                                        // again. The decimal path does these two steps in the
                                        // other order.
                                        database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                        FractionObject foNum1[][] = new FractionObject[n][n];

                                        if (getFractData1(foNum1) != 0) {
                                            String str_matrix = parseMatrix(foNum1);

                                            contentValues.put("name", title);
                                            contentValues.put("n", n);
                                            contentValues.put("date", date);
                                            contentValues.put("method", method);
                                            contentValues.put("num", str_matrix);
// вставляем запись
                                            database.insert("saved", null, contentValues);

                                            Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.ChangesIn) + " " + title + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                            toast1.show();

                                            // Mode 2 picks a fraction result screen by method.
                                            // Mode 3 always opens WithoutSolutionDeterminant,
                                            // whatever the method.
                                            if (howShowResult == 2) {
                                                if (method == 0) {
                                                    intent = new Intent(context, FractionDeterminant.class);
                                                } else if (method == 1) {
                                                    if (n != 3) {
                                                        toast2.show();
                                                        return;
                                                    }

                                                    intent = new Intent(context, FractionDeterminantSarrus.class);
                                                } else {
                                                    intent = new Intent(context, FractionDeterminantTringular.class);
                                                }
                                            } else {
                                                intent = new Intent(context, WithoutSolutionDeterminant.class);
                                            }
                                            intent.putExtra("n", n);
                                            for (int i = 0; i < n; i++) {
                                                for (int j = 0; j < n; j++) {
                                                    // A zero denominator is sent as 0/1. This matches
                                                    // the decimal path, which stores such a cell as 0.
                                                    if (foNum1[i][j].denominator == 0) {
                                                        foNum1[i][j].numerator = 0;
                                                        foNum1[i][j].denominator = 1;
                                                    }
                                                    intent.putExtra("num1" + i + j, foNum1[i][j]);
                                                }

                                            }
                                            context.startActivity(intent);
                                        }

                                    }
                                })
                                .setNegativeButton(getString(R.string.No),
                                        new DialogInterface.OnClickListener() {
                                            // No sends the fractions already parsed for the
                                            // comparison without saving, then dismisses the
                                            // dialog.
                                            public void onClick(DialogInterface dialog, int id) {
                                                if (howShowResult == 2) {
                                                    if (method == 0) {
                                                        intent = new Intent(context, FractionDeterminant.class);
                                                    } else if (method == 1) {
                                                        if (n != 3) {
                                                            toast2.show();
                                                            return;
                                                        }

                                                        intent = new Intent(context, FractionDeterminantSarrus.class);
                                                    } else {
                                                        intent = new Intent(context, FractionDeterminantTringular.class);
                                                    }
                                                } else {
                                                    intent = new Intent(context, WithoutSolutionDeterminant.class);
                                                }
                                                // Each cell goes out as a FractionObject under
                                                // "num1"+i+j, so the receiving screens read objects
                                                // under the same keys the decimal screens read as
                                                // doubles.
                                                intent.putExtra("n", n);
                                                for (int i = 0; i < n; i++) {
                                                    for (int j = 0; j < n; j++) {
                                                        if (foNum1[i][j].denominator == 0) {
                                                            foNum1[i][j].numerator = 0;
                                                            foNum1[i][j].denominator = 1;
                                                        }
                                                        intent.putExtra("num1" + i + j, foNum1[i][j]);
                                                    }

                                                }
                                                context.startActivity(intent);
                                                dialog.cancel();

                                            }
                                        });
                        AlertDialog alertDialog = mDialogBuilder.create();

                        // show it
                        alertDialog.show();

                    } else {
                        // Unedited matrix in fraction modes: the screen is chosen the same way,
                        // with the same 0/1 rule for zero denominators.
                        if (howShowResult == 2) {
                            if (method == 0) {
                                intent = new Intent(context, FractionDeterminant.class);
                            } else if (method == 1) {
                                if (n != 3) {
                                    toast2.show();
                                    return;
                                }

                                intent = new Intent(context, FractionDeterminantSarrus.class);
                            } else {
                                intent = new Intent(context, FractionDeterminantTringular.class);
                            }
                        } else {
                            intent = new Intent(context, WithoutSolutionDeterminant.class);
                        }
                        intent.putExtra("n", n);
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < n; j++) {
                                if (foNum1[i][j].denominator == 0) {
                                    foNum1[i][j].numerator = 0;
                                    foNum1[i][j].denominator = 1;
                                }
                                intent.putExtra("num1" + i + j, foNum1[i][j]);
                            }

                        }
                        context.startActivity(intent);
                    }

                }
                break;

            // Copy stores the grid as JSON under cacheA, with keys "n", "m" and "1" to n*n. Each
            // numbered key holds [numerator, denominator, sign] in row-major order, so for a 2x2
            // grid key "3" is cell (1, 0). Nothing is stored if any cell fails to read.
            case R.id.btnCopyA:
                FractionObject foNum1[][] = new FractionObject[n][n];

                if (getFractData1(foNum1) != 0) {

                    // The (int) casts give the integer arrays that paste later splits on commas.
                    JSONArray masA[][] = new JSONArray[n][n];
                    try {
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < n; j++) {
                                masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONObject objectA = new JSONObject();
                    int iteration1 = 0;
                    try {
                        // "n" and "m" are both the order, because this screen only edits square
                        // matrices. Paste checks that they are equal.
                        objectA.put("n", n);
                        objectA.put("m", n);
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < n; j++) {
                                iteration1++;
                                objectA.put(iteration1 + "", masA[i][j]);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String strA = objectA.toString();

                    // apply writes the preferences asynchronously, so the toast below can appear
                    // before the write finishes.
                    SharedPreferences cacheA = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
                    SharedPreferences.Editor editorCacheA = cacheA.edit();
                    editorCacheA.putString(APP_CACHE_A, strA);
                    editorCacheA.apply();

                    Toast.makeText(getApplicationContext(),
                            getString(R.string.copiedMatrixA), Toast.LENGTH_SHORT).show();
                }
                break;

            // Paste reads both buffers. With neither set it shows an empty-buffer toast. With both
            // set it asks which to use: the positive button pastes B and the negative button
            // pastes A. With only one set, that one is pasted directly.
            case R.id.btnPasteA:
                SharedPreferences cachePasteA = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
                // A missing key reads as the default "", so an absent buffer and an empty one are
                // treated alike.
                if (cachePasteA.getString(APP_CACHE_A, "").equals("")
                        && cachePasteA.getString(APP_CACHE_B, "").equals("")) {

                    Toast.makeText(getApplicationContext(),
                            getString(R.string.emptyBuffer), Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!cachePasteA.getString(APP_CACHE_A, "").equals("")
                        && !cachePasteA.getString(APP_CACHE_B, "").equals("")) {

                    LayoutInflater li = LayoutInflater.from(this);
                    View promptsView = li.inflate(R.layout.paste_dialog, null);
                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                    mDialogBuilder.setView(promptsView);
                    mDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton(R.string.pasteMatrixB, new DialogInterface.OnClickListener() {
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
                    AlertDialog alertDialog = mDialogBuilder.create();
                    alertDialog.show();
                } else if (!cachePasteA.getString(APP_CACHE_A, "").equals("")) {
                    BtnPasteA(1);
                } else {
                    BtnPasteA(2);
                }

                break;
        }
    }

    /**
     * Serialises an n x n fraction grid for the 'num' column. Keys run from "A1" to "A"+n*n in
     * row-major order, and each holds an int array [numerator, denominator, sign], so for n = 2
     * "A4" is cell (1, 1). There are no "n" or "m" keys, because the order goes to the row's own
     * 'n' column when saving.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrix(FractionObject foNum1[][]) {

        JSONArray masA[][] = new JSONArray[n][n];
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject objectA = new JSONObject();
        int iteration1 = 0;

        try {

            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    iteration1++;
                    // Keys are 1-based: cell (i, j) gets "A" + (i*n + j + 1).
                    objectA.put("A" + iteration1 + "", masA[i][j]);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String strA = objectA.toString();

        return strA;
    }

    /**
     * Loads buffer A (argument 1) or B (any other value) into foNumCopy1. A buffer whose "n" and
     * "m" differ is refused: n is restored and a toast is shown. If the pasted order differs from
     * the current one, filling is left to the size listener through isCopyA. Otherwise
     * setFraction1 fills the grid at once.
     */
    public void BtnPasteA(int isMatrixCopy) {
        SharedPreferences cache = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
        String str;
        if (isMatrixCopy == 1) {
            str = cache.getString(APP_CACHE_A, "");
        } else {
            str = cache.getString(APP_CACHE_B, "");
        }

        JSONObject obj = null;
        try {
            obj = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // n is overwritten from the buffer before the square check, so the previous value is kept
        // here to restore on mismatch.
        int n_previous = n;
        int m = n;
        try {
            // getString returns the stored number as text, which is then parsed as an int.
            n = Integer.parseInt(obj.getString("n"));
            m = Integer.parseInt(obj.getString("m"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (n != m) {
            n = n_previous;
            Toast.makeText(getApplicationContext(),
                    getString(R.string.matrixMustBeSquare), Toast.LENGTH_SHORT).show();
        } else {
            foNumCopy1 = new FractionObject[n][m];
            try {

                int iteration1 = 0;
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        iteration1 += 1;
                        // Reading an array with getString gives its JSON text, such as "[7,3,1]".
                        // The anchored regex strips the outer brackets so the three numbers can be
                        // split on commas.
                        String s = obj.getString("" + iteration1).replaceAll("^\\[|\\]$", "");
                        String st[] = s.split(",");
                        // The parts are numerator, denominator and sign, in the order the copy
                        // button wrote them.
                        foNumCopy1[i][j] = new FractionObject(Double.parseDouble(st[0]), Double.parseDouble(st[1]), Double.parseDouble(st[2]));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Selecting position n - 2 fires the size listener. The listener rebuilds the grid,
            // refills the loaded values, and then, seeing isCopyA, calls setFraction1 with the
            // pasted matrix.
            if (n != n_previous) {
                isCopyA = 1;
                spinner.setSelection(n - 2);
            } else {
                setFraction1();
            }
        }
    }

    /**
     * Rebuilds the n x n grid from new EditTexts and fraction views, which replace the pool
     * entries, and hands them to the keyboard. It then writes foNumCopy1 into the grid by the same
     * display rules the size listener uses, so foNumCopy1 must already hold at least n x n cells.
     */
    public void setFraction1() {
        llMain1.removeAllViews();
        gridLayout.removeAllViews();
        gridLayout = new GridLayout(context);
        gridLayout.setRowCount(n);
        gridLayout.setColumnCount(n);
        llMain1.addView(gridLayout);
        // Same id scheme as onCreate: cell (i, j) gets 10*(i+1) + j + 1, so registration by id
        // matches the earlier cells.
        int idEdit = 10;
        paramEditFraction = new GridLayout.LayoutParams[n][n];
        paramEditText = new GridLayout.LayoutParams[n][n];


        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                // New views replace the pooled ones, so no text or fraction view from the previous
                // grid carries over.
                editTexts[i][j] = new EditText(context);
                editTexts[i][j].setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(maxLength)
                });
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(00000001);
                idEdit++;
                editTexts[i][j].setId(idEdit);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    editTexts[i][j].setElevation(10);
                }
                editTexts[i][j].setPadding(20, 2, 20, 2);
                fractionViewEdit[i][j] = new FractionViewEdit(context);
                fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[i][j].setPadding(0, 0, 30, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    fractionViewEdit[i][j].setElevation(10);
                }

                paramEditFraction[i][j] = new GridLayout.LayoutParams();
                paramEditFraction[i][j].setGravity(Gravity.FILL);
                paramEditFraction[i][j].setMargins(5, 5, 5, 5);
                fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);

                paramEditText[i][j] = new GridLayout.LayoutParams();
                paramEditText[i][j].setGravity(Gravity.FILL);
                paramEditText[i][j].setMargins(5, 5, 5, 5);
                editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                gridLayout.addView(editTexts[i][j]);
                mCustomKeyboard.registerEditText(editTexts[i][j].getId());
            }
            idEdit = idEdit - n + 10;

        }
        // The keyboard gets the new grid and view arrays, because the old references now point at
        // detached views.
        mCustomKeyboard.n = n;
        mCustomKeyboard.m = n;
        mCustomKeyboard.numberMatrix = 1;
        mCustomKeyboard.editTexts = editTexts;
        mCustomKeyboard.gridLayout = gridLayout;
        mCustomKeyboard.fractionViewEdit = fractionViewEdit;
        mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;
        // These local arrays and the DecimalFormat below shadow the fields, so a paste never
        // replaces the loaded values that the edit check compares against.
        double num1_upload[][] = new double[n][n];
        double num1_upload_denumerator[][] = new double[n][n];
        double num1_upload_sign[][] = new double[n][n];
        DecimalFormat df = new DecimalFormat("#.######");
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                num1_upload[i][j] = foNumCopy1[i][j].numerator;
                num1_upload_denumerator[i][j] = foNumCopy1[i][j].denominator;
                num1_upload_sign[i][j] = foNumCopy1[i][j].sign;
                // Same cases as the size listener: plain decimal, zero, whole quotient, otherwise
                // a fraction view at index i*n + j. Here the positive case leaves the whole-part
                // field of the new view as it was created.
                if (num1_upload_sign[i][j] == 0) {
                    editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                } else if (num1_upload[i][j] == 0) {
                    editTexts[i][j].setText("0");
                } else if (num1_upload_sign[i][j] == 1) {
                    if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0) {

                        editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j] / num1_upload_denumerator[i][j]).replace(",", ".")));
                    } else {

                        gridLayout.removeViewAt((i + 1) * n - (n - (j + 1)) - 1);
                        gridLayout.addView(fractionViewEdit[i][j], (i + 1) * n - (n - (j + 1)) - 1);
                        fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                        fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                        fractionViewEdit[i][j].registerFractionEdit();
                        fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                        fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                    }
                } else {
                    if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0) {
                        editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j] / num1_upload_denumerator[i][j] * (-1)).replace(",", ".")));
                    } else {

                        gridLayout.removeViewAt((i + 1) * n - (n - (j + 1)) - 1);
                        gridLayout.addView(fractionViewEdit[i][j], (i + 1) * n - (n - (j + 1)) - 1);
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
     * Reads the grid into foNum1 by the same rules as the fraction path of '='. It returns 1 on
     * success, or 0 after showing a toast at the first blank or malformed cell, in which case
     * foNum1 may be only partly filled. foNum1 must be at least n x n. Save and copy both rely on
     * it.
     */
    public int getFractData1(FractionObject foNum1[][]) {
        Toast toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);
        // A local decimal array, so the num1 field used by the decimal path is left untouched.
        double num1[][] = new double[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                foNum1[i][j] = new FractionObject(0, 0, 1);
                if (gridLayout.getChildAt((i + 1) * n - (n - (j + 1)) - 1).isFocusable()) {
                    if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                        toast1.show();
                        return 0;
                    }
                    try {
                        char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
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
                        // Text containing both a point and a slash is rejected before parsing.
                        if (countPoint > 0 && countFractions > 0) {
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
                            // A zero denominator is kept as 0 here. The callers turn it into 0/1
                            // only when sending extras.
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
                            // A value with no fractional part, such as "4.0", becomes 4/1.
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
                                // A positive decimal becomes digits over a power of ten, so 0.5
                                // gives 5/10 with sign 1, unreduced. The existing note in onClick
                                // traces the same steps.
                                if (num1[i][j] >= 0) {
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
                                } else {

                                    double num = num1[i][j] * (-1);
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
                    } catch (NumberFormatException ex) {
                        toast.show();
                        return 0;
                    }
                } else {
                    // Fraction views are read by getFract, and its sign codes 0 and -10 map to the
                    // blank and bad-entry toasts.
                    foNum1[i][j] = getFract((FractionViewEdit) gridLayout.getChildAt((i + 1) * n - (n - (j + 1)) - 1));
                    if (foNum1[i][j].sign == 0) {
                        toast1.show();
                        return 0;
                    }
                    if (foNum1[i][j].sign == -10) {
                        toast.show();
                        return 0;
                    }
                }

            }

        }
        // Reached only when every cell has been read.
        return 1;
    }

    /**
     * Turns a fraction view into a FractionObject. A blank numerator or denominator returns sign
     * 0, and text that does not parse returns sign -10; callers treat these as blank and bad
     * entry. The whole-part field may hold '-' alone or an integer, which is folded into the
     * numerator as a mixed number.
     */
    public FractionObject getFract(FractionViewEdit fractionViewEdit) {
        FractionObject fractionObject = new FractionObject(0, 0, 1);
        int sign = 0;
        // The blank check comes before any parsing, so an empty part yields the blank toast rather
        // than the bad-entry toast.
        if (TextUtils.isEmpty(fractionViewEdit.nominatorTv.getText().toString())) {
            fractionObject = new FractionObject(0, 0, 0);
            return fractionObject;
        }
        if (TextUtils.isEmpty(fractionViewEdit.denominatorTv.getText().toString())) {
            fractionObject = new FractionObject(0, 0, 0);
            return fractionObject;
        }
        // An empty whole-part field leaves the sign at 1 and the whole part at 0.
        if (!TextUtils.isEmpty(fractionViewEdit.signTv.getText().toString())) {


            char[] strToArray = fractionViewEdit.signTv.getText().toString().toCharArray();
            // A lone '-' only flips the sign. Any other text must parse as an int whole part.
            if (strToArray.length == 1 && strToArray[0] == '-') {
                fractionObject.sign = -1;
            } else {
                try {
                    sign = Integer.parseInt(fractionViewEdit.signTv.getText().toString());
                } catch (NumberFormatException ex) {
                    fractionObject = new FractionObject(0, 0, -10);
                    return fractionObject;
                }
            }
        }


        // When the denominator text is exactly the escaped character compared here, the result is
        // 0 over 1 with a positive sign, whatever the numerator says.
        if (fractionViewEdit.denominatorTv.getText().toString().equals("\u221E")) {
            fractionObject = new FractionObject(0, 1, 1);
        } else {
            int numerator;
            int denumerator;
            try {
                numerator = Integer.parseInt(fractionViewEdit.nominatorTv.getText().toString());
                denumerator = Integer.parseInt(fractionViewEdit.denominatorTv.getText().toString());
            } catch (NumberFormatException ex) {
                fractionObject = new FractionObject(0, 0, -10);
                return fractionObject;
            }

            // Mixed numbers: whole part 2 with 1/3 gives (1 + 2*3)/3 = 7/3 with sign 1, and whole
            // part -2 gives the same 7/3 with sign -1. A whole part of 0 leaves the fraction
            // unchanged.
            if (sign > 0) {
                numerator = numerator + sign * denumerator;
            }

            if (sign < 0) {
                numerator = numerator + sign * (-1) * denumerator;
                fractionObject.sign = -1;
            }

            // The numerator stays non-negative only if the typed numerator is. The sign comes from
            // the whole-part field alone.
            fractionObject.numerator = numerator;
            fractionObject.denominator = denumerator;
        }


        return fractionObject;
    }


    /**
     * Inflates menu_main. Returning true shows the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The upload item opens the list of saved matrices. The home arrow closes an open drawer or,
     * if none is open, finishes the screen. The superclass call runs for every item.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.upload) {
            Intent intent = new Intent(this, RecyclerViewActivityDeterminant.class);

            startActivity(intent);
        } else if (id == android.R.id.home) {
            // The home arrow closes the drawer before it ever finishes the activity, the same
            // order that onBackPressed follows.
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                this.finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each drawer item starts its screen without finishing this one. The drawer is then closed and
     * true returned for every item, including ids with no match.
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
        } else if (id == R.id.btnobern) {
            Intent intent = new Intent(this, inverse.class);
            startActivity(intent);
        } else if (id == R.id.btnstep) {
            Intent intent = new Intent(this, degree.class);
            startActivity(intent);
        } else if (id == R.id.btnrang) {
            Intent intent = new Intent(this, rank.class);
            startActivity(intent);
        } else if (id == R.id.btnme) {
            Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent);
        } else if (id == R.id.btng) {
            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);
        } else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else if (id == R.id.rateApp) {
            // The rate item opens the app's store listing by URI through ACTION_VIEW, leaving the
            // system to choose the handler.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        return true;

    }
}
