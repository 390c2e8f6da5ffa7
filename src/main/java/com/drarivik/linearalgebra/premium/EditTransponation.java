/*
 * Lets the user edit a stored matrix before transposing it. It fills a reusable 6×6 grid of text
 * fields from the starting intent's extras and rebuilds the visible n×m part whenever a size
 * spinner changes. On the button press it parses each cell as a decimal or as a single a/b
 * fraction. If the size or any value differs from what was loaded, a dialog offers to save the
 * matrix under its title before the result screen opens. Which result screen opens, and whether it
 * gets doubles or fraction objects, depends on a display mode read from shared preferences; the
 * drawer and options menu lead to other calculators, settings and the saved-matrix list.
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
import android.support.v7.app.ActionBar;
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

/**
 * The spinner listeners and the click handler share the matrix state: n and m are the current
 * size, editTexts is the field grid, num1 holds the parsed values and num1_upload holds the values
 * loaded at start, used to detect changes.
 */
public class EditTransponation extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Both start at 6 so the field and value arrays are allocated at the largest size the spinners
     * offer. The listeners then set n and m to the chosen size, and only the top-left n×m fields
     * are shown and read.
     */
    int n = 6, m = 6;
    GridLayout.LayoutParams[][] paramEditText;
    /**
     * Created once in onCreate and reused by every grid rebuild, so text typed into a cell
     * survives a size change and reappears when that cell is shown again.
     */
    EditText[][] editTexts = new EditText[n][m];
    LinearLayout llMain1;
    GridLayout gridLayout;
    /**
     * num1 always has 6×6 slots, but a click writes only its first n rows and m columns.
     * num1_upload is sized from the intent's n and m and keeps the loaded values for comparison.
     */
    double[][] num1 = new double[n][m], num1_upload;
    CustomKeyboard mCustomKeyboard;
    Button btnrozv;
    LinearLayout[] linearLayout = new LinearLayout[6];
    /**
     * Set when the entered matrix differs from the loaded one; it decides whether the save dialog
     * appears before the result screen.
     */
    Boolean is_edit = false;
    Context context = this;
    Intent intent;
    /**
     * Applied through InputFilter.LengthFilter, so a field accepts at most 8 characters, for
     * example "-123/456", and refuses further typing.
     */
    int maxLength = 8;
    FractionOperations fractionOperations;
    SharedPreferences settings;
    public static final String APP_SHOW_RESULT = "result";
    public static final String APP_SETTINGS = "settings";
    /**
     * Display mode from preferences. 1 sends doubles to transponationResult, 2 sends fraction
     * objects to FractionTransponation, and 3 sends them to WithoutSolutionTransponation; any
     * other value makes the button do nothing.
     */
    int howShowResult = 1;
    Toast toast;
    Toast toast1;
    /**
     * Size of the matrix passed in the starting intent, kept so that a size change counts as an
     * edit.
     */
    int m_upload, n_upload;
    String title;
    String nameMethod = "com.drarivik.linearalgebra.premium.transponationResult";
    /**
     * Spinner choices: position p means size p + 2, so position 0 is 2 and position 4 is 6.
     */
    String[] data = {"2", "3", "4", "5", "6"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transponation);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the seventh drawer item as the current screen.
        navigationView.getMenu().getItem(6).setChecked(true);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        final Spinner spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setAdapter(adapter);

        final Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);
        spinner1.setAdapter(adapter);

        // Here the keyboard only gets its view and key layout; the spinner listeners later give it
        // the size and register the fields.
        mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd);

        btnrozv = (Button) findViewById(R.id.btnrozv);

        llMain1 = (LinearLayout) findViewById(R.id.llMain1);

        ActionBar mActionBar = getSupportActionBar();

        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(true);

        // Both toasts are built once and reused: toast for malformed input, toast1 for an empty
        // cell.
        toast = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        toast1 = Toast.makeText(getApplicationContext(), getString(R.string.BlankField), Toast.LENGTH_SHORT);

        // Initial grid, so the listeners can call removeAllViews on it the first time they run;
        // each listener replaces it with a new grid.
        gridLayout = new GridLayout(context);
        for (int i = 0; i < 6; i ++) {
            linearLayout[i] = new LinearLayout(context);
            linearLayout[i].setOrientation(LinearLayout.HORIZONTAL);
        }

        int id = 10;

        // Builds all 36 fields up front with the same style. Each gets a distinct view id because
        // the custom keyboard registers fields by id.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                editTexts[i][j] = new EditText(context);
                editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                // Incremented before setId, so row 0 gets ids 11 to 16. After that row, id becomes
                // 16 - 6 + 10 = 20, and row 1 gets 21 to 26.
                id++;
                editTexts[i][j].setId(id);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                // setElevation exists only from API 21, so older devices get flat fields.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    editTexts[i][j].setElevation(10);
                }
                editTexts[i][j].setPadding(20, 2, 20, 2);
            }
            // The ids of each next row start from the next ten
            id = id - n + 10;
        }

        // The caller passes the size under "n" and "m" and each cell under "num1" followed by its
        // row and column digits; row 1, column 2 is "num112". Missing size or cell keys fall back
        // to 1.
        Intent intent = getIntent();
        // Shows at most six decimal places with no trailing zeros: 0.3333333 becomes "0.333333"
        // and 2.0 becomes "2". The comma replacement undoes a locale that formats with a decimal
        // comma, so Double.parseDouble can read the text back on click.
        DecimalFormat df = new DecimalFormat("#.######");
        n_upload = intent.getIntExtra("n", 1);
        m_upload = intent.getIntExtra("m", 1);
        num1_upload = new double[n_upload][m_upload];
        title = intent.getStringExtra("title");
        // Fills only the loaded n_upload×m_upload corner; the other fields stay empty and show
        // their hint.
        for (int i = 0; i < n_upload; i++) {
            for (int j = 0; j < m_upload; j++) {
                num1_upload[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
            }
        }
        // Maps sizes back to spinner positions, so size 4 becomes position 2. The visible grid is
        // built by the listeners below, not here.
        spinner.setSelection(n_upload - 2);
        spinner1.setSelection(m_upload - 2);

        setTitle(title);

        // Rebuilds the grid for a new row count. The old grid is emptied first because a view can
        // have only one parent, and adding a field still attached to the old grid would throw. A
        // fresh grid is then filled with the reused fields.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every size change resets the button to its plain "=" look.
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                llMain1.removeAllViews();
                gridLayout.removeAllViews();
                // Position 3 gives n = 5, and only n is passed on to the keyboard here.
                n = position + 2;
                mCustomKeyboard.n = n;
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);
                llMain1.addView(gridLayout);
                // Each field gets fresh params with fill gravity and 5-pixel margins. No row or
                // column spec is set, so GridLayout places children in add order: row 0 left to
                // right, then row 1, and so on.
                paramEditText = new GridLayout.LayoutParams[n][m];

                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5, 5, 5, 5);
                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        gridLayout.addView(editTexts[i][j]);
                        // Only the fields inside the current n×m block are registered with the
                        // keyboard.
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Same rebuild for a column change, with m updated instead. Afterwards it also gives the
        // keyboard the current n and m, the field array and matrix number 1.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                llMain1.removeAllViews();
                gridLayout.removeAllViews();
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
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.numberMatrix = 1;
                mCustomKeyboard.editTexts = editTexts;
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        btnrozv.setOnClickListener(this);

        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);

        // Read once here, so a change made in settings only applies when this screen is created
        // again; the default is mode 1.
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);

        fractionOperations = new FractionOperations();
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first, then the custom keyboard, and leaves the screen only when
        // neither is open.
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
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btnrozv:

                // Decimal mode: each visible cell must hold a number or exactly one a/b fraction,
                // which is parsed to a double. The first empty or bad cell shows a toast and ends
                // the click, so nothing is saved or opened.
                if (howShowResult == 1) {

                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            // Empty cells are rejected before parsing and get their own message.
                            if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                toast1.show();
                                return;
                            } else {
                                try {
                                    char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                    int countFractions = 0;
                                    char fraction = '/';

                                    // Counts slashes to tell a plain number from a fraction.
                                    for (int k = 0; k < strToArray.length; k++) {
                                        if (fraction == strToArray[k]) {
                                            countFractions++;
                                        }
                                    }

                                    if (countFractions > 0) {
                                        // "1/2/3" has two slashes and is refused.
                                        if (countFractions > 1) {
                                            toast.show();
                                            return;
                                        }

                                        // Splitting "3/4" gives ["3", "4"], and the cell becomes
                                        // 0.75. "3/" splits into one part because trailing empty
                                        // strings are dropped, so the length check catches it;
                                        // "/4" splits into ["", "4"] and fails in parseDouble
                                        // instead.
                                        String[] fract = editTexts[i][j].getText().toString().split("[/]");

                                        if (fract.length < 2) {
                                            toast.show();
                                            return;
                                        } else {
                                            double numerator = Double.parseDouble(fract[0]);
                                            double denominator = Double.parseDouble(fract[1]);
                                            double result = numerator / denominator;
                                            num1[i][j] = result;
                                        }
                                    } else {
                                        // Anything parseDouble rejects, such as "1,5" or "abc",
                                        // lands in the catch below.
                                        num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                    }
                                } catch (NumberFormatException e) {
                                    toast.show();
                                    return;
                                }
                            }
                        }
                    }

                    // A different size counts as an edit without comparing values. Otherwise each
                    // cell is compared exactly with its loaded value; num1_upload's indices stay
                    // in bounds because its size equals n×m in that branch.
                    if (n != n_upload || m != m_upload) {
                        is_edit = true;
                    } else {
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                if (num1[i][j] != num1_upload[i][j]) {
                                    is_edit = true;
                                }
                            }
                        }
                    }
                    // When the matrix was edited, ask whether to save. setCancelable(false) means
                    // the user must press Yes or No, and both buttons go on to the result screen.
                    if (is_edit) {

                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);

                        android.support.v7.app.AlertDialog.Builder mDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);

                        mDialogBuilder.setView(promptsView);
                        mDialogBuilder.setCancelable(false).setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Yes writes the n×m values under the loaded title to the
                                // transposition database, shows a toast naming the title, then
                                // opens the result screen with the same extras as No.
                                InitializationBaseDateOneMatrix initializationBaseDateOneMatrix = new InitializationBaseDateOneMatrix();
                                TransponationDBHelper dbHelper = new TransponationDBHelper(context);
                                SQLiteDatabase database = dbHelper.getWritableDatabase();
                                initializationBaseDateOneMatrix.editDataBase(n, m, num1, title, database);

                                Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.ChangesIn) + " " + title + " " +
                                        getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                toast1.show();

                                // The extras reuse the incoming key scheme, so the result screen
                                // reads "n", "m" and "num1" + i + j.
                                intent = new Intent(context, transponationResult.class);
                                intent.putExtra("n", n);
                                intent.putExtra("m", m);
                                for (int i = 0; i < n; i++) {
                                    for (int j = 0; j < m; j++) {
                                        intent.putExtra("num1" + i + j, num1[i][j]);
                                    }
                                }
                                context.startActivity(intent);
                            }
                        }).setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                intent = new Intent(context, transponationResult.class);
                                intent.putExtra("n", n);
                                intent.putExtra("m", m);
                                for (int i = 0; i < n; i++) {
                                    for (int j = 0; j < m; j++) {
                                        intent.putExtra("num1" + i + j, num1[i][j]);
                                    }
                                }
                                context.startActivity(intent);
                                dialog.cancel();
                            }
                        });

                        android.support.v7.app.AlertDialog alertDialog = mDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        // An unchanged matrix skips the dialog and goes straight to the result.
                        intent = new Intent(context, transponationResult.class);
                        intent.putExtra("n", n);
                        intent.putExtra("m", m);
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                intent.putExtra("num1" + i + j, num1[i][j]);
                            }
                        }
                        context.startActivity(intent);
                    }

                } else if (howShowResult == 2 || howShowResult == 3) {

                    // The fraction modes build a FractionObject for each cell alongside the double
                    // in num1. num1 drives the change check and the save; the fraction objects are
                    // what the next screen receives.
                    final FractionObject[][] foNum1 = new FractionObject[n][m];
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            // Every slot gets an object first so the fraction branch can set its
                            // fields; the decimal branch replaces it with convertToFract's result.
                            foNum1[i][j] = new FractionObject(0, 0, 1);
                            if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                toast1.show();
                                return;
                            } else {
                                try {
                                    char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                    int countFractions = 0, countPoint = 0;
                                    char fraction = '/', point = '.';

                                    for (char aStrToArray : strToArray) {
                                        if (fraction == aStrToArray) {
                                            ++countFractions;
                                        }
                                        if (point == aStrToArray) {
                                            ++countPoint;
                                        }
                                    }

                                    // Mixing a decimal point with a slash, as in "1.5/2", is
                                    // refused, so the parts that reach the int casts below carry
                                    // no decimal point.
                                    if (countPoint > 0 && countFractions > 0) {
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
                                        } else {
                                            double numerator = Double.parseDouble(fract[0]);
                                            double denominator = Double.parseDouble(fract[1]);
                                            num1[i][j] = numerator / denominator;

                                            // The sign is taken from the double value. For "-3/4",
                                            // num1 is -0.75, so numerator becomes -1 * -3 = 3,
                                            // sign is -1 and denominator is 4; "3/4" keeps
                                            // numerator 3 with sign 1.
                                            if (num1[i][j] >= 0) {
                                                foNum1[i][j].numerator = (int)numerator;
                                                foNum1[i][j].sign = 1;
                                            } else {
                                                foNum1[i][j].numerator = -1 * (int)numerator;
                                                foNum1[i][j].sign = -1;
                                            }
                                            foNum1[i][j].denominator = (int)denominator;
                                        }
                                    } else {
                                        num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                        // Plain numbers, including decimals like "0.5", are turned
                                        // into fraction objects by FractionOperations.
                                        foNum1[i][j] = fractionOperations.convertToFract(num1[i][j]);
                                    }
                                } catch (NumberFormatException e) {
                                    toast.show();
                                    return;
                                }
                            }
                        }
                    }

                    // Same change check as in decimal mode, using the doubles in num1.
                    if (n != n_upload || m != m_upload) {
                        is_edit = true;
                    } else {
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                if (num1[i][j] != num1_upload[i][j]) {
                                    is_edit = true;
                                }
                            }
                        }
                    }
                    if (is_edit) {
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);

                        android.support.v7.app.AlertDialog.Builder mDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);

                        mDialogBuilder.setView(promptsView);
                        // Same save as in decimal mode: the database receives the doubles in num1,
                        // while the next screen receives the fraction objects.
                        mDialogBuilder.setCancelable(false).setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                InitializationBaseDateOneMatrix initializationBaseDateOneMatrix = new InitializationBaseDateOneMatrix();
                                TransponationDBHelper dbHelper = new TransponationDBHelper(context);
                                SQLiteDatabase database = dbHelper.getWritableDatabase();
                                initializationBaseDateOneMatrix.editDataBase(n, m, num1, title, database);

                                Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.ChangesIn) + " " + title + " " +
                                        getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                toast1.show();
                                // Mode 2 opens FractionTransponation; otherwise, which here means
                                // mode 3, WithoutSolutionTransponation opens.
                                if (howShowResult == 2) {
                                    intent = new Intent(context, FractionTransponation.class);
                                } else {
                                    intent = new Intent(context, WithoutSolutionTransponation.class);
                                }
                                intent.putExtra("n", n);
                                intent.putExtra("m", m);
                                for (int i = 0; i < n; i++) {
                                    for (int j = 0; j < m; j++) {
                                        // This putExtra overload requires FractionObject to be
                                        // Serializable or Parcelable, so each cell travels through
                                        // the intent in that form.
                                        intent.putExtra("num1" + i + j, foNum1[i][j]);
                                    }
                                }
                                context.startActivity(intent);
                            }
                        }).setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (howShowResult == 2) {
                                    intent = new Intent(context, FractionTransponation.class);
                                } else {
                                    intent = new Intent(context, WithoutSolutionTransponation.class);
                                }

                                intent.putExtra("n", n);
                                intent.putExtra("m", m);
                                for (int i = 0; i < n; i++) {
                                    for (int j = 0; j < m; j++) {
                                        intent.putExtra("num1" + i + j, foNum1[i][j]);
                                    }
                                }
                                context.startActivity(intent);
                                dialog.cancel();
                            }
                        });

                        android.support.v7.app.AlertDialog alertDialog = mDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        // An unchanged matrix skips the dialog; the target screen is still chosen
                        // by mode.
                        if (howShowResult == 2) {
                            intent = new Intent(context, FractionTransponation.class);
                        } else {
                            intent = new Intent(context, WithoutSolutionTransponation.class);
                        }
                        intent.putExtra("n", n);
                        intent.putExtra("m", m);
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true shows the inflated menu.
        return true;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // The upload item opens the list of saved transposition matrices.
        if (id == R.id.upload) {
            Intent intent = new Intent(this, RecyclerViewActivityTransponation.class);
            startActivity(intent);
        } else if (id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }
        // Returns the superclass result for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each drawer item starts the matching calculator screen while this one stays on the back
        // stack. The transposition item opens a new transponation screen rather than returning
        // here.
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

        // The drawer closes for every item, even one that matches no branch, and returning true
        // shows the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
