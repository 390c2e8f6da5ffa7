/*
 * Computes the inverse of a square matrix by Gauss–Jordan elimination, shows every step as a stack
 * of cards, and lets the user store the input matrix in a local SQLite database. onCreate starts
 * MyTask, whose background step runs calculateResult. That method reads the size and entries from
 * the launching Intent and builds the augmented n×2n array num1. It then appends views for each
 * row swap, row division and row subtraction to the llMain layout it creates. When the task ends,
 * onPostExecute swaps the progress layout for llMain and sets resultReady, which the save menu
 * item checks before opening its naming dialog; saving writes one header row to the "saved" table
 * and n*n value rows to the "num1" table, all under the same _id.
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Also acts as the drawer's item listener, so onCreate can register the activity itself with the
 * NavigationView.
 */
public class InverseGaussResult extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    TextView tv1Result1;
    /**
     * m is the width of the augmented matrix, always 2*n once calculateResult has read n; itv
     * starts at -1 and is raised once for each step message the forward pass writes.
     */
    int m, n, itv = -1;
    /**
     * Augmented working matrix of n rows and m columns: the left half starts as the input and the
     * right half as the identity, and after a successful run the right half holds the inverse.
     */
    double num1[][];
    /**
     * Input matrix as read from the Intent; it only seeds the left half of num1.
     */
    double previous_num1[][];
    LinearLayout.LayoutParams params, lParams;
    LinearLayout ll2Result2, llMain, llProgress, Main, llMainProgress;
    InverseDBHelper dbHelper;
    /**
     * Kept final so the anonymous dialog listeners in onOptionsItemSelected can inflate layouts
     * and build nested dialogs with it.
     */
    final Context context = this;
    SQLiteDatabase database;
    String name = "";
    /**
     * Set only in onPostExecute; the save action does nothing until then, and it needs dbHelper
     * and save_num1, which calculateResult creates.
     */
    boolean resultReady = false;
    /**
     * Highest _id found in the "saved" table, then raised by one to become the new record's id and
     * the number in the default name; as a field it keeps its value between taps on save, and the
     * scan only ever raises it.
     */
    int count = 0;
    int save_number = 0;
    ContentValues contentValues;
    /**
     * Second copy of the input that elimination never touches, so saving stores the original
     * matrix rather than the reduced one.
     */
    double save_num1[][];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inverse_gauss_result);
        setTitle(getString(R.string.Decision));
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the fifth drawer entry (index 4) as the current screen.
        MenuItem item = navigationView.getMenu().getItem(4);
        item.setChecked(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Main is the container from the XML layout; the llMain field is a separate layout built
        // in calculateResult and placed into Main only after the task ends.
        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);
        // Elimination and view building run through the task, so onCreate returns while the
        // progress layout is on screen.
        new MyTask().execute();
    }

    /**
     * Runs calculateResult through doInBackground and then, in onPostExecute, replaces the
     * progress indicator with the finished result layout.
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
            // Set before the layouts are swapped, so a save tap that arrives after this point
            // finds dbHelper and save_num1 already created.
            resultReady = true;
            // Removing llProgress from its parent and adding llMain to Main leaves only the result
            // visible.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }

    /**
     * Reads the input, augments it with the identity, then runs a forward pass that gives each
     * column a pivot of 1 with zeros beneath and a backward pass that clears entries above the
     * pivots. Each swap, division and subtraction gets a card with a caption and, where noted
     * below, a full snapshot of the n×m matrix. The result is either the right half as the answer
     * or the not-possible message.
     */
    public void calculateResult(){
        // params stretch the image views to the full height of their row of columns; lParams wrap
        // content for the text views and containers.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);
        tv1Result1=new TextView(this);
        tv1Result1.setTextColor(Color.BLACK);
        tv1Result1.setLayoutParams(lParams);
        ll2Result2 = new LinearLayout(this);
        ll2Result2.setOrientation(LinearLayout.HORIZONTAL);
        ll2Result2.setLayoutParams(lParams);
        // Shows at most six decimal places with no trailing zeros; every use is followed by
        // replace(",", ".") so a comma decimal separator prints as a point, and the "0"/"-0"
        // checks below compare against this output.
        DecimalFormat df = new DecimalFormat("#.######");
        Intent intent = getIntent();
        // The size defaults to 1 when the extra is missing; m doubles it for the identity half.
        n = intent.getIntExtra("n", 1);
        m = n*2;
        previous_num1 = new double[n][n];
        save_num1 = new double[n][n];
        dbHelper = new InverseDBHelper(this);
        for(int i = 0; i < n; i++)
        {
            for(int j = 0; j < n; j++)
            {
                // Keys are "num1" followed directly by the row and column indices, so row 0,
                // column 2 reads "num102"; a missing entry defaults to 1.0.
                previous_num1[i][j] = intent.getDoubleExtra("num1" + i + j, 1.0);
                save_num1[i][j] = intent.getDoubleExtra("num1" + i + j, 1.0);
            }
        }
        // Builds [A | I]: for n = 2 and input rows a b and c d, the rows become a, b, 1, 0 and c,
        // d, 0, 1, because j - n == i picks the diagonal of the right half.
        num1 = new double[n][m];
        for(int i = 0; i < n; i++)
        {
            for(int j = 0; j < m; j++)
            {
                if (j < n)
                    num1[i][j] = previous_num1[i][j];
                else if (j - n == i)
                {
                    num1[i][j] = 1.0;
                }
                else
                    num1[i][j] = 0.0;
            }
        }
        // The first card shows the starting augmented matrix under the WeWriteIdentity caption.
        LinearLayout llResult22 = new LinearLayout(this);
        llResult22.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvResult11 = new TextView(this);
        tvResult11.setTextColor(Color.BLACK);
        final LinearLayout llMainResult1 = new LinearLayout(this);
        llMainResult1.setOrientation(LinearLayout.VERTICAL);
        final TextView tvSpase1 = new TextView(this);
        llMainResult1.setPadding(8,8,8,8);
        final CardView cardView1 = new CardView(this);
        cardView1.setUseCompatPadding(true);
        cardView1.setRadius(10);
        cardView1.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 21) {
            cardView1.setElevation(10);
        }
        cardView1.addView(llMainResult1);
        llMain.addView(cardView1);
        llMain.addView(tvSpase1);
        llMainResult1.addView(tvResult11);
        llMainResult1.addView(llResult22);
        // One TextView per matrix column; each stacks that column's entries vertically, so a
        // snapshot is m side-by-side text columns.
        final TextView[] tvResult22 = new TextView[m];
        ImageView iv111 = new ImageView(this);
        iv111.setImageResource(R.drawable.sk6);
        ImageView iv1111 = new ImageView(this);
        iv1111.setImageResource(R.drawable.sk5);
        iv111.setScaleType(ImageView.ScaleType.FIT_XY);
        iv1111.setScaleType(ImageView.ScaleType.FIT_XY);
        for (int tv = 0; tv < m; tv++) {
            tvResult22[tv] = new TextView(this);
            tvResult22[tv].setTextColor(Color.BLACK);
            tvResult22[tv]. setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            llResult22.addView(tvResult22[tv]);
        }
        // After an image is inserted at index 0, the columns sit at indices 1..m, so index m+1
        // appends after the last column, and the line image inserted at n+1 lands between column
        // n-1 and column n, splitting the input half from the identity half.
        llResult22.addView(iv111, 0, params);
        llResult22.addView(iv1111, m+1, params);
        ImageView iv33 = new ImageView(this);
        iv33.setImageResource(R.drawable.line);
        iv33.setScaleType(ImageView.ScaleType.FIT_XY);
        llResult22.addView(iv33, n+1, params);
        tvResult11.append(getString(R.string.WeWriteIdentity));
        // Each column's text gets one value per row; every row but the last is followed by two
        // newlines to space the rows out, and every column but the last gets four trailing spaces
        // so neighbouring columns do not touch.
        for(int i = 0; i < n; i++)
            for(int j = 0; j < m; j++)
            {
                if (i != n-1)
                if (j == m-1){
                    tvResult22[j].append("" + df.format(num1[i][j]).replace(",","."));
                    tvResult22[j].append("\n");
                    tvResult22[j].append("\n");
                }
                else {
                    tvResult22[j].append(df.format(num1[i][j]).replace(",",".") + "    ");
                    tvResult22[j].append("\n");
                    tvResult22[j].append("\n");
                }
                else
                    if (j == m-1)
                        tvResult22[j].append("" + df.format(num1[i][j]).replace(",","."));
                    else
                        tvResult22[j].append(df.format(num1[i][j]).replace(",",".") + "    ");

            }
        TextView tvStraight = new TextView(this);
        Typeface typeStraight = Typeface.DEFAULT_BOLD;
        tvStraight.setTypeface(typeStraight);
        tvStraight.setTextColor(Color.BLACK);
        tvStraight. setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tvStraight.append(getText(R.string.StraightRun) + "\n");
        llMain.addView(tvStraight);
        // isnull ends true when column i still has a nonzero entry at or below row i; singular
        // records that at least one column had none.
        boolean isnull;
        double summas = 0.0;
        int inn1;
        double tmp;
        // znack flips sign on every row swap.
        int znack = 1;
        boolean singular = false;
        // Forward pass, one iteration per column i; the code inside runs only when the column has
        // a usable pivot.
        for(int i = 0; i < n; i++) {
            isnull = true;
            for(int ir = 0; ir < n; ir++)
                for(int jr = 0; jr < m; jr++)
                {
                    // Snaps round-off to zero: any entry that formats to "0" or "-0" at six
                    // decimals, such as 1e-9 or -3e-8, becomes exactly 0.0, so the exact zero
                    // tests on pivots and multipliers below see clean zeros.
                    if (String.valueOf(df.format(num1[ir][jr]).replace(",",".")).equals("0") || String.valueOf(df.format(num1[ir][jr]).replace(",",".")).equals("-0"))
                        num1[ir][jr] = 0.0;
                }
            // summas adds up column i from the diagonal down; it is reset to 0.0 at the end of
            // each column iteration.
            for(inn1 = i; inn1 < n; inn1++)
                summas += num1[inn1][i];
            // A zero sum does not prove the column is empty, since entries 2 and -2 also sum to 0,
            // so the entries are checked one by one; a nonzero sum already proves a nonzero entry
            // and skips this check.
            if (summas == 0) {
                isnull = false;
                for(inn1 = i; inn1 < n; inn1++)
                    if (num1[inn1][i] != 0.0) {
                        isnull = true;
                        break;
                    }
            }
            // A column with only zeros from row i down has no pivot, so the matrix cannot be
            // inverted; all swap, division and elimination work for that column is skipped.
            if (!isnull)
                singular = true;

            if (isnull){
            // Zero pivot: swap row i with the first row below it that has a nonzero entry in
            // column i. Such a row exists because isnull is true here, so nonull always ends
            // greater than i.
            if(num1[i][i] == 0.0) {
                int nonull = 0;
                double[] trows = new double[m];
                znack *= -1;
                for (inn1 = i + 1; inn1 < n; inn1++)
                    if (num1[inn1][i] != 0.0) {
                        nonull = inn1;
                        break;
                    }
                int ki,kj;
                // 1-based row numbers for the message; i = 0 and nonull = 2 print rows 1 and 3.
                ki = i + 1;
                kj = nonull + 1;
                LinearLayout llResult2 = new LinearLayout(this);
                llResult2.setOrientation(LinearLayout.HORIZONTAL);
                TextView tvResult1 = new TextView(this);
                tvResult1.setTextColor(Color.BLACK);
                LinearLayout llMainResult = new LinearLayout(this);
                llMainResult.setOrientation(LinearLayout.VERTICAL);
                final TextView tvSpase = new TextView(this);
                final CardView cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView.setElevation(10);
                }
                cardView.addView(llMainResult);
                llMain.addView(cardView);
                llMain.addView(tvSpase);
                llMainResult.addView(tvResult1);
                llMainResult.addView(llResult2);
                llMainResult.setPadding(8,8,8,8);
                final TextView[] tvResult2 = new TextView[m];
                ImageView iv1 = new ImageView(this);
                iv1.setImageResource(R.drawable.sk6);
                ImageView iv11 = new ImageView(this);
                iv11.setImageResource(R.drawable.sk5);
                iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                iv11.setScaleType(ImageView.ScaleType.FIT_XY);
                for (int tv = 0; tv < m; tv++) {
                    tvResult2[tv] = new TextView(this);
                    tvResult2[tv].setTextColor(Color.BLACK);
                    tvResult2[tv]. setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    llResult2.addView(tvResult2[tv]);
                }
                llResult2.addView(iv1, 0, params);
                llResult2.addView(iv11, m+1, params);
                ImageView iv3 = new ImageView(this);
                iv3.setImageResource(R.drawable.line);
                iv3.setScaleType(ImageView.ScaleType.FIT_XY);
                llResult2.addView(iv3, n+1, params);
                tvResult1.append(getString(R.string.Change) + ki + " и " + kj + getString(R.string.LinePlace));
                // Whole rows are swapped across all m columns so the identity half follows the
                // same row exchange.
                for (inn1 = 0; inn1 < m; inn1++) {
                    trows[inn1] = num1[i][inn1];
                    num1[i][inn1] = num1[nonull][inn1];
                    num1[nonull][inn1] = trows[inn1];
                }

                // Renders the matrix after the swap into this step's card.
                for(int ir = 0; ir < n; ir++)
                    for(int jr = 0; jr < m; jr++)
                    {
                        if (ir != n-1)
                            if (jr == m-1){
                                tvResult2[jr].append("" + df.format(num1[ir][jr]).replace(",","."));
                                tvResult2[jr].append("\n");
                                tvResult2[jr].append("\n");
                            }
                            else {
                                tvResult2[jr].append(df.format(num1[ir][jr]).replace(",","." ) + "    ");
                                tvResult2[jr].append("\n");
                                tvResult2[jr].append("\n");
                            }
                        else
                            if (jr == m-1)
                                tvResult2[jr].append("" + df.format(num1[ir][jr]).replace(",","."));
                            else
                                tvResult2[jr].append(df.format(num1[ir][jr]).replace(",","." ) + "    ");
                    }
            }

                // tmp keeps the pivot value so every entry in the row is divided by the same
                // number, even after num1[i][i] itself has become 1.
                tmp = num1[i][i];
            LinearLayout llMainResult = new LinearLayout(this);
            llMainResult.setOrientation(LinearLayout.VERTICAL);
            llMainResult.setPadding(8,8,8,8);
            // No division message is written when the pivot is already 1.
            if (num1[i][i] != 1.0) {
                int in = i + 1;
                final TextView tvResult1;
                itv++;
                tvResult1 = new TextView(this);
                tvResult1.setTextColor(Color.BLACK);
                llMainResult.addView(tvResult1);
                tvResult1.append(getString(R.string.Divide) + in + getString(R.string.LineOn) + String.valueOf(df.format(tmp).replace(",","."))
                        + ":");
            }
            // Entries left of column i in this row are already zero from earlier eliminations, so
            // only columns i..m-1 are divided; row 2, 4, 1, 0 with pivot 2 becomes 1, 2, 0.5, 0.
            for(int j = m-1; j >= i; j--) {
                num1[i][j] = num1[i][j] / tmp;
            }
                for(int ir = 0; ir < n; ir++)
                    for(int jr = 0; jr < m; jr++)
                    {
                        if (String.valueOf(df.format(num1[ir][jr]).replace(",",".")).equals("0") || String.valueOf(df.format(num1[ir][jr]).replace(",",".")).equals("-0"))
                            num1[ir][jr] = 0.0;
                    }
            // The division card is attached only when the pivot was not 1, so a column whose pivot
            // is already 1 shows no division card and llMainResult stays detached.
            if(tmp != 1.0) {
                LinearLayout llResult2 = new LinearLayout(this);
                llResult2.setOrientation(LinearLayout.HORIZONTAL);
                llMainResult.addView(llResult2);
                final TextView[] tvResult2 = new TextView[m];
                final TextView tvSpase = new TextView(this);
                final CardView cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView.setElevation(10);
                }
                cardView.addView(llMainResult);
                llMain.addView(cardView);
                llMain.addView(tvSpase);
                ImageView iv1 = new ImageView(this);
                iv1.setImageResource(R.drawable.sk6);
                ImageView iv11 = new ImageView(this);
                iv11.setImageResource(R.drawable.sk5);
                iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                iv11.setScaleType(ImageView.ScaleType.FIT_XY);
                for (int tv = 0; tv < m; tv++) {
                    tvResult2[tv] = new TextView(this);
                    tvResult2[tv].setTextColor(Color.BLACK);
                    tvResult2[tv].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    llResult2.addView(tvResult2[tv]);
                }
                llResult2.addView(iv1, 0, params);
                llResult2.addView(iv11, m + 1, params);
                ImageView iv3 = new ImageView(this);
                iv3.setImageResource(R.drawable.line);
                iv3.setScaleType(ImageView.ScaleType.FIT_XY);
                llResult2.addView(iv3, n + 1, params);
                for (int ir = 0; ir < n; ir++)
                    for (int jr = 0; jr < m; jr++) {
                        if (ir != n-1)
                            if (jr == m - 1) {
                                tvResult2[jr].append("" + df.format(num1[ir][jr]).replace(",","."));
                                tvResult2[jr].append("\n");
                                tvResult2[jr].append("\n");
                            } else {
                                tvResult2[jr].append(df.format(num1[ir][jr]).replace(",","." ) + "    ");
                                tvResult2[jr].append("\n");
                                tvResult2[jr].append("\n");
                            }
                        else
                            if (jr == m - 1)
                                tvResult2[jr].append("" + df.format(num1[ir][jr]).replace(",","."));
                            else
                                tvResult2[jr].append(df.format(num1[ir][jr]).replace(",","." ) + "    ");
                    }
            }
            // Card for the eliminations below the pivot; it is not attached for the last row,
            // which has no rows below it.
            LinearLayout llMainResult2 = new LinearLayout(this);
            llMainResult2.setOrientation(LinearLayout.VERTICAL);
            llMainResult2.setPadding(8,8,8,8);
            final CardView cardView2 = new CardView(this);
            cardView2.setUseCompatPadding(true);
            cardView2.setRadius(10);
            cardView2.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21) {
                cardView2.setElevation(10);
            }
            cardView2.addView(llMainResult2);
            if (i != n-1)
                llMain.addView(cardView2);
            // For each lower row, tmp is the multiplier, and subtracting tmp times the pivot row,
            // whose pivot is now 1, zeroes column i. Pivot row 1, 2, 0.5, 0 and row 3, 4, 0, 1
            // with tmp = 3 give 0, -2, -1.5, 1.
            for(int j = i + 1; j < n; j++) {
                tmp = num1[j][i];
                // Rows already zero in column i need no step and produce no message.
                if (tmp != 0.0) {
                    // The multiplier appears in the message only when it is not 1; a multiplier of
                    // exactly 1 takes the LineEnd form below.
                    if(tmp != 1.0) {
                        int jm = j + 1;
                        int in = i + 1;
                        final TextView tvResult1;
                        itv++;
                        tvResult1 = new TextView(this);
                        tvResult1.setTextColor(Color.BLACK);
                        llMainResult2.addView(tvResult1);
                        tvResult1.append(getString(R.string.From) + jm + getString(R.string.LineSubstraction) + in + getString(R.string.LineMultiplication) +
                                String.valueOf(df.format(tmp).replace(",","."))
                                + "; ");
                    }
                    if(tmp == 1.0) {
                        int jm = j + 1;
                        int in = i + 1;
                        final TextView tvResult1;
                        itv++;
                        tvResult1 = new TextView(this);
                        tvResult1.setTextColor(Color.BLACK);
                        llMainResult2.addView(tvResult1);
                        tvResult1.append(getString(R.string.From) + jm + getString(R.string.LineSubstraction) + in + getString(R.string.LineEnd));
                    }
                    // Only columns i and to its right can change, since both rows are zero left of
                    // column i.
                    for(int k = m-1; k >= i; k--) {
                            num1[j][k] = num1[j][k] - num1[i][k] * tmp;
                    }
                        // Snapping after each subtraction lets the noNonzeroBelow test below see
                        // exact zeros.
                        for(int ir = 0; ir < n; ir++)
                            for(int jr = 0; jr < m; jr++)
                            {
                                if (String.valueOf(df.format(num1[ir][jr]).replace(",",".")).equals("0") || String.valueOf(df.format(num1[ir][jr]).replace(",",".")).equals("-0"))
                                    num1[ir][jr] = 0.0;
                            }
                    // The matrix is drawn once per column, after the last row with a nonzero entry
                    // in column i is processed.
                    if(com.drarivik.linearalgebra.premium.Fraction.FractionOperations.noNonzeroBelow(num1, j, i)) {
                        LinearLayout llResult2 = new LinearLayout(this);
                        llResult2.setOrientation(LinearLayout.HORIZONTAL);
                        final TextView tvSpace = new TextView(this);
                        llMainResult2.addView(llResult2);
                        llMain.addView(tvSpace);
                        final TextView[] tvResult2 = new TextView[m];
                        ImageView iv1 = new ImageView(this);
                        iv1.setImageResource(R.drawable.sk6);
                        ImageView iv11 = new ImageView(this);
                        iv11.setImageResource(R.drawable.sk5);
                        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                        iv11.setScaleType(ImageView.ScaleType.FIT_XY);
                        for (int tv = 0; tv < m; tv++) {
                            tvResult2[tv] = new TextView(this);
                            tvResult2[tv].setTextColor(Color.BLACK);
                            tvResult2[tv].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                            llResult2.addView(tvResult2[tv]);
                        }
                        llResult2.addView(iv1, 0, params);
                        llResult2.addView(iv11, m + 1, params);
                        ImageView iv3 = new ImageView(this);
                        iv3.setImageResource(R.drawable.line);
                        iv3.setScaleType(ImageView.ScaleType.FIT_XY);
                        llResult2.addView(iv3, n + 1, params);
                        for (int ir = 0; ir < n; ir++)
                            for (int jr = 0; jr < m; jr++) {
                                if (ir != n-1)
                                    if (jr == m - 1) {
                                        tvResult2[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                                        tvResult2[jr].append("\n");
                                        tvResult2[jr].append("\n");
                                    } else {
                                        tvResult2[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                                        tvResult2[jr].append("\n");
                                        tvResult2[jr].append("\n");
                                    }
                                else
                                    if (jr == m - 1)
                                        tvResult2[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                                    else
                                        tvResult2[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                            }
                    }
                    }
                }
                // Final snap for this column before summas is reset and the next pivot is chosen.
                for(int ir = 0; ir < n; ir++)
                    for(int jr = 0; jr < m; jr++)
                    {
                        if (String.valueOf(df.format(num1[ir][jr]).replace(",",".")).equals("0") || String.valueOf(df.format(num1[ir][jr]).replace(",",".")).equals("-0"))
                            num1[ir][jr] = 0.0;
                    }}
            summas = 0.0;
            }
        // Invertible only if every column found a pivot and the last diagonal entry is nonzero;
        // the division step makes that entry 1 whenever the last column had a pivot.
        boolean isnotnull = num1[n - 1][n - 1] != 0 && !singular;
        // isnotnull1 only chooses between the two failure branches at the end, which print the
        // same message.
        boolean isnotnull1 = num1[n - 1][m-1] != 0;
        if (isnotnull) {
            TextView tvInverse = new TextView(this);
            Typeface typeInverse = Typeface.DEFAULT_BOLD;
            tvInverse.setTypeface(typeInverse);
            tvInverse.setTextColor(Color.BLACK);
            tvInverse.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tvInverse.append(getText(R.string.ReverseRun) + "\n");
            llMain.addView(tvInverse);

            // Backward pass: taking pivots from the bottom up, it clears column i in every row
            // above. The pivot row is zero left of i and 1 at i, so only columns i..m-1 change;
            // once it finishes the left half is the identity.
            for (int i = n - 1; i >= 0; i--) {
                LinearLayout llMainResult2 = new LinearLayout(this);
                llMainResult2.setOrientation(LinearLayout.VERTICAL);
                llMainResult2.setPadding(8,8,8,8);
                final CardView cardView2 = new CardView(this);
                cardView2.setUseCompatPadding(true);
                cardView2.setRadius(10);
                cardView2.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView2.setElevation(10);
                }
                cardView2.addView(llMainResult2);
                // Column 0 has no rows above it, so its card is never attached.
                if (i != 0)
                    llMain.addView(cardView2);
                for (int j = i - 1; j >= 0; j--) {
                    // The multiplier is the entry above the pivot; rows that already hold 0 in
                    // column i are skipped with no message or change.
                    tmp = num1[j][i];
                    if (tmp != 0.0) {
                        if(tmp != 1.0)
                        {
                            int jm = j + 1;
                            int in = i + 1;
                            final TextView tvResult1;
                            tvResult1 = new TextView(this);
                            tvResult1.setTextColor(Color.BLACK);
                            llMainResult2.addView(tvResult1);
                            tvResult1.append(getString(R.string.From) + jm + getString(R.string.LineSubstraction) + in + getString(R.string.LineMultiplication) +
                                    String.valueOf(df.format(tmp).replace(",","."))
                                    + "; ");
                        }
                        if(tmp == 1.0) {
                            int jm = j + 1;
                            int in = i + 1;
                            final TextView tvResult1;
                            tvResult1 = new TextView(this);
                            tvResult1.setTextColor(Color.BLACK);
                            llMainResult2.addView(tvResult1);
                            tvResult1.append(getString(R.string.From) + jm + getString(R.string.LineSubstraction) + in + getString(R.string.LineEnd));
                        }
                            // For example, pivot row 0, 1, -1.5, 1 and row above 1, 2, 0.5, 0 with
                            // tmp = 2 give 1, 0, 3.5, -2.
                            for (int k = m - 1; k >= i; k--) {
                                num1[j][k] = num1[j][k] - num1[i][k] * tmp;
                            }
                            for(int ir = 0; ir < n; ir++)
                                for(int jr = 0; jr < m; jr++)
                                {
                                    if (String.valueOf(df.format(num1[ir][jr]).replace(",",".")).equals("0") || String.valueOf(df.format(num1[ir][jr]).replace(",",".")).equals("-0"))
                                        num1[ir][jr] = 0.0;
                                }
                            // A snapshot is drawn only after the top row (j = 0) is updated, so
                            // one picture per column covers all rows above it; when num1[0][i] is
                            // already zero, no snapshot is drawn for that column.
                            if (j == 0) {
                                LinearLayout llResult2 = new LinearLayout(this);
                                llResult2.setOrientation(LinearLayout.HORIZONTAL);
                                final TextView tvSpace = new TextView(this);
                                llMainResult2.addView(llResult2);
                                llMain.addView(tvSpace);
                                final TextView[] tvResult2 = new TextView[m];
                                ImageView iv1 = new ImageView(this);
                                iv1.setImageResource(R.drawable.sk6);
                                ImageView iv11 = new ImageView(this);
                                iv11.setImageResource(R.drawable.sk5);
                                iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                                iv11.setScaleType(ImageView.ScaleType.FIT_XY);
                                for (int tv = 0; tv < m; tv++) {
                                    tvResult2[tv] = new TextView(this);
                                    tvResult2[tv].setTextColor(Color.BLACK);
                                    tvResult2[tv].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                                    llResult2.addView(tvResult2[tv]);
                                }
                                llResult2.addView(iv1, 0, params);
                                llResult2.addView(iv11, m + 1, params);
                                ImageView iv3 = new ImageView(this);
                                iv3.setImageResource(R.drawable.line);
                                iv3.setScaleType(ImageView.ScaleType.FIT_XY);
                                llResult2.addView(iv3, n + 1, params);

                            for (int ir = 0; ir < n; ir++)
                                for (int jr = 0; jr < m; jr++) {
                                    if (ir != n - 1)
                                        if (jr == m - 1) {
                                            tvResult2[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                                            tvResult2[jr].append("\n");
                                            tvResult2[jr].append("\n");
                                        } else {
                                            tvResult2[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                                            tvResult2[jr].append("\n");
                                            tvResult2[jr].append("\n");
                                        }
                                    else
                                    if (jr == m - 1)
                                        tvResult2[jr].append("" + df.format(num1[ir][jr]).replace(",","."));
                                    else
                                        tvResult2[jr].append(df.format(num1[ir][jr]).replace(",","." ) + "    ");
                                }
                        }
                    }
                }
            }
            // Answer block: tv1Result1 takes the Answer caption in bold, and ll2Result2 shows only
            // the right half of num1.
            Typeface type1 = Typeface.DEFAULT_BOLD;
            tv1Result1.setTypeface(type1);
            tv1Result1.append(getString(R.string.Answer));
            final TextView[] tv2Result2 = new TextView[n];
            for (int tv = 0; tv < n; tv++) {
                tv2Result2[tv] = new TextView(this);
                tv2Result2[tv].setTextColor(Color.BLACK);
                tv2Result2[tv]. setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                ll2Result2.addView(tv2Result2[tv]);
            }
            // Answer column j_r reads num1[i_r][n + j_r], so for n = 2 answer column 0 comes from
            // augmented column 2; row and column spacing match the step snapshots.
            for (int i_r = 0; i_r < n; i_r++)
                for (int j_r = 0; j_r < n; j_r++)
                    if (i_r != n-1)
                    if (j_r == n - 1) {
                        tv2Result2[j_r].append("" + df.format(num1[i_r][n + j_r]).replace(",","."));
                        tv2Result2[j_r].append("\n");
                        tv2Result2[j_r].append("\n");
                    } else {
                        tv2Result2[j_r].append(df.format(num1[i_r][n + j_r]).replace(",","." ) + "    ");
                        tv2Result2[j_r].append("\n");
                        tv2Result2[j_r].append("\n");
                    }
                    else
                    if (j_r == n-1)
                        tv2Result2[j_r].append("" + df.format(num1[i_r][n + j_r]).replace(",","."));
                    else
                        tv2Result2[j_r].append(df.format(num1[i_r][n + j_r]).replace(",","." ) + "    ");
            LinearLayout llMainResult = new LinearLayout(this);
            llMainResult.setOrientation(LinearLayout.VERTICAL);
            ImageView ivv1 = new ImageView(this);
            ivv1.setImageResource(R.drawable.sk6);
            ImageView ivv11 = new ImageView(this);
            ivv11.setImageResource(R.drawable.sk5);
            ivv1.setScaleType(ImageView.ScaleType.FIT_XY);
            ivv11.setScaleType(ImageView.ScaleType.FIT_XY);
            // Only the two outer images are added here, since the answer has no halves to divide.
            ll2Result2.addView(ivv1, 0, params);
            ll2Result2.addView(ivv11, n + 1, params);
            llMainResult.addView(tv1Result1);
            llMainResult.addView(ll2Result2);
            llMain.addView(llMainResult);
        }
        // The two branches together cover every case where isnotnull is false; each adds the
        // ItIsNotPossibleInverse text and then tv1Result1, which on this path holds no text.
        if (!isnotnull & isnotnull1){
            final TextView tvResult1;
            tvResult1 = new TextView(this);
            tvResult1.setTextColor(Color.BLACK);
            llMain.addView(tvResult1);
            tvResult1.append(getString(R.string.ItIsNotPossibleInverse));
            LinearLayout llMainResult = new LinearLayout(this);
            llMainResult.setOrientation(LinearLayout.VERTICAL);
            llMainResult.addView(tv1Result1);
            llMain.addView(llMainResult);
        }
        if (!isnotnull & !isnotnull1){
            final TextView tvResult1;
            tvResult1 = new TextView(this);
            tvResult1.setTextColor(Color.BLACK);
            llMain.addView(tvResult1);
            tvResult1.append(getString(R.string.ItIsNotPossibleInverse));
            LinearLayout llMainResult = new LinearLayout(this);
            llMainResult.setOrientation(LinearLayout.VERTICAL);
            llMainResult.addView(tv1Result1);
            llMain.addView(llMainResult);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * The save item opens a naming dialog only once resultReady is set; the Up button closes an
     * open drawer first and otherwise finishes. Both paths still reach the superclass call.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == R.id.save && resultReady)
        {

            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);
            android.support.v7.app.AlertDialog.Builder mDialogBuilder = new android.support.v7.app.AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // Opened writable here and kept in a field so the dialog listeners can query, delete
            // and insert through it later.
            database = dbHelper.getWritableDatabase();
            contentValues = new ContentValues();
            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);
            // Scans every row of "saved" for the largest _id; count then ends one above it, so ids
            // 1, 2 and 5 give 6, unless count already held a larger value from an earlier tap.
            Cursor ccount = database.query("saved", null, null, null, null, null, null);
            if (ccount.moveToFirst()) {
                int idIndex = ccount.getColumnIndex("_id");
                do {
                    if (count < ccount.getInt(idIndex))
                        count = ccount.getInt(idIndex);
                }
                while (ccount.moveToNext());
            }
            ccount.close();
            count++;

            // The hint shows the default name that an empty entry will receive.
            userInput.setHint(getString(R.string.Saved) + " " + count);
            mDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // A blank entry is replaced by the default name built from count.
                    name = userInput.getText().toString();
                    if (name.equals(""))
                    {name = getString(R.string.Saved) + " " + count;}
                    // Looks for an existing record with the same name; if one exists, a second
                    // dialog asks before overwriting it, otherwise a new record is written at
                    // once.
                    Cursor cursor = database.query("saved", null, "name = ?",
                            new String[]{name}, null, null, null);
                    boolean exists = cursor.moveToFirst();
                    cursor.close();

                    if (exists)
                    {
                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.save_exist, null);
                        android.support.v7.app.AlertDialog.Builder mDialogBuilder = new android.support.v7.app.AlertDialog.Builder(context);
                        mDialogBuilder.setView(promptsView);
                        mDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Overwriting keeps the existing record's _id: its header row and
                                // value rows are deleted, then written again under that id with
                                // the current date.
                                int id_overwrite = 0;
                                int save_number = 0;
                                // Day of week, day, month, year and 24-hour time, formatted in the
                                // default locale.
                                SimpleDateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                String date = df.format(Calendar.getInstance().getTime());
                                contentValues.clear();
                                ContentValues contentValues1 = new ContentValues();
                                Cursor cursor = database.query("saved", null, "name = ?",
                                        new String[]{name}, null, null, null);
                                if (cursor.moveToFirst()) {
                                    int Index = cursor.getColumnIndex("_id");
                                    id_overwrite = cursor.getInt(Index);
                                }
                                cursor.close();
                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                database.delete("num1", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                contentValues.put("_id", id_overwrite);
                                contentValues.put("name", name);
                                contentValues.put("n", n);
                                // Every record this screen writes carries method 2.
                                contentValues.put("method", 2);
                                contentValues.put("date", date);
                                database.insert("saved", null, contentValues);
                                // Values are stored row by row from save_num1, the untouched
                                // input, with _idvalues numbering them from 1; for n = 2 the
                                // entries (0,0), (0,1), (1,0) and (1,1) get 1, 2, 3 and 4.
                                // contentValues1 is reused, and each put replaces the previous
                                // value before the insert.
                                for (int i = 0; i < n; i++)
                                    for (int j = 0; j < n; j++) {
                                        save_number++;
                                        contentValues1.put("_id", id_overwrite);
                                        contentValues1.put("_idvalues", save_number);
                                        contentValues1.put("num1", save_num1[i][j]);
                                        database.insert("num1", null, contentValues1);
                                    }
                                Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
                            }
                        })
                                .setNegativeButton(getString(R.string.Cancel),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                        android.support.v7.app.AlertDialog alertDialog = mDialogBuilder.create();
                        alertDialog.show();
                    }
                    else
                    {
                        // New record: the same header and value layout as the overwrite path, but
                        // under _id = count.
                        int save_number = 0;
                        SimpleDateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                        String date = df.format(Calendar.getInstance().getTime());
                        contentValues.clear();
                        ContentValues contentValues1 = new ContentValues();
                        contentValues.put("_id", count);
                        contentValues.put("name", name);
                        contentValues.put("n", n);
                        contentValues.put("method", 2);
                        contentValues.put("date", date);
                        database.insert("saved", null, contentValues);
                        for (int i = 0; i < n; i++)
                            for (int j = 0; j < n; j++)
                            {
                                save_number++;
                                contentValues1.put("_id", count);
                                contentValues1.put("_idvalues", save_number);
                                contentValues1.put("num1", save_num1[i][j]);
                                database.insert("num1", null, contentValues1);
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

            // create alert dialog
            android.support.v7.app.AlertDialog alertDialog = mDialogBuilder.create();
            alertDialog.show();
        }

        if (id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each drawer entry opens its matching screen as a new activity on top of this one; the drawer
     * is closed whatever was picked, and returning true marks the item as handled.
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
     * Back closes an open drawer first and finishes the activity only when the drawer is already
     * closed.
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


}
