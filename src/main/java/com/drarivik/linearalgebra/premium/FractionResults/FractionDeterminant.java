/*
 * Shows a step-by-step determinant of a square matrix of fractions that arrives through the
 * launching Intent, using cofactor expansion along the first row. onCreate starts MyTask, whose
 * background step runs calculateResult: it reads the matrix and builds a detached view tree under
 * llMain. Determinant then adds one card per first-row element, showing the struck-out row and
 * column, the minor copied and drawn by GetMatr, and that minor's value from the recursive
 * Determinant1; a signed sum card and the answer follow. onPostExecute swaps the progress view for
 * llMain, after which the save menu can store the input matrix as JSON in the "saved" table, and
 * the navigation drawer opens the other matrix tools.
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
import android.text.Html;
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
 * The layout fields below are shared by calculateResult, Determinant and GetMatr and are
 * reassigned for every card, so each one holds only the view built most recently; none of them
 * keeps a handle on an earlier card.
 */
public class FractionDeterminant extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Does all fraction arithmetic (addition, subtraction, multiplication); it is created in
     * calculateResult, so Determinant and Determinant1 work only after that method has reached
     * that point.
     */
    FractionOperations fo;
    /**
     * Input matrix, n by n, filled from Intent extras whose keys are "num1" followed by the row
     * and column digits; for row 1, column 2 the key is "num112".
     */
    FractionObject[][] num1;
    LinearLayout.LayoutParams params;
    LinearLayout.LayoutParams lParams;
    /**
     * Wrap-content width with match-parent height, used for labels and bracket images so they
     * stretch to the height of the matrix grid beside them.
     */
    LinearLayout.LayoutParams param1;
    /**
     * Per-cell grid parameters for the grid being drawn. GetMatr writes into this field rather
     * than a local, so it must be allocated at least (m-1) by (m-1) before each GetMatr call.
     */
    GridLayout.LayoutParams[][] paramResult;
    /**
     * llMain is built detached in calculateResult and attached to Main only in onPostExecute;
     * onOptionsItemSelected treats a non-null parent as proof that the whole calculation has
     * finished. llProgress is the placeholder removed from llMainProgress at that moment.
     */
    LinearLayout llMain, llProgress, llMainProgress, llHorizontal, Main, llResult;
    HorizontalScrollView hsv;
    CardView cardView;
    GridLayout glResult;
    TextView tvResult, tvSpace;
    /**
     * Matrix order taken from the "n" extra, 1 when the extra is absent; it sizes the input
     * arrays, the full-matrix grids and the count of JSON keys written by parseMatrix.
     */
    int n;
    /**
     * Prints at most six decimal places and drops trailing zeros, so 2.5 prints as "2.5" and 3.0
     * as "3".
     */
    DecimalFormat df;
    Typeface type1;
    /**
     * Holds the same FractionObject references as num1, copied element by element in
     * calculateResult; parseMatrix serializes the saved matrix from this array.
     */
    FractionObject[][] save_num1;
    /**
     * Created in calculateResult; the save branch of onOptionsItemSelected opens its writable
     * database.
     */
    DeterminantDBHelper dbHelper;
    SQLiteDatabase database;
    /**
     * Kept so the dialog builders and the inflater inside anonymous listener classes get the
     * activity, since "this" there would be the listener.
     */
    final Context context = this;
    /**
     * Shared between the two nested save dialogs: the outer OK handler sets it, and the overwrite
     * handler reads it back when the user confirms.
     */
    String name = "";
    /**
     * Image views placed on both sides of each matrix grid; new ones are created for every grid
     * because a view can have only one parent.
     */
    ImageView iv1, iv2;

    /**
     * Sets up the drawer menu and the up button, finds the containers, then hands all computation
     * to MyTask. Main stays without its result view until the task's onPostExecute adds llMain.
     */
    @SuppressLint("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree_result);
        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The checked entry is chosen by position, so reordering the menu resource changes which
        // entry appears selected.
        MenuItem item = navigationView.getMenu().getItem(5);
        item.setChecked(true);

        if (getSupportActionBar()!=null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Main = (LinearLayout)findViewById(R.id.llMain);
        llMainProgress = (LinearLayout)findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout)findViewById(R.id.llProgress);

        // MyTask is the only caller of calculateResult; until it finishes, llMain has no parent
        // and the save menu action does nothing.
        FractionDeterminant.MyTask myTask = new FractionDeterminant.MyTask();
        myTask.execute();

    }

    /**
     * doInBackground builds the whole detached view tree and does the arithmetic on the worker
     * thread; onPostExecute runs on the UI thread and attaches the finished tree in one step, so
     * nothing appears until the full expansion is ready.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            calculateResult();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The progress placeholder is removed before llMain is added; llMain has never had a
            // parent, so addView accepts it.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }

    /**
     * Reads the matrix, builds the opening card "det(A) = [matrix] =" and a card holding the
     * general expansion formula, then calls Determinant, which appends every later card to the
     * same llMain. The value Determinant returns is not used here; it renders its own result.
     */
    public void calculateResult() {
        // Every formatted number below goes through replace(",", ".") because DecimalFormat uses
        // the default locale's decimal separator, which can be a comma.
        df = new DecimalFormat("#.######");
        params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        param1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(params);

        Intent intent = getIntent();
        // Without an "n" extra the order falls back to 1, and only one element, extra "num100", is
        // read.
        n = intent.getIntExtra("n", 1);
        int i, j;

        num1 = new FractionObject[n][n];
        save_num1 = new FractionObject[n][n];
        dbHelper = new DeterminantDBHelper(this);
        fo = new FractionOperations();

        // Row-major read of every element; save_num1 receives the same object, not a copy.
        for (i = 0; i < n; i++) {
            for (j = 0; j < n; j++) {
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                save_num1[i][j] = num1[i][j];
            }
        }

        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.HORIZONTAL);

        // Each card is a CardView holding a HorizontalScrollView holding a horizontal row, so a
        // wide matrix scrolls sideways instead of being clipped.
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        // setElevation exists only from API level 21, so older devices get a flat card.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10);
        }

        hsv = new HorizontalScrollView(this);
        hsv.addView(llm);
        cardView.addView(hsv);
        llMain.addView(cardView);

        // An empty TextView serves as the vertical gap between cards; the same pattern follows
        // every card below.
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("det(A) = ");
        llm.addView(tvResult);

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

        // Index order matters: after glResult and tvSpace there are two children, iv1 inserted at
        // 0 gives [iv1, grid, space], and iv2 at 3 appends to give [iv1, grid, space, iv2], so the
        // images flank the grid.
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);

        // Each cell is drawn in row-major order, which matches how GridLayout places children when
        // no row or column is given in the parameters.
        for (i = 0; i < n; i++) {
            for (j = 0; j < n; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL | Gravity.CENTER_HORIZONTAL);
                // A fraction whose numerator divides evenly by its denominator is shown as plain
                // text (6 over 3 prints "2"); anything else, such as 5 over 2, goes to a
                // FractionView. The sign is kept apart from the numerator, and a minus is printed
                // whenever sign is not 1.
                if ((num1[i][j].numerator % num1[i][j].denominator) == 0) {
                    final TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Columns after the first get a wider leading pad (six spaces, or four spaces
                    // plus the minus) so that adjacent cells are visually separated, while column
                    // 0 gets only two spaces or the bare minus.
                    if(j != 0) {
                        if (num1[i][j].sign == 1) {
                            res.append("      " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        } else {
                            res.append("    -" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        }
                    }else {
                        if (num1[i][j].sign == 1) {
                            res.append("  " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        } else {
                            res.append("-" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        }
                    }
                    glResult.addView(res);
                } else {
                    final FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // The third argument of setFraction is a number that FractionView interprets;
                    // this code passes 6 or -6 for later columns and 7 or -1 for column 0,
                    // choosing the negative value when sign is not 1, in line with the padding of
                    // the text branch.
                    if(j != 0) {
                        if (num1[i][j].sign == 1) {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        } else {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                        }
                    }else {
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

        // The first card now reads "det(A) =" followed by the bracketed input matrix, and " = " is
        // appended next, leading into the formula card.
        llm.addView(llResult);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" = ");
        llm.addView(tvResult);

        // Second card: the symbolic expansion along the first row, written with HTML subscripts.
        final TextView tvComent = new TextView(this);
        tvComent.setTextColor(Color.BLACK);

        CardView cvComent = new CardView(this);
        cvComent.setUseCompatPadding(true);
        cvComent.setRadius(10);
        cvComent.setBackgroundColor(Color.WHITE);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            cvComent.setElevation(10);
        }

        hsv = new HorizontalScrollView(this);
        hsv.addView(tvComent);
        cvComent.addView(hsv);
        llMain.addView(cvComent);

        TextView tvSpaceComent = new TextView(this);
        llMain.addView(tvSpaceComent);


        int k;
        k = 1;
        tvComent.append("= ");
        // i is raised by one only for the labels and lowered again before the loop step, and k
        // flips after every term. For n = 3 this yields "= a11 * A11 - a12 * A12 + a13 * A13": the
        // first term has no operator, then minus and plus alternate.
        for(i = 0; i < n; i++){
            i++;
            if(i == 1){
                tvComent.append(Html.fromHtml("a<sub>1" + i + "</sub> * A<sub>1" + i + "</sub>"));
            }
            else {
                if(k == 1){
                    tvComent.append(Html.fromHtml(" + a<sub>1" + i + "</sub> * A<sub>1" +  i + "</sub>"));
                }
                else {
                    tvComent.append(Html.fromHtml(" - a<sub>1" + i + "</sub> * A<sub>1" + i + "</sub>"));
                }
            }
            k = -k;
            i--;
        }

        // Determinant is called last so its cards land below the two built above; the on-screen
        // order of cards follows the order of addView calls on llMain.
        Determinant(num1, n);


    }

    /**
     * For each column i of row 0 it adds a card showing the full matrix with row 0 and column i in
     * red, the label A1(i+1), the minor, and the minor's determinant, which is stored in d_iter[i]
     * without sign. A final card then writes det(A) as the alternating sum of mas[0][i] times
     * d_iter[i], accumulating d, and an answer block repeats d, which is also returned.
     */
    FractionObject Determinant(FractionObject mas[][], int m){
        FractionObject p[][], d_iter[];
        // Accumulator for the expansion; each term is folded in with FractionAddition or
        // FractionSubtraction in the sum loop below.
        FractionObject d = new FractionObject(0.0, 0.0, 1.0);
        d_iter = new FractionObject[m];
        // p is allocated once at m by m and reused for every column; GetMatr overwrites only its
        // top-left (m-1) by (m-1) block, which is the only part Determinant1 reads.
        p = new FractionObject[m][m];
        for(int i = 0; i < m; i++){
            LinearLayout llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.HORIZONTAL);
            llm.setGravity(Gravity.CENTER);

            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                cardView.setElevation(10);
            }

            hsv = new HorizontalScrollView(this);
            hsv.addView(llm);
            cardView.addView(hsv);
            llMain.addView(cardView);

            tvSpace = new TextView(this);
            llMain.addView(tvSpace);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);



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

            // This grid is drawn from the fields num1 and n, which are exactly what
            // calculateResult passes as mas and m. Cells in row 0 or in column i turn red; in a 3
            // by 3 matrix with i = 1 that marks the whole first row plus [1][1] and [2][1].
            for (int i_line = 0; i_line < n; i_line++) {
                for (int j_line = 0; j_line < n; j_line++) {
                    paramResult[i_line][j_line] = new GridLayout.LayoutParams();
                    paramResult[i_line][j_line].setGravity(Gravity.FILL | Gravity.CENTER_HORIZONTAL);
                    if ((num1[i_line][j_line].numerator % num1[i_line][j_line].denominator) == 0) {
                        final TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i_line][j_line]);
                        res.setGravity(Gravity.CENTER);
                        if(i_line == 0){
                            res.setTextColor(Color.RED);
                        }
                        if(j_line == i){
                            res.setTextColor(Color.RED);
                        }
                        if(j_line != 0) {
                            if (num1[i_line][j_line].sign == 1) {
                                res.append("      " + df.format(num1[i_line][j_line].numerator / num1[i_line][j_line].denominator).replace(",", "."));
                            } else {
                                res.append("    -" + df.format(num1[i_line][j_line].numerator / num1[i_line][j_line].denominator).replace(",", "."));
                            }
                        }else {
                            if (num1[i_line][j_line].sign == 1) {
                                res.append("  " + df.format(num1[i_line][j_line].numerator / num1[i_line][j_line].denominator).replace(",", "."));
                            } else {
                                res.append("-" + df.format(num1[i_line][j_line].numerator / num1[i_line][j_line].denominator).replace(",", "."));
                            }
                        }
                        glResult.addView(res);
                    } else {
                        final FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[i_line][j_line]);
                        res.setGravity(Gravity.CENTER);
                        if(i_line == 0){
                            res.setRedColor();
                        }
                        if(j_line == i){
                            res.setRedColor();
                        }
                        if(j_line != 0) {
                            if (num1[i_line][j_line].sign == 1) {
                                res.setFraction(num1[i_line][j_line].numerator, num1[i_line][j_line].denominator, 6);
                            } else {
                                res.setFraction(num1[i_line][j_line].numerator, num1[i_line][j_line].denominator, -6);
                            }
                        }else {
                            if (num1[i_line][j_line].sign == 1) {
                                res.setFraction(num1[i_line][j_line].numerator, num1[i_line][j_line].denominator, 7);
                            } else {
                                res.setFraction(num1[i_line][j_line].numerator, num1[i_line][j_line].denominator, -1);
                            }
                        }
                        glResult.addView(res);
                    }
                }
            }

            llm.addView(llResult);

            // i is raised only to print a 1-based label and restored at once, because GetMatr and
            // d_iter below index by the 0-based column.
            i++;
            tvResult.append(Html.fromHtml("A<sub>1" + i + "</sub> = "));
            i--;
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            tvResult.append(" = ");
            llm.addView(tvResult);

            // The minor's grid has n - 1 rows and columns to match the block GetMatr fills.
            glResult = new GridLayout(this);
            glResult.setRowCount(n - 1);
            glResult.setColumnCount(n -1);

            // A fresh parameter array must exist before GetMatr, which stores one new parameter
            // object per minor cell into this field.
            paramResult = new GridLayout.LayoutParams[n][n];

            iv1 = new ImageView(this);
            iv2 = new ImageView(this);
            // The minor is framed with the "line" drawable on both sides instead of the images
            // used for the full matrix.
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

            // Removes row 0 and column i from mas into p and draws the result into the grid just
            // created, then evaluates that minor recursively; the sign (-1)^i is applied later in
            // the sum.
            GetMatr(mas, p, 0, i, m, glResult);
            d_iter[i] = Determinant1(p, m - 1);
            // The minor's value follows its grid as " = value", using the same integer-or-fraction
            // rule as the matrix cells.
            if((d_iter[i].numerator % d_iter[i].denominator) == 0) {
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                if (d_iter[i].sign == 1) {
                    tvResult.append(" = " + df.format(d_iter[i].numerator / d_iter[i].denominator).replace(",", "."));
                } else {
                    tvResult.append(" = -" + df.format(d_iter[i].numerator / d_iter[i].denominator).replace(",", "."));
                }
                llm.addView(tvResult);
            }else{
                final FractionView res = new FractionView(this);
                if (d_iter[i].sign == 1) {
                    // This FractionView gets 4 or -4 as its third argument, negative when the sign
                    // is not 1.
                    res.setFraction(d_iter[i].numerator, d_iter[i].denominator, 4);
                } else {
                    res.setFraction(d_iter[i].numerator, d_iter[i].denominator, -4);
                }
                llm.addView(res);
            }
        }

        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.HORIZONTAL);
        llm.setGravity(Gravity.CENTER);

        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10);
        }

        hsv = new HorizontalScrollView(this);
        hsv.addView(llm);
        cardView.addView(hsv);
        llMain.addView(cardView);

        tvSpace = new TextView(this);
        llMain.addView(tvSpace);

        // k is +1 or -1 and decides whether term i is added or subtracted.
        int k;
        k = 1;

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("det(A) = ");
        llm.addView(tvResult);

        // The first term has no leading operator. Because k flips after every term, including the
        // first, term i is added for even i and subtracted for odd i; for 3 by 3 this builds d =
        // a11*M1 - a12*M2 + a13*M3, where Mi are the d_iter values.
        for(int i = 0; i < m; i++){
            if(i == 0){
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append("(");
                llm.addView(tvResult);

                // Each term is written as "(element * minor)", with each factor rendered as text
                // when whole or as a FractionView otherwise; FractionView receives 0 for sign 1
                // and -1 for other signs.
                if((mas[0][i].numerator % mas[0][i].denominator) == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    if (mas[0][i].sign == 1) {
                        tvResult.append("" + df.format(mas[0][i].numerator / mas[0][i].denominator).replace(",", "."));
                    } else {
                        tvResult.append(" -" + df.format(mas[0][i].numerator / mas[0][i].denominator).replace(",", "."));
                    }
                    llm.addView(tvResult);
                }else{
                    final FractionView res = new FractionView(this);
                    if (mas[0][i].sign == 1) {
                        res.setFraction(mas[0][i].numerator, mas[0][i].denominator, 0);
                    } else {
                        res.setFraction(mas[0][i].numerator, mas[0][i].denominator, -1);
                    }
                    llm.addView(res);
                }

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" * ");
                llm.addView(tvResult);

                if((d_iter[i].numerator % d_iter[i].denominator) == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    if (d_iter[i].sign == 1) {
                        tvResult.append("" + df.format(d_iter[i].numerator / d_iter[i].denominator).replace(",", "."));
                    } else {
                        tvResult.append(" -" + df.format(d_iter[i].numerator / d_iter[i].denominator).replace(",", "."));
                    }
                    llm.addView(tvResult);
                }else{
                    final FractionView res = new FractionView(this);
                    if (d_iter[i].sign == 1) {
                        res.setFraction(d_iter[i].numerator, d_iter[i].denominator, 0);
                    } else {
                        res.setFraction(d_iter[i].numerator, d_iter[i].denominator, -1);
                    }
                    llm.addView(res);
                }

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(")");
                llm.addView(tvResult);

                // The first term is combined with the starting accumulator through
                // FractionAddition, just like every later positive term.
                d = fo.FractionAddition(d, fo.FractionMultiplication(mas[0][i], d_iter[i]));
            }else {
                if (k == 1) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" + (");
                    llm.addView(tvResult);

                    if((mas[0][i].numerator % mas[0][i].denominator) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (mas[0][i].sign == 1) {
                            tvResult.append("" + df.format(mas[0][i].numerator / mas[0][i].denominator).replace(",", "."));
                        } else {
                            tvResult.append(" -" + df.format(mas[0][i].numerator / mas[0][i].denominator).replace(",", "."));
                        }
                        llm.addView(tvResult);
                    }else{
                        final FractionView res = new FractionView(this);
                        if (mas[0][i].sign == 1) {
                            res.setFraction(mas[0][i].numerator, mas[0][i].denominator, 0);
                        } else {
                            res.setFraction(mas[0][i].numerator, mas[0][i].denominator, -1);
                        }
                        llm.addView(res);
                    }

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);

                    if((d_iter[i].numerator % d_iter[i].denominator) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (d_iter[i].sign == 1) {
                            tvResult.append("" + df.format(d_iter[i].numerator / d_iter[i].denominator).replace(",", "."));
                        } else {
                            tvResult.append(" -" + df.format(d_iter[i].numerator / d_iter[i].denominator).replace(",", "."));
                        }
                        llm.addView(tvResult);
                    }else{
                        final FractionView res = new FractionView(this);
                        if (d_iter[i].sign == 1) {
                            res.setFraction(d_iter[i].numerator, d_iter[i].denominator, 0);
                        } else {
                            res.setFraction(d_iter[i].numerator, d_iter[i].denominator, -1);
                        }
                        llm.addView(res);
                    }

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(")");
                    llm.addView(tvResult);

                    // Even-indexed term: the product of element and minor is added.
                    d = fo.FractionAddition(d, fo.FractionMultiplication(mas[0][i], d_iter[i]));
                } else {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" - (");
                    llm.addView(tvResult);

                    if((mas[0][i].numerator % mas[0][i].denominator) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (mas[0][i].sign == 1) {
                            tvResult.append("" + df.format(mas[0][i].numerator / mas[0][i].denominator).replace(",", "."));
                        } else {
                            tvResult.append(" -" + df.format(mas[0][i].numerator / mas[0][i].denominator).replace(",", "."));
                        }
                        llm.addView(tvResult);
                    }else{
                        final FractionView res = new FractionView(this);
                        if (mas[0][i].sign == 1) {
                            res.setFraction(mas[0][i].numerator, mas[0][i].denominator, 0);
                        } else {
                            res.setFraction(mas[0][i].numerator, mas[0][i].denominator, -1);
                        }
                        llm.addView(res);
                    }

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);

                    if((d_iter[i].numerator % d_iter[i].denominator) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (d_iter[i].sign == 1) {
                            tvResult.append("" + df.format(d_iter[i].numerator / d_iter[i].denominator).replace(",", "."));
                        } else {
                            tvResult.append(" -" + df.format(d_iter[i].numerator / d_iter[i].denominator).replace(",", "."));
                        }
                        llm.addView(tvResult);
                    }else{
                        final FractionView res = new FractionView(this);
                        if (d_iter[i].sign == 1) {
                            res.setFraction(d_iter[i].numerator, d_iter[i].denominator, 0);
                        } else {
                            res.setFraction(d_iter[i].numerator, d_iter[i].denominator, -1);
                        }
                        llm.addView(res);
                    }

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(")");
                    llm.addView(tvResult);

                    // Odd-indexed term: the product is subtracted, which supplies the cofactor
                    // sign that d_iter itself does not carry.
                    d = fo.FractionSubtraction(d, fo.FractionMultiplication(mas[0][i], d_iter[i]));
                }
            }
            k = -k;

        }

        // The sum card closes with " = d", formatted as text when whole or as a FractionView
        // otherwise.
        if((d.numerator % d.denominator) == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            if (d.sign == 1) {
                tvResult.append(" = " + df.format(d.numerator / d.denominator).replace(",", "."));
            } else {
                tvResult.append(" = -" + df.format(d.numerator / d.denominator).replace(",", "."));
            }
            llm.addView(tvResult);
        }else{
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            tvResult.append(" = ");
            llm.addView(tvResult);
            final FractionView res = new FractionView(this);
            if (d.sign == 1) {
                res.setFraction(d.numerator, d.denominator, 0);
            } else {
                res.setFraction(d.numerator, d.denominator, -1);
            }
            llm.addView(res);
        }

        //Answer
        tvResult = new TextView(this);
        // Answer block, placed directly on llMain outside any card: a bold heading, then a row
        // "det(A) = d".
        tvResult.setTextColor(Color.BLACK);
        // This local shadows the unused type1 field.
        Typeface type1 = Typeface.DEFAULT_BOLD;
        tvResult.setTypeface(type1);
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

        if((d.numerator % d.denominator) == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            if (d.sign == 1) {
                tvResult.append("" + df.format(d.numerator / d.denominator).replace(",", "."));
            } else {
                tvResult.append("-" + df.format(d.numerator / d.denominator).replace(",", "."));
            }
            llm.addView(tvResult);
        }else{
            final FractionView res = new FractionView(this);
            if (d.sign == 1) {
                res.setFraction(d.numerator, d.denominator, 0);
            } else {
                res.setFraction(d.numerator, d.denominator, -1);
            }
            llm.addView(res);
        }

        // The caller discards this value; the result reaches the user only through the views added
        // above.
        return d;
    }

    /**
     * Copies mas without row i and column j into the top-left (m-1) by (m-1) block of p, then
     * draws that block into glResult. For m = 3, i = 0, j = 1: p[0] is {mas[1][0], mas[1][2]} and
     * p[1] is {mas[2][0], mas[2][2]}.
     */
    void GetMatr(FractionObject mas[][], FractionObject p[][], int i, int j, int m, GridLayout glResult) {
        int ki, kj, di, dj;
        di = 0;
        for (ki = 0; ki < m - 1; ki++) // проверка индекса строки
        {
            // di becomes 1 at the removed row and stays 1, so every later row reads one row
            // further down; dj does the same for columns and is reset for each row.
            if (ki == i)
                di = 1;
            dj = 0;
            for (kj = 0; kj < m - 1; kj++) // проверка индекса столбца
            {
                if (kj == j)
                    dj = 1;
                // p holds references to mas's objects, not copies.
                p[ki][kj] = mas[ki + di][kj + dj];
            }
        }
        // Drawing uses the same text-or-FractionView rule and padding as the full matrix. Each
        // cell's parameters are stored in the paramResult field, so the caller must have allocated
        // it large enough beforehand.
        for (int i_line = 0; i_line < m - 1; i_line++) {
            for (int j_line = 0; j_line < m - 1; j_line++) {
                paramResult[i_line][j_line] = new GridLayout.LayoutParams();
                paramResult[i_line][j_line].setGravity(Gravity.FILL | Gravity.CENTER_HORIZONTAL);
                if ((p[i_line][j_line].numerator % p[i_line][j_line].denominator) == 0) {
                    final TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i_line][j_line]);
                    res.setGravity(Gravity.CENTER);
                    if(j_line != 0) {
                        if (p[i_line][j_line].sign == 1) {
                            res.append("      " + df.format(p[i_line][j_line].numerator / p[i_line][j_line].denominator).replace(",", "."));
                        } else {
                            res.append("    -" + df.format(p[i_line][j_line].numerator / p[i_line][j_line].denominator).replace(",", "."));
                        }
                    }else {
                        if (p[i_line][j_line].sign == 1) {
                            res.append("  " + df.format(p[i_line][j_line].numerator / p[i_line][j_line].denominator).replace(",", "."));
                        } else {
                            res.append("-" + df.format(p[i_line][j_line].numerator / p[i_line][j_line].denominator).replace(",", "."));
                        }
                    }
                    glResult.addView(res);
                } else {
                    final FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i_line][j_line]);
                    res.setGravity(Gravity.CENTER);
                    if(j_line != 0) {
                        if (p[i_line][j_line].sign == 1) {
                            res.setFraction(p[i_line][j_line].numerator, p[i_line][j_line].denominator, 6);
                        } else {
                            res.setFraction(p[i_line][j_line].numerator, p[i_line][j_line].denominator, -6);
                        }
                    }else {
                        if (p[i_line][j_line].sign == 1) {
                            res.setFraction(p[i_line][j_line].numerator, p[i_line][j_line].denominator, 7);
                        } else {
                            res.setFraction(p[i_line][j_line].numerator, p[i_line][j_line].denominator, -1);
                        }
                    }
                    glResult.addView(res);
                }
            }
        }

    }

    /**
     * Recursive Laplace expansion down the first column. m = 1 returns mas[0][0] itself; m = 2
     * returns mas[0][0]*mas[1][1] - mas[1][0]*mas[0][1], so {{1,2},{3,4}} gives 4 - 6 = -2. With m
     * = 0 no branch runs and the starting accumulator is returned. For larger m every level makes
     * m recursive calls, so the work grows factorially with m.
     */
    FractionObject Determinant1(FractionObject mas[][], int m){
        // Multiplying by this fraction flips the term sign, so k runs 1, -1, 1, ... across the
        // rows.
        FractionObject subtr = new FractionObject(1, 1, -1);
        FractionObject p[][];
        FractionObject d = new FractionObject(0.0, 0.0, 1.0);
        // Each call allocates its own p, and within one call p is refilled for row i only after
        // the recursive call for the previous row has returned, so no minor still in use is
        // overwritten.
        p = new FractionObject[m][m];
        FractionObject k = new FractionObject(1.0, 1.0, (double)1);
        // This local shadows the field n and is the order of each minor.
        int n = m - 1;
        if(m == 1){
            d = mas[0][0];
        }
        else {
            if (m == 2) {
                d = fo.FractionSubtraction(fo.FractionMultiplication(mas[0][0], mas[1][1]), fo.FractionMultiplication(mas[1][0], mas[0][1]));
            } else {
                if (m > 2) {
                    for (int i = 0; i < m; i++) {
                        GetMatr1(mas, p, i, 0, m);
                        d = fo.FractionAddition(d, fo.FractionMultiplication(k, fo.FractionMultiplication(mas[i][0], Determinant1(p, n))));
                        k = fo.FractionMultiplication(k, subtr);
                    }
                }
            }
        }
        return d;
    }

    /**
     * The same row-and-column removal as GetMatr, without drawing; Determinant1 always removes
     * column 0.
     */
    void GetMatr1(FractionObject mas[][], FractionObject p[][], int i, int j, int m) {
        int ki, kj, di, dj;
        di = 0;
        for (ki = 0; ki < m - 1; ki++) // проверка индекса строки
        {
            if (ki == i)
                di = 1;
            dj = 0;
            for (kj = 0; kj < m - 1; kj++) // проверка индекса столбца
            {
                if (kj == j)
                    dj = 1;
                p[ki][kj] = mas[ki + di][kj + dj];
            }
        }
    }

    /**
     * The inflated menu supplies the save item handled in onOptionsItemSelected.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * The save branch runs only after onPostExecute has attached llMain, which also guarantees
     * dbHelper exists, since calculateResult creates it before returning. The name dialog defaults
     * to the current date and time; when the name already exists, a second dialog confirms
     * replacing that row.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.save && llMain != null && llMain.getParent() != null) {
            // The formatted current time is shown as the hint and used as the name when the field
            // is left empty.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());

            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);

            mDialogBuilder.setView(promptsView);


            // Opened before the dialog is shown; both nested handlers use this local, not the
            // field of the same name.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();

            // получаем элементы < EditText
            final EditText userInput = (EditText) promptsView
                    .findViewById(R.id.input_text);
            userInput.setHint(date);

            // настраиваем сообщение в диалоговом окне:
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // получаем введенное значение
                                    name = userInput.getText().toString();
                                    if (name.equals(""))
                                        name = date;

                                    // A row with the same name means the save would duplicate it,
                                    // so the overwrite confirmation is shown instead of inserting.
                                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                    if(cursor.moveToFirst()){
                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);

                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);

                                        mDialogBuilder.setView(promptsView);


                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                // Overwrite is done as delete then insert: the _id
                                                                // is looked up again at confirmation time, and if no
                                                                // row matches, id_overwrite stays 0 and the delete
                                                                // targets _id 0.
                                                                int id_overwrite = 0;

                                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                // The date stored for an overwrite is taken when the
                                                                // user confirms, not when the first dialog opened.
                                                                String date = df.format(Calendar.getInstance().getTime());

                                                                ContentValues contentValues = new ContentValues();

                                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                                                if(cursor.moveToFirst()) {
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();
                                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});

                                                                // The row stores the name, the order n, the value 0
                                                                // in the "method" column, the date, and the matrix
                                                                // JSON from parseMatrix.
                                                                String str_matrix =parseMatrix();

                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("method", 0);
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
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                dialog.cancel();
                                                            }
                                                        });

                                        // создаем альтернативный диалоговый builder
                                        AlertDialog alertDialog = mDialogBuilder.create();

                                        // показываем альтернативное диалоговое окно
                                        alertDialog.show();

                                    }
                                    else {
                                        ContentValues contentValues = new ContentValues();

                                        // A new name is inserted directly with the same columns as
                                        // an overwrite.
                                        String str_matrix =parseMatrix();

                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("method", 0);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrix);
                                        database.insert("saved", null, contentValues);

                                        Toast toast1 =
                                                Toast.makeText(getApplicationContext(),
                                                        name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast1.show();
                                    }
                                    // Closed in both branches right after the overwrite dialog is
                                    // merely shown; the overwrite handler runs its own query and
                                    // does not rely on this cursor.
                                    cursor.close();

                                }
                            })
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

            // создаем альтернативный диалоговый builder
            AlertDialog alertDialog = mDialogBuilder.create();

            // показываем альтернативное диалоговое окно
            alertDialog.show();
        }
        // Up closes the drawer when it is open and otherwise finishes the activity;
        // super.onOptionsItemSelected still runs for every item.
        if (id == android.R.id.home)
        {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START))
            {
                drawer.closeDrawer(GravityCompat.START);
            }
            else
            {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Serializes save_num1 to a JSON object. The JSONArray constructor taking a primitive array is
     * available only from API level 19, which matches the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrix(){
        JSONArray[][] masA = new JSONArray[n][n];
        JSONObject object = new JSONObject();
        int iteration = 0;
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    // Each element becomes [numerator, denominator, sign], each cast to int, so
                    // any fractional part of a component is dropped.
                    masA[i][j] = new JSONArray(new int[]{(int)save_num1[i][j].numerator, (int)save_num1[i][j].denominator, (int)save_num1[i][j].sign});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    // The counter is raised before use, so keys run A1 to A(n*n) in row-major
                    // order; in a 3 by 3 matrix row 1, column 0 is stored under "A4".
                    iteration++;
                    object.put("A" + iteration, masA[i][j]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Each entry starts its activity on top of this one without finishing it; the rate entry opens
     * the store listing with ACTION_VIEW. The drawer is closed in every case, and returning true
     * marks the tapped item as selected.
     */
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
     * Back closes an open drawer first; otherwise it calls finish directly instead of the
     * superclass method.
     */
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        }
        else {
            finish();
        }
    }
}
