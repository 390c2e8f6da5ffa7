/*
 * Solves a square linear system A * X = B by the inverse-matrix method and lays out every step as
 * Android views. An AsyncTask started in onCreate runs calculateResult, which reads the augmented
 * matrix from the Intent, shows the system, A, B and det(A), and then hands off to matrminor.
 * matrminor gets the determinant (Determinant2 for 2x2, Determinant for larger), builds minors
 * with GetMatr and Determinant1, then cofactors, their transpose and the inverse, and finally
 * calls multiplication to form A^-1 * B and the answer lines. All of these steps append cards to
 * the shared llMain container and use the shared df formatter and params layout, so
 * calculateResult must run before anything else touches them; llMain reaches the screen only in
 * onPostExecute. The options menu saves the original matrix as fraction JSON in the "saved" table
 * through GaussDBHelper, and the navigation drawer opens the app's other calculators.
 */
package com.drarivik.linearalgebra.premium.DecimalResults;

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
import com.drarivik.linearalgebra.premium.DBHelpers.GaussDBHelper;
import com.drarivik.linearalgebra.premium.DescriptionCard;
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
 * Result screen for the inverse-matrix method; it implements the drawer listener so that drawer
 * taps arrive in onNavigationItemSelected.
 */
public class slauInverseResult extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{
    /**
     * Wrap-content in both directions; assigned in calculateResult and used for llMain, the two
     * answer TextViews and the final product line in Determinant.
     */
    LinearLayout.LayoutParams lParams;
    /**
     * n is the number of equations (rows) and m the number of columns of the augmented matrix, so
     * the free terms sit in column m-1; matrminor reads them at column n, which needs m to be at
     * least n+1.
     */
    int n, m;
    ScrollView scrollView;
    /**
     * Pattern "#.######" prints up to six decimals and drops trailing zeros, so 4.0 prints as "4"
     * and 1/3 as "0.333333"; every call site also replaces a comma with a dot because
     * DecimalFormat uses the locale's decimal separator.
     */
    DecimalFormat df;
    Typeface type1;
    /**
     * Wrap-content width but match-parent height; passed whenever a bracket or bar image is
     * inserted, so that with FIT_XY the image stretches to the height of the matrix beside it.
     */
    LinearLayout.LayoutParams params;
    /**
     * llMain is the root built by calculateResult and receives every card in on-screen order; Main
     * is the container it is attached to, and llProgress is removed from llMainProgress once the
     * work is done.
     */
    LinearLayout llMain, llMainProgress, Main, llProgress;
    /**
     * Both are created in calculateResult but filled and attached only by multiplication, so the
     * answer block appears only when the determinant is nonzero.
     */
    TextView tv1Result1, tv2Result2;
    /**
     * Scratch reference reassigned for every horizontally scrolling row; each instance is added to
     * its parent before the next assignment, so the field only ever holds the latest one.
     */
    HorizontalScrollView hsv;
    /**
     * num1 is the input matrix and save_num1 its copy for parseMatrices; inverse and free_coef are
     * allocated in calculateResult, filled at the end of matrminor and then multiplied.
     */
    double[][] num1, save_num1, inverse, free_coef;
    /**
     * d holds det(A) as set by matrminor and is read again when the adjugate is divided by it; d1
     * holds the determinant of the most recent minor.
     */
    double d, d1;
    /**
     * ir and jr serve as loop counters in calculateResult, whose loops overwrite these starting
     * values; Determinant1 also adds 3 to jr for each 2x2 block it evaluates.
     */
    int ir = -2, jr = -1;
    GaussDBHelper dbHelper;
    int kr=-3;
    ContentValues contentValues;
    SQLiteDatabase database;
    /**
     * Reassigned each time a DescriptionCard is built, so it refers only to the most recent one.
     */
    DescriptionCard descriptionCard;
    /**
     * Kept so that the dialog builders inside anonymous listeners get the activity, where this
     * would mean the listener.
     */
    final Context context = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree_result);
        setTitle(getString(R.string.Decision));
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the eleventh drawer entry (index 10) as the current screen.
        final MenuItem item = navigationView.getMenu().getItem(10);
        item.setChecked(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Main receives llMain later; llMainProgress and llProgress hold the progress view that
        // onPostExecute removes.
        Main = findViewById(R.id.llMain);
        llMainProgress = findViewById(R.id.llMainProgress);
        llProgress = findViewById(R.id.llProgress);
        scrollView = findViewById(R.id.scrollView);

        // All computation and view building is delegated to the task; onCreate returns right after
        // starting it.
        new MyTask().execute();
    }
    /**
     * Save name typed by the user; set by the first dialog's OK handler and read again by the
     * overwrite dialog, so both dialogs must see the same field.
     */
    String name = "";

    //CalculateResult
    public void calculateResult(){
        //Creating parameters.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
        // params and lParams must exist before any view is built, since every later step,
        // including the ones in matrminor and multiplication, passes one of them.
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Vertical root for the whole solution; the order of addView calls on it from here to the
        // end of multiplication is the order of the cards on screen.
        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        //Creating TextViews
        tv1Result1 = new TextView(this);
        // Heading for the final answer; multiplication sets its bold typeface and text.
        tv1Result1.setTextColor(Color.BLACK);
        tv1Result1.setLayoutParams(lParams);

        tv2Result2 = new TextView(this);
        tv2Result2.setTextColor(Color.BLACK);
        tv2Result2.setLayoutParams(lParams);
        //Making format
        df = new DecimalFormat("#.######");
        //Getting info from the intent.
        Intent intent = getIntent();
        // Both sizes default to 1 when the extra is missing.
        n = intent.getIntExtra("n",1);
        m = intent.getIntExtra("m",1);
        //Creating num1.
        num1 = new double[n][m];
        // Independent copy of the input, read only by parseMatrices when saving.
        save_num1 = new double[n][m];
        // Created here, after the matrix is read; the save handler uses it only once llMain is
        // attached, which happens after this method has run.
        dbHelper = new GaussDBHelper(this);

        //Matrix input from the intent.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Keys join the row and column indices to the prefix, so row 0, column 2 is read
                // from "num102"; a missing key yields 1.
                num1[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
            }
        }

        // Copies value by value so save_num1 holds its own entries rather than sharing num1's
        // arrays.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                save_num1[i][j] = num1[i][j];

            }
        }
        // Sized by the column count m, which is larger than needed; matrminor fills only the
        // top-left n-by-n part of inverse and the first n rows of free_coef.
        inverse = new double[m][m];
        free_coef = new double[m][1];
        // Row that will hold one TextView per column of the augmented matrix, framed by brackets,
        // with a bar before the free-term column.
        final LinearLayout llResult22 = new LinearLayout(this);
        llResult22.setOrientation(LinearLayout.HORIZONTAL);

        // Heading above the augmented matrix, filled from the SystemMatrixForm string.
        final TextView tvResult11 = new TextView(this);
        tvResult11.setTextColor(Color.BLACK);

        // Stacks the system, A, B and the explanation inside the first card.
        final LinearLayout llMainResult1 = new LinearLayout(this);
        llMainResult1.setOrientation(LinearLayout.VERTICAL);
        // Empty TextViews like this one act only as vertical spacers between blocks; the same
        // pattern repeats throughout the class.
        TextView tvSpase1 = new TextView(this);
        llMainResult1.setPadding(8, 8, 8, 8);

        // Every card uses the same style: compat padding, radius 10 and a white background;
        // elevation is set only from Lollipop, because setElevation exists from API 21.
        CardView cardView1 = new CardView(this);
        cardView1.setUseCompatPadding(true);
        cardView1.setRadius(10);
        cardView1.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView1.setElevation(10);
        }
        cardView1.addView(llMainResult1);
        llMain.addView(cardView1);
        llMain.addView(tvSpase1);
        llMainResult1.addView(tvResult11);
        hsv = new HorizontalScrollView(this);
        hsv.addView(llResult22);
        llMainResult1.addView(hsv);
        // Matrices are drawn column by column, one TextView per column, so each column centers on
        // its own regardless of number width.
        TextView[] tvResult22 = new TextView[m];

        // sk6 is always inserted at the left end of a matrix and sk5 at the right end, forming the
        // brackets.
        ImageView iv111 = new ImageView(this);
        iv111.setImageResource(R.drawable.sk6);
        ImageView iv1111 = new ImageView(this);
        iv1111.setImageResource(R.drawable.sk5);

        iv111.setScaleType(ImageView.ScaleType.FIT_XY);
        iv1111.setScaleType(ImageView.ScaleType.FIT_XY);

        for (int tv = 0; tv < m; tv++){
            tvResult22[tv] = new TextView(this);
            tvResult22[tv].setTextColor(Color.BLACK);
            tvResult22[tv].setGravity(Gravity.CENTER);
            llResult22.addView(tvResult22[tv]);
        }
        // Inserting at 0 shifts the columns right, so with m columns the closing image at m+1
        // lands at the very end.
        llResult22.addView(iv111, 0, params);
        llResult22.addView(iv1111, m+1, params);

        ImageView iv33 = new ImageView(this);
        iv33.setImageResource(R.drawable.line);
        iv33.setScaleType(ImageView.ScaleType.FIT_XY);
        // Placed at index m, just before the last column; with m = 4 the row becomes [sk6, c0, c1,
        // c2, line, c3, sk5], which splits the free terms from the coefficients.
        llResult22.addView(iv33, m, params);

        tvResult11.append(getString(R.string.SystemMatrixForm));
        tvResult11.append("\n");

        // Each cell is appended to its column's TextView; every row but the last adds two newlines
        // and every column but the last adds four spaces, so for rows (1,2,3) and (4,5,6) column 0
        // holds "1    \n\n4    ".
        for (ir = 0; ir < n; ir++){
            for (jr = 0; jr < m; jr++){
                if (ir != n - 1){
                    if (jr == m - 1){
                        tvResult22[jr].append("" + df.format(num1[ir][jr]).replace(",","."));
                        tvResult22[jr].append("\n");
                        tvResult22[jr].append("\n");
                    }
                    else{
                        tvResult22[jr].append(df.format(num1[ir][jr]).replace(",",".")+"    ");
                        tvResult22[jr].append("\n");
                        tvResult22[jr].append("\n");
                    }
                }
                else{
                    if (jr == m - 1){
                        tvResult22[jr].append("" + df.format(num1[ir][jr]).replace(",","."));
                    }
                    else{
                        tvResult22[jr].append(df.format(num1[ir][jr]).replace(",",".")+"    ");
                    }
                }
            }
        }


        // Second block: A is shown with only the first n columns of the input.
        LinearLayout llMainA = new LinearLayout(this);
        llMainA.setOrientation(LinearLayout.HORIZONTAL);

        TextView tvA1 = new TextView(this);
        tvA1.setTextColor(Color.BLACK);
        tvA1.setGravity(Gravity.CENTER);
        tvA1.setLayoutParams(params);
        // The label takes params (match-parent height) and centered gravity so it sits level with
        // the middle of the matrix.
        tvA1.append("A = ");
        llMainA.addView(tvA1);

        TextView tvSpaceA = new TextView(this);
        llMainResult1.addView(tvSpaceA);
        // A fresh HorizontalScrollView for this row lets a wide matrix scroll sideways without
        // widening the card.
        hsv = new HorizontalScrollView(this);
        hsv.addView(llMainA);
        llMainResult1.addView(hsv);

        LinearLayout llResult221 = new LinearLayout(this);
        llResult221.setOrientation(LinearLayout.HORIZONTAL);
        llMainA.addView(llResult221);
        // Reassigned to n new views; the earlier views stay attached in llResult22.
        tvResult22 = new TextView[n];


        ImageView iv1112 = new ImageView(this);
        iv1112.setImageResource(R.drawable.sk6);
        ImageView iv11111 = new ImageView(this);
        iv11111.setImageResource(R.drawable.sk5);

        iv1112.setScaleType(ImageView.ScaleType.FIT_XY);
        iv11111.setScaleType(ImageView.ScaleType.FIT_XY);

        for (int tv = 0; tv < n; tv++){
            tvResult22[tv] = new TextView(this);
            tvResult22[tv].setTextColor(Color.BLACK);
            tvResult22[tv].setGravity(Gravity.CENTER);
            llResult221.addView(tvResult22[tv]);
        }
        // Brackets go at index 0 and n+1, the ends of the n columns.
        llResult221.addView(iv1112, 0, params);
        llResult221.addView(iv11111, n+1, params);

        // The inner loop stops at n, so the free-term column is left out of A.
        for (ir = 0; ir < n; ir++){
            for (jr = 0; jr < n; jr++){
                if (ir != n - 1){
                    if (jr == n - 1){
                        tvResult22[jr].append("" + df.format(num1[ir][jr]).replace(",","."));
                        tvResult22[jr].append("\n");
                        tvResult22[jr].append("\n");
                    }
                    else{
                        tvResult22[jr].append(df.format(num1[ir][jr]).replace(",",".")+"    ");
                        tvResult22[jr].append("\n");
                        tvResult22[jr].append("\n");
                    }
                }
                else{
                    if (jr == n - 1){
                        tvResult22[jr].append("" + df.format(num1[ir][jr]).replace(",","."));
                    }
                    else{
                        tvResult22[jr].append(df.format(num1[ir][jr]).replace(",",".")+"    ");
                    }
                }
            }
        }

        // Third block: B, the free-term column, drawn as a single column vector.
        LinearLayout llMainB = new LinearLayout(this);
        llMainB.setOrientation(LinearLayout.HORIZONTAL);

        TextView tvB = new TextView(this);
        tvB.setTextColor(Color.BLACK);
        TextView tvB1 = new TextView(this);
        tvB1.setTextColor(Color.BLACK);
        tvB1.setLayoutParams(params);
        tvB1.setGravity(Gravity.CENTER);
        tvB1.append("B = ");
        llMainB.addView(tvB1);
        llMainB.addView(tvB);

        TextView tvSpaceB = new TextView(this);
        llMainResult1.addView(tvSpaceB);
        llMainResult1.addView(llMainB);

        ImageView imageB1 = new ImageView(this);
        imageB1.setImageResource(R.drawable.sk6);
        ImageView imageB2 = new ImageView(this);
        imageB2.setImageResource(R.drawable.sk5);
        imageB1.setScaleType(ImageView.ScaleType.FIT_XY);
        imageB2.setScaleType(ImageView.ScaleType.FIT_XY);

        // After these inserts the row is [label, sk6, values, sk5].
        llMainB.addView(imageB1, 1, params);
        llMainB.addView(imageB2, 3, params);

        // Reads column m-1, the last column of the input.
        for(ir = 0; ir < n; ir++){
            tvB.append("" + df.format(num1[ir][m - 1]).replace(",","."));
            if (ir != n - 1){
                tvB.append("\n");
                tvB.append("\n");
            }
        }
        // Explanatory text: X = A^-1 * B, followed by the instruction string.
        LinearLayout llMainX = new LinearLayout(this);
        llMainX.setOrientation(LinearLayout.VERTICAL);
        TextView tvX = new TextView(this);
        tvX.setTextColor(Color.BLACK);
        tvX.append(getString(R.string.Since));
        // Html.fromHtml renders -1 as a superscript.
        tvX.append(Html.fromHtml("A<sup>-1</sup>"));
        tvX.append(" * B;");
        tvX.append("\n");
        tvX.append("\n");
        tvX.append(getString(R.string.ToFindTheRoots));
        llMainX.addView(tvX);

        TextView tvSpaceX = new TextView(this);
        llMainResult1.addView(tvSpaceX);
        llMainResult1.addView(llMainX);

        // Card showing "det(A) = |A| = " with A between vertical brackets; the arithmetic follows
        // in the cards added by the determinant methods.
        LinearLayout llResult = new LinearLayout(this);
        llResult.setOrientation(LinearLayout.HORIZONTAL);
        llResult.setPadding(8, 8, 8, 8);
        final TextView tvResult1 = new TextView(this);
        tvResult1.setTextColor(Color.BLACK);
        LinearLayout llResult2 = new LinearLayout(this);
        llResult2.setOrientation(LinearLayout.HORIZONTAL);
        TextView[] tvResult2 = new TextView[n];
        for (int i = 0; i < n; i++){
            tvResult2[i] = new TextView(this);
            tvResult2[i].setTextColor(Color.BLACK);
            tvResult2[i].setGravity(Gravity.CENTER);
            llResult2.addView(tvResult2[i]);
        }

        final TextView tvResult3 = new TextView(this);
        tvResult3.setTextColor(Color.BLACK);

        llResult.addView(tvResult1);
        llResult.addView(llResult2);
        llResult.addView(tvResult3);

        CardView cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        hsv = new HorizontalScrollView(this);
        hsv.addView(llResult);
        cardView.addView(hsv);
        llMain.addView(cardView);

        TextView tvSpace = new TextView(this);
        llMain.addView(tvSpace);

        ImageView ivv1 = new ImageView(this);
        ivv1.setImageResource(R.drawable.sk6);
        ImageView ivv11 = new ImageView(this);
        ivv11.setImageResource(R.drawable.sk5);
        ivv1.setScaleType(ImageView.ScaleType.FIT_XY);
        ivv11.setScaleType(ImageView.ScaleType.FIT_XY);

        // Inserted at 1 and 3, giving [label, sk6, matrix, sk5, tail].
        llResult.addView(ivv1, 1, params);
        llResult.addView(ivv11, 3, params);
        for (int i = 0; i < n - 1; i++){
            tvResult1.append("\n");
            tvResult3.append("\n");
        }
        tvResult1.append("det(A) = ");

        tvResult3.append(" = ");
        // A is printed a third time, inside the determinant bars.
        for (int i = 0; i < n; i++){
            for (int j = 0; j < n; j++){
                if (i != n - 1){
                    if (j == n - 1){
                        tvResult2[j].append("" + df.format(num1[i][j]).replace(",","."));
                        tvResult2[j].append("\n");
                        tvResult2[j].append("\n");
                    }
                    else{
                        tvResult2[j].append(df.format(num1[i][j]).replace(",",".")+"    ");
                        tvResult2[j].append("\n");
                        tvResult2[j].append("\n");
                    }
                }
                else{
                    if (j == n - 1){
                        tvResult2[j].append("" + df.format(num1[i][j]).replace(",","."));
                    }
                    else{
                        tvResult2[j].append(df.format(num1[i][j]).replace(",",".")+"    ");
                    }
                }
            }
        }
        // Passes the row count as the order, so matrminor treats the first n columns as A and
        // column n as B; every later card is built from here.
        matrminor(num1, n);
    }

    /**
     * Computes a 2x2 determinant as a*d - c*b and adds one card showing the arithmetic; matrminor
     * stores the return value in the field d. Example: [[2,1],[1,1]] shows " = 2 * 1 - (1 * 1) =
     * 1" and returns 1.
     */
    double Determinant2(double[][] mas, int m) {
        // Only the top-left m-by-m part is copied; the free-term column of mas is ignored.
        double[][] mas1 = new double[m][m];
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < m; j++) {
                mas1[i][j] = mas[i][j];
            }
        }
        // kr rises by 3 on each call.
        kr = kr+3;
        LinearLayout llResult = new LinearLayout(this);
        llResult.setOrientation(LinearLayout.HORIZONTAL);
        llResult.setPadding(8, 8, 8, 8);

        TextView tvResult = new TextView(this);
        TextView tvSpace = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        llResult.addView(tvResult);
        CardView cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        hsv = new HorizontalScrollView(this);
        hsv.addView(llResult);
        cardView.addView(hsv);
        llMain.addView(cardView);
        llMain.addView(tvSpace);
        // This local d shadows the field; the field is set only by matrminor from the return
        // value.
        double d = (mas1[0][0] * mas1[1][1] - mas1[1][0] * mas1[0][1]);
        tvResult.append(" = " + df.format(mas1[0][0]).replace(",",".") + " * " + df.format(mas1[1][1]).replace(",","."));
        tvResult.append(" - (" + df.format(mas1[1][0]).replace(",",".") + " * " + df.format(mas1[0][1]).replace(",",".")+")");
        tvResult.append(" = " + df.format(d).replace(",","."));
        return d;
    }

    /**
     * Returns the determinant of the top-left m-by-m part of mas and adds cards showing how it was
     * reached. For m of 3 it expands along the first column into three 2x2 minors; for m above 3
     * it reduces a copy to upper-triangular form with row swaps and multiplies the diagonal.
     * Smaller m falls through both branches and returns 0, so matrminor calls it only when m
     * exceeds 2.
     */
    double Determinant(double[][] mas, int m) {
        double[][] p = new double[m][m];
        // The elimination below rewrites mas1, so mas itself stays unchanged for the minors and
        // free terms that matrminor reads afterwards.
        double[][] mas1 = new double[m][m];
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < m; j++) {
                mas1[i][j] = mas[i][j];
            }
        }
        boolean isnull = true;
        // k is the alternating cofactor sign, znack the sign picked up from row swaps, nonull the
        // row chosen for a swap, and n starts as the minor order m-1 and is reset to m in the
        // elimination branch.
        int i, j = 0, ki, kj, k = 1, znack = 1, nonull =0, dj, n = m - 1, di;
        double d = 0;
        // 3x3 case: one card per row i, each showing a_i0 times its 2x2 minor.
        if (m == 3) {
            for (i = 0; i < m; i++) {
                LinearLayout llResult1 = new LinearLayout(this);
                LinearLayout llResult2 = new LinearLayout(this);
                LinearLayout llResultMain = new LinearLayout(this);
                llResult1.setOrientation(LinearLayout.HORIZONTAL);
                llResult2.setOrientation(LinearLayout.HORIZONTAL);
                llResultMain.setOrientation(LinearLayout.VERTICAL);
                llResultMain.setPadding(8, 8, 8, 8);
                TextView tvResult1 = new TextView(this);
                TextView tvResult3 = new TextView(this);
                tvResult1.setTextColor(Color.BLACK);
                tvResult3.setTextColor(Color.BLACK);
                TextView[] tvResult2 = new TextView[2];
                for (int tv = 0; tv < 2; tv++){
                    tvResult2[tv] = new TextView(this);
                    tvResult2[tv].setTextColor(Color.BLACK);
                    tvResult2[tv].setGravity(Gravity.CENTER);
                    llResult2.addView(tvResult2[tv]);
                }

                ImageView iv1 = new ImageView(this);
                iv1.setImageResource(R.drawable.line);
                ImageView iv11 = new ImageView(this);
                iv11.setImageResource(R.drawable.line);

                iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                iv11.setScaleType(ImageView.ScaleType.FIT_XY);

                llResult1.addView(tvResult1);
                llResult1.addView(llResult2);
                llResult1.addView(tvResult3);
                // Inserted at 1 and 3, giving [prefix, bar, minor, bar, tail], so the minor
                // appears between determinant bars.
                llResult1.addView(iv1, 1, params);
                llResult1.addView(iv11, 3, params);

                llResultMain.addView(llResult1);
                CardView cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cardView.setElevation(10);
                }
                hsv = new HorizontalScrollView(this);
                hsv.addView(llResultMain);
                cardView.addView(hsv);
                llMain.addView(cardView);

                TextView tvSpace = new TextView(this);
                llMain.addView(tvSpace);
                // A 2x2 minor takes three text lines, so one newline puts the prefix and tail on
                // the middle line.
                tvResult1.append("\n");
                // The prefixes "=", "-", "+" for rows 0, 1, 2 match the cofactor signs +, -, +
                // applied through k.
                if (i == 2) {
                    tvResult1.append("+ " + df.format(mas[i][0]).replace(",",".") + " * ");
                }
                if (i == 0) {
                    tvResult1.append("= " + df.format(mas[i][0]).replace(",",".") + " * ");
                }
                if (i == 1) {
                    tvResult1.append("- " + df.format(mas[i][0]).replace(",",".") + " * ");
                }
                // Builds the minor without row i and column j, where j stays 0; for i = 1 it takes
                // rows 0 and 2 and columns 1 and 2.
                for (ki = 0, di = 0; ki < m - 1; ki++) {
                    if (ki == i)
                        di = 1;
                    for (kj = 0, dj = 0; kj < m - 1; kj++) {
                        if (kj == j)
                            dj = 1;
                        p[ki][kj] = mas[ki + di][kj + dj];
                    }
                }
                for(int q = 0; q < m - 1; q++) {
                    for (int w = 0; w < m - 1; w++) {
                        if (q != m - 2) {
                            if (w == m - 2) {
                                tvResult2[w].append("" + df.format(p[q][w]).replace(",","."));
                                tvResult2[w].append("\n");
                                tvResult2[w].append("\n");
                            } else {
                                tvResult2[w].append(df.format(p[q][w]).replace(",",".") + "    ");
                                tvResult2[w].append("\n");
                                tvResult2[w].append("\n");
                            }
                        } else {
                            if (w == m - 2) {
                                tvResult2[w].append("" + df.format(p[q][w]).replace(",","."));
                            } else {
                                tvResult2[w].append(df.format(p[q][w]).replace(",",".") + "    ");
                            }
                        }
                    }
                }
                double d_iter = p[0][0] * p[1][1] - p[1][0] * p[0][1];
                tvResult3.append("\n");
                // Running cofactor sum. For [[1,2,3],[0,1,4],[5,6,0]] the minors are -24, -18 and
                // 5, so d goes -24, then -24 - 0 = -24, then -24 + 5*5 = 1.
                d = d + k * mas[i][0] * d_iter;
                k = -k;

                // Each card ends with the sign that joins it to the next term: " - " after row 0,
                // " + " after row 1, while row 2 ends with the total.
                if (i == 1){
                    tvResult3.append(" = " + df.format(p[0][0]).replace(",",".") + " * " + df.format(p[1][1]).replace(",","."));
                    tvResult3.append(" - (" + df.format(p[1][0]).replace(",",".")+ " * " + df.format(p[0][1]).replace(",","."));
                    tvResult3.append(") = " + df.format(d_iter).replace(",","."));
                    tvResult3.append(" + ");
                }
                if (i == 0){
                    tvResult3.append(" = " + df.format(p[0][0]).replace(",",".") + " * " + df.format(p[1][1]).replace(",","."));
                    tvResult3.append(" - (" + df.format(p[1][0]).replace(",",".")+ " * " + df.format(p[0][1]).replace(",","."));
                    tvResult3.append(") = " + df.format(d_iter).replace(",","."));
                    tvResult3.append(" - ");
                }
                if (i == 2){
                    tvResult3.append(" = " + df.format(p[0][0]).replace(",",".") + " * " + df.format(p[1][1]).replace(",","."));
                    tvResult3.append(" - (" + df.format(p[1][0]).replace(",",".")+ " * " + df.format(p[0][1]).replace(",","."));
                    tvResult3.append(") = ");
                }
                if (i == 2){
                    tvResult3.append("" + df.format(d).replace(",","."));
                }
            }
        }
        // Elimination case: for each column g, ensure a nonzero pivot, clear the entries below it,
        // and show each step.
        if (m > 3) {
            double[] ds = new double[n];
            // d starts at 1 because it becomes a product of diagonal entries; n now holds the full
            // order.
            d = 1;
            n = m;
            double summas = 0;
            for (int g = 0; g < n; g++) {
                isnull = true;
                LinearLayout llResultMain1 = new LinearLayout(this);
                llResultMain1.setOrientation(LinearLayout.VERTICAL);
                llResultMain1.setPadding(8, 8, 8, 8);

                LinearLayout llResultMain2 = new LinearLayout(this);
                llResultMain2.setOrientation(LinearLayout.VERTICAL);
                llResultMain2.setPadding(8, 8, 8, 8);

                CardView cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cardView.setElevation(10);
                }

                cardView.addView(llResultMain2);
                // A spacer goes before each column's step except the last.
                if (g < n - 1) {
                    TextView tvSpace1 = new TextView(this);
                    llMain.addView(tvSpace1);
                }
                // summas becomes 1 when column g has a nonzero entry at or below the diagonal.
                for (int inn1 = g; inn1 < n; inn1++) {
                    if (mas1[inn1][g] != 0) {
                        summas = 1;
                        break;
                    }
                }
                // When summas is 0 the recheck leaves isnull false, so isnull ends true exactly
                // when column g has a nonzero entry from row g down; otherwise nothing is done for
                // column g, mas1[g][g] stays 0 and the final product is 0.
                if (summas == 0) {
                    isnull = false;
                    for (int inn1 = g; inn1 < n; inn1++) {
                        if (mas1[inn1][g] != 0) {
                            isnull = true;
                            break;
                        }
                    }
                }
                if (isnull) {
                    for (i = g + 1; i < n; i++) {
                        // A zero pivot forces a swap; afterwards the pivot is nonzero and row g is
                        // never modified by this loop, so the swap happens at most once per
                        // column.
                        if (mas1[g][g] == 0) {
                            nonull = 0;
                            double[] trows = new double[n];
                            // Each swap flips the determinant's sign; the flips collect in znack
                            // and are applied once at the end.
                            znack = znack * (-1);
                            // nonull becomes the first row below g with a nonzero entry in column
                            // g; isnull and the zero pivot together guarantee that such a row
                            // exists.
                            for (int inn1 = g + 1; inn1 < n; inn1++) {
                                if (mas1[inn1][g] != 0) {
                                    nonull = inn1;
                                    break;
                                }
                            }
                            // 1-based row numbers for the "Change" message, so swapping rows 0 and
                            // 2 reads as rows 1 and 3.
                            ki = g + 1;
                            kj = nonull + 1;
                            CardView cardView1 = new CardView(this);
                            cardView1.setUseCompatPadding(true);
                            cardView1.setRadius(10);
                            cardView1.setBackgroundColor(Color.WHITE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                cardView1.setElevation(10);
                            }
                            // The swap card is added to llMain at once, before the elimination
                            // card of the same column, so the screen follows the order of the
                            // steps.
                            cardView1.addView(llResultMain1);
                            llMain.addView(cardView1);
                            TextView tvSpace = new TextView(this);
                            llMain.addView(tvSpace);
                            TextView tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            llResultMain1.addView(tvResult);
                            tvResult.append(getString(R.string.Change, ki, kj));
                            tvResult.append("\n");


                            // The full rows are exchanged across all n columns through the
                            // temporary trows.
                            for (int inn1 = 0; inn1 < n; inn1++) {
                                trows[inn1] = mas1[g][inn1];
                                mas1[g][inn1] = mas1[nonull][inn1];
                                mas1[nonull][inn1] = trows[inn1];
                            }
                            LinearLayout llResult1 = new LinearLayout(this);
                            llResult1.setOrientation(LinearLayout.HORIZONTAL);
                            hsv = new HorizontalScrollView(this);
                            hsv.addView(llResult1);
                            llResultMain1.addView(hsv);
                            TextView[] tvResult1 = new TextView[n];
                            for (int tv = 0; tv < n; tv++) {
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
                            llResult1.addView(iv11, n + 1, params);

                            // Prints the matrix as it stands right after the swap.
                            for (int in = 0; in < n; in++) {
                                for (int jm = 0; jm < n; jm++) {
                                    if (in != n - 1) {
                                        if (jm == n - 1) {
                                            tvResult1[jm].append("" + df.format(mas1[in][jm]).replace(",", "."));
                                            tvResult1[jm].append("\n");
                                            tvResult1[jm].append("\n");
                                        } else {
                                            tvResult1[jm].append(df.format(mas1[in][jm]).replace(",", ".") + "    ");
                                            tvResult1[jm].append("\n");
                                            tvResult1[jm].append("\n");
                                        }
                                    } else {
                                        if (jm == n - 1) {
                                            tvResult1[jm].append("" + df.format(mas1[in][jm]).replace(",", "."));
                                        } else {
                                            tvResult1[jm].append(df.format(mas1[in][jm]).replace(",", ".") + "    ");
                                        }
                                    }
                                }
                            }
                        }
                        // Rows that already hold 0 in column g are skipped, so they get no
                        // message.
                        if (mas1[i][g] != 0) {

                            // The multiplier that zeroes the entry: pivot 2 and entry 6 give mu =
                            // 3, and row i minus 3 times row g has 0 in column g.
                            double mu = (mas1[i][g] / mas1[g][g]);
                            // A NaN multiplier is replaced by 0, which leaves row i unchanged.
                            if (Double.isNaN(mu)) {
                                mu = 0;
                            }
                            ki = i + 1;
                            kj = g + 1;
                            TextView tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            llResultMain2.addView(tvResult);
                            // The From message gets the 1-based target row, the pivot row and the
                            // formatted multiplier.
                            tvResult.append(getString(R.string.From, ki, kj, String.valueOf(df.format(mu).replace(",", "."))));
                            tvResult.append("\n");
                            for (int j1 = 0; j1 < n; j1++) {
                                mas1[i][j1] -= mas1[g][j1] * mu;
                            }
                        }
                    }
                }
                // After each column except the last, which has no rows below it, the card with the
                // elimination messages and the updated matrix is shown; both operands are plain
                // booleans, so & gives the same result as &&.
                if ((g < n - 1) & isnull) {
                    llMain.addView(cardView);

                    LinearLayout llResult1 = new LinearLayout(this);
                    llResult1.setOrientation(LinearLayout.HORIZONTAL);
                    hsv = new HorizontalScrollView(this);
                    hsv.addView(llResult1);
                    llResultMain2.addView(hsv);

                    TextView[] tvResult1 = new TextView[n];
                    for (int tv = 0; tv < n; tv++) {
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
                    llResult1.addView(iv11, n + 1, params);

                    for (int in = 0; in < n; in++) {
                        for (int jm = 0; jm < n; jm++) {
                            if (in != n - 1) {
                                if (jm == n - 1) {
                                    tvResult1[jm].append("" + df.format(mas1[in][jm]).replace(",", "."));
                                    tvResult1[jm].append("\n");
                                    tvResult1[jm].append("\n");
                                } else {
                                    tvResult1[jm].append(df.format(mas1[in][jm]).replace(",", ".") + "    ");
                                    tvResult1[jm].append("\n");
                                    tvResult1[jm].append("\n");
                                }
                            } else {
                                if (jm == n - 1) {
                                    tvResult1[jm].append("" + df.format(mas1[in][jm]).replace(",", "."));
                                } else {
                                    tvResult1[jm].append(df.format(mas1[in][jm]).replace(",", ".") + "    ");
                                }
                            }
                        }
                    }
                }

                // Without this reset a 1 left from the previous column would skip the recheck,
                // isnull would stay true for an all-zero column, and the swap search would fall
                // back to nonull 0 and swap with row 0.
                summas = 0;
            }


            // The swap sign is folded into the first diagonal entry so the printed product already
            // includes it.
            mas1[0][0] = mas1[0][0] * znack;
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
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardView.setElevation(10);
            }

            cardView.addView(llResultMain);

            llMain.addView(cardView);
            TextView tvSpace1 = new TextView(this);
            llMain.addView(tvSpace1);

            tvResult.append("d = ");


            // Multiplies and prints the diagonal; with one swap and diagonal 2, 3, 1, 4 the line
            // reads "d = -2 * 3 * 1 * 4 = -24".
            for (i = 0; i < n; i++) {
                if (i < n - 1) {
                    tvResult.append(df.format(mas1[i][i]).replace(",", ".") + " * ");
                }
                d = d * mas1[i][i];
                if (i == n - 1) {
                    tvResult.append(df.format(mas1[i][i]).replace(",", ".") + " = " + df.format(d).replace(",", "."));
                }
            }
        }
        // For m of 3 this is the cofactor sum, for m above 3 the signed diagonal product.
        return d;
    }

    /**
     * Writes into the top-left (m-1)-by-(m-1) part of p the matrix mas without row i and column j,
     * with no display. With m = 3, i = 1 and j = 0, p becomes [[a01,a02],[a21,a22]].
     */
    void GetMatr1(double[][] mas, double[][] p, int i, int j, int m) {
        int ki, kj, di, dj;
        di = 0;
        for (ki = 0; ki < m - 1; ki++) // проверка индекса строки
        {
            // Once ki reaches i, di stays 1, so every later row of p reads the next row down in
            // mas, skipping row i.
            if (ki == i) di = 1;
            dj = 0;
            for (kj = 0; kj < m - 1; kj++)

            {
                // dj works the same way for columns and is reset for each row, so column j is
                // skipped in every row.
                if (kj == j) dj = 1;
                p[ki][kj] = mas[ki + di][kj + dj];
            }
        }
    }

    /**
     * Same minor extraction as GetMatr1, but it also prints the minor column by column into the
     * m-1 TextViews of tvResult2; matrminor uses it for the per-element cards.
     */
    void GetMatr(double[][] mas, double[][] p, int i, int j, int m, TextView[] tvResult2) {
        int ki, kj, di, dj;
        di = 0;
        for (ki = 0; ki < m - 1; ki++) // проверка индекса строки
        {
            if (ki == i) di = 1;
            dj = 0;
            for (kj = 0; kj < m - 1; kj++) {
                if (kj == j) dj = 1;
                p[ki][kj] = mas[ki + di][kj + dj];
            }
        }
        // These locals shadow the fields ir and jr, so printing here leaves those fields as they
        // were.
        for (int ir = 0; ir < m - 1; ir++) {
            for (int jr = 0; jr < m - 1; jr++) {
                if (ir != m - 2) {
                    if (jr == m - 2) {
                        tvResult2[jr].append("" + df.format(p[ir][jr]).replace(",", "."));
                        tvResult2[jr].append("\n");
                        tvResult2[jr].append("\n");
                    } else {
                        tvResult2[jr].append(df.format(p[ir][jr]).replace(",", ".") + "    ");
                        tvResult2[jr].append("\n");
                        tvResult2[jr].append("\n");
                    }
                } else {
                    if (jr == m - 2) {
                        tvResult2[jr].append("" + df.format(p[ir][jr]).replace(",", "."));
                    } else {
                        tvResult2[jr].append(df.format(p[ir][jr]).replace(",", ".") + "    ");
                    }
                }
            }
        }
    }

    /**
     * Recursive cofactor expansion along the first column with no display, used for the minors. A
     * 3x3 call makes three 2x2 calls; a 4x4 call makes four 3x3 calls, each of which makes three
     * more.
     */
    double Determinant1(double[][] mas, int m) {
        // Each call allocates its own p, so a deeper call never overwrites the minor its caller is
        // still passing down.
        double[][] p = new double[m][m];
        int i, k = 1, n = m - 1;
        double d = 0;
        // Base case reached when matrminor handles a 2x2 system, since its minors are 1x1.
        if (m == 1) {
            d = mas[0][0];
        } else if (m == 2) {
            jr = jr + 3;
            d = (mas[0][0] * mas[1][1] - mas[1][0] * mas[0][1]);
        } else if (m > 2) {
            for (i = 0; i < m; i++) {
                GetMatr1(mas, p, i, 0, m);

                // k alternates +1, -1, +1, ..., giving the cofactor signs down the first column.
                d = d + k * mas[i][0] * Determinant1(p, n);
                k = -k;
            }
        }
        return d;
    }

    /**
     * Runs the inverse-matrix method on the top-left m-by-m part of mas with the free terms in
     * column m. It computes d, then each minor, the cofactors, their transpose and the inverse,
     * and ends by calling multiplication; each stage adds a result card and a DescriptionCard
     * holding its detailed work. Example: A = [[2,1],[1,1]] and B = (3,2) give d = 1, minors
     * [[1,1],[1,2]], cofactors [[1,-1],[-1,2]], inverse [[1,-1],[-1,2]] and X = (1,1). It returns
     * 0 on every path; the results live in views and in the fields d, inverse and free_coef.
     */
    int matrminor(double[][] mas, int m) {
        double p1[][] = new double[m][m];
        double[][] minor = new double[m][m];
        double[][] o = new double[m][m];

        int i, m1 = m - 1, j;

        // 2x2 uses the closed-form version with its single card; larger orders use the
        // step-by-step version.
        if (m == 2) {
            d = Determinant2(mas, m);

        }
        if (m > 2) {
            d = Determinant(mas, m);

        }
        // Collects one card per matrix element; the whole group is placed in a DescriptionCard
        // after the matrix of minors.
        LinearLayout llResultComputingM = new LinearLayout(this);
        llResultComputingM.setOrientation(LinearLayout.VERTICAL);
        llResultComputingM.setPadding(8, 8, 8, 8);
        // A zero determinant skips everything below and shows the impossibility message at the end
        // instead.
        if (d != 0) {
            for (i = 0; i < m; i++) {
                for (j = 0; j < m; j++) {
                    LinearLayout llLine = new LinearLayout(this);
                    llLine.setOrientation(LinearLayout.HORIZONTAL);
                    // A GridLayout shows the whole of A for each element, with row i and column j
                    // colored red to mark what the minor removes.
                    GridLayout gl = new GridLayout(this);
                    gl.setColumnCount(m);
                    gl.setRowCount(m);

                    TextView[][] tvLine = new TextView[m][m];
                    GridLayout.LayoutParams[][] Param = new GridLayout.LayoutParams[m][m];

                    for (int i_line = 0; i_line < m; i_line++) {
                        for (int j_line = 0; j_line < m; j_line++) {
                            Param[i_line][j_line] = new GridLayout.LayoutParams();
                            Param[i_line][j_line].setGravity(Gravity.FILL);
                            tvLine[i_line][j_line] = new TextView(this);
                            tvLine[i_line][j_line].setTextColor(Color.BLACK);
                            tvLine[i_line][j_line].setGravity(Gravity.CENTER);
                            tvLine[i_line][j_line].setLayoutParams(Param[i_line][j_line]);
                            if (i_line == i) {
                                tvLine[i_line][j_line].setTextColor(Color.RED);
                            }
                            if (j_line == j) {
                                tvLine[i_line][j_line].setTextColor(Color.RED);
                            }
                            // Every cell but the last column gets four spaces and every cell but
                            // the last row a newline, matching the spacing of the column-based
                            // matrices.
                            if (i_line < m - 1) {
                                if (j_line < m - 1) {
                                    tvLine[i_line][j_line].append(df.format(mas[i_line][j_line]).replace(",", ".") + "    \n");
                                } else {
                                    tvLine[i_line][j_line].append(df.format(mas[i_line][j_line]).replace(",", ".") + "\n");
                                }
                            } else {
                                if (j_line < m - 1) {
                                    tvLine[i_line][j_line].append(df.format(mas[i_line][j_line]).replace(",", ".") + "    ");
                                } else {
                                    tvLine[i_line][j_line].append("" + df.format(mas[i_line][j_line]).replace(",", "."));
                                }
                            }
                            gl.addView(tvLine[i_line][j_line]);
                        }
                    }
                    llLine.addView(gl);

                    ImageView iv1 = new ImageView(this);
                    iv1.setImageResource(R.drawable.sk6);
                    ImageView iv11 = new ImageView(this);
                    iv11.setImageResource(R.drawable.sk5);
                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv11.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Brackets at 0 and 2 frame the grid on both sides.
                    llLine.addView(iv1, 0, params);
                    llLine.addView(iv11, 2, params);
                    LinearLayout llResult = new LinearLayout(this);
                    llResult.setOrientation(LinearLayout.HORIZONTAL);
                    llResult.setGravity(Gravity.CENTER);

                   LinearLayout llResult2 = new LinearLayout(this);
                    llResult2.setOrientation(LinearLayout.HORIZONTAL);



                    TextView tvResult1 = new TextView(this);
                    tvResult1.setTextColor(Color.BLACK);
                    TextView tvResult3 = new TextView(this);
                    tvResult3.setTextColor(Color.BLACK);
                    TextView tvResult4 = new TextView(this);
                    tvResult4.setTextColor(Color.BLACK);
                    tvResult4.append(" = ");

                    // One TextView per column of the (m-1)-order minor, filled by GetMatr.
                    TextView[] tvResult2 = new TextView[m - 1];
                    for (int tv = 0; tv < m - 1; tv++){
                        tvResult2[tv] = new TextView(this);
                        tvResult2[tv].setTextColor(Color.BLACK);
                        tvResult2[tv].setGravity(Gravity.CENTER);
                        llResult2.addView(tvResult2[tv]);
                    }

                    llResult.addView(tvResult1); llResult.addView(llLine); llResult.addView(tvResult4);
                    llResult.addView(llResult2);
                    llResult.addView(tvResult3);

                    ImageView iv12 = new ImageView(this);
                    iv12.setImageResource(R.drawable.line);
                    ImageView iv111 = new ImageView(this);
                    iv111.setImageResource(R.drawable.line);
                    iv12.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv111.setScaleType(ImageView.ScaleType.FIT_XY);

                    // Bars mark the minor as a determinant; since the caller passes n as m,
                    // llResult2 then has n children and index n appends the closing bar at the
                    // end.
                    llResult2.addView(iv12, 0, params);
                    llResult2.addView(iv111, n, params);

                    hsv = new HorizontalScrollView(this);
                    hsv.addView(llResult);

                    llResultComputingM.addView(hsv);

                    // A spacer follows every element card except the last one, (m-1, m-1).
                    if (i < m - 1 || j < m - 1) {
                        TextView tvSpace = new TextView(this);
                        llResultComputingM.addView(tvSpace);
                    }
                    // The indices are raised by one only to print 1-based labels, so i = 0, j = 1
                    // shows "M12", and then lowered back before the minor is taken; dropping the
                    // decrement would shift both the minor and the loops.
                    i++;
                    j++;

                    tvResult1.append(Html.fromHtml("M<sub>" + i + j + "</sub> = "));

                    i--;
                    j--;
                    // Fills p1 with the minor and prints it inside the bars.
                    GetMatr(mas, p1, i, j, m, tvResult2);

                    // Order m1 = m-1; for a 2x2 system this returns the single remaining entry.
                    d1 = Determinant1(p1, m1);

                    tvResult3.append(" = " + df.format(d1).replace(",", "."));

                    minor[i][j] = d1;

                }
            }
            LinearLayout llResultMainM = new LinearLayout(this);
            llResultMainM.setOrientation(LinearLayout.VERTICAL);
            llResultMainM.setPadding(8, 8, 8, 8);

            TextView tvResult1M = new TextView(this);
            tvResult1M.setTextColor(Color.BLACK);
            LinearLayout llResult2M = new LinearLayout(this);
            llResult2M.setOrientation(LinearLayout.HORIZONTAL);

            // Card showing the full matrix of minors M.
            TextView[] tvResult2M = new TextView[m];

            for (int tv = 0; tv < m; tv++){
                tvResult2M[tv] = new TextView(this);
                tvResult2M[tv].setTextColor(Color.BLACK);
                tvResult2M[tv].setGravity(Gravity.CENTER);
                llResult2M.addView(tvResult2M[tv]);
            }

            tvResult1M.append(getString(R.string.MatrixMinors));
            tvResult1M.append("\n");

            LinearLayout llResultM = new LinearLayout(this);
            llResultM.setOrientation(LinearLayout.HORIZONTAL);
            TextView tvM = new TextView(this);
            tvM.setTextColor(Color.BLACK);
            // m-1 newlines place "M = " on the middle line of the 2m-1 lines of the matrix.
            for (int space = 0; space < m - 1; space++) {
                tvM.append("\n");
            }
            tvM.append("M = ");
            llResultM.addView(tvM);
            llResultM.addView(llResult2M);

            llResultMainM.addView(tvResult1M);
            hsv = new HorizontalScrollView(this);
            hsv.addView(llResultM);
            llResultMainM.addView(hsv);
            TextView tvSpaceM = new TextView(this);
            CardView cardViewM = new CardView(this);
            cardViewM.setUseCompatPadding(true);
            cardViewM.setRadius(10);
            cardViewM.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardViewM.setElevation(10);
            }
            cardViewM.addView(llResultMainM);
            llMain.addView(cardViewM);
            llMain.addView(tvSpaceM);
            // The detailed minor cards go under the M card, titled with CalculateElementsMatrix
            // and given scrollView.
            descriptionCard = new DescriptionCard(this,llResultComputingM, getString(R.string.CalculateElementsMatrix), scrollView);
            llMain.addView(descriptionCard);
            TextView tvSpace = new TextView(this);
            llMain.addView(tvSpace);

            ImageView iv1M = new ImageView(this);
            iv1M.setImageResource(R.drawable.sk6);
            ImageView iv11M = new ImageView(this);
            iv11M.setImageResource(R.drawable.sk5);

            iv1M.setScaleType(ImageView.ScaleType.FIT_XY);
            iv11M.setScaleType(ImageView.ScaleType.FIT_XY);

            // Brackets at 0 and m+1 frame the m columns.
            llResult2M.addView(iv1M, 0, params);
            llResult2M.addView(iv11M, m + 1, params);

            for (i = 0; i < m; i++) {
                for (j = 0; j < m; j++) {
                    if (i != m - 1) {
                        if (j == m - 1) {
                            tvResult2M[j].append("" + df.format(minor[i][j]).replace(",", "."));
                            tvResult2M[j].append("\n");
                            tvResult2M[j].append("\n");
                        } else {
                            tvResult2M[j].append(df.format(minor[i][j]).replace(",", ".") + "    ");
                            tvResult2M[j].append("\n");
                            tvResult2M[j].append("\n");
                        }
                    } else {
                        if (j == m - 1) {
                            tvResult2M[j].append("" + df.format(minor[i][j]).replace(",", "."));
                        } else {
                            tvResult2M[j].append(df.format(minor[i][j]).replace(",", ".") + "    ");
                        }
                    }
                }
            }

            LinearLayout llResultComputingA =  new LinearLayout(this);
            llResultComputingA.setOrientation(LinearLayout.VERTICAL);
            llResultComputingA.setPadding(8, 8, 8, 8);

            // Cofactor step: one text line per element showing M times the sign power.
            for (i = 0; i < m; i++) {
                for (j = 0; j < m; j++) {
                    TextView tvResult1 = new TextView(this);
                    tvResult1.setTextColor(Color.BLACK);
                    llResultComputingA.addView(tvResult1);

                    if (i < m - 1 || j < m - 1) {
                        TextView tvSpace1 = new TextView(this);
                        llResultComputingA.addView(tvSpace1);
                    }
                    // Raised to 1-based values for the labels and lowered again before the sign is
                    // applied.
                    i++;
                    j++;
                    tvResult1.append(Html.fromHtml("A<sub>" + i + j + "</sub> = M<sub>" + i + j + "</sub> * (-1)<sup>" + i + "+" + j + "</sup> = "
                            + df.format(minor[i-1][j-1]).replace(",", ".") + " * (-1)<sup>" + i + "+" + j + "</sup> = "));
                    i--;
                    j--;
                    // (-1)^(i+1+j+1) has the parity of i+j, so (0,1) gives -1 and (1,1) gives +1;
                    // minor is overwritten in place and from here on holds cofactors.
                    minor[i][j] = minor[i][j] * Math.pow(-1, i + 1 + (j + 1));

                    tvResult1.append("" + df.format(minor[i][j]).replace(",", "."));
                }
            }

            LinearLayout llResultMainA = new LinearLayout(this);
            llResultMainA.setOrientation(LinearLayout.VERTICAL);
            llResultMainA.setPadding(8, 8, 8, 8);
            TextView tvResult1A = new TextView(this);
            tvResult1A.setTextColor(Color.BLACK);
            LinearLayout llResult2A = new LinearLayout(this);
            llResult2A.setOrientation(LinearLayout.HORIZONTAL);

            TextView[] tvResult2A = new TextView[m];
            for (int tv = 0; tv < m; tv++){
                tvResult2A[tv] = new TextView(this);
                tvResult2A[tv].setTextColor(Color.BLACK);
                tvResult2A[tv].setGravity(Gravity.CENTER);
                llResult2A.addView(tvResult2A[tv]);
            }

            LinearLayout llResultA = new LinearLayout(this);
            llResultA.setOrientation(LinearLayout.HORIZONTAL);
            TextView tvA = new TextView(this);
            tvA.setTextColor(Color.BLACK);
            for (int space = 0; space < m - 1; space++) {
                tvA.append("\n");
            }
            tvA.append("A = ");
            llResultA.addView(tvA);
            llResultA.addView(llResult2A);

            llResultMainA.addView(tvResult1A);
            hsv = new HorizontalScrollView(this);
            hsv.addView(llResultA);
            llResultMainA.addView(hsv);
            TextView tvSpaceA = new TextView(this);
            CardView cardViewA = new CardView(this);
            cardViewA.setUseCompatPadding(true);
            cardViewA.setRadius(10);
            cardViewA.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardViewA.setElevation(10);
            }
            cardViewA.addView(llResultMainA);
            llMain.addView(cardViewA);
            llMain.addView(tvSpaceA);

            // The cofactor computations get their own DescriptionCard under the cofactor matrix.
            descriptionCard = new DescriptionCard(this,llResultComputingA, getString(R.string.CalculateElementsMatrix), scrollView);
            llMain.addView(descriptionCard);
            TextView tvSpace1 = new TextView(this);
            llMain.addView(tvSpace1);

            ImageView iv1A = new ImageView(this);
            iv1A.setImageResource(R.drawable.sk6);
            ImageView iv11A = new ImageView(this);
            iv11A.setImageResource(R.drawable.sk5);
            iv1A.setScaleType(ImageView.ScaleType.FIT_XY);
            iv11A.setScaleType(ImageView.ScaleType.FIT_XY);
            llResult2A.addView(iv1A, 0, params);
            llResult2A.addView(iv11A, m + 1, params);
            // Heading from the MatrixAlgebraik string above the cofactor matrix.
            tvResult1A.append(getString(R.string.MatrixAlgebraik));
            tvResult1A.append("\n");

            for (i = 0; i < m; i++) {
                for (j = 0; j < m; j++) {
                    if (i != m - 1) {
                        if (j == m - 1) {
                            tvResult2A[j].append("" + df.format(minor[i][j]).replace(",", "."));
                            tvResult2A[j].append("\n");
                            tvResult2A[j].append("\n");
                        } else {
                            tvResult2A[j].append(df.format(minor[i][j]).replace(",", ".") + "    ");
                            tvResult2A[j].append("\n");
                            tvResult2A[j].append("\n");
                        }
                    } else {
                        if (j == m - 1) {
                            tvResult2A[j].append("" + df.format(minor[i][j]).replace(",", "."));
                        } else {
                            tvResult2A[j].append(df.format(minor[i][j]).replace(",", ".") + "    ");
                        }
                    }
                }
            }


            // o is the transpose of the cofactor matrix, so o[i][j] takes the cofactor at (j, i).
            for (i = 0; i < m; i++) {
                for (j = 0; j < m; j++) {
                    o[i][j] = minor[j][i];
                }
            }

            LinearLayout llResultMainT = new LinearLayout(this);
            llResultMainT.setOrientation(LinearLayout.VERTICAL);
            llResultMainT.setPadding(8, 8, 8, 8);
            TextView tvResult1T = new TextView(this);
            tvResult1T.setTextColor(Color.BLACK);
            LinearLayout llResult2T = new LinearLayout(this);
            llResult2T.setOrientation(LinearLayout.HORIZONTAL);

            TextView[] tvResult2T = new TextView[m];
            for (int tv = 0; tv < m; tv++){
                tvResult2T[tv] = new TextView(this);
                tvResult2T[tv].setTextColor(Color.BLACK);
                tvResult2T[tv].setGravity(Gravity.CENTER);
                llResult2T.addView(tvResult2T[tv]);
            }

            LinearLayout llResultT = new LinearLayout(this);
            llResultT.setOrientation(LinearLayout.HORIZONTAL);
            TextView tvT = new TextView(this);
            tvT.setTextColor(Color.BLACK);
            for (int space = 0; space < m - 1; space++) {
                tvT.append("\n");
            }
            // Html.fromHtml renders T as a superscript in the label.
            tvT.append(Html.fromHtml("A<sup>T</sup> = "));
            llResultT.addView(tvT);
            llResultT.addView(llResult2T);

            llResultMainT.addView(tvResult1T);
            hsv = new HorizontalScrollView(this);
            hsv.addView(llResultT);
            llResultMainT.addView(hsv);
            TextView tvSpaceT = new TextView(this);
            CardView cardViewT = new CardView(this);
            cardViewT.setUseCompatPadding(true);
            cardViewT.setRadius(10);
            cardViewT.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardViewT.setElevation(10);
            }
            cardViewT.addView(llResultMainT);
            llMain.addView(cardViewT);
            llMain.addView(tvSpaceT);

            ImageView iv1T = new ImageView(this);
            iv1T.setImageResource(R.drawable.sk6);
            ImageView iv11T = new ImageView(this);
            iv11T.setImageResource(R.drawable.sk5);
            iv1T.setScaleType(ImageView.ScaleType.FIT_XY);
            iv11T.setScaleType(ImageView.ScaleType.FIT_XY);
            llResult2T.addView(iv1T, 0, params);
            llResult2T.addView(iv11T, m + 1, params);

            tvResult1T.append(getString(R.string.TransponatiomMatrixAlgebraik));
            tvResult1T.append("\n");

            for (i = 0; i < m; i++) {
                for (j = 0; j < m; j++) {
                    if (i != m - 1) {
                        if (j == m - 1) {
                            tvResult2T[j].append("" + df.format(o[i][j]).replace(",", "."));
                            tvResult2T[j].append("\n");
                            tvResult2T[j].append("\n");
                        } else {
                            tvResult2T[j].append(df.format(o[i][j]).replace(",", ".") + "    ");
                            tvResult2T[j].append("\n");
                            tvResult2T[j].append("\n");
                        }
                    } else {
                        if (j == m - 1) {
                            tvResult2T[j].append("" + df.format(o[i][j]).replace(",", "."));
                        } else {
                            tvResult2T[j].append(df.format(o[i][j]).replace(",", ".") + "    ");
                        }
                    }
                }
            }

            LinearLayout llResultComputingO = new LinearLayout(this);
            llResultComputingO.setOrientation(LinearLayout.VERTICAL);
            llResultComputingO.setPadding(8, 8, 8, 8);

            // Division step: each element of the transposed cofactor matrix times 1/d.
            for (i = 0; i < m; i++) {
                for (j = 0; j < m; j++) {
                    TextView tvResult1 = new TextView(this);
                    tvResult1.setTextColor(Color.BLACK);
                    llResultComputingO.addView(tvResult1);

                    if (i < m - 1 || j < m - 1) {
                        TextView tvSpace2 = new TextView(this);
                        llResultComputingO.addView(tvSpace2);
                    }
                    i++;
                    j++;
                    tvResult1.append(Html.fromHtml("A<sup>-1</sup><sub>" + i + j + "</sub> = A<sup>T</sup><sub>"+ i + j + "</sub> * (1/d) = "
                            + df.format(o[i-1][j-1]).replace(",", ".") + " * (1/" + df.format(d).replace(",", ".") + ") = "));
                    i--;
                    j--;
                    // o is scaled in place, so it now holds A^-1; with d = 2 an entry of 4 becomes
                    // 2.
                    o[i][j] = o[i][j] * (1 / d);

                    tvResult1.append("" + df.format(o[i][j]).replace(",", "."));
                }
            }

            LinearLayout llResultMainO = new LinearLayout(this);
            llResultMainO.setOrientation(LinearLayout.VERTICAL);
            llResultMainO.setPadding(8, 8, 8, 8);
            TextView tvResult1O = new TextView(this);
            tvResult1O.setTextColor(Color.BLACK);
            LinearLayout llResult2O = new LinearLayout(this);
            llResult2O.setOrientation(LinearLayout.HORIZONTAL);

            TextView[] tvResult2O = new TextView[m];
            for (int tv = 0; tv < m; tv++){
                tvResult2O[tv] = new TextView(this);
                tvResult2O[tv].setTextColor(Color.BLACK);
                tvResult2O[tv].setGravity(Gravity.CENTER);
                llResult2O.addView(tvResult2O[tv]);
            }

            LinearLayout llO = new LinearLayout(this);
            llO.setOrientation(LinearLayout.HORIZONTAL);
            TextView tvO = new TextView(this);
            tvO.setTextColor(Color.BLACK);
            llO.addView(tvO);
            llO.addView(llResult2O);

            llResultMainO.addView(tvResult1O);
            hsv = new HorizontalScrollView(this);
            hsv.addView(llO);
            llResultMainO.addView(hsv);
            TextView tvSpaceO = new TextView(this);
            CardView cardViewO = new CardView(this);
            cardViewO.setUseCompatPadding(true);
            cardViewO.setRadius(10);
            cardViewO.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cardViewO.setElevation(10);
            }
            cardViewO.addView(llResultMainO);
            llMain.addView(cardViewO);
            llMain.addView(tvSpaceO);
            descriptionCard = new DescriptionCard(this,llResultComputingO, getString(R.string.CalculateElementsMatrix), scrollView);
            llMain.addView(descriptionCard);
            TextView tvSpace2 = new TextView(this);
            llMain.addView(tvSpace2);

            ImageView iv1O = new ImageView(this);
            iv1O.setImageResource(R.drawable.sk6);
            ImageView iv11O = new ImageView(this);
            iv11O.setImageResource(R.drawable.sk5);
            iv1O.setScaleType(ImageView.ScaleType.FIT_XY);
            iv11O.setScaleType(ImageView.ScaleType.FIT_XY);

            // Inserted at 1 and 3, giving [label, sk6, matrix, sk5].
            llO.addView(iv1O, 1, params);
            llO.addView(iv11O, 3, params);

            tvResult1O.append(getString(R.string.InversMatrix));
            tvResult1O.append("\n");
            // Same centering as the other labels: m-1 newlines before "A^-1 = A^T * (1/d) =".
            for (int space = 0; space < m - 1; space++) {
                tvO.append("\n");
            }
            tvO.append(Html.fromHtml("A<sup>-1</sup>"));
            tvO.append(" = ");
            tvO.append(Html.fromHtml("A<sup>T</sup>"));
            tvO.append(" * (1/d) = ");

            for (i = 0; i < m; i++) {
                for (j = 0; j < m; j++) {
                    if (i != m - 1) {
                        if (j == m - 1) {
                            tvResult2O[j].append("" + df.format(o[i][j]).replace(",", "."));
                            tvResult2O[j].append("\n");
                            tvResult2O[j].append("\n");
                        } else {
                            tvResult2O[j].append(df.format(o[i][j]).replace(",", ".") + "    ");
                            tvResult2O[j].append("\n");
                            tvResult2O[j].append("\n");
                        }
                    } else {
                        if (j == m - 1) {
                            tvResult2O[j].append("" + df.format(o[i][j]).replace(",", "."));
                        } else {
                            tvResult2O[j].append(df.format(o[i][j]).replace(",", ".") + "    ");
                        }
                    }
                }
            }
            // Copies the inverse into the field passed to multiplication.
            for (i = 0; i < m; i++) {
                for (j = 0; j < m; j++) {
                    inverse[i][j] = o[i][j];
                }
            }
            // Column m of mas holds the free terms when the input has m+1 columns, giving B as an
            // m-by-1 matrix.
            for (i = 0; i < m; i++) {
                for (j = 0; j < 1; j++) {
                    free_coef[i][j] = mas[i][m];
                }
            }
            // X = A^-1 * B: an m-by-m matrix times an m-by-1 column.
            multiplication(m, m, 1, inverse, free_coef);
        }
        // Only the zero-determinant path reaches this; multiplication is not called, so the answer
        // block is never added.
        if (d == 0){
            TextView tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.CalculateInversMatrixImposible));
            llMain.addView(tvResult);
        }
        return 0;
    }

    /**
     * Multiplies the n-by-m matrix num1 by the m-by-k matrix num2, showing every entry's sum in a
     * DescriptionCard, the matrix product in a card, and the answer lines last. Its parameters
     * shadow the fields n, m and num1; here matrminor passes inverse as num1 and free_coef as num2
     * with k = 1.
     */
    public void multiplication(int n, int m, int k, double[][] num1, double[][] num2){
        ImageView iv1 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        ImageView iv2 = new ImageView(this);
        iv2.setImageResource(R.drawable.sk6);
        ImageView iv3 = new ImageView(this);
        iv3.setImageResource(R.drawable.sk6);
        ImageView iv11 = new ImageView(this);
        iv11.setImageResource(R.drawable.sk5);
        ImageView iv22 = new ImageView(this);
        iv22.setImageResource(R.drawable.sk5);
        ImageView iv33 = new ImageView(this);
        iv33.setImageResource(R.drawable.sk5);

        // Accumulator for one product entry; it is reset to 0 after each entry is stored.
        double Array1 = 0;
        double[][] rezult = new double[n][k];
        LinearLayout llMain1 = new LinearLayout(this);
        llMain1.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout llMain2 = new LinearLayout(this);
        llMain2.setOrientation(LinearLayout.VERTICAL);
        llMain2.setPadding(8, 8, 8, 8);
        // One line per result entry, nested in llMain2, which becomes the DescriptionCard's
        // content.
        LinearLayout llRezult = new LinearLayout(this);
        llRezult.setOrientation(LinearLayout.VERTICAL);
        hsv = new HorizontalScrollView(this);
        hsv.addView(llRezult);
        llMain2.addView(hsv);
        LinearLayout llResult2 = new LinearLayout(this);
        llResult2.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout llResult3 = new LinearLayout(this);
        llResult3.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout llResult4 = new LinearLayout(this);
        llResult4.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvResult1 = new TextView(this);
        tvResult1.setTextColor(Color.BLACK);
        TextView tvdoriv1 = new TextView(this);
        tvdoriv1.setTextColor(Color.BLACK);
        TextView tvdoriv2 = new TextView(this);
        tvdoriv2.setTextColor(Color.BLACK);
        TextView tvpomnog1 = new TextView(this);
        tvpomnog1.setTextColor(Color.BLACK);
        // Child order is label, spacer text, left matrix, "*", right matrix, "=", result; the
        // brackets are inserted between them later.
        llMain1.addView(tvResult1);
        llMain1.addView(tvdoriv1);
        llMain1.addView(llResult2);
        llMain1.addView(tvpomnog1);
        llMain1.addView(llResult3);
        llMain1.addView(tvdoriv2);
        llMain1.addView(llResult4);

        LinearLayout llMainResult = new LinearLayout(this);
        llMainResult.setOrientation(LinearLayout.VERTICAL);
        llMainResult.setPadding(8, 8, 8, 8);

        hsv = new HorizontalScrollView(this);
        hsv.addView(llMain1);
        llMainResult.addView(hsv);

        CardView cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        cardView.addView(llMainResult);
        TextView tvSpace = new TextView(this);
        llMain.addView(cardView);
        llMain.addView(tvSpace);
        // The per-entry sums sit inside this DescriptionCard, added right after the product card.
        descriptionCard = new DescriptionCard(this,llMain2, getString(R.string.CalculateElementsMatrix), scrollView);
        llMain.addView(descriptionCard);

        TextView tvSpace1 = new TextView(this);
        llMain.addView(tvSpace1);

        TextView[][] tvresult = new TextView[n][k];

        for (int i = 0; i < n; i++){
            for (int j = 0; j < k; j++){
                tvresult[i][j] = new TextView(this);
                tvresult[i][j].setTextColor(Color.BLACK);
                llRezult.addView(tvresult[i][j]);
            }
        }

        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        iv3.setScaleType(ImageView.ScaleType.FIT_XY);
        iv11.setScaleType(ImageView.ScaleType.FIT_XY);
        iv22.setScaleType(ImageView.ScaleType.FIT_XY);
        iv33.setScaleType(ImageView.ScaleType.FIT_XY);

        // Inserting at 2, 4, 6, 8, 10 and 12 in turn, each index counting the images already
        // placed, puts sk6 before and sk5 after each of the three matrices.
        llMain1.addView(iv1, 2, params);
        llMain1.addView(iv11, 4, params);
        llMain1.addView(iv2, 6, params);
        llMain1.addView(iv22, 8, params);
        llMain1.addView(iv3, 10, params);
        llMain1.addView(iv33, 12, params);

        for (int i = 0; i < n; i++){
            for (int j = 0; j < k; j++){
                // The label uses only the row index, which fits because k is 1 here and j is
                // always 0.
                tvresult[i][j].append(Html.fromHtml("x<sub>"+(i+1)+"</sub> = "));
                for (int q = 0; q < m; q++){
                    tvresult[i][j].append(Html.fromHtml("a<sub>" + (i + 1) + (q + 1) + "</sub> * b<sub>" + (q + 1) + (j + 1) + "</sub>"));
                    if (q != m - 1){
                        tvresult[i][j].append(" + ");
                    }
                    else{
                        tvresult[i][j].append(" = ");
                    }

                    // Standard row-by-column sum: entry (i, j) adds num1[i][q] * num2[q][j] over
                    // q.
                    Array1 = Array1 + num1[i][q] * num2[q][j];
                }
                // A second pass over the same terms prints their numbers after the symbolic form.
                for (int q1 = 0; q1 < m; q1++){
                    tvresult[i][j].append(df.format(num1[i][q1]).replace(",",".") +" * " + df.format(num2[q1][j]).replace(",","."));
                    if (q1 != m - 1) {
                        tvresult[i][j].append("+");
                    }
                }
                rezult[i][j] = Array1;
                tvresult[i][j].append(" = "+ df.format(rezult[i][j]).replace(",","."));
                Array1 = 0;
            }
        }

        // This local typeface shadows the field of the same name.
        Typeface type1 = Typeface.DEFAULT_BOLD;
        tv1Result1.setTypeface(type1);
        tv1Result1.append(getString(R.string.Answer));
        for (int i = 0; i < n; i++){
            // Reads column 0 only, which holds the whole solution when k is 1; for the 2x2 example
            // it prints "x1 = 1" and "x2 = 1".
            tv2Result2.append("x" + (i+1) +" = " + df.format(rezult[i][0]).replace(",",".") +"\n");
        }
        // Always true here, since matrminor passes m for both sizes; it guards the square layout
        // of the product card.
        if (n == m){
            TextView[] tvResult2 = new TextView[m];
            TextView[] tvResult3 = new TextView[k];
            TextView[] tvResult4 = new TextView[k];
            for (int i = 0; i < m; i++){
                tvResult2[i] = new TextView(this);
                tvResult2[i].setTextColor(Color.BLACK);
                tvResult2[i].setGravity(Gravity.CENTER);
                llResult2.addView(tvResult2[i]);
            }
            for (int i = 0; i < k; i++){
                tvResult3[i] = new TextView(this);
                tvResult3[i].setTextColor(Color.BLACK);
                tvResult3[i].setGravity(Gravity.CENTER);
                llResult3.addView(tvResult3[i]);
                tvResult4[i] = new TextView(this);
                tvResult4[i].setTextColor(Color.BLACK);
                tvResult4[i].setGravity(Gravity.CENTER);
                llResult4.addView(tvResult4[i]);
            }

            // n-1 newlines move the label and operators to the middle line of the 2n-1-line
            // matrices.
            for (int i = 0; i < n - 1; i++){
                tvResult1.append("\n");
                tvdoriv1.append("\n");
                tvpomnog1.append("\n");
                tvdoriv2.append("\n");
            }

            tvResult1.append(Html.fromHtml("A<sup>-1</sup>"));
            tvResult1.append(" * B = X = ");
            tvdoriv1.append("");
            tvpomnog1.append("    *    ");
            tvdoriv2.append("    =    ");


            // Left factor: the inverse, drawn column by column.
            for (int i = 0; i < n; i++){
                for (int j = 0; j < m; j++){
                    if (i != n - 1){
                        if (j == m - 1){
                            tvResult2[j].append("" + df.format(num1[i][j]).replace(",","."));
                            tvResult2[j].append("\n");
                            tvResult2[j].append("\n");
                        }
                        else{
                            tvResult2[j].append(df.format(num1[i][j]).replace(",",".")+"    ");
                            tvResult2[j].append("\n");
                            tvResult2[j].append("\n");
                        }
                    }
                    else{
                        if (j == m - 1){
                            tvResult2[j].append("" + df.format(num1[i][j]).replace(",","."));
                        }
                        else{
                            tvResult2[j].append(df.format(num1[i][j]).replace(",",".")+"    ");
                        }
                    }
                }
            }

            // Right factor: the free-term column.
            for (int i = 0; i < m; i++){
                for (int j = 0; j < k; j++){
                    if (i != m - 1){
                        if (j == k - 1){
                            tvResult3[j].append("" + df.format(num2[i][j]).replace(",","."));
                            tvResult3[j].append("\n");
                            tvResult3[j].append("\n");
                        }
                        else{
                            tvResult3[j].append(df.format(num2[i][j]).replace(",",".")+"    ");
                            tvResult3[j].append("\n");
                            tvResult3[j].append("\n");
                        }
                    }
                    else{
                        if (j == k - 1){
                            tvResult3[j].append("" + df.format(num2[i][j]).replace(",","."));
                        }
                        else{
                            tvResult3[j].append(df.format(num2[i][j]).replace(",",".")+"    ");
                        }
                    }
                }
            }

            // Product: the solution column X.
            for (int i = 0; i < n; i++){
                for (int j = 0; j < k; j++){
                    if (i != n - 1){
                        if (j == k - 1){
                            tvResult4[j].append("" + df.format(rezult[i][j]).replace(",","."));
                            tvResult4[j].append("\n");
                            tvResult4[j].append("\n");
                        }
                        else{
                            tvResult4[j].append(df.format(rezult[i][j]).replace(",",".")+"    ");
                            tvResult4[j].append("\n");
                            tvResult4[j].append("\n");
                        }
                    }
                    else{
                        if (j == k - 1){
                            tvResult4[j].append("" + df.format(rezult[i][j]).replace(",","."));
                        }
                        else{
                            tvResult4[j].append(df.format(rezult[i][j]).replace(",",".")+"    ");
                        }
                    }
                }
            }
        }

        // The answer block is appended last, so it follows every step card; it reuses the two
        // TextViews made in calculateResult.
        LinearLayout llMainResult2 = new LinearLayout(this);
        llMainResult2.setOrientation(LinearLayout.VERTICAL);

        llMainResult2.addView(tv1Result1);
        llMainResult2.addView(tv2Result2);

        llMain.addView(llMainResult2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        // Returning true lets the inflated menu with its save item be shown.
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save asks for a name and writes the input to the "saved" table; home closes the drawer
        // or leaves the screen.
        int id = item.getItemId();
        if (id == R.id.save) {
            // llMain gets a parent only in onPostExecute, so a tap before the computation finishes
            // does nothing.
            if (llMain == null || llMain.getParent() == null) {
                return true;
            }
            // This local df shadows the number formatter; the date string is the input hint and
            // the fallback name.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());
            View promptsView = LayoutInflater.from(context).inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // The writable database is opened before the dialog so that the listeners can use it.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final EditText userInput = promptsView.findViewById(R.id.input_text);
            userInput.setHint(date);
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // An empty entry falls back to the timestamp.
                                    name = userInput.getText().toString();
                                    if (name.equals("")){
                                        name = date;
                                    }

                                    // Looks for an existing row with the same name; a match leads
                                    // to the overwrite confirmation instead of a plain insert.
                                    Cursor cursor = database.query("saved", null, "name = ?", new String[] {name}, null, null, null);
                                    if (cursor.moveToFirst()){
                                        View promptsView = LayoutInflater.from(context).inflate(R.layout.save_exist, null);
                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);
                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                // On overwrite the _id of the existing row is read
                                                                // again, that row is deleted and a new one is
                                                                // inserted, so the saved entry gets a fresh row.
                                                                int id_overwrite = 0;
                                                                ContentValues contentValues = new ContentValues();
                                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                                                if (cursor.moveToFirst()){
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();
                                                                database.delete("saved", "_id = ?", new String[] {String.valueOf(id_overwrite)});
                                                                // The stored row holds the name, the field sizes n
                                                                // and m, the constant 3 in "method", the timestamp
                                                                // and the JSON from parseMatrices.
                                                                String str_matrices = parseMatrices();
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("m", m);
                                                                contentValues.put("method", 3);
                                                                contentValues.put("date", date);
                                                                contentValues.put("num", str_matrices);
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

                                        // create alert dialog
                                        AlertDialog alertDialog = mDialogBuilder.create();

                                        // show it
                                        alertDialog.show();
                                    }
                                    else{
                                        ContentValues contentValues = new ContentValues();
                                        String str_matrices = parseMatrices();
                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("m", m);
                                        contentValues.put("method", 3);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrices);
                                        database.insert("saved", null, contentValues);
                                        Toast toast1 = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast1.show();
                                    }
                                    // Closes the lookup cursor from the first dialog; the
                                    // overwrite listener opens and closes its own.
                                    cursor.close();
                                }
                            })
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

            // create alert dialog
            AlertDialog alertDialog = mDialogBuilder.create();

            // show it
            alertDialog.show();
        }
        else if (id == android.R.id.home) {
            // Home closes the drawer when it is open and otherwise finishes the activity, the same
            // rule as the back button.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
            else{
                finish();
            }
        }
        // The superclass handles any other menu item.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Turns save_num1 into JSON: each entry becomes a fraction, stored as an array [numerator,
     * denominator, sign] cast to int, under keys "A1", "A2", ... in row-major order. The KITKAT
     * requirement covers the JSONArray constructor that takes an array.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices(){

        FractionObject[][] foNum1 = new FractionObject[n][m];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);
            }
        }

        JSONArray[][] masA = new JSONArray[n][m];
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    // The numerator, denominator and sign are cast to int before going into the
                    // array.
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject object = new JSONObject();
        try {
            int iteration = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    iteration++;
                    // The counter starts at 1 and runs across rows, so with m = 3 the entry in row
                    // 1, column 0 is stored as "A4".
                    object.put("A" + iteration, masA[i][j]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Opens the calculator matching the tapped drawer item, then closes the drawer.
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
        }else if (id == R.id.btnmnojch) {
            Intent intent = new Intent(this, multiplicationch.class);
            startActivity(intent);
        }else if (id == R.id.btnmnoj) {
            Intent intent = new Intent(this, multiplication.class);
            startActivity(intent);
        }else if (id == R.id.btntrans) {
            Intent intent = new Intent(this, transponation.class);
            startActivity(intent);
        }else if (id == R.id.btndeter) {
            Intent intent = new Intent(this, determinant.class);
            startActivity(intent);
        }else if (id == R.id.btnobern) {
            Intent intent = new Intent(this, inverse.class);
            startActivity(intent);
        }else if (id == R.id.btnstep) {
            Intent intent = new Intent(this, degree.class);
            startActivity(intent);
        }else if (id == R.id.btnrang) {
            Intent intent = new Intent(this, rank.class);
            startActivity(intent);
        }else if (id == R.id.btnme) {
            Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent);
        } else if (id == R.id.btng) {
            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);
        }else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }else if (id == R.id.rateApp) {
            // Opens the app's store page with ACTION_VIEW.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        }else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }
        // The drawer closes whatever was tapped; returning true marks the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back closes an open drawer first; otherwise it finishes the activity.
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

    /**
     * Runs calculateResult in doInBackground and, in onPostExecute, swaps the progress view for
     * the finished llMain.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            //Create result.
            calculateResult();
            // There is no result value; everything the computation produces is held in llMain and
            // the activity's fields.
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The progress view is removed before llMain is added; this is the only place llMain
            // gets a parent, which the save handler checks for.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }

}
