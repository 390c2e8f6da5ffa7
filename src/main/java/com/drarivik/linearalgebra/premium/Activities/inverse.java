/*
 * Lets the user enter a square matrix of size 2 to 6 into a grid of text fields, some of which can
 * be swapped for fraction editors, and opens a screen that inverts it. The size spinner rebuilds
 * the grid. The method spinner and a stored display setting pick which result activity `onClick`
 * starts. Cells are parsed either to doubles in `onClick` or to FractionObject values in
 * `getFractData1`, and each solve is also written to a history table by `saveInHistory`. Copy and
 * paste move a matrix through shared preferences as JSON. `BtnPasteA` parks the parsed cells in
 * `foNumCopy1` for `setFraction1`, either directly or through the size spinner's listener when the
 * size changes.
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
import com.drarivik.linearalgebra.premium.DecimalResults.InverseGaussResult;
import com.drarivik.linearalgebra.premium.DecimalResults.InverseJordanResult;
import com.drarivik.linearalgebra.premium.DecimalResults.inverseResult;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionViewEdit;
import com.drarivik.linearalgebra.premium.FractionResults.FractionInverse;
import com.drarivik.linearalgebra.premium.FractionResults.FractionInverseGauss;
import com.drarivik.linearalgebra.premium.FractionResults.FractionInverseJordan;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivityInverse;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionInverse;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the solve, copy and paste buttons itself, and the side drawer's items. All methods share
 * the current size `n`, the live `gridLayout`, and the `editTexts`/`fractionViewEdit` arrays.
 */
