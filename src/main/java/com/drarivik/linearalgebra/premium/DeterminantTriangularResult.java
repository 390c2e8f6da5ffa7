/*
 * Computes the determinant of a square matrix passed in through the starting Intent by reducing it
 * to upper triangular form, and builds a step-by-step card layout of the work. onCreate starts
 * MyTask, whose background step runs calculateResult. That method reads the matrix, shows it in a
 * card and calls Determinant, which swaps rows and subtracts multiples of the pivot row column by
 * column, adding a card after each stage and finally the product of the diagonal. onPostExecute
 * then sets resultReady, removes the progress view and attaches the built llMain to the screen.
 * Once resultReady is set, the save menu item writes the unreduced input matrix to the SQLite
 * tables "saved" and "num1"; the drawer and back handling open other screens or close this one.
 */
package com.drarivik.linearalgebra.premium;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Keeps the matrix, the views built for it and the save state as fields, so the background
 * calculation, the post-execute step and the save dialog listeners all work on the same objects.
 */
public class DeterminantTriangularResult extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Heading and value of the final answer; Determinant fills them at its end and adds them to
     * llMain below the last solution card.
     */
    TextView  tv1Result1, tv2Result2;

    /**
     * Formats numbers with at most six fraction digits and no trailing zeros, e.g. 1.5 as "1.5"
     * and 2.0 as "2"; every use replaces a comma with a dot because the decimal separator comes
     * from the default locale.
     */
    DecimalFormat  df;

    /**
     * llMain collects every card of the solution while it is off screen; Main is the on-screen
     * container it joins in onPostExecute, which also removes llProgress from llMainProgress.
     */
    LinearLayout llMain, Main, llMainProgress, llProgress;

    /**
     * params (wrap width, match height) lets the side images stretch to the full height of a
     * printed matrix; lParams wraps both dimensions.
     */
    LinearLayout.LayoutParams params, lParams;

    ContentValues contentValues;
    /**
     * The helper is created in calculateResult; the database handle is opened on each save press
     * and shared by the dialog listeners through these fields.
     */
    DeterminantDBHelper dbHelper;
    SQLiteDatabase database;

    /**
     * num1 is reduced in place by Determinant, so save_num1 keeps the entries as received, and it
     * is the copy the save dialogs write.
     */
    double[][] num1, save_num1;
    /**
     * count is the _id given to a new save record; it keeps its value between presses of the save
     * item.
     */
    int n, count = 0, save_number = 0;

    Typeface type1;

    /**
     * Held as a field so the anonymous dialog listeners can inflate layouts and build the
     * overwrite dialog.
     */
    final Context context = this;
    /**
     * Record name chosen in the first dialog; the overwrite listener reads it later to find the
     * existing record with that name.
     */
    String name = "";
    /**
     * Stays false until MyTask has finished, so the save item does nothing while the matrix is
     * still being processed.
     */
    boolean resultReady = false;

    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_determinant_triangular_result);

        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer entry at index 5, the sixth one, as the current screen.
        MenuItem item = navigationView.getMenu().getItem(5);
        item.setChecked(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);

        // The matrix work and the building of the result views run in MyTask; nothing from it is
        // visible until its onPostExecute.
        new MyTask().execute();
    }

    /**
     * Reads the order and entries from the Intent, shows the starting matrix in a card inside
     * llMain and then hands num1 to Determinant, which appends the remaining cards. llMain is not
     * attached to the window here; onPostExecute does that.
     */
    public void calculateResult() {

        df = new DecimalFormat("#.######");
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        //Главный экран результатов
        llMain = new LinearLayout(this);
        // llMain stacks all cards vertically, in the order they are added.
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        //Вывод ответа
        tv1Result1 = new TextView(this);
        tv1Result1.setTextColor(Color.BLACK);
        tv1Result1.setLayoutParams(lParams);
        tv2Result2 = new TextView(this);
        tv2Result2.setTextColor(Color.BLACK);
        tv2Result2.setLayoutParams(lParams);
        ImageView iv1 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        ImageView iv11 = new ImageView(this);
        iv11.setImageResource(R.drawable.sk5);
        type1 = Typeface.DEFAULT_BOLD;

        tv1Result1.setTypeface(type1);

        Intent intent = getIntent();
        // Missing extras fall back to order 1 and to 1 for each entry, so an Intent without them
        // gives the 1x1 matrix [1] and d = 1.
        n = intent.getIntExtra("n", 1);

        num1 = new double[n][n];
        save_num1 = new double[n][n];

        dbHelper = new DeterminantDBHelper(this);

        for (int i = 0; i < n; i++)
            for (int j = 0; j < n; j++) {
                // Each key joins the row and column index to the prefix, e.g. row 0, column 2 is
                // read from "num102".
                num1[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                save_num1[i][j] = num1[i][j];
            }


        //Раздел решения. Метод перевода в треугольный вид
        LinearLayout llRM = new LinearLayout(this);
        llRM.setOrientation(LinearLayout.VERTICAL);
        TextView tvComent = new TextView(this);
        tvComent.setTextColor(Color.BLACK);
        tvComent.append(getString(R.string.WeReduceTheMatrix));
        llRM.addView(tvComent);

        LinearLayout llResult = new LinearLayout(this);
        llResult.setOrientation(LinearLayout.HORIZONTAL);
        llResult.setPadding(8, 8, 8, 8);
        TextView tvResult1 = new TextView(this);
        tvResult1.setTextColor(Color.BLACK);
        LinearLayout llResult2 = new LinearLayout(this);
        llResult2.setOrientation(LinearLayout.HORIZONTAL);
        // One TextView per column with that column's entries stacked in it, so entries in a column
        // line up whatever their printed widths.
        TextView[] tvResult2 = new TextView[n];
        for (int i = 0; i < n; i++) {
            tvResult2[i] = new TextView(this);
            tvResult2[i].setTextColor(Color.BLACK);
            tvResult2[i].setGravity(Gravity.CENTER);
            llResult2.addView(tvResult2[i]);
        }
        TextView tvResult3 = new TextView(this);
        tvResult3.setTextColor(Color.BLACK);
        llResult.addView(tvResult1);
        llResult.addView(llResult2);
        llResult.addView(tvResult3);

        CardView cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        // Elevation is only set from API level 21, where the method exists on views.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10);
        }

        llRM.addView(llResult);
        cardView.addView(llRM);
        llMain.addView(cardView);

        ImageView ivv1 = new ImageView(this);
        ivv1.setImageResource(R.drawable.sk6);
        ImageView ivv11 = new ImageView(this);
        ivv11.setImageResource(R.drawable.sk5);
        ivv1.setScaleType(ImageView.ScaleType.FIT_XY);
        ivv11.setScaleType(ImageView.ScaleType.FIT_XY);

        // Inserted at indexes 1 and 3, the two images end up on either side of the column block,
        // after the label and before the trailing " = ", and through params they stretch to the
        // block's height.
        llResult.addView(ivv1, 1, params);
        llResult.addView(ivv11, 3, params);

        for (int i = 0; i < n - 1; i++) {
            tvResult1.append("\n");
            tvResult3.append("\n");
        }
        tvResult1.append("det(A) = ");
        tvResult3.append(" = ");
        for (int i = 0; i < n; i++)
            for (int j = 0; j < n; j++) {
                // Every row except the last is followed by two newlines, and every column except
                // the last gets four trailing spaces as a horizontal gap. Determinant repeats this
                // formatting for each matrix it prints.
                if (i != n - 1)
                    if (j == n - 1) {
                        tvResult2[j].append("" + df.format(num1[i][j]).replace(",", "."));
                        tvResult2[j].append("\n");
                        tvResult2[j].append("\n");
                    } else {
                        tvResult2[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                        tvResult2[j].append("\n");
                        tvResult2[j].append("\n");
                    }
                else if (j == n - 1) tvResult2[j].append("" + df.format(num1[i][j]).replace(",", "."));
                else tvResult2[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
            }


        //Далее вызываем метод Приведение к треугольному виду для дальнейшего решения
        Determinant(num1, n);

    }

    /**
     * Performs Gaussian elimination on mas in place over its first m rows and columns and returns
     * the product of the resulting diagonal with the sign of the row swaps applied. For each
     * column g it gets a nonzero pivot, swapping rows if needed, then clears the entries below it;
     * a column that is zero from row g down is skipped, which leaves a zero on the diagonal and so
     * d = 0. It adds its cards to llMain and formats with df, so calculateResult must have set
     * both first.
     */
    double Determinant(double[][] mas, int m) {


        // d collects the diagonal product and mu the row multiplier; znack flips between 1 and -1
        // on each row swap, because swapping two rows negates the determinant.
        double d = 1, mu = 0;
        int n = m;
        int znack = 1;
        // summas adds up column g from the diagonal down; it is reset at the end of each pass.
        double summas = 0;
        boolean isnull;
        for (int g = 0; g < n; g++) {
            // isnull ends up true when column g has a nonzero entry from row g down, meaning there
            // is a pivot to eliminate with.
            isnull = true;

            //Оформление раздела решения
            LinearLayout llResultMain1 = new LinearLayout(this);
            llResultMain1.setOrientation(LinearLayout.VERTICAL);
            llResultMain1.setPadding(8, 8, 8, 8);
            LinearLayout llResultMain2 = new LinearLayout(this);
            llResultMain2.setOrientation(LinearLayout.VERTICAL);
            llResultMain2.setPadding(8, 8, 8, 8);

            // This card collects the elimination messages and the matrix after them; it is only
            // added to llMain further down.
            CardView cardView = new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                cardView.setElevation(10);
            }
            cardView.addView(llResultMain2);

            // Spacer before the card of each column that can still eliminate; the last column has
            // no rows below it.
            if (g < n - 1) {
                TextView tvSpace1 = new TextView(this);
                llMain.addView(tvSpace1);
            }

            //Проверка столбца на ненулевые элементы
            for (int inn1 = g; inn1 < n; inn1++)
                summas += mas[inn1][g];
            // A nonzero sum proves a nonzero entry; only a zero sum, which entries such as 1 and
            // -1 can also give, needs the scan below to tell an all-zero column apart.
            if (summas == 0) {
                isnull = false;
                for (int inn1 = g; inn1 < n; inn1++)
                    if (mas[inn1][g] != 0) {
                        isnull = true;
                        break;
                    }
            }
            if (isnull) {

                // Eliminates below the pivot one row at a time; for g = n-1 the loop is empty.
                for (int i = g + 1; i < n; i++) {

                    //Проверка переноса
                    if (mas[g][g] == 0) {

                        // With isnull true and mas[g][g] zero, some row below g has a nonzero
                        // entry in column g, so the search below always sets nonull.
                        int nonull = 0;
                        double[] trows = new double[n];
                        znack *= (-1);

                        for (int inn1 = g + 1; inn1 < n; inn1++)
                            if (mas[inn1][g] != 0) {
                                nonull = inn1;
                                break;
                            }
                        // One-based row numbers for the message, e.g. swapping rows 0 and 2 is
                        // shown as rows 1 and 3.
                        int ki = g + 1, kj = nonull + 1;


                        //Оформление раздела решения
                        CardView cardView1 = new CardView(this);
                        cardView1.setUseCompatPadding(true);
                        cardView1.setRadius(10);
                        cardView1.setBackgroundColor(Color.WHITE);
                        if (android.os.Build.VERSION.SDK_INT >= 21) {
                            cardView1.setElevation(10);
                        }
                        // The swap card goes into llMain at once, so it appears before this
                        // column's elimination card.
                        cardView1.addView(llResultMain1);
                        llMain.addView(cardView1);
                        TextView tvSpace = new TextView(this);
                        llMain.addView(tvSpace);

                        TextView tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        llResultMain1.addView(tvResult);

                        //Перестановка строк
                        tvResult.append(getString(R.string.Change) + ki + getString(R.string.And) + kj + getString(R.string.LinePlace) + "\n");
                        // Swaps the whole of rows g and nonull through trows.
                        for (int inn1 = 0; inn1 < n; inn1++) {
                            trows[inn1] = mas[g][inn1];
                            mas[g][inn1] = mas[nonull][inn1];
                            mas[nonull][inn1] = trows[inn1];
                        }


                        LinearLayout llResult1 = new LinearLayout(this);
                        llResult1.setOrientation(LinearLayout.HORIZONTAL);
                        llResultMain1.addView(llResult1);
                        TextView[] tvResult1 = new TextView[n];
                        for (int tv = 0; tv < n; tv++) {
                            tvResult1[tv] = new TextView(this);
                            tvResult1[tv].setTextColor(Color.BLACK);
                            tvResult1[tv].setGravity(Gravity.CENTER);
                            llResult1.addView(tvResult1[tv]);
                        }
                        ImageView iv1 = new ImageView(this);
                        iv1.setImageResource(R.drawable.sk6);
                        ImageView iv11 = new ImageView(this);
                        iv11.setImageResource(R.drawable.sk5);
                        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                        iv11.setScaleType(ImageView.ScaleType.FIT_XY);

                        // Indexes 0 and n+1 put the images before the first and after the last of
                        // the n column views.
                        llResult1.addView(iv1, 0, params);
                        llResult1.addView(iv11, n + 1, params);

                        for (int in = 0; in < n; in++)
                            for (int jm = 0; jm < n; jm++) {
                                if (in != n - 1)
                                    if (jm == n - 1) {
                                        tvResult1[jm].append("" + df.format(mas[in][jm]).replace(",", "."));
                                        tvResult1[jm].append("\n");
                                        tvResult1[jm].append("\n");
                                    } else {
                                        tvResult1[jm].append(df.format(mas[in][jm]).replace(",", ".") + "    ");
                                        tvResult1[jm].append("\n");
                                        tvResult1[jm].append("\n");
                                    }
                                else if (jm == n - 1) tvResult1[jm].append("" + df.format(mas[in][jm]).replace(",", "."));
                                else tvResult1[jm].append(df.format(mas[in][jm]).replace(",", ".") + "    ");
                            }
                    }

                    // Rows already zero in column g need no step and get no message.
                    if (mas[i][g] != 0) {
                        // mu is the multiple of the pivot row that cancels mas[i][g]; e.g. pivot 2
                        // and entry 6 give mu = 3, and row i becomes row i minus 3 times row g,
                        // which makes that entry 0.
                        mu = mas[i][g] / mas[g][g];
                        // A NaN quotient is replaced by 0, so the row is left unchanged.
                        if (Double.isNaN(mu)) mu = 0;
                        int ki = i + 1, kj = g + 1;

                        //Раздел решения
                        TextView tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        llResultMain2.addView(tvResult);

                        // mu is joined as plain double text, not through df, so it can show more
                        // digits than the printed matrix.
                        tvResult.append(getString(R.string.From) + ki + getString(R.string.LineSubstraction) + kj + getString(R.string.LineMultiplication) + mu + ";");
                        // Entries left of column g are already zero in both rows, so only columns
                        // g and beyond actually change; mu was taken before mas[i][g] is
                        // overwritten.
                        for (int j = 0; j < n; j++) {
                            mas[i][j] -= mas[g][j] * mu;
                        }
                    }

                }
            }
            // Shows this column's elimination card followed by the matrix after its steps; a
            // skipped all-zero column and the last column add no card.
            if ((g < n - 1) & isnull) {

                llMain.addView(cardView);
                LinearLayout llResult1 = new LinearLayout(this);
                llResult1.setOrientation(LinearLayout.HORIZONTAL);
                llResultMain2.addView(llResult1);
                TextView[] tvResult1 = new TextView[n];
                for (int tv = 0; tv < n; tv++) {
                    tvResult1[tv] = new TextView(this);
                    tvResult1[tv].setTextColor(Color.BLACK);
                    tvResult1[tv].setGravity(Gravity.CENTER);
                    llResult1.addView(tvResult1[tv]);
                }
                ImageView iv1 = new ImageView(this);
                iv1.setImageResource(R.drawable.sk6);
                ImageView iv11 = new ImageView(this);
                iv11.setImageResource(R.drawable.sk5);
                iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                iv11.setScaleType(ImageView.ScaleType.FIT_XY);

                llResult1.addView(iv1, 0, params);
                llResult1.addView(iv11, n + 1, params);

                for (int in = 0; in < n; in++)
                    for (int jm = 0; jm < n; jm++) {
                        if (in != n - 1)
                            if (jm == n - 1) {
                                tvResult1[jm].append("" + df.format(mas[in][jm]).replace(",", "."));
                                tvResult1[jm].append("\n");
                                tvResult1[jm].append("\n");
                            } else {
                                tvResult1[jm].append(df.format(mas[in][jm]).replace(",", ".") + "    ");
                                tvResult1[jm].append("\n");
                                tvResult1[jm].append("\n");
                            }
                        else if (jm == n - 1) tvResult1[jm].append("" + df.format(mas[in][jm]).replace(",", "."));
                        else tvResult1[jm].append(df.format(mas[in][jm]).replace(",", ".") + "    ");
                    }
            }
            // Reset so the next column's sum starts from zero.
            summas = 0;
        }

        // The swap sign is folded into the first diagonal entry, so both the printed product and d
        // include it; e.g. one swap with diagonal 2 and 3 prints -2 * 3 = -6.
        mas[0][0] = mas[0][0] * znack;

        //Оформление раздела решения - ответ
        TextView tvSpace1 = new TextView(this);
        llMain.addView(tvSpace1);

        LinearLayout llResultMain = new LinearLayout(this);
        llResultMain.setOrientation(LinearLayout.VERTICAL);
        llResultMain.setPadding(8, 8, 8, 8);

        TextView tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        llResultMain.addView(tvResult, lParams);

        CardView cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10);
        }
        cardView.addView(llResultMain);
        llMain.addView(cardView);

        TextView tvSpace = new TextView(this);
        llMain.addView(tvSpace);

        //Ответ
        tvResult.append("d = ");
        // Builds "d = a * b * ... = product"; for n = 1 only the last branch runs, giving "d = a =
        // a".
        for (int i = 0; i < n; i++) {
            if (i < n - 1)
                tvResult.append(df.format(mas[i][i]).replace(",", ".") + " * ");
            d *= mas[i][i];

            if (i == n - 1)
                tvResult.append(df.format(mas[i][i]).replace(",", ".") + " = " + df.format(d).replace(",", "."));
        }

        // The answer heading and value go below all the solution cards.
        tv1Result1.append(getString(R.string.Answer));
        tv2Result2.append("d = " + df.format(d).replace(",", "."));
        LinearLayout llMainResult = new LinearLayout(this);
        llMainResult.setOrientation(LinearLayout.VERTICAL);
        llMainResult.addView(tv1Result1);
        llMainResult.addView(tv2Result2);
        llMain.addView(llMainResult);
        return d;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * The save item opens the naming dialog only once resultReady is set; the home item closes an
     * open drawer or else finishes. Both cases still reach the superclass call.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.save && resultReady) {

            LayoutInflater li = LayoutInflater.from(context);
            final View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);

            // Opened here and used by every listener below.
            database = dbHelper.getWritableDatabase();
            contentValues = new ContentValues();


            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);

            // Scans all saved rows for the highest _id; count becomes one more than the larger of
            // that and its previous value. With ids 1, 2 and 5 and count 0, the default name and
            // the new id both use 6.
            Cursor ccount = database.query("saved", null, null, null, null, null, null);
            if (ccount.moveToFirst()) {
                int idIndex = ccount.getColumnIndex("_id");
                do {
                    if (count < ccount.getInt(idIndex))
                        count = ccount.getInt(idIndex);
                }
                while (ccount.moveToNext());
            }
            ccount.close();
            count = count + 1;

            userInput.setHint(getString(R.string.Saved) + " " + count);

            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                // Runs when the user confirms the name; it either inserts a new
                                // record or asks whether to replace the one with that name.
                                public void onClick(DialogInterface dialog, int id) {

                                    //Получаем имя записи
                                    name = userInput.getText().toString();
                                    // An empty name falls back to the same default shown as the
                                    // hint.
                                    if (name.equals(""))
                                        name = getString(R.string.Saved) + " " + count;

                                    //Получаем текущую дату
                                    DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                    // Uses the device's default locale for the text of the
                                    // timestamp and the default time zone for the current time.
                                    String date = df.format(Calendar.getInstance().getTime());

                                    //Проверка на то, существует ли такое имя записи
                                    Cursor cursor = database.query("saved", null, "name = ?",
                                            new String[]{name}, null, null, null);

                                    // An existing record with the same name leads to the overwrite
                                    // dialog instead of an insert.
                                    boolean nameExists = cursor.moveToFirst();
                                    cursor.close();
                                    if (nameExists) {
                                        //Если существует, выполняется диалоговое окно перезаписи
                                        LayoutInflater li = LayoutInflater.from(context);
                                        final View promptsView = li.inflate(R.layout.save_exist, null);
                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);

                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            // Replaces the record with the chosen name by a new
                                                            // one holding the current matrix and timestamp.
                                                            public void onClick(DialogInterface dialog, int id) {

                                                                //Получаем текущую дату
                                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                String date = df.format(Calendar.getInstance().getTime());

                                                                // The new record reuses the old record's _id, so the
                                                                // two deletions clear its header row and its stored
                                                                // entries before they are written again.
                                                                int id_overwrite = 0;
                                                                int save_number = 0;

                                                                ContentValues contentValues = new ContentValues();
                                                                ContentValues contentValues1 = new ContentValues();

                                                                Cursor cursor = database.query("saved", null, "name = ?",
                                                                        new String[]{name}, null, null, null);
                                                                if (cursor.moveToFirst()) {
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();

                                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                                database.delete("num1", "_id = ?", new String[]{String.valueOf(id_overwrite)});

                                                                // Header row: id, name, order, a method value of 2
                                                                // and the timestamp.
                                                                contentValues.put("_id", id_overwrite);
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("method", 2);
                                                                contentValues.put("date", date);
                                                                database.insert("saved", null, contentValues);

                                                                // Entries go row by row with _idvalues counting from
                                                                // 1, e.g. for n = 2: (0,0)=1, (0,1)=2, (1,0)=3,
                                                                // (1,1)=4. The same ContentValues is reused, since
                                                                // each put replaces the previous value of its key.
                                                                for (int i = 0; i < n; i++)
                                                                    for (int j = 0; j < n; j++) {
                                                                        save_number = save_number + 1;

                                                                        contentValues1.put("_id", id_overwrite);
                                                                        contentValues1.put("_idvalues", save_number);
                                                                        contentValues1.put("num1", save_num1[i][j]);
                                                                        database.insert("num1", null, contentValues1);
                                                                    }
                                                                Toast.makeText(getApplicationContext(),
                                                                        name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();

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
                                        // A new record under count, written in the same layout as
                                        // an overwrite.
                                        int save_number = 0;

                                        ContentValues contentValues = new ContentValues();
                                        ContentValues contentValues1 = new ContentValues();
                                        contentValues.put("_id", count);
                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("method", 2);
                                        contentValues.put("date", date);
                                        database.insert("saved", null, contentValues);

                                        for (int i = 0; i < n; i++)
                                            for (int j = 0; j < n; j++) {
                                                save_number = save_number + 1;

                                                contentValues1.put("_id", count);
                                                contentValues1.put("_idvalues", save_number);
                                                contentValues1.put("num1", save_num1[i][j]);
                                                database.insert("num1", null, contentValues1);
                                            }
                                        Toast.makeText(getApplicationContext(),
                                                name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
                                    }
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
        // The up arrow behaves like back: it closes an open drawer first, otherwise it leaves this
        // screen.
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

    //Боковая панель
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each drawer entry starts its screen on top of this one; this activity is not finished.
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

        }


        // The drawer closes after any choice, and returning true shows the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and otherwise finishes the activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);

        } else {
            finish();
        }
    }

    //асинхронная задача
    class MyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs calculateResult away from the main thread; the views it builds are attached to the
         * window only in onPostExecute.
         */
        @Override
        protected Void doInBackground(Void... params) {

            //Вызываем метод решения
            calculateResult();
            return null;
        }

        /**
         * Runs on the main thread after calculateResult returns: it enables saving, drops the
         * loading view and shows the finished llMain.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            resultReady = true;

            //Убираем окно загрузки
            llMainProgress.removeView(llProgress);

            //Выводим результаты
            Main.addView(llMain);

        }
    }
}
