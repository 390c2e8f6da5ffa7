/*
 * Computes a power of a square fraction matrix, shows the result and lets the user save the input
 * matrix to a local database. onCreate starts MyTask, whose background step, calculateResult,
 * reads the size m, the pass count N and the matrix cells from the launching Intent. It multiplies
 * the matrix repeatedly and builds a detached view tree in llMain, which onPostExecute then puts
 * in place of the progress view. The save menu action works only once llMain is attached, and it
 * stores m, N and the input matrix as JSON built by parseMatrix. Drawer and back handling open the
 * other calculator screens or close this one.
 */
package com.drarivik.linearalgebra.premium.WithoutSolutions;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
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
import com.drarivik.linearalgebra.premium.DBHelpers.DegreeDBHelper;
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

public class WithoutSolutionDegree extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Kept for dialog builders and inflaters inside the anonymous click listeners, where this
     * refers to the listener rather than the activity.
     */
    final Context context = this;
    /**
     * Created in calculateResult, so it stays null until the background calculation has run; the
     * save path relies on the llMain check to know it is set.
     */
    DegreeDBHelper dbHelper;
    FractionOperations fractionOperations;
    SQLiteDatabase database;
    /**
     * Double copy of the input matrix, filled before the power loop runs; parseMatrix converts it
     * back into fractions for storage.
     */
    double[][] save_num1;
    /**
     * Running sum for the single result cell currently being computed.
     */
    FractionObject Array;
    /**
     * num1 holds the input matrix, num2 the current power and rezult the product of the latest
     * pass.
     */
    FractionObject[][] num1, num2, rezult;
    GridLayout.LayoutParams[][] paramResult;
    LinearLayout.LayoutParams params, lParams;
    GridLayout glResult;
    /**
     * m is the side length of the square matrix and N the number of multiplication passes; both
     * default to 1 when the Intent lacks them.
     */
    int m, N;
    /**
     * A field rather than a local so the overwrite confirmation listener, which runs after the
     * first dialog closes, reads the name chosen in that dialog.
     */
    String name = "";
    /**
     * Main, llMainProgress and llProgress come from the layout, while llMain is built in code and
     * attached to Main only in onPostExecute, so a non-null parent marks a finished calculation.
     */
    LinearLayout llResult, Main, llMain, llMainProgress, llProgress;
    ImageView iv1, iv2;
    TextView tvResult, tvSpace;
    HorizontalScrollView hsv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree_result);

        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Marks the eighth drawer entry as the current screen.
        MenuItem item = navigationView.getMenu().getItem(7);
        item.setChecked(true);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);

        // The calculation and view building run in an AsyncTask; the views appear only when
        // onPostExecute attaches them.
        new MyTask().execute();
    }


    /**
     * Runs on the AsyncTask background thread, so it builds views without attaching them;
     * everything it assigns is read later by onPostExecute and by the save action.
     */
    public void calculateResult() {
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        llMain = new LinearLayout(WithoutSolutionDegree.this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        Intent intent = getIntent();
        N = intent.getIntExtra("N", 1);
        m = intent.getIntExtra("m", 1);

        num1 = new FractionObject[m][m];
        num2 = new FractionObject[m][m];
        rezult = new FractionObject[m][m];
        save_num1 = new double[m][m];

        dbHelper = new DegreeDBHelper(this);

        DecimalFormat df = new DecimalFormat("#.######");
        fractionOperations = new FractionOperations();

        Array = new FractionObject(0, 0, 1);
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < m; j++) {
                // The key is "num1" followed by the row and column numbers run together, so cell
                // (0,1) is read from extra "num101"; the launching screen must store the cells
                // under the same keys.
                num1[i][j] = (FractionObject) intent.getSerializableExtra(("num1" + i) + j);
                // num2 starts as the input matrix, so the first pass computes num1 times num1.
                num2[i][j] = num1[i][j];
                save_num1[i][j] = fractionOperations.convertToDouble(num1[i][j]);
            }
        }

        // Each pass multiplies num1 by the current num2 and stores the product back into num2, so
        // N passes give num1 raised to the power N+1. For N=2 and num1 = [[1,1],[0,1]], pass one
        // gives [[1,2],[0,1]] and pass two [[1,3],[0,1]]. With N equal to 0 no pass runs and
        // rezult keeps null cells.
        for (int w = 0; w < N; w++) {
            for (int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {
                    for (int q = 0; q < m; q++) {
                        // Starting the dot product afresh at q == 0 keeps the previous cell's sum
                        // from leaking into this one.
                        if (q == 0) {
                            Array = fractionOperations.FractionMultiplication(num1[i][q], num2[q][j]);
                        } else {
                            Array = fractionOperations.FractionAddition(Array, fractionOperations.FractionMultiplication(num1[i][q], num2[q][j]));
                        }
                    }
                    rezult[i][j] = new FractionObject(0, 0, 1);
                    rezult[i][j] = Array;
                }
            }
            // Copying cell by cell keeps num2 and rezult as separate arrays; if num2 simply
            // pointed at rezult, the next pass would overwrite cells of num2 while later cells of
            // the same product still need them.
            for (int e = 0; e < m; e++) {
                for (int r = 0; r < m; r++) {
                    num2[e][r] = rezult[e][r];
                }
            }
        }

        tvResult = new TextView(WithoutSolutionDegree.this);

        tvResult.setTextColor(Color.BLACK);
        Typeface type = Typeface.DEFAULT_BOLD;
        tvResult.setTypeface(type);
        tvResult.append(getString(R.string.Answer));
        llMain.addView(tvResult);

        // Cells are added row by row with no explicit position, so the grid places them in order
        // across m columns.
        glResult = new GridLayout(WithoutSolutionDegree.this);
        glResult.setRowCount(m);
        glResult.setColumnCount(m);
        paramResult = new GridLayout.LayoutParams[m][m];

        iv1 = new ImageView(WithoutSolutionDegree.this);
        iv2 = new ImageView(WithoutSolutionDegree.this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        llResult = new LinearLayout(WithoutSolutionDegree.this);
        llResult.addView(glResult);
        tvSpace = new TextView(WithoutSolutionDegree.this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        // After glResult and tvSpace sit at indexes 0 and 1, inserting iv1 at 0 shifts them right,
        // and iv2 at index 3 then lands at the end, giving iv1, grid, space, iv2; index 3 is valid
        // only because three children already exist.
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);

        for (int i = 0; i < m; i++) {
            for (int j = 0; j < m; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);

                // An exact division means a whole number, which is shown as plain text; any other
                // value goes to a FractionView.
                if ((rezult[i][j].numerator) % (rezult[i][j].denominator) == 0) {
                    TextView res = new TextView(WithoutSolutionDegree.this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);

                    // The magnitude is formatted on its own and the minus comes from the sign
                    // field. Columns after the first get wider leading spaces to separate them,
                    // and a negative value uses the minus in place of one of those spaces.
                    if (j != 0) {
                        if (rezult[i][j].sign == 1) {
                            // The comma is replaced so the value shows a decimal point even in
                            // locales where DecimalFormat uses a comma.
                            res.append("      " + df.format((rezult[i][j].numerator) / (rezult[i][j].denominator)).replace(",", "."));
                        } else {
                            res.append("    -" + df.format((rezult[i][j].numerator) / (rezult[i][j].denominator)).replace(",", "."));
                        }
                    } else {
                        if (rezult[i][j].sign == 1) {
                            res.append("  " + df.format((rezult[i][j].numerator) / (rezult[i][j].denominator)).replace(",", "."));
                        } else {
                            res.append("-" + df.format((rezult[i][j].numerator) / (rezult[i][j].denominator)).replace(",", "."));
                        }
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(WithoutSolutionDegree.this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);

                    // The third argument of setFraction depends on the sign and on whether this is
                    // the first column, mirroring the text branch above; how it is used is decided
                    // inside FractionView.
                    if (j != 0) {
                        if (rezult[i][j].sign == 1) {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 6);
                        } else {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -6);
                        }
                    } else {
                        if (rezult[i][j].sign == 1) {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 7);
                        } else {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);
                        }
                    }
                    glResult.addView(res);
                }
            }
        }

        // The scroll view lets matrices wider than the screen be scrolled sideways.
        hsv = new HorizontalScrollView(this);
        hsv.addView(llResult);
        llMain.addView(hsv);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Saving is offered only after llMain is attached, which means calculateResult has
        // finished and dbHelper, m, N and save_num1 are all set.
        if (id == R.id.save && llMain != null && llMain.getParent() != null) {
            // The timestamp serves both as the input hint and as the default name.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());

            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);

            mDialogBuilder.setView(promptsView);

            // The database is opened before the dialog is shown, and both nested listeners use
            // this same handle.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();

            final ContentValues contentValues = new ContentValues();

            final EditText userInput = (EditText) promptsView
                    .findViewById(R.id.input_text);
            userInput.setHint(date);

            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    name = userInput.getText().toString();
                                    // Empty input falls back to the timestamp, so every saved row
                                    // has a non-empty name.
                                    if(name.equals(""))
                                        name = date;
                                    // Whether a row with this name exists decides between asking
                                    // to overwrite and inserting directly.
                                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                    if (cursor.moveToFirst()) {
                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);

                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);

                                        mDialogBuilder.setView(promptsView);
                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                // Stays 0 if the second query finds no row with the
                                                                // name.
                                                                int id_overwrite = 0;
                                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                final String date = df.format(Calendar.getInstance().getTime());
                                                                final ContentValues contentValues = new ContentValues();
                                                                // The name is queried again because the outer cursor
                                                                // was closed when the first listener returned.
                                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                                                if (cursor.moveToFirst()) {
                                                                    int Index = cursor.getColumnIndex(("_id"));
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();
                                                                // The old row is deleted and a new one inserted, so
                                                                // an overwrite gets a new _id and a fresh date.
                                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                                String str_matrices = parseMatrix();
                                                                contentValues.put("name", name);
                                                                // Column n holds the matrix size, k the pass count
                                                                // and num the JSON of the input matrix, not the
                                                                // computed power.
                                                                contentValues.put("n", m);
                                                                contentValues.put("k", N);
                                                                contentValues.put("date", date);
                                                                contentValues.put("num", str_matrices);
                                                                database.insert("saved", null, contentValues);

                                                                Toast toast1 = Toast.makeText(getApplicationContext(), name + " " + getString((R.string.SavedSuccessfully)), Toast.LENGTH_SHORT);
                                                                toast1.show();
                                                            }
                                                        })
                                                .setNegativeButton(getString(R.string.Cancel),
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                dialog.cancel();
                                                            }
                                                        });

                                        AlertDialog alertDialog = mDialogBuilder.create();

                                        alertDialog.show();
                                    } else {
                                        String str_matrices = parseMatrix();
                                        contentValues.put("name", name);
                                        contentValues.put("n", m);
                                        contentValues.put("k", N);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrices);
                                        database.insert("saved", null, contentValues);
                                        Toast toast1 = Toast.makeText(getApplicationContext(), name + " " + getString((R.string.SavedSuccessfully)), Toast.LENGTH_SHORT);
                                        toast1.show();
                                    }
                                    // The outer cursor is closed in both branches; the overwrite
                                    // dialog runs later and uses its own query.
                                    cursor.close();
                                }
                            })
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

            AlertDialog alertDialog = mDialogBuilder.create();
            alertDialog.show();
        } else if (id == android.R.id.home) {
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
     * Needs API 19 because it wraps an int array with the JSONArray(Object) constructor. It
     * returns a JSON object with keys A1 to A(m*m) in row order, each holding numerator,
     * denominator and sign as ints; for m = 2, A1 is cell (0,0), A2 is (0,1), A3 is (1,0) and A4
     * is (1,1).
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrix() {
        FractionObject[][] foNum1;
        foNum1 = new FractionObject[m][m];
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < m; j++) {
                // Each cell is rebuilt from its double copy, so the stored fraction is whatever
                // convertToFract makes of that double.
                foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);
            }
        }
        JSONArray[][] masA = new JSONArray[m][m];
        try {
            for (int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject object = new JSONObject();
        try {
            // The counter makes the keys start at 1 rather than 0.
            int iteration = 0;
            for (int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {
                    iteration++;
                    object.put("A" + iteration, masA[i][j]);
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
        int id = item.getItemId();

        Intent intent;
        if (id == R.id.btnadd) {
            intent = new Intent(this, addition.class);
            startActivity(intent);
        } else if (id == R.id.btnvid) {
            intent = new Intent(this, substraction.class);
            startActivity(intent);
        } else if (id == R.id.btnmnojch) {
            intent = new Intent(this, multiplicationch.class);
            startActivity(intent);
        } else if (id == R.id.btnmnoj) {
            intent = new Intent(this, multiplication.class);
            startActivity(intent);
        } else if (id == R.id.btntrans) {
            intent = new Intent(this, transponation.class);
            startActivity(intent);
        } else if (id == R.id.btndeter) {
            intent = new Intent(this, determinant.class);
            startActivity(intent);
        } else if (id == R.id.btnobern) {
            intent = new Intent(this, inverse.class);
            startActivity(intent);
        } else if (id == R.id.btnstep) {
            intent = new Intent(this, degree.class);
            startActivity(intent);
        } else if (id == R.id.btnrang) {
            intent = new Intent(this, rank.class);
            startActivity(intent);
        } else if (id == R.id.btnme) {
            intent = new Intent(this, matrixEquations.class);
            startActivity(intent);
        } else if (id == R.id.btng) {
            intent = new Intent(this, gausa.class);
            startActivity(intent);
        } else if (id == R.id.settings) {
            intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else if (id == R.id.rateApp) {
            // The rating entry opens the app's store page through an ACTION_VIEW intent.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.free"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        // The drawer is closed for every selection, matched or not, and returning true marks the
        // item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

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
     * Moves calculateResult off the UI thread and attaches its views once it is done.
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
            // The progress view is removed before llMain is attached, and that attachment is what
            // enables the save action.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }

}
