/*
 * Lets the user change a saved matrix-multiplication problem and then solve it. onCreate reads the
 * sizes n, m, k, a title and every entry of both matrices from the launching Intent and writes
 * them into two 6×6 pools of input fields. The three size spinners decide how many of those fields
 * are placed in each grid. Pressing "=" parses every visible field as a decimal or a single a/b
 * fraction and compares the result with the loaded values; if anything differs, a dialog asks
 * whether to overwrite the SQLite record named by the title before the result screen starts. The
 * fields n, m and k are shared by the spinner listeners, the click handler, the dialog buttons and
 * the custom keyboard, which is handed the current sizes and field arrays after each spinner
 * change.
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
 * Serves as the click listener of the "=" button and as the drawer's navigation listener, so
 * onClick and onNavigationItemSelected are called by the framework rather than from this class.
 */
public class EditMultiplication extends AppCompatActivity implements View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener{

    /**
     * Sizes read from the Intent. They never change afterwards and are the baseline that onClick
     * compares the spinner sizes against to decide whether the problem was edited.
     */
    int n_upload, m_upload, k_upload;
    /**
     * Current sizes: the first matrix is n×m and the second is m×k. The starting 6 matters for
     * sizing the field pools below; each spinner listener later sets its own size to position + 1,
     * which is always in 1..6.
     */
    int n = 6, m = 6, k = 6;
    /**
     * Set to true in onClick when a size or any entry differs from the loaded one. It decides
     * between showing the save dialog and going straight to the result screen.
     */
    Boolean is_edit = false;
    /**
     * Needed because inside the anonymous listener classes below, this refers to the listener and
     * not the activity, so the grids, Intents and database helper there are built from context
     * instead.
     */
    Context context = this;
    /**
     * Layout params for each visible field, rebuilt by the spinner listeners at the current sizes:
     * n×m for the first grid and m×k for the second. Each field gets fresh params every time it is
     * added to a new grid.
     */
    GridLayout.LayoutParams paramEditText [][];
    GridLayout.LayoutParams paramEditText1 [][];

    /**
     * llMain1 and llMain2 are the containers that the spinner listeners empty and refill with a
     * new grid for the first and second matrix.
     */
    LinearLayout llMain1, llMain2, llRezult;
    Button btnrozv;
    TextView tvSign;

    /**
     * The *_upload arrays keep the values read from the Intent. num1 and num2 are reallocated on
     * every click at the sizes chosen then and filled from the fields.
     */
    double[][] num1_upload, num2_upload, num1, num2;
    /**
     * Replaced by a new GridLayout on every relevant size change; the old one is emptied first so
     * its fields can be moved into the new one.
     */
    GridLayout gridLayout, gridLayout1;
    /**
     * Spinner labels. A chosen position p maps to a size of p + 1, and a size s is selected back
     * as index s − 1.
     */
    String [] data = { "1", "2", "3","4","5","6"};

    /**
     * Maximum number of characters each field accepts, applied through an
     * InputFilter.LengthFilter.
     */
    int maxLength = 8;

    /**
     * Pools of fields allocated once at 6×6, because n and m are still 6 when these initializers
     * run. Later size changes only choose how many fields are shown, and since every size stays
     * within 1..6 no index ever runs past a pool. editTexts holds the first matrix and editTexts1
     * the second.
     */
    final EditText [][] editTexts = new EditText[n][m],
            editTexts1 = new EditText[n][m];

    /**
     * Preferences file APP_SETTINGS; its APP_SHOW_RESULT key holds the result mode that is read
     * into howShowResult.
     */
    SharedPreferences settings;
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";

    /**
     * Name of the saved problem. It is shown as the activity title and is the key used to find the
     * database row that gets overwritten.
     */
    String title;

    /**
     * Custom keyboard for the fields. Each spinner listener registers the visible fields with it
     * by id and copies the current sizes and both field arrays into it.
     */
    CustomKeyboardMultiplication mCustomKeyboard;

    /**
     * Used only in result modes 2 and 3, to turn a decimal entry into a FractionObject through
     * convertToFract.
     */
    FractionOperations fractionOperations;
    /**
     * Fraction form of each entry, built in result modes 2 and 3 and sent as Intent extras.
     * Because they go through putExtra, FractionObject has to be Serializable or Parcelable.
     */
    FractionObject[][] foNum1;
    FractionObject[][] foNum2;
    /**
     * Result mode. 1 sends doubles to multiplicationResult, 2 sends fractions to
     * FractionMultiplication and 3 sends fractions to WithoutSolutionMultiplication. It is loaded
     * only in onCreate with 1 as the default, so a change made in settings reaches this screen
     * only when the screen is created again.
     */
    int howShowResult = 1;

