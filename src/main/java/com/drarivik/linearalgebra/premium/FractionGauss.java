/*
 * Steps through Gaussian elimination over fractions for a linear system passed in through the
 * launching Intent, and lets the user store the original matrix in a local SQLite database.
 * onCreate starts MyTask, whose doInBackground runs calculateResult. That method reads the n-by-m
 * matrix, reduces it in place in num1, and builds every step as a card inside llMain;
 * onPostExecute then swaps the progress view for llMain. After reduction, back substitution runs
 * when every diagonal entry is nonzero; otherwise a no-solution or many-solutions line is shown.
 * The save menu item writes save_num1, the unreduced values kept as doubles, and acts only after
 * llMain has been attached.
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
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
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
 * Acts as its own drawer listener, so onNavigationItemSelected receives taps from the
 * NavigationView wired up in onCreate. Most fields are view handles that are reassigned for every
 * card calculateResult builds, so once it returns they point only at the last views it created.
 */
public class FractionGauss extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Working augmented matrix, n rows by m columns. It is filled from the Intent and then
     * overwritten cell by cell as rows are swapped, divided and subtracted. After calculateResult
     * it holds the reduced form that back substitution reads.
     */
    FractionObject[][] num1;
    /**
     * Unreduced copy of the input as doubles. It is written once while the Intent is read and
     * never changed afterwards. The consistency test and both save paths read it, so saving stores
     * the system as entered, not the reduced one.
     */
    double[][] save_num1;
    LinearLayout llResult;
    GridLayout glResult;
    /**
     * lParams sizes llMain. param1, wrap width and full height, is reused for the images beside
     * each grid, the separator holder and the inline text pieces of every message row.
     */
    LinearLayout.LayoutParams params, lParams, param1;
    /**
     * One GridLayout.LayoutParams per matrix cell, indexed like num1. The array is replaced each
     * time a grid is drawn, so every cell view gets its own params object.
     */
    GridLayout.LayoutParams[][] paramResult;
    LinearLayout llMain, llHorizontal, Main, llProgress, llMainProgress;
    ImageView iv1, iv2;
    TextView tvResult, tvSpace;
    CardView cardView;
    /**
     * Arithmetic helper used for every fraction addition, subtraction, multiplication and division
     * and for the double conversion. It is created in calculateResult, so it is null until MyTask
     * has started.
     */
    FractionOperations fo;

    /**
     * Starts at -1 and rises by one for each divide or subtract message written, so it reads 0
     * after the first message.
     */
    int itv = -1;
    /**
     * The activity itself, held final so the anonymous dialog listeners in onOptionsItemSelected
     * can inflate views and build further dialogs from it.
     */
    final Context context = this;
    /**
     * n is the number of rows and m the number of columns of the incoming matrix, both read from
     * the Intent. Back substitution treats column n as the right-hand side.
     */
    int m, n;

    ContentValues contentValues;
    /**
     * Created in calculateResult. The save branch runs only after llMain is attached, which
     * ensures this helper exists by then.
     */
    GaussDBHelper dbHelper;
    /**
     * Chosen save name. It is a field, not a local, because the OK listener assigns it and the
     * nested overwrite listener reads it later; anonymous classes can only capture effectively
     * final locals.
     */
    String name = "";
    /**
     * Raised to the largest _id seen in the saved table each time the save dialog opens, then
     * incremented. The scan only ever raises it, so it never goes down while the activity lives.
     */
    int count = 0;
    int save_number = 0;
    SQLiteDatabase database;

    /**
     * Loads the result layout, turns on the up arrow and marks one drawer entry as checked. It
     * then starts MyTask at once; the loading view stays in llMainProgress until onPostExecute
     * removes llProgress.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_gausa_result must provide nav_view, drawer_layout and the three containers
        // looked up below. Every later findViewById depends on this call coming first.
        setContentView(R.layout.activity_gausa_result);
        setTitle(getString(R.string.Decision));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(FractionGauss.this);
        // getItem takes a zero-based index, so this checks the eleventh entry of the drawer menu.
        MenuItem item = navigationView.getMenu().getItem(10);
        item.setChecked(true);

        // Main later receives llMain. llProgress is the placeholder removed from llMainProgress at
        // that same moment.
        Main = findViewById(R.id.llMain);
        llMainProgress = findViewById(R.id.llMainProgress);
        llProgress = findViewById(R.id.llProgress);

        // calculateResult runs inside doInBackground, so nothing it builds is on screen until
        // onPostExecute attaches llMain.
        new MyTask().execute();
    }

    /**
     * Reads the matrix and draws the starting system. Then, for each column q, it finds a nonzero
     * entry at or below the diagonal, swaps it up if the diagonal is zero, divides the pivot row
     * so the pivot becomes 1, and subtracts multiples of that row from the rows below, drawing a
     * card after each kind of change. Example: [[2,4,10],[1,3,7]] becomes [[1,2,5],[1,3,7]] after
     * dividing row 1 by 2, then [[1,2,5],[0,1,2]] after subtracting row 1 from row 2; column 1
     * needs nothing more, giving x2 = 2 and x1 = 5 - (2 * 2) = 1.
     */
    public void calculateResult(){
        // param1 is the params object shared by the images, the separator holder and all inline
        // message text built below.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // llMain is the root of everything this method creates. Each step adds a card to it,
        // followed by a blank TextView as a gap.
        llMain = new LinearLayout(FractionGauss.this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        DecimalFormat df = new DecimalFormat("#.######");


        Intent intent = getIntent();
        // If an extra is missing, its size falls back to 1, giving a 1 by 1 matrix.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);

        // num1 and save_num1 share one shape, so save_num1[q][w] is always the double form of the
        // cell num1[q][w] held before any reduction.
        num1 = new FractionObject[n][m];
        save_num1 = new double[n][m];
        // One slot per row, filled from the last row upward during back substitution; it is read
        // only when every pivot is nonzero.
        FractionObject[] rezult = new FractionObject[n];

        dbHelper = new GaussDBHelper(this);

        int q, w;
        fo = new FractionOperations();

        // Keys join the prefix and both indices with no separator, so row 2, column 3 is read from
        // "num123". Each cell is converted to a double as it is read, before any reduction touches
        // num1.
        for (q = 0; q < n; q++) {
            for (w = 0; w < m; w++) {
                num1[q][w] = (FractionObject) intent.getSerializableExtra("num1" + q + w);
                save_num1[q][w] = fo.convertToDouble(num1[q][w]);
            }
        }

        // First card: the system as entered, headed by the SystemMatrixForm string.
        LinearLayout llm = new LinearLayout(FractionGauss.this);
        llm.setOrientation(LinearLayout.VERTICAL);

        // The same card styling repeats for every card below: compat padding, radius 10, white
        // background, and elevation 10 only on Lollipop or newer, where setElevation exists.
        cardView = new CardView(FractionGauss.this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        cardView.addView(llm);
        llMain.addView(cardView);

        // This blank TextView after the card spaces it from the next card in llMain.
        tvSpace = new TextView(FractionGauss.this);
        llMain.addView(tvSpace);

        // The card's text and grid stack vertically inside llm, which is the card's only child.
        tvResult = new TextView(FractionGauss.this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.SystemMatrixForm));
        llm.addView(tvResult);

        // The grid has one more column than the matrix. The extra column holds the vertical line
        // drawn before column n, so values in column n and beyond sit one grid column further
        // right.
        glResult = new GridLayout(FractionGauss.this);
        glResult.setRowCount(n);
        glResult.setColumnCount(m + 1);

        paramResult = new GridLayout.LayoutParams[n][m];

        // Two images frame the grid: sk6 goes before it and sk5 after it. FIT_XY stretches each
        // one to the full row height set by param1.
        iv1 = new ImageView(FractionGauss.this);
        iv2 = new ImageView(FractionGauss.this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        // Child order: glResult and the spacer first land at indices 0 and 1. Inserting iv1 at
        // index 0 shifts them to 1 and 2, so index 3 is then the end and iv2 lands after the
        // spacer, giving iv1, grid, spacer, iv2.
        llResult = new LinearLayout(FractionGauss.this);
        llResult.addView(glResult);
        tvSpace = new TextView(FractionGauss.this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);

        // Cells are added in row-major order without explicit positions, so the order of addView
        // calls alone decides where each value appears in the grid.
        for (q = 0; q < n; q++) {
            for (w = 0; w < m; w++) {
                // Only on row 0, just before the cell in column n, a line spanning all n rows is
                // added. Because it fills grid column n in every row, each row's value for matrix
                // column n is pushed to grid column n + 1. When m is not larger than n, w never
                // reaches n and no line is drawn.
                if ((q == 0) && (w == n)) {
                    GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                    params1.rowSpec = GridLayout.spec(0, n);
                    params1.setGravity(Gravity.FILL);
                    LinearLayout llLine = new LinearLayout(FractionGauss.this);
                    llLine.setOrientation(LinearLayout.HORIZONTAL);
                    llLine.setLayoutParams(params1);
                    TextView res = new TextView(FractionGauss.this);
                    res.append("      ");
                    llLine.addView(res);

                    // Reassigning iv1 here does not affect llResult, which already holds the
                    // earlier sk6 image; from here on iv1 refers to the separator image.
                    iv1 = new ImageView(FractionGauss.this);
                    iv1.setImageResource(R.drawable.line1);
                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);

                    LinearLayout llLine1 = new LinearLayout(FractionGauss.this);
                    llLine1.setLayoutParams(param1);
                    llLine.addView(llLine1);
                    llLine1.addView(iv1, 0, param1);
                    glResult.addView(llLine);
                }

                // Each cell gets its own params object, set to fill its grid slot.
                paramResult[q][w] = new GridLayout.LayoutParams();
                paramResult[q][w].setGravity(Gravity.FILL);

                // Whole values, where the denominator divides the numerator evenly, are printed as
                // plain text; others use a FractionView. sign is kept apart from numerator and
                // denominator, and a minus is added as text for any sign other than 1. Columns
                // after the first get wider leading padding. Example: numerator 6, denominator 3,
                // sign -1 in column 2 prints "    -2".
                if (num1[q][w].numerator % num1[q][w].denominator == 0) {
                    TextView res = new TextView(FractionGauss.this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[q][w]);
                    res.setGravity(Gravity.CENTER);
                    if (w != 0) {
                        if (num1[q][w].sign == 1) {
                            res.append("      " + num1[q][w].numerator / num1[q][w].denominator);
                        } else {
                            res.append("    -" + num1[q][w].numerator / num1[q][w].denominator);
                        }
                    } else {
                        if (num1[q][w].sign == 1) {
                            res.append("  " + num1[q][w].numerator / num1[q][w].denominator);
                        } else {
                            res.append("-" + num1[q][w].numerator / num1[q][w].denominator);
                        }
                    }
                    glResult.addView(res);

                } else {
                    // The third setFraction argument is picked by whether the cell is in column 0
                    // and by its sign, in step with the text padding used for whole values.
                    FractionView res = new FractionView(FractionGauss.this);
                    res.setLayoutParams(paramResult[q][w]);
                    res.setGravity(Gravity.CENTER);
                    if (w != 0) {
                        if (num1[q][w].sign == 1) {
                            res.setFraction(num1[q][w].numerator, num1[q][w].denominator, 6);
                        } else {
                            res.setFraction(num1[q][w].numerator, num1[q][w].denominator, -6);
                        }
                    } else {
                        if (num1[q][w].sign == 1) {
                            res.setFraction(num1[q][w].numerator, num1[q][w].denominator, 7);
                        } else {
                            res.setFraction(num1[q][w].numerator, num1[q][w].denominator, -1);
                        }
                    }
                    glResult.addView(res);
                }
            }
        }
        llm.addView(llResult);




        // znack flips once for each row swap made below.
        int znack = 1;
        FractionObject summas = new FractionObject(0, 0, 1);//Сумма элементов столбца на главной диагонали и под ней
        // q is used both as the pivot row and as the pivot column, so only the first n columns
        // ever get pivots. Columns from n on are just carried along through every row operation.
        for (q = 0; q < n; q++) {
            // isnull ends true exactly when some entry in column q, from row q down, is nonzero. A
            // nonzero sum proves that by itself. Only a zero sum triggers the entry-by-entry scan,
            // because entries such as 2 and -2 can cancel.
            boolean isnull = true;
            for (int inn1 = q; inn1 < n; inn1++) {
                summas = fo.FractionAddition(summas, num1[inn1][q]);
            }
            if (summas.numerator == 0) {
                isnull = false;
                for (int inn1 = q; inn1 < n; inn1++) {
                    if (num1[inn1][q].numerator != 0) {
                        isnull = true;
                        break;
                    }
                }
            }
            // When the whole column from the diagonal down is zero, no swap, division or
            // subtraction happens for this q. The zero left on the diagonal later makes unique
            // false.
            if (isnull) {
                // A zero pivot is swapped with the first lower row that has a nonzero entry in
                // column q. Such a row exists because isnull is true, so nonull always ends above
                // its default of 0 here. Example: [[0,1,2],[3,0,3]] swaps rows 1 and 2.
                if (num1[q][q].numerator == 0) {
                    int nonull = 0;
                    FractionObject[] trows = new FractionObject[m];
                    znack *= -1;
                    for (int inn1 = q + 1; inn1 < n; inn1++) {
                        if (num1[inn1][q].numerator != 0) {
                            nonull = inn1;
                            break;
                        }
                    }
                    // ki and kj are the 1-based numbers of the swapped rows, used only in the
                    // message text.
                    int ki = q + 1;
                    int kj = nonull + 1;
                    // Swaps all m columns through trows. Entries left of column q in both rows are
                    // already zero from earlier steps, so only columns q onward actually change.
                    for (int inn1 = 0; inn1 < m; inn1++) {
                        trows[inn1] = num1[q][inn1];
                        num1[q][inn1] = num1[nonull][inn1];
                        num1[nonull][inn1] = trows[inn1];
                    }

                    // This card shows the matrix right after the swap; it is attached to llMain at
                    // once, followed by a spacer.
                    LinearLayout llm1 = new LinearLayout(FractionGauss.this);
                    llm1.setOrientation(LinearLayout.VERTICAL);

                    cardView = new CardView(FractionGauss.this);
                    cardView.setUseCompatPadding(true);
                    cardView.setRadius(10);
                    cardView.setBackgroundColor(Color.WHITE);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        cardView.setElevation(10);
                    }
                    cardView.addView(llm1);
                    llMain.addView(cardView);

                    tvSpace = new TextView(FractionGauss.this);
                    llMain.addView(tvSpace);

                    tvResult = new TextView(FractionGauss.this);
                    tvResult.setTextColor(Color.BLACK);
                    // The message joins the Change, And and LinePlace strings around the two row
                    // numbers, for example rows 1 and 2 in the swap above.
                    tvResult.append(getString(R.string.Change) + ki + getString(R.string.And) + kj + getString(R.string.LinePlace));
                    llm1.addView(tvResult);




                    // A fresh grid and fresh images are built for this card, so the earlier card
                    // keeps its own child views.
                    glResult = new GridLayout(FractionGauss.this);
                    glResult.setRowCount(n);
                    glResult.setColumnCount(m + 1);

                    // paramResult is replaced rather than reused, so the cells of the earlier grid
                    // keep their params objects.
                    paramResult = new GridLayout.LayoutParams[n][m];

                    iv1 = new ImageView(FractionGauss.this);
                    iv2 = new ImageView(FractionGauss.this);
                    iv1.setImageResource(R.drawable.sk6);
                    iv2.setImageResource(R.drawable.sk5);
                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv2.setScaleType(ImageView.ScaleType.FIT_XY);

                    llResult = new LinearLayout(FractionGauss.this);
                    llResult.addView(glResult);
                    tvSpace = new TextView(FractionGauss.this);
                    tvSpace.setText("  ");
                    llResult.addView(tvSpace);
                    llResult.addView(iv1, 0, param1);
                    llResult.addView(iv2, 3, param1);

                    // Same cell rendering as the first card, now reading num1 after the swap.
                    for (int inn1 = 0; inn1 < n; inn1++) {
                        for (int inn2 = 0; inn2 < m; inn2++) {
                            if ((inn1 == 0) && (inn2 == n)) {
                                GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                                params1.rowSpec = GridLayout.spec(0, n);
                                params1.setGravity(Gravity.FILL);
                                LinearLayout llLine = new LinearLayout(FractionGauss.this);
                                llLine.setOrientation(LinearLayout.HORIZONTAL);
                                llLine.setLayoutParams(params1);
                                TextView res = new TextView(FractionGauss.this);
                                res.append("      ");
                                llLine.addView(res);

                                iv1 = new ImageView(FractionGauss.this);
                                iv1.setImageResource(R.drawable.line1);
                                iv1.setScaleType(ImageView.ScaleType.FIT_XY);

                                LinearLayout llLine1 = new LinearLayout(FractionGauss.this);
                                llLine1.setLayoutParams(param1);
                                llLine.addView(llLine1);
                                llLine1.addView(iv1, 0, param1);
                                glResult.addView(llLine);
                            }

                            paramResult[inn1][inn2] = new GridLayout.LayoutParams();
                            paramResult[inn1][inn2].setGravity(Gravity.FILL);

                            if (num1[inn1][inn2].numerator % num1[inn1][inn2].denominator == 0) {
                                TextView res = new TextView(FractionGauss.this);
                                res.setTextColor(Color.BLACK);
                                res.setLayoutParams(paramResult[inn1][inn2]);
                                res.setGravity(Gravity.CENTER);
                                if (inn2 != 0) {
                                    if (num1[inn1][inn2].sign == 1) {
                                        res.append("      " + num1[inn1][inn2].numerator / num1[inn1][inn2].denominator);
                                    } else {
                                        res.append("    -" + num1[inn1][inn2].numerator / num1[inn1][inn2].denominator);
                                    }
                                } else {
                                    if (num1[inn1][inn2].sign == 1) {
                                        res.append("  " + num1[inn1][inn2].numerator / num1[inn1][inn2].denominator);
                                    } else {
                                        res.append("-" + num1[inn1][inn2].numerator / num1[inn1][inn2].denominator);
                                    }
                                }
                                glResult.addView(res);

                            } else {
                                FractionView res = new FractionView(FractionGauss.this);
                                res.setLayoutParams(paramResult[inn1][inn2]);
                                res.setGravity(Gravity.CENTER);
                                if (inn2 != 0) {
                                    if (num1[inn1][inn2].sign == 1) {
                                        res.setFraction(num1[inn1][inn2].numerator, num1[inn1][inn2].denominator, 6);
                                    } else {
                                        res.setFraction(num1[inn1][inn2].numerator, num1[inn1][inn2].denominator, -6);
                                    }
                                } else {
                                    if (num1[inn1][inn2].sign == 1) {
                                        res.setFraction(num1[inn1][inn2].numerator, num1[inn1][inn2].denominator, 7);
                                    } else {
                                        res.setFraction(num1[inn1][inn2].numerator, num1[inn1][inn2].denominator, -1);
                                    }
                                }
                                glResult.addView(res);
                            }
                        }
                    }
                    llm1.addView(llResult);
                }





                // tmp keeps the pivot object itself. The division loop below replaces num1[q][q]
                // but keeps dividing by tmp, so every entry is divided by the original pivot
                // value.
                FractionObject tmp = num1[q][q];
                // This card is built for every processed column but attached to llMain only when a
                // division actually happens. With a pivot of exactly +1, it is built and then left
                // unused.
                LinearLayout llm1 = new LinearLayout(FractionGauss.this);
                llm1.setOrientation(LinearLayout.VERTICAL);

                cardView = new CardView(FractionGauss.this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    cardView.setElevation(10);
                }
                cardView.addView(llm1);




                // The division step is skipped only for a pivot equal to +1: both the ratio and
                // sign must be 1. So a pivot of -1, with ratio 1 and sign -1, is still divided.
                if ((double)num1[q][q].numerator / num1[q][q].denominator != 1 || num1[q][q].sign != 1) {

                    int in = q + 1;
                    itv++;

                    // llHorizontal lays the divide message on one line: text, then either the
                    // whole number inside the text or a FractionView between two TextViews.
                    llHorizontal = new LinearLayout(FractionGauss.this);
                    llHorizontal.setOrientation(LinearLayout.HORIZONTAL);

                    // A whole pivot is written inline with its sign multiplied in; for example,
                    // sign -1 with 6/3 prints -2, followed by a colon.
                    if (tmp.numerator % tmp.denominator == 0) {
                        tvResult = new TextView(FractionGauss.this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.append(getString(R.string.Divide) + in + getString(R.string.LineOn) + tmp.sign * tmp.numerator / tmp.denominator + ":");
                        llHorizontal.addView(tvResult);

                    } else {
                        tvResult = new TextView(FractionGauss.this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(getString(R.string.Divide) + in + getString(R.string.LineOn));
                        llHorizontal.addView(tvResult);

                        // The FractionView gets the numerator and denominator as stored, with 0
                        // passed for a sign of 1 and -1 for any other sign.
                        FractionView fvResult = new FractionView(FractionGauss.this);
                        if (tmp.sign == 1) {
                            fvResult.setFraction(tmp.numerator, tmp.denominator, 0);
                        } else {
                            fvResult.setFraction(tmp.numerator, tmp.denominator, -1);
                        }
                        llHorizontal.addView(fvResult);

                        tvResult = new TextView(FractionGauss.this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(":");
                        llHorizontal.addView(tvResult);
                    }

                    llm1.addView(llHorizontal);

                }

                // Columns left of q are skipped because they are already zero. The loop runs from
                // column m-1 down to q, so the pivot cell itself is replaced last, by tmp divided
                // by itself.
                for (int inn1 = m - 1; inn1 >= q; inn1--) {
                    num1[q][inn1] = fo.FractionDivision(num1[q][inn1], tmp);
                }




                // Same test on tmp as above, so the grid, and the card that holds it, appear only
                // when the row was actually divided.
                if((double)tmp.numerator / tmp.denominator != 1 || tmp.sign != 1){
                    glResult = new GridLayout(FractionGauss.this);
                    glResult.setRowCount(n);
                    glResult.setColumnCount(m + 1);

                    // Drawn from scratch with fresh params, this grid shows row q with its pivot
                    // now 1 and every other row unchanged.
                    paramResult = new GridLayout.LayoutParams[n][m];

                    iv1 = new ImageView(FractionGauss.this);
                    iv2 = new ImageView(FractionGauss.this);
                    iv1.setImageResource(R.drawable.sk6);
                    iv2.setImageResource(R.drawable.sk5);
                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv2.setScaleType(ImageView.ScaleType.FIT_XY);

                    llResult = new LinearLayout(FractionGauss.this);
                    llResult.addView(glResult);
                    tvSpace = new TextView(FractionGauss.this);
                    tvSpace.setText("  ");
                    llResult.addView(tvSpace);
                    llResult.addView(iv1, 0, param1);
                    llResult.addView(iv2, 3, param1);

                    for (int inn1 = 0; inn1 < n; inn1++) {
                        for (int inn2 = 0; inn2 < m; inn2++) {
                            if ((inn1 == 0) && (inn2 == n)) {
                                GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                                params1.rowSpec = GridLayout.spec(0, n);
                                params1.setGravity(Gravity.FILL);
                                LinearLayout llLine = new LinearLayout(FractionGauss.this);
                                llLine.setOrientation(LinearLayout.HORIZONTAL);
                                llLine.setLayoutParams(params1);
                                TextView res = new TextView(FractionGauss.this);
                                res.append("      ");
                                llLine.addView(res);

                                iv1 = new ImageView(FractionGauss.this);
                                iv1.setImageResource(R.drawable.line1);
                                iv1.setScaleType(ImageView.ScaleType.FIT_XY);

                                LinearLayout llLine1 = new LinearLayout(FractionGauss.this);
                                llLine1.setLayoutParams(param1);
                                llLine.addView(llLine1);
                                llLine1.addView(iv1, 0, param1);
                                glResult.addView(llLine);
                            }

                            paramResult[inn1][inn2] = new GridLayout.LayoutParams();
                            paramResult[inn1][inn2].setGravity(Gravity.FILL);

                            if (num1[inn1][inn2].numerator % num1[inn1][inn2].denominator == 0) {
                                TextView res = new TextView(FractionGauss.this);
                                res.setTextColor(Color.BLACK);
                                res.setLayoutParams(paramResult[inn1][inn2]);
                                res.setGravity(Gravity.CENTER);
                                if (inn2 != 0) {
                                    if (num1[inn1][inn2].sign == 1) {
                                        res.append("      " + num1[inn1][inn2].numerator / num1[inn1][inn2].denominator);
                                    } else {
                                        res.append("    -" + num1[inn1][inn2].numerator / num1[inn1][inn2].denominator);
                                    }
                                } else {
                                    if (num1[inn1][inn2].sign == 1) {
                                        res.append("  " + num1[inn1][inn2].numerator / num1[inn1][inn2].denominator);
                                    } else {
                                        res.append("-" + num1[inn1][inn2].numerator / num1[inn1][inn2].denominator);
                                    }
                                }
                                glResult.addView(res);

                            } else {
                                FractionView res = new FractionView(FractionGauss.this);
                                res.setLayoutParams(paramResult[inn1][inn2]);
                                res.setGravity(Gravity.CENTER);
                                if (inn2 != 0) {
                                    if (num1[inn1][inn2].sign == 1) {
                                        res.setFraction(num1[inn1][inn2].numerator, num1[inn1][inn2].denominator, 6);
                                    } else {
                                        res.setFraction(num1[inn1][inn2].numerator, num1[inn1][inn2].denominator, -6);
                                    }
                                } else {
                                    if (num1[inn1][inn2].sign == 1) {
                                        res.setFraction(num1[inn1][inn2].numerator, num1[inn1][inn2].denominator, 7);
                                    } else {
                                        res.setFraction(num1[inn1][inn2].numerator, num1[inn1][inn2].denominator, -1);
                                    }
                                }
                                glResult.addView(res);
                            }
                        }
                    }
                    // The divide message row and this grid now make up the division card.
                    llm1.addView(llResult);



                    // The division card and its spacer reach llMain only here, inside the division
                    // branch.
                    llMain.addView(cardView);
                    tvSpace = new TextView(FractionGauss.this);
                    llMain.addView(tvSpace);
                }





                // Second card for each column. All subtractions below the pivot share it, and it
                // is attached only after the last nonzero row is reduced. If no row below has a
                // nonzero entry in column q, it never appears.
                LinearLayout llm2 = new LinearLayout(FractionGauss.this);
                llm2.setOrientation(LinearLayout.VERTICAL);

                cardView = new CardView(FractionGauss.this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    cardView.setElevation(10);
                }
                cardView.addView(llm2);

                // The grid and images are prepared before the loop but filled only once, when
                // noNonzeroBelow reports that no later row needs reducing.
                glResult = new GridLayout(FractionGauss.this);
                glResult.setRowCount(n);
                glResult.setColumnCount(m + 1);

                paramResult = new GridLayout.LayoutParams[n][m];

                iv1 = new ImageView(FractionGauss.this);
                iv2 = new ImageView(FractionGauss.this);
                iv1.setImageResource(R.drawable.sk6);
                iv2.setImageResource(R.drawable.sk5);
                iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                iv2.setScaleType(ImageView.ScaleType.FIT_XY);

                llResult = new LinearLayout(FractionGauss.this);
                llResult.addView(glResult);
                tvSpace = new TextView(FractionGauss.this);
                tvSpace.setText("  ");
                llResult.addView(tvSpace);
                llResult.addView(iv1, 0, param1);
                llResult.addView(iv2, 3, param1);








                // Rows below the pivot are reduced top to bottom. tmp is the row's entry in the
                // pivot column, which can be used directly as the factor because the pivot row now
                // has 1 in that column.
                for (int j = q + 1; j < n; j++) {
                    tmp = num1[j][q];

                    // Rows that already have zero in column q are left as they are and get no
                    // message line.
                    if (tmp.numerator != 0) {

                        // Each reduced row gets its own horizontal line in llm2 for its message.
                        llHorizontal = new LinearLayout(FractionGauss.this);
                        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                        llm2.addView(llHorizontal);





                        // This if and the one after it are complementary. A factor other than +1
                        // is printed with the factor; exactly +1 gets a plain subtract-row line
                        // without a factor.
                        if ((double)tmp.numerator / tmp.denominator != 1 || tmp.sign != 1) {

                            // jm is the 1-based number of the row being reduced, and in is the
                            // 1-based number of the pivot row.
                            int jm = j + 1;
                            int in = q + 1;
                            itv++;
                            if (tmp.numerator % tmp.denominator == 0) {
                                tvResult = new TextView(FractionGauss.this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.append(getString(R.string.From) + jm + getString(R.string.LineSubstraction) + in + getString(R.string.LineMultiplication) + tmp.sign * tmp.numerator / tmp.denominator + "; ");
                                llHorizontal.addView(tvResult);

                            } else {
                                tvResult = new TextView(FractionGauss.this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                tvResult.append(getString(R.string.From) + jm + getString(R.string.LineSubstraction) + in + getString(R.string.LineMultiplication));
                                llHorizontal.addView(tvResult);

                                FractionView fvResult = new FractionView(FractionGauss.this);
                                if (tmp.sign == 1) {
                                    fvResult.setFraction(tmp.numerator, tmp.denominator, 0);
                                } else {
                                    fvResult.setFraction(tmp.numerator, tmp.denominator, -1);
                                }
                                llHorizontal.addView(fvResult);

                                tvResult = new TextView(FractionGauss.this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                tvResult.append("; ");
                                llHorizontal.addView(tvResult);
                            }
                        }

                        // A factor of exactly +1 gives a message built from the From,
                        // LineSubstraction and Line strings, with no number after it.
                        if ((double)tmp.numerator / tmp.denominator == 1 && tmp.sign == 1) {
                            int jm = j + 1;
                            int in = q + 1;
                            itv++;
                            tvResult = new TextView(FractionGauss.this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            tvResult.append(getString(R.string.From) + jm + getString(R.string.LineSubstraction) + in + getString(R.string.Line) + "; ");
                            llHorizontal.addView(tvResult);
                        }



                        // Row j becomes row j minus tmp times the pivot row, running right to left
                        // from column m-1 to q. tmp is held aside, so replacing num1[j][q] at the
                        // end does not change the factor. Example: [1,3,7] with pivot row [1,2,5]
                        // and tmp = 1 becomes [0,1,2].
                        for (int inn1 = m - 1; inn1 >= q; inn1--) {
                            num1[j][inn1] = fo.FractionSubtraction(num1[j][inn1], fo.FractionMultiplication(tmp, num1[q][inn1]));
                        }






                        // The grid for this step is drawn once, after the last row that needs
                        // reducing has been processed.
                        if(noNonzeroBelow(j, q)) {
                            // Same cell rendering as the first card, reading num1 after every row
                            // below q has been reduced.
                            for (int inn1 = 0; inn1 < n; inn1++) {
                                for (int inn2 = 0; inn2 < m; inn2++) {
                                    if ((inn1 == 0) && (inn2 == n)) {
                                        GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                                        params1.rowSpec = GridLayout.spec(0, n);
                                        params1.setGravity(Gravity.FILL);
                                        LinearLayout llLine = new LinearLayout(FractionGauss.this);
                                        llLine.setOrientation(LinearLayout.HORIZONTAL);
                                        llLine.setLayoutParams(params1);
                                        TextView res = new TextView(FractionGauss.this);
                                        res.append("      ");
                                        llLine.addView(res);

                                        iv1 = new ImageView(FractionGauss.this);
                                        iv1.setImageResource(R.drawable.line1);
                                        iv1.setScaleType(ImageView.ScaleType.FIT_XY);

                                        LinearLayout llLine1 = new LinearLayout(FractionGauss.this);
                                        llLine1.setLayoutParams(param1);
                                        llLine.addView(llLine1);
                                        llLine1.addView(iv1, 0, param1);
                                        glResult.addView(llLine);
                                    }

                                    paramResult[inn1][inn2] = new GridLayout.LayoutParams();
                                    paramResult[inn1][inn2].setGravity(Gravity.FILL);

                                    if (num1[inn1][inn2].numerator % num1[inn1][inn2].denominator == 0) {
                                        TextView res = new TextView(FractionGauss.this);
                                        res.setTextColor(Color.BLACK);
                                        res.setLayoutParams(paramResult[inn1][inn2]);
                                        res.setGravity(Gravity.CENTER);
                                        if (inn2 != 0) {
                                            if (num1[inn1][inn2].sign == 1) {
                                                res.append("      " + num1[inn1][inn2].numerator / num1[inn1][inn2].denominator);
                                            } else {
                                                res.append("    -" + num1[inn1][inn2].numerator / num1[inn1][inn2].denominator);
                                            }
                                        } else {
                                            if (num1[inn1][inn2].sign == 1) {
                                                res.append("  " + num1[inn1][inn2].numerator / num1[inn1][inn2].denominator);
                                            } else {
                                                res.append("-" + num1[inn1][inn2].numerator / num1[inn1][inn2].denominator);
                                            }
                                        }
                                        glResult.addView(res);

                                    } else {
                                        FractionView res = new FractionView(FractionGauss.this);
                                        res.setLayoutParams(paramResult[inn1][inn2]);
                                        res.setGravity(Gravity.CENTER);
                                        if (inn2 != 0) {
                                            if (num1[inn1][inn2].sign == 1) {
                                                res.setFraction(num1[inn1][inn2].numerator, num1[inn1][inn2].denominator, 6);
                                            } else {
                                                res.setFraction(num1[inn1][inn2].numerator, num1[inn1][inn2].denominator, -6);
                                            }
                                        } else {
                                            if (num1[inn1][inn2].sign == 1) {
                                                res.setFraction(num1[inn1][inn2].numerator, num1[inn1][inn2].denominator, 7);
                                            } else {
                                                res.setFraction(num1[inn1][inn2].numerator, num1[inn1][inn2].denominator, -1);
                                            }
                                        }
                                        glResult.addView(res);
                                    }
                                }
                            }
                            // The grid goes below all of this column's subtraction messages in
                            // llm2.
                            llm2.addView(llResult);



                            // The card and a spacer join llMain once per column, after every
                            // message for column q is already in llm2.
                            llMain.addView(cardView);
                            tvSpace = new TextView(FractionGauss.this);
                            llMain.addView(tvSpace);
                        }
                    }
                }
            }
            // The sum is reset for the next column; otherwise the previous column's total would
            // enter the next zero test.
            summas = new FractionObject(0, 0, 1);
        }
        // Back substitution runs only when every pivot is nonzero; a zero before the last one can
        // hide behind a nonzero last pivot. Each pivot was divided down to 1, so x_n is read
        // straight from column n, the right-hand side; this assumes m is n + 1.
        boolean unique = true;
        // After reduction every processed pivot is 1, so a zero on the diagonal here means column
        // i had no nonzero entry from row i down.
        for (int i = 0; i < n; i++)
            if (num1[i][i].numerator == 0)
                unique = false;
        // consistent is computed from save_num1, the unreduced doubles, by the static consistent
        // method of the fully qualified FractionOperations class, not from num1.
        boolean consistent = com.drarivik.linearalgebra.premium.Fraction.FractionOperations.consistent(save_num1);
        if (unique) {
            rezult[n - 1] = num1[n - 1][n];



            // One card holds the whole back substitution: first x_n, then an explanation line and
            // an equation row for each remaining unknown.
            LinearLayout llm1 = new LinearLayout(FractionGauss.this);
            llm1.setOrientation(LinearLayout.VERTICAL);

            cardView = new CardView(FractionGauss.this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                cardView.setElevation(10);
            }
            cardView.addView(llm1);

            llMain.addView(cardView);
            tvSpace = new TextView(FractionGauss.this);
            llMain.addView(tvSpace);

            tvResult = new TextView(FractionGauss.this);
            tvResult.setTextColor(Color.BLACK);
            // The heading joins the FromLines and FromLinesClearThat strings around n.
            tvResult.append(getString(R.string.FromLines) + n + getString(R.string.FromLinesClearThat));
            llm1.addView(tvResult);

            llHorizontal = new LinearLayout(FractionGauss.this);
            llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
            llm1.addView(llHorizontal);

            tvResult = new TextView(FractionGauss.this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            tvResult.append("x" + n + " = ");
            llHorizontal.addView(tvResult);

            // x_n is shown as a whole number or as a FractionView, with the same sign handling as
            // the grid cells.
            if (rezult[n - 1].numerator % rezult[n - 1].denominator == 0) {
                tvResult = new TextView(FractionGauss.this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                if (rezult[n - 1].sign == 1) {
                    tvResult.append("" + rezult[n - 1].numerator / rezult[n - 1].denominator);
                } else {
                    tvResult.append("-" + rezult[n - 1].numerator / rezult[n - 1].denominator);
                }
                llHorizontal.addView(tvResult);

            } else {
                FractionView res = new FractionView(FractionGauss.this);
                llHorizontal.addView(res);

                if (rezult[n - 1].sign == 1) {
                    res.setFraction(rezult[n - 1].numerator, rezult[n - 1].denominator, 0);
                } else {
                    res.setFraction(rezult[n - 1].numerator, rezult[n - 1].denominator, -1);
                }
            }

            // Unknowns are solved from n-1 down to 1, so every rezult[j] with j > q is final
            // before row q uses it. For n = 1 this loop does not run, and only x1 is shown.
            for (q = n - 2; q >= 0; q--) {
                int in = q + 1;
                int jm = q + 2;

                // The heading names x with index q + 2, the unknown found just before, and the
                // equation q + 1 being solved.
                tvResult = new TextView(FractionGauss.this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.append(getString(R.string.Substitute) + "x" + jm + getString(R.string.In) + in + getString(R.string.EquationAndFinde) + in + ":");
                llm1.addView(tvResult);


                llHorizontal = new LinearLayout(FractionGauss.this);
                llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                llm1.addView(llHorizontal);

                tvResult = new TextView(FractionGauss.this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append("x" + in + " = ");
                llHorizontal.addView(tvResult);



                // The value starts from row q's right-hand side; each pass subtracts num1[q][j]
                // times rezult[j]. No division by the diagonal is needed, since it is 1.
                rezult[q] = num1[q][n];
                for (int j = q + 1; j < n; j++) {
                    // Only the first term prints the starting value. It is printed before the
                    // subtraction below, so it shows num1[q][n] untouched.
                    if (j == q + 1) {
                        if (rezult[q].numerator % rezult[q].denominator == 0) {
                            tvResult = new TextView(FractionGauss.this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            if (rezult[q].sign == 1) {
                                tvResult.append("" + rezult[q].numerator / rezult[q].denominator);
                            } else {
                                tvResult.append("-" + rezult[q].numerator / rezult[q].denominator);
                            }
                            llHorizontal.addView(tvResult);

                        } else {
                            FractionView res = new FractionView(FractionGauss.this);
                            llHorizontal.addView(res);

                            if (rezult[q].sign == 1) {
                                res.setFraction(rezult[q].numerator, rezult[q].denominator, 0);
                            } else {
                                res.setFraction(rezult[q].numerator, rezult[q].denominator, -1);
                            }
                        }

                        tvResult = new TextView(FractionGauss.this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" - (");
                        llHorizontal.addView(tvResult);

                        // The coefficient of the unknown with index j + 1 in row q is shown whole
                        // or as a fraction.
                        if (num1[q][j].numerator % num1[q][j].denominator == 0) {
                            tvResult = new TextView(FractionGauss.this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            if (num1[q][j].sign == 1) {
                                tvResult.append("" + num1[q][j].numerator / num1[q][j].denominator);
                            } else {
                                tvResult.append("-" + num1[q][j].numerator / num1[q][j].denominator);
                            }
                            llHorizontal.addView(tvResult);

                        } else {
                            FractionView res = new FractionView(FractionGauss.this);
                            llHorizontal.addView(res);

                            if (num1[q][j].sign == 1) {
                                res.setFraction(num1[q][j].numerator, num1[q][j].denominator, 0);
                            } else {
                                res.setFraction(num1[q][j].numerator, num1[q][j].denominator, -1);
                            }
                        }

                        tvResult = new TextView(FractionGauss.this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" * ");
                        llHorizontal.addView(tvResult);

                        // The already solved value that multiplies the coefficient.
                        if (rezult[j].numerator % rezult[j].denominator == 0) {
                            tvResult = new TextView(FractionGauss.this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            if (rezult[j].sign == 1) {
                                tvResult.append("" + rezult[j].numerator / rezult[j].denominator);
                            } else {
                                tvResult.append("-" + rezult[j].numerator / rezult[j].denominator);
                            }
                            llHorizontal.addView(tvResult);

                        } else {
                            FractionView res = new FractionView(FractionGauss.this);
                            llHorizontal.addView(res);

                            if (rezult[j].sign == 1) {
                                res.setFraction(rezult[j].numerator, rezult[j].denominator, 0);
                            } else {
                                res.setFraction(rezult[j].numerator, rezult[j].denominator, -1);
                            }
                        }

                        tvResult = new TextView(FractionGauss.this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(")");
                        llHorizontal.addView(tvResult);

                    } else {
                        // Later terms skip the starting value and continue directly with " - (".
                        tvResult = new TextView(FractionGauss.this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" - (");
                        llHorizontal.addView(tvResult);

                        if (num1[q][j].numerator % num1[q][j].denominator == 0) {
                            tvResult = new TextView(FractionGauss.this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            if (num1[q][j].sign == 1) {
                                tvResult.append("" + num1[q][j].numerator / num1[q][j].denominator);
                            } else {
                                tvResult.append("-" + num1[q][j].numerator / num1[q][j].denominator);
                            }
                            llHorizontal.addView(tvResult);

                        } else {
                            FractionView res = new FractionView(FractionGauss.this);
                            llHorizontal.addView(res);

                            if (num1[q][j].sign == 1) {
                                res.setFraction(num1[q][j].numerator, num1[q][j].denominator, 0);
                            } else {
                                res.setFraction(num1[q][j].numerator, num1[q][j].denominator, -1);
                            }
                        }

                        tvResult = new TextView(FractionGauss.this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" * ");
                        llHorizontal.addView(tvResult);

                        if (rezult[j].numerator % rezult[j].denominator == 0) {
                            tvResult = new TextView(FractionGauss.this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            if (rezult[j].sign == 1) {
                                tvResult.append("" + rezult[j].numerator / rezult[j].denominator);
                            } else {
                                tvResult.append("-" + rezult[j].numerator / rezult[j].denominator);
                            }
                            llHorizontal.addView(tvResult);

                        } else {
                            FractionView res = new FractionView(FractionGauss.this);
                            llHorizontal.addView(res);

                            if (rezult[j].sign == 1) {
                                res.setFraction(rezult[j].numerator, rezult[j].denominator, 0);
                            } else {
                                res.setFraction(rezult[j].numerator, rezult[j].denominator, -1);
                            }
                        }

                        tvResult = new TextView(FractionGauss.this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(")");
                        llHorizontal.addView(tvResult);
                    }
                    // The subtraction happens after the term is drawn, so the row shows the
                    // formula, and the running value appears only at the end.
                    rezult[q] = fo.FractionSubtraction(rezult[q], fo.FractionMultiplication(num1[q][j], rezult[j]));

                    // After the last term, the finished value follows " = ". For row [1,2|5] with
                    // x2 = 2, the row reads x1 = 5 - (2 * 2) = 1.
                    if (j == n - 1) {
                        tvResult = new TextView(FractionGauss.this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" = ");
                        llHorizontal.addView(tvResult);

                        if (rezult[q].numerator % rezult[q].denominator == 0) {
                            tvResult = new TextView(FractionGauss.this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            if (rezult[q].sign == 1) {
                                tvResult.append("" + rezult[q].numerator / rezult[q].denominator);
                            } else {
                                tvResult.append("-" + rezult[q].numerator / rezult[q].denominator);
                            }
                            llHorizontal.addView(tvResult);

                        } else {
                            FractionView res = new FractionView(FractionGauss.this);
                            llHorizontal.addView(res);

                            if (rezult[q].sign == 1) {
                                res.setFraction(rezult[q].numerator, rezult[q].denominator, 0);
                            } else {
                                res.setFraction(rezult[q].numerator, rezult[q].denominator, -1);
                            }
                        }
                    }
                }
            }

            // The answer block goes straight into llMain, not into a card, with one row per
            // unknown from x1 to xn.
            tvResult = new TextView(FractionGauss.this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.Answer));
            llMain.addView(tvResult);

            // Each row prints "x" with its 1-based index and the value stored in rezult.
            for (q = 0; q < n; q++) {
                int in = q + 1;

                llHorizontal = new LinearLayout(FractionGauss.this);
                llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                llMain.addView(llHorizontal);

                tvResult = new TextView(FractionGauss.this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append("x" + in + " = ");
                llHorizontal.addView(tvResult);


                // Whole answers print as text with a minus for any sign other than 1; other
                // answers use a FractionView.
                if (rezult[q].numerator % rezult[q].denominator == 0) {
                    tvResult = new TextView(FractionGauss.this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    if (rezult[q].sign == 1) {
                        tvResult.append("" + rezult[q].numerator / rezult[q].denominator);
                    } else {
                        tvResult.append("-" + rezult[q].numerator / rezult[q].denominator);
                    }
                    llHorizontal.addView(tvResult);

                } else {
                    FractionView res = new FractionView(FractionGauss.this);
                    llHorizontal.addView(res);

                    if (rezult[q].sign == 1) {
                        res.setFraction(rezult[q].numerator, rezult[q].denominator, 0);
                    } else {
                        res.setFraction(rezult[q].numerator, rezult[q].denominator, -1);
                    }
                }
            }
        }

        // Without a pivot in every row, rows that combine to 0 = b with b nonzero mean no
        // solution.
        if (!unique & !consistent) {
            tvResult = new TextView(FractionGauss.this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.SystemNoSulutions));
            llMain.addView(tvResult);
        }

        // Otherwise a system without a pivot in every row is reported as infinitely many
        // solutions.
        if (!unique & consistent) {
            tvResult = new TextView(FractionGauss.this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.SystemHaveMenySulutions));
            llMain.addView(tvResult);
        }
    }

    /**
     * Returning true lets the inflated menu, including the save item, be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    // True when no row after j still has a nonzero entry in column col.
    private boolean noNonzeroBelow(int j, int col) {
        // Reads the shared num1 and n. For j = n-1 the range is empty and the result is true. Rows
        // after j are still unreduced when this is called, so it is true exactly when j is the
        // last row this column will touch.
        for (int k = j + 1; k < n; k++) {
            if (num1[k][col].numerator != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Handles save and the home button. Save needs llMain attached, which happens only in
     * onPostExecute, so the item does nothing while the calculation runs. By then dbHelper, n, m
     * and save_num1 are all set.
     */
    @RequiresApi(api = android.os.Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.save && llMain != null && llMain.getParent() != null) {
            // The dialog comes from dialog_addition, and the name is typed into its input_text
            // field.
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);

            // Both OK listeners capture this final local database.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            final EditText userInput = promptsView.findViewById(R.id.input_text);

            // Scans every saved row and raises count to the largest _id; the increment below makes
            // the suggested id one past it. Example: ids 1, 4 and 2 with count below 4 give count
            // 4, then 5. An empty table leaves count at 0, so it becomes 1.
            Cursor ccount = database.query("saved", null, null, null, null, null, null);
            if (ccount.moveToFirst()) {
                int IdIndex = ccount.getColumnIndex("_id");
                do {
                    if (count < ccount.getInt(IdIndex)) count = ccount.getInt(IdIndex);
                } while (ccount.moveToNext());
            }
            ccount.close();
            count++;

            // The hint shows the default name used if the field is left empty.
            userInput.setHint(getString(R.string.Saved) + " " + count);
            // setCancelable(false) keeps the dialog open until OK or Cancel is pressed.
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // An empty entry becomes the suggested default name, for example the
                            // Saved string followed by 5.
                            name = userInput.getText().toString();
                            if (name.equals("")) name = getString(R.string.Saved) + " " + count;

                            // The name decides the path: an existing name leads to an overwrite
                            // prompt, and a new name is inserted under id count.
                            Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                            // Only whether a matching row exists matters, so the cursor is closed
                            // at once.
                            boolean exists = cursor.moveToFirst();
                            cursor.close();

                            if (exists) {
                                LayoutInflater li = LayoutInflater.from(context);
                                View promptsView = li.inflate(R.layout.save_exist, null);
                                AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                mDialogBuilder.setView(promptsView);


                                mDialogBuilder
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // id_overwrite becomes the _id of the first row
                                                // found with that name. Rows in both tables with
                                                // that id are removed and then written again under
                                                // the same id.
                                                int id_overwrite = 0;
                                                int save_number = 0;
                                                // With no Locale given, day and month names follow
                                                // the device's default locale.
                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                String date = df.format(Calendar.getInstance().getTime());

                                                ContentValues contentValues = new ContentValues();
                                                ContentValues contentValues1 = new ContentValues();

                                                // The name is looked up again when the user
                                                // confirms, rather than reusing the earlier cursor.
                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);

                                                if (cursor.moveToFirst()) {
                                                    int Index = cursor.getColumnIndex("_id");
                                                    id_overwrite = cursor.getInt(Index);
                                                }
                                                cursor.close();

                                                // Deleting first and then inserting with the same
                                                // _id keeps the entry's id while replacing its
                                                // content.
                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                database.delete("num1", "_id = ?", new String[]{String.valueOf(id_overwrite)});

                                                // The saved row records the size, method 0 and the
                                                // formatted time; the cells go to the num1 table
                                                // under the same _id.
                                                contentValues.put("_id", id_overwrite);
                                                contentValues.put("name", name);
                                                contentValues.put("n", n);
                                                contentValues.put("m", m);
                                                contentValues.put("method", 0);
                                                contentValues.put("date", date);

                                                database.insert("saved", null, contentValues);

                                                // One num1 row is written per cell in row-major
                                                // order, with _idvalues running from 1 to n*m. In a
                                                // 2 by 3 matrix, row 0 column 0 gets 1 and row 1
                                                // column 2 gets 6. contentValues1 is reused, and
                                                // each put replaces the same three keys before the
                                                // insert.
                                                for (int i = 0; i < n; i++) {
                                                    for (int j = 0; j < m; j++) {
                                                        save_number++;
                                                        contentValues1.put("_id", id_overwrite);
                                                        contentValues1.put("_idvalues", save_number);
                                                        contentValues1.put("num1", save_num1[i][j]);
                                                        database.insert("num1", null, contentValues1);

                                                    }
                                                }
                                                // The toast shows the stored name followed by the
                                                // SavedSuccessfully string.
                                                Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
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
                                // This local save_number shadows the field and restarts at 0 for
                                // this save.
                                int save_number = 0;

                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                String date = df.format(Calendar.getInstance().getTime());

                                ContentValues contentValues = new ContentValues();
                                ContentValues contentValues1 = new ContentValues();

                                // A new entry uses count, already one past the largest existing
                                // _id, as its id.
                                contentValues.put("_id", count);
                                contentValues.put("name", name);
                                contentValues.put("n", n);
                                contentValues.put("m", m);
                                contentValues.put("method", 0);
                                contentValues.put("date", date);


                                database.insert("saved", null, contentValues);

                                // Same cell layout as the overwrite path: _idvalues 1 to n*m, row
                                // by row, from save_num1.
                                for (int i = 0; i < n; i++) {
                                    for (int j = 0; j < m; j++) {
                                        save_number++;
                                        contentValues1.put("_id", count);
                                        contentValues1.put("_idvalues", save_number);
                                        contentValues1.put("num1", save_num1[i][j]);
                                        database.insert("num1", null, contentValues1);

                                    }
                                }

                                Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();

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

        // Home closes an open drawer first; otherwise it finishes the activity.
        if (id == android.R.id.home) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                finish();
            }
        }

        // Every item, including the two handled above, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the activity for the tapped drawer entry without finishing this one, then closes the
     * drawer whatever was tapped. An id not listed only closes the drawer, and returning true
     * shows the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Each id in this else-if chain maps to exactly one activity class; only the first match
        // runs.
        if (id == R.id.btnadd) {
            Intent intent = new Intent(this, addition.class);
            startActivity(intent);
        }else
        if (id == R.id.btnvid) {
            Intent intent = new Intent(this, substraction.class);
            startActivity(intent);
        }else
        if (id == R.id.btnmnojch) {
            Intent intent = new Intent(this, multiplicationch.class);
            startActivity(intent);
        }else
        if (id == R.id.btnmnoj) {
            Intent intent = new Intent(this, multiplication.class);
            startActivity(intent);
        }else
        if (id == R.id.btntrans) {
            Intent intent = new Intent(this, transponation.class);
            startActivity(intent);
        }else
        if (id == R.id.btndeter) {
            Intent intent = new Intent(this, determinant.class);
            startActivity(intent);
        }else
        if (id == R.id.btnobern) {
            Intent intent = new Intent(this, inverse.class);
            startActivity(intent);
        }else
        if (id == R.id.btnstep) {
            Intent intent = new Intent(this, degree.class);
            startActivity(intent);
        }else
        if (id == R.id.btnrang) {
            Intent intent = new Intent(this, rank.class);
            startActivity(intent);
        }else
        if (id == R.id.btnme) {
            Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent);
        }else
        if (id == R.id.btng) {
            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);
        }else
        if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }

        // The drawer is closed after any tap, including settings.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        return true;
    }

    /**
     * Same rule as the home button: close an open drawer, otherwise finish without calling super.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            finish();
        }
    }

    /**
     * An inner class, so doInBackground can call calculateResult and onPostExecute can reach Main,
     * llMainProgress and llMain.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // Adds nothing before the background work starts; the loading view from the layout is
            // already showing.
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // All of the matrix arithmetic and view building happens here, off the main thread.
            calculateResult();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Removing llProgress and adding llMain happen together, so the result replaces the
            // loading view in one step. llMain gaining a parent here is also what enables the save
            // item.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }
}
