/*
 * Displays the product of a fractional matrix and a fractional scalar k, and saves the operands to
 * a local SQLite table on request. onCreate reads the dimensions, the scalar and every entry from
 * the launching Intent, multiplies each entry by k through FractionOperations, and builds the
 * whole worked solution as views in one pass. The save action in onOptionsItemSelected turns the
 * kept operands into JSON with parseMatrices and inserts them into the "saved" table, asking first
 * before replacing a row with the same name. The drawer and back handlers either close the
 * navigation drawer or start or leave activities.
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
import com.drarivik.linearalgebra.premium.DBHelpers.MultiplicationchDBHelper;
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
 * Activity for the scalar-multiplication result screen; it registers itself as the drawer's item
 * listener in onCreate, so drawer clicks arrive at onNavigationItemSelected.
 */
public class FractionMultiplicationCh extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Kept so that dialogs built inside anonymous click listeners can use the activity, since
     * "this" there is the listener.
     */
    final Context context = this;
    /**
     * Row and column counts read from the Intent in onCreate; parseMatrices also loops over them,
     * so any matrix passed to it must be at least n by m.
     */
    int n = 0, m = 0;
    /**
     * Matrix A and scalar k as received; every displayed block and every product is computed from
     * these.
     */
    FractionObject[][] num1;
    FractionObject k;
    /**
     * Points to the same object as k, not a copy, and is what the save action serialises.
     */
    FractionObject save_k;
    /**
     * These view fields are reassigned for each displayed block, so after onCreate they refer only
     * to the views of the last block built.
     */
    ImageView iv1, iv2;
    LinearLayout llMain, llResult;
    GridLayout glResult;
    TextView tvResult, tvSpace;
    GridLayout.LayoutParams[][] paramResult;
    /**
     * Filled with the same entry references as num1 and read only when saving.
     */
    FractionObject[][] save_num1;
    SQLiteDatabase database;
    ContentValues contentValues;
    /**
     * Source of the writable database opened each time the save menu item is chosen.
     */
    MultiplicationchDBHelper dbHelper;
    FractionOperations fractionOperations;
    /**
     * Chosen save name, written by the first dialog's OK handler and read again by the overwrite
     * dialog, which runs later and has no other access to the value.
     */
    String name = "";

    /**
     * Reads the operands, computes the products and lays out two sections. The top row holds "A *
     * k = A * k = [a*k] = result", and below it a bold answer label sits above the result matrix
     * again. Every cell is drawn either as plain text when its fraction divides evenly or as a
     * FractionView otherwise.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fraction);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setTitle(getString(R.string.Decision));
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the third drawer entry as checked so the drawer shows which operation this screen
        // belongs to.
        navigationView.getMenu().getItem(2)
                .setChecked(true);
        llMain = findViewById(R.id.llMain);
        // At most six fractional digits and no trailing zeros, so a whole value such as 4 prints
        // as "4"; the later replace(",", ".") keeps a dot even in locales whose decimal separator
        // is a comma.
        DecimalFormat df = new DecimalFormat("#.######");
        // Wrap-content width with match-parent height; the bracket images use it together with
        // FIT_XY, so they stretch to the full height of the grid beside them.
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        Intent intent = getIntent();
        // Both dimensions fall back to 1 when the extras are absent.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);
        // The scalar must be supplied; it is dereferenced for every cell and for the k display
        // further down.
        k = (FractionObject) intent.getSerializableExtra("k");
        fractionOperations = new FractionOperations();
        save_k = k;
        num1 = new FractionObject[n][m];
        save_num1 = new FractionObject[n][m];
        dbHelper = new MultiplicationchDBHelper(this);
        FractionObject[][] result = new FractionObject[n][m];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Each entry's key is "num1" followed by the row and column index with no
                // separator, e.g. row 1, column 2 is read from "num112".
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                // Stores the same object reference, so the save action sees exactly the entries
                // that are displayed.
                save_num1[i][j] = num1[i][j];
                // Element-wise product; result is a local array used only by the two result grids
                // built later in this method.
                result[i][j] = fractionOperations.FractionMultiplication(num1[i][j], k);
            }
        }



        // A single horizontal row that receives every block of the equation, left to right, in the
        // order the blocks are added below.
        LinearLayout llHorizontal = new LinearLayout(this);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        llHorizontal.setGravity(Gravity.CENTER);
        llMain.addView(llHorizontal);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("A * k  =  ");
        llHorizontal.addView(tvResult);
        //matrix
        glResult = new GridLayout(this);
        // GridLayout places the children added in the loop row by row, so adding cells in i-then-j
        // order fills the n by m shape.
        glResult.setRowCount(n);
        glResult.setColumnCount(m);
        paramResult = new GridLayout.LayoutParams[n][m];
        // Image views for the brackets placed on either side of the grid; new instances are made
        // for each block because a view can have only one parent.
        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        //Space
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        //end Space
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);

                // A zero remainder means the value is whole, e.g. 6/3 prints as "2" in a TextView,
                // while 5/3 falls through to a FractionView.
                if (num1[i][j].numerator % num1[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Columns after the first get extra leading spaces to separate them visually;
                    // the sign is taken from the separate sign field and written as a prefix.
                    if (j != 0) {
                        if (num1[i][j].sign == 1) {
                            // Only the quotient's magnitude is formatted here, and the minus sign,
                            // when needed, is added by the other branches from the sign field.
                            res.append("      " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        } else
                            res.append("    -" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                    } else if (num1[i][j].sign == 1) {
                        res.append("  " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                    } else {
                        res.append("-" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                    }
                    glResult.addView(res);
                } else {
                    // The third argument passed to setFraction is chosen from the column (first or
                    // not) and the sign; negative sign always selects a negative value.
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (num1[i][j].sign == 1) {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        } else
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                    } else if (num1[i][j].sign == 1) {
                        res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                    } else {
                        res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        // Matrix A is now complete and is appended as the first bracketed block after the label.
        llHorizontal.addView(llResult);
        // end matrix
        //sign k
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);

        // The "*" between A and k, built from a fresh TextView because tvResult's earlier view is
        // already attached.
        tvResult.append("  *  ");
        llHorizontal.addView(tvResult);
        //end sign k
        //k
        if (k.numerator % k.denominator == 0) {
            TextView res = new TextView(this);
            res.setTextColor(Color.BLACK);
            res.setLayoutParams(param1);
            res.setGravity(Gravity.CENTER);
            // Sign prefix plus formatted magnitude, e.g. sign -1 with 6/2 shows "-3".
            res.append((k.sign == 1 ? "" : "-") + df.format(k.numerator / k.denominator).replace(",", "."));
            llHorizontal.addView(res);
        } else {
            FractionView res = new FractionView(this);
            res.setLayoutParams(param1);
            res.setGravity(Gravity.CENTER);
            if (k.sign == 1) {
                res.setFraction(k.numerator, k.denominator, 0);
            } else
                res.setFraction(k.numerator, k.denominator, -1);
            llHorizontal.addView(res);
        }
        //end k
        //sign =
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);

        tvResult.append("  =  ");
        llHorizontal.addView(tvResult);
        //end sign =
        //matrix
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
        llResult.addView(iv1, 0, param1);
        // This block adds no spacer, so the children are [image, grid] after the first insert and
        // index 2 appends the closing image at the end.
        llResult.addView(iv2, 2, param1);
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);

                // The vertical wrapper carries the grid cell's layout parameters; the horizontal
                // ll inside it lines up the entry, the sign and k on one line.
                LinearLayout llm = new LinearLayout(this);
                llm.setOrientation(LinearLayout.VERTICAL);
                llm.setLayoutParams(paramResult[i][j]);
                llm.setGravity(Gravity.CENTER);
                glResult.addView(llm);

                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setGravity(Gravity.CENTER);
                llm.addView(ll);


                // The entry is shown with the same whole-number test as in matrix A, with padding
                // only for columns after the first.
                if (num1[i][j].numerator % num1[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(param1);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (num1[i][j].sign == 1) {
                            res.append("    " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        } else
                            res.append("    -" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                    } else if (num1[i][j].sign == 1) {
                        res.append("" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                    } else {
                        res.append("-" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                    }
                    ll.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    if (j != 0) {
                        if (num1[i][j].sign == 1) {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        } else
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                    } else if (num1[i][j].sign == 1) {
                        res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 0);
                    } else {
                        res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                    }
                    ll.addView(res);
                }

                //sign *
                TextView tvSign = new TextView(this);
                tvSign.setTextColor(Color.BLACK);
                tvSign.setLayoutParams(param1);
                tvSign.setGravity(Gravity.CENTER);
                tvSign.append(" * ");
                ll.addView(tvSign);
                //end sign *
                //k
                if (k.numerator % k.denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(param1);
                    res.setGravity(Gravity.CENTER);
                    res.append((k.sign == 1 ? "" : "-") + df.format(k.numerator / k.denominator).replace(",", "."));
                    ll.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(param1);
                    res.setGravity(Gravity.CENTER);
                    if (k.sign == 1) {
                        res.setFraction(k.numerator, k.denominator, 0);
                    } else
                        res.setFraction(k.numerator, k.denominator, -1);
                    ll.addView(res);
                }
                //end k
            }
        }
        llHorizontal.addView(llResult);
        // end matrix
        // sign =
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);

        tvResult.append("  =  ");
        llHorizontal.addView(tvResult);
        //end sign
        //matrix result multiplication matrix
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
        //Space
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        //end Space
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // The whole-number test here is applied to the product, so a fractional input can
                // still display as an integer, e.g. 3/2 times 2/1 gives 6/2 if
                // FractionMultiplication leaves it unreduced, which prints as "3".
                if (result[i][j].numerator % result[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (result[i][j].sign == 1) {
                            res.append("      " + df.format(result[i][j].numerator / result[i][j].denominator).replace(",", "."));
                        } else
                            res.append("    -" + df.format(result[i][j].numerator / result[i][j].denominator).replace(",", "."));
                    } else if (result[i][j].sign == 1) {
                        res.append("  " + df.format(result[i][j].numerator / result[i][j].denominator).replace(",", "."));
                    } else {
                        res.append("-" + df.format(result[i][j].numerator / result[i][j].denominator).replace(",", "."));
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (result[i][j].sign == 1) {
                            res.setFraction(result[i][j].numerator, result[i][j].denominator, 6);
                        } else
                            res.setFraction(result[i][j].numerator, result[i][j].denominator, -6);
                    } else if (result[i][j].sign == 1) {
                        res.setFraction(result[i][j].numerator, result[i][j].denominator, 7);
                    } else {
                        res.setFraction(result[i][j].numerator, result[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        // Ends the top row; everything after this goes into a separate vertical section below it.
        llHorizontal.addView(llResult);
        //end matrix result

        //matrix result
        LinearLayout llVertical = new LinearLayout(this);
        llVertical.setOrientation(LinearLayout.VERTICAL);
        llMain.addView(llVertical);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        Typeface type = Typeface.DEFAULT_BOLD;
        tvResult.setTypeface(type);
        tvResult.append(getString(R.string.Answer));
        llVertical.addView(tvResult);
        // New grid and parameter arrays for the repeated result; the fields now point at these
        // views.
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
        //Space
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        //end Space
        llResult.addView(iv1, 0, param1);
        // Same index arithmetic as the first block: a spacer is present, so the closing image goes
        // to index 3.
        llResult.addView(iv2, 3, param1);
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);


                if (result[i][j].numerator % result[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (result[i][j].sign == 1) {
                            res.append("      " + df.format(result[i][j].numerator / result[i][j].denominator).replace(",", "."));
                        } else
                            res.append("    -" + df.format(result[i][j].numerator / result[i][j].denominator).replace(",", "."));
                    } else if (result[i][j].sign == 1) {
                        res.append("  " + df.format(result[i][j].numerator / result[i][j].denominator).replace(",", "."));
                    } else {
                        res.append("-" + df.format(result[i][j].numerator / result[i][j].denominator).replace(",", "."));
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (result[i][j].sign == 1) {
                            res.setFraction(result[i][j].numerator, result[i][j].denominator, 6);
                        } else
                            res.setFraction(result[i][j].numerator, result[i][j].denominator, -6);
                    } else if (result[i][j].sign == 1) {
                        res.setFraction(result[i][j].numerator, result[i][j].denominator, 7);
                    } else {
                        res.setFraction(result[i][j].numerator, result[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        // The answer grid is placed below the heading inside the vertical section.
        llVertical.addView(llResult);
        //end matrix result
    }


    /**
     * Supplies the action-bar menu that holds the save item handled in onOptionsItemSelected;
     * returning true makes it visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }


    /**
     * Handles the save action and the Up arrow. Both paths still reach super.onOptionsItemSelected
     * at the end and return its value.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        // Add dialog to getString name of the matrix
        int id = item.getItemId();
        switch (id) {
            case R.id.save:
                // Timestamp used both as the hint in the name field and as the fallback name when
                // the field is left empty.
                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                final String date = df.format(Calendar.getInstance().getTime());
                View promptsView = LayoutInflater.from(context).inflate(R.layout.dialog_addition, null);

                AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);

                mDialogBuilder.setView(promptsView);

                // The database is opened when the menu item is pressed, before the dialog appears,
                // and both dialog handlers below use this same handle.
                final SQLiteDatabase database = dbHelper.getWritableDatabase();
                final ContentValues contentValues = new ContentValues();
                final EditText userInput = promptsView.findViewById(R.id.input_text);
                userInput.setHint(date);
                //Setting dialog messages and getString bottons working
                mDialogBuilder
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    // Runs on OK: it picks the name, checks the "saved" table for
                                    // a row with that name, and either inserts directly or asks
                                    // before replacing.
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Stored in the field so the nested overwrite dialog,
                                        // which runs after this handler returns, can read the same
                                        // name.
                                        name = userInput.getText().toString();
                                        if (name.equals("")) {
                                            name = date;
                                        }
                                        // Exact-match lookup on the name column; any row found
                                        // means the name is taken.
                                        Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                        // A match opens a second dialog instead of saving, so
                                        // nothing is written until the user confirms the
                                        // overwrite.
                                        if (cursor.moveToFirst()) {
                                            View promptsView = LayoutInflater.from(context).inflate(R.layout.save_exist, null);

                                            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);

                                            mDialogBuilder.setView(promptsView);
                                            mDialogBuilder
                                                    .setCancelable(false)
                                                    .setPositiveButton("OK",
                                                            new DialogInterface.OnClickListener() {
                                                                // Replaces the existing entry by finding its _id
                                                                // again, deleting that row and inserting a fresh one
                                                                // with a new timestamp.
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    // Stays 0 if the second lookup finds no row, in
                                                                    // which case the delete below targets _id 0 and the
                                                                    // insert still happens.
                                                                    int id_overwrite = 0;

                                                                    DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                    String date = df.format(Calendar.getInstance().getTime());
                                                                    ContentValues contentValues = new ContentValues();
                                                                    //delete old name for saving new matrix
                                                                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                                                    if (cursor.moveToFirst()) {
                                                                        int Index = cursor.getColumnIndex("_id");  //colIndex - index of the column "_id"
                                                                        id_overwrite = cursor.getInt(Index);
                                                                    }
                                                                    cursor.close();
                                                                    // Delete comes before insert, so after an overwrite
                                                                    // only one row carries this name.
                                                                    database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                                    //save the new matrix
                                                                    String str_matrix = parseMatrices(save_num1, save_k);
                                                                    contentValues.put("name", name);
                                                                    contentValues.put("n", n);
                                                                    contentValues.put("m", m);
                                                                    contentValues.put("date", date);
                                                                    contentValues.put("num", str_matrix);
                                                                    database.insert("saved", null, contentValues);
                                                                    Toast toast = Toast.makeText(
                                                                            getApplicationContext(),
                                                                            name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                                    toast.show();

                                                                }
                                                            })
                                                    .setNegativeButton(getString(R.string.Cancel),
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                    // Cancelling leaves the existing row untouched and
                                                                    // saves nothing.
                                                                    dialog.cancel();
                                                                }
                                                            });
                                            //Setting dialog messages and getString bottons working
                                            AlertDialog alertDialog = mDialogBuilder.create();

                                            // show it
                                            alertDialog.show();
                                        }
                                        else{
                                            // The name is free: the operands are inserted at once
                                            // with the timestamp captured when the menu item was
                                            // pressed.
                                            String str_matrix = parseMatrices(save_num1, save_k);
                                            contentValues.put("name", name);
                                            contentValues.put("n", n);
                                            contentValues.put("m", m);
                                            contentValues.put("date", date);
                                            contentValues.put("num", str_matrix);
                                            database.insert("saved", null, contentValues);
                                            Toast toast = Toast.makeText(
                                                    getApplicationContext(),
                                                    name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                            toast.show();
                                        }
                                        // Reached on both branches; in the overwrite branch it
                                        // runs right after the second dialog is shown, which is
                                        // why that dialog's handler opens its own cursor.
                                        cursor.close();
                                    }
                                }
                        )
                        .setNegativeButton(getString(R.string.Cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Dismissing the name dialog writes nothing to the
                                        // database.
                                        dialog.cancel();
                                    }
                                });
                //Setting dialog messages and getString bottons working
                AlertDialog alertDialog = mDialogBuilder.create();

                // show it
                alertDialog.show();
                break;
            // The Up arrow first closes an open drawer; only when the drawer is already closed
            // does it finish the activity.
            case android.R.id.home:
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                    break;
                } else {
                    finish();
                }
                break;
        }

        // Reached for every item, including after the save dialog is shown or finish() is called.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Encodes k and A as a JSON object: each fraction becomes a three-integer array [numerator,
     * denominator, sign]. The annotation matches the JSONArray constructor that takes a Java
     * array, which exists only from API 19.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices(FractionObject[][] foNum1, FractionObject foK) {

        // Sized from the fields n and m, not from the arguments' lengths.
        JSONArray[][] masA = new JSONArray[n][m];
        JSONArray masFoK=null;
        try {
            // The int casts keep only the integer part of each component; the same cast is applied
            // to every entry in the loop below.
            masFoK=new JSONArray(new int[]{(int) foK.numerator, (int) foK.denominator, (int) foK.sign});
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                }
            }
        } catch (JSONException e) {
            // If JSON building throws, the error is only printed and the method carries on with
            // whatever arrays were built.
            e.printStackTrace();
        }
        JSONObject object = new JSONObject();
        try{

            // The scalar is stored under the key "k", separate from the matrix entries.
            object.put("k",masFoK);
            // Entries get keys A1, A2, ... in row-major order from a 1-based counter, e.g. for
            // 2x2: A1=(0,0), A2=(0,1), A3=(1,0), A4=(1,1).
            int iteration=0;
            for (int i = 0; i <n ; i++) {
                for (int j = 0; j <m ; j++) {
                    iteration++;
                    object.put("A"+iteration,masA[i][j]);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        // The JSON text is what the save handlers store in the "num" column.
        return object.toString();

    }

    /**
     * Starts the activity for the chosen drawer entry without finishing this one, so Back returns
     * here, and then closes the drawer.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.btnadd) {
            Intent intent = new Intent(FractionMultiplicationCh.this, addition.class);
            startActivity(intent);
        } else if (id == R.id.btnvid) {
            Intent intent = new Intent(FractionMultiplicationCh.this, substraction.class);
            startActivity(intent);
        } else if (id == R.id.btnmnojch) {
            Intent intent = new Intent(FractionMultiplicationCh.this, multiplicationch.class);
            startActivity(intent);
        } else if (id == R.id.btnmnoj) {
            Intent intent = new Intent(FractionMultiplicationCh.this, multiplication.class);
            startActivity(intent);
        } else if (id == R.id.btntrans) {
            Intent intent = new Intent(FractionMultiplicationCh.this, transponation.class);
            startActivity(intent);
        } else if (id == R.id.btndeter) {
            Intent intent = new Intent(FractionMultiplicationCh.this, determinant.class);
            startActivity(intent);
        } else if (id == R.id.btnobern) {
            Intent intent = new Intent(FractionMultiplicationCh.this, inverse.class);
            startActivity(intent);
        } else if (id == R.id.btnstep) {
            Intent intent = new Intent(FractionMultiplicationCh.this, degree.class);
            startActivity(intent);
        } else if (id == R.id.btnrang) {
            Intent intent = new Intent(FractionMultiplicationCh.this, rank.class);
            startActivity(intent);
        } else if (id == R.id.btnme) {
            Intent intent = new Intent(FractionMultiplicationCh.this, matrixEquations.class);
            startActivity(intent);
        } else if (id == R.id.btng) {
            Intent intent = new Intent(FractionMultiplicationCh.this, gausa.class);
            startActivity(intent);
        } else if (id == R.id.settings) {
            Intent intent = new Intent(FractionMultiplicationCh.this, SettingsActivity.class);
            startActivity(intent);
        } else if (id == R.id.rateApp) {
            // Opens the app's store page through ACTION_VIEW, so a browser or store app handles
            // it.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        }
        else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }
        // Runs for every item, including ids that match no branch; returning true shows the item
        // as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back closes an open drawer first; otherwise it finishes the activity directly instead of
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
}
