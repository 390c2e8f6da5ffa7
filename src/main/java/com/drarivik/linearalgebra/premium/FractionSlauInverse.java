/*
 * Solves a square linear system A * X = B by the inverse-matrix method with exact fractions and
 * renders every step as generated views. onCreate starts MyTask, whose background step runs
 * calculateResult; that method reads the augmented matrix from the Intent, splits it into A and B,
 * and appends cards to the off-screen llMain. matrminor then gets det(A) from Determinant2 or
 * Determinant, builds each minor with GetMatr and Determinant1, signs and transposes them, divides
 * by the determinant, and passes the inverse to multiplication for X. The methods pass data
 * through shared fields such as num1, fo, d, glResult and paramResult, so each display block
 * reassigns these before filling them. The options menu saves the input entries to SQLite, and the
 * drawer opens the app's other calculators.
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
 * Activity that renders the whole solution as generated views and also serves as the drawer's item
 * listener, registered in onCreate. Its calculation and display methods share state through fields
 * rather than return values: calculateResult fills num1, free_coef and fo, and matrminor stores
 * the determinant in d. Every rendering block reassigns glResult, paramResult, iv1, iv2 and
 * tvResult before using them, so code that reads one of these fields sees whatever the most recent
 * block left there.
 */
public class FractionSlauInverse extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Main, llMainProgress and llProgress come from the inflated layout, while llMain is the
     * column that calculateResult builds in code. llMain is added to Main only in
     * MyTask.onPostExecute, and the save menu item checks llMain.getParent() to tell whether that
     * has happened. llHorizontal and llResult are reused as scratch rows by many blocks, so their
     * value depends on which block ran last.
     */
    LinearLayout llHorizontal, llMain, Main, llProgress, llMainProgress, llResult;
    /**
     * param1 has wrap-content width and match-parent height. It is given to the bracket images and
     * to labels placed beside a matrix, so the brackets stretch to the height of the grid next to
     * them. lParams sizes llMain itself.
     */
    LinearLayout.LayoutParams params, lParams, param1;
    GridLayout glResult;
    /**
     * Per-cell layout params for the grid currently being filled. Each block reallocates the array
     * to the size of its own grid before its fill loop. GetMatr writes into it without resizing,
     * so whoever calls GetMatr has to size the array first.
     */
    GridLayout.LayoutParams[][] paramResult;
    /**
     * d receives det(A) from matrminor and is read again when each adjugate entry is divided by
     * it. d1 holds the determinant of the minor currently being shown.
     */
    FractionObject d, d1;
    /**
     * Double copies of every input entry, taken in calculateResult. Only the save dialog uses
     * them, writing one database row per entry.
     */
    double[][] save_num1;
    /**
     * n is the number of equations and unknowns, and m is the number of columns in the augmented
     * matrix. Because column n is read as the right-hand side, m has to be at least n + 1.
     */
    int n, m;
    /**
     * B, an n-by-1 column copied from column n of num1.
     */
    FractionObject[][] free_coef;
    /**
     * num1 is the augmented matrix as read from the Intent. It keeps its input order because the
     * determinant routines swap and rewrite rows only in their own copies.
     */
    FractionObject[][] num1, inverse;
    /**
     * Fraction arithmetic helper created in calculateResult. Determinant2, Determinant,
     * Determinant1, matrminor and multiplication all call it, so they can only run after
     * calculateResult has created it.
     */
    FractionOperations fo;
    /**
     * Left and right bracket images for the matrix being drawn. A fresh pair is created for every
     * matrix because an Android view can belong to only one parent, and adding a view that already
     * has a parent throws IllegalStateException.
     */
    ImageView iv1, iv2;
    TextView tvResult, tvSpace;
    CardView cardView;
    /**
     * database and contentValues are shadowed by locals of the same names in
     * onOptionsItemSelected, and the dialog listeners use the final local database. dbHelper is
     * created in calculateResult, which has already finished by the time the save item passes its
     * llMain check.
     */
    SQLiteDatabase database;
    ContentValues contentValues;
    GaussDBHelper dbHelper;
    /**
     * The anonymous dialog listeners use this to inflate layouts and build further dialogs,
     * because this inside them refers to the listener and not to the activity.
     */
    final Context context = this;
    /**
     * Name chosen in the save dialog. It is a field so that the nested overwrite-confirmation
     * listener reads the same value the first listener settled on, including the default name.
     */
    String name ="";
    /**
     * count is the _id given to a new save. It lives on the activity and is never reset, so each
     * time the save dialog opens it becomes the largest of its old value and every stored _id,
     * plus one.
     */
    int count = 0, save_number = 0;
    Typeface type1;

    DecimalFormat df;
    /**
     * Sets up the drawer, the back arrow and the three layout containers, then starts MyTask. None
     * of the solution is on screen when this returns; the progress view stays until the task's
     * onPostExecute swaps it for llMain.
     */
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slau_inverse_result);
        setTitle(getString(R.string.Decision));
                NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the eleventh entry of the drawer menu as the current screen. The index depends on
        // the order of items in the menu resource.
        MenuItem item = navigationView.getMenu().getItem(10);
        item.setChecked(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);
        // calculateResult runs inside doInBackground, and the generated llMain is attached only in
        // onPostExecute.
        new MyTask().execute();
    }

    /**
     * Reads the system, renders it as an augmented matrix and then as A and B, opens the
     * determinant card, and hands over to matrminor, which carries the rest of the solution
     * through to multiplication. It expects Intent extras n and m plus one serialized
     * FractionObject for each entry.
     */
    public void calculateResult(){

        // Resets the shared counters for this run. Determinant2 and Determinant1 later add three
        // to kr and jr each time they evaluate a 2-by-2 determinant.
        itv=-1;
        ir=-2;
        jr=-1;
        kr=-3;
        ii=0;
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param1  =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);
        df = new DecimalFormat("#.######");
        Intent intent1 = getIntent();
        // Both sizes fall back to 1 when the extra is missing.
        n = intent1.getIntExtra("n", 1);
        m= intent1.getIntExtra("m", 1);

        num1 = new FractionObject[n][m];
        save_num1 = new double [n][m];
        dbHelper = new GaussDBHelper(this);
        fo = new FractionOperations();
        for (i=0; i<n; i++){
            for (j=0; j<m; j++){
                // Each entry is looked up under "num1" followed by its row index and then its
                // column index, with no separator; row 1, column 2 is read from the key num112.
                num1[i][j]= (FractionObject) intent1.getSerializableExtra("num1"+i+j);
                // The double copy is what the save action stores, so a saved system holds the
                // converted decimal values rather than FractionObjects.
                save_num1[i][j] = fo.convertToDouble(num1[i][j]);
            }
        }
        inverse = new FractionObject[m][m];
        free_coef = new FractionObject[n][1];
        for (i=0; i<n; i++){
            for (j=0; j<1; j++){
                // B is column n of the augmented matrix. If m were equal to n this index would be
                // past the end of each row and the read would throw
                // ArrayIndexOutOfBoundsException, so callers have to pass m greater than n.
                free_coef[i][j] = num1[i][n];
            }
        }
        // First card: a heading and the whole augmented matrix. llm is the card's vertical content
        // column. The card is added to llMain and followed by an empty TextView used as spacing, a
        // pattern every later card repeats.
        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.VERTICAL);
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        // View elevation exists only from API 21, so older devices get the card without a shadow.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        cardView.addView(llm);
        llMain.addView(cardView);
        tvSpace= new TextView(this);
        llMain.addView(tvSpace);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        llm.addView(tvResult);
        tvResult.append(getString(R.string.SystemMatrixForm));

        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        // One column more than the matrix has, to leave room for the vertical divider cell
        // inserted before the right-hand side. For n = 2 and m = 3 the grid has four columns, one
        // of which holds the divider.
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
        tvSpace= new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        // The brackets are inserted only after glResult and the spacer are in place. iv1 at index
        // 0 gives iv1, grid, spacer, and iv2 at index 3 then lands at the end. Inserting at index
        // 3 before three children exist would throw IndexOutOfBoundsException, so this order is
        // kept in every matrix block below.
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);
        for (i=0; i<n; i++){
            for (j=0; j<m; j++){
                // On row 0, just before the cell for column n, a divider cell is inserted. Its
                // rowSpec spans all n rows, so a single line separates A from B down the whole
                // matrix, and the cells of later rows flow around it.
                if (i==0&j==n){
                    GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                    params1.rowSpec=GridLayout.spec(0, n);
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
                paramResult[i][j]=new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // An entry whose numerator divides evenly by its denominator is shown as a plain
                // integer in a TextView; anything else goes to a FractionView. The sign field
                // decides whether a minus is written in front of numerator / denominator, so
                // numerator 6, denominator 3 and sign -1 appear as -2.
                if (num1[i][j].numerator%num1[i][j].denominator==0){
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Columns after the first get wider leading padding so the entries line up,
                    // and a negative entry gives up some of those spaces to its minus sign.
                    if (j!=0) {
                        if (num1[i][j].sign == 1) {
                            res.append("      " + num1[i][j].numerator / num1[i][j].denominator);
                        } else  res.append("    -" + num1[i][j].numerator / num1[i][j].denominator);

                    } else {
                        if (num1[i][j].sign == 1) {
                            res.append("  " +num1[i][j].numerator / num1[i][j].denominator);
                        } else  res.append("-" +num1[i][j].numerator / num1[i][j].denominator);
                    }
                    glResult.addView(res);
                }  else  {
                    // The third argument of setFraction depends on the sign and on whether the
                    // entry is in column 0: 7 or -1 in column 0, and 6 or -6 elsewhere. The same
                    // four values are used in every matrix grid in this file.
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0) {
                        if (num1[i][j].sign == 1) {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        } else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                    } else {
                        if (num1[i][j].sign == 1) {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                        } else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        llm.addView(llResult);
        tvSpace= new TextView(this);
        llm.addView(tvSpace);

        // Second row of the first card: A = followed by the coefficient part of the system.
        llHorizontal = new LinearLayout(this);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        llm.addView(llHorizontal);
        tvSpace= new TextView(this);
        llm.addView(tvSpace);
        // This label shares param1 with the brackets so it is centred against the full height of
        // the matrix beside it.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("A = ");
        llHorizontal.addView(tvResult);

        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        // The grid is n by n, so only the first n columns of num1 are drawn here; the right-hand
        // side is left for the B = row.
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
        tvSpace= new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);
        for (i=0; i<n; i++){
            for (j=0; j<n; j++){
                paramResult[i][j]=new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if (num1[i][j].numerator%num1[i][j].denominator==0){
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0) {
                        if (num1[i][j].sign == 1) {
                            res.append("      " + num1[i][j].numerator / num1[i][j].denominator);
                        } else  res.append("    -" + num1[i][j].numerator / num1[i][j].denominator);

                    } else {
                        if (num1[i][j].sign == 1) {
                            res.append("  " +num1[i][j].numerator / num1[i][j].denominator);
                        } else  res.append("-" +num1[i][j].numerator / num1[i][j].denominator);
                    }
                    glResult.addView(res);
                }  else  {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0) {
                        if (num1[i][j].sign == 1) {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        } else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                    } else {
                        if (num1[i][j].sign == 1) {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                        } else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        // Completes the A = row; the row was attached to llm before it was filled, so it keeps its
        // place above the B = row.
        llHorizontal.addView(llResult);

        llHorizontal = new LinearLayout(this);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        llm.addView(llHorizontal);
        tvSpace= new TextView(this);
        llm.addView(tvSpace);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        // Third row: B = followed by the column of free coefficients.
        tvResult.append("B = ");
        llHorizontal.addView(tvResult);

        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        // B is drawn as an n-by-1 grid. In its single column j is always 0, so only the
        // first-column formatting below takes effect.
        glResult.setColumnCount(1);
        paramResult = new GridLayout.LayoutParams[n][1];

        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace= new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);
        for (i=0; i<n; i++){
            for (j=0; j<1; j++){
                paramResult[i][j]=new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if (free_coef[i][j].numerator%free_coef[i][j].denominator==0){
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0) {
                        if (free_coef[i][j].sign == 1) {
                            res.append("      " + free_coef[i][j].numerator / free_coef[i][j].denominator);
                        } else  res.append("    -" + free_coef[i][j].numerator / free_coef[i][j].denominator);

                    } else {
                        if (free_coef[i][j].sign == 1) {
                            res.append("  " +free_coef[i][j].numerator / free_coef[i][j].denominator);
                        } else  res.append("-" +free_coef[i][j].numerator / free_coef[i][j].denominator);
                    }
                    glResult.addView(res);
                }  else  {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0) {
                        if (free_coef[i][j].sign == 1) {
                            res.setFraction(free_coef[i][j].numerator, free_coef[i][j].denominator, 6);
                        } else res.setFraction(free_coef[i][j].numerator, free_coef[i][j].denominator, -6);
                    } else {
                        if (free_coef[i][j].sign == 1) {
                            res.setFraction(free_coef[i][j].numerator, free_coef[i][j].denominator, 7);
                        } else res.setFraction(free_coef[i][j].numerator, free_coef[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        llHorizontal.addView(llResult);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        // States the method: since A * X = B, X is obtained as A to the power -1 times B, with the
        // exponent rendered through Html.fromHtml.
        tvResult.append(getString(R.string.Since)+" A * X = B, "+ getString(R.string.Then)+" X = ");
        tvResult.append(Html.fromHtml("A<sup>-1</sup>"));
        tvResult.append(" * B");
        llm.addView(tvResult);
        tvSpace= new TextView(this);
        llm.addView(tvSpace);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        // Leads into the cards that follow: the determinant, minors, cofactors, transposed matrix
        // and inverse are each shown in turn.
        tvResult.append(getString(R.string.ToFindTheRoots));
        llm.addView(tvResult);

        // Second card: det(A) = followed by A and a trailing =. The value is supplied by the cards
        // that the determinant call in matrminor appends right after this one.
        LinearLayout llm1 = new LinearLayout(this);
        llm1.setOrientation(LinearLayout.HORIZONTAL);
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        cardView.addView(llm1);
        llMain.addView(cardView);
        tvSpace= new TextView(this);
        llMain.addView(tvSpace);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("det(A) = ");
        llm1.addView(tvResult);

        // Same n-by-n view of A as in the first card, repeated here so the determinant card stands
        // on its own.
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
        tvSpace= new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);
        for (i=0; i<n; i++){
            for (j=0; j<n; j++){
                paramResult[i][j]=new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if (num1[i][j].numerator%num1[i][j].denominator==0){
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0) {
                        if (num1[i][j].sign == 1) {
                            res.append("      " + num1[i][j].numerator / num1[i][j].denominator);
                        } else  res.append("    -" + num1[i][j].numerator / num1[i][j].denominator);

                    } else {
                        if (num1[i][j].sign == 1) {
                            res.append("  " +num1[i][j].numerator / num1[i][j].denominator);
                        } else  res.append("-" +num1[i][j].numerator / num1[i][j].denominator);
                    }
                    glResult.addView(res);
                }  else  {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0) {
                        if (num1[i][j].sign == 1) {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        } else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                    } else {
                        if (num1[i][j].sign == 1) {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                        } else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        llm1.addView(llResult);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" = ");
        llm1.addView(tvResult);
        // Only the n-by-n coefficient block is used from here on. matrminor computes det(A), the
        // minors, cofactors, adjugate and inverse, and finally calls multiplication with
        // free_coef.
        matrminor (num1, n);
    }
    /**
     * Determinant of a 2-by-2 matrix as a00*a11 - a10*a01, shown in one card with each factor and
     * the result. For [[1, 2], [3, 4]] it computes 1*4 - 3*2 = -2, and the card reads = 1 * 4 - (3
     * * 2) = -2. Only the top-left 2-by-2 block of mas is read, so the augmented matrix can be
     * passed directly.
     */
    FractionObject Determinant2(FractionObject[][] mas, int m){
        int i, j;
        FractionObject d;
        // Copies the row entries into a separate array, so nothing done with mas1 can rearrange
        // the caller's matrix.
        FractionObject[][] mas1 = new FractionObject[m][m];
        for(i=0;i<m;i++)
            for(j=0;j<m;j++)
                mas1[i][j]=mas[i][j];
        kr+=3;
        d = fo.FractionSubtraction(fo.FractionMultiplication(mas1[0][0], mas1[1][1]),
                fo.FractionMultiplication(mas1[1][0], mas1[0][1]));
        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.HORIZONTAL);
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        cardView.addView(llm);
        // Appended straight after the caller's det(A) card, so this card continues that line of
        // working.
        llMain.addView(cardView);
        tvSpace= new TextView(this);
        llMain.addView(tvSpace);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" = ");
        llm.addView(tvResult);
        // Each of the four factors is printed as an integer TextView when it divides evenly and as
        // a FractionView otherwise. In these inline expressions setFraction is given 0 for a
        // positive factor and -1 for a negative one.
        if (mas1[0][0].numerator%mas1[0][0].denominator==0){
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);
            if (mas1[0][0].sign==1) {
                tvResult.append(""+mas1[0][0].numerator/mas1[0][0].denominator);
            } else tvResult.append("-"+mas1[0][0].numerator/mas1[0][0].denominator);
        } else {
            FractionView res = new FractionView(this);
            llm.addView(res);
            if (mas1[0][0].sign==1) {
                res.setFraction(mas1[0][0].numerator,mas1[0][0].denominator,0);
            }   else {
                res.setFraction(mas1[0][0].numerator,mas1[0][0].denominator,-1);
            }
        }
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" * ");
        llm.addView(tvResult);

        if (mas1[1][1].numerator%mas1[1][1].denominator==0){
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);
            if (mas1[1][1].sign==1) {
                tvResult.append(""+mas1[1][1].numerator/mas1[1][1].denominator);
            } else tvResult.append("-"+mas1[1][1].numerator/mas1[1][1].denominator);
        } else {
            FractionView res = new FractionView(this);
            llm.addView(res);
            if (mas1[1][1].sign==1) {
                res.setFraction(mas1[1][1].numerator,mas1[1][1].denominator,0);
            }   else {
                res.setFraction(mas1[1][1].numerator,mas1[1][1].denominator,-1);
            }
        }
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        // The subtracted product is wrapped in brackets, so a negative factor reads clearly: a10 =
        // -3 and a01 = 2 show as - (-3 * 2).
        tvResult.append(" - (");
        llm.addView(tvResult);

        if (mas1[1][0].numerator%mas1[1][0].denominator==0){
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);
            if (mas1[1][0].sign==1) {
                tvResult.append(""+mas1[1][0].numerator/mas1[1][0].denominator);
            } else tvResult.append("-"+mas1[1][0].numerator/mas1[1][0].denominator);
        } else {
            FractionView res = new FractionView(this);
            llm.addView(res);
            if (mas1[1][0].sign==1) {
                res.setFraction(mas1[1][0].numerator,mas1[1][0].denominator,0);
            }   else {
                res.setFraction(mas1[1][0].numerator,mas1[1][0].denominator,-1);
            }
        }
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" * ");
        llm.addView(tvResult);

        if (mas1[0][1].numerator%mas1[0][1].denominator==0){
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);
            if (mas1[0][1].sign==1) {
                tvResult.append(""+mas1[0][1].numerator/mas1[0][1].denominator);
            } else tvResult.append("-"+mas1[0][1].numerator/mas1[0][1].denominator);
        } else {
            FractionView res = new FractionView(this);
            llm.addView(res);
            if (mas1[0][1].sign==1) {
                res.setFraction(mas1[0][1].numerator,mas1[0][1].denominator,0);
            }   else {
                res.setFraction(mas1[0][1].numerator,mas1[0][1].denominator,-1);
            }
        }
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(") = ");
        llm.addView(tvResult);

        // The determinant closes the line. This same value is what matrminor stores in d and later
        // divides by.
        if (d.numerator%d.denominator==0){
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);
            if (d.sign==1) {
                tvResult.append(""+d.numerator/d.denominator);
            } else tvResult.append("-"+d.numerator/d.denominator);
        } else {
            FractionView res = new FractionView(this);
            llm.addView(res);
            if (d.sign==1) {
                res.setFraction(d.numerator,d.denominator,0);
            }   else {
                res.setFraction(d.numerator,d.denominator,-1);
            }
        }

        return d;
    }

    /**
     * Determinant for m of 3 or more, with the working shown. For m = 3 it expands along the first
     * column, one card per term. For m above 3 it reduces a copy to upper triangular form by row
     * operations and multiplies the diagonal. For m below 3 neither branch runs and the starting
     * accumulator is returned, which is why matrminor sends 2-by-2 matrices to Determinant2
     * instead.
     */
    FractionObject Determinant(FractionObject[][] mas, int m)
    {
        int i,j,n;
        // Holds the 2-by-2 minor in the 3-by-3 branch. It is allocated m by m, but only its
        // top-left (m-1)-by-(m-1) block is written or read.
        FractionObject[][] p= new FractionObject[m][m];
        FractionObject d;
        FractionObject k;
        // Working copy of the rows. Row swaps and row operations in the elimination branch replace
        // entries of mas1 only, so mas, which is the caller's num1, keeps its entries for the
        // minors computed afterwards.
        FractionObject[][] mas1=new FractionObject[m][m];
        for(i=0;i<m;i++)
            for(j=0;j<m;j++)
                mas1[i][j]=mas[i][j];
        // j = 0 fixes the expansion column, k is the alternating cofactor sign starting at +1, and
        // d accumulates the terms.
        j=0;d=new FractionObject(0, 0, 1);k=new FractionObject(1, 1, 1);
        // Size of each minor in the 3-by-3 branch. The elimination branch reuses n for the full
        // size.
        n = m - 1;
        if (m == 3) {
            i = 0;
            // One card per row of the first column. Each card holds the sign and coefficient, the
            // 2-by-2 minor left after deleting that row and column 0, the minor's expansion, and
            // the total so far.
            while (i < m) {
                LinearLayout llm = new LinearLayout(this);
                llm.setOrientation(LinearLayout.HORIZONTAL);
                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cardView.setElevation(10);
                }
                cardView.addView(llm);
                llMain.addView(cardView);
                tvSpace = new TextView(this);
                llMain.addView(tvSpace);

                // The minor's grid is n by n with n = 2 here, and paramResult is resized to match
                // before the fill loop below.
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
                // The prefixes =, - and + give the three first-column terms the cofactor signs +,
                // -, + of a 3-by-3 expansion. A negative coefficient is printed after the prefix,
                // so row 1 holding -2 reads - -2 *.
                if (i==0) {
                    if (mas1[i][0].numerator%mas1[i][0].denominator==0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (mas1[i][0].sign==1) {
                            tvResult.append("= " + mas1[i][0].numerator/mas1[i][0].denominator+" * ");
                        } else tvResult.append("= -" + mas1[i][0].numerator/mas1[i][0].denominator+" * ");
                        llm.addView(tvResult);
                    } else {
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
                        if (mas1[i][0].sign==1) {
                            res.setFraction(mas1[i][0].numerator,mas1[i][0].denominator,0);
                        }   else {
                            res.setFraction(mas1[i][0].numerator,mas1[i][0].denominator,-1);
                        }
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" * ");
                        llm.addView(tvResult);
                    }
                }
                // Second term: the leading - carries the cofactor sign of row 1.
                if (i==1) {
                    if (mas1[i][0].numerator%mas1[i][0].denominator==0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (mas1[i][0].sign==1) {
                            tvResult.append("- " + mas1[i][0].numerator/mas1[i][0].denominator+" * ");
                        } else tvResult.append("- -" + mas1[i][0].numerator/mas1[i][0].denominator+" * ");
                        llm.addView(tvResult);
                    } else {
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
                        if (mas1[i][0].sign==1) {
                            res.setFraction(mas1[i][0].numerator,mas1[i][0].denominator,0);
                        }   else {
                            res.setFraction(mas1[i][0].numerator,mas1[i][0].denominator,-1);
                        }
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" * ");
                        llm.addView(tvResult);
                    }
                }
                // Third term: the leading + carries the cofactor sign of row 2.
                if (i==2) {
                    if (mas1[i][0].numerator%mas1[i][0].denominator==0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (mas1[i][0].sign==1) {
                            tvResult.append("+ " + mas1[i][0].numerator/mas1[i][0].denominator+" * ");
                        } else tvResult.append("+ -" + mas1[i][0].numerator/mas1[i][0].denominator+" * ");
                        llm.addView(tvResult);
                    } else {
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
                        if (mas1[i][0].sign==1) {
                            res.setFraction(mas1[i][0].numerator,mas1[i][0].denominator,0);
                        }   else {
                            res.setFraction(mas1[i][0].numerator,mas1[i][0].denominator,-1);
                        }
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" * ");
                        llm.addView(tvResult);
                    }
                }
                // Builds the minor by deleting row i and column j. di turns to 1 once the deleted
                // row is reached and stays 1. dj is reset for every row and turns to 1 at the
                // deleted column. For i = 1, j = 0 the minor is [[mas[0][1], mas[0][2]],
                // [mas[2][1], mas[2][2]]].
                int kI,kJ,di,dj;
                di=0;
                for (kI=0;kI<m-1;kI++){
                    if (kI==i) {
                        di=1;
                    }
                    dj=0;
                    for (kJ=0;kJ<m-1;kJ++){
                        if (kJ==j) {
                            dj= 1;
                        }
                        p[kI][kJ]=mas[kI+di][kJ+dj];
                    }
                }
                // Draws the minor between its brackets, using the same integer or fraction rule as
                // the other grids.
                for (int q=0;q<n;q++){
                    for (int w=0;w<n;w++) {
                        paramResult[q][w] = new GridLayout.LayoutParams();
                        paramResult[q][w].setGravity(Gravity.FILL);
                        if (p[q][w].numerator%p[q][w].denominator==0){
                            TextView res = new TextView(this);
                            res.setTextColor(Color.BLACK);
                            res.setLayoutParams(paramResult[q][w]);
                            res.setGravity(Gravity.CENTER);
                            if (w!=0) {
                                if (p[q][w].sign==1) {
                                    res.append("      " +p[q][w].numerator/p[q][w].denominator);
                                } else res.append("    -" + p[q][w].numerator/p[q][w].denominator);
                            } else {
                                if (p[q][w].sign==1) {
                                    res.append("  " + p[q][w].numerator/p[q][w].denominator);
                                } else res.append("-" + p[q][w].numerator/p[q][w].denominator);
                            }
                            glResult.addView(res);
                        }  else  {
                            FractionView res = new FractionView(this);
                            res.setLayoutParams(paramResult[q][w]);
                            res.setGravity(Gravity.CENTER);
                            if (w!=0) {
                                if (p[q][w].sign==1) {
                                    res.setFraction(p[q][w].numerator, p[q][w].denominator, 6);
                                } else res.setFraction(p[q][w].numerator, p[q][w].denominator, -6);
                            } else {
                                if (p[q][w].sign==1) {
                                    res.setFraction(p[q][w].numerator, p[q][w].denominator, 7);
                                } else res.setFraction(p[q][w].numerator, p[q][w].denominator, -1);
                            }
                            glResult.addView(res);
                        }
                    }
                }
                llm.addView(llResult);
                // Each term is k * mas[i][0] * det(minor). For [[1, 2, 3], [0, 1, 4], [5, 6, 0]]
                // the minors are -24, -18 and 5, the terms are -24, 0 and +25, and d ends at 1.
                FractionObject d_iter = fo.FractionSubtraction(fo.FractionMultiplication(p[0][0], p[1][1]),
                        fo.FractionMultiplication(p[1][0], p[0][1]));
                d = fo.FractionAddition(d,fo.FractionMultiplication(k,fo.FractionMultiplication(mas[i][0],d_iter)));
                // For the first term the card goes on with the minor's expansion p00 * p11 - (p10
                // * p01) and then the running total d. In the example that total is 1 * -24 = -24.
                // The trailing - introduces the term on the next card.
                if (i == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" = ");
                    llm.addView(tvResult);
                    if (p[0][0].numerator%p[0][0].denominator==0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[0][0].sign==1) {
                            tvResult.append(""+p[0][0].numerator/p[0][0].denominator);
                        } else tvResult.append("-"+p[0][0].numerator/p[0][0].denominator);
                    } else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[0][0].sign==1) {
                            res.setFraction(p[0][0].numerator,p[0][0].denominator,0);
                        }   else {
                            res.setFraction(p[0][0].numerator,p[0][0].denominator,-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);


                    if (p[1][1].numerator%p[1][1].denominator==0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[1][1].sign==1) {
                            tvResult.append(""+p[1][1].numerator/p[1][1].denominator);
                        } else tvResult.append("-"+p[1][1].numerator/p[1][1].denominator);
                    } else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[1][1].sign==1) {
                            res.setFraction(p[1][1].numerator,p[1][1].denominator,0);
                        }   else {
                            res.setFraction(p[1][1].numerator,p[1][1].denominator,-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" - (");
                    llm.addView(tvResult);

                    if (p[1][0].numerator%p[1][0].denominator==0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[1][0].sign==1) {
                            tvResult.append(""+p[1][0].numerator/p[1][0].denominator);
                        } else tvResult.append("-"+p[1][0].numerator/p[1][0].denominator);
                    } else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[1][0].sign==1) {
                            res.setFraction(p[1][0].numerator,p[1][0].denominator,0);
                        }   else {
                            res.setFraction(p[1][0].numerator,p[1][0].denominator,-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);

                    if (p[0][1].numerator%p[0][1].denominator==0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[0][1].sign==1) {
                            tvResult.append(""+p[0][1].numerator/p[0][1].denominator);
                        } else tvResult.append("-"+p[0][1].numerator/p[0][1].denominator);
                    } else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[0][1].sign==1) {
                            res.setFraction(p[0][1].numerator,p[0][1].denominator,0);
                        }   else {
                            res.setFraction(p[0][1].numerator,p[0][1].denominator,-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(") = ");
                    llm.addView(tvResult);

                    if (d.numerator%d.denominator==0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (d.sign==1) {
                            tvResult.append(""+d.numerator/d.denominator);
                        } else tvResult.append("-"+d.numerator/d.denominator);
                    } else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (d.sign==1) {
                            res.setFraction(d.numerator,d.denominator,0);
                        }   else {
                            res.setFraction(d.numerator,d.denominator,-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" - ");
                    llm.addView(tvResult);
                }
                // Second term: same layout, again closed by the running total. In the example the
                // total stays -24 because the coefficient is 0. The trailing + leads into the
                // third term.
                if (i == 1) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" = ");
                    llm.addView(tvResult);
                    if (p[0][0].numerator%p[0][0].denominator==0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[0][0].sign==1) {
                            tvResult.append(""+p[0][0].numerator/p[0][0].denominator);
                        }  else tvResult.append("-"+p[0][0].numerator/p[0][0].denominator);
                    } else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[0][0].sign==1) {
                            res.setFraction(p[0][0].numerator,p[0][0].denominator,0);
                        }   else {
                            res.setFraction(p[0][0].numerator,p[0][0].denominator,-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);


                    if (p[1][1].numerator%p[1][1].denominator==0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[1][1].sign==1) {
                            tvResult.append(""+p[1][1].numerator/p[1][1].denominator);
                        }  else tvResult.append("-"+p[1][1].numerator/p[1][1].denominator);
                    } else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[1][1].sign==1) {
                            res.setFraction(p[1][1].numerator,p[1][1].denominator,0);
                        }   else {
                            res.setFraction(p[1][1].numerator,p[1][1].denominator,-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" - (");
                    llm.addView(tvResult);

                    if (p[1][0].numerator%p[1][0].denominator==0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[1][0].sign==1) {
                            tvResult.append(""+p[1][0].numerator/p[1][0].denominator);
                        } else tvResult.append("-"+p[1][0].numerator/p[1][0].denominator);
                    } else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[1][0].sign==1) {
                            res.setFraction(p[1][0].numerator,p[1][0].denominator,0);
                        }   else {
                            res.setFraction(p[1][0].numerator,p[1][0].denominator,-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);

                    if (p[0][1].numerator%p[0][1].denominator==0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[0][1].sign==1) {
                            tvResult.append(""+p[0][1].numerator/p[0][1].denominator);
                        } else tvResult.append("-"+p[0][1].numerator/p[0][1].denominator);
                    } else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[0][1].sign==1) {
                            res.setFraction(p[0][1].numerator,p[0][1].denominator,0);
                        }   else {
                            res.setFraction(p[0][1].numerator,p[0][1].denominator,-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(") = ");
                    llm.addView(tvResult);

                    if (d.numerator%d.denominator==0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (d.sign==1) {
                            tvResult.append(""+d.numerator/d.denominator);
                        }  else tvResult.append("-"+d.numerator/d.denominator);
                    } else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (d.sign==1) {
                            res.setFraction(d.numerator,d.denominator,0);
                        }   else {
                            res.setFraction(d.numerator,d.denominator,-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" + ");
                    llm.addView(tvResult);
                }
                // Third term: the running total printed here is the finished determinant, 1 in the
                // example, so this card has no trailing operator.
                if (i == 2) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" = ");
                    llm.addView(tvResult);
                    if (p[0][0].numerator%p[0][0].denominator==0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[0][0].sign==1) {
                            tvResult.append(""+p[0][0].numerator/p[0][0].denominator);
                        }  else tvResult.append("-"+p[0][0].numerator/p[0][0].denominator);
                    } else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[0][0].sign==1) {
                            res.setFraction(p[0][0].numerator,p[0][0].denominator,0);
                        }  else {
                            res.setFraction(p[0][0].numerator,p[0][0].denominator,-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);


                    if (p[1][1].numerator%p[1][1].denominator==0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[1][1].sign==1) {
                            tvResult.append(""+p[1][1].numerator/p[1][1].denominator);
                        }  else tvResult.append("-"+p[1][1].numerator/p[1][1].denominator);
                    } else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[1][1].sign==1) {
                            res.setFraction(p[1][1].numerator,p[1][1].denominator,0);
                        }  else {
                            res.setFraction(p[1][1].numerator,p[1][1].denominator,-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" - (");
                    llm.addView(tvResult);

                    if (p[1][0].numerator%p[1][0].denominator==0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[1][0].sign==1) {
                            tvResult.append(""+p[1][0].numerator/p[1][0].denominator);
                        } else tvResult.append("-"+p[1][0].numerator/p[1][0].denominator);
                    } else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[1][0].sign==1) {
                            res.setFraction(p[1][0].numerator,p[1][0].denominator,0);
                        }   else {
                            res.setFraction(p[1][0].numerator,p[1][0].denominator,-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);

                    if (p[0][1].numerator%p[0][1].denominator==0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[0][1].sign==1) {
                            tvResult.append(""+p[0][1].numerator/p[0][1].denominator);
                        } else tvResult.append("-"+p[0][1].numerator/p[0][1].denominator);
                    } else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[0][1].sign==1) {
                            res.setFraction(p[0][1].numerator,p[0][1].denominator,0);
                        }   else {
                            res.setFraction(p[0][1].numerator,p[0][1].denominator,-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(") = ");
                    llm.addView(tvResult);

                    if (d.numerator%d.denominator==0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (d.sign==1) {
                            tvResult.append(""+d.numerator/d.denominator);
                        }  else tvResult.append("-"+d.numerator/d.denominator);
                    } else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (d.sign==1) {
                            res.setFraction(d.numerator,d.denominator,0);
                        }   else {
                            res.setFraction(d.numerator,d.denominator,-1);
                        }
                    }
                }
                // Alternates the cofactor sign for the next row: +, -, +.
                k.sign=-k.sign;
                i++;
            }
        }
        // Elimination branch for 4-by-4 and larger. It adds one card per column, showing the
        // operations that clear the entries below the pivot and the matrix afterwards, plus a
        // separate card whenever rows are swapped, and finally a card with the diagonal product.
        if (m>3){

            // d now starts from the multiplicative identity because it becomes a product of
            // pivots, and n is reused as the full matrix size.
            d=new FractionObject(1, 1, 1);
            n=m;
            FractionObject [] trows;
            // znack carries the sign change from row swaps: it flips once per swap and multiplies
            // the product at the end.
            FractionObject znack = new FractionObject(1, 1, 1);
            // Column sum used to spot a column with nothing to eliminate; it is reset at the
            // bottom of each iteration.
            FractionObject summas = new FractionObject(0, 0, 1);
            for (int g = 0; g < n; g++) {
                boolean isnull = true;

                // The column's card is built here but is added to llMain only further down, and
                // only when the column was actually processed, so columns with nothing to do leave
                // no card.
                LinearLayout llm = new LinearLayout(this);
                llm.setOrientation(LinearLayout.VERTICAL);
                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cardView.setElevation(10);
                }
                cardView.addView(llm);

                // Grid for the state of the matrix after this column; the swap card uses a local
                // grid so this one is not replaced.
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

                // Sums column g from the diagonal down as a quick test for an all-zero column.
                int inn1;
                for (inn1 = g; inn1 < n; inn1++) {
                    summas = fo.FractionAddition(summas, mas1[inn1][g]);
                }
                // A zero sum does not prove the column is zero, because entries 2 and -2 also sum
                // to zero, so the entries are then checked one by one. isnull ends false only when
                // every entry from row g down is zero, and such a column is skipped.
                if (summas.numerator == 0) {
                    isnull = false;
                    for (inn1 = g; inn1 < n; inn1++) {
                        if (mas1[inn1][g].numerator != 0) {
                            isnull = true;
                            break;
                        }
                    }
                }

                if (isnull){
                    // Goes over each row below the pivot. It first makes sure the pivot is nonzero
                    // and then clears that row's entry in column g.
                    for (i = g+1; i < n; i++) {
                        // A zero pivot is replaced by swapping in a lower row. Because isnull is
                        // true, some entry at or below row g is nonzero, and since the pivot is
                        // zero that entry lies below it. After the swap the pivot is nonzero, so
                        // this branch runs at most once per column.
                        if (mas1[g][g].numerator == 0) {
                            int nonull = 0;
                            trows = new FractionObject[n];
                            // Every swap flips the determinant's sign; the flip is collected in
                            // znack and applied after the diagonal product.
                            znack.sign = -znack.sign;

                            // Finds the first row below the pivot with a nonzero entry in column
                            // g.
                            for (inn1 = g + 1; inn1 < n; inn1++) {
                                if (mas1[inn1][g].numerator != 0) {
                                    nonull = inn1;
                                    break;
                                }
                            }
                            // One-based row numbers for the message: swapping rows 0 and 2 is
                            // reported as rows 1 and 3.
                            int ki = g + 1;
                            int kj = nonull + 1;
                            // Swaps the whole rows of the working copy through the temporary
                            // trows.
                            for (inn1 = 0; inn1 < n; inn1++) {
                                trows[inn1] = mas1[g][inn1];
                                mas1[g][inn1] = mas1[nonull][inn1];
                                mas1[nonull][inn1] = trows[inn1];
                            }
                            // The swap gets its own card, appended to llMain at once, so it
                            // appears before the card for column g, which is added only after all
                            // its operations. The locals cardView1, glResult1 and llResult1 are
                            // used so that the column card held in the shared fields is left
                            // intact.
                            LinearLayout llm1 = new LinearLayout(this);
                            llm1.setOrientation(LinearLayout.VERTICAL);
                            CardView cardView1 = new CardView(this);
                            cardView1.setUseCompatPadding(true);
                            cardView1.setRadius(10);
                            cardView1.setBackgroundColor(Color.WHITE);
                            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                cardView1.setElevation(10);
                            }
                            cardView1.addView(llm1);
                            llMain.addView(cardView1);
                            tvSpace= new TextView(this);
                            llMain.addView(tvSpace);

                            TextView tvResult1 = new TextView(this);
                            tvResult1.setTextColor(Color.BLACK);
                            tvResult1.append(getString(R.string.Change) + ki + getString(R.string.And) + kj + getString(R.string.LinePlace));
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
                            llResult1.addView(iv1, 0, param1);
                            llResult1.addView(iv2, 3, param1);
                            // Shows the whole matrix right after the swap, so the following row
                            // operations can be read against it.
                            for (int in = 0; in < n; in++) {
                                for (int jm = 0; jm < n; jm++) {
                                    paramResult[in][jm] = new GridLayout.LayoutParams();
                                    paramResult[in][jm].setGravity(Gravity.FILL);
                                    if (mas1[in][jm].numerator % mas1[in][jm].denominator == 0) {
                                        TextView res = new TextView(this);
                                        res.setTextColor(Color.BLACK);
                                        res.setLayoutParams(paramResult[in][jm]);
                                        res.setGravity(Gravity.CENTER);
                                        if (jm != 0) {
                                            if (mas1[in][jm].sign == 1) {
                                                res.append("      " + mas1[in][jm].numerator / mas1[in][jm].denominator);
                                            } else {
                                                res.append("    -" + mas1[in][jm].numerator / mas1[in][jm].denominator);
                                            }
                                        } else {
                                            if (mas1[in][jm].sign == 1) {
                                                res.append("  " + mas1[in][jm].numerator / mas1[in][jm].denominator);
                                            } else {
                                                res.append("-" + mas1[in][jm].numerator / mas1[in][jm].denominator);
                                            }
                                        }
                                        glResult1.addView(res);
                                    } else {
                                        FractionView res = new FractionView(this);
                                        res.setLayoutParams(paramResult[in][jm]);
                                        res.setGravity(Gravity.CENTER);
                                        if (jm != 0) {
                                            if (mas1[in][jm].sign == 1) {
                                                res.setFraction(mas1[in][jm].numerator, mas1[in][jm].denominator, 6);
                                            } else
                                                res.setFraction(mas1[in][jm].numerator, mas1[in][jm].denominator, -6);
                                        } else {
                                            if (mas1[in][jm].sign == 1) {
                                                res.setFraction(mas1[in][jm].numerator, mas1[in][jm].denominator, 7);
                                            } else
                                                res.setFraction(mas1[in][jm].numerator, mas1[in][jm].denominator, -1);
                                        }
                                        glResult1.addView(res);
                                    }
                                }
                            }
                            llm1.addView(llResult1);
                        }
                        // Rows that already have a zero in column g are left alone.
                        if (mas1[i][g].numerator != 0) {
                            // Multiplier that clears the entry: with pivot 2 and entry 6, mu is
                            // 6/2 = 3, and row i minus 3 times row g has a 0 in column g.
                            FractionObject mu = fo.FractionDivision(mas1[i][g], mas1[g][g]);
                            int ki = i + 1;
                            int kj = g + 1;

                            // Each operation gets its own row in the column card. These rows end
                            // up above the matrix because the grid is added to llm only after the
                            // loop.
                            llHorizontal = new LinearLayout(this);
                            llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                            llm.addView(llHorizontal);
                            // The instruction names row ki, row kj and the factor mu. It is built
                            // as a single TextView when mu is an integer, and otherwise as text, a
                            // FractionView and a separate ; label.
                            if (mu.numerator % mu.denominator == 0) {
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.append(getString(R.string.From) + ki + getString(R.string.LineSubstraction) + kj + getString(R.string.LineMultiplication) + (mu.numerator / mu.denominator)+";");
                                llHorizontal.addView(tvResult);
                            } else {
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                tvResult.append(getString(R.string.From) + ki + getString(R.string.LineSubstraction) + kj + getString(R.string.LineMultiplication));
                                llHorizontal.addView(tvResult);
                                FractionView fvResult = new FractionView(this);
                                if (mu.sign == 1) {
                                    fvResult.setFraction(mu.numerator, mu.denominator, 0);
                                } else {
                                    fvResult.setFraction(mu.numerator, mu.denominator, -1);
                                }
                                llHorizontal.addView(fvResult);
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                tvResult.append("; ");
                                llHorizontal.addView(tvResult);
                            }
                            // Applies the operation across all n columns. The columns left of g
                            // are already zero in both rows after the earlier columns were
                            // cleared, so they stay zero.
                            for (j = 0; j < n; j++)
                                mas1[i][j] = fo.FractionSubtraction(mas1[i][j], fo.FractionMultiplication(mas1[g][j], mu));
                        }
                    }
                }
                // Shows the column's card with the matrix as it stands after this column's
                // operations. It is skipped for an all-zero column and for the last column, which
                // has no rows below the pivot. The grid filled here is the glResult created at the
                // top of this column's iteration.
                if (g<n-1 & isnull){
                    llMain.addView(cardView);
                    tvSpace = new TextView(this);
                    llMain.addView(tvSpace);
                    for (int in = 0; in < n; in++) {
                        for (int jm = 0; jm < n; jm++) {
                            paramResult[in][jm] = new GridLayout.LayoutParams();
                            paramResult[in][jm].setGravity(Gravity.FILL);
                            if (mas1[in][jm].numerator % mas1[in][jm].denominator == 0) {
                                TextView res = new TextView(this);
                                res.setTextColor(Color.BLACK);
                                res.setLayoutParams(paramResult[in][jm]);
                                res.setGravity(Gravity.CENTER);
                                if (jm != 0) {
                                    if (mas1[in][jm].sign == 1) {
                                        res.append("      " + mas1[in][jm].numerator / mas1[in][jm].denominator);
                                    } else {
                                        res.append("    -" + mas1[in][jm].numerator / mas1[in][jm].denominator);
                                    }
                                } else {
                                    if (mas1[in][jm].sign == 1) {
                                        res.append("  " + mas1[in][jm].numerator / mas1[in][jm].denominator);
                                    } else {
                                        res.append("-" + mas1[in][jm].numerator / mas1[in][jm].denominator);
                                    }
                                }
                                glResult.addView(res);
                            } else {
                                FractionView res = new FractionView(this);
                                res.setLayoutParams(paramResult[in][jm]);
                                res.setGravity(Gravity.CENTER);
                                if (jm != 0) {
                                    if (mas1[in][jm].sign == 1) {
                                        res.setFraction(mas1[in][jm].numerator, mas1[in][jm].denominator, 6);
                                    } else res.setFraction(mas1[in][jm].numerator, mas1[in][jm].denominator, -6);
                                } else {
                                    if (mas1[in][jm].sign == 1) {
                                        res.setFraction(mas1[in][jm].numerator, mas1[in][jm].denominator, 7);
                                    } else res.setFraction(mas1[in][jm].numerator, mas1[in][jm].denominator, -1);
                                }
                                glResult.addView(res);
                            }
                        }
                    }
                    // Places the matrix under the operation rows that were added to llm during the
                    // loop.
                    llm.addView(llResult);
                }
                // Fresh zero sum for the next column's test.
                summas = new FractionObject(0, 0, 1);
            }
            // Final card: det(A) = the diagonal entries joined by *, then the determinant.
            LinearLayout llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.HORIZONTAL);
            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardView.setElevation(10);
            }
            cardView.addView(llm);
            llMain.addView(cardView);
            tvSpace= new TextView(this);
            llMain.addView(tvSpace);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);
            tvResult.append("det(A) = ");
            for (i = 0; i < n; i++) {
                // Every diagonal entry except the last is followed by *; the last one is followed
                // by = and the value.
                if (i < n - 1) {
                    if (mas1[i][i].numerator%mas1[i][i].denominator==0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (mas1[i][i].sign==1) {
                            tvResult.append(mas1[i][i].numerator / mas1[i][i].denominator + " * ");
                        } else tvResult.append("-"+mas1[i][i].numerator / mas1[i][i].denominator + " * ");
                    } else {
                        FractionView res = new FractionView(this);
                        llm.addView(res);
                        if (mas1[i][i].sign==1) {
                            res.setFraction(mas1[i][i].numerator, mas1[i][i].denominator, 1);
                        } else {
                            res.setFraction(mas1[i][i].numerator, mas1[i][i].denominator, -1);
                        }
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" * ");
                        llm.addView(tvResult);
                    }
                }
                // After elimination the matrix is upper triangular, so the determinant is the
                // product of the diagonal, with its sign flipped once per row swap. A diagonal of
                // 2, 3, 1 and 4 gives 24. A single zero
                // diagonal entry, left by a column with nothing to pivot on, makes the whole
                // product zero.
                d = fo.FractionMultiplication(d, mas1[i][i]);
                // After the last diagonal entry the swap sign is applied once: with one swap and
                // diagonal 2, 3, 1, 4 the product 24 becomes -24.
                if (i == n-1) {
                    d = fo.FractionMultiplication(d, znack);
                    if (mas1[i][i].numerator%mas1[i][i].denominator==0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (mas1[i][i].sign==1) {
                            tvResult.append(mas1[i][i].numerator / mas1[i][i].denominator + " = ");
                        } else tvResult.append("-"+mas1[i][i].numerator / mas1[i][i].denominator + " = ");
                    } else {
                        FractionView res = new FractionView(this);
                        llm.addView(res);
                        if (mas1[i][i].sign==1) {
                            res.setFraction(mas1[i][i].numerator, mas1[i][i].denominator, 1);
                        } else {
                            res.setFraction(mas1[i][i].numerator, mas1[i][i].denominator, -1);
                        }
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" = ");
                        llm.addView(tvResult);
                    }
                    // The signed product closes the card and is what this method returns.
                    if (d.numerator%d.denominator==0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (d.sign==1) {
                            tvResult.append(""+d.numerator/d.denominator);
                        }  else tvResult.append("-"+d.numerator/d.denominator);
                    } else {
                        FractionView res = new FractionView(this);
                        llm.addView(res);
                        if (d.sign==1) {
                            res.setFraction(d.numerator,d.denominator,0);
                        } else {
                            res.setFraction(d.numerator,d.denominator,-1);
                        }
                    }
                }
            }
        }
        // For m = 3 this is the sum of the three terms, for m above 3 the signed diagonal product,
        // and for smaller m the untouched starting value.
        return d;
    }
    /**
     * Silent minor extraction used by Determinant1. It copies mas without row i and column j into
     * the top-left (m-1)-by-(m-1) block of p. For m = 3, i = 0 and j = 0, p gets mas[1][1],
     * mas[1][2], mas[2][1] and mas[2][2].
     */
    void GetMatr1(FractionObject[][] mas, FractionObject[][] p, int i, int j, int m)
    {
        int ki,kj,di,dj;
        di=0;
        for (ki=0;ki<m-1;ki++){
            if (ki==i) {
                di=1;
            }
            dj=0;
            for (kj=0;kj<m-1;kj++){
                if (kj==j) {
                    dj= 1;
                }
                p[ki][kj]=mas[ki+di][kj+dj];
            }
        }
    }
    /**
     * Same row and column deletion as GetMatr1, followed by drawing p into glResult. It writes
     * paramResult without resizing it, so the caller has to size that field to at least (m-1) by
     * (m-1); matrminor does so just before the call.
     */
    void GetMatr(FractionObject[][] mas, FractionObject[][] p, int i, int j, int m, GridLayout glResult)
    {
        int ki,kj,di,dj;
        di=0;
        for (ki=0;ki<m-1;ki++){
            if (ki==i) {
                di=1;
            }
            dj=0;
            for (kj=0;kj<m-1;kj++){
                if (kj==j) {
                    dj= 1;
                }
                p[ki][kj]=mas[ki+di][kj+dj];
            }
        }
        // Fills glResult cell by cell with the same integer or fraction formatting as the other
        // matrix grids.
        for (int in = 0; in < m-1; in++) {
            for (int jm = 0; jm < m-1; jm++) {
                paramResult[in][jm] = new GridLayout.LayoutParams();
                paramResult[in][jm].setGravity(Gravity.FILL);
                if (p[in][jm].numerator % p[in][jm].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[in][jm]);
                    res.setGravity(Gravity.CENTER);
                    if (jm != 0) {
                        if (p[in][jm].sign == 1) {
                            res.append("      " + p[in][jm].numerator / p[in][jm].denominator);
                        } else {
                            res.append("    -" + p[in][jm].numerator / p[in][jm].denominator);
                        }
                    } else {
                        if (p[in][jm].sign == 1) {
                            res.append("  " + p[in][jm].numerator / p[in][jm].denominator);
                        } else {
                            res.append("-" + p[in][jm].numerator / p[in][jm].denominator);
                        }
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[in][jm]);
                    res.setGravity(Gravity.CENTER);
                    if (jm != 0) {
                        if (p[in][jm].sign == 1) {
                            res.setFraction(p[in][jm].numerator, p[in][jm].denominator, 6);
                        } else  res.setFraction(p[in][jm].numerator, p[in][jm].denominator, -6);
                    } else {
                        if (p[in][jm].sign == 1) {
                            res.setFraction(p[in][jm].numerator, p[in][jm].denominator, 7);
                        } else res.setFraction(p[in][jm].numerator, p[in][jm].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
    }
    /**
     * Recursive determinant without any display, used for the minors. It expands along column 0:
     * for m = 1 the result is the single entry, for m = 2 the direct formula, and above that the
     * sum of k * mas[i][0] * Determinant1(minor) with k alternating. Each call allocates its own
     * p, so a nested call never overwrites the caller's minor.
     */
    FractionObject Determinant1(FractionObject[][] mas, int m)
    {
        int i,j,n;
        FractionObject[][] p= new FractionObject[m][m];
        FractionObject d;
        FractionObject k;
        j=0;d=new FractionObject(0, 0, 1);
        k=new FractionObject(1, 1, 1);
        n = m - 1;
        if (m==1) d=mas[0][0];
        else {
            if (m == 2) {
            jr += 3;
                d = fo.FractionSubtraction(fo.FractionMultiplication(mas[0][0], mas[1][1]),
                    fo.FractionMultiplication(mas[1][0], mas[0][1]));
            }
            else if (m > 2) {
                // Walks down column 0, one term per row, with j fixed at 0.
                i = 0;
                while (i < m) {
                    GetMatr1(mas, p, i, j, m);
                    // For [[1, 2, 3], [0, 1, 4], [5, 6, 0]] the three terms are 1 * -24, -(0 *
                    // -18) and 5 * 5, which sum to 1. The minor passed down has size n = m - 1.
                    d = fo.FractionAddition(d, fo.FractionMultiplication(k, fo.FractionMultiplication(mas[i][j], Determinant1(p, n))));
                    k.sign = -k.sign;
                    i++;
                }
            }
        }
        return d;
    }
    /**
     * Carries the inverse-matrix method from det(A) to the answer. It computes the determinant and
     * then, only if it is nonzero, shows every minor, turns the minors into cofactors, transposes
     * them, divides by the determinant and calls multiplication with B. A zero determinant
     * produces only a message. The return value is always 0.
     */
    int matrminor (FractionObject [][] mas, int m){
        int i, j;
        LinearLayout llHorizontal, llHorizontal1, llHorizontal2, llHorizontal3;
        FractionObject foOne;
        // minor is turned into the cofactor matrix in place. o first holds the transposed cofactor
        // matrix, the adjugate, and is then turned into the inverse one entry at a time.
        FractionObject[][] p1 = new FractionObject[m][m], minor = new FractionObject[m][m], o = new FractionObject[m][m];
        // d is assigned only for m of 2 or more: m = 2 uses the direct formula, and larger sizes
        // use the shown expansion or elimination.
        if (m==2) d=Determinant2(mas,m);
        if (m>2) d=Determinant(mas,m);
        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.VERTICAL);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.MatrixMinors));
        llm.addView(tvResult);
        // The minors card is filled completely before it is attached to llMain, which happens
        // after the grid of minors is built.
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        cardView.addView(llm);

        // This header row is added to the card before the per-minor rows, so M = and the finished
        // grid of minors appear above the working even though the grid is filled only after the
        // loop.
        llHorizontal = new LinearLayout(this);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        llm.addView(llHorizontal);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.CalculateElementsMatrix));
        llm.addView(tvResult);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("M = ");
        llHorizontal.addView(tvResult);

        // Everything up to the multiplication call needs an invertible A. With a zero determinant
        // the code falls through to the message below.
        if (d.numerator != 0) {
            for (i = 0; i < m; i++) {
                for (j = 0; j < m; j++) {
                    // One row per minor: M_ij =, A with the deleted row and column highlighted, =,
                    // the minor, =, and its value.
                    LinearLayout llResultM = new LinearLayout(this);
                    llResultM.setOrientation(LinearLayout.HORIZONTAL);
                    llResultM.setGravity(Gravity.CENTER_VERTICAL);
                    llm.addView(llResultM);
                    tvSpace = new TextView(this);
                    llm.addView(tvSpace);

                    glResult = new GridLayout(this);
                    // n here is the activity field, equal to m because calculateResult passes n as
                    // the size.
                    glResult.setRowCount(n);
                    glResult.setColumnCount(n);
                    paramResult = new GridLayout.LayoutParams[n][n];

                    iv1 = new ImageView(this);
                    iv2 = new ImageView(this);
                    // Vertical line images are used instead of brackets, the usual notation for a
                    // determinant.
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
                    for (int i_line = 0; i_line < n; i_line++) {
                        for (int j_line = 0; j_line < n; j_line++) {
                            paramResult[i_line][j_line] = new GridLayout.LayoutParams();
                            paramResult[i_line][j_line].setGravity(Gravity.FILL);
                            if (mas[i_line][j_line].numerator % mas[i_line][j_line].denominator == 0) {
                                TextView res = new TextView(this);
                                res.setTextColor(Color.BLACK);
                                res.setLayoutParams(paramResult[i_line][j_line]);
                                res.setGravity(Gravity.CENTER);
                                // Entries in the deleted row or column are drawn in red, so the
                                // reader sees which row and column the minor M_ij leaves out.
                                // FractionView cells get the same marking through setRedColor.
                                if (i_line == i) {
                                    res.setTextColor(Color.RED);
                                }
                                if (j_line == j) {
                                    res.setTextColor(Color.RED);
                                }
                                if (j_line != 0) {
                                    if (mas[i_line][j_line].sign == 1) {
                                        res.append("      " + mas[i_line][j_line].numerator / mas[i_line][j_line].denominator);
                                    } else {
                                        res.append("    -" + mas[i_line][j_line].numerator / mas[i_line][j_line].denominator);
                                    }

                                } else {
                                    if (mas[i_line][j_line].sign == 1) {
                                        res.append("  " + mas[i_line][j_line].numerator / mas[i_line][j_line].denominator);
                                    } else {
                                        res.append("-" + mas[i_line][j_line].numerator / mas[i_line][j_line].denominator);
                                    }
                                }
                                glResult.addView(res);
                            } else {
                                FractionView res = new FractionView(this);
                                res.setLayoutParams(paramResult[i_line][j_line]);
                                res.setGravity(Gravity.CENTER);
                                if (i_line == i) {
                                    res.setRedColor();
                                }
                                if (j_line == j) {
                                    res.setRedColor();
                                }
                                if (j_line != 0) {
                                    if (mas[i_line][j_line].sign == 1) {
                                        res.setFraction(mas[i_line][j_line].numerator, mas[i_line][j_line].denominator, 6);
                                    } else {
                                        res.setFraction(mas[i_line][j_line].numerator, mas[i_line][j_line].denominator, -6);
                                    }
                                } else {
                                    if (mas[i_line][j_line].sign == 1) {
                                        res.setFraction(mas[i_line][j_line].numerator, mas[i_line][j_line].denominator, 7);
                                    } else {
                                        res.setFraction(mas[i_line][j_line].numerator, mas[i_line][j_line].denominator, -1);
                                    }
                                }
                                glResult.addView(res);
                            }
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    // Label with one-based indices: the minor for i = 0, j = 1 is shown as M12.
                    tvResult.append(Html.fromHtml("M<sub>"+(i+1)+""+(j+1)+"</sub> = "));
                    llResultM.addView(tvResult);
                    llResultM.addView(llResult);
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" = ");
                    llResultM.addView(tvResult);

                    // Grid for the (n-1)-by-(n-1) minor. It is attached first and filled later by
                    // GetMatr, which writes into the freshly sized paramResult.
                    glResult = new GridLayout(this);
                    glResult.setRowCount(n - 1);
                    glResult.setColumnCount(n - 1);
                    paramResult = new GridLayout.LayoutParams[n - 1][n - 1];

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
                    llResultM.addView(llResult);
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" = ");
                    llResultM.addView(tvResult);
                    // Extracts the minor into p1 and draws it into the grid that is already in the
                    // row.
                    GetMatr(mas, p1, i, j, m, glResult);
                    // The minor's value is computed with the silent Determinant1, so no extra
                    // expansion cards are produced here.
                    d1 = Determinant1(p1, m - 1);
                    if (d1.numerator%d1.denominator==0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llResultM.addView(tvResult);
                        if (d1.sign==1) {
                            tvResult.append(""+d1.numerator/d1.denominator);
                        } else tvResult.append("-"+d1.numerator/d1.denominator);
                    } else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        if (d1.sign==1) {
                            res.setFraction(d1.numerator,d1.denominator,0);
                        }   else {
                            res.setFraction(d1.numerator,d1.denominator,-1);
                        }
                        llResultM.addView(res);
                    }
                    // Stored without the cofactor sign, which the next card applies.
                    minor[i][j] = d1;
                }
            }
        // Summary grid of all minors, added to the header row created before the loop.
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
        tvSpace= new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);
        for (i=0; i<m; i++){
            for (j=0; j<m; j++){
                paramResult[i][j]=new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if (minor[i][j].numerator%minor[i][j].denominator==0){
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0) {
                        if (minor[i][j].sign == 1) {
                            res.append("      " + minor[i][j].numerator / minor[i][j].denominator);
                        } else  res.append("    -" + minor[i][j].numerator / minor[i][j].denominator);

                    } else {
                        if (minor[i][j].sign == 1) {
                            res.append("  " + minor[i][j].numerator / minor[i][j].denominator);
                        } else  res.append("-" + minor[i][j].numerator / minor[i][j].denominator);
                    }
                    glResult.addView(res);
                }  else  {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0) {
                        if (minor[i][j].sign == 1) {
                            res.setFraction(minor[i][j].numerator, minor[i][j].denominator, 6);
                        } else res.setFraction(minor[i][j].numerator, minor[i][j].denominator, -6);
                    } else {
                        if (minor[i][j].sign == 1) {
                            res.setFraction(minor[i][j].numerator, minor[i][j].denominator, 7);
                        } else res.setFraction(minor[i][j].numerator, minor[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        llHorizontal.addView(llResult);

        // Attaches the minors card, now complete, and then starts the cofactor card.
        llMain.addView(cardView);
        tvSpace= new TextView(this);
        llMain.addView(tvSpace);
        LinearLayout llm1 = new LinearLayout(this);
        llm1.setOrientation(LinearLayout.VERTICAL);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.MatrixAlgebraik));
        llm1.addView(tvResult);
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        cardView.addView(llm1);
        llMain.addView(cardView);
        tvSpace= new TextView(this);
        llMain.addView(tvSpace);

        // Header row for the cofactor card, placed before the working so the finished grid appears
        // on top, as in the minors card.
        llHorizontal1 = new LinearLayout(this);
        llHorizontal1.setOrientation(LinearLayout.HORIZONTAL);
        llm1.addView(llHorizontal1);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.CalculateElementsMatrix));
        llm1.addView(tvResult);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("A = ");
        llHorizontal1.addView(tvResult);
        // Cofactor step: for each position the card shows A_ij = M_ij * (-1)^(i+j), then the minor
        // and the signed result, and minor[i][j] is replaced by the cofactor.
        for (i = 0; i < m; i++) {
            for (j = 0; j < m; j++) {
                LinearLayout llResultM = new LinearLayout(this);
                llResultM.setOrientation(LinearLayout.HORIZONTAL);
                llm1.addView(llResultM);
                tvSpace = new TextView(this);
                llm1.addView(tvSpace);
                // i and j are raised by one only to print one-based labels and then lowered again.
                // Every increment here is matched by a decrement, otherwise the for loops would
                // skip cells or run past the array.
                i++;
                j++;
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                llResultM.addView(tvResult);
                tvResult.append(Html.fromHtml("A<sub>"+i+""+j+"</sub> = M<sub>"+i+""+j+"</sub> * (-1)<sup>"+i+"+"+j+"</sup> = "));
                // Shows the minor before the sign is applied.
                if (minor[i-1][j-1].numerator%minor[i-1][j-1].denominator==0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llResultM.addView(tvResult);
                    if (minor[i-1][j-1].sign==1) {
                        tvResult.append(""+minor[i-1][j-1].numerator/minor[i-1][j-1].denominator);
                    } else tvResult.append("-"+minor[i-1][j-1].numerator/minor[i-1][j-1].denominator);
                } else {
                    FractionView res = new FractionView(this);
                    llResultM.addView(res);
                    if (minor[i-1][j-1].sign==1) {
                        res.setFraction(minor[i-1][j-1].numerator,minor[i-1][j-1].denominator,0);
                    }   else {
                        res.setFraction(minor[i-1][j-1].numerator,minor[i-1][j-1].denominator,-1);
                    }
                }
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                llResultM.addView(tvResult);
                tvResult.append(Html.fromHtml(" * (-1)<sup>"+i+"+"+j+"</sup>"));
                i--;
                j--;

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                llResultM.addView(tvResult);
                tvResult.append(" = ");

                // (-1)^(i+1+j+1) equals (-1)^(i+j) on the zero-based indices. For i = 0, j = 1 the
                // exponent is 3, foOne is -1 and the minor's sign is flipped; for i = 1, j = 1 the
                // exponent is 4 and the minor is kept.
                if (Math.pow(-1, i+1+(j+1))>0) {
                    foOne = new FractionObject(1,1,1);
                } else foOne = new FractionObject(1,1,-1);

                // Overwrites the minor with its cofactor, so from here on minor holds cofactors.
                // For [[1, 2], [3, 4]] the minors 4, 3, 2, 1 become 4, -3, -2, 1.
                minor[i][j] = fo.FractionMultiplication(minor[i][j], foOne);

                i++;
                j++;

                // Shows the cofactor that now sits in minor[i][j].
                if (minor[i-1][j-1].numerator%minor[i-1][j-1].denominator==0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llResultM.addView(tvResult);
                    if (minor[i-1][j-1].sign==1) {
                        tvResult.append(""+minor[i-1][j-1].numerator/minor[i-1][j-1].denominator);
                    } else tvResult.append("-"+minor[i-1][j-1].numerator/minor[i-1][j-1].denominator);
                } else {
                    FractionView res = new FractionView(this);
                    llResultM.addView(res);
                    if (minor[i-1][j-1].sign==1) {
                        res.setFraction(minor[i-1][j-1].numerator,minor[i-1][j-1].denominator,0);
                    }   else {
                        res.setFraction(minor[i-1][j-1].numerator,minor[i-1][j-1].denominator,-1);
                    }
                }
                i--;
                j--;
            }
        }
        // Grid of the cofactors, added to the A = header row placed above the working.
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
        tvSpace= new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);
        for (i=0; i<m; i++){
            for (j=0; j<m; j++){
                paramResult[i][j]=new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if (minor[i][j].numerator%minor[i][j].denominator==0){
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0) {
                        if (minor[i][j].sign == 1) {
                            res.append("      " + minor[i][j].numerator / minor[i][j].denominator);
                        } else  res.append("    -" + minor[i][j].numerator / minor[i][j].denominator);

                    } else {
                        if (minor[i][j].sign == 1) {
                            res.append("  " + minor[i][j].numerator / minor[i][j].denominator);
                        } else  res.append("-" + minor[i][j].numerator / minor[i][j].denominator);
                    }
                    glResult.addView(res);
                }  else  {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0) {
                        if (minor[i][j].sign == 1) {
                            res.setFraction(minor[i][j].numerator, minor[i][j].denominator, 6);
                        } else res.setFraction(minor[i][j].numerator, minor[i][j].denominator, -6);
                    } else {
                        if (minor[i][j].sign == 1) {
                            res.setFraction(minor[i][j].numerator, minor[i][j].denominator, 7);
                        } else res.setFraction(minor[i][j].numerator, minor[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
            llHorizontal1.addView(llResult);
        // Transposes the cofactor matrix into o, giving the adjugate; in the 2-by-2 example it
        // becomes [[4, -2], [-3, 1]].
        for (i = 0; i < m; i++) {
            for (j = 0; j < m; j++) {
                o[i][j] = minor[j][i];
            }
        }

        // Card for the transposed matrix, shown only as a grid with no per-entry working.
        LinearLayout llm2 = new LinearLayout(this);
        llm2.setOrientation(LinearLayout.VERTICAL);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.TransponatiomMatrixAlgebraik));
        llm2.addView(tvResult);
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        cardView.addView(llm2);
        llMain.addView(cardView);
        tvSpace= new TextView(this);
        llMain.addView(tvSpace);

        llHorizontal2 = new LinearLayout(this);
        llHorizontal2.setOrientation(LinearLayout.HORIZONTAL);
        llm2.addView(llHorizontal2);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(Html.fromHtml("A<sup>T</sup> = "));
        llHorizontal2.addView(tvResult);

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
        tvSpace= new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);
        for (i=0; i<m; i++){
            for (j=0; j<m; j++){
                paramResult[i][j]=new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if (o[i][j].numerator%o[i][j].denominator==0){
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0) {
                        if (o[i][j].sign == 1) {
                            res.append("      " + o[i][j].numerator / o[i][j].denominator);
                        } else  res.append("    -" + o[i][j].numerator / o[i][j].denominator);

                    } else {
                        if (o[i][j].sign == 1) {
                            res.append("  " + o[i][j].numerator / o[i][j].denominator);
                        } else  res.append("-" + o[i][j].numerator / o[i][j].denominator);
                    }
                    glResult.addView(res);
                }  else  {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0) {
                        if (o[i][j].sign == 1) {
                            res.setFraction(o[i][j].numerator, o[i][j].denominator, 6);
                        } else res.setFraction(o[i][j].numerator, o[i][j].denominator, -6);
                    } else {
                        if (o[i][j].sign == 1) {
                            res.setFraction(o[i][j].numerator, o[i][j].denominator, 7);
                        } else res.setFraction(o[i][j].numerator, o[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
            llHorizontal2.addView(llResult);

        // Final matrix card: each adjugate entry is multiplied by 1/d and shown with its working,
        // followed by the whole inverse.
        LinearLayout llm3 = new LinearLayout(this);
        llm3.setOrientation(LinearLayout.VERTICAL);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.InverseMatrix));
        llm3.addView(tvResult);
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        cardView.addView(llm3);
        llMain.addView(cardView);
        tvSpace= new TextView(this);
        llMain.addView(tvSpace);

        llHorizontal3 = new LinearLayout(this);
        llHorizontal3.setOrientation(LinearLayout.HORIZONTAL);
        llm3.addView(llHorizontal3);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.CalculateElementsMatrix));
        llm3.addView(tvResult);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        // Header with the formula; the grid of the inverse is attached to this row after the loop.
        tvResult.append(Html.fromHtml("A<sup>-1</sup> = A<sup>T</sup> * (1/d) = "));
        llHorizontal3.addView(tvResult);

        // Same one-based label handling as the cofactor loop, so the increments and decrements
        // have to stay paired.
        for (i = 0; i < m; i++) {
                for (j = 0; j < m; j++) {
                LinearLayout llResultM = new LinearLayout(this);
                llResultM.setOrientation(LinearLayout.HORIZONTAL);
                llResultM.setGravity(Gravity.CENTER_VERTICAL);
                llm3.addView(llResultM);
                tvSpace = new TextView(this);
                llm3.addView(tvSpace);
                    i++;
                    j++;
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(Html.fromHtml("A<sup>-1</sup><sub>"+i+""+j+"</sub> = A<sup>T</sup><sub>"+i+""+j+"</sub> * (1/d) = "));
                    llResultM.addView(tvResult);
                    // Shows the adjugate entry before division.
                    if (o[i-1][j-1].numerator%o[i-1][j-1].denominator==0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (o[i-1][j-1].sign==1) {
                            tvResult.append(""+o[i-1][j-1].numerator/o[i-1][j-1].denominator);
                        } else tvResult.append(" -"+o[i-1][j-1].numerator/o[i-1][j-1].denominator);
                        llResultM.addView(tvResult);
                    } else {
                        FractionView res = new FractionView(this);
                        llResultM.addView(res);
                        if (o[i-1][j-1].sign==1) {
                            res.setFraction(o[i-1][j-1].numerator,o[i-1][j-1].denominator,0);
                        }   else {
                            res.setFraction(o[i-1][j-1].numerator,o[i-1][j-1].denominator,-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * (1/");
                    llResultM.addView(tvResult);

                    // Shows d inside the 1/( ) bracket.
                    if (d.numerator%d.denominator==0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (d.sign==1) {
                            tvResult.append(""+d.numerator/d.denominator);
                        }  else tvResult.append(" -"+d.numerator/d.denominator);
                        llResultM.addView(tvResult);
                    } else {
                        FractionView res = new FractionView(this);
                        llResultM.addView(res);
                        if (d.sign==1) {
                            res.setFraction(d.numerator,d.denominator,0);
                        }   else {
                            res.setFraction(d.numerator,d.denominator,-1);
                        }
                    }

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(") = ");
                    llResultM.addView(tvResult);
                    i--;
                    j--;
                    foOne = new FractionObject(1, 1, 1);
                    // Divides one adjugate entry by the determinant in place. With d = -2 the
                    // example gives [[-2, 1], [3/2, -1/2]], the inverse of [[1, 2], [3, 4]].
                    o[i][j] = fo.FractionMultiplication(o[i][j], fo.FractionDivision(foOne, d));
                    i++;
                    j++;
                    // Shows the resulting inverse entry.
                    if (o[i-1][j-1].numerator%o[i-1][j-1].denominator==0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (o[i-1][j-1].sign==1) {
                            tvResult.append(""+o[i-1][j-1].numerator/o[i-1][j-1].denominator);
                        } else tvResult.append(" -"+o[i-1][j-1].numerator/o[i-1][j-1].denominator);
                        llResultM.addView(tvResult);
                    } else {
                        FractionView res = new FractionView(this);
                        llResultM.addView(res);
                        if (o[i-1][j-1].sign==1) {
                            res.setFraction(o[i-1][j-1].numerator,o[i-1][j-1].denominator,0);
                        }    else {
                            res.setFraction(o[i-1][j-1].numerator,o[i-1][j-1].denominator,-1);
                        }
                    }
                    i--;
                    j--;
            }
        }

        // Grid of the finished inverse, attached to the header row created before the loop.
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
        tvSpace= new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);
        for (i=0; i<m; i++){
            for (j=0; j<m; j++){
                paramResult[i][j]=new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if (o[i][j].numerator%o[i][j].denominator==0){
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0) {
                        if (o[i][j].sign == 1) {
                            res.append("      " + o[i][j].numerator / o[i][j].denominator);
                        } else  res.append("    -" + o[i][j].numerator / o[i][j].denominator);

                    } else {
                        if (o[i][j].sign == 1) {
                            res.append("  " + o[i][j].numerator / o[i][j].denominator);
                        } else  res.append("-" + o[i][j].numerator / o[i][j].denominator);
                    }
                    glResult.addView(res);
                }  else  {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0) {
                        if (o[i][j].sign == 1) {
                            res.setFraction(o[i][j].numerator, o[i][j].denominator, 6);
                        } else res.setFraction(o[i][j].numerator, o[i][j].denominator, -6);
                    } else {
                        if (o[i][j].sign == 1) {
                            res.setFraction(o[i][j].numerator, o[i][j].denominator, 7);
                        } else res.setFraction(o[i][j].numerator, o[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
            llHorizontal3.addView(llResult);
        // X = A^-1 * B: an n-by-n matrix times the n-by-1 column free_coef.
        multiplication(n, n, 1, o, free_coef);
    }
        // Reached with a zero determinant, where no inverse exists; only this message is added and
        // nothing further is computed.
        if (d.numerator==0){
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.CalculateInversMatrixImposible));
            llMain.addView(tvResult);
        }
        return 0;
    }

    /**
     * Multiplies num1, n by m, by num2, m by k. It shows both factors, the sum of products for
     * every entry, the product matrix, and then the answer x1 to xn from its first column. The
     * parameters num1 and m shadow the fields of the same names, so inside this method num1 is the
     * inverse passed in, not the input system.
     */
    public void multiplication(int n, int m, int k, FractionObject[][] num1, FractionObject[][] num2)
    {
        CardView cardView2;
        int q;
        int i, j, i1, j1, q1;
        // Only the first k columns are filled; with the single call from matrminor, k is 1.
        FractionObject[][] rezult = new FractionObject[n][m];
        // This starting value is never read, because the q == 0 step assigns the first product,
        // which also restarts the sum for each entry.
        FractionObject Array1 = new FractionObject(0, 0, 1);
        LinearLayout llHorizontal = new LinearLayout(this);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        llHorizontal.setGravity(Gravity.CENTER_VERTICAL);
        llHorizontal.setPadding(20,20,20,20);
        CardView cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        cardView.addView(llHorizontal);
        // The equation card is attached now, but its last element, the product grid, is added at
        // the end of the method once rezult is known.
        llMain.addView(cardView);
        tvResult= new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(Html.fromHtml("A<sup>-1</sup> * B  = "));
        llHorizontal.addView(tvResult);

        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(m);
        paramResult=new GridLayout.LayoutParams[n][m];

        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace= new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);
        for (i=0; i<n; i++){
            for (j=0; j<m; j++){
                paramResult[i][j]=new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if (num1[i][j].numerator%num1[i][j].denominator==0){
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0) {
                        if (num1[i][j].sign == 1) {
                            res.append("      " + num1[i][j].numerator / num1[i][j].denominator);
                        } else  res.append("    -" + num1[i][j].numerator / num1[i][j].denominator);

                    } else {
                    if (num1[i][j].sign == 1) {
                            res.append("  " + num1[i][j].numerator / num1[i][j].denominator);
                        } else  res.append("-" + num1[i][j].numerator / num1[i][j].denominator);
                    }
                    glResult.addView(res);
                }  else  {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0) {
                        if (num1[i][j].sign == 1) {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        } else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                    } else {
                        if (num1[i][j].sign == 1) {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                        } else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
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
        tvResult.append("  *  ");
        llHorizontal.addView(tvResult);

        // Grid for the second factor, m rows by k columns.
        glResult = new GridLayout(this);
        glResult.setRowCount(m);
        glResult.setColumnCount(k);
        paramResult=new GridLayout.LayoutParams[m][k];

        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace= new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);
        for (i=0; i<m; i++){
            for (j=0; j<k; j++){
                paramResult[i][j]=new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if (num2[i][j].numerator%num2[i][j].denominator==0){
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0) {
                        if (num2[i][j].sign == 1) {
                            res.append("      " + num2[i][j].numerator / num2[i][j].denominator);
                        } else  res.append("    -" + num2[i][j].numerator / num2[i][j].denominator);

                    } else {
                        if (num2[i][j].sign == 1) {
                            res.append("  " + num2[i][j].numerator / num2[i][j].denominator);
                        } else  res.append("-" + num2[i][j].numerator / num2[i][j].denominator);
                    }
                    glResult.addView(res);
                }  else  {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0) {
                        if (num2[i][j].sign == 1) {
                            res.setFraction(num2[i][j].numerator, num2[i][j].denominator, 6);
                        } else res.setFraction(num2[i][j].numerator, num2[i][j].denominator, -6);
                    } else {
                        if (num2[i][j].sign == 1) {
                            res.setFraction(num2[i][j].numerator, num2[i][j].denominator, 7);
                        } else res.setFraction(num2[i][j].numerator, num2[i][j].denominator, -1);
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
        tvResult.append("  =  ");
        llHorizontal.addView(tvResult);

        // Separate card listing the computation of each entry of the product.
        LinearLayout llVertical = new LinearLayout(this);
        llVertical.setOrientation(LinearLayout.VERTICAL);
        llVertical.setPadding(20,20,20,20);
        cardView2 = new CardView(this);
        cardView2.setUseCompatPadding(true);
        cardView2.setRadius(10);
        cardView2.setBackgroundColor(Color.WHITE);
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView2.setElevation(10);
        }
        cardView2.addView(llVertical);
        llMain.addView(cardView2);
        tvSpace= new TextView(this);
        llMain.addView(tvSpace);
        tvResult= new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.CalculateElementsMatrix));
        llVertical.addView(tvResult);
        // One line per entry of the product, for every row i and every column j below k.
        for (i=0; i<n; i++)
        {  for (j=0; j<k; j++)
            {llResult = new LinearLayout(this);
                llResult.setOrientation(LinearLayout.HORIZONTAL);
                i1=i+1; j1=j+1;
                tvResult= new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(Html.fromHtml("\u0441<sub>"+i1+""+j1+"</sub> = "));
                // Builds the symbolic sum a_iq * b_qj for q = 1 to m and the value in the same
                // pass. With the inverse [[-2, 1], [3/2, -1/2]] and B = [5, 6], the first entry is
                // -2*5 + 1*6 = -4 and the second is 3/2*5 - 1/2*6 = 9/2.
                for (q=0;q<m;q++){
                    i1=i+1; j1=j+1; q1=q+1;
                    tvResult.append(Html.fromHtml("a<sub>"+i1+""+q1+"</sub> * b<sub>"+q1+""+j1+"</sub>"));
                    if (q!=m-1) {
                        tvResult.append(" + ");
                    }
                    else tvResult.append(" = ");
                    // The first product replaces the accumulator and each later one is added, so
                    // no value carries over from the previous entry.
                    if (q==0) {
                        Array1 = fo.FractionMultiplication(num1[i][q], num2[q][j]);
                    }
                    else
                    {
                        Array1 = fo.FractionAddition(Array1,fo.FractionMultiplication(num1[i][q], num2[q][j]));
                    }
                }

                llResult.addView(tvResult);

                // Repeats the sum with the actual numbers: each a entry, then * and the b entry,
                // with + between terms. A fractional b entry is drawn with 2 or -2 as its
                // FractionView argument.
                for (q1=0;q1<m;q1++)
                {

                    if (num1[i][q1].numerator%num1[i][q1].denominator==0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (num1[i][q1].sign==1) {
                            tvResult.append(""+num1[i][q1].numerator/num1[i][q1].denominator);
                        } else tvResult.append("-"+num1[i][q1].numerator/num1[i][q1].denominator);
                        llResult.addView(tvResult);
                    } else {
                        FractionView fvResult = new FractionView(this);
                        if (num1[i][q1].sign == 1)
                            fvResult.setFraction(num1[i][q1].numerator, num1[i][q1].denominator, 0);
                        else fvResult.setFraction(num1[i][q1].numerator, num1[i][q1].denominator, -1);
                        llResult.addView(fvResult);
                    }

                    if (num2[q1][j].numerator%num2[q1][j].denominator==0){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (num2[q1][j].sign==1) {
                            tvResult.append(" * "+num2[q1][j].numerator/num2[q1][j].denominator);
                        } else tvResult.append(" * -"+num2[q1][j].numerator/num2[q1][j].denominator);
                        llResult.addView(tvResult);
                    } else {
                        FractionView fvResult = new FractionView(this);
                        if (num2[q1][j].sign == 1)
                            fvResult.setFraction(num2[q1][j].numerator, num2[q1][j].denominator, 2);
                        else fvResult.setFraction(num2[q1][j].numerator, num2[q1][j].denominator, -2);
                        llResult.addView(fvResult);
                    }

                    if (q1!=m-1){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" + ");
                        llResult.addView(tvResult);
                    }
                }
                // Keeps the finished sum for the product grid and the answer lines.
                rezult[i][j] = Array1;

                // The entry's value closes the line; a fractional value is drawn with 4 or -4 as
                // its FractionView argument.
                if (rezult[i][j].numerator%rezult[i][j].denominator==0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    if (rezult[i][j].sign==1) {
                        tvResult.append(" = "+rezult[i][j].numerator/rezult[i][j].denominator);
                    } else tvResult.append(" = -"+rezult[i][j].numerator/rezult[i][j].denominator);
                    llResult.addView(tvResult);
                } else {
                    FractionView fvResult = new FractionView(this);
                    if (rezult[i][j].sign == 1)
                        fvResult.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 4);
                    else fvResult.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -4);
                    llResult.addView(fvResult);
                }

                llVertical.addView(llResult);
                }
            }

        // Product grid, appended to the equation card so it completes the line that starts with
        // A^-1 * B =.
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(k);
        paramResult=new GridLayout.LayoutParams[n][k];

        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace= new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);
        for (i=0; i<n; i++){
            for (j=0; j<k; j++){
                paramResult[i][j]=new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if (rezult[i][j].numerator%rezult[i][j].denominator==0){
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0) {
                        if (rezult[i][j].sign == 1) {
                            res.append("      " + rezult[i][j].numerator / rezult[i][j].denominator);
                        } else  res.append("    -" + rezult[i][j].numerator / rezult[i][j].denominator);

                    } else {
                        if (rezult[i][j].sign == 1) {
                            res.append("  " + rezult[i][j].numerator / rezult[i][j].denominator);
                        } else  res.append("-" + rezult[i][j].numerator / rezult[i][j].denominator);
                    }
                    glResult.addView(res);
                }  else  {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0) {
                        if (rezult[i][j].sign == 1) {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 6);
                        } else res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -6);
                    } else {
                        if (rezult[i][j].sign == 1) {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 7);
                        } else res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
            llHorizontal.addView(llResult);

        // The answer lines go straight into llMain, not into a card, one per unknown.
        tvResult= new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.Answer));
            llMain.addView(tvResult);
        for (i=0; i<n; i++)
        {
            i1=i+1;
            LinearLayout llHorizontal1 = new LinearLayout(this);
            llHorizontal1.setOrientation(LinearLayout.HORIZONTAL);
            llMain.addView(llHorizontal1);
            tvResult= new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            tvResult.append("x"+i1+" = ");
            llHorizontal1.addView(tvResult);

            // Unknown x(i+1) is row i of the single product column; in the example x1 = -4 and x2
            // = 9/2.
            if (rezult[i][0].numerator%rezult[i][0].denominator==0){
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                if (rezult[i][0].sign==1) {
                    tvResult.append(""+rezult[i][0].numerator/rezult[i][0].denominator);
                } else tvResult.append("-"+rezult[i][0].numerator/rezult[i][0].denominator);
                llHorizontal1.addView(tvResult);
            } else {
                FractionView res = new FractionView(this);
                llHorizontal1.addView(res);
                if (rezult[i][0].sign==1) {
                    res.setFraction(rezult[i][0].numerator,rezult[i][0].denominator,0);
                }    else {
                    res.setFraction(rezult[i][0].numerator,rezult[i][0].denominator,-1);
                }
            }
        }
    }

    /**
     * Inflates the result menu, which holds the save action.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * Handles the save and home actions. Save asks for a name and proposes the Saved string
     * followed by the next free _id. It then either writes a new record or, after a confirmation
     * dialog, replaces the record that already has that name.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id1 = item.getItemId();
        // Save works only once llMain has been attached by MyTask.onPostExecute, which also means
        // calculateResult has already created dbHelper and filled save_num1.
        if (id1 == R.id.save && llMain != null && llMain.getParent() != null){
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate( R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // Final locals, so the anonymous listeners can use the same database and input field.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final ContentValues contentValues = new ContentValues();
            final EditText userInput = (EditText) promptsView
                    .findViewById(R.id.input_text);
            // Scans every saved row for the largest _id; count ends as the maximum of its previous
            // value and all the ids.
            Cursor ccount = database.query("saved", null, null, null, null, null, null);
            if (ccount.moveToFirst()) {
                int idIndex = ccount.getColumnIndex("_id");
                do {
                    if (count<ccount.getInt(idIndex)) count = ccount.getInt(idIndex);
                } while (ccount.moveToNext());
            }
            ccount.close();
            // Next id: with stored ids 1, 4 and 2 and count still 0, count becomes 4 and then 5,
            // and the hint shows the Saved string followed by 5.
            count += 1;
            userInput.setHint(getString(R.string.Saved)+" " + count);
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                // OK in the naming dialog: settles the name, then either asks
                                // before overwriting an existing record with that name or inserts
                                // a new one.
                                public void onClick(DialogInterface dialog,int id) {
                                    name = userInput.getText().toString();
                                    // An empty input falls back to the proposed default name, so
                                    // the default can also match an existing record and lead to
                                    // the overwrite prompt.
                                    if (name.equals("")) {
                                        name = getString(R.string.Saved)+" " + count;
                                    }
                                    // Only whether a matching row exists matters here; the cursor
                                    // is closed before any dialog is shown.
                                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                    boolean exists = cursor.moveToFirst();
                                    cursor.close();
                                    if (exists) {
                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);
                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);
                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            // Overwrite confirmed: finds the existing record's
                                                            // _id, deletes its header and values, and writes the
                                                            // new ones under the same _id, so the record keeps
                                                            // its id.
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                int id_overwrite = 0, save_number = 0;
                                                                // The date is formatted with the device's default
                                                                // locale when the save is made.
                                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                String date = df.format(Calendar.getInstance().getTime());
                                                                ContentValues contentValues = new ContentValues();
                                                                final ContentValues contentValues1 = new ContentValues();
                                                                // Looks the name up again. If no row matches,
                                                                // id_overwrite stays 0 and the deletes and inserts
                                                                // use id 0.
                                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                                                if (cursor.moveToFirst()) {
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();
                                                                // Deleting from both tables before inserting keeps
                                                                // the saved header and the num1 value rows from
                                                                // mixing old and new entries for the same id.
                                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                                database.delete("num1", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                                // The header row records the name, both sizes, the
                                                                // constant method value 3 and the formatted date.
                                                                contentValues.put("_id", id_overwrite);
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("m", m);
                                                                contentValues.put("method", 3);
                                                                contentValues.put("date", date);
                                                                database.insert("saved", null, contentValues);
                                                                // Values are written in row-major order with
                                                                // _idvalues counting from 1, so for n = 2 and m = 3
                                                                // the entry in row 1, column 0 gets _idvalues 4.
                                                                // contentValues1 is reused: each put replaces the
                                                                // previous value for its key before the next insert.
                                                                for (int i = 0; i < n; i++) {
                                                                    for (int j = 0; j < m; j++) {
                                                                        save_number += 1;
                                                                        contentValues1.put("_id", id_overwrite);
                                                                        contentValues1.put("_idvalues", save_number);
                                                                        contentValues1.put("num1", save_num1[i][j]);
                                                                        database.insert("num1", null, contentValues1);
                                                                    }
                                                                }
                                                                // Confirms the save with the chosen name and a
                                                                // localized suffix.
                                                                Toast.makeText(getApplicationContext(), name + " "+getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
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
                                    } else {
                                        // New name: inserts the header under count and the values
                                        // in the same way as the overwrite branch.
                                        int save_number = 0;
                                        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                        String date = df.format(Calendar.getInstance().getTime());

                                        ContentValues contentValues = new ContentValues();
                                        final ContentValues contentValues1 = new ContentValues();
                                        contentValues.put("_id", count);
                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("m", m);
                                        contentValues.put("method", 3);
                                        contentValues.put("date", date);
                                        database.insert("saved", null, contentValues);
                                        for (int i = 0; i < n; i++) {
                                            for (int j = 0; j < m; j++) {
                                                save_number += 1;
                                                contentValues1.put("_id", count);
                                                contentValues1.put("_idvalues", save_number);
                                                contentValues1.put("num1", save_num1[i][j]);
                                                database.insert("num1", null, contentValues1);
                                            }
                                        }
                                        Toast.makeText(getApplicationContext(), name + " "+getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
                                    }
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
        // The back arrow closes an open drawer first and finishes the activity only when the
        // drawer is already closed.
        if (id1 == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the calculator for the chosen drawer item on top of this activity and then closes the
     * drawer. An id that matches none of the branches just closes the drawer.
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

        } else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Same rule as the home arrow: an open drawer is closed, otherwise the activity finishes.
     */
    @Override
    public void onBackPressed(){
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else finish();
    }

    /**
     * i and j are shared loop counters used by calculateResult; Determinant, matrminor and
     * multiplication declare their own locals with the same names. itv, ir, jr, kr and ii are
     * reset at the start of calculateResult.
     */
    int i, j, itv, ir, jr, kr, ii;

    /**
     * Runs the whole calculation and view building in doInBackground, then attaches the result on
     * the UI thread in onPostExecute.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Builds every card of the solution into llMain, which is not attached to the window
            // at this point.
            calculateResult();
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Removes the progress block and attaches the finished llMain; from this point the
            // save action passes its check.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }
}
