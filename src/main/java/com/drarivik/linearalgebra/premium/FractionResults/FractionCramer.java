/*
 * Reads an augmented matrix of fractions from the launching Intent, solves the linear system by
 * Cramer's rule and lays the worked solution out as a tree of views built in code. onCreate starts
 * MyTask, whose background step runs calculateResult: it draws the input matrix, then calls
 * kramera2, kramera3 or kramera for two, three or more equations. Each of these copies the square
 * part and the last column, calls its determinant builder for the main determinant and, if that is
 * non-zero, once per column replaced by free terms, then divides to get each unknown. Determinant2
 * uses the 2×2 formula, Determinant3 expands down the first column, and Determinant eliminates to
 * triangular form; all of them share the fields glResult, paramResult, llResult, iv1, iv2,
 * tvResult and llHorizontal as scratch, so they must run one after another. When the task ends the
 * progress view is swapped for llMain, and the save menu then stores the loaded matrix as JSON in
 * the "saved" table.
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
import com.drarivik.linearalgebra.premium.DBHelpers.GaussDBHelper;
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
 * Apart from the containers looked up in onCreate and the two dialog layouts, the views here are
 * created in code and chained under llMain. The fields below are reused as scratch references by
 * the builder methods, so a field read after another builder has run refers to what that builder
 * created last.
 */
