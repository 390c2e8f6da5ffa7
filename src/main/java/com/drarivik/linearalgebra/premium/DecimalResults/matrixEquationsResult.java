/*
 * Solves the matrix equation A * X = B by X = A^-1 * B and shows every step as Android views, with
 * an option to save the input. onCreate starts MyTask, whose background step runs calculateResult:
 * it reads the sizes and both matrices from the launching Intent, draws A and B, and calls
 * matrminor. matrminor gets det(A) from Determinant2 or Determinant, builds each minor with
 * GetMatr and Determinant1, turns the minors into cofactors, transposes them, scales them by 1/det
 * into the inverse, and passes that to multiplication for the product with B. Each step appends
 * cards to the shared llMain layout, which onPostExecute puts on screen in place of the progress
 * view. The save menu item writes fraction JSON of the kept input copies to the "saved" table
 * through MatrixEquationDBHelper.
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
import com.drarivik.linearalgebra.premium.DBHelpers.MatrixEquationDBHelper;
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
 * Activity that computes the solution and also renders it. It implements the drawer listener
 * interface so that onNavigationItemSelected receives clicks from the NavigationView registered in
 * onCreate. All calculation state lives in fields that calculateResult sets and the later steps
 * read.
 */
public class matrixEquationsResult extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Wrap-content width with MATCH_PARENT height. It is used for the bracket and bar images so
     * that each image stretches to the height of the matrix row it sits beside. It is also used
     * for the "A = " and "B = " labels so they fill the row height and can centre vertically.
     */
    LinearLayout.LayoutParams params;
    /**
     * Wrap-content in both directions. It is applied to llMain, tv1Result1, ll2Result2 and the
     * final determinant text of the elimination branch.
     */
    LinearLayout.LayoutParams lParams;

    /**
     * ir and jr are reused as loop indices when calculateResult draws A and B. kr grows by 3 on
     * each Determinant2 call, and jr grows by 3 on each 2 by 2 case of Determinant1. Their
     * starting values hold only until those writes.
     */
    int ir = -2, jr = -1, kr = -3;
    /**
     * Row and column counts read from the Intent. The drawing loops treat A as n by n, and
     * matrminor and multiplication are both called with n as every size.
     */
    int n, m;
    HorizontalScrollView hsv;

    /**
     * num1 is A as read and free_coef is B. inverse receives A^-1 from matrminor just before
     * multiplication uses it as the left factor.
     */
    double[][] num1, free_coef, inverse;
    /**
     * Copies of A and B taken right after they are read. parseMatrices serializes these when the
     * user saves.
     */
    double[][] save_num1, save_free_coef;
    /**
     * d holds det(A) once matrminor has run. It decides whether the inverse is built, and each
     * element of the adjugate is divided by it. d1 holds the determinant of the most recently
     * computed minor.
     */
    double d, d1;
    /**
     * Built in calculateResult with the pattern "#.######": at most six fraction digits and no
     * trailing zeros, so 0.5 prints as "0.5" and 1/3 as "0.333333". It formats with the default
     * locale's symbols, which is why every use is followed by replace(",", ".") to force a point
     * as the decimal separator.
     */
    DecimalFormat df;

    /**
     * Heading of the last section. multiplication sets it to the bold answer title; matrminor sets
     * it to the cannot-invert message when det(A) is 0.
     */
    TextView tv1Result1;
    /**
     * ll2Result2 holds the answer columns. llMain is the code-built column that every step appends
     * to. Main, llMainProgress and llProgress come from the inflated layout, and onPostExecute
     * swaps them.
     */
    LinearLayout ll2Result2, llMain, llMainProgress, llProgress, Main;
    /**
     * Passed to every DescriptionCard along with that card's content layout.
     */
    ScrollView scrollView;

    /**
     * Reassigned for each expandable details card, so the field keeps only the latest one.
     */
    DescriptionCard descriptionCard;

    /**
     * Created in calculateResult, so it exists only after the background task has run.
     */
    MatrixEquationDBHelper dbHelper;
    /**
     * The outer save listener writes to it the id of a row whose name matches. The overwrite
     * listener declares its own local with the same name and uses that instead.
     */
    int id_overwrite;
    /**
     * Never assigned in the code here. multiplication declares a local of the same name and type.
     */
    Typeface type1;

    /**
     * Final reference to the activity so the anonymous dialog listeners can inflate layouts and
     * build dialogs with it.
     */
    final Context context = this;
    /**
     * Save name shared by the outer dialog listener and the overwrite listener. It falls back to
     * the formatted date when the input is left empty.
     */
    String name = "";

    /**
     * The calculation and all view building run in MyTask. Until onPostExecute swaps llMain in,
     * the screen shows only the layout's progress view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree_result);
        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Marks the drawer entry at zero-based index 9 as checked, so it appears selected when the
        // drawer opens.
        MenuItem item = navigationView.getMenu().getItem(9);
        item.setChecked(true);

        // getSupportActionBar returns null when the theme has no action bar. The up arrow is
        // enabled only when a bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // MyTask.onPostExecute and the save check in onOptionsItemSelected both need these four
        // views, so they must be found before the task starts.
        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        // calculateResult runs in doInBackground, and onPostExecute then attaches the finished
        // llMain.
        new MyTask().execute();
    }

    /**
     * Reads the sizes and matrices, draws A, B, the method text and the det(A) heading with A,
     * then hands all remaining work to matrminor. Every view goes into a fresh llMain, which is
     * detached from the window until the task finishes. Calling it again would replace llMain and
     * the arrays but keep the counters in ir, jr and kr.
     */
    public void calculateResult(){

        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT

        );
        lParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT

        );
        // Root of all result views. It is attached to Main only in onPostExecute.
        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        // tv1Result1 and ll2Result2 are created here but filled later, in matrminor or
        // multiplication, and attached at the very end of the output.
        tv1Result1 = new TextView(this);
        tv1Result1.setTextColor(Color.BLACK);
        tv1Result1.setLayoutParams(lParams);

        ll2Result2 = new LinearLayout(this);
        ll2Result2.setOrientation(LinearLayout.HORIZONTAL);
        ll2Result2.setLayoutParams(lParams);

        // Must exist before any drawing, because every shown number passes through it.
        df = new DecimalFormat("#.######");

        Intent intent = getIntent();
        // A missing extra defaults to 1, so a launch without sizes gives a 1 by 1 problem.
        n = intent.getIntExtra("n",1);
        m = intent.getIntExtra("m",1);

        // num1 and save_num1 are n by m, while free_coef, save_free_coef and inverse are m by m.
        // The fill loops below index free_coef and save_free_coef with rows below n, so the code
        // requires n to be no greater than m.
        num1 = new double[n][m];
        save_num1 = new double[n][m];
        save_free_coef = new double[m][m];
        // Creating the helper here, rather than in onCreate, ties saving to the task having run.
        dbHelper = new MatrixEquationDBHelper(this);
        inverse = new double[m][m];
        free_coef = new double[m][m];

        // Keys are "num1" or "num2" followed by the row and column indices written as plain
        // decimal digits. For example, row 0, column 1 of A is read from "num101". Any entry that
        // is not present defaults to 1.
        for(int i = 0; i < n; i++){
            for(int j = 0; j < m; j++){
                num1[i][j] = intent.getDoubleExtra("num1"+i+j,1);
                free_coef[i][j] = intent.getDoubleExtra("num2"+i+j,1);
            }
        }


        // Snapshot taken before any calculation runs. parseMatrices saves exactly these values.
        for(int i = 0; i < n; i++){
            for(int j = 0; j < m; j++){
                save_num1[i][j] = num1[i][j];
                save_free_coef[i][j] = free_coef[i][j];
            }
        }

        // First card, which holds the statements of A and B and the method text. The empty
        // TextView added after it acts as a blank spacer; most cards below are followed by one in
        // the same way.
        LinearLayout llMainResult1 = new LinearLayout(this);
        llMainResult1.setOrientation(LinearLayout.VERTICAL);
        TextView tvSpase1 = new TextView(this);
        llMainResult1.setPadding(8, 8, 8, 8);
        CardView cardView1 = new CardView(this);
        cardView1.setUseCompatPadding(true);
        cardView1.setRadius(10);
        cardView1.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) cardView1.setElevation(10);
        cardView1.addView(llMainResult1);
        llMain.addView(cardView1);
        llMain.addView(tvSpase1);


        // Layout of a labelled matrix: a label TextView, then a row of one TextView per column
        // framed by two images. The whole row sits inside a HorizontalScrollView so wide matrices
        // scroll sideways.
        LinearLayout llMainA = new LinearLayout(this);
        llMainA.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvA1 = new TextView(this);
        tvA1.setTextColor(Color.BLACK);
        tvA1.setGravity(Gravity.CENTER);
        tvA1.setLayoutParams(params);
        tvA1.append("A = ");
        llMainA.addView(tvA1);

        TextView tvSpaceA = new TextView(this);
        llMainResult1.addView(tvSpaceA);

        hsv = new HorizontalScrollView(this);
        hsv.addView(llMainA);
        llMainResult1.addView(hsv);


        LinearLayout llResult22 = new LinearLayout(this);
        llResult22.setOrientation(LinearLayout.HORIZONTAL);
        llMainA.addView(llResult22);

        // Each column's entries are stacked in that column's own TextView, so the columns line up
        // whatever the width of the numbers.
        TextView tvResult22[] = new TextView[n];
        ImageView iv111 = new ImageView(this);
        iv111.setImageResource(R.drawable.sk6);
        ImageView iv1111 = new ImageView(this);
        iv1111.setImageResource(R.drawable.sk5);
        iv111.setScaleType(ImageView.ScaleType.FIT_XY);
        iv1111.setScaleType(ImageView.ScaleType.FIT_XY);
        for(int tv = 0;tv < n; tv++) {
            tvResult22[tv] = new TextView(this);
            tvResult22[tv].setTextColor(Color.BLACK);
            tvResult22[tv].setGravity(Gravity.CENTER);
            llResult22.addView(tvResult22[tv]);
        }
        // Inserting at 0 and then at n + 1 puts the images before and after the n column views.
        // After the first insert the row has n + 1 children, so index n + 1 is its end.
        llResult22.addView(iv111, 0, params);
        llResult22.addView(iv1111, n + 1, params);

        // Column-wise fill: each entry goes into its column's view. Each row except the last is
        // followed by two newlines, and each column except the last gets four trailing spaces as a
        // gap. For n = 2, the first column reads "a00    \n\na10    ".
        for(ir = 0; ir < n; ir++){
            for(jr = 0; jr < n; jr++){
                if(ir != n-1){
                    if(jr == n-1){
                        tvResult22[jr].append("" + df.format(num1[ir][jr]).replace(",","."));
                        tvResult22[jr].append("\n");
                        tvResult22[jr].append("\n");
                    } else {
                        tvResult22[jr].append(df.format(num1[ir][jr]).replace(",",".") + "    ");
                        tvResult22[jr].append("\n");
                        tvResult22[jr].append("\n");
                    } } else {
                    if(jr == n-1){
                        tvResult22[jr].append(""+ df.format(num1[ir][jr]).replace(",","."));
                    } else  tvResult22[jr].append(df.format(num1[ir][jr]).replace(",",".") + "    ");
                }
            }
        }

        // Same labelled layout for B. The tvResult22 variable is reused for a fresh array of
        // views.
        LinearLayout llMainB = new LinearLayout(this);
        llMainB.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvB1 = new TextView(this);
        tvB1.setTextColor(Color.BLACK);
        tvB1.setGravity(Gravity.CENTER);
        tvB1.setLayoutParams(params);
        tvB1.append("B = ");
        llMainB.addView(tvB1);

        TextView tvSpaceB = new TextView(this);
        llMainResult1.addView(tvSpaceB);

        hsv = new HorizontalScrollView(this);
        hsv.addView(llMainB);
        llMainResult1.addView(hsv);

        LinearLayout llResult221 = new LinearLayout(this);
        llResult221.setOrientation(LinearLayout.HORIZONTAL);
        llMainB.addView(llResult221);

        tvResult22 = new TextView[n];
        ImageView iv1112 = new ImageView(this);
        iv1112.setImageResource(R.drawable.sk6);
        ImageView iv11111 = new ImageView(this);
        iv11111.setImageResource(R.drawable.sk5);
        iv1112.setScaleType(ImageView.ScaleType.FIT_XY);
        iv11111.setScaleType(ImageView.ScaleType.FIT_XY);
        for(int tv = 0;tv < n; tv++) {
            tvResult22[tv] = new TextView(this);
            tvResult22[tv].setTextColor(Color.BLACK);
            tvResult22[tv].setGravity(Gravity.CENTER);
            llResult221.addView(tvResult22[tv]);
        }
        llResult221.addView(iv1112, 0, params);
        llResult221.addView(iv11111, n + 1, params);

        // B is drawn over n by n entries, so only that square part of free_coef appears.
        for(ir = 0; ir < n; ir++){
            for(jr = 0; jr < n; jr++){
                if(ir != n-1){
                    if(jr == n-1){
                        tvResult22[jr].append("" + df.format(free_coef[ir][jr]).replace(",","."));
                        tvResult22[jr].append("\n");
                        tvResult22[jr].append("\n");
                    } else {
                        tvResult22[jr].append(df.format(free_coef[ir][jr]).replace(",",".") + "    ");
                        tvResult22[jr].append("\n");
                        tvResult22[jr].append("\n");
                    } } else {
                    if(jr == n-1){
                        tvResult22[jr].append(""+ df.format(free_coef[ir][jr]).replace(",","."));
                    } else  tvResult22[jr].append(df.format(free_coef[ir][jr]).replace(",",".") + "    ");
                }
            }
        }

        // Method statement: "A^-1 * B" with the superscript made by Html.fromHtml, then the text
        // that leads into finding the roots.
        LinearLayout llMainX = new LinearLayout(this);
        llMainX.setOrientation(LinearLayout.VERTICAL);

        TextView tvX = new TextView(this);
        tvX.setTextColor(Color.BLACK);


        tvX.append(getString(R.string.Since));
        tvX.append(Html.fromHtml("A<sup>-1</sup>")); tvX.append(" * B;");
        tvX.append("\n");
        tvX.append("\n");
        tvX.append(getString(R.string.ToFindTheRoots));
        llMainX.addView(tvX);

        TextView tvSpaceX = new TextView(this);
        llMainResult1.addView(tvSpaceX);

        llMainResult1.addView(llMainX);
        // det(A) card: the label, the column views of A and a trailing " = " text, placed in a
        // scrollable card on llMain.
        LinearLayout llResult = new LinearLayout(this);
        llResult.setOrientation(LinearLayout.HORIZONTAL);
        llResult.setPadding(8, 8, 8, 8);

        TextView tvResult1 = new TextView(this);
        tvResult1.setTextColor(Color.BLACK);

        LinearLayout llResult2 = new LinearLayout(this);
        llResult2.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvResult2[] = new TextView[n];

            for (int i = 0; i < n; i++) {
                tvResult2[i] = new TextView(this);
                tvResult2[i].setTextColor(Color.BLACK);
                tvResult2[i].setGravity(Gravity.CENTER);
                llResult2.addView(tvResult2[i]);
            }

        TextView tvResult3 = new TextView(this);
        tvResult3.setTextColor(Color.BLACK);

        llResult.addView(tvResult1);
        llResult.addView(llResult2);
        llResult.addView(tvResult3);
        CardView cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) cardView.setElevation(10);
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

        // The children start as [label, columns, tail]. Inserting at 1 gives [label, image,
        // columns, tail], and inserting at 3 then puts the second image right after the columns,
        // so the images frame only the matrix.
        llResult.addView(ivv1, 1, params);
        llResult.addView(ivv11, 3, params);

        for (int i = 0; i < n - 1; i++) {
            tvResult1.append("\n");
            tvResult3.append("\n");
        }

        tvResult1.append("det(A) = ");

        tvResult3.append(" = ");


        // Same column-wise fill as above, drawing A inside the det(A) card.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                if (i != n - 1) {
                    if (j == n - 1) {
                        tvResult2[j].append("" + df.format(num1[i][j]).replace(",", "."));
                        tvResult2[j].append("\n");
                        tvResult2[j].append("\n");
                    } else {
                        tvResult2[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                        tvResult2[j].append("\n");
                        tvResult2[j].append("\n");
                    }
                } else {
                    if (j == n - 1) {
                        tvResult2[j].append("" + df.format(num1[i][j]).replace(",", "."));
                    } else tvResult2[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                }
            }
        }
        // Everything after this point, including the final answer, is built by matrminor and the
        // methods it calls.
        matrminor(num1,n);
    }

    /**
     * Computes the 2 by 2 determinant as ad - cb and shows the working as a card on llMain. Only
     * the top-left 2 by 2 of mas is used. For example, [[1,2],[3,4]] gives 1*4 - 3*2 = -2, which
     * is returned to matrminor as d.
     */
    double Determinant2(double[][] mas, int m){

        // Works on a local copy; mas itself is not written.
        double[][] mas1= new double[m][m];
        for (int i=0; i<m; i++)
            for (int j=0; j<m; j++)
                mas1[i][j] = mas[i][j];
        double d;
        // Field counter, bumped once per call.
        kr += 3;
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) cardView.setElevation(10);
        cardView.addView(llResult);
        hsv = new HorizontalScrollView(this);
        hsv.addView(cardView);
        llMain.addView(hsv);
        llMain.addView(tvSpace);

        // Reads only the top-left 2 by 2 of the copy, whatever m is, so m must be at least 2.
        d = mas1[0][0] * mas1[1][1] - mas1[1][0] * mas1[0][1];

        tvResult.append(" = " + df.format(mas1[0][0]).replace(",",".") + " * " + df.format(mas1[1][1]).replace(",",".") + " - (" + df.format(mas1[1][0]).replace(",",".") + " * " + df.format(mas1[0][1]).replace(",",".") + ") = " + df.format(d).replace(",","."));
        return d;
    }

    /**
     * For m == 3 it expands along the first column and shows one card per term. For m > 3 it
     * reduces a copy to upper-triangular form with row swaps and row subtractions, showing each
     * step, and then multiplies the diagonal. For any other m neither branch runs, and the method
     * returns 0 with no views added.
     */
    double Determinant(double[][] mas, int m){
        double[][] p= new double[m][m];
        // mas1 is the working copy the elimination branch changes, so mas stays as given. The 3 by
        // 3 branch reads mas directly.
        double[][] mas1= new double[m][m];

        for (int i=0; i<m; i++)
            for (int j=0; j<m; j++)
                mas1[i][j] = mas[i][j];
        // j stays 0 in the 3 by 3 branch, so the removed column is always the first. k is the
        // alternating sign of the expansion and starts at +1.
        int j = 0; double d = 0; double k = 1;
        // Local n shadows the field inside this method and equals m.
        int n = m;
        if (m == 3) {
            for (int i = 0; i < m; i++) {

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
                TextView tvResult2[] = new TextView[2];
                for (int tv = 0;tv < 2; tv++) {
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
                llResult1.addView(iv1, 1, params);
                llResult1.addView(iv11, 3, params);
                llResultMain.addView(llResult1);
                CardView cardView = new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) cardView.setElevation(10);
                cardView.addView(llResultMain);
                hsv = new HorizontalScrollView(this);
                hsv.addView(cardView);
                llMain.addView(hsv);
                TextView tvSpace = new TextView(this);
                llMain.addView(tvSpace);
                tvResult1.append("\n");

                // Leading sign text for each term: "=" for the first term, then "-" and "+",
                // matching the alternating sign k.
                if (i == 0) tvResult1.append("= " + df.format(mas[i][0]).replace(",",".") + " * ");
                if (i == 1) tvResult1.append("- " + df.format(mas[i][0]).replace(",",".") + " * ");
                if (i == 2) tvResult1.append("+ " + df.format(mas[i][0]).replace(",",".") + " * ");

                // Builds the 2 by 2 minor without row i and column 0. di turns to 1 once ki
                // reaches i, which skips that row. dj turns to 1 at kj = 0, which skips the first
                // column. For i = 1 the minor takes rows 0 and 2, columns 1 and 2.
                int di = 0;
                for (int ki = 0; ki < m-1; ki++) {
                    if (ki == i)
                        di = 1;
                    int dj = 0;
                    for (int kj = 0; kj < m-1; kj++) {
                        if (kj == j)
                            dj = 1;
                        p[ki][kj] = mas[ki + di][kj + dj];
                    }
                }


                // Draws the minor in two column views, using the same layout rule as the main
                // matrices with m - 2 as the last index.
                for (int q = 0; q < m-1; q++)
                    for (int w = 0; w < m-1; w++){
                        if(q != m-2) {
                            if (w == m - 2) {
                                tvResult2[w].append("" + df.format(p[q][w]).replace(",", "."));
                                tvResult2[w].append("\n");
                                tvResult2[w].append("\n");
                            } else {
                                tvResult2[w].append(df.format(p[q][w]).replace(",", ".") + "    ");
                                tvResult2[w].append("\n");
                                tvResult2[w].append("\n");
                            }
                        } else {
                            if(w == m-2){
                                tvResult2[w].append(""+ df.format(p[q][w]).replace(",","."));
                            } else  tvResult2[w].append(df.format(p[q][w]).replace(",",".") + "    ");
                        }
                    }
                // d_iter is the determinant of the minor, and the running total adds mas[i][0] * k
                // * d_iter. After three terms, d = a00*M0 - a10*M1 + a20*M2. For diag(1,2,3) the
                // terms are 1*6, -0*0 and +0*0, giving 6.
                double d_iter = p[0][0] * p[1][1] - p[1][0] * p[0][1];
                tvResult3.append("\n");
                d = d + mas[i][0] * k * d_iter;
                // The first two tails end with an operator that leads into the next card. The
                // third tail shows the finished total d in place of its own term.
                if (i == 0) tvResult3.append(" = " + df.format(p[0][0]).replace(",",".") + " * " + df.format(p[1][1]).replace(",",".") + " - (" + df.format(p[1][0]).replace(",",".") + " * " + df.format(p[0][1]).replace(",",".") + ") = " + df.format(d_iter).replace(",",".") + " - ");
                if (i == 1) tvResult3.append(" = " + df.format(p[0][0]).replace(",",".") + " * " + df.format(p[1][1]).replace(",",".") + " - (" + df.format(p[1][0]).replace(",",".") + " * " + df.format(p[0][1]).replace(",",".") + ") = " + df.format(d_iter).replace(",",".") + " + ");
                if (i == 2) tvResult3.append(" = " + df.format(p[0][0]).replace(",",".") + " * " + df.format(p[1][1]).replace(",",".") + " - (" + df.format(p[1][0]).replace(",",".") + " * " + df.format(p[0][1]).replace(",",".") + ") = " + df.format(d).replace(",","."));

                // Flips the sign for the next row of the expansion.
                k = -k;
            }
        }
        // Elimination branch. d starts at 1 as the seed of the diagonal product, znack tracks the
        // sign change caused by row swaps, and summas is reset to 0 at the end of each column.
        if (m > 3) {
            d = 1;
            int gjj, ki, kj, m1, i;
            m1 = n;
            int znack = 1; double summas = 0;
            for (gjj = 0; gjj < m1; gjj++) {
                // isnull ends up true only when column gjj has a nonzero entry on or below the
                // diagonal. The first scan sets summas to 1 if it finds such an entry. The second
                // scan, run only when summas is 0, repeats the same test to set isnull.
                boolean isnull = true;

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
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) cardView.setElevation(10);
                cardView.addView(llResultMain2);

                // Spacer before each column's cards, except for the last column.
                if (gjj < m1 - 1){
                    TextView tvSpace1 = new TextView(this);
                    llMain.addView(tvSpace1);
                }
                for (int inn1 = gjj; inn1 < m1; inn1++) {
                    if (mas1[inn1][gjj] != 0) {
                        summas = 1;
                        break;
                    }
                }

                if(summas == 0) {
                    isnull = false;
                    for (int inn1 = gjj; inn1 < m1; inn1++) {
                        if (mas1[inn1][gjj] != 0) {
                            isnull = true;
                            break;
                        }
                    }
                }

                // When the column is all zero from the diagonal down, no swap or subtraction runs
                // for it. Its diagonal entry stays 0, so the final product, and therefore d, is 0.
                if (isnull == true)
                    for (i = gjj + 1; i < m1; i++) {

                        double[] trows;
                        trows = new double[m1];
                        // Zero pivot: the code finds the first lower row with a nonzero entry in
                        // this column, swaps it into the pivot row and flips znack, since each
                        // swap negates the determinant. After the swap the pivot is nonzero, so
                        // this block runs at most once per column. The row index is held in a
                        // double d1 and cast back to int for indexing.
                        if (mas1[gjj][gjj] == 0) {

                            double d1 = 0;
                            znack = znack * (-1);
                            for (int inn1 = gjj + 1; inn1 < m1; inn1++) {
                                if (mas1[inn1][gjj] != 0) {
                                    d1 = inn1;
                                    break;
                                }
                            }
                            // ki and kj are the 1-based numbers of the two swapped rows, as shown
                            // in the "Change" message.
                            ki = gjj + 1; kj = (int) d1 + 1;
                            // The swap card holds llResultMain1 and is added to llMain at once, so
                            // it appears before this column's subtraction card, which is added
                            // only after the row loop.
                            CardView cardView1 = new CardView(this);
                            cardView1.setUseCompatPadding(true);
                            cardView1.setRadius(10);
                            cardView1.setBackgroundColor(Color.WHITE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) cardView1.setElevation(10);
                            cardView1.addView(llResultMain1);
                            llMain.addView(cardView1);
                            TextView tvSpace = new TextView(this);
                            llMain.addView(tvSpace);

                            TextView tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            llResultMain1.addView(tvResult);
                            tvResult.append(getString(R.string.Change,ki,kj));
                            tvResult.append("\n");
                            // Swaps the whole row of width m1 through the temporary trows.
                            for (int inn1 = 0; inn1 < m1; inn1++) {
                                trows[inn1] = mas1[gjj][inn1];
                                mas1[gjj][inn1] = mas1[(int) d1][inn1];
                                mas1[(int) d1][inn1] = trows[inn1];
                            }

                            LinearLayout llResult1 = new LinearLayout(this);
                            llResult1.setOrientation(LinearLayout.HORIZONTAL);

                            hsv = new HorizontalScrollView(this);
                            hsv.addView(llResult1);
                            llResultMain1.addView(hsv);

                            // Snapshot of the matrix right after the swap, drawn with the local n,
                            // which equals m.
                            TextView tvResult1[] = new TextView[n];
                            for (int tv = 0;tv < n; tv++) {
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
                                    if(in != n-1) {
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
                                        if(jm == n-1){
                                            tvResult1[jm].append(""+ df.format(mas1[in][jm]).replace(",","."));
                                        } else  tvResult1[jm].append(df.format(mas1[in][jm]).replace(",",".") + "    ");
                                    }
                                }
                            }
                        }

                        // Rows already zero in this column need no subtraction and produce no
                        // message.
                        if (mas1[i][gjj] == 0) {

                        } else {
                            // mu is the multiplier that zeroes mas1[i][gjj] when mu times row gjj
                            // is subtracted. If the division gives NaN, mu is set to 0. For
                            // example, a pivot of 2 and an entry of 6 give mu = 3, and 6 - 2*3 =
                            // 0. The message shows the 1-based row i + 1 and pivot row gjj + 1.
                            double mu = mas1[i][gjj] / mas1[gjj][gjj];
                            if (Double.isNaN(mu)) mu = 0;
                            ki = i + 1; kj = gjj + 1;
                            TextView tvResult = new TextView(this);
                            tvResult.setTextColor(Color.BLACK);
                            llResultMain2.addView(tvResult);
                            tvResult.append(getString(R.string.From,ki,kj,String.valueOf(df.format(mu).replace(",","."))));
                            tvResult.append("\n");
                            // Subtracts mu times the pivot row across all m1 columns of row i.
                            for (j = 0; j < m1; j++) {
                                mas1[i][j] -= mas1[gjj][j] * mu;
                            }
                        }

                    }

                // After all rows of this column are processed, the subtraction card is added with
                // a snapshot of the matrix. This is skipped after the last column and for columns
                // skipped by isnull.
                if(gjj < m1 - 1 & isnull == true) {
                    llMain.addView(cardView);

                    LinearLayout llResult1 = new LinearLayout(this);
                    llResult1.setOrientation(LinearLayout.HORIZONTAL);

                    hsv = new HorizontalScrollView(this);
                    hsv.addView(llResult1);
                    llResultMain2.addView(hsv);

                    TextView tvResult1[] = new TextView[n];
                    for (int tv = 0;tv < n; tv++) {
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
                            if(in != n-1) {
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
                                if(jm == n-1){
                                    tvResult1[jm].append(""+ df.format(mas1[in][jm]).replace(",","."));
                                } else  tvResult1[jm].append(df.format(mas1[in][jm]).replace(",",".") + "    ");
                            }
                        }
                    }
                }

                summas = 0;
            }
            // Folding znack into mas1[0][0] makes the diagonal product below carry the sign of the
            // swaps. For example, one swap with a diagonal of 2, 3, 4 and 5 gives d = -120.
            mas1[0][0] = mas1[0][0] * znack;
            TextView tvSpace1 = new TextView(this);
            llMain.addView(tvSpace1);

            LinearLayout llResultMain = new LinearLayout(this);
            llResultMain.setOrientation(LinearLayout.VERTICAL);
            llResultMain.setPadding(8, 8, 8, 8);
            TextView tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            llResultMain.addView(tvResult,lParams);
            CardView cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) cardView.setElevation(10);
            cardView.addView(llResultMain);
            llMain.addView(cardView);
            TextView tvSpace = new TextView(this);
            llMain.addView(tvSpace);

            tvResult.append("d = ");

            // Multiplies each diagonal entry into d and shows the chain "d = a * b * ... = d",
            // writing the total only after the last factor.
            for(i = 0; i < n; i++) {
                if (i < n-1)
                    tvResult.append(df.format(mas1[i][i]).replace(",",".")+" * ");
                d = d * mas1[i][i];
                if(i == n-1)
                    tvResult.append(df.format(mas1[i][i]).replace(",",".") +" = " + df.format(d).replace(",","."));
            }
        }
        return d;
    }

    /**
     * Copies mas without row i and column j into the top-left (m - 1) by (m - 1) of p. di and dj
     * turn to 1 once the removed row or column is reached, which shifts later reads by one. For m
     * = 3, i = 1, j = 0, the result is rows 0 and 2, columns 1 and 2. Determinant1 uses it and
     * draws nothing.
     */
    void GetMatr1(double[][] mas, double[][] p, int i, int j, int m){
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
     * Performs the same extraction as GetMatr1, then writes p into tvResult2 with one view per
     * column. tvResult2 must have at least m - 1 entries.
     */
    void GetMatr(double[][] mas, double[][] p, int i, int j, int m, TextView[] tvResult2){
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

        // These ir and jr are locals that shadow the fields of the same name.
        for (int ir = 0; ir < m - 1; ir++){
            for (int jr = 0; jr < m - 1; jr++) {
                if(ir != m-2) {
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
                    if(jr == m-2){
                        tvResult2[jr].append(""+ df.format(p[ir][jr]).replace(",","."));
                    } else  tvResult2[jr].append(df.format(p[ir][jr]).replace(",",".") + "    ");
                }
            }
        }
    }

    /**
     * Computes the determinant by recursive cofactor expansion along the first column, without
     * building any views. matrminor calls it once per minor. The work grows factorially with m,
     * because each level computes m smaller determinants. For m = 3 it calls itself three times,
     * once for each 2 by 2 minor.
     */
    double Determinant1(double[][] mas, int m){
        // p is m by m, but only its top-left (m - 1) by (m - 1) is filled and read. The recursive
        // call passes m - 1 as the size, and each call allocates its own p.
        double[][] p= new double[m][m];
        double d = 0; double k = 1;
        int n = m-1;
        // For m of 0 or below, no branch runs and the result is 0.
        if (m == 1) d = mas[0][0];
        else if(m == 2){
            jr += 3;
            d = mas[0][0] * mas[1][1] - mas[1][0] * mas[0][1];
        } else if (m > 2){
            for(int i = 0; i < m; i++){
                GetMatr1(mas,p,i,0,m);
                // The sign k alternates +, -, + down the first column. For
                // [[1,2,3],[0,1,4],[5,6,0]] this gives 1*(1*0 - 6*4) - 0 + 5*(2*4 - 3*1) = -24 +
                // 25 = 1.
                d = d + mas[i][0] * k * Determinant1(p, n);
                k = -k;
            }
        }
        return d;
    }

    /**
     * Computes det(A) with its steps shown and, if it is nonzero, builds the inverse in four shown
     * stages: minors, cofactors, transposed cofactors, then division by d. It then calls
     * multiplication with B. It returns 0 on both paths; the real results are left in d, inverse
     * and the views.
     */
    int matrminor(double[][] mas, int m) {
        // p1 receives each minor from GetMatr. minor holds the minors and, later, the cofactors in
        // place. o holds the transpose and then A^-1.
        double[][] p1 = new double[m][m];
        double [][] minor = new double[m][m];
        double [][] o = new double[m][m];

        // Determinant2 handles the 2 by 2 case and Determinant the larger ones. Both add their
        // cards to llMain before any minor appears.
        if(m ==2) d = Determinant2(mas,m);
        if(m>2) d = Determinant(mas,m);
        // Collects one line per minor. It goes inside a DescriptionCard rather than straight into
        // llMain.
        LinearLayout llResultComputingM = new LinearLayout(this);
        llResultComputingM.setOrientation(LinearLayout.VERTICAL);
        llResultComputingM.setPadding(8,8,8,8);

        // The comparison is exact, so only a determinant of exactly 0 skips the inverse. A nearly
        // singular A still goes through and yields very large entries.
        if (d != 0) {

            for(int i = 0; i < m; i++){
                for(int j = 0; j < m; j++){
                    LinearLayout llLine = new LinearLayout(this);
                    llLine.setOrientation(LinearLayout.HORIZONTAL);

                    // Grid copy of A with row i and column j coloured red, showing which entries
                    // are removed to form M_ij.
                    GridLayout gl = new GridLayout(this);
                    gl.setColumnCount(m);
                    gl.setRowCount(m);

                    TextView tvLine[][];
                    tvLine = new TextView[m][m];
                    GridLayout.LayoutParams Param[][];
                    Param = new GridLayout.LayoutParams[m][m];
                    for(int i_line = 0; i_line < m; i_line++){
                        for(int j_line = 0; j_line < m; j_line++){
                            Param[i_line][j_line] = new GridLayout.LayoutParams();
                            Param[i_line][j_line].setGravity(Gravity.TOP | Gravity.FILL);

                            tvLine[i_line][j_line] = new TextView(this);
                            tvLine[i_line][j_line].setTextColor(Color.BLACK);
                            tvLine[i_line][j_line].setGravity(Gravity.CENTER);
                            tvLine[i_line][j_line].setLayoutParams(Param[i_line][j_line]);

                            if(i_line == i)  tvLine[i_line][j_line].setTextColor(Color.RED);
                            if(j_line == j)   tvLine[i_line][j_line].setTextColor(Color.RED);

                            // Rows other than the last get a newline, and columns other than the
                            // last get four trailing spaces, so the grid spacing matches the
                            // column layouts used elsewhere.
                            if(i_line < m-1) {
                                if (j_line < m - 1)
                                    tvLine[i_line][j_line].append(df.format(mas[i_line][j_line]).replace(",", ".") + "    \n");
                                else
                                    tvLine[i_line][j_line].append(df.format(mas[i_line][j_line]).replace(",", ".") + "\n");
                            } else {
                                if (j_line < m - 1) tvLine[i_line][j_line].append(df.format(mas[i_line][j_line]).replace(",",".") + "    ");
                                else  tvLine[i_line][j_line].append(""+ df.format(mas[i_line][j_line]).replace(",","."));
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
                    // An image at 0 and then at 2 frames the single grid child of llLine.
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

                    TextView tvResult2[] = new TextView[m-1];

                        for (int tv = 0;tv < m - 1; tv++) {
                            tvResult2[tv] = new TextView(this);
                            tvResult2[tv].setTextColor(Color.BLACK);
                            tvResult2[tv].setGravity(Gravity.CENTER);
                            llResult2.addView(tvResult2[tv]);
                        }

                    llResult.addView(tvResult1);
                    llResult.addView(llLine);
                    llResult.addView(tvResult4);
                    llResult.addView(llResult2);
                    llResult.addView(tvResult3);
                    ImageView iv12 = new ImageView(this);
                    iv12.setImageResource(R.drawable.line);
                    ImageView iv111 = new ImageView(this);
                    iv111.setImageResource(R.drawable.line);
                    iv12.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv111.setScaleType(ImageView.ScaleType.FIT_XY);
                    // llResult2 has m - 1 column views. The first image at index 0 makes m
                    // children, and index n, which equals m because matrminor is called with the
                    // field n, appends the second image at the end.
                    llResult2.addView(iv12, 0, params);
                    llResult2.addView(iv111, n, params);
                    hsv = new HorizontalScrollView(this);
                    hsv.addView(llResult);
                    llResultComputingM.addView(hsv);

                    // Spacer after every minor except the last one, at i = j = m - 1.
                    if(i < m-1 || j < m-1){
                        TextView tvSpace = new TextView(this);
                        llResultComputingM.addView(tvSpace);
                    }
                    // i and j are raised only to print 1-based indices and are lowered again
                    // before GetMatr uses them. Without the decrement, the wrong minor would be
                    // taken and the outer loops would skip entries.
                    i++; j++;
                    tvResult1.append(Html.fromHtml("M<sub>" + i + "" + j + "</sub> = "));
                    i--; j--;
                    GetMatr(mas, p1, i, j, m,tvResult2);
                    // The value also stays in the field d1 until the next minor.
                    d1 = Determinant1(p1, m - 1);
                    tvResult3.append(" = " + df.format(d1).replace(",","."));
                    minor[i][j] = d1;
                }
            }

            // Card with the full matrix of minors M, added to llMain ahead of the details card
            // built from llResultComputingM.
            LinearLayout llResultMainM = new LinearLayout(this);
            llResultMainM.setOrientation(LinearLayout.VERTICAL);
            llResultMainM.setPadding(8, 8, 8, 8);

            TextView tvResult1M = new TextView(this);
            tvResult1M.setTextColor(Color.BLACK);

            LinearLayout llResult2M = new LinearLayout(this);
            llResult2M.setOrientation(LinearLayout.HORIZONTAL);
            TextView tvResult2M[] = new TextView[m];

                for (int tv = 0;tv < m; tv++) {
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
            // m - 1 newlines centre the "M = " label vertically, as in calculateResult.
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
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) cardViewM.setElevation(10);
            cardViewM.addView(llResultMainM);
            llMain.addView(cardViewM);
            llMain.addView(tvSpaceM);

            descriptionCard = new DescriptionCard(this, llResultComputingM, getString(R.string.CalculateElementsMatrix),scrollView);
            llMain.addView(descriptionCard);

            TextView tvSpace = new TextView(this);
            llMain.addView(tvSpace);

            ImageView iv1M = new ImageView(this);
            iv1M.setImageResource(R.drawable.sk6);
            ImageView iv11M = new ImageView(this);
            iv11M.setImageResource(R.drawable.sk5);
            iv1M.setScaleType(ImageView.ScaleType.FIT_XY);
            iv11M.setScaleType(ImageView.ScaleType.FIT_XY);

            // Inserting at 0 and then at m + 1 frames the m column views.
            llResult2M.addView(iv1M,0,params);
            llResult2M.addView(iv11M,m+1,params);

            // Column-wise fill of the minors, using the same spacing rule as the other matrices.
            for (int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {
                    if(i != m-1) {
                        if (j == m - 1) {
                            tvResult2M[j].append("" + df.format(minor[i][j]).replace(",", "."));
                            tvResult2M[j].append("\n");
                            tvResult2M[j].append("\n");
                        }
                        else {
                            tvResult2M[j].append(df.format(minor[i][j]).replace(",", ".") + "    ");
                            tvResult2M[j].append("\n");
                            tvResult2M[j].append("\n");
                        }
                    } else {
                        if(j == m-1){
                            tvResult2M[j].append(""+ df.format(minor[i][j]).replace(",","."));
                        } else  tvResult2M[j].append(df.format(minor[i][j]).replace(",",".") + "    ");
                    }
                }
            }

            LinearLayout llResultComputingA = new LinearLayout(this);
            llResultComputingA.setOrientation(LinearLayout.VERTICAL);
            llResultComputingA.setPadding(8,8,8,8);

            // Turns the minors into cofactors in place. Each entry is multiplied by
            // (-1)^((i+1)+(j+1)), which has the same sign as (-1)^(i+j). For i = 0, j = 1 this is
            // (-1)^3 = -1, so a minor of 4 becomes -4. Each step is shown as one line in
            // llResultComputingA.
            for (int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {

                    TextView tvResult1 = new TextView(this);
                    tvResult1.setTextColor(Color.BLACK);
                    llResultComputingA.addView(tvResult1);

                    if(i < m-1 || j < m-1){
                        TextView tvSpace1 = new TextView(this);
                        llResultComputingA.addView(tvSpace1);
                    }

                    i++;
                    j++;

                    // The text uses 1-based i and j. minor is read at i - 1 and j - 1 because the
                    // indices are temporarily raised.
                    tvResult1.append(Html.fromHtml("A<sub>" + i + "" + j + "</sub> = M<sub>" + i + "" + j + "</sub> * (-1)<sup>" + i + "+" + j + "</sup> = " + df.format(minor[i-1][j-1]).replace(",",".") + " * (-1)<sup>" + i + "+" + j + "</sup> = "));
                    i--;
                    j--;

                    // From this line on, minor holds cofactors, not minors; the transpose below
                    // relies on that.
                    minor[i][j] = minor[i][j] * Math.pow(-1, (i + 1) + (j + 1));
                    tvResult1.append(""+df.format(minor[i][j]).replace(",","."));
                }
            }

            LinearLayout llResultMainA = new LinearLayout(this);
            llResultMainA.setOrientation(LinearLayout.VERTICAL);
            llResultMainA.setPadding(8, 8, 8, 8);

            TextView tvResult1A = new TextView(this);
            tvResult1A.setTextColor(Color.BLACK);

            LinearLayout llResult2A = new LinearLayout(this);
            llResult2A.setOrientation(LinearLayout.HORIZONTAL);
            TextView tvResult2A[] = new TextView[m];

                for (int tv = 0;tv < m; tv++) {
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
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) cardViewA.setElevation(10);
            cardViewA.addView(llResultMainA);
            llMain.addView(cardViewA);
            llMain.addView(tvSpaceA);

            descriptionCard = new DescriptionCard(this, llResultComputingA, getString(R.string.CalculateElementsMatrix),scrollView);
            llMain.addView(descriptionCard);

            TextView tvSpace1 = new TextView(this);
            llMain.addView(tvSpace1);

            ImageView iv1A = new ImageView(this);
            iv1A.setImageResource(R.drawable.sk6);
            ImageView iv11A = new ImageView(this);
            iv11A.setImageResource(R.drawable.sk5);
            iv1A.setScaleType(ImageView.ScaleType.FIT_XY);
            iv11A.setScaleType(ImageView.ScaleType.FIT_XY);

            llResult2A.addView(iv1A,0,params);
            llResult2A.addView(iv11A,m+1,params);
            // Shows the cofactor matrix, which is drawn under the same "A = " label as the
            // original matrix.
            tvResult1A.append(getString(R.string.MatrixAlgebraik));
            tvResult1A.append("\n");
            for (int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {
                    if(i != m-1) {
                        if (j == m - 1) {
                            tvResult2A[j].append("" + df.format(minor[i][j]).replace(",", "."));
                            tvResult2A[j].append("\n");
                            tvResult2A[j].append("\n");
                        }
                        else {
                            tvResult2A[j].append(df.format(minor[i][j]).replace(",", ".") + "    ");
                            tvResult2A[j].append("\n");
                            tvResult2A[j].append("\n");
                        }
                    } else {
                        if(j == m-1){
                            tvResult2A[j].append(""+ df.format(minor[i][j]).replace(",","."));
                        } else  tvResult2A[j].append(df.format(minor[i][j]).replace(",",".") + "    ");
                    }
                }
            }

            // Transpose: o[i][j] takes the cofactor at [j][i], which gives the adjugate. For A =
            // [[2,1],[1,1]] the cofactors are [[1,-1],[-1,2]], and since they are symmetric the
            // transpose is the same.
            for (int i = 0; i < m; i++)
                for (int j = 0; j < m; j++) {
                    o[i][j] = minor[j][i];
                }

            LinearLayout llResultMainT = new LinearLayout(this);
            llResultMainT.setOrientation(LinearLayout.VERTICAL);
            llResultMainT.setPadding(8, 8, 8, 8);

            TextView tvResult1T = new TextView(this);
            tvResult1T.setTextColor(Color.BLACK);

            LinearLayout llResult2T = new LinearLayout(this);
            llResult2T.setOrientation(LinearLayout.HORIZONTAL);
            TextView tvResult2T[] = new TextView[m];

                for (int tv = 0;tv < m; tv++) {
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
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) cardViewT.setElevation(10);
            cardViewT.addView(llResultMainT);
            llMain.addView(cardViewT);
            llMain.addView(tvSpaceT);

            ImageView iv1T = new ImageView(this);
            iv1T.setImageResource(R.drawable.sk6);
            ImageView iv11T = new ImageView(this);
            iv11T.setImageResource(R.drawable.sk5);
            iv1T.setScaleType(ImageView.ScaleType.FIT_XY);
            iv11T.setScaleType(ImageView.ScaleType.FIT_XY);

            llResult2T.addView(iv1T,0,params);
            llResult2T.addView(iv11T,m+1,params);
            tvResult1T.append(getString(R.string.TransponatiomMatrixAlgebraik));
            tvResult1T.append("\n");
            // Column-wise fill of the transposed cofactor matrix.
            for (int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {

                    if(i != m-1) {
                        if (j == m - 1) {
                            tvResult2T[j].append("" + df.format(o[i][j]).replace(",", "."));
                            tvResult2T[j].append("\n");
                            tvResult2T[j].append("\n");
                        }
                        else {
                            tvResult2T[j].append(df.format(o[i][j]).replace(",", ".") + "    ");
                            tvResult2T[j].append("\n");
                            tvResult2T[j].append("\n");
                        }
                    } else {
                        if(j == m-1){
                            tvResult2T[j].append(""+ df.format(o[i][j]).replace(",","."));
                        } else  tvResult2T[j].append(df.format(o[i][j]).replace(",",".") + "    ");
                    }

                }
            }

            LinearLayout llResultComputingO = new LinearLayout(this);
            llResultComputingO.setOrientation(LinearLayout.VERTICAL);
            llResultComputingO.setPadding(8,8,8,8);

            // Scales each element by 1 / d, turning the adjugate into A^-1 in place. With d = 2*1
            // - 1*1 = 1 in the example above, A^-1 = [[1,-1],[-1,2]], and A times this gives the
            // identity.
            for (int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {

                    TextView tvResult1 = new TextView(this);
                    tvResult1.setTextColor(Color.BLACK);
                    llResultComputingO.addView(tvResult1);

                    if(i < m-1 || j < m-1){
                        TextView tvSpace2 = new TextView(this);
                        llResultComputingO.addView(tvSpace2);
                    }

                    i++;
                    j++;

                    tvResult1.append(Html.fromHtml("A<sup>-1</sup><sub>" + i + "" + j + "</sub> = A<sup>T</sup><sub>" + i + "" + j + "</sub> * (1/d) = " + df.format(o[i-1][j-1]).replace(",",".") + " * (1/" + df.format(d).replace(",",".") + ") = "));
                    i--;
                    j--;

                    o[i][j] = o[i][j] * (1 / d);
                    tvResult1.append(""+df.format(o[i][j]).replace(",","."));
                }
            }

            LinearLayout llResultMainO = new LinearLayout(this);
            llResultMainO.setOrientation(LinearLayout.VERTICAL);
            llResultMainO.setPadding(8, 8, 8, 8);

            TextView tvResult1O = new TextView(this);
            tvResult1O.setTextColor(Color.BLACK);
            LinearLayout llResult2O = new LinearLayout(this);
            llResult2O.setOrientation(LinearLayout.HORIZONTAL);
            TextView tvResult2O[] = new TextView[m];
                for (int tv = 0;tv < m; tv++) {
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
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) cardViewO.setElevation(10);
            cardViewO.addView(llResultMainO);
            llMain.addView(cardViewO);
            llMain.addView(tvSpaceO);

            descriptionCard = new DescriptionCard(this, llResultComputingO, getString(R.string.CalculateElementsMatrix),scrollView);
            llMain.addView(descriptionCard);

            TextView tvSpace2 = new TextView(this);
            llMain.addView(tvSpace2);

            ImageView iv1O = new ImageView(this);
            iv1O.setImageResource(R.drawable.sk6);
            ImageView iv11O = new ImageView(this);
            iv11O.setImageResource(R.drawable.sk5);
            iv1O.setScaleType(ImageView.ScaleType.FIT_XY);
            iv11O.setScaleType(ImageView.ScaleType.FIT_XY);

            // llO holds [label, columns]. Inserting at 1 and then at 3 places the images before
            // and after the columns.
            llO.addView(iv1O,1,params);
            llO.addView(iv11O,3,params);
            tvResult1O.append(getString(R.string.InversMatrix));
            tvResult1O.append("\n");
            // m - 1 newlines put the "A^-1 = A^T * (1/d) =" label on the middle line of the
            // matrix.
            for (int i = 0; i < m - 1; i++) {
                tvO.append("\n");}
            tvO.append(Html.fromHtml("A<sup>-1</sup>"));
            tvO.append(" = ");
            tvO.append(Html.fromHtml("A<sup>T</sup>"));
            tvO.append(" * (1/d) = ");

            for (int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {
                    if(i != m-1) {
                        if (j == m - 1) {
                            tvResult2O[j].append("" + df.format(o[i][j]).replace(",", "."));
                            tvResult2O[j].append("\n");
                            tvResult2O[j].append("\n");
                        }
                        else {
                            tvResult2O[j].append(df.format(o[i][j]).replace(",", ".") + "    ");
                            tvResult2O[j].append("\n");
                            tvResult2O[j].append("\n");
                        }
                    } else {
                        if(j == m-1){
                            tvResult2O[j].append(""+ df.format(o[i][j]).replace(",","."));
                        } else  tvResult2O[j].append(df.format(o[i][j]).replace(",",".") + "    ");
                    }
                }
            }


            // Copies o into the field that multiplication receives as the left factor.
            for (int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {
                    inverse[i][j] = o[i][j];
                }
            }
            // A^-1 and B are both passed as n by n, so the answer X is n by n.
            multiplication(n, n, n, inverse, free_coef);
        }
        // This branch is the only path when A is singular: no inverse and no answer grid are
        // built, and only the message is shown through tv1Result1.
        if(d == 0){
            TextView tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tv1Result1.append(getString(R.string.CalculateInversMatrixImposible));
            llMain.addView(tv1Result1);
        }

        return 0;
    }

    /**
     * Multiplies num1 (n by m) by num2 (m by k) into rezult and shows the formula and the numbers
     * for each element in a details card. It then writes the answer title and grid into tv1Result1
     * and ll2Result2 and attaches them last. Inside this method, the parameters n, m and num1
     * shadow the fields of the same names.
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


        // rezult is n by k. Array1 accumulates one dot product at a time and is reset after each
        // element.
        double rezult[][] = new double[n][k];
        double Array1 = 0;
        LinearLayout llMain1 = new LinearLayout(this);
        llMain1.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout llMain2 = new LinearLayout(this);
        llMain2.setOrientation(LinearLayout.VERTICAL);
        llMain2.setPadding(8,8,8,8);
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


        // Equation row, in order: label, blank text, left matrix, "*" text, right matrix, "="
        // text, result matrix. The bracket images are inserted later.
        llMain1.addView(tvResult1);
        llMain1.addView(tvdoriv1);
        llMain1.addView(llResult2);
        llMain1.addView(tvpomnog1);
        llMain1.addView(llResult3);
        llMain1.addView(tvdoriv2);
        llMain1.addView(llResult4);
        LinearLayout llMainResult = new LinearLayout(this);
        llMainResult.setOrientation(LinearLayout.VERTICAL);
        llMainResult.setPadding(8,8,8,8);
        hsv = new HorizontalScrollView(this);
        hsv.addView(llMain1);
        llMainResult.addView(hsv);
        CardView cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) cardView.setElevation(10);
        cardView.addView(llMainResult);

        TextView tvSpace = new TextView(this);
        llMain.addView(cardView);
        llMain.addView(tvSpace);

        descriptionCard = new DescriptionCard(this, llMain2, getString(R.string.CalculateElementsMatrix),scrollView);
        llMain.addView(descriptionCard);

        TextView tvSpace1 = new TextView(this);
        llMain.addView(tvSpace1);


        // One TextView per result element, stacked vertically in the details card.
        TextView tvresult[][];
        tvresult = new TextView[n][k];
        for(int i = 0; i < n; i++){
            for(int j = 0; j < k; j++){
                tvresult[i][j] = new TextView(this);
                tvresult[i][j].setTextColor(Color.BLACK);
                llRezult.addView(tvresult[i][j]);
            }}

        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        iv3.setScaleType(ImageView.ScaleType.FIT_XY);
        iv11.setScaleType(ImageView.ScaleType.FIT_XY);
        iv22.setScaleType(ImageView.ScaleType.FIT_XY);
        iv33.setScaleType(ImageView.ScaleType.FIT_XY);

        // The row has seven children before these inserts, and each insert shifts the later ones.
        // After all six, the order is label, blank, image, left, image, "*", image, right, image,
        // "=", image, result, image, so each matrix is framed by its own pair.
        llMain1.addView(iv1,2,params);
        llMain1.addView(iv11,4,params);
        llMain1.addView(iv2,6,params);
        llMain1.addView(iv22,8,params);
        llMain1.addView(iv3,10,params);
        llMain1.addView(iv33,12,params);




        // Each element x_ij shows the symbolic sum of a_iq * b_qj, then the same sum with numbers,
        // then the value. For a row [1, 2] times a column [3, 4], it shows 1*3 + 2*4 = 11.
        for(int i = 0; i < n; i++){
            for(int j = 0; j < k; j++){
                tvresult[i][j].append(Html.fromHtml("x<sub>"+(i+1)+""+(j+1)+"</sub>"+" = "));
                for (int q = 0; q < m; q++){
                    tvresult[i][j].append(Html.fromHtml("a<sub>"+(i+1)+""+(q+1)+"</sub>"+" * "+"b<sub>"+(q+1)+""+(j+1)+"</sub>"));

                    if(q != m-1){
                        tvresult[i][j].append(" + ");
                    } else tvresult[i][j].append(" = ");
                    // The sum is accumulated in the symbolic loop; the numeric loop below only
                    // prints.
                    Array1 = Array1 + num1[i][q] * num2[q][j];
                }
                for(int q = 0; q < m; q++){
                    tvresult[i][j].append(df.format(num1[i][q]).replace(",",".")+" * " + df.format(num2[q][j]).replace(",","."));
                    if(q != m-1){
                        tvresult[i][j].append("+");
                    }
                }

                rezult[i][j] = Array1;
                tvresult[i][j].append(" = "+ df.format(rezult[i][j]).replace(",","."));
                Array1 = 0;
            }
        }

        // A local typeface that shadows the field of the same name.
        Typeface type1 = Typeface.DEFAULT_BOLD;
        tv1Result1.setTypeface(type1);
        tv1Result1.append(getString(R.string.Answer));

        // One answer column view per result column, added to ll2Result2 before its framing images.
        TextView tv2Result2[] = new TextView[k];

            for (int i = 0; i < k; i++) {
                tv2Result2[i] = new TextView(this);
                tv2Result2[i].setTextColor(Color.BLACK);
                tv2Result2[i].setGravity(Gravity.CENTER);
                ll2Result2.addView(tv2Result2[i]);
            }

        for(int i = 0; i < n; i++){
            for(int j = 0; j < k; j++){
                if(i != n-1){
                    if(j == k-1){
                        tv2Result2[j].append("" + df.format(rezult[i][j]).replace(",","."));
                        tv2Result2[j].append("\n");
                        tv2Result2[j].append("\n");
                    } else {
                        tv2Result2[j].append(df.format(rezult[i][j]).replace(",",".") + "    ");
                        tv2Result2[j].append("\n");
                        tv2Result2[j].append("\n");
                    } } else {
                    if(j == k-1){
                        tv2Result2[j].append(""+ df.format(rezult[i][j]).replace(",","."));
                    } else  tv2Result2[j].append(df.format(rezult[i][j]).replace(",",".") + "    ");
                }
            }
        }

        // The equation row is filled only when the left factor is square. Otherwise the row keeps
        // just its images and empty texts.
        if(n == m){
            TextView tvResult2[] = new TextView[m];
            TextView tvResult3[] = new TextView[k];
            TextView tvResult4[] = new TextView[k];

                for (int i = 0; i < m; i++) {
                    tvResult2[i] = new TextView(this);
                    tvResult2[i].setTextColor(Color.BLACK);
                    tvResult2[i].setGravity(Gravity.CENTER);
                    llResult2.addView(tvResult2[i]);
                }
                for (int i = 0; i < k; i++) {
                    tvResult3[i] = new TextView(this);
                    tvResult3[i].setTextColor(Color.BLACK);
                    tvResult3[i].setGravity(Gravity.CENTER);
                    llResult3.addView(tvResult3[i]);

                    tvResult4[i] = new TextView(this);
                    tvResult4[i].setTextColor(Color.BLACK);
                    tvResult4[i].setGravity(Gravity.CENTER);
                    llResult4.addView(tvResult4[i]);
                }

                // n - 1 newlines centre the label and the operators on the middle line of the
                // matrices.
                for (int i = 0; i < n - 1; i++) {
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


                // Left matrix, drawn n by m.
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < m; j++) {
                        if (i != n - 1) {
                            if (j == m - 1) {
                                tvResult2[j].append("" + df.format(num1[i][j]).replace(",", "."));
                                tvResult2[j].append("\n");
                                tvResult2[j].append("\n");
                            } else {
                                tvResult2[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                                tvResult2[j].append("\n");
                                tvResult2[j].append("\n");
                            }
                        } else {
                            if (j == m - 1) {
                                tvResult2[j].append("" + df.format(num1[i][j]).replace(",", "."));
                            } else tvResult2[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                        }
                    }
                }
            
                // Right matrix, drawn m by k.
                for (int i = 0; i < m; i++) {
                    for (int j = 0; j < k; j++) {
                        if (i != m - 1) {
                            if (j == k - 1) {
                                tvResult3[j].append("" + df.format(num2[i][j]).replace(",", "."));
                                tvResult3[j].append("\n");
                                tvResult3[j].append("\n");
                            } else {
                                tvResult3[j].append(df.format(num2[i][j]).replace(",", ".") + "    ");
                                tvResult3[j].append("\n");
                                tvResult3[j].append("\n");
                            }
                        } else {
                            if (j == k - 1) {
                                tvResult3[j].append("" + df.format(num2[i][j]).replace(",", "."));
                            } else tvResult3[j].append(df.format(num2[i][j]).replace(",", ".") + "    ");
                        }
                    }
                }

                // Result matrix, drawn n by k.
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < k; j++) {
                        if (i != n - 1) {
                            if (j == k - 1) {
                                tvResult4[j].append("" + df.format(rezult[i][j]).replace(",", "."));
                                tvResult4[j].append("\n");
                                tvResult4[j].append("\n");
                            } else {
                                tvResult4[j].append(df.format(rezult[i][j]).replace(",", ".") + "    ");
                                tvResult4[j].append("\n");
                                tvResult4[j].append("\n");
                            }
                        } else {
                            if (j == k - 1) {
                                tvResult4[j].append("" + df.format(rezult[i][j]).replace(",", "."));
                            } else tvResult4[j].append(df.format(rezult[i][j]).replace(",", ".") + "    ");
                        }
                    }
                }
            
        }
        // Final section: the answer title and grid go at the end of llMain, after all the step
        // cards.
        LinearLayout llMainResult1 = new LinearLayout(this);
        llMainResult1.setOrientation(LinearLayout.VERTICAL);

        ImageView ivv1 = new ImageView(this);
        ivv1.setImageResource(R.drawable.sk6);
        ImageView ivv11 = new ImageView(this);
        ivv11.setImageResource(R.drawable.sk5);
        ivv1.setScaleType(ImageView.ScaleType.FIT_XY);
        ivv11.setScaleType(ImageView.ScaleType.FIT_XY);

        // ll2Result2 holds k column views. Inserting at 0 and then at n + 1 frames them when k
        // equals n, as it does in the call from matrminor.
        ll2Result2.addView(ivv1, 0, params);
        ll2Result2.addView(ivv11, n + 1, params);
        llMainResult1.addView(tv1Result1);

        hsv = new HorizontalScrollView(this);
        hsv.addView(ll2Result2);
        llMainResult1.addView(hsv);
        llMain.addView(llMainResult1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * Save opens a name dialog and writes the input to the "saved" table, with a second dialog to
     * confirm overwriting a row that has the same name. Home closes an open drawer or finishes the
     * activity. Both paths end by returning super.onOptionsItemSelected.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.save) {
            // Until the task has finished and removed the progress view, the matrix and the
            // database helper are not ready.
            if (llProgress.getParent() != null) {
                return true;
            }

            // This local DateFormat shadows the DecimalFormat field df inside this method. The
            // formatted time serves as the input hint and as the default name.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            String date = df.format(Calendar.getInstance().getTime());

            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
            View promptsView = layoutInflaterAndroid.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);

            // The database is opened before the dialog is shown; the listeners run later and use
            // this handle.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);
            userInput.setHint(date);
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // Empty input falls back to the date text, so the stored name
                                    // is never empty.
                                    name = userInput.getText().toString();
                                    if (name.equals(""))
                                        name = date;

                                    // Looks up a row by exact name. A match leads to the overwrite
                                    // confirmation instead of a direct insert.
                                    Cursor cursor = database.query("saved", null, "name = ?",
                                            new String[]{name}, null, null, null);
                                    if (cursor.moveToFirst()) {
                                        int Index = cursor.getColumnIndex("_id");
                                        id_overwrite = cursor.getInt(Index);

                                        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
                                        View promptsView = layoutInflaterAndroid.inflate(R.layout.save_exist, null);
                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);
                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            // Overwrite: queries the id by name again, deletes
                                                            // that row, then inserts a fresh row with the new
                                                            // data. If the lookup finds nothing, the delete uses
                                                            // id 0.
                                                            public void onClick(DialogInterface dialog, int id) {

                                                                // This local shadows the field id_overwrite.
                                                                int id_overwrite = 0;
                                                                ContentValues contentValues = new ContentValues();

                                                                Cursor cursor = database.query("saved", null, "name = ?",
                                                                        new String[]{name}, null, null, null);
                                                                if (cursor.moveToFirst()) {
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();
                                                                database.delete("saved", "_id = ?",
                                                                        new String[]{String.valueOf(id_overwrite)});

                                                                // The "num" column holds the JSON from
                                                                // parseMatrices, with n, m and the date stored in
                                                                // their own columns beside it.
                                                                String str_matrices = parseMatrices();

                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("m", m);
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

                                        // No existing row has this name, so the new row is
                                        // inserted directly with the same columns as in the
                                        // overwrite path.
                                        ContentValues contentValues = new ContentValues();
                                        String str_matrices = parseMatrices();

                                        contentValues.put("name", name);
                                        contentValues.put("n", n); contentValues.put("m", m);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrices);
                                        database.insert("saved", null, contentValues);
                                        Toast toast1 = Toast.makeText(getApplicationContext(),
                                                name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast1.show();

                                    }
                                    // Closed after both branches. The overwrite dialog runs its
                                    // own query later and closes that cursor itself.
                                    cursor.close();

                                }
                            })
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                } });
            AlertDialog alertDialog = mDialogBuilder.create();
            alertDialog.show();

        } else if (id == android.R.id.home) {
            // Up arrow: an open drawer is closed first; otherwise the activity finishes.
            final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START))
                drawer.closeDrawer(GravityCompat.START);
            else finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Serializes the saved copies of A and B as JSON. Each entry becomes a fraction through
     * FractionOperations.convertToFract and is stored as an array of [numerator, denominator,
     * sign], each cast to int. Keys are "A" or "B" followed by a 1-based row-major counter: for 2
     * by 2 input, A1 is (0,0), A2 is (0,1), A3 is (1,0) and A4 is (1,1). JSON errors are printed
     * and passed over, so the string can lack entries.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices(){
        FractionObject[][] foNum1, foNum2;
        foNum1 = new FractionObject[n][m];
        foNum2 = new FractionObject[n][m];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);
                foNum2[i][j] = FractionOperations.convertToFract(save_free_coef[i][j]);
            }
        }

        JSONArray[][] masA, masB;
        masA = new JSONArray[n][m];
        masB = new JSONArray[n][m];
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    // Uses the JSONArray constructor that takes a Java array, which needs API
                    // level 19, matching the KITKAT annotation on this method.
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                    masB[i][j] = new JSONArray(new int[]{(int) foNum2[i][j].numerator, (int) foNum2[i][j].denominator, (int) foNum2[i][j].sign});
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
                    ++iteration;
                    object.put("A" + iteration, masA[i][j]);
                    object.put("B" + iteration, masB[i][j]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Opens the screen for the chosen drawer entry, or the store page through an ACTION_VIEW
     * intent for rating. The drawer then closes for any id, including ones not listed. Returning
     * true makes the item display as selected.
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
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back closes an open drawer first; otherwise the activity finishes directly without calling
     * super.
     */
    @Override
    public void onBackPressed() {
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else finish();
    }

    /**
     * Runs calculateResult off the main thread, then, on the main thread, swaps the progress view
     * for llMain. Removing llProgress is also the signal onOptionsItemSelected checks before
     * saving.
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

            // The order matters: llMain exists only after calculateResult has finished, so it can
            // only be attached here.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }
}
