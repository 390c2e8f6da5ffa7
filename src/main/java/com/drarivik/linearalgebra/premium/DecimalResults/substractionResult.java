/*
 * Shows the element-wise difference of two n by m matrices received through intent extras, and
 * lets the user save the two inputs to SQLite. onCreate reads the dimensions and entries and
 * computes each difference. It writes each step into one TextView per column: the first matrix,
 * the second, each "a-b" expression, the result, and the answer. The save menu item opens a name
 * dialog. It stores the dimensions, the date and a JSON string built by parseMatrices from
 * save_num1 and save_num2, which onCreate fills, in the "saved" table. A navigation drawer starts
 * the app's other activities.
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
import com.drarivik.linearalgebra.premium.DBHelpers.SubtructionDBHelper;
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

public class substractionResult extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Row count n and column count m, set once in onCreate; every array and every loop in this
     * class is sized by them.
     */
    int n, m;
    /**
     * The save_ copies are what parseMatrices serialises; num1 and num2 are the ones used for
     * display and the difference.
     */
    double[][] num1, num2, save_num1, save_num2;
    TextView tv1Result1;
    final Context context = this;
    String name = "";
    /**
     * Shared formatter for every displayed number: up to six decimals and no trailing zeros, so
     * 3.0 shows as "3" and 0.1234567 as "0.123457".
     */
    DecimalFormat df;
    /**
     * Opened here but not used until the save flow calls getWritableDatabase; it is closed in
     * onDestroy.
     */
    SubtructionDBHelper dbHelper;
    ContentValues contentValues;
    SQLiteDatabase database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_substraction_result);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the second entry of the drawer menu as the current screen.
        MenuItem item = navigationView.getMenu().getItem(1);
        item.setChecked(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        this.setTitle(getString(R.string.Decision));
        Intent intent = getIntent();


        // Missing extras default to 1, so an intent without sizes yields a 1 by 1 matrix.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);

        save_num1 = new double[n][m];
        save_num2 = new double[n][m];

        num1 = new double[n][m];
        num2 = new double[n][m];

        // Local and final because only this method reads it; the differences are not kept after
        // onCreate returns.
        final double[][] rezult = new double[n][m];

        dbHelper = new SubtructionDBHelper(this);
        df = new DecimalFormat("#.######");

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);

        ImageView iv1 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        ImageView iv2 = new ImageView(this);
        iv2.setImageResource(R.drawable.sk6);
        ImageView iv3 = new ImageView(this);
        iv3.setImageResource(R.drawable.sk6);
        ImageView iv4 = new ImageView(this);
        iv4.setImageResource(R.drawable.sk6);

        ImageView iv11 = new ImageView(this);
        iv11.setImageResource(R.drawable.sk5);
        ImageView iv22 = new ImageView(this);
        iv22.setImageResource(R.drawable.sk5);
        ImageView iv33 = new ImageView(this);
        iv33.setImageResource(R.drawable.sk5);
        ImageView iv44 = new ImageView(this);
        iv44.setImageResource(R.drawable.sk5);

        // One TextView per column for each section; a column's cells are stacked inside that
        // single view, one row per line group.
        TextView[] tvResult2 = new TextView[m];
        TextView[] tvResult3 = new TextView[m];
        TextView[] tvResult4 = new TextView[m];
        TextView[] tvResult5 = new TextView[m];
        TextView[] tv2Result2 = new TextView[m];

        tv1Result1 = (TextView) findViewById(R.id.tv1Rezult1);
        LinearLayout ll2Result2 = (LinearLayout) findViewById(R.id.ll2Rezult2);

        TextView tvResult1 = (TextView) findViewById(R.id.tvRezult1);
        LinearLayout llResult2 = (LinearLayout) findViewById(R.id.llRezult2);
        LinearLayout llResult3 = (LinearLayout) findViewById(R.id.llRezult3);
        LinearLayout llResult4 = (LinearLayout) findViewById(R.id.llRezult4);
        LinearLayout llResult5 = (LinearLayout) findViewById(R.id.llRezult5);

        TextView tvdoriv1 = (TextView) findViewById(R.id.tvdoriv1);
        TextView tvdoriv2 = (TextView) findViewById(R.id.tvdoriv2);
        TextView tvdoriv3 = (TextView) findViewById(R.id.tvdoriv3);
        TextView tvplus1 = (TextView) findViewById(R.id.tvplus1);

        LinearLayout llMain = (LinearLayout) findViewById(R.id.llMain);

        Typeface type1 = Typeface.DEFAULT_BOLD;
        tv1Result1.setTypeface(type1);

        // Each iteration adds column i's view to each of the five row layouts, so the columns
        // appear left to right in index order.
        for (int i = 0; i < m; i++) {

            tvResult2[i] = new TextView(this);
            tvResult2[i].setTextColor(Color.BLACK);
            tvResult2[i].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            llResult2.addView(tvResult2[i]);

            tvResult3[i] = new TextView(this);
            tvResult3[i].setTextColor(Color.BLACK);
            tvResult3[i].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            llResult3.addView(tvResult3[i]);

            tvResult4[i] = new TextView(this);
            tvResult4[i].setTextColor(Color.BLACK);
            tvResult4[i].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            llResult4.addView(tvResult4[i]);

            tvResult5[i] = new TextView(this);
            tvResult5[i].setTextColor(Color.BLACK);
            tvResult5[i].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            llResult5.addView(tvResult5[i]);

            tv2Result2[i] = new TextView(this);
            tv2Result2[i].setTextColor(Color.BLACK);
            tv2Result2[i].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            ll2Result2.addView(tv2Result2[i]);
        }

        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        iv3.setScaleType(ImageView.ScaleType.FIT_XY);
        iv4.setScaleType(ImageView.ScaleType.FIT_XY);

        iv11.setScaleType(ImageView.ScaleType.FIT_XY);
        iv22.setScaleType(ImageView.ScaleType.FIT_XY);
        iv33.setScaleType(ImageView.ScaleType.FIT_XY);
        iv44.setScaleType(ImageView.ScaleType.FIT_XY);

        // addView with an index inserts before the current child at that index and shifts later
        // ones. Because the inserts go in ascending order, each image ends up with one existing
        // child between it and the previous image. The last call at index 16 needs llMain to
        // already hold at least nine children, because an index past the child count throws.
        llMain.addView(iv1, 2, params);
        llMain.addView(iv11, 4, params);
        llMain.addView(iv2, 6, params);
        llMain.addView(iv22, 8, params);
        llMain.addView(iv3, 10, params);
        llMain.addView(iv33, 12, params);
        llMain.addView(iv4, 14, params);
        llMain.addView(iv44, 16, params);

        // Extra keys are the prefix followed by the row and column digits, so entry [1][2] of the
        // first matrix is read from "num11" + "2", that is "num112".
        for (int i = 0; i < n; i++)
            for (int j = 0; j < m; j++) {

                // As with the sizes, an absent entry reads as 1.
                num1[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                num2[i][j] = intent.getDoubleExtra("num2" + i + j, 1);

                save_num1[i][j] = num1[i][j];
                save_num2[i][j] = num2[i][j];

                // Plain double subtraction, for example 2.5 - 0.25 gives 2.25.
                rezult[i][j] = num1[i][j] - num2[i][j];
            }
        // Puts n-1 line breaks ahead of the labels below, so with n = 3 "A - B" and the signs
        // start on the third line instead of the first.
        for (int i = 0; i < n - 1; i++) {
            tvResult1.append("\n");
            tvdoriv1.append("\n");
            tvplus1.append("\n");
            tvdoriv2.append("\n");
            tvdoriv3.append("\n");

        }
        tvResult1.append("A - B");
        tvdoriv1.append("    =    ");
        tvplus1.append("    -    ");
        tvdoriv2.append("    =    ");
        tvdoriv3.append("    =    ");
        tv1Result1.append(getString(R.string.Answer));

        // Cells in every row but the last get two line breaks after them, which spaces the rows
        // apart in each column's view. Cells in every column but the last get four trailing spaces
        // to separate them from the next column.
        for (int i = 0; i < n; i++)
            for (int j = 0; j < m; j++) {

                if (i != n - 1) {

                    if (j == m - 1) {
                        // The comma is replaced because DecimalFormat uses the device locale's
                        // decimal separator, which can be a comma, and the output should always
                        // read like 1.5.
                        tvResult2[j].append("" + df.format(num1[i][j]).replace(",", "."));
                        tvResult2[j].append("\n");
                        tvResult2[j].append("\n");

                        tvResult3[j].append("" + df.format(num2[i][j]).replace(",", "."));
                        tvResult3[j].append("\n");
                        tvResult3[j].append("\n");

                        // Shows the operation per cell, for example 2.5 and 0.25 appear as
                        // "2.5-0.25".
                        tvResult4[j].append(df.format(num1[i][j]).replace(",", ".") +
                                "-" + df.format(num2[i][j]).replace(",", "."));
                        tvResult4[j].append("\n");
                        tvResult4[j].append("\n");

                        tvResult5[j].append("" + df.format(rezult[i][j]).replace(",", "."));
                        tvResult5[j].append("\n");
                        tvResult5[j].append("\n");

                        // Same text as the result section; wrapping it in String.valueOf makes no
                        // difference.
                        tv2Result2[j].append(String.valueOf(df.format(rezult[i][j]).replace(",", ".")));
                        tv2Result2[j].append("\n");
                        tv2Result2[j].append("\n");
                    } else {
                        tvResult2[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                        tvResult2[j].append("\n");
                        tvResult2[j].append("\n");

                        tvResult3[j].append(df.format(num2[i][j]).replace(",", ".") + "    ");
                        tvResult3[j].append("\n");
                        tvResult3[j].append("\n");

                        tvResult4[j].append(df.format(num1[i][j]).replace(",", ".") +
                                "-" + df.format(num2[i][j]).replace(",", ".") + "    ");
                        tvResult4[j].append("\n");
                        tvResult4[j].append("\n");

                        tvResult5[j].append(df.format(rezult[i][j]).replace(",", ".") + "    ");
                        tvResult5[j].append("\n");
                        tvResult5[j].append("\n");

                        tv2Result2[j].append(df.format(rezult[i][j]).replace(",", ".") + "    ");
                        tv2Result2[j].append("\n");
                        tv2Result2[j].append("\n");
                    }
                } else {

                    if (j == m - 1) {
                        tvResult2[j].append("" + df.format(num1[i][j]).replace(",", "."));

                        tvResult3[j].append("" + df.format(num2[i][j]).replace(",", "."));

                        tvResult4[j].append(df.format(num1[i][j]).replace(",", ".") + "-"
                                + df.format(num2[i][j]).replace(",", "."));

                        tvResult5[j].append("" + df.format(rezult[i][j]).replace(",", "."));

                        tv2Result2[j].append(String.valueOf(df.format(rezult[i][j]).replace(",", ".")));
                    } else {
                        tvResult2[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                        tvResult3[j].append(df.format(num2[i][j]).replace(",", ".") + "    ");
                        tvResult4[j].append(df.format(num1[i][j]).replace(",", ".")
                                + "-"
                                + df.format(num2[i][j]).replace(",", ".") + "    ");
                        tvResult5[j].append(df.format(rezult[i][j]).replace(",", ".") + "    ");
                        tv2Result2[j].append(df.format(rezult[i][j]).replace(",", ".") + "    ");
                    }

                }
            }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the addition result menu, which supplies the save item handled below.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    @SuppressLint("InflateParams")
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Save flow: ask for a name, look it up in "saved", then either confirm and replace the
        // existing row or insert a new one.
        if (id == R.id.save) {
            // This date is the hint in the input field, and it is also the name used when the user
            // leaves the field empty.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);

            // Captured by the dialog listeners below, so it must be final; it stays in use after
            // this method returns, while the dialogs are open.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();

            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);
            userInput.setHint(date);

            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    name = userInput.getText().toString();
                                    // An empty entry saves under the timestamp, for example "Mon,
                                    // 3 Jun 2024, 14:05".
                                    if (name.equals("")) name = date;

                                    // Looks up an existing row with the same name; only the first
                                    // match is checked.
                                    Cursor cursor = database.query("saved", null, "name = ?",
                                            new String[]{name}, null, null, null);
                                    if (cursor.moveToFirst()) {
                                        int Index = cursor.getColumnIndex("_id");
                                        // The row's _id is kept so the confirm dialog can delete
                                        // exactly that row later, after this cursor is closed.
                                        final int id_overwrite = cursor.getInt(Index);

                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);

                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);

                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {

                                                                ContentValues contentValues = new ContentValues();
                                                                // Replacing is a delete followed by a fresh insert,
                                                                // so the saved entry gets a new _id rather than
                                                                // keeping the old one.
                                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});

                                                                // The stored "num" column holds only the two input
                                                                // matrices as fractions; the difference is not
                                                                // stored.
                                                                String str_matrices = parseMatrices();

                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("m", m);
                                                                contentValues.put("date", date);
                                                                contentValues.put("num", str_matrices);

                                                                database.insert("saved", null, contentValues);

                                                                Toast toast1 = Toast.makeText(getApplicationContext(),
                                                                        name + " " + getString(R.string.SavedSuccessfully),
                                                                        Toast.LENGTH_SHORT);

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

                                        // The same row layout as in the overwrite branch: name, n,
                                        // m, date and the JSON matrices.
                                        String str_matrices = parseMatrices();

                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("m", m);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrices);

                                        database.insert("saved", null, contentValues);

                                        Toast toast1 = Toast.makeText(getApplicationContext(),
                                                name + " " + getString(R.string.SavedSuccessfully),
                                                Toast.LENGTH_SHORT);

                                        toast1.show();

                                    }
                                    // Closed here right away; the overwrite dialog only needs
                                    // id_overwrite, which was read out beforehand.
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
            // The toolbar up button closes an open drawer first and leaves the screen only when
            // the drawer is already shut.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }
        // Always falls through to the superclass result, including after the save dialog has been
        // shown.
        return super.onOptionsItemSelected(item);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices() {

        FractionObject[][] foNum1 = new FractionObject[n][m];
        FractionObject[][] foNum2 = new FractionObject[n][m];

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Converts from the save_ copies filled in onCreate, so this must only run after
                // onCreate.
                foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);
                foNum2[i][j] = FractionOperations.convertToFract(save_num2[i][j]);
            }
        }

        JSONArray[][] masA = new JSONArray[n][m];
        JSONArray[][] masB = new JSONArray[n][m];

        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    // The JSONArray constructor that takes a primitive array needs API level 19,
                    // which is why this method and the save handler are annotated for KITKAT. The
                    // fraction parts are narrowed to int here.
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                    masB[i][j] = new JSONArray(new int[]{(int) foNum2[i][j].numerator, (int) foNum2[i][j].denominator, (int) foNum2[i][j].sign});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject object = new JSONObject();
        try {
            // One counter for both matrices, so A and B keys with the same number always describe
            // the same cell.
            int iteration = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    iteration++;
                    object.put("A" + iteration, masA[i][j]);
                    object.put("B" + iteration, masB[i][j]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each drawer entry starts a new activity on top of this one without finishing it, so Back
        // returns here.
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

            // The rate entry opens the app's store page through ACTION_VIEW, which the system
            // hands to a browser or store app.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {

            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        // The drawer is closed for every entry, including ids not matched above. Returning true
        // shows the tapped item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer, and only otherwise finishes the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the helper's database before the activity is torn down, which also covers a
        // database opened by the save dialog.
        dbHelper.close();
        super.onDestroy();
    }
}
