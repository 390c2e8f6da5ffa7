/*
 * Shows a step-by-step row reduction of a matrix passed in the launching intent and reports its
 * rank as the number of nonzero rows left at the end. onCreate starts MyTask, whose background
 * step runs calculateResult: it reads the n×m matrix, reduces a working copy, and builds cards
 * under llMain for the starting matrix, each row swap, each row division and each group of row
 * subtractions. onPostExecute then replaces the progress view with llMain. The untouched copy
 * save_num1 feeds parseMatrix, which the save menu action stores as JSON in the "saved" table
 * through RankDBHelper, after asking for a name and confirming any overwrite. The drawer and back
 * handling open the other calculator screens or close this one.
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
import com.drarivik.linearalgebra.premium.DBHelpers.RankDBHelper;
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

public class rankResult extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Kept as a field so the anonymous dialog listeners can build new dialogs and inflaters;
     * inside those listeners `this` is the listener, not the activity.
     */
    final Context context = this;
    /**
     * Container from the layout that receives llMain only after the calculation finishes, in
     * MyTask.onPostExecute.
     */
    LinearLayout Main;
    /**
     * Height MATCH_PARENT so the bracket images stretch to the full height of the column views
     * beside them.
     */
    LinearLayout.LayoutParams params;
    LinearLayout.LayoutParams lParams;
    TextView tv1Result1, tv2Result2;
    /**
     * llMainProgress holds llProgress until the result is ready; whether llProgress still has a
     * parent is how the save action tells that the calculation has not finished.
     */
    LinearLayout llMainProgress, llProgress, llMain;
    /**
     * Reassigned for every rendered snapshot; it only ever refers to the most recently built
     * scroll view.
     */
    HorizontalScrollView hsv;
    /**
     * num1 is the working matrix that every reduction step changes in place; save_num1 keeps the
     * values as received and is what parseMatrix saves.
     */
    double num1[][], save_num1[][];
    /**
     * n is the row count and m the column count, both read from the intent extras.
     */
    int n, m;
    /**
     * ires and jres carry 1-based row numbers into the step messages; icol is the column of the
     * leading nonzero entry used in the second reduction phase of each pass.
     */
    int ires, jres, icol;
    /**
     * 1-based number of the current pivot row, passed into the Divide, From and From1 messages.
     */
    int privzn;
    /**
     * Six-decimal formatter used both for display and for snapping near-zero values to exact zero.
     */
    DecimalFormat df;
    RankDBHelper dbHelper;
    /**
     * A field because the positive-button listener assigns it and the nested overwrite listener
     * reads it later; a local variable captured by an anonymous class could not be reassigned.
     */
    String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the degree result layout, which supplies nav_view, llMain, llMainProgress,
        // llProgress and drawer_layout.
        setContentView(R.layout.activity_degree_result);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer entry at index 8 as the current screen.
        MenuItem item = navigationView.getMenu().getItem(8);
        item.setChecked(true);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        setTitle(getString(R.string.Decision));

        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);
        // The whole calculation and view building run from MyTask; the result views are attached
        // in its onPostExecute.
        new MyTask().execute();

    }

    /**
     * Builds llMain and all of its step cards while reducing num1 in place; it must run before
     * onPostExecute attaches llMain and before the save action reads n, m, save_num1 and dbHelper.
     */
    public void calculateResult(){
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        tv1Result1 = new TextView(this);
        tv1Result1.setTextColor(Color.BLACK);
        tv1Result1.setLayoutParams(lParams);

        tv2Result2 = new TextView(this);
        tv2Result2.setTextColor(Color.BLACK);
        tv2Result2.setLayoutParams(lParams);

        final Intent intent = getIntent();

        df = new DecimalFormat("#.######");

        // Missing extras default to a 1×1 matrix, and each missing entry below defaults to 1.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);
        num1 = new double[n][m];
        save_num1 = new double[n][m];
        dbHelper = new RankDBHelper(this);

        for (int i = 0; i < n; i++){
            for(int j = 0; j < m; j++){
                // Keys join the prefix with the row index and then the column index, so row 1,
                // column 2 is read from "num112".
                num1[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                save_num1[i][j] = num1[i][j];
            }
        }

        //renderin matrix
        int z = 0, znack = 1, nonull;

        // summas and summas1 are 0/1 flags, set to 1 during a pass and reset to 0 at its end.
        double tmp = 1, summas = 0, summas1 = 0;

        LinearLayout llResult22 = new LinearLayout(this);
        llResult22.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout llResultMain22 = new LinearLayout(this);
        llResultMain22.setOrientation(LinearLayout.VERTICAL);
        llResultMain22.setPadding(8, 8, 8, 8);

        TextView tvResult11 = new TextView(this);
        tvResult11.setTextColor(Color.BLACK);
        llResultMain22.addView(tvResult11);

        hsv = new HorizontalScrollView(this);
        hsv.addView(llResult22);
        llResultMain22.addView(hsv);

        CardView cardView22 = new CardView(this);
        cardView22.setUseCompatPadding(true);
        cardView22.setRadius(10);
        cardView22.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 21) {
            cardView22.setElevation(10);
        }
        cardView22.addView(llResultMain22);

        llMain.addView(cardView22);

        TextView tvSpace11 = new TextView(this);
        llMain.addView(tvSpace11);

        // One TextView per column: each shows the whole column, with its values stacked top to
        // bottom.
        TextView tvResult22[] = new TextView[m];

        ImageView iv111 = new ImageView(this);
        iv111.setImageResource(R.drawable.sk6);

        ImageView iv1111 = new ImageView(this);
        iv1111.setImageResource(R.drawable.sk5);

        iv111.setScaleType(ImageView.ScaleType.FIT_XY);
        iv1111.setScaleType(ImageView.ScaleType.FIT_XY);

        for (int i = 0; i < m; i++){
            tvResult22[i] = new TextView(this);
            tvResult22[i].setTextColor(Color.BLACK);
            tvResult22[i].setGravity( Gravity.CENTER);
            llResult22.addView(tvResult22[i]);
        }

        // The brackets are inserted after the m column views exist, so the opening one goes to
        // index 0 and the closing one to index m+1, the end of the row.
        llResult22.addView(iv111, 0, params);
        llResult22.addView(iv1111, m + 1, params);

        tvResult11.append(getString(R.string.MatrixA));
        tvResult11.append("\n");
        // Every row but the last is followed by two newlines so that the columns line up row by
        // row; columns other than the last get four trailing spaces as a gap, and commas from the
        // locale's decimal separator are turned into dots.
        for (int i = 0; i < (n); i++) {
            for (int j = 0; j < (m); j++) {
                if (i != n - 1) {
                    if (j == m - 1) {
                        tvResult22[j].append("" + df.format(num1[i][j]).replace(",", "."));
                        tvResult22[j].append("\n");
                        tvResult22[j].append("\n");
                    } else {
                        tvResult22[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                        tvResult22[j].append("\n");
                        tvResult22[j].append("\n");
                    }
                } else {
                    if (j == m - 1) {
                        tvResult22[j].append("" + df.format(num1[i][j]).replace(",", "."));
                    } else {
                        tvResult22[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                    }
                }
            }
        }

        /*-  Начало процесса Гауса для матрицы -*/

        for (int iter = 0; iter < n; iter++) {
            /*  "Округление чисел матрицы"  */
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    // Any entry that formats as "0" or "-0" with six decimals is set to exact
                    // zero, so floating-point residue such as 0.1+0.2-0.3 (about 5.5e-17) does not
                    // count as a nonzero pivot or a nonzero row; values below about 0.0000005 in
                    // magnitude are cleared this way.
                    if((String.valueOf(df.format(num1[i][j]).replace(",", ".")).equals("0"))||(String.valueOf(df.format(num1[i][j]).replace(",",".")).equals("-0"))){
                        num1[i][j] = 0;
                    }
                }
            }

            /*  "Проверяю нулевая ли колонка"  */
            if(iter < m){
                // Flags whether column iter has a nonzero entry at row iter or below; once iter
                // reaches m (more rows than columns) the last column is checked instead.
                for (int p = iter; p < n; p++) {
                    if (num1[p][iter] != 0) {
                        summas = 1;
                        break;
                    }
                }
            }
            else{
                for (int p = iter; p < n; p++) {
                    if (num1[p][m-1] != 0) {
                        summas = 1;
                        break;
                    }
                }
            }


            /*  "Если колонка не нулевая то продолжаемся"  */
            if (summas != 0) {
                /*  "Проверяю, не ноль ли главный элемент"  */
                if (num1[iter][iter] == 0) {
                    // When iter < m, the column check found a nonzero entry at or below row iter
                    // and the pivot itself is zero, so the search below finds a row p > iter to
                    // swap in.
                    nonull = 0;
                    double[] trows = new double[m];
                    znack *= -1;

                    /*  "Первый элемент ноль, ищем ненулевую строку"  */
                    for (int p = iter + 1; p < n; p++) {
                        if (num1[p][iter] != 0) {
                            nonull = p;
                            break;
                        }
                    }

                    // 1-based numbers for the message, e.g. swapping rows with indexes 0 and 2
                    // reports rows 1 and 3.
                    ires = iter + 1;
                    jres = nonull + 1;

                    LinearLayout llResult2 = new LinearLayout(this);
                    llResult2.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout llResultMain = new LinearLayout(this);
                    llResultMain.setOrientation(LinearLayout.VERTICAL);
                    llResultMain.setPadding(8, 8, 8, 8);

                    TextView tvResult1 = new TextView(this);
                    tvResult1.setTextColor(Color.BLACK);
                    llResultMain.addView(tvResult1);

                    hsv = new HorizontalScrollView(this);
                    hsv.addView(llResult2);
                    llResultMain.addView(hsv);

                    CardView cardView = new CardView(this);
                    cardView.setUseCompatPadding(true);
                    cardView.setRadius(10);
                    cardView.setBackgroundColor(Color.WHITE);
                    if (Build.VERSION.SDK_INT >= 21) {
                        cardView.setElevation(10);
                    }
                    cardView.addView(llResultMain);

                    llMain.addView(cardView);

                    TextView tvSpace = new TextView(this);
                    llMain.addView(tvSpace);

                    TextView tvResult2[] = new TextView[m];

                    ImageView iv1 = new ImageView(this);
                    iv1.setImageResource(R.drawable.sk6);

                    ImageView iv11 = new ImageView(this);
                    iv11.setImageResource(R.drawable.sk5);

                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv11.setScaleType(ImageView.ScaleType.FIT_XY);

                    for (int i = 0; i < m; i++){
                        tvResult2[i] = new TextView(this);
                        tvResult2[i].setTextColor(Color.BLACK);
                        tvResult2[i].setGravity( Gravity.CENTER);
                        llResult2.addView(tvResult2[i]);
                    }

                    llResult2.addView(iv1, 0, params);
                    llResult2.addView(iv11, m + 1, params);

                    /*  "Меняем строки местами"  */
                    tvResult1.append(getString(R.string.Change, ires, jres));
                    // Swaps the full rows iter and nonull through trows and then renders the
                    // swapped matrix under the Change message.
                    for (int p = 0; p < m; p++) {
                        trows[p] = num1[iter][p];
                        num1[iter][p] = num1[nonull][p];
                        num1[nonull][p] = trows[p];
                    }

                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            if (i != n - 1) {
                                if (j == m - 1) {
                                    tvResult2[j].append("" + df.format(num1[i][j]).replace(",", "."));
                                    tvResult2[j].append("\n");
                                    tvResult2[j].append("\n");
                                } else {
                                    tvResult2[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                                    tvResult2[j].append("\n");
                                    tvResult2[j].append("\n");
                                }
                            } else {
                                if (j == m - 1) {
                                    tvResult2[j].append("" + df.format(num1[i][j]).replace(",", "."));
                                } else {
                                    tvResult2[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                                }
                            }
                        }
                    }

                }

                /*  "Если первый элемент не равен единице то деля на этот елемент"  */
                if (num1[iter][iter] != 1) {
                    // The divisor is copied before dividing, so changing num1[iter][iter] during
                    // the loop does not change it; e.g. row [0, 2, 4, 6] with iter 1 and tmp 2
                    // becomes [0, 1, 2, 3].
                    tmp = num1[iter][iter];
                    privzn = iter + 1;

                    LinearLayout llResult2 = new LinearLayout(this);
                    llResult2.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout llResultMain = new LinearLayout(this);
                    llResultMain.setOrientation(LinearLayout.VERTICAL);
                    llResultMain.setPadding(8, 8, 8, 8);

                    TextView tvResult1 = new TextView(this);
                    tvResult1.setTextColor(Color.BLACK);
                    llResultMain.addView(tvResult1);

                    hsv = new HorizontalScrollView(this);
                    hsv.addView(llResult2);
                    llResultMain.addView(hsv);

                    CardView cardView = new CardView(this);
                    cardView.setUseCompatPadding(true);
                    cardView.setRadius(10);
                    cardView.setBackgroundColor(Color.WHITE);
                    if (Build.VERSION.SDK_INT >= 21) {
                        cardView.setElevation(10);
                    }
                    cardView.addView(llResultMain);

                    llMain.addView(cardView);

                    TextView tvSpace = new TextView(this);
                    llMain.addView(tvSpace);

                    TextView tvResult2[] = new TextView[m];

                    ImageView iv1 = new ImageView(this);
                    iv1.setImageResource(R.drawable.sk6);

                    ImageView iv11 = new ImageView(this);
                    iv11.setImageResource(R.drawable.sk5);

                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv11.setScaleType(ImageView.ScaleType.FIT_XY);

                    for (int i = 0; i < m; i++){
                        tvResult2[i] = new TextView(this);
                        tvResult2[i].setTextColor(Color.BLACK);
                        tvResult2[i].setGravity( Gravity.CENTER);
                        llResult2.addView(tvResult2[i]);
                    }

                    llResult2.addView(iv1, 0, params);
                    llResult2.addView(iv11, m + 1, params);

                    // The divisor is shown with six decimals, so the message can show a rounded
                    // value while the division uses the exact double.
                    tvResult1.append(getString(R.string.Divide, privzn, String.valueOf(df.format(tmp).replace(",", "."))));
                    tvResult1.append("\n");
                    // Only columns iter to m-1 of the pivot row are divided; columns to the left
                    // keep their values.
                    for (int j = m - 1; j >= iter; j--)
                        num1[iter][j] /= tmp;

                    /*  "Округление чисел матрицы"  */
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            if((String.valueOf(df.format(num1[i][j]).replace(",", ".")).equals("0"))||(String.valueOf(df.format(num1[i][j]).replace(",",".")).equals("-0"))){
                                num1[i][j] = 0;
                            }
                        }
                    }

                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            if (i != n - 1) {
                                if (j == m - 1) {
                                    tvResult2[j].append("" + df.format(num1[i][j]).replace(",", "."));
                                    tvResult2[j].append("\n");
                                    tvResult2[j].append("\n");
                                } else {
                                    tvResult2[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                                    tvResult2[j].append("\n");
                                    tvResult2[j].append("\n");
                                }
                            } else {
                                if (j == m - 1) {
                                    tvResult2[j].append("" + df.format(num1[i][j]).replace(",", "."));
                                } else {
                                    tvResult2[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                                }
                            }
                        }

                    }

                }

                // Card for the subtractions below the pivot; it is attached before the loop fills
                // it and only when rows remain below, i.e. iter is not the last row.
                LinearLayout llResultMain1 = new LinearLayout(this);
                llResultMain1.setOrientation(LinearLayout.VERTICAL);
                llResultMain1.setPadding(8, 8, 8, 8);

                CardView cardView1 = new CardView(this);
                cardView1.setUseCompatPadding(true);
                cardView1.setRadius(10);
                cardView1.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView1.setElevation(10);
                }
                cardView1.addView(llResultMain1);

                TextView tvSpace1 = new TextView(this);

                if (iter != n - 1) {
                    llMain.addView(cardView1);
                    llMain.addView(tvSpace1);
                }

                /*  "Вычитание из всех строк"  */
                for (int j = iter + 1; j < n; j++) {
                    // The entry under the pivot is the factor, e.g. pivot row [1, 2] and row j [3,
                    // 5] give tmp 3 and row j becomes [0, -1]; rows whose entry is already zero
                    // are skipped.
                    tmp = num1[j][iter];
                    if (tmp != 0) {
                        if (tmp != 1) {
                            ires = j + 1;
                            privzn = iter + 1;
                            TextView tvResult1 = new TextView(this);
                            tvResult1.setTextColor(Color.BLACK);
                            llResultMain1.addView(tvResult1);
                            tvResult1.append(getString(R.string.From, ires, privzn, String.valueOf(df.format(tmp).replace(",", "."))));
                            tvResult1.append("\n");
                        }
                        // A factor of exactly 1 uses the From1 message, which has no factor in it.
                        if(tmp == 1){
                            ires = j + 1;
                            privzn = iter + 1;
                            TextView tvResult1 = new TextView(this);
                            tvResult1.setTextColor(Color.BLACK);
                            llResultMain1.addView(tvResult1);
                            tvResult1.append(getString(R.string.From1, ires, privzn));
                        }
                        // Subtracts tmp times the pivot row from row j in columns iter to m-1
                        // only; tmp was copied first, so clearing num1[j][iter] does not change
                        // the factor during the loop.
                        for (int k = m - 1; k >= iter; k--)
                            num1[j][k] -= num1[iter][k] * tmp;

                        /*  "Округление чисел матрицы"  */
                        for (int i = 0; i < n; i++) {
                            for (int k = 0; k < m; k++) {
                                if((String.valueOf(df.format(num1[i][k]).replace(",", ".")).equals("0"))||(String.valueOf(df.format(num1[i][k]).replace(",",".")).equals("-0"))){
                                    num1[i][k] = 0;
                                }
                            }
                        }
                        // The snapshot after the eliminations is drawn once, after the last row
                        // that had a nonzero entry in column iter.
                        if(FractionOperations.noNonzeroBelow(num1, j, iter)) {
                            LinearLayout llResult2 = new LinearLayout(this);
                            llResult2.setOrientation(LinearLayout.HORIZONTAL);

                            hsv = new HorizontalScrollView(this);
                            hsv.addView(llResult2);
                            llResultMain1.addView(hsv);

                            TextView tvResult2[] = new TextView[m];

                            ImageView iv1 = new ImageView(this);
                            iv1.setImageResource(R.drawable.sk6);

                            ImageView iv11 = new ImageView(this);
                            iv11.setImageResource(R.drawable.sk5);

                            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                            iv11.setScaleType(ImageView.ScaleType.FIT_XY);

                            for (int z1 = 0; z1 < m; z1++) {
                                tvResult2[z1] = new TextView(this);
                                tvResult2[z1].setTextColor(Color.BLACK);
                                tvResult2[z1].setGravity(Gravity.CENTER);
                                llResult2.addView(tvResult2[z1]);
                            }

                            llResult2.addView(iv1, 0, params);
                            llResult2.addView(iv11, m + 1, params);

                            for (int i = 0; i < n; i++) {
                                for (int k = 0; k < m; k++) {
                                    if (i != n - 1) {
                                        if (k == m - 1) {
                                            tvResult2[k].append("" + df.format(num1[i][k]).replace(",", "."));
                                            tvResult2[k].append("\n");
                                            tvResult2[k].append("\n");
                                        } else {
                                            tvResult2[k].append(df.format(num1[i][k]).replace(",", ".") + "    ");
                                            tvResult2[k].append("\n");
                                            tvResult2[k].append("\n");
                                        }
                                    } else {
                                        if (k == m - 1) {
                                            tvResult2[k].append("" + df.format(num1[i][k]).replace(",", "."));
                                        } else {
                                            tvResult2[k].append(df.format(num1[i][k]).replace(",", ".") + "    ");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Second phase of the pass: finds the leading nonzero entry of row iter from column
            // iter onward. When the first phase already set the pivot to 1 this is that pivot with
            // tmp 1, so nothing is divided and no entries remain below to clear; it does real work
            // when column iter had no nonzero entry from row iter down.
            for(int i = iter; i < m; i++){
                if(num1[iter][i] != 0){
                    summas1 = 1;
                    break;
                }
            }
            if(summas1 != 0){
                // Example: n = 2, m = 3, rows [0, 2, 4] and [0, 1, 5]. In pass 0, column 0 is all
                // zero, so icol becomes 1 and tmp 2, row 0 becomes [0, 1, 2], row 1 loses 1 × row
                // 0 and becomes [0, 0, 3]; pass 1 then divides row 1 by 3, and the rank is 2.
                for(int i = iter; i < m; i++){
                    if(num1[iter][i] != 0){
                        tmp = num1[iter][i];
                        icol = i;
                        break;
                    }
                }
                // tmp is the leading entry found above; dividing by it makes that entry 1, in the
                // same way as the first phase does at the pivot.
                if(tmp != 1) {
                    privzn = iter + 1;

                    LinearLayout llResult2 = new LinearLayout(this);
                    llResult2.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout llResultMain = new LinearLayout(this);
                    llResultMain.setOrientation(LinearLayout.VERTICAL);
                    llResultMain.setPadding(8, 8, 8, 8);

                    TextView tvResult1 = new TextView(this);
                    tvResult1.setTextColor(Color.BLACK);
                    llResultMain.addView(tvResult1);

                    hsv = new HorizontalScrollView(this);
                    hsv.addView(llResult2);
                    llResultMain.addView(hsv);

                    CardView cardView = new CardView(this);
                    cardView.setUseCompatPadding(true);
                    cardView.setRadius(10);
                    cardView.setBackgroundColor(Color.WHITE);
                    if (Build.VERSION.SDK_INT >= 21) {
                        cardView.setElevation(10);
                    }
                    cardView.addView(llResultMain);

                    llMain.addView(cardView);

                    TextView tvSpace = new TextView(this);
                    llMain.addView(tvSpace);

                    TextView tvResult2[] = new TextView[m];

                    ImageView iv1 = new ImageView(this);
                    iv1.setImageResource(R.drawable.sk6);

                    ImageView iv11 = new ImageView(this);
                    iv11.setImageResource(R.drawable.sk5);

                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv11.setScaleType(ImageView.ScaleType.FIT_XY);

                    for (int i = 0; i < m; i++) {
                        tvResult2[i] = new TextView(this);
                        tvResult2[i].setTextColor(Color.BLACK);
                        tvResult2[i].setGravity(Gravity.CENTER);
                        llResult2.addView(tvResult2[i]);
                    }

                    llResult2.addView(iv1, 0, params);
                    llResult2.addView(iv11, m + 1, params);

                    tvResult1.append(getString(R.string.Divide, privzn, String.valueOf(df.format(tmp).replace(",", "."))));
                    tvResult1.append("\n");
                    // Divides columns iter to m-1 of row iter; entries left of icol in that range
                    // are zero here, so they stay zero.
                    for (int j = m - 1; j >= iter; j--)
                        num1[iter][j] /= tmp;

                    /*  "Округление чисел матрицы"  */
                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            if ((String.valueOf(df.format(num1[i][j]).replace(",", ".")).equals("0")) || (String.valueOf(df.format(num1[i][j]).replace(",", ".")).equals("-0"))) {
                                num1[i][j] = 0;
                            }
                        }
                    }

                    for (int i = 0; i < n; i++) {
                        for (int j = 0; j < m; j++) {
                            if (i != n - 1) {
                                if (j == m - 1) {
                                    tvResult2[j].append("" + df.format(num1[i][j]).replace(",", "."));
                                    tvResult2[j].append("\n");
                                    tvResult2[j].append("\n");
                                } else {
                                    tvResult2[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                                    tvResult2[j].append("\n");
                                    tvResult2[j].append("\n");
                                }
                            } else {
                                if (j == m - 1) {
                                    tvResult2[j].append("" + df.format(num1[i][j]).replace(",", "."));
                                } else {
                                    tvResult2[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                                }
                            }
                        }

                    }
                }

                // This card is built in every pass. It is attached only when the last row with a
                // nonzero entry in column icol gets reduced and iter is not the last row.
                LinearLayout llResultMain = new LinearLayout(this);
                llResultMain.setOrientation(LinearLayout.VERTICAL);
                llResultMain.setPadding(8, 8, 8, 8);

                CardView cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView.setElevation(10);
                }
                cardView.addView(llResultMain);

                /*  "Вычитание из всех строк"  */
                for (int j = iter + 1; j < n; j++) {
                    // Uses column icol rather than iter, so each row below is cleared under the
                    // leading entry found in this phase.
                    tmp = num1[j][icol];
                    if (tmp != 0) {
                        if (tmp != 1) {
                            ires = j + 1;
                            privzn = iter + 1;
                            TextView tvResult1 = new TextView(this);
                            tvResult1.setTextColor(Color.BLACK);
                            llResultMain.addView(tvResult1);
                            tvResult1.append(getString(R.string.From, ires, privzn, String.valueOf(df.format(tmp).replace(",", "."))));
                            tvResult1.append("\n");
                        }
                        // Unlike the first phase, this From1 message is followed by a newline.
                        if (tmp == 1) {
                            ires = j + 1;
                            privzn = iter + 1;
                            TextView tvResult1 = new TextView(this);
                            tvResult1.setTextColor(Color.BLACK);
                            llResultMain.addView(tvResult1);
                            tvResult1.append(getString(R.string.From1, ires, privzn));
                            tvResult1.append("\n");
                        }
                        // Same row subtraction as the first phase, with the factor taken from
                        // column icol.
                        for (int k = m - 1; k >= iter; k--)
                            num1[j][k] -= num1[iter][k] * tmp;

                        /*  "Округление чисел матрицы"  */
                        for (int i = 0; i < n; i++) {
                            for (int k = 0; k < m; k++) {
                                if ((String.valueOf(df.format(num1[i][k]).replace(",", ".")).equals("0")) || (String.valueOf(df.format(num1[i][k]).replace(",", ".")).equals("-0"))) {
                                    num1[i][k] = 0;
                                }
                            }
                        }
                        // Snapshot of the matrix after the last needed subtraction; the card is
                        // attached here, inside that branch, so a pass with no subtraction adds no
                        // card.
                        if (FractionOperations.noNonzeroBelow(num1, j, icol)) {
                            LinearLayout llResult2 = new LinearLayout(this);
                            llResult2.setOrientation(LinearLayout.HORIZONTAL);

                            hsv = new HorizontalScrollView(this);
                            hsv.addView(llResult2);
                            llResultMain.addView(hsv);

                            TextView tvResult2[] = new TextView[m];

                            ImageView iv1 = new ImageView(this);
                            iv1.setImageResource(R.drawable.sk6);

                            ImageView iv11 = new ImageView(this);
                            iv11.setImageResource(R.drawable.sk5);

                            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                            iv11.setScaleType(ImageView.ScaleType.FIT_XY);

                            for (int z1 = 0; z1 < m; z1++) {
                                tvResult2[z1] = new TextView(this);
                                tvResult2[z1].setTextColor(Color.BLACK);
                                tvResult2[z1].setGravity(Gravity.CENTER);
                                llResult2.addView(tvResult2[z1]);
                            }

                            llResult2.addView(iv1, 0, params);
                            llResult2.addView(iv11, m + 1, params);

                            for (int i = 0; i < n; i++) {
                                for (int k = 0; k < m; k++) {
                                    if (i != n - 1) {
                                        if (k == m - 1) {
                                            tvResult2[k].append("" + df.format(num1[i][k]).replace(",", "."));
                                            tvResult2[k].append("\n");
                                            tvResult2[k].append("\n");
                                        } else {
                                            tvResult2[k].append(df.format(num1[i][k]).replace(",", ".") + "    ");
                                            tvResult2[k].append("\n");
                                            tvResult2[k].append("\n");
                                        }
                                    } else {
                                        if (k == m - 1) {
                                            tvResult2[k].append("" + df.format(num1[i][k]).replace(",", "."));
                                        } else {
                                            tvResult2[k].append(df.format(num1[i][k]).replace(",", ".") + "    ");
                                        }
                                    }
                                }
                            }
                            if(iter != n - 1) {
                                llMain.addView(cardView);
                            }
                        }
                    }
                }
            }
            // Both flags only ever get set to 1, so they must be cleared here or a nonzero column
            // in one pass would carry over into the next.
            summas = 0;
            summas1 = 0;
        }

        /*-  Конец процесса Гауса для матрицы -*/
        for(int i = 0; i < n; i++)
            for(int j = 0; j < m; j++)
                if(num1[i][j] != 0) {
                    // Counts rows that still hold any nonzero entry after reduction; the break
                    // stops at the first one so each row counts once. For rows [1, 2] and [2, 4],
                    // row 2 becomes [0, 0] and z is 1.
                    z++;
                    break;
                }

        Typeface type1 = Typeface.DEFAULT_BOLD;
        tv1Result1.setTypeface(type1);
        tv1Result1.append(getString(R.string.Answer));
        // The rank is formatted with df and passed twice, filling both placeholders of the answer
        // text.
        tv2Result2.append(getString(R.string.BecousAmountNoSeroLine, String.valueOf(df.format(z).replace(",",".")), String.valueOf(df.format(z).replace(",","."))));

        LinearLayout llMainResult = new LinearLayout(this);
        llMainResult.setOrientation(LinearLayout.VERTICAL);
        llMainResult.addView(tv1Result1);
        llMainResult.addView(tv2Result2);
        // llMain is not attached here; onPostExecute adds it to Main on the main thread.
        llMain.addView(llMainResult);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Reuses the addition result menu, which supplies the save item.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save opens a name dialog and then inserts or overwrites a row; home closes the drawer or
        // the screen.
        int id = item.getItemId();
        if (id == R.id.save) {
            // The progress view is removed on the main thread once the calculation has finished;
            // until then the matrix and the database helper are not ready.
            if (llProgress.getParent() != null) {
                return true;
            }
            // Local formatter for the save timestamp, using the default locale; it hides the field
            // df inside this method.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());

            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // Opened before the dialog is shown so both listeners below can use the same database.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();

            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);
            // The timestamp is only a hint, so the field reads empty unless the user types a name.
            userInput.setHint(date);

            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    name = userInput.getText().toString();
                                    // An empty name falls back to the timestamp shown as the hint.
                                    if(name.equals("")){
                                        name = date;
                                    }
                                    // Looks up a saved row with the same name; a match leads to
                                    // the overwrite dialog, otherwise the row is inserted
                                    // directly.
                                    Cursor cursor = database.query("saved", null,  "name = ?", new String[]{name}, null, null, null);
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
                                                                // Queries again because the outer cursor is closed
                                                                // right after the overwrite dialog is shown, before
                                                                // this button can be pressed.
                                                                Cursor cursor = database.query("saved", null,  "name = ?", new String[]{name}, null, null, null);
                                                                if (cursor.moveToFirst()) {
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    // If no row with this name exists any more,
                                                                    // id_overwrite stays 0 for the delete below.
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();

                                                                // The old row is deleted and a new one inserted with
                                                                // the same name, which replaces the earlier save.
                                                                database.delete("saved", "_id = ?", new String[] {String.valueOf(id_overwrite)});

                                                                // Saves the matrix as received, from save_num1, not
                                                                // the reduced num1.
                                                                String str_matrices =  parseMatrix();
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("m", m);
                                                                // Stored as the constant 1 in both insert paths.
                                                                contentValues.put("method", 1);
                                                                contentValues.put("date", date);
                                                                contentValues.put("num", str_matrices);
                                                                database.insert("saved", null, contentValues);

                                                                Toast toast = Toast
                                                                        .makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                                toast.show();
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
                                        // Same row contents as the overwrite path: name, size,
                                        // method, timestamp and the JSON matrix.
                                        ContentValues contentValues = new ContentValues();

                                        String str_matrices =  parseMatrix();
                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("m", m);
                                        contentValues.put("method", 1);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrices);
                                        database.insert("saved", null, contentValues);

                                        Toast toast = Toast
                                                .makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                    // Closes the lookup cursor in both branches; in the duplicate
                                    // branch this happens while the overwrite dialog is still
                                    // open.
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
            // The up button closes an open drawer first and leaves the screen only when the drawer
            // is already closed.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
            else {
                finish();
            }
        }
        // Every item, including save, is also passed on to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The JSONArray constructor that takes an array needs API 19, hence the KITKAT requirement,
     * which also carries over to onOptionsItemSelected.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrix(){

        // Each original value is converted by FractionOperations.convertToFract into a
        // FractionObject holding numerator, denominator and sign.
        FractionObject[][] foNum1 = new FractionObject[n][m];
        for (int i = 0; i < n; i++){
            for(int j = 0; j < m; j++){
                foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);
            }
        }
        JSONArray[][] masA = new JSONArray[n][m];
        try {
            for (int i = 0; i < n; i++){
                for(int j = 0; j < m; j++){
                    // Each entry becomes a three-element array [numerator, denominator, sign],
                    // each value cast to int.
                    masA[i][j] = new JSONArray(new int[] {(int)foNum1[i][j].numerator, (int)foNum1[i][j].denominator, (int)foNum1[i][j].sign});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject object = new JSONObject();
        try {
            // Keys run from A1 in row-major order, so in a 2×3 matrix row 0 is A1 to A3 and the
            // entry at row 1, column 0 is A4.
            int iteration = 0;
            for (int i = 0; i < n; i++){
                for (int j = 0; j < m; j++){
                    iteration++;
                    object.put("A" + iteration, masA[i][j]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // n and m are not part of the JSON; the save action stores them in their own columns.
        return object.toString();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each drawer entry starts its calculator screen on top of this one without finishing it.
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
        }else if (id == R.id.rateApp) {
            // Opens the app's store listing with an ACTION_VIEW intent.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        }else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }
        // Closes the drawer after any choice, and returns true so the tapped item is shown as
        // selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        else {
            finish();
        }
    }

    /**
     * Runs calculateResult off the main thread and attaches its views once it returns.
     */
    class  MyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Builds the whole result view tree and reduces the matrix; nothing is shown until
            // onPostExecute.
            calculateResult();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Removing llProgress marks the result as ready; from then on the save action no
            // longer returns early.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }
}
