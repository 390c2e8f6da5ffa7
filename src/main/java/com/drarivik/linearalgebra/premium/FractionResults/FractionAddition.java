/*
 * Shows the element-wise sum of two fraction matrices received through the launching Intent, and
 * lets the user save both inputs to the local database. onCreate reads the n by m operands,
 * computes each sum with FractionOperations and builds one horizontal row of grids: A, B, a grid
 * of per-cell "a + b" expressions and the result, followed by an Answer block that repeats the
 * result. The options menu opens a naming dialog, and parseMatrices turns the saved operands into
 * JSON for the "saved" table. The navigation drawer and the back key either close the drawer or
 * leave the screen.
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
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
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
import com.drarivik.linearalgebra.premium.DBHelpers.DBHelper;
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
 * Reads its inputs only in onCreate, so everything shown is fixed for the life of the activity;
 * the fields below are shared by onCreate, the save dialogs and parseMatrices.
 */
public class FractionAddition extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{

    LinearLayout llMain;
    /**
     * Row and column counts of both operands and of the result; every loop and array in this class
     * is sized by them.
     */
    int n, m;
    FractionOperations fractionOperations;
    /**
     * num1 and num2 hold the operands as read from the Intent; save_num1 and save_num2 hold the
     * same references and are what parseMatrices serialises when saving.
     */
    FractionObject[][] num1, num2, save_num1, save_num2;
    GridLayout glResult;
    /**
     * The helper that opens the database in onOptionsItemSelected, where the writable handle is
     * kept in a final local rather than in the database field.
     */
    DBHelper dbHelper;
    SQLiteDatabase database;
    /**
     * Formats whole-number cells with up to six decimal places and no trailing zeros, so a value
     * of 2 prints as "2" rather than "2.0".
     */
    DecimalFormat df;
    /**
     * Kept as a final field so the anonymous dialog listeners can inflate layouts and build
     * dialogs without needing an outer-class reference.
     */
    final Context context = this;
    /**
     * Set by the first save dialog and read again later by the overwrite dialog's listener, so it
     * must stay a field rather than a local.
     */
    String date, name = "";
    /**
     * paramResult, iv1, iv2, llResult, tvResult, tvSpace and glResult are reassigned for each grid
     * that onCreate builds; each new instance is added to the layout before the next overwrites
     * the field.
     */
    GridLayout.LayoutParams[][] paramResult;
    ImageView iv1, iv2;
    LinearLayout llResult;
    TextView tvResult, tvSpace;

