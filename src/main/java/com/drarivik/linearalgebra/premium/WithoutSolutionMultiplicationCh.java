/*
 * Displays the product of a fraction matrix and a scalar fraction, both passed in through the
 * Intent, and saves those inputs to SQLite on request. onCreate reads n, m, k and every entry,
 * keeps double copies for saving, multiplies each entry by k with FractionOperations, and lays the
 * results out in a bracketed GridLayout. The save menu item opens a naming dialog whose default id
 * comes from a scan of the "saved" table. Confirming either inserts a new record, or, when the
 * name is taken, asks again and replaces that record. The dialog callbacks share n, m, save_k,
 * save_num1, count and name through fields. The rest of the class handles the navigation drawer,
 * the up button and back.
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
 * Registers itself as the drawer's item listener in onCreate, so drawer clicks arrive in
 * onNavigationItemSelected.
 */
public class WithoutSolutionMultiplicationCh extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Inflaters and dialog builders inside anonymous listeners use this reference, because there
     * `this` would mean the listener, not the activity.
     */
    final Context context = this;
    /**
     * Row and column counts taken from the Intent; both default to 1 when the extra is absent.
     */
    int n, m;
    FractionOperations fractionOperations;
    FractionObject k;
    FractionObject[][] num1;
    /**
     * Entries converted to double; these values, not the fractions, are written to the "num1"
     * table.
     */
    double[][] save_num1;
    /**
     * Scalar converted to double once, so every save writes the same value without converting
     * again.
     */
    double save_k;
    TextView tvResult, tvSpace;
    ImageView iv1, iv2;
    GridLayout glResult;
    MultiplicationchDBHelper dbHelper;
    /**
     * Kept in a field so the nested overwrite listener reads the name that the outer dialog
     * settled on.
     */
    String name = "";
    SQLiteDatabase database;
    GridLayout.LayoutParams[][] paramResult;
    /**
     * Candidate id for a new record; being a field, it keeps its value across repeated taps on
     * save.
     */
    int count = 0;
    LinearLayout llMain, llResult;
    ContentValues contentValues;
    /**
     * Running "_idvalues" counter for a fresh save; set back to 0 after each one so the next save
     * starts again at 1.
     */
    int save_number = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fraction);

        // The resulting up press reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(getString(R.string.Decision));


        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the third drawer item as current.
        navigationView.getMenu().getItem(2).setChecked(true);

        llMain = (LinearLayout) findViewById(R.id.llMain);

        final DecimalFormat df = new DecimalFormat("#.######");
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        Intent intent = getIntent();
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);
        // The scalar arrives as a Serializable FractionObject and must be cast back.
        k = (FractionObject) intent.getSerializableExtra("k");


        fractionOperations = new FractionOperations();
        save_k = fractionOperations.convertToDouble(k);

        num1 = new FractionObject[n][m];
        save_num1 = new double[n][m];

        dbHelper = new MultiplicationchDBHelper(this);

        // Holds the products only for drawing; it is not saved, since it can be rebuilt from the
        // saved inputs.
        FractionObject[][] result = new FractionObject[n][m];

        for (int i = 0; i < n; i++)
            for (int j = 0; j < m; j++) {
                // Keys are built by concatenation, e.g. i=1, j=2 gives "num112".
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                save_num1[i][j] = fractionOperations.convertToDouble(num1[i][j]);

                // Every entry is multiplied by the same k; each product depends only on its own
                // entry.
                result[i][j] = fractionOperations.FractionMultiplication(num1[i][j], k);

            }


        LinearLayout llVertical = new LinearLayout(this);
        llVertical.setOrientation(LinearLayout.VERTICAL);
        llMain.addView(llVertical);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);

        tvResult.append(getString(R.string.Answer));
        llVertical.addView(tvResult);

        glResult = new GridLayout(this);
        // Fixes the grid at n by m, so the children added later fill it in row-major order.
        glResult.setRowCount(n);
        glResult.setColumnCount(m);

        paramResult = new GridLayout.LayoutParams[n][m];

        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        // Matrix brackets on both sides of the result grid
        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        // Children were [glResult, tvSpace]; inserting iv1 at 0 gives [iv1, glResult, tvSpace],
        // and iv2 at 3 then lands last, after the spacer. That index relies on exactly three
        // children already being present.
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);


        // Cells are added row by row, matching the order the grid places children in.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // Whole numbers as plain text, the rest as fractions
                if (result[i][j].numerator % result[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Columns after the first get six spaces before a positive value, or four
                    // spaces and "-" before a negative one, as the gap between columns. In the
                    // first column a positive value gets two spaces and a negative one none.
                    if (j != 0) {
                        if (result[i][j].sign == 1) {
                            res.append("      " + result[i][j].numerator / result[i][j].denominator);
                        } else res.append("    -" + result[i][j].numerator / result[i][j].denominator);
                    } else {
                        if (result[i][j].sign == 1) {
                            res.append("  " + result[i][j].numerator / result[i][j].denominator);
                        } else res.append("-" + result[i][j].numerator / result[i][j].denominator);

                    }

                    glResult.addView(res);

                } else {

                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // The third argument depends on column and sign: 6 or -6 for later columns, 7
                    // or -1 for the first.
                    if (j != 0) {
                        if (result[i][j].sign == 1) {
                            res.setFraction(result[i][j].numerator, result[i][j].denominator, 6);
                        } else res.setFraction(result[i][j].numerator, result[i][j].denominator, -6);
                    } else {
                        if (result[i][j].sign == 1) {
                            res.setFraction(result[i][j].numerator, result[i][j].denominator, 7);
                        } else res.setFraction(result[i][j].numerator, result[i][j].denominator, -1);

                    }
                    glResult.addView(res);

                }


            }
        }
        // The bracketed row goes under the "Answer" label added earlier.
        llVertical.addView(llResult);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.save) {


            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);

            // Declared final so the anonymous listeners below can use this same handle.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();

            final ContentValues contentValues = new ContentValues();

            final EditText userInput = (EditText) promptsView
                    .findViewById(R.id.input_text);

            // Next free id is one above the highest saved id
            Cursor ccount = database.query("saved", null, null, null, null, null, null);
            if (ccount.moveToFirst()) {
                int idIndex = ccount.getColumnIndex("_id");
                do {
                    if (count < ccount.getInt(idIndex)) count = ccount.getInt(idIndex);
                } while (ccount.moveToNext());
            }
            ccount.close();
            // Example: ids 1, 2 and 5 give count 5, then 6. A second tap without saving keeps 6 as
            // the maximum and makes 7.
            count++;
            // The hint shows the name that an empty input will fall back to.
            userInput.setHint(getString(R.string.Saved) + " " + count);

            // Not cancelable, so only OK or Cancel can close the dialog.
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Read only when OK is pressed, not when the dialog is built.
                                    name = userInput.getText().toString();
                                    DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                    Calendar calobj = Calendar.getInstance();
                                    String date = df.format(calobj.getTime());

                                    // An empty name becomes the same text the hint showed.
                                    if (name.equals(""))
                                        name = getString(R.string.Saved) + " " + count;
                                    Cursor ccheckname = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);

                                    // Name already taken: ask before overwriting
                                    boolean nameExists = ccheckname.moveToFirst();
                                    // The cursor is closed before either branch runs, because the
                                    // overwrite branch only runs later, in another dialog.
                                    ccheckname.close();
                                    if (nameExists) {
                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);

                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);

                                        mDialogBuilder.setView(promptsView);

                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                // Stays 0 if the lookup below finds no row.
                                                                int id_overwrite = 0;
                                                                // Local counter that hides the field, so an
                                                                // overwrite always numbers its entries from 1,
                                                                // whatever the field holds.
                                                                int save_number = 0;

                                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                Calendar calobj = Calendar.getInstance();
                                                                String date = df.format(calobj.getTime());

                                                                final ContentValues contentValues = new ContentValues();
                                                                final ContentValues contentValues1 = new ContentValues();

                                                                // Looks the name up again because the first cursor
                                                                // is already closed; if several rows share the name,
                                                                // the first row's "_id" is used.
                                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                                                if (cursor.moveToFirst()) {

                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();

                                                                // Removes the old record and all its entries first,
                                                                // so the insert below replaces them instead of
                                                                // adding rows beside them.
                                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                                database.delete("num1", "_id = ?", new String[]{String.valueOf(id_overwrite)});

                                                                // Reuses the old "_id", so the record keeps its
                                                                // position in id order and count stays valid.
                                                                contentValues.put("_id", id_overwrite);
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("m", m);
                                                                contentValues.put("k", save_k);
                                                                contentValues.put("date", date);
                                                                database.insert("saved", null, contentValues);

                                                                // Entries are numbered row-major from 1: for a 2x3
                                                                // matrix, (0,0) gets 1, (0,2) gets 3, (1,0) gets 4
                                                                // and (1,2) gets 6.
                                                                for (int i = 0; i < n; i++) {
                                                                    for (int j = 0; j < m; j++) {
                                                                        save_number++;
                                                                        // The same ContentValues serves every row; each put
                                                                        // replaces the previous value under the same key.
                                                                        contentValues1.put("_id", id_overwrite);
                                                                        contentValues1.put("_idvalues", save_number);
                                                                        contentValues1.put("num1", save_num1[i][j]);
                                                                        database.insert("num1", null, contentValues1);
                                                                    }
                                                                }

                                                                // Confirms the save with the name that was actually
                                                                // stored.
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

                                        AlertDialog alertDialog = mDialogBuilder.create();
                                        alertDialog.show();

                                    } else {
                                        // A new record takes the id computed from the table scan
                                        // when the dialog opened.
                                        contentValues.put("_id", count);
                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("m", m);
                                        contentValues.put("k", save_k);
                                        contentValues.put("date", date);
                                        database.insert("saved", null, contentValues);
                                        SQLiteDatabase database11 = dbHelper.getWritableDatabase();
                                        final ContentValues contentValues1 = new ContentValues();
                                        // Same row-major numbering as the overwrite path, but this
                                        // one advances the field counter.
                                        for (int i = 0; i < n; i++) {
                                            for (int j = 0; j < m; j++) {
                                                save_number++;
                                                contentValues1.put("_id", count);
                                                contentValues1.put("_idvalues", save_number);
                                                contentValues1.put("num1", save_num1[i][j]);
                                                database11.insert("num1", null, contentValues1);
                                            }
                                        }

                                        // Resetting here makes a later save from this screen start
                                        // its entry numbers at 1 again.
                                        save_number = 0;
                                        Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
                                    }

                                }
                            })
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

            // Showing the dialog does not block; the rest of the save runs in the button callbacks
            // after this method has returned.
            AlertDialog alertDialog = mDialogBuilder.create();
            alertDialog.show();

        }
        // Checked separately from the save branch; either way the item then goes to the
        // superclass.
        if (id == android.R.id.home) {

            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            // A first press on up closes an open drawer; only a press with the drawer closed
            // finishes the activity.
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }


        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each branch starts another screen without finishing this one, so back returns here.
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

        // The drawer closes after any choice, including ids that match no branch.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true lets the navigation view show the item as selected.
        return true;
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
