/*
 * Lets the user edit a saved square matrix and its exponent, check what was typed, optionally save
 * the changes over the stored record, and open a result screen. onCreate reads the matrix, size
 * and exponent from the launching intent and fills a fixed 6×6 pool of input fields. The size
 * spinner's listener builds the visible m×m grid from that pool, and the exponent spinner sets N.
 * Pressing "=" runs onClick, which parses every visible cell as a decimal or an a/b fraction and
 * compares the result with the loaded values. If anything changed it asks whether to overwrite the
 * saved record through DegreeDBHelper, then starts the result activity picked by the "result"
 * preference. m and N are the state shared between the spinners and the click handler.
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

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as its own click listener and its own drawer listener; the "=" button is the only view
 * wired to onClick, and drawer items go to onNavigationItemSelected.
 */
public class EditDegree extends AppCompatActivity
        implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    //размер загруженной матрицы и показатель степени
    int m_upload, n_upload;
    //задаем пока константно для всех матриц максимальный размер в 6 строк и 6 столбцов
    int m = 6;
    /**
     * Exponent the matrix is raised to. It starts at 2 in onCreate and is then overwritten by the
     * exponent spinner; onClick reads it and never recomputes it.
     */
    int N;
    /**
     * One LayoutParams per visible cell, reallocated at the current size each time the size
     * spinner fires.
     */
    GridLayout.LayoutParams[][] paramEditText;
    /**
     * Fixed pool of fields created once. Only the top-left m×m block is shown and read, so values
     * typed into a cell are still there after the grid shrinks and grows again.
     */
    EditText[][] editTexts = new EditText[m][m];
    LinearLayout[] linearLayout = new LinearLayout[6];
    Button btnrozv;
    GridLayout gridLayout;
    LinearLayout llMain1;
    /**
     * Becomes true when the entered size, exponent or any cell differs from what was loaded; it
     * decides whether the save dialog appears.
     */
    Boolean is_edit = false;
    Context context = this;
    String title;
    FractionOperations fractionOperations;
    /**
     * Result mode from preferences. 1 sends doubles to degreeResult, 2 sends fractions to
     * FractionDegree, 3 sends fractions to WithoutSolutionDegree; with any other value the "="
     * button does nothing.
     */
    int howShowResult = 1;
    SharedPreferences settings;
    public static final String APP_SHOW_RESULT = "result";
    public static final String APP_SETTINGS = "settings";
    // Переменная, в которую будут заносится нажатия на клавиатуре.
    CustomKeyboard mCustomKeyboard;
    /**
     * Matrix as received in the intent, kept so edits can be detected. Its side length is
     * n_upload, read from extra "m"; the loaded exponent is m_upload, read from extra "N".
     */
    double[][] num1_upload;
    /**
     * Each field accepts at most this many characters through a LengthFilter.
     */
    int maxLength = 8;


    /**
     * Size choices: spinner position p means a (p+2)×(p+2) matrix, so positions 0 to 4 cover 2 to
     * 6, which matches the 6×6 field pool.
     */
    String[] data = {"2*2", "3*3", "4*4", "5*5", "6*6"};
    /**
     * Exponent choices. The listener sets N to position + 1, and onCreate selects position
     * m_upload - 1, so a loaded exponent comes back as the same N.
     */
    String[] data1 = {"2", "3", "4", "5", "6", "7", "8", "9", "10"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer menu item at index 7 as checked while this screen is open.
        MenuItem menuItem = navigationView.getMenu().getItem(7);
        menuItem.setChecked(true);

        // Default exponent until the exponent spinner reports its first selection.
        N = 2;

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, data);

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, data1);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        Spinner spinner2 = (Spinner) findViewById(R.id.spinner2);

        spinner.setAdapter(adapter);
        spinner2.setAdapter(adapter1);

        btnrozv = (Button) findViewById(R.id.btnrozv);
        llMain1 = (LinearLayout) findViewById(R.id.llMain1);
        // Placeholder grid, so the size listener has an existing gridLayout to clear the first
        // time it runs.
        gridLayout = new GridLayout(this);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The custom keyboard is bound to the keyboardview in this layout. Fields are registered
        // with it by id as the grid is built.
        mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd);

        for (int i = 0; i < 6; i++) {
            linearLayout[i] = new LinearLayout(this);
            linearLayout[i].setOrientation(LinearLayout.HORIZONTAL);
        }
        // Ids are assigned as 10*(i+1)+j+1. The first row gets 11 to 16, and the jump after each
        // row moves to the next ten, so the second row starts at 21. Every cell gets a distinct id
        // for keyboard registration.
        int id = 10;
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < m; j++) {
                editTexts[i][j] = new EditText(this);
                editTexts[i][j].setGravity(Gravity.CENTER);
                // Caps every cell at maxLength characters.
                editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);

                id++;
                editTexts[i][j].setId(id);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                // setElevation exists only from API 21, so older devices skip the shadow.
                if (Build.VERSION.SDK_INT >= 21) {
                    editTexts[i][j].setElevation(10.0f);
                }
                editTexts[i][j].setPadding(20, 2, 20, 2);

            }
            // After m increments the id ends at 10*(i+1)+6; adding 10 - 6 brings it to the next
            // row's base, for example 16 + 4 = 20.
            id = id + 10 - m;

        }
        DecimalFormat df;
        // "#.######" shows up to six fraction digits and drops trailing zeros: 2.5 gives "2.5" and
        // 3.0 gives "3". It uses the locale's decimal separator, so a comma is replaced with a dot
        // to keep the text parseable by Double.parseDouble in onClick.
        df = new DecimalFormat("#.######");
        Intent intent = getIntent();
        // The names are crossed: extra "m" (the size) goes into n_upload and extra "N" (the
        // exponent) into m_upload; a missing extra defaults to 1.
        n_upload = intent.getIntExtra("m", 1);
        m_upload = intent.getIntExtra("N", 1);
        num1_upload = new double[n_upload][n_upload];
        title = intent.getStringExtra("title");
        setTitle(title);
        for (int i = 0; i < n_upload; i++) {
            for (int j = 0; j < n_upload; j++) {
                // Keys are "num1" followed by row and column, so row 1 column 2 is "num112". With
                // sizes of at most 6 the indices are single digits and the keys stay distinct. The
                // outgoing extras to the result screens use the same scheme.
                num1_upload[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
            }
        }

        // Size 2 is position 0, hence n_upload - 2. Setting the selection here makes the size
        // listener build the grid at the loaded size.
        spinner.setSelection(n_upload - 2);
        spinner2.setSelection(m_upload - 1);

        // A Spinner reports its initial selection after layout, so this listener builds the first
        // grid as well as rebuilding it after each size change.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                // Both removals are needed. llMain1 drops the old grid, and clearing gridLayout
                // detaches the pooled EditTexts from it; a view that still has a parent cannot be
                // added to the new grid, because addView throws IllegalStateException.
                llMain1.removeAllViews();
                gridLayout.removeAllViews();

                // m becomes the side length used by onClick, the save code and the result extras.
                m = position + 2;

                mCustomKeyboard.n = m;
                // Визначаэмо поточний Layout
                gridLayout = new GridLayout(context);

                // Встановлюємо кількість рядків /стовбців

                gridLayout.setRowCount(m);
                gridLayout.setColumnCount(m);

                llMain1.addView(gridLayout);
                // With rowCount and columnCount set, GridLayout places children in the order they
                // are added, so the nested loop fills the grid row by row.
                paramEditText = new GridLayout.LayoutParams[m][m];

                for (int i = 0; i < m; i++) {
                    for (int j = 0; j < m; j++) {
                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        // Розтягнути компонент по вертикалі та горизонталі
                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5, 5, 5, 5);

                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);

                        gridLayout.addView(editTexts[i][j]);
                        // Every visible field is registered again with the keyboard by its id on
                        // each rebuild.
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());


                    }
                }
                // Gives the keyboard the current dimensions, matrix number 1 and the field array,
                // so it works on the same grid that was just built.
                mCustomKeyboard.n = m;
                mCustomKeyboard.m = m;
                mCustomKeyboard.numberMatrix = 1;
                mCustomKeyboard.editTexts = editTexts;

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 ("2") gives N = 1, so N is always one less than the shown label.
                N = position + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        btnrozv.setOnClickListener(this);

        // The preference is read only here, so a change made in SettingsActivity takes effect the
        // next time this activity is created.
        settings = getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);

        // Used in fraction modes to turn decimal entries into FractionObject values.
        fractionOperations = new FractionOperations();

    }

    @Override
    public void onBackPressed() {

        // Back first closes an open drawer, then hides the custom keyboard, and only after that
        // finishes the activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (mCustomKeyboard.isCustomKeyboardVisible()) mCustomKeyboard.hideCustomKeyboard();
        else {
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Holds the decimal value of each visible cell, filled row by row. A blank or invalid cell
        // ends the click with a toast, so nothing is saved and no screen is opened.
        double num1[][] = new double[m][m];
        double siob1;
        double siob2;
        char[] in1;
        int k1, k2;

        // Both toasts are built up front and shown only on failure: toast for malformed input,
        // toast1 for an empty cell.
        Toast toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);

        Toast toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);


        switch (v.getId()) {

            case R.id.btnrozv:
                if (howShowResult == 1) {
                    for (int i = 0; i < m; i++) {
                        for (int j = 0; j < m; j++) {


                            // Any empty cell stops the whole calculation.
                            if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                toast1.show();
                                return;
                            }

                            try {
                                in1 = editTexts[i][j].getText().toString().toCharArray();
                                char siob = '/';
                                k1 = 0;

                                // Counts the slashes; more than one is rejected, and exactly one
                                // means the text is read as a fraction.
                                for (char aIn1 : in1) {

                                    if (siob == aIn1) {
                                        k1++;
                                    }
                                }
                                if (k1 > 0) {
                                    if (k1 > 1) {
                                        toast.show();
                                        return;
                                    }
                                    // "3/4" splits into "3" and "4" and gives 0.75. "3/" splits
                                    // into only "3" because split drops trailing empty strings, so
                                    // it is rejected. "/4" gives an empty first part, and
                                    // parseDouble on it throws, which the catch turns into the
                                    // error toast.
                                    String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                    if (fract.length < 2) {
                                        toast.show();
                                        return;
                                    }
                                    siob1 = Double.parseDouble(fract[0]);
                                    siob2 = Double.parseDouble(fract[1]);
                                    num1[i][j] = siob1 / siob2;

                                } else {
                                    // Plain numbers go straight to parseDouble, which accepts
                                    // forms such as "-2.5" and "1e3".
                                    num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                }

                            } catch (NumberFormatException e) {
                                toast.show();
                                return;
                            }
                        }
                    }
                    // Values are compared only when both the size and the exponent match what was
                    // loaded; otherwise the matrix counts as edited. The break leaves only the
                    // inner loop, but one mismatch is enough because is_edit stays true.
                    if (m == n_upload && N == m_upload) {
                        for (int i = 0; i < m; i++) {
                            for (int j = 0; j < m; j++) {
                                if (num1[i][j] != num1_upload[i][j]) {
                                    is_edit = true;
                                    break;
                                }
                            }
                        }
                    } else {
                        is_edit = true;
                    }
                    // A changed matrix first asks whether to save; an unchanged one goes straight
                    // to the result screen.
                    if (is_edit) {
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                        mDialogBuilder.setView(promptsView);
                        // The dialog cannot be dismissed without an answer. Yes saves and then
                        // opens the result, and No only opens the result.
                        mDialogBuilder.setCancelable(false)
                                .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        int id_overwrite = 0;
                                        int save_number = 0;
                                        // Formats the save time as weekday, day, month, year and
                                        // hour:minute using the device's default locale.
                                        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                        Date resultdate = new Date(Calendar.getInstance().getTime().getTime());
                                        String date = sdf.format(resultdate);
                                        DegreeDBHelper dbHelper = new DegreeDBHelper(context);
                                        Cursor cursor1;
                                        SQLiteDatabase database = dbHelper.getWritableDatabase();
                                        ContentValues contentValues = new ContentValues();
                                        ContentValues contentValues1 = new ContentValues();

                                        // Finds the saved record whose name equals the screen
                                        // title; id_overwrite stays 0 if none matches.
                                        cursor1 = database.query("saved", null, "name = ?", new String[]{title}, null, null, null);
                                        if (cursor1.moveToFirst()) {
                                            int Index = cursor1.getColumnIndex("_id");
                                            id_overwrite = cursor1.getInt(Index);

                                        }
                                        cursor1.close();

                                        // Overwrites by deleting and reinserting under the same
                                        // _id, so the record keeps its id. Deleting the old cell
                                        // rows also matters when the size shrinks: a 4×4 matrix
                                        // left 16 rows and a new 3×3 writes only 9.
                                        database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                        database.delete("num1", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                        contentValues.put("_id", id_overwrite);
                                        contentValues.put("name", title);
                                        // Column n stores the side length and column k stores the
                                        // exponent.
                                        contentValues.put("n", m);
                                        contentValues.put("k", N);
                                        contentValues.put("date", date);
                                        database.insert("saved", null, contentValues);


                                        // сохраняем элементы матрицы

                                        for (int i = 0; i < m; i++) {
                                            // Each cell becomes one row under the record's _id,
                                            // numbered 1 to m*m in row-major order; for a 3×3
                                            // matrix, cell (1,2) gets 1*3+2+1 = 6. contentValues1
                                            // is reused safely because every put overwrites the
                                            // same three keys.
                                            for (int j = 0; j < m; j++) {
                                                save_number++;
                                                contentValues1.put("_id", id_overwrite);
                                                contentValues1.put("_idvalues", save_number);
                                                contentValues1.put("num1", num1[i][j]);
                                                database.insert("num1", null, contentValues1);

                                            }
                                        }
                                        Toast.makeText(getApplicationContext(), getString(R.string.ChangesIn) + " " + title + " " + getString(R.string.SavedSuccessfully),
                                                Toast.LENGTH_SHORT).show();
                                        // The helper is closed after all writes and before leaving
                                        // the screen.
                                        dbHelper.close();


                                        // The result screen gets the exponent under "N", the size
                                        // under "m", and each cell under its "num1"+i+j key.
                                        Intent intent = new Intent(context, degreeResult.class);
                                        intent.putExtra("N", N);
                                        intent.putExtra("m", m);
                                        for (int i = 0; i < m; i++) {
                                            for (int j = 0; j < m; j++) {
                                                intent.putExtra("num1" + i + j, num1[i][j]);
                                            }
                                        }
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton(getString(R.string.No),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                // Declining the save still opens the result with the
                                                // edited values; the stored record is left
                                                // unchanged.
                                                Intent intent = new Intent(context, degreeResult.class);
                                                intent.putExtra("N", N);
                                                intent.putExtra("m", m);
                                                for (int i = 0; i < m; i++) {
                                                    for (int j = 0; j < m; j++) {

                                                        intent.putExtra("num1" + i + j, num1[i][j]);
                                                    }
                                                }
                                                startActivity(intent);
                                                // Dismisses the dialog after the result activity has
                                                // been started.
                                                dialog.cancel();
                                            }
                                        });






                        AlertDialog alertDialog = mDialogBuilder.create();


                        alertDialog.show();

                    } else {
                        // Nothing changed, so the result opens without asking about saving.
                        Intent intent = new Intent(this, degreeResult.class);
                        intent.putExtra("N", N);
                        intent.putExtra("m", m);
                        for (int i = 0; i < m; i++) {
                            for (int j = 0; j < m; j++) {
                                intent.putExtra("num1" + i + j, num1[i][j]);
                            }
                        }
                        startActivity(intent);
                    }
                }
                else if (howShowResult == 2 || howShowResult == 3 ) {
                    // In fraction modes each cell is parsed into two forms: a double for change
                    // detection and saving, and a FractionObject for the result screen.
                    FractionObject[][] foNum1 = new FractionObject[m][m];
                    for (int i = 0; i < m; i++) {
                        for (int j = 0; j < m; j++) {

                            // Placeholder for this cell; it is replaced once the cell is parsed.
                            foNum1[i][j] = new FractionObject(0, 0, 1);

                            if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                toast1.show();
                                return;
                            }

                            try {
                                in1 = editTexts[i][j].getText().toString().toCharArray();
                                k1 = 0;
                                k2 = 0;
                                char siob = '/';
                                char point = '.';

                                for (char aIn1 : in1) {

                                    if (siob == aIn1) {
                                        k1++;
                                    }

                                    if (point == aIn1) {
                                        k2++;
                                    }
                                }
                                // A cell with both '/' and '.' is rejected because the fraction
                                // parts are cast to int below. "1.5/2" is refused, while "1.5"
                                // alone goes through convertToFract.
                                if (k2 > 0 && k1 > 0 ) {
                                    toast.show();
                                    return;
                                }
                                if (k1 > 0) {

                                    if (k1 > 1) {
                                        toast.show();
                                        return;
                                    }
                                    String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                    if (fract.length < 2) {
                                        toast.show();
                                        return;
                                    }
                                    siob1 = Double.parseDouble(fract[0]);
                                    siob2 = Double.parseDouble(fract[1]);
                                    num1[i][j] = siob1 / siob2;

                                    // The sign comes from the quotient, and for a negative value
                                    // the numerator is negated; "-3/4" gives numerator 3, sign -1
                                    // and denominator 4. The int cast applies before the
                                    // multiplication by -1.
                                    if (num1[i][j] >= 0) {
                                        foNum1[i][j].numerator = (int) siob1;
                                        foNum1[i][j].sign = 1;

                                    } else {
                                        foNum1[i][j].numerator = (int) siob1 * (-1);
                                        foNum1[i][j].sign = -1;

                                    }
                                    // The denominator is stored as typed, truncated to int.
                                    foNum1[i][j].denominator = (int) siob2;



                                } else {
                                    num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                    // Decimal entries are turned into fractions by
                                    // FractionOperations.convertToFract.
                                    foNum1[i][j] = fractionOperations.convertToFract(num1[i][j]);


                                }

                            } catch (NumberFormatException e) {
                                toast.show();
                                return;
                            }
                        }
                    }

                    // Same change check as in decimal mode, done on the double values.
                    if (m == n_upload && N == m_upload) {
                        for (int i = 0; i < m; i++) {
                            for (int j = 0; j < m; j++) {
                                if (num1[i][j] != num1_upload[i][j]) {
                                    is_edit = true;
                                    break;
                                }
                            }
                        }
                    } else {
                        is_edit = true;
                    }
                    if (is_edit) {
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                        mDialogBuilder.setView(promptsView);
                        mDialogBuilder.setCancelable(false)
                                .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        int id_overwrite = 0;
                                        int save_number = 0;
                                        SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                        Date resultdate = new Date(Calendar.getInstance().getTime().getTime());
                                        String date = sdf.format(resultdate);
                                        DegreeDBHelper dbHelper = new DegreeDBHelper(context);
                                        Cursor cursor1;
                                        SQLiteDatabase database = dbHelper.getWritableDatabase();
                                        ContentValues contentValues = new ContentValues();
                                        ContentValues contentValues1 = new ContentValues();

                                        cursor1 = database.query("saved", null, "name = ?", new String[]{title}, null, null, null);
                                        if (cursor1.moveToFirst()) {
                                            int Index = cursor1.getColumnIndex("_id");
                                            id_overwrite = cursor1.getInt(Index);

                                        }
                                        cursor1.close();

                                        // Same overwrite-by-_id save as in decimal mode; the
                                        // database always stores decimal values, even in fraction
                                        // modes.
                                        database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                        database.delete("num1", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                        contentValues.put("_id", id_overwrite);
                                        contentValues.put("name", title);
                                        contentValues.put("n", m);
                                        contentValues.put("k", N);
                                        contentValues.put("date", date);
                                        database.insert("saved", null, contentValues);


                                        // сохраняем элементы матрицы

                                        for (int i = 0; i < m; i++) {
                                            for (int j = 0; j < m; j++) {
                                                save_number++;
                                                contentValues1.put("_id", id_overwrite);
                                                contentValues1.put("_idvalues", save_number);
                                                contentValues1.put("num1", num1[i][j]);
                                                database.insert("num1", null, contentValues1);

                                            }
                                        }
                                        Toast.makeText(getApplicationContext(), getString(R.string.ChangesIn) + " " + title + " " + getString(R.string.SavedSuccessfully),
                                                Toast.LENGTH_SHORT).show();
                                        dbHelper.close();

                                        Intent intent;
                                        // Mode 2 opens FractionDegree and mode 3 opens
                                        // WithoutSolutionDegree.
                                        if(howShowResult ==2){
                                             intent = new Intent(context, FractionDegree.class);

                                        }
                                        else {
                                             intent = new Intent(context, WithoutSolutionDegree.class);
                                        }
                                        intent.putExtra("N", N);
                                        intent.putExtra("m", m);
                                        for (int i = 0; i < m; i++) {
                                            for (int j = 0; j < m; j++) {
                                                // putExtra accepts a FractionObject, so the class is
                                                // Serializable or Parcelable; the result screen
                                                // reads it back with the same "num1"+i+j keys.
                                                intent.putExtra("num1" + i + j, foNum1[i][j]);
                                            }
                                        }
                                        startActivity(intent);


                                    }
                                })
                                .setNegativeButton(getString(R.string.No),
                                        new DialogInterface.OnClickListener() {
                                            // Declining the save still opens the chosen fraction
                                            // result screen with the edited values.
                                            public void onClick(DialogInterface dialog, int id) {

                                                Intent intent;
                                                if(howShowResult ==2){
                                                    intent = new Intent(context, FractionDegree.class);

                                                }
                                                else {
                                                    intent = new Intent(context, WithoutSolutionDegree.class);
                                                }
                                                intent.putExtra("N", N);
                                                intent.putExtra("m", m);
                                                for (int i = 0; i < m; i++) {
                                                    for (int j = 0; j < m; j++) {

                                                        intent.putExtra("num1" + i + j, foNum1[i][j]);
                                                    }
                                                }
                                                startActivity(intent);
                                                dialog.cancel();
                                            }
                                        });


                        AlertDialog alertDialog = mDialogBuilder.create();


                        alertDialog.show();

                    } else {
                        // Nothing changed, so the chosen fraction result screen opens directly.
                        Intent intent;
                        if(howShowResult ==2){
                            intent = new Intent(context, FractionDegree.class);

                        }
                        else {
                             intent = new Intent(context, WithoutSolutionDegree.class);
                        }

                        intent.putExtra("N", N);
                        intent.putExtra("m", m);
                        for (int i = 0; i < m; i++) {
                            for (int j = 0; j < m; j++) {

                                intent.putExtra("num1" + i + j, foNum1[i][j]);
                            }
                        }
                        startActivity(intent);
                    }

                }

                // Only the "=" button is handled; clicks from any other view fall through with no
                // effect.
                break;


        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds the main menu, which holds the upload action.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Upload opens the list of saved degree matrices on top of this screen without finishing
        // it.
        if (id == R.id.upload) {

            Intent intent = new Intent(this, RecyclerViewActivityDegree.class);
            startActivity(intent);
        } else if (id == android.R.id.home) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);

            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                this.finish();
            }
        }
        // The superclass result is returned even after an item has been handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each drawer entry starts its operation's activity on top of this one; an id that matches
        // no entry only closes the drawer.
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

        }else if (id == R.id.settings) {

            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);

        }

        // The drawer is closed after any selection, and returning true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
