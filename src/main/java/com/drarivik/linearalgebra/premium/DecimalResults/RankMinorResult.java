/*
 * Shows a step-by-step rank computation for a matrix using bordering minors, and lets the user
 * save the input matrix to a history table. The matrix size and entries arrive as Intent extras.
 * MyTask runs calculateResult in the background, and onPostExecute swaps the progress view for the
 * finished llMain. calculateResult calls firstStep to take the first nonzero entry as a 1×1 minor,
 * then repeatedly tries to extend the accepted minor, held in iMinor and jMinor, by one more row
 * and column, testing each candidate with Determinant and GetMatr. The rank shown is the order of
 * the last nonzero minor found; saving turns save_num1 into fraction JSON through parseMatrix and
 * writes it to the saved table.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
 * Serves as the result screen and as the navigation-drawer listener, so onCreate registers this
 * for drawer clicks. Apart from the outer containers looked up by id, every result view is created
 * in code.
 */
public class RankMinorResult extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener
{
    // id matrix
    int n;
    /**
     * n (rows) and m (columns) come from the "n" and "m" extras with a default of 1. They size
     * num1, save_num1 and every grid, and are stored with a saved row.
     */
    int m;
    /**
     * Created in calculateResult, so it is null until the background task has run. The save
     * handler only runs once llMain is attached, which is after this assignment.
     */
    RankDBHelper dbHelper;
    /**
     * Activity reference used by the dialog builders and inflaters inside anonymous listeners,
     * where this would mean the listener object.
     */
    final Context context = this;
    /**
     * Name chosen in the save dialog. It is a field rather than a local so the nested overwrite
     * listener can read the value set by the outer OK handler.
     */
    String name = "";

    /**
     * Host container from the layout; llMain is added to it only in onPostExecute.
     */
    LinearLayout Main;
    // progress
    LinearLayout llMainProgress;
    /**
     * llProgress sits inside llMainProgress and is removed once the result is ready, which hides
     * the progress indicator.
     */
    LinearLayout llProgress;

    /**
     * params is wrap-content wide and match-parent high, so the bracket and line images stretch to
     * the height of the matrix beside them. lParams wraps in both directions and is used for
     * llMain and the two result TextViews.
     */
    LinearLayout.LayoutParams lParams;
    LinearLayout llMain;
    LinearLayout.LayoutParams params;
    LinearLayout.LayoutParams param;
    TextView tv1Result1;
    TextView tv2Result2;

    /**
     * Reassigned for each card that needs horizontal scrolling, so after a run it refers only to
     * the last scroll view created.
     */
    HorizontalScrollView hsv;
    /**
     * Shared number format for every displayed value; it is set in calculateResult before any
     * formatting happens.
     */
    DecimalFormat df;
    /**
     * num1 holds the entries read from the Intent and feeds every displayed grid and minor.
     * save_num1 is a copy taken in the same loop and is what parseMatrix serializes.
     */
    double[][] num1;
    double[][] save_num1;

    /**
     * Parallel lists of the row and column indices of the accepted nonzero minor. The k-th row and
     * k-th column are always added together, so both lists have the same size, and that size is
     * the minor's order, which is reported as the rank.
     */
    ArrayList<Integer> iMinor = new ArrayList<>();
    ArrayList<Integer> jMinor = new ArrayList<>();
    /**
     * Smaller of n and m, set in firstStep. Reaching this order ends the search, because no larger
     * square minor exists.
     */
    int maxPossibleMinor;

