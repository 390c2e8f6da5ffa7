/*
 * Builds a step-by-step worked solution for inverting a square matrix of fractions, and lets the
 * user save that matrix to SQLite. onCreate starts MyTask, whose background step runs
 * calculateResult: it reads the matrix from the launching Intent, draws it, and passes it to
 * matrminor. matrminor finds the determinant with Determinant2 (2x2) or Determinant (larger) and,
 * when it is non-zero, works out every minor with GetMatr and Determinant1, turns them into
 * cofactors, transposes them and scales by 1/d. Each stage is appended as views to the shared
 * llMain layout, which onPostExecute swaps in for the progress indicator; fields such as tvResult,
 * glResult, paramResult, iv1, iv2 and cardView are scratch slots reused by every drawing step, and
 * d carries the determinant into the inverse stage. The options menu writes the input values to
 * the "saved" and "num1" tables, and the drawer opens other screens.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Activity that is also the navigation drawer's item listener; its state lives in package-private
 * fields that the calculation, drawing and saving code below all read and overwrite.
 */
public class FractionInverse extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Matrix size read from the Intent extra "n"; matrminor sizes its summary grids from this
     * field while its loops run to its own m, so the two must agree.
     */
    int n;
    /**
     * The same cells as num1 converted to double through FractionOperations; these doubles, not
     * the fractions, are what the save dialog writes to the num1 table.
     */
    double[][] save_num1;
    /**
     * Input matrix as FractionObject cells, read from Intent extras whose keys are "num1" followed
     * by the row and column indices, e.g. "num112" for row 1, column 2.
     */
    FractionObject[][] num1;
    Typeface type1;
    DecimalFormat df;
    TextView tvSpace;
    ImageView iv1, iv2;
    GridLayout glResult;
    /**
     * Per-cell GridLayout parameters, reallocated to the right size before each grid is filled;
     * GetMatr writes into whatever array the caller last assigned here.
     */
    GridLayout.LayoutParams[][] paramResult;
    TextView tvResult;
    LinearLayout.LayoutParams params;
    LinearLayout.LayoutParams lParams;
    LinearLayout.LayoutParams param1;
    /**
     * d holds the determinant of the whole matrix once matrminor has stored it; d1 holds the
     * determinant of the minor being processed in the current pass of the minor loop.
     */
    FractionObject d, d1;
    FractionOperations fo;
    LinearLayout llProgress, Main, llMainProgress, llHorizontal, llResult;
    /**
     * dbHelper is created in calculateResult and opened for writing by the save action in
     * onOptionsItemSelected.
     */
    InverseDBHelper dbHelper;
    SQLiteDatabase database;
    ContentValues contentValues;
    CardView cardView;
    /**
     * Determinant2 adds 3 to kr and the 2x2 branch of Determinant1 adds 3 to jr, so kr reads 0
     * after the first 2x2 determinant and jr reads 2 after the first 2x2 minor; ir keeps its
     * starting value in this class.
     */
    int ir = -2, jr = -1, kr = -3; //счетчики
    /**
     * A final Context so the anonymous dialog listeners can inflate layouts and build the second
     * AlertDialog with it.
     */
    final Context context = this;
    /**
     * Written by the first dialog's OK handler and read again by the overwrite dialog's handler,
     * which runs later, so it has to outlive both handlers as a field.
     */
    String name = "";
    /**
     * Holds the largest _id found in the saved table, then the id for the next new save; it
     * persists across saves in this activity, so a second save starts from the value the first one
     * produced.
     */
    int count = 0;
    int save_number = 0;
    /**
     * Root vertical layout that every card and heading of the solution is appended to; it reaches
     * the screen only in MyTask.onPostExecute.
     */
    LinearLayout llMain;

    // Загружаем интерфейс активности
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inverse_result);
        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer entry at index 4, the fifth one, as the current screen.
        MenuItem item = navigationView.getMenu().getItem(4);
        item.setChecked(true);

        // Shows the up arrow; its press arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Main is the container llMain is later added to; llProgress inside llMainProgress is the
        // placeholder removed when the task finishes.
        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);
        // The calculation and all view building are handed to MyTask, so until its onPostExecute
        // runs only the progress layout is visible.
        new MyTask().execute();
    }

    // Производим рассчет
    public void calculateResult() {
        // param1, WRAP_CONTENT wide and MATCH_PARENT tall, is shared by nearly every label and
        // bracket image below so they stretch to the height of the row that holds them, e.g. the
        // brackets grow with a taller grid.
        params= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        df = new DecimalFormat("#.######");

        // Built here but not attached to the window; the caller decides when it is shown.
        llMain = new LinearLayout(this); // главный вертикальный LinearLayout для интерфейса
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        Intent intent = getIntent();
        // The default 1 applies when the extra is absent, and the loops below then read a single
        // cell.
        n = intent.getIntExtra("n", 1);
        num1 = new FractionObject[n][n];
        save_num1 = new double[n][n];
        dbHelper = new InverseDBHelper(this);
        fo = new FractionOperations();
        //Считываем матрицу из Intent
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                // Keys are "num1" plus the row and column digits in that order, so row 0, column 1
                // is "num101".
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                // The double copy is kept in step with num1 so the save action can write plain
                // numbers without reading the Intent again.
                save_num1[i][j] = fo.convertToDouble(num1[i][j]);
            }
        }
        // Вывод матрицы
        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.HORIZONTAL);
        // Each step sits in a rounded white CardView wrapping a horizontal row (llm) and is
        // followed by an empty TextView used as vertical spacing; the same pattern repeats for
        // every card in this class.
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation is only set where the platform call exists, from Lollipop on; older
            // devices get the card without it.
            cardView.setElevation(10);
        }
        cardView.addView(llm);
        llMain.addView(cardView);
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);
        //Пишем название
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        // This first card reads "det(A) = [matrix] = ", and the expansion card that Determinant2
        // or Determinant adds next continues the equation.
        tvResult.append("det(A) = ");
        llm.addView(tvResult);

        //Создаем сетку
        glResult = new GridLayout(this);
        // Cells are added below in row-major order, so with n columns GridLayout places them left
        // to right, top to bottom.
        glResult.setRowCount(n);
        glResult.setColumnCount(n);
        paramResult = new GridLayout.LayoutParams[n][n];

        //Создаем векторные изображения и устанавливаем изображение
        iv2 = new ImageView(this);
        iv1 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        // After the grid and spacer, inserting iv1 at index 0 gives [iv1, grid, spacer]; iv2 then
        // goes in at index 3, the end, giving [iv1, grid, spacer, iv2]. Index 3 only exists once
        // three children are present, so these calls must keep this order.
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);

        // Every cell follows the rule used for all values in this class: when the numerator
        // divides evenly by the denominator a TextView shows the quotient, otherwise a
        // FractionView shows the fraction; the minus is printed separately whenever sign is not 1.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // Example: numerator 6 and denominator 3 leave remainder 0, so the cell shows "2"
                // rather than a fraction bar.
                if (num1[i][j].numerator % num1[i][j].denominator == 0) {
                    final TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Для левой скобки
                    if (j != 0) {
                        if (num1[i][j].sign == 1) {
                            res.append("      " + num1[i][j].numerator / num1[i][j].denominator);
                        } else {
                            res.append("    -" + num1[i][j].numerator / num1[i][j].denominator);
                        }
                    } else {
                        if (num1[i][j].sign == 1) {
                            res.append("  " + num1[i][j].numerator / num1[i][j].denominator);
                        } else {
                            res.append("-" + num1[i][j].numerator / num1[i][j].denominator);
                        }
                    }
                    glResult.addView(res);
                } else {
                    // Fraction cells use the same grid parameters as whole cells so both kinds
                    // line up in the GridLayout.
                    final FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // The third argument is chosen by column and sign: 6 or -6 after the first
                    // column, 7 or -1 in it; every matrix grid in this class uses the same pairs.
                    if (j != 0) {
                        if (num1[i][j].sign == 1) {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        } else {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                        }
                    } else {
                        if (num1[i][j].sign == 1) {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                        } else {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                        }
                    }
                    glResult.addView(res);
                }
            }
        }
        // The framed matrix sits between "det(A) = " and " = ", so the card reads det(A) =
        // [matrix] = and the next card carries on.
        llm.addView(llResult);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" = ");
        llm.addView(tvResult);

        // matrminor does everything else: determinant, minors, cofactors, transpose and the
        // inverse; its int result is not used here.
        matrminor(num1, n);
    }

    //Вычисление определителя (n=2)
    FractionObject Determinant2(FractionObject[][] mas, int m) {
        // The formula and the display below read from this copy of the cell references.
        FractionObject[][] mas1 = new FractionObject[m][m];
        for (int i = 0; i < m; i++)
            for (int j = 0; j < m; j++)
                mas1[i][j] = mas[i][j];
        // kr advances by 3 on each call.
        kr = kr + 3;
        // Example: [[2,1],[3,4]] gives 2*4 - 3*1 = 5. The local d shadows the field of the same
        // name; matrminor stores the returned value into the field.
        FractionObject d = fo.FractionSubtraction(fo.FractionMultiplication(mas1[0][0], mas1[1][1]),
                fo.FractionMultiplication(mas1[1][0], mas1[0][1]));

        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.HORIZONTAL);
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        cardView.addView(llm);
        // The card is attached before it is filled, so it lands directly after the card
        // calculateResult created.
        llMain.addView(cardView);
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);
        // Запись результата

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        // The row reads " = a00 * a11 - (a10 * a01) = d", each factor drawn by the
        // whole-or-fraction rule.
        tvResult.append(" = ");
        llm.addView(tvResult);
        // The four factor blocks differ only in which cell they show; outside a grid FractionView
        // is given 0 for a positive and -1 for a negative value.
        if (mas1[0][0].numerator % mas1[0][0].denominator == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);
            if (mas1[0][0].sign == 1) {
                tvResult.append("" + mas1[0][0].numerator / mas1[0][0].denominator);
            } else {
                tvResult.append("-" + mas1[0][0].numerator / mas1[0][0].denominator);
            }
        } else {
            final FractionView res = new FractionView(this);
            llm.addView(res);
            if (mas1[0][0].sign == 1) {
                res.setFraction(mas1[0][0].numerator, mas1[0][0].denominator, 0);
            } else {
                res.setFraction(mas1[0][0].numerator, mas1[0][0].denominator, -1);
            }
        }

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" * ");
        llm.addView(tvResult);
        if (mas1[1][1].numerator % mas1[1][1].denominator == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);
            if (mas1[1][1].sign == 1) {
                tvResult.append("" + mas1[1][1].numerator / mas1[1][1].denominator);
            } else {
                tvResult.append("-" + mas1[1][1].numerator / mas1[1][1].denominator);
            }
        } else {
            final FractionView res = new FractionView(this);
            llm.addView(res);
            if (mas1[1][1].sign == 1) {
                res.setFraction(mas1[1][1].numerator, mas1[1][1].denominator, 0);
            } else {
                res.setFraction(mas1[1][1].numerator, mas1[1][1].denominator, -1);
            }
        }

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" - (");
        llm.addView(tvResult);
        if (mas1[1][0].numerator % mas1[1][0].denominator == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);
            if (mas1[1][0].sign == 1) {
                tvResult.append("" + mas1[1][0].numerator / mas1[1][0].denominator);
            } else {
                tvResult.append("-" + mas1[1][0].numerator / mas1[1][0].denominator);
            }
        } else {
            final FractionView res = new FractionView(this);
            llm.addView(res);
            if (mas1[1][0].sign == 1) {
                res.setFraction(mas1[1][0].numerator, mas1[1][0].denominator, 0);
            } else {
                res.setFraction(mas1[1][0].numerator, mas1[1][0].denominator, -1);
            }
        }

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" * ");
        llm.addView(tvResult);
        if (mas1[0][1].numerator % mas1[0][1].denominator == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);
            if (mas1[0][1].sign == 1) {
                tvResult.append("" + mas1[0][1].numerator / mas1[0][1].denominator);
            } else {
                tvResult.append("-" + mas1[0][1].numerator / mas1[0][1].denominator);
            }
        } else {
            final FractionView res = new FractionView(this);
            llm.addView(res);
            if (mas1[0][1].sign == 1) {
                res.setFraction(mas1[0][1].numerator, mas1[0][1].denominator, 0);
            } else {
                res.setFraction(mas1[0][1].numerator, mas1[0][1].denominator, -1);
            }
        }
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(") = ");
        llm.addView(tvResult);
        // The result uses the same divisibility test, so 5 over 1 shows as "5" and 5 over 2 as a
        // fraction.
        if (d.numerator % d.denominator == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);
            if (d.sign == 1) {
                tvResult.append("" + d.numerator / d.denominator);
            } else {
                tvResult.append("-" + d.numerator / d.denominator);
            }
        } else {
            final FractionView res = new FractionView(this);
            llm.addView(res);
            if (d.sign == 1) {
                res.setFraction(d.numerator, d.denominator, 0);
            } else {
                res.setFraction(d.numerator, d.denominator, -1);
            }
        }
        // Returned value becomes the field d that the inverse stage divides by.
        return d;
    }
    //Вычисление определителя с выводом шагов (n=3 разложением по столбцу, n>3 приведением к треугольному виду)
    FractionObject Determinant(FractionObject[][] mas, int m) {
        // p receives one 2x2 minor at a time in the 3x3 branch; it is m by m but only its top-left
        // corner is used.
        FractionObject[][] p = new FractionObject[m][m];
        // mas1 is a separate array holding the same references; the elimination branch swaps and
        // reassigns its slots without touching the slots of mas, which matrminor reads again
        // afterwards.
        FractionObject[][] mas1 = new FractionObject[m][m];
        for (int i=0; i<m; i++)
            for (int j=0; j<m; j++)
                mas1[i][j]=mas[i][j];
        int di,dj,ki,kj,i,j,q,w;
        // d is the running cofactor sum in the 3x3 branch and is replaced by a product seed in the
        // elimination branch; for m below 3 it is returned as constructed.
        FractionObject d=new FractionObject(0, 0, 1);
        // k is the sign applied to each row's term in the 3x3 expansion; it is flipped after every
        // row.
        FractionObject k=new FractionObject(1, 1, 1);
        FractionObject d_iter;
        // j stays 0 throughout the 3x3 branch, so the expansion runs down the first column.
        j=0;
        // znack records row swaps in the elimination branch: its sign flips once per swap and it
        // multiplies the diagonal product at the end.
        final FractionObject znack = new FractionObject(1, 1, 1);
        // summas accumulates the column test sum in the elimination branch and is re-seeded after
        // each column.
        FractionObject summas = new FractionObject(0, 0, 1);
        boolean isnull;
        int nonull;
        // This local n shadows the field: it is 2, the minor size, in the 3x3 branch and is reset
        // to m for elimination.
        int n = m - 1;
        // 3x3 case: one card per row i, showing the cofactor sign, a_i0, the 2x2 minor with row i
        // and column 0 removed, and that minor worked out.
        if (m == 3) {
            for (i = 0; i < m; i++) {
                LinearLayout llm = new LinearLayout(this);
                llm.setOrientation(LinearLayout.HORIZONTAL);
                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cardView.setElevation(10);
                }
                cardView.addView(llm);
                llMain.addView(cardView);
                tvSpace = new TextView(this);
                llMain.addView(tvSpace);

                // Создаем GridLayout
                glResult = new GridLayout(this);
                // Grid for the 2x2 minor of row i, n being 2 here.
                glResult.setRowCount(n);
                glResult.setColumnCount(n);
                paramResult = new GridLayout.LayoutParams[n][n];

                //Создаем векторные изображения и устанавливаем изображение
                iv2 = new ImageView(this);
                iv1 = new ImageView(this);
                iv1.setImageResource(R.drawable.sk6);
                iv2.setImageResource(R.drawable.sk5);
                iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                iv2.setScaleType(ImageView.ScaleType.FIT_XY);

                // Same bracket framing as in calculateResult, with the same insertion order.
                llResult = new LinearLayout(this);
                llResult.addView(glResult);
                tvSpace = new TextView(this);
                tvSpace.setText("  ");
                llResult.addView(tvSpace);
                llResult.addView(iv1, 0, param1);
                llResult.addView(iv2, 3, param1);

                // The text before a_i0 is "= " for row 0, "- " for row 1 and "+ " for row 2, the
                // cofactor signs written out; a negative entry adds its own minus after that, e.g.
                // "- -3 * ".
                if (i == 0) {
                    if (mas1[i][0].numerator % mas1[i][0].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (mas1[i][0].sign == 1) {
                            tvResult.append("= " + mas1[i][0].numerator / mas1[i][0].denominator + " * ");
                        } else {
                            tvResult.append("= -" + mas1[i][0].numerator / mas1[i][0].denominator + " * ");
                        }
                        llm.addView(tvResult);
                    } else {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append("= ");
                        llm.addView(tvResult);

                        // A fractional a_i0 needs separate views: the sign text, the FractionView
                        // and " * ".
                        final FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (mas1[i][0].sign == 1) {
                            res.setFraction(mas1[i][0].numerator, mas1[i][0].denominator, 0);
                        } else {
                            res.setFraction(mas1[i][0].numerator, mas1[i][0].denominator, -1);
                        }

                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" * ");
                        llm.addView(tvResult);
                    }
                }
                if (i == 1) {
                    if (mas1[i][0].numerator % mas1[i][0].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (mas1[i][0].sign == 1) {
                            tvResult.append("- " + mas1[i][0].numerator / mas1[i][0].denominator + " * ");
                        } else {
                            tvResult.append("- -" + mas1[i][0].numerator / mas1[i][0].denominator + " * ");
                        }
                        llm.addView(tvResult);
                    } else {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append("- ");
                        llm.addView(tvResult);

                        final FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (mas1[i][0].sign == 1) {
                            res.setFraction(mas1[i][0].numerator, mas1[i][0].denominator, 0);
                        } else {
                            res.setFraction(mas1[i][0].numerator, mas1[i][0].denominator, -1);
                        }
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" * ");
                        llm.addView(tvResult);
                    }
                }
                if (i == 2) {
                    if (mas1[i][0].numerator % mas1[i][0].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (mas1[i][0].sign == 1) {
                            tvResult.append("+ " + mas1[i][0].numerator / mas1[i][0].denominator + " * ");
                        } else {
                            tvResult.append("+ -" + mas1[i][0].numerator / mas1[i][0].denominator + " * ");
                        }
                        llm.addView(tvResult);
                    } else {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append("+ ");
                        llm.addView(tvResult);

                        final FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);

                        if (mas1[i][0].sign == 1) {
                            res.setFraction(mas1[i][0].numerator, mas1[i][0].denominator, 0);
                        } else {
                            res.setFraction(mas1[i][0].numerator, mas1[i][0].denominator, -1);
                        }

                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" * ");
                        llm.addView(tvResult);
                    }
                }
                // Inline form of GetMatr1 with j = 0: di becomes 1 once ki reaches i and stays 1,
                // so rows after i move up by one. For i = 1 the minor takes rows 0 and 2, and dj
                // skips column 0 so it takes columns 1 and 2.
                di=0;
                for (ki=0; ki<m-1; ki++) {
                    if (ki==i) di=1;
                    dj=0;
                    for (kj=0; kj<m-1; kj++) {
                        if (kj==j) dj=1;
                        p[ki][kj]=mas[ki+di][kj+dj];
                    }
                }
                // q and w run over the 2x2 minor and fill glResult with it under the same cell
                // rules as calculateResult.
                for (q=0; q<n; q++)
                    for (w=0; w<n; w++) {
                        paramResult[q][w] = new GridLayout.LayoutParams();
                        paramResult[q][w].setGravity(Gravity.FILL);
                        if (p[q][w].numerator % p[q][w].denominator == 0) {
                            final TextView res = new TextView(this);
                            res.setTextColor(Color.BLACK);
                            res.setLayoutParams(paramResult[q][w]);
                            res.setGravity(Gravity.CENTER);
                            // Для левой скобки
                            if (w != 0) {
                                if (p[q][w].sign == 1) {
                                    res.append("      " + p[q][w].numerator / p[q][w].denominator);
                                } else {
                                    res.append("    -" + p[q][w].numerator / p[q][w].denominator);
                                }
                            } else {
                                if (p[q][w].sign == 1) {
                                    res.append("  " + p[q][w].numerator / p[q][w].denominator);
                                } else {
                                    res.append("-" + p[q][w].numerator / p[q][w].denominator);
                                }
                            }
                            glResult.addView(res);
                        } else {
                            final FractionView res = new FractionView(this);
                            res.setLayoutParams(paramResult[q][w]);
                            res.setGravity(Gravity.CENTER);
                            if (w != 0) {
                                if (p[q][w].sign == 1) {
                                    res.setFraction(p[q][w].numerator, p[q][w].denominator, 6);
                                } else {
                                    res.setFraction(p[q][w].numerator, p[q][w].denominator, -6);
                                }
                            } else {
                                if (p[q][w].sign == 1) {
                                    res.setFraction(p[q][w].numerator, p[q][w].denominator, 7);
                                } else {
                                    res.setFraction(p[q][w].numerator, p[q][w].denominator, -1);
                                }
                            }
                            glResult.addView(res);
                        }
                    }
                llm.addView(llResult);
                // d_iter is the 2x2 determinant of the minor; d then adds k * a_i0 * d_iter, k's
                // sign supplying the cofactor sign.
                d_iter=fo.FractionSubtraction(fo.FractionMultiplication(p[0][0], p[1][1]),
                        fo.FractionMultiplication(p[1][0], p[0][1]));
                // Example for [[1,2,3],[0,1,4],[5,6,0]]: row 0's minor [[1,4],[6,0]] gives -24 and
                // d = -24; row 1 has a_10 = 0, so d stays -24; row 2's minor [[2,3],[1,4]] gives 5
                // and d = -24 + 5*5 = 1.
                d=fo.FractionAddition(d, fo.FractionMultiplication(k,
                        fo.FractionMultiplication(mas[i][0], d_iter)));

                // Each row's card then writes " = p00 * p11 - (p10 * p01) = " and d, which at this
                // point is the running sum after the current row; rows 0 and 1 end with a trailing
                // " - " or " + " view.
                if (i == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" = ");
                    llm.addView(tvResult);
                    if (p[0][0].numerator % p[0][0].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[0][0].sign == 1) {
                            tvResult.append("" + p[0][0].numerator / p[0][0].denominator);
                        } else {
                            tvResult.append("-" + p[0][0].numerator / p[0][0].denominator);
                        }
                    } else {
                        final FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[0][0].sign == 1) {
                            res.setFraction(p[0][0].numerator, p[0][0].denominator, 0);
                        } else {
                            res.setFraction(p[0][0].numerator, p[0][0].denominator, -1);
                        }
                    }

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);
                    if (p[1][1].numerator % p[1][1].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[1][1].sign == 1) {
                            tvResult.append("" + p[1][1].numerator / p[1][1].denominator);
                        } else {
                            tvResult.append("-" + p[1][1].numerator / p[1][1].denominator);
                        }
                    } else {
                        final FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[1][1].sign == 1) {
                            res.setFraction(p[1][1].numerator, p[1][1].denominator, 0);
                        } else {
                            res.setFraction(p[1][1].numerator, p[1][1].denominator, -1);
                        }
                    }

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" - (");
                    llm.addView(tvResult);

                    if (p[1][0].numerator % p[1][0].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[1][0].sign == 1) {
                            tvResult.append("" + p[1][0].numerator / p[1][0].denominator);
                        } else {
                            tvResult.append("-" + p[1][0].numerator / p[1][0].denominator);
                        }
                    } else {
                        final FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[1][0].sign == 1) {
                            res.setFraction(p[1][0].numerator, p[1][0].denominator, 0);
                        } else {
                            res.setFraction(p[1][0].numerator, p[1][0].denominator, -1);
                        }
                    }

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);
                    if (p[0][1].numerator % p[0][1].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[0][1].sign == 1) {
                            tvResult.append("" + p[0][1].numerator / p[0][1].denominator);
                        } else {
                            tvResult.append("-" + p[0][1].numerator / p[0][1].denominator);
                        }
                    } else {
                        final FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[0][1].sign == 1) {
                            res.setFraction(p[0][1].numerator, p[0][1].denominator, 0);
                        } else {
                            res.setFraction(p[0][1].numerator, p[0][1].denominator, -1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(") = ");
                    llm.addView(tvResult);
                    if (d.numerator % d.denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (d.sign == 1) {
                            tvResult.append("" + d.numerator / d.denominator);
                        } else {
                            tvResult.append("-" + d.numerator / d.denominator);
                        }
                    } else {
                        final FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (d.sign == 1) {
                            res.setFraction(d.numerator, d.denominator, 0);
                        } else {
                            res.setFraction(d.numerator, d.denominator, -1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" - ");
                    llm.addView(tvResult);
                }

                if (i == 1) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" = ");
                    llm.addView(tvResult);

                    if (p[0][0].numerator % p[0][0].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[0][0].sign == 1) {
                            tvResult.append("" + p[0][0].numerator / p[0][0].denominator);
                        } else {
                            tvResult.append("-" + p[0][0].numerator / p[0][0].denominator);
                        }
                    } else {
                        final FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[0][0].sign == 1) {
                            res.setFraction(p[0][0].numerator, p[0][0].denominator, 0);
                        } else {
                            res.setFraction(p[0][0].numerator, p[0][0].denominator, -1);
                        }
                    }

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);
                    if (p[1][1].numerator % p[1][1].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[1][1].sign == 1) {
                            tvResult.append("" + p[1][1].numerator / p[1][1].denominator);
                        } else {
                            tvResult.append("-" + p[1][1].numerator / p[1][1].denominator);
                        }
                    } else {
                        final FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[1][1].sign == 1) {
                            res.setFraction(p[1][1].numerator, p[1][1].denominator,0);
                        } else {
                            res.setFraction(p[1][1].numerator, p[1][1].denominator,-1);
                        }
                    }

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" - (");
                    llm.addView(tvResult);
                    if (p[1][0].numerator%p[1][0].denominator==0)
                    {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[1][0].sign==1) tvResult.append(""+p[1][0].numerator/p[1][0].denominator);
                        else tvResult.append("-"+p[1][0].numerator/p[1][0].denominator);
                    }
                    else
                    {
                        final FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[1][0].sign==1) res.setFraction(p[1][0].numerator,p[1][0].denominator,0);
                        else res.setFraction(p[1][0].numerator,p[1][0].denominator,-1);
                    }

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);

                    if (p[0][1].numerator % p[0][1].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[0][1].sign == 1) {
                            tvResult.append("" + p[0][1].numerator / p[0][1].denominator);
                        } else {
                            tvResult.append("-" + p[0][1].numerator / p[0][1].denominator);
                        }
                    } else {
                        final FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[0][1].sign == 1) {
                            res.setFraction(p[0][1].numerator, p[0][1].denominator, 0);
                        } else {
                            res.setFraction(p[0][1].numerator, p[0][1].denominator, -1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(") = ");
                    llm.addView(tvResult);

                    if (d.numerator % d.denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (d.sign == 1) tvResult.append("" + d.numerator / d.denominator);
                        else tvResult.append("-" + d.numerator / d.denominator);
                    } else {
                        final FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (d.sign == 1) {
                            res.setFraction(d.numerator, d.denominator, 0);
                        } else {
                            res.setFraction(d.numerator, d.denominator, -1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" + ");
                    llm.addView(tvResult);
                }

                if (i == 2) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" = ");
                    llm.addView(tvResult);

                    if (p[0][0].numerator % p[0][0].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[0][0].sign == 1) {
                            tvResult.append("" + p[0][0].numerator / p[0][0].denominator);
                        } else {
                            tvResult.append("-" + p[0][0].numerator / p[0][0].denominator);
                        }
                    } else {
                        final FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[0][0].sign == 1) {
                            res.setFraction(p[0][0].numerator, p[0][0].denominator, 0);
                        } else {
                            res.setFraction(p[0][0].numerator, p[0][0].denominator, -1);
                        }
                    }

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);
                    if (p[1][1].numerator % p[1][1].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[1][1].sign == 1) {
                            tvResult.append("" + p[1][1].numerator / p[1][1].denominator);
                        } else {
                            tvResult.append("-" + p[1][1].numerator / p[1][1].denominator);
                        }
                    } else {
                        final FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[1][1].sign == 1) {
                            res.setFraction(p[1][1].numerator, p[1][1].denominator, 0);
                        } else {
                            res.setFraction(p[1][1].numerator, p[1][1].denominator, -1);
                        }
                    }

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" - (");
                    llm.addView(tvResult);

                    if (p[1][0].numerator % p[1][0].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[1][0].sign == 1) {
                            tvResult.append("" + p[1][0].numerator / p[1][0].denominator);
                        } else {
                            tvResult.append("-" + p[1][0].numerator / p[1][0].denominator);
                        }
                    } else {
                        final FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[1][0].sign == 1) {
                            res.setFraction(p[1][0].numerator, p[1][0].denominator, 0);
                        } else {
                            res.setFraction(p[1][0].numerator, p[1][0].denominator, -1);
                        }
                    }

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * ");
                    llm.addView(tvResult);

                    if (p[0][1].numerator % p[0][1].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[0][1].sign == 1) {
                            tvResult.append("" + p[0][1].numerator / p[0][1].denominator);
                        } else {
                            tvResult.append("-" + p[0][1].numerator / p[0][1].denominator);
                        }
                    } else {
                        final FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[0][1].sign == 1) {
                            res.setFraction(p[0][1].numerator, p[0][1].denominator, 0);
                        } else {
                            res.setFraction(p[0][1].numerator, p[0][1].denominator, -1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(") = ");
                    llm.addView(tvResult);

                    if (d.numerator % d.denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (d.sign == 1) {
                            tvResult.append("" + d.numerator / d.denominator);
                        } else {
                            tvResult.append("-" + d.numerator / d.denominator);
                        }
                    } else {
                        final FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (d.sign == 1) {
                            res.setFraction(d.numerator, d.denominator, 0);
                        } else {
                            res.setFraction(d.numerator, d.denominator, -1);
                        }
                    }
                }

                // Flipping after the term is added gives row 0 a plus, row 1 a minus and row 2 a
                // plus.
                k.sign=-k.sign;
            }
        }
        // Matrices larger than 3x3: Gaussian elimination of mas1 to upper triangular form, with
        // one card per column g listing its row operations and the matrix after them.
        if (m>3) { //Приведение определителя к треугольному виду
            // Seed of the diagonal product computed after elimination.
            d = new FractionObject(1, 1, 1);
            n = m;
            // g walks the pivot columns from left to right; each pass clears column g below the
            // diagonal.
            for (int g=0; g < n; g++) {
                isnull=true;
                LinearLayout llm = new LinearLayout(this);
                llm.setOrientation(LinearLayout.VERTICAL);
                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cardView.setElevation(10);
                }
                // This card is filled during the pass but added to llMain only afterwards, and
                // only for a non-zero column that is not the last; swap cards go to llMain at
                // once, so a swap appears before the card of its own column.
                cardView.addView(llm);
                // Вывод матрицы. Создаем GridLayout
                glResult = new GridLayout(this);
                glResult.setRowCount(n);
                // Rows and columns are both m here since n was just set to m.
                glResult.setColumnCount(m);
                paramResult = new GridLayout.LayoutParams[n][m];

                //Создаем векторные изображения и устанавливаем изображение
                iv2 = new ImageView(this);
                iv1 = new ImageView(this);
                iv1.setImageResource(R.drawable.sk6);
                iv2.setImageResource(R.drawable.sk5);
                iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                iv2.setScaleType(ImageView.ScaleType.FIT_XY);

                llResult = new LinearLayout(this);
                llResult.addView(glResult);
                tvSpace=new TextView(this);
                tvSpace.setText("  ");
                llResult.addView(tvSpace);
                llResult.addView(iv1, 0, param1);
                llResult.addView(iv2, 3, param1);
                //Проверка на равенство столбоца нулю
                for (int inn=g;inn<n;inn++) summas=fo.FractionAddition(summas,mas1[inn][g]);
                if (summas.numerator==0) {
                    isnull=false;
                    // Any single non-zero numerator in the column sets isnull back to true.
                    for (int inn=g;inn<n;inn++) if (mas1[inn][g].numerator!=0) isnull=true;
                }
                //Если столбец не нулевой, обнуляем элементы под главной диагональю
                if (isnull)
                    for (i=g+1; i<n; i++) {
                        //Если на главной диагонали находится 0, то делаем замену
                        if (mas1[g][g].numerator==0) {
                            nonull=0;
                            // Pivot is zero: row g is swapped with the first lower row whose
                            // column-g entry is non-zero. With isnull true such a row exists, and
                            // after the swap mas1[g][g] is non-zero, so this branch runs at most
                            // once per column.
                            FractionObject[] trows = new FractionObject[n];
                            //меняем знак определителя
                            znack.sign=-znack.sign;
                            //Находим строку не с нулем
                            int inn;
                            // Searching upward from g+1 picks the nearest lower candidate.
                            for(inn = g + 1; inn < n; inn++)
                                if (mas1[inn][g].numerator != 0) {
                                    nonull = inn;
                                    break;
                                }
                            // 1-based numbers of the two swapped rows for the message, e.g.
                            // swapping rows 0 and 2 prints 1 and 3.
                            ki = g + 1;
                            kj = nonull + 1;
                            // Замена строк определителя
                            for (inn=0; inn<n; inn++) {
                                trows[inn]=mas1[g][inn];
                                mas1[g][inn]=mas1[nonull][inn];
                                mas1[nonull][inn]=trows[inn];
                            }

                            LinearLayout llm1=new LinearLayout(this);
                            llm1.setOrientation(LinearLayout.VERTICAL);
                            CardView cardView1 = new CardView(this);
                            cardView1.setUseCompatPadding(true);
                            cardView1.setRadius(10);
                            cardView1.setBackgroundColor(Color.WHITE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                cardView1.setElevation(10);
                            }
                            cardView1.addView(llm1);
                            // Added straight away, so the swap card precedes the elimination card
                            // of this column.
                            llMain.addView(cardView1);
                            tvSpace=new TextView(this);
                            llMain.addView(tvSpace);
                            // Вывод шага
                            TextView tvResult1=new TextView(this);
                            tvResult1.setTextColor(Color.BLACK);
                            // The message is assembled from string resources around the two row
                            // numbers.
                            tvResult1.append(getString(R.string.Change)+ki+getString(R.string.And)+kj+getString(R.string.LinePlace));
                            llm1.addView(tvResult1);

                            GridLayout glResult1=new GridLayout(this);
                            glResult1.setRowCount(n);
                            glResult1.setColumnCount(m);
                            paramResult = new GridLayout.LayoutParams[n][m];

                            //Создаем векторные изображения и устанавливаем изображение
                            iv2 = new ImageView(this);
                            iv1 = new ImageView(this);
                            iv1.setImageResource(R.drawable.sk6);
                            iv2.setImageResource(R.drawable.sk5);
                            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                            iv2.setScaleType(ImageView.ScaleType.FIT_XY);

                            LinearLayout llResult1 = new LinearLayout(this);
                            llResult1.addView(glResult1);
                            tvSpace=new TextView(this);
                            tvSpace.setText("  ");
                            llResult1.addView(tvSpace);
                            llResult1.addView(iv1, 0, param1);
                            llResult1.addView(iv2, 3, param1);

                            // Shows the whole matrix right after the swap, with the same cell
                            // rules as the other grids.
                            for (int in=0; in<n; in++)
                                for (int jm=0; jm<n; jm++) {
                                    paramResult[in][jm]=new GridLayout.LayoutParams();
                                    paramResult[in][jm].setGravity(Gravity.FILL);
                                    if (mas1[in][jm].numerator%mas1[in][jm].denominator==0) {
                                        final TextView res = new TextView(this);
                                        res.setTextColor(Color.BLACK);
                                        res.setLayoutParams(paramResult[in][jm]);
                                        res.setGravity(Gravity.CENTER);
                                        // Для левой скобки
                                        if (jm!=0) {
                                            if (mas1[in][jm].sign==1) res.append("      "+mas1[in][jm].numerator/mas1[in][jm].denominator);
                                            else res.append("    -"+mas1[in][jm].numerator/mas1[in][jm].denominator);
                                        } else
                                        if (mas1[in][jm].sign==1) res.append("  "+mas1[in][jm].numerator/mas1[in][jm].denominator);
                                        else res.append("-"+mas1[in][jm].numerator/mas1[in][jm].denominator);
                                        glResult1.addView(res);
                                    } else {
                                        final FractionView res = new FractionView(this);
                                        res.setLayoutParams(paramResult[in][jm]);
                                        res.setGravity(Gravity.CENTER);
                                        if (jm!=0) {
                                            if (mas1[in][jm].sign==1) res.setFraction(mas1[in][jm].numerator,mas1[in][jm].denominator,6);
                                            else { res.setFraction(mas1[in][jm].numerator,mas1[in][jm].denominator,-6);
                                            }
                                        }
                                        else {
                                            if (mas1[in][jm].sign==1) res.setFraction(mas1[in][jm].numerator,mas1[in][jm].denominator,7);
                                            else res.setFraction(mas1[in][jm].numerator,mas1[in][jm].denominator,-1);
                                        }
                                        glResult1.addView(res);
                                    }
                                }
                            llm1.addView(llResult1);
                        }
                        //Если элемент не равен нулю, то вычитаем из строки строку g
                        if (mas1[i][g].numerator!=0) {
                            // mu = a_ig / a_gg is the multiplier that zeroes a_ig. Example: a_gg =
                            // 2 and a_ig = 4 give mu = 2, and row i becomes row i minus twice row
                            // g.
                            FractionObject mu=fo.FractionDivision(mas1[i][g],mas1[g][g]);
                            // 1-based numbers of the target row and the pivot row for the step
                            // text.
                            ki = i + 1;
                            kj = g + 1;
                            llHorizontal = new LinearLayout(this);
                            llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                            llm.addView(llHorizontal);
                            //Вывод шага, если множитель целый
                            if (mu.numerator%mu.denominator==0) {
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.append(getString(R.string.From) + ki + getString(R.string.LineSubstraction)
                                        + kj + getString(R.string.LineMultiplication) + mu.numerator / mu.denominator + ";");
                                llHorizontal.addView(tvResult);
                                //Вывод шага, если множитель дробный
                            } else {
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                tvResult.append(getString(R.string.From) + ki + getString(R.string.LineSubstraction) + kj
                                        + getString(R.string.LineMultiplication));
                                llHorizontal.addView(tvResult);
                                FractionView fvResult = new FractionView(this);
                                if (mu.sign==1) fvResult.setFraction(mu.numerator,mu.denominator,0);
                                else fvResult.setFraction(mu.numerator,mu.denominator,-1);
                                llHorizontal.addView(fvResult);
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                tvResult.append("; ");
                                llHorizontal.addView(tvResult);
                            }
                            // Every column of row i is updated; left of g, row g already holds
                            // zeros from earlier columns, so those cells of row i are left
                            // unchanged in value.
                            for (j=0; j<n; j++)
                                mas1[i][j]=fo.FractionSubtraction(mas1[i][j],fo.FractionMultiplication(mas1[g][j],mu));
                        }
                    }
                // Вывод матрицы, если g<n-1
                if (g<n-1 & isnull) {
                    // The last column has nothing below the diagonal and a zero column has no
                    // operations, so neither gets a matrix card.
                    llMain.addView(cardView);
                    tvSpace=new TextView(this);
                    llMain.addView(tvSpace);
                    // Draws mas1 as it stands after all row operations of column g.
                    for (int in=0; in<n; in++)
                        for (int jm=0; jm<n; jm++) {
                            paramResult[in][jm]=new GridLayout.LayoutParams();
                            paramResult[in][jm].setGravity(Gravity.FILL);
                            if (mas1[in][jm].numerator%mas1[in][jm].denominator==0) {
                                final TextView res = new TextView(this);
                                res.setTextColor(Color.BLACK);
                                res.setLayoutParams(paramResult[in][jm]);
                                res.setGravity(Gravity.CENTER);
                                // Для левой скобки
                                if (jm!=0) {
                                    if (mas1[in][jm].sign==1) res.append("      "+mas1[in][jm].numerator/mas1[in][jm].denominator);
                                    else res.append("    -"+mas1[in][jm].numerator/mas1[in][jm].denominator);
                                } else
                                if (mas1[in][jm].sign==1) res.append("  "+mas1[in][jm].numerator/mas1[in][jm].denominator);
                                else res.append("-"+mas1[in][jm].numerator/mas1[in][jm].denominator);
                                glResult.addView(res);
                            } else {
                                final FractionView res = new FractionView(this);
                                res.setLayoutParams(paramResult[in][jm]);
                                res.setGravity(Gravity.CENTER);
                                if (jm!=0) {
                                    if (mas1[in][jm].sign==1) res.setFraction(mas1[in][jm].numerator,mas1[in][jm].denominator, 6);
                                    else res.setFraction(mas1[in][jm].numerator,mas1[in][jm].denominator, -6);
                                } else {
                                    if (mas1[in][jm].sign==1) res.setFraction(mas1[in][jm].numerator,mas1[in][jm].denominator, 7);
                                    else res.setFraction(mas1[in][jm].numerator,mas1[in][jm].denominator, -1);
                                }
                                glResult.addView(res);
                            }
                        }
                    llm.addView(llResult);
                }
                // Re-seeded so the next column's sum does not include this column's entries.
                summas = new FractionObject(0, 0, 1);
            }
            // Вывод результата
            LinearLayout llm=new LinearLayout(this);
            llm.setOrientation(LinearLayout.HORIZONTAL);
            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardView.setElevation(10);
            }
            cardView.addView(llm);
            llMain.addView(cardView);
            tvSpace=new TextView(this);
            llMain.addView(tvSpace);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);
            tvResult.append("det(A) = ");
            for (i=0; i<n; i++) {
                // Every diagonal entry except the last is followed by " * "; the last is followed
                // by " = " and the result.
                if (i<n-1) {
                    if (mas1[i][i].numerator%mas1[i][i].denominator==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (mas1[i][i].sign==1) tvResult.append(mas1[i][i].numerator/mas1[i][i].denominator+" * ");
                        else tvResult.append("-"+mas1[i][i].numerator/mas1[i][i].denominator+" * ");
                    } else {
                        final FractionView res = new FractionView(this);
                        llm.addView(res);
                        if (mas1[i][i].sign==1) res.setFraction(mas1[i][i].numerator,mas1[i][i].denominator,1);
                        else res.setFraction(mas1[i][i].numerator,mas1[i][i].denominator,-1);
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" * ");
                        llm.addView(tvResult);
                    }
                }
                // Example: diagonal 2, 3, 1 and 4 give 24; with one row swap znack is negative and
                // the result becomes -24.
                d=fo.FractionMultiplication(d,mas1[i][i]);
                // The accumulated swap sign is applied once, at the last diagonal entry, before d
                // is shown.
                if (i==n-1) {
                    //учитываем смену знака при перестановках строк
                    d=fo.FractionMultiplication(d,znack);
                    if (mas1[i][i].numerator%mas1[i][i].denominator==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (mas1[i][i].sign==1) tvResult.append(mas1[i][i].numerator/mas1[i][i].denominator+" = ");
                        else tvResult.append("-"+mas1[i][i].numerator/mas1[i][i].denominator+" = ");
                    } else {
                        final FractionView res = new FractionView(this);
                        llm.addView(res);
                        if (mas1[i][i].sign==1) res.setFraction(mas1[i][i].numerator,mas1[i][i].denominator,1);
                        else res.setFraction(mas1[i][i].numerator,mas1[i][i].denominator,-1);
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" = ");
                        llm.addView(tvResult);
                    }
                    if (d.numerator%d.denominator==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (d.sign==1) tvResult.append(""+d.numerator/d.denominator);
                        else tvResult.append("-"+d.numerator/d.denominator);
                    } else {
                        final FractionView res = new FractionView(this);
                        llm.addView(res);
                        if (d.sign==1) res.setFraction(d.numerator,d.denominator,0);
                        else res.setFraction(d.numerator,d.denominator,-1);
                    }
                }
            }
        }
        // For m of 3 this is the cofactor sum, for m above 3 the signed diagonal product.
        return d;
    }

    //Заполнение миноров
    void GetMatr1(FractionObject[][] mas, FractionObject[][] p, int i, int j, int m) {
        // Copies mas without row i and column j into the top-left (m-1)x(m-1) corner of p, which
        // must be at least that size. Example with m = 3, i = 0, j = 1: p gets rows 1 and 2 and
        // columns 0 and 2.
        int di, dj, ki, kj;
        di=0;
        for (ki=0; ki<m-1; ki++) {
            if (ki==i) di=1;
            dj=0;
            for (kj=0; kj<m-1; kj++) {
                if (kj==j) dj=1;
                p[ki][kj]=mas[ki+di][kj+dj];
            }
        }
    }

    //Заполнение миноров
    void GetMatr(FractionObject[][] mas, FractionObject[][] p, int i, int j, int m, GridLayout glResult) {
        // Same copy as GetMatr1, then draws p into the given grid through the paramResult field,
        // which the caller must already have sized to at least (m-1)x(m-1).
        int di, dj, ki, kj;
        di=0;
        for (ki=0; ki<m-1; ki++) {
            if (ki==i) di=1;
            dj=0;
            for (kj=0; kj<m-1; kj++) {
                if (kj==j) dj=1;
                p[ki][kj]=mas[ki+di][kj+dj];
            }
        }
        // Cells are drawn from p, not mas, so the grid shows the minor itself.
        for (int in=0; in<m-1; in++)
            for (int jm=0; jm<m-1; jm++) {
                paramResult[in][jm]=new GridLayout.LayoutParams();
                paramResult[in][jm].setGravity(Gravity.FILL);
                if (p[in][jm].numerator%p[in][jm].denominator==0) {
                    final TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[in][jm]);
                    res.setGravity(Gravity.CENTER);
                    // Для левой скобки
                    if (jm!=0) {
                        if (p[in][jm].sign==1) res.append("      "+p[in][jm].numerator/p[in][jm].denominator);
                        else res.append("    -"+p[in][jm].numerator/p[in][jm].denominator);
                    } else
                    if (p[in][jm].sign==1) res.append("  "+p[in][jm].numerator/p[in][jm].denominator);
                    else res.append("-"+p[in][jm].numerator/p[in][jm].denominator);
                    glResult.addView(res);
                } else {
                    final FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[in][jm]);
                    res.setGravity(Gravity.CENTER);
                    if (jm!=0) {
                        if (p[in][jm].sign==1) res.setFraction(p[in][jm].numerator,p[in][jm].denominator,6);
                        else { res.setFraction(p[in][jm].numerator,p[in][jm].denominator,-6); }
                    }
                    else {
                        if (p[in][jm].sign==1)  res.setFraction(p[in][jm].numerator,p[in][jm].denominator,7);
                        else res.setFraction(p[in][jm].numerator,p[in][jm].denominator,-1);
                    }
                    glResult.addView(res);
                }
            }
    }

    //Вычисление определителя (для вывода результатов миноров и нахождения определителя ).
    FractionObject Determinant1(FractionObject[][] mas, int m) {
        // Local n is the minor size, one less than m.
        int n;
        FractionObject[][] p = new FractionObject[m][m];
        FractionObject d=new FractionObject(0, 0, 1);
        FractionObject k=new FractionObject(1, 1, 1);
        n=m-1;
        // 1x1: the single cell is the determinant and is returned as that same object.
        if (m==1) d=mas[0][0]; //определитель равен a11
        else if (m==2) {
            // 2x2 closed form; jr advances by 3 as kr does in Determinant2.
            jr=jr+3;
            d=fo.FractionSubtraction(fo.FractionMultiplication(mas[0][0],mas[1][1]),
                    fo.FractionMultiplication(mas[1][0],mas[0][1]));
        }
        else if (m>2)
            for (int i=0; i<m; i++) {
                // Expansion along column 0 with no display. p is refilled on each pass, which
                // works because the recursive call is finished with it before the next GetMatr1;
                // each call has its own p and its own k.
                GetMatr1(mas, p, i, 0, m);
                // Example: a 3x3 input makes three 2x2 calls; a 4x4 input makes four 3x3 calls,
                // each making three 2x2 calls, twelve in all.
                d=fo.FractionAddition(d,fo.FractionMultiplication(k,fo.FractionMultiplication(mas[i][0], Determinant1(p, n))));
                // Flipping after each term gives the + - + ... sign pattern down the column.
                k.sign=-k.sign;
            }
        // Sum of the signed terms, or the closed form for 1x1 and 2x2.
        return d;
    }

    /**
     * Carries out inversion by the adjugate: determinant, matrix of minors, cofactors, their
     * transpose and that transpose scaled by 1/d, each as a card. Grids are sized from the field n
     * while loops run to m, so m must equal n. Returns 0 in every case.
     */
    int matrminor(FractionObject[][] mas, int m) //Вычисление миноров и алгебраических дополнений
    {
        int i,j,i_line,j_line;
        FractionObject[][] p1 = new FractionObject[m][m];
        FractionObject[][] minor = new FractionObject[m][m];
        FractionObject[][] o = new FractionObject[m][m];
        //Вычисляем определитель d
        if (m==2) d = Determinant2(mas, m);
        // Only m of 2 and above assign d here; everything below reads d, and the field keeps the
        // value for the inverse stage.
        if (m > 2) d = Determinant(mas, m);
        // Вывод матриц миноров

        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.VERTICAL);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.MatrixMinors));
        llm.addView(tvResult);
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        cardView.addView(llm);
        LinearLayout llHorizontal = new LinearLayout(this);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        llm.addView(llHorizontal);
        //Выводим найденные миноры
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.CalculateElementsMatrix));
        llm.addView(tvResult);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("M = ");
        llHorizontal.addView(tvResult);

        // The inverse is worked out only for a non-zero determinant; when d's numerator is 0 this
        // whole block is skipped and the closing message is shown instead. Example: [[1,2],[2,4]]
        // has d = 0.
        if (d.numerator!=0) {
            for (i=0; i<m; i++)
                for (j=0; j<m; j++) {
                    // One row per cell (i, j): the full matrix with row i and column j in red, the
                    // minor matrix, and its determinant.
                    final LinearLayout llResultM = new LinearLayout(this);
                    llResultM.setOrientation(LinearLayout.HORIZONTAL);
                    llResultM.setGravity(Gravity.CENTER_VERTICAL);
                    llm.addView(llResultM);
                    tvSpace=new TextView(this);
                    llm.addView(tvSpace);

                    // Framed by the line drawable rather than the sk6/sk5 brackets used for plain
                    // matrices.
                    glResult = new GridLayout(this);
                    glResult.setRowCount(n);
                    glResult.setColumnCount(n);
                    paramResult = new GridLayout.LayoutParams[n][n];
                    //Создаем векторные изображения и устанавливаем изображение
                    iv2 = new ImageView(this);
                    iv1 = new ImageView(this);
                    iv1.setImageResource(R.drawable.line);
                    iv2.setImageResource(R.drawable.line);
                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv2.setScaleType(ImageView.ScaleType.FIT_XY);

                    llResult = new LinearLayout(this);
                    llResult.addView(glResult);
                    tvSpace=new TextView(this);
                    tvSpace.setText("  ");
                    llResult.addView(tvSpace);
                    llResult.addView(iv1, 0, param1);
                    llResult.addView(iv2, 3, param1);

                    // Выделяем линии
                    for (i_line=0; i_line<n; i_line++)
                        for (j_line=0; j_line<n; j_line++) {
                            paramResult[i_line][j_line]=new GridLayout.LayoutParams();
                            paramResult[i_line][j_line].setGravity(Gravity.FILL);
                            if (mas[i_line][j_line].numerator%mas[i_line][j_line].denominator==0) {
                                final TextView res = new TextView(this);
                                res.setTextColor(Color.BLACK);
                                res.setLayoutParams(paramResult[i_line][j_line]);
                                res.setGravity(Gravity.CENTER);
                                //Красим строку и столбец
                                if (i_line==i) res.setTextColor(Color.RED);
                                // Either match turns the cell red, so the struck-out row and
                                // column both stand out.
                                if (j_line==j) res.setTextColor(Color.RED);
                                    // Для левой скобки
                                if (j_line!=0) {
                                    if (mas[i_line][j_line].sign==1) res.append("      "+mas[i_line][j_line].numerator/mas[i_line][j_line].denominator);
                                    else res.append("    -"+mas[i_line][j_line].numerator/mas[i_line][j_line].denominator);
                                } else
                                if (mas[i_line][j_line].sign==1) res.append("  "+mas[i_line][j_line].numerator/mas[i_line][j_line].denominator);
                                else res.append("-"+mas[i_line][j_line].numerator/mas[i_line][j_line].denominator);
                                glResult.addView(res);
                            } else {
                                final FractionView res = new FractionView(this);
                                res.setLayoutParams(paramResult[i_line][j_line]);
                                res.setGravity(Gravity.CENTER);
                                // Fraction cells in the struck-out row or column are recoloured
                                // the same way through FractionView.
                                if (i_line==i) res.setRedColor();
                                if (j_line==j) res.setRedColor();
                                if (j_line!=0) {
                                    if (mas[i_line][j_line].sign==1) res.setFraction(mas[i_line][j_line].numerator,mas[i_line][j_line].denominator, 6);
                                    else res.setFraction(mas[i_line][j_line].numerator,mas[i_line][j_line].denominator, -6);
                                } else {
                                    if (mas[i_line][j_line].sign==1) res.setFraction(mas[i_line][j_line].numerator,mas[i_line][j_line].denominator, 7);
                                    else res.setFraction(mas[i_line][j_line].numerator,mas[i_line][j_line].denominator, -1);
                                }
                                glResult.addView(res);
                            }
                        }
                    // The label uses 1-based indices, so i and j are bumped for the text and
                    // restored right after; without the restoring subtraction the loop counters
                    // would skip cells. Example: i = 0, j = 1 gives "M<sub>12</sub>".
                    i=i+1;
                    j=j+1;
                    tvResult=new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(Html.fromHtml("M<sub>"+i+j+"</sub> = "));
                    llResultM.addView(tvResult);
                    i=i-1;
                    j=j-1;

                    // The highlighted full matrix follows the M label.
                    llResultM.addView(llResult);

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" = ");
                    llResultM.addView(tvResult);
                    //Определитель матрицы минора
                    // Создаем GridLayout
                    glResult = new GridLayout(this);
                    // Empty (n-1)x(n-1) grid; paramResult is resized to match because GetMatr
                    // fills this grid next through that field.
                    glResult.setRowCount(n-1);
                    glResult.setColumnCount(n-1);
                    paramResult = new GridLayout.LayoutParams[n-1][n-1];
                    //Создаем векторные изображения и устанавливаем изображение
                    iv2 = new ImageView(this);
                    iv1 = new ImageView(this);
                    iv1.setImageResource(R.drawable.line);
                    iv2.setImageResource(R.drawable.line);
                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv2.setScaleType(ImageView.ScaleType.FIT_XY);

                    llResult = new LinearLayout(this);
                    llResult.addView(glResult);
                    tvSpace=new TextView(this);
                    tvSpace.setText("  ");
                    llResult.addView(tvSpace);
                    llResult.addView(iv1, 0, param1);
                    llResult.addView(iv2, 3, param1);
                    llResultM.addView(llResult);

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" = ");
                    llResultM.addView(tvResult);
                    // GetMatr needs the 0-based i and j, which is why they were restored above.
                    GetMatr(mas,p1,i,j, m,glResult);
                    // Determinant1 works out the minor silently, by cofactor recursion, so no
                    // cards appear for it.
                    d1=Determinant1(p1,m-1);
                    // Same whole-or-fraction rule for the minor's value shown at the end of the
                    // row.
                    if (d1.numerator%d1.denominator==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llResultM.addView(tvResult);
                        if (d1.sign==1) tvResult.append(""+d1.numerator/d1.denominator);
                        else tvResult.append("-"+d1.numerator/d1.denominator);
                    }
                    else {
                        final FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        if (d1.sign==1) res.setFraction(d1.numerator,d1.denominator,0);
                        else res.setFraction(d1.numerator,d1.denominator,-1);
                        llResultM.addView(res);
                    }
                    // After this loop minor holds plain minors; the cofactor loop below overwrites
                    // it in place.
                    minor[i][j]=d1;
                }
            //Выводим найденные элементы матрицы минора
            // Создаем GridLayout
            glResult = new GridLayout(this);
            // Summary grid of all minors, placed beside "M = " in the row added at the top of the
            // card.
            glResult.setRowCount(n);
            glResult.setColumnCount(n);
            paramResult = new GridLayout.LayoutParams[n][n];
            //Создаем векторные изображения и устанавливаем изображение
            iv2 = new ImageView(this);
            iv1 = new ImageView(this);
            iv1.setImageResource(R.drawable.sk6);
            iv2.setImageResource(R.drawable.sk5);
            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
            iv2.setScaleType(ImageView.ScaleType.FIT_XY);

            llResult = new LinearLayout(this);
            llResult.addView(glResult);
            tvSpace=new TextView(this);
            tvSpace.setText("  ");
            llResult.addView(tvSpace);
            llResult.addView(iv1, 0, param1);
            llResult.addView(iv2, 3, param1);
            for (i=0; i<m; i++)
                for (j=0; j<m; j++) {
                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.FILL);
                    if (minor[i][j].numerator % minor[i][j].denominator == 0) {
                        final TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        // Для левой скобки
                        if (j != 0) {
                            if (minor[i][j].sign == 1)
                                res.append("      " + minor[i][j].numerator / minor[i][j].denominator);
                            else res.append("    -" + minor[i][j].numerator / minor[i][j].denominator);
                        } else if (minor[i][j].sign == 1) res.append("  " + minor[i][j].numerator / minor[i][j].denominator);
                        else res.append("-" + minor[i][j].numerator / minor[i][j].denominator);
                        glResult.addView(res);
                    } else {
                        final FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        if (j != 0) {
                            if (minor[i][j].sign == 1)
                                res.setFraction(minor[i][j].numerator, minor[i][j].denominator, 6);
                            else res.setFraction(minor[i][j].numerator, minor[i][j].denominator, -6);
                        } else {
                            if (minor[i][j].sign == 1)
                                res.setFraction(minor[i][j].numerator, minor[i][j].denominator, 7);
                            else res.setFraction(minor[i][j].numerator, minor[i][j].denominator, -1);
                        }
                        glResult.addView(res);
                    }
                }
            llHorizontal.addView(llResult);
            // The minors card joins llMain only now, after all its rows and its summary are built.
            llMain.addView(cardView);
            tvSpace=new TextView(this);
            llMain.addView(tvSpace);

            // Cofactor card, laid out like the minors card: title, summary row, then one row per
            // element.
            LinearLayout llm1 = new LinearLayout(this);
            llm1.setOrientation(LinearLayout.VERTICAL);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.MatrixAlgebraik));
            llm1.addView(tvResult);
            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardView.setElevation(10);
            }
            cardView.addView(llm1);

            llMain.addView(cardView);
            tvSpace=new TextView(this);
            llMain.addView(tvSpace);

            LinearLayout llHorizontal1 = new LinearLayout(this);
            llHorizontal1.setOrientation(LinearLayout.HORIZONTAL);
            llm1.addView(llHorizontal1);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.CalculateElementsMatrix));
            llm1.addView(tvResult);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            tvResult.append("A = ");
            llHorizontal1.addView(tvResult);

            for (i=0; i<m; i++)
                for (j=0; j<m; j++) {
                    final LinearLayout llResultM = new LinearLayout(this);
                    llResultM.setOrientation(LinearLayout.HORIZONTAL);
                    llm1.addView(llResultM);
                    tvSpace=new TextView(this);
                    llm1.addView(tvSpace);
                    // Same 1-based bump as above; i and j stay bumped for the label and the first
                    // value, are restored only around the in-place update, and every minor access
                    // meanwhile uses i-1 and j-1.
                    i=i+1;
                    j=j+1;
                    tvResult=new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llResultM.addView(tvResult);
                    // Example for 1-based (1, 2): "A<sub>12</sub> = M<sub>12</sub> *
                    // (-1)<sup>1+2</sup> = ".
                    tvResult.append(Html.fromHtml("A<sub>"+i+j+"</sub> = M<sub>"+i+j+"</sub> * (-1)<sup>"+i+"+"+j+"</sup> = "));
                    if (minor[i-1][j-1].numerator%minor[i-1][j-1].denominator==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llResultM.addView(tvResult);
                        if (minor[i-1][j-1].sign==1)
                            tvResult.append(""+minor[i-1][j-1].numerator/minor[i-1][j-1].denominator);
                        else tvResult.append("-"+minor[i-1][j-1].numerator/minor[i-1][j-1].denominator);
                    } else {
                        final FractionView res = new FractionView(this);
                        llResultM.addView(res);
                        if (minor[i-1][j-1].sign==1)
                            res.setFraction(minor[i-1][j-1].numerator,minor[i-1][j-1].denominator,0);
                        else res.setFraction(minor[i-1][j-1].numerator,minor[i-1][j-1].denominator,-1);
                    }

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llResultM.addView(tvResult);
                    tvResult.append(Html.fromHtml(" * (-1)<sup>"+i+"+"+j+"</sup>"));


                    i=i-1;
                    j=j-1;
                    tvResult=new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llResultM.addView(tvResult);
                    tvResult.append(" = ");
                    FractionObject fvStep;
                    // The sign comes from the parity of the 1-based indices, which equals the
                    // 0-based parity. Example: 0-based (0, 1) gives (-1)^3 < 0, so fvStep is built
                    // with sign -1.
                    if (Math.pow(-1,i+1+(j+1))>0) fvStep=new FractionObject(1,1,1);
                    else fvStep=new FractionObject(1,1,-1);
                    // Replaces the minor with its cofactor; from here on minor holds cofactors.
                    minor[i][j]=fo.FractionMultiplication(minor[i][j],fvStep);
                    // Bumped again so the result is read through the same i-1, j-1 pattern, then
                    // restored at the end of the pass so the loops advance normally.
                    i=i+1;
                    j=j+1;
                    if (minor[i-1][j-1].numerator%minor[i-1][j-1].denominator==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llResultM.addView(tvResult);
                        if (minor[i-1][j-1].sign==1) tvResult.append(""+minor[i-1][j-1].numerator/minor[i-1][j-1].denominator);
                        else{
                            tvResult.append("-"+minor[i-1][j-1].numerator/minor[i-1][j-1].denominator);
                        }
                    } else{
                        final FractionView res = new FractionView(this);
                        llResultM.addView(res);
                        if (minor[i-1][j-1].sign==1) res.setFraction(minor[i-1][j-1].numerator,minor[i-1][j-1].denominator,0);
                        else res.setFraction(minor[i-1][j-1].numerator,minor[i-1][j-1].denominator,-1);
                    }
                    i=i-1;
                    j=j-1;
                }
                // Summary grid of the cofactors, put beside "A = ".
                glResult = new GridLayout(this);
                glResult.setRowCount(n);
                glResult.setColumnCount(n);
                paramResult = new GridLayout.LayoutParams[n][n];
                //Создаем векторные изображения и устанавливаем изображение
                iv2 = new ImageView(this);
                iv1 = new ImageView(this);
                iv1.setImageResource(R.drawable.sk6);
                iv2.setImageResource(R.drawable.sk5);
                iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                iv2.setScaleType(ImageView.ScaleType.FIT_XY);

                llResult = new LinearLayout(this);
                llResult.addView(glResult);
                tvSpace=new TextView(this);
                tvSpace.setText("  ");
                llResult.addView(tvSpace);
                llResult.addView(iv1, 0, param1);
                llResult.addView(iv2, 3, param1);
            for (i=0; i<m; i++)
                for (j=0; j<m; j++) {
                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.FILL);
                    if (minor[i][j].numerator % minor[i][j].denominator == 0) {
                        final TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        // Для левой скобки
                        if (j != 0) {
                            if (minor[i][j].sign == 1)
                                res.append("      " + minor[i][j].numerator / minor[i][j].denominator);
                            else res.append("    -" + minor[i][j].numerator / minor[i][j].denominator);
                        } else if (minor[i][j].sign == 1) res.append("  " + minor[i][j].numerator / minor[i][j].denominator);
                        else res.append("-" + minor[i][j].numerator / minor[i][j].denominator);
                        glResult.addView(res);
                    } else {
                        final FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        if (j != 0) {
                            if (minor[i][j].sign == 1)
                                res.setFraction(minor[i][j].numerator, minor[i][j].denominator, 6);
                            else res.setFraction(minor[i][j].numerator, minor[i][j].denominator, -6);
                        } else {
                            if (minor[i][j].sign == 1)
                                res.setFraction(minor[i][j].numerator, minor[i][j].denominator, 7);
                            else res.setFraction(minor[i][j].numerator, minor[i][j].denominator, -1);
                        }
                        glResult.addView(res);
                    }
                }
            // The lines that follow fill o as the transpose of the cofactor matrix, o[i][j] =
            // minor[j][i].
            llHorizontal1.addView(llResult);

            //Транспонированная матрица алгебраечских дополнений
            for (i=0; i<m; i++)
                for (j=0; j<m; j++)
                    o[i][j]=minor[j][i];

            // Example: cofactors [[4,-3],[-1,2]] become [[4,-1],[-3,2]] in o; this card shows that
            // transpose.
            LinearLayout llm2 = new LinearLayout(this);
            llm2.setOrientation(LinearLayout.VERTICAL);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.TransponatiomMatrixAlgebraik));
            llm2.addView(tvResult);
            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardView.setElevation(10);
            }
            cardView.addView(llm2);
            llMain.addView(cardView);
            tvSpace = new TextView(this);
            llMain.addView(tvSpace);

            LinearLayout llHorizontal2 = new LinearLayout(this);
            llHorizontal2.setOrientation(LinearLayout.HORIZONTAL);
            llm2.addView(llHorizontal2);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            tvResult.append(Html.fromHtml("A<sup>T</sup> = "));
            llHorizontal2.addView(tvResult);

            // Создаем Grid Layout
            glResult = new GridLayout(this);
            // Sized by m here, unlike the other summary grids which use n; the two are equal for
            // the call made from calculateResult.
            glResult.setRowCount(m);
            glResult.setColumnCount(m);
            paramResult = new GridLayout.LayoutParams[m][m];

            //Создаем векторные изображения и устанавливаем изображение
            iv2 = new ImageView(this);
            iv1 = new ImageView(this);
            iv1.setImageResource(R.drawable.sk6);
            iv2.setImageResource(R.drawable.sk5);
            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
            iv2.setScaleType(ImageView.ScaleType.FIT_XY);

            llResult = new LinearLayout(this);
            llResult.addView(glResult);
            tvSpace=new TextView(this);
            tvSpace.setText("  ");
            llResult.addView(tvSpace);
            llResult.addView(iv1, 0, param1);
            llResult.addView(iv2, 3, param1);

            for (i=0; i<m; i++)
                for (j=0; j<m; j++) {
                    paramResult[i][j]=new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.FILL);
                    if (o[i][j].numerator%o[i][j].denominator==0) {
                        final TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        // Для левой скобки
                        if (j!=0) {
                            if (o[i][j].sign==1) res.append("      "+o[i][j].numerator/o[i][j].denominator);
                            else res.append("    -"+o[i][j].numerator/o[i][j].denominator);
                        } else
                        if (o[i][j].sign==1) res.append("  "+o[i][j].numerator/o[i][j].denominator);
                        else res.append("-"+o[i][j].numerator/o[i][j].denominator);
                        glResult.addView(res);
                    } else {
                        final FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        if (j!=0) {
                            if (o[i][j].sign==1) res.setFraction(o[i][j].numerator,o[i][j].denominator,6);
                            else res.setFraction(o[i][j].numerator,o[i][j].denominator,-6);
                        } else {
                            if (o[i][j].sign==1)
                                res.setFraction(o[i][j].numerator,o[i][j].denominator,7);
                            else res.setFraction(o[i][j].numerator,o[i][j].denominator,-1);
                        } glResult.addView(res);
                    }
                }
            llHorizontal2.addView(llResult);

            //Вывод главной части обратной матрицы (умноженной на 1/d)
            LinearLayout llm3 = new LinearLayout(this);
            llm3.setOrientation(LinearLayout.VERTICAL);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.InverseMatrix));
            llm3.addView(tvResult);
            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardView.setElevation(10);
            }
            cardView.addView(llm3);
            llMain.addView(cardView);
            tvSpace = new TextView(this);
            llMain.addView(tvSpace);

            LinearLayout llHorizontal3 = new LinearLayout(this);
            llHorizontal3.setOrientation(LinearLayout.HORIZONTAL);
            llm3.addView(llHorizontal3);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.CalculateElementsMatrix));
            llm3.addView(tvResult);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            tvResult.append(Html.fromHtml("A<sup>-1</sup> = A<sup>T</sup> * (1/d) = "));
            llHorizontal3.addView(tvResult);

            for (i=0; i<m; i++)
                for (j=0; j<m; j++) {
                    final LinearLayout llResultM = new LinearLayout(this);
                    llResultM.setOrientation(LinearLayout.HORIZONTAL);
                    llResultM.setGravity(Gravity.CENTER_VERTICAL);
                    llm3.addView(llResultM);
                    tvSpace=new TextView(this);
                    llm3.addView(tvSpace);
                    // 1-based bump for the label; as in the cofactor loop, the counters are
                    // restored around the in-place multiply and again at the end.
                    i=i+1;
                    j=j+1;
                    tvResult=new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(Html.fromHtml("A<sup>-1</sup><sub>"+i+j+"</sub> = A<sup>T</sup><sub>"+i+j+"</sub> * (1/d) = "));
                    llResultM.addView(tvResult);
                    //Вывод умножения
                    if(o[i-1][j-1].numerator%o[i-1][j-1].denominator==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (o[i-1][j-1].sign==1) tvResult.append(""+o[i-1][j-1].numerator/o[i-1][j-1].denominator);
                        else{
                            tvResult.append(" -"+o[i-1][j-1].numerator/o[i-1][j-1].denominator);
                        }
                        llResultM.addView(tvResult);
                    } else{
                        final FractionView res = new FractionView(this);
                        llResultM.addView(res);
                        if (o[i-1][j-1].sign==1) res.setFraction(o[i-1][j-1].numerator,o[i-1][j-1].denominator,0);
                        else res.setFraction(o[i-1][j-1].numerator,o[i-1][j-1].denominator,-1);
                    }

                    tvResult=new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    // The reciprocal is written as "(1/", d, ")", with d drawn by the
                    // whole-or-fraction rule.
                    tvResult.append(" * (1/");
                    llResultM.addView(tvResult);

                    if (d.numerator%d.denominator==0) {
                        tvResult=new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (d.sign==1) tvResult.append(""+d.numerator/d.denominator);
                        else tvResult.append(" -"+d.numerator/d.denominator);
                        llResultM.addView(tvResult);

                    } else {
                        final FractionView res = new FractionView(this);
                        llResultM.addView(res);
                        if (d.sign==1) res.setFraction(d.numerator,d.denominator,0);
                        else res.setFraction(d.numerator,d.denominator,-1);
                    }

                    tvResult=new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(") = ");
                    llResultM.addView(tvResult);

                    //Вывод результатов умножения
                    i=i-1;
                    j=j-1;
                    FractionObject foOne=new FractionObject(1,1,1);
                    // 1/d is defined because this block runs only for a non-zero d. Example: o = 4
                    // and d = 5 give 4/5; for [[2,1],[3,4]] the inverse comes out as
                    // [[4/5,-1/5],[-3/5,2/5]].
                    o[i][j]=fo.FractionMultiplication(o[i][j],fo.FractionDivision(foOne,d));
                    i=i+1;
                    j=j+1;
                    // Shows the scaled value just stored in o, read through the bumped indices.
                    if (o[i-1][j-1].numerator%o[i-1][j-1].denominator==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (o[i-1][j-1].sign==1) tvResult.append(""+o[i-1][j-1].numerator/o[i-1][j-1].denominator);
                        else tvResult.append(" -"+o[i-1][j-1].numerator/o[i-1][j-1].denominator);
                        llResultM.addView(tvResult);
                    } else{
                        final FractionView res = new FractionView(this);
                        llResultM.addView(res);
                        if (o[i-1][j-1].sign==1) res.setFraction(o[i-1][j-1].numerator,o[i-1][j-1].denominator,0);
                        else res.setFraction(o[i-1][j-1].numerator,o[i-1][j-1].denominator,-1);
                    }
                    // Restores the counters so the for loops advance normally.
                    i=i-1;
                    j=j-1;
                }

                // Summary grid of the inverse, beside the A^-1 formula.
                glResult = new GridLayout(this);
                glResult.setRowCount(n);
                glResult.setColumnCount(n);
                paramResult = new GridLayout.LayoutParams[n][n];

                //Создаем векторные изображения и устанавливаем изображение
                iv2 = new ImageView(this);
                iv1 = new ImageView(this);
                iv1.setImageResource(R.drawable.sk6);
                iv2.setImageResource(R.drawable.sk5);

                iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                iv2.setScaleType(ImageView.ScaleType.FIT_XY);

                llResult = new LinearLayout(this);
                llResult.addView(glResult);
                tvSpace=new TextView(this);
                tvSpace.setText("  ");
                llResult.addView(tvSpace);
                llResult.addView(iv1, 0, param1);
                llResult.addView(iv2, 3, param1);

            for (i=0; i<m; i++)
                for (j=0; j<m; j++) {
                    paramResult[i][j]=new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.FILL);
                    if (o[i][j].numerator%o[i][j].denominator==0) {
                        final TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        // Для левой скобки
                        if (j!=0) {
                            if (o[i][j].sign==1) res.append("      "+o[i][j].numerator/o[i][j].denominator);
                            else res.append("    -"+o[i][j].numerator/o[i][j].denominator);
                        } else
                        if (o[i][j].sign==1) res.append("  "+o[i][j].numerator/o[i][j].denominator);
                        else res.append("-"+o[i][j].numerator/o[i][j].denominator);
                        glResult.addView(res);
                    } else {
                        final FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        if (j!=0) {
                            if (o[i][j].sign==1) res.setFraction(o[i][j].numerator,o[i][j].denominator,6);
                            else res.setFraction(o[i][j].numerator,o[i][j].denominator,-6);
                        } else {
                            if (o[i][j].sign==1) res.setFraction(o[i][j].numerator,o[i][j].denominator,7);
                            else res.setFraction(o[i][j].numerator,o[i][j].denominator,-1);
                        }
                        glResult.addView(res);
                    }
                }
            llHorizontal3.addView(llResult);

            // Answer heading and one more copy of the inverse, added directly to llMain rather
            // than inside a card.
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.Answer));
            llMain.addView(tvResult);

            // Создаем GridLayout
            glResult = new GridLayout(this);
            glResult.setRowCount(n);
            glResult.setColumnCount(n);
            paramResult = new GridLayout.LayoutParams[n][n];

            //Создаем векторные изображения и устанавливаем изображение
            iv2 = new ImageView(this);
            iv1 = new ImageView(this);
            iv1.setImageResource(R.drawable.sk6);
            iv2.setImageResource(R.drawable.sk5);
            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
            iv2.setScaleType(ImageView.ScaleType.FIT_XY);

            llResult = new LinearLayout(this);
            llResult.addView(glResult);
            tvSpace=new TextView(this);
            tvSpace.setText("  ");
            llResult.addView(tvSpace);
            llResult.addView(iv1, 0, param1);
            llResult.addView(iv2, 3, param1);

            for (i=0; i<m; i++)
                for (j=0; j<m; j++) {
                    paramResult[i][j]=new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.FILL);
                    if (o[i][j].numerator%o[i][j].denominator==0) {
                        final TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        // Для левой скобки
                        if (j!=0) {
                            if (o[i][j].sign==1) res.append("      "+o[i][j].numerator/o[i][j].denominator);
                            else res.append("    -"+o[i][j].numerator/o[i][j].denominator);
                        } else
                        if (o[i][j].sign==1) res.append("  "+o[i][j].numerator/o[i][j].denominator);
                        else res.append("-"+o[i][j].numerator/o[i][j].denominator);
                        glResult.addView(res);
                    } else {
                        final FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        if (j!=0) {
                            if (o[i][j].sign==1) res.setFraction(o[i][j].numerator,o[i][j].denominator,6);
                            else res.setFraction(o[i][j].numerator,o[i][j].denominator,-6);
                        } else {
                            if (o[i][j].sign==1) res.setFraction(o[i][j].numerator,o[i][j].denominator,7);
                            else res.setFraction(o[i][j].numerator,o[i][j].denominator,-1);
                        }
                        glResult.addView(res);
                    }
                }
            llMain.addView(llResult);
        }
        // A zero determinant skips the block above and leaves only this message after the
        // determinant card.
        if (d.numerator == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.CalculateInversMatrixImposible));
            llMain.addView(tvResult);
        }
        // The return value carries no information.
        return 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_addition_result, which supplies the save item handled below.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Save flow: one dialog asks for a name; if that name is already stored a second dialog
        // asks whether to overwrite.
        if (id == R.id.save) {
            // Создаем AlertDialog
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // Opened once here and captured by the dialog listeners, which run after this method
            // has returned.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            new ContentValues();
            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);
            // Scans every row of saved for the largest _id; a count already larger from an earlier
            // save is kept. Example: ids 1, 2 and 5 give 5, and the new save gets id 6.
            Cursor ccount = database.query("saved", null, null, null, null, null, null);
            if (ccount.moveToFirst()) {
                int Index = ccount.getColumnIndex("_id");
                do {
                    if (count < ccount.getInt(Index)) {
                        count = ccount.getInt(Index);
                    }
                } while (ccount.moveToNext());
            }
            ccount.close();
            count++;
            // The hint shows the default name used when the field is left empty.
            userInput.setHint(getString(R.string.Saved) + " " + count);
            // Устанавливаем сообщение
            mDialogBuilder.setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        // Read when OK is pressed, not when the dialog opens.
                        name = userInput.getText().toString();
                        //если ничего не введено в EditText, то сохраниться с названием "Cохранение" + количество
                        if (name.equals("")) {
                            // Empty input falls back to the hinted default, the resource text plus
                            // a space and count.
                            name = getString(R.string.Saved) + " " + count;
                        }
                        String date;
                        // This SimpleDateFormat uses the device's default locale, so day and month
                        // names follow it.
                        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                        date = df.format(Calendar.getInstance().getTime());
                        //если сохранение с таким названием уже есть, то выведется соответствующее сообщение и предоставится выбор, нужно ли перезаписать
                        Cursor existing = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                        // Only existence matters here; the cursor is closed before any write.
                        boolean nameExists = existing.moveToFirst();
                        existing.close();
                        if (nameExists) {
                            // Создаем AlertDialog
                            LayoutInflater li = LayoutInflater.from(context);
                            // Second dialog, shown only for a name that already exists; cancelling
                            // it writes nothing.
                            View promptsView = li.inflate(R.layout.save_exist, null);
                            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                            mDialogBuilder.setView(promptsView);
                            mDialogBuilder.setCancelable(false).setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Overwrite: the existing _id is looked up again by
                                            // name and reused, so the entry keeps its number.
                                            int id_overwrite = 0;
                                            int save_number = 0;
                                            String date;
                                            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                            date = df.format(Calendar.getInstance().getTime());
                                            ContentValues contentValues = new ContentValues();
                                            ContentValues contentValues1 = new ContentValues();
                                            Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                            if (cursor.moveToFirst()) {
                                                int Index = cursor.getColumnIndex("_id");
                                                id_overwrite = cursor.getInt(Index);
                                            }
                                            cursor.close();
                                            // The header row and every value row of that id are
                                            // deleted before reinsertion, so a smaller n leaves no
                                            // stale values behind.
                                            database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                            database.delete("num1", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                            // The header stores name, size, method 0 and the save
                                            // time, as in the new-save branch.
                                            contentValues.put("_id", id_overwrite);
                                            contentValues.put("name", name);
                                            contentValues.put("n", n);
                                            contentValues.put("method", 0);
                                            contentValues.put("date", date);
                                            database.insert("saved", null, contentValues);
                                            // Values go in row-major order with _idvalues counting
                                            // from 1; for n = 2 the cells (0,0), (0,1), (1,0),
                                            // (1,1) get 1 to 4.
                                            for (int i = 0; i < n; i++)
                                                for (int j = 0; j < n; j++) {
                                                    save_number++;
                                                    // contentValues1 is reused: each put replaces the
                                                    // key's previous value, so each insert carries the
                                                    // current cell.
                                                    contentValues1.put("_id", id_overwrite);
                                                    contentValues1.put("_idvalues", save_number);
                                                    contentValues1.put("num1", save_num1[i][j]);
                                                    database.insert("num1", null, contentValues1);
                                                }
                                            Toast.makeText(getApplicationContext(),name+" "+getString(R.string.SavedSuccessfully),Toast.LENGTH_SHORT).show();
                                        }
                                    }).setNegativeButton(getString(R.string.Cancel),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            // Создаем AlertDialog
                            AlertDialog alertDialog = mDialogBuilder.create();
                            // Отображаем AlertDialog
                            alertDialog.show();
                        } else {
                            // New save: the header takes id count and the values follow the same
                            // numbering as the overwrite path; this local save_number shadows the
                            // field and restarts at 0.
                            int save_number = 0;
                            ContentValues contentValues = new ContentValues();
                            ContentValues contentValues1 = new ContentValues();
                            contentValues.put("_id", count);
                            contentValues.put("name", name);
                            contentValues.put("n", n);
                            contentValues.put("method", 0);
                            contentValues.put("date", date);
                            // The header row goes in before the value rows that carry its id.
                            database.insert("saved", null, contentValues);
                            for (int i = 0; i < n; i++)
                                for (int j = 0; j < n; j++) {
                                    save_number++;
                                    contentValues1.put("_id", count);
                                    contentValues1.put("_idvalues", save_number);
                                    contentValues1.put("num1", save_num1[i][j]);
                                    database.insert("num1", null, contentValues1);
                                }
                            contentValues.put("_id", count);
                            // The confirmation names the entry just written.
                            Toast.makeText(getApplicationContext(),name+" "+getString(R.string.SavedSuccessfully),Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton(getString(R.string.Cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            // Создаем AlertDialog
            AlertDialog alertDialog = mDialogBuilder.create();
            // Отображаем AlertDialog
            alertDialog.show();
        }
        // The up arrow closes an open drawer first and otherwise leaves the screen, as
        // onBackPressed does.
        if (id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }

        // Every item, including those handled above, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each recognised drawer id starts its matching activity; an unrecognised id starts
        // nothing.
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
        } else if (id== R.id.btnrang) {
            Intent intent = new Intent(this, rank.class);
            startActivity(intent);
        }  else if (id==R.id.btnme) {
            Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent);
        } else if (id==R.id.btng) {
            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);
        } else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }

        // The drawer closes and true is returned whichever item was picked.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer instead of leaving the screen.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }

    /**
     * Runs the calculation away from the main thread and puts the result on screen when it is
     * done; its only state is the activity's fields.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            // Builds the whole llMain tree on the worker thread; none of it is attached to the
            // window until onPostExecute.
            calculateResult();
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread after doInBackground returns: the progress placeholder is
            // removed first, then llMain takes its place in Main.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }
}
