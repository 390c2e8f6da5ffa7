/*
 * An activity that multiplies an n×m fraction matrix by an m×k fraction matrix, both delivered as
 * intent extras, and shows the n×k product as a grid of plain numbers and fraction views. onCreate
 * reads the sizes and entries and computes the product. It also keeps double copies of both inputs
 * in save_num1 and save_num2. The save menu item later writes those copies into three SQLite
 * tables, "saved", "num1" and "num2", all keyed by the shared count value. A drawer menu starts
 * the other matrix activities, and the home and back actions close the drawer before finishing.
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
 * Implements the drawer listener so that onNavigationItemSelected receives drawer clicks once
 * onCreate registers this activity on the NavigationView.
 */
public class WithoutSolutionMultiplication extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * num1 is n×m, num2 is m×k and rezult is n×k; onCreate fills all three and nothing later
     * changes them.
     */
    FractionObject[][] num1,num2, rezult;
    FractionOperations fractionOperations;
    final Context context = this;
    GridLayout glResult;
    LinearLayout llMain, llResult;
    ImageView iv1,iv2;
    TextView tvResult, tvSpace;
    /**
     * n is the row count of the first matrix, m is the shared inner size (columns of num1 and rows
     * of num2), and k is the column count of the second matrix.
     */
    int n,m,k;
    MultiplicationDBHelper dbHelper;
    ContentValues contentValues;
    String name = "";
    /**
     * Holds one more than the largest "_id" found in the "saved" table when the save dialog opens.
     * It becomes the "_id" of the new rows in all three tables and the number in the default name.
     */
    int count = 0;
    /**
     * Each result cell gets its own GridLayout.LayoutParams object; onCreate sizes this array n×k.
     */
    GridLayout.LayoutParams[][] paramResult;

    SQLiteDatabase database;
    /**
     * Running position counter for the "_idvalues" column in the new-name save path; it is set
     * back to 0 after each table so every matrix numbers its entries from 1.
     */
    int save_number = 0;
    /**
     * Double copies of the inputs, made in onCreate, because the save path writes entries with
     * ContentValues.put of a double rather than as fractions.
     */
    double [][] save_num1;
    double [][] save_num2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fraction);

        DecimalFormat df = new DecimalFormat("#.######");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer entry at index 3 as checked so the menu shows which screen is open.
        navigationView.getMenu().getItem(3).setChecked(true);

        llMain = (LinearLayout) findViewById(R.id.llMain);

        Intent intent = getIntent();
        // A missing extra defaults to 1, so an intent without sizes gives 1×1 matrices; every
        // array below is sized from these three values.
        n = intent.getIntExtra("n",1);
        m = intent.getIntExtra("m",1);
        k = intent.getIntExtra("k",1);

        fractionOperations = new FractionOperations();

        save_num1 = new double[n][m];
        save_num2 = new double[m][k];

        num1 = new FractionObject[n][m];
        num2 = new FractionObject[m][k];

        dbHelper = new MultiplicationDBHelper(this);

        rezult = new FractionObject[n][k];
        // Accumulator for one product cell; the j == 0 branch below replaces it, so its starting
        // value is only used when the inner loop does not run.
        FractionObject temp = new FractionObject(0,0,1);
        for (int i = 0; i < n; i++)
        {
            for (int j = 0; j < m; j++) {
                // The key is "num1" followed by the row and column indices joined with no
                // separator, e.g. row 0, column 2 reads "num102"; the extra must hold a
                // FractionObject or the cast throws.
                num1[i][j]= (FractionObject) intent.getSerializableExtra("num1"+i+j);
                // The double copy is taken entry by entry here, so save_num1 always matches num1
                // position for position.
                save_num1[i][j] = fractionOperations.convertToDouble(num1[i][j]);
            }
        }

        for (int i = 0; i < m; i++)
        {
            for (int j = 0; j < k; j++) {
                // Same key scheme as for num1 with the "num2" prefix, covering the m×k entries.
                num2[i][j]= (FractionObject) intent.getSerializableExtra("num2"+i+j);
                save_num2[i][j] = fractionOperations.convertToDouble(num2[i][j]);
            }
        }

        // param1 gives the two images full parent height with their natural width, so they stretch
        // alongside the grid.
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        // Standard row-by-column product: rezult[i][p] is the sum over j of num1[i][j]·num2[j][p],
        // built with fraction arithmetic so no rounding enters. For example, row [1/2, 2] times
        // column [4, 1/3] gives 2 + 2/3 = 8/3.
        for(int i = 0; i < n; i++)
        {
            for (int p = 0; p < k; p++)
            {
                for (int j = 0; j < m; j++)
                {
                    // Starting the sum with the first product, rather than adding to temp, keeps
                    // the previous cell's total from leaking into this cell.
                    if (j == 0){
                        temp = fractionOperations.FractionMultiplication(num1[i][j],num2[j][p]);
                    }
                    else
                    {
                        temp = fractionOperations.FractionAddition(temp, (fractionOperations.FractionMultiplication(num1[i][j], num2[j][p])));
                    }
                }
                rezult[i][p] = temp;
            }
        }

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.Answer));
        llMain.addView(tvResult);
        glResult = new GridLayout(this);
        // The grid has one row per row of num1 and one column per column of num2, matching the
        // product's shape.
        glResult.setRowCount(n);
        glResult.setColumnCount(k);
        paramResult = new GridLayout.LayoutParams[n][ k];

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
        // Inserting at index 0 puts iv1 before the grid, giving the order iv1, grid, spacer. Index
        // 3 then places iv2 after the spacer, and it is only valid because three children already
        // exist.
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);

        for(int i = 0; i < n; i++)
        {
            for (int j = 0; j < k; j++)
            {

                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // Whole-number test on the stored numerator and denominator. For example, 6/3
                // leaves remainder 0 and shows as "2", while 8/3 falls to the FractionView branch.
                if ((rezult[i][j].numerator % rezult[i][j].denominator) == 0)
                {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Columns after the first get a wider run of leading spaces so the entries
                    // stand apart in the grid. The minus sign comes from the sign field, and the
                    // quotient is printed as given by numerator / denominator.
                    if(j != 0)
                    {
                        if (rezult[i][j].sign == 1)
                        {
                            // Integer division is exact here because the remainder test above was
                            // zero.
                            res.append("      " + rezult[i][j].numerator / rezult[i][j].denominator);
                        } else
                            res.append("    -" + rezult[i][j].numerator / rezult[i][j].denominator);
                    }
                    else
                    {
                        if (rezult[i][j].sign == 1)
                        {
                            res.append("  " + rezult[i][j].numerator / rezult[i][j].denominator);
                        } else
                            res.append("-" + rezult[i][j].numerator / rezult[i][j].denominator);
                    }
                    glResult.addView(res);
                }
                else
                {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // The third setFraction argument is chosen only from the column position and
                    // the sign: 6 or -6 for later columns, and 7 or -1 for the first column.
                    if (j != 0)
                    {
                        if(rezult[i][j].sign == 1)
                        {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 6);
                        }
                        else
                        res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -6);
                    }
                    else {
                        if(rezult[i][j].sign == 1)
                        {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 7);
                        }
                        else
                        res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        // The finished row of images and grid is added under the "Answer" label in llMain.
        llMain.addView(llResult);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        // Returning true makes the inflated menu show in the action bar.
        return true;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The save item opens a name dialog; the actual database writes happen only in its OK
        // listeners.
        if (id ==R.id.save) {
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);

            mDialogBuilder.setView(promptsView);
            // The database handle and ContentValues are final so that the anonymous listeners
            // below can use them after this method returns.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final ContentValues contentValues = new ContentValues();
            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);

            //Вот этот код отвечат через базу данных нам количество веденных значений
            Cursor ccount = database.query("saved", null, null, null, null, null, null);
            // Scans every row and keeps the largest "_id" in count. Because count is a field that
            // is never lowered, it also stays at or above any value reached on an earlier save.
            if (ccount .moveToFirst())
            {
                int idIndex = ccount .getColumnIndex("_id");
                    do {
                        if (count < ccount .getInt(idIndex))
                        {
                            count = ccount .getInt(idIndex);
                        }
                    } while (ccount .moveToNext());


            }
            ccount.close();
            // The next free number, e.g. stored ids 1, 2 and 5 give count 6.
            count = count + 1;
            // The hint shows the default name that an empty input will get.
            userInput.setHint(getString(R.string.Saved)+ " " + (count));

            mDialogBuilder.setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    name = userInput.getText().toString();
                                    // An empty entry falls back to the same name as the hint,
                                    // "Saved" text plus count.
                                    if (name.equals(""))
                                    {
                                        name = getString(R.string.Saved) + " " +  count;
                                    }
                                    String date;
                                    // Timestamp stored with the record, formatted with the default
                                    // locale, e.g. day name, day, month, year, then 24-hour time.
                                    DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                    date = df.format(Calendar.getInstance().getTime());

                                    // A row with the same name decides between the overwrite
                                    // dialog and a plain insert.
                                    Cursor coutname = database.query("saved", null, "name = ?",
                                            new String[]{name}, null, null, null);

                                    // The cursor is closed before the second dialog opens, because
                                    // the overwrite listener runs its own query later.
                                    if (coutname.moveToFirst()) {
                                        coutname.close();
                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);
                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);
                                        mDialogBuilder.setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {

                                                                // These locals shadow the fields of the same names,
                                                                // so this path leaves the field save_number
                                                                // untouched.
                                                                int id_overwrite = 0;
                                                                int save_number = 0;
                                                                String date;
                                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                date = df.format(Calendar.getInstance().getTime());
                                                                ContentValues contentValues = new ContentValues();
                                                                ContentValues contentValues1 = new ContentValues();
                                                                ContentValues contentValues2 = new ContentValues();
                                                                Cursor coutname = database.query("saved", null, "name = ?",
                                                                        new String[]{name}, null, null, null);
                                                                // Only the first row with this name is used; if none
                                                                // is found, id_overwrite stays 0 and the deletes
                                                                // target "_id" 0.
                                                                if (coutname.moveToFirst())
                                                                {
                                                                    int idIndex = coutname.getColumnIndex("_id");
                                                                    id_overwrite = coutname.getInt(idIndex);

                                                                }
                                                                coutname.close();

                                                                // "saved", "num1" and "num2" rows for one record
                                                                // share the same "_id", so all three deletes
                                                                // together remove the old record with its entries.
                                                                database.delete("saved", "_id = ?",
                                                                        new String[]{String.valueOf(id_overwrite)});

                                                                database.delete("num1", "_id = ?",
                                                                        new String[]{String.valueOf(id_overwrite)});

                                                                database.delete("num2", "_id = ?",
                                                                        new String[]{String.valueOf(id_overwrite)});

                                                                // The replacement record takes the new count rather
                                                                // than the old id, so an overwritten save gets a new
                                                                // number.
                                                                contentValues.put("_id", count);
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("m", m);
                                                                contentValues.put("k", k);
                                                                contentValues.put("date", date);
                                                                long rowID = database.insert("saved", null, contentValues);

                                                                // Entries are written in row-major order with
                                                                // "_idvalues" running from 1 to n·m; for a 2×3
                                                                // matrix, entry (1,0) gets 4.
                                                                for (int x = 0; x < n; x++) {
                                                                    for (int y = 0; y < m; y++) {
                                                                        save_number++;
                                                                        contentValues1.put("_id", count);
                                                                        contentValues1.put("_idvalues", save_number);
                                                                        contentValues1.put("num1", save_num1[x][y]);
                                                                        rowID = database.insert("num1", null, contentValues1);

                                                                    }
                                                                }
                                                                // Restarting the counter makes num2 number its
                                                                // entries 1 to m·k on its own.
                                                                save_number = 0;
                                                                for (int x = 0; x < m; x++) {
                                                                    for (int y = 0; y < k; y++) {
                                                                        save_number++;
                                                                        contentValues2.put("_id", count);
                                                                        contentValues2.put("_idvalues", save_number);
                                                                        contentValues2.put("num2", save_num2[x][y]);
                                                                        rowID = database.insert("num2", null, contentValues2);
                                                                    }
                                                                }
                                                                // The toast shows the final name, which may be the
                                                                // generated default.
                                                                Toast.makeText(getApplicationContext(), name +" " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
                                                            }
                                                        })
                                                .setNegativeButton(getString(R.string.Cancel),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                // Cancelling writes nothing; the name lookup above
                                                                // only read the table.
                                                                dialog.cancel();
                                                            }
                                                        });

                                        AlertDialog alertdialog1 = mDialogBuilder.create();
                                        alertdialog1.show();
                                    }
                                    else {
                                        coutname.close();
                                        // values refers to the same object as contentValues, so
                                        // inserting contentValues writes exactly the fields put
                                        // here.
                                        ContentValues values = contentValues;
                                        values.put("_id", count);
                                        values.put("name", name);
                                        values.put("n", n);
                                        values.put("m", m);
                                        values.put("k", k);
                                        values.put("date", date);
                                        long rowID = database.insert("saved", null, contentValues);

                                        ContentValues contentValues1 = new ContentValues();
                                        ContentValues contentValues2 = new ContentValues();

                                        // This path uses the field save_number, which is 0 here
                                        // because each save resets it after both loops.
                                        for (int x = 0; x < n; x++) {
                                            for (int y = 0; y < m; y++) {
                                                save_number++;
                                                contentValues1.put("_id", count);
                                                contentValues1.put("_idvalues", save_number);
                                                contentValues1.put("num1", save_num1[x][y]);
                                                rowID = database.insert("num1", null, contentValues1);

                                            }
                                        }
                                        save_number = 0;
                                        for (int x = 0; x < m; x++) {
                                            for (int y = 0; y < k; y++) {
                                                save_number++;
                                                contentValues2.put("_id", count);
                                                contentValues2.put("_idvalues", save_number);
                                                contentValues2.put("num2", save_num2[x][y]);
                                                rowID = database.insert("num2", null, contentValues2);
                                            }
                                        }
                                        // Resetting after num2 leaves the counter at 0 for the
                                        // next save made in this activity.
                                        save_number = 0;
                                        Toast.makeText(getApplicationContext(), name +" " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            })
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

            // Only the dialog is shown here; the method goes on to return before any button is
            // pressed.
            AlertDialog alertdialog1 = mDialogBuilder.create();
            alertdialog1.show();
        }
        // The up arrow first closes an open drawer, and only finishes the activity when the drawer
        // is already closed.
        if (id == android.R.id.home)
        {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START))
            {
                drawer.closeDrawer(GravityCompat.START);
            }
            else {
                finish();
            }
        }

        // Every item, including save and home, still reaches the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each recognized drawer id starts its matching activity. This activity is not finished,
        // so it stays below the new one on the back stack.
        if (id == R.id.btnadd)
        {
            final Intent intent = new Intent(this, addition.class);
            startActivity(intent);
        }
        else if (id == R.id.btnvid)
        {
            final Intent intent = new Intent(this, substraction.class);
            startActivity(intent);
        }
        else if (id == R.id.btnmnojch)
        {
            final Intent intent = new Intent(this, multiplicationch.class);
            startActivity(intent);
        }
        else if (id == R.id.btnmnoj)
        {
            final Intent intent = new Intent(this, multiplication.class);
            startActivity(intent);
        }
        else if (id == R.id.btntrans)
        {
            final Intent intent = new Intent(this, transponation.class);
            startActivity(intent);
        }
        else if (id == R.id.btndeter)
        {
            final Intent intent = new Intent(this, determinant.class);
            startActivity(intent);
        }
        else if (id == R.id.btnobern)
        {
            final Intent intent = new Intent(this, inverse.class);
            startActivity(intent);
        }
        else if (id == R.id.btnstep)
        {
            final Intent intent = new Intent(this, degree.class);
            startActivity(intent);
        }
        else if (id == R.id.btnrang)
        {
            final Intent intent = new Intent(this, rank.class);
            startActivity(intent);
        }
        else if (id == R.id.btnme)
        {
            final Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent);
        }
        else if (id == R.id.btng)
        {
            final Intent intent = new Intent(this, gausa.class);
            startActivity(intent);
        }
        else if (id == R.id.settings)
        {
            // Settings goes through the same path as the matrix screens and also closes the drawer
            // afterwards.
            final Intent i = new Intent(this, SettingsActivity.class);
            startActivity(i);
        }

        // The drawer closes after any selection, even an id matched by no branch above. Returning
        // true marks the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Overrides the back key without calling the superclass: an open drawer is closed first,
        // otherwise the activity finishes directly.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        }
        else
        {
            finish();
        }
    }
}
