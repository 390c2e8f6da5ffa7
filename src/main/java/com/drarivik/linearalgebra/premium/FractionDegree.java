/*
 * Shows, step by step, repeated multiplication of a square fraction matrix by itself, and lets the
 * user save the input. onCreate starts MyTask, whose background calculateResult reads the size m,
 * the step count N and the m*m entries from the launching Intent. For each step it builds a card
 * showing A^(w+2) = A * previous power = result, with a sum-of-products line for every element,
 * and ends with an Answer grid holding A^(N+1). onPostExecute then swaps the progress layout for
 * that tree. The save menu item writes m, N, a date and the input's double values to the "saved"
 * and "num1" tables of DegreeDBHelper, asking first before it overwrites a name that already
 * exists.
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

/**
 * Also listens to the navigation drawer, so one activity both renders the powers and routes to the
 * other matrix screens.
 */
public class FractionDegree extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{
    /**
     * Kept so the dialog builders inside anonymous click listeners can reach the activity, since
     * "this" there is the listener.
     */
    final Context context = this;

    /**
     * Double values of the original matrix; this is what the save paths store, not the computed
     * powers.
     */
    double[][] save_num1;
    /**
     * The original matrix A; every step uses it as the left factor.
     */
    FractionObject[][] num1;
    /**
     * The previous power used as the right factor; it starts as A and is overwritten with rezult
     * after each step.
     */
    FractionObject[][] num2;
    /**
     * The product computed in the current step; after the loop it holds the final answer shown
     * under the Answer heading.
     */
    FractionObject[][] rezult;
    /**
     * Grid cell parameters, rebuilt for every grid because one LayoutParams is given to one cell
     * view.
     */
    GridLayout.LayoutParams[][] paramResult;
    LinearLayout.LayoutParams params;
    LinearLayout.LayoutParams lParams;
    DegreeDBHelper dbHelper;
    ContentValues contentValues;
    /**
     * Gives the fraction arithmetic (multiply, add, convert to double) used while computing and
     * saving.
     */
    FractionOperations fractionOperations;
    /**
     * Running sum of one element's products; it is reset at q == 0 for each element.
     */
    FractionObject Array;
    SQLiteDatabase database;
    /**
     * The view fields below are only scratch references that get reassigned for every widget
     * built, not lasting state.
     */
    TextView tvResult;
    GridLayout glResult;
    LinearLayout llResult;
    ImageView iv1, iv2;
    TextView tvSpace;

    /**
     * Save name taken from the dialog; the default "Saved <count>" is used when the user leaves it
     * empty.
     */
    String name = "";
    /**
     * Next save id; it is found as the largest stored _id plus one each time the save item is
     * chosen.
     */
    int count = 0;

    /**
     * One-based index of each element row written to the num1 table during a new save.
     */
    int save_number = 0;

    /**
     * Number of multiplication steps from the Intent; the last power shown is A^(N+1).
     */
    int N;
    /**
     * Matrix dimension from the Intent; all arrays are m by m.
     */
    int m;

    /**
     * Built in the background by calculateResult and attached to Main in onPostExecute, so it is
     * null or detached until the task is done.
     */
    LinearLayout llMain;
    LinearLayout llProgress;
    LinearLayout llMainProgress;
    LinearLayout Main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the layout, title, drawer and up-navigation, then leaves the heavy view building
        // to MyTask.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree_result);
        setTitle(getString(R.string.Decision));

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer item at index 7 as the current screen.
        MenuItem item = navigationView.getMenu().getItem(7);
        item.setChecked(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);

