/*
 * Shows the result of multiplying an n×m matrix by a scalar k, and lets the user save the inputs
 * under a name in a SQLite table called "saved". onCreate reads n, m, k and every entry from the
 * launching Intent. It keeps double copies of the inputs in save_k and save_num1, multiplies each
 * entry by k, and builds a grid of plain numbers or FractionView cells between two bracket images.
 * The save menu item opens a name dialog. If the name already exists, a second dialog must confirm
 * before the old row is deleted and a new one inserted. parseMatrices turns the saved doubles back
 * into fractions and serializes them as JSON for that row. The navigation drawer and the back and
 * home buttons start other activities or close this one.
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
import com.drarivik.linearalgebra.premium.Fraction.FractionView;
import com.drarivik.linearalgebra.premium.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithoutSolutionMultiplicationCh extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {


    /**
     * Row count, with m as the column count; both come from the Intent with a default of 1, and
     * they size every array in the class.
     */
    int n;
    int m;
    TextView tvResult;
    LinearLayout llMain;
    LinearLayout llResult;
    GridLayout glResult;
    /**
     * One layout params object per result cell, filled in the display loop of onCreate.
     */
    GridLayout.LayoutParams[][] paramResult;
    TextView tvSpace;
    ImageView iv1;  //левая граница
    ImageView iv2;  //правая граница
    FractionOperations fractionOperations;
    MultiplicationchDBHelper dbHelper;
    /**
     * Final so the anonymous dialog listeners can inflate views and build dialogs with it.
     */
    final Context context = this;
    SQLiteDatabase database;
    ContentValues contentValues;
    /**
     * The name picked in the save dialog. It is a field so the nested overwrite listener can still
     * read it after the outer onClick has returned.
     */
    String name = "";
    FractionObject k;
    FractionObject[][] num1;
    /**
     * Double copies of k and the matrix, made in onCreate; parseMatrices rebuilds the stored
     * fractions from these rather than from k and num1.
     */
    double save_k;
    double[][] save_num1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fraction);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        setTitle(getString(R.string.Decision));

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the third drawer item as the current section.
        navigationView.getMenu().getItem(2).setChecked(true);
        llMain = findViewById(R.id.llMain);
        // At most six decimals and no trailing zeros, so a whole quotient such as 4.0 prints as
        // "4".
        DecimalFormat df = new DecimalFormat("#.######");
        // Wraps width but matches parent height, so the FIT_XY bracket images stretch to the full
        // height of the grid.
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);


        // 1. Получаем n, m и k
        Intent intent = getIntent();
        // A missing "n" or "m" extra falls back to 1, giving a 1×1 matrix.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);
        // k must be sent as a serializable FractionObject, because convertToDouble receives it on
        // the next use.
        k = (FractionObject) intent.getSerializableExtra("k");


        fractionOperations = new FractionOperations();
        // Stored as a double for parseMatrices, which runs later when the user saves.
        save_k = fractionOperations.convertToDouble(k);
        num1 = new FractionObject[n][m];
        save_num1 = new double[n][m];
        dbHelper = new MultiplicationchDBHelper(this);  //создаем ссылку на класс для записи в базу данных

        // 2. Узнаем, что вводил пользователь и вычисляем
        FractionObject[][] result = new FractionObject[n][m];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // The key joins row and column with no separator, for example row 1, column 2
                // gives "num112"; it must match the keys the sending activity wrote.
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                save_num1[i][j] = fractionOperations.convertToDouble(num1[i][j]);
                // Each result cell is the product of the entry and the same k.
                result[i][j] = fractionOperations.FractionMultiplication(num1[i][j], k);
            }
        }

        // 3. Размещаем результат на экране
        LinearLayout llVertical = new LinearLayout(this);   //вертикальный линейный список
        llVertical.setOrientation(LinearLayout.VERTICAL);
        llMain.addView(llVertical);

        tvResult = new TextView(this);  // тут просто заголовок "Ответ"
        tvResult.setTextColor(Color.BLACK);
        Typeface type1 = Typeface.DEFAULT_BOLD;
        tvResult.setTypeface(type1);
        tvResult.append(getString(R.string.Answer));
        llVertical.addView(tvResult);

        // With n rows and m columns set, children added row by row fill the cells in reading
        // order.
        glResult = new GridLayout(this);
        glResult.setRowCount(n); //устанавливаем количество ячеек
        glResult.setColumnCount(m);
        paramResult = new GridLayout.LayoutParams[n][m];

        iv1 = new ImageView(this);  //создаем наши границы
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        llResult = new LinearLayout(this);
        llResult.addView(glResult);                 //сначала ставим результирующую матрицу
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);                      //раставляем границы по бокам
        // Insertion order matters: after adding grid and spacer the order is grid, space;
        // inserting iv1 at 0 gives iv1, grid, space, and iv2 at 3 appends it, so the brackets
        // frame the grid.
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);

        // Row-major loop, matching the order in which GridLayout places added children.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();

                paramResult[i][j].setGravity(Gravity.FILL);
                // A zero remainder means the value is whole: 6/3 prints as "2", while 7/3 goes to
                // a FractionView.
                if (result[i][j].numerator % result[i][j].denominator == 0) {   // если ответ целое число
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);

                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // The sign is kept apart in sign and a minus is prepended by hand, so the
                    // printed quotient is treated as the magnitude; later columns get wider
                    // leading padding than the first.
                    if (j != 0) { // если не первый столбец матрицы, то добавляем сепарат
                        if (result[i][j].sign == 1) { //если ответ - положительное число, то добавлем пробел
                            // Swapping "," for "." keeps the decimal point the same in locales
                            // whose formatter uses a comma.
                            res.append("      " + df.format((result[i][j].numerator / result[i][j].denominator)).replace(",", "."));
                        } else {                        //если ответ - отрицательное число, то добавлем "-"
                            res.append("    -" + df.format((result[i][j].numerator / result[i][j].denominator)).replace(",", "."));
                        }
                    } else {
                        if (result[i][j].sign == 1) { //если ответ - положительное число, то добавлем пробел
                            res.append("  " + df.format((result[i][j].numerator / result[i][j].denominator)).replace(",", "."));
                        } else {                        //если ответ - отрицательное число, то добавлем "-"
                            res.append("-" + df.format((result[i][j].numerator / result[i][j].denominator)).replace(",", "."));
                        }
                    }
                    glResult.addView(res);//добавляем ответ на экран
                } else {                             // если ответ - дробь
                    FractionView res = new FractionView(this);

                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) { // если не первый столбец матрицы, то добавляем сепарат
                        if (result[i][j].sign == 1) { //если ответ - положительное число, то добавлем пробел
                            // The third argument is the only thing that differs between the four
                            // cases: 6 or -6 for later columns, 7 or -1 for the first column, by
                            // sign.
                            res.setFraction(result[i][j].numerator, result[i][j].denominator, 6);//ставим ответ
                        } else {                                                    //если ответ - отрицательное число, то добавлем "-"
                            res.setFraction(result[i][j].numerator, result[i][j].denominator, -6);
                        }
                    } else {
                        if (result[i][j].sign == 1) { //если ответ - положительное число, то добавлем пробел
                            res.setFraction(result[i][j].numerator, result[i][j].denominator, 7);//ставим ответ
                        } else {                                                    //если ответ - отрицательное число, то добавлем "-"
                            res.setFraction(result[i][j].numerator, result[i][j].denominator, -1);
                        }
                    }
                    glResult.addView(res);//добавляем ответ на экран
                }


            }
        }
        // Added only after every cell is in the grid.
        llVertical.addView(llResult); //добавляем на строку
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * Carries the same API annotation as parseMatrices, which the save path calls.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.save) {
            // The pattern gives weekday, day, month, year and time to the minute; it becomes the
            // input hint and the fallback name.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());


            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);

            mDialogBuilder.setView(promptsView);

            // The writable database is opened when Save is chosen and captured by both dialog
            // listeners.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final ContentValues contentValues = new ContentValues();
            final EditText userInput = promptsView.findViewById(R.id.input_text);
            userInput.setHint(date);

            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    name = userInput.getText().toString();
                                    // An empty input is replaced by the timestamp, so every saved
                                    // row has a non-empty name.
                                    if (name.equals(""))
                                        name = date;


                                    //Поиск таких же имен в базе
                                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                    // A match opens a confirmation dialog; nothing is written
                                    // until its OK is pressed.
                                    if (cursor.moveToFirst()) {
                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);
                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);
                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            // Runs after the outer onClick has finished and
                                                            // closed its cursor, so the lookup must be repeated
                                                            // here.
                                                            public void onClick(DialogInterface dialog, int id) {

                                                                // put new data
                                                                int id_overwrite = 0;
                                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                String date = df.format(Calendar.getInstance().getTime());
                                                                ContentValues contentValues = new ContentValues();

                                                                //Удаление повторяющейся записи
                                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                                                // Only the _id of the first row with this name is
                                                                // taken.
                                                                if (cursor.moveToFirst()) {
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();
                                                                // Removes that row before inserting, so the name now
                                                                // points to the fresh save.
                                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});

                                                                //Запись
                                                                String str_matrix = parseMatrices();
                                                                // Columns written: name, the two dimensions, the
                                                                // timestamp and the JSON from parseMatrices under
                                                                // "num".
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("m", m);
                                                                contentValues.put("date", date);
                                                                contentValues.put("num", str_matrix);
                                                                database.insert("saved", null, contentValues);

                                                                Toast toast = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                                toast.show();

                                                            }
                                                        })
                                                .setNegativeButton(getString(R.string.Cancel),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                // Cancelling leaves the existing row untouched.
                                                                dialog.cancel();
                                                            }
                                                        });
                                        AlertDialog alertDialog = mDialogBuilder.create();
                                        alertDialog.show();

                                    } else {
                                        //put new data
                                        String str_matrix = parseMatrices();
                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("m", m);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrix);
                                        database.insert("saved", null, contentValues);

                                        Toast toast = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                    // Closed on both branches; in the overwrite branch this runs
                                    // as soon as the confirmation dialog is shown, before the user
                                    // answers.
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
            // Home behaves like back: it closes an open drawer first and only otherwise finishes
            // the activity.
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }

        // The parent still receives every item after the local handling.
        return super.onOptionsItemSelected(item);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices() {
        FractionObject[][] foNum1 = new FractionObject[n][m];
        FractionObject foK = FractionOperations.convertToFract(save_k);
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);
            }
        }

        JSONArray[][] masA = new JSONArray[n][m];
        JSONArray masFoK = null;

        try {
            // Fraction parts are cast to int before they go into the array.
            masFoK = new JSONArray(new int[]{(int) foK.numerator, (int) foK.denominator, (int) foK.sign});

            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator,
                            (int) foNum1[i][j].sign});
                }
            }
        } catch (JSONException e) {
            // A failure is only printed; the method goes on and returns whatever object was built.
            e.printStackTrace();
        }


        JSONObject object = new JSONObject();
        try {
            object.put("k", masFoK);

            // Counts from 1 across rows, so cell (i, j) gets key "A" + (i·m + j + 1).
            int iteration = 0;
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    iteration += 1;
                    object.put("A" + iteration, masA[i][j]);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This string is what the "num" column stores.
        return object.toString();
    }

    //_________________________
    //     Navigation bar
    //_________________________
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
        } else if (id == R.id.rateApp) {
            // Opens an ACTION_VIEW intent for the app's listing page in whatever app handles it.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.free"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        // The drawer closes after any choice, including one that started another activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }
}
