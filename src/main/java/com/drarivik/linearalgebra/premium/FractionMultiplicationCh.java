/*
 * Shows the product of a fraction matrix A and a fraction scalar k worked out in steps, and lets
 * the user save the input to SQLite. onCreate reads n, m, k and every element of A from the
 * launching Intent and multiplies each element by k with FractionOperations. It then builds one
 * row of grids (A, then k, then each product written out, then the result) and a separate Answer
 * grid below. The save menu item finds the next free id and asks for a name. It then writes one
 * row to the saved table and one row per element to the element table, replacing an existing save
 * of the same name after a second confirmation. Drawer items start other activities, and back or
 * home closes an open drawer before finishing.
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

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FractionMultiplicationCh extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Activity reference used by the dialog builders and inflaters in the save handler, where this
     * inside the anonymous listeners would refer to the listener instead.
     */
    final Context context = this;
    ImageView iv1, iv2;
    /**
     * Elements of A as received from the Intent, indexed [row][column]; the display blocks of
     * onCreate read them to draw A and the written-out products.
     */
    FractionObject[][] num1;
    /**
     * Decimal copies of A and k made with convertToDouble; the save handler writes these, so the
     * stored rows hold doubles rather than numerator and denominator pairs.
     */
    double[][] save_num1;
    double save_k;
    /**
     * Row count n and column count m of A; both default to 1 when the Intent lacks them, and they
     * size every array and grid in this activity.
     */
    int n, m;
    /**
     * These view references are reassigned for each of the four grids built in onCreate; once it
     * returns they point at the last one, the Answer grid.
     */
    GridLayout.LayoutParams[][] paramResult;
    GridLayout glResult;
    TextView tvResult, tvSpace;
    LinearLayout llMain, llResult;
    FractionObject k;
    SQLiteDatabase database;
    ContentValues contentValues;
    MultiplicationchDBHelper dbHelper;
    /**
     * Save name from the first dialog, kept in a field so the nested overwrite listener reads the
     * same value after the outer listener has returned.
     */
    String name = "";
    /**
     * count holds the id for the next save and is never reset between saves; save_number numbers
     * element rows within one new save and is set back to 0 after it.
     */
    int count = 0, save_number = 0;
    FractionOperations fractionOperations;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fraction);
        // Shows the up arrow; its android.R.id.home click is handled in onOptionsItemSelected,
        // which closes the drawer or finishes.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        this.setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the third drawer entry (index 2) as the current screen.
        navigationView.getMenu().getItem(2).setChecked(true);

        llMain = findViewById(R.id.llMain);

        DecimalFormat df = new DecimalFormat("#.######");

        // param1 (wrap width, match height) is shared by the operator labels, the framing images
        // and the views for k.
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        Intent intent = getIntent();
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);
        // k arrives as a serialized FractionObject under the key "k".
        k = (FractionObject)intent.getSerializableExtra("k");
        fractionOperations = new FractionOperations();
        save_k = fractionOperations.convertToDouble(k);
        num1 = new FractionObject[n][m];
        save_num1 = new double[n][m];
        dbHelper = new MultiplicationchDBHelper(this);

        FractionObject[][] result = new FractionObject[n][m];

        // Each element is read from extra "num1" + i + j, for example "num101" for row 0, column
        // 1, then kept as a double for saving and multiplied by k into result.
        for (int i = 0; i < n; i++){
            for (int j = 0; j < m; j++) {
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                save_num1[i][j] = fractionOperations.convertToDouble(num1[i][j]);
                result[i][j] = fractionOperations.FractionMultiplication(num1[i][j], k);
            }
        }

        // The parts of the expression are laid out left to right in this centred row: A, the
        // scalar k, the grid of written-out products and the result grid, joined by operator
        // labels.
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

        // First grid shows A itself. GridLayout places children row by row in the order they are
        // added, so the loop below must add exactly n*m views.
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
        // Inserting iv1 at index 0 and then iv2 at index 3 gives the child order iv1, grid,
        // spacer, iv2, so the two images sit on either side of the grid.
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);

        for (int i = 0; i < n; i++){
            for (int j = 0; j < m; j++) {

                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.CENTER|Gravity.FILL);
                // Whole-number elements, such as 6/3, are printed as text (here 2), with a minus
                // prefixed when the sign field is not 1; others, such as 5/3, go to a
                // FractionView. Leading spaces separate columns, so column 0 gets less padding
                // than the rest.
                if (num1[i][j].numerator % num1[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (num1[i][j].sign == 1) res.append("      " + num1[i][j].numerator / num1[i][j].denominator);
                        else res.append("    -" + num1[i][j].numerator / num1[i][j].denominator);
                    }
                    else {
                        if (num1[i][j].sign == 1) res.append("  " + num1[i][j].numerator / num1[i][j].denominator);
                        else res.append("-" + num1[i][j].numerator / num1[i][j].denominator);
                    }
                    glResult.addView(res);
                }
                else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        // The third setFraction argument is picked by column (first or not) and by
                        // sign, following the same split as the text branch above.
                        if (num1[i][j].sign == 1) res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                    }
                    else {
                        if (num1[i][j].sign == 1) res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                        else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        llHorizontal.addView(llResult);

        // tvResult is reused for each operator label; each new TextView is attached before the
        // reference moves on, so earlier labels stay on screen.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("  *  ");
        llHorizontal.addView(tvResult);

        // k is drawn once as the scalar factor: as text when whole (4/2 shows 2) and as a
        // FractionView otherwise.
        if (k.numerator % k.denominator == 0) {
            TextView res = new TextView(this);
            res.setTextColor(Color.BLACK);
            res.setLayoutParams(param1);
            res.setGravity(Gravity.CENTER);
            res.append((k.sign == 1 ? "" : "-") + k.numerator / k.denominator);
            llHorizontal.addView(res);
        }
        else {
            FractionView res = new FractionView(this);
            res.setLayoutParams(param1);
            res.setGravity(Gravity.CENTER);
            if (k.sign == 1) res.setFraction(k.numerator, k.denominator, 0);
            else res.setFraction(k.numerator, k.denominator, -1);
            llHorizontal.addView(res);
        }

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("  =  ");
        llHorizontal.addView(tvResult);

        // Second grid writes out each product before it is evaluated: every cell is a vertical
        // container holding a horizontal row of the element, " * " and k.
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
        // This grid has no spacer, so iv2 goes in at index 2, giving iv1, grid, iv2.
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 2, param1);

        for (int i = 0; i < n; i++){
            for (int j = 0; j < m; j++) {

                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.CENTER | Gravity.FILL);

                LinearLayout llm = new LinearLayout(this);
                llm.setOrientation(LinearLayout.VERTICAL);
                llm.setLayoutParams(paramResult[i][j]);
                llm.setGravity(Gravity.CENTER);
                glResult.addView(llm);

                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setGravity(Gravity.CENTER);
                llm.addView(ll);

                // Same whole-number test as the grid for A, but the text here is added to the
                // cell's horizontal row instead of the grid, so it uses param1 rather than the
                // cell params.
                if (num1[i][j].numerator % num1[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(param1);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (num1[i][j].sign == 1) res.append("    " + num1[i][j].numerator / num1[i][j].denominator);
                        else res.append("    -" + num1[i][j].numerator / num1[i][j].denominator);
                    }
                    else {
                        if (num1[i][j].sign == 1) res.append("" + num1[i][j].numerator / num1[i][j].denominator);
                        else res.append("-" + num1[i][j].numerator / num1[i][j].denominator);
                    }
                    ll.addView(res);
                }
                else {
                    FractionView res = new FractionView(this);
                    if (j != 0) {
                        if (num1[i][j].sign == 1) res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                    }
                    else {
                        if (num1[i][j].sign == 1) res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 0);
                        else res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                    }
                    ll.addView(res);
                }

                TextView tvSign = new TextView(this);
                tvSign.setTextColor(Color.BLACK);
                tvSign.setLayoutParams(param1);
                tvSign.setGravity(Gravity.CENTER);
                tvSign.append(" * ");
                ll.addView(tvSign);

                // A new view for k is built for every cell because a view can have only one
                // parent; a 2x2 A adds four separate k views.
                if (k.numerator % k.denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(param1);
                    res.setGravity(Gravity.CENTER);
                    res.append((k.sign == 1 ? "" : "-") + k.numerator / k.denominator);
                    ll.addView(res);
                }
                else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(param1);
                    res.setGravity(Gravity.CENTER);
                    if (k.sign == 1) res.setFraction(k.numerator, k.denominator, 0);
                    else res.setFraction(k.numerator, k.denominator, -1);
                    ll.addView(res);
                }
            }
        }
        llHorizontal.addView(llResult);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("  =  ");
        llHorizontal.addView(tvResult);

        // Third grid shows the evaluated products from result, with the same whole-number test,
        // padding and framing as the grid for A.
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

        for (int i = 0; i < n; i++){
            for (int j = 0; j < m; j++) {

                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.CENTER|Gravity.FILL);
                // After a zero remainder the integer division is exact, so a product of 8/4 prints
                // 2 and 3/1 prints 3.
                if (result[i][j].numerator % result[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (result[i][j].sign == 1) res.append("      " + result[i][j].numerator / result[i][j].denominator);
                        else res.append("    -" + result[i][j].numerator / result[i][j].denominator);
                    }
                    else {
                        if (result[i][j].sign == 1) res.append("  " + result[i][j].numerator / result[i][j].denominator);
                        else res.append("-" + result[i][j].numerator / result[i][j].denominator);
                    }
                    glResult.addView(res);
                }
                else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (result[i][j].sign == 1) res.setFraction(result[i][j].numerator, result[i][j].denominator, 6);
                        else res.setFraction(result[i][j].numerator, result[i][j].denominator, -6);
                    }
                    else {
                        if (result[i][j].sign == 1) res.setFraction(result[i][j].numerator, result[i][j].denominator, 7);
                        else res.setFraction(result[i][j].numerator, result[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        llHorizontal.addView(llResult);

        // Below the expression, a vertical section repeats the result grid under the Answer label.
        LinearLayout llVertical = new LinearLayout(this);
        llVertical.setOrientation(LinearLayout.VERTICAL);
        llMain.addView(llVertical);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.Answer));
        llVertical.addView(tvResult);

        // New grid and image views are required because the earlier result grid is already
        // attached to llHorizontal and cannot be added twice.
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

        for (int i = 0; i < n; i++){
            for (int j = 0; j < m; j++) {

                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.CENTER|Gravity.FILL);
                if (result[i][j].numerator % result[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (result[i][j].sign == 1) res.append("      " + result[i][j].numerator / result[i][j].denominator);
                        else res.append("    -" + result[i][j].numerator / result[i][j].denominator);
                    }
                    else {
                        if (result[i][j].sign == 1) res.append("  " + result[i][j].numerator / result[i][j].denominator);
                        else res.append("-" + result[i][j].numerator / result[i][j].denominator);
                    }
                    glResult.addView(res);
                }
                else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (result[i][j].sign == 1) res.setFraction(result[i][j].numerator, result[i][j].denominator, 6);
                        else res.setFraction(result[i][j].numerator, result[i][j].denominator, -6);
                    }
                    else {
                        if (result[i][j].sign == 1) res.setFraction(result[i][j].numerator, result[i][j].denominator, 7);
                        else res.setFraction(result[i][j].numerator, result[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        llVertical.addView(llResult);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * Lint annotation marking this method as needing API 19 (KitKat) or later.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Save flow: compute the next id, show a naming dialog, then either insert a new save or,
        // if the name already exists, confirm and replace that save under its old id.
        if (id == R.id.save) {
            final LayoutInflater li = LayoutInflater.from(context);
            final View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // The local database and contentValues shadow the fields of the same names; the dialog
            // listeners capture these locals, which is why they are final.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final ContentValues contentValues = new ContentValues();

            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);

            // Next free id is one above the largest saved id
            Cursor ccount = database.query(dbHelper.TABLE_SAVED,
                            null, null, null, null, null, null);
            // count is a field that keeps its previous value, so this scan can only raise it. With
            // ids 1, 2 and 5 saved and count at 0 it ends at 5, and the increment below makes 6.
            // An empty table leaves count unchanged, so the first save gets 1.
            if (ccount.moveToFirst()) {
                int idIndex = ccount.getColumnIndex(dbHelper.KEY_ID);
                do {
                    if (count < ccount.getInt(idIndex)) {
                        count = ccount.getInt(idIndex);
                    }
                } while (ccount.moveToNext());
            }
            ccount.close();
            count++;

            // The hint shows the default name used when the field is left empty: the
            // R.string.Saved text followed by count.
            userInput.setHint(getString(R.string.Saved) + " " + count);
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    name = userInput.getText().toString();
                                    // The timestamp is taken when OK is pressed and stored as text
                                    // under KEY_DATE.
                                    SimpleDateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                    Calendar calendar = Calendar.getInstance();
                                    final String date = df.format(calendar.getTime());
                                    // An empty name falls back to the hinted default built from
                                    // the same count.
                                    if (name.equals("")) {
                                        name = getString(R.string.Saved) + " " + count;
                                    }
                                    // An exact-match lookup by name, passed as a bound argument,
                                    // decides between overwriting and inserting a new save.
                                    Cursor c = database.query(dbHelper.TABLE_SAVED,
                                            null, dbHelper.KEY_NAME + " = ?", new String[] {name}, null, null, null);
                                    if (c.moveToFirst()) {
                                        c.close();
                                        // A save with this name exists: ask before overwriting it
                                        final LayoutInflater li = LayoutInflater.from(context);
                                        final View promptsView = li.inflate(R.layout.save_exist, null);
                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);
                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                // The id is looked up again when the overwrite is
                                                                // confirmed; 0 is kept when no row matches.
                                                                int id_overwrite = 0;
                                                                SimpleDateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                Calendar calendar = Calendar.getInstance();
                                                                String date = df.format(calendar.getTime());
                                                                ContentValues contentValue = new ContentValues();
                                                                ContentValues contentValue1 = new ContentValues();
                                                                Cursor c = database.query(dbHelper.TABLE_SAVED,
                                                                        null, dbHelper.KEY_NAME + " = ?", new String[] {name}, null, null, null);
                                                                if (c.moveToFirst()) {
                                                                    int idIndex = c.getColumnIndex(dbHelper.KEY_ID);
                                                                    id_overwrite = c.getInt(idIndex);
                                                                }
                                                                c.close();
                                                                // The save row and its element rows share KEY_ID, so
                                                                // deleting by that id in both tables clears the
                                                                // previous save before the new rows reuse the same
                                                                // id.
                                                                database.delete(dbHelper.TABLE_SAVED, dbHelper.KEY_ID + " = ?", new String[]{String.valueOf(id_overwrite)});
                                                                database.delete(dbHelper.TABLE_NUM1, dbHelper.KEY_ID + " = ?", new String[] {String.valueOf(id_overwrite)});

                                                                contentValue.put(dbHelper.KEY_ID, id_overwrite);
                                                                contentValue.put(dbHelper.KEY_NAME, name);
                                                                contentValue.put(dbHelper.KEY_N, n);
                                                                contentValue.put(dbHelper.KEY_M, m);
                                                                contentValue.put(dbHelper.KEY_k, save_k);
                                                                contentValue.put(dbHelper.KEY_DATE, date);

                                                                database.insert(dbHelper.TABLE_SAVED, null, contentValue);
                                                                // This local shadows the save_number field, so
                                                                // element numbering in an overwrite always starts
                                                                // from 1 whatever the field holds.
                                                                int save_number = 0;
                                                                // Element rows are numbered 1..n*m in row-major
                                                                // order; in a 2x3 matrix, element (1,0) gets
                                                                // KEY_IDVALUES 4.
                                                                for (int i = 0; i < n; i++){
                                                                    for (int j = 0; j < m; j++) {
                                                                        save_number++;
                                                                        // contentValue1 is reused; each put replaces the
                                                                        // earlier value for that key, so every insert
                                                                        // carries only the current element.
                                                                        contentValue1.put(dbHelper.KEY_ID, id_overwrite);
                                                                        contentValue1.put(dbHelper.KEY_IDVALUES, save_number);
                                                                        contentValue1.put(dbHelper.KEY_num1, save_num1[i][j]);
                                                                        database.insert(dbHelper.TABLE_NUM1, null, contentValue1);
                                                                    }
                                                                }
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
                                    }
                                    else {
                                        c.close();
                                        // A new save uses the id computed when the menu item was
                                        // pressed.
                                        contentValues.put(dbHelper.KEY_ID, count);
                                        contentValues.put(dbHelper.KEY_NAME, name);
                                        contentValues.put(dbHelper.KEY_N, n);
                                        contentValues.put(dbHelper.KEY_M, m);
                                        contentValues.put(dbHelper.KEY_k, save_k);
                                        contentValues.put(dbHelper.KEY_DATE, date);

                                        database.insert(dbHelper.TABLE_SAVED, null, contentValues);
                                        SQLiteDatabase database1 = dbHelper.getWritableDatabase();
                                        ContentValues contentValue = new ContentValues();
                                        for (int i = 0; i < n; i++) {
                                            for (int j = 0; j < m; j++) {
                                                // The save_number field gives the 1-based element
                                                // index, in the same row-major order as the
                                                // overwrite path, and is reset after the loop so the
                                                // next new save starts from 1 again.
                                                save_number++;
                                                contentValue.put(dbHelper.KEY_ID, count);
                                                contentValue.put(dbHelper.KEY_IDVALUES, save_number);
                                                contentValue.put(dbHelper.KEY_num1, save_num1[i][j]);
                                                database1.insert(dbHelper.TABLE_NUM1, null, contentValue);
                                            }
                                        }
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
            // Both dialogs are non-cancelable, so they close only through OK or Cancel.
            AlertDialog alertDialog = mDialogBuilder.create();
            alertDialog.show();
        }
        // Home uses the same drawer-first logic as onBackPressed.
        if (id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }
        // Both handled ids still fall through to the superclass result instead of returning true
        // directly.
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each drawer id maps to one activity started on top of this one; this activity is not
        // finished, so it stays on the back stack.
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

        // The drawer is closed after every selection, including ids with no mapping.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only when the drawer is closed does the activity
        // finish.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }
}
