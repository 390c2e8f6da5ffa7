/*
 * Computes the inverse of a square matrix of fractions by Gauss–Jordan elimination on the matrix
 * joined with the identity, and builds a step-by-step on-screen solution. Each row swap, row
 * division and row subtraction gets a card showing its message and the current matrix. onCreate
 * starts MyTask, whose background step calculateResult reads the size and entries from the
 * launching Intent, runs the forward and backward passes on the shared num1 array and fills the
 * llMain view tree; onPostExecute then swaps the progress view for llMain. The options menu saves
 * the entered matrix as doubles to SQLite through InverseDBHelper, which calculateResult creates,
 * so saving relies on that step having run. The navigation drawer and the back key open other
 * screens or close this one.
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

import java.lang.reflect.Array;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The activity is also its own drawer listener. calculateResult fills the instance fields that
 * hold the elimination state, and the menu handlers read them afterwards.
 */
public class FractionInverseGauss extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Created in calculateResult rather than onCreate, and used only by the save action in
     * onOptionsItemSelected.
     */
    InverseDBHelper dbHelper;
    ContentValues contentValues;
    SQLiteDatabase database;

    /**
     * llMainProgress holds the progress view llProgress until the task ends; Main is the container
     * that the finished llMain is attached to.
     */
    LinearLayout llMainProgress, llProgress;
    LinearLayout Main;

    /**
     * Working matrix with n rows and 2n columns. At the start it holds the input on the left and
     * the identity on the right. When no diagonal entry ends up zero, it holds the identity on the
     * left and the inverse on the right after both passes. Swaps and row operations replace its
     * elements in place.
     */
    FractionObject[][] num1;
    /**
     * Input entries as read from the Intent. The left half of num1 starts out holding these same
     * object references.
     */
    FractionObject[][] previous_num1;

    /**
     * Double values of the input entries, taken before any elimination. The save action writes
     * these, so a saved record holds the entered matrix rather than its inverse.
     */
    double[][] save_num1;

    /**
     * llMain collects every heading and card in the order the steps happen. llHorizontal, llResult
     * and glResult are rebuilt for each message line and each drawn matrix.
     */
    LinearLayout llMain;
    LinearLayout llHorizontal;
    LinearLayout llResult;
    GridLayout glResult;

    /**
     * Reassigned for each step card. A step's card stays reachable only through the layout it was
     * added to, or through the local layout it wraps until that is attached.
     */
    CardView cardView;

    LinearLayout.LayoutParams params, lParams, param1;
    /**
     * One layout-params object per grid cell, reallocated for every matrix drawn.
     */
    GridLayout.LayoutParams[][] paramResult;

    TextView tvResult;
    TextView tvSpace;

    /**
     * Does all fraction arithmetic here: addition for the column sum, division for pivot rows, and
     * multiplication plus subtraction for clearing entries.
     */
    FractionOperations fo;

    /**
     * n is the size of the square input; m = 2n is the width of the matrix joined with the
     * identity.
     */
    int n, m;
    /**
     * Starts at -1 and is incremented each time the forward pass writes a division or subtraction
     * message.
     */
    int itv = -1;

    ImageView iv1, iv2;

    /**
     * Activity reference used to build the save dialogs from inside the anonymous click listeners.
     */
    final Context context = this;
    /**
     * Name chosen in the save dialog. It is kept as a field so that the nested overwrite listener
     * uses the same value that the outer listener checked against the table.
     */
    String name = "";
    /**
     * Highest saved _id seen so far. The save action raises it to the table's maximum and adds one
     * to get the id for a new record.
     */
    int count = 0;
    int save_number = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inverse_gauss_result);
        setTitle(getString(R.string.Decision));

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        MenuItem item = navigationView.getMenu().getItem(4);
        item.setChecked(true);

        // The up arrow reaches onOptionsItemSelected as android.R.id.home, which closes the drawer
        // or finishes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // These three views are looked up now because onPostExecute later swaps the progress view
        // for the finished solution inside Main.
        Main = findViewById(R.id.llMain);
        llMainProgress = findViewById(R.id.llMainProgress);
        llProgress = findViewById(R.id.llProgress);

        // calculateResult runs in doInBackground. Nothing of the solution is attached to Main
        // until onPostExecute adds llMain.
        new MyTask().execute();
    }

    /**
     * Builds the whole solution in one run. It reads the matrix and appends the identity, then
     * runs the forward pass column by column: swap if the pivot is zero, divide the pivot row,
     * clear the entries below. When no diagonal entry is zero, it runs the backward pass to clear
     * the entries above, and finally draws the right half as the answer. Each step appends its
     * views to llMain as it happens, so the screen reads top to bottom in step order.
     */
    public void calculateResult(){

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // lParams sizes llMain. param1, with match-parent height, is shared by the side images,
        // the separator holders and the centred message text.
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        DecimalFormat otv = new DecimalFormat("#.######");  // число знаков после запятой в ответах

        Intent intent = getIntent();
        // A missing size falls back to 1, giving a 1 by 2 working matrix.
        n = intent.getIntExtra("n", 1);
        m = 2 * n;

        previous_num1 = new FractionObject[n][n];
        save_num1 = new double[n][n];

        // The helper is created here, in the background step, so the save action works only once
        // this line has run.
        dbHelper = new InverseDBHelper(this);

        fo = new FractionOperations();

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                // Each key joins the row and column numbers after "num1", so entry (0, 2) is read
                // from "num102".
                previous_num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                // This double copy is never changed by the elimination below. Only the save action
                // reads it.
                save_num1[i][j] = fo.convertToDouble(previous_num1[i][j]);
            }
        }

        // присоединение единичной матрицы справа
        num1 = new FractionObject[n][m];

        // For n = 2 the result is [a b | 1 0; c d | 0 1]. Each right-half cell starts as a fresh
        // FractionObject(0, 1, 1), and in row i only the cell at column n + i has its numerator,
        // denominator and sign set to 1.
        for (int i = 0; i < n; i++){
            for (int j=0; j < m; j++)
                if (j < n)
                    num1[i][j] = previous_num1[i][j];
                else {
                    num1[i][j] = new FractionObject(0, 1, 1);
                    if (j-n == i){
                        num1[i][j].numerator = 1;
                        num1[i][j].denominator = 1;
                        num1[i][j].sign = 1;
                    }
                }
        }

        // Преобразование матрицы в единичную
        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.VERTICAL);

        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);

        if (Build.VERSION.SDK_INT >= 21)
            cardView.setElevation(10);

        // This card holds the starting matrix and is attached to llMain at once, ahead of every
        // step card.
        cardView.addView(llm);

        llMain.addView(cardView);

        tvSpace = new TextView(this);
        llMain.addView(tvSpace);

        // The heading text goes inside the first card above the matrix.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.WeWriteIdentity));
        llm.addView(tvResult);

        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        // m + 1 columns leave room for the vertical separator drawn between the two halves.
        glResult.setColumnCount((m+1));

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

        // After the grid and the spacer are added, inserting iv1 at index 0 and iv2 at index 3
        // gives the order iv1, grid, spacer, iv2, so the two images sit on either side of the
        // matrix.
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);

        // вывод вспомогательной матрицы

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {

                // Just before cell (0, n), a separator is placed in column n spanning all n rows.
                // The grid's automatic placement then puts every row's right-half cells after it,
                // so each row shows n cells, the separator column, and n cells.
                if (i == 0)
                    if (j == n) {
                        GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                        params1.rowSpec = GridLayout.spec(0, n);
                        params1.setGravity(Gravity.FILL);

                        LinearLayout llLine = new LinearLayout(this);
                        llLine.setOrientation(LinearLayout.HORIZONTAL);

                        llLine.setLayoutParams(params1);

                        TextView res = new TextView(this);
                        res.append("      ");
                        llLine.addView(res);

                        iv1 = new ImageView(this);
                        iv1.setImageResource(R.drawable.line1);
                        iv1.setScaleType(ImageView.ScaleType.FIT_XY);

                        LinearLayout llLine1 = new LinearLayout(this);
                        llLine1.setLayoutParams(param1);

                        llLine.addView(llLine1);
                        llLine1.addView(iv1, 0, param1);

                        glResult.addView(llLine);
                    }

                paramResult[i][j] = new GridLayout.LayoutParams();  // выравнивание по центру ячейки таблицы
                paramResult[i][j].setGravity(Gravity.FILL);

                // An entry whose numerator divides evenly by its denominator is printed as a whole
                // number in a TextView. Any other entry is drawn as a FractionView. For example,
                // 6/3 prints 2, while 1/3 becomes a FractionView.
                if (num1[i][j].numerator % num1[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);

                    // Column 0 gets less leading space than the others. A negative entry puts a
                    // minus where part of the padding would be, and the sign is taken from the
                    // sign field while the quotient is printed after it.
                    if (j != 0) {
                        if ((num1[i][j].sign) == 1) {
                            res.append("      " + (num1[i][j].numerator / num1[i][j].denominator));
                        }
                        else {
                            res.append("    -" + (num1[i][j].numerator / num1[i][j].denominator));
                        }
                    }
                    else{
                        if (num1[i][j].sign == 1) {
                            res.append("  " + (num1[i][j].numerator / num1[i][j].denominator));
                        }
                        else {
                            res.append("-" + (num1[i][j].numerator / num1[i][j].denominator));
                        }
                    }
                    glResult.addView(res);
                }
                else{
                    FractionView res = new FractionView(this);

                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);

                    // The third setFraction argument depends only on the sign and on whether the
                    // cell is in column 0: 6 or -6 in later columns, 7 for a positive entry and -1
                    // for a negative one in column 0.
                    if (j != 0) {
                        if ((num1[i][j].sign) == 1) {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        }
                        else {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                        }
                    }
                    else{
                        if (num1[i][j].sign == 1) {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                        }
                        else {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                        }
                    }
                    glResult.addView(res);
                }
            }
        }

        // The first card now holds the heading and the starting matrix. The forward-pass heading
        // goes directly on llMain below it.
        llm.addView(llResult);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(getText(R.string.StraightRun) + "\n");
        llMain.addView(tvResult);

        int inn1, jn1, zn;
        int znack = 1;
        // Running sum of the current column from the diagonal down. It is replaced by a fresh
        // object at the end of each column's pass.
        FractionObject summas = new FractionObject(0, 0, 1);

        for (int i = 0; i < n; i++) {

            boolean isnull = true;

            // Adds num1[i][i] through num1[n-1][i]. A nonzero sum already shows that some entry in
            // that range is nonzero.
            for (inn1 = i; inn1 < n; inn1++){
                summas = fo.FractionAddition(summas, num1[inn1][i]);
            }

            // A zero sum can still come from nonzero entries, such as 2 and -2, so the column is
            // scanned. isnull is set back to true as soon as a nonzero entry at or below the
            // diagonal is found.
            if (summas.numerator == 0){
                isnull = false;

                for (inn1 = i; inn1 < n; inn1++){
                    if (num1[inn1][i].numerator != 0){
                        isnull = true;
                        break;
                    }
                }
            }

            // When column i has no nonzero entry at or below the diagonal, this whole block is
            // skipped: no swap, no division, no elimination. Its diagonal stays zero, and
            // hasZeroPivot later stops the backward pass.
            if (isnull == true){
                // поверка на 0 первого элемента
                if (num1[i][i].numerator == 0) {
                    znack = znack * -1;

                    // The diagonal is zero and a nonzero entry lies at or below it, so the search
                    // below stops at the first lower row whose entry in column i is nonzero,
                    // replacing the start value 0.
                    int nonull = 0;
                    // поменять i-тую строку местами с первой строкой ниже, где элемент не 0
                    FractionObject[] trows = new FractionObject[m];

                    for (inn1 = i + 1; inn1 < n; inn1++) {
                        if (num1[inn1][i].numerator != 0) {
                            nonull = inn1;
                            break;
                        }
                    }

                    // ki and kj are the two swapped rows counted from 1 for the message, so
                    // swapping rows 0 and 2 reads as rows 1 and 3.
                    int ki = i + 1;
                    int kj = nonull + 1;

                    // Swaps the two rows across all m columns, so both halves move together and
                    // the right half keeps recording the same row operations.
                    for (inn1 = 0; inn1 < m; inn1++) {
                        trows[inn1] = num1[i][inn1];
                        num1[i][inn1] = num1[nonull][inn1];
                        num1[nonull][inn1] = trows[inn1];
                    }

                    // The swap card is built separately from the division card that follows.
                    LinearLayout llm1 = new LinearLayout(this);
                    llm1.setOrientation(LinearLayout.VERTICAL);

                    cardView = new CardView(this);
                    cardView.setUseCompatPadding(true);
                    cardView.setRadius(10);
                    cardView.setBackgroundColor(Color.WHITE);

                    if (Build.VERSION.SDK_INT >= 21)
                        cardView.setElevation(10);

                    cardView.addView(llm1);

                    // The swap card is added to llMain right away, so it appears before this
                    // column's division and subtraction cards.
                    llMain.addView(cardView);

                    tvSpace = new TextView(this);
                    llMain.addView(tvSpace);

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    // The message is assembled from resource strings around the 1-based row
                    // numbers.
                    tvResult.append(getString(R.string.Change) + ki + getString(R.string.And) + kj + getString(R.string.LinePlace));
                    llm1.addView(tvResult);

                    glResult = new GridLayout(this);
                    glResult.setRowCount(n);
                    glResult.setColumnCount((m + 1));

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

                    // Redraws the full matrix after the swap, using the same cell, separator and
                    // padding rules as the starting card.
                    for (int ir = 0; ir < n; ir++) {
                        for (int jr = 0; jr < m; jr++) {

                            if (ir == 0)
                                if (jr == n) {
                                    GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                                    params1.rowSpec = GridLayout.spec(0, n);
                                    params1.setGravity(Gravity.FILL);

                                    LinearLayout llLine = new LinearLayout(this);
                                    llLine.setOrientation(LinearLayout.HORIZONTAL);

                                    llLine.setLayoutParams(params1);

                                    TextView res = new TextView(this);
                                    res.append("      ");
                                    llLine.addView(res);

                                    iv1 = new ImageView(this);
                                    iv1.setImageResource(R.drawable.line1);
                                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);

                                    LinearLayout llLine1 = new LinearLayout(this);
                                    llLine1.setLayoutParams(param1);

                                    llLine.addView(llLine1);
                                    llLine1.addView(iv1, 0, param1);

                                    glResult.addView(llLine);
                                }

                            paramResult[ir][jr] = new GridLayout.LayoutParams();  // выравнивание по центру ячейки таблицы
                            paramResult[ir][jr].setGravity(Gravity.FILL);

                            if (num1[ir][jr].numerator % num1[ir][jr].denominator == 0) {
                                TextView res = new TextView(this);
                                res.setTextColor(Color.BLACK);
                                res.setLayoutParams(paramResult[ir][jr]);
                                res.setGravity(Gravity.CENTER);

                                if (jr != 0) {
                                    if ((num1[ir][jr].sign) == 1) {
                                        res.append("      " + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                                    }
                                    else {
                                        res.append("    -" + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                                    }
                                }
                                else{
                                    if (num1[ir][jr].sign == 1) {
                                        res.append("  " + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                                    }
                                    else {
                                        res.append("-" + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                                    }
                                }
                                glResult.addView(res);
                            }
                            else{
                                FractionView res = new FractionView(this);
                                res.setLayoutParams(paramResult[ir][jr]);
                                res.setGravity(Gravity.CENTER);

                                if (jr != 0) {
                                    if ((num1[ir][jr].sign) == 1) {
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 6);
                                    }
                                    else {
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -6);
                                    }
                                }
                                else{
                                    if (num1[ir][jr].sign == 1) {
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 7);
                                    }
                                    else {
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                                    }
                                }
                                glResult.addView(res);
                            }
                        }
                    }
                    llm1.addView(llResult);
                }

                // tmp keeps the pivot object read before the row is divided. The division message
                // and the later check on whether to show the division card both use it.
                FractionObject tmp = num1[i][i];

                // This card is attached to llMain only inside the check after the division, so no
                // division card appears when the pivot is already +1.
                LinearLayout llm1 = new LinearLayout(this);
                llm1.setOrientation(LinearLayout.VERTICAL);

                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);

                if (Build.VERSION.SDK_INT >= 21)
                    cardView.setElevation(10);

                cardView.addView(llm1);

                // True when the pivot is not +1. The value test divides numerator by denominator
                // as doubles, so an unreduced 3/3 with sign 1 counts as 1 and gets no message. in
                // is the pivot row counted from 1.
                if (((double) num1[i][i].numerator / (double) num1[i][i].denominator) != (double) 1 || num1[i][i].sign != 1) {
                    int in = i+1;

                    itv++;

                    llHorizontal = new LinearLayout(this);
                    llHorizontal.setOrientation(LinearLayout.HORIZONTAL);

                    // A pivot that divides evenly is written inline after the message, with a
                    // leading minus when negative; for example, a pivot of 4/2 with a negative
                    // sign reads -2. A fractional pivot is drawn as a FractionView between the
                    // message text and the colon.
                    if (tmp.numerator % tmp.denominator == 0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.append(getString(R.string.Divide) + in + getString(R.string.LineOn) + (tmp.sign == 1 ? "" : "-") + (tmp.numerator / tmp.denominator) + ":");
                        llHorizontal.addView(tvResult);
                    }
                    else{
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(getString(R.string.Divide) + in + getString(R.string.LineOn));
                        llHorizontal.addView(tvResult);

                        FractionView fvResult = new FractionView(this);

                        if (tmp.sign == 1)
                            fvResult.setFraction(tmp.numerator, tmp.denominator, 0);
                        else
                            fvResult.setFraction(tmp.numerator, tmp.denominator, -1);

                        llHorizontal.addView(fvResult);

                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(":");
                        llHorizontal.addView(tvResult);
                    }

                    llm1.addView(llHorizontal);
                }

                // Divides row i by the pivot from the last column down to column i. Columns left
                // of i already hold zero in this row after the earlier columns' eliminations, so
                // they are skipped. Column i is replaced last, and tmp still refers to the object
                // read before the loop.
                for (jn1 = m-1; jn1 >= i; jn1--) {
                    num1[i][jn1] = fo.FractionDivision(num1[i][jn1], tmp);
                }

                // Tests tmp rather than num1[i][i], so it asks whether the pivot was +1 before
                // dividing, matching the check that wrote the division message.
                if (((double) tmp.numerator / (double) tmp.denominator) != (double) 1 || tmp.sign != 1) {

                    // The grid drawn here shows the matrix after the division, with row i now
                    // starting with 1 at the diagonal.
                    glResult = new GridLayout(this);
                    glResult.setRowCount(n);
                    glResult.setColumnCount((m+1));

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

                    // вывод матрицы
                    for (int ir = 0; ir < n; ir++) {
                        for (int jr = 0; jr < m; jr++) {

                            if (ir == 0)
                                if (jr == n) {
                                    GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                                    params1.rowSpec = GridLayout.spec(0, n);
                                    params1.setGravity(Gravity.FILL);

                                    LinearLayout llLine = new LinearLayout(this);
                                    llLine.setOrientation(LinearLayout.HORIZONTAL);

                                    llLine.setLayoutParams(params1);

                                    TextView res = new TextView(this);
                                    res.append("      ");
                                    llLine.addView(res);

                                    iv1 = new ImageView(this);
                                    iv1.setImageResource(R.drawable.line1);
                                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);

                                    LinearLayout llLine1 = new LinearLayout(this);
                                    llLine1.setLayoutParams(param1);

                                    llLine.addView(llLine1);
                                    llLine1.addView(iv1, 0, param1);

                                    glResult.addView(llLine);
                                }

                            paramResult[ir][jr] = new GridLayout.LayoutParams();  // выравнивание по центру ячейки таблицы
                            paramResult[ir][jr].setGravity(Gravity.FILL);

                            if (num1[ir][jr].numerator % num1[ir][jr].denominator == 0) {
                                TextView res = new TextView(this);
                                res.setTextColor(Color.BLACK);
                                res.setLayoutParams(paramResult[ir][jr]);
                                res.setGravity(Gravity.CENTER);

                                if (jr != 0) {
                                    if ((num1[ir][jr].sign) == 1) {
                                        res.append("      " + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                                    }
                                    else {
                                        res.append("    -" + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                                    }
                                }
                                else{
                                    if (num1[ir][jr].sign == 1) {
                                        res.append("  " + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                                    }
                                    else {
                                        res.append("-" + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                                    }
                                }
                                glResult.addView(res);
                            }
                            else{
                                FractionView res = new FractionView(this);
                                res.setLayoutParams(paramResult[ir][jr]);
                                res.setGravity(Gravity.CENTER);

                                if (jr != 0) {
                                    if ((num1[ir][jr].sign) == 1) {
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 6);
                                    }
                                    else {
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -6);
                                    }
                                }
                                else{
                                    if (num1[ir][jr].sign == 1) {
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 7);
                                    }
                                    else {
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                                    }
                                }
                                glResult.addView(res);
                            }
                        }
                    }
                    llm1.addView(llResult);

                    // The division card, holding the message and the divided matrix, is attached
                    // only in this branch.
                    llMain.addView(cardView);

                    tvSpace = new TextView(this);
                    llMain.addView(tvSpace);

                }

                // One card collects every subtraction message for column i, plus one matrix drawn
                // after the last subtraction.
                LinearLayout llm2 = new LinearLayout(this);
                llm2.setOrientation(LinearLayout.VERTICAL);

                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);

                if (Build.VERSION.SDK_INT >= 21)
                    cardView.setElevation(10);

                cardView.addView(llm2);

                glResult = new GridLayout(this);
                glResult.setRowCount(n);
                glResult.setColumnCount((m+1));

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

                // вывод вспомогательной матрицы
                for (jn1 = i + 1; jn1 < n; jn1++) {
                    // tmp is the multiplier. Row i now has 1 on its diagonal, so subtracting tmp
                    // times row i clears num1[jn1][i].
                    tmp = num1[jn1][i];

                    // Rows that already have zero in column i get no message and no subtraction.
                    if (tmp.numerator != 0) {

                        llHorizontal = new LinearLayout(this);
                        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);

                        // The message row is attached before it is filled, so the messages keep
                        // the order of the rows below the pivot.
                        llm2.addView(llHorizontal);

                        // jm and in are the target and source rows counted from 1. A multiplier
                        // other than +1 is written out, inline when it divides evenly or as a
                        // FractionView, followed by "; ".
                        if (((double) tmp.numerator / (double) tmp.denominator) != (double) 1 || tmp.sign != 1) {
                            int jm = jn1+1;
                            int in = i+1;

                            itv++;

                            if (tmp.numerator % tmp.denominator == 0){
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.append(getString(R.string.From) + jm + getString(R.string.LineSubstraction) + in + getString(R.string.LineMultiplication) + (tmp.sign == 1 ? "" : "-") + (tmp.numerator / tmp.denominator) + "; ");
                                llHorizontal.addView(tvResult);
                            }
                            else{
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                tvResult.append(getString(R.string.From) + jm + getString(R.string.LineSubstraction) + in + getString(R.string.LineMultiplication));
                                llHorizontal.addView(tvResult);

                                FractionView fvResult = new FractionView(this);

                                if (tmp.sign == 1)
                                    fvResult.setFraction(tmp.numerator, tmp.denominator, 0);
                                else
                                    fvResult.setFraction(tmp.numerator, tmp.denominator, -1);

                                llHorizontal.addView(fvResult);

                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                tvResult.append("; ");
                                llHorizontal.addView(tvResult);
                            }
                        }

                        // A multiplier of exactly +1 gets the shorter message with no factor. This
                        // test and the previous one are complementary, so each processed row gets
                        // exactly one message.
                        if (((double) tmp.numerator / (double) tmp.denominator) == (double) 1 && tmp.sign == 1){
                            int jm = jn1+1;
                            int in = i+1;

                            itv++;

                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            tvResult.append(getString(R.string.From) + jm + getString(R.string.LineSubstraction)  + in + getString(R.string.Line) + "; ");
                            llHorizontal.addView(tvResult);
                        }

                        // Subtracts tmp times row i over columns m-1 down to i. Columns left of i
                        // are zero in row i, so they would not change. Column i is replaced last
                        // and ends at zero, since an entry of 3 minus 3 times the pivot 1 is 0.
                        for (zn = m-1; zn >= i; zn--) {
                            num1[jn1][zn] = fo.FractionSubtraction(num1[jn1][zn], fo.FractionMultiplication(tmp, num1[i][zn]));
                        }

                        // The matrix for this column is drawn and its card added only in the
                        // iteration for the last row with a nonzero entry in column i.
                        // All subtraction messages for column i therefore share one card.
                        if (noNonzeroBelow(jn1, i)) {
                            // вывод матрицы
                            for (int ir = 0; ir < n; ir++) {
                                for (int jr = 0; jr < m; jr++) {

                                    if (ir == 0)
                                        if (jr == n) {
                                            GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                                            params1.rowSpec = GridLayout.spec(0, n);
                                            params1.setGravity(Gravity.FILL);

                                            LinearLayout llLine = new LinearLayout(this);
                                            llLine.setOrientation(LinearLayout.HORIZONTAL);

                                            llLine.setLayoutParams(params1);

                                            TextView res = new TextView(this);
                                            res.append("      ");
                                            llLine.addView(res);

                                            iv1 = new ImageView(this);
                                            iv1.setImageResource(R.drawable.line1);
                                            iv1.setScaleType(ImageView.ScaleType.FIT_XY);

                                            LinearLayout llLine1 = new LinearLayout(this);
                                            llLine1.setLayoutParams(param1);

                                            llLine.addView(llLine1);
                                            llLine1.addView(iv1, 0, param1);

                                            glResult.addView(llLine);
                                        }

                                    paramResult[ir][jr] = new GridLayout.LayoutParams();  // выравнивание по центру ячейки таблицы
                                    paramResult[ir][jr].setGravity(Gravity.FILL);

                                    if (num1[ir][jr].numerator % num1[ir][jr].denominator == 0) {
                                        TextView res = new TextView(this);
                                        res.setTextColor(Color.BLACK);
                                        res.setLayoutParams(paramResult[ir][jr]);
                                        res.setGravity(Gravity.CENTER);

                                        if (jr != 0) {
                                            if ((num1[ir][jr].sign) == 1) {
                                                res.append("      " + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                                            }
                                            else {
                                                res.append("    -" + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                                            }
                                        }
                                        else{
                                            if (num1[ir][jr].sign == 1) {
                                                res.append("  " + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                                            }
                                            else {
                                                res.append("-" + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                                            }
                                        }
                                        glResult.addView(res);
                                    }
                                    else{
                                        FractionView res = new FractionView(this);
                                        res.setLayoutParams(paramResult[ir][jr]);
                                        res.setGravity(Gravity.CENTER);

                                        if (jr != 0) {
                                            if ((num1[ir][jr].sign) == 1) {
                                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 6);
                                            }
                                            else {
                                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -6);
                                            }
                                        }
                                        else{
                                            if (num1[ir][jr].sign == 1) {
                                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 7);
                                            }
                                            else {
                                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                                            }
                                        }
                                        glResult.addView(res);
                                    }
                                }
                            }
                            // The matrix, the attachment of the card and the spacer below it all
                            // sit inside the last-row check, so they happen at most once per
                            // column.
                            llm2.addView(llResult);

                            llMain.addView(cardView);

                            tvSpace = new TextView(this);
                            llMain.addView(tvSpace);
                        }
                    }
                }
            }
            // The next column's sum starts from a fresh object.
            summas = new FractionObject(0, 0, 1);
        }

        // Back substitution and the answer run only when every diagonal entry is nonzero after
        // the forward pass. Otherwise one of the two checks at the end prints the "not possible"
        // text.
        if (!hasZeroPivot()) {

            // Heading for the backward pass, placed after the last forward-pass card.
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setGravity(Gravity.CENTER);
            tvResult.append(getText(R.string.ReverseRun) + "\n");
            llMain.addView(tvResult);

            // обратный ход
            for (int i = n - 1; i >= 0; i--) {

                // Each column from the last down to the first gets a card. Its subtraction rows
                // clear the entries above the diagonal, using the 1 the forward pass left there.
                LinearLayout llm1 = new LinearLayout(this);
                llm1.setOrientation(LinearLayout.VERTICAL);

                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);

                if (Build.VERSION.SDK_INT >= 21)
                    cardView.setElevation(10);

                cardView.addView(llm1);

                glResult = new GridLayout(this);
                glResult.setRowCount(n);
                glResult.setColumnCount((m+1));

                // A fresh grid is prepared for every column, but it is drawn only from inside the
                // row-0 pass below.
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

                // Column 0 has no rows above it, so its card would hold nothing and is not
                // attached.
                if (i != 0) {
                    llMain.addView(cardView);

                    tvSpace = new TextView(this);
                    llMain.addView(tvSpace);
                }
                // вывод вспомогательной матрицы
                for (jn1 = i - 1; jn1 >= 0; jn1--) {

                    // A row holder is added for every row above the diagonal, including rows whose
                    // entry is already zero. Those holders stay empty.
                    llHorizontal = new LinearLayout(this);
                    llHorizontal.setOrientation(LinearLayout.HORIZONTAL);

                    llm1.addView(llHorizontal);

                    // The multiplier is the entry above the diagonal. num1[i][i] is 1, so
                    // subtracting tmp times row i sets that entry to zero.
                    FractionObject tmp = num1[jn1][i];

                    if (tmp.numerator != 0) {

                        // The message rules match the forward pass: a factor other than +1 is
                        // written out, and a factor of exactly +1 gets the shorter text.
                        if (((double) tmp.numerator / (double) tmp.denominator) != (double) 1 || tmp.sign != 1) {
                            int jm = jn1+1;
                            int in = i+1;

                            if (tmp.numerator % tmp.denominator == 0){
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.append(getString(R.string.From) + jm + getString(R.string.LineSubstraction) + in + getString(R.string.LineMultiplication) + (tmp.sign == 1 ? "" : "-") + (tmp.numerator / tmp.denominator) + "; ");
                                llHorizontal.addView(tvResult);
                            }
                            else{
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                tvResult.append(getString(R.string.From) + jm + getString(R.string.LineSubstraction) + in + getString(R.string.LineMultiplication));
                                llHorizontal.addView(tvResult);

                                FractionView fvResult = new FractionView(this);

                                if (tmp.sign == 1)
                                    fvResult.setFraction(tmp.numerator, tmp.denominator, 0);
                                else
                                    fvResult.setFraction(tmp.numerator, tmp.denominator, -1);

                                llHorizontal.addView(fvResult);

                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                tvResult.append("; ");
                                llHorizontal.addView(tvResult);
                            }
                        }

                        if (((double) tmp.numerator / (double) tmp.denominator) == (double) 1 && tmp.sign == 1){
                            int jm = jn1+1;
                            int in = i+1;

                            tvResult = new TextView(this);
                            tvResult.append(getString(R.string.From) + jm + getString(R.string.LineSubstraction) + in  + getString(R.string.Line) + "; ");

                            llHorizontal.addView(tvResult);
                        }

                        // Row i is zero left of column i, so only columns i through m-1 change.
                        // This is where the right half of row jn1 picks up tmp times the right
                        // half of row i.
                        for (zn = m-1; zn >= i; zn--) {
                            num1[jn1][zn] = fo.FractionSubtraction(num1[jn1][zn], fo.FractionMultiplication(tmp, num1[i][zn]));
                        }

                        // Row 0 is the last row this loop visits, so the matrix drawn here shows
                        // the result of all of this column's subtractions.
                        if (jn1 == 0) {

                            // вывод матрицы
                            for (int ir = 0; ir < n; ir++) {
                                for (int jr = 0; jr < m; jr++) {

                                    if (ir == 0)
                                        if (jr == n) {
                                            GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                                            params1.rowSpec = GridLayout.spec(0, n);
                                            params1.setGravity(Gravity.FILL);

                                            LinearLayout llLine = new LinearLayout(this);
                                            llLine.setOrientation(LinearLayout.HORIZONTAL);

                                            llLine.setLayoutParams(params1);

                                            TextView res = new TextView(this);
                                            res.append("      ");
                                            llLine.addView(res);

                                            iv1 = new ImageView(this);
                                            iv1.setImageResource(R.drawable.line1);
                                            iv1.setScaleType(ImageView.ScaleType.FIT_XY);

                                            LinearLayout llLine1 = new LinearLayout(this);
                                            llLine1.setLayoutParams(param1);

                                            llLine.addView(llLine1);
                                            llLine1.addView(iv1, 0, param1);

                                            glResult.addView(llLine);
                                        }

                                    paramResult[ir][jr] = new GridLayout.LayoutParams();  // выравнивание по центру ячейки таблицы
                                    paramResult[ir][jr].setGravity(Gravity.FILL);

                                    if (num1[ir][jr].numerator % num1[ir][jr].denominator == 0) {
                                        TextView res = new TextView(this);
                                        res.setTextColor(Color.BLACK);
                                        res.setLayoutParams(paramResult[ir][jr]);
                                        res.setGravity(Gravity.CENTER);

                                        if (jr != 0) {
                                            if ((num1[ir][jr].sign) == 1) {
                                                res.append("      " + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                                            }
                                            else {
                                                res.append("    -" + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                                            }
                                        }
                                        else{
                                            if (num1[ir][jr].sign == 1) {
                                                res.append("  " + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                                            }
                                            else {
                                                res.append("-" + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                                            }
                                        }
                                        glResult.addView(res);
                                    }
                                    else{
                                        FractionView res = new FractionView(this);
                                        res.setLayoutParams(paramResult[ir][jr]);
                                        res.setGravity(Gravity.CENTER);

                                        if (jr != 0) {
                                            if ((num1[ir][jr].sign) == 1) {
                                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 6);
                                            }
                                            else {
                                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -6);
                                            }
                                        }
                                        else{
                                            if (num1[ir][jr].sign == 1) {
                                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 7);
                                            }
                                            else {
                                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                                            }
                                        }
                                        glResult.addView(res);
                                    }
                                }
                            }
                            // The drawn matrix goes below the subtraction messages in this
                            // column's card.
                            llm1.addView(llResult);
                        }
                    }
                }
            }

            // Answer section. After both passes the left half is the identity, so the right-half
            // columns n to m-1 hold the inverse.
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.Answer));
            llMain.addView(tvResult);

            glResult = new GridLayout(this);
            glResult.setRowCount(n);
            // Only n columns here: the answer has no separator and shows only the right half.
            glResult.setColumnCount(n);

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

            // jr runs over the right half only, so column n plays the part that column 0 plays
            // elsewhere for padding and for the setFraction argument.
            for (int ir = 0; ir < n; ir++) {
                for (int jr = n; jr < m; jr++) {

                    paramResult[ir][jr] = new GridLayout.LayoutParams();  // выравнивание по центру ячейки таблицы
                    paramResult[ir][jr].setGravity(Gravity.FILL);

                    if (num1[ir][jr].numerator % num1[ir][jr].denominator == 0) {
                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[ir][jr]);
                        res.setGravity(Gravity.CENTER);

                        if (jr != n) {
                            if ((num1[ir][jr].sign) == 1) {
                                res.append("      " + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                            }
                            else {
                                res.append("    -" + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                            }
                        }
                        else{
                            if (num1[ir][jr].sign == 1) {
                                res.append("  " + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                            }
                            else {
                                res.append("-" + (num1[ir][jr].numerator / num1[ir][jr].denominator));
                            }
                        }
                        glResult.addView(res);
                    }
                    else{
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[ir][jr]);
                        res.setGravity(Gravity.CENTER);

                        if (jr != n) {
                            if ((num1[ir][jr].sign) == 1) {
                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 6);
                            }
                            else {
                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -6);
                            }
                        }
                        else{
                            if (num1[ir][jr].sign == 1) {
                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 7);
                            }
                            else {
                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                            }
                        }
                        glResult.addView(res);
                    }
                }
            }
            // The answer is attached directly to llMain rather than inside a card.
            llMain.addView(llResult);
        }

        // Together with the next check, this covers every case where a diagonal entry is
        // zero, whatever the last right-hand entry is. Both print the same message. The
        // non-short-circuit & evaluates both sides, neither of which has side effects.
        if ((hasZeroPivot() & num1[n-1][m-1].numerator!=0)){
            // Reached only when a diagonal entry is zero, in which case no backward-pass or answer
            // views were added.
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.ItIsNotPossibleInverse));
            llMain.addView(tvResult);
        }

        if ((hasZeroPivot() & num1[n-1][m-1].numerator==0)){
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.ItIsNotPossibleInverse));
            llMain.addView(tvResult);
        }
    }

    /**
     * Reports whether every entry below the given row in the given column is zero. The forward
     * pass uses it to recognise the last row it will subtract from. For row = n-1 the range is
     * empty and it returns true.
     */
    private boolean noNonzeroBelow(int row, int col) {
        for (int k = row + 1; k < n; k++)
            if (num1[k][col].numerator != 0)
                return false;
        return true;
    }

    /**
     * True when any diagonal entry of the left half is zero. After the forward pass this happens
     * only for a column that had no nonzero entry at or below its diagonal, because every other
     * column's pivot row was divided to 1, and later steps only touch rows below that pivot row.
     */
    private boolean hasZeroPivot() {
        for (int k = 0; k < n; k++)
            if (num1[k][k].numerator == 0)
                return true;
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the save action.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * Handles the save action and the up arrow; every item then also goes to the superclass.
     * Saving picks a default name, then either replaces a record with the same name after a
     * confirmation dialog or inserts a new record.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.save){
            LayoutInflater li = LayoutInflater.from(context);
            // Inflated without a parent, because the dialog builder becomes its container.
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);

            // Captured as final so that the dialog listeners can use the same writable database
            // after this method has returned.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            new ContentValues();

            final EditText userInput = promptsView.findViewById(R.id.input_text);

            // Scans every saved row for the largest _id. count only grows, so with ids 1, 3 and 7
            // in the table it becomes 7 here and 8 after the increment below.
            Cursor ccount = database.query("saved", null, null, null, null, null, null);

            if (ccount.moveToFirst()) {
                int idIndex = ccount.getColumnIndex("_id");
                do {
                    if (count < ccount.getInt(idIndex)){
                        count = ccount.getInt(idIndex);
                    }
                } while (ccount.moveToNext());
            }

            ccount.close();

            // count is a field, so this increment stays even if the dialog is cancelled; the next
            // tap then starts from the larger value.
            count++;

            // The hint shows the same default name that is used when the field is left empty.
            userInput.setHint(getString(R.string.Saved) + " " + count);

            // With cancel disabled, the dialog closes only through its two buttons.
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {

                                    name = userInput.getText().toString();

                                    // Empty input falls back to the default name built from count.
                                    if (name.equals("")){
                                        name = getString(R.string.Saved) + " " + count;
                                    }

                                    // Looks up an existing record with this exact name. The cursor
                                    // is closed at once and only the found or not-found result is
                                    // kept.
                                    Cursor nc = database.query("saved", null,
                                            "name = ?", new String[]{name},
                                            null, null, null);

                                    boolean exists = nc.moveToFirst();
                                    nc.close();
                                    // A name already in use opens a second dialog. Confirming it
                                    // replaces that record under its old _id.
                                    if (exists){
                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);

                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);

                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog,int id) {
                                                                int id_overwrite = 0;

                                                                // This local shadows the field of the same name, so
                                                                // value numbering starts again at 1 for every save.
                                                                int save_number = 0;
                                                                // The timestamp is formatted as weekday, day, month,
                                                                // year and time in the device's default locale.
                                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                String date = df.format(Calendar.getInstance().getTime());

                                                                ContentValues contentValues = new ContentValues();
                                                                ContentValues contentValues1 = new ContentValues();

                                                                // Reads the _id of the record with this name. If no
                                                                // row is found, id_overwrite stays 0.
                                                                Cursor cursor = database.query("saved", null,
                                                                        "name = ?", new String[]{name},
                                                                        null, null, null);

                                                                if(cursor.moveToFirst()) {
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();

                                                                // The summary row and all its value rows share one
                                                                // _id, so both are deleted before the replacement is
                                                                // inserted under the same id.
                                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                                database.delete("num1", "_id = ?", new String[]{String.valueOf(id_overwrite)});

                                                                // The replacement summary row keeps the old _id and
                                                                // stores the name, the size, method 2 and the
                                                                // current time.
                                                                contentValues.put("_id", id_overwrite);
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("method", 2);
                                                                contentValues.put("date", date);

                                                                database.insert("saved", null, contentValues);

                                                                // Writes n*n value rows in row-major order, with
                                                                // _idvalues counting from 1; for n = 2 the entries
                                                                // (0,0), (0,1), (1,0) and (1,1) get 1 to 4.
                                                                // contentValues1 is reused, and each put replaces
                                                                // the previous value for its key before the insert.
                                                                for (int i = 0; i < n; i++)
                                                                    for (int j = 0; j < n; j++) {
                                                                        save_number++;
                                                                        contentValues1.put("_id", id_overwrite);
                                                                        contentValues1.put("_idvalues", save_number);
                                                                        contentValues1.put("num1", save_num1[i][j]);
                                                                        database.insert("num1", null, contentValues1);
                                                                    }

                                                                // The confirmation shows the chosen name followed by
                                                                // the saved-successfully text.
                                                                Toast.makeText(getApplicationContext(),  name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
                                                            }
                                                        })
                                                .setNegativeButton(getString(R.string.Cancel),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog,int id) {
                                                                dialog.cancel();
                                                            }
                                                        });

                                        // The confirmation dialog is shown on top of the first
                                        // dialog, which has already run its OK handler.
                                        AlertDialog alertDialog = mDialogBuilder.create();

                                        alertDialog.show();
                                    }
                                    else {
                                        // A new name gets the same writes as the overwrite branch,
                                        // but under the id taken from count.
                                        int save_number = 0;
                                        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                        String date = df.format(Calendar.getInstance().getTime());

                                        ContentValues contentValues = new ContentValues();
                                        ContentValues contentValues1 = new ContentValues();

                                        contentValues.put("_id", count);
                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("method", 2);
                                        contentValues.put("date", date);

                                        // The summary row is inserted first; the n*n value rows
                                        // that follow carry the same _id.
                                        database.insert("saved", null, contentValues);

                                        for (int i = 0; i < n; i++)
                                            for (int j = 0; j < n; j++) {
                                                save_number++;
                                                contentValues1.put("_id", count);
                                                contentValues1.put("_idvalues", save_number);
                                                contentValues1.put("num1", save_num1[i][j]);
                                                database.insert("num1", null, contentValues1);
                                            }

                                        Toast.makeText(getApplicationContext(),  name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                    )
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    dialog.cancel();
                                }
                            });
            // The dialog is built and shown here, but its listeners run later, when a button is
            // tapped.
            AlertDialog alertDialog = mDialogBuilder.create();

            alertDialog.show();
        }

        // The up arrow closes an open drawer first; otherwise it finishes the screen.
        if (id == android.R.id.home){
            DrawerLayout drawer = findViewById(R.id.drawer_layout);

            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
            else {
                finish();
            }
        }
        // Reached for every item, including save and up, so the superclass also sees each
        // selection.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the screen for the tapped drawer entry, then closes the drawer. Returning true marks
     * the entry as selected.
     */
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

        } else if (id == R.id.settings){
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }

        // The drawer is closed for every item, including items with no matching branch above.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Back closes an open drawer first; otherwise it finishes this screen.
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

    /**
     * Runs the calculation off the main thread and then shows the result. It has no state of its
     * own and works on the activity's fields.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // All elimination and view building happen here, before onPostExecute runs.
            calculateResult();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after calculateResult returns. The progress view is removed
            // and the finished llMain is attached, so the whole solution appears at once.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }
}
