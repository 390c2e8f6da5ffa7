/*
 * Shows a saved system of linear equations in a grid of input cells, lets the user edit its
 * coefficients, size and solving method, and then starts a result screen. onCreate builds a fixed
 * pool of cells for the largest six-equation system and reads the stored size, method, title and
 * per-cell numerator, denominator and sign from the launching intent. The size spinner's listener
 * lays out 2n+1 grid columns per row and fills them from those values, putting a FractionViewEdit
 * in place of an EditText where a value is a fraction that is not whole. onClick reads the grid
 * back as doubles or as FractionObject values, depending on the format stored in preferences, and
 * checks the entries against the loaded ones. When they differ, it asks whether to overwrite the
 * "saved" row with the same name before starting the result screen, and it relies on the grid
 * order that the size listener builds.
 */
package com.drarivik.linearalgebra.premium.Edits;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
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
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.drarivik.linearalgebra.premium.CustomKeyboards.CustomKeyboardSLAU;
import com.drarivik.linearalgebra.premium.DBHelpers.GaussDBHelper;
import com.drarivik.linearalgebra.premium.DecimalResults.gausaResult;
import com.drarivik.linearalgebra.premium.DecimalResults.jordanagausaResult;
import com.drarivik.linearalgebra.premium.DecimalResults.krameraResult;
import com.drarivik.linearalgebra.premium.DecimalResults.slauInverseResult;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionOperations;
import com.drarivik.linearalgebra.premium.Fraction.FractionViewEdit;
import com.drarivik.linearalgebra.premium.FractionResults.FractionCramer;
import com.drarivik.linearalgebra.premium.FractionResults.FractionGauss;
import com.drarivik.linearalgebra.premium.FractionResults.FractionJordan;
import com.drarivik.linearalgebra.premium.FractionResults.FractionSlauInverse;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivityGausa;
import com.drarivik.linearalgebra.premium.WithoutSolutions.WithoutSolutionSLAU;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the solve button through onClick and the drawer through onNavigationItemSelected. The
 * two spinner listeners created in onCreate are anonymous classes that write into the same fields,
 * so n, m, the cell arrays and gridLayout always describe the layout shown last.
 */
