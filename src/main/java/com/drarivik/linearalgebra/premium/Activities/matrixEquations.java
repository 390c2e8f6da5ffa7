/*
 * Runs the matrix equation screen, where the user enters a square matrix A and a same-size matrix
 * B for A * X = B. The spinner listener builds both grids of EditText cells and hands the shared
 * CustomKeyboard the current arrays and grids; any cell can be replaced by a FractionViewEdit. On
 * solve, the cells are read as doubles or as FractionObject values, depending on the stored
 * display mode, then sent as Intent extras and written to the history database. Copy stores a
 * matrix as JSON in SharedPreferences; paste reads it back, resizing through the spinner when
 * needed, and fills a grid through setFraction1 or setFraction2.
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
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.GridLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.drarivik.linearalgebra.premium.CustomKeyboards.CustomKeyboard;
import com.drarivik.linearalgebra.premium.DBHelpers.HistoryDBHelper;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionViewEdit;
import com.drarivik.linearalgebra.premium.FractionResults.FractionMatrixEquations;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivityMatrixEquation;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionMatrixEquation;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the solve, copy and paste buttons and as the drawer listener;
 * onChange takes a View but is not registered anywhere in this class.
 */
public class matrixEquations extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Preference names: APP_CACHE is the file that holds the copy buffers, APP_CACHE_A and
     * APP_CACHE_B are the JSON strings for each matrix, and APP_SETTINGS with APP_SHOW_RESULT give
     * the file and key for the result display mode.
     */
    public static final String APP_CACHE = "cache";
    public static final String APP_CACHE_A = "cacheA";
    public static final String APP_CACHE_B = "cacheB";
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    /**
     * Current row and column counts. The spinner always sets both to position + 2, so they stay
     * equal and range from 2 to 6. They start at 6 so the cell arrays below are allocated at the
     * largest size, and each rebuild uses only their top-left n by m part.
     */
    int n = 6, m = 6;
    Button btnrozv, btnCopyA, btnCopyB, btnPasteA, btnPasteB;
    /**
     * Angle of the swap icon after the last turn(); it is kept at 0 or 180.
     */
    int currentRotation = 0;
    ImageView imChange;
    LinearLayout llMain1, llMain2;
    GridLayout gridLayout, gridLayout1;
    TextView tvX;
    /**
     * Layout params for each cell, replaced on every rebuild. Fraction views have their own set,
     * so a cell can switch view type without two views sharing params.
     */
    LayoutParams paramEditText[][], paramEditText1[][];
    LayoutParams paramEditFraction[][], paramEditFraction1[][];
    /**
     * Pending-paste flags. A paste sets one to 1 when it must wait for the spinner to rebuild the
     * grids at a new size, and the spinner listener decrements it after calling setFraction1 or
     * setFraction2.
     */
    int isCopyA = 0, isCopyB = 0;
    /**
     * Parsed paste buffers for A and B, sized to the pasted matrix; setFraction1 and setFraction2
     * read them.
     */
    FractionObject[][] foNumCopy1;
    FractionObject[][] foNumCopy2;
    Spinner spinner;
    SharedPreferences settings;
    /**
     * Result display mode from settings. 1 sends doubles to the decimal result screen, 2 sends
     * FractionObject values to FractionMatrixEquations and 3 sends them to
     * WithoutSolutionMatrixEquation. It defaults to 1 and is read only in onCreate.
     */
    int howShowResult = 1;
    Context context = this;
    /**
     * Spinner labels; position p stands for a (p+2) by (p+2) matrix, so position 2 gives 4x4.
     */
    String data[] = {"2x2", "3x3", "4x4", "5x5", "6x6"};
    /**
     * Cell arrays for A (editTexts, fractionViewEdit) and for B (editTexts1, fractionViewEdit1).
     * They are allocated once at 6x6 from the initial n and m, and every rebuild overwrites their
     * entries in place, so n and m must never exceed 6.
     */
    EditText editTexts[][] = new EditText[n][m];
    EditText editTexts1[][] = new EditText[n][m];
    /**
     * Longest text a cell accepts; a LengthFilter enforces it on every EditText.
     */
    int maxLength = 8;
    FractionViewEdit fractionViewEdit[][] = new FractionViewEdit[n][m];
    FractionViewEdit fractionViewEdit1[][] = new FractionViewEdit[n][m];
    /**
     * The one on-screen keyboard for both matrices. After each rebuild it receives the current
     * sizes, arrays and grids, and each EditText registers with it by view id.
     */
    CustomKeyboard mCustomKeyboard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matrix_equations);
        setTitle(getString(R.string.MatrixEquations));

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(this);

        MenuItem item = navigationView.getMenu().getItem(9);
        item.setChecked(true); // устанавливаем курсор активности

        btnrozv = (Button) findViewById(R.id.btnrozv);
        btnCopyA = (Button) findViewById(R.id.btnCopyA);
        btnCopyB = (Button) findViewById(R.id.btnCopyB);
        btnPasteA = (Button) findViewById(R.id.btnPasteA);
        btnPasteB = (Button) findViewById(R.id.btnPasteB);
        btnrozv.setOnClickListener(this);
        btnCopyA.setOnClickListener(this);
        btnCopyB.setOnClickListener(this);
        btnPasteA.setOnClickListener(this);
        btnPasteB.setOnClickListener(this);

        imChange = (ImageView) findViewById(R.id.imChange);
        llMain1 = (LinearLayout) findViewById(R.id.llMain1);
        llMain2 = (LinearLayout) findViewById(R.id.llMain2);
        tvX = (TextView) findViewById(R.id.tvSign);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setAdapter(adapter);

        // One keyboard instance is kept for the whole activity; each rebuild registers the new
        // EditText ids with it instead of creating another.
        mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd);

        // Placeholder grids, so gridLayout and gridLayout1 are not null before the first spinner
        // callback replaces them.
        gridLayout = new GridLayout(context);
        gridLayout1 = new GridLayout(context);

        // Position 2 selects 4x4; the listener set below builds the grids when the spinner
        // delivers this selection.
        spinner.setSelection(2);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                // сохранением number position
                n = position + 2;
                m = position + 2;

                // Resets the solve button label and clears the operator text, which is appended
                // again further down; clearing it first stops the text from piling up on repeated
                // selections.
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                llMain1.removeAllViews();
                llMain2.removeAllViews();
                gridLayout.removeAllViews();
                gridLayout1.removeAllViews();
                tvX.setText("");

                // New GridLayout objects are made each time, so the row and column counts start
                // fresh for the new size.
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);
                llMain1.addView(gridLayout);

                gridLayout1 = new GridLayout(context);
                gridLayout1.setRowCount(n);
                gridLayout1.setColumnCount(m);
                llMain2.addView(gridLayout1);

                // View ids: A cells get 10*(i+1)+(j+1) and B cells get 100*(i+1)+10*(j+1). For m =
                // 3, A row 0 gets 11, 12 and 13, then idEdit becomes 13 - 3 + 10 = 20 and row 1
                // gets 21 to 23. B row 0 gets 110, 120 and 130, then 130 - 30 + 100 = 200 and row
                // 1 gets 210 to 230. Up to 6x6, A stays within 11..66 and B starts at 110, so no
                // two cells share an id.
                int idEdit = 10;
                int idEdit1 = 100;
                paramEditFraction = new LayoutParams[n][m];
                paramEditFraction1 = new LayoutParams[n][m];
                paramEditText = new LayoutParams[n][m];
                paramEditText1 = new LayoutParams[n][m];

                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        editTexts[i][j] = new EditText(context);
                        editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                        editTexts[i][j].setHint("00");
                        editTexts[i][j].setHintTextColor(1);
                        idEdit++;
                        editTexts[i][j].setId(idEdit);
                        editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                        editTexts[i][j].setGravity(Gravity.CENTER);
                        if (Build.VERSION.SDK_INT >= 21) {
                            editTexts[i][j].setElevation(10);
                        }
                        editTexts[i][j].setPadding(20, 2, 20, 2);

                        // A fraction view is built for every cell but stays detached here.
                        // setFraction1, setFraction2 and onChange put it into the grid in place of
                        // the EditText.
                        fractionViewEdit[i][j] = new FractionViewEdit(context);
                        fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                        fractionViewEdit[i][j].setPadding(0, 0, 30, 0);
                        if (Build.VERSION.SDK_INT >= 21) {
                            fractionViewEdit[i][j].setElevation(10);
                        }
                        paramEditFraction[i][j] = new GridLayout.LayoutParams();
                        paramEditFraction[i][j].setGravity(Gravity.FILL);
                        paramEditFraction[i][j].setMargins(5, 5, 5, 5);
                        fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);

                        editTexts1[i][j] = new EditText(context);
                        editTexts1[i][j].setGravity(Gravity.CENTER);
                        editTexts1[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                        editTexts1[i][j].setHint("10");
                        editTexts1[i][j].setHintTextColor(1);
                        idEdit1 += 10;
                        editTexts1[i][j].setId(idEdit1);
                        editTexts1[i][j].setBackgroundResource(R.drawable.input_stile1);
                        if (Build.VERSION.SDK_INT >= 21) {
                            editTexts1[i][j].setElevation(10);
                        }
                        editTexts1[i][j].setPadding(20, 2, 20, 2);

                        fractionViewEdit1[i][j] = new FractionViewEdit(context);
                        fractionViewEdit1[i][j].setBackgroundResource(R.drawable.input_stile1);
                        fractionViewEdit1[i][j].setPadding(0, 0, 30, 0);
                        if (Build.VERSION.SDK_INT >= 21) {
                            fractionViewEdit1[i][j].setElevation(10);
                        }
                        paramEditFraction1[i][j] = new GridLayout.LayoutParams();
                        paramEditFraction1[i][j].setGravity(Gravity.FILL);
                        paramEditFraction1[i][j].setMargins(5, 5, 5, 5);
                        fractionViewEdit1[i][j].setLayoutParams(paramEditFraction1[i][j]);

                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText1[i][j] = new GridLayout.LayoutParams();
                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText1[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5, 5, 5, 5);
                        paramEditText1[i][j].setMargins(5, 5, 5, 5);
                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        editTexts1[i][j].setLayoutParams(paramEditText1[i][j]);
                        // Children are added row by row, so cell (i, j) sits at child index i*m +
                        // j. The rest of the class writes this index as (i + 1) * m - (m - (j +
                        // 1)) - 1.
                        gridLayout.addView(editTexts[i][j]);
                        gridLayout1.addView(editTexts1[i][j]);
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                        mCustomKeyboard.registerEditText(editTexts1[i][j].getId());

                    }
                    idEdit = idEdit - m + 10;
                    idEdit1 = idEdit1 - m * 10 + 100;
                }
                // Shows the equation operator between the two grids.
                tvX.setTextSize(20);
                tvX.setGravity(Gravity.CENTER_VERTICAL);
                tvX.append(" * X  =  ");

                // Hands the keyboard the new sizes, arrays and grids. These references must be
                // replaced after every rebuild, because the previous grids were just removed from
                // the screen.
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

                // A pending paste is applied only now, after the grids exist at the new size; each
                // flag is consumed once.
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

        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);

    }

    /**
     * Swaps the contents of A and B while the two grids slide past each other and the swap icon
     * turns. A slot in either matrix may hold an EditText or a FractionViewEdit, so each copy uses
     * whichever type the source slot has. gridLayoutTemp is never shown; it holds a copy of A's
     * cells, with their view types, while A is overwritten with B.
     */
    public void onChange(View v) {

        GridLayout gridLayoutTemp = new GridLayout(this);
        gridLayoutTemp.setRowCount(n);
        gridLayoutTemp.setColumnCount(m);

        EditText editTextTemp[][] = new EditText[n][m];
        FractionViewEdit fractionViewEditTemp[][] = new FractionViewEdit[n][m];

        int location1[] = new int[2];
        // The window x position of grid B is the slide distance: A starts shifted right by it and
        // B shifted left, and both move back to their own places over 300 ms.
        gridLayout1.getLocationInWindow(location1);

        TranslateAnimation animation = new TranslateAnimation(location1[0], 0, 0, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        gridLayout.startAnimation(animation);

        TranslateAnimation animation1 = new TranslateAnimation(-location1[0], 0, 0, 0);
        animation1.setDuration(300);
        animation1.setFillAfter(true);
        gridLayout1.startAnimation(animation1);

        turn();
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // The index equals i*m + j; for example, m = 3, i = 1, j = 2 gives 6 - 0 - 1 = 5.
                // This step copies A's slot into the temp grid and keeps its view type.
                if (gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                    editTextTemp[i][j] = new EditText(this);
                    editTextTemp[i][j].setText(editTexts[i][j].getText());
                    gridLayoutTemp.addView(editTextTemp[i][j]);
                } else {
                    fractionViewEditTemp[i][j] = new FractionViewEdit(this);
                    fractionViewEditTemp[i][j].signTv.setText(fractionViewEdit[i][j].signTv.getText());
                    fractionViewEditTemp[i][j].nominatorTv.setText(fractionViewEdit[i][j].nominatorTv.getText());
                    fractionViewEditTemp[i][j].denominatorTv.setText(fractionViewEdit[i][j].denominatorTv.getText());
                    gridLayoutTemp.addView(fractionViewEditTemp[i][j]);
                }

                // Writes B's slot into A. The old child is removed, and A's own EditText or
                // fraction view for this cell is put back at the same index, holding B's text.
                if (gridLayout1.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                    gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                    editTexts[i][j].setText(editTexts1[i][j].getText());
                    gridLayout.addView(editTexts[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                } else {
                    gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                    fractionViewEdit[i][j].signTv.setText(fractionViewEdit1[i][j].signTv.getText());
                    fractionViewEdit[i][j].nominatorTv.setText(fractionViewEdit1[i][j].nominatorTv.getText());
                    fractionViewEdit[i][j].denominatorTv.setText(fractionViewEdit1[i][j].denominatorTv.getText());
                    gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                    // The fraction view takes over the EditText's id and registers with the
                    // keyboard, so key input still reaches this cell.
                    fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                    fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                    fractionViewEdit[i][j].registerFractionEdit();
                }

                // Writes the saved A slot into B in the same way. The view type is read from the
                // temp grid, because A has already been overwritten.
                if (gridLayoutTemp.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                    gridLayout1.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                    editTexts1[i][j].setText(editTextTemp[i][j].getText());
                    gridLayout1.addView(editTexts1[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                } else {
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

    /**
     * Turns the swap icon half a turn from its current angle. currentRotation advances modulo 360,
     * so successive calls animate 0 to 180, then 180 to 360, and the stored angle goes 180, 0,
     * 180.
     */
    public void turn() {
        RotateAnimation anim = new RotateAnimation(currentRotation, currentRotation + 180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        currentRotation = (currentRotation + 180) % 360;
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(300);
        anim.setFillEnabled(true);
        // Keeps the icon at its end angle after the animation, so the next turn starts where this
        // one stopped.
        anim.setFillAfter(true);
        imChange.startAnimation(anim); //запускаем анимацию
    }

    /**
     * Handles copy, paste and solve. The KITKAT requirement matches saveInHistory and the
     * JSONArray built from an int array through its Object constructor.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {

        Class mClass;
        Intent intent = null;
        // Decimal result screen, loaded by class name and used only in display mode 1.
        String NameMethod = "com.drarivik.linearalgebra.premium.DecimalResults.matrixEquationsResult";
        double[][] num1 = new double[n][m];
        double[][] num2 = new double[n][m];
        // Both messages are made ready in advance: tost for malformed input and tost1 for a blank
        // cell.
        Toast tost = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast tost1 = Toast.makeText(getApplicationContext(), getString(R.string.BlankField), Toast.LENGTH_SHORT);
        switch (v.getId()) {

            // Copy A runs A through getFractData1 and stops at any bad or blank cell. It then
            // stores A as JSON with keys n, m and "1" to "n*m" in row-major order. Each value is
            // [numerator, denominator, sign] cast to int; for 2x2, key "3" holds row 1, column 0.
            case R.id.btnCopyA: {
                FractionObject[][] foNum1 = new FractionObject[n][m];
                if (getFractData1(foNum1) == 0) break;
                JSONArray[][] masA = new JSONArray[n][m];
                try {
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject objectA = new JSONObject();
                try {
                    objectA.put("n", n);
                    objectA.put("m", m);
                    int iteration = 0;
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            iteration++;
                            objectA.put(iteration + "", masA[i][j]);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // apply updates the in-memory preferences at once, so a paste right after this
                // copy already sees the new buffer.
                String strA = objectA.toString();
                SharedPreferences.Editor editorCacheA = getSharedPreferences(APP_CACHE, MODE_PRIVATE).edit();
                editorCacheA.putString(APP_CACHE_A, strA);
                editorCacheA.apply();
                Toast.makeText(getApplicationContext(), getString(R.string.copiedMatrixA), Toast.LENGTH_SHORT).show();
                break;
            }
            // Copy B works the same way and writes the APP_CACHE_B string.
            case R.id.btnCopyB: {
                FractionObject[][] foNum2 = new FractionObject[n][m];
                if (getFractData2(foNum2) == 0) break;

                JSONArray[][] masB = new JSONArray[n][m];
                try {
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            masB[i][j] = new JSONArray(new int[]{(int) foNum2[i][j].numerator, (int) foNum2[i][j].denominator, (int) foNum2[i][j].sign});
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject objectB = new JSONObject();
                try {
                    objectB.put("n", n);
                    objectB.put("m", m);
                    int iteration = 0;
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            iteration++;
                            objectB.put(iteration + "", masB[i][j]);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String strB = objectB.toString();
                SharedPreferences.Editor editorCacheB = getSharedPreferences(APP_CACHE, MODE_PRIVATE).edit();
                editorCacheB.putString(APP_CACHE_B, strB);
                editorCacheB.apply();
                Toast.makeText(getApplicationContext(), getString(R.string.copiedMatrixB), Toast.LENGTH_SHORT).show();
                break;
            }
            // Paste into A. When both buffers have data, a dialog asks which one to use: the
            // positive button takes B's buffer and the negative button takes A's. When only one
            // has data, that one is used directly. When neither key was ever written, a message is
            // shown instead.
            case R.id.btnPasteA:

                SharedPreferences cachePasteA = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
                if (cachePasteA.getString(APP_CACHE_A, "").equals("") && cachePasteA.getString(APP_CACHE_B, "").equals("")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.emptyBuffer), Toast.LENGTH_SHORT).show();
                } else {
                    if (!cachePasteA.getString(APP_CACHE_A, "").equals("") && !cachePasteA.getString(APP_CACHE_B, "").equals("")) {
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.paste_dialog, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                        mDialogBuilder.setView(promptsView);
                        mDialogBuilder.setCancelable(false).setPositiveButton(R.string.pasteMatrixB, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                BtnPasteA(2);

                            }
                        }).setNegativeButton(getString(R.string.pasteMatrixA), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                BtnPasteA(1);

                            }
                        });
                        AlertDialog alertDialog = mDialogBuilder.create();
                        alertDialog.show();
                    } else if (!cachePasteA.getString(APP_CACHE_A, "").equals(""))
                        BtnPasteA(1);
                    else
                        BtnPasteA(2);
                }
                break;
            // Paste into B follows the same rules and fills B through BtnPasteB.
            case R.id.btnPasteB:
                SharedPreferences cachePasteB = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
                if (cachePasteB.getString(APP_CACHE_A, "").equals("") && cachePasteB.getString(APP_CACHE_B, "").equals("")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.emptyBuffer), Toast.LENGTH_SHORT).show();
                } else {
                    if (!cachePasteB.getString(APP_CACHE_A, "").equals("") && !cachePasteB.getString(APP_CACHE_B, "").equals("")) {
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.paste_dialog, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                        mDialogBuilder.setView(promptsView);
                        mDialogBuilder.setCancelable(false).setPositiveButton(R.string.pasteMatrixB, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                BtnPasteB(2);

                            }
                        }).setNegativeButton(getString(R.string.pasteMatrixA), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                BtnPasteB(1);

                            }
                        });
                        AlertDialog alertDialog = mDialogBuilder.create();
                        alertDialog.show();
                    } else if (!cachePasteB.getString(APP_CACHE_A, "").equals(""))
                        BtnPasteB(1);
                    else
                        BtnPasteB(2);
                }
                break;

            // Solve. Mode 1 reads both matrices into doubles here and opens the decimal result
            // screen. Modes 2 and 3 read them as fractions through getFractData1 and
            // getFractData2. Any blank or bad cell shows a message and stops before anything is
            // opened.
            case R.id.btnrozv:
                if (howShowResult == 1) {
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            if (gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) { // если фокус false , то фокус на Фракции , true в эдит тексте
                                if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                    tost1.show();
                                    return;
                                }
                                try {

                                    // Counts the slashes. The character after each slash must
                                    // parse as a number on its own, so "3/-2" throws here and is
                                    // rejected as bad input. A trailing slash passes this check
                                    // but is caught by the split below: "3/" splits into a single
                                    // part.
                                    char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                    int countFractions = 0;
                                    char fraction = '/';
                                    for (int k = 0; k < strToArray.length; k++) {
                                        if (fraction == strToArray[k]) {
                                            if (k < strToArray.length - 1)
                                                Double.parseDouble(String.valueOf(strToArray[k + 1]));
                                            countFractions++;
                                        }
                                    }
                                    // One slash means a typed fraction, so "3/4" gives 0.75. A
                                    // zero denominator gives 0 rather than an infinite value.
                                    if (countFractions > 0) {
                                        if (countFractions > 1) {
                                            tost.show();
                                            return;
                                        }
                                        String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                        if (fract.length < 2) {
                                            tost.show();
                                            return;
                                        }
                                        double num = Double.parseDouble(fract[0]);
                                        double denum = Double.parseDouble(fract[1]);
                                        if (denum == 0) num1[i][j] = 0;
                                        else {
                                            num1[i][j] = (num / denum);
                                        }
                                    } else {
                                        // With no slash the whole text must parse as a double, as
                                        // "-2.5" does.
                                        num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                    }

                                } catch (NumberFormatException e) {
                                    tost.show();
                                    return;
                                }
                            } else {
                                // Fraction cell: sign 0 from getFract means a blank field and -10
                                // means text that did not parse.
                                FractionObject foNum = getFract((FractionViewEdit) gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1));
                                if (foNum.sign == 0) {
                                    tost1.show();
                                    return;
                                }
                                if (foNum.sign == -10) {
                                    tost.show();
                                    return;
                                }
                                if (foNum.denominator == 0) num1[i][j] = 0;
                                else {
                                    num1[i][j] = foNum.numerator / foNum.denominator;
                                }

                                // getFract keeps the value unsigned and carries the sign
                                // separately, so the negation is applied here.
                                if (foNum.sign == -1) num1[i][j] = num1[i][j] * -1;

                            }

                            if (gridLayout1.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) { // если фокус false , то фокус на Фракции , true в эдит тексте
                                if (TextUtils.isEmpty(editTexts1[i][j].getText().toString())) {
                                    tost1.show();
                                    return;
                                }
                                try {

                                    // B's cells follow A's rules, except that the character after
                                    // a slash is not checked on its own, so "3/-2" parses to -1.5
                                    // here.
                                    char[] strToArray = editTexts1[i][j].getText().toString().toCharArray();
                                    int countFractions = 0;
                                    char fraction = '/';
                                    for (int k = 0; k < strToArray.length; k++) {
                                        if (fraction == strToArray[k]) {
                                            countFractions++;
                                        }
                                    }
                                    if (countFractions > 0) {
                                        if (countFractions > 1) {
                                            tost.show();
                                            return;
                                        }
                                        String[] fract = editTexts1[i][j].getText().toString().split("[/]");
                                        if (fract.length < 2) {
                                            tost.show();
                                            return;
                                        }
                                        double num = Double.parseDouble(fract[0]);
                                        double denum = Double.parseDouble(fract[1]);
                                        if (denum == 0) num2[i][j] = 0;
                                        else {
                                            num2[i][j] = (num / denum);
                                        }
                                    } else {
                                        num2[i][j] = Double.parseDouble(editTexts1[i][j].getText().toString());
                                    }

                                } catch (NumberFormatException e) {
                                    tost.show();
                                    return;
                                }
                            } else {
                                FractionObject foNum = getFract((FractionViewEdit) gridLayout1.getChildAt((i + 1) * m - (m - (j + 1)) - 1));
                                if (foNum.sign == 0) {
                                    tost1.show();
                                    return;
                                }
                                if (foNum.sign == -10) {
                                    tost.show();
                                    return;
                                }
                                if (foNum.denominator == 0) num2[i][j] = 0;
                                else {
                                    num2[i][j] = foNum.numerator / foNum.denominator;
                                }

                                if (foNum.sign == -1) num2[i][j] = num2[i][j] * -1;

                            }

                        }
                    }

                    // Each value goes in as its own extra keyed "num1" or "num2" plus the row and
                    // column, so row 1, column 2 of B is "num212". Sizes stay at or below 6, so
                    // the row and column are single digits and no two keys collide.
                    try {
                        mClass = Class.forName(NameMethod);
                        intent = new Intent(this, mClass);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("n", n);
                    intent.putExtra("m", m);
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            intent.putExtra("num1" + i + j, num1[i][j]);
                            intent.putExtra("num2" + i + j, num2[i][j]);
                        }
                    }

                    // History is written before the result screen starts; saveInHistory reads the
                    // cells again as fractions.
                    saveInHistory();
                    context.startActivity(intent);
                } else if (howShowResult == 2 || howShowResult == 3) {
                    // Mode 2 opens FractionMatrixEquations and mode 3 opens
                    // WithoutSolutionMatrixEquation, with the same extras in both cases.
                    FractionObject[][] foNum1 = new FractionObject[n][m];
                    FractionObject[][] foNum2 = new FractionObject[n][m];
                    if (getFractData1(foNum1) == 0) break;
                    if (getFractData2(foNum2) == 0) break;

                    if (howShowResult == 2) {
                        intent = new Intent(this, FractionMatrixEquations.class);
                    } else {
                        intent = new Intent(this, WithoutSolutionMatrixEquation.class);
                    }

                    intent.putExtra("n", n);
                    intent.putExtra("m", m);
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            // A zero denominator becomes 0/1 before sending, so these extras never
                            // carry x/0.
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
                    }

                    saveInHistory();
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Adds one row to the history table "saved" with type 9, a formatted timestamp and a JSON
     * body. The body holds n and the cells of both matrices under keys "A1", "B1", "A2", "B2" and
     * so on in row-major order, each as [numerator, denominator, sign]. Only n is stored, because
     * both matrices are square here. If either matrix fails getFractData1 or getFractData2,
     * nothing is written and the helper is closed.
     */
    @SuppressLint("SimpleDateFormat")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void saveInHistory() {
        HistoryDBHelper historyDBHelper = new HistoryDBHelper(this);
        SQLiteDatabase database = historyDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        // The timestamp shows the weekday, day, month name, year and 24-hour time in the device's
        // default locale.
        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        String date = df.format(Calendar.getInstance().getTime());

        FractionObject[][] foNum1 = new FractionObject[n][m];
        FractionObject[][] foNum2 = new FractionObject[n][m];
        if (getFractData1(foNum1) == 0) {
            historyDBHelper.close();
            return;
        }
        if (getFractData2(foNum2) == 0) {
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
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray[][] masB = new JSONArray[n][m];
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    masB[i][j] = new JSONArray(new int[]{(int) foNum2[i][j].numerator, (int) foNum2[i][j].denominator, (int) foNum2[i][j].sign});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject object = new JSONObject();
        try {
            object.put("n", n);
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
        String str = object.toString();
        contentValues.put("type", 9);
        contentValues.put("body", str);
        contentValues.put("date", date);

        database.insert("saved", null, contentValues);
        historyDBHelper.close();
    }

    /**
     * Loads a copy buffer into matrix A. isMatrixCopy 1 reads the A buffer and any other value
     * reads the B buffer, so either matrix's copy can be pasted into A. Non-square data is refused
     * and n and m are restored. If the size differs, parsing finishes first and then the spinner
     * moves; its listener rebuilds both grids, which also clears B, and calls setFraction1.
     * Otherwise setFraction1 runs at once.
     */
    public void BtnPasteA(int isMatrixCopy) {
        String strA_B;
        SharedPreferences cache = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
        if (isMatrixCopy == 1) strA_B = cache.getString(APP_CACHE_A, "");
        else strA_B = cache.getString(APP_CACHE_B, "");

        JSONObject obj = null;
        try {
            obj = new JSONObject(strA_B);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // m is restored from n_previous as well, because the spinner keeps the two equal.
        int n_previous = n;

        try {
            n = Integer.parseInt(obj.getString("n"));
            m = Integer.parseInt(obj.getString("m"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (n != m) {
            n = n_previous;
            m = n_previous;
            Toast.makeText(getApplicationContext(), getString(R.string.matrixMustBeSquare), Toast.LENGTH_SHORT).show();
        } else {
            foNumCopy1 = new FractionObject[n][m];
            int iteration = 0;
            try {
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        iteration++;
                        // Each entry is read back as text, its outer brackets are stripped and the
                        // rest is split on commas: "[3,4,-1]" gives 3, 4 and -1, in the order copy
                        // wrote them (numerator, denominator, sign).
                        String str = obj.getString("" + iteration).replaceAll("^\\[|\\]$", "");
                        String[] st = str.split(",");
                        foNumCopy1[i][j] = new FractionObject(Double.parseDouble(st[0]), Double.parseDouble(st[1]), Double.parseDouble(st[2]));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A size change goes through the spinner, so both grids are rebuilt at the new size
            // before the pasted values are placed.
            if (n != n_previous) {
                isCopyA = 1;
                spinner.setSelection(n - 2);
            } else {
                setFraction1();
            }
        }
    }

    /**
     * Works like BtnPasteA but fills matrix B through foNumCopy2, isCopyB and setFraction2.
     */
    public void BtnPasteB(int isMatrixCopy) {
        String strA_B;

        SharedPreferences cache = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
        if (isMatrixCopy == 1) strA_B = cache.getString(APP_CACHE_A, "");
        else strA_B = cache.getString(APP_CACHE_B, "");

        JSONObject obj = null;
        try {
            obj = new JSONObject(strA_B);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int n_previous = n;

        try {
            n = Integer.parseInt(obj.getString("n"));
            m = Integer.parseInt(obj.getString("m"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (n != m) {
            n = n_previous;
            m = n_previous;
            Toast.makeText(getApplicationContext(), getString(R.string.matrixMustBeSquare), Toast.LENGTH_SHORT).show();
        } else {
            foNumCopy2 = new FractionObject[n][m];
            int iteration = 0;
            try {
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        iteration++;
                        String str = obj.getString("" + iteration).replaceAll("^\\[|\\]$", "");
                        String[] st = str.split(",");
                        foNumCopy2[i][j] = new FractionObject(Double.parseDouble(st[0]), Double.parseDouble(st[1]), Double.parseDouble(st[2]));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (n != n_previous) {
                isCopyB = 1;
                spinner.setSelection(n - 2);
            } else {
                setFraction2();
            }
        }
    }

    /**
     * Rebuilds grid A at the current size with fresh EditTexts and ids, then writes foNumCopy1
     * into it. A cell with a whole value is shown as plain text, and any other cell as a fraction
     * view: 6/3 becomes "2", 7/3 becomes a fraction view showing 7 over 3, and 7/3 with sign -1
     * also gets "-" in its sign field. Sign 0 shows the numerator alone, and a zero numerator
     * shows "0".
     */
    public void setFraction1() {
        llMain1.removeAllViews();
        gridLayout.removeAllViews();
        gridLayout = new GridLayout(context);
        gridLayout.setRowCount(n);
        gridLayout.setColumnCount(m);
        llMain1.addView(gridLayout);

        int idEdit = 10;
        paramEditFraction = new LayoutParams[n][m];
        paramEditText = new LayoutParams[n][m];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                editTexts[i][j] = new EditText(context);
                editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                idEdit++;
                editTexts[i][j].setId(idEdit);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                if (Build.VERSION.SDK_INT >= 21) {
                    editTexts[i][j].setElevation(10);
                }
                editTexts[i][j].setPadding(20, 2, 20, 2);

                fractionViewEdit[i][j] = new FractionViewEdit(context);
                fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[i][j].setPadding(0, 0, 30, 0);
                if (Build.VERSION.SDK_INT >= 21) {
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
            idEdit = idEdit - m + 10;
        }
        mCustomKeyboard.n = n;
        mCustomKeyboard.m = m;
        mCustomKeyboard.numberMatrix = 2;
        mCustomKeyboard.editTexts = editTexts;
        mCustomKeyboard.gridLayout = gridLayout;
        mCustomKeyboard.fractionViewEdit = fractionViewEdit;
        mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;

        double[][] num1_upload = new double[n][m];
        double[][] num1_upload_denumerator = new double[n][m];
        double[][] num1_upload_sign = new double[n][m];

        // Shows up to six decimals with no trailing zeros. The comma replacement turns a locale's
        // decimal comma into a point, so the text parses again as input.
        DecimalFormat df = new DecimalFormat("#.######");

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                num1_upload[i][j] = foNumCopy1[i][j].numerator;
                num1_upload_denumerator[i][j] = foNumCopy1[i][j].denominator;
                num1_upload_sign[i][j] = foNumCopy1[i][j].sign;

                if (num1_upload_sign[i][j] == 0) {
                    editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                } else if (num1_upload[i][j] == 0) {
                    editTexts[i][j].setText("0");
                } else if (num1_upload_sign[i][j] == 1) {
                    if ((num1_upload[i][j] % num1_upload_denumerator[i][j]) == 0) {
                        editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j] / num1_upload_denumerator[i][j]).replace(",", ".")));
                    } else {
                        // Replaces the EditText at child index i*m + j with this cell's fraction
                        // view, which takes over the EditText's id and its keyboard registration.
                        gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                        gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                        fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                        fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                        fractionViewEdit[i][j].registerFractionEdit();
                        fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                        fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                    }
                } else {
                    if ((num1_upload[i][j] % num1_upload_denumerator[i][j]) == 0) {
                        editTexts[i][j].setText(String.valueOf(df.format((num1_upload[i][j] / num1_upload_denumerator[i][j]) * -1).replace(",", ".")));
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
    }

    /**
     * Works like setFraction1 for grid B, using foNumCopy2 and B's id scheme 100*(i+1)+10*(j+1).
     */
    public void setFraction2() {
        llMain2.removeAllViews();
        gridLayout1.removeAllViews();
        gridLayout1 = new GridLayout(context);
        gridLayout1.setRowCount(n);
        gridLayout1.setColumnCount(m);
        llMain2.addView(gridLayout1);

        int idEdit1 = 100;
        paramEditFraction1 = new LayoutParams[n][m];
        paramEditText1 = new LayoutParams[n][m];

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                editTexts1[i][j] = new EditText(context);
                editTexts1[i][j].setGravity(Gravity.CENTER);
                editTexts1[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts1[i][j].setHint("10");
                editTexts1[i][j].setHintTextColor(1);
                idEdit1 += 10;
                editTexts1[i][j].setId(idEdit1);
                editTexts1[i][j].setBackgroundResource(R.drawable.input_stile1);
                if (Build.VERSION.SDK_INT >= 21) {
                    editTexts1[i][j].setElevation(10);
                }
                editTexts1[i][j].setPadding(20, 2, 20, 2);

                fractionViewEdit1[i][j] = new FractionViewEdit(context);
                fractionViewEdit1[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit1[i][j].setPadding(0, 0, 30, 0);
                if (Build.VERSION.SDK_INT >= 21) {
                    fractionViewEdit1[i][j].setElevation(10);
                }
                paramEditFraction1[i][j] = new GridLayout.LayoutParams();
                paramEditFraction1[i][j].setGravity(Gravity.FILL);
                paramEditFraction1[i][j].setMargins(5, 5, 5, 5);
                fractionViewEdit1[i][j].setLayoutParams(paramEditFraction1[i][j]);

                paramEditText1[i][j] = new GridLayout.LayoutParams();
                paramEditText1[i][j].setGravity(Gravity.FILL);
                paramEditText1[i][j].setMargins(5, 5, 5, 5);
                editTexts1[i][j].setLayoutParams(paramEditText1[i][j]);

                gridLayout1.addView(editTexts1[i][j]);
                mCustomKeyboard.registerEditText(editTexts1[i][j].getId());
            }
            idEdit1 = idEdit1 - m * 10 + 100;
        }
        mCustomKeyboard.n = n;
        mCustomKeyboard.m = m;
        mCustomKeyboard.numberMatrix = 2;
        mCustomKeyboard.editTexts1 = editTexts1;
        mCustomKeyboard.gridLayout1 = gridLayout1;
        mCustomKeyboard.fractionViewEdit1 = fractionViewEdit1;
        mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;

        double[][] num2_upload = new double[n][m];
        double[][] num2_upload_denumerator = new double[n][m];
        double[][] num2_upload_sign = new double[n][m];

        DecimalFormat df = new DecimalFormat("#.######");

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                num2_upload[i][j] = foNumCopy2[i][j].numerator;
                num2_upload_denumerator[i][j] = foNumCopy2[i][j].denominator;
                num2_upload_sign[i][j] = foNumCopy2[i][j].sign;

                if (num2_upload_sign[i][j] == 0) {
                    editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                } else if (num2_upload[i][j] == 0) {
                    editTexts1[i][j].setText("0");
                } else if (num2_upload_sign[i][j] == 1) {
                    if ((num2_upload[i][j] % num2_upload_denumerator[i][j]) == 0) {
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
                } else {
                    if ((num2_upload[i][j] % num2_upload_denumerator[i][j]) == 0) {
                        editTexts1[i][j].setText(String.valueOf(df.format((num2_upload[i][j] / num2_upload_denumerator[i][j]) * -1).replace(",", ".")));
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
    }

    /**
     * Reads every cell of A into foNum1 as an unsigned numerator, a denominator and a sign of 1 or
     * -1, then returns 1. At the first blank cell or unparsable text it shows a message and
     * returns 0, leaving the array partly filled. Copy, solve and history all use it as their
     * validity check.
     */
    public int getFractData1(FractionObject[][] foNum1) {
        Toast tost = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast tost1 = Toast.makeText(getApplicationContext(), getString(R.string.BlankField), Toast.LENGTH_SHORT);

        // num1 holds only the ratio of each typed entry, which decides the sign below.
        double[][] num1 = new double[n][m];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {

                foNum1[i][j] = new FractionObject(0, 0, 1);

                if (gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) { // если фокус false , то фокус на Фракции , true в эдит тексте
                    if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                        tost1.show();
                        return 0;
                    }
                    try {
                        char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                        int countFractions = 0, countPoint = 0;
                        char fraction = '/', point = '.';
                        for (char aStrToArray : strToArray) {
                            if (fraction == aStrToArray) {
                                countFractions++;
                            }
                            if (point == aStrToArray) {
                                countPoint++;
                            }
                        }

                        // A cell may hold a decimal or a fraction but not both, so "1.5/2" is
                        // rejected.
                        if (countPoint > 0 && countFractions > 0) {
                            tost.show();
                            return 0;
                        }

                        if (countFractions > 0) {
                            if (countFractions > 1) {
                                tost.show();
                                return 0;
                            }
                            String[] fract = editTexts[i][j].getText().toString().split("[/]");
                            if (fract.length < 2) {
                                tost.show();
                                return 0;
                            }
                            // For "-3/4" the ratio is negative, so the stored numerator is 3 with
                            // sign -1 and denominator 4. Both parts are truncated to int.
                            double num = Double.parseDouble(fract[0]);
                            double denum = Double.parseDouble(fract[1]);
                            num1[i][j] = (num / denum);

                            if (num1[i][j] >= 0) {
                                foNum1[i][j].numerator = (int) num;
                                foNum1[i][j].sign = 1;
                            } else {
                                foNum1[i][j].numerator = (int) num * -1;
                                foNum1[i][j].sign = -1;
                            }
                            foNum1[i][j].denominator = (int) denum;
                        } else {
                            // This local n hides the field n inside the branch and holds the
                            // numerator being built.
                            int n = 0, d = 1;
                            num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                            // A whole number gets denominator 1, so "-5" becomes 5/1 with sign -1.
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

                                // A decimal becomes a power-of-ten fraction built from its plain
                                // digits. 2.75 splits into "2" and "75", so n = 75 and d = 100,
                                // then n = 75 + 2 * 100 = 275, giving 275/100. A negative value is
                                // made positive first, so -1.5 gives 15/10 with sign -1. The
                                // fraction is not reduced here.
                                if (num1[i][j] >= 0) {
                                    String[] NumStr = BigDecimal.valueOf(num1[i][j]).stripTrailingZeros().toPlainString().split("[.]");
                                    n = Integer.parseInt(NumStr[1]);
                                    char[] denominatorChar = NumStr[1].toCharArray();
                                    for (int q = 0; q < denominatorChar.length; q++) {
                                        d *= 10;
                                    }
                                    n = n + (Integer.parseInt(NumStr[0]) * d);
                                    foNum1[i][j].numerator = n;
                                    foNum1[i][j].denominator = d;
                                    foNum1[i][j].sign = 1;
                                } else {
                                    double num1f = num1[i][j] * -1;
                                    String[] NumStr = BigDecimal.valueOf(num1f).stripTrailingZeros().toPlainString().split("[.]");
                                    n = Integer.parseInt(NumStr[1]);
                                    char[] denominatorChar = NumStr[1].toCharArray();
                                    for (int q = 0; q < denominatorChar.length; q++) {
                                        d *= 10;
                                    }
                                    n = n + (Integer.parseInt(NumStr[0]) * d);
                                    foNum1[i][j].numerator = n;
                                    foNum1[i][j].denominator = d;
                                    foNum1[i][j].sign = -1;
                                }

                            }
                        }

                    } catch (NumberFormatException e) {
                        tost.show();
                        return 0;
                    }
                } else {
                    // Fraction cells are read by getFract; its sign codes 0 (blank) and -10 (bad
                    // text) end the read.
                    foNum1[i][j] = getFract((FractionViewEdit) gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1));
                    if (foNum1[i][j].sign == 0) {
                        tost1.show();
                        return 0;
                    }
                    if (foNum1[i][j].sign == -10) {
                        tost.show();
                        return 0;
                    }
                }
            }
        }
        return 1;
    }

    /**
     * Works like getFractData1 for matrix B and fills foNum2.
     */
    public int getFractData2(FractionObject[][] foNum2) {
        Toast tost = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast tost1 = Toast.makeText(getApplicationContext(), getString(R.string.BlankField), Toast.LENGTH_SHORT);

        double[][] num2 = new double[n][m];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {

                foNum2[i][j] = new FractionObject(0, 0, 1);

                if (gridLayout1.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) { // если фокус false , то фокус на Фракции , true в эдит тексте
                    if (TextUtils.isEmpty(editTexts1[i][j].getText().toString())) {
                        tost1.show();
                        return 0;
                    }
                    try {
                        char[] strToArray = editTexts1[i][j].getText().toString().toCharArray();
                        int countFractions = 0, countPoint = 0;
                        char fraction = '/', point = '.';
                        for (char aStrToArray : strToArray) {
                            if (fraction == aStrToArray) {
                                countFractions++;
                            }
                            if (point == aStrToArray) {
                                countPoint++;
                            }
                        }

                        if (countPoint > 0 && countFractions > 0) {
                            tost.show();
                            return 0;
                        }

                        if (countFractions > 0) {
                            if (countFractions > 1) {
                                tost.show();
                                return 0;
                            }
                            String[] fract = editTexts1[i][j].getText().toString().split("[/]");
                            if (fract.length < 2) {
                                tost.show();
                                return 0;
                            }
                            double num = Double.parseDouble(fract[0]);
                            double denum = Double.parseDouble(fract[1]);
                            num2[i][j] = (num / denum);

                            if (num2[i][j] >= 0) {
                                foNum2[i][j].numerator = (int) num;
                                foNum2[i][j].sign = 1;
                            } else {
                                foNum2[i][j].numerator = (int) num * -1;
                                foNum2[i][j].sign = -1;
                            }
                            foNum2[i][j].denominator = (int) denum;
                        } else {
                            int n = 0, d = 1;
                            num2[i][j] = Double.parseDouble(editTexts1[i][j].getText().toString());
                            if (num2[i][j] % 1 == 0) {
                                if (num2[i][j] >= 0) {
                                    foNum2[i][j].numerator = (int) num2[i][j];
                                    foNum2[i][j].sign = 1;
                                } else {
                                    foNum2[i][j].numerator = (int) num2[i][j] * -1;
                                    foNum2[i][j].sign = -1;
                                }
                                foNum2[i][j].denominator = 1;
                            } else {

                                if (num2[i][j] >= 0) {
                                    String[] NumStr = BigDecimal.valueOf(num2[i][j]).stripTrailingZeros().toPlainString().split("[.]");
                                    n = Integer.parseInt(NumStr[1]);
                                    char[] denominatorChar = NumStr[1].toCharArray();
                                    for (int q = 0; q < denominatorChar.length; q++) {
                                        d *= 10;
                                    }
                                    n = n + (Integer.parseInt(NumStr[0]) * d);
                                    foNum2[i][j].numerator = n;
                                    foNum2[i][j].denominator = d;
                                    foNum2[i][j].sign = 1;
                                } else {
                                    double num2f = num2[i][j] * -1;
                                    String[] NumStr = BigDecimal.valueOf(num2f).stripTrailingZeros().toPlainString().split("[.]");
                                    n = Integer.parseInt(NumStr[1]);
                                    char[] denominatorChar = NumStr[1].toCharArray();
                                    for (int q = 0; q < denominatorChar.length; q++) {
                                        d *= 10;
                                    }
                                    n = n + (Integer.parseInt(NumStr[0]) * d);
                                    foNum2[i][j].numerator = n;
                                    foNum2[i][j].denominator = d;
                                    foNum2[i][j].sign = -1;
                                }

                            }
                        }

                    } catch (NumberFormatException e) {
                        tost.show();
                        return 0;
                    }
                } else {
                    foNum2[i][j] = getFract((FractionViewEdit) gridLayout1.getChildAt((i + 1) * m - (m - (j + 1)) - 1));
                    if (foNum2[i][j].sign == 0) {
                        tost1.show();
                        return 0;
                    }
                    if (foNum2[i][j].sign == -10) {
                        tost.show();
                        return 0;
                    }
                }
            }
        }
        return 1;
    }

    /**
     * Turns a fraction view into a FractionObject. An empty numerator or denominator gives sign 0,
     * and unparsable text gives sign -10; otherwise the sign is 1 or -1. The sign field holds
     * either a lone "-" or an integer whole part, which is folded into the numerator: whole part 2
     * with 1/3 gives 1 + 2 * 3 = 7, so 7/3, and whole part -2 gives 7/3 with sign -1.
     */
    public FractionObject getFract(FractionViewEdit fractionViewEdit) {
        int InputSign = 0, numerator, denumerator;
        // Starts as 0/0 with sign 1; the fields are filled in below.
        FractionObject fractionObject = new FractionObject(0, 0, 1);

        if (TextUtils.isEmpty(fractionViewEdit.nominatorTv.getText().toString())) {
            fractionObject = new FractionObject(0, 0, 0);
            return fractionObject;
        }

        if (TextUtils.isEmpty(fractionViewEdit.denominatorTv.getText().toString())) {
            fractionObject = new FractionObject(0, 0, 0);
            return fractionObject;
        }

        if (!TextUtils.isEmpty(fractionViewEdit.signTv.getText().toString())) {
            char[] strToArray = fractionViewEdit.signTv.getText().toString().toCharArray();
            if (strToArray.length == 1 && strToArray[0] == '-')
                fractionObject.sign = -1;
            else {
                try {
                    InputSign = Integer.parseInt(String.valueOf(fractionViewEdit.signTv.getText().toString()));
                } catch (NumberFormatException e) {
                    fractionObject = new FractionObject(0, 0, -10);
                    return fractionObject;
                }
            }
        }

        // A denominator showing the U+221E infinity sign is read as 0 over 1 with sign 1, whatever
        // the numerator field holds.
        if (fractionViewEdit.denominatorTv.getText().toString().equals("\u221e")) {
            fractionObject = new FractionObject(0, 1, 1);
        } else {
            try {
                numerator = Integer.parseInt(String.valueOf(fractionViewEdit.nominatorTv.getText().toString()));
                denumerator = Integer.parseInt(String.valueOf(fractionViewEdit.denominatorTv.getText().toString()));
            } catch (NumberFormatException e) {
                fractionObject = new FractionObject(0, 0, -10);
                return fractionObject;
            }

            if (InputSign > 0) {
                numerator = numerator + ((InputSign) * denumerator);
            }

            if (InputSign < 0) {
                numerator = numerator + ((InputSign * -1) * denumerator);
                fractionObject.sign = -1;
            }

            fractionObject.numerator = numerator;
            fractionObject.denominator = denumerator;
        }

        return fractionObject;
    }

    /**
     * Back closes the drawer first, then the custom keyboard, and only after both asks whether to
     * exit. Confirming moves the task to the back and ends the process.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (mCustomKeyboard.isCustomKeyboardVisible()) {
            mCustomKeyboard.hideCustomKeyboard();
        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            View promptsView = inflater.inflate(R.layout.dialog_exit, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
            mDialogBuilder.setView(promptsView);
            mDialogBuilder.setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    moveTaskToBack(true);
                                    System.exit(0);
                                }
                            })
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }
                    );
            AlertDialog alertDialog = mDialogBuilder.create();
            alertDialog.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The upload item opens the saved matrix-equation list. The home button opens or closes the
     * drawer instead of navigating up.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.upload) {
            Intent intent = new Intent(this, RecyclerViewActivityMatrixEquation.class);
            startActivity(intent);
        } else if (id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START))
                drawer.closeDrawer(GravityCompat.START);
            else drawer.openDrawer(GravityCompat.START);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the screen for the chosen drawer entry; btnme starts nothing. The drawer is closed for
     * every entry.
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

        } else if (id == R.id.btng) {
            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);
        } else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else if (id == R.id.rateApp) {
            // Opens the app's store page through ACTION_VIEW.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
