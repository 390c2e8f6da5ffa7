/*
 * Inverts a square matrix of fractions by Gauss–Jordan elimination on the augmented matrix [A | E]
 * and shows the work step by step: row swaps, pivot divisions and row subtractions each get a card
 * holding a message and a bracketed grid of the matrix. onCreate starts MyTask, whose background
 * step runs calculateResult to read the matrix from the launching Intent and build the whole view
 * tree under llMain; onPostExecute then replaces the progress indicator with that tree. The num1
 * array is the working state shared by the forward pass, the backward pass and the final answer
 * grid, while save_num1 keeps the input cells for parseMatrix. The options menu stores the input
 * matrix as JSON in the saved table through InverseDBHelper, asking before it replaces a record
 * with the same name, and the navigation drawer starts the app's other activities.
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
import com.drarivik.linearalgebra.premium.DBHelpers.InverseDBHelper;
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
 * Activity whose content is built once per launch by calculateResult. Most fields hold the view
 * currently being assembled and are reassigned for every card, so after the calculation they only
 * point at the last card, grid or message built.
 */
public class FractionInverseGauss extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Kept as a final field so the anonymous dialog listeners in onOptionsItemSelected can inflate
     * layouts and build a nested dialog with it.
     */
    final Context context = this;
    /**
     * Container from the inflated layout that receives llMain in onPostExecute; nothing is added
     * to it before then.
     */
    LinearLayout Main;
    /**
     * num1 is the n by 2n augmented matrix that every elimination step rewrites slot by slot;
     * previous_num1 holds the n by n input read from the Intent, and save_num1 holds the same
     * element references for parseMatrix, which saves from it rather than from num1.
     */
    FractionObject num1[][], previous_num1[][], save_num1[][];
    /**
     * n is the matrix order taken from the Intent and m is always 2n, the width of the augmented
     * matrix and the bound of every column loop over num1.
     */
    int m, n;
    CardView cardView;
    /**
     * param1 (wrap width, match height) is given to the bracket images, the separator line and the
     * labels beside fractions, so they stretch to the height of their row.
     */
    LinearLayout.LayoutParams lParams, params, param1;
    /**
     * llMain is the vertical root filled in the background and attached in onPostExecute;
     * llMainProgress and llProgress come from the layout and hold the progress view removed at
     * that point; llResult and llHorizontal are rebuilt for each grid and each message line.
     */
    LinearLayout llResult, llHorizontal, llMain, llMainProgress, llProgress;
    /**
     * Recreated for every grid drawn and indexed by row and augmented-matrix column, including in
     * the answer grid, which only fills columns n to m - 1.
     */
    GridLayout.LayoutParams paramResult[][];
    HorizontalScrollView hsv;
    GridLayout glResult;
    /**
     * tvSpace is reused both as the blank view placed after every card in llMain and as the
     * padding before the closing bracket of a grid.
     */
    TextView tvResult, tvSpace;
    /**
     * Bracket images of the grid being built; iv1 is also reused for the vertical separator line
     * inside the grid.
     */
    ImageView iv1, iv2;
    SQLiteDatabase database;
    /**
     * Created in calculateResult; onOptionsItemSelected opens the writable database from it, so
     * saving depends on calculateResult having run.
     */
    InverseDBHelper dbHelper;
    /**
     * Name chosen in the save dialog. It is a field rather than a local because the nested
     * overwrite dialog reads it after the outer listener has returned.
     */
    String name = "";
    /**
     * Fraction arithmetic used for every sum, division, product and difference applied to num1.
     */
    FractionOperations fo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree_result);
        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer item at index 4 as checked while this screen is open.
        MenuItem item = navigationView.getMenu().getItem(4);
        item.setChecked(true);

        // Shows the Up arrow; its click arrives as android.R.id.home and is handled in
        // onOptionsItemSelected.
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }


        // Main and the progress layouts are looked up here on the main thread; calculateResult
        // never touches them, only onPostExecute does.
        Main = (LinearLayout) findViewById(R.id.llMain);

        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);
        // The calculation and view building run in MyTask; until onPostExecute the screen shows
        // only the progress layout.
        new MyTask().execute();
    }


    /**
     * Builds the complete step-by-step solution: reads the input, forms [A | E], runs the forward
     * pass that leaves the left half upper triangular with unit pivots, then, if the last pivot is
     * nonzero, the backward pass that clears every entry above each pivot, and finally draws the
     * right half as the answer. Every card is appended to llMain in the order of the operations,
     * so the screen reads top to bottom in step order. When the last pivot is zero, only a message
     * is added after the forward pass.
     */
    public void calculateResult() {
        // Layout parameters shared by views built below; llMain wraps its content in both
        // directions.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        // Prints whole values with up to six fractional digits and no trailing zeros; the replace
        // calls below turn a locale comma separator into a dot, so a value formatted as 2,5 shows
        // as 2.5.
        DecimalFormat df = new DecimalFormat("#.######");
        Intent intent = getIntent();
        // Without an n extra the order defaults to 1; the augmented width follows as twice the
        // order.
        n = intent.getIntExtra("n", 1);
        m = n * 2;

        previous_num1 = new FractionObject[n][n];
        save_num1 = new FractionObject[n][n];


        dbHelper = new InverseDBHelper(this);

        fo = new FractionOperations();


        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                // Each cell travels as its own Serializable extra whose key is num1 followed by
                // the row and column indices as decimal text, so cell (0, 1) is read from the key
                // num101.
                previous_num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                // Same reference as previous_num1, kept so parseMatrix has the input cells after
                // num1 slots are reassigned by the elimination.
                save_num1[i][j] = previous_num1[i][j];
            }
        }
        // Augmented matrix [A | E]
        num1 = new FractionObject[n][m];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // The left half takes the input cells and the right half becomes the identity; for
                // n = 2 the rows are [a00, a01 | 1, 0] and [a10, a11 | 0, 1].
                if (j < n) {
                    num1[i][j] = previous_num1[i][j];
                } else {
                    // Each right-half cell gets its own new object, so setting the fields of the
                    // diagonal one below changes no other cell.
                    num1[i][j] = new FractionObject(0.0, 1.0, 1.0);
                    if (j - n == i) {
                        num1[i][j].numerator = 1.0;
                        num1[i][j].denominator = 1.0;
                        num1[i][j].sign = 1.0;
                    }
                }
            }
        }

        // First card: the augmented matrix before any operation, with the WeWriteIdentity text
        // above it and an empty TextView after it to space it from the next card.
        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.VERTICAL);

        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        // Elevation is only set on API 21 and above; older devices get the card without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        cardView.addView(llm);
        llMain.addView(cardView);
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);


        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.WeWriteIdentity));
        tvResult.append("\n");
        llm.addView(tvResult);


        // The grid has one column more than the matrix for the vertical bar between the halves;
        // GridLayout places children in row-major order, so adding the bar just before cell (0, n)
        // puts it in that column across all n rows.
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(m + 1);
        paramResult = new GridLayout.LayoutParams[n][m];

        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        // The children end up as [opening bracket, grid, blank, closing bracket]: iv1 is inserted
        // at index 0 after the grid and blank are added, then iv2 at index 3, which is after the
        // blank.
        llResult = new LinearLayout(this);
        llResult.addView(glResult);

        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Runs once per grid: before cell (0, n), a horizontal strip with padding and the
                // line image spans every row and separates A from E.
                if (i == 0 && j == n) {

                    GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                    params1.rowSpec = GridLayout.spec(0, n);
                    params1.setGravity(Gravity.FILL);

                    LinearLayout llLine = new LinearLayout(this);
                    llLine.setOrientation(LinearLayout.HORIZONTAL);
                    llLine.setLayoutParams(params1);

                    TextView res = new TextView(this);
                    res.append("      ");
                    llLine.addView(res);

                    iv1 = new ImageView(this);
                    iv1.setImageResource(R.drawable.line1);

                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    LinearLayout llLine1 = new LinearLayout(this);
                    llLine1.setLayoutParams(param1);
                    llLine.addView(llLine1);
                    llLine1.addView(iv1, 0, param1);
                    glResult.addView(llLine);

                }
                // Each cell gets its own LayoutParams because a LayoutParams instance is attached
                // to one child view.
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // A cell whose numerator is an exact multiple of its denominator is printed as a
                // plain number; any other cell is drawn by FractionView. For numerator 6 and
                // denominator 3 the remainder is 0 and the cell prints 2.
                if ((num1[i][j].numerator % num1[i][j].denominator) == 0.0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Column 0 gets less leading padding than the other columns, and in both cases
                    // the minus sign takes the place of part of the padding.
                    if (j != 0) {
                        if (num1[i][j].sign == 1) {
                            // The magnitude comes from numerator / denominator and the sign field
                            // decides the prefix; numerator 6, denominator 3, sign -1 prints as
                            // -2.
                            res.append("      " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        } else {
                            res.append("    -" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        }
                    } else {
                        if (num1[i][j].sign == 1) {
                            res.append("  " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        } else {
                            res.append("-" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        }
                    }
                    glResult.addView(res);
                } else {
                    // The third argument of setFraction is chosen from the sign and from whether
                    // the cell is in column 0; every matrix grid in this class uses the same four
                    // values.
                    FractionView res = new FractionView(this);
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
        // Wide matrices scroll sideways inside the card instead of being clipped.
        hsv = new HorizontalScrollView(this);
        hsv.addView(llResult);
        llm.addView(hsv);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setGravity(Gravity.CENTER);
        Typeface type3 = Typeface.DEFAULT_BOLD;
        tvResult.setTypeface(type3);
        // Bold heading placed before the forward-pass cards.
        tvResult.append(getText(R.string.StraightRun) + "\n");
        llMain.addView(tvResult);
        // Running sum of the current column from row i down; it is reset at the end of every
        // column, after both the sum and the pivot work are done.
        FractionObject summas = new FractionObject(0.0, 0.0, 1.0);
        int znack = 1;
        // Forward pass, one column at a time: for column i it makes sure the pivot is nonzero,
        // scales row i so the pivot becomes 1, then subtracts multiples of row i from every lower
        // row with a nonzero entry in column i.
        for (int i = 0; i < n; i++) {
            boolean isnull = true;
            for (int inn1 = i; inn1 < n; inn1++) {
                summas = fo.FractionAddition(summas, num1[inn1][i]);
            }
            // A nonzero sum proves a nonzero entry exists; a zero sum can also come from
            // cancelling entries such as 2 and -2, so then the entries are scanned one by one.
            // isnull ends false only when every entry from row i down is zero, and such a column
            // is skipped with no pivot.
            if (summas.numerator == 0) {
                isnull = false;
                for (int inn1 = i; inn1 < n; inn1++) {
                    if (num1[inn1][i].numerator != 0) {
                        isnull = true;
                        break;
                    }
                }
            }
            if (isnull) {
                // Zero pivot: row i is swapped with the first lower row that has a nonzero entry
                // in column i. Because isnull is true and num1[i][i] is zero, such a row exists,
                // so nonull always ends greater than i and its default of 0 is never used.
                if (num1[i][i].numerator == 0) {
                    int nonull = 0;
                    FractionObject[] trows = new FractionObject[m];
                    znack *= -1;
                    for (int inn1 = i + 1; inn1 < n; inn1++) {
                        if (num1[inn1][i].numerator != 0) {
                            nonull = inn1;
                            break;
                        }
                    }
                    // One-based row numbers for the Change message, so swapping rows 0 and 2 is
                    // reported with 1 and 3.
                    int ki = i + 1;
                    int kj = nonull + 1;
                    // Swaps whole rows, both halves, one column at a time through trows.
                    for (int inn1 = 0; inn1 < m; inn1++) {
                        trows[inn1] = num1[i][inn1];
                        num1[i][inn1] = num1[nonull][inn1];
                        num1[nonull][inn1] = trows[inn1];
                    }

                    // The swap gets its own card, showing the message and the matrix after the
                    // exchange, and it is attached to llMain at once.
                    LinearLayout llm1 = new LinearLayout(this);
                    llm1.setOrientation(LinearLayout.VERTICAL);

                    cardView = new CardView(this);
                    cardView.setUseCompatPadding(true);
                    cardView.setRadius(10);
                    cardView.setBackgroundColor(Color.WHITE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        cardView.setElevation(10);
                    }
                    hsv = new HorizontalScrollView(this);
                    hsv.addView(llm1);
                    cardView.addView(hsv);
                    llMain.addView(cardView);
                    tvSpace = new TextView(this);
                    llMain.addView(tvSpace);
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.append(getString(R.string.Change, ki, kj));
                    tvResult.append("\n");
                    llm1.addView(tvResult);


                    glResult = new GridLayout(this);
                    glResult.setRowCount(n);
                    glResult.setColumnCount(m + 1);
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
                    llResult.addView(iv1, 0, param1);
                    llResult.addView(iv2, 3, param1);

                    // Redraws the full augmented matrix so the card shows the rows already
                    // exchanged.
                    for (int i1 = 0; i1 < n; i1++) {
                        for (int j1 = 0; j1 < m; j1++) {
                            if (i1 == 0 && j1 == n) {

                                GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                                params1.rowSpec = GridLayout.spec(0, n);
                                params1.setGravity(Gravity.FILL);

                                LinearLayout llLine = new LinearLayout(this);
                                llLine.setOrientation(LinearLayout.HORIZONTAL);
                                llLine.setLayoutParams(params1);

                                TextView res = new TextView(this);
                                res.append("      ");
                                llLine.addView(res);

                                iv1 = new ImageView(this);
                                iv1.setImageResource(R.drawable.line1);

                                iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                                LinearLayout llLine1 = new LinearLayout(this);
                                llLine1.setLayoutParams(param1);
                                llLine.addView(llLine1);
                                llLine1.addView(iv1, 0, param1);
                                glResult.addView(llLine);

                            }
                            paramResult[i1][j1] = new GridLayout.LayoutParams();
                            paramResult[i1][j1].setGravity(Gravity.FILL);
                            if ((num1[i1][j1].numerator % num1[i1][j1].denominator) == 0.0) {
                                TextView res = new TextView(this);
                                res.setTextColor(Color.BLACK);
                                res.setLayoutParams(paramResult[i1][j1]);
                                res.setGravity(Gravity.CENTER);
                                if (j1 != 0) {
                                    if (num1[i1][j1].sign == 1) {
                                        res.append("      " + df.format(num1[i1][j1].numerator / num1[i1][j1].denominator).replace(",", "."));
                                    } else {
                                        res.append("    -" + df.format(num1[i1][j1].numerator / num1[i1][j1].denominator).replace(",", "."));
                                    }
                                } else {
                                    if (num1[i1][j1].sign == 1) {
                                        res.append("  " + df.format(num1[i1][j1].numerator / num1[i1][j1].denominator).replace(",", "."));
                                    } else {
                                        res.append("-" + df.format(num1[i1][j1].numerator / num1[i1][j1].denominator).replace(",", "."));
                                    }
                                }
                                glResult.addView(res);
                            } else {
                                FractionView res = new FractionView(this);
                                res.setLayoutParams(paramResult[i1][j1]);
                                res.setGravity(Gravity.CENTER);
                                if (j1 != 0) {
                                    if (num1[i1][j1].sign == 1) {
                                        res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, 6);
                                    } else {
                                        res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, -6);
                                    }
                                } else {
                                    if (num1[i1][j1].sign == 1) {
                                        res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, 7);
                                    } else {
                                        res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, -1);
                                    }
                                }
                                glResult.addView(res);
                            }
                        }

                    }
                    llm1.addView(llResult);

                }
                // tmp keeps the pivot while row i is divided, so every column is divided by the
                // original pivot even after the num1[i][i] slot is reassigned.
                FractionObject tmp = num1[i][i];
                LinearLayout llm1 = new LinearLayout(this);
                llm1.setOrientation(LinearLayout.VERTICAL);
                // This card is attached to llMain only when a division is shown below; when the
                // pivot is already 1 it is built and never added.
                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cardView.setElevation(10);
                }
                hsv = new HorizontalScrollView(this);
                hsv.addView(llm1);
                cardView.addView(hsv);
                // The pivot counts as 1 only when numerator / denominator equals 1 and sign is 1;
                // any other pivot gets a Divide message with the one-based row number. For a pivot
                // with numerator 2, denominator 1 and sign -1 at i = 0, the arguments are 1 and
                // -2.
                if (num1[i][i].numerator / num1[i][i].denominator != 1 || num1[i][i].sign != 1) {
                    int in = i + 1;
                    llHorizontal = new LinearLayout(this);
                    llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                    if ((tmp.numerator % tmp.denominator) == 0.0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);

                        if (tmp.sign == 1) {
                            tvResult.append(getString(R.string.Divide, in, String.valueOf(df.format(tmp.numerator / tmp.denominator).replace(",", "."))));
                        } else {
                            tvResult.append(getString(R.string.Divide, in, String.valueOf(df.format(tmp.numerator / tmp.denominator * -1).replace(",", "."))));
                        }
                        tvResult.append("\n");
                        llHorizontal.addView(tvResult);
                    } else {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(getString(R.string.FractionDivide, in));
                        llHorizontal.addView(tvResult);

                        FractionView fvResult = new FractionView(this);
                        if (tmp.sign == 1) {
                            fvResult.setFraction(tmp.numerator, tmp.denominator, 0);
                        } else {
                            fvResult.setFraction(tmp.numerator, tmp.denominator, -1);
                        }
                        llHorizontal.addView(fvResult);

                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(":");
                        llHorizontal.addView(tvResult);
                    }
                    llm1.addView(llHorizontal);
                }


                // Divides row i from the last column down to column i; the entries left of column
                // i in this row are already zero, so they stay as they are. Example: [2, 1 | 1, 0]
                // divided by 2 becomes [1, 1/2 | 1/2, 0].
                for (int j = m - 1; j >= i; j--) {
                    num1[i][j] = fo.FractionDivision(num1[i][j], tmp);
                }
                // Same pivot test as above, on tmp, so the grid after division is drawn exactly
                // when the message was, and the card is attached only then.
                if (tmp.numerator / tmp.denominator != 1 || tmp.sign != 1) {
                    glResult = new GridLayout(this);
                    glResult.setRowCount(n);
                    glResult.setColumnCount(m + 1);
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
                    llResult.addView(iv1, 0, param1);
                    llResult.addView(iv2, 3, param1);
                    for (int i1 = 0; i1 < n; i1++) {
                        for (int j1 = 0; j1 < m; j1++) {
                            if (i1 == 0 && j1 == n) {

                                GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                                params1.rowSpec = GridLayout.spec(0, n);
                                params1.setGravity(Gravity.FILL);

                                LinearLayout llLine = new LinearLayout(this);
                                llLine.setOrientation(LinearLayout.HORIZONTAL);
                                llLine.setLayoutParams(params1);

                                TextView res = new TextView(this);
                                res.append("      ");
                                llLine.addView(res);

                                iv1 = new ImageView(this);
                                iv1.setImageResource(R.drawable.line1);

                                iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                                LinearLayout llLine1 = new LinearLayout(this);
                                llLine1.setLayoutParams(param1);
                                llLine.addView(llLine1);
                                llLine1.addView(iv1, 0, param1);
                                glResult.addView(llLine);

                            }
                            paramResult[i1][j1] = new GridLayout.LayoutParams();
                            paramResult[i1][j1].setGravity(Gravity.FILL);
                            if ((num1[i1][j1].numerator % num1[i1][j1].denominator) == 0.0) {
                                TextView res = new TextView(this);
                                res.setTextColor(Color.BLACK);
                                res.setLayoutParams(paramResult[i1][j1]);
                                res.setGravity(Gravity.CENTER);
                                if (j1 != 0) {
                                    if (num1[i1][j1].sign == 1) {
                                        res.append("      " + df.format(num1[i1][j1].numerator / num1[i1][j1].denominator).replace(",", "."));
                                    } else {
                                        res.append("    -" + df.format(num1[i1][j1].numerator / num1[i1][j1].denominator).replace(",", "."));
                                    }
                                } else {
                                    if (num1[i1][j1].sign == 1) {
                                        res.append("  " + df.format(num1[i1][j1].numerator / num1[i1][j1].denominator).replace(",", "."));
                                    } else {
                                        res.append("-" + df.format(num1[i1][j1].numerator / num1[i1][j1].denominator).replace(",", "."));
                                    }
                                }
                                glResult.addView(res);
                            } else {
                                FractionView res = new FractionView(this);
                                res.setLayoutParams(paramResult[i1][j1]);
                                res.setGravity(Gravity.CENTER);
                                if (j1 != 0) {
                                    if (num1[i1][j1].sign == 1) {
                                        res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, 6);
                                    } else {
                                        res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, -6);
                                    }
                                } else {
                                    if (num1[i1][j1].sign == 1) {
                                        res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, 7);
                                    } else {
                                        res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, -1);
                                    }
                                }
                                glResult.addView(res);
                            }
                        }

                    }
                    llm1.addView(llResult);
                    llMain.addView(cardView);
                    tvSpace = new TextView(this);
                    llMain.addView(tvSpace);
                }

                // Elimination card for column i. It collects one message line per lower row with a
                // nonzero entry and is attached together with its grid, so a column with nothing
                // to clear below adds no card.
                LinearLayout llm2 = new LinearLayout(this);
                llm2.setOrientation(LinearLayout.VERTICAL);
                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cardView.setElevation(10);
                }
                hsv = new HorizontalScrollView(this);
                hsv.addView(llm2);
                cardView.addView(hsv);

                glResult = new GridLayout(this);
                glResult.setRowCount(n);
                glResult.setColumnCount(m + 1);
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
                llResult.addView(iv1, 0, param1);
                llResult.addView(iv2, 3, param1);


                // tmp is the entry to clear; because row i now has a 1 in column i, subtracting
                // tmp times row i turns num1[j][i] into 0.
                for (int j = i + 1; j < n; j++) {
                    tmp = num1[j][i];
                    if (tmp.numerator != 0) {
                        llHorizontal = new LinearLayout(this);
                        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                        llm2.addView(llHorizontal);
                        // Multipliers other than exactly 1 are named in the message, as a plain
                        // number when whole and through FractionView otherwise.
                        if (tmp.numerator / tmp.denominator != 1 || tmp.sign != 1) {
                            int jm = j + 1;
                            int in = i + 1;
                            if ((tmp.numerator % tmp.denominator) == 0.0) {
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                // The value shown is the magnitude times sign, so numerator 4,
                                // denominator 1, sign -1 passes -4, together with the one-based
                                // rows j + 1 and i + 1.
                                tvResult.append(getString(R.string.From, jm, in, String.valueOf(df.format(tmp.numerator / tmp.denominator * tmp.sign).replace(",", "."))));
                                tvResult.append("\n");
                                llHorizontal.addView(tvResult);
                            } else {
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                tvResult.append(getString(R.string.FromFraction, jm, in));
                                llHorizontal.addView(tvResult);

                                FractionView fvResult = new FractionView(this);
                                if (tmp.sign == 1) fvResult.setFraction(tmp.numerator, tmp.denominator, 0);
                                else fvResult.setFraction(tmp.numerator, tmp.denominator, -1);

                                llHorizontal.addView(fvResult);

                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                tvResult.append("; ");
                                llHorizontal.addView(tvResult);
                            }
                        }
                        // A multiplier of exactly 1 uses From1, which takes only the two row
                        // numbers.
                        if (tmp.numerator / tmp.denominator == 1 && tmp.sign == 1) {
                            int jm = j + 1;
                            int in = i + 1;
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            tvResult.append(getString(R.string.From1, jm, in));
                            tvResult.append("\n");
                            llHorizontal.addView(tvResult);
                        }
                        // Runs from the last column down to column i; the entries left of column i
                        // in row i are zero, so their products would change nothing. Example: with
                        // row 0 = [1, 1/2 | 1/2, 0] and row 1 = [4, 3 | 0, 1], tmp = 4 gives row 1
                        // = [0, 1 | -2, 1].
                        for (int k = m - 1; k >= i; k--) {
                            num1[j][k] = fo.FractionSubtraction(num1[j][k], fo.FractionMultiplication(tmp, num1[i][k]));
                        }

                        // The grid is filled only once, while handling the last row with a nonzero
                        // entry in column i, so it shows the matrix after every row below the
                        // pivot is cleared.
                        if (FractionOperations.noNonzeroBelow(num1, j, i)) {
                            // Draws the augmented matrix as it stands after the subtraction just
                            // made.
                            for (int i1 = 0; i1 < n; i1++) {
                                for (int j1 = 0; j1 < m; j1++) {
                                    if (i1 == 0 && j1 == n) {

                                        GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                                        params1.rowSpec = GridLayout.spec(0, n);
                                        params1.setGravity(Gravity.FILL);

                                        LinearLayout llLine = new LinearLayout(this);
                                        llLine.setOrientation(LinearLayout.HORIZONTAL);
                                        llLine.setLayoutParams(params1);

                                        TextView res = new TextView(this);
                                        res.append("      ");
                                        llLine.addView(res);

                                        iv1 = new ImageView(this);
                                        iv1.setImageResource(R.drawable.line1);

                                        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                                        LinearLayout llLine1 = new LinearLayout(this);
                                        llLine1.setLayoutParams(param1);
                                        llLine.addView(llLine1);
                                        llLine1.addView(iv1, 0, param1);
                                        glResult.addView(llLine);

                                    }
                                    paramResult[i1][j1] = new GridLayout.LayoutParams();
                                    paramResult[i1][j1].setGravity(Gravity.FILL);
                                    if ((num1[i1][j1].numerator % num1[i1][j1].denominator) == 0.0) {
                                        TextView res = new TextView(this);
                                        res.setTextColor(Color.BLACK);
                                        res.setLayoutParams(paramResult[i1][j1]);
                                        res.setGravity(Gravity.CENTER);
                                        if (j1 != 0) {
                                            if (num1[i1][j1].sign == 1) {
                                                res.append("      " + df.format(num1[i1][j1].numerator / num1[i1][j1].denominator).replace(",", "."));
                                            } else {
                                                res.append("    -" + df.format(num1[i1][j1].numerator / num1[i1][j1].denominator).replace(",", "."));
                                            }
                                        } else {
                                            if (num1[i1][j1].sign == 1) {
                                                res.append("  " + df.format(num1[i1][j1].numerator / num1[i1][j1].denominator).replace(",", "."));
                                            } else {
                                                res.append("-" + df.format(num1[i1][j1].numerator / num1[i1][j1].denominator).replace(",", "."));
                                            }
                                        }
                                        glResult.addView(res);
                                    } else {
                                        FractionView res = new FractionView(this);
                                        res.setLayoutParams(paramResult[i1][j1]);
                                        res.setGravity(Gravity.CENTER);
                                        if (j1 != 0) {
                                            if (num1[i1][j1].sign == 1) {
                                                res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, 6);
                                            } else {
                                                res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, -6);
                                            }
                                        } else {
                                            if (num1[i1][j1].sign == 1) {
                                                res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, 7);
                                            } else {
                                                res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, -1);
                                            }
                                        }
                                        glResult.addView(res);
                                    }
                                }

                            }
                            // The grid, the card and a spacer go to llMain together, so the card
                            // appears once per column with all its messages.
                            llm2.addView(llResult);
                            llMain.addView(cardView);
                            tvSpace = new TextView(this);
                            llMain.addView(tvSpace);
                        }
                    }
                }
            }
            // Starts the next column's sum from zero.
            summas = new FractionObject(0.0, 0.0, 1.0);
        }
        // A column left without a pivot keeps a zero on the diagonal: the matrix is singular even
        // when the last pivot is not zero, so that zero is carried to the last pivot checked below.
        for (int q = 0; q < n - 1; q++) if (num1[q][q].numerator == 0) num1[n - 1][n - 1] = num1[q][q];
        // Example: for A = [[1, 2], [2, 4]] the forward pass leaves row 2 as [0, 0 | -2, 1] and
        // skips column 1, so the last pivot is zero; the backward pass and the answer are skipped
        // and only the message at the end is shown.
        if (num1[n - 1][n - 1].numerator != 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setGravity(Gravity.CENTER);
            Typeface type1 = Typeface.DEFAULT_BOLD;
            tvResult.setTypeface(type1);
            tvResult.append(getText(R.string.ReverseRun) + "\n");
            llMain.addView(tvResult);

            // Backward pass from the last column to the first: each pivot is already 1, so for
            // each row j above pivot row i it subtracts num1[j][i] times row i, which zeroes
            // column i above the pivot and carries the change into the right half.
            for (int i = n - 1; i >= 0; i--) {
                LinearLayout llm1 = new LinearLayout(this);
                llm1.setOrientation(LinearLayout.VERTICAL);
                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cardView.setElevation(10);
                }
                hsv = new HorizontalScrollView(this);
                hsv.addView(llm1);
                cardView.addView(hsv);

                glResult = new GridLayout(this);
                glResult.setRowCount(n);
                glResult.setColumnCount(m + 1);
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
                llResult.addView(iv1, 0, param1);
                llResult.addView(iv2, 3, param1);

                // Column 0 has no rows above it, so its card would be empty and is not attached.
                if (i != 0) {

                    llMain.addView(cardView);
                    tvSpace = new TextView(this);
                    llMain.addView(tvSpace);
                }
                // Rows above are handled from i - 1 down to 0, and the grid is drawn while
                // handling row 0 when its entry is nonzero, so it shows the matrix after the
                // column is cleared.
                for (int j = i - 1; j >= 0; j--) {
                    llHorizontal = new LinearLayout(this);
                    llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                    // A line is added for every row above, including rows whose entry is already
                    // zero; those lines stay empty.
                    llm1.addView(llHorizontal);

                    FractionObject tmp = num1[j][i];
                    if (tmp.numerator != 0) {
                        // A multiplier of exactly 1 is reported with From1; any other is named
                        // like in the forward pass.
                        if (tmp.numerator / tmp.denominator == 1 && tmp.sign == 1) {
                            if (tmp.numerator / tmp.denominator == 1 && tmp.sign == 1) {
                                int jm = j + 1;
                                int in = i + 1;
                                tvResult = new TextView(this);

                                tvResult.append(getString(R.string.From1, jm, in));
                                tvResult.append("\n");
                                llHorizontal.addView(tvResult);
                            }
                        } else {
                            int jm = j + 1;
                            int in = i + 1;
                            if ((tmp.numerator % tmp.denominator) == 0.0) {
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.append(getString(R.string.From, jm, in, String.valueOf(df.format(tmp.numerator / tmp.denominator * tmp.sign).replace(",", "."))));
                                tvResult.append("\n");
                                llHorizontal.addView(tvResult);
                            } else {
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                tvResult.append(getString(R.string.FromFraction, jm, in));
                                llHorizontal.addView(tvResult);

                                FractionView fvResult = new FractionView(this);
                                if (tmp.sign == 1) fvResult.setFraction(tmp.numerator, tmp.denominator, 0);
                                else fvResult.setFraction(tmp.numerator, tmp.denominator, -1);
                                llHorizontal.addView(fvResult);

                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                tvResult.append("; ");
                                llHorizontal.addView(tvResult);
                            }
                        }
                        // Example with A = [[2, 1], [4, 3]]: before this step row 0 is [1, 1/2 |
                        // 1/2, 0] and row 1 is [0, 1 | -2, 1]; tmp = 1/2 gives row 0 = [1, 0 |
                        // 3/2, -1/2].
                        for (int k = m - 1; k >= i; k--) {
                            num1[j][k] = fo.FractionSubtraction(num1[j][k], fo.FractionMultiplication(tmp, num1[i][k]));
                        }

                        // Row 0 is the last row handled for this column, so the grid drawn here
                        // reflects every subtraction of the column.
                        if (j == 0) {
                            for (int i1 = 0; i1 < n; i1++) {
                                for (int j1 = 0; j1 < m; j1++) {
                                    if (i1 == 0 && j1 == n) {

                                        GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                                        params1.rowSpec = GridLayout.spec(0, n);
                                        params1.setGravity(Gravity.FILL);

                                        LinearLayout llLine = new LinearLayout(this);
                                        llLine.setOrientation(LinearLayout.HORIZONTAL);
                                        llLine.setLayoutParams(params1);

                                        TextView res = new TextView(this);
                                        res.append("      ");
                                        llLine.addView(res);

                                        iv1 = new ImageView(this);
                                        iv1.setImageResource(R.drawable.line1);

                                        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                                        LinearLayout llLine1 = new LinearLayout(this);
                                        llLine1.setLayoutParams(param1);
                                        llLine.addView(llLine1);
                                        llLine1.addView(iv1, 0, param1);
                                        glResult.addView(llLine);

                                    }
                                    paramResult[i1][j1] = new GridLayout.LayoutParams();
                                    paramResult[i1][j1].setGravity(Gravity.FILL);
                                    if ((num1[i1][j1].numerator % num1[i1][j1].denominator) == 0.0) {
                                        TextView res = new TextView(this);
                                        res.setTextColor(Color.BLACK);
                                        res.setLayoutParams(paramResult[i1][j1]);
                                        res.setGravity(Gravity.CENTER);
                                        if (j1 != 0) {
                                            if (num1[i1][j1].sign == 1) {
                                                res.append("      " + df.format(num1[i1][j1].numerator / num1[i1][j1].denominator).replace(",", "."));
                                            } else {
                                                res.append("    -" + df.format(num1[i1][j1].numerator / num1[i1][j1].denominator).replace(",", "."));
                                            }
                                        } else {
                                            if (num1[i1][j1].sign == 1) {
                                                res.append("  " + df.format(num1[i1][j1].numerator / num1[i1][j1].denominator).replace(",", "."));
                                            } else {
                                                res.append("-" + df.format(num1[i1][j1].numerator / num1[i1][j1].denominator).replace(",", "."));
                                            }
                                        }
                                        glResult.addView(res);
                                    } else {
                                        FractionView res = new FractionView(this);
                                        res.setLayoutParams(paramResult[i1][j1]);
                                        res.setGravity(Gravity.CENTER);
                                        if (j1 != 0) {
                                            if (num1[i1][j1].sign == 1) {
                                                res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, 6);
                                            } else {
                                                res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, -6);
                                            }
                                        } else {
                                            if (num1[i1][j1].sign == 1) {
                                                res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, 7);
                                            } else {
                                                res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, -1);
                                            }
                                        }
                                        glResult.addView(res);
                                    }
                                }
                            }
                            llm1.addView(llResult);
                        }
                    }
                }
            }

            // The right half of the augmented matrix is the inverse
            tvResult = new TextView(this);
            // Bold Answer heading, followed by the right half drawn as an n by n grid without a
            // separator.
            tvResult.setTextColor(Color.BLACK);
            Typeface type2 = Typeface.DEFAULT_BOLD;
            tvResult.setTypeface(type2);
            tvResult.append(getString(R.string.Answer));
            llMain.addView(tvResult);

            glResult = new GridLayout(this);
            glResult.setRowCount(n);
            // No separator column here, so the grid has n columns; paramResult keeps the m-wide
            // shape so it can be indexed with the augmented column j.
            glResult.setColumnCount(n);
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
            llResult.addView(iv1, 0, param1);
            llResult.addView(iv2, 3, param1);
            for (int i = 0; i < n; i++) {

                // Only columns n to m - 1, the right half; for A = [[2, 1], [4, 3]] the cells read
                // 3/2, -1/2 in the first row and -2, 1 in the second.
                for (int j = n; j < m; j++) {
                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.FILL);
                    if ((num1[i][j].numerator % num1[i][j].denominator) == 0.0) {
                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        // Column n is the first column of the answer, so it gets the narrow
                        // padding that column 0 gets in the other grids.
                        if (j != n) {
                            if (num1[i][j].sign == 1) {
                                res.append("      " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                            } else {
                                res.append("    -" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                            }
                        } else {
                            if (num1[i][j].sign == 1) {
                                res.append("  " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                            } else {
                                res.append("-" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                            }
                        }

                        glResult.addView(res);

                    } else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        if (j != n) {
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

            // The answer grid goes into its own horizontal scroller directly in llMain, not inside
            // a card.
            hsv = new HorizontalScrollView(this);
            hsv.addView(llResult);
            llMain.addView(hsv);
        }
        // This check and the next show the same message and differ only in the last right-hand
        // entry, so between them the message appears exactly when the last pivot is zero.
        if ((num1[n - 1][n - 1].numerator == 0) & (num1[n - 1][m - 1].numerator != 0)) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.ItIsNotPossibleInverse));
            llMain.addView(tvResult);
        }
        if ((num1[n - 1][n - 1].numerator == 0) & (num1[n - 1][m - 1].numerator == 0)) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.ItIsNotPossibleInverse));
            llMain.addView(tvResult);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the result menu that carries the save action.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * Handles the save action and the Up arrow; every item is also passed to the superclass.
     * KITKAT is required because saving calls parseMatrix.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Saving is allowed only once llMain has a parent, which happens in onPostExecute, so
        // save_num1 and dbHelper are set by then.
        if (id == R.id.save && llMain != null && llMain.getParent() != null) {
            // Current time formatted as the default record name and shown as the input hint.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());
            LayoutInflater li1 = LayoutInflater.from(context);
            View promptsView = li1.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);

            // Opened once here and captured by the listeners of both dialog levels.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();

            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);

            userInput.setHint(date);
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    name = userInput.getText().toString();
                                    // An empty input falls back to the date string shown as the
                                    // hint.
                                    if (name.equals("")) name = date;
                                    // Looks up a record with the same name; a match leads to the
                                    // overwrite dialog, no match inserts directly.
                                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                    if (cursor.moveToFirst()) {
                                        // A record with this name exists: ask before overwriting
                                        LayoutInflater li11 = LayoutInflater.from(context);
                                        View promptsView = li11.inflate(R.layout.save_exist, null);
                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);
                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            // Confirmed overwrite: the existing record is
                                                            // deleted and a new one with the current time is
                                                            // inserted under the same name.
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                int id_overwrite=0;
                                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                String date = df.format(Calendar.getInstance().getTime());
                                                                ContentValues contentValues = new ContentValues();
                                                                // The outer cursor is closed when the first listener
                                                                // returns, right after this dialog is shown, so the
                                                                // _id of the existing record is looked up again
                                                                // here.
                                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                                                if (cursor.moveToFirst()) {
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();
                                                                // Deletes by _id, then inserts a fresh row, so the
                                                                // record is replaced rather than updated in place.
                                                                database.delete("saved","_id = ?",new String[]{String.valueOf(id_overwrite)});
                                                                String str_matrix = parseMatrix();

                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                // The same method value is stored with every record
                                                                // saved from this screen; n and the JSON from
                                                                // parseMatrix describe the input matrix.
                                                                contentValues.put("method", 2);
                                                                contentValues.put("date", date);
                                                                contentValues.put("num", str_matrix);
                                                                database.insert("saved", null, contentValues);
                                                                Toast toast1 = Toast.makeText(getApplicationContext(),
                                                                        name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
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
                                        // No record with this name: the matrix is inserted
                                        // straight away and a toast confirms it.
                                        ContentValues contentValues = new ContentValues();
                                        String str_matrix = parseMatrix();

                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("method", 2);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrix);
                                        database.insert("saved", null, contentValues);
                                        Toast toast1 = Toast.makeText(getApplicationContext(),
                                                name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast1.show();
                                    }
                                    // Closed once the overwrite dialog is shown or the insert is
                                    // done; the overwrite listener opens its own cursor.
                                    cursor.close();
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
        }

        if (id == android.R.id.home) {
            // Up closes an open drawer first and leaves the screen only when the drawer is already
            // closed, matching onBackPressed.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Serialises the input matrix, not the inverse, as a JSON object with keys A1 to A(n·n) in
     * row-major order, each value an array [numerator, denominator, sign] with every part cast to
     * int, so fractional parts are dropped. For n = 2 the keys are A1 = cell (0,0), A2 = (0,1), A3
     * = (1,0), A4 = (1,1). A JSONException is printed and the object built so far is returned.
     * KITKAT is needed for the JSONArray constructor that takes a Java array.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrix() {
        JSONArray masA[][] = new JSONArray[n][n];
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    masA[i][j] = new JSONArray(new int[]{(int) save_num1[i][j].numerator, (int) save_num1[i][j].denominator, (int) save_num1[i][j].sign});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject object = new JSONObject();
        try {
            int number_mas=0;
            for (int i = 0; i < n; i++) {

                for (int j = 0; j < n; j++) {
                 // The counter runs from 1 to n·n across rows, so cell (i, j) is stored under A
                 // followed by i·n + j + 1.
                 number_mas++;
                    object.put("A"+number_mas, masA[i][j]);

                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * Starts the activity for the chosen drawer item, or opens the store page for the rate item;
     * in every case the drawer closes and the item counts as handled, and this screen is not
     * finished.
     */
    @SuppressWarnings("StatementWithEmptyBody")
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
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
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
        // Back closes an open drawer first and finishes the activity otherwise.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }

    /**
     * Runs calculateResult on a background thread and attaches its result on the main thread; the
     * views it builds are attached to no window until onPostExecute.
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
            // Removes the progress view, then shows the finished solution by adding llMain to
            // Main.
            llMainProgress.removeView(llProgress);

            Main.addView(llMain);


        }
    }


}