public class EditGauss extends AppCompatActivity implements View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Key of the result display format in the "settings" preferences; onCreate reads it with a
     * default of 1.
     */
    public static final String APP_SHOW_RESULT = "result";
    /**
     * Same text as the preference file name that onCreate passes literally to
     * getSharedPreferences.
     */
    public static final String APP_SETTINGS = "settings";
    Button btnrozv;
    GridLayout gridLayout;
    LinearLayout llMain1, llMainskop;
    /**
     * Per-cell layout parameters: paramEditText and paramTextView are recreated for the current n
     * on every size change, while paramEditFraction is made once in onCreate for all 6 by 7
     * fraction views.
     */
    GridLayout.LayoutParams[][] paramEditText, paramTextView, paramEditFraction;
    /**
     * Rows and columns of the system handed over in the intent. n_upload picks the initial size
     * spinner entry, so it is expected to lie between 2 and 6, and it also bounds the loaded
     * arrays.
     */
    int n_upload, m_upload;
    /**
     * For each loaded cell: the numerator (or the plain value when the sign is 0), the sign and
     * the denominator. They are filled in by the size listener and compared in onClick to detect
     * edits.
     */
    double[][] num1_upload, num1_upload_sign, num1_upload_denumerator;
    String title;
    FractionOperations fractionOperations;
    int n;
    int m;
    /**
     * method follows the method spinner: 0 leads to gausaResult, 1 to krameraResult, 2 to
     * jordanagausaResult and anything else to slauInverseResult. method_upload is the method
     * stored with the loaded system.
     */
    int method = 0, method_upload = 0;
    ImageView iv1;
    /**
     * Set when the entered system differs from the loaded one or when its size or method changed.
     * Nothing in this class sets it back to false, so after one detected change every later solve
     * in this screen asks about saving.
     */
    Boolean is_edit = false;
    /**
     * Formats loaded values with at most six decimals and no trailing zeros. Its decimal separator
     * follows the default locale, which is why every caller replaces ',' with '.'.
     */
    DecimalFormat df;
    /**
     * The activity itself, kept so the anonymous listeners can build views, intents and the
     * database helper.
     */
    Context context = this;
    /**
     * Character limit for each typed cell, applied through an InputFilter.LengthFilter on every
     * EditText.
     */
    int maxLength = 8;
    /**
     * The instance initializer attached here sets n to 6 and m to 7 before the arrays below are
     * allocated, because Java runs field initializers and instance blocks in source order. The
     * arrays therefore hold the largest system, and smaller sizes use only their top-left part.
     */
    SharedPreferences settings;{
        n = 6;
        m = n+1;
    }
    /**
     * Custom keyboard serving the cells by id. The size listener hands it the current n, m, cell
     * arrays and grid each time the layout is rebuilt.
     */
    CustomKeyboardSLAU mCustomKeyboard;
    /**
     * Size spinner entries: position p selects n = p + 2, so position 0 is a two-equation system
     * and position 4 a six-equation one.
     */
    String[] data = {"2", "3", "4", "5", "6"};
    EditText[][] editTexts = new EditText[n][m];
    /**
     * Variable labels, one per coefficient column. They are reused across layouts and cleared
     * before each rebuild.
     */
    TextView[][] textView = new TextView[n][n];
    LinearLayout[] linearLayout = new LinearLayout[6];
    /**
     * Result format from preferences. 1 sends doubles to the decimal result screens, 2 sends
     * FractionObject values to the fraction screens, and 3 sends them to WithoutSolutionSLAU; any
     * other value makes the solve button do nothing.
     */
    int howShowResult = 1;
    /**
     * Fraction input views, one per cell. Each stays out of the grid until a loaded value is a
     * non-whole fraction, and then it takes the place of that cell's EditText.
     */
    FractionViewEdit[][] fractionViewEdit = new FractionViewEdit[n][m];
    int visitedCount = 0;

    /**
     * Builds the fixed pool of cells and labels, reads the loaded system from the intent, wires
     * both spinners and the solve button, and reads the result format. The grid itself is laid out
     * only when the size spinner reports its selection.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gausa);
        setTitle(title);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Checks the drawer entry by its position, index 10, so reordering the menu changes which
        // entry appears checked.
        navigationView.getMenu().getItem(10).setChecked(true);
        btnrozv = findViewById(R.id.btnrozv);
        llMain1 = findViewById(R.id.llMain1);
        llMainskop = findViewById(R.id.llMainskop);
        // Gives gridLayout a non-null value, so the first size selection can clear it before
        // replacing it.
        gridLayout = new GridLayout(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        String[] data1 = {getString(R.string.GaussaMatrix), getString(R.string.KrameraMatrix), getString(R.string.JordanaMatrix),
                getString(R.string.SlauInverseMatrix)};
        // The size spinner shows data (2 to 6). The method spinner shows data1, whose order from 0
        // to 3 is the order that onClick maps to result screens.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, data1);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        Spinner spinner = findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        Spinner spinner1 = findViewById(R.id.spinner1);
        spinner1.setAdapter(adapter1);

        // The keyboard is bound to the keyboard view and key layout of this screen; the cells are
        // registered with it later, per layout.
        mCustomKeyboard = new CustomKeyboardSLAU( this, R.id.keyboardview, R.xml.hexkbd);

        for (int i = 0; i < 6; i++) {
            linearLayout[i] = new LinearLayout(this);
            linearLayout[i].setOrientation(LinearLayout.HORIZONTAL);
        }
        paramEditFraction = new GridLayout.LayoutParams[n][m];
        // Cell ids follow 10*(row+1) + column + 1: row 0 gets 11 to 17, and row 2, column 3 gets
        // 34. After each row, id is raised by 10 and lowered by m, e.g. 17 + 10 - 7 = 20, so the
        // next row starts at 21.
        int id = 10;
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                editTexts[i][j] = new EditText(this);
                editTexts[i][j].setGravity(Gravity.CENTER);
                editTexts[i][j].setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                editTexts[i][j].setId(++id);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                if (Build.VERSION.SDK_INT >= 21)
                    editTexts[i][j].setElevation(10);
                editTexts[i][j].setPadding(20, 2, 20, 2);

                // The fraction views are prepared here but not attached; the size listener swaps
                // them in only where a loaded value needs one.
                fractionViewEdit[i][j] = new FractionViewEdit(this);
                fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[i][j].setPadding(0, 0, 30, 0);
                if (Build.VERSION.SDK_INT >= 21)
                    fractionViewEdit[i][j].setElevation(10);
                paramEditFraction[i][j] = new GridLayout.LayoutParams();
                paramEditFraction[i][j].setGravity(Gravity.FILL);
                paramEditFraction[i][j].setMargins(5,5,5,5);
                // Fraction views get their layout parameters once, because they are only moved
                // between grids and never given new ones.
                fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);
            }
            id+=10;
            id = id - m;
        }

        // Labels are allocated n by n, one per coefficient; the right-hand column has none.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                textView[i][j] = new TextView(this);
                textView[i][j].setTextColor(Color.BLACK);
                textView[i][j].setGravity(Gravity.CENTER);
            }
        }

        df = new DecimalFormat("#.######");
        Intent intent = getIntent();
        //забираем данные:
        n_upload = intent.getIntExtra("n", 1);
        m_upload = intent.getIntExtra("m", 1);
        num1_upload = new double[n_upload][m_upload];
        num1_upload_denumerator = new double[n_upload][m_upload];
        num1_upload_sign = new double[n_upload][m_upload];
        // title is the name under which the system is looked up and overwritten in the "saved"
        // table.
        title = intent.getStringExtra("title");
        method_upload = intent.getIntExtra("method", 0);
        setTitle(title);
        llMain1 = findViewById(R.id.llMain1);

        // Selecting position n_upload - 2 picks the loaded size. Spinner reports its initial
        // selection to the listener once laid out, and that first call builds and fills the grid.
        spinner.setSelection(n_upload - 2);
        spinner1.setSelection(method_upload);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Image placed first in llMainskop, stretched with FIT_XY to the full height of the row.
        iv1 = new ImageView(this);
        iv1.setImageResource(R.drawable.fs1);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        llMainskop.addView(iv1, 0, param);

        // Rebuilds the whole input grid for the chosen size and refills it from the intent. It
        // runs on every size change, so it must leave the cell arrays, the keyboard fields and
        // gridLayout consistent with the new n and m.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                // Both the container and the old grid are emptied first. Removing the cells from
                // the old grid detaches them, and a view that still has a parent cannot be added
                // to the new grid.
                llMain1.removeAllViews();
                gridLayout.removeAllViews();
                // n comes from the spinner position and m counts the right-hand side as an extra
                // column, e.g. position 1 gives n = 3 and m = 4.
                n = position + 2;
                m = n+1;
                mCustomKeyboard.n = n;
                // Labels are cleared because the loop below appends to them; without this, text
                // would pile up across rebuilds.
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < n; j++) {
                        textView[i][j].setText("");
                    }
                }
                gridLayout = new GridLayout(context);
                // Each row holds n coefficient cells, n labels and one right-hand cell, so it has
                // 2n+1 = m+n columns; for n = 3 that is 7.
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m+n);
                llMain1.addView(gridLayout);

                // Label text is the subscripted variable followed by "+", and "=" after the last
                // one: for n = 3 the labels read x1+, x2+, x3=.
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < n; j++) {
                        int poz = j + 1;
                        if (j < n - 1) {
                            textView[i][j].append(Html.fromHtml("x<sub>" + poz + "</sub>"));
                            textView[i][j].append("+");
                        } else {
                            textView[i][j].append(Html.fromHtml("x<sub>" + poz + "</sub>"));
                            textView[i][j].append("=");
                        }
                    }
                }

                paramEditText = new GridLayout.LayoutParams[n][m];
                paramTextView = new GridLayout.LayoutParams[n][n];

                // Children are added row by row as cell, label, cell, label, and then the
                // right-hand cell. Coefficient k of row i therefore sits at child index i*(m+n) +
                // 2k and the right-hand side at i*(m+n) + 2n, which both the fill loop below and
                // onClick rely on.
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        if(j<n) {
                            paramEditText[i][j] = new GridLayout.LayoutParams();
                            paramEditText[i][j].setGravity(Gravity.FILL);
                            paramEditText[i][j].setMargins(5,5,5,5);
                            editTexts[i][j].setLayoutParams(paramEditText[i][j]);

                            gridLayout.addView(editTexts[i][j]);
                            // Registering the id lets the custom keyboard serve this cell; the
                            // right-hand cell is registered the same way in the else branch.
                            mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                            paramTextView[i][j] = new GridLayout.LayoutParams();
                            paramTextView[i][j].setGravity(Gravity.FILL);
                            paramTextView[i][j].setMargins(5,5,5,5);
                            textView[i][j].setLayoutParams(paramTextView[i][j]);

                            gridLayout.addView(textView[i][j]);
                        }else {
                            paramEditText[i][j] = new GridLayout.LayoutParams();
                            paramEditText[i][j].setGravity(Gravity.FILL);
                            paramEditText[i][j].setMargins(5,5,5,5);
                            editTexts[i][j].setLayoutParams(paramEditText[i][j]);

                            gridLayout.addView(editTexts[i][j]);
                            mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                        }
                    }
                }
                // The keyboard receives the current size and views, including the grid just
                // created, since gridLayout is a new object on each rebuild.
                mCustomKeyboard.n = n;
                mCustomKeyboard.m = m;
                mCustomKeyboard.numberMatrix = 1;
                mCustomKeyboard.editTexts = editTexts;
                mCustomKeyboard.fractionViewEdit = fractionViewEdit;
                mCustomKeyboard.gridLayout = gridLayout;

                // Fills the new layout from the intent extras, within the loaded arrays' bounds.
                Intent intent = getIntent();
                int n_temp;
                // Only the overlap of the loaded system and the current size is filled. Shrinking
                // the size drops loaded rows, and growing it leaves the extra cells with whatever
                // text they already hold.
                if(n>=n_upload)
                    n_temp = n_upload;
                else
                    n_temp = n;
                int m_temp;
                if(m>=m_upload)
                    m_temp = m_upload;
                else
                    m_temp = m;
                // j walks the grid positions of a row, and only even positions are cells. When
                // m_temp = n_temp + 1, k = j/2 runs from 0 to n_temp, and the last k is the
                // right-hand side.
                for (int i = 0; i < n_temp; i++) {
                    for (int j = 0; j < m_temp+n_temp; j++) {
                        if(j%2==0) {
                            // Extra keys join "num1" with the row and column digits, e.g. row 1,
                            // column 2 reads "num112". With at most 6 rows and 7 columns every
                            // index is a single digit, so the keys cannot collide.
                            num1_upload[i][j / 2] = intent.getDoubleExtra("num1" + i + j / 2, 1);
                            num1_upload_denumerator[i][j / 2] = intent.getDoubleExtra("num1_denumerater" + i + j / 2, 1);
                            num1_upload_sign[i][j / 2] = intent.getDoubleExtra("num1_sign" + i + j / 2, 1);

                            // Sign 0 marks a value stored as a plain number, which is shown
                            // through df. The ',' to '.' swap keeps the text parseable: 2.5
                            // formatted as "2,5" in a comma locale becomes "2.5".
                            if(num1_upload_sign[i][j / 2]==0) {
                                editTexts[i][j/2].setText(String.valueOf(df.format(num1_upload[i][j/2]).replace(",", ".")));
                            }else if(num1_upload[i][j / 2]==0) {
                                editTexts[i][j/2].setText("0");
                            } else if(num1_upload_sign[i][j/2]==1) {
                                // A numerator divisible by its denominator is shown as a whole
                                // number, e.g. 6 over 3 becomes "2". Otherwise the cell's EditText
                                // is replaced in the grid by its fraction view.
                                if(num1_upload[i][j/2]%num1_upload_denumerator[i][j/2]==0)
                                    editTexts[i][j/2].setText(String.valueOf(df.format(num1_upload[i][j / 2]/num1_upload_denumerator[i][j/2]).replace(",", ".")));
                                else {
                                    // The index expression reduces to i*(m+n) + j, the cell's grid
                                    // position. For n = 3, m = 4, row 1, j = 4 it gives 2*7 -
                                    // (7-5) - 1 = 11, which is 7 + 4.
                                    gridLayout.removeViewAt((i+1)*(m+n)-(m+n-(j+1))-1);
                                    gridLayout.addView(fractionViewEdit[i][j/2], (i+1)*(m+n)-(m+n-(j+1))-1);
                                    // The fraction view takes over the EditText's id. Three
                                    // further ids, offset by 1000, 10000 and 100000 from it, are
                                    // registered with the keyboard.
                                    fractionViewEdit[i][j/2].setId(editTexts[i][j/2].getId());
                                    mCustomKeyboard.registerEditText(editTexts[i][j/2].getId()+1000);
                                    mCustomKeyboard.registerEditText(editTexts[i][j/2].getId()+10000);
                                    mCustomKeyboard.registerEditText(editTexts[i][j/2].getId()+100000);
                                    // An empty sign part is what getFract reads as positive.
                                    fractionViewEdit[i][j/2].signTv.setText("");
                                    fractionViewEdit[i][j/2].nominatorTv.setText(
                                            String.valueOf(df.format(num1_upload[i][j / 2]).replace(",", ".")));
                                    fractionViewEdit[i][j/2].denominatorTv.setText(
                                            String.valueOf(df.format(num1_upload_denumerator[i][j / 2]).replace(",", ".")));
                                }
                            }else {
                                // Any sign other than 0 and 1 is treated as negative. The whole
                                // quotient is negated, or the fraction view shows "-" in its sign
                                // part.
                                if(num1_upload[i][j/2]%num1_upload_denumerator[i][j/2]==0)
                                    editTexts[i][j/2].setText(String.valueOf(df.format(num1_upload[i][j / 2]/num1_upload_denumerator[i][j/2] * -1).replace(",", ".")));
                                else {
                                    gridLayout.removeViewAt((i+1)*(m+n)-(m+n-(j+1))-1);
                                    gridLayout.addView(fractionViewEdit[i][j/2], (i+1)*(m+n)-(m+n-(j+1))-1);
                                    fractionViewEdit[i][j/2].setId(editTexts[i][j/2].getId());
                                    mCustomKeyboard.registerEditText(editTexts[i][j/2].getId()+1000);
                                    mCustomKeyboard.registerEditText(editTexts[i][j/2].getId()+10000);
                                    mCustomKeyboard.registerEditText(editTexts[i][j/2].getId()+100000);
                                    fractionViewEdit[i][j/2].nominatorTv.setText(
                                            String.valueOf(df.format(num1_upload[i][j / 2]).replace(",", ".")));
                                    fractionViewEdit[i][j/2].denominatorTv.setText(
                                            String.valueOf(df.format(num1_upload_denumerator[i][j / 2]).replace(",", ".")));
                                    fractionViewEdit[i][j/2].signTv.setText("-");
                                }
                            }
                        }

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Only records the index. The choice takes effect when the solve button is pressed, and
        // saving stores it with the system.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                method = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        btnrozv.setOnClickListener(this);
        //Достаем из настроек состояние swithcha и выводим формат результата
        settings = getSharedPreferences("settings", MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        fractionOperations = new FractionOperations();;
    }

    //если в navigation drawer открыто меню - тогда закрыть его при нажатии кнопки назад
    @Override
    public void onBackPressed() {

        //если drawer открыт - закрыть его по нажатию назад
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes the drawer first, then the custom keyboard, and leaves the screen only when
        // neither is showing.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }

        //если Custom Keyboard открыта - закрыть ее по нажатию назад
        else if(mCustomKeyboard.isCustomKeyboardVisible()) {
            mCustomKeyboard.hideCustomKeyboard();
        }
        else finish();
    }

    /**
     * Reads every cell of the current n by m system, checks it for edits against the loaded
     * values, and then starts the result screen, with an overwrite prompt when needed. Each input
     * problem shows a message and returns before any screen is started.
     */
    @Override
    public void onClick(View v) {
        // Sized to the current n and m rather than the 6 by 7 pool. The dialog listeners below
        // capture this array, and also foNum1 in the fraction branch.
        double[][] num1 = new double[n][m];
        // toast reports malformed input and toast1 an empty cell; both are built up front so any
        // check can show one and return.
        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.BlankField), Toast.LENGTH_SHORT);

        switch (v.getId()) {
            case R.id.btnrozv:
                if (howShowResult == 1) {      //проверяем какой вариант отображения результата выбрал пользователь
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m+n; j++) {
                            try {
                                if(j%2==0) {
                                    // Grid position i*(m+n) + j follows the layout order set by
                                    // the size listener. A focusable child is read through its
                                    // EditText, and any other child is cast to FractionViewEdit.
                                    boolean empty = gridLayout.getChildAt((i + 1) * (m + n) - (m + n - (j + 1)) - 1).isFocusable();
                                    if (empty) {
                                        if (TextUtils.isEmpty(editTexts[i][j / 2].getText().toString())) {
                                            toast1.show();
                                            return;
                                        }
                                        //дроби обработка если в значении присутствует '/'
                                        char[] strToArray = editTexts[i][j/2].getText().toString().toCharArray();
                                        char fraction = '/';
                                        int countFractions = 0;
                                        for (int k = 0; k < strToArray.length; k++) {
                                            if (fraction == strToArray[k]) {
                                                if(k<strToArray.length-1)
                                                Double.parseDouble(String.valueOf(strToArray[k+1]));
                                                countFractions++;
                                            }
                                        }
                                        if (countFractions > 0) {
                                            if(countFractions>1) {
                                                toast.show();
                                                return;
                                            }
                                            // split drops a trailing empty part, so "3/" yields
                                            // one piece and is rejected. "/3" yields an empty
                                            // first piece, which fails to parse.
                                            String[] fract = editTexts[i][j/2].getText().toString().split("[/]");
                                            if(fract.length<2) {
                                                toast.show();
                                                return;
                                            }
                                            double numerator = Double.parseDouble(fract[0]);
                                            double denominator = Double.parseDouble(fract[1]);
                                            // A zero denominator is stored as 0 instead of
                                            // dividing.
                                            if(denominator==0)
                                                num1[i][j/2] = 0;
                                            else {
                                                double result = numerator / denominator;
                                                num1[i][j/2] = result;
                                            }
                                        } else
                                            num1[i][j/2] = Double.parseDouble(editTexts[i][j/2].getText().toString());
                                    } else {
                                        // getFract reports a blank part with sign 0 and unparsable
                                        // text with sign -10. Otherwise the value is numerator
                                        // over denominator, negated for sign -1.
                                        FractionObject foNum = getFract(
                                                (FractionViewEdit) gridLayout.getChildAt(
                                                        (i + 1) * (m + n) - (m + n - (j + 1)) - 1));
                                        if (foNum.sign == 0) {
                                            toast1.show();
                                            return;
                                        }
                                        if (foNum.sign == -10) {
                                            toast.show();
                                            return;
                                        }
                                        if (foNum.denominator == 0)
                                            num1[i][j / 2] = 0;
                                        else
                                            num1[i][j / 2] = foNum.numerator / foNum.denominator;
                                        if (foNum.sign == -1)
                                            num1[i][j / 2] *= -1;
                                    }
                                }
                            } catch(NumberFormatException e){
                                // Any parse failure anywhere in the cell loop ends the click with
                                // the incorrect-entry message.
                                toast.show();
                                return;
                            }
                        }
                    }
                    // Edit detection is skipped when the title equals the MethodGauss string,
                    // which leaves is_edit as it was. Otherwise a change of size or method counts
                    // as an edit outright.
                    if(!title.equals(getString(R.string.MethodGauss))) {
                        if (n == n_upload && method == method_upload) {
                            for (int i = 0; i < n; i++) {
                                for (int j = 0; j < m; j++) {
                                    // The loaded value is rebuilt the way the size listener showed
                                    // it. Sign 0 gives the raw number, a zero denominator gives 0,
                                    // and otherwise numerator / denominator * sign, e.g. 3, 4 and
                                    // -1 give -0.75. The comparison is exact on doubles.
                                    double upload = num1_upload_sign[i][j] == 0 ? num1_upload[i][j]
                                            : num1_upload_denumerator[i][j] == 0 ? 0
                                            : num1_upload[i][j] / num1_upload_denumerator[i][j] * num1_upload_sign[i][j];
                                    if (num1[i][j] != upload) {
                                        is_edit = true;
                                        // break leaves only the inner loop. The outer loop keeps
                                        // scanning rows, which cannot change the outcome once
                                        // is_edit is true.
                                        break;
                                    }
                                }
                            }
                        } else
                            is_edit = true;
                    }

                    if (is_edit) {

                        // The prompt cannot be dismissed without a choice: Yes saves and then
                        // solves, No only solves.
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                        mDialogBuilder.setView(promptsView);

                        mDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                                    public void onClick(DialogInterface dialog, int id) {

                                        // Overwrites by name. The first row whose name equals
                                        // title supplies the id; with no match, id_overwrite stays
                                        // 0 and the delete targets _id 0. A new row is then
                                        // inserted, so saving replaces the row rather than
                                        // updating it.
                                        int id_overwrite=0;
                                        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                        String date = df.format(Calendar.getInstance().getTime());
                                        GaussDBHelper dbHelper = new GaussDBHelper(context);
                                        SQLiteDatabase database = dbHelper.getWritableDatabase();
                                        ContentValues contentValues = new ContentValues();
                                        Cursor cursor = database.query(
                                                "saved", null, "name = ?",
                                                new String[] {title}, null, null, null);
                                        if (cursor.moveToFirst()) {
                                            int Index = cursor.getColumnIndex("_id");
                                            id_overwrite = cursor.getInt(Index);
                                        }
                                        cursor.close();
                                        database.delete("saved", "_id = ?",
                                                new String[] {String.valueOf(id_overwrite)});
                                        // Decimal entries are turned into FractionObject values,
                                        // so the stored JSON has the same numerator, denominator
                                        // and sign layout that the fraction path saves.
                                        FractionObject[][] foNum1 = new FractionObject[n][m];
                                        for (int i = 0; i < n; i++) {
                                            for (int j = 0; j < m; j++) {
                                                foNum1[i][j] = FractionOperations.convertToFract(num1[i][j]);
                                            }
                                        }
                                        String str_matrices = parseMatrices(foNum1);
                                        contentValues.put("name", title);
                                        contentValues.put("n", n);
                                        contentValues.put("m", m);
                                        contentValues.put("date", date);
                                        contentValues.put("method", method);
                                        contentValues.put("num", str_matrices);

                                        // The new row carries the size, method, formatted current
                                        // time and the JSON from parseMatrices.
                                        database.insert("saved", null, contentValues);
                                        dbHelper.close();
                                        Toast toast1 = Toast.makeText(getApplicationContext(), getString(R.string.ChangesIn) + " " + title +
                                                " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast1.show();
                                        Intent intent;
                                        // method picks the screen: 0 gausaResult, 1 krameraResult,
                                        // 2 jordanagausaResult, and any other value
                                        // slauInverseResult.
                                        if (method == 0)
                                            intent = new Intent(context, gausaResult.class);
                                        else if (method == 1)
                                            intent = new Intent(context, krameraResult.class);
                                        else if (method == 2)
                                            intent = new Intent(context, jordanagausaResult.class);
                                        else
                                            intent = new Intent(context, slauInverseResult.class);

                                        // The result screen receives n, m and one double per cell
                                        // under "num1" plus the row and column digits.
                                        intent.putExtra("n", n);
                                        intent.putExtra("m", m);
                                        for (int i = 0; i < n; i++) {
                                            for (int j = 0; j < m; j++) {
                                                intent.putExtra("num1" + i + j, num1[i][j]);
                                            }
                                        }
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton(getString(R.string.No),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                // No starts the same result screen with the same
                                                // extras but leaves the database untouched.
                                                Intent intent;
                                                if (method == 0)
                                                    intent = new Intent(context, gausaResult.class);
                                                else if (method == 1)
                                                    intent = new Intent(context, krameraResult.class);
                                                else if (method == 2)
                                                    intent = new Intent(context, jordanagausaResult.class);
                                                else
                                                    intent = new Intent(context, slauInverseResult.class);
                                                intent.putExtra("n", n);
                                                intent.putExtra("m", m);
                                                for (int i = 0; i < n; i++) {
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
                        // With no edit detected, the result screen starts at once, without a
                        // prompt.
                        Intent intent;
                        if (method == 0)
                            intent = new Intent(this, gausaResult.class);
                        else if (method == 1)
                            intent = new Intent(this, krameraResult.class);
                        else if (method == 2)
                            intent = new Intent(this, jordanagausaResult.class);
                        else
                            intent = new Intent(this, slauInverseResult.class);

                        intent.putExtra("n", n);
                        intent.putExtra("m", m);
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                intent.putExtra("num1" + i + j, num1[i][j]);
                            }
                        }
                        startActivity(intent);
                    }
                }else if (howShowResult == 2 || howShowResult == 3) {

                    //создаем переменную типа FractionObject для всех коэффициентов системы
                    FractionObject[][] foNum1 = new FractionObject[n][m];
                    // Fraction path: each cell becomes a FractionObject, and num1 still receives
                    // the double value wherever text is parsed.
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m+n; j++) {
                            try{
                            if(j%2==0) {
                                // A fresh object for each cell, filled in by the text branches
                                // below or replaced by getFract for a fraction view.
                                foNum1[i][j/2] = new FractionObject(0,0,1);

                                // Same grid position and focusable test as in the decimal path.
                                boolean empty = gridLayout.getChildAt((i + 1) * (m + n) - (m + n - (j + 1)) - 1).isFocusable();
                                if (empty) {
                                    if (TextUtils.isEmpty(editTexts[i][j/2].getText().toString())) {
                                        toast1.show();
                                        return;
                                    }

                                    //разбираем содержимое поля в дробь
                                    char[] strToArray = editTexts[i][j/2].getText().toString().toCharArray();
                                    char fraction = '/';
                                    char point = '.';
                                    int countFractions = 0;
                                    int countPoint = 0;
                                    for (char aStrToArray : strToArray) {
                                        if (fraction == aStrToArray) {
                                            countFractions++;
                                        }
                                        if (point == aStrToArray) {
                                            countPoint++;
                                        }
                                    }
                                    // Text holding both '.' and '/', such as "1.5/2", is rejected.
                                    // A single '/' is then required, and text with two of them is
                                    // rejected.
                                    if (countPoint > 0 && countFractions > 0) {
                                        toast.show();
                                        return;
                                    } else if (countFractions > 0) {
                                        if (countFractions > 1) {
                                            toast.show();
                                            return;
                                        }
                                        String[] fract = editTexts[i][j/2].getText().toString().split("[/]");
                                        if (fract.length < 2) {
                                            toast.show();
                                            return;
                                        }
                                        // The sign comes from the quotient, and both parts are
                                        // cast to int, e.g. "-3/4" gives numerator 3, denominator
                                        // 4 and sign -1.
                                        double numerator = Double.parseDouble(fract[0]);
                                        double denominator = Double.parseDouble(fract[1]);
                                        double result = numerator / denominator;
                                        num1[i][j/2] = result;
                                        if(num1[i][j/2]>=0) {
                                            foNum1[i][j/2].numerator = (int) numerator;
                                            foNum1[i][j/2].sign=1;
                                        }
                                        else {
                                            foNum1[i][j/2].numerator = (int) numerator * -1 ;
                                            foNum1[i][j/2].sign=-1;
                                        }
                                        foNum1[i][j/2].denominator = (int) denominator;
                                    } else {
                                        num1[i][j/2] = Double.parseDouble(editTexts[i][j/2].getText().toString());
                                        // Whole values go over 1, e.g. "-7" becomes 7/1 with sign
                                        // -1.
                                        if (num1[i][j/2]%1 == 0) {
                                            if(num1[i][j/2]>=0) {
                                                foNum1[i][j/2].numerator = (int) num1[i][j/2];
                                                foNum1[i][j/2].sign=1;
                                            }else {
                                                foNum1[i][j/2].numerator = (int) num1[i][j/2] * -1;
                                                foNum1[i][j/2].sign=-1;
                                            }
                                            foNum1[i][j/2].denominator = 1;
                                        } else if(num1[i][j/2]>=0){
                                            // The decimal digits become a power-of-ten fraction.
                                            // For example, 2.25 splits into "2" and "25", giving
                                            // 25 + 2*100 = 225 over 100. Magnitudes below 10^-3
                                            // are written in plain digits too.
                                            String[] numStr = BigDecimal.valueOf(num1[i][j/2]).stripTrailingZeros().toPlainString().split("[.]");
                                            int numerator = Integer.parseInt(numStr[1]);
                                            char[] denominatorChar = numStr[1].toCharArray();
                                            int denominator = 1;
                                            for (int q = 0; q < denominatorChar.length; q++) {
                                                denominator *= 10;
                                            }
                                            numerator += Integer.parseInt(numStr[0]) * denominator;
                                            foNum1[i][j/2].numerator = numerator;
                                            foNum1[i][j/2].denominator = denominator;
                                            foNum1[i][j/2].sign=1;
                                        }else {
                                            // Negative decimals use the same split on the absolute
                                            // value. For -0.75 the split gives "0" and "75", so 75
                                            // + 0*100 = 75 over 100, with sign -1.
                                            String[] numStr = BigDecimal.valueOf(num1[i][j/2] * -1).stripTrailingZeros().toPlainString().split("[.]");
                                            int numerator = Integer.parseInt(numStr[1]);
                                            char[] denominatorChar = numStr[1].toCharArray();
                                            int denominator = 1;
                                            for (int q = 0; q < denominatorChar.length; q++) {
                                                denominator *= 10;
                                            }
                                            numerator += Integer.parseInt(numStr[0]) * denominator;
                                            foNum1[i][j/2].numerator = numerator;
                                            foNum1[i][j/2].denominator = denominator;
                                            foNum1[i][j/2].sign=-1;
                                        }
                                    }
                                } else {
                                    // A fraction view's parts go through getFract, whose sign 0
                                    // and -10 results stop the click just as in the decimal path.
                                    foNum1[i][j / 2] = getFract((FractionViewEdit)gridLayout.getChildAt((i+1)*(m+n)-(m+n-(j+1))-1));
                                    if (foNum1[i][j / 2].sign == 0) {
                                            toast1.show();
                                            return;
                                    }
                                    if (foNum1[i][j / 2].sign == -10) {
                                        toast.show();
                                        return;
                                    }
                                }
                            }
                            }catch(NumberFormatException e) {
                                toast.show();
                                return;
                            }
                        }
                    }
                    // Unlike the decimal path, the loaded triples are compared part by part, so an
                    // equal value written differently counts as a change: loaded 1/2 against
                    // entered 2/4 differs in both numerator and denominator. A loaded entry with
                    // sign 0 never matches, since every parsed cell here has sign 1 or -1.
                    if(!title.equals(getString(R.string.MethodGauss))) {
                        if (n == n_upload && method == method_upload) {
                            for (int i = 0; i < n; i++) {
                                for (int j = 0; j < m; j++) {
                                    if (foNum1[i][j].numerator != num1_upload[i][j] || foNum1[i][j].denominator != num1_upload_denumerator[i][j] ||
                                            foNum1[i][j].sign != num1_upload_sign[i][j])
                                        is_edit = true;
                                }
                            }
                        } else
                            is_edit = true;
                    }

                        if (is_edit) {

                            LayoutInflater li = LayoutInflater.from(this);
                            View promptsView = li.inflate(R.layout.edit_dialog, null);
                            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                            mDialogBuilder.setView(promptsView);

                            mDialogBuilder
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Same overwrite by name as in the decimal path. Here
                                            // foNum1 is saved as entered, before the
                                            // zero-denominator rewrite below.
                                            int id_overwrite = 0;
                                            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                            String date = df.format(Calendar.getInstance().getTime());
                                            GaussDBHelper dbHelper = new GaussDBHelper(context);
                                            SQLiteDatabase database = dbHelper.getWritableDatabase();
                                            ContentValues contentValues = new ContentValues();
                                            Cursor cursor = database.query(
                                                    "saved", null, "name = ?",
                                                    new String[]{title}, null, null, null);
                                            if (cursor.moveToFirst()) {
                                                int Index = cursor.getColumnIndex("_id");
                                                id_overwrite = cursor.getInt(Index);
                                            }
                                            cursor.close();
                                            database.delete("saved", "_id = ?",
                                                    new String[]{String.valueOf(id_overwrite)});
                                            String str_matrices = parseMatrices(foNum1);
                                            contentValues.put("name", title);
                                            contentValues.put("n", n);
                                            contentValues.put("m", m);
                                            contentValues.put("date", date);
                                            contentValues.put("method", method);
                                            contentValues.put("num", str_matrices);

                                            database.insert("saved", null, contentValues);
                                            dbHelper.close();
                                            Toast toast1 = Toast.makeText(getApplicationContext(),
                                                    getString(R.string.ChangesIn) + " " + title + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                            toast1.show();

                                            Intent intent;
                                            // Format 2 picks a fraction result screen by method,
                                            // in the same order as the decimal screens. Format 3
                                            // always goes to WithoutSolutionSLAU.
                                            if (howShowResult == 2) {
                                                if (method == 0)
                                                    intent = new Intent(context, FractionGauss.class);
                                                else if (method == 1)
                                                    intent = new Intent(context, FractionCramer.class);
                                                else if (method == 2)
                                                    intent = new Intent(context, FractionJordan.class);
                                                else
                                                    intent = new Intent(context, FractionSlauInverse.class);
                                            } else
                                                intent = new Intent(context, WithoutSolutionSLAU.class);
                                            intent.putExtra("n", n);
                                            intent.putExtra("m", m);
                                            for (int i = 0; i < n; i++) {
                                                for (int j = 0; j < m; j++) {
                                                    // A zero denominator is sent as 0/1, e.g. "5/0",
                                                    // parsed as 5 over 0 with sign 1, arrives as 0/1.
                                                    // The rewrite changes foNum1 itself, after it was
                                                    // saved.
                                                    if(foNum1[i][j].denominator==0) {
                                                        foNum1[i][j].numerator = 0;
                                                        foNum1[i][j].denominator = 1;
                                                    }
                                                    // Each cell goes over as a FractionObject extra
                                                    // under "num1" plus the row and column digits.
                                                    intent.putExtra("num1" + i + j, foNum1[i][j]);
                                                }
                                            }
                                            startActivity(intent);

                                        }
                                    })
                                    .setNegativeButton(getString(R.string.No),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    Intent intent;
                                                    // No picks the same target as Yes and applies the
                                                    // same zero-denominator rewrite, but does not save.
                                                    if (howShowResult == 2) {
                                                        if (method == 0)
                                                            intent = new Intent(context, FractionGauss.class);
                                                        else if (method == 1)
                                                            intent = new Intent(context, FractionCramer.class);
                                                        else if (method == 2)
                                                            intent = new Intent(context, FractionJordan.class);
                                                        else
                                                            intent = new Intent(context, FractionSlauInverse.class);
                                                    } else
                                                        intent = new Intent(context, WithoutSolutionSLAU.class);
                                                    intent.putExtra("n", n);
                                                    intent.putExtra("m", m);
                                                    for (int i = 0; i < n; i++) {
                                                        for (int j = 0; j < m; j++) {
                                                            if(foNum1[i][j].denominator==0) {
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

                            AlertDialog alertDialog = mDialogBuilder.create();
                            alertDialog.show();

                        } else {
                            // With no edit detected, the same target is started directly, after
                            // the same zero-denominator rewrite.
                            Intent intent;
                            if (howShowResult == 2) {
                                if (method == 0)
                                    intent = new Intent(context, FractionGauss.class);
                                else if (method == 1)
                                    intent = new Intent(context, FractionCramer.class);
                                else if (method == 2)
                                    intent = new Intent(context, FractionJordan.class);
                                else
                                    intent = new Intent(context, FractionSlauInverse.class);
                            } else
                                intent = new Intent(context, WithoutSolutionSLAU.class);
                            intent.putExtra("n", n);
                            intent.putExtra("m", m);
                            for (int i = 0; i < n; i++) {
                                for (int j = 0; j < m; j++) {
                                    if(foNum1[i][j].denominator==0) {
                                        foNum1[i][j].numerator = 0;
                                        foNum1[i][j].denominator = 1;
                                    }
                                    intent.putExtra("num1" + i + j,  foNum1[i][j]);
                                }
                            }
                            startActivity(intent);
                        }
                }
                break;
        }
    }

    /**
     * Serializes the current n by m cells to JSON. Each cell becomes an array [numerator,
     * denominator, sign] cast to int, stored under keys "A1", "A2" and so on in row-major order;
     * with n = 2 and m = 3, the cell at row 1, column 0 is "A4". The JSONArray constructor that
     * takes an array needs API 19, hence the annotation, and JSON errors are only printed.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices(FractionObject[][] foNum1) {
        JSONArray[][] masA = new JSONArray[n][m];     //матрица со значением
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    masA[i][j] = new JSONArray(new int[] {(int)foNum1[i][j].numerator, (int)foNum1[i][j].denominator, (int)foNum1[i][j].sign});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Преобразуем в одно общее JSONObject
        JSONObject object = new JSONObject();
        try {
            int iteration = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    ++iteration;
                    object.put("A" + iteration, masA[i][j]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Reads a FractionViewEdit's three text parts into a FractionObject. An empty numerator or
     * denominator gives sign 0, and any NumberFormatException gives sign -10; callers treat these
     * as blank and malformed. The sign part may hold "-" alone for a negative fraction, or an
     * integer that is folded into the numerator as a mixed number.
     */
    public FractionObject getFract(FractionViewEdit fractionViewEdit) {
        // With an empty sign part the fraction stays positive, as this default sign of 1 is kept.
        FractionObject fractionObject = new FractionObject(0, 0, 1);
                try {
                    if (TextUtils.isEmpty(fractionViewEdit.nominatorTv.getText().toString()))
                        fractionObject = new FractionObject(0, 0, 0);
                    else {
                        if (TextUtils.isEmpty(fractionViewEdit.denominatorTv.getText().toString()))
                            fractionObject = new FractionObject(0, 0, 0);
                        else {
                            int count=0;
                            if (!TextUtils.isEmpty(fractionViewEdit.signTv.getText().toString())) {
                                char[] strToArray = fractionViewEdit.signTv.getText().toString().toCharArray();
                                if(strToArray.length==1 && strToArray[0]=='-')
                                    fractionObject.sign=-1;
                                else
                                count = Integer.parseInt(fractionViewEdit.signTv.getText().toString());
                            }
                            // A denominator showing "∞" yields the fixed object FractionObject(0,
                            // 1, 1) in place of the parsed parts.
                            if (fractionViewEdit.denominatorTv.getText().toString().equals("∞"))
                                fractionObject = new FractionObject(0, 1,1);
                            else {
                                int numerator = Integer.parseInt(fractionViewEdit.nominatorTv.getText().toString());
                                int denumerator = Integer.parseInt(fractionViewEdit.denominatorTv.getText().toString());
                                // Mixed numbers: a whole part of 2 with 3/4 gives 3 + 2*4 = 11, so
                                // 11/4. A whole part of -2 gives the same 11/4 with sign -1.
                                if (count > 0)
                                    numerator += count * denumerator;
                                if (count < 0) {
                                    numerator += count * -1 * denumerator;
                                    fractionObject.sign = -1;
                                }
                                fractionObject.numerator = numerator;
                                fractionObject.denominator = denumerator;
                            }
                        }
                    }
                }catch(NumberFormatException e){
                    // Any of the parses above failing, including a sign part such as "+" or "--",
                    // is reported as sign -10.
                    fractionObject = new FractionObject(0, 0, -10);
                }
        return fractionObject;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared menu_main; only its upload item and the home button are handled
        // below.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The upload item opens RecyclerViewActivityGausa on top of this screen.
        if (id == R.id.upload) {
            Intent intent = new Intent(this, RecyclerViewActivityGausa.class);
            startActivity(intent);
        }
        else if(id == android.R.id.home) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
            else
                finish();
        }
        // The super call's result is returned for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each drawer entry starts its own screen on top of this one without finishing it. The drawer
     * is then closed in every case, and returning true marks the item as handled.
     */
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
        }else if (id == R.id.rateApp) {
            // Opens the app's store page with ACTION_VIEW, so the system chooses which app handles
            // it.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        }else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        // Runs after every branch, including items that match none of the ids above, so the drawer
        // always closes.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
