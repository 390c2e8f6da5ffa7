/*
 * Shows the rank of a matrix passed in through the launching intent, computed with fractions, and
 * lets the user save the entered matrix under a name. onCreate sets up the action bar and drawer,
 * then starts MyTask, whose background step calculateResult reads the n×m cells, row-reduces the
 * working copy num1 to echelon form and counts its non-zero rows. When the task ends, the progress
 * view is removed and the result layout is attached. The save menu does nothing until that removal
 * has happened, because the database helper and the saved copy of the matrix are created inside
 * calculateResult. Saving writes one row to the "saved" table, with the matrix serialized as JSON
 * by parseMatrix, and replaces an existing row of the same name after the user confirms.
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
import com.drarivik.linearalgebra.premium.DBHelpers.RankDBHelper;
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

public class WithoutSolutionRank extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    TextView tvSpace;
    TextView tvResult;
    ImageView iv1;
    ImageView iv2;
    /**
     * Root of the result views. calculateResult builds it, and it is attached to Main only in
     * MyTask.onPostExecute, so it is null until the task finishes.
     */
    LinearLayout llMain;
    LinearLayout llResult;
    LinearLayout llHorizontal;
    LinearLayout.LayoutParams params;
    LinearLayout.LayoutParams lParams;
    GridLayout glResult;
    GridLayout.LayoutParams[][] paramResult;
    LinearLayout Main;
    LinearLayout llMainProgress;
    LinearLayout llProgress;
    CardView cardView;
    /**
     * Final so that the anonymous dialog listeners in onOptionsItemSelected can build further
     * dialogs from it.
     */
    final Context context = this;
    /**
     * Row count n and column count m of the matrix, read from the intent extras; each defaults to
     * 1 when the extra is absent.
     */
    int n;
    int m;
    /**
     * Double values of the input cells, taken before elimination. parseMatrix serializes these, so
     * a saved record holds the matrix as entered rather than the reduced one.
     */
    double[][] save_num1;
    /**
     * Save name entered in the first dialog. It is kept in a field so that the nested overwrite
     * listener reads the same value after the outer listener has set it.
     */
    String name = "";
    SQLiteDatabase database;
    /**
     * Created in calculateResult on the background thread and used by the save action to open the
     * writable database.
     */
    RankDBHelper dbHelper;
    /**
     * Formats the rank for display and allows up to six decimal places.
     */
    DecimalFormat df;
    FractionOperations fractionOperations;
    /**
     * Working matrix that elimination rewrites in place; after calculateResult it holds the
     * echelon form, not the input.
     */
    FractionObject[][] num1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree_result);

//Кнопка возврата на панеле ActionBar
        if(getSupportActionBar()!=null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }

        setTitle(getString(R.string.Decision));

