/*
 * Provides an Android screen for editing a matrix loaded from the saved-matrix list, checking its
 * entries and sending them to one of three rank-result screens. onCreate builds a fixed 6×6 pool
 * of EditText cells, fills them from the launching Intent's "n", "m", "title" and "numIJ" extras,
 * and lets two spinners pick how many rows and columns are shown. The row and column counts n and
 * m are shared by the spinner callbacks, the custom keyboard and onClick. onClick parses every
 * visible cell, compares the result with the uploaded matrix, and if they differ asks whether to
 * save the changes to the rank database before opening the result screen chosen by the stored
 * "result" preference.
 */
package com.drarivik.linearalgebra.premium;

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
import android.widget.Toast;

import java.text.DecimalFormat;

/*
 * Клас для редагування матриць
 *
 */
public class EditRank extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Custom keyboard bound to the cells; the spinner callbacks keep its n, m and editTexts fields
     * in step with the grid that is shown.
     */
    CustomKeyboard mCustomKeyboard;
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    /**
     * Private preferences named APP_SETTINGS; only the APP_SHOW_RESULT entry is read here, once,
     * at the end of onCreate.
     */
    SharedPreferences settings;
    FractionOperations fractionOperations;

    /**
     * Passed to a LengthFilter on every cell, so no entry can be longer than 8 characters, a
     * fraction such as "-123/45" included.
     */
    int maxLength = 8;//максимальна кількість символів для введення

    /**
     * Row and column counts of the visible grid; the spinners set them to position + 2, so they
     * stay in the range 2..6 and never exceed the 6×6 arrays below.
     */
    int n = 6;
    int m = 6;

    /**
     * Parsed values of the visible cells; it is sized 6×6 once, and only the top-left n×m block is
     * written by onClick and used afterwards.
     */
    double[][] num1 = new double[n][m];
    /**
     * Pool of 6×6 cells created once; resizing only re-parents these same objects, so text typed
     * into a cell survives a change of size.
     */
    EditText[][] editTexts = new EditText[n][m];
    /**
     * Chooses the result screen: 1 sends doubles to rankResult, 2 sends fractions to FractionRank,
     * 3 sends fractions to WithoutSolutionRank; any other value makes the solve button do nothing.
     */
    int howShowResult = 1;
    /**
     * Spinner labels; position p stands for size p + 2, which is why onCreate selects n_upload - 2
     * and the callbacks compute position + 2.
     */
    String[] data = new String[]{"2", "3", "4", "5", "6"};
    Toast toast;//повідомлення, що дані введені не вірно
    Toast toast1;//повідомлення, якщо матриця не повністю заповнена
    /**
     * Defaults to 1 when the Intent carries no "n" or "m" extra.
     */
    int n_upload;//кількість рядків, які надійшли з вікна зі збереженими матрицями
    int m_upload;//кількість стовпців, які надійшли з вікна зі збереженими матрицями
    /**
     * Snapshot of the matrix as it arrived, kept so onClick can tell whether the user changed
     * anything.
     */
    double[][] num1_upload;//матриця, який надійшла з вікна зі збереженими матрицями
    Context context = this;
    String nameMethod = "com.drarivik.linearalgebra.premium.rankResult";
    /**
     * Reused by the decimal-mode dialog handlers and the unedited path to build the rankResult
     * Intent.
     */
    Intent intent = null;
    String title;//назва матриці, яка надійшла з ативіті зі збереженими матрицями
    /**
     * Becomes true in onClick when the size or any value differs from the upload; nothing in this
     * class sets it back to false, so once set it stays true for the life of the activity.
     */
    Boolean is_edit = false;//чи була змінена матриці після надходження ії з ативіті зі збереженими матрицями
    Button btnrozv;
    LinearLayout llMain1;//макет, куди поміщаються матриці
    /**
     * One horizontal LinearLayout per possible row; they are created in onCreate but never added
     * to any parent in this class.
     */
    LinearLayout[] linearLayout = new LinearLayout[6];
    GridLayout gridLayout;
    /**
     * Rebuilt at each resize with one fresh LayoutParams per cell, because a GridLayout needs a
     * separate params object for each child.
     */
    GridLayout.LayoutParams[][] paramEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        setTitle(title);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        Menu menu = navigationView.getMenu();
        // Marks the menu item at index 8 of the drawer as checked so the drawer shows this screen
        // as selected.
        MenuItem btnrang = menu.getItem(8);
        btnrang.setChecked(true);

        btnrozv = findViewById(R.id.btnrozv);
        llMain1 = findViewById(R.id.llMain1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        //заповнення спінерів
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner1 = findViewById(R.id.spinner);
        spinner1.setAdapter(adapter);
        Spinner spinner2 = findViewById(R.id.spinner1);
        spinner2.setAdapter(adapter);

        // Created before the grid is built, because the spinner callbacks register each cell's id
        // with this keyboard.
        mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd);

        btnrozv = findViewById(R.id.btnrozv);
        llMain1 = findViewById(R.id.llMain1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The two prebuilt toasts for bad input and blank cells; onClick builds and uses local
        // copies with the same text instead of these.
        toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);

        // Placeholder grid so the first spinner callback has an object to call removeAllViews on
        // before it creates the real grid.
        gridLayout = new GridLayout(context);

        //масив порожніх горизонтальних лінійних макетів
        for (int p = 0; p < 6; p++) {
            linearLayout[p] = new LinearLayout(context);
            linearLayout[p].setOrientation(LinearLayout.HORIZONTAL);
        }
        //ініціалізація редактекстів
        int q = 10;
        // Builds every cell of the 6×6 pool with the same filter, hint, background, centring,
        // padding and, on Lollipop and later, elevation.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                editTexts[i][j] = new EditText(context);
                // Replaces any earlier filters on the field with just this length limit.
                editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                q++;
                // Ids follow the pattern 10·(i+1) + (j+1): row 0 gets 11..16, row 1 gets 21..26,
                // and row 5 gets 61..66, so each id is unique and can be registered with the
                // keyboard.
                editTexts[i][j].setId(q);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    editTexts[i][j].setElevation(10f);
                }
                editTexts[i][j].setPadding(20, 2, 20, 2);
            }
            // Resets the counter for the next row: after row 0, q is 16, so 16 − 6 + 10 = 20 and
            // row 1 starts at 21; this works because n and m are both 6 here.
            q = q - n + 10;
        }

        //обробка матриці, яка надійшла з ativite зі збереженими матрицями
        Intent i = getIntent();
        // Shows up to six decimal places with no trailing zeros, so 2.0 becomes "2" and 0.5
        // becomes "0.5".
        DecimalFormat df = new DecimalFormat("#.######");
        // Reads the uploaded size; these values also decide the initial spinner positions below.
        n_upload = i.getIntExtra("n", 1);
        m_upload = i.getIntExtra("m", 1);
        // Each value is read from the key "num1" + row + column, e.g. row 1, column 2 gives
        // "num112"; a missing key yields 1.
        num1_upload = new double[n_upload][m_upload];
        title = i.getStringExtra("title");
        for (int k = 0; k < n_upload; k++) {
            for (int j = 0; j < m_upload; j++) {
                num1_upload[k][j] = i.getDoubleExtra("num1" + String.valueOf(k) + String.valueOf(j), 1);
                // DecimalFormat uses the locale's decimal separator, so a comma is changed to a
                // dot to give text that Double.parseDouble in onClick accepts.
                editTexts[k][j].setText(String.valueOf(df.format(num1_upload[k][j]).replace(",", ".")));
            }
        }
        // Maps size to spinner position (size 3 gives position 1); the listeners are attached
        // after this, and the grid itself is built only inside their onItemSelected callbacks.
        spinner1.setSelection(n_upload - 2);
        spinner2.setSelection(m_upload - 2);
        setTitle(title);

        // Row spinner: on each selection it rebuilds the grid at the new row count and the current
        // column count.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Resets the solve button to its "=" label at size 20 whenever the size changes.
                btnrozv.setTextSize(20);
                btnrozv.setText("=");

                // The old grid must release the cells before they are added to a new grid, since a
                // View with a parent cannot be added to another parent.
                llMain1.removeAllViews();
                gridLayout.removeAllViews();

                // Position 0..4 becomes 2..6 rows; the keyboard is told the new row count at once.
                n = position + 2;
                mCustomKeyboard.n = n;
                // A new grid is created each time instead of changing the old one's row and column
                // counts.
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);
                llMain1.addView(gridLayout);
                paramEditText = new GridLayout.LayoutParams[n][m];
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5, 5, 5, 5);
                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        gridLayout.addView(editTexts[i][j]);
                        // Registers each visible cell by the id assigned in onCreate, so the
                        // custom keyboard handles it; this is repeated at every resize.
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Column spinner: rebuilds the grid like the row spinner and then also hands the keyboard
        // the full size, the matrix number and the cell array.
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                btnrozv.setTextSize(20);
                btnrozv.setText("=");

                llMain1.removeAllViews();
                gridLayout.removeAllViews();

                // Position 0..4 becomes 2..6 columns.
                m = position + 2;

                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);
                llMain1.addView(gridLayout);
                paramEditText = new GridLayout.LayoutParams[n][m];
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5, 5, 5, 5);
                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        gridLayout.addView(editTexts[i][j]);
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                    }
                }
                // Done after the grid is built, so the keyboard sees the final n and m together
                // with the same cell pool.
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.numberMatrix = 1;
                mCustomKeyboard.editTexts = editTexts;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // The activity itself handles the solve button; onClick checks the view id.
        btnrozv.setOnClickListener(this);
        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        // If the preference was never saved, howShowResult keeps its default of 1 (decimal
        // results).
        if (settings.contains(APP_SHOW_RESULT)) {
            howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        }
        // Used in fraction mode to turn decimal entries into fraction objects.
        fractionOperations = new FractionOperations();
    }

    @Override
    public void onBackPressed() {
        // Back closes, in this order, the open drawer, then the custom keyboard, and only then the
        // activity, so each press undoes one layer.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (mCustomKeyboard.isCustomKeyboardVisible()) {
            mCustomKeyboard.hideCustomKeyboard();
        } else {
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {

        // Local toasts hide the fields with the same names; each click makes its own pair.
        Toast toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);

        switch (v.getId()) {
            case R.id.btnrozv:
                // Decimal mode: the labelled block lets any invalid cell leave with break loop,
                // which skips the edit check and the navigation below, so no result screen opens
                // until every cell is valid.
                if (howShowResult == 1)
                    loop:
                            {
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                // Cells are checked row by row, and the first blank one stops the
                                // check with the blank-field message.
                                if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                    toast1.show();
                                    break loop;
                                }
                                try {
                                    // Counts '/' characters to decide between a plain number and a
                                    // single fraction "a/b".
                                    char ch[] = editTexts[i][j].getText().toString().toCharArray();
                                    int countFractions = 0;
                                    char c = '/';
                                    for (int k = 0; k < ch.length; k++) {
                                        if (c == ch[k]) {
                                            countFractions++;
                                        }
                                    }
                                    // Two or more slashes, as in "1/2/3", are rejected.
                                    if (countFractions > 0) {
                                        if (countFractions > 1) {
                                            toast.show();
                                            break loop;
                                        } else {
                                            String[] fract;
                                            // Splitting "3/" gives just ["3"], so the length check
                                            // rejects it; "/4" gives ["", "4"], which passes here
                                            // but fails in parseDouble and is caught below.
                                            fract = editTexts[i][j].getText().toString().split("[/]");
                                            if (fract.length < 2) {
                                                toast.show();
                                                break loop;
                                            } else {
                                                // Stores the quotient, e.g. "3/4" → 0.75; both parts
                                                // go through parseDouble, so "1.5/2" is accepted and
                                                // gives 0.75.
                                                double numerator = Double.parseDouble(fract[0]);
                                                double denominator = Double.parseDouble(fract[1]);
                                                double result = numerator / denominator;
                                                num1[i][j] = result;
                                            }
                                        }
                                    } else {
                                        // Plain entries such as "-2.5" are parsed directly; any
                                        // text parseDouble cannot read ends in the catch below.
                                        num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                    }
                                } catch (NumberFormatException e) {
                                    // Any NumberFormatException shows the bad-input toast and
                                    // abandons the click.
                                    toast.show();
                                    break loop;
                                }
                            }
                        }
                        // With the same size as the upload, values are compared exactly; any size
                        // change counts as an edit.
                        if (n == n_upload && m == m_upload) {
                            for (int i = 0; i < n; i++) {
                                for (int j = 0; j < m; j++) {
                                    // Exact double comparison: 0.1 typed as "1/10" gives the same
                                    // double as the uploaded 0.1, so it is not counted as a
                                    // change.
                                    if (num1[i][j] != num1_upload[i][j]) {
                                        is_edit = true;
                                    }
                                }
                            }
                        } else {
                            is_edit = true;
                        }
                        // If edited, a dialog asks whether to save; if not, the result screen
                        // opens straight away.
                        if (is_edit) {
                            LayoutInflater li = LayoutInflater.from(this);
                            View promptsView = li.inflate(R.layout.edit_dialog, null);

                            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);

                            mDialogBuilder.setView(promptsView);

                            // The dialog cannot be dismissed with back or by tapping outside, so
                            // the user must pick Yes or No, and both open the result screen.
                            mDialogBuilder
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.Yes,
                                            new DialogInterface.OnClickListener() {
                                                // Yes: writes the current n×m values under the
                                                // uploaded title through a writable rank database,
                                                // confirms with a toast naming the matrix, then
                                                // opens rankResult.
                                                public void onClick(DialogInterface dialog, int id) {
                                                    InitializationBaseDateOneMatrix initializationBaseDateOneMatrix = new InitializationBaseDateOneMatrix();
                                                    RankDBHelper rankDBHelper = new RankDBHelper(context);
                                                    SQLiteDatabase sqLiteDatabase = rankDBHelper.getWritableDatabase();
                                                    // Only the top-left n×m block of num1 is meaningful;
                                                    // the uploaded title is the one written.
                                                    initializationBaseDateOneMatrix.editDataBase(n, m, num1, title, sqLiteDatabase);
                                                    Toast toast = Toast.makeText(getApplicationContext(),
                                                            getString(R.string.ChangesIn) + " " + title + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                    toast.show();
                                                    // rankResult receives n, m and one double extra per
                                                    // cell under the same "num1" + row + column keys
                                                    // used for loading.
                                                    intent = new Intent(context, rankResult.class);
                                                    intent.putExtra("n", n);
                                                    intent.putExtra("m", m);
                                                    for (int i = 0; i < n; i++)
                                                        for (int j = 0; j < m; j++) {
                                                            intent.putExtra("num1" + String.valueOf(i) + String.valueOf(j), num1[i][j]);
                                                        }
                                                    context.startActivity(intent);
                                                }
                                            })
                                    .setNegativeButton(getString(R.string.No),
                                            new DialogInterface.OnClickListener() {
                                                // No: opens the result with the edited values but
                                                // does not save them.
                                                public void onClick(DialogInterface dialog, int id) {
                                                    intent = new Intent(context, rankResult.class);
                                                    intent.putExtra("n", n);
                                                    intent.putExtra("m", m);
                                                    for (int i = 0; i < n; i++)
                                                        for (int j = 0; j < m; j++) {
                                                            intent.putExtra("num1" + String.valueOf(i) + String.valueOf(j), num1[i][j]);
                                                        }
                                                    context.startActivity(intent);
                                                    dialog.cancel();
                                                }
                                            });

                            // create alert dialog
                            AlertDialog alertDialog = mDialogBuilder.create();
                            // show it
                            alertDialog.show();
                        } else {
                            // Unchanged matrix: goes straight to rankResult with the same extras
                            // layout.
                            intent = new Intent(context, rankResult.class);
                            intent.putExtra("n", n);
                            intent.putExtra("m", m);
                            for (int i = 0; i < n; i++) {
                                for (int j = 0; j < m; j++) {
                                    intent.putExtra("num1" + String.valueOf(i) + String.valueOf(j), num1[i][j]);
                                }
                            }
                            context.startActivity(intent);
                        }
                    }
                else if (howShowResult == 2 || howShowResult == 3)
                    loop:
                            {
                        // Fraction modes (2 and 3): besides the doubles in num1, an n×m grid of
                        // fraction objects is built and passed on.
                        FractionObject[][] foNum1 = new FractionObject[n][m];
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                // Each cell starts with a default object, which the fraction
                                // branch fills in or the decimal branch replaces.
                                foNum1[i][j] = new FractionObject(0, 0, 1);
                                if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                    toast1.show();
                                    break loop;
                                }
                                try {
                                    char ch[] = editTexts[i][j].getText().toString().toCharArray();
                                    int countFractions = 0;
                                    int countPoint = 0;
                                    char c = '/';
                                    char p = '.';
                                    for (char aCh : ch) {
                                        if (c == aCh) {
                                            countFractions++;
                                        }
                                        if (p == aCh) {
                                            countPoint++;
                                        }
                                    }

                                    // An entry may be a decimal or a fraction but not both:
                                    // "1.5/2" is rejected here, although decimal mode accepts it.
                                    if (countPoint > 0 && countFractions > 0) {
                                        toast.show();
                                        break loop;
                                    }
                                    // The slash count, split and length checks match the decimal
                                    // mode.
                                    if (countFractions > 0) {
                                        if (countFractions > 1) {
                                            toast.show();
                                            break loop;
                                        } else {
                                            String[] fract;
                                            fract = editTexts[i][j].getText().toString().split("[/]");
                                            // Fewer than two parts, as in "5/", is rejected.
                                            if (fract.length < 2) {
                                                toast.show();
                                                break loop;
                                            } else {
                                                double numerator = Double.parseDouble(fract[0]);
                                                double denominator = Double.parseDouble(fract[1]);
                                                // The denominator is checked after truncation to
                                                // int, so "1/0" is rejected and "1/0.5" is rejected
                                                // as well, because (int) 0.5 is 0.
                                                if ((int) denominator == 0) {
                                                    toast.show();
                                                    break loop;
                                                }
                                                num1[i][j] = numerator / denominator;
                                                // The sign is taken from the quotient and the
                                                // numerator is stored without it: "-3/4" gives num1
                                                // = -0.75, numerator 3, sign -1, denominator 4.
                                                if (num1[i][j] >= 0) {
                                                    foNum1[i][j].numerator = (int) numerator;
                                                    foNum1[i][j].sign = 1;
                                                } else {
                                                    foNum1[i][j].numerator = (int) numerator * -1;
                                                    foNum1[i][j].sign = -1;
                                                }
                                                foNum1[i][j].denominator = (int) denominator;
                                            }
                                        }
                                    }else {
                                        num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                        // Decimal entries keep their double in num1 and get their
                                        // fraction form from FractionOperations.convertToFract.
                                        foNum1[i][j] = fractionOperations.convertToFract(num1[i][j]);
                                    }
                                } catch (NumberFormatException e) {
                                    toast.show();
                                    break loop;
                                }
                            }
                        }
                        // Same edit check as the decimal mode, comparing the doubles in num1 with
                        // the upload.
                        if (n == n_upload && m == m_upload) {
                            for (int i = 0; i < n; i++) {
                                for (int j = 0; j < m; j++) {
                                    if (num1[i][j] != num1_upload[i][j]) {
                                        is_edit = true;
                                    }
                                }
                            }
                        } else {
                            is_edit = true;
                        }
                        // Same save-or-not dialog as the decimal mode, but the target screen
                        // depends on howShowResult.
                        if (is_edit) {
                            LayoutInflater li = LayoutInflater.from(this);
                            View promptsView = li.inflate(R.layout.edit_dialog, null);

                            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);

                            mDialogBuilder.setView(promptsView);

                            mDialogBuilder
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.Yes,
                                            new DialogInterface.OnClickListener() {
                                                // Yes: saves the doubles under the title, confirms
                                                // with a toast, then opens FractionRank for mode 2
                                                // or WithoutSolutionRank for mode 3.
                                                public void onClick(DialogInterface dialog, int id) {
                                                    InitializationBaseDateOneMatrix initializationBaseDateOneMatrix = new InitializationBaseDateOneMatrix();
                                                    RankDBHelper rankDBHelper = new RankDBHelper(context);
                                                    SQLiteDatabase sqLiteDatabase = rankDBHelper.getWritableDatabase();
                                                    initializationBaseDateOneMatrix.editDataBase(n, m, num1, title, sqLiteDatabase);
                                                    Toast toast = Toast.makeText(getApplicationContext(),
                                                            getString(R.string.ChangesIn) + " " + title + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                    toast.show();
                                                    Intent intent;
                                                    // Any value other than 2 goes to
                                                    // WithoutSolutionRank; only 2 and 3 reach this
                                                    // branch.
                                                    if (howShowResult == 2) {
                                                        intent = new Intent(context, FractionRank.class);
                                                    } else {
                                                        intent = new Intent(context, WithoutSolutionRank.class);
                                                    }
                                                    intent.putExtra("n", n);
                                                    intent.putExtra("m", m);
                                                    for (int i = 0; i < n; i++)
                                                        for (int j = 0; j < m; j++) {
                                                            // Each cell is passed as a fraction object, not a
                                                            // double, under the same "num1" + row + column keys.
                                                            intent.putExtra("num1" + String.valueOf(i) + String.valueOf(j), foNum1[i][j]);
                                                        }
                                                    context.startActivity(intent);
                                                }
                                            })
                                    .setNegativeButton(getString(R.string.No),
                                            new DialogInterface.OnClickListener() {
                                                // No: opens the same fraction screen without saving.
                                                public void onClick(DialogInterface dialog, int id) {
                                                    Intent intent;
                                                    if (howShowResult == 2) {
                                                        intent = new Intent(context, FractionRank.class);
                                                    } else {
                                                        intent = new Intent(context, WithoutSolutionRank.class);
                                                    }
                                                    intent.putExtra("n", n);
                                                    intent.putExtra("m", m);
                                                    for (int i = 0; i < n; i++)
                                                        for (int j = 0; j < m; j++) {
                                                            intent.putExtra("num1" + String.valueOf(i) + String.valueOf(j), foNum1[i][j]);
                                                        }
                                                    context.startActivity(intent);
                                                    dialog.cancel();
                                                }
                                            });

                            // create alert dialog
                            AlertDialog alertDialog = mDialogBuilder.create();
                            // show it
                            alertDialog.show();
                        } else {
                            // Unchanged matrix in fraction mode: opens the chosen fraction screen
                            // straight away.
                            Intent intent1;
                            if (howShowResult == 2) {
                                intent1 = new Intent(this, FractionRank.class);
                            } else {
                                intent1 = new Intent(this, WithoutSolutionRank.class);
                            }
                            intent1.putExtra("n", n);
                            intent1.putExtra("m", m);
                            for (int i = 0; i < n; i++) {
                                for (int j = 0; j < m; j++) {
                                    intent1.putExtra("num1" + String.valueOf(i) + String.valueOf(j), foNum1[i][j]);
                                }
                            }
                            context.startActivity(intent1);
                        }
                    }
                // All three result paths end here; clicks on any other view do nothing.
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible in the action bar.
        return true;
    }

    /**
     * The annotation limits this method to KitKat and later.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The upload item opens RecyclerViewActivityRank on top of this screen.
        if (id == R.id.upload) {
            Intent intent = new Intent(this, RecyclerViewActivityRank.class);
            startActivity(intent);
        } else if (id == android.R.id.home) {
            // The home arrow closes an open drawer first; otherwise it finishes this activity.
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                this.finish();
            }
        }

        // The super call still runs for every item, including ones already handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each drawer entry starts its own activity on top of this one.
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

        // The drawer is closed after any item, including ids that match no branch.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true shows the tapped item as selected.
        return true;
    }
}