public class FractionCramer extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Main, llMainProgress and llProgress come from the inflated layout, while llMain is created
     * in calculateResult and attached to Main only in onPostExecute, so it must exist before the
     * task finishes. tvSpace and tvResult are overwritten for each new piece of text, which makes
     * them last-created references rather than stable views.
     */
    LinearLayout Main, llMain, llHorizontal, llMainProgress, llProgress;
    TextView tvSpace, tvResult;
    int ir = -2, jr = -1;
    /**
     * param1 (wrap-content width, match-parent height) is shared by most text pieces and by the
     * bracket images so they stretch to the height of their line; lParams gives llMain
     * wrap-content size. Because one LayoutParams object is shared by many views, changing its
     * fields would change all of them.
     */
    LinearLayout.LayoutParams params, param1, lParams;
    LinearLayout llResult;
    ImageView iv1, iv2;
    /**
     * Each grid builder replaces glResult and paramResult with a fresh GridLayout and a params
     * array sized to that grid, so after a call they point at whichever grid was built last.
     */
    GridLayout glResult;
    GridLayout.LayoutParams[][] paramResult;
    /**
     * All sums, differences, products and quotients of FractionObject values go through fo. Each
     * use of df formats a whole-number value with at most six decimal places and is followed by
     * replacing a comma with a dot, so the decimal mark does not follow the device locale.
     */
    FractionOperations fo;
    DecimalFormat df;
    /**
     * num1 holds the n by m input as loaded; save_num1 receives the same element references at
     * load time and is what parseMatrices serialises. The solvers copy num1's slots into their own
     * arrays, so row swaps and eliminations reassign those copies and leave num1's slots in place.
     */
    FractionObject[][] save_num1, num1;
    /**
     * Sized m but filled only at indices 0 to n-1, one quotient per unknown, by the result loop of
     * whichever solver ran.
     */
    FractionObject[] rezult;
    SQLiteDatabase database;
    ContentValues contentValues;
    /**
     * Holds the chosen save name. It is a field so the overwrite confirmation listener, which runs
     * later in a second dialog, reads the same name the first listener checked against the table.
     */
    String name = "";
    /**
     * Created in calculateResult on the task's thread; the save menu reads it, which is one reason
     * that menu waits until the progress view has been removed.
     */
    GaussDBHelper dbHelper;
    /**
     * n equations and m columns, taken from the Intent with a default of 1 each. The solvers need
     * m to be at least n + 1, because their X array has m slots and receives n + 1 determinants,
     * and rezult is read up to index n-1.
     */
    int count = 0, save_number = 0, n, m;
    CardView cardView;
    HorizontalScrollView hsv;
    /**
     * The activity itself, held in a final field so the anonymous dialog listeners in
     * onOptionsItemSelected can inflate layouts and build dialogs with it.
     */
    final Context context = this;

    /**
     * Sets up the toolbar, the drawer listener and the three containers, then starts the
     * background task. llMain does not exist yet at this point; calculateResult creates it, and
     * onPostExecute attaches it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree_result);

        setTitle(getString(R.string.Decision));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the navigation entry at index 10 as the current one; the index depends on the
        // order of items in the navigation menu resource, so reordering that menu changes which
        // entry is highlighted.
        MenuItem item = navigationView.getMenu().getItem(10);
        item.setChecked(true);

        Main = findViewById(R.id.llMain);
        llMainProgress = findViewById(R.id.llMainProgress);
        llProgress = findViewById(R.id.llProgress);

        // AsyncTask.execute runs doInBackground off the main thread and onPostExecute back on it,
        // so the result views become visible only after calculateResult has returned.
        new MyTask().execute();
    }

    /**
     * Runs calculateResult in doInBackground and attaches the finished views in onPostExecute; it
     * reports no progress and carries no result value, since everything is stored in the
     * activity's fields.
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
            // Removing llProgress first also releases the save menu, whose guard checks whether
            // llProgress still has a parent. llMain is attached afterwards, so all cards built
            // during the task appear at once.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }

    /**
     * Loads n, m and the matrix from the Intent, draws the augmented matrix in a white card, then
     * hands num1 to a solver chosen by n. Everything it builds hangs under llMain, which is not
     * yet attached to the window while this runs.
     */
    public void calculateResult(){
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The pattern "#.######" prints whole numbers without a decimal part, which is how every
        // numeric text in this class appears, because fractional values go to FractionView
        // instead.
        df = new DecimalFormat("#.######");

        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        Intent intent = getIntent();
        // With no "n" or "m" extra both default to 1; n = 1 matches none of the solver branches at
        // the end of this method, so only the input card is shown.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);
        // rezult is sized by m, not n, and the three matrices are allocated before the loop fills
        // them from the extras.
        rezult = new FractionObject[m];
        num1 = new FractionObject[n][m];
        save_num1 = new FractionObject[n][m];
        dbHelper = new GaussDBHelper(this);
        fo = new FractionOperations();

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Keys concatenate the two indices with no separator, so row 0, column 1 is read
                // from "num101". A missing key gives null, and reading numerator from it later
                // throws a NullPointerException.
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + "" + j);
                // save_num1 takes the same reference, not a copy, so it reflects the loaded values
                // for as long as the FractionObject instances themselves are not modified.
                save_num1[i][j] = num1[i][j];
            }
        }

        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.VERTICAL);

        // Elevation is set only on API 21 and above, where View.setElevation exists; older devices
        // get the card without a shadow. The same card setup is repeated for every result card in
        // this class.
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 21){
            cardView.setElevation(10);
        }

        // The HorizontalScrollView lets a wide matrix scroll sideways inside the card instead of
        // being clipped at the screen edge.
        hsv = new HorizontalScrollView(this);
        hsv.addView(llm);
        cardView.addView(hsv);
        llMain.addView(cardView);
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);

        // The heading text is placed in the card before the matrix, using
        // R.string.SystemMatrixForm followed by a newline.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.SystemMatrixForm));
        tvResult.append("\n");
        llm.addView(tvResult);

        // The grid has m + 1 columns: m number cells plus one separator cell added in row 0 before
        // column n, spanning all n rows. For n = 2, m = 3, row 0 fills columns 0 and 1, the
        // separator takes column 2, and the free term lands in column 3; in row 1 column 2 is
        // occupied by the span, so its free term also goes to column 3.
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(m + 1);
        paramResult = new GridLayout.LayoutParams[n][m];

        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        // iv1 is inserted at index 0 and iv2 at index 3, giving the order iv1, grid, spacer, iv2.
        // Index 3 is valid only because the grid and the spacer were added first; adding the
        // images earlier would put that index out of range.
        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1,0, param1);
        llResult.addView(iv2,3, param1);

        // Cells are added row by row, left to right, and GridLayout places them in that order,
        // which is why the separator must be added just before column n of row 0.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // vertical separator before the column of free terms
                if (i==0 && j==n) {
                    // rowSpec(0, n) makes the separator span rows 0 to n-1, so one line image
                    // covers the full height; Gravity.FILL stretches it to that height.
                    GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                    params1.rowSpec = GridLayout.spec(0, n);
                    params1.setGravity(Gravity.FILL);

                    LinearLayout linearLayout = new LinearLayout(this);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setLayoutParams(params1);

                    TextView result = new TextView(this);
                    result.append("      ");
                    linearLayout.addView(result);

                    // The iv1 field is reused for the separator image. The left bracket was
                    // already added to llResult, so reassigning the field does not detach it.
                    iv1 = new ImageView(this);
                    iv1.setImageResource(R.drawable.line1);
                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    LinearLayout ll = new LinearLayout(this);
                    ll.setLayoutParams(param1);
                    linearLayout.addView(ll);
                    ll.addView(iv1, 0, param1);

                    glResult.addView(linearLayout);
                }

                // Gravity.FILL lets each cell stretch to its grid column and row, which keeps
                // cells of different widths aligned in one column.
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);

                // A value whose numerator divides evenly by its denominator is printed as plain
                // text, e.g. 6/3 prints "2"; otherwise, e.g. 5/3, a FractionView draws it. The
                // magnitude comes from numerator and denominator and the minus from the separate
                // sign field, where 1 means no minus.
                if (num1[i][j].numerator % num1[i][j].denominator == 0){
                    TextView result = new TextView(this);
                    result.setTextColor(Color.BLACK);
                    result.setLayoutParams(paramResult[i][j]);
                    result.setGravity(Gravity.CENTER);

                    // Columns after the first get six spaces of leading padding, or four spaces
                    // and a minus when negative; the first column gets two spaces, or just the
                    // minus, so the numbers do not run together.
                    if (j != 0) {
                        if (num1[i][j].sign == 1)
                            result.append("      " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        else
                            result.append("    -" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                    }
                    else {
                        if (num1[i][j].sign == 1)
                            result.append("  " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        else
                            result.append("-" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                    }
                    glResult.addView(result);
                }
                else {
                    // A FractionView cell takes the same params and centring as the text cells so
                    // both kinds line up in the grid.
                    FractionView result = new FractionView(this);
                    result.setLayoutParams(paramResult[i][j]);
                    result.setGravity(Gravity.CENTER);
                    // The third setFraction argument follows the same split as the padding of text
                    // cells: 6 or -6 for later columns, 7 or -1 for the first column, the negative
                    // value chosen when sign is not 1.
                    if(j != 0){
                        if (num1[i][j].sign == 1.0) {
                            result.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        }
                        else{
                            result.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                        }
                    }
                    else{
                        if (num1[i][j].sign == 1.0) {
                            result.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                        }
                        else{
                            result.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                        }
                    }
                    glResult.addView(result);
                }
            }
        }
        // The bracketed grid is added only after the loop, so the card shows the complete matrix
        // in one piece.
        llm.addView(llResult);

        // Exactly one solver runs for n of 2 or more: kramera2 for n = 2, kramera3 for n = 3 and
        // kramera for larger n. Each appends its own cards to llMain after the input card.
        if(n == 2){
            kramera2(num1, n, m);
        }
        if(n==3){
            kramera3(num1, n, m);
        }
        if(n>3){
            kramera(num1, n, m);
        }
    }

    /**
     * Computes a 3×3 determinant by cofactor expansion down the first column and writes one line
     * per row into llHorizontal, showing the coefficient, its 2×2 minor and the minor's value. The
     * text blocks are keyed to i == 0, 1 and 2 and the minor formula reads p[0..1][0..1], so m
     * must be 3; mas itself is only read.
     */
    FractionObject Determinant3(FractionObject[][] mas, int m, LinearLayout llHorizontal){
        // p holds the current minor, and only its top-left (m-1)×(m-1) part is filled and read. j
        // stays 0 throughout, which fixes the expansion column.
        FractionObject[][] p = new FractionObject[m][m];
        int di, dj, ki, kj, j = 0;
        // d starts from FractionObject(0,0,1) and collects the signed terms; k starts at (1,1,1)
        // and only its sign field changes, flipped after each row so successive rows enter with
        // alternating signs.
        FractionObject d = new FractionObject(0,0,1), k;
        k = new FractionObject(1,1,1);
        // Each row i gets its own horizontal line llm, followed by an empty TextView in
        // llHorizontal that serves as vertical spacing between rows.
        for (int i = 0; i < m; i++){
            LinearLayout llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.HORIZONTAL);
            llHorizontal.addView(llm);
            tvSpace = new TextView(this);
            llHorizontal.addView(tvSpace);
            // Row 0 opens with "=" and the coefficient mas[0][0] and " * ". A whole-number
            // coefficient is folded into one text; a fractional one is split into the operator
            // text, a FractionView and a separate " * " text.
            if (i==0){
                if (mas[i][0].numerator % mas[i][0].denominator == 0){

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);

                    if (mas[i][0].sign == 1) {
                        tvResult.append("= " + df.format(mas[i][0].numerator / mas[i][0].denominator).replace(",",
                                ".") + " * ");
                    }
                    else{
                        tvResult.append("= -" + df.format(mas[i][0].numerator / mas[i][0].denominator).replace(",",
                                ".") + " * ");
                    }
                    llm.addView(tvResult);
                }
                else{
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append("= ");
                    llm.addView(tvResult);

                    FractionView f1 = new FractionView(this);
                    f1.setLayoutParams(param1);
                    f1.setGravity(Gravity.CENTER);
                    llm.addView(f1);
                    if (mas[i][0].sign==1) f1.setFraction(mas[i][0].numerator, mas[i][0].denominator, 0);
                    else f1.setFraction(mas[i][0].numerator, mas[i][0].denominator, -1);

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);
                }
            }
            // Row 1 opens with "- " because its cofactor sign is negative; the minor's value
            // printed later in the line is the unsigned one.
            if(i==1){
                if (mas[i][0].numerator % mas[i][0].denominator == 0){

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);

                    if (mas[i][0].sign == 1) {
                        tvResult.append("- " + df.format(mas[i][0].numerator / mas[i][0].denominator).replace(",",
                                ".") + " * ");
                    }
                    else{
                        // A negative coefficient in row 1 yields a doubled minus, e.g. a10 = -3
                        // prints "- -3 * ", matching a negative value being subtracted in the
                        // expansion.
                        tvResult.append("- -" + df.format(mas[i][0].numerator / mas[i][0].denominator).replace(",",
                                ".") + " * ");
                    }
                    llm.addView(tvResult);
                }
                else{
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append("- ");
                    llm.addView(tvResult);

                    FractionView f1 = new FractionView(this);
                    f1.setLayoutParams(param1);
                    f1.setGravity(Gravity.CENTER);
                    llm.addView(f1);
                    if (mas[i][0].sign==1) f1.setFraction(mas[i][0].numerator, mas[i][0].denominator, 0);
                    else f1.setFraction(mas[i][0].numerator, mas[i][0].denominator, -1);

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);
                }
            }
            // Row 2 adds its term, so its line opens with "+ ", and a negative coefficient prints
            // as "+ -a *".
            if(i==2){
                if (mas[i][0].numerator % mas[i][0].denominator == 0){

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);

                    if (mas[i][0].sign == 1) {
                        tvResult.append("+ " + df.format(mas[i][0].numerator / mas[i][0].denominator).replace(",",
                                ".") + " * ");
                    }
                    else{
                        tvResult.append("+ -" + df.format(mas[i][0].numerator / mas[i][0].denominator).replace(",",
                                ".") + " * ");
                    }
                    llm.addView(tvResult);
                }
                else{
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append("+ ");
                    llm.addView(tvResult);

                    FractionView f1 = new FractionView(this);
                    f1.setLayoutParams(param1);
                    f1.setGravity(Gravity.CENTER);
                    llm.addView(f1);
                    if (mas[i][0].sign==1) f1.setFraction(mas[i][0].numerator, mas[i][0].denominator, 0);
                    else f1.setFraction(mas[i][0].numerator, mas[i][0].denominator, -1);

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);
                }
            }
            // minor of element [i][0]: drop row i and column j
            di=0;
            // di and dj switch to 1 once the skipped row or column is reached, shifting later
            // indices by one. For i = 1 on a 3×3 matrix: ki = 0 copies row 0; at ki = 1 di becomes
            // 1 and row 2 is copied; dj becomes 1 at kj = 0, so columns 1 and 2 are taken.
            for (ki = 0; ki<m-1;ki++){
                if (ki==i) di = 1;
                dj = 0;
                for (kj=0; kj<m-1;kj++){
                    if (kj==j)dj = 1;
                    p[ki][kj] = mas[ki+di][kj+dj];
                }
            }

            // A fresh (m-1)×(m-1) grid is built for every row, reassigning glResult and
            // paramResult, so after the call these fields refer to the last minor drawn.
            glResult = new GridLayout(this);
            glResult.setRowCount(m-1);
            glResult.setColumnCount(m-1);
            paramResult = new GridLayout.LayoutParams[m-1][m-1];

            iv1 = new ImageView(this);
            iv2 = new ImageView(this);
            // The minor is framed with the same line image on both sides instead of the bracket
            // images used for full matrices, but with the same index 0 and index 3 insertion
            // order.
            iv1.setImageResource(R.drawable.line);
            iv2.setImageResource(R.drawable.line);
            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
            iv2.setScaleType(ImageView.ScaleType.FIT_XY);

            llResult = new LinearLayout(this);
            llResult.addView(glResult);
            tvSpace = new TextView(this);
            tvSpace.setText("  ");
            llResult.addView(tvSpace);
            llResult.addView(iv1,0, param1);
            llResult.addView(iv2,3, param1);

            // The minor's cells use the same whole-number test, padding and setFraction codes as
            // the full matrix grids, with w = 0 treated as the first column.
            for (int q = 0; q < m-1; q++) {
                for (int w = 0; w < m-1; w++) {
                    paramResult[q][w] = new GridLayout.LayoutParams();
                    paramResult[q][w].setGravity(Gravity.FILL);

                    if (p[q][w].numerator % p[q][w].denominator == 0){
                        TextView result = new TextView(this);
                        result.setTextColor(Color.BLACK);
                        result.setLayoutParams(paramResult[q][w]);
                        result.setGravity(Gravity.CENTER);

                        if (w != 0) {
                            if (p[q][w].sign == 1){
                                result.append("      " + df.format(p[q][w].numerator / p[q][w].denominator).replace(",", "."));
                            }
                            else {
                                result.append("    -" + df.format(p[q][w].numerator / p[q][w].denominator).replace(",", "."));
                            }
                        }
                        else {
                            if (p[q][w].sign == 1){
                                result.append("  " + df.format(p[q][w].numerator / p[q][w].denominator).replace(",", "."));
                            }
                            else {
                                result.append("-" + df.format(p[q][w].numerator / p[q][w].denominator).replace(",", "."));
                            }
                        }
                        glResult.addView(result);
                    }
                    else {
                        FractionView result = new FractionView(this);
                        result.setLayoutParams(paramResult[q][w]);
                        result.setGravity(Gravity.CENTER);
                        if(w != 0){
                            if (p[q][w].sign == 1.0) {
                                result.setFraction(p[q][w].numerator, p[q][w].denominator, 6);
                            }
                            else{
                                result.setFraction(p[q][w].numerator, p[q][w].denominator, -6);
                            }
                        }
                        else{
                            if (p[q][w].sign == 1.0) {
                                result.setFraction(p[q][w].numerator, p[q][w].denominator, 7);
                            }
                            else{
                                result.setFraction(p[q][w].numerator, p[q][w].denominator, -1);
                            }
                        }
                        glResult.addView(result);
                    }
                }
            }
            llm.addView(llResult);

            // d_iter = p00·p11 − p10·p01. Example with mas rows (2,1,0), (1,3,1), (0,1,2): row 0's
            // minor (3,1),(1,2) gives 5, term +2·5 = 10; row 1's minor (1,0),(1,2) gives 2, term
            // −1·2; row 2's minor (1,0),(3,1) gives 1, term 0·1; d = 8.
            FractionObject d_iter = fo.FractionSubtraction(fo.FractionMultiplication(p[0][0], p[1][1]), fo.FractionMultiplication(p[1][0], p[0][1]));
            // The term is added before the text below is built. Rows 0 and 1 print d_iter after
            // ") = "; row 2 prints d, by then the full determinant.
            d = fo.FractionAddition(d, fo.FractionMultiplication(k, fo.FractionMultiplication(mas[i][0], d_iter)));

            // The three blocks below also differ in the trailing operator: " - " after row 0, " +
            // " after row 1, and none after row 2, where the expression ends.
            if (i==0){

                // After the minor, row 0 prints " = p00 * p11 - (p10 * p01) = value", each factor
                // as text or FractionView by the whole-number test, with a leading minus for a
                // negative factor.
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" = ");
                llm.addView(tvResult);

                if (p[0][0].numerator % p[0][0].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if (p[0][0].sign == 1) {
                        tvResult.append("" + df.format(p[0][0].numerator / p[0][0].denominator).replace(",", "."));
                    }
                    else{
                        tvResult.append("-" + df.format(p[0][0].numerator / p[0][0].denominator).replace(",", "."));
                    }
                }else{
                    FractionView f1 = new FractionView(this);
                    f1.setLayoutParams(param1);
                    f1.setGravity(Gravity.CENTER);
                    llm.addView(f1);
                    if (p[0][0].sign==1) f1.setFraction(p[0][0].numerator, p[0][0].denominator, 0);
                    else f1.setFraction(p[0][0].numerator, p[0][0].denominator, -1);
                }

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" * ");
                llm.addView(tvResult);

                if (p[1][1].numerator % p[1][1].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if (p[1][1].sign == 1) {
                        tvResult.append("" + df.format(p[1][1].numerator / p[1][1].denominator).replace(",", "."));
                    }
                    else{
                        tvResult.append("-" + df.format(p[1][1].numerator / p[1][1].denominator).replace(",", "."));
                    }
                }else{
                    FractionView f1 = new FractionView(this);
                    f1.setLayoutParams(param1);
                    f1.setGravity(Gravity.CENTER);
                    llm.addView(f1);
                    if (p[1][1].sign==1) f1.setFraction(p[1][1].numerator, p[1][1].denominator, 0);
                    else f1.setFraction(p[1][1].numerator, p[1][1].denominator, -1);
                }

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                // The subtracted product is parenthesised so a negative factor reads as part of
                // it, e.g. " - (-1 * 4)", rather than as a second operator.
                tvResult.append(" - (");
                llm.addView(tvResult);

                if (p[1][0].numerator % p[1][0].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if (p[1][0].sign == 1) {
                        tvResult.append("" + df.format(p[1][0].numerator / p[1][0].denominator).replace(",", "."));
                    }
                    else{
                        tvResult.append("-" + df.format(p[1][0].numerator / p[1][0].denominator).replace(",", "."));
                    }
                }else{
                    FractionView f1 = new FractionView(this);
                    f1.setLayoutParams(param1);
                    f1.setGravity(Gravity.CENTER);
                    llm.addView(f1);
                    if (p[1][0].sign==1) f1.setFraction(p[1][0].numerator, p[1][0].denominator, 0);
                    else f1.setFraction(p[1][0].numerator, p[1][0].denominator, -1);
                }

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" * ");
                llm.addView(tvResult);

                if (p[0][1].numerator % p[0][1].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if (p[0][1].sign == 1) {
                        tvResult.append("" + df.format(p[0][1].numerator / p[0][1].denominator).replace(",", "."));
                    }
                    else{
                        tvResult.append("-" + df.format(p[0][1].numerator / p[0][1].denominator).replace(",", "."));
                    }
                }else{
                    FractionView f1 = new FractionView(this);
                    f1.setLayoutParams(param1);
                    f1.setGravity(Gravity.CENTER);
                    llm.addView(f1);
                    if (p[0][1].sign==1) f1.setFraction(p[0][1].numerator, p[0][1].denominator, 0);
                    else f1.setFraction(p[0][1].numerator, p[0][1].denominator, -1);
                }

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(") = ");
                llm.addView(tvResult);

                // The minor's value is chosen between text and FractionView by the same test; this
                // is d_iter, not the running total d.
                if (d_iter.numerator % d_iter.denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if (d_iter.sign == 1) {
                        tvResult.append("" + df.format(d_iter.numerator / d_iter.denominator).replace(",", "."));
                    }
                    else{
                        tvResult.append("-" + df.format(d_iter.numerator / d_iter.denominator).replace(",", "."));
                    }
                }else{
                    FractionView f1 = new FractionView(this);
                    f1.setLayoutParams(param1);
                    f1.setGravity(Gravity.CENTER);
                    llm.addView(f1);
                    if (d_iter.sign==1) f1.setFraction(d_iter.numerator, d_iter.denominator, 0);
                    else f1.setFraction(d_iter.numerator, d_iter.denominator, -1);
                }

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" - ");
                llm.addView(tvResult);
            }
            // Row 1 shows the minor's own value; the minus that the cofactor sign contributes
            // appears only as the "- " at the start of the line.
            if (i==1){
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" = ");
                llm.addView(tvResult);

                if (p[0][0].numerator % p[0][0].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if (p[0][0].sign == 1) {
                        tvResult.append("" + df.format(p[0][0].numerator / p[0][0].denominator).replace(",", "."));
                    }
                    else{
                        tvResult.append("-" + df.format(p[0][0].numerator / p[0][0].denominator).replace(",", "."));
                    }
                }else{
                    FractionView f1 = new FractionView(this);
                    f1.setLayoutParams(param1);
                    f1.setGravity(Gravity.CENTER);
                    llm.addView(f1);
                    if (p[0][0].sign==1) f1.setFraction(p[0][0].numerator, p[0][0].denominator, 0);
                    else f1.setFraction(p[0][0].numerator, p[0][0].denominator, -1);
                }

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" * ");
                llm.addView(tvResult);

                if (p[1][1].numerator % p[1][1].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if (p[1][1].sign == 1) {
                        tvResult.append("" + df.format(p[1][1].numerator / p[1][1].denominator).replace(",", "."));
                    }
                    else{
                        tvResult.append("-" + df.format(p[1][1].numerator / p[1][1].denominator).replace(",", "."));
                    }
                }else{
                    FractionView f1 = new FractionView(this);
                    f1.setLayoutParams(param1);
                    f1.setGravity(Gravity.CENTER);
                    llm.addView(f1);
                    if (p[1][1].sign==1) f1.setFraction(p[1][1].numerator, p[1][1].denominator, 0);
                    else f1.setFraction(p[1][1].numerator, p[1][1].denominator, -1);
                }

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" - (");
                llm.addView(tvResult);

                if (p[1][0].numerator % p[1][0].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if (p[1][0].sign == 1) {
                        tvResult.append("" + df.format(p[1][0].numerator / p[1][0].denominator).replace(",", "."));
                    }
                    else{
                        tvResult.append("-" + df.format(p[1][0].numerator / p[1][0].denominator).replace(",", "."));
                    }
                }else{
                    FractionView f1 = new FractionView(this);
                    f1.setLayoutParams(param1);
                    f1.setGravity(Gravity.CENTER);
                    llm.addView(f1);
                    if (p[1][0].sign==1) f1.setFraction(p[1][0].numerator, p[1][0].denominator, 0);
                    else f1.setFraction(p[1][0].numerator, p[1][0].denominator, -1);
                }

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" * ");
                llm.addView(tvResult);

                if (p[0][1].numerator % p[0][1].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if (p[0][1].sign == 1) {
                        tvResult.append("" + df.format(p[0][1].numerator / p[0][1].denominator).replace(",", "."));
                    }
                    else{
                        tvResult.append("-" + df.format(p[0][1].numerator / p[0][1].denominator).replace(",", "."));
                    }
                }else{
                    FractionView f1 = new FractionView(this);
                    f1.setLayoutParams(param1);
                    f1.setGravity(Gravity.CENTER);
                    llm.addView(f1);
                    if (p[0][1].sign==1) f1.setFraction(p[0][1].numerator, p[0][1].denominator, 0);
                    else f1.setFraction(p[0][1].numerator, p[0][1].denominator, -1);
                }

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(") = ");
                llm.addView(tvResult);

                if (d_iter.numerator % d_iter.denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if (d_iter.sign == 1) {
                        tvResult.append("" + df.format(d_iter.numerator / d_iter.denominator).replace(",", "."));
                    }
                    else{
                        tvResult.append("-" + df.format(d_iter.numerator / d_iter.denominator).replace(",", "."));
                    }
                }else{
                    FractionView f1 = new FractionView(this);
                    f1.setLayoutParams(param1);
                    f1.setGravity(Gravity.CENTER);
                    llm.addView(f1);
                    if (d_iter.sign==1) f1.setFraction(d_iter.numerator, d_iter.denominator, 0);
                    else f1.setFraction(d_iter.numerator, d_iter.denominator, -1);
                }

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" + ");
                llm.addView(tvResult);
            }
            if(i==2){
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" = ");
                llm.addView(tvResult);

                if (p[0][0].numerator % p[0][0].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if (p[0][0].sign == 1) {
                        tvResult.append("" + df.format(p[0][0].numerator / p[0][0].denominator).replace(",", "."));
                    }
                    else{
                        tvResult.append("-" + df.format(p[0][0].numerator / p[0][0].denominator).replace(",", "."));
                    }
                }else{
                    FractionView f1 = new FractionView(this);
                    f1.setLayoutParams(param1);
                    f1.setGravity(Gravity.CENTER);
                    llm.addView(f1);
                    if (p[0][0].sign==1) f1.setFraction(p[0][0].numerator, p[0][0].denominator, 0);
                    else f1.setFraction(p[0][0].numerator, p[0][0].denominator, -1);
                }

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" * ");
                llm.addView(tvResult);

                if (p[1][1].numerator % p[1][1].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if (p[1][1].sign == 1) {
                        tvResult.append("" + df.format(p[1][1].numerator / p[1][1].denominator).replace(",", "."));
                    }
                    else{
                        tvResult.append("-" + df.format(p[1][1].numerator / p[1][1].denominator).replace(",", "."));
                    }
                }else{
                    FractionView f1 = new FractionView(this);
                    f1.setLayoutParams(param1);
                    f1.setGravity(Gravity.CENTER);
                    llm.addView(f1);
                    if (p[1][1].sign==1) f1.setFraction(p[1][1].numerator, p[1][1].denominator, 0);
                    else f1.setFraction(p[1][1].numerator, p[1][1].denominator, -1);
                }

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" - (");
                llm.addView(tvResult);

                if (p[1][0].numerator % p[1][0].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if (p[1][0].sign == 1) {
                        tvResult.append("" + df.format(p[1][0].numerator / p[1][0].denominator).replace(",", "."));
                    }
                    else{
                        tvResult.append("-" + df.format(p[1][0].numerator / p[1][0].denominator).replace(",", "."));
                    }
                }else{
                    FractionView f1 = new FractionView(this);
                    f1.setLayoutParams(param1);
                    f1.setGravity(Gravity.CENTER);
                    llm.addView(f1);
                    if (p[1][0].sign==1) f1.setFraction(p[1][0].numerator, p[1][0].denominator, 0);
                    else f1.setFraction(p[1][0].numerator, p[1][0].denominator, -1);
                }

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" * ");
                llm.addView(tvResult);

                if (p[0][1].numerator % p[0][1].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if (p[0][1].sign == 1) {
                        tvResult.append("" + df.format(p[0][1].numerator / p[0][1].denominator).replace(",", "."));
                    }
                    else{
                        tvResult.append("-" + df.format(p[0][1].numerator / p[0][1].denominator).replace(",", "."));
                    }
                }else{
                    FractionView f1 = new FractionView(this);
                    f1.setLayoutParams(param1);
                    f1.setGravity(Gravity.CENTER);
                    llm.addView(f1);
                    if (p[0][1].sign==1) f1.setFraction(p[0][1].numerator, p[0][1].denominator, 0);
                    else f1.setFraction(p[0][1].numerator, p[0][1].denominator, -1);
                }

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(") = ");
                llm.addView(tvResult);

                if (d.numerator % d.denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if (d.sign == 1) {
                        tvResult.append("" + df.format(d.numerator / d.denominator).replace(",", "."));
                    }
                    else{
                        tvResult.append("-" + df.format(d.numerator / d.denominator).replace(",", "."));
                    }
                }else{
                    FractionView f1 = new FractionView(this);
                    f1.setLayoutParams(param1);
                    f1.setGravity(Gravity.CENTER);
                    llm.addView(f1);
                    if (d.sign==1) f1.setFraction(d.numerator, d.denominator, 0);
                    else f1.setFraction(d.numerator, d.denominator, -1);
                }
            }

            // cofactor signs alternate along the column
            k.sign = -k.sign;
        }
        // Returns the full determinant; kramera3 stores it in X and tests its numerator for zero.
        return d;
    }

    /**
     * Solves three equations: copies the first n columns into mas and a backup mas1, takes the
     * last column as F, and for i = 0 to n builds a card with the labelled matrix and its
     * expansion from Determinant3. X[0] is the main determinant and X[i] for i ≥ 1 the determinant
     * with column i-1 replaced by F. Returns 0 in both outcomes.
     */
    public int kramera3(FractionObject[][] matrix, int n, int m){

        // X needs n + 1 slots, so m must be at least n + 1. F refers to the last column's
        // elements, the free terms, whatever m is.
        FractionObject[] X = new FractionObject[m], F;
        FractionObject[][] mas = new FractionObject[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                mas[i][j] = matrix[i][j];
            }
        }
        // mas1 keeps the original coefficient slots so each column substitution starts from the
        // unmodified matrix rather than from the previous substitution.
        FractionObject[][] mas1 = new FractionObject[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                mas1[i][j] = mas[i][j];
            }
        }
        F = new FractionObject[n];
        for (int i = 0; i < n; i++) {
            F[i] = matrix[i][m - 1];
        }
        // Iteration i draws whatever mas holds at that moment; the substitution for the next
        // determinant is prepared at the end of iteration i, so iteration 1 shows column 0
        // replaced, iteration 2 column 1, and so on.
        for (int i = 0; i < n + 1; i++) {

            LinearLayout llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.VERTICAL);

            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21){
                cardView.setElevation(10);
            }

            hsv = new HorizontalScrollView(this);
            hsv.addView(llm);
            cardView.addView(hsv);
            llMain.addView(cardView);
            tvSpace = new TextView(this);
            llMain.addView(tvSpace);

            // The card holds two boxes: this horizontal one with label, matrix and "=", and a
            // vertical one added below it for the expansion lines.
            llHorizontal = new LinearLayout(this);
            llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
            llm.addView(llHorizontal);

            tvSpace = new TextView(this);
            llm.addView(tvSpace);
            // Iteration 0 gets the bare triangle label for the main determinant, later ones the
            // triangle and the index, e.g. "▲2 = " for the matrix with column 1 replaced.
            if (i == 0) {
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append("\u25B2 = ");
                llHorizontal.addView(tvResult);
            } else {
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append("\u25B2" + i + " = ");
                llHorizontal.addView(tvResult);
            }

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

            // Same cell rules as the input grid, over the n×n square part only; free terms appear
            // here only where they were substituted into a column.
            for (int in = 0; in < n; in++) {
                for (int jm = 0; jm < n; jm++) {
                    paramResult[in][jm] = new GridLayout.LayoutParams();
                    paramResult[in][jm].setGravity(Gravity.FILL);
                    
                    if (mas[in][jm].numerator % mas[in][jm].denominator == 0) {
                        TextView result = new TextView(this);
                        result.setTextColor(Color.BLACK);
                        result.setLayoutParams(paramResult[in][jm]);
                        result.setGravity(Gravity.CENTER);

                        if (jm != 0) {
                            if (mas[in][jm].sign == 1)
                                result.append("      " + df.format(mas[in][jm].numerator / mas[in][jm].denominator).replace(",", "."));
                            else
                                result.append("    -" + df.format(mas[in][jm].numerator / mas[in][jm].denominator).replace(",", "."));
                        } else {
                            if (mas[in][jm].sign == 1)
                                result.append("  " + df.format(mas[in][jm].numerator / mas[in][jm].denominator).replace(",", "."));
                            else
                                result.append("-" + df.format(mas[in][jm].numerator / mas[in][jm].denominator).replace(",", "."));
                        }
                        glResult.addView(result);
                    } else {
                        FractionView result = new FractionView(this);
                        result.setLayoutParams(paramResult[in][jm]);
                        result.setGravity(Gravity.CENTER);
                        if (jm != 0) {
                            if (mas[in][jm].sign == 1.0) {
                                result.setFraction(mas[in][jm].numerator, mas[in][jm].denominator, 6);
                            } else {
                                result.setFraction(mas[in][jm].numerator, mas[in][jm].denominator, -6);
                            }
                        } else {
                            if (mas[in][jm].sign == 1.0) {
                                result.setFraction(mas[in][jm].numerator, mas[in][jm].denominator, 7);
                            } else {
                                result.setFraction(mas[in][jm].numerator, mas[in][jm].denominator, -1);
                            }
                        }
                        glResult.addView(result);
                    }
                }
            }

            llHorizontal.addView(llResult);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            // The "    =    " text closes the first line; the expansion goes into a separate
            // vertical box because Determinant3 adds one horizontal line per row.
            tvResult.append("    =    ");
            llHorizontal.addView(tvResult);

            llHorizontal = new LinearLayout(this);
            llHorizontal.setOrientation(LinearLayout.VERTICAL);
            llm.addView(llHorizontal);

            // Determinant3 receives the vertical box, not llm, so its rows stack under the matrix
            // line inside the same card.
            X[i] = Determinant3(mas, n, llHorizontal);

            // stop on a zero main determinant; otherwise put the free terms into column i
            if (X[0].numerator != 0.0) {
                // At i == n all n substituted determinants exist; breaking here avoids a
                // substitution into column n, which mas does not have.
                if (i == n)
                    break;
                // Restoring from mas1 first undoes the previous iteration's substitution; without
                // it, the matrix for Δ2 would have both column 0 and column 1 replaced.
                for (int q = 0; q < n; q++) {
                    for (int w = 0; w < n; w++) {
                        mas[q][w] = mas1[q][w];
                    }
                }
                // Row j of column i gets the free term F[j]; only slot references are replaced, so
                // mas1 and the input arrays keep their values.
                for (int j = 0; j < n; j++)
                    mas[j][i] = F[j];
            } else
                break;
        }
        // A main determinant with numerator 0 leaves no quotients to form; the else branch adds
        // the R.string.BecousSystemNoSulutions text instead of the results card.
        if (X[0].numerator != 0.0) {
            LinearLayout llm;
            llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.VERTICAL);

            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21){
                cardView.setElevation(10);
            }

            hsv = new HorizontalScrollView(this);
            hsv.addView(llm);
            cardView.addView(hsv);
            llMain.addView(cardView);
            tvSpace = new TextView(this);
            llMain.addView(tvSpace);
            // One line per unknown: "x1 = ▲1 / ▲ = ", then Δ1, " / ", Δ, " = " and the quotient,
            // each value shown as text or FractionView by the whole-number test.
            for (int i = 0; i < n; i++) {
                llHorizontal = new LinearLayout(this);
                llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                llm.addView(llHorizontal);
                // rezult[i] = X[i+1] / X[0], since X[i+1] is the determinant with column i
                // replaced. The division runs only inside this branch, where X[0] has a non-zero
                // numerator.
                rezult[i] = fo.FractionDivision(X[i + 1], X[0]);

                // icopy turns the 0-based index into the 1-based name used in the text, so i = 0
                // prints x1 and ▲1.
                int icopy = i + 1;
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append("x" + icopy + " = " + "\u25B2"+ icopy + " / \u25B2" + " = ");
                llHorizontal.addView(tvResult);

                // Δ for unknown i is X[i+1], so the index shift must match the order in which the
                // loop above filled X.
                if (X[i+1].numerator % X[i+1].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llHorizontal.addView(tvResult);
                    if (X[i+1].sign == 1)
                        tvResult.append("" + df.format(X[i+1].numerator / X[i+1].denominator).replace(",", "."));
                    else
                        tvResult.append("-" + df.format(X[i+1].numerator / X[i+1].denominator).replace(",", "."));
                } else {
                    FractionView result = new FractionView(this);
                    llHorizontal.addView(result);
                    if (X[i+1].sign == 1.0) {
                        result.setFraction(X[i+1].numerator, X[i+1].denominator, 0);
                    } else {
                        result.setFraction(X[i+1].numerator, X[i+1].denominator, -1);
                    }
                }

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" / ");
                llHorizontal.addView(tvResult);

                // The main determinant is printed again on each line as the divisor so every line
                // can be read on its own.
                if (X[0].numerator % X[0].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llHorizontal.addView(tvResult);
                    if (X[0].sign == 1)
                        tvResult.append("" + df.format(X[0].numerator / X[0].denominator).replace(",", "."));
                    else
                        tvResult.append("-" + df.format(X[0].numerator / X[0].denominator).replace(",", "."));
                } else {
                    FractionView result = new FractionView(this);
                    llHorizontal.addView(result);
                    if (X[0].sign == 1.0) {
                        result.setFraction(X[0].numerator, X[0].denominator, 0);
                    } else {
                        result.setFraction(X[0].numerator, X[0].denominator, -1);
                    }
                }

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" = ");
                llHorizontal.addView(tvResult);

                if (rezult[i].numerator % rezult[i].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llHorizontal.addView(tvResult);
                    if (rezult[i].sign == 1)
                        tvResult.append("" + df.format(rezult[i].numerator / rezult[i].denominator).replace(",", "."));
                    else
                        tvResult.append("-" + df.format(rezult[i].numerator / rezult[i].denominator).replace(",", "."));
                } else {
                    FractionView result = new FractionView(this);
                    llHorizontal.addView(result);
                    if (rezult[i].sign == 1.0) {
                        result.setFraction(rezult[i].numerator, rezult[i].denominator, 0);
                    } else {
                        result.setFraction(rezult[i].numerator, rezult[i].denominator, -1);
                    }
                }
            }
            // The answer block goes straight into llMain under a bold heading, outside any card,
            // repeating only "xk = value" for each unknown.
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            Typeface type1 = Typeface.DEFAULT_BOLD;
            tvResult.setTypeface(type1);
            tvResult.append(getString(R.string.Answer));
            llMain.addView(tvResult);
            for (int i = 0; i < n; i++) {
                int icopy = i + 1;
                llHorizontal = new LinearLayout(this);
                llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                llMain.addView(llHorizontal);

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append("x" + icopy + " = ");
                llHorizontal.addView(tvResult);

                if (rezult[i].numerator % rezult[i].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    if (rezult[i].sign == 1)
                        tvResult.append("" + df.format(rezult[i].numerator / rezult[i].denominator).replace(",", "."));
                    else
                        tvResult.append("-" + df.format(rezult[i].numerator / rezult[i].denominator).replace(",", "."));
                    llHorizontal.addView(tvResult);
                } else {
                    FractionView result = new FractionView(this);
                    llHorizontal.addView(result);
                    if (rezult[i].sign == 1.0) {
                        result.setFraction(rezult[i].numerator, rezult[i].denominator, 0);
                    } else {
                        result.setFraction(rezult[i].numerator, rezult[i].denominator, -1);
                    }
                }
            }
        } else {
            // Only this text is added on the zero-determinant path; the cards for Δ drawn before
            // the break stay visible above it.
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            llMain.addView(tvResult);
            tvResult.append(getString(R.string.BecousSystemNoSulutions) + "\n");
        }
        return 0;
    }

    /**
     * Builds one horizontal line in llm: the label (bare triangle for i = 0, otherwise with i),
     * the matrix in brackets, then " = a00 * a11 - (a10 * a01) = d". The formula reads only
     * indices 0 and 1, so m must be 2; mas is only read, while llHorizontal, glResult, paramResult
     * and the bracket fields are reassigned.
     */
    FractionObject Determinant2(FractionObject[][] mas, int m, LinearLayout llm, int i){
        FractionObject d;
        // llHorizontal is a new box per call, so successive determinants land in their own cards
        // without touching earlier lines.
        llHorizontal = new LinearLayout(this);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        llm.addView(llHorizontal);
        if (i == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            tvResult.append("\u25B2 = ");
            llHorizontal.addView(tvResult);
        } else {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            tvResult.append("\u25B2" + i + " = ");
            llHorizontal.addView(tvResult);
        }

        // The grid is m×m with no separator column, since a determinant has no free-term column.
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

        for (int in = 0; in < m; in++) {
            for (int jm = 0; jm < m; jm++) {
                paramResult[in][jm] = new GridLayout.LayoutParams();
                paramResult[in][jm].setGravity(Gravity.FILL);

                if (mas[in][jm].numerator % mas[in][jm].denominator == 0) {
                    TextView result = new TextView(this);
                    result.setTextColor(Color.BLACK);
                    result.setLayoutParams(paramResult[in][jm]);
                    result.setGravity(Gravity.CENTER);

                    if (jm != 0) {
                        if (mas[in][jm].sign == 1)
                            result.append("      " + df.format(mas[in][jm].numerator / mas[in][jm].denominator).replace(",", "."));
                        else
                            result.append("    -" + df.format(mas[in][jm].numerator / mas[in][jm].denominator).replace(",", "."));
                    } else {
                        if (mas[in][jm].sign == 1)
                            result.append("  " + df.format(mas[in][jm].numerator / mas[in][jm].denominator).replace(",", "."));
                        else
                            result.append("-" + df.format(mas[in][jm].numerator / mas[in][jm].denominator).replace(",", "."));
                    }
                    glResult.addView(result);
                } else {
                    FractionView result = new FractionView(this);
                    result.setLayoutParams(paramResult[in][jm]);
                    result.setGravity(Gravity.CENTER);
                    if (jm != 0) {
                        if (mas[in][jm].sign == 1.0) {
                            result.setFraction(mas[in][jm].numerator, mas[in][jm].denominator, 6);
                        } else {
                            result.setFraction(mas[in][jm].numerator, mas[in][jm].denominator, -6);
                        }
                    } else {
                        if (mas[in][jm].sign == 1.0) {
                            result.setFraction(mas[in][jm].numerator, mas[in][jm].denominator, 7);
                        } else {
                            result.setFraction(mas[in][jm].numerator, mas[in][jm].denominator, -1);
                        }
                    }
                    glResult.addView(result);
                }
            }
        }

        llHorizontal.addView(llResult);

        // d = a00·a11 − a10·a01, e.g. rows (3,1),(2,4) give 12 − 2 = 10. It is computed before the
        // text so the last piece of the line can show it.
        d = fo.FractionSubtraction(fo.FractionMultiplication(mas[0][0],mas[1][1]), fo.FractionMultiplication(mas[1][0],mas[0][1]));

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" = ");
        llHorizontal.addView(tvResult);

        if (mas[0][0].numerator % mas[0][0].denominator == 0){
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llHorizontal.addView(tvResult);
            if (mas[0][0].sign == 1) {
                tvResult.append("" + df.format(mas[0][0].numerator / mas[0][0].denominator).replace(",", "."));
            }
            else{
                tvResult.append("-" + df.format(mas[0][0].numerator / mas[0][0].denominator).replace(",", "."));
            }
        }else{
            FractionView result = new FractionView(this);
            result.setLayoutParams(param1);
            result.setGravity(Gravity.CENTER);
            llHorizontal.addView(result);
            if (mas[0][0].sign==1) result.setFraction(mas[0][0].numerator, mas[0][0].denominator, 0);
            else result.setFraction(mas[0][0].numerator, mas[0][0].denominator, -1);
        }

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" * ");
        llHorizontal.addView(tvResult);

        if (mas[1][1].numerator % mas[1][1].denominator == 0){
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llHorizontal.addView(tvResult);
            if (mas[1][1].sign == 1) {
                tvResult.append("" + df.format(mas[1][1].numerator / mas[1][1].denominator).replace(",", "."));
            }
            else{
                tvResult.append("-" + df.format(mas[1][1].numerator / mas[1][1].denominator).replace(",", "."));
            }
        }else{
            FractionView result = new FractionView(this);
            result.setLayoutParams(param1);
            result.setGravity(Gravity.CENTER);
            llHorizontal.addView(result);
            if (mas[1][1].sign==1) result.setFraction(mas[1][1].numerator, mas[1][1].denominator, 0);
            else result.setFraction(mas[1][1].numerator, mas[1][1].denominator, -1);
        }

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        // The subtracted product is wrapped in " - (" and ") = " so a negative factor cannot be
        // misread as part of the operator.
        tvResult.append(" - (");
        llHorizontal.addView(tvResult);

        if (mas[1][0].numerator % mas[1][0].denominator == 0){
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llHorizontal.addView(tvResult);
            if (mas[1][0].sign == 1) {
                tvResult.append("" + df.format(mas[1][0].numerator / mas[1][0].denominator).replace(",", "."));
            }
            else{
                tvResult.append("-" + df.format(mas[1][0].numerator / mas[1][0].denominator).replace(",", "."));
            }
        }else{
            FractionView result = new FractionView(this);
            result.setLayoutParams(param1);
            result.setGravity(Gravity.CENTER);
            llHorizontal.addView(result);
            if (mas[1][0].sign==1) result.setFraction(mas[1][0].numerator, mas[1][0].denominator, 0);
            else result.setFraction(mas[1][0].numerator, mas[1][0].denominator, -1);
        }

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" * ");
        llHorizontal.addView(tvResult);

        if (mas[0][1].numerator % mas[0][1].denominator == 0){
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llHorizontal.addView(tvResult);
            if (mas[0][1].sign == 1) {
                tvResult.append("" + df.format(mas[0][1].numerator / mas[0][1].denominator).replace(",", "."));
            }
            else{
                tvResult.append("-" + df.format(mas[0][1].numerator / mas[0][1].denominator).replace(",", "."));
            }
        }else{
            FractionView result = new FractionView(this);
            result.setLayoutParams(param1);
            result.setGravity(Gravity.CENTER);
            llHorizontal.addView(result);
            if (mas[0][1].sign==1) result.setFraction(mas[0][1].numerator, mas[0][1].denominator, 0);
            else result.setFraction(mas[0][1].numerator, mas[0][1].denominator, -1);
        }

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(") = ");
        llHorizontal.addView(tvResult);

        // A whole-number d prints as text, e.g. "10"; a fractional one is drawn by a FractionView
        // with code 0 or -1 like the other standalone values.
        if (d.numerator % d.denominator == 0){
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llHorizontal.addView(tvResult);
            if (d.sign == 1) {
                tvResult.append("" + df.format(d.numerator / d.denominator).replace(",", "."));
            }
            else{
                tvResult.append("-" + df.format(d.numerator / d.denominator).replace(",", "."));
            }
        }else{
            FractionView result = new FractionView(this);
            result.setLayoutParams(param1);
            result.setGravity(Gravity.CENTER);
            llHorizontal.addView(result);
            if (d.sign==1) result.setFraction(d.numerator, d.denominator, 0);
            else result.setFraction(d.numerator, d.denominator, -1);
        }
        // Returns the value also shown at the end of the line; kramera2 stores it in X[i].
        return d;
    }

    /**
     * Two-equation version of kramera3 with the same copy, substitution and break logic, but
     * Determinant2 draws both label and matrix, so each card holds a single line. For 3x+y=5,
     * 2x+4y=6 it computes Δ = 10, Δ1 from (5,1),(6,4) = 14 and Δ2 from (3,5),(2,6) = 8, giving the
     * quotients 14/10 and 8/10.
     */
    public int kramera2(FractionObject[][] matrix, int n, int m){

        FractionObject[] X = new FractionObject[m], F;
        FractionObject[][] mas = new FractionObject[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                mas[i][j] = matrix[i][j];
            }
        }
        FractionObject[][] mas1 = new FractionObject[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                mas1[i][j] = mas[i][j];
            }
        }
        F = new FractionObject[n];
        for (int i = 0; i < n; i++) {
            F[i] = matrix[i][m - 1];
        }
        // Iterations run from 0 to n, producing Δ and then one determinant per substituted column,
        // unless the main determinant is zero.
        for (int i = 0; i < n + 1; i++) {

            LinearLayout llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.VERTICAL);

            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21){
                cardView.setElevation(10);
            }

            hsv = new HorizontalScrollView(this);
            hsv.addView(llm);
            cardView.addView(hsv);
            llMain.addView(cardView);
            tvSpace = new TextView(this);
            llMain.addView(tvSpace);

            // llm is passed straight in, so Determinant2's line is the card's only content.
            X[i] = Determinant2(mas, n, llm, i);

            // A zero numerator for the main determinant ends the loop after one card; otherwise
            // the next substituted matrix is prepared exactly as in kramera3.
            if (X[0].numerator != 0) {
                if (i == n)
                    break;
                for (int q = 0; q < n; q++) {
                    for (int w = 0; w < n; w++) {
                        mas[q][w] = mas1[q][w];
                    }
                }
                for (int j = 0; j < n; j++)
                    mas[j][i] = F[j];
            } else
                break;
        }
        // The quotient and answer blocks match kramera3's and run only when the main determinant
        // is non-zero.
        if (X[0].numerator != 0) {
            LinearLayout llm;
            llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.VERTICAL);

            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21){
                cardView.setElevation(10);
            }

            // Here llm goes directly into the card, with no HorizontalScrollView around it as in
            // the other solvers' cards.
            cardView.addView(llm);
            llMain.addView(cardView);
            tvSpace = new TextView(this);
            llMain.addView(tvSpace);
            for (int i = 0; i < n; i++) {
                llHorizontal = new LinearLayout(this);
                llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                llm.addView(llHorizontal);
                // Same division as in kramera3: X[i+1] over X[0], with X[0] known to have a
                // non-zero numerator in this branch.
                rezult[i] = fo.FractionDivision(X[i + 1], X[0]);

                int icopy = i + 1;
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append("x" + icopy + " = " + "\u25B2"+ icopy + " / \u25B2" + " = ");
                llHorizontal.addView(tvResult);

                if (X[i+1].numerator % X[i+1].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llHorizontal.addView(tvResult);
                    if (X[i+1].sign == 1)
                        tvResult.append("" + df.format(X[i+1].numerator / X[i+1].denominator).replace(",", "."));
                    else
                        tvResult.append("-" + df.format(X[i+1].numerator / X[i+1].denominator).replace(",", "."));
                } else {
                    FractionView result = new FractionView(this);
                    llHorizontal.addView(result);
                    if (X[i+1].sign == 1.0) {
                        result.setFraction(X[i+1].numerator, X[i+1].denominator, 0);
                    } else {
                        result.setFraction(X[i+1].numerator, X[i+1].denominator, -1);
                    }
                }

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" / ");
                llHorizontal.addView(tvResult);

                if (X[0].numerator % X[0].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llHorizontal.addView(tvResult);
                    if (X[0].sign == 1)
                        tvResult.append("" + df.format(X[0].numerator / X[0].denominator).replace(",", "."));
                    else
                        tvResult.append("-" + df.format(X[0].numerator / X[0].denominator).replace(",", "."));
                } else {
                    FractionView result = new FractionView(this);
                    llHorizontal.addView(result);
                    if (X[0].sign == 1.0) {
                        result.setFraction(X[0].numerator, X[0].denominator, 0);
                    } else {
                        result.setFraction(X[0].numerator, X[0].denominator, -1);
                    }
                }

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" = ");
                llHorizontal.addView(tvResult);

                if (rezult[i].numerator % rezult[i].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llHorizontal.addView(tvResult);
                    if (rezult[i].sign == 1)
                        tvResult.append("" + df.format(rezult[i].numerator / rezult[i].denominator).replace(",", "."));
                    else
                        tvResult.append("-" + df.format(rezult[i].numerator / rezult[i].denominator).replace(",", "."));
                } else {
                    FractionView result = new FractionView(this);
                    llHorizontal.addView(result);
                    if (rezult[i].sign == 1.0) {
                        result.setFraction(rezult[i].numerator, rezult[i].denominator, 0);
                    } else {
                        result.setFraction(rezult[i].numerator, rezult[i].denominator, -1);
                    }
                }
            }
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            Typeface type1 = Typeface.DEFAULT_BOLD;
            tvResult.setTypeface(type1);
            tvResult.append(getString(R.string.Answer));
            llMain.addView(tvResult);
            // The answer lines are added directly to llMain after the bold heading, one horizontal
            // box per unknown.
            for (int i = 0; i < n; i++) {
                int icopy = i + 1;
                llHorizontal = new LinearLayout(this);
                llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                llMain.addView(llHorizontal);

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append("x" + icopy + " = ");
                llHorizontal.addView(tvResult);

                if (rezult[i].numerator % rezult[i].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    if (rezult[i].sign == 1)
                        tvResult.append("" + df.format(rezult[i].numerator / rezult[i].denominator).replace(",", "."));
                    else
                        tvResult.append("-" + df.format(rezult[i].numerator / rezult[i].denominator).replace(",", "."));
                    llHorizontal.addView(tvResult);
                } else {
                    FractionView result = new FractionView(this);
                    llHorizontal.addView(result);
                    if (rezult[i].sign == 1.0) {
                        result.setFraction(rezult[i].numerator, rezult[i].denominator, 0);
                    } else {
                        result.setFraction(rezult[i].numerator, rezult[i].denominator, -1);
                    }
                }
            }
        } else {
            // The message string is followed by a newline, the only text added on this path.
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            llMain.addView(tvResult);
            tvResult.append(getString(R.string.BecousSystemNoSulutions) + "\n");
        }
        return 0;
    }

    /**
     * Computes an n×n determinant by Gaussian elimination and draws each step into llMain, which
     * here is the parameter (a vertical box from kramera), not the field. It reassigns slots of
     * the passed num1 in place: rows are swapped and entries replaced by differences, bringing the
     * caller's array to upper-triangular form. The result is the product of the diagonal with the
     * swap sign folded into the first entry.
     */
    FractionObject Determinant(FractionObject[][] num1, int m, int delta, LinearLayout llMain) {
        boolean isnull;
        // d starts at (1,1,1) and is multiplied by each diagonal entry in the final loop.
        FractionObject d = new FractionObject(1,1,1);
        // The matrix is treated as square: n is set equal to m and both bound the same index
        // range.
        int n = m;
        FractionObject mu;
        // znack collects the swap sign; its sign field flips once per row swap, so two swaps leave
        // it unchanged. summas is a per-column flag, set to (1,1,1) when a non-zero entry is found
        // and reset to (0,0,1) at the end of each column.
        FractionObject znack = new FractionObject(1,1,1), summas = new FractionObject(0,0,1);
        // g is the pivot row and column. Each pass creates a plain LinearLayout, locally named
        // cardView, that is attached to llMain only when the column's eliminations are shown.
        for (int g = 0; g < n; g++){
            isnull = true;
            
            LinearLayout llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.VERTICAL);

            LinearLayout cardView = new LinearLayout(this);
            cardView.addView(llm);

            // glResult and llResult created here are filled after the elimination, so this grid
            // shows the matrix once column g is cleared.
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
            llResult.addView(iv1,0, param1);
            llResult.addView(iv2,3, param1);

            // The two scans decide isnull: it ends false only when every entry of column g from
            // row g down has numerator 0. Then no elimination or drawing happens for the column,
            // and the zero diagonal entry makes d zero.
            for (int inn1 = g; inn1 < n ; inn1++) {
                if (num1[inn1][g].numerator != 0.0)
                    summas = new FractionObject(1,1,1);
            }
            if(summas.numerator==0){
                isnull = false;
                for (int inn1 = g; inn1 < n ; inn1++) {
                    if (num1[inn1][g].numerator !=0.0) {
                        isnull = true;
                        break;
                    }
                }
            }

            // The loop walks rows below the pivot while isnull holds. The zero-pivot check sits
            // inside it, so a swap happens at most once per column, after which the pivot is
            // non-zero.
            for (int i = g + 1; i < n & isnull == true; i++) {
                // zero pivot: swap with the first row below that has a non-zero entry
                if (num1[g][g].numerator==0.0) {
                    // nonull is the first row below g with a non-zero entry in column g; isnull
                    // being true guarantees one exists when the pivot is zero.
                    int nonull = 0, ki, kj;
                    FractionObject[] trows1 = new FractionObject[n];
                    // Each swap negates the determinant, so the sign is flipped once here and
                    // applied to the product after the loop.
                    znack.sign = -znack.sign;
                    for (int inn1 = g + 1; inn1 < n ; inn1++) {
                        if (num1[inn1][g].numerator!=0.0){
                            nonull = inn1;
                            break;
                        }
                    }
                    // ki and kj are the 1-based numbers of the swapped rows for the message, e.g.
                    // g = 0 and nonull = 2 show rows 1 and 3.
                    ki = g + 1;
                    kj = nonull + 1;
                    // The swap exchanges slot references across all n columns through the trows1
                    // buffer; the FractionObjects themselves are not touched.
                    for (int inn1 = 0; inn1 < n; inn1++) {
                        trows1[inn1] = num1[g][inn1];
                        num1[g][inn1] = num1[nonull][inn1];
                        num1[nonull][inn1] = trows1[inn1];
                    }
                    // Each swap gets its own white card added to llMain at once, so it appears
                    // before the card holding the column's eliminations, which is attached only
                    // after the row loop.
                    LinearLayout llm1 = new LinearLayout(this);
                    llm1.setOrientation(LinearLayout.VERTICAL);
                    CardView cardView1 = new CardView(this);
                    cardView1.setUseCompatPadding(true);
                    cardView1.setRadius(10);
                    cardView1.setBackgroundColor(Color.WHITE);
                    if (Build.VERSION.SDK_INT >= 21){
                        cardView1.setElevation(10);
                    }
                    cardView1.addView(llm1);
                    llMain.addView(cardView1);
                    tvSpace = new TextView(this);
                    llMain.addView(tvSpace);

                    TextView tvResult1 = new TextView(this);
                    tvResult1.setTextColor(Color.BLACK);
                    tvResult1.append(getString(R.string.Change, ki, kj));
                    tvResult1.append("\n");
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
                    llResult1.addView(iv1,0, param1);
                    llResult1.addView(iv2,3, param1);

                    // The swap card's grid shows the matrix right after the exchange, using its
                    // own glResult1 and llResult1 so the column's glResult stays empty until the
                    // eliminations are done.
                    for (int in = 0; in < n; in++) {
                        for (int jm = 0; jm < n; jm++) {
                            paramResult[in][jm] = new GridLayout.LayoutParams();
                            paramResult[in][jm].setGravity(Gravity.FILL);

                            if (num1[in][jm].numerator % num1[in][jm].denominator == 0){
                                TextView result = new TextView(this);
                                result.setTextColor(Color.BLACK);
                                result.setLayoutParams(paramResult[in][jm]);
                                result.setGravity(Gravity.CENTER);

                                if (jm != 0) {
                                    if (num1[in][jm].sign == 1)
                                        result.append("      " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                    else
                                        result.append("    -" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                }
                                else {
                                    if (num1[in][jm].sign == 1)
                                        result.append("  " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                    else
                                        result.append("-" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                }
                                glResult1.addView(result);
                            }
                            else {
                                FractionView result = new FractionView(this);
                                result.setLayoutParams(paramResult[in][jm]);
                                result.setGravity(Gravity.CENTER);
                                if(jm != 0){
                                    if (num1[in][jm].sign == 1.0) {
                                        result.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 6);
                                    }
                                    else{
                                        result.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -6);
                                    }
                                }
                                else{
                                    if (num1[in][jm].sign == 1.0) {
                                        result.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 7);
                                    }
                                    else{
                                        result.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -1);
                                    }
                                }
                                glResult1.addView(result);
                            }
                        }
                    }
                    llm1.addView(llResult1);
                }

                // Rows whose entry in column g already has numerator 0 are left unchanged and
                // produce no text.
                if (num1[i][g].numerator != 0.0) {
                    // mu = a_ig / a_gg, the multiple of the pivot row to subtract. For rows (2,4)
                    // and (1,5): mu = 1/2 and row 1 becomes (1 − 1, 5 − 2) = (0, 3), so the
                    // determinant is 2·3 = 6.
                    mu = fo.FractionDivision(num1[i][g], num1[g][g]);
                    // ki and kj are 1-based row numbers for the message: the row being changed and
                    // the pivot row.
                    int ki = i+1, kj = g+1;
                    llHorizontal = new LinearLayout(this);
                    llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                    llm.addView(llHorizontal);
                    // A whole-number mu goes into the single From string with the row numbers and
                    // the formatted value; a fractional mu uses FromFraction with the row numbers,
                    // then a FractionView and a "; " text.
                    if (mu.numerator % mu.denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.append(getString(R.string.From, ki, kj,(mu.sign == 1 ? "" : "-") + df.format(mu.numerator / mu.denominator).replace(",", ".")));
                        llHorizontal.addView(tvResult);
                    }
                    else{
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(getString(R.string.FromFraction, ki, kj));
                        llHorizontal.addView(tvResult);

                        FractionView fvResult = new FractionView(this);
                        if (mu.sign == 1) fvResult.setFraction(mu.numerator, mu.denominator, 0);
                        else fvResult.setFraction(mu.numerator, mu.denominator, -1);
                        llHorizontal.addView(fvResult);

                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append("; ");
                        llHorizontal.addView(tvResult);
                    }

                    // The update runs over all n columns, including those left of g, where both
                    // rows already hold zeros that stay zero.
                    for (int j = 0; j < n; j++) {
                        num1[i][j] = fo.FractionSubtraction(num1[i][j], fo.FractionMultiplication(num1[g][j], mu));
                    }
                }
            }
            // The column's card is shown only for g < n-1 with isnull true; the last column has no
            // rows below it, and a skipped column has nothing new to show.
            if (g < n - 1 & isnull){
                llMain.addView(cardView);
                tvSpace = new TextView(this);
                llMain.addView(tvSpace);

                // The grid is filled only now, after the eliminations, so it shows column g
                // cleared below the pivot.
                for (int in = 0; in < n; in++) {
                    for (int jm = 0; jm < n; jm++) {
                        paramResult[in][jm] = new GridLayout.LayoutParams();
                        paramResult[in][jm].setGravity(Gravity.FILL);

                        if (num1[in][jm].numerator % num1[in][jm].denominator == 0){
                            TextView result = new TextView(this);
                            result.setTextColor(Color.BLACK);
                            result.setLayoutParams(paramResult[in][jm]);
                            result.setGravity(Gravity.CENTER);

                            if (jm != 0) {
                                if (num1[in][jm].sign == 1)
                                    result.append("      " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                else
                                    result.append("    -" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                            }
                            else {
                                if (num1[in][jm].sign == 1)
                                    result.append("  " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                else
                                    result.append("-" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                            }
                            glResult.addView(result);
                        }
                        else {
                            FractionView result = new FractionView(this);
                            result.setLayoutParams(paramResult[in][jm]);
                            result.setGravity(Gravity.CENTER);
                            if(jm != 0){
                                if (num1[in][jm].sign == 1.0) {
                                    result.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 6);
                                }
                                else{
                                    result.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -6);
                                }
                            }
                            else{
                                if (num1[in][jm].sign == 1.0) {
                                    result.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 7);
                                }
                                else{
                                    result.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -1);
                                }
                            }
                            glResult.addView(result);
                        }
                    }
                }
                llm.addView(llResult);
            }

            // Without this reset, the first scan of the next column would find summas already set
            // and skip the second scan, keeping isnull true even for a column of zeros.
            summas = new FractionObject(0,0,1);
        }

        // apply the sign changes caused by row swaps
        num1[0][0] = fo.FractionMultiplication(num1[0][0], znack);

        // The closing line reads "▲k = a11 * a22 * … = d" using the diagonal after elimination,
        // with a11 already carrying the swap sign.
        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.HORIZONTAL);
        llMain.addView(llm);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        llm.addView(tvResult);

        // delta 0 labels the main determinant; otherwise delta is the index passed by kramera,
        // matching the label of its card.
        if(delta==0){
            tvResult.append("\u25B2 =");
        }else{
            tvResult.append("\u25B2" + delta + " = ");
        }

        for(int i = 0; i<n; i++){
            // Entries before the last are followed by " * ", the last by " = ", after which d is
            // printed.
            if (i < n - 1) {
                if (num1[i][i].numerator % num1[i][i].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if (num1[i][i].sign == 1) {
                        tvResult.append(df.format(num1[i][i].numerator / num1[i][i].denominator).replace(",", ".") + " * ");
                    }
                    else{
                        tvResult.append("-" + df.format(num1[i][i].numerator / num1[i][i].denominator).replace(",", ".") + " * ");
                    }
                }
                else {
                    FractionView result = new FractionView(this);
                    llm.addView(result);
                    if (num1[i][i].sign == 1)
                        result.setFraction(num1[i][i].numerator, num1[i][i].denominator, 0);
                    else
                        result.setFraction(num1[i][i].numerator, num1[i][i].denominator, -1);

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);
                }
            }
            // d is multiplied before the last-entry branch so the printed product includes
            // num1[n-1][n-1]. For diagonal (2, 3) after one swap, num1[0][0] became −2 and d = −6.
            d = fo.FractionMultiplication(d, num1[i][i]);
            if (i==n-1) {
                if (num1[i][i].numerator % num1[i][i].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if (num1[i][i].sign == 1) {
                        tvResult.append(df.format(num1[i][i].numerator / num1[i][i].denominator).replace(",", ".") + " = ");
                    } else {
                        tvResult.append("-" + df.format(num1[i][i].numerator / num1[i][i].denominator).replace(",", ".") + " = ");
                    }
                } else {
                    FractionView result = new FractionView(this);
                    llm.addView(result);
                    if (num1[i][i].sign == 1) result.setFraction(num1[i][i].numerator, num1[i][i].denominator, 0);
                    else result.setFraction(num1[i][i].numerator, num1[i][i].denominator, -1);

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" = ");
                    llm.addView(tvResult);
                }
                // d is printed once, after the last diagonal entry, using the same text or
                // FractionView choice as the factors.
                if (d.numerator % d.denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if (d.sign == 1) {
                        tvResult.append("" + df.format(d.numerator / d.denominator).replace(",", "."));
                    } else {
                        tvResult.append("-" + df.format(d.numerator / d.denominator).replace(",", "."));
                    }
                }
                else {
                    FractionView result = new FractionView(this);
                    llm.addView(result);
                    if (d.sign == 1) result.setFraction(d.numerator, d.denominator, 0);
                    else result.setFraction(d.numerator, d.denominator, -1);
                }
            }
        }
        // Returns the product; kramera stores it in X and compares its numerator with zero.
        return d;
    }

    /**
     * Solver for more than three equations, structured like kramera3 but using Determinant, which
     * changes the array it is given. Every slot of X is first set to (1,1,1), then overwritten for
     * the determinants actually computed.
     */
    public int kramera(FractionObject[][] matrix, int n, int m){

        FractionObject[] X = new FractionObject[m], F;
        FractionObject[][] mas = new FractionObject[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                mas[i][j] = matrix[i][j];
            }
        }
        FractionObject[][] mas1 = new FractionObject[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                mas1[i][j] = mas[i][j];
            }
        }
        F = new FractionObject[n];
        for (int i = 0; i < n; i++) {
            F[i] = matrix[i][m - 1];
        }
        for (int i = 0; i < m; i++) {
            X[i] = new FractionObject(1,1,1);
        }

        // Iteration i draws the label and the matrix in mas before calling Determinant, so the
        // card first shows the matrix as given and then the elimination steps below it.
        for (int i = 0; i < n + 1; i++) {

            LinearLayout llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.VERTICAL);

            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21){
                cardView.setElevation(10);
            }

            hsv = new HorizontalScrollView(this);
            hsv.addView(llm);
            cardView.addView(hsv);
            llMain.addView(cardView);
            tvSpace = new TextView(this);
            llMain.addView(tvSpace);

            llHorizontal = new LinearLayout(this);
            llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
            llm.addView(llHorizontal);

            tvSpace = new TextView(this);
            llm.addView(tvSpace);
            if (i == 0) {
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append("\u25B2 = ");
                llHorizontal.addView(tvResult);
            } else {
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append("\u25B2" + i + " = ");
                llHorizontal.addView(tvResult);
            }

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

            for (int in = 0; in < n; in++) {
                for (int jm = 0; jm < n; jm++) {
                    paramResult[in][jm] = new GridLayout.LayoutParams();
                    paramResult[in][jm].setGravity(Gravity.FILL);

                    if (mas[in][jm].numerator % mas[in][jm].denominator == 0) {
                        TextView result = new TextView(this);
                        result.setTextColor(Color.BLACK);
                        result.setLayoutParams(paramResult[in][jm]);
                        result.setGravity(Gravity.CENTER);

                        if (jm != 0) {
                            if (mas[in][jm].sign == 1)
                                result.append("      " + df.format(mas[in][jm].numerator / mas[in][jm].denominator).replace(",", "."));
                            else
                                result.append("    -" + df.format(mas[in][jm].numerator / mas[in][jm].denominator).replace(",", "."));
                        } else {
                            if (mas[in][jm].sign == 1)
                                result.append("  " + df.format(mas[in][jm].numerator / mas[in][jm].denominator).replace(",", "."));
                            else
                                result.append("-" + df.format(mas[in][jm].numerator / mas[in][jm].denominator).replace(",", "."));
                        }
                        glResult.addView(result);
                    } else {
                        FractionView result = new FractionView(this);
                        result.setLayoutParams(paramResult[in][jm]);
                        result.setGravity(Gravity.CENTER);
                        if (jm != 0) {
                            if (mas[in][jm].sign == 1.0) {
                                result.setFraction(mas[in][jm].numerator, mas[in][jm].denominator, 6);
                            } else {
                                result.setFraction(mas[in][jm].numerator, mas[in][jm].denominator, -6);
                            }
                        } else {
                            if (mas[in][jm].sign == 1.0) {
                                result.setFraction(mas[in][jm].numerator, mas[in][jm].denominator, 7);
                            } else {
                                result.setFraction(mas[in][jm].numerator, mas[in][jm].denominator, -1);
                            }
                        }
                        glResult.addView(result);
                    }
                }
            }

            llHorizontal.addView(llResult);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            tvResult.append("    =    ");
            llHorizontal.addView(tvResult);

            // The vertical box added here collects the swap cards, elimination cards and the final
            // product line from Determinant.
            llHorizontal = new LinearLayout(this);
            llHorizontal.setOrientation(LinearLayout.VERTICAL);
            llm.addView(llHorizontal);

            // Determinant rearranges mas in place; the grid drawn above still shows the state
            // before elimination, since it was filled first.
            X[i] = Determinant(mas, n, i, llHorizontal);

            if (X[0].numerator != 0) {
                if (i == n)
                    break;
                // Beyond undoing the last substitution, this restore is required because
                // Determinant leaves mas with swapped and eliminated rows, and the next
                // determinant must start from the original coefficients.
                for (int q = 0; q < n; q++) {
                    for (int w = 0; w < n; w++) {
                        mas[q][w] = mas1[q][w];
                    }
                }
                for (int j = 0; j < n; j++)
                    mas[j][i] = F[j];
            } else
                break;
        }
        if (X[0].numerator != 0) {
            LinearLayout llm;
            llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.VERTICAL);

            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21){
                cardView.setElevation(10);
            }

            hsv = new HorizontalScrollView(this);
            hsv.addView(llm);
            cardView.addView(hsv);
            llMain.addView(cardView);
            tvSpace = new TextView(this);
            llMain.addView(tvSpace);
            // The quotient lines match kramera3's layout and use the X values filled by the loop
            // above.
            for (int i = 0; i < n; i++) {
                llHorizontal = new LinearLayout(this);
                llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                llm.addView(llHorizontal);
                rezult[i] = fo.FractionDivision(X[i + 1], X[0]);

                int icopy = i + 1;
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append("x" + icopy + " = " + "\u25B2"+ icopy + " / \u25B2" + " = ");
                llHorizontal.addView(tvResult);

                if (X[i+1].numerator % X[i+1].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llHorizontal.addView(tvResult);
                    if (X[i+1].sign == 1)
                        tvResult.append("" + df.format(X[i+1].numerator / X[i+1].denominator).replace(",", "."));
                    else
                        tvResult.append("-" + df.format(X[i+1].numerator / X[i+1].denominator).replace(",", "."));
                } else {
                    FractionView result = new FractionView(this);
                    llHorizontal.addView(result);
                    if (X[i+1].sign == 1.0) {
                        result.setFraction(X[i+1].numerator, X[i+1].denominator, 0);
                    } else {
                        result.setFraction(X[i+1].numerator, X[i+1].denominator, -1);
                    }
                }

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" / ");
                llHorizontal.addView(tvResult);

                if (X[0].numerator % X[0].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llHorizontal.addView(tvResult);
                    if (X[0].sign == 1)
                        tvResult.append("" + df.format(X[0].numerator / X[0].denominator).replace(",", "."));
                    else
                        tvResult.append("-" + df.format(X[0].numerator / X[0].denominator).replace(",", "."));
                } else {
                    FractionView result = new FractionView(this);
                    llHorizontal.addView(result);
                    if (X[0].sign == 1.0) {
                        result.setFraction(X[0].numerator, X[0].denominator, 0);
                    } else {
                        result.setFraction(X[0].numerator, X[0].denominator, -1);
                    }
                }

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" = ");
                llHorizontal.addView(tvResult);

                if (rezult[i].numerator % rezult[i].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llHorizontal.addView(tvResult);
                    if (rezult[i].sign == 1)
                        tvResult.append("" + df.format(rezult[i].numerator / rezult[i].denominator).replace(",", "."));
                    else
                        tvResult.append("-" + df.format(rezult[i].numerator / rezult[i].denominator).replace(",", "."));
                } else {
                    FractionView result = new FractionView(this);
                    llHorizontal.addView(result);
                    if (rezult[i].sign == 1.0) {
                        result.setFraction(rezult[i].numerator, rezult[i].denominator, 0);
                    } else {
                        result.setFraction(rezult[i].numerator, rezult[i].denominator, -1);
                    }
                }
            }
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            Typeface type1 = Typeface.DEFAULT_BOLD;
            tvResult.setTypeface(type1);
            tvResult.append(getString(R.string.Answer));
            llMain.addView(tvResult);
            for (int i = 0; i < n; i++) {
                int icopy = i + 1;
                llHorizontal = new LinearLayout(this);
                llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                llMain.addView(llHorizontal);

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append("x" + icopy + " = ");
                llHorizontal.addView(tvResult);

                if (rezult[i].numerator % rezult[i].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    if (rezult[i].sign == 1)
                        tvResult.append("" + df.format(rezult[i].numerator / rezult[i].denominator).replace(",", "."));
                    else
                        tvResult.append("-" + df.format(rezult[i].numerator / rezult[i].denominator).replace(",", "."));
                    llHorizontal.addView(tvResult);
                } else {
                    FractionView result = new FractionView(this);
                    llHorizontal.addView(result);
                    if (rezult[i].sign == 1.0) {
                        result.setFraction(rezult[i].numerator, rezult[i].denominator, 0);
                    } else {
                        result.setFraction(rezult[i].numerator, rezult[i].denominator, -1);
                    }
                }
            }
        } else {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            llMain.addView(tvResult);
            tvResult.append(getString(R.string.BecousSystemNoSulutions) + "\n");
        }
        return 0;
    }

    /**
     * Inflates the result menu; its R.id.save item is handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * Handles save and the toolbar home button. The API 19 requirement carries over from
     * parseMatrices, which the save path calls.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.save) {
            // Until the task has finished and removed the progress view, the matrix and the
            // database helper are not ready.
            if (llProgress.getParent() != null) {
                return true;
            }
            // The formatted timestamp serves as the hint and as the fallback name when the input
            // is left empty.
            final DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // The writable database is opened while the dialog is set up, before the user
            // confirms, and both listeners use this reference.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final EditText userInput = promptsView.findViewById(R.id.input_text);
            userInput.setHint(date);
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // name is stored in the field so the nested overwrite listener
                                    // can read it later.
                                    name = userInput.getText().toString();
                                    if (name.equals("")) name = date;
                                    // Looks up a row in the "saved" table with the same name; a
                                    // hit leads to an overwrite confirmation, a miss inserts a new
                                    // row directly.
                                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name},
                                            null, null, null);
                                    if (cursor.moveToFirst()) {
                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);
                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);
                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            // On confirm, the row's _id is fetched again, that
                                                            // row deleted and a new one inserted. If the lookup
                                                            // finds nothing, id_overwrite stays 0 and the delete
                                                            // targets _id 0.
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                int id_overwrite = 0, Index;
                                                                String str_matrices;

                                                                ContentValues contentValues = new ContentValues();
                                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name},
                                                                        null, null, null);
                                                                if (cursor.moveToFirst()) {
                                                                    Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();
                                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});

                                                                // The JSON text is built from save_num1, the matrix
                                                                // as loaded, not from the solver's working arrays.
                                                                str_matrices = parseMatrices();

                                                                // Columns written are name, n, m, method (1 on both
                                                                // paths), date and num; both insert paths build the
                                                                // same values and must stay in step if a column is
                                                                // added.
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("m", m);
                                                                contentValues.put("method", 1);
                                                                contentValues.put("date", date);
                                                                contentValues.put("num", str_matrices);
                                                                database.insert("saved", null, contentValues);

                                                                // The toast confirms with the chosen name followed
                                                                // by the R.string.SavedSuccessfully text.
                                                                Toast toast1 = Toast.makeText(getApplicationContext(),
                                                                        name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                                toast1.show();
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
                                        String str_matrices;
                                        str_matrices = parseMatrices();

                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("m", m);
                                        contentValues.put("method", 1);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrices);

                                        database.insert("saved", null, contentValues);

                                        Toast toast1 = Toast.makeText(getApplicationContext(),
                                                name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast1.show();
                                    }
                                    // The outer cursor is closed after both branches; the
                                    // overwrite dialog uses its own query and cursor.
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
        }else {
            // Home closes an open drawer first and otherwise finishes the activity, the same as
            // onBackPressed.
            if (id == android.R.id.home) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    finish();
                }
            }
        }

        // Falls through to the superclass for every item, including those already handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Serialises save_num1 as one JSON object with keys A1 to A(n·m) in row-major order, each
     * value a three-element array [numerator, denominator, sign] cast to int. For n = 2, m = 3, A4
     * is row 1, column 0. The JSONArray constructor taking an array was added in API 19, which the
     * annotation reflects.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices(){
        int i, j;
        JSONObject object;
        JSONArray[][] masA = new JSONArray[n][m];
        try {
            for (i = 0; i < n; i++) {
                for (j = 0; j < m; j++) {
                    // Casting to int drops any fractional part. A JSONException here is printed
                    // and leaves the remaining slots null.
                    masA[i][j] = new JSONArray(new int[]{(int) save_num1[i][j].numerator,
                            (int) save_num1[i][j].denominator, (int) save_num1[i][j].sign});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        object = new JSONObject();
        try {
            int iteration = 0;
            for (i = 0; i < n; i++) {
                for (j = 0; j < m; j++) {
                    iteration++;
                    // iteration counts from 1 across rows, so the keys carry no row or column
                    // index; a reader must use n and m to map them back.
                    object.put("A" + iteration, masA[i][j]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The returned string is stored as the "num" column of the saved row.
        return object.toString();
    }

    /**
     * Starts the activity for the chosen drawer entry, leaving this one beneath it in the back
     * stack. The drawer is closed and true returned for every item, including ids that match no
     * branch.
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

        }else if (id == R.id.btnstep) {
            Intent intent = new Intent(this, degree.class);
            startActivity(intent);

        }else if (id == R.id.btnrang) {
            Intent intent = new Intent(this, rank.class);
            startActivity(intent);

        } else if (id == R.id.btnme) {
            Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent);

        } else if (id == R.id.btng) {
            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);

        }else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);

        } else if (id == R.id.rateApp) {
            // Builds the store page address from the package name and opens it with ACTION_VIEW,
            // letting the system choose the handler.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + "com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        }else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back closes an open drawer instead of leaving; otherwise it finishes the activity directly
     * rather than calling the superclass.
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
