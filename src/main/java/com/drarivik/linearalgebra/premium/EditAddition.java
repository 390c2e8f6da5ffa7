/*
 * Lets the user edit two matrices that arrive in the launching Intent, then sends them to a result
 * screen for the "+" operation drawn between them. onCreate builds two fixed 6x6 pools of EditText
 * cells, fills the loaded top-left n_upload x m_upload block, and the two spinners rebuild the
 * visible grids from those pools whenever rows or columns change. onClick parses every visible
 * cell as a decimal or a single "a/b" fraction and uses restoreUnchanged to put back the exact
 * loaded values for untouched cells. It then compares against the loaded matrices to decide
 * whether to offer saving through InitializationBaseData.editDataBase. Finally it starts the
 * result activity picked by the stored howShowResult setting: mode 1 passes doubles, modes 2 and 3
 * pass FractionObject values.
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

public class EditAddition extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Both start at 6, the largest size the spinners offer, so every array sized from them here
     * can hold any later choice; the spinner handlers then overwrite them with the visible size
     * (position + 2).
     */
    int n = 6, m = 6;
    /**
     * Parsed cell values, always allocated 6x6; onClick fills only the top-left n x m block, and
     * these same arrays are saved and sent to the result screens.
     */
    double[][] num1 = new double[n][m];
    double[][] num2 = new double[n][m];
    /**
     * Size read from the Intent extras "n" and "m", defaulting to 1 when missing; the comparison
     * in onClick treats any other current size as an edit.
     */
    int n_upload, m_upload;
    /**
     * Exact values received in the Intent, kept so restoreUnchanged can put them back and onClick
     * can detect edits.
     */
    double[][] num1_upload;
    double[][] num2_upload;
    /**
     * The text each cell showed right after loading, after DecimalFormat rounding; a cell whose
     * text still equals this entry counts as untouched.
     */
    String[][] text1_upload;
    String[][] text2_upload;
    /**
     * Spinner labels; position p stands for size p + 2, so position 0 is "2" and position 4 is
     * "6".
     */
    String[] data = {"2", "3", "4", "5", "6"};
    /**
     * Cell pools created once in onCreate; the spinner handlers only re-add the needed subset to
     * new grids, so text typed into a cell survives a size change and returns if the cell is shown
     * again.
     */
    EditText[][] editTexts = new EditText[n][m];
    EditText[][] editTexts1 = new EditText[n][m];
    /**
     * Rebuilt on every spinner selection with one fresh LayoutParams object per visible cell.
     */
    GridLayout.LayoutParams[][] paramEditText;
    GridLayout.LayoutParams[][] paramEditText1;
    LinearLayout[] linearLayout1 = new LinearLayout[n];
    LinearLayout[] linearLayout = new LinearLayout[n];
    GridLayout gridLayout;
    GridLayout gridLayout1;

    /**
     * Becomes true when the size or any value differs from what was loaded, which makes onClick
     * ask about saving before opening the result screen.
     */
    Boolean is_edit = false;
    /**
     * Built once in onCreate and reused: toast reports unparsable input, toast1 reports an empty
     * cell.
     */
    Toast toast;
    Toast toast1;
    /**
     * Maximum characters per cell, enforced by an InputFilter.LengthFilter on every cell of both
     * pools.
     */
    int maxLength = 8;
    CustomKeyboard mCustomKeyboard;
    LinearLayout llMain1;
    LinearLayout llMain2;
    TextView tvSign;
    Button btnrozv;

    Context context = this;
    String nameMethod = "com.drarivik.linearalgebra.premium.additionResult";
    public static final String APP_SHOW_RESULT = "result";
    public static final String APP_SETTINGS = "settings";
    SharedPreferences settings;
    /**
     * Read from the "result" key of the "settings" preferences in onCreate; 1 opens additionResult
     * with doubles, 2 opens FractionAddition and 3 opens WithoutSolutionAddition with
     * FractionObject extras, and any other value makes the button do nothing.
     */
    int howShowResult = 1;
    FractionOperations fractionOperations;
    String title;
    /**
     * Reassigned by onClick and the dialog listeners before each launch; onCreate uses its own
     * local Intent of the same name.
     */
    Intent intent = null;

    @SuppressLint("ShowToast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or the lookups would return
        // null.
        setContentView(R.layout.activity_addition);
        // Navigation view
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the first drawer entry as the current screen.
        navigationView.getMenu().getItem(0).setChecked(true);

        btnrozv = (Button) findViewById(R.id.btnrozv);
        llMain1 = (LinearLayout) findViewById(R.id.llMain1);
        llMain2 = (LinearLayout) findViewById(R.id.llMain2);

        // Кнопка назад
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The keyboard is bound to the keyboardview in the layout with the hexkbd key set; the
        // cells are registered with it later, inside the spinner handlers, once they are in a
        // grid.
        mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd);
        // выпадающий список розмірності

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        // Определяем разметку для использования при выборе элемента
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Получаем экземпляр Spinner
        final Spinner spinner = (Spinner) findViewById(R.id.spinner);
        final Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);

        // Устанавливаем для него адаптер
        spinner.setAdapter(adapter);
        // Both spinners share one adapter: spinner sets the row count and spinner1 sets the column
        // count.
        spinner1.setAdapter(adapter);

        // Уведомления
        toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);

        // Создание матрицы 1
        gridLayout = new GridLayout(context);
        // Placeholder grids; the first selection from either spinner replaces them with grids
        // sized to the chosen n x m.
        gridLayout1 = new GridLayout(context);

        // Создание линейных лейаутов
        for (int i = 0; i < n; i++) {
            linearLayout[i] = new LinearLayout(context);
            linearLayout1[i] = new LinearLayout(context);

            linearLayout[i].setOrientation(LinearLayout.HORIZONTAL);
            linearLayout1[i].setOrientation(LinearLayout.HORIZONTAL);

        }

        // First-matrix ids follow 10*(i+1)+(j+1): row 0 gets 11..16 via ++id, then id = (16 - 6) +
        // 10 = 20 so row 1 gets 21..26, row 2 gets 31..36 and so on up to 66; the step relies on n
        // and m both being 6 here.
        int id = 10;
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                editTexts[i][j] = new EditText(context);

                editTexts[i][j].setFilters( new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                editTexts[i][j].setId(++id);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                // Elevation exists only from API 21, so older devices skip it.
                if (Build.VERSION.SDK_INT >= 21) {
                    editTexts[i][j].setElevation(10f);
                }
                editTexts[i][j].setPadding(20, 2, 20, 2);
            }
            id = (id - n) + 10;
        }

        // Second-matrix ids follow 100*(i+1)+10*(j+1): row 0 gets 110..160, then id = (160 - 60) +
        // 100 = 200 so row 1 gets 210..260, up to 660, which keeps them apart from the first
        // matrix's 11..66.
        id = 100;
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                editTexts1[i][j] = new EditText(context);
                editTexts1[i][j].setGravity(Gravity.CENTER);
                editTexts1[i][j].setFilters( new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
                editTexts1[i][j].setHint("10");
                editTexts1[i][j].setHintTextColor(1);
                editTexts1[i][j].setId(id += 10);
                editTexts1[i][j].setBackgroundResource(R.drawable.input_stile1);
                if (Build.VERSION.SDK_INT >= 21) {
                    editTexts1[i][j].setElevation(10f);
                }
                editTexts1[i][j].setPadding(20, 2, 20, 2);
            }
            id = (id - n*10) + 100;
        }
        Intent intent = getIntent();
        // "#.######" keeps at most six decimals and drops trailing zeros, so 2.0 shows as "2" and
        // 1/3 as "0.333333"; the comma replace turns a locale decimal comma back into a dot that
        // Double.parseDouble accepts.
        DecimalFormat df = new DecimalFormat("#.######");

        // A missing size extra defaults to 1.
        n_upload = intent.getIntExtra("n", 1);
        m_upload = intent.getIntExtra("m", 1);

        // The loaded arrays are sized exactly to the Intent's size, while the cell pools are fixed
        // at 6x6, so n_upload and m_upload must not exceed 6 or the loop below indexes past the
        // pools.
        num1_upload = new double[n_upload][m_upload];
        num2_upload = new double[n_upload][m_upload];
        text1_upload = new String[n_upload][m_upload];
        text2_upload = new String[n_upload][m_upload];
        title = intent.getStringExtra("title");

        for (int i = 0; i < n_upload; i++) {
            for (int j = 0; j < m_upload; j++) {
                // Keys join the indices without a separator, e.g. row 1 column 2 reads "num112";
                // this stays unambiguous because indices are single digits 0..5, and a missing key
                // reads as 1.
                num1_upload[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                // The text is read back from the cell after formatting, so it matches exactly what
                // the user sees and later compares with.
                text1_upload[i][j] = editTexts[i][j].getText().toString();
                num2_upload[i][j] = intent.getDoubleExtra("num2" + i + j, 1);
                editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                text2_upload[i][j] = editTexts1[i][j].getText().toString();
            }
        }
        // Size s maps to position s - 2, e.g. a 3x4 matrix selects positions 1 and 2; the
        // listeners set below receive the selection when the spinners lay out, and that is what
        // first builds the grids.
        spinner.setSelection(n_upload - 2);
        spinner1.setSelection(m_upload - 2);

        // Рисовка знаку "+"
        tvSign = (TextView) findViewById(R.id.tvSign);
        tvSign.setGravity(Gravity.CENTER_VERTICAL);
        // The blank lines push the "+" down toward the middle of the matrices.
        tvSign.append("\n\n");
        tvSign.append("     +     ");


        // Вычисление розмерности
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Resets the button to its "=" label on every size change.
                btnrozv.setTextSize(20);
                btnrozv.setText("=");

                // Clearing the containers and the old grids detaches the pooled EditTexts first; a
                // View that still has a parent cannot be added to another group (addView throws
                // IllegalStateException).
                llMain1.removeAllViews();
                llMain2.removeAllViews();
                gridLayout.removeAllViews();
                gridLayout1.removeAllViews();

                // Position 0..4 gives n = 2..6, within the 6x6 pools.
                n = position + 2;
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);
                llMain1.addView(gridLayout);

                gridLayout1 = new GridLayout(context);
                gridLayout1.setRowCount(n);
                gridLayout1.setColumnCount(m);
                llMain2.addView(gridLayout1);


                // Each visible cell gets its own LayoutParams; the grid places added children in
                // row-major order, wrapping after m columns.
                paramEditText = new GridLayout.LayoutParams[n][m];
                paramEditText1 = new GridLayout.LayoutParams[n][m];

                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {

                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText1[i][j] = new GridLayout.LayoutParams();

                        // FILL combined with CENTER makes each cell stretch to its grid cell.
                        paramEditText[i][j].setGravity(Gravity.CENTER | Gravity.FILL);
                        paramEditText1[i][j].setGravity(Gravity.CENTER | Gravity.FILL);

                        paramEditText[i][j].setMargins(5, 5, 5, 5);
                        paramEditText1[i][j].setMargins(5, 5, 5, 5);

                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        editTexts1[i][j].setLayoutParams(paramEditText1[i][j]);


                        // Cells are added row by row, so the grid's row-major placement puts
                        // editTexts[i][j] at row i, column j.
                        gridLayout.addView(editTexts[i][j]); // добавление на главный контейнер каждого созданного editText
                        gridLayout1.addView(editTexts1[i][j]);


                        // Every visible cell of both matrices is registered again on each
                        // selection, using the ids set in onCreate.
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                        mCustomKeyboard.registerEditText(editTexts1[i][j].getId());
                    }
                }
                // The keyboard gets the current size and both pools after each rebuild;
                // numberMatrix is set to 2.
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.numberMatrix = 2;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.editTexts1 = editTexts1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Columns handler: the same rebuild as the rows handler, except that it changes m and
        // keeps the current n.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                llMain1.removeAllViews();
                llMain2.removeAllViews();
                gridLayout.removeAllViews();
                gridLayout1.removeAllViews();
                // Position 0..4 gives m = 2..6.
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

                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {

                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText1[i][j] = new GridLayout.LayoutParams();

                        paramEditText[i][j].setGravity(Gravity.CENTER | Gravity.FILL);
                        paramEditText1[i][j].setGravity(Gravity.CENTER | Gravity.FILL);

                        paramEditText[i][j].setMargins(5, 5, 5, 5);
                        paramEditText1[i][j].setMargins(5, 5, 5, 5);

                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        editTexts1[i][j].setLayoutParams(paramEditText1[i][j]);

                        gridLayout.addView(editTexts[i][j]); // добавление на главный контейнер каждого созданного editText1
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

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // The display mode is read only here, so a change made in SettingsActivity takes effect
        // only when this activity is created again.
        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        fractionOperations = new FractionOperations();

        // The activity itself handles the button, dispatched through onClick by view id.
        btnrozv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the solve button is handled; other views do nothing here.
        switch(v.getId()) {
            case R.id.btnrozv:
            {
                // Mode 1 path: parse every visible cell into doubles only.
                if(howShowResult == 1) {
                    // Cells are checked row by row, first matrix then second for each position;
                    // the first empty cell shows toast1 and returns without launching, though
                    // values parsed for earlier cells stay in num1 and num2.
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                toast1.show();
                                return;
                            } else {
                                if (TextUtils.isEmpty(editTexts1[i][j].getText().toString())) {
                                    toast1.show();
                                    return;
                                } else {
                                    try {
                                        // Counting '/' decides whether the text is a fraction
                                        // "a/b" or a plain decimal.
                                        char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                        int countFractions = 0;
                                        char fraction = '/';
                                        for (char aStrToArray : strToArray) {
                                            if (fraction == aStrToArray) {
                                                countFractions++;
                                            }
                                        }
                                        if (countFractions > 0) {
                                            // Two or more slashes, such as "1/2/3", are rejected
                                            // as invalid.
                                            if (countFractions > 1) {
                                                toast.show();
                                                return;
                                            } else {
                                                String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                                // split drops trailing empty strings, so "3/" gives
                                                // ["3"] and is rejected here, while "/3" gives ["",
                                                // "3"] and fails in parseDouble, which the catch
                                                // below reports.
                                                if (fract.length < 2) {
                                                    toast.show();
                                                    return;
                                                } else {
                                                    double numerator = Double.parseDouble(fract[0]);
                                                    double denominator = Double.parseDouble(fract[1]);
                                                    // Double division never throws, so "1/0" yields
                                                    // Infinity and "0/0" yields NaN; "3/4" stores 0.75.
                                                    num1[i][j] = numerator / denominator;
                                                }
                                            }
                                        } else {
                                            // Any text parseDouble accepts, such as "-2.5" or
                                            // "1e3", is taken as is; anything else throws and is
                                            // caught below.
                                            num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                        }
                                        char[] strToArray1 = editTexts1[i][j].getText().toString().toCharArray();
                                        int countFractions1 = 0;
                                        char fraction1 = '/';
                                        for (char aStrToArray : strToArray1) {
                                            if (fraction1 == aStrToArray) {
                                                countFractions1++;
                                            }
                                        }
                                        if (countFractions1 > 0) {
                                            if (countFractions1 > 1) {
                                                toast.show();
                                                return;
                                            } else {
                                                String[] fract = editTexts1[i][j].getText().toString().split("[/]");
                                                if (fract.length < 2) {
                                                    toast.show();
                                                    return;
                                                } else {
                                                    double numerator = Double.parseDouble(fract[0]);
                                                    double denominator = Double.parseDouble(fract[1]);
                                                    double result = numerator / denominator;
                                                    num2[i][j] = result;
                                                }
                                            }
                                        } else {
                                            num2[i][j] = Double.parseDouble(editTexts1[i][j].getText().toString());
                                        }
                                    } catch (NumberFormatException e) {
                                        toast.show();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    // Must run before the comparison: a loaded 1/3 displays as "0.333333", and
                    // re-parsing that text gives a different double, so without this an untouched
                    // cell would count as an edit.
                    restoreUnchanged();
                    // A size change always counts as an edit; at the same size, cells are compared
                    // with exact double inequality.
                    if ((n == n_upload) && (m == m_upload)) {
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                if (num1[i][j] != num1_upload[i][j] || num2[i][j] != num2_upload[i][j])
                                    is_edit = true;
                            }
                        }
                    } else is_edit = true;

                    // The dialog cannot be dismissed by back or an outside tap, so the user must
                    // answer Yes or No, and either answer opens the result screen.
                    if (is_edit) {
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                        mDialogBuilder.setView(promptsView);

                        mDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Yes writes the current n, m, num1 and num2 under the
                                        // loaded title through editDataBase, confirms with a toast
                                        // naming the title, then launches the same way as No.
                                        InitializationBaseData initializationBaseData = new InitializationBaseData();
                                        DBHelper dbHelper = new DBHelper(context);
                                        SQLiteDatabase database = dbHelper.getWritableDatabase();

                                        initializationBaseData.editDataBase(n, m, num1, num2, title, database);
                                        Toast toast1 = Toast.makeText(getApplicationContext(),
                                                getString(R.string.ChangesIn) + " " + title + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast1.show();
                                        // Result extras: "n", "m", and "num1ij"/"num2ij" for each
                                        // visible cell, using the same key scheme as the loading
                                        // loop.
                                        intent = new Intent(context, additionResult.class);
                                        intent.putExtra("n", n);
                                        intent.putExtra("m", m);

                                        for (int i = 0; i < n; i++) {
                                            for (int j = 0; j < m; j++) {
                                                intent.putExtra("num1" + i + j, num1[i][j]);
                                                intent.putExtra("num2" + i + j, num2[i][j]);
                                            }
                                        }
                                        context.startActivity(intent);
                                    }
                                })
                                .setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        intent = new Intent(context, additionResult.class);
                                        intent.putExtra("n", n);
                                        intent.putExtra("m", m);

                                        for (int i = 0; i < n; i++) {
                                            for (int j = 0; j < m; j++) {
                                                intent.putExtra("num1" + i + j, num1[i][j]);
                                                intent.putExtra("num2" + i + j, num2[i][j]);
                                            }
                                        }
                                        context.startActivity(intent);
                                        // The result activity is started before the dialog is
                                        // cancelled.
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alertDialog = mDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        // Nothing changed, so the result screen opens directly without asking
                        // about saving.
                        intent = new Intent(context, additionResult.class);
                        intent.putExtra("n", n);
                        intent.putExtra("m", m);

                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                intent.putExtra("num1" + i + j, num1[i][j]);
                                intent.putExtra("num2" + i + j, num2[i][j]);
                            }
                        }
                        context.startActivity(intent);
                    }
                }
                else if(howShowResult == 2 || howShowResult == 3){

                    // Modes 2 and 3 build FractionObject values alongside the doubles; each cell
                    // starts as new FractionObject(0, 0, 1), and the parsing below replaces it or
                    // sets its fields.
                    FractionObject[][] foNum1 = new FractionObject[n][m];
                    FractionObject[][] foNum2 = new FractionObject[n][m];
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            foNum1[i][j] = new FractionObject(0, 0, 1);
                            foNum2[i][j] = new FractionObject(0, 0, 1);

                            if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                toast1.show();
                                return;
                            } else {
                                if (TextUtils.isEmpty(editTexts1[i][j].getText().toString())) {
                                    toast1.show();
                                    return;
                                } else {
                                    try {
                                        char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                        int countFractions = 0;
                                        // Dots are counted too, because text mixing '.' and '/',
                                        // such as "1.5/2", is rejected; this keeps the numerator
                                        // and denominator whole before they are cast to int.
                                        int countPoint = 0;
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
                                        // Decimal point and slash together are rejected before any
                                        // parsing.
                                        if ((countPoint > 0) && (countFractions > 0)) {
                                            toast.show();
                                            return;
                                        } else {
                                            if (countFractions > 0) {
                                                if (countFractions > 1) {
                                                    toast.show();
                                                    return;
                                                } else {
                                                    String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                                    if (fract.length < 2) {
                                                        toast.show();
                                                        return;
                                                    } else {
                                                        double numerator = Double.parseDouble(fract[0]);
                                                        double denominator = Double.parseDouble(fract[1]);
                                                        double result = numerator / denominator;

                                                        num1[i][j] = result;
                                                        // The sign comes from the quotient and the stored
                                                        // numerator is made non-negative: "-3/4" gives
                                                        // quotient -0.75, numerator 3, sign -1 and
                                                        // denominator 4.
                                                        if (num1[i][j] >= 0) {
                                                            foNum1[i][j].numerator = (int) numerator;
                                                            foNum1[i][j].sign = 1;
                                                        } else {
                                                            foNum1[i][j].numerator = (int) numerator * -1;
                                                            foNum1[i][j].sign = -1;
                                                        }
                                                        // The denominator is stored as the truncated int of
                                                        // the parsed value.
                                                        foNum1[i][j].denominator = (int) denominator;
                                                    }
                                                }
                                            } else {
                                                // Plain decimals are parsed to a double first and
                                                // then converted by convertToFract into the
                                                // FractionObject sent to the result screen.
                                                num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                                foNum1[i][j] = fractionOperations.convertToFract(num1[i][j]);
                                            }
                                        }
                                        char[] strToArray1 = editTexts1[i][j].getText().toString().toCharArray();
                                        // The counters are reset and reused for the second
                                        // matrix's cell at the same position.
                                        countFractions = 0;
                                        countPoint = 0;
                                        char fraction1 = '/';
                                        char point1 = '.';
                                        for (char aStrToArray : strToArray1) {
                                            if (fraction1 == aStrToArray) {
                                                countFractions++;
                                            }
                                            if (point1 == aStrToArray) {
                                                countPoint++;
                                            }
                                        }
                                        // Same rules for the second matrix: mixing '.' and '/' is
                                        // rejected.
                                        if ((countPoint > 0) && (countFractions > 0)) {
                                            toast.show();
                                            return;
                                        } else {
                                            if (countFractions > 0) {
                                                if (countFractions > 1) {
                                                    toast.show();
                                                    return;
                                                } else {
                                                    String[] fract = editTexts1[i][j].getText().toString().split("[/]");
                                                    if (fract.length < 2) {
                                                        toast.show();
                                                        return;
                                                    } else {
                                                        double numerator = Double.parseDouble(fract[0]);
                                                        double denominator = Double.parseDouble(fract[1]);
                                                        num2[i][j] = numerator / denominator;
                                                        // Same sign handling as the first matrix: "-1/2"
                                                        // gives numerator 1, sign -1 and denominator 2.
                                                        if (num2[i][j] >= 0) {
                                                            foNum2[i][j].numerator = (int) numerator;
                                                            foNum2[i][j].sign = 1;
                                                        } else {
                                                            foNum2[i][j].numerator = (int) numerator * -1;
                                                            foNum2[i][j].sign = -1;
                                                        }
                                                        foNum2[i][j].denominator = (int) denominator;
                                                    }
                                                }
                                            } else {
                                                // A decimal in the second matrix goes through
                                                // convertToFract just like the first.
                                                num2[i][j] = Double.parseDouble(editTexts1[i][j].getText().toString());
                                                foNum2[i][j] = fractionOperations.convertToFract(num2[i][j]);
                                            }
                                        }
                                    } catch (NumberFormatException e) {
                                        toast.show();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    // As in mode 1, untouched cells take back their exact loaded doubles before
                    // edits are detected; this affects only num1 and num2, not the FractionObject
                    // arrays.
                    restoreUnchanged();
                    // Edit detection compares the doubles, so the FractionObject values play no
                    // part in deciding whether to ask.
                    if ((n == n_upload) && (m == m_upload)) {
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                if (num1[i][j] != num1_upload[i][j] || num2[i][j] != num2_upload[i][j])
                                    is_edit = true;
                            }
                        }
                    } else is_edit = true;

                    // The dialog matches mode 1; only the launched screen and the extras differ.
                    if (is_edit) {
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                        mDialogBuilder.setView(promptsView);

                        mDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        InitializationBaseData initializationBaseData = new InitializationBaseData();
                                        DBHelper dbHelper = new DBHelper(context);
                                        SQLiteDatabase database = dbHelper.getWritableDatabase();

                                        // The database receives the double matrices even in
                                        // fraction modes.
                                        initializationBaseData.editDataBase(n, m, num1, num2, title, database);
                                        Toast toast1 = Toast.makeText(getApplicationContext(),
                                                getString(R.string.ChangesIn) + " " + title + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast1.show();
                                        // Mode 2 opens FractionAddition; any other value reaching
                                        // this branch, which can only be 3, opens
                                        // WithoutSolutionAddition.
                                        if (howShowResult == 2) {
                                            intent = new Intent(context, FractionAddition.class);
                                        } else {
                                            intent = new Intent(context, WithoutSolutionAddition.class);
                                        }
                                        intent.putExtra("n", n);
                                        intent.putExtra("m", m);
                                        for (int i = 0; i < n; i++) {
                                            for (int j = 0; j < m; j++) {
                                                // Extras carry the FractionObject values under the
                                                // same "num1ij"/"num2ij" keys that mode 1 uses for
                                                // doubles.
                                                intent.putExtra("num1" + i + j, foNum1[i][j]);
                                                intent.putExtra("num2" + i + j, foNum2[i][j]);
                                            }
                                        }
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (howShowResult == 2) {
                                            intent = new Intent(context, FractionAddition.class);
                                        } else {
                                            intent = new Intent(context, WithoutSolutionAddition.class);
                                        }
                                        intent.putExtra("n", n);
                                        intent.putExtra("m", m);
                                        for (int i = 0; i < n; i++) {
                                            for (int j = 0; j < m; j++) {
                                                intent.putExtra("num1" + i + j, foNum1[i][j]);
                                                intent.putExtra("num2" + i + j, foNum2[i][j]);
                                            }
                                        }
                                        startActivity(intent);
                                        // As in mode 1, the activity is started before the dialog
                                        // is cancelled.
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alertDialog = mDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        // No edits: go straight to the screen for the selected mode.
                        if (howShowResult == 2) {
                            intent = new Intent(this, FractionAddition.class);
                        } else {
                            intent = new Intent(this, WithoutSolutionAddition.class);
                        }
                        intent.putExtra("n", n);
                        intent.putExtra("m", m);
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                intent.putExtra("num1" + i + j, foNum1[i][j]);
                                intent.putExtra("num2" + i + j, foNum2[i][j]);
                            }
                        }
                        startActivity(intent);
                    }
                }
                break;
            }
        }
    }

    // Cells whose text still matches what was shown at load keep the loaded value, because the
    // shown text may be rounded or shortened.
    private void restoreUnchanged() {
        // Only cells inside both the current and the loaded size are checked, since the text
        // arrays cover just the loaded size; after growing from 2x2 to 3x3, only the 2x2 overlap
        // can be restored, and the new cells keep their parsed values.
        for (int i = 0; i < n && i < n_upload; i++) {
            for (int j = 0; j < m && j < m_upload; j++) {
                // Exact text equality means a cell is untouched only if its characters match;
                // typing "0.3333330" into a cell showing "0.333333" counts as a change.
                if (editTexts[i][j].getText().toString().equals(text1_upload[i][j]))
                    num1[i][j] = num1_upload[i][j];
                if (editTexts1[i][j].getText().toString().equals(text2_upload[i][j]))
                    num2[i][j] = num2_upload[i][j];
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the open drawer first, then hides the custom keyboard if it is showing, and
        // leaves the screen only when neither is open.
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_main; its upload item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The upload item opens RecyclerViewActivity on top of this screen; the home arrow closes
        // the drawer if it is open and otherwise finishes, without the keyboard check that back
        // performs.
        int id = item.getItemId();

        if (id == R.id.upload) {
            Intent intent = new Intent(this, RecyclerViewActivity.class);
            startActivity(intent);
        }
        else if (id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                    finish();
                }
            }
        // The superclass still receives every item after the checks above.
        return super.onOptionsItemSelected(item);
    }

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

        // The drawer closes after any entry, and returning true shows the entry as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
