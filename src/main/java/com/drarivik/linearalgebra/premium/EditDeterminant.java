/*
 * Lets the user reopen a saved determinant problem, change its size, entries and solving method,
 * and then either save the changes back to the SQLite store or skip saving before a result screen
 * opens. onCreate builds a fixed 6×6 pool of EditText cells, fills the top-left block from the
 * launching Intent's extras and wires the two spinners. The size spinner's listener puts the n×n
 * block into a fresh GridLayout and registers it with the custom keyboard. onClick parses every
 * visible cell into num1, and in fraction modes also into FractionObject values. It compares them
 * with the uploaded values to decide whether a save prompt appears, then starts the result
 * activity chosen by the howShowResult preference and the method spinner, with the fields n,
 * method, num1 and title carrying state between these steps.
 */
package com.drarivik.linearalgebra.premium;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Acts as its own click listener for the solve button and as the drawer's item listener, so
 * onClick and onNavigationItemSelected below receive those events.
 */
public class EditDeterminant extends AppCompatActivity implements View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener {
    CustomKeyboard mCustomKeyboard;
    Toast toast, toast1, toast2;
    /**
     * Current matrix order, from 2 to 6. It starts at 6 so the arrays below are sized for the
     * largest choice and need no reallocation when the size spinner later changes n.
     */
    int n = 6;
    /**
     * num1 holds the parsed entries of the visible n×n block in row-major order, while num1_upload
     * holds the entries that arrived in the Intent and is the baseline for deciding whether the
     * user edited anything.
     */
    double[][] num1 = new double[n][n], num1_upload;
    /**
     * Size and method index received from the Intent; together with num1_upload they describe the
     * saved problem as it was opened.
     */
    int n_upload, method_upload = 0;
    /**
     * Recreated with n×n entries on every size change.
     */
    GridLayout.LayoutParams paramEditText[][];
    Button btnrozv;
    String title;
    /**
     * Held so the anonymous listeners can use this activity as a Context without qualifying this.
     */
    Context context = this;
    FractionOperations fractionOperations;
    String nameMethod = "com.drarivik.linearalgebra.premium.determinantResult";
    /**
     * A field so the anonymous dialog listeners can assign it; a local in onClick would have to be
     * effectively final to be used inside them.
     */
    Intent intent = null;
    /**
     * Becomes true when the size, the method or any entry differs from what was opened, and while
     * true the save prompt appears before the result screen.
     */
    Boolean is_edit = false;
    /**
     * Result display mode read from preferences in onCreate. 1 sends doubles to the decimal result
     * screens, 2 sends fractions to the fraction result screens, and 3 sends fractions to
     * WithoutSolutionDeterminant; onClick acts on no other value.
     */
    int howShowResult = 1;
    SharedPreferences settings;
    /**
     * Each cell accepts at most 8 characters through the LengthFilter set in onCreate.
     */
    int maxLength = 8;
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    /**
     * Replaced with a new GridLayout on every size change.
     */
    GridLayout gridLayout;
    int method = 0;
    /**
     * Labels for the size spinner; position p maps to order p + 2, so "2*2" is position 0 and
     * "6*6" is position 4.
     */
    String data[] = new String[]{"2*2","3*3", "4*4", "5*5", "6*6"};
    LinearLayout llMain1;
    LinearLayout linearLayout[] = new LinearLayout[6];
    /**
     * Pool of 36 cells created once. Only the top-left n×n cells are attached to the grid at a
     * time, so cells outside it keep their text while hidden and show it again when the size
     * grows.
     */
    EditText editTexts[][] = new EditText[n][n];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_determinant);
        setTitle(title);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the sixth drawer item as checked.
        navigationView.getMenu().getItem(5).setChecked(true);
        btnrozv = findViewById(R.id.btnrozv);
        llMain1 = findViewById(R.id.llMain1);
        gridLayout = new GridLayout(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Method spinner labels; their positions 0, 1 and 2 are the values stored in method and
        // used to pick the result activity.
        String data1[] = new String[]{getString(R.string.DecompositionFirstLine), getString(R.string.Sarrus),
        getString(R.string.ReductionTriangularForm)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, data1);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        Spinner spinner1 = findViewById(R.id.spinner1);
        spinner1.setAdapter(adapter1);
        mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd);
        // Three reusable toasts: invalid input, empty cell, and the message shown when method 1 is
        // chosen with n other than 3.
        toast = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        toast1 = Toast.makeText(getApplicationContext(), getString(R.string.BlankField), Toast.LENGTH_SHORT);
        toast2 = Toast.makeText(getApplicationContext(), getString(R.string.TheSarrusMethod), Toast.LENGTH_SHORT);
        for(int i = 0; i < 6; i++) {
            linearLayout[i] = new LinearLayout(context);
            linearLayout[i].setOrientation(LinearLayout.HORIZONTAL);
        }
        // Ids go row by row so that cell (i, j) gets 10*(i+1) + j + 1. Row 0 gets 11..16, then id
        // becomes 16 - 6 + 10 = 20, row 1 gets 21..26, and so on up to 61..66; the keyboard later
        // registers cells by these ids.
        int id = 10;
        for(int i = 0; i < n; i++) {
            for(int j = 0; j < n; j++) {
                editTexts[i][j] = new EditText(context);
                editTexts[i][j].setGravity(Gravity.CENTER);
                editTexts[i][j].setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                id++;
                editTexts[i][j].setId(id);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                // setElevation exists only from Lollipop on, hence the version check.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    editTexts[i][j].setElevation(10);
                editTexts[i][j].setPadding(20, 2, 20, 2);
            }
            id = id - n + 10;
        }
        Intent intent = getIntent();
        // Shows up to six decimal places with trailing zeros dropped, e.g. 1.0 as "1" and 1/3 as
        // "0.333333". The replace turns a locale's comma separator into a dot so
        // Double.parseDouble can read the text back in onClick.
        DecimalFormat df = new DecimalFormat("#.######");
        // Missing extras fall back to 1 for n and for each entry, and to 0 for method.
        n_upload = intent.getIntExtra("n", 1);
        num1_upload = new double[n_upload][n_upload];
        title = intent.getStringExtra("title");
        method_upload = intent.getIntExtra("method", 0);
        for(int i = 0; i < n_upload; i++) {
            for(int j = 0; j < n_upload; j++) {
                // Entries are keyed "num1" followed by the row digit and then the column digit,
                // e.g. cell (1, 2) is "num112"; with n at most 6 both indices are single digits,
                // so keys cannot collide.
                num1_upload[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
            }
        }
        // The listener set just below receives this selection when the spinner reports it, and
        // that call is where the grid is first built; onCreate itself adds no cell to a layout.
        spinner.setSelection(n_upload - 2);
        spinner1.setSelection(method_upload);
        // Set again here because title is read from the Intent only a few lines above.
        setTitle(title);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                // Restores the solve button's label each time the size changes.
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                // Both containers are emptied so each pooled EditText is detached before joining
                // the new grid, because a view that still has a parent cannot be added to another
                // one.
                llMain1.removeAllViews();
                gridLayout.removeAllViews();
                // Position 0..4 becomes order 2..6.
                n = position + 2;
                mCustomKeyboard.n = n;

                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(n);
                llMain1.addView(gridLayout);
                // Fresh layout params per cell on each change: FILL gravity stretches each cell to
                // its grid slot and the 5px margins space them apart.
                paramEditText = new GridLayout.LayoutParams[n][n];
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < n; j++) {
                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5, 5, 5, 5);
                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        gridLayout.addView(editTexts[i][j]);
                        // Registers by the id assigned in onCreate, so the keyboard can find the
                        // cell.
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                    }
                }
                // Hands the keyboard the current square size and the whole cell pool.
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = n;
                mCustomKeyboard.numberMatrix = 1;
                mCustomKeyboard.editTexts = editTexts;

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) { }
        });
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                // Only stores the index; whether it suits the current size is checked on click,
                // e.g. Sarrus with n = 4 is rejected there.
                method = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) { }
        });
        // Read only here in the shown code, so a changed preference takes effect when this
        // activity is created again.
        settings = getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        fractionOperations = new FractionOperations();
        btnrozv.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first, then the custom keyboard, and finishes the activity only
        // when neither is open.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if( mCustomKeyboard.isCustomKeyboardVisible() ) {
            mCustomKeyboard.hideCustomKeyboard();
        } else {
            finish();
        }
    }
    @Override
    public void onClick(View view) {
        // Only the solve button is handled, and the whole body branches on howShowResult, so any
        // other mode value leaves the click with no effect.
        switch(view.getId()) {
            case R.id.btnrozv:
                if(howShowResult == 1) {
                // Decimal mode validates and parses each visible cell into num1. The first empty
                // or malformed cell shows a toast and ends the click, leaving num1 partly updated.
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < n; j++) {
                        if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                            toast1.show();
                            return;
                        }
                        try {
                            char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                            int countFractions = 0;

                            char fraction = '/';
                            // Counts slashes to tell a plain number from a fraction: "3/4" has
                            // one, while "3/4/5" has two and is rejected.
                            for (int k = 0; k < strToArray.length; k++) {
                                if (fraction == strToArray[k])
                                    countFractions++;
                            }

                            if (countFractions > 0) {
                                if (countFractions > 1) {
                                    toast.show();
                                    return;
                                }
                                // split drops trailing empty strings, so "3/" yields only ["3"]
                                // and fails the length check. "/4" yields ["", "4"], and the empty
                                // numerator makes parseDouble throw, which the catch below turns
                                // into the same toast.
                                String[] fract = editTexts[i][j].getText().toString().split("[/]");

                                if (fract.length < 2) {
                                    toast.show();
                                    return;
                                }
                                double numerator = Double.parseDouble(fract[0]);
                                double denominator = Double.parseDouble(fract[1]);
                                // E.g. "3/4" becomes 0.75; in decimal mode the fraction survives
                                // only as this double.
                                double result = numerator / denominator;
                                num1[i][j] = result;
                            } else {
                                // Text that parseDouble rejects, such as "1,5" or "abc", throws
                                // NumberFormatException and lands in the catch.
                                num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                            }
                        } catch (NumberFormatException e) {
                            toast.show();
                            return;
                        }
                    }
                }
                // An edit is any change of size or method, or any entry whose double differs
                // exactly from the uploaded one. E.g. an uploaded 2/3 is shown as "0.666667",
                // which parses back to a different double and so counts as an edit.
                if(n == n_upload && method == method_upload) {
                    for(int i = 0; i < n; i++) {
                        for (int j = 0; j < n; j++) {
                            if(num1[i][j] != num1_upload[i][j])
                                is_edit = true;
                        }
                    }
                }

                else
                    is_edit = true;
                // The prompt lets the user overwrite the saved record (Yes) or just view the
                // result (No); setCancelable(false) stops back or an outside tap from dismissing
                // it without a choice.
                if(is_edit) {
                    LayoutInflater li = LayoutInflater.from(this);
                    View promptsView = li.inflate(R.layout.edit_dialog, null);
                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                    mDialogBuilder.setView(promptsView);
                    mDialogBuilder.setCancelable(false).setPositiveButton(R.string.Yes,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    DeterminantDBHelper dbHelper = new DeterminantDBHelper(context);
                                    SQLiteDatabase database = dbHelper.getWritableDatabase();
                                    int id_overwrite = 0, save_number = 0;
                                    // Timestamp stored with the record: day name, day, month, year
                                    // and time to the minute, in the default locale.
                                    DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                    String date = df.format(Calendar.getInstance().getTime());
                                    ContentValues contentValues = new ContentValues();
                                    ContentValues contentValues1 = new ContentValues();
                                    // Finds the saved record whose name equals this problem's
                                    // title and reuses its _id so the rewrite keeps that identity.
                                    // If no row matches, id_overwrite stays 0 and the record is
                                    // written under _id 0.
                                    Cursor cursor = database.query("saved", null,
                                            "name = ?",
                                            new String[]{title},
                                            null, null, null);
                                    if (cursor.moveToFirst()) {
                                        int Index = cursor.getColumnIndex("_id");
                                        id_overwrite = cursor.getInt(Index);
                                    }
                                    cursor.close();

                                    // The old header and all its old entries are removed before
                                    // re-inserting, so shrinking from 4×4 to 3×3 leaves no stale
                                    // cells in num1.
                                    database.delete("saved",
                                            "_id = ?",
                                            new String[]{String.valueOf(id_overwrite)});
                                    database.delete("num1",
                                            "_id = ?",
                                            new String[]{String.valueOf(id_overwrite)});
                                    contentValues.put("_id", id_overwrite);
                                    contentValues.put("name", title);
                                    contentValues.put("n", n);
                                    contentValues.put("date", date);
                                    contentValues.put("method", method);

                                    database.insert("saved", null, contentValues);
                                    // Entries go in row-major order with _idvalues counting from
                                    // 1, e.g. for n = 3 cell (1, 2) is number 6; contentValues1 is
                                    // reused, each put replacing the previous cell's values.
                                    for (int i = 0; i < n; i++) {
                                        for (int j = 0; j < n; j++) {
                                            save_number++;
                                            contentValues1.put("_id", id_overwrite);
                                            contentValues1.put("_idvalues", save_number);
                                            contentValues1.put("num1", num1[i][j]);

                                            database.insert("num1", null, contentValues1);
                                        }
                                    }
                                    // Confirms the save and names the record by its title.
                                    Toast.makeText(getApplicationContext(), getString(R.string.ChangesIn) + " " +
                                            title + " " + getString(R.string.SavedSuccessfully),
                                            Toast.LENGTH_SHORT).show();

                                    // The result launch repeats in three places (after saving,
                                    // without saving, and when nothing changed) with the same
                                    // mapping. Method 0 opens determinantResult, method 1 opens
                                    // DeterminantSarrusResult only when n is 3, and anything else
                                    // opens DeterminantTriangularResult.
                                    if (method == 0)
                                        intent = new Intent(context, determinantResult.class);
                                    else if (method == 1) {
                                        // After Yes the record is already saved when this check
                                        // runs, so a Sarrus request with n other than 3 is stored
                                        // and then only shows the toast.
                                        if(n != 3) {
                                            toast2.show();
                                            return;
                                        }
                                        intent = new Intent(context, DeterminantSarrusResult.class);
                                    }
                                    else
                                        intent = new Intent(context, DeterminantTriangularResult.class);

                                    // The result screen gets n and each entry under the same
                                    // "num1" + i + j keys this activity reads on start.
                                    intent.putExtra("n", n);
                                    for (int i = 0; i < n; i++) {
                                        for (int j = 0; j < n; j++) {
                                            intent.putExtra("num1" + i + j, num1[i][j]);
                                        }
                                    }
                                    context.startActivity(intent);
                                }
                            })
                            .setNegativeButton(getString(R.string.No),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            if (method == 0)
                                                intent = new Intent(context, determinantResult.class);
                                            else if (method == 1) {
                                                if(n != 3) {
                                                    toast2.show();
                                                    return;
                                                }
                                                intent = new Intent(context, DeterminantSarrusResult.class);
                                            }
                                            else
                                                intent = new Intent(context, DeterminantTriangularResult.class);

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
                    AlertDialog alertDialog = mDialogBuilder.create();
                    alertDialog.show();
                } else {
                    // Nothing changed, so the result opens directly with no prompt.
                    if (method == 0)
                        intent = new Intent(context, determinantResult.class);
                    else if (method == 1) {
                        if(n != 3) {
                            toast2.show();
                            return;
                        }
                        intent = new Intent(context, DeterminantSarrusResult.class);
                    }
                    else
                        intent = new Intent(context, DeterminantTriangularResult.class);

                    intent.putExtra("n", n);
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < n; j++) {
                            intent.putExtra("num1" + i + j, num1[i][j]);
                        }
                    }
                    context.startActivity(intent);
                }
                } else if(howShowResult == 2 || howShowResult == 3){
                    // Fraction modes keep two forms: num1 holds the double for edit detection and
                    // saving, while foNum1 holds the FractionObject passed to the result screen.
                    FractionObject foNum1[][] = new FractionObject[n][n];
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < n; j++) {
                            // A fresh FractionObject for each cell, filled or replaced below.
                            foNum1[i][j] = new FractionObject(0, 0, 1);
                            if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                toast1.show();
                                return;
                            }
                            try {
                                char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                int countFractions = 0, countPoint = 0;

                                char fraction = '/';
                                char point = '.';
                                for (char aStrToArray : strToArray) {
                                    if (fraction == aStrToArray)
                                        countFractions++;
                                    if (point == aStrToArray)
                                        countPoint++;
                                }
                                // Mixed forms such as "1.5/2" are rejected, since numerator and
                                // denominator are later truncated to int.
                                if (countPoint > 0) {
                                    if (countFractions > 0) {
                                        toast.show();
                                        return;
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
                                    num1[i][j] = numerator / denominator;
                                    // The sign comes from the quotient and the numerator is stored
                                    // as its magnitude. E.g. "-3/4" gives num1 = -0.75, numerator
                                    // 3, sign -1 and denominator 4; the int casts drop any
                                    // fractional part.
                                    if (num1[i][j] >= 0) {
                                        foNum1[i][j].numerator = (int) numerator;
                                        foNum1[i][j].sign = 1;
                                    }
                                    else {
                                        foNum1[i][j].numerator = ((int) numerator) * -1;
                                        foNum1[i][j].sign = -1;
                                    }
                                    foNum1[i][j].denominator = (int) denominator;

                                } else {
                                    num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                    // Plain numbers, including decimals such as 0.5, are turned
                                    // into a fraction by fractionOperations.convertToFract.
                                    foNum1[i][j] = fractionOperations.convertToFract(num1[i][j]);

                                }
                            } catch (NumberFormatException e) {
                                toast.show();
                                return;
                            }
                        }
                    }
                    // Same edit test as in decimal mode, applied to the double values.
                    if (n == n_upload && method == method_upload) {
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < n; j++) {
                                if (num1[i][j] != num1_upload[i][j])
                                    is_edit = true;
                            }
                        }
                    } else
                        is_edit = true;
                    if (is_edit) {
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                        mDialogBuilder.setView(promptsView);
                        mDialogBuilder.setCancelable(false).setPositiveButton(R.string.Yes,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        DeterminantDBHelper dbHelper = new DeterminantDBHelper(context);
                                        SQLiteDatabase database = dbHelper.getWritableDatabase();
                                        int id_overwrite = 0, save_number = 0;
                                        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                        String date = df.format(Calendar.getInstance().getTime());
                                        // Same save sequence as in decimal mode: reuse the _id
                                        // found by title, delete the old header and entries, then
                                        // insert the header and n*n numbered entries.
                                        ContentValues contentValues = new ContentValues();
                                        ContentValues contentValues1 = new ContentValues();
                                        Cursor cursor = database.query("saved", null,
                                                "name = ?",
                                                new String[]{title},
                                                null, null, null);
                                        if (cursor.moveToFirst()) {
                                            int Index = cursor.getColumnIndex("_id");
                                            id_overwrite = cursor.getInt(Index);
                                        }
                                        cursor.close();

                                        database.delete("saved",
                                                "_id = ?",
                                                new String[]{String.valueOf(id_overwrite)});
                                        database.delete("num1",
                                                "_id = ?",
                                                new String[]{String.valueOf(id_overwrite)});
                                        contentValues.put("_id", id_overwrite);
                                        contentValues.put("name", title);
                                        contentValues.put("n", n);
                                        contentValues.put("date", date);
                                        contentValues.put("method", method);

                                        database.insert("saved", null, contentValues);
                                        for (int i = 0; i < n; i++) {
                                            for (int j = 0; j < n; j++) {
                                                save_number++;
                                                contentValues1.put("_id", id_overwrite);
                                                contentValues1.put("_idvalues", save_number);
                                                contentValues1.put("num1", num1[i][j]);

                                                database.insert("num1", null, contentValues1);
                                            }
                                        }
                                        Toast.makeText(getApplicationContext(), getString(R.string.ChangesIn) + " " +
                                                        title + " " + getString(R.string.SavedSuccessfully),
                                                Toast.LENGTH_SHORT).show();
                                        // Mode 2 picks a fraction result screen by method with the
                                        // same n = 3 rule for Sarrus, while mode 3 always opens
                                        // WithoutSolutionDeterminant, whatever the method.
                                        if(howShowResult == 2) {
                                            if (method == 0)
                                                intent = new Intent(context, FractionDeterminant.class);
                                            else if (method == 1) {
                                                if (n != 3) {
                                                    toast2.show();
                                                    return;
                                                }
                                                intent = new Intent(context, FractionDeterminantSarrus.class);
                                            } else
                                                intent = new Intent(context, FractionDeterminantTringular.class);
                                        } else intent = new Intent(context, WithoutSolutionDeterminant.class);

                                        intent.putExtra("n", n);
                                        for (int i = 0; i < n; i++) {
                                            for (int j = 0; j < n; j++) {
                                                // FractionObject values go in as extras, so that
                                                // class must be a type Intent.putExtra accepts.
                                                intent.putExtra("num1" + i + j, foNum1[i][j]);
                                            }
                                        }
                                        context.startActivity(intent);
                                    }
                                })
                                .setNegativeButton(getString(R.string.No),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                if(howShowResult == 2) {
                                                    if (method == 0)
                                                        intent = new Intent(context, FractionDeterminant.class);
                                                    else if (method == 1) {
                                                        if (n != 3) {
                                                            toast2.show();
                                                            return;
                                                        }
                                                        intent = new Intent(context, FractionDeterminantSarrus.class);
                                                    } else
                                                        intent = new Intent(context, FractionDeterminantTringular.class);
                                                } else intent = new Intent(context, WithoutSolutionDeterminant.class);

                                                intent.putExtra("n", n);
                                                for (int i = 0; i < n; i++) {
                                                    for (int j = 0; j < n; j++) {
                                                        intent.putExtra("num1" + i + j, foNum1[i][j]);
                                                    }
                                                }
                                                context.startActivity(intent);
                                                // Closes the prompt after the result screen has been
                                                // started.
                                                dialog.cancel();
                                            }
                                        });
                        AlertDialog alertDialog = mDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        // Unchanged input in a fraction mode opens the result directly, with the
                        // same screen choice as in the dialog.
                        if(howShowResult == 2) {
                            if (method == 0)
                                intent = new Intent(context, FractionDeterminant.class);
                            else if (method == 1) {
                                if (n != 3) {
                                    toast2.show();
                                    return;
                                }
                                intent = new Intent(context, FractionDeterminantSarrus.class);
                            } else
                                intent = new Intent(context, FractionDeterminantTringular.class);
                        } else intent = new Intent(context, WithoutSolutionDeterminant.class);

                        intent.putExtra("n", n);
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < n; j++) {
                                intent.putExtra("num1" + i + j, foNum1[i][j]);
                            }
                        }
                        context.startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the menu whose upload item onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Upload opens the list of saved determinants; the home arrow closes the drawer if it is
        // open and otherwise leaves this screen.
        if (id == R.id.upload) {
            Intent intent = new Intent(this, RecyclerViewActivityDeterminant.class);
            startActivity(intent);
        } else if (id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each drawer item starts its own operation screen without finishing this one; the drawer
     * closes afterwards in every case, and returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Intent intent;
        int id = item.getItemId();
        if (id == R.id.btnadd) {
            intent = new Intent(this, addition.class);
            startActivity(intent);
        } else if (id == R.id.btnvid) {
            intent = new Intent(this, substraction.class);
            startActivity(intent);
        } else if (id == R.id.btnmnojch) {
            intent = new Intent(this, multiplicationch.class);
            startActivity(intent);
        } else if (id == R.id.btnmnoj) {
            intent = new Intent(this, multiplication.class);
            startActivity(intent);
        } else if (id == R.id.btntrans) {
            intent = new Intent(this, transponation.class);
            startActivity(intent);
        } else if (id == R.id.btndeter) {
            intent = new Intent(this, determinant.class);
            startActivity(intent);
        } else if (id == R.id.btnobern) {
            intent = new Intent(this, inverse.class);
            startActivity(intent);
        } else if (id == R.id.btnstep) {
            intent = new Intent(this, degree.class);
            startActivity(intent);
        } else if (id == R.id.btnrang) {
            intent = new Intent(this, rank.class);
            startActivity(intent);
        } else if (id == R.id.btnme) {
            intent = new Intent(this, matrixEquations.class);
            startActivity(intent);
        } else if (id == R.id.btng) {
            intent = new Intent(this, gausa.class);
            startActivity(intent);
        } else if (id == R.id.settings) {
            intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
