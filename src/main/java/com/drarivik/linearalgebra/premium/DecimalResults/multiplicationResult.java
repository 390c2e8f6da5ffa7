/*
 * Shows the step-by-step product of an n×m matrix A and an m×k matrix B received as intent extras,
 * and lets the user store both input matrices in a local database. onCreate reads the sizes and
 * entries, then computes each result entry as a sum of products while writing out the expanded
 * formula. It then lays out A, B and the product side by side as per-column TextViews, padding
 * shorter blocks with blank lines so all three line up with the operator signs. The save menu
 * action asks for a name and checks the table "saved" for it: a new name is inserted at once, and
 * a taken name is replaced only after a second confirmation. parseMatrices supplies the JSON
 * stored in the num column, and the navigation drawer starts the other screens.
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
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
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
import com.drarivik.linearalgebra.premium.DBHelpers.MultiplicationDBHelper;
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

public class multiplicationResult extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Rows of A and of the product, read from the extra "n" with a default of 1.
     */
    int n;
    /**
     * Columns of B and of the product, read from the extra "k".
     */
    int k;
    /**
     * Columns of A and rows of B, the length every dot product runs over.
     */
    int m;
    /**
     * Entries of A and B as read in onCreate; these drive both the arithmetic and the displayed
     * working.
     */
    double[][] num1;
    double[][] num2;
    /**
     * Copies filled in the same loops as num1 and num2; parseMatrices serialises these copies when
     * the user saves.
     */
    double[][] save_num1;
    double[][] save_num2;
    /**
     * Created in onCreate and used by the save action to get a writable database holding the table
     * "saved".
     */
    MultiplicationDBHelper dbHelper;
    /**
     * Activity reference for building dialogs inside anonymous listeners, where this would refer
     * to the listener instead.
     */
    final Context context = this;
    /**
     * Save name shared between the outer and inner dialog listeners; the overwrite confirmation
     * reads it after the first listener has already returned.
     */
    String name = "";

    /**
     * Builds the whole solution view in one pass. The sizes must be read before any array is
     * allocated, and rezult must be complete before the answer block and the side-by-side blocks
     * are written, since both read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {					//метод створення

        super.onCreate(savedInstanceState);                             //виклик методу onCreate батьківського класу
        setContentView(R.layout.activity_multiplication_result);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer item at position 3 as the current screen.
        MenuItem item = navigationView.getMenu().getItem(3);
        item.setChecked(true);

        // Prints at most six fraction digits with no trailing zeros: 2.5 prints as 2.5, 4.0 as 4
        // and one third as 0.333333. It uses the default locale's symbols, which is why every
        // formatted value below has any comma replaced with a dot.
        DecimalFormat df = new DecimalFormat("#.######");

        // The action bar may be absent, so the up arrow is enabled only when one exists; its press
        // arrives in onOptionsItemSelected as android.R.id.home.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setTitle(getString(R.string.Decision));

        // Shared by all six bracket images: each wraps its own width and fills llMain's height, so
        // with FIT_XY every image stretches to the height of the blocks it encloses.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Three images use drawable sk6 and three use sk5; they are inserted into llMain
        // alternately further down.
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

        // Containers filled later: llRezult2, 3 and 4 get one TextView per column of A, B and the
        // product, ll2Rezult2 gets the answer columns, and llRezult gets one view per result entry
        // holding its working.
        LinearLayout llResult2 = findViewById(R.id.llRezult2);
        LinearLayout llResult3 = findViewById(R.id.llRezult3);
        LinearLayout llResult4 = findViewById(R.id.llRezult4);
        LinearLayout llMain = findViewById(R.id.llMain);
        TextView tvResult1 = findViewById(R.id.tvRezult1);
        TextView tvdoriv1 = findViewById(R.id.tvdoriv1);
        TextView tvdoriv2 = findViewById(R.id.tvdoriv2);
        TextView tvpomnog1 = findViewById(R.id.tvpomnog1);
        TextView tv1Result1 =findViewById(R.id.tv1Rezult1);
        LinearLayout ll2Result2 = findViewById(R.id.ll2Rezult2);
        TextView tvResult5 = (TextView) findViewById(R.id.tvRezult5);
        tvResult5.setTextColor(Color.BLACK);    //встановлення кольору тексту
        LinearLayout llRezult = (LinearLayout) findViewById(R.id.llRezult);
        Intent intent = getIntent();

        // Missing extras fall back to 1, so an intent without sizes yields 1×1 matrices.
        n = intent.getIntExtra("n",1);
        m = intent.getIntExtra("m",1);
        k = intent.getIntExtra("k",1);

        // A is n×m, B is m×k and the product n×k; the shared size m is what makes the product
        // defined.
        save_num1 = new double [n] [m];
        save_num2 = new double [m] [k];
        num1 = new double [n] [m];
        num2 = new double [m] [k];

        dbHelper = new MultiplicationDBHelper(this);

        // sum lives outside the loops, so it has to be reset after every entry, which happens once
        // that entry's text is written.
        double rezult[][] = new double [n] [k];
        double sum = 0;

        for(int i=0;i<n;i++){
            for(int j=0;j<m;j++){
                // Keys are the prefix followed by the row and column indices as decimal text: row
                // 1, column 2 of A is read from "num112". A missing key yields 1.0.
                num1[i][j] = intent.getDoubleExtra("num1"+i+j,1.0);
                save_num1[i][j] = num1[i][j];        // сохранение матрицы num1
            }
        }

        for(int i=0;i<m;i++){
            for(int j=0;j<k;j++){
                num2[i][j] = intent.getDoubleExtra("num2"+i+j,1.0);
                save_num2[i][j] = num2[i][j];       // сохранение матрицы num2
            }
        }

        // One TextView per product entry, added in row-major order so the working for entries
        // (1,1), (1,2) and so on appears top to bottom.
        TextView [][] tvresult = new TextView[n] [k];

        for(int i=0;i<n;i++){                         //виведення на sceen
            for(int j=0;j<k;j++){
                tvresult[i][j] = new TextView(this);
                tvresult[i][j].setTextColor(Color.BLACK);
                // addView appends, so the order of creation is the order on screen.
                llRezult.addView(tvresult[i][j]);
            }
        }
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        iv3.setScaleType(ImageView.ScaleType.FIT_XY);
        iv11.setScaleType(ImageView.ScaleType.FIT_XY);
        iv22.setScaleType(ImageView.ScaleType.FIT_XY);
        iv33.setScaleType(ImageView.ScaleType.FIT_XY);

        // Each insertion shifts later children by one, so the images go in ascending index order.
        // addView with an index requires llMain to already hold enough children for every position
        // from 2 to 12.
        llMain.addView(iv1, 2, p);
        llMain.addView(iv11, 4, p);
        llMain.addView(iv2, 6, p);
        llMain.addView(iv22, 8, p);
        llMain.addView(iv3, 10, p);
        llMain.addView(iv33, 12, p);

        // Heading for the per-entry working, on a line of its own.
        tvResult5.append("\n");
        tvResult5.append(getString(R.string.CalculateElementsMatrix));
        tvResult5.append("\n");

        // For each product entry (i, j) the text has three parts: the symbolic sum of
        // a(i,q)·b(q,j), the same sum with numbers, and the value. With A = [[1, 2]] and B = [[3],
        // [4]] (n = 1, m = 2, k = 1), the single entry reads subscript 11 = a11 * b11 + a12 * b21
        // = 1 * 3+2 * 4 = 11;.
        for(int i=0;i<n;i++){
            for(int j=0;j<k;j++){
                // Html.fromHtml renders the sub tags as subscripts. Indices are shown 1-based and
                // simply concatenated, so row 2, column 3 appears as 23.
                tvresult[i][j].append(Html.fromHtml("\u0441<sub>" +(i+1)+(j+1) + "</sub> = "));

                // This loop both writes the symbolic terms and accumulates the dot product; the
                // last term ends with " = " instead of " + " so the numeric line follows it.
                for(int q=0;q<m;q++){

                    tvresult[i][j].append(Html.fromHtml("a<sub>" +(i+1)+(q+1) + "</sub> * b<sub>" +(q+1)+(j+1) + "</sub>"));
                    if(q!=m-1)
                        tvresult[i][j].append(" + ");
                    else
                        tvresult[i][j].append(" = ");
                    // Running dot product: for the example above, sum becomes 3 after the first
                    // term and 11 after the second.
                    sum += num1[i][q]*num2[q][j];
                }

                // A second pass over the same terms prints the actual numbers, joined by a bare
                // "+" with nothing after the last term.
                for(int q=0;q<m;q++){

                    tvresult[i][j].append(df.format(num1[i][q]).replace(",",".") + " * " +  df.format(num2[q][j]).replace(",","."));
                    if(q!=m-1)
                        tvresult[i][j].append("+");
                }

                rezult[i][j] = sum;

                // The value goes through the same formatter, so 0.1 * 0.2, which is
                // 0.020000000000000004 in double arithmetic, shows as 0.02.
                tvresult[i][j].append(" = " + df.format(rezult[i][j]).replace(",",".") + ";\n");
                // Without this reset every entry would also include the sums of all earlier
                // entries.
                sum = 0;
            }
        }

        // The answer heading is bold to set it apart from the working above it.
        Typeface type1 = Typeface.DEFAULT_BOLD;
        tv1Result1.setTypeface(type1);
        tv1Result1.append(getString(R.string.Answer));

        // Answer block: one TextView per result column, so values in the same column stay aligned
        // whatever their width.
        TextView[] tv2Result2 = new TextView[k];


        for(int i=0;i<k;i++){
            tv2Result2[i] = new TextView(this);
            tv2Result2[i].setTextColor(Color.BLACK);
            // Centring each column's text keeps shorter numbers in the middle of their column.
            tv2Result2[i].setGravity(Gravity.CENTER);
            ll2Result2.addView(tv2Result2[i]);
        }

        for(int i=0;i<n;i++){
            for(int j=0;j<k;j++){
                if(i!=n-1){
                    if(j==k-1){
                        tv2Result2[j].append(""  + df.format(rezult[i][j]).replace(",","."));
                        tv2Result2[j].append("\n");
                        tv2Result2[j].append("\n");
                    }
                    else
                    {
                        tv2Result2[j].append(df.format(rezult[i][j]).replace(",",".") + "    ");
                        tv2Result2[j].append("\n");
                        tv2Result2[j].append("\n");
                    }
                }
                else{
                    if(j==k-1)
                        tv2Result2[j].append(""  + df.format(rezult[i][j]).replace(",","."));
                    else{
                        tv2Result2[j].append(df.format(rezult[i][j]).replace(",",".") + "    " );}
                }
            }
        }

        // The branches for n equal to, greater than, or less than m lay out A * B = product side
        // by side. A block with r rows spans 2r - 1 lines; A and the product have n rows and B has
        // m, so shorter blocks need padding. When n equals m all three are the same height and
        // none is padded.
        if(n==m){

            // Views for A's m columns and for the k columns shared by B and the product.
            TextView [] tvResult2 = new TextView[m];
            TextView [] tvResult3 = new TextView[k];
            TextView [] tvResult4 = new TextView[k];

            for(int i=0;i<m;i++){                                   //количество столбцов
                tvResult2[i] = new TextView(this);
                tvResult2[i].setTextColor(Color.BLACK);
                tvResult2[i].setGravity(Gravity.CENTER);
                llResult2.addView(tvResult2[i]);
            }

            for(int i=0;i<k;i++){                                       //количество столбцов
                tvResult3[i] = new TextView(this);
                tvResult3[i].setTextColor(Color.BLACK);
                tvResult3[i].setGravity(Gravity.CENTER);
                llResult3.addView(tvResult3[i]);

                tvResult4[i] = new TextView(this);
                tvResult4[i].setTextColor(Color.BLACK);
                tvResult4[i].setGravity(Gravity.CENTER);
                llResult4.addView(tvResult4[i]);

            }

            for(int i=0;i<n-1;i++) {
                tvResult1.append("\n");
                tvdoriv1.append("\n");
                tvpomnog1.append("\n");
                tvdoriv2.append("\n");

            }
            tvResult1.append("A * B");
            tvdoriv1.append(" = ");
            tvpomnog1.append("    *    ");
            tvdoriv2.append("    =    ");

            // Writes A column by column with the same row and column spacing as the answer block.
            for(int i=0;i<n;i++){
                for(int j=0;j<m;j++){

                    if(i!=n-1){
                        if(j==m-1){
                            tvResult2[j].append( "" + df.format(num1[i][j]).replace(",","."));
                            tvResult2[j].append("\n");
                            tvResult2[j].append("\n");
                        }
                        else
                        {
                            tvResult2[j].append(df.format(num1[i][j]).replace(",",".")+ "    ");
                            tvResult2[j].append("\n");
                            tvResult2[j].append("\n");
                        }
                    }
                    else{
                        if(j==m-1)
                            tvResult2[j].append( "" + df.format(num1[i][j]).replace(",","."));
                        else{
                            tvResult2[j].append(df.format(num1[i][j]).replace(",",".") + "    " );
                        }
                    }
                }
            }

            // Writes B; in this branch its m rows equal n, so it needs no padding.
            for(int i=0;i<m;i++){
                for(int j=0;j<k;j++){

                    if(i!=m-1){
                        if(j==k-1){
                            tvResult3[j].append("" + df.format(num2[i][j]).replace(",","."));
                            tvResult3[j].append("\n");
                            tvResult3[j].append("\n");
                        }
                        else {
                            tvResult3[j].append(df.format(num2[i][j]).replace(",",".") + "    ");
                            tvResult3[j].append("\n");
                            tvResult3[j].append("\n");
                        }
                    }
                    else{
                        if(j==k-1)
                            tvResult3[j].append("" + df.format(num2[i][j]).replace(",","."));
                        else{
                            tvResult3[j].append(df.format(num2[i][j]).replace(",",".") + "    ");
                        }
                    }
                }
            }

            // Writes the product with the same spacing, completing the equal-height layout.
            for(int i=0;i<n;i++){
                for(int j=0;j<k;j++){

                    if(i!=n-1){
                        if(j==k-1){
                            tvResult4[j].append("" + df.format(rezult[i][j]).replace(",","."));
                            tvResult4[j].append("\n");
                            tvResult4[j].append("\n");
                        }
                        else{
                            tvResult4[j].append(df.format(rezult[i][j]).replace(",",".") + "    ");
                            tvResult4[j].append("\n");
                            tvResult4[j].append("\n");
                        }
                    }
                    else{
                        if(j==k-1)
                            tvResult4[j].append("" + df.format(rezult[i][j]).replace(",","."));
                        else{
                            tvResult4[j].append(df.format(rezult[i][j]).replace(",",".") + "    ");
                        }
                    }
                }
            }
        }

        if(n>m) {
            TextView[] tvResult2 = new TextView[m];
            TextView[] tvResult3 = new TextView[k];
            TextView[] tvResult4 = new TextView[k];

            for (int i = 0; i < m; i++) {                                       //количество столбцов
                tvResult2[i] = new TextView(this);
                tvResult2[i].setTextColor(Color.BLACK);
                tvResult2[i].setGravity(Gravity.CENTER);
                llResult2.addView(tvResult2[i]);
            }

            for (int i = 0; i < k; i++) {                                       //количество столбцов
                tvResult3[i] = new TextView(this);
                tvResult3[i].setTextColor(Color.BLACK);
                tvResult3[i].setGravity(Gravity.CENTER);
                llResult3.addView(tvResult3[i]);

                tvResult4[i] = new TextView(this);
                tvResult4[i].setTextColor(Color.BLACK);
                tvResult4[i].setGravity(Gravity.CENTER);
                llResult4.addView(tvResult4[i]);
            }

            // Top padding for B; it must come before B's values because text is only ever
            // appended.
            for (int i = 0; i < n - m; i++) {
                for (int j = 0; j < k; j++) {
                    tvResult3[j].append("\n");
                }
            }

            // The tallest block has n rows, so n - 1 breaks centre the labels, as in the equal
            // case.
            for(int i=0;i<n-1;i++) {
                tvResult1.append("\n");
                tvdoriv1.append("\n");
                tvpomnog1.append("\n");
                tvdoriv2.append("\n");

            }
            tvResult1.append("A * B");
            tvdoriv1.append(" = ");
            tvpomnog1.append("    *    ");
            tvdoriv2.append("    =    ");

            // A and the product already span the full height and are written without padding.
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {

                    if (i != n - 1) {
                        if (j == m - 1) {
                            tvResult2[j].append("" + df.format(num1[i][j]).replace(",","."));
                            tvResult2[j].append("\n");
                            tvResult2[j].append("\n");
                        } else {
                            tvResult2[j].append(df.format(num1[i][j]).replace(",",".") + "    ");
                            tvResult2[j].append("\n");
                            tvResult2[j].append("\n");
                        }
                    } else {
                        if (j == m - 1)
                            tvResult2[j].append("" + df.format(num1[i][j]).replace(",","."));
                        else {
                            tvResult2[j].append(df.format(num1[i][j]).replace(",",".") + "    ");
                        }
                    }
                }
            }

            // B's values follow its top padding.
            for (int i = 0; i < m; i++) {
                for (int j = 0; j < k; j++) {

                    if (i != m - 1) {
                        if (j == k - 1) {
                            tvResult3[j].append("" + df.format(num2[i][j]).replace(",","."));
                            tvResult3[j].append("\n");
                            tvResult3[j].append("\n");
                        } else {
                            tvResult3[j].append(df.format(num2[i][j]).replace(",",".") + "    ");
                            tvResult3[j].append("\n");
                            tvResult3[j].append("\n");
                        }
                    } else {
                        if (j == k - 1)
                            tvResult3[j].append("" + df.format(num2[i][j]).replace(",","."));
                        else {
                            tvResult3[j].append(df.format(num2[i][j]).replace(",",".") + "    ");
                        }
                    }
                }
            }

            // Product written unpadded, like A.
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < k; j++) {

                    if (i != n - 1) {
                        if (j == k - 1) {
                            tvResult4[j].append("" + df.format(rezult[i][j]).replace(",","."));
                            tvResult4[j].append("\n");
                            tvResult4[j].append("\n");
                        } else {
                            tvResult4[j].append(df.format(rezult[i][j]).replace(",","." )+ "    ");
                            tvResult4[j].append("\n");
                            tvResult4[j].append("\n");
                        }
                    } else {
                        if (j == k - 1)
                            tvResult4[j].append("" + df.format(rezult[i][j]).replace(",","."));
                        else {
                            tvResult4[j].append(df.format(rezult[i][j]).replace(",","." ) + "    ");
                        }
                    }
                }
            }

            // Bottom padding matches the top, so B's total is 2m - 1 + 2(n - m) = 2n - 1 lines,
            // the same as A's.
            for (int i = 0; i < n - m; i++) {
                for (int j = 0; j < k; j++) {
                    tvResult3[j].append("\n");
                }
            }

        }

        // B has more rows than A, so here A and the product are the short blocks. Each gets m - n
        // line breaks above and below, while B spans the full 2m - 1 lines.
        if(m>n) {
            TextView[] tvResult2 = new TextView[m];
            TextView[] tvResult3 = new TextView[k];
            TextView[] tvResult4 = new TextView[k];

            for (int i = 0; i < m; i++) {                                   //количество столбцов
                tvResult2[i] = new TextView(this);
                tvResult2[i].setTextColor(Color.BLACK);
                tvResult2[i].setGravity(Gravity.CENTER);
                llResult2.addView(tvResult2[i]);
            }

            for (int i = 0; i < k; i++) {                                       //количество столбцов
                tvResult3[i] = new TextView(this);
                tvResult3[i].setTextColor(Color.BLACK);
                tvResult3[i].setGravity(Gravity.CENTER);
                llResult3.addView(tvResult3[i]);

                tvResult4[i] = new TextView(this);
                tvResult4[i].setTextColor(Color.BLACK);
                tvResult4[i].setGravity(Gravity.CENTER);
                llResult4.addView(tvResult4[i]);
            }

            // Top padding for both short blocks: each iteration adds one break to every product
            // column and every A column.
            for (int i = 0; i < m - n; i++) {
                for (int j = 0; j < k; j++) {

                    tvResult4[j].append("\n");
                }

                for (int j = 0; j < m; j++) {
                    tvResult2[j].append("\n");
                }
            }

            for(int i=0;i<m-1;i++) {
                tvResult1.append("\n");
                tvdoriv1.append("\n");
                tvpomnog1.append("\n");
                tvdoriv2.append("\n");
            }

            tvResult1.append("A * B");
            tvdoriv1.append(" = ");
            tvpomnog1.append("    *    ");
            tvdoriv2.append("    =    ");

            // A's values follow its top padding.
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {

                    if (i != n - 1) {
                        if (j == m - 1) {
                            tvResult2[j].append("" + df.format(num1[i][j]).replace(",","."));
                            tvResult2[j].append("\n");
                            tvResult2[j].append("\n");
                        } else {
                            tvResult2[j].append(df.format(num1[i][j]).replace(",",".") + "    ");
                            tvResult2[j].append("\n");
                            tvResult2[j].append("\n");
                        }
                    } else {
                        if (j == m - 1)
                            tvResult2[j].append("" + df.format(num1[i][j]).replace(",","."));
                        else {
                            tvResult2[j].append(df.format(num1[i][j]).replace(",",".") + "    ");
                        }
                    }
                }
            }

            // B is the tallest block here and is written without padding.
            for (int i = 0; i < m; i++) {
                for (int j = 0; j < k; j++) {

                    if (i != m - 1) {
                        if (j == k - 1) {
                            tvResult3[j].append("" + df.format(num2[i][j]).replace(",","."));
                            tvResult3[j].append("\n");
                            tvResult3[j].append("\n");
                        } else {
                            tvResult3[j].append(df.format(num2[i][j]).replace(",",".") + "    ");
                            tvResult3[j].append("\n");
                            tvResult3[j].append("\n");
                        }
                    } else {
                        if (j == k - 1)
                            tvResult3[j].append("" + df.format(num2[i][j]).replace(",","."));
                        else {
                            tvResult3[j].append(df.format(num2[i][j]).replace(",","." ) + "    ");
                        }
                    }
                }
            }


            // Product values follow their top padding; in this branch each value is prefixed with
            // a space.
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < k; j++) {

                    if (i != n - 1) {
                        if (j == k - 1) {
                            tvResult4[j].append( " " + df.format(rezult[i][j]).replace(",","."));
                            tvResult4[j].append("\n");
                            tvResult4[j].append("\n");
                        } else {
                            tvResult4[j].append( " " + df.format(rezult[i][j]).replace(",","."  ) + "    ");
                            tvResult4[j].append("\n");
                            tvResult4[j].append("\n");
                        }
                    } else {
                        if (j == k - 1)
                            tvResult4[j].append( " " +  df.format(rezult[i][j]).replace(",","."));
                        else {
                            tvResult4[j].append( " " +  df.format(rezult[i][j]).replace(",","."  ) + "    ");
                        }
                    }
                }
            }

            // Bottom padding mirrors the top, so A and the product end on the same line as B.
            for (int i = 0; i < m - n; i++) {
                for (int j = 0; j < k; j++) {
                    tvResult4[j].append("\n");
                }

                for (int j = 0; j < m; j++) {
                    tvResult2[j].append("\n");
                }
            }

        }
    }

    /**
     * Inflates menu_addition_result, whose save item is handled in onOptionsItemSelected;
     * returning true lets the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * Handles the save item through a naming dialog and the home arrow by closing the drawer or
     * the screen. The superclass result is returned for every item, handled or not. It is marked
     * for API 19 because the save path calls parseMatrices.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.save) {

            // Диалоговое окно сохранения
            final String date;
            // Obtained up front so the listeners below, which run later, can query and write
            // through this final reference.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            // Timestamp taken when the menu item is pressed; it is used as the name whenever the
            // field is left empty.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            date = df.format(Calendar.getInstance().getTime());

            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(
                    context);

            mDialogBuilder.setView(promptsView);

            // Filled only on the new-name path; the overwrite path builds its own ContentValues.
            final ContentValues contentValues = new ContentValues();
            final EditText userInput = (EditText) promptsView
                    .findViewById(R.id.input_text);

            // The hint shows the name the entry will get if nothing is typed.
            userInput.setHint(date);

            // Not cancelable, so the dialog closes only through OK or Cancel.
            mDialogBuilder.setCancelable(false).setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        // Kept in the field rather than a local so the nested overwrite listener,
                        // which runs after this one returns, sees the same name.
                        name = userInput.getText().toString();
                        if (name.equals("")) {
                            name = date;
                        }
                        // Looks for an existing row with this name; a match leads to the overwrite
                        // confirmation instead of a direct insert.
                        Cursor cursor = database.query("saved", null,
                                "name = ?", new String[]{name}, null,
                                null, null);
                        // Name already taken: ask before replacing it. Nothing is saved unless the
                        // user confirms in this second dialog.
                        if (cursor.moveToFirst()) {
                            LayoutInflater li = LayoutInflater
                                    .from(context);
                            View promptsView = li.inflate(
                                    R.layout.save_exist, null);
                            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(
                                    context);

                            mDialogBuilder.setView(promptsView);
                            mDialogBuilder
                                    .setCancelable(false)
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                // Confirmed overwrite: finds the existing row's _id,
                                                // deletes that row and inserts a new one with the
                                                // current matrices. The timestamp is taken again
                                                // here, so the stored date is the time of the
                                                // overwrite rather than when the first dialog
                                                // opened.
                                                public void onClick(DialogInterface dialog, int id) {
                                                    int id_overwrite = 0;
                                                    DateFormat df = new SimpleDateFormat(
                                                            "EEE, d MMM yyyy, HH:mm");
                                                    String date = df
                                                            .format(Calendar
                                                                    .getInstance()
                                                                    .getTime());
                                                    ContentValues contentValues = new ContentValues();

                                                    // The outer cursor is closed as soon as the first
                                                    // listener returns, so the row is queried again
                                                    // here.
                                                    Cursor cursor = database
                                                            .query("saved",
                                                                    null,
                                                                    "name = ?",
                                                                    new String[]{name},
                                                                    null,
                                                                    null,
                                                                    null);
                                                    if (cursor
                                                            .moveToFirst()) {
                                                        int id_idx = cursor
                                                                .getColumnIndex("_id");
                                                        id_overwrite = cursor
                                                                .getInt(id_idx);
                                                    }
                                                    cursor.close();
                                                    database.delete(
                                                            "saved",
                                                            "_id = ?",
                                                            new String[]{String
                                                                    .valueOf(id_overwrite)});
                                                    // Same columns as a new save: name, the three sizes,
                                                    // date, and the JSON from parseMatrices in num.
                                                    String str_matrices = parseMatrices();
                                                    contentValues
                                                            .put("name",
                                                                    name);
                                                    contentValues
                                                            .put("n",
                                                                    n);

                                                    contentValues
                                                            .put("m",
                                                                    m);

                                                    contentValues
                                                            .put("k",
                                                                    k);
                                                    contentValues
                                                            .put("date",
                                                                    date);
                                                    contentValues
                                                            .put("num",
                                                                    str_matrices);
                                                    database.insert(
                                                            "saved",
                                                            null,
                                                            contentValues);
                                                    // Confirms with the name followed by the localised
                                                    // success text.
                                                    Toast toast = Toast
                                                            .makeText(
                                                                    getApplicationContext(),
                                                                    name
                                                                            + " "
                                                                            + getString(R.string.SavedSuccessfully),
                                                                    Toast.LENGTH_SHORT);
                                                    toast.show();
                                                }
                                            })
                                    .setNegativeButton(
                                            getString(R.string.Cancel),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int id) {
                                                    // Cancelling here leaves the existing row untouched.
                                                    dialog.cancel();
                                                }
                                            });
                            AlertDialog alertDialog = mDialogBuilder
                                    .create();
                            alertDialog.show();
                        } else {
                            // Name is free: insert directly, using the timestamp taken when the
                            // menu item was pressed.
                            String str_matrices = parseMatrices();
                            contentValues.put("name", name);
                            contentValues.put("n", n);

                            contentValues.put("m", m);

                            contentValues.put("k", k);
                            contentValues.put("date", date);
                            contentValues.put("num", str_matrices);
                            database.insert("saved", null,
                                    contentValues);
                            Toast toast = Toast.makeText(
                                    getApplicationContext(),
                                    name + " " + getString(R.string.SavedSuccessfully),
                                    Toast.LENGTH_SHORT);
                            toast.show();
                        }
                        // Closed on both paths once the branch is done; the overwrite dialog does
                        // not use this cursor.
                        cursor.close();
                        }
                    })
                    .setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Cancelling the naming dialog saves nothing.
                            dialog.cancel();
                        }
                    });

            AlertDialog alertDialog = mDialogBuilder
                    .create();
            alertDialog.show();

        } else if (id == android.R.id.home) {
            // The up arrow closes an open drawer first and leaves the screen only when the drawer
            // is shut, the same as onBackPressed.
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
     * Serialises the saved inputs as the JSON object string stored in the num column. Each entry
     * goes through FractionOperations.convertToFract and is stored as an array of three ints:
     * numerator, denominator and sign, each cast to int. Keys number entries row by row from 1:
     * for n = m = 2, A1 is row 1 column 1, A2 row 1 column 2, A3 row 2 column 1 and A4 row 2
     * column 2. B's entries use the same scheme. Building a JSONArray from an int array is what
     * needs API 19.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices() {
        FractionObject foNum1[][] = new FractionObject[n][m];

        FractionObject foNum2[][] = new FractionObject[m][k];

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);
            }
        }

        for (int i = 0; i < m; i++) {
            for (int j = 0; j < k; j++) {
                foNum2[i][j] = FractionOperations.convertToFract(save_num2[i][j]);
            }
        }

        // One array per entry, kept in matrix shape so the key numbering below walks it in the
        // same row-major order.
        JSONArray masA[][] = new JSONArray[n][m];
        JSONArray masB[][] = new JSONArray[m][k];

        // A JSONException is only printed; the method still returns whatever JSON it has built.
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                }
            }
            for (int i = 0; i < m; i++) {
                for (int j = 0; j < k; j++) {
                    masB[i][j] = new JSONArray(new int[]{(int) foNum2[i][j].numerator, (int) foNum2[i][j].denominator, (int) foNum2[i][j].sign});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final JSONObject result = new JSONObject();

        try {
            // The counter runs across the whole matrix rather than restarting per row, giving keys
            // A1 to A(n·m).
            int iteration = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    iteration++;
                    result.put("A" + iteration, masA[i][j]);
                }
            }
            // Restarts at 0 so B's keys also begin at B1.
            iteration = 0;
            for (int i = 0; i < m; i++) {
                for (int j = 0; j < k; j++) {
                    iteration++;
                    result.put("B" + iteration, masB[i][j]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For 1×1 matrices the result is an object with just the keys A1 and B1.
        return result.toString();
    }

    /**
     * Starts the screen for the tapped drawer item without finishing this one, so back returns
     * here. The rate item opens its web address with ACTION_VIEW. The drawer is closed whichever
     * item is tapped, and returning true marks the item as selected.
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
     * Back closes an open drawer first; otherwise it finishes the activity directly instead of
     * calling the superclass.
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
