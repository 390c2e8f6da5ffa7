/*
 * Builds a step-by-step worked solution of the matrix equation A * X = B as a stack of cards,
 * computing with exact fractions. onCreate starts MyTask, whose worker thread runs
 * calculateResult: it reads A and B from the launching Intent, shows them, and calls matrminor.
 * matrminor gets det(A) from Determinant2 or Determinant, then shows the minors (through GetMatr
 * and the recursive Determinant1), the cofactors, their transpose and the inverse, and passes that
 * inverse and B to multiplication. These methods share fields such as llMain, d, cardView,
 * glResult and paramResult, so their call order matters. onPostExecute attaches the finished tree,
 * and the menu saves the inputs to SQLite.
 */
package com.drarivik.linearalgebra.premium;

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
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

/**
 * Activity for the matrix-equation result screen; it implements the drawer listener, so
 * onNavigationItemSelected handles drawer taps. Most fields are scratch references reassigned for
 * every card, row and grid, so a field's value reflects the most recent builder, not a fixed part
 * of the screen.
 */
public class FractionMatrixEquations extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Shared layout params. param1 is WRAP_CONTENT wide and MATCH_PARENT tall; it is given to
     * inline labels and to the bracket images beside each grid, so they take the full height of
     * their row. One instance is reused by many views.
     */
    LinearLayout.LayoutParams params, lParams, param1;
    CardView cardView;
    GridLayout glResult;
    /**
     * tvResult and tvSpace are reassigned for every label and spacer. A blank tvSpace added after
     * a card leaves a one-line gap before the next section.
     */
    TextView tvResult, tvSpace;
    /**
     * llMain is the vertical root that every card is added to; it is built off-screen and attached
     * to Main only in onPostExecute. llHorizontal points at whichever horizontal row is being
     * filled.
     */
    LinearLayout llResult, llHorizontal, llMain, llMainProgress, llProgress;
    /**
     * jr and kr are raised by 3 in Determinant1 and Determinant2. n and m are the row and column
     * counts read from the Intent; later steps treat A as n by n.
     */
    int itv = -1, ir = -2, jr = -1, kr = -3, ii = 0, m, n;

    /**
     * Container from the XML layout that receives llMain once the background build has finished.
     */
    LinearLayout Main;
    /**
     * One GridLayout.LayoutParams per grid cell. It is reallocated before each grid is filled, and
     * GetMatr writes into whatever array is current, so a caller must size it first.
     */
    GridLayout.LayoutParams[][] paramResult;
    /**
     * num1 holds A and free_coef holds B, both read from the Intent extras; inverse is allocated m
     * by m in calculateResult.
     */
    FractionObject[][] num1, free_coef, inverse;
    ImageView iv1;
    ImageView iv2;
    /**
     * d holds det(A) once matrminor has run; it decides whether an inverse is shown and scales the
     * transposed cofactors. d1 keeps the most recent minor from Determinant1.
     */
    FractionObject d, d1;
    /**
     * Performs all the fraction arithmetic below: addition, subtraction, multiplication, division
     * and conversion to double.
     */
    FractionOperations fo;
    DecimalFormat df;
    Typeface type1;

    final Context context = this;
    ContentValues contentValues;
    /**
     * name is the save name chosen in the dialog; date is the formatted time set when the user
     * confirms a save.
     */
    String name = "", date;
    /**
     * count ends up as the highest "_id" seen in the "saved" table plus one. Because it is a
     * field, it keeps its value between openings of the save dialog. id_overwrite keeps the _id of
     * a row whose name matched.
     */
    int id_overwrite, count = 0, save_number = 0;
    SQLiteDatabase database;
    MatrixEquationDBHelper dbHelper;
    /**
     * Double copies of A and B made in calculateResult; the save dialog writes these, not the
     * fraction arrays, to the database.
     */
    double[][] save_free_coef, save_num1;



    /**
     * Sets up the layout, the up button and the drawer, then starts the background build; the
     * screen shows its progress layout until MyTask finishes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matrix_equations_result);
        setTitle(getString(R.string.Decision));
        // Shows the up arrow; its taps arrive as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Checks the drawer entry at position 9, so the drawer marks which screen is open.
        MenuItem item = navigationView.getMenu().getItem(9);
        item.setChecked(true);

        // Main receives the result tree later. llProgress is removed from llMainProgress when the
        // build ends.
        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);

        // The whole calculation and view construction run in MyTask.doInBackground; nothing from
        // calculateResult is visible until onPostExecute attaches llMain.
        MyTask mt = new MyTask();
        mt.execute();
    }

    /**
     * Reads A and B, fills the first two cards (the inputs with the formula X = A^-1 * B, and the
     * opening of the det(A) line), then hands off to matrminor for the rest of the solution. It
     * must run before any save, because it creates dbHelper and the double copies that the save
     * dialog uses.
     */
    public void calculateResult() {

        // params is WRAP_CONTENT by MATCH_PARENT. lParams wraps both ways and sizes llMain.
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        lParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        param1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // Root of every card; its children appear top to bottom in the order they are added.
        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        df = new DecimalFormat("#.######");
        Intent intent = getIntent();
        // Both sizes default to 1 when the Intent carries no extra.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);

        // A is allocated n by m, while B, its saved copy and the inverse are m by m. The loop
        // fills B for rows below n, and later steps index A and B as n by n, so the flow shown
        // works with n equal to m.
        num1 = new FractionObject[n][m];
        save_num1 = new double[n][m];
        save_free_coef = new double[m][m];
        dbHelper = new MatrixEquationDBHelper(this);
        inverse = new FractionObject[m][m];
        free_coef = new FractionObject[m][m];
        fo = new FractionOperations();
        int i, j;
        for (i = 0; i < n; i++) {
            for (j = 0; j < m; j++) {
                // Extra keys are the prefix followed directly by the row and column indices with
                // no separator, so cell (1, 2) of A comes from "num112" and cell (0, 0) of B from
                // "num200".
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                // Each cell is also converted to a double for the database copy; the
                // FractionObject is kept for exact arithmetic.
                save_num1[i][j] = fo.convertToDouble(num1[i][j]);
                free_coef[i][j] = (FractionObject) intent.getSerializableExtra("num2" + i + j);
                save_free_coef[i][j] = fo.convertToDouble(free_coef[i][j]);
            }
        }

        // First card. llm stacks the row for A, the row for B and the explanatory text vertically.
        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.VERTICAL);

        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10);
        }
        cardView.addView(llm);
        // cardView is a field reassigned for each new card, so each card is added to its parent
        // before the field moves on to the next one.
        llMain.addView(cardView);
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);

        // Horizontal row holding the "A = " label and the bracketed grid.
        llHorizontal = new LinearLayout(this);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        llm.addView(llHorizontal);

        tvSpace = new TextView(this);
        llm.addView(tvSpace);

        // param1's full height and centre gravity keep the label vertically centred against the
        // grid.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("A = ");
        llHorizontal.addView(tvResult);

        // Grid with n rows and n columns; cells are added row by row, matching how GridLayout
        // places children without explicit positions.
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(n);
        paramResult = new GridLayout.LayoutParams[n][n];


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
        // The bracket images are inserted by index after the grid and the spacer exist. Adding iv1
        // at 0 gives [iv1, grid, spacer], and adding iv2 at 3 puts it after the spacer. Index 3 is
        // valid only because three children exist at that point; adding iv2 any earlier would
        // throw IndexOutOfBoundsException.
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);

        for (i = 0; i < n; i++) {
            for (j = 0; j < n; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // Whole-number test. When the numerator divides evenly by the denominator, the
                // cell is plain text: 6 over 3 prints "2". Otherwise a FractionView receives 6 and
                // 4 as separate parts.
                if (num1[i][j].numerator % num1[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Cells after the first column get six leading spaces, or four followed by the
                    // minus sign, which keeps a gap between columns. The sign is stored apart from
                    // the magnitude and printed as a prefix.
                    if (j != 0) {
                        if (num1[i][j].sign == 1) res.append("      " + num1[i][j].numerator / num1[i][j].denominator);
                        else res.append("    -" + num1[i][j].numerator / num1[i][j].denominator);
                    } else {
                        if (num1[i][j].sign == 1) res.append("  " + num1[i][j].numerator / num1[i][j].denominator);
                        else res.append("-" + num1[i][j].numerator / num1[i][j].denominator);
                    }
                    glResult.addView(res);
                } else {
                    // The FractionView receives the magnitude parts. The sign and the column
                    // position go in the third argument: 6 or -6 after the first column, and 7 or
                    // -1 in the first column.
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (num1[i][j].sign == 1)
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                    } else {
                        if (num1[i][j].sign == 1)
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                        else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        // The A row is complete: label, then bracketed grid.
        llHorizontal.addView(llResult);

        // Second row of the same card shows B in the same way. llHorizontal now points at this new
        // row.
        llHorizontal = new LinearLayout(this);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        llm.addView(llHorizontal);
        tvSpace = new TextView(this);
        llm.addView(tvSpace);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("B = ");
        llHorizontal.addView(tvResult);

        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(n);
        paramResult = new GridLayout.LayoutParams[n][n];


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

        // Reads free_coef over the same n by n index range used for A.
        for (i = 0; i < n; i++) {
            for (j = 0; j < n; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if (free_coef[i][j].numerator % free_coef[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (free_coef[i][j].sign == 1) res.append("      " + free_coef[i][j].numerator / free_coef[i][j].denominator);
                        else res.append("    -" + free_coef[i][j].numerator / free_coef[i][j].denominator);
                    } else {
                        if (free_coef[i][j].sign == 1) res.append("  " + free_coef[i][j].numerator / free_coef[i][j].denominator);
                        else res.append("-" + free_coef[i][j].numerator / free_coef[i][j].denominator);
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (free_coef[i][j].sign == 1)
                            res.setFraction(free_coef[i][j].numerator, free_coef[i][j].denominator, 6);
                        else res.setFraction(free_coef[i][j].numerator, free_coef[i][j].denominator, -6);
                    } else {
                        if (free_coef[i][j].sign == 1)
                            res.setFraction(free_coef[i][j].numerator, free_coef[i][j].denominator, 7);
                        else res.setFraction(free_coef[i][j].numerator, free_coef[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        llHorizontal.addView(llResult);

        // States the method: X is obtained as A^-1 * B, the product built at the end by
        // multiplication.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.Since) + " A * X = B, " + getString(R.string.Then) + " X = ");
        // Html.fromHtml turns the sup tag into a superscript inside the TextView.
        tvResult.append(Html.fromHtml("A<sup>-1</sup>"));
        tvResult.append(" * B");
        llm.addView(tvResult);

        tvSpace = new TextView(this);
        llm.addView(tvSpace);

        // Second line of the explanation, taken from a string resource.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.ToFindTheRoots));
        llm.addView(tvResult);

        // Card for det(A). llm1 is horizontal, so "det(A) = ", the bracketed A and the trailing "
        // = " sit on one line. The expansion continues on the next card, built by Determinant2 or
        // Determinant.
        LinearLayout llm1 = new LinearLayout(this);
        llm1.setOrientation(LinearLayout.HORIZONTAL);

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
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("det(A) = ");
        llm1.addView(tvResult);
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(n);
        paramResult = new GridLayout.LayoutParams[n][n];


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

        // A is shown once more, this time as the argument of det.
        for (i = 0; i < n; i++) {
            for (j = 0; j < n; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if (num1[i][j].numerator % num1[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (num1[i][j].sign == 1) res.append("      " + num1[i][j].numerator / num1[i][j].denominator);
                        else res.append("    -" + num1[i][j].numerator / num1[i][j].denominator);
                    } else {
                        if (num1[i][j].sign == 1) res.append("  " + num1[i][j].numerator / num1[i][j].denominator);
                        else res.append("-" + num1[i][j].numerator / num1[i][j].denominator);
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (num1[i][j].sign == 1)
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                    } else {
                        if (num1[i][j].sign == 1)
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                        else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        llm1.addView(llResult);
        tvResult = new TextView(this);

        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);

        tvResult.setGravity(Gravity.CENTER);
        // The trailing " = " leads into the first card of the determinant working.
        tvResult.append(" = ");
        llm1.addView(tvResult);

        // Passes A with n as its size. matrminor computes det(A), and everything after it (minors,
        // inverse, product) is added to llMain in the order produced there.
        matrminor(num1, n);
    }


    /**
     * Computes a 2 by 2 determinant and shows it on one card as " = a11 * a22 - (a21 * a12) = d".
     * For [[1, 2], [3, 4]] the card reads " = 1 * 4 - (3 * 2) = -2", and -2 is returned. Only
     * indices 0 and 1 are read, so mas must be at least 2 by 2.
     */
    FractionObject Determinant2(FractionObject[][] mas, int m) {
        int i, j;
        int rows = m;
        // Copies only references into mas1; mas itself is not reassigned here.
        FractionObject[][] mas1 = new FractionObject[rows][rows];
        for (i = 0; i < rows; i++)
            for (j = 0; j < rows; j++)
                mas1[i][j] = mas[i][j];
        kr += 3;
        // This local d shadows the field d; matrminor stores the returned value in the field.
        FractionObject d = fo.FractionSubtraction(
                fo.FractionMultiplication(mas1[0][0], mas1[1][1]),
                fo.FractionMultiplication(mas1[1][0], mas1[0][1]));

        // Horizontal card so that the whole expression reads as one line.
        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.HORIZONTAL);

        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10);
        }
        cardView.addView(llm);
        llMain.addView(cardView);
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);
        tvResult = new TextView(this);

        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);

        tvResult.setGravity(Gravity.CENTER);
        // Starts with " = " because the card continues the "det(A) = [A] =" line from
        // calculateResult.
        tvResult.append(" = ");
        llm.addView(tvResult);
        // Each factor uses the whole-number test: text when it divides evenly, otherwise a
        // FractionView with third argument 0 for positive or -1 for negative.
        if (mas1[0][0].numerator % mas1[0][0].denominator == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);
            if (mas1[0][0].sign == 1) tvResult.append("" + mas1[0][0].numerator / mas1[0][0].denominator);
            else tvResult.append("-" + mas1[0][0].numerator / mas1[0][0].denominator);
        } else {
            FractionView res = new FractionView(this);
            llm.addView(res);
            if (mas1[0][0].sign == 1)
                res.setFraction(mas1[0][0].numerator, mas1[0][0].denominator, 0);
            else res.setFraction(mas1[0][0].numerator, mas1[0][0].denominator, -1);
        }
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" * ");
        llm.addView(tvResult);
        if (mas1[1][1].numerator % mas1[1][1].denominator == 0) {

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);
            if (mas1[1][1].sign == 1) tvResult.append("" + mas1[1][1].numerator / mas1[1][1].denominator);
            else tvResult.append("-" + mas1[1][1].numerator / mas1[1][1].denominator);
        } else {
            FractionView res = new FractionView(this);
            llm.addView(res);
            if (mas1[1][1].sign == 1)
                res.setFraction(mas1[1][1].numerator, mas1[1][1].denominator, 0);
            else res.setFraction(mas1[1][1].numerator, mas1[1][1].denominator, -1);
        }
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        // The second product sits inside " - (" and ") = ", so a negative factor still reads as
        // subtracting the whole product.
        tvResult.append(" - (");
        llm.addView(tvResult);
        if (mas1[1][0].numerator % mas1[1][0].denominator == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);
            if (mas1[1][0].sign == 1) tvResult.append("" + mas1[1][0].numerator / mas1[1][0].denominator);
            else tvResult.append("-" + mas1[1][0].numerator / mas1[1][0].denominator);
        } else {
            FractionView res = new FractionView(this);
            llm.addView(res);
            if (mas1[1][0].sign == 1)
                res.setFraction(mas1[1][0].numerator, mas1[1][0].denominator, 0);
            else res.setFraction(mas1[1][0].numerator, mas1[1][0].denominator, -1);
        }

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);

        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" * ");
        llm.addView(tvResult);

        if (mas1[0][1].numerator % mas1[0][1].denominator == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);
            if (mas1[0][1].sign == 1) tvResult.append("" + mas1[0][1].numerator / mas1[0][1].denominator);
            else tvResult.append("-" + mas1[0][1].numerator / mas1[0][1].denominator);
        } else {
            FractionView res = new FractionView(this);
            llm.addView(res);
            if (mas1[0][1].sign == 1)
                res.setFraction(mas1[0][1].numerator, mas1[0][1].denominator, 0);
            else res.setFraction(mas1[0][1].numerator, mas1[0][1].denominator, -1);
        }
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);

        tvResult.setLayoutParams(param1);

        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(") = ");
        llm.addView(tvResult);

        // Prints the final value with the same whole-number test.
        if (d.numerator % d.denominator == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);
            if (d.sign == 1) tvResult.append("" + d.numerator / d.denominator);
            else tvResult.append("-" + d.numerator / d.denominator);
        } else {
            FractionView res = new FractionView(this);
            llm.addView(res);
            if (d.sign == 1) res.setFraction(d.numerator, d.denominator, 0);
            else res.setFraction(d.numerator, d.denominator, -1);
        }

        // Returns the freshly computed local value, not the field.
        return d;
    }
    /**
     * Computes det of an m by m matrix while showing the working. For m of 3 it expands along the
     * first column. For m above 3 it row-reduces a copy to upper-triangular form and multiplies
     * the diagonal. For m below 3 neither branch runs and the zero-initialised d is returned,
     * which is why matrminor sends size 2 to Determinant2.
     */
    FractionObject Determinant(FractionObject[][] mas, int m) {
        int i, j, di, dj, ki, kj, row, col, n = m, g;
        FractionObject[][] p = new FractionObject[m][m];
        TextView res;
        FractionView fv;
        // d starts as the zero fraction; in the 3 by 3 branch it accumulates the signed terms.
        FractionObject d = new FractionObject(0, 0, 1);
        // mas1 is a copy of the references. The row-reduction branch swaps and reassigns mas1's
        // slots, so the slots of the caller's array stay in their order.
        FractionObject[][] mas1 = new FractionObject[m][m];
        for (i = 0; i < m; i++)
            for (j = 0; j < m; j++)
                mas1[i][j] = mas[i][j];
        // the 3x3 expansion goes along the first column
        j = 0;
        // k carries the alternating cofactor sign +1, -1, +1; it is flipped after each term.
        FractionObject k = new FractionObject(1, 1, 1);
        // In the 3 by 3 branch n is the minor grid size, 2; the larger branch resets it to m.
        n = m - 1;
        // Each row i of the expansion gets one card showing the signed element, its 2 by 2 minor,
        // the minor's expansion and the running total. For [[1, 2, 3], [0, 1, 4], [5, 6, 0]] the
        // terms are 1 * (1*0 - 6*4) = -24, then 0, then +5 * (2*4 - 1*3) = 25, giving 1.
        if (m == 3) {
            for (i = 0; i < m; i++) {
                // Horizontal card, so the term and its expansion read left to right.
                LinearLayout llm = new LinearLayout(this);
                llm.setOrientation(LinearLayout.HORIZONTAL);

                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView.setElevation(10);
                }
                cardView.addView(llm);
                llMain.addView(cardView);
                tvSpace = new TextView(this);
                llMain.addView(tvSpace);

                // 2 by 2 grid for this term's minor, built with the same bracket layout as the
                // other matrices.
                glResult = new GridLayout(this);
                glResult.setRowCount(n);
                glResult.setColumnCount(n);
                paramResult = new GridLayout.LayoutParams[n][n];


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

                // The prefix picks the term's operator: "= " for the first, "- " for the second
                // and "+ " for the third, matching k.
                if (i == 0) {
                    if (mas1[i][0].numerator % mas1[i][0].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (mas1[i][0].sign == 1) tvResult.append("= " + mas1[i][0].numerator / mas1[i][0].denominator + " * ");
                        else tvResult.append("= -" + mas1[i][0].numerator / mas1[i][0].denominator + " * ");
                        llm.addView(tvResult);
                    } else {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append("= ");
                        llm.addView(tvResult);
                        fv = new FractionView(this);
                        fv.setLayoutParams(param1);
                        fv.setGravity(Gravity.CENTER);
                        llm.addView(fv);
                        if (mas1[i][0].sign == 1)
                            fv.setFraction(mas1[i][0].numerator, mas1[i][0].denominator, 0);
                        else fv.setFraction(mas1[i][0].numerator, mas1[i][0].denominator, -1);
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" * ");
                        llm.addView(tvResult);
                    }
                }
                // "- " is written before the element itself, so a negative element prints as "- -5
                // * ".
                if (i == 1) {
                    if (mas1[i][0].numerator % mas1[i][0].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (mas1[i][0].sign == 1) tvResult.append("- " + mas1[i][0].numerator / mas1[i][0].denominator + " * ");
                        else tvResult.append("- -" + mas1[i][0].numerator / mas1[i][0].denominator + " * ");
                        llm.addView(tvResult);
                    } else {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append("- ");
                        llm.addView(tvResult);
                        fv = new FractionView(this);
                        fv.setLayoutParams(param1);
                        fv.setGravity(Gravity.CENTER);
                        llm.addView(fv);
                        if (mas1[i][0].sign == 1)
                            fv.setFraction(mas1[i][0].numerator, mas1[i][0].denominator, 0);
                        else
                            fv.setFraction(mas1[i][0].numerator, mas1[i][0].denominator, -1);
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" * ");
                        llm.addView(tvResult);
                    }
                }
                // The third term is added; k is back at +1 by this point.
                if (i == 2) {
                    if (mas1[i][0].numerator % mas1[i][0].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (mas1[i][0].sign == 1) tvResult.append("+ " + mas1[i][0].numerator / mas1[i][0].denominator + " * ");
                        else tvResult.append("+ -" + mas1[i][0].numerator / mas1[i][0].denominator + " * ");
                        llm.addView(tvResult);
                    } else {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append("+ ");
                        llm.addView(tvResult);
                        fv = new FractionView(this);
                        fv.setLayoutParams(param1);
                        fv.setGravity(Gravity.CENTER);
                        llm.addView(fv);
                        if (mas1[i][0].sign == 1)
                            fv.setFraction(mas1[i][0].numerator, mas1[i][0].denominator, 0);
                        else fv.setFraction(mas1[i][0].numerator, mas1[i][0].denominator, -1);
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" * ");
                        llm.addView(tvResult);
                    }
                }
                // Builds the minor p by skipping row i and column j (0). di and dj become 1 once
                // the skipped index is reached, so later rows and columns shift up by one.
                // GetMatr1 uses the same logic.
                di = 0;
                for (ki = 0; ki < m - 1; ki++) {
                    if (ki == i) di = 1;
                    dj = 0;
                    for (kj = 0; kj < m - 1; kj++) {
                        if (kj == j) dj = 1;
                        p[ki][kj] = mas[ki + di][kj + dj];
                    }
                }
                // Fills the minor's grid, which sits next to the element on the card.
                for (row = 0; row < n; row++) {
                    for (col = 0; col < n; col++) {
                        paramResult[row][col] = new GridLayout.LayoutParams();
                        paramResult[row][col].setGravity(Gravity.FILL);
                        if (p[row][col].numerator % p[row][col].denominator == 0) {
                            res = new TextView(this);
                            res.setTextColor(Color.BLACK);
                            res.setLayoutParams(paramResult[row][col]);

                            res.setGravity(Gravity.CENTER);
                            if (col != 0) {
                                if (p[row][col].sign == 1) res.append("      " + p[row][col].numerator / p[row][col].denominator);
                                else res.append("    -" + p[row][col].numerator / p[row][col].denominator);
                            } else {
                                if (p[row][col].sign == 1) res.append("  " + p[row][col].numerator / p[row][col].denominator);
                                else res.append("-" + p[row][col].numerator / p[row][col].denominator);
                            }
                            glResult.addView(res);
                        } else {
                            fv = new FractionView(this);
                            fv.setLayoutParams(paramResult[row][col]);
                            fv.setGravity(Gravity.CENTER);
                            if (col != 0) {
                                if (p[row][col].sign == 1)
                                    fv.setFraction(p[row][col].numerator, p[row][col].denominator, 6);
                                else
                                    fv.setFraction(p[row][col].numerator, p[row][col].denominator, -6);
                            } else {
                                if (p[row][col].sign == 1)
                                    fv.setFraction(p[row][col].numerator, p[row][col].denominator, 7);
                                else
                                    fv.setFraction(p[row][col].numerator, p[row][col].denominator, -1);
                            }
                            glResult.addView(fv);
                        }
                    }
                }
                llm.addView(llResult);
                // d_iter is this minor's own 2 by 2 determinant.
                FractionObject d_iter = fo.FractionSubtraction(
                        fo.FractionMultiplication(p[0][0], p[1][1]),
                        fo.FractionMultiplication(p[1][0], p[0][1]));
                // Adds k * mas[i][0] * d_iter to the running total. In the example the totals
                // after each term are -24, -24 and 1.
                d = fo.FractionAddition(d,
                        fo.FractionMultiplication(k,
                                fo.FractionMultiplication(mas[i][0], d_iter)));
                // The value printed after ") = " is the running total d including this term, not
                // d_iter alone. In the example the three cards end in -24, -24 and 1.
                if (i == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" = ");
                    llm.addView(tvResult);
                    if (p[0][0].numerator % p[0][0].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[0][0].sign == 1) tvResult.append("" + p[0][0].numerator / p[0][0].denominator);
                        else tvResult.append("-" + p[0][0].numerator / p[0][0].denominator);
                    } else {
                        fv = new FractionView(this);
                        fv.setLayoutParams(param1);
                        fv.setGravity(Gravity.CENTER);
                        llm.addView(fv);
                        if (p[0][0].sign == 1) fv.setFraction(p[0][0].numerator, p[0][0].denominator, 0);
                        else fv.setFraction(p[0][0].numerator, p[0][0].denominator, -1);
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);
                    if (p[1][1].numerator % p[1][1].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[1][1].sign == 1) tvResult.append("" + p[1][1].numerator / p[1][1].denominator);
                        else tvResult.append("-" + p[1][1].numerator / p[1][1].denominator);
                    } else {
                        fv = new FractionView(this);
                        fv.setLayoutParams(param1);
                        fv.setGravity(Gravity.CENTER);
                        llm.addView(fv);
                        if (p[1][1].sign == 1) fv.setFraction(p[1][1].numerator, p[1][1].denominator, 0);
                        else fv.setFraction(p[1][1].numerator, p[1][1].denominator, -1);
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" - (");
                    llm.addView(tvResult);
                    if (p[1][0].numerator % p[1][0].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[1][0].sign == 1) tvResult.append("" + p[1][0].numerator / p[1][0].denominator);
                        else tvResult.append("-" + p[1][0].numerator / p[1][0].denominator);
                    } else {
                        fv = new FractionView(this);
                        fv.setLayoutParams(param1);
                        fv.setGravity(Gravity.CENTER);
                        llm.addView(fv);
                        if (p[1][0].sign == 1) fv.setFraction(p[1][0].numerator, p[1][0].denominator, 0);
                        else fv.setFraction(p[1][0].numerator, p[1][0].denominator, -1);
                    }

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);

                    if (p[0][1].numerator % p[0][1].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[0][1].sign == 1) tvResult.append("" + p[0][1].numerator / p[0][1].denominator);
                        else tvResult.append("-" + p[0][1].numerator / p[0][1].denominator);
                    } else {
                        fv = new FractionView(this);
                        fv.setLayoutParams(param1);
                        fv.setGravity(Gravity.CENTER);
                        llm.addView(fv);
                        if (p[0][1].sign == 1) fv.setFraction(p[0][1].numerator, p[0][1].denominator, 0);
                        else fv.setFraction(p[0][1].numerator, p[0][1].denominator, -1);
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(") = ");
                    llm.addView(tvResult);
                    if (d.numerator % d.denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (d.sign == 1) tvResult.append("" + d.numerator / d.denominator);
                        else tvResult.append("-" + d.numerator / d.denominator);
                    } else {
                        fv = new FractionView(this);
                        fv.setLayoutParams(param1);
                        fv.setGravity(Gravity.CENTER);
                        llm.addView(fv);
                        if (d.sign == 1) fv.setFraction(d.numerator, d.denominator, 0);
                        else fv.setFraction(d.numerator, d.denominator, -1);
                    }

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    // The trailing " - " here, and " + " on the second card, lead into the
                    // operator that starts the next card.
                    tvResult.append(" - ");
                    llm.addView(tvResult);
                }
                // Second term; same layout as the first.
                if (i == 1) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" = ");
                    llm.addView(tvResult);
                    if (p[0][0].numerator % p[0][0].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[0][0].sign == 1) tvResult.append("" + p[0][0].numerator / p[0][0].denominator);
                        else tvResult.append("-" + p[0][0].numerator / p[0][0].denominator);
                    } else {
                        fv = new FractionView(this);
                        fv.setLayoutParams(param1);
                        fv.setGravity(Gravity.CENTER);
                        llm.addView(fv);
                        if (p[0][0].sign == 1) fv.setFraction(p[0][0].numerator, p[0][0].denominator, 0);
                        else fv.setFraction(p[0][0].numerator, p[0][0].denominator, -1);
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);
                    if (p[1][1].numerator % p[1][1].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[1][1].sign == 1) tvResult.append("" + p[1][1].numerator / p[1][1].denominator);
                        else tvResult.append("-" + p[1][1].numerator / p[1][1].denominator);
                    } else {
                        fv = new FractionView(this);
                        fv.setLayoutParams(param1);
                        fv.setGravity(Gravity.CENTER);
                        llm.addView(fv);
                        if (p[1][1].sign == 1) fv.setFraction(p[1][1].numerator, p[1][1].denominator, 0);
                        else fv.setFraction(p[1][1].numerator, p[1][1].denominator, -1);
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" - (");
                    llm.addView(tvResult);
                    if (p[1][0].numerator % p[1][0].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[1][0].sign == 1) tvResult.append("" + p[1][0].numerator / p[1][0].denominator);
                        else tvResult.append("-" + p[1][0].numerator / p[1][0].denominator);
                    } else {
                        fv = new FractionView(this);
                        fv.setLayoutParams(param1);
                        fv.setGravity(Gravity.CENTER);
                        llm.addView(fv);
                        if (p[1][0].sign == 1) fv.setFraction(p[1][0].numerator, p[1][0].denominator, 0);
                        else fv.setFraction(p[1][0].numerator, p[1][0].denominator, -1);
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);
                    if (p[0][1].numerator % p[0][1].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[0][1].sign == 1) tvResult.append("" + p[0][1].numerator / p[0][1].denominator);
                        else tvResult.append("-" + p[0][1].numerator / p[0][1].denominator);
                    } else {
                        fv = new FractionView(this);
                        fv.setLayoutParams(param1);
                        fv.setGravity(Gravity.CENTER);
                        llm.addView(fv);
                        if (p[0][1].sign == 1) fv.setFraction(p[0][1].numerator, p[0][1].denominator, 0);
                        else fv.setFraction(p[0][1].numerator, p[0][1].denominator, -1);
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(") = ");
                    llm.addView(tvResult);
                    if (d.numerator % d.denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (d.sign == 1) tvResult.append("" + d.numerator / d.denominator);
                        else tvResult.append("-" + d.numerator / d.denominator);
                    } else {
                        fv = new FractionView(this);
                        fv.setLayoutParams(param1);
                        fv.setGravity(Gravity.CENTER);
                        llm.addView(fv);
                        if (d.sign == 1) fv.setFraction(d.numerator, d.denominator, 0);
                        else fv.setFraction(d.numerator, d.denominator, -1);
                    }

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    // Trailing " + " connects to the third card, which starts with "+ ".
                    tvResult.append(" + ");
                    llm.addView(tvResult);
                }
                // Third term. It has no trailing operator, and its final total is det(A).
                if (i == 2) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" = ");
                    llm.addView(tvResult);
                    if (p[0][0].numerator % p[0][0].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[0][0].sign == 1) tvResult.append("" + p[0][0].numerator / p[0][0].denominator);
                        else tvResult.append("-" + p[0][0].numerator / p[0][0].denominator);
                    } else {
                        fv = new FractionView(this);
                        fv.setLayoutParams(param1);
                        fv.setGravity(Gravity.CENTER);
                        llm.addView(fv);
                        if (p[0][0].sign == 1) fv.setFraction(p[0][0].numerator, p[0][0].denominator, 0);
                        else fv.setFraction(p[0][0].numerator, p[0][0].denominator, -1);
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);
                    if (p[1][1].numerator % p[1][1].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[1][1].sign == 1) tvResult.append("" + p[1][1].numerator / p[1][1].denominator);
                        else tvResult.append("-" + p[1][1].numerator / p[1][1].denominator);
                    } else {
                        fv = new FractionView(this);
                        fv.setLayoutParams(param1);
                        fv.setGravity(Gravity.CENTER);
                        llm.addView(fv);
                        if (p[1][1].sign == 1) fv.setFraction(p[1][1].numerator, p[1][1].denominator, 0);
                        else fv.setFraction(p[1][1].numerator, p[1][1].denominator, -1);
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" - (");
                    llm.addView(tvResult);
                    if (p[1][0].numerator % p[1][0].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[1][0].sign == 1) tvResult.append("" + p[1][0].numerator / p[1][0].denominator);
                        else tvResult.append("-" + p[1][0].numerator / p[1][0].denominator);
                    } else {
                        fv = new FractionView(this);
                        fv.setLayoutParams(param1);
                        fv.setGravity(Gravity.CENTER);
                        llm.addView(fv);
                        if (p[1][0].sign == 1) fv.setFraction(p[1][0].numerator, p[1][0].denominator, 0);
                        else fv.setFraction(p[1][0].numerator, p[1][0].denominator, -1);
                    }

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);

                    if (p[0][1].numerator % p[0][1].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[0][1].sign == 1) tvResult.append("" + p[0][1].numerator / p[0][1].denominator);
                        else tvResult.append("-" + p[0][1].numerator / p[0][1].denominator);
                    } else {
                        fv = new FractionView(this);
                        fv.setLayoutParams(param1);
                        fv.setGravity(Gravity.CENTER);
                        llm.addView(fv);
                        if (p[0][1].sign == 1) fv.setFraction(p[0][1].numerator, p[0][1].denominator, 0);
                        else fv.setFraction(p[0][1].numerator, p[0][1].denominator, -1);
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(") = ");
                    llm.addView(tvResult);
                    if (d.numerator % d.denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (d.sign == 1) tvResult.append("" + d.numerator / d.denominator);
                        else tvResult.append("-" + d.numerator / d.denominator);
                    } else {
                        fv = new FractionView(this);
                        fv.setLayoutParams(param1);
                        fv.setGravity(Gravity.CENTER);
                        llm.addView(fv);
                        if (d.sign == 1) fv.setFraction(d.numerator, d.denominator, 0);
                        else fv.setFraction(d.numerator, d.denominator, -1);
                    }
                }
                // Flips the cofactor sign for the next row.
                k.sign = -k.sign;
            }
        }
        // Row reduction for sizes above 3. For each column g, a zero pivot is replaced by swapping
        // in a lower row, and multiples of the pivot row are subtracted from the rows below. Each
        // step is written to a card. The determinant is then the signed product of the diagonal.
        if (m > 3) {
            // d restarts at one as the identity for the product, and n becomes the full size.
            d = new FractionObject(1, 1, 1);
            n = m;
            // znack is +1 or -1 and flips on every row swap; it is applied to d before the
            // diagonal product.
            FractionObject znack = new FractionObject(1, 1, 1);
            boolean isnull;
            FractionObject summas = new FractionObject(0, 0, 1);
            int nonull = 0, inn1;
            FractionObject[] trows;
            // One pass per column g. After pass g the entries below the diagonal in column g are
            // zero; when the column is already zero from row g down, the pass changes nothing.
            for (g = 0; g < n; g++) {
                isnull = true;
                // The card for column g is built now but added to llMain only at the end of the
                // pass. Row-swap cards are added directly, so a swap appears above the elimination
                // it prepares.
                LinearLayout llm = new LinearLayout(this);
                llm.setOrientation(LinearLayout.VERTICAL);

                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView.setElevation(10);
                }
                cardView.addView(llm);

                // Grid for the reduced matrix, n rows by m columns, which are equal in this
                // branch.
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

                // isnull ends true when column g has a nonzero entry from row g down. The sum is a
                // shortcut, because a nonzero sum proves such an entry exists. Only a zero sum, as
                // with entries 3 and -3, needs the element-by-element scan.
                for (inn1 = g; inn1 < n; inn1++) summas = fo.FractionAddition(summas, mas1[inn1][g]);
                if (summas.numerator == 0) {
                    isnull = false;
                    for (inn1 = g; inn1 < n; inn1++) {
                        if (mas1[inn1][g].numerator != 0) {
                            isnull = true;
                            break;
                        }
                    }
                }

                // Elimination runs only when such an entry exists. Otherwise the pivot stays zero,
                // and the diagonal product later makes det zero.
                if (isnull) {
                    for (i = g + 1; i < n; i++) {
                        // A zero pivot triggers a swap with the first lower row whose column-g
                        // entry is nonzero. The check sits inside the row loop but fires at most
                        // once per column, because after the swap the pivot is nonzero.
                        if (mas1[g][g].numerator == 0) {
                            nonull = 0;
                            trows = new FractionObject[n];
                            // Each row swap negates the determinant, so znack flips with it; two
                            // swaps leave it at +1.
                            znack.sign = -znack.sign;
                            // isnull guarantees that some row below the zero pivot has a nonzero
                            // entry, so nonull is set before the swap uses it.
                            for (inn1 = g + 1; inn1 < n; inn1++) {
                                if (mas1[inn1][g].numerator != 0) {
                                    nonull = inn1;
                                    break;
                                }
                            }
                            // ki and kj are the 1-based numbers of the swapped rows for the
                            // message: swapping index 0 with index 1 reports rows 1 and 2.
                            ki = g + 1;
                            kj = nonull + 1;
                            // Swaps the whole rows g and nonull through the temporary trows.
                            for (inn1 = 0; inn1 < n; inn1++) {
                                trows[inn1] = mas1[g][inn1];
                                mas1[g][inn1] = mas1[nonull][inn1];
                                mas1[nonull][inn1] = trows[inn1];
                            }
                            // The swap gets its own card, added straight to llMain, showing the
                            // message and the matrix after the swap.
                            LinearLayout llm1 = new LinearLayout(this);
                            llm1.setOrientation(LinearLayout.VERTICAL);

                            CardView cardView1 = new CardView(this);
                            cardView1.setUseCompatPadding(true);
                            cardView1.setRadius(10);
                            cardView1.setBackgroundColor(Color.WHITE);
                            if (Build.VERSION.SDK_INT >= 21) {
                                cardView1.setElevation(10);
                            }
                            cardView1.addView(llm1);
                            llMain.addView(cardView1);
                            tvSpace = new TextView(this);
                            llMain.addView(tvSpace);

                            TextView tvResult1 = new TextView(this);
                            tvResult1.setTextColor(Color.BLACK);
                            // The message is assembled from string resources with the two 1-based
                            // row numbers in between.
                            tvResult1.append(getString(R.string.Change) + ki + getString(R.string.And) + kj + getString(R.string.LinePlace));
                            llm1.addView(tvResult1);

                            GridLayout glResult1;
                            glResult1 = new GridLayout(this);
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

                            // Shows mas1 as it stands right after the swap.
                            for (row = 0; row < n; row++) {
                                for (col = 0; col < n; col++) {
                                    paramResult[row][col] = new GridLayout.LayoutParams();
                                    paramResult[row][col].setGravity(Gravity.FILL);
                                    if (mas1[row][col].numerator % mas1[row][col].denominator == 0) {
                                        res = new TextView(this);
                                        res.setTextColor(Color.BLACK);
                                        res.setLayoutParams(paramResult[row][col]);

                                        res.setGravity(Gravity.CENTER);
                                        if (col != 0) {
                                            if (mas1[row][col].sign == 1) res.append("      " + mas1[row][col].numerator / mas1[row][col].denominator);
                                            else res.append("    -" + mas1[row][col].numerator / mas1[row][col].denominator);
                                        } else {
                                            if (mas1[row][col].sign == 1) res.append("  " + mas1[row][col].numerator / mas1[row][col].denominator);
                                            else res.append("-" + mas1[row][col].numerator / mas1[row][col].denominator);
                                        }
                                        glResult1.addView(res);
                                    } else {
                                        fv = new FractionView(this);
                                        fv.setLayoutParams(paramResult[row][col]);
                                        fv.setGravity(Gravity.CENTER);
                                        if (col != 0) {
                                            if (mas1[row][col].sign == 1)
                                                fv.setFraction(mas1[row][col].numerator, mas1[row][col].denominator, 6);
                                            else
                                                fv.setFraction(mas1[row][col].numerator, mas1[row][col].denominator, -6);
                                        } else {
                                            if (mas1[row][col].sign == 1)
                                                fv.setFraction(mas1[row][col].numerator, mas1[row][col].denominator, 7);
                                            else
                                                fv.setFraction(mas1[row][col].numerator, mas1[row][col].denominator, -1);
                                        }
                                        glResult1.addView(fv);
                                    }
                                }
                            }
                            llm1.addView(llResult1);
                        }
                        // Rows with a zero entry in column g need no step. Otherwise mu =
                        // mas1[i][g] / mas1[g][g], and row i becomes row i minus mu times row g,
                        // which zeroes entry (i, g). With pivot 2 and entry 4, mu is 2, and the
                        // message names row i+1, row g+1 and 2.
                        if (mas1[i][g].numerator != 0) {
                            FractionObject mu = fo.FractionDivision(mas1[i][g], mas1[g][g]);
                            ki = i + 1;
                            kj = g + 1;
                            llHorizontal = new LinearLayout(this);
                            llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                            llm.addView(llHorizontal);

                            // A whole multiplier prints inline ending in ";". A fractional one
                            // goes in a FractionView between two labels.
                            if (mu.numerator % mu.denominator == 0) {
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.append(getString(R.string.From) + ki + getString(R.string.LineSubstraction) + kj + getString(R.string.LineMultiplication) + (mu.sign == 1 ? "" : "-") + mu.numerator / mu.denominator + ";");
                                llHorizontal.addView(tvResult);
                            } else {
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                tvResult.append(getString(R.string.From) + ki + getString(R.string.LineSubstraction) + kj + getString(R.string.LineMultiplication));
                                llHorizontal.addView(tvResult);
                                fv = new FractionView(this);
                                if (mu.sign == 1) fv.setFraction(mu.numerator, mu.denominator, 0);
                                else fv.setFraction(mu.numerator, mu.denominator, -1);
                                llHorizontal.addView(fv);

                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                tvResult.append("; ");
                                llHorizontal.addView(tvResult);
                            }
                            // The update covers every column from 0. Row g is already zero left of
                            // column g, so those columns of row i do not change.
                            for (j = 0; j < n; j++) {
                                mas1[i][j] = fo.FractionSubtraction(
                                        mas1[i][j], fo.FractionMultiplication(
                                                mas1[g][j], mu));
                            }
                        }
                    }
                }
                // The column's card is attached only when elimination ran and g is not the last
                // column. The last pass has no rows below its pivot, so its card is never
                // attached.
                if (g < n - 1 & isnull) {
                    llMain.addView(cardView);
                    tvSpace = new TextView(this);
                    llMain.addView(tvSpace);
                    // Fills the card's grid with mas1 after this column's steps.
                    for (row = 0; row < n; row++) {
                        for (col = 0; col < n; col++) {
                            paramResult[row][col] = new GridLayout.LayoutParams();
                            paramResult[row][col].setGravity(Gravity.FILL);
                            if (mas1[row][col].numerator % mas1[row][col].denominator == 0) {
                                res = new TextView(this);
                                res.setTextColor(Color.BLACK);
                                res.setLayoutParams(paramResult[row][col]);

                                res.setGravity(Gravity.CENTER);
                                if (col != 0) {
                                    if (mas1[row][col].sign == 1) res.append("      " + mas1[row][col].numerator / mas1[row][col].denominator);
                                    else res.append("    -" + mas1[row][col].numerator / mas1[row][col].denominator);
                                } else {
                                    if (mas1[row][col].sign == 1) res.append("  " + mas1[row][col].numerator / mas1[row][col].denominator);
                                    else res.append("-" + mas1[row][col].numerator / mas1[row][col].denominator);
                                }
                                glResult.addView(res);
                            } else {
                                fv = new FractionView(this);
                                fv.setLayoutParams(paramResult[row][col]);
                                fv.setGravity(Gravity.CENTER);
                                if (col != 0) {
                                    if (mas1[row][col].sign == 1)
                                        fv.setFraction(mas1[row][col].numerator, mas1[row][col].denominator, 6);
                                    else
                                        fv.setFraction(mas1[row][col].numerator, mas1[row][col].denominator, -6);
                                } else {
                                    if (mas1[row][col].sign == 1)
                                        fv.setFraction(mas1[row][col].numerator, mas1[row][col].denominator, 7);
                                    else
                                        fv.setFraction(mas1[row][col].numerator, mas1[row][col].denominator, -1);
                                }
                                glResult.addView(fv);
                            }
                        }
                    }
                    llm.addView(llResult);
                }
                // Resets the column sum before the next pass.
                summas = new FractionObject(0, 0, 1);
            }
            // Applies the swap sign first, while d is still 1. d becomes +1 or -1, and the
            // diagonal product inherits that sign.
            d = fo.FractionMultiplication(d, znack);
            LinearLayout llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.HORIZONTAL);

            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21) {
                cardView.setElevation(10);
            }
            cardView.addView(llm);
            llMain.addView(cardView);
            tvSpace = new TextView(this);
            llMain.addView(tvSpace);

            // Final horizontal card for the diagonal product.
            tvResult = new TextView(this);

            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);

            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);
            tvResult.append("det(A) = ");
            // det is the product of mas1's diagonal, its sign flipped once per row swap, printed
            // as "det(A) = a11 * a22 * ... = d". A diagonal of 2, 3, 1/2 and 4 gives 12.
            for (i = 0; i < n; i++) {
                // Every entry before the last is followed by " * ", and the last by " = ", after
                // which the product d is printed.
                if (i < n - 1) {
                    if (mas1[i][i].numerator % mas1[i][i].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (mas1[i][i].sign == 1) tvResult.append(mas1[i][i].numerator / mas1[i][i].denominator + " * ");
                        else tvResult.append("-" + mas1[i][i].numerator / mas1[i][i].denominator + " * ");
                    } else {
                        fv = new FractionView(this);
                        llm.addView(fv);
                        if (mas1[i][i].sign == 1)
                            fv.setFraction(mas1[i][i].numerator, mas1[i][i].denominator, 1);
                        else fv.setFraction(mas1[i][i].numerator, mas1[i][i].denominator, -1);
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" * ");
                        llm.addView(tvResult);
                    }
                }
                // d is multiplied by each diagonal entry in turn, so any zero on the diagonal
                // makes det zero.
                d = fo.FractionMultiplication(d, mas1[i][i]);
                if (i == n - 1) {
                    if (mas1[i][i].numerator % mas1[i][i].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (mas1[i][i].sign == 1) tvResult.append(mas1[i][i].numerator / mas1[i][i].denominator + " = ");
                        else tvResult.append("-" + mas1[i][i].numerator / mas1[i][i].denominator + " = ");
                    } else {
                        fv = new FractionView(this);
                        llm.addView(fv);
                        if (mas1[i][i].sign == 1)
                            fv.setFraction(mas1[i][i].numerator, mas1[i][i].denominator, 1);
                        else fv.setFraction(mas1[i][i].numerator, mas1[i][i].denominator, -1);
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" = ");
                        llm.addView(tvResult);
                    }
                    // Prints the result with the same whole-number test as the entries.
                    if (d.numerator % d.denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (d.sign == 1) tvResult.append("" + d.numerator / d.denominator);
                        else tvResult.append("-" + d.numerator / d.denominator);
                    } else {
                        fv = new FractionView(this);
                        llm.addView(fv);
                        if (d.sign == 1) fv.setFraction(d.numerator, d.denominator, 0);
                        else fv.setFraction(d.numerator, d.denominator, -1);
                    }
                }
            }
        }
        // Returns the running total in the 3 by 3 case, the signed diagonal product above 3, and
        // the untouched zero fraction for smaller sizes.
        return d;
    }

    /**
     * Fills the top-left block of p, m-1 rows and columns, with mas minus row i and column j,
     * without any display. For m = 3, i = 1, j = 0 it copies mas[0][1], mas[0][2], mas[2][1] and
     * mas[2][2]. Elements are copied by reference.
     */
    void GetMatr1(FractionObject[][] mas, FractionObject[][] p, int i, int j, int m) {
        int ki, kj, di, dj;
        di = 0;
        for (ki = 0; ki < m - 1; ki++) {
            if (ki == i) di = 1;
            dj = 0;
            for (kj = 0; kj < m - 1; kj++) {
                if (kj == j) dj = 1;
                p[ki][kj] = mas[ki + di][kj + dj];
            }
        }
    }
    /**
     * Same minor extraction as GetMatr1, followed by adding the minor's cells to the given grid.
     * It writes into the field paramResult, which the caller must already have allocated with at
     * least m-1 rows and columns.
     */
    void GetMatr(FractionObject[][] mas, FractionObject[][] p, int i, int j, int m, GridLayout glResult) {
        int ki, kj, di, dj, row, col;
        TextView res;
        FractionView fv;
        di = 0;
        for (ki = 0; ki < m - 1; ki++) {
            if (ki == i) di = 1;
            dj = 0;
            for (kj = 0; kj < m - 1; kj++) {
                if (kj == j) dj = 1;
                p[ki][kj] = mas[ki + di][kj + dj];
            }
        }
        // Cells are added row by row, the order in which the grid places them.
        for (row = 0; row < m - 1; row++) {
            for (col = 0; col < m - 1; col++) {
                paramResult[row][col] = new GridLayout.LayoutParams();
                paramResult[row][col].setGravity(Gravity.FILL);
                if (p[row][col].numerator % p[row][col].denominator == 0) {
                    res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[row][col]);

                    res.setGravity(Gravity.CENTER);
                    if (col != 0) {
                        if (p[row][col].sign == 1) res.append("      " + p[row][col].numerator / p[row][col].denominator);
                        else res.append("    -" + p[row][col].numerator / p[row][col].denominator);
                    } else {
                        if (p[row][col].sign == 1) res.append("  " + p[row][col].numerator / p[row][col].denominator);
                        else res.append("-" + p[row][col].numerator / p[row][col].denominator);
                    }
                    glResult.addView(res);
                } else {
                    fv = new FractionView(this);
                    fv.setLayoutParams(paramResult[row][col]);
                    fv.setGravity(Gravity.CENTER);
                    if (col != 0) {
                        if (p[row][col].sign == 1)
                            fv.setFraction(p[row][col].numerator, p[row][col].denominator, 6);
                        else fv.setFraction(p[row][col].numerator, p[row][col].denominator, -6);
                    } else {
                        if (p[row][col].sign == 1)
                            fv.setFraction(p[row][col].numerator, p[row][col].denominator, 7);
                        else fv.setFraction(p[row][col].numerator, p[row][col].denominator, -1);
                    }
                    glResult.addView(fv);
                }
            }
        }
    }
    /**
     * Recursive cofactor expansion along the first column, with no display; used for each minor in
     * matrminor. Sizes 1 and 2 are base cases. Each larger level makes m recursive calls on minors
     * one size smaller, so the number of calls grows factorially with size.
     */
    FractionObject Determinant1(FractionObject[][] mas, int m) {
        int i;
        // Each call gets a fresh p, so a nested call's minor does not overwrite the caller's.
        FractionObject[][] p = new FractionObject[m][m];

        FractionObject d = new FractionObject(0, 0, 1);
        FractionObject k = new FractionObject(1, 1, 1);
        int n = m - 1;
        // A 1 by 1 minor, produced for every cell of a 2 by 2 matrix, is its single entry.
        if (m == 1) {
            d = mas[0][0];
        } else if (m == 2) {
            jr += 3;
            // Direct 2 by 2 formula a11*a22 - a21*a12.
            d = fo.FractionSubtraction(
                    fo.FractionMultiplication(mas[0][0], mas[1][1]),
                    fo.FractionMultiplication(mas[1][0], mas[0][1]));
        } else if (m > 2)
            for (i = 0; i < m; i++) {
                // Minor for row i and column 0. Its determinant is multiplied by mas[i][0] and by
                // the alternating sign k.
                GetMatr1(mas, p, i, 0, m);

                d = fo.FractionAddition(d,
                        fo.FractionMultiplication(k,
                                fo.FractionMultiplication(mas[i][0], Determinant1(p, n))));
                // Alternates the sign for the next row.
                k.sign = -k.sign;
            }
        // For m of 0 or below no branch runs and d stays the zero fraction.
        return d;
    }

    /**
     * Drives the rest of the solution. It computes det(A) into the field d. When d is nonzero it
     * shows the minors, the cofactors, their transpose and the inverse (transpose times 1/d), then
     * passes the inverse and free_coef to multiplication; when d is zero it adds a message
     * instead. It returns 0. For [[1, 2], [3, 4]]: d = -2, minors 4, 3, 2, 1, cofactors 4, -3, -2,
     * 1, inverse [[-2, 1], [3/2, -1/2]].
     */
    int matrminor(FractionObject[][] mas, int m) {
        int i, j;
        TextView res;
        FractionView fv;
        LinearLayout llm;
        LinearLayout llHorizontal, llResultM, llm1, llHorizontal1, llm2, llHorizontal2, llm3, llHorizontal3;
        // p1 receives each minor. minor first holds the minors and is then overwritten in place
        // with cofactors. o holds the transpose and is then scaled into the inverse.
        FractionObject[][] p1 = new FractionObject[m][m];
        FractionObject[][] minor = new FractionObject[m][m];
        FractionObject[][] o = new FractionObject[m][m];
        FractionObject fv1, foOne;
        // Size 2 uses the direct formula and size 3 or more uses Determinant. Either method adds
        // its own cards to llMain first.
        if (m == 2) {
            d = Determinant2(mas, m);
        }
        if (m > 2) {
            d = Determinant(mas, m);
        }

        // Minors card: a title, a row with "M = " and the grid of minors (filled after the loop),
        // then one line per element.
        llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.VERTICAL);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.MatrixMinors));
        llm.addView(tvResult);
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10);
        }
        cardView.addView(llm);
        llHorizontal = new LinearLayout(this);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        llm.addView(llHorizontal);


        // Heading above the per-element lines; the grid row above it gets its contents later.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.CalculateElementsMatrix));
        llm.addView(tvResult);

        tvResult = new TextView(this);

        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);

        tvResult.setGravity(Gravity.CENTER);
        // The label stays first in llHorizontal; the minors grid is appended beside it after all
        // minors are known.
        tvResult.append("M = ");
        llHorizontal.addView(tvResult);
        // A zero determinant skips minors, cofactors and the inverse. Only the numerator is
        // tested, since a fraction with a nonzero denominator is zero exactly when its numerator
        // is.
        if (d.numerator != 0) {
            for (i = 0; i < m; i++) {
                for (j = 0; j < m; j++) {
                    // One line per element (i, j): "M_ij = [A with row i and column j highlighted]
                    // = [minor] = value".
                    llResultM = new LinearLayout(this);
                    llResultM.setOrientation(LinearLayout.HORIZONTAL);
                    llResultM.setGravity(Gravity.CENTER_VERTICAL);
                    llm.addView(llResultM);
                    int i_line, j_line;
                    tvSpace = new TextView(this);
                    llm.addView(tvSpace);
                    // This grid repeats all of A and is framed with the line drawable on both
                    // sides instead of sk6 and sk5.
                    glResult = new GridLayout(this);
                    glResult.setRowCount(n);
                    glResult.setColumnCount(n);
                    paramResult = new GridLayout.LayoutParams[n][n];

                    iv1 = new ImageView(this);
                    iv2 = new ImageView(this);
                    iv1.setImageResource(R.drawable.line);
                    iv2.setImageResource(R.drawable.line);
                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv2.setScaleType(ImageView.ScaleType.FIT_XY);

                    llResult = new LinearLayout(this);
                    llResult.addView(glResult);
                    tvSpace = new TextView(this);
                    tvSpace.setText("  ");
                    llResult.addView(tvSpace);
                    llResult.addView(iv1, 0, param1);
                    llResult.addView(iv2, 3, param1);
                    for (i_line = 0; i_line < n; i_line++) {
                        for (j_line = 0; j_line < n; j_line++) {
                            paramResult[i_line][j_line] = new GridLayout.LayoutParams();
                            paramResult[i_line][j_line].setGravity(Gravity.FILL);
                            if (mas[i_line][j_line].numerator % mas[i_line][j_line].denominator == 0) {
                                res = new TextView(this);
                                res.setTextColor(Color.BLACK);
                                res.setLayoutParams(paramResult[i_line][j_line]);

                                res.setGravity(Gravity.CENTER);
                                // Cells in the deleted row or column are drawn red, marking which
                                // entries the minor drops.
                                if (i_line == i) res.setTextColor(Color.RED);
                                if (j_line == j) res.setTextColor(Color.RED);
                                if (j_line != 0) {
                                    if (mas[i_line][j_line].sign == 1) res.append("      " + mas[i_line][j_line].numerator / mas[i_line][j_line].denominator);
                                    else res.append("    -" + mas[i_line][j_line].numerator / mas[i_line][j_line].denominator);
                                } else {
                                    if (mas[i_line][j_line].sign == 1) res.append("  " + mas[i_line][j_line].numerator / mas[i_line][j_line].denominator);
                                    else res.append("-" + mas[i_line][j_line].numerator / mas[i_line][j_line].denominator);
                                }
                                glResult.addView(res);
                            } else {
                                fv = new FractionView(this);
                                fv.setLayoutParams(paramResult[i_line][j_line]);
                                fv.setGravity(Gravity.CENTER);
                                if (i_line == i) fv.setRedColor();
                                if (j_line == j) fv.setRedColor();
                                if (j_line != 0) {
                                    if (mas[i_line][j_line].sign == 1)
                                        fv.setFraction(mas[i_line][j_line].numerator, mas[i_line][j_line].denominator, 6);
                                    else
                                        fv.setFraction(mas[i_line][j_line].numerator, mas[i_line][j_line].denominator, -6);
                                } else {
                                    if (mas[i_line][j_line].sign == 1)
                                        fv.setFraction(mas[i_line][j_line].numerator, mas[i_line][j_line].denominator, 7);
                                    else
                                        fv.setFraction(mas[i_line][j_line].numerator, mas[i_line][j_line].denominator, -1);
                                }
                                glResult.addView(fv);
                            }
                        }
                    }

                    // i and j are raised by one only to print 1-based subscripts and are then
                    // lowered again. Each raise must be paired with a lower, or the loop indices
                    // and minor[i][j] would shift. For i = 0 and j = 1 the label reads M12.
                    i++;
                    j++;
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(Html.fromHtml("M<sub>" + i + j + "</sub> = "));
                    llResultM.addView(tvResult);
                    i--;
                    j--;
                    llResultM.addView(llResult);
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" = ");
                    llResultM.addView(tvResult);
                    // This grid, n-1 rows and columns, is added empty. GetMatr fills it below,
                    // after paramResult has been reallocated to its size.
                    glResult = new GridLayout(this);
                    glResult.setRowCount(n - 1);
                    glResult.setColumnCount(n - 1);
                    paramResult = new GridLayout.LayoutParams[n - 1][n - 1];

                    iv1 = new ImageView(this);
                    iv2 = new ImageView(this);
                    iv1.setImageResource(R.drawable.line);
                    iv2.setImageResource(R.drawable.line);
                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv2.setScaleType(ImageView.ScaleType.FIT_XY);

                    llResult = new LinearLayout(this);
                    llResult.addView(glResult);
                    tvSpace = new TextView(this);
                    tvSpace.setText("  ");
                    llResult.addView(tvSpace);
                    llResult.addView(iv1, 0, param1);
                    llResult.addView(iv2, 3, param1);

                    llResultM.addView(llResult);
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" = ");
                    llResultM.addView(tvResult);
                    // GetMatr puts the minor for (i, j) into p1 and the grid, and Determinant1
                    // then evaluates p1.
                    GetMatr(mas, p1, i, j, m, glResult);
                    d1 = Determinant1(p1, m - 1);
                    if (d1.numerator % d1.denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llResultM.addView(tvResult);
                        if (d1.sign == 1) tvResult.append("" + d1.numerator / d1.denominator);
                        else tvResult.append("-" + d1.numerator / d1.denominator);
                    } else {
                        fv = new FractionView(this);
                        fv.setLayoutParams(param1);
                        fv.setGravity(Gravity.CENTER);
                        if (d1.sign == 1) fv.setFraction(d1.numerator, d1.denominator, 0);
                        else fv.setFraction(d1.numerator, d1.denominator, -1);
                        llResultM.addView(fv);
                    }
                    // minor[i][j] keeps the unsigned minor; the cofactor sign is applied in the
                    // next section.
                    minor[i][j] = d1;
                }
            }

            // Grid of all minors, placed after "M = " on the card's first row.
            glResult = new GridLayout(this);
            glResult.setRowCount(n);
            glResult.setColumnCount(n);
            paramResult = new GridLayout.LayoutParams[n][n];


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

            for (i = 0; i < m; i++) {
                for (j = 0; j < m; j++) {
                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.FILL);
                    if (minor[i][j].numerator % minor[i][j].denominator == 0) {
                        res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);

                        res.setGravity(Gravity.CENTER);
                        if (j != 0) {
                            if (minor[i][j].sign == 1) res.append("      " + minor[i][j].numerator / minor[i][j].denominator);
                            else res.append("    -" + minor[i][j].numerator / minor[i][j].denominator);
                        } else {
                            if (minor[i][j].sign == 1) res.append("  " + minor[i][j].numerator / minor[i][j].denominator);
                            else res.append("-" + minor[i][j].numerator / minor[i][j].denominator);
                        }
                        glResult.addView(res);
                    } else {
                        fv = new FractionView(this);
                        fv.setLayoutParams(paramResult[i][j]);
                        fv.setGravity(Gravity.CENTER);
                        if (j != 0) {
                            if (minor[i][j].sign == 1)
                                fv.setFraction(minor[i][j].numerator, minor[i][j].denominator, 6);
                            else
                                fv.setFraction(minor[i][j].numerator, minor[i][j].denominator, -6);
                        } else {
                            if (minor[i][j].sign == 1)
                                fv.setFraction(minor[i][j].numerator, minor[i][j].denominator, 7);
                            else
                                fv.setFraction(minor[i][j].numerator, minor[i][j].denominator, -1);
                        }
                        glResult.addView(fv);
                    }
                }
            }
            llHorizontal.addView(llResult);
            // The minors card joins llMain only now, after its lines exist, so it follows the
            // determinant cards already added.
            llMain.addView(cardView);
            tvSpace = new TextView(this);
            llMain.addView(tvSpace);


            // Cofactor card, laid out like the minors card with "A = " on its first row.
            llm1 = new LinearLayout(this);
            llm1.setOrientation(LinearLayout.VERTICAL);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.MatrixAlgebraik));
            llm1.addView(tvResult);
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
            llHorizontal1 = new LinearLayout(this);
            llHorizontal1.setOrientation(LinearLayout.HORIZONTAL);
            llm1.addView(llHorizontal1);
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.CalculateElementsMatrix));
            llm1.addView(tvResult);

            tvResult = new TextView(this);

            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);

            tvResult.setGravity(Gravity.CENTER);
            tvResult.append("A = ");
            llHorizontal1.addView(tvResult);

            // Each line reads "A_ij = M_ij * (-1)^(i+j) = minor * (-1)^(i+j) = cofactor" with
            // 1-based i and j; minor[i][j] is replaced by the cofactor along the way.
            for (i = 0; i < m; i++) {
                for (j = 0; j < m; j++) {
                    llResultM = new LinearLayout(this);
                    llResultM.setOrientation(LinearLayout.HORIZONTAL);

                    llm1.addView(llResultM);
                    tvSpace = new TextView(this);
                    llm1.addView(tvSpace);
                    i++;
                    j++;
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llResultM.addView(tvResult);
                    // The whole symbolic part is one HTML string, so the subscripts and the
                    // exponent render inline.
                    tvResult.append(Html.fromHtml("A<sub>" + i + j + "</sub> = M<sub>" + i + j + "</sub> * (-1)<sup>" + i + "+" + j + "</sup> = "));
                    if (minor[i - 1][j - 1].numerator % minor[i - 1][j - 1].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llResultM.addView(tvResult);
                        if (minor[i - 1][j - 1].sign == 1) tvResult.append("" + minor[i - 1][j - 1].numerator / minor[i - 1][j - 1].denominator);
                        else tvResult.append("-" + minor[i - 1][j - 1].numerator / minor[i - 1][j - 1].denominator);
                    } else {
                        fv = new FractionView(this);
                        llResultM.addView(fv);
                        if (minor[i - 1][j - 1].sign == 1) fv.setFraction(minor[i - 1][j - 1].numerator, minor[i - 1][j - 1].denominator, 0);
                        else fv.setFraction(minor[i - 1][j - 1].numerator, minor[i - 1][j - 1].denominator, -1);
                    }

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llResultM.addView(tvResult);
                    // Repeats the sign factor after the numeric minor, using the raised 1-based
                    // indices.
                    tvResult.append(Html.fromHtml(" * (-1)<sup>" + i + "+" + j + "</sup>"));
                    i--;
                    j--;
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llResultM.addView(tvResult);
                    tvResult.append(" = ");
                    // The sign uses the 1-based exponent (i+1)+(j+1). For i = 0 and j = 1 it is 3,
                    // Math.pow gives -1, and the factor is the negative one; an even exponent
                    // gives the positive one.
                    if (Math.pow(-1, i + 1 + (j + 1)) > 0) fv1 = new FractionObject(1, 1, 1);
                    else fv1 = new FractionObject(1, 1, -1);
                    // Overwrites in place, so from here minor holds cofactors, and the value
                    // printed next is the signed one.
                    minor[i][j] = fo.FractionMultiplication(minor[i][j], fv1);
                    i++;
                    j++;

                    if (minor[i - 1][j - 1].numerator % minor[i - 1][j - 1].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llResultM.addView(tvResult);
                        if (minor[i - 1][j - 1].sign == 1) tvResult.append("" + minor[i - 1][j - 1].numerator / minor[i - 1][j - 1].denominator);
                        else tvResult.append("-" + minor[i - 1][j - 1].numerator / minor[i - 1][j - 1].denominator);
                    } else {
                        fv = new FractionView(this);
                        llResultM.addView(fv);
                        if (minor[i - 1][j - 1].sign == 1) fv.setFraction(minor[i - 1][j - 1].numerator, minor[i - 1][j - 1].denominator, 0);
                        else fv.setFraction(minor[i - 1][j - 1].numerator, minor[i - 1][j - 1].denominator, -1);
                    }

                    i--;
                    j--;
                }
            }

            // Cofactor grid, placed after "A = ".
            glResult = new GridLayout(this);
            glResult.setRowCount(n);
            glResult.setColumnCount(n);
            paramResult = new GridLayout.LayoutParams[n][n];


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

            for (i = 0; i < m; i++) {
                for (j = 0; j < m; j++) {
                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.FILL);
                    if (minor[i][j].numerator % minor[i][j].denominator == 0) {
                        res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);

                        res.setGravity(Gravity.CENTER);
                        if (j != 0) {
                            if (minor[i][j].sign == 1) res.append("      " + minor[i][j].numerator / minor[i][j].denominator);
                            else res.append("    -" + minor[i][j].numerator / minor[i][j].denominator);
                        } else {
                            if (minor[i][j].sign == 1) res.append("  " + minor[i][j].numerator / minor[i][j].denominator);
                            else res.append("-" + minor[i][j].numerator / minor[i][j].denominator);
                        }
                        glResult.addView(res);
                    } else {
                        fv = new FractionView(this);
                        fv.setLayoutParams(paramResult[i][j]);
                        fv.setGravity(Gravity.CENTER);
                        if (j != 0) {
                            if (minor[i][j].sign == 1)
                                fv.setFraction(minor[i][j].numerator, minor[i][j].denominator, 6);
                            else
                                fv.setFraction(minor[i][j].numerator, minor[i][j].denominator, -6);
                        } else {
                            if (minor[i][j].sign == 1)
                                fv.setFraction(minor[i][j].numerator, minor[i][j].denominator, 7);
                            else
                                fv.setFraction(minor[i][j].numerator, minor[i][j].denominator, -1);
                        }
                        glResult.addView(fv);
                    }
                }
            }
            llHorizontal1.addView(llResult);


            // o is the transpose of the cofactor matrix: o[i][j] takes the cofactor at (j, i).
            for (i = 0; i < m; i++)
                for (j = 0; j < m; j++) o[i][j] = minor[j][i];

            // Card showing the transposed cofactors labelled A^T.
            llm2 = new LinearLayout(this);
            llm2.setOrientation(LinearLayout.VERTICAL);


            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.TransponatiomMatrixAlgebraik));
            llm2.addView(tvResult);
            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21) {
                cardView.setElevation(10);
            }
            cardView.addView(llm2);
            llMain.addView(cardView);
            tvSpace = new TextView(this);
            llMain.addView(tvSpace);
            llHorizontal2 = new LinearLayout(this);
            llHorizontal2.setOrientation(LinearLayout.HORIZONTAL);
            llm2.addView(llHorizontal2);

            tvResult = new TextView(this);

            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);

            tvResult.setGravity(Gravity.CENTER);
            tvResult.append(Html.fromHtml("A<sup>T</sup> = "));
            llHorizontal2.addView(tvResult);

            // Sized by m; matrminor is called with m equal to n, so this matches the n-sized grids
            // elsewhere.
            glResult = new GridLayout(this);
            glResult.setRowCount(m);
            glResult.setColumnCount(m);
            paramResult = new GridLayout.LayoutParams[m][m];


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

            for (i = 0; i < m; i++) {
                for (j = 0; j < m; j++) {
                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.FILL);
                    if (o[i][j].numerator % o[i][j].denominator == 0) {
                        res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);

                        res.setGravity(Gravity.CENTER);
                        if (j != 0) {
                            if (o[i][j].sign == 1) res.append("      " + o[i][j].numerator / o[i][j].denominator);
                            else res.append("    -" + o[i][j].numerator / o[i][j].denominator);
                        } else {
                            if (o[i][j].sign == 1) res.append("  " + o[i][j].numerator / o[i][j].denominator);
                            else res.append("-" + o[i][j].numerator / o[i][j].denominator);
                        }
                        glResult.addView(res);
                    } else {
                        fv = new FractionView(this);
                        fv.setLayoutParams(paramResult[i][j]);
                        fv.setGravity(Gravity.CENTER);
                        if (j != 0) {
                            if (o[i][j].sign == 1)
                                fv.setFraction(o[i][j].numerator, o[i][j].denominator, 6);
                            else fv.setFraction(o[i][j].numerator, o[i][j].denominator, -6);
                        } else {
                            if (o[i][j].sign == 1)
                                fv.setFraction(o[i][j].numerator, o[i][j].denominator, 7);
                            else fv.setFraction(o[i][j].numerator, o[i][j].denominator, -1);
                        }
                        glResult.addView(fv);
                    }
                }
            }
            llHorizontal2.addView(llResult);


            // Inverse card: each element is the transposed entry times 1/d.
            llm3 = new LinearLayout(this);
            llm3.setOrientation(LinearLayout.VERTICAL);
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.InverseMatrix));
            llm3.addView(tvResult);
            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21) {
                cardView.setElevation(10);
            }
            cardView.addView(llm3);
            llMain.addView(cardView);
            tvSpace = new TextView(this);
            llMain.addView(tvSpace);
            llHorizontal3 = new LinearLayout(this);
            llHorizontal3.setOrientation(LinearLayout.HORIZONTAL);
            llm3.addView(llHorizontal3);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.CalculateElementsMatrix));
            llm3.addView(tvResult);

            tvResult = new TextView(this);

            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);

            tvResult.setGravity(Gravity.CENTER);
            // Labels the method before the per-element lines and the final grid.
            tvResult.append(Html.fromHtml("A<sup>-1</sup> = A<sup>T</sup> * (1/d) = "));
            llHorizontal3.addView(tvResult);

            for (i = 0; i < m; i++) {
                for (j = 0; j < m; j++) {
                    llResultM = new LinearLayout(this);
                    llResultM.setOrientation(LinearLayout.HORIZONTAL);
                    llResultM.setGravity(Gravity.CENTER_VERTICAL);
                    llm3.addView(llResultM);
                    tvSpace = new TextView(this);
                    llm3.addView(tvSpace);
                    i++;
                    j++;
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);

                    tvResult.setGravity(Gravity.CENTER);
                    // Label with 1-based subscripts, produced by the same raise and lower of i and
                    // j.
                    tvResult.append(Html.fromHtml("A<sup>-1</sup><sub>" + i + j + "</sub> = A<sup>T</sup><sub>" + i + j + "</sub> * (1/d) = "));
                    llResultM.addView(tvResult);

                    // Prints the transposed entry before scaling; o is overwritten a few steps
                    // later.
                    if (o[i - 1][j - 1].numerator % o[i - 1][j - 1].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);

                        tvResult.setGravity(Gravity.CENTER);

                        if (o[i - 1][j - 1].sign == 1) tvResult.append("" + o[i - 1][j - 1].numerator / o[i - 1][j - 1].denominator);
                        else tvResult.append(" -" + o[i - 1][j - 1].numerator / o[i - 1][j - 1].denominator);
                        llResultM.addView(tvResult);
                    } else {
                        fv = new FractionView(this);
                        llResultM.addView(fv);

                        if (o[i - 1][j - 1].sign == 1) fv.setFraction(o[i - 1][j - 1].numerator, o[i - 1][j - 1].denominator, 0);
                        else fv.setFraction(o[i - 1][j - 1].numerator, o[i - 1][j - 1].denominator, -1);
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);

                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * (1/");
                    llResultM.addView(tvResult);

                    // det is printed between "(1/" and ") = ".
                    if (d.numerator % d.denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);

                        tvResult.setGravity(Gravity.CENTER);

                        if (d.sign == 1) tvResult.append("" + d.numerator / d.denominator);
                        else tvResult.append(" -" + d.numerator / d.denominator);
                        llResultM.addView(tvResult);
                    } else {
                        fv = new FractionView(this);
                        llResultM.addView(fv);

                        if (d.sign == 1) fv.setFraction(d.numerator, d.denominator, 0);
                        else fv.setFraction(d.numerator, d.denominator, -1);
                    }

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);

                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(") = ");
                    llResultM.addView(tvResult);

                    i--;
                    j--;
                    // o[i][j] becomes o[i][j] * (1 / d): with d = -2 and o = -3 the entry becomes
                    // 3/2. The enclosing check ensures d is nonzero here.
                    foOne = new FractionObject(1, 1, 1);
                    o[i][j] = fo.FractionMultiplication(o[i][j], fo.FractionDivision(foOne, d));
                    i++;
                    j++;

                    // Prints the scaled value, which is now the inverse entry.
                    if (o[i - 1][j - 1].numerator % o[i - 1][j - 1].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);

                        tvResult.setGravity(Gravity.CENTER);

                        if (o[i - 1][j - 1].sign == 1) tvResult.append("" + o[i - 1][j - 1].numerator / o[i - 1][j - 1].denominator);
                        else tvResult.append(" -" + o[i - 1][j - 1].numerator / o[i - 1][j - 1].denominator);
                        llResultM.addView(tvResult);
                    } else {
                        fv = new FractionView(this);
                        llResultM.addView(fv);

                        if (o[i - 1][j - 1].sign == 1) fv.setFraction(o[i - 1][j - 1].numerator, o[i - 1][j - 1].denominator, 0);
                        else fv.setFraction(o[i - 1][j - 1].numerator, o[i - 1][j - 1].denominator, -1);
                      }
                    i--;
                    j--;
                }
            }

            // Finished inverse grid, placed after the "A^-1 = A^T * (1/d) =" label.
            glResult = new GridLayout(this);
            glResult.setRowCount(n);
            glResult.setColumnCount(n);
            paramResult = new GridLayout.LayoutParams[n][n];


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

            for (i = 0; i < m; i++) {
                for (j = 0; j < m; j++) {
                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.FILL);
                    if (o[i][j].numerator % o[i][j].denominator == 0) {
                        res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);

                        res.setGravity(Gravity.CENTER);
                        if (j != 0) {
                            if (o[i][j].sign == 1) res.append("      " + o[i][j].numerator / o[i][j].denominator);
                            else res.append("    -" + o[i][j].numerator / o[i][j].denominator);
                        } else {
                            if (o[i][j].sign == 1) res.append("  " + o[i][j].numerator / o[i][j].denominator);
                            else res.append("-" + o[i][j].numerator / o[i][j].denominator);
                        }
                        glResult.addView(res);
                    } else {
                        fv = new FractionView(this);
                        fv.setLayoutParams(paramResult[i][j]);
                        fv.setGravity(Gravity.CENTER);
                        if (j != 0) {
                            if (o[i][j].sign == 1) fv.setFraction(o[i][j].numerator, o[i][j].denominator, 6);
                            else fv.setFraction(o[i][j].numerator, o[i][j].denominator, -6);
                        } else {
                            if (o[i][j].sign == 1)
                                fv.setFraction(o[i][j].numerator, o[i][j].denominator, 7);
                            else fv.setFraction(o[i][j].numerator, o[i][j].denominator, -1);
                        }
                        glResult.addView(fv);
                    }
                }
            }
            llHorizontal3.addView(llResult);
            // X = A^-1 * B, with both operands square of size n.
            multiplication(n, n, n, o, free_coef);
        }
        // With a zero determinant only this message follows the det(A) working; no inverse or
        // product is shown.
        if (d.numerator == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.CalculateInversMatrixImposible));
            llMain.addView(tvResult);
        }

        // The return value carries no information.
        return 0;
    }

    /**
     * Shows the product of num1 (n by m) and num2 (m by k) on two cards. The first reads "A^-1 * B
     * = [num1] * [num2] = [result]"; the second lists each element's sum of products with values.
     * A bare answer grid follows. For the inverse [[-2, 1], [3/2, -1/2]] and B = [[5, 6], [7, 8]]
     * the result is [[-3, -4], [4, 5]].
     */
    public void multiplication(int n, int m, int k, FractionObject[][]num1, FractionObject[][]num2){
       int i, j, q;
        // rezult is n by m, and the loops fill it for columns below k, so callers keep k no larger
        // than m; the call above passes equal sizes.
        FractionObject[][] rezult = new FractionObject[n][m];
        // For each element the q = 0 step assigns sum outright, so this starting value matters
        // only if m is 0.
        FractionObject sum = new FractionObject(0,0,1);
        FractionView fvResult;
        LinearLayout llHorizontal, llVertical;
        CardView cardView2;
        // First card: operands and result on one padded horizontal row.
        llHorizontal = new LinearLayout(this);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        llHorizontal.setGravity(Gravity.CENTER_VERTICAL);
        llHorizontal.setPadding(20,20,20,20);


        CardView cardView = new android.support.v7.widget.CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10);
        }
        cardView.addView(llHorizontal);
        llMain.addView(cardView);



        tvResult = new TextView(this);

        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);

        tvResult.setGravity(Gravity.CENTER);
        // Label for the product row; the operands follow in brackets.
        tvResult.append(Html.fromHtml("A<sup>-1</sup> * B  = "));
        llHorizontal.addView(tvResult);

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

        // Shows num1 with the same per-cell rules used elsewhere.
        for (i = 0; i < n; i++) {
            for (j = 0; j < m; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if (num1[i][j].numerator % num1[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);

                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (num1[i][j].sign == 1)
                            res.append("      " + num1[i][j].numerator / num1[i][j].denominator);
                        else res.append("    -" + num1[i][j].numerator / num1[i][j].denominator);
                    } else {
                        if (num1[i][j].sign == 1)
                            res.append("  " + num1[i][j].numerator / num1[i][j].denominator);
                        else res.append("-" + num1[i][j].numerator / num1[i][j].denominator);
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (num1[i][j].sign == 1)
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                    } else {
                        if (num1[i][j].sign == 1)
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                        else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        llHorizontal.addView(llResult);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);

        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("  *  ");
        llHorizontal.addView(tvResult);

        // num2 is shown as an m by k grid.
        glResult = new GridLayout(this);
        glResult.setRowCount(m);
        glResult.setColumnCount(k);
        paramResult = new GridLayout.LayoutParams[m][k];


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

        for (i = 0; i < m; i++) {
            for (j = 0; j < k; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if (num2[i][j].numerator % num2[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);

                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (num2[i][j].sign == 1)
                            res.append("      " + num2[i][j].numerator / num2[i][j].denominator);
                        else res.append("    -" + num2[i][j].numerator / num2[i][j].denominator);
                    } else {
                        if (num2[i][j].sign == 1)
                            res.append("  " + num2[i][j].numerator / num2[i][j].denominator);
                        else res.append("-" + num2[i][j].numerator / num2[i][j].denominator);
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (num2[i][j].sign == 1)
                            res.setFraction(num2[i][j].numerator, num2[i][j].denominator, 6);
                        else res.setFraction(num2[i][j].numerator, num2[i][j].denominator, -6);
                    } else {
                        if (num2[i][j].sign == 1)
                            res.setFraction(num2[i][j].numerator, num2[i][j].denominator, 7);
                        else res.setFraction(num2[i][j].numerator, num2[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        llHorizontal.addView(llResult);
        tvResult = new TextView(this);

        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);

        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("  =  ");
        llHorizontal.addView(tvResult);


        // Second card lists the working for each result element.
        llVertical = new LinearLayout(this);
        llVertical.setOrientation(LinearLayout.VERTICAL);
        llVertical.setPadding(20,20,20,20);

        cardView2 = new CardView(this);
        cardView2.setUseCompatPadding(true);
        cardView2.setRadius(10);
        cardView2.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 21) {
            cardView2.setElevation(10);
        }
        cardView2.addView(llVertical);
        llMain.addView(cardView2);
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);


        // Heading for the per-element lines.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.CalculateElementsMatrix));
        llVertical.addView(tvResult);
        for (i = 0; i < n; i++) {
            for (j = 0; j < k; j++) {
                llResult = new LinearLayout(this);
                llResult.setOrientation(LinearLayout.HORIZONTAL);
                tvResult = new TextView(this);

                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);

                tvResult.setGravity(Gravity.CENTER);
                int i1 = i + 1, j1 = j + 1;
                // Label for element (i, j) with 1-based subscripts, followed by the symbolic terms
                // a_iq * b_qj.
                tvResult.append(Html.fromHtml("\u0441<sub>" + i1 + j1 + "</sub> = "));
                int i2, j2, q2;
                // One pass builds both the symbolic text and the value. The first product starts
                // sum and later products are added, so c_11 = a_11*b_11 + a_12*b_21; in the
                // example that is -2*5 + 1*7 = -3.
                for (q = 0; q < m; q++) {
                    i2 = i + 1;
                    j2 = j + 1;
                    q2 = q + 1;
                    tvResult.append(Html.fromHtml("a<sub>" + i2 + q2 + "</sub> * b<sub>" + q2 + j2 + "</sub>"));

                    // Terms are joined by " + ", and the last is followed by " = " before the
                    // numeric version.
                    if (q != m - 1) tvResult.append(" + ");
                    else tvResult.append(" = ");
                    if (q == 0)  sum = fo.FractionMultiplication(num1[i][q], num2[q][j]);
                    else sum = fo.FractionAddition(sum, fo.FractionMultiplication(num1[i][q], num2[q][j]));
                }
                llResult.addView(tvResult);
                // Second pass repeats the terms with numbers: each left factor, then " * " and the
                // right factor, joined by " + ".
                for (q = 0; q < m; q++) {
                    if (num1[i][q].numerator % num1[i][q].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);

                        tvResult.setGravity(Gravity.CENTER);

                        if (num1[i][q].sign == 1) tvResult.append("" + num1[i][q].numerator / num1[i][q].denominator);
                        else tvResult.append("-" + num1[i][q].numerator /num1[i][q].denominator);
                        llResult.addView(tvResult);
                    } else {
                        fvResult = new FractionView(this);
                        if (num1[i][q].sign == 1)
                            fvResult.setFraction(num1[i][q].numerator, num1[i][q].denominator, 0);
                        else fvResult.setFraction(num1[i][q].numerator, num1[i][q].denominator, -1);
                        llResult.addView(fvResult);
                    }

                    if (num2[q][j].numerator % num2[q][j].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);

                        tvResult.setGravity(Gravity.CENTER);

                        // The " * " is fused into the right factor's text; a fractional right
                        // factor passes 2 or -2 to FractionView.
                        if (num2[q][j].sign == 1) tvResult.append(" * " + num2[q][j].numerator / num2[q][j].denominator);
                        else tvResult.append(" * -" + num2[q][j].numerator / num2[q][j].denominator);
                        llResult.addView(tvResult);
                    } else {
                        fvResult = new FractionView(this);
                        if (num2[q][j].sign == 1)
                            fvResult.setFraction(num2[q][j].numerator, num2[q][j].denominator, 2);
                        else
                            fvResult.setFraction(num2[q][j].numerator, num2[q][j].denominator, -2);
                        llResult.addView(fvResult);
                    }

                    if (q != m - 1) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);

                        tvResult.setGravity(Gravity.CENTER);

                        tvResult.append(" + ");
                        llResult.addView(tvResult);
                    }
                }
                // The sum is stored as the result element and printed after " = ".
                rezult[i][j] = sum;
                if (rezult[i][j].numerator % rezult[i][j].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);

                    tvResult.setGravity(Gravity.CENTER);

                    if (rezult[i][j].sign == 1) tvResult.append(" = " + rezult[i][j].numerator / rezult[i][j].denominator);
                    else tvResult.append(" = -" + rezult[i][j].numerator /rezult[i][j].denominator);
                    llResult.addView(tvResult);
                } else {
                    fvResult = new FractionView(this);
                    if (rezult[i][j].sign == 1)
                        fvResult.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 4);
                    else
                        fvResult.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -4);
                    llResult.addView(fvResult);
                }
                llVertical.addView(llResult);
            }
        }
        // Result grid appended to the first card's row, completing "= [result]".
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(k);
        paramResult = new GridLayout.LayoutParams[n][k];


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

        for (i = 0; i < n; i++) {
            for (j = 0; j < k; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if (rezult[i][j].numerator % rezult[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);

                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (rezult[i][j].sign == 1)
                            res.append("      " + rezult[i][j].numerator / rezult[i][j].denominator);
                        else res.append("    -" + rezult[i][j].numerator / rezult[i][j].denominator);
                    } else {
                        if (rezult[i][j].sign == 1)
                            res.append("  " + rezult[i][j].numerator / rezult[i][j].denominator);
                        else res.append("-" + rezult[i][j].numerator / rezult[i][j].denominator);
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (rezult[i][j].sign == 1)
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 6);
                        else res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -6);
                    } else {
                        if (rezult[i][j].sign == 1)
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 7);
                        else res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        // Goes into llHorizontal, which still points at the first card's row.
        llHorizontal.addView(llResult);
        // The "Answer" label and a second copy of the result grid go directly into llMain as the
        // last items.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.Answer));
        llMain.addView(tvResult);
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(k);
        paramResult = new GridLayout.LayoutParams[n][k];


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

        for (i = 0; i < n; i++) {
            for (j = 0; j < k; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if (rezult[i][j].numerator % rezult[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);

                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (rezult[i][j].sign == 1)
                            res.append("      " + rezult[i][j].numerator / rezult[i][j].denominator);
                        else res.append("    -" + rezult[i][j].numerator / rezult[i][j].denominator);
                    } else {
                        if (rezult[i][j].sign == 1)
                            res.append("  " + rezult[i][j].numerator / rezult[i][j].denominator);
                        else res.append("-" + rezult[i][j].numerator /rezult[i][j].denominator);
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (rezult[i][j].sign == 1)
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 6);
                        else res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -6);
                    } else {
                        if (rezult[i][j].sign == 1)
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 7);
                        else res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        // Last child of llMain; nothing is added after the answer.
        llMain.addView(llResult);

    }

    /**
     * Inflates the result-screen menu, which supplies the save item handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * Handles the save item and the up arrow. Every item is also passed to the superclass, whose
     * result is returned.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Save flow: propose a default name from the highest _id, ask for a name, then insert a
        // new row or, if the name exists, confirm before overwriting. It relies on dbHelper and
        // the double copies created by calculateResult.
        if (id == R.id.save)
        {
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // Opens a writable database on each save tap; the nested dialog listeners reuse this
            // instance.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final EditText userInput = (EditText) promptsView
                    .findViewById(R.id.input_text);
            // Scans every row of "saved" for the largest _id. count only rises because it starts
            // from its previous value. With ids 1, 2 and 5 and count at 0 it becomes 5, then 6
            // below; opening the dialog again without saving gives 7.
            Cursor c1 = database.query("saved", null, null, null, null, null, null);

            if (c1.moveToFirst()) {
                int idIndex1 = c1.getColumnIndex("_id");
                do {
                    if (count < c1.getInt(idIndex1))
                        count = c1.getInt(idIndex1);
                } while (c1.moveToNext());
            }
            c1.close();
            count++;
            // Hint is the Saved string followed by count, the name used when the field is left
            // empty.
            userInput.setHint(getString(R.string.Saved) + " " + count);
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                // Runs on OK: stamps the date, takes the typed name or the hinted
                                // default, then checks whether a row already has that name.
                                public void onClick(DialogInterface dialog, int id) {
                                    // Pattern gives weekday, day, month, year and 24-hour time,
                                    // formatted in the device's default locale.
                                    DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                    date = df.format(Calendar.getInstance().getTime());
                                    name = userInput.getText().toString();
                                    // An empty entry falls back to the same text shown as the
                                    // hint.
                                    if(name.equals(""))
                                        name = getString(R.string.Saved) + " " + count;
                                    // Exact-name lookup through a bound selection argument.
                                    Cursor c = database.query("saved",
                                            null, "name = ?", new String[]{name}, null, null, null);
                                    // Name already used: remember that row's _id and ask before
                                    // overwriting. The cursor is closed before the second dialog
                                    // opens.
                                    if (c.moveToFirst()) {
                                        int idIndex = c.getColumnIndex("_id");
                                        id_overwrite = c.getInt(idIndex);
                                        c.close();
                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);
                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);
                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                InitializationBaseData initializationBaseData = new InitializationBaseData();
                                                                // Overwriting writes the current sizes and double
                                                                // copies under the same name.
                                                                initializationBaseData.editDataBase(n, m, save_num1, save_free_coef, name,
                                                                        database);
                                                                Toast toast1 = Toast.makeText(getApplicationContext(), name +
                                                                        " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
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
                                    } else {
                                        // New name: close the cursor, then insert a row, passing
                                        // count along with the sizes and double copies.
                                        c.close();
                                        InitializationBaseData initializationBaseData = new InitializationBaseData();
                                        initializationBaseData.inputDataBase(n, m, save_num1, save_free_coef, name,
                                                count, database);
                                        // Confirms the save with the chosen name.
                                        Toast toast1 = Toast.makeText(getApplicationContext(), name +
                                                " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast1.show();
                                    }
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

        // Up arrow: closes the drawer if it is open, otherwise leaves the screen.
        if (id == android.R.id.home)
        {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }
        // Reached for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the screen matching the tapped drawer item; an unmatched id opens nothing. The drawer
     * is closed in every case.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.btnadd) {
            Intent intent = new Intent(this, addition.class);
            startActivity(intent);
        }  else if(id == R.id.btnvid){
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
        } else if(id == R.id.btnstep){
            Intent intent = new Intent(this, degree.class);
            startActivity(intent);
        } else if(id == R.id.btnrang){
            Intent intent = new Intent(this, rank.class);
            startActivity(intent);
        } else if(id == R.id.btnme){
            Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent);
        } else if (id == R.id.btng) {
            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);
        } else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }
        // Closing the drawer also runs after starting another screen.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Back closes an open drawer first and otherwise finishes the activity.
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
     * Moves the long build off the main thread. doInBackground creates and fills llMain while the
     * progress layout is visible, and onPostExecute, on the main thread, removes the progress and
     * shows the result.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {

        /**
         * Adds nothing to the default; the progress layout is already visible from the XML.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {


            // Builds every card into llMain, which is not attached to the window yet.
            calculateResult();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Removes the progress view from llMainProgress, then adds the finished llMain to
            // Main.
            llMainProgress.removeView(llProgress);

            Main.addView(llMain);
        }
    }
}
