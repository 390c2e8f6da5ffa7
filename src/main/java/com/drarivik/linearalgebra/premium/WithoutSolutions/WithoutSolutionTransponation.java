/*
 * Shows the transpose of a fraction matrix received through the launching Intent and lets the user
 * store the input matrix in a local SQLite table. onCreate reads n, m and the n×m cells from the
 * Intent extras and builds the m×n transposed array. It lays that array out in a GridLayout framed
 * by two images, printing whole values as text and the rest as FractionView. The options menu
 * opens a naming dialog whose OK path calls inputDataBase with the database taken from dbHelper,
 * first asking for confirmation when a row with the same name already exists. The navigation
 * drawer starts the other operation screens, and onDestroy closes dbHelper.
 */
package com.drarivik.linearalgebra.premium.WithoutSolutions;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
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
import android.support.v7.widget.CardView;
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
import com.drarivik.linearalgebra.premium.Fraction.FractionView;
import com.drarivik.linearalgebra.premium.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Отображает результат операции транспонирования матрицы без подробного решения
 */
public class WithoutSolutionTransponation extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Kept as a field so the anonymous dialog listeners below can inflate layouts and build nested
     * dialogs against this activity.
     */
    final Context context = this;
    /**
     * Название сохраняемой записи
     */

    String name = "";
    /**
     * Количество строк и столбцов матрицы
     */
    int n, m;
    /**
     * Исходная матрица операции
     */
    FractionObject[][] num1;
    /**
     * Элементы исходной матрицы для сохранения
     */
    double[][] save_num1;
    /**
     * Объект для сохранения информации в базе данных
     */
    TransponationDBHelper dbHelper;
    SQLiteDatabase database;
    /**
     * Rebuilt on every inputDataBase call, so values from an earlier save never carry over into
     * the next insert.
     */
    ContentValues contentValues;
    /**
     * Объект содержащя методы выполнения операцый с обыкновенными дробями
     */
    FractionOperations fractionOperations;
    /**
     * llMain comes from the inflated layout; llResult is built in onCreate and ends up holding
     * iv1, glResult, tvSpace and iv2 in that order.
     */
    LinearLayout llResult, llHorizontal, llMain;
    GridLayout glResult;
    ImageView iv1, iv2;
    TextView tvResult, tvSpace;
    /**
     * One LayoutParams object per result cell, sized m by n like the transposed matrix and created
     * inside the display loop.
     */
    GridLayout.LayoutParams[][] paramResult;
    CardView cardView;
    /**
     * Номер сохранения, вычисляемый по полю "_id" в базе данных
     */

    int count = 0;
    int save_number = 0;
    /**
     * Создание интерфейса для вывода транспонированной матрицы
     * @param savedInstanceState сохранённое состояние активности
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Marks the drawer item at index 6 as checked when this screen opens, after wiring this
        // activity as the drawer's listener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fraction);
        DecimalFormat decimalFormat = new DecimalFormat("#.######");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(getString(R.string.Decision));
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        Menu menu = navigationView.getMenu();
        MenuItem mi=menu.getItem(6);
        mi.setChecked(true);

        llMain = (LinearLayout) findViewById(R.id.llMain);
        // param1 gives the two side images their natural width and the full height of llResult;
        // with FIT_XY they stretch to match the grid.
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Intent intent = getIntent();
        // Missing extras fall back to 1, so the arrays are at least 1×1; each cell is still
        // expected under its own key.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);
        num1 = new FractionObject[n][m];
        save_num1 = new double[n][m];
        dbHelper = new TransponationDBHelper(this);
        FractionObject[][] rezult = new FractionObject[m][n];
        fractionOperations = new FractionOperations();
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Cell keys are "num1" followed by the row and column digits, so row 1, column 2
                // is read from "num112". Writing into rezult[j][i] performs the transpose: for n =
                // 2 and m = 3 the input is 2×3 and rezult is 3×2, with rezult[2][1] holding the
                // same object as num1[1][2].
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                save_num1[i][j] = fractionOperations.convertToDouble(num1[i][j]);
                rezult[j][i] = num1[i][j];
            }
        }


        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.Answer));
        llMain.addView(tvResult);

        glResult = new GridLayout(this);
        // The grid takes the transposed shape, m rows by n columns, matching rezult's indices in
        // the loop below, so cells fill it row by row as they are added.
        glResult.setRowCount(m);
        glResult.setColumnCount(n);
        paramResult = new GridLayout.LayoutParams[m][n];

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
        // Inserting by index puts iv1 in front: the children become iv1, glResult, tvSpace, and
        // index 3 then appends iv2 at the end, giving iv1, glResult, tvSpace, iv2.
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);

        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.CENTER | Gravity.FILL);

                //Вывод числа не в виде дроби
                if (rezult[i][j].numerator % rezult[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Cells after the first column get wider leading padding to space the columns
                    // apart. The padding in front of a negative value is shorter, so the minus
                    // takes the place of some of the spaces.
                    if (j != 0) {
                        if (rezult[i][j].sign == 1) {
                            res.append("      " + rezult[i][j].numerator / rezult[i][j].denominator);
                        } else {
                            res.append("    -" + rezult[i][j].numerator / rezult[i][j].denominator);
                        }
                    } else {
                        if (rezult[i][j].sign == 1) {
                            res.append("  " + rezult[i][j].numerator / rezult[i][j].denominator);
                        } else {
                            res.append("-" + rezult[i][j].numerator / rezult[i][j].denominator);
                        }
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    //Вывод числа в виде дроби
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // The third argument to setFraction is chosen by column and sign: 6 or -6
                    // after the first column, and 7 or -1 in the first, with the first of each
                    // pair used when sign is 1.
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
        // Added after tvResult, so the answer label sits above the framed matrix.
        llMain.addView(llResult);
    }

    /**
     * Uses the menu resource shared with the addition result screen; its save item is handled in
     * onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * Handles the save item by asking for a name, and the home button by closing an open drawer or
     * else finishing; both paths still return the superclass result.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.save) {

            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            final SQLiteDatabase database = this.dbHelper.getWritableDatabase();
            final EditText userInput = (EditText) promptsView
                    .findViewById(R.id.input_text);

            // Scans every row for the largest _id to build the default name. With ids 1, 4 and 2
            // stored, count becomes 4 and then 5, so the hint reads the Saved string followed by
            // 5. Because count is a field and the scan only raises it, it never drops below an
            // earlier suggestion within this activity.
            Cursor ccount = database.query("saved", null, null, null, null, null, null);
            if (ccount.moveToFirst()) {
                int idIndex = ccount.getColumnIndex("_id");
                do {
                    if (count < ccount.getInt(idIndex)) {
                        count = ccount.getInt(idIndex);
                    }
                } while (ccount.moveToNext());
            }
            ccount.close();
            count++;
            userInput.setHint(getString(R.string.Saved) + " " + count);
            mDialogBuilder.setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    name = userInput.getText().toString();
                                    // An empty input takes the suggested name, so every stored row
                                    // gets a non-empty name.
                                    if (name.equals("")) name = getString(R.string.Saved) + " " + count;

                                    // Names are matched exactly; finding any row leads to a
                                    // confirmation dialog instead of a direct insert.
                                    Cursor c = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                    boolean exists = c.moveToFirst();
                                    c.close();
                                    if (exists) {
                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);
                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);
                                        mDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // This replaces the existing record that has the
                                                // same name.
                                                database.delete("saved", "name = ?", new String[]{name});
                                                // Delete followed by insert, so after confirming,
                                                // exactly one row with this name remains, holding
                                                // the current matrix.
                                                inputDataBase(database);
                                                Toast toast = Toast.makeText(getApplicationContext(), name
                                                        + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                toast.show();
                                            }
                                        }).setNegativeButton(getString(R.string.Cancel),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        // Cancelling here leaves the existing row untouched
                                                        // and saves nothing.
                                                        dialog.cancel();
                                                    }
                                                });
                                        AlertDialog alertDialog = mDialogBuilder.create();
                                        alertDialog.show();
                                    }
                                    else {
                                        inputDataBase(database);
                                        Toast toast = Toast.makeText(getApplicationContext(), name
                                                + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                }
                            })
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Cancelling the naming dialog saves nothing, although count
                                    // has already been advanced for the next hint.
                                    dialog.cancel();
                                }
                            });

            // create an alert dialog
            AlertDialog alertD = mDialogBuilder.create();

            alertD.show();
        }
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
     * Inserts the input matrix under name into the "saved" table as the other transposition
     * screens write it: n, m, the date, and in num the cells as JSON, "A1" to "A" + n*m in
     * row-major order, each [numerator, denominator, sign].
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    void inputDataBase(SQLiteDatabase database) {
        // Cells are written from num1, the untransposed input, in row-major order; for a 2×2
        // input, A3 holds row 1, column 0.
        JSONObject object = new JSONObject();
        try {
            int iteration = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    iteration++;
                    // Numerator, denominator and sign are each cast to int before being placed in
                    // the array.
                    object.put("A" + iteration, new JSONArray(new int[]{(int) num1[i][j].numerator,
                            (int) num1[i][j].denominator, (int) num1[i][j].sign}));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The date text uses the device's default locale and time zone, so the stored string
        // follows the device settings at the moment of saving.
        DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        contentValues = new ContentValues();
        contentValues.put("name", name);
        contentValues.put("n", n);
        contentValues.put("m", m);
        contentValues.put("date", df.format(Calendar.getInstance().getTime()));
        contentValues.put("num", object.toString());
        // The table assigns the new row its _id, which the next save's default-name scan reads
        // back.
        database.insert("saved", null, contentValues);
    }

    /**
     * Each listed id starts its screen on top of this one without finishing it; the drawer is
     * closed and true is returned for any item, including ids not matched here.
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

        }else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else if (id == R.id.rateApp) {
            // Opens a fixed store address with ACTION_VIEW, leaving the choice of app to the
            // system.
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
     * Возвращение в основное меню приложения
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // An open drawer is closed first, so back needs a second press to leave the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }

    /**
     * Closes the helper that the save dialogs draw their writable database from, before the
     * superclass teardown.
     */
    @Override
    protected void onDestroy() {
        dbHelper.close();
        super.onDestroy();
    }
}
