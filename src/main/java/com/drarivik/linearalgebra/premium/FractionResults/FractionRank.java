/*
 * Shows, step by step, how a matrix of fractions read from the launching Intent is reduced by row
 * operations, and reports the number of nonzero rows that remain as the rank. onCreate starts
 * MyTask. Its background step runs calculateResult, which performs the elimination and builds a
 * column of cards: the input matrix, then each swap, division and subtraction step, each followed
 * by the matrix it produced. Its post-execute step then replaces the progress view with that
 * column. The elimination rewrites num1 while save_num1 keeps the entries in their input order.
 * The save action turns save_num1 into JSON through parseMatrix and stores it in the "saved"
 * table, but it does nothing until the progress view has been removed.
 */
package com.drarivik.linearalgebra.premium.FractionResults;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.drarivik.linearalgebra.premium.DBHelpers.RankDBHelper;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionOperations;
import com.drarivik.linearalgebra.premium.Fraction.FractionView;
import com.drarivik.linearalgebra.premium.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the matrix, the database helper and the views under construction in fields, so that
 * calculateResult, the menu handler and parseMatrix share them. The view fields are reassigned for
 * every card, so after a step each one points only at the most recently built card, never at
 * earlier ones.
 */
public class FractionRank extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * n is the row count and m the column count, both read from the Intent in calculateResult;
     * every matrix array and grid here is sized [n][m], so the first index is always the row.
     */
    int m,n;
    /**
     * Grid of the card currently being filled. A fresh one with n rows and m columns is made for
     * every card, and cells are appended in row-major order, so the grid wraps them into rows on
     * its own.
     */
    GridLayout glResult;
    LinearLayout.LayoutParams params, lParams;
    /**
     * Reused for every label and whole-number cell; each use first assigns a new TextView, so
     * earlier labels keep their text.
     */
    TextView tvResult;
    TextView tvSpace;
    FractionOperations fractionOperations;
    /**
     * Images placed left and right of each matrix grid. New instances are created for every card
     * because an Android view can have only one parent at a time.
     */
    ImageView iv1, iv2;
    /**
     * Layout parameters for each grid cell, rebuilt along with glResult for every card because a
     * LayoutParams instance is bound to the view it is set on.
     */
    GridLayout.LayoutParams[][] paramResult;
    /**
     * Working matrix that the elimination rewrites. Rows are swapped by exchanging element
     * references, and entries are replaced with the results returned by FractionOperations.
     */
    FractionObject[][] num1;
    /**
     * Filled with the same references as num1 when the matrix is loaded and never assigned
     * afterwards, so its slots keep the input order even after rows of num1 are swapped;
     * parseMatrix saves this array.
     */
    FractionObject[][] save_num1;
    /**
     * llMain is the column of cards built in the background and attached to Main in onPostExecute.
     * llProgress is removed from llMainProgress at that moment, and its parent being non-null is
     * how the save action tells that the work is not finished.
     */
    LinearLayout llMain, llResult, llProgress, Main, llMainProgress, llHorizontal;
    CardView cardView;
    /**
     * Created inside calculateResult, so it is null until MyTask has run that method; the save
     * action checks llProgress before using it.
     */
    RankDBHelper dbHelper;
    SQLiteDatabase database;
    /**
     * Pattern "#.######" prints up to six decimals and drops trailing zeros, so 2.0 prints as 2
     * and 0.5 as 0.5 (or 0,5 in a comma locale, which the callers turn back into a point).
     */
    DecimalFormat df;
    /**
     * Used by the save dialogs, whose anonymous listeners cannot write this to mean the activity.
     */
    final Context context = this;
    HorizontalScrollView hsv;
    /**
     * Name chosen in the save dialog. It is a field so that the overwrite listener, which runs
     * after the first dialog has closed, reads the same value that was checked for duplicates.
     */
    String name="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to provide nav_view, drawer_layout, llMain, llMainProgress and
        // llProgress, because they are looked up by id here and in the drawer and menu handlers.
        setContentView(R.layout.activity_degree_result);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setTitle(getString(R.string.Decision));
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Marks the ninth drawer entry (index 8) as checked; this depends on the order of items in
        // the navigation menu.
        MenuItem mi = navigationView.getMenu().getItem(8);
        mi.setChecked(true);

        // Main receives the finished column of cards, while llMainProgress holds the progress view
        // until the task finishes.
        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);

        // The heavy work runs in MyTask, so onCreate returns at once and the result appears only
        // when onPostExecute attaches llMain.
        new MyTask().execute();
    }

    /**
     * Reads the matrix and adds a card with the input. Then, for each row i, it runs two phases:
     * the first pivots on column i (swap if needed, divide the row, subtract it from lower rows),
     * and the second pivots on the first nonzero entry of row i. Each change adds a card with the
     * new matrix. Trace for [[0,2],[3,4]]: i=0 swaps rows 1 and 2 to [[3,4],[0,2]] and divides row
     * 1 by 3 to [1,4/3]; i=1 divides row 2 by 2 to [0,1]. Both rows stay nonzero, so the rank
     * shown is 2.
     */
    public void calculateResult() {
        // lParams sizes llMain to its content. param1 keeps content width but matches the parent's
        // height, so the bracket images stretch to the grid height and the labels beside a
        // FractionView can be centred on it.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        Intent intent = getIntent();
        df = new DecimalFormat("#.######");
        // Missing extras default to 1, giving a 1×1 matrix.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);

        num1 = new FractionObject[n][m];
        save_num1 = new FractionObject[n][m];

        dbHelper = new RankDBHelper(this);
        fractionOperations = new FractionOperations();


        // Each entry is read from an extra named num1 followed by the row index and then the
        // column index, for example "num102" for row 0, column 2. Every such key has to be
        // present, because the loops below read numerator from each entry without a null check.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + (j));
                // Only the reference is stored here; from now on swaps and arithmetic assign into
                // num1's slots, leaving save_num1 in the input order.
                save_num1[i][j] = num1[i][j];
            }
        }

        // Default value only; each phase assigns tmp before it reads it, so this initial fraction
        // is never shown.
        FractionObject tmp = new FractionObject(1.0, 1.0, 1.0);

        int i = 0;
        int j;

        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.VERTICAL);

        // First card: the input matrix under the MatrixA heading, placed inside a white card with
        // rounded corners.
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        // setElevation exists only from API 21, so older devices get the card without elevation;
        // the same check guards every card below.
        if (Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10);
        }
        cardView.addView(llm);
        llMain.addView(cardView);

        // Empty TextView added after each card as vertical spacing between cards.
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.MatrixA));
        tvResult.append("\n");
        llm.addView(tvResult);

        // Grid for the input matrix, sized n×m before the cells are added.
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(m);
        paramResult = new GridLayout.LayoutParams[n][m];

        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        // Row that holds the grid and the two bracket images side by side.
        llResult = new LinearLayout(this);

        llResult.addView(glResult);

        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);

        // After these two inserts the children are iv1, glResult, tvSpace, iv2. iv1 goes to index
        // 0 ahead of the two existing views, and index 3 is then the end of the list, so the
        // images frame the grid. Index 3 is valid only because three children already exist.
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);


        // Draws the input matrix cell by cell, row by row, choosing plain text for whole values
        // and a FractionView otherwise.
        for (i = 0; i < n; i++) {
            for (j = 0; j < m; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                // FILL_HORIZONTAL and FILL_VERTICAL make each cell fill its grid slot, so columns
                // line up even when text cells and FractionViews have different natural sizes.
                paramResult[i][j].setGravity(Gravity.NO_GRAVITY | Gravity.FILL_HORIZONTAL | Gravity.FILL_VERTICAL);

                // For example 6/3 gives 6 % 3 == 0 and prints 2, while 1/2 goes to a FractionView.
                // The minus comes from the separate sign field, not from numerator.
                if (num1[i][j].numerator % num1[i][j].denominator == 0)  //если дробь сокр. до целого
                {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(paramResult[i][j]);
                    tvResult.setGravity(Gravity.CENTER);
                    // Leading spaces separate a cell from the column before it; column 0 gets less
                    // padding, and a negative value spends one of its spaces on the minus.
                    if (j != 0) {
                        if (num1[i][j].sign == 1) {
                            // replace turns a comma decimal separator, which DecimalFormat uses in
                            // some locales, into a point.
                            tvResult.append("      " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        } else {
                            tvResult.append("    -" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        }
                    } else {
                        if (num1[i][j].sign == 1) {
                            tvResult.append("  " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        } else {
                            tvResult.append("-" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        }
                    }

                    glResult.addView(tvResult);
                } else {
                    // The third setFraction argument is chosen from column position and sign in
                    // the same way as the text padding: 6 and -6 for later columns, 7 and -1 for
                    // column 0.
                    FractionView fvResult = new FractionView(this);
                    fvResult.setLayoutParams(paramResult[i][j]);
                    fvResult.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (num1[i][j].sign == 1) {
                            fvResult.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        } else {
                            fvResult.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                        }
                    } else {
                        if (num1[i][j].sign == 1) {
                            fvResult.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                        } else {
                            fvResult.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                        }
                    }
                    glResult.addView(fvResult);
                }
            }
        }
        // The horizontal scroll lets a wide matrix be scrolled sideways instead of being clipped
        // by the card.
        hsv = new HorizontalScrollView(this);
        hsv.addView(llResult);
        llm.addView(hsv);

        // k and o carry 1-based row numbers into the step texts; k is also reused as the row index
        // in the elimination loops.
        int k, o;
        double sign = 1;
        // nonull is the column of row i's first nonzero entry, found in the second phase and used
        // there as the pivot column.
        int nonull = 0;
        int i1 = 0;
        int k1, k2;
        // summas becomes 1 when the pivot column has a nonzero at or below row i, and summas1 when
        // row i has a nonzero at or right of column i. Both are reset at the end of each pass.
        int summas = 0;
        int summas1 = 0;
        // One pass per row. Each pass may add a swap card, a divide card and a subtraction card
        // for column i, and then a divide card and a subtraction card for the second phase.
        for (i = 0; i < n; i++) {
            // While i < m the pivot column is column i. When there are more rows than columns and
            // i reaches m, the scan checks the last column instead.
            if (i < m) {
                for (i1 = i; i1 < n; i1++) {
                    if (num1[i1][i].numerator != 0) {
                        summas = 1;
                        break;
                    }
                }
            } else {
                for (i1 = i; i1 < n; i1++) {
                    if (num1[i1][m - 1].numerator != 0) {
                        summas = 1;
                        break;
                    }
                }
            }
            // The first phase runs only when the scanned column has a nonzero entry at or below
            // row i; otherwise the pass goes straight to the second phase.
            if (summas != 0) {
                // When i < m and row i holds zero here, summas proves that some lower row has a
                // nonzero in column i, so the search below finds a row to swap in.
                if (num1[i][i].numerator == 0) { // перестановка строк
                    int nonulS = 0;
                    // Temporary row used while exchanging references column by column.
                    FractionObject[] trows = new FractionObject[m];
                    sign *= -1;
                    // Takes the first lower row with a nonzero in column i; nonulS would stay 0
                    // only if none were found.
                    for (i1 = i + 1; i1 < n; i1++) {
                        if (num1[i1][i].numerator != 0) {
                            nonulS = i1;
                            break;
                        }
                    }
                    // Row numbers shown to the user are 1-based, so swapping rows 0 and 2 displays
                    // 1 and 3 in the R.string.Change text.
                    k = i + 1;
                    o = nonulS + 1;

                    // Exchanges the two rows by swapping element references in every column; no
                    // fraction is copied or changed.
                    for (i1 = 0; i1 < m; i1++) {
                        trows[i1] = num1[i][i1];
                        num1[i][i1] = num1[nonulS][i1];
                        num1[nonulS][i1] = trows[i1];
                    }
                    // Card showing the swap and the matrix after it; here only the matrix row
                    // scrolls, while the label stays fixed.
                    LinearLayout llm1 = new LinearLayout(this);
                    llm1.setOrientation(LinearLayout.VERTICAL);

                    cardView = new CardView(this);
                    cardView.setUseCompatPadding(true);
                    cardView.setRadius(10);
                    cardView.setBackgroundColor(Color.WHITE);
                    if (Build.VERSION.SDK_INT >= 21) {
                        cardView.setElevation(10);
                    }
                    cardView.addView(llm1);
                    llMain.addView(cardView);

                    tvSpace = new TextView(this);
                    llMain.addView(tvSpace);

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.append(getString(R.string.Change, k, o));
                    tvResult.append("\n");
                    llm1.addView(tvResult);

                    // Fresh grid and bracket images for the post-swap matrix; the views of the
                    // earlier card cannot be reused because they already have a parent.
                    glResult = new GridLayout(this);
                    glResult.setRowCount(n);
                    glResult.setColumnCount(m);
                    paramResult = new GridLayout.LayoutParams[n][m];

                    iv1 = new ImageView(this);
                    iv2 = new ImageView(this);
                    iv1.setImageResource(R.drawable.sk6);
                    iv2.setImageResource(R.drawable.sk5);
                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv2.setScaleType(ImageView.ScaleType.FIT_XY);

                    llResult = new LinearLayout(this);

                    llResult.addView(glResult);

                    tvSpace = new TextView(this);
                    tvSpace.setText("  ");
                    llResult.addView(tvSpace);

                    llResult.addView(iv1, 0, param1);
                    llResult.addView(iv2, 3, param1);
                    // Redraws all n rows after the swap, using the same padding and setFraction
                    // rules as the input card.
                    for (i1 = 0; i1 < n; i1++) {
                        for (j = 0; j < m; j++) {
                            paramResult[i1][j] = new GridLayout.LayoutParams();
                            paramResult[i1][j].setGravity(Gravity.NO_GRAVITY | Gravity.FILL_HORIZONTAL | Gravity.FILL_VERTICAL);

                            if (num1[i1][j].numerator % num1[i1][j].denominator == 0)  //если дробь сокр. до целого
                            {
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(paramResult[i1][j]);
                                tvResult.setGravity(Gravity.CENTER);
                                if (j != 0) {
                                    if (num1[i1][j].sign == 1) {
                                        tvResult.append("      " + df.format(num1[i1][j].numerator / num1[i1][j].denominator).replace(",", "."));
                                    } else {
                                        tvResult.append("    -" + df.format(num1[i1][j].numerator / num1[i1][j].denominator).replace(",", "."));
                                    }
                                } else {
                                    if (num1[i1][j].sign == 1) {
                                        tvResult.append("  " + df.format(num1[i1][j].numerator / num1[i1][j].denominator).replace(",", "."));
                                    } else {
                                        tvResult.append("-" + df.format(num1[i1][j].numerator / num1[i1][j].denominator).replace(",", "."));
                                    }
                                }

                                glResult.addView(tvResult);
                            } else {
                                FractionView fvResult = new FractionView(this);
                                fvResult.setLayoutParams(paramResult[i1][j]);
                                fvResult.setGravity(Gravity.CENTER);
                                if (j != 0) {
                                    if (num1[i1][j].sign == 1) {
                                        fvResult.setFraction(num1[i1][j].numerator, num1[i1][j].denominator, 6);
                                    } else {
                                        fvResult.setFraction(num1[i1][j].numerator, num1[i1][j].denominator, -6);
                                    }
                                } else {
                                    if (num1[i1][j].sign == 1) {
                                        fvResult.setFraction(num1[i1][j].numerator, num1[i1][j].denominator, 7);
                                    } else {
                                        fvResult.setFraction(num1[i1][j].numerator, num1[i1][j].denominator, -1);
                                    }
                                }
                                glResult.addView(fvResult);
                            }
                        }
                    }
                    hsv = new HorizontalScrollView(this);
                    hsv.addView(llResult);
                    llm1.addView(hsv);
                }

                // Normalizes row i unless the pivot is exactly +1. The test uses the quotient, so
                // 3/3 with sign 1 is left alone, while 2/4 (0.5) or a pivot with any other sign is
                // divided.
                if (num1[i][i].numerator / num1[i][i].denominator != 1 || num1[i][i].sign != 1) {
                    // tmp refers to the same object as num1[i][i], the pivot being divided by.
                    tmp = num1[i][i];
                    k = i + 1;
                    // Right to left, so num1[i][i], the slot tmp came from, is overwritten last,
                    // after every other column has been divided by the original pivot. Columns
                    // left of i are not touched.
                    for (j = m - 1; j >= i; j--) {
                        num1[i][j] = fractionOperations.FractionDivision(num1[i][j], tmp);
                    }

                    LinearLayout llm1 = new LinearLayout(this);
                    llm1.setOrientation(LinearLayout.VERTICAL);

                    cardView = new CardView(this);
                    cardView.setUseCompatPadding(true);
                    cardView.setRadius(10);
                    cardView.setBackgroundColor(Color.WHITE);
                    if (Build.VERSION.SDK_INT >= 21) {
                        cardView.setElevation(10);
                    }
                    // In this card the scroll view wraps the whole of llm1, so the divide label
                    // scrolls together with the matrix.
                    hsv = new HorizontalScrollView(this);
                    hsv.addView(llm1);
                    cardView.addView(hsv);
                    llMain.addView(cardView);

                    tvSpace = new TextView(this);
                    llMain.addView(tvSpace);

                    llHorizontal = new LinearLayout(this);
                    llHorizontal.setOrientation(LinearLayout.HORIZONTAL);

                    // A whole divisor is written into the Divide text with its value; a fractional
                    // one gets a FractionDivide label, a FractionView and a colon.
                    if (tmp.numerator % tmp.denominator == 0) { //если дробь сокр. до целого
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        if (tmp.sign == 1) {
                            tvResult.append(getString(R.string.Divide, k, String.valueOf(df.format(tmp.numerator / tmp.denominator).replace(",", "."))));
                        } else {
                            // For a negative whole divisor the quotient is multiplied by -1, so
                            // the text shows -2 for a pivot of 2 with a negative sign.
                            tvResult.append(getString(R.string.Divide, k, String.valueOf(df.format((tmp.numerator / tmp.denominator * -1)).replace(",", "."))));
                        }
                        tvResult.append("\n");
                        llHorizontal.addView(tvResult);
                    } else { //если сокр. до дроби
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        // param1 matches the row height, so with centre gravity the label sits
                        // level with the middle of the FractionView beside it.
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(getString(R.string.FractionDivide, k));
                        llHorizontal.addView(tvResult);
                        FractionView fvResult = new FractionView(this);
                        if (tmp.sign == 1) {
                            fvResult.setFraction(tmp.numerator, tmp.denominator, 0);
                        } else {
                            fvResult.setFraction(tmp.numerator, tmp.denominator, -1);
                        }
                        llHorizontal.addView(fvResult);
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(":");
                        llHorizontal.addView(tvResult);
                    }

                    llm1.addView(llHorizontal);

                    // Fresh grid for the matrix after the division.
                    glResult = new GridLayout(this);
                    glResult.setRowCount(n);
                    glResult.setColumnCount(m);
                    paramResult = new GridLayout.LayoutParams[n][m];

                    iv1 = new ImageView(this);
                    iv2 = new ImageView(this);
                    iv1.setImageResource(R.drawable.sk6);
                    iv2.setImageResource(R.drawable.sk5);
                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv2.setScaleType(ImageView.ScaleType.FIT_XY);

                    llResult = new LinearLayout(this);

                    llResult.addView(glResult);

                    tvSpace = new TextView(this);
                    tvSpace.setText("  ");
                    llResult.addView(tvSpace);

                    llResult.addView(iv1, 0, param1);
                    llResult.addView(iv2, 3, param1);
                    // Redraws the whole matrix after the division, with only row i changed.
                    for (i1 = 0; i1 < n; i1++) {
                        for (j = 0; j < m; j++) {
                            paramResult[i1][j] = new GridLayout.LayoutParams();
                            paramResult[i1][j].setGravity(Gravity.NO_GRAVITY | Gravity.FILL_HORIZONTAL | Gravity.FILL_VERTICAL);

                            if (num1[i1][j].numerator % num1[i1][j].denominator == 0)  //если дробь сокр. до целого
                            {
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(paramResult[i1][j]);
                                tvResult.setGravity(Gravity.CENTER);
                                if (j != 0) {
                                    if (num1[i1][j].sign == 1) {
                                        tvResult.append("      " + df.format(num1[i1][j].numerator / num1[i1][j].denominator).replace(",", "."));
                                    } else {
                                        tvResult.append("    -" + df.format(num1[i1][j].numerator / num1[i1][j].denominator).replace(",", "."));
                                    }
                                } else {
                                    if (num1[i1][j].sign == 1) {
                                        tvResult.append("  " + df.format(num1[i1][j].numerator / num1[i1][j].denominator).replace(",", "."));
                                    } else {
                                        tvResult.append("-" + df.format(num1[i1][j].numerator / num1[i1][j].denominator).replace(",", "."));
                                    }
                                }

                                glResult.addView(tvResult);
                            } else {
                                FractionView fvResult = new FractionView(this);
                                fvResult.setLayoutParams(paramResult[i1][j]);
                                fvResult.setGravity(Gravity.CENTER);
                                if (j != 0) {
                                    if (num1[i1][j].sign == 1) {
                                        fvResult.setFraction(num1[i1][j].numerator, num1[i1][j].denominator, 6);
                                    } else {
                                        fvResult.setFraction(num1[i1][j].numerator, num1[i1][j].denominator, -6);
                                    }
                                } else {
                                    if (num1[i1][j].sign == 1) {
                                        fvResult.setFraction(num1[i1][j].numerator, num1[i1][j].denominator, 7);
                                    } else {
                                        fvResult.setFraction(num1[i1][j].numerator, num1[i1][j].denominator, -1);
                                    }
                                }
                                glResult.addView(fvResult);
                            }
                        }
                    }
                    llm1.addView(llResult);

                }

                // Card for clearing column i below the pivot. It is attached before the loop runs,
                // except on the last row, where no row lies below.
                LinearLayout llm1 = new LinearLayout(this);
                llm1.setOrientation(LinearLayout.VERTICAL);

                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView.setElevation(10);
                }
                hsv = new HorizontalScrollView(this);
                hsv.addView(llm1);
                cardView.addView(hsv);

                // The grid is created before the loop and filled once, after the last affected
                // row, so this card shows only the final state.
                glResult = new GridLayout(this);
                glResult.setRowCount(n);
                glResult.setColumnCount(m);
                paramResult = new GridLayout.LayoutParams[n][m];

                iv1 = new ImageView(this);
                iv2 = new ImageView(this);
                iv1.setImageResource(R.drawable.sk6);
                iv2.setImageResource(R.drawable.sk5);
                iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                iv2.setScaleType(ImageView.ScaleType.FIT_XY);

                llResult = new LinearLayout(this);

                llResult.addView(glResult);

                tvSpace = new TextView(this);
                tvSpace.setText("  ");
                llResult.addView(tvSpace);

                llResult.addView(iv1, 0, param1);
                llResult.addView(iv2, 3, param1);

                // Separate spacer for this card, because tvSpace has just been reused inside
                // llResult.
                TextView tvSpace1 = new TextView(this);
                if(i != n-1) {
                    llMain.addView(cardView);
                    llMain.addView(tvSpace1);
                }
                // Clears the pivot column in every row below i.
                for (k = i + 1; k < n; k++) {
                    // tmp is the multiplier, the entry of row k in the pivot column. Because the
                    // pivot has been normalized, subtracting tmp times row i leaves zero there:
                    // row i [1, 2] and row k [3, 4] give tmp 3 and a new row k of [0, -2].
                    tmp = num1[k][i];
                    // Rows already holding zero in column i are skipped and add no text.
                    if (tmp.numerator != 0) {
                        // Each affected row gets its own horizontal line in the card for its step
                        // text.
                        llHorizontal = new LinearLayout(this);
                        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                        llm1.addView(llHorizontal);

                        // A multiplier other than +1 is written out; +1 uses the shorter From1
                        // text below. The two conditions are exact complements, so each affected
                        // row gets exactly one of them.
                        if (tmp.numerator / tmp.denominator != 1 || tmp.sign != 1)
                        {
                            // k1 and k2 are the 1-based numbers of the changed row and of the
                            // pivot row.
                            k1 = k + 1;
                            k2 = i + 1;

                            if (tmp.numerator % tmp.denominator == 0) // если множитель сокр. до целого
                            {
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                // The minus is added as text because the sign is stored apart from
                                // the numerator.
                                tvResult.append(getString(R.string.From, k1, k2, (tmp.sign == 1 ? "" : "-") + String.valueOf(df.format(tmp.numerator / tmp.denominator).replace(",", "."))));
                                tvResult.append("\n");
                                llHorizontal.addView(tvResult);
                            } else {
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                tvResult.append(getString(R.string.FromFraction,k1,k2));

                                llHorizontal.addView(tvResult);
                                FractionView fvResult = new FractionView(this);
                                if (tmp.sign == 1) {
                                    fvResult.setFraction(tmp.numerator, tmp.denominator, 0);
                                } else {
                                    fvResult.setFraction(tmp.numerator, tmp.denominator, -1);
                                }

                                llHorizontal.addView(fvResult);
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                tvResult.append("; ");

                                llHorizontal.addView(tvResult);
                            }
                        }
                        if (tmp.numerator / tmp.denominator == 1 && tmp.sign == 1) {
                            k1 = k + 1;
                            k2 = i + 1;

                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);

                            tvResult.append(getString(R.string.From1,k1,k2));
                            tvResult.append("\n");

                            llHorizontal.addView(tvResult);
                        }

                        // Right to left, so num1[k][i], which tmp refers to, is replaced only
                        // after the other columns have been computed with the original multiplier.
                        for (j = m - 1; j >= i; j--) { //вычисление

                            num1[k][j] = fractionOperations.FractionSubtraction(num1[k][j], (fractionOperations.FractionMultiplication(tmp, num1[i][j])));
                        }

                        // The matrix is drawn into this card once, when the row being handled is
                        // the last one with a nonzero entry in column i. At that point it
                        // shows the state after all rows below i.
                        if (FractionOperations.noNonzeroBelow(num1, k, i)) {

                            // Renders the matrix into this card's grid, once, after every row
                            // below has been processed.
                            for (i1 = 0; i1 < n; i1++) {
                                for (j = 0; j < m; j++) {
                                    paramResult[i1][j] = new GridLayout.LayoutParams();
                                    paramResult[i1][j].setGravity(Gravity.NO_GRAVITY | Gravity.FILL_HORIZONTAL | Gravity.FILL_VERTICAL);

                                    if (num1[i1][j].numerator % num1[i1][j].denominator == 0)  //если дробь сокр. до целого
                                    {
                                        tvResult = new TextView(this);
                                        tvResult.setTextColor(Color.BLACK);
                                        tvResult.setLayoutParams(paramResult[i1][j]);
                                        tvResult.setGravity(Gravity.CENTER);
                                        if (j != 0) {
                                            if (num1[i1][j].sign == 1) {
                                                tvResult.append("      " + df.format(num1[i1][j].numerator / num1[i1][j].denominator).replace(",", "."));
                                            } else {
                                                tvResult.append("    -" + df.format(num1[i1][j].numerator / num1[i1][j].denominator).replace(",", "."));
                                            }
                                        } else {
                                            if (num1[i1][j].sign == 1) {
                                                tvResult.append("  " + df.format(num1[i1][j].numerator / num1[i1][j].denominator).replace(",", "."));
                                            } else {
                                                tvResult.append("-" + df.format(num1[i1][j].numerator / num1[i1][j].denominator).replace(",", "."));
                                            }
                                        }

                                        glResult.addView(tvResult);
                                    } else {
                                        FractionView fvResult = new FractionView(this);
                                        fvResult.setLayoutParams(paramResult[i1][j]);
                                        fvResult.setGravity(Gravity.CENTER);
                                        if (j != 0) {
                                            if (num1[i1][j].sign == 1) {
                                                fvResult.setFraction(num1[i1][j].numerator, num1[i1][j].denominator, 6);
                                            } else {
                                                fvResult.setFraction(num1[i1][j].numerator, num1[i1][j].denominator, -6);
                                            }
                                        } else {
                                            if (num1[i1][j].sign == 1) {
                                                fvResult.setFraction(num1[i1][j].numerator, num1[i1][j].denominator, 7);
                                            } else {
                                                fvResult.setFraction(num1[i1][j].numerator, num1[i1][j].denominator, -1);
                                            }
                                        }
                                        glResult.addView(fvResult);
                                    }
                                }
                            }
                            // The filled matrix row joins the card after the step texts.
                            llm1.addView(llResult);
                        }
                    }
                }
            }

            //поиск первого ненулевого элемента в строке
            for (i1 = i; i1 < m; i1++) {
                // The scan does not stop at the first hit; it only records whether row i has any
                // nonzero entry from column i onward.
                if (num1[i][i1].numerator != 0) {
                    summas1 = 1;
                }
            }
            // Second phase: pivots on the first nonzero entry of row i, which need not lie in
            // column i. This is how a row whose column i is zero from row i down gets handled; for
            // example row [0, 0, 5] at i = 0 gives nonull = 2.
            if (summas1 != 0){
                // Stops at the first nonzero column, which summas1 guarantees exists, so tmp and
                // nonull are always assigned here.
                for (i1 = i; i1 < m; i1++) {
                    if (num1[i][i1].numerator != 0) {
                        tmp = num1[i][i1];
                        nonull = i1;
                        break;
                    }
                }
                // Same +1 test as in the first phase. When the first phase has already normalized
                // row i, this usually finds a pivot of 1 and adds no card.
                if (tmp.numerator / tmp.denominator != 1 || tmp.sign != 1) {
                    k = i + 1;
                    // Right to left, so num1[i][nonull], the slot tmp came from, is reached only
                    // after every column to its right has been divided by the original value.
                    for (j = m - 1; j >= i; j--) {
                        num1[i][j] = fractionOperations.FractionDivision(num1[i][j], tmp);
                    }

                // Card for the second-phase division, built only when a division took place.
                LinearLayout llm1 = new LinearLayout(this);
                llm1.setOrientation(LinearLayout.VERTICAL);

                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView.setElevation(10);
                }
                hsv = new HorizontalScrollView(this);
                hsv.addView(llm1);
                cardView.addView(hsv);
                llMain.addView(cardView);

                tvSpace = new TextView(this);
                llMain.addView(tvSpace);

                llHorizontal = new LinearLayout(this);
                llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                llm1.addView(llHorizontal);

                    // Whole divisor: the value goes into the Divide text. Otherwise the same
                    // label, FractionView and colon are used as in the first phase.
                    if (tmp.numerator % tmp.denominator == 0) { //если дробь сокр. до целого
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        // Here the minus is prefixed as text, while the first phase multiplies by
                        // -1; both show a negative divisor.
                        tvResult.append(getString(R.string.Divide,k, (tmp.sign == 1 ? "" : "-") + String.valueOf(df.format(tmp.numerator / tmp.denominator).replace(",", "."))));
                        tvResult.append("\n");
                        llHorizontal.addView(tvResult);
                    } else {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(getString(R.string.FractionDivide,k));
                        llHorizontal.addView(tvResult);
                        FractionView fvResult = new FractionView(this);
                        if (tmp.sign == 1) {
                            fvResult.setFraction(tmp.numerator, tmp.denominator, 0);
                        } else {
                            fvResult.setFraction(tmp.numerator, tmp.denominator, -1);
                        }
                        llHorizontal.addView(fvResult);
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(":");
                        llHorizontal.addView(tvResult);
                    }

                // Fresh grid for the matrix after the second-phase division.
                glResult = new GridLayout(this);
                glResult.setRowCount(n);
                glResult.setColumnCount(m);
                paramResult = new GridLayout.LayoutParams[n][m];

                iv1 = new ImageView(this);
                iv2 = new ImageView(this);
                iv1.setImageResource(R.drawable.sk6);
                iv2.setImageResource(R.drawable.sk5);
                iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                iv2.setScaleType(ImageView.ScaleType.FIT_XY);

                llResult = new LinearLayout(this);

                llResult.addView(glResult);

                tvSpace = new TextView(this);
                tvSpace.setText("  ");
                llResult.addView(tvSpace);

                llResult.addView(iv1, 0, param1);
                llResult.addView(iv2, 3, param1);

                // Redraws the whole matrix after the division, with only row i changed.
                for (i1 = 0; i1 < n; i1++) {
                    for (j = 0; j < m; j++) {
                        paramResult[i1][j] = new GridLayout.LayoutParams();
                        paramResult[i1][j].setGravity(Gravity.NO_GRAVITY | Gravity.FILL_HORIZONTAL | Gravity.FILL_VERTICAL);

                        if (num1[i1][j].numerator % num1[i1][j].denominator == 0)  //если дробь сокр. до целого
                        {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(paramResult[i1][j]);
                            tvResult.setGravity(Gravity.CENTER);
                            if (j != 0) {
                                if (num1[i1][j].sign == 1) {
                                    tvResult.append("      " + df.format(num1[i1][j].numerator / num1[i1][j].denominator).replace(",", "."));
                                } else {
                                    tvResult.append("    -" + df.format(num1[i1][j].numerator / num1[i1][j].denominator).replace(",", "."));
                                }
                            } else {
                                if (num1[i1][j].sign == 1) {
                                    tvResult.append("  " + df.format(num1[i1][j].numerator / num1[i1][j].denominator).replace(",", "."));
                                } else {
                                    tvResult.append("-" + df.format(num1[i1][j].numerator / num1[i1][j].denominator).replace(",", "."));
                                }
                            }

                            glResult.addView(tvResult);
                        } else {
                            FractionView fvResult = new FractionView(this);
                            fvResult.setLayoutParams(paramResult[i1][j]);
                            fvResult.setGravity(Gravity.CENTER);
                            if (j != 0) {
                                if (num1[i1][j].sign == 1) {
                                    fvResult.setFraction(num1[i1][j].numerator, num1[i1][j].denominator, 6);
                                } else {
                                    fvResult.setFraction(num1[i1][j].numerator, num1[i1][j].denominator, -6);
                                }
                            } else {
                                if (num1[i1][j].sign == 1) {
                                    fvResult.setFraction(num1[i1][j].numerator, num1[i1][j].denominator, 7);
                                } else {
                                    fvResult.setFraction(num1[i1][j].numerator, num1[i1][j].denominator, -1);
                                }
                            }
                            glResult.addView(fvResult);
                        }
                    }
                }
                // The matrix follows the step label inside the scrolling card.
                llm1.addView(llResult);
            }
                // Card for the second-phase elimination. It is attached further down, when the
                // last row with a nonzero entry is reached and row i is not the last row.
                LinearLayout llm1 = new LinearLayout(this);
                // Unlike the first phase, one llHorizontal is shared by all rows below, so the
                // step texts of this card run along a single line.
                llm1.setOrientation(LinearLayout.VERTICAL);

                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView.setElevation(10);
                }
                hsv = new HorizontalScrollView(this);
                hsv.addView(llm1);
                cardView.addView(hsv);

                llHorizontal = new LinearLayout(this);
                llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                llm1.addView(llHorizontal);

                // Grid filled once, after the last row below that has a nonzero in column nonull.
                glResult = new GridLayout(this);
                glResult.setRowCount(n);
                glResult.setColumnCount(m);
                paramResult = new GridLayout.LayoutParams[n][m];

                iv1 = new ImageView(this);
                iv2 = new ImageView(this);
                iv1.setImageResource(R.drawable.sk6);
                iv2.setImageResource(R.drawable.sk5);
                iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                iv2.setScaleType(ImageView.ScaleType.FIT_XY);

                llResult = new LinearLayout(this);

                llResult.addView(glResult);

                tvSpace = new TextView(this);
                tvSpace.setText("  ");
                llResult.addView(tvSpace);

                llResult.addView(iv1, 0, param1);
                llResult.addView(iv2, 3, param1);

                // Clears column nonull in each row below i, using row i, which now holds 1 there
                // when it was divided.
                for (k = i + 1; k < n; k++) {
                    // The multiplier comes from the pivot column nonull rather than column i.
                    tmp = num1[k][nonull];
                    if (tmp.numerator != 0) {
                        // Multiplier other than +1: From text with the value, or FromFraction with
                        // a FractionView for a fractional value.
                        if (tmp.numerator / tmp.denominator != 1 || tmp.sign != 1) {
                            k1 = k + 1;
                            k2 = i + 1;

                            if (tmp.numerator % tmp.denominator == 0) // если множитель сокр. до целого
                            {
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.append(getString(R.string.From, k1, k2, (tmp.sign == 1 ? "" : "-") + String.valueOf(df.format(tmp.numerator / tmp.denominator).replace(",", "."))));
                                tvResult.append("\n");
                                llHorizontal.addView(tvResult);
                            } else {
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                tvResult.append(getString(R.string.FromFraction,k1,k2));

                                llHorizontal.addView(tvResult);
                                FractionView fvResult = new FractionView(this);
                                if (tmp.sign == 1) {
                                    fvResult.setFraction(tmp.numerator, tmp.denominator, 0);
                                } else {
                                    fvResult.setFraction(tmp.numerator, tmp.denominator, -1);
                                }

                                llHorizontal.addView(fvResult);
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                tvResult.append("; ");

                                llHorizontal.addView(tvResult);
                            }
                        }
                        // Multiplier exactly +1: the shorter From1 text.
                        if (tmp.numerator / tmp.denominator == 1 && tmp.sign == 1) {
                            k1 = k + 1;
                            k2 = i + 1;

                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.append(getString(R.string.From1,k1,k2));
                            tvResult.append("\n");
                            llHorizontal.addView(tvResult);
                        }

                        // Row k minus tmp times row i, from column m-1 down to i. For example row
                        // i [0, 1, 2], row k [0, 3, 1] and nonull 1 give tmp 3 and a new row k of
                        // [0, 0, -5]. Going right to left leaves num1[k][nonull], which tmp refers
                        // to, until after the columns to its right have been computed.
                        for (j = m - 1; j >= i; j--) { //вычисление

                            num1[k][j] = fractionOperations.FractionSubtraction(num1[k][j], (fractionOperations.FractionMultiplication(tmp, num1[i][j])));
                        }

                        if (FractionOperations.noNonzeroBelow(num1, k, nonull)) {

                            // Renders the matrix into this card's grid after the last affected
                            // row.
                            for (i1 = 0; i1 < n; i1++) {
                                for (j = 0; j < m; j++) {
                                    paramResult[i1][j] = new GridLayout.LayoutParams();
                                    paramResult[i1][j].setGravity(Gravity.NO_GRAVITY | Gravity.FILL_HORIZONTAL | Gravity.FILL_VERTICAL);

                                    if (num1[i1][j].numerator % num1[i1][j].denominator == 0)  //если дробь сокр. до целого
                                    {
                                        tvResult = new TextView(this);
                                        tvResult.setTextColor(Color.BLACK);
                                        tvResult.setLayoutParams(paramResult[i1][j]);
                                        tvResult.setGravity(Gravity.CENTER);
                                        if (j != 0) {
                                            if (num1[i1][j].sign == 1) {
                                                tvResult.append("      " + df.format(num1[i1][j].numerator / num1[i1][j].denominator).replace(",", "."));
                                            } else {
                                                tvResult.append("    -" + df.format(num1[i1][j].numerator / num1[i1][j].denominator).replace(",", "."));
                                            }
                                        } else {
                                            if (num1[i1][j].sign == 1) {
                                                tvResult.append("  " + df.format(num1[i1][j].numerator / num1[i1][j].denominator).replace(",", "."));
                                            } else {
                                                tvResult.append("-" + df.format(num1[i1][j].numerator / num1[i1][j].denominator).replace(",", "."));
                                            }
                                        }

                                        glResult.addView(tvResult);
                                    } else {
                                        FractionView fvResult = new FractionView(this);
                                        fvResult.setLayoutParams(paramResult[i1][j]);
                                        fvResult.setGravity(Gravity.CENTER);
                                        if (j != 0) {
                                            if (num1[i1][j].sign == 1) {
                                                fvResult.setFraction(num1[i1][j].numerator, num1[i1][j].denominator, 6);
                                            } else {
                                                fvResult.setFraction(num1[i1][j].numerator, num1[i1][j].denominator, -6);
                                            }
                                        } else {
                                            if (num1[i1][j].sign == 1) {
                                                fvResult.setFraction(num1[i1][j].numerator, num1[i1][j].denominator, 7);
                                            } else {
                                                fvResult.setFraction(num1[i1][j].numerator, num1[i1][j].denominator, -1);
                                            }
                                        }
                                        glResult.addView(fvResult);
                                    }
                                }
                            }
                            llm1.addView(llResult);
                            // The card goes into llMain only once, on the last row with a nonzero
                            // entry, so it appears after the divide card for this row.
                            if(i != n-1)
                                llMain.addView(cardView);
                        }
                    }
                }
            }
            // Resets both flags so the next row's tests start clear; otherwise a flag left from an
            // earlier row would run a phase for a later row.
            summas = 0; summas1 = 0;
        }

        //подсчет количества строк без нулевых строк
        int z = 0;
        // Counts rows with at least one nonzero numerator, and this count is reported as the rank.
        // The break makes each row add at most one, so a reduced [[1,2],[0,0]] gives z = 1.
        for(i = 0; i < n; i++){
            for(j = 0; j < m; j++){
                if(num1[i][j].numerator != 0){
                    z++;
                    break;
                }
            }
        }


        // tvResult1 holds the bold Answer heading and tvResult the sentence with the count.
        TextView tvResult1 = new TextView(this);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult1.setTextColor(Color.BLACK);


        // DEFAULT_BOLD makes the Answer heading stand out from the explanation below it.
        Typeface type1 = Typeface.DEFAULT_BOLD;
        tvResult1.setTypeface(type1);
        tvResult1.append(getString(R.string.Answer));
        // z is formatted with df so it looks like the matrix entries, and the same value fills
        // both placeholders of the string.
        tvResult.append(getString(R.string.BecousAmountNoSeroLine,String.valueOf(df.format(z).replace(",",".")),String.valueOf(df.format(z).replace(",","."))));

        // The answer block goes last in llMain, after every step card.
        LinearLayout llMainResult = new LinearLayout(this);
        llMainResult.setOrientation(LinearLayout.VERTICAL);
        llMainResult.addView(tvResult1);
        llMainResult.addView(tvResult);
        llMain.addView(llMainResult);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu from menu_addition_result supplies the save item handled below.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Save opens a dialog to name the entry and then writes the input matrix into the "saved"
        // table, asking before it replaces an entry with the same name.
        if (id == R.id.save) {
            // Until the task has finished and removed the progress view, the matrix and the
            // database helper are not ready.
            if (llProgress.getParent() != null) {
                // Returns early without a dialog; consuming the item keeps a tap made before the
                // results appear from doing anything else.
                return true;
            }
            // This df is a local date format and hides the number format field inside this method.
            // Its text is both the input hint and the name used when the field is left empty.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            String date = df.format(Calendar.getInstance().getTime());
            View promptsView = LayoutInflater.from(context).inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // Opened once per dialog and declared final so that both listeners below can use it.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);
            userInput.setHint(date);
            // setCancelable(false) means the dialog closes only through its OK or Cancel button.
            mDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    name = userInput.getText().toString();
                    // An empty input falls back to the timestamp, so every save has a non-empty
                    // name.
                    if (name.equals("")) {
                        name = date;
                    }
                    // Looks up an existing entry with the same name; a hit leads to the overwrite
                    // confirmation instead of a direct insert.
                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                    if (cursor.moveToFirst()) {
                        //alert
                        View promptsView = LayoutInflater.from(context).inflate(R.layout.save_exist, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                        mDialogBuilder.setView(promptsView);
                        mDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                ContentValues contentValues = new ContentValues();
                                // Queries again because this listener runs later, after the outer
                                // cursor has been closed. id_overwrite stays 0 if no row matches
                                // anymore.
                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                int id_overwrite = 0;
                                if (cursor.moveToFirst()) {
                                    int Index = cursor.getColumnIndex("_id");
                                    id_overwrite = cursor.getInt(Index);
                                }
                                cursor.close();
                                // The old row is removed by its _id before the new one is
                                // inserted, so exactly one entry keeps this name.
                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                // Serializes save_num1, the matrix as it was entered, not the
                                // reduced one.
                                String str_matrices = parseMatrix();
                                contentValues.put("name", name);
                                // Stores the row count under "n" and the column count under "m",
                                // matching the Intent extras read in calculateResult.
                                contentValues.put("n", n);
                                contentValues.put("m", m);
                                contentValues.put("method", 1);
                                contentValues.put("date", date);
                                contentValues.put("num", str_matrices);
                                database.insert("saved", null, contentValues);
                                Toast toast = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        })
                                .setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alertDialog = mDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        ContentValues contentValues = new ContentValues();
                        String str_matrices = parseMatrix();
                        contentValues.put("name", name);
                        contentValues.put("n", n);
                        contentValues.put("m", m);
                        contentValues.put("method", 1);
                        contentValues.put("date", date);
                        contentValues.put("num", str_matrices);
                        database.insert("saved", null, contentValues);
                        Toast toast = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    // Closes the outer cursor after either branch; the overwrite listener opens
                    // its own, so closing this one does not affect it.
                    cursor.close();
                }
            })
                    .setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alertDialog = mDialogBuilder.create();

            alertDialog.show();

        } else if (id == android.R.id.home) {
                // The home button first closes an open drawer and only otherwise leaves the
                // activity, the same as the back key.
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    finish();
                }
            }
        // Every path reaches the superclass, so items not handled here still get the default
        // handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns a JSON object whose keys are "A" plus a 1-based row-major position, each holding
     * [numerator, denominator, sign] as ints; in a 2×3 matrix, row 1, column 0 becomes A4. The int
     * casts drop any fractional part. It needs API 19 because the JSONArray constructor that takes
     * an array first appears there.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrix() {
        // add information about matrix A
        JSONArray[][] masA = new JSONArray[n][m];
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    // Wraps the three parts of each input entry in a JSON array.
                    masA[i][j] = new JSONArray(new int[]{(int) save_num1[i][j].numerator, (int) save_num1[i][j].denominator, (int) save_num1[i][j].sign});
                }
            }
        } catch (JSONException e) {

            // An exception here ends both loops at the failing entry, leaving the later slots of
            // masA null.
            e.printStackTrace();
        }
        JSONObject object = new JSONObject();
        try {
            int iteration = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    // The counter is incremented before use, so keys start at A1 and end at
                    // A(n·m).
                    ++iteration;
                    object.put("A" + iteration, masA[i][j]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole object becomes one string, stored in the "num" column.
        return object.toString();
    }

    /**
     * Each drawer item starts its screen without finishing this one, so back returns here. The
     * drawer is then closed, and returning true marks the item as handled.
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
        } else if (id == R.id.rateApp) {
            // Opens the app's store page with ACTION_VIEW, which hands the link to whatever app
            // can show it.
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

    /**
     * Back closes an open drawer first and only finishes the activity when the drawer is closed.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }



    /**
     * Runs calculateResult off the main thread, then swaps the progress view for llMain on the
     * main thread; the save action's check on llProgress relies on the removal done here.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // All views are built while llMain is not yet attached to the window; nothing appears
            // on screen until onPostExecute.
            calculateResult();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Removing llProgress first clears its parent, which is the signal the save action
            // waits for; the finished column of cards is attached right after.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }
}
