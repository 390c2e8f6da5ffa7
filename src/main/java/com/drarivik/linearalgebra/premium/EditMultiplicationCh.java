/*
 * Lets the user edit a saved task that multiplies a matrix by a number. onCreate reads the task
 * title, the size n_upload by m_upload, the scalar k_upload and every cell from the launching
 * Intent. It fills a fixed 6 by 6 pool of EditText cells and a scalar field, and the grid is
 * rebuilt whenever either spinner reports a size. onClick parses the scalar and the n by m cells,
 * each as a decimal or as a single a/b fraction, and compares them with the loaded values. If
 * anything changed, a dialog offers to overwrite the saved database rows before the result screen
 * opens; the result mode read from settings picks that screen and whether values go out as doubles
 * or FractionObject values.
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
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The cell EditTexts are created once and reused by every grid rebuild. Text typed in a cell
 * therefore survives a size change, and cells outside the current size stay out of view but keep
 * their text.
 */
public class EditMultiplicationCh extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener{
    EditText etch;
    Button btnrozv;
    /**
     * n and m are the current row and column counts. They start at 6 so that num1 and editTexts
     * below are allocated at the largest size; the spinners later set them to 1..6 without
     * reallocating.
     */
    int n = 6;
    int m = 6;
    /**
     * Scalar parsed on the last click; it is what gets saved and sent on, in every mode.
     */
    double k;
    CustomKeyboardMultiplicationCh mCustomKeyboard;
    GridLayout.LayoutParams[][] paramEditText;
    LinearLayout llMain1, llch;
    GridLayout gridLayout;
    /**
     * Cell values parsed on the last click; only the top-left n by m block is filled and read.
     */
    double[][] num1 = new double[n][m];
    /**
     * Values received from the Intent; onClick compares the parsed input against these to decide
     * whether the task was edited.
     */
    double[][] num1_upload;
    double k_upload;
    int n_upload;
    int m_upload;
    /**
     * Set when the parsed input differs from the loaded task. Nothing sets it back to false, so
     * after one detected change every later click in this activity also shows the overwrite
     * dialog.
     */
    Boolean is_edit = false;
    /**
     * Name of the saved task; it is both the window title and the key used to find the task's row
     * in the saved table.
     */
    String title;
    Context context = this;
    /**
     * Character limit applied to every input field through an InputFilter.LengthFilter.
     */
    int maxLength = 8;


    /**
     * Result mode from shared preferences: 1 sends plain doubles to multiplicationchResult, 2
     * sends FractionObject values to FractionMultiplicationCh, and 3 sends them to
     * WithoutSolutionMultiplicationCh.
     */
    int howShowResult = 1;

    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    SharedPreferences settings;
    FractionOperations fractionOperations;
    /**
     * Fraction forms of the cells and scalar, built only in result modes 2 and 3.
     */
    FractionObject[][] foNum1;
    FractionObject foK;


