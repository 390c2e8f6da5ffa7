/*
 * Solves X = A^-1 * B over fractions and renders each step as generated views. A and B arrive as
 * intent extras; det(A), the minors, the cofactors, their transpose, the inverse and the product
 * with B are then computed and shown in cards. MyTask runs calculateResult off the main thread. It
 * builds the tree under llMain and hands off to matrminor, which calls Determinant2 or
 * Determinant, then GetMatr and Determinant1 for each minor, then multiplication. Widget fields
 * such as tvResult, glResult, paramResult and cardView are scratch that every block reassigns
 * before use, so blocks are built strictly in order. The options menu stores A and B as JSON in
 * table "saved".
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
import com.drarivik.linearalgebra.premium.DBHelpers.MatrixEquationDBHelper;
import com.drarivik.linearalgebra.premium.DescriptionCard;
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

/**
 * onCreate registers this activity as the NavigationView's listener, so drawer taps arrive in
 * onNavigationItemSelected. The save item and the home arrow go through onOptionsItemSelected
 * instead, and the back key through onBackPressed.
 */
public class FractionMatrixEquations extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Wrap width and match-parent height. Labels get it so they centre vertically against a tall
     * matrix. The two side images get it so that, with FIT_XY scaling, they stretch to the full
     * height of the grid between them.
     */
    LinearLayout.LayoutParams param1;
    /**
     * Scratch row for one displayed matrix: the grid, a two-space spacer and the two side images.
     * It is reassigned for every matrix because a view can be attached to only one parent at a
     * time.
     */
    LinearLayout llResult;
    LinearLayout Main;
    /**
     * Root of everything calculateResult produces. It is built while detached and only attached to
     * Main in MyTask.onPostExecute, so nothing generated appears on screen until the whole
     * solution is built.
     */
    LinearLayout llMain;
    /**
     * Container from the layout that holds llProgress while the task runs; onPostExecute removes
     * llProgress from it.
     */
    LinearLayout llMainProgress;
    LinearLayout.LayoutParams params;
    /**
     * Wrap-content in both directions; applied to llMain so the generated column is only as large
     * as its cards.
     */
    LinearLayout.LayoutParams lParams;
    /**
     * Current horizontal row that a label and a matrix are added to. matrminor and multiplication
     * declare locals of the same name, so only calculateResult and the elimination branch of
     * Determinant write this field.
     */
    LinearLayout llHorizontal;
    /**
     * Scratch label reassigned for each text fragment. Many sequences create a TextView, add it to
     * a row and only then append text; that works because the reference still points at the
     * attached view.
     */
    TextView tvResult;
    /**
     * Card currently being filled. Reassigned for every card; multiplication and the row-swap
     * block in Determinant use their own locals instead, leaving this field alone.
     */
    CardView cardView;
    GridLayout glResult;
    /**
     * Per-cell layout params for the grid being filled. Each grid reallocates it with its own
     * size, and GetMatr writes into it without allocating, so the caller of GetMatr has to size it
     * first.
     */
    GridLayout.LayoutParams[][] paramResult;
    /**
     * Outer vertical scroll view from the layout; handed to every DescriptionCard created here.
     */
    ScrollView scrollView;
    /**
     * Scratch wrapper that lets one wide row scroll sideways instead of being clipped; a new one
     * is made for each row.
     */
    HorizontalScrollView horizontalScrollView;
    /**
     * Empty TextView used as a vertical gap between cards or, holding two spaces, as the gap
     * between a grid and its right-hand image. A fresh one is made for each gap since an attached
     * view cannot be added to a second parent.
     */
    TextView tvSpace;
    /**
     * det(A) as computed by matrminor. Its numerator decides whether the minors and inverse are
     * built at all, and the inverse step divides every element by it.
     */
    FractionObject determinant;
    /**
     * Value of the most recent minor computed by Determinant1 inside matrminor; copied into
     * minor[i][j] right after it is shown.
     */
    FractionObject minorDeterminant;

    /**
     * Grows by 3 on each 2 by 2 evaluation in Determinant1; starting from -1, one evaluation
     * leaves it at 2 and two leave it at 5.
     */
    int twoByTwoCounter = -1;
    /**
     * Grows by 3 on each call of Determinant2; starting from -3, one call leaves it at 0.
     */
    int recursionCounter = -3;

    /**
     * Performs all fraction arithmetic. It is created in calculateResult, so every determinant and
     * multiplication method relies on calculateResult having run first.
     */
    FractionOperations fractionOperations;
    /**
     * Matrix A, n rows by m columns, read from the intent. Determinant works on a new outer array
     * of the same element references, so row swaps there do not reorder this one.
     */
    FractionObject[][] num1;
    /**
     * Matrix B, allocated m by m but filled by calculateResult only in rows below n; it is the
     * right-hand factor passed to multiplication.
     */
    FractionObject[][] free_coef;
    FractionObject[][] inverse;
    /**
     * The references of num1 captured as they are read; parseMatrices serializes these when the
     * user saves.
     */
    FractionObject[][] save_num1;
    /**
     * The references of free_coef captured the same way; parseMatrices reads it as n by m.
     */
    FractionObject[][] save_free_coef;
    ImageView imageViewStart;
    ImageView imageViewEnd;
    /**
     * Up to six decimals with no trailing zeros, so 2.0 prints as "2" and 2.5 as "2.5". Every call
     * site replaces "," with "." afterwards because the default locale may format with a decimal
     * comma.
     */
    DecimalFormat df;
    /**
     * Most recent DescriptionCard; each block that collects step-by-step lines creates a new one
     * around its own llDescription.
     */
    DescriptionCard descriptionCard;
    /**
     * Helper for the database whose table "saved" the save dialog queries and writes. It is
     * created in calculateResult on the worker thread.
     */
    MatrixEquationDBHelper dbHelper;
    /**
     * The activity itself, held in a final field so the anonymous dialog listeners can build
     * inflaters and dialogs from it.
     */
    final Context context = this;
    /**
     * Name chosen in the save dialog. It is a field so the nested confirm listener can still read
     * it after the outer listener has set it.
     */
    String name = "";
    /**
     * _id of a saved row whose name matches the chosen one; set by the outer save listener when a
     * match exists.
     */
    int id_overwrite;
    SQLiteDatabase database;
    /**
     * Progress view shown while MyTask works. Whether it still has a parent is how the save item
     * tells that the task has not finished.
     */
    LinearLayout llProgress;
    /**
     * Inflates the result layout, wires the action bar and drawer, and starts MyTask. No matrix
     * work happens here; every result view comes from the task.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree_result);
        setTitle(getString(R.string.Decision));
        // getSupportActionBar returns null when the theme provides no action bar, so the up arrow
        // is only enabled when one exists.
        if(getSupportActionBar()!= null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer item taps come back to onNavigationItemSelected on this activity.
        navigationView.setNavigationItemSelectedListener(this);
        MenuItem item = navigationView.getMenu().getItem(9);
        item.setChecked(true);
        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Starts the background work; its views reach the screen only through onPostExecute.
        new MyTask().execute();
    }
    /**
     * Matrix dimensions read from the extras "n" and "m", each 1 when the extra is absent.
     * matrminor and multiplication are called with n as the size of every square matrix.
     */
    int n, m;
    /**
     * Runs on MyTask's worker thread. It reads A and B, builds the first card (A, B and the
     * formula for X) and a second card opening with "det(A) = " followed by A, then calls
     * matrminor with num1 and n, which appends every later card. Each cell must arrive as a
     * FractionObject extra; an absent key yields null, and the display loops read fields of every
     * cell.
     */
    public void calculateResult() {
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // llMain is built here but stays detached until onPostExecute attaches it to Main.
        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);
        df = new DecimalFormat("#.######");
        // The intent that started this activity; it carries the sizes and one extra per cell of A
        // and B.
        Intent intent = getIntent();
        n = intent.getIntExtra("n",1);
        m = intent.getIntExtra("m", 1);
        // A is n by m while B, save_free_coef and inverse are m by m. The display and determinant
        // code below index A and B as n by n, so these shapes line up when n equals m.
        num1 = new FractionObject[n][m];
        save_num1 = new FractionObject[n][m];
        save_free_coef = new FractionObject[m][m];
        dbHelper = new MatrixEquationDBHelper(this);
        inverse = new FractionObject[m][m];
        free_coef = new FractionObject[m][m];
        fractionOperations = new FractionOperations();
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Keys join the prefix and the two indices with no separator, so row 0, column 2
                // of A is read from "num102" and the same cell of B from "num202". The cast
                // requires each extra to be a FractionObject.
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + Integer.toString(i) + Integer.toString(j));
                // Only the reference is copied, so save_num1 and num1 point at the same
                // FractionObject instances.
                save_num1[i][j] = num1[i][j];
                free_coef[i][j] = (FractionObject) intent.getSerializableExtra("num2" + Integer.toString(i) + Integer.toString(j));
                save_free_coef[i][j] = free_coef[i][j];
            }
        }
        // First card: the A row, the B row and the two explanation lines, stacked vertically
        // inside one card.
        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.VERTICAL);
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        // setElevation exists only from API level 21, so older devices get a card without this
        // elevation call.
        if (Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10);
        }
        cardView.addView(llm);
        llMain.addView(cardView);
        // Blank view giving vertical space between this card and the next one in llMain.
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);
        llHorizontal = new LinearLayout(this);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        // Each matrix row sits in its own HorizontalScrollView so a wide matrix scrolls sideways
        // instead of being cut off.
        horizontalScrollView = new HorizontalScrollView(this);
        horizontalScrollView.addView(llHorizontal);
        llm.addView(horizontalScrollView);
        tvSpace = new TextView(this);
        llm.addView(tvSpace);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("A = ");
        llHorizontal.addView(tvResult);
        // Grid for A, n by n. Cells are added in row-major order and GridLayout places children
        // left to right, wrapping after n columns, so the add order is what puts each value in its
        // row and column.
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(n);
        paramResult = new GridLayout.LayoutParams[n][n];
        imageViewStart = new ImageView(this);
        imageViewEnd = new ImageView(this);
        // sk6 goes to the left of the grid and sk5 to the right; FIT_XY stretches each to the
        // height given through param1.
        imageViewStart.setImageResource(R.drawable.sk6);
        imageViewEnd.setImageResource(R.drawable.sk5);
        imageViewStart.setScaleType(ImageView.ScaleType.FIT_XY);
        imageViewEnd.setScaleType(ImageView.ScaleType.FIT_XY);
        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        // Order matters: after the grid and spacer, inserting the start image at index 0 gives
        // start, grid, spacer, and index 3 is then the end of that list, so the end image lands
        // last. Inserting the images before the grid would make index 3 out of range.
        llResult.addView(imageViewStart,0, param1);
        llResult.addView(imageViewEnd,3, param1);
        // A whole value, whose numerator divides by its denominator, is shown as plain text;
        // anything else goes to a FractionView. For example 6/3 prints "2" while 5/2 uses a
        // FractionView. The sign lives in its own field: only sign 1 counts as positive, any other
        // value prints a minus.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL);
                if (num1[i][j].numerator % num1[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Columns after the first get six leading spaces, or four spaces and a minus,
                    // to separate them from the previous column; the first column gets two spaces,
                    // or just the minus when negative.
                    if (j != 0) {
                        if (num1[i][j].sign == 1)
                            res.append("      " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        else
                            res.append("    -" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                    }
                    else {
                        if(num1[i][j].sign == 1)
                            res.append("  " + df.format(num1[i][j].numerator/num1[i][j].denominator).replace(",", "."));
                        else
                            res.append("-"+df.format(num1[i][j].numerator/num1[i][j].denominator).replace(",", "."));
                    }
                    // Added without row or column specs, so GridLayout gives each child the next
                    // free cell in row-major order.
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // FractionView receives 6 or -6 in later columns and 7 or -1 in the first
                    // column, the negative value whenever sign is not 1; every grid in this
                    // activity repeats the same choice.
                    if (j != 0) {
                        if (num1[i][j].sign == 1)
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        else
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                    }
                    else {
                        if(num1[i][j].sign == 1)
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                        else
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        // The A row is complete; a new row and scroll view are created for B, because the previous
        // ones are already attached to the card.
        llHorizontal.addView(llResult);
        llHorizontal = new LinearLayout(this);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        horizontalScrollView = new HorizontalScrollView(this);
        horizontalScrollView.addView(llHorizontal);
        llm.addView(horizontalScrollView);
        tvSpace = new TextView(this);
        llm.addView(tvSpace);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("B = ");
        llHorizontal.addView(tvResult);
        // Grid for B, also n by n, with its own side images since the previous pair is already
        // attached.
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(n);
        paramResult = new GridLayout.LayoutParams[n][n];
        imageViewStart = new ImageView(this);
        imageViewEnd = new ImageView(this);
        imageViewStart.setImageResource(R.drawable.sk6);
        imageViewEnd.setImageResource(R.drawable.sk5);
        imageViewStart.setScaleType(ImageView.ScaleType.FIT_XY);
        imageViewEnd.setScaleType(ImageView.ScaleType.FIT_XY);
        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(imageViewStart,0, param1);
        llResult.addView(imageViewEnd,3, param1);
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL);
                // Same whole-or-fraction rule and padding as for A, applied to free_coef.
                if (free_coef[i][j].numerator % free_coef[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (free_coef[i][j].sign == 1)
                            res.append("      " + df.format(free_coef[i][j].numerator / free_coef[i][j].denominator).replace(",", "."));
                        else
                            res.append("    -" + df.format(free_coef[i][j].numerator / free_coef[i][j].denominator).replace(",", "."));
                    }
                    else {
                        if(free_coef[i][j].sign == 1)
                            res.append("  " + df.format(free_coef[i][j].numerator/free_coef[i][j].denominator).replace(",", "."));
                        else
                            res.append("-"+df.format(free_coef[i][j].numerator/free_coef[i][j].denominator).replace(",", "."));
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (free_coef[i][j].sign == 1)
                            res.setFraction(free_coef[i][j].numerator, free_coef[i][j].denominator, 6);
                        else
                            res.setFraction(free_coef[i][j].numerator, free_coef[i][j].denominator, -6);
                    }
                    else {
                        if(free_coef[i][j].sign == 1)
                            res.setFraction(free_coef[i][j].numerator, free_coef[i][j].denominator, 7);
                        else
                            res.setFraction(free_coef[i][j].numerator, free_coef[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        llHorizontal.addView(llResult);
        // The explanation line uses Html.fromHtml to render the superscript -1 in the formula for
        // X.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.Since));
        tvResult.append(Html.fromHtml("A<sup>-1</sup>"));
        tvResult.append(" * B;");
        llm.addView(tvResult);
        tvSpace = new TextView(this);
        llm.addView(tvSpace);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        // Second explanation line from string resources, so it follows the device language.
        tvResult.append(getString(R.string.ToFindTheRoots));
        llm.addView(tvResult);
        // Second card: one horizontal row reading "det(A) = ", the matrix A, then " = ". The
        // expansion produced by the determinant methods continues in the cards they append after
        // it.
        LinearLayout llm1 = new LinearLayout(this);
        llm1.setOrientation(LinearLayout.HORIZONTAL);
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10);
        }
        // The row scrolls sideways inside the card because a determinant line with a large A can
        // be wider than the screen.
        horizontalScrollView = new HorizontalScrollView(this);
        horizontalScrollView.addView(llm1);
        cardView.addView(horizontalScrollView);
        llMain.addView(cardView);
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("det(A) = ");
        llm1.addView(tvResult);
        // A is drawn a third time here, as the operand of det.
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(n);
        paramResult = new GridLayout.LayoutParams[n][n];
        imageViewStart = new ImageView(this);
        imageViewEnd = new ImageView(this);
        imageViewStart.setImageResource(R.drawable.sk6);
        imageViewEnd.setImageResource(R.drawable.sk5);
        imageViewStart.setScaleType(ImageView.ScaleType.FIT_XY);
        imageViewEnd.setScaleType(ImageView.ScaleType.FIT_XY);
        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(imageViewStart,0, param1);
        llResult.addView(imageViewEnd,3, param1);
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL);
                if (num1[i][j].numerator % num1[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (num1[i][j].sign == 1)
                            res.append("      " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        else
                            res.append("    -" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                    }
                    else {
                        if(num1[i][j].sign == 1)
                            res.append("  " + df.format(num1[i][j].numerator/num1[i][j].denominator).replace(",", "."));
                        else
                            res.append("-"+df.format(num1[i][j].numerator/num1[i][j].denominator).replace(",", "."));
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (num1[i][j].sign == 1)
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        else
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                    }
                    else {
                        if(num1[i][j].sign == 1)
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                        else
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        llm1.addView(llResult);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" = ");
        llm1.addView(tvResult);
        // Everything from the determinant working through X is appended by matrminor and the
        // methods it calls.
        matrminor(num1, n);
    }
    /**
     * Determinant of a 2 by 2 matrix, shown as one card " = a00 * a11 - (a10 * a01) = d". For rows
     * [1/2, 3] and [2, 4] it returns 1/2 * 4 - 2 * 3 = -4. Only the top-left 2 by 2 corner is read
     * whatever m is; matrminor calls it only with m equal to 2.
     */
    FractionObject Determinant2(FractionObject[][] mas, int m) {
        // mas1 is a new outer array holding the same element references; nothing in this method
        // changes it, so it only serves as a local name for the entries.
        FractionObject[][] mas1 = new FractionObject[m][m];
        for (int i = 0; i < m; i++)
            for (int j = 0; j < m; j++)
                mas1[i][j] = mas[i][j];
        FractionObject d;
        recursionCounter +=3;
        // Main-diagonal product minus anti-diagonal product, both through FractionOperations so
        // the result stays a fraction rather than a rounded decimal.
        d = fractionOperations.FractionSubtraction(fractionOperations.FractionMultiplication(mas1[0][0], mas1[1][1]),
                fractionOperations.FractionMultiplication(mas1[1][0], mas1[0][1]));
        // The card is added to llMain at once, and the terms are then appended left to right in
        // the order the formula reads.
        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.HORIZONTAL);
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10);
        }
        horizontalScrollView = new HorizontalScrollView(this);
        horizontalScrollView.addView(llm);
        cardView.addView(horizontalScrollView);
        llMain.addView(cardView);
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" = ");
        llm.addView(tvResult);
        // Each of the four entries follows the same rule: plain text when whole, otherwise a
        // FractionView with third argument 0 for positive and -1 for negative values.
        if (mas1[0][0].numerator % mas1[0][0].denominator == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);
            if (mas1[0][0].sign == 1)
                tvResult.append(""+df.format(mas1[0][0].numerator / mas1[0][0].denominator).replace(",", "."));
            else
                tvResult.append("-"+df.format(mas1[0][0].numerator / mas1[0][0].denominator).replace(",", "."));
        }
        else {
            FractionView res = new FractionView(this);
            llm.addView(res);
            if (mas1[0][0].sign == 1)
                res.setFraction(mas1[0][0].numerator, mas1[0][0].denominator, 0);
            else
                res.setFraction(mas1[0][0].numerator, mas1[0][0].denominator, -1);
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
            if (mas1[1][1].sign == 1)
                tvResult.append(""+df.format(mas1[1][1].numerator / mas1[1][1].denominator).replace(",", "."));
            else
                tvResult.append("-"+df.format(mas1[1][1].numerator / mas1[1][1].denominator).replace(",", "."));
        }
        else {
            FractionView res = new FractionView(this);
            llm.addView(res);
            if (mas1[1][1].sign == 1)
                res.setFraction(mas1[1][1].numerator, mas1[1][1].denominator, 0);
            else
                res.setFraction(mas1[1][1].numerator, mas1[1][1].denominator, -1);
        }
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        // The subtracted product is wrapped in parentheses so a negative entry still reads
        // correctly, for example " - (-2 * 3) = ".
        tvResult.append(" - (");
        llm.addView(tvResult);
        if (mas1[1][0].numerator % mas1[1][0].denominator == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);
            if (mas1[1][0].sign == 1)
                tvResult.append(""+df.format(mas1[1][0].numerator / mas1[1][0].denominator).replace(",", "."));
            else
                tvResult.append("-"+df.format(mas1[1][0].numerator / mas1[1][0].denominator).replace(",", "."));
        }
        else {
            FractionView res = new FractionView(this);
            llm.addView(res);
            if (mas1[1][0].sign == 1)
                res.setFraction(mas1[1][0].numerator, mas1[1][0].denominator, 0);
            else
                res.setFraction(mas1[1][0].numerator, mas1[1][0].denominator, -1);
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
            if (mas1[0][1].sign == 1)
                tvResult.append(""+df.format(mas1[0][1].numerator / mas1[0][1].denominator).replace(",", "."));
            else
                tvResult.append("-"+df.format(mas1[0][1].numerator / mas1[0][1].denominator).replace(",", "."));
        }
        else {
            FractionView res = new FractionView(this);
            llm.addView(res);
            if (mas1[0][1].sign == 1)
                res.setFraction(mas1[0][1].numerator, mas1[0][1].denominator, 0);
            else
                res.setFraction(mas1[0][1].numerator, mas1[0][1].denominator, -1);
        }
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(") = ");
        llm.addView(tvResult);
        // The result d is rendered by the same whole-or-fraction rule before it is returned.
        if (d.numerator % d.denominator == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);
            if (d.sign == 1)
                tvResult.append(""+df.format(d.numerator / d.denominator).replace(",", "."));
            else
                tvResult.append("-"+df.format(d.numerator / d.denominator).replace(",", "."));
        }
        else {
            FractionView res = new FractionView(this);
            llm.addView(res);
            if (d.sign == 1)
                res.setFraction(d.numerator, d.denominator, 0);
            else
                res.setFraction(d.numerator, d.denominator, -1);
        }
        // matrminor stores this value as determinant.
        return d;
    }
    /**
     * det(A) for m of 3 or more, with the working added as cards. For m equal to 3 it expands
     * along the first column, one card per row, computing each 2 by 2 minor inline. For m above 3
     * it runs Gaussian elimination on a copy and multiplies the diagonal. For m below 3 neither
     * branch runs and the initial d is returned; matrminor only calls this with m above 2.
     */
    FractionObject Determinant(FractionObject[][] mas, int m) {
        // Holds the current 2 by 2 minor in the 3 by 3 branch; allocated m by m although only the
        // top-left 2 by 2 is used.
        FractionObject[][] p = new FractionObject[m][m];
        // Working copy of the outer array. The elimination branch swaps and overwrites slots of
        // mas1 only, so the caller's array keeps its row order.
        FractionObject[][] mas1 = new FractionObject[m][m];
        for (int i = 0; i < m; i++)
            for (int j = 0; j < m; j++)
                 mas1[i][j] = mas[i][j];
        // d starts from FractionObject(0, 0, 1), the accumulator the 3 by 3 expansion adds into;
        // the elimination branch replaces it with 1 before multiplying.
        FractionObject d = new FractionObject(0, 0, 1);
        // k is the cofactor sign, +1, -1, +1 for rows 0, 1, 2 of the first column; it flips at the
        // end of each row.
        FractionObject k = new FractionObject(1, 1, 1);
        // This local n shadows the field and is the size of each minor grid, 2 in the 3 by 3
        // branch.
        int n = m - 1;
        if (m == 3) {
            // Expansion along the first column, showing each 2x2 minor
            for (int i = 0; i < m; i++) {
                // Each row i of the expansion gets its own card, added to llMain before it is
                // filled.
                LinearLayout llm = new LinearLayout(this);
                llm.setOrientation(LinearLayout.HORIZONTAL);
                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView.setElevation(10);
                }
                horizontalScrollView = new HorizontalScrollView(this);
                horizontalScrollView.addView(llm);
                cardView.addView(horizontalScrollView);
                llMain.addView(cardView);
                tvSpace = new TextView(this);
                llMain.addView(tvSpace);
                // Grid for the minor that this row's entry multiplies; its side images and spacer
                // are arranged exactly as for the full matrices.
                glResult = new GridLayout(this);
                glResult.setRowCount(n);
                glResult.setColumnCount(n);
                paramResult = new GridLayout.LayoutParams[n][n];
                imageViewStart = new ImageView(this);
                imageViewEnd = new ImageView(this);
                imageViewStart.setImageResource(R.drawable.sk6);
                imageViewEnd.setImageResource(R.drawable.sk5);
                imageViewStart.setScaleType(ImageView.ScaleType.FIT_XY);
                imageViewEnd.setScaleType(ImageView.ScaleType.FIT_XY);
                llResult = new LinearLayout(this);
                llResult.addView(glResult);
                tvSpace = new TextView(this);
                tvSpace.setText("  ");
                llResult.addView(tvSpace);
                llResult.addView(imageViewStart,0, param1);
                llResult.addView(imageViewEnd,3, param1);
                // The leading symbol mirrors the cofactor sign: "= " for row 0, "- " for row 1 and
                // "+ " for row 2. The entry's own sign is printed after it, so a row 1 entry of -3
                // shows as "- -3 * ".
                if(i==0) {
                    if (mas1[i][0].numerator % mas1[i][0].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (mas1[i][0].sign == 1)
                            tvResult.append("= " + df.format(mas1[i][0].numerator / mas1[i][0].denominator).replace(",", ".") + " * ");
                        else
                            tvResult.append("= -" + df.format(mas1[i][0].numerator / mas1[i][0].denominator).replace(",", ".") + " * ");
                        llm.addView(tvResult);
                    } else {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append("= ");
                        llm.addView(tvResult);
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (mas1[i][0].sign == 1)
                            res.setFraction(mas1[i][0].numerator, mas1[i][0].denominator, 0);
                        else
                            res.setFraction(mas1[i][0].numerator, mas1[i][0].denominator, -1);
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" * ");
                        llm.addView(tvResult);
                    }
                }
                // Row 1: the same two display paths, with "- " in front for the negative cofactor
                // sign.
                if(i==1) {
                    if (mas1[i][0].numerator % mas1[i][0].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (mas1[i][0].sign == 1)
                            tvResult.append("- " + df.format(mas1[i][0].numerator / mas1[i][0].denominator).replace(",", ".") + " * ");
                        else
                            tvResult.append("- -" + df.format(mas1[i][0].numerator / mas1[i][0].denominator).replace(",", ".") + " * ");
                        llm.addView(tvResult);
                    } else {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append("- ");
                        llm.addView(tvResult);
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (mas1[i][0].sign == 1)
                            res.setFraction(mas1[i][0].numerator, mas1[i][0].denominator, 0);
                        else
                            res.setFraction(mas1[i][0].numerator, mas1[i][0].denominator, -1);
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" * ");
                        llm.addView(tvResult);
                    }
                }
                // Row 2: the same two display paths, with "+ " in front for the positive cofactor
                // sign.
                if(i==2) {
                    if (mas1[i][0].numerator % mas1[i][0].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (mas1[i][0].sign == 1)
                            tvResult.append("+ " + df.format(mas1[i][0].numerator / mas1[i][0].denominator).replace(",", ".") + " * ");
                        else
                            tvResult.append("+ -" + df.format(mas1[i][0].numerator / mas1[i][0].denominator).replace(",", ".") + " * ");
                        llm.addView(tvResult);
                    } else {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append("+ ");
                        llm.addView(tvResult);
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (mas1[i][0].sign == 1)
                            res.setFraction(mas1[i][0].numerator, mas1[i][0].denominator, 0);
                        else
                            res.setFraction(mas1[i][0].numerator, mas1[i][0].denominator, -1);
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" * ");
                        llm.addView(tvResult);
                    }
                }
                // Builds the minor without row i and without column 0. For i equal to 1 it yields
                // rows [mas[0][1], mas[0][2]] and [mas[2][1], mas[2][2]].
                int di = 0;
                for (int ki = 0; ki < m - 1; ki++) {
                    // di is declared outside the row loop, so once row i is reached every later
                    // minor row reads one row further down.
                    if (ki == i) di = 1;
                    int dj = 0;
                    for (int kj = 0; kj < m - 1; kj++) {
                        // dj becomes 1 at the first column and stays 1, which drops column 0 from
                        // every row of the minor.
                        if (kj == 0) dj = 1;
                        p[ki][kj] = mas[ki + di][kj + dj];
                    }
                }
                // The 2 by 2 minor is drawn between the side images, right after the leading entry
                // and its " * ".
                for (int q = 0; q < n; q++) {
                    for (int w = 0; w < n; w++) {
                        paramResult[q][w] = new GridLayout.LayoutParams();
                        paramResult[q][w].setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL);
                        if (p[q][w].numerator % p[q][w].denominator == 0) {
                            TextView res = new TextView(this);
                            res.setTextColor(Color.BLACK);
                            res.setLayoutParams(paramResult[q][w]);
                            res.setGravity(Gravity.CENTER);
                            if (w != 0) {
                                if (p[q][w].sign == 1)
                                    res.append("      " + df.format(p[q][w].numerator / p[q][w].denominator).replace(",", "."));
                                else
                                    res.append("    -" + df.format(p[q][w].numerator / p[q][w].denominator).replace(",", "."));
                            }
                            else {
                                if(p[q][w].sign == 1)
                                    res.append("  " + df.format(p[q][w].numerator/p[q][w].denominator).replace(",", "."));
                                else
                                    res.append("-"+df.format(p[q][w].numerator/p[q][w].denominator).replace(",", "."));
                            }
                            glResult.addView(res);
                        } else {
                            FractionView res = new FractionView(this);
                            res.setLayoutParams(paramResult[q][w]);
                            res.setGravity(Gravity.CENTER);
                            if (w != 0) {
                                if (p[q][w].sign == 1)
                                    res.setFraction(p[q][w].numerator, p[q][w].denominator, 6);
                                else
                                    res.setFraction(p[q][w].numerator, p[q][w].denominator, -6);
                            }
                            else {
                                if(p[q][w].sign == 1)
                                    res.setFraction(p[q][w].numerator, p[q][w].denominator, 7);
                                else
                                    res.setFraction(p[q][w].numerator, p[q][w].denominator, -1);
                            }
                            glResult.addView(res);
                        }
                    }
                }
                // The minor grid joins this row's card before the expanded product is appended.
                llm.addView(llResult);
                // Value of the 2 by 2 minor: p00 * p11 - p10 * p01.
                FractionObject d_iter =
                        fractionOperations.FractionSubtraction(
                                fractionOperations.FractionMultiplication(
                                        p[0][0], p[1][1]), fractionOperations.FractionMultiplication(p[1][0], p[0][1]));
                // Adds k times the first-column entry times its minor. For rows [1, 2, 3], [0, 1,
                // 4], [5, 6, 0] the minors are -24, -18 and 5, giving d = 1 * -24 - 0 * -18 + 5 *
                // 5 = 1.
                d = fractionOperations.FractionAddition(d, fractionOperations.FractionMultiplication(k,
                                fractionOperations.FractionMultiplication(mas[i][0], d_iter)));
                // Rows 0 and 1 print the minor's value d_iter after ") = "; row 2 prints d, by then
                // the full determinant. In the example above the cards show 4, -1 and 6.
                if(i == 0) {
                    // Row 0 spells out the minor product by product; after the minor's value its
                    // card ends with " - ", the operator that leads into the next card's term.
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
                        if (p[0][0].sign == 1)
                            tvResult.append(""+df.format(p[0][0].numerator / p[0][0].denominator).replace(",", "."));
                        else
                            tvResult.append("-"+df.format(p[0][0].numerator / p[0][0].denominator).replace(",", "."));
                    }
                    else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[0][0].sign == 1)
                            res.setFraction(p[0][0].numerator, p[0][0].denominator, 0);
                        else
                            res.setFraction(p[0][0].numerator, p[0][0].denominator, -1);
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
                        if (p[1][1].sign == 1)
                            tvResult.append(""+df.format(p[1][1].numerator / p[1][1].denominator).replace(",", "."));
                        else
                            tvResult.append("-"+df.format(p[1][1].numerator / p[1][1].denominator).replace(",", "."));
                    }
                    else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[1][1].sign == 1)
                            res.setFraction(p[1][1].numerator, p[1][1].denominator, 0);
                        else
                            res.setFraction(p[1][1].numerator, p[1][1].denominator, -1);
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
                        if (p[1][0].sign == 1)
                            tvResult.append(""+df.format(p[1][0].numerator / p[1][0].denominator).replace(",", "."));
                        else
                            tvResult.append("-"+df.format(p[1][0].numerator / p[1][0].denominator).replace(",", "."));
                    }
                    else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[1][0].sign == 1)
                            res.setFraction(p[1][0].numerator, p[1][0].denominator, 0);
                        else
                            res.setFraction(p[1][0].numerator, p[1][0].denominator, -1);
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
                        if (p[0][1].sign == 1)
                            tvResult.append(""+df.format(p[0][1].numerator / p[0][1].denominator).replace(",", "."));
                        else
                            tvResult.append("-"+df.format(p[0][1].numerator / p[0][1].denominator).replace(",", "."));
                    }
                    else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[0][1].sign == 1)
                            res.setFraction(p[0][1].numerator, p[0][1].denominator, 0);
                        else
                            res.setFraction(p[0][1].numerator, p[0][1].denominator, -1);
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(") = ");
                    llm.addView(tvResult);
                    // The minor's value uses the same whole-or-fraction rule as the entries.
                    if (d_iter.numerator % d_iter.denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (d_iter.sign == 1)
                            tvResult.append(""+df.format(d_iter.numerator / d_iter.denominator).replace(",", "."));
                        else
                            tvResult.append("-"+df.format(d_iter.numerator / d_iter.denominator).replace(",", "."));
                    }
                    else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (d_iter.sign == 1)
                            res.setFraction(d_iter.numerator, d_iter.denominator, 0);
                        else
                            res.setFraction(d_iter.numerator, d_iter.denominator, -1);
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" - ");
                    llm.addView(tvResult);
                }
                // Same layout as row 0, except that the card ends with " + ".
                if(i == 1) {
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
                        if (p[0][0].sign == 1)
                            tvResult.append(""+df.format(p[0][0].numerator / p[0][0].denominator).replace(",", "."));
                        else
                            tvResult.append("-"+df.format(p[0][0].numerator / p[0][0].denominator).replace(",", "."));
                    }
                    else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[0][0].sign == 1)
                            res.setFraction(p[0][0].numerator, p[0][0].denominator, 0);
                        else
                            res.setFraction(p[0][0].numerator, p[0][0].denominator, -1);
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
                        if (p[1][1].sign == 1)
                            tvResult.append(""+df.format(p[1][1].numerator / p[1][1].denominator).replace(",", "."));
                        else
                            tvResult.append("-"+df.format(p[1][1].numerator / p[1][1].denominator).replace(",", "."));
                    }
                    else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[1][1].sign == 1)
                            res.setFraction(p[1][1].numerator, p[1][1].denominator, 0);
                        else
                            res.setFraction(p[1][1].numerator, p[1][1].denominator, -1);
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
                        if (p[1][0].sign == 1)
                            tvResult.append(""+df.format(p[1][0].numerator / p[1][0].denominator).replace(",", "."));
                        else
                            tvResult.append("-"+df.format(p[1][0].numerator / p[1][0].denominator).replace(",", "."));
                    }
                    else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[1][0].sign == 1)
                            res.setFraction(p[1][0].numerator, p[1][0].denominator, 0);
                        else
                            res.setFraction(p[1][0].numerator, p[1][0].denominator, -1);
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
                        if (p[0][1].sign == 1)
                            tvResult.append(""+df.format(p[0][1].numerator / p[0][1].denominator).replace(",", "."));
                        else
                            tvResult.append("-"+df.format(p[0][1].numerator / p[0][1].denominator).replace(",", "."));
                    }
                    else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[0][1].sign == 1)
                            res.setFraction(p[0][1].numerator, p[0][1].denominator, 0);
                        else
                            res.setFraction(p[0][1].numerator, p[0][1].denominator, -1);
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(") = ");
                    llm.addView(tvResult);
                    if (d_iter.numerator % d_iter.denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (d_iter.sign == 1)
                            tvResult.append(""+df.format(d_iter.numerator / d_iter.denominator).replace(",", "."));
                        else
                            tvResult.append("-"+df.format(d_iter.numerator / d_iter.denominator).replace(",", "."));
                    }
                    else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (d_iter.sign == 1)
                            res.setFraction(d_iter.numerator, d_iter.denominator, 0);
                        else
                            res.setFraction(d_iter.numerator, d_iter.denominator, -1);
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" + ");
                    llm.addView(tvResult);
                }
                // Last row of the expansion; by this point d already includes all three terms.
                if(i == 2) {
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
                        if (p[0][0].sign == 1)
                            tvResult.append(""+df.format(p[0][0].numerator / p[0][0].denominator).replace(",", "."));
                        else
                            tvResult.append("-"+df.format(p[0][0].numerator / p[0][0].denominator).replace(",", "."));
                    }
                    else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[0][0].sign == 1)
                            res.setFraction(p[0][0].numerator, p[0][0].denominator, 0);
                        else
                            res.setFraction(p[0][0].numerator, p[0][0].denominator, -1);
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
                        if (p[1][1].sign == 1)
                            tvResult.append(""+df.format(p[1][1].numerator / p[1][1].denominator).replace(",", "."));
                        else
                            tvResult.append("-"+df.format(p[1][1].numerator / p[1][1].denominator).replace(",", "."));
                    }
                    else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[1][1].sign == 1)
                            res.setFraction(p[1][1].numerator, p[1][1].denominator, 0);
                        else
                            res.setFraction(p[1][1].numerator, p[1][1].denominator, -1);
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
                        if (p[1][0].sign == 1)
                            tvResult.append(""+df.format(p[1][0].numerator / p[1][0].denominator).replace(",", "."));
                        else
                            tvResult.append("-"+df.format(p[1][0].numerator / p[1][0].denominator).replace(",", "."));
                    }
                    else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[1][0].sign == 1)
                            res.setFraction(p[1][0].numerator, p[1][0].denominator, 0);
                        else
                            res.setFraction(p[1][0].numerator, p[1][0].denominator, -1);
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
                        if (p[0][1].sign == 1)
                            tvResult.append(""+df.format(p[0][1].numerator / p[0][1].denominator).replace(",", "."));
                        else
                            tvResult.append("-"+df.format(p[0][1].numerator / p[0][1].denominator).replace(",", "."));
                    }
                    else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (p[0][1].sign == 1)
                            res.setFraction(p[0][1].numerator, p[0][1].denominator, 0);
                        else
                            res.setFraction(p[0][1].numerator, p[0][1].denominator, -1);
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
                        if (d.sign == 1)
                            tvResult.append(""+df.format(d.numerator / d.denominator).replace(",", "."));
                        else
                            tvResult.append("-"+df.format(d.numerator / d.denominator).replace(",", "."));
                    }
                    else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (d.sign == 1)
                            res.setFraction(d.numerator, d.denominator, 0);
                        else
                            res.setFraction(d.numerator, d.denominator, -1);
                    }
                }
                // Flips after each row so the three terms alternate +, -, +.
                k.sign = -k.sign;
            }
        }
        // Elimination path used for 4 by 4 and larger matrices.
        if (m > 3) {
            // Reduce to upper triangular form, then multiply the diagonal
            d = new FractionObject(1, 1, 1);
            // From here n means the full size m, which sets the grid dimensions and loop bounds of
            // every step.
            n = m;
            // Running sign of the row swaps: flipped once per swap and folded into the diagonal
            // product at the end. Two swaps leave it at +1.
            FractionObject znack = new FractionObject(1, 1, 1);
            // Marker set to 1 when column g has a non-zero entry at or below row g; reset to zero
            // after each column.
            FractionObject summas = new FractionObject(0, 0, 1);
            // One pass per column g: find a pivot, swap rows if the pivot is zero, clear the
            // entries below it and show the result.
            for (int g = 0; g < n; g++) {
                // Stays true when column g has a non-zero entry to work with; false means column g
                // is zero from row g down.
                boolean isnull = true;
                // Card for this column's step. It collects the multiplier lines and the matrix,
                // and is added to llMain at the end of the pass only when g is before the last
                // column and isnull is true.
                LinearLayout llm = new LinearLayout(this);
                llm.setOrientation(LinearLayout.VERTICAL);
                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView.setElevation(10);
                }
                horizontalScrollView = new HorizontalScrollView(this);
                horizontalScrollView.addView(llm);
                cardView.addView(horizontalScrollView);
                // Grid for this step's matrix; its row and column counts are both the full size
                // here.
                glResult = new GridLayout(this);
                glResult.setRowCount(n);
                glResult.setColumnCount(m);
                paramResult = new GridLayout.LayoutParams[n][m];
                imageViewStart = new ImageView(this);
                imageViewEnd = new ImageView(this);
                imageViewStart.setImageResource(R.drawable.sk6);
                imageViewEnd.setImageResource(R.drawable.sk5);
                imageViewStart.setScaleType(ImageView.ScaleType.FIT_XY);
                imageViewEnd.setScaleType(ImageView.ScaleType.FIT_XY);
                llResult = new LinearLayout(this);
                llResult.addView(glResult);
                tvSpace = new TextView(this);
                tvSpace.setText("  ");
                llResult.addView(tvSpace);
                llResult.addView(imageViewStart,0, param1);
                llResult.addView(imageViewEnd,3, param1);
                // An entry counts as zero exactly when its numerator is 0; the first non-zero
                // entry found ends the scan.
                for (int nn = g; nn < n; nn++) {
                    if (mas1[nn][g].numerator != 0) {
                        summas = new FractionObject(1, 1, 1);
                        break;
                    }
                }
                // Reached only when the first scan found nothing, so this scan also finds nothing
                // and isnull ends false. Then no swap or elimination happens for this column,
                // mas1[g][g] stays zero and the diagonal product comes out zero.
                if (summas.numerator == 0) {
                    isnull = false;
                    for (int nn = g; nn < n; nn++) {
                        if (mas1[nn][g].numerator != 0) {
                            isnull = true;
                            break;
                        }
                    }
                }
                if (isnull) {
                    // Rows below the pivot are handled top to bottom; before the first of them, a
                    // zero pivot is replaced by a swap.
                    for (int i = g + 1; i < n; i++) {
                        // Checked inside the loop, but after one swap the pivot is non-zero and
                        // row g is not changed in this loop, so at most one swap happens per
                        // column.
                        if (mas1[g][g].numerator == 0) {
                            // Zero pivot: swap with the first row below that has a non-zero entry
                            int nonull = 0;
                            // Temporary row for the swap, one slot per column.
                            FractionObject trows[] = new FractionObject[n];
                            // Each swap negates the determinant, so the running sign flips here.
                            // For rows [0, 1, 0, 0], [1, 0, 0, 0], [0, 0, 2, 0], [0, 0, 0, 3]
                            // column 0 swaps once, the diagonal becomes 1, 1, 2, 3 and the result
                            // is -1 * 6 = -6.
                            znack.sign = -znack.sign;
                            // isnull being true with a zero pivot means some row below has a
                            // non-zero entry in column g, so this search sets nonull to a row
                            // after g.
                            for (int nn = g + 1; nn < n; nn++) {
                                if (mas1[nn][g].numerator != 0) {
                                    nonull = nn;
                                    break;
                                }
                            }
                            // 1-based numbers of the two swapped rows for the message; swapping
                            // rows 0 and 2 reads as rows 1 and 3.
                            int ki = g + 1;
                            int kj = nonull + 1;
                            // Swaps whole rows of mas1 by exchanging references column by column.
                            for (int nn = 0; nn < n; nn++) {
                                trows[nn] = mas1[g][nn];
                                mas1[g][nn] = mas1[nonull][nn];
                                mas1[nonull][nn] = trows[nn];
                            }
                            // The swap gets its own card, added to llMain immediately, so it
                            // appears before the card of this column's step.
                            LinearLayout llm1 = new LinearLayout(this);
                            llm1.setOrientation(LinearLayout.VERTICAL);
                            CardView cardView1 = new CardView(this);
                            cardView1.setUseCompatPadding(true);
                            cardView1.setRadius(10);
                            cardView1.setBackgroundColor(Color.WHITE);
                            if (Build.VERSION.SDK_INT >= 21) {
                                cardView1.setElevation(10);
                            }
                            cardView1.addView(llm1);
                            llMain.addView(cardView1);
                            tvSpace = new TextView(this);
                            llMain.addView(tvSpace);
                            // These locals shadow tvResult, glResult and llResult, so the step
                            // card's grid and row held in the fields stay intact for the display
                            // after the loop. paramResult is not shadowed and is reallocated here.
                            TextView tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            // R.string.Change receives the two 1-based row numbers.
                            tvResult.append(getString(R.string.Change, ki, kj));
                            llm1.addView(tvResult);
                            GridLayout glResult = new GridLayout(this);
                            glResult.setRowCount(n);
                            glResult.setColumnCount(m);
                            paramResult = new GridLayout.LayoutParams[n][m];
                            imageViewStart = new ImageView(this);
                            imageViewEnd = new ImageView(this);
                            imageViewStart.setImageResource(R.drawable.sk6);
                            imageViewEnd.setImageResource(R.drawable.sk5);
                            imageViewStart.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageViewEnd.setScaleType(ImageView.ScaleType.FIT_XY);
                            LinearLayout llResult = new LinearLayout(this);
                            llResult.addView(glResult);
                            tvSpace = new TextView(this);
                            tvSpace.setText("  ");
                            llResult.addView(tvSpace);
                            llResult.addView(imageViewStart,0, param1);
                            llResult.addView(imageViewEnd,3, param1);
                            // Shows the whole matrix right after the swap, before any elimination
                            // in this column.
                            for (int in = 0; in < n; in++) {
                                for (int jm = 0; jm < n; jm++) {
                                    paramResult[in][jm] = new GridLayout.LayoutParams();
                                    paramResult[in][jm].setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL);
                                    if (mas1[in][jm].numerator % mas1[in][jm].denominator == 0) {
                                        TextView res = new TextView(this);
                                        res.setTextColor(Color.BLACK);
                                        res.setLayoutParams(paramResult[in][jm]);
                                        res.setGravity(Gravity.CENTER);
                                        if (jm != 0) {
                                            if (mas1[in][jm].sign == 1)
                                                res.append("      " + df.format(mas1[in][jm].numerator / mas1[in][jm].denominator).replace(",", "."));
                                            else
                                                res.append("    -" + df.format(mas1[in][jm].numerator / mas1[in][jm].denominator).replace(",", "."));
                                        }
                                        else {
                                            if(mas1[in][jm].sign == 1)
                                                res.append("  " + df.format(mas1[in][jm].numerator/mas1[in][jm].denominator).replace(",", "."));
                                            else
                                                res.append("-"+df.format(mas1[in][jm].numerator/mas1[in][jm].denominator).replace(",", "."));
                                        }
                                        glResult.addView(res);
                                    } else {
                                        FractionView res = new FractionView(this);
                                        res.setLayoutParams(paramResult[in][jm]);
                                        res.setGravity(Gravity.CENTER);
                                        if (jm != 0) {
                                            if (mas1[in][jm].sign == 1)
                                                res.setFraction(mas1[in][jm].numerator, mas1[in][jm].denominator, 6);
                                            else
                                                res.setFraction(mas1[in][jm].numerator, mas1[in][jm].denominator, -6);
                                        }
                                        else {
                                            if(mas1[in][jm].sign == 1)
                                                res.setFraction(mas1[in][jm].numerator, mas1[in][jm].denominator, 7);
                                            else
                                                res.setFraction(mas1[in][jm].numerator, mas1[in][jm].denominator, -1);
                                        }
                                        glResult.addView(res);
                                    }
                                }
                            }
                            llm1.addView(llResult);
                        }
                        // Rows with a zero entry in column g are skipped; the others get the
                        // multiplier mu = a_ig / a_gg. With pivot 2 and entry 3, mu is 3/2, and
                        // subtracting 3/2 times the pivot row makes that entry 0.
                        if (mas1[i][g].numerator != 0) {
                            FractionObject mu = fractionOperations.FractionDivision(mas1[i][g], mas1[g][g]);
                            // 1-based numbers of the row being changed and of the pivot column,
                            // passed to the message string.
                            int ki = i + 1;
                            int kj = g + 1;
                            // Each multiplier gets its own horizontal line inside the step card.
                            llHorizontal = new LinearLayout(this);
                            llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                            llm.addView(llHorizontal);
                            // A whole mu is formatted straight into R.string.From; otherwise
                            // R.string.FromFraction receives only the two numbers, and mu follows
                            // as a FractionView and then "; ".
                            if (mu.numerator % mu.denominator == 0) {
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.append(getString(R.string.From, ki, kj, (mu.sign == 1 ? "" : "-") + String.valueOf(df.format(mu.numerator / mu.denominator).replace(",", "."))));
                                llHorizontal.addView(tvResult);
                            } else {
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                tvResult.append(getString(R.string.FromFraction, ki, kj));
                                llHorizontal.addView(tvResult);
                                FractionView fvResult = new FractionView(this);
                                if (mu.sign == 1)
                                    fvResult.setFraction(mu.numerator, mu.denominator, 0);
                                else
                                    fvResult.setFraction(mu.numerator, mu.denominator, -1);
                                llHorizontal.addView(fvResult);
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                tvResult.append("; ");
                                llHorizontal.addView(tvResult);
                            }
                            // Updates all n columns of row i; by the choice of mu the entry in
                            // column g becomes a_ig - a_gg * a_ig / a_gg, which is zero.
                            for (int j = 0; j < n; j++)
                                mas1[i][j] =
                                        fractionOperations.FractionSubtraction(mas1[i][j],
                                                fractionOperations.FractionMultiplication(mas1[g][j], mu));
                        }
                    }
                }
                // Only steps whose column had a non-zero entry get a card, and none for the last
                // column, which has no rows below it. The single & evaluates both operands, both
                // plain booleans.
                if (g < n - 1 & isnull) {
                    llMain.addView(cardView);
                    tvSpace = new TextView(this);
                    llMain.addView(tvSpace);
                    // Shows mas1 after this column's eliminations in the step card's grid, the one
                    // still held in the field glResult.
                    for (int in = 0; in < n; in++) {
                        for (int jm = 0; jm < n; jm++) {
                            paramResult[in][jm] = new GridLayout.LayoutParams();
                            paramResult[in][jm].setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL);
                            if (mas1[in][jm].numerator % mas1[in][jm].denominator == 0) {
                                TextView res = new TextView(this);
                                res.setTextColor(Color.BLACK);
                                res.setLayoutParams(paramResult[in][jm]);
                                res.setGravity(Gravity.CENTER);
                                if (jm != 0) {
                                    if (mas1[in][jm].sign == 1)
                                        res.append("      " + df.format(mas1[in][jm].numerator / mas1[in][jm].denominator).replace(",", "."));
                                    else
                                        res.append("    -" + df.format(mas1[in][jm].numerator / mas1[in][jm].denominator).replace(",", "."));
                                }
                                else {
                                    if(mas1[in][jm].sign == 1)
                                        res.append("  " + df.format(mas1[in][jm].numerator/mas1[in][jm].denominator).replace(",", "."));
                                    else
                                        res.append("-"+df.format(mas1[in][jm].numerator/mas1[in][jm].denominator).replace(",", "."));
                                }
                                glResult.addView(res);
                            } else {
                                FractionView res = new FractionView(this);
                                res.setLayoutParams(paramResult[in][jm]);
                                res.setGravity(Gravity.CENTER);
                                if (jm != 0) {
                                    if (mas1[in][jm].sign == 1)
                                        res.setFraction(mas1[in][jm].numerator, mas1[in][jm].denominator, 6);
                                    else
                                        res.setFraction(mas1[in][jm].numerator, mas1[in][jm].denominator, -6);
                                }
                                else {
                                    if(mas1[in][jm].sign == 1)
                                        res.setFraction(mas1[in][jm].numerator, mas1[in][jm].denominator, 7);
                                    else
                                        res.setFraction(mas1[in][jm].numerator, mas1[in][jm].denominator, -1);
                                }
                                glResult.addView(res);
                            }
                        }
                    }
                    llm.addView(llResult);
                }
                // The first scan only ever sets summas to 1, so it is reset here; without this a
                // later all-zero column would still look non-zero.
                summas = new FractionObject(0, 0, 1);
            }
            // The row-swap sign is folded into the first diagonal entry so the product below
            // carries it.
            mas1[0][0] = fractionOperations.FractionMultiplication(mas1[0][0], znack);
            // Final card: the diagonal entries multiplied out, ending with " = " and det(A).
            LinearLayout llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.HORIZONTAL);
            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21) {
                cardView.setElevation(10);
            }
            horizontalScrollView = new HorizontalScrollView(this);
            horizontalScrollView.addView(llm);
            cardView.addView(horizontalScrollView);
            llMain.addView(cardView);
            tvSpace = new TextView(this);
            llMain.addView(tvSpace);
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);
            tvResult.append("det(A) = ");
            // Each diagonal entry but the last is followed by " * ", the last by " = ", and then
            // the product is printed.
            for (int i = 0; i < n; i++) {
                if(i < n-1) {
                    if (mas1[i][i].numerator % mas1[i][i].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (mas1[i][i].sign == 1)
                            tvResult.append(df.format(mas1[i][i].numerator / mas1[i][i].denominator).replace(",", ".") + " * ");
                        else
                            tvResult.append("-" + df.format(mas1[i][i].numerator / mas1[i][i].denominator).replace(",", ".") + " * ");
                    } else {
                        FractionView res = new FractionView(this);
                        llm.addView(res);
                        if (mas1[i][i].sign == 1)
                            res.setFraction(mas1[i][i].numerator, mas1[i][i].denominator, 0);
                        else
                            res.setFraction(mas1[i][i].numerator, mas1[i][i].denominator, -1);
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" * ");
                        llm.addView(tvResult);
                    }
                }
                // Running product of the diagonal, with the swap sign already folded into the
                // first entry. A diagonal of 2, 1/2, 3, -1 gives -3.
                d = fractionOperations.FractionMultiplication(d, mas1[i][i]);
                if(i == n-1) {
                    if (mas1[i][i].numerator % mas1[i][i].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (mas1[i][i].sign == 1)
                            tvResult.append(df.format(mas1[i][i].numerator / mas1[i][i].denominator).replace(",", ".") + " = ");
                        else
                            tvResult.append("-" + df.format(mas1[i][i].numerator / mas1[i][i].denominator).replace(",", ".") + " = ");
                    } else {
                        FractionView res = new FractionView(this);
                        llm.addView(res);
                        if (mas1[i][i].sign == 1)
                            res.setFraction(mas1[i][i].numerator, mas1[i][i].denominator, 0);
                        else
                            res.setFraction(mas1[i][i].numerator, mas1[i][i].denominator, -1);
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" = ");
                        llm.addView(tvResult);
                    }
                    if (d.numerator % d.denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (d.sign == 1)
                            tvResult.append("" + df.format(d.numerator / d.denominator).replace(",", "."));
                        else
                            tvResult.append("-" + df.format(d.numerator / d.denominator).replace(",", "."));
                    } else {
                        FractionView res = new FractionView(this);
                        llm.addView(res);
                        if (d.sign == 1)
                            res.setFraction(d.numerator, d.denominator, 0);
                        else
                            res.setFraction(d.numerator, d.denominator, -1);
                    }
                }
            }
        }
        // For m of 3 this is the expansion sum; for larger m the signed diagonal product.
        return d;
    }
    /**
     * Fills p with the minor of mas that drops row i and column j; m is the size of mas and p
     * receives m-1 by m-1 entries. For m of 3, i of 1 and j of 2 the result is [mas[0][0],
     * mas[0][1]] over [mas[2][0], mas[2][1]].
     */
    void GetMatr1(FractionObject[][] mas, FractionObject[][] p, int i, int j, int m) {
        int di = 0;
        for (int ki = 0; ki < m - 1; ki++) {
            // di switches to 1 at row i and stays 1 for the remaining rows, which skips row i.
            if (ki == i) di = 1;
            int dj = 0;
            for (int kj = 0; kj < m - 1; kj++) {
                // dj is reset for each row and switches to 1 at column j, which skips column j.
                if (kj == j) dj = 1;
                p[ki][kj] = mas[ki + di][kj + dj];
            }
        }
    }
    /**
     * Same minor extraction as GetMatr1, then draws the minor into glResult. It writes cells into
     * the field paramResult without allocating it, so the caller must first size paramResult to at
     * least m-1 by m-1; matrminor does so right before calling.
     */
    void GetMatr(FractionObject[][] mas, FractionObject[][] p, int i, int j, int m, GridLayout glResult) {
        int di = 0;
        for (int ki = 0; ki < m - 1; ki++) {
            if (ki == i) di = 1;
            int dj = 0;
            for (int kj = 0; kj < m - 1; kj++) {
                if (kj == j) dj = 1;
                p[ki][kj] = mas[ki + di][kj + dj];
            }
        }
        // Cells follow the same whole-or-fraction and padding rules as the other grids and are
        // added row by row, so GridLayout places them in order.
        for (int in = 0; in < m - 1; in++) {
            for (int jm = 0; jm < m - 1; jm++) {
                paramResult[in][jm] = new GridLayout.LayoutParams();
                paramResult[in][jm].setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL);
                if (p[in][jm].numerator % p[in][jm].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[in][jm]);
                    res.setGravity(Gravity.CENTER);
                    if (jm != 0) {
                        if (p[in][jm].sign == 1)
                            res.append("      " + df.format(p[in][jm].numerator / p[in][jm].denominator).replace(",", "."));
                        else
                            res.append("    -" + df.format(p[in][jm].numerator / p[in][jm].denominator).replace(",", "."));
                    }
                    else {
                        if(p[in][jm].sign == 1)
                            res.append("  " + df.format(p[in][jm].numerator/p[in][jm].denominator).replace(",", "."));
                        else
                            res.append("-"+df.format(p[in][jm].numerator/p[in][jm].denominator).replace(",", "."));
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[in][jm]);
                    res.setGravity(Gravity.CENTER);
                    if (jm != 0) {
                        if (p[in][jm].sign == 1)
                            res.setFraction(p[in][jm].numerator, p[in][jm].denominator, 6);
                        else
                            res.setFraction(p[in][jm].numerator, p[in][jm].denominator, -6);
                    }
                    else {
                        if(p[in][jm].sign == 1)
                            res.setFraction(p[in][jm].numerator, p[in][jm].denominator, 7);
                        else
                            res.setFraction(p[in][jm].numerator, p[in][jm].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
    }
    /**
     * Determinant by recursive expansion along the first column, with no views. Size 1 returns the
     * entry, size 2 the difference of cross products, larger sizes alternately add and subtract
     * a_i0 times each minor's determinant. Each call on size m makes m calls on size m-1, so a 5
     * by 5 minor costs 5 * 4 * 3 = 60 two-by-two evaluations.
     */
    FractionObject Determinant1(FractionObject[][] mas, int m) {
        FractionObject[][] p = new FractionObject[m][m];
        FractionObject d = new FractionObject(0, 0, 1);
        FractionObject k = new FractionObject(1, 1, 1);
        int n = m - 1;
        // Size 1 occurs for the minors of a 2 by 2 A; the entry itself is returned, not a copy.
        if (m == 1) {
            d = mas[0][0];
        }
        else if (m == 2) {
            // Counts 2 by 2 evaluations in steps of 3.
            twoByTwoCounter +=3;
            d = fractionOperations.FractionSubtraction(fractionOperations.FractionMultiplication(mas[0][0], mas[1][1]),
                    fractionOperations.FractionMultiplication(mas[1][0],  mas[0][1]));
        }
        else if (m > 2) {
            // p is shared by the iterations of this call, but each recursive call allocates its
            // own, and the recursion finishes before GetMatr1 overwrites p for the next row.
            for (int i = 0; i < m; i++) {
                GetMatr1(mas, p, i, 0, m);
                d = fractionOperations.FractionAddition(d, fractionOperations.FractionMultiplication(k,
                        fractionOperations.FractionMultiplication(mas[i][0], Determinant1(p, n))));
                // k alternates +1, -1, +1 down the first column.
                k.sign = -k.sign;
            }
        }
        return d;
    }
    /**
     * Given A and its size, computes det(A) with working; when det(A) is non-zero it goes on to
     * the matrix of minors, the cofactors, their transpose, the inverse and finally X through
     * multiplication. When det(A) is zero it adds a message instead. The int it returns is always
     * 0.
     */
    int matrminor(FractionObject[][] mas, int m) {
        // p1 receives each minor, minor holds the minors and is turned into cofactors in place,
        // and o holds their transpose, which is then scaled into the inverse.
        FractionObject[][] p1 = new FractionObject[m][m];
        FractionObject[][] minor = new FractionObject[m][m];
        FractionObject[][] o = new FractionObject[m][m];
        // Size 2 uses the direct formula, larger sizes go through Determinant; both add their
        // working as cards before this method continues.
        if (m == 2)
            determinant = Determinant2(mas, m);
        if (m > 2)
            determinant = Determinant(mas, m);
        // Card for the matrix of minors. It is filled here but only added to llMain inside the
        // non-zero branch.
        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.VERTICAL);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.MatrixMinors));
        tvResult.append("\n");
        llm.addView(tvResult);
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10);
        }
        cardView.addView(llm);
        // Local row that shadows the field; it receives "M = " now and the grid of minors after
        // the loop.
        LinearLayout llHorizontal = new LinearLayout(this);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        horizontalScrollView = new HorizontalScrollView(this);
        horizontalScrollView.addView(llHorizontal);
        llm.addView(horizontalScrollView);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("M = ");
        llHorizontal.addView(tvResult);
        // Collects one line per minor showing how it was obtained; handed to a DescriptionCard
        // afterwards.
        LinearLayout llDescription = new LinearLayout(this);
        llDescription.setOrientation(LinearLayout.VERTICAL);
        llDescription.setPadding(8, 8, 8, 8);
        // Everything up to X depends on dividing by det(A), so the whole chain is gated on a
        // non-zero numerator.
        if (determinant.numerator != 0) {
            int i_line, j_line;
            // One line per cell: A with row i and column j marked, the minor, and its value.
            for (int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {
                    LinearLayout llResultM = new LinearLayout(this);
                    llResultM.setOrientation(LinearLayout.HORIZONTAL);
                    llResultM.setGravity(Gravity.CENTER_VERTICAL);
                    horizontalScrollView = new HorizontalScrollView(this);
                    horizontalScrollView.addView(llResultM);
                    llDescription.addView(horizontalScrollView);
                    tvSpace = new TextView(this);
                    llDescription.addView(tvSpace);
                    // Full A again for this line, sized with the field n, which equals m here
                    // since calculateResult passes n.
                    glResult = new GridLayout(this);
                    glResult.setRowCount(n);
                    glResult.setColumnCount(n);
                    paramResult = new GridLayout.LayoutParams[n][n];
                    imageViewStart = new ImageView(this);
                    imageViewEnd = new ImageView(this);
                    imageViewStart.setImageResource(R.drawable.sk6);
                    imageViewEnd.setImageResource(R.drawable.sk5);
                    imageViewStart.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageViewEnd.setScaleType(ImageView.ScaleType.FIT_XY);
                    llResult = new LinearLayout(this);
                    llResult.addView(glResult);
                    tvSpace = new TextView(this);
                    tvSpace.setText("  ");
                    llResult.addView(tvSpace);
                    llResult.addView(imageViewStart, 0, param1);
                    llResult.addView(imageViewEnd, 3, param1);
                    for (i_line = 0; i_line < n; i_line++) {
                        for (j_line = 0; j_line < n; j_line++) {
                            paramResult[i_line][j_line] = new GridLayout.LayoutParams();
                            paramResult[i_line][j_line].setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL);
                            if (mas[i_line][j_line].numerator % mas[i_line][j_line].denominator == 0) {
                                TextView res = new TextView(this);
                                res.setTextColor(Color.BLACK);
                                res.setLayoutParams(paramResult[i_line][j_line]);
                                res.setGravity(Gravity.CENTER);
                                // Entries in row i or column j are drawn red: these are the ones
                                // removed to form the minor.
                                if (i_line == i)
                                    res.setTextColor(Color.RED);
                                if (j_line == j)
                                    res.setTextColor(Color.RED);
                                if (j_line != 0) {
                                    if (mas[i_line][j_line].sign == 1)
                                        res.append("      " + df.format(mas[i_line][j_line].numerator / mas[i_line][j_line].denominator).replace(",", "."));
                                    else
                                        res.append("    -" + df.format(mas[i_line][j_line].numerator / mas[i_line][j_line].denominator).replace(",", "."));
                                }
                                else {
                                    if(mas[i_line][j_line].sign == 1)
                                        res.append("  " + df.format(mas[i_line][j_line].numerator/mas[i_line][j_line].denominator).replace(",", "."));
                                    else
                                        res.append("-"+df.format(mas[i_line][j_line].numerator/mas[i_line][j_line].denominator).replace(",", "."));
                                }
                                glResult.addView(res);
                            } else {
                                FractionView res = new FractionView(this);
                                res.setLayoutParams(paramResult[i_line][j_line]);
                                res.setGravity(Gravity.CENTER);
                                if (i_line == i)
                                    res.setRedColor();
                                if (j_line == j)
                                    res.setRedColor();
                                if (j_line != 0) {
                                    if (mas[i_line][j_line].sign == 1)
                                        res.setFraction(mas[i_line][j_line].numerator, mas[i_line][j_line].denominator, 6);
                                    else
                                        res.setFraction(mas[i_line][j_line].numerator, mas[i_line][j_line].denominator, -6);
                                }
                                else {
                                    if(mas[i_line][j_line].sign == 1)
                                        res.setFraction(mas[i_line][j_line].numerator, mas[i_line][j_line].denominator, 7);
                                    else
                                        res.setFraction(mas[i_line][j_line].numerator, mas[i_line][j_line].denominator, -1);
                                }
                                glResult.addView(res);
                            }
                        }
                    }
                    // The loop counters are shifted temporarily to print 1-based labels and
                    // shifted back right after. The label joins the two numbers, so i of 0 and j
                    // of 2 gives M13.
                    i++;
                    j++;
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(Html.fromHtml("M<sub>" + i + j + "</sub> = "));
                    llResultM.addView(tvResult);
                    i--;
                    j--;
                    // A with the marked row and column goes after the label.
                    llResultM.addView(llResult);
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" = ");
                    llResultM.addView(tvResult);
                    // Empty grid for the minor, with the line drawable on both sides; GetMatr
                    // fills it once it is already in the row. paramResult is sized n-1 here to fit
                    // GetMatr.
                    glResult = new GridLayout(this);
                    glResult.setRowCount(n - 1);
                    glResult.setColumnCount(n - 1);
                    paramResult = new GridLayout.LayoutParams[n - 1][n - 1];
                    imageViewStart = new ImageView(this);
                    imageViewEnd = new ImageView(this);
                    imageViewStart.setImageResource(R.drawable.line);
                    imageViewEnd.setImageResource(R.drawable.line);
                    imageViewStart.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageViewEnd.setScaleType(ImageView.ScaleType.FIT_XY);
                    llResult = new LinearLayout(this);
                    llResult.addView(glResult);
                    tvSpace = new TextView(this);
                    tvSpace.setText("  ");
                    llResult.addView(tvSpace);
                    llResult.addView(imageViewStart, 0, param1);
                    llResult.addView(imageViewEnd, 3, param1);
                    llResultM.addView(llResult);
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" = ");
                    llResultM.addView(tvResult);
                    // Runs with the counters back at 0-based values; it extracts the minor into p1
                    // and draws it into glResult.
                    GetMatr(mas, p1, i, j, m, glResult);
                    // Computed by recursion without views, since only the value appears on this
                    // line.
                    minorDeterminant = Determinant1(p1, m - 1);
                    // The minor's value closes the line, as text when whole and as a FractionView
                    // otherwise.
                    if (minorDeterminant.numerator % minorDeterminant.denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llResultM.addView(tvResult);
                        if (minorDeterminant.sign == 1)
                            tvResult.append("" + df.format(minorDeterminant.numerator / minorDeterminant.denominator).replace(",", "."));
                        else
                            tvResult.append("-" + df.format(minorDeterminant.numerator / minorDeterminant.denominator).replace(",", "."));
                    } else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        if (minorDeterminant.sign == 1)
                            res.setFraction(minorDeterminant.numerator, minorDeterminant.denominator, 0);
                        else
                            res.setFraction(minorDeterminant.numerator, minorDeterminant.denominator, -1);
                        llResultM.addView(res);
                    }
                    // minor[i][j] keeps the plain minor; the cofactor signs are applied later in
                    // place.
                    minor[i][j] = minorDeterminant;
                }
            }
            // Grid of all minors, appended to the "M = " row of the card built before the loop.
            glResult = new GridLayout(this);
            glResult.setRowCount(n);
            glResult.setColumnCount(n);
            paramResult = new GridLayout.LayoutParams[n][n];
            imageViewStart = new ImageView(this);
            imageViewEnd = new ImageView(this);
            imageViewStart.setImageResource(R.drawable.sk6);
            imageViewEnd.setImageResource(R.drawable.sk5);
            imageViewStart.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViewEnd.setScaleType(ImageView.ScaleType.FIT_XY);
            llResult = new LinearLayout(this);
            llResult.addView(glResult);
            tvSpace = new TextView(this);
            tvSpace.setText("  ");
            llResult.addView(tvSpace);
            llResult.addView(imageViewStart,0, param1);
            llResult.addView(imageViewEnd,3, param1);
            for (int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {
                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL);
                    if (minor[i][j].numerator % minor[i][j].denominator == 0) {
                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        if (j != 0) {
                            if (minor[i][j].sign == 1)
                                res.append("      " + df.format(minor[i][j].numerator / minor[i][j].denominator).replace(",", "."));
                            else
                                res.append("    -" + df.format(minor[i][j].numerator / minor[i][j].denominator).replace(",", "."));
                        }
                        else {
                            if(minor[i][j].sign == 1)
                                res.append("  " + df.format(minor[i][j].numerator/minor[i][j].denominator).replace(",", "."));
                            else
                                res.append("-"+df.format(minor[i][j].numerator/minor[i][j].denominator).replace(",", "."));
                        }
                        glResult.addView(res);
                    } else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        if (j != 0) {
                            if (minor[i][j].sign == 1)
                                res.setFraction(minor[i][j].numerator, minor[i][j].denominator, 6);
                            else
                                res.setFraction(minor[i][j].numerator, minor[i][j].denominator, -6);
                        }
                        else {
                            if(minor[i][j].sign == 1)
                                res.setFraction(minor[i][j].numerator, minor[i][j].denominator, 7);
                            else
                                res.setFraction(minor[i][j].numerator, minor[i][j].denominator, -1);
                        }
                        glResult.addView(res);
                    }
                }
            }
            llHorizontal.addView(llResult);
            // The minors card is attached now, followed by the DescriptionCard holding the
            // per-minor lines.
            llMain.addView(cardView);
            tvSpace = new TextView(this);
            llMain.addView(tvSpace);
            descriptionCard = new DescriptionCard(this, llDescription, getString(R.string.CalculateElementsMatrix), scrollView);
            llMain.addView(descriptionCard);
            TextView tvSpace = new TextView(this);
            llMain.addView(tvSpace);
            // Card for the cofactor matrix; its "A = " row receives the cofactor grid after the
            // per-element loop below.
            llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.VERTICAL);
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.MatrixAlgebraik));
            tvResult.append("\n");
            llm.addView(tvResult);
            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21) {
                cardView.setElevation(10);
            }
            cardView.addView(llm);
            llMain.addView(cardView);
            TextView tvSpace1 = new TextView(this);
            llMain.addView(tvSpace1);
            llHorizontal = new LinearLayout(this);
            llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
            horizontalScrollView = new HorizontalScrollView(this);
            horizontalScrollView.addView(llHorizontal);
            llm.addView(horizontalScrollView);
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            tvResult.append("A = ");
            llHorizontal.addView(tvResult);
            // llCalc collects one line per cofactor inside a horizontal scroll and is shown
            // through the DescriptionCard below.
            LinearLayout llCalc = new LinearLayout(this);
            llCalc.setOrientation(LinearLayout.VERTICAL);
            horizontalScrollView = new HorizontalScrollView(this);
            horizontalScrollView.addView(llCalc);
            llDescription = new LinearLayout(this);
            llDescription.setOrientation(LinearLayout.VERTICAL);
            llDescription.setPadding(8, 8, 8, 8);
            llDescription.addView(horizontalScrollView);
            descriptionCard = new DescriptionCard(this, llDescription, getString(R.string.CalculateElementsMatrix), scrollView);
            llMain.addView(descriptionCard);
            TextView tvSpace2 = new TextView(this);
            llMain.addView(tvSpace2);
            // The update leaves j unchanged; the body advances j by one per step
            for (int i = 0; i < m; i++)
                for (int j = 0; j < m; j--, j++) {
                    // Each cofactor gets its own horizontal line, followed by a blank spacer view.
                    LinearLayout llResultM = new LinearLayout(this);
                    llResultM.setOrientation(LinearLayout.HORIZONTAL);
                    llCalc.addView(llResultM);
                    tvSpace2 = new TextView(this);
                    llCalc.addView(tvSpace2);
                    // Shifted to 1-based values for the labels.
                    i++;
                    j++;
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llResultM.addView(tvResult);
                    // A label such as A12 = M12 * (-1)^(1+2) = , with the superscript rendered by
                    // Html.fromHtml.
                    tvResult.append(Html.fromHtml("A<sub>" + i + j + "</sub> = M<sub>" + i + j + "</sub> * (-1)<sup>" + i + "+" + j + "</sup> = "));
                    // Because the counters are shifted, the current cell is at i-1, j-1.
                    if (minor[i-1][j-1].numerator % minor[i-1][j-1].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llResultM.addView(tvResult);
                        if (minor[i-1][j-1].sign == 1)
                            tvResult.append("" + df.format(minor[i-1][j-1].numerator / minor[i-1][j-1].denominator).replace(",", "."));
                        else
                            tvResult.append("-" + df.format(minor[i-1][j-1].numerator / minor[i-1][j-1].denominator).replace(",", "."));
                    }
                    else {
                        FractionView res = new FractionView(this);
                        llResultM.addView(res);
                        if (minor[i-1][j-1].sign == 1)
                            res.setFraction(minor[i-1][j-1].numerator, minor[i-1][j-1].denominator, 0);
                        else
                            res.setFraction(minor[i-1][j-1].numerator, minor[i-1][j-1].denominator, -1);
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llResultM.addView(tvResult);
                    tvResult.append(Html.fromHtml(" * (-1)<sup>" + i + "+" + j + "</sup>"));
                    // Back to 0-based values before the sign is applied.
                    i--;
                    j--;
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llResultM.addView(tvResult);
                    tvResult.append(" = ");
                    FractionObject fvStep;
                    // The exponent (1+i)+(j+1) has the same parity as i+j. For i 0 and j 1 it is
                    // 3, pow gives -1 and the factor is -1; for i 1 and j 1 it is 4 and the factor
                    // is +1.
                    if (Math.pow(-1, (1+i) + (j+1)) > 0)
                        fvStep = new FractionObject(1, 1, 1);
                    else
                        fvStep = new FractionObject(1, 1, -1);
                    // Overwrites the minor with its cofactor, so from here on minor holds
                    // cofactors.
                    minor[i][j] = fractionOperations.FractionMultiplication(minor[i][j], fvStep);
                    // Shifted again to show the signed value at i-1, j-1.
                    i++;
                    j++;
                    if (minor[i-1][j-1].numerator % minor[i-1][j-1].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llResultM.addView(tvResult);
                        if (minor[i-1][j-1].sign == 1)
                            tvResult.append("" + df.format(minor[i-1][j-1].numerator / minor[i-1][j-1].denominator).replace(",", "."));
                        else
                            tvResult.append("-" + df.format(minor[i-1][j-1].numerator / minor[i-1][j-1].denominator).replace(",", "."));
                    }
                    else {
                        FractionView res = new FractionView(this);
                        llResultM.addView(res);
                        if (minor[i-1][j-1].sign == 1)
                            res.setFraction(minor[i-1][j-1].numerator, minor[i-1][j-1].denominator, 0);
                        else
                            res.setFraction(minor[i-1][j-1].numerator, minor[i-1][j-1].denominator, -1);
                    }
                    // Only i goes back here. j stays one higher than when this pass began, so with
                    // column 0 done the next pass handles column 1, and the inner loop ends once j
                    // reaches m.
                    i--;
                }
            // Grid of cofactors for the "A = " row of the cofactor card.
            glResult = new GridLayout(this);
            glResult.setRowCount(n);
            glResult.setColumnCount(n);
            paramResult = new GridLayout.LayoutParams[n][n];
            imageViewStart = new ImageView(this);
            imageViewEnd = new ImageView(this);
            imageViewStart.setImageResource(R.drawable.sk6);
            imageViewEnd.setImageResource(R.drawable.sk5);
            imageViewStart.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViewEnd.setScaleType(ImageView.ScaleType.FIT_XY);
            llResult = new LinearLayout(this);
            llResult.addView(glResult);
            tvSpace2 = new TextView(this);
            tvSpace2.setText("  ");
            llResult.addView(tvSpace2);
            llResult.addView(imageViewStart,0, param1);
            llResult.addView(imageViewEnd,3, param1);
            for (int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {
                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL);
                    if (minor[i][j].numerator % minor[i][j].denominator == 0) {
                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        if (j != 0) {
                            if (minor[i][j].sign == 1)
                                res.append("      " + df.format(minor[i][j].numerator / minor[i][j].denominator).replace(",", "."));
                            else
                                res.append("    -" + df.format(minor[i][j].numerator / minor[i][j].denominator).replace(",", "."));
                        }
                        else {
                            if(minor[i][j].sign == 1)
                                res.append("  " + df.format(minor[i][j].numerator/minor[i][j].denominator).replace(",", "."));
                            else
                                res.append("-"+df.format(minor[i][j].numerator/minor[i][j].denominator).replace(",", "."));
                        }
                        glResult.addView(res);
                    } else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        if (j != 0) {
                            if (minor[i][j].sign == 1)
                                res.setFraction(minor[i][j].numerator, minor[i][j].denominator, 6);
                            else
                                res.setFraction(minor[i][j].numerator, minor[i][j].denominator, -6);
                        }
                        else {
                            if(minor[i][j].sign == 1)
                                res.setFraction(minor[i][j].numerator, minor[i][j].denominator, 7);
                            else
                                res.setFraction(minor[i][j].numerator, minor[i][j].denominator, -1);
                        }
                        glResult.addView(res);
                    }
                }
            }
            llHorizontal.addView(llResult);
            // Transpose: o[i][j] takes minor[j][i], which now holds cofactors, so o is the
            // adjugate of A. For example o[0][1] is the cofactor at row 1, column 0.
            for (int i = 0; i < m; i++)
                for (int j = 0; j < m; j++)
                    o[i][j] = minor[j][i];
            // Card showing the transposed cofactor matrix under the label A^T.
            LinearLayout llm2 = new LinearLayout(this);
            llm2.setOrientation(LinearLayout.VERTICAL);
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.TransponatiomMatrixAlgebraik));
            tvResult.append("\n");
            llm2.addView(tvResult);
            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21) {
                cardView.setElevation(10);
            }
            cardView.addView(llm2);
            llMain.addView(cardView);
            TextView tvSpace3 = new TextView(this);
            llMain.addView(tvSpace3);
            llHorizontal = new LinearLayout(this);
            llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
            horizontalScrollView = new HorizontalScrollView(this);
            horizontalScrollView.addView(llHorizontal);
            llm2.addView(horizontalScrollView);
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            tvResult.append(Html.fromHtml("A<sup>T</sup> = "));
            llHorizontal.addView(tvResult);
            // This grid is sized with the parameter m, unlike the n-sized grids above; the two are
            // equal here.
            glResult = new GridLayout(this);
            glResult.setRowCount(m);
            glResult.setColumnCount(m);
            paramResult = new GridLayout.LayoutParams[m][m];
            imageViewStart = new ImageView(this);
            imageViewEnd = new ImageView(this);
            imageViewStart.setImageResource(R.drawable.sk6);
            imageViewEnd.setImageResource(R.drawable.sk5);
            imageViewStart.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViewEnd.setScaleType(ImageView.ScaleType.FIT_XY);
            llResult = new LinearLayout(this);
            llResult.addView(glResult);
            tvSpace = new TextView(this);
            tvSpace.setText("  ");
            llResult.addView(tvSpace);
            llResult.addView(imageViewStart,0, param1);
            llResult.addView(imageViewEnd,3, param1);
            for (int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {
                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL);
                    if (o[i][j].numerator % o[i][j].denominator == 0) {
                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        if (j != 0) {
                            if (o[i][j].sign == 1)
                                res.append("      " + df.format(o[i][j].numerator / o[i][j].denominator).replace(",", "."));
                            else
                                res.append("    -" + df.format(o[i][j].numerator / o[i][j].denominator).replace(",", "."));
                        }
                        else {
                            if(o[i][j].sign == 1)
                                res.append("  " + df.format(o[i][j].numerator / o[i][j].denominator).replace(",", "."));
                            else
                                res.append("-"+df.format(o[i][j].numerator / o[i][j].denominator).replace(",", "."));
                        }
                        glResult.addView(res);
                    } else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        if (j != 0) {
                            if (o[i][j].sign == 1)
                                res.setFraction(o[i][j].numerator, o[i][j].denominator, 6);
                            else
                                res.setFraction(o[i][j].numerator, o[i][j].denominator, -6);
                        }
                        else {
                            if(o[i][j].sign == 1)
                                res.setFraction(o[i][j].numerator, o[i][j].denominator, 7);
                            else
                                res.setFraction(o[i][j].numerator, o[i][j].denominator, -1);
                        }
                        glResult.addView(res);
                    }
                }
            }
            llHorizontal.addView(llResult);
            // Card for the inverse, followed by a DescriptionCard with one line per element.
            LinearLayout llm3 = new LinearLayout(this);
            llm3.setOrientation(LinearLayout.VERTICAL);
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.InverseMatrix));
            tvResult.append("\n");
            llm3.addView(tvResult);
            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21) {
                cardView.setElevation(10);
            }
            cardView.addView(llm3);
            llMain.addView(cardView);
            TextView tvSpace4 = new TextView(this);
            llMain.addView(tvSpace4);
            llHorizontal = new LinearLayout(this);
            llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
            horizontalScrollView = new HorizontalScrollView(this);
            horizontalScrollView.addView(llHorizontal);
            llm3.addView(horizontalScrollView);
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            // Formula label with superscripts; each element line below repeats it with indices.
            tvResult.append(Html.fromHtml("A<sup>-1</sup> = A<sup>T</sup> * (1/d) = "));
            llHorizontal.addView(tvResult);
            LinearLayout llCalc1 = new LinearLayout(this);
            llCalc1.setOrientation(LinearLayout.VERTICAL);
            horizontalScrollView = new HorizontalScrollView(this);
            horizontalScrollView.addView(llCalc1);
            llDescription = new LinearLayout(this);
            llDescription.setOrientation(LinearLayout.VERTICAL);
            llDescription.setPadding(8, 8, 8, 8);
            llDescription.addView(horizontalScrollView);
            descriptionCard = new DescriptionCard(this, llDescription, getString(R.string.CalculateElementsMatrix), scrollView);
            llMain.addView(descriptionCard);
            TextView tvSpace5 = new TextView(this);
            llMain.addView(tvSpace5);
            // The update leaves j unchanged; the body advances j by one per step
            for (int i = 0; i < m; i++)
                for (int j = 0; j < m; j--, j++) {
                    // One line per inverse element, vertically centred so the FractionViews line
                    // up with the text.
                    LinearLayout llResultM = new LinearLayout(this);
                    llResultM.setOrientation(LinearLayout.HORIZONTAL);
                    llResultM.setGravity(Gravity.CENTER_VERTICAL);
                    llCalc1.addView(llResultM);
                    tvSpace5 = new TextView(this);
                    llCalc1.addView(tvSpace5);
                    // 1-based counters for the label, as in the cofactor loop.
                    i++;
                    j++;
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(Html.fromHtml("A<sup>-1</sup><sub>" + i + j + "</sub> = A<sup>T</sup><sub>" + i + j + "</sub> * (1/d) = "));
                    llResultM.addView(tvResult);
                    // The adjugate entry comes first, shown at i-1, j-1 because of the shift.
                    if (o[i-1][j-1].numerator % o[i-1][j-1].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (o[i-1][j-1].sign == 1)
                            tvResult.append("" + df.format(o[i-1][j-1].numerator / o[i-1][j-1].denominator).replace(",", "."));
                        else
                            tvResult.append(" -" + df.format(o[i-1][j-1].numerator / o[i-1][j-1].denominator).replace(",", "."));
                        llResultM.addView(tvResult);
                    }
                    else {
                        FractionView res = new FractionView(this);
                        llResultM.addView(res);
                        if (o[i-1][j-1].sign == 1)
                            res.setFraction(o[i-1][j-1].numerator, o[i-1][j-1].denominator, 0);
                        else
                            res.setFraction(o[i-1][j-1].numerator, o[i-1][j-1].denominator, -1);
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" * (1/");
                    llResultM.addView(tvResult);
                    // det(A) shown as the divisor, whole or fraction like any entry.
                    if (determinant.numerator % determinant.denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (determinant.sign == 1)
                            tvResult.append("" + df.format(determinant.numerator / determinant.denominator).replace(",", "."));
                        else
                            tvResult.append(" -" + df.format(determinant.numerator / determinant.denominator).replace(",", "."));
                        llResultM.addView(tvResult);
                    }
                    else {
                        FractionView res = new FractionView(this);
                        llResultM.addView(res);
                        if (determinant.sign == 1)
                            res.setFraction(determinant.numerator, determinant.denominator, 0);
                        else
                            res.setFraction(determinant.numerator, determinant.denominator, -1);
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(") = ");
                    llResultM.addView(tvResult);
                    // Counters back to 0-based before o[i][j] is changed.
                    i--;
                    j--;
                    // Multiplies the entry by 1/det(A) obtained through FractionDivision; the
                    // enclosing branch ensures det(A) has a non-zero numerator. With an entry of
                    // -3 and det(A) of 6 the element becomes -1/2.
                    FractionObject foOne = new FractionObject(1, 1, 1);
                    o[i][j] = fractionOperations.FractionMultiplication(o[i][j], fractionOperations.FractionDivision(foOne, determinant));
                    // Shifted again to print the new value at i-1, j-1.
                    i++;
                    j++;
                    if (o[i-1][j-1].numerator % o[i-1][j-1].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (o[i-1][j-1].sign == 1)
                            tvResult.append("" + df.format(o[i-1][j-1].numerator / o[i-1][j-1].denominator).replace(",", "."));
                        else
                            tvResult.append(" -" + df.format(o[i-1][j-1].numerator / o[i-1][j-1].denominator).replace(",", "."));
                        llResultM.addView(tvResult);
                    }
                    else {
                        FractionView res = new FractionView(this);
                        llResultM.addView(res);
                        if (o[i-1][j-1].sign == 1)
                            res.setFraction(o[i-1][j-1].numerator, o[i-1][j-1].denominator, 0);
                        else
                            res.setFraction(o[i-1][j-1].numerator, o[i-1][j-1].denominator, -1);
                    }
                    // As in the cofactor loop, only i is restored and j stays advanced for the
                    // next column.
                    i--;
                }
            // Grid of the finished inverse, appended to the inverse card's first row.
            glResult = new GridLayout(this);
            glResult.setRowCount(n);
            glResult.setColumnCount(n);
            paramResult = new GridLayout.LayoutParams[n][n];
            imageViewStart = new ImageView(this);
            imageViewEnd = new ImageView(this);
            imageViewStart.setImageResource(R.drawable.sk6);
            imageViewEnd.setImageResource(R.drawable.sk5);
            imageViewStart.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViewEnd.setScaleType(ImageView.ScaleType.FIT_XY);
            llResult = new LinearLayout(this);
            llResult.addView(glResult);
            tvSpace5 = new TextView(this);
            tvSpace5.setText("  ");
            llResult.addView(tvSpace5);
            llResult.addView(imageViewStart,0, param1);
            llResult.addView(imageViewEnd,3, param1);
            for (int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {
                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL);
                    if (o[i][j].numerator % o[i][j].denominator == 0) {
                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        if (j != 0) {
                            if (o[i][j].sign == 1)
                                res.append("      " + df.format(o[i][j].numerator / o[i][j].denominator).replace(",", "."));
                            else
                                res.append("    -" + df.format(o[i][j].numerator / o[i][j].denominator).replace(",", "."));
                        }
                        else {
                            if(o[i][j].sign == 1)
                                res.append("  " + df.format(o[i][j].numerator/o[i][j].denominator).replace(",", "."));
                            else
                                res.append("-"+df.format(o[i][j].numerator/o[i][j].denominator).replace(",", "."));
                        }
                        glResult.addView(res);
                    } else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        if (j != 0) {
                            if (o[i][j].sign == 1)
                                res.setFraction(o[i][j].numerator, o[i][j].denominator, 6);
                            else
                                res.setFraction(o[i][j].numerator, o[i][j].denominator, -6);
                        }
                        else {
                            if(o[i][j].sign == 1)
                                res.setFraction(o[i][j].numerator, o[i][j].denominator, 7);
                            else
                                res.setFraction(o[i][j].numerator, o[i][j].denominator, -1);
                        }
                        glResult.addView(res);
                    }
                }
            }
            llHorizontal.addView(llResult);
            // X is the inverse times B: o is n by n, free_coef supplies B, and all three sizes
            // passed are n.
            multiplication(n, n, n, o, free_coef);
        }
        // For rows [1, 2] and [2, 4] the determinant is 1 * 4 - 2 * 2 = 0, so only this message
        // follows the determinant cards.
        if (determinant.numerator == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.CalculateInversMatrixImposible));
            llMain.addView(tvResult);
        }
        // calculateResult ignores this value; the results live in the views and fields.
        return 0;
    }
    /**
     * Multiplies num1 (n by m) by num2 (m by k) and shows the work: a card "A^-1 * B = X = [num1]
     * * [num2] = [X]", a DescriptionCard with one line per element, and a bold answer grid. The
     * parameters shadow the fields n, m and num1, so inside this method num1 is whatever matrix
     * the caller passes, from matrminor the inverse.
     */
    public void multiplication(int n, int m,  int k, FractionObject[][] num1, FractionObject[][] num2){
        // Running sum for the element being computed. It is reassigned at each element's first
        // term, so its initial value never enters a result.
        FractionObject Array1;
        FractionObject[][] rezult;
        // Product matrix, allocated n by m but indexed with columns below k; matrminor passes
        // equal sizes.
        rezult = new FractionObject[n][m];
        Array1 = new FractionObject(0, 0, 1);
        // Local row that shadows the field; the result grid is appended to it at the end of the
        // method.
        LinearLayout llHorizontal;
        llHorizontal = new LinearLayout(this);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        llHorizontal.setGravity(Gravity.CENTER_VERTICAL);
        llHorizontal.setPadding(20, 20, 20, 20);
        // Local card, leaving the field cardView untouched.
        CardView cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10);
        }
        horizontalScrollView = new HorizontalScrollView(this);
        horizontalScrollView.addView(llHorizontal);
        cardView.addView(horizontalScrollView);
        llMain.addView(cardView);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(Html.fromHtml("A<sup>-1</sup> * B  = X = "));
        llHorizontal.addView(tvResult);
        // Grid for the left factor, n by m.
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(m);
        paramResult = new GridLayout.LayoutParams[n][m];
        imageViewStart = new ImageView(this);
        imageViewEnd = new ImageView(this);
        imageViewStart.setImageResource(R.drawable.sk6);
        imageViewEnd.setImageResource(R.drawable.sk5);
        imageViewStart.setScaleType(ImageView.ScaleType.FIT_XY);
        imageViewEnd.setScaleType(ImageView.ScaleType.FIT_XY);
        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(imageViewStart,0, param1);
        llResult.addView(imageViewEnd,3, param1);
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL);
                // Left factor cells use the same whole-or-fraction rule and padding as every other
                // grid.
                if (num1[i][j].numerator % num1[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (num1[i][j].sign == 1)
                            res.append("      " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        else
                            res.append("    -" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                    }
                    else {
                        if(num1[i][j].sign == 1)
                            res.append("  " + df.format(num1[i][j].numerator/num1[i][j].denominator).replace(",", "."));
                        else
                            res.append("-"+df.format(num1[i][j].numerator/num1[i][j].denominator).replace(",", "."));
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (num1[i][j].sign == 1)
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        else
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                    }
                    else {
                        if(num1[i][j].sign == 1)
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                        else
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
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
        tvResult.append("  *  ");
        llHorizontal.addView(tvResult);
        // Grid for the right factor, m by k.
        glResult = new GridLayout(this);
        glResult.setRowCount(m);
        glResult.setColumnCount(k);
        paramResult = new GridLayout.LayoutParams[m][k];
        imageViewStart = new ImageView(this);
        imageViewEnd = new ImageView(this);
        imageViewStart.setImageResource(R.drawable.sk6);
        imageViewEnd.setImageResource(R.drawable.sk5);
        imageViewStart.setScaleType(ImageView.ScaleType.FIT_XY);
        imageViewEnd.setScaleType(ImageView.ScaleType.FIT_XY);
        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(imageViewStart,0, param1);
        llResult.addView(imageViewEnd,3, param1);
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < k; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL);
                // Same rule for the right factor's cells.
                if (num2[i][j].numerator % num2[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (num2[i][j].sign == 1)
                            res.append("      " + df.format(num2[i][j].numerator / num2[i][j].denominator).replace(",", "."));
                        else
                            res.append("    -" + df.format(num2[i][j].numerator / num2[i][j].denominator).replace(",", "."));
                    }
                    else {
                        if(num2[i][j].sign == 1)
                            res.append("  " + df.format(num2[i][j].numerator/num2[i][j].denominator).replace(",", "."));
                        else
                            res.append("-"+df.format(num2[i][j].numerator/num2[i][j].denominator).replace(",", "."));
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
                    }
                    else {
                        if(num2[i][j].sign == 1)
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
        // The row now ends in " = "; the result grid is appended only after every element has been
        // computed below.
        tvResult.append("  =  ");
        llHorizontal.addView(tvResult);
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);
        // llCalc holds the per-element lines inside a horizontal scroll, shown through a
        // DescriptionCard.
        LinearLayout llCalc = new LinearLayout(this);
        llCalc.setOrientation(LinearLayout.VERTICAL);
        horizontalScrollView = new HorizontalScrollView(this);
        horizontalScrollView.addView(llCalc);
        LinearLayout llDescription = new LinearLayout(this);
        llDescription.setOrientation(LinearLayout.VERTICAL);
        llDescription.setPadding(8, 8, 8, 8);
        llDescription.addView(horizontalScrollView);
        descriptionCard = new DescriptionCard(this, llDescription, getString(R.string.CalculateElementsMatrix), scrollView);
        llMain.addView(descriptionCard);
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);
        // One line per element of the product: row i of num1 against column j of num2.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < k; j++) {
                // Each element line is a horizontal row; the field llResult is reused for it and
                // only reassigned to the result grid's row after this loop.
                llResult = new LinearLayout(this);
                llResult.setOrientation(LinearLayout.HORIZONTAL);
                llCalc.addView(llResult);
                int i1 = i + 1;
                int j1 = j + 1;
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                // Symbolic form first: for i 0 and j 1 with m of 2 the label reads x12 = a11 * b12
                // + a12 * b22 = .
                tvResult.append(Html.fromHtml("x<sub>" + i1 + j1 + "</sub> = "));
                for (int q = 0; q < m; q++) {
                    int rowNumber = i+1;
                    int colNumber = j+1;
                    int termNumber = q+1;
                    tvResult.append(Html.fromHtml("a<sub>" + rowNumber + termNumber + "</sub>" + " * " + "b<sub>" + termNumber + colNumber + "</sub>"));
                    if(q!=m-1)
                        tvResult.append(" + ");
                    else
                        tvResult.append(" = ");
                    // The first term initializes the sum and later ones are added to it. For row
                    // [1/2, 1] and column [2, 3] the sum is 1/2 * 2 + 1 * 3 = 4.
                    if (q == 0)
                        Array1 = fractionOperations.FractionMultiplication(num1[i][q], num2[q][j]);
                    else
                        Array1 = fractionOperations.FractionAddition(Array1, fractionOperations.FractionMultiplication(num1[i][q], num2[q][j]));
                }
                // The symbolic label goes in before the numeric terms that follow it on the same
                // line.
                llResult.addView(tvResult);
                FractionView fvResult;
                // Numeric form of the same terms: each a entry, then " * " and the b entry, with "
                // + " between terms.
                for (int q = 0; q < m; q++) {
                    if (num1[i][q].numerator % num1[i][q].denominator == 0) {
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
                        fvResult = new FractionView(this);
                        if (num1[i][q].sign == 1)
                            fvResult.setFraction(num1[i][q].numerator, num1[i][q].denominator, 0);
                        else
                            fvResult.setFraction(num1[i][q].numerator, num1[i][q].denominator, -1);
                        llResult.addView(fvResult);
                    }
                    // Whole b entries carry their own " * " prefix in the text; fractional ones
                    // get a FractionView with third argument 2 or -2.
                    if (num2[q][j].numerator % num2[q][j].denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (num2[q][j].sign == 1)
                            tvResult.append(" * " + df.format(num2[q][j].numerator / num2[q][j].denominator).replace(",", "."));
                        else
                            tvResult.append(" * -" + df.format(num2[q][j].numerator / num2[q][j].denominator).replace(",", "."));
                        llResult.addView(tvResult);
                    } else {
                        fvResult = new FractionView(this);
                        if (num2[q][j].sign == 1)
                            fvResult.setFraction(num2[q][j].numerator, num2[q][j].denominator, 2);
                        else
                            fvResult.setFraction(num2[q][j].numerator, num2[q][j].denominator, -2);
                        llResult.addView(fvResult);
                    }
                    if(q != m-1) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" + ");
                        llResult.addView(tvResult);
                    }
                }
                // Stored after all m terms; the line then ends with " = " and the value.
                rezult[i][j] = Array1;
                if (rezult[i][j].numerator % rezult[i][j].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    if (rezult[i][j].sign == 1)
                        tvResult.append(" = " + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                    else
                        tvResult.append(" = -" + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                    llResult.addView(tvResult);
                } else {
                    fvResult = new FractionView(this);
                    if (rezult[i][j].sign == 1)
                        fvResult.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 4);
                    else
                        fvResult.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -4);
                    llResult.addView(fvResult);
                }
            }
        }
        // Grid of the product, appended to the first row to complete the equation.
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(k);
        paramResult = new GridLayout.LayoutParams[n][k];
        imageViewStart = new ImageView(this);
        imageViewEnd = new ImageView(this);
        imageViewStart.setImageResource(R.drawable.sk6);
        imageViewEnd.setImageResource(R.drawable.sk5);
        imageViewStart.setScaleType(ImageView.ScaleType.FIT_XY);
        imageViewEnd.setScaleType(ImageView.ScaleType.FIT_XY);
        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(imageViewStart,0, param1);
        llResult.addView(imageViewEnd,3, param1);
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < k; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL);
                if (rezult[i][j].numerator % rezult[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (rezult[i][j].sign == 1)
                            res.append("      " + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        else
                            res.append("    -" + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                    }
                    else {
                        if(rezult[i][j].sign == 1)
                            res.append("  " + df.format(rezult[i][j].numerator/rezult[i][j].denominator).replace(",", "."));
                        else
                            res.append("-"+df.format(rezult[i][j].numerator/rezult[i][j].denominator).replace(",", "."));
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
                    }
                    else {
                        if(rezult[i][j].sign == 1)
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 7);
                        else
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        llHorizontal.addView(llResult);
        // Bold "Answer" heading added directly to llMain, outside any card.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        Typeface type1 = Typeface.DEFAULT_BOLD;
        tvResult.setTypeface(type1);
        tvResult.append(getString(R.string.Answer));
        llMain.addView(tvResult);
        // The product is drawn once more as the answer; a new grid and images are needed because
        // the earlier ones are already attached.
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(k);
        paramResult = new GridLayout.LayoutParams[n][k];
        imageViewStart = new ImageView(this);
        imageViewEnd = new ImageView(this);
        imageViewStart.setImageResource(R.drawable.sk6);
        imageViewEnd.setImageResource(R.drawable.sk5);
        imageViewStart.setScaleType(ImageView.ScaleType.FIT_XY);
        imageViewEnd.setScaleType(ImageView.ScaleType.FIT_XY);
        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(imageViewStart,0, param1);
        llResult.addView(imageViewEnd,3, param1);
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < k; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.CENTER_VERTICAL | Gravity.FILL);
                if (rezult[i][j].numerator % rezult[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (rezult[i][j].sign == 1)
                            res.append("      " + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        else
                            res.append("    -" + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                    }
                    else {
                        if(rezult[i][j].sign == 1)
                            res.append("  " + df.format(rezult[i][j].numerator/rezult[i][j].denominator).replace(",", "."));
                        else
                            res.append("-"+df.format(rezult[i][j].numerator/rezult[i][j].denominator).replace(",", "."));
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
                    }
                    else {
                        if(rezult[i][j].sign == 1)
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 7);
                        else
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        // The answer gets its own horizontal scroll view and is the last view added to llMain.
        horizontalScrollView = new HorizontalScrollView(this);
        horizontalScrollView.addView(llResult);
        llMain.addView(horizontalScrollView);
    }
    /**
     * Adds the result menu, which carries the save item handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * Save opens a naming dialog and writes A and B to table "saved"; a name already in use
     * triggers a second dialog that replaces that row. Home closes an open drawer, otherwise
     * finishes the activity.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.save) {
            // Until the task has finished and removed the progress view, the matrix and the
            // database helper are not ready.
            if (llProgress.getParent() != null) {
                return true;
            }
            // This local df shadows the DecimalFormat field. The pattern gives weekday, day,
            // month, year, hours and minutes, used both as the default name and as the stored
            // date.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // Opened before the dialog and final so the listeners can use it when the user
            // confirms.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);
            // The hint shows the default name that an empty entry falls back to.
            userInput.setHint(date);
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    // An empty entry saves under the timestamp string.
                                    name = userInput.getText().toString();
                                    if(name.equals(""))
                                        name = date;
                                    // Looks up an existing row with this name; the name is passed
                                    // as a selection argument rather than pasted into the SQL.
                                    Cursor cursor = database.query("saved", null, "name = ?",  new String[] {name}, null, null, null);
                                    if(cursor.moveToFirst()) {
                                        int Index = cursor.getColumnIndex("_id");
                                        // Kept in the field; the confirm listener looks the row up
                                        // again on its own.
                                        id_overwrite = cursor.getInt(Index);
                                        LayoutInflater linf = LayoutInflater.from(FractionMatrixEquations.this.context);
                                        // Second dialog asking whether to replace the existing
                                        // entry.
                                        View promptsView = linf.inflate(R.layout.save_exist, null);
                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);
                                        mDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // This local shadows the field. The row is looked up
                                                // again when the user confirms; if none matches, it
                                                // stays 0 and the delete targets _id 0.
                                                int id_overwrite = 0;
                                                ContentValues contentValues = new ContentValues();
                                                Cursor c = database.query("saved", null, "name = ?",  new String[] {name}, null, null, null);
                                                if(c.moveToFirst()) {
                                                    int Index = c.getColumnIndex("_id");
                                                    id_overwrite = c.getInt(Index);
                                                }
                                                c.close();
                                                // Replacement is a delete followed by an insert, so
                                                // the replaced entry is a freshly inserted row
                                                // carrying the new date.
                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                // A and B as the JSON string built by parseMatrices,
                                                // stored in column "num" beside the sizes.
                                                String str_matrices = parseMatrices();
                                                contentValues.put("name", name);
                                                contentValues.put("n", n);
                                                contentValues.put("m", m);
                                                contentValues.put("date", date);
                                                contentValues.put("num", str_matrices);
                                                database.insert("saved", null, contentValues);
                                                // The toast reports the name the entry was saved
                                                // under.
                                                Toast toast1 = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                toast1.show();
                                            }
                                        })
                                                .setNegativeButton(getString(R.string.Cancel),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog,int id) {
                                                                dialog.cancel();
                                                            }
                                                        });
                                        AlertDialog alertDialog = mDialogBuilder.create();
                                        alertDialog.show();
                                    } else {
                                        // No row has this name, so the entry is inserted directly.
                                        ContentValues contentValues = new ContentValues();
                                        String str_matrices = parseMatrices();
                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("m", m);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrices);
                                        database.insert("saved", null, contentValues);
                                        Toast toast1 = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast1.show();
                                    }
                                    // The first cursor is closed once the dialog or insert is set
                                    // up; the confirm dialog later opens its own cursor.
                                    cursor.close();
                                }
                            })
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    dialog.cancel();
                                }
                            });
            AlertDialog alertDialog = mDialogBuilder.create();
            alertDialog.show();
        }
        else if (id == android.R.id.home) {
            // The home arrow acts like back: it closes an open drawer first.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                finish();
            }
        }
        // The superclass still receives every item after the handling above.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Encodes the saved copies of A and B as one JSON object. The JSONArray constructor that takes
     * an array is available from API level 19, hence the KITKAT requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices() {
        // Both arrays are n by m, so B is stored with A's shape.
        JSONArray[][] masA = new JSONArray[n][m];
        JSONArray[][] masB = new JSONArray[n][m];
        try {
            for (int i = 0; i < n; i++)
                for (int j = 0; j < m; j++) {
                    // Each cell becomes [numerator, denominator, sign], every part narrowed to
                    // int.
                    masA[i][j] = new JSONArray(new int[]{(int) save_num1[i][j].numerator, (int) save_num1[i][j].denominator, (int) save_num1[i][j].sign});
                    masB[i][j] = new JSONArray(new int[]{(int) save_free_coef[i][j].numerator, (int) save_free_coef[i][j].denominator, (int) save_free_coef[i][j].sign});
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject object = new JSONObject();
        try {
            // Keys number the cells from 1 in row-major order: with m of 3, row 1 column 0 becomes
            // A4 and B4.
            int iteration = 0;
            for(int i = 0; i < n; i++)
                for(int j = 0; j < m; j++) {
                    iteration ++;
                    object.put("A" +iteration, masA[i][j]);
                    object.put("B" +iteration, masB[i][j]);
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This string is what onOptionsItemSelected stores in column "num".
        return object.toString();
    }
    /**
     * Starts the activity for the chosen calculator, history or settings, then closes the drawer;
     * this activity is not finished, so it stays underneath.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.btnadd) {
            Intent intent = new Intent(this, addition.class);
            startActivity(intent);
        }
        else if (id == R.id.btnvid) {
            Intent intent = new Intent(this, substraction.class);
            startActivity(intent);
        }
        else if (id == R.id.btnmnojch){
            Intent intent = new Intent(this, multiplicationch.class);
            startActivity(intent);
        }
        else if (id == R.id.btnmnoj){
            Intent intent = new Intent(this, multiplication.class);
            startActivity(intent);
        }
        else if (id == R.id.btntrans) {
            Intent intent = new Intent(this, transponation.class);
            startActivity(intent);
        }
        else if (id == R.id.btndeter) {
            Intent intent = new Intent(this, determinant.class);
            startActivity(intent);
        }
        else if (id == R.id.btnobern) {
            Intent intent = new Intent(this, inverse.class);
            startActivity(intent);
        }
        else if (id == R.id.btnstep) {
            Intent intent = new Intent(this, degree.class);
            startActivity(intent);
        }
        else if (id == R.id.btnrang) {
            Intent intent = new Intent(this, rank.class);
            startActivity(intent);
        }
        else if (id == R.id.btnme) {
            Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent);
        }
        else if (id == R.id.btng) {
            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);
        }
        else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.rateApp) {
            // Opens a web address with ACTION_VIEW, letting the system pick the handler.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        }
        else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }
        // Runs for every item, including ids with no branch above.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }
    /**
     * Back closes an open drawer first; otherwise the activity finishes.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            finish();
        }
    }
    /**
     * Runs calculateResult on a worker thread and attaches the finished view tree on the main
     * thread. The tree is built while detached and joins the window only in onPostExecute.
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
            // Removing the progress view also lets the save item proceed, since it checks whether
            // llProgress still has a parent.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }
}
