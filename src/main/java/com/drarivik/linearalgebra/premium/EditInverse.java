/*
 * Lets the user edit a stored square matrix for inversion: the screen is pre-filled from intent
 * extras, the user picks an order from 2 to 6 and a method, and the result screen is opened once
 * the input is valid. onCreate builds a fixed 6×6 pool of EditText cells and copies the received
 * matrix into them. The size spinner listener then shows only the top-left n×n cells in a new
 * GridLayout. onClick parses those cells into num1, and also into FractionObjects when the stored
 * display mode asks for fractions, then compares them with the received snapshot. If anything
 * changed, a dialog offers to overwrite the saved record in SQLite before starting the result
 * activity chosen from the display mode and method. The handlers share the fields n, method, num1,
 * editTexts, is_edit and intent.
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
 * Activity that serves as the click listener of its solve button and the item listener of its
 * navigation drawer, so all input handling goes through onClick and onNavigationItemSelected.
 */
public class EditInverse extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener
{
    /**
     * Current matrix order. It starts at 6 so the arrays below are sized for the largest choice;
     * after that only the size spinner changes it, to position + 2, so it stays between 2 and 6
     * and the arrays never need resizing.
     */
    int n = 6;
    /**
     * Parsed values of the visible cells; after a successful click only the top-left n×n entries
     * are meaningful.
     */
    double[][] num1 = new double[n][n];
    /**
     * Method index that came with the loaded matrix; onClick compares it with method to decide
     * whether the record was edited.
     */
    int method_upload = 0;
    Context context = this;
    String nameMethod = "com.drarivik.linearalgebra.premium.inverseResult";
    /**
     * Kept as a field so the anonymous dialog listeners can assign and launch the result intent.
     */
    Intent intent = null;
    /**
     * n_upload and num1_upload are a snapshot of the matrix as received; is_edit becomes true once
     * the parsed input differs from that snapshot and is not reset anywhere in this class.
     */
    Boolean is_edit = false; int n_upload; double[][] num1_upload;
    /**
     * APP_SETTINGS names the preferences file and APP_SHOW_RESULT the key that holds the result
     * display mode.
     */
    public static final String APP_SHOW_RESULT = "result";
    public static final String APP_SETTINGS = "settings";

    /**
     * toast reports malformed entries and toast1 reports an empty cell; both are built once in
     * onCreate and shown again on every failed click.
     */
    Toast toast;
    Toast toast1;
    SharedPreferences settings;

    FractionOperations fractionOperations;

    /**
     * Display mode: 1 opens the decimal result screens, 2 the fraction screens chosen by method, 3
     * WithoutSolutionInverse; read from preferences in onCreate, default 1.
     */
    int howShowResult = 1;

    /**
     * Name of the saved record; it is shown as the window title and is the key used to find the
     * row to overwrite in the saved table.
     */
    String title;
    /**
     * maxLength limits each cell to 8 characters; method is the position of the method spinner, 0
     * to 2.
     */
    int maxLength = 8, method = 0;
    Button btnrozv;
    LinearLayout llMain1;
    LinearLayout[] linearLayout;
    /**
     * The keyboard's fields n, m, numberMatrix and editTexts are rewritten on every size change so
     * it works on the currently shown cells.
     */
    CustomKeyboard mCustomKeyboard;
    GridLayout gridLayout;
    GridLayout.LayoutParams[][] paramEditText;
    /**
     * Size spinner labels; position p stands for order p + 2, so "2*2" is position 0.
     */
    String[] data = { "2*2" , "3*3", "4*4", "5*5", "6*6"};
    /**
     * Pool of cells created once; hidden cells keep their text, so shrinking and then growing the
     * matrix brings earlier values back.
     */
    EditText[][] editTexts = new EditText[n][n];

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Builds the views, loads the matrix from the intent, wires both spinners and reads the
        // display mode; the grid itself is only filled by the size spinner listener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inverse);



        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the fifth drawer entry as the checked one while this screen is open.
        navigationView.getMenu().getItem(4).setChecked(true);

        btnrozv = (Button) findViewById(R.id.btnrozv);

        llMain1 = (LinearLayout) findViewById(R.id.llMain1);
        gridLayout = new GridLayout(this);

