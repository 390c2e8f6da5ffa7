/*
 * Solves the matrix equation A·X = B as X = A⁻¹·B, using exact fraction arithmetic, and shows the
 * result. The coefficient and free-coefficient matrices come as FractionObject extras on the
 * launching intent. The work runs in an AsyncTask: calculateResult reads the input, then matrminor
 * takes the determinant and builds the inverse from signed minors. multiplication forms the
 * product and renders it into the llMain view tree, which onPostExecute attaches in place of the
 * progress layout. If the determinant is zero, a message is shown instead. The options menu saves
 * the input matrices as doubles to an SQLite table "saved", asking before overwriting a name that
 * already exists, and the navigation drawer opens other calculators.
 */
package com.drarivik.linearalgebra.premium;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WithoutSolutionMatrixEquation extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    TextView tvResult,tvSpace;
    LinearLayout.LayoutParams lParams;
    LinearLayout.LayoutParams params;
    LinearLayout.LayoutParams param1;
    FractionOperations fo;
    /**
     * Coefficient matrix A as read from the intent, n rows by m columns.
     */
    FractionObject [][] num1;
    GridLayout glResult;
    DecimalFormat df;
    GridLayout.LayoutParams[] [] paramResult;
    ImageView iv1,iv2;
    int n,m;
    LinearLayout llHorizontal,Main,llResult,llMainProgress,llMain,llProgress;
    /**
     * Declared m×m alongside free_coef; the inverse that is actually built lives in the local
     * array o inside matrminor.
     */
    FractionObject[][] inverse;
    /**
     * Free-coefficient matrix B, the right operand of the final product.
     */
    FractionObject[][] free_coef;
    /**
     * d holds the determinant of A computed in matrminor; d1 holds the last minor determinant
     * computed there.
     */
    FractionObject d,d1;
    /**
     * Double copies of A and B, kept only so the save dialog can pass plain numbers to the
     * database helper.
     */
    double[][]save_num1;
    double[][]save_free_coef;
    MatrixEquationDBHelper dbHelper;
    ContentValues contentValues;
    SQLiteDatabase database;
    String date;
    CardView cardView;
    Typeface type1;
    /**
     * Set to the _id of an existing row whose name matches the one being saved.
     */
    int id_overwrite;
    int itv=-1,ir=-2,jr=-1,kr=-3,ii=0;
    final Context context = this;
    String name = "";
    /**
     * Highest _id found in "saved" plus one, used for the default name and the new row id; it is a
     * field, so it carries over between taps of the save item.
     */
    int count = 0;
    int save_number = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matrix_equations_result);
        setTitle(getString(R.string.Decision));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the tenth drawer item (index 9) as the current screen.
        MenuItem item = navigationView.getMenu().getItem(9);
        item.setChecked(true);
        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);
        // Starts the calculation off the main thread; the result only reaches the screen in
        // MyTask.onPostExecute.
        new MyTask().execute();

    }
    public void calculateResult() {
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);
        // Formats with up to six fractional digits.
        df=new DecimalFormat("#.######");
        Intent intent = getIntent();
        // Both sizes default to 1 when the extra is missing.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);
        num1 = new FractionObject[n][m];
        save_num1=new double[n][m];
        // Allocated m×m, while B is filled over n rows and m columns below.
        save_free_coef=new double[m][m];
        dbHelper = new MatrixEquationDBHelper(this);
        inverse =new FractionObject[m][m];
        free_coef=new FractionObject[m][m];
        fo =new FractionOperations();
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Each cell arrives under a key made by joining the prefix with the row and column
                // numbers, e.g. "num1" + 1 + 2 gives "num112".
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                save_num1[i][j]=fo.convertToDouble(num1[i][j]);
                free_coef[i][j] = (FractionObject) intent.getSerializableExtra("num2" + i + j);
                save_free_coef[i][j]=fo.convertToDouble(free_coef[i][j]);
            }
        }
        // Passes n as the order, so the inverse step treats A as an n×n square matrix.
        matrminor(num1,n);
    }
    /**
     * Returns the 2×2 determinant ad − cb, using only the top-left 2×2 of mas. For example,
     * [[1,2],[3,4]] gives 1·4 − 3·2 = −2.
     */
    FractionObject Determinant2(FractionObject[][] mas, int m)
    {
        FractionObject[] [] mas1=new FractionObject[m][m];
        int i, j;
        for (i = 0; i < m; i++)
            for (j = 0; j < m; j++)
                mas1[i][j] = mas[i][j];
        kr += 3;
        return fo.FractionSubtraction(fo.FractionMultiplication(mas1[0][0], mas1[1][1]),
                fo.FractionMultiplication(mas1[1][0], mas1[0][1]));

    }
    /**
     * Returns the determinant of an m×m matrix. Order 3 is handled by cofactor expansion down the
     * first column, and order above 3 by Gaussian elimination on a copy. For any other order the
     * zero start value is returned unchanged.
     */
    FractionObject Determinant(FractionObject[][] mas, int m)
    {
        FractionObject[] [] p=new FractionObject[m][m];
        // Elimination swaps and rewrites rows of mas1, a separate array, so mas keeps its layout
        // for the minor step that matrminor runs after this call.
        FractionObject[] [] mas1=new FractionObject[m][m];
        int i, j;
        for (i = 0; i < m; i++)
            for (j = 0; j < m; j++)
                mas1[i][j] = mas[i][j];
        int i1, j1, i2, j2;
        // d starts at zero because the order-3 branch accumulates a sum; the elimination branch
        // resets it to one for a product.
        FractionObject d=new FractionObject(0,0,1);
        // k is the alternating cofactor sign; its sign field is flipped after each term.
        FractionObject k=new FractionObject(1,1,1);
        int n = m - 1;

        // For each row i, p becomes the 2×2 minor with row i and column 0 removed. For i = 0 that
        // is rows 1–2 and columns 1–2.
        if (m == 3)
            for (i = 0; i < m; i++)
            {
                i2 = 0;
                for (i1 = 0; i1 < m - 1; i1++)
                {
                    // From row i onward, source rows are shifted down by one so row i is skipped.
                    if (i1 == i)i2 = 1;
                    j2 = 0;
                    for (j1 = 0; j1 < m - 1; j1++)
                    {
                        // j2 is always set on the first pass, so column 0 is always skipped.
                        if (j1 == 0)j2 = 1;
                        p[i1][j1] = mas[i1 + i2][j1 + j2];
                    }
                }
                FractionObject d_iter= fo.FractionSubtraction(fo.FractionMultiplication(p[0][0],p[1][1]),
                        fo.FractionMultiplication(p[1][0],p[0][1]));
                // Adds ±mas[i][0]·minor to the running sum, giving a11M11 − a21M21 + a31M31.
                d = fo.FractionAddition(d, fo.FractionMultiplication(k, fo.FractionMultiplication(mas[i][0], d_iter)));
                k.sign=-k.sign;
            }
        // Gaussian elimination; the determinant is the product of the diagonal
        if (m > 3) {
            d=new FractionObject(1,1,1);
            int inn;
            n = m;
            // znack tracks the sign change caused by row swaps; each swap negates it, so the
            // determinant's sign is restored at the end.
            FractionObject znack=new FractionObject(1,1,1);
            FractionObject summas=new FractionObject(0,0,1);
            FractionObject mu;
            FractionObject[] trows;
            boolean isnull;
            // Processes one pivot column g at a time and clears the entries below the diagonal.
            for (int g = 0; g < n; g++) {
                isnull = true;
                // Sums column g from row g down. A nonzero sum proves the column has a nonzero
                // entry there, so the entry-by-entry scan is needed only when the sum is zero.
                for (inn = g; inn < n; inn++) {
                    summas = fo.FractionAddition(summas, mas1[inn][g]);
                }
                if (summas.numerator == 0) {
                    isnull = false;
                    inn = g;
                    // isnull ends up true when column g has a nonzero entry at or below row g. If
                    // it stays false the column is skipped and its zero diagonal entry makes the
                    // final product zero.
                    while (isnull == false && inn < n) {
                        if (mas1[inn][g].numerator != 0) {
                            isnull = true;
                        }
                        ++inn;
                    }
                }
                if (isnull == true) {

                    for (i = g + 1; i < n; i++) {

                        // Checked for every target row i, but the swap can only happen once per
                        // column, because afterwards the pivot is nonzero.
                        if (mas1[g][g].numerator == 0) {
                            int nonull = 0;
                            trows = new FractionObject[n];
                            znack.sign=-znack.sign;

                            inn = g + 1;
                            // Looks for the first row below g with a nonzero entry in column g.
                            // The earlier check guarantees such a row exists when the pivot is
                            // zero.
                            while (nonull == 0 && inn < n) {
                                if (mas1[inn][g].numerator != 0) {
                                    nonull = inn;

                                }
                                ++inn;
                            }
                            // Exchanges whole rows g and nonull through trows, over all n columns.
                            for (inn = 0; inn < n; inn++) {
                                trows[inn] = mas1[g][inn];
                                mas1[g][inn] = mas1[nonull][inn];
                                mas1[nonull][inn] = trows[inn];
                            }
                        }
                        if (mas1[i][g].numerator != 0) {


                            // mu is the multiplier that cancels mas1[i][g]. For example, pivot 2
                            // and entry 6 give mu = 3, and row i becomes row i − 3·row g.
                            mu = fo.FractionDivision(mas1[i][g], mas1[g][g]);

                            for (j = 0; j < n; j++) {
                                mas1[i][j] = fo.FractionSubtraction(mas1[i][j], fo.FractionMultiplication(mas1[g][j], mu));
                            }
                        }
                    }
                }

                // Resets the column sum; without this, the sum from one column would carry into
                // the test for the next.
                summas = new FractionObject(0, 0, 1);
            }

            // After elimination the matrix is upper triangular, so the determinant is the product
            // of the diagonal, corrected by the swap sign.
            for (i = 0; i < n; i++) {
                d = fo.FractionMultiplication(d, mas1[i][i]);
            }
            d = fo.FractionMultiplication(d, znack);
        }
        return d;
    }
    /**
     * Copies mas into p, leaving out row i and column j, so p gets the (m−1)×(m−1) minor. For m =
     * 3, i = 1 and j = 0: p[0][0] = mas[0][1], p[0][1] = mas[0][2], p[1][0] = mas[2][1], p[1][1] =
     * mas[2][2].
     */
    void GetMatr1(FractionObject[] [] mas, FractionObject[] [] p, int i, int j, int m)
    {
        int i1, j1, i2, j2;

        i2 = 0;
        for (i1 = 0; i1 < m - 1; i1++)
        {
            if (i1 == i)i2 = 1;
            j2 = 0;
            for (j1 = 0; j1 < m - 1; j1++)
            {
                if (j1 == j)j2 = 1;
                p[i1][j1] = mas[i1 + i2][j1 + j2];
            }
        }
    }
    /**
     * Builds the same minor as GetMatr1, removing row i and column j from mas and writing the
     * (m−1)×(m−1) result into p.
     */
    void GetMatr(FractionObject[] [] mas, FractionObject[] [] p, int i, int j, int m, GridLayout glResult)
    {
        int i1, j1, i2, j2;

        i2 = 0;
        for (i1 = 0; i1 < m - 1; i1++)
        {
            if (i1 == i)i2 = 1;
            j2 = 0;
            for (j1 = 0; j1 < m - 1; j1++)
            {
                if (j1 == j)j2 = 1;
                p[i1][j1] = mas[i1 + i2][j1 + j2];
            }
        }
    }


    // Recursive cofactor expansion along the first column
    FractionObject Determinant1(FractionObject[] [] mas, int m)
    {
        // p is allocated m×m, but only its top-left (m−1)×(m−1) part is filled and passed to the
        // recursive call.
        FractionObject[] [] p=new FractionObject[m][m];
        int i;
        FractionObject d=new FractionObject(0,0,1);
        FractionObject k=new FractionObject(1,1,1);
        int n = m - 1;
        // The base cases for orders 1 and 2 end the recursion; each larger order recurses on
        // minors one smaller.
        if (m == 1) d = mas[0][0];

        if (m == 2)
        {
            jr+=3;
            d=fo.FractionSubtraction(fo.FractionMultiplication(mas[0][0],mas[1][1]),
                    fo.FractionMultiplication(mas[1][0],mas[0][1]));
        }
        if (m > 2)
            for (i = 0; i < m; i++)
            {
                // Removes row i and column 0, then adds (−1)^i · mas[i][0] · det(minor) to d.
                GetMatr1(mas, p, i, 0, m);
                d=fo.FractionAddition(d,fo.FractionMultiplication(k,fo.FractionMultiplication(mas[i][0],Determinant1(p, n))));


                k.sign=-k.sign;
            }
        return  d;
    }
    // Builds the inverse from the adjugate and multiplies it by the free coefficients
    int matrminor(FractionObject[][] mas, final int m) {
        // Scratch array for each minor; GetMatr fills its top-left (m−1)×(m−1) part.
        FractionObject[] [] p1=new FractionObject[m][m];
        int i, j;
        FractionObject[] [] minor=new FractionObject[m][m];
        FractionObject[] [] o=new FractionObject[m][m];
        // Orders 2 and above get a determinant here; any other order leaves d as it was before the
        // call.
        if (m==2)
        {
            d=Determinant2(mas,m);
        }
        if (m>2)
        {
            d=Determinant(mas,m);
        }
        // Only a nonzero determinant, judged by its numerator, lets the inverse be built.
        if (d.numerator!=0)
        {
            for (i = 0; i < m; i++)
            {
                for (int j1 = 0; j1 < m; j1++)
                {
                    GetMatr(mas, p1, i, j1, m,glResult);
                    // minor[i][j1] is the determinant of A with row i and column j1 removed.
                    d1=Determinant1(p1, m-1);
                    minor[i][j1]=d1;
                }

            }
            for (i = 0; i < m; i++)
                for (j = 0; j < m; j++)
                {
                    FractionObject b;
                    // Cofactor sign factor: the power is positive exactly when i + j is even. For
                    // example, i = 0 and j = 1 give (−1)^3 = −1, so b is the negative one.
                    if (Math.pow(-1, i + 1 + (j + 1))>0) b=new FractionObject(1,1,1); else b=new FractionObject(1,1,-1);
                    minor[i][j]=fo.FractionMultiplication(minor[i][j],b);
                }
            // Transposing the cofactor matrix gives the adjugate.
            for (i = 0; i < m; i++)
                for (j = 0; j < m; j++)
                    o[i][j] = minor[j][i];

            for (i = 0; i < m; i++)
                for (j = 0; j < m; j++){
                    FractionObject foOne=new FractionObject(1,1,1);
                    // Scales each adjugate entry by 1/d, which turns o into A⁻¹.
                    o[i][j]=fo.FractionMultiplication(o[i][j],fo.FractionDivision(foOne,d));
                }
            // Multiplies A⁻¹ by B and renders the result, passing the field n for all three sizes.
            multiplication(n,n,n,o,free_coef);
        }
        // A zero determinant means A has no inverse, so only the message is added to llMain.
        if (d.numerator==0) {
            tvResult=new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.CalculateInversMatrixImposible));
            llMain.addView(tvResult);
        }
        return 0;
    }

    /**
     * Computes rezult = num1 · num2, with n rows, a shared inner size m and k result columns, then
     * appends a heading and the result grid to llMain. rezult is allocated n×m, so the k result
     * columns must fit within m.
     */
    public void multiplication(int n, int m, int k, FractionObject[][] num1, FractionObject[][] num2) {
        FractionObject[][] rezult=new FractionObject[n][m];
        FractionObject Array1=new FractionObject(0,0,1);
        for (int i = 0; i < n; i++)
            for (int j = 0; j < k; j++) {
                for (int q = 0; q < m; q++) {
                    if(q==0){
                        // The first product starts the sum for cell (i, j) directly, instead of
                        // being added to a zero fraction.
                        Array1=fo.FractionMultiplication(num1[i][q],num2[q][j]);
                    }
                    else Array1=fo.FractionAddition(Array1,fo.FractionMultiplication(num1[i][q],num2[q][j]));
                }
                rezult[i][j]=Array1;
            }
        tvResult=new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.Answer));
        llMain.addView(tvResult);
        glResult=new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(k);
        paramResult=new GridLayout.LayoutParams[n][k];
        iv1=new ImageView(this);
        iv2=new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        llResult=new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace=new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        // Children before these two calls are [glResult, tvSpace]. Inserting iv1 at 0 and then iv2
        // at 3 gives [iv1, glResult, tvSpace, iv2], so the images frame the grid.
        llResult.addView(iv1,0,param1);
        llResult.addView(iv2,3,param1);
        for (int i = 0; i < n; i++)
            for (int j = 0; j < k; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // A fraction that divides evenly is shown as a plain integer in a TextView; any
                // other fraction goes to a FractionView.
                if (rezult[i][j].numerator%rezult[i][j].denominator==0) {
                    TextView res = new TextView(WithoutSolutionMatrixEquation.this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Cells after the first column get wider leading spaces, to separate the
                    // columns. The minus sign is written from the sign field, because the printed
                    // quotient comes from numerator and denominator alone.
                    if (j != 0) {
                        if (rezult[i][j].sign == 1)res.append("      " + String.valueOf(rezult[i][j].numerator / rezult[i][j].denominator));
                        else res.append("    -" + String.valueOf(rezult[i][j].numerator / rezult[i][j].denominator));
                    } else {
                        if (rezult[i][j].sign == 1)res.append("  " + String.valueOf(rezult[i][j].numerator / rezult[i][j].denominator));
                        else res.append("-" + String.valueOf(rezult[i][j].numerator / rezult[i][j].denominator));
                    }
                    glResult.addView(res);
                }
                else{
                    FractionView res=new FractionView(WithoutSolutionMatrixEquation.this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // The third argument to setFraction is chosen by the entry's sign and by
                    // whether it sits in the first column.
                    if (j != 0) {
                        if (rezult[i][j].sign == 1)res.setFraction(rezult[i][j].numerator,rezult[i][j].denominator,6);
                        else res.setFraction(rezult[i][j].numerator,rezult[i][j].denominator,-6);
                    } else {
                        if (rezult[i][j].sign == 1)res.setFraction(rezult[i][j].numerator,rezult[i][j].denominator,7);
                        else res.setFraction(rezult[i][j].numerator,rezult[i][j].denominator,-1);
                    }
                    glResult.addView(res);
                }
            }
        llMain.addView(llResult);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The save item finds the next free number, then asks for a name in a dialog.
        if (id == R.id.save) {
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // Declared final so the dialog listeners below can write through the same connection.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final EditText userInput = (EditText) promptsView
                    .findViewById(R.id.input_text);
            // Scans every row of "saved" to find the largest _id, so the default name and the new
            // row use the next number.
            Cursor ccount = database.query("saved", null, null, null, null, null, null);
            if (ccount.moveToFirst()) {
                int idIndex = ccount.getColumnIndex("_id");
                do {
                    if (count < ccount.getInt(idIndex))
                        count = ccount.getInt(idIndex);
                } while (ccount.moveToNext());
            }
            ccount.close();
            count+=1;
            userInput.setHint(getString(R.string.Saved)+" "+count);
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                            date = df.format(Calendar.getInstance().getTime());
                            name = userInput.getText().toString();
                            // An empty name falls back to the default, for example "Saved 4" when
                            // the largest _id was 3.
                            if(name.equals("")) name=getString(R.string.Saved)+" "+count;
                            // A row that already has this name leads to a confirmation dialog, and
                            // editDataBase is called only when that dialog's OK is pressed. A new
                            // name is inserted straight away with count as its id.
                            Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                            if (cursor.moveToFirst()) {
                                int Index = cursor.getColumnIndex("_id");
                                id_overwrite = cursor.getInt(Index);
                                LayoutInflater li = LayoutInflater.from(context);
                                View promptsView = li.inflate(R.layout.save_exist, null);
                                AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                mDialogBuilder.setView(promptsView);
                                mDialogBuilder
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                InitializationBaseData initializationBaseData=new InitializationBaseData();
                                                initializationBaseData.editDataBase(n,m,save_num1,save_free_coef,name,database);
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
                            }
                            else{
                                InitializationBaseData initializationBaseData=new InitializationBaseData();
                                initializationBaseData.inputDataBase(n,m,save_num1,save_free_coef,name,count,database);
                                Toast toast = Toast.makeText(getApplicationContext(),
                                        name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                toast.show();
                            }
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
        // The Up arrow closes the drawer if it is open; otherwise it ends this screen.
        if (id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                this.finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each drawer entry opens its own calculator screen; an unmatched id just closes the
        // drawer.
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
        }  else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and ends the screen only when the drawer is already
        // closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            this.finish();
        }
    }

    /**
     * Runs calculateResult in the background, which builds llMain and its children. onPostExecute
     * runs afterwards, so llMain exists by the time it is attached.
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
            // Takes away the progress indicator before adding the finished result layout to the
            // screen.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }

    }
}
