/*
 * Lets the user enter a matrix of 2 to 6 rows and columns, validates every cell and opens a screen
 * that finds its rank, either by elementary transformations or by bordering minors. The input grid
 * is rebuilt from scratch each time a size spinner changes. A cell is a plain EditText, or a
 * FractionViewEdit placed by a paste, and the code tells them apart by whether the grid child is
 * focusable. The solve button parses the cells into doubles or FractionObjects, depending on the
 * saved result mode. It then writes a history row and passes the size and cells as Intent extras.
 * Copy and paste go through a JSON string in SharedPreferences, and isCopyA delays filling pasted
 * values until the spinner-driven rebuilds have run.
 */
package com.drarivik.linearalgebra.premium.Activities;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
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

import com.drarivik.linearalgebra.premium.CustomKeyboards.CustomKeyboard;
import com.drarivik.linearalgebra.premium.DBHelpers.HistoryDBHelper;
import com.drarivik.linearalgebra.premium.DecimalResults.RankMinorResult;
import com.drarivik.linearalgebra.premium.DecimalResults.rankResult;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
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
 * Acts as its own click listener for the solve, copy and paste buttons, and as the listener for
 * the navigation drawer.
 */
public class rank extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * n is the row count and m the column count. They start at 6, so editTexts and
     * fractionViewEdit below are allocated at 6x6, the largest size the spinners offer. Any later
     * size fits without reallocating those arrays.
     */
    int n = 6;
    int m = 6;
    /**
     * Container that holds the single current GridLayout; every rebuild empties it and adds a
     * fresh grid.
     */
    LinearLayout llMain1;
    GridLayout gridLayout;
    /**
     * Layout parameters per cell, reallocated at the current n by m on every rebuild.
     */
    GridLayout.LayoutParams[][] paramEditFraction;
    GridLayout.LayoutParams[][] paramEditText;
    Button btnrozv;
    Button btnCopyA;
    Button btnPasteA;
    Context context = this;
    Spinner spinner;
    Spinner spinner1;
    /**
     * 1 selects elementary transformations and 2 selects bordering minors; the method spinner sets
     * it as position + 1.
     */
    int method = 1;
    CustomKeyboard mCustomKeyboard;
    /**
     * Size choices shared by both size spinners; the entry at position p means size p + 2.
     */
    String[] data = {"2", "3", "4", "5", "6"};
    /**
     * Name of the preferences file used as the copy buffer. This screen writes the A key and reads
     * both A and B when pasting.
     */
    public static final String APP_CACHE = "cache";
    public static final String APP_CACHE_A = "cacheA";
    public static final String APP_CACHE_B = "cacheB";
    /**
     * Upper limit on characters per typed cell, enforced by a LengthFilter on each EditText.
     */
    int maxLength = 8;
    /**
     * Key and file name for the result display mode read in onCreate.
     */
    public static final String APP_SHOW_RESULT = "result";
    public static final String APP_SETTINGS = "settings";
    SharedPreferences settings;
    /**
     * Fixed 6x6 array whose top-left n by m part holds the live cells after each rebuild.
     */
    EditText[][] editTexts = new EditText[n][m];
    /**
     * Number of size-spinner rebuilds still expected before pasted values are applied. BtnPasteA
     * sets it to 1 or 2, and each listener call that sees it above zero fills the grid and
     * decrements it.
     */
    int isCopyA = 0;
    /**
     * 1 sends decimal values to the decimal result screens, 2 sends fractions to the fraction
     * screens, and 3 sends fractions to the screen without a solution.
     */
    int howShowResult = 1;
    /**
     * Spare fraction-entry views, one per cell, that setFraction1 swaps into the grid for
     * non-integer pasted values.
     */
    FractionViewEdit[][] fractionViewEdit = new FractionViewEdit[n][m];
    /**
     * Matrix read from the copy buffer by BtnPasteA and consumed later by setFraction1, possibly
     * after one or two spinner callbacks.
     */
    FractionObject[][] foNumCopy1;

    /**
     * Sets up the drawer, the three spinners and the buttons, then reads the result mode. The grid
     * itself is not built here; the size spinner listeners build it when they report the
     * selection.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setTitle(getString(R.string.RankMatrix));

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        Menu nav_Menu = navigationView.getMenu();
        nav_Menu.getItem(8).setChecked(true);

        btnrozv = findViewById(R.id.btnrozv);
        btnCopyA = findViewById(R.id.btnCopyA);
        btnPasteA = findViewById(R.id.btnPasteA);

        btnrozv.setOnClickListener(this);
        btnCopyA.setOnClickListener(this);
        btnPasteA.setOnClickListener(this);


        llMain1 = findViewById(R.id.llMain1);
        // Order matters: position 0 maps to method 1, elementary transformations, and position 1
        // to method 2, bordering minors.
        String[] data1 = {getString(R.string.elementaryTransformations), getString(R.string.borderingMinors)};

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data1);
        // Определяем разметку для использования при выборе элемента
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Применяем адаптер к элементу spinner
        Spinner spinner2 = findViewById(R.id.spinner2);
        spinner2.setAdapter(adapter1);

        // адаптер
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        // Определяем разметку для использования при выборе элемента
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Применяем адаптер к элементу spinner
        spinner = findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        // Both size spinners share the same adapter, so they offer the same 2 to 6 range.
        spinner1 = findViewById(R.id.spinner1);
        spinner1.setAdapter(adapter);

        // The custom keyboard is created once; each rebuild registers the new cells with it by id.
        mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd);
        // A placeholder grid exists so that the first listener call can call removeAllViews on a
        // non-null gridLayout.
        gridLayout = new GridLayout(context);
        // Index 2 means 4 rows and 4 columns at start; the listeners below build that grid when
        // they fire.
        spinner.setSelection(2);
        spinner1.setSelection(2);

        // Row-count listener. Every call throws away the old grid and any values typed in it, then
        // builds n by m empty EditText cells in row-major order.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 to 4 gives n from 2 to 6; m keeps its current value.
                n = position + 2;
                // Restores the solve button label and size after a size change.
                btnrozv.setTextSize(20);
                btnrozv.setText("=");

                llMain1.removeAllViews();
                gridLayout.removeAllViews();

                // A brand-new GridLayout is created instead of resizing the old one, so any object
                // holding the old grid must be updated. The keyboard is updated below.
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);
                llMain1.addView(gridLayout);
                // Cell ids follow a pattern. idEdit goes up by one per cell, then at the end of
                // each row it becomes idEdit - m + 10. With m = 3, row 0 gets 11, 12, 13, then 13
                // - 3 + 10 = 20, so row 1 gets 21, 22, 23. Cell (i, j) gets id 10 * (i + 1) + j +
                // 1, which never repeats while m is at most 6.
                int idEdit = 10;
                paramEditFraction = new GridLayout.LayoutParams[n][m];
                paramEditText = new GridLayout.LayoutParams[n][m];
                for (int i = 0 ; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        editTexts[i][j] = new EditText(context);
                        editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                        editTexts[i][j].setHint("00");
                        editTexts[i][j].setHintTextColor(1);
                        editTexts[i][j].setId(++idEdit);
                        editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                        editTexts[i][j].setGravity(Gravity.CENTER);
                        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                            editTexts[i][j].setElevation(10);
                        editTexts[i][j].setPadding(20, 2, 20, 2);

                        // Fraction views are prepared for every cell but not added to the grid;
                        // only setFraction1 puts them in place.
                        fractionViewEdit[i][j] = new FractionViewEdit(context);
                        fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                        fractionViewEdit[i][j].setPadding(0, 0, 30, 0);
                        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                            fractionViewEdit[i][j].setElevation(10);
                        paramEditFraction[i][j] = new GridLayout.LayoutParams();
                        paramEditFraction[i][j].setGravity(Gravity.FILL);
                        paramEditFraction[i][j].setMargins(5,5,5,5);
                        fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);

                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5,5,5,5);
                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);

                        // Cells are added row by row, so the child at index i * m + j is cell (i,
                        // j).
                        gridLayout.addView(editTexts[i][j]);
                        // The keyboard looks cells up by id, so each new cell must be registered
                        // after its id is set.
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                    }
                    idEdit = idEdit - m + 10;
                }

                // The keyboard keeps direct references to the grid and the arrays. They must be
                // handed over again after every rebuild, because gridLayout now points to a new
                // object.
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.numberMatrix = 1;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.gridLayout = gridLayout;
                mCustomKeyboard.fractionViewEdit = fractionViewEdit;
                mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;

                // After a paste that changed the size, the pasted values are written into the
                // freshly built grid, and the pending count drops by one.
                if(isCopyA>0){
                    setFraction1();
                    isCopyA--;
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Column-count listener; same rebuild as the row listener except that it sets m from the
        // position and keeps n.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                m = position + 2;
                btnrozv.setTextSize(20);
                btnrozv.setText("=");

                llMain1.removeAllViews();
                gridLayout.removeAllViews();

                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);
                llMain1.addView(gridLayout);
                int idEdit = 10;
                paramEditFraction = new GridLayout.LayoutParams[n][m];
                paramEditText = new GridLayout.LayoutParams[n][m];
                for (int i = 0 ; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        editTexts[i][j] = new EditText(context);
                        editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                        editTexts[i][j].setHint("00");
                        editTexts[i][j].setHintTextColor(1);
                        editTexts[i][j].setId(++idEdit);
                        editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                        editTexts[i][j].setGravity(Gravity.CENTER);
                        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                            editTexts[i][j].setElevation(10);
                        editTexts[i][j].setPadding(20, 2, 20, 2);

                        fractionViewEdit[i][j] = new FractionViewEdit(context);
                        fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                        fractionViewEdit[i][j].setPadding(0, 0, 30, 0);
                        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                            fractionViewEdit[i][j].setElevation(10);
                        paramEditFraction[i][j] = new GridLayout.LayoutParams();
                        paramEditFraction[i][j].setGravity(Gravity.FILL);
                        paramEditFraction[i][j].setMargins(5,5,5,5);
                        fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);

                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5,5,5,5);
                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);

                        gridLayout.addView(editTexts[i][j]);
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                    }
                    idEdit = idEdit - m + 10;
                }

                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.numberMatrix = 1;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.gridLayout = gridLayout;
                mCustomKeyboard.fractionViewEdit = fractionViewEdit;
                mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;

                if(isCopyA>0){
                    setFraction1();
                    isCopyA--;
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only records the choice; it is read when the solve button is pressed.
                method = position + 1;
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // The result mode is read only here, with 1 as the default, so a change made in settings
        // applies once this screen is created again.
        settings = getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
    }


    /**
     * Back closes the drawer first, then hides the custom keyboard, and only then asks whether to
     * leave the app.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (mCustomKeyboard.isCustomKeyboardVisible()) mCustomKeyboard.hideCustomKeyboard(); else {
                LayoutInflater li = LayoutInflater.from(this);
                View promptsView = li.inflate(R.layout.dialog_exit, null);

                AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                mDialogBuilder.setView(promptsView);
                mDialogBuilder
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Sends the task to the background and then ends the whole
                                        // process with System.exit.
                                        moveTaskToBack(true);
                                        System.exit(0);
                                    }
                                })
                        .setNegativeButton(getString(R.string.Cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alertDialog = mDialogBuilder.create();
                alertDialog.show();
            }
        }
    }

    /**
     * Handles the three buttons. Solve validates and converts every cell, saves to history and
     * opens the result screen chosen by the mode and method. Copy serialises the cells to the
     * buffer, and paste loads a matrix back from it. The KITKAT requirement matches the JSONArray
     * constructor that takes a primitive array.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        JSONArray[][] masA;
        // Sized to the current n by m, so it matches the extras loop below.
        double[][] num1 = new double[n][m];
        double num;
        double numerator, denominator;
        char[] strToArray;
        String[] fract;
        FractionObject foNum;
        // Both error toasts are built up front; the first bad or empty cell shows one and returns
        // without starting anything.
        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.BlankField), Toast.LENGTH_SHORT);

        switch (v.getId()) {
            case R.id.btnrozv:

                // Decimal mode: each cell becomes a double and is sent as a double extra.
                if (howShowResult == 1) {
                    Intent intent;
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            // (i + 1) * m - (m - (j + 1)) - 1 simplifies to i * m + j, the
                            // row-major child index; with m = 4, cell (1, 2) gives 8 - 1 - 1 = 6.
                            // A focusable child is a plain EditText, otherwise it is a
                            // FractionViewEdit.
                            if (gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {

                                if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                    toast1.show();
                                    return;
                                }

                                try {
                                    strToArray = editTexts[i][j].getText().toString().toCharArray();
                                    int countFractions = 0;
                                    char fraction = '/';
                                    // Counts slashes and parses the character right after each
                                    // one. A non-digit there throws and is reported as bad input,
                                    // so "3/x" and "3/-2" are both rejected.
                                    for (int q = 0; q < strToArray.length; q++) {
                                        if (fraction == strToArray[q]) {
                                            countFractions++;
                                            if (q < strToArray.length - 1)
                                                Double.parseDouble(String.valueOf(strToArray[q + 1]));
                                        }
                                    }
                                    if (countFractions > 0) {
                                        if (countFractions > 1) {
                                            toast.show();
                                            return;
                                        }

                                        fract = editTexts[i][j].getText().toString().split("[/]");
                                        // split drops trailing empty strings, so "5/" gives a
                                        // single part and is rejected here.
                                        if (fract.length < 2) {
                                            toast.show();
                                            return;
                                        }
                                        numerator = Double.parseDouble(fract[0]);
                                        denominator = Double.parseDouble(fract[1]);
                                        // A zero denominator does not divide and stores 0 for the
                                        // cell instead.
                                        if (denominator == 0) {
                                            num1[i][j] = 0;
                                        } else {
                                            num = numerator / denominator;
                                            num1[i][j] = num;
                                        }
                                    } else {
                                        // No slash: the whole text must parse as a double, such as
                                        // "2.5" or "-7".
                                        num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                    }
                                } catch (NumberFormatException e) {
                                    toast.show();
                                    return;
                                }
                            } else {
                                // Fraction cell: getFract signals an empty part with sign 0 and
                                // unparseable text with sign -1 0, and either case stops the solve
                                // with a toast.
                                foNum = getFract((FractionViewEdit) gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1));
                                if (foNum.sign == 0) {
                                    toast1.show();
                                    return;
                                }
                                if (foNum.sign == -10) {
                                    toast.show();
                                    return;
                                }
                                // The magnitude is numerator over denominator, with a zero
                                // denominator giving 0. A sign of -1 then negates the result.
                                if (foNum.denominator == 0) num1[i][j] = 0;
                                else num1[i][j] = foNum.numerator / foNum.denominator;
                                if (foNum.sign == -1) num1[i][j] *= -1;
                            }
                        }
                    }

                    // The method spinner decides between the two decimal result screens.
                    if (method == 1) intent = new Intent(this, rankResult.class);
                    else intent = new Intent(this, RankMinorResult.class);

                    // Extra keys are "num1" followed by the row and column digits. Cell (1, 2) is
                    // "num112", and the keys stay unique because both indices are single digits.
                    intent.putExtra("n", n);
                    intent.putExtra("m", m);
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            intent.putExtra("num1" + i + j, num1[i][j]);
                        }
                    }
                    // History is written before the result screen starts. saveInHistory parses the
                    // grid again on its own.
                    saveInHistory();
                    startActivity(intent);
                } else if (howShowResult == 2 || howShowResult == 3) {
                    FractionObject[][] foNum1 = new FractionObject[n][m];
                    if (getFractData1(foNum1) == 0) return;

                    Intent intent;
                    if (howShowResult == 2) {
                        if(method == 1) intent = new Intent(this, FractionRank.class);
                        else intent = new Intent(this, FractionRankMinor.class);
                    }
                    else intent = new Intent(this, WithoutSolutionRank.class);

                    intent.putExtra("n", n);
                    intent.putExtra("m", m);
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            // A cell with denominator 0, such as "3/0", is sent as 0/1.
                            if(foNum1[i][j].denominator == 0){
                                foNum1[i][j].numerator = 0;
                                foNum1[i][j].denominator = 1;
                            }
                            intent.putExtra("num1" + i + j, foNum1[i][j]);
                        }
                    }
                    saveInHistory();
                    startActivity(intent);
                }

                break;


            // Copy reuses the fraction parser, so it accepts only input that the fraction modes
            // would accept.
            case R.id.btnCopyA:
                FractionObject[][] foNum1 = new FractionObject[n][m];
                if (getFractData1(foNum1) == 0) return;

                masA = new JSONArray[n][m];
                try {
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            // Each cell is stored as a three-number array [numerator, denominator,
                            // sign], with each value cast to int.
                            masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                JSONObject objectA = new JSONObject();
                try {
                    objectA.put("n", n);
                    objectA.put("m", m);

                    // Keys "1" to "n*m" hold the cells in row-major order next to "n" and "m". A
                    // 2x3 matrix uses keys "1" to "6". BtnPasteA reads them back in the same
                    // order.
                    int k = 0;
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            objectA.put(++k + "", masA[i][j]);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String strA = objectA.toString();

                // apply writes the preference in the background and replaces whatever was copied
                // to the A key before.
                SharedPreferences sharedPreferencesCacheA = getSharedPreferences(APP_CACHE, Context.MODE_PRIVATE);
                SharedPreferences.Editor editorCacheA = sharedPreferencesCacheA.edit();
                editorCacheA.putString(APP_CACHE_A, strA);
                editorCacheA.apply();

                Toast.makeText(getApplicationContext(), getString(R.string.copiedMatrixA), Toast.LENGTH_SHORT).show();
                break;

            // Paste works out which buffer keys hold data. With neither, it only shows a toast.
            // With both, it asks which one to use, and with just one it pastes that one at once.
            case R.id.btnPasteA:
                SharedPreferences sharedPreferencesCachePasteA = getSharedPreferences(APP_CACHE, Context.MODE_PRIVATE);
                if (sharedPreferencesCachePasteA.getString(APP_CACHE_A, "").equals("") && sharedPreferencesCachePasteA.getString(APP_CACHE_B, "").equals("")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.emptyBuffer), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!sharedPreferencesCachePasteA.getString(APP_CACHE_A, "").equals("") && !sharedPreferencesCachePasteA.getString(APP_CACHE_B, "").equals("")) {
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
                } else {
                    if (!sharedPreferencesCachePasteA.getString(APP_CACHE_A, "").equals("")) {
                        BtnPasteA(1);
                    } else {
                        BtnPasteA(2);
                    }
                }
                break;
        }
    }

    /**
     * Records the current matrix as one history row: a JSON body with n, m, method and keys "A1"
     * to "A{n*m}", each holding [numerator, denominator, sign]. It goes into the "saved" table
     * together with a formatted date. The date pattern uses the device's default locale for day
     * and month names.
     */
    @SuppressLint("SimpleDateFormat")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void saveInHistory(){

        HistoryDBHelper historyDBHelper = new HistoryDBHelper(this);
        SQLiteDatabase database = historyDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        String date = df.format(Calendar.getInstance().getTime());

        FractionObject[][] foNum1 = new FractionObject[n][m];
        // The cells are parsed again with the stricter fraction rules. In decimal mode a cell such
        // as "1.5/2" passes onClick's checks but fails here, so no row is written and a toast
        // appears while the result screen still opens.
        if (getFractData1(foNum1) == 0) {
            historyDBHelper.close();
            return;
        }

        JSONArray[][] masA = new JSONArray[n][m];
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        JSONObject object = new JSONObject();
        try {
            object.put("n", n);
            object.put("m", m);
            object.put("method", method);

            int k = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    // The prefix increment runs before the concatenation, so the keys run A1, A2
                    // and so on in row-major order.
                    object.put("A"+ ++k, masA[i][j]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String str = object.toString();

        // The row's body is the JSON text above and its date is the formatted string, along with a
        // fixed type value.
        contentValues.put("type", 8);
        contentValues.put("body", str);
        contentValues.put("date", date);
        database.insert("saved", null, contentValues);
        historyDBHelper.close();
    }

    /**
     * Loads a matrix from buffer A when isMatrixCopy is 1 and from buffer B otherwise. It then
     * sets n and m to the stored size and fills the grid, either at once or after the size
     * spinners have rebuilt it.
     */
    public void BtnPasteA(int isMatrixCopy) {

        SharedPreferences sharedPreferencesCache = getSharedPreferences(APP_CACHE, Context.MODE_PRIVATE);
        String str;
        if (isMatrixCopy == 1) str = sharedPreferencesCache.getString(APP_CACHE_A, "");
        else str = sharedPreferencesCache.getString(APP_CACHE_B, "");

        JSONObject obj = null;
        try {
            obj = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The old size is kept so the code below can tell which spinners need to move.
        int n_previous = n;
        int m_previous = m;
        try {
            // getString turns the stored numbers into text before parseInt reads them.
            n = Integer.parseInt(obj.getString("n"));
            m = Integer.parseInt(obj.getString("m"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String s;
        foNumCopy1 = new FractionObject[n][m];
        String[] st;
        int k = 0;
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    // A cell array's text form looks like "[3,4,1]". The regex strips the outer
                    // brackets and the comma split leaves the numerator, denominator and sign.
                    s = obj.getString("" + ++k).replaceAll("^\\[|\\]$", "");
                    st = s.split(",");
                    foNumCopy1[i][j] = new FractionObject(Double.parseDouble(st[0]), Double.parseDouble(st[1]), Double.parseDouble(st[2]));
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // When both sizes change, both listeners run, and each rebuilds the grid. n and m are
        // already set to the pasted size, so both rebuilds use it, and isCopyA = 2 lets each of
        // them fill in the values.
        if(n != n_previous && m != m_previous){
            isCopyA = 2;
            spinner.setSelection(n-2); //onItemSelectedListener спрацьовує двічі
            spinner1.setSelection(m-2);
        }
        else {
            // When only one size changes, only that spinner moves, so one pending rebuild is
            // counted.
            if(n == n_previous && m != m_previous){
                isCopyA = 1;
                spinner1.setSelection(m-2);
            }
            else if(n != n_previous && m == m_previous){
                isCopyA = 1;
                spinner.setSelection(n-2);
            }
            else setFraction1();
        }
    }

    /**
     * Rebuilds the grid exactly as the size listeners do, then writes foNumCopy1 into it. Integer
     * values and values with sign 0 go into the EditText as text. A non-integer fraction replaces
     * that cell with a FractionViewEdit showing its numerator, denominator and any minus sign.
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
        for (int i = 0 ; i < n; i++) {
            for (int j = 0; j < m; j++) {
                editTexts[i][j] = new EditText(context);
                editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                editTexts[i][j].setId(++idEdit);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                    editTexts[i][j].setElevation(10);
                editTexts[i][j].setPadding(20, 2, 20, 2);

                fractionViewEdit[i][j] = new FractionViewEdit(context);
                fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[i][j].setPadding(0, 0, 30, 0);
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                    fractionViewEdit[i][j].setElevation(10);
                paramEditFraction[i][j] = new GridLayout.LayoutParams();
                paramEditFraction[i][j].setGravity(Gravity.FILL);
                paramEditFraction[i][j].setMargins(5,5,5,5);
                fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);

                paramEditText[i][j] = new GridLayout.LayoutParams();
                paramEditText[i][j].setGravity(Gravity.FILL);
                paramEditText[i][j].setMargins(5,5,5,5);
                editTexts[i][j].setLayoutParams(paramEditText[i][j]);

                gridLayout.addView(editTexts[i][j]);
                mCustomKeyboard.registerEditText(editTexts[i][j].getId());
            }
            idEdit = idEdit - m + 10;
        }

        mCustomKeyboard.n = n;
        mCustomKeyboard.m = m;
        mCustomKeyboard.numberMatrix = 1;
        mCustomKeyboard.editTexts = editTexts;
        mCustomKeyboard.gridLayout = gridLayout;
        mCustomKeyboard.fractionViewEdit = fractionViewEdit;
        mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;

        double[][] num1_upload = new double[n][m];
        double[][] num1_upload_denumerator = new double[n][m];
        double[][] num1_upload_sign = new double[n][m];

        // Up to six decimals with no trailing zeros. The comma replacement turns "2,5" from a
        // comma-decimal locale back into "2.5", which the parsers accept.
        DecimalFormat df = new DecimalFormat("#.######");

        for (int i = 0 ; i < n; i++) {
            for (int j = 0; j < m; j++) {
                num1_upload[i][j] = foNumCopy1[i][j].numerator;
                num1_upload_denumerator[i][j] = foNumCopy1[i][j].denominator;
                num1_upload_sign[i][j] = foNumCopy1[i][j].sign;
                // Sign 0 writes the numerator alone as a decimal, without using the denominator.
                if(num1_upload_sign[i][j] == 0){
                    editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",",".")));
                }
                else{
                    if(num1_upload[i][j] == 0)
                        editTexts[i][j].setText("0");
                    else if(num1_upload_sign[i][j] == 1) {
                        // Divisible pairs are shown as a whole number: 6/3 becomes "2". A pair
                        // like 3/4 takes the else branch and gets a fraction view.
                        if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0)//дєл на ціле
                            editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j] / num1_upload_denumerator[i][j]).replace(",", ".")));
                        else {
                            // Removing the child and adding the fraction view at the same index i
                            // * m + j keeps the row-major layout intact.
                            gridLayout.removeViewAt(((i+1)*m)-(m-(j+1))-1);
                            gridLayout.addView(fractionViewEdit[i][j], ((i+1)*m)-(m-(j+1))-1);
                            // The fraction view takes over the EditText's id, so lookups by the
                            // keyboard and by id still find the cell.
                            fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                            fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                            fractionViewEdit[i][j].registerFractionEdit();
                            fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                            fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                        }
                    } else { // знак мінус
                        // Same as the positive case, except that the whole-number text is negated
                        // and the fraction view shows "-" in its sign field.
                        if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0)//дєл на ціле
                            editTexts[i][j].setText(String.valueOf(df.format((num1_upload[i][j] / num1_upload_denumerator[i][j])* -1).replace(",", ".")));
                        else {
                            gridLayout.removeViewAt(((i+1)*m)-(m-(j+1))-1);
                            gridLayout.addView(fractionViewEdit[i][j], ((i+1)*m)-(m-(j+1))-1);
                            fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                            fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                            fractionViewEdit[i][j].registerFractionEdit();
                            fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format((num1_upload[i][j])).replace(",", ".")));
                            fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format((num1_upload_denumerator[i][j])).replace(",", ".")));
                            fractionViewEdit[i][j].signTv.setText("-");
                        }
                    }
                }
            }
        }

    }

    /**
     * Fills foNum1 with one fraction per cell: a non-negative numerator, a denominator and a sign
     * of 1 or -1. Returns 1 when every cell parses, or 0 right after showing the blank-field or
     * bad-input toast. Callers must stop on 0, because later cells are then left unset.
     */
    public int getFractData1(FractionObject[][] foNum1) {
        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.BlankField), Toast.LENGTH_SHORT);
        double[][] num1 = new double[n][m];

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Each cell starts as 0/0 positive before its text is read.
                foNum1[i][j] = new FractionObject(0, 0, 1);
                if (gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                    if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                        toast1.show();
                        return 0;
                    }

                    try {
                        int countFractions = 0;
                        int countPoint = 0;
                        char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                        char fraction = '/';
                        char point = '.';
                        for (char aStrToArray : strToArray) {
                            if (fraction == aStrToArray) countFractions++;
                            if (point == aStrToArray) countPoint++;
                        }

                        // Text that contains both a decimal point and a slash, such as "1.5/2", is
                        // rejected.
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
                            // The quotient is used only to choose the sign. "-3/4" gives -0.75, so
                            // the result is numerator 3 with sign -1. "3/0" gives Infinity, which
                            // counts as non-negative, so it stays 3/0 positive.
                            num1[i][j] = numerator / denominator;

                            if (num1[i][j] >= 0) {
                                foNum1[i][j].numerator = (int) numerator;
                                foNum1[i][j].sign = 1;
                            } else {
                                // The int cast binds before the multiplication, so the truncated
                                // numerator is negated.
                                foNum1[i][j].numerator = (int) numerator * -1;
                                foNum1[i][j].sign = -1;
                            }
                            foNum1[i][j].denominator = (int) denominator;
                        } else {
                            num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                            // Whole values, including text like "4.0", become n/1; "-7" becomes
                            // 7/1 with sign -1.
                            if (num1[i][j] % 1 == 0) {
                                if(num1[i][j] >= 0) {
                                    foNum1[i][j].numerator = (int) num1[i][j];
                                    foNum1[i][j].sign = 1;

                                } else {
                                    foNum1[i][j].numerator = (int) num1[i][j] * -1;
                                    foNum1[i][j].sign = -1;
                                }
                                foNum1[i][j].denominator = 1;
                            }
                            else if (num1[i][j] >= 0) {
                                // A non-integer decimal becomes its digits over a power of ten.
                                // 2.75 splits into "2" and "75", giving 75 + 2 * 100 = 275 over
                                // 100. The fraction is not reduced. The split relies on
                                // toPlainString giving plain notation, so 0.0005 gives 5 over
                                // 10000.
                                String[] NumStr = BigDecimal.valueOf(num1[i][j]).stripTrailingZeros().toPlainString().split("[.]");
                                int numerator = Integer.parseInt(NumStr[1]);
                                char[] denominatorchar = NumStr[1].toCharArray();
                                int denumerator = 1;
                                for (int q = 0; q < denominatorchar.length; q++) {
                                    denumerator *= 10;
                                }
                                numerator += Integer.parseInt(NumStr[0]) * denumerator;

                                foNum1[i][j].numerator = numerator;
                                foNum1[i][j].denominator = denumerator;
                                foNum1[i][j].sign = 1;
                            } else {
                                // Negative decimals are negated first and then split like positive
                                // ones. -1.25 becomes "1" and "25", giving 25 + 1 * 100 = 125 over
                                // 100 with sign -1.
                                double num = num1[i][j] * -1;
                                String[] NumStr = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");
                                int numerator = Integer.parseInt(NumStr[1]);
                                char[] denominatorchar = NumStr[1].toCharArray();
                                int denumerator = 1;
                                for (int q = 0; q < denominatorchar.length; q++) {
                                    denumerator *= 10;
                                }
                                numerator += Integer.parseInt(NumStr[0]) * denumerator;

                                foNum1[i][j].numerator = numerator;
                                foNum1[i][j].denominator = denumerator;
                                foNum1[i][j].sign = -1;
                            }
                        }
                    } catch (NumberFormatException e) {
                        toast.show();
                        return 0;
                    }
                } else {
                    // Fraction-view cells are read by getFract, and its sign codes 0 and -1 0 turn
                    // into the matching toasts.
                    foNum1[i][j] = getFract((FractionViewEdit) gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1));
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
        return 1;
    }

    /**
     * Reads a fraction view as an optional whole part or minus sign, a numerator and a
     * denominator. It returns sign 0 when the numerator or denominator is empty and sign -1 0 when
     * any part fails to parse. Otherwise it returns the value as an improper fraction with a sign
     * of 1 or -1.
     */
    public FractionObject getFract(FractionViewEdit fractionViewEdit) {
        FractionObject fractionObject = new FractionObject(0, 0, 1);
        int numerator, denumerator, number;

        if (TextUtils.isEmpty(fractionViewEdit.nominatorTv.getText().toString())) {
            fractionObject = new FractionObject (0, 0, 0);
            return fractionObject;
        }

        if (TextUtils.isEmpty(fractionViewEdit.denominatorTv.getText().toString())) {
            fractionObject = new FractionObject (0, 0, 0);
            return fractionObject;
        }

        number = 0;
        // The sign field holds either a lone "-" or a whole number that makes the entry a mixed
        // number.
        if(!TextUtils.isEmpty(fractionViewEdit.signTv.getText().toString())){
            char[] strToArray = fractionViewEdit.signTv.getText().toString().toCharArray();
            if(strToArray.length == 1 && strToArray[0] == '-') {
                fractionObject.sign = -1;
            }else{
                try {
                    number = Integer.parseInt(fractionViewEdit.signTv.getText().toString());
                } catch (NumberFormatException e) {
                    fractionObject = new FractionObject (0, 0, -10);
                    return fractionObject;
                }
            }
        }

        // A denominator of "∞" gives 0/1, positive, replacing the object built so far.
        if (fractionViewEdit.denominatorTv.getText().toString().equals("∞")) {
            fractionObject = new FractionObject (0, 1, 1);
        } else {
            try {
                numerator = Integer.parseInt(fractionViewEdit.nominatorTv.getText().toString());
                denumerator = Integer.parseInt(fractionViewEdit.denominatorTv.getText().toString());
            } catch (NumberFormatException e) {
                fractionObject = new FractionObject (0, 0, -10);
                return fractionObject;
            }
            // A mixed number folds its whole part into the numerator. Whole part 2 with 1/3 gives
            // 1 + 2 * 3 = 7, so 7/3. Whole part -2 gives the same 7/3 with sign -1.
            if (number > 0) numerator += (number * denumerator);
            if (number < 0) {
                numerator += ((number * -1) * denumerator);
                fractionObject.sign = -1;
            }
            fractionObject.numerator = numerator;
            fractionObject.denominator = denumerator;
        }
        return fractionObject;
    }


    /**
     * Adds the main menu, whose upload item is handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The upload item opens the list activity for rank entries. The home button toggles the drawer
     * instead of navigating up.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.upload) {
            Intent intent = new Intent(this, RecyclerViewActivityRank.class);
            startActivity(intent);
        }
        else if (id == android.R.id.home){
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                drawer.openDrawer(GravityCompat.START);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the activity for the chosen drawer item and then closes the drawer. The rank item
     * does nothing because this screen is already open.
     */
    @SuppressWarnings("StatementWithEmptyBody")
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
        } else if (id == R.id.btnme) {
            Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent);
        } else if (id == R.id.btng) {
            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);
        }  else if(id == R.id.settings){
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else if(id == R.id.rateApp){
            // Opens the app's store page through an ACTION_VIEW intent, which the system hands to
            // whatever app can show it.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
