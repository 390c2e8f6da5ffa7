/*
 * Shows a worked, step-by-step solution for raising a square fraction matrix, received through the
 * launching Intent, to a power, and lets the user save that input matrix to a local SQLite table.
 * onCreate starts MyTask, whose background step calls calculateResult to build a detached view
 * tree and whose UI-thread step swaps the progress layout for that tree. calculateResult keeps the
 * input in num1 as the fixed left operand and multiplies it by num2 N times, copying each product
 * back into num2, so after N rounds result holds the input to the power N+1. The save action
 * stores the input matrix from save_num1 through parseMatrix together with m and N. The drawer and
 * back handlers only open other screens or close this one.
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
import com.drarivik.linearalgebra.premium.DBHelpers.DegreeDBHelper;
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
 * Implements the drawer listener so item clicks in nav_view arrive at onNavigationItemSelected.
 */
public class FractionDegree extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Dialog builders and inflaters inside anonymous listeners use this field, because `this`
     * there would be the listener object.
     */
    final Context context = this;
    /**
     * N is the number of multiplication rounds and m the row and column count; both come from
     * Intent extras and default to 1 when missing.
     */
    int N, m;
    /**
     * num1 holds the input and stays the left operand; num2 starts as the same entries and is
     * replaced by each new power; result holds the latest product; save_num1 refers to the input
     * entries for parseMatrix.
     */
    FractionObject[][] num1, num2, result, save_num1;
    /**
     * Running sum for one element c_ij while the loop over q walks a row of num1 and a column of
     * num2.
     */
    FractionObject Array;
    FractionOperations fractionOperations;
    /**
     * Opened only in the save branch of onOptionsItemSelected, through dbHelper, which
     * calculateResult creates.
     */
    SQLiteDatabase database;
    DegreeDBHelper dbHelper;
    /**
     * These view fields are reassigned for every grid and label; each view is added to its parent
     * before its field is replaced, so a field only refers to the most recent view.
     */
    GridLayout glResult;
    GridLayout.LayoutParams[][] paramResult;
    LinearLayout.LayoutParams params, lParams;
    HorizontalScrollView hsv;
    LinearLayout Main, llMain, llMainProgress, llProgress, llResult;
    TextView tvResult, tvSpace;

    /**
     * Bracket images placed on either side of every matrix grid.
     */
    ImageView iv1, iv2;
    DescriptionCard descriptionCard;
    ScrollView scrollView;

    /**
     * Save name chosen in the first dialog; it is a field so the nested overwrite listener can
     * read the value set there.
     */
    String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout provides every id looked up here and later: nav_view, llMain, llMainProgress,
        // llProgress, scrollView and drawer_layout.
        setContentView(R.layout.activity_degree_result);

        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Mark the current section in the drawer
        MenuItem item = navigationView.getMenu().getItem(7);
        item.setChecked(true);

        // The action bar can be absent depending on the theme, so the up arrow is only enabled
        // when it exists.
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Main is the container that later receives the built llMain; it is not the same object as
        // the llMain field.
        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        // The whole solution is built inside MyTask rather than here; llMain only reaches the
        // screen in onPostExecute.
        new MyTask().execute();
    }

    /**
     * Builds the full solution into llMain without attaching it: one card per round with the
     * equation line and a collapsible breakdown, then the answer grid. It reads the Intent,
     * allocates all matrices and fills result, so it must run before any save or before
     * onPostExecute adds llMain.
     */
    public void calculateResult(){

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Height MATCH_PARENT lets the bracket images and labels stretch to the grid height beside
        // them.
        LinearLayout.LayoutParams paramsResult = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        // Prints up to six fractional digits and drops trailing zeros, so a whole value such as
        // 4.0 prints as "4"; the replace calls below turn a locale comma separator into a dot.
        DecimalFormat df = new DecimalFormat("#.######");

        Intent intent = getIntent();
        N = intent.getIntExtra("N", 1);
        m = intent.getIntExtra("m", 1);

        // Powers need a square matrix, so every array is m by m.
        num1 = new FractionObject[m][m];
        num2 = new FractionObject[m][m];
        result = new FractionObject[m][m];
        save_num1 = new FractionObject[m][m];

        // dbHelper is created here, so the save path depends on this method having run.
        dbHelper = new DegreeDBHelper(this);
        fractionOperations = new FractionOperations();
        // Placeholder only; every element overwrites it at q == 0 before it is read.
        Array = new FractionObject(0,0,1);

        // Extra keys are "num1" followed by the row and column indices as digits, for example row
        // 0 column 1 reads "num101". All three arrays receive the same FractionObject references,
        // not copies.
        for(int i = 0; i < m; i++){
            for(int j = 0; j < m; j++){
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                num2[i][j] = num1[i][j];
                save_num1[i][j] = num1[i][j];
            }
        }

        // Round w shows A^(w+2) = A * A^(w+1). With N = 2, round 0 shows A^2 = A * A and round 1
        // shows A^3 = A * A^2.
        for(int w = 0; w < N; w++) {

            // llm holds the equation line inside a HorizontalScrollView so wide matrices can
            // scroll sideways inside the card.
            LinearLayout llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.VERTICAL);

            LinearLayout llHorizontal = new LinearLayout(this);
            llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
            llHorizontal.setGravity(Gravity.CENTER_VERTICAL);
            llHorizontal.setPadding(20,20,20,20);

            hsv = new HorizontalScrollView(this);
            hsv.addView(llHorizontal);
            llm.addView(hsv);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(paramsResult);
            tvResult.setGravity(Gravity.CENTER);

            // The parentheses add before concatenation; w = 0 gives "A<sup>2</sup>", while without
            // them the label would read 02.
            tvResult.append(Html.fromHtml("A<sup>" + (w+2) + "</sup> = "));

            llHorizontal.addView(tvResult);

            glResult = new GridLayout(this);
            glResult.setRowCount(m);
            glResult.setColumnCount(m);

            paramResult = new GridLayout.LayoutParams[m][m];

            // sk6 ends up on the left and sk5 on the right because of the insert positions used
            // below.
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
            // After the grid and spacer the children are [grid, spacer]; inserting iv1 at 0 gives
            // [iv1, grid, spacer], then inserting iv2 at 3 appends it as [iv1, grid, spacer, iv2].
            // Index 3 only works because exactly three children exist at that point.
            llResult.addView(iv1, 0, paramsResult);
            llResult.addView(iv2, 3, paramsResult);

            // Left operand grid from num1; with column count m, GridLayout places cells row by row
            // in the order they are added.
            for(int i = 0; i < m; i++) {

                for (int j = 0; j < m; j++) {

                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.FILL);

                    // A zero remainder means the entry is a whole number and is shown as text, so
                    // 6/3 prints "2"; otherwise a FractionView draws numerator over denominator,
                    // as for 1/3.
                    if(num1[i][j].numerator % num1[i][j].denominator == 0){
                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        // Columns after the first get a wider leading gap to separate them; on a
                        // negative entry the minus sign takes part of that gap.
                        if(j != 0) {
                            if(num1[i][j].sign == 1) {
                                // The division is exact here because of the remainder check; the
                                // magnitude is printed and the sign comes only from the sign
                                // field, where 1 means positive and any other value prints a
                                // minus.
                                res.append("      " + (df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", ".")));
                            }
                            else
                                res.append("    -" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        }
                        else {
                            if(num1[i][j].sign == 1) {
                                res.append("  " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                            }
                            else
                                res.append("-" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        }
                        glResult.addView(res);
                    }
                    else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        // The third argument of setFraction is chosen by column position (first or
                        // later) and by the sign field, in the same pattern as the text branch.
                        if (j != 0) {
                            if(num1[i][j].sign == 1) {
                                res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                            }
                            else
                                res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                        }
                        else {
                            if(num1[i][j].sign == 1) {
                                res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                            }
                            else
                                res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                        }
                        glResult.addView(res);
                    }
                }
            }
            llHorizontal.addView(llResult);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(paramsResult);
            tvResult.setGravity(Gravity.CENTER);

            // Multiplication sign between the two operand grids.
            tvResult.append("  *  ");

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

            llResult = new LinearLayout(this);
            llResult.addView(glResult);
            tvSpace = new TextView(this);
            tvSpace.setText("  ");
            llResult.addView(tvSpace);
            llResult.addView(iv1, 0, paramsResult);
            llResult.addView(iv2, 3, paramsResult);

            // Right operand grid from num2, which in round w holds A^(w+1) after the copy at the
            // end of the previous round.
            for(int i = 0; i < m; i++) {

                for (int j = 0; j < m; j++) {

                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.FILL);


                    if(num2[i][j].numerator % num2[i][j].denominator == 0){
                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        if(j != 0){
                            if(num2[i][j].sign == 1) {
                                res.append("      " + df.format(num2[i][j].numerator / num2[i][j].denominator).replace(",", "."));
                            }
                            else
                                res.append("    -" + df.format(num2[i][j].numerator / num2[i][j].denominator).replace(",", "."));
                        }
                        else {
                            if(num2[i][j].sign == 1) {
                                res.append("  " + df.format(num2[i][j].numerator / num2[i][j].denominator).replace(",", "."));
                            }
                            else
                                res.append("-" + df.format(num2[i][j].numerator / num2[i][j].denominator).replace(",", "."));
                        }
                        glResult.addView(res);
                    }
                    else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);

                        if (j != 0) {
                            if(num2[i][j].sign == 1) {
                                res.setFraction(num2[i][j].numerator, num2[i][j].denominator, 6);
                            }
                            else
                                res.setFraction(num2[i][j].numerator, num2[i][j].denominator, -6);
                        }
                        else {
                            if(num2[i][j].sign == 1) {
                                res.setFraction(num2[i][j].numerator, num2[i][j].denominator, 7);
                            }
                            else
                                res.setFraction(num2[i][j].numerator, num2[i][j].denominator, -1);
                        }
                        glResult.addView(res);
                    }
                }
            }
            llHorizontal.addView(llResult);
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(paramsResult);
            tvResult.setGravity(Gravity.CENTER);

            tvResult.append("  =  ");

            llHorizontal.addView(tvResult);

            // llVertical collects one derivation row per result element.
            LinearLayout llVertical = new LinearLayout(this);
            llVertical.setOrientation(LinearLayout.VERTICAL);
            llVertical.setPadding(20,20,20,20);

            hsv = new HorizontalScrollView(this);
            hsv.addView(llVertical);


            // llDescription is handed to DescriptionCard before any rows exist; the rows added
            // later still show because the card holds this same layout through hsv and llVertical.
            LinearLayout llDescription = new LinearLayout(this);
            llDescription.setOrientation(LinearLayout.VERTICAL);
            llDescription.setPadding(8,8,8,8);

            llDescription.addView(hsv);

            // The card holds the equation line; setElevation is only called from API 21, where
            // View gained that method.
            CardView cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if(Build.VERSION.SDK_INT >= 21)
                cardView.setElevation(10);

            // Per round llMain receives, in order: this card, a spacer, the description card and
            // another spacer.
            cardView.addView(llm);

            llMain.addView(cardView);

            tvSpace = new TextView(this);

            llMain.addView(tvSpace);

            // DescriptionCard receives the breakdown layout, its title string and the outer
            // scrollView.
            descriptionCard = new DescriptionCard(this, llDescription, getString(R.string.CalculateElementsMatrix), scrollView);
            llMain.addView(descriptionCard);

            tvSpace = new TextView(this);
            llMain.addView(tvSpace);

            // Each element gets one row: the symbolic sum, the same terms with numbers, then the
            // value.
            for(int i = 0; i < m; i++) {

                for (int j = 0; j < m; j++) {

                    llResult = new LinearLayout(this);
                    llResult.setOrientation(LinearLayout.HORIZONTAL);

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(paramsResult);
                    tvResult.setGravity(Gravity.CENTER);

                    // The two indices are concatenated as digits, so i = 0 and j = 1 give the
                    // subscript "12".
                    tvResult.append(Html.fromHtml("с<sub>" + (i+1) + (j+1) + "</sub> = "));

                    // Builds the formula text and the value in one pass. For m = 2, i = j = 0 it
                    // writes "c11 = a11 * b11 + a12 * b21 = " and leaves Array = a11*b11 +
                    // a12*b21.
                    for(int q = 0; q < m; q++){
                        tvResult.append(Html.fromHtml("a<sub>" + (i+1) + (q+1)  +  "</sub> * b<sub>" + (q+1) + (j+1) + "</sub>"));
                        if(q != m-1)
                            tvResult.append(" + ");
                        else
                            tvResult.append(" = ");
                        // The first product starts the sum, so no zero fraction is needed as a
                        // starting value; each later product is added to it with FractionAddition.
                        if(q == 0)
                            Array = fractionOperations.FractionMultiplication(num1[i][q], num2[q][j]);
                        else
                            Array = fractionOperations.FractionAddition(Array, fractionOperations.FractionMultiplication(num1[i][q], num2[q][j]));
                    }

                    llResult.addView(tvResult);

                    // Second pass over the same terms, writing the numeric left factor num1[i][q]
                    // and right factor num2[q][j], with " + " between terms but not after the
                    // last.
                    for(int q = 0; q < m; q++) {

                        if(num1[i][q].numerator % num1[i][q].denominator == 0){
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(paramsResult);
                            tvResult.setGravity(Gravity.CENTER);
                            if(num1[i][q].sign == 1) {
                                tvResult.append("" + df.format(num1[i][q].numerator / num1[i][q].denominator).replace(",","."));
                            }
                            else
                                tvResult.append("-" + df.format(num1[i][q].numerator / num1[i][q].denominator).replace(",","."));
                            llResult.addView(tvResult);
                        }
                        else{
                            FractionView fvResult = new FractionView(this);
                            if(num1[i][q].sign == 1) {
                                fvResult.setFraction(num1[i][q].numerator, num1[i][q].denominator, 0);
                            }
                            else
                                fvResult.setFraction(num1[i][q].numerator, num1[i][q].denominator, -1);
                            llResult.addView(fvResult);
                        }


                        if(num2[q][j].numerator % num2[q][j].denominator == 0){
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(paramsResult);
                            tvResult.setGravity(Gravity.CENTER);
                            if(num2[q][j].sign == 1) {
                                // The " * " operator is part of this text view, so it only appears
                                // on this text path, not on the FractionView path below.
                                tvResult.append(" * " + df.format(num2[q][j].numerator / num2[q][j].denominator).replace(",","."));
                            }
                            else
                                tvResult.append(" * -" + df.format(num2[q][j].numerator / num2[q][j].denominator).replace(",","."));
                            llResult.addView(tvResult);
                        }
                        else {
                            FractionView fvResult = new FractionView(this);
                            if (num2[q][j].sign == 1) {
                                fvResult.setFraction(num2[q][j].numerator, num2[q][j].denominator, 2);
                            } else
                                fvResult.setFraction(num2[q][j].numerator, num2[q][j].denominator, -2);
                            llResult.addView(fvResult);
                        }
                        // q == m-1 is the last term, so no plus sign follows it.
                        if(q != m-1){
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(paramsResult);
                            tvResult.setGravity(Gravity.CENTER);
                            tvResult.append(" + ");
                            llResult.addView(tvResult);
                        }
                    }

                    // result[i][j] ends up referring to the final sum held in Array.
                    result[i][j] = new FractionObject(0,0,1);
                    result[i][j] = Array;

                    // The value after "=" uses the same whole-number or fraction split as the
                    // grids.
                    if(result[i][j].numerator % result[i][j].denominator == 0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(paramsResult);
                        tvResult.setGravity(Gravity.CENTER);
                        if(result[i][j].sign == 1) {
                            tvResult.append(" = " + (df.format(result[i][j].numerator / result[i][j].denominator).replace(",",".")));
                        }
                        else
                            tvResult.append(" = -" + (df.format(result[i][j].numerator / result[i][j].denominator).replace(",",".")));
                        llResult.addView(tvResult);
                    }
                    else{
                        FractionView fvResult = new FractionView(this);

                        if(result[i][j].sign == 1) {
                            fvResult.setFraction(result[i][j].numerator, result[i][j].denominator, 4);
                        }
                        else
                            fvResult.setFraction(result[i][j].numerator, result[i][j].denominator, -4);
                        llResult.addView(fvResult);
                    }
                    // Each finished row goes into the breakdown, one per element in row-major
                    // order.
                    llVertical.addView(llResult);

                }
            }

            // Third grid on the equation line shows the product of this round.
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
            llResult.addView(iv1, 0, paramsResult);
            llResult.addView(iv2, 3, paramsResult);

            // The current power becomes the right operand of the next multiplication
            for(int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++)
                    num2[i][j] = result[i][j];
            }

            // The product grid reads result; after the copy above num2 refers to the same entries.
            for(int i = 0; i < m; i++) {

                for (int j = 0; j < m; j++) {

                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.FILL);


                    if(result[i][j].numerator % result[i][j].denominator == 0){
                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        if(j != 0){
                            if(result[i][j].sign == 1) {
                                res.append("      " + df.format(result[i][j].numerator / result[i][j].denominator).replace(",","."));
                            }
                            else
                                res.append("    -" + df.format(result[i][j].numerator / result[i][j].denominator).replace(",","."));
                        }
                        else {
                            if(result[i][j].sign == 1) {
                                res.append("  " + df.format(result[i][j].numerator / result[i][j].denominator).replace(",","."));
                            }
                            else
                                res.append("-" + df.format(result[i][j].numerator / result[i][j].denominator).replace(",","."));
                        }
                        glResult.addView(res);
                    }
                    else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);

                        if (j != 0) {
                            if(result[i][j].sign == 1) {
                                res.setFraction(result[i][j].numerator, result[i][j].denominator, 6);
                            }
                            else
                                res.setFraction(result[i][j].numerator, result[i][j].denominator, -6);
                        }
                        else {
                            if(result[i][j].sign == 1) {
                                res.setFraction(result[i][j].numerator, result[i][j].denominator, 7);
                            }
                            else
                                res.setFraction(result[i][j].numerator, result[i][j].denominator, -1);
                        }
                        glResult.addView(res);
                    }
                }
            }

            // Completes the line as A^(w+2) = [A] * [previous power] = [product].
            llHorizontal.addView(llResult);

        }

        // After the rounds, result holds A^(N+1); it is only filled inside the loop, so this
        // answer grid needs N of at least 1.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        Typeface type = Typeface.DEFAULT_BOLD;
        tvResult.setTypeface(type);
        tvResult.append(getString(R.string.Answer));

        llMain.addView(tvResult);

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
        llResult.addView(iv1, 0, paramsResult);
        llResult.addView(iv2, 3, paramsResult);

        // Same cell rules as the grids inside the loop: text for whole values, FractionView
        // otherwise, with column-dependent spacing.
        for(int i = 0; i < m; i++) {

            for (int j = 0; j < m; j++) {

                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);


                if(result[i][j].numerator % result[i][j].denominator == 0){
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if(j != 0){
                        if(result[i][j].sign == 1) {
                            res.append("      " + df.format(result[i][j].numerator / result[i][j].denominator).replace(",","."));
                        }
                        else
                            res.append("    -" + df.format(result[i][j].numerator / result[i][j].denominator).replace(",","."));
                    }
                    else {
                        if(result[i][j].sign == 1) {
                            res.append("  " + df.format(result[i][j].numerator / result[i][j].denominator).replace(",","."));
                        }
                        else
                            res.append("-" + df.format(result[i][j].numerator / result[i][j].denominator).replace(",","."));
                    }
                    glResult.addView(res);
                }
                else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);

                    if (j != 0) {
                        if(result[i][j].sign == 1) {
                            res.setFraction(result[i][j].numerator, result[i][j].denominator, 6);
                        }
                        else
                            res.setFraction(result[i][j].numerator, result[i][j].denominator, -6);
                    }
                    else {
                        if(result[i][j].sign == 1) {
                            res.setFraction(result[i][j].numerator, result[i][j].denominator, 7);
                        }
                        else
                            res.setFraction(result[i][j].numerator, result[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }

        // The answer grid gets its own HorizontalScrollView so a wide matrix can scroll sideways.
        hsv = new HorizontalScrollView(this);
        hsv.addView(llResult);
        llMain.addView(hsv);
    }

    /**
     * Inflates the menu that supplies the save item; returning true shows it in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * The KITKAT requirement comes from parseMatrix, called in the save path, which uses the
     * JSONArray constructor that takes a primitive array.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // llMain has a parent only after onPostExecute attached it, so saving is ignored while the
        // result is still being built.
        if(id == R.id.save && llMain != null && llMain.getParent() != null){
            final String date;
            // Formats weekday, day, month, year, hour and minute; the string is both the input
            // hint and the fallback save name.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            date = df.format(Calendar.getInstance().getTime());

            LayoutInflater li = LayoutInflater.from(context);
            // dialog_addition provides the input_text field read below.
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            final AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);

            // dbHelper is assigned in calculateResult, which runs from MyTask, so this branch
            // waits until the result is on screen.
            database = dbHelper.getWritableDatabase();
            // Used only by the insert for a new name; the overwrite path builds its own values.
            final ContentValues contentValues = new ContentValues();

            final EditText userInput = (EditText) promptsView
                    .findViewById(R.id.input_text);

            userInput.setHint(date);

            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {

                                    // An empty entry falls back to the timestamp, matching the
                                    // hint.
                                    name = userInput.getText().toString();
                                    if(name.equals("")) {
                                        name = date;
                                    }

                                    // Any existing row with the same name leads to an overwrite
                                    // prompt instead of a direct insert.
                                    Cursor cursor = database.query("saved", null, "name = ?",
                                            new String[] { name }, null, null, null);

                                    if (cursor.moveToFirst()) {

                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);

                                        final AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);

                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            // Replaces the old entry with a fresh timestamp by
                                                            // deleting the matching row and inserting a new one,
                                                            // rather than updating it.
                                                            public void onClick(DialogInterface dialog,int id) {

                                                                int id_overwrite = 0;

                                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                String date = df.format(Calendar.getInstance().getTime());

                                                                ContentValues contentValues = new ContentValues();

                                                                Cursor cursor = database.query("saved", null, "name = ?", new String[] { name }, null, null, null);



                                                                // Only the first matching row's _id is taken, so
                                                                // when several rows share the name only that one is
                                                                // deleted.
                                                                if(cursor.moveToFirst()){
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();


                                                                // id_overwrite stays 0 if the second query finds no
                                                                // row, and the delete then targets _id 0.
                                                                database.delete("saved", "_id = ?", new String[] {String.valueOf(id_overwrite)});



                                                                // The row stores n as the size m, k as the round
                                                                // count N (not the power N+1) and num as the JSON of
                                                                // the input matrix.
                                                                String str_matrices = parseMatrix();

                                                                contentValues.put("name", name);
                                                                contentValues.put("n", m);
                                                                contentValues.put("k", N);
                                                                contentValues.put("date", date);
                                                                contentValues.put("num", str_matrices);
                                                                database.insert("saved" , null, contentValues);

                                                                Toast toast1 = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                                toast1.show();

                                                            }
                                                        })
                                                .setNegativeButton(getString(R.string.Cancel),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog,
                                                                                int id) {
                                                                dialog.cancel();
                                                            }
                                                        });

                                        // The overwrite prompt opens on top; the outer cursor is
                                        // closed below regardless of what the user picks here.
                                        AlertDialog alertDialog = mDialogBuilder.create();

                                        alertDialog.show();
                                    } else {

                                        // New name: insert directly with the same columns as the
                                        // overwrite path.
                                        String str_matrices = parseMatrix();

                                        contentValues.put("name", name);
                                        contentValues.put("n", m);
                                        contentValues.put("k", N);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrices);

                                        database.insert("saved", null, contentValues);

                                        Toast toast1 = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast1.show();
                                    }
                                    // Closes the name-lookup cursor on both branches.
                                    cursor.close();
                                }
                            })
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    dialog.cancel();
                                }
                            });

            AlertDialog alertDialog = mDialogBuilder.create();
            alertDialog.show();

        }
        else if(id == android.R.id.home){
            // The home button closes an open drawer first and only finishes the screen when the
            // drawer is closed.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START))
                drawer.closeDrawer(GravityCompat.START);
            else finish();
        }

        // Every item, including save, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Serialises the input matrix as a JSON object string for the "num" column; each entry becomes
     * [numerator, denominator, sign] after int casts, which drop any fractional part.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrix(){
        JSONArray masA[][] = new JSONArray[m][m];

        try{
            // A JSONException leaves that cell null and only prints the stack trace.
            for(int i = 0; i < m; i++) {
                for(int j = 0; j < m; j++)
                    masA[i][j] = new JSONArray(new int[] {(int)save_num1[i][j].numerator, (int)save_num1[i][j].denominator, (int)save_num1[i][j].sign});
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        // Keys are numbered row-major from A1; for m = 2, A1 is row 1 column 1, A2 row 1 column 2,
        // A3 row 2 column 1 and A4 row 2 column 2.
        JSONObject object = new JSONObject();
        int iteration = 0;
        try{
            for(int i = 0; i < m; i++){
                for(int j = 0; j < m; j++){
                    // The counter is raised before the put, so numbering starts at 1, not 0.
                    iteration++;
                    object.put("A" + iteration, masA[i][j]);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * Each known drawer id starts its screen; this activity is not finished, so it stays on the
     * back stack. The drawer closes for every item, and returning true shows the item as selected.
     */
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
        } else if (id == R.id.rateApp) {
            // The rating item opens the app's store listing with ACTION_VIEW, leaving the choice
            // of viewer to the system.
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
     * Back closes an open drawer first; otherwise it finishes the screen.
     */
    @Override
    public void onBackPressed(){
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }

    /**
     * Builds the solution off the UI thread and attaches it when done, replacing the progress
     * layout.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {

        /**
         * Adds nothing to the default; the progress layout from the XML is already visible.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Runs on the worker thread; calculateResult only creates views and fills llMain,
            // attaching nothing to the window.
            calculateResult();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On the UI thread, removes the spinner layout and attaches the finished llMain, after
            // which the save action becomes active.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }
}
