/*
 * An Activity that reopens a saved pair of matrices for subtraction, lets the user edit them, and
 * then shows their difference. onCreate builds two fixed 6x6 pools of input fields and fills their
 * top-left block from the launching intent's extras. The two spinners attach only an n-by-m slice
 * of each pool to fresh GridLayouts whenever the row or column count changes. onClick parses that
 * slice, accepting plain numbers and single a/b fractions, and compares the result with the loaded
 * values. If anything differs it asks whether to overwrite the stored record, then starts the
 * result screen picked by a display mode read from shared preferences.
 */
package com.drarivik.linearalgebra.premium;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

import java.text.DecimalFormat;

/**
 * Acts as the click listener for the solve button and as the navigation drawer's item listener.
 * The matrix state lives in fields shared by onCreate, the two spinner callbacks and onClick.
 */
public class EditSubtraction extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Grids currently attached to llMain1 and llMain2. Each spinner change discards them and
     * attaches new instances.
     */
    GridLayout gridLayout, gridLayout1;
    /**
     * Current row and column counts. Starting at 6 sizes every array below for the largest spinner
     * choice. The spinners later set them to values from 2 to 6.
     */
    int n = 6, m = 6;
    Intent intent;
    Button btnrozv;
    TextView tvSign;
    LinearLayout llMain1, llMain2;
    Toast toast, toast1;
    /**
     * Becomes true when the entered matrices differ from the loaded ones, and decides whether the
     * save dialog is shown before the result screen.
     */
    Boolean is_edit = false;
    /**
     * Display mode from preferences. Mode 1 parses into doubles for substractionResult. Modes 2
     * and 3 also build FractionObject cells for two other screens. Any other value makes the solve
     * button do nothing.
     */
    int howShowResult = 1;
    public static final String APP_SHOW_RESULT = "result";
    public static final String APP_SETTINGS = "settings";
    SharedPreferences settings;
    Context context = this;
    String nameMethod = "com.drarivik.linearalgebra.premium.substractionResult";
    GridLayout.LayoutParams[][] paramEditText;
    GridLayout.LayoutParams[][] paramEditText1;
    /**
     * Parsed decimal values of both matrices. onClick fills them, and they are what the database
     * receives on save.
     */
    double[][] num1 = new double[n][m];
    double[][] num2 = new double[n][m];
    /**
     * Dimensions and values of the record as it arrived in the intent, kept so onClick can tell
     * whether anything was edited.
     */
    int n_upload, m_upload;
    double[][] num1_upload;
    double[][] num2_upload;
    FractionOperations fractionOperations;
    /**
     * Spinner labels. Position p stands for size p + 2, so position 0 means 2 and position 4 means
     * 6.
     */
    String[] data = {"2", "3", "4", "5", "6"};
    /**
     * Pools of fields allocated once at 6x6. Only the top-left n-by-m block is ever attached, so
     * hidden cells keep their text when the size shrinks and later grows again.
     */
    EditText[][] editTexts = new EditText[n][m];
    EditText[][] editTexts1 = new EditText[n][m];
    LinearLayout[] linearLayout1 = new LinearLayout[n];
    LinearLayout[] linearLayout = new LinearLayout[n];
    /**
     * Length cap for typed input, applied through an InputFilter on every field of both pools.
     */
    int maxLength = 8;
    /**
     * Record name from the intent. It is passed to editDataBase together with the values and shown
     * in the save confirmation.
     */
    String title;
    CustomKeyboard mCustomKeyboard;

    /**
     * Builds the field pools and loads the record from the intent. It then wires the spinners,
     * which attach the visible grids only when they report a selection.
     */
    @SuppressLint("ShowToast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addition);
        android.support.design.widget.NavigationView navigationView = (android.support.design.widget.NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the second drawer entry as the current screen.
        navigationView.getMenu().getItem(1).setChecked(true);
        btnrozv = (Button) findViewById(R.id.btnrozv);
        // Containers that the spinner callbacks empty and refill with the two grids on every size
        // change.
        llMain1 = (LinearLayout) findViewById(R.id.llMain1);
        llMain2 = (LinearLayout) findViewById(R.id.llMain2);
        // Shows the up arrow, which onOptionsItemSelected handles as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //подключаем кастомную клавиатуру
        mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd);

        // Both spinners share one adapter over data, so rows and columns offer the same range from
        // 2 to 6.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // spinner drives the row count n and spinner1 drives the column count m.
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);
        spinner.setAdapter(adapter);
        spinner1.setAdapter(adapter);

        // Created once and reused for every check in onClick. toast reports malformed input and
        // toast1 a blank field.
        toast = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        toast1 = Toast.makeText(getApplicationContext(), getString(R.string.BlankField), Toast.LENGTH_SHORT);

        // Placeholder grids so the spinner callbacks can call removeAllViews on them before the
        // first real rebuild.
        gridLayout = new GridLayout(context);
        gridLayout1 = new GridLayout(context);

        for( int i = 0; i < n; i++ ) {
            linearLayout[i] = new LinearLayout(context);
            linearLayout1[i] = new LinearLayout(context);
            linearLayout[i].setOrientation(LinearLayout.HORIZONTAL);
            linearLayout1[i].setOrientation(LinearLayout.HORIZONTAL);
        }

        // The first pool's ids encode position as 10*(i+1) + (j+1), so row 2, column 3 gets 34.
        // Row 0 runs from 11 to 16, then id becomes 16 - 6 + 10 = 20 for row 1. The arithmetic
        // depends on n and m both being 6 at this point.
        int id = 10;

        for( int i = 0; i < n; i++ ) {
            for( int j = 0; j < m; j++ ) {
                editTexts[i][j] = new EditText(context);
                // Typing is capped at maxLength characters per cell.
                editTexts[i][j].setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(maxLength)
                });
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                id++;
                // These ids are what CustomKeyboard.registerEditText receives in the spinner
                // callbacks, so they must stay distinct across both pools.
                editTexts[i][j].setId(id);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                // Elevation exists only from API 21, so older devices skip the shadow.
                if (Build.VERSION.SDK_INT >= 21){
                    editTexts[i][j].setElevation(10);
                }
                editTexts[i][j].setPadding(20, 2, 20, 2);
            }
            id = id + (-n) + 10;
        }
        // The second pool's ids are 100*(i+1) + 10*(j+1), so row 1, column 2 gets 230. Row 0 spans
        // 110 to 160, then id becomes 160 - 60 + 100 = 200. The whole range from 110 to 660 never
        // meets the first pool's range from 11 to 66.
        id = 100;

        for( int i = 0; i < n; i++ ) {
            for( int j = 0; j < m; j++ ) {
                editTexts1[i][j] = new EditText(context);
                editTexts1[i][j].setGravity(Gravity.CENTER);
                editTexts1[i][j].setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(maxLength)
                });
                editTexts1[i][j].setHint("10");
                editTexts1[i][j].setHintTextColor(1);
                id = id + 10;
                editTexts1[i][j].setId(id);
                editTexts1[i][j].setBackgroundResource(R.drawable.input_stile1);
                if (Build.VERSION.SDK_INT >= 21){
                    editTexts1[i][j].setElevation(10);
                }
                editTexts1[i][j].setPadding(20, 2, 20, 2);
            }
            id = id + (-n * 10) + 100;
        }

        // intent с данными редактируемой записи
        Intent InNum = getIntent();
        // Formats with up to six fractional digits and no trailing zeros, so 2.0 shows as 2 and
        // one third as 0.333333.
        DecimalFormat df = new DecimalFormat("#.######");

        // Получаем из intent размеры матриц
        n_upload = InNum.getIntExtra("n", 1);
        m_upload = InNum.getIntExtra("m", 1);

        // Массивы для загруженных матриц
        num1_upload = new double[n_upload][m_upload];
        num2_upload = new double[n_upload][m_upload];

        title = InNum.getStringExtra("title");

        // Заполняем поля загруженными значениями
        for( int i = 0; i < n_upload; i++ ) {
            for( int j = 0; j < m_upload; j++ ) {
                num1_upload[i][j] = InNum.getDoubleExtra("num1" + i + j, 1);
                InputFilter[] filters = editTexts[i][j].getFilters();
                // The length filter is lifted while the text is set, because LengthFilter also
                // trims programmatic setText. A formatted value such as -0.333333 has 9 characters
                // and would otherwise be cut to 8. The saved filters are put back right after.
                editTexts[i][j].setFilters(new InputFilter[0]);
                // DecimalFormat follows the device locale and may emit a comma separator. The
                // comma is swapped for a dot so Double.parseDouble in onClick accepts the text
                // unchanged.
                editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                editTexts[i][j].setFilters(filters);
                num2_upload[i][j] = InNum.getDoubleExtra("num2" + i + j, 1);
                InputFilter[] filters1 = editTexts1[i][j].getFilters();
                editTexts1[i][j].setFilters(new InputFilter[0]);
                editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                editTexts1[i][j].setFilters(filters1);
            }
        }

        // Selects position size - 2, so 4 rows selects position 2. The listeners registered below
        // report this selection once the spinner lays out, which builds the grids at the loaded
        // size.
        spinner.setSelection(n_upload - 2);
        spinner1.setSelection(m_upload - 2);

        tvSign = (TextView) findViewById(R.id.tvSign);
        tvSign.setGravity(Gravity.CENTER_VERTICAL);
        // Draws the minus sign between the two grids, lowered by two blank lines.
        tvSign.append("\n\n");
        tvSign.append("     -" + "     ");

        // Handles row-count changes. The column listener below repeats the same rebuild, setting m
        // instead of n.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // перестраиваем матрицы под выбранное число строк
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                llMain1.removeAllViews();
                llMain2.removeAllViews();
                // Fields must be detached from the old grid before they are added to a new one. A
                // View can have only one parent, and addView would otherwise throw
                // IllegalStateException.
                gridLayout.removeAllViews();
                gridLayout1.removeAllViews();

                // Maps positions 0 to 4 onto 2 to 6 rows.
                n = position + 2;

                // Fresh grids on each change so their row and column counts start clean.
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);
                llMain1.addView(gridLayout);

                gridLayout1 = new GridLayout(context);
                gridLayout1.setRowCount(n);
                gridLayout1.setColumnCount(m);
                llMain2.addView(gridLayout1);

                paramEditText = new GridLayout.LayoutParams[n][m];
                paramEditText1 = new GridLayout.LayoutParams[n][m];

                // Attaches only the top-left n-by-m block of each pool. Each field gets new FILL
                // LayoutParams with a 5px margin on every side.
                for( int i = 0; i < n; i++ ) {
                    for( int j = 0; j < m; j++ ) {
                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText1[i][j] = new GridLayout.LayoutParams();
                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText1[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5, 5, 5, 5);
                        paramEditText1[i][j].setMargins(5, 5, 5, 5);
                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        editTexts1[i][j].setLayoutParams(paramEditText1[i][j]);
                        gridLayout.addView(editTexts[i][j]);
                        gridLayout1.addView(editTexts1[i][j]);
                        // Registers the attached fields again on each rebuild, so the custom
                        // keyboard handles the fields of the current grid.
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                        mCustomKeyboard.registerEditText(editTexts1[i][j].getId());
                    }
                }
                // Keeps the keyboard's copy of the layout in step with the new size, including
                // both pools and numberMatrix 2.
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.numberMatrix = 2;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.editTexts1 = editTexts1;
            }

            //этот метод срабатывает, когда ни один из пунктов списка не выбран
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Column-count counterpart of the row listener. It reuses the current n and sets m =
        // position + 2.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // перестраиваем матрицы под выбранное число столбцов
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                llMain1.removeAllViews();
                llMain2.removeAllViews();
                gridLayout.removeAllViews();
                gridLayout1.removeAllViews();
                m = position + 2;

                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);
                llMain1.addView(gridLayout);

                gridLayout1 = new GridLayout(context);
                gridLayout1.setRowCount(n);
                gridLayout1.setColumnCount(m);
                llMain2.addView(gridLayout1);

                paramEditText = new GridLayout.LayoutParams[n][m];
                paramEditText1 = new GridLayout.LayoutParams[n][m];

                for( int i = 0; i < n; i++ ) {
                    for( int j = 0; j < m; j++ ) {
                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText1[i][j] = new GridLayout.LayoutParams();
                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText1[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5, 5, 5, 5);
                        paramEditText1[i][j].setMargins(5, 5, 5, 5);
                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        editTexts1[i][j].setLayoutParams(paramEditText1[i][j]);
                        gridLayout.addView(editTexts[i][j]);
                        gridLayout1.addView(editTexts1[i][j]);
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                        mCustomKeyboard.registerEditText(editTexts1[i][j].getId());
                    }
                }
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.numberMatrix = 2;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.editTexts1 = editTexts1;
            }

            //этот метод срабатывает, когда ни один из пунктов списка не выбран
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // The display mode is read only in onCreate. A change made in SettingsActivity therefore
        // takes effect the next time this screen is created.
        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        // Needed by the fraction modes in onClick to turn decimal entries into FractionObject
        // values.
        fractionOperations = new FractionOperations();
        // The solve button is wired last, after the fields, toasts and preferences it reads exist.
        btnrozv.setOnClickListener(this);

    }

    /**
     * Validates and parses the visible n-by-m block of both matrices, stopping at the first bad
     * cell with a toast. It then routes to the result screen chosen by howShowResult, offering to
     * save first when the values changed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnrozv:
                // Decimal mode: every visible cell becomes a double in num1 and num2.
                if( howShowResult == 1) {
                    for( int i = 0; i < n; i++ ) {
                        for( int j = 0; j < m; j++ ) {
                            // An empty cell in either matrix aborts the whole calculation with the
                            // blank-field toast. Nothing is partly saved or sent.
                            if( TextUtils.isEmpty(editTexts[i][j].getText().toString()) ) {
                                toast1.show();
                                return;
                            }
                            if( TextUtils.isEmpty(editTexts1[i][j].getText().toString()) ) {
                                toast1.show();
                                return;
                            }
                            try {
                                // пробуем преобразовать строку в число
                                char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                // A cell may hold one a/b fraction. Counting '/' first rejects
                                // forms such as 1/2/3 before the text is split.
                                int countFractions = 0;

                                char fraction = '/';
                                for( int k = 0; k < strToArray.length; k++ ) {
                                    if( fraction == strToArray[k] ) {
                                        countFractions++;
                                    }
                                }

                                if( countFractions > 0 ) {
                                    if( countFractions > 1 ) {
                                        toast.show();
                                        return;
                                    }
                                    // Splitting "5/" yields only ["5"], so the length check
                                    // rejects it. Splitting "/4" yields an empty numerator, which
                                    // makes parseDouble throw, and that is caught below.
                                    String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                    if( fract.length < 2 ) {
                                        toast.show();
                                        return;
                                    }
                                    double numerator = Double.parseDouble(fract[0]);
                                    double denominator = Double.parseDouble(fract[1]);
                                    // A zero denominator is refused instead of storing Infinity or
                                    // NaN.
                                    if( denominator == 0 ) {
                                        toast.show();
                                        return;
                                    }
                                    // For example, "3/4" stores 0.75.
                                    num1[i][j] = numerator / denominator;
                                } else {
                                    // Plain numbers go straight to parseDouble. Text such as 1..2
                                    // or a lone minus sign throws NumberFormatException.
                                    num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                }

                                // Applies the same parsing to the matching cell of the second
                                // matrix.
                                char[] strToArray1 = editTexts1[i][j].getText().toString().toCharArray();
                                int countFractions1 = 0;

                                char fraction1 = '/';

                                for( int k = 0; k < strToArray1.length; k++ ) {
                                    if( fraction1 == strToArray1[k] ) {
                                        countFractions1++;
                                    }
                                }

                                if( countFractions1 > 0 ) {
                                    if( countFractions1 > 1 ) {
                                        toast.show();
                                        return;
                                    }
                                    String[] fract = editTexts1[i][j].getText().toString().split("[/]");
                                    if( fract.length < 2 ) {
                                        toast.show();
                                        return;
                                    }
                                    double numerator = Double.parseDouble(fract[0]);
                                    double denominator = Double.parseDouble(fract[1]);
                                    if( denominator == 0 ) {
                                        toast.show();
                                        return;
                                    }
                                    double result = numerator / denominator;
                                    num2[i][j] = result;
                                } else {
                                    num2[i][j] = Double.parseDouble(editTexts1[i][j].getText().toString());
                                }

                            } catch( NumberFormatException e ) {
                                toast.show();
                                return;
                            }
                        }
                    }

                    // When the size matches the record, each cell is compared as an exact double,
                    // and any difference flags an edit. Loading 0.5 and typing 1/2 parses to 0.5
                    // and counts as unchanged. Any change of size always counts as an edit.
                    if( n == n_upload && m == m_upload ) {
                        for( int i = 0; i < n; i++ ) {
                            for( int j = 0; j < m; j++ ) {
                                if( num1[i][j] != num1_upload[i][j] || num2[i][j] != num2_upload[i][j] ) {
                                    is_edit = true;
                                }
                            }
                        }
                    } else {
                        is_edit = true;
                    }

                    // Yes overwrites the stored record and then opens the result. No opens the
                    // result without saving. Either way the screen gets n, m and the parsed values
                    // under the same num1ij/num2ij keys used on load.
                    if( is_edit ) { // Если есть случай что одно из чисел изменено то диалоговое окно появится

                        // get edit_dialog view
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);

                        // The dialog is made non-cancelable, so back presses and outside taps do
                        // not dismiss it and one of the two buttons must be chosen.
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                        // set edit_dialog to alertdialog builder
                        mDialogBuilder.setView(promptsView);

                        // set dialog message
                        mDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton(R.string.Yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Редактирование базы данных
                                                InitializationBaseData initializationBaseData = new InitializationBaseData();
                                                // Opens the writable database. editDataBase then
                                                // receives the current size, both decimal arrays and
                                                // the record title.
                                                SubtructionDBHelper dbHelper = new SubtructionDBHelper(context);
                                                SQLiteDatabase db = dbHelper.getWritableDatabase(); // Подключаемся к БД
                                                initializationBaseData.editDataBase(n, m, num1, num2, title, db);

                                                // Confirms the save, naming the record.
                                                Toast toast = Toast.makeText(getApplicationContext(),
                                                        getString(R.string.ChangesIn) + " " + title + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                toast.show();

                                                intent = new Intent(context, substractionResult.class);
                                                intent.putExtra("n", n);
                                                intent.putExtra("m", m);

                                                for( int i = 0; i < n; i++ ) {
                                                    for( int j = 0; j < m; j++ ) {
                                                        intent.putExtra("num1" + i + j, num1 [i][j]);
                                                        intent.putExtra("num2" + i + j, num2 [i][j]);
                                                    }
                                                }
                                                startActivity(intent);
                                            }
                                        })
                                .setNegativeButton(getString(R.string.No),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                intent = new Intent(context, substractionResult.class);
                                                intent.putExtra("n", n);
                                                intent.putExtra("m", m);

                                                for( int i = 0; i < n; i++ ) {
                                                    for( int j = 0; j < m; j++ ) {
                                                        intent.putExtra("num1" + i + j, num1 [i][j]);
                                                        intent.putExtra("num2" + i + j, num2 [i][j]);
                                                    }
                                                }

                                                startActivity(intent);
                                                // Cancelling after startActivity only dismisses the
                                                // dialog left over this screen.
                                                dialog.cancel();
                                            }
                                        });

                        // create alert dialog
                        AlertDialog alertDialog = mDialogBuilder.create();

                        // show it
                        alertDialog.show();


                    } else { // Если ничего не изменилось
                        // Unchanged input skips the dialog and goes straight to the decimal
                        // result.
                        intent = new Intent(context, substractionResult.class);
                        intent.putExtra("n", n);
                        intent.putExtra("m", m);

                        for( int i = 0; i < n; i++ ) {
                            for( int j = 0; j < m; j++ ) {
                                intent.putExtra("num1" + i + j, num1 [i][j]);
                                intent.putExtra("num2" + i + j, num2 [i][j]);
                            }
                        }

                        startActivity(intent);
                    }

                } else if( howShowResult == 2 || howShowResult == 3 ) {

                    // Fraction modes. These locals shadow the double fields and carry
                    // FractionObject cells to the result screen. this.num1 and this.num2 still
                    // receive the decimal values for the change check and the save.
                    FractionObject num1 [][] = new FractionObject [n][m];
                    FractionObject num2 [][] = new FractionObject [n][m];

                    for( int i = 0; i < n; i++ ) {
                        for( int j = 0; j < m; j++ ) {
                            // Each cell starts as a new FractionObject, so every position holds an
                            // object before parsing replaces or fills it.
                            num1 [i][j] = new FractionObject(0L, 0L, 1L);
                            num2 [i][j] = new FractionObject(0L, 0L, 1L);
                            if( TextUtils.isEmpty(editTexts[i][j].getText().toString()) ) {
                                toast1.show();
                                return;
                            }
                            if( TextUtils.isEmpty(editTexts1[i][j].getText().toString()) ) {
                                toast1.show();
                                return;
                            }
                            try {
                                //пробуем преобразовать строку в число
                                char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                int countFractions = 0;
                                // Counts '.' alongside '/' so a cell that mixes them, such as
                                // 1.5/2, can be rejected. The fraction parts are later cast to
                                // whole numbers.
                                int countPoint = 0;

                                char fraction = '/';
                                char point = '.';
                                for( char chr: strToArray ) {
                                    if( fraction == chr ) {
                                        countFractions++;
                                    }
                                    if( point == chr ) {
                                        countPoint++;
                                    }
                                }

                                if( countPoint > 0 && countFractions > 0 ) {
                                    toast.show();
                                    return;
                                }

                                if( countFractions > 0 ) {
                                    if( countFractions > 1 ) {
                                        toast.show();
                                        return;
                                    }
                                    String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                    if( fract.length < 2 ) {
                                        toast.show();
                                        return;
                                    }
                                    double numerator = Double.parseDouble(fract[0]);
                                    double denominator = Double.parseDouble(fract[1]);
                                    if( denominator == 0 ) {
                                        toast.show();
                                        return;
                                    }
                                    // The sign comes from the decimal result. For "-3/4" the
                                    // result is -0.75, so sign becomes -1, numerator becomes (int)
                                    // -3 * -1 = 3, and denominator becomes 4.
                                    double result = numerator / denominator;
                                    this.num1[i][j] = result;
                                    if( this.num1[i][j] >= 0 ) {
                                        num1 [i][j].numerator = (int) numerator;
                                        num1 [i][j].sign = 1L;
                                    } else {
                                        num1 [i][j].numerator = (int) numerator * -1;
                                        num1 [i][j].sign = -1L;
                                    }
                                    num1 [i][j].denominator = (int) denominator;
                                } else {
                                    // Decimal entries are parsed first, then converted by
                                    // FractionOperations.convertToFract.
                                    this.num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                    num1 [i][j] = fractionOperations.convertToFract(this.num1[i][j]);
                                }

                                // The second matrix repeats the same checks, reusing
                                // countFractions after resetting it to 0.
                                char[] strToArray1 = editTexts1[i][j].getText().toString().toCharArray();
                                countFractions = 0;
                                int countPoint1 = 0;

                                char fraction1 = '/';
                                char point1 = '.';
                                for( char chr: strToArray1 ) {
                                    if( fraction1 == chr ) {
                                        countFractions++;
                                    }
                                    if( point1 == chr ) {
                                        countPoint1++;
                                    }
                                }

                                if( countPoint1 > 0 && countFractions > 0 ) {
                                    toast.show();
                                    return;
                                }

                                if( countFractions > 0 ) {
                                    if( countFractions > 1 ) {
                                        toast.show();
                                        return;
                                    }
                                    String[] fract = editTexts1[i][j].getText().toString().split("[/]");
                                    if( fract.length < 2 ) {
                                        toast.show();
                                        return;
                                    }
                                    double numerator = Double.parseDouble(fract[0]);
                                    double denominator = Double.parseDouble(fract[1]);
                                    if( denominator == 0 ) {
                                        toast.show();
                                        return;
                                    }
                                    double result = numerator / denominator;
                                    this.num2[i][j] = result;
                                    if( this.num2[i][j] >= 0) {
                                        num2 [i][j].numerator = (int) numerator;
                                        num2 [i][j].sign = 1L;
                                    } else {
                                        num2 [i][j].numerator = (int) numerator * -1;
                                        num2 [i][j].sign = -1L;
                                    }
                                    num2 [i][j].denominator = (int) denominator;
                                } else {
                                    this.num2[i][j] = Double.parseDouble(editTexts1[i][j].getText().toString());
                                    num2 [i][j] = fractionOperations.convertToFract(this.num2[i][j]);
                                }

                            } catch( NumberFormatException e ) {
                                toast.show();
                                return;
                            }
                        }
                    }

                    // Change detection compares the decimal fields, not the FractionObject arrays.
                    if( n == n_upload && m == m_upload ) {
                        for( int i = 0; i < n; i++ ) {
                            for( int j = 0; j < m; j++ ) {
                                if( this.num1[i][j] != num1_upload[i][j] || this.num2[i][j] != num2_upload[i][j] ) {
                                    is_edit = true;
                                }
                            }
                        }
                    } else {
                        is_edit = true;
                    }

                    if( is_edit ) { // Если есть случай что одно из чисел изменено то диалоговое окно появится

                        // get edit_dialog view
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);

                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                        // set edit_dialog to alertdialog builder
                        mDialogBuilder.setView(promptsView);

                        // set dialog message
                        mDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton(R.string.Yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Редактирование базы данных
                                                InitializationBaseData initializationBaseData = new InitializationBaseData();
                                                SubtructionDBHelper dbHelper = new SubtructionDBHelper(context);
                                                SQLiteDatabase db = dbHelper.getWritableDatabase(); // Подключаемся к БД
                                                // The database receives the decimal arrays. They are
                                                // qualified with EditSubtraction.this because the
                                                // FractionObject locals shadow them.
                                                initializationBaseData.editDataBase(n, m, EditSubtraction.this.num1, EditSubtraction.this.num2, title, db);

                                                Toast toast = Toast.makeText(getApplicationContext(),
                                                        getString(R.string.ChangesIn) + " " + title + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                toast.show();

                                                // Mode 2 opens FractionSubtraction. The only other
                                                // mode that reaches this branch is 3, which opens
                                                // WithoutSolutionSubtraction.
                                                if (howShowResult == 2) {
                                                    intent = new Intent(context, FractionSubtraction.class);
                                                } else {
                                                    intent = new Intent(context, WithoutSolutionSubtraction.class);
                                                }

                                                intent.putExtra("n", n);
                                                intent.putExtra("m", m);

                                                for( int i = 0; i < n; i++ ) {
                                                    for( int j = 0; j < m; j++ ) {
                                                        // Here num1 and num2 are the FractionObject locals,
                                                        // so the extras hold those objects rather than
                                                        // doubles.
                                                        intent.putExtra("num1" + i + j, num1 [i][j]);
                                                        intent.putExtra("num2" + i + j, num2 [i][j]);
                                                    }
                                                }

                                                startActivity(intent);
                                            }
                                        })
                                .setNegativeButton(getString(R.string.No),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // The No path builds the same intent as Yes but
                                                // leaves the database untouched.
                                                if (howShowResult == 2) {
                                                    intent = new Intent(context, FractionSubtraction.class);
                                                } else {
                                                    intent = new Intent(context, WithoutSolutionSubtraction.class);
                                                }

                                                intent.putExtra("n", n);
                                                intent.putExtra("m", m);

                                                for( int i = 0; i < n; i++ ) {
                                                    for( int j = 0; j < m; j++ ) {
                                                        intent.putExtra("num1" + i + j, num1 [i][j]);
                                                        intent.putExtra("num2" + i + j, num2 [i][j]);
                                                    }
                                                }

                                                startActivity(intent);
                                                dialog.cancel();
                                            }
                                        });

                        // create alert dialog
                        AlertDialog alertDialog = mDialogBuilder.create();

                        // show it
                        alertDialog.show();

                    } else { // Если ничего не изменилось
                        // Unchanged input opens the chosen fraction screen directly, without the
                        // dialog.
                        if (howShowResult == 2) {
                            intent = new Intent(context, FractionSubtraction.class);
                        } else {
                            intent = new Intent(context, WithoutSolutionSubtraction.class);
                        }

                        intent.putExtra("n", n);
                        intent.putExtra("m", m);

                        for( int i = 0; i < n; i++ ) {
                            for( int j = 0; j < m; j++ ) {
                                intent.putExtra("num1" + i + j, num1 [i][j]);
                                intent.putExtra("num2" + i + j, num2 [i][j]);
                            }
                        }

                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Back closes the drawer first, then the custom keyboard, and only then finishes the screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if( drawer.isDrawerOpen(GravityCompat.START) ) {
            drawer.closeDrawer(GravityCompat.START);
        } else if( mCustomKeyboard.isCustomKeyboardVisible() ) {
            mCustomKeyboard.hideCustomKeyboard();
        } else {
            finish();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Upload opens the saved subtraction list. The home arrow closes an open drawer or finishes.
     * The superclass result is returned in every case.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if( id == R.id.upload ) {
            Intent intent = new Intent(this, RecyclerViewActivitySubtruction.class);
            startActivity(intent);
        } else if( id == android.R.id.home ) { // если нажали на кнопку вернуться
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if( drawer.isDrawerOpen(GravityCompat.START) ) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the activity for the chosen drawer entry, leaving this screen in the back stack, then
     * closes the drawer. Returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();

        if( id == R.id.btnadd ) {

            Intent intent = new Intent(this, addition.class);
            startActivity(intent);

        } else if( id == R.id.btnvid ) {

            Intent intent = new Intent(this, substraction.class);
            startActivity(intent);

        } else if( id == R.id.btnmnojch ) {

            Intent intent = new Intent(this, multiplicationch.class);
            startActivity(intent);

        } else if( id == R.id.btnmnoj ) {

            Intent intent = new Intent(this, multiplication.class);
            startActivity(intent);

        } else if( id == R.id.btntrans ) {

            Intent intent = new Intent(this, transponation.class);
            startActivity(intent);

        } else if( id == R.id.btndeter ) {

            Intent intent = new Intent(this, determinant.class);
            startActivity(intent);

        } else if( id == R.id.btnobern ) {

            Intent intent = new Intent(this, inverse.class);
            startActivity(intent);

        } else if( id == R.id.btnstep ) {

            Intent intent = new Intent(this, degree.class);
            startActivity(intent);

        } else if( id == R.id.btnrang ) {

            Intent intent = new Intent(this, rank.class);
            startActivity(intent);

        } else if( id == R.id.btnme ) {

            Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent);

        } else if( id == R.id.btng ) {

            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);

        } else if( id == R.id.settings ) {

            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);

        }

        // The drawer is closed for every item, including ids that match none of the branches.
        android.support.v4.widget.DrawerLayout drawer = (android.support.v4.widget.DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

}
