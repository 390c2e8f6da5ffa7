/*
 * Shows, step by step, how to invert a square matrix of fractions by the adjugate method:
 * determinant, every minor, the cofactors, their transpose, and the transpose divided by the
 * determinant. onCreate starts MyTask, whose background step runs calculateResult. calculateResult
 * reads the size and entries from the launching intent, builds the whole result inside a detached
 * llMain, and ends by calling matrminor. matrminor gets the determinant from Determinant2 or
 * Determinant and each minor from Determinant1, and onPostExecute then replaces the progress
 * layout with llMain. Fields such as tvResult, glResult, paramResult, cardView, llResult, iv1 and
 * iv2 are scratch slots that each drawing step reassigns before use. The options menu saves the
 * input matrix as JSON into the saved table once the result is on screen.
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
 * Activity hosting the result screen and a navigation drawer. It is its own drawer listener,
 * registered in onCreate, so onNavigationItemSelected receives the drawer's item clicks.
 */
public class FractionInverse extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Scratch label used as a vertical gap between cards or inside bracketed grids. It is replaced
     * by a new TextView before every use, so it only ever refers to the most recent spacer.
     */
    TextView tvSpace;
    /**
     * Scratch label for formula pieces such as " = ", " * " or a printed number. Each piece gets a
     * fresh TextView assigned here, so after any step it points at the last label added, not at a
     * fixed view.
     */
    TextView tvResult;
    /**
     * Matrix size read from the intent in calculateResult, defaulting to 1. matrminor sizes
     * several grids with n while filling them with loops over its m parameter, which works because
     * it is called with this same n.
     */
    int n;
    int ir=-2,jr=-1,kr=-3;
    /**
     * llMain is the root of the whole result. It is created in calculateResult and attached to
     * Main only in onPostExecute, so a non-null llMain.getParent() marks a finished calculation
     * for the save action. llHorizontal holds the text row of each elimination step in
     * Determinant.
     */
    LinearLayout llMain, llResult, llHorizontal;
    Typeface type1;
    CardView cardView;
    HorizontalScrollView hsv;
    DescriptionCard descriptionCard;
    /**
     * Scratch grid for the matrix currently being drawn. Every drawing step creates a new
     * GridLayout here, sets its row and column counts, and fills it cell by cell.
     */
    GridLayout glResult;
    ImageView iv1, iv2;
    ScrollView scrollView;
    /**
     * Formats evenly dividing values with up to six decimals. Every call replaces a comma with a
     * dot, so numbers read the same whatever decimal separator the device locale uses.
     */
    DecimalFormat df;
    /**
     * param1 (wrap width, match height) is shared by most formula labels and by the two side
     * images of every grid. lParams sizes llMain, and params is created but set on no view in the
     * code shown.
     */
    LinearLayout.LayoutParams param1, lParams, params;
    /**
     * Cell parameters for the grid being drawn. The array is reallocated to the size of each grid
     * before that grid is filled. GetMatr writes into whatever array is current, so it must be at
     * least (m-1)×(m-1) when GetMatr runs.
     */
    GridLayout.LayoutParams[][] paramResult;

    /**
     * Helper for the database the save dialog writes to; it is created in calculateResult and used
     * in onOptionsItemSelected.
     */
    InverseDBHelper dbHelper;
    LinearLayout llProgress, llMainProgress, Main;
    /**
     * The activity itself, kept in a final field so dialog code can inflate layouts and build
     * AlertDialogs with it.
     */
    final Context context = this;
    /**
     * Name chosen in the save dialog. It is a field so the listener of the nested overwrite dialog
     * can read the value the outer listener set.
     */
    String name = "";
    SQLiteDatabase database;

    /**
     * Holds the same entry references as num1, as read from the intent. parseMatrix serialises
     * this array, so saving stores the input matrix rather than any later working copy.
     */
    FractionObject[][] save_num1;
    /**
     * Input matrix handed to matrminor. The elimination in Determinant works on its own array
     * mas1, so the slots of this array keep the input entries.
     */
    FractionObject[][] num1 ;
    /**
     * d is the determinant that matrminor stores and that divides every transposed cofactor. d1 is
     * the value of the latest minor computed by Determinant1.
     */
    FractionObject d, d1;

    /**
     * Performs every fraction operation: addition, subtraction, multiplication and division each
     * return a FractionObject that the code below stores or displays.
     */
    FractionOperations fo;

    /**
     * Sets the shared result layout and marks the fifth drawer entry as checked. It then enables
     * the up arrow, finds the containers that onPostExecute swaps, and starts the background
     * calculation. Until that calculation finishes, the screen shows llProgress inside
     * llMainProgress.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree_result);
        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // getItem(4) is the fifth entry of the drawer menu. Checking it makes the drawer show that
        // entry as the current one while this screen is open.
        MenuItem item = navigationView.getMenu().getItem(4);
        item.setChecked(true);

        // The action bar can be absent depending on the theme, so both calls are guarded. Home
        // presses are handled in onOptionsItemSelected through android.R.id.home.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Main later receives llMain; llMainProgress and llProgress are the pair onPostExecute
        // separates; scrollView is passed to every DescriptionCard.
        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        // The result is built off the main thread, and the call returns at once. The views created
        // by calculateResult stay detached until onPostExecute runs.
        new MyTask().execute();
    }

    /**
     * AsyncTask with no parameters, progress or result. The background step computes and builds
     * views, and the final step attaches them. All data passes through activity fields, chiefly
     * llMain, so onPostExecute depends on doInBackground having set llMain.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs the whole computation and view building on the background thread. calculateResult
         * adds views only to llMain and its descendants, none of which is attached yet.
         */
        @Override
        protected Void doInBackground(Void... params) {
            // Метод, в котором прописывается вся логика
            calculateResult();
            return null;

        }

        /**
         * AsyncTask calls this on the main thread after doInBackground returns. It is the only
         * place llMain becomes visible, and removing llProgress first makes the result replace the
         * spinner instead of stacking under it.
         */
        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            // The progress layout is removed from its parent rather than hidden, so it cannot be
            // shown again on this screen.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }

    /**
     * Reads n and the n×n entries from the intent. It draws the first card, "det(A) = [A] =", and
     * hands the matrix to matrminor, which appends every later card. The layout params, df and
     * llMain are created first because all later drawing code, including the determinant and minor
     * methods, uses them.
     */
    public void calculateResult() {
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The pattern "#.######" drops a trailing ".0". For example 2.5 prints as 2.5, 2.0 as 2,
        // and 1/3 taken as a decimal would stop after six places.
        df = new DecimalFormat("#.######");

        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        // The intent carries "n" and one FractionObject per cell. A missing "n" gives 1.
        Intent intent = getIntent();
        // n sets the size of num1 and save_num1, the number of keys read below, and every grid
        // drawn later.
        n = intent.getIntExtra("n", 1);
        num1 = new FractionObject[n][n];
        save_num1 = new FractionObject[n][n];

        dbHelper = new InverseDBHelper(FractionInverse.this);
        fo = new FractionOperations();
        int i,j;

        // Fills both arrays in row-major order from the intent extras.
        for (i = 0; i < n; i++) {
            for (j = 0; j < n; j++) {
                // Each key is "num1" followed by the row index and then the column index, so row
                // 1, column 2 is "num1" + 1 + 2 = "num112". Each extra is cast to FractionObject,
                // so the sender must store that serializable type under every key.
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                // Only references are copied into the second array. parseMatrix reads that array
                // when the user saves.
                save_num1[i][j] = num1[i][j];
            }
        }
        // Horizontal row holding "det(A) = ", the bracketed matrix and a trailing " = ". It sits
        // inside a HorizontalScrollView, so a wide matrix scrolls sideways instead of being
        // clipped.
        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.HORIZONTAL);

        // Every card in this class is a CardView with compat padding, radius 10 and a white
        // background. It wraps a HorizontalScrollView, which wraps the row of formula pieces.
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10f);
        cardView.setBackgroundColor(Color.WHITE);

        // setElevation exists only from API 21 (LOLLIPOP), so older devices keep the flat card.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10f);
        }

        // The scroll view must be the card's child and the row the scroll view's child. Adding the
        // row to the card directly would stop wide rows from scrolling.
        hsv = new HorizontalScrollView(this);
        hsv.addView(llm);
        cardView.addView(hsv);
        llMain.addView(cardView);

        // Empty TextView used only as vertical spacing between this card and the next.
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);

        // First label of the row. Every later formula label is a new TextView with the same
        // colour, param1 and centre gravity, so pieces line up vertically in the row.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("det(A) = ");
        llm.addView(tvResult);

        // The grid gets exactly n×n cells, added in row-major order. GridLayout places children
        // left to right and wraps after n columns.
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(n);

        // One LayoutParams per cell. GridLayout needs a separate params object for each child, so
        // the array is filled inside the loop.
        paramResult = new GridLayout.LayoutParams[n][n];

        // Two images drawn on either side of the grid; their scale type stretches them to the
        // grid's height.
        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        // Bracketed matrix: the grid, a two-space spacer, and the two images inserted around them.
        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        // llResult already holds glResult and tvSpace, so inserting iv1 at index 0 gives [iv1,
        // grid, space]. Adding iv2 at index 3 then appends it last: [iv1, grid, space, iv2]. Index
        // 3 is valid only because exactly three children exist at that moment; the same sequence
        // repeats for every bracketed grid below.
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);

        // Draws each cell of the input matrix into glResult in row-major order, which is the order
        // GridLayout fills its cells.
        for (i = 0; i < n; i++) {
            for (j = 0; j < n; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // A cell whose numerator divides evenly by its denominator is printed as text of
                // the quotient; any other cell becomes a FractionView. The sign is stored apart
                // from numerator and denominator: text gets a leading minus for sign != 1. For
                // example numerator 6, denominator 3, sign -1 in column 0 prints "-2".
                if ((num1[i][j].numerator % num1[i][j].denominator) == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Column 0 gets a short prefix and the other columns a wider one, which spaces
                    // the columns apart inside the grid. A minus takes the place of one padding
                    // character in either case.
                    if (j != 0) {
                        if (num1[i][j].sign == 1)
                            res.append("      " + df.format((num1[i][j].numerator / num1[i][j].denominator)).replace(",", "."));
                        else res.append("    -" + df.format((num1[i][j].numerator / num1[i][j].denominator)).replace(",", "."));

                    } else if (num1[i][j].sign == 1)
                        res.append("  " + df.format((num1[i][j].numerator / num1[i][j].denominator)).replace(",", "."));
                    else res.append("-" + df.format((num1[i][j].numerator / num1[i][j].denominator)).replace(",", "."));
                    glResult.addView(res);
                } else {
                    // Non-integral cells use a FractionView with the same per-cell params and
                    // centring as the text cells, so both kinds fill their grid cell alike.
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // The third argument of setFraction is chosen by column and by sign, in step
                    // with the text branch above. The same four values are paired with the same
                    // cases in every grid of this class.
                    if (j != 0) {
                        if (num1[i][j].sign == 1)
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                    } else if (num1[i][j].sign == 1)
                        res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                    else
                        res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                    glResult.addView(res);
                }
            }
        }
        // The bracketed matrix follows the "det(A) = " label. The " = " after it leaves the
        // formula open; the determinant card appended by matrminor continues the computation.
        llm.addView(llResult);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" = ");
        llm.addView(tvResult);

        // matrminor appends every later card and stores the determinant in the field d. Its return
        // value is not used here.
        matrminor(num1, n);
    }


    /**
     * Computes and shows the 2×2 determinant a00·a11 − a10·a01 from the top-left 2×2 of mas. It
     * appends one card reading " = a00 * a11 - (a10 * a01) = d" and returns d. For [[1,2],[3,4]]
     * the card reads " = 1 * 4 - (3 * 2) = -2". Only indices 0 and 1 are read, so m must be at
     * least 2.
     */
    FractionObject Determinant2(FractionObject[][] mas, int m){

        // mas1 copies the slot references of mas. Nothing below reassigns its slots, so it reads
        // the same entries as mas.
        FractionObject[][] mas1 = new FractionObject[m][m];
        int i,j;

        for (i = 0; i<m; i++) {
            for (j=0;j<m; j++)
                mas1[i][j]=mas[i][j];
        }
        kr=kr+3;
        // The product order matches the displayed formula, a00·a11 then a10·a01. The local d
        // shadows the field d; matrminor assigns the returned value to the field.
        FractionObject d=fo.FractionSubtraction(fo.FractionMultiplication(mas1[0][0], mas1[1][1]), fo.FractionMultiplication(mas1[1][0], mas1[0][1]));

        // One horizontal row holds the whole formula; each factor, operator and the result is a
        // separate child added left to right.
        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.HORIZONTAL);
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10f);
        cardView.setBackgroundColor(Color.WHITE);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10f);
        }

        hsv = new HorizontalScrollView(this);
        hsv.addView(llm);
        cardView.addView(hsv);
        llMain.addView(cardView);

        tvSpace = new TextView(this);
        llMain.addView(tvSpace);

        // Leading " = " joins this card to the open "det(A) = [A] =" card drawn by
        // calculateResult.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" = ");
        llm.addView(tvResult);

        // Each factor and the result is printed as text when it divides evenly, otherwise as a
        // FractionView. Text gets "-" for sign != 1, while the view receives -1 instead of 0 as
        // its last argument. This block handles a00, the first factor of the main diagonal
        // product.
        if (((mas1[0][0].numerator) % (mas1[0][0].denominator)) == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);
            if (mas1[0][0].sign == 1)
                tvResult.append("" + df.format((mas1[0][0].numerator / mas1[0][0].denominator)).replace(",", "."));
            else
                tvResult.append("-" + df.format((mas1[0][0].numerator / mas1[0][0].denominator)).replace(",", "."));
        } else {
            FractionView res = new FractionView(this);
            llm.addView(res);
            if (mas1[0][0].sign == 1)
                res.setFraction(mas1[0][0].numerator, mas1[0][0].denominator, 0);
            else
                res.setFraction(mas1[0][0].numerator, mas1[0][0].denominator, -1);
        }
        // Operator labels are separate TextViews so they align with the taller FractionView pieces
        // in the same row.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" * ");
        llm.addView(tvResult);

        // Second factor a11. Because children are appended, the order of the addView calls is the
        // left-to-right order of the printed formula.
        if (((mas1[1][1].numerator) % (mas1[1][1].denominator)) == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);
            if (mas1[1][1].sign == 1)
                tvResult.append("" + df.format((mas1[1][1].numerator / mas1[1][1].denominator)).replace(",", "."));
            else
                tvResult.append("-" + df.format((mas1[1][1].numerator / mas1[1][1].denominator)).replace(",", "."));
        } else {
            FractionView res = new FractionView(this);
            llm.addView(res);
            if (mas1[1][1].sign == 1)
                res.setFraction(mas1[1][1].numerator, mas1[1][1].denominator, 0);
            else
                res.setFraction(mas1[1][1].numerator, mas1[1][1].denominator, -1);
        }

        // " - (" opens the subtracted product, which the ") = " label further down closes.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" - (");
        llm.addView(tvResult);

        // a10 is printed before a01, matching the computation mas1[1][0]·mas1[0][1].
        if (((mas1[1][0].numerator) % (mas1[1][0].denominator)) == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);
            if (mas1[1][0].sign == 1)
                tvResult.append("" + df.format((mas1[1][0].numerator / mas1[1][0].denominator)).replace(",", "."));
            else
                tvResult.append("-" + df.format((mas1[1][0].numerator / mas1[1][0].denominator)).replace(",", "."));
        } else {
            FractionView res = new FractionView(this);
            llm.addView(res);
            if (mas1[1][0].sign == 1)
                res.setFraction(mas1[1][0].numerator, mas1[1][0].denominator, 0);
            else
                res.setFraction(mas1[1][0].numerator, mas1[1][0].denominator, -1);
        }

        // Multiplication sign between the two factors of the anti-diagonal product.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(" * ");
        llm.addView(tvResult);

        // Second factor of the subtracted product, a01.
        if (((mas1[0][1].numerator) % (mas1[0][1].denominator)) == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);
            if (mas1[0][1].sign == 1)
                tvResult.append("" + df.format((mas1[0][1].numerator / mas1[0][1].denominator)).replace(",", "."));
            else
                tvResult.append("-" + df.format((mas1[0][1].numerator / mas1[0][1].denominator)).replace(",", "."));
        } else {
            FractionView res = new FractionView(this);
            llm.addView(res);
            if (mas1[0][1].sign == 1)
                res.setFraction(mas1[0][1].numerator, mas1[0][1].denominator, 0);
            else
                res.setFraction(mas1[0][1].numerator, mas1[0][1].denominator, -1);
        }

        // ") = " closes the parenthesis and leads into the computed value.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append(") = ");
        llm.addView(tvResult);

        // Result d, printed with the same even-division test as the factors. For 1, 2, 3, 4 this
        // is -2 with sign -1, so the text branch prints "-2".
        if (((d.numerator) % (d.denominator)) == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);
            if (d.sign == 1)
                tvResult.append("" + df.format((d.numerator / d.denominator)).replace(",", "."));
            else
                tvResult.append("-" + df.format((d.numerator / d.denominator)).replace(",", "."));
        } else {
            FractionView res = new FractionView(this);
            llm.addView(res);
            if (d.sign == 1)
                res.setFraction(d.numerator, d.denominator, 0);
            else
                res.setFraction(d.numerator, d.denominator, -1);
        }
        // Returns the value it displayed, so the caller's d and the screen agree.
        return d;
    }

    /**
     * Computes the determinant of the m×m matrix mas and appends cards that explain the work,
     * choosing the method by size. For m == 3 it expands along column 0, adding k·a_i0·det(minor)
     * with k alternating +1, −1, +1. For m > 3 it reduces a copy to upper-triangular form with row
     * swaps and row subtractions, then multiplies the diagonal. For any other m it returns the
     * starting accumulator unchanged; matrminor calls it only for m > 2.
     */
    FractionObject Determinant(FractionObject[][] mas,  int m){

        // p is allocated m×m, but only its top-left (m-1)×(m-1) is filled and read.
        FractionObject p[][]=new FractionObject[m][m];
        // Working copy of the slot references. The elimination path reassigns its slots during
        // swaps and row updates, so the slots of mas are left as they were.
        FractionObject mas1[][]=new FractionObject[m][m];
        int i,j,n;
        for (i = 0; i<m; i++) {
            for (j=0;j<m; j++)
                mas1[i][j]=mas[i][j];
        }
        // j stays 0 in the m == 3 path, so every minor removes column 0. The elimination path
        // reuses j later as the column index of the row update.
        j = 0;
        // Sum that the m == 3 expansion adds each signed term to. The elimination path replaces it
        // with 1 before taking the diagonal product.
        FractionObject d=new FractionObject(0, 0,1);
        // Sign factor of the expansion. It starts at +1 on every call and is mutated in place
        // after each row.
        FractionObject k=new FractionObject(1, 1,1);
        // This local n shadows the field n. It is the minor size m-1 in the 3×3 path and is reset
        // to m in the elimination path.
        n=m-1;
        // The 3×3 path draws one card per row i, each showing the row's term, its minor and the
        // minor's value.
        if (m==3) {
            for (i = 0; i < m; i++) {
                // Each term gets its own horizontal row inside its own scrolling card.
                LinearLayout llm = new LinearLayout(this);
                llm.setOrientation(LinearLayout.HORIZONTAL);

                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10f);
                cardView.setBackgroundColor(Color.WHITE);

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cardView.setElevation(10f);
                }
                hsv = new HorizontalScrollView(this);
                hsv.addView(llm);
                cardView.addView(hsv);
                llMain.addView(cardView);
                tvSpace = new TextView(this);
                llMain.addView(tvSpace);

                // The minor grid is n×n, which is 2×2 here since n = m − 1.
                glResult = new GridLayout(this);
                glResult.setRowCount(n);
                glResult.setColumnCount(n);

                // Cell params sized to the 2×2 minor; they are filled in the grid loop further
                // down.
                paramResult = new GridLayout.LayoutParams[n][n];
                iv1 = new ImageView(this);
                iv2 = new ImageView(this);
                iv1.setImageResource(R.drawable.sk6);
                iv2.setImageResource(R.drawable.sk5);
                iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                iv2.setScaleType(ImageView.ScaleType.FIT_XY);

                // Brackets around the minor use the same image pair and insertion indices as the
                // input matrix in calculateResult.
                llResult = new LinearLayout(this);
                llResult.addView(glResult);
                tvSpace = new TextView(this);
                tvSpace.setText("  ");
                llResult.addView(tvSpace);
                llResult.addView(iv1, 0, param1);
                llResult.addView(iv2, 3, param1);

                // The label before the minor shows the row's expansion sign as text: "= " for row
                // 0, "- " for row 1, "+ " for row 2, followed by a_i0 and " * ". A negative entry
                // prints its own minus after that: for a_10 = −3 row 1 reads "- -3 * ". The value
                // actually summed takes its sign from k, not from this text.
                if (i == 0) {
                    if (((mas1[i][0].numerator) % (mas1[i][0].denominator)) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (mas1[i][0].sign == 1)
                            tvResult.append("= " + df.format((mas1[i][0].numerator / mas1[i][0].denominator)).replace(",", ".") + " * ");
                        else
                            tvResult.append("= -" + df.format((mas1[i][0].numerator / mas1[i][0].denominator)).replace(",", ".") + " * ");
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
                // Row 1 carries the minus of the alternating expansion in its leading "- " label.
                if (i == 1) {
                    if (((mas1[i][0].numerator) % (mas1[i][0].denominator)) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (mas1[i][0].sign == 1)
                            tvResult.append("- " + df.format((mas1[i][0].numerator / mas1[i][0].denominator)).replace(",", ".") + " * ");
                        else
                            tvResult.append("- -" + df.format((mas1[i][0].numerator / mas1[i][0].denominator)).replace(",", ".") + " * ");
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
                // Row 2 carries the plus of the alternating expansion in its leading "+ " label.
                if (i == 2) {
                    if (((mas1[i][0].numerator) % (mas1[i][0].denominator)) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (mas1[i][0].sign == 1)
                            tvResult.append("+ " + df.format((mas1[i][0].numerator / mas1[i][0].denominator)).replace(",", ".") + " * ");
                        else
                            tvResult.append("+ -" + df.format((mas1[i][0].numerator / mas1[i][0].denominator)).replace(",", ".") + " * ");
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

                // Minor obtained by removing row i and column j
                int di = 0;
                // di switches to 1 once ki reaches i, so rows before i are taken as they are and
                // later rows shift up by one. For i = 1, ki = 0 reads row 0 and ki = 1 reads row
                // 2. With j = 0, dj becomes 1 at the first column, so every minor takes columns 1
                // and 2. For i = 2, di never switches, so rows 0 and 1 are used.
                for (int ki = 0; ki < m - 1; ki++) {
                    if (ki == i) di = 1;
                    int dj = 0;
                    for (int kj = 0; kj < m - 1; kj++) {
                        if (kj == j) dj = 1;
                        p[ki][kj] = mas[ki + di][kj + dj];
                    }
                }

                // Draws the minor into the 2×2 grid with the same even-division, sign and spacing
                // rules as the input matrix.
                for (int q = 0; q < n; q++) {
                    for (int w = 0; w < n; w++) {
                        paramResult[q][w] = new GridLayout.LayoutParams();
                        paramResult[q][w].setGravity(Gravity.FILL);
                        // Same display rule as everywhere else: a whole quotient as text,
                        // otherwise a FractionView with the column- and sign-dependent last
                        // argument.
                        if ((p[q][w].numerator % p[q][w].denominator) == 0) {
                            TextView res = new TextView(this);
                            res.setTextColor(Color.BLACK);
                            res.setLayoutParams(paramResult[q][w]);
                            res.setGravity(Gravity.CENTER);
                            if (w != 0) {
                                if (p[q][w].sign == 1)
                                    res.append("      " + df.format((p[q][w].numerator / p[q][w].denominator)).replace(",", "."));
                                else res.append("    -" + df.format((p[q][w].numerator / p[q][w].denominator)).replace(",", "."));
                            } else if (p[q][w].sign == 1)
                                res.append("  " + df.format((p[q][w].numerator / p[q][w].denominator)).replace(",", "."));
                            else res.append("-" + df.format((p[q][w].numerator / p[q][w].denominator)).replace(",", "."));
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
                            } else if (p[q][w].sign == 1)
                                res.setFraction(p[q][w].numerator, p[q][w].denominator, 7);
                            else
                                res.setFraction(p[q][w].numerator, p[q][w].denominator, -1);
                            glResult.addView(res);
                        }
                    }
                }
                llm.addView(llResult);
                // The minor's 2×2 determinant, p00·p11 − p10·p01, computed in the same order the
                // card prints it.
                FractionObject d_iter = fo.FractionSubtraction(fo.FractionMultiplication(p[0][0], p[1][1]), fo.FractionMultiplication(p[1][0], p[0][1]));
                // Row i contributes k·a_i0·d_iter to the running sum. For example, with a_00 = 1,
                // a_10 = 2, a_20 = 0 and minor values 5, 3, 7, the sum is +1·5 − 2·3 + 0·7 = −1.
                d = fo.FractionAddition(d, fo.FractionMultiplication(k, fo.FractionMultiplication(mas[i][0], d_iter)));
                // After the minor grid, each card repeats p00 * p11 - (p10 * p01). The value after
                // ") = " is the minor's value d_iter.
                // Rows 0 and 1 end with " - " and " + " respectively.
                if(i==0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" = ");
                    llm.addView(tvResult);

                    // p00 is printed first, as in d_iter's formula; a negative value gets its
                    // minus from the sign, not from the padding used in grids.
                    if (((p[0][0].numerator) % (p[0][0].denominator)) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[0][0].sign == 1)
                            tvResult.append("" + df.format((p[0][0].numerator / p[0][0].denominator)).replace(",", "."));
                        else
                            tvResult.append("-" + df.format((p[0][0].numerator / p[0][0].denominator)).replace(",", "."));
                    } else {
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

                    if (((p[1][1].numerator) % (p[1][1].denominator)) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[1][1].sign == 1)
                            tvResult.append("" + df.format((p[1][1].numerator / p[1][1].denominator)).replace(",", "."));
                        else
                            tvResult.append("-" + df.format((p[1][1].numerator / p[1][1].denominator)).replace(",", "."));
                    } else {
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

                    if (((p[1][0].numerator) % (p[1][0].denominator)) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[1][0].sign == 1)
                            tvResult.append("" + df.format((p[1][0].numerator / p[1][0].denominator)).replace(",", "."));
                        else
                            tvResult.append("-" + df.format((p[1][0].numerator / p[1][0].denominator)).replace(",", "."));
                    } else {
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

                    if (((p[0][1].numerator) % (p[0][1].denominator)) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[0][1].sign == 1)
                            tvResult.append("" + df.format((p[0][1].numerator / p[0][1].denominator)).replace(",", "."));
                        else
                            tvResult.append("-" + df.format((p[0][1].numerator / p[0][1].denominator)).replace(",", "."));
                    } else {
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

                    // The minor's value, using the same even-division test as its factors.
                    if (((d_iter.numerator) % (d_iter.denominator)) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (d_iter.sign == 1)
                            tvResult.append("" + df.format((d_iter.numerator / d_iter.denominator)).replace(",", "."));
                        else
                            tvResult.append("-" + df.format((d_iter.numerator / d_iter.denominator)).replace(",", "."));
                    } else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (d_iter.sign == 1)
                            res.setFraction(d_iter.numerator, d_iter.denominator, 0);
                        else
                            res.setFraction(d_iter.numerator, d_iter.denominator, -1);
                    }

                    // Closing label of the row 0 card. This row's term then continues in the next
                    // card, which starts with row 1's own label.
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" - ");
                    llm.addView(tvResult);
                }
                // Same layout as the row 0 card; only the closing label differs.
                if(i==1){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" = ");
                    llm.addView(tvResult);

                    if (((p[0][0].numerator) % (p[0][0].denominator)) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[0][0].sign == 1)
                            tvResult.append("" + df.format((p[0][0].numerator / p[0][0].denominator)).replace(",", "."));
                        else
                            tvResult.append("-" + df.format((p[0][0].numerator / p[0][0].denominator)).replace(",", "."));
                    } else {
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

                    if (((p[1][1].numerator) % (p[1][1].denominator)) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[1][1].sign == 1)
                            tvResult.append("" + df.format((p[1][1].numerator / p[1][1].denominator)).replace(",", "."));
                        else
                            tvResult.append("-" + df.format((p[1][1].numerator / p[1][1].denominator)).replace(",", "."));
                    } else {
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

                    if (((p[1][0].numerator) % (p[1][0].denominator)) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[1][0].sign == 1)
                            tvResult.append("" + df.format((p[1][0].numerator / p[1][0].denominator)).replace(",", "."));
                        else
                            tvResult.append("-" + df.format((p[1][0].numerator / p[1][0].denominator)).replace(",", "."));
                    } else {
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

                    if (((p[0][1].numerator) % (p[0][1].denominator)) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[0][1].sign == 1)
                            tvResult.append("" + df.format((p[0][1].numerator / p[0][1].denominator)).replace(",", "."));
                        else
                            tvResult.append("-" + df.format((p[0][1].numerator / p[0][1].denominator)).replace(",", "."));
                    } else {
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

                    if (((d_iter.numerator) % (d_iter.denominator)) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (d_iter.sign == 1)
                            tvResult.append("" + df.format((d_iter.numerator / d_iter.denominator)).replace(",", "."));
                        else
                            tvResult.append("-" + df.format((d_iter.numerator / d_iter.denominator)).replace(",", "."));
                    } else {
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
                // Row 2 is the last term, so its card has no closing operator after the minor's
                // value.
                if(i==2) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    tvResult.append(" = ");
                    llm.addView(tvResult);

                    if (((p[0][0].numerator) % (p[0][0].denominator)) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[0][0].sign == 1)
                            tvResult.append("" + df.format((p[0][0].numerator / p[0][0].denominator)).replace(",", "."));
                        else
                            tvResult.append("-" + df.format((p[0][0].numerator / p[0][0].denominator)).replace(",", "."));
                    } else {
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

                    if (((p[1][1].numerator) % (p[1][1].denominator)) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[1][1].sign == 1)
                            tvResult.append("" + df.format((p[1][1].numerator / p[1][1].denominator)).replace(",", "."));
                        else
                            tvResult.append("-" + df.format((p[1][1].numerator / p[1][1].denominator)).replace(",", "."));
                    } else {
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

                    if (((p[1][0].numerator) % (p[1][0].denominator)) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[1][0].sign == 1)
                            tvResult.append("" + df.format((p[1][0].numerator / p[1][0].denominator)).replace(",", "."));
                        else
                            tvResult.append("-" + df.format((p[1][0].numerator / p[1][0].denominator)).replace(",", "."));
                    } else {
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

                    if (((p[0][1].numerator) % (p[0][1].denominator)) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (p[0][1].sign == 1)
                            tvResult.append("" + df.format((p[0][1].numerator / p[0][1].denominator)).replace(",", "."));
                        else
                            tvResult.append("-" + df.format((p[0][1].numerator / p[0][1].denominator)).replace(",", "."));
                    } else {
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

                    if (((d_iter.numerator) % (d_iter.denominator)) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (d_iter.sign == 1)
                            tvResult.append("" + df.format((d_iter.numerator / d_iter.denominator)).replace(",", "."));
                        else
                            tvResult.append("-" + df.format((d_iter.numerator / d_iter.denominator)).replace(",", "."));
                    } else {
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER);
                        llm.addView(res);
                        if (d_iter.sign == 1)
                            res.setFraction(d_iter.numerator, d_iter.denominator, 0);
                        else
                            res.setFraction(d_iter.numerator, d_iter.denominator, -1);
                    }
                }
                // Flipping the sign after each row gives the +, −, + pattern of the expansion
                // along column 0. Because k is one object mutated here, it starts at +1 on each
                // call, as set above.
                k.sign=-k.sign;
            }
        }
        // Gaussian elimination on mas1, one column g at a time. Each usable column gets a card
        // listing its row operations and the resulting matrix, and a final card multiplies the
        // diagonal.
        if (m>3) {
            // d restarts at 1 because from here it becomes the product of the diagonal entries.
            d = new FractionObject(1, 1, 1);
            n=m;
            // znack holds +1 or −1. It flips once per row swap and is multiplied into mas1[0][0]
            // after the loop.
            FractionObject znack=new FractionObject(1, 1, 1);
            // summas sums column g from row g down; it is reset after each column.
            FractionObject summas=new FractionObject(0, 0,1);
            // One pass per column g. After pass g, every entry below row g in column g is zero,
            // provided that column had a nonzero entry from row g down.
            for(int g=0;g<n;g++) {
                // isnull stays true unless every entry of column g from row g down is zero; only a
                // true value lets the column be processed and its card shown.
                boolean isnull=true;
                int inn1;
                // Vertical layout: one line per row operation, then the matrix after this column's
                // elimination.
                LinearLayout llm = new LinearLayout(this);
                llm.setOrientation(LinearLayout.VERTICAL);
                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10f);
                cardView.setBackgroundColor(Color.WHITE);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cardView.setElevation(10f);
                }
                hsv = new HorizontalScrollView(this);
                hsv.addView(llm);
                cardView.addView(hsv);

                // glResult is sized n × m here, which in this path are both the matrix size. It is
                // filled only if the column needed work.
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

                // Same bracket construction as elsewhere: grid, spacer, iv1 inserted at 0 and iv2
                // at 3.
                llResult = new LinearLayout(this);
                llResult.addView(glResult);
                tvSpace = new TextView(this);
                tvSpace.setText("  ");
                llResult.addView(tvSpace);
                llResult.addView(iv1, 0, param1);
                llResult.addView(iv2, 3, param1);
                // Sum of column g from the diagonal down, used as a quick nonzero test before any
                // scan.
                for(inn1=g;inn1<n;inn1++) {
                    summas = fo.FractionAddition(summas, mas1[inn1][g]);
                }

                // A zero sum does not prove the column is zero, since entries can cancel. For
                // entries 2 and −2 below the diagonal the sum is 0, so the scan runs and sets
                // isnull back to true. isnull ends false only when every entry from row g down is
                // zero; then no pivot exists and the column is skipped.
                if(summas.numerator==0) {
                    isnull = false;
                    for (inn1 = g; inn1 < n; inn1++) {
                        if (mas1[inn1][g].numerator != 0) {
                            isnull = true;
                            break;
                        }
                    }
                }
                // With a usable column, every row i below g is cleared against pivot row g.
                if(isnull==true){
                    // The rows below the pivot are visited top to bottom. The pivot-swap test sits
                    // inside this loop, but it can fire only on the first pass.
                    for (i = g + 1; i < n; i++) {
                        // A zero pivot is replaced by swapping in the first lower row with a
                        // nonzero entry in column g. After the swap the pivot is nonzero, so this
                        // branch runs at most once per column. isnull being true guarantees such a
                        // row exists whenever the pivot is zero.
                        if (mas1[g][g].numerator==0) {
                            // Row index to swap with; the scan below always overwrites it here,
                            // because a nonzero entry exists below the zero pivot.
                            int nonull=0;
                            FractionObject trows[]=new FractionObject[n];
                            // Swapping two rows flips the determinant's sign. The flip is recorded
                            // here and applied to mas1[0][0] after all columns.
                            znack.sign=-znack.sign;
                            // Finds the first row below g with a nonzero entry in column g; break
                            // keeps the nearest such row.
                            for(inn1=g+1;inn1<n;inn1++) {
                                if (mas1[inn1][g].numerator!=0) { nonull=inn1;break;}
                            }
                            // ki and kj are the 1-based numbers of the two swapped rows shown in
                            // the Change message. Swapping rows g = 0 and nonull = 2 reads rows 1
                            // and 3.
                            int ki=g+1;
                            int kj=nonull+1;
                            // Swaps the two rows slot by slot through trows across all n columns.
                            for(inn1=0;inn1<n;inn1++) {
                                trows[inn1]=mas1[g][inn1];
                                mas1[g][inn1]=mas1[nonull][inn1];
                                mas1[nonull][inn1]=trows[inn1];
                            }
                            // The swap gets its own card, separate from the column card still
                            // being filled.
                            LinearLayout llm1 = new LinearLayout(this);
                            llm1.setOrientation(LinearLayout.VERTICAL);
                            CardView cardView1 = new CardView(this);
                            cardView1.setUseCompatPadding(true);
                            cardView1.setRadius(10f);
                            cardView1.setBackgroundColor(Color.WHITE);
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                cardView1.setElevation(10f);
                            }
                            hsv = new HorizontalScrollView(this);
                            hsv.addView(llm1);
                            cardView1.addView(hsv);
                            // This card is added to llMain at once, so it appears before the
                            // column card, which is added only after all rows below the pivot are
                            // processed.
                            llMain.addView(cardView1);
                            tvSpace = new TextView(this);
                            llMain.addView(tvSpace);

                            // The Change string resource is formatted with the two 1-based row
                            // numbers.
                            TextView tvResult1 = new TextView(this);
                            tvResult1.setTextColor(Color.BLACK);
                            tvResult1.append(getString(R.string.Change, ki, kj));
                            tvResult1.append("\n");
                            llm1.addView(tvResult1);

                            // Separate grid and bracket views for the swapped matrix, so the
                            // column card's glResult and llResult are left untouched.
                            GridLayout glResult1 = new GridLayout(this);
                            glResult1.setRowCount(n);
                            glResult1.setColumnCount(m);

                            paramResult = new GridLayout.LayoutParams[n][m];
                            iv1 = new ImageView(this);
                            iv2 = new ImageView(this);
                            iv1.setImageResource(R.drawable.sk6);
                            iv2.setImageResource(R.drawable.sk5);
                            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                            iv2.setScaleType(ImageView.ScaleType.FIT_XY);

                            LinearLayout llResult1 = new LinearLayout(this);
                            llResult1.addView(glResult1);
                            tvSpace = new TextView(this);
                            tvSpace.setText("  ");
                            llResult1.addView(tvSpace);
                            llResult1.addView(iv1, 0, param1);
                            llResult1.addView(iv2, 3, param1);
                            // Shows the whole matrix after the swap, with the same cell rules as
                            // every other grid.
                            for (int in = 0; in < n; in++) {
                                for (int jm = 0; jm < n; jm++) {
                                    paramResult[in][jm] = new GridLayout.LayoutParams();
                                    paramResult[in][jm].setGravity(Gravity.FILL);
                                    if ((mas1[in][jm].numerator % mas1[in][jm].denominator) == 0) {
                                        TextView res = new TextView(this);
                                        res.setTextColor(Color.BLACK);
                                        res.setLayoutParams(paramResult[in][jm]);
                                        res.setGravity(Gravity.CENTER);
                                        if (jm != 0) {
                                            if (mas1[in][jm].sign == 1)
                                                res.append("      " + df.format((mas1[in][jm].numerator / mas1[in][jm].denominator)).replace(",", "."));
                                            else
                                                res.append("    -" + df.format((mas1[in][jm].numerator / mas1[in][jm].denominator)).replace(",", "."));
                                        } else if (mas1[in][jm].sign == 1)
                                            res.append("  " + df.format((mas1[in][jm].numerator / mas1[in][jm].denominator)).replace(",", "."));
                                        else
                                            res.append("-" + df.format((mas1[in][jm].numerator / mas1[in][jm].denominator)).replace(",", "."));
                                        glResult1.addView(res);
                                    } else {
                                        FractionView res = new FractionView(this);
                                        res.setLayoutParams(paramResult[in][jm]);
                                        res.setGravity(Gravity.CENTER);
                                        if (jm != 0) {
                                            if (mas1[in][jm].sign == 1)
                                                res.setFraction(mas1[in][jm].numerator, mas1[in][jm].denominator, 6);
                                            else
                                                res.setFraction(mas1[in][jm].numerator, mas1[in][jm].denominator, -6);
                                        } else if (mas1[in][jm].sign == 1)
                                            res.setFraction(mas1[in][jm].numerator, mas1[in][jm].denominator, 7);
                                        else
                                            res.setFraction(mas1[in][jm].numerator, mas1[in][jm].denominator, -1);
                                        glResult1.addView(res);
                                    }
                                }
                            }
                            llm1.addView(llResult1);
                        }
                        // Rows already zero in column g need no operation and get no line in the
                        // card.
                        if (mas1[i][g].numerator!=0){
                            // mu = a_ig / a_gg, and subtracting mu times row g from row i sets
                            // a_ig to 0. For a_gg = 2 and a_ig = 6, mu = 3 and row i becomes row i
                            // − 3·row g. The pivot is nonzero here because of the swap above.
                            FractionObject mu = fo.FractionDivision(mas1[i][g], mas1[g][g]);
                            // 1-based row numbers for the message: the target row i+1 and the
                            // pivot row g+1.
                            int ki = i+1;
                            int kj = g+1;
                            // Each operation line gets its own horizontal row in the column card
                            // and is stored in the field llHorizontal.
                            llHorizontal = new LinearLayout(this);
                            llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                            llm.addView(llHorizontal);
                            // A mu that divides evenly is printed inside the From string, with its
                            // sign multiplied into the quotient. A fractional mu uses the
                            // FromFraction label followed by a FractionView and "; ".
                            if (((mu.numerator) % (mu.denominator)) == 0) {
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                // mu.numerator / mu.denominator * mu.sign yields a signed value,
                                // so a single formatted number carries the minus.
                                tvResult.append(getString(R.string.From,ki,kj,String.valueOf(df.format((mu.numerator / mu.denominator * mu.sign)).replace(",", "."))));
                                tvResult.append("\n");
                                llHorizontal.addView(tvResult);
                            } else {
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                // The FromFraction string takes only the two row numbers; the
                                // multiplier follows as a separate view.
                                tvResult.append(getString(R.string.FromFraction,ki,kj));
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
                            // Updates every column of row i. Columns left of g already hold zeros
                            // in both rows from earlier passes, so in effect only columns g onward
                            // change.
                            for (j = 0; j < n; j++) {
                                mas1[i][j] = fo.FractionSubtraction(mas1[i][j], fo.FractionMultiplication(mas1[g][j], mu));
                            }
                        }
                    }
                }
                // The column card is shown only for a usable column that is not the last one,
                // since the last column has no rows below to clear. The single & evaluates both
                // operands, which for booleans gives the same result as &&.
                if (g < n-1&isnull==true) {
                    llMain.addView(cardView);
                    tvSpace = new TextView(this);
                    llMain.addView(tvSpace);
                    // Draws the matrix after this column's elimination into the glResult created
                    // at the top of this pass.
                    for (int in = 0; in < n; in++) {
                        for (int jm = 0; jm < n; jm++) {
                            paramResult[in][jm] = new GridLayout.LayoutParams();
                            paramResult[in][jm].setGravity(Gravity.FILL);
                            if ((mas1[in][jm].numerator % mas1[in][jm].denominator) == 0) {
                                TextView res = new TextView(this);
                                res.setTextColor(Color.BLACK);
                                res.setLayoutParams(paramResult[in][jm]);
                                res.setGravity(Gravity.CENTER);
                                if (jm != 0) {
                                    if (mas1[in][jm].sign == 1)
                                        res.append("      " + df.format((mas1[in][jm].numerator / mas1[in][jm].denominator)).replace(",", "."));
                                    else
                                        res.append("    -" + df.format((mas1[in][jm].numerator / mas1[in][jm].denominator)).replace(",", "."));
                                } else if (mas1[in][jm].sign == 1)
                                    res.append("  " + df.format((mas1[in][jm].numerator / mas1[in][jm].denominator)).replace(",", "."));
                                else
                                    res.append("-" + df.format((mas1[in][jm].numerator / mas1[in][jm].denominator)).replace(",", "."));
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
                                } else if (mas1[in][jm].sign == 1)
                                    res.setFraction(mas1[in][jm].numerator, mas1[in][jm].denominator, 7);
                                else
                                    res.setFraction(mas1[in][jm].numerator, mas1[in][jm].denominator, -1);
                                glResult.addView(res);
                            }
                        }
                    }
                    llm.addView(llResult);
                }
                // Reset so the next column's sum does not include this column's entries.
                summas=new FractionObject(0, 0,1);
            }
            // The sign from row swaps is folded into the first diagonal entry so the product below
            // carries it.
            mas1[0][0] = fo.FractionMultiplication(mas1[0][0], znack);

            // Final card: "det(A) = " followed by the diagonal entries joined by " * " and then "
            // = d".
            LinearLayout llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.HORIZONTAL);

            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10f);
            cardView.setBackgroundColor(Color.WHITE);

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardView.setElevation(10f);
            }

            hsv = new HorizontalScrollView(this);
            hsv.addView(llm);
            cardView.addView(hsv);
            llMain.addView(cardView);

            tvSpace = new TextView(this);
            llMain.addView(tvSpace);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            llm.addView(tvResult);

            // The label is added to the row before its text is set; the text still shows because
            // appending updates the view.
            tvResult.append("det(A) = ");

            // Every diagonal entry except the last is followed by " * ", the last by " = " and
            // then the product. d is built in the same loop and is complete only when i reaches
            // n−1, where it is printed. A diagonal of −2, 3, −1, 4 (swap sign already folded in)
            // reads det(A) = -2 * 3 * -1 * 4 = 24.
            for(i=0;i<n;i++) {
                // Diagonal entries other than the last are printed with a trailing " * ".
                if (i < n - 1) {
                    if (((mas1[i][i].numerator) % (mas1[i][i].denominator)) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (mas1[i][i].sign == 1)
                            tvResult.append("" + df.format((mas1[i][i].numerator / mas1[i][i].denominator)).replace(",", ".") + " * ");
                        else
                            tvResult.append("-" + df.format((mas1[i][i].numerator / mas1[i][i].denominator)).replace(",", ".") + " * ");
                    }
                    else {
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
                // The product includes mas1[0][0], which already carries the swap sign, so d is
                // the signed determinant.
                d = fo.FractionMultiplication(d, mas1[i][i]);
                // The last entry is printed with " = " and then the finished product.
                if (i == n - 1) {
                    if (((mas1[i][i].numerator) % (mas1[i][i].denominator)) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (mas1[i][i].sign == 1)
                            tvResult.append("" + df.format((mas1[i][i].numerator / mas1[i][i].denominator)).replace(",", ".") + " = ");
                        else
                            tvResult.append("-" + df.format((mas1[i][i].numerator / mas1[i][i].denominator)).replace(",", ".") + " = ");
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
                    // The product is printed once, after its final factor.
                    if (((d.numerator) % (d.denominator)) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llm.addView(tvResult);
                        if (d.sign == 1)
                            tvResult.append("" + df.format((d.numerator / d.denominator)).replace(",", "."));
                        else
                            tvResult.append("-" + df.format((d.numerator / d.denominator)).replace(",", "."));
                    }
                    else {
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
        // For m == 3 this is the expansion sum, for m > 3 the diagonal product, and for any other
        // m the starting accumulator.
        return d;
    }


    /**
     * Copies into p the minor of mas without row i and column j. di and dj become 1 once the loops
     * pass the removed row or column, shifting later indices by one. Only p's top-left (m-1)×(m-1)
     * is written. For m = 3, i = 0, j = 2, p gets rows 1 and 2 and columns 0 and 1.
     */
    void GetMatr1(FractionObject[][] mas, FractionObject p[][], int i, int j, int m) {
        int ki, kj, di, dj;
        di = 0;
        for (ki = 0; ki < m - 1; ki++) {
            if (ki == i) di = 1;
            dj = 0;
            for (kj = 0; kj < m - 1; kj++) {
                if (kj == j) dj = 1;
                p[ki][kj] = mas[ki + di][kj + dj];
            }
        }
    }

    /**
     * Same minor copy as GetMatr1, then draws p into the given grid. It writes cell params into
     * the field paramResult, so the caller must have sized that array to at least (m-1)×(m-1);
     * matrminor does so just before calling.
     */
    void GetMatr(FractionObject[][] mas,FractionObject p[][], int i, int j, int m, GridLayout glResult) {
        int ki, kj, di, dj;
        di = 0;
        for (ki = 0; ki < m - 1; ki++) {
            if (ki == i) di = 1;
            dj = 0;
            for (kj = 0; kj < m - 1; kj++) {
                if (kj == j) dj = 1;
                p[ki][kj] = mas[ki + di][kj + dj];
            }
        }

        // Renders the minor row by row into the grid passed in, which the caller has already
        // placed between its bracket images.
        for (int in = 0; in < m - 1; in++) {
            for (int jm = 0; jm < m - 1; jm++) {
                paramResult[in][jm] = new GridLayout.LayoutParams();
                paramResult[in][jm].setGravity(Gravity.FILL);
                if ((p[in][jm].numerator % p[in][jm].denominator) == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[in][jm]);
                    res.setGravity(Gravity.CENTER);
                    if (jm != 0) {
                        if (p[in][jm].sign == 1)
                            res.append("      " + df.format((p[in][jm].numerator / p[in][jm].denominator)).replace(",", "."));
                        else
                            res.append("    -" + df.format((p[in][jm].numerator / p[in][jm].denominator)).replace(",", "."));
                    } else if (p[in][jm].sign == 1)
                        res.append("  " + df.format((p[in][jm].numerator / p[in][jm].denominator)).replace(",", "."));
                    else
                        res.append("-" + df.format((p[in][jm].numerator / p[in][jm].denominator)).replace(",", "."));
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
                    } else if (p[in][jm].sign == 1)
                        res.setFraction(p[in][jm].numerator, p[in][jm].denominator, 7);
                    else
                        res.setFraction(p[in][jm].numerator, p[in][jm].denominator, -1);
                    glResult.addView(res);
                }
            }
        }
    }

    /**
     * Recursive Laplace expansion along column 0, with no display; matrminor uses it for each
     * minor. m == 1 returns the single entry and m == 2 the cross-product difference. Larger m
     * sums k·a_i0·det(minor_i0) with k alternating, recursing on size m−1. A 3×3 input makes three
     * 2×2 calls, and the number of calls grows factorially with m.
     */
    FractionObject Determinant1(FractionObject[][] mas,  int m){

        // p is allocated on every call, so a recursive call fills its own arrays for its own
        // minors instead of overwriting the caller's.
        FractionObject p[][]=new FractionObject[m][m];

        // Sum that the m > 2 branch adds terms to; the m == 1 and m == 2 branches replace it
        // outright.
        FractionObject d=new FractionObject(0, 0,1);
        FractionObject k=new FractionObject(1, 1,1);
        // This local n shadows the field n and is the size of each minor passed to the recursive
        // call.
        int i,n;
        n=m-1;
        // For a 1×1 minor the entry itself is returned, the same object reference as mas[0][0].
        if(m==1) d=mas[0][0];
        else
        if(m==2){
            jr=jr+3;
            // Same formula and operand order as Determinant2, computed without any display.
            d=fo.FractionSubtraction(fo.FractionMultiplication(mas[0][0], mas[1][1]), fo.FractionMultiplication(mas[1][0], mas[0][1]));
        }
        else
        if(m>2) {
            // For each row i, p receives the minor without row i and column 0, and the recursion
            // evaluates it before p is overwritten for the next row.
            for (i = 0; i < m; i++) {
                GetMatr1(mas, p, i, 0, m);
                // k starts at +1, so rows 0, 1, 2, ... get +, −, +, ... signs.
                d = fo.FractionAddition(d, fo.FractionMultiplication(k, fo.FractionMultiplication(mas[i][0], Determinant1(p, n))));
                // k is flipped in place after each row; it is local, so each recursion level keeps
                // its own alternation.
                k.sign = -k.sign;
            }
        }
        return d;
    }

    /**
     * Drives the inverse. It gets the determinant into the field d and, for a nonzero d, appends
     * cards for the minor table and each minor's work, the cofactor table and its steps, the
     * transpose, and the inverse with each entry's step. It then appends an Answer grid. For d = 0
     * it appends only a message that the inverse cannot be computed. It always returns 0.
     */
    int matrminor(FractionObject[][] mas,  int m){

        // p1 receives each minor in turn; minor holds minor values and later cofactors; o holds
        // the transposed cofactors and later the inverse entries.
        FractionObject p1[][]=new FractionObject[m][m];
        FractionObject minor[][]=new FractionObject[m][m];
        FractionObject o[][]=new FractionObject[m][m];

        int i, j;

        // m == 2 uses Determinant2 and m > 2 Determinant. Both append their own cards before the
        // ones built here.
        if (m==2)
            d=Determinant2(mas, m);
        if(m>2)
            d=Determinant(mas,m);

        // The minor card is built before the determinant test, but it is added to llMain only
        // inside the nonzero branch, so it never appears when d is 0.
        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.VERTICAL);

        // Title line of the minor card, from a string resource.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.MatrixMinors));
        tvResult.append("\n");
        llm.addView(tvResult);
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10f);
        cardView.setBackgroundColor(Color.WHITE);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10f);
        }

        cardView.addView(llm);

        // This local llHorizontal shadows the field of the same name and holds "M = " followed by
        // the minor table.
        LinearLayout llHorizontal = new LinearLayout(this);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        hsv = new HorizontalScrollView(this);
        hsv.addView(llHorizontal);
        llm.addView(hsv);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("M = ");
        llHorizontal.addView(tvResult);

        // Collects one scrolling row per minor, each showing M_ij, the marked matrix, the minor
        // and its value. It is later handed to a DescriptionCard.
        LinearLayout llDescription = new LinearLayout(this);
        llDescription.setOrientation(LinearLayout.VERTICAL);
        llDescription.setPadding(8, 8, 8, 8);
        int i_line, j_line;

        // Everything up to the brace closing this block runs only for a nonzero determinant, since
        // the inverse divides by d.
        if(d.numerator!=0) {
            // Visits all m² positions in row-major order, computing and explaining one minor each.
            for (i = 0; i < m; i++) {
                for (j = 0; j < m; j++) {
                    // Each minor's explanation is a horizontal row in its own scroll view,
                    // followed by a spacer.
                    LinearLayout llResultM = new LinearLayout(this);
                    llResultM.setOrientation(LinearLayout.HORIZONTAL);
                    llResultM.setGravity(Gravity.CENTER_VERTICAL);
                    hsv = new HorizontalScrollView(this);
                    hsv.addView(llResultM);
                    llDescription.addView(hsv);
                    tvSpace = new TextView(this);
                    llDescription.addView(tvSpace);
                    // Full-size grid (n = m) for the matrix with row i and column j highlighted.
                    glResult = new GridLayout(this);
                    glResult.setRowCount(n);
                    glResult.setColumnCount(n);

                    // Reallocated for the full-size grid; it is reallocated again at the smaller
                    // size before GetMatr runs.
                    paramResult = new GridLayout.LayoutParams[n][n];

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

                    // Draws the whole input matrix. Cells in row i or column j are coloured red so
                    // the removed row and column stand out.
                    for (i_line = 0; i_line < n; i_line++) {
                        for (j_line = 0; j_line < n; j_line++) {
                            paramResult[i_line][j_line] = new GridLayout.LayoutParams();
                            paramResult[i_line][j_line].setGravity(Gravity.FILL);
                            // A text cell takes red after black is set, so the later call wins for
                            // highlighted cells.
                            if ((mas[i_line][j_line].numerator % mas[i_line][j_line].denominator) == 0) {
                                TextView res = new TextView(this);
                                res.setTextColor(Color.BLACK);
                                res.setLayoutParams(paramResult[i_line][j_line]);
                                res.setGravity(Gravity.CENTER);
                                // Either condition alone marks the cell, so the whole of row i and
                                // the whole of column j turn red.
                                if(i_line==i) res.setTextColor(Color.RED);
                                if(j_line==j) res.setTextColor(Color.RED);
                                if (j_line != 0) {
                                    if (mas[i_line][j_line].sign == 1)
                                        res.append("      " + df.format((mas[i_line][j_line].numerator / mas[i_line][j_line].denominator)).replace(",", "."));
                                    else
                                        res.append("    -" + df.format((mas[i_line][j_line].numerator / mas[i_line][j_line].denominator)).replace(",", "."));
                                } else if (mas[i_line][j_line].sign == 1)
                                    res.append("  " + df.format((mas[i_line][j_line].numerator / mas[i_line][j_line].denominator)).replace(",", "."));
                                else
                                    res.append("-" + df.format((mas[i_line][j_line].numerator / mas[i_line][j_line].denominator)).replace(",", "."));
                                glResult.addView(res);
                            } else {
                                // A FractionView cell is marked with setRedColor before its value
                                // is set, under the same row and column rules.
                                FractionView res = new FractionView(this);
                                res.setLayoutParams(paramResult[i_line][j_line]);
                                res.setGravity(Gravity.CENTER);
                                if(i_line==i) res.setRedColor();
                                if(j_line==j) res.setRedColor();
                                if (j_line != 0) {
                                    if (mas[i_line][j_line].sign == 1)
                                        res.setFraction(mas[i_line][j_line].numerator, mas[i_line][j_line].denominator, 6);
                                    else
                                        res.setFraction(mas[i_line][j_line].numerator, mas[i_line][j_line].denominator, -6);
                                } else if (mas[i_line][j_line].sign == 1)
                                    res.setFraction(mas[i_line][j_line].numerator, mas[i_line][j_line].denominator, 7);
                                else
                                    res.setFraction(mas[i_line][j_line].numerator, mas[i_line][j_line].denominator, -1);
                                glResult.addView(res);
                            }
                        }
                    }
                        // i and j are raised by one only to print 1-based subscripts, then lowered
                        // before any further use. For i = 0, j = 1 the label reads M12. Skipping
                        // the decrement would shift every later index and the loop bounds.
                        i=i+1;
                        j=j+1;
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        // Html.fromHtml renders the sub tags as a subscript inside the TextView.
                        tvResult.append(Html.fromHtml("M<sub>" + i + j + "</sub> = "));
                        llResultM.addView(tvResult);
                        i=i-1;
                        j=j-1;
                        // The marked full matrix follows the M_ij label, then " = " and the
                        // extracted minor.
                        llResultM.addView(llResult);

                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" = ");
                        llResultM.addView(tvResult);

                        // The minor grid is (n−1)×(n−1) and uses a different drawable on both
                        // sides than the bracketed grids.
                        glResult = new GridLayout(this);
                        glResult.setRowCount(n - 1);
                        glResult.setColumnCount(n - 1);

                        // Sized to the minor so GetMatr can write cell params for every
                        // (m−1)×(m−1) cell.
                        paramResult = new GridLayout.LayoutParams[n - 1][n - 1];
                        iv1 = new ImageView(this);
                        iv2 = new ImageView(this);
                        // Both sides use the same drawable here, unlike the two-image pair used
                        // for matrices.
                        iv1.setImageResource(R.drawable.line);
                        iv2.setImageResource(R.drawable.line);
                        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

                        llResult = new LinearLayout(this);
                        llResult.addView(glResult);
                        tvSpace = new TextView(this);
                        tvSpace.setText("  ");
                        llResult.addView(tvSpace);
                        llResult.addView(iv1, 0, param1);
                        llResult.addView(iv2, 3, param1);
                        // The empty minor frame is added to the row now; GetMatr fills its grid a
                        // few lines below.
                        llResultM.addView(llResult);


                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" = ");
                        llResultM.addView(tvResult);

                        // GetMatr fills p1 with the minor and draws it into the glResult just
                        // created; Determinant1 then evaluates the same p1.
                        GetMatr(mas,p1,i,j,m,glResult);

                        // Size m−1 matches what GetMatr filled. For a 2×2 input this is a 1×1
                        // minor, and Determinant1 returns that entry.
                        d1=Determinant1(p1,m-1);

                        // The minor's value is printed with the same even-division test as every
                        // other value.
                        if (((d1.numerator) % (d1.denominator)) == 0) {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            llResultM.addView(tvResult);
                            if (d1.sign == 1)
                                tvResult.append("" + df.format((d1.numerator / d1.denominator)).replace(",", "."));
                            else
                                tvResult.append("-" + df.format((d1.numerator / d1.denominator)).replace(",", "."));
                        } else {
                            FractionView res = new FractionView(this);
                            res.setLayoutParams(param1);
                            res.setGravity(Gravity.CENTER);
                            if (d1.sign == 1)
                                res.setFraction(d1.numerator, d1.denominator, 0);
                            else
                                res.setFraction(d1.numerator, d1.denominator, -1);
                            llResultM.addView(res);
                        }
                        // Stored for the table and for the sign step, which overwrites these slots
                        // with cofactors.
                        minor[i][j] = d1;
                }
            }
            // Таблица миноров
            glResult = new GridLayout(this);
            // The table is n×n; since n equals m here, every minor[i][j] gets a cell.
            glResult.setRowCount(n);
            glResult.setColumnCount(n);

            paramResult = new GridLayout.LayoutParams[n][n];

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

            // Fills the table from minor before the cofactor loop below changes any slot, so these
            // cells show plain minors.
            for (i = 0; i < m; i++) {
                for (j = 0; j < m; j++) {
                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.FILL);
                    if ((minor[i][j].numerator % minor[i][j].denominator) == 0) {
                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        if (j != 0) {
                            if (minor[i][j].sign == 1)
                                res.append("      " + df.format((minor[i][j].numerator / minor[i][j].denominator)).replace(",", "."));
                            else res.append("    -" + df.format((minor[i][j].numerator / minor[i][j].denominator)).replace(",", "."));
                        } else if (minor[i][j].sign == 1)
                            res.append("  " + df.format((minor[i][j].numerator / minor[i][j].denominator)).replace(",", "."));
                        else res.append("-" + df.format((minor[i][j].numerator / minor[i][j].denominator)).replace(",", "."));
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
                        } else if (minor[i][j].sign == 1)
                            res.setFraction(minor[i][j].numerator, minor[i][j].denominator, 7);
                        else
                            res.setFraction(minor[i][j].numerator, minor[i][j].denominator, -1);
                        glResult.addView(res);
                    }
                }
            }

        // The table follows "M = " in the card's horizontal row.
        llHorizontal.addView(llResult);
            // The card is attached only now, after both its title and the table exist.
            llMain.addView(cardView);
            tvSpace = new TextView(this);
            llMain.addView(tvSpace);

            // The DescriptionCard receives the per-minor rows built in the loop, a title string
            // and the screen's scrollView.
            descriptionCard = new DescriptionCard(FractionInverse.this, llDescription, getString(R.string.CalculateElementsMatrix), scrollView);
            llMain.addView(descriptionCard);

            TextView tvSpace = new TextView(this);
            llMain.addView(tvSpace);

        // Card for the cofactor matrix: a title, then "A = " followed by the cofactor table.
        LinearLayout llm1 = new LinearLayout(this);
        llm1.setOrientation(LinearLayout.VERTICAL);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.MatrixAlgebraik));
            tvResult.append("\n");
            llm1.addView(tvResult);

            // The cofactor card is added to llMain before its contents are complete; rows added to
            // it later still appear.
            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10f);
            cardView.setBackgroundColor(Color.WHITE);

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardView.setElevation(10f);
            }

            cardView.addView(llm1);

            llMain.addView(cardView);

            TextView tvSpace1 = new TextView(this);
            llMain.addView(tvSpace1);

        // Holds "A = " and, after the cofactor loop, the cofactor table.
        LinearLayout llHorizontal1 = new LinearLayout(this);
        llHorizontal1.setOrientation(LinearLayout.HORIZONTAL);
            hsv = new HorizontalScrollView(this);
            hsv.addView(llHorizontal1);
            llm1.addView(hsv);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            tvResult.append("A = ");
            llHorizontal1.addView(tvResult);

            // Step lines for each cofactor. llCalc sits in a horizontal scroll inside
            // llDescription1, which the DescriptionCard wraps.
            LinearLayout llCalc = new LinearLayout(this);
            llCalc.setOrientation(LinearLayout.VERTICAL);

            hsv = new HorizontalScrollView(this);
            hsv.addView(llCalc);
            LinearLayout llDescription1 = new LinearLayout(this);
            llDescription1.setOrientation(LinearLayout.VERTICAL);
            llDescription1.setPadding(8, 8, 8, 8);

            llDescription1.addView(hsv);
            // The card is placed before the loop that fills llCalc, so its position follows the
            // cofactor card while its lines arrive afterwards.
            descriptionCard = new DescriptionCard(FractionInverse.this,llDescription1, getString(R.string.CalculateElementsMatrix),scrollView);
            llMain.addView(descriptionCard);
            TextView tvSpace2 = new TextView(this);
            llMain.addView(tvSpace2);


            // Produces one line per cofactor, A_ij = M_ij · (−1)^(i+j), and turns minor[i][j] into
            // that cofactor.
            for(i=0;i<m;i++) {
                // j is advanced inside the loop body
                for(j=0;j<m;) {

                    // Each cofactor's step is its own horizontal row with a spacer under it.
                    LinearLayout llResultM = new LinearLayout(this);
                    llResultM.setOrientation(LinearLayout.HORIZONTAL);

                    llCalc.addView(llResultM);

                    TextView tvSpace3 = new TextView(this);
                    llCalc.addView(tvSpace3);

                    // The body raises i and j, lowers both, raises both again, and at the end
                    // lowers only i. Each pass therefore leaves i unchanged and j one higher,
                    // which is the loop's only increment of j.
                    i=i+1;
                    j=j+1;

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llResultM.addView(tvResult);
                    // For i = 1, j = 2 (1-based here) the label reads A12 = M12 * (-1)^1+2 =, with
                    // the exponent rendered as a superscript.
                    tvResult.append(Html.fromHtml("A<sub>" + i +j+ "</sub> = M<sub>" + i +j+ "</sub> * (-1)<sup>" + i + "+" + j + "</sup> = "));

                    // The minor is read at [i−1][j−1] because i and j are 1-based at this point.
                    if (((minor[i-1][j-1].numerator) % (minor[i-1][j-1].denominator)) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llResultM.addView(tvResult);
                        if (minor[i-1][j-1].sign == 1)
                            tvResult.append("" + df.format((minor[i-1][j-1].numerator / minor[i-1][j-1].denominator)).replace(",", "."));
                        else
                            tvResult.append("-" + df.format((minor[i-1][j-1].numerator / minor[i-1][j-1].denominator)).replace(",", "."));
                    }
                    else {
                        FractionView res = new FractionView(this);
                        llResultM.addView(res);
                        if (minor[i-1][j-1].sign == 1)
                            res.setFraction(minor[i-1][j-1].numerator, minor[i-1][j-1].denominator, 0);
                        else
                            res.setFraction(minor[i-1][j-1].numerator, minor[i-1][j-1].denominator, -1);
                    }

                    // The sign factor is printed again after the minor, with the exponent as a
                    // superscript.
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llResultM.addView(tvResult);
                    // The exponent uses the 1-based i and j, so it matches the subscripts of the
                    // label.
                    tvResult.append(Html.fromHtml(" * (-1)<sup>" + i + "+" + j + "</sup>"));

                    // Back to 0-based indices for the sign computation and the write into minor.
                    i=i-1;
                    j=j-1;

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    llResultM.addView(tvResult);
                    tvResult.append(" = ");

                    FractionObject fvStep;
                    // Math.pow(−1, (i+1)+(j+1)) is positive exactly when i+j is even. For i = 0, j
                    // = 1 it is −1, so A12 = −M12; for i = 1, j = 1 it is +1.
                    if(Math.pow(-1,i+1+(j+1))>0) fvStep= new FractionObject(1,1,1);
                    else fvStep = new FractionObject(1,1,-1);

                    // minor[i][j] is overwritten with the cofactor. From here on the array holds
                    // cofactors, which the table and the transpose below read.
                    minor[i][j]=fo.FractionMultiplication(minor[i][j],fvStep);

                    // Raised again so the result is printed through [i−1][j−1]; the closing i =
                    // i−1 undoes only i.
                    i=i+1;
                    j=j+1;

                    // Prints the cofactor just computed, after the " = " label.
                    if (((minor[i-1][j-1].numerator) % (minor[i-1][j-1].denominator)) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        llResultM.addView(tvResult);
                        if (minor[i-1][j-1].sign == 1)
                            tvResult.append("" + df.format((minor[i-1][j-1].numerator / minor[i-1][j-1].denominator)).replace(",", "."));
                        else
                            tvResult.append("-" + df.format((minor[i-1][j-1].numerator / minor[i-1][j-1].denominator)).replace(",", "."));
                    }
                    else {
                        FractionView res = new FractionView(this);
                        llResultM.addView(res);
                        if (minor[i-1][j-1].sign == 1)
                            res.setFraction(minor[i-1][j-1].numerator, minor[i-1][j-1].denominator, 0);
                        else
                            res.setFraction(minor[i-1][j-1].numerator, minor[i-1][j-1].denominator, -1);
                    }
                    // Restores i while leaving j one higher, which ends this pass of the inner
                    // loop.
                    i=i-1;
                }
            }

        // Table of the cofactors, now held in minor.
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(n);

        paramResult = new GridLayout.LayoutParams[n][n];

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

            // Same cell rules as all grids; the values are the sign-adjusted cofactors.
            for (i = 0; i < m; i++) {
                for (j = 0; j < m; j++) {
                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.FILL);
                    if ((minor[i][j].numerator % minor[i][j].denominator) == 0) {
                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        if (j != 0) {
                            if (minor[i][j].sign == 1)
                                res.append("      " + df.format((minor[i][j].numerator / minor[i][j].denominator)).replace(",", "."));
                            else res.append("    -" + df.format((minor[i][j].numerator / minor[i][j].denominator)).replace(",", "."));
                        } else if (minor[i][j].sign == 1)
                            res.append("  " + df.format((minor[i][j].numerator / minor[i][j].denominator)).replace(",", "."));
                        else res.append("-" + df.format((minor[i][j].numerator / minor[i][j].denominator)).replace(",", "."));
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
                        } else if (minor[i][j].sign == 1)
                            res.setFraction(minor[i][j].numerator, minor[i][j].denominator, 7);
                        else
                            res.setFraction(minor[i][j].numerator, minor[i][j].denominator, -1);
                        glResult.addView(res);
                    }
                }
            }
            // The cofactor table follows "A = " in the card's horizontal row.
            llHorizontal1.addView(llResult);

            // o becomes the transpose of the cofactor matrix, the adjugate. For example o[0][1] =
            // cofactor[1][0].
            for (i = 0; i < m; i++) {
                for (j = 0; j < m; j++) {
                    o[i][j] = minor[j][i];
                }
            }

        // Card for the transposed cofactor matrix: a title, then "A^T = " and the grid of o.
        LinearLayout llm2 = new LinearLayout(this);
        llm2.setOrientation(LinearLayout.VERTICAL);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.TransponatiomMatrixAlgebraik));
            tvResult.append("\n");
            llm2.addView(tvResult);

            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10f);
            cardView.setBackgroundColor(Color.WHITE);

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardView.setElevation(10f);
            }

            cardView.addView(llm2);

            llMain.addView(cardView);

            TextView tvSpace4 = new TextView(this);
            llMain.addView(tvSpace4);

        LinearLayout llHorizontal2 = new LinearLayout(this);
        llHorizontal2.setOrientation(LinearLayout.HORIZONTAL);
            hsv = new HorizontalScrollView(this);
            hsv.addView(llHorizontal2);
            llm2.addView(hsv);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            // The sup tag renders T as a superscript.
            tvResult.append(Html.fromHtml("A<sup>T</sup> = "));
            llHorizontal2.addView(tvResult);

        // Grid sized with m here and with n elsewhere; they are equal because matrminor receives
        // n.
        glResult = new GridLayout(this);
        glResult.setRowCount(m);
        glResult.setColumnCount(m);

        paramResult = new GridLayout.LayoutParams[m][m];
        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        TextView tvSpace5 = new TextView(this);
        tvSpace5.setText("  ");
        llResult.addView(tvSpace5);
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);

            // Draws o before the scaling loop below overwrites it, so this card shows the unscaled
            // adjugate.
            for (i = 0; i < m; i++) {
                for (j = 0; j < m; j++) {
                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.FILL);
                    if ((o[i][j].numerator % o[i][j].denominator) == 0) {
                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        if (j != 0) {
                            if (o[i][j].sign == 1)
                                res.append("      " + df.format((o[i][j].numerator / o[i][j].denominator)).replace(",", "."));
                            else res.append("    -" + df.format((o[i][j].numerator / o[i][j].denominator)).replace(",", "."));
                        } else if (o[i][j].sign == 1)
                            res.append("  " + df.format((o[i][j].numerator / o[i][j].denominator)).replace(",", "."));
                        else res.append("-" + df.format((o[i][j].numerator / o[i][j].denominator)).replace(",", "."));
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
                        } else if (o[i][j].sign == 1)
                            res.setFraction(o[i][j].numerator, o[i][j].denominator, 7);
                        else
                            res.setFraction(o[i][j].numerator, o[i][j].denominator, -1);
                        glResult.addView(res);
                    }
                }
            }
            llHorizontal2.addView(llResult);


        // Card for the inverse: "A^-1 = A^T * (1/d) = " and, after the loop, the grid of scaled
        // entries.
        LinearLayout llm3 = new LinearLayout(this);
        llm3.setOrientation(LinearLayout.VERTICAL);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.InverseMatrix));
            tvResult.append("\n");
            llm3.addView(tvResult);

            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10f);
            cardView.setBackgroundColor(Color.WHITE);

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardView.setElevation(10f);
            }

            cardView.addView(llm3);

            llMain.addView(cardView);

            TextView tvSpace6 = new TextView(this);
            llMain.addView(tvSpace6);

        LinearLayout llHorizontal3 = new LinearLayout(this);
        llHorizontal3.setOrientation(LinearLayout.HORIZONTAL);

            hsv = new HorizontalScrollView(this);
            hsv.addView(llHorizontal3);
            llm3.addView(hsv);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            // Overall formula label; the per-entry steps go into the DescriptionCard below.
            tvResult.append(Html.fromHtml("A<sup>-1</sup> = A<sup>T</sup> * (1/d) = "));
            llHorizontal3.addView(tvResult);


            // Step lines for each inverse entry, wrapped the same way as the cofactor steps: a
            // horizontal scroll inside a padded vertical layout.
            LinearLayout llCalc1 = new LinearLayout(this);
            llCalc1.setOrientation(LinearLayout.VERTICAL);

            hsv = new HorizontalScrollView(this);
            hsv.addView(llCalc1);
            LinearLayout llDescription2 = new LinearLayout(this);
            llDescription2.setOrientation(LinearLayout.VERTICAL);
            llDescription2.setPadding(8, 8, 8, 8);

            llDescription2.addView(hsv);

            // Added before its lines exist; the loop below fills llCalc1 afterwards.
            descriptionCard = new DescriptionCard(FractionInverse.this,llDescription2, getString(R.string.CalculateElementsMatrix),scrollView);
            llMain.addView(descriptionCard);
            TextView tvSpace7 = new TextView(this);
            llMain.addView(tvSpace7);

            // Same index handling as the cofactor loop: each pass leaves i unchanged and j one
            // higher.
            for(i=0;i<m;i++) {
                // j is advanced inside the loop body
                for(j=0;j<m;) {
                    LinearLayout llResultM = new LinearLayout(this);
                    llResultM.setOrientation(LinearLayout.HORIZONTAL);
                    llResultM.setGravity(Gravity.CENTER_VERTICAL);
                    llCalc1.addView(llResultM);
                    TextView tvSpace8 = new TextView(this);
                    llCalc1.addView(tvSpace8);
                    // Raised to 1-based values for the printed subscripts.
                    i=i+1;
                    j=j+1;
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    // For i = 2, j = 1 (1-based) this reads A^-1 21 = A^T 21 * (1/d) =, with
                    // superscripts and subscripts rendered as HTML.
                    tvResult.append(Html.fromHtml("A<sup>-1</sup><sub>" + i + j + "</sub> = A<sup>T</sup><sub>" + i + j + "</sub> * (1/d) = "));
                    llResultM.addView(tvResult);

                    // Prints the transposed cofactor before scaling. A negative text value gets a
                    // leading " -" with a space.
                    if (((o[i-1][j-1].numerator) % (o[i-1][j-1].denominator)) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (o[i-1][j-1].sign == 1)
                            tvResult.append("" + df.format((o[i-1][j-1].numerator / o[i-1][j-1].denominator)).replace(",", "."));
                        else
                            tvResult.append(" -" + df.format((o[i-1][j-1].numerator / o[i-1][j-1].denominator)).replace(",", "."));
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
                        // Opens "(1/", followed by d and then ") = ".
                        tvResult.append(" * (1/");
                        llResultM.addView(tvResult);

                    // The determinant printed inside the parentheses, using the same even-division
                    // test.
                    if (((d.numerator) % (d.denominator)) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (d.sign == 1)
                            tvResult.append("" + df.format((d.numerator / d.denominator)).replace(",", "."));
                        else
                            tvResult.append(" -" + df.format((d.numerator / d.denominator)).replace(",", "."));
                        llResultM.addView(tvResult);
                    }
                    else {
                        FractionView res = new FractionView(this);
                        llResultM.addView(res);
                        if (d.sign == 1)
                            res.setFraction(d.numerator, d.denominator, 0);
                        else
                            res.setFraction(d.numerator, d.denominator, -1);
                    }
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(") = ");
                        llResultM.addView(tvResult);

                    // Back to 0-based indices for the scaling write.
                    i=i-1;
                    j=j-1;
                    // Numerator for 1/d, built afresh on each pass.
                    FractionObject foOne = new FractionObject(1,1,1);
                    // o[i][j] is replaced by o[i][j]·(1/d); d is nonzero in this branch. For o = 4
                    // and d = −2 the entry becomes −2.
                    o[i][j] = fo.FractionMultiplication(o[i][j] , fo.FractionDivision(foOne,d));

                    // Raised again so the scaled entry is printed through [i−1][j−1].
                    i=i+1;
                    j=j+1;

                    if (((o[i-1][j-1].numerator) % (o[i-1][j-1].denominator)) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        if (o[i-1][j-1].sign == 1)
                            tvResult.append("" + df.format((o[i-1][j-1].numerator / o[i-1][j-1].denominator)).replace(",", "."));
                        else
                            tvResult.append(" -" + df.format((o[i-1][j-1].numerator / o[i-1][j-1].denominator)).replace(",", "."));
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
                    // Lowers only i, which leaves j one higher for the inner loop's test.
                    i=i-1;
                }
            }
            // Grid of the finished inverse for the inverse card.
            glResult = new GridLayout(this);
            glResult.setRowCount(n);
            glResult.setColumnCount(n);

            paramResult = new GridLayout.LayoutParams[n][n];

            iv1 = new ImageView(this);
            iv2 = new ImageView(this);
            iv1.setImageResource(R.drawable.sk6);
            iv2.setImageResource(R.drawable.sk5);
            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
            iv2.setScaleType(ImageView.ScaleType.FIT_XY);

            llResult = new LinearLayout(this);
            llResult.addView(glResult);
            TextView tvSpace8 = new TextView(this);
            tvSpace8.setText("  ");
            llResult.addView(tvSpace8);
            llResult.addView(iv1, 0, param1);
            llResult.addView(iv2, 3, param1);

            // o now holds the inverse entries, so this grid and the Answer grid below show the
            // same values.
            for (i = 0; i < m; i++) {
                for (j = 0; j < m; j++) {
                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.FILL);
                    if ((o[i][j].numerator % o[i][j].denominator) == 0) {
                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);

                        if (j != 0) {
                            if (o[i][j].sign == 1)
                                res.append("      " + df.format((o[i][j].numerator / o[i][j].denominator)).replace(",", "."));
                            else res.append("    -" + df.format((o[i][j].numerator / o[i][j].denominator)).replace(",", "."));
                        } else if (o[i][j].sign == 1)
                            res.append("  " + df.format((o[i][j].numerator / o[i][j].denominator)).replace(",", "."));
                        else res.append("-" + df.format((o[i][j].numerator / o[i][j].denominator)).replace(",", "."));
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
                        } else if (o[i][j].sign == 1)
                            res.setFraction(o[i][j].numerator, o[i][j].denominator, 7);
                        else
                            res.setFraction(o[i][j].numerator, o[i][j].denominator, -1);
                        glResult.addView(res);
                    }
                }
            }

            // The grid follows "A^-1 = A^T * (1/d) = " in the card's row.
            llHorizontal3.addView(llResult);

            // Bold Answer label placed straight in llMain, outside any card.
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            // This local Typeface shadows the field type1.
            Typeface type1 = Typeface.DEFAULT_BOLD;
            tvResult.setTypeface(type1);
            tvResult.append(getString(R.string.Answer));
            llMain.addView(tvResult);

        // Second rendering of the inverse, shown under the Answer label.
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(n);

        paramResult = new GridLayout.LayoutParams[n][n];
        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        TextView tvSpace9 = new TextView(this);
        tvSpace9.setText("  ");
        llResult.addView(tvSpace9);
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);

            for (i = 0; i < m; i++) {
                for (j = 0; j < m; j++) {
                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.FILL);
                    if ((o[i][j].numerator % o[i][j].denominator) == 0) {
                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER);
                        if (j != 0) {
                            if (o[i][j].sign == 1)
                                res.append("      " + df.format((o[i][j].numerator / o[i][j].denominator)).replace(",", "."));
                            else res.append("    -" + df.format((o[i][j].numerator / o[i][j].denominator)).replace(",", "."));
                        } else if (o[i][j].sign == 1)
                            res.append("  " + df.format((o[i][j].numerator / o[i][j].denominator)).replace(",", "."));
                        else res.append("-" + df.format((o[i][j].numerator / o[i][j].denominator)).replace(",", "."));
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
                        } else if (o[i][j].sign == 1)
                            res.setFraction(o[i][j].numerator, o[i][j].denominator, 7);
                        else
                            res.setFraction(o[i][j].numerator, o[i][j].denominator, -1);
                        glResult.addView(res);
                    }
                }
            }

            // Wrapped in its own horizontal scroll directly in llMain, so a wide answer scrolls
            // without a card around it.
            hsv = new HorizontalScrollView(this);
            hsv.addView(llResult);
            llMain.addView(hsv);
        }

        // A zero determinant leaves only this message after the determinant cards, since the
        // inverse would need division by d.
        if(d.numerator==0){
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.CalculateInversMatrixImposible));
            llMain.addView(tvResult);
        }

    // Always 0; calculateResult ignores it.
    return 0;
    }


    /**
     * Inflates the menu holding the save item that onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * Handles save and home. Save asks for a name, checks the saved table for that name, and
     * either inserts a row or asks before overwriting. The KITKAT requirement comes from
     * parseMatrix.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Saving is offered only once llMain is attached, which happens in onPostExecute, so
        // nothing is saved while the background task is still running.
        if (id == R.id.save && llMain != null && llMain.getParent() != null) {

            // This local DateFormat shadows the DecimalFormat field df. The pattern gives weekday,
            // day, month, year and 24-hour time.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());

            // Dialog body with the name field; it is inflated without a parent because the dialog
            // supplies one.
            View promptsView = LayoutInflater.from(context).inflate(R.layout.dialog_addition, null);

            final AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // The writable database is opened before the dialog and captured by the nested
            // listeners, which run later on button presses.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            // The name field starts empty with the date as its hint, so an empty entry can fall
            // back to that date.
            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);
            userInput.setHint(date);
            // Not cancelable, so the dialog closes only through OK or Cancel.
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The chosen name is kept in the field so the nested overwrite
                                    // listener can read it.
                                    name = userInput.getText().toString();
                                    // An empty name falls back to the formatted date shown as the
                                    // hint.
                                    if (name.equals("")) {
                                        name = date;
                                    }


                                    // An existing row with this name leads to an overwrite
                                    // confirmation; otherwise the row is inserted at once.
                                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);

                                    if (cursor.moveToFirst()) {
                                        // Confirmation dialog body shown when the name is already
                                        // taken.
                                        View promptsView = LayoutInflater.from(context).inflate(R.layout.save_exist, null);

                                        final AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);

                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                // Stays 0 when the requery finds no row with that
                                                                // name, in which case the delete targets _id 0.
                                                                int id_overwrite = 0;
                                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                // The date is recomputed at confirmation time and
                                                                // shadows the outer one, so an overwritten row
                                                                // records when it was replaced.
                                                                String date = df.format(Calendar.getInstance().getTime());
                                                                ContentValues contentValues = new ContentValues();
                                                                // A new query is needed because the outer cursor is
                                                                // closed right after this dialog is shown, before
                                                                // the user answers.
                                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                                                if (cursor.moveToFirst()) {
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();
                                                                // The old row is deleted by _id, and a new row with
                                                                // the same name is inserted below.
                                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                                // The stored matrix is the input read from the
                                                                // intent, serialised by parseMatrix.
                                                                String str_matrix = parseMatrix();
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("method", 0);
                                                                contentValues.put("date", date);
                                                                contentValues.put("num", str_matrix);
                                                                // The row holds the name, the size n, 0 in method,
                                                                // the save time and the JSON matrix.
                                                                database.insert("saved", null, contentValues);


                                                                // Confirms the save with the chosen name and a short
                                                                // toast.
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
                                        //Если базы их нет

                                        ContentValues contentValues = new ContentValues();
                                        // No row with this name exists, so the row is written
                                        // straight away without confirmation.
                                        String str_matrix = parseMatrix();
                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("method", 0);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrix);
                                        database.insert("saved", null, contentValues);

                                        Toast toast = Toast.makeText(getApplicationContext(),
                                                name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast.show();


                                    }
                                    // Closed in both branches. In the overwrite branch this runs
                                    // right after the dialog is shown, which is why its listener
                                    // opens its own cursor.
                                    cursor.close();
                                }
                            })
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

            // Outer dialog: OK runs the lookup above, Cancel just dismisses.
            AlertDialog alertDialog = mDialogBuilder.create();
            alertDialog.show();

        }

        // The up arrow closes an open drawer first and otherwise finishes the activity.
        if (id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
            else finish();
        }
        // Passed on to the superclass for any item this method does not fully consume.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a JSON object with keys A1 to A(n²) in row-major order. Each value is a three-int
     * array [numerator, denominator, sign] from save_num1. For n = 2, A3 is row 1, column 0. The
     * JSONArray constructor that takes a primitive array exists from API 19, which the KITKAT
     * annotation reflects.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrix() {
        // One JSONArray per cell, so the two loops can be split between building values and
        // assigning keys.
        JSONArray[][] masA = new JSONArray[n][n];
        try {
            int i,j;
            for (i = 0; i < n; i++) {
                for (j = 0; j < n; j++) {
                    // Each field is cast to int before it is stored in the array.
                    masA[i][j] = new JSONArray(new int[]{(int) save_num1[i][j].numerator, (int) save_num1[i][j].denominator, (int) save_num1[i][j].sign});
                }
            }
        } catch (JSONException e) {
            // A failed conversion prints its trace and ends the loop, leaving the remaining slots
            // of masA null.
            e.printStackTrace();
        }
        // Keys are numbered by a running counter rather than by i and j, so the key alone fixes
        // each cell's position in row-major order.
        JSONObject object = new JSONObject();
        try {
            int i,j;
            int iteration = 0;
            for (i = 0; i < n; i++) {
                for (j = 0; j < n; j++) {
                    // Incremented before use, so numbering starts at A1.
                    iteration++;
                    // Row i, column j maps to key A(i·n + j + 1). For n = 3, row 1 column 2 is A6.
                    object.put("A" + iteration, masA[i][j]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The serialised object is what the save code stores in the num column.
        return object.toString();
    }



    /**
     * Starts the screen matching the tapped drawer entry, or opens the store page through
     * ACTION_VIEW for the rate entry. The drawer is closed in every case, and this activity is not
     * finished, so it stays on the back stack.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each branch starts one activity class; the ids map one to one to the imported screens.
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
            // ACTION_VIEW with the store URI lets the system choose an app to show the listing.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        // Closed after any choice, including ids that match no branch.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true shows the item as selected.
        return true;
    }

    /**
     * Back closes an open drawer first; otherwise it finishes the activity. super is not called,
     * so finish is the only exit taken here.
     */
    @Override
    public void onBackPressed() {
        // The drawer is looked up on each press rather than kept in a field.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        else finish();
    }

}