    /**
     * Builds the whole screen in one pass: read the operands, compute the sums, then append five
     * grids in order, because each block is added to its parent as it is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fraction);
        setTitle(getString(R.string.Decision));

        // The drawer's first item is marked checked so the menu highlights the section this result
        // belongs to.
        NavigationView navigationView = (android.support.design.widget.NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu().getItem(0).setChecked(true);

        // The up arrow is enabled here; its press arrives in onOptionsItemSelected as
        // android.R.id.home.
        df = new DecimalFormat("#.######");
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        llMain = (LinearLayout)findViewById(R.id.llMain);
        Intent intent = getIntent();
        // Both sizes default to 1 when the extra is missing, so the loops always run at least
        // once.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);
        // All four arrays and rezult are allocated before the loop, which fills them in the same
        // row-major pass.
        save_num1 = new FractionObject[n][m];
        save_num2 = new FractionObject[n][m];
        num1 = new FractionObject[n][m];
        num2 = new FractionObject[n][m];
        FractionObject[][] rezult = new FractionObject[n][m];
        fractionOperations = new FractionOperations();
        for(int i = 0; i < n; i++)
            for(int j = 0; j < m; j++){
                // Keys are "num1" or "num2" followed by the row and column indices; for example
                // the cell i = 0, j = 1 of A is read from "num101".
                num1[i][j] = (FractionObject)intent.getSerializableExtra("num1" + i + j);
                num2[i][j] = (FractionObject)intent.getSerializableExtra("num2" + i + j);
                // Copies the references, not the objects, so save_num1 refers to the very
                // instances shown on screen.
                save_num1[i][j] = num1[i][j];
                save_num2[i][j] = num2[i][j];
                // rezult is local to onCreate; it is used only by the two result grids below and
                // is never saved.
                rezult[i][j] = fractionOperations.FractionAddition(num1[i][j], num2[i][j]);
            }

        dbHelper = new DBHelper(this);
        // Shared by the labels and the side images: wrap the width and match the parent's height,
        // so the images stretch to the grid's full height.
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // The single row holding "A + B = ", A, "+", B, "=", the expression grid, "=", and the
        // result, in that order.
        LinearLayout llHorizontal = new LinearLayout(this);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        llHorizontal.setGravity(Gravity.CENTER);
        llMain.addView(llHorizontal);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("A + B  =  ");
        llHorizontal.addView(tvResult);

        // First grid, showing operand A; rows and columns are fixed up front so the views added
        // afterwards wrap into n rows of m cells.
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(m);
        paramResult = new GridLayout.LayoutParams[n][m];

        // Each grid gets one image placed before it and one placed after it; FIT_XY lets both
        // stretch to the grid's height.
        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        // Wraps one grid with its two side images; the trailing space view keeps the right-hand
        // image from touching the last column.
        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        // Inserting at index 0 puts iv1 first, giving iv1, grid, space.
        llResult.addView(iv1, 0, param1);
        // Index 3 is the end of those three views, so the final order is iv1, grid, space, iv2.
        llResult.addView(iv2, 3, param1);

        // Each cell gets its own LayoutParams with FILL gravity so it stretches across its grid
        // cell.
        for(int i = 0; i < n; i++)
            for(int j = 0; j < m; j++){
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // A zero remainder means the fraction is a whole number, which is shown as plain
                // text; for example 6/3 prints "2", while 5/2 falls through to a FractionView.
                if(num1[i][j].numerator % num1[i][j].denominator == 0.0){
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Columns after the first get a wider leading gap than column 0, which spaces
                    // the cells apart; the minus sign comes from the sign field, not from the
                    // printed quotient.
                    if (j != 0){
                        // Any sign value other than 1.0 is treated as negative and gets a "-"
                        // prefix; the comma-to-dot replace keeps a dot as the decimal separator
                        // whatever the device locale.
                        if(num1[i][j].sign == 1.0)
                            res.append("      " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        else
                            res.append("    -" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                    }else{
                        if(num1[i][j].sign == 1.0)
                            res.append("  " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        else
                            res.append("-" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                    }
                    glResult.addView(res);
                }else{
                    // Fractions that are not whole go to FractionView, with a third argument
                    // chosen from the column (first or not) and the sign.
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if(j != 0){
                        if (num1[i][j].sign == 1.0) {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        }else
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                    }else{
                        if (num1[i][j].sign == 1.0)
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                        else
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }

        // A is now complete and is added before the "+" label, so the row reads left to right in
        // building order.
        llHorizontal.addView(llResult);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("  +  ");
        llHorizontal.addView(tvResult);

        // Second grid, showing operand B; it is built exactly like A's grid, with the same
        // per-cell text or FractionView choice.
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

        // The cell rules match A's grid: a zero remainder gives text, anything else gives a
        // FractionView.
        for(int i = 0; i < n; i++)
            for(int j = 0; j < m; j++){
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if(num2[i][j].numerator % num2[i][j].denominator == 0.0){
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0){
                        if(num2[i][j].sign == 1.0)
                            res.append("      " + df.format(num2[i][j].numerator / num2[i][j].denominator).replace(",", "."));
                        else
                            res.append("    -" + df.format(num2[i][j].numerator / num2[i][j].denominator).replace(",", "."));
                    }else{
                        if(num2[i][j].sign == 1.0)
                            res.append("  " + df.format(num2[i][j].numerator / num2[i][j].denominator).replace(",", "."));
                        else
                            res.append("-" + df.format(num2[i][j].numerator / num2[i][j].denominator).replace(",", "."));
                    }
                    glResult.addView(res);
                }else{
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if(j != 0){
                        if (num2[i][j].sign == 1.0) {
                            res.setFraction(num2[i][j].numerator, num2[i][j].denominator, 6);
                        }else
                            res.setFraction(num2[i][j].numerator, num2[i][j].denominator, -6);
                    }else{
                        if (num2[i][j].sign == 1.0)
                            res.setFraction(num2[i][j].numerator, num2[i][j].denominator, 7);
                        else
                            res.setFraction(num2[i][j].numerator, num2[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }

        // B is added, then the "=" that introduces the per-cell expression grid.
        llHorizontal.addView(llResult);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("  =  ");
        llHorizontal.addView(tvResult);

        // Third grid: each cell shows num1 "+" num2 for the same position, so the sum can be read
        // off term by term.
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

        // This wrapper gets no space view, so the trailing image is inserted at index 2: iv1,
        // grid, iv2.
        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 2, param1);

        // Each cell is a vertical container holding a horizontal row; the two operands and the "+"
        // label are added to that row.
        for(int i = 0; i < n; i++)
            for(int j = 0; j < m; j++){
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                LinearLayout llm = new LinearLayout(this);
                llm.setOrientation(LinearLayout.VERTICAL);
                llm.setLayoutParams(paramResult[i][j]);
                llm.setGravity(Gravity.CENTER);
                glResult.addView(llm);
                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setGravity(Gravity.CENTER);
                llm.addView(ll);

                // The A term follows the same padding and sign rules as the first grid, but a
                // positive non-whole term in column 0 passes 0 to setFraction instead of 7.
                if(num1[i][j].numerator % num1[i][j].denominator == 0.0){
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0){
                        if(num1[i][j].sign == 1.0){
                            res.append("      " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        }else
                            res.append("    -" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                    }else{
                        if(num1[i][j].sign == 1.0)
                            res.append("  " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        else
                            res.append("-" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                    }
                    ll.addView(res);
                }else{
                    FractionView res = new FractionView(this);
                    if(j != 0){
                        if (num1[i][j].sign == 1.0) {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        }else
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                    }else{
                        if (num1[i][j].sign == 1.0)
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 0);
                        else
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                    }
                    ll.addView(res);
                }

                // The plus sign between the two terms of one cell.
                TextView tvSign = new TextView(this);
                tvSign.setTextColor(Color.BLACK);
                tvSign.setLayoutParams(param1);
                tvSign.setGravity(Gravity.CENTER);
                tvSign.append(" + ");
                ll.addView(tvSign);

                // The B term never gets a leading gap, because it follows the "+" label directly.
                if(num2[i][j].numerator % num2[i][j].denominator == 0.0){
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(param1);
                    res.setGravity(Gravity.CENTER);
                    // A positive whole B term prints with no prefix; any other sign gets "-".
                    if(num2[i][j].sign == 1.0){
                        res.append("" + df.format(num2[i][j].numerator / num2[i][j].denominator).replace(",", "."));
                    }else
                        res.append("-" + df.format(num2[i][j].numerator / num2[i][j].denominator).replace(",", "."));
                    ll.addView(res);
                }else{
                    // A non-whole B term passes 0 or -1 depending only on its sign, whatever its
                    // column.
                    FractionView res = new FractionView(this);
                    if(num2[i][j].sign == 1.0)
                        res.setFraction(num2[i][j].numerator, num2[i][j].denominator, 0);
                    else
                        res.setFraction(num2[i][j].numerator, num2[i][j].denominator, -1);
                    ll.addView(res);
                }
            }

        // After the expression grid comes a second "=" and then the result grid.
        llHorizontal.addView(llResult);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("  =  ");
        llHorizontal.addView(tvResult);

        // Fourth grid, showing rezult with the same layout and cell rules as the A and B grids.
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

        for(int i = 0; i < n; i++)
            for(int j = 0; j < m; j++){
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // The whole-number test runs on the computed sum; for example 1/2 + 1/2 gives 1
                // and is printed as text, provided the sum keeps numerator and denominator in
                // those fields.
                if(rezult[i][j].numerator % rezult[i][j].denominator == 0.0){
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0){
                        if(rezult[i][j].sign == 1.0)
                            res.append("      " + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        else
                            res.append("    -" + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                    }else{
                        if(rezult[i][j].sign == 1.0)
                            res.append("  " + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        else
                            res.append("-" + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                    }
                    glResult.addView(res);
                }else{
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if(j != 0){
                        if (rezult[i][j].sign == 1.0)
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 6);
                        else
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -6);
                    }else{
                        if (rezult[i][j].sign == 1.0)
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 7);
                        else
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }

        // Closes the equation row; what follows goes under it in llMain.
        llHorizontal.addView(llResult);

        // The Answer block sits in its own vertical layout below the equation row.
        LinearLayout llVertical = new LinearLayout(this);
        llVertical.setOrientation(LinearLayout.VERTICAL);
        llMain.addView(llVertical);

        // Bold caption placed above the repeated result grid.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        Typeface type = Typeface.DEFAULT_BOLD;
        tvResult.setTypeface(type);
        tvResult.append(getString(R.string.Answer));
        llVertical.addView(tvResult);

        // Fifth grid: a second copy of rezult, built from new views, because one view can have
        // only one parent.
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

        // Same cell rules as the fourth grid, so both copies of the result always match.
        for(int i = 0; i < n; i++)
            for(int j = 0; j < m; j++){
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if(rezult[i][j].numerator % rezult[i][j].denominator == 0.0){
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0){
                        if(rezult[i][j].sign == 1.0)
                            res.append("      " + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        else
                            res.append("    -" + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                    }else{
                        if(rezult[i][j].sign == 1.0)
                            res.append("  " + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        else
                            res.append("-" + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                    }
                    glResult.addView(res);
                }else{
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if(j != 0){
                        if (rezult[i][j].sign == 1.0)
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 6);
                        else
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -6);
                    }else{
                        if (rezult[i][j].sign == 1.0)
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 7);
                        else
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }


        // The result grid is added last, completing the screen.
        llVertical.addView(llResult);

    }

    /**
     * Inflates the menu that holds the save item handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * The annotation matches parseMatrices, which this method calls when saving.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Saving runs through up to two dialogs: one to name the entry and, if the name is already
        // taken, one to confirm overwriting it.
        if (id == R.id.save) {
            // This local df shadows the DecimalFormat field inside this method; it formats the
            // current time into the default name.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            String date = df.format(Calendar.getInstance().getTime());
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // A final local so the nested listeners can use the same writable handle.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);
            // The date is only a hint; if the field is left empty, the OK handler uses it as the
            // name.
            userInput.setHint(date);

            // Final copies let the anonymous listeners capture the date and the input field.
            final String newDate = date;
            final EditText usrInput = userInput;

            mDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // name is a field, so the overwrite listener below reads the value set here
                    // even though it runs later.
                    name = usrInput.getText().toString();
                    if (name.equals(""))
                        name = newDate;
                    // Looks up an existing row with the chosen name; a match switches to the
                    // overwrite confirmation instead of inserting.
                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                    if (cursor.moveToFirst()) {
                        int Index = cursor.getColumnIndex("_id");
                        // The row id is read now because the cursor is closed at the end of this
                        // handler, before the user answers the confirmation dialog.
                        final int id_overwrite = cursor.getInt(Index);

                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.save_exist, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                        mDialogBuilder.setView(promptsView);

                        // Overwriting deletes the old row by its id and then inserts a new one
                        // with the same fields, so the entry gets a new id rather than being
                        // updated in place.
                        mDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ContentValues contentValues = new ContentValues();
                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                // The operands are serialised at confirmation time, which is safe
                                // to delay because the save arrays do not change after onCreate.
                                String str_matrices = parseMatrices();
                                contentValues.put("name", name);
                                contentValues.put("n", n);
                                contentValues.put("m", m);
                                contentValues.put("date", newDate);
                                contentValues.put("num", str_matrices);
                                // n and m are stored next to the JSON so the reader knows how many
                                // A and B keys to expect.
                                database.insert("saved", null, contentValues);
                                Toast toast = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        }).setNegativeButton(getString(R.string.Cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        // The confirmation dialog cannot be dismissed by tapping outside; only OK
                        // or Cancel closes it.
                        AlertDialog alertDialog = mDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        // No row with this name exists, so the entry is inserted directly with the
                        // same fields as the overwrite path.
                        ContentValues contentValues = new ContentValues();
                        String str_matrices = parseMatrices();
                        contentValues.put("name", name);
                        contentValues.put("n", n);
                        contentValues.put("m", m);
                        contentValues.put("date", newDate);
                        contentValues.put("num", str_matrices);
                        database.insert("saved", null, contentValues);
                        Toast toast = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    // Runs on both paths; the overwrite dialog works only with id_overwrite, so
                    // closing the cursor here does not affect it.
                    cursor.close();
                }
            }).setNegativeButton(getString(R.string.Cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            // The naming dialog is also non-cancelable, so Cancel is the only way to back out.
            AlertDialog alertDialog = mDialogBuilder.create();
            alertDialog.show();
        }else if(id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else finish();
        }
        // Every item is also passed to the superclass, whichever branch ran above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Serialises both operands as one JSON object; the JSONArray constructor that takes an array
     * exists only from KitKat on, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices(){
        JSONArray[][] masA = new JSONArray[n][m];
        JSONArray[][] masB = new JSONArray[n][m];
        try {
            for(int i = 0; i < n; i++)
                for(int j = 0; j < m; j++){
                    // Each cell becomes [numerator, denominator, sign], with each double truncated
                    // by the int cast; the result is never stored.
                    masA[i][j] = new JSONArray(new int[] {(int)save_num1[i][j].numerator, (int)save_num1[i][j].denominator, (int)save_num1[i][j].sign});
                    masB[i][j] = new JSONArray(new int[] {(int)save_num2[i][j].numerator, (int)save_num2[i][j].denominator, (int)save_num2[i][j].sign});
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Keys number the cells from 1 in row-major order: for a 2x2 matrix A1 is (0,0), A2 is
        // (0,1), A3 is (1,0) and A4 is (1,1), and B uses the same numbering.
        JSONObject object = new JSONObject();
        try {
            // The counter advances once per cell, so both matrices share it and Ak and Bk always
            // refer to the same position.
            int iteration = 0;
            for(int i = 0; i < n; i++)
                for(int j = 0; j < m; j++){
                    iteration++;
                    object.put("A" + iteration, masA[i][j]);
                    object.put("B" + iteration, masB[i][j]);
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // JSON failures in either loop are only printed, so the string is still returned with
        // whatever entries were added.
        return object.toString();
    }

    /**
     * Each drawer item starts its matching screen on top of this one without finishing it; ids
     * that match no branch just close the drawer.
     */
    @SuppressWarnings("StatementWithEmptyBody")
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
        } else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else if (id == R.id.rateApp) {
            // Opens the app's store listing through ACTION_VIEW, so any app that can handle the
            // link is used.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }
        // The drawer is closed after every selection, and returning true marks the item as
        // handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Never calls super: back closes an open drawer, and otherwise finishes the activity directly.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else finish();
    }
}
