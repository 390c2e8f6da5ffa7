/*
 * Computes and shows the rank of a matrix passed in by an Intent, and lets the user save that
 * matrix to a local SQLite table. onCreate starts MyTask, whose background step calls
 * calculateResult. That method reads the n-by-m fraction entries, reduces them in place toward row
 * echelon form and counts the rows that still hold a non-zero entry. onPostExecute then swaps the
 * progress view for the result layout, and only after that swap does the save menu item act.
 * Saving writes the unreduced copy save_num1 under a name the user picks, asking first when that
 * name is already in the table.
 */
package com.drarivik.linearalgebra.premium;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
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

import java.lang.reflect.Array;
import java.text.DecimalFormat;

/**
 * Screen that shows the rank result; it also handles the navigation drawer, so other calculators
 * can be opened from here.
 */
public class WithoutSolutionRank extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    final Context context = this;
    LinearLayout.LayoutParams params;
    LinearLayout.LayoutParams lParams;
    DecimalFormat df;
    LinearLayout llMain, Main, llProgress, llMainProgress, llHorizontal;
    FractionOperations fractionOperations;
    GridLayout.LayoutParams[][] paramResult;
    TextView tvResult, tvSpace;
    CardView cardView;
    SQLiteDatabase database;
    RankDBHelper dbHelper;
    ContentValues contentValues;
    String name = "";
    ImageView iv1,iv2;
    /**
     * Matrix entries as fractions, read from the Intent and then changed in place by the
     * elimination in calculateResult.
     */
    FractionObject[][] num1;
    /**
     * Decimal copy of the matrix as it was received, taken before elimination, so a save stores
     * the user's input rather than the reduced form.
     */
    double[][] save_num1;
    /**
     * count is the next save number offered; it keeps its value between openings of the save
     * dialog.
     */
    int m, n, count = 0, save_number = 0;
    /**
     * Counts row operations (row scalings and eliminations) done during the reduction.
     */
    int itv = - 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_result);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        MenuItem item = navigationView.getMenu().getItem(8);
        item.setChecked(true);

        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);
        // The matrix work and view building run in MyTask so the progress view stays visible
        // meanwhile.
        new MyTask().execute();
    }

    public void calculateResult() {
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        Intent intent = getIntent();
        df = new DecimalFormat("#.######");

        // Dimensions default to 1 when the Intent lacks them; n is the row count and m the column
        // count.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);
        num1 = new FractionObject[n][m];
        save_num1 = new double[n][m];
        dbHelper = new RankDBHelper(this);
        fractionOperations = new FractionOperations();

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Each entry is stored under "num1" followed by its row and column index, so row
                // 1, column 2 is read from "num112".
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                save_num1[i][j] = fractionOperations.convertToDouble(num1[i][j]);
            }
        }

        // tmp holds the current pivot or row multiplier; it is reassigned before each use.
        FractionObject tmp = new FractionObject(1,1,1);
        FractionObject[] trows;
        int az = 0;
        // znack flips sign on every row swap, tracking the sign change a swap causes.
        int znack = 1;
        // summas and summas1 serve only as flags through their numerators, set to 1 when a
        // non-zero entry is seen.
        FractionObject summas = new FractionObject(0,0,1);
        FractionObject summas1 = new FractionObject(0,0,1);

        // For each row, the first pass pivots on the diagonal entry in column i. When i is past
        // the last column it checks column m - 1 instead.
        for (int i = 0; i < n; i++) {
            if (i < m){
                for (int inn1 = i; inn1 < n; inn1++) {
                    if (num1[inn1][i].numerator != 0) summas.numerator = 1;
                }
            }else{
                for (int inn1 = i; inn1 < n; inn1++) {
                    if (num1[inn1][m - 1].numerator != 0) summas.numerator = 1;
                }
            }
            // A non-zero summas means at least one row from row i down has a non-zero entry in
            // column i, so a pivot exists.
            if(summas.numerator != 0) {
                // When the diagonal is zero, the loop below finds a lower row with a non-zero
                // entry in column i. The non-zero entry noted above guarantees one is found.
                if ((num1[i][i].numerator) == 0) {
                    // Swap the current row with the first lower row that has a non-zero pivot
                    int nonull = 0;
                    // A row swap flips the sign tracked in znack.
                    znack = znack * (-1);
                    for (int inn1 = i + 1; inn1 < n; inn1++) {
                        if (num1[inn1][i].numerator != 0) {
                            nonull = inn1;
                            break;
                        }
                    }
                    trows = new FractionObject[m];
                    for (int inn1 = 0; inn1 < m; inn1++) {
                        trows[inn1] = num1[i][inn1];
                        num1[i][inn1] = num1[nonull][inn1];
                        num1[nonull][inn1] = trows[inn1];
                    }
                }
                // Scales row i so its diagonal becomes 1, working from the last column back to
                // column i; columns left of i are not touched. Since tmp keeps the original pivot,
                // every entry is divided by the same value.
                if (fractionOperations.convertToDouble(num1[i][i]) != 1) {
                    tmp = num1[i][i];
                    // itv is bumped once per row scaling.
                    int ir = i + 1; itv++;
                    for (int jr = m - 1; jr >= i; jr--) {
                        num1[i][jr] = fractionOperations.FractionDivision(num1[i][jr],tmp);
                    }
                }
                // With num1[i][i] now 1, subtracting tmp times row i zeroes column i of row ir.
                // For example, the row [2, 5] minus 2 times [1, 3] gives [0, -1].
                for (int ir = i + 1; ir < n; ir++) {
                    tmp = num1[ir][i];
                    if (tmp.numerator != 0) {
                        // Both branches only bump itv, so each row that gets eliminated adds one
                        // to the count whatever its multiplier.
                        if ((double) (tmp.numerator) / (tmp.denominator) != 1) {
                            int ink = ir + 1, ie = i + 1; itv++;
                        }
                        if ((double) (tmp.numerator) / (tmp.denominator) == 1) {
                            int jm = ir + 1, in = i + 1; itv++;
                        }
                        for (int jr = m - 1; jr >= i; jr--) {
                            num1[ir][jr] = fractionOperations.FractionSubtraction(num1[ir][jr], fractionOperations.FractionMultiplication(tmp ,num1[i][jr]));
                        }
                    }
                }
            }

            // Second pass: flags row i if any entry from column i to the end is non-zero. This
            // covers rows whose pivot column held only zeros, so the first pass skipped them.
            for (int ir = i;ir < m; ir++) {
                if (num1[i][ir].numerator != 0) summas1.numerator = 1;
            }

            // Runs only when row i has a non-zero entry from column i on. Column az
            // is then the first one in that range with a non-zero entry.
            if(summas1.numerator != 0){
                for (int ir = i; ir < m; ir++) {
                    if(num1[i][ir].numerator != 0){
                        tmp = num1[i][ir];
                        az = ir;
                        break;
                    }
                }
                // Worked case [[0,1],[0,2]]: at i = 0 column 0 is all zero, so the first pass does
                // nothing. Here az is 1 and tmp is 1, so no scaling happens, and row 1 becomes
                // [0,2] minus 2 times [0,1], which is [0,0]. The count below then gives rank 1.
                if (fractionOperations.convertToDouble(tmp) != 1) {
                    int ir = i + 1; itv++;
                    for (int jr = m - 1; jr >= i; jr--) {
                        num1[i][jr] = fractionOperations.FractionDivision(num1[i][jr],tmp);
                    }
                }
                // Clears column az in every lower row, using row i, whose entry at az is now 1.
                for (int ir = i + 1; ir < n;ir++) {
                    tmp = num1[ir][az];
                    if(tmp.numerator != 0) {
                        for (int jr = m - 1; jr >= i; jr--) {
                            num1[ir][jr] = fractionOperations.FractionSubtraction(num1[ir][jr], fractionOperations.FractionMultiplication(tmp, num1[i][jr]));
                        }
                    }
                }
            }
            // Clears both markers so the next row starts from a zero numerator.
            summas.numerator = 0; summas.denominator = 0;
            summas1.numerator = 0; summas1.denominator = 0;
        }

        // The rank is the number of rows that are not entirely zero
        int z = 0, z1 = 0;
        // For each row, z counts its zero entries. For [[1,2],[0,1]] the counts are 0 and 1, both
        // below m = 2, so z1 ends at 2.
        for (int ir = 0; ir < n;ir++) {
            for (int jr = 0;jr < m;jr++) {
                if(num1[ir][jr].numerator == 0){
                    z = z + 1;
                }
            }
            // Fewer than m zeros means the row has at least one non-zero entry, so it adds to the
            // rank.
            if(z < m){
                z1 = z1 + 1;
            }
            // Reset per row so each row's zero count starts over.
            z = 0;
        }

        // The result views are built inside the background step and held in llMain; onPostExecute
        // attaches them to the screen.
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.Answer));
        tvResult.append("\n");
        // The replace turns any comma from a locale's number format into a dot.
        tvResult.append("rank(A) = " + df.format(z1).replace(",",".") + "\n");
        LinearLayout llMainResult = new LinearLayout(this);
        llMainResult.setOrientation(LinearLayout.VERTICAL);
        llMainResult.addView(tvResult);
        llMain.addView(llMainResult);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the menu that holds the save item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Until the task has removed the progress view, dbHelper and the matrix are not ready.
        if (id == R.id.save && llProgress.getParent() == null) {
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // One writable database handle is opened per dialog, and every callback below uses
            // that same handle.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);
            // Scans every row of the saved table to raise count to the largest _id, so the default
            // name follows the highest saved number.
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
            // With ids 1 and 3 stored, count goes to 4 and the hint reads "Saved 4". Since count
            // keeps its value, reopening the dialog without saving moves it on to 5.
            count++;
            userInput.setHint(getString(R.string.Saved)+ " " + count);
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int id) {
                                    name = userInput.getText().toString();
                                    // A blank entry falls back to the same default name shown as
                                    // the hint.
                                    if(name.equals("")) name = getString(R.string.Saved)+" "+ count;
                                    // Looks the chosen name up in the saved table to decide
                                    // between overwriting and inserting.
                                    Cursor c = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                    boolean exists = c.moveToFirst();
                                    c.close();
                                    if (exists) {
                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);
                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);
                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                InitializationBaseDateOneMatrix initializationBaseDateOneMatrix = new InitializationBaseDateOneMatrix();
                                                                // The user confirmed; the matrix stored under this
                                                                // existing name is replaced with save_num1.
                                                                initializationBaseDateOneMatrix.editDataBase(n, m, save_num1, name, database);
                                                                Toast toast = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                                toast.show();
                                                            }
                                                        }).setNegativeButton(getString(R.string.Cancel),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                        AlertDialog alertDialog = mDialogBuilder.create();
                                        alertDialog.show();
                                    } else {
                                        InitializationBaseDateOneMatrix initializationBaseDateOneMatrix = new InitializationBaseDateOneMatrix();
                                        // The name is new, so the matrix is inserted along with
                                        // count and the name.
                                        initializationBaseDateOneMatrix.inputDataBase(n, m, save_num1, name, count, database);
                                        Toast toast = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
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
        // The Up arrow closes an open drawer first and leaves the screen only when the drawer is
        // already closed.
        if (id == android.R.id.home) {
            final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                finish();
            }
        }

        // Returning the superclass result lets the framework handle any item not matched above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Each drawer item opens its own calculator screen, leaving this one on the back stack.
        if (id == R.id.btnadd) {
            Intent intent = new Intent(this, addition.class);
            startActivity(intent);
        }else if (id == R.id.btnvid) {
            Intent intent = new Intent(this, substraction.class);
            startActivity(intent);
        }else if (id == R.id.btnmnojch) {
            Intent intent = new Intent(this, multiplicationch.class);
            startActivity(intent);
        }else if (id == R.id.btnmnoj) {
            Intent intent = new Intent(this, multiplication.class);
            startActivity(intent);
        }else if (id == R.id.btntrans) {
            Intent intent = new Intent(this, transponation.class);
            startActivity(intent);
        }else if (id == R.id.btndeter) {
            Intent intent = new Intent(this, determinant.class);
            startActivity(intent);
        }else if (id == R.id.btnobern) {
            Intent intent = new Intent(this, inverse.class);
            startActivity(intent);
        }else if (id == R.id.btnstep) {
            Intent intent = new Intent(this, degree.class);
            startActivity(intent);
        }else if (id == R.id.btnrang) {
            Intent intent = new Intent(this, rank.class);
            startActivity(intent);
        }else if (id == R.id.btnme) {
            Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent);
        }else if (id == R.id.btng) {
            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);
        }else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }


        // The drawer is closed whichever item was picked, and returning true marks the item as
        // selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the Up arrow: it closes the drawer if open, otherwise it finishes the
        // screen.
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            finish();
        }
    }

    /**
     * Runs calculateResult off the main thread, then puts its views on screen.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Fills llMain and the matrix fields that the save action later reads.
            calculateResult();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after the background step. Removing llProgress detaches it
            // from its parent, and onOptionsItemSelected checks for that before saving.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }
}
