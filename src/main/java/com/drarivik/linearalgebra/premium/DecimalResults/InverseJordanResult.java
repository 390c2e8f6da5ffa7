/*
 * Computes the inverse of an n×n matrix taken from the launching Intent by Gauss–Jordan
 * elimination on the augmented matrix [A | I], and renders each step as a card of text and column
 * views. onCreate finds the screen containers and starts MyTask; its background calculateResult
 * does the arithmetic in num1 and also builds the whole llMain view tree, which onPostExecute then
 * puts in place of the progress view. For each pivot column the code may swap rows, divides the
 * pivot row, and recomputes every other entry with a·p − b·c while showing the highlighted
 * operands. The right half is shown as the answer only when no diagonal zero remains. The save
 * menu item stores the input as entered (save_num1) as JSON fractions in the "saved" table, and it
 * works only once llMain is attached.
 */
package com.drarivik.linearalgebra.premium.DecimalResults;

import static android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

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
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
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
import com.drarivik.linearalgebra.premium.DBHelpers.InverseDBHelper;
import com.drarivik.linearalgebra.premium.DescriptionCard;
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

public class InverseJordanResult extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * The n×2n augmented matrix: the left half starts as the input and the right half as the
     * identity. It is reduced in place, so when the left half ends as the identity the right half
     * holds the inverse.
     */
    double[][] num1;
    /**
     * The input as read from the Intent. It is used only to fill the left half of num1.
     */
    double[][] previous_num1;
    /**
     * A second copy of the input that elimination never touches, so parseMatrix saves the matrix
     * as the user entered it rather than its reduced form.
     */
    double[][] save_num1;
    /**
     * Bold "Answer" heading. Text is appended to it only in the success branch, but all three
     * outcome branches add it to the layout, so in the other two it is added without text.
     */
    TextView  tv1Result1;
    /**
     * Root of all generated step cards. It is built in the background and attached to Main in
     * onPostExecute. A non-null parent is what the save action checks to know the calculation has
     * finished.
     */
    LinearLayout llMain;
    /**
     * Horizontal row holding the n column views of the final inverse, framed by the two edge
     * drawables.
     */
    LinearLayout ll2Result2;
    /**
     * Layout for the columns and text: wrap content in both directions.
     */
    LinearLayout.LayoutParams lParams;
    /**
     * Wrap width with MATCH_PARENT height. It is used for the edge and separator images so they
     * stretch to the full height of the column row they sit in.
     */
    LinearLayout.LayoutParams params;
    /**
     * Holds only the most recently created card. Each pivot column creates a new one.
     */
    DescriptionCard descriptionCard;
    LinearLayout Main;
    LinearLayout llMainProgress;
    LinearLayout llProgress;
    ScrollView scrollView;
    /**
     * Order of the square input matrix, read from the Intent extra "n".
     */
    int n;
    /**
     * Column count of the augmented matrix, always 2·n.
     */
    int m;
    /**
     * Kept as a field so the dialog listeners can reach the activity, because inside an anonymous
     * listener `this` is the listener itself.
     */
    final Context context = this;
    /**
     * Created in calculateResult. The save path runs only after llMain is attached, which happens
     * after calculateResult returns, so the helper exists by then.
     */
    InverseDBHelper dbHelper;
    /**
     * Shared between the outer and the overwrite dialog listeners. The outer OK handler sets it
     * before the overwrite dialog opens, and the inner handler reads it when that dialog is
     * confirmed.
     */
    String name = "";
    /**
     * Reassigned for every card, because each card wraps its own column row in a new horizontal
     * scroller.
     */
    HorizontalScrollView hsv;

    /**
     * Inflates the shared result layout, marks the navigation item at index 4 as checked, and
     * enables the home button. It then starts the calculation task; the container views must be
     * looked up first because the task's result step needs Main, llMainProgress and llProgress,
     * and calculateResult passes scrollView to each DescriptionCard.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree_result);
        setTitle(getString(R.string.Decision));
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        MenuItem item = navigationView.getMenu().getItem(4);
        item.setChecked(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // The elimination and the construction of all views run in doInBackground, and the
        // progress view stays visible until onPostExecute.
        new MyTask().execute();
    }
    /**
     * Runs calculateResult off the main thread. onPostExecute, which runs on the main thread, then
     * attaches the finished llMain in place of the progress indicator.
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
            // Removing llProgress before adding llMain leaves the progress container empty. From
            // then on llMain has a parent, which enables the save menu item.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }
    /**
     * Reads the matrix, builds [A | I], and for every pivot column appends cards showing the row
     * swap, the division, the per-element formulas and the zeroed column. At the end it appends
     * either the inverse (the right half of num1) or the not-invertible message. All views go into
     * llMain, which nothing shows until MyTask attaches it.
     */
    public void calculateResult() {
        params = new LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);
        tv1Result1 = new TextView(this);
        tv1Result1.setTextColor(Color.BLACK);
        tv1Result1.setLayoutParams(lParams);
        ll2Result2 = new LinearLayout(this);
        ll2Result2.setOrientation(LinearLayout.HORIZONTAL);
        ll2Result2.setLayoutParams(lParams);

        int i, j,inn,int_value,in;

        // Prints up to six fractional digits and drops trailing zeros: 2.0 gives "2", 0.5 gives
        // "0.5", 1/3 gives "0.333333". Every use also replaces "," with "." so that locales with a
        // comma decimal separator print the same way.
        DecimalFormat df = new DecimalFormat("#.######");
        Intent intent = getIntent();
        // If the extra is missing, n defaults to 1 and the matrix is 1×1.
        n = intent.getIntExtra("n", 1);
        m = 2 * n;
        previous_num1 = new double[n][n];
        save_num1 = new double[n][n];
        dbHelper = new InverseDBHelper(this);

        for (i = 0; i < n; i++) {
            for (j = 0; j < n; j++) {
                // The key joins both indices with no separator: row 1, column 2 reads "num112". A
                // missing entry defaults to 1.
                previous_num1[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                save_num1[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
            }
        }
        // Builds [A | I]: the left n columns copy the input, and column n+i of row i is 1 with the
        // other right-half entries 0. For n = 2, row 1 becomes [a10, a11, 0, 1].
        num1 = new double[n][m];
        for (i = 0; i < n; i++) {
            for (j = 0; j < m; j++) {
                if (j < n) {
                    num1[i][j] = previous_num1[i][j];
                } else if (j - n == i) {
                    num1[i][j] = 1;
                } else {
                    num1[i][j] = 0;
                }
            }
        }

        //вывод матрицы + единичной матрицы
        LinearLayout  llResult22 = new LinearLayout(this);
        llResult22.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvResult11 = new TextView(this);
        tvResult11.setTextColor(Color.BLACK);
        LinearLayout llMainResult1= new LinearLayout(this);
        llMainResult1.setOrientation(LinearLayout.VERTICAL);
        llMainResult1.addView(tvResult11);
        // The column row sits in a horizontal scroller so that wide matrices can scroll instead of
        // being clipped.
        hsv = new HorizontalScrollView(this);
        hsv.addView(llResult22);
        llMainResult1.addView(hsv);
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
        TextView tvSpace1 = new TextView(this);
        llMain.addView(tvSpace1);
        // One TextView per matrix column. Each accumulates its column from top to bottom, so rows
        // are separated by newlines inside each view rather than by separate views.
        TextView tvResult22[] = new TextView[m];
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
        // Inserting at index 0 shifts the m column views to indices 1..m, so m + 1 is the end of
        // the row; the two drawables frame the columns.
        llResult22.addView(iv111, 0, params);
        llResult22.addView(iv1111, m + 1, params);
        ImageView iv33 = new ImageView(this);
        iv33.setImageResource(R.drawable.line);
        iv33.setScaleType(ImageView.ScaleType.FIT_XY);
        // The view for column j now sits at index j+1, so inserting at n+1 puts the line drawable
        // between column n-1 and column n, dividing the input from the identity part.
        llResult22.addView(iv33, n + 1, params);
        tvResult11.append(getString(R.string.WeWriteIdentity));
        tvResult11.append("\n");
        // Rows other than the last end with two newlines, leaving a blank line between rows, and
        // columns other than the last get four trailing spaces. The same layout repeats for every
        // matrix card below.
        for (int ir = 0; ir < n; ir++) {
            for (int jr = 0; jr < m; jr++) {
                if (ir != n - 1) {
                    if (jr == m - 1) {
                        tvResult22[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                        tvResult22[jr].append("\n");
                        tvResult22[jr].append("\n");
                    } else {
                        tvResult22[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                        tvResult22[jr].append("\n");
                        tvResult22[jr].append("\n");

                    }
                } else {
                    if (jr == m - 1) {
                        tvResult22[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                    } else {
                        tvResult22[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                    }
                }
            }
        }



        // summas is the column sum used for the empty-column test, and nonull is the index of the
        // row chosen for a swap.
        int temp, znack = 1;
        boolean isnull;
        double summas = 0;
        int nonull = 0;
        double[] trows;
        // Iteration i uses column i as the pivot column and row i as the pivot row.
        for (i = 0; i < n; i++) {
            isnull = true;
            for (int ir = 0; ir < n; ir++) {
                for (int jr = 0; jr < m; jr++) {
                    // Any value that prints as "0" or "-0" under df, about |x| < 5e-7, is set to
                    // exactly 0. Floating residue such as 1e-12 then passes the == 0 tests below
                    // and is never taken as a pivot.
                    if (String.valueOf(df.format(num1[ir][jr]).replace(",", ".")).equals("0") || String.valueOf(df.format(num1[ir][jr]).replace(",", ".")).equals("-0")) {
                        num1[ir][jr] = 0;
                    }
                }
            }
            //проверка на нулевой столбец
            for (inn = i; inn < n; inn++) {
                // Sums column i from row i downward. summas is reset at the end of every iteration
                // so each column starts from 0.
                summas = summas + num1[inn][i];
            }
            // A nonzero sum proves a nonzero entry, but a zero sum can hide cancellation, for
            // example 2 and -2, so the entries are rescanned. After this, isnull is true exactly
            // when column i has a nonzero entry at or below row i.
            if (summas == 0) {
                isnull = false;
                for (inn = i; inn < n; inn++) {
                    if (num1[inn][i] != 0) {
                        isnull = true;
                        break;
                    }
                }
            }

            // When false, the column is skipped and num1[i][i] stays 0. Later pivots change only
            // columns to the right of their own, so that zero survives to the singularity check
            // after the loop.
            if (isnull==true){
                //перестановка строк
                if (num1[i][i] == 0) {
                    trows = new double[m];
                    znack *= -1;
                    // Picks the first such row below i. One exists because isnull is true while
                    // num1[i][i] is 0.
                    for (inn = i + 1; inn < n; inn++) {
                        if (num1[inn][i] != 0) {
                            nonull = inn;
                            break;
                        }
                    }
                    // One-based row numbers for the R.string.Change message, so swapping row 0
                    // with row 2 shows 1 and 3.
                    temp = i + 1;
                    int_value = nonull + 1;
//вывод номеров строк которые переставляем
                    LinearLayout  llResult2 = new LinearLayout(this);
                    llResult2.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout llMainResult=new LinearLayout(this);
                    llMainResult.setOrientation(LinearLayout.VERTICAL);
                    llMainResult.setPadding(8,8,8,8);
                    TextView tvResult1 = new TextView(this);
                    tvResult1.setTextColor(Color.BLACK);
                    llMainResult.addView(tvResult1);
                    hsv = new HorizontalScrollView(this);
                    hsv.addView(llResult2);
                    llMainResult.addView(hsv);
                    CardView cardView = new CardView(this);
                    cardView.setUseCompatPadding(true);
                    cardView.setRadius(10);
                    cardView.setBackgroundColor(Color.WHITE);
                    if (Build.VERSION.SDK_INT >= 21) {
                        cardView.setElevation(10);
                    }
                    cardView.addView(llMainResult);
                    llMain.addView(cardView);
                    TextView tvSpace= new TextView(this);
                    llMain.addView(tvSpace);

                    TextView tvResult2[] = new TextView[m];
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
                    llResult2.addView(iv11, m + 1, params);
                    ImageView iv3 = new ImageView(this);
                    iv3.setImageResource(R.drawable.line);
                    iv3.setScaleType(ImageView.ScaleType.FIT_XY);
                    llResult2.addView(iv3, n + 1, params);

                    tvResult1.append(getString(R.string.Change,temp,int_value));
                    tvResult1.append("\n");
                    // The swap happens before the matrix is printed, so this card shows the matrix
                    // after the rows are exchanged.
                    for (inn = 0; inn < m; inn++) {
                        trows[inn] = num1[i][inn];
                        num1[i][inn] = num1[nonull][inn];
                        num1[nonull][inn] = trows[inn];
                    }

                    for (int ir = 0; ir < n; ir++) {
                        for (int jr = 0; jr < m; jr++) {
                            if (ir != n - 1) {
                                if (jr == m - 1) {
                                    tvResult2[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                                    tvResult2[jr].append("\n");
                                    tvResult2[jr].append("\n");
                                } else {
                                    tvResult2[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                                    tvResult2[jr].append("\n");
                                    tvResult2[jr].append("\n");

                                }
                            } else {
                                if (jr == m - 1) {
                                    tvResult2[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                                } else {
                                    tvResult2[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                                }
                            }
                        }
                    }
                }
                // Divides the pivot row so the pivot becomes 1, skipped when it is already 1.
                // After this step num1[i][i] is always exactly 1, since x/x is exactly 1 in
                // floating point for finite nonzero x.
                if (num1[i][i] != 1) {
                    temp = i + 1;
                    double tmp = num1[i][i];
                    // Starting at column i is enough: entries left of the pivot in row i are
                    // already 0, because each earlier pivot zeroed its column in every other row.
                    // Example: [0, 4, 2, 0] divided by 4 gives [0, 1, 0.5, 0].
                    for (j = i; j < m; j++) {
                        num1[i][j] = num1[i][j] / tmp;
                    }

                    // Division can leave tiny residues, so the snap to exact zero is repeated
                    // before printing.
                    for (int ir = 0; ir < n; ir++) {
                        for (int jr = 0; jr < m; jr++) {
                            if (String.valueOf(df.format(num1[ir][jr]).replace(",", ".")).equals("0") || String.valueOf(df.format(num1[ir][jr]).replace(",", ".")).equals("-0")) {
                                num1[ir][jr] = 0;
                            }
                        }
                    }
                    LinearLayout  llResult2 = new LinearLayout(this);
                    llResult2.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout llResultMain=new LinearLayout(this);
                    llResultMain.setOrientation(LinearLayout.VERTICAL);
                    llResultMain.setPadding(8,8,8,8);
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
                    TextView tvSpace= new TextView(this);
                    llMain.addView(tvSpace);
                    TextView tvResult2[] = new TextView[m];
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
                    llResult2.addView(iv11, m + 1, params);
                    ImageView iv3 = new ImageView(this);
                    iv3.setImageResource(R.drawable.line);
                    iv3.setScaleType(ImageView.ScaleType.FIT_XY);
                    llResult2.addView(iv3, n + 1, params);
                    // The message gets the one-based row number and the divisor formatted with df,
                    // for example row 2 and "4".
                    tvResult1.append(getString(R.string.Divide,temp,String.valueOf(df.format(tmp).replace(",","."))));
                    tvResult1.append("\n");
                    for (int ir = 0; ir < n; ir++) {
                        for (int jr = 0; jr < m; jr++) {
                            if (ir != n - 1) {
                                if (jr == m - 1) {
                                    tvResult2[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                                    tvResult2[jr].append("\n");
                                    tvResult2[jr].append("\n");
                                } else {
                                    tvResult2[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                                    tvResult2[jr].append("\n");
                                    tvResult2[jr].append("\n");

                                }
                            } else {
                                if (jr == m - 1) {
                                    tvResult2[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                                } else {
                                    tvResult2[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                                }
                            }
                        }
                    }
                }

                // This explanation card is added for every pivot column that has a nonzero entry,
                // whether or not a swap or division happened.
                temp = i + 1;
                TextView tvResult1 = new TextView(this);
                tvResult1.setTextColor(Color.BLACK);
                LinearLayout llSubMainResult = new LinearLayout(this);
                llSubMainResult.setOrientation(LinearLayout.VERTICAL);
                llSubMainResult.setPadding(8,8,8,8);
                llSubMainResult.addView(tvResult1);
                CardView cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView.setElevation(10);
                }
                cardView.addView(llSubMainResult);
                llMain.addView(cardView);
                TextView tvSpace11= new TextView(this);
                llMain.addView(tvSpace11);




                TextView tvSpaceMain= new TextView(this);
                llSubMainResult.addView(tvSpaceMain);
                tvResult1.append(getString(R.string.WeObtainZerosIn,temp)+"\n");
                tvResult1.append("\n");
                tvResult1.append(getString(R.string.TheElementUnderTheSubscript,temp,temp)+"\n");
                tvResult1.append("\n");
                tvResult1.append(getString(R.string.TheLineWithThePermissive)+"\n");
                tvResult1.append("\n");
                tvResult1.append(getString(R.string.AllOtherElements));

                LinearLayout llDescription = new LinearLayout(this);
                llDescription.setOrientation(LinearLayout.VERTICAL);
                llDescription.setPadding(8,8,8,8);
                // A new card per pivot column. Every formula line built below is added to
                // llDescription, which this card holds, together with the title and the page
                // scroller.
                descriptionCard = new DescriptionCard(this, llDescription,getString(R.string.CalculateElementsMatrix), scrollView);
                llMain.addView(descriptionCard);
                TextView tvSpace= new TextView(this);
                llMain.addView(tvSpace);

                // Recomputes every entry to the right of the pivot column in every row except the
                // pivot row. The pivot row itself is left unchanged, so num1[i][jr] stays stable
                // while other rows read it.
                for (int ir = 0; ir < n; ir++) {
                    if (ir != i) {
                        // Starting at i+1 keeps num1[ir][i] unchanged during this loop. It is the
                        // multiplier for every jr in the row and is zeroed only after the loop.
                        for (int jr = i + 1; jr < m; jr++) {
                            LinearLayout llResult2 = new LinearLayout(this);
                            llResult2.setOrientation(LinearLayout.HORIZONTAL);
                            LinearLayout llResult = new LinearLayout(this);
                            llResult.setOrientation(LinearLayout.HORIZONTAL);
                            TextView tvRes1 = new TextView(this);
                            TextView tvRes3 = new TextView(this);
                            tvRes1.setTextColor(Color.BLACK);
                            tvRes3.setTextColor(Color.BLACK);



                            TextView tvSpace2= new TextView(this);

                            llResult.addView(tvRes1);
                            llResult.addView(llResult2);
                            llResult.addView(tvRes3);
                            hsv = new HorizontalScrollView(this);
                            hsv.addView(llResult);
                            llDescription.addView(hsv);
                            llDescription.addView(tvSpace2);



                            TextView tvResult2[] = new TextView[m];
                            ImageView iv1 = new ImageView(this);
                            iv1.setImageResource(R.drawable.sk6);
                            ImageView iv11 = new ImageView(this);
                            iv11.setImageResource(R.drawable.sk5);

                            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                            iv11.setScaleType(ImageView.ScaleType.FIT_XY);


                            for (int tv = 0; tv < n - 1; tv++) {
                                tvRes1.append("\n");
                                tvRes3.append("\n");
                            }
                            for (int tv = 0; tv < m; tv++) {
                                tvResult2[tv] = new TextView(this);
                                tvResult2[tv].setTextColor(Color.BLACK);
                                tvResult2[tv].setGravity(Gravity.CENTER);
                                llResult2.addView(tvResult2[tv]);
                            }
                            // Same frame and separator placement as the other matrix rows: edge
                            // drawables at 0 and m+1, line before column n.
                            llResult2.addView(iv1, 0, params);
                            llResult2.addView(iv11, m + 1, params);
                            ImageView iv3 = new ImageView(this);
                            iv3.setImageResource(R.drawable.line);
                            iv3.setScaleType(ImageView.ScaleType.FIT_XY);
                            llResult2.addView(iv3, n + 1, params);
                            // Reprints the current matrix for this one entry, coloring four cells:
                            // red for the target (ir, jr) and the pivot (i, i), blue for (ir, i)
                            // and (i, jr). All other cells are printed plainly.
                            for (in = 0; in < n; in++) {
                                for (int jm = 0; jm < m; jm++) {
                                    if (in != n - 1) {
                                        // The non-short-circuit & on booleans combines the four
                                        // tests; the branch runs only when the cell is none of the
                                        // four highlighted positions.
                                        if (((jm == jr) & (in == ir)) == false & ((jm == i) & (in == i)) == false
                                                & ((jm == i) & (in == ir)) == false & ((jm == jr) & (in == i)) == false) {
                                            if (jm != m - 1) {
                                                tvResult2[jm].append(df.format(num1[in][jm]).replace(",", ".") + "    ");
                                                tvResult2[jm].append("\n");
                                                tvResult2[jm].append("\n");

                                            } else {
                                                tvResult2[jm].append("" + df.format(num1[in][jm]).replace(",", "."));
                                                tvResult2[jm].append("\n");
                                                tvResult2[jm].append("\n");

                                            }


                                        } else {
                                            // Exactly one of the red and blue branches runs for a
                                            // highlighted cell. Two of the four positions could
                                            // coincide only if ir equalled i or jr equalled i, and
                                            // both cases are excluded by the loops.
                                            if (((jm == jr) & (in == ir)) != false || ((jm == i) & (in == i)) != false) {
                                                ForegroundColorSpan style1 = new ForegroundColorSpan(Color.RED);
                                                ForegroundColorSpan style3 = new ForegroundColorSpan(Color.BLACK);
                                                SpannableString ss = new SpannableString(String.valueOf(df.format(num1[in][jm]).replace(",", ".")));
                                                ss.setSpan(style1, 0, String.valueOf(df.format(num1[in][jm]).replace(",", ".")).length(), SPAN_INCLUSIVE_INCLUSIVE);
                                                tvResult2[jm].append(ss);

                                                if (jm != m - 1) {
                                                    tvResult2[jm].append("    ");
                                                }
                                                SpannableString ss3 = new SpannableString("");
                                                ss3.setSpan(style3, 0, 0, SPAN_INCLUSIVE_INCLUSIVE);
                                                tvResult2[jm].append(ss3);
                                                tvResult2[jm].append("\n");
                                                tvResult2[jm].append("\n");

                                            }
                                            if (((jm == i) & (in == ir)) != false || ((jm == jr) & (in == i)) != false) {
                                                ForegroundColorSpan style2 = new ForegroundColorSpan(Color.BLUE);
                                                ForegroundColorSpan style3 = new ForegroundColorSpan(Color.BLACK);
                                                SpannableString ss = new SpannableString(String.valueOf(df.format(num1[in][jm]).replace(",", ".")));
                                                ss.setSpan(style2, 0, String.valueOf(df.format(num1[in][jm]).replace(",", ".")).length(), SPAN_INCLUSIVE_INCLUSIVE);
                                                tvResult2[jm].append(ss);

                                                if (jm != m - 1) {
                                                    tvResult2[jm].append("    ");
                                                }
                                                SpannableString ss3 = new SpannableString("");
                                                ss3.setSpan(style3, 0, 0, SPAN_INCLUSIVE_INCLUSIVE);
                                                tvResult2[jm].append(ss3);
                                                tvResult2[jm].append("\n");
                                                tvResult2[jm].append("\n");

                                            }
                                        }

                                    } else {
                                        // Last matrix row: the same coloring, but without trailing
                                        // newlines, so no blank line follows the final row.
                                        if (((jm == jr) & (in == ir)) == false & ((jm == i) & (in == i)) == false
                                                & ((jm == i) & (in == ir)) == false & ((jm == jr) & (in == i)) == false) {
                                            if (jm != m - 1) {
                                                tvResult2[jm].append(df.format(num1[in][jm]).replace(",", ".") + "    ");
                                            } else {
                                                tvResult2[jm].append("" + df.format(num1[in][jm]).replace(",", "."));
                                            }
                                        } else {
                                            if (((jm == jr) & (in == ir)) != false || ((jm == i) & (in == i)) != false) {
                                                ForegroundColorSpan style1 = new ForegroundColorSpan(Color.RED);
                                                ForegroundColorSpan style3 = new ForegroundColorSpan(Color.BLACK);
                                                SpannableString ss = new SpannableString(String.valueOf(df.format(num1[in][jm]).replace(",", ".")));
                                                ss.setSpan(style1, 0, String.valueOf(df.format(num1[in][jm]).replace(",", ".")).length(), SPAN_INCLUSIVE_INCLUSIVE);
                                                tvResult2[jm].append(ss);

                                                if (jm != m - 1) {
                                                    tvResult2[jm].append("    ");
                                                }
                                                SpannableString ss3 = new SpannableString("");
                                                ss3.setSpan(style3, 0, 0, SPAN_INCLUSIVE_INCLUSIVE);
                                                tvResult2[jm].append(ss3);
                                            }
                                            if (((jm == i) & (in == ir)) != false || ((jm == jr) & (in == i)) != false) {
                                                ForegroundColorSpan style2 = new ForegroundColorSpan(Color.BLUE);
                                                ForegroundColorSpan style3 = new ForegroundColorSpan(Color.BLACK);
                                                SpannableString ss = new SpannableString(String.valueOf(df.format(num1[in][jm]).replace(",", ".")));
                                                ss.setSpan(style2, 0, String.valueOf(df.format(num1[in][jm]).replace(",", ".")).length(), SPAN_INCLUSIVE_INCLUSIVE);
                                                tvResult2[jm].append(ss);

                                                if (jm != m - 1) {
                                                    tvResult2[jm].append("    ");
                                                }
                                                SpannableString ss3 = new SpannableString("");
                                                ss3.setSpan(style3, 0, 0, SPAN_INCLUSIVE_INCLUSIVE);
                                                tvResult2[jm].append(ss3);
                                            }
                                        }
                                    }

                                }

                            }

                            int ii=i+1;
                            int iir=ir+1;
                            int jjr=jr+1;
                            // The subscript joins both one-based indices: row 2, column 3 is shown
                            // as a with subscript 23.
                            tvRes1.append(Html.fromHtml("a<sub>"+iir+jjr+"</sub> = "));
                            tvRes3.append(Html.fromHtml(" = a<sub>"+iir+jjr+"</sub> * a<sub>"+ii+ii+"</sub> - (a<sub>"+iir+ii+"</sub>*a<sub>"+ii+jjr+"</sub>) ="));
                            // The operand values are printed before the update, so the line shows
                            // the old values followed by the new result.
                            tvRes3.append(df.format(num1[ir][jr]).replace(",", ".") + " * " + df.format(num1[i][i]).replace(",", ".") + " - (" + df.format(num1[ir][i]).replace(",", ".") + " * " + df.format(num1[i][jr]).replace(",", ".") + ") = ");

                            // Because the pivot is exactly 1, this is ordinary elimination, a −
                            // b·c. Example: pivot row [1, 2 | 1, 0] and row [3, 4 | 0, 1] give 4·1
                            // − 3·2 = −2, 0·1 − 3·1 = −3 and 1·1 − 3·0 = 1.
                            num1[ir][jr] = num1[ir][jr] * num1[i][i] - num1[ir][i] * num1[i][jr];
                            tvRes3.append(df.format(num1[ir][jr]).replace(",", ".") + "\n");
                        }
                    }

                }

                // Snaps elimination residue to exact zero so later pivot tests and printing see
                // clean zeros.
                for (int ir = 0; ir < n; ir++) {
                    for (int jr = 0; jr < m; jr++) {
                        if (String.valueOf(df.format(num1[ir][jr]).replace(",", ".")).equals("0") || String.valueOf(df.format(num1[ir][jr]).replace(",", ".")).equals("-0")) {
                            num1[ir][jr] = 0;
                        }
                    }
                }
                // Column i of every other row is set to 0 directly, because the loop above skipped
                // jr = i. The formula would give b·1 − b·1 = 0 there anyway.
                for (int ir = 0; ir < n; ir++) {
                    if (ir != i) {
                        num1[ir][i] = 0;
                    }
                }

                // This card shows the matrix after column i has been cleared, under the
                // R.string.ZeroTheColumn heading.
                LinearLayout llResultt2 = new LinearLayout(this);
                llResultt2.setOrientation(LinearLayout.HORIZONTAL);


                LinearLayout llResulttMain=new LinearLayout(this);
                llResulttMain.setOrientation(LinearLayout.VERTICAL);
                llResulttMain.setPadding(8,8,8,8);
                TextView tvResultt1 = new TextView(this);
                tvResultt1.setTextColor(Color.BLACK);
                llResulttMain.addView(tvResultt1);
                hsv = new HorizontalScrollView(this);
                hsv.addView(llResultt2);
                llResulttMain.addView(hsv);
                CardView cardView2 = new CardView(this);
                cardView2.setUseCompatPadding(true);
                cardView2.setRadius(10);
                cardView2.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView2.setElevation(10);
                }
                cardView2.addView(llResulttMain);
                llMain.addView(cardView2);
                TextView tvSpace2= new TextView(this);
                llMain.addView(tvSpace2);

                TextView tvResultt2[] = new TextView[m];
                ImageView ivv1 = new ImageView(this);
                ivv1.setImageResource(R.drawable.sk6);
                ImageView ivv11 = new ImageView(this);
                ivv11.setImageResource(R.drawable.sk5);
                ivv1.setScaleType(ImageView.ScaleType.FIT_XY);
                ivv11.setScaleType(ImageView.ScaleType.FIT_XY);

                for (int tv = 0; tv < m; tv++) {
                    tvResultt2[tv] = new TextView(this);
                    tvResultt2[tv].setTextColor(Color.BLACK);
                    tvResultt2[tv].setGravity(Gravity.CENTER);
                    llResultt2.addView(tvResultt2[tv]);
                }
                llResultt2.addView(ivv1, 0, params);
                llResultt2.addView(ivv11, m + 1, params);
                ImageView iv3 = new ImageView(this);
                iv3.setImageResource(R.drawable.line);
                iv3.setScaleType(ImageView.ScaleType.FIT_XY);
                llResultt2.addView(iv3, n + 1, params);

                tvResultt1.append(getString(R.string.ZeroTheColumn));
                tvResultt1.append("\n");

                for (int ir = 0; ir < n; ir++) {
                    for (int jr = 0; jr < m; jr++) {
                        if (ir != n - 1) {
                            if (jr == m - 1) {
                                tvResultt2[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                                tvResultt2[jr].append("\n");
                                tvResultt2[jr].append("\n");

                            } else {
                                tvResultt2[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                                tvResultt2[jr].append("\n");
                                tvResultt2[jr].append("\n");

                            }
                        } else {
                            if (jr == m - 1) {
                                tvResultt2[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                            } else {
                                tvResultt2[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                            }
                        }
                    }

                }



            }

            // Clears the column sum so the next pivot column is summed from zero.
            summas = 0;

        }



        // A column left without a pivot keeps a zero on the diagonal: the matrix is singular even
        // when the last pivot is not zero, so that zero is carried to the last pivot checked below.
        for (int q = 0; q < n - 1; q++) if (num1[q][q] == 0) num1[n - 1][n - 1] = 0;
        //вывод результата
        if (num1[n - 1][n - 1] != 0) {

                // Success branch: no diagonal zero remains, so the left half is the identity and
                // columns n..m−1 hold the inverse. Example: for [[2, 0], [0, 4]] the right half
                // ends as [[0.5, 0], [0, 0.25]].
                Typeface type1 = Typeface.DEFAULT_BOLD;
                tv1Result1.setTypeface(type1);
                tv1Result1.append(getString(R.string.Answer));
                // One view per inverse column. Row i_r, column j_r is read from num1[i_r][n +
                // j_r], in the right half.
                TextView tv2Result2[] = new TextView[n];
                for (int tv = 0; tv < n; tv++) {
                    tv2Result2[tv] = new TextView(this);
                    tv2Result2[tv].setTextColor(Color.BLACK);
                    tv2Result2[tv].setGravity(Gravity.CENTER);
                    ll2Result2.addView(tv2Result2[tv]);
                }
                for (int i_r = 0; i_r < n; i_r++) {
                    for (int j_r = 0; j_r < n; j_r++) {
                        if (i_r != n - 1) {
                            if (j_r == n - 1) {
                                tv2Result2[j_r].append("" + df.format(num1[i_r][n + j_r]).replace(",", "."));
                                tv2Result2[j_r].append("\n");
                                tv2Result2[j_r].append("\n");
                            } else {
                                tv2Result2[j_r].append(df.format(num1[i_r][n + j_r]).replace(",", ".") + "    ");
                                tv2Result2[j_r].append("\n");
                                tv2Result2[j_r].append("\n");

                            }
                        } else {
                            if (j_r == n - 1) {
                                tv2Result2[j_r].append("" + df.format(num1[i_r][n + j_r]).replace(",", "."));
                            } else {
                                tv2Result2[j_r].append(df.format(num1[i_r][n + j_r]).replace(",", ".") + "    ");
                            }
                        }
                    }
                }
                LinearLayout llMainResult=new LinearLayout(this);
                llMainResult.setOrientation(LinearLayout.VERTICAL);
                ImageView ivv1 = new ImageView(this);
                ivv1.setImageResource(R.drawable.sk6);
                ImageView ivv11 = new ImageView(this);
                ivv11.setImageResource(R.drawable.sk5);
                ivv1.setScaleType(ImageView.ScaleType.FIT_XY);
                ivv11.setScaleType(ImageView.ScaleType.FIT_XY);
                // Only the two edge drawables frame the answer. No separator is inserted because
                // only one half is shown.
                ll2Result2.addView(ivv1, 0, params);
                ll2Result2.addView(ivv11, n + 1, params);
                llMainResult.addView(tv1Result1);
                hsv = new HorizontalScrollView(this);
                hsv.addView(ll2Result2);
                llMainResult.addView(hsv);
                llMain.addView(llMainResult);
        }

        // The last two branches both run only when the last diagonal entry is 0, and they show the
        // same message whatever num1[n−1][m−1] holds; the three conditions exclude each other, so
        // exactly one branch runs. Example: [[1, 2], [2, 4]] leaves column 1 all zero after the
        // first pivot, so this message is shown.
        if (num1[n - 1][n - 1] == 0 & num1[n - 1][m - 1] != 0) {


                TextView tvResult1 = new TextView(this);
                tvResult1.setTextColor(Color.BLACK);
                llMain.addView(tvResult1);
                tvResult1.append(getString(R.string.ItIsNotPossibleInverse));
                LinearLayout llMainResult=new LinearLayout(this);
                llMainResult.setOrientation(LinearLayout.VERTICAL);
                // tv1Result1 received no text in this case and is added only as an empty view.
                llMainResult.addView(tv1Result1);
                llMain.addView(llMainResult);
        }
        if (num1[n - 1][n - 1] == 0 & num1[n - 1][m - 1] == 0) {


                TextView tvResult1 = new TextView(this);
                tvResult1.setTextColor(Color.BLACK);
                llMain.addView(tvResult1);
                tvResult1.append(getString(R.string.ItIsNotPossibleInverse));
                LinearLayout llMainResult=new LinearLayout(this);
                llMainResult.setOrientation(LinearLayout.VERTICAL);
                llMainResult.addView(tv1Result1);
                llMain.addView(llMainResult);
        }

    }
    /**
     * Inflates the action-bar menu that holds the save item handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * The KitKat requirement comes from parseMatrix, which the save path calls.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Saving is accepted only after onPostExecute has attached llMain, so the calculation is
        // done and dbHelper exists. Earlier taps fall through to the other checks.
        if (id == R.id.save && llMain != null && llMain.getParent() != null) {


            // Timestamp of day name, day, month, year and time. It serves as the input hint and as
            // the default name.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());
            final View promptsView = LayoutInflater.from(context).inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // Opened once before the dialog is shown. Both listener levels use this same handle.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final EditText userInput = (EditText) promptsView
                    .findViewById(R.id.input_text);
            userInput.setHint(date);
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // An empty input falls back to the timestamp, so every saved
                                    // row gets a non-empty name.
                                    name = userInput.getText().toString();
                                    if (name.equals("")) {
                                        name = date;
                                    }
                                    // Looks up an existing row with the same name. If one exists,
                                    // the user must confirm an overwrite before anything is
                                    // written.
                                    Cursor cursor = database.query("saved", null, "name = ?",
                                            new String[]{name}, null, null, null);
                                    if (cursor.moveToFirst()) {
                                        final View promptsView = LayoutInflater.from(context).inflate(R.layout.save_exist, null);
                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);
                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                // Stays 0 if the row can no longer be found, in
                                                                // which case the delete below uses id 0.
                                                                int id_overwrite = 0;
                                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                String date = df.format(Calendar.getInstance().getTime());
                                                                ContentValues contentValues = new ContentValues();

                                                                // The dialog is confirmed later, so the row's _id is
                                                                // looked up again here rather than taken from the
                                                                // outer cursor, which is already closed.
                                                                Cursor cursor = database.query("saved", null, "name = ?",
                                                                        new String[]{name}, null, null, null);
                                                                if (cursor.moveToFirst()) {
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();
                                                                // The overwrite is done as delete then insert, so
                                                                // the new row gets a new _id rather than keeping the
                                                                // old one.
                                                                database.delete("saved", "_id = ?",
                                                                        new String[] { String.valueOf(id_overwrite) });
                                                                String str_matrix = parseMatrix();
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                // Every row saved from this screen is stored with
                                                                // method 1 and the matrix order in n.
                                                                contentValues.put("method", 1);
                                                                // The date comes from the moment of confirmation,
                                                                // not from when the first dialog opened.
                                                                contentValues.put("date", date);
                                                                contentValues.put("num", str_matrix);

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

                                        // создаем AlertDialog
                                        AlertDialog alertDialog = mDialogBuilder.create();

                                        // показываем alert
                                        alertDialog.show();
                                    } else {
                                        // Path for a new name: the row is inserted at once with
                                        // the same columns as in the overwrite path.
                                        ContentValues contentValues = new ContentValues();
                                        String str_matrix = parseMatrix();
                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("method", 1);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrix);
                                        database.insert("saved", null, contentValues);
                                        Toast toast1 = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast1.show();
                                    }
                                    // Closes the outer cursor in both branches. The overwrite
                                    // dialog runs its own query, so it does not need this cursor.
                                    cursor.close();
                                }
                            })
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.cancel();
                                }
                            });

            // создаем AlertDialog
            AlertDialog alertDialog = mDialogBuilder.create();
            // показываем alert
            alertDialog.show();

        }

        // Home closes an open drawer first and finishes the activity only when the drawer is
        // already closed, matching onBackPressed.
        if (id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }
        // The parent handler runs for every item, including after a save has been started.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Serializes the input as entered into a JSON object whose values are [numerator, denominator,
     * sign] arrays built by FractionOperations.convertToFract. The result goes into the "num"
     * column of the saved row.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrix() {
        FractionObject[][] foNum1 = new FractionObject[n][n];

        JSONArray[][] masA = new JSONArray[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                // Reads save_num1 rather than num1, so the stored matrix is the original input,
                // not the reduced one.
                foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);
            }
        }
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    // Each fraction's fields are cast to int. This JSONArray constructor, which
                    // wraps a Java array, needs API 19, which the KitKat annotation declares.
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                }
            }
        } catch (JSONException e) {
            // Only a stack trace is printed, so the method still returns whatever the object holds
            // at that point.
            e.printStackTrace();
        }
        JSONObject object = new JSONObject();
        try {
            int iteration = 0;
            // Keys count up in row-major order starting at A1. For n = 2: A1 is (0,0), A2 is
            // (0,1), A3 is (1,0) and A4 is (1,1).
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    iteration++;
                    object.put("A" + iteration, masA[i][j]);

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Starts the activity chosen in the drawer while leaving this screen on the back stack. It
     * closes the drawer for every item and returns true so the item is shown as selected.
     */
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
            // Opens the app's store page through ACTION_VIEW, handled by whichever app claims the
            // link.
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
