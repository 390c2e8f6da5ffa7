/*
 * Runs the matrix addition screen. It builds two editable n-by-m grids, A and B, whose cells are
 * either plain EditTexts or FractionViewEdit views, and turns their contents into numbers when the
 * equals button is pressed. The row and column spinners set n and m, and each change rebuilds both
 * grids and hands the new arrays to the shared CustomKeyboard. Parsing goes through getFract for
 * fraction views and through getFractData1 and getFractData2 for whole grids; their results feed
 * the result screen chosen by the stored display setting, the history table and the copy buffer
 * kept in shared preferences. Pasting fills foNumCopy1 or foNumCopy2 first, and when the size
 * changes it counts the expected spinner callbacks in isCopyA or isCopyB, so setFraction1 or
 * setFraction2 refills the grid after each rebuild.
 */
package com.drarivik.linearalgebra.premium.Activities;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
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

import com.drarivik.linearalgebra.premium.CustomKeyboards.CustomKeyboard;
import com.drarivik.linearalgebra.premium.DBHelpers.HistoryDBHelper;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionViewEdit;
import com.drarivik.linearalgebra.premium.FractionResults.FractionAddition;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivity;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionAddition;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own five buttons and to the navigation drawer. Every grid cell is found by its
 * row-major child index in gridLayout or gridLayout1, and a child that is not focusable is taken
 * to be a FractionViewEdit and cast to it.
 */
public class addition extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener  {
    /**
     * Name of the preference file whose counter key marks that the screen has been opened before;
     * while the key is missing, onCreate opens the drawer and writes the default settings and
     * empty copy buffers.
     */
    public static final String APP_PREFERENCES = "isOpenNavigation";
    public static final String APP_SHOW_RESULT="result";
    public static final String APP_KEYBOARD_VIBRO="vibro";
    public static final String APP_KEYBOARD_SOUND="sound";
    public static final String APP_LANQUAQE="lanquaqe";
    /**
     * Name of the copy buffer file; cacheA and cacheB each hold one matrix as JSON text, or an
     * empty string when nothing has been copied to that slot.
     */
    public static final String APP_CACHE="cache";
    public static final String APP_CACHE_A="cacheA";
    public static final String APP_CACHE_B="cacheB";
    /**
     * Name of the settings file, which holds the result mode, the keyboard vibration and sound
     * flags and the chosen language code.
     */
    public static final String APP_SETTINGS="settings";
    /**
     * A key inside the isOpenNavigation file rather than a count; only whether the key exists is
     * checked, and the stored 1 is never read back.
     */
    public static final String APP_PREFERENCES_COUNTER = "1";

    private SharedPreferences isOpenNavigation;

    SharedPreferences settings;

    String newLocale;

    /**
     * Layout parameters for each cell, reallocated at the current n by m size on every rebuild;
     * the names ending in 1 belong to matrix B.
     */
    GridLayout.LayoutParams[][] paramEditText;
    GridLayout.LayoutParams[][] paramEditText1;
    GridLayout.LayoutParams[][] paramEditFraction;
    GridLayout.LayoutParams[][] paramEditFraction1;

    /**
     * Cell editors for A and B. The arrays keep their 6 by 6 size for the whole activity, so every
     * spinner size fits, and only the first n rows and m columns are used after a rebuild.
     */
    EditText[][] editTexts;
    EditText[][] editTexts1;

    /**
     * Fraction cells that replace the EditText at the same position when a value has to be shown
     * as a fraction; each one takes the id of that EditText when it is inserted.
     */
    FractionViewEdit[][] fractionViewEdit;
    FractionViewEdit[][] fractionViewEdit1;

    GridLayout gridLayout;
    GridLayout gridLayout1;

    LinearLayout llMain1;
    LinearLayout llMain2;

    Button btnrozv;
    Button btnCopyA;
    Button btnCopyB;
    Button btnPasteA;
    Button btnPasteB;

    ImageView imChange;
    /**
     * n is the row count and m the column count of both matrices. They start at 6 so the
     * constructor can size the arrays, and the spinners or a paste set them afterwards.
     */
    int n = 6;
    int m = 6;
    /**
     * Angle of the swap icon after its last turn; turn() keeps it at 0 or 180.
     */
    int currentRotation = 0;
    /**
     * Most characters a plain cell accepts, enforced by a LengthFilter on every EditText, so a
     * cell holds at most eight characters of digits, signs, points and slashes.
     */
    int maxLength = 8;
    /**
     * Number of spinner callbacks still expected after a paste into A or into B changed the size;
     * each callback that sees a positive count refills the pasted values and lowers the count by
     * one.
     */
    int isCopyA=0;
    int isCopyB=0;
    /**
     * Result mode read from settings in onCreate: 1 sends decimals, 2 sends fractions to the
     * screen with a solution, 3 sends fractions to the screen without one.
     */
    int howShowResult=1;

    /**
     * Spinner choices; position p stands for the size p+2, which is why pasting selects position
     * n-2 or m-2.
     */
    String[] data = {"2", "3", "4", "5", "6"};

    Spinner spinner;
    Spinner spinner1;

    SQLiteDatabase database;
    ContentValues contentValues;

    CustomKeyboard mCustomKeyboard;
    TextView tvSign;

    Context context = this;

    /**
     * Matrices parsed from the copy buffer by BtnPasteA and BtnPasteB and written into the grids
     * by setFraction1 and setFraction2.
     */
    FractionObject[][] foNumCopy1;
    FractionObject[][] foNumCopy2;

    /**
     * Runs before onCreate; these four arrays are never replaced later, and rebuilds only swap
     * their elements.
     */
    public addition() {
        // cell arrays sized for the largest matrix (n and m are already 6 here)
        editTexts = new EditText[n][m];
        editTexts1 = new EditText[n][m];
        fractionViewEdit = new FractionViewEdit[n][m];
        fractionViewEdit1 = new FractionViewEdit[n][m];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addition);
        this.setTitle(getString(R.string.AdditionMatrix));
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle is registered as a drawer listener, and syncState makes its icon match
        // whether the drawer is open when the screen starts.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,  R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();


        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the first drawer entry as checked, the entry for this screen.
        MenuItem item = navigationView.getMenu().getItem(0);
        item.setChecked(true);


        // Placeholder grids, so the spinner callbacks always have a grid to clear before they
        // create the real ones.
        gridLayout = new GridLayout(context);
        gridLayout1 = new GridLayout(context);
        btnrozv = findViewById(R.id.btnrozv);
        btnCopyA = findViewById(R.id.btnCopyA);
        btnCopyB = findViewById(R.id.btnCopyB);
        btnPasteA = findViewById(R.id.btnPasteA);
        btnPasteB = findViewById(R.id.btnPasteB);

        btnrozv.setOnClickListener(this);
        btnCopyA.setOnClickListener(this);
        btnCopyB.setOnClickListener(this);
        btnPasteA.setOnClickListener(this);
        btnPasteB.setOnClickListener(this);

        imChange = findViewById(R.id.imChange);
        llMain1 = findViewById(R.id.llMain1);
        llMain2 = findViewById(R.id.llMain2);

