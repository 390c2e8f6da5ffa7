/*
 * Shows a worked Gaussian-elimination solution for a linear system that arrives as an augmented
 * matrix of doubles in intent extras, and lets the user save that input to a local database.
 * onCreate wires the action bar and the navigation drawer, then starts MyTask. Its background step
 * calls calculateResult, which fills a detached vertical layout with cards for each row swap, row
 * division and row subtraction, then adds back substitution or a no-solution or many-solutions
 * verdict. onPostExecute replaces the progress indicator with that layout. num1 is reduced in
 * place while save_num1 keeps the untouched input, which parseMatrices turns into fraction JSON
 * for the saved table.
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
 * The activity is its own drawer listener, so drawer picks and action-bar items are both handled
 * here; onCreate registers it on the NavigationView.
 */
public class gausaResult extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Main is the layout from XML that finally receives llMain; llMain itself is created inside
     * calculateResult and stays detached until onPostExecute, while llMainProgress holds the
     * progress view llProgress shown meanwhile.
     */
    LinearLayout Main, llMain, llProgress, llMainProgress;
    GaussDBHelper dbHelper;
    SQLiteDatabase database;
    LinearLayout.LayoutParams lParams;
    LinearLayout.LayoutParams params;
    TextView tv1Result1, tv2Result2;
    HorizontalScrollView hsv;
    ContentValues contentValues;
    /**
     * n is the number of rows (equations) and m the number of columns; the elimination and back
     * substitution read column n as the right-hand side, so the input needs m of at least n + 1.
     */
    int m, n;
    /**
     * num1 is the working matrix that elimination overwrites step by step; save_num1 is filled
     * with the same values once and never changed, so saving stores the system as entered rather
     * than its reduced form.
     */
    double[][] num1, save_num1;
    /**
     * Starts at -1 and is incremented once for each division or subtraction message and once for
     * the final verdict, so it counts the displayed steps.
     */
    int itv = -1;
    /**
     * Kept as a field so the anonymous dialog listeners can pass the activity to inflaters and
     * builders, where a bare this would mean the listener.
     */
    final Context context = this;
    /**
     * Written by the name dialog's OK handler and read again by the nested overwrite dialog, so
     * both handlers act on the same record name.
     */
    String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Custom action bar
        setContentView(R.layout.activity_degree_result);
        setTitle(getString(R.string.Decision));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer entry at position 10 as the current screen.
        MenuItem item = navigationView.getMenu().getItem(10);
        item.setChecked(true);

        //Make result for matrix
        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);
        // The computation and all view building run in MyTask; until its onPostExecute the screen
        // shows only the progress layout.
        new MyTask().execute();
    }

    /**
     * Runs calculateResult off the UI thread and attaches its output afterwards; onPreExecute adds
     * nothing beyond the default.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // calculateResult assigns llMain, which onPostExecute needs to attach, so this call
            // must finish before the post step runs.
            calculateResult();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread once the background step is done: the progress view is removed
            // and the fully built step list is attached to Main in a single step.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }

    /**
     * Reads n, m and the matrix from the intent, draws the input, then for each column i picks a
     * pivot (swapping rows if the diagonal is zero), divides the pivot row so the diagonal becomes
     * 1, and subtracts multiples of it from every lower row, drawing a card after each kind of
     * step. Afterwards it back-substitutes when every diagonal entry is nonzero, and otherwise
     * shows a verdict from FractionOperations.consistent.
     */
    public void calculateResult(){
        // Used for the bracket and separator images: wrap-content width with match-parent height
        // lets them stretch to the full height of the matrix columns.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        //Global Layout for each step, how mach row how many steps
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);
        //Answer display answer for matrix, and formated answer
        tv1Result1 = new TextView(this);
        tv1Result1.setTextColor(Color.BLACK);
        tv1Result1.setLayoutParams(lParams);
        tv2Result2 = new TextView(this);
        tv2Result2.setTextColor(Color.BLACK);
        tv2Result2.setLayoutParams(lParams);
        //Short the numbers
        DecimalFormat df = new DecimalFormat("#.######");


        //Parse data from previous activity
        Intent intent = getIntent();
        // Missing extras default to a 1×1 matrix, and each missing entry below defaults to 1.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);
        num1 = new double[n][m];
        save_num1 = new double[n][m];
        dbHelper = new GaussDBHelper(this);
        double[] rezult = new double[n];
        for (int i = 0; i < n; i++){
            for (int j = 0; j < m; j++){
                // The key is "num1" followed by the row and column indexes with no separator, e.g.
                // row 0, column 2 reads "num102".
                num1[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                save_num1[i][j] = num1[i][j];
            }
        }


        //Equacion
        LinearLayout llResult22 = new LinearLayout(this);
        llResult22.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvResult11 = new TextView(this);
        tvResult11.setTextColor(Color.BLACK);
        LinearLayout llMainResult1 = new LinearLayout(this);
        llMainResult1.setOrientation(LinearLayout.VERTICAL);
        TextView tvSpase1 = new TextView(this);
        //setPadding(left, top, rigth, bottom)
        llMainResult1.setPadding(8,8,8,8);
        CardView cardView1 = new CardView(this);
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
        hsv = new HorizontalScrollView(this);
        hsv.addView(llResult22);
        llMainResult1.addView(hsv);

        TextView[] tvResult22 = new TextView[m];
        ImageView iv111 = new ImageView(this);
        iv111.setImageResource(R.drawable.sk6);
        ImageView iv1111 = new ImageView(this);
        iv1111.setImageResource(R.drawable.sk5);
        iv111.setScaleType(ImageView.ScaleType.FIT_XY);
        iv1111.setScaleType(ImageView.ScaleType.FIT_XY);
        for (int tv = 0; tv < m; tv++) {
            tvResult22[tv] = new TextView(this);
            tvResult22[tv].setTextColor(Color.BLACK);
            tvResult22[tv].setGravity(Gravity.CENTER);
            llResult22.addView(tvResult22[tv]);
        }
        //Add brackets and separator line
        llResult22.addView(iv111, 0, params);
        llResult22.addView(iv1111, m+1, params);
        ImageView iv33 = new ImageView(this);
        iv33.setImageResource(R.drawable.line);
        iv33.setScaleType(ImageView.ScaleType.FIT_XY);
        llResult22.addView(iv33, m, params);

        //Add equation in equation form to layout
        tvResult11.append(getString(R.string.SystemMatrixForm));
        tvResult11.append("\n");

        // Each column's TextView gets one value per row; rows other than the last are followed by
        // a blank line so the columns line up, and all columns but the last get four trailing
        // spaces as a gap.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                if (i != n - 1) {
                    if (j == m - 1) {
                        tvResult22[j].append(""+ df.format(num1[i][j]).replace(",", "."));
                        tvResult22[j].append("\n"); tvResult22[j].append("\n");
                    } else {
                        tvResult22[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                        tvResult22[j].append("\n"); tvResult22[j].append("\n");
                    }
                } else {
                    if (j == m - 1) {
                        tvResult22[j].append(""+ df.format(num1[i][j]).replace(",", "."));
                    } else {
                        tvResult22[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                    }
                }
            }
        }
        // znack flips sign on every row swap; summas accumulates one column's entries and is reset
        // at the end of each pass; isnull tells whether the current column has any nonzero entry
        // from row i down.
        int znack = 1;
        double summas = 0;
        boolean isnull = true;
        //GAUSS  method
        for (int i = 0; i < n; i++) {
            isnull = true;
            //Display -0,0 as 0,0
            for (int in = 0; in < n; in++) {
                for (int jm = 0; jm < m; jm++) {
                    if (String.valueOf(df.format(num1[in][jm]).replace(",", ".")).equals("0") || String.valueOf(df.format(num1[in][jm]).replace(",", ".")).equals("-0")) {
                        num1[in][jm] = 0;
                    }
                }
            }
            //Check on existing 0 lines
            for (int ik = i; ik < n; ik++) {
                summas += num1[ik][i];
            }
            // A zero sum can come from cancelling entries such as 2 and -2, so the column is
            // searched explicitly; isnull ends false only when every entry in column i from row i
            // down is zero, and then the whole pass is skipped, leaving num1[i][i] at 0.
            if (summas == 0) {
                isnull = false;
                //Search any one for existing solution
                for (int ik = i; ik < n; ik++) {
                    if (num1[ik][i] != 0) {
                        isnull = true;
                        break;
                    }
                }
            }
            if (isnull == true) {
                // A zero diagonal here means some lower row has a nonzero entry in column i, so a
                // row swap is needed before dividing.
                if (num1[i][i] == 0) {
                    int nonull = 0;
                    double[] trows = new double[m];
                    znack *= -1;
                    // Because isnull is true and the diagonal is zero, this search always finds a
                    // row below i, so nonull never stays at 0 when the swap runs.
                    for (int ii = i+1; ii < n; ii++) {
                        if (num1[ii][i] != 0) {
                            nonull = ii;
                            break;
                        }
                    }
                    //Interface - change rows
                    int ki = i + 1;
                    int kj = nonull + 1;
                    LinearLayout llResult2 = new LinearLayout(this);
                    llResult2.setOrientation(LinearLayout.HORIZONTAL);
                    TextView tvResult1 = new TextView(this);
                    tvResult1.setTextColor(Color.BLACK);
                    LinearLayout llMainResult = new LinearLayout(this);
                    llMainResult.setOrientation(LinearLayout.VERTICAL);
                    TextView tvSpase = new TextView(this);
                    CardView cardView = new CardView(this);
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
                    hsv = new HorizontalScrollView(this);
                    hsv.addView(llResult2);
                    llMainResult.addView(hsv);
                    llMainResult.setPadding(8,8,8,8);
                    TextView[] tvResult2 = new TextView[m];
                    ImageView iv1 = new ImageView(this);
                    iv1.setImageResource(R.drawable.sk6);
                    ImageView iv11 = new ImageView(this);
                    iv11.setImageResource(R.drawable.sk5);
                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv11.setScaleType(ImageView.ScaleType.FIT_XY);
                    for (int tv = 0; tv < m; tv++) {
                        tvResult2[tv] = new TextView(this);
                        tvResult2[tv].setTextColor(Color.BLACK);
                        tvResult2[tv].setGravity(Gravity.CENTER);
                        llResult2.addView(tvResult2[tv]);
                    }
                    llResult2.addView(iv1, 0, params);
                    llResult2.addView(iv11, m+1, params);
                    ImageView iv3 = new ImageView(this);
                    iv3.setImageResource(R.drawable.line);
                    iv3.setScaleType(ImageView.ScaleType.FIT_XY);
                    llResult2.addView(iv3, m, params);
                    //Change rows steps
                    tvResult1.append(getString(R.string.Change, ki, kj));
                    tvResult1.append("\n");
                    // Swaps all m entries of the two rows through the temporary array, the
                    // right-hand side included.
                    for (int j = 0; j < m; j++) {
                        trows[j] = num1[i][j];
                        num1[i][j] = num1[nonull][j];
                        num1[nonull][j] = trows[j];
                    }
                    for (int in = 0; in < n; in++) {
                        for (int jm = 0; jm < m; jm++) {
                            if (in != n - 1) {
                                if (jm == m - 1) {
                                    tvResult2[jm].append(""+ df.format(num1[in][jm]).replace(",", "."));
                                    tvResult2[jm].append("\n"); tvResult2[jm].append("\n");
                                } else {
                                    tvResult2[jm].append(df.format(num1[in][jm]).replace(",", ".") + "    ");
                                    tvResult2[jm].append("\n"); tvResult2[jm].append("\n");
                                }
                            } else {
                                if (jm == m - 1) {
                                    tvResult2[jm].append(""+ df.format(num1[in][jm]).replace(",", "."));
                                } else {
                                    tvResult2[jm].append(df.format(num1[in][jm]).replace(",", ".") + "    ");
                                }
                            }
                        }
                    }
                }
                //Divide the row by its leading element
                double tmp = num1[i][i];
                LinearLayout llMainResult = new LinearLayout(this);
                llMainResult.setOrientation(LinearLayout.VERTICAL);
                llMainResult.setPadding(8,8,8,8);
                // The division message is only added when the pivot is not already 1; otherwise
                // this layout stays empty and is never attached.
                if (num1[i][i] != 1) {
                    //Add 1 first "1"
                    int in = i+1;
                    itv++;
                    TextView textView = new TextView(this);
                    textView.setTextColor(Color.BLACK);
                    llMainResult.addView(textView);
                    textView.append(getString(R.string.Divide, in, String.valueOf(df.format(tmp).replace(",", "."))));
                    textView.append("\n");
                }
                // Divides columns i through n only; entries left of i in this row are already zero
                // from earlier passes. Example: row [2, 4, 10] with pivot 2 becomes [1, 2, 5].
                for (int j = n; j >= i; j--) {
                    num1[i][j] /= tmp;
                }
                for (int in = 0; in < n; in++) {
                    for (int jm = 0; jm < m; jm++) {
                        if (String.valueOf(df.format(num1[in][jm]).replace(",", ".")).equals("0") || String.valueOf(df.format(num1[in][jm]).replace(",", ".")).equals("-0")) {
                            num1[in][jm] = 0;
                        }
                    }
                }
                //Show changed code
                if(tmp != 1) {
                    //Interface
                    LinearLayout llResult2 = new LinearLayout(this);
                    llResult2.setOrientation(LinearLayout.HORIZONTAL);
                    hsv = new HorizontalScrollView(this);
                    hsv.addView(llResult2);
                    llMainResult.addView(hsv);
                    TextView[] tvResult2 = new TextView[m];
                    TextView tvSpase = new TextView(this);
                    CardView cardView = new CardView(this);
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
                        tvResult2[tv].setGravity(Gravity.CENTER);
                        llResult2.addView(tvResult2[tv]);
                    }
                    llResult2.addView(iv1, 0, params);
                    llResult2.addView(iv11, m+1, params);
                    ImageView iv3 = new ImageView(this);
                    iv3.setImageResource(R.drawable.line);
                    iv3.setScaleType(ImageView.ScaleType.FIT_XY);
                    llResult2.addView(iv3, m, params);
                    //Add equation in equation form to layout
                    for (int in = 0; in < n; in++) {
                        for (int jm = 0; jm < m; jm++) {
                            if (in != n - 1) {
                                if (jm == m - 1) {
                                    tvResult2[jm].append(""+ df.format(num1[in][jm]).replace(",", "."));
                                    tvResult2[jm].append("\n"); tvResult2[jm].append("\n");
                                } else {
                                    tvResult2[jm].append(df.format(num1[in][jm]).replace(",", ".")+ "    ");
                                    tvResult2[jm].append("\n"); tvResult2[jm].append("\n");
                                }

                            } else {
                                if (jm == m - 1) {
                                    tvResult2[jm].append(""+ df.format(num1[in][jm]).replace(",", "."));
                                } else {
                                    tvResult2[jm].append(df.format(num1[in][jm]).replace(",", ".")+ "    ");
                                }
                            }
                        }
                    }
                }
                // Card for the subtraction steps of this column; it is added even when no lower
                // row needs work, e.g. on the last pass, so it can be empty.
                LinearLayout llMainResult2 = new LinearLayout(this);
                llMainResult2.setOrientation(LinearLayout.VERTICAL);
                llMainResult2.setPadding(8,8,8,8);
                CardView cardView2 = new CardView(this);
                cardView2.setUseCompatPadding(true);
                cardView2.setRadius(10);
                cardView2.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView2.setElevation(10);
                }
                cardView2.addView(llMainResult2);
                llMain.addView(cardView2);
                // Each lower row j gets the multiple tmp of the pivot row subtracted so that its
                // entry in column i becomes zero; rows already zero there are skipped with no
                // message.
                for (int j = i + 1; j < n; j++) {
                    tmp = num1[j][i];
                    if (tmp != 0) {
                        // Two message wordings: one names the factor, and the other is used when
                        // the factor is exactly 1.
                        if (tmp != 1) {
                            int jm = j + 1;
                            int in = i + 1;
                            itv++;
                            //Step: subtract a multiple of the leading row
                            TextView textView = new TextView(this);
                            textView.setTextColor(Color.BLACK);
                            llMainResult2.addView(textView);
                            textView.append(getString(R.string.From, jm, in, String.valueOf(df.format(tmp).replace(",", "."))));
                            textView.append("\n");
                        }
                        if (tmp == 1) {
                            int jm = j + 1;
                            int in = i + 1;
                            itv++;
                            //Step: subtract the leading row
                            TextView textView = new TextView(this);
                            textView.setTextColor(Color.BLACK);
                            llMainResult2.addView(textView);
                            textView.append(getString(R.string.From1, jm, in));
                            textView.append("\n");
                        }
                        // Updates columns i through n of row j using the already normalized pivot
                        // row. Example: [1, 3, 7] minus 1 × [1, 2, 5] gives [0, 1, 2].
                        for (int in = n; in >= i; in--) {
                            num1[j][in] -= num1[i][in] * tmp;
                        }

                        for (int in = 0; in < n; in++) {
                            for (int jm = 0; jm < m; jm++) {
                                if (String.valueOf(df.format(num1[in][jm]).replace(",", ".")).equals("0") || String.valueOf(df.format(num1[in][jm]).replace(",", ".")).equals("-0")) {
                                    num1[in][jm] = 0;
                                }
                            }
                        }
                        //Show matrix after subtract
                        if (FractionOperations.noNonzeroBelow(num1, j, i)) {
                            //Show changed code
                            LinearLayout llResult2 = new LinearLayout(this);
                            llResult2.setOrientation(LinearLayout.HORIZONTAL);
                            TextView tvSpace = new TextView(this);
                            hsv = new HorizontalScrollView(this);
                            hsv.addView(llResult2);
                            llMainResult2.addView(hsv);
                            llMain.addView(tvSpace);
                            TextView[] tvResult2 = new TextView[m];
                            ImageView iv1 = new ImageView(this);
                            iv1.setImageResource(R.drawable.sk6);
                            ImageView iv11 = new ImageView(this);
                            iv11.setImageResource(R.drawable.sk5);
                            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                            iv11.setScaleType(ImageView.ScaleType.FIT_XY);
                            for (int tv = 0; tv < m; tv++) {
                                tvResult2[tv] = new TextView(this);
                                tvResult2[tv].setTextColor(Color.BLACK);
                                tvResult2[tv].setGravity(Gravity.CENTER);
                                llResult2.addView(tvResult2[tv]);
                            }
                            llResult2.addView(iv1, 0, params);
                            llResult2.addView(iv11, m+1, params);
                            ImageView iv3 = new ImageView(this);
                            iv3.setImageResource(R.drawable.line);
                            iv3.setScaleType(ImageView.ScaleType.FIT_XY);
                            llResult2.addView(iv3, m, params);
                            //Add equation in equation form to layout
                            for (int in = 0; in < n; in++) {
                                for (int jm = 0; jm < m; jm++) {
                                    if (in != n - 1) {
                                        if (jm == m - 1) {
                                            tvResult2[jm].append(""+ df.format(num1[in][jm]).replace(",", "."));
                                            tvResult2[jm].append("\n"); tvResult2[jm].append("\n");
                                        } else {
                                            tvResult2[jm].append(df.format(num1[in][jm]).replace(",", ".") + "    ");
                                            tvResult2[jm].append("\n"); tvResult2[jm].append("\n");
                                        }

                                    } else {
                                        if (jm == m - 1) {
                                            tvResult2[jm].append(""+ df.format(num1[in][jm]).replace(",", "."));
                                        } else {
                                            tvResult2[jm].append(df.format(num1[in][jm]).replace(",", ".") + "    ");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Clears rounding residue across the whole matrix once more before the next
                // column's zero tests.
                for (int in = 0; in < n; in++) {
                    for (int jm = 0; jm < m; jm++) {
                        if (String.valueOf(df.format(num1[in][jm]).replace(",", ".")).equals("0") || String.valueOf(df.format(num1[in][jm]).replace(",", ".")).equals("-0")) {
                            num1[in][jm] = 0;
                        }
                    }
                }
            }
            // Reset so the next column's zero test does not include this column's sum.
            summas = 0;
        }
        // One solution exists only when every diagonal entry is a pivot; a zero before the last
        // one can hide behind a nonzero last entry.
        boolean unique = true;
        for (int i = 0; i < n; i++)
            if (num1[i][i] == 0)
                unique = false;
        //Answer 1 exist
        if (unique) {
            // Because each diagonal entry is 1 and the entries left of it are zero, the last
            // unknown is just the right-hand side, and no division is needed during substitution.
            rezult[n - 1] = num1[n - 1][n];
            itv++;
            LinearLayout llMainResult = new LinearLayout(this);
            llMainResult.setOrientation(LinearLayout.VERTICAL);
            llMainResult.setPadding(8,0,8,8);
            TextView tvResult1 = new TextView(this);
            tvResult1.setTextColor(Color.BLACK);
            llMainResult.addView(tvResult1);
            CardView cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21) {
                cardView.setElevation(10);
            }
            hsv = new HorizontalScrollView(this);
            hsv.addView(llMainResult);
            cardView.addView(hsv);
            llMain.addView(cardView);
            tvResult1.append(getString(R.string.FromLines, n)+"\n");
            tvResult1.append("x" + n + " = " + df.format(rezult[n - 1]).replace(",", ".") + "\n"); tvResult1.append("\n");
            // Works upwards, subtracting the already known unknowns times their coefficients from
            // the right-hand side. Example: after reduction to [1, 2, 5] and [0, 1, 2], x2 = 2 and
            // x1 = 5 - (2 * 2) = 1.
            for (int i = n - 2; i >= 0; i--) {
                //Continue to solve system
                int in = i+1;
                int jm = i+2;
                // The message uses 1-based numbers: the unknown just found (i + 2) and the row
                // being solved (i + 1).
                tvResult1.append(getString(R.string.Substitute, jm, in, in)+"\n");
                tvResult1.append("x" + in + " = ");
                rezult[i] = num1[i][n];
                // The printed line starts with the right-hand side before any subtraction, adds
                // one " - (a * x)" term per known unknown, and the result is appended with " = "
                // after the last term (j == n - 1).
                for (int j = i + 1; j < n; j++) {
                    if (j == i+1) {
                        tvResult1.append(df.format(rezult[i]).replace(",", ".") + " -  (" + df.format(num1[i][j]).replace(",", ".") + " * " + df.format(rezult[j]).replace(",", ".") + ")");
                    } else {
                        tvResult1.append(" -  (" + df.format(num1[i][j]).replace(",", ".") + " * " + df.format(rezult[j]).replace(",", ".") + ")");
                    }
                    rezult[i] -= num1[i][j] * rezult[j];
                    if (j == n - 1) {
                        //Answers steps
                        tvResult1.append(" = " + df.format(rezult[i]).replace(",", ".") + "\n"); tvResult1.append("\n");
                    }
                }
            }
            //Answer
            Typeface type1 = Typeface.DEFAULT_BOLD;
            tv1Result1.setTypeface(type1);
            tv1Result1.append(getString(R.string.Answer)); //Answer
            for (int i = 0; i < n; i++) {
                int in = i+1;
                tv2Result2.append("x" + in +" = " + String.valueOf(df.format(rezult[i]).replace(",", ".")) + "\n");
            }
            LinearLayout llMainResult2 = new LinearLayout(this);
            llMainResult2.setOrientation(LinearLayout.VERTICAL);
            llMainResult2.addView(tv1Result1);
            llMainResult2.addView(tv2Result2);
            TextView tvSpase11 = new TextView(this);
            llMain.addView(tvSpase11);
            llMain.addView(llMainResult2);
        }
        // Without a pivot in every row, the system has no solutions when some combination of
        // its rows reads 0 = c with c ≠ 0, and infinitely many otherwise.
        if (!unique & !FractionOperations.consistent(num1)) {
            //NO solutions
            itv++;
            TextView tvResult1 = new TextView(this);
            tvResult1.setTextColor(Color.BLACK);
            llMain.addView(tvResult1);
            tvResult1.append(getString(R.string.SystemNoSulutions));//System have no solutions
        }
        if (!unique & FractionOperations.consistent(num1)) {
            //Have maney solutions
            itv++;
            TextView tvResult1 = new TextView(this);
            tvResult1.setTextColor(Color.BLACK);
            llMain.addView(tvResult1);
            tvResult1.append(getString(R.string.SystemHaveMenySulutions));//System have maney solutions
        }
    }

    //Action bar - menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * parseMatrices builds JSONArray from a primitive array through the JSONArray(Object)
     * constructor, which exists only from API 19, so the save path carries the same requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Saving is offered only after onPostExecute has attached llMain, so a save attempt during
        // the calculation does nothing here.
        if(id == R.id.save && llMain != null && llMain.getParent() != null) {
            // This timestamp is shown as the hint in the name field and becomes the record name
            // when the field is left empty.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());
            View promptsView = LayoutInflater.from(context).inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // Opened once before the dialog and declared final so both nested listeners write
            // through the same database handle.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);
            userInput.setHint(date);
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    name = userInput.getText().toString();
                                    if(name.equals("")){
                                        name = date;
                                    }
                                    // Checks whether a record with this name already exists; if so
                                    // the user must confirm an overwrite in a second dialog, and
                                    // otherwise the record is inserted at once.
                                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                    if (cursor.moveToFirst()) {
                                        View promptsView = LayoutInflater.from(context).inflate(R.layout.save_exist, null);
                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);
                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                // Overwriting re-queries the name to find its _id,
                                                                // deletes that row and inserts a fresh one, so the
                                                                // old record is replaced by a new row rather than
                                                                // updated.
                                                                int id_overwrite = 0;
                                                                ContentValues contentValues = new ContentValues();
                                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                                                if (cursor.moveToFirst()) {
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();
                                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                                // The stored matrix is the untouched input from
                                                                // save_num1 as fraction JSON, not the reduced
                                                                // matrix.
                                                                String str_matrices = parseMatrices();
                                                                //Create record to db
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("m", m);
                                                                contentValues.put("method", 0);
                                                                contentValues.put("date", date);
                                                                contentValues.put("num", str_matrices);
                                                                database.insert("saved", null, contentValues);
                                                                //ShowMessage that the file is saved
                                                                Toast toast = Toast.makeText(getApplicationContext(),
                                                                        name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                                toast.show();
                                                            }
                                                        })
                                                .setNegativeButton(getString(R.string.Cancel),
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                dialog.cancel();
                                                            }
                                                        });

                                        AlertDialog alertDialog = mDialogBuilder.create();
                                        alertDialog.show();
                                    } else {
                                        // создаем объект для данных, сохраняем
                                        ContentValues contentValues = new ContentValues();
                                        // Both branches write the same six columns; only the
                                        // overwrite branch deletes an existing row first.
                                        String str_matrices = parseMatrices();
                                        //Create record to db
                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("m", m);
                                        contentValues.put("method", 0);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrices);
                                        database.insert("saved", null, contentValues);
                                        //ShowMessage that the file is saved
                                        Toast toast = Toast.makeText(getApplicationContext(),
                                                name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                    // Closes only the outer query's cursor; the overwrite dialog
                                    // opens and closes its own cursor when its OK is pressed.
                                    cursor.close();
                                }
                            })
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

            AlertDialog alertDialog = mDialogBuilder.create();
            alertDialog.show();
        } else if (id == android.R.id.home) {
            // The up button closes the drawer first if it is open and only otherwise leaves the
            // screen.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }
        // Every item, handled or not, is also passed to the default handler.
        return super.onOptionsItemSelected(item);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices() {
        FractionObject[][] foNum1 = new FractionObject[n][m];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);
            }
        }

        JSONArray[][] masA = new JSONArray[n][m];

        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    // The three fraction parts are cast to int before they go into the array.
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator,
                            (int) foNum1[i][j].sign});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject object = new JSONObject();
        try {
            // Keys run in row-major order starting at 1: with m = 3, row 1, column 0 is the fourth
            // entry, so it is stored as "A4".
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

        return object.toString();
    }

    //Menu in sidebar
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

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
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
