/*
 * Shows a step-by-step, Sarrus-style determinant of a square matrix of fractions that arrives
 * through the launching Intent, and lets the user save that matrix to SQLite. onCreate reads the
 * order n and the n×n cells, and builds num1 by appending copies of the first two columns. It
 * draws that widened matrix, then writes the main-diagonal and anti-diagonal products twice: first
 * as subscripted a-terms, then with the actual values. While writing the values it accumulates the
 * products with FractionOperations into the sum and difference fields, and shows
 * FractionSubtraction(sum, difference) as det(A). The save menu item opens a naming dialog whose
 * listeners query, delete and insert rows of the "saved" table through DeterminantDBHelper,
 * storing the JSON text built by parseMatrix; the navigation drawer starts the other calculator
 * activities.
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
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.drarivik.linearalgebra.premium.Fraction.FractionView;
import com.drarivik.linearalgebra.premium.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also listens to its own navigation drawer. All computation runs once in onCreate,
 * so the screen reflects only the Intent extras present when the activity was created.
 */
public class FractionDeterminantSarrus extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Final reference to the activity, so the anonymous dialog listeners in onOptionsItemSelected
     * can inflate layouts and build AlertDialogs with it.
     */
    final Context context = this;
    /**
     * param1 (wrap width, match height) goes to most operator, parenthesis and number views in the
     * product rows, so they stretch to the row height and center beside taller FractionViews.
     */
    LinearLayout.LayoutParams params, lParams, param1;
    LinearLayout llMain, llResult, llHorizontal;

    TextView tvResult, tv1Result1, tv2Result2, tvSpase, tvSpace, tvSolution, tvComents;
    ImageView iv1, iv2;

    HorizontalScrollView hsv;
    /**
     * n is the matrix order from the Intent and m = n + 2 is the width of the augmented matrix;
     * row and colum hold the 1-based position that the product loops compute for each factor.
     */
    int row, colum, m, n;
    /**
     * Formats whole-number cells with at most six decimal places; every use passes the result
     * through replace(",", ".") because DecimalFormat takes its decimal separator from the default
     * locale.
     */
    DecimalFormat df;

    /**
     * One GridLayout parameter object per displayed cell of the n×m augmented matrix.
     */
    GridLayout.LayoutParams paramResult[][];
    GridLayout glResult;
    DeterminantDBHelper dbHelper;
    SQLiteDatabase database;
    /**
     * num1 is the n×m augmented matrix read by the grid and the product loops; previous_num1 holds
     * the cells taken from the Intent, and save_num1 holds the same references for parseMatrix.
     */
    FractionObject[][] num1, previous_num1, save_num1;

    FractionOperations fo;

    /**
     * Running totals: sum collects the main-diagonal products and difference the anti-diagonal
     * ones. Both are field initializers, so each activity instance starts from them once before
     * onCreate adds to them.
     */
    FractionObject sum = new FractionObject(0, 0, 1);
    FractionObject difference = new FractionObject(0, 0, 1);

    /**
     * Set once, at the end of onCreate, to FractionSubtraction(sum, difference) and shown twice:
     * after the anti-diagonal row and in the answer row.
     */
    FractionObject result;

    Typeface type1;
    CardView cardView;

    //Метод формування головного вікна

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the whole screen in one pass: it reads the matrix, then appends four cards, the
        // bold Answer label and the det(A) row to llMain. The order of the addView calls below is
        // the order the user sees.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_determinant_sarrus_result);
        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer item at index 5 as checked; which entry that is depends on the item
        // order in the nav_view menu.
        navigationView.getMenu().getItem(5).setChecked(true);

        llMain = (LinearLayout) findViewById(R.id.llMain);
        tv1Result1 = (TextView) findViewById(R.id.tv1Rezult1);
        tv2Result2 = (TextView) findViewById(R.id.tv2Rezult2);

        params = new LinearLayout.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        param1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        df = new DecimalFormat("#.######");

        // The up arrow appears only when an action bar exists; pressing it arrives as
        // android.R.id.home in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        final Intent intent = getIntent();
        // A missing "n" extra falls back to 1, giving m = 3. Each cell is read under "num1"
        // followed by its row and column digits, e.g. "num112" for row 1, column 2.
        n = intent.getIntExtra("n", 1);
        // Two extra columns give room for the repeated first and second columns of the widened
        // matrix.
        m = n + 2;

        previous_num1 = new FractionObject[n][n];
        save_num1 = new FractionObject[n][n];

        dbHelper = new DeterminantDBHelper(this);
        fo = new FractionOperations();
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                previous_num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                // Only the reference is stored, so save_num1 and previous_num1 point at the same
                // FractionObject instances.
                save_num1[i][j] = previous_num1[i][j];
            }
        }

        // The augmented matrix starts here; the loop below fills it row by row.
        num1 = new FractionObject[n][m];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Columns 0..n-1 are the original matrix and columns n and n+1 repeat columns 0
                // and 1 via j - n; for n = 3 each row reads a0 a1 a2 a0 a1.
                if (j < n) {
                    num1[i][j] = previous_num1[i][j];
                } else {
                    num1[i][j] = previous_num1[i][j - n];
                }
            }
        }

        // First card: a heading from the ToTheRight string, then llm, which holds the scrollable
        // bracketed matrix followed by " = ".
        LinearLayout llVertical = new LinearLayout(this);
        llVertical.setOrientation(LinearLayout.VERTICAL);
        {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.ToTheRight));
            tvResult.append("\n");
            llVertical.addView(tvResult);

            LinearLayout llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.HORIZONTAL);
            llVertical.addView(llm);

            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21) {
                cardView.setElevation(10);
            }
            // The card is attached to llMain before the matrix exists; views added to llm
            // afterwards still appear inside it.
            cardView.addView(llVertical);
            llMain.addView(cardView);

            // Empty TextViews like this one act as vertical spacers between the cards.
            tvSpace = new TextView(this);
            llMain.addView(tvSpace);

            glResult = new GridLayout(this);
            glResult.setRowCount(n);
            // One column more than m, because row 0 also receives the separator view at column n,
            // which gives it n + 3 children.
            glResult.setColumnCount(m + 1);
            paramResult = new GridLayout.LayoutParams[n][m];
            {
                // llResult holds the sk6 image, the grid and a spacer; addView at index 0 puts the
                // image in front of the grid, and param1 makes it as tall as the row.
                iv1 = new ImageView(FractionDeterminantSarrus.this);
                iv1.setImageResource(R.drawable.sk6);
                iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                llResult = new LinearLayout(FractionDeterminantSarrus.this);
                llResult.addView(glResult);
                tvSpace = new TextView(this);
                tvSpace.setText("  ");
                llResult.addView(tvSpace);
                llResult.addView(iv1, 0, param1);

                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        // Before the first appended cell of row 0, a view spanning all n rows is
                        // placed at column n. GridLayout's auto-placement then skips that occupied
                        // column in later rows, so every row lines up as n original cells, the sk5
                        // image, then the two repeated cells.
                        if (i == 0 && j == n) {
                            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                            params.rowSpec = GridLayout.spec(0, n);
                            params.setGravity(Gravity.FILL);
                            LinearLayout llLine = new LinearLayout(this);
                            llLine.setOrientation(LinearLayout.HORIZONTAL);
                            llLine.setLayoutParams(params);
                            TextView res = new TextView(this);
                            res.append("      ");
                            llLine.addView(res);

                            // iv1 is pointed at a new sk5 view; the sk6 view created earlier is
                            // already attached, so only the field reference changes.
                            iv1 = new ImageView(this);
                            iv1.setImageResource(R.drawable.sk5);
                            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                            LinearLayout llLine1 = new LinearLayout(this);
                            llLine1.setLayoutParams(param1);
                            llLine.addView(llLine1);
                            llLine1.addView(iv1, 0, param1);

                            glResult.addView(llLine);
                        }
                        // Each cell gets its own parameter object with FILL gravity, so the cells
                        // stretch evenly in their grid slots.
                        paramResult[i][j] = new GridLayout.LayoutParams();
                        paramResult[i][j].setGravity(Gravity.FILL);
                        // A cell whose numerator divides evenly by its denominator is drawn as
                        // plain text, and any other cell as a FractionView. The sign field is
                        // checked separately, and a value other than 1 gets a leading minus.
                        if ((num1[i][j].numerator % num1[i][j].denominator) == 0) {
                            TextView res = new TextView(FractionDeterminantSarrus.this);
                            res.setTextColor(Color.BLACK);
                            res.setLayoutParams(paramResult[i][j]);
                            res.setGravity(Gravity.CENTER);
                            // Cells after the first column are padded to six leading characters
                            // (six spaces, or four spaces and the minus) so the columns stay
                            // evenly spaced; the first column uses two spaces or only the minus.
                            if (j != 0) {
                                if (num1[i][j].sign == 1) {
                                    res.append("      "+df.format(num1[i][j].numerator / num1[i][j].denominator)
                                            .replace(",", "."));
                                } else {
                                    res.append("    -"+df.format(num1[i][j].numerator / num1[i][j].denominator)
                                            .replace(",", "."));
                                }
                            } else {
                                if (num1[i][j].sign == 1) {
                                    res.append("  "+df.format(num1[i][j].numerator / num1[i][j].denominator)
                                            .replace(",", "."));
                                } else {
                                    res.append("-"+df.format(num1[i][j].numerator / num1[i][j].denominator)
                                            .replace(",", "."));
                                }
                            }
                            glResult.addView(res);
                        }
                        else {
                            FractionView res = new FractionView(FractionDeterminantSarrus.this);
                            res.setLayoutParams(paramResult[i][j]);
                            res.setGravity(Gravity.CENTER);
                            // Same column and sign split as the text branch: setFraction gets 6 or
                            // -6 after the first column and 7 or -1 in it.
                            if (j != 0) {
                                if (num1[i][j].sign == 1) {
                                    res.setFraction(num1[i][j].numerator, num1[i][j].denominator,
                                            6);
                                } else {
                                    res.setFraction(num1[i][j].numerator, num1[i][j].denominator,
                                            -6);
                                }
                            } else {
                                if (num1[i][j].sign == 1) {
                                    res.setFraction(num1[i][j].numerator, num1[i][j].denominator,
                                            7);
                                } else {
                                    res.setFraction(num1[i][j].numerator, num1[i][j].denominator,
                                            -1);
                                }
                            }
                            glResult.addView(res);
                        }
                    }
                }
                // The bracketed grid scrolls horizontally so wide matrices still fit; the " = "
                // text sits outside the scroll view, next to it.
                hsv = new HorizontalScrollView(FractionDeterminantSarrus.this);
                hsv.addView(llResult);
                llm.addView(hsv);

                tvResult = new TextView(FractionDeterminantSarrus.this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append(" = ");
                llm.addView(tvResult);

                // llResult, tvComents and tvSolution are reassigned to new views for the
                // main-diagonal formula card, and again later for the anti-diagonal card.
                llResult = new LinearLayout(this);
                llResult.setOrientation(LinearLayout.VERTICAL);
                tvComents = new TextView(this);
                tvComents.setTextColor(Color.BLACK);
                tvSolution = new TextView(this);
                tvSolution.setTextColor(Color.BLACK);
                llResult.addView(tvComents);
                llResult.addView(tvSolution);
            }
            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21) {
                cardView.setElevation(10);
            }
            cardView.addView(llResult);
            tvSpase = new TextView(this);
            llMain.addView(cardView);
            llMain.addView(tvSpase);

            // Heading from the TheProductsMainDiagonal string, then a symbolic formula that opens
            // with " = ".
            tvComents.append(getString(R.string.TheProductsMainDiagonal));
            tvComents.append("\n");
            tvSolution.append(" = ");
            // Each outer pass writes one main-diagonal product. In every branch, i and j are
            // raised to 1-based values, used, and lowered again before the loops' own increments
            // run, so the loop bounds stay 0-based. Factor j of product i is a(j, i + j - 1), with
            // the column wrapped by subtracting n once; for n = 3 and i = 1 this gives a12 a23
            // a31.
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    // The j == 0 test comes first, so the first factor carries the opening
                    // parenthesis and the j == n - 1 factor carries the closing one.
                    if (j == 0) {
                        i++;
                        j++;
                        row = j;
                        colum = i;

                        // Html.fromHtml renders the sub tags, so the row and column digits appear
                        // as subscripts.
                        tvSolution.append(Html.fromHtml("(a<sub>"+row+colum+"</sub>"));

                        i--;
                        j--;
                    } else if (j == n - 1) {
                        i++;
                        j++;
                        row = j;
                        colum = (i + j) - 1;
                        // i + j - 1 is at most 2n - 1 here, so one subtraction of n always brings
                        // the column back into 1..n.
                        if (colum > n) {
                            colum = colum - n;
                        }

                        tvSolution.append(Html.fromHtml("a<sub>"+row+colum+"</sub>)"));

                        i--;
                        j--;
                    } else {
                        i++;
                        j++;
                        row = j;
                        colum = (i + j) - 1;
                        if (colum > n) {
                            colum = colum - n;
                        }

                        tvSolution.append(Html.fromHtml("a<sub>"+row+colum+"</sub>"));

                        i--;
                        j--;
                    }
                }
                // Terms are joined by " + ", and the last one is followed by " - " because the
                // anti-diagonal products on the next card are subtracted.
                if (i != n-1) {
                    tvSolution.append(" + ");
                } else {
                    tvSolution.append(" - ");
                }
            }

            // Third card: the symbolic anti-diagonal products, built in the same way as the
            // main-diagonal card above.
            llResult = new LinearLayout(this);
            llResult.setOrientation(LinearLayout.VERTICAL);
            tvComents = new TextView(this);
            tvComents.setTextColor(Color.BLACK);
            tvSolution = new TextView(this);
            tvSolution.setTextColor(Color.BLACK);
            llResult.addView(tvComents);
            llResult.addView(tvSolution);

            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21) {
                cardView.setElevation(10);
            }
            cardView.addView(llResult);
            tvSpase = new TextView(this);
            llMain.addView(cardView);
            llMain.addView(tvSpase);

            tvComents.append(getString(R.string.TheProductsAuxiliaryDiagonal));
            tvComents.append("\n");
            tvSolution.append(" - ");
            // i runs from n - 1 to m - 1 = n + 1, so exactly three anti-diagonal products are
            // written whatever n is. After the 1-based shift the first factor is a(1, i), wrapped,
            // and factor j is a(j, i - j + 1); for n = 3 the passes give a13 a22 a31, a11 a23 a32
            // and a12 a21 a33.
            for (int i = n - 1; i < m; i++) {
                for (int j = 0; j < n; j++) {
                    if (j == 0) {
                        i++;
                        j++;
                        row = j;
                        colum = i;
                        // i reaches n + 2 here, so the first column can exceed n and is wrapped
                        // back; with n = 3, 4 becomes 1 and 5 becomes 2.
                        if (colum > n) {
                            colum = colum - n;
                        }

                        tvSolution.append(Html.fromHtml("(a<sub>"+row+colum+"</sub>"));

                        i--;
                        j--;
                    } else if (j == n - 1) {
                        i++;
                        j++;
                        row = j;
                        colum = i - (j-1);
                        if (colum > n) {
                            colum = colum - n;
                        }

                        tvSolution.append(Html.fromHtml("a<sub>"+row+colum+"</sub>)"));
                        i--;
                        j--;
                    } else {
                        i++;
                        j++;
                        row = j;
                        // i - (j - 1) stays at least 1 because i ≥ n and j ≤ n; it reaches n + 1
                        // only when i = n + 2 and j = 2, and the wrap turns that into column 1.
                        colum = i - (j - 1);
                        if (colum > n) {
                            colum = colum - n;
                        }

                        tvSolution.append(Html.fromHtml("a<sub>"+row+colum+"</sub>"));

                        i--;
                        j--;
                    }
                }
                // Anti-diagonal terms are joined by " - ", and the last one ends with " = ",
                // leading into the numeric card.
                if (i != m-1) {
                    tvSolution.append(" - ");
                } else {
                    tvSolution.append(" = ");
                }
            }

            // Fourth card: llVertical1 holds two rows of actual values, llm1 for the main-diagonal
            // products and llm2 for the anti-diagonal ones. The horizontal scroll view lets long
            // products scroll.
            LinearLayout llVertical1 = new LinearLayout(this);
            llVertical1.setOrientation(LinearLayout.VERTICAL);
            {
                cardView = new CardView(FractionDeterminantSarrus.this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView.setElevation(10);
                }
                hsv = new HorizontalScrollView(this);
                hsv.addView(llVertical1);
                cardView.addView(hsv);
                llMain.addView(cardView);
                tvSpace = new TextView(this);
                llMain.addView(tvSpace);
            }
            LinearLayout llm1 = new LinearLayout(this);
            llm1.setOrientation(LinearLayout.HORIZONTAL);
            llVertical1.addView(llm1);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm1.addView(tvResult);
            tvResult.append(" = ");
            // Repeats the main-diagonal index walk of the symbolic card, but reads each factor
            // from num1[row - 1][colum - 1] and multiplies it into dubutok. Because colum is
            // wrapped into 1..n, only the original n columns of num1 are read here, never the two
            // appended ones.
            for (int i = 0; i < n; i++) {
                // dubutok is created again for every term, so each product is formed only from its
                // own n factors.
                FractionObject dubutok = new FractionObject(1, 1, 1);
                for (int j = 0; j < n; j++) {
                    if (j == 0) {
                        i++;
                        j++;
                        row = j;
                        colum = i;

                        dubutok = fo.FractionMultiplication(dubutok, num1[row - 1][colum - 1]);
                        // Whole-number test and sign handling match the matrix grid. For a whole
                        // number the opening parenthesis shares the same text; for a fraction a
                        // separate "(" view precedes the FractionView.
                        if ((num1[row - 1][colum - 1].numerator % num1[row - 1][colum - 1].denominator) == 0) {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            llm1.addView(tvResult);
                            if (num1[row - 1][colum - 1].sign == 1) {
                                tvResult.append("(" + df.format(num1[row - 1][colum - 1].numerator /
                                        num1[row - 1][colum - 1].denominator).replace(",", "."));
                            } else {
                                tvResult.append( "(-" + df.format(num1[row - 1][colum - 1].numerator /
                                        num1[row - 1][colum - 1].denominator).replace(",", "."));
                            }

                        } else {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            tvResult.append("(");
                            llm1.addView(tvResult);
                            FractionView res = new FractionView(this);
                            if (num1[row - 1][colum - 1].sign == 1) {
                                res.setFraction(num1[row - 1][colum - 1].numerator, num1[row - 1][colum - 1].denominator,
                                        7);
                            } else {
                                res.setFraction(num1[row - 1][colum - 1].numerator, num1[row - 1][colum - 1].denominator,
                                        -1);
                            }



                            llm1.addView(res);
                        }

                        i--;
                        j--;
                    } else if (j == n - 1) {
                        i++;
                        j++;
                        row = j;
                        colum = (i + j) - 1;
                        if (colum > n) {
                            colum = colum - n;
                        }

                        dubutok = fo.FractionMultiplication(dubutok, num1[row - 1][colum - 1]);
                        // On the last factor a whole number gets " * " and ")" in one text, while
                        // a fraction gets " * ", the FractionView and then a separate ")" view.
                        if ((num1[row - 1][colum - 1].numerator % num1[row - 1][colum - 1].denominator) == 0) {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            llm1.addView(tvResult);
                            if (num1[row - 1][colum - 1].sign == 1) {
                                tvResult.append(" * " + df.format(num1[row - 1][colum - 1].numerator /
                                        num1[row - 1][colum - 1].denominator).replace(",", ".") + ")");
                            } else {
                                tvResult.append( " * -" + df.format(num1[row - 1][colum - 1].numerator /
                                        num1[row - 1][colum - 1].denominator).replace(",", ".") + ")");
                            }
                        } else {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            tvResult.append( " * ");
                            llm1.addView(tvResult);

                            FractionView res = new FractionView(this);
                            if (num1[row - 1][colum - 1].sign == 1) {
                                res.setFraction(num1[row - 1][colum - 1].numerator, num1[row - 1][colum - 1].denominator,
                                        7);
                            } else {
                                res.setFraction(num1[row - 1][colum - 1].numerator, num1[row - 1][colum - 1].denominator,
                                        -1);
                            }
                            llm1.addView(res);
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            tvResult.append( ")");
                            llm1.addView(tvResult);
                        }

                        i--;
                        j--;
                    } else {
                        i++;
                        j++;
                        row = j;
                        colum = (i + j) - 1;
                        if (colum > n) {
                            colum = colum - n;
                        }

                        dubutok = fo.FractionMultiplication(dubutok, num1[row - 1][colum - 1]);
                        // Middle factors add only " * " before the value and no parenthesis.
                        if ((num1[row - 1][colum - 1].numerator % num1[row - 1][colum - 1].denominator) == 0) {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            llm1.addView(tvResult);
                            if (num1[row - 1][colum - 1].sign == 1) {
                                tvResult.append( " * " + df.format(num1[row - 1][colum - 1].numerator /
                                        num1[row - 1][colum - 1].denominator).replace(",", "."));
                            } else {
                                tvResult.append( " * -" + df.format(num1[row - 1][colum - 1].numerator /
                                        num1[row - 1][colum - 1].denominator).replace(",", "."));
                            }
                        } else {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            tvResult.append( " * ");
                            llm1.addView(tvResult);
                            FractionView res = new FractionView(this);
                            if (num1[row - 1][colum - 1].sign == 1) {
                                res.setFraction(num1[row - 1][colum - 1].numerator, num1[row - 1][colum - 1].denominator,
                                        7);
                            } else {
                                res.setFraction(num1[row - 1][colum - 1].numerator, num1[row - 1][colum - 1].denominator,
                                        -1);
                            }
                            llm1.addView(res);
                        }

                        i--;
                        j--;
                    }
                }
                // The finished product is added to the running main-diagonal total before the
                // joining operator is drawn.
                sum = fo.FractionAddition(sum, dubutok);

                // Joins terms as the symbolic card does: " + " between products and " - " after
                // the last one.
                if (i != n-1) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" + ");
                    llm1.addView(tvResult);
                } else {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" - ");
                    llm1.addView(tvResult);
                }
            }

            // Second numeric row, placed under llm1 inside the same scrolling card.
            LinearLayout llm2 = new LinearLayout(this);
            llm2.setOrientation(LinearLayout.HORIZONTAL);
            llVertical1.addView(llm2);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm2.addView(tvResult);

            tvResult.append(" - ");
            // Mirrors the symbolic anti-diagonal walk: three passes with i from n - 1 to n + 1.
            // Each product is multiplied into a fresh dubutok and then added to difference; the
            // subtraction happens once, at the end.
            for (int i = n - 1; i < m; i++) {
                FractionObject dubutok = new FractionObject(1, 1, 1);
                for (int j = 0; j < n; j++) {
                    if (j == 0) {
                        i++;
                        j++;
                        row = j;
                        colum = i;
                        if (colum > n) {
                            colum = colum - n;
                        }

                        dubutok = fo.FractionMultiplication(dubutok, num1[row - 1][colum - 1]);
                        // Factor rendering follows the same rules as in the main-diagonal row: the
                        // parenthesis comes first, then " * " separators, and a closing
                        // parenthesis after the last factor.
                        if ((num1[row - 1][colum - 1].numerator % num1[row - 1][colum - 1].denominator) == 0) {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            llm2.addView(tvResult);
                            if (num1[row - 1][colum - 1].sign == 1) {
                                tvResult.append("(" + df.format(num1[row - 1][colum - 1].numerator /
                                        num1[row - 1][colum - 1].denominator).replace(",", "."));
                            } else {
                                tvResult.append("(-" + df.format(num1[row - 1][colum - 1].numerator /
                                        num1[row - 1][colum - 1].denominator).replace(",", "."));
                            }
                        } else {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            tvResult.append("(");
                            llm2.addView(tvResult);
                            FractionView res = new FractionView(this);
                            if (num1[row - 1][colum - 1].sign == 1) {
                                res.setFraction(num1[row - 1][colum - 1].numerator, num1[row - 1][colum - 1].denominator,
                                        7);
                            } else {
                                res.setFraction(num1[row - 1][colum - 1].numerator, num1[row - 1][colum - 1].denominator,
                                        -1);
                            }

                            llm2.addView(res);
                        }

                        i--;
                        j--;
                    } else if (j == n - 1) {
                        i++;
                        j++;
                        row = j;
                        // Same column formula as the symbolic anti-diagonal card, so the values
                        // shown match the subscripts written there.
                        colum = i - (j - 1);
                        if (colum > n) {
                            colum = colum - n;
                        }

                        dubutok = fo.FractionMultiplication(dubutok, num1[row - 1][colum - 1]);
                        if ((num1[row - 1][colum - 1].numerator % num1[row - 1][colum - 1].denominator) == 0) {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            llm2.addView(tvResult);
                            if (num1[row - 1][colum - 1].sign == 1) {
                                tvResult.append( " * " + df.format(num1[row - 1][colum - 1].numerator /
                                        num1[row - 1][colum - 1].denominator).replace(",", ".") + ")");
                            } else {
                                tvResult.append(" * -" + df.format(num1[row - 1][colum - 1].numerator /
                                        num1[row - 1][colum - 1].denominator).replace(",", ".") + ")");
                            }
                        } else {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            tvResult.append( " * ");
                            llm2.addView(tvResult);

                            FractionView res = new FractionView(this);
                            if (num1[row - 1][colum - 1].sign == 1) {
                                res.setFraction(num1[row - 1][colum - 1].numerator, num1[row - 1][colum - 1].denominator,
                                        7);
                            } else {
                                res.setFraction(num1[row - 1][colum - 1].numerator, num1[row - 1][colum - 1].denominator,
                                        -1);
                            }

                            llm2.addView(res);

                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            tvResult.append(")");
                            llm2.addView(tvResult);
                        }

                        i--;
                        j--;
                    } else {
                        i++;
                        j++;
                        row = j;
                        colum = i - (j-1);
                        if (colum > n) {
                            colum = colum - n;
                        }

                        dubutok = fo.FractionMultiplication(dubutok, num1[row - 1][colum - 1]);
                        if ((num1[row - 1][colum - 1].numerator % num1[row - 1][colum - 1].denominator) == 0) {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            llm2.addView(tvResult);
                            if (num1[row - 1][colum - 1].sign == 1) {
                                tvResult.append( " * " + df.format(num1[row - 1][colum - 1].numerator /
                                        num1[row - 1][colum - 1].denominator).replace(",", "."));
                            } else {
                                tvResult.append( " * -" + df.format(num1[row - 1][colum - 1].numerator /
                                        num1[row - 1][colum - 1].denominator).replace(",", "."));
                            }
                        } else {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            tvResult.append( " * ");
                            llm2.addView(tvResult);
                            FractionView res = new FractionView(this);
                            if (num1[row - 1][colum - 1].sign == 1) {
                                res.setFraction(num1[row - 1][colum - 1].numerator, num1[row - 1][colum - 1].denominator,
                                        7);
                            } else {
                                res.setFraction(num1[row - 1][colum - 1].numerator, num1[row - 1][colum - 1].denominator,
                                        -1);
                            }
                            llm2.addView(res);
                        }

                        i--;
                        j--;
                    }
                }
                // difference thus holds the plain sum of the anti-diagonal products. For the 3×3
                // identity matrix every anti-diagonal product has a zero factor, while among the
                // main-diagonal products only a11 a22 a33 has none.
                difference = fo.FractionAddition(difference, dubutok);

                // The last anti-diagonal term ends with " = ", and the final value is appended
                // right after it.
                if (i != m - 1) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" - ");
                    llm2.addView(tvResult);
                } else {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" = ");
                    llm2.addView(tvResult);
                }
            }

            // The two totals are combined once with FractionSubtraction; the result uses the same
            // whole-number or FractionView choice as every cell.
            result = fo.FractionSubtraction(sum, difference);
            if ((result.numerator % result.denominator) == 0) {
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                llm2.addView(tvResult);
                if (result.sign == 1) {
                    tvResult.append("" + df.format(result.numerator / result.denominator)
                            .replace(",", "."));
                } else {
                    tvResult.append("-" + df.format(result.numerator / result.denominator)
                            .replace(",", "."));
                }
            } else {
                FractionView res = new FractionView(FractionDeterminantSarrus.this);
                if (result.sign == 1) {
                    res.setFraction(result.numerator, result.denominator, 7);
                } else {
                    res.setFraction(result.numerator, result.denominator, -1);
                }
                llm2.addView(res);
            }

            // The local Typeface, separate from the type1 field, makes the Answer label bold.
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            Typeface type1 = Typeface.DEFAULT_BOLD;
            tvResult.setTypeface(type1);
            tvResult.append(getString(R.string.Answer));
            llMain.addView(tvResult);

            // A new horizontal row directly in llMain, outside any card, repeats the result after
            // "det(A) = ".
            llm2 = new LinearLayout(this);
            llm2.setOrientation(LinearLayout.HORIZONTAL);
            llMain.addView(llm2);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            tvResult.append("det(A) = ");
            llm2.addView(tvResult);

            // Repeats the display of result; the only change from the numeric row is that a
            // FractionView with sign 1 gets 0 instead of 7 as the third argument.
            if ((result.numerator % result.denominator) == 0) {
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                if (result.sign == 1) {
                    tvResult.append("" + df.format(result.numerator / result.denominator)
                            .replace(",", "."));
                } else {
                    tvResult.append("-" + df.format(result.numerator / result.denominator)
                            .replace(",", "."));
                }
                llm2.addView(tvResult);
            } else {
                FractionView res = new FractionView(FractionDeterminantSarrus.this);
                if (result.sign == 1) {
                    res.setFraction(result.numerator, result.denominator, 0);
                } else {
                    res.setFraction(result.numerator, result.denominator, -1);
                }
                llm2.addView(res);
            }
        }
    }

    //Метод формування меню

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        // Returning true lets the inflated menu show; its save item is handled in
        // onOptionsItemSelected.
        return true;
    }

    /**
     * Shared by the naming dialog and the overwrite dialog: the first listener sets it, and the
     * nested listener reads it later when it replaces the row.
     */
    String name = "";

    //Метод реагування на натиск на кнопку збереження матриці

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the save and up items; both fall through to the super call, whose result is
        // returned.
        int id = item.getItemId();

        if (id == R.id.save) {
            //Получаем текущую дату.

            SimpleDateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            // The formatted current time, in the default locale, becomes the input hint and the
            // fallback name.
            final String date = df.format(Calendar.getInstance().getTime());

            // получаем xml документ dialog_addition.xml
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            // создаем AlertDialog с полем для ввода названия файла
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            // устанавливаем разметку диалога.
            mDialogBuilder.setView(promptsView);

            // The writable database is opened before the dialog is shown and captured by the
            // listeners; dbHelper.close() in onDestroy closes it.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final EditText userInput = (EditText) promptsView
                    .findViewById(R.id.input_text);
            userInput.setHint(date);
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    // вводим текст
                                    name = userInput.getText().toString();
                                    // An empty entry falls back to the date, so the hint the user
                                    // saw becomes the stored name.
                                    if (name.equals("")) {
                                        name = date;
                                    }

                                    //Выполняем запрос чтения базы.
                                    Cursor cursor = database.query("saved",
                                            null, "name = ?", new String[]{name},
                                            null, null, null);
                                    //Проверяем возможность первого чтения.
                                    if (cursor.moveToFirst()) {
                                        // Вызываем диалоговое окно, чтобы сообщить о том, что такая запись уже существует
                                        View promptsView = LayoutInflater.from(context).inflate(R.layout.save_exist, null);
                                        // A row with this name already exists: a second dialog
                                        // asks about replacing it, and nothing is written unless
                                        // its OK button is pressed.
                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);

                                        mDialogBuilder.setView(promptsView);
                                        mDialogBuilder.setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                // id_overwrite starts at 0 and keeps that value if
                                                                // the query below finds no row; the delete then
                                                                // targets _id 0.
                                                                int id_overwrite = 0;
                                                                //Получаем текущую дату.
                                                                SimpleDateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                // The date is taken again, so the replacement row
                                                                // records when the overwrite was confirmed, not when
                                                                // the first dialog opened.
                                                                String date = df.format(Calendar.getInstance().getTime());

                                                                //создаем объект для данных
                                                                ContentValues cv = new  ContentValues();

                                                                //Выполняем запрос чтения базы.
                                                                Cursor cursor = database.query("saved",
                                                                        null, "name = ?", new String[]{name},
                                                                        null, null, null);

                                                                //Проверяем возможность первого чтения.
                                                                if (cursor.moveToFirst()) {
                                                                    //Получаем доступ к полю.
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    // The outer cursor is already closed when this
                                                                    // listener runs, so this new query on the same name
                                                                    // supplies the _id of the row being replaced.
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();
                                                                // Replacement deletes the old row by _id, then
                                                                // inserts a complete new row below.
                                                                database.delete("saved", "_id = ?",
                                                                        new String[]{String.valueOf(id_overwrite)});
                                                                // Serializes save_num1, the matrix as it was
                                                                // received, not the widened num1.
                                                                String str_matrix = parseMatrix();

                                                                //Заполняем ячейки надлежащими данными
                                                                cv.put("name", name);
                                                                cv.put("n", n);
                                                                // Every saved row gets the same five columns: name,
                                                                // order n, method 1, date and the JSON matrix; the
                                                                // non-overwrite branch writes them identically.
                                                                cv.put("method", 1);
                                                                cv.put("date", date);
                                                                cv.put("num", str_matrix);

                                                                //Помещаем все в базу
                                                                database.insert("saved", null, cv);
                                                                // Выводим Toast, что все хорошо
                                                                Toast toast1 = Toast.makeText(getApplicationContext(),
                                                                        name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                                toast1.show();
                                                            }
                                                        })
                                                .setNegativeButton(getString(R.string.Cancel),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog,
                                                                                int id) {
                                                                // Cancelling the overwrite dialog leaves the
                                                                // existing row unchanged.
                                                                dialog.cancel();
                                                            }
                                                        });

                                        // Create alert dialog
                                        AlertDialog alertDialog = mDialogBuilder.create();

                                        // Show it
                                        alertDialog.show();
                                    } else {
                                        //создаем объект для данных
                                        ContentValues cv = new  ContentValues();

                                        // No row with this name exists, so the row is inserted
                                        // without a second prompt.
                                        String str_matrix = parseMatrix();

                                        //Заполняем ячейки надлежащими данными
                                        cv.put("name", name);
                                        cv.put("n", n);
                                        cv.put("method", 1);
                                        cv.put("date", date);
                                        cv.put("num", str_matrix);

                                        //Помещаем все в базу
                                        database.insert("saved", null, cv);
                                        // Выводим Toast, что все хорошо
                                        Toast toast1 = Toast.makeText(getApplicationContext(),
                                                name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast1.show();
                                    }
                                    // This cursor is closed right after the overwrite dialog is
                                    // shown, before the user answers it; that is why the nested
                                    // listener runs its own query.
                                    cursor.close();
                                }
                            })
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    // Cancelling the naming dialog writes nothing.
                                    dialog.cancel();
                                }
                            });

            // создаем alert dialog
            AlertDialog alertDialog = mDialogBuilder.create();
            // показываем alert dialog
            alertDialog.show();
        }

        // The up arrow first closes an open drawer; only when the drawer is closed does the
        // activity finish.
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

    //Функция для парсинга числе в строки

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrix(){
        // Builds a JSON object whose keys A1..A(n·n) follow row-major order, each holding
        // save_num1's numerator, denominator and sign cast to int; for n = 2, A3 is row 1, column
        // 0. The @RequiresApi(KITKAT) matches the array-taking JSONArray constructor, which
        // Android added at API 19.
        JSONArray masA [][] = new JSONArray[n][n];
        try {
            for(int i = 0; i<n;i++){
                for(int j = 0; j<n;j++){
                    // That JSONArray constructor throws JSONException for a non-array argument,
                    // which is why the catch is here; a failure leaves the remaining cells of masA
                    // null.
                    masA[i][j] = new JSONArray(new int[] {(int)save_num1[i][j].numerator, (int)save_num1[i][j].denominator, (int)save_num1[i][j].sign});
                }
            }
        } catch (JSONException e) { e.printStackTrace(); }

        JSONObject object = new JSONObject();
        try {
            // iteration counts cells across both loops, so the key numbers run on from one row to
            // the next instead of restarting.
            int iteration = 0;
            for(int i = 0; i<n;i++){
                for(int j = 0; j<n;j++){
                    iteration++;
                    // If a cell's JSONArray was not created, masA holds null there, and
                    // JSONObject.put with a null value removes that key instead of storing it.
                    object.put("A"+iteration,masA[i][j]);
                }
            }
        } catch (JSONException e) { e.printStackTrace(); }

        // This string goes into the "num" column of the saved row.
        return(object.toString());
    }

    //Метод реагування на натиск на пункт меню

    @Override
    public boolean onNavigationItemSelected( @NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each recognized drawer id starts its activity without finishing this one, so the result
        // screen stays on the back stack; an unknown id starts nothing.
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
            // Opens the app's store listing through an ACTION_VIEW intent for the given URI.
            Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }


        // The drawer closes for every selection, and returning true keeps the tapped item shown as
        // selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Closing the helper also closes the database opened for saving; this happens before
        // super.onDestroy.
        dbHelper.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer; otherwise it finishes directly instead of calling super,
        // matching the up-arrow handling.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }
}
