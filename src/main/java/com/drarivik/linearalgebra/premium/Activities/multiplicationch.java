/*
 * Builds an editable grid of up to 6x6 cells plus one separate scalar field, checks what was
 * typed, and launches a result screen with the parsed numbers. The two spinners set the row count
 * n and the column count m. Each selection rebuilds the grid and points the shared editTexts and
 * fractionViewEdit arrays, and the custom keyboard's fields, at the new views. On the solve button
 * the scalar and the cells are parsed either into doubles or into FractionObject values, depending
 * on the stored result mode, and saveInHistory writes a JSON row to the history database before
 * the result activity starts. Copy stores the grid as JSON in shared preferences; paste reads it
 * back, resizes through the spinners when needed, and lets setFraction1 refill the cells.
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

import com.drarivik.linearalgebra.premium.CustomKeyboards.CustomKeyboardMultiplicationCh;
import com.drarivik.linearalgebra.premium.DBHelpers.HistoryDBHelper;
import com.drarivik.linearalgebra.premium.DecimalResults.multiplicationchResult;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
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
 * Serves as the click listener for the solve, copy and paste buttons and as the drawer's item
 * listener, so onClick and onNavigationItemSelected receive the events for the views registered in
 * onCreate.
 */
public class multiplicationch extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Replaced by a new instance on every rebuild, and its children are always added in row-major
     * order, so child index i*m+j is cell (i,j). Each rebuild also reassigns
     * mCustomKeyboard.gridLayout so the keyboard works on the grid that is attached.
     */
    GridLayout gridLayout;
    GridLayout.LayoutParams[][] paramEditText;
    /**
     * Sized to the current n and m on each rebuild. The fraction editors get these params even
     * while they are not in the grid, so setFraction1 can insert them without further setup.
     */
    GridLayout.LayoutParams[][] paramEditFraction;
    GridLayout.LayoutParams paramEditFraction1;
    LinearLayout llMain1, llch;
    /**
     * Filled by BtnPasteA and read only by setFraction1. setFraction1 is reached only directly
     * from BtnPasteA or from a spinner rebuild while isCopyA is positive, and isCopyA is set only
     * after this array has been assigned.
     */
    FractionObject[][] foNumCopy1;
    /**
     * Current row and column counts, each the spinner position plus one, so 1 to 6. They start at
     * 6 so that the arrays below are allocated at full 6x6 size, and later loops index only the
     * first n rows and m columns.
     */
    int n = 6, m = 6;
    /**
     * Scalar parsed from the separate field. Both onClick and saveInHistory overwrite it, so its
     * value after a solve comes from the last parse that ran.
     */
    double k;
    Button btnrozv, btnCopyA, btnPasteA;
    Spinner spinner, spinner1;
    EditText etch;
    /**
     * Allocated once at 6x6 from the initial n and m. Rebuilds replace the elements but never the
     * array, which is why every spinner size fits, and the keyboard receives this same array
     * object.
     */
    final EditText[][] editTexts = new EditText[n][m];
    FractionViewEdit[][] fractionViewEdit = new FractionViewEdit[n][m];
    FractionViewEdit fractionViewEdit1;
    CustomKeyboardMultiplicationCh mCustomKeyboard;
    Context context = this;
    /**
     * Number of pending spinner callbacks that should refill the grid from foNumCopy1 instead of
     * leaving it blank. BtnPasteA sets it to 1 or 2, and each rebuild that sees it above zero
     * calls setFraction1 and then decrements it.
     */
    int isCopyA = 0;
    SharedPreferences settings;
    public static final String APP_CACHE = "cache"; // сохранения матрицы для быстрого копирования A
    public static final String APP_CACHE_A= "cacheA";// сохранения матрицы для быстрого копирования A
    public static final String APP_CACHE_B= "cacheB"; // сохранения матрицы для быстрого копирования B
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT="result"; // параметр "показывать результат в виде" из настроек
    /**
     * Mode 1 sends doubles to multiplicationchResult, 2 sends FractionObject values to
     * FractionMultiplicationCh, and 3 sends them to WithoutSolutionMultiplicationCh. Any other
     * stored value makes the solve button do nothing.
     */
    int howShowResult = 1; // переменная для статуса сохранения в виде дроби или десятичного
    /**
     * Applied as a LengthFilter to the scalar field and to every text cell. For plain decimal
     * input such as .1234567 the fraction part then has at most 7 digits, so the
     * decimal-to-fraction conversion below uses a power of ten no larger than 10^7.
     */
    int maxLength = 8;// макс количество знаков вводимых (для точности )



    public multiplicationch() {

    }


    /**
     * Spinner position p maps to size p+1, so the position 3 chosen in onCreate means a 4x4 grid.
     */
    String data [] = {"1", "2","3","4","5","6"}; // доступные размеры матрицы (1-6)

    /**
     * Wires the layout, drawer, buttons, spinners and keyboard, and reads the result mode. No
     * matrix cells are created here: the spinner listeners registered below build the grid
     * whenever a size is selected, starting from the preselected 4x4.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplicationch);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        setTitle(getString(R.string.MultiplicationChMatrix));
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        navigationView.getMenu().getItem(2).setChecked(true); //навигационная панель

        // A placeholder grid, so that the first rebuild can call removeAllViews on an existing
        // object before it creates the real grid.
        gridLayout = new GridLayout(this);
        btnrozv = (Button) findViewById(R.id.btnrozv);
        btnCopyA = (Button)findViewById(R.id.btnCopyA);
        btnPasteA = (Button)findViewById(R.id.btnPasteA);
        btnrozv.setOnClickListener(this);
        btnCopyA.setOnClickListener(this);
        btnPasteA.setOnClickListener(this);
        llMain1 = (LinearLayout) findViewById(R.id.llMain1);

        // One adapter serves both spinners, so rows and columns offer the same sizes from 1 to 6.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.
                layout.simple_spinner_item, data);
        adapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);


        spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setAdapter(adapter);


        spinner1 = (Spinner) findViewById(R.id.spinner1);
        spinner1.setAdapter(adapter);



        // The keyboard tracks its inputs by view id, so every field gets its id before
        // registerEditText is called with it.
        mCustomKeyboard = new CustomKeyboardMultiplicationCh(this, R.id.keyboardview, R.xml.hexkbd);

        // Cell ids follow 10*(row+1)+(column+1), so the largest is 66 in a 6x6 grid. The value 110
        // keeps the scalar field's id apart from all of them.
        int id = 110;
        llch = (LinearLayout) findViewById(R.id.llch);
        etch = new EditText(this);

        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxLength);
        etch.setFilters(filters);
        etch.setGravity(Gravity.CENTER);
        etch.setPadding(10, 0, 10, 0);
        etch.setBackgroundResource(R.drawable.input_stile1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            etch.setElevation(10);
        }

        // A fraction editor for the scalar that is prepared but not added to llch here. onClick
        // reads llch's first child and casts it to FractionViewEdit when it is not focusable, so
        // whichever view fills that slot decides the parse path.
        fractionViewEdit1 = new FractionViewEdit(this);
        fractionViewEdit1.setBackgroundResource(R.drawable.input_stile1);
        fractionViewEdit1.setPadding(0, 0, 30, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fractionViewEdit1.setElevation(10);
        }
        paramEditFraction1 = new GridLayout.LayoutParams();
        paramEditFraction1.setGravity(Gravity.FILL);
        paramEditFraction1.setMargins(5, 5, 5, 5);
        fractionViewEdit1.setLayoutParams(paramEditFraction1);

        etch.setId(id);
        llch.addView(etch);
        mCustomKeyboard.registerEditText(etch.getId());

        // Both spinners start at position 3, which is a 4x4 grid.
        spinner.setSelection(3);
        spinner1.setSelection(3);

        // Row-count listener. It sets n from the position and rebuilds the whole grid from empty
        // cells, so anything typed is discarded. Its body matches the column listener except for
        // which of n and m it changes, so a change to cell setup has to be made in both listeners
        // and in setFraction1.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
/*
 Очищение параметров gridLayout
 */

                int idEdit = 10;

                n = position+1;
                // Each resize restores the solve button's text size and its '=' label.
                btnrozv.setTextSize(20);
                btnrozv.setText("=");

                // The old grid is detached and a fresh one with the new counts is attached before
                // any cell is added.
                llMain1.removeAllViews();
                gridLayout.removeAllViews();
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);
                llMain1.addView(gridLayout);

                // These layout-param arrays are sized to the current n and m, unlike editTexts and
                // fractionViewEdit, which stay 6x6.
                paramEditFraction = new GridLayout.LayoutParams[n][m];
                paramEditFraction1 = new GridLayout.LayoutParams();
                fractionViewEdit1 = new FractionViewEdit(context);
                paramEditText = new GridLayout.LayoutParams[n][m];

                /*  создание EditText  матрицы A  */



                for ( int i = 0; i < n; i++) {
                    for ( int j = 0; j < m; j++) {
                        // Every cell starts as a plain text field. The matching fraction editor is
                        // built alongside it but is inserted into the grid only by setFraction1.
                        editTexts[i][j] = new EditText(context);

                        InputFilter[] filters = new InputFilter[1];
                        filters[0] = new InputFilter.LengthFilter(maxLength);
                        editTexts[i][j].setFilters(filters);

                        editTexts[i][j].setHint("00");
                        editTexts[i][j].setHintTextColor(1);
                        // idEdit starts at 10, so row 0 gets ids 11 to 10+m. After each row it is
                        // pulled back by m and moved forward by 10, so row 1 starts at 21 and cell
                        // (2,3) gets id 34 whatever m is.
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
                        // Adding cells in row-major order is what lets child index i*m+j stand for
                        // cell (i,j) in onClick, getFractData1 and setFraction1.
                        gridLayout.addView(editTexts[i][j]);

                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                    }
                    idEdit -= m;
                    idEdit += 10;
                }

                // The keyboard holds its own references to the size, the arrays and the grid. They
                // are reassigned after each rebuild so that they point at the views now on screen.
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.numberMatrix = 1;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.etch = etch;
                mCustomKeyboard.fractionViewEdit = fractionViewEdit;
                mCustomKeyboard.fractionViewEdit1 = fractionViewEdit1;
                mCustomKeyboard.gridLayout = gridLayout;
                // When a paste changed the size, this rebuild is one the paste caused, so the
                // pasted values are written in and the pending count drops by one. If both sizes
                // changed, the count starts at 2 and each listener refills once.
                if (isCopyA > 0) {
                    setFraction1();
                    isCopyA--;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Column-count listener. It performs the same steps as the row listener, with m taken from
        // the position and n left unchanged.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                /*
                Очищение параметров gridLayout
                 */
                int idEdit = 10;
                // position 0 to 5 becomes a column count of 1 to 6, matching the data array.
                m = position + 1;
                btnrozv.setTextSize(20);
                btnrozv.setText("=");

                // Detaching and recreating the grid here gives the new column count a clean
                // layout, and the previous cells and their text are lost.
                llMain1.removeAllViews();
                gridLayout.removeAllViews();
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);
                llMain1.addView(gridLayout);

                paramEditFraction = new GridLayout.LayoutParams[n][m];
                paramEditFraction1 = new GridLayout.LayoutParams();
                fractionViewEdit1 = new FractionViewEdit(context);
                paramEditText = new GridLayout.LayoutParams[n][m];

                /* создание EditText матрица A */


                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        editTexts[i][j] = new EditText(context);
                        InputFilter[] filters = new InputFilter[1];
                        filters[0] = new InputFilter.LengthFilter(maxLength);
                        editTexts[i][j].setFilters(filters);

                        editTexts[i][j].setHint("00");
                        editTexts[i][j].setHintTextColor(1);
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
                    // Same id step as in the row listener, so ids depend only on row and column,
                    // never on m.
                    idEdit -= m;
                    idEdit += 10;
                }
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.numberMatrix = 1;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.etch = etch;
                mCustomKeyboard.fractionViewEdit = fractionViewEdit;
                mCustomKeyboard.fractionViewEdit1 = fractionViewEdit1;
                mCustomKeyboard.gridLayout = gridLayout;

                // Refill from a paste, decrementing the same shared counter the row listener uses.
                if (isCopyA > 0) {
                    setFraction1();
                    isCopyA--;
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
// взаимодействие с SharedPreferences ( показать результат в виде )
        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        // Mode 1, the decimal result, is used when no setting has been saved. The value is read
        // once here, so a changed setting takes effect only when this activity is created again.
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
    }


    /**
     * Back closes the drawer first, then the custom keyboard, and asks whether to leave only when
     * neither is open. Confirming moves the task to the back and ends the process with
     * System.exit(0); cancelling just dismisses the dialog.
     */
    @Override
    public void onBackPressed(){
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);

        } else if (mCustomKeyboard.isCustomKeyboardVisible() )
            mCustomKeyboard.hideCustomKeyboard();
        else{
            LayoutInflater li = LayoutInflater.from(this);
            View promptsView = li.inflate(R.layout.dialog_exit, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
            mDialogBuilder.setView(promptsView);
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    moveTaskToBack(true);
                                    System.exit(0);

                                }
                            })
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    dialog.cancel();

                                }
                            });

            final AlertDialog alertDialog = mDialogBuilder.create();alertDialog.show();
        }
    }

    /**
     * Handles the solve, copy and paste buttons. On bad input the solve path shows one of two
     * toasts: BlankField for an empty entry and IncorectDataEntry for anything that does not
     * parse. num1 is sized from the current n and m before the switch.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        double[][] num1 = new double[n][m];

        Toast toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);
            switch (v.getId()) {
                case R.id.btnrozv:
                    /*
                    ПОКАЗЫВАТЬ РЕЗУЛЬТАТ В ВИДЕ ДЕСЯТИЧНОГО
                     */
                    if (howShowResult == 1) {

                        // A focusable child of llch is read as text; any other child is cast to
                        // FractionViewEdit and parsed by getFract.
                        if (llch.getChildAt(0).isFocusable())  //проверяем на доступность
                        {
                            if (TextUtils.isEmpty( etch.getText().toString()))
                            {
                                toast1.show();
                                break;
                            } else {
                                try {
                                    char[] strToArray = etch.getText().toString().toCharArray();
                                    int countFractions = 0;
                                    char fraction = '/';
                                    // Each '/' must be followed by a digit: the next character
                                    // goes through Double.parseDouble, so '3/-4' or '3/x' throws
                                    // and lands in the catch. A trailing '/' is skipped here and
                                    // is rejected below, because split then yields a single part.
                                    for (int q = 0; q < strToArray.length; q++) {
                                        if (fraction == strToArray[q]) {
                                            if (q < strToArray.length - 1)
                                                Double.parseDouble(String.valueOf(strToArray[q + 1]));
                                            countFractions++;
                                        }
                                    }
                                    if (countFractions > 0) {
                                        if (countFractions > 1) {
                                            toast.show();
                                            break;
                                        }

                                        // '1/2/3' was already refused by the count. '/4' splits
                                        // into an empty part and '4' and fails in parseDouble, and
                                        // '3/4' gives k = 0.75.
                                        String[] fract = etch.getText().toString().split("[/]");
                                        if (fract.length < 2) {
                                            toast.show();
                                            break;
                                        }
                                        double numerator = Double.parseDouble(fract[0]);
                                        double denominator = Double.parseDouble(fract[1]);
                                        k = numerator / denominator;
                                    } else {
                                        k = Double.parseDouble(etch.getText().toString());

                                    }
                                } catch (NumberFormatException ex) {
                                    toast.show();
                                    break;
                                }
                            }

                        }
                        else
                        {

                            // getFract reports sign 0 for an empty part and -10 for one that does
                            // not parse. Otherwise the magnitude is divided first and the sign
                            // applied afterwards.
                            FractionObject foNum = getFract((FractionViewEdit) llch.getChildAt(0));
                            if (foNum.sign == 0) {
                                toast1.show();
                                break;
                            } else if (foNum.sign == -10) {
                                toast.show();
                                break;
                            } else {
                                if (foNum.denominator == 0)
                                    k = 0;
                                else{
                                    k = foNum.numerator / foNum.denominator;
                                }
                                if (foNum.sign == -1)
                                    k = k * -1;
                            }
                        }

                        // Each cell is looked up at child index (i+1)*m-(m-(j+1))-1, which reduces
                        // to i*m+j; with m=4, cell (1,2) is child 6. Cell errors use return rather
                        // than break, which also ends onClick.
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                if (gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable())  //проверяем на доступность
                                {
                                    if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                        toast1.show();
                                        return;
                                    } else {
                                        try {
                                            char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                            int countFractions = 0;
                                            char fraction = '/';
                                            for (int q = 0; q < strToArray.length; q++) {
                                                if (fraction == strToArray[q]) {
                                                    if (q < strToArray.length - 1)
                                                        Double.parseDouble(String.valueOf(strToArray[q + 1]));
                                                    countFractions++;
                                                }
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
                                                // In a text cell a zero denominator yields 0 rather
                                                // than a division result, so '5/0' enters the matrix
                                                // as 0.
                                                if (denominator == 0) {
                                                    num1[i][j] = 0;
                                                } else {
                                                    num1[i][j] = numerator / denominator;
                                                }
                                            } else {
                                                num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());

                                            }
                                        } catch (NumberFormatException ex) {
                                            toast.show();
                                            return;
                                        }
                                    }

                                }
                                else
                                {
                                    // A cell that is not focusable is taken as a fraction editor,
                                    // the kind setFraction1 puts in place of a text cell.
                                    FractionObject foNum = getFract((FractionViewEdit) gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1));
                                    if (foNum.sign == 0) {
                                        toast1.show();
                                        return;
                                    } else if (foNum.sign == -10) {
                                        toast.show();
                                        return;
                                    } else {
                                        if (foNum.denominator == 0)
                                            num1[i][j] = 0;
                                        else{
                                            num1[i][j] = foNum.numerator / foNum.denominator;
                                        }
                                        if (foNum.sign == -1)
                                            num1[i][j] = num1[i][j] * -1;
                                    }
                                }
                            }
                        }


                        // Each entry travels as its own extra named 'num1' followed by the row and
                        // column digits, so row 1 column 2 is 'num112'. Both indices are below 6,
                        // so every name is distinct.
                        Intent intent = new Intent(this, multiplicationchResult.class);
                        intent.putExtra("n", n);
                        intent.putExtra("m", m);
                        intent.putExtra("k", k);
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                intent.putExtra("num1" + i + j, num1[i][j]);
                            }
                        }
                        // History is written before the result screen starts. saveInHistory parses
                        // again with the fraction-mode rules, so input accepted here but refused
                        // there, such as '1.5/2', reaches the result screen without a history row
                        // and may show a toast from that second pass.
                        saveInHistory();
                        startActivity(intent);  //в историю + переход в активити с решением
                        break;
                    }

                    else

                    if ( howShowResult == 2 || howShowResult == 3 )
                    {

                        // Starts as 0/0 with sign 1. A text scalar overwrites all three fields,
                        // while a fraction editor replaces the whole object.
                        FractionObject foK = new FractionObject(0, 0, 1);

                        FractionObject[][] foNum1 = new FractionObject[n][m];

                        if (llch.getChildAt(0).isFocusable())  //проверяем на доступность
                        {
                            if (TextUtils.isEmpty( etch.getText().toString()))
                            {
                            toast1.show();
                            break;
                            } else {
                                try {
                                    char[] strToArray = etch.getText().toString().toCharArray();
                                    int countFractions = 0;
                                    int countPoint = 0;
                                    char fraction = '/';
                                    char point = '.';
                                    // Unlike the decimal path, '.' together with '/' is refused
                                    // here, because each side of the slash is later cast to int.
                                    for (int q = 0; q < strToArray.length; q++) {
                                        if (fraction == strToArray[q]) {
                                            countFractions++;
                                        }
                                        if (point == strToArray[q])
                                            countPoint++;
                                    }
                                    if (countPoint > 0 && countFractions > 0) {
                                        toast.show();
                                        break;
                                    }

                                    if (countFractions > 0) {
                                        if (countFractions > 1) {
                                            toast.show();
                                            break;
                                        }

                                        String[] fract = etch.getText().toString().split("[/]");
                                        if (fract.length < 2) {
                                            toast.show();
                                            break;
                                        }
                                        // The sign comes from the quotient and the numerator is
                                        // stored as a magnitude, so '-3/4' becomes numerator 3,
                                        // denominator 4 and sign -1. The int casts truncate, which
                                        // is why decimals beside a slash are refused above.
                                        double numerator = Double.parseDouble(fract[0]);
                                        double denominator = Double.parseDouble(fract[1]);
                                        k = numerator / denominator;
                                        if (k >= 0) {
                                            foK.numerator =  (int) numerator;
                                            foK.sign = 1;
                                        } else {
                                            foK.numerator = ( (int) numerator )* -1 ;
                                            foK.sign = -1;
                                        }
                                        foK.denominator =  (int) denominator;
                                    } else {
                                        k = Double.parseDouble(etch.getText().toString());
                                        // A whole number becomes value/1, so '-5' gives numerator
                                        // 5, denominator 1 and sign -1.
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
                                            if (k >= 0) {
                                                // A non-integer becomes an exact decimal fraction
                                                // built from its plain string. 2.25 splits into '2'
                                                // and '25', q2 becomes 100 for two digits, and q1 =
                                                // 25 + 2*100 = 225, so k is stored as 225/100
                                                // without reduction.
                                                String[] num_k = BigDecimal.valueOf(k).stripTrailingZeros().toPlainString().split("[.]");
                                                int q1 = Integer.parseInt(num_k[1]);
                                                char[] strToArray1 = num_k[1].toCharArray();
                                                int q2 = 1;
                                                for (int q = 0; q < strToArray1.length; q++) {
                                                    q2 *= 10;
                                                }
                                                q1 = q1 + ( Integer.parseInt(num_k[0]) * q2 );
                                                foK.numerator = q1;
                                                foK.denominator = q2;
                                                foK.sign = 1;

                                            } else {


                                                // The magnitude is converted in the same way, so
                                                // -0.5 gives parts '0' and '5', q2 = 10 and q1 = 5,
                                                // stored as 5/10 with sign -1.
                                                String[] num_k = BigDecimal.valueOf(k * -1).stripTrailingZeros().toPlainString().split("[.]");
                                                int q1 = Integer.parseInt(num_k[1]);
                                                char[] strToArray1 = num_k[1].toCharArray();
                                                int q2 = 1;
                                                for (int q = 0; q < strToArray1.length; q++) {
                                                    q2 *= 10;
                                                }
                                                q1 = q1 + ( Integer.parseInt(num_k[0]) * q2 );
                                                foK.numerator = q1;
                                                foK.denominator = q2;
                                                foK.sign = -1;
                                            }

                                        }
                                    }
                                } catch (NumberFormatException ex) {
                                    toast.show();
                                    break;
                                }
                            }

                        }
                        else
                        {

                            // A fraction-editor scalar is used as getFract returns it, and sign 0
                            // or -10 stops with the matching toast.
                            foK = getFract((FractionViewEdit) llch.getChildAt(0));
                            if (foK.sign == 0) {
                                toast1.show();
                                break;
                            } else if (foK.sign == -10) {
                                toast.show();
                                break;
                            }
                        }
                        // getFractData1 fills foNum1 and shows its own toast on failure, returning
                        // 0, in which case nothing further happens for this click.
                        if (getFractData1(foNum1) != 0) {
                            Intent intent;
                        /*
                        ПОКАЗЫВАТЬ РЕЗУЛЬТАТ В ВИДЕ ДРОБИ
                         */
                            if (howShowResult == 2)
                                intent = new Intent(this, FractionMultiplicationCh.class);
                            /*
                            БЕЗ РЕШЕНИЯ
                             */
                            else
                                intent = new Intent(this, WithoutSolutionMultiplicationCh.class);
                            // A zero denominator is set to 0/1 before sending, so the result
                            // screens receive the value zero instead of a 0 denominator. The same
                            // is done for each cell below.
                            if (foK.denominator == 0) {
                                foK.numerator = 0;
                                foK.denominator = 1;
                            }
                            // The extra names match the decimal path; only the value type changes,
                            // with FractionObject in place of double for 'k' and every 'num1'+i+j
                            // entry.
                            intent.putExtra("n", n);
                            intent.putExtra("m", m);
                            intent.putExtra("k", foK);
                            for (int i = 0; i < n; i++) {
                                for (int j = 0; j < m; j++) {
                                    if (foNum1[i][j].denominator == 0) {
                                        foNum1[i][j].numerator = 0;
                                        foNum1[i][j].denominator = 1;
                                    }
                                    intent.putExtra("num1" + i + j, foNum1[i][j]);
                                }
                            }
                            saveInHistory();
                            startActivity(intent);   //в историю + переход в активити с решением
                            break;
                        }
                    }
                    // Reached when fraction-mode validation failed or when howShowResult is
                    // outside 1 to 3.
                    break;

                // Copy runs the same validation as a fraction-mode solve and stores the grid only
                // when every cell parses. The scalar is not part of the copy.
                case R.id.btnCopyA:
                    FractionObject[][] foNum1 = new FractionObject[n][m];

                    if (getFractData1(foNum1) != 0) {
                        JSONArray masA[][] = new JSONArray[n][m];
                        try {


                            for (int i = 0; i < n; i++) {
                                for (int j = 0; j < m; j++) {
                                    // Each cell becomes a three-element array [numerator,
                                    // denominator, sign] cast to int, so a 3/4 cell with sign 1 is
                                    // stored as [3,4,1]. Building a JSONArray from a primitive
                                    // array needs API level 19, which matches the KITKAT
                                    // annotation on this method.
                                    int[] num1_upload = new int[3];
                                    num1_upload[0] = (int) foNum1[i][j].numerator;
                                    num1_upload[1] = (int) foNum1[i][j].denominator;
                                    num1_upload[2] = (int) foNum1[i][j].sign;
                                    masA[i][j] = new JSONArray(num1_upload);
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        JSONObject objectA = new JSONObject();
                        try {
                            objectA.put("n",n);
                            objectA.put("m",m);
                            // Keys run from '1' to the cell count in row-major order, after 'n'
                            // and 'm'. In a 2x3 grid, key '4' is row 1 column 0. BtnPasteA reads
                            // them back in the same order.
                            int iteration = 0;
                            for (int i = 0; i < n; i++) {
                                for (int j = 0; j < m; j++) {
                                    iteration = iteration + 1;
                                    objectA.put(iteration +"",masA[i][j]);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String strA = objectA.toString();

                        // apply() writes to disk in the background but updates the in-memory
                        // preferences at once, so a paste right after the copy sees the new
                        // string.
                        SharedPreferences cache = getSharedPreferences(APP_CACHE,
                                MODE_PRIVATE);
                        SharedPreferences.Editor editorCacheA = cache.edit();
                        editorCacheA.putString(APP_CACHE_A, strA);
                        editorCacheA.apply();
                        Toast.makeText(getApplicationContext(),getString(R.string.copiedMatrixA), Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Paste picks a source from the two stored strings. If neither is present it shows
                // emptyBuffer, if both are present it asks through a dialog, and a single one is
                // pasted directly.
                case R.id.btnPasteA:
                    SharedPreferences cachePasteA = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
                    String matrixA = "";
                    matrixA = cachePasteA.getString(APP_CACHE_A,"");
                    String matrixB = "";
                    matrixB = cachePasteA.getString(APP_CACHE_B,"");

                    if ( matrixA.equals("") && matrixB.equals(""))
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.emptyBuffer), Toast.LENGTH_SHORT).show();
                        break;
                    }

                    else if (!matrixA.equals("") && !matrixB.equals(""))
                    {
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.paste_dialog, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                        mDialogBuilder.setView(promptsView);
                        // The positive button pastes the B entry and the negative button the A
                        // entry. The dialog cannot be cancelled, so closing it always triggers one
                        // of the two pastes.
                        mDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton(R.string.pasteMatrixB,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,int id) {
                                                BtnPasteA(2);
//вставка матрицы B: то же что и выше только все из переменной cacheB
                                            }
                                        })
                                .setNegativeButton(getString(R.string.pasteMatrixA),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,int id) {
                                                BtnPasteA(1);// вставка матрицы A
                                            }
                                        });

                        final AlertDialog alertDialog = mDialogBuilder.create();alertDialog.show();
                    } else if (!matrixA.equals("")) {
                        BtnPasteA(1);
                    }
                    else
                    {
                        BtnPasteA(2);
                    }
                    break;
        }
    }


    /**
     * Parses the scalar and the grid again with the fraction-mode rules, then inserts one row into
     * the 'saved' table with type 2, the JSON body and the formatted date. An invalid scalar makes
     * it return silently without writing; an invalid grid returns through getFractData1, which
     * does show a toast.
     */
    @SuppressLint("SimpleDateFormat")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void saveInHistory()
    {
        HistoryDBHelper historyDBHelper = new HistoryDBHelper(this);
        ContentValues contentValues = new ContentValues();

        // The pattern uses the default locale, so day and month names in the stored date follow
        // the device language.
        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        String date = df.format(Calendar.getInstance().getTime());
        FractionObject foK = new FractionObject(0, 0, 1);
        if (llch.getChildAt(0).isFocusable())  //проверяем на доступность
        {
            if (TextUtils.isEmpty( etch.getText().toString()))
            {
                return;
            } else {
                try {
                    // This scalar parse repeats onClick's fraction-mode branch, including the
                    // decimal-to-fraction step, and leaves k and foK set the same way. A change to
                    // the accepted input format therefore has to be made in both places and in
                    // getFractData1.
                    char[] strToArray = etch.getText().toString().toCharArray();
                    int countFractions = 0;
                    int countPoint = 0;
                    char fraction = '/';
                    char point = '.';
                    for (int q = 0; q < strToArray.length; q++) {
                        if (fraction == strToArray[q]) {
                            countFractions++;
                        }
                        if (point == strToArray[q])
                            countPoint++;
                    }
                    if (countPoint > 0 && countFractions > 0) {
                        return;
                    }

                    if (countFractions > 0) {
                        if (countFractions > 1) {
                            return;
                        }

                        String[] fract = etch.getText().toString().split("[/]");
                        if (fract.length < 2) {
                            return;
                        }
                        double numerator = Double.parseDouble(fract[0]);
                        double denominator = Double.parseDouble(fract[1]);
                        k = numerator / denominator;
                        if (k >= 0) {
                            foK.numerator =  (int) numerator;
                            foK.sign = 1;
                        } else {
                            foK.numerator = ( (int) numerator )* -1 ;
                            foK.sign = -1;
                        }
                        foK.denominator =  (int) denominator;
                    } else {
                        k = Double.parseDouble(etch.getText().toString());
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
                            if (k >= 0) {
                                String[] num_k = BigDecimal.valueOf(k).stripTrailingZeros().toPlainString().split("[.]");
                                int q1 = Integer.parseInt(num_k[1]);
                                char[] strToArray1 = num_k[1].toCharArray();
                                int q2 = 1;
                                for (int q = 0; q < strToArray1.length; q++) {
                                    q2 *= 10;
                                }
                                q1 = q1 + ( Integer.parseInt(num_k[0]) * q2 );
                                foK.numerator = q1;
                                foK.denominator = q2;
                                foK.sign = 1;

                            } else {


                                String[] num_k = BigDecimal.valueOf(k * -1).stripTrailingZeros().toPlainString().split("[.]");
                                int q1 = Integer.parseInt(num_k[1]);
                                char[] strToArray1 = num_k[1].toCharArray();
                                int q2 = 1;
                                for (int q = 0; q < strToArray1.length; q++) {
                                    q2 *= 10;
                                }
                                q1 = q1 + ( Integer.parseInt(num_k[0]) * q2 );
                                foK.numerator = q1;
                                foK.denominator = q2;
                                foK.sign = -1;
                            }

                        }
                    }
                } catch (NumberFormatException ex) {

                    return;
                }
            }

        }
        else
        {

            foK = getFract((FractionViewEdit) llch.getChildAt(0));
            if (foK.sign == 0) {

                return;
            } else if (foK.sign == -10) {

                return;
            }
        }

        FractionObject[][] foNum1 = new FractionObject[n][m];
        if (getFractData1(foNum1) != 0) {
            JSONArray masA[][] = new JSONArray[n][m];
            JSONArray masFoK = null;
            try {

                // The scalar is stored as a [numerator, denominator, sign] array, in the same
                // shape as each cell.
                masFoK = new JSONArray(new int[]{(int)foK.numerator,(int)foK.denominator,(int)foK.sign});

                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        int[] num1_upload = new int[3];
                        num1_upload[0] = (int) foNum1[i][j].numerator;
                        num1_upload[1] = (int) foNum1[i][j].denominator;
                        num1_upload[2] = (int) foNum1[i][j].sign;
                        masA[i][j] = new JSONArray(num1_upload);
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }



            JSONObject object = new JSONObject();
            try {
                object.put("n",n);
                object.put("m",m);
                object.put("k", masFoK);
                int iteration = 0;
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        iteration = iteration + 1;
                        // Cells use the keys 'A1' to 'A'+n*m here, unlike the bare numbers in the
                        // copy buffer, so a history body and a copy buffer cannot be read with the
                        // same key scheme.
                        object.put("A"+iteration,masA[i][j]);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String str = object.toString();
            // Every row from this screen is written with type 2, the JSON from above as body, and
            // the date string.
            contentValues.put("type", 2);
            contentValues.put("body", str);
            contentValues.put("date", date);
            // The helper is closed right after the single insert, so each save opens and releases
            // its own database connection.
            SQLiteDatabase database = historyDBHelper.getWritableDatabase();
            database.insert("saved", null, contentValues);
            historyDBHelper.close();
        }

    }





    /**
     * Loads a stored matrix, with 1 selecting APP_CACHE_A and any other value APP_CACHE_B, parses
     * it into foNumCopy1 and makes the grid show it. When the size is unchanged it calls
     * setFraction1 at once. Otherwise it sets isCopyA and moves the spinners, so that the rebuilds
     * they cause do the refill.
     */
    public void BtnPasteA (int isMatrixCopy) {
        String matrix;
        SharedPreferences cache = getSharedPreferences(APP_CACHE,
                MODE_PRIVATE);
        if (isMatrixCopy == 1)
            matrix = cache.getString(APP_CACHE_A, "");
        else
            matrix = cache.getString(APP_CACHE_B, "");
        JSONObject obj = null;
        try {
            obj = new JSONObject(matrix);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The previous size is kept to work out how many spinner callbacks the paste will cause.
        int n_previous = n;
        int m_previous = m;
        try {
            // n and m are replaced before the cells are read, so the loop below walks the stored
            // size and not the one on screen.
            n = Integer.parseInt(obj.getString("n"));
            m = Integer.parseInt(obj.getString("m"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        foNumCopy1 = new FractionObject[n][m];

        try {
            int iteration = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    iteration = iteration + 1;
                    // getString on an array value yields its JSON text, such as '[3,4,-1]'.
                    // Stripping the outer brackets and splitting on commas gives 3, 4 and -1 as
                    // numerator, denominator and sign.
                    String s = obj.getString(iteration + "");
                    s = s.replaceAll("^\\[|\\]$", "");
                    String[] st = s.split(",");
                    foNumCopy1[i][j] = new FractionObject(
                            Double.parseDouble(st[0]), Double.parseDouble(st[1]),
                            Double.parseDouble(st[2]));

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If both sizes changed, two callbacks are expected, so the count is 2. If one changed,
        // one callback. If neither changed, the spinners are not moved and no callback comes, so
        // the grid is refilled directly. A 4x4 grid pasting a 4x2 matrix takes the second branch
        // and moves only spinner1.
        if (n != n_previous && m != m_previous) {
            isCopyA = 2;
            spinner.setSelection(n - 1);
            spinner1.setSelection(m - 1);
        } else if (n == n_previous && m != m_previous) {
            isCopyA = 1;
            spinner1.setSelection(m - 1);
        } else if (n != n_previous && m == m_previous) {
            isCopyA = 1;
            spinner.setSelection(n - 1);
        } else
            setFraction1();

    }


    /**
     * Rebuilds the grid at the current n and m as the spinner listeners do, then fills each cell
     * from foNumCopy1. Values that come out whole become plain text. Other values replace the text
     * cell with its fraction editor at the same child index, and that editor takes over the cell's
     * id.
     */
    @SuppressLint("ResourceType")
    public void setFraction1() {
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


                InputFilter[] filters = new InputFilter[1];
                filters[0] = new InputFilter.LengthFilter(maxLength);
                editTexts[i][j].setFilters(filters);

                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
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
            idEdit -= m;
            idEdit += 10;
        }
        // Unlike the listeners, this leaves the keyboard's etch and fractionViewEdit1 references
        // as they were.
        mCustomKeyboard.n = n;
        mCustomKeyboard.m = m;
        mCustomKeyboard.numberMatrix = 1;
        mCustomKeyboard.editTexts = editTexts;
        mCustomKeyboard.gridLayout = gridLayout;
        mCustomKeyboard.fractionViewEdit = fractionViewEdit;


        // The three parts of each pasted value are copied into separate arrays, so the checks
        // below compare plain doubles.
        double[][] num1_upload = new double[n][m];
        double[][] num1_upload_denumerator = new double[n][m];
        double[][] num1_upload_sign = new double[n][m];

        // At most six decimals are shown. The comma replacement turns a locale's '0,5' back into
        // the '0.5' form the parsers expect.
        DecimalFormat df = new DecimalFormat("#.######");
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                num1_upload[i][j] = foNumCopy1[i][j].numerator;
                num1_upload_denumerator[i][j] = foNumCopy1[i][j].denominator;
                num1_upload_sign[i][j] = foNumCopy1[i][j].sign;
                // Sign 0 shows the raw numerator, and a zero numerator shows '0'. Otherwise
                // divisibility decides: 6/3 shows '2' with sign 1 and '-2' with sign -1, while 5/3
                // goes into a fraction editor.
                if (num1_upload_sign[i][j] == 0)
                    editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",",".")));
                else if (num1_upload[i][j] == 0)
                    editTexts[i][j].setText("0");
                else if (num1_upload_sign[i][j] == 1) {

                    if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0)
                        editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j] / num1_upload_denumerator[i][j]).replace(",",".")));
                    else {
                        // The text cell at child index i*m+j is swapped for the fraction editor at
                        // the same index, so row-major order, and with it the index formula, still
                        // holds.
                        gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                        gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                        fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                        // Three more ids, offset by 1000, 10000 and 100000 from the cell id, are
                        // registered with the keyboard; for cell id 34 these are 1034, 10034 and
                        // 100034.
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 1000);
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 10000);
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 100000);
                        fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",",".")));
                        fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",",".")));
                    }
                } else {
                    if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0)
                        editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j] / num1_upload_denumerator[i][j] * -1).replace(",",".")));

                    else {
                        gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                        gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                        fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 1000);
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 10000);
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 100000);
                        fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",",".")));
                        fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",",".")));
                        // The negative case writes '-' into signTv, which getFract reads back as
                        // sign -1.
                        fractionViewEdit[i][j].signTv.setText("-");

                    }
                }
            }
        }
    }



    /**
     * Fills foNum1 with one FractionObject per cell and returns 1. At the first empty or invalid
     * cell it shows a toast and returns 0, leaving the later cells unfilled. Text cells follow the
     * same rules as the fraction-mode scalar, and fraction editors go through getFract. num1
     * serves only for the sign test.
     */
    public int getFractData1(FractionObject[][] foNum1) {
        double[][] num1 = new double[n][m];
        Toast toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Each slot gets a fresh object before parsing, so the text-cell branches can set
                // its fields in place.
                foNum1[i][j] = new FractionObject(0, 0, 1);
                if (gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable())  //проверяем на доступность
                {

                    if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                        toast1.show();
                        return 0;
                    } else {
                        try {
                            char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                            int countFractions = 0;
                            int countPoint = 0;
                            char fraction = '/';
                            char point = '.';
                            for (int q = 0; q < strToArray.length; q++) {
                                if (fraction == strToArray[q]) {
                                    countFractions++;
                                }
                                if (point == strToArray[q])
                                    countPoint++;
                            }
                            // Mixing '.' and '/' is refused, because both sides of a slash are
                            // cast to int.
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
                                // The sign comes from the quotient and the numerator is kept as a
                                // magnitude, so '-2/5' is stored as 2/5 with sign -1.
                                num1[i][j] = numerator / denominator;
                                if (num1[i][j] >= 0) {
                                    foNum1[i][j].numerator =  (int) numerator;
                                    foNum1[i][j].sign = 1;
                                } else {
                                    foNum1[i][j].numerator = ( (int) numerator )* -1 ;
                                    foNum1[i][j].sign = -1;
                                }
                                foNum1[i][j].denominator =  (int) denominator;
                            } else {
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
                                        // As with the scalar, 0.125 splits into '0' and '125', q2
                                        // = 1000 and q1 = 125 + 0*1000 = 125, so the cell becomes
                                        // 125/1000 with sign 1.
                                        String[] num_k = BigDecimal.valueOf(num1[i][j]).stripTrailingZeros().toPlainString().split("[.]");
                                        int q1 = Integer.parseInt(num_k[1]);
                                        char[] strToArray1 = num_k[1].toCharArray();
                                        int q2 = 1;
                                        for (int q = 0; q < strToArray1.length; q++) {
                                            q2 *= 10;
                                        }
                                        q1 = q1 + ( Integer.parseInt(num_k[0]) * q2 );
                                        foNum1[i][j].numerator = q1;
                                        foNum1[i][j].denominator = q2;
                                        foNum1[i][j].sign = 1;

                                    } else {


                                        String[] num_k = BigDecimal.valueOf(num1[i][j] * -1).stripTrailingZeros().toPlainString().split("[.]");
                                        int q1 = Integer.parseInt(num_k[1]);
                                        char[] strToArray1 = num_k[1].toCharArray();
                                        int q2 = 1;
                                        for (int q = 0; q < strToArray1.length; q++) {
                                            q2 *= 10;
                                        }
                                        q1 = q1 + ( Integer.parseInt(num_k[0]) * q2 );
                                        foNum1[i][j].numerator = q1;
                                        foNum1[i][j].denominator = q2;
                                        foNum1[i][j].sign = -1;
                                    }

                                }
                            }
                        } catch (NumberFormatException ex) {
                            toast.show();
                            return 0;
                        }
                    }

                }
                else
                {
                    // A fraction editor's result replaces the preset object entirely, and its sign
                    // code decides which toast appears.
                    foNum1[i][j] = getFract((FractionViewEdit) gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1));
                    if (foNum1[i][j].sign == 0) {
                        toast1.show();
                        return 0;
                    } else if (foNum1[i][j].sign == -10) {
                        toast.show();
                        return 0;
                    }
                }
            }
        }
        return 1;
    }


    /**
     * Reads a fraction editor's three text parts into a FractionObject. Sign 0 means the numerator
     * or denominator is empty, and -10 means a part does not parse as an int. Otherwise the sign
     * is 1 or -1, with any whole part folded into the numerator.
     */
    public FractionObject getFract(FractionViewEdit fractionViewEdit) {
        FractionObject fractionObject = new FractionObject(0, 0, 1);
        /*
        Не заполнен числитель
         */
        if (TextUtils.isEmpty(fractionViewEdit.nominatorTv.getText().toString())) {
            fractionObject = new FractionObject(0, 0, 0);
            return fractionObject;
        }
        /*
        Не заполнен знаменатель
         */
        else if (TextUtils.isEmpty(fractionViewEdit.denominatorTv.getText().toString())) {
            fractionObject = new FractionObject(0, 0, 0);
            return fractionObject;
        }
        int intSign = 0;
        /*
        Если целая часть не пустая
         */
        if (!TextUtils.isEmpty(fractionViewEdit.signTv.getText().toString())) {

            // signTv holds either a lone '-' or an integer whole part. A lone '-' only flips the
            // sign and leaves intSign at 0.
            char[] strToArray = fractionViewEdit.signTv.getText().toString().toCharArray();
            if (strToArray.length == 1 && strToArray[0] == '-') {

                fractionObject.sign = -1;
            } else {
                try {
                    intSign = Integer.parseInt(fractionViewEdit.signTv.getText().toString());
                } catch (NumberFormatException ex) {
                    fractionObject = new FractionObject(0, 0, -10);
                    return fractionObject;
                }
            }
        }
        /*
        Знаменатель = бесконечность
         */
        if (fractionViewEdit.denominatorTv.getText().toString().equals("∞")) {

            fractionObject = new FractionObject(0, 1, 1);
            return fractionObject;
        }
        int intNom, intDeNom;
        try {
            intNom = Integer.parseInt(fractionViewEdit.nominatorTv.getText().toString());
            intDeNom = Integer.parseInt(fractionViewEdit.denominatorTv.getText().toString());

        } catch (NumberFormatException ex) {
            fractionObject = new FractionObject(0, 0, -10);
            return fractionObject;
        }

        // A whole part is folded in as numerator plus whole times denominator. Whole part 2 with
        // 1/3 gives 7/3 with sign 1; whole part -2 gives 1 + 2*3 = 7 with sign -1, that is -7/3.
        if (intSign > 0)
            intNom = intNom + intSign * intDeNom;
        if (intSign < 0) {
            intNom = intNom + intSign * -1 * intDeNom;
            fractionObject.sign = -1;
        }
        fractionObject.numerator = intNom;
        fractionObject.denominator = intDeNom;
        return fractionObject;
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The upload item opens RecyclerViewActivityMultiplicationCh. The home button toggles the
     * drawer instead of navigating up. The superclass call still runs for every item.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.upload) {

            Intent intent = new Intent(this, RecyclerViewActivityMultiplicationCh.class);
            startActivity(intent);
        }
        else if (id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);

            }
            else
                drawer.openDrawer(GravityCompat.START);

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the activity for the chosen item, except the entry for this screen, and closes the
     * drawer in every case. Returning true keeps the tapped item shown as selected.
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
            // текущий экран, переход не нужен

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
        }

//  Для вызова настроек
        else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.rateApp) {
            // Opens an external page through ACTION_VIEW. startActivity throws
            // ActivityNotFoundException if no installed app can handle the address.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        }

// для вызова истории решения
        else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
