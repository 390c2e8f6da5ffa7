/*
 * Lets the user enter an n×m matrix (2 to 6 rows and columns, chosen with two spinners) as
 * decimals, typed fractions or fraction views, then checks every cell and starts a result screen
 * with the values. Each spinner change, and each paste, throws away the GridLayout and rebuilds
 * it, then hands the new cell arrays to the custom keyboard. The solve button reads the grid in
 * one of three modes taken from the "settings" preferences, writes a JSON copy to the history
 * table and then starts the result activity. Copy and paste store the matrix as JSON in the
 * "cache" preferences. When a paste changes the size, the isCopyA counter makes the spinner
 * listeners call setFraction1 after their rebuild.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.drarivik.linearalgebra.premium.CustomKeyboards.CustomKeyboard;
import com.drarivik.linearalgebra.premium.DBHelpers.HistoryDBHelper;
import com.drarivik.linearalgebra.premium.DecimalResults.transponationResult;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionViewEdit;
import com.drarivik.linearalgebra.premium.FractionResults.FractionTransponation;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivityTransponation;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionTransponation;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class transponation extends AppCompatActivity implements
        View.OnClickListener, NavigationView.OnNavigationItemSelectedListener{

    /**
     * Rows (n) and columns (m). They start at 6 so that the arrays below are created as 6×6, the
     * largest size the spinners offer; the spinner listeners overwrite both values before any cell
     * is read.
     */
    int n=6,m=6;
    Context context =this;
    /**
     * Spinner labels; a selection at position p gives a size of p + 2, so position 0 is 2 and
     * position 4 is 6.
     */
    String[] data = {"2", "3", "4","5","6"};
    /**
     * Cap on characters per cell. It keeps typed integers inside int range and limits digits after
     * the point, so the 10^k denominators built in getFractData1 also fit in an int.
     */
    int maxLength=8;

    CustomKeyboard mCustomKeyboard;
    /**
     * Layout params for each cell, made again on every rebuild at the current n×m, one object per
     * view because a params object is attached to a single view.
     */
    GridLayout.LayoutParams[][] paramEditFraction, paramEditText;
    GridLayout gridLayout;
    LinearLayout llMain1;
    Button btnrozv, btnCopyA,btnPasteA;
    /**
     * Matrix read by BtnPasteA, sized to the pasted n×m. It is kept until setFraction1 draws it,
     * which may be after one or two spinner rebuilds.
     */
    FractionObject[][] foNumCopy1;

    /**
     * Created once at 6×6. Rebuilds only replace the top-left n×m entries, and every loop in this
     * class stops at n and m, so entries outside the current size are never read.
     */
    EditText[][] editTexts= new EditText[n][m];
    public static final String APP_SHOW_RESULT = "result";
    /**
     * Number of spinner rebuilds still expected after a paste. Each listener runs setFraction1 and
     * decrements it while it is positive, so pasted data is drawn into the grid the listener has
     * just built instead of being wiped by it.
     */
    int isCopyA=0;
    /**
     * Preferences file for the copy buffer. Under APP_CACHE_A and APP_CACHE_B it keeps JSON with
     * keys "n", "m" and "1".."n*m", each holding [numerator, denominator, sign].
     */
    public static final String APP_CACHE = "cache";
    public static final String APP_CACHE_A = "cacheA";

    /**
     * This class only reads the B slot; the paste dialog lets the user load it into this single
     * matrix.
     */
    public static final String APP_CACHE_B = "cacheB";
    public static final String APP_SETTINGS = "settings";
    /**
     * Result mode read from preferences in onCreate and onResume.
     */
    int howShowResult=1;
    SharedPreferences settings;

    Spinner spinner,spinner1;


    /**
     * Fraction cells that match editTexts one to one. Each is made at build time but goes into the
     * grid only when setFraction1 swaps it in for its EditText.
     */
    FractionViewEdit [][] fractionViewEdit = new FractionViewEdit [n][m];


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transponation);

        // The home button opens and closes the drawer in onOptionsItemSelected instead of
        // navigating up.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(getString(R.string.TransponationMatrix));

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the seventh drawer entry (index 6) as checked when this screen opens.
        MenuItem mi = navigationView.getMenu().getItem(6);
        mi.setChecked(true);



        // One adapter serves both spinners, so rows and columns always offer the same sizes.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner = (Spinner)findViewById(R.id.spinner);
        spinner1 = (Spinner)findViewById(R.id.spinner1);
        spinner.setAdapter(adapter);
        spinner1.setAdapter(adapter);

        btnrozv=(Button)findViewById(R.id.btnrozv);

        btnCopyA=(Button)findViewById(R.id.btnCopyA);
        btnPasteA=(Button)findViewById(R.id.btnPasteA);
        btnrozv.setOnClickListener(this);
        btnCopyA.setOnClickListener(this);
        btnPasteA.setOnClickListener(this);
        llMain1 = (LinearLayout) findViewById(R.id.llMain1);
        // The keyboard works on the EditTexts whose ids are registered with it during each
        // rebuild.
        mCustomKeyboard = new CustomKeyboard( this, R.id.keyboardview, R.xml.hexkbd );

        // Placeholder grid, so that the first listener call has an object on which to call
        // removeAllViews before it replaces it.
        gridLayout = new GridLayout(context);


        // Position 2 starts both sizes at 4. The grid itself is built by the listeners when these
        // selections are delivered, not here.
        spinner.setSelection(2);
        spinner1.setSelection(2);


        // Row-count listener. It rebuilds the whole grid at the new n with the current m, because
        // a GridLayout's cells cannot be resized in place.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                n = position + 2;

                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                // The old grid is detached and emptied, so its cells, including any entered
                // values, are discarded.
                llMain1.removeAllViews();
                gridLayout.removeAllViews();
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);
                llMain1.addView(gridLayout);
                // Cell ids follow the pattern 10·(i+1) + (j+1). With m at 4, row 0 gets 11..14 and
                // row 1 gets 21..24; since m is at most 6, rows never share ids.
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
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            editTexts[i][j].setElevation(10f);
                        }
                        editTexts[i][j].setPadding(20, 2, 20, 2);

                        // Built with the same styling as the EditText but not added; setFraction1
                        // can place it at the same grid index.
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

                        // Cells are added in row-major order, so cell (i, j) is grid child i·m +
                        // j, the index that the readers compute later.
                        gridLayout.addView(editTexts[i][j]);

                        // Without registration the custom keyboard would not drive this cell.
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());


                    }
                    // Resets the counter to the next row's base: after row 0 with m = 4 it is 14 -
                    // 4 + 10 = 20, so row 1 starts at 21.
                    idEdit = idEdit - m + 10;
                }
                // The keyboard keeps its own references to the size, the arrays and the grid, so
                // it must be handed the new ones after every rebuild, or it would act on discarded
                // views.
                mCustomKeyboard.n=n;
                mCustomKeyboard.m=m;
                mCustomKeyboard.numberMatrix=1;
                mCustomKeyboard.editTexts=editTexts;
                mCustomKeyboard.gridLayout=gridLayout;
                mCustomKeyboard.fractionViewEdit=fractionViewEdit;
                mCustomKeyboard.mCustomKeyboard=mCustomKeyboard;
                // A pending paste is drawn only after this rebuild, so the pasted values are not
                // lost to the grid just created.
                if (isCopyA>0) {
                    setFraction1();
                    isCopyA--;
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Column-count listener; the same rebuild as the row listener, driven by m.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                m = position + 2;

                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                llMain1.removeAllViews();
                gridLayout.removeAllViews();
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);
                llMain1.addView(gridLayout);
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
                    idEdit = idEdit - m + 10;
                }
                mCustomKeyboard.n=n;
                mCustomKeyboard.m=m;
                mCustomKeyboard.numberMatrix=1;
                mCustomKeyboard.editTexts=editTexts;
                mCustomKeyboard.gridLayout=gridLayout;
                mCustomKeyboard.fractionViewEdit=fractionViewEdit;
                mCustomKeyboard.mCustomKeyboard=mCustomKeyboard;
                if (isCopyA>0) {
                    setFraction1();
                    isCopyA--;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // The same preferences are read again in onResume, so a mode changed in the settings
        // screen takes effect on return.
        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);

        // The display mode is read here and again in onResume, with a default of 1. Modes 1, 2 and 3
        // select the decimal, fraction and without-solution result screens. For any other value,
        // the solve button does nothing.
        howShowResult = settings.getInt(APP_SHOW_RESULT,1);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read here because the settings screen can change the value while this activity is
        // paused.
        howShowResult = settings.getInt(APP_SHOW_RESULT,1);
    }

    /**
     * Back closes the drawer first, then hides the custom keyboard, and only when neither is
     * showing asks whether to quit.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (mCustomKeyboard.isCustomKeyboardVisible()) mCustomKeyboard.hideCustomKeyboard();
        else {
            LayoutInflater li = LayoutInflater.from(this);
            View promptsView = li.inflate(R.layout.dialog_exit, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);

            mDialogBuilder.setView(promptsView);

            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Moves the task to the background and then ends the whole
                                    // process, not just this activity.
                                    moveTaskToBack(true);
                                    System.exit(0);

                                }
                            })
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });


            AlertDialog alertDialog = mDialogBuilder.create();

            alertDialog.show();

        }
    }

    /**
     * Handles copy, paste and solve. Every path that reads the grid stops at the first bad cell,
     * shows a toast and returns without starting any activity.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onClick(View v) {
        // Both toasts are made up front, and only the one that matches the failure is shown:
        // invalid input or a blank field.
        Toast toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);


        // Decimal values for mode 1, one per cell of the current n×m grid.
        double[][] num1= new double[n][m];
        switch (v.getId()) {

            case R.id.btnCopyA:

                    FractionObject[][] foNum1 =new FractionObject[n][m];

                    // getFractData1 has already shown its toast when it returns 0, so a failed
                    // copy leaves the buffer unchanged.
                    if (getFractData1(foNum1) != 0) {

                        JSONArray[][] masA=new JSONArray[n][m];

                        try {

                            for (int i = 0; i < n; i++) {
                                for (int j = 0; j < m; j++) {
                                    // Each cell becomes [numerator, denominator, sign] as ints.
                                    // The JSONArray constructor that takes an array needs API 19,
                                    // which is the reason for the KITKAT requirement on this
                                    // method.
                                    masA[i][j]=new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        JSONObject objectA = new JSONObject();
                        try {
                            // The size is stored first so that a paste can resize the grid before
                            // reading the "1".."n*m" cell keys.
                            objectA.put("n", n);
                            objectA.put("m", m);
                            int iteration=0;
                            for (int i = 0; i < n; i++) {
                                for (int j = 0; j < m; j++) {
                                    iteration++;
                                    objectA.put(iteration+"", masA[i][j]);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String strA = objectA.toString();

                        // apply() writes the preferences asynchronously; the copied matrix stays
                        // there across launches until the next copy.
                        SharedPreferences.Editor editorCacheA = getSharedPreferences(APP_CACHE, MODE_PRIVATE).edit();
                        editorCacheA.putString(APP_CACHE_A,strA);
                        editorCacheA.apply();

                        Toast.makeText(getApplicationContext(), getString(R.string.copiedMatrixA), Toast.LENGTH_SHORT).show();
                    }
                    else  break;

                break;

            case R.id.btnPasteA:
                SharedPreferences cachePasteA =getSharedPreferences(APP_CACHE, MODE_PRIVATE);
                // An empty-string default stands for a missing slot. With both empty it only
                // warns; with both filled it asks which one to load; otherwise it loads whichever
                // is present.
                if (cachePasteA.getString(APP_CACHE_A,"").equals("")&&cachePasteA.getString(APP_CACHE_B,"").equals("")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.emptyBuffer), Toast.LENGTH_SHORT).show();
                } else if (!cachePasteA.getString(APP_CACHE_A,"").equals("")&&!cachePasteA.getString(APP_CACHE_B,"").equals("")){

                    LayoutInflater li = LayoutInflater.from(this);
                    View promptsView = li.inflate(R.layout.paste_dialog, null);

                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);

                    mDialogBuilder.setView(promptsView);

                    // The positive button loads slot B and the negative loads slot A; BtnPasteA
                    // takes 2 for B and 1 for A.
                    mDialogBuilder
                            .setCancelable(false)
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
                } else if (!cachePasteA.getString(APP_CACHE_A,"").equals("")){

                    BtnPasteA(1);
                } else {
                    BtnPasteA(2);
                }
                break;


            case R.id.btnrozv:

                // Mode 1 turns every cell into a double and passes doubles to the decimal result
                // screen.
                if (howShowResult==1) {
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {


                            try {

                                // Child index (i+1)·m − (m − (j+1)) − 1 simplifies to i·m + j. For
                                // i = 1, j = 2, m = 4: 8 − 1 − 1 = 6. A focusable child is read as
                                // the EditText; any other child is cast to FractionViewEdit.
                                if (gridLayout.getChildAt((i+1)*m-(m-(j+1))-1).isFocusable()) {
                                    if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                        toast1.show();
                                        return;
                                    }


                                    char[] strToArray = editTexts[i][j].getText().toString().toCharArray();


                                    // Counts '/' in the text. One slash means a typed fraction,
                                    // more than one is rejected, and none means a plain number.
                                    int i1 = 0;
                                    char fraction = '/';
                                    for (int q = 0; q < strToArray.length; q++) {
                                        if (fraction == strToArray[q]) {
                                            // the character after '/' must be a digit
                                            if (q < strToArray.length - 1) {
                                                double denumerator = Double.parseDouble(String.valueOf(strToArray[q + 1]));
                                            }
                                            i1++;
                                        }

                                    }

                                    if (i1 > 0) {

                                        if (i1 > 1) {

                                            toast.show();
                                            return;
                                        }
                                        // split drops trailing empty strings, so "3/" gives one
                                        // part and is rejected here. "/3" gives an empty first
                                        // part, which fails to parse and ends up in the catch
                                        // below.
                                        String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                        if (fract.length < 2) {
                                            toast.show();
                                            return;
                                        }

                                        double numerator = Double.parseDouble(fract[0]);
                                        double denumerator = Double.parseDouble(fract[1]);

                                        // A zero denominator gives the value 0 rather than an
                                        // infinity.
                                        if (denumerator == 0) {
                                            num1[i][j] = 0;
                                        } else {
                                            num1[i][j] = numerator / denumerator;


                                        }
                                    } else {
                                        // Input such as "-2.5" is parsed directly; text that
                                        // cannot be parsed throws and is reported by the catch.
                                        num1[i][j]  = Double.parseDouble(editTexts[i][j].getText().toString());

                                    }

                                } else {
                                    // getFract marks a blank fraction cell with sign 0 and an
                                    // unparsable one with sign -10. Both stop the solve here.
                                    FractionObject foNum= getFract(((FractionViewEdit) gridLayout.getChildAt((i+1)*m-(m-(j+1))-1)));
                                    if (foNum.sign==0) {
                                        toast1.show();
                                        return;
                                    }

                                    if (foNum.sign==-10) {
                                        toast.show();
                                        return;
                                    }
                                    if (foNum.denominator==0) {
                                        num1[i][j]=0;
                                    } else {
                                        num1[i][j]=foNum.numerator/foNum.denominator;
                                    }
                                    // The fraction holds its magnitude, and sign -1 makes the
                                    // value negative.
                                    if (foNum.sign==-1) {
                                        num1[i][j]=num1[i][j]*-1;
                                    }

                                }






                            } catch (NumberFormatException e) {
                                // Any cell text that fails to parse ends the solve with the
                                // invalid-input toast.
                                toast.show();
                                return;
                            }


                        }


                    }
                    // The size travels as "n" and "m", and cell (i, j) travels under "num1"
                    // followed by i and j.
                    Intent intent = new Intent(this, transponationResult.class);
                    intent.putExtra("n", n);
                    intent.putExtra("m", m);

                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            // i and j are at most 5, so the keys are unique: cell (2, 3) becomes
                            // "num123".
                            intent.putExtra("num1" + i + j, num1[i][j]);

                        }
                    }



                    // The history row is written before the result screen starts. saveInHistory
                    // reads the grid again with getFractData1, so input that getFractData1
                    // rejects, such as "1.5/2", writes no row and shows its toast, while this mode
                    // still opens the result.
                    saveInHistory();



                    startActivity(intent);


                } else if (howShowResult==2 || howShowResult==3) {

                    // Reuses foNum1, which is declared in the copy case: all cases of a switch
                    // share one scope.
                    foNum1 =new FractionObject[n][m];

                    if (getFractData1(foNum1) != 0) {
                        Intent intent;

                        if (howShowResult==2) {
                            intent = new Intent(this, FractionTransponation.class);

                        } else {

                            intent = new Intent(this, WithoutSolutionTransponation.class);

                        }
                        intent.putExtra("n", n);
                        intent.putExtra("m", m);

                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                // A zero denominator is replaced by 0/1 before sending, so the
                                // result screens never receive a zero denominator.
                                if (foNum1[i][j].denominator==0) {
                                    foNum1[i][j].numerator=0;
                                    foNum1[i][j].denominator=1;
                                }


                                intent.putExtra("num1" + i + j, foNum1[i][j]);

                            }
                        }



                        saveInHistory();
                        startActivity(intent);
                    }
                }








                break;
            default:
                break;

        }
    }

    /**
     * Stores the current matrix as one history row. The JSON is the same as the copy format except
     * that the cell keys are "A1".."A<n·m>".
     */
    @SuppressLint("SimpleDateFormat")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void saveInHistory()

    {

        HistoryDBHelper historyDBHelper;
        historyDBHelper = new HistoryDBHelper(this);
        SQLiteDatabase database = historyDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Gives a row a local timestamp like "Mon, 3 Feb 2020, 14:05" in the device's default
        // language.
        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        String date = df.format(Calendar.getInstance().getTime());
        FractionObject[][] foNum1 =new FractionObject[n][m];

        // If any cell fails validation, nothing is inserted, but the helper is still closed below.
        if (getFractData1(foNum1) != 0) {

            JSONArray[][] masA=new JSONArray[n][m];

            try {

                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        masA[i][j]=new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject object = new JSONObject();
            try {
                object.put("n", n);
                object.put("m", m);

                int iteration=0;
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        iteration++;
                        object.put("A" + iteration, masA[i][j]);
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

            String str = object.toString();
            // Type 6 tags the row as a transposition entry among the history rows of the table
            // "saved".
            contentValues.put("type", 6);
            contentValues.put("body", str);
            contentValues.put("date", date);
            database.insert("saved", null, contentValues);
        }
        historyDBHelper.close();
    }

    /**
     * Loads a copy slot (1 for A, any other value for B) into foNumCopy1 at the stored size, then
     * either redraws at once or lets the spinner listeners redraw after they resize the grid.
     */
    public void BtnPasteA(int isMatrixCopy) {
        SharedPreferences cache = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
        String str;

        if (isMatrixCopy==1) {
            str = cache.getString(APP_CACHE_A, "");
        } else {

            str = cache.getString(APP_CACHE_B, "");

        }

        // obj stays null if the stored text is not valid JSON; the code below then uses it as it
        // is.
        JSONObject obj = null;

        try {
            obj = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The old size is kept to decide below how many spinner rebuilds will follow.
        int n_previous=n;
        int m_previous=m;

        try {
            // n and m are set here, before the spinners change, so the listeners rebuild at the
            // pasted size and foNumCopy1 matches the grid they create.
            n = Integer.parseInt(obj.getString("n"));
            m = Integer.parseInt(obj.getString("m"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        foNumCopy1 =new FractionObject[n][m];

        int iteration=0;
        try {


            for(int i=0;i<n;i++) {
                for (int j=0;j<m;j++){
                    iteration++;
                    // getString on an array value returns its JSON text, such as "[3,4,1]"; the
                    // regex strips the outer brackets to "3,4,1", which splits into numerator,
                    // denominator and sign.
                    String s=obj.getString(""+ iteration).replaceAll("^\\[|\\]$","");
                    String[] st = s.split(",");
                    foNumCopy1[i][j]=new FractionObject(Double.parseDouble(st[0]),Double.parseDouble(st[1]),Double.parseDouble(st[2]));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both sizes changed means two listener rebuilds, so the counter is 2. One changed means
        // one rebuild. With no change the spinners stay put, no listener runs, and the grid is
        // redrawn directly.
        if (n!=n_previous && m!=m_previous) {
            isCopyA=2;
            spinner.setSelection(n-2);
            spinner1.setSelection(m-2);

        } else if (n==n_previous && m!=m_previous){
            isCopyA=1;
            spinner1.setSelection(m-2);
        } else if (n!=n_previous && m==m_previous) {
            isCopyA=1;
            spinner.setSelection(n-2);
        } else {
            setFraction1();
        }



    }

    /**
     * Rebuilds the grid at n×m in the same way as the spinner listeners, then fills it from
     * foNumCopy1. Whole values go into the EditText as text; other values replace the EditText
     * with a FractionViewEdit at the same index. foNumCopy1 must already be n×m.
     */
    public void setFraction1 () {

        llMain1.removeAllViews();
        gridLayout.removeAllViews();
        gridLayout = new GridLayout(context);
        gridLayout.setRowCount(n);
        gridLayout.setColumnCount(m);
        llMain1.addView(gridLayout);
        int id = 10;
        paramEditFraction = new GridLayout.LayoutParams[n][m];
        paramEditText = new GridLayout.LayoutParams[n][m];



        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {


                editTexts[i][j] = new EditText(context);
                editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                id++;
                editTexts[i][j].setId(id);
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
            id = id - m + 10;
        }
        mCustomKeyboard.n=n;
        mCustomKeyboard.m=m;
        mCustomKeyboard.numberMatrix=1;

        mCustomKeyboard.editTexts=editTexts;
        mCustomKeyboard.gridLayout=gridLayout;
        mCustomKeyboard.fractionViewEdit=fractionViewEdit;
        mCustomKeyboard.mCustomKeyboard=mCustomKeyboard;

        double[][] num1_upload=new double[n][m];
        double[][] num1_upload_denumerator=new double[n][m];
        double[][] num1_upload_sign=new double[n][m];

        // Shows up to six decimal places without trailing zeros. A locale may print a comma as the
        // decimal separator, so commas are turned into points, which the parsers here accept.
        DecimalFormat df = new DecimalFormat("#.######");
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {

                num1_upload[i][j]=foNumCopy1[i][j].numerator;
                num1_upload_denumerator[i][j]=foNumCopy1[i][j].denominator;
                num1_upload_sign[i][j]=foNumCopy1[i][j].sign;

                // Sign 0 cells are written as the plain numerator, with no denominator applied.
                if (num1_upload_sign[i][j]==0) {
                    editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));

                } else {
                    // A zero numerator is written as "0" whatever the denominator.
                    if (num1_upload[i][j]==0) {
                        editTexts[i][j].setText("0");
                    } else {

                        if (num1_upload_sign[i][j]==1) {
                            // A numerator that divides evenly stays in the EditText as a whole
                            // number: 8/4 shows "2", and with sign -1, 6/3 shows "-2".
                            if (num1_upload[i][j]%num1_upload_denumerator[i][j]==0) {
                                editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]/num1_upload_denumerator[i][j]).replace(",",".")));

                            } else {

                                // Otherwise the EditText at child i·m + j is swapped for the
                                // fraction view, so the child index formula still finds the cell.
                                gridLayout.removeViewAt((i+1)*m-(m-(j+1))-1);
                                gridLayout.addView(fractionViewEdit[i][j],(i+1)*m-(m-(j+1))-1);
                                // The fraction view takes over the EditText's id and registers
                                // with the keyboard, so typing still reaches the cell after the
                                // swap.
                                fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                                fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                                fractionViewEdit[i][j].registerFractionEdit();

                                // 25/10 is shown with 25 over 10, unreduced, as stored.
                                fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                                fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));

                            }
                        } else {

                            if (num1_upload[i][j]%num1_upload_denumerator[i][j]==0) {
                                editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]/num1_upload_denumerator[i][j]*-1).replace(",",".")));

                            } else {

                                gridLayout.removeViewAt((i+1)*m-(m-(j+1))-1);
                                gridLayout.addView(fractionViewEdit[i][j],(i+1)*m-(m-(j+1))-1);
                                fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                                fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                                fractionViewEdit[i][j].registerFractionEdit();

                                fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                                fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                                // Negative fractions are marked with "-" in the sign field, which
                                // getFract reads back as sign -1.
                                fractionViewEdit[i][j].signTv.setText("-");
                            }

                        }

                    }

                }
            }
        }

    }

    /**
     * Validates the whole n×m grid and fills foNum1 with numerator, denominator and sign for each
     * cell. It returns 1 when every cell is good. On the first bad cell it shows a toast and
     * returns 0, leaving the array only partly filled, so callers must check the result before
     * reading it.
     */
    public int getFractData1(FractionObject[][] foNum1){
        Toast toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);


        double[][] num1= new double[n][m];

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {

                // Each cell starts as 0/0 with sign 1 and is overwritten once its text is read.
                foNum1[i][j]=new FractionObject(0,0,1);
                try {

                    if (gridLayout.getChildAt((i+1)*m-(m-(j+1))-1).isFocusable()) {
                        if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                            toast1.show();
                            return 0;
                        }


                        char[] strToArray=editTexts[i][j].getText().toString().toCharArray();


                        int i1 = 0;
                        int i2 = 0;
                        char fraction = '/';
                        char point = '.';
                        // Counts slashes and points in one pass over the text.
                        for (char aStrToArray : strToArray) {
                            if (fraction == aStrToArray) {
                                i1++;
                            }
                            if (point == aStrToArray) {
                                i2++;
                            }
                        }

                        // Text with both a slash and a point, such as "1.5/2", is rejected here.
                        if (i2>0 && i1>0) {
                            toast.show();
                            return 0;
                        }

                        if (i1 > 0) {

                            if (i1 > 1) {

                                toast.show();
                                return 0;
                            }
                            String[] fract = editTexts[i][j].getText().toString().split("[/]");
                            if (fract.length < 2) {
                                toast.show();
                                return 0;
                            }

                            double numerator = Double.parseDouble(fract[0]);
                            double denumerator = Double.parseDouble(fract[1]);


                            // The sign comes from the quotient. For "-3/4" the quotient is -0.75,
                            // so the numerator is stored as 3 with sign -1 and denominator 4.
                            num1[i][j] = numerator / denumerator;
                            if(num1[i][j]>=0)

                            {
                                foNum1[i][j].numerator = (int) numerator;

                                foNum1[i][j].sign = 1;

                            } else {

                                foNum1[i][j].numerator = (int) numerator*(-1);
                                foNum1[i][j].sign = -1;


                            }
                            foNum1[i][j].denominator = (int)denumerator;
                        } else {
                            // A number with no slash is stored as a fraction: integers over 1,
                            // decimals over a power of ten.
                            num1[i][j]  = Double.parseDouble(editTexts[i][j].getText().toString());
                            // A whole value such as "-4" gives numerator 4, sign -1 and
                            // denominator 1.
                            if ((num1[i][j] % 1)==0) {
                                if(num1[i][j]>=0)

                                {
                                    foNum1[i][j].numerator = (int) num1[i][j];

                                    foNum1[i][j].sign = 1;

                                } else {

                                    foNum1[i][j].numerator = (int) num1[i][j]*(-1);
                                    foNum1[i][j].sign = -1;


                                }
                                foNum1[i][j].denominator = 1;

                            } else {



                                // For 2.5, the plain string "2.5" splits into "2" and "5": one
                                // digit after the point gives denominator 10, and the numerator is
                                // 5 + 2·10 = 25, so the cell is 25/10.
                                if (num1[i][j]>=0) {


                                    String[] numStr=BigDecimal.valueOf(num1[i][j]).stripTrailingZeros().toPlainString().split("[.]");

                                    int numerator = Integer.parseInt(numStr[1]);

                                    char[]  denominatorChar= numStr[1].toCharArray();

                                    int denominator=1;

                                    for (int q=0;q<denominatorChar.length;q++) {
                                        denominator*=10;
                                    }
                                    numerator=numerator+Integer.parseInt(numStr[0])*denominator;
                                    foNum1[i][j].numerator=numerator;
                                    foNum1[i][j].denominator=denominator;
                                    foNum1[i][j].sign=1;

                                } else {

                                    // A negative decimal is converted by magnitude: -0.25 becomes
                                    // "0.25", so the numerator is 25 + 0·100 = 25, the denominator
                                    // 100 and the sign -1.
                                    double num=num1[i][j]*-1d;

                                    String[] numStr=BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");



                                    int numerator = Integer.parseInt(numStr[1]);

                                    char[]  denominatorChar= numStr[1].toCharArray();

                                    int denominator=1;

                                    for (int q=0;q<denominatorChar.length;q++) {
                                        denominator = denominator * 10;
                                    }
                                    numerator=numerator+Integer.parseInt(numStr[0])*denominator;
                                    foNum1[i][j].numerator=numerator;
                                    foNum1[i][j].denominator=denominator;
                                    foNum1[i][j].sign=-1;

                                }
                            }

                        }

                    } else {
                        // Fraction cells take getFract's result as is, including its sign codes 0
                        // (blank) and -10 (invalid).
                        foNum1[i][j]= getFract(((FractionViewEdit) gridLayout.getChildAt((i+1)*m-(m-(j+1))-1)));
                        if (foNum1[i][j].sign==0) {
                            toast1.show();
                            return 0;
                        }

                        if (foNum1[i][j].sign==-10) {
                            toast.show();
                            return 0;
                        }


                    }
                } catch (NumberFormatException e) {
                    toast.show();
                    return 0;
                }
            }
        }

        return 1;
    }

    /**
     * Reads one fraction view into a FractionObject. The sign field holds either "-" or a
     * whole-number part, and a whole part is folded into the numerator. It returns sign 0 if the
     * numerator or denominator is blank and sign -10 if any field does not parse.
     */
    public FractionObject getFract(FractionViewEdit mFractionEdit) {
        int q;
        int cell=0;
        int w;
        FractionObject f;
        // Default result, a positive value; the fields are filled once the texts parse.
        f=new FractionObject(0,0,1);
        // A blank numerator or denominator gives sign 0, which the callers report as a blank
        // field.
        if (TextUtils.isEmpty(mFractionEdit.nominatorTv.getText().toString())) {
            f = new FractionObject(0, 0, 0);
        } else if  (TextUtils.isEmpty(mFractionEdit.denominatorTv.getText().toString())) {
            f = new FractionObject(0, 0, 0);
        } else {


            // An empty sign field leaves the value positive with no whole part.
            if (!TextUtils.isEmpty(mFractionEdit.signTv.getText().toString())) {
                char[] strToArray=mFractionEdit.signTv.getText().toString().toCharArray();
                if (strToArray.length==1 && strToArray[0]=='-') {
                    f.sign=-1;
                }
                else {

                    try {
                        // Any other sign text must be an integer whole part; text that fails to
                        // parse gives the invalid code -10.
                        cell = Integer.parseInt(mFractionEdit.signTv.getText().toString());
                    } catch (NumberFormatException e) {
                        f = new FractionObject(0, 0, -10);
                        return f;
                    }
                }

            }
            // A denominator shown as "∞" gives the value 0/1 with a positive sign.
            if (mFractionEdit.denominatorTv.getText().toString().equals("∞")) {
                f = new FractionObject(0, 1, 1);
            } else {
                try {
                    q = Integer.parseInt(mFractionEdit.nominatorTv.getText().toString());
                    w= Integer.parseInt(mFractionEdit.denominatorTv.getText().toString());
                } catch (NumberFormatException e)
                {
                    f = new FractionObject(0, 0, -10);
                    return f;
                }


                // A whole part turns a mixed number into an improper fraction: 2 and 1/3 gives q =
                // 1 + 2·3 = 7, so 7/3; -2 and 1/3 gives 7/3 with sign -1.
                if (cell> 0) {

                    q = q + cell * w;
                }
                if (cell <0) {
                    q = q + cell*(-1) * w;
                    f.sign=-1;

                }
                f.numerator = q;
                f.denominator = w;

            }
        }

        return f;
    }

    /**
     * Adds the main menu, whose upload item is handled below.
     */
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The upload item opens the list screen for this operation, and the home button toggles the
     * drawer; both still pass on to the superclass.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.upload) {
            Intent intent = new Intent(this, RecyclerViewActivityTransponation.class);
            startActivity(intent);
        } else if (id==android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                drawer.openDrawer(GravityCompat.START);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each drawer entry starts its screen. The btntrans entry starts nothing, so choosing it only
     * closes the drawer.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {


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
            // Opens the store listing for this package through a view intent.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);

        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);

        }

        // Whichever entry was chosen, the drawer is closed and the selection is reported as
        // handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

}
