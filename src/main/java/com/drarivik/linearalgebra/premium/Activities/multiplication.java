/*
 * Drives a screen where the user enters two matrices, A (n×m) and B (m×k), cell by cell and sends
 * them to a result screen to be multiplied. Three spinners pick n, m and k from 1 to 6. Each
 * spinner listener rebuilds the grids that depend on its size and hands the new views, sizes and
 * arrays to the custom keyboard. Any cell can hold a FractionViewEdit instead of an EditText, so
 * every reader checks isFocusable on the grid child to choose between parsing text and calling
 * getFract. The solve button validates both grids, writes a history row and starts one of three
 * result activities, chosen by a saved setting. Copy and paste go through a private
 * SharedPreferences file as JSON, and a paste that changes a size sets isCopyA or isCopyB so the
 * spinner listeners refill the grid after rebuilding it.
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
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.drarivik.linearalgebra.premium.CustomKeyboards.CustomKeyboardMultiplication;
import com.drarivik.linearalgebra.premium.DBHelpers.HistoryDBHelper;
import com.drarivik.linearalgebra.premium.DecimalResults.multiplicationResult;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionViewEdit;
import com.drarivik.linearalgebra.premium.FractionResults.FractionMultiplication;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivityMultiplication;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionMultiplication;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click and navigation listener. onClick dispatches on the view id among
 * the five buttons registered in onCreate, and onNavigationItemSelected handles the drawer menu.
 */
