/*
 * Solves a linear system given as an n-by-m matrix of fractions by Gauss-Jordan elimination and
 * lays out the steps as cards: the starting matrix, each row exchange, each row division, each
 * entry recomputed by the rectangle rule, each cleared column, and finally the answer or a verdict
 * on the system. onCreate only finds the containers and starts MyTask, whose doInBackground runs
 * calculateResult; that method builds the whole view tree into llMain, and onPostExecute replaces
 * the progress layout with it. The working matrix num1 is changed in place column by column, while
 * save_num1 keeps the entries as they arrived. parseMatrices turns that copy into the JSON string
 * the save dialog writes to the "saved" table. Saving is offered only after llMain has been
 * attached, and the navigation drawer opens the app's other calculators.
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
import android.widget.ScrollView;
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
import com.drarivik.linearalgebra.premium.DescriptionCard;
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
 * Acts as its own drawer listener: onCreate registers this activity with the navigation view, so
 * taps there arrive in onNavigationItemSelected. Most fields below are scratch slots that
 * calculateResult reassigns for every card it builds, so their values only mean something inside
 * the block that last set them.
 */
public class FractionJordan extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * params and param1 are both wrap-width and match-height. param1 is given to bracket images,
     * divider pieces and formula text so they stretch to the height of their row, which lets the
     * FIT_XY images grow with the matrix. The loops also declare local GridLayout params that hide
     * this field inside their blocks.
     */
    LinearLayout.LayoutParams params,param1;
    /**
     * Wrap-content in both directions; used only for llMain, the vertical column that collects
     * every card.
     */
    LinearLayout.LayoutParams lParams;
    /**
     * All fraction arithmetic goes through this helper: row division, the products and difference
     * of the rectangle rule, and the final consistency test on the reduced matrix.
     */
    FractionOperations fo;
    /**
     * Created in calculateResult, so it exists only after MyTask has started. The save action
     * reads it, and that action is gated on llMain being attached, which happens later still.
     */
    GaussDBHelper dbHelper;
    SQLiteDatabase database;
    ContentValues contentValues;
    /**
     * Kept final so the anonymous dialog listeners in onOptionsItemSelected can inflate layouts
     * and build dialogs with it.
     */
    final Context context = this;
    /**
     * Main and the two progress layouts come from the layout inflated in onCreate. llMain is built
     * from scratch by calculateResult and only becomes visible when onPostExecute adds it to Main.
     * llResult is rebuilt for each matrix picture as brackets plus grid.
     */
    LinearLayout llMain,Main,llResult,llProgress,llMainProgress;
    LinearLayout llHorizontal;
    ScrollView scrollView;
    TextView tvSpace;
    CardView cardView;
    HorizontalScrollView hsv;
    /**
     * num1 is the working matrix and is rewritten step by step: rows are exchanged by reference,
     * the pivot row gets new division results, other entries get rectangle-rule results, and
     * cleared cells are changed in place. save_num1 holds separate objects with the entries as
     * received, for saving.
     */
    FractionObject[][] num1,save_num1;
    /**
     * n is the number of rows and m the number of columns, read from the intent with 1 as the
     * default; the last column is read as the right-hand side when the answer is printed.
     */
    int n,m;
    /**
     * Holds the name typed in the save dialog. It is a field because the nested overwrite listener
     * reads it after the outer listener has set it.
     */
    String name="";
    TextView tvResult;
    GridLayout glResult;
    /**
     * Reallocated with every grid; each cell gets one FILL layout so the value stretches to its
     * grid cell and centres inside it.
     */
    GridLayout.LayoutParams [][]paramResult;
    /**
     * Left and right bracket images placed around each grid; iv1 is also reused for the vertical
     * divider image inside grids that have one.
     */
    ImageView iv1,iv2;
    DescriptionCard descriptionCard;
    /**
     * JSON text of the matrix as entered. parseMatrices produces it once, before elimination
     * starts, and it is stored as the num column on save.
     */
    String str_matrices;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree_result);
        setTitle(getString(R.string.Decision));
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The drawer entry at position 10 is shown checked while this screen is open; the index
        // depends on the order of items in the navigation menu resource.
        MenuItem item = navigationView.getMenu().getItem(10);
        item.setChecked(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Main receives llMain later. llMainProgress and llProgress are kept so onPostExecute can
        // remove the progress view, and scrollView is passed to each DescriptionCard.
        Main=(LinearLayout)findViewById(R.id.llMain);
        llMainProgress=(LinearLayout)findViewById(R.id.llMainProgress);
        llProgress=(LinearLayout)findViewById(R.id.llProgress);
        scrollView=(ScrollView)findViewById(R.id.scrollView);
        // The whole computation and view construction start here; nothing after this call in
        // onCreate depends on their result.
        new MyTask().execute();
    }
    /**
     * Runs calculateResult off the main thread and swaps the result into the layout when it
     * finishes. It carries no parameters, progress or result value; all data passes through the
     * activity's fields.
     */
    class MyTask extends AsyncTask<Void, Void, Void>{
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @RequiresApi(api = 19)
        protected Void doInBackground(Void... params) {
            calculateResult();
            return null;
        }
        /**
         * Runs on the main thread after calculateResult has returned, so llMain is complete here.
         * The progress view is removed first and then llMain is added; the parent set by this
         * addView is what the save action checks before it opens its dialog.
         */
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }}
    @RequiresApi(api = 19)
    public void calculateResult(){
        // Built here because this method is where all views are made; every later card reuses
        // these three instances.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Root of everything this method builds. Each card and each spacer TextView is appended to
        // it in the order the steps happen.
        llMain=new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);
        // Shows at most six decimal places and drops trailing zeros, so a whole value such as 3.0
        // prints as 3. The output follows the default locale, which may use a comma as the decimal
        // separator; each format call below is followed by replace(",", ".") so a dot is always
        // shown.
        DecimalFormat df = new DecimalFormat("#.######");

        Intent intent = getIntent();
        // Both sizes default to 1 when the caller did not put them into the intent.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);
        num1 = new FractionObject[n][m];
        save_num1 = new FractionObject[n][m];
        dbHelper = new GaussDBHelper(this);//database
        fo=new FractionOperations();
        int i,j;
        for(i=0;i<n;i++){
            for(j=0;j<m;j++) {
                // Each cell arrives as its own serializable extra, keyed by "num1" with the row
                // index and the column index appended; for row 1, column 2 the key is num112.
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + (j));
                // The fields are copied into fresh objects instead of sharing references. Clearing
                // a pivot column later changes numerator and sign on the num1 objects themselves,
                // and sharing would let those changes reach save_num1 and the saved matrix.
                save_num1[i][j] = new FractionObject(1,1,1);
                save_num1[i][j].numerator=num1[i][j].numerator;
                save_num1[i][j].denominator=num1[i][j].denominator;
                save_num1[i][j].sign=num1[i][j].sign;
            }
        }
        // Must run after the copy loop, since parseMatrices reads save_num1, and before any
        // elimination, so the stored string reflects the system the user entered.
        str_matrices=parseMatrices();
        // Temporary row used while exchanging two rows of num1.
        FractionObject[]trows;
        {
            // Opening card: a caption followed by the bracketed starting matrix.
            LinearLayout llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.VERTICAL);

            // Every card gets the same look: compat padding, rounded corners and a white
            // background. The shadow elevation is set only on Lollipop and later, where
            // setElevation exists.
            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardView.setElevation(10);
            }
            cardView.addView(llm);
            llMain.addView(cardView);

            // An empty TextView after each card works as vertical spacing between cards.
            tvSpace = new TextView(this);
            llMain.addView(tvSpace);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.SystemMatrixForm));
            tvResult.append("\n");
            llm.addView(tvResult);

            // One more column than the matrix has, to hold the vertical divider inserted below;
            // the divider separates the first n columns from the rest.
            glResult = new GridLayout(this);
            glResult.setRowCount(n);
            glResult.setColumnCount(m+1);
            paramResult = new GridLayout.LayoutParams[n][m];
            // sk6 and sk5 are the two bracket images, stretched with FIT_XY to the height of the
            // matrix.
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
            // iv1 goes in front of the grid and iv2 after the spacer. The order of these two calls
            // matters: after iv1 is inserted the children are iv1, grid and spacer, so index 3 is
            // the end. Inserting at index 3 first, with only two children present, would be out of
            // range.
            llResult.addView(iv1, 0, param1);
            llResult.addView(iv2, 3, param1);
            // Cells are added row by row, and GridLayout places each child in the next free cell,
            // so the addView order alone decides where every value lands.
            for(i=0;i<n;i++) {
                for (j = 0; j < m; j++) {
                    // In row 0, just before column n, an extra view spanning all n rows is
                    // inserted as its own grid column and holds the divider image. For n = 2 and m
                    // = 3, row 0 is placed as a00, a01, divider, a02, and row 1 fills in around
                    // the spanned divider, giving four columns. When m is not greater than n, j
                    // never reaches n and no divider appears.
                    if(i==0&&j==n) {
                        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                        params.rowSpec = GridLayout.spec(0, n);
                        params.setGravity(Gravity.FILL);
                        LinearLayout llLine = new LinearLayout(this);
                        llLine.setOrientation(LinearLayout.HORIZONTAL);
                        llLine.setLayoutParams(params);

                        // A padding text before the line image keeps the divider apart from the
                        // value to its left.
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
                        // Each cell gets its own FILL layout params, created whether or not a
                        // divider was added at this position.
                        paramResult[i][j] = new GridLayout.LayoutParams();
                        paramResult[i][j].setGravity(Gravity.FILL);

                    // Whole values are shown as plain text and the rest as a stacked FractionView.
                    // The test is numerator modulo denominator: 6 over 3 leaves remainder 0 and
                    // prints 2, a zero numerator always counts as whole and prints 0, and 1 over 2
                    // goes to the FractionView branch.
                    if(num1[i][j].numerator%num1[i][j].denominator==0){
                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        // Columns after the first are padded with six spaces so the values stand
                        // apart; for a negative value the minus sign takes the place of some of
                        // those spaces. The first column gets a shorter lead: two spaces, or just
                        // the minus.
                        if(j!=0){
                            if(num1[i][j].sign==1) {
                                // The division is exact here because the remainder is zero, so df
                                // only formats a whole value. The sign is kept separately and
                                // added as text.
                                res.append("      " + (df.format(num1[i][j].numerator / num1[i][j].denominator))
                                        .replace(",", "."));
                            }
                            else {
                                res.append("    -" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                            }
                        }
                        else {
                            if(num1[i][j].sign==1) {
                                res.append("  " + df.format(num1[i][j].numerator / num1[i][j].denominator)
                                        .replace(",", "."));
                            }
                            else {
                                res.append("-" + df.format(num1[i][j].numerator / num1[i][j].denominator)
                                        .replace(",", "."));
                            }
                        }
                        glResult.addView(res);
                    }
                    else{
                        // Non-whole value. The third argument to setFraction is picked by sign and
                        // by whether the cell is in the first column, the same four cases the text
                        // branch handles with its padding strings.
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        if(j!=0){
                            if(num1[i][j].sign==1)
                                res.setFraction(num1[i][j].numerator,num1[i][j].denominator,6);
                            else
                                res.setFraction(num1[i][j].numerator,num1[i][j].denominator,-6);
                        }
                        else {
                            if(num1[i][j].sign==1)
                                res.setFraction(num1[i][j].numerator,num1[i][j].denominator,7);
                            else
                                res.setFraction(num1[i][j].numerator,num1[i][j].denominator,-1);
                        }
                        glResult.addView(res);
                    }
                }
            }
            // Wrapping the bracketed matrix in a horizontal scroller lets wide matrices scroll
            // sideways inside the card.
            hsv = new HorizontalScrollView(this);
            hsv.addView(llResult);
            llm.addView(hsv);

        }
        // in, ir and jr serve both as loop variables and as 1-based row numbers in messages, so
        // their value depends on which block last assigned them.
        int in,ii,ir,jr;
        int znack = 1;
        // Running sum of the current pivot column, used only to decide whether the column has
        // anything to eliminate; it is reset at the end of each pass of the outer loop.
        FractionObject summas = new FractionObject(0,0,1);
        // One pass per row index i, with column i as the pivot column, so at most n columns are
        // processed. Each pass may exchange rows, divide row i by its pivot, recompute all other
        // rows with the rectangle rule and then clear column i outside row i.
        for(i=0;i<n;i++) {

            // Despite its name, isnull ends up true when column i holds a nonzero entry at or
            // below row i, and only then is the column processed.
            boolean isnull = true;
            // Sums from row i down; a nonzero sum already shows that a nonzero entry exists.
            for (in = i; in < n; in++) {
                summas = fo.FractionAddition(summas, num1[in][i]);
            }
            // A zero sum can still hide nonzero entries that cancel, such as 1/2 and -1/2, so the
            // column is scanned again entry by entry. isnull stays false only if every entry from
            // row i down is zero.
            if (summas.numerator == 0) {
                isnull = false;
                for (in = i; in < n; in++) {
                    if (num1[in][i].numerator != 0) {
                        isnull = true;
                        break;
                    }
                }
            }
            // A column that fails this test gets no cards at all; the pass moves straight on to
            // resetting summas.
            if (isnull) {
                // A zero pivot with a nonzero entry further down the same column means a row
                // exchange is needed before dividing.
                if (num1[i][i].numerator == 0) {
                    int nonull=0;
                    trows = new FractionObject[m];
                    znack *= -1;
                    // Picks the first row below i whose entry in column i is nonzero.
                    for (in = i + 1; in < n; in++) {
                        if (num1[in][i].numerator != 0) {
                            nonull = in;
                            break;
                        }
                    }

                    // ki and kj are the 1-based numbers of the two exchanged rows for the message.
                    // With i = 0 and column entries 0, 0, 5, nonull is 2 and the card reports rows
                    // 1 and 3.
                    int ki = i + 1, kj = nonull + 1;
                    // Swaps the two rows across all m columns by exchanging object references, so
                    // no FractionObject is copied.
                    for (in = 0; in < m; in++) {
                        trows[in] = num1[i][in];
                        num1[i][in] = num1[nonull][in];
                        num1[nonull][in] = trows[in];
                    }
                    {LinearLayout llm = new LinearLayout(this);
                        llm.setOrientation(LinearLayout.VERTICAL);

                        cardView = new CardView(this);
                        cardView.setUseCompatPadding(true);
                        cardView.setRadius(10);
                        cardView.setBackgroundColor(Color.WHITE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            cardView.setElevation(10);
                        }
                        cardView.addView(llm);
                        llMain.addView(cardView);

                        tvSpace = new TextView(this);
                        llMain.addView(tvSpace);
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        // R.string.Change is a format string taking the two 1-based row numbers.
                        tvResult.append(getString(R.string.Change, ki, kj));
                        tvResult.append("\n");
                        llm.addView(tvResult);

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
                        // Same cell rendering as the opening matrix: whole values as padded text
                        // and the rest as FractionView, with the first column given the shorter
                        // lead.
                        for(ir=0;ir<n;ir++) {
                            for (int jjr = 0; jjr < m; jjr++) {
                                    paramResult[ir][jjr] = new GridLayout.LayoutParams();
                                    paramResult[ir][jjr].setGravity(Gravity.FILL);
                                if(num1[ir][jjr].numerator%num1[ir][jjr].denominator==0){
                                        TextView res = new TextView(this);
                                        res.setTextColor(Color.BLACK);
                                        res.setLayoutParams(paramResult[ir][jjr]);
                                        res.setGravity(Gravity.CENTER);
                                        if(jjr!=0){
                                        if(num1[ir][jjr].sign==1) {
                                            res.append("      " + (df.format(num1[ir][jjr].numerator / num1[ir][jjr].denominator))
                                                    .replace(",", "."));
                                        }
                                        else {
                                            res.append("    -" + df.format(num1[ir][jjr].numerator / num1[ir][jjr].denominator).replace(",", "."));
                                        }
                                    }
                                        else {
                                            if(num1[ir][jjr].sign==1) {
                                                res.append("  " + df.format(num1[ir][jjr].numerator / num1[ir][jjr].denominator)
                                                        .replace(",", "."));
                                            }
                                            else {
                                                res.append("-" + df.format(num1[ir][jjr].numerator / num1[ir][jjr].denominator)
                                                        .replace(",", "."));
                                            }
                                        }
                                    glResult.addView(res);
                                    }
                                else{
                                        FractionView res = new FractionView(this);
                                        res.setLayoutParams(paramResult[ir][jjr]);
                                        res.setGravity(Gravity.CENTER);
                                    if(jjr!=0){
                                            if(num1[ir][jjr].sign==1)
                                                res.setFraction(num1[ir][jjr].numerator,num1[ir][jjr].denominator,6);
                                            else
                                                res.setFraction(num1[ir][jjr].numerator,num1[ir][jjr].denominator,-6);
                                    }
                                    else {
                                            if(num1[ir][jjr].sign==1)
                                                res.setFraction(num1[ir][jjr].numerator,num1[ir][jjr].denominator,7);
                                            else
                                                res.setFraction(num1[ir][jjr].numerator,num1[ir][jjr].denominator,-1);
                                    }
                                        glResult.addView(res);
                                }
                            }
                        }
                        hsv = new HorizontalScrollView(this);
                        hsv.addView(llResult);
                        llm.addView(hsv);
                    }
                }
                    // The row is divided by the pivot only when the pivot is not 1, and only then
                    // is a division card added. After a division, the
                    // rectangle rule reduces to ordinary row subtraction. The answer block reads
                    // the right-hand column directly as the x values, which relies on each pivot
                    // having become 1 here.
                    if (num1[i][i].numerator / num1[i][i].denominator != 1 || num1[i][i].sign != 1) {
                        in = i + 1;
                        // The pivot is saved before the loop because the loop starts at column i
                        // and overwrites num1[i][i] with the quotient first. Without tmp, every
                        // later column would be divided by that new value; for the row 2, 4, 6 the
                        // result would be 1, 4, 6 instead of 1, 2, 3.
                        FractionObject tmp = num1[i][i];
                        // Columns left of i are not divided. Earlier passes cleared them in every
                        // row except their own pivot row, and a skipped column is zero from its
                        // own row down, so in row i they already hold zero.
                        for (jr = i; jr < m; jr++) {
                            num1[i][jr] = fo.FractionDivision(num1[i][jr], tmp);
                        }

                        // Division card: a caption with the row number and the divisor, then the
                        // matrix after division. The scroller here wraps the whole card content,
                        // caption included.
                        LinearLayout llm1 = new LinearLayout(this);
                        llm1.setOrientation(LinearLayout.VERTICAL);

                        cardView = new CardView(this);
                        cardView.setUseCompatPadding(true);
                        cardView.setRadius(10);
                        cardView.setBackgroundColor(Color.WHITE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            cardView.setElevation(10);
                        }
                        hsv = new HorizontalScrollView(this);
                        hsv.addView(llm1);
                        cardView.addView(hsv);
                        llMain.addView(cardView);

                        tvSpace = new TextView(this);
                        llMain.addView(tvSpace);
                        llHorizontal = new LinearLayout(this);
                        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                        // A whole divisor is written into the Divide string as one number; a
                        // fractional one is drawn as a FractionView between the FractionDivide
                        // caption and a trailing colon.
                        if (tmp.numerator % tmp.denominator == 0) {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            // numerator / denominator is exact because of the remainder test, and
                            // the product with sign keeps a negative pivot negative: numerator 4,
                            // denominator 2 and a sign of -1 print -2.
                            tvResult.append(getString(R.string.Divide, in, df.format(tmp.numerator / tmp.denominator * tmp.sign)
                                    .replace(",", ".")));
                            tvResult.append("\n");
                            llHorizontal.addView(tvResult);
                        } else {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            tvResult.append(getString(R.string.FractionDivide,in));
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
                        // Matrix after division, drawn with the divider column like the opening
                        // matrix.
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
                        for(ir=0;ir<n;ir++) {
                            for (j = 0; j < m; j++) {
                                if(ir==0&&j==n) {
                                    GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                                    params.rowSpec = GridLayout.spec(0, n);
                                    params.setGravity(Gravity.FILL);
                                    LinearLayout llLine = new LinearLayout(this);
                                    llLine.setOrientation(LinearLayout.HORIZONTAL);
                                    llLine.setLayoutParams(params);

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
                                    paramResult[ir][j] = new GridLayout.LayoutParams();
                                    paramResult[ir][j].setGravity(Gravity.FILL);
                                if(num1[ir][j].numerator%num1[ir][j].denominator==0){
                                    TextView res = new TextView(this);
                                    res.setTextColor(Color.BLACK);
                                    res.setLayoutParams(paramResult[ir][j]);
                                    res.setGravity(Gravity.CENTER);
                                    if(j!=0){
                                        if(num1[ir][j].sign==1) {
                                            res.append("      " + (df.format(num1[ir][j].numerator / num1[ir][j].denominator))
                                                    .replace(",", "."));
                                        }
                                        else {
                                            res.append("    -" + df.format(num1[ir][j].numerator / num1[ir][j].denominator).replace(",", "."));
                                        }
                                    }
                                    else {
                                        if(num1[ir][j].sign==1) {
                                            res.append("  " + df.format(num1[ir][j].numerator / num1[ir][j].denominator)
                                                    .replace(",", "."));
                                        }
                                        else {
                                            res.append("-" + df.format(num1[ir][j].numerator / num1[ir][j].denominator)
                                                    .replace(",", "."));
                                        }
                                    }
                                    glResult.addView(res);
                                }
                                else{
                                    FractionView res = new FractionView(this);
                                    res.setLayoutParams(paramResult[ir][j]);
                                    res.setGravity(Gravity.CENTER);
                                    if(j!=0){
                                        if(num1[ir][j].sign==1)
                                            res.setFraction(num1[ir][j].numerator,num1[ir][j].denominator,6);
                                        else
                                            res.setFraction(num1[ir][j].numerator,num1[ir][j].denominator,-6);
                                    }
                                    else {
                                        if(num1[ir][j].sign==1)
                                            res.setFraction(num1[ir][j].numerator,num1[ir][j].denominator,7);
                                        else
                                            res.setFraction(num1[ir][j].numerator,num1[ir][j].denominator,-1);
                                    }
                                    glResult.addView(res);
                                }
                            }
                        }
                        llm1.addView(llResult);
                    }
                in = i+1;
                {
                    // Explanation card for this column. in now holds i + 1, so the strings name
                    // the pivot row and the pivot element in 1-based form.
                    LinearLayout llm1 = new LinearLayout(this);
                    llm1.setOrientation(LinearLayout.VERTICAL);

                    cardView = new CardView(this);
                    cardView.setUseCompatPadding(true);
                    cardView.setRadius(10);
                    cardView.setBackgroundColor(Color.WHITE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        cardView.setElevation(10);
                    }
                    cardView.addView(llm1);
                    llMain.addView(cardView);

                    tvSpace = new TextView(this);
                    llMain.addView(tvSpace);
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    // WeObtainZerosIn and TheElementUnderTheSubscript take the 1-based index as
                    // format arguments; the other two strings take none.
                    tvResult.append(getString(R.string.WeObtainZerosIn,in));
                    tvResult.append("\n");
                    tvResult.append("\n");
                    tvResult.append(getString(R.string.TheElementUnderTheSubscript,in,in));
                    tvResult.append("\n");
                    tvResult.append("\n");
                    tvResult.append(getString(R.string.TheLineWithThePermissive));
                    tvResult.append("\n");
                    tvResult.append("\n");
                    tvResult.append(getString(R.string.AllOtherElements));
                    llm1.addView(tvResult);
                    tvSpace = new TextView(this);
                    llm1.addView(tvSpace);
                    LinearLayout llDescription = new LinearLayout(this);
                    llDescription.setOrientation(LinearLayout.VERTICAL);
                    llDescription.setPadding(8, 8, 8, 8);
                    // The DescriptionCard receives llDescription, which is filled below with one
                    // formula line per recomputed entry, along with a title and the page's scroll
                    // view.
                    descriptionCard = new DescriptionCard(this, llDescription, getString(R.string.CalculateElementsMatrix), scrollView);
                    llMain.addView(descriptionCard);
                    TextView tvSpace = new TextView(this);
                    llMain.addView(tvSpace);
                    // Every row except the pivot row is recomputed, above and below it alike,
                    // which clears the pivot column in both directions. With n = 1 there is no
                    // other row and the description stays empty.
                    for (ir = 0; ir < n; ir++) {
                        if (ir != i) {
                            // Only columns right of the pivot are recomputed. Column i is set to
                            // zero afterwards, and columns to its left hold zero in row i, so the
                            // rule would only multiply them by the pivot.
                            for (jr = i + 1; jr < m; jr++) {
                                {
                                    llHorizontal = new LinearLayout(this);
                                    llHorizontal.setOrientation(LinearLayout.HORIZONTAL);

                                    // Each formula line carries its own snapshot of the whole
                                    // matrix, built before its entry is updated; entries updated
                                    // earlier in this pass already show their new values.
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
                                    TextView tvSpace1 = new TextView(this);
                                    tvSpace1.setText("  ");
                                    llResult.addView(tvSpace1);
                                    llResult.addView(iv1, 0, param1);
                                    llResult.addView(iv2, 3, param1);
                                    // Draws every cell in one of three colours: the entry being
                                    // recomputed and the pivot in red, the two entries that form
                                    // the subtracted product in blue, all others in black.
                                    for(in=0;in<n;in++) {
                                        for (int jm = 0; jm < m; jm++) {
                                            // Same divider insertion as in the other matrix
                                            // pictures, placed in row 0 before column n.
                                            if(in==0&&jm==n) {
                                                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                                                params.rowSpec = GridLayout.spec(0, n);
                                                params.setGravity(Gravity.FILL);
                                                LinearLayout llLine = new LinearLayout(this);
                                                llLine.setOrientation(LinearLayout.HORIZONTAL);
                                                llLine.setLayoutParams(params);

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
                                            if (in != n - 1) {
                                            // The cell is none of the four corners of the
                                            // rectangle spanned by rows ir and i and columns jr
                                            // and i, so it is drawn in plain black.
                                            if((jm==jr&in==ir)==false&&(jm==i&in==i)==false&&(jm==i&in==ir)==false&&(jm==jr&in==i)==false){
                                                    if (num1[in][jm].numerator % num1[in][jm].denominator == 0) {
                                                        TextView res = new TextView(this);
                                                        res.setTextColor(Color.BLACK);
                                                        GridLayout.LayoutParams param=new GridLayout.LayoutParams();
                                                        param.setGravity(Gravity.FILL);
                                                        res.setLayoutParams(param);
                                                        res.setGravity(Gravity.CENTER);
                                                        if(jm!=0){
                                                            if(num1[in][jm].sign==1) {
                                                                res.append("      " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                            }
                                                            else {
                                                                res.append("    -" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                            }
                                                        }
                                                        else {
                                                            if(num1[in][jm].sign==1) {
                                                                res.append("  " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                            }
                                                            else {
                                                                res.append("-" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                            }
                                                        }
                                                        glResult.addView(res);
                                                    }
                                                    else{
                                                        FractionView res = new FractionView(this);
                                                        GridLayout.LayoutParams param=new GridLayout.LayoutParams();
                                                        param.setGravity(Gravity.FILL);
                                                        res.setLayoutParams(param);
                                                        res.setGravity(Gravity.CENTER);
                                                        if(jm!=0){
                                                            if(num1[in][jm].sign==1)
                                                                res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator,6);
                                                            else
                                                                res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator,-6);
                                                        }
                                                        else {
                                                            if(num1[in][jm].sign==1)
                                                                res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator,7);
                                                            else
                                                                res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator,-1);
                                                        }
                                                        glResult.addView(res);
                                                    }
                                                }
                                                else{
                                                    // Red marks one diagonal of the rectangle: the entry
                                                    // at (ir, jr) and the pivot at (i, i), multiplied
                                                    // together in the first term of the rule.
                                                    if((jm==jr&in==ir)||(jm==i&in==i)){
                                                        if (num1[in][jm].numerator % num1[in][jm].denominator == 0) {
                                                            TextView res = new TextView(this);
                                                            res.setTextColor(Color.RED);
                                                            GridLayout.LayoutParams param=new GridLayout.LayoutParams();
                                                            param.setGravity(Gravity.FILL);
                                                            res.setLayoutParams(param);
                                                            res.setGravity(Gravity.CENTER);
                                                            if(jm!=0){
                                                                if(num1[in][jm].sign==1) {
                                                                    res.append("      " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                                }
                                                                else {
                                                                    res.append("    -" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                                }
                                                            }
                                                            else {
                                                                if(num1[in][jm].sign==1) {
                                                                    res.append("  " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                                }
                                                                else {
                                                                    res.append("-" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                                }
                                                            }
                                                            glResult.addView(res);
                                                        }
                                                        else {
                                                            FractionView res = new FractionView(this);
                                                            GridLayout.LayoutParams param=new GridLayout.LayoutParams();
                                                            param.setGravity(Gravity.FILL);
                                                            res.setLayoutParams(param);
                                                            res.setGravity(Gravity.CENTER);
                                                            // setRedColor gives the FractionView the same
                                                            // highlight that the text branch gets from
                                                            // setTextColor.
                                                            res.setRedColor();
                                                            if(jm!=0){
                                                                if(num1[in][jm].sign==1)
                                                                    res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator,6);
                                                                else
                                                                    res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator,-6);
                                                            }
                                                            else {
                                                                if(num1[in][jm].sign==1)
                                                                    res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator,7);
                                                                else
                                                                    res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator,-1);
                                                            }
                                                            glResult.addView(res);
                                                        }
                                                    }
                                                    // Blue marks the other diagonal: (ir, i) and (i,
                                                    // jr), whose product is subtracted. Because ir
                                                    // differs from i and jr is greater than i, the four
                                                    // corners are distinct cells, so each cell gets
                                                    // exactly one view and the grid stays aligned.
                                                    if((jm==i&in==ir)||(jm==jr&in==i)){
                                                    if (num1[in][jm].numerator % num1[in][jm].denominator == 0) {
                                                            TextView res = new TextView(this);
                                                            res.setTextColor(Color.BLUE);
                                                            GridLayout.LayoutParams param=new GridLayout.LayoutParams();
                                                            param.setGravity(Gravity.FILL);
                                                            res.setLayoutParams(param);
                                                            res.setGravity(Gravity.CENTER);
                                                            if(jm!=0){
                                                                if(num1[in][jm].sign==1) {
                                                                    res.append("      " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                                }
                                                                else {
                                                                    res.append("    -" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                                }
                                                            }
                                                            else {
                                                                if(num1[in][jm].sign==1) {
                                                                    res.append("  " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                                }
                                                                else {
                                                                    res.append("-" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                                }
                                                            }
                                                            glResult.addView(res);
                                                    }
                                                    else {
                                                    FractionView res = new FractionView(this);
                                                        GridLayout.LayoutParams param=new GridLayout.LayoutParams();
                                                        param.setGravity(Gravity.FILL);
                                                        res.setLayoutParams(param);
                                                        res.setGravity(Gravity.CENTER);
                                                        res.setBlueColor();
                                                        if(jm!=0){
                                                            if(num1[in][jm].sign==1)
                                                                res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator,6);
                                                            else
                                                                res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator,-6);
                                                        }
                                                        else {
                                                            if(num1[in][jm].sign==1)
                                                                res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator,7);
                                                            else
                                                                res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator,-1);
                                                        }
                                                    glResult.addView(res);}
                                                }
                                                }
                                            }
                                            else {
                                                // The last row goes through the same three-colour
                                                // choice as the rows above it.
                                                if((jm==jr&in==ir)==false&&(jm==i&in==i)==false&&(jm==i&in==ir)==false&&(jm==jr&in==i)==false){
                                                    if (num1[in][jm].numerator % num1[in][jm].denominator == 0) {
                                                        TextView res = new TextView(this);
                                                        res.setTextColor(Color.BLACK);
                                                        GridLayout.LayoutParams param=new GridLayout.LayoutParams();
                                                        param.setGravity(Gravity.FILL);
                                                        res.setLayoutParams(param);
                                                        res.setGravity(Gravity.CENTER);
                                                        if(jm!=0){
                                                            if(num1[in][jm].sign==1) {
                                                                res.append("      " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                            }
                                                            else {
                                                                res.append("    -" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                            }
                                                        }
                                                        else {
                                                            if(num1[in][jm].sign==1) {
                                                                res.append("  " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                            }
                                                            else {
                                                                res.append("-" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                            }
                                                        }
                                                        glResult.addView(res);
                                                    }
                                                    else{
                                                        FractionView res = new FractionView(this);
                                                        GridLayout.LayoutParams param=new GridLayout.LayoutParams();
                                                        param.setGravity(Gravity.FILL);
                                                        res.setLayoutParams(param);
                                                        res.setGravity(Gravity.CENTER);
                                                        if(jm!=0){
                                                            if(num1[in][jm].sign==1)
                                                                res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator,6);
                                                            else
                                                                res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator,-6);
                                                        }
                                                        else {
                                                            if(num1[in][jm].sign==1)
                                                                res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator,7);
                                                            else
                                                                res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator,-1);
                                                        }
                                                        glResult.addView(res);
                                                    }
                                                }
                                                else{
                                                    if((jm==jr&in==ir)||(jm==i&in==i)){
                                                        if (num1[in][jm].numerator % num1[in][jm].denominator == 0) {
                                                            TextView res = new TextView(this);
                                                            res.setTextColor(Color.RED);
                                                            GridLayout.LayoutParams param=new GridLayout.LayoutParams();
                                                            param.setGravity(Gravity.FILL);
                                                            res.setLayoutParams(param);
                                                            res.setGravity(Gravity.CENTER);
                                                            if(jm!=0){
                                                                if(num1[in][jm].sign==1) {
                                                                    res.append("      " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                                }
                                                                else {
                                                                    res.append("    -" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                                }
                                                            }
                                                            else {
                                                                if(num1[in][jm].sign==1) {
                                                                    res.append("  " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                                }
                                                                else {
                                                                    res.append("-" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                                }
                                                            }
                                                            glResult.addView(res);
                                                        }
                                                        else {
                                                            FractionView res = new FractionView(this);
                                                            GridLayout.LayoutParams param=new GridLayout.LayoutParams();
                                                            param.setGravity(Gravity.FILL);
                                                            res.setLayoutParams(param);
                                                            res.setGravity(Gravity.CENTER);
                                                            res.setRedColor();
                                                            if(jm!=0){
                                                                if(num1[in][jm].sign==1)
                                                                    res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator,6);
                                                                else
                                                                    res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator,-6);
                                                            }
                                                            else {
                                                                if(num1[in][jm].sign==1)
                                                                    res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator,7);
                                                                else
                                                                    res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator,-1);
                                                            }
                                                            glResult.addView(res);
                                                        }
                                                    }
                                                    if((jm==i&in==ir)||(jm==jr&in==i)){
                                                        if (num1[in][jm].numerator % num1[in][jm].denominator == 0) {
                                                            TextView res = new TextView(this);
                                                            res.setTextColor(Color.BLUE);
                                                            GridLayout.LayoutParams param=new GridLayout.LayoutParams();
                                                            param.setGravity(Gravity.FILL);
                                                            res.setLayoutParams(param);
                                                            res.setGravity(Gravity.CENTER);
                                                            if(jm!=0){
                                                                if(num1[in][jm].sign==1) {
                                                                    res.append("      " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                                }
                                                                else {
                                                                    res.append("    -" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                                }
                                                            }
                                                            else {
                                                                if(num1[in][jm].sign==1) {
                                                                    res.append("  " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                                }
                                                                else {
                                                                    res.append("-" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                                }
                                                            }
                                                            glResult.addView(res);
                                                        }
                                                        else {
                                                            FractionView res = new FractionView(this);
                                                            GridLayout.LayoutParams param=new GridLayout.LayoutParams();
                                                            param.setGravity(Gravity.FILL);
                                                            res.setLayoutParams(param);
                                                            res.setGravity(Gravity.CENTER);
                                                            res.setBlueColor();
                                                            if(jm!=0){
                                                                if(num1[in][jm].sign==1)
                                                                    res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator,6);
                                                                else
                                                                    res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator,-6);
                                                            }
                                                            else {
                                                                if(num1[in][jm].sign==1)
                                                                    res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator,7);
                                                                else
                                                                    res.setFraction(num1[in][jm].numerator,num1[in][jm].denominator,-1);
                                                            }
                                                            glResult.addView(res);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // 1-based indices for the formula labels; with i = 0, ir = 1
                                    // and jr = 2 they give ii = 1, iir = 2 and jjr = 3.
                                    ii=i+1;
                                    int iir=ir+1;
                                    int jjr=jr+1;
                                    tvResult = new TextView(this);
                                    tvResult.setTextColor(Color.BLACK);
                                    tvResult.setLayoutParams(param1);
                                    tvResult.setGravity(Gravity.CENTER);
                                    // Html.fromHtml turns the sub tags into subscripts; the two
                                    // indices are joined with no separator, so row 2, column 3
                                    // reads as a with subscript 23.
                                    tvResult.append(Html.fromHtml("a<sub>"+iir+""+jjr+"</sub> = "));
                                    llHorizontal.addView(tvResult);
                                    // The line is laid out as label, matrix snapshot, symbolic
                                    // formula, then the substituted numbers and the new value, all
                                    // in one horizontal row.
                                    llHorizontal.addView(llResult);

                                    tvResult = new TextView(this);
                                    tvResult.setTextColor(Color.BLACK);
                                    tvResult.setLayoutParams(param1);
                                    tvResult.setGravity(Gravity.CENTER);
                                    llHorizontal.addView(tvResult);
                                    tvResult.append(Html.fromHtml(
    " = a<sub>"+iir+""+jjr+"</sub> * a<sub>"+ii+""+ii+"</sub> - (a<sub>"+iir+""+ii+"</sub>*a<sub>"+ii+""+jjr+"</sub>) ="));
                                    // The first number is the entry before it is recomputed; the
                                    // update happens only after all four factors have been
                                    // printed.
                                    if (num1[ir][jr].numerator % num1[ir][jr].denominator == 0) {
                                        tvResult = new TextView(this);
                                        tvResult.setTextColor(Color.BLACK);
                                        tvResult.setLayoutParams(param1);
                                        tvResult.setGravity(Gravity.CENTER);
                                        llHorizontal.addView(tvResult);
                                        if(num1[ir][jr].sign==1) {
                                            tvResult.append("" + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                        }
                                        else{
                                            tvResult.append(" -" + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                        }
                                    } else {
                                        FractionView res = new FractionView(this);
                                        res.setLayoutParams(param1);
                                        res.setGravity(Gravity.CENTER);
                                        llHorizontal.addView(res);
                                        if (num1[ir][jr].sign == 1)
                                            res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 0);
                                        else
                                            res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                                    }
                                    tvResult = new TextView(this);
                                    tvResult.setTextColor(Color.BLACK);
                                    tvResult.setLayoutParams(param1);
                                    tvResult.setGravity(Gravity.CENTER);
                                    llHorizontal.addView(tvResult);
                                    tvResult.append(" * ");
                                    // The pivot value, printed as the second factor of the first
                                    // product.
                                    if (num1[i][i].numerator % num1[i][i].denominator == 0) {
                                        tvResult = new TextView(this);
                                        tvResult.setTextColor(Color.BLACK);
                                        tvResult.setLayoutParams(param1);
                                        tvResult.setGravity(Gravity.CENTER);
                                        llHorizontal.addView(tvResult);
                                        if(num1[i][i].sign==1) {
                                            tvResult.append("" + df.format(num1[i][i].numerator / num1[i][i].denominator).replace(",", "."));
                                        }
                                        else{
                                            tvResult.append(" -" + df.format(num1[i][i].numerator / num1[i][i].denominator).replace(",", "."));
                                        }
                                    } else {
                                        FractionView res = new FractionView(this);
                                        res.setLayoutParams(param1);
                                        res.setGravity(Gravity.CENTER);
                                        llHorizontal.addView(res);
                                        if (num1[i][i].sign == 1)
                                            res.setFraction(num1[i][i].numerator, num1[i][i].denominator, 0);
                                        else
                                            res.setFraction(num1[i][i].numerator, num1[i][i].denominator, -1);
                                    }
                                    tvResult = new TextView(this);
                                    tvResult.setTextColor(Color.BLACK);
                                    tvResult.setLayoutParams(param1);
                                    tvResult.setGravity(Gravity.CENTER);
                                    llHorizontal.addView(tvResult);
                                    tvResult.append(" - (");
                                    // The entry of row ir in the pivot column, first factor of the
                                    // subtracted product.
                                    if (num1[ir][i].numerator % num1[ir][i].denominator == 0) {
                                        tvResult = new TextView(this);
                                        tvResult.setTextColor(Color.BLACK);
                                        tvResult.setLayoutParams(param1);
                                        tvResult.setGravity(Gravity.CENTER);
                                        llHorizontal.addView(tvResult);
                                        if(num1[ir][i].sign==1) {
                                            tvResult.append("" + df.format(num1[ir][i].numerator / num1[ir][i].denominator).replace(",", "."));
                                        }
                                        else{
                                            tvResult.append(" -" + df.format(num1[ir][i].numerator / num1[ir][i].denominator).replace(",", "."));
                                        }
                                    } else {
                                        FractionView res = new FractionView(this);
                                        res.setLayoutParams(param1);
                                        res.setGravity(Gravity.CENTER);
                                        llHorizontal.addView(res);
                                        if (num1[ir][i].sign == 1)
                                            res.setFraction(num1[ir][i].numerator, num1[ir][i].denominator, 0);
                                        else
                                            res.setFraction(num1[ir][i].numerator, num1[ir][i].denominator, -1);
                                    }
                                    tvResult = new TextView(this);
                                    tvResult.setTextColor(Color.BLACK);
                                    tvResult.setLayoutParams(param1);
                                    tvResult.setGravity(Gravity.CENTER);
                                    llHorizontal.addView(tvResult);
                                    tvResult.append(" * ");
                                    // The pivot-row entry in column jr, second factor of the
                                    // subtracted product.
                                    if (num1[i][jr].numerator % num1[i][jr].denominator == 0) {
                                        tvResult = new TextView(this);
                                        tvResult.setTextColor(Color.BLACK);
                                        tvResult.setLayoutParams(param1);
                                        tvResult.setGravity(Gravity.CENTER);
                                        llHorizontal.addView(tvResult);
                                        if(num1[i][jr].sign==1) {
                                            tvResult.append("" + df.format(num1[i][jr].numerator / num1[i][jr].denominator).replace(",", "."));
                                        }
                                        else{
                                            tvResult.append(" -" + df.format(num1[i][jr].numerator / num1[i][jr].denominator).replace(",", "."));
                                        }
                                    } else {
                                        FractionView res = new FractionView(this);
                                        res.setLayoutParams(param1);
                                        res.setGravity(Gravity.CENTER);
                                        llHorizontal.addView(res);
                                        if (num1[i][jr].sign == 1)
                                            res.setFraction(num1[i][jr].numerator, num1[i][jr].denominator, 0);
                                        else
                                            res.setFraction(num1[i][jr].numerator, num1[i][jr].denominator, -1);
                                    }
                                    tvResult = new TextView(this);
                                    tvResult.setTextColor(Color.BLACK);
                                    tvResult.setLayoutParams(param1);
                                    tvResult.setGravity(Gravity.CENTER);
                                    llHorizontal.addView(tvResult);
                                    tvResult.append(") = ");

                                    // Rectangle rule: the new a[ir][jr] is a[ir][jr]*a[i][i] -
                                    // a[ir][i]*a[i][jr]. The three other factors are never written
                                    // in this double loop, since row i is skipped and jr stays
                                    // right of column i, so the order of updates does not change
                                    // any result. With pivot 1, a[ir][jr] = 5, a[ir][i] = 2 and
                                    // a[i][jr] = 3, the result is 5 - 6 = -1.
                                    num1[ir][jr] = fo.FractionSubtraction(fo.FractionMultiplication(num1[ir][jr],num1[i][i]),fo.FractionMultiplication(num1[ir][i],num1[i][jr]));
                                    // The result is printed after the closing bracket, as text or
                                    // as a fraction by the same remainder test.
                                    if (num1[ir][jr].numerator % num1[ir][jr].denominator == 0) {
                                        tvResult = new TextView(this);
                                        tvResult.setTextColor(Color.BLACK);
                                        tvResult.setLayoutParams(param1);
                                        tvResult.setGravity(Gravity.CENTER);
                                        llHorizontal.addView(tvResult);
                                        if(num1[ir][jr].sign==1) {
                                            tvResult.append("" + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                        }
                                        else{
                                            tvResult.append(" -" + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                        }
                                    }
                                    else{
                                        FractionView res = new FractionView(this);
                                        res.setLayoutParams(param1);
                                        res.setGravity(Gravity.CENTER);
                                        llHorizontal.addView(res);
                                        if(num1[ir][jr].sign==1)
                                            res.setFraction(num1[ir][jr].numerator,num1[ir][jr].denominator,0);
                                        else
                                            res.setFraction(num1[ir][jr].numerator,num1[ir][jr].denominator,-1);
                                    }
                                    // Each formula line gets its own horizontal scroller, since a
                                    // line holding a full matrix snapshot can be far wider than
                                    // the card.
                                    hsv = new HorizontalScrollView(this);
                                    hsv.addView(llHorizontal);
                                    llDescription.addView(hsv);
                                    TextView tvSpace2 = new TextView(this);
                                    llDescription.addView(tvSpace2);
                                }
                            }
                        }
                    }
                    // Column i is cleared only after every other entry has been recomputed,
                    // because each update reads a[ir][i]; clearing it first would turn every
                    // update into a bare multiplication by the pivot.
                    for(ir=0;ir<n;ir++){
                        if(ir!=i){
                            // Only the numerator and sign are reset. The object keeps its
                            // denominator, and the divisibility checks then treat the cell as the
                            // whole number 0.
                            num1[ir][i].numerator = 0;
                            num1[ir][i].sign = 1;
                        }
                    }

                    {
                        // Card showing the matrix after this column has been processed.
                        LinearLayout llm2 = new LinearLayout(this);
                        llm2.setOrientation(LinearLayout.VERTICAL);

                        cardView = new CardView(this);
                        cardView.setUseCompatPadding(true);
                        cardView.setRadius(10);
                        cardView.setBackgroundColor(Color.WHITE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            cardView.setElevation(10);
                        }
                        cardView.addView(llm2);
                        llMain.addView(cardView);

                        TextView tvSpace2 = new TextView(this);
                        llMain.addView(tvSpace2);
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.append(getString(R.string.ZeroTheColumn));
                        llm2.addView(tvResult);

                        TextView tvSpace3 = new TextView(this);
                        llm2.addView(tvSpace3);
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
                        TextView tvSpace4 = new TextView(this);
                        tvSpace4.setText("  ");
                        llResult.addView(tvSpace4);
                        llResult.addView(iv1, 0, param1);
                        llResult.addView(iv2, 3, param1);
                        for(ir=0;ir<n;ir++){
                            for(jr=0;jr<m;jr++) {
                                // Divider before column n, as in the other matrix pictures.
                                if(ir==0&&jr==n) {
                                    GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                                    params.rowSpec = GridLayout.spec(0, n);
                                    params.setGravity(Gravity.FILL);
                                    LinearLayout llLine = new LinearLayout(this);
                                    llLine.setOrientation(LinearLayout.HORIZONTAL);
                                    llLine.setLayoutParams(params);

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
                                paramResult[ir][jr] = new GridLayout.LayoutParams();
                                paramResult[ir][jr].setGravity(Gravity.FILL);
                                if(num1[ir][jr].numerator%num1[ir][jr].denominator==0){
                                    TextView res = new TextView(this);
                                    res.setTextColor(Color.BLACK);
                                    res.setLayoutParams(paramResult[ir][jr]);
                                    res.setGravity(Gravity.CENTER);
                                    if(jr!=0){
                                        if(num1[ir][jr].sign==1) {
                                            res.append("      " + (df.format(num1[ir][jr].numerator / num1[ir][jr].denominator))
                                                    .replace(",", "."));
                                        }
                                        else {
                                            res.append("    -" + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                        }
                                    }
                                    else {
                                        if(num1[ir][jr].sign==1) {
                                            res.append("  " + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                        }
                                        else {
                                            res.append("-" + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                        }
                                    }
                                    glResult.addView(res);
                                }
                                else{
                                    FractionView res = new FractionView(this);
                                    res.setLayoutParams(paramResult[ir][jr]);
                                    res.setGravity(Gravity.CENTER);
                                    if(jr!=0){
                                        if(num1[ir][jr].sign==1)
                                            res.setFraction(num1[ir][jr].numerator,num1[ir][jr].denominator,6);
                                        else
                                            res.setFraction(num1[ir][jr].numerator,num1[ir][jr].denominator,-6);
                                    }
                                    else {
                                        if(num1[ir][jr].sign==1)
                                            res.setFraction(num1[ir][jr].numerator,num1[ir][jr].denominator,7);
                                        else
                                            res.setFraction(num1[ir][jr].numerator,num1[ir][jr].denominator,-1);
                                    }
                                    glResult.addView(res);
                                }
                            }
                        }
                        // This cleared matrix is what the next pass starts from; its card closes
                        // the sequence for the current column.
                        hsv = new HorizontalScrollView(this);
                        hsv.addView(llResult);
                        llm2.addView(hsv);
                    }

                }
            }
            // Reset so the next column's sum starts from zero; summas is declared outside the
            // loop, so without this the previous column's total would carry over into the test.
            summas = new FractionObject(0,0,1);
        }
        // Every diagonal entry nonzero means a unique solution. Each x is then read from column
        // m - 1 of its row. The three checks at the end are mutually exclusive, so exactly one
        // outcome is shown.
        boolean unique = true;
        for (i = 0; i < n; i++) {
            if (num1[i][i].numerator == 0)
                unique = false;
        }
        boolean inconsistent = !fo.consistent(num1);
        // The answer header and one x line per row are added straight to llMain, not inside a
        // card.
        if (unique) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            Typeface type1 = Typeface.DEFAULT_BOLD;
            tvResult.setTypeface(type1);
            tvResult.append(getString(R.string.Answer));
            llMain.addView(tvResult);
            for (i = 0; i < n; i++) {
                in = i + 1;
                llHorizontal = new LinearLayout(this);
                llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                llMain.addView(llHorizontal);
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                // Variables are numbered from 1, so row 0 prints x1.
                tvResult.append("x"+in+" = ");
                llHorizontal.addView(tvResult);
                // Column m - 1 is treated as the right-hand side. The index [i][i] above also
                // requires m >= n.
                if (num1[i][m - 1].numerator % num1[i][m - 1].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    if(num1[i][m - 1].sign==1) {
                        tvResult.append("" + (df.format(num1[i][m - 1].numerator / num1[i][m - 1].denominator))
                                .replace(",", "."));
                    }
                    else{
                        tvResult.append("-" + df.format(num1[i][m - 1].numerator / num1[i][m - 1].denominator)
                                .replace(",", "."));
                    }
                    llHorizontal.addView(tvResult);
                }
                else{
                    // A non-whole value is drawn as a FractionView right after the label; its
                    // third argument here depends only on the sign.
                    FractionView res = new FractionView(this);
                    llHorizontal.addView(res);
                    if (num1[i][m - 1].sign == 1)
                        res.setFraction(num1[i][m - 1].numerator, num1[i][m - 1].denominator, 0);
                    else
                        res.setFraction(num1[i][m - 1].numerator, num1[i][m - 1].denominator, -1);
                }
            }
        }
        // Some combination of the rows reads 0 = c with c ≠ 0: an inconsistent system. A skipped
        // column can leave such rows apart, as x3 = 1 and 2x3 = 3.
        if (!unique & inconsistent) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.SystemNoSulutions));
            llMain.addView(tvResult);
        }
        // A pivot is missing and no combination of rows reads 0 = c with c ≠ 0, so the system is
        // reported as having many solutions.
        if (!unique & !inconsistent) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.SystemHaveMenySulutions));
            llMain.addView(tvResult);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    @RequiresApi(api = 19)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Saving is offered only after onPostExecute has attached llMain; before that a tap falls
        // through to the superclass, and dbHelper and str_matrices may not exist yet.
        if (id == R.id.save && llMain != null && llMain.getParent() != null) {
            // The timestamp is formatted in the default locale; it serves both as the hint and as
            // the name when the user leaves the field empty.
            final DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());
            LayoutInflater li = LayoutInflater.from(context);
            // Passing null as the root inflates the dialog body without attaching it; the builder
            // adopts it through setView.
            final View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // Opened once per tap and captured by the listeners below, so the same database object
            // serves the duplicate check and the write.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);
            userInput.setHint(date);
            // With setCancelable(false) the dialog closes only through its two buttons.
            mDialogBuilder.setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // An empty entry falls back to the timestamp, so a save always has a
                            // name.
                            name = userInput.getText().toString();
                            if (name.equals("")) {
                                name = date;
                            }
                            // Looks for an existing row with the same name; a match leads to the
                            // overwrite prompt instead of an immediate insert.
                            Cursor cursor = database.query("saved", null,
                                    "name = ?", new String[]{name}, null, null, null);
                            // moveToFirst returns true only when at least one row matched.
                            if (cursor.moveToFirst()) {
                                LayoutInflater li = LayoutInflater.from(context);
                                View promptsView = li.inflate(R.layout.save_exist, null);
                                AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                mDialogBuilder.setView(promptsView);
                                mDialogBuilder
                                        .setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        // The _id is looked up again inside this listener
                                                        // because the outer cursor has been closed by the
                                                        // time the user confirms. If no row matches any
                                                        // more, id_overwrite stays 0 and the delete targets
                                                        // _id 0.
                                                        int id_overwrite = 0;

                                                        ContentValues contentValues = new ContentValues();
                                                        Cursor cursor = database.query("saved", null,
                                                                "name = ?", new String[]{name}, null, null, null);
                                                        if (cursor.moveToFirst()) {
                                                            int Index = cursor.getColumnIndex("_id");
                                                            id_overwrite = cursor.getInt(Index);
                                                        }
                                                        cursor.close();
                                                        // Replacing is a delete followed by an insert, so
                                                        // the saved entry gets a new _id along with the new
                                                        // date and matrix.
                                                        database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                        // Stored columns: the name, both sizes, the method
                                                        // code 2, the date and the JSON matrix from
                                                        // parseMatrices.
                                                        contentValues.put("name", name);
                                                        contentValues.put("n", n);
                                                        contentValues.put("m", m);
                                                        contentValues.put("method", 2);
                                                        contentValues.put("date", date);
                                                        contentValues.put("num", str_matrices);
                                                        database.insert("saved", null, contentValues);

                                                        Toast toast1 = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                        toast1.show();
                                                    }
                                                })
                                        .setNegativeButton(getString(R.string.Cancel),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                // Shown from inside the first dialog's OK handler; an AlertDialog
                                // button closes its own dialog, so this prompt replaces it on
                                // screen.
                                AlertDialog alertDialog = mDialogBuilder.create();
                                alertDialog.show();
                            } else {

                                // No name clash: the row is inserted directly with the same
                                // columns as the overwrite path.
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("name", name);
                                contentValues.put("n", n);
                                contentValues.put("m", m);
                                contentValues.put("method", 2);
                                contentValues.put("date", date);
                                contentValues.put("num", str_matrices);
                                database.insert("saved", null, contentValues);

                                Toast toast1 = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                toast1.show();
                            }
                            // Closed as soon as the choice is made; the overwrite listener runs
                            // its own query and does not use this cursor.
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
        else if (id == android.R.id.home) {
            // The up button closes an open drawer first and only otherwise finishes the activity,
            // the same as onBackPressed.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }
        // Returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }
    @RequiresApi(api = 19)
    public String parseMatrices(){
        int i,j;
        JSONArray [][]masA=new JSONArray[n][m];
        try {
            for(i=0;i<n;i++){
                for(j=0;j<m;j++) {
                    // Each of the three fields is cast to int before it goes into the array.
                    masA[i][j]=new JSONArray(new int[]{(int)save_num1[i][j].numerator,
                            (int)save_num1[i][j].denominator,(int)save_num1[i][j].sign});
                }
            }
        } catch (JSONException e) {
            // A failure is only printed; the method carries on and returns whatever the object
            // holds.
            e.printStackTrace();
        }
        JSONObject object = new JSONObject();
        try {
            // iteration counts cells in row-major order starting at 1: for a 2-by-3 matrix, A4 is
            // row 1, column 0 and A6 is the last cell.
            int iteration=0;
            for(i=0;i<n;i++){
                for(j=0;j<m;j++) {
                    iteration++;
                    object.put("A"+iteration, masA[i][j]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This text is what the save dialog writes to the num column.
        return object.toString();
    }
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.btnadd) {
            Intent intent = new Intent(this, addition.class);
            startActivity(intent);
        }else if (id == R.id.btnvid) {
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
        else if (id == R.id.rateApp) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        }
        else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Closes an open drawer first; otherwise finishes the activity directly instead of calling the
     * superclass.
     */
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }
}