        linearLayout = new LinearLayout[6];

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The order of these labels defines the method codes 0, 1 and 2 that onClick uses to pick
        // a result activity.
        String[] data1 = {getString(R.string.AlgebraicComplements), getString(R.string.JordanaMatrix), getString(R.string.GaussaMatrix)};

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, data1);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);
        spinner1.setAdapter(adapter1);

        // Custom keyboard bound to the keyboardview in the layout and the key definition in
        // hexkbd; cells are registered with it later by id.
        mCustomKeyboard= new CustomKeyboard( this, R.id.keyboardview, R.xml.hexkbd );

        // Toasts are created against the application context so they can be shown from any handler
        // without rebuilding them.
        toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);

        for (int i = 0; i < 6; i++) {

            linearLayout[i] = new LinearLayout(context);
            linearLayout[i].setOrientation(LinearLayout.HORIZONTAL);

        }

        // Cell ids follow 10*(i+1) + (j+1): the counter is bumped before each setId, so row 0 gets
        // 11 to 16.
        int id = 10;

        for (int i = 0; i < n; i++) {

            for (int j = 0; j < n; j++) {

                editTexts[i][j] = new EditText(context);
                editTexts[i][j].setGravity(Gravity.CENTER);
                // Limits input to maxLength characters per cell.
                editTexts[i][j].setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                id++; editTexts[i][j].setId(id);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                // setElevation exists only from API 21, hence the version check.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { editTexts[i][j].setElevation(10); }
                editTexts[i][j].setPadding(20, 2, 20, 2);

            }

            // Rewinds the counter by n and adds 10 to move to the next decade: after row 0 the
            // counter is 16, becomes 20, and row 1 gets 21 to 26; for example cell (2,3) gets id
            // 34.
            id -= n;
            id += 10;

        }

        Intent intent = getIntent();

        // Shows at most six decimals, so 0.3333333 appears as 0.333333 and 2.0 as 2.
        DecimalFormat df = new DecimalFormat("#.######");

        // When an extra is missing, the order defaults to 1 and each value to 1, and method
        // defaults to 0.
        n_upload = intent.getIntExtra("n", 1);
        num1_upload = new double[n_upload][n_upload];
        title = intent.getStringExtra("title");
        method_upload = intent.getIntExtra("method", 0);

        // Extras use the key "num1" + i + j, so row 1, column 2 is read from "num112"; only the
        // first n_upload rows and columns are filled.
        for (int i = 0; i < n_upload; i++) for (int j = 0; j < n_upload; j++) {

            num1_upload[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
            // The comma replacement turns a locale decimal comma into a dot so the text can later
            // be parsed by Double.parseDouble.
            editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));

        }

        // Moves the size spinner to the loaded order, e.g. order 4 selects position 2; the
        // listener set below builds the grid for whatever position is selected.
        spinner.setSelection(n_upload - 2);
        spinner1.setSelection(method_upload);

        setTitle(title);

        // Every size selection rebuilds the grid from the shared cell pool and points the keyboard
        // at it.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Puts the solve button back to its "=" label at size 20 whenever the size
                // changes.
                btnrozv.setTextSize(20); btnrozv.setText("=");

                // Both containers are cleared first because a view that still has a parent cannot
                // be added to another parent, and the same EditText objects are added again below.
                llMain1.removeAllViews();

                gridLayout.removeAllViews();
                n = position + 2;
                mCustomKeyboard.n = n;

                // A new grid is made with exactly n rows and n columns, so cells added in
                // row-major order land in their matching positions.
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(n);

                llMain1.addView(gridLayout);

                paramEditText = new GridLayout.LayoutParams[n][n];

                for (int i = 0; i < n; i++) {

                    for (int j = 0; j < n; j++) {

                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5,5,5,5);
                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        gridLayout.addView(editTexts[i][j]);
                        // Registers each visible cell with the custom keyboard by the id assigned
                        // in onCreate; this runs again on every size change.
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());

                    }

                }

                // The keyboard is told the grid is n by n and holds a single matrix, and it is
                // given the full cell array to work with.
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = n;
                mCustomKeyboard.numberMatrix = 1;
                mCustomKeyboard.editTexts = editTexts;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}

        });

        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Only records the choice; it is used when the solve button is pressed.
                method = position;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}

        });

        // The display mode is read once here, so a change in settings takes effect the next time
        // this activity is created.
        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);

        fractionOperations = new FractionOperations();

        // The solve button is wired last, after every field onClick uses has been set.
        btnrozv.setOnClickListener(this);

    }

    @Override
    public void onBackPressed()
    {

        // Back closes the drawer first, then hides the custom keyboard, and only leaves the
        // activity when neither is showing.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }

        else if (mCustomKeyboard.isCustomKeyboardVisible()) {
            mCustomKeyboard.hideCustomKeyboard();
        }

        else { finish(); }

    }

    @Override
    public void onClick(View v) {

        // Only the solve button is handled; any other id falls through without effect.
        switch(v.getId()) {

            case R.id.btnrozv:

                // Decimal mode: parse each visible cell into num1, stopping at the first bad cell
                // with a toast; values already written stay in num1.
                if (howShowResult == 1) {

                    for (int i = 0; i < n; i++) {

                        for (int j = 0; j < n; j++) {

                            // An empty cell aborts the whole click, so no result screen opens
                            // until all n×n cells are filled.
                            if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {

                                toast1.show();

                                return;

                            }

                            try {

                                // Counts '/' characters to tell a fraction entry from a plain
                                // number; more than one slash is rejected.
                                char[] strToArray = editTexts[i][j].getText().toString().toCharArray();

                                int countFractions = 0;
                                char fraction = '/';

                                for (char aStrToArray : strToArray) {

                                    if (fraction == aStrToArray) {

                                        countFractions++;

                                    }

                                }

                                if (countFractions > 0) {

                                    if (countFractions > 1) {

                                        toast.show();

                                        return;
                                    }

                                    // Splits on the slash, so "3/4" gives ["3", "4"].
                                    String[] fract = editTexts[i][j].getText().toString().split("[/]");

                                    // A trailing slash such as "3/" yields a single element
                                    // because split drops trailing empty strings, so it is
                                    // rejected here.
                                    if (fract.length < 2) {
                                        toast.show();

                                        return;

                                    }

                                    // A leading slash such as "/4" yields an empty first part, and
                                    // parsing it throws NumberFormatException, which is caught
                                    // below.
                                    double numerator = Double.parseDouble(fract[0]);
                                    double denominator = Double.parseDouble(fract[1]);

                                    // Division is done in double arithmetic, so "1/2" stores 0.5,
                                    // and a zero denominator yields an infinite or NaN value
                                    // instead of an exception.
                                    double result = numerator / denominator;

                                    num1[i][j] = result;

                                }

                                else {

                                    // Plain numbers such as "2.5" or "-3" are parsed directly; any
                                    // text Double.parseDouble rejects ends in the catch below.
                                    num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());

                                }

                            } catch (NumberFormatException e) {

                                // Any parse failure shows the malformed-entry toast and abandons
                                // the click.
                                toast.show();

                                return;

                            }

                        }

                    }

                    // When the order and method match what was loaded, each cell is compared
                    // exactly as a double; any other order or method counts as an edit straight
                    // away.
                    if (n == n_upload && method == method_upload){

                        for (int i = 0; i < n; i++){

                            for (int j = 0; j < n; j++){

                                if (num1[i][j] != num1_upload[i][j]) {

                                    is_edit = true;

                                }

                            }

                        }

                    }

                    else { is_edit = true;

                    }

                    // Edited input asks whether to overwrite the saved record; unedited input goes
                    // straight to the result screen.
                    if (is_edit) {

                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);

                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);

                        mDialogBuilder.setView(promptsView);
                        // The dialog cannot be dismissed without a choice, and both buttons end by
                        // opening the result screen.
                        mDialogBuilder.setCancelable(false)
                                .setPositiveButton(R.string.Yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                // Opens the saved-matrix database and stamps the
                                                // save with the current time formatted in the
                                                // default locale.
                                                InverseDBHelper dbHelper = new InverseDBHelper(
                                                        context);

                                                SQLiteDatabase database = dbHelper.getWritableDatabase();

                                                int id_overwrite = 0, save_number = 0;

                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                String date = df.format(Calendar.getInstance().getTime());

                                                ContentValues contentValues = new ContentValues();
                                                ContentValues contentValues1 = new ContentValues();

                                                // Finds the saved row whose name equals the title;
                                                // if none matches, id_overwrite stays 0 and the
                                                // record is written under id 0.
                                                Cursor cursor = database.query("saved", null, "name = ?",
                                                        new String[] {title}, null, null, null);

                                                if (cursor.moveToFirst()) {

                                                    int Index = cursor.getColumnIndex("_id");
                                                    id_overwrite = cursor.getInt(Index);

                                                }

                                                cursor.close();

                                                // The old header row and all its cell rows are
                                                // deleted and rewritten under the same _id, so the
                                                // record keeps its id while its order, date, method
                                                // and values change.
                                                database.delete("saved", "_id = ?", new String[] {String.valueOf(id_overwrite)});

                                                database.delete("num1", "_id = ?", new String[] {String.valueOf(id_overwrite)});

                                                contentValues.put("_id", id_overwrite);
                                                contentValues.put("name", title);
                                                contentValues.put("n", n);
                                                contentValues.put("date", date);
                                                contentValues.put("method", method);

                                                database.insert("saved", null, contentValues);

                                                // Cells are stored in row-major order with _idvalues
                                                // counting from 1; for n = 2 the cells (0,0), (0,1),
                                                // (1,0), (1,1) get 1, 2, 3, 4.
                                                for (int i = 0; i < n; i++) for (int j = 0; j < n; j++) {

                                                    save_number += 1;
                                                    // The same ContentValues is reused; each put
                                                    // replaces the previous cell's values before the
                                                    // next insert.
                                                    contentValues1.put("_id", id_overwrite);
                                                    contentValues1.put("_idvalues", save_number);

                                                    contentValues1.put("num1", num1[i][j]);

                                                    database.insert("num1", null, contentValues1);

                                                }

                                                database.close();

                                                Toast.makeText(getApplicationContext(), getString(R.string.ChangesIn) +
                                                                " " + title + " " + getString(R.string.SavedSuccessfully),
                                                        Toast.LENGTH_SHORT).show();

                                                // Method 0 opens inverseResult, 1 opens
                                                // InverseJordanResult, and any other value opens
                                                // InverseGaussResult.
                                                if (method == 0) {

                                                    intent = new Intent(context, inverseResult.class);

                                                }
                                                else if (method == 1){

                                                    intent = new Intent(context, InverseJordanResult.class);

                                                }
                                                else{

                                                    intent = new Intent(context, InverseGaussResult.class);

                                                }

                                                // The result screen receives the order and each
                                                // value under the same "num1" + i + j keys that
                                                // onCreate reads.
                                                intent.putExtra("n", n);

                                                for (int i = 0; i < n; i++) for (int j = 0; j < n; j++) {

                                                    intent.putExtra("num1" + i + j, num1[i][j]);

                                                }

                                                context.startActivity(intent);

                                            }
                                        })
                                .setNegativeButton(getString(R.string.No),
                                        new DialogInterface.OnClickListener() {
                                            // Skips saving and opens the same result screen with
                                            // the current values.
                                            public void onClick(DialogInterface dialog, int id) {

                                                if (method == 0) {

                                                    intent = new Intent(context, inverseResult.class);

                                                }
                                                else if (method == 1){

                                                    intent = new Intent(context, InverseJordanResult.class);

                                                }
                                                else{

                                                    intent = new Intent(context, InverseGaussResult.class);

                                                }

                                                intent.putExtra("n", n);

                                                for (int i = 0; i < n; i++) for (int j = 0; j < n; j++) {

                                                    intent.putExtra("num1" + i + j, num1[i][j]);

                                                }

                                                context.startActivity(intent);

                                                dialog.cancel();
                                            }
                                        });

                        AlertDialog alertDialog = mDialogBuilder.create();

                        alertDialog.show();

                    }

                    else {

                        // Nothing changed, so the result screen opens without a dialog.
                        if (method == 0) {

                            intent = new Intent(context, inverseResult.class);

                        }
                        else if (method == 1){

                            intent = new Intent(context, InverseJordanResult.class);

                        }
                        else{

                            intent = new Intent(context, InverseGaussResult.class);

                        }

                        intent.putExtra("n", n);

                        for (int i = 0; i < n; i++) for (int j = 0; j < n; j++) {

                            intent.putExtra("num1" + i + j, num1[i][j]);

                        }

                        context.startActivity(intent);

                    }

                    break;

                }

                else if (howShowResult == 2 || howShowResult == 3){

                    // Fraction modes 2 and 3; any other stored mode matches neither branch and the
                    // click does nothing. Each cell gets both a double in num1 and a
                    // FractionObject passed on to the result screen.
                    FractionObject[][] foNum1 = new FractionObject[n][n];

                    for (int i = 0; i < n; i++) {

                        for (int j = 0; j < n; j++) {

                            // A default fraction is created for every cell before validation, so
                            // each slot holds an object even when parsing fails partway.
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

                                    if (fraction == aStrToArray) {

                                        countFractions++;

                                    }

                                    if (point == aStrToArray) {

                                        countPoint++;

                                    }

                                }

                                // Mixing a decimal point and a slash in one entry, such as
                                // "1.5/2", is rejected, so the fraction parts are whole numbers.
                                if (countPoint > 0 && countFractions > 0){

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

                                    double result = numerator / denominator;

                                    num1[i][j] = result;

                                    // The sign comes from the quotient and the numerator is stored
                                    // without it when the quotient is negative: "-3/4" gives
                                    // numerator 3, sign -1, denominator 4.
                                    if (num1[i][j] >= 0) {

                                        foNum1[i][j].numerator = (int)numerator;
                                        foNum1[i][j].sign = 1;

                                    }
                                    else {

                                        foNum1[i][j].numerator = ((int)numerator) * -1;
                                        foNum1[i][j].sign = -1;

                                    }

                                    // The denominator is cast to int, keeping its text value as a
                                    // whole number.
                                    foNum1[i][j].denominator = (int)denominator;

                                }

                                else {

                                    num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());

                                    // Plain numbers are turned into a FractionObject by
                                    // FractionOperations.convertToFract.
                                    foNum1[i][j] = fractionOperations.convertToFract(num1[i][j]);

                                }

                            } catch (NumberFormatException e) {

                                toast.show();

                                return;

                            }

                        }

                    }

                    // Same edit check as in decimal mode, comparing the parsed doubles with the
                    // loaded snapshot.
                    if (n == n_upload && method == method_upload){

                        for (int i = 0; i < n; i++){

                        for (int j = 0; j < n; j++){

                        if (num1[i][j] != num1_upload[i][j]) {

                        is_edit = true;

                        }

                    }

                    }

                    }

                    else { is_edit = true;

                    }

                    if (is_edit) {

                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);

                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);

                        mDialogBuilder.setView(promptsView);
                        mDialogBuilder.setCancelable(false)
                                .setPositiveButton(R.string.Yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                // Same overwrite steps as in decimal mode: look up
                                                // the row by title, delete the header and cell rows,
                                                // then reinsert them under the same _id.
                                                InverseDBHelper dbHelper = new InverseDBHelper(context);

                                                SQLiteDatabase database = dbHelper.getWritableDatabase();

                                                int id_overwrite = 0, save_number = 0;

                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                String date = df.format(Calendar.getInstance().getTime());

                                                ContentValues contentValues = new ContentValues();
                                                ContentValues contentValues1 = new ContentValues();

                                                Cursor cursor = database.query("saved", null, "name = ?",
                                                        new String[] {title}, null, null, null);

                                                if (cursor.moveToFirst()) {

                                                    int Index = cursor.getColumnIndex("_id");
                                                    id_overwrite = cursor.getInt(Index);

                                                }

                                                cursor.close();

                                                database.delete("saved", "_id = ?", new String[] {String.valueOf(id_overwrite)});

                                                database.delete("num1", "_id = ?", new String[] {String.valueOf(id_overwrite)});

                                                contentValues.put("_id", id_overwrite);
                                                contentValues.put("name", title);
                                                contentValues.put("n", n);
                                                contentValues.put("date", date);
                                                contentValues.put("method", method);

                                                database.insert("saved", null, contentValues);

                                                for (int i = 0; i < n; i++) for (int j = 0; j < n; j++) {

                                                    save_number += 1;
                                                    contentValues1.put("_id", id_overwrite);
                                                    contentValues1.put("_idvalues", save_number);

                                                    contentValues1.put("num1", num1[i][j]);

                                                    database.insert("num1", null, contentValues1);

                                                }

                                                database.close();

                                                Toast.makeText(getApplicationContext(), getString(R.string.ChangesIn)
                                                                +  " " + title + " " + getString(R.string.SavedSuccessfully),
                                                        Toast.LENGTH_SHORT).show();

                                                // Mode 2 picks the fraction screen for the chosen
                                                // method; mode 3 always opens
                                                // WithoutSolutionInverse, whatever the method.
                                                if (howShowResult == 2) {

                                                    if (method == 0) {

                                                        intent = new Intent(context, FractionInverse.class);

                                                    }
                                                    else if (method == 1){

                                                        intent = new Intent(context, FractionInverseJordan.class);

                                                    }
                                                    else{

                                                        intent = new Intent(context, FractionInverseGauss.class);

                                                    }

                                                }
                                                else {

                                                    intent = new Intent(context, WithoutSolutionInverse.class);

                                                }

                                                intent.putExtra("n", n);

                                                for (int i = 0; i < n; i++) for (int j = 0; j < n; j++) {

                                                    // Fraction modes pass FractionObjects rather than
                                                    // doubles under the same "num1" + i + j keys.
                                                    intent.putExtra("num1" + i + j, foNum1[i][j]);

                                                }

                                                context.startActivity(intent);

                                            }
                                        })
                                .setNegativeButton(getString(R.string.No),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                if (howShowResult == 2) {

                                                    if (method == 0) {

                                                        intent = new Intent(context, FractionInverse.class);

                                                    }
                                                    else if (method == 1){

                                                        intent = new Intent(context, FractionInverseJordan.class);

                                                    }
                                                    else{

                                                        intent = new Intent(context, FractionInverseGauss.class);

                                                    }

                                                }
                                                else {

                                                    intent = new Intent(context, WithoutSolutionInverse.class);

                                                }

                                                intent.putExtra("n", n);

                                                for (int i = 0; i < n; i++) for (int j = 0; j < n; j++) {

                                                    intent.putExtra("num1" + i + j, foNum1[i][j]);

                                                }

                                                context.startActivity(intent);

                                                dialog.cancel();
                                            }
                                        });

                        AlertDialog alertDialog = mDialogBuilder.create();

                        alertDialog.show();

                    }

                    else {

                        if (howShowResult == 2) {

                            if (method == 0) {

                                intent = new Intent(context, FractionInverse.class);

                            }
                            else if (method == 1){

                                intent = new Intent(context, FractionInverseJordan.class);

                            }
                            else{

                                intent = new Intent(context, FractionInverseGauss.class);

                            }

                        }
                        else {

                            intent = new Intent(context, WithoutSolutionInverse.class);

                        }

                        intent.putExtra("n", n);

                        for (int i = 0; i < n; i++) for (int j = 0; j < n; j++) {

                            intent.putExtra("num1" + i + j, foNum1[i][j]);

                        }

                        context.startActivity(intent);

                    }

                    break;

                }

        }

    }

    /**
     * Adds the main menu, which includes the upload action handled below, to the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The upload action opens the list of saved inverse matrices.
        if (id == R.id.upload) {

            Intent intent = new Intent(this, RecyclerViewActivityInverse.class);
            startActivity(intent);

        }

        // The up arrow behaves like back for the drawer: it closes the drawer if it is open,
        // otherwise it finishes the activity.
        if (id == android.R.id.home)
        {

            DrawerLayout drawer = findViewById(R.id.drawer_layout);

            if (drawer.isDrawerOpen(GravityCompat.START)) {

                drawer.closeDrawer(GravityCompat.START);

            }
            else {

                finish();

            }

        }

        // The superclass still handles the item after the checks above.
        return super.onOptionsItemSelected(item);

    }

    /**
     * Each drawer entry starts the activity for one matrix operation or the settings screen; this
     * activity stays on the back stack.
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

        }

        // The drawer is closed after any selection, and returning true marks the tapped item as
        // selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;

    }

}
