/*
 * Shows the product of two fraction matrices step by step and lets the user store the two input
 * matrices in a local SQLite database. onCreate reads the sizes n, m and k and the entries of A (n
 * by m) and B (m by k) from the launching intent. It multiplies them with FractionOperations and
 * builds every view in code: an equation card A * B = C, a card with one line per element of C
 * expanding its sum, and a final answer grid. Entries that divide evenly are drawn as text and the
 * rest as FractionView. The save menu item opens a naming dialog and writes the name, sizes and
 * date to table saved, and the entries as doubles to tables num1 and num2 under a shared _id; a
 * name already in saved leads to a second dialog that deletes the old rows before inserting. The
 * drawer, up arrow and back key close an open navigation drawer first and otherwise finish the
 * activity.
 */
package com.drarivik.linearalgebra.premium;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Implements the drawer listener itself, so onCreate can register this activity as the handler for
 * navigation item clicks.
 */
public class FractionMultiplication extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Kept as a field so the dialog code inside anonymous click listeners, where this names the
     * listener, can still reach the activity as a Context.
     */
    final Context context = this;
    /**
     * tvResult and tvSpace are scratch references: onCreate points them at a fresh TextView for
     * each label or spacer it adds, so their final values carry no meaning.
     */
    TextView tvResult, tvSpace;
    /**
     * llResult is likewise reused, once for each bracketed matrix and once for each expansion
     * line; llMain is the root container from the layout, and every card, spacer and answer block
     * is appended to it.
     */
    LinearLayout llResult, llMain;
    /**
     * Recreated for each of the four matrix grids; paramResult is resized with it so each cell
     * gets its own LayoutParams.
     */
    GridLayout glResult;
    FractionOperations fractionOperations;
    GridLayout.LayoutParams[][] paramResult;
    ImageView iv1, iv2;
    /**
     * Matrix sizes from the intent: A is n by m, B is m by k and the product is n by k. Each
     * defaults to 1 when its extra is absent.
     */
    int n, m, k;
    /**
     * Double copies of A and B made with convertToDouble; these, not the fraction objects, are
     * what the save handler writes to num1 and num2.
     */
    double[][] save_num1, save_num2;
    /**
     * Save name typed in the dialog, or the default label when the field is left empty; kept in a
     * field so the nested overwrite listener reads the same value.
     */
    String name = "";
    /**
     * Id for the next saved row. Each time save is picked it is raised to the largest _id in saved
     * if that is bigger, then incremented. With ids 1 to 3 stored, the first offer is 4; if that
     * dialog is cancelled, count stays 4 and the next offer is 5.
     */
    int count = 0;
    MultiplicationDBHelper dbHelper;
    /**
     * onOptionsItemSelected declares final locals with these same names, so inside that method the
     * locals are used and these fields are hidden.
     */
    SQLiteDatabase database;
    ContentValues contentValues;
    /**
     * num1 is A, num2 is B and rezult is their product, one FractionObject per cell; rezult is
     * filled in the expansion loop before any grid that displays it is built.
     */
    FractionObject[][] num1, num2, rezult;
    /**
     * Row counter for the non-overwrite save path: it numbers num1 rows 1 to n*m and num2 rows 1
     * to m*k, and is reset to 0 after each table. The overwrite path uses a local with the same
     * name instead.
     */
    int save_number = 0;

    /**
     * Builds the whole screen in code. The order of the addView calls on llMain sets the vertical
     * order: equation card, spacer, expansion card, spacer, answer label, answer matrix.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fraction);

        DecimalFormat df = new DecimalFormat("#.######");

        // Shows the up arrow; its presses reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(getString(R.string.Decision));

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Marks the fourth drawer entry as the current one.
        MenuItem item = navigationView.getMenu().getItem(3);
        item.setChecked(true);

        llMain = findViewById(R.id.llMain);

        Intent intent = getIntent();
        // The loops below build every entry key from these bounds, so the sizes must match the
        // ones the sender used when it put the entries.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);
        k = intent.getIntExtra("k", 1);

        fractionOperations = new FractionOperations();

        save_num1 = new double[n][m];
        save_num2 = new double[m][k];

        num1 = new FractionObject[n][m];
        num2 = new FractionObject[m][k];

        dbHelper = new MultiplicationDBHelper(this);

        rezult = new FractionObject[n][k];

        // Accumulator for one product element. It is overwritten at q == 0 for every element, so
        // this initial value reaches rezult only when m is 0.
        FractionObject sum = new FractionObject(0, 0, 1);

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // The key is "num1" followed by the row and the column index written directly
                // after each other, so cell (0, 1) is read from "num101".
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                save_num1[i][j] = fractionOperations.convertToDouble(num1[i][j]);
            }
        }

        for (int i = 0; i < m; i++) {
            for (int j = 0; j < k; j++) {
                // Same scheme for B with the prefix num2, so cell (1, 0) is read from "num210".
                num2[i][j] = (FractionObject) intent.getSerializableExtra("num2" + i + j);
                save_num2[i][j] = fractionOperations.convertToDouble(num2[i][j]);
            }
        }

        // param1 gives a view its own width and the full height of its parent; labels and side
        // images use it so they span the height of a matrix grid.
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Top row: the whole equation A * B = C laid out left to right inside the first card.
        LinearLayout llHorizontal = new LinearLayout(this);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        llHorizontal.setGravity(Gravity.CENTER_VERTICAL);
        llHorizontal.setPadding(20, 20, 20, 20);

        CardView cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10.0f);
        cardView.setBackgroundColor(Color.WHITE);

        // setElevation exists only from API 21, so older devices get a card without elevation.
        if (Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10.0f);
        }

        cardView.addView(llHorizontal);

        llMain.addView(cardView);

        // Empty TextView added to llMain as a gap below the first card.
        tvSpace = new TextView(this);

        llMain.addView(tvSpace);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        // Label in front of the first matrix.
        tvResult.append("A * B  =  ");

        llHorizontal.addView(tvResult);

        // Grid for A with n rows and m columns. Children are not given explicit positions, so
        // GridLayout places them row by row in the order the loop below adds them.
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(m);

        paramResult = new GridLayout.LayoutParams[n][m];

        // iv1 and iv2 frame the grid on the left and right; see the insertion indices below.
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
        // The children so far are [grid, spacer]. Inserting iv1 at 0 gives [iv1, grid, spacer],
        // and iv2 at index 3 then lands at the end: [iv1, grid, spacer, iv2]. Index 3 is valid
        // only because exactly three children exist at that point.
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                FractionView res;

                // An entry whose numerator is a multiple of its denominator is shown as a plain
                // integer, so 6/3 prints as 2 while 5/3 goes to a FractionView. The minus comes
                // from the separate sign field, and only when sign is not 1.
                if (num1[i][j].numerator % num1[i][j].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(paramResult[i][j]);
                    tvResult.setGravity(Gravity.CENTER);

                    // Columns after the first get a longer run of leading spaces as the gap from
                    // the previous column; the first column gets a short prefix.
                    if (j != 0) {
                        if (num1[i][j].sign == 1) {
                            tvResult.append("      " + num1[i][j].numerator / num1[i][j].denominator);
                        } else {
                            tvResult.append("    -" + num1[i][j].numerator / num1[i][j].denominator);
                        }
                    } else {
                        if (num1[i][j].sign == 1) {
                            tvResult.append("  " + num1[i][j].numerator / num1[i][j].denominator);
                        } else {
                            tvResult.append("-" + num1[i][j].numerator / num1[i][j].denominator);
                        }
                    }

                    glResult.addView(tvResult);

                } else {
                    // Non-integer entries go to a FractionView given the numerator, the
                    // denominator and a third argument chosen by column position and sign,
                    // mirroring the two cases of the text branch.
                    res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);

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

        llHorizontal.addView(llResult);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        // Operator between A and B, stretched to the row height by param1.
        tvResult.append("  *  ");

        llHorizontal.addView(tvResult);

        // Grid for B with m rows and k columns, built exactly like A's grid.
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

        // Same integer-or-fraction and first-column rules as for A, applied to B's cells.
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < k; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                FractionView res;

                if (num2[i][j].numerator % num2[i][j].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(paramResult[i][j]);
                    tvResult.setGravity(Gravity.CENTER);

                    if (j != 0) {
                        if (num2[i][j].sign == 1) {
                            tvResult.append("      " + num2[i][j].numerator / num2[i][j].denominator);
                        } else {
                            tvResult.append("    -" + num2[i][j].numerator / num2[i][j].denominator);
                        }
                    } else {
                        if (num2[i][j].sign == 1) {
                            tvResult.append("  " + num2[i][j].numerator / num2[i][j].denominator);
                        } else {
                            tvResult.append("-" + num2[i][j].numerator / num2[i][j].denominator);
                        }
                    }

                    glResult.addView(tvResult);

                } else {
                    res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);

                    if (j != 0) {
                        if (num2[i][j].sign == 1) {
                            res.setFraction(num2[i][j].numerator, num2[i][j].denominator, 6);
                        } else {
                            res.setFraction(num2[i][j].numerator, num2[i][j].denominator, -6);
                        }
                    } else {
                        if (num2[i][j].sign == 1) {
                            res.setFraction(num2[i][j].numerator, num2[i][j].denominator, 7);
                        } else {
                            res.setFraction(num2[i][j].numerator, num2[i][j].denominator, -1);
                        }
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
        // The = before the product matrix, which is appended to this row only after rezult has
        // been computed further down.
        tvResult.append("  =  ");

        llHorizontal.addView(tvResult);

        // Second card: one horizontal line per element of C, showing how that element is summed.
        LinearLayout llVertical = new LinearLayout(this);
        llVertical.setOrientation(LinearLayout.VERTICAL);
        llVertical.setPadding(20, 20, 20, 20);

        CardView cardView2 = new CardView(this);
        cardView2.setUseCompatPadding(true);
        cardView2.setRadius(10.0f);
        cardView2.setBackgroundColor(Color.WHITE);

        if (Build.VERSION.SDK_INT >= 21) {
            cardView2.setElevation(10.0f);
        }

        cardView2.addView(llVertical);

        llMain.addView(cardView2);

        tvSpace = new TextView(this);

        llMain.addView(tvSpace);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.CalculateElementsMatrix));

        llVertical.addView(tvResult);

        // For each product cell (i, j) the line reads c_ij = a_i1 * b_1j + ... = the actual values
        // = the result, while sum accumulates the same terms.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < k; j++) {
                llResult = new LinearLayout(this);
                llResult.setOrientation(LinearLayout.HORIZONTAL);

                // Labels are 1-based and the two indices are concatenated, so row 0, column 1
                // gives the subscript 12.
                int i1 = i + 1;
                int j1 = j + 1;

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                // Html.fromHtml turns the sub tags into subscript spans that TextView renders.
                tvResult.append(Html.fromHtml("с<sub>" + i1 + j1 + "</sub> = "));

                for (int q = 0; q < m; q++) {

                    int i2 = i + 1;
                    int j2 = j + 1;
                    int q2 = q + 1;

                    // For m = 3 and cell (0, 1) this loop builds a11 * b12 + a12 * b22 + a13 * b32
                    // = .
                    tvResult.append(Html.fromHtml("a<sub>" + i2 + q2 + "</sub> * " + "b<sub>" + q2 + j2 + "</sub>"));

                    if (q != m - 1) tvResult.append(" + ");
                    else tvResult.append(" = ");

                    // The first term replaces sum instead of being added to it, so neither the
                    // previous element's total nor the initial value carries over.
                    if (q == 0) {
                        sum = fractionOperations.FractionMultiplication(num1[i][q], num2[q][j]);
                    } else {
                        sum = fractionOperations.FractionAddition(sum, fractionOperations.FractionMultiplication(num1[i][q], num2[q][j]));
                    }

                }

                llResult.addView(tvResult);

                // Second pass over the same q range prints the numeric factors with the
                // integer-or-fraction rule; a factors get no prefix and b factors carry " * ".
                for (int q1 = 0; q1 < m; q1++) {
                    FractionView fvResult;

                    if (num1[i][q1].numerator % num1[i][q1].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (num1[i][q1].sign == 1) {
                            tvResult.append("" + num1[i][q1].numerator / num1[i][q1].denominator);
                        } else {
                            tvResult.append("-" + num1[i][q1].numerator / num1[i][q1].denominator);
                        }
                        llResult.addView(tvResult);
                    } else {
                        fvResult = new FractionView(this);
                        if (num1[i][q1].sign == 1) {
                            fvResult.setFraction(num1[i][q1].numerator, num1[i][q1].denominator, 0);
                        } else {
                            fvResult.setFraction(num1[i][q1].numerator, num1[i][q1].denominator, -1);
                        }
                        llResult.addView(fvResult);
                    }

                    // The b factor of the same term: column j of B, row q1.
                    if (num2[q1][j].numerator % num2[q1][j].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (num2[q1][j].sign == 1) {
                            tvResult.append(" * " + num2[q1][j].numerator / num2[q1][j].denominator);
                        } else {
                            tvResult.append(" * -" + num2[q1][j].numerator / num2[q1][j].denominator);
                        }
                        llResult.addView(tvResult);
                    } else {
                        fvResult = new FractionView(this);
                        if (num2[q1][j].sign == 1) {
                            fvResult.setFraction(num2[q1][j].numerator, num2[q1][j].denominator, 2);
                        } else {
                            fvResult.setFraction(num2[q1][j].numerator, num2[q1][j].denominator, -2);
                        }
                        llResult.addView(fvResult);
                    }

                    // A + goes only between terms, so the last product is followed directly by the
                    // result.
                    if (q1 != m - 1) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" + ");
                        llResult.addView(tvResult);
                    }
                }

                // Stored before any result grid is drawn; the last two grids both read rezult.
                rezult[i][j] = sum;

                // The result gets the same integer-or-fraction choice, prefixed by " = ".
                if (rezult[i][j].numerator % rezult[i][j].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    if (rezult[i][j].sign == 1) {
                        tvResult.append(" = " + rezult[i][j].numerator / rezult[i][j].denominator);
                    } else {
                        tvResult.append(" = -" + rezult[i][j].numerator / rezult[i][j].denominator);
                    }
                    llResult.addView(tvResult);
                } else {
                    FractionView fvResult = new FractionView(this);
                    if (rezult[i][j].sign == 1) {
                        fvResult.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 4);
                    } else {
                        fvResult.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -4);
                    }
                    llResult.addView(fvResult);
                }

                llVertical.addView(llResult);
            }
        }

        // Product grid for the top card, n by k, placed after the = label in llHorizontal.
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
                FractionView res;

                if (rezult[i][j].numerator % rezult[i][j].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(paramResult[i][j]);
                    tvResult.setGravity(Gravity.CENTER);

                    if (j != 0) {
                        if (rezult[i][j].sign == 1) {
                            tvResult.append("      " + rezult[i][j].numerator / rezult[i][j].denominator);
                        } else {
                            tvResult.append("    -" + rezult[i][j].numerator / rezult[i][j].denominator);
                        }
                    } else {
                        if (rezult[i][j].sign == 1) {
                            tvResult.append("  " + rezult[i][j].numerator / rezult[i][j].denominator);
                        } else {
                            tvResult.append("-" + rezult[i][j].numerator / rezult[i][j].denominator);
                        }
                    }

                    glResult.addView(tvResult);

                } else {
                    res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);

                    if (j != 0) {
                        if (rezult[i][j].sign == 1) {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 6);
                        } else {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -6);
                        }
                    } else {
                        if (rezult[i][j].sign == 1) {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 7);
                        } else {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);
                        }
                    }

                    glResult.addView(res);
                }
            }
        }

        // Completes the equation row started at the top of onCreate.
        llHorizontal.addView(llResult);

        // Answer heading, added directly to llMain below the expansion card.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.Answer));

        llMain.addView(tvResult);

        // The same product grid again, as a standalone block at the bottom of llMain. A view can
        // have only one parent, so a fresh set of views is built rather than reusing the grid in
        // the first card.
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
                FractionView res;

                if (rezult[i][j].numerator % rezult[i][j].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(paramResult[i][j]);
                    tvResult.setGravity(Gravity.CENTER);

                    if (j != 0) {
                        if (rezult[i][j].sign == 1) {
                            tvResult.append("      " + rezult[i][j].numerator / rezult[i][j].denominator);
                        } else {
                            tvResult.append("    -" + rezult[i][j].numerator / rezult[i][j].denominator);
                        }
                    } else {
                        if (rezult[i][j].sign == 1) {
                            tvResult.append("  " + rezult[i][j].numerator / rezult[i][j].denominator);
                        } else {
                            tvResult.append("-" + rezult[i][j].numerator / rezult[i][j].denominator);
                        }
                    }

                    glResult.addView(tvResult);

                } else {
                    res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);

                    if (j != 0) {
                        if (rezult[i][j].sign == 1) {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 6);
                        } else {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -6);
                        }
                    } else {
                        if (rezult[i][j].sign == 1) {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 7);
                        } else {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);
                        }
                    }

                    glResult.addView(res);
                }
            }
        }

        // Last child of llMain, so the answer sits below everything else.
        llMain.addView(llResult);

    }

    /**
     * Inflates the menu that supplies the save item handled below; returning true shows it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * Handles save, which runs a two-level dialog flow over the saved, num1 and num2 tables, and
     * the up arrow. Every item still falls through to super at the end.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.save) {
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);

            // Opened once here and captured by both nested listeners, so the inserts run on this
            // handle after the dialogs close.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final ContentValues contentValues = new ContentValues();

            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);

            // Scans every row of saved to find the largest _id; when the table is empty, count
            // keeps its current value.
            Cursor ccount = database.query("saved", null, null, null, null, null, null);
            if (ccount.moveToFirst()) {

                int idIndex = ccount.getColumnIndex("_id");

                // moveToFirst has already placed the cursor on the first row, so the do-while
                // reads that row before advancing.
                do if (count < ccount.getInt(idIndex)) {
                    count = ccount.getInt(idIndex);
                }
                while (ccount.moveToNext());

            }
            ccount.close();

            // The new id is one above the largest seen. It is also shown in the hint, as part of
            // the default name.
            count++;
            userInput.setHint(getString(R.string.Saved) + " " + count); // всплывающая подсказка

            // настраиваем сообщение в диалоговом окне
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        // Runs on OK: settles the name, then either asks to overwrite when saved
                        // already has a row with that name, or inserts new rows.
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            name = userInput.getText().toString();

                            // An empty field falls back to the same text shown as the hint.
                            if (name.equals("")) name = getString(R.string.Saved) + " " + count;

                            // Stored with the row as weekday, day, month name, year and 24-hour
                            // time; month and weekday names follow the device's default locale.
                            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");

                            String date = df.format(Calendar.getInstance().getTime());

                            // Exact match on name. Only whether any row exists matters, so the
                            // cursor is closed right after moveToFirst.
                            Cursor allNames = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);

                            boolean nameExists = allNames.moveToFirst();
                            allNames.close();
                            // Duplicate name: a second dialog asks for confirmation before the old
                            // save is replaced.
                            if (nameExists) {

                                LayoutInflater li = LayoutInflater.from(context);
                                View promptsView = li.inflate(R.layout.save_exist, null);
                                AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                mDialogBuilder.setView(promptsView);

                                mDialogBuilder
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            // Replaces the old save: looks up its _id, deletes the
                                            // matching rows from all three tables, then inserts
                                            // the new data under count, not under the old id.
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {

                                                int Index, id_overwrite = 0;
                                                // Local counter that hides the field, so this path
                                                // always numbers from 1.
                                                int save_number = 0;

                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");

                                                String date = df.format(Calendar.getInstance().getTime());

                                                ContentValues contentValues = new ContentValues();
                                                ContentValues contentValues1 = new ContentValues();
                                                ContentValues contentValues2 = new ContentValues();

                                                /* Перезаписываем выбранную матрицу:
                                                 * сначала узнаем id выбранной матрицы,
                                                 * потом правим таблицы saved, num1 и num2 */

                                                Cursor allNames = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                                // If no row matches, id_overwrite stays 0 and the
                                                // deletes target _id 0.
                                                if (allNames.moveToFirst()) {
                                                    Index = allNames.getColumnIndex("_id");
                                                    id_overwrite = allNames.getInt(Index);
                                                }
                                                allNames.close();

                                                /* стираем старое сохранение */

                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                // num1 and num2 rows carry the saved row's _id,
                                                // which is what ties the entries to their save.
                                                database.delete("num1", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                database.delete("num2", "_id = ?", new String[]{String.valueOf(id_overwrite)});

                                                // The replacement row takes the freshly computed id.
                                                contentValues.put("_id", count);
                                                contentValues.put("name", name);
                                                contentValues.put("n", n);
                                                contentValues.put("m", m);
                                                contentValues.put("k", k);
                                                contentValues.put("date", date);

                                                // вставляем запись
                                                database.insert("saved", null, contentValues);

                                                for (int i = 0; i < n; i++) {
                                                    for (int j = 0; j < m; j++) {
                                                        // _idvalues runs row by row: for n = 2 and m = 3,
                                                        // entry [1][2] gets 6, that is i*m + j + 1.
                                                        save_number++;

                                                        contentValues1.put("_id", count);
                                                        contentValues1.put("_idvalues", save_number);
                                                        // contentValues1 is reused; each put replaces the
                                                        // previous value for its key, so each insert carries
                                                        // only the current entry.
                                                        contentValues1.put("num1", save_num1[i][j]);

                                                        // вставляем запись
                                                        database.insert("num1", null, contentValues1);
                                                    }
                                                }

                                                // Restarts numbering so B's entries are numbered
                                                // from 1 as well.
                                                save_number = 0;

                                                for (int i = 0; i < m; i++) {
                                                    for (int j = 0; j < k; j++) {
                                                        save_number++;

                                                        contentValues2.put("_id", count);
                                                        contentValues2.put("_idvalues", save_number);
                                                        contentValues2.put("num2", save_num2[i][j]);

                                                        // вставляем запись
                                                        database.insert("num2", null, contentValues2);
                                                    }
                                                }

                                                /* конец перезаписи */

                                                Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
                                            }

                                        })
                                        .setNegativeButton(getString(R.string.Cancel),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        // Cancel writes nothing, but count keeps its
                                                        // incremented value.
                                                        dialog.cancel();
                                                    }
                                                });
                                // создаем диалоговое окно
                                AlertDialog alertDialog = mDialogBuilder.create();

                                // отображаем диалоговое окно
                                alertDialog.show();

                            } else {

                                // подготовим данные для вставки в БД в таблицу saved
                                contentValues.put("_id", count);
                                contentValues.put("name", name);
                                // The sizes are stored so the flat entry rows can be reshaped
                                // later: num1 holds n*m values and num2 holds m*k.
                                contentValues.put("n", n);
                                contentValues.put("m", m);
                                contentValues.put("k", k);
                                contentValues.put("date", date);

                                // вставляем запись
                                database.insert("saved", null, contentValues);

                                // подготовим данные для вставки в БД в таблицу num1
                                ContentValues contentValues1 = new ContentValues();

                                // подготовим данные для вставки в БД в таблицу num2
                                ContentValues contentValues2 = new ContentValues();

                                // сохраняем введенные данные
                                for (int i = 0; i < n; i++) {
                                    for (int j = 0; j < m; j++) {
                                        // Uses the field counter, which is 0 here because every
                                        // earlier pass reset it.
                                        save_number++;

                                        contentValues1.put("_id", count);
                                        contentValues1.put("_idvalues", save_number);
                                        contentValues1.put("num1", save_num1[i][j]);

                                        // вставляем запись
                                        database.insert("num1", null, contentValues1);
                                    }
                                }

                                // Restarts numbering for B's entries.
                                save_number = 0;

                                for (int i = 0; i < m; i++) {
                                    for (int j = 0; j < k; j++) {
                                        save_number++;

                                        contentValues2.put("_id", count);
                                        contentValues2.put("_idvalues", save_number);
                                        contentValues2.put("num2", save_num2[i][j]);

                                        // вставляем запись
                                        database.insert("num2", null, contentValues2);
                                    }
                                }

                                // Reset so a later save from this screen numbers from 1 again.
                                save_number = 0;

                                Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
                            }
                        }

                    })
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Cancel closes the naming dialog without touching the
                                    // database.
                                    dialog.cancel();
                                }
                            });

            // создаем диалоговое окно
            AlertDialog alertDialog = mDialogBuilder.create();

            // отображаем диалоговое окно
            alertDialog.show();

        }

        // Up arrow: closes the drawer if it is open, otherwise leaves this screen.
        if (id == android.R.id.home) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }

        // Reached for every item, including after save and home have been handled.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the screen for the chosen drawer entry without finishing this one, then closes the
     * drawer; returning true marks the entry as selected.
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

        }

        // Runs for every entry, including one that matched no branch.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back closes an open drawer first; otherwise it finishes this activity directly, without
     * calling super.
     */
    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }

    }
}
