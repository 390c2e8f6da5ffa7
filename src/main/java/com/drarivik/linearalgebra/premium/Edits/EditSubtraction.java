/*
 * Lets the user edit two matrices, A and B, for a subtraction. Each cell is either a text field or
 * a fraction view, and the cells are prefilled from values carried in the launching intent. Two
 * spinners pick the row and column counts; every pick rebuilds both grids from scratch and refills
 * the overlapping cells from the intent. Copy and paste move a matrix through a shared-preferences
 * buffer as JSON, and a swap action exchanges A and B in place. The "=" button parses every cell,
 * checks against the loaded values whether anything changed, can overwrite the saved row through
 * SubtructionDBHelper, and then starts one of three result screens chosen by a stored setting. The
 * shared state is the size n by m, the cell arrays and the two grid objects, which the custom
 * keyboard also holds and must be re-pointed at after every rebuild.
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
import com.drarivik.linearalgebra.premium.DBHelpers.SubtructionDBHelper;
import com.drarivik.linearalgebra.premium.DecimalResults.substractionResult;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionOperations;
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
 * The activity is its own click listener for the copy, paste and "=" buttons, and its own listener
 * for the navigation drawer, so each handler below is picked by the id of the view or menu item.
 */
public class EditSubtraction extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener
{
    /**
     * The grids for A and B. Both are replaced by new objects on every resize, paste or rebuild,
     * so anything keeping the old reference, such as the keyboard, has to be handed the new one.
     */
    GridLayout gridLayout, gridLayout1;
    Button btnrozv, btnCopyA, btnCopyB, btnPasteA, btnPasteB;
    ImageView imChange;
    TextView tvSign;
    LinearLayout llMain1, llMain2;
    CustomKeyboard mCustomKeyboard;
    /**
     * n rows and m columns of the grids on screen. They start at 6, the largest spinner size, and
     * field initializers run in textual order, so the arrays below are allocated 6 by 6 and can
     * hold any chosen size. n_upload and m_upload keep the size the screen was opened with.
     * currentRotation is the swap icon's angle, 0 or 180. isCopyA and isCopyB count spinner
     * rebuilds that must still be followed by a paste into A or B.
     */
    int n = 6, m = 6, n_upload, m_upload, currentRotation = 0, isCopyA = 0, isCopyB = 0;
    /**
     * Text-field cells for A and B, indexed [row][column]. Only the top-left n by m part sits in
     * the grids at any time, and setFraction1 and setFraction2 put fresh EditTexts into these same
     * arrays.
     */
    EditText[][] editTexts = new EditText[n][m], editTexts1 = new EditText[n][m];
    /**
     * Decimal values parsed from the cells in result mode 1 and sent one per cell to the decimal
     * result screen.
     */
    double num1 [][] = new double[n][m], num2[][] = new double[n][m];
    /**
     * Snapshot of A as loaded from the intent: numerator or raw value, denominator and sign code
     * per cell, sized n_upload by m_upload. It is used to refill cells after a resize and to
     * detect edits when "=" is pressed.
     */
    double[][] num1_upload, num1_upload_denumerator, num1_upload_sign;
    double[][] num2_upload, num2_upload_denumerator, num2_upload_sign;
    /**
     * Spinner labels. Position p selects size p + 2, so sizes run from 2 to 6 and a size s is
     * selected with setSelection(s - 2).
     */
    String [] data = { "2", "3", "4", "5", "6"};
    LinearLayout[] linearLayout1 = new LinearLayout[n];
    LinearLayout[] linearLayout = new LinearLayout[n];
    GridLayout.LayoutParams [][] paramEditText, paramEditText1;
    /**
     * Formats loaded numbers with at most six decimals and no trailing zeros.
     */
    DecimalFormat df;
    /**
     * One fraction view for every possible cell, created ahead of time so a cell can switch from
     * text to fraction form by swapping the child in the grid.
     */
    FractionViewEdit[][] fractionViewEdit = new FractionViewEdit[n][m], fractionViewEdit1 = new FractionViewEdit[n][m];
    /**
     * Cells read back from the paste buffer, sized to the pasted matrix and used by setFraction1
     * and setFraction2 to fill the grid.
     */
    FractionObject[][] foNumCopy1, foNumCopy2;
    GridLayout.LayoutParams [][] paramEditFraction, paramEditFraction1;
    /**
     * Reused messages: toast for malformed input, toast1 for an empty cell.
     */
    Toast toast, toast1;
    /**
     * Name of the loaded entry, used to find and replace its saved row. When it equals the default
     * subtraction title, the change check is skipped.
     */
    String title;
    /**
     * Set to true once any difference from the loaded values is found. Nothing here sets it back
     * to false, so after the first detected change every later "=" press shows the save prompt
     * again.
     */
    Boolean is_edit = false;
    /**
     * Character limit put on every text cell through an InputFilter.LengthFilter.
     */
    int maxLength = 8;
    Spinner spinner, spinner1;
    SharedPreferences settings;
    /**
     * Preference file and keys: the copy buffer file with one entry per copied matrix, and the
     * settings file whose result entry picks the result screen.
     */
    public final static String APP_CACHE = "cache";
    public final static String APP_CACHE_A = "cacheA";
    public final static String APP_CACHE_B = "cacheB";
    public final static String APP_SHOW_RESULT = "result";
    public final static String APP_SETTINGS = "settings";
    FractionOperations fractionOperations;
    /**
     * The activity as a Context for the anonymous listeners, where this would mean the listener
     * object.
     */
    Context context = this;
    String nameMethod = "com.drarivik.linearalgebra.premium.DecimalResults.substractionResult";
    /**
     * Result mode, read from settings in onCreate. 1 sends decimals to substractionResult; 2 and 3
     * send fractions to FractionSubtraction and WithoutSolutionSubtraction. With any other value,
     * "=" does nothing.
     */
    int howShowResult = 1, visitedCount = 0;
    /**
     * Kept in a field because the dialog button listeners assign it, and an anonymous class cannot
     * assign a local variable of the enclosing method.
     */
    Intent intent = null;

