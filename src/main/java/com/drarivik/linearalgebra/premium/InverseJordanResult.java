/*
 * Computes the inverse of a square matrix by Gauss–Jordan elimination on the augmented matrix [A |
 * I] and builds a step-by-step explanation as a column of cards. onCreate starts MyTask, whose
 * background step runs calculateResult. That method reads n and the entries from the launching
 * Intent, then reduces each column in turn: a row swap when the pivot is zero, division of the
 * pivot row, a rectangle-rule update of every other row, then zeroing the column. It appends a
 * card for each step to llMain. The post-execute step attaches llMain to the screen and sets
 * resultReady, which the save menu action needs before it writes the original entries to the
 * SQLite tables saved and num1 through InverseDBHelper.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;


/**
 * Acts as its own drawer listener, so onNavigationItemSelected receives the taps from the
 * NavigationView registered in onCreate.
 */
public class InverseJordanResult extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * params stretches only the height (MATCH_PARENT) and is given to the bracket and divider
     * images so they span the full height of a drawn matrix; lParams wraps both dimensions for
     * text and row layouts.
     */
    LinearLayout.LayoutParams params, lParams;
    /**
     * llMain collects every step card and the final answer while calculateResult runs; Main is the
     * on-screen container it is added to once the task finishes, when llProgress is removed from
     * llMainProgress.
     */
    LinearLayout llMain, ll2Result2, Main, llMainProgress, llProgress; //Main result
    /**
     * Heading of the final block; it receives the bold answer caption only when the inverse
     * exists, yet it is added to the final block in every outcome.
     */
    TextView tv1Result1;
    /**
     * previous_num1 and save_num1 both hold the entered n x n matrix; num1 is the n x 2n working
     * matrix that the elimination rewrites in place, while save_num1 stays untouched so the save
     * action stores the input rather than the reduced result.
     */
    double[][] previous_num1, num1, save_num1;
    final Context context = this;
    /**
     * m is set to 2n in calculateResult, the width of the augmented matrix.
     */
    int m, n; //размерность матрицы n x m
    SQLiteDatabase database;
    ContentValues contentValues;
    /**
     * dbHelper is assigned in calculateResult; the save action only uses it once resultReady is
     * true, by which time that assignment has run. The save handlers declare their own local
     * database and contentValues.
     */
    InverseDBHelper dbHelper;
    /**
     * Holds the save name across the nested dialog callbacks, because the overwrite confirmation
     * reads it after the first dialog's handler has returned.
     */
    String name = "";
    /**
     * Set only in onPostExecute; until then the save menu item does nothing.
     */
    boolean resultReady = false;
    /**
     * count keeps the highest saved _id seen plus one and is never reset, so a second save in the
     * same activity starts from at least the previous value; the save handlers use local
     * save_number variables of their own.
     */
    int count = 0, save_number = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inverse_jordan_result);
        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        MenuItem menuItem = navigationView.getMenu().getItem(4); //нумерация начинается с 0
        menuItem.setChecked(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);

        // A new task object is created on each onCreate, since an AsyncTask instance can be
        // executed only once.
        MyTask myTask = new MyTask();
        myTask.execute();

    }

    /**
     * Runs from doInBackground. Fills num1 from the Intent, then for each column performs the
     * elimination and appends one card per shown step to llMain, so the cards read top to bottom
     * in the order the operations were applied; it ends by appending either the right half of num1
     * as the inverse or a message that no inverse exists.
     */
    public void calculateResult() {
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        //Результат
        tv1Result1 = new TextView(this);
        tv1Result1.setTextColor(Color.BLACK);
        tv1Result1.setLayoutParams(lParams);

        ll2Result2 = new LinearLayout(this);
        ll2Result2.setOrientation(LinearLayout.HORIZONTAL);
        ll2Result2.setLayoutParams(lParams);
        //создание нужного формата для ф-ии format
        DecimalFormat df = new DecimalFormat("#.######");

        Intent intent = getIntent();
        // A missing extra gives n = 1, a 1 x 1 matrix.
        n = intent.getIntExtra("n", 1);

        // Columns 0..n-1 hold A and columns n..2n-1 start as the identity.
        m = 2*n;
        int i_r, j_r; //counters
        // Sum of the current column from the diagonal down; reset to 0 at the end of each column
        // pass.
        double summas = 0;
        //получение матрицы
        previous_num1 = new double[n][n];
        save_num1 = new double[n][n];

        dbHelper = new InverseDBHelper(this);

        for (int i = 0; i < n; i++)
            for (int j = 0; j < n; j++) {
                // Keys are num1 followed by the row and column digits, e.g. row 1 column 2 reads
                // num112; an absent key yields 1.
                previous_num1[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                save_num1[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
            }

        num1 = new double[n][m];

        // Builds [A | I]: for n = 2 and A = [[1,2],[3,4]], num1 becomes [[1,2,1,0],[3,4,0,1]],
        // since a column j >= n gets 1 only where j - n equals the row.
        for (int i = 0; i < n; i++)
            for (int j = 0; j < m; j++) {
                if (j < n) {
                    num1[i][j] = previous_num1[i][j];
                } else if((j-n) == i) {
                    num1[i][j] = 1;
                } else {
                    num1[i][j] = 0;
                }
            }

        //Первый шаг
        LinearLayout llResult2 = new LinearLayout(this);
        llResult2.setOrientation(LinearLayout.HORIZONTAL);

        //основаная матрица

        TextView tvResult11 = new TextView(this);
        tvResult11.setTextColor(Color.BLACK);

        LinearLayout llMainResult1 = new LinearLayout(this);
        llMainResult1.setOrientation(LinearLayout.VERTICAL);
        llMainResult1.addView(tvResult11);
        llMainResult1.addView(llResult2);
        llMainResult1.setPadding(8, 8, 8, 8);
        CardView cardView1 = new CardView(this);
        // устанавливаем для CardView внутренние отступы от содержимого до границ
        cardView1.setUseCompatPadding(true);
        // устанавливаем радиус закругления углов CardView
        cardView1.setRadius(10);
        // устанавливаем цвет фона CardView
        cardView1.setBackgroundColor(Color.WHITE);
        // устанавливаем высоту тени
        if (Build.VERSION.SDK_INT >= 21) {
            cardView1.setElevation(10);
        }
        cardView1.addView(llMainResult1);
        llMain.addView(cardView1);
        TextView textView9 = new TextView(this);
        llMain.addView(textView9);


        // Each matrix is drawn as m vertical TextViews, one per column, and each row adds one line
        // to every column, so the values line up by row.
        TextView[] tvResult2 = new TextView[m];
        ImageView iv111 = new ImageView(this);
        iv111.setImageResource(R.drawable.sk6);
        ImageView iv1111 = new ImageView(this);
        iv1111.setImageResource(R.drawable.sk5);
        iv111.setScaleType(ImageView.ScaleType.FIT_XY);
        iv1111.setScaleType(ImageView.ScaleType.FIT_XY);

        for (int k = 0; k < m; k++) {
            tvResult2[k] = new TextView(this);
            tvResult2[k].setTextColor(Color.BLACK);
            tvResult2[k].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            llResult2.addView(tvResult2[k]);
        }
        // After the left bracket goes in at index 0 the columns move to children 1..m, so the
        // right bracket at m + 1 lands at the end and the divider at n + 1 falls between column
        // n-1 and column n; for n = 2 the children are bracket, c0, c1, divider, c2, c3, bracket.
        llResult2.addView(iv111, 0, params);
        llResult2.addView(iv1111, m + 1, params);


        ImageView iv33 = new ImageView(this);
        iv33.setImageResource(R.drawable.line);
        iv33.setScaleType(ImageView.ScaleType.FIT_XY);
        llResult2.addView(iv33, n + 1, params);


        tvResult11.append(getString(R.string.WeWriteIdentity));
        // Every row except the last adds a blank line after each value so rows are spaced apart;
        // every column except the last adds four spaces as the gap to the next column.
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


        // Flips sign on every row swap.
        int znack = 1;
        // One pass per pivot column i; each pass works on num1 in place and builds on the columns
        // earlier passes have already cleared.
        for (int i = 0; i < n; i++) {
            boolean isnull = true;

            // Values that print as 0 or -0 with six decimals, i.e. smaller in size than about
            // 0.0000005, are set to exactly 0, so rounding leftovers such as 1e-12 neither pass as
            // a nonzero pivot nor print as -0.
            for (int ir = 0; ir < n; ir++)
                for (int jr = 0; jr < m; jr++)
                    if ((String.valueOf(df.format(num1[ir][jr]).replace(",", "."))).equals("0") || (String.valueOf(df.format(num1[ir][jr]).replace(",", "."))).equals("-0")) {
                        num1[ir][jr] = 0; // убираю числа разнообразные з минусом для нулей.
                    }

            // Adds rows i..n-1 of column i; a nonzero sum proves a nonzero entry, and only a zero
            // sum needs the entry-by-entry check below.
            for (int inn1 = i; inn1 < n; inn1++) {
                summas += num1[inn1][i]; //столбец для перестановки
                //не только проверка на диагональный элемент
            }

            // A zero sum can come from entries cancelling, e.g. 2 and -2, so each entry is
            // checked; isnull ends false only when every entry from the diagonal down is 0, and
            // then the whole pass for this column is skipped.
            if (summas == 0) {
                isnull = false;
                for (int inn1 = i; inn1 < n; inn1++) {
                    if (num1[inn1][i] != 0) {
                        isnull = true;
                        break;
                    }
                }
            }


            if (isnull) {
                // Zero pivot with a nonzero entry below: the first such row is swapped up and the
                // swap gets its own card.
                if (num1[i][i] == 0) {
                    //перестановка. по массивам
                    int nonull = 0;
                    double[] trows = new double[m];
                    znack *= (-1);
                    // The isnull test guarantees a nonzero entry in rows i..n-1 and row i is zero
                    // here, so this search always finds a row below i and nonull never stays at
                    // its initial 0.
                    for (int inn1 = i + 1; inn1 < n; inn1++) {
                        if (num1[inn1][i] != 0) {
                            nonull = inn1;
                            break;
                        }
                    }
                    // 1-based row numbers for the caption, e.g. swapping rows 0 and 2 prints 1 and
                    // 3.
                    int ki = i + 1;
                    int kj = nonull + 1;
                    LinearLayout llResult2wwww = new LinearLayout(this);
                    llResult2wwww.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout llMainResult = new LinearLayout(this);
                    llMainResult.setOrientation(LinearLayout.VERTICAL);
                    llMainResult.setPadding(8, 8, 8, 8);
                    TextView tvResult1wwww = new TextView(this);
                    tvResult1wwww.setTextColor(Color.BLACK);
                    llMainResult.addView(tvResult1wwww);
                    llMainResult.addView(llResult2wwww);
                    CardView cardView = new CardView(this);
                    // устанавливаем для CardView внутренние отступы от содержимого до границ
                    cardView.setUseCompatPadding(true);
                    // устанавливаем радиус закругления углов CardView
                    cardView.setRadius(10);
                    // устанавливаем цвет фона CardView
                    cardView.setBackgroundColor(Color.WHITE);
                    // устанавливаем высоту тени
                    if (Build.VERSION.SDK_INT >= 21) {
                        cardView.setElevation(10);
                    }
                    cardView.addView(llMainResult);
                    llMain.addView(cardView);
                    TextView textView = new TextView(this);
                    llMain.addView(textView);

                    TextView[] tvResult2wwww = new TextView[m];
                    ImageView iv1 = new ImageView(this);
                    iv1.setImageResource(R.drawable.sk6);
                    ImageView iv11 = new ImageView(this);
                    iv11.setImageResource(R.drawable.sk5);
                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv11.setScaleType(ImageView.ScaleType.FIT_XY);
                    for (int k = 0; k < m; k++) {
                        tvResult2wwww[k] = new TextView(this);
                        tvResult2wwww[k].setTextColor(Color.BLACK);
                        tvResult2wwww[k].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        llResult2wwww.addView(tvResult2wwww[k]);
                    }
                    llResult2wwww.addView(iv1, 0, params);
                    llResult2wwww.addView(iv11, m + 1, params);
                    ImageView iv3 = new ImageView(this);
                    iv3.setImageResource(R.drawable.line);
                    iv3.setScaleType(ImageView.ScaleType.FIT_XY);
                    llResult2wwww.addView(iv3, n + 1, params);

                    tvResult1wwww.append(getString(R.string.Change) + ki + getString(R.string.And) + kj + getString(R.string.LinePlace));

                    // Swaps the whole rows across all m columns so the identity half undergoes the
                    // same row exchange.
                    for (int inn1 = 0; inn1 < m; inn1++) {
                        trows[inn1] = num1[i][inn1];
                        num1[i][inn1] = num1[nonull][inn1];
                        num1[nonull][inn1] = trows[inn1];
                    }

                    for (int ir = 0; ir < n; ir++) {
                        for (int jr = 0; jr < m; jr++) {
                            if (ir != n - 1) {
                                if (jr == m - 1) {
                                    tvResult2wwww[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                                    tvResult2wwww[jr].append("\n");
                                    tvResult2wwww[jr].append("\n");
                                } else {
                                    tvResult2wwww[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                                    tvResult2wwww[jr].append("\n");
                                    tvResult2wwww[jr].append("\n");
                                }
                            } else {
                                if (jr == m - 1) {
                                    tvResult2wwww[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                                } else {
                                    tvResult2wwww[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                                }
                            }
                        }
                    }
                }


                // Divides row i by its pivot so the pivot becomes 1; a pivot already equal to 1
                // skips both the division and its card. tmp is nonzero here, because a zero pivot
                // was either swapped away or caused this column to be skipped.
                if (num1[i][i] != 1) {
                    int in1 = i + 1;
                    double tmp = num1[i][i];
                    // Starts at column i, leaving entries of row i left of the pivot as they are;
                    // e.g. with i = 0 and pivot 4, row [4, 2 | 1, 0] becomes [1, 0.5 | 0.25, 0].
                    for (int j = i; j < m; j++) {
                        num1[i][j] = num1[i][j] / tmp;
                    }

                    // Cleans the division result before it is printed.
                    for (int ir = 0; ir < n; ir++)
                        for (int jr = 0; jr < m; jr++)
                            if ((String.valueOf(df.format(num1[ir][jr]).replace(",", "."))).equals("0") || (String.valueOf(df.format(num1[ir][jr]).replace(",", "."))).equals("-0")) {
                                num1[ir][jr] = 0; // убираю из нол з минусом.
                            }

                    LinearLayout llResult2b = new LinearLayout(this);
                    llResult2b.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout llResultMain = new LinearLayout(this);
                    llResultMain.setOrientation(LinearLayout.VERTICAL);
                    llResultMain.setPadding(8, 8, 8, 8);
                    TextView tvResult1b = new TextView(this);
                    tvResult1b.setTextColor(Color.BLACK);
                    llResultMain.addView(tvResult1b);
                    llResultMain.addView(llResult2b);
                    CardView cardView = new CardView(this);
                    // устанавливаем для CardView внутренние отступы от содержимого до границ
                    cardView.setUseCompatPadding(true);
                    // устанавливаем радиус закругления углов CardView
                    cardView.setRadius(10);
                    // устанавливаем цвет фона CardView
                    cardView.setBackgroundColor(Color.WHITE);
                    // устанавливаем высоту тени
                    if (Build.VERSION.SDK_INT >= 21) {
                        cardView.setElevation(10);
                    }
                    cardView.addView(llResultMain);
                    llMain.addView(cardView);
                    TextView textView = new TextView(this);
                    llMain.addView(textView);

                    TextView[] tvResult2b = new TextView[m];
                    ImageView iv1 = new ImageView(this);
                    iv1.setImageResource(R.drawable.sk6);
                    ImageView iv11 = new ImageView(this);
                    iv11.setImageResource(R.drawable.sk5);

                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv11.setScaleType(ImageView.ScaleType.FIT_XY);
                    for (int k = 0; k < m; k++) {
                        tvResult2b[k] = new TextView(this);
                        tvResult2b[k].setTextColor(Color.BLACK);
                        tvResult2b[k].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                        llResult2b.addView(tvResult2b[k]);
                    }
                    llResult2b.addView(iv1, 0, params);
                    llResult2b.addView(iv11, m + 1, params);
                    ImageView iv3 = new ImageView(this);
                    iv3.setImageResource(R.drawable.line);
                    iv3.setScaleType(ImageView.ScaleType.FIT_XY);
                    llResult2b.addView(iv3, n + 1, params);

                    // The caption shows the 1-based row number and the divisor in the same
                    // six-digit format as the matrix.
                    tvResult1b.append(getString(R.string.Divide) + in1 + getString(R.string.LineOn) + (String.valueOf(df.format(tmp).replace(",", ".")) + ":"));

                    for (int ir = 0; ir < n; ir++) {
                        for (int jr = 0; jr < m; jr++) {
                            if (ir != n - 1) {
                                if (jr == m - 1) {
                                    tvResult2b[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                                    tvResult2b[jr].append("\n");
                                    tvResult2b[jr].append("\n");
                                } else {
                                    tvResult2b[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                                    tvResult2b[jr].append("\n");
                                    tvResult2b[jr].append("\n");
                                }
                            } else {
                                if (jr == m - 1) {
                                    tvResult2b[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                                } else {
                                    tvResult2b[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                                }
                            }
                        }
                    }
                }
                // in holds the 1-based column number for the caption and is later reused as the
                // row counter of the drawing loop.
                int in = i + 1;
                // One card per pivot column explains the rectangle rule and then lists, for every
                // element it recomputes, a small matrix with the formula beside it.
                TextView tvResult1 = new TextView(this);
                tvResult1.setTextColor(Color.BLACK);
                LinearLayout llSubMainResult = new LinearLayout(this);
                llSubMainResult.setOrientation(LinearLayout.VERTICAL);
                llSubMainResult.setPadding(8, 8, 8, 8);
                llSubMainResult.addView(tvResult1);
                CardView cardView = new CardView(this);
                // устанавливаем для CardView внутренние отступы от содержимого до границ
                cardView.setUseCompatPadding(true);
                // устанавливаем радиус закругления углов CardView
                cardView.setRadius(10);
                // устанавливаем цвет фона CardView
                cardView.setBackgroundColor(Color.WHITE);
                // устанавливаем высоту тени
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView.setElevation(10);
                }

                cardView.addView(llSubMainResult);
                llMain.addView(cardView);

                TextView textView1 = new TextView(this);
                llMain.addView(textView1);

                TextView tvSpaceMain = new TextView(this);//пустота
                llSubMainResult.addView(tvSpaceMain);
                tvResult1.append(getString(R.string.WeObtainZerosIn) + in + getString(R.string.Column) + "\n");
                tvResult1.append(getString(R.string.TheElementUnderTheSubscript) + in + in + getString(R.string.BecomesPermissive) + "\n");
                tvResult1.append(getString(R.string.TheLineWithThePermissive) + "\n");
                tvResult1.append(getString(R.string.AllOtherElements));

                //лругой способ удаления всех от диаг домножением на след строку
                for (i_r = 0; i_r < n; i_r++) {// удаляем значения для каждой строки, кроме ис
                    if (i_r != i) {
                        //делаю формулу, 1 НЕ переписывается
                        for (j_r = i + 1; j_r < m; j_r++) {

                            LinearLayout llResult2f = new LinearLayout(this);
                            llResult2f.setOrientation(LinearLayout.HORIZONTAL);
                            LinearLayout llResult = new LinearLayout(this);
                            llResult.setOrientation(LinearLayout.HORIZONTAL);

                            TextView tvRes1 = new TextView(this);
                            TextView tvSpace = new TextView(this);
                            TextView tvRes3 = new TextView(this);//третья строка

                            tvRes1.setTextColor(Color.BLACK);
                            tvRes3.setTextColor(Color.BLACK);
                            llResult.addView(tvRes1);
                            llResult.addView(llResult2f);
                            llResult.addView(tvRes3);
                            llSubMainResult.addView(llResult);
                            llSubMainResult.addView(tvSpace);

                            TextView[] tvResult2f = new TextView[m];
                            ImageView iv1 = new ImageView(this);
                            iv1.setImageResource(R.drawable.sk6);
                            ImageView iv11 = new ImageView(this);
                            iv11.setImageResource(R.drawable.sk5);
                            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                            iv11.setScaleType(ImageView.ScaleType.FIT_XY);

                            for (int sp = 0; sp < n - 1; sp++) {
                                tvRes1.append("\n");
                                tvRes3.append("\n");
                            }

                            for (int k = 0; k < m; k++) {
                                tvResult2f[k] = new TextView(this);
                                tvResult2f[k].setTextColor(Color.BLACK);
                                tvResult2f[k].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                                llResult2f.addView(tvResult2f[k]);
                            }
                            llResult2f.addView(iv1, 0, params);
                            llResult2f.addView(iv11, m + 1, params);
                            ImageView iv3 = new ImageView(this);
                            iv3.setImageResource(R.drawable.line);
                            iv3.setScaleType(ImageView.ScaleType.FIT_XY);
                            llResult2f.addView(iv3, n + 1, params);

                            // Draws num1 as it stands before this element's update, with the
                            // earlier updates of this pass already applied.
                            for (in = 0; in < n; in++) {
                                for (int jm = 0; jm < m; jm++) {
                                    if (in != n - 1) {
                                        // True for every element except the four that take part in
                                        // the formula: the target (i_r, j_r), the pivot (i, i),
                                        // and the two cross entries (i_r, i) and (i, j_r).
                                        if (!((jm == j_r) & (in == i_r)) && !((jm == i) & (in == i)) & !((jm == i) & (in == i_r)) & !((jm == j_r) & (in == i))) {
                                            if (jm != m - 1) {
                                                tvResult2f[jm].append(df.format(num1[in][jm]).replace(",", ".") + "    ");
                                                tvResult2f[jm].append("\n");
                                                tvResult2f[jm].append("\n");
                                            } else {
                                                tvResult2f[jm].append("" + df.format(num1[in][jm]).replace(",", "."));
                                                tvResult2f[jm].append("\n");
                                                tvResult2f[jm].append("\n");

                                            }
                                        } else {

                                            // The target and the pivot are shown in red.
                                            if (((jm == j_r) & (in == i_r)) | ((jm == i) & (in == i))) {
                                                ForegroundColorSpan fcs1 = new ForegroundColorSpan(Color.RED);
                                                ForegroundColorSpan fcs3 = new ForegroundColorSpan(Color.BLACK);
                                                SpannableString str = new SpannableString(String.valueOf(df.format(num1[in][jm]).replace(",", ".")));
                                                str.setSpan(fcs1, 0, String.valueOf(df.format(num1[in][jm]).replace(",", ".")).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                                tvResult2f[jm].append(str);
                                                if (jm != m - 1) {
                                                    tvResult2f[jm].append("    ");
                                                }
                                                SpannableString strSpace = new SpannableString("");
                                                strSpace.setSpan(fcs3, 0, 0, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                                tvResult2f[jm].append(strSpace);
                                                tvResult2f[jm].append("\n");
                                                tvResult2f[jm].append("\n");
                                            }
                                            // The two cross entries whose product is subtracted
                                            // are shown in blue.
                                            if (((jm == i) & (in == i_r)) | ((jm == j_r) & (in == i))) {

                                                ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.BLUE);
                                                ForegroundColorSpan fcs3 = new ForegroundColorSpan(Color.BLACK);
                                                SpannableString str = new SpannableString(String.valueOf(df.format(num1[in][jm]).replace(",", ".")));
                                                str.setSpan(fcs2, 0, String.valueOf(df.format(num1[in][jm]).replace(",", ".")).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                                tvResult2f[jm].append(str);
                                                if (jm != m - 1) {
                                                    tvResult2f[jm].append("    ");
                                                }
                                                SpannableString strSpace = new SpannableString("");
                                                strSpace.setSpan(fcs3, 0, 0, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                                tvResult2f[jm].append(strSpace);
                                                tvResult2f[jm].append("\n");
                                                tvResult2f[jm].append("\n");
                                            }
                                        }

                                    } else {

                                        // In the last row the same split into plain, red and blue
                                        // entries applies, but no blank lines follow the values.
                                        if (!((jm == j_r) & (in == i_r)) && !((jm == i) & (in == i)) & !((jm == i) & (in == i_r)) & !((jm == j_r) & (in == i))) {
                                            if (jm != m - 1) {
                                                tvResult2f[jm].append(df.format(num1[in][jm]).replace(",", ".") + "    ");
                                            } else {
                                                tvResult2f[jm].append("" + df.format(num1[in][jm]).replace(",", "."));
                                            }
                                        } else {

                                            if (((jm == j_r) & (in == i_r)) | ((jm == i) & (in == i))) {
                                                ForegroundColorSpan fcs1 = new ForegroundColorSpan(Color.RED);
                                                ForegroundColorSpan fcs3 = new ForegroundColorSpan(Color.BLACK);
                                                SpannableString str = new SpannableString(String.valueOf(df.format(num1[in][jm]).replace(",", ".")));
                                                str.setSpan(fcs1, 0, String.valueOf(df.format(num1[in][jm]).replace(",", ".")).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                                tvResult2f[jm].append(str);
                                                if (jm != m - 1) {
                                                    tvResult2f[jm].append("    ");
                                                }
                                                SpannableString strSpace = new SpannableString("");
                                                strSpace.setSpan(fcs3, 0, 0, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                                tvResult2f[jm].append(strSpace);
                                            }
                                            if (((jm == i) & (in == i_r)) | ((jm == j_r) & (in == i))) {
                                                ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.BLUE);
                                                ForegroundColorSpan fcs3 = new ForegroundColorSpan(Color.BLACK);
                                                SpannableString str = new SpannableString(String.valueOf(df.format(num1[in][jm]).replace(",", ".")));
                                                str.setSpan(fcs2, 0, String.valueOf(df.format(num1[in][jm]).replace(",", ".")).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                                tvResult2f[jm].append(str);
                                                if (jm != m - 1) {
                                                    tvResult2f[jm].append("    ");
                                                }
                                                SpannableString strSpace = new SpannableString("");
                                                strSpace.setSpan(fcs3, 0, 0, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                                tvResult2f[jm].append(strSpace);
                                            }
                                        }


                                    }
                                }
                            }

                            // индексы временно переводятся в нумерацию с 1 для вывода формулы
                            int ii = i + 1;
                            // The loop counters i_r and j_r are raised to 1-based form for the
                            // formula text and lowered again afterwards; without the decrement the
                            // loops would skip elements and index past the array.
                            i_r++;
                            j_r++;
                            tvRes1.append(Html.fromHtml("a<sub>" + (i_r) + (j_r) + "</sub> = ")); //вставка в формулу а..
                            // Indices are joined as text, so row 2 column 3 prints as a with
                            // subscript 23.
                            tvRes3.append(Html.fromHtml(" = a<sub>" + (i_r) + (j_r) + "</sub> * a<sub>" + ii + ii + "</sub> - " + "(a<sub>" + i_r + ii + "</sub>" + "*a<sub>" + ii + j_r + "</sub>" + ") ="));
                            tvRes3.append(df.format(num1[i_r - 1][j_r - 1]).replace(",", ".") + " * " + df.format(num1[ii - 1][ii - 1]).replace(",", ".") + " - ("
                                    + df.format(num1[i_r - 1][ii - 1]).replace(",", ".") + " * " + df.format(num1[ii - 1][j_r - 1]).replace(",", ".") + ") = ");

                            // Example with i = 0, pivot row [1, 2 | 0.5, 0] and row r = [3, 4 | 0,
                            // 1]: column 1 becomes 4*1 - 3*2 = -2, column 2 becomes 0*1 - 3*0.5 =
                            // -1.5 and column 3 becomes 1*1 - 3*0 = 1, giving [3, -2 | -1.5, 1]
                            // before column 0 is cleared.
                            num1[i_r - 1][j_r - 1] = num1[i_r - 1][j_r - 1] * num1[ii - 1][ii - 1] - num1[i_r - 1][ii - 1] * num1[ii - 1][j_r - 1];
                            tvRes3.append(df.format(num1[i_r - 1][j_r - 1]).replace(",", ".") + "\n");
                            i_r--;
                            j_r--;
                        }
                    }
                }

                // Cleans the values the rectangle rule produced before the column is cleared and
                // shown.
                for (i_r = 0; i_r < n; i_r++)
                    for (j_r = 0; j_r < m; j_r++)
                        if ((String.valueOf(df.format(num1[i_r][j_r]).replace(",", "."))).equals("0") || (String.valueOf(df.format(num1[i_r][j_r]).replace(",", "."))).equals("-0")) {
                            num1[i_r][j_r] = 0; // убираю из нол з минусом.
                        }


                //обнуление столбца вне диагонали
                for (i_r = 0; i_r < n; i_r++) {
                    if (i_r != i) {
                        num1[i_r][i] = 0;

                    }
                }


                LinearLayout llResultt2 = new LinearLayout(this);
                llResultt2.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout llResulttMain = new LinearLayout(this);
                llResulttMain.setOrientation(LinearLayout.VERTICAL);
                llResulttMain.setPadding(8, 8, 8, 8);
                TextView tvResultt1 = new TextView(this);
                tvResultt1.setTextColor(Color.BLACK);
                llResulttMain.addView(tvResultt1);
                llResulttMain.addView(llResultt2);

                CardView cardView2 = new CardView(this);
                // устанавливаем для CardView внутренние отступы от содержимого до границ
                cardView2.setUseCompatPadding(true);
                // устанавливаем радиус закругления углов CardView
                cardView2.setRadius(10);
                // устанавливаем цвет фона CardView
                cardView2.setBackgroundColor(Color.WHITE);
                // устанавливаем высоту тени
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView2.setElevation(10);
                }

                cardView2.addView(llResulttMain);
                llMain.addView(cardView2);
                TextView textView3 = new TextView(this);
                llMain.addView(textView3);


                TextView[] tvResultt2 = new TextView[m];
                ImageView ivv1 = new ImageView(this);
                ivv1.setImageResource(R.drawable.sk6);
                ImageView ivv11 = new ImageView(this);
                ivv11.setImageResource(R.drawable.sk5);
                ivv1.setScaleType(ImageView.ScaleType.FIT_XY);
                ivv11.setScaleType(ImageView.ScaleType.FIT_XY);


                for (int k = 0; k < m; k++) {
                    tvResultt2[k] = new TextView(this);
                    tvResultt2[k].setTextColor(Color.BLACK);
                    tvResultt2[k].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    llResultt2.addView(tvResultt2[k]);
                }
                llResultt2.addView(ivv1, 0, params);
                llResultt2.addView(ivv11, m + 1, params);
                ImageView iv3 = new ImageView(this);
                iv3.setImageResource(R.drawable.line);
                iv3.setScaleType(ImageView.ScaleType.FIT_XY);
                llResultt2.addView(iv3, n + 1, params);

                // Card showing the matrix after column i has been cleared.
                tvResultt1.append(getString(R.string.ZeroTheColumn));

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
            // Must be reset, because the next column's zero test adds onto this value.
            summas = 0;
        }


        // A column left without a pivot keeps a zero on the diagonal: the matrix is singular even
        // when the last pivot is not zero, so that zero is carried to the last pivot checked below.
        for (int q = 0; q < n - 1; q++) if (num1[q][q] == 0) num1[n - 1][n - 1] = 0;
        // Picks the outcome from the last diagonal entry. A nonzero value prints the right
        // half (columns n..2n-1) as the answer.
        if (num1[n - 1][n - 1] != 0) {

            // Bold caption, set only when the inverse is shown.
            Typeface type1 = Typeface.DEFAULT_BOLD;
            tv1Result1.setTypeface(type1);
            tv1Result1.append(getString(R.string.Answer));


            TextView[] tv2Result2 = new TextView[n]; // Матрица результат
            for (int k = 0; k < n; k++) {
                tv2Result2[k] = new TextView(this);
                tv2Result2[k].setTextColor(Color.BLACK);
                tv2Result2[k].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                ll2Result2.addView(tv2Result2[k]);
            }
            // num1[i_r][n + j_r] maps result column j_r to augmented column n + j_r, e.g. for n =
            // 2 result column 0 reads column 2.
            for (i_r = 0; i_r < n; i_r++) {
                for (j_r = 0; j_r < n; j_r++) {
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
            LinearLayout llMainResult = new LinearLayout(this);
            llMainResult.setOrientation(LinearLayout.VERTICAL);
            ImageView iv1 = new ImageView(this);
            iv1.setImageResource(R.drawable.sk6);
            ImageView iv11 = new ImageView(this);
            iv11.setImageResource(R.drawable.sk5);
            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
            iv11.setScaleType(ImageView.ScaleType.FIT_XY);
            // The answer has no divider, so only the two brackets are inserted, the right one
            // after the n columns at n + 1.
            ll2Result2.addView(iv1, 0, params);
            ll2Result2.addView(iv11, n + 1, params);


            //создание обратной
            llMainResult.addView(tv1Result1);
            llMainResult.addView(ll2Result2);
            llMain.addView(llMainResult);
        }

        // The two zero-pivot branches differ only in the last entry of the bottom row and show the
        // same message, so between them every case with a zero last diagonal entry ends with that
        // message.
        if ((num1[n - 1][n - 1] == 0) & (num1[n - 1][m - 1] != 0)) {
            TextView tvResult1Last = new TextView(this);
            tvResult1Last.setTextColor(Color.BLACK);
            llMain.addView(tvResult1Last);
            tvResult1Last.append(getString(R.string.ItIsNotPossibleInverse));

            LinearLayout llMainResult = new LinearLayout(this);
            llMainResult.setOrientation(LinearLayout.VERTICAL);
            llMainResult.addView(tv1Result1);
            llMain.addView(llMainResult);//отображение
        }

        if ((num1[n - 1][n - 1] == 0) & (num1[n - 1][m - 1] == 0)) {
            TextView tvResult1Last = new TextView(this);
            tvResult1Last.setTextColor(Color.BLACK);
            llMain.addView(tvResult1Last);
            tvResult1Last.append(getString(R.string.ItIsNotPossibleInverse));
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

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.save && resultReady) {
            //Сохраняем
            // get dialog_addition view
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);

            mDialogBuilder.setView(promptsView);

            // открываем БД для записи
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();

            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);

            // ищем наибольший сохранённый _id
            Cursor ccount = database.query("saved", null, null, null, null, null, null);
            if (ccount.moveToFirst()) {
                int callColIndex = ccount.getColumnIndex("_id");
                do {
                    if (count < ccount.getInt(callColIndex)) {
                        count = ccount.getInt(callColIndex);
                    }
                } while (ccount.moveToNext());
            }
            ccount.close();
            // The next free id, also used in the default name shown as the hint; e.g. if ids 1, 2
            // and 5 exist, count becomes 6.
            count++;
            userInput.setHint(getString(R.string.Saved) + " " + count);

            mDialogBuilder.setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // get user input and set it to result


                                    name = userInput.getText().toString();

                                    // An empty entry falls back to the default name shown in the
                                    // hint.
                                    if (name.equals("")) {
                                        name = getString(R.string.Saved) + " " + count;
                                    }

                                    // Names are matched exactly; an existing name opens a
                                    // confirmation dialog instead of inserting.
                                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                    boolean exists = cursor.moveToFirst();
                                    cursor.close();

                                    if (exists) {


                                        // get save_exist view
                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);

                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);

                                        mDialogBuilder.setView(promptsView);

                                        mDialogBuilder.setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                // Overwrite keeps the existing _id: the old rows in
                                                                // saved and num1 are deleted and new ones written
                                                                // under the same id, with save_number numbering the
                                                                // entries 1..n*n.
                                                                int save_number = 0, id_overwrite = 0;
                                                                // получаем объект даты и времени
                                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                Calendar calendar = Calendar.getInstance();
                                                                String date = df.format(calendar.getTime());


                                                                // создаем объект для созданных значений
                                                                ContentValues contentValues = new ContentValues();
                                                                ContentValues contentValues1 = new ContentValues();

                                                                // Looks the id up again by name, since the earlier
                                                                // cursor only checked for existence and was closed.
                                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);

                                                                if (cursor.moveToFirst()) {
                                                                    int callColIndex = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(callColIndex);
                                                                }
                                                                cursor.close();

                                                                // Deletes both the header row and all element rows
                                                                // carrying that id before re-inserting.
                                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                                database.delete("num1", "_id = ?", new String[]{String.valueOf(id_overwrite)});

                                                                contentValues.put("_id", id_overwrite);
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("method", 1);
                                                                contentValues.put("date", date);

                                                                // Header row with the name, the size n, the method
                                                                // value 1 and the date formatted as text.
                                                                database.insert("saved", null, contentValues);

                                                                // One num1 row per element in row-major order, e.g.
                                                                // for n = 2 _idvalues 1..4 hold [0][0], [0][1],
                                                                // [1][0], [1][1]; the same ContentValues is reused
                                                                // because each put replaces the previous value for
                                                                // its key.
                                                                for (int i = 0; i < n; i++) {
                                                                    for (int j = 0; j < n; j++) {
                                                                        save_number++;
                                                                        contentValues1.put("_id", id_overwrite);
                                                                        contentValues1.put("_idvalues", save_number);
                                                                        contentValues1.put("num1", save_num1[i][j]);

                                                                        database.insert("num1", null, contentValues1);
                                                                    }
                                                                }
                                                                Toast toast = Toast.makeText(getApplicationContext(),
                                                                        name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                                toast.show();


                                                            }
                                                        })
                                                .setNegativeButton(getString(R.string.Cancel),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                dialog.cancel();
                                                            }
                                                        });

                                        // create alert dialog
                                        AlertDialog alertDialog = mDialogBuilder.create();

                                        // show it
                                        alertDialog.show();

                                    } else {

                                        // New name: inserts under count, the id computed when the
                                        // save dialog was opened.
                                        int save_number = 0;
                                        // получаем объект даты и времени
                                        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                        Calendar calendar = Calendar.getInstance();
                                        String date = df.format(calendar.getTime());


                                        // создаем объект для созданных значений
                                        ContentValues contentValues = new ContentValues();
                                        ContentValues contentValues1 = new ContentValues();

                                        contentValues.put("_id", count);
                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("method", 1);
                                        contentValues.put("date", date);

                                        database.insert("saved", null, contentValues);

                                        // Same row-major element layout as in the overwrite
                                        // branch, keyed by count.
                                        for (int i = 0; i < n; i++) {
                                            for (int j = 0; j < n; j++) {
                                                save_number++;
                                                contentValues1.put("_id", count);
                                                contentValues1.put("_idvalues", save_number);
                                                contentValues1.put("num1", save_num1[i][j]);

                                                database.insert("num1", null, contentValues1);
                                            }
                                        }
                                        Toast toast = Toast.makeText(getApplicationContext(),
                                                name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast.show();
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
            AlertDialog alertDialog = mDialogBuilder.create();

            // show it
            alertDialog.show();

        }

        // The up arrow closes an open drawer first and finishes the activity only when the drawer
        // is already closed.
        if (id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            boolean drawerOpen = drawer.isDrawerOpen(Gravity.START);
            if (drawerOpen) drawer.closeDrawer(Gravity.START);

            else {
                this.finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.btnadd) {
            Intent intent = new Intent(InverseJordanResult.this, addition.class);
            startActivity(intent);
        } else if (id == R.id.btnvid) {
            Intent intent = new Intent(InverseJordanResult.this, substraction.class);
            startActivity(intent);
        } else if (id == R.id.btnmnojch) {
            Intent intent = new Intent(InverseJordanResult.this, multiplicationch.class);
            startActivity(intent);

        } else if (id == R.id.btnmnoj) {
            Intent intent = new Intent(InverseJordanResult.this, multiplication.class);
            startActivity(intent);
        } else if (id == R.id.btntrans) {
            Intent intent = new Intent(InverseJordanResult.this, transponation.class);
            startActivity(intent);

        } else if (id == R.id.btndeter) {
            Intent intent = new Intent(InverseJordanResult.this, determinant.class);
            startActivity(intent);
        } else if (id == R.id.btnobern) {
            Intent intent = new Intent(InverseJordanResult.this, inverse.class);
            startActivity(intent);
        } else if (id == R.id.btnstep) {
            Intent intent = new Intent(InverseJordanResult.this, degree.class);
            startActivity(intent);
        } else if (id == R.id.btnrang) {
            Intent intent = new Intent(InverseJordanResult.this, rank.class);
            startActivity(intent);
        } else if (id == R.id.btnme) {
            Intent intent = new Intent(InverseJordanResult.this, matrixEquations.class);
            startActivity(intent);
        } else if (id == R.id.btng) {
            Intent intent = new Intent(InverseJordanResult.this, gausa.class);
            startActivity(intent);
        } else if (id == R.id.settings) {
            Intent intent = new Intent(InverseJordanResult.this, SettingsActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        boolean drawerOpen = drawer.isDrawerOpen(Gravity.START);
        if (drawerOpen) drawer.closeDrawer(Gravity.START);

        else {
            this.finish();
        }
    }

    /**
     * Runs calculateResult off the main thread, then puts its views on screen.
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
            // Set before the views are attached; from here on the save action is enabled.
            resultReady = true;
            // Removes the progress views and attaches the finished llMain, which holds every card
            // built during the calculation.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }

}
