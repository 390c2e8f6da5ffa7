/*
 * Computes and shows, step by step, the determinant of an n×n fraction matrix passed in the
 * launching Intent. It reduces the matrix to upper triangular form and then multiplies the
 * diagonal. onCreate starts MyTask, whose background step runs calculateResult: that method reads
 * the matrix, draws it, then calls Determinant, which swaps and reduces rows of num1 and appends
 * one card per step to llMain. onPostExecute then swaps the progress layout for llMain. The Save
 * menu item stores the input kept in save_num1 as JSON (built by parseMatrix) in the "saved" table
 * through DeterminantDBHelper, while the drawer and back button close the drawer, open other
 * screens or finish.
 */
package com.drarivik.linearalgebra.premium.FractionResults;

import android.annotation.SuppressLint;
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
import com.drarivik.linearalgebra.premium.DBHelpers.DeterminantDBHelper;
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
 * All layout pieces live in fields because calculateResult and Determinant share them: Determinant
 * relies on fo, df, param1 and llMain being set by calculateResult first, so it must only run
 * after that setup, as calculateResult's last step.
 */
@SuppressWarnings("unused")
public class FractionDeterminantTringular extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Fraction arithmetic helper; every sum, difference, product and quotient in the elimination
     * goes through it.
     */
    FractionOperations fo;
    /**
     * Used as the context for both save dialogs and their inflaters.
     */
    final Context context = this;
    /**
     * Created in calculateResult; Save reaches it only after llMain is shown, so it exists by
     * then.
     */
    DeterminantDBHelper dbHelper;
    SQLiteDatabase database;
    LinearLayout.LayoutParams params, param1, lParams;
    /**
     * One LayoutParams per grid cell, reallocated for each grid drawn, since each cell view is
     * given its own instance.
     */
    GridLayout.LayoutParams paramResult[][];
    /**
     * llMain is the vertical column of all step cards, built during the background step and
     * attached to Main in onPostExecute; llProgress sits inside llMainProgress until then.
     */
    LinearLayout llMain, llHorizontal, llMainProgress, llProgress, Main, llResult;
    HorizontalScrollView hsv;
    /**
     * Matrix size from the "n" extra, 1 when the extra is absent.
     */
    int n;
    TextView tvResult, tvSpace, tv1Result1, tv2Result2;
    CardView cardView;
    Typeface type1;
    DecimalFormat df;
    /**
     * Working matrix: Determinant swaps its rows, subtracts multiples of rows and rescales [0][0],
     * leaving it upper triangular.
     */
    FractionObject num1[][];
    /**
     * Filled slot by slot from num1 before elimination; Determinant only reassigns num1's slots,
     * so this keeps the entries in their loaded positions for parseMatrix.
     */
    FractionObject save_num1[][];
    GridLayout glResult;
    ImageView iv1,iv2;
    /**
     * Last chosen save name, a field so the overwrite dialog's OK handler can read it after the
     * first dialog has closed.
     */
    String name = "";

    /**
     * Sets the layout, wires the drawer, enables the up arrow and starts the background
     * calculation; until onPostExecute runs, only the progress layout is visible.
     */
    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree_result);
        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Marks the navigation entry at position 5 as the current screen; the choice is by index,
        // so reordering the menu changes which entry is checked.
        MenuItem item = navigationView.getMenu().getItem(5);
        item.setChecked(true);

        // The action bar can be absent depending on the theme; the up arrow it shows arrives as
        // android.R.id.home in onOptionsItemSelected.
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);

        // Everything the screen shows is produced by this task; onCreate itself adds no result
        // views.
        new MyTask().execute();
    }
    /**
     * Reads the input, draws the header card with the original matrix, then hands over to
     * Determinant, which draws all later cards. df, param1 and llMain are created here and must
     * exist before Determinant is called.
     */
    @SuppressLint({"ResourceType", "ShowToast"})
    public void calculateResult() {

        // Prints at most six decimals without trailing zeros, so 2.0 becomes "2" and 0.5 becomes
        // "0.5"; each use is followed by replace(",", ".") so locales with a comma separator still
        // show a dot.
        df = new DecimalFormat("#.######");

        // param1 has MATCH_PARENT height so the bracket images and the "det(A) =" and "=" labels
        // stretch to the height of the matrix row; lParams lets llMain wrap its content.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        Intent intent = getIntent();
        // With no "n" extra the screen treats the input as 1×1.
        n = intent.getIntExtra("n", 1);

        num1 = new FractionObject[n][n];
        save_num1 = new FractionObject[n][n];
        dbHelper = new DeterminantDBHelper(this);

        fo = new FractionOperations();

        // Entries arrive as extras keyed "num1" followed by the row and column digits, e.g. row 1,
        // column 2 is "num112"; every key for 0..n-1 must be present, since a missing one yields
        // null and the first numerator access below then throws.
        for (int i=0; i<n; i++){
            for (int j=0; j<n; j++){
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1"+i+j);
                save_num1[i][j] = num1[i][j];
            }
        }

        // Header card: an explanatory line on top, then a horizontally scrolling row "det(A) =
        // [matrix] =".
        LinearLayout llVertical = new LinearLayout(this);
        llVertical.setOrientation(LinearLayout.VERTICAL);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.WeReduceTheMatrix));
        tvResult.append("\n");
        llVertical.addView(tvResult);

        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.HORIZONTAL);

        // Wide matrices scroll sideways instead of being clipped by the card.
        hsv = new HorizontalScrollView(FractionDeterminantTringular.this);
        hsv.addView(llm);

        llVertical.addView(hsv);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("det(A) = ");
        llm.addView(tvResult);

        cardView = new CardView(FractionDeterminantTringular.this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        // setElevation exists only from API 21, so older devices get a flat card.
        if (Build.VERSION.SDK_INT >= 21)
            cardView.setElevation(10);
        cardView.addView(llVertical);
        llMain.addView(cardView);

        // An empty TextView serves as the vertical gap between cards; the same pattern follows
        // every card added to llMain.
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);

        // With n columns set, the row-by-row addView order below places cell (i, j) at row i,
        // column j.
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(n);

        paramResult = new GridLayout.LayoutParams[n][n];

        // iv1 and iv2 are the left and right bracket images; FIT_XY lets them stretch to the
        // grid's height.
        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        // Child order ends up iv1, grid, spacer, iv2: after grid and spacer, iv1 is inserted at
        // index 0, which shifts the others so index 3 is the end for iv2.
        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);

        // Every matrix drawn in this screen uses the same cell rule: whole values go into a plain
        // TextView, others into a FractionView.
        for (int i=0; i<n; i++){
            for (int j=0; j<n; j++){
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);

                // A zero remainder means the value is whole, e.g. 6/3 prints "2" while 3/2 goes to
                // a FractionView; the sign is kept apart in sign, so only the magnitude is
                // formatted and "-" is prepended when sign is not 1.
                if (num1[i][j].numerator % num1[i][j].denominator ==0){
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Columns after the first get a wider run of leading spaces to separate them;
                    // the first column gets only two spaces, or a bare minus.
                    if (j!=0) {
                        if (num1[i][j].sign == 1)
                            res.append("      " + df.format(num1[i][j].numerator/num1[i][j].denominator).replace(",", "."));
                        else
                            res.append("    -" + df.format(num1[i][j].numerator/num1[i][j].denominator).replace(",", "."));
                    }
                    else {
                        if (num1[i][j].sign == 1)
                            res.append("  " + df.format(num1[i][j].numerator/num1[i][j].denominator).replace(",", "."));
                        else
                            res.append("-" + df.format(num1[i][j].numerator/num1[i][j].denominator).replace(",", "."));
                    }
                    glResult.addView(res);
                }
                else {
                    // The third setFraction argument is picked from the column and the sign in the
                    // same pattern as the text prefix above; keep both branches in step when
                    // changing either one.
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0) {
                        if (num1[i][j].sign == 1)
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        else
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                    }
                    else {
                        if (num1[i][j].sign == 1)
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                        else
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }

        // Completes the header row as "det(A) = [matrix] =", which the following cards continue.
        llm.addView(llResult);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" = ");
        llm.addView(tvResult);

        // The returned determinant is ignored here; Determinant draws the result itself.
        Determinant(num1, n);
    }
    /**
     * Gaussian elimination, column by column, on the array it is given, which is num1 itself.
     * Example [[0,1],[2,3]]: column 0 has a zero pivot, so rows swap to [[2,3],[0,1]] and znack
     * turns negative; nothing is left to eliminate. At the end [0][0] becomes -2, and the diagonal
     * product gives -2·1 = -2, matching 0·3 − 1·2.
     */
    FractionObject Determinant(FractionObject num1[][],int m) {
        FractionObject d = new FractionObject(1,1,1);
        int n = m;
        // Swap-parity tracker: starts at +1 and has its sign flipped on each row swap, then is
        // multiplied into num1[0][0] after the loop.
        FractionObject znack = new FractionObject(1,1,1);
        // Column-sum accumulator, reset to the same starting value at the end of every column
        // pass.
        FractionObject summas = new FractionObject(0,0,1);
        boolean isnull;
        int nonull;
        int ki,kj;

        // Each pass g builds a card (a vertical llm inside a scroll view) for column g, but
        // attaches it to llMain only later, if g < n-1 and the column has a non-zero entry at or
        // below the diagonal.
        for (int g=0; g<n; g++) {
            isnull = true;
            LinearLayout llm = new LinearLayout(FractionDeterminantTringular.this);
            llm.setOrientation(LinearLayout.VERTICAL);

            cardView = new CardView(FractionDeterminantTringular.this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21)
                cardView.setElevation(10);

            hsv = new HorizontalScrollView(FractionDeterminantTringular.this);
            hsv.addView(llm);
            cardView.addView(hsv);

            glResult = new GridLayout(this);
            glResult.setRowCount(n);
            // m equals n here, so the grid is square.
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


            // Sums column g from the diagonal down; a non-zero sum already proves some entry there
            // is non-zero.
            for (int inn1 = g; inn1 < n; inn1++) {
                summas = fo.FractionAddition(summas, num1[inn1][g]);
            }

            // A zero sum can still come from non-zero entries such as 1 and -1, so the column is
            // scanned; isnull ends true exactly when some entry in rows g..n-1 of column g is
            // non-zero. When false, the diagonal entry is zero, the determinant will be 0 and
            // elimination is skipped.
            if (summas.numerator == 0) {
                isnull = false;
                for (int inn1 = g; inn1 < n; inn1++) {
                    if (num1[inn1][g].numerator != 0) {
                        isnull = true;
                        break;
                    }
                }
            }

            // Eliminates every row below the pivot row g; for the last column the loop runs zero
            // times.
            if (isnull) {
                for (int i = g + 1; i < n; i++) {
                    // The zero-pivot test sits inside the row loop, but after the first swap the
                    // pivot is non-zero, so at most one swap happens per column. Because isnull
                    // holds, some row below must be non-zero, so nonull is always set to a row
                    // index greater than g.
                    if (num1[g][g].numerator == 0) {
                        // Zero pivot: swap with the first lower row that has a non-zero entry in this column
                        nonull = 0;
                        FractionObject trows[] = new FractionObject[n];
                        // Each swap negates the determinant: one swap leaves znack at -1, and a
                        // second one brings it back to +1.
                        znack.sign = -znack.sign;

                        for (int inn1 = g + 1; inn1 < n; inn1++) {
                            if (num1[inn1][g].numerator != 0) {
                                nonull = inn1;
                                break;
                            }
                        }
                        // One-based row numbers for the message, e.g. swapping indices 0 and 2
                        // shows rows 1 and 3.
                        ki = g + 1;
                        kj = nonull + 1;
                        // Exchanges the two rows across all n columns through the temporary trows.
                        for (int inn1 = 0; inn1 < n; inn1++) {
                            trows[inn1] = num1[g][inn1];
                            num1[g][inn1] = num1[nonull][inn1];
                            num1[nonull][inn1] = trows[inn1];
                        }

                        // The swap card is attached to llMain at once, so it appears before the
                        // card for column g, which is only attached after this column's
                        // elimination loop.
                        LinearLayout llm1 = new LinearLayout(this);
                        llm1.setOrientation(LinearLayout.VERTICAL);

                        CardView cardView1 = new CardView(this);
                        cardView1.setUseCompatPadding(true);
                        cardView1.setRadius(10);
                        cardView1.setBackgroundColor(Color.WHITE);

                        if (Build.VERSION.SDK_INT >= 21)
                            cardView1.setElevation(10);

                        cardView1.addView(llm1);
                        llMain.addView(cardView1);

                        tvSpace = new TextView(FractionDeterminantTringular.this);
                        llMain.addView(tvSpace);

                        TextView tvResult1 = new TextView(this);
                        tvResult1.setTextColor(Color.BLACK);
                        tvResult1.append(getString(R.string.Change, ki, kj));
                        tvResult1.append("\n");
                        llm1.addView(tvResult1);

                        GridLayout glResult1 = new GridLayout(this);
                        glResult1.setRowCount(n);
                        glResult1.setColumnCount(m);

                        // Reallocates the cell params and draws the matrix as it stands right
                        // after the swap.
                        paramResult = new GridLayout.LayoutParams[n][m];

                        iv1 = new ImageView(this);
                        iv2 = new ImageView(this);
                        iv1.setImageResource(R.drawable.sk6);
                        iv2.setImageResource(R.drawable.sk5);
                        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

                        LinearLayout llResult1 = new LinearLayout(this);
                        llResult1.addView(glResult1);
                        tvSpace = new TextView(this);
                        tvSpace.setText("  ");
                        llResult1.addView(tvSpace);
                        llResult1.addView(iv1, 0, param1);
                        llResult1.addView(iv2, 3, param1);

                        // Same cell rule as the header grid.
                        for (int in = 0; in < n; in++) {
                            for (int jm = 0; jm < n; jm++) {
                                paramResult[in][jm] = new GridLayout.LayoutParams();
                                paramResult[in][jm].setGravity(Gravity.FILL);

                                if (num1[in][jm].numerator % num1[in][jm].denominator == 0) {
                                    TextView res = new TextView(this);
                                    res.setTextColor(Color.BLACK);
                                    res.setLayoutParams(paramResult[in][jm]);
                                    res.setGravity(Gravity.CENTER);
                                    if (jm != 0) {
                                        if (num1[in][jm].sign == 1)
                                            res.append("      " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                        else
                                            res.append("    -" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                    } else {
                                        if (num1[in][jm].sign == 1)
                                            res.append("  " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                        else
                                            res.append("-" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                    }
                                    glResult1.addView(res);
                                } else {
                                    FractionView res = new FractionView(this);
                                    res.setLayoutParams(paramResult[in][jm]);
                                    res.setGravity(Gravity.CENTER);
                                    if (jm != 0) {
                                        if (num1[in][jm].sign == 1)
                                            res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 6);
                                        else
                                            res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -6);
                                    } else {
                                        if (num1[in][jm].sign == 1)
                                            res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 7);
                                        else
                                            res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -1);
                                    }
                                    glResult1.addView(res);
                                }
                            }
                        }

                        llm1.addView(llResult1);

                    }

                    // An entry that is already zero needs no elimination; the empty statement
                    // skips it.
                    if (num1[i][g].numerator == 0)
                        ;
                    else {
                        // Subtract the pivot row times mu to zero the entry below the pivot
                        FractionObject mu = fo.FractionDivision(num1[i][g], num1[g][g]);
                        // mu is the entry over the pivot, e.g. entry 3 under pivot 2 gives mu 3/2,
                        // and 3 − 2·3/2 = 0. Adding a multiple of one row to another keeps the
                        // determinant, so znack is not touched. ki and kj are the one-based
                        // numbers of row i and pivot row g for the message.
                        ki = i + 1;
                        kj = g + 1;
                        // Each elimination step gets its own horizontal line inside the column's
                        // card.
                        llHorizontal = new LinearLayout(FractionDeterminantTringular.this);
                        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                        llm.addView(llHorizontal);

                        // A whole mu fits inside the From string; otherwise the FromFraction text
                        // is followed by a FractionView for mu and a "; " separator.
                        if (mu.numerator % mu.denominator == 0) {
                            tvResult = new TextView(FractionDeterminantTringular.this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.append(getString(R.string.From, ki, kj, (mu.sign == 1 ? "" : "-") + df.format(mu.numerator / mu.denominator).replace(",", ".")));
                            tvResult.append("\n");
                            llHorizontal.addView(tvResult);
                        } else {
                            tvResult = new TextView(FractionDeterminantTringular.this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            tvResult.append(getString(R.string.FromFraction,ki, kj));
                            llHorizontal.addView(tvResult);

                            FractionView fvResult = new FractionView(FractionDeterminantTringular.this);
                            // Standalone fractions in this screen use 0 for positive and -1 for
                            // negative as the third argument.
                            if (mu.sign == 1)
                                fvResult.setFraction(mu.numerator, mu.denominator, 0);
                            else
                                fvResult.setFraction(mu.numerator, mu.denominator, -1);
                            llHorizontal.addView(fvResult);

                            tvResult = new TextView(FractionDeterminantTringular.this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            tvResult.append("; ");
                            llHorizontal.addView(tvResult);
                        }

                        // mu is computed once before this loop, so zeroing num1[i][g] at j = g
                        // does not affect later columns. Columns left of g are already zero in
                        // both rows, so they stay zero.
                        for (int j = 0; j < n; j++)
                            num1[i][j] = fo.FractionSubtraction(num1[i][j], fo.FractionMultiplication(num1[g][j], mu));
                    }
                }
            }
            // With a non-short-circuit &, both operands are evaluated; neither has side effects.
            // The last column gets no card because nothing lies below it, and an all-zero column
            // gets none either.
            if (g < n - 1 & isnull) {
                llMain.addView(cardView);
                tvSpace = new TextView(FractionDeterminantTringular.this);
                llMain.addView(tvSpace);
                // Draws the matrix as it stands after all swaps and eliminations for column g.
                for (int in = 0; in < n; in++) {
                    for (int jm = 0; jm < n; jm++) {
                        paramResult[in][jm] = new GridLayout.LayoutParams();
                        paramResult[in][jm].setGravity(Gravity.FILL);

                        if (num1[in][jm].numerator % num1[in][jm].denominator == 0) {
                            TextView res = new TextView(FractionDeterminantTringular.this);
                            res.setTextColor(Color.BLACK);
                            res.setLayoutParams(paramResult[in][jm]);
                            res.setGravity(Gravity.CENTER);
                            if (jm != 0) {
                                if (num1[in][jm].sign == 1)
                                    res.append("      " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                else
                                    res.append("    -" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                            } else {
                                if (num1[in][jm].sign == 1)
                                    res.append("  " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                else
                                    res.append("-" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                            }
                            glResult.addView(res);
                        } else {
                            FractionView res = new FractionView(FractionDeterminantTringular.this);
                            res.setLayoutParams(paramResult[in][jm]);
                            res.setGravity(Gravity.CENTER);
                            if (jm != 0) {
                                if (num1[in][jm].sign == 1)
                                    res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 6);
                                else
                                    res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -6);
                            } else {
                                if (num1[in][jm].sign == 1)
                                    res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 7);
                                else
                                    res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -1);
                            }
                            glResult.addView(res);
                        }
                    }
                }

                llm.addView(llResult);
            }
            // Resets the accumulator so the next column's sum starts afresh.
            summas = new FractionObject(0,0,1);
        }

        // Folding the swap sign into the first diagonal entry makes the plain diagonal product
        // equal the determinant; the displayed a11 includes that sign.
        num1[0][0] = fo.FractionMultiplication(num1[0][0], znack);
        // Final card: "det(A) = a11 * a22 * … * ann = d", built from the diagonal of the reduced
        // matrix.
        LinearLayout llm = new LinearLayout(FractionDeterminantTringular.this);
        llm.setOrientation(LinearLayout.HORIZONTAL);

        cardView = new CardView(FractionDeterminantTringular.this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 21)
            cardView.setElevation(10);

        hsv = new HorizontalScrollView(FractionDeterminantTringular.this);
        hsv.addView(llm);
        cardView.addView(hsv);

        llMain.addView(cardView);
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);

        tvResult = new TextView(FractionDeterminantTringular.this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        llm.addView(tvResult);
        tvResult.append("det(A) = ");

        // Each factor before the last is followed by " * "; the last is followed by " = " and the
        // product. For n = 1 the single entry is both first and last, giving "det(A) = a11 = a11".
        for (int i=0; i<n; i++)
        {
            if (i<n-1) {
                if (num1[i][i].numerator % num1[i][i].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if (num1[i][i].sign == 1)
                        tvResult.append(df.format(num1[i][i].numerator / num1[i][i].denominator).replace(",", ".") + " * ");
                    else
                        tvResult.append("-" + df.format(num1[i][i].numerator / num1[i][i].denominator).replace(",", ".") + " * ");
                } else {
                    FractionView res = new FractionView(this);
                    llm.addView(res);
                    if (num1[i][i].sign == 1)
                        res.setFraction(num1[i][i].numerator, num1[i][i].denominator, 0);
                    else
                        res.setFraction(num1[i][i].numerator, num1[i][i].denominator, -1);

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);
                }
            }
            // d is multiplied before the i == n-1 branch, so the product shown there already
            // includes all n factors; e.g. factors -2 and 1 give d = -2.
            d=fo.FractionMultiplication(d, num1[i][i]);

            if (i==n-1) {
                if (num1[i][i].numerator % num1[i][i].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if (num1[i][i].sign == 1)
                        tvResult.append(df.format(num1[i][i].numerator / num1[i][i].denominator).replace(",", ".") + " = ");
                    else
                        tvResult.append("-" + df.format(num1[i][i].numerator / num1[i][i].denominator).replace(",", ".") + " = ");
                } else {
                    FractionView res = new FractionView(this);
                    llm.addView(res);
                    if (num1[i][i].sign == 1)
                        res.setFraction(num1[i][i].numerator, num1[i][i].denominator, 0);
                    else
                        res.setFraction(num1[i][i].numerator, num1[i][i].denominator, -1);

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" = ");
                    llm.addView(tvResult);
                }

                // The product uses the same whole-or-fraction choice as the cells.
                if (d.numerator % d.denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if (d.sign == 1)
                        tvResult.append(""+ df.format(d.numerator / d.denominator).replace(",", "."));
                    else
                        tvResult.append("-"+ df.format(d.numerator / d.denominator).replace(",", "."));
                } else {
                    FractionView res = new FractionView(this);
                    llm.addView(res);
                    if (d.sign == 1)
                        res.setFraction(d.numerator, d.denominator, 0);
                    else
                        res.setFraction(d.numerator, d.denominator, -1);
                }
            }
        }

        // Bold "Answer" heading, then a separate line "det(A) = d".
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        Typeface type1 = Typeface.DEFAULT_BOLD;
        tvResult.setTypeface(type1);
        tvResult.append(getString(R.string.Answer));
        llMain.addView(tvResult);

        LinearLayout llm1 = new LinearLayout(this);
        llm1.setOrientation(LinearLayout.HORIZONTAL);
        llMain.addView(llm1);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("det(A) = ");
        llm1.addView(tvResult);

        if (d.numerator % d.denominator == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            if(d.sign == 1)
                tvResult.append("" + df.format(d.numerator / d.denominator).replace(",", "."));
            else
                tvResult.append("-" + df.format(d.numerator / d.denominator).replace(",", "."));
            llm1.addView(tvResult);
        } else {
            FractionView res = new FractionView(this);
            if(d.sign == 1)
                res.setFraction(d.numerator, d.denominator, 0);
            else
                res.setFraction(d.numerator, d.denominator, -1);

            llm1.addView(res);
        }

        // Returns the determinant, which calculateResult ignores.
        return d;
    }

    /**
     * The inflated menu supplies the save item handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    @SuppressLint("ShowToast")
    @SuppressWarnings({"deprecation", "ResultOfMethodCallIgnored"})
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Save works only once llMain has been attached to Main in onPostExecute; before that, the
        // item falls through to the superclass.
        if (id == R.id.save && llMain != null && llMain.getParent() != null) {
            // The current time becomes both the input hint and the default name.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            String date = df.format(Calendar.getInstance().getTime());

            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // Opened once and captured by both dialog handlers, including the overwrite handler
            // that runs later.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);
            userInput.setHint(date);
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                   // An empty entry falls back to the timestamp.
                                   name = userInput.getText().toString();
                                    if(name.equals(""))
                                        name = date;
                                    // If a row with this name exists, the user is asked to confirm
                                    // the overwrite; otherwise a new row is inserted at once.
                                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                    if (cursor.moveToFirst()) {
                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);
                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);
                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            @SuppressLint("ShowToast")
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                // A fresh timestamp taken when the overwrite is
                                                                // confirmed, so it can differ from the hint shown
                                                                // earlier.
                                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                String date = df.format(Calendar.getInstance().getTime());
                                                                ContentValues contentValues = new ContentValues();
                                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                                                // Stays 0 if no row with the name is found anymore,
                                                                // in which case the delete matches only "_id = 0".
                                                                int id_overwrite = 0;
                                                                if (cursor.moveToFirst()) {
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();
                                                                // Overwriting means deleting the found row and
                                                                // inserting a new one with the same name.
                                                                database.delete("saved","_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                                String str_matrix = parseMatrix();
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("method", 2);
                                                                contentValues.put("date", date);
                                                                contentValues.put("num", str_matrix);
                                                                database.insert("saved", null, contentValues);
                                                                Toast toast1 =
                                                                        Toast.makeText(getApplicationContext(),
                                                                                name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                                toast1.show();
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
                                    } else
                                    {
                                        ContentValues contentValues = new ContentValues();
                                        // Same row contents as in the overwrite branch: name,
                                        // size, a fixed method value, timestamp and the JSON
                                        // matrix.
                                        String str_matrix = parseMatrix();
                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("method", 2);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrix);
                                        database.insert("saved", null, contentValues);
                                        Toast toast1 =
                                                Toast.makeText(getApplicationContext(),
                                                        name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast1.show();
                                    }
                                    // Closed after both branches; the overwrite handler runs its
                                    // own query later and does not use this cursor.
                                    cursor.close();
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

        // The up arrow closes an open drawer first and only otherwise finishes the screen.
        if (id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }

        // Every item, Save included, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Serialises save_num1 into a JSON object whose keys are A1..A(n·n) in row-major order, e.g.
     * for n = 2: A1 = a11, A2 = a12, A3 = a21, A4 = a22. Each value is an array [numerator,
     * denominator, sign].
     */
    @SuppressWarnings("all")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrix() {
        JSONArray masA[][] = new JSONArray[n][n];
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    // The (int) casts narrow the fraction fields to int before they go into the
                    // array.
                    masA[i][j] = new JSONArray(new int[]{(int) save_num1[i][j].numerator, (int) save_num1[i][j].denominator, (int) save_num1[i][j].sign});
                }
            }
        }
        catch (JSONException e) {
            // A failure is only printed; the method carries on and returns whatever was built.
            e.printStackTrace();
        }
        // The counter gives one-based keys, so the key for cell (i, j) is "A" followed by i·n + j
        // + 1.
        JSONObject object = new JSONObject();
        try {
            int iteration = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    iteration++;
                    object.put("A" + iteration, masA[i][j]);
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Each drawer entry opens its screen as a new activity on top of this one.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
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
            // ACTION_VIEW opens the app's store listing in whatever app handles that link.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        // The drawer is closed after any choice, and returning true marks the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; otherwise it finishes this screen.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }

    /**
     * Runs the whole calculation and view building off the main thread, then shows the result on
     * it.
     */
    @SuppressWarnings("StaticFieldLeak")
    class MyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Builds llMain and all cards without attaching them to the visible layout.
            calculateResult();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread: the progress view is removed and the finished llMain becomes
            // visible, which also enables Save.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }
}
