/*
 * Lets the user enter a square matrix from 2×2 to 6×6 and sends it to a screen that computes its
 * determinant. The size spinner rebuilds a grid of text cells, and a pasted matrix can swap single
 * cells for fraction editors when their value is not a whole number. On the solve button the cells
 * are read either as doubles or as FractionObject numerator/denominator/sign triples, depending on
 * the stored result mode. The matrix is then saved to the history database and passed as intent
 * extras to the result activity for the chosen method. Copy and paste go through a JSON string
 * kept in shared preferences; a paste that changes the size resizes through the spinner first and
 * fills the cells afterwards.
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
import com.drarivik.linearalgebra.premium.DecimalResults.DeterminantSarrusResult;
import com.drarivik.linearalgebra.premium.DecimalResults.DeterminantTriangularResult;
import com.drarivik.linearalgebra.premium.DecimalResults.determinantResult;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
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

public class determinant extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Starts at 6, the largest size, so editTexts and fractionViewEdit below are allocated once as
     * 6×6 and later sizes use only their top-left n×n block. The size spinner later sets it to
     * position + 2, and BtnPasteA sets it from pasted data.
     */
    int n = 6;
    Context context = this;
    GridLayout gridLayout;
    /**
     * Per-cell layout params, reallocated at n×n every time the grid is rebuilt, either by the
     * spinner listener or by setFraction1.
     */
    GridLayout.LayoutParams[][] paramEditFraction;
    GridLayout.LayoutParams[][] paramEditText;
    Button btnrozv,btnCopyA,btnPasteA;
    CustomKeyboard mCustomKeyboard;
    /**
     * Index into spinner1's list in onCreate: 0 is first-line expansion, 1 is Sarrus, any other
     * value is triangular reduction. onClick uses it to choose the result activity and
     * saveInHistory stores it in the history JSON.
     */
    int method = 0;
    Spinner spinner;
    LinearLayout llMain1;
    EditText[][] editTexts = new EditText[n][n];
    /**
     * Character limit applied to every text cell through an InputFilter.LengthFilter, so typed
     * input and pasted text set with setText are both cut to this length.
     */
    int maxLength = 8;
    // array of values for spinner
    String[] data = {"2x2", "3x3", "4x4", "5x5", "6x6"};
    /**
     * Set to 1 by BtnPasteA when the pasted size differs from the current one. The spinner
     * listener then fills the rebuilt grid from foNumCopy1 and counts back to 0, so a later size
     * change made by the user leaves the new grid empty.
     */
    int isCopyA = 0;
    /**
     * Matrix read from the clipboard JSON by BtnPasteA. setFraction1 reads every n×n entry of it,
     * so it must be filled before setFraction1 runs.
     */
    FractionObject[][] foNumCopy1;
    /**
     * Read once in onCreate from the settings preferences with a default of 1, so onClick branches
     * on the value that was stored when the activity was created.
     */
    int howShowResult = 1; //1 - decimal, 2- fraction, 3 -Without solutions
    SharedPreferences settings;
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    /**
     * Shared preference file used as a clipboard. Copy here writes only the A key, while paste can
     * read either the A or the B key.
     */
    public static final String APP_CACHE = "cache";
    public static final String APP_CACHE_A = "cacheA";
    public static final String APP_CACHE_B = "cacheB";

    /**
     * Holds fraction editors parallel to editTexts. They are created on every rebuild, but
     * setFraction1 puts one into the grid only for a cell whose pasted value is a proper fraction.
     */
    FractionViewEdit[][] fractionViewEdit = new FractionViewEdit[n][n];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_determinant);
        setTitle(getString(R.string.DeterminationMatrix));

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        Menu menuNav = navigationView.getMenu();
        // Marks the sixth drawer entry (index 5) as checked so the navigation menu highlights this
        // screen.
        MenuItem nav_item = menuNav.getItem(5);
        nav_item.setChecked(true);

        // The order of these labels defines the meaning of method: position 0, 1 and 2 map to the
        // three branches in onClick.
        String[] data1 = {getString(R.string.DecompositionFirstLine),getString(R.string.Sarrus),getString(R.string.ReductionTriangularForm)};
        btnrozv = (Button) findViewById(R.id.btnrozv);
        btnCopyA = (Button) findViewById(R.id.btnCopyA);
        btnPasteA = (Button) findViewById(R.id.btnPasteA);

        btnrozv.setOnClickListener(this);
        btnCopyA.setOnClickListener(this);
        btnPasteA.setOnClickListener(this);

        llMain1 = (LinearLayout) findViewById(R.id.llMain1);
        gridLayout = new GridLayout(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, data);
        // Specify the layout to use when the list of choices appears
        adapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, data1);
        // Specify the layout to use when the list of choices appears
        adapter1
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setAdapter(adapter);

        Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);
        spinner1.setAdapter(adapter1);

        // The custom keyboard is given the grid, the cell arrays and the size in the spinner
        // listener and in setFraction1, so it always works on the current grid.
        mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd);

        spinner.setSelection(2);//Set default size 4x4

        // Fires for the default selection set above as well as for user changes and for
        // spinner.setSelection in BtnPasteA. Each call throws away the old grid and builds a fresh
        // empty one of the new size.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent,
                                       View itemSelected, int selectedItemPosition, long selectedId) {

                mCustomKeyboard.n = n;

                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                llMain1.removeAllViews();
                gridLayout.removeAllViews();

                // Position 0 maps to 2×2, so for example position 3 gives n = 5.
                n = selectedItemPosition + 2;

                // A new GridLayout replaces the old one instead of being reused, so every
                // reference to the old grid, including the keyboard's, has to be updated below.
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(n);
                llMain1.addView(gridLayout);

                // Ids follow the pattern 10·(i+1) + j + 1: row 0 gets 11 to 10+n, the reset after
                // each row moves the base to the next multiple of ten, and for example i = 1, j =
                // 2 gets 23. Sizes stay at 6 or below, so the ids of one row never overlap the
                // next.
                int idEdit = 10;
                paramEditFraction = new GridLayout.LayoutParams[n][n];
                paramEditText = new GridLayout.LayoutParams[n][n];
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < n; j++) {
                        editTexts[i][j] = new EditText(context);
                        editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                        editTexts[i][j].setHint("00");
                        // The colour int has a zero alpha byte, so the "00" hint is drawn fully
                        // transparent.
                        editTexts[i][j].setHintTextColor(0x00000001);
                        idEdit++;
                        editTexts[i][j].setId(idEdit);
                        editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                        editTexts[i][j].setGravity(Gravity.CENTER);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            // setElevation exists only from API 21, hence the version check.
                            editTexts[i][j].setElevation(10f);
                        }
                        editTexts[i][j].setPadding(20, 2, 20, 2);

                        fractionViewEdit[i][j] = new FractionViewEdit(context);
                        fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                        fractionViewEdit[i][j].setPadding(0, 0, 30, 0);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                            fractionViewEdit[i][j].setElevation(10f);
                        }
                        paramEditFraction[i][j] = new GridLayout.LayoutParams();
                        paramEditFraction[i][j].setGravity(Gravity.FILL);
                        paramEditFraction[i][j].setMargins(5, 5, 5, 5);
                        fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);
                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5, 5, 5, 5);
                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        // Only text cells are added here, in row-major order, so the child at
                        // index i·n + j is cell (i, j). Every later lookup relies on this order.
                        gridLayout.addView(editTexts[i][j]);
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                    }
                    idEdit = idEdit - n + 10;
                }
                // Hands the keyboard the new size, the new arrays and the new grid. numberMatrix 1
                // tells it that this screen has a single matrix.
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = n;
                mCustomKeyboard.numberMatrix = 1;//A or B
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.gridLayout = gridLayout;
                mCustomKeyboard.fractionViewEdit = fractionViewEdit;
                mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;
                // A pending paste from BtnPasteA is applied only after the grid for the new size
                // exists, because setFraction1 needs the new n.
                if (isCopyA > 0) {
                    setFraction1();
                    isCopyA--;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent,
                                       View itemSelected, int selectedItemPosition, long selectedId) {
                // Only records the choice; the Sarrus size check happens when the solve button is
                // pressed.
                method = selectedItemPosition;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Result mode: 1 means decimal, 2 means fraction and 3 means without solutions. A missing
        // value falls back to decimal.
        settings = getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);

    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first, then hides the custom keyboard, and only when neither is
        // showing does it ask whether to leave the app.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (mCustomKeyboard.isCustomKeyboardVisible()) mCustomKeyboard.hideCustomKeyboard();
        else{
            //custom dialog
            LayoutInflater li = LayoutInflater.from(this);
            View promptsView = li.inflate(R.layout.dialog_exit, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
            mDialogBuilder.setView(promptsView);
            mDialogBuilder.setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            // Confirming moves the task to the background and then ends the whole
                            // process with System.exit, so no further lifecycle callbacks of this
                            // activity run.
                            determinant.this.moveTaskToBack(true);
                            System.exit(0);
                        }
                    })
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    dialog.cancel();
                                }
                            });

            // Диалоговое окно
            AlertDialog alertDialog = mDialogBuilder.create();
            alertDialog.show();
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        // All three messages are built on every click, but each is shown only on its own failure
        // path.
        Toast toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);
        Toast toast2 = Toast.makeText(getApplicationContext(),
                getString(R.string.TheSarrusMethod), Toast.LENGTH_SHORT);
        // Holds the parsed decimal matrix, filled only on the decimal branch of the solve button.
        double[][] num1 = new double[n][n];
        switch (v.getId()) {

            case R.id.btnCopyA: {
                // Copying needs every cell to pass getFractData1. A blank or invalid cell shows
                // its toast there and leaves the clipboard unchanged.
                FractionObject[][] foNum1 = new FractionObject[n][n];
                if (getFractData1(foNum1) != 0) {
                    JSONArray masA[][] = new JSONArray[n][n];
                    try {
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < n; j++) {
                                // Each entry is stored as [numerator, denominator, sign] cast to
                                // int, so any fractional part of these doubles is dropped.
                                masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONObject objectA = new JSONObject();
                    try {

                        // The matrix is stored with "n" and "m" plus keys "1" to "n·n" in
                        // row-major order. For example, with n = 2 key "3" holds row 1, column 0.
                        // BtnPasteA reads the same layout back.
                        objectA.put("n", n);
                        objectA.put("m", n);
                        int iteration = 0;
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < n; j++) {
                                iteration++;
                                objectA.put(iteration + "", masA[i][j]);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String strA = objectA.toString();

                    SharedPreferences sharedPreferences = getSharedPreferences(APP_CACHE, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorCacheA = sharedPreferences.edit();
                    // apply writes asynchronously, and the toast below shows no matter how the
                    // write turns out.
                    editorCacheA.putString(APP_CACHE_A, strA);
                    editorCacheA.apply();

                    Toast.makeText(getApplicationContext(),
                            getString(R.string.copiedMatrixA), Toast.LENGTH_SHORT).show();
                }

                break;
            }
            case R.id.btnPasteA:
                SharedPreferences sharedPreferences = getSharedPreferences(APP_CACHE, Context.MODE_PRIVATE);
                // Both keys empty means there is nothing to paste.
                if (sharedPreferences.getString(APP_CACHE_A, "").equals("") && sharedPreferences.getString(APP_CACHE_B, "").equals("")) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.emptyBuffer), Toast.LENGTH_SHORT).show();
                } else if (!sharedPreferences.getString(APP_CACHE_A, "").equals("") && !sharedPreferences.getString(APP_CACHE_B, "").equals("")) {
                    LayoutInflater li = LayoutInflater.from(this);
                    View promptsView = li.inflate(R.layout.paste_dialog, null);

                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                    mDialogBuilder.setView(promptsView);
                    mDialogBuilder.setCancelable(false).setPositiveButton(R.string.pasteMatrixB,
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

                    // Диалоговое окно
                    AlertDialog alertDialog = mDialogBuilder.create();
                    alertDialog.show();
                } else if (!sharedPreferences.getString(APP_CACHE_A, "").equals("")) {
                    BtnPasteA(1);
                } else BtnPasteA(2);
                break;
            case R.id.btnrozv:
                // Decimal mode: every cell is parsed to a double. The first blank or malformed
                // cell shows a toast and returns, so nothing is saved or launched.
                if (howShowResult == 1) {

                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < n; j++) {
                            // The expression reduces to i·n + j. For example, with n = 3, i = 1, j
                            // = 2 it gives 6 − 0 − 1 = 5 = 1·3 + 2. A focusable child is treated
                            // as a text cell, and any other child is cast to a FractionViewEdit.
                            if (gridLayout.getChildAt(((i + 1) * n) - (n - (j + 1)) - 1).isFocusable()) {
                                if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                    toast1.show();
                                    return;
                                }
                                try {

                                    // Counts the slashes and also checks the single character
                                    // after each one: Double.parseDouble fails on a non-number
                                    // such as "-" in "3/-4", and the NumberFormatException catch
                                    // turns that into the invalid-input toast.
                                    char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                    int countFractions = 0;
                                    char fraction = '/';
                                    for (int q = 0; q < strToArray.length; q++) {
                                        if (fraction == strToArray[q]) {
                                            if (q < strToArray.length - 1)
                                                Double.parseDouble(String.valueOf(strToArray[q + 1]));//Check second value all ok
                                            countFractions++;
                                        }
                                    }

                                    if (countFractions > 0) { //Если найдена черта дроби
                                        if (countFractions > 1) {
                                            toast.show();
                                            return;
                                        }
                                        // With exactly one slash, text such as "5/" splits into a
                                        // single part and is rejected. "3/4" splits into "3" and
                                        // "4".
                                        String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                        if (fract.length < 2) {
                                            toast.show();
                                            return;
                                        }
                                        double numerator = Double.parseDouble(fract[0]);
                                        double denominator = Double.parseDouble(fract[1]);
                                        // A zero denominator is not rejected; the cell simply
                                        // counts as 0.
                                        if (denominator == 0) num1[i][j] = 0;
                                        else {
                                            num1[i][j] = numerator / denominator;
                                        }
                                    } else {
                                        // Plain numbers, including decimals such as "2.5", are
                                        // parsed directly, and any text Double cannot parse ends
                                        // in the catch below.
                                        num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                    }
                                } catch (NumberFormatException e) {
                                    toast.show();
                                    return;
                                }
                            } else {
                                // Fraction cell: getFract reports a blank part with sign 0 and
                                // unparsable text with sign −10. Otherwise the value is numerator
                                // ÷ denominator, made negative when sign is −1.
                                FractionObject foNum = getFract((FractionViewEdit) gridLayout.getChildAt(((i + 1) * n) - (n - (j + 1)) - 1));
                                if (foNum.sign == 0) {
                                    toast1.show();
                                    return;
                                }
                                if (foNum.sign == -10) {
                                    toast.show();
                                    return;
                                }
                                if (foNum.denominator == 0) num1[i][j] = 0;
                                else
                                    num1[i][j] = (foNum.numerator / foNum.denominator);
                                if (foNum.sign == -1) num1[i][j] = num1[i][j] * (-1);
                            }
                        }
                    }
                    Intent intent;
                    // Picks the decimal result activity for the chosen method; the Sarrus branch
                    // accepts only 3×3 matrices.
                    if (method == 0) intent = new Intent(this, determinantResult.class);
                    else if (method == 1) {
                        if (n != 3) {
                            toast2.show();
                            // break leaves the switch after the toast, so for a non-3×3 matrix
                            // with Sarrus nothing is saved to history and no activity starts.
                            break;
                        }
                        intent = new Intent(this, DeterminantSarrusResult.class);
                    } else {
                        intent = new Intent(this, DeterminantTriangularResult.class);

                    }

                    // The size goes under "n" and each cell under "num1" + i + j, so for example
                    // row 1, column 2 uses the key "num112".
                    intent.putExtra("n", n);
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < n; j++) {
                            intent.putExtra("num1" + i + j, num1[i][j]);
                        }
                    }

                    // saveInHistory re-reads the cells with the stricter fraction parser. Input
                    // that passed the decimal checks but fails there, such as "1.5/2", shows that
                    // parser's toast and is not saved, while the result screen still opens.
                    saveInHistory();
                    determinant.this.context.startActivity(intent);
                } else if (howShowResult == 2 || howShowResult == 3) {//Fraction, WithoutSolution

                    // Fraction and without-solution modes share one parse through getFractData1,
                    // which shows its own toast and returns 0 on the first bad cell.
                    FractionObject[][] foNum1 = new FractionObject[n][n];
                    int i, j;
                    if (getFractData1(foNum1) != 0) {
                        Intent intent;
                        if (howShowResult == 2) {
                            if (method == 0) intent = new Intent(this, FractionDeterminant.class);
                            else if (method == 1) {
                                if (n != 3) {
                                    toast2.show();
                                    break;
                                }
                                intent = new Intent(this, FractionDeterminantSarrus.class);
                            } else {
                                intent = new Intent(this, FractionDeterminantTringular.class);
                            }
                        } else intent = new Intent(this, WithoutSolutionDeterminant.class);

                        intent.putExtra("n", n);
                        for (i = 0; i < n; i++) {
                            for (j = 0; j < n; j++) {
                                // Zero denominators are rewritten to 0/1 before sending, so the
                                // receiving activity gets the value 0 instead of an undefined
                                // fraction.
                                if (foNum1[i][j].denominator == 0) {
                                    foNum1[i][j].numerator = 0.0;
                                    foNum1[i][j].denominator = 1.0;
                                }
                                // Uses the same key scheme as the decimal branch, but each value
                                // is a FractionObject.
                                intent.putExtra("num1" + i + j, foNum1[i][j]);

                            }
                        }
                        saveInHistory();
                        determinant.this.context.startActivity(intent);
                    }
                }
                break;
        }

    }

    @SuppressLint("SimpleDateFormat")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void saveInHistory() {
        // Writes one row to the saved table for the current matrix. It validates again through
        // getFractData1 and inserts nothing if any cell fails.
        HistoryDBHelper mDatabaseHelper = new HistoryDBHelper(this);
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Date text such as weekday, day, month, year and 24-hour time, formatted with the default
        // locale.
        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        String date = df.format(Calendar.getInstance().getTime());//today data

        FractionObject[][] foNum1 = new FractionObject[n][n];

        if (getFractData1(foNum1) != 0) {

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

            JSONObject object = new JSONObject();
            try {

                // The history JSON stores the size, the method index and the cells under "A1" to
                // "A" + n·n in row-major order, each as [numerator, denominator, sign] truncated
                // to int.
                object.put("n", n);
                object.put("method", method);

                int iteration = 0;
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < n; j++) {
                        iteration++;
                        object.put("A" + iteration, masA[i][j]);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String body = object.toString();
            // Type 5 tags the row as a determinant entry in the shared history table.
            contentValues.put("type", 5);
            contentValues.put("body", body);
            contentValues.put("date", date);//Add data to note
            db.insert("saved", null, contentValues);
        }
        // The helper is closed on both paths, including when validation failed and nothing was
        // inserted.
        mDatabaseHelper.close();
    }

    /**
     * isMatrixCopy 1 reads the A clipboard key and any other value reads B. The JSON is the layout
     * written by the copy button: "n", "m" and keys "1" to "n·m".
     */
    public void BtnPasteA(int isMatrixCopy) {

        SharedPreferences sharedPreferences = getSharedPreferences(APP_CACHE, Context.MODE_PRIVATE);
        String cacheText;
        if (isMatrixCopy == 1) cacheText = sharedPreferences.getString(APP_CACHE_A, "");
        else cacheText = sharedPreferences.getString(APP_CACHE_B, "");

        JSONObject obj = null;
        try {
            obj = new JSONObject(cacheText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // n is overwritten from the clipboard before the size check, so the old value is kept here
        // to restore it for a non-square matrix and to detect a size change.
        int n_previous = n;
        int m = n;
        try {
            n = Integer.parseInt(obj.getString("n"));
            m = Integer.parseInt(obj.getString("m"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A determinant needs a square matrix, so a non-square clipboard entry restores the
        // previous size and only shows a toast.
        if (n != m) {
            n = n_previous;
            Toast.makeText(getApplicationContext(),
                    getString(R.string.matrixMustBeSquare), Toast.LENGTH_SHORT).show();
        } else {

            foNumCopy1 = new FractionObject[n][n];
            int iteration;
            try {
                iteration = 0;
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        iteration++;
                        // The string form of a stored entry looks like "[3,4,1]". Stripping the
                        // outer brackets and splitting on commas gives "3", "4" and "1" for
                        // numerator, denominator and sign.
                        String s = obj.getString("" + iteration).replaceAll("^\\[|\\]$", "");
                        String[] st = s.split(",");
                        foNumCopy1[i][j] = new FractionObject(Double.parseDouble(st[0]),Double.parseDouble(st[1]),Double.parseDouble(st[2]));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // For a different size, the spinner change rebuilds the grid and the listener then
            // calls setFraction1 because isCopyA is 1. For the same size the spinner would not
            // fire, so setFraction1 is called directly.
            if (n != n_previous) {
                isCopyA = 1;
                spinner.setSelection(n - 2);
            } else setFraction1();
        }
    }

    /**
     * Rebuilds the grid for the current n exactly as the size spinner does, then writes foNumCopy1
     * into the cells. It must run after n and foNumCopy1 are both set for the same size.
     */
    public void setFraction1(){
        llMain1.removeAllViews();
        gridLayout.removeAllViews();

        gridLayout = new GridLayout(context);
        gridLayout.setRowCount(n);
        gridLayout.setColumnCount(n);
        llMain1.addView(gridLayout);

        int idEdit = 10;
        paramEditFraction = new GridLayout.LayoutParams[n][n];
        paramEditText = new GridLayout.LayoutParams[n][n];

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                editTexts[i][j] = new EditText(context);
                editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(0x00000001);
                idEdit++;
                editTexts[i][j].setId(idEdit);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    editTexts[i][j].setElevation(10f);
                }
                editTexts[i][j].setPadding(20, 2, 20, 2);

                fractionViewEdit[i][j] = new FractionViewEdit(context);
                fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[i][j].setPadding(0, 0, 30, 0);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    fractionViewEdit[i][j].setElevation(10f);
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
        mCustomKeyboard.n = n;
        mCustomKeyboard.m = n;
        mCustomKeyboard.numberMatrix = 1;//A or B
        mCustomKeyboard.editTexts = editTexts;
        mCustomKeyboard.gridLayout = gridLayout;
        mCustomKeyboard.fractionViewEdit = fractionViewEdit;
        mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;

        double[][] num1_upload = new double[n][n];
        double[][] num1_upload_denumerator = new double[n][n];
        double[][] num1_upload_sign = new double[n][n];

        // Prints up to six decimal places with no trailing zeros. The comma replacement keeps the
        // output parseable where the locale uses a comma as decimal separator.
        DecimalFormat df5 = new DecimalFormat("#.######");

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                num1_upload[i][j] = foNumCopy1[i][j].numerator;
                num1_upload_denumerator[i][j] = foNumCopy1[i][j].denominator;
                num1_upload_sign[i][j] = foNumCopy1[i][j].sign;

                // Sign 0 prints the numerator as it is, and a zero numerator prints "0" whatever
                // the sign and denominator.
                if (num1_upload_sign[i][j] == 0) {
                    editTexts[i][j].setText(String.valueOf(df5.format(num1_upload[i][j]).replace(",", ".")));
                } else if (num1_upload[i][j] == 0)
                    editTexts[i][j].setText(String.valueOf("0"));
                else if (num1_upload_sign[i][j] == 1) {

                    // Values that divide evenly are shown as one number, for example 6/3 becomes
                    // "2". Others such as 3/4 replace the text cell with a fraction editor.
                    if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0) {
                        editTexts[i][j].setText(String.valueOf(df5.format((num1_upload[i][j]) / num1_upload_denumerator[i][j]).replace(",", ".")));

                    } else {
                        // The fraction editor goes into the same child index i·n + j, so the index
                        // lookups in onClick and getFractData1 still find cell (i, j).
                        gridLayout.removeViewAt(((i + 1) * n) - (n - (j + 1)) - 1);
                        gridLayout.addView(fractionViewEdit[i][j], ((i + 1) * n) - (n - (j + 1)) - 1);
                        // The editor takes the text cell's id, which keeps the row-and-column id
                        // pattern used when the grid was built.
                        fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                        fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                        fractionViewEdit[i][j].registerFractionEdit();

                        fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df5.format(num1_upload[i][j]).replace(",", ".")));
                        fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df5.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                    }
                } else {

                    // Negative values: an even division shows the quotient with a minus sign, for
                    // example 6/3 becomes "-2". Otherwise the magnitude goes in the editor and the
                    // sign field gets "-".
                    if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0) {
                        editTexts[i][j].setText(String.valueOf(df5.format((num1_upload[i][j]) / num1_upload_denumerator[i][j] * (-1)).replace(",", ".")));
                    } else {
                        gridLayout.removeViewAt(((i + 1) * n) - (n - (j + 1)) - 1);
                        gridLayout.addView(fractionViewEdit[i][j], ((i + 1) * n) - (n - (j + 1)) - 1);
                        fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                        fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                        fractionViewEdit[i][j].registerFractionEdit();

                        fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df5.format(num1_upload[i][j]).replace(",", ".")));
                        fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df5.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                        fractionViewEdit[i][j].signTv.setText("-");

                    }
                }

            }
        }
    }

    /**
     * Fills every foNum1 cell as a numerator/denominator/sign triple with a non-negative numerator
     * and sign ±1. It returns 1 when all n×n cells are valid. On the first blank cell it shows the
     * blank-field toast and returns 0, and on malformed input it shows the invalid-input toast and
     * returns 0, leaving later cells unset.
     */
    public int getFractData1(FractionObject[][] foNum1) {
        Toast toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);
        int i, j, q, numerator, denumerator, countFractions, countPoint;
        double num1[][] = new double[n][n];

        for (i = 0; i < n; i++) {
            for (j = 0; j < n; j++) {
                // Each cell starts as 0/0 with a positive sign and is then overwritten by the
                // branch below.
                foNum1[i][j] = new FractionObject(0.0, 0.0, 1.0);
                if (gridLayout.getChildAt(((i + 1) * n) - (n - (j + 1)) - 1).isFocusable()) {
                    if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                        toast1.show();
                        return 0;
                    }
                    try {
                        char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                        countFractions = 0;
                        countPoint = 0;
                        char fraction = '/';
                        char point = '.';
                        // Unlike the decimal check in onClick, this scan also counts points,
                        // because a fraction with a decimal part cannot be kept as an integer
                        // triple.
                        for (char aStrToArray : strToArray) {
                            if (fraction == aStrToArray) {
                                countFractions++;
                            }
                            if (point == aStrToArray) {
                                countPoint++;
                            }
                        }
                        if (countPoint > 0 && countFractions > 0) {
                            toast.show();
                            return 0;
                        }
                        if (countFractions > 0) { //Если найдена черта дроби
                            if (countFractions > 1) {
                                toast.show();
                                return 0;
                            }
                            String[] fract = editTexts[i][j].getText().toString().split("[/]");
                            if (fract.length < 2) {
                                toast.show();
                                return 0;
                            }
                            // For "-3/4" the value −0.75 is negative, so the magnitude 3 is stored
                            // with sign −1 and denominator 4. A zero denominator is not caught
                            // here.
                            double num = Double.parseDouble(fract[0]);
                            double den = Double.parseDouble(fract[1]);
                            num1[i][j] = num / den;
                            if (num1[i][j] >= 0) {
                                foNum1[i][j].numerator = (int) num;
                                foNum1[i][j].sign = 1.0;
                            } else {
                                foNum1[i][j].numerator = (int) num * (-1);
                                foNum1[i][j].sign = -1.0;
                            }
                            foNum1[i][j].denominator = (int) den;
                        } else {
                            num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                            // Whole numbers become n/1, for example "-7" gives numerator 7,
                            // denominator 1 and sign −1.
                            if (num1[i][j] % 1 == 0) {
                                if (num1[i][j] >= 0) {
                                    foNum1[i][j].numerator = (int) num1[i][j];
                                    foNum1[i][j].sign = 1.0;
                                } else {
                                    foNum1[i][j].numerator = (int) num1[i][j] * (-1);
                                    foNum1[i][j].sign = -1.0;
                                }
                                foNum1[i][j].denominator = 1.0;

                            } else {
                                if (num1[i][j] >= 0) {
                                    // Decimals become an exact power-of-ten fraction built from
                                    // the digits of toPlainString. 2.75 splits into "2" and "75",
                                    // the denominator becomes 100 (one factor of ten per digit),
                                    // and the numerator becomes 75 + 2*100 = 275.
                                    String[] numStr = BigDecimal.valueOf(num1[i][j]).stripTrailingZeros().toPlainString().split("[.]");
                                    numerator = Integer.parseInt(numStr[1]);
                                    char[] denominatorChar = numStr[1].toCharArray();
                                    denumerator = 1;
                                    for (q = 0; q < denominatorChar.length; q++) {
                                        denumerator *= 10;
                                    }
                                    numerator += Integer.parseInt(numStr[0]) * denumerator;
                                    foNum1[i][j].numerator = numerator;
                                    foNum1[i][j].denominator = denumerator;
                                    foNum1[i][j].sign = 1.0;
                                } else {
                                    // Negative decimals are negated first, so −2.75 goes through
                                    // the same digit split as 2.75 and then gets sign −1.
                                    double num = num1[i][j] * (-1);
                                    String[] numStr = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");
                                    numerator = Integer.parseInt(numStr[1]);
                                    char[] denominatorChar = numStr[1].toCharArray();
                                    denumerator = 1;
                                    for (q = 0; q < denominatorChar.length; q++) {
                                        denumerator *= 10;
                                    }
                                    numerator += Integer.parseInt(numStr[0]) * denumerator;
                                    foNum1[i][j].numerator = numerator;
                                    foNum1[i][j].denominator = denumerator;
                                    foNum1[i][j].sign = -1.0;

                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                        toast.show();
                        return 0;
                    }
                } else {
                    // Fraction editors are read through getFract, whose sign 0 and −10 markers map
                    // to the blank-field and invalid-input toasts.
                    foNum1[i][j] = getFract((FractionViewEdit) gridLayout.getChildAt(((i + 1) * n) - (n - (j + 1)) - 1));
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
     * Reads a fraction editor into a triple. A blank numerator or denominator gives sign 0, text
     * that does not parse gives sign −10, and "∞" as denominator gives 0/1. The sign field holds
     * either a lone "-" or an integer whole part that is folded into an improper fraction.
     */
    public FractionObject getFract(FractionViewEdit fractionViewEdit) {
        FractionObject foNum = new FractionObject(0.0, 0.0, 1.0);
        int numerator, denumerator, sign = 0;

        if (TextUtils.isEmpty(fractionViewEdit.nominatorTv.getText().toString())) {
            foNum = new FractionObject(0.0, 0.0, 0.0);
        } else if (TextUtils.isEmpty(fractionViewEdit.denominatorTv.getText().toString())) {
            foNum = new FractionObject(0.0, 0.0, 0.0);
        } else {
            if (!TextUtils.isEmpty(fractionViewEdit.signTv.getText().toString())) {

                char[] strToArray = fractionViewEdit.signTv.getText().toString().toCharArray();

                // A lone "-" only makes the value negative. sign stays 0, so no whole part is
                // added below.
                if (strToArray.length == 1 && strToArray[0] == '-') foNum.sign = -1.0;
                else try {
                    // Any other sign text must be an integer whole part; text like "+" or "2.5"
                    // fails to parse and returns the −10 marker.
                    sign = Integer.parseInt(fractionViewEdit.signTv.getText().toString());
                } catch (NumberFormatException e) {
                    foNum = new FractionObject(0.0, 0.0, -10.0);
                    return foNum;
                }
            }

            if (fractionViewEdit.denominatorTv.getText().toString().equals("∞")) {
                foNum = new FractionObject(0.0, 1.0, 1.0);
            } else {
                try {
                    numerator = Integer.parseInt(fractionViewEdit.nominatorTv.getText().toString());
                    denumerator = Integer.parseInt(fractionViewEdit.denominatorTv.getText().toString());


                } catch (NumberFormatException e) {
                    foNum = new FractionObject(0.0, 0.0, -10.0);
                    return foNum;
                }
                // A positive whole part becomes an improper fraction: whole part 2 with 3/4 gives
                // 3 + 2·4 = 11, so 11/4.
                if (sign > 0) {
                    numerator += sign * (denumerator);
                }
                // A negative whole part adds its magnitude and marks the result negative: −2 with
                // 3/4 gives 11/4 with sign −1.
                if (sign < 0) {
                    numerator += (sign * (-1)) * (denumerator);
                    foNum.sign = -1.0;
                }
                foNum.numerator = numerator;
                foNum.denominator = denumerator;

            }
        }

        return foNum;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The upload item opens the list of saved determinant entries, and the home button toggles
        // the drawer instead of navigating up.
        int id = item.getItemId();

        if (id == R.id.upload) {
            Intent intent = new Intent(this, RecyclerViewActivityDeterminant.class);
            determinant.this.startActivity(intent);
        } else if (id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                drawer.openDrawer(GravityCompat.START);
            }
        }
        // The superclass result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Intent intent;
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.btnadd) {
            intent = new Intent(this, addition.class);
            determinant.this.startActivity(intent);
        } else if (id == R.id.btnvid) {
            intent = new Intent(this, substraction.class);
            determinant.this.startActivity(intent);

        } else if (id == R.id.btnmnojch) {
            intent = new Intent(this, multiplicationch.class);
            determinant.this.startActivity(intent);

        } else if (id == R.id.btnmnoj) {
            intent = new Intent(this, multiplication.class);
            determinant.this.startActivity(intent);

        } else if (id == R.id.btntrans) {
            intent = new Intent(this, transponation.class);
            determinant.this.startActivity(intent);

        } else if (id == R.id.btnobern) {
            intent = new Intent(this, inverse.class);
            determinant.this.startActivity(intent);

        } else if (id == R.id.btnstep) {
            intent = new Intent(this, degree.class);
            determinant.this.startActivity(intent);

        } else if (id == R.id.btnrang) {
            intent = new Intent(this, rank.class);
            determinant.this.startActivity(intent);

        } else if (id == R.id.btnme) {
            intent = new Intent(this, matrixEquations.class);
            determinant.this.startActivity(intent);

        } else if (id == R.id.btng) {
            intent = new Intent(this, gausa.class);
            determinant.this.startActivity(intent);


        } else if (id == R.id.settings) {
            intent = new Intent(this, SettingsActivity.class);
            determinant.this.startActivity(intent);

        } else if (id == R.id.rateApp) {
            // Opens the app's store page through ACTION_VIEW with whatever handler the device has
            // for the address.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            determinant.this.startActivity(browserIntent);

        } else if (id == R.id.history) {
            intent = new Intent(this, HistoryActivity.class);
            determinant.this.startActivity(intent);
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
