/*
 * Computes the determinant of a square matrix by the rule of Sarrus and shows each step of the
 * working, and can save the entered matrix to a database. onCreate reads the size n and the
 * entries from the launching intent and builds a copy of the matrix with its first two columns
 * repeated on the right. It then adds four cards: the extended matrix, the symbolic main-diagonal
 * products, the symbolic auxiliary-diagonal products, and the numeric products with their
 * difference. The save menu item encodes the untouched input via parseMatrix and writes it to the
 * "saved" table, asking before it replaces a row with the same name. dbHelper is opened in
 * onCreate and closed in onDestroy, so saving only works while the screen is alive.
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
import android.support.v7.widget.CardView;
import android.text.Html;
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

import java.lang.reflect.Array;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the drawer's item listener in onCreate, so drawer taps arrive in
 * onNavigationItemSelected below.
 */
public class DeterminantSarrusResult extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    LinearLayout llMain;
    LinearLayout llResult;
    CardView cardView;
    TextView tvComents;
    TextView tvSolution;
    TextView tv1Result1;
    TextView tv2Result2;
    TextView tvSpase;
    Typeface type1;

    /**
     * Final so the anonymous dialog listeners in onOptionsItemSelected can inflate layouts and
     * build dialogs with it.
     */
    final Context context = this;

    /**
     * Kept as a field rather than a local because the outer OK listener sets it and the nested
     * overwrite listener reads it later.
     */
    String name = "";

    DeterminantDBHelper dbHelper;

    /**
     * Extended matrix of n rows and m = n + 2 columns, where columns n and n + 1 repeat columns 0
     * and 1; only the display reads the extra columns, because the product loops wrap every index
     * back into 1..n.
     */
    double[][] num1;
    /**
     * Input entries as read from the intent, used only to build num1.
     */
    double[][] previous_num1;
    /**
     * Second copy of the input with the same values, kept apart from num1 so parseMatrix saves the
     * plain n by n matrix.
     */
    double[][] save_num1;
    /**
     * Scratch 1-based indices shared by all four product loops in onCreate; each loop sets both
     * before every use.
     */
    int row, column;
    DecimalFormat df;
    HorizontalScrollView hsv;
    /**
     * n is the matrix size and m = n + 2 is the width of the extended matrix.
     */
    int n, m;
    /**
     * Running total of the main-diagonal products, filled by the numeric loop in onCreate.
     */
    double sum = 0;
    /**
     * Running total of the auxiliary-diagonal products; result is sum minus this value.
     */
    double difference = 0;
    double result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_determinant_sarrus_result);

        setTitle(getString(R.string.Decision));
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer entry at menu position 5 as checked.
        MenuItem item = navigationView.getMenu().getItem(5);
        item.setChecked(true);

        llMain = findViewById(R.id.llMain);

        tv1Result1 = findViewById(R.id.tv1Rezult1);
        tv2Result2 = findViewById(R.id.tv2Rezult2);

        // Prints at most six decimals and drops trailing zeros, e.g. 2.50 prints as 2.5 and 3.0 as
        // 3; every call below also swaps a comma for a dot so locales with a comma decimal
        // separator print the same way.
        df = new DecimalFormat("#.######");

        // Wraps the width and fills the height so the two images stretch to the full height of the
        // column texts.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Intent intent = getIntent();
        // Missing size defaults to 1.
        n = intent.getIntExtra("n", 1);
        m = n + 2;   // stovptsi


        previous_num1 = new double[n][n];
        save_num1 = new double[n][n];

        dbHelper = new DeterminantDBHelper(this);


        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                // Keys are built by plain concatenation with no separator, e.g. i = 1, j = 2 gives
                // "num112"; a missing entry reads as 1.
                previous_num1[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                save_num1[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
            }
        }

        num1 = new double[n][m];
        // For n = 3 the row 1 2 3 becomes 1 2 3 1 2: indices j < n copy directly and j = 3, 4 copy
        // previous_num1 columns 0 and 1.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                if (j < n) {
                    num1[i][j] = previous_num1[i][j];
                } else num1[i][j] = previous_num1[i][j - n];
            }
        }


        LinearLayout llResult22 = new LinearLayout(this);
        llResult22.setOrientation(LinearLayout.HORIZONTAL);

        TextView tvResult11 = new TextView(this);
        tvResult11.setTextColor(Color.BLACK);

        LinearLayout llhoriz = new LinearLayout(this);
        llhoriz.setOrientation(LinearLayout.HORIZONTAL);
        llhoriz.addView(llResult22);

        TextView tvEqual = new TextView(this);
        tvEqual.setTextColor(Color.BLACK);
        // Adding n - 1 line breaks pushes the " = " down to the line of the last matrix row, next
        // to the column texts.
        for (int i = 0; i < n - 1; i++) {
            tvEqual.append("\n");
        }
        tvEqual.append(" = ");
        llhoriz.addView(tvEqual);


        LinearLayout llMainResult1 = new LinearLayout(this);
        llMainResult1.setOrientation(LinearLayout.VERTICAL);

        tvSpase = new TextView(this);

        llMainResult1.setPadding(8, 8, 8, 8);

        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        cardView.addView(llMainResult1);

        llMain.addView(cardView);
        llMain.addView(tvSpase);


        llMainResult1.addView(tvResult11);

        // The matrix row is placed in a horizontal scroller so wide rows can be scrolled instead
        // of being cut off.
        hsv = new HorizontalScrollView(this);
        hsv.addView(llhoriz);
        llMainResult1.addView(hsv);

        // One TextView per column of the extended matrix; each stacks that column's values
        // vertically.
        TextView[] tvResult22 = new TextView[m];


        ImageView iv111 = new ImageView(this);
        iv111.setImageResource(R.drawable.sk6);
        iv111.setScaleType(ImageView.ScaleType.FIT_XY);

        for (int tv = 0; tv < m; tv++) {
            tvResult22[tv] = new TextView(this);
            tvResult22[tv].setTextColor(Color.BLACK);
            tvResult22[tv].setGravity(Gravity.CENTER);
            llResult22.addView(tvResult22[tv]);
        }

        // Inserted at index 0, before all column texts, after the loop above has already added
        // them.
        llResult22.addView(iv111, 0, params);
        ImageView iv33 = new ImageView(this);
        iv33.setImageResource(R.drawable.sk5);
        iv33.setScaleType(ImageView.ScaleType.FIT_XY);
        // Index n + 1 counts the first image, so this image lands after the n original columns and
        // before the two repeated ones.
        llResult22.addView(iv33, n + 1, params);


        tvResult11.append(getString(R.string.ToTheRight));
        tvResult11.append("\n");
        // Rows are written column by column: each value is followed by two line breaks except in
        // the last row, so all columns end on the same line.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                if (i != n - 1) {
                    // The last original column gets no trailing spaces so its values sit right
                    // against the image placed after it.
                    if (j == n - 1) {
                        tvResult22[j].append("" + df.format(num1[i][j]).replace(",", "."));
                        tvResult22[j].append("\n");
                        tvResult22[j].append("\n");
                    } else {
                        tvResult22[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                        tvResult22[j].append("\n");
                        tvResult22[j].append("\n");
                    }
                } else {
                    if (j == n - 1) {
                        tvResult22[j].append("" + df.format(num1[i][j]).replace(",", "."));
                    } else {
                        tvResult22[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                    }
                }
            }
        }

        llResult = new LinearLayout(this);
        llResult.setOrientation(LinearLayout.VERTICAL);

        tvComents = new TextView(this);
        tvComents.setTextColor(Color.BLACK);
        tvSolution = new TextView(this);
        tvSolution.setTextColor(Color.BLACK);

        llResult.addView(tvComents);
        llResult.addView(tvSolution);


        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        cardView.addView(llResult);

        tvSpase = new TextView(this);

        llMain.addView(cardView);
        llMain.addView(tvSpase);

        // Second card: the main-diagonal products written with subscripted a symbols.
        tvComents.append(getString(R.string.TheProductsMainDiagonal));
        tvComents.append("\n");

        tvSolution.append(" = ");
        // Term i starts at a1(i+1) and steps one row down and one column right, wrapping past n;
        // for n = 3 it writes (a11a22a33) + (a12a23a31) + (a13a21a32) - .
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                if (j == 0) {
                    row = j + 1;
                    column = i + 1;
                    tvSolution.append(Html.fromHtml("(a<sub>" + row + column + "</sub>"));
                } else if (j == n - 1) {
                    row = j + 1;
                    // Column is i + j + 1; one subtraction of n is enough to wrap it, e.g. i = 2,
                    // j = 1 gives 4, which becomes 1.
                    column = (i + 1) + (j + 1) - 1;
                    if (column > n) {
                        column -= n;
                    }
                    tvSolution.append(Html.fromHtml("a<sub>" + row + column + "</sub>)"));
                } else {
                    row = j + 1;
                    column = (i + 1) + (j + 1) - 1;
                    if (column > n) {
                        column -= n;
                    }
                    tvSolution.append(Html.fromHtml("a<sub>" + row + column + "</sub>"));
                }
            }
            // Terms are joined by " + " and the last one is followed by " - ", which leads into
            // the auxiliary terms on the next card.
            if (i != n - 1) {
                tvSolution.append(" + ");
            } else {
                tvSolution.append(" - ");
            }
        }

        llResult = new LinearLayout(this);
        llResult.setOrientation(LinearLayout.VERTICAL);

        tvComents = new TextView(this);
        tvComents.setTextColor(Color.BLACK);
        tvSolution = new TextView(this);
        tvSolution.setTextColor(Color.BLACK);

        llResult.addView(tvComents);
        llResult.addView(tvSolution);


        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        cardView.addView(llResult);

        tvSpase = new TextView(this);

        llMain.addView(cardView);
        llMain.addView(tvSpase);


        tvComents.append(getString(R.string.TheProductsAuxiliaryDiagonal));
        tvComents.append("\n");
        tvSolution.append(" - ");
        // Runs i from n - 1 to m - 1, which is always three terms, each starting at a1(i+1)
        // wrapped and stepping one row down and one column left; for n = 3 it gives (a13a22a31),
        // (a11a23a32), (a12a21a33).
        for (int i = n - 1; i < m; i++) {
            for (int j = 0; j < n; j++) {
                if (j == 0) {
                    row = j + 1;
                    column = i + 1;
                    // Wraps the first column for the starts taken from the repeated columns, e.g.
                    // i = 3 gives 4, which becomes 1.
                    if (column > n) column = column - n;
                    tvSolution.append(Html.fromHtml("(a<sub>" + row + column + "</sub>"));
                } else if (j == n - 1) {
                    row = j + 1;
                    // Column is i + 1 - j, e.g. i = 4, j = 1 gives 4, which wraps to 1, and j = 2
                    // gives 3.
                    column = (i + 1) - ((j + 1) - 1);
                    if (column > n) {
                        column -= n;
                    }
                    tvSolution.append(Html.fromHtml("a<sub>" + row + column + "</sub>)"));
                } else {
                    row = j + 1;
                    column = (i + 1) - ((j + 1) - 1);
                    if (column > n) {
                        column -= n;
                    }
                    tvSolution.append(Html.fromHtml("a<sub>" + row + column + "</sub>"));
                }
            }
            // Auxiliary terms are joined by " - " and the last is followed by " = ".
            if (i != m - 1) {
                tvSolution.append(" - ");
            } else
                tvSolution.append(" = ");
        }

        llResult = new LinearLayout(this);
        llResult.setOrientation(LinearLayout.VERTICAL);

        tvComents = new TextView(this);
        tvComents.setTextColor(Color.BLACK);
        tvSolution = new TextView(this);
        tvSolution.setTextColor(Color.BLACK);

        llResult.addView(tvComents);
        llResult.addView(tvSolution);


        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        cardView.addView(llResult);

        tvSpase = new TextView(this);

        llMain.addView(cardView);
        llMain.addView(tvSpase);


        // Fourth card: the same two index walks repeated with numbers; main products go into
        // tvComents and sum, auxiliary products go into tvSolution and difference.
        tvComents.append(" = ");
        for (int i = 0; i < n; i++) {
            // Product of one diagonal, starting at 1 so the n factors multiply in turn.
            double dubutok = 1;
            for (int j = 0; j < n; j++) {
                if (j == 0) {
                    row = j + 1;
                    column = i + 1;
                    // The 1-based row and column are shifted back to array indices; wrapping keeps
                    // every column below n, so only the original columns are read.
                    dubutok *= num1[row - 1][column - 1];
                    tvComents.append("(" + df.format(num1[row - 1][column - 1]).replace(",", "."));
                } else if (j == n - 1) {
                    row = j + 1;
                    column = (i + 1) + (j + 1) - 1;
                    if (column > n) {
                        column -= n;
                    }
                    dubutok *= num1[row - 1][column - 1];
                    tvComents.append(" * " + df.format(num1[row - 1][column - 1]).replace(",", ".") + ")");
                } else {
                    row = j + 1;
                    column = (i + 1) + (j + 1) - 1;
                    if (column > n) {
                        column -= n;
                    }
                    dubutok *= num1[row - 1][column - 1];
                    tvComents.append(" * " + df.format(num1[row - 1][column - 1]).replace(",", "."));
                }
            }
            // e.g. for rows 1 2 3 / 4 5 6 / 7 8 10 the main products are 50, 84 and 96, so sum
            // becomes 230.
            sum += dubutok;
            if (i != n - 1) {
                tvComents.append(" + ");
            } else {
                tvComents.append(" - ");
            }
        }


        tvSolution.append(" - ");
        // Same bounds and wrapping as the symbolic auxiliary loop above.
        for (int i = n - 1; i < m; i++) {
            double dubutok = 1;
            for (int j = 0; j < n; j++) {
                if (j == 0) {
                    row = j + 1;
                    column = i + 1;
                    if (column > n) column = column - n;
                    dubutok *= num1[row - 1][column - 1];
                    tvSolution.append("(" + df.format(num1[row - 1][column - 1]).replace(",", "."));
                } else if (j == n - 1) {
                    row = j + 1;
                    column = (i + 1) - ((j + 1) - 1);
                    if (column > n) {
                        column -= n;
                    }
                    dubutok *= num1[row - 1][column - 1];
                    tvSolution.append(" * " + df.format(num1[row - 1][column - 1]).replace(",", ".") + ")");
                } else {
                    row = j + 1;
                    column = (i + 1) - ((j + 1) - 1);
                    if (column > n) {
                        column -= n;
                    }
                    dubutok *= num1[row - 1][column - 1];

                    tvSolution.append(" * " + df.format(num1[row - 1][column - 1]).replace(",", "."));
                }
            }
            // For the example matrix the auxiliary products are 105, 48 and 80, so difference
            // becomes 233.
            difference += dubutok;
            if (i != m - 1) {
                tvSolution.append(" - ");
            } else
                tvSolution.append(" = ");
        }


        // For the example 230 - 233 gives -3, which matches cofactor expansion of that matrix.
        result = sum - difference;
        tvSolution.append("" + df.format(result).replace(",", "."));


        // This local variable shadows the field of the same name; only the answer heading is made
        // bold.
        Typeface type1 = Typeface.DEFAULT_BOLD;
        tv1Result1.setTypeface(type1);
        tv1Result1.append(getString(R.string.Answer));
        tv2Result2.append("det(A) = " + df.format(result).replace(",", "."));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * Needs API 19 because the save path calls parseMatrix, which builds JSONArray from a Java
     * array.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.save) {

            // The current time in this pattern names the save when the user leaves the name empty,
            // and is shown as the hint.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);

            // Opened once and captured by both dialog listeners; it stays valid until onDestroy
            // closes dbHelper.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);
            userInput.setHint(date);

            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // A blank entry falls back to the date string computed when the menu
                            // item was tapped.
                            name = userInput.getText().toString();
                            if (name.equals("")) {
                                name = date;
                            }


                            // Looks for an existing row with the same name; a match leads to the
                            // overwrite prompt instead of a direct insert.
                            Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                            if (cursor.moveToFirst()) {
                                LayoutInflater li = LayoutInflater.from(context);
                                View promptsView = li.inflate(R.layout.save_exist, null);

                                AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                mDialogBuilder.setView(promptsView);


                                mDialogBuilder
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // The saved date is taken again when overwriting is
                                                // confirmed, so it can differ from the hint.
                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                String date = df.format(Calendar.getInstance().getTime());
                                                ContentValues contentValues = new ContentValues();

                                                int id_overwrite = 0;
                                                // The outer cursor is closed as soon as the prompt
                                                // is shown, so the matching row is queried again
                                                // here; if none is found, id_overwrite stays 0 and
                                                // the delete targets _id 0.
                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                                if (cursor.moveToFirst()) {
                                                    int Index = cursor.getColumnIndex("_id");
                                                    id_overwrite = cursor.getInt(Index);

                                                }
                                                cursor.close();

                                                // Removes the old row first so the insert below
                                                // leaves one row under this name.
                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});

                                                // Stores the size, the fixed value 1 in "method",
                                                // the date and the JSON of the entries.
                                                String str_matrix = parseMatrix();
                                                contentValues.put("name", name);
                                                contentValues.put("n", n);
                                                contentValues.put("method", 1);
                                                contentValues.put("date", date);
                                                contentValues.put("num", str_matrix);
                                                database.insert("saved", null, contentValues);

                                                Toast toast1 = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                toast1.show();
                                            }
                                        })

                                        .setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });

                                AlertDialog alertDialog = mDialogBuilder.create();

                                alertDialog.show();


                            } else {
                                // No row has this name, so the row is inserted straight away with
                                // the same columns as the overwrite path.
                                ContentValues contentValues = new ContentValues();

                                String str_matrix = parseMatrix();
                                contentValues.put("name", name);
                                contentValues.put("n", n);
                                contentValues.put("method", 1);
                                contentValues.put("date", date);
                                contentValues.put("num", str_matrix);
                                database.insert("saved", null, contentValues);

                                Toast toast1 = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                toast1.show();
                            }
                            // show() does not wait for the user, so this runs while the overwrite
                            // prompt is still open.
                            cursor.close();

                        }
                    })
                    .setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alertDialog = mDialogBuilder.create();

            alertDialog.show();


        }

        // The Up arrow first closes an open drawer, and only otherwise leaves the screen.
        if (id == android.R.id.home) {
            final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }


        // Every item, save included, is also passed on to the superclass, whose result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Encodes save_num1 as a JSON object whose keys A1 to A(n*n) follow row-major order, e.g. for
     * n = 3 A4 is row 2 column 1, and whose values are [numerator, denominator, sign] arrays.
     */
    @RequiresApi(api = 19)
    public String parseMatrix() {

        FractionObject[][] foNum1;
        foNum1 = new FractionObject[n][n];


        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                // Each decimal entry is turned into a fraction by FractionOperations, and its
                // parts are what gets stored.
                foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);
            }
        }


        JSONArray[][] masA = new JSONArray[n][n];

        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    // The JSONArray constructor that takes a Java array needs API 19, which
                    // explains the annotation on this method.
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject object = new JSONObject();
        try {
            // The counter runs across both loops so the keys number the cells 1 to n*n with no
            // gaps.
            int iteration = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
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
     * Each drawer entry starts its screen on top of this one without finishing it; the drawer
     * closes and true is returned for every id, including ids with no match.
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
            // Opens the app's store listing through ACTION_VIEW.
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

    @Override
    protected void onDestroy() {
        // Closes the helper before the activity is torn down, ending the database use started by
        // the save dialogs.
        dbHelper.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; otherwise it finishes the activity directly instead of
        // calling the superclass.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }
}
