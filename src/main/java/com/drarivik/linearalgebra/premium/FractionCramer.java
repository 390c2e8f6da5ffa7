/*
 * Solves a square linear system, given as an augmented matrix of fractions, by Cramer's rule and
 * shows every step as nested Android views. onCreate starts MyTask, whose background step runs
 * calculateResult: it reads the matrix from the launching Intent, draws it, and picks kramera2,
 * kramera3 or kramera by size. Each of these works out the main determinant and one determinant
 * per replaced column through Determinant2, Determinant3 or the elimination-based Determinant,
 * then divides them into rezult. All builders share the scratch view fields and param1, so
 * calculateResult must run first, and the finished llMain is attached only in onPostExecute. The
 * options menu stores n, m and the matrix values in SQLite through dialogs, and the drawer starts
 * the other calculators.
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

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The activity is its own drawer listener, so taps on the NavigationView registered in onCreate
 * arrive in onNavigationItemSelected. The layout set in onCreate must provide nav_view, llMain,
 * llMainProgress, llProgress and drawer_layout, because each is looked up by id without a null
 * check.
 */
public class FractionCramer extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * llMain is the detached column that calculateResult builds and MyTask later adds to Main.
     * llHorizontal, llResult and llProgress-style fields are reassigned by every builder to
     * whatever row or bracketed matrix it is filling, so after a call to another builder they no
     * longer point at the caller's views.
     */
    LinearLayout llMain, llResult, llProgress, llMainProgress, llHorizontal, Main;
    /**
     * Created in calculateResult. param1 (wrap width, match height) is reused by almost every
     * text, image and fraction view in the determinant builders, so those builders depend on
     * calculateResult having set it first.
     */
    LinearLayout.LayoutParams params, lParams, param1;
    DecimalFormat df;
    /**
     * Kept for the save dialogs: inside their anonymous listeners this means the listener, so they
     * reach the activity through context instead.
     */
    final Context context = this;
    /**
     * Per-cell grid parameters, reallocated to the size of whichever matrix is being drawn. Each
     * cell gets its own instance because one LayoutParams object is set on exactly one view here.
     */
    GridLayout.LayoutParams[][] paramResult;
    TextView tvResult, tvSpace;
    /**
     * Augmented system read from the Intent: n rows and m columns, with the free terms in column m
     * - 1. The Cramer routines copy the first n columns before Determinant reorders rows, so this
     * array keeps the input order.
     */
    FractionObject[][] num1;
    /**
     * Unknowns x1..xn, written by kramera2, kramera3 or kramera as Δi / Δ. It is sized m, which
     * leaves one slot more than the n unknowns need when m = n + 1.
     */
    FractionObject[] rezult;
    /**
     * Decimal copy of num1 taken right after reading, before any solving; only the save dialogs
     * read it, writing it into the num1 table.
     */
    double[][] save_num1;
    ImageView iv1, iv2;
    GridLayout glResult;
    /**
     * Built in calculateResult. The save branch runs only once llMain has a parent, which happens
     * after calculateResult finished, so the helper is set by then.
     */
    GaussDBHelper dbHelper;
    SQLiteDatabase database;
    ContentValues contentValues;
    CardView cardView;
    /**
     * Fraction arithmetic for every product, difference, sum and quotient below; callers pass
     * FractionObject values and store whatever object comes back.
     */
    FractionOperations fo;
    String name = "";
    /**
     * Next id for a new save: the highest _id found in the saved table, or the previous value if
     * larger, plus one. Because it is a field it never decreases across menu taps.
     */
    int count = 0;
    int save_number = 0;
    /**
     * Number of equations and columns of the augmented matrix, from the Intent extras with a
     * default of 1. Every solver reads the free terms at index m - 1 and the coefficients from the
     * first n columns.
     */
    int n, m;
    int ir = -2, jr = -1;



    /**
     * Sets the Cramer result layout, enables the up arrow, marks drawer entry index 10 as current,
     * and starts MyTask. Nothing solved is visible until MyTask's onPostExecute swaps the progress
     * view for llMain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kramera_result);
        setTitle(getString(R.string.Decision));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        MenuItem item = navigationView.getMenu().getItem(10);
        item.setChecked(true);

        // Main and the progress containers are looked up here, on the main thread, because
        // onPostExecute uses them to show the result.
        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout)findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout)findViewById(R.id.llProgress);
        // All matrix reading, arithmetic and view building happen in MyTask.doInBackground through
        // calculateResult; onCreate returns without waiting for it.
        new MyTask().execute();
    }

    /**
     * Reads the system from the Intent, fills num1 and save_num1, draws the augmented matrix in
     * the first card and then calls the solver that matches n. Every view goes into the freshly
     * made llMain, which stays detached from the window until MyTask finishes.
     */
    public void calculateResult(){
        // The three LayoutParams are shared by the whole result tree; param1 in particular is
        // reused by every later builder, so this method has to create it before any of them runs.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param1 =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
        df = new DecimalFormat("#.######");
        // Fresh vertical container for this run; each solver appends its cards to it in order, so
        // the cards read top to bottom in the order they are built.
        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);
        Intent intent = getIntent();
        // Missing extras fall back to 1. With n below 2 none of the three solvers is called at the
        // end, so only the matrix card appears.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);
        // rezult is sized m, num1 and save_num1 n by m; the solvers later index rezult only from 0
        // to n - 1.
        rezult = new FractionObject[m];
        num1 = new FractionObject[n][m];
        save_num1 = new double[n][m];
        dbHelper = new GaussDBHelper(this);
        fo = new FractionOperations();
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Each entry arrives under "num1" followed by the row and column digits, so row 0,
                // column 2 is read from the key "num102".
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                // Only the save dialogs use this decimal form; all solving uses the fractions
                // themselves.
                save_num1[i][j] = fo.convertToDouble(num1[i][j]);
            }
        }

        // The first card holds a heading and the augmented matrix; the empty tvSpace added after
        // it acts as a gap before the next card, a pattern every card below repeats.
        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.VERTICAL);
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        // setElevation exists from API 21 on, so older devices get a flat card.
        if(Build.VERSION.SDK_INT>=21) { cardView.setElevation(10); }
        cardView.addView(llm);
        llMain.addView(cardView);

        tvSpace = new TextView(this);
        llMain.addView(tvSpace);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.SystemMatrixForm));
        llm.addView(tvResult);

        // One column more than m: the extra column holds the vertical separator drawn in front of
        // the free terms.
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
        // Index choice matters: after glResult and tvSpace the row has two children, inserting iv1
        // at 0 makes three, so index 3 appends iv2 at the end. The order becomes iv1, grid,
        // spacer, iv2, an image on each side of the matrix.
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Fires once, in row 0 just before the cell in column n, which is the free-term
                // column when m = n + 1. The separator spans rows 0 to n - 1 through rowSpec(0,
                // n), so it stands between coefficients and free terms for every row.
                if(i == 0 && j == n) {
                    GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                    params1.rowSpec = GridLayout.spec(0, n);
                    params1.setGravity(Gravity.BOTTOM | Gravity.FILL);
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
                // A new LayoutParams per cell with bottom-fill gravity, so every cell in a row
                // lines up on the same baseline area.
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.BOTTOM | Gravity.FILL);
                // Whole values (remainder zero) are printed as text and everything else through
                // FractionView. The sign lives in its own field, so text cells prepend "-" when
                // sign is not 1 and use numerator / denominator for the digits; numerator 6,
                // denominator 3, sign -1 shows "-2".
                if(num1[i][j].numerator % num1[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Cells after the first column get a wider leading pad so neighbouring numbers
                    // do not run together; the first column uses a short pad or just the minus
                    // sign.
                    if(j != 0) {
                        if(num1[i][j].sign == 1) {
                            res.append("      " + num1[i][j].numerator / num1[i][j].denominator);
                        }
                        else {
                            res.append("    -" + num1[i][j].numerator / num1[i][j].denominator);}
                    }
                    else{
                        if(num1[i][j].sign == 1) {
                            res.append(  "  "+  num1[i][j].numerator / num1[i][j].denominator);
                        }
                        else {
                            res.append( "-"+  num1[i][j].numerator / num1[i][j].denominator);}}
                    glResult.addView(res);
                }
                else{
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Fraction cells pass a different third argument for negative values and for
                    // the first column; the rendering that argument selects belongs to
                    // FractionView.
                    if(j != 0){
                        if(num1[i][j].sign == 1) {
                            res.setFraction(num1[i][j].numerator,num1[i][j].denominator, 6);
                        }
                        else{ res.setFraction(num1[i][j].numerator,num1[i][j].denominator, -6);}
                    }
                    else{
                        if(num1[i][j].sign == 1) {
                            res.setFraction(num1[i][j].numerator,num1[i][j].denominator, 7);
                        }
                        else{ res.setFraction(num1[i][j].numerator,num1[i][j].denominator, -1);}}
                    glResult.addView(res);
                }
            }
        }
        // The grid row goes into the first card only after every cell is added, so the card shows
        // the complete matrix.
        llm.addView(llResult);

        // Size dispatch: n of 2 and 3 use the closed formulas, any larger n uses elimination. All
        // three treat the first n columns as the square coefficient matrix and column m - 1 as the
        // right-hand side.
        if(n == 2) kramera2(num1,n,m);
        if(n == 3) kramera3(num1, n, m);
        if(n > 3) kramera(num1,n,m);
    }



    /**
     * Expands a 3 by 3 determinant along its first column. For each row i it builds the 2 by 2
     * minor without row i and column 0, adds mas[i][0] times that minor with alternating sign to
     * d, and writes the term into its own horizontal row of llHorizontal. The leading operators
     * are produced only for rows 0, 1 and 2, so the display assumes m is 3.
     */
    FractionObject Determinant3(FractionObject[][] mas, int m, LinearLayout llHorizontal) {
        FractionObject[][] p = new FractionObject[m][m];
        int i,j,k,q,w;
        // d accumulates the expansion; k1 is the alternating sign factor, flipped after every row
        // so rows 0, 1 and 2 contribute with +, - and + in turn.
        FractionObject d = new FractionObject(0,0,1);
        FractionObject k1 = new FractionObject(1,1,1);
        for (i = 0; i < m; i++) {
            // One horizontal row per expansion term, followed by an empty TextView as vertical
            // spacing between terms.
            LinearLayout llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.HORIZONTAL);
            llHorizontal.addView(llm);
            tvSpace = new TextView(this);
            llHorizontal.addView(tvSpace);
            // Leading operator by row: "= " before the first term, "- " and "+ " before the next
            // two, matching the sign k1 gives each term in the arithmetic.
            if(i == 0) {
                // Same whole-or-fraction split as the matrix cells: a whole coefficient and its "
                // * " share one TextView, a fractional one gets a FractionView between separate
                // text pieces.
                if(mas[i][0].numerator % mas[i][0].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    if(mas[i][0].sign == 1) {
                        tvResult.append("= " + mas[i][0].numerator/
                                mas[i][0].denominator + " * ");
                    }
                    else {
                        tvResult.append( "= -" + mas[i][0].numerator/
                                mas[i][0].denominator + " * "); }
                    llm.addView(tvResult);
                }
                else{
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append("= ");
                    llm.addView(tvResult);
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(param1);
                    res.setGravity(Gravity.CENTER);
                    llm.addView(res);
                    if(mas[i][0].sign == 1) {
                        res.setFraction(mas[i][0].numerator,mas[i][0].denominator, 0);}
                    else{
                        res.setFraction(mas[i][0].numerator,mas[i][0].denominator, -1); }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);}}
            // Second term: printed with a leading "- ", so a negative coefficient appears as "- -"
            // followed by its magnitude.
            if(i == 1){
                if(mas[i][0].numerator % mas[i][0].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    if(mas[i][0].sign == 1) {
                        tvResult.append("- " + mas[i][0].numerator/
                                mas[i][0].denominator + " * ");
                    }
                    else {
                        tvResult.append( "- -" + mas[i][0].numerator/
                                mas[i][0].denominator + " * ");
                    }  llm.addView(tvResult);
                }
                else{
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append("- ");
                    llm.addView(tvResult);
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(param1);
                    res.setGravity(Gravity.CENTER);
                    llm.addView(res);
                    if(mas[i][0].sign == 1) {
                        res.setFraction(mas[i][0].numerator,mas[i][0].denominator, 0);}
                    else{
                        res.setFraction(mas[i][0].numerator,mas[i][0].denominator, -1);}
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);}}
            // Third term: leading "+ ", otherwise built exactly like the first two.
            if(i == 2) {
                if(mas[i][0].numerator % mas[i][0].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    if(mas[i][0].sign == 1) {
                        tvResult.append("+ " + mas[i][0].numerator/ mas[i][0].denominator + " * ");
                    }
                    else {
                        tvResult.append( "+ -" + mas[i][0].numerator/ mas[i][0].denominator + " * ");
                    } llm.addView(tvResult); }
                else{
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append("+ ");
                    llm.addView(tvResult);
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(param1);
                    res.setGravity(Gravity.CENTER);
                    llm.addView(res);
                    if(mas[i][0].sign == 1) { res.setFraction(mas[i][0].numerator,mas[i][0].denominator, 0); }
                    else{res.setFraction(mas[i][0].numerator,mas[i][0].denominator, -1);}
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);}}
            // Builds the minor p. k switches to 1 once q reaches the deleted row i and stays
            // there; j becomes 1 at w = 0, so column 0 is always skipped. For i = 1 this copies
            // rows 0 and 2, columns 1 and 2.
            k = 0;
            for (q = 0; q < m - 1; q++) {
                if (q == i) k = 1;
                j = 0;
                for (w = 0; w < m - 1; w++) {
                    if (w == j) j = 1;
                    p[q][w] = mas[q + k][w + j]; }}
            // Draws the minor as a grid with the same image on both sides and the same iv1, grid,
            // spacer, iv2 ordering as the other matrix displays.
            glResult = new GridLayout(this);
            glResult.setRowCount(m-1);
            glResult.setColumnCount(m - 1);
            paramResult = new GridLayout.LayoutParams[m-1][m - 1];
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
            // Minor cells use the same padding and whole-or-fraction rules as the full matrix,
            // keyed on the minor's own column index w.
            for (q = 0; q < m - 1; q++) {
                for(w = 0; w < m - 1; w++){
                    paramResult[q][w] = new GridLayout.LayoutParams();
                    paramResult[q][w].setGravity(Gravity.BOTTOM | Gravity.FILL);
                    if (p[q][w].numerator % p[q][w].denominator == 0) {
                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[q][w]);
                        res.setGravity(Gravity.CENTER);
                        if (w != 0) {
                            if (p[q][w].sign == 1) { res.append("      " + p[q][w].numerator / p[q][w].denominator);}
                            else{ res.append("    -" + p[q][w].numerator / p[q][w].denominator);}}
                        else {
                            if (p[q][w].sign == 1) {res.append("  " + p[q][w].numerator / p[q][w].denominator); }
                            else{
                                res.append("-" + p[q][w].numerator / p[q][w].denominator);
                            }}glResult.addView(res); }
                    else{
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[q][w]);
                        res.setGravity(Gravity.CENTER);
                        if(w != 0) {
                            if(p[q][w].sign == 1) { res.setFraction(p[q][w].numerator, p[q][w].denominator, 6); }
                            else{res.setFraction(p[q][w].numerator, p[q][w].denominator, -6); }}
                        else{
                            if(p[q][w].sign == 1) { res.setFraction(p[q][w].numerator, p[q][w].denominator, 7); }
                            else{res.setFraction(p[q][w].numerator, p[q][w].denominator, -1);}}
                        glResult.addView(res);}}}
            // The minor is placed after the coefficient and " * ", so each row reads coefficient *
            // |minor|.
            llm.addView(llResult);
            // The minor by the 2 by 2 rule p00*p11 - p10*p01; multiplied by mas[i][0] and k1 it
            // becomes the signed term added to d. For the identity matrix, row 0 adds 1 * (1*1 -
            // 0*0) = 1 and rows 1 and 2 add 0 because their first-column entry is 0, so d ends at
            // 1.
            FractionObject d_iter = fo.FractionSubtraction(fo.FractionMultiplication(p[0][0],p[1][1]),
                    fo.FractionMultiplication(p[1][0],p[0][1]));
            d = fo.FractionAddition(d, fo.FractionMultiplication(k1, fo.FractionMultiplication(mas[i][0], d_iter)));
            // After the minor, row 0 writes " = ", the product p00 * p11 - (p10 * p01), ") = " and
            // the current value of d, then " - " as the joiner to the next row.
            if(i == 0) { tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" = ");
                llm.addView(tvResult);
                if(p[0][0].numerator % p[0][0].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if(p[0][0].sign == 1) {
                        tvResult.append( p[0][0].numerator / p[0][0].denominator + ""); }
                    else{ tvResult.append("-" + p[0][0].numerator / p[0][0].denominator);}
                }
                else{  FractionView res = new FractionView(this);
                    res.setLayoutParams(param1);
                    res.setGravity(Gravity.CENTER);
                    llm.addView(res);
                    if(p[0][0].sign == 1) { res.setFraction(p[0][0].numerator, p[0][0].denominator, 0); }
                    else{res.setFraction(p[0][0].numerator, p[0][0].denominator, -1); }}
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" * ");
                llm.addView(tvResult);
                if(p[1][1].numerator % p[1][1].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if(p[1][1].sign == 1) { tvResult.append( p[1][1].numerator / p[1][1].denominator + "");}
                    else  {  tvResult.append("-" + p[1][1].numerator / p[1][1].denominator);}
                }
                else{
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(param1);
                    res.setGravity(Gravity.CENTER);
                    llm.addView(res);
                    if(p[1][1].sign == 1) { res.setFraction(p[1][1].numerator, p[1][1].denominator, 0); }
                    else{res.setFraction(p[1][1].numerator, p[1][1].denominator, -1); }}
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                // The subtracted product is wrapped in parentheses so a negative p10 or p01 still
                // reads unambiguously.
                tvResult.append(" - (");
                llm.addView(tvResult);
                if(p[1][0].numerator % p[1][0].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if(p[1][0].sign == 1) { tvResult.append( p[1][0].numerator / p[1][0].denominator + ""); }
                    else  {  tvResult.append("-" + p[1][0].numerator / p[1][0].denominator);}
                }
                else{
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(param1);
                    res.setGravity(Gravity.CENTER);
                    llm.addView(res);
                    if(p[1][0].sign == 1) { res.setFraction(p[1][0].numerator, p[1][0].denominator, 0); }
                    else{res.setFraction(p[1][0].numerator, p[1][0].denominator, -1); }}
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" * ");
                llm.addView(tvResult);
                if(p[0][1].numerator % p[0][1].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if(p[0][1].sign == 1) { tvResult.append( p[0][1].numerator / p[0][1].denominator + "");}
                    else  {
                        tvResult.append("-" + p[0][1].numerator / p[0][1].denominator);}}
                else{
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(param1);
                    res.setGravity(Gravity.CENTER);
                    llm.addView(res);
                    if(p[0][1].sign == 1) { res.setFraction(p[0][1].numerator, p[0][1].denominator, 0); }
                    else{
                        res.setFraction(p[0][1].numerator, p[0][1].denominator, -1); }}
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(") = ");
                llm.addView(tvResult);
                if(d.numerator % d.denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if(d.sign == 1) { tvResult.append( d.numerator / d.denominator + "");}
                    else
                    {
                        tvResult.append(
                                "-" + d.numerator / d.denominator);
                    }}
                else{
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(param1);
                    res.setGravity(Gravity.CENTER);
                    llm.addView(res);
                    if(d.sign == 1) { res.setFraction(d.numerator, d.denominator, 0); }
                    else{
                        res.setFraction(d.numerator, d.denominator, -1); }}
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" - "); llm.addView(tvResult);}
            // Row 1 repeats the same working line and ends with " + " as the joiner to row 2.
            if(i == 1) { tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" = ");
                llm.addView(tvResult); if(p[0][0].numerator % p[0][0].denominator == 0){
                    tvResult = new TextView(this); tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1); tvResult.setGravity(Gravity.CENTER); llm.addView(tvResult);
                    if(p[0][0].sign == 1) { tvResult.append(p[0][0].numerator / p[0][0].denominator + ""); }
                    else{
                        tvResult.append("-" + p[0][0].numerator / p[0][0].denominator);
                    }}
                else{
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(param1); res.setGravity(Gravity.CENTER);
                    llm.addView(res); if(p[0][0].sign == 1) { res.setFraction(p[0][0].numerator, p[0][0].denominator, 0); }
                    else{ res.setFraction(p[0][0].numerator, p[0][0].denominator, -1); }}
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK); tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" * ");
                llm.addView(tvResult);
                if(p[1][1].numerator % p[1][1].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if(p[1][1].sign == 1) { tvResult.append( p[1][1].numerator / p[1][1].denominator + ""); }
                    else
                    {  tvResult.append( "-" + p[1][1].numerator / p[1][1].denominator); }}
                else{
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(param1);
                    res.setGravity(Gravity.CENTER);
                    llm.addView(res);
                    if(p[1][1].sign == 1) { res.setFraction(p[1][1].numerator, p[1][1].denominator, 0); }
                    else{res.setFraction(p[1][1].numerator, p[1][1].denominator, -1); }}
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" - ("); llm.addView(tvResult);
                if(p[1][0].numerator % p[1][0].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1); tvResult.setGravity(Gravity.CENTER); llm.addView(tvResult);
                    if(p[1][0].sign == 1) { tvResult.append( p[1][0].numerator / p[1][0].denominator + ""); }
                    else {
                        tvResult.append("-" + p[1][0].numerator / p[1][0].denominator);
                    }}
                else{
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(param1); res.setGravity(Gravity.CENTER);
                    llm.addView(res); if(p[1][0].sign == 1) { res.setFraction(p[1][0].numerator, p[1][0].denominator, 0); }
                    else{  res.setFraction(p[1][0].numerator, p[1][0].denominator, -1); }}
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" * ");
                llm.addView(tvResult); if(p[0][1].numerator % p[0][1].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if(p[0][1].sign == 1) { tvResult.append( p[0][1].numerator / p[0][1].denominator + ""); }
                    else {
                        tvResult.append("-" + p[0][1].numerator / p[0][1].denominator);
                    }}
                else{
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(param1);
                    res.setGravity(Gravity.CENTER); llm.addView(res);
                    if(p[0][1].sign == 1) { res.setFraction(p[0][1].numerator, p[0][1].denominator, 0); }
                    else{
                        res.setFraction(p[0][1].numerator, p[0][1].denominator, -1); }}
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(") = "); llm.addView(tvResult);
                if(d.numerator % d.denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK); tvResult.setLayoutParams(param1); tvResult.setGravity(Gravity.CENTER); llm.addView(tvResult);
                    if(d.sign == 1) { tvResult.append( d.numerator / d.denominator + ""); }
                    else  {
                        tvResult.append("-" + d.numerator / d.denominator);
                    }}
                else{
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(param1);
                    res.setGravity(Gravity.CENTER); llm.addView(res);
                    if(d.sign == 1) { res.setFraction(d.numerator, d.denominator, 0); }
                    else {res.setFraction(d.numerator, d.denominator, -1); }}
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" + "); llm.addView(tvResult);}
            // Row 2 writes the same working line with no trailing joiner, since it is the last
            // term.
            if(i == 2) { tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK); tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER); tvResult.append(" = "); llm.addView(tvResult);
                if(p[0][0].numerator % p[0][0].denominator == 0){
                    tvResult = new TextView(this); tvResult.setTextColor(Color.BLACK); tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER); llm.addView(tvResult);
                    if(p[0][0].sign == 1) { tvResult.append(p[0][0].numerator / p[0][0].denominator + "");}
                    else  { tvResult.append("-" + p[0][0].numerator / p[0][0].denominator);}}
                else{
                    FractionView res = new FractionView(this); res.setLayoutParams(param1); res.setGravity(Gravity.CENTER);
                    llm.addView(res); if(p[0][0].sign == 1) { res.setFraction(p[0][0].numerator, p[0][0].denominator, 0); }
                    else{ res.setFraction(p[0][0].numerator, p[0][0].denominator, -1); }}
                tvResult = new TextView(this); tvResult.setTextColor(Color.BLACK); tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER); tvResult.append(" * "); llm.addView(tvResult);
                if(p[1][1].numerator % p[1][1].denominator == 0){
                    tvResult = new TextView(this); tvResult.setTextColor(Color.BLACK); tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);llm.addView(tvResult);
                    if(p[1][1].sign == 1) { tvResult.append( p[1][1].numerator / p[1][1].denominator + "");}
                    else{ tvResult.append("-" + p[1][1].numerator / p[1][1].denominator); }}
                else{
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(param1); res.setGravity(Gravity.CENTER);
                    llm.addView(res);
                    if(p[1][1].sign == 1) {  res.setFraction(p[1][1].numerator, p[1][1].denominator, 0); }
                    else{res.setFraction(p[1][1].numerator, p[1][1].denominator, -1);  }}
                tvResult = new TextView(this); tvResult.setTextColor(Color.BLACK); tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER); tvResult.append(" - ("); llm.addView(tvResult);
                if(p[1][0].numerator % p[1][0].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK); tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER); llm.addView(tvResult);
                    if(p[1][0].sign == 1) { tvResult.append( p[1][0].numerator / p[1][0].denominator +"");}
                    else{  tvResult.append( "-" + p[1][0].numerator / p[1][0].denominator);}}
                else{
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(param1); res.setGravity(Gravity.CENTER);
                    llm.addView(res);
                    if(p[1][0].sign == 1) {  res.setFraction(p[1][0].numerator, p[1][0].denominator, 0); }
                    else{res.setFraction(p[1][0].numerator, p[1][0].denominator, -1);   }}
                tvResult = new TextView(this); tvResult.setTextColor(Color.BLACK); tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);tvResult.append(" * "); llm.addView(tvResult);
                if(p[0][1].numerator % p[0][1].denominator == 0)  {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER); llm.addView(tvResult);
                    if(p[0][1].sign == 1) {  tvResult.append( p[0][1].numerator / p[0][1].denominator + "");}
                    else  {
                        tvResult.append("-" + p[0][1].numerator / p[0][1].denominator); }
                }
                else{
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(param1);
                    res.setGravity(Gravity.CENTER);
                    llm.addView(res);
                    if(p[0][1].sign == 1) {
                        res.setFraction(p[0][1].numerator, p[0][1].denominator, 0); }
                    else{
                        res.setFraction(p[0][1].numerator, p[0][1].denominator, -1); }}
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(") = ");
                llm.addView(tvResult);
                if(d.numerator % d.denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1); tvResult.setGravity(Gravity.CENTER); llm.addView(tvResult);
                    if(d.sign == 1) { tvResult.append( d.numerator / d.denominator + "");}
                    else  { tvResult.append("-" + d.numerator / d.denominator);}}
                else{
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(param1);
                    res.setGravity(Gravity.CENTER); llm.addView(res);
                    if(d.sign == 1) { res.setFraction(d.numerator, d.denominator, 0); }
                    else{res.setFraction(d.numerator, d.denominator, -1); }}}
            // Flips the alternating sign for the next row; k1 is created in this method, so the
            // flip touches no matrix entry.
            k1.sign = -k1.sign;}
        return d;}

    /**
     * Cramer's rule for three unknowns. Pass 0 draws and evaluates Δ; pass i, from 1 to n,
     * evaluates Δi with column i - 1 replaced by the free terms, each in its own card. A nonzero Δ
     * fills rezult with Δi / Δ and prints the divisions and an answer list; a zero Δ prints the
     * no-solution or many-solutions message instead. The return value is 0 on every path.
     */
    public int kramera3(FractionObject[][] matrix, int n, int m) {
        // k holds Δ at index 0 and Δ1..Δn after it; m slots are enough for these n + 1 values when
        // m = n + 1.
        FractionObject[] k = new FractionObject[m];
        FractionObject[][] mas = new FractionObject[n][n];
        int i;
        // Copies references to the first n columns into a square array, leaving num1 itself
        // unchanged by the column swaps below.
        for (i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                mas[i][j] = matrix[i][j];}}
        // mas1 keeps the original coefficients so each pass can start from them before one column
        // is replaced. mas and mas1 have separate row arrays, so writing into mas never changes
        // mas1.
        FractionObject[][] mas1 = new FractionObject[n][n];
        for (i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                mas1[i][j] = mas[i][j];}}
        // F is the free-term column, the last column of the augmented matrix.
        FractionObject[] F = new FractionObject[n];
        for (i = 0; i < n; i++) {
            F[i] = matrix[i][m - 1];}
        // n + 1 passes: pass 0 for Δ and pass i for Δi. mas is prepared for pass i + 1 at the end
        // of pass i.
        for (i = 0; i < n + 1; i++) {
            LinearLayout llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.VERTICAL);
            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if(Build.VERSION.SDK_INT>=21) { cardView.setElevation(10); }
            cardView.addView(llm);
            llMain.addView(cardView);
            tvSpace = new TextView(this);
            llMain.addView(tvSpace);
            llHorizontal = new LinearLayout(this);
            llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
            llm.addView(llHorizontal);
            tvSpace = new TextView(this);
            llm.addView(tvSpace);
            // Pass 0 is labelled with the symbol alone, every later pass with the symbol followed
            // by its index.
            if(i == 0) {
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append("\u25B2 = ");
                llHorizontal.addView(tvResult);}
            else{
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append("\u25B2" + i + " = ");
                llHorizontal.addView(tvResult);}
            // The square matrix for this pass, n by n, with an image on each side in the same
            // index order as the first card.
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
                    paramResult[in][jm].setGravity(Gravity.BOTTOM | Gravity.FILL);
                    // Same cell rendering as in calculateResult, now over whatever square mas
                    // holds in this pass.
                    if(mas[in][jm].numerator % mas[in][jm].denominator == 0) {
                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[in][jm]);
                        res.setGravity(Gravity.CENTER);
                        if(jm != 0) {
                            if(mas[in][jm].sign == 1) {
                                res.append("      " + mas[in][jm].numerator / mas[in][jm].denominator);
                            }
                            else {
                                res.append("    -" + mas[in][jm].numerator / mas[in][jm].denominator);}
                        }
                        else{
                            if(mas[in][jm].sign == 1) {
                                res.append(  "  "+  mas[in][jm].numerator / mas[in][jm].denominator);
                            }
                            else {
                                res.append( "-"+  mas[in][jm].numerator / mas[in][jm].denominator);}}
                        glResult.addView(res);
                    }
                    else{ FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[in][jm]);
                        res.setGravity(Gravity.CENTER);
                        if(jr != 0){
                            if(mas[in][jm].sign == 1) { res.setFraction(mas[in][jm].numerator, mas[in][jm].denominator, 6);
                            }
                            else
                            { res.setFraction(mas[in][jm].numerator,mas[in][jm].denominator, -6); }
                        }
                        else{ if(mas[in][jm].sign == 1) { res.setFraction(mas[in][jm].numerator, mas[in][jm].denominator, 7); }
                        else{  res.setFraction(mas[in][jm].numerator, mas[in][jm].denominator, -1);}                                        }
                        glResult.addView(res); }}}
            // The heading, the bracketed matrix and "    =    " share one horizontal row at the
            // top of the card.
            llHorizontal.addView(llResult);
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            tvResult.append("    =    ");
            llHorizontal.addView(tvResult);
            // The expansion goes below that row in a new vertical container, which Determinant3
            // fills with one line per term.
            llHorizontal = new LinearLayout(this);
            llHorizontal.setOrientation(LinearLayout.VERTICAL);
            llm.addView(llHorizontal);
            // Stores Δ or Δi. With the break right after, a zero Δ stops before any Δi is
            // computed, so k entries after index 0 are read only in the branch where Δ is nonzero
            // and all n + 1 passes ran.
            k[i] = Determinant3(mas,n,llHorizontal);
            if (k[0].numerator == 0) break;
            // After Δn there is nothing left to prepare, so the loop leaves before touching mas
            // again.
            if (i == n) break;
            // Restore, then replace: this undoes the column substituted in the previous pass and
            // puts F into column i, so pass i + 1 sees exactly one replaced column. With n = 3,
            // after pass 0 column 0 holds F; after pass 1 column 0 is back and column 1 holds F.
            for (int q = 0; q < n; q++) {
                for (int w = 0; w < n; w++) {
                    mas[q][w] = mas1[q][w]; }}
            for (int j = 0; j < n; j++) {
                mas[j][i] = F[j];}}
        // Nonzero Δ means a unique solution: one card with each xi = Δi / Δ worked out, then a
        // plain answer list.
        if (k[0].numerator != 0) {
            LinearLayout llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.VERTICAL);
            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if(Build.VERSION.SDK_INT>=21) {
                cardView.setElevation(10); }
            cardView.addView(llm);
            llMain.addView(cardView);
            tvSpace = new TextView(this);
            llMain.addView(tvSpace);
            // i is advanced inside the body
            for (i = 0; i < n; ) {
                llHorizontal = new LinearLayout(this);
                llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                llm.addView(llHorizontal);
                // Quotient Δ(i+1) / Δ for the unknown at index i, taken before the label below
                // advances i.
                rezult[i] = fo.FractionDivision(k[i+1], k[0]);
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                {
                    // The pre-increment sits inside the label: for i = 0 the text names x1 and Δ1,
                    // and i becomes 1, so k[i] below is Δ1 and rezult[i - 1] is the value just
                    // computed.
                    tvResult.append( "x" + ++i + " = \u25B2" + i + " / \u25B2 = ");
                }
                llHorizontal.addView(tvResult);
                // Numerator Δi, printed whole or as a fraction by the usual remainder test.
                if(k[i].numerator % k[i].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llHorizontal.addView(tvResult);
                    if(k[i].sign == 1) { tvResult.append( k[i].numerator / k[i].denominator + ""); }
                    else{  tvResult.append("-" + k[i].numerator / k[i].denominator); } }
                else{ FractionView res = new FractionView(this);
                    llHorizontal.addView(res);
                    if(k[i].sign == 1) { res.setFraction(k[i].numerator, k[i].denominator, 0); }
                    else{res.setFraction(k[i].numerator, k[i].denominator, -1);  } }
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" / ");
                llHorizontal.addView(tvResult);
                // Denominator Δ, the same for every unknown.
                if(k[0].numerator % k[0].denominator == 0)
                {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llHorizontal.addView(tvResult);
                    if(k[0].sign == 1) {tvResult.append( k[0].numerator / k[0].denominator + ""); }
                    else{ tvResult.append("-" + k[0].numerator / k[0].denominator);  } }
                else
                {
                    FractionView res = new FractionView(this);
                    llHorizontal.addView(res);
                    if(k[0].sign == 1) {res.setFraction(k[0].numerator, k[0].denominator, 0); }
                    else{ res.setFraction(k[0].numerator, k[0].denominator, -1); }}
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" = ");
                llHorizontal.addView(tvResult);
                // The quotient itself closes the line, e.g. Δ1 = 6 and Δ = 3 give x1 = 6 / 3 = 2.
                if(rezult[i - 1].numerator % rezult[i - 1].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llHorizontal.addView(tvResult);
                    if(rezult[i - 1].sign == 1) {
                        tvResult.append(rezult[i - 1].numerator / rezult[i - 1].denominator + "");
                    }
                    else{
                        tvResult.append("-" + rezult[i - 1].numerator / rezult[i - 1].denominator);
                    }
                }
                else{
                    FractionView res = new FractionView(this);
                    llHorizontal.addView(res);
                    if(rezult[i - 1].sign == 1) {
                        res.setFraction(rezult[i - 1].numerator,
                                rezult[i - 1].denominator, 0);
                    }
                    else{
                        res.setFraction(rezult[i - 1].numerator,
                                rezult[i - 1].denominator, -1);
                    }
                }
            }
            // Answer section: the same rezult values again, one xi per row, added straight to
            // llMain below the working card.
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.Answer));
            llMain.addView(tvResult);
            for (i = 0; i < n; i++) {
                int in = i + 1;
                llHorizontal = new LinearLayout(this);
                llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                llMain.addView(llHorizontal);
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                {
                    tvResult.append("x" + in + " = ");
                }
                llHorizontal.addView(tvResult);
                // Whole results are text; the TextView is attached after its text is set, unlike
                // the working rows above, which add it first.
                if(rezult[i].numerator % rezult[i].denominator == 0)
                {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    if(rezult[i].sign == 1) {
                        tvResult.append( rezult[i].numerator / rezult[i].denominator + "");
                    }
                    else {
                        tvResult.append( "-" + rezult[i].numerator / rezult[i].denominator);
                    }
                    llHorizontal.addView(tvResult);
                }
                else{
                    FractionView res = new FractionView(this);
                    llHorizontal.addView(res);
                    if(rezult[i].sign == 1) {
                        res.setFraction(rezult[i].numerator,
                                rezult[i].denominator, 0); }
                    else { res.setFraction(rezult[i].numerator,
                            rezult[i].denominator, -1);  }}}}
        else{  tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            llMain.addView(tvResult);
            tvResult.append(getString(R.string.BecousSystemNoSulutions)+"\n"+getString(R.string.OrSystemHaveMenySulutions)+"\n");}
        return 0;
    }

    /**
     * Draws one 2 by 2 determinant into a new row of llm, headed by the bare symbol when i is 0
     * and by the symbol with i otherwise, and returns mas00 * mas11 - mas10 * mas01. It overwrites
     * the shared llHorizontal, glResult and paramResult fields.
     */
    FractionObject Determinant2(FractionObject[][] mas, int m, LinearLayout llm, int i) {
        llHorizontal = new LinearLayout(this);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        llm.addView(llHorizontal);
        if(i == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            tvResult.append("\u25B2 = ");
            llHorizontal.addView(tvResult);}
        else{
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            tvResult.append("\u25B2" + i + " = ");
            llHorizontal.addView(tvResult);}
        // The square grid with an image on each side, in the iv1, grid, spacer, iv2 order used
        // throughout.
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
        // Cells follow the same padding and whole-or-fraction rules as the first card.
        for (int in = 0; in < m; in++) {
            for (int jm = 0; jm < m; jm++) {
                paramResult[in][jm] = new GridLayout.LayoutParams();
                paramResult[in][jm].setGravity(Gravity.BOTTOM | Gravity.FILL);
                if(mas[in][jm].numerator % mas[in][jm].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[in][jm]);
                    res.setGravity(Gravity.CENTER);
                    if(jm != 0) {
                        if(mas[in][jm].sign == 1) {
                            res.append("      " + mas[in][jm].numerator / mas[in][jm].denominator);
                        }
                        else {
                            res.append("    -" + mas[in][jm].numerator / mas[in][jm].denominator);
                        }
                    }
                    else{
                        if(mas[in][jm].sign == 1) {
                            res.append(  "  "+  mas[in][jm].numerator / mas[in][jm].denominator);
                        }
                        else {
                            res.append( "-"+  mas[in][jm].numerator / mas[in][jm].denominator);
                        }}
                    glResult.addView(res);
                }
                else{ FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[in][jm]);
                    res.setGravity(Gravity.CENTER);
                    if(jr != 0){
                        if(mas[in][jm].sign == 1) {
                            res.setFraction(mas[in][jm].numerator,
                                    mas[in][jm].denominator, 6);
                        }
                        else { res.setFraction(mas[in][jm].numerator,
                                mas[in][jm].denominator, -6); }}
                    else{
                        if(mas[in][jm].sign == 1) {
                            res.setFraction(mas[in][jm].numerator,
                                    mas[in][jm].denominator, 7);
                        }
                        else {
                            res.setFraction(mas[in][jm].numerator,
                                    mas[in][jm].denominator, -1);
                        }}          glResult.addView(res); }}}
        llHorizontal.addView(llResult);
        // The value is computed before the working is drawn. For [[5, 1], [10, 3]] it is 5*3 -
        // 10*1 = 5.
        FractionObject d = fo.FractionSubtraction(fo.FractionMultiplication(mas[0][0],mas[1][1]),
                fo.FractionMultiplication(mas[1][0],mas[0][1]));
        // The working line reads " = a * b - (c * d) = result" in the same row as the matrix, each
        // factor printed whole or as a FractionView by the remainder test.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" = "); llHorizontal.addView(tvResult);
        if(mas[0][0].numerator % mas[0][0].denominator == 0)
        {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llHorizontal.addView(tvResult);
            if(mas[0][0].sign == 1) {  tvResult.append( mas[0][0].numerator / mas[0][0].denominator + ""); }
            else{
                tvResult.append(
                        "-" + mas[0][0].numerator / mas[0][0].denominator);
            }
        }
        else{
            FractionView res = new FractionView(this);
            res.setLayoutParams(param1);
            res.setGravity(Gravity.CENTER);
            llHorizontal.addView(res);
            if(mas[0][0].sign == 1) { res.setFraction(mas[0][0].numerator, mas[0][0].denominator, 0); }
            else{res.setFraction(mas[0][0].numerator, mas[0][0].denominator, -1);  }}
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" * ");
        llHorizontal.addView(tvResult);
        if(mas[1][1].numerator % mas[1][1].denominator == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llHorizontal.addView(tvResult);
            if(mas[1][1].sign == 1) { tvResult.append( mas[1][1].numerator / mas[1][1].denominator + ""); }
            else{   tvResult.append( "-" + mas[1][1].numerator / mas[1][1].denominator); } }
        else{
            FractionView res = new FractionView(this);
            res.setLayoutParams(param1);
            res.setGravity(Gravity.CENTER);
            llHorizontal.addView(res);
            if(mas[1][1].sign == 1) { res.setFraction(mas[1][1].numerator, mas[1][1].denominator, 0);}
            else{  res.setFraction(mas[1][1].numerator, mas[1][1].denominator, -1);  } }
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" - ("); llHorizontal.addView(tvResult);
        if(mas[1][0].numerator % mas[1][0].denominator == 0)
        {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llHorizontal.addView(tvResult);
            if(mas[1][0].sign == 1) { tvResult.append( mas[1][0].numerator / mas[1][0].denominator + ""); }
            else{ tvResult.append(
                    "-" + mas[1][0].numerator / mas[1][0].denominator);
            }
        }
        else{
            FractionView res = new FractionView(this);
            res.setLayoutParams(param1); res.setGravity(Gravity.CENTER);
            llHorizontal.addView(res);
            if(mas[1][0].sign == 1) { res.setFraction(mas[1][0].numerator, mas[1][0].denominator, 0); }
            else{  res.setFraction(mas[1][0].numerator, mas[1][0].denominator, -1);}}
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1); tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" * "); llHorizontal.addView(tvResult);
        if(mas[0][1].numerator % mas[0][1].denominator == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llHorizontal.addView(tvResult);
            if(mas[0][1].sign == 1) { tvResult.append( mas[0][1].numerator / mas[0][1].denominator + "");}
            else  { tvResult.append("-" + mas[0][1].numerator / mas[0][1].denominator);} }
        else{ FractionView res = new FractionView(this);
            res.setLayoutParams(param1); res.setGravity(Gravity.CENTER);
            llHorizontal.addView(res); if(mas[0][1].sign == 1) { res.setFraction(mas[0][1].numerator, mas[0][1].denominator, 0); } else{
                res.setFraction(mas[0][1].numerator, mas[0][1].denominator, -1);}}
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK); tvResult.setLayoutParams(param1); tvResult.setGravity(Gravity.CENTER);
        tvResult.append(") = "); llHorizontal.addView(tvResult);
        if(d.numerator % d.denominator == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llHorizontal.addView(tvResult);
            if(d.sign == 1) { tvResult.append( d.numerator / d.denominator + ""); }
            else
            {
                tvResult.append(
                        "-" + d.numerator / d.denominator);
            }}
        else{ FractionView res = new FractionView(this);
            res.setLayoutParams(param1);
            res.setGravity(Gravity.CENTER);
            llHorizontal.addView(res);
            if(d.sign == 1) { res.setFraction(d.numerator, d.denominator, 0); }
            else{ res.setFraction(d.numerator, d.denominator, -1); }}
        // The caller stores the value in k; the views stay in llm.
        return d;
    }

    /**
     * Same pass structure as kramera3 but with Determinant2, which puts heading, matrix and
     * working in a single row of each card. For 2x + y = 5 and x + 3y = 10: Δ = 2*3 - 1*1 = 5, Δ1
     * = 5*3 - 10*1 = 5 and Δ2 = 2*10 - 1*5 = 15, so rezult holds 1 and 3.
     */
    public int kramera2(FractionObject[][] matrix, int n, int m) {
        FractionObject[] k = new FractionObject[m];
        // Square copy of the first n columns; only this copy has its columns replaced.
        FractionObject[][] mas = new FractionObject[n][n];
        int i;
        for (i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                mas[i][j] = matrix[i][j]; }}
        FractionObject[][] mas1 = new FractionObject[n][n];
        for (i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                mas1[i][j] = mas[i][j]; }}
        // Right-hand side, taken from column m - 1 of the augmented matrix.
        FractionObject[] F = new FractionObject[n];
        for (i = 0; i < n; i++) {
            F[i] = matrix[i][m - 1]; }
        for (i = 0; i < n + 1; i++) {
            // Each pass gets its own card and gap in llMain, in pass order.
            LinearLayout llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.VERTICAL);
            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if(Build.VERSION.SDK_INT >= 21) {
                cardView.setElevation(10);}
            cardView.addView(llm);
            llMain.addView(cardView);
            tvSpace = new TextView(this);
            llMain.addView(tvSpace);
            // Passes i as the heading index, so pass 0 is labelled as Δ and later passes as Δ1,
            // Δ2.
            k[i] = Determinant2(mas, n, llm, i);
            // Two exits: a zero Δ ends the loop after the first card, and i == n ends it after the
            // last Δi without rebuilding mas.
            if (k[0].numerator == 0) break; if (i == n) break;
            // Restores the original coefficients and drops F into column i for the next pass.
            for (int q = 0; q < n; q++) {
                for (int w = 0; w < n; w++) { mas[q][w] = mas1[q][w];}}
            for (int j = 0; j < n; j++) {
                mas[j][i] = F[j]; }}
        // A nonzero Δ guarantees the loop ran all n + 1 passes, so every k entry read below is
        // set.
        if (k[0].numerator != 0) {
            LinearLayout llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.VERTICAL);
            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if(Build.VERSION.SDK_INT>=21) {cardView.setElevation(10);}
            cardView.addView(llm);
            llMain.addView(cardView);
            tvSpace = new TextView(this);
            llMain.addView(tvSpace);
            // i is advanced inside the body
            for (i = 0; i < n; ) {
                llHorizontal = new LinearLayout(this);
                llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                llm.addView(llHorizontal);
                // Δ(i+1) / Δ, stored before the label below increments i.
                rezult[i] = fo.FractionDivision(k[i + 1], k[0]);
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                // After this line i is the 1-based unknown number: k[i] is its Δi and rezult[i -
                // 1] the quotient just stored.
                tvResult.append( "x" + ++i + " = \u25B2" + i + " / \u25B2 = ");
                llHorizontal.addView(tvResult);
                if(k[i].numerator % k[i].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llHorizontal.addView(tvResult);
                    if(k[i].sign == 1) {
                        tvResult.append( k[i].numerator / k[i].denominator + ""); }
                    else{  tvResult.append( "-" + k[i].numerator / k[i].denominator); }}
                else{FractionView res = new FractionView(this);
                    llHorizontal.addView(res);
                    if(k[i].sign == 1) { res.setFraction(k[i].numerator, k[i].denominator, 0); }
                    else{  res.setFraction(k[i].numerator, k[i].denominator, -1); }}
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" / ");
                llHorizontal.addView(tvResult);
                // Δ printed as the divisor, whole or as a fraction.
                if(k[0].numerator % k[0].denominator == 0)
                {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llHorizontal.addView(tvResult);
                    if(k[0].sign == 1) {tvResult.append(  k[0].numerator / k[0].denominator + "");}
                    else{
                        tvResult.append(
                                "-" + k[0].numerator / k[0].denominator); }}
                else{ FractionView res = new FractionView(this);
                    llHorizontal.addView(res);
                    if(k[0].sign == 1) { res.setFraction(k[0].numerator, k[0].denominator, 0); }
                    else{ res.setFraction(k[0].numerator, k[0].denominator, -1); }}
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" = ");
                llHorizontal.addView(tvResult);
                // Closes the line with the quotient; in the example above x2 reads 15 / 5 = 3.
                if(rezult[i - 1].numerator % rezult[i - 1].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llHorizontal.addView(tvResult);
                    if(rezult[i - 1].sign == 1) {
                        tvResult.append( rezult[i - 1].numerator / rezult[i - 1].denominator + "");
                    }
                    else{
                        tvResult.append( "-" + rezult[i - 1].numerator / rezult[i - 1].denominator);
                    }}
                else{ FractionView res = new FractionView(this);
                    llHorizontal.addView(res);
                    if(rezult[i - 1].sign == 1) {res.setFraction(rezult[i - 1].numerator,
                            rezult[i - 1].denominator, 0); }
                    else{res.setFraction(rezult[i - 1].numerator,
                            rezult[i - 1].denominator, -1);  } }}
            // Plain answer list below the working card, one row per unknown.
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.Answer));
            llMain.addView(tvResult);
            for (i = 0; i < n; i++) {
                int in = i + 1;
                llHorizontal = new LinearLayout(this);
                llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                llMain.addView(llHorizontal);
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                {
                    tvResult.append("x" + in + " = ");
                }
                llHorizontal.addView(tvResult);
                if(rezult[i].numerator % rezult[i].denominator == 0)
                {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    if(rezult[i].sign == 1) {
                        tvResult.append( rezult[i].numerator / rezult[i].denominator + "");
                    }
                    else {
                        tvResult.append( "-" + rezult[i].numerator / rezult[i].denominator);
                    }
                    llHorizontal.addView(tvResult);
                }
                else{
                    FractionView res = new FractionView(this);
                    llHorizontal.addView(res);
                    if(rezult[i].sign == 1) {
                        res.setFraction(rezult[i].numerator,
                                rezult[i].denominator, 0);}
                    else{ res.setFraction(rezult[i].numerator,
                            rezult[i].denominator, -1);
                    }}}}
        else{
            // Zero Δ: both the no-solution and the many-solutions messages are shown, since Δ
            // alone does not decide between them.
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            llMain.addView(tvResult);
            tvResult.append(getString(R.string.BecousSystemNoSulutions)+"\n"+
                    getString(R.string.OrSystemHaveMenySulutions)+"\n");}
        return 0;
    }

    /**
     * Evaluates an n by n determinant by Gaussian elimination done in place on num1. For each
     * pivot column g it swaps a nonzero row up if the pivot is zero, subtracts multiples of the
     * pivot row from the rows below, and records each step as text plus a matrix snapshot. The
     * result is the product of the diagonal, with a sign flip per swap folded into num1[0][0]. The
     * llMain parameter shadows the field, so every card goes into the container kramera passes in.
     */
    FractionObject Determinant(FractionObject[][] num1, int m, int delta, LinearLayout llMain) {
        // d multiplies the diagonal; znack flips its sign on every row swap; summas is the column
        // sum used as a quick nonzero test.
        FractionObject d = new FractionObject(1,1,1);
        int i,g,j,n = m;
        FractionObject znack = new FractionObject(1,1,1);
        FractionObject summas = new FractionObject(0,0,1);
        for (g = 0; g < n; g++) {
            // isnull stays true unless every entry of column g from row g down is zero. When it
            // turns false the column is left as it is, and its zero diagonal entry makes the final
            // product zero.
            boolean isnull = true;
            LinearLayout llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.VERTICAL);
            // Local LinearLayout that shadows the cardView field; it holds this column's step
            // messages and snapshot, and is attached only under the condition at the end of the
            // column.
            LinearLayout cardView = new LinearLayout(this);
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
            // A nonzero sum proves some entry is nonzero; only a zero sum needs the entry-by-entry
            // scan. Entries 2 and -2 sum to 0, but the scan finds 2 and sets isnull back to true.
            for(i = g;i<n;i++){ summas = fo.FractionAddition(summas, num1[i][g]);}
            if(summas.numerator == 0) { isnull = false;
                for(i = g;i<n;i++){
                    if(num1[i][g].numerator != 0) { isnull = true;
                        break; }}}
            if(isnull) {
                // Walks the rows under the pivot. The zero-pivot branch sits inside this loop but
                // can fire only on its first pass, because after the swap num1[g][g] is nonzero.
                for (i = g + 1; i < n; i++) {
                    // Zero pivot: flip znack, find the first lower row with a nonzero entry in
                    // column g and swap it with row g. isnull being true guarantees such a row
                    // exists below g.
                    if(num1[g][g].numerator == 0) { int nonull = 0;
                        FractionObject[] trows = new FractionObject[n];
                        znack.sign = -znack.sign;
                        for(j = g + 1; j < n; j++) {
                            if(num1[j][g].numerator != 0) { nonull = j;
                                break; }}
                        // 1-based row numbers for the message; swapping rows 0 and 2 announces
                        // rows 1 and 3.
                        int ki = g + 1, kj = nonull + 1;
                        // Swaps the whole row through trows; the array is square, so n columns
                        // cover it.
                        for (j = 0; j < n; j++) {
                            trows[j] = num1[g][j];
                            num1[g][j] = num1[nonull][j];
                            num1[nonull][j] = trows[j];}
                        // Every swap gets its own card, added to the container at once, so it
                        // appears before the elimination card of the same column.
                        LinearLayout llm1 = new LinearLayout(this);
                        llm1.setOrientation(LinearLayout.VERTICAL);
                        CardView cardView1 = new CardView(this);
                        cardView1.setUseCompatPadding(true);
                        cardView1.setRadius(10);
                        cardView1.setBackgroundColor(Color.WHITE);
                        if(Build.VERSION.SDK_INT>=21) {cardView1.setElevation(10);}
                        cardView1.addView(llm1);
                        llMain.addView(cardView1);
                        tvSpace = new TextView(this);
                        llMain.addView(tvSpace);
                        TextView tvResult1 = new TextView(this);
                        tvResult1.setTextColor(Color.BLACK);
                        tvResult1.append(getString(R.string.Change) + ki + getString(R.string.And) + kj + getString(R.string.LinePlace));
                        llm1.addView(tvResult1);
                        // A separate grid, so glResult still points at the snapshot grid built at
                        // the top of this column.
                        GridLayout glResult1 = new GridLayout(this);
                        glResult1.setRowCount(n);
                        glResult1.setColumnCount(m);
                        paramResult = new GridLayout.LayoutParams[n][m];
                        iv1 = new ImageView(this); iv2 = new ImageView(this);
                        iv1.setImageResource(R.drawable.sk6); iv2.setImageResource(R.drawable.sk5);
                        iv1.setScaleType(ImageView.ScaleType.FIT_XY); iv2.setScaleType(ImageView.ScaleType.FIT_XY);
                        LinearLayout llResult1 = new LinearLayout(this);
                        llResult1.addView(glResult1);
                        tvSpace = new TextView(this); tvSpace.setText("  "); llResult1.addView(tvSpace);
                        llResult1.addView(iv1, 0, param1); llResult1.addView(iv2, 3, param1);
                        for (int in = 0; in < n; in++) {
                            for (int jm = 0; jm < n; jm++) {
                                paramResult[in][jm] = new GridLayout.LayoutParams(); paramResult[in][jm].setGravity(Gravity.BOTTOM | Gravity.FILL);
                                if(num1[in][jm].numerator % num1[in][jm].denominator == 0) {TextView res = new TextView(this);
                                    res.setTextColor(Color.BLACK); res.setLayoutParams(paramResult[in][jm]); res.setGravity(Gravity.CENTER);
                                    if(jm != 0) { if(num1[in][jm].sign == 1) { res.append("      " + num1[in][jm].numerator / num1[in][jm].denominator); }
                                    else{ res.append("    -" + num1[in][jm].numerator / num1[in][jm].denominator);}}
                                    else{if(num1[in][jm].sign == 1) { res.append("  " + num1[in][jm].numerator / num1[in][jm].denominator); }
                                    else{ res.append("-" + num1[in][jm].numerator / num1[in][jm].denominator); }} glResult1.addView(res);}
                                else{ FractionView res = new FractionView(this); res.setLayoutParams(paramResult[in][jm]); res.setGravity(Gravity.CENTER);
                                    if(jm != 0){ if(num1[in][jm].sign == 1) { res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator, 6);
                                    }
                                    else{res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator, -6);  } }
                                    else{ if(num1[in][jm].sign == 1) { res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator, 7);
                                    }else{ res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator, -1);}}
                                    glResult1.addView(res); }}}
                        llm1.addView(llResult1); }
                    // Eliminates column g from row i with mu = num1[i][g] / num1[g][g], replacing
                    // row i by row i minus mu times row g. Pivot 2 and entry 6 give mu = 3, and
                    // the subtraction sets num1[i][g] to 0. Rows already zero in column g are
                    // skipped without a message.
                    if(num1[i][g].numerator != 0) { FractionObject mu = fo.FractionDivision(num1[i][g], num1[g][g]);
                        int ki = i + 1,kj = g + 1;
                        // Each elimination step gets its own horizontal row inside this column's
                        // llm.
                        llHorizontal = new LinearLayout(this); llHorizontal.setOrientation(LinearLayout.HORIZONTAL); llm.addView(llHorizontal);
                        // A whole multiplier is folded into one text ending in ";"; a fractional
                        // one is split into text, a FractionView and a separate "; ".
                        if(mu.numerator % mu.denominator == 0){ tvResult = new TextView(this); tvResult.setTextColor(Color.BLACK);
                            tvResult.append(getString(R.string.From) + ki + getString(R.string.LineSubstraction) + kj+ getString(R.string.LineMultiplication)+ mu.numerator / mu.denominator + ";");
                            llHorizontal.addView(tvResult);}
                        else{ tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            tvResult.append(getString(R.string.From) + ki + getString(R.string.LineSubstraction)
                                    + kj + getString(R.string.LineMultiplication));
                            llHorizontal.addView(tvResult);
                            FractionView fvResult = new FractionView(this);
                            if(mu.sign == 1) { fvResult.setFraction(mu.numerator, mu.denominator, 0);
                            }
                            else{ fvResult.setFraction(mu.numerator, mu.denominator, -1);
                            } llHorizontal.addView(fvResult);
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            tvResult.append("; ");
                            llHorizontal.addView(tvResult);
                        }
                        // Updates every column of row i, including those left of g, which are
                        // already zero in both rows after earlier steps.
                        for (j = 0; j < n; j++) {
                            num1[i][j] = fo.FractionSubtraction(num1[i][j], fo.FractionMultiplication(num1[g][j], mu)); }}}}
            // After each column except the last, and only when the column had a nonzero entry, the
            // card with the step messages and a snapshot of num1 goes into the container. The last
            // column has no rows below it and gets no card.
            if (g < (n - 1) & isnull) { llMain.addView(cardView);
                tvSpace = new TextView(this);
                llMain.addView(tvSpace);
                for (int in = 0; in < n; in++) {
                    for (int jm = 0; jm < n; jm++) {paramResult[in][jm] = new GridLayout.LayoutParams(); paramResult[in][jm].setGravity(Gravity.BOTTOM | Gravity.FILL);
                        if(num1[in][jm].numerator % num1[in][jm].denominator == 0) {
                            TextView res = new TextView(this); res.setTextColor(Color.BLACK); res.setLayoutParams(paramResult[in][jm]);
                            res.setGravity(Gravity.CENTER);
                            if(jm != 0) {
                                if(num1[in][jm].sign == 1) { res.append("      " + num1[in][jm].numerator / num1[in][jm].denominator);
                                }
                                else{ res.append("    -" + num1[in][jm].numerator / num1[in][jm].denominator);
                                }
                            }
                            else{
                                if(num1[in][jm].sign == 1) { res.append(  "  "+  num1[in][jm].numerator / num1[in][jm].denominator);
                                }
                                else{
                                    res.append( "-"+  num1[in][jm].numerator / num1[in][jm].denominator);
                                }
                            }
                            // Cells go into glResult from the top of this column; llResult,
                            // created with it, is what llm receives below.
                            glResult.addView(res);
                        }
                        else{
                            FractionView res = new FractionView(this);
                            res.setLayoutParams(paramResult[in][jm]); res.setGravity(Gravity.CENTER);
                            if(jm != 0) {
                                if(num1[in][jm].sign == 1) { res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator, 6);
                                }
                                else{ res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator, -6);
                                }
                            }
                            else{
                                if(num1[in][jm].sign == 1) { res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator, 7);
                                }
                                else{ res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator, -1);
                                }
                            }
                            glResult.addView(res);
                        }
                    } }
                llm.addView(llResult); }
            // Fresh accumulator for the next column's test, since summas now holds this column's
            // sum.
            summas = new FractionObject(0,0,1); }
        // Folds the swap parity into the product: znack was flipped once per swap, and multiplying
        // the first diagonal entry by it carries that sign into d.
        num1[0][0] = fo.FractionMultiplication(num1[0][0],znack);
        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.HORIZONTAL);
        llMain.addView(llm);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        llm.addView(tvResult);
        // delta 0 labels the main determinant; any other value is printed after the symbol, and
        // kramera passes its pass index here.
        if(delta == 0) {
            tvResult.append("\u25B2 =");
        }
        else{
            tvResult.append("\u25B2" + delta+ " = ");
        }
        // Prints the diagonal as a product chain, each entry followed by " * " and the last by " =
        // ", then d. Diagonal 2, 3, -1 prints 2 * 3 * -1 = -6.
        for (i = 0; i < n; i++) {
            if(i < n - 1){
                if(num1[i][i].numerator % num1[i][i].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if(num1[i][i].sign == 1) {
                        tvResult.append(num1[i][i].numerator / num1[i][i].denominator + " * ");
                    }
                    else{
                        tvResult.append("-" + num1[i][i].numerator / num1[i][i].denominator + " * ");
                    }
                }
                else{
                    FractionView res = new FractionView(this);
                    llm.addView(res);
                    if(num1[i][i].sign == 1) {
                        res.setFraction(num1[i][i].numerator,
                                num1[i][i].denominator, 1);
                    }
                    else{
                        res.setFraction(num1[i][i].numerator,
                                num1[i][i].denominator, -1);
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);
                }
            }
            // d is multiplied inside the loop, so it holds the full product only when the last
            // entry is reached, which is exactly where it is printed.
            d = fo.FractionMultiplication(d, num1[i][i]);
            if(i == n - 1){
                if(num1[i][i].numerator % num1[i][i].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if(num1[i][i].sign == 1) {
                        tvResult.append(num1[i][i].numerator / num1[i][i].denominator + " = ");
                    }
                    else{
                        tvResult.append("-" + num1[i][i].numerator / num1[i][i].denominator + " = ");
                    }
                }
                else{
                    FractionView res = new FractionView(this);
                    llm.addView(res);
                    if(num1[i][i].sign == 1) {
                        res.setFraction(num1[i][i].numerator,
                                num1[i][i].denominator, 1);
                    }
                    else{
                        res.setFraction(num1[i][i].numerator,
                                num1[i][i].denominator, -1);
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" = ");
                    llm.addView(tvResult);
                }
                if(d.numerator % d.denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llm.addView(tvResult);
                    if(d.sign == 1) {
                        tvResult.append(d.numerator / d.denominator + "");
                    }
                    else
                    {
                        tvResult.append("-" + d.numerator / d.denominator);
                    }
                }
                else{
                    FractionView res = new FractionView(this);
                    llm.addView(res);
                    if(d.sign == 1) {
                        res.setFraction(d.numerator, d.denominator, 0);
                    }
                    else{
                        res.setFraction(d.numerator, d.denominator, -1);
                    }
                }
            }
        }
        return d;
    }

    /**
     * Cramer's rule for more than three unknowns, using the elimination-based Determinant for Δ
     * and every Δi. mas must be restored from mas1 on every pass because Determinant swaps and
     * rewrites its rows, not just one replaced column. Result printing and the zero-Δ message
     * match kramera2 and kramera3.
     */
    public int kramera(FractionObject[][] matrix, int n, int m) {
        FractionObject[] k = new FractionObject[m];
        int i;
        // Square working copy; Determinant reorders and overwrites its row slots, while the rows
        // of num1 stay untouched.
        FractionObject[][] mas = new FractionObject[n][n];
        for (i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                mas[i][j] = matrix[i][j];
            }
        }
        // Separate row arrays holding the original entries; the restore below reads them after
        // Determinant has rewritten mas.
        FractionObject[][] mas1 = new FractionObject[n][n];
        for (i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                mas1[i][j] = mas[i][j];
            }
        }
        // Right-hand side, from column m - 1.
        FractionObject[] F = new FractionObject[n];
        for (i = 0; i < n; i++) {
            F[i] = matrix[i][m - 1];
        }
        // Pre-fills every k slot with a new object, so no entry is null even if the loop below
        // stops after Δ.
        for (i = 0; i < m; i++) {
            k[i] = new FractionObject(1, 1,1);
        }
        // n + 1 passes, each in its own card: the heading row with the matrix first, then
        // Determinant's steps below it.
        for (i = 0; i < n + 1; i++) {
            LinearLayout llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.VERTICAL);
            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if(Build.VERSION.SDK_INT >= 21) {
                cardView.setElevation(10);
            }
            cardView.addView(llm);
            llMain.addView(cardView);
            tvSpace = new TextView(this);
            llMain.addView(tvSpace);
            llHorizontal = new LinearLayout(this);
            llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
            llm.addView(llHorizontal);
            tvSpace = new TextView(this);
            llm.addView(tvSpace);
            // Pass 0 is labelled with the bare symbol, later passes with the symbol and their
            // index, the same numbering Determinant uses for its own final line.
            if(i == 0) {
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append("\u25B2 = ");
                llHorizontal.addView(tvResult);
            }
            else{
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
            // The matrix drawn here is mas before elimination, so each card opens with the matrix
            // whose determinant it works out.
            for (int in = 0; in < n; in++) {
                for (int jm = 0; jm < n; jm++) {
                    paramResult[in][jm] = new GridLayout.LayoutParams();
                    paramResult[in][jm].setGravity(Gravity.BOTTOM | Gravity.FILL);
                    if(mas[in][jm].numerator % mas[in][jm].denominator == 0) {
                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[in][jm]);
                        res.setGravity(Gravity.CENTER);
                        if(jm != 0) {
                            if(mas[in][jm].sign == 1) {
                                res.append("      " + mas[in][jm].numerator / mas[in][jm].denominator);
                            }
                            else {
                                res.append("    -" + mas[in][jm].numerator / mas[in][jm].denominator);
                            }
                        }
                        else{
                            if(mas[in][jm].sign == 1) {
                                res.append(  "  "+  mas[in][jm].numerator / mas[in][jm].denominator);
                            }
                            else {
                                res.append( "-"+  mas[in][jm].numerator / mas[in][jm].denominator);
                            }
                        }
                        glResult.addView(res);
                    }
                    else
                    {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[in][jm]);
                        res.setGravity(Gravity.CENTER);
                        if(jr != 0){
                            if(mas[in][jm].sign == 1) {
                                res.setFraction(mas[in][jm].numerator, mas[in][jm].denominator, 6);
                            }
                            else
                            {
                                res.setFraction(mas[in][jm].numerator, mas[in][jm].denominator, -6);
                            }
                        }
                        else{
                            if(mas[in][jm].sign == 1) {
                                res.setFraction(mas[in][jm].numerator, mas[in][jm].denominator, 7);
                            }
                            else{
                                res.setFraction(mas[in][jm].numerator, mas[in][jm].denominator, -1);
                            }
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
            tvResult.append("    =    ");
            llHorizontal.addView(tvResult);
            // Vertical container for Determinant's swap cards, step cards and final product line.
            llHorizontal = new LinearLayout(this);
            llHorizontal.setOrientation(LinearLayout.VERTICAL);
            llm.addView(llHorizontal);
            // Passes i as delta so the final line is labelled to match this card's heading.
            k[i] = Determinant(mas, n, i, llHorizontal);
            // A zero Δ stops everything after the first card; only the elimination steps for Δ are
            // shown.
            if (k[0].numerator == 0) break;
            if (i == n) break;
            // Undoes both Determinant's row changes and the previous column replacement, then puts
            // F into column i for the next pass.
            for (int q = 0; q < n; q++) {
                for (int w = 0; w < n; w++) {
                    mas[q][w] = mas1[q][w];
                }
            }
            for (int j = 0; j < n; j++) {
                mas[j][i] = F[j];
            }

        }
        // Nonzero Δ: all n + 1 passes ran, so k[1]..k[n] hold real determinants rather than the
        // pre-filled objects.
        if (k[0].numerator != 0) {
            LinearLayout llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.VERTICAL);
            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if(Build.VERSION.SDK_INT>=21) {
                cardView.setElevation(10);
            }
            cardView.addView(llm);
            llMain.addView(cardView);
            tvSpace = new TextView(this);
            llMain.addView(tvSpace);
            // i is advanced inside the body
            for (i = 0; i < n; ) {
                llHorizontal = new LinearLayout(this);
                llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                llm.addView(llHorizontal);
                // Δ(i+1) / Δ, stored before the label below increments i.
                rezult[i] = fo.FractionDivision(k[i+1], k[0]);
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                {
                    // The pre-increment makes i the 1-based unknown number, so k[i] below is this
                    // unknown's Δi and rezult[i - 1] its quotient.
                    tvResult.append( "x" + ++i + " = \u25B2" + i + " / \u25B2 = ");
                }
                llHorizontal.addView(tvResult);
                if(k[i].numerator % k[i].denominator == 0)
                {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llHorizontal.addView(tvResult);
                    if(k[i].sign == 1) {
                        tvResult.append( k[i].numerator / k[i].denominator + "");
                    }
                    else{
                        tvResult.append(
                                "-" + k[i].numerator / k[i].denominator);
                    }
                }
                else{
                    FractionView res = new FractionView(this);
                    llHorizontal.addView(res);
                    if(k[i].sign == 1) {
                        res.setFraction(k[i].numerator, k[i].denominator, 0);
                    }
                    else{
                        res.setFraction(k[i].numerator, k[i].denominator, -1);
                    }
                }
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" / ");
                llHorizontal.addView(tvResult);
                // Divisor Δ, the same on every line.
                if(k[0].numerator % k[0].denominator == 0)
                {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llHorizontal.addView(tvResult);
                    if(k[0].sign == 1) {
                        tvResult.append(  k[0].numerator / k[0].denominator + "");
                    }
                    else{
                        tvResult.append(
                                "-" + k[0].numerator / k[0].denominator);
                    }
                }
                else
                {
                    FractionView res = new FractionView(this);
                    llHorizontal.addView(res);
                    if(k[0].sign == 1) {
                        res.setFraction(k[0].numerator, k[0].denominator, 0);
                    }
                    else{
                        res.setFraction(k[0].numerator, k[0].denominator, -1);
                    }
                }
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" = ");
                llHorizontal.addView(tvResult);
                // The quotient closes the line; Δ3 = -8 and Δ = 4 give x3 = -8 / 4 = -2.
                if(rezult[i - 1].numerator % rezult[i - 1].denominator == 0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llHorizontal.addView(tvResult);
                    if(rezult[i - 1].sign == 1) {
                        tvResult.append( rezult[i - 1].numerator / rezult[i - 1].denominator + "");
                    }
                    else{
                        tvResult.append( "-" + rezult[i - 1].numerator / rezult[i - 1].denominator);
                    }
                }
                else{
                    FractionView res = new FractionView(this);
                    llHorizontal.addView(res);
                    if(rezult[i - 1].sign == 1) {
                        res.setFraction(rezult[i - 1].numerator, rezult[i - 1].denominator, 0);
                    }
                    else{
                        res.setFraction(rezult[i - 1].numerator, rezult[i - 1].denominator, -1);
                    }
                }
            }
            // Plain answer list, one row per unknown, added below the working card.
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.Answer));
            llMain.addView(tvResult);
            for (i = 0; i < n; i++) {
                int in = i + 1;
                llHorizontal = new LinearLayout(this);
                llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                llMain.addView(llHorizontal);
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                {
                    tvResult.append("x" + in + " = ");
                }
                llHorizontal.addView(tvResult);
                if(rezult[i].numerator % rezult[i].denominator == 0)
                {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    if(rezult[i].sign == 1) {
                        tvResult.append( rezult[i].numerator / rezult[i].denominator + "");
                    }
                    else {
                        tvResult.append( "-" + rezult[i].numerator / rezult[i].denominator);
                    }
                    llHorizontal.addView(tvResult);
                }
                else{
                    FractionView res = new FractionView(this);
                    llHorizontal.addView(res);
                    if(rezult[i].sign == 1) {
                        res.setFraction(rezult[i].numerator,
                                rezult[i].denominator, 0);
                    }
                    else{
                        res.setFraction(rezult[i].numerator,
                                rezult[i].denominator, -1);
                    }
                }
            }
        }
        else{
            // Zero Δ: both the no-solution and the many-solutions messages are printed.
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            llMain.addView(tvResult);
            tvResult.append(getString(R.string.BecousSystemNoSulutions)+"\n"+getString(R.string.OrSystemHaveMenySulutions)+"\n");
        }
        return 0;
    }

    /**
     * Inflates the menu whose save item is handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Saving is offered only once llMain is attached, that is after MyTask finished; llMain
        // alone can be non-null while calculateResult is still running, so the parent check also
        // ensures dbHelper and save_num1 are ready.
        if (id == R.id.save && llMain != null && llMain.getParent() != null) {

            LayoutInflater li = LayoutInflater.from(context);
            // The dialog view is inflated with no parent; AlertDialog.Builder.setView attaches it.
            View promptsView = li.inflate(R.layout.dialog_addition, null);
            final AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);

            mDialogBuilder.setView(promptsView);
            // Final so the dialog listeners below can use the same database handle.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final ContentValues contentValues = new ContentValues();
            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);
            // Scans every saved row for the largest _id; count becomes the larger of that and its
            // old value, then one is added. With ids 1, 2 and 5 and count 0, the next save gets 6.
            Cursor ccount = database.query("saved", null, null, null, null,
                    null, null);
            if (ccount.moveToFirst()) {
                int idIndex = ccount.getColumnIndex("_id");
                do {
                    if (count < ccount.getInt(idIndex)) count = ccount.getInt(idIndex);
                } while (ccount.moveToNext());
            }
            // Closed before the dialog opens; the listeners run their own queries.
            ccount.close();
            count++;
            // The hint shows the default name that is used when the field is left empty.
            userInput.setHint(getString(R.string.Saved) + " " + count);
            // Not cancelable, so only OK or Cancel close the dialog.
            mDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            name = userInput.getText().toString();
                            // Empty input falls back to the default name with the same number as
                            // the hint.
                            if (name.equals("")) {
                                name = getString(R.string.Saved) + " " + count;
                            }

                            // Looks up a save with exactly this name, bound as a query parameter;
                            // any match leads to the overwrite dialog instead of a plain insert.
                            Cursor c = database.query("saved", null, "name = ?",
                                    new String[]{name}, null, null, null);
                            boolean exists = c.moveToFirst();
                            c.close();
                            if (exists) {
                                LayoutInflater li = LayoutInflater.from(context);
                                View promptsView = li.inflate(R.layout.save_exist, null);
                                final AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);

                                mDialogBuilder.setView(promptsView);
                                mDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Overwrite: reuses the found _id, deletes the old
                                                // saved row and its values, then writes new ones
                                                // under the same id. id_overwrite stays 0 when the
                                                // query returns no row.
                                                int id_overwrite = 0;
                                                int save_number = 0;
                                                // The date text follows SimpleDateFormat's default
                                                // locale, so day and month names vary with the
                                                // device language.
                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                String date = df.format(Calendar.getInstance().getTime());
                                                ContentValues contentValues = new ContentValues();
                                                ContentValues contentValues1 = new ContentValues();
                                                Cursor cursor = database.query("saved", null, "name = ?",
                                                        new String[]{name}, null, null, null);
                                                if (cursor.moveToFirst()) {
                                                    int Index = cursor.getColumnIndex("_id");
                                                    id_overwrite = cursor.getInt(Index);
                                                }
                                                cursor.close();
                                                // Both tables are cleared for this id before
                                                // inserting, so the rewritten values never mix with
                                                // the old ones.
                                                database.delete("saved", "_id = ?",
                                                        new String[]{String.valueOf(id_overwrite)});
                                                database.delete("num1", "_id = ?",
                                                        new String[]{String.valueOf(id_overwrite)});
                                                // Same columns as a new save, including the fixed
                                                // method value, but keyed by the existing id.
                                                contentValues.put("_id", id_overwrite);
                                                contentValues.put("name", name);
                                                contentValues.put("n", n);
                                                contentValues.put("m", m);
                                                contentValues.put("method", 1);
                                                contentValues.put("date", date);
                                                database.insert("saved", null, contentValues);
                                                // Values go in row-major order with _idvalues
                                                // counting up from 1; for n = 2 and m = 3, entry (1,
                                                // 0) gets 4. One ContentValues is reused, each put
                                                // replacing the value for its key.
                                                for (int i = 0; i < n; i++) {
                                                    for (int j = 0; j < m; j++) {
                                                        save_number++;
                                                        contentValues1.put("_id", id_overwrite);
                                                        contentValues1.put("_idvalues", save_number);
                                                        contentValues1.put("num1", save_num1[i][j]);
                                                        database.insert("num1", null, contentValues1);
                                                    }
                                                }
                                                // The toast names the save that was written.
                                                Toast.makeText(getApplicationContext(),
                                                        name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
                                            }
                                        })
                                        .setNegativeButton(getString(R.string.Cancel),
                                                new DialogInterface.OnClickListener() {
                                                    // Cancel closes only the overwrite prompt; nothing
                                                    // is written.
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                // create alert dialog
                                AlertDialog alertDialog = mDialogBuilder.create();
                                // show it
                                alertDialog.show();
                            } else {
                                // New save under count, the id found before the dialog opened; the
                                // rows are laid out as in the overwrite branch.
                                int save_number = 0;
                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                String date = df.format(Calendar.getInstance().getTime());
                                ContentValues contentValues = new ContentValues();
                                ContentValues contentValues1 = new ContentValues();
                                contentValues.put("_id", count);
                                contentValues.put("name", name);
                                contentValues.put("n", n);
                                contentValues.put("m", m);
                                contentValues.put("method", 1);
                                contentValues.put("date", date);
                                database.insert("saved", null, contentValues);
                                // n * m value rows, row-major, each tagged with the save's id and
                                // a running _idvalues from 1.
                                for (int i = 0; i < n; i++) {
                                    for (int j = 0; j < m; j++) {
                                        save_number++;
                                        contentValues1.put("_id", count);
                                        contentValues1.put("_idvalues", save_number);
                                        contentValues1.put("num1", save_num1[i][j]);
                                        database.insert("num1", null, contentValues1);
                                    }
                                }
                                Toast.makeText(getApplicationContext(),
                                        name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();

                            }
                        }
                    })
                    .

                            setNegativeButton(getString(R.string.Cancel),
                                    new DialogInterface.OnClickListener() {
                                        // Cancel closes the name dialog; count keeps its
                                        // incremented value for the next attempt.
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
            // create alert dialog
            AlertDialog alertDialog = mDialogBuilder.create();
            // show it
            alertDialog.show();
        }
        // Up arrow: closes the drawer if it is open, otherwise leaves the activity.
        if (id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }
        // Every item, handled or not, is also passed to the framework, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the activity mapped to the tapped drawer id on top of this one, then closes the
     * drawer. Ids with no branch, including this screen's own entry, only close it.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.btnadd){
            Intent intent = new Intent(this, addition.class);
            startActivity(intent);
        }
        else if (id == R.id.btnvid){
            Intent intent = new Intent(this, substraction.class);
            startActivity(intent);
        }
        else if (id == R.id.btnmnojch){
            Intent intent = new Intent(this, multiplicationch.class);
            startActivity(intent);
        }
        else if (id == R.id.btnmnoj){
            Intent intent = new Intent(this, multiplication.class);
            startActivity(intent);
        }
        else if (id == R.id.btntrans){
            Intent intent = new Intent(this, transponation.class);
            startActivity(intent);
        }
        else if (id == R.id.btndeter){
            Intent intent = new Intent(this, determinant.class);
            startActivity(intent);
        }
        else if (id == R.id.btnobern){
            Intent intent = new Intent(this, inverse.class);
            startActivity(intent);
        }
        else if (id == R.id.btnstep){
            Intent intent = new Intent(this, degree.class);
            startActivity(intent);
        }
        else if (id == R.id.btnrang){
            Intent intent = new Intent(this, rank.class);
            startActivity(intent);
        }
        else if (id == R.id.btnme){
            Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent);
        }
        else if (id == R.id.btng){
            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);
        }
        else if(id == R.id.settings){
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back closes an open drawer first; otherwise the activity finishes.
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
     * Runs calculateResult off the main thread and then shows the result on it. Every view is
     * created in doInBackground but attached to the window only in onPostExecute, once llMain is
     * complete.
     */
    class MyTask extends AsyncTask<Void, Void, Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // The whole solution, every card and the answer list, is built here into the detached
            // llMain.
            calculateResult();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Removes the progress view and adds llMain in one step, so the result replaces the
            // spinner directly.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }
}
