/*
 * Shows, step by step, how an n by m matrix of fractions is row-reduced, and reports its rank as
 * the number of rows left with a non-zero entry. onCreate starts MyTask, whose doInBackground runs
 * calculateResult. That method reads the matrix from the Intent, keeps a double copy in save_num1,
 * then works through num1 row by row with swaps, divisions and subtractions, appending cards to
 * llMain that describe the steps and redraw the matrix. onPostExecute removes the progress view
 * and attaches llMain to the screen. The options menu saves the untouched save_num1 under a name
 * in the saved table, and the drawer menu opens other activities.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

/**
 * Activity whose fields are shared by calculateResult, MyTask and the menu handlers. The view
 * fields (tvResult, iv1, iv2, glResult, llResult, llHorizontal, cardView, tvSpace, paramResult)
 * are reassigned for every card that is built, so each only points at the most recently built
 * card.
 */
public class FractionRank extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Container from the layout that receives the finished llMain in onPostExecute. It is a
     * different object from the llMain field.
     */
    LinearLayout Main;
    final Context context = this;
    TextView tvResult;
    ImageView iv1, iv2;
    GridLayout glResult;
    LinearLayout llResult, llHorizontal;
    LinearLayout.LayoutParams params;
    LinearLayout.LayoutParams lParams;
    /**
     * Working matrix. Elimination replaces its entries in place, so after calculateResult it holds
     * the reduced matrix rather than the input.
     */
    FractionObject [][] num1;
    DecimalFormat df;
    /**
     * count holds the largest saved _id seen plus one and keeps its value between taps on the save
     * item. The save dialog uses it both as the suggested name number and as the value passed to
     * inputDataBase.
     */
    int n, m, save_number = 0, itv = -1, count = 0;
    LinearLayout llMain, llMainProgress;
    TextView tvSpace;   CardView cardView;
    LinearLayout llProgress;
    /**
     * name is set in the first dialog's OK handler and read again by the overwrite dialog's
     * handler, so it has to be a field rather than a local.
     */
    String name = "";  SQLiteDatabase database;
    ContentValues contentValues;
    RankDBHelper dbHelper;
    /**
     * A fresh array is created for every grid, because each cell view needs its own
     * GridLayout.LayoutParams.
     */
    GridLayout.LayoutParams [][] paramResult;
    /**
     * Holds the input values as doubles, taken before any elimination step. This is the matrix the
     * save dialog writes, not the reduced num1.
     */
    double [][] save_num1;    FractionOperations fractionOperations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_result);
        // Both calls enable the up arrow, whose android.R.id.home click is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        FractionRank.this.setTitle(getString(R.string.Decision));
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // getItem is zero-based, so this marks the ninth drawer entry as the current one.
        MenuItem menuItem = navigationView.getMenu().getItem(8);
        menuItem.setChecked(true);

        // Main is the target for the result, while llMainProgress and llProgress are used so the
        // progress view can be removed once the task ends.
        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);

        // The heavy work and view building happen in MyTask. Until onPostExecute runs, only the
        // progress view is on screen.
        new MyTask().execute();
    }


    /**
     * Builds the whole result as views. The first card shows the input matrix. Then, for each row
     * i, a column pass uses column i as the pivot column, swapping rows if needed, dividing row i
     * by its pivot and subtracting multiples of it from the rows below. A row pass then repeats
     * the division and elimination using the first non-zero entry of row i from column i onward.
     * Finally, the non-zero rows are counted as the rank. All cards go into llMain.
     */
    public void calculateResult ()
    {
        // param1 is reused for the side images and the message TextViews. lParams sets llMain to
        // wrap its content, and params is kept as a field.
        params = new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lParams = new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams param1 = new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        int i, j;
        Intent intent = getIntent();
        // df formats only the final rank count. An integer gives plain digits with this pattern.
        df = new DecimalFormat("#.######");
        // Both sizes default to 1 when the extra is missing, so every loop below runs at least
        // once.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);
        num1 = new FractionObject [n][m];
        save_num1 = new double [n][m];
        dbHelper = new RankDBHelper(this);
        fractionOperations = new FractionOperations();

        for (i = 0; i < n; i++)
        {
            for (j = 0; j < m; j++) {
                // The key is "num1" followed by the two indices with no separator. For example,
                // row 0, column 2 reads the extra named num102.
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                // The double copy is taken here, before any elimination, so save_num1 keeps the
                // input values.
                save_num1[i][j] = fractionOperations.convertToDouble(num1[i][j]);
            }
        }

        // tmp holds the current pivot or multiplier. summas and summas1 act only as flags, through
        // their numerator compared with zero.
        FractionObject
                tmp, summas, summas1;   int inn1,
                jm, ir, jr, z = 0, z1 = 0, ki, az = 0, kj, nonull, znack = 1, in, k;
        FractionObject [] trows = new FractionObject [m];
        // tmp is reassigned before each use below. The pivot is read fresh from num1 each time.
        tmp = new FractionObject(1, 1, 1);
        summas = new FractionObject(0, 0, 1);
        summas1 = new FractionObject(0, 0, 1);

        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.VERTICAL);

        // First card, showing the input matrix. The same card pattern (padding, radius 10, white
        // background, elevation only on API 21 and later) is repeated for every later step.
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(0xffffffff);
        if (Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10);
        }
        cardView.addView(llm);
        llMain.addView(cardView);
        // An empty TextView added after each card acts as a gap between cards in llMain.
        tvSpace = new TextView(this);             //вставка місця
        llMain.addView(tvSpace);            //вставка місця

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.MatrixA));
        llm.addView(tvResult);


        glResult = new GridLayout(this);

        // Children are added row by row, and GridLayout fills them in that order, so with m
        // columns set, cell (i, j) lands in row i and column j.
        glResult.setRowCount(n);
        glResult.setColumnCount(m);

        paramResult = new GridLayout.LayoutParams [n][m];

            // Two images are placed on either side of the grid in every matrix card.
            iv1 = new ImageView(this);
            iv2 = new ImageView(this);

            iv1.setImageResource(R.drawable.sk6);
            iv2.setImageResource(R.drawable.sk5);

            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
            iv2.setScaleType(ImageView.ScaleType.FIT_XY);

            llResult = new LinearLayout(this);
            llResult.addView(glResult);

            tvSpace = new TextView(this);             //вставка місця
            tvSpace.setText("  ");
            llResult.addView(tvSpace);            //вставка місця

            // The insert order matters. Before it, llResult holds glResult and the spacer.
            // Inserting iv1 at 0 gives iv1, grid, spacer, so index 3 then appends iv2 at the end.
            // Without the first insert, index 3 would be past the end of a two-child layout.
            llResult.addView(iv1, 0, param1);
            llResult.addView(iv2, 3, param1);

            for (i = 0; i < n; i++)
            {
                for (j = 0; j < m; j++) {
                    // Each cell gets its own LayoutParams with FILL gravity, because a
                    // LayoutParams object belongs to one child view.
                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.FILL);

                    // Whole values are shown as plain text and others as a FractionView. For
                    // example, numerator 6 and denominator 3 prints 2, while 5 over 2 goes to the
                    // fraction branch. The sign field supplies the minus, and numerator and
                    // denominator are printed as they are.
                    if (num1[i][j].numerator%num1[i][j].denominator == 0) {
                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        // Cells after the first column get six leading characters (six spaces, or
                        // four spaces and a minus), while the first column gets two spaces or just
                        // the minus. With sign 1, a cell 2 in column 1 prints as six spaces then
                        // 2.
                        if (j != 0) {
                            if (num1[i][j].sign == 1)
                                res.append("      " + num1[i][j].numerator / num1[i][j].denominator);
                            else
                                res.append("    -" + num1[i][j].numerator / num1[i][j].denominator);
                        }
                        else {
                            if (num1[i][j].sign == 1)
                                res.append("  " + num1[i][j].numerator / num1[i][j].denominator);
                            else
                                res.append("-" + num1[i][j].numerator / num1[i][j].denominator);
                        }
                        glResult.addView(res);
                    }
                    else {
                        // The third argument to setFraction differs by sign and by whether the
                        // cell is in the first column (6 or -6 after it, 7 or -1 in it), matching
                        // the padding rule of the text branch.
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        if (j != 0) {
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

            llm.addView(llResult);



        // Each row i is handled by two passes, the column pass guarded by summas and the row pass
        // guarded by summas1. The flags are cleared at the end of the iteration.
        for (i = 0; i < n; i++) {
            // summas.numerator is set to 1 when column i holds a non-zero entry from row i down.
            // Once i reaches m, which happens when there are more rows than columns, the last
            // column is checked instead, because column i does not exist.
            if (i < m) {  //перевірка ненульових елементів стовпця від поточного рядка вниз
                for (inn1 = i; inn1 < n; inn1++)
                    if (num1[inn1][i].numerator != 0) summas.numerator = 1;
            } else {
                for (inn1 = i; inn1 < n; inn1++)
                    if (num1[inn1][m - 1].numerator != 0) summas.numerator = 1;

            }
            // A column without non-zero entries skips the swap, the division and the elimination.
            // The row pass that follows this block still runs for row i.
            if (summas.numerator != 0) {  //продовжуємо рішення, якщо в стовпці є ненульовий елемент
            // Inside this branch the column has a non-zero entry while row i's entry is zero. So for i
            // < m some lower row is non-zero in column i, and the search below always sets nonull
            // to a row after i.
            if (num1[i][i].numerator == 0) { //якщо елемент діагоналі нуль, то міняємо рядки місцями
                // nonull receives the first row below i whose column i entry is non-zero. Rows
                // above i are never chosen, because they already hold earlier pivots.
                nonull = 0;
                znack *= -1;
                for (inn1 = i + 1; inn1 < n; inn1++) {
                    if (num1[inn1][i].numerator != 0) {
                        nonull = inn1;
                        break;
                    }
                }
                // The swap moves all m columns, through trows as temporary storage, so neither row
                // is lost. Each num1 cell only swaps its object reference between the two rows.
                for (inn1 = 0; inn1 < m; inn1++) {

                    trows[inn1] = num1[i][inn1];
                    num1[i][inn1] = num1[nonull][inn1];
                    num1[nonull][inn1] = trows[inn1];

                }
                // The row numbers are shown one-based. For example, i = 0 and nonull = 2 display
                // as rows 1 and 3.
                ki = i + 1;
                kj = nonull + 1;

                LinearLayout llm1 = new LinearLayout(this);
                llm1.setOrientation(LinearLayout.VERTICAL);

                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(0xffffffff);
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView.setElevation(10);
                }
                cardView.addView(llm1);
                llMain.addView(cardView);

                tvSpace = new TextView(this);             //вставка місця
                llMain.addView(tvSpace);



                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                // The message is built from the Change, And and LinePlace strings around the two
                // row numbers, followed by the matrix after the swap.
                tvResult.append(getString(R.string.Change) + (ki) + getString(R.string.And) + (kj) + getString(R.string.LinePlace));
                llm1.addView(tvResult);


                glResult = new GridLayout(this);

                glResult.setRowCount(n);
                glResult.setColumnCount(m);

                // paramResult is replaced with a fresh array because the previous card's cells
                // still own their LayoutParams.
                paramResult = new GridLayout.LayoutParams [n][m];

                    iv1 = new ImageView(this);
                    iv2 = new ImageView(this);

                    iv1.setImageResource(R.drawable.sk6);
                    iv2.setImageResource(R.drawable.sk5);

                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv2.setScaleType(ImageView.ScaleType.FIT_XY);

                    llResult = new LinearLayout(this);
                    llResult.addView(glResult);

                    tvSpace = new TextView(this);             //вставка місця
                    tvSpace.setText("  ");
                    llResult.addView(tvSpace);            //вставка місця

                    llResult.addView(iv1, 0, param1);
                    llResult.addView(iv2, 3, param1);

                    for (ir = 0; ir < n; ir++)
                    {
                        for (jr = 0; jr < m; jr++) {
                            paramResult[ir][jr] = new GridLayout.LayoutParams();
                            paramResult[ir][jr].setGravity(Gravity.FILL);

                            if (num1[ir][jr].numerator%num1[ir][jr].denominator == 0) {
                                TextView res = new TextView(this);
                                res.setTextColor(Color.BLACK);
                                res.setLayoutParams(paramResult[ir][jr]);
                                res.setGravity(Gravity.CENTER);
                                if (jr != 0) {
                                    if (num1[ir][jr].sign == 1)
                                        res.append("      " + num1[ir][jr].numerator / num1[ir][jr].denominator);
                                    else
                                        res.append("    -" + num1[ir][jr].numerator / num1[ir][jr].denominator);
                                }
                                else {
                                    if (num1[ir][jr].sign == 1)
                                        res.append("  " + num1[ir][jr].numerator / num1[ir][jr].denominator);
                                    else
                                        res.append("-" + num1[ir][jr].numerator / num1[ir][jr].denominator);
                                }
                                glResult.addView(res);
                            }
                            else {
                                FractionView res = new FractionView(this);
                                res.setLayoutParams(paramResult[ir][jr]);
                                res.setGravity(Gravity.CENTER);
                                if (jr != 0) {
                                    if (num1[ir][jr].sign == 1)
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 6);
                                    else
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -6);
                                }
                                else {
                                    if (num1[ir][jr].sign == 1)
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 7);
                                    else
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                                }
                                glResult.addView(res);
                            }
                        }
                    }

                llm1.addView(llResult);
            }
            //ділимо рядок на елемент головної діагоналі, якщо він не одиниця
            if (fractionOperations.convertToDouble(num1[i][i]) != 1) {

                // The pivot is held in tmp before the loop, so every entry of the row is divided
                // by the same original value even though num1[i][i] itself is replaced inside the
                // loop.
                tmp = num1[i][i];

                in = i + 1;
                itv++;
                // Only columns from i to the right are divided, and columns before i keep their
                // values. For example, i = 1 and row [0, 2, 4, 6] with pivot 2 becomes [0, 1, 2,
                // 3].
                for (j = m - 1; j >= i; j--) {
                    num1[i][j] =
                            fractionOperations.FractionDivision(num1[i][j], tmp);
                }

                LinearLayout llm1 = new LinearLayout(this);
                llm1.setOrientation(LinearLayout.VERTICAL);

                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(0xffffffff);
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView.setElevation(10);
                }
                cardView.addView(llm1);
                llMain.addView(cardView);

                tvSpace = new TextView(this);             //вставка місця
                llMain.addView(tvSpace);

                llHorizontal = new LinearLayout(this);
                llHorizontal.setOrientation(LinearLayout.HORIZONTAL);

                // A whole pivot is written inline in the message with its sign, for example
                // dividing row 2 by -3. A fractional pivot uses a FractionView placed between two
                // TextViews.
                if (tmp.numerator % tmp.denominator == 0) {

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    // in is one-based, so row i = 0 is shown as row 1.
                    tvResult.append(getString(R.string.Divide) + (in) + getString(R.string.LineOn) + (tmp.sign == 1 ? "" : "-") + tmp.numerator / tmp.denominator + ":");
                    llHorizontal.addView(tvResult);

                }
                else {

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(getString(R.string.Divide) + (in) + getString(R.string.LineOn));
                    llHorizontal.addView(tvResult);

                    // setFraction gets 0 for a positive pivot and -1 for a negative one, as in the
                    // other message fractions.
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

                glResult = new GridLayout(this);

                glResult.setRowCount(n);
                glResult.setColumnCount(m);

                paramResult = new GridLayout.LayoutParams [n][m];

                    iv1 = new ImageView(this);
                    iv2 = new ImageView(this);

                    iv1.setImageResource(R.drawable.sk6);
                    iv2.setImageResource(R.drawable.sk5);

                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv2.setScaleType(ImageView.ScaleType.FIT_XY);

                    llResult = new LinearLayout(this);
                    llResult.addView(glResult);

                    tvSpace = new TextView(this);             //вставка місця
                    tvSpace.setText("  ");
                    llResult.addView(tvSpace);            //вставка місця

                    llResult.addView(iv1, 0, param1);
                    llResult.addView(iv2, 3, param1);

                    for (ir = 0; ir < n; ir++)
                    {
                        for (jr = 0; jr < m; jr++) {
                            paramResult[ir][jr] = new GridLayout.LayoutParams();
                            paramResult[ir][jr].setGravity(Gravity.FILL);

                            if (num1[ir][jr].numerator % num1[ir][jr].denominator == 0) {
                                TextView res = new TextView(this);
                                res.setTextColor(Color.BLACK);
                                res.setLayoutParams(paramResult[ir][jr]);
                                res.setGravity(Gravity.CENTER);
                                if (jr != 0) {
                                    if (num1[ir][jr].sign == 1)
                                        res.append("      " + num1[ir][jr].numerator / num1[ir][jr].denominator);
                                    else
                                        res.append("    -" + num1[ir][jr].numerator / num1[ir][jr].denominator);
                                }
                                else {
                                    if (num1[ir][jr].sign == 1)
                                        res.append("  " + num1[ir][jr].numerator / num1[ir][jr].denominator);
                                    else
                                        res.append("-" + num1[ir][jr].numerator / num1[ir][jr].denominator);
                                }
                                glResult.addView(res);
                            }
                            else {
                                FractionView res = new FractionView(this);
                                res.setLayoutParams(paramResult[ir][jr]);
                                res.setGravity(Gravity.CENTER);
                                if (jr != 0) {
                                    if (num1[ir][jr].sign == 1)
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 6);
                                    else
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -6);
                                }
                                else {
                                    if (num1[ir][jr].sign == 1)
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 7);
                                    else
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                                }
                                glResult.addView(res);
                            }
                        }
                    }

                llm1.addView(llResult);
            }


            // Card for the elimination under the pivot in column i. It collects one message line
            // per affected lower row and, at most once, the redrawn matrix.
            LinearLayout llm1 = new LinearLayout(this);
            llm1.setOrientation(LinearLayout.VERTICAL);

            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(0xffffffff);
            if (Build.VERSION.SDK_INT >= 21) {
                cardView.setElevation(10);
            }
            cardView.addView(llm1);
            // This grid is filled only inside the draw branch below. If no lower row needs
            // elimination it stays empty, and the card shows no matrix.
            glResult = new GridLayout(this);

            glResult.setRowCount(n);
            glResult.setColumnCount(m);

            paramResult = new GridLayout.LayoutParams [n][m];

                iv1 = new ImageView(this);
                iv2 = new ImageView(this);

                iv1.setImageResource(R.drawable.sk6);
                iv2.setImageResource(R.drawable.sk5);

                iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                iv2.setScaleType(ImageView.ScaleType.FIT_XY);

                llResult = new LinearLayout(this);
                llResult.addView(glResult);

                tvSpace = new TextView(this);             //вставка місця
                tvSpace.setText("  ");
                llResult.addView(tvSpace);            //вставка місця

                llResult.addView(iv1, 0, param1);
                llResult.addView(iv2, 3, param1);

            // tvSpace1 is the gap that follows this card. It is added only together with the card.
            TextView tvSpace1 = new TextView(this);
            // The last row has no rows below it to eliminate, so its elimination card is not added
            // to llMain.
            if (i != n - 1) {
                llMain.addView(cardView);
                llMain.addView(tvSpace1);
            }

            // Walks the rows below i top-down. Because earlier steps never change later rows, the
            // check after each subtraction can tell when it is the last one.
            for (j = i + 1; j < n; j++)
            {
                // Row i now has its pivot divided down, so subtracting num1[j][i] times row i
                // clears column i in row j. For example, row i [1, 2] and row j [3, 5] leaves row
                // j as [0, -1].
                tmp = num1[j][i];

                if (tmp.numerator != 0)
                {   //перевіряємо, чи не є коефіцієнт біля одиниці головної діагоналі одиницею

                    // Multipliers other than 1 are named in the message. A whole multiplier is
                    // printed inline, and a fractional one is drawn with a FractionView between
                    // two TextViews.
                    if (((double)tmp.numerator / (double)tmp.denominator) != 1) {


                        jm = j + 1;
                        in = i + 1;

                        itv++;
                        llHorizontal = new LinearLayout(this);
                        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                        llm1.addView(llHorizontal);

                        // The whole multiplier is printed from numerator and denominator only,
                        // followed by a semicolon that separates it from the next message line.
                        if (tmp.numerator % tmp.denominator == 0) {

                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.append((getString(R.string.From)) + (jm) + (getString(R.string.LineSubstraction)) + (in) + (getString(R.string.LineMultiplication))
                                    + (tmp.numerator / tmp.denominator) + "; ");

                            llHorizontal.addView(tvResult);

                        }

                        else {

                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            tvResult.append((getString(R.string.From)) + (jm) + (getString(R.string.LineSubstraction)) + (in) + (getString(R.string.LineMultiplication)));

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
                            tvResult.append("; ");

                            llHorizontal.addView(tvResult);
                        }
                    }

                    // A multiplier equal to 1 gets a shorter message built with the Line string
                    // and no factor.
                    if (((double)tmp.numerator / (double)tmp.denominator) == 1) {
                        jm = j + 1;
                        in = i + 1;
                        itv++;
                        llHorizontal = new LinearLayout(this);
                        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                        llm1.addView(llHorizontal);
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.append((getString(R.string.From)) + (jm) + (getString(R.string.LineSubstraction)) + (in) + (getString(R.string.Line)) + "; ");

                        llHorizontal.addView(tvResult);
                    }

                    // Entries left of column i are not touched. For row j [3, 5] and row i [1, 2],
                    // the loop sets column 1 to 5 - 3*2 = -1, then column 0 to 3 - 3*1 = 0.
                    for (k = m - 1; k >= i; k--) {
                        num1[j][k] = fractionOperations.FractionSubtraction(num1[j][k],fractionOperations.FractionMultiplication(tmp, num1[i][k]));
                    }

                    // The updated matrix is drawn once, after the last subtraction, not
                    // after every row.
                    if (noNonzeroBelow(j, i))  //після останнього віднімання виводимо матрицю
                    {
                        // Worked case: n = 3, i = 0, with column 0 below the pivot holding 2 then
                        // 0. Row 1 is reduced, noNonzeroBelow(1, 0) finds row 2 already zero, and
                        // the grid is drawn. Row 2 is then skipped because its multiplier is zero.
                        for (ir = 0; ir < n; ir++)
                        {
                            for (jr = 0; jr < m; jr++) {
                                paramResult[ir][jr] = new GridLayout.LayoutParams();
                                paramResult[ir][jr].setGravity(Gravity.FILL);

                                if (num1[ir][jr].numerator % num1[ir][jr].denominator == 0) {
                                    TextView res = new TextView(this);
                                    res.setTextColor(Color.BLACK);
                                    res.setLayoutParams(paramResult[ir][jr]);
                                    res.setGravity(Gravity.CENTER);
                                    if (jr != 0) {
                                        if (num1[ir][jr].sign == 1)
                                            res.append("      " + num1[ir][jr].numerator / num1[ir][jr].denominator);
                                        else
                                            res.append("    -" + num1[ir][jr].numerator / num1[ir][jr].denominator);
                                    }
                                    else {
                                        if (num1[ir][jr].sign == 1)
                                            res.append("  " + num1[ir][jr].numerator / num1[ir][jr].denominator);
                                        else
                                            res.append("-" + num1[ir][jr].numerator / num1[ir][jr].denominator);
                                    }
                                    glResult.addView(res);
                                }
                                else {
                                    FractionView res = new FractionView(this);
                                    res.setLayoutParams(paramResult[ir][jr]);
                                    res.setGravity(Gravity.CENTER);
                                    if (jr != 0) {
                                        if (num1[ir][jr].sign == 1)
                                            res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 6);
                                        else
                                            res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -6);
                                    }
                                    else {
                                        if (num1[ir][jr].sign == 1)
                                            res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 7);
                                        else
                                            res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                                    }
                                    glResult.addView(res);
                                }
                            }
                        }
                        // llResult can be added only once, because a view already in a parent
                        // cannot be added again. Reaching this branch a single time per pass keeps
                        // that true.
                        llm1.addView(llResult);
                    }
                }
            }
            }

            //перевірка ненульових елементів рядка від поточного стовпця
            for (ir = i; ir < m; ir++)
                if (num1[i][ir].numerator != 0) summas1.numerator = 1;

            // This pass works on row i from column i to the right. A set marker means at least
            // one of those entries is non-zero, so the search below always sets tmp and az.
            if (summas1.numerator != 0) {
                //шукаємо перший ненульовий елемент рядка
                for ( ir= i; ir < m; ir++)
                    if (num1[i][ir].numerator != 0) {
                        // The row pass pivots on the first non-zero entry of row i at or after
                        // column i, and az records its column. This handles rows whose column i
                        // was zero from row i down, so the column pass skipped them.
                        tmp = num1[i][ir];
                        az = ir;
                        break;
                    }


            // Worked case: i = 0 and row [0, 0, 3, 6] with column 0 all zero gives az = 2 and tmp
            // = 3, and the row becomes [0, 0, 1, 2]. When the first non-zero entry already equals
            // 1, no division card appears.
            if (fractionOperations.convertToDouble(tmp) != 1) {

                in = i + 1;
                itv++;
                // As in the column pass, tmp was read before the loop and only columns from i
                // rightward are divided. The entries between i and az are zero.
                for (j = m - 1; j >= i; j--) {
                    num1[i][j] = fractionOperations.FractionDivision(num1[i][j], tmp);

                }


                // Division card of the row pass, using the same message layout as the column pass:
                // whole pivots are written inline, and others use a FractionView.
                LinearLayout llm1 = new LinearLayout(this);
                llm1.setOrientation(LinearLayout.VERTICAL);

                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(0xffffffff);
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView.setElevation(10);
                }
                cardView.addView(llm1);
                llMain.addView(cardView);

                tvSpace = new TextView(this);             //вставка місця
                llMain.addView(tvSpace);

                llHorizontal = new LinearLayout(this);
                llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                llm1.addView(llHorizontal);

                if (tmp.numerator % tmp.denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.append(getString(R.string.Divide) + (in) + getString(R.string.LineOn) + (tmp.sign == 1 ? "" : "-") + tmp.numerator / tmp.denominator + ":");
                    llHorizontal.addView(tvResult);
                }
                else {

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(getString(R.string.Divide) + (in) + getString(R.string.LineOn));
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

                glResult = new GridLayout(this);

                glResult.setRowCount(n);
                glResult.setColumnCount(m);

                paramResult = new GridLayout.LayoutParams [n][m];

                    iv1 = new ImageView(this);
                    iv2 = new ImageView(this);

                    iv1.setImageResource(R.drawable.sk6);
                    iv2.setImageResource(R.drawable.sk5);

                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv2.setScaleType(ImageView.ScaleType.FIT_XY);

                    llResult = new LinearLayout(this);
                    llResult.addView(glResult);

                    tvSpace = new TextView(this);             //вставка місця
                    tvSpace.setText("  ");
                    llResult.addView(tvSpace);            //вставка місця

                    llResult.addView(iv1, 0, param1);
                    llResult.addView(iv2, 3, param1);

                    for (ir = 0; ir < n; ir++)
                    {
                        for (jr = 0; jr < m; jr++) {
                            paramResult[ir][jr] = new GridLayout.LayoutParams();
                            paramResult[ir][jr].setGravity(Gravity.FILL);

                            if (num1[ir][jr].numerator % num1[ir][jr].denominator == 0) {
                                TextView res = new TextView(this);
                                res.setTextColor(Color.BLACK);
                                res.setLayoutParams(paramResult[ir][jr]);
                                res.setGravity(Gravity.CENTER);
                                if (jr != 0) {
                                    if (num1[ir][jr].sign == 1)
                                        res.append("      " + num1[ir][jr].numerator / num1[ir][jr].denominator);
                                    else
                                        res.append("    -" + num1[ir][jr].numerator / num1[ir][jr].denominator);
                                }
                                else {
                                    if (num1[ir][jr].sign == 1)
                                        res.append("  " + num1[ir][jr].numerator / num1[ir][jr].denominator);
                                    else
                                        res.append("-" + num1[ir][jr].numerator / num1[ir][jr].denominator);
                                }
                                glResult.addView(res);
                            }
                            else {
                                FractionView res = new FractionView(this);
                                res.setLayoutParams(paramResult[ir][jr]);
                                res.setGravity(Gravity.CENTER);
                                if (jr != 0) {
                                    if (num1[ir][jr].sign == 1)
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 6);
                                    else
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -6);
                                }
                                else {
                                    if (num1[ir][jr].sign == 1)
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 7);
                                    else
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                                }
                                glResult.addView(res);
                            }
                        }}
                llm1.addView(llResult);
            }
                // Elimination card of the row pass. Unlike the column pass, it is added to llMain
                // only once its matrix has been drawn, so a row with nothing to eliminate adds no
                // card here.
                LinearLayout llm1 = new LinearLayout(this);
                llm1.setOrientation(LinearLayout.VERTICAL);

                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(0xffffffff);
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView.setElevation(10);
                }
                cardView.addView(llm1);


                // All message lines of this pass are appended to this single horizontal
                // llHorizontal, whereas the column pass starts a new llHorizontal for each lower
                // row.
                llHorizontal = new LinearLayout(this);
                llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                llm1.addView(llHorizontal);

                glResult = new GridLayout(this);

                glResult.setRowCount(n);
                glResult.setColumnCount(m);

                paramResult = new GridLayout.LayoutParams [n][m];

                    iv1 = new ImageView(this);
                    iv2 = new ImageView(this);

                    iv1.setImageResource(R.drawable.sk6);
                    iv2.setImageResource(R.drawable.sk5);

                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv2.setScaleType(ImageView.ScaleType.FIT_XY);

                    llResult = new LinearLayout(this);
                    llResult.addView(glResult);

                    tvSpace = new TextView(this);             //вставка місця
                    tvSpace.setText("  ");
                    llResult.addView(tvSpace);            //вставка місця

                    llResult.addView(iv1, 0, param1);
                    llResult.addView(iv2, 3, param1);


                // Lower rows are cleared in column az, the pivot's column, rather than in column
                // i.
                for (j = i + 1; j < n; j++) {
                    // The multiplier is the lower row's entry under the pivot. Because row i was
                    // divided so that its pivot is 1, subtracting tmp times row i zeroes column az
                    // in row j.
                    tmp = num1[j][az];
                    if (tmp.numerator != 0) {

                        if (((double) tmp.numerator / (double) tmp.denominator) != 1) {


                            jm = j + 1;
                            in = i + 1;

                            itv++;


                            if (tmp.numerator % tmp.denominator == 0) {
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.append((getString(R.string.From)) + (jm) + (getString(R.string.LineSubstraction)) + (in) + (getString(R.string.LineMultiplication))
                                        + (tmp.numerator / tmp.denominator) + "; ");
                                llHorizontal.addView(tvResult);

                            }
                            else {

                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                tvResult.append((getString(R.string.From)) + (jm) + (getString(R.string.LineSubstraction)) + (in) + (getString(R.string.LineMultiplication)));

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
                                tvResult.append("; ");
                                llHorizontal.addView(tvResult);
                            }

                        }

                        if (((double) tmp.numerator / (double) tmp.denominator) == 1) {
                            jm = j + 1;
                            in = i + 1;
                            itv++;
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.append((getString(R.string.From)) + (jm) + (getString(R.string.LineSubstraction)) + (in) + (getString(R.string.Line)) + "; ");
                            llHorizontal.addView(tvResult);
                        }

                        // Subtraction starts from column i, which covers az since az is at least
                        // i. Columns before i are left as they are.
                        for (k = m - 1; k >= i; k--) {
                            num1[j][k] = fractionOperations.FractionSubtraction(num1[j][k], fractionOperations.FractionMultiplication(tmp, num1[i][k]));
                        }
                        // The matrix is drawn after the last lower row with a non-zero entry in
                        // column az, tested the same way as in the column pass.
                        if (noNonzeroBelow(j, az)) {


                                for (ir = 0; ir < n; ir++)
                                {
                                    for (jr = 0; jr < m; jr++) {
                                        paramResult[ir][jr] = new GridLayout.LayoutParams();
                                        paramResult[ir][jr].setGravity(Gravity.FILL);

                                        if (num1[ir][jr].numerator % num1[ir][jr].denominator == 0) {
                                            TextView res = new TextView(this);
                                            res.setTextColor(Color.BLACK);
                                            res.setLayoutParams(paramResult[ir][jr]);
                                            res.setGravity(Gravity.CENTER);
                                            if (jr != 0) {
                                                if (num1[ir][jr].sign == 1)
                                                    res.append("      " + num1[ir][jr].numerator / num1[ir][jr].denominator);
                                                else
                                                    res.append("    -" + num1[ir][jr].numerator / num1[ir][jr].denominator);
                                            }
                                            else {
                                                if (num1[ir][jr].sign == 1)
                                                    res.append("  " + num1[ir][jr].numerator / num1[ir][jr].denominator);
                                                else
                                                    res.append("-" + num1[ir][jr].numerator / num1[ir][jr].denominator);
                                            }
                                            glResult.addView(res);
                                        }
                                        else {
                                            FractionView res = new FractionView(this);
                                            res.setLayoutParams(paramResult[ir][jr]);
                                            res.setGravity(Gravity.CENTER);
                                            if (jr != 0) {
                                                if (num1[ir][jr].sign == 1)
                                                    res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 6);
                                                else
                                                    res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -6);
                                            }
                                            else {
                                                if (num1[ir][jr].sign == 1)
                                                    res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 7);
                                                else
                                                    res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                                            }
                                            glResult.addView(res);
                                        }
                                    }
                                }

                            llm1.addView(llResult);

                            // The card and its matrix are added to llMain here, right after the
                            // drawing.
                            if (i != n - 1) {
                                llMain.addView(cardView);
                            }
                        }
                    }
                }

            }

            // The markers are only ever set above, so they are cleared before the next row.
            // Without this, the next column's check would include this one.
            summas.numerator=0;
            summas.denominator=0;
            summas1.numerator=0;
            summas1.denominator=0;
        }



        // Counts the rank as the number of rows with at least one non-zero numerator in the
        // reduced num1. z counts the zero entries of the current row and is reset for each row.
        z = 0; z1 = 0;
        for (ir = 0; ir < n; ir++)
        {
            for (jr = 0; jr < m; jr++) {
                if (num1[ir][jr].numerator == 0) z++;
            }
            // Worked case for 3 columns: rows [1, 2, 3], [0, 1, 4] and [0, 0, 0] give z = 0, 1 and
            // 3, so z1 = 2.
            if (z < m) z1++;
            z = 0;
        }



        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.Answer));
        tvResult.append("\n");
        // The same count is printed twice, once as the number of non-zero rows and once as the
        // rank. Any comma from df is replaced by a dot, so z1 = 2 shows as 2 in both places.
        tvResult.append((getString(R.string.BecousAmountNoSeroLine)) + df.format(z1).replace(",", ".") + (getString(R.string.BecousRank)) + df.format(z1).replace(",", ".") + "\n");

        LinearLayout llMainResult = new LinearLayout(this);
        llMainResult.setOrientation(LinearLayout.VERTICAL);
        llMainResult.addView(tvResult);
        // The answer block is the last child of llMain and appears after all the step cards.
        llMain.addView(llMainResult);
    }

    /**
     * Returns true when every row after row has a zero numerator in column col, and also when row
     * is the last row. For example, n = 3 with column values 2, 5, 0 gives noNonzeroBelow(1, col)
     * true and noNonzeroBelow(0, col) false.
     */
    private boolean noNonzeroBelow(int row, int col) {
        for (int r = row + 1; r < n; r++)
            if (num1[r][col].numerator != 0) return false;
        return true;
    }

    @Override
    protected void onDestroy() {
        // dbHelper is created only inside calculateResult, so it is null if the task never got
        // that far.
        if (dbHelper != null)
            dbHelper.close();
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the save item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * Runs calculateResult in doInBackground and then, in onPostExecute on the main thread, swaps
     * the progress view for the built llMain.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Fills the fields num1, save_num1, dbHelper and llMain, which onPostExecute and the
            // menu handlers read later.
            calculateResult();
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // This runs after doInBackground has returned, so llMain is fully built when it is
            // attached to Main.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }



    /**
     * Handles the save item and the up arrow. Every other item goes straight to the superclass.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Saving is offered only once dbHelper exists. Before calculateResult reaches its
        // creation, the save tap does nothing.
        if (id == R.id.save && dbHelper != null) {
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // This local database is captured by both dialogs' click handlers, which run after
            // this method has returned.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();

            final EditText userInput = (EditText) promptsView
                    .findViewById(R.id.input_text);

            // Scans every row of the saved table for the largest _id, which the count suggestion
            // below is based on.
            Cursor ccount = database.query("saved", null, null, null, null, null, null);
            if (ccount.moveToFirst()) {
                int idIndex = ccount.getColumnIndex("_id");
                do {
                    // count only grows. With ids 1, 2 and 5 and count at 0, count becomes 5, and
                    // after the increment the hint is the Saved string followed by 6.
                    if (count < ccount.getInt(idIndex))
                        count = ccount.getInt(idIndex);
                } while (ccount.moveToNext());
            }
            ccount.close();
            count++;
            // The hint shows the name that is used if the user leaves the field empty.
            userInput.setHint(getString(R.string.Saved)+ " "+count);
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    name = userInput.getText().toString();
                                    // An empty input falls back to the Saved string and count, the
                                    // same text shown as the hint.
                                    if (name.equals(""))
                                        name = getString(R.string.Saved) + " " + count;



                                    // The name is passed as a selection argument, so any
                                    // characters in it are matched as plain text against the name
                                    // column.
                                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                    boolean found = cursor.moveToFirst();
                                    // Only whether a match exists is needed, so the cursor is
                                    // closed before either dialog is shown.
                                    cursor.close();

                                    // When the name already exists, a second dialog asks before
                                    // editDataBase writes save_num1 under that name. Cancel leaves
                                    // the stored entry as it was.
                                    if (found) {
                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);
                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);
                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                InitializationBaseDateOneMatrix initializationBaseDateOneMatrix = new InitializationBaseDateOneMatrix();
                                                                // Writes the n by m input values from save_num1, not
                                                                // the reduced num1, under the existing name.
                                                                initializationBaseDateOneMatrix.editDataBase(n, m, save_num1, name, database);
                                                                Toast toast1 = Toast.makeText(getApplicationContext(),
                                                                        name + " "+ getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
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
                                        InitializationBaseDateOneMatrix initializationBaseDateOneMatrix = new InitializationBaseDateOneMatrix();
                                        // A new name stores save_num1 through inputDataBase, which
                                        // also receives the current count.
                                        initializationBaseDateOneMatrix.inputDataBase(n, m, save_num1, name, count,database);
                                        Toast toast1 = Toast.makeText(getApplicationContext(),
                                                name + " "+ getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast1.show();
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

        // The up arrow first closes an open drawer, and otherwise finishes this activity.
        if(id == android.R.id.home){
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
            else {
                finish();
            }
        }

        // The superclass result is returned for every item, including the save and home ones
        // handled above.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Each drawer entry starts the matching activity on top of this one. The settings entry opens
     * SettingsActivity, and unknown ids start nothing.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.btnadd) {
            Intent intent = new Intent(this, addition.class);
            startActivity(intent);
        } else if (id == R.id.btnstep){
            Intent intent = new Intent(this, degree.class);
            startActivity(intent);
        } else if (id == R.id.btnvid){
            Intent intent = new Intent(this, substraction.class);
            startActivity(intent);
        } else if (id == R.id.btnmnojch){
            Intent intent = new Intent(this, multiplicationch.class);
            startActivity(intent);
        } else if (id == R.id.btnmnoj){
            Intent intent = new Intent(this, multiplication.class);
            startActivity(intent);
        } else if (id == R.id.btndeter){
            Intent intent = new Intent(this, determinant.class);
            startActivity(intent);
        } else if (id == R.id.btnobern){
            Intent intent = new Intent(this, inverse.class);
            startActivity(intent);
        } else if (id == R.id.btnrang){
            Intent intent = new Intent(this, rank.class);
            startActivity(intent);
        } else if (id == R.id.btntrans){
            Intent intent = new Intent(this, transponation.class);
            startActivity(intent);
        } else if (id == R.id.btnme){
            Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent);
        } else if (id == R.id.btng){
            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);
        }

        else if(id == R.id.settings){
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }

        // The drawer is closed after any selection, and true marks the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and otherwise finishes the activity, in the same way
        // as the up arrow.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }
}
