/*
 * Lets the user enter two matrices A and B, each n rows by m columns with n and m from 2 to 6, and
 * opens a result screen for A minus B. Each cell is either a text field or a fraction view with
 * sign, numerator and denominator, and the CustomKeyboard is handed the current grids and arrays
 * after every rebuild. The '=' button validates every cell, records both matrices in history and
 * then, by the stored result setting, starts a decimal screen with doubles or a fraction screen
 * with FractionObject extras. Copy writes one matrix as JSON to shared preferences. Paste reads it
 * back, moves the spinners when the size differs, and lets the spinner callbacks refill the grid
 * through the isCopyA and isCopyB counters. A swap control exchanges A and B cell by cell with a
 * short animation.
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

import com.drarivik.linearalgebra.premium.CustomKeyboards.CustomKeyboard;
import com.drarivik.linearalgebra.premium.DBHelpers.HistoryDBHelper;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionViewEdit;
import com.drarivik.linearalgebra.premium.FractionResults.FractionSubtraction;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivitySubtruction;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionSubtraction;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the five buttons and its own drawer listener. The
 * fields n (rows) and m (columns) are shared by every method and must never exceed 6, the fixed
 * size of the view arrays.
 */
public class substraction extends AppCompatActivity  implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Wires the drawer, buttons, spinners and keyboard, then reads the result mode. No cells are
     * created here: the cell grids are only built inside the spinner listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_substraction);
        setTitle(getString(R.string.SubstractionMatrix));
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // getItem(1) is the second entry of the drawer menu, which is shown as checked.
        MenuItem menuItem = navigationView.getMenu().getItem(1);
        menuItem.setChecked(true);

        btnrozv = (Button) findViewById(R.id.btnrozv);
        btnCopyA = (Button) findViewById(R.id.btnCopyA);
        btnCopyB = (Button) findViewById(R.id.btnCopyB);
        btnPasteA = (Button) findViewById(R.id.btnPasteA);
        btnPasteB = (Button) findViewById(R.id.btnPasteB);
        imChange = (ImageView) findViewById(R.id.imChange);

        btnrozv.setOnClickListener(this);
        btnCopyA.setOnClickListener(this);
        btnCopyB.setOnClickListener(this);
        btnPasteA.setOnClickListener(this);
        btnPasteB.setOnClickListener(this);

        llMain1 = (LinearLayout) findViewById(R.id.llMain1);
        llMain2 = (LinearLayout) findViewById(R.id.llMain2);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Both spinners share one adapter over data, so position 0 means 2 and position 4 means 6.
        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        spinner1 = (Spinner) findViewById(R.id.spinner1);
        spinner1.setAdapter(adapter);
        // The keyboard is bound to the keyboardview layout and the hexkbd key map. Every cell
        // created later registers with it by its view id.
        mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd);
        // Empty placeholder grids, so the first spinner callback can call removeAllViews on them
        // before any real grid exists.
        gridLayout = new GridLayout(context);
        gridLayout1 = new GridLayout(context);
        // The minus shown between the two grids. The leading newline places the sign on a second
        // line of the text view.
        tvSign=(TextView) findViewById(R.id.tvSign);
        tvSign.setGravity(Gravity.CENTER_VERTICAL);
        tvSign.append("\n");
        tvSign.append("-");
        // Position 2 selects 4, so both matrices start as 4x4 once the spinners report their
        // selection to the listeners below.
        spinner.setSelection(2);
        spinner1.setSelection(2);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Rows come from this spinner: position p gives n = p + 2, so position 3 gives 5
                // rows. m keeps the value last set by the column spinner.
                n=position+2;
                // Resets the '=' button's size and label each time the matrix size changes.
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                // Both matrices are rebuilt from scratch at the new size. A change of rows
                // therefore discards what was typed into B as well as A.
                llMain1.removeAllViews();
                llMain2.removeAllViews();
                gridLayout.removeAllViews();
                gridLayout1.removeAllViews();
                // A new GridLayout is created rather than the old one being reused. Every stored
                // reference to the previous grid, including the keyboard's, must therefore be
                // replaced further down.
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);
                llMain1.addView(gridLayout);
                gridLayout1 = new GridLayout(context);
                gridLayout1.setRowCount(n);
                gridLayout1.setColumnCount(m);
                llMain2.addView(gridLayout1);
                // Id seeds. A's cell (i, j) gets 10*(i+1)+(j+1) and B's gets 100*(i+1)+10*(j+1).
                // For i=1, j=2 that is 32 in A and 230 in B, so the two ranges (11..66 and
                // 110..660) never overlap.
                int idEdit=10;
                int idEdit1=100;
                // Each cell gets its own layout params. The fraction view that may later replace a
                // text cell already carries the same fill gravity and 5-pixel margins.
                paramEditFraction=new GridLayout.LayoutParams[n][m];
                paramEditFraction1=new GridLayout.LayoutParams[n][m];
                paramEditText=new GridLayout.LayoutParams[n][m];
                paramEditText1=new GridLayout.LayoutParams[n][m];

                for(int i=0; i<n; i++){
                    for(int j=0; j<m; j++){
                        // Only the text field is added to the grid. The fraction view built next
                        // is held in reserve and swapped into the same slot by index when needed,
                        // as setFraction1 and onChange do.
                        editTexts[i][j]=new EditText(context);
                        // The length filter caps each typed entry at maxLength (8) characters.
                        editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                        editTexts[i][j].setHint("00");
                        editTexts[i][j].setHintTextColor(1);
                        editTexts[i][j].setId(++idEdit);
                        editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                        editTexts[i][j].setGravity(Gravity.CENTER);
                        // setElevation exists only from Lollipop on, hence the version check
                        // around each call.
                        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                            editTexts[i][j].setElevation(10);}
                        editTexts[i][j].setPadding(20,2,20,2);
                        fractionViewEdit[i][j] = new FractionViewEdit(context);
                        fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                        fractionViewEdit[i][j].setPadding(0,0,30,0);
                        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                            fractionViewEdit[i][j].setElevation(10);}
                        paramEditFraction[i][j]= new GridLayout.LayoutParams();
                        paramEditFraction[i][j].setGravity(Gravity.FILL);
                        paramEditFraction[i][j].setMargins(5,5,5,5);
                        fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);

                        editTexts1[i][j]=new EditText(context);
                        editTexts1[i][j].setGravity(Gravity.CENTER);
                        editTexts1[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                        editTexts1[i][j].setHint("10");
                        editTexts1[i][j].setHintTextColor(1);
                        editTexts1[i][j].setId(idEdit1+=10);
                        editTexts1[i][j].setBackgroundResource(R.drawable.input_stile1);
                        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                            editTexts1[i][j].setElevation(10);}
                        editTexts1[i][j].setPadding(20,2,20,2);
                        fractionViewEdit1[i][j] = new FractionViewEdit(context);
                        fractionViewEdit1[i][j].setBackgroundResource(R.drawable.input_stile1);
                        fractionViewEdit1[i][j].setPadding(0,0,30,0);
                        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                            fractionViewEdit1[i][j].setElevation(10);}
                        paramEditFraction1[i][j]= new GridLayout.LayoutParams();
                        paramEditFraction1[i][j].setGravity(Gravity.FILL);
                        paramEditFraction1[i][j].setMargins(5,5,5,5);
                        fractionViewEdit1[i][j].setLayoutParams(paramEditFraction1[i][j]);

                        paramEditText[i][j]= new GridLayout.LayoutParams();
                        paramEditText1[i][j]= new GridLayout.LayoutParams();
                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText1[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5,5,5,5);
                        paramEditText1[i][j].setMargins(5,5,5,5);
                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        editTexts1[i][j].setLayoutParams(paramEditText1[i][j]);
                        // Children are added row by row, so cell (i, j) is child i*m + j. The rest
                        // of the class computes that index as (i+1)*m-(m-(j+1))-1, which
                        // simplifies to the same value.
                        gridLayout.addView(editTexts[i][j]);
                        gridLayout1.addView(editTexts1[i][j]);
                        // Both new text cells are registered with the keyboard under the ids
                        // assigned above.
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                        mCustomKeyboard.registerEditText(editTexts1[i][j].getId());
                    }
                    // At the end of a row, idEdit equals 10*(i+1)+m. Subtracting m and adding 10
                    // gives 10*(i+2), the seed of the next row; with m=4: 14 - 4 + 10 = 20.
                    idEdit=idEdit-m+10;
                    // Likewise idEdit1 ends a row at 100*(i+1)+10*m. Subtracting 10*m and adding
                    // 100 gives 100*(i+2); with m=4: 140 - 40 + 100 = 200.
                    idEdit1=idEdit1-m*10+100;
                }
                // The keyboard gets the new size plus the freshly created grids, text arrays and
                // spare fraction views, because the grid objects it held before were dropped
                // above.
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
                // A pending paste. BtnPasteA set isCopyA to the number of spinner changes it
                // caused. Each resulting callback first rebuilds the grid, then refills A from
                // foNumCopy1 and counts down, so the pasted values survive the rebuild that clears
                // the grid.
                if(isCopyA>0){
                    setFraction1();
                    isCopyA--;
                }
                if(isCopyB>0){
                    setFraction2();
                    isCopyB--;
                }
            }
            // Nothing changes when the selection is cleared; the grids keep their current size.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same rebuild as in the row spinner, with m = position + 2 columns and n
                // unchanged. Position 0 gives 2 columns.
                m=position+2;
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
                // Ids follow the same per-row scheme as in the row listener, so a cell's id
                // depends only on its row and column, not on the matrix size.
                int idEdit=10;
                int idEdit1=100;
                paramEditFraction=new GridLayout.LayoutParams[n][m];
                paramEditFraction1=new GridLayout.LayoutParams[n][m];
                paramEditText=new GridLayout.LayoutParams[n][m];
                paramEditText1=new GridLayout.LayoutParams[n][m];
                for(int i=0; i<n; i++){
                    for(int j=0; j<m; j++){
                        editTexts[i][j]=new EditText(context);
                        editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                        editTexts[i][j].setHint("00");
                        editTexts[i][j].setHintTextColor(1);
                        editTexts[i][j].setId(++idEdit);
                        editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                        editTexts[i][j].setGravity(Gravity.CENTER);
                        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                            editTexts[i][j].setElevation(10);}
                        editTexts[i][j].setPadding(20,2,20,2);
                        fractionViewEdit[i][j] = new FractionViewEdit(context);
                        fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                        fractionViewEdit[i][j].setPadding(0,0,30,0);
                        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                            fractionViewEdit[i][j].setElevation(10);}
                        paramEditFraction[i][j]= new GridLayout.LayoutParams();
                        paramEditFraction[i][j].setGravity(Gravity.FILL);
                        paramEditFraction[i][j].setMargins(5,5,5,5);
                        fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);

                        editTexts1[i][j]=new EditText(context);
                        editTexts1[i][j].setGravity(Gravity.CENTER);
                        editTexts1[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                        editTexts1[i][j].setHint("10");
                        editTexts1[i][j].setHintTextColor(1);
                        editTexts1[i][j].setId(idEdit1+=10);
                        editTexts1[i][j].setBackgroundResource(R.drawable.input_stile1);
                        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                            editTexts1[i][j].setElevation(10);}
                        editTexts1[i][j].setPadding(20,2,20,2);
                        fractionViewEdit1[i][j] = new FractionViewEdit(context);
                        fractionViewEdit1[i][j].setBackgroundResource(R.drawable.input_stile1);
                        fractionViewEdit1[i][j].setPadding(0,0,30,0);
                        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                            fractionViewEdit1[i][j].setElevation(10);}
                        paramEditFraction1[i][j]= new GridLayout.LayoutParams();
                        paramEditFraction1[i][j].setGravity(Gravity.FILL);
                        paramEditFraction1[i][j].setMargins(5,5,5,5);
                        fractionViewEdit1[i][j].setLayoutParams(paramEditFraction1[i][j]);

                        paramEditText[i][j]= new GridLayout.LayoutParams();
                        paramEditText1[i][j]= new GridLayout.LayoutParams();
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
                // Consumes one pending paste for each matrix, as in the row listener. When a paste
                // changed both sizes this runs twice, and the second run refills again after its
                // own rebuild.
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
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // howShowResult is read only here: 1 (the default) gives decimal results, while 2 and 3
        // give fraction screens. A changed setting therefore applies the next time this activity
        // is created.
        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        howShowResult= settings.getInt(APP_SHOW_RESULT, 1);
    }
    /**
     * Current size. Field initialisers run in textual order, so the view arrays below are
     * allocated while n and m are still 6.
     */
    int n=6, m=6;
    /**
     * Angle of the swap icon, always 0 or 180, kept so each turn() starts where the last one
     * ended.
     */
    int currentRotation = 0;
    /**
     * Number of spinner callbacks still owed a refill of A (isCopyA) or B (isCopyB) from pasted
     * data; 0 means no paste is pending.
     */
    int isCopyA=0;
    int isCopyB=0;
    /**
     * Result mode from settings: 1 decimal, 2 FractionSubtraction, 3 WithoutSolutionSubtraction.
     * Any other value makes '=' do nothing.
     */
    int howShowResult=1;
    GridLayout gridLayout,gridLayout1;
    LinearLayout llMain1,llMain2;
    CustomKeyboard mCustomKeyboard;
    Spinner spinner, spinner1;
    Button btnrozv, btnCopyA, btnCopyB, btnPasteA,btnPasteB;
    ImageView imChange;
    TextView tvSign;
    SharedPreferences settings;
    /**
     * Preference file and key that hold the result mode.
     */
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT="result";
    /**
     * Copy buffer file, with one key per source matrix. BtnPasteA and BtnPasteB can each read
     * either key.
     */
    public static final String APP_CACHE="cache";
    public static final String APP_CACHE_A="cacheA";
    public static final String APP_CACHE_B="cacheB";
    GridLayout.LayoutParams[][] paramEditFraction,paramEditFraction1;
    GridLayout.LayoutParams[][] paramEditText,paramEditText1;
    /**
     * Spare fraction views, one per cell, sized 6x6 like the text arrays. They are replaced on
     * every rebuild.
     */
    FractionViewEdit[][] fractionViewEdit = new FractionViewEdit[n][m], fractionViewEdit1 = new FractionViewEdit[n][m];

    /**
     * The activity itself, used as the Context for every view created in code.
     */
    Context context=substraction.this;
    /**
     * Spinner entries; an entry's position plus 2 is the number it shows.
     */
    String data[] = {"2", "3", "4", "5", "6"};
    int maxLength = 8;
    /**
     * The text cells of A and B. These arrays are never reallocated, only refilled, so their 6x6
     * size is a hard cap on n and m.
     */
    EditText[][]  editTexts = new EditText[n][m];
    EditText[][]  editTexts1 = new EditText[n][m];
    /**
     * Matrices parsed by BtnPasteA and BtnPasteB, waiting for setFraction1 or setFraction2 to
     * display them. They must match the current n and m when displayed.
     */
    FractionObject foNumCopy1[][];
    FractionObject foNumCopy2[][];

    /**
     * Swaps A and B cell by cell. The grids slide into place and the icon turns. Then, for each
     * cell, A's content is copied into a temporary grid, B's content is written into A, and the
     * copy is written into B.
     */
    public void onChange(View v){
        GridLayout gridLayoutTemp = new GridLayout(this);
        gridLayoutTemp.setRowCount(n);
        gridLayoutTemp.setColumnCount(m);
        EditText[][] editTextTemp = new EditText[n][m];
        FractionViewEdit[][] fractionViewEditTemp = new FractionViewEdit[n][m];
        // gridLayout1's x position in the window sets the slide distance. A starts offset by that
        // x and B by minus that x, and both end at their own place after 300 ms.
        int location1[] = new int[2];
        gridLayout1.getLocationInWindow(location1);
        TranslateAnimation translateAnimation = new TranslateAnimation(location1[0], 0, 0, 0);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        gridLayout.startAnimation(translateAnimation);
        TranslateAnimation translateAnimation1 = new TranslateAnimation(-location1[0], 0, 0, 0);
        translateAnimation1.setDuration(300);
        translateAnimation1.setFillAfter(true);
        gridLayout1.startAnimation(translateAnimation1);
        turn();
        // A focusable child is handled as a text cell and any other child as a FractionViewEdit.
        // The child index (i+1)*m-(m-(j+1))-1 is i*m + j; with m=3, i=1, j=2 it is 5.
        for(int i=0; i<n; i++){
            for(int j=0; j<m; j++){
                if(gridLayout.getChildAt((i+1)*m-(m-(j+1))-1).isFocusable()){
                    // The snapshot of A's cell must be taken before A is overwritten below. A
                    // fresh view is used because A's own views are reused to show B's content.
                    editTextTemp[i][j]=new EditText(this);
                    editTextTemp[i][j].setText(editTexts[i][j].getText());
                    // Snapshots are added in loop order, so child i*m + j of gridLayoutTemp is
                    // this cell's copy. The temporary grid is never attached to the screen.
                    gridLayoutTemp.addView(editTextTemp[i][j]);
                }
                else{
                    fractionViewEditTemp[i][j]=new FractionViewEdit(this);
                    fractionViewEditTemp[i][j].signTv.setText(fractionViewEdit[i][j].signTv.getText());
                    fractionViewEditTemp[i][j].nominatorTv.setText(fractionViewEdit[i][j].nominatorTv.getText());
                    fractionViewEditTemp[i][j].denominatorTv.setText(fractionViewEdit[i][j].denominatorTv.getText());
                    gridLayoutTemp.addView(fractionViewEditTemp[i][j]);
                }
                // B's cell type decides what A shows: A's stored text field with B's text, or A's
                // spare fraction view with B's sign, numerator and denominator.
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
                    // A fraction view placed into A takes the id of the text cell it replaces and
                    // is registered with the keyboard, the same steps setFraction1 uses.
                    fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                    fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                    fractionViewEdit[i][j].registerFractionEdit();
                }
                // B then receives the snapshot of A the same way, reusing B's own text field or
                // spare fraction view.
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
                    fractionViewEdit1[i][j].mCustomKeyboard = mCustomKeyboard;
                    fractionViewEdit1[i][j].registerFractionEdit();
                }
            }
        }
    }

    /**
     * Rotates the swap icon half a turn from its last angle. From 0 it turns to 180 and stores
     * 180; the next call turns 180 to 360 and stores 0, so the stored angle alternates.
     */
    public void turn(){
        RotateAnimation anim = new RotateAnimation(currentRotation, currentRotation + 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        currentRotation = (currentRotation + 180) % 360;
        anim.setInterpolator(new LinearInterpolator());
        int duration = 300;
        anim.setDuration(duration);
        // The fill settings keep the icon at its end angle instead of snapping back after 300 ms.
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        imChange.startAnimation(anim);
    }

    /**
     * Handles the two copy buttons, the two paste buttons and '='. Both toasts are built up front
     * but shown only on a blank cell (BlankField) or an unreadable one (IncorectDataEntry).
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onClick(View v){
        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.BlankField), Toast.LENGTH_SHORT);
        // The decimal result screen is looked up by this class name at run time.
        String nameMethod="com.drarivik.linearalgebra.premium.DecimalResults.substractionResult";
        // Decimal values of A and B, filled only in result mode 1.
        double[][] num1 = new double[n][m];
        double[][] num2 = new double[n][m];
        switch (v.getId()) {
            case R.id.btnCopyA:
                // Copy A. getFractData1 fills foNum1, but if any cell is bad it shows a toast and
                // returns 0, and then nothing is copied.
                FractionObject[][] foNum1=new FractionObject[n][m];
                if(getFractData1(foNum1)!=0){
                    JSONArray[][] masA = new JSONArray[n][m];
                    try {
                        for (int i = 0; i < n; i++) {
                            for(int j=0; j<m; j++){
                                // Each cell becomes a three-element array [numerator, denominator,
                                // sign] cast to int. For example, -3/4 typed into A is stored as
                                // [3,4,-1].
                                masA[i][j] = new JSONArray(new int[] {(int)foNum1[i][j].numerator, (int)foNum1[i][j].denominator, (int)foNum1[i][j].sign});
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The stored object holds n, m and the cells under keys "1" to "n*m" in row
                    // order; for a 2x2 matrix, cell (1,0) is key "3".
                    JSONObject objectA = new JSONObject();
                    try {
                        objectA.put("n", n);
                        objectA.put("m", m);
                        int iteration=0;
                        for (int i = 0; i < n; i++) {
                            for (int j=0; j<m; j++) {
                                iteration++;
                                objectA.put(iteration+"", masA[i][j]);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    final String strA = objectA.toString();
                    // apply saves the buffer in the background. A later copy of A overwrites this
                    // one, and the copy of B is kept separately.
                    SharedPreferences.Editor editorCacheA = getSharedPreferences(APP_CACHE, MODE_PRIVATE).edit();
                    editorCacheA.putString(APP_CACHE_A, strA);
                    editorCacheA.apply();
                    Toast.makeText(getApplicationContext(), getString(R.string.copiedMatrixA), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnCopyB:
                // Copy B works like copy A but uses getFractData2 and the cacheB key.
                FractionObject[][] foNum2=new FractionObject[n][m];
                if(getFractData2(foNum2)!=0){
                    JSONArray[][] masB = new JSONArray[n][m];
                    try {
                        for (int i = 0; i < n; i++) {
                            for(int j=0; j<m; j++){
                                masB[i][j] = new JSONArray(new int[] {(int)foNum2[i][j].numerator, (int)foNum2[i][j].denominator, (int)foNum2[i][j].sign});
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONObject objectB = new JSONObject();
                    try {
                        objectB.put("n", n);
                        objectB.put("m", m);
                        int iteration=0;
                        for (int i = 0; i < n; i++) {
                            for (int j=0; j<m; j++) {
                                iteration++;
                                objectB.put(iteration+"", masB[i][j]);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    final String strB = objectB.toString();
                    SharedPreferences.Editor editorCacheB = getSharedPreferences(APP_CACHE, MODE_PRIVATE).edit();
                    editorCacheB.putString(APP_CACHE_B, strB);
                    editorCacheB.apply();
                    Toast.makeText(getApplicationContext(), getString(R.string.copiedMatrixB), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnPasteA:
                // Paste into A. With nothing copied, a toast reports an empty buffer. With both
                // buffers filled, a dialog asks for the source; with only one filled, that one is
                // used. The argument to BtnPasteA selects the source: 1 for cacheA, 2 for cacheB.
                SharedPreferences cachePasteA = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
                if(cachePasteA.getString(APP_CACHE_A, "").equals("")&&cachePasteA.getString(APP_CACHE_B, "").equals("")) {
                    final Toast toast2 = Toast.makeText(getApplicationContext(), getString(R.string.emptyBuffer), Toast.LENGTH_SHORT);
                    toast2.show();
                }
                else if(!cachePasteA.getString(APP_CACHE_A, "").equals("")&&!cachePasteA.getString(APP_CACHE_B, "").equals("")){
                    LayoutInflater li = LayoutInflater.from(this);
                    View promptsView = li.inflate(R.layout.paste_dialog, null);
                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                    mDialogBuilder.setView(promptsView);
                    // The dialog cannot be cancelled, so it closes only through one of its two
                    // buttons. The positive button pastes the copy of B and the negative one the
                    // copy of A.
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
                }
                else if(!cachePasteA.getString(APP_CACHE_A, "").equals("")) BtnPasteA(1);
                else BtnPasteA(2);
                break;
            case R.id.btnPasteB:
                // Paste into B follows the same rules as paste into A but calls BtnPasteB.
                SharedPreferences cachePasteB = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
                if(cachePasteB.getString(APP_CACHE_A, "").equals("")&&cachePasteB.getString(APP_CACHE_B, "").equals("")) {
                    final Toast toast2 = Toast.makeText(getApplicationContext(), getString(R.string.emptyBuffer), Toast.LENGTH_SHORT);
                    toast2.show();
                }
                else if(!cachePasteB.getString(APP_CACHE_A, "").equals("")&&!cachePasteB.getString(APP_CACHE_B, "").equals("")){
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
                }
                else if(!cachePasteB.getString(APP_CACHE_A, "").equals("")) BtnPasteB(1);
                else BtnPasteB(2);
                break;
            // Validates both matrices and opens the result screen chosen by howShowResult.
            case R.id.btnrozv:
                int countFractions1;
                int countFractionsix;
                if(howShowResult==1){
                    // Mode 1 converts each cell to a double, A's cell before B's at every
                    // position, in row order. It stops at the first bad cell with a toast and
                    // opens nothing.
                    for(int i=0; i<n; i++)
                        for(int j=0; j<m; j++){
                            if(gridLayout.getChildAt((i+1)*m-(m-(j+1))-1).isFocusable()) {
                                // An empty text cell shows the BlankField toast.
                                if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                    toast1.show();
                                    return;
                                }
                                try {
                                    char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                    countFractionsix = 0;
                                    char fraction = '/';
                                    // Counts the '/' characters; at most one is allowed.
                                    for (int q = 0; q < strToArray.length; q++) {
                                        if (fraction == strToArray[q]) {
                                            if (q < strToArray.length - 1 && strToArray[q + 1] != '-') {
                                                // rejects a non-numeric character other than a
                                                // minus right after '/', so "3/-2" is accepted in
                                                // A as it is in B
                                                Double.parseDouble(String.valueOf(strToArray[q + 1]));
                                            }
                                            countFractionsix++;
                                        }
                                    }
                                    if (countFractionsix > 0) {
                                        if (countFractionsix > 1) {
                                            toast.show();
                                            return;
                                        }
                                        String num1_upload_str = editTexts[i][j].getText().toString();
                                        // split drops trailing empty strings, so "3/" yields one
                                        // part and is rejected here. "/3" yields an empty
                                        // numerator that fails parsing below.
                                        String[] num1_upload_split = num1_upload_str.split("[/]");
                                        if (num1_upload_split.length < 2) {
                                            toast.show();
                                            return;
                                        }
                                        double num1_upload_nominator = Double.parseDouble(num1_upload_split[0]);
                                        double num1_upload_denumerator = Double.parseDouble(num1_upload_split[1]);
                                        // A zero denominator gives 0 instead of a division;
                                        // otherwise "3/4" gives 0.75.
                                        if (num1_upload_denumerator == 0) num1[i][j] = 0;
                                        else {
                                            num1[i][j] = num1_upload_nominator / num1_upload_denumerator;

                                        }
                                    } else {
                                        String num1_upload_str = editTexts[i][j].getText().toString();
                                        // Without a '/', the whole text is read as a double, such
                                        // as "2.5" or "-7".
                                        num1[i][j] = Double.parseDouble(num1_upload_str);
                                    }
                                } catch (java.lang.NumberFormatException ex) {
                                    // Any parse failure in this cell counts as wrong input.
                                    toast.show();
                                    return;
                                }
                            }
                            else{
                                // A fraction cell is read by getFract. Sign 0 means a blank part
                                // and -10 an unreadable one. Otherwise the value is numerator over
                                // denominator with the sign applied, again 0 for a zero
                                // denominator.
                                FractionObject foNum=getFract((FractionViewEdit)gridLayout.getChildAt((i+1)*m-(m-(j+1))-1));
                                if (foNum.sign==0) {
                                    toast1.show();
                                    return;
                                } else if (foNum.sign==-10) {
                                    toast.show();
                                    return;
                                } else {
                                    if(foNum.denominator==0)num1[i][j]=0;
                                    else {
                                        num1[i][j] = (foNum.numerator / foNum.denominator);
                                    }
                                    if (foNum.sign == -1) num1[i][j] = num1[i][j] * -1;
                                }
                            }
                            try {
                                // B's text cells go through the same emptiness, slash-count and
                                // parse checks as A's.
                                if(gridLayout1.getChildAt((i+1)*m-(m-(j+1))-1).isFocusable()) {
                                    if (TextUtils.isEmpty(editTexts1[i][j].getText().toString())) {
                                        toast1.show();
                                        return;
                                    }
                                    char[] strToArray = editTexts1[i][j].getText().toString().toCharArray();
                                    countFractions1 = 0;
                                    char fraction = '/';
                                    for (int q = 0; q < strToArray.length; q++) {
                                        if (fraction == strToArray[q]) countFractions1++;
                                    }
                                    if (countFractions1 > 0) {
                                        if (countFractions1 > 1) {
                                            toast.show();
                                            return;
                                        }
                                        String num2_upload_str = editTexts1[i][j].getText().toString();
                                        String[] num2_upload_split = num2_upload_str.split("[/]");
                                        if (num2_upload_split.length < 2) {
                                            toast.show();
                                            return;
                                        }
                                        double num2_upload_nominator = Double.parseDouble(num2_upload_split[0]);
                                        double num2_upload_denumerator = Double.parseDouble(num2_upload_split[1]);
                                        if (num2_upload_denumerator == 0) num2[i][j] = 0;
                                        else {
                                            num2[i][j] = num2_upload_nominator / num2_upload_denumerator;

                                        }
                                    } else {
                                        String num2_upload_str = editTexts1[i][j].getText().toString();
                                        num2[i][j] = Double.parseDouble(num2_upload_str);
                                    }
                                }
                                else{
                                    FractionObject foNum=getFract((FractionViewEdit)gridLayout1.getChildAt((i+1)*m-(m-(j+1))-1));
                                    if (foNum.sign==0) {
                                        toast1.show();
                                        return;
                                    } else if (foNum.sign==-10) {
                                        toast.show();
                                        return;
                                    } else {
                                        if(foNum.denominator==0)num2[i][j]=0;
                                        else {
                                            num2[i][j] = (foNum.numerator / foNum.denominator);
                                        }
                                        if (foNum.sign == -1) num2[i][j] = num2[i][j] * -1;
                                    }
                                }
                            } catch (java.lang.NumberFormatException ex) {
                                toast.show();
                                return;
                            }
                        }
                    // The result class is loaded by name. Each value travels under "num1" or
                    // "num2" followed by its row and column digits; row 1, column 2 of B is
                    // "num212". Since n and m are at most 6, these keys never collide.
                    Intent intent = null;
                    try {
                        intent = new Intent(context, Class.forName(nameMethod));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("n", n);
                    intent.putExtra("m", m);
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            intent.putExtra("num1"+i+j, num1[i][j]);
                            intent.putExtra("num2"+i+j, num2[i][j]);
                        }
                    }
                    // History is written before the result screen starts. saveInHistory parses
                    // both matrices again with the fraction rules, so only input those rules
                    // accept is recorded.
                    saveInHistory();
                    context.startActivity(intent);
                    break;
                } else if (howShowResult == 2||howShowResult==3){
                    FractionObject[][] foNum1_result = new FractionObject[n][m];
                    FractionObject[][] foNum2_result = new FractionObject[n][m];
                    if(getFractData1(foNum1_result)!=0&&getFractData2(foNum2_result)!=0){
                        Intent intent;
                        if(howShowResult==2)
                            intent = new Intent(this, FractionSubtraction.class);
                        else intent = new Intent(this, WithoutSolutionSubtraction.class);
                        intent.putExtra("n", n);
                        intent.putExtra("m", m);
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                // A zero denominator, such as one from "3/0", is sent as 0/1,
                                // matching the 0 that mode 1 uses.
                                if(foNum1_result[i][j].denominator==0){
                                    foNum1_result[i][j].numerator=0;
                                    foNum1_result[i][j].denominator=1;
                                }
                                if(foNum2_result[i][j].denominator==0){
                                    foNum2_result[i][j].numerator=0;
                                    foNum2_result[i][j].denominator=1;
                                }
                                // Each FractionObject is sent under the same "num1ij" and "num2ij"
                                // keys as the doubles in mode 1.
                                intent.putExtra("num1"+i+j, foNum1_result[i][j]);
                                intent.putExtra("num2"+i+j, foNum2_result[i][j]);
                            }
                        }
                        saveInHistory();
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Stores the current A and B as one row of the saved table. Nothing is inserted if
     * getFractData1 or getFractData2 rejects a cell, but the helper is closed in every case.
     */
    @SuppressLint("SimpleDateFormat")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void saveInHistory(){
        HistoryDBHelper dbHelper = new HistoryDBHelper(this);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        String date="";
        // The date text is formatted in the device's default locale: weekday, day, month, year and
        // 24-hour time.
        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        date = df.format(Calendar.getInstance().getTime());
        FractionObject[][] foNum1 = new FractionObject[n][m];
        FractionObject[][] foNum2 = new FractionObject[n][m];
        if(getFractData1(foNum1)!=0&&getFractData2(foNum2)!=0){
            JSONArray[][] masA = new JSONArray[n][m];
            try {
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        masA[i][j] = new JSONArray(new int[] {(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONArray[][] masB = new JSONArray[n][m];
            try {
                for (int i = 0; i < n; i++) {
                    for(int j=0; j<m; j++){
                        masB[i][j] = new JSONArray(new int[] {(int) foNum2[i][j].numerator, (int) foNum2[i][j].denominator, (int) foNum2[i][j].sign});
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Body layout: n, m, then keys A1..A(n*m) and B1..B(n*m) in row order, each holding
            // [numerator, denominator, sign]. A 2x2 pair gives 2 + 4 + 4 = 10 keys.
            JSONObject object = new JSONObject();
            int iteration=0;
            try {
                object.put("n", n);
                object.put("m", m);
                for (int i = 0; i < n; i++) {
                    for (int j=0; j<m; j++) {
                        iteration++;
                        object.put("A" + iteration, masA[i][j]);
                        object.put("B" + iteration, masB[i][j]);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final String str = object.toString();
            // type is 1 for every row this activity writes; body holds the JSON and date the
            // formatted time.
            contentValues.put("type", 1);
            contentValues.put("body", str);
            contentValues.put("date", date);
            database.insert("saved", null, contentValues);
        }
        dbHelper.close();
    }

    /**
     * Loads a copied matrix into A. It replaces n and m with the stored size and parses every cell
     * into foNumCopy1. It then either refills A directly or moves the spinners and lets their
     * callbacks refill A.
     */
    public void BtnPasteA(int isMatrixCopy){
        SharedPreferences cache = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
        String str="";
        // isMatrixCopy 1 reads the copy of A; any other value reads the copy of B.
        if(isMatrixCopy==1) str=cache.getString(APP_CACHE_A, "");
        else str = cache.getString(APP_CACHE_B, "");
        JSONObject obj = null;
        try {
            obj = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int iteration=0;
        // The old size is kept to decide which spinners must move.
        int n_previous=n;
        int m_previous=m;
        try {
            // n and m change before the spinners move, so the rebuild triggered below already uses
            // the pasted size.
            n= Integer.parseInt(obj.getString("n"));
            m=Integer.parseInt(obj.getString("m"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        foNumCopy1=new FractionObject[n][m];
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++){
                    iteration++;
                    // getString returns the stored array as text, such as "[3,4,-1]". Removing the
                    // outer brackets and splitting on commas gives "3", "4" and "-1", read as
                    // numerator, denominator and sign.
                    String s=obj.getString(iteration+"").replaceAll("^\\[|\\]$", "");
                    String[] st=s.split(",");
                    foNumCopy1[i][j]=new FractionObject(Double.parseDouble(st[0]), Double.parseDouble(st[1]), Double.parseDouble(st[2]));
                }
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // If both sizes differ, two spinner callbacks will run, each rebuilding and refilling A,
        // so isCopyA is 2. If one size differs, one callback runs and isCopyA is 1. If the size is
        // the same, no spinner moves and A is refilled immediately. A spinner position is the size
        // minus 2, so 5 rows selects position 3.
        if(n!=n_previous&&m!=m_previous){
            isCopyA=2;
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
        else setFraction1();
    }

    /**
     * Same as BtnPasteA, but fills foNumCopy2 and uses isCopyB and setFraction2, so the pasted
     * matrix lands in B.
     */
    public void BtnPasteB(int isMatrixCopy){
        SharedPreferences cache = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
        String str="";
        if(isMatrixCopy==1) str=cache.getString(APP_CACHE_A, "");
        else str = cache.getString(APP_CACHE_B, "");
        JSONObject obj = null;
        try {
            obj = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int iteration=0;
        int n_previous=n;
        int m_previous=m;
        try {
            n= Integer.parseInt(obj.getString("n"));
            m=Integer.parseInt(obj.getString("m"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        foNumCopy2=new FractionObject[n][m];
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    iteration++;
                    String s=obj.getString(iteration+"").replaceAll("^\\[|\\]$", "");
                    String[] st=s.split(",");
                    foNumCopy2[i][j]=new FractionObject(Double.parseDouble(st[0]), Double.parseDouble(st[1]), Double.parseDouble(st[2]));
                }
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // Same counting as in BtnPasteA. A size change still rebuilds both grids, so afterwards
        // only B holds values and A is empty.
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
        else setFraction2();
    }

    /**
     * Rebuilds A alone at the current n and m, then fills it from foNumCopy1. B is left untouched,
     * and foNumCopy1 must already hold at least n rows of m cells.
     */
    public void setFraction1(){
        llMain1.removeAllViews();
        gridLayout.removeAllViews();
        gridLayout = new GridLayout(context);
        gridLayout.setRowCount(n);
        gridLayout.setColumnCount(m);
        llMain1.addView(gridLayout);
        // Same id scheme as in the spinner listeners, so A's ids again run 11, 12, ... in the
        // first row and 21, 22, ... in the next.
        int idEdit=10;
        paramEditFraction=new GridLayout.LayoutParams[n][m];
        paramEditText=new GridLayout.LayoutParams[n][m];
        for(int i=0; i<n; i++){
            for(int j=0; j<m; j++){
                editTexts[i][j]=new EditText(context);
                editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                editTexts[i][j].setId(++idEdit);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                    editTexts[i][j].setElevation(10);}
                editTexts[i][j].setPadding(20,2,20,2);
                fractionViewEdit[i][j] = new FractionViewEdit(context);
                fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[i][j].setPadding(0,0,30,0);
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                    fractionViewEdit[i][j].setElevation(10);}
                paramEditFraction[i][j]= new GridLayout.LayoutParams();
                paramEditFraction[i][j].setGravity(Gravity.FILL);
                paramEditFraction[i][j].setMargins(5,5,5,5);
                fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);
                paramEditText[i][j]= new GridLayout.LayoutParams();
                paramEditText[i][j].setGravity(Gravity.FILL);
                paramEditText[i][j].setMargins(5,5,5,5);
                editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                gridLayout.addView(editTexts[i][j]);
                mCustomKeyboard.registerEditText(editTexts[i][j].getId());
            }
            idEdit=idEdit-m+10;
        }
        // Only the A-side keyboard references are refreshed, since B's grid was not replaced.
        mCustomKeyboard.n = n;
        mCustomKeyboard.m = m;
        mCustomKeyboard.numberMatrix = 2;
        mCustomKeyboard.editTexts = editTexts;
        mCustomKeyboard.gridLayout = gridLayout;
        mCustomKeyboard.fractionViewEdit = fractionViewEdit;
        mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;
        double[][] num1_upload = new double[n][m];
        double[][] num1_upload_denumerator = new double[n][m];
        double[][] num1_upload_sign = new double[n][m];
        // Numbers are printed with at most six decimals and no trailing zeros. The replace turns a
        // locale's decimal comma into a point, so the text parses again on '='.
        DecimalFormat df = new DecimalFormat("#.######");
        for (int i=0; i<n; i++){
            for(int j=0; j<m; j++){
                num1_upload[i][j]=foNumCopy1[i][j].numerator;
                num1_upload_denumerator[i][j]=foNumCopy1[i][j].denominator;
                num1_upload_sign[i][j]=foNumCopy1[i][j].sign;
                // Each cell is displayed by one of these cases. Sign 0 shows the numerator as a
                // plain number, and a zero numerator shows "0". A numerator divisible by its
                // denominator shows the quotient, so 6/3 shows "2", or "-2" with sign -1. Any
                // other value replaces the text cell with the spare fraction view, as for 7/4.
                if(num1_upload_sign[i][j]==0){
                    editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",",".")));
                }
                else if(num1_upload[i][j]==0) editTexts[i][j].setText("0");
                else {
                    if (num1_upload_sign[i][j] == 1) {
                        if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0)
                            editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j] / num1_upload_denumerator[i][j]).replace(",", ".")));
                        else {
                            // The spare fraction view takes the text cell's slot at index i*m + j
                            // and its id, and is registered with the keyboard before its parts are
                            // set.
                            gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                            gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                            fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                            fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                            fractionViewEdit[i][j].registerFractionEdit();
                            fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                            fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                        }
                    } else {
                        if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0)
                            editTexts[i][j].setText(String.valueOf(df.format(((num1_upload[i][j] / num1_upload_denumerator[i][j]) * (-1))).replace(",", ".")));
                        else {
                            gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                            gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                            fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                            fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                            fractionViewEdit[i][j].registerFractionEdit();
                            fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                            fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format(num1_upload_denumerator[i][j]).replace(",", ".")));
                            // A negative fraction keeps its positive numerator and shows the minus
                            // in the sign field, so -7/4 appears as "-" beside 7 over 4.
                            fractionViewEdit[i][j].signTv.setText("-");
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirror of setFraction1 for B: rebuilds gridLayout1 with B's id scheme and fills it from
     * foNumCopy2 using the same display cases.
     */
    public void setFraction2(){
       llMain2.removeAllViews();
        gridLayout1.removeAllViews();
        gridLayout1 = new GridLayout(context);
        gridLayout1.setRowCount(n);
        gridLayout1.setColumnCount(m);
        llMain2.addView(gridLayout1);
        int idEdit1=100;
        paramEditFraction1=new GridLayout.LayoutParams[n][m];
        paramEditText1=new GridLayout.LayoutParams[n][m];
        for(int i=0; i<n; i++){
            for(int j=0; j<m; j++){
                editTexts1[i][j]=new EditText(context);
                editTexts1[i][j].setGravity(Gravity.CENTER);
                editTexts1[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts1[i][j].setHint("10");
                editTexts1[i][j].setHintTextColor(1);
                editTexts1[i][j].setId(idEdit1+=10);
                editTexts1[i][j].setBackgroundResource(R.drawable.input_stile1);
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                    editTexts1[i][j].setElevation(10);}
                editTexts1[i][j].setPadding(20,2,20,2);
                fractionViewEdit1[i][j] = new FractionViewEdit(context);
                fractionViewEdit1[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit1[i][j].setPadding(0,0,30,0);
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                    fractionViewEdit1[i][j].setElevation(10);}
                paramEditFraction1[i][j]= new GridLayout.LayoutParams();
                paramEditFraction1[i][j].setGravity(Gravity.FILL);
                paramEditFraction1[i][j].setMargins(5,5,5,5);
                fractionViewEdit1[i][j].setLayoutParams(paramEditFraction1[i][j]);
                paramEditText1[i][j]= new GridLayout.LayoutParams();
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
        for (int i=0; i<n; i++){
            for(int j=0; j<m; j++){
                num2_upload[i][j]=foNumCopy2[i][j].numerator;
                num2_upload_denumerator[i][j]=foNumCopy2[i][j].denominator;
                num2_upload_sign[i][j]=foNumCopy2[i][j].sign;
                if(num2_upload_sign[i][j]==0){
                    editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j]).replace(",",".")));
                }
                else if(num2_upload[i][j]==0) editTexts1[i][j].setText("0");
                else {
                    if (num2_upload_sign[i][j] == 1) {
                        if (num2_upload[i][j] % num2_upload_denumerator[i][j] == 0)
                            editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j] / num2_upload_denumerator[i][j]).replace(",", ".")));
                        else {
                            gridLayout1.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                            gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                            fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                            fractionViewEdit1[i][j].mCustomKeyboard = mCustomKeyboard;
                            fractionViewEdit1[i][j].registerFractionEdit();
                            fractionViewEdit1[i][j].nominatorTv.setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                            fractionViewEdit1[i][j].denominatorTv.setText(String.valueOf(df.format(num2_upload_denumerator[i][j]).replace(",", ".")));
                        }
                    } else {
                        if (num2_upload[i][j] % num2_upload_denumerator[i][j] == 0)
                            editTexts1[i][j].setText(String.valueOf(df.format(((num2_upload[i][j] / num2_upload_denumerator[i][j]) * (-1))).replace(",", ".")));
                        else {
                            gridLayout1.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                            gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                            fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                            fractionViewEdit1[i][j].mCustomKeyboard = mCustomKeyboard;
                            fractionViewEdit1[i][j].registerFractionEdit();
                            fractionViewEdit1[i][j].nominatorTv.setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                            fractionViewEdit1[i][j].denominatorTv.setText(String.valueOf(df.format(num2_upload_denumerator[i][j]).replace(",", ".")));
                            fractionViewEdit1[i][j].signTv.setText("-");
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts every cell of A into an exact FractionObject in foNum1, holding the numerator's
     * magnitude, the denominator and sign 1 or -1. Returns 1 when all cells pass. At the first
     * blank or bad cell it shows a toast and returns 0, leaving later entries of foNum1 unset.
     */
    public int getFractData1(FractionObject[][] foNum1){
        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.BlankField), Toast.LENGTH_SHORT);
        int countFractionsix;
        int countPoint1;
        double[][] num1 = new double[n][m];
        for (int i=0; i<n; i++){
            for(int j=0; j<m; j++) {
                // Default of 0/0 with sign 1, overwritten by the branches below.
                foNum1[i][j]=new FractionObject(0,0,1);
                if(gridLayout.getChildAt((i+1)*m-(m-(j+1))-1).isFocusable()) {
                    if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                        toast1.show();
                        return 0;
                    }
                    try {
                        char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                        countFractionsix = 0;
                        countPoint1=0;
                        char fraction = '/';
                        char point='.';
                        for (int q = 0; q < strToArray.length; q++) {
                            if (fraction == strToArray[q]) {
                                countFractionsix++;
                            }
                            if (point==strToArray[q]){
                                countPoint1++;
                            }
                        }
                        // Text containing both '.' and '/', such as "1.5/2", is rejected, since a
                        // fraction needs whole-number parts.
                        if(countPoint1>0&&countFractionsix>0) {
                            toast.show();
                            return 0;
                        }
                        if (countFractionsix > 0) {
                            if (countFractionsix > 1) {
                                toast.show();
                                return 0;
                            }
                            String num1_upload_str = editTexts[i][j].getText().toString();
                            String[] num1_upload_split = num1_upload_str.split("[/]");
                            if (num1_upload_split.length < 2) {
                                toast.show();
                                return 0;
                            }
                            double num1_upload_nominator = Double.parseDouble(num1_upload_split[0]);
                            double num1_upload_denumerator = Double.parseDouble(num1_upload_split[1]);
                            // The sign comes from the quotient: "-3/4" gives -0.75, so the result
                            // is numerator 3, denominator 4, sign -1.
                            num1[i][j] = num1_upload_nominator / num1_upload_denumerator;
                            if (num1[i][j] >= 0) {
                                foNum1[i][j].numerator = (int) num1_upload_nominator;
                                foNum1[i][j].sign = 1;
                            } else {
                                foNum1[i][j].numerator = (int) num1_upload_nominator * -1;
                                foNum1[i][j].sign = -1;
                            }
                            // A zero denominator is kept as typed here. Only the fraction result
                            // path in onClick turns it into 0/1.
                            foNum1[i][j].denominator = (int) num1_upload_denumerator;
                        } else {
                            String num1_upload_str1 = editTexts[i][j].getText().toString();
                            num1[i][j] = Double.parseDouble(num1_upload_str1);
                            // Whole numbers become n/1: "-5" gives numerator 5, denominator 1,
                            // sign -1.
                            if (num1[i][j] % 1 == 0) {
                                if (num1[i][j] >= 0) {
                                    foNum1[i][j].numerator = (int) (num1[i][j]);
                                    foNum1[i][j].sign = 1;
                                } else {
                                    foNum1[i][j].numerator = (int) (num1[i][j]) * -1;
                                    foNum1[i][j].sign = -1;
                                }
                                foNum1[i][j].denominator = 1;

                            } else {
                                double num;
                                int numerator;
                                int denominator;
                                String[] num1_upload_split;
                                if(num1[i][j]>=0) {
                                    // A decimal becomes an unreduced fraction built from its
                                    // printed digits. 2.25 gives 25 over 100, plus 2*100, which is
                                    // 225/100. The plain string form is split, as String.valueOf
                                    // prints values below 0.001 in exponent form, for example
                                    // "1.0E-4" for 0.0001.
                                    num1_upload_split = BigDecimal.valueOf(num1[i][j]).stripTrailingZeros().toPlainString().split("[.]");
                                    numerator = Integer.parseInt(num1_upload_split[1]);
                                    char[] strToArray2 = num1_upload_split[1].toCharArray();
                                    denominator = 1;
                                    for (int k = 0; k < strToArray2.length; k++) {
                                        denominator *= 10;
                                    }
                                    numerator += Integer.parseInt(num1_upload_split[0]) * denominator;
                                    foNum1[i][j].numerator = numerator;
                                    foNum1[i][j].denominator = denominator;
                                    foNum1[i][j].sign = 1;
                                }
                                else{
                                    // Negative decimals use their magnitude: -0.5 becomes "0.5",
                                    // split into "0" and "5", giving 5/10 with sign -1.
                                    num=num1[i][j]*-1;
                                    num1_upload_split = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");
                                    numerator = Integer.parseInt(num1_upload_split[1]);
                                    char[] strToArray2 = num1_upload_split[1].toCharArray();
                                    denominator = 1;
                                    for (int k = 0; k < strToArray2.length; k++) {
                                        denominator *= 10;
                                    }
                                    numerator += Integer.parseInt(num1_upload_split[0]) * denominator;
                                    foNum1[i][j].numerator = numerator;
                                    foNum1[i][j].denominator = denominator;
                                    foNum1[i][j].sign = -1;
                                }
                            }
                        }
                    } catch (java.lang.NumberFormatException ex) {
                        // A failure from either Double or Integer parsing counts as wrong input.
                        toast.show();
                        return 0;
                    }
                }
                else {
                    // Fraction cells come from getFract. Its sign 0 (blank) and -10 (unreadable)
                    // stop the scan; any other result is kept as returned.
                    foNum1[i][j]=getFract((FractionViewEdit)gridLayout.getChildAt((i+1)*m-(m-(j+1))-1));
                    if (foNum1[i][j].sign==0){
                        toast1.show();
                        return 0;
                    } else if(foNum1[i][j].sign==-10){
                        toast.show();
                        return 0;
                    }
                }
            }
        }
        return 1;
    }

    /**
     * Same conversion as getFractData1, applied to B's cells in gridLayout1 and editTexts1 and
     * written into foNum2.
     */
    public int getFractData2(FractionObject[][] foNum2){
        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.BlankField), Toast.LENGTH_SHORT);
        int countFractionsix;
        int countPoint1;
        double[][] num2 = new double[n][m];
        for (int i=0; i<n; i++){
            for(int j=0; j<m; j++) {
                foNum2[i][j]=new FractionObject(0,0,1);
                if(gridLayout1.getChildAt((i+1)*m-(m-(j+1))-1).isFocusable()) {
                    if (TextUtils.isEmpty(editTexts1[i][j].getText().toString())) {
                        toast1.show();
                        return 0;
                    }
                    try {
                        char[] strToArray = editTexts1[i][j].getText().toString().toCharArray();
                        countFractionsix = 0;
                        countPoint1=0;
                        char fraction = '/';
                        char point='.';
                        for (int w = 0; w < strToArray.length; w++) {
                            if (fraction == strToArray[w]) {
                                countFractionsix++;
                            }
                            if (point==strToArray[w]){
                                countPoint1++;
                            }
                        }
                        if(countPoint1>0&&countFractionsix>0) {
                            toast.show();
                            return 0;
                        }
                        if (countFractionsix > 0) {
                            if (countFractionsix > 1) {
                                toast.show();
                                return 0;
                            }
                            String num2_upload_str = editTexts1[i][j].getText().toString();
                            String[] num2_upload_split = num2_upload_str.split("[/]");
                            if (num2_upload_split.length < 2) {
                                toast.show();
                                return 0;
                            }
                            double num2_upload_nominator = Double.parseDouble(num2_upload_split[0]);
                            double num2_upload_denumerator = Double.parseDouble(num2_upload_split[1]);
                            num2[i][j] = num2_upload_nominator / num2_upload_denumerator;
                            if (num2[i][j] >= 0) {
                                foNum2[i][j].numerator = (int) num2_upload_nominator;
                                foNum2[i][j].sign = 1;
                            } else {
                                foNum2[i][j].numerator = (int) num2_upload_nominator * -1;
                                foNum2[i][j].sign = -1;
                            }
                            foNum2[i][j].denominator = (int) num2_upload_denumerator;
                        } else {
                            String num2_upload_str1 = editTexts1[i][j].getText().toString();
                            num2[i][j] = Double.parseDouble(num2_upload_str1);
                            if (num2[i][j] % 1 == 0) {
                                if (num2[i][j] >= 0) {
                                    foNum2[i][j].numerator = (int) (num2[i][j]);
                                    foNum2[i][j].sign = 1;
                                } else {
                                    foNum2[i][j].numerator = (int) (num2[i][j]) * -1;
                                    foNum2[i][j].sign = -1;
                                }
                                foNum2[i][j].denominator = 1;

                            } else {
                                double num;
                                int numerator;
                                int denominator;
                                String[] num2_upload_split;
                                if(num2[i][j]>=0) {
                                    num2_upload_split = BigDecimal.valueOf(num2[i][j]).stripTrailingZeros().toPlainString().split("[.]");
                                    numerator = Integer.parseInt(num2_upload_split[1]);
                                    char[] strToArray2 = num2_upload_split[1].toCharArray();
                                    denominator = 1;
                                    for (int k = 0; k < strToArray2.length; k++) {
                                        denominator *= 10;
                                    }
                                    numerator += Integer.parseInt(num2_upload_split[0]) * denominator;
                                    foNum2[i][j].numerator = numerator;
                                    foNum2[i][j].denominator = denominator;
                                    foNum2[i][j].sign = 1;
                                }
                                else{
                                    num=num2[i][j]*-1;
                                    num2_upload_split = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");
                                    numerator = Integer.parseInt(num2_upload_split[1]);
                                    char[] strToArray2 = num2_upload_split[1].toCharArray();
                                    denominator = 1;
                                    for (int k = 0; k < strToArray2.length; k++) {
                                        denominator *= 10;
                                    }
                                    numerator += Integer.parseInt(num2_upload_split[0]) * denominator;
                                    foNum2[i][j].numerator = numerator;
                                    foNum2[i][j].denominator = denominator;
                                    foNum2[i][j].sign = -1;
                                }
                            }
                        }
                    } catch (java.lang.NumberFormatException ex) {
                        toast.show();
                        return 0;
                    }
                }
                else {
                    foNum2[i][j]=getFract((FractionViewEdit)gridLayout1.getChildAt((i+1)*m-(m-(j+1))-1));
                    if (foNum2[i][j].sign==0){
                        toast1.show();
                        return 0;
                    } else if(foNum2[i][j].sign==-10){
                        toast.show();
                        return 0;
                    }
                }
            }
        }
        return 1;
    }

    /**
     * Reads one fraction view into a FractionObject. The sign field holds either a lone '-' or an
     * optional whole part, so the view can express a mixed number. Result sign 0 marks a blank
     * numerator or denominator, -10 an unreadable part, and 1 or -1 a value.
     */
    public FractionObject getFract (FractionViewEdit fractionViewEdit){
        FractionObject fractionObject=new FractionObject(0,0,1);
        int numerator1;
        int denumerator1;
        if (TextUtils.isEmpty(fractionViewEdit.nominatorTv.getText().toString())){
            fractionObject=new FractionObject(0,0,0);
        }
        else if	(TextUtils.isEmpty(fractionViewEdit.denominatorTv.getText().toString())){
            fractionObject=new FractionObject(0,0,0);
        }
        else {
            int number=0;
            // An empty sign field leaves the value positive with no whole part.
            if(!TextUtils.isEmpty(fractionViewEdit.signTv.getText().toString())){
                char[] strToArray = fractionViewEdit.signTv.getText().toString().toCharArray();
                if(strToArray.length==1&&strToArray[0]=='-') fractionObject.sign=-1;
                else
                    try{
                        // Any other sign text must be a whole number. "2" with 1/3 is read below
                        // as 7/3, and "-2" with 1/3 as 7/3 with sign -1.
                        number=Integer.parseInt(fractionViewEdit.signTv.getText().toString());
                    } catch (java.lang.NumberFormatException ex) {
                        fractionObject=new FractionObject(0,0,-10);
                        return fractionObject;
                    }
            }
            // A denominator showing the infinity symbol U+221E yields 0/1, which is zero.
            if(fractionViewEdit.denominatorTv.getText().toString().equals("\u221E")){
                fractionObject = new FractionObject(0,1,1);
            }
            else{
                try{
                    // Numerator and denominator must be integers; "1.5" in either field is an
                    // unreadable part.
                    numerator1 = Integer.parseInt( fractionViewEdit.nominatorTv.getText().toString());
                    denumerator1 = Integer.parseInt( fractionViewEdit.denominatorTv.getText().toString());
                } catch (java.lang.NumberFormatException ex) {
                    fractionObject=new FractionObject(0,0,-10);
                    return fractionObject;
                }
                // The whole part is folded into the numerator as numerator + whole * denominator;
                // for whole part 2 and 1/3 that is 1 + 2*3 = 7.
                if(number>0) numerator1+=number*denumerator1;
                if(number<0) {
                    numerator1 += number * -1 * denumerator1;
                    fractionObject.sign=-1;
                }
                fractionObject.numerator=numerator1;
                fractionObject.denominator=denumerator1;
            }
        }
        return fractionObject;
    }

    /**
     * Back closes the drawer first, then the keyboard, and only then asks whether to leave.
     * Confirming moves the task to the back and ends the process with System.exit.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        else if (mCustomKeyboard.isCustomKeyboardVisible()) mCustomKeyboard.hideCustomKeyboard();
        else {
            LayoutInflater li = LayoutInflater.from(this);
            View promptsView = li.inflate(R.layout.dialog_exit, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
            mDialogBuilder.setView(promptsView);
            mDialogBuilder.setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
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
     * Adds the main menu, which holds the upload item handled below, to the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The upload item opens RecyclerViewActivitySubtruction and the home button toggles the
     * drawer. Every item is still passed on to the superclass.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.upload) {
            Intent intent = new Intent(this, RecyclerViewActivitySubtruction.class);
            startActivity(intent);
        } else if (id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
            else {
                drawer.openDrawer(GravityCompat.START);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each drawer entry starts its matching activity, and the btnvid branch starts nothing. The
     * drawer is closed and true is returned for every item.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.btnadd) {
            Intent intent = new Intent(this, addition.class);
            startActivity(intent);
        } else if (id == R.id.btnvid) {

        } else if (id == R.id.btnmnojch) {
            Intent intent = new Intent(this, multiplicationch.class);
            startActivity(intent);
        }  else if (id == R.id.btnmnoj) {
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
        }else if (id == R.id.rateApp) {
            // Opens the app's listing link with ACTION_VIEW, in whichever installed app handles
            // such links.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
