/*
 * Shows a matrix A and its transpose on screen, and lets the user save A to an SQLite table under
 * a chosen name. onCreate reads the n×m entries from the launching Intent, builds the m×n
 * transpose and writes both as columns of TextViews. The save menu item opens a name dialog; a
 * name that already exists opens a second dialog that replaces that row. Saved rows hold n, m, a
 * date and A encoded as JSON fractions by parseMatrix. A navigation drawer starts the other
 * calculator screens, and the database helper is closed in onDestroy.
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
import android.text.Html;
import android.text.method.LinkMovementMethod;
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
import com.drarivik.linearalgebra.premium.DBHelpers.TransponationDBHelper;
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

public class transponationResult extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Working copy of A, n rows by m columns, filled from the Intent extras and used to build the
     * display and the transpose.
     */
    double[][] num1;
    /**
     * Second copy of A that parseMatrix reads when saving, so the saved data is A and not the
     * transpose.
     */
    double[][] save_num1;
    int n,m;
    /**
     * The Activity itself, kept in a final field so the anonymous dialog listeners can build
     * dialogs and inflate layouts with it.
     */
    final Context context = this;
    /**
     * Shared between the name dialog and the overwrite dialog: the outer OK handler sets it and
     * the inner OK handler reads it when the user confirms.
     */
    String name = "";
    /**
     * Created in onCreate and closed in onDestroy; onOptionsItemSelected opens its writable
     * database when saving.
     */
    TransponationDBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transponation_result);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Marks the seventh drawer item (index 6) as checked so the drawer shows which screen is
        // open.
        Menu menuNav = navigationView.getMenu();
        MenuItem item = menuNav.getItem(6);
        item.setChecked(true);
        // Prints at most six decimal places and drops trailing zeros, so 3.0 shows as "3", 2.5 as
        // "2.5" and 1/3 as "0.333333".
        DecimalFormat df = new DecimalFormat("#.######");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        setTitle(getString(R.string.Decision));


        // The height matches the parent, so with FIT_XY each image stretches to the full height of
        // its row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ImageView iv1 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        ImageView iv2 = new ImageView(this);
        iv2.setImageResource(R.drawable.sk6);
        ImageView iv11 = new ImageView(this);
        iv11.setImageResource(R.drawable.sk5);
        ImageView iv22 = new ImageView(this);
        iv22.setImageResource(R.drawable.sk5);
        final TextView tvdoriv1 = (TextView) findViewById(R.id.tvdoriv1);
        final TextView tvdoriv2 = (TextView) findViewById(R.id.tvdoriv2);

        final LinearLayout llResult1 = (LinearLayout) findViewById(R.id.llRezult1);

        final LinearLayout llResult2 = (LinearLayout) findViewById(R.id.llRezult2);
        final LinearLayout ll2Result2 = (LinearLayout) findViewById(R.id.ll2Rezult2);

        final TextView tv1Result1 = (TextView) findViewById(R.id.tv1Rezult1);
        tv1Result1.setMovementMethod(LinkMovementMethod.getInstance());
        Typeface type1 = Typeface.DEFAULT_BOLD;
        tv1Result1.setTypeface(type1);

        final LinearLayout llMain = (LinearLayout) findViewById(R.id.llMain);
        final LinearLayout llMain1 = (LinearLayout) findViewById(R.id.llMain1);

        Intent intent = getIntent();

        // Both dimensions default to 1 when the extra is missing, so the arrays below are never
        // empty.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);

        num1 = new double[n][m];
        save_num1 = new double[n][m];

        dbHelper = new TransponationDBHelper(this);

        // The transpose swaps the dimensions: A is n×m and result is m×n.
        double result[][] = new double[m][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Each entry comes from a key made of "num1", the row index and the column index,
                // so row 1, column 2 is read from "num112". A missing key gives 1.
                num1[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                save_num1[i][j] = num1[i][j];
            }
        }
        // One TextView per column of A (m of them) and one per column of the transpose (n of
        // them). Each TextView collects its column's values as vertical text, so a row of these
        // views draws the matrix.
        final TextView tvResult1[] = new TextView[m];
        final TextView tvResult2[] = new TextView[n];
        final TextView tv2Result2[] = new TextView[n];

        // These column views go into llResult1 in column order, so column j of A appears j-th from
        // the left.
        for (int i = 0; i < m; i++) {
            tvResult1[i] = new TextView(this);
            tvResult1[i].setTextColor(Color.BLACK);
            tvResult1[i].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

            llResult1.addView(tvResult1[i]);
        }

        // tvResult2 and tv2Result2 get the same text below and are added to two separate layouts,
        // so the transpose is shown twice.
        for (int i = 0; i < n; i++) {
            tvResult2[i] = new TextView(this);
            tvResult2[i].setTextColor(Color.BLACK);
            tvResult2[i].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            llResult2.addView(tvResult2[i]);

            tv2Result2[i] = new TextView(this);
            tv2Result2[i].setTextColor(Color.BLACK);
            tv2Result2[i].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            ll2Result2.addView(tv2Result2[i]);
        }
        // Entry (i, j) of A goes to (j, i). For example, a 2×3 A = [[1,2,3],[4,5,6]] gives the 3×2
        // result [[1,4],[2,5],[3,6]].
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                result[j][i] = num1[i][j];                          // Транспонированная матрица

            }
        }

        // FIT_XY stretches the drawables to the bounds that params give them, ignoring their
        // aspect ratio.
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        iv11.setScaleType(ImageView.ScaleType.FIT_XY);
        iv22.setScaleType(ImageView.ScaleType.FIT_XY);
        // Inserting at child positions 1 and then 3 places each image between children already in
        // the layout. The second index counts the first image, which is already inserted.
        llMain.addView(iv1, 1, params);
        llMain.addView(iv11, 3, params);

        llMain1.addView(iv2, 1, params);
        llMain1.addView(iv22, 3, params);

        for (int i = 0; i < n - 1; i++) {
            tvdoriv1.append("\n");
        }
        for (int i = 0; i < m - 1; i++) {
            tvdoriv2.append("\n");
        }
        tvdoriv1.append("A = ");
        // Html.fromHtml turns the sup tag into a superscript span, so the label reads A with a
        // superscript T. The plain " = " is appended separately.
        tvdoriv2.append(Html.fromHtml("A<sup>T</sup>"));
        tvdoriv2.append(" = ");

        // Walks A row by row and appends each value to the TextView of its column. A row that is
        // not the last adds two newlines to leave a blank line before the next row. A column that
        // is not the last adds four spaces of padding before those newlines.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {

                // The last row gets no trailing newlines, so each column ends on its last value
                // and the line count stays at 2n-1, which the label padding above depends on.
                if (i != n - 1) {
                    if (j == m - 1) {
                        tvResult1[j].append("" + df.format(num1[i][j]).replace(",","."));
                        tvResult1[j].append("\n");
                        tvResult1[j].append("\n");
                    } else {
                        tvResult1[j].append(  df.format(num1[i][j]).replace(",","."));
                        tvResult1[j].append("    ");
                        tvResult1[j].append("\n");
                        tvResult1[j].append("\n");

                    }
                } else {
                    if (j == m - 1) {
                        tvResult1[j].append("" +  df.format(num1[i][j]).replace(",","."));
                    } else {
                        tvResult1[j].append(  df.format(num1[i][j]).replace(",","."));
                        tvResult1[j].append("    ");
                    }

                }
            }
        }
        // The answer heading goes into a bold TextView that also has LinkMovementMethod, so any
        // links in the string resource can be tapped.
        tv1Result1.append(getString(R.string.Answer));

        // Same layout as A, but over the m×n transpose: m rows written into n column views. The
        // comma is replaced with a dot because DecimalFormat uses the locale's decimal separator.
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {

                if (i != m - 1) {
                    if (j == n - 1) {
                        tvResult2[j].append("" +  df.format(result[i][j]).replace(",","."));
                        tvResult2[j].append("\n");
                        tvResult2[j].append("\n");
                        tv2Result2[j].append("" +  df.format(result[i][j]).replace(",","."));
                        tv2Result2[j].append("\n");
                        tv2Result2[j].append("\n");
                    } else {
                        tvResult2[j].append(  df.format(result[i][j]).replace(",","."));
                        tvResult2[j].append("    ");
                        tvResult2[j].append("\n");
                        tvResult2[j].append("\n");
                        tv2Result2[j].append(  df.format(result[i][j]).replace(",","."));
                        tv2Result2[j].append("    ");
                        tv2Result2[j].append("\n");
                        tv2Result2[j].append("\n");
                    }
                } else {
                    if (j == n - 1) {
                        tvResult2[j].append("" +df.format(result[i][j]).replace(",","."));
                        tv2Result2[j].append("" +df.format(result[i][j]).replace(",","."));
                    } else {
                        tvResult2[j].append(df.format(result[i][j]).replace(",","."));
                        tvResult2[j].append("    ");
                        tv2Result2[j].append(  df.format(result[i][j]).replace(",","."));
                        tv2Result2[j].append("    ");
                    }

                }
            }
        }

    }

    /**
     * Uses the menu resource that holds the save item handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);

        return true;
    }

    /**
     * The KITKAT requirement comes from parseMatrix, which the save dialog calls.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        if (id == R.id.save) {
            // The current time, formatted in the device locale, serves as the hint in the name
            // field and as the name if the user leaves the field empty. It is also stored in the
            // date column.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());

            LayoutInflater li = LayoutInflater.from(context);
            // The dialog cannot be cancelled by tapping outside it, so it ends only through OK or
            // Cancel.
            final View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);

            mDialogBuilder.setView(promptsView);

            // The database is opened when the save item is tapped, before the user confirms, so
            // the dialog listeners can share it.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);
            userInput.setHint(date);

            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // An empty entry falls back to the date string, so a row is
                                    // never saved with an empty name.
                                    name = userInput.getText().toString();
                                    if (name.equals("")) {
                                        name = date;
                                    }

                                    // Looks for a row in "saved" with the same name. If one
                                    // exists, the user must confirm before anything is written.
                                    // Otherwise the row is inserted at once.
                                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);          // Проверка на имя
                                    if (cursor.moveToFirst()) {

                                        // Second, non-cancellable dialog asking whether to replace
                                        // the row that already has this name.
                                        View promptsView = LayoutInflater.from(context).inflate(R.layout.save_exist, null);
                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);

                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                // Stays 0 if the row is no longer found when the
                                                                // user confirms; the delete below then targets _id
                                                                // 0.
                                                                int id_overwrite = 0;
                                                                ContentValues contentValues = new ContentValues();
                                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);          // Проверка на имя
                                                                if (cursor.moveToFirst()) {

                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();
                                                                // The old row is deleted by its _id and a new row is
                                                                // inserted, so replacing a save gives it a new _id
                                                                // instead of updating the old row.
                                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});

                                                                // The new row holds the original A (save_num1) with
                                                                // its dimensions and the date taken when the menu
                                                                // item was tapped.
                                                                String str_matrices = parseMatrix();
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("m", m);
                                                                contentValues.put("date", date);
                                                                contentValues.put("num", str_matrices);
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
                                        // This branch runs when no row has this name yet. It
                                        // writes the same columns as the overwrite path.
                                        ContentValues contentValues = new ContentValues();
                                        String str_matrices = parseMatrix();
                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("m", m);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrices);
                                        database.insert("saved", null, contentValues);

                                        Toast toast1 = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast1.show();
                                    }
                                    // The cursor is closed even when the overwrite dialog is
                                    // shown, because that dialog runs its own query when the user
                                    // confirms.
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
            // The Up button closes the drawer if it is open and only finishes the Activity when it
            // is closed, the same as onBackPressed.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }

        // Returns the superclass result, not true, for every item, including the handled ones.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds a JSON string from A for the "num" column. The JSONArray constructor that takes a
     * primitive int array needs API 19, which is why the KITKAT annotation is here.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrix() {

        // Each double entry is converted to a fraction by FractionOperations.convertToFract,
        // reading from save_num1.
        FractionObject[][] foNum1 = new FractionObject[n][m];

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);
            }
        }

        // Each entry becomes a three-element JSON array of numerator, denominator and sign, each
        // cast to int. If JSONException is thrown, the stack trace is printed and the remaining
        // cells stay null.
        JSONArray[][] masA = new JSONArray[n][m];
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    /* [numerator][denominator][sign] <== convention */
                    masA[i][j] = new JSONArray(new int[] {(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Keys are "A" plus a count that starts at 1 and runs row-major. For a 2×2 matrix, A1 is
        // (0,0), A2 is (0,1), A3 is (1,0) and A4 is (1,1), so n and m are needed to rebuild the
        // grid.
        JSONObject object11 = new JSONObject();
        int iteration = 0;
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    String ident = "A";
                    iteration++;
                    object11.put(ident + iteration, masA[i][j]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Key order in the output string is whatever JSONObject produces, so readers must look
        // entries up by key and not by position.
        return object11.toString();
    }

    /**
     * Each branch starts another screen without finishing this one, so Back returns to this
     * result. The rate item opens the app's store page through an ACTION_VIEW Intent.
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
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        // The drawer is closed for every item, including ones that match no branch, and true marks
        // the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }


    /**
     * Back first closes an open drawer; a second Back finishes the Activity.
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
     * Closes the helper created in onCreate, releasing any database opened for saving.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dbHelper.close();
    }
}
