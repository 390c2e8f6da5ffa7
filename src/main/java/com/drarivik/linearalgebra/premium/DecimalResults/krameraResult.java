/*
 * Solves a square linear system by Cramer's rule and shows each step as Android views. onCreate
 * starts MyTask, and its background step runs calculateResult. calculateResult reads n, m and the
 * coefficients from the launching Intent, draws the input matrix, then passes the data to
 * kramera2, kramera3 or kramera depending on n. Each solver computes the main determinant and one
 * determinant per unknown through Determinant2, Determinant3 or Determinant, and appends its cards
 * to llMain, which onPostExecute puts on screen. The save menu turns the kept copy save_num1 into
 * JSON through parseMatrices and writes it to the "saved" table.
 */
package com.drarivik.linearalgebra.premium.DecimalResults;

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
import com.drarivik.linearalgebra.premium.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also handles clicks in the navigation drawer. The work happens in a fixed order:
 * onCreate, then MyTask building llMain, then the save menu, which needs dbHelper and save_num1
 * from that build.
 */
public class krameraResult extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Held as a field so the anonymous dialog listeners in onOptionsItemSelected can inflate
     * layouts and build dialogs against this activity.
     */
    final Context context = this;
    /**
     * Save name chosen in the first dialog; kept as a field because the overwrite listener,
     * created later, reads it again.
     */
    String name = "";
    ContentValues contentValues;
    GaussDBHelper dbHelper;
    SQLiteDatabase database;
    int count = 0;
    /**
     * Row and column counts of the input matrix as read from the Intent; the solvers treat the
     * first n columns as the coefficient matrix and column m - 1 as the free terms.
     */
    int n, m;
    /**
     * num1 is handed to the solvers, which copy it before working on it; save_num1 is a second
     * copy taken right after reading the Intent and is the only source parseMatrices serialises.
     */
    double[][] num1, save_num1;
    int save_number = 0;
    /**
     * Shared number format for every value shown; created in calculateResult, so nothing may
     * format before that method has run.
     */
    DecimalFormat df;

    int qjIndex = -1;
    /**
     * Field initialisers run before onCreate, while m is still 0, so this array has length zero;
     * calculateResult declares its own local rezult of the right size and passes that one to the
     * solvers.
     */
    double[] rezult = new double[m];
    int textIndex = -1;
    /**
     * Bold "Answer" heading and the list of x values; they are filled and attached only by a
     * solver whose main determinant is non-zero.
     */
    TextView tv1Result1, tv2Result2;
    int lastLine = -1;
    int row = -2;
    int column = -1;
    /**
     * llMain is the result column built in the background; Main receives it, and llProgress is
     * removed from llMainProgress, once the task finishes.
     */
    LinearLayout llMain, llMainProgress, llProgress, Main;
    HorizontalScrollView horizontalScrollView;
    /**
     * params stretches an image to the full height of its row, so bracket and bar images span
     * every matrix row; lParams wraps both dimensions.
     */
    LinearLayout.LayoutParams params, lParams;

    /**
     * Sets up the shared result layout, the up arrow and the drawer listener, then starts the
     * background calculation. The views needed later are looked up here, before the task runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree_result);
        setTitle(getString(R.string.Decision));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The index is a position in nav_view's menu, so reordering that menu changes which entry
        // is shown as current.
        MenuItem item = navigationView.getMenu().getItem(10);
        item.setChecked(true);
        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);
        // The solution is built off the main thread, and the progress view stays visible until
        // onPostExecute swaps it out.
        new MyTask().execute();
    }

    /**
     * Runs calculateResult in the background and then replaces the progress indicator with the
     * finished llMain. The views are created in doInBackground but are attached to the window only
     * in onPostExecute.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Returns nothing; all output of calculateResult is the view tree kept in llMain and the
         * filled answer views.
         */
        @Override
        protected Void doInBackground(Void... params) {
            calculateResult();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Removing llProgress from its parent is also the signal that onOptionsItemSelected
            // checks before it allows a save.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }

    /**
     * Builds llMain: a first card shows the augmented matrix, one TextView per column, and then
     * the solver chosen by n adds its own cards. For n of 1, none of the three branches runs, so
     * only the matrix card appears.
     */
    public void calculateResult() {

        // These LayoutParams are created here rather than at field initialisation, and every
        // helper called later reuses them, so calculateResult must run before any of the solver
        // methods.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Prints at most six decimals and drops trailing zeros, so 4.5 shows as "4.5" and 1/3 as
        // "0.333333"; the later replace(",", ".") turns locale comma separators into points.
        df = new DecimalFormat("#.######");
        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);
        tv1Result1 = new TextView(this);
        tv1Result1.setTextColor(Color.BLACK);
        tv1Result1.setLayoutParams(lParams);
        tv2Result2 = new TextView(this);
        tv2Result2.setTextColor(Color.BLACK);
        tv2Result2.setLayoutParams(lParams);

        Intent intent = getIntent();
        // A missing extra defaults to 1, giving a 1×1 matrix for which no solver runs.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);
        num1 = new double[n][m];
        save_num1 = new double[n][m];
        dbHelper = new GaussDBHelper(this);

        double[] rezult = new double[m];

        // Keys join "num1" with the row and column indices and no separator, so row 1, column 2 is
        // read from "num112"; a missing entry defaults to 1.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                num1[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
            }
        }

        // Keeps the values as received so the saved record matches what the user entered.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                save_num1[i][j] = num1[i][j];
            }
        }

        LinearLayout llResult22 = new LinearLayout(this);
        llResult22.setOrientation(LinearLayout.HORIZONTAL);

        TextView tvResult11 = new TextView(this);
        tvResult11.setTextColor(Color.BLACK);

        LinearLayout llMainResult1 = new LinearLayout(this);
        llMainResult1.setOrientation(LinearLayout.VERTICAL);
        TextView tvSpase1 = new TextView(this);
        llMainResult1.setPadding(8, 8, 8, 8);

        CardView cardView1 = new CardView(this);
        cardView1.setUseCompatPadding(true);
        cardView1.setRadius(10);
        cardView1.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView1.setElevation(10f);
        }

        cardView1.addView(llMainResult1);
        llMain.addView(cardView1);
        llMain.addView(tvSpase1);

        llMainResult1.addView(tvResult11);

        horizontalScrollView = new HorizontalScrollView(this);
        horizontalScrollView.addView(llResult22);
        llMainResult1.addView(horizontalScrollView);

        // Each column of the matrix is one TextView whose rows are stacked by line breaks, which
        // keeps the entries of a column centred under each other.
        TextView[] tvResult22 = new TextView[m];

        ImageView ivStart = new ImageView(this);
        ivStart.setImageResource(R.drawable.sk6);
        ImageView ivEnd = new ImageView(this);
        ivEnd.setImageResource(R.drawable.sk5);
        ivStart.setScaleType(ImageView.ScaleType.FIT_XY);
        ivEnd.setScaleType(ImageView.ScaleType.FIT_XY);

        for (int tv = 0; tv < m; tv++) {
            tvResult22[tv] = new TextView(this);
            tvResult22[tv].setTextColor(Color.BLACK);
            tvResult22[tv].setGravity(Gravity.CENTER);
            llResult22.addView(tvResult22[tv]);
        }

        // After ivStart goes in at 0, the column views sit at indices 1..m, so index m + 1 puts
        // ivEnd after the last column; for m = 4 the row becomes sk6, c0, c1, c2, c3, sk5.
        llResult22.addView(ivStart, 0, params);
        llResult22.addView(ivEnd, m + 1, params);

        ImageView ivLine = new ImageView(this);
        ivLine.setImageResource(R.drawable.line);
        ivLine.setScaleType(ImageView.ScaleType.FIT_XY);
        // Inserting at index m puts the bar before the last column, so for m = 4 the row reads
        // sk6, c0, c1, c2, line, c3, sk5 and the free terms are set apart from the coefficients.
        llResult22.addView(ivLine, m, params);

        tvResult11.append(getString(R.string.SystemMatrixForm));
        tvResult11.append("\n");

        // Fills the column TextViews row by row; row and column are the class fields, not locals,
        // and are left at n and m when the loop ends.
        for (row = 0; row < n; row++) {

            for (column = 0; column < m; column++) {
                // Every row except the last is followed by a blank line, so all columns get the
                // same 2n - 1 lines and stay vertically aligned; non-final columns also get four
                // spaces of padding.
                if (row != n - 1) {
                    if (column == m - 1) {

                        tvResult22[column].append("" + df.format(num1[row][column]).replace(",", "."));
                        tvResult22[column].append("\n");
                        tvResult22[column].append("\n");
                    } else {

                        tvResult22[column].append(df.format(num1[row][column]).replace(",", ".") + "    ");
                        tvResult22[column].append("\n");
                        tvResult22[column].append("\n");
                    }
                } else {
                    if (column == m - 1) {

                        tvResult22[column].append("" + df.format(num1[row][column]).replace(",", "."));
                    } else {

                        tvResult22[column].append(df.format(num1[row][column]).replace(",", ".") + "    ");
                    }
                }
            }
        }

        // Each branch hands over the same num1 and rezult; 2×2 and 3×3 systems use the closed-form
        // determinant helpers, and larger ones use row reduction in Determinant.
        if (n == 2) {
            kramera2(num1, rezult, n, m);
        }

        if (n == 3) {
            kramera3(num1, rezult, n, m);
        }
        // For n > 3 the general solver is used, and its Determinant works in place on the matrix
        // it is given.
        if (n > 3) {
            kramera(num1, rezult, n, m);
        }
    }

    int krStep = -3;
    int stepI = -3;

    /**
     * Computes a 3×3 determinant by cofactor expansion along column 0 and adds one row of views
     * per term to llResultMain. For each row i1 it builds the 2×2 minor, shows it between two bar
     * images and adds its signed contribution. It reads only p[0..1][0..1] and writes exactly
     * three terms, so it assumes m is 3. mas is not changed.
     */
    double Determinant3(double[][] mas, int m, LinearLayout llResultMain)    //высчитывает экзотерминант 3го порядка
    {
        // Sized m×m, but only the top-left (m - 1)×(m - 1) block is filled and read.
        double[][] p = new double[m][m];
        // j fixes the expansion column at 0; k is the cofactor sign and alternates +1, -1, +1
        // across the three rows.
        int j = 0;
        double d = 0, k = 1;
        int i = m - 1;

        for (int i1 = 0; i1 < m; i1++) {
            LinearLayout llResult = new LinearLayout(this);
            LinearLayout llResult2 = new LinearLayout(this);
            llResult.setOrientation(LinearLayout.HORIZONTAL);
            llResult2.setOrientation(LinearLayout.HORIZONTAL);
            TextView tvResult1 = new TextView(this);

            TextView tvResult3 = new TextView(this);
            tvResult1.setTextColor(Color.BLACK);
            tvResult3.setTextColor(Color.BLACK);
            TextView tvResult2[] = new TextView[2];
            for (int tv = 0; tv < 2; tv++) {
                tvResult2[tv] = new TextView(this);
                tvResult2[tv].setTextColor(Color.BLACK);
                tvResult2[tv].setGravity(Gravity.CENTER);
                llResult2.addView(tvResult2[tv]);
            }

            ImageView ivLeft = new ImageView(this);
            ivLeft.setImageResource(R.drawable.line);
            ImageView ivRight = new ImageView(this);
            ivRight.setImageResource(R.drawable.line);
            ivLeft.setScaleType(ImageView.ScaleType.FIT_XY);
            ivRight.setScaleType(ImageView.ScaleType.FIT_XY);

            llResultMain.addView(llResult);
            llResult.addView(tvResult1);
            horizontalScrollView = new HorizontalScrollView(this);
            horizontalScrollView.addView(llResult2);
            llResult.addView(horizontalScrollView);

            llResult.addView(tvResult3);
            // The row already holds tvResult1, the scroll view and tvResult3, so inserting at 1
            // and then at 3 gives tv1, bar, minor, bar, tv3, with the bars around the minor.
            llResult.addView(ivLeft, 1, params);
            llResult.addView(ivRight, 3, params);

            // Adds a blank spacer after every term except the last.
            if (i1 < m - 1) {
                TextView tvSpace = new TextView(this);
                llResultMain.addView(tvSpace);
            }

            tvResult1.append("\n");

            // The prefix of each term shows the sign of its cofactor: the first term starts the
            // expression with "=", and the second and third are shown as minus and plus.
            if (i1 == 2) {
                tvResult1.append("+ " + df.format(mas[i1][j]).replace(",", ".") + " * ");
            }
            if (i1 == 0) {
                tvResult1.append("= " + df.format(mas[i1][j]).replace(",", ".") + " * ");
            }
            if (i1 == 1) {
                tvResult1.append("- " + df.format(mas[i1][j]).replace(",", ".") + " * ");
            }

            // di and dj become 1 once the loop passes the removed row or column, so later indices
            // shift by one; for i1 = 1, minor row 0 comes from row 0 and minor row 1 from row 2.
            int di = 0;
            for (int ki = 0; ki < m - 1; ki++) {
                if (ki == i1) di = 1;
                int dj = 0;
                for (int kj = 0; kj < m - 1; kj++) {
                    if (kj == j) dj = 1;
                    p[ki][kj] = mas[ki + di][kj + dj];
                }
            }
            // Prints the minor in the same column-per-TextView layout used for the input matrix,
            // on m - 1 rows.
            for (int q = 0; q < m - 1; q++) {
                for (int w = 0; w < m - 1; w++) {
                    if (q != m - 2) {
                        if (w == m - 2) {
                            tvResult2[w].append("" + df.format(p[q][w]).replace(",", "."));
                            tvResult2[w].append("\n");
                            tvResult2[w].append("\n");
                        } else {
                            tvResult2[w].append(df.format(p[q][w]).replace(",", ".") + "    ");
                            tvResult2[w].append("\n");
                            tvResult2[w].append("\n");
                        }
                    } else {
                        if (w == m - 2) {
                            tvResult2[w].append("" + df.format(p[q][w]).replace(",", "."));
                        } else {
                            tvResult2[w].append(df.format(p[q][w]).replace(",", ".") + "    ");
                        }
                    }
                }
            }


            // The 2×2 rule ad - cb for the minor, also shown step by step in tvResult3.
            double d_iter = p[0][0] * p[1][1] - p[1][0] * p[0][1];
            tvResult3.append("\n");
            // The suffix after each expansion joins it to the next term, and the last row ends in
            // "=" followed by the total.
            if (i1 == 1)
                tvResult3.append(" = " + df.format(p[0][0]).replace(",", ".") + " * " + df.format(p[1][1]).replace(",", ".") + " - (" + df.format(p[1][0]).replace(",", ".") + " * " + df.format(p[0][1]).replace(",", ".") + ") + ");
            if (i1 == 0)
                tvResult3.append(" = " + df.format(p[0][0]).replace(",", ".") + " * " + df.format(p[1][1]).replace(",", ".") + " - (" + df.format(p[1][0]).replace(",", ".") + " * " + df.format(p[0][1]).replace(",", ".") + ") - ");
            if (i1 == 2)
                tvResult3.append(" = " + df.format(p[0][0]).replace(",", ".") + " * " + df.format(p[1][1]).replace(",", ".") + " - (" + df.format(p[1][0]).replace(",", ".") + " * " + df.format(p[0][1]).replace(",", ".") + ") = ");
            // Worked case mas = [[1,2,3],[4,5,6],[7,8,10]]: the minors give 2, -4 and -3, so d =
            // 1·2 - 4·(-4) + 7·(-3) = 2 + 16 - 21 = -3.
            d += mas[i1][j] * k * d_iter;
            k = -k;

            if (i1 == 2)
                tvResult3.append("" + df.format(d).replace(",", "."));
        }
        return d;
    }

    /**
     * Cramer's rule for three unknowns: iteration 0 shows Δ of the coefficient matrix, and
     * iteration i ≥ 1 shows Δi with column i - 1 replaced by the free terms. Each determinant gets
     * a card with its matrix and the Determinant3 expansion under it. When Δ is 0 it stops after
     * the first card and reports no solution; otherwise it divides and fills the answer views. It
     * always returns 0.
     */
    public int kramera3(double[][] matrix, double[] rezult, int n, int m) { //метод Крамера для уравнения.

        // X[0] holds Δ and X[i] holds Δi, so indices 0..n are written and m must be at least n +
        // 1.
        double[] X = new double[m];
        double[][] mas = new double[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                mas[i][j] = matrix[i][j];
            }
        }
        // mas1 keeps the untouched coefficients, and mas is rebuilt from it before each column
        // replacement so that only one column differs from the original at a time.
        double[][] mas1 = new double[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                mas1[i][j] = mas[i][j];
            }
        }
        // The free terms are taken from the last column of the augmented matrix.
        double[] F = new double[n];
        for (int i = 0; i < n; i++) {
            F[i] = matrix[i][m - 1];
        }


        // Runs n + 1 times: once for Δ and once for each unknown.
        for (int i = 0; i < n + 1; i++) {

            LinearLayout llResult = new LinearLayout(this);
            llResult.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout llResult2 = new LinearLayout(this);
            llResult2.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout llResultMain = new LinearLayout(this);
            llResultMain.setOrientation(LinearLayout.VERTICAL);
            llResultMain.setPadding(8, 8, 8, 8);
            TextView tvResult1 = new TextView(this);

            TextView tvResult2[] = new TextView[3];
            TextView tvResult3 = new TextView(this);
            tvResult1.setTextColor(Color.BLACK);
            tvResult3.setTextColor(Color.BLACK);

            for (int tv = 0; tv < 3; tv++) {
                tvResult2[tv] = new TextView(this);
                tvResult2[tv].setTextColor(Color.BLACK);
                tvResult2[tv].setGravity(Gravity.CENTER);
                llResult2.addView(tvResult2[tv]);
            }
            llResultMain.addView(llResult);
            llResult.addView(tvResult1);
            llResult.addView(llResult2);
            llResult.addView(tvResult3);

            CardView cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardView.setElevation(10f);
            }
            horizontalScrollView = new HorizontalScrollView(this);
            horizontalScrollView.addView(llResultMain);
            cardView.addView(horizontalScrollView);
            llMain.addView(cardView);
            TextView tvSpace1 = new TextView(this);
            TextView tvSpace2 = new TextView(this);
            llResultMain.addView(tvSpace1);
            llMain.addView(tvSpace2);

            ImageView iv1 = new ImageView(this);
            iv1.setImageResource(R.drawable.sk6);
            ImageView iv11 = new ImageView(this);
            iv11.setImageResource(R.drawable.sk5);
            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
            iv11.setScaleType(ImageView.ScaleType.FIT_XY);
            llResult.addView(iv1, 1, params);
            llResult.addView(iv11, 3, params);

            // The column text has 2n - 1 lines, so n - 1 leading line breaks put the label and the
            // trailing "=" on the middle line; for n = 3 that is the third of five lines.
            for (int space = 0; space < n - 1; space++) {
                tvResult1.append("\n");
                tvResult3.append("\n");
            }

            // Iteration 0 is labelled plain ▲ and later ones ▲1, ▲2, ▲3, matching the Δi used in
            // the answer lines.
            if (i == 0) {
                tvResult1.append("▲ = ");
            } else {
                tvResult1.append("▲" + i + " = ");
            }

            for (int in = 0; in < n; in++) {
                for (int jm = 0; jm < n; jm++) {
                    if (in != n - 1) {
                        if (jm == n - 1) {
                            tvResult2[jm].append("" + df.format(mas[in][jm]).replace(",", "."));
                            tvResult2[jm].append("\n");
                            tvResult2[jm].append("\n");
                        } else {
                            tvResult2[jm].append(df.format(mas[in][jm]).replace(",", ".") + "    ");
                            tvResult2[jm].append("\n");
                            tvResult2[jm].append("\n");
                        }
                    } else {
                        if (jm == n - 1) {
                            tvResult2[jm].append("" + df.format(mas[in][jm]).replace(",", "."));
                        } else {
                            tvResult2[jm].append(df.format(mas[in][jm]).replace(",", ".") + "    ");
                        }
                    }
                }
            }
            tvResult3.append("    =    ");
            // Determinant3 adds its expansion rows below this matrix inside the same card.
            X[i] = Determinant3(mas, n, llResultMain);
            // The next matrix is prepared only while Δ is non-zero; a zero Δ ends the loop after
            // the first card, and at i == n there is no further column to replace.
            if (X[0] != 0.0 && i != n) {
                for (int q = 0; q < n; q++) {
                    for (int w = 0; w < n; w++) {
                        mas[q][w] = mas1[q][w];
                    }
                }
                for (int j = 0; j < n; j++) {
                    mas[j][i] = F[j];
                }
            } else break;
        }

        // A zero Δ means Cramer's rule gives no single solution, so the division branch is skipped
        // entirely.
        if (X[0] != 0) {
            LinearLayout llResultMain = new LinearLayout(this);
            llResultMain.setOrientation(LinearLayout.VERTICAL);
            llResultMain.setPadding(8, 8, 8, 8);
            CardView cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardView.setElevation(10f);
            }
            cardView.addView(llResultMain);
            llMain.addView(cardView);
            TextView tvSpace = new TextView(this);
            llMain.addView(tvSpace);
            for (int i = 0; i < n; i++) {
                TextView tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                llResultMain.addView(tvResult, lParams);
                // x(i+1) = Δ(i+1)/Δ, since X[i + 1] is the determinant whose column i was
                // replaced.
                rezult[i] = X[i + 1] / X[0];

                tvResult.append("x" + (i + 1) + " = ▲" + (i + 1) + " / ▲" + " = " +
                        String.valueOf(df.format(X[i + 1]).replace(",", ".")) + " / " + String.valueOf(df.format(X[0]).replace(",", "."))
                        + " = " + String.valueOf(df.format(rezult[i]).replace(",", ".")));
                if (i < n - 1) tvResult.append("\n");
            }

            // The heading and the list are the shared field views; they are filled once here and
            // placed at the end of llMain.
            final Typeface type1 = Typeface.DEFAULT_BOLD;
            tv1Result1.setTypeface(type1);
            tv1Result1.append(getString(R.string.Answer));

            for (int i = 0; i < n; i++) {
                tv2Result2.append("x" + (i + 1) + " = " + String.valueOf(df.format(rezult[i]).replace(",", ".")) + "\n");
            }
            LinearLayout llMainResult2 = new LinearLayout(this);
            llMainResult2.setOrientation(LinearLayout.VERTICAL);
            llMainResult2.addView(tv1Result1);
            llMainResult2.addView(tv2Result2);
            llMain.addView(llMainResult2);
        } else {
            // Shown when Δ is 0, below the single card of the main determinant.
            TextView tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            llMain.addView(tvResult);
            tvResult.append("\n");
            tvResult.append(getString(R.string.BecousSystemNoSulutions) + "\n");
        }
        return 0;
    }

    int stepJ = -2;

    /**
     * Writes a 2×2 determinant into the given views and returns ad - cb. The label line gets m - 1
     * leading line breaks so that it lines up with the middle of the column text. i picks the
     * label: 0 gives ▲ and any other value gives ▲i. mas is not changed.
     */
    double Determinant2(double[][] mas, int m, TextView tvResult1, TextView tvResult2[], TextView tvResult3, int i)//высчитывает экзотерминант 2го порядка
    {
        // With m = 2 the columns have three lines, so one leading break puts the label beside the
        // blank middle line between the two rows.
        for (int space = 0; space < m - 1; space++) {
            tvResult1.append("\n");
            tvResult3.append("\n");
        }
        if (i == 0) tvResult1.append("▲ = ");
        else tvResult1.append("▲" + i + " = ");

        for (int in = 0; in < m; in++) {
            for (int jm = 0; jm < m; jm++) {
                if (in != m - 1) {
                    if (jm == m - 1) {
                        tvResult2[jm].append("" + df.format(mas[in][jm]).replace(",", "."));
                        tvResult2[jm].append("\n");
                        tvResult2[jm].append("\n");

                    } else {
                        tvResult2[jm].append(df.format(mas[in][jm]).replace(",", ".") + "    ");
                        tvResult2[jm].append("\n");
                        tvResult2[jm].append("\n");
                    }
                } else {
                    if (jm == m - 1) {
                        tvResult2[jm].append("" + df.format(mas[in][jm]).replace(",", "."));
                    } else {
                        tvResult2[jm].append(df.format(mas[in][jm]).replace(",", ".") + "    ");
                    }
                }
            }
            rowSteps += 2;
        }
        // Worked case [[1,2],[3,4]]: 1·4 - 3·2 = -2, shown as "= 1 * 4 - (3 * 2) = -2".
        double d = mas[0][0] * mas[1][1] - mas[1][0] * mas[0][1];

        tvResult3.append(" = " + df.format(mas[0][0]).replace(",", ".") + " * " + df.format(mas[1][1]).replace(",", ".") + " - (" + df.format(mas[1][0]).replace(",", ".") + " * " + df.format(mas[0][1]).replace(",", ".") + ") = " + df.format(d).replace(",", "."));
        return d;
    }

    int stepK = -1;

    /**
     * Cramer's rule for two unknowns, in the same order as kramera3 but with one card per
     * determinant and the calculation written inline. Worked case x + 2y = 5, 3x + 4y = 6: Δ = -2,
     * Δ1 = det[[5,2],[6,4]] = 8, Δ2 = det[[1,5],[3,6]] = -9, so x1 = -4 and x2 = 4.5. It always
     * returns 0.
     */
    public int kramera2(double[][] matrix, double[] rezult, int n, int m) { //метод Крамера для уравнения.

        double[] X = new double[m];
        double[][] mas = new double[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                mas[i][j] = matrix[i][j];
            }
        }
        double[][] mas1 = new double[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                mas1[i][j] = mas[i][j];
            }
        }
        double[] F = new double[n];
        for (int i = 0; i < n; i++) {
            F[i] = matrix[i][m - 1];
        }

        // Iteration i fills X[i]: 0 is Δ, 1 is the determinant with column 0 replaced, and 2 the
        // one with column 1 replaced.
        for (int i = 0; i < n + 1; i++) {

            LinearLayout llResult = new LinearLayout(this);
            llResult.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout llResult2 = new LinearLayout(this);
            llResult2.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout llResultMain = new LinearLayout(this);
            llResultMain.setOrientation(LinearLayout.VERTICAL);
            llResultMain.setPadding(8, 8, 8, 8);
            TextView tvResult1 = new TextView(this);
            TextView tvResult3 = new TextView(this);
            tvResult1.setTextColor(Color.BLACK);
            tvResult3.setTextColor(Color.BLACK);

            CardView cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardView.setElevation(10f);
            }
            cardView.addView(llResultMain);
            llMain.addView(cardView);
            llResultMain.addView(llResult);
            llResult.addView(tvResult1);
            horizontalScrollView = new HorizontalScrollView(this);
            horizontalScrollView.addView(llResult2);
            llResult.addView(horizontalScrollView);
            llResult.addView(tvResult3);
            TextView tvSpace = new TextView(this);
            llMain.addView(tvSpace);

            TextView[] tvResult2 = new TextView[2];
            for (int tv = 0; tv < 2; tv++) {
                tvResult2[tv] = new TextView(this);
                tvResult2[tv].setTextColor(Color.BLACK);
                tvResult2[tv].setGravity(Gravity.CENTER);
                llResult2.addView(tvResult2[tv]);
            }

            ImageView iv1 = new ImageView(this);
            iv1.setImageResource(R.drawable.line);
            ImageView iv11 = new ImageView(this);
            iv11.setImageResource(R.drawable.line);
            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
            iv11.setScaleType(ImageView.ScaleType.FIT_XY);
            // Inserting after the label and after the scroll view gives tv1, bar, matrix, bar,
            // tv3, with bar images around the determinant.
            llResult.addView(iv1, 1, params);
            llResult.addView(iv11, 3, params);

            // Determinant2 writes the label, the matrix and the calculation into the views just
            // created for this card.
            X[i] = Determinant2(mas, n, tvResult1, tvResult2, tvResult3, i); //высчитываем определитель

            // The matrix for the next determinant is the original with column i replaced, so
            // iteration i + 1 computes Δ(i+1).
            if (X[0] != 0 && i != n) {
                for (int q = 0; q < n; q++) {
                    for (int w = 0; w < n; w++) {
                        mas[q][w] = mas1[q][w];
                    }
                }
                for (int j = 0; j < n; j++) {
                    mas[j][i] = F[j];
                }
            } else break;
        }
        if (X[0] != 0) {
            LinearLayout llResultMain = new LinearLayout(this);
            llResultMain.setOrientation(LinearLayout.VERTICAL);
            llResultMain.setPadding(8, 8, 8, 8);
            CardView cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardView.setElevation(10f);
            }
            cardView.addView(llResultMain);
            llMain.addView(cardView);
            TextView tvSpace = new TextView(this);
            llMain.addView(tvSpace);
            for (int i = 0; i < n; i++) {
                TextView tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                llResultMain.addView(tvResult, lParams);
                // With the worked case, rezult[0] = 8 / -2 = -4 and rezult[1] = -9 / -2 = 4.5.
                rezult[i] = X[i + 1] / X[0];

                tvResult.append("x" + (i + 1) + " = ▲" + (i + 1) + " / ▲" + " = " +
                        df.format(X[i + 1]).replace(",", ".") + " / " + df.format(X[0]).replace(",", ".")
                        + " = " + df.format(rezult[i]).replace(",", "."));
                if (i < n - 1) tvResult.append("\n");
            }

            final Typeface type1 = Typeface.DEFAULT_BOLD;
            tv1Result1.setTypeface(type1);
            tv1Result1.append(getString(R.string.Answer));

            for (int i = 0; i < n; i++) {
                tv2Result2.append("x" + (i + 1) + " = " + df.format(rezult[i]).replace(",", ".")  + "\n");
            }
            LinearLayout llMainResult2 = new LinearLayout(this);
            llMainResult2.setOrientation(LinearLayout.VERTICAL);
            llMainResult2.addView(tv1Result1);
            llMainResult2.addView(tv2Result2);
            llMain.addView(llMainResult2);
        } else {
            TextView tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            llMain.addView(tvResult);
            tvResult.append("\n");
            tvResult.append(getString(R.string.BecousSystemNoSulutions) + "\n");
        }
        return 0;
    }

    int recursionI = -1;
    int recursionJ = -1;
    int rowSteps = 0;

    /**
     * Computes the determinant of an m×m matrix by row reduction to upper-triangular form, then
     * multiplies the diagonal. Each row swap and each row subtraction adds a line to llResultMain,
     * followed by a snapshot of the matrix. mas is changed in place, so callers must restore it
     * before reusing it. delta only picks the ▲ label.
     */
    double Determinant(double[][] mas, int m, int delta, LinearLayout llResultMain)     //высчитывает экзотерминант
    {

        stepI += 3;
        stepJ += 3;
        stepK += 3;
        recursionI++;
        recursionJ++;

        // Starts at 1 because it collects the product of the diagonal after elimination.
        double d = 1;
        int i, j, nonull, n = m;
        boolean isnull = false;

        // Flips once for every row swap, since each swap negates the determinant.
        int znack = 1;

        double summas = 0;
        // g is the pivot column; one pass clears every entry below mas[g][g].
        for (int g = 0; g < n; g++) {
            // isnull becomes true when column g has any non-zero entry at or below the diagonal,
            // meaning there is a pivot to use.
            for (int x = g; x < n; x++) {
                if (mas[x][g] != 0) {
                    isnull = true;
                    summas = 1;
                    break;
                }
            }
            // If no non-zero entry was found, the column is already zero below the diagonal; the
            // pivot then stays 0, the diagonal product becomes 0, and the elimination for this
            // column is skipped.
            if (summas == 0) {
                isnull = false;
                for (int x = g; x < n; x++) {
                    if (mas[x][g] != 0) {
                        isnull = true;
                        break;
                    }
                }
            }
            // The inner loop handles rows g + 1 to n - 1; for the last column it runs zero times.
            if (isnull) {
                for (int i1 = g + 1; i1 < n; i1++) {
                    // A zero pivot with a non-zero entry below it triggers one swap; after the
                    // swap mas[g][g] is non-zero, and later rows do not change it, so this block
                    // runs at most once for each g.
                    if (mas[g][g] == 0) { //menyaem mestami stroki, esli na 1/1 nol
                        nonull = 0;
                        double[] trows = new double[n];
                        znack *= -1;
                        // Takes the first row under g whose entry in column g is non-zero; isnull
                        // guarantees such a row exists.
                        for (int x = g + 1; x < n; x++) {
                            if (mas[x][g] != 0) {
                                nonull = x;
                                break;
                            }
                        }

                        i = g + 1;
                        j = nonull + 1;

                        textIndex++;
                        TextView tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        llResultMain.addView(tvResult, lParams);
                        // The message uses 1-based row numbers, so swapping rows 0 and 2 reads as
                        // rows 1 and 3.
                        tvResult.append(getString(R.string.Change, i, j));
                        tvResult.append("\n");

                        // Swaps the whole rows, columns 0 to n - 1, through the temporary trows.
                        for (int x = 0; x < n; x++) {
                            trows[x] = mas[g][x];
                            mas[g][x] = mas[nonull][x];
                            mas[nonull][x] = trows[x];
                        }

                        LinearLayout llResult1 = new LinearLayout(this);
                        llResult1.setOrientation(LinearLayout.HORIZONTAL);
                        horizontalScrollView = new HorizontalScrollView(this);
                        horizontalScrollView.addView(llResult1);
                        llResultMain.addView(horizontalScrollView);
                        TextView tvSpace = new TextView(this);
                        llResultMain.addView(tvSpace);

                        TextView[] tvResult1 = new TextView[n];

                        for (int tv = 0; tv < n; tv++) {
                            tvResult1[tv] = new TextView(this);
                            tvResult1[tv].setTextColor(Color.BLACK);
                            tvResult1[tv].setGravity(Gravity.CENTER);
                            llResult1.addView(tvResult1[tv]);
                        }

                        ImageView iv1 = new ImageView(this);
                        iv1.setImageResource(R.drawable.sk6);
                        ImageView iv11 = new ImageView(this);
                        iv11.setImageResource(R.drawable.sk5);
                        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                        iv11.setScaleType(ImageView.ScaleType.FIT_XY);
                        llResult1.addView(iv1, 0, params);
                        llResult1.addView(iv11, n + 1, params);

                        for (int in = 0; in < n; in++) {
                            for (int jm = 0; jm < n; jm++) {
                                if (in != n - 1) {
                                    if (jm == n - 1) {
                                        tvResult1[jm].append("" + df.format(mas[in][jm]).replace(",", "."));
                                        tvResult1[jm].append("\n");
                                        tvResult1[jm].append("\n");
                                    } else {
                                        tvResult1[jm].append(df.format(mas[in][jm]).replace(",", ".") + "    ");
                                        tvResult1[jm].append("\n");
                                        tvResult1[jm].append("\n");
                                    }
                                } else {
                                    if (jm == n - 1) {
                                        tvResult1[jm].append("" + df.format(mas[in][jm]).replace(",", "."));
                                    } else {
                                        tvResult1[jm].append(df.format(mas[in][jm]).replace(",", ".") + "    ");
                                    }
                                }
                            }
                        }
                    }

                    // Only rows with a non-zero entry in column g need a subtraction; the others
                    // are already cleared.
                    if (mas[i1][g] != 0) {

                        i = i1 + 1;
                        j = g + 1;
                        double mu;
                        // The factor that makes mas[i1][g] zero after row g is scaled and
                        // subtracted; for a pivot of 2 and an entry of 6, mu is 3.
                        mu = mas[i1][g] / mas[g][g];
                        // A 0/0 division gives NaN, and that case is shown and applied as a factor
                        // of 0 instead.
                        if (Double.isNaN(mu)) mu = 0;

                        TextView tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        llResultMain.addView(tvResult, lParams);
                        tvResult.append(getString(R.string.From, i, j, String.valueOf(df.format(mu).replace(",", "."))));
                        tvResult.append("\n");

                        // Subtracts mu times the pivot row from row i1 across all columns; j is
                        // reused here as the column index after serving as a message number.
                        for (j = 0; j < n; j++) {
                            mas[i1][j] = mas[i1][j] - mas[g][j] * mu;
                        }
                    }
                }

                // Shows the matrix after each reduced column except the last, and only when a
                // pivot existed.
                if (g < n - 1 & isnull) {

                    LinearLayout llResult1 = new LinearLayout(this);
                    llResult1.setOrientation(LinearLayout.HORIZONTAL);
                    horizontalScrollView = new HorizontalScrollView(this);
                    horizontalScrollView.addView(llResult1);
                    llResultMain.addView(horizontalScrollView);
                    TextView tvSpace = new TextView(this);
                    llResultMain.addView(tvSpace);

                    TextView[] tvResult1 = new TextView[n];

                    for (int tv = 0; tv < n; tv++) {
                        tvResult1[tv] = new TextView(this);
                        tvResult1[tv].setTextColor(Color.BLACK);
                        tvResult1[tv].setGravity(Gravity.CENTER);
                        llResult1.addView(tvResult1[tv]);
                    }

                    ImageView iv1 = new ImageView(this);
                    iv1.setImageResource(R.drawable.sk6);
                    ImageView iv11 = new ImageView(this);
                    iv11.setImageResource(R.drawable.sk5);
                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv11.setScaleType(ImageView.ScaleType.FIT_XY);
                    llResult1.addView(iv1, 0, params);
                    llResult1.addView(iv11, n + 1, params);

                    for (int in = 0; in < n; in++) {
                        for (int jm = 0; jm < n; jm++) {
                            if (in != n - 1) {
                                if (jm == n - 1) {
                                    tvResult1[jm].append("" + df.format(mas[in][jm]).replace(",", "."));
                                    tvResult1[jm].append("\n");
                                    tvResult1[jm].append("\n");
                                } else {
                                    tvResult1[jm].append(df.format(mas[in][jm]).replace(",", ".") + "    ");
                                    tvResult1[jm].append("\n");
                                    tvResult1[jm].append("\n");
                                }
                            } else {
                                if (jm == n - 1) {
                                    tvResult1[jm].append("" + df.format(mas[in][jm]).replace(",", "."));
                                } else {
                                    tvResult1[jm].append(df.format(mas[in][jm]).replace(",", ".") + "    ");
                                }
                            }
                        }
                    }
                }
            }
            // Clears the search flag so the next column starts a fresh pivot search.
            summas = 0;
        }
        // The swap sign is folded into the first diagonal entry, so the product below already has
        // the correct sign. Worked case [[0,1,0,0],[1,0,0,0],[0,0,2,0],[0,0,0,3]]: one swap,
        // diagonal 1,1,2,3, mas[0][0] becomes -1, d = -6.
        mas[0][0] = mas[0][0] * znack;


        textIndex++;
        TextView tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        llResultMain.addView(tvResult);

        int i2;
        // A delta of 0 labels the main determinant ▲, and any other value labels the determinant
        // for that unknown.
        if (delta != 0) {
            tvResult.append("▲" + delta + " = ");
        } else tvResult.append("▲ =");
        // Prints each diagonal entry joined by "*" and, at the last one, the product d.
        for (i2 = 0; i2 < n; i2++) {
            if (i2 < n - 1)
                tvResult.append(df.format(mas[i2][i2]).replace(",", ".") + "*"); //показываем элементы на диагонали
            d *= mas[i2][i2];
            if (i2 == n - 1)
                tvResult.append(df.format(mas[i2][i2]).replace(",", ".") + "=" + df.format(d).replace(",", "."));
        }
        return d;
    }

    /**
     * Cramer's rule for n > 3, with the same flow as kramera3 but using the row-reduction
     * Determinant, which adds its swap and subtraction steps below each matrix. It always returns
     * 0.
     */
    public int kramera(double[][] matrix, double[] rezult, int n, int m) { //метод Крамера для уравнения.

        double[] X = new double[m];
        double[][] mas = new double[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                mas[i][j] = matrix[i][j];
            }
        }
        double[][] mas1 = new double[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                mas1[i][j] = mas[i][j];
            }
        }
        double[] F = new double[n];
        for (int i = 0; i < n; i++) {
            F[i] = matrix[i][m - 1];
        }

        // Only X[0..n] are overwritten by determinants; if Δ is 0 the others keep this value but
        // are never read.
        for (int i = 0; i < m; i++) {
            X[i] = 1;
        }

        // Iteration 0 gives Δ, and iteration i ≥ 1 gives the determinant with column i - 1
        // replaced by F.
        for (int i = 0; i < n + 1; i++) {

            LinearLayout llResult = new LinearLayout(this);
            llResult.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout llResult2 = new LinearLayout(this);
            llResult2.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout llResultMain = new LinearLayout(this);
            llResultMain.setOrientation(LinearLayout.VERTICAL);
            llResultMain.setPadding(8, 8, 8, 8);
            TextView tvResult1 = new TextView(this);

            TextView tvResult2[] = new TextView[n];
            TextView tvResult3 = new TextView(this);
            tvResult1.setTextColor(Color.BLACK);
            tvResult3.setTextColor(Color.BLACK);

            for (int tv = 0; tv < n; tv++) {
                tvResult2[tv] = new TextView(this);
                tvResult2[tv].setTextColor(Color.BLACK);
                tvResult2[tv].setGravity(Gravity.CENTER);
                llResult2.addView(tvResult2[tv]);
            }
            llResult.addView(tvResult1);
            llResult.addView(llResult2);

            horizontalScrollView = new HorizontalScrollView(this);
            horizontalScrollView.addView(llResult);
            llResultMain.addView(horizontalScrollView);

            llResult.addView(tvResult3);

            CardView cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardView.setElevation(10f);
            }
            cardView.addView(llResultMain);
            llMain.addView(cardView);

            TextView tvSpace1 = new TextView(this);
            TextView tvSpace2 = new TextView(this);
            llResultMain.addView(tvSpace1);
            llMain.addView(tvSpace2);

            ImageView iv1 = new ImageView(this);
            iv1.setImageResource(R.drawable.sk6);
            ImageView iv11 = new ImageView(this);
            iv11.setImageResource(R.drawable.sk5);
            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
            iv11.setScaleType(ImageView.ScaleType.FIT_XY);
            // The row already holds tvResult1, llResult2 and tvResult3, so the sk6 and sk5 images
            // land on either side of the matrix columns.
            llResult.addView(iv1, 1, params);
            llResult.addView(iv11, 3, params);

            for (int space = 0; space < n - 1; space++) {
                tvResult1.append("\n");
                tvResult3.append("\n");
            }

            if (i == 0) {
                tvResult1.append("▲ = ");
            } else {
                tvResult1.append("▲" + i + " = ");
            }

            for (int in = 0; in < n; in++) {
                for (int jm = 0; jm < n; jm++) {
                    if (in != n - 1) {
                        if (jm == n - 1) {
                            tvResult2[jm].append("" + df.format(mas[in][jm]).replace(",", "."));
                            tvResult2[jm].append("\n");
                            tvResult2[jm].append("\n");
                        } else {
                            tvResult2[jm].append(df.format(mas[in][jm]).replace(",", ".") + "    ");
                            tvResult2[jm].append("\n");
                            tvResult2[jm].append("\n");
                        }
                    } else {
                        if (jm == n - 1) {
                            tvResult2[jm].append("" + df.format(mas[in][jm]).replace(",", "."));
                        } else {
                            tvResult2[jm].append(df.format(mas[in][jm]).replace(",", ".") + "    ");
                        }
                    }
                }
            }
            tvResult3.append("    =    ");
            // Determinant triangularises mas in place, so the following restore from mas1 is
            // required; without it the next column replacement would act on the reduced matrix.
            X[i] = Determinant(mas, n, i, llResultMain);
            // The next matrix is prepared only while Δ is non-zero, in the same way as in kramera2
            // and kramera3.
            if (X[0] != 0.0 && i != n) {
                for (int q = 0; q < n; q++) {
                    for (int w = 0; w < n; w++) {
                        mas[q][w] = mas1[q][w];
                    }
                }
                for (int j = 0; j < n; j++) {
                    mas[j][i] = F[j];
                }
            } else break;
        }

        if (X[0] != 0) {
            LinearLayout llResultMain = new LinearLayout(this);
            llResultMain.setOrientation(LinearLayout.VERTICAL);
            llResultMain.setPadding(8, 8, 8, 8);
            CardView cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardView.setElevation(10f);
            }
            cardView.addView(llResultMain);
            llMain.addView(cardView);
            TextView tvSpace = new TextView(this);
            llMain.addView(tvSpace);
            for (int i = 0; i < n; i++) {
                TextView tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                llResultMain.addView(tvResult, lParams);
                // x(i+1) is the determinant with column i replaced, divided by the main
                // determinant.
                rezult[i] = X[i + 1] / X[0];
                tvResult.append("x" + (i + 1) + " = ▲" + (i + 1) + " / ▲" + " = " +
                        String.valueOf(df.format(X[(i + 1)]).replace(",", ".")) + " / " + String.valueOf(df.format(X[0]).replace(",", "."))
                        + " = " + String.valueOf(df.format(rezult[i]).replace(",", ".")));
                if (i < n - 1) tvResult.append("\n");
            }

            final Typeface type1 = Typeface.DEFAULT_BOLD;
            tv1Result1.setTypeface(type1);
            tv1Result1.append(getString(R.string.Answer));

            for (int i = 0; i < n; i++) {
                tv2Result2.append("x" + (i + 1) + " = " + String.valueOf(df.format(rezult[i]).replace(",", ".")) + "\n");
            }
            LinearLayout llMainResult2 = new LinearLayout(this);
            llMainResult2.setOrientation(LinearLayout.VERTICAL);
            llMainResult2.addView(tv1Result1);
            llMainResult2.addView(tv2Result2);

            llMain.addView(llMainResult2);
        } else {
            // Reached when the main determinant is 0; only the message is added after the first
            // card.
            TextView tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            llMain.addView(tvResult);
            tvResult.append("\n");
            tvResult.append(getString(R.string.BecousSystemNoSulutions) + "\n");
        }
        return 0;
    }

    /**
     * Uses the same menu resource as the addition result screen, which supplies the save item
     * handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * The save item asks for a name, defaulting to the current date and time, and writes n, m and
     * the serialised matrix to the "saved" table; if the name exists, a second dialog asks before
     * replacing that row. The home item closes an open drawer or finishes. The annotation matches
     * parseMatrices.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.save) {
            // Until the task has finished and removed the progress view, the matrix and the
            // database helper are not ready.
            if (llProgress.getParent() != null) {
                return true;
            }
            // This local df is a date format and hides the number-format field inside this method;
            // the formatted time is both the hint and the fallback name.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // Opened once and captured by both dialog listeners, which run after this method has
            // returned.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);

            userInput.setHint(date);
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    name = userInput.getText().toString();
                                    // An empty entry falls back to the timestamp shown as the
                                    // hint.
                                    if (name.equals("")) name = date;
                                    // Looks for a row with the same name to decide between the
                                    // direct insert and the overwrite prompt.
                                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                    // When the name exists, nothing is written until the user
                                    // confirms in the second dialog.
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
                                                                int id_overwrite = 0;
                                                                ContentValues contentValues = new ContentValues();
                                                                // The row is queried again when the user confirms,
                                                                // because this listener runs later than the first
                                                                // query.
                                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                                                if (cursor.moveToFirst()) {
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();
                                                                // Deletes the existing row by its _id before
                                                                // inserting, so the name appears once after the
                                                                // overwrite.
                                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});

                                                                String str_matrices = parseMatrices();
                                                                contentValues.put("name", name);

                                                                contentValues.put("n", n);
                                                                contentValues.put("m", m);

                                                                // Every row written by this activity gets method 1,
                                                                // in both the overwrite path and the new-name path.
                                                                contentValues.put("method", 1);
                                                                contentValues.put("date", date);

                                                                // Holds the JSON text from parseMatrices, built from
                                                                // save_num1.
                                                                contentValues.put("num", str_matrices);

                                                                database.insert("saved", null, contentValues);
                                                                Toast toast1 = Toast.makeText(getApplicationContext(),
                                                                        name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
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
                                    } else {
                                        // The name is new, so the row is inserted directly without
                                        // a prompt.
                                        ContentValues contentValues = new ContentValues();
                                        String str_matrices = parseMatrices();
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
                                    // Closes the first query's cursor in both branches; the
                                    // overwrite listener opens and closes its own cursor.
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
        } else if (id == android.R.id.home) {
            // Closes the drawer first when it is open, so the up arrow finishes the activity only
            // when the drawer is shut.
            final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Serialises save_num1 as a JSON object with keys "A1" to "A(n·m)" in row-major order, each
     * holding [numerator, denominator, sign] from the fraction form. For n = 2, m = 3, A4 is row
     * 1, column 0. Building a JSONArray from a Java array needs API 19, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices() {

        FractionObject[][] foNum1 = new FractionObject[n][m];

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Each double is turned into a fraction by FractionOperations, so saved records
                // store exact parts rather than decimal text.
                foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);
            }
        }

        JSONArray[][] masA = new JSONArray[n][m];
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    // The three parts are cast to int, so each array always holds exactly three
                    // integers in the order numerator, denominator, sign.
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator,
                            (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject object = new JSONObject();

        try {
            // The counter starts at 1 and increases through rows and then columns, so its keys
            // follow row-major order without gaps.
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

        // Returns the compact JSON text stored in the "num" column.
        return object.toString();
    }

    /**
     * Starts the activity for the chosen drawer entry without finishing this one, so Back returns
     * here, then closes the drawer. Returning true marks the item as selected.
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

        // Runs for every item, including ones that match no branch, so the drawer always closes
        // after a tap.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back first closes an open drawer; only when the drawer is shut does it finish the activity.
     */
    @Override
    public void onBackPressed() {
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            finish();
        }
    }

}
