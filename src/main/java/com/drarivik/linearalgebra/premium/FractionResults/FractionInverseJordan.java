/*
 * Shows, step by step, how a square matrix of fractions is inverted by Gauss–Jordan elimination on
 * the matrix joined to an identity matrix, and lets the input be saved under a name. onCreate
 * starts MyTask, whose doInBackground runs calculateResult. That method reads n and the n×n cells
 * from the launching Intent and builds the n×2n array num1. Then, column by column, it swaps in a
 * row with a non-zero pivot, divides the pivot row by its pivot, and clears the column in every
 * other row with the rectangle rule, appending a card of views to llMain after each step.
 * onPostExecute replaces the progress view with llMain. The save menu item stores str_matrix, a
 * JSON form of the input built by parseMatrix, in the "saved" table, and asks before it replaces a
 * row with the same name.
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
 * All fields are shared between calculateResult, the menu handlers and MyTask. calculateResult
 * reassigns the view fields (cardView, glResult, llResult, hsv, iv1, iv2, tvResult, tvSpace) for
 * every step it draws, so after a step they refer to that step's views. Code that keeps a
 * reference to an earlier step must copy it into a local before the next step starts.
 */
public class FractionInverseJordan extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    HorizontalScrollView hsv;
    ScrollView scrollView;
    CardView cardView;
    TextView tvResult;
    TextView tvSpace;
    /**
     * Container from the layout. MyTask.onPostExecute adds llMain to it once the whole solution
     * has been built.
     */
    LinearLayout Main;
    LinearLayout llHorizontal;
    /**
     * Vertical column that receives every step card, the answer and the closing message, in the
     * order the steps run. The save item checks whether llMain has a parent to tell if the
     * calculation has finished.
     */
    LinearLayout llMain;
    LinearLayout llResult;
    /**
     * Progress view inside llMainProgress. onPostExecute removes it from llMainProgress when
     * llMain is ready to be shown.
     */
    LinearLayout llProgress;
    LinearLayout llMainProgress;
    /**
     * lParams gives llMain wrap-content size in both directions.
     */
    LinearLayout.LayoutParams lParams;
    LinearLayout.LayoutParams params;
    /**
     * Wrap width, match height. It is reused by the bracket images, the separator holder and every
     * view in an inline formula, so these stretch to the height of the row they sit in.
     */
    LinearLayout.LayoutParams param1;
    /**
     * Per-cell grid params, reallocated as an n×m array for every grid drawn. Index [i][j] follows
     * the num1 cell being drawn, which lets the answer grid use the right-half indexes n..m-1
     * directly.
     */
    GridLayout.LayoutParams[][] paramResult;
    GridLayout glResult;
    /**
     * JSON form of the input matrix built by parseMatrix before any elimination step. It is the
     * value written to the "num" column when the user saves.
     */
    String str_matrix;
    FractionOperations fo;
    /**
     * Order of the square input matrix, read from the "n" extra. It is 1 when the extra is
     * missing.
     */
    int n;
    /**
     * Column count of the augmented matrix, always 2 * n. Columns 0..n-1 start as the input and
     * columns n..m-1 start as the identity.
     */
    int m;

    /**
     * Augmented n×m working matrix. calculateResult changes it in place between steps: row swaps
     * exchange whole rows of references, division and elimination replace single cells, and column
     * clearing edits numerators directly.
     */
    FractionObject num1[][];
    /**
     * Input cells as read from the Intent. These same objects become the left half of num1, so
     * steps that edit a num1 cell in place also edit the object held here.
     */
    FractionObject previous_num1[][];
    /**
     * Second read of each input cell from the Intent. parseMatrix is its only reader.
     */
    FractionObject save_num1[][];
    ImageView iv1;
    ImageView iv2;
    /**
     * Created in calculateResult. The save item uses it only after llMain is attached, which
     * happens after calculateResult has run, so it is set by then.
     */
    InverseDBHelper dbHelper;
    /**
     * Opened writable each time the save item is chosen. Both dialog handlers use it.
     */
    SQLiteDatabase database;
    /**
     * Final reference to this activity, so the anonymous dialog listeners can build inflaters and
     * dialogs with it.
     */
    final Context context = this;
    /**
     * Save name chosen in the first dialog. It is a field so that the nested overwrite listener
     * reads the same value the outer listener set.
     */
    String name = "";

    DescriptionCard descriptionCard;

    /**
     * Wires up the drawer, the up button and the views MyTask needs, then starts MyTask. No matrix
     * work happens here. The result appears only when onPostExecute attaches llMain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree_result);
        setTitle(getString(R.string.Decision));

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Index 4 is the fifth item of the drawer menu, marked checked as the current screen.
        MenuItem item = navigationView.getMenu().getItem(4);
        item.setChecked(true);

        // The action bar can be null, for example under a theme without one, so the up button is
        // set only when it exists.
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Main = findViewById(R.id.llMain);
        llMainProgress = findViewById(R.id.llMainProgress);

        llProgress = findViewById(R.id.llProgress);
        scrollView = findViewById(R.id.scrollView);
        // Main, llMainProgress and llProgress must be looked up before the task starts, because
        // onPostExecute uses all three when the calculation ends.
        new MyTask().execute();
    }

    /**
     * Builds the whole worked solution. It reads the input, forms [A | I], and then, for each
     * column i from left to right, runs the swap, normalise and eliminate steps. Finally it shows
     * either the right half as the inverse or a message that no inverse exists. Each step reads
     * the num1 left by the step before it, and its views are appended to llMain as it runs, so the
     * order of the steps is also the order on screen.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void calculateResult() {
        // params is built here alongside the two layouts that are used below. lParams sizes
        // llMain; param1 sizes brackets, separators and formula parts.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);
        // The pattern prints whole values without a decimal point and allows up to six fraction
        // digits. The replace(",", ".") calls that follow turn a locale decimal comma into a dot,
        // so output looks the same in every locale.
        DecimalFormat df = new DecimalFormat("#.######");

        Intent intent = getIntent();
        // Without an "n" extra the screen works on a 1×1 matrix. For n = 1, m is 2 and there are
        // no other rows to eliminate.
        n = intent.getIntExtra("n", 1);
        m = n * 2;
        // Both arrays are n×n, matching the input. num1 is wider because it also holds the
        // identity half.
        previous_num1 = new FractionObject[n][n];
        save_num1 = new FractionObject[n][n];

        dbHelper = new InverseDBHelper(this);
        fo = new FractionOperations();

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                // Keys are "num1" followed by the row and column numbers written side by side, for
                // example "num101" for row 0, column 1. Each cell is fetched twice, once for each
                // array.
                save_num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                previous_num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
            }
        }

        num1 = new FractionObject [n][m];
        // Called before any step changes num1. parseMatrix reads n and save_num1, and both are set
        // above, so this call must stay after the reading loop.
        str_matrix = parseMatrix();

        // Builds [A | I]. For n = 2, row 0 becomes a00, a01, 1, 0 and row 1 becomes a10, a11, 0,
        // 1. The identity entry of row i sits at column n + i.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                if (j < n) {
                    num1[i][j] = previous_num1[i][j];
                } else {
                    // Every right-half cell gets its own new object, so the in-place numerator
                    // edits made later never reach another cell through a shared reference.
                    num1[i][j] = new FractionObject (0,1,1);
                    // j - n == i picks out the diagonal of the right half. For n = 3, row 1 gets
                    // its 1 at column 4.
                    if (j - n == i) {
                        num1[i][j].numerator = 1;
                        num1[i][j].denominator = 1;
                        num1[i][j].sign = 1;
                    }
                }
            }
        }

        // llm is the content of the first card, which shows the starting matrix [A | I].
        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.VERTICAL);

        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        // setElevation exists only from API 21, so older devices get a card without elevation. The
        // same guard appears at every card.
        if (Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10);
        }
        cardView.addView(llm);
        llMain.addView(cardView);

        // An empty TextView added after each card acts as a vertical gap before the next one.
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.WeWriteIdentity));
        tvResult.append("\n");
        llm.addView(tvResult);

        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        // m + 1 columns: the extra column holds the vertical separator between the two halves of
        // the augmented matrix.
        glResult.setColumnCount(m + 1);
        // Fresh params for every cell. A LayoutParams object belongs to one child view, so each
        // cell gets its own.
        paramResult = new GridLayout.LayoutParams[n][m];
        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        // sk6 and sk5 are drawn as the left and right brackets around the grid. FIT_XY stretches
        // them to the full height of the grid row.
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        // llResult already holds the grid and a spacer. Inserting iv1 at index 0 and then iv2 at
        // index 3 (the end) gives the order: bracket, grid, spacer, bracket.
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // The separator is added just before the cell at row 0, column n, so GridLayout's
                // auto-placement puts it in column n. Its row spec spans all n rows, so cells in
                // later rows skip that column and the two halves stay aligned.
                if (i == 0 && j == n) {
                    GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                    params1.rowSpec = GridLayout.spec(0, n);
                    params1.setGravity(Gravity.FILL);

                    // Holder for the separator: a padding TextView followed by the stretched line1
                    // image inside llLine1, which uses param1 so the line runs the full grid
                    // height.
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
                // Gravity FILL lets each cell take the full width and height of its grid slot,
                // keeping columns even when text and fraction views differ in size.
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);

                // A cell whose numerator is divisible by its denominator is shown as plain text,
                // and any other cell as a FractionView. A zero numerator always takes the text
                // branch. Column 0 gets less leading padding than the other columns, and the sign
                // field decides whether a minus is written before the value.
                if (num1[i][j].numerator % num1[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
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
                    // FractionView's third argument is 6 or -6 outside column 0, and 7 or -1 in
                    // column 0. The negative value is used when sign is not 1. The same
                    // cell-drawing pattern is repeated for every grid below.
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
        // The horizontal scroll view lets wide matrices (large n doubles to 2n columns) be
        // scrolled sideways inside the card.
        hsv = new HorizontalScrollView(this);
        hsv.addView(llResult);
        llm.addView(hsv);

        // Running sum of column i from row i downward. It is set back to this starting value at
        // the end of every column pass, so each column's sum starts fresh.
        FractionObject summas = new FractionObject (0,0,1);

        // znack is multiplied by -1 once for each row swap made below.
        int znack = 1;
        for (int i = 0; i < n; i++) {
            // isnull ends true when at least one entry of column i at or below row i is non-zero.
            // That is the condition for this column to have a pivot.
            boolean isnull = true;
            for (int inn = i; inn < n; inn++) {
                summas = fo.FractionAddition(summas, num1[inn][i]);
            }
            // A zero sum does not prove that the entries are zero; for example, 2 and -2 sum to 0.
            // The rescan below resets isnull to true on the first non-zero entry. If every entry
            // is zero, isnull stays false.
            if (summas.numerator == 0) {
                isnull = false;
                for (int inn = i; inn < n; inn++) {
                    if (num1[inn][i].numerator != 0){
                        isnull = true;
                        break;
                    }
                }
            }
            // Column i with no non-zero entry from row i down is skipped entirely: no swap, no
            // division, no elimination. Its diagonal then stays zero, and the check after the loop
            // relies on that.
            if (isnull) {
                //ПЕРЕСТАНОВКА РЯДКІВ

                if (num1[i][i].numerator == 0) {
                    // Index of the first row below i that has a non-zero entry in column i. The
                    // isnull test guarantees such a row exists here, because num1[i][i] is zero
                    // and some entry at or below row i is not.
                    int nonull = 0;
                    FractionObject trows [] = new FractionObject[m];
                    int inn;

                    znack *= -1;
                    for (inn = i + 1; inn < n; inn++) {
                        if (num1[inn][i].numerator != 0) {
                            nonull = inn;
                            break;
                        }
                    }

                    // ki and kj are the 1-based numbers of the two swapped rows for the Change
                    // message. Swapping rows 0 and 2 shows 1 and 3.
                    int ki = i + 1;
                    int kj = nonull + 1;

                    // The whole row is exchanged, identity half included, by swapping references
                    // through trows. The right half must record every row swap for it to end up as
                    // the inverse.
                    for (inn = 0; inn < m; inn++) {
                        trows[inn] = num1[i][inn];
                        num1[i][inn] = num1[nonull][inn];
                        num1[nonull][inn] = trows[inn];
                    }
                    LinearLayout llm1 = new LinearLayout(this);
                    llm1.setOrientation(LinearLayout.VERTICAL);
                    cardView = new CardView(this);
                    cardView.setUseCompatPadding(true);
                    cardView.setRadius(10);
                    cardView.setBackgroundColor(Color.WHITE);
                    if (Build.VERSION.SDK_INT >= 21) {
                        cardView.setElevation(10);
                    }
                    cardView.addView(llm1);
                    llMain.addView(cardView);

                    tvSpace = new TextView(this);
                    llMain.addView(tvSpace);

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.append(getString(R.string.Change, ki, kj));
                    tvResult.append("\n");
                    llm1.addView(tvResult);

                    // The grid after a row swap has m columns and no separator column, unlike the
                    // other step grids in this method.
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
                    llResult.addView(iv1, 0, param1);
                    llResult.addView(iv2, 3, param1);

                    for (int ir = 0; ir < n; ir++) {
                        for (int jr = 0; jr < m; jr++) {
                            paramResult[ir][jr] = new GridLayout.LayoutParams();
                            paramResult[ir][jr].setGravity(Gravity.FILL);

                            if (num1[ir][jr].numerator % num1[ir][jr].denominator == 0) {
                                TextView res = new TextView(this);
                                res.setTextColor(Color.BLACK);
                                res.setLayoutParams(paramResult[ir][jr]);
                                res.setGravity(Gravity.CENTER);
                                if (jr != 0) {
                                    if (num1[ir][jr].sign == 1) {
                                        res.append("      " + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                    } else {
                                        res.append("    -" + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                    }
                                } else {
                                    if (num1[ir][jr].sign == 1) {
                                        res.append("  " + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                    } else {
                                        res.append("-" + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                    }
                                }
                                glResult.addView(res);

                            } else {
                                FractionView res = new FractionView(this);
                                res.setLayoutParams(paramResult[ir][jr]);
                                res.setGravity(Gravity.CENTER);
                                if (jr != 0) {
                                    if (num1[ir][jr].sign == 1) {
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 6);
                                    } else {
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -6);
                                    }
                                } else {
                                    if (num1[ir][jr].sign == 1) {
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 7);
                                    } else {
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                                    }
                                }
                                glResult.addView(res);

                            }
                        }
                    }
                    hsv = new HorizontalScrollView(this);
                    hsv.addView(llResult);
                    llm1.addView(hsv);
                }

                //ПЕРШИЙ ЕЛЕМЕНТ

                if ((num1[i][i].numerator / num1[i][i].denominator) != 1.0 || num1[i][i].sign != 1.0) {
                    // Division happens only when the pivot is not already +1, for example 2, or 1
                    // with a negative sign. tmp holds the pivot object before the loop, so
                    // overwriting num1[i][i] at j = i does not change the divisor used for later
                    // columns.
                    FractionObject tmp = num1[i][i];
                    // Starting at column i is enough: earlier columns of row i are already zero,
                    // either cleared by earlier passes or zero below a skipped column. For
                    // example, pivot 2 in row [2, 4 | 1, 0] gives [1, 2 | 1/2, 0].
                    for (int j = i; j < m; j++) {
                        num1[i][j] = fo.FractionDivision(num1[i][j], tmp);
                    }


                    LinearLayout llm1 = new LinearLayout(this);
                    llm1.setOrientation(LinearLayout.VERTICAL);

                    cardView = new CardView(this);
                    cardView.setUseCompatPadding(true);
                    cardView.setRadius(10);
                    cardView.setBackgroundColor(Color.WHITE);
                    if (Build.VERSION.SDK_INT >= 21) {
                        cardView.setElevation(10);
                    }

                    // In this card the horizontal scroll view wraps the whole content, message
                    // line included, because the message can hold a FractionView and grow wide.
                    hsv = new HorizontalScrollView(this);
                    hsv.addView(llm1);
                    cardView.addView(hsv);
                    llMain.addView(cardView);

                    tvSpace = new TextView(this);
                    llMain.addView(tvSpace);

                    llHorizontal = new LinearLayout(this);
                    llHorizontal.setOrientation(LinearLayout.HORIZONTAL);

                    // The message names the 1-based row. A whole divisor is written into the
                    // Divide string. Any other divisor is shown as a FractionView between the
                    // FractionDivide text and a trailing colon.
                    if (tmp.numerator % tmp.denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        // The minus sign is added in front of the formatted magnitude when tmp's
                        // sign is not 1, the same way matrix cells are written.
                        tvResult.append(getString(R.string.Divide, i + 1, (tmp.sign == 1 ? "" : "-") + String.valueOf(df.format(tmp.numerator / tmp.denominator).replace(",", "."))));
                        tvResult.append("\n");
                        llHorizontal.addView(tvResult);
                    } else {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(getString(R.string.FractionDivide, i + 1));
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
                    // The message row goes in first, so the grid drawn below it appears under the
                    // explanation of the division.
                    llm1.addView(llHorizontal);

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

                    // Redraws the full augmented matrix after the division, with the separator
                    // placed as in the first grid.
                    for (int ir = 0; ir < n; ir++) {
                        for (int jr = 0; jr < m; jr++) {

                            if (ir == 0 && jr == n) {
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
                            paramResult[ir][jr] = new GridLayout.LayoutParams();
                            paramResult[ir][jr].setGravity(Gravity.FILL);

                            if (num1[ir][jr].numerator % num1[ir][jr].denominator == 0) {
                                TextView res = new TextView(this);
                                res.setTextColor(Color.BLACK);
                                res.setLayoutParams(paramResult[ir][jr]);
                                res.setGravity(Gravity.CENTER);
                                if (jr != 0) {
                                    if (num1[ir][jr].sign == 1) {
                                        res.append("      " + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                    } else {
                                        res.append("    -" + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                    }
                                } else {
                                    if (num1[ir][jr].sign == 1) {
                                        res.append("  " + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                    } else {
                                        res.append("-" + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                    }
                                }
                                glResult.addView(res);

                            } else {
                                FractionView res = new FractionView(this);
                                res.setLayoutParams(paramResult[ir][jr]);
                                res.setGravity(Gravity.CENTER);
                                if (jr != 0) {
                                    if (num1[ir][jr].sign == 1) {
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 6);
                                    } else {
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -6);
                                    }
                                } else {
                                    if (num1[ir][jr].sign == 1) {
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 7);
                                    } else {
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                                    }
                                }
                                glResult.addView(res);

                            }
                        }
                    }
                    // The grid is added to llm1 directly. llm1 is already inside the card's
                    // horizontal scroll view.
                    llm1.addView(llResult);
                }

                //ОБНУЛЕННЯ СТОВПЦЯ

                int in = i + 1;
                // Card that introduces the elimination step for column i. Its text explains the
                // rule that the per-cell lines below apply.
                LinearLayout llm1 = new LinearLayout(this);
                llm1.setOrientation(LinearLayout.VERTICAL);
                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView.setElevation(10);
                }
                cardView.addView(llm1);
                llMain.addView(cardView);

                tvSpace = new TextView(this);
                llMain.addView(tvSpace);

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                // Column and row numbers in these strings are 1-based, so column 0 appears as 1.
                tvResult.append(getString(R.string.WeObtainZerosIn, i + 1) + "\n");
                tvResult.append("\n");
                tvResult.append(getString(R.string.TheElementUnderTheSubscript, i + 1, i + 1) + "\n");
                tvResult.append("\n");
                tvResult.append(getString(R.string.TheLineWithThePermissive) + "\n");
                tvResult.append("\n");
                tvResult.append(getString(R.string.AllOtherElements));

                llm1.addView(tvResult);

                tvSpace = new TextView(this);
                llm1.addView(tvSpace);

                final LinearLayout llDescription = new LinearLayout(this);
                llDescription.setOrientation(LinearLayout.VERTICAL);
                llDescription.setPadding(8, 8, 8, 8);
                // The per-cell calculations go into llDescription, which the DescriptionCard
                // receives together with its title and the page's scrollView. Rows are added to
                // llDescription later in the loop, after the card has been created.
                descriptionCard = new DescriptionCard(this, llDescription, getString(R.string.CalculateElementsMatrix), scrollView);
                llMain.addView(descriptionCard);

                tvSpace = new TextView(this);
                llMain.addView(tvSpace);

                // Every row other than the pivot row is updated, both above and below it. This
                // clears column i everywhere except at the pivot, which is what Gauss–Jordan
                // elimination needs.
                for (int ir = 0; ir < n; ir++) {
                    if (ir == i)
                        continue;

                    // Only columns after i are recomputed. Column i keeps its old values through
                    // this loop because every new value reads num1[ir][i]; it is set to zero only
                    // after the loop.
                    for (int jr = i + 1; jr < m; jr++) {

                        llHorizontal = new LinearLayout(this);
                        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);

                        // A new snapshot grid of the current matrix is drawn for every single cell
                        // computed. For n = 3 and i = 0, that is 2 rows times 5 columns, so 10
                        // grids.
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

                        // The variable in is reused as the row index of this drawing loop. It is
                        // set back to i + 1 afterwards because the formula text uses it as the
                        // pivot's 1-based index.
                        for (in = 0; in < n; in++) {
                            for (int jm = 0; jm < m; jm++) {
                                if (in == 0 && jm == n) {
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
                                // Rows other than the last and the last row go through separate
                                // branches. Both colour the four cells of the rule in the same
                                // way.
                                if (in != n - 1) {
                                    // Red marks the main pair of the rule, a[ir][jr] and the pivot
                                    // a[i][i]. Blue marks the cross pair, a[ir][i] and a[i][jr].
                                    // Because ir != i and jr > i, these four positions are all
                                    // different, so each grid slot still gets exactly one view and
                                    // later cells do not shift.
                                    if (((jm == jr) & (in == ir)) || ((jm == i) & (in == i)) || ((jm == i) & (in == ir)) || ((jm == jr) & (in == i))) {

                                        if (((jm == jr) & (in == ir)) || ((jm == i) & (in == i))) {
                                            if (num1[in][jm].numerator % num1[in][jm].denominator == 0) {
                                                TextView res = new TextView(this);
                                                res.setTextColor(Color.RED);
                                                GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                                                param.setGravity(Gravity.FILL);
                                                res.setLayoutParams(param);
                                                res.setGravity(Gravity.CENTER);
                                                if (jm != 0) {
                                                    if (num1[in][jm].sign == 1) {
                                                        res.append("      " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                    } else {
                                                        res.append("    -" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                    }
                                                } else {
                                                    if (num1[in][jm].sign == 1) {
                                                        res.append("  " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                    } else {
                                                        res.append("-" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                    }
                                                }
                                                glResult.addView(res);

                                            } else {
                                                FractionView res = new FractionView(this);
                                                GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                                                param.setGravity(Gravity.FILL);
                                                res.setLayoutParams(param);
                                                res.setGravity(Gravity.CENTER);
                                                res.setRedColor();
                                                if (jm != 0) {
                                                    if (num1[in][jm].sign == 1) {
                                                        res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 6);
                                                    } else {
                                                        res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -6);
                                                    }
                                                } else {
                                                    if (num1[in][jm].sign == 1) {
                                                        res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 7);
                                                    } else {
                                                        res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -1);
                                                    }
                                                }
                                                glResult.addView(res);

                                            }
                                        }
                                        if (((jm == i) & (in == ir)) || ((jm == jr) & (in == i))) {
                                            if (num1[in][jm].numerator % num1[in][jm].denominator == 0) {
                                                TextView res = new TextView(this);
                                                res.setTextColor(Color.BLUE);
                                                GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                                                param.setGravity(Gravity.FILL);
                                                res.setLayoutParams(param);
                                                res.setGravity(Gravity.CENTER);
                                                if (jm != 0) {
                                                    if (num1[in][jm].sign == 1) {
                                                        res.append("      " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                    } else {
                                                        res.append("    -" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                    }
                                                } else {
                                                    if (num1[in][jm].sign == 1) {
                                                        res.append("  " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                    } else {
                                                        res.append("-" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                    }
                                                }
                                                glResult.addView(res);

                                            } else {
                                                FractionView res = new FractionView(this);
                                                GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                                                param.setGravity(Gravity.FILL);
                                                res.setLayoutParams(param);
                                                res.setGravity(Gravity.CENTER);
                                                res.setBlueColor();
                                                if (jm != 0) {
                                                    if (num1[in][jm].sign == 1) {
                                                        res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 6);
                                                    } else {
                                                        res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -6);
                                                    }
                                                } else {
                                                    if (num1[in][jm].sign == 1) {
                                                        res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 7);
                                                    } else {
                                                        res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -1);
                                                    }
                                                }
                                                glResult.addView(res);

                                            }
                                        }
                                    } else {
                                        // Cells outside the four used by the rule are drawn in
                                        // black, in the same way as in the plain grids.
                                        if (num1[in][jm].numerator % num1[in][jm].denominator == 0) {
                                            TextView res = new TextView(this);
                                            res.setTextColor(Color.BLACK);
                                            GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                                            param.setGravity(Gravity.FILL);
                                            res.setLayoutParams(param);
                                            res.setGravity(Gravity.CENTER);
                                            if (jm != 0) {
                                                if (num1[in][jm].sign == 1) {
                                                    res.append("      " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                } else {
                                                    res.append("    -" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                }
                                            } else {
                                                if (num1[in][jm].sign == 1) {
                                                    res.append("  " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                } else {
                                                    res.append("-" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                }
                                            }
                                            glResult.addView(res);
                                        } else {
                                            FractionView res = new FractionView(this);
                                            GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                                            param.setGravity(Gravity.FILL);
                                            res.setLayoutParams(param);
                                            res.setGravity(Gravity.CENTER);
                                            if (jm != 0) {
                                                if (num1[in][jm].sign == 1) {
                                                    res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 6);
                                                } else {
                                                    res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -6);
                                                }
                                            } else {
                                                if (num1[in][jm].sign == 1) {
                                                    res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 7);
                                                } else {
                                                    res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -1);
                                                }
                                            }
                                            glResult.addView(res);
                                        }
                                    }
                                } else {
                                    // Same colouring rules as above, applied to the last row.
                                    if (((jm == jr) & (in == ir)) || ((jm == i) & (in == i)) || ((jm == i) & (in == ir)) || ((jm == jr) & (in == i))) {

                                        if (((jm == jr) & (in == ir)) || ((jm == i) & (in == i))) {
                                            if (num1[in][jm].numerator % num1[in][jm].denominator == 0) {
                                                TextView res = new TextView(this);
                                                res.setTextColor(Color.RED);
                                                GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                                                param.setGravity(Gravity.FILL);
                                                res.setLayoutParams(param);
                                                res.setGravity(Gravity.CENTER);
                                                if (jm != 0) {
                                                    if (num1[in][jm].sign == 1) {
                                                        res.append("      " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                    } else {
                                                        res.append("    -" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                    }
                                                } else {
                                                    if (num1[in][jm].sign == 1) {
                                                        res.append("  " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                    } else {
                                                        res.append("-" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                    }
                                                }
                                                glResult.addView(res);

                                            } else {
                                                FractionView res = new FractionView(this);
                                                GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                                                param.setGravity(Gravity.FILL);
                                                res.setLayoutParams(param);
                                                res.setGravity(Gravity.CENTER);
                                                res.setRedColor();
                                                if (jm != 0) {
                                                    if (num1[in][jm].sign == 1) {
                                                        res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 6);
                                                    } else {
                                                        res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -6);
                                                    }
                                                } else {
                                                    if (num1[in][jm].sign == 1) {
                                                        res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 7);
                                                    } else {
                                                        res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -1);
                                                    }
                                                }
                                                glResult.addView(res);

                                            }
                                        }
                                        if (((jm == i) & (in == ir)) || ((jm == jr) & (in == i))) {
                                            if (num1[in][jm].numerator % num1[in][jm].denominator == 0) {
                                                TextView res = new TextView(this);
                                                res.setTextColor(Color.BLUE);
                                                GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                                                param.setGravity(Gravity.FILL);
                                                res.setLayoutParams(param);
                                                res.setGravity(Gravity.CENTER);
                                                if (jm != 0) {
                                                    if (num1[in][jm].sign == 1) {
                                                        res.append("      " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                    } else {
                                                        res.append("    -" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                    }
                                                } else {
                                                    if (num1[in][jm].sign == 1) {
                                                        res.append("  " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                    } else {
                                                        res.append("-" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                    }
                                                }
                                                glResult.addView(res);

                                            } else {
                                                FractionView res = new FractionView(this);
                                                GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                                                param.setGravity(Gravity.FILL);
                                                res.setLayoutParams(param);
                                                res.setGravity(Gravity.CENTER);
                                                res.setBlueColor();
                                                if (jm != 0) {
                                                    if (num1[in][jm].sign == 1) {
                                                        res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 6);
                                                    } else {
                                                        res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -6);
                                                    }
                                                } else {
                                                    if (num1[in][jm].sign == 1) {
                                                        res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 7);
                                                    } else {
                                                        res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -1);
                                                    }
                                                }
                                                glResult.addView(res);

                                            }
                                        }
                                    } else {
                                        if (num1[in][jm].numerator % num1[in][jm].denominator == 0) {
                                            TextView res = new TextView(this);
                                            res.setTextColor(Color.BLACK);
                                            GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                                            param.setGravity(Gravity.FILL);
                                            res.setLayoutParams(param);
                                            res.setGravity(Gravity.CENTER);
                                            if (jm != 0) {
                                                if (num1[in][jm].sign == 1) {
                                                    res.append("      " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                } else {
                                                    res.append("    -" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                }
                                            } else {
                                                if (num1[in][jm].sign == 1) {
                                                    res.append("  " + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                } else {
                                                    res.append("-" + df.format(num1[in][jm].numerator / num1[in][jm].denominator).replace(",", "."));
                                                }
                                            }
                                            glResult.addView(res);


                                        } else {
                                            FractionView res = new FractionView(this);
                                            GridLayout.LayoutParams param = new GridLayout.LayoutParams();
                                            param.setGravity(Gravity.FILL);
                                            res.setLayoutParams(param);
                                            res.setGravity(Gravity.CENTER);
                                            if (jm != 0) {
                                                if (num1[in][jm].sign == 1) {
                                                    res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 6);
                                                } else {
                                                    res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -6);
                                                }
                                            } else {
                                                if (num1[in][jm].sign == 1) {
                                                    res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, 7);
                                                } else {
                                                    res.setFraction(num1[in][jm].numerator, num1[in][jm].denominator, -1);
                                                }
                                            }
                                            glResult.addView(res);

                                        }
                                    }
                                }
                            }
                        }
                        in = i + 1;
                        // iir and jjr are the 1-based row and column of the cell being updated.
                        // Their digits are written side by side in the subscript, so row 1, column
                        // 2 appears as a<sub>23</sub>.
                        int iir = ir + 1;
                        int jjr = jr + 1;
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        // The line begins with the cell's name, followed by the snapshot grid with
                        // the four coloured cells.
                        tvResult.append(Html.fromHtml("a<sub>" + iir + jjr + "</sub> = "));
                        llHorizontal.addView(tvResult);
                        llHorizontal.addView(llResult);
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llHorizontal.addView(tvResult);

                        // Symbolic form of the rule with the same indexes. in holds i + 1 here, so
                        // pivot 0 appears as a<sub>11</sub>.
                        tvResult.append(Html.fromHtml(" = a<sub>" + iir + jjr + "</sub> * a<sub>" + in + in + "</sub> - (a<sub>" + iir + in + "</sub>*a<sub>" + in + jjr + "</sub>) ="));

                        // The operands are shown with their values before the update, in the
                        // order: old value, pivot, multiplier from column i, pivot-row entry. The
                        // updated value is shown last.
                        if (num1[ir][jr].numerator % num1[ir][jr].denominator == 0) {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            llHorizontal.addView(tvResult);
                            if (num1[ir][jr].sign == 1) {
                                tvResult.append("" + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                            } else {
                                tvResult.append(" -" + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                            }
                        } else {
                            // Inline FractionViews take 0, or -1 for a negative value, as their
                            // third argument, unlike grid cells.
                            FractionView res = new FractionView(this);
                            res.setLayoutParams(param1);
                            res.setGravity(Gravity.CENTER);
                            llHorizontal.addView(res);
                            if (num1[ir][jr].sign == 1) {
                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 0);
                            } else {
                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                            }
                        }

                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llHorizontal.addView(tvResult);
                        tvResult.append(" * ");

                        // The pivot is always printed as the second factor, even when it equals 1,
                        // so every line has the same shape.
                        if (num1[i][i].numerator % num1[i][i].denominator == 0) {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            llHorizontal.addView(tvResult);
                            if (num1[i][i].sign == 1) {
                                tvResult.append("" + df.format(num1[i][i].numerator / num1[i][i].denominator).replace(",", "."));
                            } else {
                                tvResult.append(" -" + df.format(num1[i][i].numerator / num1[i][i].denominator).replace(",", "."));
                            }
                        } else {
                            FractionView res = new FractionView(this);
                            res.setLayoutParams(param1);
                            res.setGravity(Gravity.CENTER);
                            llHorizontal.addView(res);
                            if (num1[i][i].sign == 1) {
                                res.setFraction(num1[i][i].numerator, num1[i][i].denominator, 0);
                            } else {
                                res.setFraction(num1[i][i].numerator, num1[i][i].denominator, -1);
                            }
                        }
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llHorizontal.addView(tvResult);
                        tvResult.append(" - (");

                        // a[ir][i] is the multiplier for this row. It is the same for every jr of
                        // this row because column i is not written until the loop ends.
                        if (num1[ir][i].numerator % num1[ir][i].denominator == 0) {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            llHorizontal.addView(tvResult);
                            if (num1[ir][i].sign == 1) {
                                tvResult.append("" + df.format(num1[ir][i].numerator / num1[ir][i].denominator).replace(",", "."));
                            } else {
                                tvResult.append(" -" + df.format(num1[ir][i].numerator / num1[ir][i].denominator).replace(",", "."));
                            }
                        } else {
                            FractionView res = new FractionView(this);
                            res.setLayoutParams(param1);
                            res.setGravity(Gravity.CENTER);
                            llHorizontal.addView(res);
                            if (num1[ir][i].sign == 1) {
                                res.setFraction(num1[ir][i].numerator, num1[ir][i].denominator, 0);
                            } else {
                                res.setFraction(num1[ir][i].numerator, num1[ir][i].denominator, -1);
                            }
                        }
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llHorizontal.addView(tvResult);
                        tvResult.append(" * ");
                        // a[i][jr] comes from the pivot row, which this loop never writes, since
                        // ir skips i.
                        if (num1[i][jr].numerator % num1[i][jr].denominator == 0) {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            llHorizontal.addView(tvResult);
                            if (num1[i][jr].sign == 1) {
                                tvResult.append("" + df.format(num1[i][jr].numerator / num1[i][jr].denominator).replace(",", "."));
                            } else {
                                tvResult.append(" -" + df.format(num1[i][jr].numerator / num1[i][jr].denominator).replace(",", "."));
                            }
                        } else {
                            FractionView res = new FractionView(this);
                            res.setLayoutParams(param1);
                            res.setGravity(Gravity.CENTER);
                            llHorizontal.addView(res);
                            if (num1[i][jr].sign == 1) {
                                res.setFraction(num1[i][jr].numerator, num1[i][jr].denominator, 0);
                            } else {
                                res.setFraction(num1[i][jr].numerator, num1[i][jr].denominator, -1);
                            }
                        }
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llHorizontal.addView(tvResult);
                        tvResult.append(") = ");

                        // new = a[ir][jr] * a[i][i] - a[ir][i] * a[i][jr]. Example with pivot 1:
                        // pivot row [1, 2 | 1, 0] and row [3, 4 | 0, 1] give 4*1 - 3*2 = -2, 0*1 -
                        // 3*1 = -3 and 1*1 - 3*0 = 1, so the row becomes [3, -2 | -3, 1] until
                        // column 0 is cleared below.
                        FractionObject f1 = fo.FractionMultiplication(num1[ir][jr], num1[i][i]);
                        FractionObject f2 = fo.FractionMultiplication(num1[ir][i], num1[i][jr]);
                        FractionObject f3 = fo.FractionSubtraction(f1, f2);

                        // The result is stored right away, so the value shown after "=" and the
                        // matrix agree. Later columns of the same row do not read this cell, so
                        // the order of jr does not matter.
                        num1[ir][jr] = f3;
                        if (num1[ir][jr].numerator % num1[ir][jr].denominator == 0) {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            llHorizontal.addView(tvResult);
                            if (num1[ir][jr].sign == 1) {
                                tvResult.append("" + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                            } else {
                                tvResult.append(" -" + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                            }
                        } else {
                            FractionView res = new FractionView(this);
                            res.setLayoutParams(param1);
                            res.setGravity(Gravity.CENTER);
                            llHorizontal.addView(res);
                            if (num1[ir][jr].sign == 1) {
                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 0);
                            } else {
                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                            }
                        }
                        // Each calculation line gets its own horizontal scroll view because one
                        // line holds a whole grid plus the formula and can be very wide.
                        hsv = new HorizontalScrollView(this);
                        hsv.addView(llHorizontal);
                        llDescription.addView(hsv);

                        // Spacer between consecutive calculation lines inside the description.
                        tvSpace = new TextView(this);
                        llDescription.addView(tvSpace);
                    }
                }
                // Clears column i outside the pivot row in place by setting only the numerator to
                // 0; denominator and sign stay as they were. This must come after the update loop,
                // because that loop still read these cells as multipliers.
                for (int ir = 0; ir < n; ir++) {
                    if (ir != i) {
                        num1[ir][i].numerator = 0;
                    }
                }
                // Card showing the matrix after column i has been cleared. It is the state the
                // next column pass starts from.
                LinearLayout llm2 = new LinearLayout(this);
                llm2.setOrientation(LinearLayout.VERTICAL);
                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView.setElevation(10);
                }
                cardView.addView(llm2);
                llMain.addView(cardView);

                tvSpace = new TextView(this);
                llMain.addView(tvSpace);

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.append(getString(R.string.ZeroTheColumn));
                llm2.addView(tvResult);
                tvSpace = new TextView(this);
                llm2.addView(tvSpace);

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

                // Full redraw of the augmented matrix, with the separator placed as in the first
                // grid.
                for (int ir = 0; ir < n; ir++) {
                    for (int jr = 0; jr < m; jr++) {
                        if (ir == 0 && jr == n) {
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
                        paramResult[ir][jr] = new GridLayout.LayoutParams();
                        paramResult[ir][jr].setGravity(Gravity.FILL);

                        if (num1[ir][jr].numerator % num1[ir][jr].denominator == 0) {
                            TextView res = new TextView(this);
                            res.setTextColor(Color.BLACK);
                            res.setLayoutParams(paramResult[ir][jr]);
                            res.setGravity(Gravity.CENTER);
                            if (jr != 0) {
                                if (num1[ir][jr].sign == 1) {
                                    res.append("      " + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                } else {
                                    res.append("    -" + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                }
                            } else {
                                if (num1[ir][jr].sign == 1) {
                                    res.append("  " + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                } else {
                                    res.append("-" + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                }
                            }
                            glResult.addView(res);

                        } else {
                            FractionView res = new FractionView(this);
                            res.setLayoutParams(paramResult[ir][jr]);
                            res.setGravity(Gravity.CENTER);
                            if (jr != 0) {
                                if (num1[ir][jr].sign == 1) {
                                    res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 6);
                                } else {
                                    res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -6);
                                }
                            } else {
                                if (num1[ir][jr].sign == 1) {
                                    res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 7);
                                } else {
                                    res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                                }
                            }
                            glResult.addView(res);

                        }
                    }
                }
                hsv = new HorizontalScrollView(this);
                hsv.addView(llResult);
                llm2.addView(hsv);
            }
            // Reset on every pass, whether or not the column was processed, so the next column's
            // sum does not start from this column's total.
            summas = new FractionObject (0,0,1);
        }

        // A column left without a pivot keeps a zero on the diagonal: the matrix is singular even
        // when the last pivot is not zero, so that zero is carried to the last pivot checked below.
        for (int q = 0; q < n - 1; q++) if (num1[q][q].numerator == 0) num1[n - 1][n - 1] = num1[q][q];
        // A non-zero last pivot means every column found a pivot. The right half, columns n..m-1,
        // is then shown alone under the bold Answer heading.
        if (num1[n - 1][n - 1].numerator != 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            Typeface type1 = Typeface.DEFAULT_BOLD;
            tvResult.setTypeface(type1);
            tvResult.append(getString(R.string.Answer));
            llMain.addView(tvResult);

            glResult = new GridLayout(this);
            glResult.setRowCount(n);
            // n columns and no separator, because only the right half is drawn.
            glResult.setColumnCount(n);
            // Sized n×m so the right-half indexes n..m-1 can be used directly, even though columns
            // 0..n-1 of this array stay empty.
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


            for (int ir = 0; ir < n; ir++) {
                for (int jr = n; jr < m; jr++) {

                    paramResult[ir][jr] = new GridLayout.LayoutParams();
                    paramResult[ir][jr].setGravity(Gravity.FILL);

                    // Column n is the first column of this grid, so it gets the shorter
                    // first-column padding and the 7 or -1 fraction code that column 0 gets
                    // elsewhere.
                    if (num1[ir][jr].numerator % num1[ir][jr].denominator == 0) {
                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[ir][jr]);
                        res.setGravity(Gravity.CENTER);
                        if (jr != n) {
                            if (num1[ir][jr].sign == 1) {
                                res.append("      " + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                            } else {
                                res.append("    -" + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                            }
                        } else {
                            if (num1[ir][jr].sign == 1) {
                                res.append("  " + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                            } else {
                                res.append("-" + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                            }
                        }
                        glResult.addView(res);

                    } else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[ir][jr]);
                        res.setGravity(Gravity.CENTER);
                        if (jr != n) {
                            if (num1[ir][jr].sign == 1) {
                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 6);
                            } else {
                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -6);
                            }
                        } else {
                            if (num1[ir][jr].sign == 1) {
                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 7);
                            } else {
                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                            }
                        }
                        glResult.addView(res);

                    }
                }
            }
            // The answer grid goes straight into llMain inside a horizontal scroll view, without a
            // card, below the heading.
            hsv = new HorizontalScrollView(this);
            hsv.addView(llResult);
            llMain.addView(hsv);
        }

        // This check and the next show the same message. Between them they cover every zero last
        // pivot, whatever the last right-half cell holds. For example, a 1×1 input of 0 skips its
        // only column and ends here.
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

    /**
     * Adds the save item that onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * Handles save and the up button. Save does nothing until llMain has a parent, which happens
     * in onPostExecute after calculateResult has created dbHelper and str_matrix. Any other item
     * falls through to the superclass.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.save && llMain != null && llMain.getParent() != null) {
            // The current time in this format is shown as the hint of the name field and becomes
            // the name when the field is left empty.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            database = dbHelper.getWritableDatabase();
            final EditText userInput = promptsView.findViewById(R.id.input_text);
            userInput.setHint(date);

            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Stored in the name field rather than a local, so the
                                    // overwrite listener created below reads the same name.
                                    name = userInput.getText().toString();
                                    if (name.equals("")) {
                                        name = date;
                                    }
                                    // A row in "saved" with the same name opens a second dialog
                                    // asking to overwrite, instead of inserting a duplicate.
                                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                    if (cursor.moveToFirst()) {

                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);
                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);

                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int id) {

                                                                // Stays 0 if the second query finds no row with this
                                                                // name.
                                                                int id_overwrite = 0;
                                                                // The date is taken again on confirmation, so an
                                                                // overwritten entry records the time the overwrite
                                                                // was confirmed, not the time the first dialog
                                                                // opened.
                                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                final String date = df.format(Calendar.getInstance().getTime());
                                                                ContentValues contentValues = new ContentValues();
                                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                                                if (cursor.moveToFirst()) {
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();
                                                                // The existing entry is replaced by a delete
                                                                // followed by an insert, not by an update, so the
                                                                // name keeps a single row.
                                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                // Every save from this screen writes method 1,
                                                                // together with the order n, the date and the JSON
                                                                // input in "num".
                                                                contentValues.put("method", 1);
                                                                contentValues.put("date", date);
                                                                contentValues.put("num", str_matrix);
                                                                database.insert("saved", null, contentValues);
                                                                Toast toast = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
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
                                        ContentValues contentValues = new ContentValues();
                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("method", 1);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrix);
                                        database.insert("saved", null, contentValues);
                                        Toast toast = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                    // The outer cursor is closed after the overwrite dialog is
                                    // shown. The confirm handler runs its own query and closes
                                    // that cursor itself.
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
        // The up button closes the drawer if it is open; otherwise it finishes this screen, the
        // same as onBackPressed.
        if (id == android.R.id.home) {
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
     * Encodes each input cell as a JSON array [numerator, denominator, sign], each cast to int,
     * under keys A1, A2 and so on in row-major order. For n = 2: A1 is row 0 column 0, A2 row 0
     * column 1, A3 row 1 column 0, A4 row 1 column 1. It reads save_num1, so it must run after
     * save_num1 is filled. JSON errors are printed, and the object built so far is returned.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrix() {
        JSONArray[][] masA = new JSONArray[n][n];

        try {

            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    // The JSONArray constructor that takes an array arrived in API 19, which is
                    // the reason for the KITKAT requirement on this method and its callers.
                    masA[i][j] = new JSONArray(new int[]{(int) save_num1[i][j].numerator, (int) save_num1[i][j].denominator, (int) save_num1[i][j].sign});
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject object = new JSONObject();
        try {
            int iteration = 0;
            for (int i = 0; i < n; i++) {

                for (int j = 0; j < n; j++) {

                    // iteration runs from 1 to n*n across both loops, giving each cell a distinct
                    // key.
                    iteration++;
                    object.put("A" + iteration, masA[i][j]);

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Opens the chosen tool as a new activity on top of this one; this screen is not finished.
     * Every id, matched or not, then closes the drawer and the item is reported as handled.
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
        } else if (id == R.id.rateApp){
            // The rating item opens the app's store page through an ACTION_VIEW intent.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back closes an open drawer first. Otherwise it finishes the screen directly instead of
     * calling the superclass.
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

    /**
     * Runs calculateResult off the main thread. The views it creates are attached to the screen
     * only in onPostExecute, which runs on the main thread after doInBackground returns.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected Void doInBackground(Void... params) {
            // The whole elimination and every step view are built here before anything is shown. A
            // large n therefore keeps the progress view up until all steps are done.
            calculateResult();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The progress view is removed and the finished llMain is added in the same callback,
            // so the solution appears all at once.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }

    }
}
