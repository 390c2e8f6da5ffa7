/*
 * Solves a system of linear equations passed in through the launching Intent, using exact
 * fractions, and shows either the value of each unknown or a message that the system has no
 * solution or many solutions. onCreate starts MyTask, whose background step runs calculateResult
 * to read the matrix, reduce it by Gaussian elimination and build the answer views into llMain;
 * onPostExecute then swaps the progress layout for llMain. The save menu item works only after
 * that swap and writes the dimensions and the input entries, kept as doubles in save_num1, into
 * the "saved" and "num1" tables through GaussDBHelper. The navigation drawer and the back button
 * open other screens or close this one.
 */
package com.drarivik.linearalgebra.premium;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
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

public class WithoutSolutionSLAU extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    TextView tvResult;
    ImageView iv1;
    ImageView iv2;
    TextView tvSpace;
    CardView cardView;
    LinearLayout.LayoutParams param1;
    LinearLayout.LayoutParams params;
    LinearLayout.LayoutParams lParams;
    LinearLayout llResult;
    LinearLayout llProgress;
    LinearLayout Main;
    /**
     * Column of answer views built in calculateResult; it stays detached until
     * MyTask.onPostExecute adds it to Main, and the save menu item checks for exactly that
     * attachment.
     */
    LinearLayout llMain;
    LinearLayout llHorizontal;
    LinearLayout llMainProgress;
    GridLayout glResult;
    GridLayout.LayoutParams[][] paramResult;
    /**
     * Augmented matrix as fractions, n rows by m columns; calculateResult reduces it in place, so
     * after elimination it no longer holds the input.
     */
    FractionObject[][] num1;
    FractionOperations fo;
    int m, n;
    /**
     * Double copy of the input entries taken before elimination; both the consistency check and
     * the save dialogs read this, never the reduced num1.
     */
    double save_num1[][];
    GaussDBHelper dbHelper;
    SQLiteDatabase database;
    ContentValues contentValues;
    int itv = -1;
    final Context context = this;
    String name = "";
    /**
     * _id offered for the next new save; it keeps its value between saves and is recomputed each
     * time the save dialog opens.
     */
    int count = 0;
    int save_number = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gausa_result);
        setTitle(getString(R.string.Decision));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        MenuItem item = navigationView.getMenu().getItem(10);
        item.setChecked(true);
        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);
        // The calculation runs in MyTask; the progress layout stays on screen until onPostExecute
        // replaces it with llMain.
        new MyTask().execute();
    }

    /**
     * Reads n, m and the n*m entries, each stored under "num1" followed by its row and column
     * index, runs forward elimination over the first n columns, then either back-substitutes and
     * lists x1..xn or adds one of the two no-unique-solution messages to llMain. Missing "n" or
     * "m" extras default to 1.
     */
    public void calculateResult(){
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);
        DecimalFormat df = new DecimalFormat("#.######");
        Intent intent = getIntent();
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);
        num1 = new FractionObject[n][m];
        save_num1 = new double[n][m];
        FractionObject rezult[] = new FractionObject[n];
        dbHelper = new GaussDBHelper(this);
        fo = new FractionOperations();
        int i, j;
        for (i = 0; i < n; i++)
            for (j = 0; j < m; j++) {
                String intentName = "num1" + i + j;
                num1[i][j] = (FractionObject) intent.getSerializableExtra(intentName);
                save_num1[i][j] = fo.convertToDouble(num1[i][j]);
            }
        int znack = 1;
        // Running sum of the current column from the pivot row down; it is replaced by a fresh
        // zero at the end of each column pass.
        FractionObject summas = new FractionObject(0, 0, 1);
        boolean isnull;
        // Forward elimination, swapping rows when the pivot is zero
        for (i = 0; i < n; i++) {
            // isnull ends true when the column has a nonzero entry at or below row i. A nonzero
            // sum settles that at once, but a zero sum can still come from entries that cancel,
            // such as 2 and -2, so the entries are then checked one by one.
            isnull = true;
            int inn1;
            for (inn1 = i; inn1 < n; inn1++) {
                summas = fo.FractionAddition(summas, num1[inn1][i]);
            }
            if (summas.numerator == 0) {
                isnull = false;
                for (inn1 = i; inn1 < n; inn1++) {
                    if (num1[inn1][i].numerator != 0) {
                        isnull = true;
                        break;
                    }
                }
            }
            // A column with only zeros from row i down gets no pivot: row i is left as it is and
            // its diagonal entry stays zero, which later makes unique false.
            if (isnull) {
                // Zero pivot: the first lower row with a nonzero entry in this column is swapped
                // into row i. Such a row exists whenever isnull is true, so nonull is not left at
                // its starting 0 here.
                if (num1[i][i].numerator == 0) {
                    FractionObject trows[] = new FractionObject[m];
                    znack *= -1;
                    int nonull = 0;
                    for (inn1 = i + 1; inn1 < n; inn1++) {
                        if (num1[inn1][i].numerator != 0) {
                            nonull = inn1;
                            break;
                        }
                    }
                    int i1 = i + 1;
                    int i2 = nonull + 1;
                    // Whole rows are swapped across all m columns, so the right-hand side moves
                    // with its equation.
                    for (inn1 = 0; inn1 < m; inn1++) {
                        trows[inn1] = num1[i][inn1];
                        num1[i][inn1] = num1[nonull][inn1];
                        num1[nonull][inn1] = trows[inn1];
                    }
                }
                // Row i is divided by its pivot so its diagonal entry becomes 1. tmp keeps the
                // pivot, and the loop runs from the last column down to column i, so num1[i][i] is
                // replaced only after every other entry has been divided by the old pivot. Entries
                // left of column i are skipped.
                FractionObject tmp = num1[i][i];
                for (j = m - 1; j >= i; j--) {
                    num1[i][j] = fo.FractionDivision(num1[i][j], tmp);
                }
                // Each lower row with a nonzero entry t in column i has t times the normalized row
                // i subtracted, which zeroes its column-i entry; rows already zero there are left
                // untouched. Example: row i = [1, 1, 3] and row j = [1, -1, 1] with t = 1 gives
                // row j = [0, -2, -2].
                for (j = i + 1; j < n; j++) {
                    tmp = num1[j][i];
                    if (tmp.numerator != 0) {
                        for (int k = m - 1; k >= i; k--) {
                            num1[j][k] = fo.FractionSubtraction(num1[j][k], fo.FractionMultiplication(tmp, num1[i][k]));
                        }
                    }
                }
            }
            // Reset so the next column's sum does not include this column's entries.
            summas = new FractionObject(0, 0, 1);
        }
        // Every diagonal entry is checked. When all of them are nonzero, every column had a pivot,
        // so the system has a single solution.
        boolean unique = true;
        for (i = 0; i < n; i++) {
            if (num1[i][i].numerator == 0) {
                unique = false;
            }
        }
        if (unique) {
            // Back substitution
            rezult[n - 1] = num1[n - 1][n];
            for (i = n - 2; i >= 0; i--) {
                rezult[i] = num1[i][n];
                for (j = i + 1; j < n; j++) {
                    rezult[i] = fo.FractionSubtraction(rezult[i], fo.FractionMultiplication(num1[i][j], rezult[j]));
                }
            }
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.Answer));
            llMain.addView(tvResult);
            // Each unknown gets its own horizontal row: a centered "x<k> = " label with k = i + 1,
            // followed by the value.
            for (i = 0; i<n; i++){
                j=i+1;
                llHorizontal = new LinearLayout(this);
                llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                llMain.addView(llHorizontal);
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append("x" +j+" = ");
                llHorizontal.addView(tvResult);
                // A value whose numerator divides evenly by its denominator is shown as a plain
                // integer, with a leading minus when sign is not 1, so 6/3 with sign -1 prints
                // "-2"; any other value goes to a FractionView, passed 0 for sign 1 and -1
                // otherwise.
                if(rezult[i].numerator%rezult[i].denominator==0){
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    if (rezult[i].sign == 1){
                        tvResult.append(""+rezult[i].numerator/rezult[i].denominator);
                    }
                    else{
                        tvResult.append("-"+rezult[i].numerator/rezult[i].denominator);
                    }
                    llHorizontal.addView(tvResult);
                }
                else{
                    FractionView res;
                    res = new FractionView(this);
                    llHorizontal.addView(res);
                    if (rezult[i].sign == 1){
                        res.setFraction(rezult[i].numerator, rezult[i].denominator, 0);
                    }else{
                        res.setFraction(rezult[i].numerator, rezult[i].denominator, -1);
                    }
                }
            }
        }
        // Rows that combine to 0 = c with c nonzero leave the system without a solution. After a
        // skipped column such rows need not be zero rows: x3 = 1 over x3 = 3/2.
        boolean contradiction = !com.drarivik.linearalgebra.premium.Fraction.FractionOperations.consistent(save_num1);
        // The check runs on save_num1, the untouched input, not on the reduced matrix; its result
        // matters only when unique is false, and then exactly one of the two messages is added.
        if ((!unique) & contradiction){
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.SystemNoSulutions));
            llMain.addView(tvResult);
        }
        // When no rows combine to 0 = c, the system is reported as having many solutions.
        if ((!unique) & (!contradiction)){
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.SystemHaveMenySulutions));
            llMain.addView(tvResult);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * Handles save and home. Save opens a name dialog only once llMain has been attached, that is,
     * after the calculation has finished and its result is on screen.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.save && llMain != null && llMain.getParent() != null) {

            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(
                    context);
            mDialogBuilder.setView(promptsView);

            // One writable database is opened when the dialog is built and shared by both click
            // handlers and the nested confirmation dialog.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final ContentValues contentValues = new ContentValues();

            final EditText userInput = (EditText) promptsView
                    .findViewById(R.id.input_text);

            // Scans every row of "saved" so count becomes the larger of its previous value and the
            // highest stored _id, plus one. Example: stored ids 1, 2 and 5 with count 0 give count
            // 6, shown as the hint: the Saved string followed by 6.
            Cursor ccount = database.query("saved", null, null,
                    null, null, null, null);

            if (ccount .moveToFirst()) {
                int ColIndex = ccount .getColumnIndex("_id");

                do {
                    if(count < ccount .getInt(ColIndex)){
                        count = ccount .getInt(ColIndex);
                    }
                } while (ccount .moveToNext());
            }
            ccount.close();
            count += 1;

            userInput.setHint(getString(R.string.Saved) + " " + count);

            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    name = userInput.getText().toString();

                                    // A blank name falls back to the same default the hint showed.
                                    if(name.equals("")){
                                        name = getString(R.string.Saved) + " " + count;
                                    }
                                    // A name already present in "saved" needs a second
                                    // confirmation before that entry is replaced; otherwise the
                                    // matrix is saved under count directly.
                                    Cursor cursor = database.query("saved", null,
                                            "name = ?", new String[] { name }, null, null, null);
                                    boolean exists = cursor.moveToFirst();
                                    cursor.close();

                                    if (exists) {
                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);

                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(
                                                context);
                                        mDialogBuilder.setView(promptsView);

                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {

                                                                int id_overwrite = 0;
                                                                int save_number = 0;
                                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                String date = df.format(Calendar.getInstance().getTime());

                                                                ContentValues contentValues = new ContentValues();
                                                                ContentValues contentValues1 = new ContentValues();

                                                                // The existing entry's _id is looked up by name, its
                                                                // rows in "saved" and "num1" are deleted, and new
                                                                // rows are inserted under the same _id, so the entry
                                                                // keeps its id while its dimensions, date and values
                                                                // are replaced.
                                                                Cursor cursor = database.query("saved", null,
                                                                        "name = ?", new String[] { name }, null, null, null);

                                                                if (cursor.moveToFirst()) {
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();

                                                                database.delete("saved", "_id" +
                                                                        " = ?", new String[]{String.valueOf(id_overwrite)});
                                                                database.delete("num1", "_id" +
                                                                        " = ?", new String[]{String.valueOf(id_overwrite)});

                                                                contentValues.put("_id", id_overwrite);
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("m", m);
                                                                contentValues.put("method", 0);
                                                                contentValues.put("date", date);
                                                                database.insert("saved", null, contentValues);

                                                                // One "num1" row per entry in row-major order, with
                                                                // _idvalues counting from 1; in a 2 by 3 matrix the
                                                                // entry at row 1, column 2 gets 1*3 + 2 + 1 = 6.
                                                                // Reusing contentValues1 works because each pass
                                                                // overwrites the same three keys before inserting.
                                                                for(int i = 0; i < n; i++)
                                                                    for(int j = 0; j < m; j++){
                                                                        save_number += 1;
                                                                        contentValues1.put("_id", id_overwrite);
                                                                        contentValues1.put("_idvalues", save_number);
                                                                        contentValues1.put("num1", save_num1[i][j]);
                                                                        database.insert("num1", null, contentValues1);
                                                                    }

                                                                Toast.makeText(getApplicationContext(),
                                                                        name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
                                                            }
                                                        })

                                                .setNegativeButton(getString(R.string.Cancel),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                dialog.cancel();
                                                            }
                                                        });

                                        AlertDialog alertDialog1 = mDialogBuilder.create();

                                        alertDialog1.show();

                                    }
                                    else {

                                        // New name: stored under the count computed when the
                                        // dialog opened, with the same row layout as the overwrite
                                        // branch.
                                        int save_number = 0;
                                        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                        String date = df.format(Calendar.getInstance().getTime());

                                        ContentValues contentValues = new ContentValues();
                                        ContentValues contentValues1 = new ContentValues();

                                        contentValues.put("_id", count);
                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("m", m);
                                        contentValues.put("method", 0);
                                        contentValues.put("date", date);
                                        database.insert("saved", null, contentValues);

                                        for(int i = 0; i < n; i++)
                                            for(int j = 0; j < m; j++){
                                                save_number += 1;
                                                contentValues1.put("_id", count);
                                                contentValues1.put("_idvalues", save_number);
                                                contentValues1.put("num1", save_num1[i][j]);
                                                database.insert("num1", null, contentValues1);
                                            }

                                        Toast.makeText(getApplicationContext(),
                                                name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
                                    }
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
        // Home closes the drawer if it is open and otherwise closes this screen.
        if (id == android.R.id.home) {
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
     * Each drawer entry starts its screen on top of this one without finishing it; the drawer is
     * closed in every case, including ids that match no branch.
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
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only otherwise finishes the activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }

    /**
     * Runs calculateResult off the main thread, then on the main thread removes the progress
     * layout and attaches llMain to Main. AsyncTask calls onPostExecute only after doInBackground
     * returns, so llMain is already built when it is added.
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
            // Removing llProgress and adding llMain is what makes llMain.getParent() non-null,
            // which enables saving.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }

}
