/*
 * Shows the element-wise result of FractionSubtraction on two n-by-m fraction matrices that arrive
 * as intent extras, and lets the user save both operands to the SQLite table "saved". onCreate
 * reads the operands, keeps double copies for saving, computes each result cell and builds a row
 * of image, result grid, spacer and image. The save menu item opens a naming dialog whose OK
 * handler either inserts a new row or, after a second confirmation, overwrites a row with the same
 * name. The navigation drawer starts the other activities, and the home button and Back both close
 * an open drawer before finishing.
 */
package com.drarivik.linearalgebra.premium;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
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
import android.view.ViewGroup;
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

/**
 * Implementing the drawer listener sends item clicks to onNavigationItemSelected once onCreate
 * registers this activity with the NavigationView.
 */
public class WithoutSolutionSubtraction extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Inside the anonymous dialog listeners `this` is the listener, so dialogs and inflaters there
     * use this reference to the activity instead.
     */
    final Context context = this;
    /**
     * Is a field rather than a local so the nested overwrite listener reads the name that the
     * outer OK handler chose.
     */
    String name = "";
    String date;
    DateFormat df;

    /**
     * Row and column counts; both default to 1 when the intent lacks the extra, and every matrix
     * and params array below is sized from them.
     */
    int n, m;
    int save_number = 0;
    /**
     * Default save number; it keeps its value between save presses rather than restarting at zero.
     */
    int count = 0;

    SQLiteDatabase database;
    SubtructionDBHelper dbHelper;
    ContentValues contentValues;

    LinearLayout llMain;
    LinearLayout llResult;
    GridLayout glResult;
    /**
     * One LayoutParams per result cell, created fresh in the display loop so no two cells share
     * one.
     */
    GridLayout.LayoutParams[][] paramResult;

    TextView tvSpace, tvResult;
    ImageView iv1, iv2;

    /**
     * The operands as fractions; save_num1 and save_num2 hold the same entries as doubles, which
     * is the form passed to the database helper.
     */
    FractionObject[][] num1, num2;
    FractionOperations fractionOperations;
    double[][] save_num1, save_num2;

    int id_overwrite;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fraction);
        setTitle(getString(R.string.Decision));
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu().getItem(1).setChecked(true);
        df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        DecimalFormat decimalFormat = new DecimalFormat("#.######");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        llMain = (LinearLayout) findViewById(R.id.llMain);

        Intent intent = getIntent();
        // Missing extras give a 1-by-1 matrix.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);

        save_num1 = new double[n][m];
        save_num2 = new double[n][m];
        num1 = new FractionObject[n][m];
        num2 = new FractionObject[n][m];
        FractionObject[][] rezult = new FractionObject[n][m];
        fractionOperations = new FractionOperations();

        // Each extra key is the prefix plus the row and column written together, so row 0 column 2
        // of the first matrix is read from "num102".
        for (int i = 0; i < n; i++)
            for (int j = 0; j < m; j++) {
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                num2[i][j] = (FractionObject) intent.getSerializableExtra("num2" + i + j);
                save_num1[i][j] = fractionOperations.convertToDouble(num1[i][j]);
                save_num2[i][j] = fractionOperations.convertToDouble(num2[i][j]);
                // The result cell is FractionSubtraction of the num1 and num2 entries at the same
                // position; the doubles above are kept only for saving.
                rezult[i][j] = fractionOperations.FractionSubtraction(num1[i][j], num2[i][j]);
            }

        // The helper is created now, but a database is opened only when the save item is chosen.
        dbHelper = new SubtructionDBHelper(this);

        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout llVertical = new LinearLayout(this);
        llVertical.setOrientation(LinearLayout.VERTICAL);
        // The vertical layout stacks the answer label above the result row.
        llMain.addView(llVertical);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.Answer));
        llVertical.addView(tvResult);

        glResult = new GridLayout(this);
        // With m columns the grid wraps to a new row after every m children, so adding cells in
        // row-major order below puts cell (i, j) at row i, column j.
        glResult.setRowCount(n);
        glResult.setColumnCount(m);
        paramResult = new GridLayout.LayoutParams[n][m];

        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        // FIT_XY together with param1's MATCH_PARENT height stretches both images to the full
        // height of the result row.
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        // A LinearLayout is horizontal by default, so images, grid and spacer sit side by side.
        llResult = new LinearLayout(this);
        llResult.addView(glResult);

        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        // Order trace: after the grid and spacer the children are [grid, space]; inserting iv1 at
        // 0 gives [iv1, grid, space], and index 3 then equals the child count, so iv2 lands last:
        // [iv1, grid, space, iv2].
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);

        for (int i = 0; i < n; i++)
            for (int j = 0; j < m; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // Whole results are shown as plain text and others as a FractionView; for example
                // 6/3 leaves no remainder and shows 2, while 7/3 goes to FractionView. A zero
                // numerator also takes the text path and shows 0.
                if (rezult[i][j].numerator % rezult[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Leading spaces serve as the gap between columns, and the first column gets
                    // fewer; sign 1 means positive and any other value prints a minus, so column 2
                    // with 6/3 and sign 0 shows "    -2".
                    if (j != 0) {
                        if (rezult[i][j].sign == 1)
                            res.append ("      " + rezult[i][j].numerator / rezult[i][j].denominator );
                        else
                            res.append("    -" + rezult[i][j].numerator / rezult[i][j].denominator );
                    } else {
                        if (rezult[i][j].sign == 1)
                            res.append ("  " + rezult[i][j].numerator / rezult[i][j].denominator );
                        else
                            res.append("-" + rezult[i][j].numerator / rezult[i][j].denominator );
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // The third argument differs by column and by sign, using 6 or -6 after the
                    // first column and 7 or -1 in it; its effect is defined by FractionView.
                    if (j != 0) {
                        if (rezult[i][j].sign == 1)
                            res.setFraction(+rezult[i][j].numerator, rezult[i][j].denominator, 6);
                        else
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -6);
                    } else {
                        if (rezult[i][j].sign == 1)
                            res.setFraction(+rezult[i][j].numerator, rezult[i][j].denominator, 7);
                        else
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        // The result row is attached only after every cell has been added to the grid.
        llVertical.addView(llResult);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        // Returning true shows the inflated menu, which holds the save item handled below.
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Save flow: find a default number, ask for a name, then insert or confirm an overwrite.
        if (id == R.id.save) {
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // The writable database is a final local so the dialog listeners can capture it and
            // use it after this method returns.
            final   SQLiteDatabase database = dbHelper.getWritableDatabase();
            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);

            // The next default name uses the highest saved id plus one
            Cursor ccount = database.query("saved", null, null, null, null, null, null);
            if (ccount.moveToFirst()) {
                int idIndex = ccount.getColumnIndex("_id");
                do {
                    // Because count is not reset, the result is the larger of its old value and
                    // every _id, plus one: ids 1, 2 and 5 with count 0 give 6, an empty table
                    // gives 1, and a second press with no new rows gives 7.
                    if (count < ccount.getInt(idIndex))
                        count = ccount.getInt(idIndex);
                } while (ccount.moveToNext());
            }
            ccount.close();
            count++;

            // The hint shows the default name that is used when the field is left empty.
            userInput.setHint(getString(R.string.Saved) + " " + count);
            // set dialog message
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The timestamp is taken when OK is pressed, not when the
                                    // dialog opens.
                                    date = df.format(Calendar.getInstance().getTime());
                                    name = userInput.getText().toString();
                                    if (name.equals(""))
                                        name = getString(R.string.Saved) + " " + count;

                                    // The name is passed as a query argument and must match
                                    // exactly; any matching row counts as existing.
                                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                    boolean exists = cursor.moveToFirst();
                                    cursor.close();
                                    // An existing name asks for confirmation before overwriting;
                                    // Cancel there leaves the stored row unchanged.
                                    if (exists) {
                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);
                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);

                                        // set dialog message
                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {

                                                                InitializationBaseData initializationBaseData = new InitializationBaseData();
                                                                // The overwrite finds the row by name alone, so
                                                                // count is not passed and no new number is used.
                                                                initializationBaseData.editDataBase(n, m, save_num1, save_num2, name, database);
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

                                        // create alert dialog
                                        AlertDialog alertDialog = mDialogBuilder.create();
                                        // show it
                                        alertDialog.show();
                                    } else {
                                        InitializationBaseData initializationBaseData = new InitializationBaseData();
                                        // A new row is written with both the chosen name and
                                        // count.
                                        initializationBaseData.inputDataBase(n, m, save_num1, save_num2, name, count, database);
                                        Toast toast = Toast.makeText(getApplicationContext(),
                                                name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast.show();
                                    }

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
        // Home closes an open drawer first and otherwise finishes, the same as Back.
        if (id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                this.finish();
            }
        }

        // Every item, save and home included, returns the superclass result rather than true.
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each drawer id starts its matching activity while this one stays on the back stack;
        // settings opens SettingsActivity.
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
        }

        // The drawer closes whether or not the id matched, and returning true marks the item as
        // selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer instead of leaving, and only finishes when the drawer is
        // already shut.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            this.finish();
        }
    }
}
