/*
 * Shows, step by step, how a square matrix passed in through the intent is reduced to
 * upper-triangular form by row swaps and row subtractions, and how its determinant becomes the
 * signed product of the resulting diagonal. onCreate starts MyTask, whose background step runs
 * calculateResult to read the matrix and build the input card. calculateResult then calls
 * Determinant, which eliminates column by column and appends one card per step to llMain.
 * onPostExecute swaps the progress view for llMain. The save menu action stores the unreduced copy
 * save_num1 as JSON in the "saved" table, and only once llMain is attached; drawer and back
 * handling close an open drawer first, otherwise they navigate or finish.
 */
package com.drarivik.linearalgebra.premium.DecimalResults;

import android.annotation.SuppressLint;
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
import com.drarivik.linearalgebra.premium.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the listener for its own navigation drawer, so drawer clicks arrive in
 * onNavigationItemSelected.
 */
public class DeterminantTriangularResult extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * num1 is the working matrix that Determinant reduces in place; save_num1 is filled alongside
     * it and left untouched, so parseMatrix can store the matrix as the user entered it.
     */
    double[][] num1, save_num1;
    /**
     * params stretches bracket images to the full height of a matrix row (MATCH_PARENT); lParams
     * wraps its content and is used for text and containers.
     */
    LinearLayout.LayoutParams params, lParams;
    /**
     * Main comes from the layout and receives llMain in onPostExecute; llMain holds every
     * generated card; llProgress is the indicator removed from llMainProgress when the work ends.
     */
    LinearLayout Main, llMain, llMainProgress, llProgress;
    /**
     * Up to six fractional digits with no trailing zeros, e.g. 2.5 prints as "2.5" and 1/3 as
     * "0.333333".
     */
    DecimalFormat df;

    /**
     * Kept as a field so the anonymous dialog listeners can reach the activity, where "this" would
     * be the listener itself.
     */
    final Context context = this;
    DeterminantDBHelper dbHelper;
    SQLiteDatabase database;
    /**
     * Name of the last save, set from the dialog input or the date and read by the nested
     * overwrite listener.
     */
    String name = "";
    /**
     * Order of the square matrix, read from the "n" extra in calculateResult.
     */
    int n;

    /**
     * Reassigned for every matrix snapshot, so after a run it refers only to the last scroll view
     * built.
     */
    HorizontalScrollView hsv;

    /**
     * Final answer lines: tv1Result1 is bold and filled by Determinant with the answer label,
     * tv2Result2 with "det(A) = value".
     */
    TextView tv1Result1, tv2Result2;

    Typeface type1;
    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_degree_result);
        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer entry at index 5 as the current screen.
        MenuItem item = navigationView.getMenu().getItem(5);
        item.setChecked(true);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        df = new DecimalFormat("#.######");

        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);

        // The heavy view building runs through MyTask, while llMain stays detached until
        // onPostExecute adds it.
        new MyTask().execute();
    }

    /**
     * Reads the matrix from the intent, builds the first card showing "det(A) = |A| =" and then
     * hands num1 to Determinant, which appends the remaining cards to the same llMain.
     */
    public void calculateResult(){

        // Recreated here as well as in onCreate, so the format is set whichever path reaches this
        // method first.
        df = new DecimalFormat("#.######");

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        tv1Result1 = new TextView(this);
        tv1Result1.setTextColor(Color.BLACK);
        tv1Result1.setLayoutParams(lParams);

        tv2Result2 = new TextView(this);
        tv2Result2.setTextColor(Color.BLACK);
        tv2Result2.setLayoutParams(lParams);

        ImageView iv1  = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);

        ImageView iv11 = new ImageView(this);
        iv11.setImageResource(R.drawable.sk5);

        type1 = Typeface.DEFAULT_BOLD;
        tv1Result1.setTypeface(type1);

        Intent intent = getIntent();

        // Missing extra defaults to a 1x1 matrix.
        n = intent.getIntExtra("n", 1);
        num1 = new double[n][n];
        save_num1 = new double[n][n];


        dbHelper = new DeterminantDBHelper(this);

        for (int i = 0; i < n; i++)
            for (int j = 0; j < n; j++) {
                // Keys join the row and column digits, e.g. row 0 column 2 is "num102"; a missing
                // key yields 1.
                num1[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                // Copy taken before Determinant mutates num1, so saving still sees the original
                // values.
                save_num1[i][j] = num1[i][j];
            }

        LinearLayout llRM = new LinearLayout(this);
        llRM.setOrientation(LinearLayout.VERTICAL);

        TextView tvComent = new TextView(this);
        tvComent.setTextColor(Color.BLACK);
        tvComent.append(getString(R.string.WeReduceTheMatrix));
        tvComent.append("\n");
        llRM.addView(tvComent);

        LinearLayout llResult = new LinearLayout(this);
        llResult.setOrientation(LinearLayout.HORIZONTAL);
        llResult.setPadding(8, 8, 8, 8);

        TextView tvResult1 = new TextView(this);
        tvResult1.setTextColor(Color.BLACK);


        LinearLayout llResult2 = new LinearLayout(this);
        llResult2.setOrientation(LinearLayout.HORIZONTAL);

        // One TextView per column; each collects that column's entries top to bottom, so values
        // line up as a grid.
        TextView[]  tvResult2  = new TextView[n];
        for (int tv = 0; tv < n; tv++){
            tvResult2[tv] = new TextView(this);
            tvResult2[tv].setTextColor(Color.BLACK);
            tvResult2[tv].setGravity(Gravity.CENTER);
            llResult2.addView(tvResult2[tv]);
        }

        TextView tvResult3 = new TextView(this);
        tvResult3.setTextColor(Color.BLACK);


        llResult.addView(tvResult1);
        llResult.addView(llResult2);
        llResult.addView(tvResult3);

        CardView cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10f);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10f);
        }

        hsv = new HorizontalScrollView(this);
        hsv.addView(llResult);

        llRM.addView(hsv);
        cardView.addView(llRM);
        llMain.addView(cardView);

        ImageView ivv1 = new ImageView(this);
        ivv1.setImageResource(R.drawable.sk6);

        ImageView ivv11 = new ImageView(this);
        ivv11.setImageResource(R.drawable.sk5);

        ivv1.setScaleType(ImageView.ScaleType.FIT_XY);
        ivv11.setScaleType(ImageView.ScaleType.FIT_XY);

        // Children are tvResult1, llResult2, tvResult3 before these inserts; putting ivv1 at 1 and
        // ivv11 at 3 gives label, bracket, matrix, bracket, " = ".
        llResult.addView(ivv1, 1, params);
        llResult.addView(ivv11, 3, params);

        for (int i = 0; i < n - 1; i++) {
            tvResult1.append("\n");
            tvResult3.append("\n");
        }
        tvResult1.append("det(A) = ");
        tvResult3.append(" = ");

        // Every row except the last ends with two newlines to keep the blank separator line; the
        // last row adds none so the columns end level.
        for (int i = 0; i < n; i++)
            for (int j = 0; j < n; j++) {
                if (i != n - 1) {
                    if (j == n - 1) {
                        // DecimalFormat follows the device locale, which may use a comma as
                        // decimal separator; the replace forces a dot.
                        tvResult2[j].append(df.format(num1[i][j]).replace(",", "."));
                        tvResult2[j].append("\n");
                        tvResult2[j].append("\n");
                    } else {
                        tvResult2[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                        tvResult2[j].append("\n");
                        tvResult2[j].append("\n");
                    }
                } else {
                    if (j == n - 1) {
                        tvResult2[j].append(df.format(num1[i][j]).replace(",", "."));
                    } else {
                        tvResult2[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                    }
                }
            }

        // num1 is passed by reference, so after this call it holds the triangular matrix and only
        // save_num1 keeps the input.
        Determinant(num1, n);
    }
    /**
     * Forward elimination on mas in place: for each column g it skips columns that are zero from
     * the diagonal down, swaps in a row with a nonzero pivot when needed, subtracts multiples of
     * row g from the rows below, and records each step as a card; the result is the product of the
     * diagonal with the swap sign.
     */
    double Determinant(double mas[][], int m) {
        double d=1;
        int n=m;
        // Sign of the determinant from row swaps; each swap multiplies it by -1.
        int znack=1;
        // Sum of column g from row g down, used as a quick zero test and reset at the end of each
        // pass.
        double summas=0;

        for (int g = 0; g < n; g++) {
            // Stays true while column g has a nonzero entry on or below the diagonal; false means
            // the column is skipped.
            boolean isnull = true;

            LinearLayout llResultMain1 = new LinearLayout(this);
            llResultMain1.setOrientation(LinearLayout.VERTICAL);
            llResultMain1.setPadding(8, 8, 8, 8);

            // Collects the "From" step lines for column g followed by the matrix after that column
            // is cleared.
            LinearLayout llResultMain2 = new LinearLayout(this);
            llResultMain2.setOrientation(LinearLayout.VERTICAL);
            llResultMain2.setPadding(8, 8, 8, 8);

            CardView cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10f);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21) {
                cardView.setElevation(10f);
            }

            cardView.addView(llResultMain2);
            // Spacer before this column's cards; it is added even for a column that is then
            // skipped.
            if (g < n - 1){
                TextView tvSpace1 = new TextView(this);
                llMain.addView(tvSpace1);
            }

            // A nonzero sum proves a nonzero entry exists, so the slower scan below is only needed
            // when the sum is zero.
            for (int i = g; i < n; i++)
                summas += mas[i][g];

            //check whether the column below the diagonal is entirely zero
            if (summas == 0) {
                // A zero sum does not mean a zero column: entries 2 and -2 sum to 0, but the scan
                // finds the 2 and restores isnull.
                isnull = false;
                for (int i = g; i < n; i++)
                    if (mas[i][g] != 0) {
                        isnull = true;
                        break;
                    }
            }
            // A column that is zero from the diagonal down leaves 0 on the diagonal, so the final
            // product is 0. This continue skips the summas reset, but summas is already 0 on this
            // path.
            if (!isnull) {
                continue;
            }
            // Eliminates column g from every row below the pivot row g.
            for (int i = g + 1; i < n; i++) {
                //choose the row to add others rows to them

                int z;
                // After a swap mas[g][g] is nonzero, so this branch runs at most once per column
                // even though it sits inside the row loop.
                if (mas[g][g] == 0) {
                    z = 0;
                    double trows[] = new double[n];

                    // One swap of two rows negates the determinant, e.g. swapping the rows of
                    // [[0,1],[1,0]] gives the identity, and the sign turns its product 1 into -1.
                    znack *= -1;
                    // The column passed the zero check and its diagonal is zero, so a nonzero
                    // entry lies strictly below; z takes the first such row.
                    for (int j = g + 1; j < n; j++) {
                        if (mas[j][g] != 0) {
                            z = j;
                            break;
                        }
                        //find the non zero row
                    }
                    int ki = g;
                    int kj = z;
                    TextView tvSpace = new TextView(this);

                    CardView cardView1 = new CardView(this);
                    cardView1.setUseCompatPadding(true);
                    cardView1.setRadius(10f);
                    cardView1.setBackgroundColor(Color.WHITE);
                    if (Build.VERSION.SDK_INT >= 21) {
                        cardView1.setElevation(10f);
                    }
                    // llResultMain1 gets a card only when a swap happens, so each column shows at
                    // most one swap card.
                    cardView1.addView(llResultMain1);

                    llMain.addView(cardView1);
                    llMain.addView(tvSpace);

                    TextView tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    llResultMain1.addView(tvResult);

                    // Indices are shown 1-based, e.g. swapping internal rows 0 and 2 reads as rows
                    // 1 and 3.
                    tvResult.append(getString(R.string.Change, ki + 1, kj + 1));
                    tvResult.append("\n");

                    // Element-wise exchange of rows g and z through the temporary trows.
                    for (int j = 0; j < n; j++) {
                        trows[j] = mas[g][j];
                        mas[g][j] = mas[z][j];
                        mas[z][j] = trows[j];
                    }
                    LinearLayout llResult1 = new LinearLayout(this);
                    llResult1.setOrientation(LinearLayout.HORIZONTAL);

                    hsv = new HorizontalScrollView(this);
                    hsv.addView(llResult1);

                    llResultMain1.addView(hsv);

                    TextView[]  tvResult1  = new TextView[n];
                    for (int tv = 0; tv < n; tv++){
                        tvResult1[tv] = new TextView(this);
                        tvResult1[tv].setTextColor(Color.BLACK);
                        tvResult1[tv].setGravity(Gravity.CENTER);
                        llResult1.addView(tvResult1[tv]);
                    }

                    ImageView iv1 = new ImageView(this);
                    iv1.setImageResource(R.drawable.sk6);

                    ImageView iv11 = new ImageView(this);
                    iv11.setImageResource(R.drawable.sk5);

                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv11.setScaleType(ImageView.ScaleType.FIT_XY);

                    // iv1 goes first; with n columns plus iv1 the end index is n+1, so iv11 closes
                    // the bracket.
                    llResult1.addView(iv1, 0, params);
                    llResult1.addView(iv11, n+1, params);

                    // Shows the whole matrix right after the swap, using the same row layout as
                    // the input card.
                    for (int in = 0; in < n; in++){
                        for (int jm = 0; jm < n; jm++){
                            if (in != n - 1){
                                if (jm == n - 1){
                                    tvResult1[jm].append(df.format(mas[in][jm]).replace(",", "."));
                                    tvResult1[jm].append("\n");
                                    tvResult1[jm].append("\n");
                                }
                                else {
                                    tvResult1[jm].append(df.format(mas[in][jm]).replace(",", ".") + "    ");
                                    tvResult1[jm].append("\n");
                                    tvResult1[jm].append("\n");
                                }
                            }
                            else {
                                if (jm == n - 1){
                                    tvResult1[jm].append(df.format(mas[in][jm]).replace(",", "."));
                                }
                                else {
                                    tvResult1[jm].append(df.format(mas[in][jm]).replace(",", ".") + "    ");
                                }
                            }
                        }
                    }
                }

                double mu=0;

                // Rows already zero in column g need no subtraction and produce no step line.
                if (mas[i][g] != 0) {
                    // Multiplier that clears mas[i][g], e.g. rows [2,4] and [6,1] give mu = 6/2 =
                    // 3, and row i becomes [0, 1-12] = [0,-11].
                    mu = mas[i][g] / mas[g][g];
                    // A NaN multiplier is replaced by 0 so it cannot spread NaN through the row.
                    if(Double.isNaN(mu))
                        mu=0;
                    int ki=i;
                    int kj=g;

                    TextView tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    llResultMain2.addView(tvResult);

                    // Step text with 1-based row i, pivot column g and the formatted multiplier.
                    tvResult.append(getString(R.string.From, ki + 1, kj + 1, String.valueOf(df.format(mu).replace(",","."))));
                    tvResult.append("\n");

                    //тут могут быть проблемы с делением на ноль
                    //but there can be problems with zero division
                    for (int j = 0; j < n; j++)
                        mas[i][j] -= mas[g][j] * mu;

                }


            }
            // isnull is always true here because skipped columns already continued; the last
            // column has no rows below it, so it gets no card.
            if ((g < n - 1) & isnull) {

                // This card holds the step lines added above, then receives the matrix snapshot
                // below them.
                llMain.addView(cardView);

                LinearLayout llResult1 = new LinearLayout(this);
                llResult1.setOrientation(LinearLayout.HORIZONTAL);

                hsv = new HorizontalScrollView(this);
                hsv.addView(llResult1);

                llResultMain2.addView(hsv);

                TextView[]  tvResult1  = new TextView[n];
                for (int tv = 0; tv < n; tv++){
                    tvResult1[tv] = new TextView(this);
                    tvResult1[tv].setTextColor(Color.BLACK);
                    tvResult1[tv].setGravity(Gravity.CENTER);
                    llResult1.addView(tvResult1[tv]);
                }
                ImageView iv1 = new ImageView(this);
                iv1.setImageResource(R.drawable.sk6);

                ImageView iv11 = new ImageView(this);
                iv11.setImageResource(R.drawable.sk5);

                iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                iv11.setScaleType(ImageView.ScaleType.FIT_XY);

                llResult1.addView(iv1, 0, params);
                llResult1.addView(iv11, n+1, params);

                // Snapshot of the matrix after column g has been cleared below the diagonal.
                for (int in = 0; in < n; in++){
                    for (int jm = 0; jm < n; jm++){
                        if (in != n - 1){
                            if (jm == n - 1){
                                tvResult1[jm].append(df.format(mas[in][jm]).replace(",", "."));
                                tvResult1[jm].append("\n");
                                tvResult1[jm].append("\n");
                            }
                            else {
                                tvResult1[jm].append(df.format(mas[in][jm]).replace(",", ".") + "    ");
                                tvResult1[jm].append("\n");
                                tvResult1[jm].append("\n");
                            }
                        }
                        else {
                            if (jm == n - 1){
                                tvResult1[jm].append(df.format(mas[in][jm]).replace(",", "."));
                            }
                            else {
                                tvResult1[jm].append(df.format(mas[in][jm]).replace(",", ".") + "    ");
                            }
                        }
                    }
                }
            }
            // Resets the zero test for the next column.
            summas = 0;
        }

        //apply the sign change caused by the row swaps
        mas[0][0] = mas[0][0] * znack;

        TextView tvSpace = new TextView(this);
        llMain.addView(tvSpace);

        LinearLayout llResultMain = new LinearLayout(this);
        llResultMain.setOrientation(LinearLayout.VERTICAL);
        llResultMain.setPadding(8, 8, 8, 8);

        TextView tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);

        llResultMain.addView(tvResult, lParams);

        CardView cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10f);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10f);
        }
        cardView.addView(llResultMain);

        llMain.addView(cardView);

        TextView tvSpace1 = new TextView(this);
        llMain.addView(tvSpace1);

        // The sign was folded into mas[0][0] just above, so the product shown and the value d both
        // carry it.
        tvResult.append("det(A) = ");
        for (int i = 0; i < n; i++) {

            // Every diagonal entry but the last is followed by " * "; for n = 1 only the
            // last-entry branch runs, giving "det(A) = a = a".
            if (i < n - 1)
                tvResult.append(df.format(mas[i][i]).replace(",", ".")+ " * ");
            // For the 2x2 example above the diagonal is 2 and -11, so d = -22, matching 2*1 - 4*6.
            d *= mas[i][i];
            if (i == n - 1)
                tvResult.append(df.format(mas[i][i]).replace(",", ".") + " = " + df.format(d).replace(",", "."));
        }

        // The answer block is appended after all step cards, so it appears last on screen.
        tv1Result1.append(getString(R.string.Answer));
        tv2Result2.append("det(A) = " + df.format(d).replace(",", "."));

        LinearLayout llMainResult = new LinearLayout(this);
        llMainResult.setOrientation(LinearLayout.VERTICAL);

        llMainResult.addView(tv1Result1);
        llMainResult.addView(tv2Result2);

        llMain.addView(llMainResult);

        // calculateResult ignores this return value; the result reaches the user only through the
        // views.
        return d;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the menu with the save action handled below.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * Required because the save path calls parseMatrix.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Saving is offered only once llMain has a parent, which happens in onPostExecute, so a
        // matrix is always loaded by then.
        if (id == R.id.save && llMain != null && llMain.getParent() != null) {

            // This timestamp is both the input hint and the fallback name if the user leaves the
            // field empty.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            String date = df.format(Calendar.getInstance().getTime());

            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);

            // Opened once here and captured by the dialog listeners, which query, delete and
            // insert through it.
            SQLiteDatabase database = dbHelper.getWritableDatabase();

            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);
            userInput.setHint(date);

            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    name = userInput.getText().toString();
                                    if(name.equals(""))
                                        name = date;

                                    // Names act as keys: a match means the user must confirm an
                                    // overwrite.
                                    Cursor cursor = database.query("saved", null, "name = ?", new String[] { name }, null, null, null);

                                    // Existing name: ask before replacing; otherwise insert at
                                    // once in the else branch.
                                    if (cursor.moveToFirst()){

                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);

                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);
                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {

                                                                // Stays 0 if the row is gone by confirm time, so the
                                                                // delete below then targets _id 0.
                                                                int id_overwrite = 0;

                                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                // Recomputed at confirm time, so an overwrite
                                                                // records when it was confirmed rather than when the
                                                                // menu opened.
                                                                String date = df.format(Calendar.getInstance().getTime());

                                                                ContentValues contentValues = new ContentValues();

                                                                // Queried again because the row may have changed
                                                                // while the confirm dialog was open.
                                                                Cursor cursor = database.query("saved", null, "name = ?", new String[] { name }, null, null, null);

                                                                if (cursor.moveToFirst()){

                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();

                                                                // Overwrite is a delete of the old row by _id
                                                                // followed by a fresh insert under the same name.
                                                                database.delete("saved",
                                                                        "_id = ?",
                                                                        new String[] { String.valueOf(id_overwrite) });

                                                                String str_matrix = parseMatrix();

                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                // Method 2 marks this save as coming from this
                                                                // screen.
                                                                contentValues.put("method", 2);
                                                                contentValues.put("date", date);
                                                                contentValues.put("num", str_matrix);

                                                                database.insert("saved", null, contentValues);

                                                                Toast toast1 = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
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
                                    }
                                    else {

                                        // No row with this name exists, so a new one is inserted
                                        // with the timestamp taken when the menu opened.
                                        ContentValues contentValues = new ContentValues();
                                        String str_matrix = parseMatrix();

                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("method", 2);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrix);

                                        database.insert("saved", null, contentValues);

                                        Toast toast1 = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast1.show();
                                    }
                                    // Closes the lookup cursor on both branches; the overwrite
                                    // branch uses its own cursor.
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
        // The up arrow closes an open drawer first and only otherwise leaves the screen.
        if (id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else{
                finish();
            }
        }
        // Falls through to the default handling for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Serialises save_num1 to JSON: keys "A1" to "A(n*n)" in row-major order, each holding
     * [numerator, denominator, sign] of the entry as a fraction.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrix() {

        // Uses the saved copy, not num1, because num1 has been reduced to triangular form.
        FractionObject[][] foNum1 = new FractionObject[n][n];

        for (int i = 0; i < n; i++)
            for (int j = 0; j < n; j++) {
                foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);
            }

        JSONArray[][] masA = new JSONArray[n][n];

        try {
            for (int i = 0; i < n; i++)
                for (int j = 0; j < n; j++) {
                    // JSONArray built from a primitive array needs API 19, hence the annotation;
                    // numerator and denominator are narrowed to int here.
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject object = new JSONObject();

        try
        {
            // Running counter across the nested loops, e.g. for n = 2 entries
            // (0,0),(0,1),(1,0),(1,1) become A1, A2, A3, A4.
            int iteration = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    iteration += 1;
                    object.put("A" + iteration, masA[i][j]);
                }
            }

        }
        catch (JSONException e){
            e.printStackTrace();
        }

        // A JSONException only prints a trace, so the string may then lack some entries.
        return object.toString();
    }

    /**
     * Maps each drawer entry to its screen; the rate entry opens the app's store page through
     * ACTION_VIEW instead of an activity.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.btnadd) {
            Intent intent = new Intent(this, addition.class);
            startActivity(intent);
        }
        else if (id == R.id.btnvid) {
            Intent intent = new Intent(this, substraction.class);
            startActivity(intent);
        }
        else if (id == R.id.btnmnojch) {
            Intent intent = new Intent(this, multiplicationch.class);
            startActivity(intent);
        }
        else if (id == R.id.btnmnoj) {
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
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        }
        else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }
        // The drawer closes after every selection, and returning true keeps the item shown as
        // selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back closes an open drawer first, otherwise finishes this screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else{
            finish();
        }
    }

    /**
     * Runs the calculation off the UI thread and attaches the finished views on completion.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Builds the whole result tree into llMain, which is not yet attached to any window.
            calculateResult();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Removes the progress indicator and attaches llMain; from here on llMain has a
            // parent, which enables saving.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);

        }
    }
}