    /**
     * Builds the screen in a fixed order: the field pools first, then the Intent values written
     * into them, then the spinners are selected and only afterwards given listeners. The grids are
     * filled only by those listeners, so nothing appears in llMain1 or llMain2 until a spinner
     * reports a selection.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplication);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        Menu menu = navigationView.getMenu();
        // Marks the drawer entry at index 3 as the current screen.
        MenuItem tools = menu.getItem(3);
        tools.setChecked(true);

        // One adapter serves all three spinners, so each of them offers the sizes 1 to 6.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,
                data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        final Spinner spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setAdapter(adapter);

        final Spinner spinner1 = (Spinner) findViewById(R.id.spinner1);
        spinner1.setAdapter(adapter);

        final Spinner spinner2 = (Spinner) findViewById(R.id.spinner2);
        spinner2.setAdapter(adapter);

        LinearLayout[] linearLayout1 = new LinearLayout[6];
        LinearLayout[] linearLayout = new LinearLayout[6];

        for (int i = 0; i< 6; i++){
            linearLayout[i] = new LinearLayout(this);
            linearLayout1[i] = new LinearLayout(this);
            linearLayout[i].setOrientation(LinearLayout.HORIZONTAL);
            linearLayout1[i].setOrientation(LinearLayout.HORIZONTAL);
        }

        llMain1 = (LinearLayout) findViewById(R.id.llMain1);
        llMain2 = (LinearLayout) findViewById(R.id.llMain2);
        llRezult = (LinearLayout) findViewById(R.id.llRezult);


        btnrozv = (Button) findViewById(R.id.btnrozv);

        tvSign = (TextView) findViewById(R.id.tvSign);

        // Starting grids that the first listener call can empty; each listener replaces them with
        // a grid of the right shape.
        gridLayout = new GridLayout(this);
        gridLayout1 = new GridLayout(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Keyboard bound to the keyboardview layout and the hexkbd key definition. onBackPressed
        // hides it before it lets the screen close.
        mCustomKeyboard = new CustomKeyboardMultiplication(this, R.id.keyboardview, R.xml.hexkbd);

        // Ids in the first pool follow 10*(row+1) + (col+1). Row 0 gets 11..16, after which id =
        // 16 − 6 + 10 = 20, so row 1 starts at 21 and row 5 ends at 66.
        int id = 10;
        for (int i = 0; i < n; i++) {
            // Both loops run to n, which is 6 at this point, so the whole square pool is created
            // whatever size is later chosen.
            for (int j = 0; j < n; j++) {
                editTexts[i][j] = new EditText(this);
                editTexts[i][j].setGravity(Gravity.CENTER);
                // Caps typing at maxLength characters, so an entry such as "-12345/7" (8
                // characters) fits and a longer one cannot be entered.
                editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                id += 1;
                editTexts[i][j].setId(id);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);        //set border
                // setElevation exists only from API 21, so older devices skip the shadow.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    editTexts[i][j].setElevation(10);
                }
                editTexts[i][j].setPadding(20, 2, 20, 2);
            }
            id = id - n+10;
        }

        // Ids in the second pool follow 100*(row+1) + 10*(col+1). Row 0 gets 110..160, then id =
        // 160 − 60 + 100 = 200, so row 1 starts at 210 and row 5 ends at 660. Every id here is a
        // multiple of ten from 110 upward, so none of them matches the 11..66 range of the first
        // pool.
        id = 100;
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                editTexts1[i][j] = new EditText(this);
                editTexts1[i][j].setGravity(Gravity.CENTER);
                editTexts1[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts1[i][j].setHint("10");
                editTexts1[i][j].setHintTextColor(1);
                id += 10;
                editTexts1[i][j].setId(id);
                editTexts1[i][j].setBackgroundResource(R.drawable.input_stile1);        //set border
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    editTexts1[i][j].setElevation(10);
                }
                editTexts1[i][j].setPadding(20, 2, 20, 2);
            }
            id = id - (n*10)+100;
        }
        // Shows at most six decimal places and no trailing zeros: 2.5 becomes "2.5" and 1.0
        // becomes "1". In locales whose decimal mark is a comma, 2.5 would come out as "2,5", and
        // the replace calls below turn it back into a form that Double.parseDouble accepts on
        // click.
        DecimalFormat df = new DecimalFormat("#.######");

        Intent intent = getIntent();
        // Missing size extras default to 1, giving a 1×1 by 1×1 problem.
        n_upload = intent.getIntExtra("n", 1);
        m_upload = intent.getIntExtra("m", 1);
        k_upload = intent.getIntExtra("k", 1);

        num1_upload = new double[n_upload][m_upload];
        num2_upload = new double[m_upload][k_upload];


        title = intent.getStringExtra("title");

        setTitle(title);

        // Only the top-left n_upload×m_upload block of the pool is filled; the other fields show
        // their hint until the user types.
        for(int i = 0; i < n_upload; i++){
            for(int j = 0; j < m_upload; j++){
                // Entry keys join the indices as text, so row 1, column 2 becomes "num112". With
                // sizes of at most 6 both indices are single digits, so two cells never share a
                // key. A missing entry reads as 1.
                num1_upload[i][j] = intent.getDoubleExtra("num1"+ i + j,1);
                editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
            }
        }

        // The second matrix is read at m_upload rows by k_upload columns into the second pool,
        // under keys that start with "num2".
        for(int i = 0; i < m_upload; i++){
            for(int j = 0; j < k_upload; j++){
                num2_upload[i][j] = intent.getDoubleExtra("num2"+ i + j,1);
                editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
            }
        }

        tvSign = (TextView) findViewById(R.id.tvSign);
        tvSign.setGravity(Gravity.CENTER_VERTICAL);
        // Two line breaks and padding spaces push the multiplication sign down and apart from the
        // grids beside it.
        tvSign.append("\n\n");
        tvSign.append ("     *     ");

        // Selecting index size − 1 makes each spinner show the loaded size; for example, n_upload
        // = 3 selects index 2.
        spinner.setSelection(n_upload - 1);
        spinner1.setSelection(m_upload - 1);
        spinner2.setSelection(k_upload - 1);

        // The row count n affects only the first matrix, so this listener rebuilds only the first
        // grid and leaves the m×k grid alone.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any size change resets the solve button to the "=" label at text size 20.
                btnrozv.setTextSize(20);
                btnrozv.setText("=");

                // The old grid must be emptied before a new one is built: an EditText can have
                // only one parent, and adding a field that is still inside the old grid throws
                // IllegalStateException.
                llMain1.removeAllViews();
                gridLayout.removeAllViews();

                // Positions 0..5 map to 1..6 rows.
                n = position + 1;
                mCustomKeyboard.n = n;

                // The new grid takes the new row count and keeps the column count m that was last
                // set through spinner1.
                gridLayout = new GridLayout(context);


                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);

                llMain1.addView(gridLayout);

                // Fields are added in row-major order, which GridLayout follows to place them cell
                // by cell across m columns.
                paramEditText = new GridLayout.LayoutParams[n][m];

                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5, 5, 5, 5);
                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        gridLayout.addView(editTexts[i][j]);
                        // Registers each field placed in the grid with the keyboard by the id
                        // assigned in onCreate.
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                    }
                }
                // The keyboard receives all three sizes and both arrays, so its view of the
                // matrices matches what is shown after every change.
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.k = k;
                mCustomKeyboard.numberMatrix = 2;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.editTexts1 = editTexts1;

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        // The shared size m is the column count of the first matrix and the row count of the
        // second, so this listener rebuilds both grids.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                btnrozv.setTextSize(20);
                btnrozv.setText("=");

                // Both grids are emptied for the same single-parent reason before their fields are
                // re-added to new grids.
                llMain1.removeAllViews();
                llMain2.removeAllViews();
                gridLayout.removeAllViews();
                gridLayout1.removeAllViews();

                m = position + 1;
                mCustomKeyboard.m = m;

                gridLayout = new GridLayout(context);


                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);

                llMain1.addView(gridLayout);

                gridLayout1 = new GridLayout(context);


                gridLayout1.setRowCount(m);
                gridLayout1.setColumnCount(k);

                llMain2.addView(gridLayout1);

                // Both param arrays are rebuilt, since every field gets new params when it joins a
                // new grid.
                paramEditText = new GridLayout.LayoutParams[n][m];
                paramEditText1 = new GridLayout.LayoutParams[m][k];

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

                // The second grid takes m rows by k columns from the second pool.
                for (int i = 0; i < m; i++) {
                    for (int j = 0; j < k; j++) {
                        paramEditText1[i][j] = new GridLayout.LayoutParams();
                        paramEditText1[i][j].setGravity(Gravity.FILL);
                        paramEditText1[i][j].setMargins(5, 5, 5, 5);
                        editTexts1[i][j].setLayoutParams(paramEditText1[i][j]);
                        gridLayout1.addView(editTexts1[i][j]);
                        mCustomKeyboard.registerEditText(editTexts1[i][j].getId());
                    }
                }
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.k = k;
                mCustomKeyboard.numberMatrix = 2;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.editTexts1 = editTexts1;

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        // k sets only the column count of the second matrix, so only the second grid is rebuilt
        // here.
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                llMain2.removeAllViews();
                gridLayout1.removeAllViews();

                // Positions 0..5 map to 1..6 columns; in this listener mCustomKeyboard.k is set
                // only in the block after the loops.
                k = position + 1;

                gridLayout1 = new GridLayout(context);


                gridLayout1.setRowCount(m);
                gridLayout1.setColumnCount(k);

                llMain2.addView(gridLayout1);

                paramEditText1 = new GridLayout.LayoutParams[m][k];

                for (int i = 0; i < m; i++) {
                    for (int j = 0; j < k; j++) {
                        paramEditText1[i][j] = new GridLayout.LayoutParams();
                        paramEditText1[i][j].setGravity(Gravity.FILL);
                        paramEditText1[i][j].setMargins(5, 5, 5, 5);
                        editTexts1[i][j].setLayoutParams(paramEditText1[i][j]);
                        gridLayout1.addView(editTexts1[i][j]);
                        mCustomKeyboard.registerEditText(editTexts1[i][j].getId());
                    }
                }
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.k = k;
                mCustomKeyboard.numberMatrix = 2;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.editTexts1 = editTexts1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        settings = getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        // Reads the result mode once, defaulting to 1 when the key has never been stored.
        howShowResult = settings.getInt(APP_SHOW_RESULT,1);

        fractionOperations = new FractionOperations();

        // btnrozv is the only view given this activity as its click listener, which is why onClick
        // handles just the single case R.id.btnrozv.
        btnrozv.setOnClickListener(this);
    }

    /**
     * Back closes things in layers: an open drawer first, then the visible custom keyboard, and
     * only when neither is showing does it finish the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (mCustomKeyboard.isCustomKeyboardVisible()){
            mCustomKeyboard.hideCustomKeyboard();
        }
        else {
            finish();
        }
    }

    /**
     * Reads every visible field of both matrices and stops at the first empty field with the
     * BlankField toast, or at the first field that fails to parse with the IncorectDataEntry
     * toast, so nothing is saved or started unless all n×m + m×k entries parse. howShowResult
     * picks whether the entries go out as doubles or as FractionObject and which screen opens. For
     * any mode other than 1, 2 or 3, the click only allocates the arrays and does nothing else.
     */
    @Override
    public void onClick(View v) {
        // Both toasts are built first so that every early return below can show one of them.
        Toast toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);