public class inverse  extends AppCompatActivity
        implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Preference keys. "result" in the "settings" file holds the display mode; "cacheA" and
     * "cacheB" in the "cache" file hold copied matrices as JSON strings.
     */
    public static final String APP_SHOW_RESULT = "result"; //показувати розв'язок
    public static final String APP_CACHE_A = "cacheA"; //кеш
    public static final String APP_CACHE_B = "cacheB"; //кеш
    public static final String APP_CACHE = "cache"; //кеш
    public static final String APP_SETTINGS = "settings"; //налаштування
    /**
     * Current matrix size. It starts at 6 so the two arrays below are allocated at the largest
     * size the spinner offers; smaller sizes use only their top-left n×n corner.
     */
    int n=6;
    Button btnrozv;
    Button btnCopyA;
    Button btnPasteA;
    GridLayout gridLayout;
    GridLayout.LayoutParams[][] paramEditFraction;
    GridLayout.LayoutParams[][] paramEditText;
    LinearLayout llMain1;
    Context context = this;
    Spinner spinner;
    /**
     * Index chosen in the method spinner: 0, 1 or 2 select the first, second or third result class
     * in each branch of `onClick`.
     */
    int method=0;
    /**
     * Maximum number of characters a cell's EditText accepts, applied through a LengthFilter.
     */
    int maxLength = 8;
    String[] data = {"2x2","3x3" ,"4x4","5x5", "6x6"};
    EditText[][] editTexts = new EditText[n][n];
    LinearLayout[] linearLayout = new LinearLayout[6];
    CustomKeyboard mCustomKeyboard;
    /**
     * Cells decoded by the last paste. `setFraction1` reads them, so this must be assigned before
     * that method runs, directly or through the spinner listener.
     */
    FractionObject[][] foNumCopy1;
    FractionViewEdit[][] fractionViewEdit = new FractionViewEdit[n][n];
    /**
     * Set to 1 by a paste that changes the size; the size spinner's listener then fills the new
     * grid from `foNumCopy1` once and decrements it back to 0.
     */
    int isCopyA =0; //чи 0-не було копіювання, 1-було
    /**
     * Display mode loaded in `onCreate`; values other than 1, 2 or 3 make the solve button do
     * nothing.
     */
    int howShowResult=1;

    SharedPreferences settings;

    /**
     * Wires the drawer, buttons, both spinners and the custom keyboard, then reads the display
     * mode. The grid itself is built by the size spinner's listener, not here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inverse);
        setTitle(getString(R.string.InverseMatrix));
        // навігаційне меню
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer,  R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the fifth drawer entry as checked; its position must match this screen's entry in
        // the drawer menu.
        navigationView.getMenu().getItem(4).setChecked(true);

        // Labels for the method spinner, in the order that `method` indexes them.
        String[] data1 = {getString(R.string.AlgebraicComplements), getString(R.string.JordanaMatrix), getString(R.string.GaussaMatrix)};

        btnrozv = (Button)findViewById(R.id.btnrozv);
        btnCopyA = (Button)findViewById(R.id.btnCopyA);
        btnPasteA = (Button)findViewById(R.id.btnPasteA);
        // обробник для кнопок
        btnrozv.setOnClickListener(this);
        btnCopyA.setOnClickListener(this);
        btnPasteA.setOnClickListener(this);
        llMain1 = (LinearLayout) findViewById(R.id.llMain1);
        gridLayout = new GridLayout(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data1);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        Spinner spinner1 =(Spinner) findViewById(R.id.spinner1);
        spinner1.setAdapter(adapter1);

        // One keyboard instance is shared by every grid rebuild; each rebuild re-registers the new
        // EditTexts and updates its fields.
        mCustomKeyboard= new CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd);
        // обробник для спінера
        spinner.setSelection(2);
        // Rebuilds the whole grid whenever the size changes, discarding all entered values.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
                mCustomKeyboard.n=n;
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                llMain1.removeAllViews();
                gridLayout.removeAllViews();
                // Spinner positions 0..4 map to sizes 2..6; for example, position 3 gives n = 5.
                n = position + 2;

                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(n);
                llMain1.addView(gridLayout);
                // Ids are assigned per row as 10*(i+1)+j+1, because the counter is bumped by one
                // per cell and then moved by 10-n after each row. For n=3 this gives 11,12,13 /
                // 21,22,23 / 31,32,33.
                int idEdit=10; //id для присвоеннч edittext
                paramEditFraction = new GridLayout.LayoutParams[n][n];
                paramEditText = new GridLayout.LayoutParams[n][n];
                for (int i = 0; i < n; i++) {

                    for (int j = 0; j < n; j++) {
                        editTexts[i][j] = new EditText(context);
                        editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                        editTexts[i][j].setHint("00");
                        editTexts[i][j].setHintTextColor(1);
                        idEdit++; //id для присвоеннч edittext
                        editTexts[i][j].setId(idEdit);
                        editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                        editTexts[i][j].setGravity(Gravity.CENTER);
                        if (Build.VERSION.SDK_INT >= 21) {
                            editTexts[i][j].setElevation(10);
                        }
                        editTexts[i][j].setPadding(20, 2, 20, 2);

                        // fraction
                        fractionViewEdit[i][j] = new FractionViewEdit(context);
                        fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                        fractionViewEdit[i][j].setPadding(0,0,30,0);
                        if (Build.VERSION.SDK_INT >= 21) {
                            fractionViewEdit[i][j].setElevation(10);
                        }

                        // Each fraction editor gets its own layout params now, so it can later be
                        // dropped into the grid in place of its EditText with the same margins and
                        // fill gravity.
                        paramEditFraction[i][j] = new GridLayout.LayoutParams();
                        paramEditFraction[i][j].setGravity((Gravity.FILL));
                        paramEditFraction[i][j].setMargins(5,5,5,5);
                        fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);


                        // параметри для форматування
                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText[i][j].setGravity((Gravity.FILL));
                        paramEditText[i][j].setMargins(5,5,5,5);
                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        gridLayout.addView(editTexts[i][j]);
                        // Only the EditTexts are registered here; a fraction editor registers
                        // itself through `registerFractionEdit` when it replaces a cell.
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                    }
                    // Moves the id counter to the next row's base. With n=3, 13 becomes 20, so the
                    // next row starts at 21.
                    idEdit+=-n+10;
                }
                //обробник для клавіатури
                mCustomKeyboard.n=n;
                mCustomKeyboard.m=n;
                mCustomKeyboard.numberMatrix=1;
                mCustomKeyboard.editTexts=editTexts;
                mCustomKeyboard.gridLayout=gridLayout;
                mCustomKeyboard.fractionViewEdit=fractionViewEdit;
                mCustomKeyboard.mCustomKeyboard=mCustomKeyboard;
                //дії для кнопки вставити з буферу
                if(isCopyA>0) {
                    setFraction1();
                    isCopyA--;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // обробник для спінера1 (вибір методу)
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                method = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //як показувати розв'язок (1 - десяткові, 2 - дроби, 3 - без розв'язку)
        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);

    }
    /**
     * Back first closes an open drawer, then hides the custom keyboard, and only when neither is
     * showing asks whether to leave the app.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);//закриття нави без натиснання
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);

        } else {
            if(mCustomKeyboard.isCustomKeyboardVisible()) {
                mCustomKeyboard.hideCustomKeyboard();
            } else {
                LayoutInflater li = LayoutInflater.from(this);
                View promptsView = li.inflate(R.layout.dialog_exit, null);
                AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                mDialogBuilder.setView(promptsView);
                // set dialog message
                mDialogBuilder
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {
                                        // Confirming sends the task to the background and then
                                        // ends the whole process with System.exit(0).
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
                // create alert dialog
                AlertDialog alertDialog = mDialogBuilder.create();
                // show it
                alertDialog.show();
            }

        }

    }

    /**
     * Dispatches the three buttons by view id; `num1` is only filled and used by the decimal
     * branch of the solve button.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onClick(View v) {

        // створюємо Toast-повідомлення
        Toast toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);

            double[][] num1 = new double[n][n];

            // The solve branch parses every cell, records the input in history and starts a result
            // screen. The copy branch serialises the cells to JSON. The paste branch picks which
            // stored matrix to load.
            switch (v.getId()) {

                case R.id.btnrozv:
                    // Decimal mode parses each cell straight to a double and stops at the first
                    // bad cell, showing a toast and starting no screen.
                    if(howShowResult == 1) {
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < n; j++) {
                                try {
                                    //checking on fraction
                                    if (gridLayout.getChildAt((i + 1) * n - (n - (j + 1)) - 1).isFocusable()) {
                                        if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                            toast1.show();
                                            return;
                                        }
                                        // check a or b sign /

                                        char fraction = '/';
                                        // Counts '/' characters, and checks that the character
                                        // after each one (if any) parses as a number. A letter or
                                        // sign such as in "1/-2" throws NumberFormatException and
                                        // is caught below.
                                        char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                        int countFractions = 0;
                                        for (int q = 0; q < strToArray.length; q++) {
                                            if (fraction == strToArray[q]) {
                                                // символ після "/" має бути числом
                                                if (q < strToArray.length - 1) {
                                                    Double.parseDouble(String.valueOf(strToArray[q + 1]));
                                                }
                                                countFractions++;
                                            }
                                        }
                                        // A single slash means "a/b" and is turned into a
                                        // quotient; more than one is rejected.
                                        if (countFractions > 0) {


                                            if (countFractions > 1) {
                                                toast.show();
                                                return;
                                            }
                                            //разделение дроби
                                            String[] fract = (editTexts[i][j].getText().toString()).split("[/]");
                                            //проверка на неправильный формат дроби

                                            if (fract.length < 2) {
                                                // Reached for a trailing slash such as "3/", which
                                                // splits into one part. A leading slash such as "/3"
                                                // instead fails in `parseDouble("")`.
                                                toast.show();
                                                return;
                                            }
                                            // For example, "3/4" gives 0.75; a zero denominator
                                            // stores 0 rather than dividing.
                                            double numerator = Double.parseDouble(fract[0]);
                                            double denominator = Double.parseDouble(fract[1]);
                                            if (denominator == 0) {
                                                num1[i][j] = 0;
                                            } else {
                                                num1[i][j] = numerator / denominator;
                                            }

                                        } else {

                                            num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                        }
                                    } else {
                                        // Fraction editors are read by `getFract`, whose sign
                                        // field doubles as a status: 0 means an empty part and -10
                                        // means unparsable text.
                                        FractionObject foNum = getFract((FractionViewEdit) gridLayout.getChildAt((i + 1) * n - (n - (j + 1)) - 1));
                                        if (foNum.sign == 0) {
                                            toast1.show();
                                            return;
                                        }
                                        if (foNum.sign == -10) {
                                            toast.show();
                                            return;
                                        }
                                        // A zero denominator again becomes 0; otherwise the
                                        // magnitude is numerator over denominator, and the sign is
                                        // applied after.
                                        if (foNum.denominator == 0) {
                                            num1[i][j] = 0;
                                        } else {
                                            num1[i][j] = foNum.numerator / foNum.denominator;
                                        }
                                        if (foNum.sign == -1) {
                                            num1[i][j] = num1[i][j] * -1;
                                        }
                                    }

                                } catch (NumberFormatException e) {
                                    toast.show();
                                    return;
                                }
                            }

                        }

                        Intent intent;
                        // Chooses the result activity that matches the method spinner; the Jordan
                        // and Gauss classes follow the spinner labels' order.
                        if (method == 0) {
                            intent = new Intent(inverse.this, inverseResult.class);
                        } else if (method == 1) {
                            intent = new Intent(inverse.this, InverseJordanResult.class);
                        } else {
                            intent = new Intent(inverse.this, InverseGaussResult.class);
                        }
                        // Each cell travels as its own extra named "num1" plus row and column
                        // digits, for example "num112" for row 1, column 2. Single-digit indices
                        // keep the keys distinct for sizes up to 6.
                        intent.putExtra("n", n);
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < n; j++) {
                                intent.putExtra("num1" + String.valueOf(i) + String.valueOf(j), num1[i][j]);
                            }
                        }
                        // `saveInHistory` parses the grid again with `getFractData1`; if that
                        // stricter parser rejects the input, it shows its own toast and writes
                        // nothing, but the result screen below still opens.
                        saveInHistory();
                        context.startActivity(intent);
                    }
                    // Modes 2 and 3 work on FractionObject cells from `getFractData1`, which
                    // returns 0 after showing a toast on bad input.
                    if(howShowResult == 2 || howShowResult == 3){

                        FractionObject[][] foNum1 = new FractionObject[n][n];
                        // рахуємо дроби
                        if(getFractData1(foNum1)!=0){ //якщо дані з дробом введені коректно

                            Intent intent;
                            // Mode 2 opens the fraction result for the chosen method; mode 3 opens
                            // one screen regardless of method.
                            if(howShowResult==2) {
                                if(method == 0 ) {
                                    intent = new Intent(inverse.this, FractionInverse.class);
                                }else if(method == 1 ){
                                    intent = new Intent(inverse.this, FractionInverseJordan.class);
                                }else{
                                    intent = new Intent(inverse.this, FractionInverseGauss.class);
                                }
                            }else{
                                intent = new Intent(inverse.this, WithoutSolutionInverse.class);
                            }
                            intent.putExtra("n", n);
                            for(int i=0; i<n; i++){
                                for(int j=0; j<n; j++){
                                    // A zero denominator is rewritten as 0/1 before sending, so
                                    // receivers get a value of zero instead of a zero divisor.
                                    if(foNum1[i][j].denominator==0) {
                                        foNum1[i][j].numerator = 0;
                                        foNum1[i][j].denominator = 1;
                                    }
                                    intent.putExtra("num1"+String.valueOf(i) + String.valueOf(j), foNum1[i][j]);
                                }
                            }
                            saveInHistory();
                            context.startActivity(intent);
                        }
                    }
                    break;
                // Copy serialises the current grid, only if every cell parses as a fraction.
                case R.id.btnCopyA:
                    FractionObject[][] foNum1 = new FractionObject[n][n];
                    // рахуємо дроби
                    if(getFractData1(foNum1)!=0){ //якщо дані з дробом введені коректно
                        // Each cell becomes a three-number array [numerator, denominator, sign]
                        // with the values cast to int. The JSONArray-from-array constructor used
                        // here needs API 19, which matches the RequiresApi annotation.
                        JSONArray[][] masA = new JSONArray[n][n];
                        try {
                            for(int i=0;i<n;i++){
                                for(int j=0;j<n;j++){
                                    masA[i][j] = new JSONArray(new int[] {(int)foNum1[i][j].numerator,(int)foNum1[i][j].denominator, (int)foNum1[i][j].sign});
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The stored object has keys "n" and "m" (both the size) plus cells under
                        // "1".."n*n" in row-major order. For n=2, key "3" holds row 1, column 0.
                        JSONObject objectA = new JSONObject();
                        try {
                            objectA.put("n", n);
                            objectA.put("m", n);
                            int iteration = 0;
                            for(int i=0;i<n;i++){
                                for(int j=0;j<n;j++){
                                    iteration+=1;
                                    objectA.put("" + iteration, masA[i][j]);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Overwrites whatever matrix A was stored before; matrix B under the other
                        // key is left as it is.
                        String strA = objectA.toString();
                        SharedPreferences sp = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(APP_CACHE_A, strA);
                        editor.apply();
                        Toast.makeText(getApplicationContext(), getString(R.string.copiedMatrixA), Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Both keys missing shows "empty buffer". Both present asks which to paste.
                // Otherwise the one present is pasted.
                case R.id.btnPasteA:
                    SharedPreferences sp=getSharedPreferences(APP_CACHE, MODE_PRIVATE);
                    if(sp.getString(APP_CACHE_A, "").equals("") && sp.getString(APP_CACHE_B, "").equals("")){
                        Toast.makeText(getApplicationContext(), getString(R.string.emptyBuffer), Toast.LENGTH_SHORT).show();
                    }else if(!sp.getString(APP_CACHE_A, "").equals("") && !sp.getString(APP_CACHE_B, "").equals("")) { //якщо в кеші є обі матриці
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.paste_dialog, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                        mDialogBuilder.setView(promptsView);
                        // set dialog message
                        mDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton(R.string.pasteMatrixB,
                                        new DialogInterface.OnClickListener() {
                                            // The positive button loads matrix B and the negative
                                            // button loads matrix A.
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
                        // create alert dialog
                        AlertDialog alertDialog = mDialogBuilder.create();
                        // show it
                        alertDialog.show();
                    }else if(!sp.getString(APP_CACHE_A, "").equals("")){
                        // Only A is stored, so it is pasted without asking.
                        BtnPasteA(1);
                    }else{
                        BtnPasteA(2);
                    }
                    break;

            }


    }

    /**
     * Records the matrix and chosen method as one row of type 4 in the "saved" table, with a
     * formatted local date and time.
     */
    @SuppressLint("SimpleDateFormat")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void saveInHistory(){
        HistoryDBHelper dbHelper = new HistoryDBHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        //отримуємо поточну дату та час
        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        // The date is stored as display text such as "Mon, 3 Feb 2020, 14:05", using the device's
        // default locale.
        String date = df.format(Calendar.getInstance().getTime());

        // Parses the grid independently of the caller; if parsing fails, only the database helper
        // is closed and no row is inserted.
        FractionObject[][] foNum1 = new FractionObject[n][n];
        // рахуємо дроби
        if(getFractData1(foNum1)!=0) { //якщо дані з дробом введені коректно
            JSONArray[][] masA = new JSONArray[n][n];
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
                object.put("n", n);
                // Unlike copied matrices, history entries store the method and prefix cell keys
                // with "A" ("A1".."An*n") and carry no "m" key.
                object.put("method", method);
                int iteration = 0;
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < n; j++) {
                        iteration += 1;
                        object.put("A" + iteration, masA[i][j]);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String str = object.toString();

            //записываем данные в БД
            cv.put("type", 4);
            cv.put("body", str);
            cv.put("date", date);
            // The insert result is not checked; the helper is closed right after on both paths.
            db.insert("saved", null, cv);
        }
        dbHelper.close();
    }
    //1 - A, 2-B
    public void BtnPasteA(int isMatrixCopy){
        // `isMatrixCopy` 1 reads the "cacheA" key and any other value reads "cacheB". The JSON
        // must have the layout the copy branch writes.
        String str="";
        SharedPreferences sp=getSharedPreferences(APP_CACHE, MODE_PRIVATE);
        if(isMatrixCopy == 1){
            str = sp.getString(APP_CACHE_A, "");
        }else {
            str = sp.getString(APP_CACHE_B, "");
        }
        // If the stored string is not valid JSON, `obj` stays null and the reads below dereference
        // it.
        JSONObject obj = null;
        try {
            obj = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The previous size is kept so a non-square matrix can be refused without changing the
        // grid.
        int n_previous=n;
        int m=n;
        try {
            // `getString` also returns numeric values as text, so a stored number 3 is read as "3"
            // and parsed back to an int.
            n = Integer.parseInt(obj.getString("n"));
            m = Integer.parseInt(obj.getString("m"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only square matrices can be inverted, so a stored matrix with n ≠ m is refused and `n`
        // is restored.
        if(n != m){
            n=n_previous;
            Toast.makeText(getApplicationContext(), getString(R.string.matrixMustBeSquare), Toast.LENGTH_SHORT).show();
        }else {
            FractionObject[][] foNumCopy = new FractionObject[n][n];
            // Published before any grid rebuild, because both the spinner listener and
            // `setFraction1` read the cells from this field.
            foNumCopy1=foNumCopy;
            try {
                int iteration = 0;
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        iteration += 1;
                        //обрезаємо лишні символи
                        String s = obj.getString("" + iteration).replaceAll("^\\[|\\]$", "");
                        // `getString` on an array value yields text such as "[3,4,1]". The regex
                        // above strips the outer brackets and the split gives "3", "4", "1" for
                        // numerator, denominator and sign.
                        String[] st = s.split(",");
                        foNumCopy[i][j] = new FractionObject(Double.parseDouble(st[0]), Double.parseDouble(st[1]), Double.parseDouble(st[2]));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A new size is applied by moving the size spinner, whose listener rebuilds the grid
            // and then fills it because `isCopyA` is 1. At the same size the spinner would not
            // report a change, so the grid is refilled directly.
            if(n!=n_previous) {
                isCopyA = 1;
                spinner.setSelection(n - 2);
            }else {
                setFraction1();
            }
        }

    }

    /**
     * Rebuilds the grid exactly like the size spinner's listener, then writes the cells held in
     * `foNumCopy1` into it. Whole values go into EditTexts and proper fractions into fraction
     * editors.
     */
    public void setFraction1(){
        llMain1.removeAllViews();
        gridLayout.removeAllViews();
        gridLayout = new GridLayout(context);
        gridLayout.setRowCount(n);
        gridLayout.setColumnCount(n);
        llMain1.addView(gridLayout);
        int idEdit = 10; //id для присвоеннч edittext
        paramEditFraction = new GridLayout.LayoutParams[n][n];
        paramEditText = new GridLayout.LayoutParams[n][n];
        for (int i = 0; i < n; i++) {

            for (int j = 0; j < n; j++) {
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

                // fraction
                fractionViewEdit[i][j] = new FractionViewEdit(context);
                fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[i][j].setPadding(0,0,30,0);
                if (Build.VERSION.SDK_INT >= 21) {
                    fractionViewEdit[i][j].setElevation(10);
                }

                paramEditFraction[i][j] = new GridLayout.LayoutParams();
                paramEditFraction[i][j].setGravity((Gravity.FILL));
                paramEditFraction[i][j].setMargins(5,5,5,5);
                fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);


                // параметри для форматування
                paramEditText[i][j] = new GridLayout.LayoutParams();
                paramEditText[i][j].setGravity((Gravity.FILL));
                paramEditText[i][j].setMargins(5,5,5,5);
                editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                gridLayout.addView(editTexts[i][j]);
                mCustomKeyboard.registerEditText(editTexts[i][j].getId());
            }
            idEdit+=-n+10;
        }
        //обробник для клавіатури
        mCustomKeyboard.n=n;
        mCustomKeyboard.m=n;
        mCustomKeyboard.numberMatrix=1;
        mCustomKeyboard.editTexts=editTexts;
        mCustomKeyboard.gridLayout=gridLayout;
        mCustomKeyboard.fractionViewEdit=fractionViewEdit;
        mCustomKeyboard.mCustomKeyboard=mCustomKeyboard;

        double[][] num1_upload = new double[n][n];
        double[][] num1_upload_denumerator = new double[n][n];
        double[][] num1_upload_sign = new double[n][n];
        // Prints at most six decimals. Commas are replaced by dots afterwards, since locales with
        // a comma decimal separator would produce "2,5".
        DecimalFormat df = new DecimalFormat("#.######");

        for (int i = 0; i < n; i++) { ///вывод матрицы А
            for (int j = 0; j < n; j++) {

                // заповнюємо дробові значення
                num1_upload[i][j] = foNumCopy1[i][j].numerator;
                num1_upload_denumerator[i][j] = foNumCopy1[i][j].denominator;
                num1_upload_sign[i][j] = foNumCopy1[i][j].sign;
                // A sign of 0 writes only the numerator as a number; the denominator is ignored.
                if(num1_upload_sign[i][j]==0){
                    editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                }else{
                    // минус перед дробами
                    if (num1_upload[i][j]==0){ //якщо 0 - то не рахуємо в дріб
                        // A zero numerator is shown as "0" whatever the denominator or sign.
                        editTexts[i][j].setText("0");
                    }else {
                        if (num1_upload_sign[i][j]==1) { //якщо знак +
                            // A numerator that divides evenly is shown as a whole number, for
                            // example [6,3,1] shows "2". Otherwise the cell becomes a fraction
                            // editor.
                            if(num1_upload[i][j]%num1_upload_denumerator[i][j]==0){ // якщо чисельник ділиться на знаменник - то виводимо в edittext
                                editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]/num1_upload_denumerator[i][j]).replace(",", ".")));
                            }else { // інакше робимо дріб
                                //удаляем элемент
                                gridLayout.removeViewAt((i+1) * n - (n - (j+1)) - 1);
                                //добавляем новый
                                gridLayout.addView(fractionViewEdit[i][j],(i+1) * n - (n - (j+1)) - 1);

                                // The fraction editor takes over the EditText's grid index and id,
                                // and is registered with the shared keyboard so it can be edited
                                // in place.
                                fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                                fractionViewEdit[i][j].mCustomKeyboard=mCustomKeyboard;
                                fractionViewEdit[i][j].registerFractionEdit();
                                fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                                fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                            }
                        } else {
                            // Negative cells: [6,3,-1] shows "-2", while [3,4,-1] becomes a
                            // fraction editor showing 3 over 4 with "-" in its sign field.
                            if(num1_upload[i][j]%num1_upload_denumerator[i][j]==0){ // якщо чисельник ділиться на знаменник - то виводимо в edittext
                                editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]/num1_upload_denumerator[i][j]*-1).replace(",", ".")));
                            }else { // інакше робимо дріб
                                //удаляем элемент
                                gridLayout.removeViewAt((i + 1) * n - (n - (j + 1)) - 1);
                                //добавляем новый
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
        }
    }

    /**
     * Parses every cell into `foNum1` as numerator, denominator and sign (1 or -1). It returns 1
     * on success, or shows a toast and returns 0 at the first empty or malformed cell, leaving
     * later cells unset.
     */
    public int getFractData1(FractionObject[][] foNum1){
        // создаем Toast-сообщение
        Toast toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);

        // `num1` is only scratch space for each cell's double value; it is not returned.
        double[][] num1 = new double[n][n];
        for(int i=0;i<n;i++) {
            for (int j = 0; j < n; j++) {
                // Each cell starts as 0/0 with sign 1 and is overwritten by one of the branches
                // below.
                foNum1[i][j] = new FractionObject(0,0,1);
                try {
                    // проверяем на то дробь это или нет
                    if (gridLayout.getChildAt((i + 1) * n - (n - (j + 1)) - 1).isFocusable()) {

                        // если View едиттекст
                        // проверка на пустую строку
                        if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                            // если поле пустое
                            // выводим сообщение
                            toast1.show();
                            return 0;
                        }
                        // проверка введена ли просто дробь или целое число
                        // шукаємо символ "/" и "."
                        char fraction = '/';
                        char point = '.';
                        // Counts '/' and '.' separately, so that an input mixing decimal and
                        // fraction notation such as "1.5/2" can be rejected.
                        char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                        int countFractions = 0;
                        int countPoint = 0;
                        for (char aStrToArray : strToArray) {
                            if (fraction == aStrToArray) {
                                countFractions++;
                            }
                            if (point == aStrToArray) {
                                countPoint++;
                            }
                        }
                        // якщо є і крапка і дріб, то не дозволяємо підставляти десятковий запис дробу і звичайну дробову запис
                        if (countPoint > 0 && countFractions > 0) {
                            toast.show();
                            return 0;
                        }
                        // если дробь
                        if (countFractions > 0) {
                            // если дробей в поле больше одной то выводим ошибку
                            if (countFractions > 1) {
                                toast.show();
                                return 0;
                            }
                            //разделение дроби
                            String[] fract = (editTexts[i][j].getText().toString()).split("[/]");
                            //проверка на неправильный формат дроби
                            if (fract.length < 2) {
                                toast.show();
                                return 0;
                            }

                            // For "a/b" the sign comes from the quotient and the stored numerator
                            // is made positive. For example "-3/4" gives numerator 3, denominator
                            // 4, sign -1.
                            double numerator = Double.parseDouble(fract[0]);
                            double denominator = Double.parseDouble(fract[1]);
                            double result = numerator / denominator;

                            num1[i][j] = result;

                            // минус перед дробами
                            if(num1[i][j]>=0){
                                foNum1[i][j].numerator = (int)numerator;
                                foNum1[i][j].sign = 1;
                            }else{
                                foNum1[i][j].numerator = (int)numerator*-1;
                                foNum1[i][j].sign = -1;
                            }
                            foNum1[i][j].denominator = (int)denominator;

                        } else { // иначе не дробь

                            num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                            // Whole numbers become n/1: for example "-4" gives numerator 4,
                            // denominator 1, sign -1, and "4." parses to 4.0 and takes this branch
                            // too.
                            if(num1[i][j]%1==0){ // якщо число ціле
                                if(num1[i][j] >= 0) {
                                    foNum1[i][j].numerator = (int) num1[i][j];
                                    foNum1[i][j].sign = 1;
                                }else{
                                    foNum1[i][j].numerator = (int) num1[i][j]*-1;
                                    foNum1[i][j].sign = -1;
                                }
                                foNum1[i][j].denominator = 1;

                            }else {
                                if(num1[i][j]>=0){
                                    // Decimals are turned into a power-of-ten fraction: "2.5"
                                    // splits into "2" and "5", the single fraction digit gives
                                    // denominator 10, and the numerator becomes 5 + 2*10 = 25, so
                                    // 25/10 with sign 1.
                                    String[] numStr = BigDecimal.valueOf(num1[i][j]).stripTrailingZeros().toPlainString().split("[.]");
                                    int numerator = Integer.parseInt(numStr[1]);
                                    char[] denominatorChar = numStr[1].toCharArray();
                                    int denominator = 1;
                                    for (int q = 0; q < denominatorChar.length; q++){
                                        denominator = denominator * 10;
                                    }
                                    numerator = numerator + Integer.parseInt(numStr[0]) * denominator;

                                    foNum1[i][j].numerator= numerator;
                                    foNum1[i][j].denominator=denominator;
                                    foNum1[i][j].sign=1;
                                }else{
                                    // Negative decimals are converted from their magnitude and
                                    // then marked with sign -1: "-0.125" becomes 125/1000 with
                                    // sign -1.
                                    double num = num1[i][j] * -1;
                                    String[] numStr = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");
                                    int numerator = Integer.parseInt(numStr[1]);
                                    char[] denominatorChar = numStr[1].toCharArray();
                                    int denominator = 1;
                                    for (int q = 0; q < denominatorChar.length; q++){
                                        denominator = denominator * 10;
                                    }
                                    numerator = numerator + Integer.parseInt(numStr[0]) * denominator;

                                    foNum1[i][j].numerator= numerator;
                                    foNum1[i][j].denominator=denominator;
                                    foNum1[i][j].sign=-1;
                                }

                            }
                        }
                    } else { // если View - это фракция

                        // A fraction editor's status comes from `getFract`: sign 0 means an empty
                        // part and -10 means text that did not parse.
                        foNum1[i][j] = getFract((FractionViewEdit) gridLayout.getChildAt((i + 1) * n - (n - (j + 1)) - 1));
                        if (foNum1[i][j].sign == 0) {
                            // если поле пустое
                            // выводим сообщение
                            toast1.show();
                            return 0;
                        }
                        if (foNum1[i][j].sign == -10) {
                            toast.show();
                            return 0;
                        }
                    }
                }catch (NumberFormatException e) {
                    toast.show();
                    return 0;
                }

            }
        }
        return 1;
    }

    /**
     * Reads a fraction editor into a FractionObject whose sign field also reports errors: 0 for an
     * empty numerator or denominator, -10 for unparsable text. A valid result has sign 1 or -1.
     */
    public FractionObject getFract(FractionViewEdit fractionViewEdit){
        FractionObject fractionObject = new FractionObject(0,0,1);

        // Both the numerator and the denominator must be filled in before the sign field is looked
        // at.
        if (TextUtils.isEmpty(fractionViewEdit.nominatorTv.getText().toString())) {
            // если поле пустое
            fractionObject=new FractionObject(0,0,0);
            return fractionObject;
        }
        if (TextUtils.isEmpty(fractionViewEdit.denominatorTv.getText().toString())) {
            // если поле пустое
            fractionObject=new FractionObject(0,0,0);
            return fractionObject;
        }
        // The sign field holds either a lone "-" or an integer whole part that turns the entry
        // into a mixed number.
        int btnSign = 0;
        if (TextUtils.isEmpty(fractionViewEdit.signTv.getText().toString())) {
            // если поле пустое
            btnSign = 0;
        } else {
            // заносим знак
            char[] strToArray = fractionViewEdit.signTv.getText().toString().toCharArray();
            // A lone "-" only marks the value negative; `btnSign` stays 0, so no whole part is
            // added.
            if(strToArray.length==1&& strToArray[0]=='-'){
                fractionObject.sign=-1;
            }else {
                try {
                    btnSign = Integer.parseInt(fractionViewEdit.signTv.getText().toString());
                } catch (NumberFormatException e) {
                    fractionObject = new FractionObject(0, 0, -10);
                    return fractionObject;
                }
            }
        }

        // A denominator shown as "∞" is read as the value 0, stored as 0/1 with sign 1.
        if(fractionViewEdit.denominatorTv.getText().toString().equals("∞")){
            fractionObject = new FractionObject(0, 1, 1);
        }else {
            int numerator;
            int denumerator;
            try {
                // Numerator and denominator must be plain integers; anything else yields the -10
                // status.
                numerator = Integer.parseInt(fractionViewEdit.nominatorTv.getText().toString());
                denumerator = Integer.parseInt(fractionViewEdit.denominatorTv.getText().toString());
            } catch (NumberFormatException e) {
                fractionObject = new FractionObject(0, 0, -10);
                return fractionObject;
            }

            //checking on sign
            if (btnSign > 0) {
                // A positive whole part is folded into the numerator: whole 2 with 1/3 gives 2*3+1
                // = 7, so 7/3.
                numerator += btnSign * denumerator;
            }
            // A negative whole part adds its magnitude and marks the result negative: -2 with 1/3
            // gives 7/3 with sign -1.
            if (btnSign < 0) {
                numerator += btnSign * -1 * denumerator;
                fractionObject.sign=-1;
            }
            fractionObject.numerator = numerator;
            fractionObject.denominator = denumerator;
        }
        return fractionObject;
    }

    /**
     * Inflates the action bar menu whose upload item is handled in `onOptionsItemSelected`.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The upload item opens the list of saved inverse inputs, and the home button toggles the
     * drawer instead of navigating up. The call to super comes last on every path.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.upload) {
            Intent intent = new Intent(inverse.this, RecyclerViewActivityInverse.class);
            startActivity(intent);
        }else if (id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);//закриття нави без натиснання
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                drawer.openDrawer(GravityCompat.START);
            }

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each drawer item starts its screen on top of this one. The entry for this screen does
     * nothing, and the drawer closes afterwards in every case.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Обработка нажатий левого меню
        int id = item.getItemId();

        if (id == R.id.btnadd) {
            Intent intent = new Intent(inverse.this, addition.class);
            startActivity(intent);
        } else if (id == R.id.btnvid) {
            Intent intent = new Intent(inverse.this, substraction.class);
            startActivity(intent);
        } else if (id == R.id.btnmnojch) {
            Intent intent = new Intent(inverse.this, multiplicationch.class);
            startActivity(intent);
        } else if (id == R.id.btnmnoj) {
            Intent intent = new Intent(inverse.this, multiplication.class);
            startActivity(intent);
        } else if (id == R.id.btntrans) {
            Intent intent = new Intent(inverse.this, transponation.class);
            startActivity(intent);
        } else if (id == R.id.btndeter) {
            Intent intent = new Intent(inverse.this, determinant.class);
            startActivity(intent);
        } else if (id == R.id.btnobern) {
            // поточний екран
        } else if (id == R.id.btnstep) {
            Intent intent = new Intent(inverse.this, degree.class);
            startActivity(intent);
        } else if (id == R.id.btnrang) {
            Intent intent = new Intent(inverse.this, rank.class);
            startActivity(intent);
        } else if (id == R.id.btnme) {
            Intent intent = new Intent(inverse.this, matrixEquations.class);
            startActivity(intent);
        } else if (id == R.id.btng) {
            Intent intent = new Intent(inverse.this, gausa.class);
            startActivity(intent);
        } else if (id == R.id.settings) {
            Intent intent = new Intent(inverse.this, SettingsActivity.class);
            startActivity(intent);
        } else if (id == R.id.rateApp) {
            // Opens the app's store listing through a VIEW intent, handled by whatever app on the
            // device claims the address.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(inverse.this, HistoryActivity.class);
            startActivity(intent);
        }

        // Closing here runs after any activity start, so the drawer is shut when the user comes
        // back to this screen.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

}
