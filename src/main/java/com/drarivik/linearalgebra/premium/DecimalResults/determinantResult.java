/*
 * Shows a step-by-step cofactor expansion of a square matrix received through the launching
 * Intent, and lets the user save that matrix to a local SQLite table. onCreate starts MyTask,
 * whose background step runs calculateResult. calculateResult reads n and the entries, builds a
 * card with the original matrix and the symbolic expansion, then calls Determinant. Determinant
 * adds one card per first-row minor, filled by GetMatr and evaluated by the recursive Determinant1
 * with GetMatr1, and then a final sum card. onPostExecute swaps the progress layout for llMain.
 * The save menu action needs llMain to be attached, asks for a name and stores the entries as JSON
 * fractions built by parseMatrix.
 */
package com.drarivik.linearalgebra.premium.DecimalResults;

import android.annotation.SuppressLint;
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
import com.drarivik.linearalgebra.premium.DBHelpers.DeterminantDBHelper;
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
 * Implements the drawer listener so the same activity handles both navigation-menu picks and its
 * own options menu; every result view is created in code rather than inflated.
 */
public class determinantResult extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Matrix order read from the Intent extra "n"; it sizes num1 and save_num1 and the key range
     * written by parseMatrix.
     */
    int n;
    LinearLayout Main;
    LinearLayout.LayoutParams params, params1, lParams;
    TextView tv1Result1, tv2Result2;
    /**
     * num1 is the matrix passed to Determinant; save_num1 holds a copy of the same entries read
     * from the Intent, and parseMatrix reads only this copy.
     */
    double[][] num1, save_num1;
    /**
     * Formatter shared by every displayed number; it is created in calculateResult, so it is null
     * until the background task has started.
     */
    DecimalFormat df;
    /**
     * llMain is the root of all generated result views; it stays detached until onPostExecute adds
     * it to Main, and the save action checks its parent to know the result is on screen.
     */
    LinearLayout llMain, llMainProgress, llProgress;
    /**
     * Reassigned for each card that needs horizontal scrolling; only the latest instance is kept
     * in the field.
     */
    HorizontalScrollView hsv;
    Typeface type1;
    DeterminantDBHelper dbHelper;
    /**
     * Captured so the anonymous dialog listeners can inflate layouts and build dialogs against
     * this activity.
     */
    final Context context = this;
    /**
     * Save name shared between the first dialog and the overwrite-confirmation dialog; the second
     * listener looks the row up again by this value.
     */
    String name = "";

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_degree_result layout, which supplies the llMain container, the
        // progress views, the drawer and the navigation view looked up below.
        setContentView(R.layout.activity_degree_result);

        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Marks the sixth drawer item (index 5) as checked so the drawer highlights the current
        // section.
        MenuItem item = navigationView.getMenu().getItem(5);
        item.setChecked(true);

        //navigation
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);

        // The result layout is built in the task; until onPostExecute runs, only the progress
        // views are visible.
        MyTask task = new MyTask();
        task.execute();
    }

    /**
     * Runs calculateResult in doInBackground and attaches the finished llMain afterwards, so
     * nothing is added to the visible hierarchy until onPostExecute.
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
            // doInBackground has returned by now, so llMain is fully built when it replaces the
            // progress view.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }

    /**
     * Reads the matrix, builds the header card with the bracketed matrix and the symbolic
     * expansion along the first row, then hands num1 to Determinant, which appends the numeric
     * steps and the answer to llMain.
     */
    public void calculateResult() {

        // Up to six fraction digits and no trailing zeros: 2.50 prints as 2.5 and 1/3 as 0.333333.
        // Every caller replaces a comma with a dot because the default locale may use a comma
        // separator.
        df = new java.text.DecimalFormat("#.######");

        params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        lParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(params1);

        tv1Result1 = new TextView(this);
        tv1Result1.setTextColor(Color.BLACK);
        tv1Result1.setLayoutParams(lParams);

        tv2Result2 = new TextView(this);
        tv2Result2.setTextColor(Color.BLACK);
        tv2Result2.setLayoutParams(lParams);

        ImageView iv1 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        ImageView iv11 = new ImageView(this);
        iv11.setImageResource(R.drawable.sk5);

        // Bold is applied only to the answer heading; tv2Result2 keeps the default typeface.
        type1 = Typeface.DEFAULT_BOLD;
        tv1Result1.setTypeface(type1);

        Intent intent = getIntent();
        // A missing "n" defaults to 1, giving a 1×1 matrix.
        n = intent.getIntExtra("n", 1);
        num1 = new double[n][n];
        save_num1 = new double[n][n];

        dbHelper = new DeterminantDBHelper(this);

        //Получаем данные из Intent
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                // Keys join the row and column indices, e.g. row 1, column 2 is "num112"; an
                // absent key yields 1.
                num1[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                save_num1[i][j] = num1[i][j];
            }
        }

        LinearLayout llResult = new LinearLayout(this);
        llResult.setOrientation(LinearLayout.HORIZONTAL);
        llResult.setPadding(8, 8, 8, 8);

        TextView tvResult1 = new TextView(this);
        tvResult1.setTextColor(Color.BLACK);

        LinearLayout llResult2 = new LinearLayout(this);
        llResult2.setOrientation(LinearLayout.HORIZONTAL);

        // One TextView per column: each accumulates every entry of its column, one per row, so the
        // horizontal LinearLayout lines them up as a grid.
        TextView[] tvResult2 = new TextView[n];
        //пихаем все значения в tvResult2[n] и наращиваем линейную компоновку
        for (int i = 0; i < n; i++) {
            tvResult2[i] = new TextView(this);
            tvResult2[i].setTextColor(Color.BLACK);
            tvResult2[i].setGravity(Gravity.CENTER);
            llResult2.addView(tvResult2[i]);
        }
        TextView tvResult3 = new TextView(this);
        tvResult3.setTextColor(Color.BLACK);


        llResult.addView(tvResult1);
        llResult.addView(llResult2);
        llResult.addView(tvResult3);

        CardView cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cardView.setElevation(10);
        hsv = new HorizontalScrollView(this);
        hsv.addView(llResult);
        cardView.addView(hsv);
        llMain.addView(cardView);

        TextView tvSpace = new TextView(this);
        llMain.addView(tvSpace);

        ImageView ivv1 = new ImageView(this);
        ivv1.setImageResource(R.drawable.sk6);
        ImageView ivv11 = new ImageView(this);
        ivv11.setImageResource(R.drawable.sk5);
        ivv1.setScaleType(ImageView.ScaleType.FIT_XY);
        ivv11.setScaleType(ImageView.ScaleType.FIT_XY);
        // Inserting at index 1 and then at 3 places the bracket images around llResult2: the
        // children become tvResult1, ivv1, llResult2, ivv11, tvResult3.
        llResult.addView(ivv1, 1, params);
        llResult.addView(ivv11, 3, params);

        //добавляем в tvResult 1 и Result 3 "\n" до стандартной матрицы
        for (int i = 0; i < n - 1; i++) {
            tvResult1.append("\n"); //tvResult1 находится в llResult 1
            tvResult3.append("\n");//tvResult3 находится в llResult 3
        }

        //получаем tvResult1 c "det(A) = " и "\n"
        tvResult1.append("det(A) = ");
        //получаем tvResult3 c "=" и "\n"
        tvResult3.append(" = ");
        //получаем tvResult2 llResult2 со значениями сразу после llResult1 c " = "

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                // Every row except the last ends with two newlines so rows are separated by a
                // blank line; every column except the last gets four trailing spaces as the gap
                // before the next column.
                if (i == n - 1) {
                    if (j == n - 1) {
                        tvResult2[j].append("" + df.format(num1[i][j]).replace(",", "."));
                    } else {
                        tvResult2[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                    }
                } else {
                    if (j == n - 1) {
                        tvResult2[j].append("" + df.format(num1[i][j]).replace(",", "."));
                        tvResult2[j].append("\n");
                        tvResult2[j].append("\n");
                    } else {
                        tvResult2[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                        tvResult2[j].append("\n");
                        tvResult2[j].append("\n");
                    }
                }
            }
        }

        // Second card holds the symbolic first-row expansion, e.g. "= a11 * A11 - a12 * A12 + a13
        // * A13" for n = 3.
        TextView tvComent = new TextView(this);
        tvComent.setTextColor(Color.BLACK);

        CardView cvComent = new CardView(this);
        cvComent.setUseCompatPadding(true);
        cvComent.setRadius(10);
        cvComent.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cvComent.setElevation(10);
        hsv = new HorizontalScrollView(this);
        hsv.addView(tvComent);
        cvComent.addView(hsv);
        llMain.addView(cvComent);

        TextView tvSpaceComent = new TextView(this);
        llMain.addView(tvSpaceComent);

        int k = 1; //степень
        int i;
        tvComent.append("= ");
        // i is advanced by the ++i in the body; the update clause leaves it unchanged
        for (i = 0; i < n; i++, i--) {
            // For n = 3 the body sees i = 1, 2, 3: i = 1 prints without a sign and flips k to -1,
            // so i = 2 gets " - " and i = 3 gets " + ". Each subscript is "1" followed by i.
            if (++i == 1) {
                tvComent.append(Html.fromHtml("a<sub>1" + i + "</sub>" + " * A<sub>" + 1 + i + "</sub>"));
            } else {
                if (k == 1) {
                    tvComent.append(Html.fromHtml(" + a<sub>1" + i + "</sub>" +
                            " * A<sub>" + 1 + i + "</sub>"));
                } else {
                    tvComent.append(Html.fromHtml(" - a<sub>1" + i + "</sub>" +
                            " * A<sub>" + 1 + i + "</sub>"));
                }
            }
            k = -k;
        }

        // The return value is not used here; Determinant itself writes the answer into tv2Result2
        // and llMain.
        Determinant(num1, n);
    }

    /**
     * Expands mas along row 0. For each column i it renders a card showing mas with row 0 and
     * column i in red, the minor from GetMatr and its value from Determinant1, then sums mas[0][i]
     * * minor with alternating signs. Example: for [[1,2,3],[4,5,6],[7,8,10]] the minors are 2, -2
     * and -3, so d = 1*2 - 2*(-2) + 3*(-3) = -3.
     */
    double Determinant(double[][] mas, int m) {
        double d; //искомый определитель
        double d_iter[] = new double[m]; //массив найденных определителей
        double[][] p = new double[m][m]; //дополнительная матрица для хранения получаемых матриц

        int i_line, j_line; //для текущего вывода матрицы

        d = 0;
        // p is refilled by GetMatr for every column, so each minor must be evaluated by
        // Determinant1 before the next iteration overwrites it.
        for (int i = 0; i < m; i++) {

            LinearLayout llResult1 = new LinearLayout(this);
            LinearLayout llResult2 = new LinearLayout(this);
            LinearLayout llResultMain = new LinearLayout(this);

            llResult1.setOrientation(LinearLayout.HORIZONTAL);
            llResult1.setLayoutParams(lParams);
            llResult2.setOrientation(LinearLayout.VERTICAL);
            llResultMain.setOrientation(LinearLayout.VERTICAL);
            llResultMain.setPadding(8, 8, 8, 8);

            TextView tvResult1 = new TextView(this);
            TextView tvResult3 = new TextView(this);
            tvResult1.setTextColor(Color.BLACK);
            tvResult3.setTextColor(Color.BLACK);

            LinearLayout llLine = new LinearLayout(this);
            llLine.setOrientation(LinearLayout.HORIZONTAL);

            // GridLayout with m columns places the m×m cells row by row in insertion order, so the
            // cells must be added row-major as below.
            GridLayout gl = new GridLayout(this);
            gl.setColumnCount(m);
            gl.setRowCount(m);

            TextView[][] tvLine = new TextView[m][m];

            GridLayout.LayoutParams[][] Param = new GridLayout.LayoutParams[m][m];

            for (i_line = 0; i_line < m; i_line++) {
                for (j_line = 0; j_line < m; j_line++) {
                    Param[i_line][j_line] = new GridLayout.LayoutParams();
                    Param[i_line][j_line].setGravity(Gravity.FILL);

                    tvLine[i_line][j_line] = new TextView(this);
                    tvLine[i_line][j_line].setTextColor(Color.BLACK);
                    tvLine[i_line][j_line].setGravity(Gravity.CENTER);
                    tvLine[i_line][j_line].setLayoutParams(Param[i_line][j_line]);

                    //первую строку перекрашиваем в красный текст
                    if (i_line == 0) {
                        tvLine[i_line][j_line].setTextColor(Color.RED);
                    }
                    //столбец i перекрашиваем в красный текст
                    if (j_line == i) {
                        tvLine[i_line][j_line].setTextColor(Color.RED);
                    }

                    // A trailing newline on every non-last row leaves a blank line between rows;
                    // cells in the last column skip the four-space gap.
                    if (i_line < m - 1) {
                        if (j_line < m - 1) {
                            tvLine[i_line][j_line].append(df.format(mas[i_line][j_line]).replace(",", ".") + "    \n");
                        } else {
                            tvLine[i_line][j_line].append(df.format(mas[i_line][j_line]).replace(",", ".") + "\n");
                        }
                    } else {
                        if (j_line < m - 1) {
                            tvLine[i_line][j_line].append(df.format(mas[i_line][j_line]).replace(",", ".") + "    ");
                        } else {
                            tvLine[i_line][j_line].append("" + df.format(mas[i_line][j_line]).replace(",", "."));
                        }
                    }

                    gl.addView(tvLine[i_line][j_line]);
                }
            }

            llLine.addView(gl);

            ImageView iv1 = new ImageView(this);
            iv1.setImageResource(R.drawable.sk6);
            ImageView iv11 = new ImageView(this);
            iv11.setImageResource(R.drawable.sk5);
            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
            iv11.setScaleType(ImageView.ScaleType.FIT_XY);
            // With gl as the only child, inserting at 0 and then at 2 yields iv1, gl, iv11,
            // putting a bracket on each side.
            llLine.addView(iv1, 0, params);
            llLine.addView(iv11, 2, params);

            TextView tvEqual = new TextView(this);
            tvEqual.setTextColor(Color.BLACK);

            // Card row: label, bracketed matrix, " = ", the minor (llResult2, filled by GetMatr),
            // then " = value".
            llResult1.addView(tvResult1);
            llResult1.addView(llLine);
            llResult1.addView(tvEqual);
            llResult1.addView(llResult2);
            llResult1.addView(tvResult3);

            llResultMain.addView(llResult1);
            CardView cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);

            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                cardView.setElevation(10);

            hsv = new HorizontalScrollView(this);
            hsv.addView(llResultMain);
            cardView.addView(hsv);
            llMain.addView(cardView);

            TextView tvSpace = new TextView(this);
            llMain.addView(tvSpace);

            // m-1 newlines drop each label to line m, the middle of the 2m-1 lines in the
            // bracketed matrix.
            for (int tv = 0; tv < m - 1; tv++) {
                tvResult1.append("\n"); //tvResult1 находится в llResult 1
                tvResult3.append("\n");//tvResult3 находится в llResult 3
                tvEqual.append("\n");
            }

            tvEqual.append(" = ");
            // The label uses the 1-based column, so i = 0 reads A11.
            tvResult1.append(Html.fromHtml("A<sub>" + 1 + (i + 1) + "</sub>" + " = "));

            // Row 0 and column i are struck out; p then holds the (m-1)×(m-1) minor in its
            // top-left corner, which is exactly what Determinant1(p, m - 1) reads.
            GetMatr(mas, p, 0, i, m, llResult2);
            d_iter[i] = Determinant1(p, m - 1);
            tvResult3.append(" = " + df.format(d_iter[i]).replace(",", "."));
        }

        TextView tvComent = new TextView(this);
        tvComent.setTextColor(Color.BLACK);

        CardView cvComent = new CardView(this);
        cvComent.setUseCompatPadding(true);
        cvComent.setRadius(10);
        cvComent.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cvComent.setElevation(10);
        cvComent.addView(tvComent);
        llMain.addView(cvComent);

        TextView tvSpaceComent = new TextView(this);
        llMain.addView(tvSpaceComent);

        int k = 1; //степень
        int i;
        tvComent.append("det(A) = ");
        // Same sign pattern as the symbolic card: term 0 is always added, then k flips so the
        // terms go -, +, -, and so on. The sign in the text and the sign applied to d always
        // match.
        for (i = 0; i < m; i++) {
            if (i == 0) {
                tvComent.append("(" + df.format(mas[0][i]).replace(",", ".") + " * " + df.format(d_iter[i]).replace(",", ".") + ")");
                d = d + ((mas[0][i]) * (d_iter[i]));
            } else {
                if (k == 1) {
                    tvComent.append(" + (" + df.format(mas[0][i]).replace(",", ".") + " * " + df.format(d_iter[i]).replace(",", ".") + ")");
                    d = d + ((mas[0][i]) * (d_iter[i]));
                } else {
                    tvComent.append(" - (" + df.format(mas[0][i]).replace(",", ".") + " * " + df.format(d_iter[i]).replace(",", ".") + ")");
                    d = d - ((mas[0][i]) * (d_iter[i]));
                }
            }
            k = -k;
        }

        tvComent.append(" = " + df.format(d).replace(",", "."));

        //ответ
        tv1Result1.append(getString(R.string.Answer));
        // The answer card repeats d after all step cards, under the bold heading prepared in
        // calculateResult.
        tv2Result2.append("det(A) = " + df.format(d).replace(",", "."));

        LinearLayout llMainResult = new LinearLayout(this);
        llMainResult.setOrientation(LinearLayout.VERTICAL);
        llMainResult.addView(tv1Result1);
        llMainResult.addView(tv2Result2);

        llMain.addView(llMainResult);

        return d;
    }

    //сформировать матрицу-дополнение для нахождения определителя
    //с учетом вычеркивания строки i и столбца j
    void GetMatr(double[][] mas, double[][] p, int i, int j, int m, LinearLayout llResult2) {

        // Fills p with mas minus row i and column j, and also renders that minor as a block
        // between two line images inside llResult2. m is the size of mas; only p[0..m-2][0..m-2]
        // is written.
        int ki, kj, di, dj;

        di = 0;

        TextView tvSpace = new TextView(this);
        llResult2.addView(tvSpace);

        LinearLayout llResult = new LinearLayout(this);
        llResult.setOrientation(LinearLayout.HORIZONTAL);

        TextView[] tvResult2 = new TextView[m - 1];
        //пихаем все значения в tvResult2[n] и наращиваем линейную компоновку
        for (int tv = 0; tv < m - 1; tv++) {
            tvResult2[tv] = new TextView(this);
            tvResult2[tv].setTextColor(Color.BLACK);
            tvResult2[tv].setGravity(Gravity.CENTER);
            llResult.addView(tvResult2[tv]);
        }

        ImageView iv1 = new ImageView(this);
        iv1.setImageResource(R.drawable.line);
        ImageView iv11 = new ImageView(this);
        iv11.setImageResource(R.drawable.line);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv11.setScaleType(ImageView.ScaleType.FIT_XY);
        llResult.addView(iv1, 0, params);
        // After iv1 is inserted at 0 there are m children (iv1 plus m-1 columns), so index m
        // appends iv11 at the end.
        llResult.addView(iv11, m, params);

        llResult2.addView(llResult);

        llResult.setLayoutParams(lParams);
        llResult2.setLayoutParams(lParams);

        // di and dj become 1 once the index reaches the struck-out row or column, shifting later
        // indices by one. Example with m = 3, i = 0, j = 1: p[0][0] = mas[1][0], p[0][1] =
        // mas[1][2], p[1][0] = mas[2][0], p[1][1] = mas[2][2].
        for (ki = 0; ki < m - 1; ki++) {
            if (ki == i) {
                di = 1;
            }
            dj = 0;
            for (kj = 0; kj < m - 1; kj++) {
                if (kj == j) {
                    dj = 1;
                }
                p[ki][kj] = mas[ki + di][kj + dj];
            }
        }
        // Same column-per-TextView layout as the header matrix, with m-2 as the last row and
        // column index of the minor.
        for (int ir = 0; ir < m - 1; ir++) {
            for (int jr = 0; jr < m - 1; jr++) {
                if (ir == m - 2) {
                    if (jr == m - 2) {
                        tvResult2[jr].append("" + df.format(p[ir][jr]).replace(",", "."));
                    } else {
                        tvResult2[jr].append(df.format(p[ir][jr]).replace(",", ".") + "    ");
                    }
                } else {
                    if (jr == m - 2) {
                        tvResult2[jr].append("" + df.format(p[ir][jr]).replace(",", "."));
                        tvResult2[jr].append("\n");
                        tvResult2[jr].append("\n");
                    } else {
                        tvResult2[jr].append(df.format(p[ir][jr]).replace(",", ".") + "    ");
                        tvResult2[jr].append("\n");
                        tvResult2[jr].append("\n");
                    }
                }
            }
        }
    }

    // рекурсивное вычисление определителя
    double Determinant1(double[][] mas, int m) {
        // Recursively evaluates the top-left m×m block of mas by expanding down column 0: term i
        // is ±mas[i][0] times the determinant of the block without row i and column 0. Sizes 1 and
        // 2 return directly; for m of 0 or below no branch matches and 0 is returned.
        double d; //искомый определитель
        int k;  //степень
        int i, n;
        double[][] p = new double[m][m]; //дополнительная матрица для хранения получаемых матриц

        d = 0;
        k = 1;
        n = m - 1;
        if (m == 1) {
            d = mas[0][0];
            return (d);
        }
        if (m == 2) {
            //условие выхода из рекурсии
            d = mas[0][0] * mas[1][1] - (mas[1][0] * mas[0][1]);
            return (d);
        }
        if (m > 2) {
            for (i = 0; i < m; i++) {
                // p is local to this call, so each recursion level has its own buffer; reusing it
                // across rows works because each minor is consumed by the recursive call before
                // the next GetMatr1.
                GetMatr1(mas, p, i, 0, m);
                // k starts at 1 and flips after each row, giving the (-1)^i cofactor sign.
                d = d + (k * mas[i][0] * (Determinant1(p, n)));
                k = -k;
            }
        }
        return (d);
    }

    //сформировать матрицу-дополнение для нахождения определителя
    //с учетом вычеркивания строки i и столбца j
    void GetMatr1(double[][] mas, double[][] p, int i, int j, int m) {
        // Same index-shifting copy as GetMatr without any drawing; Determinant1 always passes j =
        // 0.
        int ki, kj, di, dj;
        di = 0;
        for (ki = 0; ki < m - 1; ki++) { // проверка ИНДЕКСА строки
            if (ki == i) {
                di = 1;
            }
            dj = 0;
            for (kj = 0; kj < m - 1; kj++) { // проверка ИНДЕКСА столбца
                if (kj == j) {
                    dj = 1;
                }
                p[ki][kj] = mas[ki + di][kj + dj];
            }
        }
    }

    /**
     * The menu resource supplies the save item handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * The KITKAT requirement follows parseMatrix, which the dialog listeners call.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Saving is offered only after onPostExecute has attached llMain, that is, once the
        // results are shown.
        if (id == R.id.save && llMain != null && llMain.getParent() != null) {

            //date
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            // The timestamp serves both as the input hint and as the fallback name when the field
            // is left empty.
            final String date = df.format(Calendar.getInstance().getTime());

            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);

            // The writable database is opened before the dialog and captured by every listener
            // below.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();

            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);

            userInput.setHint(date);

// set dialog message
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    name = userInput.getText().toString();
                                    if (name.equals("")) {
                                        name = date;
                                    }

                                    // Names are looked up in table "saved"; a match opens an
                                    // overwrite confirmation instead of inserting a second row
                                    // with the same name.
                                    Cursor cursor = database.query("saved", null, "name = ?",
                                            new String[]{name}, null, null, null);

                                    if (cursor.moveToFirst()) {

                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);

                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);

// set dialog message
                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {

                                                                //date
                                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                String date = df.format(Calendar.getInstance().getTime());

                                                                ContentValues contentValues = new ContentValues();

                                                                int id_overwrite = 0;

                                                                // Reads the row by name again to get its _id; that
                                                                // row is then deleted and replaced with a new one
                                                                // carrying the current date.
                                                                Cursor cursor = database.query("saved", null, "name = ?",
                                                                        new String[]{name}, null, null, null);

                                                                if (cursor.moveToFirst()) {
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();

                                                                //Удаляем старую запись
                                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                                //перезаписываем ее

                                                                String str_matrix = parseMatrix(); //Получаем матрицу для БД в формате JSON

                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                // Both save paths write the fixed method value 0
                                                                // alongside the name, n, date and the JSON matrix.
                                                                contentValues.put("method", 0);
                                                                contentValues.put("date", date);
                                                                contentValues.put("num", str_matrix);

                                                                database.insert("saved", null, contentValues);
                                                                Toast toast1 = Toast.makeText(getApplicationContext(),
                                                                        "" + name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                                toast1.show();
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
                                        // create alert dialog
                                        AlertDialog alertDialog = mDialogBuilder.create();
                                        // show it
                                        alertDialog.show();
                                    } else { //Сохраняем новую запись

                                        ContentValues contentValues = new ContentValues();


                                        String str_matrix = parseMatrix(); //Получаем матрицу для БД в формате JSON

                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("method", 0);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrix);

                                        database.insert("saved", null, contentValues);
                                        Toast toast1 = Toast.makeText(getApplicationContext(),
                                                "" + name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast1.show();
                                    }
                                    // Closes the lookup cursor in both branches; the overwrite
                                    // dialog opens its own cursor when confirmed.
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

// create alert dialog
            AlertDialog alertDialog = mDialogBuilder.create();

// show it
            alertDialog.show();

        }

        // The Up button behaves like onBackPressed: it closes an open drawer first, otherwise it
        // finishes the activity.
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

    //Функция обработки матрицы и записи в строку
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrix() {

        // Encodes save_num1 as JSON: each entry becomes a fraction from
        // FractionOperations.convertToFract, stored as [numerator, denominator, sign] with each
        // part cast to int, under keys A1 to A(n*n) in row-major order; for n = 2, A3 is row 1,
        // column 0.
        FractionObject[][] foNum1 = new FractionObject[n][n];

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);
            }
        }

        JSONArray[][] masA = new JSONArray[n][n];
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    // JSONArray with an array argument is the API 19 constructor, hence the KITKAT
                    // annotation on this method.
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator,
                            (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                }
            }
        } catch (JSONException e) {
            // A JSONException here is printed and leaves the remaining entries of masA null.
            e.printStackTrace();
        }

        JSONObject object = new JSONObject();
        try {
            int iter = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    // ++iter makes the keys 1-based: the first entry is A1.
                    object.put("A" + (++iter), masA[i][j]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The returned string fills the "num" column in both save paths.
        return object.toString();
    }

    /**
     * Each drawer item opens its screen as a new activity on top of this one; the drawer is closed
     * and true returned for every id, including unmatched ones.
     */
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
        } else if (id == R.id.rateApp) {
            // The rate item opens the store listing through ACTION_VIEW.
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
        // Back closes an open drawer first; otherwise the activity finishes.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }
}
