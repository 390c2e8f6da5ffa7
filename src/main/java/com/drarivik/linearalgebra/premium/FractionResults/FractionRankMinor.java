/*
 * Computes and shows, step by step, the rank of a fraction matrix using bordering minors. onCreate
 * reads nothing itself; it starts a background task whose calculateResult reads the matrix from
 * the intent and builds every card into a detached vertical layout. When the task finishes, that
 * layout replaces the progress layout. firstStep picks the first nonzero element as a 1×1 minor.
 * calculateResult then keeps bordering the current minor with one more row and column, using
 * Determinant and GetMatr, until no bordering minor is nonzero or the minor reaches min(n, m). The
 * chosen rows and columns live in the shared lists iMinor and jMinor, whose length is the reported
 * rank, and the save action stores the input matrix as JSON through parseMatrix.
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
import com.drarivik.linearalgebra.premium.DBHelpers.RankDBHelper;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionOperations;
import com.drarivik.linearalgebra.premium.Fraction.FractionView;
import com.drarivik.linearalgebra.premium.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also its own drawer listener, so drawer taps reach onNavigationItemSelected once
 * onCreate registers it.
 */
public class FractionRankMinor extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * n and m are the row and column counts read from the intent. firstStep sets maxPossibleMinor
     * to the smaller of the two, the largest order a square minor can have; for example a 3×5
     * matrix gives 3.
     */
    int n, m, maxPossibleMinor;
    /**
     * Row indices of the current nonzero minor, in the order they were chosen. The list is
     * parallel with jMinor: entry k of both lists comes from the same step, and every addition
     * appends to both, so the two lengths stay equal.
     */
    ArrayList<Integer> iMinor = new ArrayList<Integer>();
    /**
     * Column indices matching iMinor entry by entry. They are not kept sorted, so a minor may hold
     * rows [0, 1] with columns [1, 0].
     */
    ArrayList<Integer> jMinor = new ArrayList<Integer>();
    /**
     * params fills the parent's height so bracket and line images stretch to the height of the
     * grid beside them, and it also sizes the value views. lParams wraps content and is used for
     * the outer layouts.
     */
    LinearLayout.LayoutParams params, lParams;
    /**
     * Scratch layout params for whichever grid is being built; the array is reallocated to that
     * grid's size each time a grid is started.
     */
    GridLayout.LayoutParams[][] paramResult;
    /**
     * save_num1 receives the same references as num1, cell by cell, and parseMatrix reads it when
     * saving. Minors are built from fresh FractionObject copies rather than from these cells.
     */
    FractionObject[][] num1, save_num1;
    TextView tvResult, tvSpace;
    /**
     * llMain is built off screen and holds the whole solution; Main is the on-screen container
     * that receives it once the task completes.
     */
    LinearLayout llResult, llMain, llHorizontal, Main, llProgress, llMainProgress;
    GridLayout glResult;
    ImageView iv1, iv2;
    CardView cardView;
    FractionOperations fractionOperations;
    RankDBHelper dbHelper;
    SQLiteDatabase database;
    /**
     * Kept for the dialog builders inside click listeners, where this would refer to the listener
     * instead of the activity.
     */
    final Context context = this;
    /**
     * Written by the first save dialog and read again by the overwrite dialog, so both dialogs
     * agree on the record name.
     */
    String name = "";
    /**
     * The pattern gives up to six fraction digits without trailing zeros: 2.5 formats as "2.5" and
     * 3 as "3".
     */
    DecimalFormat df;
    /**
     * Reassigned for every scrollable block so that each matrix or computation row can scroll
     * sideways on its own.
     */
    HorizontalScrollView hsv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout supplies the drawer, the navigation view, the container for the result and
        // the progress layouts looked up below.
        setContentView(R.layout.activity_degree_result);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setTitle(getString(R.string.Decision));
        // Find a navigation view.
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Registering here routes drawer item taps to onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);
        // Marks menu position 8 as checked; reordering the drawer menu changes which entry this
        // highlights.
        MenuItem item = navigationView.getMenu().getItem(8);
        item.setChecked(true);

        // Main and llMainProgress are looked up now, because onPostExecute needs both of them to
        // swap the progress view for the result.
        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);

        // The solution is built in the background task. Until onPostExecute runs, llMain has no
        // parent, and the save handler checks exactly that.
        new MyTask().execute();
    }

    /**
     * The task takes no input and reports no progress or result; it only runs calculateResult
     * before the view swap.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // calculateResult attaches everything only to llMain, which is not in the window until
            // onPostExecute adds it.
            calculateResult();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Removing the progress layout and then adding llMain replaces the loading view with
            // the finished solution. llMain is set near the start of calculateResult, so it is not
            // null here.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }

    }

    /**
     * Reads the matrix and renders it, then runs firstStep and the bordering loop, appending cards
     * to llMain in display order. params, lParams and fractionOperations are created here before
     * firstStep and Determinant use them, so this method must run before either of those.
     */
    public void calculateResult(){

        // Layout parameters for the matrix brackets

        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Create final linear Layout

        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        // Get the matrix from the intent.
        // Format numbers
        // Create matrix

        Intent intent = getIntent();
        // DecimalFormat uses the default locale, so the decimal separator may be a comma; each
        // formatted value below is passed through replace so that a dot is shown.
        df = new DecimalFormat("#.######");
        // Both dimensions default to 1 when the extra is missing.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);
        num1 = new FractionObject[n][m];
        save_num1 = new FractionObject[n][m];

        dbHelper = new RankDBHelper(this);
        fractionOperations = new FractionOperations();

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Each key is "num1" followed by the row index and then the column index; for
                // example row 0, column 2 is read from "num102".
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                save_num1[i][j] = num1[i][j];
            }
        }

        // In this linear layout will be solution

        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.VERTICAL);
        // The first card shows the caption and the original matrix; the step cards follow it.
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10);
        }
        cardView.addView(llm);

        llMain.addView(cardView);

        // An empty TextView acts as a vertical gap between cards. The same pattern follows every
        // card added below.
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.MatrixA));
        tvResult.append("\n");
        llm.addView(tvResult);

        // The matrix of initial coefficient

        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(m);
        paramResult = new GridLayout.LayoutParams[n][m];

        // Both images are stretched with FIT_XY so that they span the grid's full height and frame
        // it on either side.
        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        // Arrange objects matrix

        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        // The insertion indices fix the order. After the grid and spacer are added, iv1 goes in at
        // index 0, giving [iv1, grid, spacer], and iv2 at index 3 lands last.
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);

        // Fill the matrix

        for (int i = 0; i < n; i++) {

            for (int j = 0; j < m; j++) {

                // Each cell gets its own params with FILL gravity, so the cell view stretches over
                // its grid cell and the columns line up.
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);

                // A cell whose numerator divides evenly by its denominator is shown as a plain
                // number, and anything else as a stacked FractionView. Zero numerators take the
                // plain branch. The minus is written from the sign field, not taken from the
                // formatted quotient.
                if(num1[i][j].numerator%num1[i][j].denominator==0){

                    TextView res = new TextView(this);

                    res.setTextColor(Color.BLACK);

                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);

                    // Add to matrix not first coefficient

                    if (j != 0) {

                        // For positive numbers adding gaps

                        if (num1[i][j].sign == 1) {
                            res.append("      " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));

                        } // For negative

                        else {
                            res.append("    -" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        }
                    }

                    // special for the first number

                    else {

                        // The first column gets only two spaces or a bare minus, keeping the
                        // entries close to the left bracket.
                        if (num1[i][j].sign == 1) {
                            res.append("  " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));

                        } else {
                            res.append("-" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        }
                    }
                    glResult.addView(res);
                }
                else{
                    // Non-integral values go to FractionView; the gravity and layout params match
                    // the plain branch so both kinds of cell align in the grid.
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);

                    // Add to matrix not first coefficient

                    if (j != 0) {

                        // For positive numbers adding gaps

                        if (num1[i][j].sign == 1) {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);

                        } // For negative

                        else {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                        }
                    }

                    // special for the first number

                    else {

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

        // The bracketed matrix sits in a horizontal scroll view, so wide matrices scroll instead
        // of being clipped.
        hsv = new HorizontalScrollView(this);
        hsv.addView(llResult);
        llm.addView(hsv);

        // For an all-zero matrix firstStep returns false after writing the answer itself, and
        // nothing more is added, not even the rank line.
        if (firstStep()) {

            // isFindResult is never set to true, so the loop below ends only through its break
            // statements.
            boolean isFindResult = false;

            if (!isFindResult) {

                // Step (n+2)

                int iteration = 1;

                while (!isFindResult) {

                    iteration++;
                    // Set when a bordering minor with a nonzero determinant is found in this pass;
                    // it drives both break-outs and the decision after the scan.
                    boolean isNonZeroMinor = false;

                    // Generate step (n+2)

                    TextView tvStep = new TextView(this);
                    tvStep.setTypeface(Typeface.DEFAULT_BOLD);
                    tvStep.setTextColor(Color.BLACK);
                    tvStep.setText("    " + getString(R.string.step) + iteration + "\n");
                    llMain.addView(tvStep);

                    LinearLayout llResultMain22 = new LinearLayout(this);
                    llResultMain22.setOrientation(LinearLayout.VERTICAL);
                    llResultMain22.setPadding(8, 8, 8, 8);

                    TextView tvResult11 = new TextView(this);
                    tvResult11.setTextColor(Color.BLACK);

                    llResultMain22.addView(tvResult11);

                    cardView = new CardView(this);
                    cardView.setUseCompatPadding(true);
                    cardView.setRadius(10);
                    cardView.setBackgroundColor(Color.WHITE);
                    if (Build.VERSION.SDK_INT >= 21) {
                        cardView.setElevation(10);
                    }
                    cardView.addView(llResultMain22);

                    llMain.addView(cardView);

                    TextView tvSpace1 = new TextView(this);
                    llMain.addView(tvSpace1);

                    // Captions exist for iterations 2 through 6; other passes add their card with
                    // an empty caption.
                    if (iteration == 2) {
                        tvResult11.append(Html.fromHtml(getString(R.string.rankMinorComment1_1)));
                    } else if (iteration == 3) {
                        tvResult11.append(Html.fromHtml(getString(R.string.rankMinorComment1_2)));
                    } else if (iteration == 4) {
                        tvResult11.append(Html.fromHtml(getString(R.string.rankMinorComment1_3)));
                    } else if (iteration == 5) {
                        tvResult11.append(Html.fromHtml(getString(R.string.rankMinorComment1_4)));
                    } else if (iteration == 6) {
                        tvResult11.append(Html.fromHtml(getString(R.string.rankMinorComment1_5)));
                    }

                    // Check for all nMin + 1 minors

                    for (int i = 0; i < n; i++) {

                        boolean isBreak = false;

                        // A linear membership test; iMinor holds at most min(n, m) entries, so the
                        // scan stays short.
                        for (int ir = 0; ir < iMinor.size(); ir++) {
                            if (i == iMinor.get(ir)) {
                                isBreak = true;
                                break;
                            }
                        }
                        if (isBreak) {
                            continue;
                        }
                        for (int j = 0; j < m; j++) {

                            boolean isBreak1 = false;

                            for (int ir = 0; ir < jMinor.size(); ir++) {
                                if (j == jMinor.get(ir)) {
                                    isBreak1 = true;
                                    break;
                                }
                            }
                            if (isBreak1) {
                                continue;
                            }

                            // Find temporary number of lines and columns for minors

                            ArrayList<Integer> iMinorTemp = new ArrayList<Integer>();
                            ArrayList<Integer> jMinorTemp = new ArrayList<Integer>();

                            for (int ir = 0; ir < iMinor.size(); ir++) {
                                iMinorTemp.add(iMinor.get(ir));
                                jMinorTemp.add(jMinor.get(ir));
                            }

                            iMinorTemp.add(i);
                            jMinorTemp.add(j);

                            // Copies each selected cell into a new FractionObject. For example
                            // iMinor [0], jMinor [1], i 1 and j 0 give rows [0, 1] and columns [1,
                            // 0], so tempMinor is [[a01, a00], [a11, a10]].
                            FractionObject[][] tempMinor = new FractionObject[iMinorTemp.size()][jMinorTemp.size()];

                            for (int ir = 0; ir < iMinorTemp.size(); ir++) {
                                for (int jr = 0; jr < jMinorTemp.size(); jr++) {
                                    tempMinor[ir][jr] = new FractionObject(num1[iMinorTemp.get(ir)][jMinorTemp.get(jr)].numerator, num1[iMinorTemp.get(ir)][jMinorTemp.get(jr)].denominator, num1[iMinorTemp.get(ir)][jMinorTemp.get(jr)].sign);
                                }
                            }

                            // Create layout for minor

                            LinearLayout llResult = new LinearLayout(this);
                            llResult.setOrientation(LinearLayout.HORIZONTAL);

                            LinearLayout llResultMain = new LinearLayout(this);
                            llResultMain.setOrientation(LinearLayout.VERTICAL);
                            llResultMain.setPadding(8, 8, 8, 8);

                            TextView tvResult1 = new TextView(this);
                            tvResult1.setTextColor(Color.BLACK);

                            TextView tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);

                            // Card order: the heading that names the minor, the scrollable
                            // computation, then the conclusion text.
                            llResultMain.addView(tvResult1);
                            llResultMain.addView(llResult);
                            llResultMain.addView(tvResult);

                            CardView cardView1 = new CardView(this);
                            cardView1.setUseCompatPadding(true);
                            cardView1.setRadius(10);
                            cardView1.setBackgroundColor(Color.WHITE);
                            if (Build.VERSION.SDK_INT >= 21) {
                                cardView1.setElevation(10);
                            }
                            cardView1.addView(llResultMain);

                            llMain.addView(cardView1);

                            TextView tvSpace = new TextView(this);
                            llMain.addView(tvSpace);

                            ImageView iv1 = new ImageView(this);
                            iv1.setImageResource(R.drawable.sk6);
                            ImageView iv2 = new ImageView(this);
                            iv2.setImageResource(R.drawable.sk5);
                            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                            iv2.setScaleType(ImageView.ScaleType.FIT_XY);

                            // The heading prefix depends on the iteration. It is followed by the
                            // 1-based row list and then the 1-based column list.
                            if (iteration == 2) {
                                tvResult1.append(getString(R.string.rankMinorComment2_1_1));
                            } else if (iteration == 3) {
                                tvResult1.append(getString(R.string.rankMinorComment2_2));
                            } else if (iteration == 4) {
                                tvResult1.append(getString(R.string.rankMinorComment2_3));
                            } else if (iteration == 5) {
                                tvResult1.append(getString(R.string.rankMinorComment2_4));
                            } else if (iteration == 6) {
                                tvResult1.append(getString(R.string.rankMinorComment2_5));
                            }

                            // Rows print 1-based and separated by commas, with a closing string
                            // after the last one; rows [0, 2] print as "1, 3" followed by that
                            // string.
                            for (int ir = 0; ir < iMinorTemp.size(); ir++) {

                                if (ir == iMinorTemp.size() - 1) {
                                    tvResult1.append(String.valueOf(iMinorTemp.get(ir) + 1) + getString(R.string.rankMinorComment2_1_2));
                                } else {
                                    tvResult1.append(String.valueOf(iMinorTemp.get(ir) + 1) + ", ");
                                }
                            }

                            // The bound uses the size of iMinorTemp, which equals the size of
                            // jMinorTemp because both received the same number of entries.
                            for (int jr = 0; jr < iMinorTemp.size(); jr++) {

                                if (jr == jMinorTemp.size() - 1) {
                                    tvResult1.append(String.valueOf(jMinorTemp.get(jr) + 1) + getString(R.string.rankMinorComment2_1_3));
                                } else {
                                    tvResult1.append(String.valueOf(jMinorTemp.get(jr) + 1) + ", ");
                                }
                            }

                            tvResult1.append("\n");

                            LinearLayout llResultComputingM = new LinearLayout(this);
                            llResultComputingM.setOrientation(LinearLayout.VERTICAL);

                            LinearLayout llLine = new LinearLayout(this);
                            llLine.setOrientation(LinearLayout.HORIZONTAL);

                            // The full matrix is redrawn for this candidate. Cells outside the
                            // candidate are grey, cells of the candidate minor are red, and cells
                            // that also belong to the previously accepted minor are blue.
                            glResult = new GridLayout(this);
                            glResult.setColumnCount(m);
                            glResult.setRowCount(n);
                            paramResult = new GridLayout.LayoutParams[n][m];

                            for (int i_line = 0; i_line < n; i_line++) {

                                for (int j_line = 0; j_line < m; j_line++) {

                                    paramResult[i_line][j_line] = new GridLayout.LayoutParams();
                                    paramResult[i_line][j_line].setGravity(Gravity.FILL);

                                    if(num1[i_line][j_line].numerator%num1[i_line][j_line].denominator==0){

                                        TextView res = new TextView(this);
                                        res.setTextColor(0xFF808080);
                                        res.setLayoutParams(paramResult[i_line][j_line]);
                                        res.setGravity(Gravity.CENTER);

                                        // Highlight the elements of the minor

                                        if (iMinorTemp.contains(i_line) && jMinorTemp.contains(j_line)) {

                                            res.setTextColor(Color.RED);
                                            // Blue overrides red for cells already in the accepted
                                            // minor, so only the newly added row and column stay
                                            // red.
                                            if (iMinor.contains(i_line) && jMinor.contains(j_line)) {
                                                res.setTextColor(Color.BLUE);
                                            }
                                        }

                                        if (j_line != 0) {
                                            if (num1[i_line][j_line].sign == 1) {
                                                res.append("      " + df.format(num1[i_line][j_line].numerator / num1[i_line][j_line].denominator).replace(",", "."));

                                            } else {
                                                res.append("    -" + df.format(num1[i_line][j_line].numerator / num1[i_line][j_line].denominator).replace(",", "."));
                                            }
                                        } else {

                                            if (num1[i_line][j_line].sign == 1) {
                                                res.append("  " + df.format(num1[i_line][j_line].numerator / num1[i_line][j_line].denominator).replace(",", "."));
                                            } else {
                                                res.append("-" + df.format(num1[i_line][j_line].numerator / num1[i_line][j_line].denominator).replace(",", "."));
                                            }
                                        }
                                        glResult.addView(res);

                                    }
                                    else{

                                        FractionView res = new FractionView(this);
                                        res.setLayoutParams(paramResult[i_line][j_line]);
                                        res.setGreyColor();
                                        res.setGravity(Gravity.CENTER);

                                        // Highlight the elements of the minor

                                        if (iMinorTemp.contains(i_line) && jMinorTemp.contains(j_line)) {

                                            res.setRedColor();
                                            if (iMinor.contains(i_line) && jMinor.contains(j_line)) {
                                                res.setBlueColor();
                                            }
                                        }

                                        if (j_line != 0) {
                                            if (num1[i_line][j_line].sign == 1) {
                                                res.setFraction(num1[i_line][j_line].numerator, num1[i_line][j_line].denominator, 6);

                                            } else {
                                                res.setFraction(num1[i_line][j_line].numerator, num1[i_line][j_line].denominator, -6);
                                            }
                                        } else {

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

                            llLine.addView(glResult);

                            ImageView iv11 = new ImageView(this);
                            iv11.setImageResource(R.drawable.sk6);
                            ImageView iv22 = new ImageView(this);
                            iv22.setImageResource(R.drawable.sk5);
                            iv11.setScaleType(ImageView.ScaleType.FIT_XY);
                            iv22.setScaleType(ImageView.ScaleType.FIT_XY);

                            // The indices give [iv11, grid, iv22], with both images stretched by
                            // params to the grid height.
                            llLine.addView(iv11, 0, params);
                            llLine.addView(iv22, 2, params);

                            // Left to right, this row holds the "M_k =" label (filled only for a
                            // nonzero minor), the highlighted matrix, " = ", the minor between two
                            // line images, " = ", and the determinant value.
                            LinearLayout llResult2 = new LinearLayout(this);
                            llResult2.setOrientation(LinearLayout.HORIZONTAL);
                            llResult2.setLayoutParams(lParams);
                            llResult2.setGravity(Gravity.CENTER);

                            TextView tvResult33 = new TextView(this);
                            tvResult33.setTextColor(Color.BLACK);
                            tvResult33.setLayoutParams(lParams);
                            tvResult33.setGravity(Gravity.CENTER);

                            LinearLayout llResult22 = new LinearLayout(this);
                            llResult22.setOrientation(LinearLayout.VERTICAL);

                            TextView tvResult22 = new TextView(this);
                            tvResult22.setTextColor(Color.BLACK);
                            tvResult22.setLayoutParams(lParams);
                            tvResult22.setGravity(Gravity.CENTER);

                            TextView tvResult2 = new TextView(this);
                            tvResult2.setTextColor(Color.BLACK);
                            tvResult2.setLayoutParams(lParams);
                            tvResult2.setGravity(Gravity.CENTER);

                            LinearLayout llResult4 = new LinearLayout(this);
                            llResult4.setOrientation(LinearLayout.VERTICAL);
                            llResult4.setLayoutParams(lParams);
                            llResult4.setGravity(Gravity.CENTER);

                            llResult2.addView(tvResult22);
                            llResult2.addView(llLine);
                            llResult2.addView(tvResult33);
                            llResult2.addView(llResult22);
                            llResult2.addView(tvResult2);
                            llResult2.addView(llResult4);

                            llResultComputingM.addView(llResult2);

                            tvResult33.append(" = ");

                            LinearLayout llResult5 = new LinearLayout(this);
                            llResult5.setOrientation(LinearLayout.HORIZONTAL);
                            ImageView iv111 = new ImageView(this);
                            iv111.setImageResource(R.drawable.line);
                            ImageView iv222 = new ImageView(this);
                            iv222.setImageResource(R.drawable.line);
                            iv111.setScaleType(ImageView.ScaleType.FIT_XY);
                            iv222.setScaleType(ImageView.ScaleType.FIT_XY);
                            // This grid is sized to the minor, not to the whole matrix, and is
                            // filled from tempMinor with the same plain-or-fraction rule.
                            glResult = new GridLayout(this);
                            glResult.setColumnCount(jMinorTemp.size());
                            glResult.setRowCount(iMinorTemp.size());

                            llResult5.addView(glResult);

                            // The indices give [iv111, grid, iv222], so the line images sit on
                            // either side of the minor's cells.
                            llResult5.addView(iv111, 0, params);
                            llResult5.addView(iv222, 2, params);

                            llResult22.addView(llResult5);

                            paramResult = new GridLayout.LayoutParams[iMinorTemp.size()][jMinorTemp.size()];

                            for (int i_line = 0; i_line < iMinorTemp.size(); i_line++) {

                                for (int j_line = 0; j_line < jMinorTemp.size(); j_line++) {

                                    paramResult[i_line][j_line] = new GridLayout.LayoutParams();
                                    paramResult[i_line][j_line].setGravity(Gravity.FILL);

                                    if(tempMinor[i_line][j_line].numerator%tempMinor[i_line][j_line].denominator==0){
                                        TextView res = new TextView(this);
                                        res.setTextColor(Color.BLACK);
                                        res.setLayoutParams(paramResult[i_line][j_line]);
                                        res.setGravity(Gravity.CENTER);

                                        if (j_line != 0) {
                                            if (tempMinor[i_line][j_line].sign == 1) {
                                                res.append("      " + df.format(tempMinor[i_line][j_line].numerator / tempMinor[i_line][j_line].denominator).replace(",", "."));

                                            } else {
                                                res.append("    -" + df.format(tempMinor[i_line][j_line].numerator / tempMinor[i_line][j_line].denominator).replace(",", "."));
                                            }
                                        } else {

                                            if (tempMinor[i_line][j_line].sign == 1) {
                                                res.append("  " + df.format(tempMinor[i_line][j_line].numerator / tempMinor[i_line][j_line].denominator).replace(",", "."));

                                            } else {
                                                res.append("-" + df.format(tempMinor[i_line][j_line].numerator / tempMinor[i_line][j_line].denominator).replace(",", "."));
                                            }
                                        }
                                        glResult.addView(res);
                                    }
                                    else{

                                        FractionView res = new FractionView(this);
                                        res.setLayoutParams(paramResult[i_line][j_line]);
                                        res.setGravity(Gravity.CENTER);

                                        if (j_line != 0) {
                                            if (tempMinor[i_line][j_line].sign == 1) {
                                                res.setFraction(tempMinor[i_line][j_line].numerator, tempMinor[i_line][j_line].denominator, 6);

                                            } else {
                                                res.setFraction(tempMinor[i_line][j_line].numerator, tempMinor[i_line][j_line].denominator, -6);
                                            }
                                        } else {

                                            if (tempMinor[i_line][j_line].sign == 1) {
                                                res.setFraction(tempMinor[i_line][j_line].numerator, tempMinor[i_line][j_line].denominator, 7);

                                            } else {
                                                res.setFraction(tempMinor[i_line][j_line].numerator, tempMinor[i_line][j_line].denominator, -1);
                                            }
                                        }
                                        glResult.addView(res);
                                    }
                                }
                            }

                            // The order passed is the candidate size; Determinant's parameter m
                            // hides the column-count field. Only the numerator of the result is
                            // tested against zero.
                            FractionObject d = Determinant(tempMinor, iMinorTemp.size());

                            // A nonzero determinant shows the rank is at least the current order.
                            // The label, conclusion text and index pair are recorded, and
                            // appending (i, j) makes the next pass border this larger minor.
                            if (d.numerator != 0) {

                                if (iteration == 2) {
                                    tvResult22.append(Html.fromHtml("M<sub>2</sub> = "));
                                    tvResult.append("\n");
                                    tvResult.append(getString(R.string.rankMinorComment3_1) + "\n");
                                    tvResult.append("\n");
                                    tvResult.append(Html.fromHtml(getString(R.string.rankMinorComment4_1)));
                                } else if (iteration == 3) {
                                    tvResult22.append(Html.fromHtml("M<sub>3</sub> = "));
                                    tvResult.append("\n");
                                    tvResult.append(getString(R.string.rankMinorComment3_2) + "\n");
                                    tvResult.append("\n");
                                    tvResult.append(Html.fromHtml(getString(R.string.rankMinorComment4_2)));
                                } else if (iteration == 4) {
                                    tvResult22.append(Html.fromHtml("M<sub>4</sub> = "));
                                    tvResult.append("\n");
                                    tvResult.append(getString(R.string.rankMinorComment3_3) + "\n");
                                    tvResult.append("\n");
                                    tvResult.append(Html.fromHtml(getString(R.string.rankMinorComment4_3)));
                                } else if (iteration == 5) {
                                    tvResult22.append(Html.fromHtml("M<sub>5</sub> = "));
                                    tvResult.append("\n");
                                    tvResult.append(getString(R.string.rankMinorComment3_4) + "\n");
                                    tvResult.append("\n");
                                    tvResult.append(Html.fromHtml(getString(R.string.rankMinorComment4_4)));
                                } else if (iteration == 6) {
                                    tvResult22.append(Html.fromHtml("M<sub>6</sub> = "));
                                    tvResult.append("\n");
                                    tvResult.append(getString(R.string.rankMinorComment3_5) + "\n");
                                    tvResult.append("\n");
                                    tvResult.append(Html.fromHtml(getString(R.string.rankMinorComment4_5)));
                                }

                                isNonZeroMinor = true;
                                iMinor.add(i);
                                jMinor.add(j);
                            } else {
                                tvResult.append("\n");
                                tvResult.append(getString(R.string.rankMinorComment5_1) + "\n");
                                tvResult.append("\n");
                                tvResult.append(getString(R.string.rankMinorComment5_2));
                            }

                            // The determinant value is shown with the same plain-or-fraction rule
                            // as the cells, using the first-column spacing.
                            if(d.numerator%d.denominator==0){

                                TextView res = new TextView(this);
                                res.setTextColor(Color.BLACK);
                                res.setGravity(Gravity.CENTER);
                                res.setLayoutParams(params);
                                res.setGravity(Gravity.CENTER);

                                if(d.sign == 1){
                                    res.append("  " + df.format(d.numerator / d.denominator).replace(",", "."));
                                }
                                else{
                                    res.append("-" + df.format(d.numerator / d.denominator).replace(",", "."));
                                }
                                llResult4.addView(res);
                            }
                            else {

                                FractionView res = new FractionView(this);
                                res.setGravity(Gravity.CENTER);
                                res.setLayoutParams(params);
                                res.setGravity(Gravity.CENTER);


                                if(d.sign == 1){
                                    res.setFraction(d.numerator, d.denominator, 7);
                                }
                                else{
                                    res.setFraction(d.numerator, d.denominator, -1);
                                }
                                llResult4.addView(res);
                            }
                            tvResult2.append(" = ");
                            hsv = new HorizontalScrollView(this);
                            hsv.addView(llResultComputingM);
                            llResult.addView(hsv);

                            // Breaking out of both loops right after a nonzero minor keeps iMinor
                            // growing by exactly one pair per pass. Without these breaks a later
                            // column in the same pass could append a second pair.
                            if (isNonZeroMinor) {
                                break;
                            }

                        }
                        if (isNonZeroMinor) {
                            break;
                        }
                    }

                    // There are two exits. A nonzero minor of order min(n, m) cannot be bordered
                    // further, and a pass with no nonzero bordering minor fixes the rank at the
                    // current order. For [[1,2],[3,4]], step 1 picks (0,0) and pass 2 gets det 1·4
                    // − 3·2 = −2, so the size reaches 2 and the loop ends with rank 2.
                    if (isNonZeroMinor) {

                        if (iMinor.size() == maxPossibleMinor) {
                            break;
                        }
                    } else {
                        // Reached when every bordering minor was zero. For [[0,2],[0,4]], step 1
                        // picks (0,1) and pass 2 can only test rows [0,1] with columns [1,0],
                        // giving [[2,0],[4,0]] with det 0, so the rank stays 1.
                        break;
                    }
                }

                // The answer card comes after the last step card, whichever exit was taken.
                TextView tvStep = new TextView(this);
                tvStep.setTypeface(Typeface.DEFAULT_BOLD);
                tvStep.setTextColor(Color.BLACK);
                tvStep.setText(getString(R.string.Answer) + "\n");
                llMain.addView(tvStep);

                LinearLayout llResultMain22 = new LinearLayout(this);
                llResultMain22.setOrientation(LinearLayout.VERTICAL);
                llResultMain22.setPadding(8, 8, 8, 8);

                TextView tvResult11 = new TextView(this);
                tvResult11.setTextColor(Color.BLACK);

                llResultMain22.addView(tvResult11);

                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView.setElevation(10);
                }
                cardView.addView(llResultMain22);

                llMain.addView(cardView);

                TextView tvSpace1 = new TextView(this);
                llMain.addView(tvSpace1);

                // The text depends on whether the minor reached the largest possible order: texts
                // exist for full-size minors of order 2 to 6 and for smaller ranks of 1 to 5.
                if (iMinor.size() == maxPossibleMinor) {

                    if (iMinor.size() == 2) {

                        tvResult11.append(Html.fromHtml(getString(R.string.rankMinorComment6_1_1)));
                        tvResult11.append("\n");
                        tvResult11.append("\n");
                        tvResult11.append(getString(R.string.rankMinorComment6_1_2) + "\n");
                        tvResult11.append("\n");
                        tvResult11.append(getString(R.string.rankMinorComment6_1_3));
                        tvResult11.append("\n");

                    } else if (iMinor.size() == 3) {

                        tvResult11.append(Html.fromHtml(getString(R.string.rankMinorComment6_2_1)));
                        tvResult11.append("\n");
                        tvResult11.append("\n");
                        tvResult11.append(getString(R.string.rankMinorComment6_2_2) + "\n");
                        tvResult11.append("\n");
                        tvResult11.append(getString(R.string.rankMinorComment6_2_3));
                        tvResult11.append("\n");

                    } else if (iMinor.size() == 4) {

                        tvResult11.append(Html.fromHtml(getString(R.string.rankMinorComment6_3_1)));
                        tvResult11.append("\n");
                        tvResult11.append("\n");
                        tvResult11.append(getString(R.string.rankMinorComment6_3_2) + "\n");
                        tvResult11.append("\n");
                        tvResult11.append(getString(R.string.rankMinorComment6_3_3));
                        tvResult11.append("\n");

                    } else if (iMinor.size() == 5) {

                        tvResult11.append(Html.fromHtml(getString(R.string.rankMinorComment6_4_1)));
                        tvResult11.append("\n");
                        tvResult11.append("\n");
                        tvResult11.append(getString(R.string.rankMinorComment6_4_2) + "\n");
                        tvResult11.append("\n");
                        tvResult11.append(getString(R.string.rankMinorComment6_4_3));
                        tvResult11.append("\n");

                    } else if (iMinor.size() == 6) {

                        tvResult11.append(Html.fromHtml(getString(R.string.rankMinorComment6_5_1)));
                        tvResult11.append("\n");
                        tvResult11.append("\n");
                        tvResult11.append(getString(R.string.rankMinorComment6_5_2) + "\n");
                        tvResult11.append("\n");
                        tvResult11.append(getString(R.string.rankMinorComment6_5_3));
                    }
                } else {

                    if (iMinor.size() == 1) {

                        tvResult11.append(Html.fromHtml(getString(R.string.rankMinorComment7_1_1)));
                        tvResult11.append("\n");
                        tvResult11.append("\n");
                        tvResult11.append(getString(R.string.rankMinorComment7_1_2));

                    } else if (iMinor.size() == 2) {

                        tvResult11.append(Html.fromHtml(getString(R.string.rankMinorComment7_2_1)));
                        tvResult11.append("\n");
                        tvResult11.append("\n");
                        tvResult11.append(getString(R.string.rankMinorComment7_2_2));

                    } else if (iMinor.size() == 3) {

                        tvResult11.append(Html.fromHtml(getString(R.string.rankMinorComment7_3_1)));
                        tvResult11.append("\n");
                        tvResult11.append("\n");
                        tvResult11.append(getString(R.string.rankMinorComment7_3_2));

                    } else if (iMinor.size() == 4) {

                        tvResult11.append(Html.fromHtml(getString(R.string.rankMinorComment7_4_1)));
                        tvResult11.append("\n");
                        tvResult11.append("\n");
                        tvResult11.append(getString(R.string.rankMinorComment7_4_2));

                    } else if (iMinor.size() == 5) {

                        tvResult11.append(Html.fromHtml(getString(R.string.rankMinorComment7_5_1)));
                        tvResult11.append("\n");
                        tvResult11.append("\n");
                        tvResult11.append(getString(R.string.rankMinorComment7_5_2));
                    }
                }

                // The reported rank is the order of the last nonzero minor found, which is the
                // length of iMinor.
                TextView tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setText("rank(A) = " + iMinor.size());
                llMain.addView(tvResult);
            }
        }
    }

    // First step

    public boolean firstStep() {

        // Max possible minor for long rank algorithm

        if (n > m) {
            // maxPossibleMinor becomes min(n, m). A 3×5 matrix has no minor larger than 3×3, which
            // bounds the loop in calculateResult.
            maxPossibleMinor = m;
        } else {
            maxPossibleMinor = n;
        }

        // A row-by-row scan for the first element whose numerator is nonzero. Any such element is
        // a nonzero 1×1 minor, so the rank is at least 1. The inner break ends the row and the
        // check after it ends the outer loop, so exactly one pair is recorded; [[0,0],[0,5]]
        // records row 1, column 1.
        boolean isRankOne = false;

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {

                if (num1[i][j].numerator != 0) {
                    iMinor.add(i);
                    jMinor.add(j);
                    isRankOne = true;
                    break;
                }
            }
            if (isRankOne) {
                break;
            }
        }

        // On success the step 1 card gets a caption naming the element's 1-based position, the
        // matrix with only that element blue, and "M1 = matrix = value".
        if (isRankOne) {

            TextView tvStep = new TextView(this);
            tvStep.setTypeface(Typeface.DEFAULT_BOLD);
            tvStep.setTextColor(Color.BLACK);
            tvStep.setText("    " + getString(R.string.step) + "1\n");
            llMain.addView(tvStep);

            LinearLayout llResult2 = new LinearLayout(this);
            llResult2.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout llResultMain22 = new LinearLayout(this);
            llResultMain22.setOrientation(LinearLayout.VERTICAL);
            llResultMain22.setPadding(8, 8, 8, 8);

            TextView tvResult11 = new TextView(this);
            tvResult11.setTextColor(Color.BLACK);

            TextView tvResult22 = new TextView(this);
            tvResult22.setTextColor(Color.BLACK);

            llResultMain22.addView(tvResult11);
            llResultMain22.addView(llResult2);
            llResultMain22.addView(tvResult22);

            CardView cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21) {
                cardView.setElevation(10);
            }
            cardView.addView(llResultMain22);

            llMain.addView(cardView);

            TextView tvSpace1 = new TextView(this);
            llMain.addView(tvSpace1);

            ImageView iv1 = new ImageView(this);
            iv1.setImageResource(R.drawable.sk6);
            ImageView iv2 = new ImageView(this);
            iv2.setImageResource(R.drawable.sk5);
            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
            iv2.setScaleType(ImageView.ScaleType.FIT_XY);

            tvResult11.append(getString(R.string.rankMinorComment8_1) + "\n");
            tvResult11.append("\n");
            // Indices are shown 1-based, so the element at row 0, column 1 is reported as row 1,
            // column 2.
            tvResult11.append(getString(R.string.rankMinorComment8_2_1) + String.valueOf(iMinor.get(0) + 1) + getString(R.string.rankMinorComment8_2_2) + String.valueOf(jMinor.get(0) + 1) + getString(R.string.rankMinorComment8_2_3) + "\n");
            tvResult11.append("\n");
            tvResult11.append(Html.fromHtml(getString(R.string.rankMinorComment8_3)));
            tvResult11.append("\n");
            tvResult22.append("\n");
            tvResult22.append(getString(R.string.rankMinorComment8_4));

            LinearLayout llResultComputingM = new LinearLayout(this);
            llResultComputingM.setOrientation(LinearLayout.VERTICAL);

            LinearLayout llLine = new LinearLayout(this);
            llLine.setOrientation(LinearLayout.HORIZONTAL);

            glResult = new GridLayout(this);
            glResult.setColumnCount(m);
            glResult.setRowCount(n);
            paramResult = new GridLayout.LayoutParams[n][m];

            for (int i = 0; i < n; i++) {

                for (int j = 0; j < m; j++) {

                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.FILL);

                    if(num1[i][j].numerator%num1[i][j].denominator==0){

                        TextView res = new TextView(this);
                        // Each plain cell starts blue and turns grey if it differs from any
                        // recorded pair. The lists hold one entry at this point, so only the
                        // chosen element stays blue.
                        res.setTextColor(Color.BLUE);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);

                        for (int ir = 0; ir < iMinor.size(); ir++) {

                            if (i != iMinor.get(ir) || j != jMinor.get(ir)) {

                                res.setTextColor(0xFF808080);
                            }
                        }

                        if (j != 0) {
                            if (num1[i][j].sign == 1) {
                                res.append("      " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));

                            } else {
                                res.append("    -" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                            }
                        } else {

                            if (num1[i][j].sign == 1) {
                                res.append("  " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                            } else {
                                res.append("-" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                            }
                        }
                        glResult.addView(res);

                    }
                    else{

                        FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[i][j]);
                        // The fraction branch uses the same blue-then-grey rule as the plain
                        // branch above.
                        res.setBlueColor();
                        res.setGravity(Gravity.CENTER);

                        for (int ir = 0; ir < iMinor.size(); ir++) {

                            if (i != iMinor.get(ir) || j != jMinor.get(ir)) {

                                res.setGreyColor();
                            }
                        }

                        if (j != 0) {
                            if (num1[i][j].sign == 1) {
                                res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);

                            } else {
                                res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                            }
                        } else {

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

            llLine.addView(glResult);
            ImageView iv11 = new ImageView(this);
            iv11.setImageResource(R.drawable.sk6);
            ImageView iv22 = new ImageView(this);
            iv22.setImageResource(R.drawable.sk5);
            iv11.setScaleType(ImageView.ScaleType.FIT_XY);
            iv22.setScaleType(ImageView.ScaleType.FIT_XY);

            llLine.addView(iv11, 0, params);
            llLine.addView(iv22, 2, params);

            // The computation row is laid out as "M1 =", the highlighted matrix, " = ", then the
            // value.
            LinearLayout llResult = new LinearLayout(this);
            llResult.setOrientation(LinearLayout.HORIZONTAL);

            TextView tvResult1 = new TextView(this);
            tvResult1.setTextColor(Color.BLACK);
            tvResult1.setLayoutParams(params);
            tvResult1.setGravity(Gravity.CENTER);

            TextView tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(params);
            tvResult.setGravity(Gravity.CENTER);

            LinearLayout llResult3 = new LinearLayout(this);
            llResult3.setOrientation(LinearLayout.VERTICAL);
            llResult3.setGravity(Gravity.CENTER);
            llResult3.setLayoutParams(params);

            llResult.addView(tvResult1);
            llResult.addView(llLine);
            llResult.addView(tvResult);
            llResult.addView(llResult3);

            llResultComputingM.addView(llResult);

            // Find answer for rank = 1

            if(num1[iMinor.get(0)][jMinor.get(0)].numerator%num1[iMinor.get(0)][jMinor.get(0)].denominator==0){

                TextView res = new TextView(this);
                res.setTextColor(Color.BLACK);
                res.setGravity(Gravity.CENTER);
                res.setLayoutParams(params);
                res.setGravity(Gravity.CENTER);

                if(num1[iMinor.get(0)][jMinor.get(0)].sign == 1){
                    res.append("  " + df.format(num1[iMinor.get(0)][jMinor.get(0)].numerator / num1[iMinor.get(0)][jMinor.get(0)].denominator).replace(",", "."));
                }
                else{
                    res.append("-" + df.format(num1[iMinor.get(0)][jMinor.get(0)].numerator / num1[iMinor.get(0)][jMinor.get(0)].denominator).replace(",", "."));
                }
                llResult3.addView(res);
            }
            else {

                FractionView res = new FractionView(this);
                res.setGravity(Gravity.CENTER);
                res.setLayoutParams(params);
                res.setGravity(Gravity.CENTER);


                if(num1[iMinor.get(0)][jMinor.get(0)].sign == 1){
                    res.setFraction(num1[iMinor.get(0)][jMinor.get(0)].numerator, num1[iMinor.get(0)][jMinor.get(0)].denominator, 7);
                }
                else{
                    res.setFraction(num1[iMinor.get(0)][jMinor.get(0)].numerator, num1[iMinor.get(0)][jMinor.get(0)].denominator, -1);
                }
                llResult3.addView(res);
            }

            tvResult1.append(Html.fromHtml("M<sub>1</sub> = "));
            tvResult.append(" = ");
            hsv = new HorizontalScrollView(this);
            hsv.addView(llResultComputingM);
            llResult2.addView(hsv);
            // true tells calculateResult to go on with the bordering passes.
            return true;
        } else {

            // No nonzero element was found: the answer header and a fixed message are added, and
            // false stops calculateResult before it adds any rank line.
            TextView tvStep = new TextView(this);
            tvStep.setTypeface(Typeface.DEFAULT_BOLD);
            tvStep.setTextColor(Color.BLACK);
            tvStep.setText(getString(R.string.Answer) + "\n");
            llMain.addView(tvStep);

            TextView tv = new TextView(this);
            tv.setTextColor(Color.BLACK);
            tv.setText(getString(R.string.rankMinorComment9));
            llMain.addView(tv);

            return false;
        }
    }

    // Find determinant

    FractionObject Determinant(FractionObject[][] mas, int m) {

        // int m - numbers of columns or lines

        int n = m - 1;
        // Finds the determinant by recursive cofactor expansion. Order 1 returns the element,
        // order 2 uses a00·a11 − a10·a01, and larger orders expand along the first column. Here m
        // is the order and n = m − 1 is the order of each submatrix; both hide the dimension
        // fields of the same names.
        FractionObject d;

        // mas - matrix
        // p - submatrix for the cofactor
        // k - sign of the cofactor

        FractionObject[][] p = new FractionObject[m][m];
        // d is the running sum for the expansion and is replaced outright when the order is 1 or
        // 2. p is m×m, but only its top-left (m−1)×(m−1) part is filled and read, because the
        // recursive call receives n.
        d = new FractionObject(0, 0, 1);

        // k carries the cofactor sign as 1/1 with a sign flipped after each row, giving +, −, +
        // for rows 0, 1, 2, which is (−1)^(i+0) for column 0. It is created per call, so recursion
        // does not disturb it.
        FractionObject k = new FractionObject(1, 1, 1);


        // We count the determinant
        if (m == 1)
            d = mas[0][0];

        else if (m == 2)
            d = fractionOperations.FractionSubtraction(fractionOperations.FractionMultiplication(mas[0][0], mas[1][1]), fractionOperations.FractionMultiplication(mas[1][0], mas[0][1]));

        else if (m > 2)
            for (int i = 0; i < m; i++) {
                // Expansion along the first column
                GetMatr(mas, p, i, 0, m);
                // Each term is k · mas[i][0] · det(p), where p is mas without row i and column 0.
                // For order 3 this is a00·M0 − a10·M1 + a20·M2. p can be refilled for the next i
                // because the call that read it has returned.
                d = fractionOperations.FractionAddition(d, fractionOperations.FractionMultiplication(k, fractionOperations.FractionMultiplication(mas[i][0], Determinant(p, n))));
                k.sign = -k.sign;
            }
        return d;
    }

    // Build the submatrix without line i and column j

    void GetMatr(FractionObject[][] mas, FractionObject[][] p, int i, int j, int m) {

        // i - number line,
        // j - number column
        // m - numbers of columns or lines

        int ki, kj, di, dj;
        // Copies mas into p without row i and column j. di and dj switch from 0 to 1 once the
        // target index reaches the skipped index, shifting the source one step further. With m 3,
        // i 1 and j 0, target rows 0 and 1 read source rows 0 and 2, and target columns 0 and 1
        // read source columns 1 and 2.
        di = 0;
        for (ki = 0; ki < m - 1; ki++) {
            if (ki == i) {
                di = 1;
            }
            // dj is reset for every row, so the column skip is applied afresh in each copied row.
            dj = 0;
            for (kj = 0; kj < m - 1; kj++) {
                if (kj == j)
                    dj = 1;
                // Array assignment copies references, so p shares its FractionObject instances
                // with mas.
                p[ki][kj] = mas[ki + di][kj + dj];
            }
        }
    }

    // Save result

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        // Returning true lets the inflated menu, including the save item, be shown.
        return true;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        // Saving happens only after onPostExecute has attached llMain, that is, after the
        // computation has finished. Before that a tap falls through to the home check below.
        if (id == R.id.save && llMain != null && llMain.getParent() != null) {
            // This local df hides the DecimalFormat field. The timestamp serves as the input hint,
            // as the default name and as the date column.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());
            // get dialog_addition.xml view
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);

            mDialogBuilder.setView(promptsView);
            // This local database hides the field of the same name. It is opened writable once
            // here and is used by both nested listeners.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);
            userInput.setHint(date);
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // Empty input falls back to the timestamp shown as the hint.
                                    name = userInput.getText().toString();
                                    if(name.equals("")){
                                        name = date;
                                    }

                                    // Looks for a saved row with the same name, to choose between
                                    // asking to overwrite and inserting straight away.
                                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);

                                    if (cursor.moveToFirst()) {

                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);

                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);

                                        // set save_exist.xml to alertdialog builder
                                        mDialogBuilder.setView(promptsView);
                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            // Runs only when the user confirms, by which time
                                                            // the outer cursor is closed, so the row id is
                                                            // looked up again. If no row matches, id_overwrite
                                                            // stays 0 and the delete targets _id 0.
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                int id_overwrite = 0;
                                                                ContentValues contentValues = new ContentValues();
                                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                                                if (cursor.moveToFirst()) {
                                                                    int index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(index);
                                                                }
                                                                cursor.close();
                                                                // Delete followed by insert replaces the earlier
                                                                // record with the same name by a new row.
                                                                database.delete("saved", "_id = ?", new String[] {String.valueOf(id_overwrite)});
                                                                String str_matrices = parseMatrix();
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("m", m);
                                                                // Each record holds the name, the dimensions, a
                                                                // fixed method code 2, the timestamp and the JSON
                                                                // matrix from parseMatrix.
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
                                        AlertDialog alertDialog = mDialogBuilder.create();
                                        alertDialog.show();
                                    }
                                    else{

                                        ContentValues contentValues = new ContentValues();
                                        // Insert data
                                        String str_matrices = parseMatrix();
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
                                    // The cursor is closed right after the confirm dialog is
                                    // shown, because show() does not wait for the user's choice.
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
        else{
            // The up arrow closes an open drawer first and finishes the activity only when the
            // drawer is already closed.
            if (id == android.R.id.home) {

                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                else {
                    finish();
                }
            }
        }
        // super is called for every item, including the save and home items handled above.
        return super.onOptionsItemSelected(item);
    }


    /**
     * The JSONArray constructor that takes a Java array needs API 19, which matches the
     * annotation; onOptionsItemSelected carries the same annotation because it calls this method.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrix(){

        JSONArray[][] masA = new JSONArray[n][m];

        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    // Each cell becomes a three-element array [numerator, denominator, sign], with
                    // each value cast to int.
                    masA[i][j] = new JSONArray(new int[]{(int)save_num1[i][j].numerator, (int)save_num1[i][j].denominator, (int)save_num1[i][j].sign});
                }
            }
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and the remaining cells of the array
            // are left unfilled.
            e.printStackTrace();
        }

        JSONObject object = new JSONObject();
        try {
            // Keys run A1 to A(n·m) row by row; in a 2×3 matrix cell (1,0) is stored as A4.
            int iteration = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    iteration++;
                    object.put("A" + iteration, masA[i][j]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The serialized object is what the save handler stores in the num column.
        return object.toString();
    }

    // NavigationDrawer

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();


        // Each drawer id starts its calculator. This activity is not finished, so Back returns
        // here.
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
            // Opens the app's store listing through an ACTION_VIEW intent instead of an activity
            // inside the app.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }
        // The drawer is closed after any choice, even an unmatched id, and returning true marks
        // the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    // Click on BackPressed

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and finishes only when the drawer is already closed,
        // matching the up-arrow behaviour.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }
}
