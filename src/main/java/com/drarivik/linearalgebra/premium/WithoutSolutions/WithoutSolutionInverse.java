/*
 * Computes the inverse of a square matrix of exact fractions received through the launching
 * Intent, using Gauss–Jordan elimination on the matrix with an identity block appended on its
 * right. onCreate starts MyTask, whose background step calculateResult reads the input,
 * eliminates, and builds the llMain view tree holding either the inverse or a message that no
 * inverse exists. onPostExecute then replaces the progress view with that tree. The save menu item
 * works only once llMain is attached; it stores the original input, serialized by parseMatrix, in
 * the "saved" table, and asks before overwriting a row with the same name.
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
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.drarivik.linearalgebra.premium.DBHelpers.InverseDBHelper;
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

/**
 * Screen showing the inverse. It also hosts the navigation drawer, so it can open the other
 * calculators.
 */
public class WithoutSolutionInverse extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    final Context context = this;
    SQLiteDatabase database;
    LinearLayout llMain, llResult, llMainProgress, llProgress, llHorizontal;
    CardView cardView;
    TextView tvResult, tvSpace;
    ImageView iv1, iv2;
    GridLayout glResult;
    LinearLayout.LayoutParams params, lParams, param1;
    LinearLayout Main;
    /**
     * Name chosen in the save dialog. When the input is left empty it falls back to the formatted
     * current date.
     */
    String name = "";
    /**
     * n is the size of the square input; m = 2n is the width of the augmented matrix.
     */
    int n, m;
    /**
     * num1 is the n x 2n augmented matrix that is reduced in place; previous_num1 holds the input
     * entries exactly as read from the Intent.
     */
    FractionObject[][] num1, previous_num1;
    /**
     * Double copy of the input kept apart from num1, so that parseMatrix can save the original
     * matrix after elimination has overwritten num1.
     */
    double[][] save_num1;
    /**
     * Indexed by the augmented column (n..m-1). Only the right half is ever filled.
     */
    GridLayout.LayoutParams[][] paramResult;
    InverseDBHelper dbHelper;
    FractionOperations fo;
    HorizontalScrollView hsv;

    /**
     * Sets up the layout, drawer listener and up button, then hands the work to MyTask. Main,
     * llMainProgress and llProgress must be found before the task starts, because onPostExecute
     * uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_degree_result);
        setTitle(getString(R.string.Decision));

        NavigationView navigationView = findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(this);
        // Marks the fifth drawer entry as the current screen.
        MenuItem item = navigationView.getMenu().getItem(4);
        item.setChecked(true);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Main = findViewById(R.id.llMain);
        llMainProgress = findViewById(R.id.llMainProgress);
        llProgress = findViewById(R.id.llProgress);

        // calculateResult runs off the UI thread. llMain is null until it finishes, which the save
        // handler relies on.
        new MyTask().execute();
    }

    // Нахождение обратной матрицы
    public void calculateResult() {

        // Builds the answer layout while it computes: reads the input, forms [A | I], eliminates
        // forward and then backward, and fills llMain with either the grid of the inverse or a
        // message.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);
        DecimalFormat df = new DecimalFormat("#.######");

        Intent intent = getIntent();

        // Число столбцов расширенной матрицы
        n = intent.getIntExtra("n", 1);
        // Example: a 3x3 input gives m = 6, with columns 0-2 holding A and columns 3-5 holding I.
        m = n * 2;
        int znack = 1;
        // создаем массивы чисел пользователя
        previous_num1 = new FractionObject[n][n];
        save_num1 = new double[n][n];

        dbHelper = new InverseDBHelper(this);

        fo = new FractionOperations();
        // получение массива чисел пользователя
        for (int i = 0; i < n; i++)
            for (int j = 0; j < n; j++) {
                // Each entry is keyed as "num1" followed by the row index and then the column
                // index, so row 0, column 2 is read from "num12".
                previous_num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                // The double copy is taken before elimination so that it reflects the user's
                // original matrix.
                save_num1[i][j] = fo.convertToDouble(previous_num1[i][j]);
            }

        // создаем расширенную матрицу
        num1 = new FractionObject[n][m];
        // The left half reuses the input FractionObject references. The right half is built fresh
        // as an identity block.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                if (j < n)
                    num1[i][j] = previous_num1[i][j];
                else {
                    // Every right-half cell starts as a new FractionObject(0, 1, 1). The cell
                    // where j - n == i is then set to numerator 1, denominator 1 and sign 1,
                    // giving the 1 of the identity.
                    num1[i][j] = new FractionObject(0, 1, 1);
                    if (j - n == i) {
                        num1[i][j].numerator = 1;
                        num1[i][j].denominator = 1;
                        num1[i][j].sign = 1;
                    }
                }
            }
        }

        // Running sum of the current column from the diagonal downward. It is reset at the end of
        // each column pass, because FractionAddition keeps accumulating into it.
        FractionObject summas = new FractionObject(0, 0, 1);
        for (int i = 0; i < n; i++) {
            // Сумма элементов в i-ом столбце
            boolean isnull = true;
            // Adds rows i..n-1 of column i. Rows above are already reduced and do not count.
            for (int inn1 = i; inn1 < n; inn1++) {
                summas = fo.FractionAddition(summas, num1[inn1][i]);
            }

            // Если сумма элементов i-го столбца равна нулю, проверяем, есть ли в нём ненулевые элементы
            if (summas.numerator == 0) {
                // A zero sum can still hide nonzero entries, for example 2 and -2. So the column
                // is scanned directly, and isnull ends true only if some entry at or below the
                // diagonal is nonzero.
                isnull = false;
                for (int inn1 = i; inn1 < n; inn1++) {
                    if (num1[inn1][i].numerator != 0) {
                        isnull = true;
                        break;
                    }
                }
            }

            // When isnull is false, column i has no usable pivot. It is skipped, and its zero
            // diagonal later marks the matrix as singular.
            if (isnull) {
                // Если элемент на диагонали равен 0, ищем ниже первый ненулевой эллемент в i-м столбце
                if (num1[i][i].numerator == 0) {
                    // isnull guarantees a nonzero entry in column i at or below row i. With the
                    // diagonal zero, that entry lies below, so nonull is always set before the
                    // swap.
                    int nonull = 0;
                    FractionObject[] trows = new FractionObject[m];
                    znack = znack * (-1);
                    for (int inn1 = i + 1; inn1 < n; inn1++) {
                        if (num1[inn1][i].numerator != 0) {
                            nonull = inn1;
                            break;
                        }
                    }
                    // найденная строка с ненулевым эллементом меняется местами с текущей
                    for (int inn1 = 0; inn1 < m; inn1++) {
                        // Swaps the whole augmented row, including the identity half, so that the
                        // row operations also apply to what becomes the inverse.
                        trows[inn1] = num1[i][inn1];
                        num1[i][inn1] = num1[nonull][inn1];
                        num1[nonull][inn1] = trows[inn1];
                    }
                }

                // Делим строку на текущий эллемент
                FractionObject tmp = num1[i][i];
                // The pivot is saved in tmp first, because num1[i][i] is replaced during the loop.
                // Columns left of i are already zero and are skipped. After this loop the pivot
                // equals 1.
                for (int j = m - 1; j >= i; j--)
                    num1[i][j] = fo.FractionDivision(num1[i][j], tmp);

                // Приводим i-й столбец к нулю
                for (int j = i + 1; j < n; j++) {
                    // Multiplier for row j. Subtracting tmp times the normalized row i zeroes
                    // num1[j][i]. tmp is held because that cell is itself overwritten at k = i.
                    tmp = num1[j][i];
                    if (tmp.numerator != 0)
                        for (int k = m - 1; k >= i; k--)
                            num1[j][k] = fo.FractionSubtraction(num1[j][k], fo.FractionMultiplication(tmp, num1[i][k]));
                }
            }
            // Example with A = [[2,1],[1,1]]. Column 0 normalizes row 0 to [1, 1/2 | 1/2, 0] and
            // turns row 1 into [0, 1/2 | -1/2, 1]. Column 1 then scales row 1 to [0, 1 | -1, 2].
            summas = new FractionObject(0, 0, 1);
        }

        // A column left without a pivot keeps a zero on the diagonal: the matrix is singular even
        // when the last pivot is not zero, so that zero is carried to the last pivot checked below.
        for (int q = 0; q < n - 1; q++) if (num1[q][q].numerator == 0) num1[n - 1][n - 1] = num1[q][q];
        // Обратный ход: обнуляем элементы выше диагонали
        if (num1[n - 1][n - 1].numerator != 0) {
            // Back substitution from the last pivot upward clears everything above the diagonal.
            // Each pivot is already 1, so the entry above it is the multiplier. Continuing the
            // example, row 0 minus 1/2 times row 1 gives [1, 0 | 1, -1], so the inverse is
            // [[1,-1],[-1,2]].
            for (int i = n - 1; i >= 0; i--) {
                for (int j = i - 1; j >= 0; j--) {
                    // The multiplier is read before the row update, because num1[j][i] becomes
                    // zero at k = i.
                    FractionObject tmp = num1[j][i];
                    if (tmp.numerator != 0)
                        for (int k = m - 1; k >= i; k--)
                            num1[j][k] = fo.FractionSubtraction(num1[j][k], fo.FractionMultiplication(tmp, num1[i][k]));
                }
            }

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            Typeface type1 = Typeface.DEFAULT_BOLD;
            tvResult.setTypeface(type1);
            tvResult.append(getString(R.string.Answer));
            llMain.addView(tvResult);

            glResult = new GridLayout(this);

            // The grid has n columns and receives its children row by row, so each group of n
            // entries forms one row.
            glResult.setRowCount(n);
            glResult.setColumnCount(n);

            // Sized n x m to match num1's column indices, though only columns n..m-1 are used.
            paramResult = new GridLayout.LayoutParams[n][m];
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
            // The two images go in at indices 0 and 3. The children of llResult end up as iv1, the
            // grid, the spacer, then iv2, with the images stretched to the full row height by
            // param1.
            llResult.addView(iv1, 0, param1);
            llResult.addView(iv2, 3, param1);
            for (int ir = 0; ir < n; ir++) {
                for (int jr = n; jr < m; jr++) {
                    paramResult[ir][jr] = new GridLayout.LayoutParams();
                    paramResult[ir][jr].setGravity(Gravity.FILL);
                    // Добавление элементов обратной матрицы в таблицу.
                    //  Целое число выводится без дроби, дробное - в виде дроби (FractionView)
                    if (num1[ir][jr].numerator % num1[ir][jr].denominator == 0) {
                        // An entry whose numerator divides its denominator evenly is printed as a
                        // whole number; the sign is shown through the separate sign field. Columns
                        // after the first get wider leading padding, six spaces for a positive
                        // value or four spaces plus "-" for a negative one, so the columns stay
                        // apart. The comma-to-dot replace keeps the output uniform in locales that
                        // format decimals with a comma.
                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[ir][jr]);
                        res.setGravity(Gravity.CENTER);
                        // если эллемент матрицы не находится в первом столбце
                        if (jr != n)
                            if (num1[ir][jr].sign == 1)
                                res.append("      " + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                            else
                                res.append("    -" + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                            // если находится в первом столбце
                        else if (num1[ir][jr].sign == 1)
                            res.append("  " + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                        else
                            res.append("-" + df.format(num1[ir][jr].numerator / num1[ir][jr].denominator).replace(",", "."));
                        glResult.addView(res);
                    } else {
                        // Non-whole entries are drawn as a fraction. The third argument of
                        // setFraction is chosen from the same two conditions as the text branch:
                        // whether the entry is in the first result column, and its sign.
                        FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[ir][jr]);
                        res.setGravity(Gravity.CENTER);
                        if (jr != n)
                            if (num1[ir][jr].sign == 1)
                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 6);
                            else
                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -6);
                        else if (num1[ir][jr].sign == 1)
                            res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 7);
                        else
                            res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                        glResult.addView(res);
                    }
                }
            }
            // Wraps the bracketed grid so that wide matrices can scroll sideways instead of being
            // clipped.
            hsv = new HorizontalScrollView(this);
            hsv.addView(llResult);
            llMain.addView(hsv);

        }
        // Runs when the last pivot is zero, whether from elimination or copied there from an
        // earlier zero diagonal. Together with the next check, it covers every value of
        // num1[n-1][m-1], so any singular matrix gets the "no inverse" message instead of the
        // grid.
        if ((num1[n - 1][n - 1].numerator == 0) & (num1[n - 1][m - 1].numerator != 0)) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.ItIsNotPossibleInverse));
            llMain.addView(tvResult);
        }
        if ((num1[n - 1][n - 1].numerator == 0) & (num1[n - 1][m - 1].numerator == 0)) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.ItIsNotPossibleInverse));
            llMain.addView(tvResult);
        }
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

        // Saving is allowed only after MyTask has attached llMain to the screen. Before that,
        // llMain is null or has no parent, and the item does nothing here.
        if (id == R.id.save && llMain != null && llMain.getParent() != null) {
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            // The timestamp serves both as the input hint and as the default name.
            final String date = df.format(Calendar.getInstance().getTime());
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);

            mDialogBuilder.setView(promptsView);

            // The database is opened here and captured by both dialog listeners below.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();

            final EditText userInput = promptsView.findViewById(R.id.input_text);
            userInput.setHint(date);
            mDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // An empty entry falls back to the date string, so every saved row has a
                    // non-empty name.
                    name = userInput.getText().toString();
                    if (name.equals("")) {
                        name = date;
                    }
                    // Looks for an existing row with the same name. A match opens a second dialog
                    // that asks before replacing it.
                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                    if (cursor.moveToFirst()) {
                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.save_exist, null);

                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);

                        mDialogBuilder.setView(promptsView);

                        mDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // If the name no longer matches any row, id_overwrite stays 0 and
                                // the delete below is aimed at _id 0.
                                int id_overwrite = 0;
                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                final String date = df.format(Calendar.getInstance().getTime());
                                ContentValues contentValues = new ContentValues();
                                // The lookup is repeated because the outer cursor is closed right
                                // after this dialog is shown, before the user can press OK.
                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                if (cursor.moveToFirst()) {
                                    int Index = cursor.getColumnIndex("_id");
                                    id_overwrite = cursor.getInt(Index);
                                }
                                cursor.close();

                                // The old row is deleted and a new one inserted, so an overwrite
                                // gets a new _id and a fresh date.
                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                String str_matrix = parseMatrix();
                                contentValues.put("name", name);
                                contentValues.put("n", n);
                                // method 0 is stored alongside the size and the serialized input
                                // in the same way for both the overwrite path and the new-row
                                // path.
                                contentValues.put("method", 0);
                                contentValues.put("date", date);
                                contentValues.put("num", str_matrix);
                                database.insert("saved", null, contentValues);

                                Toast toast1 = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully),
                                        Toast.LENGTH_SHORT);
                                toast1.show();
                            }
                        }).setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                        AlertDialog alertDialog = mDialogBuilder.create();

                        alertDialog.show();
                    }
                    else {
                        // No row has this name, so the matrix is inserted directly without asking.
                        ContentValues contentValues = new ContentValues();
                        String str_matrix = parseMatrix();
                        contentValues.put("name", name);
                        contentValues.put("n", n);
                        contentValues.put("method", 0);
                        contentValues.put("date", date);
                        contentValues.put("num", str_matrix);
                        database.insert("saved", null, contentValues);
                        Toast toast1 = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully),
                                Toast.LENGTH_SHORT);
                        toast1.show();
                    }
                    // Closed here in both branches. In the overwrite branch this happens while the
                    // second dialog is still open.
                    cursor.close();
                }
            })
                    .setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alertDialog = mDialogBuilder.create();

            alertDialog.show();

        }

        // The up button closes an open drawer first; otherwise it leaves the screen.
        if (id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }

        // Falls through to the superclass for every item, including ones already handled above.
        return super.onOptionsItemSelected(item);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrix() {
        // Builds a JSON object from the original input rather than the inverse. It converts each
        // double in save_num1 back to a fraction and stores it as [numerator, denominator, sign]
        // truncated to int.
        FractionObject[][] foNum1 = new FractionObject[n][n];
        JSONArray masA[][] = new JSONArray[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);
            }
        }
        int iteration = 0;
        try {
            // The JSONArray constructor that takes a primitive array needs API 19, which is why
            // the method is annotated with KITKAT.
            for (int i = 0; i < n; i++)
                for (int j = 0; j < n; j++)
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Keys run A1..A(n*n) in row-major order. For n = 2, A1 is entry (0,0), A2 is (0,1), A3 is
        // (1,0) and A4 is (1,1).
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < n; i++)
                for (int j = 0; j < n; j++) {

                    iteration++;
                    object.put("A" + iteration, masA[i][j]);
                }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each drawer entry starts its matching screen without finishing this one.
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
        }
        else if (id == R.id.btnme) {
            Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent);
        }
        else if (id == R.id.btng) {
            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);

        } else if (id == R.id.settings) {

            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);

        } else if (id == R.id.rateApp) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.free"));
            startActivity(browserIntent);

        }   else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);

        }


        // The drawer is closed after any selection, including ids not matched above, and the event
        // is always reported as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer before it finishes the activity, the same rule the up button
        // follows.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            finish();
        }

    }

    /**
     * Runs the computation in the background and then attaches the result. onPostExecute depends
     * on doInBackground having assigned llMain.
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

            // The spinner is removed and the finished layout added in a single step on the UI
            // thread.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }
}
