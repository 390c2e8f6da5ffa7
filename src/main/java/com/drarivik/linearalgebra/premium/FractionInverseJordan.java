/*
 * Shows, step by step, how an n×n matrix of fractions is inverted by Gauss–Jordan elimination on
 * the augmented matrix [A | I], and lets the user store the entered matrix in SQLite. onCreate
 * starts MyTask. Its background step runs calculateResult, which reads n and the cells from the
 * launching Intent and builds the n×2n working array num1. For each column it then appends cards
 * that show a row swap, a row division and every rectangle-rule update, redrawing the matrix after
 * each stage. If every diagonal entry ends non-zero, the right half is shown as the answer;
 * otherwise a not-possible message is shown. onPostExecute replaces the progress layout with the
 * finished llMain tree, and the save menu, the drawer and Back handle user actions afterwards.
 */
package com.drarivik.linearalgebra.premium;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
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

public class FractionInverseJordan extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Activity reference used by the dialog inflaters and builders inside anonymous click
     * listeners, where this would refer to the listener rather than the activity.
     */
    final Context context = this;
    /**
     * n is the matrix order read from the Intent, and m = 2n is the width of the augmented matrix.
     * count holds the largest saved _id seen so far and is raised by one before each save dialog.
     * Because it is a field, it keeps its value across repeated presses of the save item.
     */
    int m, n, save_number = 0, count = 0;
    /**
     * llMain is the result tree built off the main thread and attached to Main in onPostExecute;
     * llMainProgress holds the progress view llProgress, which is removed at that moment. llResult
     * and llHorizontal are reassigned for every matrix snapshot and formula line.
     */
    LinearLayout llMain, Main, llMainProgress, llProgress, llResult, llHorizontal;
    /**
     * Reassigned for each rendered matrix: first the left and right bracket images, then the image
     * of the vertical separator between the two halves.
     */
    ImageView iv1, iv2;
    /**
     * All three are created at the start of calculateResult. param1 (wrap width, match height) is
     * shared by the brackets, the separator and every piece of a formula line, so nothing may use
     * it before calculateResult has run.
     */
    LinearLayout.LayoutParams params, lParams, param1;
    GridLayout glResult;
    CardView cardView;
    SQLiteDatabase database;
    ContentValues contentValues;
    InverseDBHelper dbHelper;
    FractionOperations fo;
    TextView tvResult, tvSpace;
    /**
     * num1 is the n×2n working augmented matrix, changed in place by the elimination.
     * previous_num1 holds the n×n cells from the Intent, and its objects are the same objects
     * placed in the left half of num1.
     */
    FractionObject[][] num1, previous_num1;
    /**
     * Reallocated for each rendered grid; in the answer grid only columns n to m−1 are filled.
     */
    GridLayout.LayoutParams[][] paramResult;
    /**
     * Name chosen in the save dialog. It is a field so the overwrite dialog, which runs later, can
     * look the row up again by the same name.
     */
    String name = "";
    /**
     * Double copies of the entered cells, taken before any elimination step. The save path writes
     * these values to the database, not num1.
     */
    double[][] save_num1;


    /**
     * Wires the navigation drawer, shows the up arrow, looks up the three layouts that MyTask uses
     * and starts the task. The lookups must come before execute because onPostExecute reads Main,
     * llMainProgress and llProgress.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inverse_jordan_result);
        this.setTitle(getString(R.string.Decision));
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the fifth drawer entry as checked.
        MenuItem item = navigationView.getMenu().getItem(4);
        item.setChecked(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);
        new MyTask().execute();
    }

    /**
     * Builds the whole step-by-step view tree under llMain and runs the elimination on num1 as it
     * goes. Each stage first changes num1 and then renders a fresh copy of the full matrix, so
     * every card is a snapshot of the state at that point. Nothing is attached to the screen here;
     * onPostExecute does that once this returns.
     */
    public void calculateResult(){
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); //данные для главного лайаута
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); //данные для дополнительных лайаутов
        // Wrap width with full height lets the bracket and separator images stretch to the height
        // of the grid beside them.
        param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        llMain = new LinearLayout(this);  //главный лайаут
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        final DecimalFormat decimalFormatSymbols = new DecimalFormat("#.######");

        Intent intent = getIntent();
        // Defaults to 1 when the extra is absent, which gives a 1×1 matrix and a 1×2 augmented
        // matrix.
        n = intent.getIntExtra("n", 1);
        // Augmented width: n columns of A plus n columns of the identity; for example, n = 3 gives
        // m = 6.
        m = (n)*2;
        previous_num1 = new FractionObject[n][n];
        save_num1 = new double[n][n];
        // The helper is created here, inside the background task, and the save menu relies on it
        // afterwards.
        dbHelper = new InverseDBHelper(this);
        fo = new FractionOperations();

        // Each cell comes from an extra whose key is num1 followed by the row digit and then the
        // column digit; for example, row 1, column 2 is read from num112.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                previous_num1[i][j] = (FractionObject) intent.getSerializableExtra("num1"+i+j);
                // This snapshot is converted before any step touches num1, so later in-place
                // changes to the shared objects do not reach what gets saved.
                save_num1[i][j] = fo.convertToDouble(previous_num1[i][j]);
            }
        }

        // The left half copies references to the original objects, and the right half gets newly
        // created objects.
        num1 = new FractionObject[n][m];

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                if (j < n){
                    num1[i][j] = previous_num1[i][j];
                }
                else {
                    // Each right-half cell starts as an object built from (0, 1, 1). The cell
                    // where j − n equals i then has its fields set to numerator 1, denominator 1
                    // and positive sign. For n = 2 this marks column 2 in row 0 and column 3 in
                    // row 1, forming the identity block.
                    num1[i][j] = new FractionObject(0, 1, 1);
                    if ((j-n) == i) {
                        num1[i][j].numerator = 1;
                        num1[i][j].denominator = 1;
                        num1[i][j].sign = 1;
                    }
                }
            }
        }

        // First card: the starting augmented matrix under the identity caption. Every card follows
        // the same pattern: a vertical layout inside a CardView, added to llMain and followed by
        // an empty TextView that serves as spacing.
        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.VERTICAL);
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        // setElevation exists only from API 21, hence the version check; older devices get the
        // card without it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        cardView.addView(llm);
        llMain.addView(cardView);
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.WeWriteIdentity));
        llm.addView(tvResult);

        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        // The extra column holds the vertical separator drawn between A and the identity half.
        glResult.setColumnCount(m+1);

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
        // Inserting iv1 at index 0 and then iv2 at index 3 gives the order left bracket, grid,
        // spacer, right bracket. After iv1 goes in, the children are iv1, grid and spacer, so
        // index 3 is the end.
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);
        LinearLayout llLine, llLine1;

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Just before the first right-half cell of row 0, a layout spanning all n rows is
                // added that holds the separator image. GridLayout places later cells around that
                // spanned cell, so every row shows n cells, the line, and n cells.
                if ((i == 0) && (j == n)){
                    GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                    params1.rowSpec = GridLayout.spec(0, n);
                    params1.setGravity(Gravity.FILL);
                    llLine = new LinearLayout(FractionInverseJordan.this);
                    llLine.setOrientation(LinearLayout.HORIZONTAL);
                    llLine.setLayoutParams(params1);
                    final TextView res = new TextView(this);
                    res.append("      ");
                    llLine.addView(res);

                    // iv1 is reused for the line image; the bracket it held has already been added
                    // to llResult.
                    iv1 = new ImageView(this);
                    iv1.setImageResource(R.drawable.line1);
                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);

                    llLine1 = new LinearLayout(FractionInverseJordan.this);
                    llLine1.setLayoutParams(param1);
                    llLine.addView(llLine1);

                    llLine1.addView(iv1, 0, param1);
                    glResult.addView(llLine);
                }
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // Whole values are printed as text using integer division; the rest go to
                // FractionView. For example, numerator 6, denominator 3 and sign −1 print as "
                // -2" in any column but the first and as "-2" in column 0. The leading spaces pad
                // columns after the first.
                if (num1[i][j].numerator % num1[i][j].denominator == 0){
                    final TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (num1[i][j].sign == 1) {
                            res.append("      " + num1[i][j].numerator / num1[i][j].denominator);
                        } else {
                            res.append("    -" + num1[i][j].numerator / num1[i][j].denominator);
                        }
                    }else{
                        if (num1[i][j].sign == 1) {
                            res.append("  " + num1[i][j].numerator / num1[i][j].denominator);
                        } else {
                            res.append("-" + num1[i][j].numerator / num1[i][j].denominator);
                        }
                    }
                    glResult.addView(res);
                }else{
                    // Non-whole values use FractionView. The third argument of setFraction is
                    // chosen from two things: whether this is the first column, and the sign.
                    final FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (num1[i][j].sign == 1) {

                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        } else {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                        }
                    }else{
                        if (num1[i][j].sign == 1) {

                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                        } else {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                        }
                    }
                    glResult.addView(res);
                }
            }
        }
        // The finished snapshot (brackets, grid and separator) goes under the caption in the first
        // card.
        llm.addView(llResult);


        // Elimination state: inn1 scans rows, nonull is the row to swap in, ki and kj are the
        // 1-based row numbers for the swap caption, znack flips on every swap, and summas sums
        // column i from the diagonal downwards.
        int inn1, nonull, ki, kj, znack = 1;
        FractionObject summas = new FractionObject(0, 0, 1);
        FractionObject tmp, trows[];
        boolean isnull;
        // One pass per column i of A: swap a non-zero entry into the pivot position if needed,
        // scale row i so the pivot becomes 1, then clear column i in every other row. A column
        // with no non-zero entry at or below row i is skipped entirely. That leaves a zero on the
        // diagonal, which the final check reports.
        for (int i = 0; i < n; i++) {
            isnull = true;
            for (inn1 = i; inn1 < n; inn1++) {
                // A non-zero sum already proves that some entry in the column, from row i down, is
                // non-zero.
                summas = fo.FractionAddition(summas, num1[inn1][i]);
            }
            // A zero sum can come from cancellation, for example 2 and −2, so the entries are
            // checked one by one. isnull ends true only if one of them is non-zero.
            if (summas.numerator == 0) {
                isnull = false;
                for (inn1 = i; inn1 < n; inn1++) {
                    if (num1[inn1][i].numerator != 0) {
                        isnull = true;
                        break;
                    }
                }

            }
            if (isnull) {
                // The pivot is zero but a non-zero entry exists below it, so the first such row is
                // swapped with row i. isnull guarantees that this scan finds a row, so nonull does
                // not stay at its initial 0 here.
                if (num1[i][i].numerator == 0) {
                    nonull = 0;
                    trows = new FractionObject[m];
                    znack *= -1;
                    for (inn1 = i + 1; inn1 < n; inn1++) {
                        if (num1[inn1][i].numerator != 0) {
                            nonull = inn1;
                            break;
                        }
                    }
                    // 1-based numbers for the caption; for example, i = 0 swapped with row 2 is
                    // shown as rows 1 and 3.
                    ki = i + 1; kj = nonull + 1;
                    // All m entries are swapped by reference, right half included, so the identity
                    // side moves with its row.
                    for (inn1 = 0; inn1 < m; inn1++) {
                        trows[inn1] = num1[i][inn1];
                        num1[i][inn1] = num1[nonull][inn1];
                        num1[nonull][inn1] = trows[inn1];
                    }

                    LinearLayout llm1 = new LinearLayout(this);
                    llm1.setOrientation(LinearLayout.VERTICAL);
                    cardView = new CardView(this);
                    cardView.setUseCompatPadding(true);
                    cardView.setRadius(10);
                    cardView.setBackgroundColor(Color.WHITE);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        cardView.setElevation(10);
                    }
                    cardView.addView(llm1);
                    llMain.addView(cardView);
                    tvSpace = new TextView(this);
                    llMain.addView(tvSpace);

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    // The caption names the exchanged rows, using ki and kj.
                    tvResult.append(getString(R.string.Change) + ki + getString(R.string.And) + kj + getString(R.string.LinePlace));
                    llm1.addView(tvResult);

                    glResult = new GridLayout(this);
                    glResult.setRowCount(n);
                    // This snapshot has m columns and draws no separator, unlike the other cards.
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

                    for (int ir = 0; ir < n; ir++) {
                        for (int jr = 0; jr < m; jr++) {
                            paramResult[ir][jr] = new GridLayout.LayoutParams();
                            paramResult[ir][jr].setGravity(Gravity.FILL);
                            // The matrix is redrawn after the swap, so rows i and nonull appear
                            // exchanged in both halves. Whole values and fractions are rendered as
                            // in the first card.
                            if (num1[ir][jr].numerator % num1[ir][jr].denominator == 0) {
                                final TextView res = new TextView(this);
                                res.setTextColor(Color.BLACK);
                                res.setLayoutParams(paramResult[ir][jr]);
                                res.setGravity(Gravity.CENTER);
                                if (jr != 0) {
                                    if (num1[ir][jr].sign == 1) {
                                        res.append("      " + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                                    } else {
                                        res.append("    -" + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                                    }
                                } else {
                                    if (num1[ir][jr].sign == 1) {
                                        res.append("  " + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                                    } else {
                                        res.append("-" + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                                    }
                                }
                                glResult.addView(res);
                            } else {
                                final FractionView res = new FractionView(this);
                                res.setLayoutParams(paramResult[ir][jr]);
                                res.setGravity(Gravity.CENTER);
                                if (jr != 0) {
                                    if (num1[ir][jr].sign == 1) {

                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 6);
                                    } else {
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -6);
                                    }
                                } else {
                                    if (num1[ir][jr].sign == 1) {

                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 7);
                                    } else {
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                                    }
                                }
                                glResult.addView(res);
                            }
                        }
                    }
                    llm1.addView(llResult);
                }
                // Row i is scaled whenever the pivot is not exactly +1, meaning a value other than
                // 1, or the value 1 with a negative sign. For example, a pivot of 2 turns the row
                // (2, 4 | 1, 0) into (1, 2 | 1/2, 0).
                if ((((double) num1[i][i].numerator / (double) num1[i][i].denominator) != 1) || (num1[i][i].sign != 1)) {
                    int in = i + 1;
                    // tmp is read once, so every entry in the row is divided by the original pivot
                    // rather than by the diagonal cell after it has already been divided.
                    tmp = num1[i][i];
                    // The loop starts at column i because the entries left of it in row i were
                    // cleared by earlier passes, and swaps only exchange rows at or below i. So
                    // only columns i to m−1 need dividing.
                    for (int j = i; j < m; j++) {
                        num1[i][j] = fo.FractionDivision(num1[i][j], tmp);
                    }
                    // Card showing the division step, followed by the scaled matrix.
                    LinearLayout llm1 = new LinearLayout(this);
                    llm1.setOrientation(LinearLayout.VERTICAL);
                    cardView = new CardView(this);
                    cardView.setUseCompatPadding(true);
                    cardView.setRadius(10);
                    cardView.setBackgroundColor(Color.WHITE);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        cardView.setElevation(10);
                    }
                    cardView.addView(llm1);
                    llMain.addView(cardView);
                    tvSpace = new TextView(this);
                    llMain.addView(tvSpace);

                    llHorizontal = new LinearLayout(this);
                    llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                    // In the caption, a whole pivot is printed as text. For example, numerator 6,
                    // denominator 2 and sign −1 print as -3 followed by a colon. Otherwise the
                    // pivot goes into a FractionView placed between two text pieces.
                    if (tmp.numerator % tmp.denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.append(getString(R.string.Divide) + in + getString(R.string.LineOn) + (tmp.sign == 1 ? "" : "-") + (tmp.numerator / tmp.denominator) + ":");
                        llHorizontal.addView(tvResult);
                    } else {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(getString(R.string.Divide) + in + getString(R.string.LineOn));
                        llHorizontal.addView(tvResult);

                        FractionView fvResult = new FractionView(this);
                        if (tmp.sign == 1) {
                            // For caption fractions, the third argument is 0 or −1, depending on
                            // the sign.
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

                    glResult = new GridLayout(this);
                    glResult.setRowCount(n);
                    // The separator is drawn again in this card, so the column count is m+1 as in
                    // the first card.
                    glResult.setColumnCount(m+1);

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
                    for (int ir = 0; ir < n; ir++) {
                        for (int jr = 0; jr < m; jr++) {
                            if ((ir == 0) && (jr == n)){
                                GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                                params1.rowSpec = GridLayout.spec(0, n);
                                params1.setGravity(Gravity.FILL);
                                llLine = new LinearLayout(FractionInverseJordan.this);
                                llLine.setOrientation(LinearLayout.HORIZONTAL);
                                llLine.setLayoutParams(params1);
                                final TextView res = new TextView(this);
                                res.append("      ");
                                llLine.addView(res);

                                iv1 = new ImageView(this);
                                iv1.setImageResource(R.drawable.line1);
                                iv1.setScaleType(ImageView.ScaleType.FIT_XY);

                                llLine1 = new LinearLayout(FractionInverseJordan.this);
                                llLine1.setLayoutParams(param1);
                                llLine.addView(llLine1);

                                llLine1.addView(iv1, 0, param1);

                                glResult.addView(llLine);
                            }
                            paramResult[ir][jr] = new GridLayout.LayoutParams();
                            paramResult[ir][jr].setGravity(Gravity.FILL);
                            if (num1[ir][jr].numerator % num1[ir][jr].denominator == 0) {
                                final TextView res = new TextView(this);
                                res.setTextColor(Color.BLACK);
                                res.setLayoutParams(paramResult[ir][jr]);
                                res.setGravity(Gravity.CENTER);
                                if (jr != 0) {
                                    if (num1[ir][jr].sign == 1) {
                                        res.append("      " + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                                    } else {
                                        res.append("    -" + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                                    }
                                } else {
                                    if (num1[ir][jr].sign == 1) {
                                        res.append("  " + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                                    } else {
                                        res.append("-" + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                                    }
                                }
                                glResult.addView(res);
                            } else {
                                final FractionView res = new FractionView(this);
                                res.setLayoutParams(paramResult[ir][jr]);
                                res.setGravity(Gravity.CENTER);
                                if (jr != 0) {
                                    if (num1[ir][jr].sign == 1) {

                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 6);
                                    } else {
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -6);
                                    }
                                } else {
                                    if (num1[ir][jr].sign == 1) {

                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 7);
                                    } else {
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                                    }
                                }
                                glResult.addView(res);
                            }
                        }
                    }
                    // The scaled matrix goes under the division caption; its pivot now reads 1.
                    llm1.addView(llResult);
                }
                // 1-based column number for the captions below. After the captions, in is reused
                // as the row counter of the highlight grid.
                int in = i+1;
                LinearLayout llm1 = new LinearLayout(this);
                llm1.setOrientation(LinearLayout.VERTICAL);
                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cardView.setElevation(10);
                }
                cardView.addView(llm1);
                llMain.addView(cardView);
                tvSpace = new TextView(this);
                llMain.addView(tvSpace);

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                // The caption lines use in for the column number and write it twice for the
                // pivot's subscript; for example, column 2 names element 22.
                tvResult.append(getString(R.string.WeObtainZerosIn) + in + getString(R.string.Column) + "\n");
                tvResult.append(getString(R.string.TheElementUnderTheSubscript) + in + in + getString(R.string.BecomesPermissive) + "\n");
                tvResult.append(getString(R.string.TheLineWithThePermissive) + "\n");
                tvResult.append(getString(R.string.AllOtherElements));
                llm1.addView(tvResult);
                tvSpace = new TextView(this);
                llm1.addView(tvSpace);
                // Rectangle rule: for every other row ir and every column jr right of i, one line
                // shows the highlighted matrix, the formula and the new value. Column i itself is
                // skipped, because num1[ir][i] is the multiplier for the whole row and must stay
                // unchanged until that row is finished.
                for (int ir = 0; ir < n; ir++) {
                    if (ir != i) {
                        for (int jr = i + 1; jr < m; jr++) {
                            // Each formula line gets its own highlighted copy of the matrix, as it
                            // stands just before this cell changes.
                            llHorizontal = new LinearLayout(this);
                            llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                            glResult = new GridLayout(this);
                            glResult.setRowCount(n);
                            glResult.setColumnCount(m+1);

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

                            // Reuses in as the row index; its caption value is no longer needed.
                            for (in = 0; in < n; in++) {
                                for (int jm = 0; jm < m; jm++) {
                                    if ((in == 0) && (jm == n)){
                                        GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                                        params1.rowSpec = GridLayout.spec(0, n);
                                        params1.setGravity(Gravity.FILL);
                                        llLine = new LinearLayout(FractionInverseJordan.this);
                                        llLine.setOrientation(LinearLayout.HORIZONTAL);
                                        llLine.setLayoutParams(params1);
                                        final TextView res = new TextView(this);
                                        res.append("      ");
                                        llLine.addView(res);

                                        iv1 = new ImageView(this);
                                        iv1.setImageResource(R.drawable.line1);
                                        iv1.setScaleType(ImageView.ScaleType.FIT_XY);

                                        llLine1 = new LinearLayout(FractionInverseJordan.this);
                                        llLine1.setLayoutParams(param1);
                                        llLine.addView(llLine1);

                                        llLine1.addView(iv1, 0, param1);
                                        glResult.addView(llLine);
                                    }
                                    if (in != n - 1) {
                                        // Highlights the four corners of the rectangle: red for
                                        // the cell being updated (ir, jr) and the pivot (i, i),
                                        // blue for (ir, i) and (i, jr). Since ir ≠ i and jr > i,
                                        // no cell passes both a red and a blue test. Each cell
                                        // therefore adds exactly one view, and the grid stays
                                        // aligned.
                                        if ((jm == jr) & (in == ir) | (jm == i) & (in == i) | (jm == i) & (in == ir) | (jm == jr) & (in == i)) {
                                            if (((jm == jr) & (in == ir)) | ((jm == i) & (in == i))) {
                                                if (num1[in][jm].numerator % num1[in][jm].denominator == 0) {
                                                    final TextView res = new TextView(this);
                                                    res.setTextColor(Color.RED);
                                                    GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                                                    param.setGravity(Gravity.FILL);
                                                    res.setLayoutParams(param);
                                                    res.setGravity(Gravity.CENTER);
                                                    if (jm != 0) {
                                                        if (num1[in][jm].sign == 1) {
                                                            res.append("      " + (num1[in][jm].numerator / num1[in][jm].denominator));
                                                        } else {
                                                            res.append("    -" + (num1[in][jm].numerator / num1[in][jm].denominator));
                                                        }
                                                    } else {
                                                        if (num1[in][jm].sign == 1) {
                                                            res.append("  " + (num1[in][jm].numerator / num1[in][jm].denominator));
                                                        } else {
                                                            res.append("-" + (num1[in][jm].numerator / num1[in][jm].denominator));
                                                        }
                                                    }
                                                    glResult.addView(res);
                                                } else {
                                                    final FractionView res = new FractionView(this);
                                                    GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                                                    param.setGravity(Gravity.FILL);
                                                    res.setLayoutParams(param);
                                                    res.setGravity(Gravity.CENTER);
                                                    // The FractionView counterpart of the red text
                                                    // colour above.
                                                    res.setRedColor();
                                                    if (jm != 0) {
                                                        if (num1[in][jm].sign == 1) {
                                                            res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 6);
                                                        } else {
                                                            res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -6);
                                                        }
                                                    } else {
                                                        if (num1[in][jm].sign == 1) {
                                                            res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 7);
                                                        } else {
                                                            res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -1);
                                                        }
                                                    }
                                                    glResult.addView(res);
                                                }
                                            }
                                            if (((jm == i) && (in == ir)) || ((jm == jr) && (in == i))) {
                                                if (num1[in][jm].numerator % num1[in][jm].denominator == 0) {
                                                    final TextView res = new TextView(this);
                                                    res.setTextColor(Color.BLUE);
                                                    GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                                                    param.setGravity(Gravity.FILL);
                                                    res.setLayoutParams(param);
                                                    res.setGravity(Gravity.CENTER);
                                                    if (jm != 0) {
                                                        if (num1[in][jm].sign == 1) {
                                                            res.append("      " + (num1[in][jm].numerator / num1[in][jm].denominator));
                                                        } else {
                                                            res.append("    -" + (num1[in][jm].numerator / num1[in][jm].denominator));
                                                        }
                                                    } else {
                                                        if (num1[in][jm].sign == 1) {
                                                            res.append("  " + (num1[in][jm].numerator / num1[in][jm].denominator));
                                                        } else {
                                                            res.append("-" + (num1[in][jm].numerator / num1[in][jm].denominator));
                                                        }
                                                    }
                                                    glResult.addView(res);
                                                } else {
                                                    final FractionView res = new FractionView(this);
                                                    GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                                                    param.setGravity(Gravity.FILL);
                                                    res.setLayoutParams(param);
                                                    res.setGravity(Gravity.CENTER);
                                                    // The FractionView counterpart of the blue text
                                                    // colour above.
                                                    res.setBlueColor();
                                                    if (jm != 0) {
                                                        if (num1[in][jm].sign == 1) {
                                                            res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 6);
                                                        } else {
                                                            res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -6);
                                                        }
                                                    } else {
                                                        if (num1[in][jm].sign == 1) {
                                                            res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 7);
                                                        } else {
                                                            res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -1);
                                                        }
                                                    }
                                                    glResult.addView(res);
                                                }
                                            }
                                        } else {
                                            // Cells outside the rectangle are drawn in black, as
                                            // in the plain snapshots.
                                            if (num1[in][jm].numerator % num1[in][jm].denominator == 0) {
                                                final TextView res = new TextView(this);
                                                res.setTextColor(Color.BLACK);
                                                GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                                                param.setGravity(Gravity.FILL);
                                                res.setLayoutParams(param);
                                                res.setGravity(Gravity.CENTER);
                                                if (jm != 0) {
                                                    if (num1[in][jm].sign == 1) {
                                                        res.append("      " + (num1[in][jm].numerator / num1[in][jm].denominator));
                                                    } else {
                                                        res.append("    -" + (num1[in][jm].numerator / num1[in][jm].denominator));
                                                    }
                                                } else {
                                                    if (num1[in][jm].sign == 1) {
                                                        res.append("  " + (num1[in][jm].numerator / num1[in][jm].denominator));
                                                    } else {
                                                        res.append("-" + (num1[in][jm].numerator / num1[in][jm].denominator));
                                                    }
                                                }
                                                glResult.addView(res);
                                            } else {
                                                final FractionView res = new FractionView(this);
                                                GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                                                param.setGravity(Gravity.FILL);
                                                res.setLayoutParams(param);
                                                res.setGravity(Gravity.CENTER);
                                                if (jm != 0) {
                                                    if (num1[in][jm].sign == 1) {
                                                        res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 6);
                                                    } else {
                                                        res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -6);
                                                    }
                                                } else {
                                                    if (num1[in][jm].sign == 1) {
                                                        res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 7);
                                                    } else {
                                                        res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -1);
                                                    }
                                                }
                                                glResult.addView(res);
                                            }

                                        }
                                    }
                                    else {
                                        // The last row uses the same colour tests and rendering as
                                        // the rows above it.
                                        if ((jm == jr) & (in == ir) | (jm == i) & (in == i) | (jm == i) & (in == ir) | (jm == jr) & (in == i)) {
                                            if (((jm == jr) & (in == ir)) | ((jm == i) & (in == i))) {
                                                if (num1[in][jm].numerator % num1[in][jm].denominator == 0) {
                                                    final TextView res = new TextView(this);
                                                    res.setTextColor(Color.RED);
                                                    GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                                                    param.setGravity(Gravity.FILL);
                                                    res.setLayoutParams(param);
                                                    res.setGravity(Gravity.CENTER);
                                                    if (jm != 0) {
                                                        if (num1[in][jm].sign == 1) {
                                                            res.append("      " + (num1[in][jm].numerator / num1[in][jm].denominator));
                                                        } else {
                                                            res.append("    -" + (num1[in][jm].numerator / num1[in][jm].denominator));
                                                        }
                                                    } else {
                                                        if (num1[in][jm].sign == 1) {
                                                            res.append("  " + (num1[in][jm].numerator / num1[in][jm].denominator));
                                                        } else {
                                                            res.append("-" + (num1[in][jm].numerator / num1[in][jm].denominator));
                                                        }
                                                    }
                                                    glResult.addView(res);
                                                } else {
                                                    final FractionView res = new FractionView(this);
                                                    GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                                                    param.setGravity(Gravity.FILL);
                                                    res.setLayoutParams(param);
                                                    res.setGravity(Gravity.CENTER);
                                                    res.setRedColor();
                                                    if (jm != 0) {
                                                        if (num1[in][jm].sign == 1) {
                                                            res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 6);
                                                        } else {
                                                            res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -6);
                                                        }
                                                    } else {
                                                        if (num1[in][jm].sign == 1) {
                                                            res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 7);
                                                        } else {
                                                            res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -1);
                                                        }
                                                    }
                                                    glResult.addView(res);
                                                }
                                            }
                                            if (((jm == i) && (in == ir)) || ((jm == jr) && (in == i))) {
                                                if (num1[in][jm].numerator % num1[in][jm].denominator == 0) {
                                                    final TextView res = new TextView(this);
                                                    res.setTextColor(Color.BLUE);
                                                    GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                                                    param.setGravity(Gravity.FILL);
                                                    res.setLayoutParams(param);
                                                    res.setGravity(Gravity.CENTER);
                                                    if (jm != 0) {
                                                        if (num1[in][jm].sign == 1) {
                                                            res.append("      " + (num1[in][jm].numerator / num1[in][jm].denominator));
                                                        } else {
                                                            res.append("    -" + (num1[in][jm].numerator / num1[in][jm].denominator));
                                                        }
                                                    } else {
                                                        if (num1[in][jm].sign == 1) {
                                                            res.append("  " + (num1[in][jm].numerator / num1[in][jm].denominator));
                                                        } else {
                                                            res.append("-" + (num1[in][jm].numerator / num1[in][jm].denominator));
                                                        }
                                                    }
                                                    glResult.addView(res);
                                                } else {
                                                    final FractionView res = new FractionView(this);
                                                    GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                                                    param.setGravity(Gravity.FILL);
                                                    res.setLayoutParams(param);
                                                    res.setGravity(Gravity.CENTER);
                                                    res.setBlueColor();
                                                    if (jm != 0) {
                                                        if (num1[in][jm].sign == 1) {
                                                            res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 6);
                                                        } else {
                                                            res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -6);
                                                        }
                                                    } else {
                                                        if (num1[in][jm].sign == 1) {
                                                            res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 7);
                                                        } else {
                                                            res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -1);
                                                        }
                                                    }
                                                    glResult.addView(res);
                                                }
                                            }
                                        }
                                        else {
                                            if (num1[in][jm].numerator % num1[in][jm].denominator == 0) {
                                                final TextView res = new TextView(this);
                                                res.setTextColor(Color.BLACK);
                                                GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                                                param.setGravity(Gravity.FILL);
                                                res.setLayoutParams(param);
                                                res.setGravity(Gravity.CENTER);
                                                if (jm != 0) {
                                                    if (num1[in][jm].sign == 1) {
                                                        res.append("      " + (num1[in][jm].numerator / num1[in][jm].denominator));
                                                    } else {
                                                        res.append("    -" + (num1[in][jm].numerator / num1[in][jm].denominator));
                                                    }
                                                } else {
                                                    if (num1[in][jm].sign == 1) {
                                                        res.append("  " + (num1[in][jm].numerator / num1[in][jm].denominator));
                                                    } else {
                                                        res.append("-" + (num1[in][jm].numerator / num1[in][jm].denominator));
                                                    }
                                                }
                                                glResult.addView(res);
                                            } else {
                                                final FractionView res = new FractionView(this);
                                                GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                                                param.setGravity(Gravity.FILL);
                                                res.setLayoutParams(param);
                                                res.setGravity(Gravity.CENTER);
                                                if (jm != 0) {
                                                    if (num1[in][jm].sign == 1) {
                                                        res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 6);
                                                    } else {
                                                        res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -6);
                                                    }
                                                } else {
                                                    if (num1[in][jm].sign == 1) {
                                                        res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 7);
                                                    } else {
                                                        res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -1);
                                                    }
                                                }
                                                glResult.addView(res);
                                            }
                                        }
                                    }
                                }
                            }
                            // 1-based indices for the subscripts. For example, i = 0, ir = 1 and
                            // jr = 2 give a23 = a23 * a11 − (a21 * a13).
                            int ii = i + 1, iir = ir+1, jjr = jr+1;
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);

                            // Html.fromHtml turns the sub tags into subscripts. The row and column
                            // numbers are concatenated with no separator between them.
                            tvResult.append(Html.fromHtml("a<sub>" + iir + jjr + "</sub> = "));
                            llHorizontal.addView(tvResult);
                            // A formula line lays out, side by side in llHorizontal: the label,
                            // the highlighted matrix, the symbolic formula, then the numbers and
                            // the result.
                            llHorizontal.addView(llResult);

                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            llHorizontal.addView(tvResult);
                            tvResult.append(Html.fromHtml(" = a<sub>" + iir + jjr + "</sub> * a<sub>" + ii + ii + "</sub> - (a<sub>" + iir + ii + "</sub>" +
                                    "*a<sub>" + ii + jjr + "</sub>) ="));

                            // First operand: the current value of the cell being updated. A whole
                            // value prints as text with " -" for a negative sign; otherwise a
                            // FractionView is used.
                            if(num1[ir][jr].numerator % num1[ir][jr].denominator == 0){
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                llHorizontal.addView(tvResult);
                                if(num1[ir][jr].sign == 1){
                                    tvResult.append("" + num1[ir][jr].numerator / num1[ir][jr].denominator);
                                }
                                else {
                                    tvResult.append(" -" + num1[ir][jr].numerator / num1[ir][jr].denominator);
                                }
                            }
                            else {
                                final FractionView res = new FractionView(this);
                                res.setLayoutParams(param1);
                                res.setGravity(Gravity.CENTER);
                                llHorizontal.addView(res);
                                if(num1[ir][jr].sign == 1){
                                    res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 0);
                                }
                                else {
                                    res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                                }
                            }

                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            llHorizontal.addView(tvResult);
                            tvResult.append(" * ");

                            // Second operand: the pivot, which reads 1 after the scaling step.
                            if(num1[i][i].numerator % num1[i][i].denominator == 0){
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                llHorizontal.addView(tvResult);
                                if(num1[i][i].sign == 1){
                                    tvResult.append("" + num1[i][i].numerator / num1[i][i].denominator);
                                }
                                else {
                                    tvResult.append(" -" + num1[i][i].numerator / num1[i][i].denominator);
                                }
                            }
                            else {
                                final FractionView res = new FractionView(this);
                                res.setLayoutParams(param1);
                                res.setGravity(Gravity.CENTER);
                                llHorizontal.addView(res);
                                if(num1[i][i].sign == 1){
                                    res.setFraction(num1[i][i].numerator, num1[i][i].denominator, 0);
                                }
                                else {
                                    res.setFraction(num1[i][i].numerator, num1[i][i].denominator, -1);
                                }
                            }

                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            llHorizontal.addView(tvResult);
                            tvResult.append(" - (");

                            // Third operand: the row's multiplier from column i, which this loop
                            // leaves unchanged.
                            if(num1[ir][i].numerator % num1[ir][i].denominator == 0){
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                llHorizontal.addView(tvResult);
                                if(num1[ir][i].sign == 1){
                                    tvResult.append("" + num1[ir][i].numerator / num1[ir][i].denominator);
                                }
                                else {
                                    tvResult.append(" -" + num1[ir][i].numerator / num1[ir][i].denominator);
                                }
                            }
                            else {
                                final FractionView res = new FractionView(this);
                                res.setLayoutParams(param1);
                                res.setGravity(Gravity.CENTER);
                                llHorizontal.addView(res);
                                if(num1[ir][i].sign == 1){
                                    res.setFraction(num1[ir][i].numerator, num1[ir][i].denominator, 0);
                                }
                                else {
                                    res.setFraction(num1[ir][i].numerator, num1[ir][i].denominator, -1);
                                }
                            }

                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            llHorizontal.addView(tvResult);
                            tvResult.append(" * ");

                            // Fourth operand: the pivot row's entry in column jr.
                            if(num1[i][jr].numerator % num1[i][jr].denominator == 0){
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                llHorizontal.addView(tvResult);
                                if(num1[i][jr].sign == 1){
                                    tvResult.append("" + num1[i][jr].numerator / num1[i][jr].denominator);
                                }
                                else {
                                    tvResult.append(" -" + num1[i][jr].numerator / num1[i][jr].denominator);
                                }
                            }
                            else {
                                final FractionView res = new FractionView(this);
                                res.setLayoutParams(param1);
                                res.setGravity(Gravity.CENTER);
                                llHorizontal.addView(res);
                                if(num1[i][jr].sign == 1){
                                    res.setFraction(num1[i][jr].numerator, num1[i][jr].denominator, 0);
                                }
                                else {
                                    res.setFraction(num1[i][jr].numerator, num1[i][jr].denominator, -1);
                                }
                            }

                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            llHorizontal.addView(tvResult);
                            tvResult.append(") = ");

                            // The new value is a_rj·a_ii − a_ri·a_ij. The pivot is 1 after
                            // scaling, so this is ordinary row elimination. For example, a_rj = 5,
                            // a_ri = 3 and a_ij = 2 give 5·1 − 3·2 = −1.
                            num1[ir][jr] = fo.FractionSubtraction(fo.FractionMultiplication(num1[ir][jr], num1[i][i]),
                                    fo.FractionMultiplication(num1[ir][i], num1[i][jr]));

                            // The result is printed after the closing bracket, so each line ends
                            // with the value now stored in num1.
                            if(num1[ir][jr].numerator % num1[ir][jr].denominator == 0){
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                llHorizontal.addView(tvResult);
                                if(num1[ir][jr].sign == 1){
                                    tvResult.append("" + num1[ir][jr].numerator / num1[ir][jr].denominator);
                                }
                                else {
                                    tvResult.append(" -" + num1[ir][jr].numerator / num1[ir][jr].denominator);
                                }
                            }
                            else {
                                final FractionView res = new FractionView(this);
                                res.setLayoutParams(param1);
                                res.setGravity(Gravity.CENTER);
                                llHorizontal.addView(res);
                                if(num1[ir][jr].sign == 1){
                                    res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 0);
                                }
                                else {
                                    res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                                }
                            }
                            // Each finished formula line is added to the column's card, followed
                            // by an empty spacer.
                            llm1.addView(llHorizontal);
                            tvSpace = new TextView(this);
                            llm1.addView(tvSpace);
                        }
                    }
                }

                // Now that every other column of the non-pivot rows has been updated, column i can
                // be cleared for all rows except i. Only the numerator is set, in place on the
                // existing objects.
                for (int ir = 0; ir < n; ir++){
                    if (ir != i) {
                        num1[ir][i].numerator = 0;
                    }
                }

                // Card showing the matrix with column i cleared outside the pivot row.
                LinearLayout llm2 = new LinearLayout(this);
                llm2.setOrientation(LinearLayout.VERTICAL);
                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cardView.setElevation(10);
                }
                cardView.addView(llm2);
                llMain.addView(cardView);
                tvSpace = new TextView(this);
                llMain.addView(tvSpace);

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.append(getString(R.string.ZeroTheColumn));
                llm2.addView(tvResult);
                tvSpace = new TextView(this);
                llm2.addView(tvSpace);
                glResult = new GridLayout(this);
                glResult.setRowCount(n);
                glResult.setColumnCount(m+1);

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
                for (int ir = 0; ir < n; ir++) {
                    for (int jr = 0; jr < m; jr++) {
                        if ((ir == 0) && (jr == n)){
                            GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                            params1.rowSpec = GridLayout.spec(0, n);
                            params1.setGravity(Gravity.FILL);
                            llLine = new LinearLayout(FractionInverseJordan.this);
                            llLine.setOrientation(LinearLayout.HORIZONTAL);
                            llLine.setLayoutParams(params1);
                            final TextView res = new TextView(this);
                            res.append("      ");
                            llLine.addView(res);

                            iv1 = new ImageView(this);
                            iv1.setImageResource(R.drawable.line1);
                            iv1.setScaleType(ImageView.ScaleType.FIT_XY);

                            llLine1 = new LinearLayout(FractionInverseJordan.this);
                            llLine1.setLayoutParams(param1);
                            llLine.addView(llLine1);

                            llLine1.addView(iv1, 0, param1);

                            glResult.addView(llLine);
                        }
                        paramResult[ir][jr] = new GridLayout.LayoutParams();
                        paramResult[ir][jr].setGravity(Gravity.FILL);
                        // Cells zeroed just above have numerator 0, so 0 % denominator is 0 and
                        // they print through the whole-number branch.
                        if(num1[ir][jr].numerator % num1[ir][jr].denominator == 0){
                            final TextView res = new TextView(this);
                            res.setTextColor(Color.BLACK);
                            res.setLayoutParams(paramResult[ir][jr]);
                            res.setGravity(Gravity.CENTER);
                            if (jr != 0) {
                                if(num1[ir][jr].sign == 1){
                                    res.append("      " + (num1[ir][jr].numerator / num1[ir][jr].denominator  ));
                                }
                                else {
                                    res.append("    -" + (num1[ir][jr].numerator / num1[ir][jr].denominator  ));
                                }
                            }else{
                                if(num1[ir][jr].sign == 1){
                                    res.append("  " + (num1[ir][jr].numerator / num1[ir][jr].denominator  ));
                                }
                                else {
                                    res.append("-" + (num1[ir][jr].numerator / num1[ir][jr].denominator  ));
                                }
                            }
                            glResult.addView(res);
                        }else{
                            final FractionView res = new FractionView(this);
                            res.setLayoutParams(paramResult[ir][jr]);
                            res.setGravity(Gravity.CENTER);
                            if (jr != 0) {
                                if(num1[ir][jr].sign == 1){

                                    res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 6);
                                }
                                else{
                                    res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -6);
                                }
                            }else{
                                if(num1[ir][jr].sign == 1){

                                    res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 7);
                                }
                                else{
                                    res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                                }
                            }
                            glResult.addView(res);
                        }
                    }
                }
                llm2.addView(llResult);
            }
            // Reset so the next column's sum starts fresh instead of carrying over this column's
            // total.
            summas = new FractionObject(0, 0, 1);
        }
        // Every diagonal entry decides the outcome. If all are non-zero, the right half
        // (columns n to m−1) is printed as the inverse.
        boolean singular = false;
        for (int k = 0; k < n; k++) {
            if (num1[k][k].numerator == 0) {
                singular = true;
            }
        }
        // The answer section, a caption and a bracketed grid, is added straight to llMain rather
        // than inside a card.
        if (!singular) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.Answer));
            llMain.addView(tvResult);
            glResult = new GridLayout(this);
            glResult.setRowCount(n);
            // n columns and no separator: only the right half is shown.
            glResult.setColumnCount(n);

            paramResult = new GridLayout.LayoutParams[n][m];
            iv1 = new ImageView(FractionInverseJordan.this);
            iv2 = new ImageView(FractionInverseJordan.this);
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
            for (int ir = 0; ir < n; ir++) {
                // Reads columns n to m−1, which hold the inverse once every pivot is 1 and every
                // other entry of A is zero.
                for (int jr = n; jr < m; jr++) {
                    paramResult[ir][jr] = new GridLayout.LayoutParams();
                    paramResult[ir][jr].setGravity(Gravity.FILL);
                    if(num1[ir][jr].numerator % num1[ir][jr].denominator == 0){
                        final TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[ir][jr]);
                        res.setGravity(Gravity.CENTER);
                        // Column n is the first column shown here, so it gets the shorter padding
                        // and the first-column FractionView argument, as column 0 does in the
                        // other grids.
                        if (jr != n) {
                            if(num1[ir][jr].sign == 1){
                                res.append("      " + (num1[ir][jr].numerator / num1[ir][jr].denominator  ));
                            }
                            else {
                                res.append("    -" + (num1[ir][jr].numerator / num1[ir][jr].denominator  ));
                            }
                        }else{
                            if(num1[ir][jr].sign == 1){
                                res.append("  " + (num1[ir][jr].numerator / num1[ir][jr].denominator  ));
                            }
                            else {
                                res.append("-" + (num1[ir][jr].numerator / num1[ir][jr].denominator  ));
                            }
                        }
                        glResult.addView(res);
                    }else{
                        final FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[ir][jr]);
                        res.setGravity(Gravity.CENTER);
                        if (jr != n) {
                            if(num1[ir][jr].sign == 1){

                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 6);
                            }
                            else{
                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -6);
                            }
                        }else{
                            if(num1[ir][jr].sign == 1){

                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 7);
                            }
                            else{
                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                            }
                        }
                        glResult.addView(res);
                    }
                }
            }
            // The answer grid comes after the last step card.
            llMain.addView(llResult);
        }
        // Reached only when some diagonal entry is zero. The inverse is then reported as
        // impossible whatever the last right-hand entry is.
        if (singular & (num1[n-1][m-1].numerator != 0)) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.ItIsNotPossibleInverse));
            llMain.addView(tvResult);
        }
        if (singular & (num1[n-1][m-1].numerator == 0)) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.ItIsNotPossibleInverse));
            llMain.addView(tvResult);
        }
    }

    /**
     * Runs calculateResult off the main thread, then, on the main thread, replaces the progress
     * view with the finished llMain.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Sets llMain, num1, save_num1, n and dbHelper, which onPostExecute and the save path
            // read later.
            calculateResult();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The tree is attached only after the whole calculation has built it, so the screen
            // goes straight from the progress view to the complete result.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the save item handled below.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * The save item asks for a name and stores n and the saved doubles in the saved and num1
     * tables. If the name already exists, a second confirmation overwrites that entry. The home
     * item closes an open drawer or finishes the activity. Every item is also passed to the
     * superclass.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.save) {
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // Relies on dbHelper, which is assigned only inside calculateResult.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            final EditText userInput = (EditText) promptsView
                    .findViewById(R.id.input_text);

            // Scans every saved row for the largest _id. count is only ever raised, so it never
            // drops below a value from an earlier scan. For example, ids 1, 2 and 5 give 5, then 6
            // after the increment.
            Cursor ccount = database.query("saved", null, null, null, null, null, null);
            if (ccount.moveToFirst()) {
                int idCostIndex = ccount.getColumnIndex("_id");
                do {
                    if (count < ccount.getInt(idCostIndex)){
                        count = ccount.getInt(idCostIndex);
                    }
                } while (ccount.moveToNext());
            }
            // The cursor is closed before the dialog opens; the listeners run their own queries.
            ccount.close();

            count++;
            // The hint shows the default name, the Saved string followed by count, which is used
            // if the field is left empty.
            userInput.setHint(getString(R.string.Saved) + " " + count);
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Read when OK is pressed. An empty field falls back to the
                                    // default shown in the hint.
                                    name = userInput.getText().toString();
                                    if(name.equals("")) {
                                        name = getString(R.string.Saved) + " " + count;
                                    }

                                    // Looks for an existing entry with the same name. A match
                                    // opens a confirmation dialog; otherwise a new entry is
                                    // written under id count.
                                    Cursor cursor = database.query("saved", null, "name = ?",
                                            new String[] {name}, null, null, null);
                                    if(cursor.moveToFirst()){
                                        cursor.close();

                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);

                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);
                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog,int id) {
                                                                // id_overwrite is filled from a fresh lookup by
                                                                // name. If that lookup finds no row, it stays 0 and
                                                                // the rows below are written under id 0.
                                                                int id_overwrite = 0;
                                                                int save_number = 0;

                                                                // The date text follows this pattern and is
                                                                // formatted in the default locale and time zone.
                                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                String date = df.format(Calendar.getInstance().getTime());
                                                                ContentValues contentValues = new ContentValues();
                                                                ContentValues contentValues1 = new ContentValues();

                                                                Cursor cursor = database.query("saved", null, "name = ?",
                                                                        new String[] {name}, null, null, null);
                                                                if (cursor.moveToFirst()) {
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);

                                                                }
                                                                cursor.close();
                                                                // The overwrite removes the old header row and all
                                                                // of its cell rows by id, then reinserts both under
                                                                // the same id, so the ids of other entries do not
                                                                // change.
                                                                database.delete("saved", "_id = ?",
                                                                        new String[] { String.valueOf(id_overwrite) });
                                                                database.delete("num1", "_id = ?",
                                                                        new String[] { String.valueOf(id_overwrite) });

                                                                contentValues.put("_id", id_overwrite);
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                // method is stored as 1 for saves made from this
                                                                // screen.
                                                                contentValues.put("method", 1);
                                                                contentValues.put("date", date);

                                                                database.insert("saved", null, contentValues);


                                                                // One num1 row per cell, in row-major order, all
                                                                // sharing the entry's _id, with _idvalues counting
                                                                // from 1. For n = 2, the cells (0,0), (0,1), (1,0)
                                                                // and (1,1) get 1 to 4. contentValues1 is reused,
                                                                // and each put replaces the previous value for its
                                                                // key.
                                                                for (int i = 0; i < n; i++){
                                                                    for (int j = 0; j < n; j++){
                                                                        save_number++;
                                                                        contentValues1.put("_id", id_overwrite);
                                                                        contentValues1.put("_idvalues", save_number);
                                                                        contentValues1.put("num1", save_num1[i][j]);

                                                                        database.insert("num1",null,contentValues1);
                                                                    }
                                                                }
                                                                // Confirms the overwrite with the chosen name.
                                                                Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
                                                            }
                                                        })
                                                .setNegativeButton(getString(R.string.Cancel),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                dialog.cancel();
                                                            }
                                                        });
                                        // The confirmation dialog opens on top of the name dialog;
                                        // Cancel leaves the database untouched.
                                        final AlertDialog alertDialog = mDialogBuilder.create();
                                        alertDialog.show();
                                    }else {
                                        cursor.close();
                                        int save_number = 0;

                                        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                        String date = df.format(Calendar.getInstance().getTime());
                                        ContentValues contentValues = new ContentValues();
                                        ContentValues contentValues1 = new ContentValues();

                                        // A new entry takes id count, one more than the largest
                                        // existing _id.
                                        contentValues.put("_id", count);
                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("method", 1);
                                        contentValues.put("date", date);

                                        database.insert("saved", null, contentValues);
                                        // Writes the cell rows as in the overwrite branch, here
                                        // under the new id.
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
            // Not cancelable, so it closes only through OK or Cancel.
            final AlertDialog alertDialog = mDialogBuilder.create();
            alertDialog.show();
        }
        // The up arrow behaves like Back: it closes an open drawer first, otherwise it finishes
        // this activity.
        if (id == android.R.id.home) {

            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Each drawer entry starts the matching activity. finish is not called, so this screen stays
     * on the back stack under the new one.
     */
    @SuppressWarnings("StatementWithEmptyBody")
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
        }
        else if (id == R.id.btnmnojch) {
            Intent intent = new Intent(this, multiplicationch.class);
            startActivity(intent);
        }
        else if (id == R.id.btnmnoj) {
            Intent intent = new Intent(this, multiplication.class);
            startActivity(intent);
        }
        else if (id == R.id.btntrans) {
            Intent intent = new Intent(this, transponation.class);
            startActivity(intent);
        }
        else if (id == R.id.btndeter) {
            Intent intent = new Intent(this, determinant.class);
            startActivity(intent);
        }
        else if (id == R.id.btnobern) {
            Intent intent = new Intent(this, inverse.class);
            startActivity(intent);
        }
        else if (id == R.id.btnstep) {
            Intent intent = new Intent(this, degree.class);
            startActivity(intent);
        }
        else if (id == R.id.btnrang) {
            Intent intent = new Intent(this, rank.class);
            startActivity(intent);
        }
        else if (id == R.id.btnme) {
            Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent);
        }
        else if (id == R.id.btng) {
            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);
        }
        else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }

        // Closes the drawer whichever item was chosen, including ids that match no branch above.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back closes an open drawer first; otherwise it finishes this activity.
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
}
