/*
 * Solves the matrix equation A·X = B for X by computing the inverse of A from cofactors and
 * multiplying it by B, all in fraction arithmetic, then shows X as a bracketed grid. onCreate
 * starts MyTask. Its background step reads both matrices from the launching Intent, finds the
 * determinant of A and, when that is non-zero, scales the adjugate by 1/det and passes it to
 * multiplication, which renders the product into llMain. onPostExecute then replaces the progress
 * view with llMain. The Save menu item stores the original matrices as JSON in the "saved" table,
 * can overwrite a row with the same name, and does nothing until the progress view is gone.
 */
package com.drarivik.linearalgebra.premium.WithoutSolutions;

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
import com.drarivik.linearalgebra.premium.DBHelpers.MatrixEquationDBHelper;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionOperations;
import com.drarivik.linearalgebra.premium.Fraction.FractionView;
import com.drarivik.linearalgebra.premium.R;

import java.lang.reflect.Array;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithoutSolutionMatrixEquation extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    LinearLayout Main;
    LinearLayout llMain;
    LinearLayout llHorizontal;
    LinearLayout llResult;
    ImageView iv1, iv2;
    TextView tvResult, tvSpace;
    HorizontalScrollView hsv;
    LinearLayout llProgress;
    LinearLayout llMainProgress;
    DecimalFormat df;
    LinearLayout.LayoutParams lParams;
    LinearLayout.LayoutParams param1;
    LinearLayout.LayoutParams params;
    GridLayout glResult;
    /**
     * One layout-params object per result cell, sized to the product grid and rebuilt on each call
     * to multiplication.
     */
    GridLayout.LayoutParams paramResult[][];
    /**
     * Matrix A as read from the Intent; matrminor treats it as a square matrix of order n.
     */
    FractionObject[][] num1;
    /**
     * Decimal copies of A and B taken on load; parseMatrices turns them back into fractions when
     * the equation is saved.
     */
    double[][] save_num1, save_free_coef;
    FractionObject[][] free_coef;
    FractionObject[][] inverse;
    Typeface type1;
    FractionOperations fo;
    CardView cardView;
    /**
     * d holds the determinant of A once matrminor has run; d1 holds the most recent minor it
     * computed.
     */
    FractionObject d, d1;
    int n, m;
    int ir = -2, jr = -1, kr = -3, ii = 0;
    /**
     * Captured by the save dialogs, which need an activity context to inflate and build their
     * views.
     */
    final Context context = this;
    /**
     * Save name taken from the first dialog; the overwrite dialog's listener reads it later, so it
     * is kept as a field rather than a local.
     */
    String name = "";
    MatrixEquationDBHelper dbHelper;
    SQLiteDatabase database;
    /**
     * Row id of an existing save with the chosen name, set when the first dialog's OK finds a
     * match.
     */
    int id_overwrite;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree_result);

        setTitle(getString(R.string.Decision));

        // set the back arrow in the toolbar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // set the menu
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The item at index 9 of the drawer menu is shown as checked while this screen is open.
        MenuItem item = navigationView.getMenu().getItem(9);
        item.setChecked(true);

        Main = findViewById(R.id.llMain);
        llMainProgress = findViewById(R.id.llMainProgress);

        // llProgress stays attached under llMainProgress until MyTask finishes;
        // onOptionsItemSelected checks its parent to tell whether the result is ready.
        llProgress = findViewById(R.id.llProgress);
        // All matrix work and view building happen in MyTask, so onCreate returns at once; the
        // result layout is attached later, in onPostExecute.
        new MyTask().execute();
    }

    /**
     * Builds the result container, reads A and B from the Intent, then hands A to matrminor, which
     * solves the equation and draws into llMain. It must finish before anything reads llMain, num1
     * or free_coef.
     */
    public void calculateResult() {
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        // Shows up to six decimal places without trailing zeros; multiplication uses it for cells
        // whose value is a whole number.
        df = new DecimalFormat("#.######");

        Intent intent = getIntent();

        // recovering size of the matrix from the previous activity
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);

        // array declaration
        num1 = new FractionObject[n][m];
        save_num1 = new double[n][m];
        save_free_coef = new double[m][m];
        dbHelper = new MatrixEquationDBHelper(this);
        inverse = new FractionObject[m][m];
        free_coef=new FractionObject[m][m];
        fo = new FractionOperations();
        // recovering original matrices from the previous activity
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Each entry comes from an extra whose key is the prefix followed by the two
                // indexes, so row 1, column 2 of A is read from "num112". The launching screen has
                // to use these same keys.
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                // The fraction is used for the calculation, and the double copy is kept for
                // saving.
                save_num1[i][j] = fo.convertToDouble(num1[i][j]);
                free_coef[i][j] = (FractionObject) intent.getSerializableExtra("num2" + i + j);
                save_free_coef[i][j] = fo.convertToDouble(free_coef[i][j]);
            }
        }
       // matrminor adds either the answer grid or the no-inverse message to llMain as a side
       // effect.
       matrminor(num1, n);

    }
    /**
     * Returns a·d − c·b for the top-left 2 by 2 block. For example, [[1,2],[3,4]] gives 1·4 − 3·2
     * = −2. Only the first two rows and columns are read, even though all n by n entries are
     * copied.
     */
    FractionObject Determinant2(FractionObject num1[][], int n) {
        FractionObject d;
        FractionObject mas1[][] = new FractionObject[n][n]; // сделали копию изначальной матрицы, чтобы хранить его в отдельном массиве и чтоб не перезаписывлась
        for (int i = 0; i < n; i++)
            for (int p = 0; p < n; p++) mas1[i][p] = num1[i][p]; //  сделали копию изначальной матрицы, чтобы хранить его в отдельном массиве и чтоб не перезаписывлась

            kr+=3;
            //  Основной метод для решения определителя, чтоб не рассписывать все это
            d = fo.FractionSubtraction(fo.FractionMultiplication(mas1[0][0], mas1[1][1]),fo.FractionMultiplication(mas1[1][0], mas1[0][1]));

        return d;
    }

    /**
     * Uses cofactor expansion down the first column when n is 3 and elimination to
     * upper-triangular form when n is above 3. For smaller n it returns the starting accumulator d
     * unchanged.
     */
    FractionObject Determinant(FractionObject num1[][], int n) // метод для определения определителя, если размер 3 и больше
    {
        int i, j;

        FractionObject p[][] = new FractionObject[n][n];
        FractionObject mas1[][] = new FractionObject[n][n];
        for (i = 0; i < n; i++)
            for (j = 0; j < n; j++) {
                mas1[i][j] = num1[i][j]; //  сделали копию изначальной матрицы, чтобы хранить в отдельном массиве
            }
        // раскладываем по первому столбцу
        j = 0;
        // Running sum for the 3 by 3 expansion; the n > 3 branch replaces it with a running
        // product.
        FractionObject d = new FractionObject(0,0,1);
        if (n == 3) {
            // k carries the alternating cofactor sign +, −, + for rows 0, 1 and 2; its sign field
            // is flipped after each term.
            FractionObject k = new FractionObject(1,1,1);
            int di, dj;
            FractionObject d_iter;
            for (i = 0; i < n; i++) {
                di = 0;
                for (int ki = 0; ki < n - 1; ki++) {
                    if (ki == i) di = 1;
                    dj = 0;
                    for (int kj = 0; kj < n - 1; kj++) {
                        if (kj == j) dj = 1;
                        // di and dj skip over row i and column 0. For i = 1 the minor is rows 0
                        // and 2 with columns 1 and 2.
                        p[ki][kj] = num1[ki + di][kj + dj];
                    }
                }
                d_iter = fo.FractionSubtraction(fo.FractionMultiplication(p[0][0], p[1][1]),fo.FractionMultiplication(p[1][0], p[0][1]));
                // Adds k·a[i][0]·minor. For example, [[2,0,0],[0,3,0],[0,0,4]] gives 2·(3·4 − 0·0)
                // − 0 + 0 = 24.
                d = fo.FractionAddition(d, fo.FractionMultiplication(k, fo.FractionMultiplication(num1[i][0], d_iter)));
                k.sign = -k.sign;
            }
            return d;
        }

        else if (n > 3) {
            d = new FractionObject(1,1,1);
            // znack tracks the sign changes caused by row swaps and multiplies the diagonal
            // product at the end.
            FractionObject znack = new FractionObject(1,1,1);
            FractionObject summas = new FractionObject(0,0,1);
            int inn1, izm;
            FractionObject mu;
            // Scratch row used to swap two rows of mas1 element by element.
            FractionObject[] trows = new FractionObject[n];
            boolean isnull;

            // приведение к треугольному виду
            for (int g = 0; g < n; g++) {
                isnull = true;
                // Sums column g from row g down. A non-zero sum proves the column has a non-zero
                // entry there, so the slower scan below runs only when the sum is zero.
                for (inn1 = g; inn1 < n; inn1++) {
                    summas = fo.FractionAddition(summas, mas1[inn1][g]);
                }
                // A zero sum can still hide entries such as 1 and −1, so each entry is checked.
                // isnull ends up false only when every entry from row g down in column g is zero,
                // and elimination then skips that column.
                if (summas.numerator == 0) {
                    isnull = false;
                    for (inn1 = g; inn1 < n; inn1++)
                        if (mas1[inn1][g].numerator != 0) {
                            isnull = true;break;
                        }
                }
                if (isnull) {
                    for (i = g + 1; i < n; i++) {
                        // A zero pivot is swapped with the first lower row that has a non-zero
                        // entry in column g; such a row exists because isnull is true. After the
                        // swap the pivot is non-zero, so this runs at most once per column.
                        if (mas1[g][g].numerator == 0) {
                            // перестановка строк меняет знак определителя
                            izm = 0;
                            // Each row swap flips the sign of the determinant.
                            znack.sign = -znack.sign;
                            for (inn1 = g + 1; inn1 < n; inn1++) {

                                if (mas1[inn1][g].numerator != 0) {
                                    izm = inn1;
                                    break;
                                }
                            }
                            for (inn1 = 0; inn1 < n; inn1++) {
                                trows[inn1] = mas1[g][inn1];
                                mas1[g][inn1] = mas1[izm][inn1];
                                mas1[izm][inn1] = trows[inn1];
                            }
                        }
                        if (mas1[i][g].numerator != 0) {
                            // mu = a[i][g] / a[g][g], and subtracting mu times the pivot row
                            // zeroes a[i][g] without changing the determinant. For rows [2,4] and
                            // [1,5], mu = 1/2 and the second row becomes [0,3].
                            mu = fo.FractionDivision(mas1[i][g], mas1[g][g]);
                            for (j = 0; j < n; j++) {
                                mas1[i][j] = fo.FractionSubtraction(mas1[i][j],fo.FractionMultiplication(mas1[g][j], mu));
                            }
                        }
                    }
                }
                // Reset so that the sum for the next column starts fresh.
                summas = new FractionObject(0,0,1);
            }

            // Once mas1 is upper-triangular, the determinant is the product of the diagonal times
            // znack. A column skipped as all zero leaves a zero on the diagonal, so the product
            // becomes zero.
            for (i = 0; i < n; i++) d = fo.FractionMultiplication(d, mas1[i][i]);
            d = fo.FractionMultiplication(d, znack);

        }
        return d;
    }

    /**
     * Copies into p the (n−1) by (n−1) minor of num1 with row i and column j removed; p must be at
     * least that size. di and dj become 1 once the loop passes the removed row or column, which
     * shifts each read by one. For n = 3, i = 0, j = 1, p becomes [[a10,a12],[a20,a22]].
     */
    void GetMatr1(FractionObject num1[][], FractionObject p[][], int i, int j, int n) {
        int di, dj;
        di = 0;
        for (int ki = 0; ki < n - 1; ki++) // проверка индекса строки
        {
            if (ki == i) di = 1;
            dj = 0;
            for (int kj = 0; kj < n - 1; kj++) // проверка индекса столбца
            {
                if (kj == j) dj = 1;
                p[ki][kj] = num1[ki + di][kj + dj];
            }
        }
    }

    /**
     * Same minor extraction as GetMatr1; matrminor calls it once for each cofactor position.
     */
    void GetMatr(FractionObject num1[][], FractionObject p[][], int i, int j, int n,GridLayout gl) {
        int di, dj;
        di = 0;
        for (int ki = 0; ki < n - 1; ki++) // проверка индекса строки
        {
            if (ki == i) di = 1;
            dj = 0;
            for (int kj = 0; kj < n - 1; kj++) // проверка индекса столбца
            {
                if (kj == j) dj = 1;
                p[ki][kj] = num1[ki + di][kj + dj];
            }
        }
    }

    /**
     * Recursive determinant of the leading n by n block. For n = 1 it is the single entry, for n =
     * 2 it is ad − bc, and for larger n it is a sum over rows of ±a[i][0] times the determinant of
     * the GetMatr1 minor, one order smaller per call. matrminor relies on it for minors of order 1
     * and up.
     */
    FractionObject Determinant1(FractionObject num1[][], int n){
        FractionObject d = new FractionObject(0,0,1);
        FractionObject p[][] = new FractionObject[n][n];
        FractionObject k = new FractionObject(1,1,1);
        int bcl = n - 1;
        if (n == 1) {
            d = num1[0][0];

        }
        else if (n == 2) {
            jr+=3;
            d = fo.FractionSubtraction(fo.FractionMultiplication(num1[0][0], num1[1][1]),fo.FractionMultiplication(num1[1][0], num1[0][1]));

        }
        else if (n > 2) {
            for (int i = 0; i < n; i++) {
                GetMatr1(num1, p, i, 0, n);
                // p is refilled on each pass before the recursive call reads it. The inner call
                // allocates its own p, so this level's minor is not overwritten mid-sum.
                d = fo.FractionAddition(d, fo.FractionMultiplication(k, fo.FractionMultiplication(num1[i][0], Determinant1(p, bcl))));
                // Flips the cofactor sign for the next row.
                k.sign = -k.sign;
            }
        }
        return d;

    }

    /**
     * Finds the determinant of A and, if it is non-zero, forms the inverse as the transposed
     * cofactor matrix divided by the determinant, then multiplies it by B. For A = [[1,2],[3,4]]:
     * det = −2, minors [[4,3],[2,1]], cofactors [[4,−3],[−2,1]], transpose [[4,−2],[−3,1]], times
     * −1/2 gives [[−2,1],[3/2,−1/2]].
     */
    int matrminor(FractionObject num1[][], int n) {
        FractionObject p1[][] = new FractionObject[n][n];
        FractionObject[][] minor = new FractionObject[n][n];
        FractionObject[][] o = new FractionObject[n][n];

        // The determinant goes into the field d, which the non-zero and zero checks below both
        // read.
        if (n == 2) {
            d = Determinant2(num1, n);
        }
        if (n > 2) {
            d = Determinant(num1, n);
        }

        if (d.numerator != 0) {

            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    // p1 receives the minor of order n − 1 with row i and column j removed.
                    GetMatr(num1, p1, i, j, n,glResult);
                    d1 = Determinant1(p1, n - 1);
                    minor[i][j] = d1;

                }
            }
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    FractionObject fvStep;
                    // (−1)^(i+j+2) is positive exactly when i + j is even, which gives the
                    // checkerboard of cofactor signs starting with + at the top left.
                    if (Math.pow((-1.0), (double)(i + 1 + (j + 1))) > 0) {
                        fvStep = new FractionObject(1,1,1);
                    }
                    else
                        fvStep = new FractionObject(1,1,-1);

                    minor[i][j] = fo.FractionMultiplication(minor[i][j],fvStep);
                }
            }
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    // Transposing the cofactor matrix gives the adjugate.
                    o[i][j] = minor[j][i];

                }
            }
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    FractionObject fonOne = new FractionObject(1,1,1);
                    // Multiplying every entry by 1/d turns the adjugate into the inverse of A.
                    o[i][j] = fo.FractionMultiplication(o[i][j],fo.FractionDivision(fonOne,d));

                }
            }
            // Computes X = A⁻¹·B; all three sizes are n, so the product and its grid are n by n.
            multiplication(n, n, n, o, free_coef);
        }

        // A zero determinant means A has no inverse, so only this message is added and no answer
        // grid is drawn.
        if (d.numerator == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.CalculateInversMatrixImposible));
            llMain.addView(tvResult);
        }

        return 0;
    }

    /**
     * Multiplies array1 (n1 by n2) by array2 (n2 by m2), each cell being a fraction sum of n2
     * products. It then draws the product into llMain under a bold heading, inside bracket images
     * and a horizontal scroll view.
     */
    public void multiplication(int n1, int n2, int m2, FractionObject array1[][], FractionObject array2[][]) {
        int i, j, q;
        FractionObject rezult[][] = new FractionObject[n1][n2];
        FractionObject Array1 = new FractionObject(0,0,1);

        for (i = 0; i < n1; i++)
            for (j = 0; j < m2; j++) {
                for (q = 0; q < n2; q++)
                    if (q == 0){ Array1 = fo.FractionMultiplication(array1[i][q], array2[q][j]);
                }
                else Array1 = fo.FractionAddition(Array1, fo.FractionMultiplication(array1[i][q], array2[q][j]));
                rezult[i][j] = Array1;
            }

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        Typeface type1 = Typeface.DEFAULT_BOLD;
        tvResult.setTypeface(type1);
        tvResult.append(getString(R.string.Answer));
        llMain.addView(tvResult);

        // definition of the Grid Layout to display the result of matrix equation
        glResult = new GridLayout(this);
        // The grid gets one row and one column per row and column of the product, filled in row
        // order by the loop below.
        glResult.setRowCount(n1);
        glResult.setColumnCount(m2);
        paramResult = new GridLayout.LayoutParams[n1][m2];

        // images to put two brackets in each side of the result
        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        // iv1 ends up to the left of the grid and iv2 to the right; FIT_XY with the MATCH_PARENT
        // height from param1 stretches them to the height of the grid.
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        // definition of the Linear Layout and adding brackets
        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        // After these inserts the order is iv1, glResult, tvSpace, iv2. Index 0 puts iv1 before
        // the grid, and once iv1 has shifted the other two, index 3 is the end.
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);

        // addition of the result in each gridlayout cell
        for (i = 0; i < n1; i++) {
            for (j = 0; j < m2; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // Cells whose numerator divides evenly by the denominator are shown as plain
                // numbers; all other cells use a FractionView.
                if (rezult[i][j].numerator % rezult[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Columns after the first get leading spaces to keep them apart. The minus is
                    // written from the sign field, not from the formatted quotient.
                    if (j != 0) {
                        if (rezult[i][j].sign == 1.0) {
                            // The replace turns a locale's decimal comma into a dot.
                            res.append("      " + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        } else {
                            res.append("    -" + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        }
                    } else {
                        if (rezult[i][j].sign == 1.0) {
                            res.append("  " + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        } else {
                            res.append("-" + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        }
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (rezult[i][j].sign == 1.0) {
                            // The third argument to setFraction varies with the sign and with
                            // whether the cell is in the first column.
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 6);
                        } else {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -6);
                        }
                    } else {
                        if (rezult[i][j].sign == 1.0) {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 7);
                        } else {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);
                        }
                    }
                    glResult.addView(res);
                }
            }
        }

        hsv = new HorizontalScrollView(this); // Horizontal scroll view to put a horizontal scrool bar to visualize better answers for big size matrices
        hsv.addView(llResult);
        llMain.addView(hsv);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the toolbar menu that holds the save action handled below.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * The API level requirement matches parseMatrices, which builds a JSONArray from a Java array
     * using a constructor added in API 19.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.save) {
            // Until the task has finished and removed the progress view, the matrix and the
            // database helper are not ready.
            if (llProgress.getParent() != null) {
                return true;
            }
            // The formatted current time is used both as the input hint and as the name when the
            // field is left empty.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            String date = df.format(Calendar.getInstance().getTime());
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View promptsView = layoutInflater.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // Opened here and captured by the dialog listeners below.
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            final EditText userInput = promptsView.findViewById(R.id.input_text);
            userInput.setHint(date);

            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    name = userInput.getText().toString();
                                    if (name.equals(""))
                                        name = date;
                                    // If a row with the same name exists, a second dialog asks
                                    // before overwriting it; otherwise a new row is inserted
                                    // straight away.
                                    Cursor cursor = database.query("saved", null, "name = ?",
                                            new String[]{name}, null, null, null);
                                    if (cursor.moveToFirst()) {
                                        int Index = cursor.getColumnIndex("_id");
                                        id_overwrite = cursor.getInt(Index);
                                        LayoutInflater layoutInflater = LayoutInflater.from(context);
                                        View promptsView = layoutInflater.inflate(R.layout.save_exist, null);
                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);

                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                // This listener looks up the id by name again
                                                                // instead of using the field, and deletes that row
                                                                // before inserting, so the new row replaces the old
                                                                // one.
                                                                int id_overwrite = 0;
                                                                ContentValues contentValues = new ContentValues();
                                                                Cursor cursor = database.query("saved", null, "name = ?",
                                                                        new String[]{name}, null, null, null);
                                                                if (cursor.moveToFirst()) {
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();
                                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                                // Each saved row holds the name, both dimensions,
                                                                // the date text and the JSON text from
                                                                // parseMatrices.
                                                                String str_matrices = parseMatrices();
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("m", m);
                                                                contentValues.put("date", date);
                                                                contentValues.put("num", str_matrices);
                                                                database.insert("saved", null, contentValues);
                                                                Toast toast1 = Toast.makeText(getApplicationContext(),
                                                                        name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                                toast1.show();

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

                                        ContentValues contentValues = new ContentValues();
                                        String str_matrices = parseMatrices();
                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("m", m);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrices);
                                        database.insert("saved", null, contentValues);
                                        Toast toast1 = Toast.makeText(getApplicationContext(),
                                                name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast1.show();
                                    }
                                    // Closes the first lookup's cursor in both branches.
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
        }
        else if (id == android.R.id.home) {
            // The home arrow closes an open drawer first and closes the screen only when the
            // drawer is shut.
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds fractions from the saved double copies and encodes each entry as a JSON array
     * [numerator, denominator, sign] cast to int. Entries are keyed A1 to A(n·m) and B1 to B(n·m)
     * in row order, so for n = m = 2, A3 is row 1, column 0. The returned JSON text is what goes
     * into the "num" column.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices(){
        FractionObject foNum1[][] = new FractionObject[n][m];
        FractionObject foNum2[][] = new FractionObject[n][m];
        for (int i = 0; i < n; i++)
            for (int j = 0; j < m; j++) {
                foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);
                foNum2[i][j] = FractionOperations.convertToFract(save_free_coef[i][j]);
            }
        JSONArray masA[][] = new JSONArray[n][m];
        JSONArray masB[][] = new JSONArray[n][m];
        try {
            for (int i = 0; i < n; i++)
                for (int j = 0; j < m; j++) {
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator,
                            (int) foNum1[i][j].sign});
                    masB[i][j] = new JSONArray(new int[]{(int) foNum2[i][j].numerator, (int) foNum2[i][j].denominator,
                            (int) foNum2[i][j].sign});
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject object = new JSONObject();
        try {
            // Counts from 1 across all cells, so each key within A and within B is unique.
            int iteration = 0;
            for (int i = 0; i < n; i++)
                for (int j = 0; j < m; j++) {
                    iteration++;
                    object.put("A"+iteration, masA[i][j]);
                    object.put("B"+iteration, masB[i][j]);
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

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
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.free"));
            startActivity(browserIntent);

        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer before it leaves the screen.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }


    /**
     * Runs the equation work off the main thread and then attaches the layout it built; this is
     * the only place calculateResult is called.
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
            // Removing llProgress here is also the signal onOptionsItemSelected uses to allow
            // saving.
            llMainProgress.removeView(llProgress);
            // llMain now holds either the answer grid or the no-inverse message.
            Main.addView(llMain);
        }

    }
}