    /**
     * Builds every widget once for the largest size and sets up the spinners whose listeners do
     * the actual grid layout. It also reads the loaded size and title from the intent and reads
     * the result mode.
     */
    @SuppressLint("ShowToast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addition);

        NavigationView navigationView = (NavigationView)findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the second drawer item as the current screen.
        navigationView.getMenu().getItem(1).setChecked(true);

        btnrozv = (Button)findViewById(R.id.btnrozv);
        btnCopyA = (Button)findViewById(R.id.btnCopyA);
        btnCopyB = (Button)findViewById(R.id.btnCopyB);
        btnPasteA = (Button)findViewById(R.id.btnPasteA);
        btnPasteB = (Button)findViewById(R.id.btnPasteB);
        imChange = (ImageView)findViewById(R.id.imChange);
        btnrozv.setOnClickListener(this);
        btnCopyA.setOnClickListener(this);
        btnCopyB.setOnClickListener(this);
        btnPasteA.setOnClickListener(this);
        btnPasteB.setOnClickListener(this);

        llMain1 = (LinearLayout)findViewById(R.id.llMain1);
        llMain2 = (LinearLayout)findViewById(R.id.llMain2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // One custom keyboard serves both grids; every cell id is registered with it each time the
        // grids are built.
        mCustomKeyboard = new CustomKeyboard( this, R.id.keyboardview, R.xml.hexkbd );

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner = (Spinner) findViewById(R.id.spinner);
        spinner1 = (Spinner) findViewById(R.id.spinner1);
        spinner.setAdapter(adapter);
        spinner1.setAdapter(adapter);

        // Both messages are built once here and shown by the input checks in onClick.
        toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);

        // Placeholder grids, so the removeAllViews calls in the first spinner callback have an
        // object to act on. They are not attached to the screen here.
        gridLayout = new GridLayout(context);
        gridLayout1 = new GridLayout(context);

        for(int i=0; i<n; i++) {
            linearLayout[i] = new LinearLayout(context);
            linearLayout1[i] = new LinearLayout(context);
            linearLayout[i].setOrientation(LinearLayout.HORIZONTAL);
            linearLayout1[i].setOrientation(LinearLayout.HORIZONTAL);
        }

        paramEditFraction = new GridLayout.LayoutParams[n][m];
        paramEditFraction1 = new GridLayout.LayoutParams[n][m];

        // A's ids follow 10 * (row + 1) + column + 1, so row 0 gets 11 to 16 and row 1 gets 21 to
        // 26. B's range starts at 110, so the two never overlap.
        int idEdit = 10, idEdit1 = 100;
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                editTexts[i][j] = new EditText(context);
                editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                editTexts[i][j].setId(++idEdit);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                if(Build.VERSION.SDK_INT >= 21) {
                    editTexts[i][j].setElevation(10);
                }
                editTexts[i][j].setPadding(20, 2, 20, 2);

                // A fraction view is prepared for each cell, but it goes into the grid only when a
                // loaded or pasted value is a fraction that does not divide evenly.
                fractionViewEdit[i][j] = new FractionViewEdit(this);
                fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[i][j].setPadding(0, 0, 30, 0);
                if(Build.VERSION.SDK_INT >= 21) {
                    fractionViewEdit[i][j].setElevation(10);
                }

                paramEditFraction[i][j] = new GridLayout.LayoutParams();
                paramEditFraction[i][j].setGravity(Gravity.FILL);
                paramEditFraction[i][j].setMargins(5, 5, 5, 5);
                fractionViewEdit[i][j].setLayoutParams(paramEditFraction[i][j]);
            }
            // Steps back over the ids used in this row and adds 10. With n and m both 6, row 0
            // ends at 16 and 16 - 6 + 10 = 20, so the next row starts at 21.
            idEdit = idEdit - n + 10;
        }

        for(int i=0; i<n; i++) {
            for (int j = 0; j < m; j++) {
                editTexts1[i][j] = new EditText(context);
                editTexts1[i][j].setGravity(Gravity.CENTER);
                editTexts1[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts1[i][j].setHint("10");
                editTexts1[i][j].setHintTextColor(1);
                // B's ids follow 100 * (row + 1) + 10 * (column + 1), so row 0 gets 110, 120, ...
                // 160.
                editTexts1[i][j].setId(idEdit1 += 10);
                editTexts1[i][j].setBackgroundResource(R.drawable.input_stile1);
                if(Build.VERSION.SDK_INT >= 21) {
                    editTexts1[i][j].setElevation(10);
                }
                editTexts1[i][j].setPadding(20, 2, 20, 2);

                fractionViewEdit1[i][j] = new FractionViewEdit(this);
                fractionViewEdit1[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit1[i][j].setPadding(0, 0, 30, 0);
                if(Build.VERSION.SDK_INT >= 21) {
                    fractionViewEdit1[i][j].setElevation(10);
                }

                paramEditFraction1[i][j] = new GridLayout.LayoutParams();
                paramEditFraction1[i][j].setGravity(Gravity.FILL);
                paramEditFraction1[i][j].setMargins(5, 5, 5, 5);
                fractionViewEdit1[i][j].setLayoutParams(paramEditFraction1[i][j]);
            }
            // 160 - 60 + 100 = 200, so row 1 of B starts at 210.
            idEdit1 = idEdit1 - (n * 10) + 100;
        }

        // This local intent hides the field of the same name for the rest of onCreate.
        Intent intent = getIntent();

        // The format follows the device locale, so results below are passed through replace(",",
        // ".") to show a point as the decimal separator.
        df=new DecimalFormat("#.######");

        // Size of the loaded matrices and per-cell storage for their data. A missing size extra
        // reads as 1.
        n_upload = intent.getIntExtra("n", 1);
        m_upload = intent.getIntExtra("m", 1);
        num1_upload = new double [n_upload][m_upload];
        num2_upload = new double [n_upload][m_upload];
        num1_upload_denumerator = new double [n_upload][m_upload];
        num2_upload_denumerator = new double [n_upload][m_upload];
        num1_upload_sign = new double [n_upload][m_upload];
        num2_upload_sign = new double [n_upload][m_upload];
        title =  intent.getStringExtra("title");

        // Selecting the loaded size makes the spinners report a selection, and that is what builds
        // and fills the grids.
        spinner.setSelection(n_upload - 2);
        spinner1.setSelection(m_upload - 2);

        // Operator label between the two matrices; the minus sign is placed after a line break.
        tvSign = (TextView)findViewById(R.id.tvSign);
        tvSign.setGravity(Gravity.CENTER_VERTICAL);
        tvSign.append("\n");
        tvSign.append("-");

        // Rows changed: rebuild both grids at the new n by m and refill them. This also runs for
        // the spinner's initial selection, and together with the column listener it is the only
        // startup code that attaches the grids to llMain1 and llMain2.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Puts the solve button back to its "=" label at text size 20.
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                // Containers and old grids are emptied first. A view can have only one parent, so
                // the reused EditTexts must leave the old grid before they are added to the new
                // one.
                llMain1.removeAllViews();
                llMain2.removeAllViews();
                gridLayout.removeAllViews();
                gridLayout1.removeAllViews();
                // Position 0 maps to 2 rows and position 4 to 6 rows.
                n = position + 2;
                gridLayout = new GridLayout(context);
                gridLayout.setRowCount(n);
                gridLayout.setColumnCount(m);
                llMain1.addView(gridLayout);

                gridLayout1 = new GridLayout(context);
                gridLayout1.setRowCount(n);
                gridLayout1.setColumnCount(m);
                llMain2.addView(gridLayout1);

                // Every cell starts as its text field; fraction views are swapped in below only
                // for cells whose loaded value is a fraction that does not divide evenly.
                paramEditText = new GridLayout.LayoutParams[n][m];
                paramEditText1 = new GridLayout.LayoutParams[n][m];
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText1[i][j] = new GridLayout.LayoutParams();
                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText1[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5, 5, 5, 5);
                        paramEditText1[i][j].setMargins(5, 5, 5, 5);
                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        editTexts1[i][j].setLayoutParams(paramEditText1[i][j]);

                        // Cells are added in row-major order, so the child at index i * m + j is
                        // cell (i, j). All later index arithmetic in this class depends on that
                        // order.
                        gridLayout.addView(editTexts[i][j]);
                        gridLayout1.addView(editTexts1[i][j]);
                        // Ids are registered again on every rebuild so the keyboard handles the
                        // cells of the new grids.
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                        mCustomKeyboard.registerEditText(editTexts1[i][j].getId());
                    }
                }

                // The grids are new objects, so after every rebuild the keyboard is handed the
                // current size, cell arrays and grids.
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

                Intent intent = getIntent();
                int n_temp, m_temp;

                // Only cells inside both the chosen size and the loaded size are refilled. Loading
                // 3 by 3 and choosing 2 rows fills a 2 by 3 block; choosing 5 rows fills 3 by 3,
                // and the other reused text fields keep whatever text they held.
                if(n >= n_upload) n_temp = n_upload;
                else n_temp = n;
                if(m >= m_upload) m_temp = m_upload;
                else m_temp = m;

                for(int i=0; i<n_temp; i++) {
                    for (int j = 0; j < m_temp; j++) {
                        // Extra keys join the name and both indices, so cell (1, 2) of A is
                        // "num112". Indices stay below 6, so the keys never collide. A missing
                        // extra reads as 1.
                        num1_upload[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                        num2_upload[i][j] = intent.getDoubleExtra("num2" + i + j, 1);

                        num1_upload_denumerator[i][j] = intent.getDoubleExtra("num1_denumerater" + i + j, 1);
                        num2_upload_denumerator[i][j] = intent.getDoubleExtra("num2_denumerater" + i + j, 1);

                        num1_upload_sign[i][j] = intent.getDoubleExtra("num1_sign" + i + j, 1);
                        num2_upload_sign[i][j] = intent.getDoubleExtra("num2_sign" + i + j, 1);

                        // Sign code 0 means the value is a plain decimal and is shown as is. Any
                        // other code means a numerator over the stored denominator.
                        if(num1_upload_sign[i][j] == 0) editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                        else if(num1_upload[i][j] == 0) {
                            editTexts[i][j].setText("0");
                        } else {
                            if (num1_upload_sign[i][j] == 1) {
                                // A numerator that divides evenly is shown as a whole number, such
                                // as 6 over 3 as 2. Otherwise the text field at index i * m + j is
                                // replaced by the fraction view.
                                if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0)
                                    editTexts[i][j].setText(String.valueOf(df.format
                                            (num1_upload[i][j] / num1_upload_denumerator[i][j]).replace(",", ".")));
                                else {
                                    // (i + 1) * m - (m - (j + 1)) - 1 reduces to i * m + j; with m
                                    // = 3, cell (1, 2) is child 5. Removing and inserting at the
                                    // same index keeps every other cell in place.
                                    gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                                    gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                                    // The fraction view takes the id of the text field it
                                    // replaces, so a cell keeps one id whichever view shows it.
                                    fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                                    fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                                    fractionViewEdit[i][j].registerFractionEdit();
                                    // Clears any minus left from an earlier fill, because the
                                    // fraction views are reused across rebuilds.
                                    fractionViewEdit[i][j].signTv.setText("");
                                    fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format
                                            (num1_upload[i][j]).replace(",", ".")));
                                    fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format
                                            (num1_upload_denumerator[i][j]).replace(",", ".")));
                                }
                            } else {
                                // Any other non-zero sign code is shown as negative: 6 over 3
                                // becomes -2, and 7 over 3 becomes a fraction with "-" in its sign
                                // field.
                                if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0)
                                    editTexts[i][j].setText(String.valueOf(df.format
                                            ((num1_upload[i][j] / num1_upload_denumerator[i][j]) * -1).replace(",", ".")));
                                else {
                                    gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                                    gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                                    fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                                    fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                                    fractionViewEdit[i][j].registerFractionEdit();
                                    fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format
                                            (num1_upload[i][j]).replace(",", ".")));
                                    fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format
                                            (num1_upload_denumerator[i][j]).replace(",", ".")));
                                    fractionViewEdit[i][j].signTv.setText("-");
                                }
                            }
                        }

                        // B's cells follow the same display rules, with B's arrays, grid and
                        // fraction views.
                        if(num2_upload_sign[i][j] == 0) editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                        else if(num2_upload[i][j] == 0) {
                            editTexts1[i][j].setText("0");
                        } else {
                            if (num2_upload_sign[i][j] == 1) {
                                if (num2_upload[i][j] % num2_upload_denumerator[i][j] == 0)
                                    editTexts1[i][j].setText(String.valueOf(df.format
                                            (num2_upload[i][j] / num2_upload_denumerator[i][j]).replace(",", ".")));
                                else {
                                    // The sign field is emptied before the swap so a minus from an
                                    // earlier fill does not remain.
                                    fractionViewEdit1[i][j].signTv.setText("");
                                    gridLayout1.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                                    gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                                    fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                                    fractionViewEdit1[i][j].mCustomKeyboard = mCustomKeyboard;
                                    fractionViewEdit1[i][j].registerFractionEdit();
                                    fractionViewEdit1[i][j].nominatorTv.setText(String.valueOf(df.format
                                            (num2_upload[i][j]).replace(",", ".")));
                                    fractionViewEdit1[i][j].denominatorTv.setText(String.valueOf(df.format
                                            (num2_upload_denumerator[i][j]).replace(",", ".")));
                                }
                            } else {
                                // Negative B cells: 8 over 4 shows as the text -2, while 9 over 4
                                // shows as a fraction view 9 over 4 with "-".
                                if (num2_upload[i][j] % num2_upload_denumerator[i][j] == 0)
                                    editTexts1[i][j].setText(String.valueOf(df.format
                                            ((num2_upload[i][j] / num2_upload_denumerator[i][j]) * -1).replace(",", ".")));
                                else {
                                    gridLayout1.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                                    gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                                    fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                                    fractionViewEdit1[i][j].mCustomKeyboard = mCustomKeyboard;
                                    fractionViewEdit1[i][j].registerFractionEdit();
                                    fractionViewEdit1[i][j].nominatorTv.setText(String.valueOf(df.format
                                            (num2_upload[i][j]).replace(",", ".")));
                                    fractionViewEdit1[i][j].denominatorTv.setText(String.valueOf(df.format
                                            (num2_upload_denumerator[i][j]).replace(",", ".")));
                                    fractionViewEdit1[i][j].signTv.setText("-");
                                }
                            }
                        }
                    }
                }

                // A paste that changed the size left isCopyA pending. The paste is applied only
                // now, after the rebuild, so the refill above does not overwrite it. When both
                // sizes changed, the counter is 2 and each spinner callback applies it once, so
                // the last rebuild also ends with the pasted values.
                if(isCopyA > 0) {
                    setFraction1();
                    isCopyA--;
                }
                // Same pending-paste rule for B.
                if(isCopyB > 0) {
                    setFraction2();
                    isCopyB--;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Columns changed: the same rebuild as the rows listener, with m taken from this spinner
        // and n kept.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                btnrozv.setTextSize(20);
                btnrozv.setText("=");
                llMain1.removeAllViews();
                llMain2.removeAllViews();
                gridLayout.removeAllViews();
                gridLayout1.removeAllViews();
                // Position 1 gives 3 columns.
                m = position + 2;

                // The row and column counts are set from the current n and the new m before any
                // child is added.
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
                // Cells are re-added in the same row-major order, so cell (i, j) is again child i
                // * m + j for the new m.
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        paramEditText[i][j] = new GridLayout.LayoutParams();
                        paramEditText1[i][j] = new GridLayout.LayoutParams();
                        paramEditText[i][j].setGravity(Gravity.FILL);
                        paramEditText1[i][j].setGravity(Gravity.FILL);
                        paramEditText[i][j].setMargins(5, 5, 5, 5);
                        paramEditText1[i][j].setMargins(5, 5, 5, 5);
                        editTexts[i][j].setLayoutParams(paramEditText[i][j]);
                        editTexts1[i][j].setLayoutParams(paramEditText1[i][j]);

                        gridLayout.addView(editTexts[i][j]);
                        gridLayout1.addView(editTexts1[i][j]);
                        mCustomKeyboard.registerEditText(editTexts[i][j].getId());
                        mCustomKeyboard.registerEditText(editTexts1[i][j].getId());
                    }
                }

                // The keyboard's references are refreshed for the new grids, as in the rows
                // listener.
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

                Intent intent = getIntent();
                int n_temp, m_temp;

                // n_temp and m_temp are the smaller of each chosen and loaded dimension, which
                // keeps the reads inside the n_upload by m_upload arrays.
                if(n >= n_upload) n_temp = n_upload;
                else n_temp = n;
                if(m >= m_upload) m_temp = m_upload;
                else m_temp = m;

                for(int i=0; i<n_temp; i++) {
                    for (int j = 0; j < m_temp; j++) {
                        // Denominator and sign use the same default of 1, so a cell with no extras
                        // reads as 1 over 1 with sign 1 and is shown as 1.
                        num1_upload[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                        num2_upload[i][j] = intent.getDoubleExtra("num2" + i + j, 1);

                        num1_upload_denumerator[i][j] = intent.getDoubleExtra("num1_denumerater" + i + j, 1);
                        num2_upload_denumerator[i][j] = intent.getDoubleExtra("num2_denumerater" + i + j, 1);

                        num1_upload_sign[i][j] = intent.getDoubleExtra("num1_sign" + i + j, 1);
                        num2_upload_sign[i][j] = intent.getDoubleExtra("num2_sign" + i + j, 1);

                        // With sign code 0 and value 2.5, the cell shows "2.5".
                        if(num1_upload_sign[i][j] == 0) editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                        else if(num1_upload[i][j] == 0) {
                            editTexts[i][j].setText("0");
                        } else {
                            if (num1_upload_sign[i][j] == 1) {
                                // The test uses the double remainder: 10 % 4 is 2, so 10 over 4 is
                                // shown as a fraction, while 12 over 4 shows 3.
                                if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0)
                                    editTexts[i][j].setText(String.valueOf(df.format
                                            (num1_upload[i][j] / num1_upload_denumerator[i][j]).replace(",", ".")));
                                else {
                                    fractionViewEdit[i][j].signTv.setText("");
                                    // The text field is removed first and the fraction view is
                                    // inserted at the same index, so the following cells do not
                                    // shift.
                                    gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                                    gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                                    fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                                    fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                                    fractionViewEdit[i][j].registerFractionEdit();
                                    fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format
                                            (num1_upload[i][j]).replace(",", ".")));
                                    fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format
                                            (num1_upload_denumerator[i][j]).replace(",", ".")));
                                }
                            } else {
                                // A negative value is built from the stored positive numerator and
                                // the sign code.
                                if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0)
                                    editTexts[i][j].setText(String.valueOf(df.format
                                            ((num1_upload[i][j] / num1_upload_denumerator[i][j]) * -1).replace(",", ".")));
                                else {
                                    gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                                    gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                                    fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                                    fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                                    fractionViewEdit[i][j].registerFractionEdit();
                                    fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format
                                            (num1_upload[i][j]).replace(",", ".")));
                                    fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format
                                            (num1_upload_denumerator[i][j]).replace(",", ".")));
                                    fractionViewEdit[i][j].signTv.setText("-");
                                }
                            }
                        }

                        // B's refill for a column change follows the same four cases: raw decimal,
                        // zero, positive and negative.
                        if(num2_upload_sign[i][j] == 0) editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                        else if(num2_upload[i][j] == 0) {
                            editTexts1[i][j].setText("0");
                        } else {
                            if (num2_upload_sign[i][j] == 1) {
                                if (num2_upload[i][j] % num2_upload_denumerator[i][j] == 0)
                                    editTexts1[i][j].setText(String.valueOf(df.format
                                            (num2_upload[i][j] / num2_upload_denumerator[i][j]).replace(",", ".")));
                                else {
                                    fractionViewEdit1[i][j].signTv.setText("");
                                    gridLayout1.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                                    gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                                    fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                                    fractionViewEdit1[i][j].mCustomKeyboard = mCustomKeyboard;
                                    fractionViewEdit1[i][j].registerFractionEdit();
                                    fractionViewEdit1[i][j].nominatorTv.setText(String.valueOf(df.format
                                            (num2_upload[i][j]).replace(",", ".")));
                                    fractionViewEdit1[i][j].denominatorTv.setText(String.valueOf(df.format
                                            (num2_upload_denumerator[i][j]).replace(",", ".")));
                                }
                            } else {
                                if (num2_upload[i][j] % num2_upload_denumerator[i][j] == 0)
                                    editTexts1[i][j].setText(String.valueOf(df.format
                                            ((num2_upload[i][j] / num2_upload_denumerator[i][j]) * -1).replace(",", ".")));
                                else {
                                    gridLayout1.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                                    gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                                    fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                                    fractionViewEdit1[i][j].mCustomKeyboard = mCustomKeyboard;
                                    fractionViewEdit1[i][j].registerFractionEdit();
                                    fractionViewEdit1[i][j].nominatorTv.setText(String.valueOf(df.format
                                            (num2_upload[i][j]).replace(",", ".")));
                                    fractionViewEdit1[i][j].denominatorTv.setText(String.valueOf(df.format
                                            (num2_upload_denumerator[i][j]).replace(",", ".")));
                                    fractionViewEdit1[i][j].signTv.setText("-");
                                }
                            }
                        }
                    }
                }

                // Pending pastes are applied after this listener's own refill, as in the rows
                // listener.
                if(isCopyA > 0) {
                    setFraction1();
                    isCopyA--;
                }
                if(isCopyB > 0) {
                    setFraction2();
                    isCopyB--;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        // Read after the listeners are set; the spinner callbacks do not use it.
        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        fractionOperations = new FractionOperations();
    }

    /**
     * Swaps the contents of A and B. A is copied into a temporary grid, B is written into A, and
     * the copy is written into B, keeping each cell's kind (text or fraction). Meanwhile both
     * grids slide past each other and the swap icon turns.
     */
    public void onChange(View v) {
        GridLayout gridLayoutTemp;
        // The temporary grid is never attached to the screen; it only holds A's cells while A is
        // overwritten.
        gridLayoutTemp = new GridLayout(this);
        gridLayoutTemp.setRowCount(n);
        gridLayoutTemp.setColumnCount(m);

        EditText[][] editTextTemp = new EditText[n][m];
        FractionViewEdit[][] fractionViewEditTemp = new FractionViewEdit[n][m];

        // B's x position in the window sets the slide distance. A starts at B's x and moves to its
        // own place, and B starts the same distance to the left.
        int location1[] = new int[2];
        gridLayout1.getLocationInWindow(location1);

        TranslateAnimation animation = new TranslateAnimation(location1[0], 0, 0, 0);
        animation.setDuration(300);
        // fillAfter keeps each grid at the animation's end state.
        animation.setFillAfter( true );
        gridLayout.startAnimation(animation);

        TranslateAnimation slide2 = new TranslateAnimation(-location1[0], 0, 0, 0);
        slide2.setDuration(300);
        slide2.setFillAfter( true );
        gridLayout1.startAnimation(slide2);

        turn();

        for(int i=0; i<n; i++) {
            for (int j = 0; j <m; j ++) {
                // A focusable child is treated as a text field and anything else as a fraction
                // view; the copy keeps that kind.
                if (gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                    editTextTemp[i][j] = new EditText(this);
                    // New EditTexts are focusable, which the later check on the temporary grid
                    // relies on to restore the text kind.
                    editTextTemp[i][j].setText(editTexts[i][j].getText());
                    gridLayoutTemp.addView(editTextTemp[i][j]);
                } else {
                    fractionViewEditTemp[i][j] = new FractionViewEdit(this);
                    fractionViewEditTemp[i][j].signTv.setText(fractionViewEdit[i][j].signTv.getText());
                    fractionViewEditTemp[i][j].nominatorTv.setText(fractionViewEdit[i][j].nominatorTv.getText());
                    fractionViewEditTemp[i][j].denominatorTv.setText(fractionViewEdit[i][j].denominatorTv.getText());
                    gridLayoutTemp.addView(fractionViewEditTemp[i][j]);
                }

                // B's cell overwrites A's cell at the same index, reusing A's own text field or
                // fraction view for that cell.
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
                    // The id and keyboard hook are applied again because this fraction view may
                    // not have been in A's grid before.
                    fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                    fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                    fractionViewEdit[i][j].registerFractionEdit();
                }

                // The temporary copy decides which kind of view is written back into B.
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
                    fractionViewEdit1[i][j].mCustomKeyboard = mCustomKeyboard;
                    fractionViewEdit1[i][j].registerFractionEdit();
                }
            }
        }
    }

    /**
     * Rotates the swap icon half a turn from its current angle, so each call starts where the last
     * one ended.
     */
    public void turn() {
        RotateAnimation anim = new RotateAnimation(currentRotation, currentRotation + 180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        currentRotation += 180;
        // Keeps the angle at 0 or 180: 180 + 180 = 360 becomes 0.
        currentRotation = currentRotation % 360;
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(300);
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        imChange.startAnimation(anim);
    }

    /**
     * Handles the copy, paste and "=" buttons by view id. The copy buffer is kept in the cache
     * preferences file, so it persists after this screen closes.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View v) {
        SharedPreferences cache;
        SharedPreferences.Editor editorCacheA, editorCacheB;
        switch (v.getId())
        {
            case R.id.btnCopyA: {
                // getFractData1 fills foNum1. If any cell of A is empty or malformed, it shows a
                // message and returns 0, and nothing is copied.
                FractionObject [][] foNum1 = new FractionObject[n][m];
                if(getFractData1(foNum1)!= 0) {
                    JSONArray[][] masA = new JSONArray[n][m];
                    try {
                        for(int i=0; i<n; i++) {
                            for(int j=0; j<m; j++) {
                                // Each cell becomes [numerator, denominator, sign] cast to int. A
                                // JSONArray built from a primitive array uses a constructor added
                                // in API 19, hence the KITKAT requirement on this method.
                                masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONObject objectA = new JSONObject();
                    try {
                        // The buffer stores the size, then the cells under keys "1" to "n*m" in
                        // row-major order. For 2 by 2, cell (1, 0) is key "3".
                        objectA.put("n", n);
                        objectA.put("m", m);
                        int iteration = 0;
                        for(int i=0; i<n; i++) {
                            for(int j=0; j<m; j++) {
                                objectA.put(""+(++iteration), masA[i][j]);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String strA = objectA.toString();

                    // apply writes the buffer without waiting; a later paste reads it back from
                    // the same file and key.
                    editorCacheA = getSharedPreferences(APP_CACHE, MODE_PRIVATE).edit();
                    editorCacheA.putString(APP_CACHE_A, strA);
                    editorCacheA.apply();

                    Toast.makeText(getApplicationContext(), getString(R.string.copiedMatrixA),Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Copies B the same way into the B entry of the buffer.
            case R.id.btnCopyB: {
                FractionObject [][] foNum2 = new FractionObject[n][m];
                if(getFractData2(foNum2)!= 0) {
                    JSONArray[][] masB = new JSONArray[n][m];
                    try {
                        for(int i=0; i<n; i++) {
                            for(int j=0; j<m; j++) {
                                masB[i][j] = new JSONArray(new int[]{(int) foNum2[i][j].numerator, (int) foNum2[i][j].denominator, (int) foNum2[i][j].sign});
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONObject objectB = new JSONObject();
                    try {
                        objectB.put("n", n);
                        objectB.put("m", m);
                        int iteration = 0;
                        for(int i=0; i<n; i++) {
                            for(int j=0; j<m; j++) {
                                // Same key scheme as A, so either buffer entry can be pasted into
                                // either grid.
                                objectB.put(""+(++iteration), masB[i][j]);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String strB = objectB.toString();

                    editorCacheB = getSharedPreferences(APP_CACHE, MODE_PRIVATE).edit();
                    editorCacheB.putString(APP_CACHE_B, strB);
                    editorCacheB.apply();

                    Toast.makeText(getApplicationContext(), getString(R.string.copiedMatrixB),Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Pasting into A. With an empty buffer only a message appears. With both entries
            // filled, a dialog lets the user pick which copy to paste: the positive button takes
            // B's copy and the negative button A's. With one entry filled, that one is pasted
            // directly.
            case R.id.btnPasteA:
                cache = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
                if (cache.getString(APP_CACHE_A, "").equals("") && cache.getString(APP_CACHE_B,"").equals(""))
                    Toast.makeText(getApplicationContext(), getString(R.string.emptyBuffer),Toast.LENGTH_SHORT).show();
                else if(!cache.getString(APP_CACHE_A, "").equals("") && !cache.getString(APP_CACHE_B,"").equals("")){
                    LayoutInflater li = LayoutInflater.from(this);
                    View promptsView = li.inflate(R.layout.paste_dialog, null);
                    AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                    mDialogBuilder.setView(promptsView);
                    // setCancelable(false) means the dialog can be closed only by one of its two
                    // buttons.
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
                } else if(!cache.getString(APP_CACHE_A, "").equals("")) BtnPasteA(1);
                else BtnPasteA(2);
                break;
            // Pasting into B offers the same choice; only the target grid differs.
            case R.id.btnPasteB:
                cache = getSharedPreferences(APP_CACHE, MODE_PRIVATE);
                if (cache.getString(APP_CACHE_A, "").equals("") && cache.getString(APP_CACHE_B,"").equals(""))
                    Toast.makeText(getApplicationContext(), getString(R.string.emptyBuffer),Toast.LENGTH_SHORT).show();
                else if(!cache.getString(APP_CACHE_A, "").equals("") && !cache.getString(APP_CACHE_B,"").equals("")){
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
                } else if(!cache.getString(APP_CACHE_A, "").equals("")) BtnPasteB(1);
                else BtnPasteB(2);
                break;
            // Solve: reads every cell of both grids, then either goes straight to the result
            // screen or first asks whether to save changes to the loaded entry.
            case R.id.btnrozv:
                // Mode 1 reads every cell as a decimal value.
                if(howShowResult == 1) {
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            // Cell (i, j) is child i * m + j, and a focusable child is the text
                            // field.
                            if (gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                                // An empty text cell stops the whole action with the blank-field
                                // message.
                                if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                    toast1.show();
                                    return;
                                }
                                try {
                                    // Only A's cells get the digit test after '/'; B's loop below
                                    // only counts slashes.
                                    char[] stroToArray = editTexts[i][j].getText().toString().toCharArray();
                                    int countFractions = 0;
                                    char fraction = '/';
                                    for (int q = 0; q < stroToArray.length; q++) {
                                        if (fraction == stroToArray[q]) {
                                            if (q < stroToArray.length-1) {
                                                // throws if the character after '/' is not a digit
                                                Double.parseDouble(String.valueOf(stroToArray[q + 1]));
                                            }
                                            countFractions++;
                                        }
                                    }
                                    if (countFractions > 0) {
                                        if (countFractions > 1) {
                                            toast.show();
                                            return;
                                        }
                                        // "3/" splits into one part and is rejected. "3/4" gives 3
                                        // and 4 and stores 0.75.
                                        String[] fract = editTexts[i][j].getText().toString().split("[/]");
                                        if (fract.length < 2) {
                                            toast.show();
                                            return;
                                        }
                                        double numerator = Double.parseDouble(fract[0]);
                                        double denominator = Double.parseDouble(fract[1]);
                                        // A zero denominator stores 0 instead of dividing.
                                        if(denominator == 0) {
                                            num1[i][j] = 0;
                                        } else {
                                            num1[i][j] = numerator / denominator;
                                        }
                                    } else {
                                        // Without '/', the whole text must parse as a double, such
                                        // as "-2.5".
                                        num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                    }
                                } catch (NumberFormatException nfe) {
                                    toast.show();
                                    return;
                                }
                            } else {
                                // getFract reports problems through the sign: 0 for an empty part,
                                // -10 for text that does not parse as an int.
                                FractionObject foNum = getFract((FractionViewEdit)gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1));
                                if(foNum.sign == 0) {
                                    toast1.show();
                                    return;
                                }
                                if(foNum.sign == -10) {
                                    toast.show();
                                    return;
                                }
                                // The sign is applied after dividing: 7 over 2 with sign -1 gives
                                // -3.5.
                                if(foNum.denominator == 0) num1[i][j] = 0;
                                else num1[i][j] = foNum.numerator / foNum.denominator;
                                if(foNum.sign == -1) num1[i][j] *= -1;
                            }

                            // B's cells go through the same checks except the digit test after
                            // '/'.
                            if (gridLayout1.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                                if (TextUtils.isEmpty(editTexts1[i][j].getText().toString())) {
                                    toast1.show();
                                    return;
                                }
                                try {
                                    char[] stroToArray = editTexts1[i][j].getText().toString().toCharArray();
                                    int countFractions = 0;
                                    char fraction = '/';
                                    for (int q = 0; q < stroToArray.length; q++) {
                                        if (fraction == stroToArray[q]) {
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
                                        if(denominator == 0) {
                                            num2[i][j] = 0;
                                        } else {
                                            num2[i][j] = numerator / denominator;
                                        }
                                    } else {
                                        num2[i][j] = Double.parseDouble(editTexts1[i][j].getText().toString());
                                    }
                                } catch (NumberFormatException nfe) {
                                    toast.show();
                                    return;
                                }
                            } else {
                                FractionObject foNum = getFract((FractionViewEdit)gridLayout1.getChildAt((i + 1) * m - (m - (j + 1)) - 1));
                                if(foNum.sign == 0) {
                                    toast1.show();
                                    return;
                                }
                                if(foNum.sign == -10) {
                                    toast.show();
                                    return;
                                }
                                if(foNum.denominator == 0) num2[i][j] = 0;
                                else num2[i][j] = foNum.numerator / foNum.denominator;
                                if(foNum.sign == -1) num2[i][j] *= -1;
                            }
                        }
                    }

                    // Edit detection is skipped when the title is the default subtraction name,
                    // leaving is_edit as it was.
                    if(!title.equals(getString(R.string.SubstractionMatrix))) {
                        // At the same size, every cell is compared with the loaded value as
                        // uploadedValue rebuilds it. A different size always counts as an edit.
                        if (n == n_upload && m == m_upload) {
                            for (int i = 0; i < n; i++) {
                                for (int j = 0; j < m; j++) {
                                    // The comparison is exact on doubles, so "1/2" typed against a
                                    // loaded 1 over 2 matches, since both are 1 / 2 = 0.5.
                                    if (num1[i][j] != uploadedValue(num1_upload[i][j], num1_upload_denumerator[i][j], num1_upload_sign[i][j]) ||
                                            num2[i][j] != uploadedValue(num2_upload[i][j], num2_upload_denumerator[i][j], num2_upload_sign[i][j]))
                                        is_edit = true;
                                }
                            }
                        } else {
                            is_edit = true;
                        }
                    }
                    // With changes, a dialog asks whether to save them under the loaded title
                    // before showing the result.
                    if(is_edit) {
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                        mDialogBuilder.setView(promptsView);
                        mDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton(R.string.Yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // The database is opened only inside the Yes handler
                                                // and closed at its end.
                                                SubtructionDBHelper dbHelper = new SubtructionDBHelper(context);
                                                SQLiteDatabase database = dbHelper.getWritableDatabase();
                                                // id_overwrite stays 0 when no saved row has this
                                                // title.
                                                int id_overwrite = 0;
                                                // This local df hides the decimal-format field; it
                                                // formats the save time.
                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                String date = df.format(Calendar.getInstance().getTime());

                                                ContentValues contentValues = new ContentValues();
                                                // Looks up the saved row with the same name; only
                                                // the first match's _id is used.
                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{title}, null, null, null);
                                                if (cursor.moveToFirst()) {
                                                    int Index = cursor.getColumnIndex("_id");
                                                    id_overwrite = cursor.getInt(Index);
                                                }
                                                cursor.close();

                                                // The cells are read again as fractions for storage.
                                                // If either matrix fails, its message appears and
                                                // nothing is saved or shown.
                                                FractionObject [][] foNum1 = new FractionObject[n][m];
                                                if(getFractData1(foNum1)!= 0) {
                                                    FractionObject [][] foNum2 = new FractionObject[n][m];
                                                    if(getFractData2(foNum2)!= 0) {
                                                        // The stored form is the JSON text from
                                                        // parseMatrices.
                                                        String str_matrices = parseMatrices(foNum1, foNum2);
                                                        contentValues.put("name", title);
                                                        contentValues.put("n", n);
                                                        contentValues.put("m", m);
                                                        contentValues.put("date", date);
                                                        contentValues.put("num", str_matrices);

                                                        // The old row is removed by id and a new one
                                                        // inserted, so the entry gets a new _id and the
                                                        // current date.
                                                        database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                        database.insert("saved", null, contentValues);
                                                        Toast toast1 = Toast.makeText(getApplicationContext(),
                                                                getString(R.string.ChangesIn) + " " + title + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                        toast1.show();

                                                        // Result mode 1 passes n, m and one double per cell
                                                        // under keys such as "num1" + i + j.
                                                        intent = new Intent(context, substractionResult.class);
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
                                            public void onClick(DialogInterface dialog, int id) {
                                                // No: the result is shown without saving, and the
                                                // dialog is cancelled after the next screen is
                                                // started.
                                                intent = new Intent(context, substractionResult.class);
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
                    } else {
                        // No change found: go straight to the decimal result.
                        intent = new Intent(context, substractionResult.class);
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
                } else if(howShowResult == 2 || howShowResult == 3){
                    FractionObject[][] foNum1 = new FractionObject[n][m];
                    FractionObject[][] foNum2 = new FractionObject[n][m];
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            // Each cell starts as 0 over 0 with sign 1 before it is filled.
                            foNum1[i][j] = new FractionObject(0, 0, 1);
                            foNum2[i][j] = new FractionObject(0, 0, 1);

                            if (gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                                if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                                    toast1.show();
                                    return;
                                }
                                try {
                                    // Counts '/' and '.'; a cell with both, such as "1.5/2", is
                                    // rejected.
                                    char[] stroToArray = editTexts[i][j].getText().toString().toCharArray();
                                    int countFractions = 0, countPoint = 0;
                                    char fraction = '/', point = '.';
                                    for (char aStroToArray : stroToArray) {
                                        if (fraction == aStroToArray) countFractions++;
                                        if (point == aStroToArray) countPoint++;
                                    }

                                    if(countPoint > 0 && countFractions > 0) {
                                        toast.show();
                                        return;
                                    } else if (countFractions > 0) {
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
                                        // The quotient decides the sign: "-3/4" gives -0.75, so
                                        // the numerator becomes 3, the sign -1 and the denominator
                                        // 4.
                                        double result = numerator / denominator;

                                        num1[i][j] = result;
                                        if (num1[i][j] >= 0) {
                                            foNum1[i][j].numerator = (int) numerator;
                                            foNum1[i][j].sign = 1;
                                        } else {
                                            // The int cast binds before * -1, so -3.0 becomes -3
                                            // and then 3.
                                            foNum1[i][j].numerator = (int) numerator * -1;
                                            foNum1[i][j].sign = -1;
                                        }
                                        foNum1[i][j].denominator = (int) denominator;
                                    } else {
                                        num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
                                        // Plain numbers are turned into a fraction by
                                        // FractionOperations.convertToFract.
                                        foNum1[i][j] = FractionOperations.convertToFract(num1[i][j]);
                                    }
                                } catch (NumberFormatException nfe) {
                                    toast.show();
                                    return;
                                }
                            } else {
                                // Fraction views are read by getFract; sign 0 means an empty part
                                // and -10 an unreadable one.
                                foNum1[i][j] = getFract((FractionViewEdit)gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1));
                                if(foNum1[i][j].sign == 0) {
                                    toast1.show();
                                    return;
                                }
                                if(foNum1[i][j].sign == -10) {
                                    toast.show();
                                    return;
                                }
                            }

                            // B is validated with the same rules as A in this mode.
                            if (gridLayout1.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                                if (TextUtils.isEmpty(editTexts1[i][j].getText().toString())) {
                                    toast1.show();
                                    return;
                                }
                                try {
                                    char[] stroToArray = editTexts1[i][j].getText().toString().toCharArray();
                                    int countFractions = 0, countPoint = 0;
                                    char fraction = '/', point = '.';
                                    for (char aStroToArray : stroToArray) {
                                        if (fraction == aStroToArray) countFractions++;
                                        if (point == aStroToArray) countPoint++;
                                    }

                                    if(countPoint > 0 && countFractions > 0) {
                                        toast.show();
                                        return;
                                    } else if (countFractions > 0) {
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
                                        foNum2[i][j] = FractionOperations.convertToFract(num2[i][j]);
                                    }
                                } catch (NumberFormatException nfe) {
                                    toast.show();
                                    return;
                                }
                            } else {
                                foNum2[i][j] = getFract((FractionViewEdit)gridLayout1.getChildAt((i + 1) * m - (m - (j + 1)) - 1));
                                if(foNum2[i][j].sign == 0) {
                                    toast1.show();
                                    return;
                                }
                                if(foNum2[i][j].sign == -10) {
                                    toast.show();
                                    return;
                                }
                            }
                        }
                    }

                    // In the fraction modes the stored parts themselves are compared, so "2/4"
                    // typed against a loaded 1 over 2 counts as a change, unlike in decimal mode.
                    if(!title.equals(getString(R.string.SubstractionMatrix))) {
                        if (n == n_upload && m == m_upload) {
                            for (int i = 0; i < n; i++) {
                                for (int j = 0; j < m; j++) {
                                    // Any difference in numerator, denominator or sign, in either
                                    // matrix, marks the screen as edited.
                                    if (foNum1[i][j].numerator != num1_upload[i][j] ||
                                            foNum2[i][j].numerator != num2_upload[i][j] ||
                                            foNum1[i][j].denominator != num1_upload_denumerator[i][j] ||
                                            foNum2[i][j].denominator != num2_upload_denumerator[i][j] ||
                                            foNum1[i][j].sign != num1_upload_sign[i][j] ||
                                            foNum2[i][j].sign != num2_upload_sign[i][j])
                                        is_edit = true;
                                }
                            }
                        } else {
                            is_edit = true;
                        }
                    }
                    // Same save prompt as in mode 1, but the result screen gets FractionObject
                    // cells.
                    if(is_edit) {
                        LayoutInflater li = LayoutInflater.from(this);
                        View promptsView = li.inflate(R.layout.edit_dialog, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
                        mDialogBuilder.setView(promptsView);
                        mDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton(R.string.Yes,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                SubtructionDBHelper dbHelper = new SubtructionDBHelper(context);
                                                SQLiteDatabase database = dbHelper.getWritableDatabase();
                                                int id_overwrite = 0;
                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                String date = df.format(Calendar.getInstance().getTime());

                                                ContentValues contentValues = new ContentValues();
                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{title}, null, null, null);
                                                if (cursor.moveToFirst()) {
                                                    int Index = cursor.getColumnIndex("_id");
                                                    id_overwrite = cursor.getInt(Index);
                                                }
                                                cursor.close();

                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});

                                                // Both matrices are read again, so the saved copy
                                                // reflects the grids as they are now.
                                                FractionObject [][] foNum1 = new FractionObject[n][m];
                                                if(getFractData1(foNum1)!= 0) {
                                                    FractionObject [][] foNum2 = new FractionObject[n][m];
                                                    if(getFractData2(foNum2)!= 0) {
                                                        String str_matrices = parseMatrices(foNum1, foNum2);
                                                        contentValues.put("name", title);
                                                        contentValues.put("n", n);
                                                        contentValues.put("m", m);
                                                        contentValues.put("date", date);
                                                        contentValues.put("num", str_matrices);

                                                        database.insert("saved", null, contentValues);
                                                        Toast toast1 = Toast.makeText(getApplicationContext(),
                                                                getString(R.string.ChangesIn) + " " + title + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                        toast1.show();

                                                        // Mode 2 opens FractionSubtraction; mode 3 opens
                                                        // WithoutSolutionSubtraction.
                                                        if(howShowResult == 2) intent = new Intent(context, FractionSubtraction.class);
                                                        else intent = new Intent(context, WithoutSolutionSubtraction.class);
                                                        intent.putExtra("n", n);
                                                        intent.putExtra("m", m);
                                                        for (int i = 0; i < n; i++) {
                                                            for (int j = 0; j < m; j++) {
                                                                // A zero denominator becomes 0 over 1 before
                                                                // sending, matching the decimal path, where such a
                                                                // cell counts as 0.
                                                                if(foNum1[i][j].denominator == 0) {
                                                                    foNum1[i][j].numerator = 0;
                                                                    foNum1[i][j].denominator = 1;
                                                                }
                                                                if(foNum2[i][j].denominator == 0) {
                                                                    foNum2[i][j].numerator = 0;
                                                                    foNum2[i][j].denominator = 1;
                                                                }
                                                                // Each FractionObject is put in the intent under
                                                                // "num1" + i + j and "num2" + i + j.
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
                                            public void onClick(DialogInterface dialog, int id) {
                                                if(howShowResult == 2) intent = new Intent(context, FractionSubtraction.class);
                                                else intent = new Intent(context, WithoutSolutionSubtraction.class);
                                                intent.putExtra("n", n);
                                                intent.putExtra("m", m);
                                                for (int i = 0; i < n; i++) {
                                                    for (int j = 0; j < m; j++) {
                                                        // foNum1 and foNum2 here are the arrays built during
                                                        // validation. They are never reassigned, which is
                                                        // what lets the anonymous listener read them.
                                                        if(foNum1[i][j].denominator == 0) {
                                                            foNum1[i][j].numerator = 0;
                                                            foNum1[i][j].denominator = 1;
                                                        }
                                                        if(foNum2[i][j].denominator == 0) {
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
                    } else {
                        // No save prompt: straight to the chosen fraction result screen with the
                        // validated cells.
                        if(howShowResult == 2) intent = new Intent(context, FractionSubtraction.class);
                        else intent = new Intent(context, WithoutSolutionSubtraction.class);

                        intent.putExtra("n", n);
                        intent.putExtra("m", m);
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < m; j++) {
                                if(foNum1[i][j].denominator == 0) {
                                    foNum1[i][j].numerator = 0;
                                    foNum1[i][j].denominator = 1;
                                }
                                if(foNum2[i][j].denominator == 0) {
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
                break;
        }
    }

    /**
     * Rebuilds the decimal a loaded cell stands for, following the display rules. Sign code 0
     * returns the raw value, a zero denominator gives 0, and otherwise the result is value /
     * denominator * sign, so 7, 2, -1 gives -3.5.
     */
    private double uploadedValue(double value, double denominator, double sign) {
        if (sign == 0) return value;
        if (denominator == 0) return 0;
        return value / denominator * sign;
    }

    /**
     * Serializes both matrices for the database. Each cell becomes [numerator, denominator, sign]
     * under key "A" + k or "B" + k, where k counts cells from 1 in row-major order, so a 2 by 2
     * pair gives A1 to A4 and B1 to B4. The size is stored in the row's own n and m columns, not
     * in this JSON.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices(FractionObject [][] foNum1, FractionObject [][] foNum2){
        JSONArray[][] masA = new JSONArray[n][m];
        JSONArray[][] masB = new JSONArray[n][m];
        try {
            for(int i=0; i<n; i++) {
                for(int j=0; j<m; j++) {
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                    masB[i][j] = new JSONArray(new int[]{(int) foNum2[i][j].numerator, (int) foNum2[i][j].denominator, (int) foNum2[i][j].sign});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject object = new JSONObject();
        try {
            int iteration = 0;
            for(int i=0; i<n; i++) {
                for(int j=0; j<m; j++) {
                    ++iteration;
                    // A's and B's entries for the same cell share the counter, so A3 and B3 are
                    // the same position.
                    object.put("A"+iteration, masA[i][j]);
                    object.put("B"+iteration, masB[i][j]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * Loads a copied matrix into A: isMatrixCopy 1 reads the A buffer entry and any other value
     * reads the B entry. If the pasted size differs from the current one, the spinners are changed
     * and the fill is left to their callbacks through isCopyA; otherwise A is filled at once.
     */
    public void BtnPasteA(int isMatrixCopy) {
        String str;
        JSONObject obj = null;

        SharedPreferences cache = getSharedPreferences(APP_CACHE, MODE_PRIVATE);

        if (isMatrixCopy == 1) str = cache.getString(APP_CACHE_A,"");
        else str = cache.getString(APP_CACHE_B, "");

        try {
            obj = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The previous size decides below whether the spinners must change.
        int n_previous = n, m_previous = m;
        try {
            // n and m take the pasted size before the spinners move, so foNumCopy1 and the later
            // setFraction1 both use it.
            n = Integer.parseInt(obj.getString("n"));
            m = Integer.parseInt(obj.getString("m"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        foNumCopy1 = new FractionObject[n][m];

        int iteration = 0;
        try {
            for(int i=0; i<n; i++) {
                for (int j = 0; j < m; j++) {
                    // getString on an array value returns its JSON text, such as "[3,4,1]".
                    // Stripping the brackets and splitting on commas gives numerator 3,
                    // denominator 4 and sign 1.
                    String s = obj.getString("" + (++iteration)).replaceAll("^\\[|\\]$", "");
                    String[] st = s.split(",");
                    foNumCopy1[i][j] = new FractionObject(Double.parseDouble(st[0]), Double.parseDouble(st[1]), Double.parseDouble(st[2]));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both dimensions changed, so two spinner callbacks will run and each applies the paste
        // once. Those callbacks also rebuild B and refill its overlap from the intent, so B's
        // typed contents are not kept across the size change.
        if (n != n_previous && m != m_previous) {
            isCopyA = 2;
            spinner.setSelection(n - 2);
            spinner1.setSelection(m - 2);
        } else if (n == n_previous && m != m_previous) {
            // Only the columns changed: one callback, from spinner1.
            isCopyA = 1;
            spinner1.setSelection(m - 2);
        } else if(n != n_previous && m == m_previous) {
            // Only the rows changed: one callback, from spinner. With no change at all, A is
            // filled right away, since selecting the current position reports no new selection.
            isCopyA = 1;
            spinner.setSelection(n - 2);
        } else setFraction1();
    }

    /**
     * Counterpart of BtnPasteA for grid B, using foNumCopy2 and isCopyB; the chosen buffer entry
     * can be either copy.
     */
    public void BtnPasteB(int isMatrixCopy) {
        String str;
        JSONObject obj = null;

        SharedPreferences cache = getSharedPreferences(APP_CACHE, MODE_PRIVATE);

        if (isMatrixCopy == 1) str = cache.getString(APP_CACHE_A,"");
        else str = cache.getString(APP_CACHE_B, "");

        try {
            obj = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int n_previous = n, m_previous = m;

        try {
            n = Integer.parseInt(obj.getString("n"));
            m = Integer.parseInt(obj.getString("m"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The pasted size sets the array size, and the spinner callbacks have not run yet.
        foNumCopy2 = new FractionObject[n][m];

        int iteration = 0;
        try {
            for(int i=0; i<n; i++) {
                for (int j = 0; j < m; j++) {
                    // A 3 by 2 copy has keys "1" to "6", and key "4" is cell (1, 1).
                    String s = obj.getString("" + (++iteration)).replaceAll("^\\[|\\]$", "");
                    String[] st = s.split(",");
                    foNumCopy2[i][j] = new FractionObject(Double.parseDouble(st[0]), Double.parseDouble(st[1]), Double.parseDouble(st[2]));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A size change on paste goes through the spinner callbacks, which also rebuild A and
        // refill it from the intent.
        if (n != n_previous && m != m_previous) {
            isCopyB = 2;
            spinner.setSelection(n - 2);
            spinner1.setSelection(m - 2);
        } else if (n == n_previous && m != m_previous) {
            isCopyB = 1;
            spinner1.setSelection(m - 2);
        } else if(n != n_previous && m == m_previous) {
            isCopyB = 1;
            spinner.setSelection(n - 2);
        } else setFraction2();
    }

    /**
     * Rebuilds grid A at the current n by m with new widgets and fills it from foNumCopy1, using
     * the same display rules as the spinner callbacks.
     */
    public void setFraction1() {
        llMain1.removeAllViews();
        gridLayout.removeAllViews();

        gridLayout = new GridLayout(context);
        gridLayout.setRowCount(n);
        gridLayout.setColumnCount(m);
        llMain1.addView(gridLayout);

        // Ids restart at 11 in the 10 * (row + 1) + column + 1 scheme, so each cell keeps the id
        // it had before.
        int idEdit = 10;
        paramEditFraction = new GridLayout.LayoutParams[n][m];
        paramEditText = new GridLayout.LayoutParams[n][m];

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Fresh EditTexts and fraction views replace the old ones in the shared arrays, so
                // no cell widget stays attached to the discarded grid.
                editTexts[i][j] = new EditText(context);
                editTexts[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts[i][j].setHint("00");
                editTexts[i][j].setHintTextColor(1);
                editTexts[i][j].setId(++idEdit);
                editTexts[i][j].setBackgroundResource(R.drawable.input_stile1);
                editTexts[i][j].setGravity(Gravity.CENTER);
                if(Build.VERSION.SDK_INT >= 21) {
                    editTexts[i][j].setElevation(10);
                }
                editTexts[i][j].setPadding(20, 2, 20, 2);

                fractionViewEdit[i][j] = new FractionViewEdit(context);
                fractionViewEdit[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit[i][j].setPadding(0, 0,30,0);
                if(Build.VERSION.SDK_INT >= 21) {
                    fractionViewEdit[i][j].setElevation(10);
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
            // The row step uses m, the column count. With m = 3, row 0 ends at 13 and 13 - 3 + 10
            // = 20, so row 1 starts at 21.
            idEdit = idEdit - m + 10;
        }

        // Only A's entries in the keyboard are updated; B's grid and arrays are left as they are.
        mCustomKeyboard.n = n;
        mCustomKeyboard.m = m;
        mCustomKeyboard.numberMatrix = 2;
        mCustomKeyboard.editTexts = editTexts;
        mCustomKeyboard.gridLayout = gridLayout;
        mCustomKeyboard.fractionViewEdit = fractionViewEdit;
        mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;

        // These local arrays hide the loaded-value fields, so the snapshot used for change
        // detection keeps the values the screen was opened with.
        double [][] num1_upload = new double[n][m];
        double [][] num1_upload_denumerator = new double[n][m];
        double [][] num1_upload_sign = new double[n][m];

        DecimalFormat df=new DecimalFormat("#.######");

        for(int i=0; i<n; i++) {
            for (int j = 0; j < m; j++) {
                // A pasted [5, 2, -1] becomes a fraction view 5 over 2 with a "-" sign, and [6, 2,
                // -1] becomes the text -3.
                num1_upload[i][j] = foNumCopy1[i][j].numerator;
                num1_upload_denumerator[i][j] = foNumCopy1[i][j].denominator;
                num1_upload_sign[i][j] = foNumCopy1[i][j].sign;

                if(num1_upload_sign[i][j] == 0) editTexts[i][j].setText(String.valueOf(df.format(num1_upload[i][j]).replace(",", ".")));
                else if(num1_upload[i][j] == 0) {
                    editTexts[i][j].setText("0");
                } else
                {
                    if (num1_upload_sign[i][j] == 1) {
                        if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0)
                            editTexts[i][j].setText(String.valueOf(df.format
                                    (num1_upload[i][j] / num1_upload_denumerator[i][j]).replace(",", ".")));
                        else {
                            gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                            gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                            fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                            fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                            fractionViewEdit[i][j].registerFractionEdit();
                            fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format
                                    (num1_upload[i][j]).replace(",", ".")));
                            fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format
                                    (num1_upload_denumerator[i][j]).replace(",", ".")));
                        }
                    } else {
                        if (num1_upload[i][j] % num1_upload_denumerator[i][j] == 0)
                            editTexts[i][j].setText(String.valueOf(df.format
                                    ((num1_upload[i][j] / num1_upload_denumerator[i][j]) * -1).replace(",", ".")));
                        else {
                            gridLayout.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                            gridLayout.addView(fractionViewEdit[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                            fractionViewEdit[i][j].setId(editTexts[i][j].getId());
                            fractionViewEdit[i][j].mCustomKeyboard = mCustomKeyboard;
                            fractionViewEdit[i][j].registerFractionEdit();
                            fractionViewEdit[i][j].nominatorTv.setText(String.valueOf(df.format
                                    (num1_upload[i][j]).replace(",", ".")));
                            fractionViewEdit[i][j].denominatorTv.setText(String.valueOf(df.format
                                    (num1_upload_denumerator[i][j]).replace(",", ".")));
                            fractionViewEdit[i][j].signTv.setText("-");
                        }
                    }
                }
            }
        }
    }

    /**
     * Counterpart of setFraction1 for grid B, filled from foNumCopy2.
     */
    public void setFraction2() {
        llMain2.removeAllViews();
        gridLayout1.removeAllViews();

        gridLayout1 = new GridLayout(context);
        gridLayout1.setRowCount(n);
        gridLayout1.setColumnCount(m);
        llMain2.addView(gridLayout1);

        // B's ids start again at 110 and step by 10 per column.
        int idEdit1 = 100;
        paramEditFraction1 = new GridLayout.LayoutParams[n][m];
        paramEditText1 = new GridLayout.LayoutParams[n][m];

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                editTexts1[i][j] = new EditText(context);
                editTexts1[i][j].setGravity(Gravity.CENTER);
                editTexts1[i][j].setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                editTexts1[i][j].setHint("10");
                editTexts1[i][j].setHintTextColor(1);
                editTexts1[i][j].setId(idEdit1 += 10);
                editTexts1[i][j].setBackgroundResource(R.drawable.input_stile1);
                if(Build.VERSION.SDK_INT >= 21) {
                    editTexts1[i][j].setElevation(10);
                }
                editTexts1[i][j].setPadding(20, 2, 20, 2);

                fractionViewEdit1[i][j] = new FractionViewEdit(context);
                fractionViewEdit1[i][j].setBackgroundResource(R.drawable.input_stile1);
                fractionViewEdit1[i][j].setPadding(0, 0,30,0);
                if(Build.VERSION.SDK_INT >= 21) {
                    fractionViewEdit1[i][j].setElevation(10);
                }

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
            // With m = 4, row 0 is 110 to 140, and 140 - 40 + 100 = 200, so row 1 starts at 210.
            idEdit1 = idEdit1 - (m * 10) + 100;
        }

        mCustomKeyboard.n = n;
        mCustomKeyboard.m = m;
        mCustomKeyboard.numberMatrix = 2;
        // Only B's entries in the keyboard change.
        mCustomKeyboard.editTexts1 = editTexts1;
        mCustomKeyboard.gridLayout1 = gridLayout1;
        mCustomKeyboard.fractionViewEdit1 = fractionViewEdit1;
        mCustomKeyboard.mCustomKeyboard = mCustomKeyboard;

        // Local arrays again, leaving B's loaded snapshot intact.
        double [][] num2_upload = new double[n][m];
        double [][] num2_upload_denumerator = new double[n][m];
        double [][] num2_upload_sign = new double[n][m];

        DecimalFormat df=new DecimalFormat("#.######");

        for(int i=0; i<n; i++) {
            for (int j = 0; j < m; j++) {
                num2_upload[i][j] = foNumCopy2[i][j].numerator;
                num2_upload_denumerator[i][j] = foNumCopy2[i][j].denominator;
                num2_upload_sign[i][j] = foNumCopy2[i][j].sign;

                // A pasted sign code 0 shows the numerator as a plain decimal.
                if(num2_upload_sign[i][j] == 0) editTexts1[i][j].setText(String.valueOf(df.format(num2_upload[i][j]).replace(",", ".")));
                else if(num2_upload[i][j] == 0) {
                    editTexts1[i][j].setText("0");
                } else
                {
                    if (num2_upload_sign[i][j] == 1) {
                        if (num2_upload[i][j] % num2_upload_denumerator[i][j] == 0)
                            editTexts1[i][j].setText(String.valueOf(df.format
                                    (num2_upload[i][j] / num2_upload_denumerator[i][j]).replace(",", ".")));
                        else {
                            gridLayout1.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                            gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                            fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                            fractionViewEdit1[i][j].mCustomKeyboard = mCustomKeyboard;
                            fractionViewEdit1[i][j].registerFractionEdit();
                            fractionViewEdit1[i][j].nominatorTv.setText(String.valueOf(df.format
                                    (num2_upload[i][j]).replace(",", ".")));
                            fractionViewEdit1[i][j].denominatorTv.setText(String.valueOf(df.format
                                    (num2_upload_denumerator[i][j]).replace(",", ".")));
                        }
                    } else {
                        if (num2_upload[i][j] % num2_upload_denumerator[i][j] == 0)
                            editTexts1[i][j].setText(String.valueOf(df.format
                                    ((num2_upload[i][j] / num2_upload_denumerator[i][j]) * -1).replace(",", ".")));
                        else {
                            gridLayout1.removeViewAt((i + 1) * m - (m - (j + 1)) - 1);
                            gridLayout1.addView(fractionViewEdit1[i][j], (i + 1) * m - (m - (j + 1)) - 1);
                            fractionViewEdit1[i][j].setId(editTexts1[i][j].getId());
                            fractionViewEdit1[i][j].mCustomKeyboard = mCustomKeyboard;
                            fractionViewEdit1[i][j].registerFractionEdit();
                            fractionViewEdit1[i][j].nominatorTv.setText(String.valueOf(df.format
                                    (num2_upload[i][j]).replace(",", ".")));
                            fractionViewEdit1[i][j].denominatorTv.setText(String.valueOf(df.format
                                    (num2_upload_denumerator[i][j]).replace(",", ".")));
                            fractionViewEdit1[i][j].signTv.setText("-");
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads every cell of A into foNum1 as numerator, denominator and sign. It returns 1 when all
     * cells are valid, and 0 at the first empty or malformed cell after showing the matching
     * message.
     */
    public int getFractData1(FractionObject[][] foNum1) {
        Toast toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);

        // A local array, so the mode-1 decimal values in the field are left alone.
        double[][] num1 = new double[n][m];

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // The caller must allocate foNum1 as n by m; each entry is replaced here.
                foNum1[i][j] = new FractionObject(0, 0, 1);
                if (gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                    if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
                        toast1.show();
                        return 0;
                    }
                    try {
                        char[] stroToArray = editTexts[i][j].getText().toString().toCharArray();
                        int countFractions = 0, countPoint = 0;
                        char fraction = '/', point = '.';
                        for (char aStroToArray : stroToArray) {
                            if (fraction == aStroToArray) countFractions++;
                            if (point == aStroToArray) countPoint++;
                        }
                        // A decimal point together with '/' is rejected, as in "0.5/2".
                        if (countPoint > 0 && countFractions > 0) {
                            toast.show();
                            return 0;
                        } else if (countFractions > 0) {
                            if (countFractions > 1) {
                                toast.show();
                                return 0;
                            }
                            // Both sides are parsed as doubles and then cast to int, so "3/4"
                            // stores 3, 4 and sign 1.
                            String[] fract = editTexts[i][j].getText().toString().split("[/]");
                            if (fract.length < 2) {
                                toast.show();
                                return 0;
                            }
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
                            // Whole numbers become value over 1, so -4 gives numerator 4 and sign
                            // -1.
                            if (num1[i][j] % 1 == 0) {
                                if (num1[i][j] >= 0) {
                                    foNum1[i][j].numerator = (int) num1[i][j];
                                    foNum1[i][j].sign = 1;
                                } else {
                                    foNum1[i][j].numerator = (int) num1[i][j] * -1;
                                    foNum1[i][j].sign = -1;
                                }
                                foNum1[i][j].denominator = 1;
                            }
                            else if (num1[i][j] >= 0)
                            {
                                // A non-whole decimal becomes an unreduced fraction over a power
                                // of ten, built from its plain digits. 2.75 splits into "2"
                                // and "75", giving 75 + 2 * 100 = 275 over 100, and 0.0001
                                // gives 1/10000.
                                String[] numStr = BigDecimal.valueOf(num1[i][j]).stripTrailingZeros().toPlainString().split("[.]");
                                int numerator = Integer.parseInt(numStr[1]);
                                char[] denominatorChar = numStr[1].toCharArray();

                                int denominator = 1;

                                for(int q=0; q<denominatorChar.length; q++) {
                                    denominator *= 10;
                                }
                                // Adding the whole part after the digits keeps leading zeros in
                                // the fraction digits right: 3.05 gives 5 + 3 * 100 = 305 over
                                // 100.
                                numerator += Integer.parseInt(numStr[0])*denominator;

                                foNum1[i][j].numerator = numerator;
                                foNum1[i][j].denominator = denominator;
                                foNum1[i][j].sign = 1;
                            }
                            else
                                {
                                // Negative decimals are made positive first and get sign -1, so
                                // -2.5 gives 25 over 10.
                                double num = num1[i][j]*-1;
                                String[] numStr = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");
                                int numerator = Integer.parseInt(numStr[1]);
                                char[] denominatorChar = numStr[1].toCharArray();

                                int denominator = 1;

                                for(int q=0; q<denominatorChar.length; q++) {
                                    denominator *= 10;
                                }
                                numerator += Integer.parseInt(numStr[0])*denominator;

                                foNum1[i][j].numerator = numerator;
                                foNum1[i][j].denominator = denominator;
                                foNum1[i][j].sign = -1;
                            }
                        }
                    } catch (NumberFormatException nfe) {
                        // Also catches Integer.parseInt failures on the decimal digits.
                        toast.show();
                        return 0;
                    }
                } else {
                    // Fraction-view cells come straight from getFract, with its 0 and -10 sign
                    // codes checked.
                    foNum1[i][j] = getFract((FractionViewEdit) gridLayout.getChildAt((i + 1) * m - (m - (j + 1)) - 1));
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
        // Reached only when every cell passed.
        return 1;
    }

    /**
     * Same conversion for B into foNum2, with the same return codes.
     */
    public int getFractData2(FractionObject[][] foNum2) {
        Toast toast = Toast.makeText(getApplicationContext(),
                getString(R.string.IncorectDataEntry), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(getApplicationContext(),
                getString(R.string.BlankField), Toast.LENGTH_SHORT);

        double[][] num2 = new double[n][m];

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                foNum2[i][j] = new FractionObject(0, 0, 1);
                if (gridLayout1.getChildAt((i + 1) * m - (m - (j + 1)) - 1).isFocusable()) {
                    if (TextUtils.isEmpty(editTexts1[i][j].getText().toString())) {
                        toast1.show();
                        return 0;
                    }
                    try {
                        char[] stroToArray = editTexts1[i][j].getText().toString().toCharArray();
                        int countFractions = 0, countPoint = 0;
                        char fraction = '/', point = '.';
                        for (char aStroToArray : stroToArray) {
                            if (fraction == aStroToArray) countFractions++;
                            if (point == aStroToArray) countPoint++;
                        }

                        if (countPoint > 0 && countFractions > 0) {
                            toast.show();
                            return 0;
                        } else if (countFractions > 0) {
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
                            }
                            else if (num2[i][j] >= 0)
                            {
                                // For 0.125, the digits "125" give 125, the denominator is 10 * 10
                                // * 10 = 1000, and the whole part 0 adds nothing.
                                String[] numStr = BigDecimal.valueOf(num2[i][j]).stripTrailingZeros().toPlainString().split("[.]");
                                int numerator = Integer.parseInt(numStr[1]);
                                char[] denominatorChar = numStr[1].toCharArray();

                                int denominator = 1;

                                for(int q=0; q<denominatorChar.length; q++) {
                                    denominator *= 10;
                                }
                                numerator += Integer.parseInt(numStr[0])*denominator;

                                foNum2[i][j].numerator = numerator;
                                foNum2[i][j].denominator = denominator;
                                foNum2[i][j].sign = 1;
                            }
                            else
                            {
                                // The sign is removed before splitting. Otherwise -2.5 would split
                                // into "-2" and "5" and give 5 + (-2) * 10 = -15 instead of 25.
                                double num = num2[i][j]*-1;
                                String[] numStr = BigDecimal.valueOf(num).stripTrailingZeros().toPlainString().split("[.]");
                                int numerator = Integer.parseInt(numStr[1]);
                                char[] denominatorChar = numStr[1].toCharArray();

                                int denominator = 1;

                                for(int q=0; q<denominatorChar.length; q++) {
                                    denominator *= 10;
                                }
                                numerator += Integer.parseInt(numStr[0])*denominator;

                                foNum2[i][j].numerator = numerator;
                                foNum2[i][j].denominator = denominator;
                                foNum2[i][j].sign = -1;
                            }
                        }
                    } catch (NumberFormatException nfe) {
                        toast.show();
                        return 0;
                    }
                } else {
                    foNum2[i][j] = getFract((FractionViewEdit) gridLayout1.getChildAt((i + 1) * m - (m - (j + 1)) - 1));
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
     * Reads a fraction view into a FractionObject whose sign also carries a status: 0 when the
     * numerator or denominator text is empty, -10 when a part fails to parse as an int, and
     * otherwise 1 or -1 with the parts filled in.
     */
    public FractionObject getFract(FractionViewEdit fractionViewEdit) {
        FractionObject fractionObject = new FractionObject(0, 0, 1);

        if(TextUtils.isEmpty(fractionViewEdit.nominatorTv.getText().toString())) {
            fractionObject = new FractionObject(0, 0, 0);
        } else if(TextUtils.isEmpty(fractionViewEdit.denominatorTv.getText().toString())) {
            fractionObject = new FractionObject(0, 0, 0);
        } else {
            int number = 0;
            // The sign field can hold just "-" for a negative fraction, or an integer whole part
            // of a mixed number.
            if(!TextUtils.isEmpty(fractionViewEdit.signTv.getText().toString())) {
                char[] stroToArray = fractionViewEdit.signTv.getText().toString().toCharArray();
                if(stroToArray.length == 1 && stroToArray[0] == '-') {
                    fractionObject.sign = -1;
                }
                else {
                    try {
                        number = Integer.parseInt(fractionViewEdit.signTv.getText().toString());
                    } catch (NumberFormatException nfe) {
                        fractionObject = new FractionObject(0, 0, -10);
                        return fractionObject;
                    }
                }
            }

            // A denominator shown as the infinity symbol is read as 0 over 1 with sign 1.
            if(fractionViewEdit.denominatorTv.getText().toString().equals("\u221E")) {
                fractionObject = new FractionObject(0, 1, 1);
            } else {
                int numerator, denumerator;
                try {
                    numerator = Integer.parseInt(fractionViewEdit.nominatorTv.getText().toString());
                } catch (NumberFormatException nfe) {
                    fractionObject = new FractionObject(0, 0, -10);
                    return fractionObject;
                }
                try {
                    denumerator = Integer.parseInt(fractionViewEdit.denominatorTv.getText().toString());
                } catch (NumberFormatException nfe) {
                    fractionObject = new FractionObject(0, 0, -10);
                    return fractionObject;
                }

                // A positive whole part is folded into the numerator: whole 2 with 1 over 3 gives
                // 1 + 2 * 3 = 7 over 3.
                if (number > 0) {
                    numerator += number * denumerator;
                }

                // A negative whole part adds its magnitude and sets sign -1, so -2 with 1 over 3
                // gives 7 over 3 with sign -1.
                if (number < 0) {
                    numerator += number * -1 * denumerator;
                    fractionObject.sign = -1;
                }

                fractionObject.numerator = numerator;
                fractionObject.denominator = denumerator;
            }
        }
        return fractionObject;
    }

    /**
     * Back closes an open drawer first, then hides the custom keyboard if it is shown, and only
     * then leaves the screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if(mCustomKeyboard.isCustomKeyboardVisible ()) mCustomKeyboard.hideCustomKeyboard();
        else this.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The upload item opens RecyclerViewActivitySubtruction. The home arrow closes the drawer if
     * it is open and otherwise finishes this screen.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.upload) {
            Intent intent = new Intent(this, RecyclerViewActivitySubtruction.class);
            startActivity(intent);
        } else if(id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                this.finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the screen for the chosen drawer item, or opens a web address with ACTION_VIEW for
     * the rate item, and closes the drawer in every case. Returning true shows the item as
     * selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Intent intent;

        // Each item id maps to one activity; this screen is not finished, so it stays on the back
        // stack.
        if (id == R.id.btnadd) {
            intent = new Intent(this, addition.class);
            startActivity(intent);
        } else if (id == R.id.btnvid) {
            intent = new Intent(this, substraction.class);
            startActivity(intent);
        } else if(id == R.id.btnmnojch) {
            intent = new Intent(this, multiplicationch.class);
            startActivity(intent);
        } else if(id == R.id.btnmnoj) {
            intent = new Intent(this, multiplication.class);
            startActivity(intent);
        } else if(id == R.id.btntrans) {
            intent = new Intent(this, transponation.class);
            startActivity(intent);
        } else if(id == R.id.btndeter) {
            intent = new Intent(this, determinant.class);
            startActivity(intent);
        } else if(id == R.id.btnobern) {
            intent = new Intent(this, inverse.class);
            startActivity(intent);
        } else if(id == R.id.btnstep) {
            intent = new Intent(this, degree.class);
            startActivity(intent);
        } else if(id == R.id.btnrang) {
            intent = new Intent(this, rank.class);
            startActivity(intent);
        } else if(id == R.id.btnme) {
            intent = new Intent(this, matrixEquations.class);
            startActivity(intent);
        } else if(id == R.id.btng) {
            intent = new Intent(this, gausa.class);
            startActivity(intent);
        } else if(id == R.id.settings) {
            intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else if(id == R.id.rateApp) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        } else if(id == R.id.history) {
            intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        // The drawer is closed after any item, including an id with no branch above.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }
}
