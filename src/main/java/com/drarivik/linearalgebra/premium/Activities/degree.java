/*
 * Lets the user fill a square matrix of 2x2 to 6x6 cells and pick an exponent, then opens a result
 * screen that receives each cell as a double or as a fraction, depending on a display mode read
 * from preferences. The size spinner's listener rebuilds the grid of text cells and hands it, the
 * cell arrays and the size to the custom keyboard; setFraction1 repeats that build and fills the
 * cells from foNumCopy1. Copy stores the grid as JSON in a preferences buffer and paste reads it
 * back. When the pasted size differs, paste sets isCopyA and moves the spinner, so the listener
 * rebuilds before setFraction1 runs. Each run is also saved as a JSON history row in SQLite.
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
import com.drarivik.linearalgebra.premium.DecimalResults.degreeResult;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionViewEdit;
import com.drarivik.linearalgebra.premium.FractionResults.FractionDegree;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivityDegree;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionDegree;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every grid cell is addressed as child i * size + j of gridLayout, written as (i + 1) * size -
 * (size - (j + 1)) - 1; for size 3, i = 1, j = 2 that gives 6 - 0 - 1 = 5. A focusable child is
 * read as a plain EditText, and any other child is cast to FractionViewEdit.
 */
public class degree extends AppCompatActivity

        implements View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Size spinner; its position p gives a p + 2 by p + 2 matrix.
     */
    Spinner spinner;
    GridLayout gridLayout;
    CustomKeyboard mCustomKeyboard;
    LinearLayout llMain1;
    Button btnrozv;
    Button btnCopyA, btnPasteA;
    /**
     * size is the current matrix dimension, 2 to 6 from the spinner; maxLength caps each text cell
     * at 8 characters, which also bounds how many digits getFractData1 hands to Integer.parseInt.
     */
    int size = 6, maxLength = 8;
    Context context = this;
    /**
     * Exponent from the second spinner, stored as position + 1, so the first label "2" gives 1; it
     * is sent as extra "N" and saved in history as "k".
     */
    int power = 2;
    /**
     * Rebuilt at every grid rebuild, one object per cell for the text cell and one for the
     * fraction editor, each with FILL gravity and 5 px margins.
     */
    GridLayout.LayoutParams[][] paramEditFraction;
    GridLayout.LayoutParams[][] paramEditText;

    /**
     * Spinner labels; index p maps to size p + 2.
     */
    String[] matrixSizes = {
            "2x2",
            "3x3",
            "4x4",
            "5x5",
            "6x6"
    };
    /**
     * Exponent labels; the listener stores index + 1, not the label value.
     */
    String[] orders = {"2","3","4","5","6","7","8","9","10"};
    /**
     * Allocated once at the maximum of 6 by 6; each rebuild fills only the top-left size by size
     * block, and the cells outside it keep earlier views.
     */
    EditText[][] editTexts = new EditText[size][size];

    /**
     * Preference file and keys: cacheA holds the matrix this screen copies, cacheB a second buffer
     * that paste can also read, and settings/result holds the display mode.
     */
    public static final String APP_CACHE = "cache";
    public static final String APP_CACHE_A = "cacheA";
    public static final String APP_CACHE_B = "cacheB";
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";

    /**
     * Count of pending pastes: BtnPasteA sets it to 1 when the spinner must change size, and the
     * spinner listener consumes it by calling setFraction1.
     */
    int isCopyA = 0;
    /**
     * 1 sends doubles to the decimal result screen, and 2 or 3 send fraction objects to the
     * fraction or the no-solution screen; any other value makes the = button do nothing.
     */
    int howShowResult = 1;
    /**
     * Cells parsed from the paste buffer; setFraction1 reads them to fill the grid.
     */
    FractionObject[][] foNumCopy1;
    /**
     * One fraction editor per cell, created alongside the text cells but placed into the grid only
     * by setFraction1, for pasted values that do not divide evenly.
     */
    FractionViewEdit[][] fractionViewEdit = new FractionViewEdit[size][size];
    SharedPreferences settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_degree);
        setTitle(getString(R.string.DegreeMatrix));

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer entry at index 7 as the current screen.
        MenuItem menuItem = navigationView.getMenu().getItem(7);
        menuItem.setChecked(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //region Spinners
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, matrixSizes);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, orders);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner = findViewById(R.id.spinner);
        Spinner sprOrder = findViewById(R.id.spinner2);
        spinner.setAdapter(adapter);
        sprOrder.setAdapter(adapter1);
        //endregion
        btnrozv = findViewById(R.id.btnrozv);
        btnCopyA = findViewById(R.id.btnCopyA);
        btnPasteA = findViewById(R.id.btnPasteA);

        btnrozv.setOnClickListener(this);
        btnCopyA.setOnClickListener(this);
        btnPasteA.setOnClickListener(this);

        llMain1 = findViewById(R.id.llMain1);
        gridLayout = new GridLayout(this);
        // The keyboard is bound to the keyboardview id with the hexkbd key layout; each later grid
        // build registers its cells with it.
        mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd);

        // Starts at position 2, which is 4x4; the grid itself is built only by the listener below,
        // not here in onCreate.
        spinner.setSelection(2);
        spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        // Position p gives size p + 2, e.g. "5x5" at position 3 gives 5.
                        size = position + 2;
                        btnrozv.setTextSize(20);
                        btnrozv.setText("=");
                        // The container and the old grid are emptied and a new GridLayout is made,
                        // so every cell view and any typed text is discarded on each size change.
                        llMain1.removeAllViews();
                        gridLayout.removeAllViews();
                        mCustomKeyboard.n = size;
                        gridLayout = new GridLayout(context);
                        gridLayout.setRowCount(size);
                        gridLayout.setColumnCount(size);
                        llMain1.addView(gridLayout);

                        // Cell ids come out as 10 * (row + 1) + column + 1: row 0 of a 3x3 gets
                        // 11, 12, 13, then the reset below gives 13 - 3 + 10 = 20 and row 1 gets
                        // 21, 22, 23.
                        int idEdit = 10;

                        paramEditFraction = new GridLayout.LayoutParams[size][size];
                        paramEditText = new GridLayout.LayoutParams[size][size];

                        for (int i = 0; i < size; i++) {
                            for (int j = 0; j < size; j++) {

                                editTexts[i][j] = new EditText(context);
                                editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                                editTexts[i][j].setHint("00");
                                editTexts[i][j].setHintTextColor(1);

                                idEdit++;
                                editTexts[i][j].setId(idEdit);

                                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                                editTexts[i][j].setGravity(Gravity.CENTER);
                                // Elevation is set only on API 21 and up, where setElevation is
                                // available.
                                if (Build.VERSION.SDK_INT >= 21)
                                    editTexts[i][j].setElevation(10);
                                editTexts[i][j].setPadding(20, 2, 20, 2);

                                // A fraction editor is prepared for every cell, but only the text
                                // cell is added to the grid here.
                                fractionViewEdit[i][j] = new FractionViewEdit(context);
                                fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                                fractionViewEdit[i][j].setPadding(0, 0, 30, 0);
                                if (Build.VERSION.SDK_INT >= 21)
                                    fractionViewEdit[i][j].setElevation(10);
                                paramEditFraction[i][j] = new GridLayout.LayoutParams();
                                paramEditFraction[i][j].setGravity(Gravity.FILL);
                                paramEditFraction[i][j].setMargins(5, 5, 5, 5);
                                fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);

                                paramEditText[i][j] = new GridLayout.LayoutParams();
                                paramEditText[i][j].setGravity(Gravity.FILL);
                                paramEditText[i][j].setMargins(5, 5, 5, 5);
                                editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                                gridLayout.addView(editTexts[i][j]);

                                // Each text cell id is registered with the custom keyboard; with
                                // size at most 6 the ids stay unique within the grid.
                                mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                            }
                            idEdit = idEdit - size + 10;
                        }

                        // The keyboard receives the current size and references to the same arrays
                        // and grid it edits, so every rebuild must hand them over again, as
                        // setFraction1 also does.
                        mCustomKeyboard.n = size;
                        mCustomKeyboard.m = size;
                        mCustomKeyboard.numberMatrix = 1;
                        mCustomKeyboard.editTexts = editTexts;
                        mCustomKeyboard.gridLayout = gridLayout;
                        mCustomKeyboard.fractionViewEdit = fractionViewEdit;
                        mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;

                        // A paste that needed a size change fills the new grid now and lowers the
                        // flag to 0, so later size changes build an empty grid.
                        if (isCopyA > 0) {
                            setFraction1();
                            isCopyA--;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });

        sprOrder.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        // Stored as position + 1: label "2" at position 0 gives 1, and label "10"
                        // gives 9.
                        power = position + 1;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
        // The display mode is read only here, so a change made in the settings screen takes effect
        // when this activity is next created.
        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then hides the custom keyboard, and only when neither is
        // open asks whether to leave.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (mCustomKeyboard.isCustomKeyboardVisible()) {
            mCustomKeyboard.hideCustomKeyboard();
        } else {
            LayoutInflater li = LayoutInflater.from(this);

            final View promptsView = li.inflate(R.layout.dialog_exit, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
            mDialogBuilder.setView(promptsView);

            // The dialog cannot be dismissed by back or outside taps; only its two buttons close
            // it.
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // OK moves the task to the back and then ends the whole
                                    // process with System.exit, not just this activity.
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
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        // Sized from the current size, so it matches the grid of the last rebuild.
        double[][] values = new double[size][size];
        // Both toasts are built up front; each failure returns at once, so only the first problem
        // found is shown.
        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.BlankField), Toast.LENGTH_SHORT);
        switch (v.getId()) {
            case R.id.btnrozv: {
                int j, i;
                // Decimal mode: each cell becomes a double.
                if (howShowResult == 1) {
                    for (i = 0; i < size; i++)
                        for (j = 0; j < size; j++)
                            try {
                                //virazov 9/4
                                if (gridLayout.getChildAt((i + 1) * size - (size - (j + 1)) - 1).isFocusable()) {
                                    // An empty text cell stops the whole calculation with the
                                    // blank-field toast.
                                    if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                        toast1.show();
                                        return;
                                    }

                                    char f2[] = editTexts[i][j].getText().toString().toCharArray();
                                    int countFractions = 0;
                                    char fraction = '/';
                                    // Counts '/' characters; more than one '/' is rejected below.
                                    for (int q = 0; q < f2.length; q++) {
                                        if (fraction == f2[q]) {

                                            if (q < f2.length - 1) {
                                                double value = Double.parseDouble(String.valueOf(f2[q + 1]));

                                            }
                                            countFractions++;
                                        }
                                    }
                                    if (countFractions > 0) {
                                        if (countFractions > 1) {
                                            toast.show();
                                            return;
                                        } else {

                                            // A trailing slash such as "5/" splits into one part
                                            // and is rejected; a part that Double.parseDouble
                                            // cannot read throws NumberFormatException, caught
                                            // below.
                                            String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                            if (fract.length < 2) {
                                                toast.show();
                                                return;
                                            }
                                            double numerator = Double.parseDouble(fract[0]);
                                            double denumerator = Double.parseDouble(fract[1]);
                                            // A zero denominator yields 0 instead of an infinite
                                            // value, e.g. "3/0" becomes 0.
                                            if (denumerator == 0)
                                                values[i][j] = 0;
                                            else {
                                                values[i][j] = numerator / denumerator;
                                            }
                                        }
                                    } else
                                        values[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                } else {

                                    // Fraction editor cell: sign 0 from getFract means a blank
                                    // part, and -10 means text that is not an integer.
                                    FractionObject fractionObj = getFract((FractionViewEdit) gridLayout.getChildAt((i + 1) * size - (size - (j + 1)) - 1));
                                    if (fractionObj.sign == 0) {
                                        toast1.show();
                                        return;
                                    }
                                    if (fractionObj.sign == -10) {
                                        toast.show();
                                        return;
                                    }
                                    // As in the text branch, a zero denominator gives 0; sign -1
                                    // then negates the magnitude, so 7 over 3 with sign -1 gives
                                    // about -2.333.
                                    if (fractionObj.denominator == 0)
                                        values[i][j] = 0;
                                    else {
                                        values[i][j] = fractionObj.numerator / fractionObj.denominator;

                                    }
                                    if (fractionObj.sign == -1) values[i][j] *= -1;

                                }


                            } catch (NumberFormatException e) {
                                toast.show();
                                return;
                            }
                    // Extras are "N" for the exponent, "m" for the size, and one double per cell
                    // under "num1" followed by row and column, e.g. "num112" for row 1, column 2;
                    // single-digit indices keep the keys unique.
                    Intent intent = new Intent(this, degreeResult.class);
                    intent.putExtra("N", power);
                    intent.putExtra("m", size);
                    for (i = 0; i < size; i++)
                        for (j = 0; j < size; j++)

                            intent.putExtra("num1" + i + j, values[i][j]);

                    // History is written before the result screen starts; saveInHistory parses the
                    // grid again through getFractData1.
                    saveInHistory();
                    startActivity(intent);
                } else if (howShowResult == 2 || howShowResult == 3) {
                    FractionObject[][] fractionObjects = new FractionObject[size][size];

                    // getFractData1 fills fractionObjects and returns 0 after showing its own
                    // toast at the first bad cell.
                    if (getFractData1(fractionObjects) == 0) return;

                    Intent intent = null;
                    if (howShowResult == 2)
                        intent = new Intent(this, FractionDegree.class);

                    else
                        intent = new Intent(this, WithoutSolutionDegree.class);
                    intent.putExtra("N", power);
                    intent.putExtra("m", size);
                    for (i = 0; i < size; i++)
                        for (j = 0; j < size; j++) {
                            // A zero denominator is rewritten to 0/1 before sending, so 3/0
                            // reaches the result screen as 0.
                            if (fractionObjects[i][j].denominator == 0) {
                                fractionObjects[i][j].numerator = 0;
                                fractionObjects[i][j].denominator = 1;
                            }
                            intent.putExtra("num1" + i + j, fractionObjects[i][j]);
                        }
                    saveInHistory();
                    startActivity(intent);
                }
                break;
            }

            case R.id.btnCopyA: {
                // Copy stops without touching the buffer when any cell fails to parse.
                FractionObject[][] fractionObjects = new FractionObject[size][size];
                if (getFractData1(fractionObjects) == 0) break;
                JSONObject obA = null;
                JSONArray[][] masA = new JSONArray[size][size];
                int i, number;
                try {
                    // Each cell becomes a three-int array [numerator, denominator, sign]; the
                    // casts drop any fractional part of the stored fields.
                    for (i = 0; i < size; i++)
                        for (int j = 0; j < size; j++)
                            masA[i][j] = new JSONArray(new int[]{(int) fractionObjects[i][j].numerator, (int) fractionObjects[i][j].denominator, (int) fractionObjects[i][j].sign});
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                obA = new JSONObject();


                try {
                    // Buffer layout: "n" and "m" both hold the size, then keys "1" to size * size
                    // in row-major order; a 3x3 uses "1" to "9", where "4" is row 1, column 0.
                    obA.put("n", size);
                    obA.put("m", size);
                    i = 0;
                    number = 0;
                    for (i = 0; i < size; i++)
                        for (int j = 0; j < size; j++) {
                            number++;
                            obA.put("" + number, masA[i][j]);
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String valuesA = obA.toString();
                SharedPreferences sharedPref = getSharedPreferences(APP_CACHE, MODE_PRIVATE);


                SharedPreferences.Editor ed = sharedPref.edit();
                // Overwrites the previous copy in buffer A; apply writes to storage
                // asynchronously.
                ed.putString(APP_CACHE_A, valuesA);

                ed.apply();

                Toast.makeText(getApplicationContext(), getString(R.string.copiedMatrixA), Toast.LENGTH_SHORT).show();

                break;
            }
            case R.id.btnPasteA:
                // Picks a buffer: with none set the empty-buffer toast appears, with both set the
                // user chooses, and with one set that one is pasted directly.
                SharedPreferences sharedPref = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
                if (sharedPref.getString(APP_CACHE_A, "").equals("") && sharedPref.getString(APP_CACHE_B, "").equals("")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.emptyBuffer), Toast.LENGTH_SHORT).show();
                } else if (!sharedPref.getString(APP_CACHE_A, "").equals("") && !sharedPref.getString(APP_CACHE_B, "").equals("")) {

                    LayoutInflater li = LayoutInflater.from(this);

                    final View promptsView = li.inflate(R.layout.paste_dialog, null);

                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                    mDialogBuilder.setView(promptsView);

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
                                    }
                            );
                    AlertDialog alertDialog = mDialogBuilder.create();
                    alertDialog.show();
                } else if (!sharedPref.getString(APP_CACHE_A, "").equals(""))
                    BtnPasteA(1);
                else
                    BtnPasteA(2);
                break;
        }

    }

    /**
     * Stores the current grid and exponent as one history row of type 7, with a JSON body holding
     * "m" for the size, "k" for the exponent and "A1" onward for the cells in row-major order as
     * [numerator, denominator, sign], plus the formatted local time. If a cell fails
     * getFractData1, that method's toast is shown, the helper is closed and nothing is inserted.
     */
    @SuppressLint("SimpleDateFormat")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void saveInHistory() {
        HistoryDBHelper dbHelper = new HistoryDBHelper(this);
        // The writable database is opened before validation, so the early return below closes the
        // helper too.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();

        // The date is stored as text: day name, day, month name, year and 24-hour time.
        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        String date = df.format(Calendar.getInstance().getTime());
        FractionObject[][] fractionObjects = new FractionObject[size][size];
        if (getFractData1(fractionObjects) == 0) {
            dbHelper.close();
            return;
        }
        JSONObject ob = null;
        JSONArray[][] masA = new JSONArray[size][size];
        int i, number;
        try {
            for (i = 0; i < size; i++)
                for (int j = 0; j < size; j++)
                    masA[i][j] = new JSONArray(new int[]{(int) fractionObjects[i][j].numerator, (int) fractionObjects[i][j].denominator, (int) fractionObjects[i][j].sign});

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ob = new JSONObject();
        try {
            ob.put("m", size);
            ob.put("k", power);
            i = 0;
            number = 0;
            for (i = 0; i < size; i++)
                for (int j = 0; j < size; j++) {
                    number++;
                    ob.put("A" + number, masA[i][j]);
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String valuesInsert = ob.toString();
        // The row is filed under type 7 in the saved table, with the JSON in body and the time
        // text in date.
        cv.put("type", 7);
        cv.put("body", valuesInsert);
        cv.put("date", date);
        db.insert("saved", null, cv);
        dbHelper.close();
    }

    /**
     * Loads buffer A when the argument is 1, or buffer B for any other value, into foNumCopy1 and
     * shows it. The JSON must carry equal "n" and "m"; otherwise size is restored and the
     * square-matrix toast appears. Each cell string such as "[3,4,1]" has its brackets stripped
     * and is split on commas into numerator, denominator and sign.
     */
    public void BtnPasteA(int isMatrixCopy) {

        SharedPreferences sharedPref = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
        String string = "";
        if (isMatrixCopy == 1)
            string = sharedPref.getString(APP_CACHE_A, "");
        else
            string = sharedPref.getString(APP_CACHE_B, "");
        JSONObject obj = null;
        try {
            obj = new JSONObject(string);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // k keeps the current size so that it can be restored or compared after size is
        // overwritten from the buffer.
        int n = size, i, number;
        int k = size;
        try {
            n = Integer.parseInt(obj.getString("n"));
            size = Integer.parseInt(obj.getString("m"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A non-square buffer, e.g. n 2 and m 3, leaves the grid and foNumCopy1 untouched.
        if (n != size) {
            size = k;
            Toast.makeText(getApplicationContext(), getString(R.string.matrixMustBeSquare), Toast.LENGTH_SHORT).show();
        } else {
            foNumCopy1 = new FractionObject[size][size];
            i = 0;
            number = 0;
            try {
                for (i = 0; i < size; i++)
                    for (int j = 0; j < size; j++) {
                        number++;
                        String result = obj.getString("" + number);
                        // Strips only a leading '[' and a trailing ']': "[3,4,1]" becomes "3,4,1".
                        result = result.replaceAll("^\\[|\\]$", "");
                        String[] resultString = result.split(",");
                        foNumCopy1[i][j] = new FractionObject(Double.parseDouble(resultString[0]), Double.parseDouble(resultString[1]), Double.parseDouble(resultString[2]));
                    }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // For a different size, the pending flag is set and the spinner moves to position size
            // - 2, whose listener rebuilds the grid and then calls setFraction1; for the same
            // size, the grid is filled at once.
            if (size != k) {

                isCopyA = 1;
                spinner.setSelection(size - 2);
            } else setFraction1();

        }

    }

    /**
     * Rebuilds the grid for the current size exactly as the size listener does, then writes
     * foNumCopy1 into it. Sign 0 shows the numerator alone, a zero numerator shows "0", and a
     * value that divides evenly shows its signed quotient. Otherwise the text cell is swapped for
     * a fraction editor holding numerator and denominator, with "-" in its sign field when the
     * sign is not 1.
     */
    public void setFraction1() {
        llMain1.removeAllViews();
        gridLayout.removeAllViews();
        gridLayout = new GridLayout(context);

        gridLayout.setRowCount(size);
        gridLayout.setColumnCount(size);

        llMain1.addView(gridLayout);

        int idEdit = 10;

        paramEditFraction = new GridLayout.LayoutParams[size][size];
        paramEditText = new GridLayout.LayoutParams[size][size];

        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {

                editTexts[i][j] = new EditText(context);
                editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);

                idEdit++;
                editTexts[i][j].setId(idEdit);

                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                if (Build.VERSION.SDK_INT >= 21)
                    editTexts[i][j].setElevation(10);
                editTexts[i][j].setPadding(20, 2, 20, 2);

                fractionViewEdit[i][j] = new FractionViewEdit(context);
                fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[i][j].setPadding(0, 0, 30, 0);
                if (Build.VERSION.SDK_INT >= 21)
                    fractionViewEdit[i][j].setElevation(10);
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
            idEdit = idEdit - size + 10;
        }

        mCustomKeyboard.n = size;
        mCustomKeyboard.m = size;
        mCustomKeyboard.numberMatrix = 1;
        mCustomKeyboard.editTexts = editTexts;
        mCustomKeyboard.gridLayout = gridLayout;
        mCustomKeyboard.fractionViewEdit = fractionViewEdit;
        mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;

        double num1_upload[][] = new double[size][size];
        double num1_upload_denumerator[][] = new double[size][size];
        double num1_upload_sign[][] = new double[size][size];
        // Shows up to six fraction digits without trailing zeros; commas become points because the
        // decimal separator follows the default locale.
        DecimalFormat df = new DecimalFormat("#.######");

        for (int i = 0; i < size; i++)
            for (int j = 0; j < size; j++) {
                num1_upload[i][j] = foNumCopy1[i][j].numerator;
                num1_upload_denumerator[i][j] = foNumCopy1[i][j].denominator;
                num1_upload_sign[i][j] = foNumCopy1[i][j].sign;
                // Worked cases: 6 over 3 with sign -1 shows "-2", while 3 over 4 with sign 1 goes
                // into a fraction editor.
                if (num1_upload_sign[i][j] == 0)
                    editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));

                else if (num1_upload[i][j] == 0)
                    editTexts[i][j].setText("0");

                else if(num1_upload_sign[i][j] == 1) {
                    if(num1_upload[i][j] % num1_upload_denumerator[i][j] == 0)
                        editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j] / num1_upload_denumerator[i][j]).replace(",",".")));
                    else {
                        // The view at index i * size + j is replaced in place, so the grid order
                        // still matches row-major addressing; the editor takes the text cell's id
                        // and registers with the keyboard.
                        gridLayout.removeViewAt((i + 1) * size - (size - (j + 1)) - 1);
                        gridLayout.addView(fractionViewEdit[i][j], (i + 1) * size - (size - (j + 1)) - 1);
                        fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                        fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                        fractionViewEdit[i][j].registerFractionEdit();
                        fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                        fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                    }
                }
                else{
                    if(num1_upload[i][j] % num1_upload_denumerator[i][j] == 0)
                        editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j] / num1_upload_denumerator[i][j]*-1).replace(",",".")));
                    else {
                        gridLayout.removeViewAt((i + 1) * size - (size - (j + 1)) - 1);
                        gridLayout.addView(fractionViewEdit[i][j], (i + 1) * size - (size - (j + 1)) - 1);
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
     * Parses every cell into fractionObjects as numerator, denominator and sign, and returns 1
     * when all succeed. At the first blank cell it shows the blank-field toast and returns 0. On
     * malformed text, a mix of '.' and '/', or a NumberFormatException, it shows the
     * incorrect-entry toast and returns 0, leaving later cells unset.
     */
    public int getFractData1(FractionObject[][] fractionObjects) {
        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.BlankField), Toast.LENGTH_SHORT);

        double[][] values = new double[size][size];
        for (int i = 0; i < size; i++)
            for (int j = 0; j < size; j++) {
                // Each cell starts as 0/0 with sign 1 before parsing.
                fractionObjects[i][j] = new FractionObject(0, 0, 1);
                try {

                    if (gridLayout.getChildAt((i + 1) * size - (size - (j + 1)) - 1).isFocusable()) {
                        if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                            toast1.show();
                            return 0;
                        }
                        //virazov 9/4
                        char f2[] = editTexts[i][j].getText().toString().toCharArray();
                        int countFractions = 0;
                        int countPoint = 0;
                        char fraction = '/';
                        char point = '.';

                        for (char aF2 : f2) {

                            if (fraction == aF2)
                                countFractions += 1;

                            if (point == aF2)
                                countPoint += 1;

                        }
                        // Text mixing '.' and '/', such as "1.5/2", is rejected.
                        if (countPoint > 0 && countFractions > 0) {
                            toast.show();
                            return 0;
                        }
                        if (countFractions > 0) {
                            if (countFractions > 1) {
                                toast.show();
                                return 0;
                            } else {

                                String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                if (fract.length < 2) {
                                    toast.show();
                                    return 0;
                                }
                                // The sign follows the quotient: "-3/4" gives -0.75, so the result
                                // is numerator 3, sign -1, denominator 4.
                                double numerator = Double.parseDouble(fract[0]);
                                double denumerator = Double.parseDouble(fract[1]);
                                values[i][j] = numerator / denumerator;
                                if (values[i][j] >= 0) {
                                    fractionObjects[i][j].numerator =  (int) numerator;
                                    fractionObjects[i][j].sign = 1;
                                } else {
                                    fractionObjects[i][j].numerator = (int) numerator * -1;
                                    fractionObjects[i][j].sign = -1;
                                }

                                fractionObjects[i][j].denominator = (int) denumerator;
                            }
                        } else {
                            int numerator;
                            int denumerator;
                            values[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());

                            // Whole numbers become n over 1: "-5" gives numerator 5, sign -1,
                            // denominator 1.
                            if (values[i][j] % 1.0 == 0) {
                                if (values[i][j] >= 0) {
                                    fractionObjects[i][j].numerator = (int) values[i][j];
                                    fractionObjects[i][j].sign = 1;
                                } else {

                                    fractionObjects[i][j].numerator = (int) values[i][j] * -1;
                                    fractionObjects[i][j].sign = -1;
                                }
                                fractionObjects[i][j].denominator = 1;
                            } else if (values[i][j] >= 0) {
                                // The digits after the point become the numerator over a power of
                                // ten, without reduction: 2.25 gives 25 + 2 * 100 = 225 over 100.
                                String[] num = BigDecimal.valueOf(values[i][j]).stripTrailingZeros().toPlainString().split("[.]");
                                denumerator = 1;
                                numerator = Integer.parseInt(num[1]);
                                char[] denumeratorChar = num[1].toCharArray();
                                for (int q = 0; q < denumeratorChar.length; q++)
                                    denumerator *= 10;
                                numerator += Integer.parseInt(num[0]) * denumerator;
                                fractionObjects[i][j].numerator = numerator;
                                fractionObjects[i][j].denominator = denumerator;

                                fractionObjects[i][j].sign = 1;

                            } else {
                                // Negative decimals use the magnitude with the same digit split:
                                // -0.5 gives 5 + 0 * 10 = 5 over 10, with sign -1.
                                double value = values[i][j] * -1;
                                String[] num = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString().split("[.]");
                                denumerator = 1;
                                numerator = Integer.parseInt(num[1]);
                                char[] denumeratorChar = num[1].toCharArray();
                                for (int q = 0; q < denumeratorChar.length; q++)
                                    denumerator *= 10;
                                numerator += Integer.parseInt(num[0]) * denumerator;
                                fractionObjects[i][j].numerator = numerator;
                                fractionObjects[i][j].denominator = denumerator;
                                fractionObjects[i][j].sign = -1;
                            }
                        }

                    } else {
                        // Fraction editor cell: its parsed object replaces the default, with sign
                        // 0 for a blank part and -10 for non-integer text.
                        fractionObjects[i][j] = getFract((FractionViewEdit) gridLayout.getChildAt((i + 1) * size - (size - (j + 1)) - 1));
                        if (fractionObjects[i][j].sign == 0) {
                            toast1.show();
                            return 0;
                        }
                        if (fractionObjects[i][j].sign == -10) {
                            toast.show();
                            return 0;
                        }
                    }

                }
                catch (NumberFormatException e) {
                    toast.show();
                    return 0;
                }
            }
        return 1;
    }

    /**
     * Reads a fraction editor into numerator, denominator and sign. An empty numerator or
     * denominator gives sign 0, and text that is not an integer gives sign -10; callers turn these
     * into the blank-field and incorrect-entry toasts. The sign field holds either a lone "-" or
     * the whole part of a mixed number.
     */
    public FractionObject getFract(FractionViewEdit fractionViewEdit) {
        FractionObject fractionObject = new FractionObject(0,0,1);

        if (TextUtils.isEmpty(fractionViewEdit.nominatorTv.getText().toString()))
            fractionObject = new FractionObject(0,0,0);

        else if (TextUtils.isEmpty(fractionViewEdit.denominatorTv.getText().toString()))
            fractionObject = new FractionObject(0,0,0);

        else {
            int mainNumber = 0;
            if (!TextUtils.isEmpty(fractionViewEdit.signTv.getText().toString())) {
                char f2[] = fractionViewEdit.signTv.getText().toString().toCharArray();
                if (f2.length == 1 && f2[0] == '-')
                    fractionObject.sign = -1;
                else
                    try {
                        mainNumber = Integer.parseInt(fractionViewEdit.signTv.getText().toString());
                    } catch (NumberFormatException e) {
                        fractionObject = new FractionObject(0,0,-10);
                        return fractionObject;
                    }
            }


            // An "∞" denominator yields 0 over 1 with sign 1, replacing any sign read above.
            if (fractionViewEdit.denominatorTv.getText().toString().equals("∞"))
                fractionObject = new FractionObject(0,1,1);

            else {
                int nominator,denominator;
                try {
                     nominator = Integer.parseInt(fractionViewEdit.nominatorTv.getText().toString());
                     denominator = Integer.parseInt(fractionViewEdit.denominatorTv.getText().toString());
                }catch (NumberFormatException e){
                    fractionObject = new FractionObject(0,0,-10);
                    return fractionObject;
                }

                // A whole part folds into the numerator: 2 with 1/3 gives 1 + 2 * 3 = 7 over 3
                // with sign 1, and -2 with 1/3 gives 7 over 3 with sign -1.
                if (mainNumber > 0) {
                    nominator += (mainNumber * denominator);
                }
                if (mainNumber < 0) {
                    nominator += (mainNumber * -1 * denominator);
                    fractionObject.sign = -1;
                }

                fractionObject.numerator = nominator;
                fractionObject.denominator = denominator;
            }
        }
        return fractionObject;
    }

    /**
     * Inflates the main options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The upload item opens RecyclerViewActivityDegree; the home button toggles the drawer
        // open or closed rather than navigating up.
        if (id == R.id.upload) {
            Intent intent = new Intent(this, RecyclerViewActivityDegree.class);
            startActivity(intent);
        } else if (id == android.R.id.home) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                drawer.openDrawer(GravityCompat.START);
            }


        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each drawer entry opens its activity on top of this one; btnstep starts nothing, so
        // choosing it only closes the drawer.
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
            // Opens the app's store page through an ACTION_VIEW intent.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }


        // The drawer closes after every choice, and returning true shows the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


}