//panel
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer entry at index 8 as checked so the drawer highlights it while this
        // screen is open.
        MenuItem item = navigationView.getMenu().getItem(8);
        item.setChecked(true);

        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);
        // Runs the calculation off the main thread; the result views appear only when
        // MyTask.onPostExecute runs.
        new MyTask().execute();
    }

    /**
     * Builds llMain holding the rank of the intent's matrix. It copies each cell into num1 and
     * save_num1. Then, for each row i, it makes a pivot in column i, swapping a lower row up if
     * needed, scales that row to a leading 1 and clears the entries below. A second pass handles a
     * row with no usable pivot in column i by taking the row's first non-zero entry instead. The
     * rank is the number of rows left with any non-zero entry. Example: [[0,2],[1,3]] swaps to
     * [[1,3],[0,2]], row 1 scales to [0,1], and both rows stay non-zero, so the rank is 2.
     */
    public void calculateResult()
    {
        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        Intent intent = getIntent(); //getting the values passed to this activity
        df = new DecimalFormat("#.######");
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);
        // Seed value for the second-pass pivot; that pass overwrites it before use whenever it
        // runs.
        FractionObject tmp = new FractionObject(1.0,1.0,1.0);

        //gets the Matrix num1 from the intent
        num1 = new FractionObject[n][m];
        save_num1 = new double[n][m];
        dbHelper = new RankDBHelper(this);
        fractionOperations = new FractionOperations();
        int i, j, k;
        int inn, ir, jr;
        // summas marks that column i (or the last column once i reaches m) has a non-zero entry at
        // or below row i. summas1 marks that row i still has a non-zero entry from column i on.
        // Both flags are reset at the end of each row.
        int summas = 0, summas1 = 0;
        int z;
        //Инициализация массива
        for(i = 0; i<n; i++)
            for(j = 0; j<m; j++)
            {
                // Each cell comes from a serializable extra keyed by "num1" followed by the row
                // and then the column index, e.g. row 0 column 2 is "num102".
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1"+i+j);
                save_num1[i][j] = fractionOperations.convertToDouble(num1[i][j]);
            }
            //Приведение к треугольному виду
        int az = 0;
        // Flips between 1 and -1 on each row swap.
        int znack = 1;
        int rang;
        FractionObject chislo;

        for(i = 0; i<n; i++)//до последней строки
        {
            // While i is below m the search runs down column i. Once i reaches m there is no
            // column i, so the last column is searched instead.
            if(i<m) {//мы не вышли за границы
                for (inn = i; inn < n; inn++) {
                    if (num1[inn][i].numerator != 0.0)//как только появится ненулевой элемент
                    {
                        summas = 1;
                        break;//пока что не смотрим ниже
                    }
                }
            }
            else {//вышли за границы по столбцам
                for (inn = i; inn < n; inn++) {
                    if (num1[inn][m - 1].numerator != 0.0)//значит в этом столбце сумма уже не нулевая
                    {
                        summas = 1;
                        break;//пока что не смотрим ниже
                    }
                }
            }
            if(summas!=0) {
                // A zero pivot is replaced by swapping row i with the first lower row whose entry
                // in column i is non-zero; when i<m, the search above guarantees such a row
                // exists. Example: in [[0,2],[1,3]] row 1 is found and the rows become
                // [[1,3],[0,2]].
                if (num1[i][i].numerator == 0.0) {

                    rang = 0;
                    FractionObject[] trows = new FractionObject[m];
                    znack = znack * -1;

                    for (inn = i + 1; inn < n; inn++) {//цикл для определения элемента,
                        // ниже которого есть ненулевой элемент и того, который выше его
                        if (num1[inn][i].numerator != 0.0) {
                            rang = inn;
                            break;
                        }
                    }
                    for (inn = 0; inn < m; inn++) {
                        //Элементы строки с Определителем = 0 записываются во вспомогательную строку
                        trows[inn] = num1[i][inn];
                        //а строка с ненулевым элементом становиться на место спомогательной строки
                        num1[i][inn] = num1[rang][inn];
                        //А вспомогательная строка становись на место строки, в которой был ноль
                        num1[rang][inn] = trows[inn];
                    }
                }
                // Divides row i by its pivot so the diagonal becomes 1. This is skipped when
                // the pivot is already 1. The loop runs from the last column down
                // to i, so the pivot cell is replaced last while chislo keeps the original pivot.
                if (fractionOperations.convertToDouble(num1[i][i]) != 1.0) {
                    chislo = num1[i][i];//делитель ненулевого элемента на диагонали

//Делим все элементы i-ой строки на действительное число chislo, что бы получить на диагонали единицу
                    for (j = (m - 1); j >= i; j--) {
                        num1[i][j] = fractionOperations.FractionDivision(num1[i][j], chislo);
                    }
                }
                FractionObject matritsa;
//Проматриваем все нижние строки и приводим их к виду,
                // когда в первом столбце все нули
                for (j = i + 1; j < n; j++) {
                    matritsa = num1[j][i];//элемент нижней строки

                    // Rows that are already zero in column i are left unchanged.
                    if (matritsa.numerator != 0.0) {
                        if (matritsa.numerator / matritsa.denominator != 1.0) {}
                        if (matritsa.numerator / matritsa.denominator == 1.0) {}

//Рассматривая i-ую строку в цикле умножаем все ее элементы на действительное число matritsa

                        for (k = (m - 1); k >= i; k--) {
                            num1[j][k] = fractionOperations.FractionSubtraction(num1[j][k],
                                    fractionOperations.FractionMultiplication(matritsa, num1[i][k]));
                        }
                    }
                }
            }
            // Second pass over row i: checks whether any entry from column i rightwards is still
            // non-zero. This covers a row whose column i had no pivot (summas was 0), where the
            // first pass did nothing.
            for (ir = i; ir < m; ir++) {
                if (num1[i][ir].numerator != 0.0) {
                    summas1 = 1;
                }
            }//end for
            // Uses the first non-zero entry of row i at or after column i, found at column az, as
            // the pivot; it scales the row so that entry becomes 1 and clears column az in the
            // rows below. After a successful first pass, az is i, the pivot is already 1 and the
            // column below is zero, so nothing changes. Example: for [[0,1],[0,2]] at i=0, column
            // 0 is all zero, so az is 1 and row 1 becomes [0,2-2*1] = [0,0].
            if (summas1 != 0) {
                for (ir = i; ir < m; ir++) {
                    if (num1[i][ir].numerator != 0.0) {
                        tmp = num1[i][ir];
                        az = ir;
                        break;
                    }
                }

                // Division is skipped when the pivot already equals 1. tmp is captured before the
                // loop, so overwriting its cell does not change the divisor.
                if (fractionOperations.convertToDouble(tmp) != 1.0) {
                    for (j = (m - 1); j >= i; j--) {
                        num1[i][j] = fractionOperations.FractionDivision(num1[i][j], tmp);
                    }
                }
                for (j = i + 1; j < n; j++) {
                    tmp = num1[j][az];
                    if (tmp.numerator != 0.0) {
                        for (k = (m - 1); k >= i; k--) {
                            num1[j][k] = fractionOperations.FractionSubtraction(num1[j][k],
                                    fractionOperations.FractionMultiplication(tmp, num1[i][k]));
                        }
                    }
                }
            }
            // Reset here so the next row's tests start clean; otherwise a flag from an earlier row
            // would carry over.
            summas = 0;
            summas1 = 0;
        }//end for(i = 0; i<n; i++)
        // The rank is the number of rows with at least one cell whose numerator is non-zero; for
        // the echelon form [[0,1],[0,0]] z ends at 1.
        z = 0;

        //Ранг равен числу ненулевых строк
        for (ir = 0; ir < n; ir++) {
            for (jr = 0; jr < m; jr++) {
                if(num1[ir][jr].numerator!=0.0) {
                    z++;
                    break;
                }
            }
        }

        // A bold heading line followed by the result line, both placed in a vertical layout that
        // is added to llMain.
        TextView tvResult1 = new TextView(this);
        tvResult = new TextView(this);
        tvResult1.setTextColor(Color.BLACK);
        tvResult.setTextColor(Color.BLACK);
        Typeface type1 = Typeface.DEFAULT_BOLD;
        tvResult1.setTypeface(type1);

        tvResult1.append(getString(R.string.Answer));
        // z is formatted through df and any comma becomes a dot, so the line reads like "rank(A) =
        // 2".
        tvResult.append("rank(A) = " + df.format(z).replace(",",".") + "\n");

        LinearLayout llMainResult = new LinearLayout(this);
        llMainResult.setOrientation(LinearLayout.VERTICAL);
        llMainResult.addView(tvResult1);
        llMainResult.addView(tvResult);

        llMain.addView(llMainResult);
    }//end method calculateResult

    /**
     * Adds the menu whose save item is handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * Handles the save item and the up button. Save asks for a name in a dialog that defaults to
     * the current date and time. It then inserts a record into the "saved" table, or, after a
     * second confirmation, replaces the record that already has that name. Up closes an open
     * drawer and otherwise finishes the activity. Every path then returns the superclass result.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
// Handle action bar item clicks here.
        int id = item.getItemId();
        if(id == R.id.save)
        {
            // Until the task has finished and removed the progress view, the matrix and the
            // database helper are not ready.
            if (llProgress.getParent() != null)
            {
                return true;
            }
            // Local formatter for the default name (weekday, day, month, year, hour and minute);
            // inside this method it shadows the df field.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            Calendar calendar = Calendar.getInstance();
            String date = df.format(calendar.getTime());
// get dialog view
            LayoutInflater layoutInflater = LayoutInflater.from(this.context);
            View promptsView = layoutInflater.inflate(R.layout.dialog_addition, null);

            // set dialog view to alertdialog builder
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this.context);
            mDialogBuilder.setView(promptsView);

            // Opened before the dialog is shown and captured by the listeners below. dbHelper
            // exists only after calculateResult has run, which is why the progress check above
            // comes first.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();

            // name input field
            final EditText userInput = (EditText) promptsView
                    .findViewById(R.id.input_text);

            // The date is only a hint; if the field is left empty, pressing OK falls back to it.
            userInput.setHint(date);
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    // get user input and use it as the save name
                                    name = userInput.getText().toString();
                                    if (name.equals(""))
                                    {name = date;}
                                    // Looks for an existing record with the same name to choose
                                    // between the overwrite confirmation and a plain insert.
                                    Cursor cursor = database.query("saved", null, "name = ?",
                                            new String[]{name}, null, null, null);
                                    if (cursor.moveToFirst()) {
// get overwrite dialog view
                                        LayoutInflater layoutInflater = LayoutInflater.from(context);
                                        View promptsView = layoutInflater.inflate(R.layout.save_exist, null);

                                        // set dialog view to alertdialog builder
                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(
                                                context);
                                        mDialogBuilder.setView(promptsView);

                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog,int id) {
                                                                // Re-reads the record's _id by name and deletes that
                                                                // row before inserting, so only one record per name
                                                                // remains. If no row is found, id_overwrite stays 0
                                                                // and the delete targets _id 0.
                                                                int id_overwrite = 0;
                                                                ContentValues contentValues = new ContentValues();
                                                                Cursor cursor = database.query("saved", null, "name = ?",
                                                                        new String[]{name}, null, null, null);
                                                                if (cursor.moveToFirst()) {
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();
                                                                database.delete("saved", "_id = ?",  new String[]{String.valueOf(id_overwrite)});
                                                                String str_matrices = parseMatrix();
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("m", m);
                                                                // Every record saved from this screen stores method
                                                                // 1 alongside its name, size, date and JSON cells.
                                                                contentValues.put("method", 1);
                                                                contentValues.put("date", date);
                                                                contentValues.put("num", str_matrices);
                                                                database.insert("saved", null, contentValues);
                                                                Toast toast1 = Toast.makeText(getApplicationContext(), name +
                                                                        " " +
                                                                        getString(R.string.SavedSuccessfully),
                                                                        Toast.LENGTH_SHORT);
                                                                toast1.show();
                                                            }
                                                        })
                                                .setNegativeButton(getString(R.string.Cancel),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog,int id) {
                                                                dialog.cancel();
                                                            }
                                                        });

                                        // create alert dialog
                                        AlertDialog alertDialog = mDialogBuilder.create();
                                        // show it
                                        alertDialog.show();
                                    }
                                    else {
                                        ContentValues contentValues = new ContentValues();
                                        String str_matrices = parseMatrix();
                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("m", m);
                                        contentValues.put("method", 1);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrices);
                                        database.insert("saved", null, contentValues);
                                        Toast toast1 = Toast.makeText(getApplicationContext(), name +
                                                " " +
                                                getString(R.string.SavedSuccessfully),
                                                Toast.LENGTH_SHORT);
                                        toast1.show();
                                    }
                                    // The cursor is closed after either branch. The overwrite
                                    // dialog only opens here and runs its own query when
                                    // confirmed.
                                    cursor.close();
                                }
                            })
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    dialog.cancel();
                                }
                            });

            // create alert dialog
            AlertDialog alertDialog = mDialogBuilder.create();

            // show it
            alertDialog.show();
        }
        else if(id == android.R.id.home)
        { DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            // Up first closes an open drawer; only when the drawer is closed does it leave the
            // screen.
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);

            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Serializes save_num1 as a JSON object with keys "A1" to "A(n*m)" in row-major order. Each
     * value is an array of the numerator, denominator and sign of the cell converted back to a
     * fraction, all cast to int. Example: in a 2x2 matrix the cell at row 1, column 0 is stored
     * under "A3". The KITKAT requirement matches the array-taking JSONArray constructor used
     * below.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrix() {
        int i, j;
        FractionObject[][] foNum1 = new FractionObject[n][m];
        for(i = 0; i<n; i++) {
            for (j = 0; j < m; j++) {
                foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);
            }
        }
        JSONArray[][] masA = new JSONArray[n][m];
        try {
            for (i = 0; i < n; i++) {
                for (j = 0; j < m; j++) {
                    // The int casts drop any fractional part of the stored numbers.
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator,
                            (int) foNum1[i][j].sign});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject object = new JSONObject();
        try {
            // iteration counts cells from 1, so row i, column j gets key number i*m+j+1.
            int iteration = 0;
            for (i = 0; i < n; i++) {
                for (j = 0; j < m; j++) {
                    iteration++;
                    object.put("A" + iteration, masA[i][j]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Starts the activity for the tapped drawer entry, or opens the store page for the rate entry,
     * then closes the drawer. It returns true for every item, so the tap counts as handled.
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
            Intent intent = new Intent(this,  multiplicationch.class);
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
            // Opens the store listing through a view intent for the URI below.
            Intent browserIntent =
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.free"));
            startActivity(browserIntent);
        } else if(id == R.id.history){
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;

    }//end method onNavigationItemSelected

    /**
     * Back closes an open drawer first and otherwise finishes, the same as the up button.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }//end onBackPressed

    /**
     * Runs calculateResult off the main thread and attaches its result on the main thread
     * afterwards. The order matters: llMain exists only after doInBackground returns, and removing
     * llProgress is the signal the save action checks.
     */
    class MyTask extends AsyncTask<Void, Void, Void>{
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
            // Removing the progress view here both reveals the result and enables saving.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }
}//end class
