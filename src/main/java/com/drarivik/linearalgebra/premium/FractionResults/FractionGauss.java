/*
 * Solves a linear system by Gaussian elimination over exact fractions and shows every step as
 * cards in a scrolling list. onCreate starts MyTask, whose background step calls calculateResult.
 * calculateResult reads the augmented matrix from the intent, reduces it in num1 and
 * back-substitutes, adding the views for each step to llMain. When the task finishes, the progress
 * layout is swapped for llMain. The options menu saves the input matrix as JSON into a SQLite
 * table via GaussDBHelper, asking before it overwrites a name that already exists. Drawer items
 * and back handling navigate to the app's other screens.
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
import com.drarivik.linearalgebra.premium.DBHelpers.GaussDBHelper;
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
 * Hosts the step-by-step solution screen and also serves as the navigation drawer's item listener,
 * which onCreate registers on the NavigationView.
 */
public class FractionGauss extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    GridLayout glResult;
    GridLayout.LayoutParams[][] paramResult;
    /**
     * num1 is the working matrix that elimination rewrites in place, row swaps included. save_num1
     * keeps the entries as read from the intent, and parseMatrices serializes it, so a saved
     * record holds the input system and not the reduced one.
     */
    FractionObject[][] num1, save_num1;
    FractionOperations fo;
    /**
     * llMain is built off-screen by calculateResult and is only attached to Main in onPostExecute.
     * The save menu item tests its parent to know the solution is already on screen.
     */
    LinearLayout llResult, llHorizontal, llProgress, llMainProgress, llMain, Main;
    HorizontalScrollView hsv;
    CardView cardView;
    ImageView iv1, iv2;
    TextView tvResult, tvSpace;
    LinearLayout.LayoutParams params, lParams, param1;
    int m, n, itv = -1;
    /**
     * Kept as a field so the anonymous dialog listeners in onOptionsItemSelected can reach the
     * activity, since inside those listeners this refers to the listener object.
     */
    final Context context = this;
    /**
     * Set by the first save dialog's OK handler and read again by the overwrite dialog's handler,
     * which runs later, so both dialogs act on the same name.
     */
    String name = "";
    /**
     * Created in calculateResult, which has finished before saving can run, because the save
     * branch requires llMain to be attached and that only happens after the computation.
     */
    GaussDBHelper dbHelper;
    SQLiteDatabase database;
    ContentValues contentValues;
    int count = 0, save_number = 0;

    /**
     * Sets up the action bar and the drawer, then starts the background computation; the progress
     * layout in the inflated screen stays visible until the task completes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree_result);

        setTitle(getString(R.string.Decision));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer entry at index 10 as checked so the drawer highlights this screen.
        MenuItem item = navigationView.getMenu().getItem(10);
        item.setChecked(true);

        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);
        // The computation and view building are handed to a background task so the progress layout
        // can be shown meanwhile; onPostExecute then replaces it with the result.
        new MyTask().execute();
    }

    /**
     * Runs calculateResult on a worker thread, then, on the UI thread, removes the progress layout
     * and attaches the finished llMain. No value is returned; everything travels through the
     * activity's fields, mainly llMain.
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

            // llMain is only complete after doInBackground returns, so the progress layout is
            // removed and the result attached here and not earlier.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }
    /**
     * Reads the system and reduces it column by column in num1. A zero pivot is swapped with a
     * lower row, the pivot row is divided by its pivot, and multiples of it are subtracted from
     * the rows below. If every diagonal entry ends up non-zero it back-substitutes; otherwise it
     * only reports no solutions or many. Each operation adds a card to llMain with a message and
     * the matrix after it, so drawing code follows each arithmetic step.
     */
    public void calculateResult()
    {
        params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        lParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // param1 (wrap width, match height) is used for the bracket images and the inline text
        // pieces, so they stretch to the height of the row or grid they sit beside.
        param1 = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        // Prints whole values with up to six decimals. The comma replacement keeps a dot as
        // separator in locales whose default decimal separator is a comma.
        DecimalFormat df = new DecimalFormat("#.######");
        Intent intent = getIntent();
        n = intent.getIntExtra("n", 1); // Количество строк
        m = intent.getIntExtra("m", 1); // Количество столбцов
        // Both arrays are n by m. Column n is read later as the right-hand side, so back
        // substitution needs m to be greater than n.
        num1 = new FractionObject[n][m];
        save_num1 = new FractionObject[n][m];
        // After back substitution, rezult[i] holds the value of the unknown labeled x(i+1).
        FractionObject[] rezult = new FractionObject[n];
        dbHelper = new GaussDBHelper(this);

        fo = new FractionOperations();

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Each entry arrives as its own serializable extra named "num1" followed by the
                // row and column indices; for row 1, column 2 the key is "num112".
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                // Copies the reference only. Swaps and assignments below write into num1's slots,
                // so save_num1 keeps each entry at its input position.
                save_num1[i][j] = num1[i][j];
            }
        }

        //Show the results first matrix to the current view
        LinearLayout llm = new LinearLayout(this);
        // llm is the body of the current card. Each later step points it at a fresh layout for its
        // own card.
        llm.setOrientation(LinearLayout.VERTICAL);

        // Every step card is styled the same way. Elevation is applied only from API 21, so older
        // devices show the card without a shadow.
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 21) cardView.setElevation(10);
        cardView.addView(llm);
        llMain.addView(cardView);

        tvSpace = new TextView(this);
        llMain.addView(tvSpace);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.SystemMatrixForm) + "\n");
        llm.addView(tvResult);
        // One column more than m leaves room for the vertical separator that is placed before the
        // right-hand side.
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
        // Adding by index puts the brackets around the grid. After glResult at 0 and tvSpace at 1,
        // inserting iv1 at 0 shifts them to 1 and 2, and iv2 at index 3 lands last: iv1, grid,
        // space, iv2.
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);

        // Cells are added row by row without explicit positions, so GridLayout places them in add
        // order and that order alone decides where each value appears.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Before the first row's cell in column n, a separator line spanning all n rows is
                // added. It takes grid column n, which moves the right-hand side to column n + 1.
                // With n = 2 and m = 3, coefficients sit in columns 0 and 1, the line in 2 and the
                // constant in 3.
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
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // Values that divide exactly are shown as plain text and all others as a
                // FractionView. The sign is added from the separate sign field, because the
                // printed quotient comes from numerator and denominator alone.
                if (num1[i][j].numerator % num1[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Leading spaces separate the columns; the first column gets a shorter pad
                    // than the others.
                    if (j != 0){
                        if (num1[i][j].sign == 1) res.append("      " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        else res.append("    -" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                    }
                    else{
                        if (num1[i][j].sign == 1) res.append("  " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        else res.append("-" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // The third argument of setFraction depends on column position and sign,
                    // following the same split as the text branch above.
                    if (j != 0){
                        if (num1[i][j].sign == 1) res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                    }
                    else{
                        if (num1[i][j].sign == 1) res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                        else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        // Horizontal scrolling keeps wide matrices reachable on narrow screens.
        hsv = new HorizontalScrollView(this);
        hsv.addView(llResult);
        llm.addView(hsv);

        // i is the pivot row and column of the current pass. ir and jr are reused by every redraw,
        // and j walks the rows below the pivot.
        int inn1, j, ir, jr, znack = 1, i;
        // summas adds up column i from row i downward and is reset after each column.
        FractionObject summas = new FractionObject(0,0,1),tmp;
        boolean isnull;
        // Forward elimination makes one pass per column i. When column i has a non-zero entry from
        // row i down, the pass leaves num1[i][i] equal to the pivot divided by itself and clears
        // the entries below it.
        for (i = 0; i < n; i++) {
            isnull = true;
            for (inn1 = i; inn1 < n; inn1++) {
                summas = fo.FractionAddition(summas, num1[inn1][i]);
            }
            // A zero sum does not prove the column is zero, since 1 and -1 cancel. So the entries
            // are checked one by one, and isnull ends true only if some entry from row i down is
            // non-zero.
            if (summas.numerator == 0){
                isnull = false;
                for (inn1 = i; inn1 < n; inn1++) {
                    if (num1[inn1][i].numerator != 0){
                        isnull = true;
                        break;
                    }
                }
            }
            // When column i is zero from row i down, the whole pass is skipped and num1[i][i]
            // stays zero, which the diagonal scan after the loop detects.
            if (isnull) {
                // A zero pivot is replaced by swapping in the first lower row with a non-zero
                // entry in column i. Such a row exists here, because isnull is true while
                // num1[i][i] itself is zero.
                if (num1[i][i].numerator == 0) {
                    int nonull = 0;
                    FractionObject trows[] = new FractionObject[m];
                    znack *= -1;
                    for (inn1 = i + 1; inn1 < n; inn1++) {
                        if (num1[inn1][i].numerator != 0) {
                            nonull = inn1;
                            break;
                        }
                    }
                    // ki and kj are the two swapped rows numbered from 1, for the message.
                    int ki = i + 1;
                    int kj = nonull + 1;
                    // Swaps the whole rows entry by entry through trows, over all m columns
                    // including the right-hand side.
                    for (inn1 = 0; inn1 < m; inn1++) {
                        trows[inn1] = num1[i][inn1];
                        num1[i][inn1] = num1[nonull][inn1];
                        num1[nonull][inn1] = trows[inn1];
                    }

                    // The swap gets its own card: the message with both row numbers, then the
                    // matrix after the swap.
                    llm = new LinearLayout(this);
                    llm.setOrientation(LinearLayout.VERTICAL);

                    cardView = new CardView(this);
                    cardView.setUseCompatPadding(true);
                    cardView.setRadius(10);
                    cardView.setBackgroundColor(Color.WHITE);
                    if (Build.VERSION.SDK_INT >= 21) cardView.setElevation(10);
                    cardView.addView(llm);
                    llMain.addView(cardView);

                    tvSpace = new TextView(this);
                    llMain.addView(tvSpace);

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.append(getString(R.string.Change, ki, kj) + "\n");

                    llm.addView(tvResult);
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

                    // Redraws num1 after the swap, with the same separator and cell rules as the
                    // input matrix.
                    for (ir = 0; ir < n; ir++) {
                        for (jr = 0; jr < m; jr++) {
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
                                if (jr != 0){
                                    if (num1[ir][jr].sign == 1) res.append("      " + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                    else res.append("    -" + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                }
                                else{
                                    if (num1[ir][jr].sign == 1) res.append("  " + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                    else res.append("-" + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                }
                                glResult.addView(res);
                            } else {
                                FractionView res = new FractionView(this);
                                res.setLayoutParams(paramResult[ir][jr]);
                                res.setGravity(Gravity.CENTER);
                                if (jr != 0) {
                                    if (num1[ir][jr].sign == 1)
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 6);
                                    else res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -6);
                                }
                                else{
                                    if (num1[ir][jr].sign == 1) res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 7);
                                    else res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                                }
                                glResult.addView(res);
                            }
                        }
                    }
                    hsv = new HorizontalScrollView(this);
                    hsv.addView(llResult);
                    llm.addView(hsv);
                }
                // tmp keeps the pivot before the division below overwrites num1[i][i], so every
                // entry of the row is divided by the same value.
                tmp = num1[i][i];

                llm = new LinearLayout(this);
                llm.setOrientation(LinearLayout.VERTICAL);

                // This card is prepared on every pass but is added to llMain only further down,
                // under the same pivot test that decides whether the division is shown.
                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 21) cardView.setElevation(10);
                cardView.addView(llm);

                // Skips the division message when the pivot counts as 1, which this test decides
                // from the integer quotient of numerator by denominator and from the sign. tmp is
                // still the same object as num1[i][i] here, so the later test on tmp gives the
                // same outcome.
                if (num1[i][i].numerator / num1[i][i].denominator != 1 || num1[i][i].sign != 1) {

                    // in is the pivot row numbered from 1, for the message.
                    int in = i + 1;
                    itv++;

                    llHorizontal = new LinearLayout(this);
                    llHorizontal.setOrientation(LinearLayout.VERTICAL);

                    // A whole pivot goes into a single text message. A fractional one is shown as
                    // text, a FractionView and a colon in a scrollable row.
                    if (tmp.numerator % tmp.denominator == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);

                        // Divide receives the row number and the signed whole value; the quotient
                        // is multiplied by -1 when the sign field is not 1.
                        if (tmp.sign == 1)
                            tvResult.append(getString(R.string.Divide, in, df.format((tmp.numerator / tmp.denominator)).replace(",", ".")));
                        else
                            tvResult.append(getString(R.string.Divide, in, df.format((tmp.numerator / tmp.denominator) * (-1)).replace(",", ".")));

                        llHorizontal.addView(tvResult);
                        tvSpace = new TextView(this);

                        llHorizontal.addView(tvSpace);
                    } else {
                        LinearLayout llHorizontal1 = new LinearLayout(this);
                        llHorizontal1.setOrientation(LinearLayout.HORIZONTAL);

                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(getString(R.string.FractionDivide, in));
                        llHorizontal1.addView(tvResult);

                        FractionView fvResult = new FractionView(this);
                        if (tmp.sign == 1)
                            fvResult.setFraction(tmp.numerator, tmp.denominator, 0);
                        else
                            fvResult.setFraction(tmp.numerator, tmp.denominator, -1);

                        llHorizontal1.addView(fvResult);

                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(":");
                        llHorizontal1.addView(tvResult);
                        hsv = new HorizontalScrollView(this);
                        hsv.addView(llHorizontal1);

                        llHorizontal.addView(hsv);

                        tvSpace = new TextView(this);
                        llHorizontal.addView(tvSpace);
                    }
                    llm.addView(llHorizontal);
                }

                // Divides row i by the pivot from column m - 1 down to i. Columns left of i are
                // already zero from earlier passes and are left alone. For example, row [0, 2, 4 |
                // 6] with i = 1 becomes [0, 1, 2 | 3].
                for (int j1 = m - 1; j1 >= i; j1--) num1[i][j1] = fo.FractionDivision(num1[i][j1], tmp);


                // The matrix after division is drawn and the card added only under the same test
                // as the message, so a pivot of 1 leaves no division card.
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

                    for (ir = 0; ir < n; ir++) {
                        for (jr = 0; jr < m; jr++) {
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
                                if (jr != 0){
                                    if (num1[ir][jr].sign == 1) res.append("      " + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                    else res.append("    -" + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                }
                                else{
                                    if (num1[ir][jr].sign == 1) res.append("  " + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                    else res.append("-" + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                }
                                glResult.addView(res);
                            } else {
                                FractionView res = new FractionView(this);
                                res.setLayoutParams(paramResult[ir][jr]);
                                res.setGravity(Gravity.CENTER);
                                if (jr != 0) {
                                    if (num1[ir][jr].sign == 1)
                                        res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 6);
                                    else res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -6);
                                }
                                else{
                                    if (num1[ir][jr].sign == 1) res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 7);
                                    else res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                                }
                                glResult.addView(res);
                            }
                        }
                    }
                    hsv = new HorizontalScrollView(this);
                    hsv.addView(llResult);
                    llm.addView(hsv);

                    // The card joins llMain only here, after both the message and the redrawn
                    // matrix have gone into llm.
                    llMain.addView(cardView);
                    tvSpace = new TextView(this);
                    llMain.addView(tvSpace);
                }

                // llm2 collects every subtraction for this pivot in one card, followed by a single
                // matrix drawn after the last of them.
                LinearLayout llm2 = new LinearLayout(this);
                llm2.setOrientation(LinearLayout.VERTICAL);

                cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 21) cardView.setElevation(10);
                cardView.addView(llm2);

                // The grid is created before the row loop and filled only once, when the last
                // reduction for this pivot has been made.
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


                // Clears column i in each row j below the pivot. Rows that already hold zero there
                // are skipped and produce no message.
                for (j = i + 1; j < n; j++) {
                    // tmp is the multiplier for row j. Because the pivot is now 1, subtracting tmp
                    // times row i makes num1[j][i] zero.
                    tmp = num1[j][i];
                    if (tmp.numerator != 0) {

                        llHorizontal = new LinearLayout(this);
                        llHorizontal.setOrientation(LinearLayout.VERTICAL);

                        // Each reduced row gets its own vertical block inside llm2, holding its
                        // message and spacing.
                        llm2.addView(llHorizontal);

                        // A multiplier that does not count as 1 is named in the message, as a
                        // whole number or as a fraction. A multiplier of 1 gets the shorter From1
                        // message in the branch after this one.
                        if (tmp.numerator / tmp.denominator != 1 || tmp.sign != 1) {

                            // Rows are numbered from 1 in the messages: jm is the row being
                            // reduced and in is the pivot row.
                            int jm = j + 1;
                            int in = i + 1;
                            itv++;

                            if (tmp.numerator % tmp.denominator == 0) {
                                tvResult = new TextView(this);

                                tvResult.setTextColor(Color.BLACK);
                                // The factor passed to From is signed: the whole quotient
                                // multiplied by the sign field.
                                tvResult.append(getString(R.string.From, jm, in, df.format((tmp.numerator / tmp.denominator) * tmp.sign).replace(",", ".")));
                                llHorizontal.addView(tvResult);
                                tvSpace = new TextView(this);
                                llHorizontal.addView(tvSpace);
                            } else {
                                LinearLayout llHorizontal1 = new LinearLayout(this);
                                llHorizontal1.setOrientation(LinearLayout.HORIZONTAL);

                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                tvResult.append(getString(R.string.FromFraction, jm, in));
                                llHorizontal1.addView(tvResult);

                                FractionView fvResult = new FractionView(this);
                                if (tmp.sign == 1)
                                    fvResult.setFraction(tmp.numerator, tmp.denominator, 0);
                                else
                                    fvResult.setFraction(tmp.numerator, tmp.denominator, -1);

                                llHorizontal1.addView(fvResult);

                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER);
                                tvResult.append("; ");
                                llHorizontal1.addView(tvResult);
                                hsv = new HorizontalScrollView(this);
                                hsv.addView(llHorizontal1);

                                llHorizontal.addView(hsv);

                                tvSpace = new TextView(this);
                                llHorizontal.addView(tvSpace);
                            }
                        }

                        // Uses the complement of the earlier test, so exactly one of the two
                        // message branches runs for each reduced row.
                        if (tmp.numerator / tmp.denominator == 1 && tmp.sign == 1) {
                            int jm = j + 1;
                            int in = i + 1;
                            itv++;

                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            tvResult.append(getString(R.string.From1, jm, in));

                            llHorizontal.addView(tvResult);

                            tvSpace = new TextView(this);
                            llHorizontal.addView(tvSpace);
                        }
                        // Replaces row j with row j minus tmp times row i, from the last column
                        // down to i; entries left of i are zero in both rows. For example, pivot
                        // row [1, 2 | 3], row [3, 5 | 7] and tmp 3 give [0, -1 | -2].
                        for (int k = m - 1; k >= i; k--)
                            num1[j][k] = fo.FractionSubtraction(num1[j][k], fo.FractionMultiplication(tmp, num1[i][k]));


                        // The matrix is drawn while handling the last row that needs reducing,
                        // after all rows below the pivot have been reduced.
                        if (FractionOperations.noNonzeroBelow(num1, j, i)) {
                            // Draws num1 after every subtraction for this pivot into the grid
                            // created before the loop.
                            for (ir = 0; ir < n; ir++) {
                                for (jr = 0; jr < m; jr++) {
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
                                        if (jr != 0){
                                            if (num1[ir][jr].sign == 1) res.append("      " + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                            else res.append("    -" + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                        }
                                        else{
                                            if (num1[ir][jr].sign == 1) res.append("  " + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                            else res.append("-" + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                                        }
                                        glResult.addView(res);
                                    } else {
                                        FractionView res = new FractionView(this);
                                        res.setLayoutParams(paramResult[ir][jr]);
                                        res.setGravity(Gravity.CENTER);
                                        if (jr != 0) {
                                            if (num1[ir][jr].sign == 1)
                                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 6);
                                            else res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -6);
                                        }
                                        else{
                                            if (num1[ir][jr].sign == 1) res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 7);
                                            else res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                                        }
                                        glResult.addView(res);
                                    }
                                }
                            }
                            hsv = new HorizontalScrollView(this);
                            hsv.addView(llResult);
                            llm2.addView(hsv);
                            // The card is added only together with its matrix, so a pivot with
                            // nothing left to clear below it produces no elimination card.
                            llMain.addView(cardView);

                            tvSpace = new TextView(this);
                            llMain.addView(tvSpace);
                        }
                    }
                }
            }
            // Reset here so the sum for the next column starts over.
            summas = new FractionObject(0,0,1);
        }
        // Back substitution needs every diagonal entry equal to 1 and column n holding the
        // right-hand side. That is the state the loop above leaves when every pivot is non-zero;
        // a zero before the last one can hide behind a non-zero last pivot.
        boolean unique = true;
        // Scans every diagonal entry. A pass that was skipped because its column was zero leaves
        // that entry at zero, and any such entry rules out the unique-solution path.
        for (i = 0; i < n; i++)
            if (num1[i][i].numerator == 0)
                unique = false;
        if (unique) {
            // After elimination the last row reads x_n = num1[n-1][n], so the last unknown is
            // taken directly from the right-hand side.
            rezult[n - 1] = num1[n - 1][n];

            llm = new LinearLayout(this);
            llm.setOrientation(LinearLayout.VERTICAL);

            cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21) cardView.setElevation(10);
            // All of back substitution goes into a single card whose content scrolls horizontally
            // as a whole.
            hsv = new HorizontalScrollView(this);
            hsv.addView(llm);
            cardView.addView(hsv);
            llMain.addView(cardView);

            tvSpace = new TextView(this);
            llMain.addView(tvSpace);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            // FromLines gets n, the row from which the last unknown is read.
            tvResult.append(getString(R.string.FromLines, n));
            llm.addView(tvResult);
            llHorizontal = new LinearLayout(this);
            llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
            llm.addView(llHorizontal);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            // Unknowns are labeled from x1 to xn, so "x" + n names the last one.
            tvResult.append("x" + n + " = ");
            llHorizontal.addView(tvResult);

            if (rezult[n - 1].numerator % rezult[n - 1].denominator == 0) {
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                if (rezult[n - 1].sign == 1)
                    tvResult.append(df.format((rezult[n - 1].numerator / rezult[n - 1].denominator)).replace(",", "."));
                else
                    tvResult.append("-" + df.format((rezult[n - 1].numerator / rezult[n - 1].denominator)).replace(",", "."));
                llHorizontal.addView(tvResult);
            } else {
                FractionView res = new FractionView(this);
                llHorizontal.addView(res);
                if (rezult[n - 1].sign == 1)
                    res.setFraction(rezult[n - 1].numerator, rezult[n - 1].denominator, 0);
                else res.setFraction(rezult[n - 1].numerator, rezult[n - 1].denominator, -1);
            }

            int in, jm;
            // Works upward from row n - 2; each unknown depends only on unknowns already found
            // below it. Each row prints as x_in = b - (a * x) - ... = value. With rows [1, 2 | 5]
            // and [0, 1 | 2], x2 = 2 and then x1 = 5 - (2 * 2) = 1.
            for (i = n - 2; i >= 0; i--) {
                in = i + 1;
                // jm is the 1-based number of the next unknown, already known; Substitute receives
                // it together with the current row number twice.
                jm = i + 2;
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.append("\n" + getString(R.string.Substitute, jm, in, in));
                llm.addView(tvResult);
                llHorizontal = new LinearLayout(this);
                llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                llm.addView(llHorizontal);

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append("x" + in + " = ");
                llHorizontal.addView(tvResult);

                // Starts from row i's right-hand side; the loop below subtracts num1[i][j] *
                // rezult[j] for every j greater than i.
                rezult[i] = num1[i][n];

                for (j = i + 1; j < n; j++) {
                    // Only the first term prints the starting constant before its bracket. Each
                    // later term adds just another " - (a * x)".
                    if (j == i + 1) {
                        if (rezult[i].numerator % rezult[i].denominator == 0) {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            if (rezult[i].sign == 1)
                                tvResult.append(df.format((rezult[i].numerator / rezult[i].denominator)).replace(",", "."));
                            else
                                tvResult.append("-" + df.format((rezult[i].numerator / rezult[i].denominator)).replace(",", "."));
                            llHorizontal.addView(tvResult);
                        } else {
                            FractionView res = new FractionView(this);
                            llHorizontal.addView(res);
                            if (rezult[i].sign == 1)
                                res.setFraction(rezult[i].numerator, rezult[i].denominator, 0);
                            else res.setFraction(rezult[i].numerator, rezult[i].denominator, -1);
                        }

                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" - (");
                        llHorizontal.addView(tvResult);

                        if (num1[i][j].numerator % num1[i][j].denominator == 0) {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            if (num1[i][j].sign == 1)
                                tvResult.append(df.format((num1[i][j].numerator / num1[i][j].denominator)).replace(",", "."));
                            else
                                tvResult.append("-" + df.format((num1[i][j].numerator / num1[i][j].denominator)).replace(",", "."));
                            llHorizontal.addView(tvResult);
                        } else {
                            FractionView res = new FractionView(this);
                            llHorizontal.addView(res);
                            if (num1[i][j].sign == 1)
                                res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 0);
                            else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                        }

                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" * ");
                        llHorizontal.addView(tvResult);

                        if (rezult[j].numerator % rezult[j].denominator == 0) {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            if (rezult[j].sign == 1)
                                tvResult.append(df.format((rezult[j].numerator / rezult[j].denominator)).replace(",", "."));
                            else
                                tvResult.append("-" + df.format((rezult[j].numerator / rezult[j].denominator)).replace(",", "."));
                            llHorizontal.addView(tvResult);
                        } else {
                            FractionView res = new FractionView(this);
                            llHorizontal.addView(res);
                            if (rezult[j].sign == 1)
                                res.setFraction(rezult[j].numerator, rezult[j].denominator, 0);
                            else res.setFraction(rezult[j].numerator, rezult[j].denominator, -1);
                        }

                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(")");
                        llHorizontal.addView(tvResult);
                    } else {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" - (");
                        llHorizontal.addView(tvResult);

                        if (num1[i][j].numerator % num1[i][j].denominator == 0) {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            if (num1[i][j].sign == 1)
                                tvResult.append(df.format((num1[i][j].numerator / num1[i][j].denominator)).replace(",", "."));
                            else
                                tvResult.append("-" + df.format((num1[i][j].numerator / num1[i][j].denominator)).replace(",", "."));
                            llHorizontal.addView(tvResult);
                        } else {
                            FractionView res = new FractionView(this);
                            llHorizontal.addView(res);
                            if (num1[i][j].sign == 1)
                                res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 0);
                            else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                        }

                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" * ");
                        llHorizontal.addView(tvResult);

                        if (rezult[j].numerator % rezult[j].denominator == 0) {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            if (rezult[j].sign == 1)
                                tvResult.append(df.format((rezult[j].numerator / rezult[j].denominator)).replace(",", "."));
                            else
                                tvResult.append("-" + df.format((rezult[j].numerator / rezult[j].denominator)).replace(",", "."));
                            llHorizontal.addView(tvResult);
                        } else {
                            FractionView res = new FractionView(this);
                            llHorizontal.addView(res);
                            if (rezult[j].sign == 1)
                                res.setFraction(rezult[j].numerator, rezult[j].denominator, 0);
                            else res.setFraction(rezult[j].numerator, rezult[j].denominator, -1);
                        }

                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(")");
                        llHorizontal.addView(tvResult);
                    }
                    // The subtraction follows the drawing of its term, so the first term shows the
                    // untouched right-hand side rather than a partial result.
                    rezult[i] = fo.FractionSubtraction(rezult[i], fo.FractionMultiplication(num1[i][j], rezult[j]));
                    // After the last term, the finished value is appended behind an equals sign.
                    if (j == n - 1) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER);
                        tvResult.append(" = ");
                        llHorizontal.addView(tvResult);

                        if (rezult[i].numerator % rezult[i].denominator == 0) {
                            tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            tvResult.setLayoutParams(param1);
                            tvResult.setGravity(Gravity.CENTER);
                            if (rezult[i].sign == 1)
                                tvResult.append(df.format((rezult[i].numerator / rezult[i].denominator)).replace(",", "."));
                            else
                                tvResult.append("-" + df.format((rezult[i].numerator / rezult[i].denominator)).replace(",", "."));
                            llHorizontal.addView(tvResult);
                        } else {
                            FractionView res = new FractionView(this);
                            llHorizontal.addView(res);
                            if (rezult[i].sign == 1)
                                res.setFraction(rezult[i].numerator, rezult[i].denominator, 0);
                            else res.setFraction(rezult[i].numerator, rezult[i].denominator, -1);
                        }
                    }
                }
            }

            // The bold answer heading and the lines below it go straight into llMain, outside any
            // card.
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            Typeface type1 = Typeface.DEFAULT_BOLD;
            tvResult.setTypeface(type1);
            tvResult.append(getString(R.string.Answer));
            llMain.addView(tvResult);

            // Lists every unknown from x1 to xn with its value from rezult, whole values as text
            // and others as fractions.
            for (i = 0; i < n; i++) {
                in = i + 1;
                llHorizontal = new LinearLayout(this);
                llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                llMain.addView(llHorizontal);

                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append("x" + in + " = ");
                llHorizontal.addView(tvResult);

                if (rezult[i].numerator % rezult[i].denominator == 0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    if (rezult[i].sign == 1)
                        tvResult.append(df.format((rezult[i].numerator / rezult[i].denominator)).replace(",", "."));
                    else
                        tvResult.append("-" + df.format((rezult[i].numerator / rezult[i].denominator)).replace(",", "."));
                    llHorizontal.addView(tvResult);
                } else {
                    FractionView res = new FractionView(this);
                    llHorizontal.addView(res);
                    if (rezult[i].sign == 1)
                        res.setFraction(rezult[i].numerator, rezult[i].denominator, 0);
                    else res.setFraction(rezult[i].numerator, rezult[i].denominator, -1);
                }
            }
        }

        // Without a pivot in every row, the system has no solutions when some combination of
        // its rows reads 0 = b with b non-zero, and many solutions otherwise (next check).
        if (!unique & !fo.consistent(num1)) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.SystemNoSulutions));
            llMain.addView(tvResult);
        }

        // The opposite outcome of the same consistency call picks the many-solutions message. When
        // unique is true, neither of the two messages is added.
        if (!unique & fo.consistent(num1)) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.SystemHaveMenySulutions));
            llMain.addView(tvResult);
        }
    }

    /**
     * Adds the save item; returning true lets the menu appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * The KITKAT requirement comes from parseMatrices, which the save dialog calls from within
     * this method.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.save && llMain != null && llMain.getParent() != null) {
            // The formatted timestamp serves both as the input hint and as the name used when the
            // field is left empty.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            String date = df.format(Calendar.getInstance().getTime());

            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // This local shadows the database field and is the one that both dialog listeners use.
            SQLiteDatabase database = dbHelper.getWritableDatabase();

            final EditText userInput = (EditText) promptsView
                    .findViewById(R.id.input_text);
            userInput.setHint(date);

            // With setCancelable(false), the dialog can only be closed through its two buttons.
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Stored in the field so that the overwrite handler, which
                                    // runs later, saves under the same name.
                                    name = userInput.getText().toString();
                                    if (name.equals("")) name = date;
                                    // If a row with this name already exists, a confirm-overwrite
                                    // dialog opens; otherwise a new row is inserted immediately.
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
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                int id_overwrite = 0;
                                                                ContentValues contentValues = new ContentValues();
                                                                // By the time this handler runs, the outer handler
                                                                // has returned and closed its cursor, so the row id
                                                                // is looked up again here.
                                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                                                if (cursor.moveToFirst()) {
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();
                                                                // Overwriting means deleting the old row and
                                                                // inserting a new one. If no row matched the name,
                                                                // id_overwrite stays 0 and the delete targets _id 0.
                                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                                // Serializes save_num1, the system as it was
                                                                // entered, not the reduced matrix.
                                                                String str_matrices = parseMatrices();
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("m", m);
                                                                // Every save made from this screen stores method as
                                                                // 0.
                                                                contentValues.put("method", 0);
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
                                        contentValues.put("method", 0);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrices);
                                        database.insert("saved", null, contentValues);

                                        Toast toast1 = Toast.makeText(getApplicationContext(),
                                                name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast1.show();
                                    }
                                    // Closed once this handler returns; the overwrite dialog, if
                                    // shown, has not run yet.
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
        } else if (id == android.R.id.home) {
            // Up closes an open drawer first and otherwise leaves the screen, matching
            // onBackPressed.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }

        // Every item, including the ones handled above, is also passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Encodes save_num1 as a JSON object with keys A1 to A(n*m) in row-major order, each holding
     * [numerator, denominator, sign] cast to int. For n = 2 and m = 3, row 0 fills A1 to A3 and
     * row 1 fills A4 to A6. The JSONArray constructor that takes an array needs API 19, hence the
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices(){
        JSONArray masA[][] = new JSONArray[n][m];
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    masA[i][j] = new JSONArray(new int[] {(int)save_num1[i][j].numerator, (int)save_num1[i][j].denominator, (int)save_num1[i][j].sign});
                }
            }
        } catch (JSONException e) {
            // A failure here only prints the stack trace; the cells not yet built stay null in
            // masA.
            e.printStackTrace();
        }

        JSONObject object = new JSONObject();
        try {
            // iteration numbers the cells from 1 across all rows, so the keys keep counting from
            // one row into the next.
            int iteration = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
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
     * Starts the activity for the chosen drawer entry without finishing this one, then closes the
     * drawer whatever entry was picked.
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
            // Opens a fixed web address through ACTION_VIEW, handled by whichever installed app
            // claims it.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true displays the tapped entry as the selected item.
        return true;
    }
    /**
     * Closes an open drawer; otherwise finishes the activity directly instead of calling the
     * superclass.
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
