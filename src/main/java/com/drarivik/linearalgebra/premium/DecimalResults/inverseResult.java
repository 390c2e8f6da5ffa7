/*
 * Shows, step by step, how an n x n matrix passed in the launching Intent is inverted through
 * minors, cofactors, their transpose and division by the determinant. onCreate starts an AsyncTask
 * whose background step runs calculateResult, which reads the matrix, builds the whole result view
 * tree in the field llMain and hands off to matrminor. The determinant helpers and GetMatr add
 * their own cards to llMain along the way. When the task ends, the progress view is swapped for
 * llMain. The save action works only after that swap and stores the original entries as JSON in an
 * SQLite table; the drawer opens the other calculators.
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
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

/**
 * Activity that is also the drawer's item listener. Every computation method below appends views
 * to the shared field llMain, so they only work after calculateResult has created it and set
 * params, lParams and df.
 */
public class inverseResult extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * num1 holds the entries read from the Intent and is the matrix every computation reads.
     * save_num1 is a separate element-by-element copy that parseMatrix serialises when the user
     * saves.
     */
    double[][] num1, save_num1;
    /**
     * Matrix order taken from the "n" extra. Determinant and Determinant1 each declare a local n
     * that hides this field.
     */
    int n;
    /**
     * Heading of the final answer: it gets the bold answer label when the inverse exists, or the
     * not-invertible message when the determinant is zero.
     */
    TextView tv1Result1;
    /**
     * params (wrap width, match-parent height) is given to every bracket or bar image so that,
     * with FIT_XY scaling, the image stretches to the height of the matrix beside it. lParams
     * wraps both dimensions and is used for plain text and containers.
     */
    LinearLayout.LayoutParams params, lParams;
    /**
     * Set in calculateResult to "#.######": at most six fractional digits with trailing zeros
     * dropped, so 0.5 prints as "0.5" and 1/3 as "0.333333".
     */
    DecimalFormat df;
    Typeface type1;

    /**
     * Receives one TextView per column of the inverse plus two bracket images at the very end of
     * matrminor.
     */
    LinearLayout ll2Result2;
    /**
     * Reassigned for every horizontally scrollable block; only the last one built stays referenced
     * here, the earlier ones live on through their parents.
     */
    HorizontalScrollView hsv;

    /**
     * Kept as a final Context so the code inside anonymous dialog listeners can inflate layouts
     * and build dialogs.
     */
    final Context context = this;

    /**
     * Created in calculateResult; its writable database is opened only when the save action runs.
     */
    InverseDBHelper dbHelper;
    /**
     * Written by the first save dialog's OK handler and read by the nested overwrite dialog, so
     * the chosen name survives between the two callbacks.
     */
    String name = "";
    /**
     * Main, llMainProgress and llProgress come from the inflated layout. llMain is built in code
     * and attached to Main only when the background task finishes, at the same moment llProgress
     * is removed from llMainProgress.
     */
    LinearLayout llMain, Main, llMainProgress, llProgress;
    /**
     * Reassigned for each of the three explanation cards built in matrminor; only the last one
     * stays referenced here.
     */
    DescriptionCard descriptionCard;
    /**
     * d is the determinant set by matrminor and reused when the transposed cofactors are divided
     * by it; d1 holds the most recent minor's determinant. The helper methods declare their own
     * local d, which hides this field.
     */
    double d, d1;
    /**
     * Passed to each DescriptionCard together with the working it wraps.
     */
    ScrollView scrollView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_degree_result layout, which must provide every id looked up here and
        // later: nav_view, llMain, llMainProgress, llProgress, scrollView and drawer_layout.
        setContentView(R.layout.activity_degree_result);
        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer item at index 4 as the current screen.
        MenuItem item = navigationView.getMenu().getItem(4);
        item.setChecked(true);

        // The action bar may be absent, so the up arrow is only enabled when it exists; its press
        // arrives in onOptionsItemSelected as android.R.id.home.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // These views must be found before the task starts, because onPostExecute uses Main,
        // llMainProgress and llProgress and calculateResult passes scrollView to the
        // DescriptionCards.
        Main = (LinearLayout)findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);
        scrollView = (ScrollView)findViewById(R.id.scrollView);
        /*Result*/
        new MyTask().execute();
    }

    /*Background*/
    class MyTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            // All matrix work and view building happen here, off the main thread. Nothing is
            // passed in or returned, because every result goes straight into the activity's fields
            // and into llMain.
            calculateResult();
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Runs on the main thread after calculateResult returns. Removing llProgress and
            // adding llMain makes the finished result visible, and from then on llMain has a
            // parent, which is what the save action checks before it does anything.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }



    /*Основной код программы*/
    public void calculateResult() {

        // Sets up the shared layout params, number format and answer layouts, reads the matrix,
        // shows it as det(A) = [matrix] =, and then calls matrminor, which does all remaining
        // work. The fields set here must exist before matrminor or any determinant helper runs,
        // since they all use params, lParams, df and llMain.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        /*Параметры текстовых вьюшек*/
        lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        /*Задаем формат значений после запятой*/
        df = new DecimalFormat("#.######");

        // llMain is the single container every later step appends to, in the order the steps are
        // computed, so the cards read top to bottom as the calculation proceeds.
        llMain = new LinearLayout(this);
        /*Параметры главного лайаута*/
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        /*Заголовок*/
        tv1Result1 = new TextView(this);
        /*Параметры заголовока*/
        tv1Result1.setTextColor(Color.BLACK);
        tv1Result1.setLayoutParams(lParams);

        ll2Result2 = new LinearLayout(this);
        /*Параметры horizontal лайаута*/
        ll2Result2.setOrientation(LinearLayout.HORIZONTAL);
        ll2Result2.setLayoutParams(lParams);

        //Получаем переданные данные
        Intent intent = getIntent();
        // Defaults to 1 when the extra is absent. With n = 1, matrminor calls neither determinant
        // helper, so on a first run d is still 0 and the not-invertible message is shown.
        n = intent.getIntExtra("n", 1);

        num1 = new double[n][n];
        save_num1 = new double[n][n];
        dbHelper = new InverseDBHelper(this);

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                // Each entry comes from the extra "num1" + i + j, with the row and column written
                // back to back, so row 0, column 2 is read from "num102"; a missing extra reads as
                // 1.
                num1[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
            }
        }

        // Untouched copy kept for parseMatrix, which saves the matrix the user entered.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                save_num1[i][j] = num1[i][j];
            }
        }

        // Header row: left label, bracketed matrix, right label. The brackets are inserted later
        // at indices 1 and 3, giving tvResult1, bracket, columns, bracket, tvResult3.
        LinearLayout llResult = new LinearLayout(this);
        llResult.setOrientation(LinearLayout.HORIZONTAL);
        llResult.setPadding(8, 8, 8, 8);
        TextView tvResult1 = new TextView(this);
        tvResult1.setTextColor(Color.BLACK);
        LinearLayout llResult2 = new LinearLayout(this);
        llResult2.setOrientation(LinearLayout.HORIZONTAL);
        // One TextView per column; each stacks that column's values vertically, so the columns
        // stay aligned whatever the width of individual values.
        TextView[] tvResult2 = new TextView[n];
        for (int i = 0; i < n; i++){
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
        cardView.setRadius(10f);
        cardView.setBackgroundColor(Color.WHITE);

        // Elevation is only set on Lollipop and later, where the view method exists; older devices
        // get a flat card.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }

        // The horizontal scroller lets wide matrices scroll instead of being clipped. The empty
        // TextView added after each card serves as a vertical gap between cards.
        hsv = new HorizontalScrollView(this);
        hsv.addView(llResult);
        cardView.addView(hsv);
        llMain.addView(cardView);
        TextView tvSpace = new TextView(this);
        llMain.addView(tvSpace);

        /*Изображение скоб*/
        ImageView ivv1 = new ImageView(this);
        ivv1.setImageResource(R.drawable.sk6);
        ImageView ivv11 = new ImageView(this);
        ivv11.setImageResource(R.drawable.sk5);
        ivv1.setScaleType(ImageView.ScaleType.FIT_XY);   //для масштабирования поля imageview
        ivv11.setScaleType(ImageView.ScaleType.FIT_XY);

        // Inserting at index 1 pushes the column block to index 2, so the second image then goes
        // in at 3, right after the columns and before tvResult3.
        llResult.addView(ivv1, 1, params);
        llResult.addView(ivv11, 3, params);

        for (int i = 0; i < n-1; i++){
            tvResult1.append("\n");
            tvResult3.append("\n");
        }

        tvResult1.append("det(A) = ");
        tvResult3.append(" = ");
        // Rows are appended to the column TextViews in order. Every row but the last adds two
        // newlines, leaving a blank line between rows, and every column but the last adds four
        // spaces of padding. The replace turns a comma decimal separator, as some locales format
        // it, into a dot.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                if ( i != n-1){
                    if (j == n-1){
                        tvResult2[j].append("" + (df.format(num1[i][j])).replace(",", "."));
                        tvResult2[j].append("\n");
                        tvResult2[j].append("\n");
                    }else {
                        tvResult2[j].append((df.format(num1[i][j])).replace(",", ".") + "    ");
                        tvResult2[j].append("\n");
                        tvResult2[j].append("\n");
                    }
                }else {
                    if (j == n-1){
                        tvResult2[j].append("" + (df.format(num1[i][j])).replace(",", "."));
                    }else {
                        tvResult2[j].append((df.format(num1[i][j])).replace(",", ".") + "    ");
                    }
                }
            }
        }

        // Every remaining step, from the determinant to the final inverse, is built inside
        // matrminor. num1 is not changed there: the helpers either copy it or only read it.
        matrminor(num1, n);
        /*Вывод окончательного результата*/
    }


    /**
     * Returns the 2 x 2 determinant a*d - c*b of mas and adds a card showing " = a * d - (c * b) =
     * result"; for [[1,2],[3,4]] it shows " = 1 * 4 - (3 * 2) = -2". Only the top-left 2 x 2 block
     * is read, so m must be at least 2.
     */
    double Determinant2(double mas[][], int m) {

        /*копирование исходного массива в дополнительный для вычислений*/
        double mas1[][] = new double[m][m];
        for (int i = 0; i < m; i++)
            for (int j = 0; j < m; j++)
                mas1[i][j] = mas[i][j];

        /*Лайаут под строку вычислений*/
        LinearLayout llResult = new LinearLayout(this);
        llResult.setOrientation(LinearLayout.HORIZONTAL);
        llResult.setPadding(8, 8, 8, 8);
        TextView tvResult = new TextView(this);
        TextView tvSpace = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        llResult.addView(tvResult);
        CardView cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10f);
        cardView.setBackgroundColor(Color.WHITE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }

        hsv = new HorizontalScrollView(this);
        hsv.addView(llResult);
        cardView.addView(hsv);
        llMain.addView(cardView);
        llMain.addView(tvSpace);

        // This local d hides the field; matrminor stores the returned value into the field.
        double d = (mas1[0][0] * mas1[1][1] - mas1[1][0] * mas1[0][1]);
        tvResult.append(" = " + (df.format(mas1[0][0])).replace(",", ".") + " * " + (df.format(mas1[1][1])).replace(",", ".") + " - (" + (df.format(mas1[1][0])).replace(",", ".") + " * " + (df.format(mas1[0][1])).replace(",", ".") + ") = " + df.format(d).replace(",", "."));


        return d;
    }



    // Нахождение определителя
    double Determinant(double mas[][], int m) {
        // For m == 3 expands along column 0 and shows one card per term; for m > 3 runs Gaussian
        // elimination on a copy, showing each row swap and row subtraction, and multiplies the
        // diagonal. For m below 3 neither branch runs and 0 is returned.
        double d = 0;//искомый определитель
        // Alternating sign of the column-0 expansion: +1, -1, +1 for rows 0, 1 and 2.
        double k = 1; //(-1) в степени i
        int n;//размер матрицы
        double p[][] = new double[m][m];
        //дополнительная матрица для хранения уменьшенных матриц и вычислений
        double mas1[][] = new double[m][m];
        //заполнение дополнительной матрицы
        for (int i = 0; i < m; i++)
            for (int j = 0; j < m; j++)
                mas1[i][j] = mas[i][j];
        // The expansion column. It stays 0 throughout the m == 3 branch; in the m > 3 branch it is
        // reused as the loop index of the row subtraction.
        int j = 0;//столбец, по которому идет разложение
        n = m;
        // Each row swap flips the determinant's sign; znack accumulates those flips and is folded
        // into the first diagonal entry before the product is taken.
        int znack = 1;//знак определителя при перестановке строк
        double summas = 0;//сумма эдементов одного столбца
        // True when column g holds a non-zero entry on or below the diagonal; only then does the
        // elimination for that column run.
        boolean isnull;//все элементы столбца нулевые

        // Three-by-three case: one card per row i, showing the sign and mas[i][0], the 2 x 2 minor
        // between vertical bars, and that minor's evaluation.
        if (m == 3){
            for (int i = 0; i < m; i++){
                LinearLayout llResult1 = new LinearLayout(this);
                LinearLayout llResult2 = new LinearLayout(this);
                LinearLayout llResultMain = new LinearLayout(this);

                llResult1.setOrientation(LinearLayout.HORIZONTAL);
                llResult2.setOrientation(LinearLayout.HORIZONTAL);
                llResultMain.setOrientation(LinearLayout.VERTICAL);
                llResultMain.setPadding(8, 8, 8, 8);
                TextView tvResult1 = new TextView(this);
                TextView tvResult3 = new TextView(this);
                tvResult1.setTextColor(Color.BLACK);
                tvResult3.setTextColor(Color.BLACK);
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
                iv1.setScaleType(ImageView.ScaleType.FIT_XY);   //для масштабирования поля imageview
                iv11.setScaleType(ImageView.ScaleType.FIT_XY);

                llResult1.addView(tvResult1);
                llResult1.addView(llResult2);
                llResult1.addView(tvResult3);

                // The bars go in at indices 1 and 3, framing the minor's columns between tvResult1
                // and tvResult3.
                llResult1.addView(iv1, 1, params);
                llResult1.addView(iv11, 3, params);

                llResultMain.addView(llResult1);

                CardView cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10f);
                cardView.setBackgroundColor(Color.WHITE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cardView.setElevation(10);
                }

                hsv = new HorizontalScrollView(this);
                hsv.addView(llResultMain);
                cardView.addView(hsv);
                llMain.addView(cardView);
                TextView tvSpace = new TextView(this);
                llMain.addView(tvSpace);

                tvResult1.append("\n");

                /*Нахождение дополнительных миноров*/
                int di = 0;

                // The leading symbol is the sign the term carries in the expansion: "=" opens the
                // first term, then "-" and "+", matching the value of k used below.
                if (i == 0)
                    tvResult1.append("= " + (df.format(mas[i][0])).replace(",", ".") + " * ");
                if (i == 1)
                    tvResult1.append("- " + (df.format(mas[i][0])).replace(",", ".") + " * ");
                if (i == 2)
                    tvResult1.append("+ " + (df.format(mas[i][0])).replace(",", ".") + " * ");

                int dj = 0;

                // Copies mas without row i and column j into p. di becomes 1 once ki reaches i,
                // shifting the later rows up by one, and dj becomes 1 at column j, which is column
                // 0 here, so every column shifts at once. For i = 1 in a 3 x 3, p gets rows 0 and
                // 2, columns 1 and 2.
                for (int ki = 0; ki < m - 1; ki++) //проверка индекса строки, main строка пропускается
                {
                    if (ki == i)
                        di = 1;
                    dj = 0;
                    for (int kj = 0; kj < m - 1; kj++) //проверка индекса столбца
                    {
                        if (kj == j)
                            dj = 1;

                        p[ki][kj] = mas[ki + di][kj + dj];
                    }
                }

                for (int q = 0; q < m - 1; q++){
                    for (int w = 0; w < m - 1; w++){
                        if ( q != m-2){
                            if (w == m-2){
                                tvResult2[w].append("" + (df.format(p[q][w])).replace(",", "."));
                                tvResult2[w].append("\n");
                                tvResult2[w].append("\n");
                            }else {
                                tvResult2[w].append((df.format(p[q][w])).replace(",", ".") + "    ");
                                tvResult2[w].append("\n");
                                tvResult2[w].append("\n");
                            }
                        }else {
                            if (w == m-2){
                                tvResult2[w].append("" + (df.format(p[q][w])).replace(",", "."));
                            }else {
                                tvResult2[w].append((df.format(p[q][w])).replace(",", ".") + "    ");
                            }
                        }
                    }
                }

                // Determinant of the 2 x 2 minor just extracted.
                double d_iter = (p[0][0] * p[1][1] - p[1][0] * p[0][1]);

                tvResult3.append("\n");
                // For [[2,0,1],[1,3,2],[1,1,2]] the three minors are 4, -1 and -3, so d = 2*4 -
                // 1*(-1) + 1*(-3) = 6.
                d += mas[i][0] * k * d_iter;
                k = -k;
                // Each line ends with the operator joining it to the next card's term, so the
                // three cards read as one continuous expression.
                if (i == 0)
                    tvResult3.append(" = " + (df.format(p[0][0])).replace(",", ".") + " * " + (df.format(p[1][1])).replace(",", ".") + " - (" + (df.format(p[1][0])).replace(",", ".") + " * " + (df.format(p[0][1])).replace(",", ".") + ") = " + df.format(d_iter).replace(",", ".") + " - ");
                if (i == 1)
                    tvResult3.append(" = " + (df.format(p[0][0])).replace(",", ".") + " * " + (df.format(p[1][1])).replace(",", ".") + " - (" + (df.format(p[1][0])).replace(",", ".") + " * " + (df.format(p[0][1])).replace(",", ".") + ") = " + df.format(d_iter).replace(",", ".") + " + ");
                if (i == 2)
                    tvResult3.append(" = " + (df.format(p[0][0])).replace(",", ".") + " * " + (df.format(p[1][1])).replace(",", ".") + " - (" + (df.format(p[1][0])).replace(",", ".") + " * " + (df.format(p[0][1])).replace(",", ".") + ") = " + df.format(d_iter).replace(",", "."));

            }
        }

        // Larger matrices: reduce a working copy to upper-triangular form, then multiply the
        // diagonal. d starts at 1 because it becomes that product.
        if (m > 3){
            //Преобразование по Гауссу
            d = 1;

            // One pass per column g; each pass may swap a lower row up to get a non-zero pivot and
            // then clears column g below the diagonal.
            for (int g = 0; g < n; g++){ //считаем определитель треугольной матрицы(k - строки)
                isnull = true;
                /*Лайаут преобразования*/
                LinearLayout llResultMain1 = new LinearLayout(this);
                llResultMain1.setOrientation(LinearLayout.VERTICAL);
                llResultMain1.setPadding(8, 8, 8, 8);
                LinearLayout llResultMain2 = new LinearLayout(this);
                llResultMain2.setOrientation(LinearLayout.VERTICAL);
                llResultMain2.setPadding(8, 8, 8, 8);
                CardView cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10f);
                cardView.setBackgroundColor(Color.WHITE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cardView.setElevation(10);
                }
                cardView.addView(llResultMain2);

                // A gap is added before every pass except the last.
                if (g < n-1){
                    TextView tvSpace1 = new TextView(this);
                    llMain.addView(tvSpace1);
                }

                // A non-zero sum proves the column has a non-zero entry. A zero sum can also come
                // from values that cancel, such as 2 and -2, so in that case the column is checked
                // entry by entry.
                for (int inn1 = g; inn1 < n; inn1++) {
                    summas += mas1[inn1][g];
                }
                if (summas == 0) {
                    isnull = false;
                    for (int inn1 = g; inn1 < n; inn1++) {
                        if (mas1[inn1][g] != 0) {
                            isnull = true;
                            break;
                        }
                    }

                }

                if (isnull) {
                    // Rows below the pivot. The pivot check sits inside this loop, but a swap
                    // leaves mas1[g][g] non-zero, so at most one swap happens per column.
                    for (int i = g + 1; i < n; i++) { //нам не нужно считать главный элемент на диагонали
                        if (mas1[g][g] == 0) {
                            int nonull = 0;
                            double trows[] = new double[n];

                            // The sign flip is recorded before the swap it accounts for.
                            znack *= -1;

                            // First row below g with a non-zero entry in column g; one exists
                            // because isnull is true while the pivot itself is zero.
                            for (int inn1 = g + 1; inn1 < n; inn1++){
                                if (mas1[inn1][g] != 0){
                                    nonull = inn1;
                                    break;
                                }
                            }

                            // 1-based row numbers for the "Change" message, so rows 0 and 2 are
                            // reported as 1 and 3.
                            int ki = g + 1;
                            int kj = nonull + 1;
                            CardView cardView1 = new CardView(this);
                            cardView1.setUseCompatPadding(true);
                            cardView1.setRadius(10f);
                            cardView1.setBackgroundColor(Color.WHITE);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                cardView1.setElevation(10);
                            }
                            cardView1.addView(llResultMain1);
                            llMain.addView(cardView1);
                            TextView tvSpace = new TextView(this);
                            llMain.addView(tvSpace);
                            TextView tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            llResultMain1.addView(tvResult);
                            tvResult.append(getString(R.string.Change, ki, kj));
                            tvResult.append("\n");
                            /*Замена строк*/
                            for (int inn1 = 0; inn1 < n; inn1++) {
                                // Swaps rows g and nonull one column at a time through trows; the
                                // whole matrix after the swap is then shown in the same card as
                                // the message.
                                trows[inn1] = mas1[g][inn1];
                                mas1[g][inn1] = mas1[nonull][inn1];
                                mas1[nonull][inn1] = trows[inn1];
                            }

                            /*Вывод изменений*/
                            LinearLayout llResult1 = new LinearLayout(this);
                            llResult1.setOrientation(LinearLayout.HORIZONTAL);
                            hsv = new HorizontalScrollView(this);
                            hsv.addView(llResult1);
                            llResultMain1.addView(hsv);
                            TextView[] tvResult1 = new TextView[n];
                            for (int tv = 0; tv < n; tv++){
                                tvResult1[tv] = new TextView(this);
                                tvResult1[tv].setTextColor(Color.BLACK);
                                tvResult1[tv].setGravity(Gravity.CENTER);
                                llResult1.addView(tvResult1[tv]);
                            }

                            ImageView iv1 = new ImageView(this);
                            iv1.setImageResource(R.drawable.sk6);
                            ImageView iv11 = new ImageView(this);
                            iv11.setImageResource(R.drawable.sk5);
                            iv1.setScaleType(ImageView.ScaleType.FIT_XY);   //для масштабирования поля imageview
                            iv11.setScaleType(ImageView.ScaleType.FIT_XY);

                            // Brackets at 0 and n + 1 wrap all n columns.
                            llResult1.addView(iv1, 0, params);
                            llResult1.addView(iv11, n+1, params);

                            for (int in = 0; in < n; in++) {
                                for (int jm = 0; jm < n; jm++) {
                                    if (in != n-1){
                                        if (jm == n-1){
                                            tvResult1[jm].append("" + (df.format(mas1[in][jm])).replace(",", "."));
                                            tvResult1[jm].append("\n");
                                            tvResult1[jm].append("\n");
                                        }else {
                                            tvResult1[jm].append((df.format(mas1[in][jm])).replace(",", ".") + "    ");
                                            tvResult1[jm].append("\n");
                                            tvResult1[jm].append("\n");
                                        }
                                    }else {
                                        if (jm == n-1){
                                            tvResult1[jm].append("" + (df.format(mas1[in][jm])).replace(",", "."));
                                        }else {
                                            tvResult1[jm].append((df.format(mas1[in][jm])).replace(",", ".") + "    ");
                                        }
                                    }
                                }
                            }
                        }

                        // Rows already zero in column g are skipped. mu = mas1[i][g] / mas1[g][g],
                        // and row i loses mu times row g so its column-g entry becomes 0; for a
                        // pivot of 4 and an entry of 2, mu = 0.5. A NaN mu is replaced by 0.
                        if (mas1[i][g] != 0){
                            double mu = mas1[i][g] / mas1[g][g];

                            if (Double.isNaN(mu))
                                mu = 0;

                            // 1-based numbers of the changed row and the pivot row for the "From"
                            // message, which also shows mu.
                            int ki = i + 1;
                            int kj = g + 1;
                            TextView tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            llResultMain2.addView(tvResult);
                            tvResult.append(getString(R.string.From, ki, kj, String.valueOf((df.format(mu).replace(",", ".")))));
                            tvResult.append("\n");


                            // Uses the method-level j as loop index, leaving it at n after the
                            // subtraction.
                            for (j = 0; j < n; j++) {
                                mas1[i][j] -= mas1[g][j] * mu;

                            }
                        }
                    }
                }

                // After each pass but the last, and only if elimination ran, the card with the row
                // operations and the resulting matrix is added to llMain. Both operands are
                // boolean, so & evaluates both without changing the result.
                if (g < n-1 & isnull) {

                    llMain.addView(cardView);

                    LinearLayout llResult1 = new LinearLayout(this);
                    llResult1.setOrientation(LinearLayout.HORIZONTAL);
                    hsv = new HorizontalScrollView(this);
                    hsv.addView(llResult1);
                    llResultMain2.addView(hsv);
                    TextView[] tvResult1 = new TextView[n];
                    for (int tv = 0; tv < n; tv++){
                        tvResult1[tv] = new TextView(this);
                        tvResult1[tv].setTextColor(Color.BLACK);
                        tvResult1[tv].setGravity(Gravity.CENTER);
                        llResult1.addView(tvResult1[tv]);
                    }

                    ImageView iv1 = new ImageView(this);
                    iv1.setImageResource(R.drawable.sk6);
                    ImageView iv11 = new ImageView(this);
                    iv11.setImageResource(R.drawable.sk5);
                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);   //для масштабирования поля imageview
                    iv11.setScaleType(ImageView.ScaleType.FIT_XY);

                    llResult1.addView(iv1, 0, params);
                    llResult1.addView(iv11, n+1, params);

                    for (int in = 0; in < n; in++) {
                        for (int jm = 0; jm < n; jm++) {
                            if (in != n-1){
                                if (jm == n-1){
                                    tvResult1[jm].append("" + (df.format(mas1[in][jm])).replace(",", "."));
                                    tvResult1[jm].append("\n");
                                    tvResult1[jm].append("\n");
                                }else {
                                    tvResult1[jm].append((df.format(mas1[in][jm])).replace(",", ".") + "    ");
                                    tvResult1[jm].append("\n");
                                    tvResult1[jm].append("\n");
                                }
                            }else {
                                if (jm == n-1){
                                    tvResult1[jm].append("" + (df.format(mas1[in][jm])).replace(",", "."));
                                }else {
                                    tvResult1[jm].append((df.format(mas1[in][jm])).replace(",", ".") + "    ");
                                }
                            }
                        }
                    }
                }
                // Reset for the next column, because the sum above accumulates into this
                // method-level variable.
                summas = 0;
            }
            // Applying the swap sign to one diagonal entry makes the diagonal product equal the
            // determinant: two swaps leave it as it is, one negates it.
            mas1[0][0] = mas1[0][0] * znack;

            /*Вывод определителя треугольной матрицы*/
            TextView tvSpace1 = new TextView(this);
            llMain.addView(tvSpace1);
            LinearLayout llResultMain = new LinearLayout(this);
            llResultMain.setOrientation(LinearLayout.VERTICAL);
            llResultMain.setPadding(8, 8, 8, 8);
            TextView tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            llResultMain.addView(tvResult, lParams);
            CardView cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10f);
            cardView.setBackgroundColor(Color.WHITE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardView.setElevation(10);
            }
            cardView.addView(llResultMain);
            llMain.addView(cardView);
            TextView tvSpace = new TextView(this);
            llMain.addView(tvSpace);
            tvResult.append("det(A) = ");

            // Prints each diagonal entry joined by " * " and, after the last, the product; a
            // diagonal of 2, 3, 1, 4 shows 2 * 3 * 1 * 4 = 24. A column with no non-zero entry
            // leaves a zero on the diagonal, so d becomes 0.
            for (int i = 0; i < n; i++) {
                if (i < n-1)
                    tvResult.append((df.format(mas1[i][i])).replace(",", ".") + " * ");
                d *= mas1[i][i];
                if (i == n-1)
                    tvResult.append((df.format(mas1[i][i])).replace(",", ".") + " = " + df.format(d).replace(",", "."));
            }
        }


        // Returns 0 for m below 3, the expansion sum for m == 3, and the signed diagonal product
        // for m above 3.
        return d;
    }


    /*Получение минора*/
    void GetMatr1(double mas[][], double p[][], int i, int j, int m) {

        // Fills the top-left (m - 1) x (m - 1) block of p with mas minus row i and column j,
        // shifting as in Determinant. It adds no views, so Determinant1 can call it at every
        // recursion level.
        int di = 0;
        for (int ki = 0; ki < m - 1; ki++) {// проверка индекса строки

            if (ki == i) di = 1;
            int dj = 0;

            for (int kj = 0; kj < m - 1; kj++) { // проверка индекса столбца
                if (kj == j) dj = 1;
                p[ki][kj] = mas[ki + di][kj + dj];
            }
        }
    }


    /**
     * Same minor extraction as GetMatr1, and it also shows the minor between vertical bars, after
     * a gap, inside llResult2. p receives the values that matrminor then passes to Determinant1.
     */
    void GetMatr(double mas[][], double p[][], int i, int j, int m, LinearLayout llResult2) {

        TextView tvSpace = new TextView(this);
        llResult2.addView(tvSpace);
        LinearLayout llResult = new LinearLayout(this);
        llResult.setOrientation(LinearLayout.HORIZONTAL);
        // m - 1 column TextViews; the bars go in at 0 and m, that is before the first column and
        // after the last.
        TextView[] tvResult2 = new TextView[m-1];
        for (int tv = 0; tv < m-1; tv++){
            tvResult2[tv] = new TextView(this);
            tvResult2[tv].setTextColor(Color.BLACK);
            tvResult2[tv].setGravity(Gravity.CENTER);
            llResult.addView(tvResult2[tv]);
        }

        ImageView iv1 = new ImageView(this);
        iv1.setImageResource(R.drawable.line);
        ImageView iv11 = new ImageView(this);
        iv11.setImageResource(R.drawable.line);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);   //для масштабирования поля imageview
        iv11.setScaleType(ImageView.ScaleType.FIT_XY);


        llResult.addView(iv1, 0, params);
        llResult.addView(iv11, m, params);

        llResult2.addView(llResult);

        int di = 0;

        for (int ki = 0; ki < m - 1; ki++){//проверка индекса строки
            if (ki == i)
                di = 1;
            int dj = 0;

            for (int kj = 0; kj < m - 1; kj++) {//проверка индекса столбца
                if (kj == j)
                    dj = 1;
                p[ki][kj] = mas[ki + di][kj + dj];
            }
        }



        for (int ir = 0; ir < m - 1; ir++){
            for (int jr = 0; jr < m - 1; jr++){

                if (ir != m-2){
                    if (jr == m-2){
                        tvResult2[jr].append("" + (df.format(p[ir][jr])).replace(",", "."));
                        tvResult2[jr].append("\n");
                        tvResult2[jr].append("\n");
                    }else {
                        tvResult2[jr].append((df.format(p[ir][jr])).replace(",", ".") + "    ");
                        tvResult2[jr].append("\n");
                        tvResult2[jr].append("\n");
                    }
                }else {
                    if (jr == m-2){
                        tvResult2[jr].append("" + (df.format(p[ir][jr])).replace(",", "."));
                    }else {
                        tvResult2[jr].append((df.format(p[ir][jr])).replace(",", ".") + "    ");
                    }
                }
            }
        }
    }


    /**
     * Recursive expansion along column 0: each of the m terms builds a minor with GetMatr1 and
     * recurses on order m - 1, so the work grows roughly as m factorial. For
     * [[2,0,1],[1,3,2],[1,1,2]] it returns 6.
     */
    double Determinant1(double mas[][], int m) {
        // Each call allocates its own p: the caller's p is this call's mas and must stay intact
        // while this call still reads it.
        double p[][] = new double[m][m];
        double d = 0;//искомый определитель
        int k = 1; //(-1) в степени i
        int n;//размер минора

        n = m - 1;

        // Order 1 ends the recursion with the single entry; matrminor reaches this directly for 2
        // x 2 inputs, whose minors are single numbers.
        if (m == 1) {
            //условие выхода из рекурсии.
            //Размер матрицы известен (опр=единственный элемент). Возвращаем его
            d = mas[0][0];
            return d;
        }

        if (m == 2) {
            //и здесь матрица известна - считаем определитель в лоб
            d = mas[0][0] * mas[1][1] - mas[1][0] * mas[0][1];
            return d;
        }

        if (m > 2) {
            for (int i = 0; i < m; i++) {//пробегаем первый столбец

                GetMatr1(mas, p, i, 0, m);

                // k alternates the term signs +, -, + down the column.
                d += k * mas[i][0] * Determinant1(p, n);
                k = -k;
            }

            return d;
        }
        // Only reached for m below 1, returning 0.
        return d;
    }


    /**
     * Builds the inverse through the adjugate: determinant, matrix of minors M, cofactors A, their
     * transpose, and the transpose scaled by 1/d, each in its own card, with per-element working
     * placed in DescriptionCards. Returns 0 in every case. For [[1,2],[3,4]]: d = -2, M =
     * [[4,3],[2,1]], A = [[4,-3],[-2,1]], A^T = [[4,-2],[-3,1]], inverse [[-2,1],[1.5,-0.5]].
     */
    int matrminor(double mas[][], int m) {
        double p1[][] = new double[m][m];
        double minor[][] = new double[m][m];
        double o[][] = new double[m][m];

        // The determinant is stored in the field d; for m == 1 neither call runs and d keeps the
        // value it already held.
        if (m == 2){
            d = Determinant2(mas, m);
        }
        if (m > 2)
            d = Determinant(mas, m);

        // Collects the per-element minor working, later wrapped in a DescriptionCard.
        LinearLayout llResultComputingM = new LinearLayout(this);
        llResultComputingM.setOrientation(LinearLayout.VERTICAL);
        llResultComputingM.setPadding(8, 8, 8, 8);

        // A non-zero determinant is required because the last step divides every entry by d.
        if (d != 0){
            // For each position (i, j), one row shows the whole matrix with row i and column j in
            // red, then M_ij = the minor between bars = its value.
            for (int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {
                    LinearLayout llLine = new LinearLayout(this);
                    llLine.setOrientation(LinearLayout.HORIZONTAL);
                    GridLayout gl = new GridLayout(this);
                    gl.setColumnCount(m);
                    gl.setRowCount(m);
                    TextView[][] tvLine = new TextView[m][m];

                    GridLayout.LayoutParams[][] Param = new GridLayout.LayoutParams[m][m];

                    for (int i_line = 0; i_line < m; i_line++){
                        for (int j_line = 0; j_line < m; j_line++){
                            Param[i_line][j_line] = new GridLayout.LayoutParams();
                            Param[i_line][j_line].setGravity(Gravity.FILL);
                            tvLine[i_line][j_line] = new TextView(this);
                            tvLine[i_line][j_line].setTextColor(Color.BLACK);
                            tvLine[i_line][j_line].setGravity(Gravity.CENTER);
                            tvLine[i_line][j_line].setLayoutParams(Param[i_line][j_line]);

                            // Entries in the removed row or column are coloured red, marking what
                            // the minor leaves out.
                            if (i_line == i)
                                tvLine[i_line][j_line].setTextColor(Color.RED);
                            if (j_line == j)
                                tvLine[i_line][j_line].setTextColor(Color.RED);

                            // Every row but the last ends with a newline, leaving blank space
                            // between rows as in the other matrix displays, and every column but
                            // the last gets four trailing spaces.
                            if (i_line < m-1){
                                if (j_line < m-1)
                                    tvLine[i_line][j_line].append((df.format(mas[i_line][j_line])).replace(",", ".") + "    \n");
                                else
                                    tvLine[i_line][j_line].append((df.format(mas[i_line][j_line])).replace(",", ".") + "\n");
                            }else {
                                if (j_line < m-1)
                                    tvLine[i_line][j_line].append((df.format(mas[i_line][j_line])).replace(",", ".") + "    ");
                                else
                                    tvLine[i_line][j_line].append("" + (df.format(mas[i_line][j_line])).replace(",", "."));
                            }


                            gl.addView(tvLine[i_line][j_line]);

                        }

                    }

                    llLine.addView(gl);

                    ImageView iv1 = new ImageView(this);
                    iv1.setImageResource(R.drawable.sk6);
                    ImageView iv11 = new ImageView(this);
                    iv11.setImageResource(R.drawable.sk5);
                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);   //для масштабирования поля imageview
                    iv11.setScaleType(ImageView.ScaleType.FIT_XY);

                    // llLine holds only the grid, so adding at 0 and then at 2 yields bracket,
                    // grid, bracket.
                    llLine.addView(iv1, 0, params);
                    llLine.addView(iv11, 2, params);

                    LinearLayout llResult = new LinearLayout(this);
                    llResult.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout llResult2 = new LinearLayout(this);
                    llResult2.setOrientation(LinearLayout.VERTICAL);
                    TextView tvResult1 = new TextView(this);
                    tvResult1.setTextColor(Color.BLACK);
                    TextView tvResult3 = new TextView(this);
                    tvResult3.setTextColor(Color.BLACK);
                    TextView tvResult4 = new TextView(this);
                    tvResult4.setTextColor(Color.BLACK);
                    llResult.addView(tvResult1);

                    llResult.addView(llLine);
                    llResult.addView(tvResult4);

                    llResult.addView(llResult2);
                    llResult.addView(tvResult3);

                    hsv = new HorizontalScrollView(this);
                    hsv.addView(llResult);
                    llResultComputingM.addView(hsv);

                    if (i < m - 1 || j < m-1){
                        TextView tvSpace = new TextView(this);
                        llResultComputingM.addView(tvSpace);
                    }

                    // m - 1 newlines place the labels on the middle line of the 2m - 1 line
                    // matrix, as in calculateResult.
                    for (int space = 0; space < m-1; space++){
                        tvResult1.append("\n");
                        tvResult3.append("\n");
                        tvResult4.append("\n");
                    }

                    tvResult4.append(" = ");

                    // i and j are raised by one only to print 1-based subscripts and are restored
                    // right after, before they index p1 and minor. String concatenation writes the
                    // digits side by side, so row 1, column 2 prints as M with subscript 12, not
                    // as a sum.
                    i = i + 1;
                    j = j + 1;
                    tvResult1.append(Html.fromHtml("M<sub>" + i + j + "</sub> = "));
                    i = i - 1;
                    j = j - 1;

                    // Fills p1 with the minor and shows it in llResult2; Determinant1 then
                    // evaluates that same p1.
                    GetMatr(mas, p1, i, j, m, llResult2);

                    //Нахождение определителя миноров
                    d1 = Determinant1(p1, m - 1);

                    tvResult3.append(" = " + df.format(d1).replace(",", "."));

                    // minor holds the plain minors until the cofactor loop below overwrites it in
                    // place.
                    minor[i][j] = d1;

                }
            }

            // Card showing the full matrix of minors M, followed by the DescriptionCard with the
            // per-element working.
            LinearLayout llResultMainM = new LinearLayout(this);
            llResultMainM.setOrientation(LinearLayout.VERTICAL);
            llResultMainM.setPadding(8, 8, 8, 8);
            TextView tvResult1M = new TextView(this);
            tvResult1M.setTextColor(Color.BLACK);
            LinearLayout llResult2M = new LinearLayout(this);
            llResult2M.setOrientation(LinearLayout.HORIZONTAL);
            TextView[] tvResult2M = new TextView[m];
            for (int tv = 0; tv < m; tv++){
                tvResult2M[tv] = new TextView(this);
                tvResult2M[tv].setTextColor(Color.BLACK);
                tvResult2M[tv].setGravity(Gravity.CENTER);
                llResult2M.addView(tvResult2M[tv]);
            }

            tvResult1M.append(getString(R.string.MatrixMinors));
            tvResult1M.append("\n");
            LinearLayout llResultM = new LinearLayout(this);
            llResultM.setOrientation(LinearLayout.HORIZONTAL);
            TextView tvM = new TextView(this);
            tvM.setTextColor(Color.BLACK);
            for (int space = 0; space < m-1; space++)
                tvM.append("\n");
            tvM.append("M = ");
            llResultM.addView(tvM);
            llResultM.addView(llResult2M);

            llResultMainM.addView(tvResult1M);
            hsv = new HorizontalScrollView(this);
            hsv.addView(llResultM);
            llResultMainM.addView(hsv);

            TextView tvSpaceM = new TextView(this);

            CardView cardViewM = new CardView(this);
            cardViewM.setUseCompatPadding(true);
            cardViewM.setRadius(10f);
            cardViewM.setBackgroundColor(Color.WHITE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardViewM.setElevation(10);
            }
            cardViewM.addView(llResultMainM);
            llMain.addView(cardViewM);

            llMain.addView(tvSpaceM);

            // Wraps the minor working in a DescriptionCard titled with the calculate-elements
            // string; scrollView is passed along with it.
            descriptionCard = new DescriptionCard(this, llResultComputingM, getString(R.string.CalculateElementsMatrix),scrollView);
            llMain.addView(descriptionCard);

            TextView tvSpace = new TextView(this);
            llMain.addView(tvSpace);

            ImageView iv1M = new ImageView(this);
            iv1M.setImageResource(R.drawable.sk6);
            ImageView iv11M = new ImageView(this);
            iv11M.setImageResource(R.drawable.sk5);
            iv1M.setScaleType(ImageView.ScaleType.FIT_XY);   //для масштабирования поля imageview
            iv11M.setScaleType(ImageView.ScaleType.FIT_XY);

            // llResult2M has m column views, so after the opening bracket goes in at 0 the closing
            // one goes at m + 1, the end.
            llResult2M.addView(iv1M, 0, params);
            llResult2M.addView(iv11M, m+1, params);

            for (int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {
                    if (i != m-1){
                        if (j == m-1){
                            tvResult2M[j].append("" + (df.format(minor[i][j])).replace(",", "."));
                            tvResult2M[j].append("\n");
                            tvResult2M[j].append("\n");
                        }else {
                            tvResult2M[j].append((df.format(minor[i][j])).replace(",", ".") + "    ");
                            tvResult2M[j].append("\n");
                            tvResult2M[j].append("\n");
                        }
                    }else {
                        if (j == m-1){
                            tvResult2M[j].append("" + (df.format(minor[i][j])).replace(",", "."));
                        }else {
                            tvResult2M[j].append((df.format(minor[i][j])).replace(",", ".") + "    ");
                        }
                    }
                }
            }

            // Cofactor working: each line shows A_ij = M_ij * (-1)^(i+j) followed by its number.
            LinearLayout llResultComputingA = new LinearLayout(this);
            llResultComputingA.setOrientation(LinearLayout.VERTICAL);
            llResultComputingA.setPadding(8, 8, 8, 8);

            //Нахождение матрицы алгебраиков

            for (int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {
                    TextView tvResult1 = new TextView(this);
                    tvResult1.setTextColor(Color.BLACK);

                    llResultComputingA.addView(tvResult1);

                    if (i < m - 1 || j < m-1){
                        TextView tvSpace1 = new TextView(this);
                        llResultComputingA.addView(tvSpace1);
                    }

                    // Same 1-based printing as for the minors; the exponent text shows the two
                    // indices joined by "+", for example (-1)^(1+2).
                    i = i + 1;
                    j = j + 1;
                    tvResult1.append(Html.fromHtml("A<sub>" + i + j + "</sub> = M<sub>" + i + j + "</sub> * (-1)<sup>" + i +"+"+j + "</sup> = " + (df.format(minor[i-1][j-1])).replace(",", ".") + " * (-1)<sup>" + i +"+"+j + "</sup> = "));
                    i = i - 1;
                    j = j - 1;
                    // Turns each minor into its cofactor in place. (i + 1) + (j + 1) has the same
                    // parity as i + j, so position (0, 1) gets factor -1 and the diagonal keeps
                    // its sign; for the 2 x 2 example, 3 at (0, 1) becomes -3.
                    minor[i][j] = minor[i][j] * (Math.pow(-1, (i+1)+(j+1)));
                    tvResult1.append("" + (df.format(minor[i][j])).replace(",", "."));
                }
            }

            // Card for the cofactor matrix, built the same way as the minors card.
            LinearLayout llResultMainA = new LinearLayout(this);
            llResultMainA.setOrientation(LinearLayout.VERTICAL);
            llResultMainA.setPadding(8, 8, 8, 8);
            TextView tvResult1A = new TextView(this);
            tvResult1A.setTextColor(Color.BLACK);
            LinearLayout llResult2A = new LinearLayout(this);
            llResult2A.setOrientation(LinearLayout.HORIZONTAL);
            TextView[] tvResult2A = new TextView[m];
            for (int tv = 0; tv < m; tv++){
                tvResult2A[tv] = new TextView(this);
                tvResult2A[tv].setTextColor(Color.BLACK);
                tvResult2A[tv].setGravity(Gravity.CENTER);
                llResult2A.addView(tvResult2A[tv]);
            }

            LinearLayout llResultA = new LinearLayout(this);
            llResultA.setOrientation(LinearLayout.HORIZONTAL);
            TextView tvA = new TextView(this);
            tvA.setTextColor(Color.BLACK);
            for (int space = 0; space < m-1; space++)
                tvA.append("\n");
            tvA.append("A = ");
            llResultA.addView(tvA);
            llResultA.addView(llResult2A);
            llResultMainA.addView(tvResult1A);
            hsv = new HorizontalScrollView(this);
            hsv.addView(llResultA);
            llResultMainA.addView(hsv);
            TextView tvSpaceA = new TextView(this);
            CardView cardViewA = new CardView(this);
            cardViewA.setUseCompatPadding(true);
            cardViewA.setRadius(10f);
            cardViewA.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardViewA.setElevation(10);
            }
            cardViewA.addView(llResultMainA);
            llMain.addView(cardViewA);
            llMain.addView(tvSpaceA);
            descriptionCard = new DescriptionCard(this, llResultComputingA, getString(R.string.CalculateElementsMatrix),scrollView);
            llMain.addView(descriptionCard);

            TextView tvSpace1 = new TextView(this);
            llMain.addView(tvSpace1);

            ImageView iv1A = new ImageView(this);
            iv1A.setImageResource(R.drawable.sk6);
            ImageView iv11A = new ImageView(this);
            iv11A.setImageResource(R.drawable.sk5);
            iv1A.setScaleType(ImageView.ScaleType.FIT_XY);   //для масштабирования поля imageview
            iv11A.setScaleType(ImageView.ScaleType.FIT_XY);

            llResult2A.addView(iv1A, 0, params);
            llResult2A.addView(iv11A, m+1, params);

            tvResult1A.append(getString(R.string.MatrixAlgebraik));
            tvResult1A.append("\n");
            for (int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {
                    if (i != m-1){
                        if (j == m-1){
                            tvResult2A[j].append("" + (df.format(minor[i][j])).replace(",", "."));
                            tvResult2A[j].append("\n");
                            tvResult2A[j].append("\n");
                        }else {
                            tvResult2A[j].append((df.format(minor[i][j])).replace(",", ".") + "    ");
                            tvResult2A[j].append("\n");
                            tvResult2A[j].append("\n");
                        }
                    }else {
                        if (j == m-1){
                            tvResult2A[j].append("" + (df.format(minor[i][j])).replace(",", "."));
                        }else {
                            tvResult2A[j].append((df.format(minor[i][j])).replace(",", ".") + "    ");
                        }
                    }
                }
            }

            //Определение транспонированной матрицы алгебраических дополнений

            for (int i = 0; i < m; i++) {
                // o becomes the transpose of the cofactor matrix: o[i][j] = minor[j][i], so the
                // example's [[4,-3],[-2,1]] turns into [[4,-2],[-3,1]].
                for (int j = 0; j < m; j++) {
                    o[i][j] = minor[j][i];
                }
            }

            // Card for the transposed cofactor matrix.
            LinearLayout llResultMainT = new LinearLayout(this);
            llResultMainT.setOrientation(LinearLayout.VERTICAL);
            llResultMainT.setPadding(8, 8, 8, 8);
            TextView tvResult1T = new TextView(this);
            tvResult1T.setTextColor(Color.BLACK);
            LinearLayout llResult2T = new LinearLayout(this);
            llResult2T.setOrientation(LinearLayout.HORIZONTAL);
            TextView[] tvResult2T = new TextView[m];
            for (int tv = 0; tv < m; tv++){
                tvResult2T[tv] = new TextView(this);
                tvResult2T[tv].setTextColor(Color.BLACK);
                tvResult2T[tv].setGravity(Gravity.CENTER);
                llResult2T.addView(tvResult2T[tv]);
            }

            LinearLayout llResultT = new LinearLayout(this);
            llResultT.setOrientation(LinearLayout.HORIZONTAL);
            TextView tvT = new TextView(this);
            tvT.setTextColor(Color.BLACK);
            for (int space = 0; space < m-1; space++)
                tvT.append("\n");
            tvT.append(Html.fromHtml("A<sup>T</sup> = "));
            llResultT.addView(tvT);
            llResultT.addView(llResult2T);
            llResultMainT.addView(tvResult1T);
            hsv = new HorizontalScrollView(this);
            hsv.addView(llResultT);
            llResultMainT.addView(hsv);
            TextView tvSpaceT = new TextView(this);

            CardView cardViewT = new CardView(this);
            cardViewT.setUseCompatPadding(true);
            cardViewT.setRadius(10f);
            cardViewT.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardViewT.setElevation(10);
            }
            cardViewT.addView(llResultMainT);
            llMain.addView(cardViewT);
            llMain.addView(tvSpaceT);

            ImageView iv1T = new ImageView(this);
            iv1T.setImageResource(R.drawable.sk6);
            ImageView iv11T = new ImageView(this);
            iv11T.setImageResource(R.drawable.sk5);
            iv1T.setScaleType(ImageView.ScaleType.FIT_XY);   //для масштабирования поля imageview
            iv11T.setScaleType(ImageView.ScaleType.FIT_XY);

            llResult2T.addView(iv1T, 0, params);
            llResult2T.addView(iv11T, m+1, params);

            tvResult1T.append(getString(R.string.TransponatiomMatrixAlgebraik));
            tvResult1T.append("\n");
            for (int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {
                    if (i != m-1){
                        if (j == m-1){
                            tvResult2T[j].append("" + (df.format(o[i][j])).replace(",", "."));
                            tvResult2T[j].append("\n");
                            tvResult2T[j].append("\n");
                        }else {
                            tvResult2T[j].append((df.format(o[i][j])).replace(",", ".") + "    ");
                            tvResult2T[j].append("\n");
                            tvResult2T[j].append("\n");
                        }
                    }else {
                        if (j == m-1){
                            tvResult2T[j].append("" + (df.format(o[i][j])).replace(",", "."));
                        }else {
                            tvResult2T[j].append((df.format(o[i][j])).replace(",", ".") + "    ");
                        }
                    }
                }
            }

            // Working for the final step: each entry of the transpose is multiplied by 1/d.
            LinearLayout llResultComputingO = new LinearLayout(this);
            llResultComputingO.setOrientation(LinearLayout.VERTICAL);
            llResultComputingO.setPadding(8, 8, 8, 8);

            LinearLayout llResultMainO = new LinearLayout(this);
            llResultMainO.setOrientation(LinearLayout.VERTICAL);
            llResultMainO.setPadding(8, 8, 8, 8);
            TextView tvResult1O = new TextView(this);
            tvResult1O.setTextColor(Color.BLACK);
            LinearLayout llResult2O = new LinearLayout(this);
            llResult2O.setOrientation(LinearLayout.HORIZONTAL);
            TextView[] tvResult2O = new TextView[m];
            for (int tv = 0; tv < m; tv++){
                tvResult2O[tv] = new TextView(this);
                tvResult2O[tv].setTextColor(Color.BLACK);
                tvResult2O[tv].setGravity(Gravity.CENTER);
                llResult2O.addView(tvResult2O[tv]);
            }
            // llO holds tvO and the columns; the brackets are inserted later at 1 and 3, between
            // tvO and the columns and after the columns.
            LinearLayout llO = new LinearLayout(this);
            llO.setOrientation(LinearLayout.HORIZONTAL);
            TextView tvO = new TextView(this);
            tvO.setTextColor(Color.BLACK);
            llO.addView(tvO);

            llO.addView(llResult2O);
            llResultMainO.addView(tvResult1O);
            hsv = new HorizontalScrollView(this);
            hsv.addView(llO);
            llResultMainO.addView(hsv);
            TextView tvSpaceO = new TextView(this);
            CardView cardViewO = new CardView(this);
            cardViewO.setUseCompatPadding(true);
            cardViewO.setRadius(10f);
            cardViewO.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardViewO.setElevation(10);
            }
            cardViewO.addView(llResultMainO);
            llMain.addView(cardViewO);
            llMain.addView(tvSpaceO);

            for (int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {
                    TextView tvResult1 = new TextView(this);
                    tvResult1.setTextColor(Color.BLACK);

                    llResultComputingO.addView(tvResult1);

                    if (i < m - 1 || j < m-1){
                        TextView tvSpace2 = new TextView(this);
                        llResultComputingO.addView(tvSpace2);
                    }

                    i = i + 1;
                    j = j + 1;
                    // Shows the formula with the entry and d before scaling.
                    tvResult1.append(Html.fromHtml("A<sup>-1</sup><sub>" + i + j + "</sub> = A<sup>T</sup><sub>" + i + j + "</sub> * (1/d) = " + (df.format(o[i-1][j-1])).replace(",", ".") + " * (1/" + (df.format(d)).replace(",", ".") + ") = "));
                    i = i - 1;
                    j = j - 1;
                    // Scales in place, so o holds the inverse from here on; for the 2 x 2 example,
                    // 4 * (1/-2) = -2 and -3 * (1/-2) = 1.5.
                    o[i][j] = o[i][j] * (1.0 / d);
                    tvResult1.append("" + (df.format(o[i][j])).replace(",", "."));
                }
            }

            descriptionCard = new DescriptionCard(this, llResultComputingO, getString(R.string.CalculateElementsMatrix),scrollView);
            llMain.addView(descriptionCard);

            TextView tvSpace2 = new TextView(this);
            llMain.addView(tvSpace2);

            ImageView iv1O = new ImageView(this);
            iv1O.setImageResource(R.drawable.sk6);
            ImageView iv11O = new ImageView(this);
            iv11O.setImageResource(R.drawable.sk5);
            iv1O.setScaleType(ImageView.ScaleType.FIT_XY);   //для масштабирования поля imageview
            iv11O.setScaleType(ImageView.ScaleType.FIT_XY);

            // Indices 1 and 3 put the brackets around llResult2O, the only other child besides
            // tvO.
            llO.addView(iv1O, 1, params);
            llO.addView(iv11O, 3, params);

            tvResult1O.append(getString(R.string.InversMatrix));
            tvResult1O.append("\n");
            // The label goes on the middle line, as with the other matrices.
            for (int space = 0; space < m-1; space++)
                tvO.append("\n");
            tvO.append(Html.fromHtml("A<sup>-1</sup>"));
            tvO.append(" = ");
            tvO.append(Html.fromHtml("A<sup>T</sup>"));
            tvO.append(" * (1/d) = ");
            //Запись очередного заполненного значения в массив

            for (int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {
                    if (i != m-1){
                        if (j == m-1){
                            tvResult2O[j].append("" + (df.format(o[i][j])).replace(",", "."));
                            tvResult2O[j].append("\n");
                            tvResult2O[j].append("\n");
                        }else {
                            tvResult2O[j].append((df.format(o[i][j])).replace(",", ".") + "    ");
                            tvResult2O[j].append("\n");
                            tvResult2O[j].append("\n");
                        }
                    }else {
                        if (j == m-1){
                            tvResult2O[j].append("" + (df.format(o[i][j])).replace(",", "."));
                        }else {
                            tvResult2O[j].append((df.format(o[i][j])).replace(",", ".") + "    ");
                        }
                    }
                }
            }

            // Local typeface; the heading is made bold before the answer text is appended.
            Typeface type1 = Typeface.DEFAULT_BOLD;
            tv1Result1.setTypeface(type1);
            tv1Result1.append(getString(R.string.Answer));

            // Builds the final answer as a second display of the inverse, placed below all the
            // working.
            TextView[] tv2Result2 = new TextView[m];
            for (int tv = 0; tv < m; tv++){
                tv2Result2[tv] = new TextView(this);
                tv2Result2[tv].setTextColor(Color.BLACK);
                tv2Result2[tv].setGravity(Gravity.CENTER);
                ll2Result2.addView(tv2Result2[tv]);
            }

            //Запись очередного заполненного значения в массив
            for (int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {
                    if (i != m-1){
                        if (j == m-1){
                            tv2Result2[j].append("" + (df.format(o[i][j])).replace(",", "."));
                            tv2Result2[j].append("\n");
                            tv2Result2[j].append("\n");
                        }else {
                            tv2Result2[j].append((df.format(o[i][j])).replace(",", ".") + "    ");
                            tv2Result2[j].append("\n");
                            tv2Result2[j].append("\n");
                        }
                    }else {
                        if (j == m-1){
                            tv2Result2[j].append("" + (df.format(o[i][j])).replace(",", "."));
                        }else {
                            tv2Result2[j].append((df.format(o[i][j])).replace(",", ".") + "    ");
                        }
                    }
                }
            }
            /*Вывод результата*/
            LinearLayout llMainResult = new LinearLayout(this);
            llMainResult.setOrientation(LinearLayout.VERTICAL);


            /*Изображение скоб*/
            ImageView ivv1 = new ImageView(this);
            ivv1.setImageResource(R.drawable.sk6);
            ImageView ivv11 = new ImageView(this);
            ivv11.setImageResource(R.drawable.sk5);
            ivv1.setScaleType(ImageView.ScaleType.FIT_XY);   //для масштабирования поля imageview
            ivv11.setScaleType(ImageView.ScaleType.FIT_XY);

            // Brackets at 0 and m + 1 frame the m answer columns.
            ll2Result2.addView(ivv1, 0, params);
            ll2Result2.addView(ivv11, m+1, params);

            llMainResult.addView(tv1Result1);

            hsv = new HorizontalScrollView(this);
            hsv.addView(ll2Result2);
            llMainResult.addView(hsv);
            llMain.addView(llMainResult);

        }
        // Zero determinant: none of the matrices are built and only the heading with the
        // not-invertible message is added.
        if (d == 0){
            TextView tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tv1Result1.append(getString(R.string.CalculateInversMatrixImposible));
            LinearLayout llMainResult = new LinearLayout(this);
            llMainResult.setOrientation(LinearLayout.VERTICAL);
            llMainResult.addView(tv1Result1);
            llMain.addView(llMainResult);
        }

        return 0;
    }

    /**
     * Inflates menu_addition_result, whose save item is handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * Carries the same KitKat requirement as parseMatrix, which the save path calls.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Saving is allowed only after the background task has attached llMain, so a press during
        // the calculation does nothing.
        if (id == R.id.save && llMain != null && llMain.getParent() != null) {

            // The current time, formatted with weekday, day, month name, year and time, serves as
            // the default name and as the stored date.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            String date = df.format(Calendar.getInstance().getTime());

            LayoutInflater li = LayoutInflater.from(context);
            // Passing null as parent inflates the dialog body without attaching it; the dialog
            // attaches it through setView.
            final View promptsView = li.inflate(R.layout.dialog_addition , null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);

            // Opened before the dialog so both nested listeners can use the same database object.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();

            final EditText userInput = (EditText) promptsView
                    .findViewById(R.id.input_text);

            userInput.setHint(date);

            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    // Stored in the field so the nested overwrite listener can
                                    // still read it.
                                    name = userInput.getText().toString();

                                    if (name.equals(""))
                                        name = date;

                                    // Looks for a row with the same name in the "saved" table; if
                                    // one exists the user must confirm overwriting, otherwise the
                                    // row is inserted at once.
                                    Cursor cursor = database.query("saved", null, "name = ?",
                                            new String[] {name}, null, null, null);
                                    if (cursor.moveToFirst()) {


                                        LayoutInflater li = LayoutInflater.from(context);
                                        final View promptsView = li.inflate(R.layout.save_exist , null);

                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);

                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog,int id) {
                                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                String date = df.format(Calendar.getInstance().getTime());

                                                                ContentValues contentValues = new ContentValues();

                                                                int id_overwrite = 0;

                                                                // Queried again inside the confirmation because the
                                                                // outer cursor is already closed by the time this
                                                                // listener runs.
                                                                Cursor cursor = database.query("saved", null, "name = ?",
                                                                        new String[] {name}, null, null, null);

                                                                if (cursor.moveToFirst()) {
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();

                                                                // Removes the old row by its _id before inserting,
                                                                // so the name keeps a single row.
                                                                database.delete("saved", "_id = ?", new String[] { String.valueOf(id_overwrite) });

                                                                String str_matrix = parseMatrix();

                                                                // Row columns: name, matrix order n, method code 0,
                                                                // date and the JSON text from parseMatrix.
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("method", 0);
                                                                contentValues.put("date", date);
                                                                contentValues.put("num", str_matrix);

                                                                database.insert("saved", null, contentValues);


                                                                Toast toast = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully),
                                                                        Toast.LENGTH_SHORT);
                                                                toast.show();
                                                            }
                                                        })
                                                .setNegativeButton(getString(R.string.Cancel),new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,int id) {
                                                        dialog.cancel();
                                                    }
                                                });

                                        // create alert dialog
                                        AlertDialog alertDialog = mDialogBuilder.create();

                                        // show it
                                        alertDialog.show();
                                    }else {

                                        // Name not in use yet: insert directly with the same
                                        // columns as the overwrite path.
                                        ContentValues contentValues = new ContentValues();

                                        String str_matrix = parseMatrix();

                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("method", 0);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrix);

                                        database.insert("saved", null, contentValues);


                                        Toast toast = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully),
                                                Toast.LENGTH_SHORT);
                                        toast.show();
                                    }

                                    // Closed here in both branches; showing the confirmation
                                    // dialog returns at once, so this runs before the user answers
                                    // it.
                                    cursor.close();
                                }
                            })
                    .setNegativeButton(getString(R.string.Cancel),new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id) {
                            dialog.cancel();
                        }
                    });

            // create alert dialog
            AlertDialog alertDialog = mDialogBuilder.create();

            // show it
            alertDialog.show();

        }

        // Up arrow: closes the drawer if it is open, otherwise finishes the activity, as
        // onBackPressed does.
        if (id == android.R.id.home){
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrix(){

        // Converts each original entry with FractionOperations.convertToFract and then reads
        // numerator, denominator and sign from the result, casting each to int.
        FractionObject[][] foNum1 = new FractionObject[n][n];

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);
            }
        }

        // Each entry becomes a three-element array [numerator, denominator, sign].
        JSONArray[][] masA = new JSONArray[n][n];
        // A JSONException stops this loop, so any later entries of masA stay null.
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject object = new JSONObject();
        try {
            // Keys run from A1 to A(n*n) in row-major order: for n = 2, A1 is (0,0), A2 is (0,1),
            // A3 is (1,0) and A4 is (1,1).
            int iteration = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    iteration++;
                    object.put("A" + iteration, masA[i][j]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This JSON text is what the "num" column stores.
        return object.toString();
    }

    /**
     * Starts the calculator, settings, history or store screen for the tapped item; every tap then
     * closes the drawer and returns true to mark the item as selected.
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
            // Opens the app's store listing through ACTION_VIEW, handled by whichever app accepts
            // that address.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        // Runs for every item, including ids not matched above.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back closes an open drawer first; otherwise the activity finishes.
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