        // The home button is shown in the action bar; onOptionsItemSelected turns a press on it
        // into a drawer toggle.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // адаптер
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, data);
        // One adapter serves both spinners, so rows and columns offer the same sizes, 2 to 6.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Вызываем адаптер
        spinner = findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        // адаптер
        spinner1 = findViewById(R.id.spinner1);
        spinner1.setAdapter(adapter);

        // The keyboard is created once here and reused; each grid rebuild registers the new cell
        // ids with it and hands it the new arrays.
        mCustomKeyboard= new CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd);
        tvSign = findViewById(R.id.tvSign);
        tvSign.setGravity(Gravity.CENTER_VERTICAL);
        tvSign.append("\n");
        tvSign.append("+");

        // Index 2 selects "4", so both matrices start as 4 by 4 once the spinners report their
        // selection to the listeners set below.
        spinner.setSelection(2);
        spinner1.setSelection(2);

        // Row spinner: sets n and rebuilds both grids from scratch, so values typed into either
        // matrix are dropped unless a paste is pending.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 holds "2", so n stays between 2 and 6 here.
                n =Integer.parseInt(data[position]);

                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                // The old grids are detached from their containers, and new ones sized n by m are
                // added in their place.
                llMain1.removeAllViews();
                llMain2.removeAllViews();

                gridLayout.removeAllViews();
                gridLayout1.removeAllViews();

                // A fresh grid gets its row and column counts before any cell is added to it.
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);
                llMain1.addView(gridLayout);

                gridLayout1 = new GridLayout(context);
                gridLayout1.setRowCount(n);
                gridLayout1.setColumnCount(m);
                llMain2.addView(gridLayout1);

                // Id seeds. A cells get the id 10*(i+1)+(j+1) and B cells the id
                // 100*(i+1)+10*(j+1); for m=3, row 0 of A gets 11, 12, 13 and row 0 of B gets 110,
                // 120, 130. For sizes up to 6 the largest A id is 66, below the smallest B id of
                // 110, so the two ranges never overlap.
                int idEdit=10;
                int idEdit1=100;

                paramEditFraction = new GridLayout.LayoutParams[n][m];
                paramEditFraction1 = new GridLayout.LayoutParams[n][m];

                paramEditText = new GridLayout.LayoutParams[n][m];
                paramEditText1 = new GridLayout.LayoutParams[n][m];

                // Each position gets an EditText that goes into the grid now and a spare
                // FractionViewEdit that is inserted only later, when a fraction has to be
                // displayed there.
                for(int i=0; i<n; i++) {
                    for(int j=0; j<m; j++){

                        // A new EditText is created for each position on every rebuild, so text
                        // from the previous grid does not carry over.
                        editTexts[i][j] = new EditText(context);
                        editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                        editTexts[i][j].setHint("00");
                        editTexts[i][j].setHintTextColor(1);
                        editTexts[i][j].setId(++idEdit);
                        editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                        editTexts[i][j].setGravity(Gravity.CENTER);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                            editTexts[i][j].setElevation(10);
                        }
                        editTexts[i][j].setPadding(20,2,20,2);
                        fractionViewEdit[i][j]= new FractionViewEdit(context);
                        fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                        fractionViewEdit[i][j].setPadding(0,0,30,0);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                            fractionViewEdit[i][j].setElevation(10);
                        }

                        paramEditFraction[i][j] = new GridLayout.LayoutParams();
                        paramEditFraction[i][j].setGravity(Gravity.FILL);
                        paramEditFraction[i][j].setMargins(5,5,5,5);
                        fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);

                        editTexts1[i][j] = new EditText(context);

                        editTexts1[i][j].setGravity(Gravity.CENTER);
                        editTexts1[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                        editTexts1[i][j].setHint("10");
                        editTexts1[i][j].setHintTextColor(1);
                        editTexts1[i][j].setId(idEdit1+=10);
                        editTexts1[i][j].setBackgroundResource(R.drawable.input_stile1);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                            editTexts1[i][j].setElevation(10);
                        }
                        editTexts1[i][j].setPadding(20,2,20,2);

                        fractionViewEdit1[i][j]= new FractionViewEdit(context);
                        fractionViewEdit1[i][j].setBackgroundResource(R.drawable.input_stile1);
                        fractionViewEdit1[i][j].setPadding(0,0,30,0);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                            fractionViewEdit1[i][j].setElevation(10);
                        }

                        paramEditFraction1[i][j] = new GridLayout.LayoutParams();
                        paramEditFraction1[i][j].setGravity(Gravity.FILL);
                        paramEditFraction1[i][j].setMargins(5,5,5,5);
                        fractionViewEdit1[i][j].setLayoutParams(paramEditFraction1[i][j]);

                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText1[i][j] = new GridLayout.LayoutParams();

                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText1[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5,5,5,5);
                        paramEditText1[i][j].setMargins(5,5,5,5);

                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        editTexts1[i][j].setLayoutParams(paramEditText1[i][j]);

                        gridLayout.addView(editTexts[i][j]);
                        gridLayout1.addView(editTexts1[i][j]);

                        // The keyboard works on registered view ids, so each cell is registered
                        // only after it has its final id.
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                        mCustomKeyboard.registerEditText(editTexts1[i][j].getId());
                    }
                    // Moves each seed to the start of the next row: with m=3, 13 becomes
                    // 13-3+10=20 for A and 130 becomes 130-30+100=200 for B.
                    idEdit=idEdit-m+10;
                    idEdit1=idEdit1-m*10+100;
                }

                // The keyboard keeps its own references to the size, grids and arrays, so they are
                // refreshed after every rebuild; numberMatrix is set to 2 on this two-matrix
                // screen.
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.numberMatrix = 2;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.editTexts1 = editTexts1;
                mCustomKeyboard.gridLayout = gridLayout;
                mCustomKeyboard.gridLayout1 = gridLayout1;
                mCustomKeyboard.fractionViewEdit = fractionViewEdit;
                mCustomKeyboard.fractionViewEdit1 = fractionViewEdit1;
                mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;
                // A pending paste is written back after the rebuild. The counter drops by one on
                // each callback, so a paste that changed both sizes is refilled after both spinner
                // rebuilds.
                if(isCopyA>0){
                    setFraction1();
                    isCopyA--;
                }
                if(isCopyB>0){
                    setFraction2();
                    isCopyB--;
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Column spinner: the same rebuild as the row spinner, driven by m instead of n.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                m =Integer.parseInt(data[position]);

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
                gridLayout1.setRowCount(n);
                gridLayout1.setColumnCount(m);
                llMain2.addView(gridLayout1);

                int idEdit=10;
                int idEdit1=100;

                paramEditFraction = new GridLayout.LayoutParams[n][m];
                paramEditFraction1 = new GridLayout.LayoutParams[n][m];

                paramEditText = new GridLayout.LayoutParams[n][m];
                paramEditText1 = new GridLayout.LayoutParams[n][m];

                // Same cell construction and id scheme as in the row spinner, so both rebuild
                // paths give the same id to the same position.
                for(int i=0; i<n; i++) {
                    for(int j=0; j<m; j++){
                        editTexts[i][j] = new EditText(context);
                        editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                        editTexts[i][j].setHint("00");
                        editTexts[i][j].setHintTextColor(1);
                        editTexts[i][j].setId(++idEdit);
                        editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                        editTexts[i][j].setGravity(Gravity.CENTER);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                            editTexts[i][j].setElevation(10);
                        }
                        editTexts[i][j].setPadding(20,2,20,2);

                        fractionViewEdit[i][j]= new FractionViewEdit(context);
                        fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                        fractionViewEdit[i][j].setPadding(0,0,30,0);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                            fractionViewEdit[i][j].setElevation(10);
                        }

                        paramEditFraction[i][j] = new GridLayout.LayoutParams();
                        paramEditFraction[i][j].setGravity(Gravity.FILL);
                        paramEditFraction[i][j].setMargins(5,5,5,5);
                        fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);

                        editTexts1[i][j] = new EditText(context);
                        editTexts1[i][j].setGravity(Gravity.CENTER);
                        editTexts1[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                        editTexts1[i][j].setHint("10");
                        editTexts1[i][j].setHintTextColor(1);
                        editTexts1[i][j].setId(idEdit1+=10);
                        editTexts1[i][j].setBackgroundResource(R.drawable.input_stile1);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                            editTexts1[i][j].setElevation(10);
                        }
                        editTexts1[i][j].setPadding(20,2,20,2);

                        fractionViewEdit1[i][j]= new FractionViewEdit(context);
                        fractionViewEdit1[i][j].setBackgroundResource(R.drawable.input_stile1);
                        fractionViewEdit1[i][j].setPadding(0,0,30,0);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                            fractionViewEdit1[i][j].setElevation(10);
                        }

                        paramEditFraction1[i][j] = new GridLayout.LayoutParams();
                        paramEditFraction1[i][j].setGravity(Gravity.FILL);
                        paramEditFraction1[i][j].setMargins(5,5,5,5);
                        fractionViewEdit1[i][j].setLayoutParams(paramEditFraction1[i][j]);

                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText1[i][j] = new GridLayout.LayoutParams();

                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText1[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5,5,5,5);
                        paramEditText1[i][j].setMargins(5,5,5,5);

                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        editTexts1[i][j].setLayoutParams(paramEditText1[i][j]);

                        gridLayout.addView(editTexts[i][j]);
                        gridLayout1.addView(editTexts1[i][j]);

                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                        mCustomKeyboard.registerEditText(editTexts1[i][j].getId());
                    }
                    idEdit=idEdit-m+10;
                    idEdit1=idEdit1-m*10+100;
                }

                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.numberMatrix = 2;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.editTexts1 = editTexts1;
                mCustomKeyboard.gridLayout = gridLayout;
                mCustomKeyboard.gridLayout1 = gridLayout1;
                mCustomKeyboard.fractionViewEdit = fractionViewEdit;
                mCustomKeyboard.fractionViewEdit1 = fractionViewEdit1;
                mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;
                // Same pending-paste handling as in the row spinner; with isCopyA at 2, the row
                // callback and this callback each refill A once.
                if(isCopyA>0){
                    setFraction1();
                    isCopyA--;
                }
                if(isCopyB>0){
                    setFraction2();
                    isCopyB--;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // The first-run branch runs only while the counter key is missing, and it writes that key
        // right away so later launches skip it.
        isOpenNavigation = getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        settings = getSharedPreferences(APP_SETTINGS,Context.MODE_PRIVATE);
        SharedPreferences cache = getSharedPreferences(APP_CACHE,Context.MODE_PRIVATE);
        if(!isOpenNavigation.contains(APP_PREFERENCES_COUNTER)) {
            drawer.openDrawer(Gravity.START);
            SharedPreferences.Editor editor = isOpenNavigation.edit();
            editor.putInt(APP_PREFERENCES_COUNTER, 1);
            editor.apply();

            editor = settings.edit();
            editor.putInt(APP_SHOW_RESULT,1);
            editor.putInt(APP_KEYBOARD_VIBRO,0);
            editor.putInt(APP_KEYBOARD_SOUND,0);
            // On the first run the current default language is stored as the chosen language code.
            String locale = Locale.getDefault().getLanguage();
            editor.putString(APP_LANQUAQE,locale);
            editor.apply();

            editor = cache.edit();
            editor.putString(APP_CACHE_A,"");
            editor.putString(APP_CACHE_B,"");
            editor.apply();

        }
        // Read once here, so a change in settings takes effect when this screen is created again.
        howShowResult=settings.getInt(APP_SHOW_RESULT,1);

        newLocale = settings.getString(APP_LANQUAQE, "en");
        String locale;
        // API 24 and later expose a list of locales, whose first entry is used; older versions
        // have the single locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            locale = getResources().getConfiguration().getLocales().get(0).getLanguage();
        } else {
            locale = this.getResources().getConfiguration().locale.getLanguage();
        }
        // Only a language code is stored, so only the language part of the current locale is
        // compared. A different language triggers the override and the relaunch.
        if (!locale.equals(newLocale)) {
            // Applies the stored language to the default locale and to this activity's resources,
            // then starts the app's launch intent with CLEAR_TOP so the screens come up again with
            // strings in that language.
            Locale locale1 = new Locale(newLocale);
            Locale.setDefault(locale1);
            Configuration config = new Configuration();
            config.locale = locale1;
            this.getResources().updateConfiguration(config, this.getResources().getDisplayMetrics());
            Intent i = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage( getBaseContext().getPackageName() );
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }


    /**
     * Swaps matrices A and B cell by cell while both grids slide past each other and the swap icon
     * turns; the view argument is not used. A's content is first copied into a detached temporary
     * grid, then B's content is written into A, then the temporary copy is written into B. The
     * kind of each cell travels with its value: a plain cell arrives as an EditText and a fraction
     * cell as a fraction view.
     */
    public void onChange(View v){

        GridLayout gridLayoutTemp = new GridLayout(this);
        gridLayoutTemp.setRowCount(n);
        gridLayoutTemp.setColumnCount(m);

        EditText[][] editTextTemp= new EditText[n][m];
        FractionViewEdit[][] fractionViewEditTemp= new FractionViewEdit[n][m];

        // B's x position in the window sets the slide distance: A starts that far to the right and
        // B that far to the left, and both end at their own place after 300 ms, held there by
        // fill-after.
        int locationGridLayout1[] = new int[2];
        gridLayout1.getLocationInWindow(locationGridLayout1);

        TranslateAnimation animation = new TranslateAnimation(locationGridLayout1[0], 0, 0, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        gridLayout.startAnimation(animation);

        TranslateAnimation animation1 = new TranslateAnimation(-locationGridLayout1[0], 0, 0, 0);
        animation1.setDuration(300);
        animation1.setFillAfter(true);
        gridLayout1.startAnimation(animation1);
        turn();
        // The cell index (i+1)*m-(m-(j+1))-1 simplifies to i*m+j; for m=4, i=1, j=2 it gives
        // 8-1-1=6, the seventh child in row-major order.
        for(int i=0; i<n; i++) {
           for (int j=0; j<m; j++) {
               // Snapshot of A's cell into the temporary grid: the text of an EditText, or the
               // sign, numerator and denominator of a fraction view.
               if(gridLayout.getChildAt((i+1)*m-(m-(j+1))-1).isFocusable()){
                   editTextTemp[i][j]= new EditText(this);
                   editTextTemp[i][j].setText(editTexts[i][j].getText());
                   gridLayoutTemp.addView(editTextTemp[i][j]);
               }
               else{
                   fractionViewEditTemp[i][j] = new FractionViewEdit(this);
                   fractionViewEditTemp[i][j].signTv.setText(fractionViewEdit[i][j].signTv.getText());
                   fractionViewEditTemp[i][j].nominatorTv.setText(fractionViewEdit[i][j].nominatorTv.getText());
                   fractionViewEditTemp[i][j].denominatorTv.setText(fractionViewEdit[i][j].denominatorTv.getText());
                   gridLayoutTemp.addView(fractionViewEditTemp[i][j]);
               }

               // B's cell replaces A's at the same index: the child there is removed and A's own
               // view for that position, now holding B's text, is inserted back at that index.
               if(gridLayout1.getChildAt((i+1)*m-(m-(j+1))-1).isFocusable()){
                   gridLayout.removeViewAt((i+1)*m-(m-(j+1))-1);
                   editTexts[i][j].setText(editTexts1[i][j].getText());

                   gridLayout.addView(editTexts[i][j],(i+1)*m-(m-(j+1))-1);
               }
               else{
                   gridLayout.removeViewAt((i+1)*m-(m-(j+1))-1);
                   fractionViewEdit[i][j].signTv.setText(fractionViewEdit1[i][j].signTv.getText());
                   fractionViewEdit[i][j].nominatorTv.setText(fractionViewEdit1[i][j].nominatorTv.getText());
                   fractionViewEdit[i][j].denominatorTv.setText(fractionViewEdit1[i][j].denominatorTv.getText());

                   gridLayout.addView(fractionViewEdit[i][j],(i+1)*m-(m-(j+1))-1);
                   // The fraction view takes the EditText id of its position and is registered
                   // with the keyboard, so keyboard input reaches it as it reached the cell it
                   // replaced.
                   fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                   fractionViewEdit[i][j].mCustomKeyboard= mCustomKeyboard;
                   fractionViewEdit[i][j].registerFractionEdit();
               }

               // The snapshot decides B's new cell kind, because A's grid has already been
               // overwritten above.
               if(gridLayoutTemp.getChildAt((i+1)*m-(m-(j+1))-1).isFocusable()){
                   gridLayout1.removeViewAt((i+1)*m-(m-(j+1))-1);
                   editTexts1[i][j].setText(editTextTemp[i][j].getText());
                   gridLayout1.addView(editTexts1[i][j],(i+1)*m-(m-(j+1))-1);
               }
               else{
                   gridLayout1.removeViewAt((i+1)*m-(m-(j+1))-1);
                   fractionViewEdit1[i][j].signTv.setText(fractionViewEditTemp[i][j].signTv.getText());
                   fractionViewEdit1[i][j].nominatorTv.setText(fractionViewEditTemp[i][j].nominatorTv.getText());
                   fractionViewEdit1[i][j].denominatorTv.setText(fractionViewEditTemp[i][j].denominatorTv.getText());

                   gridLayout1.addView(fractionViewEdit1[i][j],(i+1)*m-(m-(j+1))-1);
                   fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                   fractionViewEdit1[i][j].mCustomKeyboard= mCustomKeyboard;
                   fractionViewEdit1[i][j].registerFractionEdit();
               }
           }
        }
    }

    /**
     * Rotates the swap icon 180 degrees around its centre, starting from the last angle.
     * Fill-after keeps the final angle, and currentRotation alternates 0, 180, 0, so each turn
     * starts where the previous one ended.
     */
    public void turn(){
        RotateAnimation anim = new RotateAnimation(currentRotation, currentRotation + 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        currentRotation= (currentRotation+180) % 360;
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(300);
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        imChange.startAnimation(anim);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        // toast reports invalid input and toast1 a blank field; each branch shows one of them and
        // returns at the first bad cell.
        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.BlankField), Toast.LENGTH_SHORT);
        // The decimal result screen is looked up by its class name at run time rather than
        // referenced directly.
        String nameMethod="com.drarivik.linearalgebra.premium.DecimalResults.additionResult";
        Intent intent = null;
        double[][] num1= new double[n][m];
        double[][] num2= new double[n][m];
        switch (v.getId()) {
            case R.id.btnrozv:
                // Mode 1 turns each cell into a double, handling A's cell and then B's cell at
                // each position, and stops at the first blank or invalid cell with a toast.
                if(howShowResult==1) {
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            if (gridLayout.getChildAt((i+1)*m-(m-(j+1))-1).isFocusable()) {
                                if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                    toast1.show();
                                    return;
                                }
                                try {
                                    // A plain cell may hold one a/b fraction; text with more than
                                    // one slash is rejected.
                                    char point = '/';
                                    char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                    int countFractions = 0;
                                    for (int q = 0; q < strToArray.length; q++) {
                                        if (point == strToArray[q]) {
                                            // In matrix A only, the character after a '/' must
                                            // be a minus sign or parse as a number. So "3/-2" is
                                            // accepted here, as it is for B.
                                            if (q < strToArray.length-1 && strToArray[q + 1] != '-'){
                                                Double.parseDouble(String.valueOf(strToArray[q + 1]));
                                            }
                                            countFractions++;
                                        }
                                    }
                                    if (countFractions > 0) {
                                        if (countFractions > 1) {
                                            toast.show();
                                            return;
                                        }
                                        // "3/" splits into just ["3"] and is rejected; "/3" leaves
                                        // an empty numerator, whose parse throws and is caught
                                        // below.
                                        String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                        if (fract.length < 2) {
                                            toast.show();
                                            return;
                                        }
                                        double numerator = Double.parseDouble(fract[0]);
                                        double denominator = Double.parseDouble(fract[1]);
                                        // A zero denominator gives 0 instead of an infinite or NaN
                                        // value.
                                        if (denominator == 0) {
                                            num1[i][j] = 0;
                                        } else {
                                            num1[i][j] = numerator / denominator;
                                        }
                                    }
                                    else{
                                        // Without a slash the whole text must parse as a double;
                                        // text such as "-" or "." throws and is caught below.
                                        num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                    }

                                } catch (NumberFormatException ex) {
                                    toast.show();
                                    return;
                                }
                            }
                            else{
                                // Fraction cells: sign 0 from getFract means a blank part and sign
                                // -10 an unparsable part; otherwise the value is numerator over
                                // denominator, negated for sign -1, and a zero denominator gives
                                // 0.
                                FractionObject foNum = getFract((FractionViewEdit) gridLayout.getChildAt((i+1)*m-(m-(j+1))-1));
                                if (foNum.sign == 0) {
                                    toast1.show();
                                    return;
                                }
                                if (foNum.sign == -10) {
                                    toast.show();
                                    return;
                                }
                                if (foNum.denominator == 0) {
                                    num1[i][j] = 0;
                                } else {
                                    num1[i][j] = foNum.numerator / foNum.denominator;
                                }
                                if(foNum.sign == -1){
                                    num1[i][j] =num1[i][j] * -1;
                                }
                            }
                            // Matrix B goes through the same checks, except that its slash scan
                            // only counts slashes and does not test the character after each one.
                            if (gridLayout1.getChildAt((i+1)*m-(m-(j+1))-1).isFocusable()) {
                                if (TextUtils.isEmpty(editTexts1[i][j].getText().toString())) {
                                    toast1.show();
                                    return;
                                }

                                try {
                                    char point = '/';
                                    char[] strToArray = editTexts1[i][j].getText().toString().toCharArray();
                                    int countFractions = 0;
                                    for (int q = 0; q < strToArray.length; q++) {
                                        if (point == strToArray[q]) {
                                            countFractions++;
                                        }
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
                                    }
                                    else{
                                        num2[i][j] = Double.parseDouble(editTexts1[i][j].getText().toString());
                                    }

                                } catch (NumberFormatException ex) {
                                    toast.show();
                                    return;
                                }
                            }
                            else{
                                FractionObject foNum = getFract((FractionViewEdit) gridLayout1.getChildAt((i+1)*m-(m-(j+1))-1));
                                if (foNum.sign == 0) {
                                    toast1.show();
                                    return;
                                }
                                if (foNum.sign == -10) {
                                    toast.show();
                                    return;
                                }
                                if (foNum.denominator == 0) {
                                    num2[i][j] = 0;
                                } else {
                                    num2[i][j] = foNum.numerator / foNum.denominator;
                                }
                                if(foNum.sign == -1){
                                    num2[i][j] =num2[i][j] * -1;
                                }

                            }

                        }
                    }
                    try {
                        intent = new Intent(context, Class.forName(nameMethod));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                    // The size and every cell travel as extras. Keys join the name with the row
                    // and column digits, so cell (1,2) of A is "num112"; with both indices below
                    // 10, each key is unique.
                    intent.putExtra("n", n);
                    intent.putExtra("m", m);

                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            intent.putExtra("num1" + i + j, num1[i][j]);
                            intent.putExtra("num2" + i + j, num2[i][j]);
                        }
                    }

                    // History is written before the result screen starts; saveInHistory parses
                    // both grids again through getFractData1 and getFractData2.
                    saveInHistory();
                    context.startActivity(intent);

                }
                else if(howShowResult==2||howShowResult==3){
                    // Modes 2 and 3 parse both grids into exact fractions; the && stops at a
                    // failure in A, so B is not checked or toasted then.
                    FractionObject[][] foNum1= new FractionObject[n][m];
                    FractionObject[][] foNum2= new FractionObject[n][m];

                    if(getFractData1(foNum1)!=0 && getFractData2(foNum2)!=0) {
                        if (howShowResult == 2 ){
                            intent = new Intent(this, FractionAddition.class);
                        }
                        else{
                            intent = new Intent(this, WithoutSolutionAddition.class);
                        }
                        intent.putExtra("n", n);
                        intent.putExtra("m", m);

                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                // A zero denominator is sent as 0/1, so it counts as zero as in
                                // the decimal path.
                                if (foNum1[i][j].denominator == 0) {
                                    foNum1[i][j].numerator=0;
                                    foNum1[i][j].denominator=1;
                                }
                                if (foNum2[i][j].denominator == 0) {
                                    foNum2[i][j].numerator=0;
                                    foNum2[i][j].denominator=1;
                                }
                                intent.putExtra("num1" + i + j, foNum1[i][j]);
                                intent.putExtra("num2" + i + j, foNum2[i][j]);
                            }
                        }
                        saveInHistory();
                        this.startActivity(intent);
                        }
                }
                break;
            case R.id.btnCopyA:
                // Copy A parses A into fractions and, only when every cell is valid, stores it as
                // JSON under cacheA, replacing any earlier copy.
                FractionObject[][] foNum1= new FractionObject[n][m];
                if(getFractData1(foNum1)!=0){
                        JSONArray[][] masA = new JSONArray[n][m];
                        try {
                            for(int i=0; i<n; i++) {
                                for(int j=0; j<m; j++){
                                    // Each cell becomes a three-number array in the order
                                    // numerator, denominator, sign, each cast to int.
                                    masA[i][j]=new JSONArray(new int[]{(int) foNum1[i][j].numerator,(int) foNum1[i][j].denominator,(int)foNum1[i][j].sign});
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The object holds n, m and the cells under keys "1" to n*m in row-major
                        // order; in a 3 by 3 matrix, cell (1,0) is key "4".
                        JSONObject object = new JSONObject();
                        try {
                            object.put("n", n);
                            object.put("m", m);
                            int q=0;
                            for(int i=0; i<n; i++) {
                                for(int j=0; j<m; j++){
                                    q++;
                                    object.put(""+q,masA[i][j] );
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String strA = object.toString();

                        SharedPreferences cache = getSharedPreferences(APP_CACHE,MODE_PRIVATE);
                        SharedPreferences.Editor editor = cache.edit();
                        editor.putString(APP_CACHE_A,strA);
                        editor.apply();

                        // The confirmation appears only after a successful parse; a failed parse
                        // has already shown its own toast.
                        Toast.makeText(getApplicationContext(), getString(R.string.copiedMatrixA), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btnCopyB:
                // Copy B does the same with grid B and stores the result under cacheB.
                FractionObject[][] foNum2= new FractionObject[n][m];
                if(getFractData2(foNum2)!=0){
                    JSONArray[][] masB = new JSONArray[n][m];
                    try {
                        for(int i=0; i<n; i++) {
                            for(int j=0; j<m; j++){
                                masB[i][j]=new JSONArray(new int[]{(int) foNum2[i][j].numerator,(int) foNum2[i][j].denominator,(int)foNum2[i][j].sign});

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONObject object = new JSONObject();
                    try {
                        object.put("n", n);
                        object.put("m", m);
                        int q=0;
                        for(int i=0; i<n; i++) {
                            for(int j=0; j<m; j++){
                                q++;
                                object.put(""+q,masB[i][j] );
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String strB = object.toString();

                    SharedPreferences cache = getSharedPreferences(APP_CACHE,MODE_PRIVATE);
                    SharedPreferences.Editor editor = cache.edit();
                    editor.putString(APP_CACHE_B,strB);
                    editor.apply();

                    Toast.makeText(getApplicationContext(), getString(R.string.copiedMatrixB), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btnPasteA:

                SharedPreferences cachePasteA = getSharedPreferences(APP_CACHE,MODE_PRIVATE);
                if(cachePasteA.getString(APP_CACHE_A, "").equals("")&&cachePasteA.getString(APP_CACHE_B, "").equals("")){
                    Toast.makeText(getApplicationContext(), getString(R.string.emptyBuffer), Toast.LENGTH_SHORT).show();
                }
                else if(!cachePasteA.getString(APP_CACHE_A, "").equals("")&&!cachePasteA.getString(APP_CACHE_B, "").equals("")) {

                    LayoutInflater li = LayoutInflater.from(this);
                    View promptsView = li.inflate(R.layout.paste_dialog, null);
                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                    mDialogBuilder.setView(promptsView);

                    // The positive button pastes the copy made from B (source 2) and the negative
                    // button the copy made from A (source 1).
                    mDialogBuilder.setCancelable(false).setPositiveButton(R.string.pasteMatrixB, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            BtnPasteA(2);
                                    }
                                })
                            .setNegativeButton(getString(R.string.pasteMatrixA),new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    BtnPasteA(1);
                                }
                            });
                    AlertDialog alertDialog = mDialogBuilder.create();
                    alertDialog.show();

                }
                else if(!cachePasteA.getString(APP_CACHE_A, "").equals("")){
                    BtnPasteA(1);
                }
                else{
                    BtnPasteA(2);
                }

                break;
            case R.id.btnPasteB:

                SharedPreferences cachePasteB = getSharedPreferences(APP_CACHE,MODE_PRIVATE);
                if(cachePasteB.getString(APP_CACHE_A, "").equals("")&&cachePasteB.getString(APP_CACHE_B, "").equals("")){
                    Toast.makeText(getApplicationContext(), getString(R.string.emptyBuffer), Toast.LENGTH_SHORT).show();
                }
                else if(!cachePasteB.getString(APP_CACHE_A, "").equals("")&&!cachePasteB.getString(APP_CACHE_B, "").equals("")) {

                    LayoutInflater li = LayoutInflater.from(this);
                    View promptsView = li.inflate(R.layout.paste_dialog, null);
                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                    mDialogBuilder.setView(promptsView);

                    mDialogBuilder.setCancelable(false).setPositiveButton(R.string.pasteMatrixB, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    BtnPasteB(2);

                                }
                            })
                            .setNegativeButton(getString(R.string.pasteMatrixA),new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    BtnPasteB(1);
                                }
                            });
                    AlertDialog alertDialog = mDialogBuilder.create();
                    alertDialog.show();

                }
                else if(!cachePasteB.getString(APP_CACHE_A, "").equals("")){
                    BtnPasteB(1);
                }
                else{
                    BtnPasteB(2);
                }
                break;
        }
    }
    @SuppressLint("SimpleDateFormat")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void saveInHistory(){
        HistoryDBHelper historyDBHelper = new HistoryDBHelper(this);
        SQLiteDatabase database = historyDBHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // The pattern gives the short day name, the day, the short month name, the year and a
        // 24-hour time, formatted in the default locale.
        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        String date = df.format(Calendar.getInstance().getTime());
        FractionObject[][] foNum1= new FractionObject[n][m];
        FractionObject[][] foNum2= new FractionObject[n][m];

        // A failure in either grid skips the insert, but the helper is still closed at the end.
        if(getFractData1(foNum1)!=0&&getFractData2(foNum2)!=0){

            JSONArray[][] masA = new JSONArray[n][m];
            try {
                for(int i=0; i<n; i++) {
                    for(int j=0; j<m; j++){
                        masA[i][j]=new JSONArray(new int[]{(int) foNum1[i][j].numerator,(int) foNum1[i][j].denominator,(int)foNum1[i][j].sign});
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONArray[][] masB = new JSONArray[n][m];
            try {
                for(int i=0; i<n; i++) {
                    for(int j=0; j<m; j++){
                        masB[i][j]=new JSONArray(new int[]{(int) foNum2[i][j].numerator,(int) foNum2[i][j].denominator,(int)foNum2[i][j].sign});
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject object = new JSONObject();
            try {
                object.put("n", n);
                object.put("m", m);
                int q=0;
                for(int i=0; i<n; i++) {
                    for(int j=0; j<m; j++){
                        q++;
                        object.put("A"+q,masA[i][j]);
                        object.put("B"+q,masB[i][j] );
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String str = object.toString();

            contentValues.put("type", 0);
            contentValues.put("body", str);
            contentValues.put("date", date);
            database.insert("saved", null, contentValues);

        }
        historyDBHelper.close();
    }
    /**
     * Reads the chosen slot (1 means cacheA, any other value cacheB) into foNumCopy1 and sets n
     * and m to the stored size. When the size is unchanged the grid is refilled at once; otherwise
     * the spinners are moved and isCopyA is set to the number of spinner callbacks to expect, so
     * the refill happens inside those callbacks after each rebuild.
     */
    public void BtnPasteA(int isMatrixCopy) {
        SharedPreferences cache = getSharedPreferences(APP_CACHE,MODE_PRIVATE);
        String cacheJson;
        if(isMatrixCopy==1) {
            cacheJson = cache.getString(APP_CACHE_A, "");
        }
        else{
            cacheJson = cache.getString(APP_CACHE_B, "");
        }
        JSONObject obj=null;
        try {
            obj  = new JSONObject(cacheJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The size before the paste is kept to decide which spinners have to move.
        int n_previous=n;
        int m_previous=m;
        String str;
        try {
            n=Integer.parseInt(obj.getString("n"));
            m=Integer.parseInt(obj.getString("m"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        int q=0;
        // Allocated at the stored size, which can differ from the size the grids had before the
        // paste.
        foNumCopy1 = new FractionObject[n][m];
        try {
            for(int i=0; i<n; i++) {
                for(int j=0; j<m; j++){
                    q++;
                    // Each stored cell is a JSON array string such as [7,3,1]; the outer brackets
                    // are stripped and the three numbers are split on commas, then passed in the
                    // order they were written.
                    str=obj.getString(""+q).replaceAll("^\\[|\\]$", "");
                    String[] tokens = str.split(",");
                    foNumCopy1[i][j] = new FractionObject(Double.parseDouble(tokens[0]),Double.parseDouble(tokens[1]),Double.parseDouble(tokens[2]));

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both sizes changed, so two callbacks are expected, one from each spinner.
        if(n!=n_previous&&m!=m_previous){
            isCopyA=2;
            // The position is the size minus 2, so size 5 selects position 3.
            spinner.setSelection(n-2);
            spinner1.setSelection(m-2);
        }
        else if(n==n_previous&&m!=m_previous){
            isCopyA=1;
            spinner1.setSelection(m-2);
        }
        else if(n!=n_previous&&m==m_previous){
            isCopyA=1;
            spinner.setSelection(n-2);
        }
        else{
            // Same size: no spinner callback will come, so the grid is refilled directly.
            setFraction1();
        }

    }
    /**
     * Same as BtnPasteA, but it fills foNumCopy2 and uses isCopyB and setFraction2, so only matrix
     * B receives the pasted values; a size change still rebuilds both grids through the spinners,
     * which clears what A held.
     */
    public void BtnPasteB(int isMatrixCopy) {
        SharedPreferences cache = getSharedPreferences(APP_CACHE,MODE_PRIVATE);
        String cacheJson;
        if(isMatrixCopy==1) {
            cacheJson = cache.getString(APP_CACHE_A, "");
        }
        else{
            cacheJson = cache.getString(APP_CACHE_B, "");
        }
        JSONObject obj=null;
        try {
            obj  = new JSONObject(cacheJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int n_previous=n;
        int m_previous=m;
        String str;
        try {
            n=Integer.parseInt(obj.getString("n"));
            m=Integer.parseInt(obj.getString("m"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        int q=0;
        foNumCopy2 = new FractionObject[n][m];
        try {
            for(int i=0; i<n; i++) {
                for(int j=0; j<m; j++){
                    q++;
                    str=obj.getString(""+q).replaceAll("^\\[|\\]$", "");
                    String[] tokens = str.split(",");
                    foNumCopy2[i][j] = new FractionObject(Double.parseDouble(tokens[0]),Double.parseDouble(tokens[1]),Double.parseDouble(tokens[2]));

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(n!=n_previous&&m!=m_previous){
            isCopyB=2;
            spinner.setSelection(n-2);
            spinner1.setSelection(m-2);
        }
        else if(n==n_previous&&m!=m_previous){
            isCopyB=1;
            spinner1.setSelection(m-2);
        }
        else if(n!=n_previous&&m==m_previous){
            isCopyB=1;
            spinner.setSelection(n-2);
        }
        else{
            setFraction2();
        }

    }
    /**
     * Rebuilds grid A alone at the current n by m, with the same ids as the spinner rebuild, then
     * writes foNumCopy1 into it; grid B is left as it is. It reads every cell up to n by m, so
     * foNumCopy1 must already hold a matrix of the current size.
     */
    public void setFraction1(){
       llMain1.removeAllViews();
       gridLayout.removeAllViews();

       gridLayout = new GridLayout(context);
       gridLayout.setRowCount(n);
       gridLayout.setColumnCount(m);
       llMain1.addView(gridLayout);

        int idEdit=10;

        paramEditFraction = new GridLayout.LayoutParams[n][m];

        paramEditText = new GridLayout.LayoutParams[n][m];


        for(int i=0; i<n; i++) {
            for(int j=0; j<m; j++){
                // A cells get ids 10*(i+1)+(j+1), as in the spinner rebuild, so they stay apart
                // from B's ids from 110 upward.
                editTexts[i][j] = new EditText(context);
                editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                editTexts[i][j].setId(++idEdit);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    editTexts[i][j].setElevation(10);
                }
                editTexts[i][j].setPadding(20,2,20,2);
                fractionViewEdit[i][j]= new FractionViewEdit(context);
                fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[i][j].setPadding(0,0,30,0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    fractionViewEdit[i][j].setElevation(10);
                }

                paramEditFraction[i][j] = new GridLayout.LayoutParams();
                paramEditFraction[i][j].setGravity(Gravity.FILL);
                paramEditFraction[i][j].setMargins(5,5,5,5);
                fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);

                paramEditText[i][j] = new GridLayout.LayoutParams();

                paramEditText[i][j].setGravity(Gravity.FILL);
                paramEditText[i][j].setMargins(5,5,5,5);

                editTexts[i][j].setLayoutParams(paramEditText[i][j]);

                gridLayout.addView(editTexts[i][j]);

                mCustomKeyboard.registerEditText(editTexts[i][j].getId());
            }
            idEdit=idEdit-m+10;
        }

        // Only A's references are refreshed in the keyboard; B's stay the ones set by the last
        // full rebuild or by setFraction2.
        mCustomKeyboard.n = n;
        mCustomKeyboard.m = m;
        mCustomKeyboard.numberMatrix = 2;
        mCustomKeyboard.editTexts = editTexts;
        mCustomKeyboard.gridLayout = gridLayout;
        mCustomKeyboard.fractionViewEdit = fractionViewEdit;
        mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;

        // Per-cell copies of the numerator, denominator and sign taken from foNumCopy1.
        double[][] num1_upload = new double[n][m];
        double[][] num1_upload_denumerator = new double[n][m];
        double[][] num1_upload_sign = new double[n][m];

        // Up to six decimals with no trailing zeros; commas from locales that use a comma as
        // decimal separator are turned into points, so the text parses again later.
        DecimalFormat df = new DecimalFormat("#.######");

        for(int i=0; i<n; i++) {
            for (int j = 0; j < m; j++) {
                num1_upload[i][j] = foNumCopy1[i][j].numerator;
                num1_upload_denumerator[i][j] = foNumCopy1[i][j].denominator;
                num1_upload_sign[i][j]= foNumCopy1[i][j].sign;

                // Sign 0 writes the numerator as it is; otherwise a zero numerator writes "0"
                // whatever the denominator.
                if(num1_upload_sign[i][j] == 0){
                    editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",",".")));
                }
                else if(num1_upload[i][j] == 0){
                    editTexts[i][j].setText(String.valueOf(0));
                }
                else if(num1_upload_sign[i][j]==1) {
                    if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0) {
                        editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j] / num1_upload_denumerator[i][j]).replace(",",".")));
                    } else {
                        gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                        gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                        fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                        fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                        fractionViewEdit[i][j].registerFractionEdit();
                        fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",",".")));
                        fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",",".")));
                    }

                }
                else{
                    if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0) {
                        editTexts[i][j].setText(String.valueOf(df.format((num1_upload[i][j] / num1_upload_denumerator[i][j])*-1).replace(",",".")));
                    } else {
                        gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                        gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                        fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                        fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                        fractionViewEdit[i][j].registerFractionEdit();
                        fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",",".")));
                        fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",",".")));
                        fractionViewEdit[i][j].signTv.setText("-");
                    }
                }
            }
        }
    }
    /**
     * Mirror of setFraction1 for matrix B: it rebuilds gridLayout1 with ids from 110 upward,
     * refreshes B's keyboard references and fills B from foNumCopy2, leaving A untouched.
     */
    public void setFraction2(){
        llMain2.removeAllViews();
        gridLayout1.removeAllViews();

        gridLayout1 = new GridLayout(context);
        gridLayout1.setRowCount(n);
        gridLayout1.setColumnCount(m);
        llMain2.addView(gridLayout1);

        int idEdit1=100;

        paramEditFraction1 = new GridLayout.LayoutParams[n][m];

        paramEditText1 = new GridLayout.LayoutParams[n][m];


        for(int i=0; i<n; i++) {
            for(int j=0; j<m; j++){

                editTexts1[i][j] = new EditText(context);

                editTexts1[i][j].setGravity(Gravity.CENTER);
                editTexts1[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts1[i][j].setHint("10");
                editTexts1[i][j].setHintTextColor(1);
                editTexts1[i][j].setId(idEdit1+=10);
                editTexts1[i][j].setBackgroundResource(R.drawable.input_stile1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    editTexts1[i][j].setElevation(10);
                }
                editTexts1[i][j].setPadding(20,2,20,2);

                fractionViewEdit1[i][j]= new FractionViewEdit(context);
                fractionViewEdit1[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit1[i][j].setPadding(0,0,30,0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    fractionViewEdit1[i][j].setElevation(10);
                }

                paramEditFraction1[i][j] = new GridLayout.LayoutParams();
                paramEditFraction1[i][j].setGravity(Gravity.FILL);
                paramEditFraction1[i][j].setMargins(5,5,5,5);
                fractionViewEdit1[i][j].setLayoutParams(paramEditFraction1[i][j]);

                paramEditText1[i][j] = new GridLayout.LayoutParams();

                paramEditText1[i][j].setGravity(Gravity.FILL);
                paramEditText1[i][j].setMargins(5,5,5,5);

                editTexts1[i][j].setLayoutParams(paramEditText1[i][j]);

                gridLayout1.addView(editTexts1[i][j]);

                mCustomKeyboard.registerEditText(editTexts1[i][j].getId());
            }
            idEdit1=idEdit1-m*10+100;
        }

        mCustomKeyboard.n = n;
        mCustomKeyboard.m = m;
        mCustomKeyboard.numberMatrix = 2;
        mCustomKeyboard.editTexts1 = editTexts1;
        mCustomKeyboard.gridLayout1 = gridLayout1;
        mCustomKeyboard.fractionViewEdit1 = fractionViewEdit1;
        mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;

        double[][] num2_upload = new double[n][m];
        double[][] num2_upload_denumerator = new double[n][m];
        double[][] num2_upload_sign = new double[n][m];

        DecimalFormat df = new DecimalFormat("#.######");

        for(int i=0; i<n; i++) {
            for (int j = 0; j < m; j++) {
                num2_upload[i][j] = foNumCopy2[i][j].numerator;
                num2_upload_denumerator[i][j] = foNumCopy2[i][j].denominator;
                num2_upload_sign[i][j]= foNumCopy2[i][j].sign;

                // The same four cases as in setFraction1: sign 0, zero numerator, positive sign
                // and negative sign.
                if(num2_upload_sign[i][j] == 0){
                    editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j]).replace(",",".")));
                }
                else if(num2_upload[i][j] == 0){
                    editTexts1[i][j].setText(String.valueOf(0));
                }
                else if(num2_upload_sign[i][j]==1) {
                    if (num2_upload[i][j] % num2_upload_denumerator[i][j] == 0) {
                        editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j] / num2_upload_denumerator[i][j]).replace(",",".")));
                    } else {
                        gridLayout1.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                        gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                        fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                        fractionViewEdit1[i][j].mCustomKeyboard = mCustomKeyboard;
                        fractionViewEdit1[i][j].registerFractionEdit();
                        fractionViewEdit1[i][j].nominatorTv.setText(String.valueOf(df.format(num2_upload[i][j]).replace(",",".")));
                        fractionViewEdit1[i][j].denominatorTv.setText(String.valueOf(df.format(num2_upload_denumerator[i][j]).replace(",",".")));
                    }

                }
                else{
                    if (num2_upload[i][j] % num2_upload_denumerator[i][j] == 0) {
                        editTexts1[i][j].setText(String.valueOf(df.format((num2_upload[i][j] / num2_upload_denumerator[i][j])*-1).replace(",",".")));
                    } else {
                        gridLayout1.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                        gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                        fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                        fractionViewEdit1[i][j].mCustomKeyboard = mCustomKeyboard;
                        fractionViewEdit1[i][j].registerFractionEdit();
                        fractionViewEdit1[i][j].nominatorTv.setText(String.valueOf(df.format(num2_upload[i][j]).replace(",",".")));
                        fractionViewEdit1[i][j].denominatorTv.setText(String.valueOf(df.format(num2_upload_denumerator[i][j]).replace(",",".")));
                        fractionViewEdit1[i][j].signTv.setText("-");
                    }
                }
            }
        }

    }

    /**
     * Parses every cell of A into foNum1 as an exact fraction with a separate sign, returning 1 on
     * success and 0 after a toast at the first blank or invalid cell. Each entry of the caller's
     * array is replaced, so it must be at least n by m. A plain cell accepts an integer, a decimal
     * or one a/b fraction; a fraction cell goes through getFract.
     */
    public int getFractData1(FractionObject[][] foNum1) {
        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(),getString(R.string.BlankField), Toast.LENGTH_SHORT);
        double[][] num1= new double[n][m];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Each entry starts as the default object built from 0, 0 and 1 until the cell is
                // parsed.
                foNum1[i][j]= new FractionObject(0, 0, 1);
                if (gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                    if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                        toast1.show();
                        return 0;
                    }

                    try {
                        char point = '/';
                        char pointint = '.';
                        char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                        int countFractions = 0;
                        int countPoint = 0;
                        for (char aStrToArray : strToArray) {
                            if (point == aStrToArray) {
                                countFractions++;
                            }
                            if (pointint == aStrToArray) {
                                countPoint++;
                            }
                        }
                        // A point and a slash together, as in "1.5/2", are rejected.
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
                            // For "-3/4" the value is negative, so the numerator is stored as 3
                            // with sign -1 and the denominator as 4.
                            double numerator = Double.parseDouble(fract[0]);
                            double denominator = Double.parseDouble(fract[1]);
                            double result = numerator / denominator;

                            num1[i][j] = result;
                            if (num1[i][j] >= 0) {
                                foNum1[i][j].numerator = (int) numerator;
                                foNum1[i][j].sign = 1;
                            } else {
                                foNum1[i][j].numerator = (int) numerator * (-1);
                                foNum1[i][j].sign = -1;
                            }
                            foNum1[i][j].denominator = (int) denominator;
                        } else {
                            num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                            // Whole numbers become n/1 with the sign split off, so "-5" becomes
                            // 5/1 with sign -1.
                            if (num1[i][j] % 1 == 0) {
                                if (num1[i][j] >= 0) {
                                    foNum1[i][j].numerator = (int) num1[i][j];
                                    foNum1[i][j].sign = 1;
                                } else {
                                    foNum1[i][j].numerator = (int) num1[i][j] * (-1);
                                    foNum1[i][j].sign = -1;
                                }
                                foNum1[i][j].denominator = 1;

                            } else {
                                if (num1[i][j] >= 0) {
                                    // String.valueOf uses exponent form for magnitudes below
                                    // 10^-3, for example 0.0005 gives "5.0E-4", so the plain
                                    // string form is used here instead.
                                    String[] numStr = BigDecimal.valueOf(num1[i][j]).stripTrailingZeros().toPlainString().split("[.]");
                                    // The digits after the point give the numerator and their
                                    // count the power of ten: "2.75" splits into "2" and "75",
                                    // giving 75, then a denominator of 100, then 75+2*100=275, so
                                    // 275/100 with sign 1.
                                    int numerator = Integer.parseInt(numStr[1]);
                                    char[] denominatorChar = numStr[1].toCharArray();
                                    int denominator = 1;
                                    for (int q = 0; q < denominatorChar.length; q++) {
                                        denominator =denominator * 10;
                                    }
                                    numerator = numerator + Integer.parseInt(numStr[0]) * denominator;
                                    foNum1[i][j].numerator = numerator;
                                    foNum1[i][j].denominator = denominator;
                                    foNum1[i][j].sign = 1;
                                } else {
                                    // A negative decimal is converted from its absolute value and
                                    // given sign -1, so "-0.5" becomes 5/10.
                                    double num = num1[i][j] * (-1);
                                    String[] numStr = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");
                                    int numerator = Integer.parseInt(numStr[1]);
                                    char[] denominatorChar = numStr[1].toCharArray();
                                    int denominator = 1;
                                    for (int q = 0; q < denominatorChar.length; q++) {
                                        denominator =denominator * 10;
                                    }
                                    numerator = numerator + Integer.parseInt(numStr[0]) * denominator;
                                    foNum1[i][j].numerator = numerator;
                                    foNum1[i][j].denominator = denominator;
                                    foNum1[i][j].sign = -1;
                                }
                            }
                        }

                    } catch (NumberFormatException ex) {
                        toast.show();
                        return 0;
                    }
                }
                else{
                    // A fraction cell keeps getFract's result; its sign codes 0 and -10 become the
                    // blank-field and invalid-input toasts.
                    foNum1[i][j] = getFract((FractionViewEdit) gridLayout.getChildAt((i+1)*m-(m-(j+1))-1));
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
     * Same parsing as getFractData1 for matrix B, filling foNum2 from editTexts1 and gridLayout1
     * with the same return values and toasts.
     */
    public int getFractData2(FractionObject[][] foNum2){
        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.BlankField), Toast.LENGTH_SHORT);
        double[][] num2= new double[n][m];
        char point = '/';
        for(int i=0; i<n; i++) {
            for(int j=0; j<m; j++){
                foNum2[i][j] = new FractionObject(0,0,1);
                if(gridLayout1.getChildAt((i+1)*m-(m-(j+1))-1).isFocusable()){

                    if (TextUtils.isEmpty(editTexts1[i][j].getText().toString())) {
                        toast1.show();
                        return 0;
                    }

                    try {
                        char pointint ='.';
                        char[] strToArray = editTexts1[i][j].getText().toString().toCharArray();
                        int countFractions = 0;
                        int countPoint = 0;
                        for (char aStrToArray : strToArray) {
                            if (point == aStrToArray) {
                                countFractions++;
                            }
                            if (pointint == aStrToArray) {
                                countPoint++;
                            }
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
                                foNum2[i][j].numerator = (int) numerator * (-1);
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
                                    foNum2[i][j].numerator = (int) num2[i][j] * (-1);
                                    foNum2[i][j].sign = -1;

                                }
                                foNum2[i][j].denominator = 1;

                            } else {
                                if (num2[i][j] >= 0) {
                                    String[] numStr = BigDecimal.valueOf(num2[i][j]).stripTrailingZeros().toPlainString().split("[.]");
                                    int numerator = Integer.parseInt(numStr[1]);
                                    char[] denominatorChar = numStr[1].toCharArray();
                                    int denominator = 1;
                                    for (int q = 0; q < denominatorChar.length; q++) {
                                        denominator =denominator * 10;
                                    }
                                    numerator = numerator + Integer.parseInt(numStr[0]) * denominator;
                                    foNum2[i][j].numerator = numerator;
                                    foNum2[i][j].denominator = denominator;
                                    foNum2[i][j].sign = 1;
                                } else {
                                    double num = num2[i][j] * (-1);
                                    String[] numStr = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");
                                    int numerator = Integer.parseInt(numStr[1]);
                                    char[] denominatorChar = numStr[1].toCharArray();
                                    int denominator = 1;
                                    for (int q = 0; q < denominatorChar.length; q++) {
                                        denominator =denominator * 10;
                                    }
                                    numerator = numerator + Integer.parseInt(numStr[0]) * denominator;
                                    foNum2[i][j].numerator = numerator;
                                    foNum2[i][j].denominator = denominator;
                                    foNum2[i][j].sign = -1;

                                }
                            }
                        }

                    } catch (NumberFormatException ex) {
                        toast.show();
                        return 0;
                    }
                }
                else{
                    foNum2[i][j] = getFract((FractionViewEdit) gridLayout1.getChildAt((i+1)*m-(m-(j+1))-1));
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

    /**
     * Reads a fraction view into a FractionObject. A blank numerator or denominator gives sign 0,
     * text that does not parse gives sign -10, and a denominator of "∞" gives zero as 0/1.
     * Otherwise the sign field is either "-" or a whole part that is folded into the numerator.
     */
    public FractionObject getFract(FractionViewEdit fractionViewEdit){
        char minus = '-';
        int number=0;
        FractionObject fractionObject = new FractionObject(0,0,1);
        if(TextUtils.isEmpty(fractionViewEdit.nominatorTv.getText().toString())){
            fractionObject = new FractionObject(0,0,0);
            return fractionObject;
        }
        else if(TextUtils.isEmpty(fractionViewEdit.denominatorTv.getText().toString())){
            fractionObject = new FractionObject(0,0,0);
            return fractionObject;
        }
        // A lone "-" only sets the sign; any other text must parse as an integer whole part, kept
        // in number.
        if (!TextUtils.isEmpty(fractionViewEdit.signTv.getText().toString())) {
            char[] strToArray = fractionViewEdit.signTv.getText().toString().toCharArray();
            if (strToArray.length == 1 && strToArray[0] == minus){
                fractionObject.sign = -1;
            }
            else {
                try {
                    number = Integer.parseInt(fractionViewEdit.signTv.getText().toString());
                } catch (NumberFormatException ex) {
                    fractionObject = new FractionObject(0, 0, -10);
                    return fractionObject;
                }
            }
        }
        // Checked after the sign field, so an unparsable sign still returns -10 even when the
        // denominator is "∞".
        if (fractionViewEdit.denominatorTv.getText().toString().equals("∞")){
            fractionObject = new FractionObject(0, 1, 1);
            return fractionObject;
        }

        int numerator;
        int denumerator;

        try{
            numerator = Integer.parseInt(fractionViewEdit.nominatorTv.getText().toString());
            denumerator = Integer.parseInt(fractionViewEdit.denominatorTv.getText().toString());
        }
        catch (NumberFormatException ex) {
            fractionObject = new FractionObject(0, 0, -10);
            return fractionObject;
        }
        // A positive whole part turns a mixed number into an improper fraction: whole 2 with 1/3
        // gives 1+2*3=7, so 7/3.
        if(number>0){
            numerator = numerator + number * denumerator;
        }
        // A negative whole part adds its absolute value and sets sign -1: whole -2 with 1/3 gives
        // 7/3 with sign -1.
        if(number<0){
            numerator = numerator + number*-1 * denumerator;
            fractionObject.sign = -1;
        }

        fractionObject.numerator = numerator;
        fractionObject.denominator = denumerator;
        return fractionObject;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = this.findViewById(R.id.drawer_layout);
        if(drawer.isDrawerOpen(Gravity.START)){
            drawer.closeDrawer(Gravity.START);
        }
        else if(mCustomKeyboard.isCustomKeyboardVisible()){
            mCustomKeyboard.hideCustomKeyboard();
        }
        else {
            LayoutInflater li = LayoutInflater.from(this);
            View promptsView = li.inflate(R.layout.dialog_exit, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);

            mDialogBuilder.setView(promptsView);

            mDialogBuilder.setCancelable(false).setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            moveTaskToBack(true);
                            System.exit(0);
                        }
                    })
                    .setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