        // Allocated at the sizes chosen now, not at the loaded ones, so they match the visible
        // grids.
        num1 = new double[n][m];
        num2 = new double[m][k];

        switch (v.getId()){
            case R.id.btnrozv:
                if (howShowResult == 1){
                    for(int i = 0; i < n; i++){
                        for(int j = 0; j < m; j++){
                            // An empty field ends the click with the blank-field message.
                            if(TextUtils.isEmpty(editTexts[i][j].getText().toString()))
                            {
                                toast1.show();
                                return;
                            }
                            try{
                                // Counts '/' characters to tell a fraction from a plain number:
                                // "3/4" has one and is split, and "1/2/3" has two and is rejected.
                                char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                int countFractions = 0;
                                char fraction = '/';
                                for(int k = 0; k < strToArray.length; k++){
                                    if(fraction == strToArray[k]){
                                        countFractions++;
                                    }
                                }
                                if(countFractions > 0) {
                                    if(countFractions > 1)
                                    {toast.show();
                                        return;}
                                    // split drops trailing empty strings, so "3/" yields a single
                                    // piece and is rejected here. "/3" yields "" and "3", and
                                    // parseDouble("") throws NumberFormatException, which lands in
                                    // the catch.
                                    String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                    if(fract.length < 2)
                                    {toast.show();
                                        return;}
                                    double numerator = Double.parseDouble(fract[0]);
                                    double denominator = Double.parseDouble(fract[1]);
                                    // Example: "3/4" gives 3.0 / 4.0 = 0.75.
                                    num1[i][j] = numerator / denominator;
                                }
                                else {
                                    // Plain numbers go straight to Double.parseDouble, which
                                    // accepts forms such as "-2.5" as well as "1e3".
                                    num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                }
                            }catch(NumberFormatException e) {
                                toast.show();
                                return;
                            }

                        }
                    }
                    // Same checks and parsing for the second matrix, m rows by k columns.
                    for(int i = 0; i < m; i++){
                        for(int j = 0; j < k; j++){
                            if(TextUtils.isEmpty(editTexts1[i][j].getText().toString()))
                            {
                                toast1.show();
                                return;
                            }
                            try{
                                char[] strToArray = editTexts1[i][j].getText().toString().toCharArray();
                                int countFractions = 0;
                                char fraction = '/';
                                // This loop's k shadows the field k only inside its own braces, so
                                // the enclosing condition j < k still reads the column count.
                                for(int k = 0; k < strToArray.length; k++){
                                    if(fraction == strToArray[k]){
                                        countFractions++;
                                    }
                                }
                                if(countFractions > 0) {
                                    if(countFractions > 1)
                                    {toast.show();
                                        return;}
                                    String[] fract = editTexts1[i][j].getText().toString().split("[/]");
                                    if(fract.length < 2)
                                    {toast.show();
                                        return;}
                                    double numerator = Double.parseDouble(fract[0]);
                                    double denominator = Double.parseDouble(fract[1]);
                                    double result = numerator / denominator;
                                    num2[i][j] = result;
                                }
                                else {
                                    num2[i][j] = Double.parseDouble(editTexts1[i][j].getText().toString());
                                }
                            }catch(NumberFormatException e) {
                                toast.show();
                                return;
                            }
                        }
                    }
                    // A size change counts as an edit on its own. Only when all three sizes match
                    // are the entries compared by exact double equality, which also keeps the
                    // indices inside num1_upload and num2_upload.
                    if(n!=n_upload || m!=m_upload || k != k_upload){
                        is_edit = true;
                    }
                    else {
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                if (num1[i][j] != num1_upload[i][j]) {
                                    is_edit = true;
                                    // break leaves only the inner loop, so later rows are still
                                    // scanned; with is_edit already true, the outcome is the same.
                                    break;
                                }
                            }
                        }
                        for (int i = 0; i < m; i++) {
                            for (int j = 0; j < k; j++) {
                                if (num2[i][j] != num2_upload[i][j]) {
                                    is_edit = true;
                                    break;
                                }
                            }
                        }
                    }
                    // An edited problem gets a Yes/No dialog; an unedited one goes straight to the
                    // result screen.
                    if(is_edit){
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);

                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);

                        mDialogBuilder.setView(promptsView);

                        // With setCancelable(false), the dialog closes only through one of its two
                        // buttons.
                        mDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton(R.string.Yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,int id) {
                                                // id_overwrite stays 0 when no saved row has this
                                                // title. save_number numbers the stored entries
                                                // across both matrices.
                                                int id_overwrite = 0;int save_number = 0;
                                                // Builds the timestamp stored with the row: weekday,
                                                // day, month, year, then hours and minutes.
                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                String date = df.format(Calendar.getInstance().getTime());

                                                SQLiteDatabase database;
                                                MultiplicationDBHelper dbHelper = new MultiplicationDBHelper(context);

                                                database = dbHelper.getWritableDatabase();
                                                ContentValues contentValues = new ContentValues();
                                                ContentValues contentValues1 = new ContentValues();
                                                ContentValues contentValues2 = new ContentValues();

                                                // Finds the saved row by its name; the first match
                                                // supplies the _id to reuse.
                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{title}, null, null,null);
                                                if (cursor.moveToFirst()) {
                                                    int Index = cursor.getColumnIndex("_id");
                                                    id_overwrite = cursor.getInt(Index);
                                                }
                                                cursor.close();
                                                // Overwriting is done by delete and insert. The
                                                // header row and all entries with that _id are
                                                // removed from the three tables and then written
                                                // again under the same _id, so the record keeps its
                                                // id while its sizes may change.
                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                database.delete("num1", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                database.delete("num2", "_id = ?", new String[]{String.valueOf(id_overwrite)});

                                                contentValues.put("_id",id_overwrite);
                                                contentValues.put("name",title);
                                                contentValues.put("n",n);
                                                contentValues.put("m",m);
                                                contentValues.put("k",k);
                                                contentValues.put("date",date);
                                                database.insert("saved",null,contentValues);

                                                // _idvalues keeps counting across both tables. For a
                                                // 2×3 by 3×2 problem, num1 gets 1..6 and num2 gets
                                                // 7..12, each matrix in row-major order.
                                                for( int i = 0; i < n; i++){
                                                    for( int j = 0; j < m; j++){
                                                        save_number++;
                                                        // One ContentValues is reused; put replaces each
                                                        // key, so every insert carries only the current
                                                        // entry.
                                                        contentValues1.put("_id", id_overwrite);
                                                        contentValues1.put("_idvalues", save_number);
                                                        contentValues1.put("num1",num1[i][j]);
                                                        database.insert("num1",null,contentValues1);
                                                    }
                                                }
                                                for( int i = 0; i < m; i++){
                                                    for( int j = 0; j < k; j++){
                                                        save_number++;
                                                        contentValues2.put("_id", id_overwrite);
                                                        contentValues2.put("_idvalues", save_number);
                                                        contentValues2.put("num2",num2[i][j]);
                                                        database.insert("num2",null,contentValues2);
                                                    }
                                                }
                                                // The helper is closed only after every insert has
                                                // run.
                                                dbHelper.close();
                                                Toast.makeText(getApplicationContext(),
                                                        getString(R.string.ChangesIn)+" "+title+" "+getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();

                                                // After saving, the result screen gets the sizes and
                                                // every entry as a double, under the same num1ij and
                                                // num2ij keys this screen reads from its own Intent.
                                                Intent intent = new Intent(context,multiplicationResult.class);
                                                intent.putExtra("n", n);
                                                intent.putExtra("m", m);
                                                intent.putExtra("k", k);
                                                for(int i = 0; i < n; i++){
                                                    for(int j = 0; j < m; j++){
                                                        intent.putExtra("num1"+ i + j, num1[i][j]);
                                                    }
                                                }
                                                for(int i = 0; i < m; i++){
                                                    for(int j = 0; j < k; j++){
                                                        intent.putExtra("num2"+ i + j, num2[i][j]);
                                                    }
                                                }

                                                startActivity(intent);
                                            }
                                        })
                                .setNegativeButton(getString(R.string.No),
                                        new DialogInterface.OnClickListener() {
                                            // No skips the database and only opens the result
                                            // screen with the current entries.
                                            public void onClick(DialogInterface dialog, int id) {

                                                Intent intent = new Intent(context,multiplicationResult.class);
                                                intent.putExtra("n", n);
                                                intent.putExtra("m", m);
                                                intent.putExtra("k", k);
                                                for(int i = 0; i < n; i++){
                                                    for(int j = 0; j < m; j++){
                                                        intent.putExtra("num1"+ i + j, num1[i][j]);
                                                    }
                                                }
                                                for(int i = 0; i < m; i++){
                                                    for(int j = 0; j < k; j++){
                                                        intent.putExtra("num2"+ i + j, num2[i][j]);
                                                    }
                                                }
                                                startActivity(intent);
                                                dialog.cancel();
                                            }
                                        });

                        AlertDialog alertDialog = mDialogBuilder.create();

                        alertDialog.show();
                    }
                    else{
                        // Nothing changed, so the result screen starts at once; this screen stays
                        // on the back stack beneath it.
                        Intent intent = new Intent(this,multiplicationResult.class);
                        intent.putExtra("n", n);
                        intent.putExtra("m", m);
                        intent.putExtra("k", k);
                        for(int i = 0; i < n; i++){
                            for(int j = 0; j < m; j++){
                                intent.putExtra("num1"+ i + j, num1[i][j]);
                            }
                        }
                        for(int i = 0; i < m; i++){
                            for(int j = 0; j < k; j++){
                                intent.putExtra("num2"+ i + j, num2[i][j]);
                            }
                        }

                        startActivity(intent);
                    }
                }
                else if(howShowResult == 2 || howShowResult == 3){
                    // The fraction modes parse the same way and also build one FractionObject per
                    // entry. They additionally reject a field that mixes '.' and '/', such as
                    // "1.5/2".
                    foNum1 = new FractionObject[n][m];
                    foNum2 = new FractionObject[m][k];
                    for(int i = 0; i < n; i++){
                        for(int j = 0; j < m; j++){
                            // Each slot first gets a fresh object, which the fraction path below
                            // fills in place; the plain-number path replaces it with the result of
                            // convertToFract.
                            foNum1[i][j] = new FractionObject(0, 0, 1);
                            if(TextUtils.isEmpty(editTexts[i][j].getText().toString()))
                            {
                                toast1.show();
                                return;
                            }
                            try{
                                char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                int countFractions = 0;
                                int countPoint = 0;
                                char fraction = '/';
                                char point = '.';
                                for(char aStrToArray : strToArray){
                                    if(fraction == aStrToArray){
                                        countFractions++;
                                    }
                                    if(point == aStrToArray){
                                        countPoint++;
                                    }
                                }
                                // A decimal point and a slash in one field is rejected before any
                                // parsing.
                                if(countPoint > 0 && countFractions > 0) {toast.show();return;}
                                if(countFractions > 0) {
                                    if(countFractions > 1)
                                    {toast.show();
                                        return;}
                                    String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                    if(fract.length < 2)
                                    {toast.show();
                                        return;}
                                    double numerator = Double.parseDouble(fract[0]);
                                    double denominator = Double.parseDouble(fract[1]);
                                    double result = numerator / denominator;

                                    num1[i][j] = result;
                                    // The sign is kept apart from a positive int numerator. "-3/4"
                                    // gives −0.75, so the numerator becomes −1 × (−3) = 3 and the
                                    // sign −1; "3/4" keeps numerator 3 with sign 1.
                                    if(num1[i][j] >= 0){
                                        foNum1[i][j].numerator = (int) numerator;
                                        foNum1[i][j].sign = 1;
                                    }
                                    else{
                                        foNum1[i][j].numerator = -1*(int) numerator;
                                        foNum1[i][j].sign = -1;
                                    }

                                    // The denominator is cast to int. A part containing '.' never
                                    // reaches this point, because the mixed-point check above
                                    // returns first.
                                    foNum1[i][j].denominator = (int) denominator;
                                }
                                else {
                                    num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                    // A plain decimal is turned into its fraction form by
                                    // FractionOperations.convertToFract.
                                    foNum1[i][j] = fractionOperations.convertToFract(num1[i][j]);
                                }
                            }catch(NumberFormatException e) {toast.show();return;}
                        }
                    }

                    // Same parsing for the second matrix, m rows by k columns, filling foNum2.
                    for(int i = 0; i < m; i++){
                        for(int j = 0; j < k; j++){
                            foNum2[i][j] = new FractionObject(0, 0, 1);
                            if(TextUtils.isEmpty(editTexts1[i][j].getText().toString()))
                            {
                                toast1.show();
                                return;
                            }
                            try{
                                char[] strToArray = editTexts1[i][j].getText().toString().toCharArray();
                                int countFractions = 0;
                                int countPoint = 0;
                                char fraction = '/';
                                char point = '.';
                                for(char aStrToArray : strToArray){
                                    if(fraction == aStrToArray){
                                        countFractions++;
                                    }
                                    if(point == aStrToArray){
                                        countPoint++;
                                    }
                                }
                                if(countPoint > 0 && countFractions > 0) {toast.show();return;}
                                if(countFractions > 0) {
                                    if(countFractions > 1)
                                    {toast.show();
                                        return;}
                                    String[] fract = editTexts1[i][j].getText().toString().split("[/]");
                                    if(fract.length < 2)
                                    {toast.show();
                                        return;}
                                    double numerator = Double.parseDouble(fract[0]);
                                    double denominator = Double.parseDouble(fract[1]);
                                    num2[i][j] = numerator / denominator;
                                    // Same sign handling as for the first matrix: a negative value
                                    // stores a positive numerator and sign −1.
                                    if(num2[i][j] >= 0){
                                        foNum2[i][j].numerator = (int) numerator;
                                        foNum2[i][j].sign = 1;
                                    }
                                    else{
                                        foNum2[i][j].numerator = -1*(int) numerator;
                                        foNum2[i][j].sign = -1;
                                    }

                                    foNum2[i][j].denominator = (int) denominator;
                                }
                                else {
                                    num2[i][j] = Double.parseDouble(editTexts1[i][j].getText().toString());
                                    foNum2[i][j] = fractionOperations.convertToFract(num2[i][j]);
                                }
                            }catch(NumberFormatException e) {toast.show();return;}

                        }
                    }
                    // Same edit test as in mode 1, here without an early break.
                    if(n!=n_upload || m!=m_upload || k != k_upload){
                        is_edit = true;
                    }
                    else {
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                if (num1[i][j] != num1_upload[i][j]) {
                                    is_edit = true;
                                }
                            }
                        }
                        for (int i = 0; i < m; i++) {
                            for (int j = 0; j < k; j++) {
                                if (num2[i][j] != num2_upload[i][j]) {
                                    is_edit = true;
                                }
                            }
                        }
                    }
                    // The same save dialog as in mode 1; only the target screen and the extras
                    // differ.
                    if(is_edit){
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);

                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);

                        mDialogBuilder.setView(promptsView);

                        mDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton(R.string.Yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,int id) {
                                                int id_overwrite = 0;int save_number = 0;
                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                String date = df.format(Calendar.getInstance().getTime());

                                                SQLiteDatabase database;
                                                MultiplicationDBHelper dbHelper = new MultiplicationDBHelper(context);

                                                database = dbHelper.getWritableDatabase();
                                                ContentValues contentValues = new ContentValues();
                                                ContentValues contentValues1 = new ContentValues();
                                                ContentValues contentValues2 = new ContentValues();

                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{title}, null, null,null);
                                                if (cursor.moveToFirst()) {
                                                    int Index = cursor.getColumnIndex("_id");
                                                    id_overwrite = cursor.getInt(Index);
                                                }
                                                cursor.close();
                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                database.delete("num1", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                // Same delete-then-insert under the reused _id as in
                                                // mode 1, so both modes leave identical rows for the
                                                // same entries.
                                                database.delete("num2", "_id = ?", new String[]{String.valueOf(id_overwrite)});

                                                contentValues.put("_id",id_overwrite);
                                                contentValues.put("name",title);
                                                contentValues.put("n",n);
                                                contentValues.put("m",m);
                                                contentValues.put("k",k);
                                                contentValues.put("date",date);
                                                database.insert("saved",null,contentValues);

                                                for( int i = 0; i < n; i++){
                                                    for( int j = 0; j < m; j++){
                                                        save_number++;
                                                        contentValues1.put("_id", id_overwrite);
                                                        contentValues1.put("_idvalues", save_number);
                                                        contentValues1.put("num1",num1[i][j]);
                                                        database.insert("num1",null,contentValues1);
                                                    }
                                                }
                                                for( int i = 0; i < m; i++){
                                                    for( int j = 0; j < k; j++){
                                                        save_number++;
                                                        contentValues2.put("_id", id_overwrite);
                                                        contentValues2.put("_idvalues", save_number);
                                                        contentValues2.put("num2",num2[i][j]);
                                                        database.insert("num2",null,contentValues2);
                                                    }
                                                }
                                                dbHelper.close();
                                                Toast.makeText(getApplicationContext(),
                                                        getString(R.string.ChangesIn)+" "+title+" "+getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();

                                                // Mode 2 opens FractionMultiplication and mode 3
                                                // opens WithoutSolutionMultiplication; both receive
                                                // FractionObject entries instead of doubles.
                                                Intent intent;
                                                if (howShowResult == 2){
                                                    intent = new Intent(context,FractionMultiplication.class);
                                                }
                                                else {
                                                    intent = new Intent(context,WithoutSolutionMultiplication.class);
                                                }

                                                intent.putExtra("n", n);
                                                intent.putExtra("m", m);
                                                intent.putExtra("k", k);
                                                for(int i = 0; i < n; i++){
                                                    for(int j = 0; j < m; j++){
                                                        // Entries are sent as FractionObject under the same
                                                        // num1ij and num2ij keys that mode 1 uses for
                                                        // doubles.
                                                        intent.putExtra("num1"+ i + j, foNum1[i][j]);
                                                    }
                                                }
                                                for(int i = 0; i < m; i++){
                                                    for(int j = 0; j < k; j++){
                                                        intent.putExtra("num2"+ i + j, foNum2[i][j]);
                                                    }
                                                }

                                                startActivity(intent);
                                            }
                                        })
                                .setNegativeButton(getString(R.string.No),
                                        new DialogInterface.OnClickListener() {
                                            // No starts the chosen fraction screen without
                                            // touching the database.
                                            public void onClick(DialogInterface dialog, int id) {

                                                Intent intent;
                                                if (howShowResult == 2){
                                                    intent = new Intent(context,FractionMultiplication.class);
                                                }
                                                else {
                                                    intent = new Intent(context,WithoutSolutionMultiplication.class);
                                                }
                                                intent.putExtra("n", n);
                                                intent.putExtra("m", m);
                                                intent.putExtra("k", k);
                                                for(int i = 0; i < n; i++){
                                                    for(int j = 0; j < m; j++){
                                                        intent.putExtra("num1"+ i + j, foNum1[i][j]);
                                                    }
                                                }
                                                for(int i = 0; i < m; i++){
                                                    for(int j = 0; j < k; j++){
                                                        intent.putExtra("num2"+ i + j, foNum2[i][j]);
                                                    }
                                                }

                                                startActivity(intent);
                                                dialog.cancel();
                                            }
                                        });

                        AlertDialog alertDialog = mDialogBuilder.create();
                        alertDialog.show();
                    }
                    else{
                        // Nothing changed, so the chosen fraction screen starts directly with the
                        // current entries.
                        Intent intent;
                        if (howShowResult == 2){
                            intent = new Intent(context,FractionMultiplication.class);
                        }
                        else {
                            intent = new Intent(context,WithoutSolutionMultiplication.class);
                        }
                        intent.putExtra("n", n);
                        intent.putExtra("m", m);
                        intent.putExtra("k", k);
                        for(int i = 0; i < n; i++){
                            for(int j = 0; j < m; j++){
                                intent.putExtra("num1"+ i + j, foNum1[i][j]);
                            }
                        }
                        for(int i = 0; i < m; i++){
                            for(int j = 0; j < k; j++){
                                intent.putExtra("num2"+ i + j, foNum2[i][j]);
                            }
                        }

                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Returning true lets the menu_main items appear in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The upload item opens RecyclerViewActivityMultiplication. The home arrow closes an open
     * drawer or else finishes the activity, like onBackPressed but without the keyboard step. The
     * superclass result is returned in every case.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.upload) {
            Intent intent = new Intent(this, RecyclerViewActivityMultiplication.class);
            startActivity(intent);
        }
        else if(id==android.R.id.home){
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
     * Each drawer entry starts its own operation screen on top of this one without finishing it.
     * Returning true shows the tapped item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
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
        }else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }

        // The drawer is closed whichever entry was chosen, including one that matches none of the
        // ids above.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
