/*
 * Shows the element-wise difference of two n×m matrices passed in through the launching Intent,
 * and lets the user save the two operand matrices to a local SQLite table. onCreate reads both
 * matrices as FractionObject cells, keeps double copies for saving, subtracts cell by cell and
 * builds the result grid in code. Whole results appear as plain text and the rest as FractionView
 * cells. The save menu item opens a name dialog, with a second overwrite dialog when the name
 * already exists; parseMatrices then encodes the doubles as JSON. A navigation drawer links to the
 * other calculators and closes before Back or Home finishes the screen.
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
import com.drarivik.linearalgebra.premium.Fraction.FractionView;
import com.drarivik.linearalgebra.premium.R;

import java.lang.reflect.Array;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result screen for matrix subtraction. The operands are kept both as fractions and as doubles so
 * that the save path can rebuild fractions independently of the display path.
 */
public class WithoutSolutionSubtraction extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    // database
    SubtructionDBHelper dbHelper;
    SQLiteDatabase database;
    ContentValues contentValues;
    // values
    int n, m;
    /**
     * Double copies of the operands; parseMatrices turns these back into fractions, so what gets
     * saved comes from these arrays, not from num1/num2.
     */
    double save_num1[][], save_num2[][];
    FractionObject num1[][], num2[][];
    // Interface
    LinearLayout llMain, llResult;
    GridLayout glResult;
    TextView tvResult, tvSpace;
    /**
     * One GridLayout.LayoutParams per cell, since each child view of the grid needs its own params
     * object.
     */
    GridLayout.LayoutParams paramResult[][];
    ImageView iv1, iv2;

    /**
     * Used as the Context for the dialogs and inflaters created inside anonymous listeners, where
     * "this" would mean the listener.
     */
    final Context context = this;
    /**
     * Shared between the outer and inner dialog listeners: the outer OK sets it, and the overwrite
     * OK reads it later when it stores the row.
     */
    String name = "";
    FractionOperations fractionOperations;
    /**
     * Formats whole-number results with up to six decimals and no trailing zeros. A local
     * DateFormat named df in onOptionsItemSelected hides this field there.
     */
    DecimalFormat df;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fraction);
        setTitle(getString(R.string.Decision));
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the second drawer entry as the current one.
        navigationView.getMenu().getItem(1).setChecked(true);
        df = new DecimalFormat("#.######");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        llMain = findViewById(R.id.llMain);
        Intent intent = getIntent();
        // Missing "n" or "m" extras fall back to a 1×1 matrix.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);
        save_num1 = new double[n][m];
        save_num2 = new double[n][m];
        num1 = new FractionObject[n][m];
        num2 = new FractionObject[n][m];
        // The difference matrix exists only in this method; it is used for display and is never
        // saved.
        FractionObject[][]

                result = new FractionObject[n][m];
        fractionOperations = new FractionOperations();
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Extra keys are the prefix followed by the row and column indices with no
                // separator, e.g. row 1, column 2 of the first matrix is "num112". The sender must
                // build the keys the same way.
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                num2[i][j] = (FractionObject) intent.getSerializableExtra("num2" + i + j);
                save_num1[i][j] = fractionOperations.convertToDouble(num1[i][j]);
                save_num2[i][j] = fractionOperations.convertToDouble(num2[i][j]);
                // Cell (i, j) of the result is num1[i][j] minus num2[i][j]; both matrices must
                // have the same n×m shape.
                result[i][j] = fractionOperations.FractionSubtraction(num1[i][j], num2[i][j]);
            }
        }
        dbHelper = new SubtructionDBHelper(this);
        // WRAP_CONTENT width and MATCH_PARENT height, so the two images stretch to the height of
        // the result row.
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout llVertical = new LinearLayout(this);
        llVertical.setOrientation(LinearLayout.VERTICAL);
        llMain.addView(llVertical);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        Typeface type1 = Typeface.DEFAULT_BOLD;
        tvResult.setTypeface(type1);
        tvResult.append(getString(R.string.Answer));
        llVertical.addView(tvResult);
        glResult = new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(m);
        paramResult = new GridLayout.LayoutParams[n][m];
        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        // FIT_XY lets each image stretch to whatever height the row gets, instead of keeping its
        // own aspect ratio.
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        // The insertion order matters. After glResult and tvSpace, inserting iv1 at index 0 gives
        // [iv1, grid, space], and index 3 is then valid for iv2, giving [iv1, grid, space, iv2].
        // With fewer children, index 3 would be out of range.
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // A result counts as a whole number when the numerator divides evenly by the
                // denominator. For example, 6/3 gives 6 % 3 == 0 and is shown as the text "2". A
                // zero numerator also takes this branch.
                if (result[i][j].numerator % result[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Cells after the first column get a wider leading pad to separate columns. A
                    // negative value puts a minus sign in place of part of that pad.
                    if (j != 0) {
                        if (result[i][j].sign == 1)
                            res.append("      " + df.format(result[i][j].numerator / result[i][j].denominator).replace(",", "."));
                        else
                            res.append("    -" + df.format(result[i][j].numerator / result[i][j].denominator).replace(",", "."));
                    } else {
                        if (result[i][j].sign == 1)
                            res.append("  " + df.format(result[i][j].numerator / result[i][j].denominator).replace(",", "."));
                        else
                            res.append("-" + df.format(result[i][j].numerator / result[i][j].denominator).replace(",", "."));
                    }
                    glResult.addView(res);
                } else {
                    // A non-whole result is drawn by FractionView from its numerator and
                    // denominator.
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        // The third argument is positive when sign is 1 and negative otherwise.
                        // Its size differs between the first column and the later ones.
                        if (result[i][j].sign == 1)
                            res.setFraction(result[i][j].numerator, result[i][j].denominator, 6);
                        else
                            res.setFraction(result[i][j].numerator, result[i][j].denominator, -6);
                    } else {
                        if (result[i][j].sign == 1)
                            res.setFraction(result[i][j].numerator, result[i][j].denominator, 7);
                        else
                            res.setFraction(result[i][j].numerator, result[i][j].denominator, -1);
                    }
                    glResult.addView(res);
                }
            }
        }
        llVertical.addView(llResult);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the result menu, which holds the save item handled below.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    @SuppressLint("InflateParams")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.save) {
            // The formatted current time serves both as the input hint and as the row's date. It
            // uses the device's default locale.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());
            LayoutInflater li = LayoutInflater.from(context);
            final View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // Opened once per save click and captured by both dialog listeners. dbHelper is closed
            // only in onDestroy.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final EditText userInput = promptsView.findViewById(R.id.input_text);
            userInput.setHint(date);
            // set dialog message
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Reads the text only when OK is pressed. An empty entry falls back to
                            // the timestamp, so every saved row has a name.
                            name = userInput.getText().toString();
                            // добавляем запись
                            if (name.equals(""))
                                name = date;
                            // Checks the "saved" table for a row with the same name. If one
                            // exists, the user confirms an overwrite before anything is written.
                            Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                            if (cursor.moveToFirst()) {
                                int Index = cursor.getColumnIndex("_id");
                                // Only the id is copied out, because the cursor is closed as soon
                                // as this listener returns, long before the overwrite dialog is
                                // answered.
                                final int id_overwrite = cursor.getInt(Index);
                                LayoutInflater li = LayoutInflater.from(context);
                                final View promptsView = li.inflate(R.layout.save_exist, null);
                                AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                mDialogBuilder.setView(promptsView);
                                mDialogBuilder.setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        ContentValues contentValues = new ContentValues();
                                                        // An overwrite is done as delete then insert, so the
                                                        // replacement row gets a new _id rather than keeping
                                                        // the old one.
                                                        database.delete("saved", "_id = ?", new String[]{String
                                                                .valueOf(id_overwrite)});
                                                        // The stored row holds the operands' sizes, the date
                                                        // and the JSON built from save_num1/save_num2; the
                                                        // difference is recomputed whenever the row is used.
                                                        String str_matrices = parseMatrices();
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
                                // No row has this name, so a new row is inserted directly without
                                // asking.
                                ContentValues contentValues = new ContentValues();
                                String str_matrices = parseMatrices();
                                contentValues.put("name", name);
                                contentValues.put("n", n);
                                contentValues.put("m", m);
                                contentValues.put("date", date);
                                contentValues.put("num", str_matrices);
                                database.insert("saved", null, contentValues);
                                Toast toast1 = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                toast1.show();
                            }
                            // Closed on both branches once the existence check is done.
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
        } else if (id == android.R.id.home) {
            // Home closes an open drawer first; it finishes the activity only when the drawer is
            // already closed.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }
        // The super result is returned even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The JSONArray constructor that takes a Java array needs API 19, which is why this method and
     * its caller carry the KITKAT requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices() {
        // Rebuilds fractions from the stored doubles rather than reusing num1/num2, so saved
        // values pass through a double-to-fraction round trip.
        FractionObject foNum1[][] = new FractionObject[n][m];
        FractionObject foNum2[][] = new FractionObject[n][m];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);
                foNum2[i][j] = FractionOperations.convertToFract(save_num2[i][j]);
            }
        }
        JSONArray masA[][] = new JSONArray[n][m];
        JSONArray masB[][] = new JSONArray[n][m];
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    // Each cell becomes a three-item array [numerator, denominator, sign], with
                    // every part cast to int.
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                    masB[i][j] = new JSONArray(new int[]{(int) foNum2[i][j].numerator, (int) foNum2[i][j].denominator, (int) foNum2[i][j].sign});
                }
            }
        } catch (JSONException e) {
            // If this step fails, the remaining masA/masB entries stay null and the JSON is still
            // built from whatever was filled in.
            e.printStackTrace();
        }
        JSONObject object = new JSONObject();
        try {
            // Keys count from 1 in row-major order. For a 2×2 matrix, A1=(0,0), A2=(0,1), A3=(1,0)
            // and A4=(1,1), and B keys follow the same scheme.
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
        // Returns one JSON object holding both matrices. Reading it back needs n and m, which are
        // stored in their own columns.
        return object.toString();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each drawer id opens its matching calculator screen. An unknown id opens nothing but
        // still closes the drawer below.
        if (id == R.id.btnadd) {
            Intent intent = new Intent(this, addition.class); // Создаём явное намерение
            startActivity(intent);  // запускаем 2 Activity
        } else if (id == R.id.btnvid) {
            Intent intent = new Intent(this, substraction.class); // Создаём явное намерение
            startActivity(intent);  // запускаем 2 Activity
        } else if (id == R.id.btnmnojch) {
            Intent intent = new Intent(this, multiplicationch.class); // Создаём явное намерение
            startActivity(intent);  // запускаем 2 Activity
        } else if (id == R.id.btnmnoj) {
            Intent intent = new Intent(this, multiplication.class); // Создаём явное намерение
            startActivity(intent);  // запускаем 2 Activity
        } else if (id == R.id.btntrans) {
            Intent intent = new Intent(this, transponation.class); // Создаём явное намерение
            startActivity(intent);  // запускаем 2 Activity
        } else if (id == R.id.btndeter) {
            Intent intent = new Intent(this, determinant.class); // Создаём явное намерение
            startActivity(intent);  // запускаем 2 Activity
        } else if (id == R.id.btnobern) {
            Intent intent = new Intent(this, inverse.class); // Создаём явное намерение
            startActivity(intent);  // запускаем 2 Activity
        } else if (id == R.id.btnstep) {
            Intent intent = new Intent(this, degree.class); // Создаём явное намерение
            startActivity(intent);  // запускаем 2 Activity
        } else if (id == R.id.btnrang) {
            Intent intent = new Intent(this, rank.class); // Создаём явное намерение
            startActivity(intent);  // запускаем 2 Activity
        } else if (id == R.id.btnme) {
            Intent intent = new Intent(this, matrixEquations.class); // Создаём явное намерение
            startActivity(intent);  // запускаем 2 Activity
        } else if (id == R.id.btng) {
            Intent intent = new Intent(this, gausa.class); // Создаём явное намерение
            startActivity(intent);  // запускаем 2 Activity
        } else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class); // Создаём явное намерение
            startActivity(intent);  // запускаем 2 Activity
        } else if (id == R.id.rateApp) {
            // Opens the store page in an external viewer through an ACTION_VIEW Intent.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.free"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class); // Создаём явное намерение
            startActivity(intent);  // запускаем 2 Activity
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped drawer item as selected.
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first; otherwise it finishes the activity directly instead of
        // calling the default handler.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the helper, and with it any database it opened for saving, before the activity is
        // torn down.
        dbHelper.close();
        super.onDestroy();
    }
}
