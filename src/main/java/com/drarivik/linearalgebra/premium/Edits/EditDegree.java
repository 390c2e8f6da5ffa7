/*
 * Lets the user edit a square matrix from 2x2 to 6x6 and a number N, starting from values passed
 * in the launching intent, then checks the entries and opens one of three result screens. The size
 * spinner's callback builds a grid of EditText cells and swaps a FractionViewEdit into any cell
 * whose loaded value is a fraction that does not divide evenly; every later method finds cell (i,
 * j) as grid child i*m+j. The solve button parses the cells into doubles (setting 1) or
 * FractionObject triples (settings 2 and 3). If the screen was opened for a named entry and
 * something changed, a dialog offers to replace that entry's row in the "saved" table first. Copy
 * stores the matrix as JSON in the "cache" preferences; paste reads it back through BtnPasteA and
 * setFraction1, and hands off to the spinner callback when the size changes.
 */
package com.drarivik.linearalgebra.premium.Edits;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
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

import com.drarivik.linearalgebra.premium.Activities.HistoryActivity;
import com.drarivik.linearalgebra.premium.Activities.SettingsActivity;
import com.drarivik.linearalgebra.premium.Activities.addition;
import com.drarivik.linearalgebra.premium.Activities.degree;
import com.drarivik.linearalgebra.premium.Activities.determinant;
import com.drarivik.linearalgebra.premium.Activities.gausa;
import com.drarivik.linearalgebra.premium.Activities.inverse;
import com.drarivik.linearalgebra.premium.Activities.matrixEquations;
import com.drarivik.linearalgebra.premium.Activities.multiplication;
import com.drarivik.linearalgebra.premium.Activities.multiplicationch;
import com.drarivik.linearalgebra.premium.Activities.rank;
import com.drarivik.linearalgebra.premium.Activities.substraction;
import com.drarivik.linearalgebra.premium.Activities.transponation;
import com.drarivik.linearalgebra.premium.CustomKeyboards.CustomKeyboard;
import com.drarivik.linearalgebra.premium.DBHelpers.DegreeDBHelper;
import com.drarivik.linearalgebra.premium.DecimalResults.degreeResult;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionOperations;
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
 * Holds the grid state that all handlers share: m is the current size, editTexts and
 * fractionViewEdit are fixed 6x6 pools of which only the top-left m x m cells are used, and
 * gridLayout is replaced by a new object on every rebuild. Any code that rebuilds the grid must
 * also give the new grid and arrays to mCustomKeyboard, as the spinner callback and setFraction1
 * both do.
 */
public class EditDegree extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    Button btnrozv, btnCopyA, btnPasteA;
    LinearLayout llMain1;
    /**
     * Starts at 6 so that onCreate sizes the view pools and ids for the largest matrix. After that
     * it holds the size shown on screen: the spinner callback sets it to position + 2, and
     * BtnPasteA sets it to the pasted size. Every loop over cells runs from 0 to m - 1.
     */
    int m = 6; // максимальная размерность
    /**
     * Set to true when a change against the loaded matrix is found, or when the size or N differ
     * from the loaded ones. Nothing in this class sets it back to false, so once it is true every
     * later press of the solve button shows the save dialog.
     */
    Boolean is_edit = false;
    /**
     * Allocated at the maximum size. The spinner callback reuses these objects when it rebuilds
     * the grid, so text typed into a cell stays in that cell after the size changes. setFraction1
     * replaces the objects with new ones.
     */
    EditText[][] editTexts = new EditText[m][m];

    // Shared preferences
    SharedPreferences settings;
    /**
     * Preference file that holds the result-display setting, which is read under the
     * APP_SHOW_RESULT key in onCreate.
     */
    public static final String APP_SETTINGS = "settings";
    /**
     * Preference file used as the copy buffer. Copy in this class writes only the APP_CACHE_A key;
     * paste reads both APP_CACHE_A and APP_CACHE_B.
     */
    public static final String APP_CACHE = "cache";
    public static final String APP_CACHE_A = "cacheA";
    public static final String APP_CACHE_B = "cacheB";
    public static final String APP_SHOW_RESULT = "result";

    Context context = this;
    GridLayout gridLayout;
    DecimalFormat df;
    String title;
    /**
     * n_upload is the matrix size read from the intent extra "m", and m_upload is the value read
     * from extra "N". Both are compared with the current m and N to decide whether the matrix was
     * edited.
     */
    int n_upload, m_upload;
    /**
     * Selects the result path in onClick: 1 parses the cells to doubles and opens degreeResult, 2
     * opens FractionDegree, and 3 opens WithoutSolutionDegree. Cases 2 and 3 pass FractionObject
     * cells. The value is loaded from settings at the end of onCreate.
     */
    int howShowResult = 1;  // Переменная для проверки на то как показывать результат
    /**
     * Loaded numerator, denominator and sign for each cell, indexed [row][column]. When the sign
     * is 0, the numerator holds a plain decimal value. A sign of 1 marks a positive fraction, and
     * any other nonzero sign marks a negative one. The arrays are used both to fill the grid and,
     * in onClick, to detect edits.
     */
    double[][] num1_upload, num1_upload_denumerator, num1_upload_sign;
    /**
     * Filled by BtnPasteA from the copy buffer. setFraction1 reads it to fill the rebuilt grid, so
     * it must be set before setFraction1 runs.
     */
    FractionObject[][] foNumCopy1;
    FractionOperations fractionOperations;
    /**
     * Set to 1 by BtnPasteA when the pasted size differs from the current one. The spinner
     * callback that the size change triggers then calls setFraction1 and decrements this counter,
     * so the paste is applied only once, after the grid has the new size.
     */
    int isCopyA = 0; // Вставили ли в А скопированную матрицу из б
    /**
     * Applied as an InputFilter.LengthFilter, so a cell accepts at most 8 characters, fraction
     * slash and sign included.
     */
    int maxLength = 8; // Максимальное количество знаков, которое может контролировать пользователь
    LinearLayout[] linearLayout = new LinearLayout[6];
    /**
     * Each FractionViewEdit shows a sign or whole part, a numerator and a denominator. It is
     * placed in the grid only where a loaded or pasted value is a fraction that does not divide
     * evenly; everywhere else the EditText is used.
     */
    FractionViewEdit[][] fractionViewEdit = new FractionViewEdit[m][m]; // Матрица дробей, массив представлений для дробей

    // параметры разметки
    GridLayout.LayoutParams[][] paramEditFraction, paramEditText;

    CustomKeyboard mCustomKeyboard;
    Spinner spinner;
    int visitedCount = 0; // Сколько раз выбиралась размерность
    /**
     * Spinner labels; position p stands for a p+2 by p+2 matrix, so "4x4" at position 2 gives m =
     * 4.
     */
    String[] data = {"2x2", "3x3", "4x4", "5x5", "6x6"};
    /**
     * Set by the second spinner to position + 1, so the first label "2" gives N = 1.
     * setSelection(m_upload - 1) in onCreate uses the same mapping, so a loaded N selects the
     * label N + 1.
     */
    int N = 2;
    String[] data1 = {"2", "3", "4", "5", "6", "7", "8", "9", "10"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree);

        // NavigationDrawer
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer item at index 7 as the current screen.
        navigationView.getMenu().getItem(7).setChecked(true);

        // ArrayAdapter
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data1);

        // Drop Down Style
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Find Spiners
        spinner = (Spinner) findViewById(R.id.spinner);
        Spinner spinner2 = (Spinner) findViewById(R.id.spinner2);

        // Set Adapters
        spinner.setAdapter(adapter);
        spinner2.setAdapter(adapter1);

        /// Кнопки последнего элемента
        btnrozv = (Button) findViewById(R.id.btnrozv);
        btnCopyA = (Button) findViewById(R.id.btnCopyA);
        btnPasteA = (Button) findViewById(R.id.btnPasteA);

        btnrozv.setOnClickListener(this);
        btnCopyA.setOnClickListener(this);
        btnPasteA.setOnClickListener(this);

        // MatrixGrid
        llMain1 = (LinearLayout) findViewById(R.id.llMain1);
        gridLayout = new GridLayout(this);

        // Actionbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Custom keyboard
        mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd);

        // Массив linearLayout рядов
        for (int i = 0; i < 6; i++) { // 6 -максимальная размерность
            linearLayout[i] = new LinearLayout(this);
            linearLayout[i].setOrientation(LinearLayout.HORIZONTAL);
        }

        // Заполнение таблицы
        int id = 10;
        paramEditFraction = new GridLayout.LayoutParams[m][m];
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < m; j++) {
                editTexts[i][j] = new EditText(context);

                editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                editTexts[i][j].setId(++id);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    editTexts[i][j].setElevation(10f);
                }
                editTexts[i][j].setPadding(20, 2, 20, 2);


                // The fraction view is prepared here with its layout params but is not added to
                // any grid. A cell only receives it through a swap in the spinner callback or in
                // setFraction1.
                fractionViewEdit[i][j] = new FractionViewEdit(this);
                fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[i][j].setPadding(0, 0, 30, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    fractionViewEdit[i][j].setElevation(10f);
                }
                paramEditFraction[i][j] = new GridLayout.LayoutParams();
                paramEditFraction[i][j].setGravity(Gravity.FILL);
                paramEditFraction[i][j].setMargins(5, 5, 5, 5);
                fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);
            }
            // Moves the counter to the start of the next row; for m = 6 this takes 16 to 20.
            // setFraction1 uses the same formula with the current m, which also yields ids 11, 12,
            // ..., 21, 22, ...
            id = id - m + 10;
        }
        // The pattern shows up to six decimals without trailing zeros, so 1.0 prints as "1" and
        // 1.13 as "1.13". DecimalFormat uses the default locale, which is why every call below
        // replaces "," with ".".
        df = new DecimalFormat("#.######"); // Для отображения в виде 1.0 1.13
        Intent intent = getIntent(); // Получение данных

        //Принимаем размерность и решаемый вектор преобразовываем в матрицу
        n_upload = intent.getIntExtra("m", 1);

        m_upload = intent.getIntExtra("N", 1);
        // Sized by the loaded matrix, not by m. The spinner callback therefore fills at most
        // n_upload rows and columns.
        num1_upload = new double[n_upload][n_upload];
        num1_upload_denumerator = new double[n_upload][n_upload];
        num1_upload_sign = new double[n_upload][n_upload];

        // The title is compared in onClick with the DegreeMatrix string. Any other title is
        // treated as the name of a saved row that can be overwritten.
        title = intent.getStringExtra("title");
        this.setTitle(title);
        // Size n is at spinner position n - 2, so a loaded 3x3 selects "3x3" at position 1.
        spinner.setSelection(n_upload - 2); // Устанавливаем размерность, полученную от upload

        spinner2.setSelection(m_upload - 1); // Устанавливаем степень, полученную от upload

