/*
 * Shows a step-by-step determinant calculation for a square matrix of fractions by reducing it to
 * upper triangular form, and lets the user save the input matrix to a local SQLite database.
 * onCreate starts MyTask, whose doInBackground runs calculateResult: it reads n and the n*n
 * FractionObject entries from the launching Intent, keeps a double copy in save_num1, draws the
 * starting matrix and then calls Determinant. Determinant swaps and subtracts rows of num1 in
 * place, adds a card to llMain after each reduced column, and ends with the product of the
 * diagonal. onPostExecute then replaces the progress views in Main with llMain. The save menu item
 * writes n and save_num1 into the "saved" and "num1" tables, and the drawer and back handling open
 * other screens or close this one.
 */
package com.drarivik.linearalgebra.premium;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FractionDeterminantTringular extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Matrix size read from the Intent in calculateResult; the same value bounds every loop over
     * num1 and save_num1.
     */
    int n;
    /**
     * llMain is built off screen by calculateResult and Determinant and only attached to Main in
     * onPostExecute; llProgress is removed from llMainProgress at that same moment.
     */
    LinearLayout llMain, llResult, llMainProgress, llProgress, Main;
    //Сетка 2д массив для матрицы
    GridLayout glResult;
    //Массив для хранения матрицы
    FractionObject[][] num1;
    /**
     * Supplies the fraction arithmetic (add, subtract, multiply, divide, convert to double) that
     * Determinant uses on num1.
     */
    FractionOperations fo;
    //DataBase
    DeterminantDBHelper dbHelper;
    /**
     * The save handler works with its own local database and content values rather than these
     * fields.
     */
    SQLiteDatabase database;
    ContentValues contentValues;

    //The context for dialog
    final Context context = this;
    Typeface type1;
    String name = "";
    /**
     * Copy of the matrix as doubles, taken before Determinant changes num1, so a save stores the
     * matrix the user entered rather than the triangular one.
     */
    double[][] save_num1;
    CardView cardView;
    /**
     * Next id for a new save; onOptionsItemSelected raises it to the largest stored _id and then
     * adds one.
     */
    int count = 0;
    int save_number = 0;
    DecimalFormat df;


    /**
     * Sets up the drawer and up button, then hands all matrix work to MyTask, so the result views
     * appear only once onPostExecute runs.
     */
    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_determinant_triangular_result);
        setTitle(getString(R.string.Decision));

        //Создание меню Бургера
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer entry at index 5 as the current screen.
        MenuItem item = navigationView.getMenu().getItem(5);
        item.setChecked(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout)findViewById(R.id.llProgress);
        // calculateResult runs inside this task; until onPostExecute the screen shows only the
        // progress layout.
        new MyTask().execute();
    }

    /**
     * Builds llMain: an explanatory card showing "det(A) = [matrix] = " for the starting matrix,
     * followed by the step cards that Determinant appends. The order of steps matters, since
     * save_num1 must be filled before Determinant rewrites num1.
     */
    public void calculateResult (){
        df = new DecimalFormat("#.######");
        // param1 (wrap width, match height) is reused by Determinant for every bracket image and
        // label so they stretch to the matrix height.
        params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        // If the Intent carries no "n", the size falls back to 1 and a single entry is read.
        Intent intent = getIntent();
        n = intent.getIntExtra("n", 1);
        num1 = new FractionObject[n][n];
        save_num1 = new double[n][n];

        dbHelper = new DeterminantDBHelper(this);
        fo = new FractionOperations();

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                // Each entry comes from a key built from its indices, for example "num101" for row
                // 0, column 1.
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                // Captured here, before Determinant runs, because Determinant changes num1 in
                // place.
                save_num1[i][j] = fo.convertToDouble(num1[i][j]);
            }
        }

        // Inner layout of the header card: the heading text on top, then the horizontal row llm
        // that holds "det(A) = ", the bracketed matrix and " = ".
        LinearLayout llVertical = new LinearLayout(this);
        llVertical.setOrientation(LinearLayout.VERTICAL);

        tvResult = new TextView (this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.WeReduceTheMatrix));
        llVertical.addView(tvResult);

        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.HORIZONTAL);
        llVertical.addView(llm);

        tvResult = new TextView (this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("det(A) = ");
        llm.addView(tvResult);

        // Elevation is set only on API 21 and above because setElevation does not exist on earlier
        // platforms.
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10f);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 21)
            cardView.setElevation(10f);
        cardView.addView(llVertical);
        llMain.addView(cardView);

        tvSpace = new TextView(this);
        llMain.addView(tvSpace);

        // glResult is filled row by row, and with n columns set each run of n added views forms
        // one matrix row.
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(n);
        paramResult = new GridLayout.LayoutParams[n][n];

        // Two bracket images are placed around the grid; sk6 goes on the left and sk5 on the
        // right.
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
        // After the grid and spacer are added, inserting iv1 at 0 gives [iv1, grid, space], and
        // then iv2 at index 3 gives [iv1, grid, space, iv2], so the closing bracket sits after the
        // spacer.
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);
        // Draws each entry as plain text when it is a whole number and as a FractionView
        // otherwise, using the same rules as the step grids in Determinant.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);

                // The remainder test picks the form: 6/3 divides evenly and is shown as "2", while
                // 1/2 does not and is drawn as a fraction. The minus is written from the sign
                // field, not from the numerator.
                if (num1[i][j].numerator % num1[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Nested if/else without braces: the first else belongs to the sign test and
                    // the second to this column test, so column 0 gets the shorter prefixes and
                    // the other columns the padded ones.
                    if (j != 0)
                    if (num1[i][j].sign == 1)
                        res.append("      " + num1[i][j].numerator / num1[i][j].denominator);
                    else res.append("    -" + num1[i][j].numerator / num1[i][j].denominator);
                    else
                        if (num1[i][j].sign == 1)
                            res.append("  " + num1[i][j].numerator / num1[i][j].denominator);
                        else res.append("-" + num1[i][j].numerator / num1[i][j].denominator);
                    glResult.addView(res);
                } else {
                    // Non-integer entries are drawn with FractionView; the third setFraction
                    // argument depends on whether the column is the first one and on the sign.
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (num1[i][j].sign == 1)
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                    }
                    else {
                        if (num1[i][j].sign == 1)
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                        else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        // The bracketed starting matrix goes between "det(A) = " and the trailing " = " label in
        // the header row.
        llm.addView(llResult);
        tvResult = new TextView (this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" = ");
        llm.addView(tvResult);

        // Called last so that its step cards are appended to llMain after the header card; the
        // returned value is not used here.
        Determinant(num1, n);
    }

    /**
     * Reduces num1 to upper triangular form in place, column by column, and returns the product of
     * the diagonal with the swap sign applied. Example: [[0,1],[2,3]]: the column 0 pivot is zero,
     * so rows are swapped to [[2,3],[0,1]] and znack turns negative; the entry below is already
     * zero, so nothing is subtracted. num1[0][0] then becomes -2, and d = -2 * 1 = -2, which
     * matches 0*3 - 1*2.
     */
    FractionObject Determinant (FractionObject[][] num1, int m) {
        FractionObject d = new FractionObject(1, 1, 1);
        int n = m;
        // Tracks the parity of row swaps: its sign flips once per swap and it is multiplied into
        // num1[0][0] after the loop.
        FractionObject znack = new FractionObject(1, 1, 1);
        // Running sum of the current column from row g down; reset at the end of each column pass.
        FractionObject summas = new FractionObject(0, 0, 1);
        boolean isnull;
        int trow;
        // Scratch row used to swap two rows of num1 one element at a time.
        FractionObject trows[] = new FractionObject[n];
        // One pass per column g: a card is prepared for its step text and resulting matrix, but
        // the card is added to llMain only when g is not the last column and the column is not all
        // zero.
        for (int g = 0; g < n; g++) {
            isnull = true;
            LinearLayout llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.VERTICAL);
            // The card goes into the cardView field and is added to llMain at the end of this
            // pass, after any swap card created inside the pass.
            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10f);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21)
                cardView.setElevation(10f);
            cardView.addView(llm);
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

            // The column sum is a quick test, but a zero sum alone is not enough because entries
            // can cancel, for example 2 and -2.
            for (int k = g; k < n; k++) {
                summas = fo.FractionAddition(summas, num1[k][g]);
            }
            // On a zero sum the column is scanned, and isnull ends up false only when every entry
            // from row g down is zero; in that case the column needs no work and no card is shown.
            if (summas.numerator == 0) {
                isnull = false;
                for (int k = g; k < n; k++) {
                    if (num1[k][g].numerator != 0) {
                        isnull = true;
                        break;
                    }
                }
            }
            // Only columns with some non-zero entry at or below the diagonal are eliminated.
            if (isnull) {
                // Eliminates every row below the pivot row g.
                for (int i = g + 1; i < n; i++) {
                    // The zero-pivot check sits inside the row loop but can fire only on the first
                    // pass, since the swap puts a non-zero entry on the diagonal.
                    if (num1[g][g].numerator == 0) {
                        // Because isnull is true and the pivot is zero, a non-zero entry exists
                        // below row g, so the search always overwrites this 0.
                        trow = 0;
                        // Each row swap reverses the sign of the determinant, so the swap is
                        // recorded here before it is made.
                        znack.sign = -znack.sign;
                        for (int k = g + 1; k < n; k++) {
                            if (num1[k][g].numerator != 0) {
                                trow = k;
                                break;
                            }
                        }
                        // Converted to 1-based row numbers for the message, for example rows 0 and
                        // 2 are reported as 1 and 3.
                        int ki = g + 1;
                        int kj = trow + 1;
                        // Swaps the whole rows g and trow across all n columns.
                        for (int k = 0; k < n; k++) {
                            trows[k] = num1[g][k];
                            num1[g][k] = num1[trow][k];
                            num1[trow][k] = trows[k];
                        }
                        LinearLayout llm1 = new LinearLayout(this);
                        llm1.setOrientation(LinearLayout.VERTICAL);
                        CardView cardView1 = new CardView(this);
                        cardView1.setUseCompatPadding(true);
                        cardView1.setRadius(10f);
                        cardView1.setBackgroundColor(Color.WHITE);
                        if (Build.VERSION.SDK_INT >= 21)
                            cardView1.setElevation(10f);
                        cardView1.addView(llm1);
                        // The swap card is added to llMain immediately, so it appears before the
                        // elimination card for the same column.
                        llMain.addView(cardView1);
                        tvSpace = new TextView(this);
                        llMain.addView(tvSpace);
                        TextView tvResult1 = new TextView(this);
                        tvResult1.setTextColor(Color.BLACK);
                        tvResult1.append(getString(R.string.Change) + ki + getString(R.string.And) + kj + getString(R.string.LinePlace));
                        llm1.addView(tvResult1);

                        GridLayout glResult1 = new GridLayout(this);
                        glResult1.setRowCount(n);
                        glResult1.setColumnCount(m);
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
                        // Draws the matrix as it stands right after the swap, with the same
                        // whole-number and fraction rules as in calculateResult.
                        for (int in = 0; in < n; in++) {
                            for (int jm = 0; jm < n; jm++) {
                                paramResult[in][jm] = new GridLayout.LayoutParams();
                                paramResult[in][jm].setGravity(Gravity.FILL);
                                if (num1[in][jm].numerator % num1[in][jm].denominator == 0) {
                                    TextView res = new TextView(this);
                                    res.setTextColor(Color.BLACK);
                                    res.setLayoutParams(paramResult[in][jm]);
                                    res.setGravity(Gravity.CENTER);
                                    if (jm != 0)
                                        if (num1[in][jm].sign == 1)
                                            res.append("      " + num1[in][jm].numerator / num1[in][jm].denominator);
                                        else res.append("    -" + num1[in][jm].numerator / num1[in][jm].denominator);
                                    else if (num1[in][jm].sign == 1)
                                        res.append("  " + num1[in][jm].numerator / num1[in][jm].denominator);
                                    else res.append("-" + num1[in][jm].numerator / num1[in][jm].denominator);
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
                                    }
                                    else {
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
                    // Rows that already have a zero in column g are skipped, and no step text is
                    // added for them.
                    if (num1[i][g].numerator != 0) {
                        // Multiplier that clears the entry, for example 4 under a pivot of 2 gives
                        // mu = 2, and row i minus 2 times row g leaves a zero in column g.
                        FractionObject mu = fo.FractionDivision(num1[i][g], num1[g][g]);
                        int ki = i + 1;
                        int kj = g + 1;
                        llHorizontal = new LinearLayout(this);
                        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                        llm.addView(llHorizontal);

                        // A whole-number multiplier is written inline in the step text; otherwise
                        // the text, a FractionView and a trailing "; " are added as separate
                        // views.
                        if (mu.numerator % mu.denominator == 0) {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.append(getString(R.string.From) +  ki + getString(R.string.LineSubstraction) + kj + getString(R.string.LineMultiplication) + mu.numerator / mu.denominator + ";");
                            llHorizontal.addView(tvResult);
                        } else {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            tvResult.append(getString(R.string.From) +  ki + getString(R.string.LineSubstraction) + kj + getString(R.string.LineMultiplication));
                            llHorizontal.addView(tvResult);
                            FractionView fvResult = new FractionView(this);
                            // The sign of mu chooses the third setFraction argument, 0 for
                            // positive and -1 otherwise.
                            if (mu.sign == 1)
                                fvResult.setFraction(mu.numerator, mu.denominator, 0);
                            else fvResult.setFraction(mu.numerator, mu.denominator, -1);
                            llHorizontal.addView(fvResult);
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            tvResult.append("; ");
                            llHorizontal.addView(tvResult);
                        }
                        // Updates the whole row. Columns before g are already zero in both rows,
                        // so they stay zero.
                        for (int j = 0; j < n; j++)
                            num1[i][j] = fo.FractionSubtraction(num1[i][j], fo.FractionMultiplication(num1[g][j], mu));
                    }
                }
            }
            // The last column has no rows below it, and a zero column had no operations, so
            // neither adds a card.
            if ((g < n - 1) & isnull) {
                llMain.addView(cardView);
                tvSpace = new TextView(this);
                llMain.addView(tvSpace);
                for (int in = 0; in < n; in++) {
                    for (int jm = 0; jm < n; jm++) {
                        paramResult[in][jm] = new GridLayout.LayoutParams();
                        paramResult[in][jm].setGravity(Gravity.FILL);
                        if (num1[in][jm].numerator % num1[in][jm].denominator == 0) {
                            TextView res = new TextView(this);
                            res.setTextColor(Color.BLACK);
                            res.setLayoutParams(paramResult[in][jm]);
                            res.setGravity(Gravity.CENTER);
                            if (jm != 0)
                                if (num1[in][jm].sign == 1)
                                    res.append("      " + num1[in][jm].numerator / num1[in][jm].denominator);
                                else res.append("    -" + num1[in][jm].numerator / num1[in][jm].denominator);
                            else if (num1[in][jm].sign == 1)
                                res.append("  " + num1[in][jm].numerator / num1[in][jm].denominator);
                            else res.append("-" + num1[in][jm].numerator / num1[in][jm].denominator);
                            glResult.addView(res);
                        } else {
                            FractionView res = new FractionView(this);
                            res.setLayoutParams(paramResult[in][jm]);
                            res.setGravity(Gravity.CENTER);
                            if (jm != 0) {
                                if (num1[in][jm].sign == 1)
                                    res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 6);
                                else
                                    res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -6);
                            }
                            else {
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
            // Resets the sum so the next column's test starts from zero.
            summas = new FractionObject(0, 0, 1);
        }
        // Applies the swap parity to the first diagonal entry, so both the product shown and d
        // carry the correct sign; for example, one swap negates num1[0][0].
        num1[0][0] = fo.FractionMultiplication(num1[0][0], znack);

        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.HORIZONTAL);
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10f);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 21)
            cardView.setElevation(10f);
        cardView.addView(llm);

        llMain.addView(cardView);
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        llm.addView(tvResult);
        tvResult.append("det(A) = ");
        // Writes "det(A) = a11 * a22 * ... * ann = d" on one card while accumulating d. Each entry
        // but the last is followed by " * ", and the last by " = " and the result.
        for (int i = 0; i < n; i++) {
            if (i < n - 1) {
                if (num1[i][i].numerator % num1[i][i].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if (num1[i][i].sign == 1)
                        tvResult.append(num1[i][i].numerator / num1[i][i].denominator + " * ");
                    else tvResult.append("-" + num1[i][i].numerator / num1[i][i].denominator + " * ");
                } else {
                    FractionView res = new FractionView(this);
                    llm.addView(res);
                    if (num1[i][i].sign == 1)
                        res.setFraction(num1[i][i].numerator, num1[i][i].denominator, 1);
                    else res.setFraction(num1[i][i].numerator, num1[i][i].denominator, -1);
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);
                }
            }
            // d starts at 1, so after the loop it holds the product of all n diagonal entries; a
            // zero on the diagonal makes it zero.
            d = fo.FractionMultiplication(d, num1[i][i]);
            // The result is written only after the final factor has been multiplied in.
            if (i == n - 1) {
                if (num1[i][i].numerator % num1[i][i].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if (num1[i][i].sign == 1)
                        tvResult.append(num1[i][i].numerator / num1[i][i].denominator + " = ");
                    else tvResult.append("-" + num1[i][i].numerator / num1[i][i].denominator + " = ");
                } else {
                    FractionView res = new FractionView(this);
                    llm.addView(res);
                    if (num1[i][i].sign == 1)
                        res.setFraction(num1[i][i].numerator, num1[i][i].denominator, 1);
                    else res.setFraction(num1[i][i].numerator, num1[i][i].denominator, -1);
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" = ");
                    llm.addView(tvResult);
                }
                // The product is shown as an integer when it divides evenly, otherwise as a
                // FractionView.
                if (d.numerator % d.denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if (d.sign == 1)
                        tvResult.append ("" + d.numerator / d.denominator);
                    else tvResult.append ("-" + d.numerator / d.denominator);
                } else {
                    FractionView res = new FractionView(this);
                    llm.addView(res);
                    if (d.sign == 1)
                        res.setFraction(d.numerator, d.denominator, 0);
                    else res.setFraction(d.numerator, d.denominator, -1);
                }

            }
        }

        // Closing "Answer" block that repeats the determinant on its own line below the last card.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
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
        // Same whole-number versus fraction choice as above, this time for the final answer.
        if (d.numerator % d.denominator == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            if (d.sign == 1)
                tvResult.append ("" + d.numerator / d.denominator);
            else tvResult.append ("-" + d.numerator / d.denominator);
            llm1.addView(tvResult);
        } else {
            FractionView res = new FractionView(this);
            if (d.sign == 1)
                res.setFraction(d.numerator, d.denominator, 0);
            else res.setFraction(d.numerator, d.denominator, -1);
            llm1.addView(res);
        }
        return d;
    }

    /**
     * Inflates the menu that contains the save item handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * Handles the save icon by asking for a name and writing the input matrix to the database; the
     * up button closes the drawer if it is open and otherwise finishes the activity.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //The event of clicking on the save icon
        if (id == R.id.save) {

            // Builds the name dialog; the database opened below is captured by the OK listener,
            // which does all the writes.
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);
            // Scans every saved row for the largest _id. Because count is compared with its own
            // current value, it never goes down, for example ids 1, 2 and 5 give 5, and then 6
            // after the increment.
            Cursor ccount = database.query("saved", null, null, null, null, null, null);
            if (ccount.moveToFirst()) {
                int idIndex = ccount.getColumnIndex("_id");
                do {
                    if (count < ccount.getInt(idIndex))
                        count = ccount.getInt(idIndex);
                } while (ccount.moveToNext());
            }
            ccount.close();
            count++;
            userInput.setHint(getString(R.string.Saved) + " " + count);
            // Not cancelable, so the dialog closes only through OK or Cancel.
            mDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    name = userInput.getText().toString();
                    // A blank name falls back to the same "Saved N" text shown as the hint.
                    if (name.equals(""))
                        name = getString(R.string.Saved) + " " + count;

                    DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                    String date = df.format(Calendar.getInstance().getTime());

                    // Looks up an existing save with the same name; if one is found the user must
                    // confirm an overwrite in a second dialog.
                    Cursor cexist = database.query("saved", null, "name = ?",
                            new String[] {name}, null, null, null);
                    boolean exists = cexist.moveToFirst();
                    cexist.close();
                    if (exists) {
                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.save_exist, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                        mDialogBuilder.setView(promptsView);
                        mDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                String date = df.format(Calendar.getInstance().getTime());
                                ContentValues contentValues = new ContentValues();
                                ContentValues contentValues1 = new ContentValues();
                                int id_overwrite = 0;
                                int save_number = 0;
                                // Finds the id of the entry with that name so it can be replaced
                                // under the same id.
                                Cursor cursor = database.query("saved", null, "name = ?",
                                        new String[]{name}, null, null, null);
                                if (cursor.moveToFirst()) {
                                    int Index = cursor.getColumnIndex("_id");
                                    id_overwrite = cursor.getInt(Index);
                                }
                                cursor.close();
                                // Both the header row and all of its matrix values are deleted
                                // before reinserting, so old values cannot mix with the new ones.
                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                database.delete("num1", "_id = ?", new String[]{String.valueOf(id_overwrite)});

                                // The header row stores the name, size, the value 2 in the
                                // "method" column and the formatted date.
                                contentValues.put("_id", id_overwrite);
                                contentValues.put("name", name);
                                contentValues.put("n", n);
                                contentValues.put("method", 2);
                                contentValues.put("date", date);
                                database.insert("saved", null, contentValues);
                                // Stores n*n values under the same _id, numbered by _idvalues from
                                // 1 in row-major order; for n = 2 the numbers 1 to 4 map to
                                // [0][0], [0][1], [1][0] and [1][1].
                                for (int i = 0; i < n; i++) {
                                    for (int j = 0; j < n; j++) {
                                        save_number++;
                                        contentValues1.put("_id", id_overwrite);
                                        contentValues1.put("_idvalues", save_number);
                                        // The doubles captured before elimination, so the saved
                                        // matrix is the one the user entered.
                                        contentValues1.put("num1", save_num1[i][j]);
                                        database.insert("num1", null, contentValues1);
                                    }
                                }
                                Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
                            }
                        }).setNegativeButton(getString(R.string.Cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alertDialog = mDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        // New name: inserted under count, the id worked out when the dialog
                        // opened, with the same layout as the overwrite branch.
                        int save_number = 0;
                        ContentValues contentValues = new ContentValues();
                        ContentValues contentValues1 = new ContentValues();
                        contentValues.put("_id", count);
                        contentValues.put("name", name);
                        contentValues.put("n", n);
                        contentValues.put("method", 2);
                        contentValues.put("date", date);
                        database.insert("saved", null, contentValues);
                        for (int i = 0; i < n; i++) {
                            for (int j = 0; j < n; j++) {
                                save_number++;
                                contentValues1.put("_id", count);
                                contentValues1.put("_idvalues", save_number);
                                contentValues1.put("num1", save_num1[i][j]);
                                database.insert("num1", null, contentValues1);
                            }
                        }
                        Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
                    }
                }
            })
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
            // Shown after the database has been opened and count computed; all writes happen later
            // in the OK listener.
            AlertDialog alertDialog = mDialogBuilder.create();
            alertDialog.show();
        }

        // The up button closes an open drawer first and only otherwise leaves the screen.
        if (id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }
        // Passed on to the superclass for any item not handled here.
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each drawer item starts its own screen, the settings item opens SettingsActivity, and
        // the drawer is closed in every case.
        int id = item.getItemId();
        if (id == R.id.btnadd) {
            Intent intent2 = new Intent(this, addition.class);
            startActivity(intent2);
        } else if (id == R.id.btnvid) {
            Intent intent3 = new Intent(this, substraction.class);
            startActivity(intent3);
        } else if (id == R.id.btnmnojch) {
            Intent intent4 = new Intent(this, multiplicationch.class);
            startActivity(intent4);
        } else if (id == R.id.btnmnoj) {
            Intent intent4 = new Intent(this, multiplication.class);
            startActivity(intent4);
        } else if (id == R.id.btntrans) {
            Intent intent5 = new Intent(this, transponation.class);
            startActivity(intent5);
        } else if (id == R.id.btndeter) {
            Intent intent6 = new Intent(this, determinant.class);
            startActivity(intent6);
        } else if (id == R.id.btnobern) {
            Intent intent7 = new Intent(this, inverse.class);
            startActivity(intent7);
        } else if (id == R.id.btnstep) {
            Intent intent0 = new Intent(this, degree.class);
            startActivity(intent0);
        } else if (id == R.id.btnrang) {
            Intent intent0 = new Intent(this, rank.class);
            startActivity(intent0);
        } else if (id == R.id.btnme) {
            Intent intent7 = new Intent(this, matrixEquations.class);
            startActivity(intent7);
        } else if (id == R.id.btng) {
            Intent intent8 = new Intent(this, gausa.class);
            startActivity(intent8);
        } else if (id == R.id.settings) {
            Intent intent9 = new Intent(this, SettingsActivity.class);
            startActivity(intent9);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back closes an open drawer first and otherwise finishes the activity, the same rule as the
     * up button.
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
     * View references shared by calculateResult and Determinant; each step reassigns them to fresh
     * views, so they only ever point at the most recently built ones.
     */
    TextView tvSpace, tvResult, tv1Result1, tv2Result2;
    LinearLayout.LayoutParams param1, params, lParams;
    GridLayout.LayoutParams[][] paramResult;
    LinearLayout llHorizontal;
    ImageView iv1, iv2;
    /**
     * Runs calculateResult in doInBackground and attaches the finished llMain on the UI thread in
     * onPostExecute.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Builds the whole result tree into llMain; onPostExecute depends on llMain having
            // been set here.
            calculateResult();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Removes the progress indicator and shows the finished result in its place.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }

}
