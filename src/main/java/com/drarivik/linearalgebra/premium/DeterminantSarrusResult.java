/*
 * Shows a step-by-step computation of the determinant of the square matrix passed in the launching
 * Intent, using the diagonal products of Sarrus' rule, and lets the user store that matrix in a
 * SQLite database. onCreate reads the size and entries, builds a widened copy for display, then
 * fills four cards in order: the matrix itself, the symbolic main-diagonal products, the symbolic
 * auxiliary-diagonal products, and the same products with numbers. The last card's totals give the
 * answer shown at the top. The fields sum and difference collect those totals while that card is
 * filled, so they hold final values only after onCreate ends. The save action reads the saved
 * table to pick the next id, asks for a name, and either inserts a new record or, after
 * confirmation, replaces the record with the same name. The navigation drawer, home button and
 * back key all close an open drawer before leaving the screen.
 */
package com.drarivik.linearalgebra.premium;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.text.Html;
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
 * Each instance computes its result once in onCreate; the save dialog later reads n and save_num1,
 * which onCreate fills.
 */
public class DeterminantSarrusResult extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * num1 is the n-by-(n+2) widened matrix used for the on-screen layout. previous_num1 holds the
     * entries as received, and save_num1 is a second copy that the save dialog writes to the
     * database, so the widened array never reaches storage.
     */
    double[][] num1, previous_num1,save_num1;
    TextView tv1Result1, tv2Result2, tvSpase, tvSolution, tvComents;
    /**
     * sum gathers the main-diagonal products and difference the auxiliary-diagonal products; both
     * start at zero and are added to only in the numeric card. result is sum minus difference.
     */
    double sum=0, result, difference=0;
    /**
     * n is the matrix size from the Intent and m = n + 2 the width of the widened matrix; row and
     * colum are 1-based scratch indices reused by every diagonal loop.
     */
    int n, m, row, colum;
    LinearLayout llMain, llResult;
    CardView cardView;
    DeterminantDBHelper dbHelper;
    SQLiteDatabase database;
    /**
     * Kept as a final field so the anonymous dialog listeners can build their dialogs and
     * inflaters from this activity.
     */
    final Context context = this;
    /**
     * Holds the label typed in the save dialog; it is a field because the nested overwrite
     * listener reads it after the outer listener has returned.
     */
    String name="";
    /**
     * Set when the save action runs to the largest _id found in the saved table plus one; it is
     * both the number in the default label and the id of a newly inserted record.
     */
    int count=0;
    ContentValues contentValues;
    DecimalFormat df;
    int save_number=0;
    Typeface type1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_determinant_sarrus_result);
        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer entry at index 5 as the current screen.
        MenuItem item = navigationView.getMenu().getItem(5);
        item.setChecked(true);

        llMain = (LinearLayout) findViewById(R.id.llMain);
        tv1Result1 = (TextView) findViewById(R.id.tv1Rezult1);
        tv2Result2 = (TextView) findViewById(R.id.tv2Rezult2);

        // Prints at most six decimals and drops trailing zeros, e.g. 2.5 stays 2.5 and 1/3 shows
        // 0.333333. Every use also replaces a comma with a dot, because the decimal separator
        // follows the device locale.
        df = new DecimalFormat("#.######");


        // Shared layout for the two bar images: wrap the width and match the parent's height, so
        // the FIT_XY images stretch to the height of the number columns.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Intent intent = getIntent();
        // Without an "n" extra the size falls back to 1. The two extra columns are for the
        // repeated first columns of the widened matrix.
        n = intent.getIntExtra("n", 1);
        m = n+2;

        previous_num1 = new double[n][n];
        save_num1 = new double[n][n];
        dbHelper = new DeterminantDBHelper(DeterminantSarrusResult.this);

        // Entries arrive under keys made of "num1" followed by the 0-based row and column, e.g.
        // "num112" for row 1, column 2; a missing key reads as 1. Both arrays get the same values
        // so one can be saved unchanged.
        for (int i=0;i<n;i++) {
            for (int j=0;j<n;j++) {
                previous_num1[i][j]=intent.getDoubleExtra("num1"+i+j, 1);
                save_num1[i][j]=intent.getDoubleExtra("num1"+i+j, 1);
            }
        } // Получение значений из Intent и запись их в  массив

        // Builds the widened matrix: a column j below n copies column j, and a column j of n or
        // more repeats column j - n. For n = 3 the five columns are c0 c1 c2 c0 c1. The product
        // loops below wrap their column back into the first n, so this array only feeds the matrix
        // display.
        num1 = new double [n][m];
        for (int i=0;i<n;i++) {
            for (int j=0;j<m;j++) {
                if (j<n) {
                    num1[i][j]=previous_num1[i][j];
                }
                else {
                    num1[i][j]=previous_num1[i][j-n];
                }
            }
        }

        // llResult2 will hold one text column per widened column plus the two bars; llhoriz places
        // it beside an equals sign.
        LinearLayout llResult2 = new LinearLayout(this);
        llResult2.setOrientation(LinearLayout.HORIZONTAL);

        TextView tvResult1 = new TextView(this);
        tvResult1.setTextColor(Color.BLACK);

        LinearLayout llhoriz = new LinearLayout(this);
        llhoriz.setOrientation(LinearLayout.HORIZONTAL);
        llhoriz.addView(llResult2);

        TextView tvEqual = new TextView(this);
        tvEqual.setTextColor(Color.BLACK);
        // The equals sign is pushed down by n - 1 newlines so it sits level with the last matrix
        // row rather than the first.
        for(int i=0;i<n-1;i++){
            tvEqual.append("\n");
        }
        tvEqual.append(" = ");
        llhoriz.addView(tvEqual);

        LinearLayout llMainResult1 = new LinearLayout(this);
        llMainResult1.setOrientation(LinearLayout.VERTICAL);

        tvSpase = new TextView(this);
        llMainResult1.setPadding(8,8,8,8);

        // First card: the caption and the widened matrix, followed by a blank TextView used as
        // spacing.
        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        cardView.addView(llMainResult1);
        llMain.addView(cardView);
        llMain.addView(tvSpase);

        llMainResult1.addView(tvResult1);
        llMainResult1.addView(llhoriz);

        // One TextView per widened column; each gathers its column's values from top to bottom.
        TextView[] tvResult2 = new TextView[m];

        ImageView iv1 = new ImageView(this);
        iv1.setImageResource(R.drawable.line);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);

        for (int i=0;i<m;i++) {
            tvResult2[i] = new TextView(this);
            tvResult2[i].setTextColor(Color.BLACK);
            tvResult2[i].setGravity(Gravity.CENTER);
            llResult2.addView(tvResult2[i]);
        }
        // The first bar is inserted at index 0, ahead of every column. After that, index n + 1
        // lies just past the n-th number column, so the second bar separates the original columns
        // from the two repeated ones.
        llResult2.addView(iv1, 0, params);

        ImageView iv3 = new ImageView(this);
        iv3.setImageResource(R.drawable.line);
        iv3.setScaleType(ImageView.ScaleType.FIT_XY);
        llResult2.addView(iv3, n + 1, params);

        tvResult1.append(getString(R.string.ToTheRight));


        // Fills the columns row by row. Column n - 1 gets no trailing spaces because a bar follows
        // it. Every row but the last adds two newlines so the rows stay level across the separate
        // TextViews.
        for (int i=0;i<n;i++) {
            for (int j=0;j<m;j++) {
                if (i!=n-1) {
                    if (j==n-1) {
                        tvResult2[j].append(""+df.format(num1[i][j]).replace(",","."));
                        tvResult2[j].append("\n");
                        tvResult2[j].append("\n");
                    }
                    else {
                        tvResult2[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                        tvResult2[j].append("\n");
                        tvResult2[j].append("\n");
                    }
                }
                else if (i==n-1){
                    if (j==n-1) {
                        tvResult2[j].append(""+df.format(num1[i][j]).replace(",","."));
                    }
                    else {
                        tvResult2[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
                    }
                }
            }
        }

        // Second card: the symbolic sum of main-diagonal products.
        llResult = new LinearLayout(this);
        llResult.setOrientation(LinearLayout.VERTICAL);

        tvComents= new TextView(this);
        tvComents.setTextColor(Color.BLACK);

        tvSolution = new TextView(this);
        tvSolution.setTextColor(Color.BLACK);

        llResult.addView(tvComents);
        llResult.addView(tvSolution);

        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        cardView.addView(llResult);
        tvSpase= new TextView(this);
        llMain.addView(cardView);
        llMain.addView(tvSpase);

        tvComents.append(getString(R.string.TheProductsMainDiagonal));
        tvSolution.append(" = ");
        // Diagonal i takes one factor from each row: row j + 1 and column i + 1 + j, reduced by n
        // when it passes n. For n = 3 this gives a11a22a33, a12a23a31 and a13a21a32. The first
        // factor opens a parenthesis and the last closes it; the j == 0 case needs no wrap because
        // i + 1 never exceeds n.
        for (int i=0;i<n;i++) {
            for (int j=0;j<n;j++){
                if (j==0) {
                    row=j+1;
                    colum=i+1;
                    // Html.fromHtml renders the sub tags, so the row and column digits appear as a
                    // subscript.
                    tvSolution.append(Html.fromHtml("(a<sub>"+row+colum+"</sub>"));
                }
                else if (j==n-1) {
                    row=j+1;
                    colum=i+1+j;
                    if (colum>n) {
                        colum-=n;
                    }
                    tvSolution.append(Html.fromHtml("a<sub>"+row+colum+"</sub>)"));
                }
                else {
                    row=j+1;
                    colum=i+1+j;
                    if (colum>n) {
                        colum-=n;
                    }
                    tvSolution.append(Html.fromHtml("a<sub>"+row+colum+"</sub>"));
                }
            }
            // Products are joined by " + "; the last one is followed by " - ", which leads into
            // the next card's subtracted terms.
            if (i!=n-1) {
                tvSolution.append(" + ");
            }
            else {
                tvSolution.append(" - ");
            }
        }

        // Third card: the symbolic auxiliary-diagonal products that are subtracted.
        llResult = new LinearLayout(this);
        llResult.setOrientation(LinearLayout.VERTICAL);

        tvComents = new TextView(this);
        tvComents.setTextColor(Color.BLACK);

        tvSolution = new TextView(this);
        tvSolution.setTextColor(Color.BLACK);

        llResult.addView(tvComents);
        llResult.addView(tvSolution);

        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        cardView.addView(llResult);
        tvSpase = new TextView(this);
        llMain.addView(cardView);
        llMain.addView(tvSpase);

        tvComents.append(getString(R.string.TheProductsAuxiliaryDiagonal));
        tvSolution.append(" - ");
        // i runs from n - 1 to m - 1, three diagonals in all. For row j + 1 the column is i + 1 -
        // j, reduced by n when it passes n. For n = 3: i = 2 gives a13a22a31, i = 3 gives
        // a11a23a32 (4 wraps to 1), and i = 4 gives a12a21a33 (5 wraps to 2, 4 wraps to 1).
        for (int i=n-1;i<m;i++) {
            for (int j=0;j<n;j++){
                if (j==0) {
                    row=j+1;
                    colum=i+1;
                    if (colum>n) {
                        colum-=n;
                    }
                    tvSolution.append(Html.fromHtml("(a<sub>"+row+colum+"</sub>"));
                }
                else if (j==n-1) {
                    row=j+1;
                    colum=i+1-(j);
                    if (colum>n) {
                        colum-=n;
                    }
                    tvSolution.append(Html.fromHtml("a<sub>"+row+colum+"</sub>)"));
                }
                else {
                    row=j+1;
                    colum=i+1-j;
                    if (colum>n) {
                        colum-=n;
                    }
                    tvSolution.append(Html.fromHtml("a<sub>"+row+colum+"</sub>"));
                }
            }
            // Every product but the last is followed by " - "; the final " = " points on to the
            // numeric card.
            if (i!=m-1) {
                tvSolution.append(" - ");
            }
            else {
                tvSolution.append(" = ");
            }
        }

        // Fourth card: the same products with numbers, ending in the value of the determinant.
        llResult = new LinearLayout(this);
        llResult.setOrientation(LinearLayout.VERTICAL);

        tvComents = new TextView(this);
        tvComents.setTextColor(Color.BLACK);

        tvSolution = new TextView(this);
        tvSolution.setTextColor(Color.BLACK);

        llResult.addView(tvComents);
        llResult.addView(tvSolution);

        cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);
        }
        cardView.addView(llResult);
        tvSpase = new TextView(this);
        llMain.addView(cardView);
        llMain.addView(tvSpase);

        // In this card tvComents shows the main-diagonal products and tvSolution the auxiliary
        // ones plus the answer, so the two lines read as one expression.
        tvComents.append(" = ");
        // Uses the same index walk as the symbolic main diagonals. Each product starts at 1 and is
        // added to sum. Because the column is wrapped, num1[row-1][colum-1] only reads the first n
        // columns.
        for (int i=0;i<n;i++) {
            double dubutok=1;
            for (int j=0;j<n;j++){
                if (j==0) {
                    row=j+1;
                    colum=i+1;
                    dubutok=dubutok*num1[row-1][colum-1];
                    tvComents.append("("+df.format(num1[row-1][colum-1]).replace(",", "."));
                }
                else if (j==n-1) {
                    row=j+1;
                    colum=i+1+j;
                    if (colum>n) {
                        colum-=n;
                    }
                    dubutok=dubutok*num1[row-1][colum-1];
                    tvComents.append(" * "+df.format(num1[row-1][colum-1]).replace(",", ".")+")");
                }
                else {
                    row=j+1;
                    colum=i+1+j;
                    if (colum>n) {
                        colum-=n;
                    }
                    dubutok=dubutok*num1[row-1][colum-1];
                    tvComents.append( " * "+df.format(num1[row-1][colum-1]).replace(",", "."));
                }
            }
            sum=sum+dubutok;
            if (i!=n-1) {
                tvComents.append(" + ");
            }
            else {
                tvComents.append(" - ");
            }
        }
        tvSolution.append(" - ");
        // Uses the same index walk as the symbolic auxiliary diagonals; each product is added to
        // difference.
        for (int i=n-1;i<m;i++) {
            double dubutok=1;
            for (int j=0;j<n;j++){
                if (j==0) {
                    row=j+1;
                    colum=i+1;
                    if (colum>n) {
                        colum-=n;
                    }
                    dubutok=dubutok*num1[row-1][colum-1];
                    tvSolution.append("("+df.format(num1[row-1][colum-1]).replace(",", "."));
                }
                else if (j==n-1) {
                    row=j+1;
                    colum=i+1-(j);
                    if (colum>n) {
                        colum-=n;
                    }
                    dubutok=dubutok*num1[row-1][colum-1];
                    tvSolution.append(" * "+df.format(num1[row-1][colum-1]).replace(",", ".")+")");
                }
                else {
                    row=j+1;
                    colum=i+1-j;
                    if (colum>n) {
                        colum-=n;
                    }
                    dubutok=dubutok*num1[row-1][colum-1];
                    tvSolution.append(  " * "+df.format(num1[row-1][colum-1]).replace(",", "."));
                }
            }
            difference=difference+dubutok;
            if (i!=m-1) {
                tvSolution.append(" - ");
            }
            else {
                tvSolution.append(" = ");
            }
        }

        // Worked example for rows (1,2,3), (4,5,6), (7,8,10): sum = 50 + 84 + 96 = 230, difference
        // = 105 + 48 + 80 = 233, so result = -3.
        result=sum-difference;
        tvSolution.append(""+df.format(result).replace(",", "."));
        tv1Result1.append(getString(R.string.Answer));
        // The answer appears both at the end of the numeric card and in the result header.
        tv2Result2.append("d = " + df.format(result).replace(",", "."));
    }

    /**
     * Inflates the menu that holds the save action; returning true lets it be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * Handles the save action and the home button. Saving opens a naming dialog; nothing reaches
     * the database until its OK button is pressed. Either way the item is then passed to the
     * superclass.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //Нажатие на кнопку сохранения
        if (id == R.id.save) {
            //Создание Диалогового окна
            LayoutInflater li = LayoutInflater.from(context);
            // The dialog_addition layout supplies the input_text field read below.
            View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // Final so the nested listeners share this one writable connection.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();

            final EditText userInput = (EditText) promptsView
                    .findViewById(R.id.input_text);
            // Scans every saved row for the largest _id, and count then becomes one more; starting
            // from 0, ids 1, 2 and 5 give 6, and an empty table gives 1. count is a field that
            // only rises here, so a second save from the same screen starts from the value left by
            // the first.
            Cursor ccount = database.query("saved", null, null, null, null, null, null);
            if (ccount.moveToFirst()) {
                int idIndex = ccount.getColumnIndex("_id");
                do {
                        if (count<ccount.getInt(idIndex)) {
                            count=ccount.getInt(idIndex);
                        }
                } while (ccount.moveToNext());
            }
            ccount.close();
            count++;
            // The hint shows the default label that an empty entry will receive.
            userInput.setHint(getString(R.string.Saved)+" "+count);
            //Задаем опции

            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    //Получаем текст ввода с Диалогового окна, вводимый пользователем
                                    name=userInput.getText().toString();
                                    // An empty entry takes the default label, matching the hint.
                                    if (name.equals("")) {
                                        name=getString(R.string.Saved)+" "+count;
                                    }


                                    //Получаем дату
                                    DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                    String date = df.format(Calendar.getInstance().getTime());

                                    //Проверяем на существование такого имени
                                    Cursor cname = database.query("saved", null, "name = ?", new String[] {name}, null, null,null);
                                    boolean nameExists = cname.moveToFirst();
                                    cname.close();
                                    if (nameExists)
                                    {
                                        //Создание Диалогового окна
                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);
                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);
                                        //Задаем опции
                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            // Looks up the id of the record with this name,
                                                            // deletes that id from both tables, then writes the
                                                            // record again under the same id with a new date and
                                                            // the current entries. If no row matched,
                                                            // id_overwrite stays 0.
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                int id_overwrite=0;
                                                                int save_number=0;
                                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                String date = df.format(Calendar.getInstance().getTime());
                                                                ContentValues cv = new ContentValues();
                                                                ContentValues num = new ContentValues();

                                                                Cursor c = database.query("saved", null, "name = ?", new String[] {name}, null, null,null);
                                                                if (c.moveToFirst()) {
                                                                    int Index = c.getColumnIndex("_id");
                                                                    id_overwrite=c.getInt(Index);
                                                                }
                                                                c.close();

                                                                // Both tables are keyed by the same _id, so these
                                                                // two deletes remove the old header row and all of
                                                                // its stored entries before the rewrite.
                                                                database.delete("saved", "_id = ?", new String[] {String.valueOf(id_overwrite)});
                                                                database.delete("num1", "_id = ?", new String[] {String.valueOf(id_overwrite)});

                                                                cv.put("_id", id_overwrite);
                                                                cv.put("name", name);
                                                                cv.put("n", n);
                                                                // Records from this screen always store 1 in the
                                                                // method column.
                                                                cv.put("method",1);
                                                                cv.put("date", date);
                                                                database.insert("saved",null,cv);

                                                                // Записываем полученные элементы массива в базу данных
                                                                for (int i = 0; i < n; i++) {
                                                                    for (int j = 0; j < n; j++) {
                                                                        save_number++;
                                                                        num.put("_id", id_overwrite);
                                                                        num.put("_idvalues", save_number);
                                                                        num.put("num1", save_num1[i][j]);
                                                                        database.insert("num1", null, num);
                                                                    }
                                                                }
                                                                Toast.makeText(getApplicationContext(),  name +" " + getString(R.string.SavedSuccessfully),
                                                                        Toast.LENGTH_SHORT).show();
                                                            }
                                                        })

                                                .setNegativeButton(getString(R.string.Cancel),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog,int id) {
                                                                dialog.cancel();
                                                            }
                                                        });
                                        AlertDialog alertDialog = mDialogBuilder.create();
                                        alertDialog.show();
                                    }
                                    else
                                    {
                                        // A new name takes count, computed when the dialog opened,
                                        // as its id in both tables.
                                        int save_number=0;
                                        ContentValues cv = new ContentValues();
                                        ContentValues num = new ContentValues();
                                        cv.put("_id", count);
                                        cv.put("name", name);
                                        cv.put("n", n);
                                        cv.put("method",1);
                                        cv.put("date", date);
                                        database.insert("saved",null,cv);

                                        // Записываем полученные элементы массива в базу данных
                                        for (int i = 0; i < n; i++) {
                                            for (int j = 0; j < n; j++) {
                                                save_number++;
                                                num.put("_id", count);
                                                num.put("_idvalues", save_number);
                                                num.put("num1", save_num1[i][j]);
                                                database.insert("num1", null, num);
                                            }
                                        }
                                        Toast.makeText(getApplicationContext(),  name+" " +getString(R.string.SavedSuccessfully),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }

                            })

                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    dialog.cancel();
                                }
                            });

            // Создаем  AlertDialog и показываем его
            AlertDialog alertDialog = mDialogBuilder.create();
            alertDialog.show();
        }

        //Нажатие на назад
        if (id == android.R.id.home) {
            // If the drawer is open the home button only closes it; otherwise it leaves this
            // screen.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
            else
            {
                finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each recognized drawer entry starts its screen on top of this one without finishing it. The
     * drawer is closed afterwards in every case, and returning true reports the item as handled.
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
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;

    }

    /**
     * Closes the helper so the database connection opened for saving is released with the
     * activity.
     */
    @Override
    protected void onDestroy() {
        dbHelper.close();
        super.onDestroy();
    }

    /**
     * Same rule as the home button: an open drawer is closed first, otherwise the screen finishes.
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
}
