/*
 * Computes and shows the determinant of a square matrix of fractions passed in by intent, and lets
 * the user store that matrix in a local SQLite database. onCreate starts MyTask, whose background
 * step runs calculateResult to read the matrix into num1 and a double copy into save_num1.
 * calculateResult then calls Determinant, which reduces num1 to upper-triangular form in place and
 * builds the answer views under llMain, and onPostExecute swaps the progress view for llMain. The
 * save menu action uses n, save_num1 and dbHelper, all set up by calculateResult, and writes one
 * row to the "saved" table and n×n rows to the "num1" table. Drawer and back handling open the
 * other calculators or close this screen.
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
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Result screen that is also the drawer's item listener, so taps on drawer entries arrive in
 * onNavigationItemSelected.
 */
public class WithoutSolutionDeterminant extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    LinearLayout Main,llMainProgress, llProgress;
    final Context context = this;
    String name="";
    LinearLayout.LayoutParams lParams;
    LinearLayout.LayoutParams params, param1;
    TextView tvResult, tvSpace, tv1Result1, tv2Result2;
    LinearLayout llHorizontal, llResult;
    LinearLayout llMain;
    GridLayout glResult;
    GridLayout.LayoutParams[][] paramResult;
    /**
     * Matrix order read from the intent; the calculation and both save paths use it to size the
     * matrix.
     */
    int n;
    /**
     * Highest "_id" seen in the "saved" table, kept across save presses and incremented to give a
     * new entry its id and default name.
     */
    int count =0;
    DeterminantDBHelper dbHelper;
    SQLiteDatabase database;
    ContentValues contentValues;
    DecimalFormat df;
    Typeface type1;
    FractionOperations fo;
    /**
     * Matrix as received; Determinant overwrites its entries while reducing it, so after the
     * calculation it no longer holds the input.
     */
    FractionObject[][] num1;
    /**
     * Input matrix as doubles, captured before the reduction; this is what the save actions write
     * to the database.
     */
    double[][] save_num1;
    int save_number=0;
    CardView cardView;
    ImageView iv1, iv2;

    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_determinant_triangular_result);
        setTitle(getString(R.string.Decision));
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the sixth drawer entry as the current screen.
        MenuItem item = navigationView.getMenu().getItem(5);
        item.setChecked(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Main = (LinearLayout)findViewById( R.id.llMain );
        llMainProgress = (LinearLayout)findViewById( R.id.llMainProgress );
        llProgress = (LinearLayout)findViewById( R.id.llProgress );
        // The calculation and view building run in MyTask; llMain is only attached to the screen
        // in onPostExecute.
        new MyTask().execute();
    }

    public void calculateResult() {
        df = new DecimalFormat("#.######");
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);
        Intent intent = getIntent();

        // Falls back to a 1×1 matrix when the intent has no "n" extra.
        n = intent.getIntExtra("n", 1);

        num1 = new FractionObject[n][n];
        save_num1 = new double[n][n];
        dbHelper = new DeterminantDBHelper(this);
        fo = new FractionOperations();

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                // Each cell arrives under a key formed by appending the row and column digits,
                // e.g. row 0, column 1 is read from "num101".
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                // The double copy has to be taken here, before Determinant reduces num1 in place,
                // so that saving stores the original matrix rather than the triangular one.
                save_num1[i][j] = fo.convertToDouble(num1[i][j]);
            }
        }

        Determinant(num1,n);
    }

    /**
     * Gaussian elimination with exact fraction arithmetic: it makes every entry below the diagonal
     * zero column by column, swapping rows when a pivot is zero, then multiplies the diagonal and
     * adds the answer views to llMain.
     */
    FractionObject Determinant(FractionObject[][] num1, int m) {//m = number of linear equation in square matrix;
        //n = number of unknown variables in linear equation
        // if n!=m, it's not approach to calculate determinant
        FractionObject d = new FractionObject(1,1,1); //det(A) = 1;
        // This local n hides the field n; calculateResult passes the field, so both hold the same
        // order.
        int n = m;
        int g, i, nonull, inn1, nonullNext;
        boolean isnull;
        // Records row swaps: its sign flips at each swap, so an even number of swaps leaves it
        // positive and an odd number negative.
        FractionObject znack = new FractionObject(1,1,1);
        FractionObject summas = new FractionObject(0,0,1); //помогает проверить есть ли в каком-то столбце только нули А(0;0)
        for (g = 0; g < n; g++) { //g = количество нулей всегда будет равно текущему значению
            // isnull ends up false only when every entry from row g downward in column g is zero;
            // elimination for that column is then skipped, and the zero diagonal entry makes the
            // final product zero.
            isnull = true;
            for(inn1=g; inn1<n; inn1++){ //проверяем по всем строкам в текущем столбце или вычитание или сложение из них не нулевой элемент
                summas = fo.FractionAddition(summas,num1[inn1][g]);
            }
            // A zero sum alone does not prove the column is zero, since entries such as 2 and -2
            // cancel, so the entries are then checked one by one.
            if(summas.numerator==0){ //проверка на то действительно ли все эти элементы равны нулю
                isnull = false;
                for(inn1=g; inn1<n; inn1++){  //ищем в столбце из текущего элемента и ниже строки без нуля
                    if(num1[inn1][g].numerator!=0) {
                        isnull = true;
                        break;
                    }
                }
            }
            if (isnull) {
                for (i = g + 1; i < n; i++) {
                    // The pivot test sits inside the row loop, but once a swap has made the pivot
                    // nonzero it never fires again for this column. Because isnull is true, a
                    // nonzero entry exists below a zero pivot, so the search that follows finds a
                    // row.
                    if ((num1[g][g].numerator) == 0) {//  если элемент aii = 0 то нужно найти строку со следующими не равными 0 i+1....
                        nonull = 0;
                        FractionObject[] trows = new FractionObject[n];
                        znack.sign = -znack.sign; //меняем знак при перестановке строк
                        for (inn1 = g + 1; inn1 < n; inn1++) {
                            if (num1[inn1][g].numerator != 0) {
                                nonull = inn1;
                                break;
                            }
                        }
                        nonullNext = nonull + 1;
                        // Exchanges the two rows element by element through trows.
                        for (inn1 = 0; inn1 < n; inn1++) { //переставляем строки g и nonull
                            trows[inn1] = num1[g][inn1];
                            num1[g][inn1] = num1[nonull][inn1];
                            num1[nonull][inn1] = trows[inn1];
                        }
                    }
                    if (num1[i][g].numerator != 0) {  //если при текущей позиции [i][g] - элемент не равен 0 то в нижних строках Ааы можно добиться 0ля проходом с этой сточки и ниже
                        // Multiplier that clears entry [i][g]. For pivot row [2, 4] and row i [3,
                        // 1], mu is 3/2 and row i becomes [0, 1 - 6] = [0, -5].
                        FractionObject mu = fo.FractionDivision(num1[i][g], num1[g][g]);
                        for (int j = 0; j < n; j++) {
                            // Columns before g are already zero in both rows, so subtracting
                            // across every column leaves them at zero.
                            num1[i][j] = fo.FractionSubtraction(num1[i][j], fo.FractionMultiplication(num1[g][j], mu));
                        }
                    }
                }
            }
            // Without this reset the sum would carry the previous column's entries into the next
            // column's zero test.
            summas = new FractionObject(0,0,1);//очищаем сумму на следующий шаг
        }

        // Folds the swap sign into the first diagonal entry so that the product below carries it.
        // For [[0,1],[1,0]] one swap gives the identity and a negative znack, so the result is -1.
        num1[0][0]  = fo.FractionMultiplication(num1[0][0], znack);

        // The matrix is now upper triangular, so its determinant is the product of the diagonal;
        // for [[2,4],[3,1]] that is 2 × -5 = -10, matching 2·1 - 4·3.
        for (i = 0; i < n; i++) {
            d = fo.FractionMultiplication(d,num1[i][i]);
        }

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.Answer));
        llMain.addView(tvResult);

        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.HORIZONTAL);
        llMain.addView(llm);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);

        tvResult.append("det(A) = ");
        llm.addView(tvResult);

        // A quotient with no remainder is shown as plain text, e.g. 6/3 shows "2". The sign is
        // kept in d.sign apart from the numerator, so a "-" is prepended when the sign is not 1.
        if(d.numerator%d.denominator==0){
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER);
            if(d.sign==1) tvResult.append(""+d.numerator/d.denominator);
            else tvResult.append("-" + d.numerator / d.denominator);
            llm.addView(tvResult);
        }
        else{
            // Fractions that do not divide evenly, such as 7/2, are drawn with FractionView, which
            // receives the sign as a separate third argument.
            FractionView res = new FractionView(this);
            if(d.sign==1)res.setFraction(d.numerator,d.denominator,0);
            else res.setFraction(d.numerator,d.denominator,-1);
            llm.addView(res);
        }
        // calculateResult ignores the returned value; the result reaches the user only through the
        // views added above.
        return d;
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
        // Save asks for a name, then writes a new entry or, after confirmation, replaces an entry
        // with the same name.
        if(id == R.id.save) {
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);
            final AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // Held in a final local so the dialog listeners below can use it after this method
            // returns.
            final SQLiteDatabase database  = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);
            // Scans every row for the largest "_id"; with ids 3 and 7 stored, count becomes 7,
            // then 8 after the increment, and the hint reads "Saved 8".
            Cursor ccount = database.query("saved",null,null,null,null,null,null);
            if (ccount.moveToFirst()) {
                int idIndex = ccount.getColumnIndex("_id");
                do {
                    if(count < ccount.getInt(idIndex)){
                        count = ccount.getInt(idIndex);
                    }
                }
                while(ccount.moveToNext());
            }
            ccount.close();
            count++;

            userInput.setHint(getString(R.string.Saved) + " " + count);
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog,int id) {
                                    // An empty input falls back to the default name built from
                                    // count, the same text shown as the hint.
                                    name = userInput.getText().toString();
                                    if (name.equals("")) {
                                        name = getString(R.string.Saved) + " " + count;
                                    }
                                    DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                    String date = df.format(Calendar.getInstance().getTime());
                                    // Whether the name is already stored decides between the
                                    // overwrite-confirmation dialog and a direct insert.
                                    Cursor checkName = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);

                                    boolean nameExists = checkName.moveToFirst();
                                    checkName.close();
                                    if (nameExists) { //если имя существует в бд
                                        // A second dialog asks before overwriting; its Cancel
                                        // button closes it and leaves the database as it was.
                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);
                                        final AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);
                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(final DialogInterface dialog, int id) {
                                                                int Index;
                                                                int id_overwrite=0;
                                                                int save_number=0;
                                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                String date = df.format(Calendar.getInstance().getTime());
                                                                ContentValues contentValues = new ContentValues();
                                                                ContentValues contentValues1 = new ContentValues();

                                                                // Looks up the stored id for this name so that the
                                                                // replacement keeps the same id.
                                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                                                if (cursor.moveToFirst()) {
                                                                    Index = cursor.getColumnIndex("_id");
                                                                    id_overwrite = cursor.getInt(Index);
                                                                }
                                                                cursor.close();

                                                                // Removes the old header row and all of its matrix
                                                                // rows before re-inserting, so the entry keeps its
                                                                // id while its contents are replaced.
                                                                database.delete("saved", "_id = ?", new String[] {String.valueOf(id_overwrite)});
                                                                database.delete("num1", "_id = ?", new String[] {String.valueOf(id_overwrite)});

                                                                contentValues.put("_id", id_overwrite);

                                                                contentValues.put("name", name);
                                                                contentValues.put("n",n);
                                                                contentValues.put("method",2);
                                                                contentValues.put("date",date);
                                                                database.insert("saved", null, contentValues);

                                                                // Cells are stored row by row with "_idvalues"
                                                                // counting from 1 to n*n; for 2×2, cells
                                                                // (0,0),(0,1),(1,0),(1,1) get 1,2,3,4.
                                                                // contentValues1 is reused, and each put replaces
                                                                // the previous value for that key.
                                                                for(int i=0; i<n; i++){
                                                                    for(int j=0; j<n; j++){
                                                                        save_number++;
                                                                        contentValues1.put("_id",id_overwrite);
                                                                        contentValues1.put("_idvalues",save_number);
                                                                        contentValues1.put("num1",save_num1[i][j]);
                                                                        database.insert("num1", null, contentValues1);
                                                                    }
                                                                }
                                                                Toast.makeText(getApplicationContext(), name + " " +
                                                                        getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
                                                            }
                                                        })
                                                .setNegativeButton(getString(R.string.Cancel),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog,int id) {
                                                                dialog.cancel();
                                                            }
                                                        });
                                        mDialogBuilder.create().show();
                                    }else {
                                        // A new entry takes as its id the count computed when the
                                        // save dialog opened.
                                        int save_number=0;
                                        ContentValues contentValues = new ContentValues();
                                        ContentValues contentValues1 = new ContentValues();
                                        contentValues.put("_id",count);
                                        contentValues.put("name", name);
                                        contentValues.put("n",n);
                                        contentValues.put("method",2);
                                        contentValues.put("date",date);
                                        database.insert("saved", null, contentValues);

                                        for(int i=0; i<n; i++){
                                            for(int j=0; j<n; j++){
                                                save_number++;
                                                // Every matrix row shares the header's id, which is
                                                // what links it to its "saved" entry and lets the
                                                // overwrite path delete it.
                                                contentValues1.put("_id",count);
                                                contentValues1.put("_idvalues",save_number);
                                                contentValues1.put("num1",save_num1[i][j]);
                                                database.insert("num1", null, contentValues1);
                                            }
                                        }
                                        Toast.makeText(getApplicationContext(), name + " " +
                                                getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            })
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    dialog.cancel();
                                }
                            });
            mDialogBuilder.create().show();
        }
        // The Up button first closes an open drawer and otherwise finishes this screen, the same
        // as onBackPressed.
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
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each drawer item starts its calculator screen with startActivity; this screen is not
        // finished and stays on the back stack.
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
        }else if (id == R.id.btnrang) {
            Intent intent = new Intent(this, rank.class);
            startActivity(intent);
        } else if (id== R.id.btnme){
            Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent);
        } else if(id == R.id.btng){
            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);
        } else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }

        // The drawer is closed whichever item was chosen, including items with no matching branch.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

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
     * Background task whose only job is the calculation; its result is delivered through the
     * llMain field rather than through the task's return value.
     */
    class MyTask extends AsyncTask<Void, Void, Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs the whole calculation in the background, including creating the result views.
            calculateResult();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Runs on the UI thread after doInBackground returns, so llMain is fully built before
            // it is attached in place of the progress view.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }
}
