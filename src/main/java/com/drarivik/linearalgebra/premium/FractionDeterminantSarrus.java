/*
 * Shows a step-by-step determinant calculation by the rule of Sarrus for a matrix of
 * FractionObject entries, and lets the user save the input matrix to SQLite. onCreate does all the
 * work in one pass. It reads n and the n×n entries from the launching Intent and widens the matrix
 * with copies of its first two columns. It then builds four groups of views: the widened grid, the
 * symbolic products along the main diagonals, the symbolic products along the auxiliary diagonals,
 * and a numeric line where the products are multiplied out and summed. The running fields sum and
 * difference collect the two groups of products, and their difference is printed as det(A).
 * onOptionsItemSelected writes save_num1 into the "saved" and "num1" tables, and the drawer and
 * back handlers move between activities.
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

@SuppressWarnings("unused")
public class FractionDeterminantSarrus extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Kept as a field so the anonymous dialog listeners in onOptionsItemSelected can build layouts
     * and dialogs against this activity.
     */
    final Context context = this;

    LinearLayout llMain, llResult, llHorizontal;
    LinearLayout.LayoutParams params , lParams, param1;

    TextView tvResult, tvComents, tvSolution, tvSpace, tvSpase, tv1Result1 , tv2Result2 ;
    CardView cardView;

    ImageView iv1, iv2;
    GridLayout glResult;
    /**
     * One GridLayout.LayoutParams per cell of the widened n×m grid, because a single params object
     * cannot be shared by several children of a GridLayout.
     */
    GridLayout.LayoutParams[][] paramResult;

    /**
     * m is the width of the widened matrix, n + 2; row and colum hold the 1-based subscripts of
     * the current factor while the diagonal loops run.
     */
    int m, n,  row, colum;

    /**
     * The helper is opened on demand when saving and closed in onDestroy.
     */
    DeterminantDBHelper dbHelper;
    SQLiteDatabase database;
    ContentValues contentValues;

    /**
     * Widened n×(n+2) matrix. Columns n and n+1 repeat columns 0 and 1, which is how the Sarrus
     * layout is shown on screen.
     */
    FractionObject[][] num1;
    /**
     * previous_num1 is the plain n×n input as received; result is filled only at the end of
     * onCreate, as sum minus difference.
     */
    FractionObject result, previous_num1[][];
    DecimalFormat df ;

    /**
     * Double copy of the input, filled in onCreate. This, and not the fractions, is what gets
     * written to the database when saving.
     */
    double[][] save_num1;

    /**
     * Running totals: sum collects the main-diagonal products and difference collects the
     * auxiliary-diagonal products. Both are added to, and are subtracted from each other only once
     * at the end.
     */
    FractionObject sum = new FractionObject(0,0,1), difference= new FractionObject(0,0,1);
    FractionOperations fo ;

    Typeface type1;

    /**
     * name is the label typed in the save dialog; count ends up as one more than the largest _id
     * seen in the "saved" table.
     */
    String name ="";
    int count = 0, save_number = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_determinant_sarrus_result);
        setTitle(getString(R.string.Decision));

        //activate Navigation Menu button
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the sixth drawer item (index 5) as the current screen.
        navigationView.getMenu().getItem(5).setChecked(true);

        //main linear Layout
        llMain = findViewById(R.id.llMain);

        //TextVews for results
        tv1Result1 = findViewById(R.id.tv1Rezult1);
        tv2Result2 = findViewById(R.id.tv2Rezult2);

        //parameters of layout
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);

        lParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

        param1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        df = new DecimalFormat("#.######");

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);

        //back button in title line
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //recieve intent
        Intent intent = getIntent();
        // With no "n" extra the size falls back to 1.
        n = intent.getIntExtra("n", 1);
        // The widened width adds two columns, matching the two extra columns Sarrus writes to the
        // right of the matrix.
        m = n+2;
        num1 = new FractionObject[n][m];
        previous_num1 = new FractionObject[n][n];
        save_num1 = new double[n][n];

        //Database Helper
        dbHelper = new DeterminantDBHelper(this);

        //helper for fraction arithmetic
        fo = new FractionOperations();

        for(int i=0; i<n; i++) for(int j=0; j<n; j++) {
            // Each entry arrives as its own extra keyed "num1" followed by the row and column
            // digits, so for example row 1, column 2 is read from "num1" + 1 + 2, which is
            // "num112".
            previous_num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
            // The double form is kept apart so the save handler can store plain numbers without
            // touching the fraction objects.
            save_num1[i][j] = fo.convertToDouble(previous_num1[i][j]);
        }

        //matrix with the first columns appended on the right
        for(int i=0; i<n; i++) for(int j=0; j<m; j++) {
            // Copies an original column, or wraps around to the left for the extra columns. With n
            // = 3, j = 3 takes column 0 and j = 4 takes column 1.
            if(j < n) num1[i][j] = previous_num1[i][j];
            else num1[i][j] = previous_num1[i][j-n];
        }

        //creating card View with helping info
        LinearLayout llVertical = new LinearLayout(this);
        llVertical.setOrientation(LinearLayout.VERTICAL);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.ToTheRight));
        llVertical.addView(tvResult);

        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.HORIZONTAL);
        llVertical.addView(llm);

        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cardView.setElevation(10);
        // The hint card holds the explanatory text and, below it, the horizontal row llm that
        // later receives the bracketed grid and " = ".
        cardView.addView(llVertical);
        llMain.addView(cardView);

        /* Beginning of output of foundations of determinant
        ------------------------------------------------------------------------------------------
         */

        tvSpace = new TextView(this);
        llMain.addView(tvSpace);

        // The grid is sized to the widened matrix, so it shows n rows and n+2 columns.
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(m);

        paramResult = new GridLayout.LayoutParams[n][m];

        iv1 = new ImageView(this);
        iv2 = new ImageView(this);

        iv1.setImageResource(R.drawable.line);
        iv2.setImageResource(R.drawable.line);

        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        llResult = new LinearLayout(this);
        // Children are added in an order that the index-based inserts below depend on. After
        // glResult and tvSpace the list is [glResult, tvSpace]. iv1 inserted at 0 gives [iv1,
        // glResult, tvSpace], and iv2 at 3 lands at the end, so the two line images enclose the
        // grid like determinant bars.
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);

        //show foundations to user
        for(int i=0; i<n; i++) for(int j=0; j<m; j++) { paramResult[i][j] = new GridLayout.LayoutParams();
            paramResult[i][j].setGravity(Gravity.FILL);
            // An entry is printed as a whole number when the numerator divides evenly by the
            // denominator; otherwise a FractionView draws it. The sign is kept in the separate
            // sign field, and a minus is written whenever sign is not 1.
            if(num1[i][j].numerator % num1[i][j].denominator == 0) {
                TextView res = new TextView(this);
                res.setTextColor(Color.BLACK);
                res.setLayoutParams(paramResult[i][j]);
                res.setGravity(Gravity.CENTER);
                // Columns after the first get extra leading spaces so neighbouring numbers in the
                // grid do not run together; the first column is padded only for positive values.
                if(j!=0) { if(num1[i][j].sign == 1) res.append("      " + num1[i][j].numerator / num1[i][j].denominator);
                else res.append("    -" + num1[i][j].numerator / num1[i][j].denominator); }
                else if(num1[i][j].sign == 1) res.append("  " + num1[i][j].numerator / num1[i][j].denominator);
                else res.append("-" + num1[i][j].numerator / num1[i][j].denominator);
                glResult.addView(res);
            } else {
                FractionView res = new FractionView(this);
                res.setLayoutParams(paramResult[i][j]);
                res.setGravity(Gravity.CENTER);
                // setFraction's last argument is chosen by whether the entry is in the first
                // column and by its sign.
                if(j!=0) { if (num1[i][j].sign == 1) res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6); }
                else{ if(num1[i][j].sign == 1)res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1); }
                glResult.addView(res);
            }
        }

        // The bracketed grid goes into the hint card's horizontal row, followed by " = ".
        llm.addView(llResult);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" = ");
        llm.addView(tvResult);

        /* Beginning of output of the main diagonal
        ------------------------------------------------------------------------------------------
        */

        llResult = new LinearLayout(this);
        llResult.setOrientation(LinearLayout.VERTICAL);

        tvComents = new TextView(this);
        tvComents.setTextColor(Color.BLACK);
        tvSolution = new TextView(this);
        tvSolution.setTextColor(Color.BLACK);

        llResult.addView(tvComents);
        llResult.addView(tvSolution);

        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cardView.setElevation(10);
        cardView.addView(llResult);

        tvSpase = new TextView(this);

        llMain.addView(cardView);
        llMain.addView(tvSpase);


        // Each term prints n factors as a<sub>row col</sub> with 1-based indices, for example
        // (a11a22a33).
        tvComents.append(getString(R.string.TheProductsMainDiagonal));

        tvSolution.append(" = ");
        for (int i=0; i<n; i++) {
            // Inside the loop, i and j are raised by one to get 1-based indices and lowered again
            // before the loop continues, so the loop counters are never really changed. The row is
            // j+1, and the column is i+j+1 wrapped back by n when it passes n. For n = 3 and i = 1
            // this prints a12, a23, then a31, because 4 wraps to 1. The first factor opens the
            // bracket and the last one closes it.
            for (int j=0; j<n; j++)
                if (j==0) {i++; j++; row = j;  colum = i; tvSolution.append( Html.fromHtml("(a<sub>"+row+colum+"</sub>")); i--; j--; }
                else if (j==n-1) { i++; j++; row = j;  colum = i + j - 1; if (colum>n)colum -= n; tvSolution.append(Html.fromHtml("a<sub>"+row+colum+"</sub>)")); i--; j--; }
                else { i++; j++; row = j;  colum = i + j - 1; if (colum>n)colum -= n;  tvSolution.append(Html.fromHtml("a<sub>"+row+colum+"</sub>")); i--; j--; }
            // Terms are joined with " + ", and the final main-diagonal term is followed by " - "
            // to lead into the auxiliary products.
            if (i!=n-1) tvSolution.append(" + ");
            else tvSolution.append(" - ");
        }

        /* Beginning of output of the auxiliary diagonal
        ------------------------------------------------------------------------------------------
        */

        llResult = new LinearLayout(this);
        llResult.setOrientation(LinearLayout.VERTICAL);

        tvComents = new TextView(this);
        tvComents.setTextColor(Color.BLACK);
        tvSolution = new TextView(this);
        tvSolution.setTextColor(Color.BLACK);

        llResult.addView(tvComents);
        llResult.addView(tvSolution);

        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cardView.setElevation(10);
        cardView.addView(llResult);

        tvSpase = new TextView(this);

        llMain.addView(cardView);
        llMain.addView(tvSpase);


        // This card shows the products along the diagonals running up to the right.
        tvComents.append(getString(R.string.TheProductsAuxiliaryDiagonal));

        tvSolution.append(" - ");
        // i runs from n-1 to m-1, which is always three terms. For n = 3, the first factor's
        // column is i+1 wrapped: 3, then 4→1, then 5→2. Each later factor goes one row down and
        // one column left, giving (a13a22a31), (a11a23a32) and (a12a21a33).
        for (int i=n-1; i<m; i++) {
            for (int j=0; j<n; j++)
                if (j==0) {i++; j++; row = j;  colum = i; if (colum > n) {colum = colum - n;}  tvSolution.append( Html.fromHtml("(a<sub>"+row+colum+"</sub>")); i--; j--; }
                else if (j==n-1) { i++; j++; row = j;  colum = i - (j - 1); if (colum > n) {colum = colum - n;} tvSolution.append( Html.fromHtml("a<sub>"+row+colum+"</sub>)")); i--; j--; }
                else { i++; j++; row = j;  colum = i - (j - 1); if (colum > n) {colum = colum - n;} tvSolution.append( Html.fromHtml("a<sub>"+row+colum+"</sub>")); i--; j--; }
            // Terms are joined by " - ", and the last one is followed by " = " to lead into the
            // numeric card.
            if (i!=m-1) tvSolution.append(" - ");
            else tvSolution.append(" = ");
        }

        /* Creating result outputs
        ------------------------------------------------------------------------------------------
        */

        LinearLayout llVertical1 = new LinearLayout(this);
        // The numeric card has two horizontal rows: llm1 multiplies out the main diagonals and
        // llm2 the auxiliary diagonals, ending with the value.
        llVertical1.setOrientation(LinearLayout.VERTICAL);

        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cardView.setElevation(10);
        cardView.addView(llVertical1);
        llMain.addView(cardView);

        tvSpace = new TextView(this);
        llMain.addView(tvSpace);

        LinearLayout llm1 = new LinearLayout(this);
        llm1.setOrientation(LinearLayout.HORIZONTAL);
        llVertical1.addView(llm1);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        llm1.addView(tvResult);

        tvResult.append(" = ");
        // dubutok holds the running product of one diagonal while its factors are being printed.
        FractionObject dubutok;

        // Uses the same index arithmetic as the symbolic main-diagonal loop, so every printed
        // factor is the one actually multiplied. After wrapping, colum never exceeds n, so only
        // the original columns of num1 are read.
        for (int i=0; i<n; i++) {
            // The product is reset for every term so that factors from one diagonal do not carry
            // over into the next.
            dubutok = new FractionObject(1, 1, 1);

            for (int j=0; j<n; j++)
                if (j == 0) {
                    // The temporary shift to 1-based indices is why the array is read with row - 1
                    // and colum - 1.
                    i++;
                    j++;

                    row = j;
                    colum = i;

                    // Each factor is multiplied in before it is drawn, so the product is complete
                    // by the time the term's last factor closes its bracket.
                    dubutok = fo.FractionMultiplication(dubutok, num1[row - 1][colum - 1]);

                    // A whole-number factor is printed as text in the same TextView as the opening
                    // bracket.
                    if(num1[row - 1][colum - 1].numerator % num1[row - 1][colum - 1].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm1.addView(tvResult);
                        if(num1[row - 1][colum - 1].sign == 1)tvResult.append("(" + num1[row - 1][colum - 1].numerator / num1[row - 1][colum - 1].denominator);
                        else tvResult.append("(-" + num1[row - 1][colum - 1].numerator / num1[row - 1][colum - 1].denominator);
                    }
                    else{
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append("(");
                        llm1.addView(tvResult);
                        // A fractional factor needs its own FractionView, so the opening bracket
                        // goes into a separate TextView placed before it.
                        FractionView res = new FractionView(this);
                        if (num1[row - 1][colum - 1].sign == 1)res.setFraction(num1[row - 1][colum - 1].numerator, num1[row - 1][colum - 1].denominator, 7);
                        else res.setFraction(num1[row - 1][colum - 1].numerator, num1[row - 1][colum - 1].denominator, -1);
                        llm1.addView(res);
                    }
                    i--;
                    j--;
                } else if (j == n - 1) {
                    i++;
                    j++;

                    row = j;
                    // The column formula is i+j+1 in 0-based counters. With n = 3, i = 2, j = 1 it
                    // gives 5, which wraps to 2.
                    colum = i + j - 1;

                    if (colum > n) {
                        colum = colum - n;
                    }

                    // The last factor completes this diagonal's product. It is added to sum after
                    // the inner loop finishes.
                    dubutok = fo.FractionMultiplication(dubutok, num1[row - 1][colum - 1]);

                    if(num1[row - 1][colum - 1].numerator % num1[row - 1][colum - 1].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm1.addView(tvResult);
                        if(num1[row - 1][colum - 1].sign==1)tvResult.append(" * " + num1[row - 1][colum - 1].numerator / num1[row - 1][colum - 1].denominator + ")");
                        else tvResult.append(" * -" + num1[row - 1][colum - 1].numerator / num1[row - 1][colum - 1].denominator + ")");
                    }
                    else{
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        // For a fractional last factor, three views are needed: " * ", the
                        // fraction, and a separate ")".
                        tvResult.append(" * ");
                        llm1.addView(tvResult);
                        FractionView res = new FractionView(this);
                        if (num1[row - 1][colum - 1].sign == 1)res.setFraction(num1[row - 1][colum - 1].numerator, num1[row - 1][colum - 1].denominator, 7);
                        else res.setFraction(num1[row - 1][colum - 1].numerator, num1[row - 1][colum - 1].denominator, -1);
                        llm1.addView(res);
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(")");
                        llm1.addView(tvResult);
                    }
                    i--;
                    j--;
                } else {
                    i++;
                    j++;

                    row = j;
                    // Middle factors use the same wrapped column as the last factor but print no
                    // bracket.
                    colum = i + j - 1;

                    if (colum>n) {colum -= n;}

                    dubutok = fo.FractionMultiplication(dubutok, num1[row - 1][colum - 1]);

                    if(num1[row - 1][colum - 1].numerator % num1[row - 1][colum - 1].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm1.addView(tvResult);
                        if (num1[row - 1][colum - 1].sign == 1) tvResult.append(" * " + num1[row - 1][colum - 1].numerator / num1[row - 1][colum - 1].denominator);
                        else tvResult.append(" * -" + num1[row - 1][colum - 1].numerator / num1[row - 1][colum - 1].denominator);
                    }
                    else{
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" * ");
                        llm1.addView(tvResult);
                        FractionView res = new FractionView(this);
                        if (num1[row - 1][colum - 1].sign == 1)res.setFraction(num1[row - 1][colum - 1].numerator, num1[row - 1][colum - 1].denominator, 7);
                        else res.setFraction(num1[row - 1][colum - 1].numerator, num1[row - 1][colum - 1].denominator, -1);
                        llm1.addView(res);
                    }
                    i--;
                    j--;
                }

            // Adds this finished diagonal's product to the field sum. After the loop, sum holds
            // all n main-diagonal products.
            sum = fo.FractionAddition(sum, dubutok);

            // Separators match the symbolic card: " + " between terms and " - " after the last.
            if (i!=n-1) {
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" + ");
                llm1.addView(tvResult);
            } else {
                tvResult =new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" - ");
                llm1.addView(tvResult);
            }
        }

        LinearLayout llm2 = new LinearLayout(this);
        llm2.setOrientation(LinearLayout.HORIZONTAL);
        llVertical1.addView(llm2);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        llm2.addView(tvResult);

        tvResult.append(" - ");


        // Mirrors the symbolic auxiliary loop: three terms, with the first factor's column at i+1
        // and later columns at i+1-j, each wrapped by n.
        for (int i=n-1; i<m; i++) {
            // Each auxiliary product also starts again from FractionObject(1, 1, 1).
            dubutok = new FractionObject(1, 1, 1);

            for (int j=0; j<n; j++)
                if (j == 0) {
                    i++;
                    j++;

                    row = j;
                    colum = i;

                    // The first factor can pass n. With n = 3 and i = 4 the column is 5, which
                    // wraps to 2.
                    if (colum > n) {
                        colum = colum - n;
                    }

                    dubutok = fo.FractionMultiplication(dubutok, num1[row - 1][colum - 1]);

                    if(num1[row - 1][colum - 1].numerator % num1[row - 1][colum - 1].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm2.addView(tvResult);
                        if(num1[row - 1][colum - 1].sign == 1)tvResult.append("(" + num1[row - 1][colum - 1].numerator / num1[row - 1][colum - 1].denominator);
                        else tvResult.append("(-" + num1[row - 1][colum - 1].numerator / num1[row - 1][colum - 1].denominator);
                    }
                    else{
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append("(");
                        llm2.addView(tvResult);
                        FractionView res = new FractionView(this);
                        if (num1[row - 1][colum - 1].sign == 1)res.setFraction(num1[row - 1][colum - 1].numerator, num1[row - 1][colum - 1].denominator, 7);
                        else res.setFraction(num1[row - 1][colum - 1].numerator, num1[row - 1][colum - 1].denominator, -1);
                        llm2.addView(res);
                    }
                    i--;
                    j--;
                } else if (j == n - 1) {
                    i++;
                    j++;

                    row = j;
                    // Going one row down moves one column left. For n = 3, i = 3, j = 2 the column
                    // is 4 - 2 = 2, so row 3 uses a32.
                    colum = i - (j-1);

                    if (colum > n) { colum = colum - n; }

                    dubutok = fo.FractionMultiplication(dubutok, num1[row - 1][colum - 1]);
                    if(num1[row - 1][colum - 1].numerator % num1[row - 1][colum - 1].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm2.addView(tvResult);
                        if(num1[row - 1][colum - 1].sign==1)tvResult.append(" * " + num1[row - 1][colum - 1].numerator / num1[row - 1][colum - 1].denominator + ")");
                        else tvResult.append(" * -" + num1[row - 1][colum - 1].numerator / num1[row - 1][colum - 1].denominator + ")");
                    }
                    else{
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" * ");
                        llm2.addView(tvResult);
                        FractionView res = new FractionView(this);
                        if (num1[row - 1][colum - 1].sign == 1)res.setFraction(num1[row - 1][colum - 1].numerator, num1[row - 1][colum - 1].denominator, 7);
                        else res.setFraction(num1[row - 1][colum - 1].numerator, num1[row - 1][colum - 1].denominator, -1);
                        llm2.addView(res);
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(")");
                        llm2.addView(tvResult);
                    }
                    i--;
                    j--;
                } else {
                    i++;
                    j++;

                    row = j;
                    // Middle factors use the same leftward column rule, wrapped once by n when
                    // needed.
                    colum = i - (j - 1);

                    if (colum > n) {
                        colum = colum - n;
                    }

                    dubutok = fo.FractionMultiplication(dubutok, num1[row - 1][colum - 1]);

                    if(num1[row - 1][colum - 1].numerator % num1[row - 1][colum - 1].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm2.addView(tvResult);
                        if (num1[row - 1][colum - 1].sign == 1) tvResult.append(" * " + num1[row - 1][colum - 1].numerator / num1[row - 1][colum - 1].denominator);
                        else tvResult.append(" * -" + num1[row - 1][colum - 1].numerator / num1[row - 1][colum - 1].denominator);
                    }
                    else{
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" * ");
                        llm2.addView(tvResult);
                        FractionView res = new FractionView(this);
                        if (num1[row - 1][colum - 1].sign == 1)res.setFraction(num1[row - 1][colum - 1].numerator, num1[row - 1][colum - 1].denominator, 7);
                        else res.setFraction(num1[row - 1][colum - 1].numerator, num1[row - 1][colum - 1].denominator, -1);
                        llm2.addView(res);
                    }
                    i--;
                    j--;
                }

            // The auxiliary products are added, not subtracted, into difference. The single
            // subtraction happens afterwards, when result is computed.
            difference = fo.FractionAddition(difference, dubutok);

            // " - " separates auxiliary terms, and " = " after the last one leads into the value
            // appended just below.
            if (i!=m-1) {
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" - ");
                llm2.addView(tvResult);
            } else {
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" = ");
                llm2.addView(tvResult);
            }
        }

        // The determinant is the sum of the main-diagonal products minus the sum of the
        // auxiliary-diagonal products, done as one FractionSubtraction.
        result = fo.FractionSubtraction(sum,difference);
        // The result is printed like the entries: as text when it divides evenly, otherwise as a
        // FractionView with a minus shown for any sign other than 1.
        if(result.numerator % result.denominator == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm2.addView(tvResult);
            if(result.sign ==1)tvResult.append("" + result.numerator / result.denominator);
            else tvResult.append("-" + result.numerator / result.denominator);
        }
        else {
            FractionView res = new FractionView(this);
            if(result.sign==1) res.setFraction(result.numerator, result.denominator, 7);
            else res.setFraction(result.numerator, result.denominator, -1);
            llm2.addView(res);
        }

        // The answer is repeated below the cards on its own line, labelled "det(A) = ".
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.Answer));
        llMain.addView(tvResult);

        llm2 = new LinearLayout(this);
        llm2.setOrientation(LinearLayout.HORIZONTAL);
        llMain.addView(llm2);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("det(A) = ");
        llm2.addView(tvResult);

        if(result.numerator%result.denominator == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            if (result.sign == 1)tvResult.append("" + result.numerator/result.denominator);
            else tvResult.append("-" + result.numerator/result.denominator);
            llm2.addView(tvResult);
        }
        else{
            FractionView res = new FractionView(this);
            // Here a positive fraction uses 0 as the last argument of setFraction, unlike the 7
            // used in the worked line.
            if (result.sign == 1) res.setFraction(result.numerator, result.denominator, 0);
            else res.setFraction(result.numerator, result.denominator, -1);
            llm2.addView(res);
        }
    }

    /**
     * Inflates the result menu, whose save item is handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * Handles the save item by asking for a name and writing the input matrix under a new or
     * existing _id. It also handles the home arrow, which closes an open drawer or otherwise
     * finishes the activity.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if(id == R.id.save){
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);

            // A local writable database is opened here and captured by the dialog listeners. All
            // inserts and deletes below go through it.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();

            final EditText userInput = promptsView.findViewById(R.id.input_text);

            //find the largest saved id
            Cursor ccount = database.query("saved", null, null, null, null, null, null);
            // Scans every row of "saved" for the largest _id. Because count is a field, it never
            // drops below the value from an earlier save, so saved ids 1, 2 and 5 give count 5.
            if (ccount.moveToFirst()) {
                int idIndex = ccount.getColumnIndex("_id");
                do{
                    if(count < ccount.getInt(idIndex))count = ccount.getInt(idIndex);
                }while (ccount.moveToNext());
            }
            ccount.close();
            // The next free id is one past the largest seen. It is used as the new _id and in the
            // default name, as in "Saved 6".
            count++;
            userInput.setHint(getString(R.string.Saved) + " " + count);
            // set dialog message
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Runs when OK is pressed and the name dialog closes; count
                                    // still holds the id computed before the dialog was shown.
                                    name = userInput.getText().toString();

                                    // An empty name falls back to the default label with the
                                    // planned id, the same text shown in the hint.
                                    if(name.equals(""))name = getString(R.string.Saved) + " " + count;

                                    // Each save is stamped with the current local time in a day,
                                    // date and 24-hour time pattern.
                                    DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                    String date = df.format(Calendar.getInstance().getTime());

                                    // Names act as the key the user sees. If a row already has
                                    // this name, a second dialog asks before anything is written.
                                    Cursor c = database.query("saved", null, "name = ?", new String[] {name}, null, null, null);
                                    boolean exists = c.moveToFirst();
                                    c.close();
                                    // When overwriting, the existing row's _id is reused, so the
                                    // entry keeps its id and only its contents and date change.
                                    if(exists){
                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);

                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);

                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                        // The local save_number shadows the field, so the
                                                        // _idvalues numbering restarts at 1 on every save.
                                                        int id_overwrite = 0;
                                                        int save_number = 0;

                                                        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                        String date = df.format(Calendar.getInstance().getTime());

                                                        ContentValues contentValues = new ContentValues();
                                                        ContentValues contentValues1 = new ContentValues();

                                                        // The row is looked up by name again; if none is
                                                        // found, id_overwrite stays 0 and the deletes and
                                                        // inserts use _id 0.
                                                        Cursor c = database.query("saved", null, "name = ?", new String[] {name}, null, null, null);
                                                        if(c.moveToFirst()){

                                                            int Index = c.getColumnIndex("_id");
                                                            id_overwrite = c.getInt(Index);
                                                        }
                                                        c.close();

                                                        // The old header row and all its matrix values are
                                                        // deleted before reinserting, so a matrix of a
                                                        // different size leaves no stale "num1" rows behind.
                                                        database.delete("saved", "_id = ?", new String[] {String.valueOf(id_overwrite)} );
                                                        database.delete("num1", "_id = ?", new String[] {String.valueOf(id_overwrite)} );

                                                        // method 1 is written with every save made from this
                                                        // screen, alongside the size n and the timestamp.
                                                        contentValues.put("_id", id_overwrite);
                                                        contentValues.put("name", name);
                                                        contentValues.put("n", n);
                                                        contentValues.put("method", 1);
                                                        contentValues.put("date", date);

                                                        database.insert("saved", null, contentValues);

                                                        // Values are written row by row, with _idvalues
                                                        // running from 1 to n*n. For n = 3, entry [1][2] is
                                                        // stored with _idvalues 6.
                                                        for (int i=0; i<n; i++)
                                                            for (int j=0; j<n; j++){
                                                                save_number += 1;

                                                                contentValues1.put("_id", id_overwrite);
                                                                contentValues1.put("_idvalues", save_number);
                                                                // One ContentValues is reused for all inserts. Each
                                                                // put replaces the previous value for that key, so
                                                                // every insert carries the current entry.
                                                                contentValues1.put("num1", save_num1[i][j]);

                                                                database.insert("num1", null, contentValues1);
                                                            }

                                                        // The local Toast named n hides the matrix size
                                                        // field within this block; the loops above have
                                                        // already used the field.
                                                        Toast n = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                        n.show();
                                                    }
                                                })
                                                .setNegativeButton(getString(R.string.Cancel),new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,int id) {
                                                        dialog.cancel();
                                                    }
                                                });

                                        AlertDialog alertDialog1 = mDialogBuilder.create();
                                        alertDialog1.show();
                                    }
                                    else{
                                        // This branch handles a name not yet in use: the header
                                        // row goes in under the new id count, followed by its n*n
                                        // values.
                                        int save_number = 0; ContentValues contentValues = new ContentValues();
                                        ContentValues contentValues1 = new ContentValues();

                                        contentValues.put("_id", count);
                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("method", 1);
                                        contentValues.put("date", date);

                                        // The header row is inserted before the values, which
                                        // share its _id, are written.
                                        database.insert("saved", null, contentValues);

                                        // Uses the same row-major numbering as the overwrite
                                        // branch, so both kinds of save are stored in the same
                                        // layout.
                                        for (int i=0; i<n; i++)
                                            for (int j=0; j<n; j++){
                                                save_number += 1;

                                                contentValues1.put("_id", count);
                                                contentValues1.put("_idvalues", save_number);
                                                contentValues1.put("num1", save_num1[i][j]);

                                                database.insert("num1", null, contentValues1);
                                            }

                                        Toast n = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        n.show();
                                    }
                                }
                            })
                    .setNegativeButton(getString(R.string.Cancel),new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    dialog.cancel();
                                }
                            });

            // create alert dialog
            AlertDialog alertDialog = mDialogBuilder.create();
            // show it
            alertDialog.show();
        }

        // The up arrow behaves like the back button: it closes an open drawer first, and only
        // finishes the activity when the drawer is already closed.
        if(id == android.R.id.home){
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }

        // Every case still passes through to the superclass, including after the save dialog has
        // been shown.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the screen for the chosen drawer entry on top of this one, which stays on the back
     * stack. The drawer is then closed and true is returned so the entry shows as selected.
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
        }
        else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }

        // The drawer is closed for any item, including ids that match no branch.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Closes the database helper that the save handler opened on demand.
     */
    @Override
    protected void onDestroy() {
        dbHelper.close();
        super.onDestroy();
    }

    /**
     * Back first closes an open drawer; otherwise it finishes this activity directly instead of
     * calling the superclass.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }
}
