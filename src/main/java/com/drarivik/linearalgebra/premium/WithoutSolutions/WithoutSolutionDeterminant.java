/*
 * Computes the determinant of an n×n matrix of fractions passed in the launching Intent, shows
 * only the final answer, and can save the entered matrix to the "saved" table. onCreate binds the
 * layout and drawer, then starts MyTask, whose background step runs calculateResult: it reads n
 * and the cells, keeps a double copy in save_num1, and calls Determinant, which reduces the matrix
 * in place and builds the answer views inside llMain. onPostExecute then swaps the progress layout
 * for llMain. The save menu action works only once llMain is attached, serialises save_num1
 * through parseMatrix, and asks before replacing a row with the same name.
 */
package com.drarivik.linearalgebra.premium.WithoutSolutions;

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
import com.drarivik.linearalgebra.premium.Fraction.FractionView;
import com.drarivik.linearalgebra.premium.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithoutSolutionDeterminant extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * llMain is built off-screen by calculateResult and holds the answer; Main is the container
     * from the layout that receives it in onPostExecute.
     */
    LinearLayout llMain, Main, llMainProgress, llProgress;

    FractionOperations fo;

    DecimalFormat df;

    DeterminantDBHelper dbHelper;

    /**
     * Kept so the dialog builders inside click listeners can reach the activity, where this would
     * mean the listener.
     */
    final Context context = this;

    String name = "";

    SQLiteDatabase database;

    /**
     * Determinant reduces this array in place, so after the calculation it no longer holds the
     * entered values.
     */
    FractionObject[][] num1;

    /**
     * The entered values as doubles, captured before elimination; parseMatrix rebuilds the saved
     * matrix from these.
     */
    double[][] save_num1;

    TextView tvResult, tvSpace, tv1Result1, tv2Result2;

    LinearLayout.LayoutParams params, lParams, param1;

    GridLayout glResult;
    GridLayout.LayoutParams[][] paramResult;
    LinearLayout llResult, llHorizontal;
    CardView cardView;
    ImageView iv1, iv2;

    Typeface type1;

    /**
     * Order of the square matrix, taken from the "n" extra with 1 as the default.
     */
    int n;

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree_result);
        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer entry at index 5 as the current screen.
        MenuItem item = navigationView.getMenu().getItem(5);
        item.setChecked(true);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);
        // The calculation runs on a worker thread; its views are created there but only added to
        // the window in onPostExecute.
        new MyTask().execute();

    }

    /**
     * Reads the matrix from the Intent, prepares the shared layout params and llMain, then hands
     * the fractions to Determinant, whose return value is not used here.
     */
    public void calculateResult() {

        df = new DecimalFormat("#.######");

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        Intent intent = getIntent();
        n = intent.getIntExtra("n", 1);

        num1 = new FractionObject[n][n];
        save_num1 = new double[n][n];

        dbHelper = new DeterminantDBHelper(this);

        fo = new FractionOperations();

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                // Cell keys are "num1" followed by row and column with no separator, so cell (1,2)
                // is read from "num112".
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                // The double copy has to be taken here, before Determinant overwrites num1, so a
                // later save stores what the user entered.
                save_num1[i][j] = fo.convertToDouble(num1[i][j]);
            }
        }

        Determinant(num1, n);

    }

    /**
     * Reduces the matrix to upper triangular form by Gaussian elimination on fractions, multiplies
     * the diagonal, and adds the answer views to llMain. Trace for [[0,2],[3,4]]: in column 0 the
     * pivot is zero, so znack flips and rows swap to [[3,4],[0,2]]; num1[1][0] is already zero, so
     * nothing is subtracted. Then num1[0][0] becomes 3 times znack, giving -3, and d = -3 × 2 =
     * -6, which matches 0·4 − 2·3.
     */
    FractionObject Determinant(FractionObject[][] num1, int m) {

        FractionObject d = new FractionObject(1, 1, 1);

        int n;
        int g;
        int i, j, nonull, d1;
        n = m;
        // znack collects the sign changes caused by row swaps through its sign field.
        FractionObject znack = new FractionObject(1, 1, 1);

        boolean isnull = false;
        FractionObject summas = new FractionObject(0, 0, 1), mu;
        for (g = 0; g < n; g++) {
            isnull = true;
            // Sums column g from the diagonal down; a nonzero sum proves the column has a nonzero
            // entry without checking each cell.
            for (d1 = g; d1 < n; d1++) summas = fo.FractionAddition(summas, num1[d1][g]);
            // A zero sum can come from cancelling entries such as 2 and −2, so each cell is
            // checked before the column is treated as all zero.
            if (summas.numerator == 0) {
                isnull = false;
                for (d1 = g; d1 < n; d1++) {
                    if (num1[d1][g].numerator != 0) {
                        isnull = true;
                        break;
                    }
                }
            }
            // If every entry from the diagonal down is zero there is nothing to eliminate; the
            // zero diagonal entry then makes the product zero.
            if (isnull) {
                for (i = g + 1; i < n; i++) {
                    // A zero pivot is replaced by the first lower row with a nonzero entry in this
                    // column. The earlier check guarantees such a row exists, and after one swap
                    // the pivot is nonzero, so the swap happens at most once per column.
                    if ((num1[g][g].numerator == 0)) {
                        nonull = 0;
                        FractionObject trows[] = new FractionObject[n];
                        // Each row swap negates the determinant, so the sign is flipped once per
                        // swap.
                        znack.sign = -znack.sign;
                        for (d1 = g + 1; d1 < n; d1++) {
                            if (num1[d1][g].numerator != 0) {
                                nonull = d1;
                                break;
                            }
                        }
                        for (d1 = 0; d1 < n; d1++) {
                            trows[d1] = num1[g][d1];
                            num1[g][d1] = num1[nonull][d1];
                            num1[nonull][d1] = trows[d1];
                        }
                    }
                    if (num1[i][g].numerator != 0) {
                        // mu = a[i][g] / a[g][g]; subtracting mu times the pivot row zeroes
                        // a[i][g] without changing the determinant. For pivot row [2,1] and row
                        // [4,5], mu is 2 and the row becomes [0,3].
                        mu = fo.FractionDivision(num1[i][g], num1[g][g]);
                        for (j = 0; j < n; j++) {
                            num1[i][j] = fo.FractionSubtraction(num1[i][j], fo.FractionMultiplication(num1[g][j], mu));
                        }
                    }
                }
            }
            // Reset before the next column; otherwise its sum would include this column's entries.
            summas = new FractionObject(0,0,1);
        }
        // Folds the swap sign into the first diagonal entry so the product below carries it; this
        // also changes num1[0][0].
        num1[0][0] = fo.FractionMultiplication(num1[0][0], znack);
        for (i = 0; i < n; i++) {
            d = fo.FractionMultiplication(d, num1[i][i]);
        }
        // Builds a bold heading and a horizontal row holding "det(A) = " and the value.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        Typeface type1 = Typeface.DEFAULT_BOLD;
        tvResult.setTypeface(type1);
        tvResult.append(getString(R.string.Answer));
        llMain.addView(tvResult);
        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.HORIZONTAL);
        llMain.addView(llm);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("det(A) = ");
        llm.addView(tvResult);
        // When the numerator divides evenly, the value is shown as a plain number; otherwise a
        // FractionView draws it as a fraction.
        if (d.numerator % d.denominator == 0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            if (d.sign == 1) {
                // The format's decimal separator follows the locale, so a comma is replaced with a
                // point.
                tvResult.append("" + df.format(d.numerator / d.denominator).replace(",", "."));
            } else tvResult.append("-" + df.format(d.numerator / d.denominator).replace(",", "."));
            llm.addView(tvResult);
        } else {
            FractionView res = new FractionView(this);
            // FractionView takes 0 for a positive value and −1 for a negative one, mapped from
            // d.sign.
            if (d.sign == 1) res.setFraction(d.numerator, d.denominator, 0);
            else res.setFraction(d.numerator, d.denominator, -1);
            llm.addView(res);
        }

        return d;

    }

    /**
     * Adds the result menu, which contains the save action.
     */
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

        // Saving is offered only after onPostExecute has attached llMain, so save_num1 is filled
        // before it is read.
        if (id == R.id.save && llMain != null && llMain.getParent() != null) {

            // The current timestamp serves both as the name field's hint and as the name when the
            // field is left empty.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());

            LayoutInflater li = LayoutInflater.from(context);
            final View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);

            mDialogBuilder.setView(promptsView);

            // One writable handle is shared by the name dialog and the overwrite dialog opened
            // from it.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();

            final EditText userInput = (EditText) promptsView
                    .findViewById(R.id.input_text);

            userInput.setHint(date);
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            name = userInput.getText().toString();

                            if (name.equals("")) {
                                name = date;
                            }

                            // Looks for an existing row with this name; a match opens a
                            // confirmation dialog instead of inserting a duplicate.
                            Cursor cursor = database.query("saved",
                                    null,
                                    "name = ?",
                                    new String[]{name}, null, null, null);

                            if (cursor.moveToFirst()) {

                                LayoutInflater li = LayoutInflater.from(context);
                                final View promptsView = li.inflate(R.layout.save_exist, null);

                                AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);

                                mDialogBuilder.setView(promptsView);

                                mDialogBuilder
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {


                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                String date = df.format(Calendar.getInstance().getTime());

                                                ContentValues contentValues = new ContentValues();
                                                int id_overwrite = 0;

                                                // This runs after the outer cursor is closed, so the
                                                // row is looked up again to get its _id. If it is no
                                                // longer there, id_overwrite stays 0.
                                                Cursor cursor = database.query("saved",
                                                        null,
                                                        "name = ?",
                                                        new String[]{name}, null, null, null);

                                                if (cursor.moveToFirst()) {
                                                    // определяем номера столбцов по имени в выборке
                                                    int Index = cursor.getColumnIndex("_id");

                                                    id_overwrite = cursor.getInt(Index);
                                                }
                                                cursor.close();

                                                // Replacing works as delete then insert, so the
                                                // saved row gets a new _id and a new date.
                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});

                                                // Both branches store n, the date and the JSON
                                                // matrix from parseMatrix under the entered name.
                                                String str_matrix = parseMatrix();

                                                contentValues.put("name", name);
                                                contentValues.put("n", n);
                                                contentValues.put("method", 2);
                                                contentValues.put("date", date);
                                                contentValues.put("num", str_matrix);

                                                database.insert("saved", null, contentValues);

                                                Toast toast1 = Toast.makeText(getApplicationContext(),
                                                        name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);

                                                toast1.show();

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

                                ContentValues contentValues = new ContentValues();

                                String str_matrix = parseMatrix();

                                contentValues.put("name", name);
                                contentValues.put("n", n);
                                contentValues.put("method", 2);
                                contentValues.put("date", date);
                                contentValues.put("num", str_matrix);

                                database.insert("saved", null, contentValues);

                                Toast toast1 = Toast.makeText(getApplicationContext(),
                                        name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);

                                toast1.show();

                            }

                            // The outer cursor is closed once both branches have finished with it;
                            // the overwrite dialog uses its own cursor.
                            cursor.close();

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

        // The up button closes an open drawer first and finishes the activity only when the drawer
        // is closed; the item is still passed to super.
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
     * The annotation matches the JSONArray constructor that takes an array object, which needs API
     * 19.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrix(){
        FractionObject[][] foNum1;
        foNum1 = new FractionObject[n][n];

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);
            }
        }

        JSONArray[][] jsonCells = new JSONArray[n][n];
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {

                    // A JSONException here is only printed, which leaves that cell null and stores
                    // it that way in the object.
                    jsonCells[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator,
                                                (int) foNum1[i][j].denominator,
                                                (int) foNum1[i][j].sign
                    });


                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject object = new JSONObject();
        try {
            int iteration = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    // The pre-increment makes the first key "A1" rather than "A0".
                    object.put("A" + ++iteration, jsonCells[i][j]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * Starts the screen matching the chosen drawer entry without finishing this one, so it stays
     * on the back stack. The drawer is closed and true is returned for every item, including
     * unknown ids.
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

        }  else if (id == R.id.rateApp) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.free"));
            startActivity(browserIntent);

        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back closes an open drawer first; only a second press finishes the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }

    /**
     * Moves the elimination off the UI thread and attaches its views once it is done.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Runs on the worker thread; llMain is built here but is not attached to any window
            // yet.
            calculateResult();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread: removes the progress indicator and shows the answer, which
            // also makes the save action available.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }
}