    /**
     * Spinner choices; position p selects size p+1, so sizes run from 1 to 6.
     */
    String[] data = {"1", "2", "3", "4", "5", "6"};
    /**
     * The reference is final but the cells are created in onCreate; the 6 by 6 shape comes from
     * the initial n and m.
     */
    final EditText[][] editTexts = new EditText[n][m];

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplicationch);

        setTitle(title);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the third drawer entry as the current screen.
        navigationView.getMenu().getItem(2).setChecked(true);

        mCustomKeyboard= new CustomKeyboardMultiplicationCh(this, R.id.keyboardview, R.xml.hexkbd);

        btnrozv = findViewById(R.id.btnrozv);
        gridLayout = new GridLayout(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);
        spinner1.setAdapter(adapter);


        LinearLayout[] linearLayout = new LinearLayout[6];
        for(int i = 0; i< 6; i++){
            linearLayout[i] = new LinearLayout (this);
            linearLayout[i].setOrientation(LinearLayout.HORIZONTAL);
        }


        // Row i gets ids 10*(i+1)+1 upward. With the starting 6 by 6 size, row 0 gets 11..16, then
        // id = 16 - 6 + 10 = 20, so row 1 starts at 21 and the last cell gets 66.
        int id = 10;
        for(int i = 0; i< n; i++){
            for(int j = 0; j< m; j++){
                editTexts[i][j] = new EditText(context);
                editTexts[i][j].setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});

                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                id = id + 1;
                editTexts[i][j].setId(id);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                // setElevation exists only from API 21, hence the version check.
                if(Build.VERSION.SDK_INT>=21){
                    editTexts[i][j].setElevation(10F);
                }
                editTexts[i][j].setPadding(20, 2, 20, 2);
            }
            id = id - n + 10;
        }

        // 110 stays clear of the cell ids, which reach at most 66.
        id = 110;

        llch = findViewById(R.id.llch);
        etch = new EditText(this);
        etch.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        etch.setGravity(Gravity.CENTER);
        etch.setPadding(10, 0, 10, 0);
        etch.setBackgroundResource(R.drawable.input_stile1);
        if (Build.VERSION.SDK_INT >= 21) {
            etch.setElevation(10F);
        }
        etch.setId(id);
        llch.addView(etch);
        TextView tvSpace = new TextView(this);
        llch.addView(tvSpace);
        // Hands the scalar field's id to the custom keyboard, as each grid cell's id is handed
        // over when the grid is built.
        mCustomKeyboard.registerEditText(etch.getId());

        // Shows at most six decimals and drops trailing zeros, so 2.0 prints as 2 and 0.1234567 as
        // 0.123457. Replacing a comma with a dot keeps the text readable by Double.parseDouble in
        // locales that use a comma separator.
        DecimalFormat df = new DecimalFormat("#.######");

        Intent intent = getIntent();
        // Missing extras default to a 1 by 1 matrix, k = 1.0 and cells of 1.0. Both sizes must lie
        // between 1 and 6, because the cells are written into the 6 by 6 editTexts and the sizes
        // become spinner positions.
        n_upload = intent.getIntExtra("n", 1);
        m_upload = intent.getIntExtra("m", 1);
        k_upload = intent.getDoubleExtra("k", 1.0);
        num1_upload = new double[n_upload][m_upload];
        title = intent.getStringExtra("title");
        setTitle(title);

        for(int i = 0; i< n_upload; i++){
            for(int j = 0; j< m_upload; j++) {
                // Cell keys join both indexes, so row 1 column 2 reads "num112". With one-digit
                // indexes the keys stay distinct, and every sender in this class builds them the
                // same way.
                num1_upload[i][j] = intent.getDoubleExtra("num1" + i + j, 1.0);
                editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
            }
        }

        etch.setText(String.valueOf(df.format(k_upload).replace(",", ".")));


        llMain1 = findViewById(R.id.llMain1);




        // The positions are set before the listeners are attached; the grid itself is built by the
        // listeners once the spinners report their selection.
        spinner.setSelection(n_upload - 1);
        spinner1.setSelection(m_upload - 1);
        // Row spinner: rebuilds the grid with the new row count and the current column count,
        // re-adding the existing EditTexts with fresh layout params.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                btnrozv.setTextSize(20);
                btnrozv.setText("=");

                llMain1.removeAllViews();
                // The old grid's children must be detached, because a View with a parent cannot be
                // added to the new GridLayout.
                gridLayout.removeAllViews();

                n = position+1;
                mCustomKeyboard.n = n;
                gridLayout = new GridLayout(context);

                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);

                llMain1.addView(gridLayout);
                // Each cell gets its own LayoutParams with undefined row and column specs. Adding
                // the cells in row-major order lets GridLayout place them left to right, wrapping
                // after m columns.
                paramEditText = new GridLayout.LayoutParams[n][m];

                for(int i=0; i < n; i++){
                    for(int j = 0; j < m;j++) {
                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5,5,5,5);
                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        gridLayout.addView(editTexts[i][j]);
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                    }
                }

                // The keyboard is given the current size, the cell array and the scalar field on
                // every rebuild, so its view of the matrix matches the grid on screen.
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.numberMatrix = 1;
                mCustomKeyboard.editTexts = editTexts;


                mCustomKeyboard.etch = etch;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Column spinner: the same rebuild as the row spinner, with m changed instead of n.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                btnrozv.setTextSize(20);
                btnrozv.setText("=");

                llMain1.removeAllViews();
                gridLayout.removeAllViews();

                // Unlike the row listener, this one does not set the keyboard's size before
                // rebuilding; it sets both sizes after the loop.
                m = position + 1;
                gridLayout = new GridLayout(context);

                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);


                llMain1.addView(gridLayout);

                paramEditText = new GridLayout.LayoutParams[n][m];

                for(int i=0; i < n; i++){
                    for(int j = 0; j < m;j++){
                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5,5,5,5);
                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        gridLayout.addView(editTexts[i][j]);
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                    }
                }

                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.numberMatrix = 1;

                mCustomKeyboard.editTexts = editTexts;


                mCustomKeyboard.etch = etch;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });




        btnrozv.setOnClickListener(this);

        // The result mode is read only here, so a change in settings applies only once this
        // activity is created again.
        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        if (settings.contains(APP_SHOW_RESULT)) {
            howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        } else {
            howShowResult = 1;
        }

        fractionOperations = new FractionOperations();


    }
    /**
     * Back first closes an open drawer, then hides the custom keyboard if it is shown, and only
     * then finishes the activity.
     */
    @Override
    public void onBackPressed(){
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if(drawer.isDrawerOpen(GravityCompat.START)){
            drawer.closeDrawer(GravityCompat.START);
        }else if(mCustomKeyboard.isCustomKeyboardVisible()){
            mCustomKeyboard.hideCustomKeyboard();
        } else {
            this.finish();
        }
    }

    @Override
    public void onClick(View v){

        // Both toasts are built up front: toast reports unparseable input and toast1 a blank
        // field.
        Toast toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);
        // invalid input anywhere in the matrix aborts the whole click handling
        handleClick:
        switch(v.getId()){


            case R.id.btnrozv: {

                // Decimal mode: the scalar and the cells are parsed into doubles only.
                if (howShowResult == 1) {
                    if(TextUtils.isEmpty(etch.getText().toString())){
                        toast1.show();
                        // A plain break here leaves the switch and ends the click, since no loop
                        // encloses it.
                        break;
                    }
                    // Input with one slash is read as numerator/denominator, so "3/4" splits into
                    // "3" and "4" and gives k = 0.75. "1/2/3" has two slashes and "3/" splits into
                    // a single part; both are rejected. "/4" splits into "" and "4", and parsing
                    // the empty part throws NumberFormatException.
                    try {
                        char[] strToArray = etch.getText().toString().toCharArray();
                        int countFractions = 0;
                        char fraction = '/';
                        for (int q = 0; q < strToArray.length; q++) {
                            if (fraction == strToArray[q])
                                countFractions++;
                        }
                        if (countFractions > 0) {
                            if (countFractions > 1){
                                toast.show();
                                break;
                            }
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
                    }catch (NumberFormatException e) {
                        toast.show();
                        break;
                    }


                    // Cells are parsed in row-major order, and the first blank or bad cell stops
                    // the click. Inside these loops the labeled break is required, because a plain
                    // break would only leave the inner loop.
                    for(int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++){
                            if(TextUtils.isEmpty(editTexts[i][j].getText().toString())){
                                toast1.show();
                                break handleClick;}
                            try {
                                char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                int countFractions = 0;
                                char fraction = '/';
                                for (int q = 0; q < strToArray.length; q++) {
                                    if (fraction == strToArray[q])
                                        countFractions++;
                                }
                                if (countFractions > 0) {
                                    if (countFractions > 1){
                                        toast.show();
                                        break handleClick;
                                    }
                                    String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                    if (fract.length < 2) {
                                        toast.show();
                                        break handleClick;
                                    }
                                    double numerator = Double.parseDouble(fract[0]);
                                    double denominator = Double.parseDouble(fract[1]);
                                    num1[i][j] = numerator / denominator;
                                }else {
                                    num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                }
                            }catch (NumberFormatException e) {
                                toast.show();
                                break handleClick;
                            }
                        }
                    }

                    // Any change of size or scalar counts as an edit. Otherwise cells are compared
                    // exactly with !=, so 0.5 entered as "1/2" equals a stored 0.5. The inner
                    // break leaves only the column loop, which does not change the outcome once
                    // is_edit is set.
                    if(n == n_upload && m == m_upload && k == k_upload){
                        for(int i = 0; i< n; i++){
                            for(int j = 0; j< m; j++) {
                                if(num1[i][j] != num1_upload[i][j]){
                                    is_edit = true;
                                    break;
                                }
                            }
                        }
                    }else {
                        is_edit = true;
                    }
                    // When there are changes, a dialog that cannot be cancelled asks whether to
                    // save them, and either answer then opens the result screen. Without changes,
                    // the result screen opens directly.
                    if (is_edit == true){

                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                        mDialogBuilder.setView(promptsView);

                        mDialogBuilder.setCancelable(false)
                                .setPositiveButton(R.string.Yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // id_overwrite stays 0 when no saved row carries
                                                // this title.
                                                int id_overwrite = 0;
                                                int save_number = 0;
                                                // SimpleDateFormat without an explicit locale
                                                // formats the day and month names in the device's
                                                // default locale.
                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                Calendar today = Calendar.getInstance();
                                                String date = df.format(today.getTime());
                                                MultiplicationchDBHelper dbHelper = new MultiplicationchDBHelper(context);
                                                SQLiteDatabase database = dbHelper.getWritableDatabase();
                                                ContentValues contentValues = new ContentValues();
                                                ContentValues contentValues1 = new ContentValues();
                                                // Finds the saved task by its name, deletes its
                                                // header row in saved and all its cell rows in num1,
                                                // then reinserts them under the same _id. The task
                                                // keeps its id while its size, scalar, date and
                                                // values are replaced.
                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{title}, null, null, null);
                                                if (cursor.moveToFirst()) {
                                                    int Index = cursor.getColumnIndex("_id");
                                                    id_overwrite = cursor.getInt(Index);
                                                }
                                                cursor.close();
                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                database.delete("num1", "_id = ?", new String[]{String.valueOf(id_overwrite)});


                                                contentValues.put("_id", id_overwrite);
                                                contentValues.put("name", title);
                                                contentValues.put("n", n);
                                                contentValues.put("m", m);
                                                contentValues.put("k", k);
                                                contentValues.put("date", date);
                                                database.insert("saved", null, contentValues);
                                                // Cells are stored in row-major order with _idvalues
                                                // counting from 1, so in a 2 by 3 matrix cell (1,0)
                                                // gets 4. contentValues1 is reused: each put
                                                // overwrites the previous cell's values before the
                                                // next insert.
                                                for (int i = 0; i < n; i++) {
                                                    for (int j = 0; j < m; j++) {
                                                        save_number = save_number + 1;
                                                        contentValues1.put("_id", id_overwrite);
                                                        contentValues1.put("_idvalues", save_number);
                                                        contentValues1.put("num1", num1[i][j]);
                                                        database.insert("num1", null, contentValues1);
                                                    }
                                                }
                                                // The database is closed before the result screen
                                                // starts, so the new activity sees the committed
                                                // rows.
                                                database.close();
                                                Toast.makeText(getApplicationContext(),getString(R.string.ChangesIn)+ " " + title + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
                                                // The result screen receives the size, k and each
                                                // cell under the same key scheme this screen reads
                                                // in onCreate.
                                                Intent intent = new Intent(context, multiplicationchResult.class);
                                                intent.putExtra("n",n);
                                                intent.putExtra("m",m);
                                                intent.putExtra("k",k);

                                                for(int i=0; i < n; i++){
                                                    for(int j = 0; j < m; j++){
                                                        intent.putExtra("num1" + i + j, num1[i][j]);
                                                    }
                                                }

                                                startActivity(intent);
                                            }
                                        })
                                .setNegativeButton(getString(R.string.No),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Declining skips the database entirely; only the
                                                // result screen is opened, with the edited values.
                                                Intent intent = new Intent(context, multiplicationchResult.class);
                                                intent.putExtra("n",n);
                                                intent.putExtra("m",m);
                                                intent.putExtra("k",k);

                                                for(int i=0; i < n; i++){
                                                    for(int j = 0; j < m; j++){
                                                        intent.putExtra("num1" + i + j, num1[i][j]);
                                                    }
                                                }

                                                startActivity(intent);
                                                dialog.cancel();
                                            }
                                        });
                        AlertDialog alertDialog = mDialogBuilder.create();
                        alertDialog.show();

                    }else {

                        // Reached when size, scalar and every cell match the loaded task, so
                        // nothing needs saving.
                        Intent intent = new Intent(this, multiplicationchResult.class);
                        intent.putExtra("n", n);
                        intent.putExtra("m", m);
                        intent.putExtra("k", k);
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                intent.putExtra("num1" + i + j, num1[i][j]);
                            }
                        }
                        startActivity(intent);
                    }
                    break;
                }else  if (howShowResult == 2 || howShowResult == 3) {
                    // foK starts as FractionObject(0, 0, 1) and foNum1 is reallocated at the
                    // current size, so no fraction from a previous click carries over.
                    foK = new FractionObject(0, 0, 1);
                    foNum1 = new FractionObject[n][m];
                    if(TextUtils.isEmpty(etch.getText().toString())){
                        toast1.show();
                        break;
                    }
                    try {
                        char[] strToArray = etch.getText().toString().toCharArray();
                        int countFractions = 0;
                        int countPoint = 0;
                        char fraction = '/';
                        char point = '.';
                        for (char aStrToArray : strToArray) {
                            if (fraction == aStrToArray)
                                countFractions++;
                            if (point == aStrToArray)
                                countPoint++;
                        }
                        // Input holding both a point and a slash is rejected, so the (int) casts
                        // on the fraction parts below only meet numbers written without a decimal
                        // point.
                        if(countPoint > 0 && countFractions > 0){
                            toast.show();
                            break;}
                        if (countFractions > 0) {
                            if (countFractions > 1){
                                toast.show();
                                break;
                            }
                            String[] fract = etch.getText().toString().split("[/]");
                            if (fract.length < 2) {
                                toast.show();
                                break;
                            }
                            double numerator = Double.parseDouble(fract[0]);
                            double denominator = Double.parseDouble(fract[1]);
                            k = numerator / denominator;
                            // The sign is kept apart from the magnitude: "-3/4" gives k = -0.75,
                            // numerator 3, sign -1 and denominator 4, while "3/4" gives numerator
                            // 3 and sign 1.
                            if(k >= 0) {
                                foK.numerator = (int) numerator;
                                foK.sign = 1;
                            }else {
                                foK.numerator = (int) numerator * (-1);
                                foK.sign = -1;
                            }
                            foK.denominator = (int) denominator;
                        } else {
                            // Input without a slash is parsed as a double and turned into a
                            // fraction by FractionOperations.convertToFract.
                            k = Double.parseDouble(etch.getText().toString());
                            foK = fractionOperations.convertToFract(k);
                        }
                    }catch (NumberFormatException e) {
                        toast.show();
                        break;
                    }


                    // Unlike decimal mode, blank cells are not checked separately: parsing the
                    // empty text throws NumberFormatException and shows the incorrect-data toast
                    // instead of the blank-field one.
                    for(int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            // Each cell gets a fresh FractionObject before parsing. The slash case
                            // fills it field by field, while the decimal case replaces it with
                            // convertToFract's result.
                            foNum1[i][j] = new FractionObject(0, 0, 1);
                            try {
                                char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                int countFractions = 0;
                                int countPoint = 0;
                                char fraction = '/';
                                char point = '.';
                                for (char aStrToArray : strToArray) {
                                    if (fraction == aStrToArray)
                                        countFractions++;
                                    if (point == aStrToArray)
                                        countPoint++;
                                }
                                if(countPoint > 0 && countFractions > 0){
                                    toast.show();
                                    break handleClick;}
                                if (countFractions > 0) {
                                    if (countFractions > 1){
                                        toast.show();
                                        break handleClick;
                                    }
                                    String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                    if (fract.length < 2) {
                                        toast.show();
                                        break handleClick;
                                    }
                                    double numerator = Double.parseDouble(fract[0]);
                                    double denominator = Double.parseDouble(fract[1]);
                                    num1[i][j] = numerator / denominator;
                                    if(num1[i][j] >= 0) {
                                        foNum1[i][j].numerator = (int) numerator;
                                        foNum1[i][j].sign = 1;
                                    }else {
                                        foNum1[i][j].numerator = (int) numerator * (-1);
                                        foNum1[i][j].sign = -1;
                                    }
                                    foNum1[i][j].denominator = (int) denominator;
                                }else {
                                    num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                    foNum1[i][j] = fractionOperations.convertToFract(num1[i][j]);
                                }
                            }catch (NumberFormatException e) {
                                toast.show();
                                break handleClick;
                            }
                        }
                    }

                    // Same edit detection as decimal mode, run on the double values rather than on
                    // the fractions.
                    if(n == n_upload && m == m_upload && k == k_upload){
                        for(int i = 0; i< n; i++){
                            for(int j = 0; j< m; j++) {
                                if(num1[i][j] != num1_upload[i][j]){
                                    is_edit = true;
                                    break;
                                }
                            }
                        }
                    }else {
                        is_edit = true;
                    }
                    if (is_edit == true){

                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                        mDialogBuilder.setView(promptsView);

                        mDialogBuilder.setCancelable(false)
                                .setPositiveButton(R.string.Yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                int id_overwrite = 0;
                                                int save_number = 0;
                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                Calendar today = Calendar.getInstance();
                                                String date = df.format(today.getTime());
                                                MultiplicationchDBHelper dbHelper = new MultiplicationchDBHelper(context);
                                                SQLiteDatabase database = dbHelper.getWritableDatabase();
                                                ContentValues contentValues = new ContentValues();
                                                ContentValues contentValues1 = new ContentValues();
                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{title}, null, null, null);
                                                if (cursor.moveToFirst()) {
                                                    int Index = cursor.getColumnIndex("_id");
                                                    id_overwrite = cursor.getInt(Index);
                                                }
                                                cursor.close();
                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                // Same overwrite as in decimal mode: only the
                                                // doubles are stored, never the FractionObject
                                                // forms.
                                                database.delete("num1", "_id = ?", new String[]{String.valueOf(id_overwrite)});


                                                contentValues.put("_id", id_overwrite);
                                                contentValues.put("name", title);
                                                contentValues.put("n", n);
                                                contentValues.put("m", m);
                                                contentValues.put("k", k);
                                                contentValues.put("date", date);
                                                database.insert("saved", null, contentValues);
                                                for (int i = 0; i < n; i++) {
                                                    for (int j = 0; j < m; j++) {
                                                        save_number = save_number + 1;
                                                        contentValues1.put("_id", id_overwrite);
                                                        contentValues1.put("_idvalues", save_number);
                                                        contentValues1.put("num1", num1[i][j]);
                                                        database.insert("num1", null, contentValues1);
                                                    }
                                                }
                                                database.close();
                                                Toast.makeText(getApplicationContext(),getString(R.string.ChangesIn)+ " " + title + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
                                                Intent intent;
                                                // Mode 2 opens FractionMultiplicationCh; any other
                                                // value in this branch, which can only be 3, opens
                                                // WithoutSolutionMultiplicationCh.
                                                if (howShowResult == 2) {
                                                    intent = new Intent(context, FractionMultiplicationCh.class);
                                                }else {
                                                    intent = new Intent(context, WithoutSolutionMultiplicationCh.class);
                                                }
                                                intent.putExtra("n",n);
                                                intent.putExtra("m",m);
                                                // Here k and the cells are passed as FractionObject
                                                // extras, not as doubles.
                                                intent.putExtra("k",foK);

                                                for(int i=0; i < n; i++){
                                                    for(int j = 0; j < m; j++){
                                                        intent.putExtra("num1" + i + j, foNum1[i][j]);
                                                    }
                                                }

                                                startActivity(intent);
                                            }
                                        })
                                .setNegativeButton(getString(R.string.No),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent intent;
                                                if (howShowResult == 2) {
                                                    intent = new Intent(context, FractionMultiplicationCh.class);
                                                }else {
                                                    intent = new Intent(context, WithoutSolutionMultiplicationCh.class);
                                                }
                                                intent.putExtra("n",n);
                                                intent.putExtra("m",m);
                                                intent.putExtra("k",foK);

                                                for(int i=0; i < n; i++){
                                                    for(int j = 0; j < m; j++){
                                                        intent.putExtra("num1" + i + j, foNum1[i][j]);
                                                    }
                                                }

                                                startActivity(intent);
                                                dialog.cancel();
                                            }
                                        });
                        AlertDialog alertDialog = mDialogBuilder.create();
                        alertDialog.show();

                    }else {

                        // No changes: the fraction result screen opens directly, without the
                        // dialog or any database write.
                        Intent intent;
                        if (howShowResult == 2) {
                            intent = new Intent(context, FractionMultiplicationCh.class);
                        }else {
                            intent = new Intent(context, WithoutSolutionMultiplicationCh.class);
                        }
                        intent.putExtra("n", n);
                        intent.putExtra("m", m);
                        intent.putExtra("k", foK);
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                intent.putExtra("num1" + i + j, foNum1[i][j]);
                            }
                        }
                        startActivity(intent);
                    }
                    // A stored mode other than 1, 2 or 3 matches neither branch, and the click
                    // does nothing.
                    break;
                }
            }
        }


    }

    /**
     * Inflates the shared main menu, whose upload item is handled below.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * upload opens RecyclerViewActivityMultiplicationCh on top of this screen. The home arrow
     * closes an open drawer or otherwise finishes the activity. super is called in every case.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item){

        int id = item.getItemId();
        if (id == R.id.upload) {
            Intent intent = new Intent(this, RecyclerViewActivityMultiplicationCh.class);
            startActivity(intent);

        }else {
            if(id == android.R.id.home){
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    this.finish();
                }

            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each drawer entry starts its activity on top of this one without finishing it. The drawer is
     * then closed, and true is returned so the tapped item is shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item){
        int id = item.getItemId();
        if (id == R.id.btnadd){
            Intent intent = new Intent(this, addition.class);
            startActivity(intent);

        }else if(id == R.id.btnvid){
            Intent intent = new Intent(this, substraction.class);
            startActivity(intent);

        }else if(id == R.id.btnmnojch){
            Intent intent = new Intent(this, multiplicationch.class);
            startActivity(intent);

        }else if(id == R.id.btnmnoj){
            Intent intent = new Intent(this, multiplication.class);
            startActivity(intent);

        }else if(id == R.id.btntrans){
            Intent intent = new Intent(this, transponation.class);
            startActivity(intent);

        }else if(id == R.id.btndeter){
            Intent intent = new Intent(this, determinant.class);
            startActivity(intent);

        }else if(id == R.id.btnobern){
            Intent intent = new Intent(this, inverse.class);
            startActivity(intent);

        }else if(id == R.id.btnstep){
            Intent intent = new Intent(this, degree.class);
            startActivity(intent);

        }else if(id == R.id.btnrang){
            Intent intent = new Intent(this, rank.class);
            startActivity(intent);

        }else if(id == R.id.btnme){
            Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent);

        }else if(id == R.id.btng){
            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);}
        else if(id == R.id.settings){
            Intent settings = new Intent(this, SettingsActivity.class);
            startActivity(settings);
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

}