// создаем AlertDialog
            AlertDialog alertDialog = mDialogBuilder.create();

// показываем
            alertDialog.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the main menu, whose upload entry is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.upload) {
            Intent intent = new Intent(this,RecyclerViewActivity.class);
            startActivity(intent);
        }
        else if (id == android.R.id.home) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if(drawer.isDrawerOpen(Gravity.START)){
                drawer.closeDrawer(Gravity.START);
            }
            else {
                drawer.openDrawer(Gravity.START);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.btnadd) {
            // already on this screen
        }
        else if (id == R.id.btnvid) {
            Intent intent = new Intent(this, substraction.class);
            startActivity(intent );
        }
        else if (id == R.id.btnmnojch) {
            Intent intent = new Intent(this, multiplicationch.class);
            startActivity(intent);
        }
        else if (id == R.id.btnmnoj) {
            Intent intent = new Intent(this, multiplication.class);
            startActivity(intent );
        }
        else if (id == R.id.btntrans) {
            Intent intent = new Intent(this, transponation.class);
            startActivity(intent );
        }
        else if (id == R.id.btndeter) {
            Intent intent = new Intent(this, determinant.class);
            startActivity(intent );
        }
        else if (id == R.id.btnobern) {
            Intent intent = new Intent(this, inverse.class);
            startActivity(intent );
        }
        else if (id == R.id.btnstep) {
            Intent intent = new Intent(this, degree.class);
            startActivity(intent );
        }
        else if (id == R.id.btnrang) {
            Intent intent = new Intent(this, rank.class);
            startActivity(intent );
        }
        else if (id == R.id.btnme) {
            Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent );
        }
        else if (id == R.id.btng) {
            Intent intent = new Intent(this, gausa.class);
            startActivity(intent );
        }
        else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.rateApp) {
            // Opens the store listing for this package through a view intent.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        }
        else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

}
