/*
 * Shows a square fraction matrix multiplied by itself a set number of times, and lets the user
 * save the input matrix under a name. onCreate sets up the drawer and action bar, then starts
 * MyTask. MyTask's doInBackground runs calculateResult, which reads the matrix from the launching
 * Intent, computes the product with FractionOperations and builds the answer views into llMain.
 * onPostExecute then swaps the progress view for llMain. The save menu item writes the size, pass
 * count, date and input entries into the saved and num1 tables of the DegreeDBHelper database,
 * asking first when a save with the same name exists.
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
 * Result screen for the repeated product; it is also the drawer's item listener, so menu taps
 * route to onNavigationItemSelected.
 */
public class WithoutSolutionDegree extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * The activity itself, kept for building inflaters and dialogs inside anonymous listeners,
     * where this would mean the listener.
     */
    Context context = this;
    /**
     * Side length of the square matrix, read from the "m" extra with a default of 1; every array
     * below is m by m.
     */
    int m;
    /**
     * Number of multiplication passes, from the "N" extra; it is also stored as column k when
     * saving.
     */
    int N;
    /**
     * Input matrix converted to doubles; saves write these values, not the computed result.
     */
    double [][] save_num1;
    /**
     * num1 is the input matrix, num2 the running power and rezult the product of the latest pass.
     */
    FractionObject[][] num1;
    FractionObject[][] num2;
    FractionObject[][] rezult;
    GridLayout glResult;
    TextView tvResult;
    TextView tvSpace;
    LinearLayout llMain;
    LinearLayout llResult;
    ImageView iv1;
    ImageView iv2;
    FractionOperations fractionOperations;
    String name = "";
    /**
     * Field, so it keeps its value between taps on save; each tap raises it to at least the
     * largest stored _id and then adds one.
     */
    int count = 0;
    /**
     * Running 1-based position of an entry when saving rows to the num1 table.
     */
    int save_number = 0;

    /**
     * Accumulator for one dot product in the multiplication loop.
     */
    FractionObject Array;

    /**
     * One GridLayout parameter object per cell, since a grid child needs its own parameters.
     */
    GridLayout.LayoutParams[][] paramResult;
    LinearLayout.LayoutParams params;
    LinearLayout.LayoutParams lParams;
    SQLiteDatabase database;
    ContentValues contentValues;
    DegreeDBHelper dbHelper;

    /**
     * Main is the screen's container that receives llMain; llMainProgress holds llProgress, which
     * is removed once the result is ready.
     */
    LinearLayout Main;
    LinearLayout llMainProgress;
    LinearLayout llProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_degree_result);
        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(this);

        Menu menu = navigationView.getMenu();
        // Index 7 of the drawer menu is the entry marked as current for this screen.
        MenuItem item = menu.getItem(7); // Note the index !
        item.setChecked(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // These containers are looked up before the task starts because onPostExecute uses Main
        // and llMainProgress.
        Main = (LinearLayout) findViewById(R.id.llMain);

        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);

        llProgress = (LinearLayout) findViewById(R.id.llProgress);

        // The product and its views are built off the UI thread; the screen shows llProgress until
        // onPostExecute runs.
        new WithoutSolutionDegree.MyTask().execute();

    }

    /**
     * Reads the matrix and pass count from the Intent, raises the matrix by repeated
     * multiplication, and builds llMain containing an answer label and the result grid. Called
     * only from MyTask.doInBackground, and it leaves llMain detached so that onPostExecute can
     * attach it.
     */
    public void calculateResult()
    {

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Separate parameters for the two images, which stretch to the row's height.
        final LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        FractionObject zero = new FractionObject(1L, 1L, 1L);

        Intent intent = getIntent();

        N = intent.getIntExtra("N", 1);
        m = intent.getIntExtra("m" , 1);

        num1 = new FractionObject[m][m];
        num2 = new FractionObject[m][m];
        rezult = new FractionObject[m][m];
        save_num1 = new double[m][m];

        dbHelper = new DegreeDBHelper(this);

        DecimalFormat df = new DecimalFormat("#.######");

        fractionOperations = new FractionOperations();
        Array = new FractionObject(0, 0, 1);

        // Entries arrive as extras named "num1" followed by row and column, e.g. "num102" for row
        // 0, column 2 in a 3-by-3 matrix.
        for(int i = 0; i<m; i++)
        {
            for(int j=0; j<m; j++)
            {
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1"+i+j);
                // num2 starts as a copy of the grid of num1, so the first pass computes num1 times
                // num1.
                num2[i][j] = num1[i][j];
                // The double copy is kept only for saving.
                save_num1[i][j] = fractionOperations.convertToDouble(num1[i][j]);
            }
        }

        // Each pass sets num2 to num1 times num2, so after N passes rezult holds num1 to the power
        // N+1; e.g. N=2 gives num1·num1·num1.
        for(int w=0; w<N; w++)
        {

            for(int i=0; i<m; i++)
            {
                for(int j=0; j<m; j++)
                {
                    // Standard row-by-column dot product: q=0 starts the sum with the first term,
                    // and later terms are added to Array with fraction addition.
                    for(int q=0; q<m; q++)
                    {
                        if(q==0)
                            Array = fractionOperations.FractionMultiplication(num1[i][q], num2[q][j]);
                        else
                            Array = fractionOperations.FractionAddition(Array, fractionOperations.FractionMultiplication(num1[i][q], num2[q][j]));
                    }

                    rezult[i][j] = new FractionObject(0, 0, 1);
                    rezult[i][j] = Array;
                }
            }
            // The copy into num2 happens only after the whole pass, so no entry of num2 changes
            // while it is still being read for that pass.
            for (int e=0; e<m; e++)
            {
                for (int r=0; r<m; r++)
                    num2[e][r] = rezult[e][r];
            }
        }

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.Answer));

        llMain.addView(tvResult);

        glResult = new GridLayout(this);

        // The grid fills row by row, so the cell added in loop order (i, j) lands in row i, column
        // j.
        glResult.setRowCount(m);
        glResult.setColumnCount(m);

        paramResult = new GridLayout.LayoutParams[m][m];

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
        // After the grid and spacer are added, inserting iv1 at index 0 and then iv2 at index 3
        // gives the order iv1, grid, spacer, iv2, so the images sit at both ends of the matrix.
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);

        for(int i = 0; i<m; i++)
        {
            for(int j=0; j<m; j++)
            {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);

                // A fraction whose numerator divides evenly by its denominator is shown as a plain
                // whole number in a TextView; any other value is shown by a FractionView.
                if(rezult[i][j].numerator % rezult[i][j].denominator == 0)
                {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);

                    // Cells after the first column get wider leading spaces to separate the
                    // columns; sign 1 means positive, and any other value prints a minus before
                    // the magnitude numerator/denominator.
                    if(j != 0)
                    {
                        if(rezult[i][j].sign == 1)
                            res.append("      " + rezult[i][j].numerator/rezult[i][j].denominator);

                        else
                            res.append("    -" + rezult[i][j].numerator/rezult[i][j].denominator);
                    }

                    else
                    {
                        if (rezult[i][j].sign == 1)
                            res.append("  " + rezult[i][j].numerator / rezult[i][j].denominator);

                        else
                            res.append("-" + rezult[i][j].numerator / rezult[i][j].denominator);
                    }
                    glResult.addView(res);
                }


                else
                {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);

                    // The third setFraction argument takes a different value for first and later
                    // columns and for each sign, in the same way as the text case above.
                    if(j != 0)
                    {
                        if(rezult[i][j].sign == 1)
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 6);
                        else
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -6);

                    }
                    else
                    {
                        if(rezult[i][j].sign == 1)
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 7);
                        else
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);

                    }
                    glResult.addView(res);
                }

            }
        }

        // llMain is only built here; it is added to the screen later, in onPostExecute.
        llMain.addView(llResult);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);

        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Saving is offered only once llMain has been attached to the screen, which shows that the
        // result has finished building.
        if (id == R.id.save && llMain != null && llMain.getParent() != null) {


            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(
                    context);

            mDialogBuilder.setView(promptsView);

            // Final locals are needed so the dialog listeners below can use them; they hide the
            // fields of the same names.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final ContentValues contentValues = new ContentValues();
            final EditText userInput = (EditText) promptsView
                    .findViewById(R.id.input_text);

            // Scans every row of saved for the largest _id. With an empty table count stays at its
            // current value, so the first save on a fresh screen gets _id 1.
            Cursor ccount = database.query("saved",null, null,null,null,null,null);
            if (ccount.moveToFirst()) {
                int idIndex = ccount.getColumnIndex("_id");
                do {
                    if(count<ccount.getInt(idIndex))
                        count = ccount.getInt(idIndex);
                } while (ccount.moveToNext());
            }
            ccount.close();
            count = count + 1;
            // The hint shows the default name that an empty input will fall back to.
            userInput.setHint(getString(R.string.Saved) + " " + count);

            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                                public void onClick(DialogInterface dialog,int id) {

                                    name = userInput.getText().toString();

                                    // An empty entry takes the default name built from the same
                                    // count as the hint.
                                    if (name.equals(""))
                                        name = getString(R.string.Saved) + " " + count;

                                    DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                    String date = df.format(Calendar.getInstance().getTime());

                                    String selection = "name = ?";
                                    String[] selectionArgs = {name};
                                    // Names are matched exactly through a bound argument; a match
                                    // sends the user to the overwrite confirmation instead of
                                    // inserting.
                                    Cursor cursor = database.query("saved",null, selection,selectionArgs,null,null,null);
                                    boolean exists = cursor.moveToFirst();
                                    cursor.close();

                                    if (exists)
                                    {
                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);

                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(
                                                context);
                                        mDialogBuilder.setView(promptsView);

                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog,int id) {

                                                                // id_overwrite stays 0 if the named row is no longer
                                                                // found when OK is pressed.
                                                                int id_overwrite = 0;
                                                                // Local counter, so the stored positions restart at
                                                                // 1 for this overwrite.
                                                                int save_number = 0;

                                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                String date = df.format(Calendar.getInstance().getTime());

                                                                ContentValues contentValues = new ContentValues();
                                                                ContentValues contentValues_1 = new ContentValues();

                                                                String selection = "name = ?";
                                                                String[] selectionArgs = {String.valueOf(name)};
                                                                Cursor cursor = database.query("saved",null, selection,selectionArgs,null,null,null);
                                                                if (cursor.moveToFirst()) {
                                                                    int Index = cursor.getColumnIndex("_id");

                                                                    id_overwrite = cursor.getInt(Index);

                                                                }
                                                                cursor.close();

                                                                // The old header row and all its entry rows are
                                                                // deleted before reinserting under the same _id, so
                                                                // stale entries from an earlier size do not remain.
                                                                database.delete("saved","_id = ?", new String[]{String.valueOf(id_overwrite)});

                                                                database.delete("num1","_id = ?", new String[]{String.valueOf(id_overwrite)});

                                                                contentValues.put("_id", id_overwrite);
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", m);
                                                                contentValues.put("k", N);
                                                                contentValues.put("date", date);

                                                                database.insert("saved", null, contentValues);

                                                                // Writes m·m rows in row-major order, each tagged
                                                                // with the save's _id and its position; e.g. m=2
                                                                // stores positions 1 to 4.
                                                                for (int i=0; i<m; i++)
                                                                {
                                                                    for (int j=0; j<m; j++)
                                                                    {
                                                                        save_number++;
                                                                        // contentValues_1 is reused; each put replaces the
                                                                        // previous value for its key, so every insert
                                                                        // carries the current entry.
                                                                        contentValues_1.put("_id", id_overwrite);
                                                                        contentValues_1.put("_idvalues", save_number);
                                                                        contentValues_1.put("num1", save_num1[i][j]);

                                                                        database.insert("num1", null, contentValues_1);
                                                                    }
                                                                }
                                                                Toast toast = Toast.makeText(getApplicationContext(),
                                                                        name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                                toast.show();
                                                            }
                                                        })

                                                .setNegativeButton(getString(R.string.Cancel),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog,int id) {
                                                                dialog.cancel();
                                                            }
                                                        });
                                        AlertDialog alertDialog = mDialogBuilder.create();

                                        alertDialog.show();
                                    }
                                    else
                                    {
                                        // A new save uses count as its _id, which is one above the
                                        // largest _id found when the dialog opened.
                                        contentValues.put("_id", count);
                                        contentValues.put("name", name);
                                        contentValues.put("n", m);
                                        contentValues.put("k", N);
                                        contentValues.put("date", date);

                                        database.insert("saved", null, contentValues);

                                        ContentValues contentValues_1 = new ContentValues();

                                        // The field is reset here because it would otherwise carry
                                        // its value from an earlier save.
                                        save_number = 0;
                                        for (int i=0; i<m; i++)
                                        {
                                            for (int j=0; j<m; j++)
                                            {
                                                save_number++;
                                                contentValues_1.put("_id", count);
                                                contentValues_1.put("_idvalues", save_number);
                                                contentValues_1.put("num1", save_num1[i][j]);

                                                database.insert("num1", null, contentValues_1);
                                            }
                                        }
                                        Toast toast = Toast.makeText(getApplicationContext(),
                                                name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                }
                            })

                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    dialog.cancel();
                                }
                            });

            AlertDialog alertDialog = mDialogBuilder.create();

            alertDialog.show();


        }

        // The up arrow closes an open drawer first and leaves the screen only when the drawer is
        // already closed.
        if (id == android.R.id.home)
        {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START))
                drawer.closeDrawer(GravityCompat.START);
            else
                finish();
        }

        // The framework's handling also runs after the save and home cases.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.btnadd)
        {
            Intent intent = new Intent(this, addition.class);

            startActivity(intent);
        }

        if (id == R.id.btnvid)
        {
            Intent intent = new Intent(this, substraction.class);

            startActivity(intent);

        }

        if (id == R.id.btnmnojch)
        {
            Intent intent = new Intent(this, multiplicationch.class);

            startActivity(intent);
        }

        if (id == R.id.btnmnoj)
        {
            Intent intent = new Intent(this, multiplication.class);

            startActivity(intent);
        }

        if (id == R.id.btntrans)
        {
            Intent intent = new Intent(this, transponation.class);

            startActivity(intent);
        }

        if (id == R.id.btndeter)
        {
            Intent intent = new Intent(this, determinant.class);

            startActivity(intent);
        }

        if (id == R.id.btnobern)
        {
            Intent intent = new Intent(this, inverse.class);

            startActivity(intent);
        }

        if (id == R.id.btnstep)
        {
            Intent intent = new Intent(this, degree.class);

            startActivity(intent);
        }

        if (id == R.id.btnrang)
        {
            Intent intent = new Intent(this, rank.class);

            startActivity(intent);
        }

        if (id == R.id.btnme)
        {
            Intent intent = new Intent(this, matrixEquations.class);

            startActivity(intent);
        }

        if (id == R.id.btng)
        {
            Intent intent = new Intent(this, gausa.class);

            startActivity(intent);
        }

        if (id == R.id.settings)
        {
            Intent intent = new Intent(this, SettingsActivity.class);

            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else
            finish();
    }

    /**
     * Runs calculateResult on a background thread, then attaches its result on the UI thread.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // This is where you call the heavy method
            calculateResult();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Runs on the UI thread after calculateResult returns, so llMain is built by then; the
            // progress view is removed before the answer is shown.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }
}
