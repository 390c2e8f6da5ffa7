/*
 * Solves a linear system given as an augmented matrix by Gauss–Jordan reduction, showing every
 * step as a card: row swaps, division by the pivot, each element recomputed by the rectangle rule,
 * and the matrix after each column is zeroed. The result is either the solution or a verdict of no
 * solutions or many solutions. onCreate starts MyTask, whose background calculateResult reads n, m
 * and the entries from the launching Intent and keeps an untouched copy in save_num1. It reduces
 * num1 in place while appending views to a freshly built llMain, and onPostExecute then swaps the
 * progress layout for llMain. The save menu action works only after that swap and stores save_num1
 * as fractions, through parseMatrices, under a user-given name or the current date and time.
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
import android.text.Html;
import android.text.Spannable;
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
import com.drarivik.linearalgebra.premium.DBHelpers.GaussDBHelper;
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

/**
 * The activity is its own navigation drawer listener, so onNavigationItemSelected handles every
 * drawer entry and onBackPressed closes the drawer before finishing.
 */
public class jordanagausaResult extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    ContentValues contentValues;
    SQLiteDatabase database;
    /**
     * Final reference to the activity so the anonymous dialog listeners in onOptionsItemSelected
     * can inflate layouts and build nested dialogs with it.
     */
    final Context context = this;
    /**
     * Working matrix of n rows by m columns, with the last column as the right-hand side;
     * calculateResult reduces it in place, so after the loop it no longer holds the input.
     */
    double[][] num1;
    /**
     * Copy of the input taken before any reduction; parseMatrices serialises this copy, so a saved
     * entry holds the original system and not the reduced one.
     */
    double[][] save_num1;
    /**
     * Number of rows, read from the "n" extra with a default of 1.
     */
    int n;
    /**
     * Number of columns including the right-hand side, read from the "m" extra with a default of
     * 1; the divider image is drawn before the last of these columns.
     */
    int m;
    /**
     * Root of all result views, built on the background thread and attached to Main only in
     * onPostExecute; a non-null parent therefore shows that the calculation has finished, which
     * the save action checks.
     */
    LinearLayout llMain;
    LinearLayout llProgress;
    LinearLayout llMainProgress;
    LinearLayout Main;
    ScrollView scrollView;

    /**
     * Built in calculateResult: params has MATCH_PARENT height so the FIT_XY end images and
     * divider stretch to the full height of the matrix text beside them, while lParams wraps
     * content both ways for text views and llMain.
     */
    LinearLayout.LayoutParams lParams;
    LinearLayout.LayoutParams params;
    /**
     * Holds the most recent collapsible explanation card; one is created for each column that gets
     * a pivot.
     */
    DescriptionCard descriptionCard;
    /**
     * Reassigned for every card so that each matrix layout sits in its own horizontal scroll view
     * and wide matrices can scroll sideways.
     */
    HorizontalScrollView hsv;

    /**
     * Bold heading for the unique-solution answer; the lines x1 = ... go into tv2Result2.
     */
    TextView tv1Result1;
    TextView tv2Result2;
    /**
     * Chosen save name, kept as a field rather than a local so the overwrite dialog's listener
     * reads the value set by the first dialog's OK handler.
     */
    String name = "";


    /**
     * Created inside calculateResult; the save action can only run after that method has finished,
     * so it is set by the time it is used.
     */
    GaussDBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree_result);
        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer entry at index 10, the eleventh item, as the current screen.
        MenuItem item=navigationView.getMenu().getItem(10);
        item.setChecked(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);

        scrollView = (ScrollView) findViewById(R.id.scrollView);


        // The progress layout stays on screen until onPostExecute replaces it with llMain.
        new MyTask().execute();
    }
    /**
     * Runs calculateResult off the UI thread and, when it returns, replaces the progress indicator
     * with the finished llMain.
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
            // The progress view is removed before llMain is added; from this point llMain has a
            // parent, which enables saving.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }

    /**
     * Builds every step card into llMain while reducing num1 column by column; then decides
     * between a unique answer, no solution and many solutions from the diagonal and the
     * consistency check.
     */
    public void calculateResult()
    {
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        tv1Result1 = new TextView(this);
        tv1Result1.setTextColor(Color.BLACK);
        tv1Result1.setLayoutParams(lParams);

        tv2Result2 = new TextView(this);
        tv2Result2.setTextColor(Color.BLACK);
        tv2Result2.setLayoutParams(lParams);




        // Shows at most six decimals with no trailing zeros, so 2.5 stays 2.5 and 1/3 shows as
        // 0.333333; the replace calls throughout swap a locale comma separator for a dot.
        DecimalFormat df = new DecimalFormat("#.######");

        Intent intent = getIntent();
        // With missing extras the matrix is 1 by 1, and any missing entry below defaults to 1.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);

        num1 = new double[n][m];
        save_num1 = new double[n][m];

        dbHelper = new GaussDBHelper(this);



        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // The key joins the row and column index with no separator, so i = 1, j = 2 reads
                // the extra named num112.
                num1[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
            }
        }

        // The copy is taken before any snapping or elimination, so save_num1 matches the numbers
        // the user entered.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                save_num1[i][j] = num1[i][j];
            }
        }
        // First card: a caption above a horizontally scrolling row of column text views framed by
        // images.
        LinearLayout llInfSystem1 = new LinearLayout(this);
        llInfSystem1.setOrientation(LinearLayout.HORIZONTAL);

        TextView tvInfSystem1 = new TextView(this);
        tvInfSystem1.setTextColor(Color.BLACK);



        LinearLayout llMainInfSystem1 = new LinearLayout(this);
        llMainInfSystem1.setOrientation(LinearLayout.VERTICAL);
        llMainInfSystem1.addView(tvInfSystem1);

        hsv = new HorizontalScrollView(this);

        hsv.addView(llInfSystem1);
        llMainInfSystem1.addView(hsv);

        llMainInfSystem1.setPadding(8,8,8,8);

        CardView cardView1 = new CardView(this);
        cardView1.setUseCompatPadding(true);
        cardView1.setRadius(10);
        cardView1.setBackgroundColor(Color.WHITE);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            cardView1.setElevation(10);
        }
        cardView1.addView(llMainInfSystem1);
        llMain.addView(cardView1);

        TextView tvSpace1 = new TextView(this);
        llMain.addView(tvSpace1);

        TextView tvInfEquals[] = new TextView[m];
        ImageView iv111 = new ImageView(this);
        iv111.setImageResource(R.drawable.sk6);


        ImageView iv1111 = new ImageView(this);
        iv1111.setImageResource(R.drawable.sk5);

        iv111.setScaleType(ImageView.ScaleType.FIT_XY);
        iv1111.setScaleType(ImageView.ScaleType.FIT_XY);

        // One centred TextView per matrix column; each row value becomes one line in it, so the
        // columns line up side by side.
        for (int i = 0; i < m; i++) {
            tvInfEquals[i] = new TextView(this);
            tvInfEquals[i].setTextColor(Color.BLACK);
            tvInfEquals[i].setGravity(Gravity.CENTER);


            llInfSystem1.addView(tvInfEquals[i]);
        }

        // Child order after these inserts: with m = 3 the m text views first sit at 0 to 2; the
        // left image goes to index 0, shifting them to 1 to 3, and the right image goes to index 4
        // at the end.
        llInfSystem1.addView(iv111,0,params);
        llInfSystem1.addView(iv1111,m+1,params);

        ImageView iv33 = new ImageView(this);
        iv33.setImageResource(R.drawable.line);
        iv33.setScaleType(ImageView.ScaleType.FIT_XY);

        // Inserting at index m places the divider just before the last text column, separating the
        // coefficients from the right-hand side; with m = 3 it lands between the second and third
        // columns.
        llInfSystem1.addView(iv33, m, params);


        tvInfSystem1.append(getString(R.string.SystemMatrixForm));
        tvInfSystem1.append("\n");

        // Rows are written one value per line with a blank line between rows and none after the
        // last row. Every column except the last gets four trailing spaces as a gap. The same
        // pattern repeats in every matrix card below.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                if (i != n - 1)
                    if (j == m - 1) {
                        tvInfEquals[j].append("" + df.format(num1[i][j]).replace(",", "."));
                        tvInfEquals[j].append("\n");
                        tvInfEquals[j].append("\n");
                    } else {
                        tvInfEquals[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                        tvInfEquals[j].append("\n");
                        tvInfEquals[j].append("\n");
                    }
                else if (j == m - 1)
                    tvInfEquals[j].append("" + df.format(num1[i][j]).replace(",", "."));
                else
                    tvInfEquals[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
            }
        }


        int znack = 1;
        // Ends true when column i has a non-zero entry at or below row i, so a pivot exists; false
        // skips the whole step for column i and leaves its diagonal at 0.
        boolean isnull;
        // Sum of column i from row i down; it is reset to 0 at the end of every pass of the outer
        // loop.
        double summas = 0;
        // переход к ступенчатому виду

        for (int i = 0; i < n; i++) {
            // Each pass handles column i with row i as the pivot row.
            isnull = true;

            // Turns rounding noise into exact zeros before any test: an entry that formats to 0 or
            // -0 under six decimals, such as 3e-12 or -4e-8, becomes 0, so the == 0 checks below
            // treat it as zero.
            for (int ir = 0; ir < n; ir++) {
                for (int jr = 0; jr < m; jr++) {
                    if ((String.valueOf(df.format(num1[ir][jr]).replace(",", ".")).equals("0"))||(String.valueOf(df.format(num1[ir][jr]).replace(",", ".")).equals("-0")))
                        num1[ir][jr] = 0;
                }
            }

            // Reads column i from the pivot row downward, so it indexes num1 by column i even
            // though i counts rows.
            for (int in = i; in < n; in++) {
                summas += num1[in][i];
            }


            // A non-zero sum already proves a non-zero entry exists; only a zero sum, for example
            // entries 2 and -2, needs this scan to tell cancelling values from a column that is
            // truly all zero.
            if (summas == 0) {
                isnull = false;
                for (int in = i; in < n; in++)
                    if (num1[in][i] != 0) {
                        isnull = true;
                        break;
                    }
            }

            // Only columns with a usable entry at or below the diagonal get the swap, divide and
            // eliminate steps; a skipped column produces no cards.
            if (isnull) {
                // перестановка строк для получения ненулевого ведущего элемента
                if (num1[i][i] == 0) {
                    // Because isnull is true and num1[i][i] is 0, the search below always finds a
                    // row under i with a non-zero entry in column i, so in ends greater than i.
                    int in = 0;
                    double trows[] = new double[m];
                    znack = znack * (-1);
                    for (int inn = i + 1; inn < n; inn++) {
                        if (num1[inn][i] != 0) {
                            in = inn;
                            break;
                        }
                    }

                    // Row numbers for the swap message are one-based: swapping rows i = 0 and in =
                    // 2 reports rows 1 and 3.
                    int ki = i + 1;
                    int kj = in + 1;
                    LinearLayout llInfSystem2 = new LinearLayout(this);
                    llInfSystem2.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout llMainInfSystem = new LinearLayout(this);
                    llMainInfSystem.setOrientation(LinearLayout.VERTICAL);
                    llMainInfSystem.setPadding(8, 8, 8, 8);

                    TextView tvInfSystem2 = new TextView(this);
                    tvInfSystem2.setTextColor(Color.BLACK);
                    llMainInfSystem.addView(tvInfSystem2);

                    hsv = new HorizontalScrollView(this);
                    hsv.addView(llInfSystem2);
                    llMainInfSystem.addView(hsv);


                    CardView cardView = new CardView(this);
                    cardView.setUseCompatPadding(true);
                    cardView.setRadius(10);
                    cardView.setBackgroundColor(Color.WHITE);
                    if (android.os.Build.VERSION.SDK_INT >= 21) {
                        cardView.setElevation(10);
                    }
                    cardView.addView(llMainInfSystem);
                    llMain.addView(cardView);

                    TextView tvSpace = new TextView(this);
                    llMain.addView(tvSpace);

                    TextView tvInf[] = new TextView[m];

                    ImageView iv1 = new ImageView(this);
                    iv1.setImageResource(R.drawable.sk6);


                    ImageView iv11 = new ImageView(this);
                    iv11.setImageResource(R.drawable.sk5);

                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv11.setScaleType(ImageView.ScaleType.FIT_XY);


                    for (int k = 0; k < m; k++) {
                        tvInf[k] = new TextView(this);
                        tvInf[k].setTextColor(Color.BLACK);
                        tvInf[k].setGravity(Gravity.CENTER);


                        llInfSystem2.addView(tvInf[k]);
                    }
                    llInfSystem2.addView(iv1,0,params);
                    llInfSystem2.addView(iv11,m+1,params);

                    ImageView iv3 = new ImageView(this);
                    iv3.setImageResource(R.drawable.line);
                    iv3.setScaleType(ImageView.ScaleType.FIT_XY);

                    llInfSystem2.addView(iv3, m, params);


                    tvInfSystem2.append(getString(R.string.Change, ki, kj));
                    tvInfSystem2.append("\n");


                    // Swaps the whole rows through trows, including the right-hand side column.
                    for (int j = 0; j < m; j++) {
                        trows[j] = num1[i][j];
                        num1[i][j] = num1[in][j];
                        num1[in][j] = trows[j];
                    }

                    // Redraws the matrix after the swap, in the same one-line-per-row layout as
                    // the first card.
                    for (int ir = 0; ir < n; ir++) {
                        for (int jr = 0; jr < m; jr++) {
                            if (ir != n - 1)
                                if (jr == m - 1) {
                                    tvInf[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                                    tvInf[jr].append("\n");
                                    tvInf[jr].append("\n");
                                } else {
                                    tvInf[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                                    tvInf[jr].append("\n");
                                    tvInf[jr].append("\n");
                                }
                            else if (jr == m - 1)
                                tvInf[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                            else
                                tvInf[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                        }
                    }
                }


                // деление строки на ведущий элемент
                if (num1[i][i] != 1) {
                    // in carries the one-based pivot row number for the Divide message; no card is
                    // shown when the pivot is already 1.
                    int in = i + 1;
                    // The pivot is saved before the loop, because the first iteration overwrites
                    // num1[i][i] with 1 and later columns must still be divided by the old value.
                    double tmp = num1[i][i];
                    // Starting at column i is enough because every earlier column of row i is
                    // already 0: earlier passes zero each pivot column outside its pivot row, and
                    // a skipped column is zero from its diagonal down. Example: row [0, 4, 8 | 12]
                    // with pivot 4 becomes [0, 1, 2 | 3].
                    for (int j = i; j < m; j++)
                        num1[i][j] = num1[i][j] / tmp;


                    // Division can leave tiny remainders such as 1e-17, so entries are snapped to
                    // zero again before they are displayed.
                    for (int ir = 0; ir < n; ir++) {
                        for (int jr = 0; jr < m; jr++) {
                            if ((String.valueOf(df.format(num1[ir][jr]).replace(",", ".")).equals("0"))||(String.valueOf(df.format(num1[ir][jr]).replace(",", ".")).equals("-0")))
                                num1[ir][jr] = 0;
                        }
                    }




                    LinearLayout llInfSystem2 = new LinearLayout(this);
                    llInfSystem2.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout llMainInfSystem = new LinearLayout(this);
                    llMainInfSystem.setOrientation(LinearLayout.VERTICAL);
                    llMainInfSystem.setPadding(8,8,8,8);

                    TextView tvInfSystem2 = new TextView(this);
                    tvInfSystem2.setTextColor(Color.BLACK);
                    llMainInfSystem.addView(tvInfSystem2);

                    hsv = new HorizontalScrollView(this);
                    hsv.addView(llInfSystem2);
                    llMainInfSystem.addView(hsv);
                    llMainInfSystem.setPadding(8,8,8,8);
                    CardView cardView= new CardView(this);
                    cardView.setUseCompatPadding(true);
                    cardView.setRadius(10);
                    cardView.setBackgroundColor(Color.WHITE);
                    if (android.os.Build.VERSION.SDK_INT >= 21) {
                        cardView.setElevation(10);
                    }
                    cardView.addView(llMainInfSystem);
                    llMain.addView(cardView);

                    TextView tvSpace = new TextView(this);
                    llMain.addView(tvSpace);

                    TextView tvInf[] = new TextView[m];

                    ImageView iv1 = new ImageView(this);
                    iv1.setImageResource(R.drawable.sk6);


                    ImageView iv11 = new ImageView(this);
                    iv11.setImageResource(R.drawable.sk5);

                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv11.setScaleType(ImageView.ScaleType.FIT_XY);


                    for (int k = 0; k < m; k++) {
                        tvInf[k] = new TextView(this);
                        tvInf[k].setTextColor(Color.BLACK);
                        tvInf[k].setGravity(Gravity.CENTER);


                        llInfSystem2.addView(tvInf[k]);
                    }
                    llInfSystem2.addView(iv1,0,params);
                    llInfSystem2.addView(iv11,m+1,params);

                    ImageView iv3 = new ImageView(this);
                    iv3.setImageResource(R.drawable.line);
                    iv3.setScaleType(ImageView.ScaleType.FIT_XY);

                    llInfSystem2.addView(iv3, m, params);


                    // The divisor in the message is shown with the same six-decimal formatting as
                    // the matrix.
                    tvInfSystem2.append(getString(R.string.Divide, in, String.valueOf(df.format(tmp)).replace(",", ".")));
                    tvInfSystem2.append("\n");

                    for (int ir = 0; ir < n; ir++)
                        for (int jr = 0; jr < m; jr++) {
                            if (ir != n - 1)
                                if (jr == m - 1) {
                                    tvInf[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                                    tvInf[jr].append("\n");
                                    tvInf[jr].append("\n");
                                } else {
                                    tvInf[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                                    tvInf[jr].append("\n");
                                    tvInf[jr].append("\n");
                                }
                            else if (jr == m - 1)
                                tvInf[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                            else
                                tvInf[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                        }
                }

                //обнуляем коэфф-нты
                //Описание
                int in = i + 1;

                // Explanation card for column i, with one-based numbering, telling how the zeros
                // in this column are obtained and how the remaining elements are recomputed.
                TextView tvInfDescriptionLin1 = new TextView(this);
                tvInfDescriptionLin1.setTextColor(Color.BLACK);

                LinearLayout llMainDescriptionMax = new LinearLayout(this);
                llMainDescriptionMax.setOrientation(LinearLayout.VERTICAL);
                llMainDescriptionMax.setPadding(8,8,8,8);

                llMainDescriptionMax.addView(tvInfDescriptionLin1);
                CardView card2=new CardView(this);
                card2.setUseCompatPadding(true);
                card2.setRadius(10);
                card2.setBackgroundColor(Color.WHITE);
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    card2.setElevation(10);
                }
                card2.addView(llMainDescriptionMax);
                llMain.addView(card2);

                TextView tvSpace11 = new TextView(this);
                llMain.addView(tvSpace11);


                TextView tvSpaceMain = new TextView(this);
                llMainDescriptionMax.addView(tvSpaceMain);

                tvInfDescriptionLin1.append(getString(R.string.WeObtainZerosIn, in) + "\n");
                tvInfDescriptionLin1.append("\n");
                tvInfDescriptionLin1.append(getString(R.string.TheElementUnderTheSubscript, in, in) + "\n");
                tvInfDescriptionLin1.append("\n");
                tvInfDescriptionLin1.append(getString(R.string.TheLineWithThePermissive) + "\n");
                tvInfDescriptionLin1.append("\n");
                tvInfDescriptionLin1.append(getString(R.string.AllOtherElements));


                LinearLayout llDescriptionLin1 = new LinearLayout(this);
                llDescriptionLin1.setOrientation(LinearLayout.VERTICAL);
                llDescriptionLin1.setPadding(8,8,8,8);

                // llDescriptionLin1 is handed over while still empty; the loop below fills it with
                // one line for each recomputed element, which then shows inside this card.
                descriptionCard = new DescriptionCard(this, llDescriptionLin1, getString(R.string.CalculateElementsMatrix), scrollView);
                llMain.addView(descriptionCard);


                TextView tvSpace = new TextView(this);
                llMain.addView(tvSpace);


                // Recomputes every element to the right of column i in every row except the pivot
                // row. Row i and column i stay untouched during the loop, so num1[i][jr] and
                // num1[ir][i] keep their values while later columns of the same row change; column
                // i is zeroed only afterwards.
                for (int ir = 0; ir < n; ir++) {
                    if (ir != i)
                        for (int jr = i + 1; jr < m; jr++) {
                            LinearLayout llInfDescriptionLin2 = new LinearLayout(this);
                            llInfDescriptionLin2.setOrientation(LinearLayout.HORIZONTAL);

                            LinearLayout llMainDescriptionLin2 = new LinearLayout(this);
                            llMainDescriptionLin2.setOrientation(LinearLayout.HORIZONTAL);

                            TextView tvRes1 = new TextView(this);
                            TextView tvRes3 = new TextView(this);
                            tvRes1.setTextColor(Color.BLACK);
                            tvRes3.setTextColor(Color.BLACK);

                            TextView tvSpace2 = new TextView(this);

                            //Описатель вывода
                            llMainDescriptionLin2.addView(tvRes1);
                            // Each explanation line reads, left to right: the label tvRes1, the
                            // coloured matrix, then the formula and its numbers in tvRes3.
                            llMainDescriptionLin2.addView(llInfDescriptionLin2);
                            llMainDescriptionLin2.addView(tvRes3);

                            hsv = new HorizontalScrollView(this);
                            hsv.addView(llMainDescriptionLin2);
                            llDescriptionLin1.addView(hsv);

                            llDescriptionLin1.addView(tvSpace2);

                            TextView tvInf[] = new TextView[m];


                            ImageView iv1 = new ImageView(this);
                            iv1.setImageResource(R.drawable.sk6);


                            ImageView iv11 = new ImageView(this);
                            iv11.setImageResource(R.drawable.sk5);

                            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                            iv11.setScaleType(ImageView.ScaleType.FIT_XY);

                            for (int k = 0; k < n - 1; k++) {
                                tvRes1.append("\n");
                                tvRes3.append("\n");
                            }



                            for (int k = 0; k < m; k++) {
                                tvInf[k] = new TextView(this);
                                tvInf[k].setTextColor(Color.BLACK);
                                tvInf[k].setGravity(Gravity.CENTER);


                                llInfDescriptionLin2.addView(tvInf[k]);
                            }
                            // Same child order as the first card: end images at both sides and the
                            // divider before the right-hand side column.
                            llInfDescriptionLin2.addView(iv1,0,params);
                            llInfDescriptionLin2.addView(iv11,m+1,params);

                            ImageView iv3 = new ImageView(this);
                            iv3.setImageResource(R.drawable.line);
                            iv3.setScaleType(ImageView.ScaleType.FIT_XY);

                            llInfDescriptionLin2.addView(iv3, m, params);


                            // Redraws the current matrix with the four entries of the rectangle
                            // rule coloured: red for the element being replaced (ir, jr) and for
                            // the pivot (i, i), blue for (ir, i) and (i, jr). Since jr > i and ir
                            // != i, the four cells are distinct, so each cell is appended exactly
                            // once. This loop reuses in as its row index.
                            for (in = 0; in < n; in++) {
                                for (int j = 0; j < m; j++) {
                                    // Rows before the last get two newlines after each value; the
                                    // last row below gets none, matching the plain matrix layout.
                                    if (in != n - 1) {
                                        if (((j == jr) & (in == ir)) |
                                                ((j == i) & (in == i)) |
                                                ((j == i) & (in == ir)) |
                                                ((j == jr) & (in == i))) {
                                            if (((j == jr) & (in == ir)) | ((j == i) & (in == i))) {
                                                ForegroundColorSpan style1 = new ForegroundColorSpan(Color.RED);
                                                ForegroundColorSpan style3 = new ForegroundColorSpan(Color.BLACK);

                                                SpannableString ss = new SpannableString(String.valueOf(df.format(num1[in][j]).replace(",", ".")));
                                                ss.setSpan(style1, 0, String.valueOf(df.format(num1[in][j]).replace(",", ".")).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                tvInf[j].append(ss);
                                                if (j != m - 1)
                                                    tvInf[j].append("    ");


                                                SpannableString ss1 = new SpannableString("");
                                                ss1.setSpan(style3, 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                tvInf[j].append(ss1);
                                                tvInf[j].append("\n");
                                                tvInf[j].append("\n");
                                            }


                                            if (((j == i) & (in == ir)) | ((j == jr) & (in == i))) {
                                                ForegroundColorSpan style2 = new ForegroundColorSpan(Color.BLUE);
                                                ForegroundColorSpan style3 = new ForegroundColorSpan(Color.BLACK);
                                                SpannableString ss = new SpannableString(String.valueOf(df.format(num1[in][j]).replace(",", ".")));
                                                ss.setSpan(style2, 0, String.valueOf(df.format(num1[in][j]).replace(",", ".")).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                tvInf[j].append(ss);
                                                if (j != m - 1)
                                                    tvInf[j].append("    ");


                                                SpannableString ss1 = new SpannableString("");
                                                ss1.setSpan(style3, 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                tvInf[j].append(ss1);
                                                tvInf[j].append("\n");
                                                tvInf[j].append("\n");
                                            }
                                        } else
                                        if (j != m - 1) {
                                            tvInf[j].append(df.format(num1[in][j]).replace(",", ".") + "    ");
                                            tvInf[j].append("\n");
                                            tvInf[j].append("\n");
                                        } else {
                                            tvInf[j].append("" + df.format(num1[in][j]).replace(",", "."));
                                            tvInf[j].append("\n");
                                            tvInf[j].append("\n");
                                        }
                                    } else {
                                        if (((j == jr) & (in == ir)) |
                                                ((j == i) & (in == i)) |
                                                ((j == i) & (in == ir)) |
                                                ((j == jr) & (in == i))) {
                                            // Last-row variant of the colouring: the same red and
                                            // blue choice, but no newlines after the value.
                                            if (((j == jr) & (in == ir)) | ((j == i) & (in == i))) {
                                                ForegroundColorSpan style1 = new ForegroundColorSpan(Color.RED);
                                                ForegroundColorSpan style3 = new ForegroundColorSpan(Color.BLACK);

                                                SpannableString ss = new SpannableString(String.valueOf(df.format(num1[in][j]).replace(",", ".")));
                                                ss.setSpan(style1, 0, String.valueOf(df.format(num1[in][j]).replace(",", ".")).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                tvInf[j].append(ss);
                                                if (j != m - 1)
                                                    tvInf[j].append("    ");


                                                SpannableString ss1 = new SpannableString("");
                                                ss1.setSpan(style3, 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                tvInf[j].append(ss1);
                                            }


                                            if (((j == i) & (in == ir)) | ((j == jr) & (in == i))) {
                                                ForegroundColorSpan style2 = new ForegroundColorSpan(Color.BLUE);
                                                ForegroundColorSpan style3 = new ForegroundColorSpan(Color.BLACK);
                                                SpannableString ss = new SpannableString(String.valueOf(df.format(num1[in][j]).replace(",", ".")));
                                                ss.setSpan(style2, 0, String.valueOf(df.format(num1[in][j]).replace(",", ".")).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                tvInf[j].append(ss);
                                                if (j != m - 1)
                                                    tvInf[j].append("    ");


                                                SpannableString ss1 = new SpannableString("");
                                                ss1.setSpan(style3, 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                tvInf[j].append(ss1);
                                            }
                                        } else if (j != m - 1)
                                            tvInf[j].append(df.format(num1[in][j]).replace(",", ".") + "    ");
                                        else
                                            tvInf[j].append("" + df.format(num1[in][j]).replace(",", "."));
                                    }
                                }
                            }

                            // One-based indices are concatenated straight into the subscripts, so
                            // ir = 1, jr = 2 is shown as a with subscript 23.
                            int ii = i + 1;
                            int iir = ir + 1;
                            int jjr = jr + 1;
                            tvRes1.append(Html.fromHtml("a<sub>" + iir + jjr + "</sub> = "));
                            tvRes3.append(Html.fromHtml(" = a<sub>" + iir + jjr + "</sub> * a<sub>" + ii + ii + "</sub> - (" + "a<sub>" + iir + ii + "</sub>" + "*" + "a<sub>" + ii + jjr + "</sub>) =" + ""));
                            // The operands are printed before the assignment, so the line shows
                            // the old values, and the new value is appended after it.
                            tvRes3.append(df.format(num1[ir][jr]).replace(",", ".") + " * " + df.format(num1[i][i]).replace(",", ".") + " - " + "(" + df.format(num1[ir][i]).replace(",", ".") + " * " + df.format(num1[i][jr]).replace(",", ".") + ")" + " = ");

                            // Rectangle rule. After the division step num1[i][i] is 1, so this
                            // equals num1[ir][jr] - num1[ir][i] * num1[i][jr]; for example 5 * 1 -
                            // (2 * 3) = -1.
                            num1[ir][jr] = ((num1[ir][jr] * num1[i][i]) - (num1[ir][i] * num1[i][jr]));

                            tvRes3.append(df.format(num1[ir][jr]).replace(",", "."));
                            tvRes3.append("\n");
                        }
                }


                // Snaps subtraction noise to zero so the next pass's zero tests and the final
                // diagonal check see exact zeros.
                for (int ir = 0; ir < n; ir++) {
                    for (int jr = 0; jr < m; jr++) {
                        if ((String.valueOf(df.format(num1[ir][jr]).replace(",", ".")).equals("0"))||(String.valueOf(df.format(num1[ir][jr]).replace(",", ".")).equals("-0")))
                            num1[ir][jr] = 0;
                    }
                }

                // Column i is set to 0 outside the pivot row; the rectangle rule would also give
                // num1[ir][i] * 1 - num1[ir][i] * 1 = 0 there, but those cells were left alone so
                // their multipliers stayed available for the whole row.
                for (int ir = 0; ir < n; ir++) {
                    if (ir != i)
                        num1[ir][i] = 0;
                }


                //вывод итог>>>>>>>>>>>>>>>

                llInfSystem1 = new LinearLayout(this);
                // Snapshot card of the matrix after column i has been cleared, built with the same
                // layout as the first card, reusing its local variables.
                llInfSystem1.setOrientation(LinearLayout.HORIZONTAL);

                llMainInfSystem1 = new LinearLayout(this);
                llMainInfSystem1.setOrientation(LinearLayout.VERTICAL);
                llMainInfSystem1.setPadding(8,8,8,8);

                tvInfSystem1 = new TextView(this);
                tvInfSystem1.setTextColor(Color.BLACK);
                llMainInfSystem1.addView(tvInfSystem1);

                hsv = new HorizontalScrollView(this);
                hsv.addView(llInfSystem1);
                llMainInfSystem1.addView(hsv);

                llMainInfSystem1.setPadding(8,8,8,8);
                CardView cardView2= new CardView(this);
                cardView2.setUseCompatPadding(true);
                cardView2.setRadius(10);
                cardView2.setBackgroundColor(Color.WHITE);
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    cardView2.setElevation(10);
                }
                cardView2.addView(llMainInfSystem1);
                llMain.addView(cardView2 );

                TextView tvSpace2 = new TextView(this);
                llMain.addView(tvSpace2);

                tvInfEquals = new TextView[m];
                ImageView iv1_ = new ImageView(this);
                iv1_.setImageResource(R.drawable.sk6);


                ImageView iv11_ = new ImageView(this);
                iv11_.setImageResource(R.drawable.sk5);

                iv1_.setScaleType(ImageView.ScaleType.FIT_XY);
                iv11_.setScaleType(ImageView.ScaleType.FIT_XY);

                for (int k = 0; k < m; k++) {
                    tvInfEquals[k] = new TextView(this);
                    tvInfEquals[k].setTextColor(Color.BLACK);
                    tvInfEquals[k].setGravity(Gravity.CENTER);


                    llInfSystem1.addView(tvInfEquals[k]);
                }

                llInfSystem1.addView(iv1_,0,params);
                llInfSystem1.addView(iv11_,m+1,params);

                ImageView iv3_ = new ImageView(this);
                iv3_.setImageResource(R.drawable.line);
                iv3_.setScaleType(ImageView.ScaleType.FIT_XY);

                llInfSystem1.addView(iv3_, m, params);


                tvInfSystem1.append(getString(R.string.ZeroTheColumn));
                tvInfSystem1.append("\n");

                for (int ir = 0; ir < n; ir++) {
                    for (int jr = 0; jr < m; jr++) {
                        if (ir != n - 1)
                            if (jr == m - 1) {
                                tvInfEquals[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                                tvInfEquals[jr].append("\n");
                                tvInfEquals[jr].append("\n");
                            } else {
                                tvInfEquals[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                                tvInfEquals[jr].append("\n");
                                tvInfEquals[jr].append("\n");
                            }
                        else if (jr == m - 1)
                            tvInfEquals[jr].append(df.format(num1[ir][jr]).replace(",", "."));
                        else
                            tvInfEquals[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                    }
                }
            }
            // The reset is needed because summas is declared outside the loop; without it a later
            // column's sum would include earlier columns.
            summas = 0;
        }





        // вывод ответа
        boolean unique = true;
        // A skipped column leaves its diagonal at 0, and later passes only change columns to the
        // right of their own pivot column and only swap rows at or below their pivot row, so that
        // 0 survives to this check.
        for (int i = 0; i < n; i++) {
            if (num1[i][i] == 0)
                unique = false;
        }
        // The check runs on the reduced num1, after all snapping, not on the original input.
        boolean inconsistent = !FractionOperations.consistent(num1);
        // When every diagonal entry is non-zero, each pivot column holds 1 on the diagonal and 0
        // elsewhere, so the last column gives each unknown directly: row [0, 1 | 4] gives x2 = 4.
        if (unique) {
            Typeface type1 = Typeface.DEFAULT_BOLD;
            tv1Result1.setTypeface(type1);
            tv1Result1.append(getString(R.string.Answer));
            for (int i = 0; i < n; i++) {
                int in = i + 1;
                // Unknowns are numbered from 1, and the value comes from the last column of row i.
                tv2Result2.append("x" + ((in)) + " = " + String.valueOf(df.format(num1[i][m - 1]).replace(",", ".")) + "\n");
            }

            LinearLayout llResultAnswer = new LinearLayout(this);
            llResultAnswer.setOrientation(LinearLayout.VERTICAL);

            llResultAnswer.addView(tv1Result1);
            llResultAnswer.addView(tv2Result2);

            llMain.addView(llResultAnswer);
        }

        // Some combination of the rows reads 0 = c with c ≠ 0. A skipped column can leave such
        // rows apart, as x3 = 1 and 2x3 = 3.
        if (!unique & inconsistent) {
            TextView tvAnswer1 = new TextView(this);
            tvAnswer1.setTextColor(Color.BLACK);

            llMain.addView(tvAnswer1);
            tvAnswer1.append(getString(R.string.SystemNoSulutions));
        }

        // A pivot is missing and no combination of rows reads 0 = c with c ≠ 0.
        if (!unique & !inconsistent) {
            TextView tvAnswer1 = new TextView(this);
            tvAnswer1.setTextColor(Color.BLACK);

            llMain.addView(tvAnswer1);
            tvAnswer1.append(getString(R.string.SystemHaveMenySulutions));
        }
    }

    /**
     * Adds the save item to the action bar menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // llMain has a parent only after onPostExecute attached it, so tapping save does nothing
        // while the calculation is still running.
        if (id == R.id.save && llMain != null && llMain.getParent() != null) {
            // Timestamp with weekday, day, month name, year and 24-hour time; it serves both as
            // the input hint and as the default name.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);

            // The writable database is opened once here and captured by both dialog listeners.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final EditText userInput = (EditText) promptsView
                    .findViewById(R.id.input_text);
            userInput.setHint(date);

            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    name = userInput.getText().toString();

                                    // An empty input falls back to the timestamp, so every saved
                                    // row gets a name.
                                    if (name.equals("")) {
                                        name = date;
                                    }


                                    // An existing row with the same name triggers a confirmation
                                    // dialog instead of a second insert.
                                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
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

                                                                // Looks the name up again, deletes that row by _id
                                                                // and inserts a fresh one, so overwriting replaces
                                                                // the entry rather than adding a duplicate.
                                                                int id_overwrite = 0;
                                                                ContentValues contentValues = new ContentValues();


                                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                                                if (cursor.moveToFirst()) {
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();
                                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});

                                                                String str_matrices = parseMatrices();

                                                                // The row stores the dimensions, a method value of
                                                                // 2, the timestamp and the JSON text from
                                                                // parseMatrices.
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
                                        ContentValues contentValues = new ContentValues();
                                        String str_matrices = parseMatrices();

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

                                    // The outer cursor is closed even while the overwrite dialog
                                    // is open, because that dialog runs its own query.
                                    cursor.close();

                                }
                            }
                    )
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }
                    );


            AlertDialog alertDialog = mDialogBuilder.create();
            alertDialog.show();


        } else if (id == android.R.id.home) {
            // Up first closes an open drawer; only a closed drawer lets it finish the activity.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                this.finish();
            }
        }
            return super.onOptionsItemSelected(item);

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices(){
        FractionObject fNum1[][] = new FractionObject[n][m];

        for (int i = 0; i<n; i++){
            for (int j = 0; j<m; j++){
                // Each double is turned into a FractionObject by FractionOperations.convertToFract
                // before it is serialised.
                fNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);
            }
        }

        JSONArray masA[][] = new JSONArray[n][m];
        try{
            for (int i = 0; i<n; i++){
                for (int j = 0; j<m; j++){
                    // Each entry is stored as an array [numerator, denominator, sign] cast to int.
                    // The JSONArray constructor taking a primitive array needs API 19, which is
                    // why this method and onOptionsItemSelected carry RequiresApi KITKAT.
                    masA[i][j] = new JSONArray(new int[]{(int)fNum1[i][j].numerator,(int)fNum1[i][j].denominator,(int)fNum1[i][j].sign});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject object = new JSONObject();
        try{
            // Keys run from A1 to A(n*m) in row-major order, so with m = 3 the entry at row 1,
            // column 0 is stored as A4.
            int iteration = 0;
            for (int i = 0; i < n; i++){
                for (int j = 0; j<m; j++){
                    iteration ++;
                    object.put("A"+iteration,masA[i][j]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON text is what goes into the num column of the saved table.
        return object.toString();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each drawer entry starts its own activity; this screen stays on the back stack
        // underneath.
        if (id == R.id.btnadd) {
            Intent intent = new Intent(jordanagausaResult.this, addition.class);
            startActivity(intent);
        } else if (id == R.id.btnvid) {
            Intent intent = new Intent(jordanagausaResult.this, substraction.class);
            startActivity(intent);
        } else if (id == R.id.btnmnojch) {
            Intent intent = new Intent(jordanagausaResult.this, multiplicationch.class);
            startActivity(intent);

        } else if (id == R.id.btnmnoj) {
            Intent intent = new Intent(jordanagausaResult.this, multiplication.class);
            startActivity(intent);

        } else if (id == R.id.btntrans) {
            Intent intent = new Intent(jordanagausaResult.this, transponation.class);
            startActivity(intent);

        }else if (id == R.id.btndeter) {
            Intent intent = new Intent(jordanagausaResult.this, determinant.class);
            startActivity(intent);

        }else if (id == R.id.btnobern) {
            Intent intent = new Intent(jordanagausaResult.this, inverse.class);
            startActivity(intent);

        }else if (id == R.id.btnstep) {
            Intent intent = new Intent(jordanagausaResult.this, degree.class);
            startActivity(intent);

        } else if (id == R.id.btnrang) {
            Intent intent = new Intent(jordanagausaResult.this, rank.class);
            startActivity(intent);

        } else if (id == R.id.btnme) {
            Intent intent = new Intent(jordanagausaResult.this, matrixEquations.class);
            startActivity(intent);

        } else if (id == R.id.btng) {
            Intent intent = new Intent(jordanagausaResult.this, gausa.class);
            startActivity(intent);

        } else if (id == R.id.settings) {
            Intent intent = new Intent(jordanagausaResult.this, SettingsActivity.class);
            startActivity(intent);
        }
        else if(id == R.id.rateApp){
            // Opens the app's store page through a view intent handled by whatever app claims the
            // link.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        }
        else if(id == R.id.history){
            Intent intent = new Intent(jordanagausaResult.this, HistoryActivity.class);
            startActivity(intent);
        }

        // The drawer closes after any selection, and returning true marks the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    @Override
    public void onBackPressed() {
        // Back closes an open drawer before it finishes the activity, the same behaviour as the up
        // button.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            this.finish();
        }
    }
}