// Обрабатываем события для спинера - spinner
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                visitedCount++;
                llMain1.removeAllViews();
                // The old grid must release the EditTexts before they are added to the new one,
                // because a View that still has a parent cannot be added to another ViewGroup.
                gridLayout.removeAllViews();
                m = position + 2;

                // Custom keyboard
                mCustomKeyboard.n = m;
                // A new GridLayout is created for the new size instead of resizing the old one, so
                // every holder of the grid reference, including the keyboard below, has to be
                // updated.
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(m);
                gridLayout.setColumnCount(m);
                llMain1.addView(gridLayout);
                paramEditText = new GridLayout.LayoutParams[m][m];
                for (int i = 0; i < m; i++) {
                    for (int j = 0; j < m; j++) {
                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5, 5, 5, 5);
                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        gridLayout.addView(editTexts[i][j]);
                        // Registers each visible cell by id with the custom keyboard. The ids stay
                        // stable across rebuilds, so registering again after a size change uses
                        // the same values.
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                    }
                }

                // Custom keyboard
                mCustomKeyboard.n = m;
                mCustomKeyboard.m = m;
                mCustomKeyboard.numberMatrix = 1;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.gridLayout = gridLayout;
                mCustomKeyboard.fractionViewEdit = fractionViewEdit;
                mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;

                // The loaded values are read again from the intent on every size change, so
                // switching back to the loaded size restores them over anything typed.
                Intent intent = getIntent(); // Получение данных
                int n_temp;

                // Fills only the overlap of the loaded and chosen sizes. With a loaded 4x4 and a
                // chosen 3x3, the top-left 3x3 is filled. With a chosen 5x5, only the 4x4 part is
                // filled, and the other cells keep whatever text they already had.
                if (m >= n_upload) {
                    n_temp = n_upload;
                } else {
                    n_temp = m;
                }

                for (int i = 0; i < n_temp; i++) {
                    for (int j = 0; j < n_temp; j++) {
                        // Keys join the row and column digits, so cell (1, 2) reads "num112". This
                        // works because indices never exceed 5. The missing-key default is 1 for
                        // all three values.
                        num1_upload[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                        num1_upload_denumerator[i][j] = intent.getDoubleExtra("num1_denumerater" + i + j, 1);
                        num1_upload_sign[i][j] = intent.getDoubleExtra("num1_sign" + i + j, 1);

                        // A sign of 0 means the numerator is a plain decimal and is shown as it
                        // is. A zero numerator is shown as "0" whatever the denominator. Otherwise
                        // the value is shown as a whole number if it divides evenly, or in a
                        // fraction view if it does not.
                        if (num1_upload_sign[i][j] == 0) {
                            editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                        } else if (num1_upload[i][j] == 0) {
                            editTexts[i][j].setText("0");
                        } else if (num1_upload_sign[i][j] == 1) {
                            // Uses the floating remainder: 6 and 3 give 0, so the cell shows "2".
                            // With 3 and 4 the remainder is 3, so the cell becomes a fraction view
                            // showing 3 over 4.
                            if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0) {
                                editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j] / num1_upload_denumerator[i][j]).replace(",", ".")));

                            } else {
                                // (i+1)*m - (m-(j+1)) - 1 simplifies to i*m + j, the row-major
                                // child index. For m = 3 and cell (1, 2) it is 6 - 0 - 1 = 5. The
                                // EditText is removed and the fraction view is inserted at the
                                // same index, so the index mapping still holds.
                                gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                                gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                                // The fraction view takes the EditText's id and a keyboard
                                // reference before registerFractionEdit, so it is reached through
                                // the same id as the cell it replaces.
                                fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                                fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                                fractionViewEdit[i][j].registerFractionEdit();
                                fractionViewEdit[i][j].signTv.setText("");
                                fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                                fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                            }
                        } else {
                            // Negative fractions follow the same rule: an even division is written
                            // with a minus sign, for example 6, 3 and sign -1 give "-2". Otherwise
                            // a fraction view is used with "-" in its sign field.
                            if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0) {
                                editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j] / num1_upload_denumerator[i][j] * -1).replace(",", ".")));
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
                // Applies a paste that BtnPasteA deferred because the size changed. It runs after
                // the grid has been rebuilt for the pasted size.
                if (isCopyA > 0) {
                    setFraction1();
                    isCopyA--;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Position 0, labelled "2", gives N = 1. See the field N for how this matches the
                // selection made in onCreate.
                N = position + 1;
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        // Read once, so a change to the setting takes effect the next time this activity is
        // created.
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1); // Получаем переменную для того, показывать ли результат с дробями или нет

        fractionOperations = new FractionOperations();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then hides the custom keyboard, and only after that
        // finishes the activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);

        } else if (mCustomKeyboard.isCustomKeyboardVisible()) {
            mCustomKeyboard.hideCustomKeyboard();
        } else {
            finish();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onClick(View v) {
        // Sized by the current m. The cell values are parsed into this array, and the dialog
        // listeners below capture it and send it to the result screen.
        double num1[][] = new double[m][m];
        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.BlankField), Toast.LENGTH_SHORT);
        FractionObject[][] fractionObject;
        JSONArray masA[][];
        JSONObject objectA;
        switch (v.getId()) {
            case R.id.btnCopyA: {
                // getFractData1 fills this array and returns 0 after showing a toast if any cell
                // is blank or malformed. In that case nothing is copied.
                fractionObject = new FractionObject[m][m];

                if (getFractData1(fractionObject) != 0) {
                    masA = new JSONArray[m][m];

                    try {
                        for (int i = 0; i < m; i++) {

                            for (int j = 0; j < m; j++) {
                                // Stores each cell as [numerator, denominator, sign] cast to int;
                                // for example, -3/4 is stored as [3,4,-1]. The JSONArray(Object)
                                // constructor for a primitive array needs API 19, which is why
                                // these methods carry the KITKAT annotation.
                                masA[i][j] = new JSONArray(new int[]{(int) fractionObject[i][j].numerator, (int) fractionObject[i][j].denominator, (int) fractionObject[i][j].sign});
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    objectA = new JSONObject(); // Для А
                    try {
                        // Both dimensions are written as m. BtnPasteA reads "n" and "m" back and
                        // rejects the buffer if they differ.
                        objectA.put("n", m);
                        objectA.put("m", m);

                        // Cells are numbered from 1 in row-major order, so a 2x2 matrix uses keys
                        // "1" to "4", and (1, 0) is key "3". BtnPasteA reads them back in the same
                        // order.
                        int iteration = 0;
                        for (int i = 0; i < m; i++) {
                            for (int j = 0; j < m; j++) {
                                iteration++;
                                objectA.put(iteration + "", masA[i][j]);

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String strA = objectA.toString(); // Превратили все в строку

                    // The buffer is saved in the APP_CACHE preferences under APP_CACHE_A, where
                    // BtnPasteA(1) reads it.
                    SharedPreferences cacheA = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
                    SharedPreferences.Editor editorCacheA = cacheA.edit();
                    editorCacheA.putString(APP_CACHE_A, strA);
                    editorCacheA.apply();
                    Toast.makeText(getApplicationContext(), getString(R.string.copiedMatrixA), Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case R.id.btnPasteA: {

                SharedPreferences cachePasteA = getSharedPreferences(APP_CACHE, MODE_PRIVATE); // Объект для хранения кэша

                // Decides from which buffer keys are non-empty: if both are empty, a toast is
                // shown; if both are present, the user chooses; if only one is present, it is
                // pasted directly.
                if (cachePasteA.getString(APP_CACHE_A, "").equals("") && cachePasteA.getString(APP_CACHE_B, "").equals("")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.emptyBuffer), Toast.LENGTH_SHORT).show();
                } else if (!cachePasteA.getString(APP_CACHE_A, "").equals("") && !cachePasteA.getString(APP_CACHE_B, "").equals("")) {
                    LayoutInflater li = LayoutInflater.from(this);
                    View promptsView = li.inflate(R.layout.paste_dialog, null);

                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);

                    mDialogBuilder.setView(promptsView);

                    // The positive button pastes buffer B (argument 2) and the negative button
                    // pastes buffer A (argument 1). The dialog cannot be dismissed without
                    // choosing one.
                    mDialogBuilder.setCancelable(false)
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
                                    });

                    // create alert dialog
                    AlertDialog alertDialog = mDialogBuilder.create();

                    // show it
                    alertDialog.show();

                } else if (!cachePasteA.getString(APP_CACHE_A, "").equals("")) {
                    BtnPasteA(1);
                } else {
                    BtnPasteA(2);
                }
                break;
            }

            case R.id.btnrozv: {
                // Decimal path: every cell becomes a double in num1 for degreeResult. Fractions
                // typed as "a/b" are divided here, and fraction-view cells are read through
                // getFract.
                if (howShowResult == 1) {
                    int j;
                    try {
                        // Получаем значения полей и преобразуем их в Double
                        for (int i = 0; i < m; i++) {
                            for (j = 0; j < m; j++) {
                                // The child at i*m+j is an EditText when it is focusable.
                                // Otherwise it is taken to be a FractionViewEdit that was swapped
                                // in, and it is read through getFract.
                                if (gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) { // IF EDIT TEXT
                                    if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                        toast1.show();
                                        return;
                                    }
                                    try {
                                        char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                        int countFractions = 0;
                                        char fraction = '/';
                                        // For each '/', the single character after it is parsed.
                                        // Anything but a digit throws NumberFormatException, which
                                        // the catch turns into the incorrect-entry toast, so
                                        // "3/-2" is rejected here. A trailing '/' is left to the
                                        // split check below.
                                        for (int q = 0; q < strToArray.length; q++) {
                                            if (fraction == strToArray[q]) {
                                                if (q < strToArray.length - 1) {
                                                    double i1 = Double.parseDouble(String.valueOf(strToArray[q + 1]));
                                                }
                                                countFractions++;
                                            }
                                        }
                                        if (countFractions > 0) {
                                            if (countFractions > 1) { // Если еще не числитель, не знаменатель из-за двойной дроби
                                                toast.show();
                                                return;
                                            }
                                            String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                            // "3/" splits to ["3"] and is rejected here. "/3"
                                            // splits to ["", "3"], and parsing the empty part
                                            // throws, which is caught below.
                                            if (fract.length < 2) {//Если не число / число
                                                toast.show();
                                                return;
                                            }
                                            double a = Double.parseDouble(fract[0]);
                                            double b = Double.parseDouble(fract[1]); //int фурычит

                                            // A zero denominator gives 0 instead of an infinity,
                                            // so "5/0" enters the matrix as 0.
                                            if (b == 0)//Стандартное сообщение (положительный ноль)
                                                num1[i][j] = 0;
                                            else {
                                                num1[i][j] = a / b;
                                            }

                                        } else {
                                            num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                        }
                                    } catch (java.lang.NumberFormatException e) {
                                        toast.show();
                                        return;
                                    }  // Грохнулось исключение - ошибочный формат числа
                                } else { // IF FRACTION VIEW
                                    // getFract returns sign 0 for a blank numerator or denominator
                                    // and sign -10 for unparsable text. Both stop the solve with
                                    // the matching toast.
                                    FractionObject foNum = getFract(((FractionViewEdit) gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1)));
                                    if (foNum.sign == 0) {
                                        toast1.show();
                                        return;
                                    } else if (foNum.sign == -10) {
                                        toast.show();
                                        return;
                                    } else if (foNum.denominator == 0) {
                                        num1[i][j] = 0;
                                    } else {
                                        // The quotient is formed first and then negated for sign
                                        // -1: numerator 3, denominator 4 and sign -1 give -0.75.
                                        num1[i][j] = foNum.numerator / foNum.denominator;
                                    }
                                    if (foNum.sign == -1) {
                                        num1[i][j] *= -1;
                                    }
                                }

                            }
                        }
                    } catch (java.lang.NumberFormatException e) {
                        toast.show();
                        return;
                    } // Грохнулось исключение - ошибочный формат числа

                    // When the title equals the DegreeMatrix string, no comparison is made and
                    // is_edit keeps its current value.
                    if (!title.equals(getString(R.string.DegreeMatrix))) {
                        // A change of size or N counts as an edit without comparing cells, since
                        // the loaded arrays have a different shape.
                        if (m == n_upload && N == m_upload) {
                            for (int i = 0; i < m; i++) {
                                for (j = 0; j < m; j++) {
                                    // Compares the entered value with the loaded value. The
                                    // break leaves only the inner loop.
                                    double loaded = num1_upload[i][j];
                                    // Rebuilds the loaded value the same way the cell was shown.
                                    // Sign 0 keeps the numerator as a decimal; otherwise numerator
                                    // over denominator is used, negated when the sign is not 1.
                                    // For example, 3, 4 and sign -1 give -0.75, which is compared
                                    // with the parsed cell.
                                    if (num1_upload_sign[i][j] != 0) {
                                        loaded = num1_upload_denumerator[i][j] == 0 ? 0 : num1_upload[i][j] / num1_upload_denumerator[i][j];
                                        if (num1_upload_sign[i][j] != 1) {
                                            loaded *= -1;
                                        }
                                    }
                                    if (num1[i][j] != loaded) {
                                        is_edit = true;
                                        break;
                                    }
                                }
                            }
                        } else {
                            is_edit = true;
                        }
                    }

                    // If the matrix was edited, the user is asked whether to save before solving.
                    // Otherwise the result screen opens at once.
                    if (is_edit) {
                        // get edit_dialog.xml view
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);

                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);

                        // set edit_dialog.xml to alertdialog builder
                        mDialogBuilder.setView(promptsView);

                        mDialogBuilder.setCancelable(false)
                                .setPositiveButton(R.string.Yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Stays 0 if no row has this title; the delete below
                                                // then targets _id 0.
                                                int id_overwrite = 0;
                                                FractionObject[][] foNum1;
                                                Intent intent;
                                                String str_matrices; // result of all matrixes converted to one string type
                                                // The timestamp uses the default locale's day and
                                                // month names and is stored as text in the row's
                                                // date column.
                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm"); //получение даты и времени
                                                String date = df.format(Calendar.getInstance().getTime());

                                                DegreeDBHelper dbHelper = new DegreeDBHelper(context);
                                                SQLiteDatabase database = dbHelper.getWritableDatabase();

                                                ContentValues contentValues = new ContentValues();

                                                // Looks up the row whose name equals the title and
                                                // keeps the _id of the first match.
                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{title}, null, null, null);
                                                if (cursor.moveToFirst()) { // если в бд нет объектов, если есть, то используем этот цикл, если нет переходим к друнему
                                                    int Index = cursor.getColumnIndex("_id"); // получаем индекс столбца id
                                                    id_overwrite = cursor.getInt(Index);
                                                }
                                                cursor.close();

                                                foNum1 = new FractionObject[m][m];
                                                // Reads the grid again into a fresh array, which
                                                // shadows the outer foNum1 name. The old row is
                                                // deleted and the new one inserted only if every
                                                // cell parses, so a failed read leaves the table
                                                // unchanged.
                                                if (getFractData1(foNum1) != 0) {
                                                    database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                    // запросили определенный id чтодля перезапсии

                                                    str_matrices = parseMatrix(foNum1);

                                                    contentValues.put("name", title);
                                                    contentValues.put("n", m);
                                                    // Column n holds the matrix size, k holds N, and num
                                                    // holds the parseMatrix JSON.
                                                    contentValues.put("k", N);
                                                    contentValues.put("date", date);
                                                    contentValues.put("num", str_matrices);

                                                    database.insert("saved", null, contentValues);

                                                    Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.ChangesIn) + " " + title + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                    toast1.show();

                                                    // Sends N, m and the parsed doubles under the same
                                                    // "num1"+i+j keys this screen reads, so cell (1, 2)
                                                    // goes out as "num112".
                                                    intent = new Intent(context, degreeResult.class);
                                                    intent.putExtra("N", N);
                                                    intent.putExtra("m", m);

                                                    for (int i = 0; i < m; i++) {
                                                        for (int j = 0; j < m; j++) {
                                                            intent.putExtra("num1" + i + j, num1[i][j]);
                                                        }
                                                    }
                                                    startActivity(intent);
                                                }
                                                database.close();
                                            }
                                        }).setNegativeButton(getString(R.string.No),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Declining opens the result with the same data
                                                // without touching the database.
                                                Intent intent = new Intent(context, degreeResult.class);
                                                intent.putExtra("N", N);
                                                intent.putExtra("m", m);
                                                for (int i = 0; i < m; i++) {
                                                    for (int j = 0; j < m; j++) {
                                                        intent.putExtra("num1" + i + j, num1[i][j]);
                                                    }
                                                }

                                                startActivity(intent);
                                                dialog.cancel();
                                            }
                                        });

                        AlertDialog alertDialog = mDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        // No edit was detected, so the result opens directly without asking.
                        Intent intent = new Intent(this, degreeResult.class);
                        intent.putExtra("N", N);
                        intent.putExtra("m", m);

                        //Проходимся по массиву и ложим в intent
                        for (int i = 0; i < m; i++) {
                            for (j = 0; j < m; j++) {
                                intent.putExtra("num1" + i + j, num1[i][j]);
                            }
                        }
                        startActivity(intent);
                    }
                } else if (howShowResult == 2 || howShowResult == 3) {
                    int j;
                    FractionObject[][] foNum1 = new FractionObject[m][m];
                    try {
                        // Получаем значения полей и преобразуем их в Double
                        for (int i = 0; i < m; i++) {
                            for (j = 0; j < m; j++) {
                                // Each cell starts as 0/0 with sign 1 and is overwritten below, so
                                // any cell that parses has all three fields set.
                                foNum1[i][j] = new FractionObject(0, 0, 1);

                                if (gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) { // IF EDIT TEXT
                                    if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                        toast1.show();
                                        return;
                                    }
                                    try {
                                        char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                        int countFractions = 0; // счетчик количества дробей
                                        int countPoint = 0; // счетчик количества точек
                                        char fraction = '/'; // вид дроби (это не точка)
                                        char point = '.'; // вид поинта
                                        for (char aStrToArray : strToArray) {
                                            if (fraction == aStrToArray) {
                                                countFractions++;
                                            }
                                            if (point == aStrToArray) {
                                                countPoint++;
                                            }
                                        }
                                        // A decimal point and a slash cannot be mixed, so "1.5/2"
                                        // is rejected before any parsing.
                                        if (countPoint > 0 && countFractions > 0) {
                                            toast.show();
                                            return;
                                        }
                                        if (countFractions > 0) {
                                            if (countFractions > 1) { // Если еще не числитель, не знаменатель из-за двойной дроби
                                                toast.show();
                                                return;
                                            }
                                            String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                            if (fract.length < 2) {//Если не число / число
                                                toast.show();
                                                return;
                                            }
                                            double a = Double.parseDouble(fract[0]); // найти в записи
                                            double b = Double.parseDouble(fract[1]); // делитель

                                            num1[i][j] = a / b;

                                            // The sign comes from the quotient, and the numerator
                                            // is stored without its minus: "-3/4" gives a = -3 and
                                            // b = 4, so the cell holds 3/4 with sign -1. The
                                            // denominator keeps the integer part of b.
                                            if (num1[i][j] >= 0) {
                                                foNum1[i][j].numerator = (int) a;
                                                foNum1[i][j].sign = 1;
                                            } else {
                                                foNum1[i][j].numerator = ((int) a) * -1;
                                                foNum1[i][j].sign = -1; // отрицательный знак
                                            }
                                            foNum1[i][j].denominator = (int) b;

                                        } else {
                                            num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                            // A whole number such as -5 becomes numerator 5,
                                            // denominator 1 and sign -1.
                                            if (num1[i][j] % 1 == 0) { // Если дробной части нет
                                                if (num1[i][j] >= 0) {
                                                    foNum1[i][j].numerator = (int) num1[i][j];
                                                    foNum1[i][j].sign = 1;
                                                } else {
                                                    foNum1[i][j].numerator = ((int) num1[i][j]) * -1;
                                                    foNum1[i][j].sign = -1;
                                                }
                                                foNum1[i][j].denominator = 1;
                                            } else { // Если дробная часть есть, то переводим в дробь
                                                if (num1[i][j] >= 0) {
                                                    // The double is split at its printed decimal point
                                                    // and scaled by 10 for each fractional digit. 2.25
                                                    // prints as "2.25", so 25 + 2 * 100 gives 225/100,
                                                    // which is not reduced. Values below 0.001 are
                                                    // written in plain digits, so 0.0005 gives 5/10000.
                                                    String temp[] = BigDecimal.valueOf(num1[i][j]).stripTrailingZeros().toPlainString().split("[.]");
                                                    int _numerator = Integer.parseInt(temp[1]);

                                                    char[] strToArray2 = temp[1].toCharArray(); // найдем знаменатель(он для дробной части это 10 в степени количество цифр в ней)
                                                    int _denumerator = 1;
                                                    for (int z = 0; z < strToArray2.length; z++) {
                                                        _denumerator *= 10;
                                                    }
                                                    _numerator += Integer.parseInt(temp[0]) * _denumerator;

                                                    foNum1[i][j].numerator = _numerator;
                                                    foNum1[i][j].denominator = _denumerator;
                                                    foNum1[i][j].sign = 1;
                                                } else {
                                                    // Negative decimals are converted from their
                                                    // absolute value, so -2.25 becomes 225/100 with sign
                                                    // -1.
                                                    String temp[] = BigDecimal.valueOf(num1[i][j] * -1).stripTrailingZeros().toPlainString().split("[.]");
                                                    int _numerator = Integer.parseInt(temp[1]);

                                                    char[] strToArray2 = temp[1].toCharArray(); // найдем знаменатель(он для дробной части это 10 в степени количество цифр в ней)
                                                    int _denumerator = 1;
                                                    for (int z = 0; z < strToArray2.length; z++) {
                                                        _denumerator *= 10;
                                                    }
                                                    _numerator += Integer.parseInt(temp[0]) * _denumerator;

                                                    foNum1[i][j].numerator = _numerator;
                                                    foNum1[i][j].denominator = _denumerator;
                                                    foNum1[i][j].sign = -1;
                                                }
                                            }
                                        }
                                    } catch (java.lang.NumberFormatException e) {
                                        toast.show();
                                        return;
                                    }  // Грохнулось исключение - ошибочный формат числа
                                } else { // IF FRACTION VIEW
                                    // Fraction-view cells are used as getFract returns them, so a
                                    // mixed number is already folded into the numerator.
                                    foNum1[i][j] = getFract(((FractionViewEdit) gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1)));
                                    if (foNum1[i][j].sign == 0) {
                                        toast1.show();
                                        return;
                                    } else if (foNum1[i][j].sign == -10) {
                                        toast.show();
                                        return;
                                    }
                                }
                            }
                        }
                    } catch (java.lang.NumberFormatException e) {
                        toast.show();
                        return;
                    } // Грохнулось исключение - ошибочный формат числа

                    if (!title.equals(getString(R.string.DegreeMatrix))) {
                        if (m == n_upload && N == m_upload) {
                            for (int i = 0; i < m; i++) {
                                for (j = 0; j < m; j++) {
                                    // Compares the three parts field by field against the loaded
                                    // arrays, with no early exit. For a cell loaded with sign 0,
                                    // the typed value is compared directly with the stored
                                    // decimal.
                                    if (foNum1[i][j].numerator != num1_upload[i][j] || foNum1[i][j].denominator != num1_upload_denumerator[i][j] || foNum1[i][j].sign != num1_upload_sign[i][j]) {
                                        is_edit = true;
                                    }
                                }
                            }
                        } else {
                            is_edit = true;
                        }
                    }

                    if (is_edit) {
                        // get edit_dialog.xml view
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);

                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);

                        // set edit_dialog.xml to alertdialog builder
                        mDialogBuilder.setView(promptsView);

                        mDialogBuilder.setCancelable(false)
                                .setPositiveButton(R.string.Yes,
                                        new DialogInterface.OnClickListener() {
                                            // Same save sequence as the decimal path, except that
                                            // the grid is re-read after the delete, and the
                                            // FractionObject cells are sent instead of doubles.
                                            public void onClick(DialogInterface dialog, int id) {
                                                int id_overwrite = 0;
                                                FractionObject[][] foNum1;
                                                Intent intent;
                                                String str_matrices; // result of all matrixes converted to one string type
                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm"); //получение даты и времени
                                                String date = df.format(Calendar.getInstance().getTime());

                                                DegreeDBHelper dbHelper = new DegreeDBHelper(context);
                                                SQLiteDatabase database = dbHelper.getWritableDatabase();

                                                ContentValues contentValues = new ContentValues();

                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{title}, null, null, null);
                                                if (cursor.moveToFirst()) { // если в бд нет объектов, если есть, то используем этот цикл, если нет переходим к друнему
                                                    int Index = cursor.getColumnIndex("_id"); // получаем индекс столбца id
                                                    id_overwrite = cursor.getInt(Index);
                                                }
                                                cursor.close();

                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                // запросили определенный id чтодля перезапсии

                                                foNum1 = new FractionObject[m][m];

                                                // Only when every cell parses is a new row inserted
                                                // and the result screen started.
                                                if (getFractData1(foNum1) != 0) { // Если данные введены верно, сохраняем их и идем далее
                                                    str_matrices = parseMatrix(foNum1);

                                                    contentValues.put("name", title);
                                                    contentValues.put("n", m);
                                                    contentValues.put("k", N);
                                                    contentValues.put("date", date);
                                                    contentValues.put("num", str_matrices);

                                                    database.insert("saved", null, contentValues);

                                                    Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.ChangesIn) + " " + title + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                    toast1.show();

                                                    if (howShowResult == 2) { // Если хочет видеть результат дробями
                                                        intent = new Intent(context, FractionDegree.class);
                                                    } else {
                                                        intent = new Intent(context, WithoutSolutionDegree.class); // Если хочет видеть результат без решения
                                                    }
                                                    intent.putExtra("N", N);
                                                    intent.putExtra("m", m);

                                                    for (int i = 0; i < m; i++) {
                                                        for (int j = 0; j < m; j++) {
                                                            // A zero denominator is replaced with 0/1 before
                                                            // sending: "5/0" parses to 5/0 with sign 1 and
                                                            // leaves as 0/1, matching the decimal path, which
                                                            // treats x/0 as 0.
                                                            if (foNum1[i][j].denominator == 0) {
                                                                foNum1[i][j].numerator = 0;
                                                                foNum1[i][j].denominator = 1;
                                                            }
                                                            intent.putExtra("num1" + i + j, foNum1[i][j]);
                                                        }
                                                    }
                                                    startActivity(intent);
                                                }
                                                database.close();
                                            }
                                        }).setNegativeButton(getString(R.string.No),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent intent;
                                                // Declining skips the database but applies the same
                                                // target choice and the same 0/1 replacement as
                                                // saving.
                                                if (howShowResult == 2) { // Если хочет видеть результат дробями
                                                    intent = new Intent(context, FractionDegree.class);
                                                } else {
                                                    intent = new Intent(context, WithoutSolutionDegree.class); // Если хочет видеть результат без решения
                                                }
                                                intent.putExtra("N", N);
                                                intent.putExtra("m", m);
                                                for (int i = 0; i < m; i++) {
                                                    for (int j = 0; j < m; j++) {
                                                        if (foNum1[i][j].denominator == 0) {
                                                            foNum1[i][j].numerator = 0;
                                                            foNum1[i][j].denominator = 1;
                                                        }
                                                        intent.putExtra("num1" + i + j, foNum1[i][j]);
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
                    } else { // изменений небыло
                        // No edit was detected, so the result screen opens directly with the same
                        // 0/1 replacement for zero denominators.
                        Intent intent;

                        if (howShowResult == 2) { // Если хочет видеть результат дробями
                            intent = new Intent(context, FractionDegree.class);
                        } else {
                            intent = new Intent(context, WithoutSolutionDegree.class); // Если хочет видеть результат без решения
                        }
                        intent.putExtra("N", N);
                        intent.putExtra("m", m);
                        for (int i = 0; i < m; i++) {
                            for (j = 0; j < m; j++) {
                                if (foNum1[i][j].denominator == 0) {
                                    foNum1[i][j].numerator = 0;
                                    foNum1[i][j].denominator = 1;
                                }
                                intent.putExtra("num1" + i + j, foNum1[i][j]);
                            }
                        }
                        startActivity(intent);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrix(FractionObject[][] foNum1) {
        JSONArray masA[][] = new JSONArray[m][m];

        try {
            for (int i = 0; i < m; i++) {

                for (int j = 0; j < m; j++) {
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Keys are "A" plus a row-major count from 1, so a 2x2 gives "A1" to "A4", and (1, 1) is
        // "A4".
        JSONObject object = new JSONObject(); // Для А
        try {
            int iteration = 0;
            for (int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {
                    iteration++;
                    object.put("A" + iteration, masA[i][j]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString(); // Превратили все в строку, result of all matrixes to one string
    }

    /**
     * Pastes buffer A when the argument is 1 and buffer B for any other value. The size and cells
     * are read from the JSON layout that copy writes: "n", "m", and keys "1" to n*m.
     */
    public void BtnPasteA(int isMatrixCopy) {
        SharedPreferences cache = getSharedPreferences(APP_CACHE, MODE_PRIVATE); // Объект для хранения копированной матрицы

        String str;
        if (isMatrixCopy == 1) { // Если мы вставляем матрицу А
            str = cache.getString(APP_CACHE_A, "");
        } else {// Если мы вставляем матрицу Б
            str = cache.getString(APP_CACHE_B, "");
        }

        // Преобразуем в масствы Json
        JSONObject obj = null;
        try {
            obj = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // m is overwritten by the pasted size below, so the old value is kept to restore it if the
        // paste is rejected and to detect whether the size changed.
        int m_previous = m; // Запоминаем предыдущую m
        int n = m;
        try {
            // getString returns the stored number as text, which parseInt reads back. Each
            // dimension keeps its prior value if its key is missing.
            n = Integer.parseInt(obj.getString("n")); // Число строк добавляемой матрицы
            m = Integer.parseInt(obj.getString("m")); // Число столбцов добавляемой матрицы
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only square buffers are accepted; otherwise m is restored and the grid is left as it
        // was.
        if (n != m) {
            m = m_previous;
            Toast.makeText(getApplicationContext(), getString(R.string.matrixMustBeSquare), Toast.LENGTH_SHORT).show();
        } else {
            // Теперь надо записать в FractionObject[][]
            foNumCopy1 = new FractionObject[m][m];
            try {
                int iteration = 0;
                for (int i = 0; i < m; i++) {
                    for (int j = 0; j < m; j++) {
                        iteration++;
                        // Each value is a JSON array, so getString returns its text, such as
                        // "[3,4,1]". The brackets are stripped and the rest is split on commas
                        // into numerator, denominator and sign.
                        String s = obj.getString(iteration + "");
                        s = s.replaceAll("^\\[|\\]$", ""); // убрали скобки квадратные
                        String[] st = s.split(",");
                        foNumCopy1[i][j] = new FractionObject(Double.parseDouble(st[0]), Double.parseDouble(st[1]), Double.parseDouble(st[2]));

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // If the size differs, selecting the spinner item triggers the callback, which
            // rebuilds the grid and then calls setFraction1 because isCopyA is set. The spinner
            // position is m - 2, matching data.
            if (m != m_previous) { // Если размерность изменилась, вставка произойдет после выбора в спиннере
                isCopyA = 1;
                spinner.setSelection(m - 2); // оно эквивалетно n -2 потому что n>=2 и переходом на элемент i строки мы изменим m на i+2
            } else {
                setFraction1(); // Если переход не вызывался, принудительно вызываем
            }
        }

    }

    /**
     * Replaces the grid with new EditTexts and fraction views for the current m, then fills it
     * from foNumCopy1 using the same display rules as the spinner callback. foNumCopy1 must
     * already hold at least m x m cells.
     */
    public void setFraction1() {
        llMain1.removeAllViews();
        gridLayout.removeAllViews();
        gridLayout = new GridLayout(context);
        gridLayout.setRowCount(m);
        gridLayout.setColumnCount(m);
        llMain1.addView(gridLayout);

        // Заполнение таблицы
        int idEdit = 10;
        paramEditFraction = new GridLayout.LayoutParams[m][m];

        paramEditText = new GridLayout.LayoutParams[m][m];
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < m; j++) {
                // New EditText objects are created here, so any text in the old cells is dropped.
                // The id scheme matches onCreate, so the keyboard registrations use the same ids.
                editTexts[i][j] = new EditText(context);
                editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                editTexts[i][j].setId(++idEdit);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    editTexts[i][j].setElevation(10f);
                }
                editTexts[i][j].setPadding(20, 2, 20, 2);

                fractionViewEdit[i][j] = new FractionViewEdit(context);
                fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[i][j].setPadding(0, 0, 30, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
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
            // Same id step as onCreate, using the current m: for m = 3, 13 becomes 20.
            idEdit = idEdit - m + 10;
        }

        mCustomKeyboard.n = m;
        mCustomKeyboard.m = m;
        mCustomKeyboard.numberMatrix = 1;
        mCustomKeyboard.editTexts = editTexts;
        mCustomKeyboard.gridLayout = gridLayout;
        mCustomKeyboard.fractionViewEdit = fractionViewEdit;
        mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;

        // These locals shadow the fields of the same names, so a paste does not change the loaded
        // values that onClick compares against.
        double num1_upload[][] = new double[m][m];
        double num1_upload_denumerator[][] = new double[m][m];
        double num1_upload_sign[][] = new double[m][m];
        DecimalFormat df = new DecimalFormat("#.######"); // Для отображения в виде 1.0 1.13

        for (int i = 0; i < m; i++) {
            for (int j = 0; j < m; j++) {
                num1_upload[i][j] = foNumCopy1[i][j].numerator;
                num1_upload_denumerator[i][j] = foNumCopy1[i][j].denominator;
                num1_upload_sign[i][j] = foNumCopy1[i][j].sign;

                // Same display rules as the spinner callback. For example, a pasted 7/2 with sign
                // 1 becomes a fraction view, and 8/2 with sign -1 becomes "-4".
                if (num1_upload_sign[i][j] == 0) {
                    editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                } else if (num1_upload[i][j] == 0) {
                    editTexts[i][j].setText("0");
                } else if (num1_upload_sign[i][j] == 1) {
                    if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0) {
                        editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j] / num1_upload_denumerator[i][j]).replace(",", ".")));

                    } else {
                        gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                        gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                        fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                        fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                        fractionViewEdit[i][j].registerFractionEdit();
                        fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                        fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                    }
                } else {
                    if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0) {
                        editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j] / num1_upload_denumerator[i][j] * -1).replace(",", ".")));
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
     * Parses every current cell into foNum1, which must be at least m x m. It returns 1 on
     * success. On the first blank or malformed cell it returns 0 after showing the matching toast,
     * and the remaining cells are left unset. The parsing rules match the fraction branch of
     * onClick, so copy and save accept the same input as solving.
     */
    public int getFractData1(FractionObject[][] foNum1) {
        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.BlankField), Toast.LENGTH_SHORT);

        double num1[][] = new double[m][m];
        int j;
        try {
            // Получаем значения полей и преобразуем их в Double
            for (int i = 0; i < m; i++) {
                for (j = 0; j < m; j++) {
                    // Each cell starts as 0/0 with sign 1, so every branch below only sets the
                    // fields it determines.
                    foNum1[i][j] = new FractionObject(0, 0, 1);
                    if (gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) { // IF EDIT TEXT
                        if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                            toast1.show();
                            return 0;
                        }
                        try {
                            char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                            int countFractions = 0; // счетчик количества дробей
                            int countPoint = 0; // счетчик количества точек
                            char fraction = '/'; // вид дроби (это не точка)
                            char point = '.'; // вид поинта
                            for (char aStrToArray : strToArray) {
                                if (fraction == aStrToArray) {
                                    countFractions++;
                                }
                                if (point == aStrToArray) {
                                    countPoint++;
                                }
                            }
                            // For example, "2.5/3" fails here, and so does "1/2/3" through the
                            // count check below.
                            if (countPoint > 0 && countFractions > 0) {
                                toast.show();
                                return 0;
                            }
                            if (countFractions > 0) {
                                if (countFractions > 1) { // Если еще не числитель, не знаменатель из-за двойной дроби
                                    toast.show();
                                    return 0;
                                }
                                String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                if (fract.length < 2) {//Если не число / число
                                    toast.show();
                                    return 0;
                                }
                                double a = Double.parseDouble(fract[0]); // найти в записи
                                double b = Double.parseDouble(fract[1]); // делитель

                                num1[i][j] = a / b;

                                // "-3/4" produces numerator 3, denominator 4 and sign -1. The
                                // numerator is stored without its minus, and the sign holds the
                                // direction.
                                if (num1[i][j] >= 0) {
                                    foNum1[i][j].numerator = (int) a;
                                    foNum1[i][j].sign = 1;
                                } else {
                                    foNum1[i][j].numerator = ((int) a) * -1;
                                    foNum1[i][j].sign = -1; // отрицательный знак
                                }
                                foNum1[i][j].denominator = (int) b;

                            } else {
                                num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                // A whole value such as 7 gives 7/1 with sign 1, and -7 gives 7/1
                                // with sign -1.
                                if (num1[i][j] % 1 == 0) { // Если дробной части нет
                                    if (num1[i][j] >= 0) {
                                        foNum1[i][j].numerator = (int) num1[i][j];
                                        foNum1[i][j].sign = 1;
                                    } else {
                                        foNum1[i][j].numerator = ((int) num1[i][j]) * -1;
                                        foNum1[i][j].sign = -1;
                                    }
                                    foNum1[i][j].denominator = 1;
                                } else { // Если дробная часть есть, то переводим в дробь
                                    if (num1[i][j] >= 0) {
                                        // Same conversion as in onClick: 2.25 becomes 225/100 with
                                        // sign 1.
                                        String temp[] = BigDecimal.valueOf(num1[i][j]).stripTrailingZeros().toPlainString().split("[.]");
                                        int _numerator = Integer.parseInt(temp[1]);

                                        char[] strToArray2 = temp[1].toCharArray(); // найдем знаменатель(он для дробной части это 10 в степени количество цифр в ней)
                                        int _denumerator = 1;
                                        for (int q = 0; q < strToArray2.length; q++) {
                                            _denumerator *= 10;
                                        }
                                        _numerator += Integer.parseInt(temp[0]) * _denumerator;

                                        foNum1[i][j].numerator = _numerator;
                                        foNum1[i][j].denominator = _denumerator;
                                        foNum1[i][j].sign = 1;
                                    } else {
                                        // Works on the absolute value, so -0.5 prints as "0.5" and
                                        // becomes 0 * 10 + 5 = 5 over 10, with sign -1.
                                        double num = num1[i][j] * -1;
                                        String temp[] = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");
                                        int _numerator = Integer.parseInt(temp[1]);

                                        char[] strToArray2 = temp[1].toCharArray(); // найдем знаменатель(он для дробной части это 10 в степени количество цифр в ней)
                                        int _denumerator = 1;
                                        for (int q = 0; q < strToArray2.length; q++) {
                                            _denumerator *= 10;
                                        }
                                        _numerator += Integer.parseInt(temp[0]) * _denumerator;

                                        foNum1[i][j].numerator = _numerator;
                                        foNum1[i][j].denominator = _denumerator;
                                        foNum1[i][j].sign = -1;
                                    }
                                }
                            }
                        } catch (java.lang.NumberFormatException e) {
                            toast.show();
                            return 0;
                        }  // Грохнулось исключение - ошибочный формат числа
                    } else { // IF FRACTION VIEW
                        // A fraction-view cell is accepted as getFract returns it unless the sign
                        // is 0 (blank) or -10 (unparsable).
                        foNum1[i][j] = getFract(((FractionViewEdit) gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1)));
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
        } catch (java.lang.NumberFormatException e) {
            toast.show();
            return 0;
        } // Грохнулось исключение - ошибочный формат числа
        // Reached only when every cell parsed; foNum1 then holds a value for each of the m x m
        // cells.
        return 1;
    }

    /**
     * Reads a fraction view as a mixed number. The sign field may hold "-" or a whole part, and it
     * is folded into the numerator. Sign 0 in the result means a blank field, and -10 means text
     * that could not be parsed; onClick and getFractData1 test for both codes.
     */
    public FractionObject getFract(FractionViewEdit fractionViewEdit) { // функция, принимающая fractionView и возвращающая FractionObject
        int s = 0;
        FractionObject fractionObject = new FractionObject(0, 0, 1);
        // A blank numerator or denominator yields sign 0, which callers report as a blank field,
        // even if the other parts are filled.
        if (TextUtils.isEmpty(fractionViewEdit.nominatorTv.getText().toString())) { // Если поле пустое- будет фрактион объект с numerator = 0, denominator = 0, sign = 0; - пустое значение
            fractionObject = new FractionObject(0, 0, 0);
        } else if (TextUtils.isEmpty(fractionViewEdit.denominatorTv.getText().toString())) { // Если поле пустое- будет фрактион объект с numerator = 0, denominator = 0, sign = 0; - пустое значение
            fractionObject = new FractionObject(0, 0, 0);
        } else {
            if (!TextUtils.isEmpty(fractionViewEdit.signTv.getText().toString())) { // если поле со знаком не пустое
                char[] strToArray = fractionViewEdit.signTv.getText().toString().toCharArray();
                // A lone "-" only marks the value negative and adds no whole part. Any other text
                // must be an integer whole part, or the result is the -10 code.
                if (strToArray.length == 1 && strToArray[0] == '-') {
                    fractionObject.sign = -1;
                } else {
                    try {
                        s = Integer.parseInt(fractionViewEdit.signTv.getText().toString());
                    } catch (java.lang.NumberFormatException e) {
                        fractionObject = new FractionObject(0, 0, -10);
                        return fractionObject;
                    }
                }
            }
            // A denominator shown as "∞" makes the cell 0/1 with sign 1, whatever the numerator
            // and sign fields hold.
            if (fractionViewEdit.denominatorTv.getText().toString().equals("∞")) {  // если в поле знаменателя символ - бесконечность
                fractionObject = new FractionObject(0, 1, 1);
            } else {
                int numerator;
                int denumerator;
                try {
                    // Both parts must be integers. Text such as "1.5" in the numerator gives the
                    // -10 code.
                    numerator = Integer.parseInt(fractionViewEdit.nominatorTv.getText().toString()); // числитель дроби
                    denumerator = Integer.parseInt(fractionViewEdit.denominatorTv.getText().toString()); // знаменатель дроби
                } catch (java.lang.NumberFormatException e) { // если не удалось распарсить число значит сработало исключение
                    fractionObject = new FractionObject(0, 0, -10);
                    return fractionObject;
                }

                // Adds the whole part: whole part 2 with 1/3 gives 1 + 2*3 = 7, so the result is
                // 7/3 with sign 1.
                if (s > 0) { // сложение целой части с числителем дроби
                    numerator += s * denumerator;
                }
                // A negative whole part adds its magnitude and marks the result negative: whole
                // part -2 with 1/3 gives 1 + 2*3 = 7, so the result is 7/3 with sign -1, meaning
                // -7/3.
                if (s < 0) { // вычитание целой уасти из числителя (сам числитель в данном случае отрицательный)
                    numerator += s * -1 * denumerator;
                    fractionObject.sign = -1;
                }
                fractionObject.numerator = numerator;
                fractionObject.denominator = denumerator;
            }
        }
        return fractionObject;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.upload) {
            // The upload item opens RecyclerViewActivityDegree without finishing this screen.
            Intent intent = new Intent(this, RecyclerViewActivityDegree.class);
            this.startActivity(intent);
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

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each drawer item starts the matching screen on top of this one. This screen stays on the
        // back stack, and the drawer is closed afterwards.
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
        } else if (id == R.id.rateApp) {
            // The rate item opens a web page through ACTION_VIEW, so the system picks an app that
            // can handle it.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }
        // The drawer is closed for every item, including ids that match no branch, and true marks
        // the selection as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
