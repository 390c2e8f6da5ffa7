/*
 * Shows the element-wise sum of two n×m matrices received in the launching Intent, and lets the
 * user store both input matrices in a local database under a chosen name. onCreate reads the sizes
 * and cell values, builds one text column per matrix column for A, B, the "a+b" step, the sums and
 * the answer, then fills those columns row by row. The save menu action opens a name dialog, looks
 * the name up in the "saved" table, asks before replacing an existing row, and writes the JSON
 * string built by parseMatrices from the saved copies of A and B. The drawer menu starts other
 * screens, and both the back key and the home arrow close an open drawer before they finish the
 * screen.
 */
package com.drarivik.linearalgebra.premium.DecimalResults;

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
import com.drarivik.linearalgebra.premium.DBHelpers.DBHelper;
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

public class additionResult extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Kept as a final field so the anonymous dialog listeners and nested builders in
     * onOptionsItemSelected can reach this activity as a Context.
     */
    final Context context = this;
    TextView tv1Result1;
    /**
     * num1 and num2 hold the inputs read in onCreate. save_num1 and save_num2 are copies of the
     * same values, and parseMatrices reads those copies when a save is confirmed.
     */
    double num1[][], num2[][], save_num1[][], save_num2[][];
    /**
     * Row count n and column count m. onCreate reads them from the intent and sizes every array
     * and view list by them.
     */
    int n, m;
    DBHelper dbHelper;
    /**
     * This is a field rather than a local because the OK listener reassigns it, and a local
     * captured by an inner class must be effectively final. The overwrite listener later reads the
     * same value.
     */
    String name = "";
    /**
     * The pattern "#.######" prints at most six fractional digits and drops trailing zeros, so 3.0
     * shows as "3", 2.5 as "2.5" and 1/3 as "0.333333".
     */
    DecimalFormat df;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addition_result);
        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the first drawer entry as checked, so the drawer opens with that entry highlighted
        // on this screen.
        MenuItem item = navigationView.getMenu().getItem(0);
        item.setChecked(true);

        // The formatted strings are later passed through replace(",", ".") because locales that
        // use a comma decimal separator would otherwise print "2,5".
        df = new DecimalFormat("#.######");


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        Intent intent = getIntent();
        // A missing extra defaults to 1, so an intent with no sizes yields a 1×1 matrix whose
        // cells also default to 1.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);
        save_num1 = new double[n][m];
        save_num2 = new double[n][m];
        num1 = new double[n][m];
        num2 = new double[n][m];
        // The sums are needed only for display, so they stay local to onCreate and are never
        // saved.
        double rezult[][] = new double[n][m];
        dbHelper = new DBHelper(this);


        // All eight images share these params. Wrap-content width and match-parent height,
        // together with FIT_XY, stretch each image over the full height of llMain.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView iv1 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);

        ImageView iv2 = new ImageView(this);
        iv2.setImageResource(R.drawable.sk6);

        ImageView iv3 = new ImageView(this);
        iv3.setImageResource(R.drawable.sk6);

        ImageView iv4 = new ImageView(this);
        iv4.setImageResource(R.drawable.sk6);

        ImageView iv11 = new ImageView(this);
        iv11.setImageResource(R.drawable.sk5);

        ImageView iv22 = new ImageView(this);
        iv22.setImageResource(R.drawable.sk5);

        ImageView iv33 = new ImageView(this);
        iv33.setImageResource(R.drawable.sk5);

        ImageView iv44 = new ImageView(this);
        iv44.setImageResource(R.drawable.sk5);


        // Each array holds one TextView per matrix column. A column's view gathers all n cells of
        // that column stacked vertically. tvResult2 shows A, tvResult3 shows B, tvResult4 shows
        // the "a+b" step, tvResult5 shows the sums, and tv2Result2 repeats the sums under the
        // answer heading.
        TextView tvResult2[], tvResult3[], tvResult4[], tvResult5[], tv2Result2[];
        tvResult2 = new TextView[m];
        tvResult3 = new TextView[m];
        tvResult4 = new TextView[m];
        tvResult5 = new TextView[m];

        tv2Result2 = new TextView[m];

        tv1Result1 = (TextView) findViewById(R.id.tv1Rezult1);
        LinearLayout ll2Result2 = (LinearLayout) findViewById(R.id.ll2Rezult2);

        TextView tvResult1 = (TextView) findViewById(R.id.tvRezult1);
        LinearLayout llResult2 = (LinearLayout) findViewById(R.id.llRezult2);
        LinearLayout llResult3 = (LinearLayout) findViewById(R.id.llRezult3);
        LinearLayout llResult4 = (LinearLayout) findViewById(R.id.llRezult4);
        LinearLayout llResult5 = (LinearLayout) findViewById(R.id.llRezult5);

        TextView tvdoriv1 = (TextView) findViewById(R.id.tvdoriv1);
        TextView tvdoriv2 = (TextView) findViewById(R.id.tvdoriv2);
        TextView tvdoriv3 = (TextView) findViewById(R.id.tvdoriv3);
        TextView tvplus1 = (TextView) findViewById(R.id.tvplus1);

        LinearLayout llMain = (LinearLayout) findViewById(R.id.llMain);

        Typeface type1 = Typeface.DEFAULT_BOLD;
        tv1Result1.setTypeface(type1);

        // Adds the m column views left to right into each row layout. The column index j later
        // chooses which view a cell is appended to.
        for (int i = 0; i < m; i++) {
            tvResult2[i] = new TextView(this);
            tvResult2[i].setTextColor(Color.BLACK);
            tvResult2[i].setGravity(Gravity.CENTER);
            llResult2.addView(tvResult2[i]);

            tvResult3[i] = new TextView(this);
            tvResult3[i].setTextColor(Color.BLACK);
            tvResult3[i].setGravity(Gravity.CENTER);
            llResult3.addView(tvResult3[i]);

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

        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        iv3.setScaleType(ImageView.ScaleType.FIT_XY);
        iv4.setScaleType(ImageView.ScaleType.FIT_XY);

        iv11.setScaleType(ImageView.ScaleType.FIT_XY);
        iv22.setScaleType(ImageView.ScaleType.FIT_XY);
        iv33.setScaleType(ImageView.ScaleType.FIT_XY);
        iv44.setScaleType(ImageView.ScaleType.FIT_XY);

        // Each insert shifts the later children, so the ascending order matters. If the XML
        // children are c0, c1, c2 and so on, the first two inserts give c0 c1 iv1 c2 iv11 c3, and
        // the next pair gives iv2 c4 iv22. Children c2, c4, c6 and c8 each end up between an sk6
        // image on the left and an sk5 image on the right. addView throws if an index is larger
        // than the child count at that moment.
        llMain.addView(iv1, 2, params);
        llMain.addView(iv11, 4, params);

        llMain.addView(iv2, 6, params);
        llMain.addView(iv22, 8, params);

        llMain.addView(iv3, 10, params);
        llMain.addView(iv33, 12, params);

        llMain.addView(iv4, 14, params);
        llMain.addView(iv44, 16, params);



        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // The key joins the two indices, so row 1, column 2 reads "num112". Each value is
                // copied into the save arrays and added cell by cell into rezult.
                num1[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                num2[i][j] = intent.getDoubleExtra("num2" + i + j, 1);
                save_num1[i][j] = num1[i][j];
                save_num2[i][j] = num2[i][j];
                rezult[i][j] = num1[i][j] + num2[i][j];
            }
        }

        for (int i = 0; i < n - 1; i++) {
            tvResult1.append("\n");
            tvdoriv1.append("\n");
            tvplus1.append("\n");
            tvdoriv2.append("\n");
            tvdoriv3.append("\n");
        }

        tvResult1.append("A + B");
        tvdoriv1.append("    =    ");
        tvplus1.append("    +    ");
        tvdoriv2.append("    =    ");
        tvdoriv3.append("    =    ");
        tv1Result1.append(getString(R.string.Answer));


        // Cells are appended row by row into their column's view. The last column gets no trailing
        // spaces, and every column after that adds four spaces of gap. Every row except the last
        // gets two newlines so that rows line up across columns.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                if (i != n - 1) {
                    if (j == m - 1) {
                        tvResult2[j].append("" + df.format(num1[i][j]).replace(",", "."));
                        tvResult2[j].append("\n");
                        tvResult2[j].append("\n");

                        tvResult3[j].append("" + df.format(num2[i][j]).replace(",", "."));
                        tvResult3[j].append("\n");
                        tvResult3[j].append("\n");

                        // The step column writes both operands with a plus sign and no spaces, for
                        // example "1.5+2" for A=1.5 and B=2.
                        tvResult4[j].append(df.format(num1[i][j]).replace(",", ".") + "+" + df.format(num2[i][j]).replace(",", "."));
                        tvResult4[j].append("\n");
                        tvResult4[j].append("\n");

                        tvResult5[j].append("" + df.format(rezult[i][j]).replace(",", "."));
                        tvResult5[j].append("\n");
                        tvResult5[j].append("\n");

                        tv2Result2[j].append(String.valueOf(df.format(rezult[i][j]).replace(",", ".")));
                        tv2Result2[j].append("\n");
                        tv2Result2[j].append("\n");
                    } else {
                        tvResult2[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                        tvResult2[j].append("\n");
                        tvResult2[j].append("\n");

                        tvResult3[j].append(df.format(num2[i][j]).replace(",", ".") + "    ");
                        tvResult3[j].append("\n");
                        tvResult3[j].append("\n");

                        tvResult4[j].append(df.format(num1[i][j]).replace(",", ".") + "+" + df.format(num2[i][j]).replace(",", ".") + "    ");
                        tvResult4[j].append("\n");
                        tvResult4[j].append("\n");

                        tvResult5[j].append(df.format(rezult[i][j]).replace(",", ".") + "    ");
                        tvResult5[j].append("\n");
                        tvResult5[j].append("\n");

                        tv2Result2[j].append(df.format(rezult[i][j]).replace(",", ".") + "    ");
                        tv2Result2[j].append("\n");
                        tv2Result2[j].append("\n");
                    }
                } else {

                    // The last row gets no trailing newlines, so every column ends on the same
                    // line as the labels centred above.
                    if (j == m - 1) {
                        tvResult2[j].append("" + df.format(num1[i][j]).replace(",", "."));
                        tvResult3[j].append("" + df.format(num2[i][j]).replace(",", "."));
                        tvResult4[j].append(df.format(num1[i][j]).replace(",", ".") + "+" + df.format(num2[i][j]).replace(",", "."));
                        tvResult5[j].append("" + df.format(rezult[i][j]).replace(",", "."));
                        tv2Result2[j].append(String.valueOf(df.format(rezult[i][j]).replace(",", ".")));
                    } else {
                        tvResult2[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                        tvResult3[j].append(df.format(num2[i][j]).replace(",", ".") + "    ");
                        tvResult4[j].append(df.format(num1[i][j]).replace(",", ".") + "+" + df.format(num2[i][j]).replace(",", ".") + "    ");
                        tvResult5[j].append(df.format(rezult[i][j]).replace(",", ".") + "    ");
                        tv2Result2[j].append(df.format(rezult[i][j]).replace(",", ".") + "    ");
                    }
                }
            }
        }
    }

    /**
     * Inflates the menu that holds the save item. Returning true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    @SuppressLint("InflateParams")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.save) {
            //Дату сохранения матрицы
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());


            LayoutInflater li = LayoutInflater.from(context);
            // The view is inflated with a null parent because the dialog supplies its own
            // container, and @SuppressLint("InflateParams") silences the lint warning for that.
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            // Шаг 2: Создание диалогового окна
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);

            // The writable database is opened once here and captured by both OK listeners, which
            // run later when a button is tapped.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();

            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);
            userInput.setHint(date);

            // Шаг 3: Настройка диалогового окна
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    name = userInput.getText().toString();

                                    // An empty entry falls back to the date string, so every saved
                                    // row gets a non-empty name.
                                    if (name.equals("")) {
                                        name = date;
                                    }

                                    // Looks for an existing row with exactly this name, passing
                                    // the name as a bound argument.
                                    Cursor cursor = database.query("saved", null, "name = ?",
                                            new String[]{name}, null, null, null);


                                    // A match opens a second dialog that asks before replacing the
                                    // row. With no match, the row is inserted straight away in the
                                    // else branch.
                                    if (cursor.moveToFirst()) {
                                        final int Index = cursor.getColumnIndex("_id");
                                        // The row id is read into a final local before the cursor
                                        // is closed at the end of this method. The overwrite
                                        // listener runs after that close and uses only this
                                        // captured value.
                                        final int id_overwrite = cursor.getInt(Index);


                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);

                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);

                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                ContentValues contentValues = new ContentValues();
                                                                // The old row is deleted by _id and a new one is
                                                                // inserted, so the replacement gets a new _id rather
                                                                // than keeping the old one.
                                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});

                                                                String str_matrices = parseMatrices();

                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("m", m);
                                                                contentValues.put("date", date);
                                                                // The "num" column holds the JSON built by
                                                                // parseMatrices. The "n" and "m" columns record the
                                                                // shape needed to read it back.
                                                                contentValues.put("num", str_matrices);

                                                                database.insert("saved", null, contentValues);

                                                                Toast toast = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                                toast.show();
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
                                        // This branch writes the same five columns as the
                                        // overwrite branch, only without the delete and the
                                        // confirmation.
                                        ContentValues contentValues = new ContentValues();

                                        String str_matrices = parseMatrices();

                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("m", m);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrices);

                                        database.insert("saved", null, contentValues);

                                        Toast toast = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                    // The cursor is closed in both branches, right after the match
                                    // check, whether or not the overwrite dialog has been shown.
                                    cursor.close();
                                }
                            })
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

            // Шаг 4: Создаем диалоговое окно
            AlertDialog alertDialog = mDialogBuilder.create();

            // Шаг 5: Отображаем диалоговое окно
            alertDialog.show();


        } else if (id == android.R.id.home) {
            // The home arrow behaves like onBackPressed: it closes an open drawer, and otherwise
            // it finishes the activity.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }

        // Both handled ids still fall through to the superclass, and its result is what gets
        // returned.
        return super.onOptionsItemSelected(item);
    }

    // Преобразование дробей из double в строку json
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices() {
        // Each stored double is turned into a FractionObject by FractionOperations.convertToFract.
        // Its numerator, denominator and sign are then written out as integers.
        FractionObject foNum1[][], foNum2[][];
        foNum1 = new FractionObject[n][m];
        foNum2 = new FractionObject[n][m];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);
                foNum2[i][j] = FractionOperations.convertToFract(save_num2[i][j]);
            }
        }

        JSONArray masA[][], masB[][];
        masA = new JSONArray[n][m];
        masB = new JSONArray[n][m];

        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    // Each cell becomes a three-element array of numerator, denominator and sign,
                    // each cast to int. The JSONArray constructor that takes a primitive array
                    // needs API level 19, which is why this method and its caller carry
                    // @RequiresApi(KITKAT).
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator,
                            (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                    masB[i][j] = new JSONArray(new int[]{(int) foNum2[i][j].numerator,
                            (int) foNum2[i][j].denominator, (int) foNum2[i][j].sign});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject matrices = new JSONObject();

        try {
            // The counter is incremented before each put, so the keys start at 1 and follow
            // row-major order. For a 2×2 matrix, A1 and A2 are row 0 and A3 and A4 are row 1, and
            // B uses the same numbering.
            int iteration = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    iteration++;
                    matrices.put("A" + iteration, masA[i][j]);
                    matrices.put("B" + iteration, masB[i][j]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Returns a single JSON object with 2·n·m keys, such as {"A1":[num,den,sign],"B1":[…],…},
        // which is stored in the "num" column.
        return matrices.toString();
    }

    @Override
    @SuppressWarnings("StatementWithEmptyBody")
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        final int id = item.getItemId();
        Intent intent;
        // Each drawer entry starts its matching activity on top of this one. This screen stays on
        // the back stack.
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
            // Opens the app's store page with ACTION_VIEW, so whichever installed app handles that
            // URL shows the listing for this package name.
            final String appPackageName = "com.drarivik.linearalgebra.premium";
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        // The drawer is closed after every selection, including ids that match none of the
        // branches. Returning true marks the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is already closed does it finish
        // the activity, returning to the previous screen.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }
}
