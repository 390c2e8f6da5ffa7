/*
 * Works out the determinant of a square matrix of fractions passed in through the launching
 * Intent, shows every step of the work, and lets the user save the matrix to a SQLite database.
 * onCreate starts MyTask, whose doInBackground runs calculateResult; that method reads the matrix
 * and builds the whole result view tree under llMain, and onPostExecute then swaps the progress
 * view for llMain. calculateResult draws the matrix and the symbolic expansion, then calls
 * Determinant. Determinant expands along the first row, drawing one card per minor and getting
 * each minor's value from the recursive Determinant1. The save menu item writes n and the double
 * copies in save_num1 to the "saved" and "num1" tables, and asks before it overwrites an entry
 * that has the same name.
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
 * Result screen for the determinant. Many view fields here (tvResult, tvSpace, glResult, llResult,
 * iv1, iv2, cardView, paramResult) are scratch references. They are reassigned for every new
 * widget, so each one points at the last widget built rather than at one fixed view.
 */
public class FractionDeterminant extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Kept as a field so the anonymous dialog listeners can build inflaters and dialogs from the
     * activity, since inside those listeners this refers to the listener.
     */
    final Context context = this;
    /**
     * llMain is created in calculateResult and holds every result card. Main is the layout from
     * the XML, and onPostExecute adds llMain to it.
     */
    LinearLayout llHorizontal, llMain, Main, llResult;
    TextView tvResult, tvSpace;
    GridLayout glResult;
    CardView cardView;
    LinearLayout.LayoutParams param1, params, lParams;
    /**
     * Layout params for the grid cells. The array is reallocated as [n][n] before each grid is
     * filled, so any grid drawn here must have at most n rows and columns.
     */
    GridLayout.LayoutParams[][] paramResult;
    ImageView iv1, iv2;
    /**
     * Order of the matrix, read from the Intent extra "n" with a default of 1. It sizes the
     * arrays, the full-matrix grids and the save loops.
     */
    int n;
    /**
     * Name chosen in the save dialog. It is a field so the nested overwrite listener sees the
     * value that the outer OK listener set.
     */
    String name = "";
    LinearLayout llMainProgress, llProgress;
    DecimalFormat df;
    SQLiteDatabase database;
    DeterminantDBHelper dbHelper;
    ContentValues contentValues;
    /**
     * Matrix entries as fractions. Each entry's numerator, denominator and sign are read directly
     * for display and arithmetic.
     */
    FractionObject[][] num1;
    /**
     * Double copy of num1, made with convertToDouble. Only these doubles are written to the
     * database; the determinant itself is computed from the fractions.
     */
    double[][] save_num1;
    FractionOperations fo;
    /**
     * Candidate _id for a new save. It keeps its value between taps on the save item.
     */
    int count = 0;
    int save_number = 0;
    Typeface type1;

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflates the screen, checks the drawer entry at index 5, enables the up arrow, finds the
        // containers MyTask fills, and then starts the work.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_determinant_result);

        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        MenuItem item = navigationView.getMenu().getItem(5);
        item.setChecked(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);

        // The views are built in MyTask. Until its onPostExecute runs, llMain is not attached and
        // llProgress stays on screen.
        new MyTask().execute();
    }

    /**
     * Reads the matrix from the Intent and builds the first two cards: the matrix itself, then the
     * symbolic expansion. It then calls Determinant, which appends the per-minor cards and the
     * answer to the same llMain. It also creates dbHelper, which the save menu item needs later.
     * The value Determinant returns is not used here, because everything is shown through views.
     */
    public void calculateResult(){
        df = new DecimalFormat("#.######");
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);
        Intent intent = getIntent();
        // If the extra is missing, n falls back to 1 and the matrix is read as 1 x 1.
        n = intent.getIntExtra("n", 1);
        num1 = new FractionObject[n][n];
        save_num1 = new double[n][n];
        dbHelper = new DeterminantDBHelper(this);

        fo = new FractionOperations();

        for (int i = 0; i < n; i++){
            for (int j = 0; j < n; j++){
                // Each entry's extra key is "num1" followed by the row and column indexes. For
                // example, row 1 column 2 is read from "num112".
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + "" + i + "" + j);
                // This double copy is used only by the save code; everything shown on screen comes
                // from the FractionObject entries.
                save_num1[i][j] = fo.convertToDouble(num1[i][j]);
            }
        }

        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.HORIZONTAL);
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        // Elevation exists only from Lollipop on, so older devices get the card without a shadow.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10f);
        }
        cardView.addView(llm);
        llMain.addView(cardView);
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);

        // tvResult is added to llm before the grid, so "det(A) = " sits to the left of the matrix.
        tvResult.append("det(A) = ");
        llm.addView(tvResult);

        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(n);

        paramResult = new GridLayout.LayoutParams[n][n];

        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        // The two drawables are stretched with FIT_XY and placed on either side of the grid.
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        llResult = new LinearLayout(this);
        llResult.addView(glResult);

        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        // The index shifts as views go in. Before this line the children are glResult and tvSpace.
        // Inserting iv1 at 0 gives iv1, glResult, tvSpace, so index 3 for iv2 is the end. The row
        // therefore reads iv1 | grid | space | iv2.
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);

        // The grid is filled row by row. GridLayout places children in order with n columns, so
        // each row of num1 becomes one row of cells.
        for (int i = 0; i < n; i++){
            for (int j = 0; j < n; j++){
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // An entry is shown as an integer when the numerator divides evenly by the
                // denominator. For example, 6 and 3 shows "2" through integer division, while 6
                // and 4 goes to a FractionView. The minus sign comes from the sign field, not from
                // the numerator.
                if (num1[i][j].numerator % num1[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);;

                    // Cells after the first column get leading spaces so the columns stay apart.
                    // The first column gets a shorter pad when positive and none when negative.
                    if (j != 0) {
                        if (num1[i][j].sign == 1) res.append("      " + num1[i][j].numerator / num1[i][j].denominator);
                        else res.append("    -" + num1[i][j].numerator / num1[i][j].denominator);
                    } else {
                        if (num1[i][j].sign == 1) res.append("  " + num1[i][j].numerator / num1[i][j].denominator);
                        else res.append("-" + num1[i][j].numerator / num1[i][j].denominator);
                    }

                    glResult.addView(res);
                }
                else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);

                    if (j != 0) {
                        // The third argument depends on whether the cell is in the first column
                        // and on the sign. The same four values are used for every matrix cell
                        // drawn in this file.
                        if (num1[i][j].sign == 1) res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                    } else {
                        if (num1[i][j].sign == 1) res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                        else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                    }

                    glResult.addView(res);
                }

            }
        }

        // The first card now reads "det(A) = " | matrix | " = ".
        llm.addView(llResult);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" = ");
        llm.addView(tvResult);

        // Second card, which holds the formula for expanding along the first row.
        TextView tvComent = new TextView(this);

        tvComent.setTextColor(Color.BLACK);
        CardView cvComent = new CardView(this);
        cvComent.setUseCompatPadding(true);
        cvComent.setRadius(10);
        cvComent.setBackgroundColor(Color.WHITE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cvComent.setElevation(10f);
        }
        cvComent.addView(tvComent);
        llMain.addView(cvComent);
        TextView tvSpaceComent = new TextView(this);
        llMain.addView(tvSpaceComent);

        // k alternates the sign between terms. For n = 3 it traces as i = 0 with no sign, i = 1
        // with k = -1 giving " - ", and i = 2 with k = 1 giving " + ", producing "= a11 * A11 -
        // a12 * A12 + a13 * A13". The row subscript is fixed at 1 and the column is i + 1.
        int k = 1;
        tvComent.append("= ");
        for (int i = 0; i < n; i++){
            if ((i+1) == 1) tvComent.append(Html.fromHtml("a<sub>1" + (i+1) + "</sub> * A<sub>1" + (i+1) + "</sub>"));
            else {
                if (k == 1) tvComent.append(Html.fromHtml(" + a<sub>1" + (i+1) + "</sub> * A<sub>1" + (i+1) + "</sub>"));
                else tvComent.append(Html.fromHtml(" - a<sub>1" + (i+1) + "</sub> * A<sub>1" + (i+1) + "</sub>"));
            }
            k = -k;
        }

        // Adds the per-minor cards and the answer to llMain. The returned determinant is only
        // displayed.
        Determinant(num1, n);
    }
    /**
     * Expands mas along its first row. For each column i it adds a card showing A1(i+1): the full
     * matrix with row 0 and column i in red, then the minor, then the minor's value. That unsigned
     * value is stored in d_iter[i]. A final card then shows det(A) = (a11 * M) - (a12 * M) + ...,
     * accumulating the total in d, and a last line gives the answer. Every entry of mas that is
     * read must be non-null. Returns d.
     */
    FractionObject Determinant(FractionObject[][] mas, int m) {
        // Starting value of the running total; each row-0 product is added to it or subtracted
        // from it below.
        FractionObject d = new FractionObject(0,0,1);
        FractionObject[] d_iter = new FractionObject[m];
        // Scratch array for the minor, refilled by GetMatr for every column i. Only the top-left
        // (m-1) x (m-1) part is written.
        FractionObject[][] p = new FractionObject[m][m];
        for (int i = 0; i < m; i++){
            LinearLayout llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.HORIZONTAL);
            llm.setGravity(Gravity.CENTER);
            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardView.setElevation(10f);
            }
            cardView.addView(llm);
            llMain.addView(cardView);
            tvSpace = new TextView(this);
            llMain.addView(tvSpace);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);

            llm.addView(tvResult);

            // This grid is sized by n and drawn from the field num1, not from mas and m. In the
            // call from calculateResult these are the same matrix.
            glResult = new GridLayout(this);
            glResult.setRowCount(n);
            glResult.setColumnCount(n);

            // Reallocated before filling because the previous grid's params are already attached
            // to that grid's cells.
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

            for (int i_line = 0; i_line < n; i_line++){
                for (int j_line = 0; j_line < n; j_line++){
                    paramResult[i_line][j_line] = new GridLayout.LayoutParams();
                    paramResult[i_line][j_line].setGravity(Gravity.FILL);
                    if (num1[i_line][j_line].numerator % num1[i_line][j_line].denominator == 0) {
                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i_line][j_line]);
                        res.setGravity(Gravity.CENTER);

                        // The first row and column i are drawn red, marking the row and column
                        // that are struck out to form this minor.
                        if (i_line == 0) res.setTextColor(Color.RED);

                        if (j_line == i) res.setTextColor(Color.RED);

                        if (j_line != 0) {
                            if (num1[i_line][j_line].sign == 1) res.append("      " + num1[i_line][j_line].numerator / num1[i_line][j_line].denominator);
                            else res.append("    -" + num1[i_line][j_line].numerator / num1[i_line][j_line].denominator);
                        } else {
                            if (num1[i_line][j_line].sign == 1) res.append("  " + num1[i_line][j_line].numerator / num1[i_line][j_line].denominator);
                            else res.append("-" + num1[i_line][j_line].numerator / num1[i_line][j_line].denominator);
                        }

                        glResult.addView(res);
                    }
                    else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[i_line][j_line]);
                        res.setGravity(Gravity.CENTER);

                        // FractionView cells use their own red setter instead of a text color.
                        if (i_line == 0) res.setRedColor();
                        if (j_line == i) res.setRedColor();

                        if (j_line != 0) {
                            if (num1[i_line][j_line].sign == 1) res.setFraction(num1[i_line][j_line].numerator, num1[i_line][j_line].denominator, 6);
                            else res.setFraction(num1[i_line][j_line].numerator, num1[i_line][j_line].denominator, -6);
                        } else {
                            if (num1[i_line][j_line].sign == 1) res.setFraction(num1[i_line][j_line].numerator, num1[i_line][j_line].denominator, 7);
                            else res.setFraction(num1[i_line][j_line].numerator, num1[i_line][j_line].denominator, -1);
                        }

                        glResult.addView(res);
                    }

                }
            }

            // The card row is "A1(i+1) = " | full matrix | " = " | minor | value. The label text
            // is appended after the grid is built, but it still appears first because tvResult was
            // added to llm first.
            llm.addView(llResult);

            tvResult.append(Html.fromHtml("A<sub>1" + (i+1) + "</sub> = "));

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            tvResult.append(" = ");
            llm.addView(tvResult);

            // Grid for the minor, one row and one column smaller than the matrix.
            glResult = new GridLayout(this);
            glResult.setRowCount(n-1);
            glResult.setColumnCount(n-1);

            // Reallocated here because GetMatr fills paramResult for the minor's cells. An n x n
            // array has room for the (m-1) x (m-1) cells it uses.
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

            llm.addView(llResult);

            // The grid must exist before this call, because GetMatr both fills p with the minor
            // (removing row 0 and column i) and draws that minor into glResult.
            GetMatr(mas,p, 0, i, m, glResult);

            // Holds the unsigned minor; the alternating sign is applied when summing below. With m
            // == 1 the minor is empty and its determinant is taken as 1.
            d_iter[i] = (m == 1) ? new FractionObject(1, 1, 1) : Determinant1(p, m - 1);

            // Shows the minor's value after " = ", either as an integer or as a FractionView,
            // using the same divisibility test as the matrix cells.
            if (d_iter[i].numerator % d_iter[i].denominator == 0) {
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);

                if (d_iter[i].sign == 1)
                    tvResult.append(" = " + d_iter[i].numerator / d_iter[i].denominator);
                else tvResult.append(" = -" + d_iter[i].numerator / d_iter[i].denominator);

                llm.addView(tvResult);
            }
            else {
                FractionView res = new FractionView(this);
                if (d_iter[i].sign == 1)res.setFraction(d_iter[i].numerator, d_iter[i].denominator, 4);
                else res.setFraction(d_iter[i].numerator, d_iter[i].denominator, -4);
                llm.addView(res);
            }
        }


        // Summary card: each term is drawn as (a1j * minor value) and combined with alternating
        // signs, followed by the total.
        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.HORIZONTAL);
        llm.setGravity(Gravity.CENTER);
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10f);
        }
        cardView.addView(llm);
        llMain.addView(cardView);
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);

        // Sign tracker for the sum. For [[1,2],[3,4]] the minors are 4 and 3. At i = 0 the code
        // adds 1 * 4; at i = 1, k is -1, so it subtracts 2 * 3. That gives d = -2, shown as " =
        // -2".
        int k = 1;

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);

        tvResult.append("det(A) = ");
        llm.addView(tvResult);



        // Only i == 0 is handled separately, because the first term has no leading operator. Every
        // later term starts with " + (" or " - (".
        for (int i = 0; i < m; i++){
            if (i == 0){
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);

                tvResult.append("(");
                llm.addView(tvResult);

                // Here mas[0][i] is the first-row entry multiplying the i-th minor. A negative
                // whole number is shown with " -" in front.
                if (mas[0][i].numerator % mas[0][i].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);

                    if (mas[0][i].sign == 1) tvResult.append(""+mas[0][i].numerator / mas[0][i].denominator);
                    else tvResult.append(" -" + mas[0][i].numerator / mas[0][i].denominator);

                    llm.addView(tvResult);
                }
                else {
                    FractionView res = new FractionView(this);
                    if (mas[0][i].sign == 1)res.setFraction(mas[0][i].numerator, mas[0][i].denominator, 0);
                    else res.setFraction(mas[0][i].numerator, mas[0][i].denominator, -1);
                    llm.addView(res);
                }

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);

                tvResult.append(" * ");
                llm.addView(tvResult);

                if (d_iter[i].numerator % d_iter[i].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);

                    if (d_iter[i].sign == 1) tvResult.append(""+d_iter[i].numerator / d_iter[i].denominator);
                    else tvResult.append(" -" + d_iter[i].numerator / d_iter[i].denominator);

                    llm.addView(tvResult);
                }
                else {
                    FractionView res = new FractionView(this);
                    if (d_iter[i].sign == 1)res.setFraction(d_iter[i].numerator, d_iter[i].denominator, 0);
                    else res.setFraction(d_iter[i].numerator, d_iter[i].denominator, -1);
                    llm.addView(res);
                }

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);

                tvResult.append(")");
                llm.addView(tvResult);

                // The first term is always added to the starting value.
                d = fo.FractionAddition(d,fo.FractionMultiplication(mas[0][i], d_iter[i]));
            }
            else {
                // k was flipped after i = 0, so odd i subtract and even i add. This gives the
                // (-1)^i signs of a first-row cofactor expansion.
                if (k == 1) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);

                    tvResult.append(" + (");
                    llm.addView(tvResult);

                    if (mas[0][i].numerator % mas[0][i].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);

                        if (mas[0][i].sign == 1) tvResult.append("" + mas[0][i].numerator / mas[0][i].denominator);
                        else tvResult.append(" -" + mas[0][i].numerator / mas[0][i].denominator);

                        llm.addView(tvResult);
                    } else {
                        FractionView res = new FractionView(this);
                        if (mas[0][i].sign == 1)
                            res.setFraction(mas[0][i].numerator, mas[0][i].denominator, 0);
                        else
                            res.setFraction(mas[0][i].numerator, mas[0][i].denominator, -1);
                        llm.addView(res);
                    }

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);

                    tvResult.append(" * ");
                    llm.addView(tvResult);

                    if (d_iter[i].numerator % d_iter[i].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);

                        if (d_iter[i].sign == 1) tvResult.append("" + d_iter[i].numerator / d_iter[i].denominator);
                        else tvResult.append(" -" + d_iter[i].numerator / d_iter[i].denominator);

                        llm.addView(tvResult);
                    } else {
                        FractionView res = new FractionView(this);
                        if (d_iter[i].sign == 1)
                            res.setFraction(d_iter[i].numerator, d_iter[i].denominator, 0);
                        else
                            res.setFraction(d_iter[i].numerator, d_iter[i].denominator, -1);
                        llm.addView(res);
                    }

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);

                    tvResult.append(")");
                    llm.addView(tvResult);

                    d = fo.FractionAddition(d,fo.FractionMultiplication(mas[0][i], d_iter[i]));
                }
                else{
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);

                    tvResult.append(" - (");
                    llm.addView(tvResult);

                    if (mas[0][i].numerator % mas[0][i].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);

                        if (mas[0][i].sign == 1) tvResult.append("" + mas[0][i].numerator / mas[0][i].denominator);
                        else tvResult.append(" -" + mas[0][i].numerator / mas[0][i].denominator);

                        llm.addView(tvResult);
                    } else {
                        FractionView res = new FractionView(this);
                        if (mas[0][i].sign == 1)
                            res.setFraction(mas[0][i].numerator, mas[0][i].denominator, 0);
                        else
                            res.setFraction(mas[0][i].numerator, mas[0][i].denominator, -1);
                        llm.addView(res);
                    }

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);

                    tvResult.append(" * ");
                    llm.addView(tvResult);

                    if (d_iter[i].numerator % d_iter[i].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);

                        if (d_iter[i].sign == 1) tvResult.append("" + d_iter[i].numerator / d_iter[i].denominator);
                        else tvResult.append(" -" + d_iter[i].numerator / d_iter[i].denominator);

                        llm.addView(tvResult);
                    } else {
                        FractionView res = new FractionView(this);
                        if (d_iter[i].sign == 1)
                            res.setFraction(d_iter[i].numerator, d_iter[i].denominator, 0);
                        else
                            res.setFraction(d_iter[i].numerator, d_iter[i].denominator, -1);
                        llm.addView(res);
                    }

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);

                    tvResult.append(")");
                    llm.addView(tvResult);

                    // Odd column: the product is subtracted because the minor in d_iter holds no
                    // sign of its own.
                    d = fo.FractionSubtraction(d,fo.FractionMultiplication(mas[0][i], d_iter[i]));
                }
            }
            // The flip happens after every term, including the first, so the pattern stays in step
            // with i.
            k = -k;
        }

        // Total after the last term, shown as an integer when it divides evenly and as a
        // FractionView otherwise.
        if (d.numerator  % d.denominator == 0){
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);

            if (d.sign == 1) tvResult.append(" = " + (d.numerator/d.denominator));
            else tvResult.append(" = -" + d.numerator/d.denominator);

            llm.addView(tvResult);
        } else {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);


            tvResult.append(" = ");
            llm.addView(tvResult);

            FractionView res = new FractionView(this);
            if (d.sign == 1) res.setFraction(d.numerator, d.denominator, 0);
            else res.setFraction(d.numerator, d.denominator, -1);
            llm.addView(res);
        }

        // The answer line is added straight to llMain, outside any card.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.Answer));
        llMain.addView(tvResult);

        llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.HORIZONTAL);
        llMain.addView(llm);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);


        tvResult.append("det(A) = ");
        llm.addView(tvResult);

        if (d.numerator % d.denominator == 0){
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);

            if (d.sign == 1) tvResult.append("" + d.numerator/d.denominator);
            else tvResult.append("-" + d.numerator/d.denominator);

            llm.addView(tvResult);
        } else {
            FractionView res = new FractionView(this);
            if (d.sign == 1) res.setFraction(d.numerator, d.denominator, 0);
            else res.setFraction(d.numerator, d.denominator, -1);
            llm.addView(res);
        }

        // Callers that only need the drawing can ignore this value.
        return d;
    }

    /**
     * Copies into p the minor of the m x m matrix mas with row i and column j removed, then draws
     * it into glResult. For example, with m = 3, i = 0 and j = 1, p becomes [[mas[1][0],
     * mas[1][2]], [mas[2][0], mas[2][2]]]. p stores the same FractionObject references as mas.
     * paramResult and p must both have room for (m-1) x (m-1) entries.
     */
    void GetMatr(FractionObject[][] mas, FractionObject[][] p, int i, int j, int m, GridLayout glResult)
    {

        int di = 0;
        // Once ki reaches the removed row, di becomes 1 and stays 1, so that row and every later
        // row read from one row further down in mas.
        for(int ki = 0; ki < m-1; ki++) { // проверка индекса строки
            if (ki == i) di = 1;
            int dj = 0;
            // dj is reset for every row, so the column skip starts again on each row.
            for(int kj = 0; kj < m-1; kj++){ // проверка индекса столбца
                if (kj == j) dj=1;
                p[ki][kj] = mas[ki+di][kj+dj];
            }
        }

        // Draws the minor cell by cell with the same integer and fraction rules as the full
        // matrix. Cells go into glResult in row order to match its m-1 columns.
        for (int i_line = 0; i_line < m-1; i_line++){
            for (int j_line = 0; j_line < m-1; j_line++){
                paramResult[i_line][j_line] = new GridLayout.LayoutParams();
                paramResult[i_line][j_line].setGravity(Gravity.FILL);
                if (p[i_line][j_line].numerator % p[i_line][j_line].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i_line][j_line]);
                    res.setGravity(Gravity.CENTER);

                    if (j_line != 0) {
                        if (p[i_line][j_line].sign == 1) res.append("      " + p[i_line][j_line].numerator / p[i_line][j_line].denominator);
                        else res.append("    -" + p[i_line][j_line].numerator / p[i_line][j_line].denominator);
                    } else {
                        if (p[i_line][j_line].sign == 1) res.append("  " + p[i_line][j_line].numerator / p[i_line][j_line].denominator);
                        else res.append("-" + p[i_line][j_line].numerator / p[i_line][j_line].denominator);
                    }

                    glResult.addView(res);
                }
                else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i_line][j_line]);
                    res.setGravity(Gravity.CENTER);

                    if (j_line != 0) {
                        if (p[i_line][j_line].sign == 1) res.setFraction(p[i_line][j_line].numerator, p[i_line][j_line].denominator, 6);
                        else res.setFraction(p[i_line][j_line].numerator, p[i_line][j_line].denominator, -6);
                    } else {
                        if (p[i_line][j_line].sign == 1) res.setFraction(p[i_line][j_line].numerator, p[i_line][j_line].denominator, 7);
                        else res.setFraction(p[i_line][j_line].numerator, p[i_line][j_line].denominator, -1);
                    }

                    glResult.addView(res);
                }

            }
        }
    }

    /**
     * Returns the determinant of the m x m matrix mas without drawing anything. For m = 1 it
     * returns the single entry. For m = 2 it returns a00*a11 - a10*a01. For larger m it expands
     * along the first column, so the 3 x 3 case is a00*M00 - a10*M10 + a20*M20, each M being a 2 x
     * 2 minor. Each call allocates its own p, so a recursive call never writes into the array its
     * caller passed as mas.
     */
    FractionObject Determinant1(FractionObject[][] mas, int m) {
        FractionObject subtr = new FractionObject(1, 1, -1);
        FractionObject[][] p = new FractionObject[m][m];
        FractionObject d = new FractionObject(0,0,1);
        FractionObject k = new FractionObject(1,1,1); // вспомогательная переменная для знакочередования
        // Local n is the order of the minors and hides the field n inside this method.
        int n = m - 1;
        // Base cases that stop the recursion. The 2 x 2 case is computed directly rather than
        // through two 1 x 1 minors.
        if (m == 1) d = mas[0][0];
        else if (m == 2) d = fo.FractionSubtraction(fo.FractionMultiplication(mas[0][0], mas[1][1]), fo.FractionMultiplication(mas[1][0], mas[0][1]));
        else if (m > 2) {
            // Row i and column 0 are removed for the i-th term.
            for (int i = 0; i < m; i++) {
                GetMatr1(mas, p, i, 0, m);
                // Adds k * a(i,0) * det(minor). The recursion works on the minor p, which is one
                // order smaller.
                d = fo.FractionAddition(d, fo.FractionMultiplication(k, fo.FractionMultiplication(mas[i][0], Determinant1(p, n))));
                // Multiplying by subtr flips the sign of k for the next row.
                k = fo.FractionMultiplication(k,subtr);
            }
        }

        return d;
    }

    /**
     * Same row and column cut as GetMatr but without drawing, so Determinant1 can use it at every
     * recursion depth.
     */
    void GetMatr1(FractionObject[][] mas, FractionObject[][] p, int i, int j, int m)
    {

        int di = 0;
        for(int ki = 0; ki < m-1; ki++) { // проверка индекса строки
            if (ki == i) di = 1;
            int dj = 0;
            for(int kj = 0; kj < m-1; kj++){ // проверка индекса столбца
                if (kj == j) dj=1;
                p[ki][kj] = mas[ki+di][kj+dj];
            }
        }
    }

    /**
     * The inflated menu provides the save item handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the save item and the home arrow. Any other item is left to the superclass.
        int id = item.getItemId();
        // Save flow: find the next free id, ask for a name, then either insert a new entry or,
        // after a confirmation, overwrite the entry that already has that name.
        if (id == R.id.save){
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);

            // dbHelper is created in calculateResult, so this relies on MyTask having already run
            // it.
            SQLiteDatabase database = dbHelper.getWritableDatabase();

            ContentValues cv = new ContentValues();

            EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);

            // Scans every row of "saved" to find the highest _id.
            Cursor ccount = database.query("saved",null,null,null,null,null,null);
            final Cursor count_save = ccount;
            if (count_save.moveToFirst()) {
                final int idIndex = ccount.getColumnIndex("_id");
                do {
                    // count becomes the larger of its current value and the highest stored _id.
                    if (count < ccount.getInt(idIndex)) count = ccount.getInt(idIndex);
                } while (ccount.moveToNext());
            }
            ccount.close();

            // For example, if the stored ids are 1, 2 and 5 and count starts at 0, count becomes 5
            // and then 6. The hint is then the R.string.Saved text followed by 6.
            count++;
            userInput.setHint(getString(R.string.Saved) + " " + count);
            mDialogBuilder.setCancelable(false).setPositiveButton("OK",new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog,int id) {
                    name = userInput.getText().toString();
                    // An empty input falls back to the same default name that the hint shows.
                    if (name.equals("")) name = getString(R.string.Saved) + " " + count;
                    DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                    String date = df.format(Calendar.getInstance().getTime());
                    // Exact name match, used only to decide between overwriting and inserting.
                    Cursor c = database.query("saved",null, "name = ?", new String[] {name},null,null,null);
                    boolean nameExists = c.moveToFirst();
                    c.close();

                    // The name already exists: a second dialog asks before anything is replaced.
                    if (nameExists) {
                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.save_exist, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                        mDialogBuilder.setView(promptsView);
                        mDialogBuilder.setCancelable(false).setPositiveButton("OK",new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog,int id){
                                // id_overwrite stays 0 if the lookup below finds no row.
                                int id_overwrite = 0;
                                int save_number = 0;
                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                String date = df.format(Calendar.getInstance().getTime());
                                ContentValues contentValues = new ContentValues();
                                ContentValues contentValues1 =  new ContentValues();
                                // Looks up the _id of the entry being replaced so the new data
                                // keeps the same id.
                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                if (cursor.moveToFirst()) {
                                    final int Index = cursor.getColumnIndex("_id");
                                    id_overwrite = cursor.getInt(Index);
                                }
                                cursor.close();

                                // Both tables are cleared for that id before the reinsert, so no
                                // matrix rows from the old entry remain, even if its size
                                // differed.
                                database.delete("saved","_id = ?", new String[]{String.valueOf(id_overwrite)});
                                database.delete("num1","_id = ?", new String[]{String.valueOf(id_overwrite)});

                                // The "saved" row stores the name, the order n, 0 in "method", and
                                // the formatted date.
                                contentValues.put("_id", id_overwrite);
                                contentValues.put("name",name);
                                contentValues.put("n",n);
                                contentValues.put("method",0);
                                contentValues.put("date",date);
                                database.insert("saved",null,contentValues);

                                // Cells are stored in row-major order with _idvalues counting from
                                // 1. For n = 2 the order is (0,0)->1, (0,1)->2, (1,0)->3,
                                // (1,1)->4. contentValues1 is reused, and each put replaces the
                                // previous value before the next insert.
                                for (int i = 0; i < n; i++){
                                    for (int j = 0; j < n; j++){
                                        save_number++;
                                        contentValues1.put("_id", id_overwrite);
                                        contentValues1.put("_idvalues", save_number);
                                        contentValues1.put("num1", save_num1[i][j]);
                                        database.insert("num1",null,contentValues1);
                                    }
                                }

                                Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
                            }
                        })
                                .setNegativeButton(getString(R.string.Cancel),new DialogInterface.OnClickListener(){
                                    public void onClick(DialogInterface dialog,int id){
                                        dialog.cancel();
                                    }
                                });
                        mDialogBuilder.create().show();
                    }

                    else {
                        // New name: the entry is stored under count, the id found by the earlier
                        // scan.
                        int save_number = 0;
                        ContentValues contentValues = new ContentValues();
                        ContentValues contentValues1 =  new ContentValues();
                        contentValues.put("_id", count);
                        contentValues.put("name",name);
                        contentValues.put("n",n);
                        contentValues.put("method",0);
                        contentValues.put("date",date);
                        database.insert("saved",null,contentValues);

                        for (int i = 0; i < n; i++){
                            for (int j = 0; j < n; j++){
                                save_number++;
                                contentValues1.put("_id", count);
                                contentValues1.put("_idvalues", save_number);
                                contentValues1.put("num1", save_num1[i][j]);
                                database.insert("num1",null,contentValues1);
                            }
                        }

                        Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
                    }
                }
            })
                    .setNegativeButton(getString(R.string.Cancel),new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog,int id){
                            dialog.cancel();
                        }
                    });
            mDialogBuilder.create().show();
        }
        // The up arrow closes the drawer when it is open; otherwise it leaves the screen.
        if (id == android.R.id.home){
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else{
                finish();
            }
        }

        // The superclass still gets every item, including those handled above.
        return super.onOptionsItemSelected(item);

    }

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
        } else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back closes the drawer first if it is open, and only otherwise finishes the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else{
            finish();
        }
    }

    /**
     * Runs calculateResult through an AsyncTask and attaches its output when it finishes.
     * onPostExecute depends on calculateResult having set llMain.
     */
    class MyTask extends AsyncTask<Void, Void, Void>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Builds all result views into llMain, which is not yet attached to the window.
            calculateResult();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Replaces the progress indicator with the finished result tree.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }
}
