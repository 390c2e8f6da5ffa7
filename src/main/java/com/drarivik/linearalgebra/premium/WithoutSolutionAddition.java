/*
 * Displays the element-wise sum of two n-by-m fraction matrices passed in through the launching
 * Intent, and lets the user store the two input matrices in the local "saved" table. onCreate
 * reads the sizes and cells, keeps a double copy of each input cell for saving, and adds each pair
 * of cells with FractionOperations. It then builds a grid that shows whole sums as plain text and
 * other sums as FractionView cells, with an image on each side. The save menu item proposes a name
 * from the highest stored _id, then inserts a new row or, after a confirmation dialog, calls
 * editDataBase for an existing name. The drawer and the back and home actions close the drawer
 * first when it is open.
 */
package com.drarivik.linearalgebra.premium;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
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

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WithoutSolutionAddition extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Kept as a field so the anonymous dialog listeners in onOptionsItemSelected can build
     * inflaters and nested dialogs without qualifying the outer instance.
     */
    final Context context = this;
    GridLayout glResult;
    TextView tvResult;
    TextView tvSpace;
    /**
     * One LayoutParams per result cell, created and applied in the render loop of onCreate.
     */
    GridLayout.LayoutParams[][] paramResult;

    LinearLayout llMain;
    LinearLayout llResult;
    ImageView iv1, iv2;
    /**
     * Input matrices as read from the Intent; each is n rows by m columns.
     */
    FractionObject num1[][], num2[][];
    FractionOperations fractionOperations;
    /**
     * Double versions of num1 and num2, the form handed to the database helper when saving.
     */
    double save_num1[][], save_num2[][];
    /**
     * n is the row count and m the column count; both come from the Intent and size every array
     * here.
     */
    int n, m;
    SQLiteDatabase database;
    DBHelper dbHelper;
    /**
     * name is a field because the nested confirmation listener reads it when clicked, after the
     * outer listener has set it.
     */
    String date, name = "";
    /**
     * count keeps its value between save clicks, so the _id scan raises it to the larger of its
     * old value and the highest stored _id before adding one.
     */
    int id_overwrite, save_number = 0, count = 0;
    ContentValues contentValues;
    DateFormat df;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fraction);
        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu().getItem(0).setChecked(true);
        // Default-locale pattern giving weekday, day, abbreviated month, year and 24-hour time; it
        // stamps the date field when a save is confirmed.
        df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");

        DecimalFormat format = new DecimalFormat("#.######");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        llMain = (LinearLayout) findViewById(R.id.llMain);
        Intent intent = getIntent();
        // Both sizes fall back to 1 when the extra is absent, which gives a 1-by-1 matrix.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);

        // The temporary arrays are reused only to allocate each n-by-m matrix in turn; every field
        // receives its own fresh array.
        double[][] futures = new double[n][m];
        save_num1 = futures;
        futures = new double[n][m];
        save_num2 = futures;
        FractionObject[][] fractions = new FractionObject[n][m];
        num1 = fractions;
        fractions = new FractionObject[n][m];
        num2 = fractions;
        fractions = new FractionObject[n][m];
        FractionObject[][] rezult = fractions;
        fractionOperations = new FractionOperations();

        for (int i = 0; i < n; i++)
            for (int j = 0; j < m; j++) {
                // Cell extras are keyed by the prefix followed by the row and column digits, so
                // row 0, column 1 of the first matrix is read from "num101".
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                num2[i][j] = (FractionObject) intent.getSerializableExtra("num2" + i + j);
                // The double copies are taken before the addition so that saving stores the
                // inputs, not the sum.
                save_num1[i][j] = fractionOperations.convertToDouble(num1[i][j]);
                save_num2[i][j] = fractionOperations.convertToDouble(num2[i][j]);
                // Each result cell depends only on the two cells at the same position, so rows and
                // columns are processed independently.
                rezult[i][j] = fractionOperations.FractionAddition(num1[i][j], num2[i][j]);

            }

        dbHelper = new DBHelper(this);

        //Layout_Result
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout llVertical = new LinearLayout(this);
        llVertical.setOrientation(LinearLayout.VERTICAL);
        llMain.addView(llVertical);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);

        tvResult.append(getString(R.string.Answer));
        llVertical.addView(tvResult);


        glResult = new GridLayout(this);

        // Fixing rows and columns lets the grid place the n*m cells, which are added row by row,
        // into the right positions.
        glResult.setRowCount(n);
        glResult.setColumnCount(m);

        paramResult = new GridLayout.LayoutParams[n][m];

        iv1 = new ImageView(this);
        iv2 = new ImageView(this);

        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);

        // FIT_XY stretches each image to the full height of the row, whatever the matrix size.
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        llResult = new LinearLayout(this);

        // Insertion order matters: after the grid and spacer, iv1 goes to index 0 and iv2 to index
        // 3, giving image, grid, spacer, image.
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");

        llResult.addView(tvSpace);
        llResult.addView(iv1, 0, params);
        llResult.addView(iv2, 3, params);

        for (int i = 0; i < n; i++)
            for (int j = 0; j < m; j++) {

                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // A zero remainder means the sum is a whole number, shown as plain text; for
                // example numerator 6 and denominator 3 with a sign other than 1 in the first
                // column shows "-2".
                if ((rezult[i][j].numerator % rezult[i][j].denominator) == 0) {

                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);

                    // Columns after the first get leading spaces, four plus the minus for
                    // negatives or six for positives, to separate them horizontally; the first
                    // column gets two spaces or only the minus.
                    if (j != 0) {
                        // The sign is stored apart from the numerator, so sign 1 prints the bare
                        // quotient and any other value prefixes a minus.
                        if (rezult[i][j].sign == 1)
                            res.append("      " + (rezult[i][j].numerator / rezult[i][j].denominator));
                        else
                            res.append("    -" + (rezult[i][j].numerator / rezult[i][j].denominator));
                    } else {
                        if (rezult[i][j].sign == 1)
                            res.append("  " + (rezult[i][j].numerator / rezult[i][j].denominator));
                        else
                            res.append("-" + (rezult[i][j].numerator / rezult[i][j].denominator));
                    }

                    glResult.addView(res);

                } else {
                    // Non-whole sums use a FractionView; the third argument's sign follows the
                    // fraction's sign, and its magnitude differs between the first column and the
                    // rest.
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (rezult[i][j].sign == 1)
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 6);
                        else
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -6);
                    } else {
                        if (rezult[i][j].sign == 1)
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 7);
                        else
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);
                    }

                    glResult.addView(res);

                }
            }
        // The row is attached only after the grid holds every cell.
        llVertical.addView(llResult);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the save item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.save) {

            LayoutInflater li = LayoutInflater.from(context);
            // Inflated without a parent because the dialog builder takes the view through setView.
            final View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // A final local, not the field, so the anonymous listeners below can capture the same
            // open database.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);

            // Scans every row for the largest _id; with an empty table count stays as it was and
            // then goes up by one.
            Cursor ccount = database.query("saved", null, null, null, null, null, null);
            if (ccount.moveToFirst()) {
                int idIndex = ccount.getColumnIndex("_id");
                do {
                    if (count < ccount.getInt(idIndex))
                        count = ccount.getInt(idIndex);
                } while (ccount.moveToNext());
            }
            // Closed before the dialogs open, so no cursor stays open while the user types.
            ccount.close();
            count++;
            // The hint shows the default name used when the field is left empty.
            userInput.setHint(getString(R.string.Saved) + " " + (count));

            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Runs only when OK is pressed, so the timestamp marks the
                                    // confirmation, not the opening of the dialog.
                                    date = df.format(Calendar.getInstance().getTime());
                                    name = userInput.getText().toString();
                                    // An empty entry falls back to the same default name shown in
                                    // the hint.
                                    if (name.equals(""))
                                        name = getString(R.string.Saved) + " " + (count);

                                    //Проверка на наличие уже существующего имени
                                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                    boolean exists = cursor.moveToFirst();
                                    cursor.close();
                                    // A name that already exists opens a second dialog; the data
                                    // is written through editDataBase only if the user confirms.
                                    if (exists) {
                                        LayoutInflater li = LayoutInflater.from(context);
                                        final View promptsView = li.inflate(R.layout.save_exist, null);
                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);
                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                InitializationBaseData InputDB = new InitializationBaseData();
                                                                // Unlike inputDataBase below, editDataBase receives
                                                                // no count, only the name that identifies the stored
                                                                // matrices.
                                                                InputDB.editDataBase(n, m, save_num1, save_num2, name, database);
                                                                //Toast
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
                                        // New names go straight to inputDataBase, which also
                                        // receives the count used for the default name.
                                        InitializationBaseData InputDB = new InitializationBaseData();
                                        InputDB.inputDataBase(n, m, save_num1, save_num2, name, count, database);
                                        //Toast
                                        Toast toast = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                }
                            })
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
            AlertDialog alertDialogAndroid = mDialogBuilder.create();
            alertDialogAndroid.show();
        }
        // Home closes an open drawer first, otherwise it leaves the screen; the same rule is used
        // by onBackPressed.
        if (id == android.R.id.home) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else finish();
        }
        // Handled items also fall through to the superclass, so the returned value comes from its
        // default handling.
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Each drawer entry starts the matching operation screen; this activity is not finished,
        // so back returns to it.
        if (id == R.id.btnadd) {
            Intent op1 = new Intent(this, addition.class);
            startActivity(op1);
        } else if (id == R.id.btnvid) {
            Intent op1 = new Intent(this, substraction.class);
            startActivity(op1);
        } else if (id == R.id.btnmnojch) {
            Intent op1 = new Intent(this, multiplicationch.class);
            startActivity(op1);
        } else if (id == R.id.btnmnoj) {
            Intent op1 = new Intent(this, multiplication.class);
            startActivity(op1);
        } else if (id == R.id.btntrans) {
            Intent op1 = new Intent(this, transponation.class);
            startActivity(op1);
        } else if (id == R.id.btndeter) {
            Intent op1 = new Intent(this, determinant.class);
            startActivity(op1);
        } else if (id == R.id.btnobern) {
            Intent op1 = new Intent(this, inverse.class);
            startActivity(op1);
        } else if (id == R.id.btnstep) {
            Intent op1 = new Intent(this, degree.class);
            startActivity(op1);
        } else if (id == R.id.btnrang) {
            Intent op1 = new Intent(this, rank.class);
            startActivity(op1);
        } else if (id == R.id.btnme) {
            Intent op1 = new Intent(this, matrixEquations.class);
            startActivity(op1);
        } else if (id == R.id.btng) {
            Intent op1 = new Intent(this, gausa.class);
            startActivity(op1);
        } else if (id == R.id.settings) {
            Intent op2 = new Intent(this, SettingsActivity.class);
            startActivity(op2);
        }

        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // finish is used instead of the superclass back handling once the drawer is already
        // closed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else finish();
    }
}
