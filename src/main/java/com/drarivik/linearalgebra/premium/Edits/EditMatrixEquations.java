/*
 * Collects the two matrices of the equation A * X = B, pre-filled from intent extras of a loaded
 * record, and sends them to one of three result screens picked by a stored preference. A spinner
 * sets the size from 2 to 6, and its listener rebuilds both grids from fixed 6x6 pools of EditText
 * and FractionViewEdit cells. Copy and paste pass JSON through shared preferences; a paste that
 * changes the size is finished by that listener through the isCopyA and isCopyB flags. On solve, a
 * changed loaded record may first be rewritten in a SQLite table.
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
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.GridLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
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
import com.drarivik.linearalgebra.premium.DBHelpers.MatrixEquationDBHelper;
import com.drarivik.linearalgebra.premium.DecimalResults.matrixEquationsResult;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionOperations;
import com.drarivik.linearalgebra.premium.Fraction.FractionViewEdit;
import com.drarivik.linearalgebra.premium.FractionResults.FractionMatrixEquations;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivityMatrixEquation;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionMatrixEquation;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the solve, copy and paste buttons and as the navigation drawer's
 * item listener; both are registered in onCreate. The swap arrow's handler, onChange, is a
 * separate public method taking a View.
 */
public class EditMatrixEquations extends AppCompatActivity
        implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Current matrix size. Both fields start at 6, and the field initializers below run after
     * them, so every cell pool is allocated 6x6, the largest spinner choice. The spinner listener
     * and the paste methods later change n and m, and each smaller size only uses the top-left
     * part of those pools.
     */
    int n = 6, m = 6;
    /**
     * Formats loaded values with at most six fraction digits and no trailing zeros, so 2.5 prints
     * as 2.5 and 3.0 as 3. Each use is followed by replace(",", ".") because DecimalFormat uses
     * the device locale's decimal separator, and the cells are parsed later with
     * Double.parseDouble, which only accepts a point.
     */
    DecimalFormat df;

    LinearLayout llMain1, llMain2;
    GridLayout gridLayout, gridLayout1;
    /**
     * Pools of input cells for A (editTexts) and B (editTexts1), indexed [row][column]. They are
     * created once in onCreate and reused by the spinner listener, so a cell that is shown again
     * keeps its earlier text; setFraction1 and setFraction2 replace the pool of one matrix with
     * fresh views.
     */
    EditText[][] editTexts = new EditText[n][m], editTexts1 = new EditText[n][m];
    LayoutParams[][] paramEditText, paramEditText1;
    LinearLayout[] linearLayout1 = new LinearLayout[n], linearLayout = new LinearLayout[n];
    /**
     * One fraction-entry view per cell. A grid slot holds either the EditText or the
     * FractionViewEdit of the same [i][j], and a fraction view that is swapped in takes over the
     * id of the EditText it replaces, so the custom keyboard keeps finding the cell by the same
     * id.
     */
    FractionViewEdit[][] fractionViewEdit = new FractionViewEdit[n][m], fractionViewEdit1 = new FractionViewEdit[n][m];
    LayoutParams[][] paramEditFraction, paramEditFraction1;
    /**
     * Character limit enforced by the LengthFilter attached to every EditText cell.
     */
    int maxLength = 8;
    /**
     * Size of the loaded matrices, read from the intent extras n and m with 1 as default. Together
     * with the num*_upload arrays it forms the baseline the solve button compares the entered data
     * against when deciding whether to offer saving.
     */
    int m_upload, n_upload;
    CustomKeyboard mCustomKeyboard;
    Spinner spinner;
    TextView tvX;
    Button btnrozv;
    ImageView imChange;
    /**
     * toast reports invalid input and toast1 a blank field; both are built once in onCreate and
     * reused by every validation failure on the solve path, while getFractData1 and getFractData2
     * build their own pair per call.
     */
    Toast toast, toast1;
    String title;
    /**
     * Angle the swap arrow currently rests at, always 0 or 180 because turn() stores its end angle
     * modulo 360; the next rotation starts from it.
     */
    int currentRotation = 0;
    int visitedCount = 0;
    SharedPreferences settings;
    /**
     * Decides whether the solve button first asks to save the data under the current title before
     * opening the result screen.
     */
    Boolean is_edit = false;
    /**
     * Result mode read from settings in onCreate: 1 selects the decimal path, 2 the fraction
     * result screen and 3 the without-solution screen. With any other stored value the solve
     * button reads nothing and opens nothing.
     */
    int howShowResult = 1;
    /**
     * Pending-paste flags. BtnPasteA and BtnPasteB set one of them to 1 when the pasted matrix has
     * another size and move the spinner; the spinner listener, after rebuilding both grids, calls
     * setFraction1 or setFraction2 and counts the flag back to 0.
     */
    int isCopyA = 0,  isCopyB = 0;
    Context context = this;
    String nameMethod = "com.drarivik.linearalgebra.premium.DecimalResults.matrixEquationsResult";
    /**
     * Intent for the result screen, built by the solve handlers inside dialog callbacks, which is
     * why it is a field. onCreate and the spinner listener declare local intents of the same name
     * that only read the launch extras.
     */
    Intent intent = null;
    /**
     * num1 and num2 hold the decimal values of A and B gathered by the solve button, 6x6 like the
     * cell pools. The *_upload arrays are sized to the loaded matrix and hold per cell the loaded
     * numerator, denominator and sign, where sign 0 means num*_upload holds a plain decimal value
     * instead of a numerator.
     */
    double[][] num1 = new double[n][m], num2 = new double[n][m], num1_upload, num2_upload, num1_upload_denumerator, num2_upload_denumerator,
                num1_upload_sign, num2_upload_sign;
    FractionOperations fractionOperations;
    /**
     * Cells parsed from a copy buffer by BtnPasteA or BtnPasteB, kept here until setFraction1 or
     * setFraction2 writes them into the grid, which may only happen after a spinner-driven resize.
     */
    FractionObject[][] foNumCopy1, foNumCopy2;
    Button btnCopyA, btnCopyB, btnPasteA, btnPasteB;

    /**
     * Shared-preference file and key names: the settings file holds the result mode under result,
     * and the cache file holds the copy buffers of A and B as JSON strings under cacheA and
     * cacheB.
     */
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    public static final String APP_CACHE = "cache";
    public static final String APP_CACHE_A = "cacheA";
    public static final String APP_CACHE_B = "cacheB";

    /**
     * Spinner labels; position p stands for size p + 2, so 2x2 is position 0 and 6x6 is position
     * 4. The listener and the paste methods rely on this offset of 2.
     */
    String[] data = { "2x2", "3x3", "4x4", "5x5", "6x6"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_matrix_equations);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu().getItem(9).setChecked(true);
        btnrozv = (Button)findViewById(R.id.btnrozv);

        btnCopyA = (Button)findViewById(R.id.btnCopyA);
        btnCopyB = (Button)findViewById(R.id.btnCopyB);
        btnPasteA = (Button)findViewById(R.id.btnPasteA);
        btnPasteB = (Button)findViewById(R.id.btnPasteB);

        // All five buttons share onClick, which tells them apart by view id.
        btnrozv.setOnClickListener(this);
        btnCopyA.setOnClickListener(this);
        btnCopyB.setOnClickListener(this);
        btnPasteA.setOnClickListener(this);
        btnPasteB.setOnClickListener(this);

        imChange = (ImageView)findViewById(R.id.imChange);                          //Зображення стрілочки для зміни місцями матриць

        llMain1 = (LinearLayout)findViewById(R.id.llMain1);
        llMain2 = (LinearLayout)findViewById(R.id.llMain2);
        tvX = (TextView)findViewById(R.id.tvSign);
        // Shows the up arrow in the action bar; onOptionsItemSelected handles its click as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Built once and shown by every failing check in the solve handler, one for invalid text
        // and one for an empty cell.
        toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);

        //повідомлення про те, що поле пусте
        toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);

        // Створюємо адаптер ArrayAdapter використовуючи масив рядків і стандартний вигляд для елементів списку
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, data);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);

        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        // Custom keyboard bound to the keyboard view and key layout resources. Cells become
        // available to it through registerEditText with their ids, and the spinner listener and
        // setFraction methods later hand it the size, arrays and grids.
        mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd);

        // Placeholder grids so the fields are not null before the spinner listener first runs;
        // that listener replaces both with fresh GridLayouts on each size change.
        gridLayout = new GridLayout(context);
        gridLayout1 = new GridLayout(context);

        for(int i = 0; i<n; i++){
            linearLayout[i] = new LinearLayout(context);
            linearLayout1[i] = new LinearLayout(context);
            linearLayout[i].setOrientation(LinearLayout.HORIZONTAL);
            linearLayout1[i].setOrientation(LinearLayout.HORIZONTAL);
        }

        // масив параметрів для елементів таблиці
        paramEditFraction = new LayoutParams[n][m];
        paramEditFraction1 = new LayoutParams[n][m];

        // A cells get id 10*(i+1) + j + 1: the id rises by one per cell, and after a row of six,
        // id - n + 10 moves it to the next multiple of ten. Row 0 gets 11 to 16, row 1 starts at
        // 21, and cell (1,2) gets 23. Subtracting n undoes a row here because n and m are both 6
        // at this point.
        int id = 10;
        // Код для задавання початкових рідактрів для введення матриці А

        for(int i =0; i<n; i++){
            for (int j = 0; j<m; j++){
                editTexts[i][j] = new EditText(context);
                // Caps each A cell at maxLength characters.
                editTexts[i][j].setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);

                id++;
                editTexts[i][j].setId(id);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                // setElevation exists only from API 21, so cells on older devices are drawn
                // without elevation.
                if (Build.VERSION.SDK_INT >= 21)
                    editTexts[i][j].setElevation(10);
                editTexts[i][j].setPadding(20, 2,20,2);
                // Each A cell also gets its own FractionViewEdit with grid layout params, prepared
                // now so it can replace the EditText in the grid whenever a loaded or pasted value
                // has to be shown as a fraction.
                fractionViewEdit[i][j] = new FractionViewEdit(this);
                fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[i][j].setPadding(0,0,30,0);
                if (Build.VERSION.SDK_INT >= 21)
                    fractionViewEdit[i][j].setElevation(10);
                paramEditFraction[i][j] = new LayoutParams();
                paramEditFraction[i][j].setGravity(Gravity.FILL);
                paramEditFraction[i][j].setMargins(5, 5, 5, 5);
                fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);
            }
            id = id - n + 10;
        }
        // Код для задавання початкових рідактрів для введення матриці В

        id = 100;
        // B cells get id 100*(i+1) + 10*(j+1): the id rises by ten per cell, and after a row, id -
        // n*10 + 100 moves it to the next hundred. Row 0 gets 110 to 160, row 1 starts at 210, and
        // cell (1,2) gets 230. A ids stay within 11 to 66, so the two ranges never overlap.
        for(int i =0; i<n; i++){
            for (int j = 0; j<m; j++){
                editTexts1[i][j] = new EditText(context);
                editTexts1[i][j].setGravity(Gravity.CENTER);
                editTexts1[i][j].setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});

                editTexts1[i][j].setHint("10");
                editTexts1[i][j].setHintTextColor(1);

                id += 10;
                editTexts1[i][j].setId(id);
                editTexts1[i][j].setBackgroundResource(R.drawable.input_stile1);
                if (Build.VERSION.SDK_INT >= 21)
                    editTexts1[i][j].setElevation(10);
                editTexts1[i][j].setPadding(20, 2,20,2);

                fractionViewEdit1[i][j] = new FractionViewEdit(this);
                fractionViewEdit1[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit1[i][j].setPadding(0,0,30,0);
                if (Build.VERSION.SDK_INT >= 21)
                    fractionViewEdit1[i][j].setElevation(10);
                paramEditFraction1[i][j] = new LayoutParams();
                paramEditFraction1[i][j].setGravity(Gravity.FILL);
                paramEditFraction1[i][j].setMargins(5, 5, 5, 5);
                fractionViewEdit1[i][j].setLayoutParams(paramEditFraction1[i][j]);
            }
            id = id - n*10 + 100;
        }

        // Local intent holding the launch extras; it shadows the intent field, which is only used
        // for starting the result screen.
        Intent intent = getIntent();

        df = new DecimalFormat("#.######");
        // отримуємо розмір вивантаженої матриці
        n_upload = intent.getIntExtra("n",1);
        m_upload = intent.getIntExtra("m",1);
        // Shows the loaded size, for example position 1 for a loaded 3x3. The listener attached
        // further down receives this selection when the spinner reports it, and that run performs
        // the pre-fill.
        spinner.setSelection(n_upload - 2);
        // Baseline arrays sized to the loaded matrix; the listener writes into them only the cells
        // that fit both the loaded and the chosen size.
        num1_upload = new double[n_upload][m_upload];
        num2_upload = new double[n_upload][m_upload];
        num1_upload_denumerator = new double[n_upload][m_upload];
        num2_upload_denumerator = new double[n_upload][m_upload];
        num1_upload_sign = new double[n_upload][m_upload];
        num2_upload_sign = new double[n_upload][m_upload];

        // The title names the loaded record. It is shown as the screen title, compared with the
        // default MatrixEquations string to tell a loaded record from a new entry, and used as the
        // row name when the solve button saves.
        title = intent.getStringExtra("title");

        setTitle(title);
        // Runs on every size change, including the selection made in onCreate and the one made by
        // a paste of another size, and rebuilds both grids each time.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // Якщо елемент обрано викликаємо наступний метод

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Resets the solve button label, empties both containers and the sign text, then
                // derives the size from the position; position 3, for example, gives a 5x5 pair.
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                llMain1.removeAllViews();
                llMain2.removeAllViews();
                gridLayout.removeAllViews();
                gridLayout1.removeAllViews();
                tvX.setText("");
                n = position + 2;
                m = position + 2;

                // Fresh grids are built on each change and added to the emptied containers; the
                // keyboard is handed the new references further down, since it keeps its own.
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);
                llMain1.addView(gridLayout);

                gridLayout1 = new GridLayout(context);
                gridLayout1.setRowCount(n);
                gridLayout1.setColumnCount(m);
                llMain2.addView(gridLayout1);

                // Every cell gets new layout params before being re-added. The cells are the
                // pooled EditTexts, already detached from the old grid by removeAllViews above,
                // which addView needs because a view can have only one parent.
                paramEditText = new LayoutParams[n][m];
                paramEditText1 = new LayoutParams[n][m];

                for(int i =0; i<n; i++){
                    for (int j=0; j<m; j++){

                        paramEditText[i][j] = new LayoutParams();
                        paramEditText1[i][j] = new LayoutParams();

                        paramEditText[i][j] .setGravity(Gravity.FILL);
                        paramEditText1[i][j] .setGravity(Gravity.FILL);

                        paramEditText[i][j].setMargins(5, 5, 5, 5);
                        paramEditText1[i][j].setMargins(5, 5, 5, 5);

                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        editTexts1[i][j].setLayoutParams(paramEditText1[i][j]);

                        // Cells are added row by row, so cell (i,j) sits at child index i*m + j.
                        // Every later getChildAt, removeViewAt and addView in this class computes
                        // that same index.
                        gridLayout.addView(editTexts[i][j]);
                        gridLayout1.addView(editTexts1[i][j]);

                        // Both ids are registered so the custom keyboard serves these cells.
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                        mCustomKeyboard.registerEditText(editTexts1[i][j].getId());
                    }
                }
                tvX.setTextSize(20);
                tvX.setGravity(Gravity.CENTER_VERTICAL);
                // tvX was emptied above, so this append leaves exactly the operator text between
                // the grids, reading as A * X = B with the two grids on either side.
                tvX.append(" * X" + "  =  " );
                // The keyboard keeps its own copies of the size, the cell arrays and the grids;
                // they are refreshed on every rebuild so it acts on the grids now on screen.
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

                // Код для вставки якщо матриці вибраного розміру дорівнює матриці з берджа
                // 2 цикла перегляду фелементів матриці

                Intent intent = getIntent();
                // Only the overlap of loaded and chosen sizes is filled, and the launch extras are
                // read again on every size change. A loaded 4x4 shown at 3x3 fills a 3x3 block;
                // shown at 5x5 it fills the top-left 4x4, and the other cells keep whatever text
                // their pooled EditText had.
                int m_temp, n_temp;
                if (n>=n_upload)
                    n_temp = n_upload;
                else n_temp = n;
                if (m>=m_upload)
                    m_temp = m_upload;
                else m_temp = m;

                for(int i = 0; i<n_temp; i++)
                    for(int j = 0; j<m_temp; j++) {

                        // Extras are keyed by name plus row digit plus column digit, so num1 of
                        // cell (1,2) is num112. Sizes stop at 6, so each index is a single digit
                        // and no two cells share a key. A missing extra reads as 1.
                        num1_upload[i][j] = intent.getDoubleExtra("num1" + i + j,1);
                        num2_upload[i][j] = intent.getDoubleExtra("num2" + i + j,1);
                        num1_upload_denumerator[i][j] = intent.getDoubleExtra("num1_denumerater" + i + j, 1);
                        num2_upload_denumerator[i][j] = intent.getDoubleExtra("num2_denumerater" + i + j, 1);
                        num1_upload_sign[i][j] = intent.getDoubleExtra("num1_sign" + i + j, 1);
                        num2_upload_sign[i][j] = intent.getDoubleExtra("num2_sign" + i + j, 1);
                        // Sign 0 marks a plain decimal value, written as it is. Any other sign
                        // means a numerator over a denominator, with 1 for positive and every
                        // other value treated as negative.
                        if(num1_upload_sign[i][j] == 0)
                            editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",",".")));
                        else{
                            // A zero numerator shows 0 whatever its sign.
                            if(num1_upload[i][j] == 0)
                                editTexts[i][j].setText("0");
                            else if(num1_upload_sign[i][j] == 1){
                                // A numerator that divides evenly shows as a whole number, so 6
                                // over 3 shows 2. Otherwise the EditText at child index i*m + j is
                                // swapped for this cell's fraction view, which takes the
                                // EditText's id, is registered with the keyboard, and shows, for
                                // example, 5 over 3.
                                if(num1_upload[i][j] % num1_upload_denumerator[i][j] == 0)
                                    editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j] / num1_upload_denumerator[i][j]).replace(",",".")));
                                else {
                                    // The index expression simplifies to i*m + j: with m = 3 and
                                    // (i,j) = (1,2) it gives 2*3 - 0 - 1 = 5 = 1*3 + 2.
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
                                // Negative case: an even division shows the negated quotient, so 6
                                // over 3 shows -2; otherwise the fraction view keeps the positive
                                // numerator and shows the minus in its sign field.
                                if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0) {
                                    editTexts[i][j].setText(String.valueOf(df.format(
                                            ((num1_upload[i][j] / num1_upload_denumerator[i][j]) * -1)).replace(",",".")));
                                }
                                else {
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

                        // B cells follow the same display rules as A above, writing into
                        // gridLayout1 and the second pools.
                        if(num2_upload_sign[i][j] == 0)
                            editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j]).replace(",",".")));
                        else{
                            if(num2_upload[i][j] == 0)
                                editTexts1[i][j].setText("0");
                            else if(num2_upload_sign[i][j] == 1){
                                if(num2_upload[i][j] % num2_upload_denumerator[i][j] == 0) {
                                    editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j] / num2_upload_denumerator[i][j])
                                            .replace(",",".")));
                                }
                                else {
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
                                        editTexts1[i][j].setText(String.valueOf(df.format((num2_upload[i][j]
                                                / num2_upload_denumerator[i][j]) * -1).replace(",",".")));
                                }
                                else {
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
                    // A paste that changed the size is applied only now, after the pre-fill, so
                    // the pasted matrix replaces whatever the pre-fill wrote into A.
                    if(isCopyA>0){
                        setFraction1();
                        isCopyA--;
                    }
                    // Same for a pending paste into B; setFraction2 rebuilds gridLayout1, so the
                    // pre-filled B cells are replaced too.
                    if(isCopyB>0){
                        setFraction2();
                        isCopyB--;
                    }
            }
            // Якщо ніякий елемент не виділено
            public void onNothingSelected(AdapterView<?> arg0) { }
        });
        // читаємо налаштування способу показу результату
        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        // The result mode is read once per creation of the activity; nothing in this class reads
        // it again while it runs.
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        fractionOperations = new FractionOperations();
    }
    //                          Якщо нажата коннопка для смени місцями матриць
    public void onChange(View v){
        // Swaps A and B: grid A slides in from grid B's horizontal window position, grid B from
        // the mirrored offset, the arrow turns, and then each cell is exchanged through this
        // temporary grid. The grid holds copies of A's cells so A can be overwritten with B before
        // B receives the old A.
        GridLayout gridLayoutTemp = new GridLayout(this);

        gridLayoutTemp.setRowCount(n);
        gridLayoutTemp.setColumnCount(m);

        // тимчасові копії полів першої матриці
        EditText editTexts[][] = new EditText[n][m];
        // These local arrays shadow the fields of the same names; the loop reaches the fields
        // through this.
        FractionViewEdit fractionViewEdit[][] = new FractionViewEdit[n][m];
        // Window x of grid B. If B starts 600 pixels from the left, A animates from +600 back to
        // its own place and B from -600 to its place, and fillAfter keeps both at the end
        // position.
        int location1[] = new int[2];
        gridLayout1.getLocationInWindow(location1);

        TranslateAnimation translateAnimationA = new TranslateAnimation(
                location1[0],
                0,
                0,
                0);
        translateAnimationA.setDuration(300);
        translateAnimationA.setFillAfter(true);
        gridLayout.startAnimation(translateAnimationA);

        TranslateAnimation translateAnimationB = new TranslateAnimation(
                -location1[0],
                0,
                0,
                0);
        translateAnimationB.setDuration(300);
        translateAnimationB.setFillAfter(true);
        gridLayout1.startAnimation(translateAnimationB);

        turn();
        // перенесення усіх текстовых полов і строк дробів з першої матриці до тимчасової (gridLayoutTemp);
        for(int i = 0; i<n; i++)
            for(int j = 0; j<m; j++){
                // A focusable child is taken to be an EditText slot and any other child a fraction
                // slot; this check decides which kind of view is copied for each cell.
                if (gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                    editTexts[i][j] = new EditText(this);
                    // Only the text is copied; the temporary views get no ids or keyboard
                    // registration because they are only read from later in this loop.
                    editTexts[i][j].setText(this.editTexts[i][j].getText());
                    gridLayoutTemp.addView(editTexts[i][j]);
                }
                else{
                    fractionViewEdit[i][j] = new FractionViewEdit(this);
                    fractionViewEdit[i][j].signTv.setText(this.fractionViewEdit[i][j].signTv.getText());
                    fractionViewEdit[i][j].nominatorTv.setText(this.fractionViewEdit[i][j].nominatorTv.getText());
                    fractionViewEdit[i][j].denominatorTv.setText(this.fractionViewEdit[i][j].denominatorTv.getText());
                    gridLayoutTemp.addView(fractionViewEdit[i][j]);
                }
                // Second step: B's content goes into A's slot using A's own pooled EditText or
                // fraction view. A fraction view placed here takes the id of the EditText it
                // replaces and is registered with the keyboard, the same way the pre-fill does.
                if(gridLayout1.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                    gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                    this.editTexts[i][j].setText(this.editTexts1[i][j].getText());
                    gridLayout.addView(this.editTexts[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                }
                else {
                    gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                    this.fractionViewEdit[i][j].signTv.setText(this.fractionViewEdit1[i][j].signTv.getText());
                    this.fractionViewEdit[i][j].nominatorTv.setText(this.fractionViewEdit1[i][j].nominatorTv.getText());
                    this.fractionViewEdit[i][j].denominatorTv.setText(this.fractionViewEdit1[i][j].denominatorTv.getText());
                    gridLayout.addView(this.fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                    this.fractionViewEdit[i][j].setId(this.editTexts[i][j].getId());
                    this.fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                    this.fractionViewEdit[i][j].registerFractionEdit();
                }
                // Third step: the saved copy of A is read from the temporary grid into B's slot. A
                // is snapshotted before being overwritten, so the order of the three steps has to
                // stay for the swap to lose nothing.
                if(gridLayoutTemp.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                    gridLayout1.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                    editTexts1[i][j].setText(editTexts[i][j].getText());
                    gridLayout1.addView(editTexts1[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                }
                else {
                    gridLayout1.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                    fractionViewEdit1[i][j].signTv.setText(fractionViewEdit[i][j].signTv.getText());
                    fractionViewEdit1[i][j].nominatorTv.setText(fractionViewEdit[i][j].nominatorTv.getText());
                    fractionViewEdit1[i][j].denominatorTv.setText(fractionViewEdit[i][j].denominatorTv.getText());
                    gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                    fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                    fractionViewEdit1[i][j].mCustomKeyboard = mCustomKeyboard;
                    fractionViewEdit1[i][j].registerFractionEdit();
                }
            }
    }
    // Функція для виклику анімації стрілочки обмена матриць
    public void turn() {
        // Rotates the swap arrow half a turn about its centre. The first call turns 0 to 180 and
        // stores 180, the second turns 180 to 360 and stores 0, so the arrow alternates between
        // its two orientations.
        RotateAnimation anim = new RotateAnimation(currentRotation, currentRotation + 180, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        currentRotation = (currentRotation + 180) % 360;
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(300);
        anim.setFillEnabled(true);
        // fillAfter keeps the arrow at its end angle instead of snapping back once the 300 ms
        // animation ends.
        anim.setFillAfter(true);
        imChange.startAnimation(anim);
    }
    /**
     * Dispatches on the clicked view's id. The KitKat requirement matches the JSONArray
     * constructor that takes an array, which the copy branches and parseMatrices use.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btnCopyA: {                                                   //Копирование матрицы А
                // getFractData1 both validates A and fills foNum1, showing its own toast and
                // returning 0 on the first blank or invalid cell, so nothing is copied unless
                // every cell reads correctly.
                FractionObject[][] foNum1 = new FractionObject[n][m];
                if(getFractData1(foNum1) != 0){
                    JSONArray[][] masA = new JSONArray[n][m];
                    try
                    {
                        // Each cell becomes [numerator, denominator, sign] with the double fields
                        // cast to int; a typed -3/4 is stored as [3,4,-1].
                        for(int i =0; i<n; i++)
                            for(int j=0; j<m; j++)
                                masA[i][j] = new JSONArray(new int[]{(int)foNum1[i][j].numerator, (int)foNum1[i][j].denominator, (int)foNum1[i][j].sign});
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    // Cells are stored under keys 1 to n*m in row order next to n and m; in a 3x3,
                    // cell (1,0) is key 4 and cell (2,2) key 9. BtnPasteA and BtnPasteB read this
                    // layout back.
                    JSONObject objectA = new JSONObject();
                    try {
                        objectA.put("n", n);
                        objectA.put("m", m);
                        int m_temp = 0;
                        for(int i =0; i<n; i++)
                            for(int j=0; j<m; j++) {
                                m_temp++;
                                objectA.put("" + m_temp, masA[i][j]);
                            }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String strA = objectA.toString();
                    // Written to the cache file under cacheA, replacing any earlier copy of A;
                    // apply commits in memory at once and writes to disk in the background.
                    SharedPreferences settingsA = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
                    SharedPreferences.Editor editorA = settingsA.edit();
                    editorA.putString(APP_CACHE_A, strA);
                    editorA.apply();
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.copiedMatrixA), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Same as the A branch, reading B through getFractData2 and storing it under cacheB
            // with the copiedMatrixB message.
            case R.id.btnCopyB: {                                           //Копирование второй матрици
                FractionObject[][] foNum2 = new FractionObject[n][m];
                if(getFractData2(foNum2) != 0){
                    JSONArray[][] masB = new JSONArray[n][m];
                    try
                    {
                        for(int i =0; i<n; i++)
                            for(int j=0; j<m; j++)
                                masB[i][j] = new JSONArray(new int[]{(int)foNum2[i][j].numerator, (int)foNum2[i][j].denominator, (int)foNum2[i][j].sign});
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    JSONObject objectB = new JSONObject();
                    try {
                        objectB.put("n", n);
                        objectB.put("m", m);
                        int m_temp = 0;
                        for(int i =0; i<n; i++)
                            for(int j=0; j<m; j++) {
                                m_temp++;
                                objectB.put("" + m_temp, masB[i][j]);
                            }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String strB = objectB.toString();
                    SharedPreferences settingsB = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
                    SharedPreferences.Editor editorB = settingsB.edit();
                    editorB.putString(APP_CACHE_B, strB);
                    editorB.apply();
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.copiedMatrixB), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Paste always targets A, and the filled buffers decide the source. Both empty gives
            // the emptyBuffer toast, both filled opens a chooser dialog, and a single filled
            // buffer is pasted at once.
            case R.id.btnPasteA:
                SharedPreferences settingsA = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
                if(settingsA.getString(APP_CACHE_A, "").equals("") && settingsA.getString(APP_CACHE_B, "").equals("")) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.emptyBuffer), Toast.LENGTH_SHORT).show();
                }
                else if(!settingsA.getString(APP_CACHE_A, "").equals("") && !settingsA.getString(APP_CACHE_B, "").equals("")){
                    LayoutInflater li = LayoutInflater.from(this);
                    View promptsView = li.inflate(R.layout.paste_dialog, null);

                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);

                    mDialogBuilder.setView(promptsView);

                    // The dialog cannot be dismissed without a choice. Its positive button,
                    // labelled with pasteMatrixB, pastes the B buffer (argument 2); its negative
                    // button, labelled with pasteMatrixA, pastes the A buffer (argument 1).
                    mDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton(R.string.pasteMatrixB,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,int id) {
                                            BtnPasteA(2);
                                        }
                                    })
                            .setNegativeButton(getString(R.string.pasteMatrixA),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,int id) {
                                            BtnPasteA(1);
                                        }
                                    });
                    AlertDialog alertDialog = mDialogBuilder.create();
                    alertDialog.show();
                }
                else if(!settingsA.getString(APP_CACHE_A, "").equals(""))
                    BtnPasteA(1);
                else
                    BtnPasteA(2);
                break;
            // Mirror of the A paste in which every path ends in BtnPasteB, so the chosen buffer
            // lands in B.
            case R.id.btnPasteB:
                SharedPreferences settingsB = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
                if(settingsB.getString(APP_CACHE_A, "").equals("") && settingsB.getString(APP_CACHE_B, "").equals("")) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.emptyBuffer), Toast.LENGTH_SHORT).show();
                }
                else if(!settingsB.getString(APP_CACHE_A, "").equals("") && !settingsB.getString(APP_CACHE_B, "").equals("")){
                    LayoutInflater li = LayoutInflater.from(this);
                    View promptsView = li.inflate(R.layout.paste_dialog, null);

                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);

                    mDialogBuilder.setView(promptsView);

                    mDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton(R.string.pasteMatrixB,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,int id) {
                                            BtnPasteB(2);
                                        }
                                    })
                            .setNegativeButton(getString(R.string.pasteMatrixA),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,int id) {
                                            BtnPasteB(1);
                                        }
                                    });
                    AlertDialog alertDialog = mDialogBuilder.create();
                    alertDialog.show();
                }
                else if(!settingsB.getString(APP_CACHE_A, "").equals(""))
                    BtnPasteB(1);
                else
                    BtnPasteB(2);
                break;
            // Solve: reads both matrices, checks whether the data differs from the loaded record,
            // optionally saves it, and opens the result screen matching howShowResult.
            case R.id.btnrozv:
                // якщо результат показується десятковими числами (howShowResult = 1), обираємо звичайний распорядок дій
                if(howShowResult == 1){

                    // Cells are read row by row, A before B at each position. The first blank or
                    // invalid cell shows its toast and returns, so nothing is launched or saved
                    // with partial data.
                    for(int i = 0; i<n; i++) {
                        for (int j = 0; j < m; j++) {
                            // A focusable child means a typed EditText; otherwise the slot holds a
                            // fraction view read through getFract.
                            if (gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                                // робимо проверку на пустоту (правильность ввода) и формуємо масив чисел для здійснення операцій
                                // або даємо повідомлення, що якесь з полів пусте, або ввід некоректний
                                if(TextUtils.isEmpty(editTexts[i][j].getText().toString())){
                                    toast1.show();
                                    return;
                                }
                                else
                                    try {
                                        // Counts slashes; for each slash that is not the last
                                        // character, the next character alone is parsed as a
                                        // number, so text such as 3/-2 throws here and reaches the
                                        // catch with the invalid-input toast.
                                        char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                        char fraction = '/';
                                        int countFractions = 0;
                                        for(int k = 0; k<strToArray.length; k++){
                                            if(fraction == strToArray[k]) {
                                                if(k<strToArray.length-1)
                                                    Double.parseDouble(String.valueOf(strToArray[k+1]));
                                                countFractions++;
                                            }
                                        }
                                        // Only one slash is allowed and both sides must parse: 3/
                                        // splits into one part and is rejected, /4 fails parsing
                                        // its empty left side, and 3/4 becomes 0.75. A zero
                                        // denominator gives 0. Text without a slash must parse
                                        // whole, as 2.5 or -7 does.
                                        if(countFractions>0){
                                            if(countFractions>1){
                                                toast.show();
                                                return;
                                            }
                                            String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                            if(fract.length<2){
                                                toast.show();
                                                return;
                                            }
                                            double numerator = Double.parseDouble(fract[0]);
                                            double denominator = Double.parseDouble(fract[1]);
                                            if (denominator==0)
                                                num1[i][j]=0.0;
                                            else
                                                num1[i][j] = numerator/denominator;
                                        }
                                        else
                                            num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                    }
                                    catch (NumberFormatException e) {
                                        toast.show();
                                        return;
                                    }
                            }
                            else{
                                // getFract marks a blank fraction view with sign 0 and an
                                // unparsable one with sign -10. Any other sign means the value is
                                // numerator over denominator, negated for sign -1, so 7 over 3
                                // with sign -1 gives about -2.333.
                                FractionObject foNum = getFract((FractionViewEdit) gridLayout.getChildAt(
                                        (i + 1) * m - (m - (j + 1)) - 1));
                                if (foNum.sign == 0){
                                    toast1.show();
                                    return;
                                }
                                else if(foNum.sign == -10){
                                    toast.show();
                                    return;
                                }
                                else {
                                    if (foNum.denominator==0)
                                        num1[i][j]=0;
                                    else
                                        num1[i][j] = foNum.numerator / foNum.denominator;
                                    if(foNum.sign == -1)
                                        num1[i][j] = num1[i][j] * -1;
                                }
                            }
                            // B is read by the same rules, except that its slash check does not
                            // parse the character after each slash.
                            if (gridLayout1.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                                // робимо проверку на пустоту (правильность ввода) и формуємо масив чисел для здійснення операцій
                                // або даємо повідомлення, що якесь з полів пусте, або ввід некоректний
                                if(TextUtils.isEmpty(editTexts1[i][j].getText().toString())){
                                    toast1.show();
                                    return;
                                }
                                else
                                    try {
                                        char[] strToArray = editTexts1[i][j].getText().toString().toCharArray();
                                        char fraction = '/';
                                        int countFractions = 0;
                                        for(int k = 0; k<strToArray.length; k++){
                                            if(fraction == strToArray[k])
                                                countFractions++;
                                        }
                                        if(countFractions>0){
                                            if(countFractions>1){
                                                toast.show();
                                                return;
                                            }
                                            String[] fract = editTexts1[i][j].getText().toString().split("[/]");
                                            if(fract.length<2){
                                                toast.show();
                                                return;
                                            }
                                            double numerator = Double.parseDouble(fract[0]);
                                            double denominator = Double.parseDouble(fract[1]);
                                            if (denominator==0)
                                                num2[i][j]=0.0;
                                            else
                                                num2[i][j] = numerator/denominator;
                                        }
                                        else
                                            num2[i][j] = Double.parseDouble(editTexts1[i][j].getText().toString());
                                    }
                                    catch (NumberFormatException e) {
                                        toast.show();
                                        return;
                                    }
                            }
                            else {
                                FractionObject foNum = getFract((FractionViewEdit) gridLayout1.getChildAt(
                                        (i + 1) * m - (m - (j + 1)) - 1));
                                if (foNum.sign == 0){
                                    toast1.show();
                                    return;
                                }
                                else if(foNum.sign == -10){
                                    toast.show();
                                    return;
                                }
                                else {
                                    if (foNum.denominator==0)
                                        num2[i][j]=0.0;
                                    else
                                        num2[i][j] = foNum.numerator / foNum.denominator;
                                    if(foNum.sign == -1)
                                        num2[i][j] = num2[i][j] * -1;
                                }
                            }
                        }
                    }

                    // The comparison only runs when the title is not the default MatrixEquations
                    // string; with the default title is_edit keeps its current value and the data
                    // goes to the result screen without the save prompt.
                    if(!title.equals(getString(R.string.MatrixEquations))) {
                        if(n == n_upload && m == m_upload){
                            // Any differing cell or a different size marks the data as edited.
                            // A loaded fraction is compared by its value, numerator over
                            // denominator with its sign. is_edit is only ever set to true, so once
                            // set it stays true for the life of the activity.
                            for (int i = 0; i < n; i++)                                         //перевіряємо міняли ми дані чи ні
                                for (int j = 0; j < m; j++)
                                    if(num1[i][j] != (num1_upload_sign[i][j] == 0 ? num1_upload[i][j]
                                            : num1_upload_denumerator[i][j] == 0 ? 0
                                            : num1_upload[i][j] / num1_upload_denumerator[i][j] * (num1_upload_sign[i][j] == 1 ? 1 : -1)) ||
                                            num2[i][j] != (num2_upload_sign[i][j] == 0 ? num2_upload[i][j]
                                            : num2_upload_denumerator[i][j] == 0 ? 0
                                            : num2_upload[i][j] / num2_upload_denumerator[i][j] * (num2_upload_sign[i][j] == 1 ? 1 : -1)))
                                        is_edit = true;
                        }
                        else
                            is_edit = true;
                    }
                    // If edited, a dialog that cannot be cancelled asks whether to save first;
                    // choosing No opens the decimal result screen at once, and choosing Yes opens
                    // it after saving, provided both matrices read correctly.
                    if(is_edit) {

                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);

                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);

                        mDialogBuilder.setView(promptsView);

                        mDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton(R.string.Yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,int id) {
                                                // Looks up the row named after the title and keeps
                                                // its _id, or 0 when none matches. The old row is
                                                // then deleted and a new one inserted, so the record
                                                // is replaced rather than updated in place.
                                                int id_overwrite = 0;
                                                MatrixEquationDBHelper dbHelper = new MatrixEquationDBHelper(context);
                                                SQLiteDatabase db = dbHelper.getWritableDatabase();
                                                // Timestamp with weekday, day, month name, year and
                                                // 24-hour time, stored in the date column.
                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                String date = df.format(Calendar.getInstance().getTime());
                                                ContentValues cv = new ContentValues();
                                                Cursor cursor = db.query("saved",
                                                        null,
                                                        "name = ?",
                                                        new String[]{title},
                                                        null,
                                                        null,
                                                        null);
                                                if (cursor.moveToFirst()) {
                                                    int Index = cursor.getColumnIndex("_id");
                                                    id_overwrite = cursor.getInt(Index);
                                                }
                                                cursor.close();
                                                // The cells are read again as fractions for storage;
                                                // if either matrix fails, no row is written and no
                                                // screen opens, though the database helper is still
                                                // closed.
                                                FractionObject[][] foNum1 = new FractionObject[n][m];
                                                if(getFractData1(foNum1) != 0){
                                                    FractionObject[][] foNum2 = new FractionObject[n][m];
                                                    if(getFractData2(foNum2) != 0){
                                                        // The num column holds the JSON built by
                                                        // parseMatrices, while name, n, m and date go into
                                                        // their own columns.
                                                        String str_matrices = parseMatrices(foNum1, foNum2);
                                                        cv.put("name", title);
                                                        cv.put("n", n);
                                                        cv.put("m", m);
                                                        cv.put("date", date);
                                                        cv.put("num", str_matrices);
                                                        db.delete("saved",
                                                                "_id = ?",
                                                                new String[] {String.valueOf(id_overwrite)});
                                                        db.insert("saved", null, cv);
                                                        Toast toast1 = Toast.makeText(getApplicationContext(),
                                                                getString(R.string.ChangesIn) + " " + title +
                                                                        " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                        toast1.show();

                                                        // The decimal screen receives n, m and each cell as
                                                        // a double under num1ij and num2ij; A's cell (0,2),
                                                        // for example, is sent as num102.
                                                        intent = new Intent(context,
                                                                com.drarivik.linearalgebra.premium.DecimalResults.matrixEquationsResult.class);
                                                        intent.putExtra("n", n);
                                                        intent.putExtra("m", m);
                                                        for (int i = 0; i < n; i++) {
                                                            for (int j = 0; j < m; j++) {
                                                                intent.putExtra("num1" + i + j, num1[i][j]);
                                                                intent.putExtra("num2" + i + j, num2[i][j]);
                                                            }
                                                        }
                                                        startActivity(intent);
                                                    }
                                                }
                                                dbHelper.close();
                                            }
                                        })
                                .setNegativeButton(getString(R.string.No),
                                        new DialogInterface.OnClickListener() {
                                            // Declining skips the database and opens the decimal
                                            // screen with the values already read.
                                            public void onClick(DialogInterface dialog,int id) {
                                                intent = new Intent(context,
                                                        com.drarivik.linearalgebra.premium.DecimalResults.matrixEquationsResult.class);
                                                intent.putExtra("n", n);
                                                intent.putExtra("m", m);
                                                for (int i = 0; i < n; i++) {
                                                    for (int j = 0; j < m; j++) {
                                                        intent.putExtra("num1" + i + j, num1[i][j]);
                                                        intent.putExtra("num2" + i + j, num2[i][j]);
                                                    }
                                                }
                                                startActivity(intent);
                                                dialog.cancel();
                                            }
                                        });
                        AlertDialog alertDialog = mDialogBuilder.create();
                        alertDialog.show();
                    }
                    // якщо дані не міняли, повторно їх не зберігаємо
                    else {
                        // Data that was not marked as edited goes straight to the decimal result
                        // screen without any prompt.
                        intent = new Intent(this,
                                matrixEquationsResult.class);
                        intent.putExtra("n", n);
                        intent.putExtra("m", m);
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                intent.putExtra("num1" + i + j, num1[i][j]);
                                intent.putExtra("num2" + i + j, num2[i][j]);
                            }
                        }
                        startActivity(intent);
                    }

                }
                //якщо результат показанний у вигляді дроба (howShowResult = 2) або без розвязку (howShowResult = 3),
                // тоді обираємо другий алгоритм дій, які відповідають даному розвязку
                else if(howShowResult == 2 || howShowResult == 3) {
                    // Fraction and without-solution modes collect exact fractions: each cell
                    // starts as 0 over 0 with sign 1, is filled from its text or fraction view,
                    // and the result screen gets FractionObjects instead of doubles.
                    FractionObject[][] foNum1 = new FractionObject[n][m];
                    FractionObject[][] foNum2 = new FractionObject[n][m];

                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {

                            foNum1[i][j] = new FractionObject((double) 0, (double) 0, (double) 1);
                            foNum2[i][j] = new FractionObject((double) 0, (double) 0, (double) 1);
                            if (gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                                // робимо проверку на пустоту (правильность ввода) и формуємо масив чисел для здійснення операцій
                                // або даємо повідомлення, що якесь з полів пусте, або ввід некоректний
                                if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                    toast1.show();
                                    return;
                                } else
                                    try {
                                        // Text mixing a point and a slash, such as 1.5/2, is
                                        // rejected. A slash form keeps its numerator positive and
                                        // moves the sign into the sign field, so -3/4 gives 3 over
                                        // 4 with sign -1; a plain number is converted by
                                        // FractionOperations.convertToFract.
                                        char point = '.';
                                        char fraction = '/';
                                        int countFractions = 0;
                                        int countPoint = 0;
                                        char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                                        for (char c : strToArray) {
                                            if (fraction == c)
                                                countFractions++;
                                            if(point == c)
                                                countPoint++;
                                        }
                                        if (countPoint>0 && countFractions>0) {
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
                                            }
                                            double numerator = Double.parseDouble(fract[0]);
                                            double denominator = Double.parseDouble(fract[1]);
                                            num1[i][j] = numerator / denominator;
                                            if (num1[i][j] >= 0) {
                                                foNum1[i][j].numerator = (int)numerator;
                                                foNum1[i][j].sign = 1;
                                            } else {
                                                foNum1[i][j].numerator = (int)numerator * -1;
                                                foNum1[i][j].sign = -1;
                                            }
                                            foNum1[i][j].denominator = (int)denominator;
                                        } else {
                                            num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                            foNum1[i][j] = FractionOperations.convertToFract(num1[i][j]);
                                        }
                                    } catch (NumberFormatException e) {
                                        toast.show();
                                        return;
                                    }
                            }
                            else {
                                // Fraction views pass the same sign 0 and sign -10 checks as in
                                // the decimal path, but the FractionObject is kept whole instead
                                // of being divided out.
                                foNum1[i][j] = getFract((FractionViewEdit) gridLayout.getChildAt(
                                        (i + 1) * m - (m - (j + 1)) - 1));
                                if (foNum1[i][j].sign == 0){
                                    toast1.show();
                                    return;
                                }
                                else if(foNum1[i][j].sign == -10){
                                    toast.show();
                                    return;
                                }
                            }
                            // B cells in this mode follow the same rules as A just above, filling
                            // foNum2.
                            if (gridLayout1.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                                // робимо проверку на пустоту (правильность ввода) и формуємо масив чисел для здійснення операцій
                                // або даємо повідомлення, що якесь з полів пусте, або ввід некоректний
                                if(TextUtils.isEmpty(editTexts1[i][j].getText().toString())){
                                    toast1.show();
                                    return;
                                }
                                else
                                    try {
                                        char point = '.';
                                        char fraction = '/';
                                        int countFractions = 0;
                                        int countPoint = 0;
                                        char[] strToArray = editTexts1[i][j].getText().toString().toCharArray();
                                        for (char c : strToArray) {
                                            if (fraction == c)
                                                countFractions++;
                                            if(point == c)
                                                countPoint++;
                                        }
                                        if (countPoint>0 && countFractions>0) {
                                            toast.show();
                                            return;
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
                                            num2[i][j] = numerator / denominator;
                                            if (num2[i][j] >= 0) {
                                                foNum2[i][j].numerator = (int)numerator;
                                                foNum2[i][j].sign = 1;
                                            } else{
                                                foNum2[i][j].numerator = (int)numerator * -1;
                                                foNum2[i][j].sign = -1;
                                            }

                                            foNum2[i][j].denominator = (int)denominator;
                                        }
                                        else {
                                            num2[i][j] = Double.parseDouble(editTexts1[i][j].getText().toString());
                                            foNum2[i][j] = FractionOperations.convertToFract(num2[i][j]);
                                        }
                                    }
                                    catch (NumberFormatException e) {
                                        toast.show();
                                        return;
                                    }
                            }
                            else {
                                foNum2[i][j] = getFract((FractionViewEdit) gridLayout1.getChildAt(
                                        (i + 1) * m - (m - (j + 1)) - 1));
                                if (foNum2[i][j].sign == 0){
                                    toast1.show();
                                    return;
                                }
                                else if(foNum2[i][j].sign == -10){
                                    toast.show();
                                    return;
                                }
                            }
                        }
                    }
                    //якщо результат вже збережено і текстові поля не міняли, тоді проходимо на наступну строницю
                    // не зохоячи його
                    if(!title.equals(getString(R.string.MatrixEquations))) {
                        // Here each part is compared on its own: numerator, denominator and sign
                        // must all equal the loaded arrays. A cell typed as 2/4 against a loaded 1
                        // over 2 with sign 1 differs in numerator and denominator, so it counts as
                        // edited.
                        if(n == n_upload && m == m_upload){
                            for (int i = 0; i < n; i++)      // перевіряємо чи міняли дані, чи ні
                                for (int j = 0; j < m; j++)
                                    if (foNum1[i][j].numerator != num1_upload[i][j] ||
                                            foNum2[i][j].numerator != num2_upload[i][j] ||
                                            foNum1[i][j].denominator != num1_upload_denumerator[i][j] ||
                                            foNum2[i][j].denominator != num2_upload_denumerator[i][j] ||
                                            foNum1[i][j].sign != num1_upload_sign[i][j] ||
                                            foNum2[i][j].sign != num2_upload_sign[i][j])
                                        is_edit = true;
                        }
                        else
                            is_edit = true;
                    }
                    // Same save dialog as the decimal path; afterwards FractionMatrixEquations
                    // opens for mode 2 and WithoutSolutionMatrixEquation for mode 3.
                    if (is_edit) {
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);

                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);

                        mDialogBuilder.setView(promptsView);

                        mDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton(R.string.Yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,int id) {
                                                MatrixEquationDBHelper dbHelper = new MatrixEquationDBHelper(context);
                                                SQLiteDatabase db = dbHelper.getWritableDatabase();
                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                String date = df.format(Calendar.getInstance().getTime());
                                                ContentValues cv = new ContentValues();
                                                Cursor cursor = db.query("saved",
                                                        null,
                                                        "name = ?",
                                                        new String[]{title},
                                                        null,
                                                        null,
                                                        null);
                                                int id_overwrite = 0;
                                                if (cursor.moveToFirst()) {
                                                    int Index = cursor.getColumnIndex("_id");
                                                    id_overwrite = cursor.getInt(Index);
                                                }
                                                cursor.close();
                                                FractionObject[][] foNum1 = new FractionObject[n][m];
                                                if(getFractData1(foNum1) != 0){
                                                    FractionObject[][] foNum2 = new FractionObject[n][m];
                                                    if(getFractData2(foNum2) != 0){
                                                        // The Yes handler re-reads the cells through
                                                        // getFractData1 and getFractData2, stores that
                                                        // result, and passes those re-read objects, not the
                                                        // outer foNum1 and foNum2, to the result screen.
                                                        String str_matrices = parseMatrices(foNum1, foNum2);
                                                        cv.put("name", title);
                                                        cv.put("n", n);
                                                        cv.put("m", m);
                                                        cv.put("date", date);
                                                        cv.put("num", str_matrices);
                                                        db.delete("saved",
                                                                "_id = ?",
                                                                new String[] {String.valueOf(id_overwrite)});
                                                        db.insert("saved", null, cv);
                                                        Toast toast1 = Toast.makeText(getApplicationContext(),
                                                                getString(R.string.ChangesIn) + " " + title +
                                                                        " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                        toast1.show();

                                                        // Only modes 2 and 3 reach this branch, so the else
                                                        // case is always mode 3.
                                                        if (howShowResult == 2)
                                                            intent = new Intent(context,
                                                                    FractionMatrixEquations.class);
                                                        else
                                                            intent = new Intent(context,
                                                                    WithoutSolutionMatrixEquation.class);
                                                        intent.putExtra("n", n);
                                                        intent.putExtra("m", m);
                                                        for (int i = 0; i < n; i++) {
                                                            for (int j = 0; j < m; j++) {
                                                                // A zero denominator is sent as 0 over 1, matching
                                                                // the decimal path's rule that such a cell counts as
                                                                // 0; a typed 5/0 reaches the result screen as 0/1.
                                                                if (foNum1[i][j].denominator == 0) {
                                                                    foNum1[i][j].numerator = 0;
                                                                    foNum1[i][j].denominator = 1;
                                                                }
                                                                if (foNum2[i][j].denominator == 0) {
                                                                    foNum2[i][j].numerator = 0;
                                                                    foNum2[i][j].denominator = 1;
                                                                }
                                                                // Each cell goes as a FractionObject extra under
                                                                // num1ij or num2ij; B's cell (1,0), for example, is
                                                                // num210.
                                                                intent.putExtra("num1" + i + j, foNum1[i][j]);
                                                                intent.putExtra("num2" + i + j, foNum2[i][j]);
                                                            }
                                                        }
                                                        startActivity(intent);
                                                    }
                                                }
                                                dbHelper.close();
                                            }
                                        })
                                .setNegativeButton(getString(R.string.No),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,int id) {
                                                // Declining saves nothing and sends the fractions
                                                // collected before the dialog, after the same
                                                // zero-denominator cleanup.
                                                if (howShowResult == 2)
                                                    intent = new Intent(context,
                                                            FractionMatrixEquations.class);
                                                else
                                                    intent = new Intent(context,
                                                            WithoutSolutionMatrixEquation.class);
                                                intent.putExtra("n", n);
                                                intent.putExtra("m", m);
                                                for (int i = 0; i < n; i++) {
                                                    for (int j = 0; j < m; j++) {
                                                        if (foNum1[i][j].denominator == 0) {
                                                            foNum1[i][j].numerator = 0;
                                                            foNum1[i][j].denominator = 1;
                                                        }
                                                        if (foNum2[i][j].denominator == 0) {
                                                            foNum2[i][j].numerator = 0;
                                                            foNum2[i][j].denominator = 1;
                                                        }
                                                        intent.putExtra("num1" + i + j, foNum1[i][j]);
                                                        intent.putExtra("num2" + i + j, foNum2[i][j]);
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
                        // No prompt here; the fractions go straight to the screen for the current
                        // mode after the zero-denominator cleanup.
                        if (howShowResult == 2)
                            intent = new Intent(this,
                                    FractionMatrixEquations.class);
                        else
                            this.intent = new Intent(this,
                                    WithoutSolutionMatrixEquation.class);
                        intent.putExtra("n", n);
                        intent.putExtra("m", m);
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                if (foNum1[i][j].denominator == 0) {
                                    foNum1[i][j].numerator = 0;
                                    foNum1[i][j].denominator = 1;
                                }
                                if (foNum2[i][j].denominator == 0) {
                                    foNum2[i][j].numerator = 0;
                                    foNum2[i][j].denominator = 1;
                                }
                                intent.putExtra("num1" + i + j, foNum1[i][j]);
                                intent.putExtra("num2" + i + j, foNum2[i][j]);
                            }
                        }
                        startActivity(intent);
                    }

                }
        }
    }

    // Преобразование матрицы к строке для записи в базу данных
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices(FractionObject[][] foNum1, FractionObject[][] foNum2){
        // Builds the database string for both matrices: one JSON object with keys A1 to A(n*m) and
        // B1 to B(n*m) in row order, each holding [numerator, denominator, sign] cast to int. For
        // a 2x2, B's cell (1,1) is key B4. The size is not included; it is stored in the row's own
        // n and m columns.
        JSONArray[][] masA = new JSONArray[n][m];
        JSONArray[][] masB = new JSONArray[n][m];
        try
        {
            for(int i =0; i<n; i++)
                for(int j=0; j<m; j++) {
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator,
                            (int) foNum1[i][j].denominator, (int)foNum1[i][j].sign});
                    masB[i][j] = new JSONArray(new int[]{(int) foNum2[i][j].numerator,
                            (int) foNum2[i][j].denominator, (int) foNum2[i][j].sign});
                }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        JSONObject object = new JSONObject();
        try {
            int m_temp = 0;
            for(int i =0; i<n; i++)
                for(int j=0; j<m; j++) {
                    m_temp++;
                    object.put("A" + m_temp, masA[i][j]);
                    object.put("B" + m_temp, masB[i][j]);
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Pastes a buffer into A: argument 1 reads cacheA, any other value cacheB. The stored size
     * replaces n and m, a non-square buffer is refused with the old size restored, and the cells
     * are parsed into foNumCopy1. With the size unchanged setFraction1 runs at once; otherwise the
     * spinner moves and its listener finishes the paste.
     */
    public void BtnPasteA(int isMatrixCopy) {
        SharedPreferences settingsAB = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
        String str;
        if(isMatrixCopy==1)
            str = settingsAB.getString(APP_CACHE_A, "");
        else
            str = settingsAB.getString(APP_CACHE_B, "");
        JSONObject obj = null;
        try {
            obj = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The old size is kept both to undo a refused paste and to tell whether the spinner has to
        // change.
        int n_previous = n;
        try {
            // getString returns the stored numbers as text, and Integer.parseInt turns them back
            // into the size.
            n = Integer.parseInt(obj.getString("n"));
            m = Integer.parseInt(obj.getString("m"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(n != m) {
            // Both sides are reset to n_previous, the old row count, which equals the old column
            // count because every size this screen offers is square.
            n = n_previous;
            m = n_previous;
            // The refusal is reported with a fixed message string, and nothing else changes.
            Toast.makeText(getApplicationContext(),
                    "\u0414\u043b\u044f \u0442\u0435\u043a\u0443\u0449\u0435\u0433\u043e \u043c\u0435\u0442\u043e\u0434\u0430 \u043c\u0430\u0442\u0440\u0438\u0446\u0430 \u043e\u0431\u044f\u0437\u0430\u0442\u0435\u043b\u044c\u043d\u043e \u0434\u043e\u043b\u0436\u043d\u0430 \u0431\u044b\u0442\u044c \u043a\u0432\u0430\u0434\u0440\u0430\u0442\u043d\u043e\u0439",
                    Toast.LENGTH_SHORT).show();
        }
        else {
            foNumCopy1 = new FractionObject[n][m];
            int m_temp = 0;
            try {
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        m_temp++;
                        // getString on a stored array yields its JSON text, such as [3,4,-1]; the
                        // regex strips the outer brackets and the split gives 3, 4 and -1 for
                        // numerator, denominator and sign.
                        String s = obj.getString("" + m_temp).replaceAll("^\\[|\\]$", "");
                        String[] st = s.split(",");
                        foNumCopy1[i][j] = new FractionObject(Double.parseDouble(st[0]),
                                Double.parseDouble(st[1]), Double.parseDouble(st[2]));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A setSelection to the position already selected does not report a change, so the
            // listener would not run; the paste is applied directly for the same size, and only a
            // new size goes through isCopyA.
            if(n != n_previous) {
                isCopyA = 1;
                spinner.setSelection(n-2);
            }
            else
                setFraction1();
        }
    }

    /**
     * Same as BtnPasteA but fills foNumCopy2 and finishes through setFraction2 or isCopyB; its
     * refusal message comes from the matrixMustBeSquare resource.
     */
    public void BtnPasteB(int isMatrixCopy) {
        SharedPreferences settingsAB = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
        String str;
        if(isMatrixCopy==1)
            str = settingsAB.getString(APP_CACHE_A, "");
        else
            str = settingsAB.getString(APP_CACHE_B, "");
        JSONObject obj = null;
        try {
            obj = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int n_previous = n;
        try {
            n = Integer.parseInt(obj.getString("n"));
            m = Integer.parseInt(obj.getString("m"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(n != m) {
            n = n_previous;
            m = n_previous;
            Toast.makeText(getApplicationContext(),
                    getString(R.string.matrixMustBeSquare), Toast.LENGTH_SHORT).show();
        }
        else {
            foNumCopy2 = new FractionObject[n][m];
            int m_temp = 0;
            try {
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        m_temp++;
                        String s = obj.getString("" + m_temp).replaceAll("^\\[|\\]$", "");
                        String[] st = s.split(",");
                        foNumCopy2[i][j] = new FractionObject(Double.parseDouble(st[0]),
                                Double.parseDouble(st[1]), Double.parseDouble(st[2]));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(n != n_previous) {
                isCopyB = 1;
                spinner.setSelection(n-2);
            }
            else
                setFraction2();
        }
    }

    /**
     * Rebuilds grid A from new cells with the id scheme of onCreate, where cell (i,j) gets
     * 10*(i+1) + j + 1, registers them with the keyboard and refreshes the keyboard's A
     * references. It then fills the cells from foNumCopy1 by the display rules used for loaded
     * data.
     */
    public void setFraction1(){
        llMain1.removeAllViews();
        gridLayout.removeAllViews();
        // A new GridLayout replaces the old one inside llMain1, so the keyboard's gridLayout
        // reference is updated after the loop.
        gridLayout = new GridLayout(context);
        gridLayout.setRowCount(n);
        gridLayout.setColumnCount(m);
        llMain1.addView(gridLayout);

        paramEditFraction = new LayoutParams[n][m];
        paramEditText = new LayoutParams[n][m];

        int id = 10;
        // Код для задавання початкових рідактрів для введення матриці А

        for(int i =0; i<n; i++){
            for (int j = 0; j<m; j++){
                editTexts[i][j] = new EditText(context);
                editTexts[i][j].setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);

                id++;
                editTexts[i][j].setId(id);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                if (Build.VERSION.SDK_INT >= 21)
                    editTexts[i][j].setElevation(10);
                editTexts[i][j].setPadding(20, 2,20,2);
                fractionViewEdit[i][j] = new FractionViewEdit(context);
                fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[i][j].setPadding(0,0,30,0);
                if (Build.VERSION.SDK_INT >= 21)
                    fractionViewEdit[i][j].setElevation(10);
                paramEditFraction[i][j] = new LayoutParams();
                paramEditFraction[i][j].setGravity(Gravity.FILL);
                paramEditFraction[i][j].setMargins(5, 5, 5, 5);
                fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);

                paramEditText[i][j] = new LayoutParams();

                paramEditText[i][j].setGravity(Gravity.FILL);

                paramEditText[i][j].setMargins(5, 5, 5, 5);

                editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                gridLayout.addView(editTexts[i][j]);
                mCustomKeyboard.registerEditText(editTexts[i][j].getId());
            }
            // Subtracting m undoes the row's m increments; in a 3x3, row 0 ends at 13 and 13 - 3 +
            // 10 gives 20, so row 1 starts at 21.
            id = id - m + 10;
        }

        mCustomKeyboard.n = n;
        mCustomKeyboard.m = m;
        mCustomKeyboard.numberMatrix = 2;
        mCustomKeyboard.editTexts = editTexts;
        mCustomKeyboard.gridLayout = gridLayout;
        mCustomKeyboard.fractionViewEdit = fractionViewEdit;
        mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;

        // These locals shadow the baseline fields of the same names, so a paste leaves untouched
        // what the solve button compares against when deciding whether the data was edited.
        double[][] num1_upload;
        num1_upload = new double[n][m];

        double[][] num1_upload_denumerator;
        num1_upload_denumerator = new double[n][m];

        double [][] num1_upload_sign;
        num1_upload_sign = new double[n][m];

        DecimalFormat df = new DecimalFormat("#.######");

        for(int i = 0; i<n; i++)
            for(int j = 0; j<m; j++) {

                num1_upload[i][j] = foNumCopy1[i][j].numerator;

                num1_upload_denumerator[i][j] = foNumCopy1[i][j].denominator;

                num1_upload_sign[i][j] = foNumCopy1[i][j].sign;

                // Same display rules as the pre-fill: sign 0 is a plain value, a zero numerator
                // shows 0, an even division shows a whole number, and anything else swaps in the
                // cell's fraction view, with a minus in its sign field when the sign is neither 0
                // nor 1.
                if(num1_upload_sign[i][j] == 0)
                    editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",",".")));

                else{
                    if(num1_upload[i][j] == 0)
                        editTexts[i][j].setText("0");
                    else if(num1_upload_sign[i][j] == 1){
                        if(num1_upload[i][j] % num1_upload_denumerator[i][j] == 0)
                            editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j] / num1_upload_denumerator[i][j]).replace(",",".")));
                        else {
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
                            editTexts[i][j].setText(String.valueOf(df.format(
                                    ((num1_upload[i][j] / num1_upload_denumerator[i][j]) * -1)).replace(",",".")));
                        }
                        else {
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
     * Counterpart of setFraction1 for B: new cells with ids 100*(i+1) + 10*(j+1), keyboard refresh
     * of the B references only, and the fill from foNumCopy2 by the same rules.
     */
    public void setFraction2(){

        llMain2.removeAllViews();
        gridLayout1.removeAllViews();
        gridLayout1 = new GridLayout(context);
        gridLayout1.setRowCount(n);
        gridLayout1.setColumnCount(m);
        llMain2.addView(gridLayout1);
        paramEditFraction1 = new LayoutParams[n][m];
        paramEditText1 = new LayoutParams[n][m];

        int id = 100;
        // Код для задавання початкових рідактрів для введення матриці В

        for(int i =0; i<n; i++){
            for (int j = 0; j<m; j++){
                editTexts1[i][j] = new EditText(context);
                editTexts1[i][j].setGravity(Gravity.CENTER);
                editTexts1[i][j].setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});

                editTexts1[i][j].setHint("10");
                editTexts1[i][j].setHintTextColor(1);

                id += 10;
                editTexts1[i][j].setId(id);
                editTexts1[i][j].setBackgroundResource(R.drawable.input_stile1);
                if (Build.VERSION.SDK_INT >= 21)
                    editTexts1[i][j].setElevation(10);
                editTexts1[i][j].setPadding(20, 2,20,2);

                fractionViewEdit1[i][j] = new FractionViewEdit(context);
                fractionViewEdit1[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit1[i][j].setPadding(0,0,30,0);
                if (Build.VERSION.SDK_INT >= 21)
                    fractionViewEdit1[i][j].setElevation(10);
                paramEditFraction1[i][j] = new LayoutParams();
                paramEditFraction1[i][j].setGravity(Gravity.FILL);
                paramEditFraction1[i][j].setMargins(5, 5, 5, 5);
                fractionViewEdit1[i][j].setLayoutParams(paramEditFraction1[i][j]);

                paramEditText1[i][j] = new LayoutParams();

                paramEditText1[i][j].setGravity(Gravity.FILL);

                paramEditText1[i][j].setMargins(5, 5, 5, 5);

                editTexts1[i][j].setLayoutParams(paramEditText1[i][j]);
                gridLayout1.addView(editTexts1[i][j]);
                mCustomKeyboard.registerEditText(editTexts1[i][j].getId());
            }
            // Subtracting m*10 undoes the row's steps of ten; in a 3x3, row 0 ends at 130 and 130
            // - 30 + 100 gives 200, so row 1 starts at 210.
            id = id - m*10 + 100;
        }
        mCustomKeyboard.n = n;
        mCustomKeyboard.m = m;
        mCustomKeyboard.numberMatrix = 2;
        mCustomKeyboard.editTexts1 = editTexts1;
        mCustomKeyboard.gridLayout1 = gridLayout1;
        mCustomKeyboard.fractionViewEdit1 = fractionViewEdit1;
        mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;

        // Local arrays shadowing the B baseline fields, so the comparison data of the solve button
        // stays as loaded.
        double[][] num2_upload;
        num2_upload = new double[n][m];

        double[][] num2_upload_denumerator;
        num2_upload_denumerator = new double[n][m];

        double [][] num2_upload_sign;
        num2_upload_sign = new double[n][m];

        DecimalFormat df = new DecimalFormat("#.######");

        for(int i = 0; i<n; i++)
            for(int j = 0; j<m; j++) {

                num2_upload[i][j] = foNumCopy2[i][j].numerator;

                num2_upload_denumerator[i][j] = foNumCopy2[i][j].denominator;

                num2_upload_sign[i][j] = foNumCopy2[i][j].sign;

                if(num2_upload_sign[i][j] == 0)
                    editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j]).replace(",",".")));
                else{
                    if(num2_upload[i][j] == 0)
                        editTexts1[i][j].setText("0");
                    else if(num2_upload_sign[i][j] == 1){
                        if(num2_upload[i][j] % num2_upload_denumerator[i][j] == 0) {
                            editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j] / num2_upload_denumerator[i][j])
                                    .replace(",",".")));
                        }
                        else {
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
                            editTexts1[i][j].setText(String.valueOf(df.format((num2_upload[i][j]
                                    / num2_upload_denumerator[i][j]) * -1).replace(",",".")));
                        }
                        else {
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
    // заповнює масив дробів, що відповідають введеним числам матриці А; повертає 0 при помилці вводу
    public int getFractData1(FractionObject[][] foNum1){
        Toast toast0 = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);

        //повідомлення про те, що поле пусте
        Toast toast01 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);
        // The local num1 shadows the field, so reading A here for copying or saving leaves the
        // values of the last solve untouched.
        double[][] num1 = new double[n][m];
        for(int i = 0; i<n; i++)
            for(int j = 0; j<m; j++){
                // Each cell starts as 0 over 0 with sign 1 and is overwritten by whichever branch
                // reads it.
                foNum1[i][j] = new FractionObject((double) 0, (double) 0, (double) 1);
                if (gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                    // робимо проверку на пустоту (правильность ввода) и формуємо масив чисел для здійснення операцій
                    // або даємо повідомлення, що якесь з полів пусте, або ввід некоректний
                    if(TextUtils.isEmpty(editTexts[i][j].getText().toString())){
                        toast01.show();
                        return 0;
                    }
                    else
                        try {
                            char point = '.';
                            char fraction = '/';
                            int countFractions = 0;
                            int countPoint = 0;
                            char[] strToArray = editTexts[i][j].getText().toString().toCharArray();
                            for (char c : strToArray) {
                                if (fraction == c)
                                    countFractions++;
                                if(point == c)
                                    countPoint++;
                            }
                            // Rules match the fraction path of the solve button: a point mixed
                            // with a slash, more than one slash, or a missing side is rejected,
                            // and a single-slash form keeps a positive numerator with the sign
                            // split off.
                            if (countPoint>0 && countFractions>0) {
                                toast0.show();
                                return 0;
                            }
                            if (countFractions > 0) {
                                if (countFractions > 1) {
                                    toast0.show();
                                    return 0;
                                }
                                String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                if (fract.length < 2) {
                                    toast0.show();
                                    return 0;
                                }
                                double numerator = Double.parseDouble(fract[0]);
                                double denominator = Double.parseDouble(fract[1]);
                                num1[i][j] = numerator / denominator;
                                if (num1[i][j] >= 0) {
                                    foNum1[i][j].numerator = (int)numerator;
                                    foNum1[i][j].sign = 1;
                                } else{
                                    foNum1[i][j].numerator = (int)numerator * -1;
                                    foNum1[i][j].sign = -1;
                                }

                                foNum1[i][j].denominator = (int)denominator;
                            }
                            else {
                                num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                // A whole number becomes itself over 1 with its sign split off: -4
                                // gives 4 over 1 with sign -1, and 0 gives 0 over 1 with sign 1.
                                if (num1[i][j] % 1 == 0){
                                    if(num1[i][j] >= 0) {
                                        foNum1[i][j].numerator = (int) num1[i][j];
                                        foNum1[i][j].sign = 1;
                                    }
                                    else{
                                        foNum1[i][j].numerator = (int)num1[i][j] * -1;
                                        foNum1[i][j].sign = -1;
                                    }
                                    foNum1[i][j].denominator = 1;
                                }
                                else {
                                    int numerator, denominator;
                                    double num;
                                    if (num1[i][j] >= 0) {
                                        // A non-integer decimal becomes digits over a power of
                                        // ten, built from its string form. For example, 2.5 splits
                                        // into "2" and "5", giving 5/10, then 5 + 2*10 = 25, so
                                        // 25/10. toPlainString keeps a value below 0.001 out of
                                        // exponent form, so 0.0001 gives 1/10000.
                                        String[] numStr = BigDecimal.valueOf(num1[i][j]).stripTrailingZeros().toPlainString().split("[.]");
                                        numerator = Integer.parseInt(numStr[1]);
                                        char[] denominatorChar = numStr[1].toCharArray();
                                        denominator = 1;
                                        for (int q = 0; q < denominatorChar.length; q++)
                                            denominator *= 10;
                                        numerator += Integer.parseInt(numStr[0]) * denominator;
                                        foNum1[i][j].numerator = numerator;
                                        foNum1[i][j].denominator = denominator;
                                        foNum1[i][j].sign = 1;
                                    }
                                    else{
                                        // A negative decimal is negated first and split the same
                                        // way, so -2.5 becomes 25 over 10 with sign -1.
                                        num = num1[i][j] * -1;
                                        String[] numStr = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");
                                        numerator = Integer.parseInt(numStr[1]);
                                        char[] denominatorChar = numStr[1].toCharArray();
                                        denominator = 1;
                                        for (int q2 = 0; q2 < denominatorChar.length; q2++)
                                            denominator *= 10;
                                        numerator += Integer.parseInt(numStr[0]) * denominator;
                                        foNum1[i][j].numerator = numerator;
                                        foNum1[i][j].denominator = denominator;
                                        foNum1[i][j].sign = -1;
                                    }
                                }
                            }
                        }
                        catch (NumberFormatException e) {
                            // Any parse failure, including an integer part or digit string too
                            // large for Integer.parseInt, ends with the invalid-input toast and a
                            // result of 0.
                            toast0.show();
                            return 0;
                        }
                }

                else{
                    // Fraction views use getFract's markers: sign 0 counts as blank and sign -10
                    // as invalid; any other result is kept as read.
                    foNum1[i][j] = getFract((FractionViewEdit) gridLayout.getChildAt(
                            (i + 1) * m - (m - (j + 1)) - 1));
                    if (foNum1[i][j].sign == 0){
                        toast01.show();
                        return 0;
                    }
                    else if(foNum1[i][j].sign == -10){
                        toast0.show();
                        return 0;
                    }
                }
            }
        // 1 means every cell was read and foNum1 is completely filled.
        return 1;
    }
    /**
     * Same as getFractData1 but reads grid B and editTexts1 into foNum2, returning 0 after a toast
     * on the first blank or invalid cell and 1 when all cells read.
     */
    public int getFractData2(FractionObject[][] foNum2){
        Toast toast0 = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);

        //повідомлення про те, що поле пусте
        Toast toast01 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);
        double[][] num2 = new double[n][m];
        for(int i = 0; i<n; i++)
            for(int j = 0; j<m; j++){
                foNum2[i][j] = new FractionObject((double) 0, (double) 0, (double) 1);
                if (gridLayout1.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                    // робимо проверку на пустоту (правильность ввода) и формуємо масив чисел для здійснення операцій
                    // або даємо повідомлення, що якесь з полів пусте, або ввід некоректний
                    if(TextUtils.isEmpty(editTexts1[i][j].getText().toString())){
                        toast01.show();
                        return 0;
                    }
                    else
                        try {
                            char point = '.';
                            char fraction = '/';
                            int countFractions = 0;
                            int countPoint = 0;
                            char[] strToArray = editTexts1[i][j].getText().toString().toCharArray();
                            for (char c : strToArray) {
                                if (fraction == c)
                                    countFractions++;
                                if(point == c)
                                    countPoint++;
                            }
                            if (countPoint>0 && countFractions>0) {
                                toast0.show();
                                return 0;
                            }
                            if (countFractions > 0) {
                                if (countFractions > 1) {
                                    toast0.show();
                                    return 0;
                                }
                                String[] fract = editTexts1[i][j].getText().toString().split("[/]");
                                if (fract.length < 2) {
                                    toast0.show();
                                    return 0;
                                }
                                double numerator = Double.parseDouble(fract[0]);
                                double denominator = Double.parseDouble(fract[1]);
                                num2[i][j] = numerator / denominator;
                                if (num2[i][j] >= 0) {
                                    foNum2[i][j].numerator = (int)numerator;
                                    foNum2[i][j].sign = 1;
                                } else{
                                    foNum2[i][j].numerator = (int)numerator * -1;
                                    foNum2[i][j].sign = -1;
                                }

                                foNum2[i][j].denominator = (int)denominator;
                            }
                            else {
                                num2[i][j] = Double.parseDouble(editTexts1[i][j].getText().toString());
                                if (num2[i][j] % 1 == 0){
                                    if(num2[i][j] >= 0) {
                                        foNum2[i][j].numerator = (int) num2[i][j];
                                        foNum2[i][j].sign = 1;
                                    }
                                    else{
                                        foNum2[i][j].numerator = (int)num2[i][j] * -1;
                                        foNum2[i][j].sign = -1;
                                    }
                                    foNum2[i][j].denominator = 1;
                                }
                                else {
                                    int numerator, denominator;
                                    double num;
                                    if (num2[i][j] >= 0) {
                                        String[] numStr = BigDecimal.valueOf(num2[i][j]).stripTrailingZeros().toPlainString().split("[.]");
                                        numerator = Integer.parseInt(numStr[1]);
                                        char[] denominatorChar = numStr[1].toCharArray();
                                        denominator = 1;
                                        for (int q = 0; q < denominatorChar.length; q++)
                                            denominator *= 10;
                                        numerator += Integer.parseInt(numStr[0]) * denominator;
                                        foNum2[i][j].numerator = numerator;
                                        foNum2[i][j].denominator = denominator;
                                        foNum2[i][j].sign = 1;
                                    }
                                    else{
                                        num = num2[i][j] * -1;
                                        String[] numStr = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");
                                        numerator = Integer.parseInt(numStr[1]);
                                        char[] denominatorChar = numStr[1].toCharArray();
                                        denominator = 1;
                                        for (int q2 = 0; q2 < denominatorChar.length; q2++)
                                            denominator *= 10;
                                        numerator += Integer.parseInt(numStr[0]) * denominator;
                                        foNum2[i][j].numerator = numerator;
                                        foNum2[i][j].denominator = denominator;
                                        foNum2[i][j].sign = -1;
                                    }
                                }
                            }
                        }
                        catch (NumberFormatException e) {
                            toast0.show();
                            return 0;
                        }
                }

                else{
                    foNum2[i][j] = getFract((FractionViewEdit) gridLayout1.getChildAt(
                            (i + 1) * m - (m - (j + 1)) - 1));
                    if (foNum2[i][j].sign == 0){
                        toast01.show();
                        return 0;
                    }
                    else if(foNum2[i][j].sign == -10){
                        toast0.show();
                        return 0;
                    }
                }
            }
        return 1;
    }
    /**
     * Reads a fraction view into a FractionObject. An empty numerator or denominator gives sign 0,
     * unparsable text gives sign -10. The sign field holds either a lone minus or a whole part:
     * whole part 2 with 1 over 3 gives 7 over 3, and -2 gives 7 over 3 with sign -1.
     */
    public FractionObject getFract (FractionViewEdit fractionViewEdit){
        int m2 = 0;
        FractionObject fraction = new FractionObject((double) 0, (double) 0, (double) 1);
        if (TextUtils.isEmpty(fractionViewEdit.nominatorTv.getText().toString())){
            fraction = new FractionObject((double) 0, (double) 0, (double) 0);
        }
        else if (TextUtils.isEmpty(fractionViewEdit.denominatorTv.getText().toString())){
            fraction = new FractionObject((double) 0, (double) 0, (double) 0);
        }
        else {
            // A lone minus sets sign -1; any other text must parse as an integer whole part m2,
            // used in the mixed-number step below.
            if (!TextUtils.isEmpty(fractionViewEdit.signTv.getText().toString())) {
                char[] strToArray = fractionViewEdit.signTv.getText().toString().toCharArray();
                if (strToArray.length == 1 && strToArray[0] == ('-'))
                    fraction.sign = -1;
                else
                    try {
                        m2 = Integer.parseInt(fractionViewEdit.signTv.getText().toString());
                    } catch (NumberFormatException e) {
                        fraction = new FractionObject((double) 0, (double) 0, (double) -10);
                        return fraction;
                    }
            }

            // This special denominator value yields 0 over 1 with sign 1, discarding any sign or
            // whole part read above.
            if (fractionViewEdit.denominatorTv.getText().toString().equals("\u221e")) {
                fraction = new FractionObject((double) 0, (double) 1, (double) 1);
            }
            else{
                int n1, d1;
                try {
                    n1 = Integer.parseInt(fractionViewEdit.nominatorTv.getText().toString());
                    d1 = Integer.parseInt(fractionViewEdit.denominatorTv.getText().toString());
                } catch (NumberFormatException e) {
                    fraction = new FractionObject((double) 0, (double) 0, (double) -10);
                    return fraction;
                }
                // Folds the whole part into the numerator as n1 + |m2| * d1, so whole part -1 with
                // 2 over 5 gives 7 over 5 with sign -1; a whole part of 0 changes nothing.
                if(m2>0)
                    n1 += m2 * d1;
                if (m2 < 0) {
                    n1 += m2 * -1 * d1;
                    fraction.sign = -1;
                }

                fraction.numerator = n1;
                fraction.denominator = d1;
            }
        }
        return fraction;
    }

    /**
     * Back closes the drawer first, then the custom keyboard, and only then finishes the activity,
     * one step per press.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (mCustomKeyboard.isCustomKeyboardVisible()) mCustomKeyboard.hideCustomKeyboard(); else this.finish();
    }

    /**
     * The inflated menu supplies the upload item handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * upload opens RecyclerViewActivityMatrixEquation; the home arrow closes an open drawer or
     * else finishes. Every item is also passed to the superclass.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.upload) {
            Intent intent = new Intent(this, RecyclerViewActivityMatrixEquation.class);
            startActivity(intent);
        }
        else if (id == android.R.id.home) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) drawer.closeDrawer(GravityCompat.START); else finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each drawer entry starts its screen without finishing this one, so back returns here;
     * rateApp opens an ACTION_VIEW intent for a fixed web URI. The drawer is closed and true
     * returned for every item.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.btnadd) {
            Intent intent = new Intent(this, addition.class);
            startActivity(intent);
        }else if (id == R.id.btnvid) {
            Intent intent = new Intent(this, substraction.class);
            startActivity(intent);
        }else if (id == R.id.btnmnojch) {
            Intent intent = new Intent(this, multiplicationch.class);
            startActivity(intent);
        }else if (id == R.id.btnmnoj) {
            Intent intent = new Intent(this, multiplication.class);
            startActivity(intent);
        }else if (id == R.id.btntrans) {
            Intent intent = new Intent(this, transponation.class);
            startActivity(intent);
        }else if (id == R.id.btndeter) {
            Intent intent = new Intent(this, determinant.class);
            startActivity(intent);
        }else if (id == R.id.btnobern) {
            Intent intent = new Intent(this, inverse.class);
            startActivity(intent);
        }else if (id == R.id.btnstep) {
            Intent intent = new Intent(this, degree.class);
            startActivity(intent);
        }
        else if (id == R.id.btnrang) {
            Intent intent = new Intent(this, rank.class);
            startActivity(intent);
        }else if (id == R.id.btnme) {
            Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent);
        }else if (id == R.id.btng) {
            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);
        }else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }else if (id == R.id.rateApp) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        }else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

}
