/*
 * Shows, step by step, the product of an n×m fraction matrix A and an m×k fraction matrix B, and
 * lets the user store the inputs in a local database. onCreate reads the dimensions and every
 * element from the launching Intent. It then builds three parts in llMain: a card with the
 * equation A * B = C, a card explaining how each element of C is formed, and an answer grid. C is
 * only computed inside the explanation loop, so every grid that shows C must be built after that
 * loop. The save menu item opens a naming dialog whose listeners write a JSON form of A and B,
 * produced by parseMatrices, into the saved table, asking first before replacing a row with the
 * same name.
 */
package com.drarivik.linearalgebra.premium.FractionResults;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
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
import com.drarivik.linearalgebra.premium.DBHelpers.MultiplicationDBHelper;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionOperations;
import com.drarivik.linearalgebra.premium.Fraction.FractionView;
import com.drarivik.linearalgebra.premium.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the activity and the drawer listener; onCreate registers this object with the
 * NavigationView, so drawer taps arrive in onNavigationItemSelected.
 */
public class FractionMultiplication extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Kept as a field so the anonymous dialog listeners in onOptionsItemSelected can create
     * inflaters and dialogs from the activity rather than from the listener object.
     */
    final Context context = this;
    /**
     * Name chosen in the save dialog. It is a field so the nested overwrite listener, which runs
     * later, reads the value set by the outer OK listener.
     */
    String name = "";

    /**
     * A is n×m and B is m×k, so m is the shared inner dimension and the product is n×k; all three
     * come from the Intent.
     */
    int m, n, k;
    /**
     * Double copies of A and B filled in onCreate; parseMatrices reads them and turns them back
     * into fractions for saving.
     */
    double[][] save_num1;
    double[][] save_num2;
    FractionObject num1[][];
    FractionObject num2[][];
    /**
     * Product matrix C, filled cell by cell while the explanation rows are built; the grids drawn
     * after that loop read it.
     */
    FractionObject rezult[][];
    FractionOperations fractionOperations;

    LinearLayout llMain;
    LinearLayout llResult;
    HorizontalScrollView hsv;
    ImageView iv1;
    ImageView iv2;
    TextView tvResult;
    TextView tvSpace;
    /**
     * Scratch layout params and grid, reassigned for each of the four matrix grids in turn, so
     * each grid gets its own freshly sized params array.
     */
    GridLayout.LayoutParams[][] paramResult;
    GridLayout glResult;

    /**
     * Created in onCreate, but the writable database is only opened when the save item is chosen.
     */
    MultiplicationDBHelper dbHelper;
    SQLiteDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Formats whole-number cells with up to six decimal places and no trailing zeros. Every
        // use is followed by replace(",", ".") so locales with a comma decimal separator still
        // show a dot.
        DecimalFormat df = new DecimalFormat("#.######");

        // Shows the up arrow; its press reaches onOptionsItemSelected as android.R.id.home.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        android.support.design.widget.NavigationView navigationView = (android.support.design.widget.NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        setTitle(getString(R.string.Decision));
        Menu menu = navigationView.getMenu();
        // Marks the fourth drawer entry as checked while this screen is shown.
        MenuItem menuItem = menu.getItem(3);
        menuItem.setChecked(true);

        llMain = (LinearLayout) findViewById(R.id.llMain);

        Intent intent = getIntent();
        // Missing extras fall back to 1, which gives 1×1 matrices.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);
        k = intent.getIntExtra("k", 1);
        fractionOperations = new FractionOperations();
        // Arrays are sized from the dimensions just read, so every loop below must use the same n,
        // m and k bounds.
        save_num1 = new double[n][m];
        save_num2 = new double[m][k];
        num1 = new FractionObject[n][m];
        num2 = new FractionObject[m][k];
        dbHelper = new MultiplicationDBHelper(this);

        rezult = new FractionObject[n][k];
        // Placeholder only: the accumulation loop replaces it with the first product before any
        // addition, so its fields never reach the display.
        FractionObject sum = new FractionObject(0, 0, 1);
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Each cell travels as its own extra, keyed by the matrix name plus row and column
                // digits; for example, row 0, column 2 of A is read from "num102". A missing key
                // yields null here, and that null is passed on to convertToDouble.
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                save_num1[i][j] = fractionOperations.convertToDouble(num1[i][j]);
            }
        }
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < k; j++) {
                num2[i][j] = (FractionObject) intent.getSerializableExtra("num2" + i + j);
                save_num2[i][j] = fractionOperations.convertToDouble(num2[i][j]);
            }
        }

        // Shared by labels and the two images: wrap width but full height, so the images stretch
        // to the height of the grid placed between them.
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout llHorizontal = new LinearLayout(this);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        llHorizontal.setGravity(Gravity.CENTER_VERTICAL);
        // First card: one horizontal line reading "A * B = " followed by the grids of A, B and C.
        // The HorizontalScrollView lets wide matrices scroll sideways instead of being clipped.
        llHorizontal.setPadding(20, 20, 20, 20);

        CardView cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        // Elevation is only available from API 21, so older devices get a card without it.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10);
        }
        hsv = new HorizontalScrollView(this);
        hsv.addView(llHorizontal);
        cardView.addView(hsv);
        llMain.addView(cardView);

        // Empty TextView used as vertical spacing between blocks in llMain.
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        // Label that opens the first card's equation, before A's grid.
        tvResult.append("A * B  =  ");
        llHorizontal.addView(tvResult);

        // Grid for A, n rows by m columns. GridLayout places children row by row as they are
        // added, so the loop below must keep rows outer and columns inner.
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(m);
        paramResult = new GridLayout.LayoutParams[n][m];

        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        llResult = new LinearLayout(this);
        llResult.addView(glResult);

        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);

        // Inserts the first image before the grid and the second after the spacer. After the
        // index-0 insert the children are image, grid, spacer, so index 3 is the end, giving
        // image, grid, spacer, image.
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);
        // Each cell is drawn as plain text when it divides evenly and as a FractionView otherwise.
        // The third setFraction argument depends on the sign and on whether the cell is in the
        // first column.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // Whole-number test: 6/3 leaves remainder 0 and is shown as text "2", while 7/3
                // goes to the FractionView branch. The sign is kept in its own field, so a minus
                // is prepended whenever sign is not 1.
                if ((num1[i][j].numerator % num1[i][j].denominator) == 0) {
                    //Убираем дробь
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Cells after the first column get extra leading spaces so adjacent whole
                    // numbers in a row do not run together; the first column gets only two spaces
                    // or the minus sign.
                    if (j != 0) {
                        if (num1[i][j].sign == 1)
                            res.append("      " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        else
                            res.append("    -" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                    } else {
                        if (num1[i][j].sign == 1)
                            res.append("  " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        else
                            res.append("-" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Same column and sign split as the text branch, but expressed through the
                    // third setFraction argument; numerator and denominator are passed through
                    // unchanged.
                    if (j != 0) {
                        if (num1[i][j].sign == 1)
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        else
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                    } else {
                        if (num1[i][j].sign == 1)
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                        else
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        // A's grid, framed by its two images, follows the "A * B = " label on the first card.
        llHorizontal.addView(llResult);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        // Multiplication sign between A and B on the first card.
        tvResult.append("  *  ");
        llHorizontal.addView(tvResult);

        // Same construction for B, sized m×k, appended after the " * " label.
        glResult = new GridLayout(this);
        glResult.setRowCount(m);
        glResult.setColumnCount(k);
        paramResult = new GridLayout.LayoutParams[m][k];

        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        llResult = new LinearLayout(this);
        llResult.addView(glResult);

        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);

        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);
        // Same rendering rules as the A grid, reading num2 instead of num1.
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < k; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if ((num2[i][j].numerator % num2[i][j].denominator) == 0) {
                    //Убираем дробь
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (num2[i][j].sign == 1)
                            res.append("      " + df.format(num2[i][j].numerator / num2[i][j].denominator).replace(",", "."));
                        else
                            res.append("    -" + df.format(num2[i][j].numerator / num2[i][j].denominator).replace(",", "."));
                    } else {
                        if (num2[i][j].sign == 1)
                            res.append("  " + df.format(num2[i][j].numerator / num2[i][j].denominator).replace(",", "."));
                        else
                            res.append("-" + df.format(num2[i][j].numerator / num2[i][j].denominator).replace(",", "."));
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (num2[i][j].sign == 1)
                            res.setFraction(num2[i][j].numerator, num2[i][j].denominator, 6);
                        else
                            res.setFraction(num2[i][j].numerator, num2[i][j].denominator, -6);
                    } else {
                        if (num2[i][j].sign == 1)
                            res.setFraction(num2[i][j].numerator, num2[i][j].denominator, 7);
                        else
                            res.setFraction(num2[i][j].numerator, num2[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        llHorizontal.addView(llResult);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        // The grid of C for this equals sign is appended only later, after C has been computed in
        // the explanation loop.
        tvResult.append("  =  ");
        llHorizontal.addView(tvResult);

        // Second card: one horizontal row per element of C, stacked vertically and scrolled
        // sideways as a whole.
        LinearLayout llVertical = new LinearLayout(this);
        llVertical.setOrientation(LinearLayout.VERTICAL);
        llVertical.setPadding(20, 20, 20, 20);

        CardView cardView2 = new CardView(this);
        cardView2.setUseCompatPadding(true);
        cardView2.setRadius(10);
        cardView2.setBackgroundColor(Color.WHITE);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            cardView2.setElevation(10);
        }
        hsv = new HorizontalScrollView(this);
        hsv.addView(llVertical);
        cardView2.addView(hsv);
        llMain.addView(cardView2);

        tvSpace = new TextView(this);
        llMain.addView(tvSpace);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.CalculateElementsMatrix));
        tvResult.append("\n");
        llVertical.addView(tvResult);
        // Letter prefixes for the element labels; the third labels elements of C and is combined
        // with subscript HTML below.
        String a = "a", b = "b", c = "\u0441";
        // For each cell (i, j) of C, a row shows the symbolic sum, then the same sum with values,
        // then the result.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < k; j++) {
                llResult = new LinearLayout(this);
                llResult.setOrientation(LinearLayout.HORIZONTAL);

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                // Indices are shown 1-based and concatenated without a separator, so row 1, column
                // 2 reads as subscript 12.
                tvResult.append(Html.fromHtml(c + "<sub>" + (i + 1) + "" + (j + 1) + "</sub> = "));
                // Builds the symbolic terms and computes C[i][j] in the same pass. With m = 2, the
                // text gets " + " after the first term and " = " after the second, while sum
                // becomes a_i1*b_1j and then that plus a_i2*b_2j.
                for (int q = 0; q < m; q++) {
                    tvResult.append(Html.fromHtml(a + "<sub>" + (i + 1) + "" + (q + 1) + "</sub> * " + b + "<sub>" + (q + 1) + "" + (j + 1) + "</sub>"));

                    if (q != m - 1) {
                        tvResult.append(" + ");
                    } else {
                        tvResult.append(" = ");
                    }
                    // The first product starts the sum instead of being added to a zero fraction,
                    // which is why the initial placeholder never matters.
                    if (q == 0)
                        sum = fractionOperations.FractionMultiplication(num1[i][q], num2[q][j]);
                    else
                        sum = fractionOperations.FractionAddition(sum, fractionOperations.FractionMultiplication(num1[i][q], num2[q][j]));
                }
                llResult.addView(tvResult);
                // Second pass over the same q values writes the numeric form of each term, A[i][q]
                // then B[q][j], with a plus between terms but none after the last.
                for (int q = 0; q < m; q++) {
                    // Terms reuse the whole-number test: an A entry of 4/2 is written as text "2",
                    // while 1/2 uses a FractionView.
                    if ((num1[i][q].numerator % num1[i][q].denominator) == 0) {
                        //Убираем дробь
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (num1[i][q].sign == 1)
                            tvResult.append("" + df.format(num1[i][q].numerator / num1[i][q].denominator).replace(",", "."));
                        else
                            tvResult.append("-" + df.format(num1[i][q].numerator / num1[i][q].denominator).replace(",", "."));
                        llResult.addView(tvResult);
                    } else {
                        FractionView fvResult = new FractionView(this);
                        if (num1[i][q].sign == 1)
                            fvResult.setFraction(num1[i][q].numerator, num1[i][q].denominator, 0);
                        else
                            fvResult.setFraction(num1[i][q].numerator, num1[i][q].denominator, -1);
                        llResult.addView(fvResult);
                    }
                    if ((num2[q][j].numerator % num2[q][j].denominator) == 0) {
                        //Убираем дробь
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        // Whole-number B entries carry their own " * " prefix in the text. The
                        // FractionView branch below adds no multiplication text, only a third
                        // argument that differs from the one used for A.
                        if (num2[q][j].sign == 1)
                            tvResult.append(" * " + df.format(num2[q][j].numerator / num2[q][j].denominator).replace(",", "."));
                        else
                            tvResult.append(" * -" + df.format(num2[q][j].numerator / num2[q][j].denominator).replace(",", "."));
                        llResult.addView(tvResult);
                    } else {
                        FractionView fvResult = new FractionView(this);
                        if (num2[q][j].sign == 1)
                            fvResult.setFraction(num2[q][j].numerator, num2[q][j].denominator, 2);
                        else
                            fvResult.setFraction(num2[q][j].numerator, num2[q][j].denominator, -2);
                        llResult.addView(fvResult);
                    }
                    if (q != m - 1) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" + ");
                        llResult.addView(tvResult);
                    }
                }
                // C[i][j] is stored only here, after the sum over all m terms, and is then shown
                // at the end of the row.
                rezult[i][j] = sum;
                // The whole-number branch writes its own leading " = "; the fraction branch passes
                // only a different third argument.
                if ((rezult[i][j].numerator % rezult[i][j].denominator) == 0) {
                    //Убираем дробь
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    if (rezult[i][j].sign == 1) {
                        tvResult.append(" = " + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                    } else {
                        tvResult.append(" = -" + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                    }
                    llResult.addView(tvResult);
                } else {
                    FractionView fvResult = new FractionView(this);
                    if (rezult[i][j].sign == 1)
                        fvResult.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 4);
                    else
                        fvResult.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -4);
                    llResult.addView(fvResult);
                }
                llVertical.addView(llResult);
            }
        }

        // Grid of C, placed after the equals sign on the first card; rezult is complete at this
        // point because the explanation loop has filled every cell.
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(k);
        paramResult = new GridLayout.LayoutParams[n][k];
        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        llResult = new LinearLayout(this);
        llResult.addView(glResult);

        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);

        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < k; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // Same text-or-FractionView rules as the input grids, applied to C.
                if ((rezult[i][j].numerator % rezult[i][j].denominator) == 0) {
                    //Убираем дробь
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (rezult[i][j].sign == 1)
                            res.append("      " + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        else
                            res.append("    -" + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                    } else {
                        if (rezult[i][j].sign == 1)
                            res.append("  " + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        else
                            res.append("-" + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (rezult[i][j].sign == 1)
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 6);
                        else
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -6);
                    } else {
                        if (rezult[i][j].sign == 1)
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 7);
                        else
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        // Added to llHorizontal, which belongs to the first card, not to the explanation card.
        llHorizontal.addView(llResult);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        Typeface type = Typeface.DEFAULT_BOLD;
        tvResult.setTypeface(type);
        // Bold heading, followed by a second copy of C below both cards.
        tvResult.append(getString(R.string.Answer));
        llMain.addView(tvResult);

        // Fresh grid, params and images for the answer copy; the views in C's first grid already
        // have a parent, so they cannot be reused.
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(k);
        paramResult = new GridLayout.LayoutParams[n][k];
        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        llResult = new LinearLayout(this);
        llResult.addView(glResult);

        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);

        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < k; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // Same rendering rules once more, so the answer copy looks the same as the grid in
                // the equation.
                if ((rezult[i][j].numerator % rezult[i][j].denominator) == 0) {
                    //Убираем дробь
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (rezult[i][j].sign == 1)
                            res.append("      " + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        else
                            res.append("    -" + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                    } else {
                        if (rezult[i][j].sign == 1)
                            res.append("  " + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        else
                            res.append("-" + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (rezult[i][j].sign == 1)
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 6);
                        else
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -6);
                    } else {
                        if (rezult[i][j].sign == 1)
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 7);
                        else
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }

        // The answer grid is wrapped in its own HorizontalScrollView directly in llMain, without a
        // card.
        hsv = new HorizontalScrollView(this);
        hsv.addView(llResult);
        llMain.addView(hsv);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * Required by the call chain: the save listeners call parseMatrices, whose JSONArray
     * constructor taking an array needs KitKat.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Save: asks for a name, showing the current time as the hint, then writes n, m, k, the
        // date and the JSON of both matrices to the saved table.
        if (id == R.id.save) {
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // The writable database and ContentValues are created before the dialog is shown and
            // captured by the OK listener, which runs only after the user confirms.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final ContentValues contentValues = new ContentValues();
            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);
            userInput.setHint(date);
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Empty input falls back to the date shown as the hint, so the
                                    // stored name is never empty.
                                    name = userInput.getText().toString();
                                    if (name.equals(""))
                                        name = date;
                                    // Names are treated as unique: if a row with this name exists,
                                    // a second dialog asks before replacing it.
                                    final Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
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
                                                                // Stays 0 if the re-query finds no row; the delete
                                                                // then runs with that id.
                                                                int id_overwrite = 0;
                                                                // The overwrite path takes a fresh timestamp at
                                                                // confirmation, so the stored date can differ from
                                                                // the hint shown in the first dialog.
                                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                final String date = df.format(Calendar.getInstance().getTime());
                                                                ContentValues contentValues = new ContentValues();
                                                                // Queries again instead of reusing the outer cursor,
                                                                // which the outer listener closes right after
                                                                // showing this dialog.
                                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                                                if (cursor.moveToFirst()) {
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();
                                                                // Replacing is done as delete then insert rather
                                                                // than an update; the new row's _id comes from the
                                                                // insert.
                                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                                String str_matrices = parseMatrices();
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("m", m);
                                                                contentValues.put("k", k);
                                                                contentValues.put("date", date);
                                                                contentValues.put("num", str_matrices);
                                                                database.insert("saved", null, contentValues);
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
                                        AlertDialog alertDialog = mDialogBuilder.create();
                                        alertDialog.show();
                                    } else {
                                        // New name: inserts directly with the same columns as the
                                        // overwrite path, so both paths must change together if
                                        // the table changes.
                                        String str_matrices = parseMatrices();
                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("m", m);
                                        contentValues.put("k", k);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrices);
                                        database.insert("saved", null, contentValues);
                                        Toast toast = Toast.makeText(getApplicationContext(),
                                                name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                    // Closed in both branches; the overwrite dialog does not need
                                    // it because it runs its own query.
                                    cursor.close();
                                }
                            })
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
            // setCancelable(false) means only the two buttons dismiss the dialog.
            AlertDialog alertDialog = mDialogBuilder.create();
            alertDialog.show();
        } else if (id == android.R.id.home) {
            // The up arrow closes the drawer if it is open and otherwise finishes the activity,
            // matching onBackPressed.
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

    /**
     * Serialises A and B into a JSON string for the saved table. Values are taken from the double
     * copies, turned back into fractions with convertToFract, and each cell becomes a three-int
     * array of numerator, denominator and sign.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices() {
        FractionObject foNum1[][] = new FractionObject[n][m];
        FractionObject foNum2[][] = new FractionObject[m][k];

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);
            }
        }
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < k; j++) {
                foNum2[i][j] = FractionOperations.convertToFract(save_num2[i][j]);
            }
        }

        // Array form is built in its own try block; if a JSONException interrupts it, the
        // remaining entries stay null.
        JSONArray masA[][] = new JSONArray[n][m];
        JSONArray masB[][] = new JSONArray[m][k];

        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                }
            }
            for (int i = 0; i < m; i++) {
                for (int j = 0; j < k; j++) {
                    masB[i][j] = new JSONArray(new int[]{(int) foNum2[i][j].numerator, (int) foNum2[i][j].denominator, (int) foNum2[i][j].sign});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject object = new JSONObject();
        try {
            // Keys are numbered from 1 in row-major order: for a 2×2 A, A1 is [0][0], A2 is
            // [0][1], A3 is [1][0] and A4 is [1][1]. Anything reading the row back needs the
            // stored n, m and k to rebuild the shapes.
            int iteration = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    iteration++;
                    object.put("A" + iteration, masA[i][j]);
                }
            }
            // Counter reset so B's keys start at B1 rather than continuing from n*m.
            iteration = 0;
            for (int i = 0; i < m; i++) {
                for (int j = 0; j < k; j++) {
                    iteration++;
                    object.put("B" + iteration, masB[i][j]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Each drawer entry starts the matching activity on top of this one without finishing it; the
     * rating entry opens the store page through ACTION_VIEW. Ids that match no branch start
     * nothing.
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
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        // The drawer is closed after every selection, including unmatched ids, and returning true
        // marks the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Back closes an open drawer first; otherwise it finishes the activity directly instead of
     * calling the superclass.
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