public class multiplication extends AppCompatActivity implements View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * spinner sets n (rows of A), spinner1 sets m (columns of A and rows of B), and spinner2 sets
     * k (columns of B). Spinner position p always maps to size p + 1.
     */
    Spinner spinner, spinner1, spinner2;
    Button btnrozv;
    Button btnCopyA;
    Button btnCopyB;
    Button btnPasteA;
    Button btnPasteB;

    /**
     * Name of the private preferences file that holds copied matrices. APP_CACHE_A and APP_CACHE_B
     * are its keys, and each holds a JSON string written by a copy button and read by BtnPasteA or
     * BtnPasteB. An absent key is read with the default "", which the paste handlers treat as
     * nothing copied.
     */
    public final static String APP_CACHE = "cache";
    public final static String APP_CACHE_A = "cacheA";
    public final static String APP_CACHE_B = "cacheB";
    /**
     * Cells decoded from clipboard JSON by BtnPasteA and BtnPasteB, sized to the pasted
     * dimensions. setFraction1 and setFraction2 read them once the grid has been rebuilt at that
     * size.
     */
    FractionObject[][] foNumCopy1;
    FractionObject[][] foNumCopy2;

    ImageView imChange;
    TextView tvSign;
    /**
     * Angle of the swap icon in degrees. turn keeps it at 0 or 180, so each swap animation starts
     * where the previous one ended.
     */
    int currentRotation = 0;

    GridLayout gridLayout;
    GridLayout gridLayout1;
    /**
     * Reallocated at every rebuild with the current dimensions. Each cell gets its own
     * LayoutParams for the EditText and another for its FractionViewEdit counterpart.
     */
    GridLayout.LayoutParams[][] paramEditText, paramEditFraction;
    GridLayout.LayoutParams[][] paramEditText1, paramEditFraction1;
    LinearLayout llMain1, llMain2, llRezult;
    CustomKeyboardMultiplication mCustomKeyboard;
    /**
     * Current sizes: A is n×m and B is m×k. The value 6 here only sizes the cell arrays below; the
     * spinner listeners replace all three values once they first run.
     */
    int n = 6, m = 6, k = 6;
    /**
     * Pending refill counters. BtnPasteA sets isCopyA to the number of spinner listeners its size
     * change will trigger (1 or 2). Each listener that runs calls setFraction1 and decrements the
     * counter. isCopyB works the same way for B with setFraction2.
     */
    int isCopyA = 0;
    int isCopyB = 0;

    public final static String APP_SETTINGS = "settings";
    /**
     * Result mode, read from settings in onCreate with a default of 1. Mode 1 sends decimal values
     * to multiplicationResult, mode 2 sends fractions to FractionMultiplication, and mode 3 sends
     * fractions to WithoutSolutionMultiplication. With any other value the solve button does
     * nothing.
     */
    int howShowResult = 1;
    public final static String APP_SHOW_RESULT = "result";
    SharedPreferences settings;

    Context context = this;
    /**
     * Spinner choices. Their count caps every dimension at 6, which keeps every index inside the
     * 6×6 arrays declared below.
     */
    String[] data = {"1", "2", "3", "4", "5", "6"};
    /**
     * Character limit for each text cell, applied through an InputFilter.LengthFilter in every
     * rebuild.
     */
    int maxLength = 8;

    /**
     * Allocated once at 6×6 while n and m still hold 6. Later rebuilds fill only the top-left n×m
     * (or m×k) region of these arrays. The same array objects are handed to the keyboard by
     * reference.
     */
    final EditText[][] editTexts = new EditText[n][m];
    final EditText[][] editTexts1 = new EditText[n][m];
    FractionViewEdit[][] fractionViewEdit = new FractionViewEdit[n][m];
    FractionViewEdit[][] fractionViewEdit1 = new FractionViewEdit[n][m];

    /**
     * Wires up the drawer, the three spinners and the five buttons. The first grids are not built
     * here: the spinner listeners build them when the spinners first report their selection of
     * index 3, so the screen opens with 4×4 matrices. The result mode is loaded last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplication);
        setTitle(getString(R.string.MultiplicationMatrix));

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Marks the navigation item at index 3 of the drawer menu as checked.
        MenuItem item = navigationView.getMenu().getItem(3);
        item.setChecked(true);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, data);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        spinner = findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        spinner1 = findViewById(R.id.spinner1);
        spinner1.setAdapter(adapter);
        spinner2 = findViewById(R.id.spinner2);
        spinner2.setAdapter(adapter);

        llMain1 = findViewById(R.id.llMain1);
        llMain2 = findViewById(R.id.llMain2);
        llRezult = findViewById(R.id.llRezult);
        btnrozv = findViewById(R.id.btnrozv);

        btnCopyA = findViewById(R.id.btnCopyA);
        btnCopyB = findViewById(R.id.btnCopyB);
        btnPasteA = findViewById(R.id.btnPasteA);
        btnPasteB = findViewById(R.id.btnPasteB);

        imChange = findViewById(R.id.imChange);

        btnrozv.setOnClickListener(this);
        btnCopyA.setOnClickListener(this);
        btnCopyB.setOnClickListener(this);
        btnPasteA.setOnClickListener(this);
        btnPasteB.setOnClickListener(this);

        tvSign = findViewById(R.id.tvSign);

        // Placeholder grids, so that the first listener call can run removeAllViews on them. The
        // listeners then replace both with new instances.
        gridLayout = new GridLayout(this);
        gridLayout1 = new GridLayout(this);

        // The keyboard must exist before any listener runs, because every rebuild registers cell
        // ids with it and assigns its fields.
        mCustomKeyboard = new CustomKeyboardMultiplication(this, R.id.keyboardview, R.xml.hexkbd);

        tvSign = findViewById(R.id.tvSign);

        tvSign.setGravity(Gravity.CENTER_VERTICAL);

        // Puts the multiplication sign on a new line after whatever text tvSign already holds.
        tvSign.append("\n");
        tvSign.append("*");
        // All three spinners start at index 3, which is size 4. The listeners attached below pick
        // up this selection when the spinners report it.
        spinner.setSelection(3);
        spinner1.setSelection(3);
        spinner2.setSelection(3);

        // Row count of A changed. Only A's grid is rebuilt, because B (m×k) does not depend on n.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 5 map to sizes 1 to 6.
                n = position + 1;

                // Every size change resets the solve button to a plain "=" at text size 20.
                btnrozv.setTextSize(20);
                btnrozv.setText("=");

                // Detaches the old grid and creates a new one with n rows and m columns. The old
                // EditText objects are replaced, so values typed into A before the change are
                // lost.
                llMain1.removeAllViews();
                gridLayout.removeAllViews();
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);

                llMain1.addView(gridLayout);
                // Ids follow the rule 10·(i+1) + (j+1), so cell (2, 3) gets id 34. The step after
                // each row, idEdit - m + 10, undoes the m increments and adds 10. For example,
                // with m = 4 row 0 ends at 14 and row 1 restarts from 20. With sizes up to 6, A's
                // ids lie in 11 to 66.
                int idEdit = 10;

                paramEditFraction = new GridLayout.LayoutParams[n][m];
                paramEditText = new GridLayout.LayoutParams[n][m];

                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        editTexts[i][j] = new EditText(context);
                        editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                        editTexts[i][j].setHint("00");
                        editTexts[i][j].setHintTextColor(1);
                        idEdit++;
                        editTexts[i][j].setId(idEdit);
                        editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                        editTexts[i][j].setGravity(Gravity.CENTER);
                        if (android.os.Build.VERSION.SDK_INT >= 21)
                            editTexts[i][j].setElevation(10);
                        editTexts[i][j].setPadding(20, 2, 20, 2);

                        // A matching FractionViewEdit is prepared for every cell but not added to
                        // the grid. It replaces the EditText only when a cell is switched to
                        // fraction form, either by swapping, by pasting or through the keyboard.
                        fractionViewEdit[i][j] = new FractionViewEdit(context);

                        fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                        fractionViewEdit[i][j].setPadding(0, 0, 30, 0);
                        if (android.os.Build.VERSION.SDK_INT >= 21)
                            fractionViewEdit[i][j].setElevation(10);

                        paramEditFraction[i][j] = new GridLayout.LayoutParams();
                        paramEditFraction[i][j].setGravity(Gravity.FILL);
                        paramEditFraction[i][j].setMargins(5, 5, 5, 5);
                        fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);

                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5, 5, 5, 5);
                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);

                        // Cells are added row by row, so grid child i·m + j is cell (i, j). Every
                        // index formula below relies on that order.
                        gridLayout.addView(editTexts[i][j]);
                        // Registering the id lets the custom keyboard serve this EditText.
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                    }
                    idEdit = idEdit - m + 10;
                }
                // Passes the new sizes, arrays and grids to the keyboard. Without this, its fields
                // would still point at the replaced grid objects.
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.k = k;
                mCustomKeyboard.numberMatrix = 2;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.editTexts1 = editTexts1;
                mCustomKeyboard.gridLayout = gridLayout;
                mCustomKeyboard.gridLayout1 = gridLayout1;
                mCustomKeyboard.fractionViewEdit = fractionViewEdit;
                mCustomKeyboard.fractionViewEdit1 = fractionViewEdit1;

                // Refill after a paste. It runs only while a paste that changed a size is pending,
                // after the new empty grid exists, and it consumes one pending count.
                if (isCopyA > 0) {
                    setFraction1();
                    isCopyA--;
                }

                if (isCopyB > 0) {
                    setFraction2();
                    isCopyB--;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // m is shared by both matrices, so this listener rebuilds A (n×m) and B (m×k) together,
        // and values typed into either grid are lost.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                m = position + 1;

                btnrozv.setTextSize(20);
                btnrozv.setText("=");

                llMain1.removeAllViews();
                llMain2.removeAllViews();
                gridLayout.removeAllViews();
                gridLayout1.removeAllViews();
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);

                llMain1.addView(gridLayout);

                gridLayout1 = new GridLayout(context);
                gridLayout1.setRowCount(m);
                gridLayout1.setColumnCount(k);

                llMain2.addView(gridLayout1);

                int idEdit = 10;

                paramEditFraction = new GridLayout.LayoutParams[n][m];
                paramEditText = new GridLayout.LayoutParams[n][m];

                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        editTexts[i][j] = new EditText(context);
                        editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                        editTexts[i][j].setHint("00");
                        editTexts[i][j].setHintTextColor(1);
                        idEdit++;
                        editTexts[i][j].setId(idEdit);
                        editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                        editTexts[i][j].setGravity(Gravity.CENTER);
                        if (android.os.Build.VERSION.SDK_INT >= 21)
                            editTexts[i][j].setElevation(10);
                        editTexts[i][j].setPadding(20, 2, 20, 2);

                        fractionViewEdit[i][j] = new FractionViewEdit(context);

                        fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                        fractionViewEdit[i][j].setPadding(0, 0, 30, 0);
                        if (android.os.Build.VERSION.SDK_INT >= 21)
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
                    idEdit = idEdit - m + 10;
                }
                // B's ids follow the rule 100·(i+1) + 10·(j+1). They start at 100, step by 10 per
                // column, and after each row idEdit - k·10 + 100 moves to the next hundred. Cell
                // (1, 2) gets id 230. With sizes up to 6 they lie in 110 to 660, apart from A's 11
                // to 66.
                idEdit = 100;

                paramEditFraction1 = new GridLayout.LayoutParams[m][k];
                paramEditText1 = new GridLayout.LayoutParams[m][k];


                // Cells are added row by row, so child i·k + j of gridLayout1 is cell (i, j) of B.
                for (int i = 0; i < m; i++) {
                    for (int j = 0; j < k; j++) {
                        editTexts1[i][j] = new EditText(context);
                        editTexts1[i][j].setGravity(Gravity.CENTER);
                        editTexts1[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                        editTexts1[i][j].setHint("10");
                        editTexts1[i][j].setHintTextColor(1);
                        idEdit += 10;
                        editTexts1[i][j].setId(idEdit);
                        editTexts1[i][j].setBackgroundResource(R.drawable.input_stile1);
                        if (android.os.Build.VERSION.SDK_INT >= 21)
                            editTexts1[i][j].setElevation(10);
                        editTexts1[i][j].setPadding(20, 2, 20, 2);

                        fractionViewEdit1[i][j] = new FractionViewEdit(context);

                        fractionViewEdit1[i][j].setBackgroundResource(R.drawable.input_stile1);
                        fractionViewEdit1[i][j].setPadding(0, 0, 30, 0);
                        if (android.os.Build.VERSION.SDK_INT >= 21)
                            fractionViewEdit1[i][j].setElevation(10);

                        paramEditFraction1[i][j] = new GridLayout.LayoutParams();
                        paramEditFraction1[i][j].setGravity(Gravity.FILL);
                        paramEditFraction1[i][j].setMargins(5, 5, 5, 5);
                        fractionViewEdit1[i][j].setLayoutParams(paramEditFraction1[i][j]);

                        paramEditText1[i][j] = new GridLayout.LayoutParams();
                        paramEditText1[i][j].setGravity(Gravity.FILL);
                        paramEditText1[i][j].setMargins(5, 5, 5, 5);
                        editTexts1[i][j].setLayoutParams(paramEditText1[i][j]);

                        gridLayout1.addView(editTexts1[i][j]);

                        mCustomKeyboard.registerEditText(editTexts1[i][j].getId());
                    }
                    idEdit = idEdit - k * 10 + 100;
                }
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.k = k;
                mCustomKeyboard.numberMatrix = 2;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.editTexts1 = editTexts1;
                mCustomKeyboard.gridLayout = gridLayout;
                mCustomKeyboard.gridLayout1 = gridLayout1;
                mCustomKeyboard.fractionViewEdit = fractionViewEdit;
                mCustomKeyboard.fractionViewEdit1 = fractionViewEdit1;

                // Either pending refill can be consumed here, because a paste into A that changes
                // m and a paste into B that changes m both fire this listener.
                if (isCopyA > 0) {
                    setFraction1();
                    isCopyA--;
                }

                if (isCopyB > 0) {
                    setFraction2();
                    isCopyB--;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // k only affects B's columns, so only B's grid is rebuilt and A keeps its values.
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                k = position + 1;

                btnrozv.setTextSize(20);
                btnrozv.setText("=");

                llMain2.removeAllViews();
                gridLayout1.removeAllViews();
                gridLayout1 = new GridLayout(context);
                gridLayout1.setRowCount(m);
                gridLayout1.setColumnCount(k);

                llMain2.addView(gridLayout1);
                // Restarts B's id sequence at 100, the same as the spinner1 listener and
                // setFraction2, so a cell keeps the same id across rebuilds.
                int idEdit = 100;

                paramEditFraction1 = new GridLayout.LayoutParams[m][k];
                paramEditText1 = new GridLayout.LayoutParams[m][k];


                for (int i = 0; i < m; i++) {
                    for (int j = 0; j < k; j++) {
                        editTexts1[i][j] = new EditText(context);
                        editTexts1[i][j].setGravity(Gravity.CENTER);
                        editTexts1[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                        editTexts1[i][j].setHint("10");
                        editTexts1[i][j].setHintTextColor(1);
                        idEdit += 10;
                        editTexts1[i][j].setId(idEdit);
                        editTexts1[i][j].setBackgroundResource(R.drawable.input_stile1);
                        if (android.os.Build.VERSION.SDK_INT >= 21)
                            editTexts1[i][j].setElevation(10);
                        editTexts1[i][j].setPadding(20, 2, 20, 2);

                        fractionViewEdit1[i][j] = new FractionViewEdit(context);

                        fractionViewEdit1[i][j].setBackgroundResource(R.drawable.input_stile1);
                        fractionViewEdit1[i][j].setPadding(0, 0, 30, 0);
                        if (android.os.Build.VERSION.SDK_INT >= 21)
                            fractionViewEdit1[i][j].setElevation(10);

                        paramEditFraction1[i][j] = new GridLayout.LayoutParams();
                        paramEditFraction1[i][j].setGravity(Gravity.FILL);
                        paramEditFraction1[i][j].setMargins(5, 5, 5, 5);
                        fractionViewEdit1[i][j].setLayoutParams(paramEditFraction1[i][j]);

                        paramEditText1[i][j] = new GridLayout.LayoutParams();
                        paramEditText1[i][j].setGravity(Gravity.FILL);
                        paramEditText1[i][j].setMargins(5, 5, 5, 5);
                        editTexts1[i][j].setLayoutParams(paramEditText1[i][j]);

                        gridLayout1.addView(editTexts1[i][j]);

                        mCustomKeyboard.registerEditText(editTexts1[i][j].getId());
                    }
                    idEdit = idEdit - k * 10 + 100;
                }
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.k = k;
                mCustomKeyboard.numberMatrix = 2;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.editTexts1 = editTexts1;
                mCustomKeyboard.gridLayout = gridLayout;
                mCustomKeyboard.gridLayout1 = gridLayout1;
                mCustomKeyboard.fractionViewEdit = fractionViewEdit;
                mCustomKeyboard.fractionViewEdit1 = fractionViewEdit1;

                // A pending refill of A is also handled here. setFraction1 rebuilds A's grid
                // itself from foNumCopy1, so it does not need A's grid from this listener.
                if (isCopyA > 0) {
                    setFraction1();
                    isCopyA--;
                }

                if (isCopyB > 0) {
                    setFraction2();
                    isCopyB--;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Settings are read on every onCreate, so a change of result mode takes effect the next
        // time this activity is created.
        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);

    }

    /**
     * Back first closes the open drawer, then hides the visible custom keyboard, and only when
     * neither is showing asks whether to leave the app.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);

        } else if (mCustomKeyboard.isCustomKeyboardVisible()) {
            mCustomKeyboard.hideCustomKeyboard();
        } else {
            LayoutInflater li = LayoutInflater.from(this);
            View promptsView = li.inflate(R.layout.dialog_exit, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
            mDialogBuilder.setView(promptsView);
            mDialogBuilder.setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // OK moves the task to the background and then ends the process with
                            // System.exit(0).
                            moveTaskToBack(true);
                            System.exit(0);

                        }
                    })
                    .setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog = mDialogBuilder.create();
            alertDialog.show();

        }
    }

    /**
     * Swaps the contents of A and B. It runs only when n, m and k are all equal, so both grids
     * have the same shape and the same child count. Each cell keeps its form, text or fraction, as
     * it travels with its value.
     */
    @SuppressLint("ResourceType")
    public void onChange(View v) {
        if ((n == m) && (n == k)) {
            // A temporary grid holds a copy of A's cells, so A can be overwritten with B before B
            // receives the old values of A.
            GridLayout gridLayoutTemp = new GridLayout(this);
            gridLayoutTemp.setRowCount(n);
            gridLayoutTemp.setColumnCount(m);

            EditText[][] editTextTemp = new EditText[n][m];
            FractionViewEdit[][] fractionViewEditTemp = new FractionViewEdit[n][m];

            int location1[] = new int[2];
            // The window x position of B's grid becomes the slide distance. A starts that far to
            // the right and slides back into place, while B starts the same distance to the left.
            // Both run for 300 ms and keep their end state.
            gridLayout1.getLocationInWindow(location1);

            TranslateAnimation animation = new TranslateAnimation(location1[0], 0, 0, 0);
            animation.setDuration(300);
            animation.setFillAfter(true);
            gridLayout.startAnimation(animation);

            TranslateAnimation animation1 = new TranslateAnimation(-location1[0], 0, 0, 0);
            animation1.setDuration(300);
            animation1.setFillAfter(true);
            gridLayout1.startAnimation(animation1);

            // Spins the swap icon half a turn alongside the slides.
            turn();

            // The index (i+1)·m - (m-(j+1)) - 1 simplifies to i·m + j. For i = 1, j = 2 and m = 4
            // it gives 8 - 1 - 1 = 6. Because n = m = k here, the same index addresses all three
            // grids.
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    // Step 1 copies A's cell into a new view appended to the temp grid. A text
                    // cell copies its text; a fraction cell copies its sign, numerator and
                    // denominator parts. The cell keeps the same index in the temp grid.
                    if (gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                        editTextTemp[i][j] = new EditText(this);
                        editTextTemp[i][j].setText(editTexts[i][j].getText());
                        gridLayoutTemp.addView(editTextTemp[i][j]);
                    } else {
                        fractionViewEditTemp[i][j] = new FractionViewEdit(this);
                        fractionViewEditTemp[i][j].signTv.setText(fractionViewEdit[i][j].signTv.getText());
                        fractionViewEditTemp[i][j].nominatorTv.setText(fractionViewEdit[i][j].nominatorTv.getText());
                        fractionViewEditTemp[i][j].denominatorTv.setText(fractionViewEdit[i][j].denominatorTv.getText());
                        gridLayoutTemp.addView(fractionViewEditTemp[i][j]);
                    }

                    // Step 2 removes A's child at this index and inserts A's own EditText or
                    // FractionViewEdit object, refilled from B's cell. The form of A's cell
                    // therefore follows the form of B's cell.
                    if (gridLayout1.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                        gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                        editTexts[i][j].setText(editTexts1[i][j].getText());
                        gridLayout.addView(editTexts[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                    } else {
                        gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                        fractionViewEdit[i][j].signTv.setText(fractionViewEdit1[i][j].signTv.getText());
                        fractionViewEdit[i][j].nominatorTv.setText(fractionViewEdit1[i][j].nominatorTv.getText());
                        fractionViewEdit[i][j].denominatorTv.setText(fractionViewEdit1[i][j].denominatorTv.getText());
                        gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                        // A fraction view takes the id of its cell's EditText. The cell id plus
                        // 1000, plus 10000 and plus 100000 are registered with the keyboard, which
                        // is the same set every code path registers when a fraction view enters a
                        // grid.
                        fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 1000);
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 10000);
                        mCustomKeyboard.registerEditText(100000 + editTexts[i][j].getId());
                    }

                    // Step 3 fills B's cell from the saved copy in the temp grid, in the same way,
                    // which completes the exchange.
                    if (gridLayoutTemp.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                        gridLayout1.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                        editTexts1[i][j].setText(editTextTemp[i][j].getText());
                        gridLayout1.addView(editTexts1[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                    } else {
                        gridLayout1.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                        fractionViewEdit1[i][j].signTv.setText(fractionViewEditTemp[i][j].signTv.getText());
                        fractionViewEdit1[i][j].nominatorTv.setText(fractionViewEditTemp[i][j].nominatorTv.getText());
                        fractionViewEdit1[i][j].denominatorTv.setText(fractionViewEditTemp[i][j].denominatorTv.getText());
                        gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                        fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                        mCustomKeyboard.registerEditText(editTexts1[i][j].getId() + 1000);
                        mCustomKeyboard.registerEditText(editTexts1[i][j].getId() + 10000);
                        mCustomKeyboard.registerEditText(100000 + editTexts1[i][j].getId());
                    }
                }
            }


        } else {
            // Matrices of different sizes cannot be swapped, so only a message is shown and
            // nothing is animated.
            Toast toast = Toast.makeText(getApplicationContext(),
                    getString(R.string.notSquareMatrices), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Rotates the swap icon half a turn from its current angle. From 0 it animates 0 to 180 and
     * stores 180; from 180 it animates 180 to 360 and stores 0. Fill-after keeps the icon at its
     * end angle once the 300 ms run is over.
     */
    public void turn() {
        RotateAnimation anim = new RotateAnimation(currentRotation % 360, currentRotation % 360 + 180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        currentRotation += 180;
        currentRotation %= 360;
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(300);
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        imChange.startAnimation(anim);
    }

    /**
     * num1, num2 and both toasts are built on every click, but only the solve branch uses them.
     * toast reports invalid input and toast1 an empty cell.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onClick(View v) {
        double[][] num1 = new double[n][m];
        double[][] num2 = new double[m][k];
        Toast toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);

        switch (v.getId()) {

            // Reads A through getFractData1. That method shows its own toast and returns 0 at any
            // empty or invalid cell, and then nothing is stored.
            case R.id.btnCopyA: {

                FractionObject[][] foNum1 = new FractionObject[n][m];
                if (getFractData1(foNum1) == 0) {

                } else {
                    JSONArray[][] masA = new JSONArray[n][m];
                    try {
                        // Each cell becomes a JSON array of ints [numerator, denominator, sign].
                        // For example, 3/4 becomes [3,4,1] and -0.5 becomes [5,10,-1].
                        for (int i = 0; i < n; i++)
                            for (int j = 0; j < m; j++)
                                masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator,
                                        (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Stores the dimensions under "n" and "m" and the cells under keys "1" to
                    // "n·m" in row-major order. For a 2×3 matrix, cell (1, 0) is stored under key
                    // "4".
                    JSONObject objectA = new JSONObject();
                    try {
                        objectA.put("n", n);
                        objectA.put("m", m);
                        int iteration = 0;
                        for (int i = 0; i < n; i++)
                            for (int j = 0; j < m; j++) {
                                iteration++;
                                objectA.put(iteration + "", masA[i][j]);
                            }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String strA = objectA.toString();

                    // The new string replaces any earlier copy of A. apply commits the edit in
                    // memory at once and writes it to disk in the background.
                    SharedPreferences.Editor editorCacheA = getSharedPreferences(APP_CACHE, MODE_PRIVATE).edit();
                    editorCacheA.putString(APP_CACHE_A, strA);
                    editorCacheA.apply();
                    Toast.makeText(getApplicationContext(), getString(R.string.copiedMatrixA),
                            Toast.LENGTH_SHORT)
                            .show();

                }
                break;
            }

            case R.id.btnCopyB: {

                // Works like copy A, but B's m and k are stored under the keys "n" and "m". A
                // copied B therefore has the same layout as a copied A, and either can be pasted
                // into either matrix.
                FractionObject[][] foNum2 = new FractionObject[m][k];
                if (getFractData2(foNum2) == 0) {

                } else {
                    JSONArray[][] masB = new JSONArray[m][k];
                    try {
                        for (int i = 0; i < m; i++)
                            for (int j = 0; j < k; j++)
                                masB[i][j] = new JSONArray(new int[]{(int) foNum2[i][j].numerator,
                                        (int) foNum2[i][j].denominator, (int) foNum2[i][j].sign});
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONObject objectB = new JSONObject();
                    try {
                        objectB.put("n", m);
                        objectB.put("m", k);
                        int iteration = 0;
                        for (int i = 0; i < m; i++)
                            for (int j = 0; j < k; j++) {
                                iteration++;
                                objectB.put(iteration + "", masB[i][j]);
                            }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String strB = objectB.toString();

                    SharedPreferences.Editor editorCacheB = getSharedPreferences(APP_CACHE, MODE_PRIVATE).edit();
                    editorCacheB.putString(APP_CACHE_B, strB);
                    editorCacheB.apply();
                    Toast.makeText(getApplicationContext(), getString(R.string.copiedMatrixB),
                            Toast.LENGTH_SHORT)
                            .show();

                }
                break;
            }

            // Chooses the paste source. If neither key holds data, an empty-buffer message is
            // shown. If both do, a dialog asks. Otherwise the one key with data is used.
            // BtnPasteA(1) reads the copied A and BtnPasteA(2) the copied B.
            case R.id.btnPasteA:

                SharedPreferences cachePasteA = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
                if (cachePasteA.getString(APP_CACHE_A, "").equals("") &&
                        cachePasteA.getString(APP_CACHE_B, "").equals("")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.emptyBuffer),
                            Toast.LENGTH_SHORT)
                            .show();
                } else if (!cachePasteA.getString(APP_CACHE_A, "").equals("")
                        && !cachePasteA.getString(APP_CACHE_B, "").equals("")) {

                    LayoutInflater li = LayoutInflater.from(this);
                    View promptsView = li.inflate(R.layout.paste_dialog, null);

                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);

                    mDialogBuilder.setView(promptsView);

                    // The positive button, labelled with pasteMatrixB, pastes the copied B; the
                    // negative button pastes the copied A. setCancelable(false) means the dialog
                    // cannot be dismissed without choosing.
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
                    AlertDialog alertDialog = mDialogBuilder.create();
                    alertDialog.show();
                } else if (!cachePasteA.getString(APP_CACHE_A, "").equals("")) {
                    BtnPasteA(1);
                } else {
                    BtnPasteA(2);
                }

                break;

            // Same source choice as paste A, but BtnPasteB writes into matrix B.
            case R.id.btnPasteB:
                SharedPreferences cachePasteB = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
                if (cachePasteB.getString(APP_CACHE_A, "").equals("") &&
                        cachePasteB.getString(APP_CACHE_B, "").equals("")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.emptyBuffer),
                            Toast.LENGTH_SHORT)
                            .show();
                } else if (!cachePasteB.getString(APP_CACHE_A, "").equals("")
                        && !cachePasteB.getString(APP_CACHE_B, "").equals("")) {

                    LayoutInflater li = LayoutInflater.from(this);
                    View promptsView = li.inflate(R.layout.paste_dialog, null);

                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);

                    mDialogBuilder.setView(promptsView);

                    mDialogBuilder.setCancelable(false)
                            .setPositiveButton(R.string.pasteMatrixB,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            BtnPasteB(2);
                                        }
                                    })
                            .setNegativeButton(getString(R.string.pasteMatrixA),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            BtnPasteB(1);
                                        }
                                    });
                    AlertDialog alertDialog = mDialogBuilder.create();
                    alertDialog.show();
                } else if (!cachePasteB.getString(APP_CACHE_A, "").equals("")) {
                    BtnPasteB(1);
                } else {
                    BtnPasteB(2);
                }

                break;

            // In mode 1 both grids are parsed into doubles here. In modes 2 and 3, getFractData1
            // and getFractData2 produce exact fractions. Any empty or invalid cell shows a toast
            // and returns before history is written or an activity starts.
            case R.id.btnrozv:

                if (howShowResult == 1) {
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            // A focusable child is a plain text cell. Any other child is cast to
                            // FractionViewEdit and read through getFract.
                            if (gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                                if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                    toast1.show();
                                    return;
                                }
                                try {
                                    char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                    int countFractions = 0;
                                    char fraction = '/';
                                    // In A, a slash must be followed by a minus sign or a digit.
                                    // Parsing that next character throws for "3/.5", and the catch
                                    // below reports invalid input. So "3/-4" is accepted, as in B.
                                    for (int q = 0; q < strToArray.length; q++) {
                                        if (fraction == strToArray[q]) {
                                            if (q < strToArray.length - 1 && strToArray[q + 1] != '-')
                                                Double.parseDouble(String.valueOf(strToArray[q + 1]));
                                            countFractions++;
                                        }
                                    }
                                    // At most one slash is accepted. "3/4" splits into "3" and "4"
                                    // and gives 0.75. "3/" splits into a single part and is
                                    // rejected by the length check. A zero denominator yields 0
                                    // rather than an infinite or NaN value.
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
                                        if (denominator == 0){
                                            num1[i][j] = 0;
                                        }else {
                                            num1[i][j] = numerator / denominator;
                                        }

                                    } else {
                                        // Text without a slash is parsed whole, so "2.5" and "-3"
                                        // are accepted, and anything Double.parseDouble rejects
                                        // reaches the catch below.
                                        num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                    }

                                } catch (NumberFormatException e) {
                                    toast.show();
                                    return;
                                }
                            } else {
                                // getFract marks an empty part with sign 0 and unparsable text
                                // with sign -10. Otherwise the value is numerator / denominator,
                                // with the minus applied afterwards, and a zero denominator again
                                // gives 0.
                                FractionObject foNum =
                                        getFract((FractionViewEdit) gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1));
                                if (foNum.sign == 0) {
                                    toast1.show();
                                    return;
                                }
                                if (foNum.sign == -10) {
                                    toast.show();
                                    return;
                                }
                                if (foNum.denominator == 0 )
                                    num1[i][j] = 0;
                                else
                                    num1[i][j] = foNum.numerator / foNum.denominator;

                                if (foNum.sign == -1)
                                    num1[i][j] = num1[i][j] * -1;

                            }
                        }
                    }

                    for (int i = 0; i < m; i++) {
                        for (int j = 0; j < k; j++) {
                            // B is read the same way, with k columns in the index. Here the slash
                            // loop only counts slashes, and the text after the slash is judged by
                            // Double.parseDouble alone.
                            if (gridLayout1.getChildAt((i + 1) * k - (k - (j + 1)) - 1).isFocusable()) {
                                if (TextUtils.isEmpty(editTexts1[i][j].getText().toString())) {
                                    toast1.show();
                                    return;
                                }
                                try {
                                    char[] strToArray = editTexts1[i][j].getText().toString().toCharArray();
                                    int countFractions = 0;
                                    char fraction = '/';
                                    for (int q = 0; q < strToArray.length; q++) {
                                        if (fraction == strToArray[q])
                                            countFractions++;
                                    }
                                    if (countFractions > 0) {
                                        if (countFractions > 1) {
                                            toast.show();
                                            return;
                                        }

                                        String[] fract = editTexts1[i][j].getText().toString().split("[/]");
                                        if (fract.length < 2) {
                                            toast.show();
                                            return;
                                        }

                                        double numerator = Double.parseDouble(fract[0]);
                                        double denominator = Double.parseDouble(fract[1]);
                                        if (denominator == 0) {
                                            num2[i][j] = 0;
                                        } else {
                                            num2[i][j] = numerator / denominator;
                                        }

                                    } else {
                                        num2[i][j] = Double.parseDouble(editTexts1[i][j].getText().toString());
                                    }
                                } catch (NumberFormatException e) {
                                    toast.show();
                                    return;
                                }
                            } else {
                                FractionObject foNum =
                                        getFract((FractionViewEdit) gridLayout1.getChildAt((i + 1) * k - (k - (j + 1)) - 1));
                                if (foNum.sign == 0) {
                                    toast1.show();
                                    return;
                                }
                                if (foNum.sign == -10) {
                                    toast.show();
                                    return;
                                }

                                if (foNum.denominator == 0)
                                    num2[i][j] = 0;
                                else
                                    num2[i][j] = foNum.numerator / foNum.denominator;
                                if (foNum.sign == -1)
                                    num2[i][j] = num2[i][j] * -1;
                            }
                        }
                    }

                    // Values travel as separate double extras keyed "num1"+i+j and "num2"+i+j; for
                    // i = 1 and j = 2 the key is "num112". Indexes stay below 6, so each pair is
                    // two single digits and every key is distinct.
                    Intent intent = new Intent(this, multiplicationResult.class);

                    intent.putExtra("n", n);
                    intent.putExtra("m", m);
                    intent.putExtra("k", k);
                    for (int i = 0; i < n; i++)
                        for (int j = 0; j < m; j++)
                            intent.putExtra("num1" + i + j, num1[i][j]);
                    for (int i = 0; i < m; i++)
                        for (int j = 0; j < k; j++)
                            intent.putExtra("num2" + i + j, num2[i][j]);

                    // History is written before the result screen starts. saveInHistory re-reads
                    // both grids with the fraction readers, which reject text holding both a point
                    // and a slash, such as "1.5/2". In that case no row is inserted, but the
                    // reader's toast is still shown.
                    saveInHistory();

                    startActivity(intent);
                } else if (howShowResult == 2 || howShowResult == 3) {
                    // Modes 2 and 3 share one path and differ only in the target activity.
                    FractionObject[][] foNum1 = new FractionObject[n][m];
                    FractionObject[][] foNum2 = new FractionObject[m][k];

                    // The || short-circuits, so when A is rejected B is not read and only A's
                    // toast appears.
                    if (getFractData1(foNum1) == 0 || getFractData2(foNum2) == 0) {

                    } else {
                        Intent intent;
                        if (howShowResult == 2)
                            intent = new Intent(this, FractionMultiplication.class);
                        else
                            intent = new Intent(this, WithoutSolutionMultiplication.class);

                        intent.putExtra("n", n);
                        intent.putExtra("m", m);
                        intent.putExtra("k", k);

                        // A cell with denominator 0 is sent as 0/1, which matches the 0 that mode
                        // 1 uses for such cells. Passing FractionObject through putExtra requires
                        // it to be Serializable or Parcelable.
                        for (int i = 0; i < n; i++)
                            for (int j = 0; j < m; j++) {
                                if (foNum1[i][j].denominator == 0) {
                                    foNum1[i][j].numerator = 0;
                                    foNum1[i][j].denominator = 1;
                                }
                                intent.putExtra("num1" + i + j, foNum1[i][j]);
                            }
                        for (int i = 0; i < m; i++)
                            for (int j = 0; j < k; j++){
                                if (foNum2[i][j].denominator == 0) {
                                    foNum2[i][j].numerator = 0;
                                    foNum2[i][j].denominator = 1;
                                }
                                intent.putExtra("num2" + i + j, foNum2[i][j]);
                            }
                        saveInHistory();
                        startActivity(intent);
                    }
                }
                break;

        }

    }

    /**
     * Writes one history row for the current A and B to table "saved", with type 3, a JSON body
     * and a timestamp.
     */
    @SuppressLint("SimpleDateFormat")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void saveInHistory() {
        HistoryDBHelper historyDBHelper = new HistoryDBHelper(this);
        SQLiteDatabase database = historyDBHelper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        // The pattern gives an abbreviated weekday, the day, the month name, a four-digit year and
        // 24-hour hours and minutes, in the device's default locale.
        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");

        String date = df.format(Calendar.getInstance().getTime());

        FractionObject[][] foNum1 = new FractionObject[n][m];
        FractionObject[][] foNum2 = new FractionObject[m][k];
        // Re-reads both grids. If either read fails, no row is inserted, but the helper is still
        // closed at the end.
        if ((getFractData1(foNum1) == 0) || (getFractData2(foNum2) == 0)) {

        } else {

            JSONArray[][] masA = new JSONArray[n][m];
            try {
                for (int i = 0; i < n; i++)
                    for (int j = 0; j < m; j++)
                        masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator,
                                (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONArray[][] masB = new JSONArray[m][k];
            try {
                for (int i = 0; i < m; i++)
                    for (int j = 0; j < k; j++)
                        masB[i][j] = new JSONArray(new int[]{(int) foNum2[i][j].numerator,
                                (int) foNum2[i][j].denominator, (int) foNum2[i][j].sign});
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The body holds "n", "m" and "k", then A's cells under "A1" to "A{n·m}" and B's under
            // "B1" to "B{m·k}". Each cell is an int array [numerator, denominator, sign] in
            // row-major order; for n = m = 2, A's cell (1, 1) is "A4".
            JSONObject object = new JSONObject();
            try {
                object.put("n", n);
                object.put("m", m);
                object.put("k", k);
                int iteration = 0;
                for (int i = 0; i < n; i++)
                    for (int j = 0; j < m; j++) {
                        iteration++;
                        object.put("A" + iteration, masA[i][j]);
                    }
                iteration = 0;
                for (int i = 0; i < m; i++)
                    for (int j = 0; j < k; j++) {
                        iteration++;
                        object.put("B" + iteration, masB[i][j]);
                    }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String body = object.toString();

            contentValues.put("type", 3);
            contentValues.put("body", body);
            contentValues.put("date", date);
            // SQLiteDatabase.insert reports failure by returning -1 rather than by throwing.
            database.insert("saved", null, contentValues);
        }
        historyDBHelper.close();
    }

    /**
     * Loads a copied matrix into A. isMatrixCopy 1 reads APP_CACHE_A and any other value reads
     * APP_CACHE_B. It decodes the JSON into foNumCopy1, sets n and m to the stored size, and then
     * either refills A at once or leaves the refill to the spinner listeners.
     */
    public void BtnPasteA(int isMatrixCopy) {
        String cacheText;
        SharedPreferences cache = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
        if (isMatrixCopy == 1) {
            cacheText = cache.getString(APP_CACHE_A, "");
        } else {
            cacheText = cache.getString(APP_CACHE_B, "");
        }

        JSONObject obj = null;
        try {
            // A parse failure is only logged and leaves obj null. The onClick branches call this
            // method only after checking that the chosen key is not empty.
            obj = new JSONObject(cacheText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The old sizes are kept to find out which spinners must move.
        int n_previous = n;
        int m_previous = m;

        try {
            n = Integer.parseInt(obj.getString("n"));
            m = Integer.parseInt(obj.getString("m"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Allocated after n and m take the stored size, so its shape matches the pasted matrix.
        foNumCopy1 = new FractionObject[n][m];

        int iteration = 0;
        try {
            for (int i = 0; i < n; i++)
                for (int j = 0; j < m; j++) {
                    iteration++;
                    // getString on an array value returns its JSON text, for example "[3,4,-1]".
                    // The regex strips the leading "[" and the trailing "]". Splitting on commas
                    // then gives "3", "4" and "-1" for numerator, denominator and sign.
                    String cellText = obj.getString(iteration + "");
                    cellText = cellText.replaceAll("^\\[|\\]$", "");
                    String[] parts = cellText.split(",");
                    foNumCopy1[i][j] = new FractionObject(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]),
                            Double.parseDouble(parts[2]));
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each spinner whose size changes will later fire its listener, which rebuilds the grid
        // and calls setFraction1. isCopyA counts how many such calls to expect: 2 when both sizes
        // change, 1 when one changes. When neither size changes, A is refilled here directly.
        if ((n != n_previous) && (m != m_previous)) {
            isCopyA = 2;
            spinner.setSelection(n - 1);
            spinner1.setSelection(m - 1);
        } else if ((n == n_previous) && (m != m_previous)) {
            isCopyA = 1;
            spinner1.setSelection(m - 1);
        } else if ((n != n_previous) && (m == m_previous)) {
            isCopyA = 1;
            spinner.setSelection(n - 1);
        } else {
            setFraction1();
        }
    }

    /**
     * Same as BtnPasteA but for B: the stored "n" becomes m and the stored "m" becomes k. A copied
     * 2×3 A pasted here makes B 2×3, so A's column count m also becomes 2.
     */
    public void BtnPasteB(int isMatrixCopy) {
        String cacheText;
        SharedPreferences cache = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
        if (isMatrixCopy == 1)
            cacheText = cache.getString(APP_CACHE_A, "");
        else
            cacheText = cache.getString(APP_CACHE_B, "");

        JSONObject obj = null;
        try {
            obj = new JSONObject(cacheText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int m_previous = m;
        int k_previous = k;

        try {
            // m is assigned before foNumCopy2 is allocated, so the array and the later rebuild
            // share the pasted dimensions.
            m = Integer.parseInt(obj.getString("n"));
            k = Integer.parseInt(obj.getString("m"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        foNumCopy2 = new FractionObject[m][k];

        int iteration = 0;
        try {
            for (int i = 0; i < m; i++)
                for (int j = 0; j < k; j++) {
                    iteration++;
                    String cellText = obj.getString(iteration + "");
                    cellText = cellText.replaceAll("^\\[|\\]$", "");
                    String[] parts = cellText.split(",");
                    foNumCopy2[i][j] = new FractionObject(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]),
                            Double.parseDouble(parts[2]));
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Changing m fires spinner1's listener, which also rebuilds A, so values typed into A are
        // lost on such a paste.
        if ((m != m_previous) && (k != k_previous)) {
            isCopyB = 2;
            spinner1.setSelection(m - 1);
            spinner2.setSelection(k - 1);
        } else if ((m == m_previous) && (k != k_previous)) {
            isCopyB = 1;
            spinner2.setSelection(k - 1);
        } else if ((m != m_previous) && (k == k_previous)) {
            isCopyB = 1;
            spinner1.setSelection(m - 1);
        } else {
            setFraction2();
        }
    }

    /**
     * Rebuilds A's grid at n×m with the same id scheme as the spinner listeners, then writes
     * foNumCopy1 into it. foNumCopy1 must cover n×m, which holds because BtnPasteA sets n and m
     * from the same JSON.
     */
    @SuppressLint("ResourceType")
    public void setFraction1() {
        llMain1.removeAllViews();
        gridLayout.removeAllViews();
        gridLayout = new GridLayout(context);
        gridLayout.setRowCount(n);
        gridLayout.setColumnCount(m);

        llMain1.addView(gridLayout);
        // Same id scheme as the listeners, 10·(i+1) + (j+1), so the ids a pasted cell receives
        // match those of a typed cell.
        int idEdit = 10;

        paramEditFraction = new GridLayout.LayoutParams[n][m];
        paramEditText = new GridLayout.LayoutParams[n][m];

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                editTexts[i][j] = new EditText(context);
                editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                idEdit++;
                editTexts[i][j].setId(idEdit);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                if (android.os.Build.VERSION.SDK_INT >= 21)
                    editTexts[i][j].setElevation(10);
                editTexts[i][j].setPadding(20, 2, 20, 2);

                fractionViewEdit[i][j] = new FractionViewEdit(context);

                fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[i][j].setPadding(0, 0, 30, 0);
                if (android.os.Build.VERSION.SDK_INT >= 21)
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
            idEdit = idEdit - m + 10;
        }

        // Only A's fields on the keyboard are updated here, and B's fields keep their current
        // values.
        mCustomKeyboard.n = n;
        mCustomKeyboard.m = m;
        mCustomKeyboard.numberMatrix = 2;
        mCustomKeyboard.editTexts = editTexts;
        mCustomKeyboard.gridLayout = gridLayout;
        mCustomKeyboard.fractionViewEdit = fractionViewEdit;


        double[][] num1_upload = new double[n][m];
        double[][] num1_upload_denumerator = new double[n][m];
        double[][] num1_upload_sign = new double[n][m];
        // Formats up to six decimal places and drops trailing zeros. Commas are replaced with
        // points for locales whose decimal separator is a comma.
        DecimalFormat df = new DecimalFormat("#.######");

        for (int i = 0; i < n; i++)
            for (int j = 0; j < m; j++) {

                num1_upload[i][j] = foNumCopy1[i][j].numerator;
                num1_upload_denumerator[i][j] = foNumCopy1[i][j].denominator;
                num1_upload_sign[i][j] = foNumCopy1[i][j].sign;

                // Each cell takes one of four cases. Sign 0 writes the numerator as plain text. A
                // zero numerator writes "0". If the numerator divides evenly, the quotient is
                // written, so 6/3 gives "2", or "-2" with sign -1. Otherwise the cell is swapped
                // for its fraction view, so 3/4 with sign -1 shows 3 over 4 with "-" in the sign
                // part.
                if (num1_upload_sign[i][j] == 0) {
                    editTexts[i][j]
                            .setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                }else if (num1_upload[i][j] == 0) {
                    editTexts[i][j].setText("0");
                } else if (num1_upload_sign[i][j] == 1) {
                    if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0)
                        editTexts[i][j]
                                .setText(String.valueOf(df.format(num1_upload[i][j] / num1_upload_denumerator[i][j])
                                        .replace(",", ".")));
                    else {
                        // The EditText at index i·m + j is replaced by the fraction view, which
                        // takes over the cell's id and registers the three derived ids with the
                        // keyboard.
                        gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                        gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                        fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 1000);
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 10000);
                        mCustomKeyboard.registerEditText(100000 + editTexts[i][j].getId());

                        fractionViewEdit[i][j].nominatorTv
                                .setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));

                        fractionViewEdit[i][j].denominatorTv
                                .setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                    }
                }else {
                    if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0)
                        editTexts[i][j]
                                .setText(String.valueOf(df.format((num1_upload[i][j] / num1_upload_denumerator[i][j]) * -1)
                                        .replace(",", ".")));
                    else {
                        gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                        gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                        fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 1000);
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId() + 10000);
                        mCustomKeyboard.registerEditText(100000 + editTexts[i][j].getId());

                        fractionViewEdit[i][j].nominatorTv
                                .setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));

                        fractionViewEdit[i][j].denominatorTv
                                .setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));

                        fractionViewEdit[i][j].signTv.setText("-");
                    }
                }
            }
    }

    /**
     * Mirror of setFraction1 for B. It rebuilds an m×k grid with B's id scheme, 100·(i+1) +
     * 10·(j+1), and fills it from foNumCopy2 using the index i·k + j.
     */
    @SuppressLint("ResourceType")
    public void setFraction2() {
        llMain2.removeAllViews();
        gridLayout1.removeAllViews();
        gridLayout1 = new GridLayout(context);
        gridLayout1.setRowCount(m);
        gridLayout1.setColumnCount(k);

        llMain2.addView(gridLayout1);
        int idEdit = 100;

        paramEditFraction1 = new GridLayout.LayoutParams[m][k];
        paramEditText1 = new GridLayout.LayoutParams[m][k];


        for (int i = 0; i < m; i++) {
            for (int j = 0; j < k; j++) {
                editTexts1[i][j] = new EditText(context);
                editTexts1[i][j].setGravity(Gravity.CENTER);
                editTexts1[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts1[i][j].setHint("10");
                editTexts1[i][j].setHintTextColor(1);
                idEdit += 10;
                editTexts1[i][j].setId(idEdit);
                editTexts1[i][j].setBackgroundResource(R.drawable.input_stile1);
                if (android.os.Build.VERSION.SDK_INT >= 21)
                    editTexts1[i][j].setElevation(10);
                editTexts1[i][j].setPadding(20, 2, 20, 2);

                fractionViewEdit1[i][j] = new FractionViewEdit(context);

                fractionViewEdit1[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit1[i][j].setPadding(0, 0, 30, 0);
                if (android.os.Build.VERSION.SDK_INT >= 21)
                    fractionViewEdit1[i][j].setElevation(10);

                paramEditFraction1[i][j] = new GridLayout.LayoutParams();
                paramEditFraction1[i][j].setGravity(Gravity.FILL);
                paramEditFraction1[i][j].setMargins(5, 5, 5, 5);
                fractionViewEdit1[i][j].setLayoutParams(paramEditFraction1[i][j]);

                paramEditText1[i][j] = new GridLayout.LayoutParams();
                paramEditText1[i][j].setGravity(Gravity.FILL);
                paramEditText1[i][j].setMargins(5, 5, 5, 5);
                editTexts1[i][j].setLayoutParams(paramEditText1[i][j]);

                gridLayout1.addView(editTexts1[i][j]);

                mCustomKeyboard.registerEditText(editTexts1[i][j].getId());
            }
            idEdit = idEdit - k * 10 + 100;
        }

        // Only B's fields on the keyboard are updated, and A's grid and arrays keep their current
        // values.
        mCustomKeyboard.m = m;
        mCustomKeyboard.k = k;
        mCustomKeyboard.numberMatrix = 2;
        mCustomKeyboard.editTexts1 = editTexts1;
        mCustomKeyboard.gridLayout1 = gridLayout1;
        mCustomKeyboard.fractionViewEdit1 = fractionViewEdit1;


        double[][] num2_upload = new double[m][k];
        double[][] num2_upload_denumerator = new double[m][k];
        double[][] num2_upload_sign = new double[m][k];
        DecimalFormat df = new DecimalFormat("#.######");

        for (int i = 0; i < m; i++)
            for (int j = 0; j < k; j++) {

                num2_upload[i][j] = foNumCopy2[i][j].numerator;
                num2_upload_denumerator[i][j] = foNumCopy2[i][j].denominator;
                num2_upload_sign[i][j] = foNumCopy2[i][j].sign;

                // The same four cases as setFraction1: sign 0 gives plain text, a zero numerator
                // gives "0", an even division gives an integer, and any other value gives a
                // fraction view, with "-" in the sign part for sign -1.
                if (num2_upload_sign[i][j] == 0) {
                    editTexts1[i][j]
                            .setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                }else if (num2_upload[i][j] == 0) {
                    editTexts1[i][j].setText("0");
                } else if (num2_upload_sign[i][j] == 1) {
                    if (num2_upload[i][j] % num2_upload_denumerator[i][j] == 0)
                        editTexts1[i][j]
                                .setText(String.valueOf(df.format(num2_upload[i][j] / num2_upload_denumerator[i][j])
                                        .replace(",", ".")));
                    else {
                        gridLayout1.removeViewAt((i + 1) * k - (k - (j + 1)) - 1);
                        gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * k - (k - (j + 1)) - 1);
                        fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                        mCustomKeyboard.registerEditText(editTexts1[i][j].getId() + 1000);
                        mCustomKeyboard.registerEditText(editTexts1[i][j].getId() + 10000);
                        mCustomKeyboard.registerEditText(100000 + editTexts1[i][j].getId());

                        fractionViewEdit1[i][j].nominatorTv
                                .setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));

                        fractionViewEdit1[i][j].denominatorTv
                                .setText(String.valueOf(df.format(num2_upload_denumerator[i][j]).replace(",", ".")));
                    }
                }
                else {
                    if (num2_upload[i][j] % num2_upload_denumerator[i][j] == 0)
                        editTexts1[i][j]
                                .setText(String.valueOf(df.format((num2_upload[i][j] / num2_upload_denumerator[i][j]) * -1)
                                        .replace(",", ".")));
                    else {
                        gridLayout1.removeViewAt((i + 1) * k - (k - (j + 1)) - 1);
                        gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * k - (k - (j + 1)) - 1);
                        fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                        mCustomKeyboard.registerEditText(editTexts1[i][j].getId() + 1000);
                        mCustomKeyboard.registerEditText(editTexts1[i][j].getId() + 10000);
                        mCustomKeyboard.registerEditText(100000 + editTexts1[i][j].getId());

                        fractionViewEdit1[i][j].nominatorTv
                                .setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));

                        fractionViewEdit1[i][j].denominatorTv
                                .setText(String.valueOf(df.format(num2_upload_denumerator[i][j]).replace(",", ".")));

                        fractionViewEdit1[i][j].signTv.setText("-");
                    }
                }
            }
    }

    /**
     * Converts every cell of A into a FractionObject in foNum1 (numerator, denominator, sign) and
     * returns 1. At the first empty or invalid cell it shows a toast and returns 0, leaving the
     * later entries unset. foNum1 must be at least n×m.
     */
    public int getFractData1(FractionObject[][] foNum1) {
        Toast toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);
        double[][] num1 = new double[n][m];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Each entry starts as 0/0 with sign 1 and is then overwritten by one of the
                // branches below.
                foNum1[i][j] = new FractionObject(0, 0, 1);
                if (gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                    if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                        toast1.show();
                        return 0;
                    }
                    try {
                        char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                        int countFractions = 0;
                        int countPoint = 0;
                        char fraction = '/';
                        char point = '.';
                        for (char c : strToArray) {
                            if (fraction == c)
                                countFractions++;
                            if (point == c)
                                countPoint++;
                        }
                        // A cell may contain a point or a slash but not both, so "1.5/2" is
                        // rejected while "1.5" and "3/2" are accepted.
                        if (countPoint > 0 && countFractions > 0) {
                            toast.show();
                            return 0;
                        }
                        if (countFractions > 0) {
                            if (countFractions > 1) {
                                toast.show();
                                return 0;
                            }

                            String[] fract = editTexts[i][j].getText().toString().split("[/]");
                            if (fract.length < 2) {
                                toast.show();
                                return 0;
                            }

                            // Both parts are parsed as doubles and then cast to int, and the sign
                            // is taken from the quotient. So "-3/4" gives numerator 3, denominator
                            // 4 and sign -1, and "7/2" stays 7/2 without reduction.
                            double numerator = Double.parseDouble(fract[0]);
                            double denominator = Double.parseDouble(fract[1]);

                            double result = numerator / denominator;

                            num1[i][j] = result;
                            if (num1[i][j] >= 0) {
                                foNum1[i][j].numerator = (int) numerator;
                                foNum1[i][j].sign = 1;
                            } else {
                                foNum1[i][j].numerator = (int) numerator * -1;
                                foNum1[i][j].sign = -1;
                            }
                            foNum1[i][j].denominator = (int) denominator;
                        } else {
                            num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());

                            // A whole number gets denominator 1; for example, "-5" becomes 5/1
                            // with sign -1.
                            if (num1[i][j] % 1 == 0) {
                                if (num1[i][j] >= 0) {
                                    foNum1[i][j].numerator = (int) num1[i][j];
                                    foNum1[i][j].sign = 1;
                                } else {
                                    foNum1[i][j].numerator = (int) num1[i][j] * -1;
                                    foNum1[i][j].sign = -1;
                                }
                                foNum1[i][j].denominator = 1;
                            } else {
                                // A decimal is split at the point of its plain BigDecimal form.
                                // For 2.75, the parts "2" and "75" give numerator 75 and
                                // denominator 100, one factor of 10 per fraction digit. Then 75 +
                                // 2·100 = 275, so the result is 275/100 with sign 1, and the
                                // fraction is not reduced.
                                if (num1[i][j] >= 0) {
                                    String[] numStr = BigDecimal.valueOf(num1[i][j]).stripTrailingZeros().toPlainString().split("[.]");
                                    int numerator = Integer.parseInt(numStr[1]);
                                    char[] denominatorChar = numStr[1].toCharArray();
                                    int denominator = 1;
                                    for (int q = 0; q < denominatorChar.length; q++)
                                        denominator = denominator * 10;
                                    numerator += Integer.parseInt(numStr[0]) * denominator;
                                    foNum1[i][j].numerator = numerator;
                                    foNum1[i][j].denominator = denominator;
                                    foNum1[i][j].sign = 1;
                                } else {
                                    // A negative decimal is converted from its absolute value and
                                    // marked with sign -1, so -0.5 becomes 5/10 with sign -1.
                                    double num = num1[i][j] * -1;
                                    String[] numStr = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");
                                    int numerator = Integer.parseInt(numStr[1]);
                                    char[] denominatorChar = numStr[1].toCharArray();
                                    int denominator = 1;
                                    for (int q = 0; q < denominatorChar.length; q++)
                                        denominator = denominator * 10;

                                    numerator += Integer.parseInt(numStr[0]) * denominator;
                                    foNum1[i][j].numerator = numerator;
                                    foNum1[i][j].denominator = denominator;
                                    foNum1[i][j].sign = -1;
                                }
                            }
                        }

                    } catch (NumberFormatException e) {
                        toast.show();
                        return 0;
                    }
                } else {
                    // A fraction-view cell comes straight from getFract, whose markers 0 (empty)
                    // and -10 (invalid) are turned into the matching toast.
                    foNum1[i][j] =
                            getFract((FractionViewEdit) gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1));
                    if (foNum1[i][j].sign == 0) {
                        toast1.show();
                        return 0;
                    }
                    if (foNum1[i][j].sign == -10) {
                        toast.show();
                        return 0;
                    }
                }
            }
        }
        return 1;
    }

    /**
     * Same conversion as getFractData1, for B's m×k cells in gridLayout1 and editTexts1, written
     * into foNum2.
     */
    public int getFractData2(FractionObject[][] foNum2) {
        Toast toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);
        double[][] num2 = new double[m][k];
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < k; j++) {
                // As in getFractData1, each entry is reset to 0/0 with sign 1 before its cell is
                // read.
                foNum2[i][j] = new FractionObject(0, 0, 1);
                if (gridLayout1.getChildAt((i + 1) * k - (k - (j + 1)) - 1).isFocusable()) {
                    if (TextUtils.isEmpty(editTexts1[i][j].getText().toString())) {
                        toast1.show();
                        return 0;
                    }
                    try {
                        char[] strToArray = editTexts1[i][j].getText().toString().toCharArray();
                        int countFractions = 0;
                        int countPoint = 0;
                        char fraction = '/';
                        char point = '.';
                        for (char c : strToArray) {
                            if (fraction == c)
                                countFractions++;
                            if (point == c)
                                countPoint++;
                        }
                        if (countPoint > 0 && countFractions > 0) {
                            toast.show();
                            return 0;
                        }
                        if (countFractions > 0) {
                            if (countFractions > 1) {
                                toast.show();
                                return 0;
                            }

                            String[] fract = editTexts1[i][j].getText().toString().split("[/]");
                            if (fract.length < 2) {
                                toast.show();
                                return 0;
                            }

                            double numerator = Double.parseDouble(fract[0]);
                            double denominator = Double.parseDouble(fract[1]);

                            double result = numerator / denominator;

                            num2[i][j] = result;
                            if (num2[i][j] >= 0) {
                                foNum2[i][j].numerator = (int) numerator;
                                foNum2[i][j].sign = 1;
                            } else {
                                foNum2[i][j].numerator = (int) numerator * -1;
                                foNum2[i][j].sign = -1;
                            }
                            foNum2[i][j].denominator = (int) denominator;
                        } else {
                            num2[i][j] = Double.parseDouble(editTexts1[i][j].getText().toString());

                            if (num2[i][j] % 1 == 0) {
                                if (num2[i][j] >= 0) {
                                    foNum2[i][j].numerator = (int) num2[i][j];
                                    foNum2[i][j].sign = 1;
                                } else {
                                    foNum2[i][j].numerator = (int) num2[i][j] * -1;
                                    foNum2[i][j].sign = -1;
                                }
                                foNum2[i][j].denominator = 1;
                            } else {
                                if (num2[i][j] >= 0) {
                                    String[] numStr = BigDecimal.valueOf(num2[i][j]).stripTrailingZeros().toPlainString().split("[.]");
                                    int numerator = Integer.parseInt(numStr[1]);
                                    char[] denominatorChar = numStr[1].toCharArray();
                                    int denominator = 1;
                                    for (int q = 0; q < denominatorChar.length; q++)
                                        denominator = denominator * 10;
                                    numerator += Integer.parseInt(numStr[0]) * denominator;
                                    foNum2[i][j].numerator = numerator;
                                    foNum2[i][j].denominator = denominator;
                                    foNum2[i][j].sign = 1;
                                } else {
                                    double num = num2[i][j] * -1;
                                    String[] numStr = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");
                                    int numerator = Integer.parseInt(numStr[1]);
                                    char[] denominatorChar = numStr[1].toCharArray();
                                    int denominator = 1;
                                    for (int q = 0; q < denominatorChar.length; q++)
                                        denominator = denominator * 10;

                                    numerator += Integer.parseInt(numStr[0]) * denominator;
                                    foNum2[i][j].numerator = numerator;
                                    foNum2[i][j].denominator = denominator;
                                    foNum2[i][j].sign = -1;
                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                        toast.show();
                        return 0;
                    }
                } else {
                    foNum2[i][j] = getFract((FractionViewEdit) gridLayout1.getChildAt((i + 1) * k - (k - (j + 1)) - 1));
                    if (foNum2[i][j].sign == 0) {
                        toast1.show();
                        return 0;
                    }
                    if (foNum2[i][j].sign == -10) {
                        toast.show();
                        return 0;
                    }
                }
            }
        }
        return 1;
    }

    // A sign of 0 marks an empty field, -10 marks invalid input.
    public FractionObject getFract(FractionViewEdit fractionViewEdit) {
        // Holds an integer whole part typed into the sign field. It stays 0 when that field is
        // empty or holds a lone minus.
        int number = 0;
        // The default sign is 1. Every return yields sign 1 or -1 for a value, 0 for an empty
        // part, or -10 for invalid text.
        FractionObject fractionObject = new FractionObject(0, 0, 1);
        if (TextUtils.isEmpty(fractionViewEdit.nominatorTv.getText().toString())) {
            fractionObject = new FractionObject(0, 0, 0);
            return fractionObject;
        } else if (TextUtils.isEmpty(fractionViewEdit.denominatorTv.getText().toString())) {
            fractionObject = new FractionObject(0, 0, 0);
            return fractionObject;
        } else {
            // The sign field accepts either a lone "-" or an integer whole part. Any other text
            // returns the invalid marker.
            if (!TextUtils.isEmpty(fractionViewEdit.signTv.getText().toString())) {
                char[] strToArray = fractionViewEdit.signTv.getText().toString().toCharArray();
                if (strToArray.length == 1 && strToArray[0] == '-')
                    fractionObject.sign = -1;
                else {
                    try {
                        number = Integer.parseInt(fractionViewEdit.signTv.getText().toString());
                    } catch (NumberFormatException e) {
                        fractionObject = new FractionObject(0, 0, -10);
                        return fractionObject;
                    }
                }
            }
            // When the denominator text equals this constant, the cell is read as 0/1 with sign 1,
            // whatever the other fields hold.
            if (fractionViewEdit.denominatorTv.getText().toString().equals("\u221E")) {
                fractionObject = new FractionObject(0, 1, 1);
                return fractionObject;
            } else {
                int numerator, denumerator;
                try {
                    // Numerator and denominator must be integers, so decimal text in either part
                    // returns the invalid marker.
                    numerator = Integer.parseInt(fractionViewEdit.nominatorTv.getText().toString());
                    denumerator = Integer.parseInt(fractionViewEdit.denominatorTv.getText().toString());
                } catch (NumberFormatException e) {
                    fractionObject = new FractionObject(0, 0, -10);
                    return fractionObject;
                }
                // A whole part is folded into the numerator. Sign part "2" with 1/3 gives 1 + 2·3
                // = 7, so 7/3. Sign part "-2" gives the same 7/3 with sign -1.
                if (number > 0)
                    numerator += number * denumerator;
                if (number < 0) {
                    numerator += number * -1 * denumerator;
                    fractionObject.sign = -1;
                }
                fractionObject.numerator = numerator;
                fractionObject.denominator = denumerator;

                return fractionObject;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The upload item opens RecyclerViewActivityMultiplication. The home button toggles the
     * drawer, because onCreate turned the home icon on.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.upload) {
            Intent intent = new Intent(this, RecyclerViewActivityMultiplication.class);
            startActivity(intent);
        } else if (id == android.R.id.home) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START))
                drawer.closeDrawer(GravityCompat.START);
            else
                drawer.openDrawer(GravityCompat.START);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Starts the activity bound to the chosen drawer item, and btnmnoj starts nothing. The
        // drawer is closed in every case, and true reports the selection as handled.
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
            // Opens the app's store listing through an ACTION_VIEW intent. startActivity throws
            // ActivityNotFoundException if no installed app can handle the intent.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
