/*
 * An Android screen that multiplies a matrix by a number and lays out the worked steps: it reads
 * the matrix size, the scalar k and every entry from the launching Intent, computes each product,
 * and writes the original matrix, the per-cell products and the answer into column views framed by
 * bracket images. A save action from the options menu asks for a name, checks the "saved" table
 * for that name, and either inserts a new row or, after confirmation, replaces the old one.
 * parseMatrices turns the stored entries and k into fraction triples packed as JSON for that row.
 * A navigation drawer links to the other calculators.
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
import com.drarivik.linearalgebra.premium.DBHelpers.MultiplicationchDBHelper;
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

/**
 * Acts as its own drawer listener, so onNavigationItemSelected receives every drawer click;
 * onCreate must run first because the save and drawer paths use fields it fills.
 */
public class multiplicationchResult extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    ContentValues contentValues;
    MultiplicationchDBHelper dbHelper;
    /**
     * Kept as a final field so the anonymous dialog listeners can build further dialogs with it.
     */
    final Context context = this;
    TextView tv1Result1;
    /**
     * Written by the first dialog's OK handler and read again later by the overwrite handler,
     * which runs after that first handler has already returned.
     */
    String name = "";

    /**
     * n is the number of rows and m the number of columns; every array here is sized n by m.
     */
    int n, m;
    double k;
    double[][] num1;
    /**
     * An untouched copy of the entries, used by parseMatrices to build the saved form.
     */
    double[][] save_num1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplicationch_result);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the third drawer entry as the current screen.
        MenuItem item = navigationView.getMenu().getItem(2);
        item.setChecked(true);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setTitle(getString(R.string.Decision));

        // Shows at most six decimal places and drops trailing zeros, so 2.5 prints as "2.5" and
        // 1/3 as "0.333333".
        DecimalFormat df = new DecimalFormat("#.######");
            //LayoutParams initialize
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

            //set brackets
        ImageView iv1 = new ImageView(this);
        // Three pairs of bracket images, one pair each for the original matrix, the step matrix
        // and the answer matrix.
        iv1.setImageResource(R.drawable.sk6);
        ImageView iv2 = new ImageView(this);
        iv2.setImageResource(R.drawable.sk6);
        ImageView iv3 = new ImageView(this);
        iv3.setImageResource(R.drawable.sk6);

        ImageView iv11 = new ImageView(this);
        iv11.setImageResource(R.drawable.sk5);
        ImageView iv22 = new ImageView(this);
        iv22.setImageResource(R.drawable.sk5);
        ImageView iv33 = new ImageView(this);
        iv33.setImageResource(R.drawable.sk5);

        LinearLayout llResult2 = (LinearLayout) findViewById(R.id.llRezult2);
        LinearLayout llResult4 = (LinearLayout) findViewById(R.id.llRezult4);
        LinearLayout llResult5 = (LinearLayout) findViewById(R.id.llRezult5);
        LinearLayout llMain = (LinearLayout) findViewById(R.id.llMain);

        TextView tv1Result1 = (TextView) findViewById(R.id.tv1Rezult1);

        LinearLayout ll2Result2 = (LinearLayout) findViewById(R.id.ll2Rezult2);

        tv1Result1.setTypeface(Typeface.DEFAULT_BOLD);
        TextView tvResult1= (TextView) findViewById(R.id.tvRezult1);
        TextView tvResult3= (TextView) findViewById(R.id.tvRezult3);
        TextView tvdoriv1= (TextView) findViewById(R.id.tvdoriv1);
        TextView tvdoriv2= (TextView) findViewById(R.id.tvdoriv2);
        TextView tvdoriv3= (TextView) findViewById(R.id.tvdoriv3);
        TextView tvmnoj= (TextView) findViewById(R.id.tvmnoj);

        Intent intent = getIntent();
        // Missing extras fall back to 1, so a bare launch shows a 1 by 1 matrix holding 1
        // multiplied by 1.
        n = intent.getIntExtra("n",1);
        m = intent.getIntExtra("m",1);
        k = intent.getDoubleExtra("k", 1);
        num1 = new double[n][m];
        save_num1 = new double[n][m];

        dbHelper = new MultiplicationchDBHelper(this);

        double[][] rezult = new double[n][m];

        // Each entry comes from the extra "num1" followed by its row and column digits, for
        // example "num101" for row 0, column 1, and defaults to 1 when absent.
        for (int i = 0; i < n; i++)
            for (int j = 0; j < m; j++)
                num1[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
        for (int i = 0; i < n; i++)
            for (int j = 0; j < m; j++)
                save_num1[i][j] = num1[i][j];
        // Each array holds one TextView per column; a single view later holds every row of its
        // column, one row per text line.
        TextView tvResult2[] = new TextView[m];
        TextView tvResult4[] = new TextView[m];
        TextView tvResult5[] = new TextView[m];
        TextView tv2Result2[] = new TextView[m];

        // Each pass adds the view for column i to all four row layouts, so columns appear left to
        // right in index order.
        for(int i=0;i<m;i++) {
            tvResult2[i] = new TextView(this);
            tvResult2[i].setTextColor(Color.BLACK);
            tvResult2[i].setGravity(Gravity.CENTER);
            llResult2.addView(tvResult2[i]);

            tvResult4[i] = new TextView(this);
            tvResult4[i].setTextColor(Color.BLACK);
            tvResult4[i].setGravity(Gravity.CENTER);
            llResult4.addView(tvResult4[i]);

            tvResult5[i] = new TextView(this);
            tvResult5[i].setTextColor(Color.BLACK);
            tvResult5[i].setGravity(Gravity.CENTER);
            llResult5.addView(tvResult5[i]);

            tv2Result2[i] = new TextView(this);
            tv2Result2[i].setTextColor(Color.BLACK);
            tv2Result2[i].setGravity(Gravity.CENTER);
            ll2Result2.addView(tv2Result2[i]);
        }
        for (int i = 0; i < n; i++)
            for (int j = 0; j < m; j++) {
                // Products are computed in double and are shown only through the six-decimal
                // format. The saved form is built from save_num1 and k, not from these results.
                // Adding 0.0 turns the -0.0 of 0 * -k into 0, which would show as "-0".
                rezult[i][j] = num1[i][j]*k + 0.0;
            }


        // FIT_XY, together with the MATCH_PARENT height in params, stretches each bracket to the
        // full height of the matrix text.
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        iv3.setScaleType(ImageView.ScaleType.FIT_XY);
        iv11.setScaleType(ImageView.ScaleType.FIT_XY);
        iv22.setScaleType(ImageView.ScaleType.FIT_XY);
        iv33.setScaleType(ImageView.ScaleType.FIT_XY);

        // Each addView shifts the children after it, so every later index already counts the
        // images added before it; changing this order moves the brackets.
        llMain.addView(iv1,2,params);
        llMain.addView(iv11,4,params);
        llMain.addView(iv2,8,params);
        llMain.addView(iv22,10,params);
        llMain.addView(iv3,12,params);
        llMain.addView(iv33,14,params);

        for (int i = 0; i < n-1; i++) {
            tvResult1.append("\n");
            tvdoriv1.append("\n");
            tvmnoj.append("\n");
            tvResult3.append("\n");
            tvdoriv2.append("\n");
            tvdoriv3.append("\n");
        }

        // The comma-to-dot replace keeps a decimal point in locales that format decimals with a
        // comma.
        tvResult1.append("A * "+df.format(k).replace(",","."));
        tvdoriv1.append("    =    ");
        tvmnoj.append("    *    ");
        tvResult3.append(" "+df.format(k).replace(",",".")+"    ");
        tvdoriv2.append("=    ");
        tvdoriv3.append("    =    ");

        tv1Result1.append(getString(R.string.Answer));
        // Fills the column views one cell at a time; every row but the last ends with two
        // newlines, which leaves a blank line between matrix rows.
        for (int i = 0; i < n; i++)
            for (int j = 0; j < m; j++) {
                if(i!=n-1) {
                    // The last column gets no trailing spaces, so the closing bracket sits right
                    // against the numbers.
                    if (j==m-1) {
                        tvResult2[j].append(" " + df.format(num1[i][j]).replace(",","."));
                        tvResult2[j].append("\n");
                        tvResult2[j].append("\n");
                        // The step view shows each product unevaluated, for example "2*3", next to
                        // the computed "6" in the result views.
                        tvResult4[j].append(df.format(num1[i][j]).replace(",",".")+"*"+df.format(k).replace(",","."));
                        tvResult4[j].append("\n");
                        tvResult4[j].append("\n");
                        tvResult5[j].append(""+df.format(rezult[i][j]).replace(",","."));
                        tvResult5[j].append("\n");
                        tvResult5[j].append("\n");
                        tv2Result2[j].append(""+df.format(rezult[i][j]).replace(",","."));
                        tv2Result2[j].append("\n");
                        tv2Result2[j].append("\n");
                    } else {
                        tvResult2[j].append(" " + df.format(num1[i][j]).replace(",",".") + "    ");
                        tvResult2[j].append("\n");
                        tvResult2[j].append("\n");
                        tvResult4[j].append(df.format(num1[i][j]).replace(",",".") + "*" + df.format(k).replace(",",".") + "    ");
                        tvResult4[j].append("\n");
                        tvResult4[j].append("\n");
                        tvResult5[j].append(df.format(rezult[i][j]).replace(",",".") + "    ");
                        tvResult5[j].append("\n");
                        tvResult5[j].append("\n");
                        tv2Result2[j].append(df.format(rezult[i][j]).replace(",",".") + "    ");
                        tv2Result2[j].append("\n");
                        tv2Result2[j].append("\n");
                    }
                            }
                else {
                    // The last row gets no trailing newlines, so each column ends exactly at the
                    // bottom bracket.
                    if(j==m-1) {
                        tvResult2[j].append(" " + df.format(num1[i][j]).replace(",","."));
                        tvResult4[j].append(df.format(num1[i][j]).replace(",",".")+"*"+df.format(k).replace(",","."));
                        tvResult5[j].append("" + df.format(rezult[i][j]).replace(",","."));
                        tv2Result2[j].append("" + df.format(rezult[i][j]).replace(",","."));
                    } else {
                        tvResult2[j].append(" " + df.format(num1[i][j]).replace(",",".") + "    ");
                        tvResult4[j].append(df.format(num1[i][j]).replace(",",".") + "*" + df.format(k).replace(",",".") + "    ");
                        tvResult5[j].append(df.format(rezult[i][j]).replace(",",".") + "    ");
                        tv2Result2[j].append(df.format(rezult[i][j]).replace(",",".") + "    ");
                    }
                }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * The KITKAT requirement follows parseMatrices, whose JSONArray constructor over an int array
     * only exists from that API level; the method always returns the superclass result.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        int id = item.getItemId();
        if (id == R.id.save) {
            // The timestamp, formatted in the device's default locale, is both the hint and the
            // name used when the user types nothing.
            final DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());

            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);

            // A single writable database handle is captured by both nested dialog handlers.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final ContentValues contentValues = new ContentValues();

            final EditText userInput = (EditText) promptsView
                    .findViewById(R.id.input_text);
            userInput.setHint(date);

            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                // Resolves the name, then picks between the new-row and overwrite
                                // paths by whether the name already exists in the "saved" table.
                                public void onClick(DialogInterface dialog, int id) {
                                    name = userInput.getText().toString();
                                    if (name.equals("")) {
                                        name = date;
                                    }
                                    // Matches the name exactly through a bound parameter; any
                                    // matching row sends the user to the overwrite prompt.
                                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                    if (cursor.moveToFirst()) {

                                        // The overwrite prompt is a second non-cancelable dialog;
                                        // nothing is written unless the user presses OK there.
                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);
                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);

                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            // Runs after the outer handler has returned, so it
                                                            // queries the name again to find the row id instead
                                                            // of reusing the closed cursor.
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                String str_matrix;
                                                                int id_overwrite = 0;
                                                                // A fresh timestamp is taken, so the replaced row
                                                                // gets the time of confirmation rather than the time
                                                                // the menu was opened.
                                                                final DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                final String date = df.format(Calendar.getInstance().getTime());

                                                                ContentValues contentValues = new ContentValues();
                                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                                                if (cursor.moveToFirst()) {
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();
                                                                // Deletes by the found _id and then inserts a new
                                                                // row, so the record for a reused name gets a new id
                                                                // instead of being updated in place.
                                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});

                                                                // Each row stores the name, the size n and m, the
                                                                // date and the JSON from parseMatrices in "num".
                                                                str_matrix = parseMatrices();
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("m", m);
                                                                contentValues.put("date", date);
                                                                contentValues.put("num", str_matrix);
                                                                database.insert("saved", null, contentValues);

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
                                        // Same row layout as the overwrite path, written into the
                                        // ContentValues created when the menu item was chosen.
                                        String str_matrix;
                                        str_matrix = parseMatrices();

                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("m", m);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrix);
                                        database.insert("saved", null, contentValues);

                                        Toast toast1 = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast1.show();
                                    }
                                    // Closes the first lookup's cursor once either branch has run;
                                    // the overwrite prompt runs its own query later.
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
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the JSON text stored in the "num" column from the scalar k and the saved entries,
     * using fraction triples instead of decimals.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices() {
        FractionObject[][] foNum1 = new FractionObject[n][m];
        // Each value becomes a FractionObject, whose numerator, denominator and sign are each cast
        // to int below.
        FractionObject double_k = FractionOperations.convertToFract(k);

        for (int i = 0; i < n; i++)
            for (int j = 0; j < m; j++)
                foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);

        JSONArray[][] masA = new JSONArray[n][m];
        JSONArray masFoK = null;
        try {
            // Each value is stored as a three-element array in the order numerator, denominator,
            // sign.
            masFoK = new JSONArray(new int[]{(int) double_k.numerator, (int) double_k.denominator, (int) double_k.sign});

            for (int i = 0; i < n; i++)
                for (int j = 0; j < m; j++) {
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("k", masFoK);
            // Cells go under keys "A1" to "A" followed by n*m in row-major order; for a 2 by 2
            // matrix, A1 to A4 are [0][0], [0][1], [1][0] and [1][1].
            int iteration = 0;
            for (int i = 0; i < n; i++)
                for (int j = 0; j < m; j++) {
                    iteration++;
                    object.put("A" + iteration, masA[i][j]);
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the object text with "k" and all "A" keys; a JSONException is only printed, and
        // the object built so far is still returned.
        return object.toString();
    }

    /**
     * Opens the calculator or screen picked in the drawer, adding it on top of this one, then
     * closes the drawer and reports the click as handled.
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
        }else if (id == R.id.btng) {
            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);
        } else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.rateApp) {
            // Opens the app's store listing through any app that handles a web view intent.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        }
        else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        // The drawer closes for every item, including ones that match none of the branches above.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Back first closes an open drawer; a second press finishes this screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            finish();
        }
    }

}