    /**
     * Sets up the up button, the drawer listener and the progress views, then starts MyTask. The
     * result views do not exist until that task completes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree_result);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer entry at index 8 (the ninth item) as checked for this screen.
        MenuItem item = navigationView.getMenu().getItem(8);
        item.setChecked(true);

        Main = (LinearLayout) findViewById(R.id.llMain);

        // progress
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);

        // A new task runs on each onCreate. calculateResult must finish before llMain is attached,
        // and the save menu checks for that attachment.
        MyTask mt = new MyTask();
        mt.execute();
    }

    /**
     * Runs calculateResult on a background thread while the views it builds are not yet attached
     * to any window. onPostExecute, on the main thread, is the only place they join the visible
     * hierarchy.
     */
    class MyTask extends AsyncTask <Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            // показ результата
            calculateResult();
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);

            // progress
            llMainProgress.removeView(llProgress);
            // Attaching llMain after calculateResult has returned shows all the cards at once. For
            // an all-zero matrix, llMain holds only the input card and the answer from firstStep.
            Main.addView(llMain);
        }
    }

    /**
     * Builds llMain in this order: a card with the input matrix, step 1 from firstStep, then one
     * step per minor order tried, with a card for every candidate minor tested, then the answer
     * card and a rank(A) = k line. The search keeps iMinor/jMinor as the accepted minor. It stops
     * when no candidate bordering that minor is nonzero, or when the minor's order reaches
     * maxPossibleMinor.
     */
    public void calculateResult()
    {
        // размер кнопки
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // размер
        param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // размер
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // llMain is rebuilt from scratch on each call and collects every card in display order.
        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        tv1Result1 = new TextView(this);
        tv1Result1.setTextColor(Color.BLACK);
        tv1Result1.setLayoutParams(lParams);

        tv2Result2 = new TextView(this);
        tv2Result2.setTextColor(Color.BLACK);
        tv2Result2.setLayoutParams(lParams);

        // принятие размеров матрицы
        Intent intent = getIntent();

        // формат вывода чисел
        df = new DecimalFormat("#.######");

        // The format prints at most six decimals and drops trailing zeros, so 2.0 shows as 2 and
        // 4/3 as 1.333333. The replace calls throughout turn a locale's decimal comma into a
        // point.
        n = intent.getIntExtra("n",1);
        m = intent.getIntExtra("m",1);

        // взять значения из activity в массив
        num1 = new double[n][m];
        save_num1 = new double[n][m];
        dbHelper = new RankDBHelper(this);

        // Each entry is read from the extra named "num1" followed by its row and column index, for
        // example "num101" for row 0, column 1. The default is 1.0 when the extra is missing.
        for (int i = 0; i < n; i++)
        {
            for (int j = 0; j < m; j++)
            {
                num1[i][j] = intent.getDoubleExtra("num1" + i + j, 1.0);
                save_num1[i][j] = num1[i][j];
            }
        }

        // HOLE HOHE BLOCK
        LinearLayout llResult22 = new LinearLayout(this);
        // Input-matrix card: a caption, then a horizontally scrolling row made of one TextView per
        // column between two bracket images.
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cardView22.setElevation(10);
        cardView22.addView(llResultMain22);
        llMain.addView(cardView22);
        TextView tvSpace11 = new TextView(this);
        llMain.addView(tvSpace11);

        // One TextView per matrix column; each column's entries are stacked as text lines rather
        // than placed in a grid.
        TextView[] tvResult22 = new TextView[m];

        // IMAGEVIEWS to add to start of 1 row
        ImageView iv111 = new ImageView(this);
        iv111.setImageResource(R.drawable.sk6);
        ImageView iv1111 = new ImageView(this);
        iv1111.setImageResource(R.drawable.sk5);
        iv111.setScaleType(ImageView.ScaleType.FIT_XY);
        iv1111.setScaleType(ImageView.ScaleType.FIT_XY);

        for (int tv = 0; tv < m; tv++)
        {
            tvResult22[tv] = new TextView(this);
            tvResult22[tv].setTextColor(Color.BLACK);
            tvResult22[tv].setGravity(Gravity.CENTER);
            llResult22.addView(tvResult22[tv]);
        }

        // Inserting the left bracket at index 0 shifts the m column views to positions 1..m, so
        // index m + 1 puts the right bracket after them.
        llResult22.addView(iv111, 0, params);
        llResult22.addView(iv1111, m + 1, params);

        // ВПИСАТЬ МАТРИЦЫ В HOLE HOHE BLOCK
        // математич. знак после матрицы
        tvResult11.append(getString(R.string.MatrixA));
        tvResult11.append("\n");
        // Fills the column views row by row. Rows other than the last end with two newlines, and
        // entries in columns other than the last get four trailing spaces as a gap. For [[1, 2],
        // [3, 4]], column 0 shows 1 and 3 with a blank line between, each followed by the spaces,
        // and column 1 shows 2 and 4 without spaces.
        for (int ir = 0; ir < n; ir++)
        {
            for (int jr = 0; jr < m; jr++)
            {
                if (ir != (n - 1))
                {   // чтобы последнее значение не прерывать переносом строки
                    if (jr == (m - 1))
                    {
                        tvResult22[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                        tvResult22[jr].append("\n");
                        tvResult22[jr].append("\n");
                    } else
                    {
                        tvResult22[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                        tvResult22[jr].append("\n");
                        tvResult22[jr].append("\n");
                    }
                } else
                {
                    if (jr == (m - 1))
                    {
                        tvResult22[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                    } else
                    {
                        tvResult22[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                    }
                }
            }
        }

        // выполнить первый шаг
        boolean isRankOne = firstStep(); // если не ранг не равен одному, удалить все и вывести ранг = 0
        // firstStep records the first nonzero entry in iMinor/jMinor and adds its own cards. When
        // it returns false, the answer is already shown and nothing more is added here.
        if (isRankOne)
        {
            boolean isFindResult = false; // флаг, что найден ранг
            // Step 1 belongs to firstStep, so the counter starts at 1 and each pass increments it
            // first. Pass k labels its card as step k and tries minors of order k.
            int iteration = 1;
            while (!isFindResult)
            {
                iteration++;
                // Reset on each pass. It is set only when a candidate's determinant is nonzero,
                // which also breaks both scan loops and decides whether another pass follows.
                boolean isNonZeroMinor = false; // флаг, что найден минор, отличный от нуля
                TextView tvStep = new TextView(this);
                Typeface type1 = Typeface.DEFAULT_BOLD;
                tvStep.setTypeface(type1);
                tvStep.setTextColor(Color.BLACK);
                tvStep.setText("    " + getString(R.string.step) + iteration + "\n");
                llMain.addView(tvStep);
                // card view для комментария
                LinearLayout llResultMain221 = new LinearLayout(this);
                llResultMain221.setOrientation(LinearLayout.VERTICAL);
                llResultMain221.setPadding(8, 8, 8, 8);
                TextView tvResult111 = new TextView(this);
                tvResult111.setTextColor(Color.BLACK);
                llResultMain221.addView(tvResult111);
                CardView cardView221 = new CardView(this);
                cardView221.setUseCompatPadding(true);
                cardView221.setRadius(10);
                cardView221.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    cardView221.setElevation(10);
                cardView221.addView(llResultMain221);
                llMain.addView(cardView221);
                TextView tvSpace111 = new TextView(this);
                llMain.addView(tvSpace111);

                // mas for cycles for adding card view
                if (iteration == 2)
                {
                    // Explanatory texts exist for passes 2 to 6 only, so any later pass leaves
                    // this comment card empty.
                    tvResult111.append(Html.fromHtml(getString(R.string.rankMinorComment1_1)));
                } else if (iteration == 3)
                {
                    tvResult111.append(Html.fromHtml(getString(R.string.rankMinorComment1_2)));
                } else if (iteration == 4)
                {
                    tvResult111.append(Html.fromHtml(getString(R.string.rankMinorComment1_3)));
                } else if (iteration == 5)
                {
                    tvResult111.append(Html.fromHtml(getString(R.string.rankMinorComment1_4)));
                } else if (iteration == 6)
                {
                    tvResult111.append(Html.fromHtml(getString(R.string.rankMinorComment1_5)));
                }

                // Scans rows in order, skipping any row already in the accepted minor. Together
                // with the column scan, the first free (row, column) pair whose bordered minor is
                // nonzero wins. Pass k therefore tests at most (n − k + 1)(m − k + 1) candidates;
                // for a 4×4 matrix, pass 2 tests up to 9.
                for (int i = 0; i < n; i++)
                {
                    boolean isBreak = false; // флаг, чтобы пропустить строку во время поиска минора
                    for (int ir = 0; ir < iMinor.size(); ir++)
                    {
                        if (i == iMinor.get(ir))
                        {
                            isBreak = true;
                            break;
                        }
                    }
                    if (isBreak)
                        continue;

                    // The same skip applies to columns already in jMinor, so a candidate never
                    // repeats a row or column of the accepted minor.
                    for (int j = 0; j < m; j++)
                    {
                        boolean isBreak1 = false; // флаг, чтобы пропустить столбцу во время поиска минора
                        for (int ir = 0; ir < jMinor.size(); ir++)
                        {
                            if (j == jMinor.get(ir))
                            {
                                isBreak1 = true;
                                break;
                            }
                        }
                        if (isBreak1)
                            continue;

                        // делать минор, у нас есть row col
                        ArrayList<Integer> iMinorTemp = new ArrayList<>();
                        ArrayList<Integer> jMinorTemp = new ArrayList<>();
                        // скопировать коорд. на минор, чтобы позже добавить i,j
                        for (int ir = 0; ir < iMinor.size(); ir++)
                        {
                            iMinorTemp.add(iMinor.get(ir));
                            jMinorTemp.add(jMinor.get(ir));
                        }
                        // The candidate is the accepted minor bordered by row i and column j, with
                        // the new indices placed last. For accepted rows [0] and columns [1], i =
                        // 2 and j = 0 give rows [0, 2] and columns [1, 0].
                        iMinorTemp.add(i); // добавить координаты минора
                        jMinorTemp.add(j);
                        // взять минор и найти определитель
                        double[][] tempMinor = new double[iMinorTemp.size()][jMinorTemp.size()];
                        // tempMinor is square of order k and takes its rows and columns in list
                        // order, not sorted order. That can flip the determinant's sign compared
                        // with the sorted minor, but it cannot change whether the determinant is
                        // zero.
                        for (int ir = 0; ir < iMinorTemp.size(); ir++)
                        {
                            for (int jr = 0; jr < jMinorTemp.size(); jr++)
                            {
                                tempMinor[ir][jr] = num1[iMinorTemp.get(ir)][jMinorTemp.get(jr)];
                            }
                        }

                        // One card per candidate: a heading naming its rows and columns, the
                        // scrolling computation block, then the verdict text.
                        LinearLayout llResult221 = new LinearLayout(this);
                        llResult221.setOrientation(LinearLayout.HORIZONTAL);

                        // card view для каждой итерации, а не для каждого шага
                        LinearLayout llResultMain222 = new LinearLayout(this);
                        llResultMain222.setOrientation(LinearLayout.VERTICAL);
                        llResultMain222.setPadding(8, 8, 8, 8);
                        TextView tvResult112 = new TextView(this);
                        tvResult112.setTextColor(Color.BLACK);
                        TextView tvResult5 = new TextView(this);
                        tvResult5.setTextColor(Color.BLACK);
                        llResultMain222.addView(tvResult112);
                        llResultMain222.addView(llResult221);
                        llResultMain222.addView(tvResult5);
                        CardView cardView222 = new CardView(this);
                        cardView222.setUseCompatPadding(true);
                        cardView222.setRadius(10);
                        cardView222.setBackgroundColor(Color.WHITE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            cardView222.setElevation(10);
                        cardView222.addView(llResultMain222);
                        llMain.addView(cardView222);
                        TextView tvSpace112 = new TextView(this);
                        llMain.addView(tvSpace112);

                        // IMAGEVIEWS to add to start of 1 row
                        ImageView iv1112 = new ImageView(this);
                        iv1112.setImageResource(R.drawable.sk6);
                        ImageView iv11111 = new ImageView(this);
                        iv11111.setImageResource(R.drawable.sk5);
                        iv1112.setScaleType(ImageView.ScaleType.FIT_XY);
                        iv11111.setScaleType(ImageView.ScaleType.FIT_XY);

                        // mas for cycles for adding card view
                        if (iteration == 2)
                        {
                            // Heading prefixes exist for passes 2 to 6; the list of rows and
                            // columns is appended after the prefix.
                            tvResult112.append(getString(R.string.rankMinorComment2_1_1));
                        } else if (iteration == 3)
                        {
                            tvResult112.append(getString(R.string.rankMinorComment2_2));
                        } else if (iteration == 4)
                        {
                            tvResult112.append(getString(R.string.rankMinorComment2_3));
                        } else if (iteration == 5)
                        {
                            tvResult112.append(getString(R.string.rankMinorComment2_4));
                        } else if (iteration == 6)
                        {
                            tvResult112.append(getString(R.string.rankMinorComment2_5));
                        }

                        // Appends 1-based row numbers separated by commas, with the last one
                        // followed by a closing string, so rows [0, 2] print as 1, 3. The column
                        // loop below does the same and is bounded by the row count, which equals
                        // the column count because both lists grow in pairs.
                        for (int ir = 0; ir < iMinorTemp.size(); ir++)
                        {
                            if (ir == iMinorTemp.size() - 1)
                            {
                                tvResult112.append("" + String.valueOf(iMinorTemp.get(ir) + 1) + getString(R.string.rankMinorComment2_1_2));
                            } else
                            {
                                tvResult112.append("" + String.valueOf(iMinorTemp.get(ir) + 1) + ", ");
                            }
                        }
                        for (int jr = 0; jr < iMinorTemp.size(); jr++)
                        {
                            if (jr == jMinorTemp.size() - 1)
                            {
                                tvResult112.append("" + String.valueOf(jMinorTemp.get(jr) + 1) + getString(R.string.rankMinorComment2_1_3));
                            } else
                            {
                                tvResult112.append("" + String.valueOf(jMinorTemp.get(jr) + 1) + ", ");
                            }
                        }

                        tvResult112.append("\n");
                        // row + n - 1 columns
                        // one big block
                        // vertical layout : grid view + 2 textviews
                        LinearLayout llResultComputingM = new LinearLayout(this);
                        llResultComputingM.setOrientation(LinearLayout.VERTICAL);

                        // horizontal layout
                        // this big block if vertical	2 text view + hor lin lay + 2 image view with tranducents
                        LinearLayout llLine = new LinearLayout(this);
                        llLine.setOrientation(LinearLayout.HORIZONTAL);

                        // grid view
                        GridLayout gl = new GridLayout(this);
                        gl.setColumnCount(m);
                        gl.setRowCount(n);
                        TextView[][] tvLine = new TextView[n][m];
                        GridLayout.LayoutParams[][] Param = new GridLayout.LayoutParams[n][m];

                        // View for block
                        for (int i_line = 0; i_line < n; i_line++)
                        {
                            for (int j_line = 0; j_line < m; j_line++)
                            {
                                Param[i_line][j_line] = new GridLayout.LayoutParams();
                                Param[i_line][j_line].setGravity(Gravity.FILL);
                                tvLine[i_line][j_line] = new TextView(this);
                                tvLine[i_line][j_line].setTextColor(0xFF808080);
                                tvLine[i_line][j_line].setGravity(Gravity.CENTER);
                                tvLine[i_line][j_line].setLayoutParams(Param[i_line][j_line]);

                                if (i_line < (n - 1))
                                {
                                    if (j_line < (m - 1))
                                    {
                                        tvLine[i_line][j_line].append(df.format(num1[i_line][j_line]).replace(",", ".") + "    \n");
                                    } else
                                    {
                                        tvLine[i_line][j_line].append(df.format(num1[i_line][j_line]).replace(",", ".") + "\n");
                                    }
                                } else
                                {
                                    if (j_line < (m - 1))
                                    {
                                        tvLine[i_line][j_line].append(df.format(num1[i_line][j_line]).replace(",", ".") + "    ");
                                    } else
                                    {
                                        tvLine[i_line][j_line].append("" + df.format(num1[i_line][j_line]).replace(",", "."));
                                    }
                                }

                                // если находится в текущем миноре, то красный, если в найденном - синий,
                                // иначе серый
                                if (iMinorTemp.contains(i_line) && jMinorTemp.contains(j_line)) // current minor TEMP
                                {
                                    // Cells of the candidate turn red, and cells also in the
                                    // accepted minor are then overridden to blue. With accepted
                                    // row 0 and column 1, plus candidate row 2 and column 0, cell
                                    // (0,1) is blue and cells (0,0), (2,0) and (2,1) are red.
                                    tvLine[i_line][j_line].setTextColor(Color.RED);
                                    if (iMinor.contains(i_line) && jMinor.contains(j_line))
                                    {
                                        tvLine[i_line][j_line].setTextColor(Color.BLUE);
                                    }
                                }
                                gl.addView(tvLine[i_line][j_line]);
                            }
                        }

                        llLine.addView(gl);

                        // the image views - lines
                        // set images, view resizable and scaletype - TRANSLATION
                        ImageView iv1 = new ImageView(this);
                        iv1.setImageResource(R.drawable.sk6);
                        ImageView iv11 = new ImageView(this);
                        iv11.setImageResource(R.drawable.sk5);
                        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                        iv11.setScaleType(ImageView.ScaleType.FIT_XY);

                        // add line image views to line
                        llLine.addView(iv1, 0, params);
                        llLine.addView(iv11, 2, params);

                        LinearLayout llResult = new LinearLayout(this);
                        llResult.setOrientation(LinearLayout.HORIZONTAL);

                        TextView tvResult1 = new TextView(this);
                        tvResult1.setTextColor(Color.BLACK);

                        LinearLayout llResult2 = new LinearLayout(this);
                        llResult2.setOrientation(LinearLayout.VERTICAL);

                        TextView tvResult3 = new TextView(this);
                        tvResult3.setTextColor(Color.BLACK);
                        TextView tvResult4 = new TextView(this);
                        tvResult4.setTextColor(Color.BLACK);

                        llResult.addView(tvResult1);
                        llResult.addView(llLine);
                        llResult.addView(tvResult4);
                        llResult.addView(llResult2);
                        llResult.addView(tvResult3);

                        llResultComputingM.addView(llResult);

                        // tvResult1, tvResult3 and tvResult4 each get n − 1 leading newlines,
                        // which pushes their text down toward the grid's bottom row.
                        for (int space = 0; space < n - 1; space++)
                        {
                            tvResult1.append("\n");
                            tvResult3.append("\n");
                            tvResult4.append("\n");
                        }

                        tvResult4.append(" = ");

                        // чтобы было одинаковое кол-во \n
                        if (n > iMinorTemp.size())
                        {
                            // The spacer gets n − k − 1 newlines above the minor, for example one
                            // newline when n = 4 and k = 2. No spacer is added when k equals n.
                            TextView tvSpace = new TextView(this);
                            llResult2.addView(tvSpace);
                            for (int ir = 0; ir < (n - (iMinorTemp.size() + 1)); ir++)
                            {
                                tvSpace.append("\n");
                            }
                        }

                        LinearLayout llResult1 = new LinearLayout(this);
                        llResult1.setOrientation(LinearLayout.HORIZONTAL);
                        // One TextView per minor column, filled the same way as the input card but
                        // from tempMinor.
                        TextView[] tvResult2 = new TextView[jMinorTemp.size()];
                        for (int tv = 0; tv < jMinorTemp.size(); tv++)
                        {
                            tvResult2[tv] = new TextView(this);
                            tvResult2[tv].setTextColor(Color.BLACK);
                            tvResult2[tv].setGravity(Gravity.CENTER);
                            llResult1.addView(tvResult2[tv]);
                        }

                        // the image views - lines
                        // set images, view resizable and scaletype - TRANSLATION
                        ImageView iv12 = new ImageView(this);
                        iv12.setImageResource(R.drawable.line);
                        ImageView iv112 = new ImageView(this);
                        iv112.setImageResource(R.drawable.line);
                        iv12.setScaleType(ImageView.ScaleType.FIT_XY);
                        iv112.setScaleType(ImageView.ScaleType.FIT_XY);

                        // Vertical-line images go at index 0 and k + 1, on either side of the k
                        // column views.
                        llResult1.addView(iv12, 0, params);
                        llResult1.addView(iv112, jMinorTemp.size() + 1, params);

                        llResult2.addView(llResult1);

                        for (int ir = 0; ir < iMinorTemp.size(); ir++)
                        {
                            for (int jr = 0; jr < jMinorTemp.size(); jr++)
                            {
                                // Because tempMinor is square, comparing the row index with the
                                // column count detects the last row.
                                if (ir != (jMinorTemp.size() - 1))
                                {   // чтобы последнее значение не прерывать переносом строки
                                    if (jr == (jMinorTemp.size() - 1))
                                    {
                                        tvResult2[jr].append("" + df.format(tempMinor[ir][jr]).replace(",", "."));
                                        tvResult2[jr].append("\n");
                                        tvResult2[jr].append("\n");
                                    } else
                                    {
                                        tvResult2[jr].append(df.format(tempMinor[ir][jr]).replace(",", ".") + "    ");
                                        tvResult2[jr].append("\n");
                                        tvResult2[jr].append("\n");
                                    }
                                } else
                                {
                                    if (jr == (jMinorTemp.size() - 1))
                                    {
                                        tvResult2[jr].append("" + df.format(tempMinor[ir][jr]).replace(",", "."));
                                    } else
                                    {
                                        tvResult2[jr].append(df.format(tempMinor[ir][jr]).replace(",", ".") + "    ");
                                    }
                                }
                            }
                        }

                        // detemin
                        double d = Determinant(tempMinor, iMinorTemp.size());
                        // An exact comparison of the computed double with zero decides the
                        // candidate. A nonzero value labels the block M_k, adds pass-specific
                        // verdict texts, and appends i and j to the accepted minor, raising its
                        // order to k.
                        if (d != 0)
                        {
                            if (iteration == 2)
                            {
                                tvResult1.append(Html.fromHtml("M<sub>2</sub> = "));

                                tvResult5.append("\n");
                                tvResult5.append(getString(R.string.rankMinorComment3_1) + "\n");
                                tvResult5.append("\n");
                                tvResult5.append(Html.fromHtml(getString(R.string.rankMinorComment4_1)));
                            } else if (iteration == 3)
                            {
                                tvResult1.append(Html.fromHtml("M<sub>3</sub> = "));

                                tvResult5.append("\n");
                                tvResult5.append(getString(R.string.rankMinorComment3_2) + "\n");
                                tvResult5.append("\n");
                                tvResult5.append(Html.fromHtml(getString(R.string.rankMinorComment4_2)));
                            } else if (iteration == 4)
                            {
                                tvResult1.append(Html.fromHtml("M<sub>4</sub> = "));

                                tvResult5.append("\n");
                                tvResult5.append(getString(R.string.rankMinorComment3_3) + "\n");
                                tvResult5.append("\n");
                                tvResult5.append(Html.fromHtml(getString(R.string.rankMinorComment4_3)));
                            } else if (iteration == 5)
                            {
                                tvResult1.append(Html.fromHtml("M<sub>5</sub> = "));

                                tvResult5.append("\n");
                                tvResult5.append(getString(R.string.rankMinorComment3_4) + "\n");
                                tvResult5.append("\n");
                                tvResult5.append(Html.fromHtml(getString(R.string.rankMinorComment4_4)));
                            } else if (iteration == 6)
                            {
                                tvResult1.append(Html.fromHtml("M<sub>6</sub> = "));

                                tvResult5.append("\n");
                                tvResult5.append(getString(R.string.rankMinorComment3_5) + "\n");
                                tvResult5.append("\n");
                                tvResult5.append(Html.fromHtml(getString(R.string.rankMinorComment4_5)));
                            }

                            // Setting this flag makes the checks below end both scan loops right
                            // after this card is built.
                            isNonZeroMinor = true;
                            // добавить текущий минор в основной
                            iMinor.add(i);
                            jMinor.add(j);
                        } else
                        {
                            // A zero minor gets generic texts and no M_k label, and the scan moves
                            // on to the next free column, then the next free row.
                            tvResult5.append("\n");
                            tvResult5.append(getString(R.string.rankMinorComment5_1) + "\n");
                            tvResult5.append("\n");
                            tvResult5.append(getString(R.string.rankMinorComment5_2));
                        }
                        // The value is printed for every candidate, zero or not, in the shared
                        // six-decimal format.
                        tvResult3.append(" = " + df.format(d).replace(",", ".") + " ");

                        // Each card gets its own scroll view so a wide matrix can scroll without
                        // widening the page.
                        hsv = new HorizontalScrollView(this);
                        hsv.addView(llResultComputingM);

                        llResult221.addView(hsv);

                        // Stops at the first nonzero candidate, so a pass shows its zero
                        // candidates followed by at most one nonzero one.
                        if (isNonZeroMinor)
                            break;
                    }
                    if (isNonZeroMinor)
                        break;
                }
                // выходим из цикла, если ненулевой минор не найден или достигнут максимальный ранг
                if (isNonZeroMinor)
                {
                    // проверка найден ли ранг максимального значения
                    if (iMinor.size() == maxPossibleMinor)
                        isFindResult = true;
                } else
                    isFindResult = true;
            }
            // show result
            TextView tvStep = new TextView(this);
            // The answer card is added after the loop, whether the loop ended on a full-order
            // minor or on a pass with no nonzero candidate.
            Typeface type1 = Typeface.DEFAULT_BOLD;
            tvStep.setTypeface(type1);
            tvStep.setTextColor(Color.BLACK);
            tvStep.setText(getString(R.string.Answer) + "\n");
            llMain.addView(tvStep);
            // card view для комментария
            LinearLayout llResultMain221 = new LinearLayout(this);
            llResultMain221.setOrientation(LinearLayout.VERTICAL);
            llResultMain221.setPadding(8, 8, 8, 8);
            TextView tvResult111 = new TextView(this);
            tvResult111.setTextColor(Color.BLACK);
            llResultMain221.addView(tvResult111);
            CardView cardView221 = new CardView(this);
            cardView221.setUseCompatPadding(true);
            cardView221.setRadius(10);
            cardView221.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                cardView221.setElevation(10);
            cardView221.addView(llResultMain221);
            llMain.addView(cardView221);
            TextView tvSpace111 = new TextView(this);
            llMain.addView(tvSpace111);

            // iMinor.size() is the rank. Full-order results have texts for ranks 2 to 6, and lower
            // results for ranks 1 to 5. A full-order rank of 1, as with a single-row matrix, adds
            // no text here, though the rank line below still shows 1.
            if (iMinor.size() == maxPossibleMinor) // ранг = макс рангу матрицы
            {
                if (iMinor.size() == 2)
                {
                    tvResult111.append(Html.fromHtml(getString(R.string.rankMinorComment6_1_1)));
                    tvResult111.append("\n");
                    tvResult111.append("\n");
                    tvResult111.append(getString(R.string.rankMinorComment6_1_2) + "\n");
                    tvResult111.append("\n");
                    tvResult111.append(getString(R.string.rankMinorComment6_1_3));
                    tvResult111.append("\n");
                } else if (iMinor.size() == 3)
                {
                    tvResult111.append(Html.fromHtml(getString(R.string.rankMinorComment6_2_1)));
                    tvResult111.append("\n");
                    tvResult111.append("\n");
                    tvResult111.append(getString(R.string.rankMinorComment6_2_2) + "\n");
                    tvResult111.append("\n");
                    tvResult111.append(getString(R.string.rankMinorComment6_2_3));
                    tvResult111.append("\n");
                } else if (iMinor.size() == 4)
                {
                    tvResult111.append(Html.fromHtml(getString(R.string.rankMinorComment6_3_1)));
                    tvResult111.append("\n");
                    tvResult111.append("\n");
                    tvResult111.append(getString(R.string.rankMinorComment6_3_2) + "\n");
                    tvResult111.append("\n");
                    tvResult111.append(getString(R.string.rankMinorComment6_3_3));
                    tvResult111.append("\n");
                } else if (iMinor.size() == 5)
                {
                    tvResult111.append(Html.fromHtml(getString(R.string.rankMinorComment6_4_1)));
                    tvResult111.append("\n");
                    tvResult111.append("\n");
                    tvResult111.append(getString(R.string.rankMinorComment6_4_2) + "\n");
                    tvResult111.append("\n");
                    tvResult111.append(getString(R.string.rankMinorComment6_4_3));
                    tvResult111.append("\n");
                } else if (iMinor.size() == 6)
                {
                    tvResult111.append(Html.fromHtml(getString(R.string.rankMinorComment6_5_1)));
                    tvResult111.append("\n");
                    tvResult111.append("\n");
                    tvResult111.append(getString(R.string.rankMinorComment6_5_2) + "\n");
                    tvResult111.append("\n");
                    tvResult111.append(getString(R.string.rankMinorComment6_5_3));
                }
            } else
            {
                if (iMinor.size() == 1)
                {
                    tvResult111.append(Html.fromHtml(getString(R.string.rankMinorComment7_1_1)));
                    tvResult111.append("\n");
                    tvResult111.append("\n");
                    tvResult111.append(getString(R.string.rankMinorComment7_1_2));
                } else if (iMinor.size() == 2)
                {
                    tvResult111.append(Html.fromHtml(getString(R.string.rankMinorComment7_2_1)));
                    tvResult111.append("\n");
                    tvResult111.append("\n");
                    tvResult111.append(getString(R.string.rankMinorComment7_2_2));
                } else if (iMinor.size() == 3)
                {
                    tvResult111.append(Html.fromHtml(getString(R.string.rankMinorComment7_3_1)));
                    tvResult111.append("\n");
                    tvResult111.append("\n");
                    tvResult111.append(getString(R.string.rankMinorComment7_3_2));
                } else if (iMinor.size() == 4)
                {
                    tvResult111.append(Html.fromHtml(getString(R.string.rankMinorComment7_4_1)));
                    tvResult111.append("\n");
                    tvResult111.append("\n");
                    tvResult111.append(getString(R.string.rankMinorComment7_4_2));
                } else if (iMinor.size() == 5)
                {
                    tvResult111.append(Html.fromHtml(getString(R.string.rankMinorComment7_5_1)));
                    tvResult111.append("\n");
                    tvResult111.append("\n");
                    tvResult111.append(getString(R.string.rankMinorComment7_5_2));
                }
            }
            TextView tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            // Plain rank line, added in every run where firstStep found a nonzero entry.
            tvResult.setText("rank(A) = " + iMinor.size());
            llMain.addView(tvResult);
        }
    }

    // первый шаг: возвращает false, если все элементы матрицы равны нулю (ранг = 0)
    public boolean firstStep()
    {	// выполняем первый шаг
        // максимально возможный порядок минора - меньший из размеров матрицы
        if (n > m)
            maxPossibleMinor = m;
        else
            maxPossibleMinor = n;
        // найти первый элемент != 0, и первый минор, оно же и основн (за искл ранга 1); если вся матрица = 0 => ранг = 0
        boolean isRankOne = false;
        // Before this scan, maxPossibleMinor is set to min(n, m), for example 3 for a 3×5 matrix.
        // The scan runs row by row and left to right, so the chosen entry is the first nonzero one
        // in reading order. For [[0, 0], [0, 5]] it is row 1, column 1, shown to the user as row
        // 2, column 2.
        for (int i = 0; i < n; i++)
        {
            for (int j = 0; j < m; j++)
            {
                if (num1[i][j] != 0) {
                    iMinor.add(i);
                    jMinor.add(j);
                    isRankOne = true;
                    break;
                }
            }
            if (isRankOne)
                break;
        }

        if (isRankOne)
        {
                // Step 1 card: a heading, an explanation naming the entry's 1-based position, the
                // whole matrix, and M_1 equal to that entry.
                TextView tvStep = new TextView(this);
                Typeface type1 = Typeface.DEFAULT_BOLD;
                tvStep.setTypeface(type1);
                tvStep.setTextColor(Color.BLACK);
                tvStep.setText("    " + getString(R.string.step) + 1 + "\n");
                llMain.addView(tvStep);

                // HOLE HOHE BLOCK
                LinearLayout llResult22 = new LinearLayout(this);
                llResult22.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout llResultMain22 = new LinearLayout(this);
                llResultMain22.setOrientation(LinearLayout.VERTICAL);
                llResultMain22.setPadding(8, 8, 8, 8);
                TextView tvResult11 = new TextView(this);
                tvResult11.setTextColor(Color.BLACK);
                TextView tvResult22 = new TextView(this);
                tvResult22.setTextColor(Color.BLACK);
                llResultMain22.addView(tvResult11);
                llResultMain22.addView(llResult22);
                llResultMain22.addView(tvResult22);
                CardView cardView22 = new CardView(this);
                cardView22.setUseCompatPadding(true);
                cardView22.setRadius(10);
                cardView22.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    cardView22.setElevation(10);
                cardView22.addView(llResultMain22);
                llMain.addView(cardView22);
                TextView tvSpace11 = new TextView(this);
                llMain.addView(tvSpace11);

                // IMAGEVIEWS to add to start of 1 row
                ImageView iv111 = new ImageView(this);
                iv111.setImageResource(R.drawable.sk6);
                ImageView iv1111 = new ImageView(this);
                iv1111.setImageResource(R.drawable.sk5);
                iv111.setScaleType(ImageView.ScaleType.FIT_XY);
                iv1111.setScaleType(ImageView.ScaleType.FIT_XY);

                // COMMENT 1 STEP
                tvResult11.append(getString(R.string.rankMinorComment8_1) + "\n");
                tvResult11.append("\n");
                // Indices are shown 1-based by adding 1 to the stored 0-based values.
                tvResult11.append(getString(R.string.rankMinorComment8_2_1) + String.valueOf(iMinor.get(0) + 1) +
                        getString(R.string.rankMinorComment8_2_2) + String.valueOf(jMinor.get(0) + 1) + getString(R.string.rankMinorComment8_2_3) + "\n");
                tvResult11.append("\n");
                tvResult11.append(Html.fromHtml(getString(R.string.rankMinorComment8_3)));
                tvResult11.append("\n");
                tvResult22.append("\n");
                tvResult22.append(getString(R.string.rankMinorComment8_4));

                // row + n - 1 columns
                // one big block
                // vertical layout : grid view + 2 textviews
                LinearLayout llResultComputingM = new LinearLayout(this);
                llResultComputingM.setOrientation(LinearLayout.VERTICAL);

                // horizontal layout
                // this big block if vertical	2 textview + hor lin lay + 2 image view with tranducents
                LinearLayout llLine = new LinearLayout(this);
                llLine.setOrientation(LinearLayout.HORIZONTAL);

                //grid view
                GridLayout gl = new GridLayout(this);
                gl.setColumnCount(m);
                gl.setRowCount(n);
                TextView[][] tvLine = new TextView[n][m];
                GridLayout.LayoutParams[][] Param = new GridLayout.LayoutParams[n][m];

                // View for block
                for (int i_line = 0; i_line < n; i_line++)
                {
                    for (int j_line = 0; j_line < m; j_line++) {
                        Param[i_line][j_line] = new GridLayout.LayoutParams();
                        Param[i_line][j_line].setGravity(Gravity.FILL);
                        tvLine[i_line][j_line] = new TextView(this);
                        // Every cell starts blue. The loop below turns grey all cells but the
                        // chosen entry, since iMinor holds exactly one index pair at this point.
                        tvLine[i_line][j_line].setTextColor(Color.BLUE);
                        tvLine[i_line][j_line].setGravity(Gravity.CENTER);
                        tvLine[i_line][j_line].setLayoutParams(Param[i_line][j_line]);

                        if (i_line < (n - 1)) {
                            if (j_line < (m - 1)) {
                                tvLine[i_line][j_line].append(df.format(num1[i_line][j_line]).replace(",", ".") + "    \n");
                            } else {
                                tvLine[i_line][j_line].append(df.format(num1[i_line][j_line]).replace(",", ".") + "\n");
                            }
                        } else {
                            if (j_line < (m - 1)) {
                                tvLine[i_line][j_line].append(df.format(num1[i_line][j_line]).replace(",", ".") + "    ");
                            } else {
                                tvLine[i_line][j_line].append("" + df.format(num1[i_line][j_line]).replace(",", "."));
                            }
                        }

                        // элемент найденного минора - синий, иначе серый
                        for (int ir = 0; ir < iMinor.size(); ir++) {
                            if (!(i_line == iMinor.get(ir) && j_line == jMinor.get(ir))) // not in curr minor iMinor, jMinor
                                tvLine[i_line][j_line].setTextColor(0xFF808080);
                        }
                        gl.addView(tvLine[i_line][j_line]);
                    }
                }

                llLine.addView(gl);

                // the image views - lines
                // set images, view resizable and scaletype - TRANSLATION
                ImageView iv1 = new ImageView(this);
                // This card brackets the grid with line images, whereas the input card and the
                // candidate grids use the sk6 and sk5 images.
                iv1.setImageResource(R.drawable.line);
                ImageView iv11 = new ImageView(this);
                iv11.setImageResource(R.drawable.line);
                iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                iv11.setScaleType(ImageView.ScaleType.FIT_XY);

                // add line image views to line
                llLine.addView(iv1, 0, params);
                llLine.addView(iv11, 2, params);

                LinearLayout llResult = new LinearLayout(this);
                llResult.setOrientation(LinearLayout.HORIZONTAL);

                TextView tvResult1 = new TextView(this);
                tvResult1.setTextColor(Color.BLACK);
                TextView tvResult3 = new TextView(this);
                tvResult3.setTextColor(Color.BLACK);

                llResult.addView(tvResult1);
                llResult.addView(llLine);
                llResult.addView(tvResult3);

                llResultComputingM.addView(llResult);

                // Both side texts are pushed down n − 1 lines so the label and value sit toward
                // the grid's bottom row.
                for (int space = 0; space < n - 1; space++)
                {
                    tvResult1.append("\n");
                    tvResult3.append("\n");
                }

                tvResult1.append(Html.fromHtml("M<sub>1</sub> = "));
                // The value of a 1×1 minor is the entry itself, so no Determinant call is needed.
                tvResult3.append(" = " + String.valueOf(df.format(num1[iMinor.get(0)][jMinor.get(0)]).replace(",", ".")));

                hsv = new HorizontalScrollView(this);
                hsv.addView(llResultComputingM);

                llResult22.addView(hsv);
            return true;
        } else // В противном случае, если ничего не нашли, то ранг = 0, вывести и завершить алгоритм
        {
            // show result
            TextView tvStep = new TextView(this);
            Typeface type1 = Typeface.DEFAULT_BOLD;
            tvStep.setTypeface(type1);
            tvStep.setTextColor(Color.BLACK);
            tvStep.setText(getString(R.string.Answer) + "\n");
            llMain.addView(tvStep);

            // All entries are zero: the answer text replaces the steps, iMinor stays empty, and
            // calculateResult adds no rank line.
            TextView tv = new TextView(this);
            tv.setTextColor(Color.BLACK);
            tv.setText(getString(R.string.rankMinorComment9));
            llMain.addView(tv);
            return false;
        }
    }

    //метод поиска определителя, возвр. значение типа дабл
    double Determinant(double[][] mas,int m)
    {
        // Uses cofactor expansion along column 0 with the alternating sign k, recursing on minors
        // of order m − 1 built by GetMatr; orders 1 and 2 are computed directly. For [[1, 2, 3],
        // [0, 1, 4], [5, 6, 0]] it gives 1·(0 − 24) − 0·… + 5·(8 − 3) = 1. The parameter m and the
        // local n hide the fields, and the work grows factorially with the order.
        int n=m-1;
        // Each call allocates its own p, so the recursive call, which writes into its own buffer,
        // leaves the caller's copy intact. Only the top-left (m − 1)×(m − 1) part is used.
        double [][] p= new double[m][m];
        double d=0;
        double k=1;
        if(m==1)
        {
            d=mas[0][0];
        }
        else
        {
            if(m==2)
            {
                d=mas[0][0]*mas[1][1]-mas[1][0]*mas[0][1];
            }
            else
            {
                for (int i = 0; i < m; i++)
                {
                    GetMatr(mas, p, i, 0,m);
                    d = d + k * mas[i][0] * Determinant(p, n);
                    k = -k;
                }
            }
        }
        return d;
    }

    // минорная матрица, используется в методе опр-ля
    void GetMatr(double[][] mas, double [][] p, int i, int j, int m)
    {
        // Copies mas without row i and column j into p. di and dj become 1 once the skipped index
        // is reached, which shifts later rows and columns by one. With m = 3, i = 1 and j = 0,
        // rows 0 and 2 and columns 1 and 2 are read. dj is reset for each row, while di stays set.
        int di = 0;
        int dj = 0;
        for (int ki = 0; ki < m - 1; ki++)
        {
            if(ki==i)
            {
                di=1;
            }
            dj=0;
            for (int kj = 0; kj < m-1; kj++)
            {
                if (kj == j)
                {
                    dj = 1;
                }
                p[ki][kj] = mas[ki + di][kj + dj];
            }
        }
    }

    /**
     * Inflates menu_addition_result; onOptionsItemSelected reacts to the save id and to the home
     * button.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * Handles save and up navigation. Save does nothing until llMain is attached, which happens
     * after MyTask finishes. It opens a name dialog. An unused name is inserted at once; an
     * existing name triggers a confirmation that deletes the first row with that name and then
     * inserts the new one. Every path falls through to the superclass result.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.save && llMain != null && llMain.getParent() != null)
        {
            // показываем окно, чтобы ввести имя файла
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            // The timestamp uses the device's default locale. It serves as the input hint and the
            // default name, and is stored in the date column.
            final String date = df.format(Calendar.getInstance().getTime());

            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);

            // database write
            final SQLiteDatabase database = dbHelper.getWritableDatabase();

            // поместить имя в инпут дайлога
            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);
            userInput.setHint(date);

            mDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    name = userInput.getText().toString();
                    // если оставляем стандартное имя, то в историю сохр. дата.
                    if (name.equals(""))
                        name = date;

                    // если уже есть в бд имя, то уточнить, или переименовать
                    final Cursor cursor = database.query("saved", null, "name = ?", new String[] { name }, null, null, null);

                    // if equal names
                    if (cursor.moveToFirst())
                    {
                        // The name is already present, so the user is asked before the existing
                        // row is replaced.
                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.save_exist, null);

                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                        mDialogBuilder.setView(promptsView);

                        mDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // найти строку, у которой то же имя и удалить ее
                                ContentValues contentValues = new ContentValues();

                                // курсор с записями с тем же именем
                                final Cursor cursor_del = database.query("saved", null, "name = ?", new String[] { name }, null, null, null);
                                // Only the first matching row's _id is taken, so only that row is
                                // deleted before the insert.
                                int id_overwrite = 0;
                                // Если запрос сформировал хотя бы одну запись
                                if (cursor_del.moveToFirst())
                                {
                                    // id записи с тем же именем
                                    int Index = cursor_del.getColumnIndex("_id");
                                    id_overwrite = cursor_del.getInt(Index);
                                }
                                cursor_del.close();

                                // Удаляем по id
                                database.delete("saved", "_id = ?", new String[] { String.valueOf(id_overwrite) });

                                // The serialized input matrix fills the num column. The method
                                // column gets the fixed value 2 in both insert paths.
                                String str_matrices = parseMatrix();

                                contentValues.put("name",name);
                                contentValues.put("n", n);
                                contentValues.put("m", m);
                                contentValues.put("method", 2);
                                contentValues.put("date", date);
                                contentValues.put("num",str_matrices);

                                // Выполняем добавление
                                database.insert("saved",null,contentValues);

                                // уведомление, что успешно сохранено
                                Toast toast1 = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                toast1.show();
                            }
                        })
                                .setNegativeButton(getString(R.string.Cancel),new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog,int id)
                                    {
                                        dialog.cancel();
                                    }
                                });

                        AlertDialog alertDialog = mDialogBuilder.create();
                        alertDialog.show();
                    }
                    //  if don't equal
                    else
                    {
                        // New name: the row is inserted directly with the same columns as the
                        // overwrite path.
                        ContentValues contentValues = new ContentValues();

                        String str_matrices = parseMatrix();

                        contentValues.put("name",name);
                        contentValues.put("n", n);
                        contentValues.put("m", m);
                        contentValues.put("method", 2);
                        contentValues.put("date", date);
                        contentValues.put("num",str_matrices);

                        // Выполняем добавление
                        database.insert("saved",null,contentValues);

                        // уведомление, что успешно сохранено
                        Toast toast1 = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                        toast1.show();
                    }
                    // Closed after the branch. The nested overwrite dialog runs its own query
                    // later rather than reading this cursor.
                    cursor.close();
                }
            })
                    .setNegativeButton(getString(R.string.Cancel),new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog,int id)
                        {
                            dialog.cancel();
                        }
                    });

            AlertDialog alertDialog = mDialogBuilder.create();
            alertDialog.show();
        }
        else if (id == android.R.id.home)
        {
            // The up button closes an open drawer first; otherwise it ends this screen.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START))
                drawer.closeDrawer(GravityCompat.START);
            else
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // метод преобразования в numerator и denominator
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrix()
    {
        // Converts each saved entry to a FractionObject, then stores [numerator, denominator,
        // sign] as int JSON arrays keyed A1, A2, … in row-major order; for n = 2, m = 3, entry (1,
        // 0) becomes A4. The JSONArray constructor that takes an array needs API 19, which is why
        // the KITKAT annotation is here. A JSONException is only printed, and the method still
        // returns whatever object was built.
        FractionObject[][] foNum1 = new FractionObject[n][m];

        for (int i = 0; i < n; i++)
            for (int j = 0; j < m; j++)
                foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);

        JSONArray[][] masA = new JSONArray[n][m];

        try
        {
            for (int i = 0; i < n; i++)
            {
                for (int j = 0; j < m; j++)
                {
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        JSONObject object = new JSONObject();

        try
        {
            // The counter runs from 1 to n·m across both loops, giving each entry's row-major key
            // number.
            int iteration = 0;
            for (int i = 0; i < n; i++)
            {
                for (int j = 0; j < m; j++)
                {
                    iteration++;
                    object.put("A" + iteration, masA[i][j]);
                }

            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * Starts the screen for the chosen drawer item, or, for the rating item, opens an external
     * listing page through an ACTION_VIEW intent. This activity stays on the back stack under the
     * new screen.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item)
    {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.btnadd)
        {
            Intent intent = new Intent(this, addition.class);
            startActivity(intent);
        } else if (id == R.id.btnvid)
        {
            Intent intent = new Intent(this, substraction.class);
            startActivity(intent);
        } else if (id == R.id.btnmnojch)
        {
            Intent intent = new Intent(this, multiplicationch.class);
            startActivity(intent);
        } else if (id == R.id.btnmnoj)
        {
            Intent intent = new Intent(this, multiplication.class);
            startActivity(intent);
        } else if (id == R.id.btntrans)
        {
            Intent intent = new Intent(this, transponation.class);
            startActivity(intent);
        } else if (id == R.id.btndeter)
        {
            Intent intent = new Intent(this, determinant.class);
            startActivity(intent);
        } else if (id == R.id.btnobern)
        {
            Intent intent = new Intent(this, inverse.class);
            startActivity(intent);
        } else if (id == R.id.btnstep)
        {
            Intent intent = new Intent(this, degree.class);
            startActivity(intent);
        } else if (id == R.id.btnrang)
        {
            Intent intent = new Intent(this, rank.class);
            startActivity(intent);
        } else if (id == R.id.btnme)
        {
            Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent);
        } else if (id == R.id.btng)
        {
            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);
        } else if (id == R.id.settings)
        {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else if (id == R.id.rateApp)
        {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        } else if (id == R.id.history)
        {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }
        // Runs for every item, including ids that match no branch, and the method reports the
        // click as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back closes an open drawer; otherwise it finishes this screen directly instead of calling
     * the superclass.
     */
    @Override
    public void onBackPressed()
    {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else
            finish();

    }
}