        // Calculation and view building run off the main thread; the result only becomes visible
        // in onPostExecute.
        new MyTask().execute();
    }

    /**
     * Runs calculateResult in the background and then puts the finished tree in place of the
     * progress indicator on the main thread.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            calculateResult();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The progress view comes out first and llMain is added to Main next;
            // onOptionsItemSelected checks for a parent to know this has happened.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }

    /**
     * Reads the input, performs N matrix multiplications in fractions, and builds the whole view
     * tree of the working and the answer into llMain.
     */
    public void calculateResult(){

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One LayoutParams object is shared by labels and bracket images throughout the method.
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        FractionObject zero = new FractionObject(1,1,1);

        Intent intent = getIntent();
        // Both extras fall back to 1 when absent, which gives a 1x1 matrix and one step.
        N = intent.getIntExtra("N",1);
        m = intent.getIntExtra("m",1);

        num1 = new FractionObject[m][m];
        num2 = new FractionObject[m][m];
        rezult = new FractionObject[m][m];
        save_num1 = new double[m][m];

        dbHelper = new DegreeDBHelper(this);
        DecimalFormat decim = new DecimalFormat("#.######");
        fractionOperations = new FractionOperations();

        Array = new FractionObject(0,0,1);

        int i, j;

        for(i = 0; i < m; i++){
            for(j = 0; j < m; j++){
                // Each entry is a separate extra keyed by "num1" plus row and column, e.g. row 1,
                // column 2 gives "num112".
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1"+i+j);
                // num2 starts out pointing at the same entries as num1, so the first step squares
                // A.
                num2[i][j] = num1[i][j];
                // The double copy is taken before any multiplication, so a save always stores the
                // input matrix.
                save_num1[i][j] = fractionOperations.convertToDouble(num1[i][j]);
            }
        }

        // Each step shows A * A^(w+1) = A^(w+2); num2 holds the previous power
        for(int w = 0; w < N; w++) {

            // Each step gets its own vertical block: a horizontal equation row on top and a column
            // of element working below.
            LinearLayout llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.VERTICAL);

            LinearLayout llHorizontal = new LinearLayout(this);
            llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
            llHorizontal.setGravity(Gravity.CENTER_VERTICAL);
            llHorizontal.setPadding(20, 20, 20, 20);

            llm.addView(llHorizontal);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            // Labels the step with the power it produces, e.g. w = 0 gives A^2 and w = 2 gives
            // A^4.
            tvResult.append(Html.fromHtml("A<sup>" + (w + 2) + "</sup> = "));
            llHorizontal.addView(tvResult);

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

            // The grid is wrapped with bracket images on each side.
            llResult = new LinearLayout(this);
            llResult.addView(glResult);

            tvSpace = new TextView(this);
            tvSpace.setText("  ");
            llResult.addView(tvSpace);

            // The insert indices order the children: after the grid and spacer, iv1 at 0 gives
            // [iv1, grid, space], and iv2 at 3 gives [iv1, grid, space, iv2].
            llResult.addView(iv1, 0, param1);
            llResult.addView(iv2, 3, param1);


            for (i = 0; i < m; i++) {

                for (j = 0; j < m; j++)
                {
                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.FILL);

                    // A fraction whose numerator divides its denominator evenly is shown as a
                    // plain integer, e.g. 6/3 shows as 2; other values use a FractionView.
                    if(num1[i][j].numerator % num1[i][j].denominator == 0){

                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        // Columns after the first get wider leading spaces so the cells stay
                        // apart; the minus comes from the sign field, not from the numerator.
                        if(j != 0) {
                            if (num1[i][j].sign == 1)
                                res.append("      " + (num1[i][j].numerator / num1[i][j].denominator));
                            else
                                res.append("    -" + (num1[i][j].numerator / num1[i][j].denominator));
                        }
                        else {
                            if (num1[i][j].sign == 1)
                                res.append("  " + (num1[i][j].numerator / num1[i][j].denominator));
                            else
                                res.append("-" + (num1[i][j].numerator / num1[i][j].denominator));
                        }
                        glResult.addView(res);
                    }
                    else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        // The third argument to setFraction is chosen by sign and by whether this
                        // is the first column, in line with the text case's spacing.
                        if(j != 0) {
                            if (num1[i][j].sign == 1)
                                res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                            else
                                res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                        }
                        else {
                            if (num1[i][j].sign == 1)
                                res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                            else
                                res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                        }
                        glResult.addView(res);
                    }
                }
            }
            llHorizontal.addView(llResult);

            // Multiplication sign between the left factor A and the right factor, the previous
            // power.
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            tvResult.append("  *  ");
            llHorizontal.addView(tvResult);

            // Second grid: the right factor num2, which holds A^(w+1) on step w.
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

                for (j = 0; j < m; j++)
                {
                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.FILL);

                    if(num2[i][j].numerator % num2[i][j].denominator == 0){

                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        if(j != 0) {
                            if (num2[i][j].sign == 1)
                                res.append("      " + (num2[i][j].numerator / num2[i][j].denominator));
                            else
                                res.append("    -" + (num2[i][j].numerator / num2[i][j].denominator));
                        }
                        else {
                            if (num2[i][j].sign == 1)
                                res.append("  " + (num2[i][j].numerator / num2[i][j].denominator));
                            else
                                res.append("-" + (num2[i][j].numerator / num2[i][j].denominator));
                        }
                        glResult.addView(res);
                    }
                    else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        if(j != 0) {
                            if (num2[i][j].sign == 1)
                                res.setFraction(num2[i][j].numerator, num2[i][j].denominator, 6);
                            else
                                res.setFraction(num2[i][j].numerator, num2[i][j].denominator, -6);
                        }
                        else {
                            if (num2[i][j].sign == 1)
                                res.setFraction(num2[i][j].numerator, num2[i][j].denominator, 7);
                            else
                                res.setFraction(num2[i][j].numerator, num2[i][j].denominator, -1);
                        }
                        glResult.addView(res);
                    }
                }
            }
            llHorizontal.addView(llResult);

            // Equals sign before the result grid, which is added to this row only after the
            // elements are computed.
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            tvResult.append("  =  ");
            llHorizontal.addView(tvResult);

            // Holds one working line per element, filled by the nested loops below.
            LinearLayout llVertical = new LinearLayout(this);
            llVertical.setOrientation(LinearLayout.VERTICAL);
            llVertical.setPadding(20, 20, 20, 20);
            llm.addView(llVertical);

            CardView cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);

            // setElevation needs API 21, so older devices keep the card without elevation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                cardView.setElevation(10);

            cardView.addView(llm);

            llMain.addView(cardView);

            // An empty TextView leaves a gap between consecutive step cards.
            tvSpace = new TextView(this);

            llMain.addView(tvSpace);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.CalculateElementsMatrix));
            llVertical.addView(tvResult);
            for(i = 0; i < m; i++){
                for(j = 0; j < m; j++){

                    llResult = new LinearLayout(this);
                    llResult.setOrientation(LinearLayout.HORIZONTAL);

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    // Element label with 1-based indices run together, e.g. i = 0, j = 1 gives
                    // subscript 12.
                    tvResult.append(Html.fromHtml("\u0441<sub>" + (i + 1) + (j + 1) + "</sub> = "));

                    // Element c_ij is the sum of a_iq * b_qj over q
                    for(int q = 0; q < m; q++){
                        tvResult.append(Html.fromHtml("a<sub>" + (i + 1) + (q + 1) + "</sub> * b<sub>" + (q + 1) + (j + 1) + "</sub>"));
                        if(q != m - 1)
                            tvResult.append(" + ");
                        else
                            tvResult.append(" = ");
                        // The first product starts the sum and the rest add to it; for m = 2, c11
                        // = a11*b11 + a12*b21.
                        if(q == 0)
                            Array = fractionOperations.FractionMultiplication(num1[i][q], num2[q][j]);
                        else
                            Array = fractionOperations.FractionAddition(Array, fractionOperations.FractionMultiplication(num1[i][q], num2[q][j]));

                    }
                    llResult.addView(tvResult);

                    // Second pass over the same q prints the actual values of each product,
                    // matching the symbolic terms above.
                    for(int q = 0; q < m; q++){

                        if(num1[i][q].numerator % num1[i][q].denominator == 0) {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            if(num1[i][q].sign == 1)
                                tvResult.append("" + (num1[i][q].numerator / num1[i][q].denominator));
                            else
                                tvResult.append("-" + (num1[i][q].numerator / num1[i][q].denominator));
                            llResult.addView(tvResult);
                        }
                        else{
                            FractionView fvResult = new FractionView(this);
                            if(num1[i][q].sign == 1)
                                fvResult.setFraction(num1[i][q].numerator, num1[i][q].denominator, 0);
                            else
                                fvResult.setFraction(num1[i][q].numerator, num1[i][q].denominator, -1);
                            llResult.addView(fvResult);
                        }


                        // The right factor's value comes with " * " in front so every term reads
                        // as a product; a fractional value uses a FractionView instead.
                        if(num2[q][j].numerator % num2[q][j].denominator == 0) {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            if(num2[q][j].sign == 1)
                                tvResult.append(" * " + (num2[q][j].numerator / num2[q][j].denominator));
                            else
                                tvResult.append(" * -" + (num2[q][j].numerator / num2[q][j].denominator));
                            llResult.addView(tvResult);
                        }
                        else{
                            FractionView fvResult = new FractionView(this);
                            if(num2[q][j].sign == 1)
                                fvResult.setFraction(num2[q][j].numerator, num2[q][j].denominator, 2);
                            else
                                fvResult.setFraction(num2[q][j].numerator, num2[q][j].denominator, -2);
                            llResult.addView(fvResult);
                        }

                        // A plus sign goes between terms but not after the last one.
                        if(q != m - 1){
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            tvResult.append(" + ");
                            llResult.addView(tvResult);
                        }
                    }

                    // The placeholder is replaced at once by the accumulated sum, so rezult[i][j]
                    // ends as the Array reached after all m terms.
                    rezult[i][j] = new FractionObject(0, 0, 1);
                    rezult[i][j] = Array;

                    // The element's value closes its working line after " = ", as an integer or as
                    // a fraction.
                    if(rezult[i][j].numerator % rezult[i][j].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (rezult[i][j].sign == 1)
                            tvResult.append(" = " + (rezult[i][j].numerator / rezult[i][j].denominator));
                        else
                            tvResult.append(" = -" + (rezult[i][j].numerator / rezult[i][j].denominator));
                        llResult.addView(tvResult);
                    }
                    else{
                        FractionView fvResult = new FractionView(this);
                        if (rezult[i][j].sign == 1)
                            fvResult.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 4);
                        else
                            fvResult.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -4);
                        llResult.addView(fvResult);
                    }

                    llVertical.addView(llResult);
                }
            }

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

            // The product becomes the right factor for the next step. This must happen after the
            // element loops, because they still read num2 as the previous power.
            for(int e = 0; e < m; e++){
                for(int r = 0; r < m; r++) {
                    num2[e][r] = rezult[e][r];
                }
            }

            // The result grid is appended to the equation row, which completes "A^k = A * A^(k-1)
            // = result".
            for (i = 0; i < m; i++) {

                for (j = 0; j < m; j++)
                {
                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.FILL);

                    if(rezult[i][j].numerator % rezult[i][j].denominator == 0){

                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        if(j != 0) {
                            if (rezult[i][j].sign == 1)
                                res.append("      " + (rezult[i][j].numerator / rezult[i][j].denominator));
                            else
                                res.append("    -" + (rezult[i][j].numerator / rezult[i][j].denominator));
                        }
                        else {
                            if (rezult[i][j].sign == 1)
                                res.append("  " + (rezult[i][j].numerator / rezult[i][j].denominator));
                            else
                                res.append("-" + (rezult[i][j].numerator / rezult[i][j].denominator));
                        }
                        glResult.addView(res);
                    }
                    else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        if(j != 0) {
                            if (rezult[i][j].sign == 1)
                                res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 6);
                            else
                                res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -6);
                        }
                        else {
                            if (rezult[i][j].sign == 1)
                                res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 7);
                            else
                                res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);
                        }
                        glResult.addView(res);
                    }
                }
            }
            llHorizontal.addView(llResult);
        }

        // After all steps, rezult holds A^(N+1), and it is shown once more under the Answer
        // heading.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.Answer));
        llMain.addView(tvResult);

        // Same bracketed grid construction as in each step, this time added straight to llMain.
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

            for (j = 0; j < m; j++)
            {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);

                if(rezult[i][j].numerator % rezult[i][j].denominator == 0){

                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if(j != 0) {
                        if (rezult[i][j].sign == 1)
                            res.append("      " + (rezult[i][j].numerator / rezult[i][j].denominator));
                        else
                            res.append("    -" + (rezult[i][j].numerator / rezult[i][j].denominator));
                    }
                    else {
                        if (rezult[i][j].sign == 1)
                            res.append("  " + (rezult[i][j].numerator / rezult[i][j].denominator));
                        else
                            res.append("-" + (rezult[i][j].numerator / rezult[i][j].denominator));
                    }
                    glResult.addView(res);
                }
                else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if(j != 0) {
                        if (rezult[i][j].sign == 1)
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 6);
                        else
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -6);
                    }
                    else {
                        if (rezult[i][j].sign == 1)
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 7);
                        else
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        // Last child of llMain; onPostExecute attaches the whole tree.
        llMain.addView(llResult);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the save item and up-navigation; every other item goes on to the superclass.
        int id = item.getItemId();

        // Saving is offered only once the background task has attached llMain, i.e. after the
        // calculation is done.
        if (id == R.id.save && llMain != null && llMain.getParent() != null) {

            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);

            mDialogBuilder.setView(promptsView);

            // Captured as final so the nested dialog listeners can use the same database handle.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final ContentValues contentValues = new ContentValues();

            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);

            // Next save id is one above the largest id already stored
            Cursor ccount = database.query("saved", null, null, null, null, null, null);
            if (ccount.moveToFirst()) {
                int idIndex = ccount.getColumnIndex("_id");
                do {
                    // count keeps its earlier value and takes the maximum with every stored id;
                    // with ids 1 and 3 and count 0, count ends at 3 and becomes 4.
                    if (count < ccount.getInt(idIndex))
                        count = ccount.getInt(idIndex);

                } while (ccount.moveToNext());
            }
            ccount.close();
            count += 1;
            // The hint shows the default name that is used if the field is left empty.
            userInput.setHint(getString(R.string.Saved) + " " + count);

            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    name = userInput.getText().toString();
                                    // An empty name falls back to the default built from count,
                                    // the same text as the hint.
                                    if(name.equals(""))
                                        name = getString(R.string.Saved) + " " + count;

                                    // The date is stored as formatted text, e.g. day name, day,
                                    // month, year and 24-hour time.
                                    DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                    String date = df.format(Calendar.getInstance().getTime());

                                    // A name that already exists leads to a confirmation dialog;
                                    // otherwise a new entry is inserted under id count.
                                    Cursor c = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                    boolean exists = c.moveToFirst();
                                    c.close();
                                    if(exists) {


                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);

                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);

                                        mDialogBuilder.setView(promptsView);

                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {

                                                                // The overwrite keeps the existing row's id; the
                                                                // local save_number hides the field, so the
                                                                // numbering restarts at 1.
                                                                int id_overwrite = 0;
                                                                int save_number = 0;

                                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                String date = df.format(Calendar.getInstance().getTime());

                                                                ContentValues contentValues = new ContentValues();
                                                                ContentValues contentValues1 = new ContentValues();


                                                                // If no row matches any more, id_overwrite stays 0
                                                                // and that id is the one deleted and rewritten.
                                                                Cursor c = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                                                if (c.moveToFirst()) {
                                                                    int Index = c.getColumnIndex("_id");
                                                                    id_overwrite = c.getInt(Index);
                                                                }
                                                                c.close();

                                                                // Rows in both tables under that id are deleted
                                                                // before the new rows are inserted, so no old
                                                                // element rows are left behind.
                                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                                database.delete("num1", "_id = ?", new String[]{String.valueOf(id_overwrite)});

                                                                // Column n stores the dimension m and column k
                                                                // stores the step count N.
                                                                contentValues.put("_id", id_overwrite);
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", m);
                                                                contentValues.put("k", N);
                                                                contentValues.put("date", date);
                                                                database.insert("saved", null, contentValues);

                                                                // One num1 row per element in row-major order with
                                                                // _idvalues 1 to m*m; for m = 2 the cells (0,0),
                                                                // (0,1), (1,0) and (1,1) get 1, 2, 3 and 4.
                                                                for(int i=0;i<m;i++){
                                                                    for(int j=0;j<m;j++){
                                                                        save_number++;
                                                                        contentValues1.put("_id", id_overwrite);
                                                                        contentValues1.put("_idvalues", save_number);
                                                                        contentValues1.put("num1", save_num1[i][j]);
                                                                        database.insert("num1", null, contentValues1);
                                                                    }
                                                                }

                                                                // Confirms the overwrite by the name that was used.
                                                                Toast toast1 = Toast.makeText(getApplicationContext(),
                                                                        name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                                toast1.show();
                                                            }
                                                        }
                                                )
                                                .setNegativeButton(getString(R.string.Cancel),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                dialog.cancel();
                                                            }
                                                        }
                                                );

                                        AlertDialog alertDialog = mDialogBuilder.create();

                                        alertDialog.show();
                                    }
                                    else {
                                        // A new entry uses count, which is one above the largest
                                        // stored id.
                                        contentValues.put("_id", count);
                                        contentValues.put("name", name);
                                        contentValues.put("n", m);
                                        contentValues.put("k", N);
                                        contentValues.put("date", date);
                                        database.insert("saved", null, contentValues);

                                        // One ContentValues is reused; each put replaces the
                                        // previous value for its key before the next insert.
                                        ContentValues contentValues1 = new ContentValues();

                                        // Resets the field so each new save numbers its elements
                                        // from 1.
                                        save_number = 0;
                                        for (int i = 0; i < m; i++) {
                                            for (int j = 0; j < m; j++) {
                                                save_number++;
                                                contentValues1.put("_id", count);
                                                contentValues1.put("_idvalues", save_number);
                                                contentValues1.put("num1", save_num1[i][j]);
                                                database.insert("num1", null, contentValues1);
                                            }
                                        }
                                        // Confirms the new save by name.
                                        Toast.makeText(getApplicationContext(),
                                                name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                    )
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }
                    );


            // The first dialog asks for the name; its OK listener does all the database work.
            AlertDialog alertDialog = mDialogBuilder.create();

            alertDialog.show();
        }

        // Up closes the open drawer first and only finishes the activity when the drawer is
        // already closed.
        if(id == android.R.id.home){
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                this.finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Starts the activity for the chosen drawer item without finishing this one, then closes
        // the drawer.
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

        }else if (id == R.id.btntrans) {

            Intent intent = new Intent(this, transponation.class);
            startActivity(intent);

        } else if (id == R.id.btndeter) {

            Intent intent = new Intent(this, determinant.class);
            startActivity(intent);

        } else if (id == R.id.btnobern) {

            Intent intent = new Intent(this, inverse.class);
            startActivity(intent);

        } else if (id == R.id.btnstep) {

            // Opens the degree screen as a new activity.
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

        // Returning true marks the item as the selected one in the drawer.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; otherwise it finishes the activity, as the up button
        // does.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            this.finish();
        }
    }
}
