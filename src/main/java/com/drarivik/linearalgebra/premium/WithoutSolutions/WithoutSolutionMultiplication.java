/*
 * Multiplies two fraction matrices passed in through the launching Intent and shows the product as
 * a grid of whole numbers and fraction views. onCreate reads the dimensions and entries, keeps a
 * double copy of each input, computes the product cell by cell with FractionOperations and builds
 * the answer layout. The save menu item opens a naming dialog and writes the two input matrices,
 * serialized to JSON by parseMatrices, into the "saved" table. If that name already exists, a
 * second dialog replaces the old row. Drawer and back navigation move to the other tool screens or
 * close this one.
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
import com.drarivik.linearalgebra.premium.DBHelpers.MultiplicationDBHelper;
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
 * Result screen for matrix multiplication that also acts as the navigation drawer listener, so the
 * drawer and the toolbar share the same DrawerLayout lookup.
 */
public class WithoutSolutionMultiplication extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    final Context context = this;

    /**
     * Shapes of the operands: num1 and save_num1 are n by m, num2 and save_num2 are m by k, and
     * rezult is n by k. Each defaults to 1 when its extra is absent.
     */
    int n;
    int m;
    int k;
    FractionObject[][] num1;
    FractionObject[][] num2;
    FractionObject[][] rezult;
    MultiplicationDBHelper dbHelper;
    SQLiteDatabase database;
    ContentValues contentValues;
    LinearLayout llResult;
    TextView tvResult;
    TextView tvSpace;
    ImageView iv1;
    ImageView iv2;
    GridLayout glResult;
    /**
     * One GridLayout.LayoutParams per result cell. Each view needs its own params object, so they
     * are not shared across cells.
     */
    GridLayout.LayoutParams paramResult[][];
    FractionOperations fractionOperations;
    String name = "";
    int count = 0;
    int save_number = 0;
    LinearLayout llMain;
    /**
     * Double copies of the inputs. parseMatrices turns these back into fractions when saving,
     * instead of reading num1 and num2.
     */
    double save_num1[][];
    double save_num2[][];


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fraction);


        // At most six fraction digits and no trailing zeros, so a whole quotient such as 4 prints
        // as "4", not "4.0".
        final DecimalFormat df = new DecimalFormat("#.######");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the fourth drawer entry, index 3, as the current screen.
        navigationView.getMenu().getItem(3).setChecked(true);

        llMain = (LinearLayout) findViewById(R.id.llMain);

        Intent intent = getIntent();


        // The launching screen must supply "n", "m" and "k" that match the per-cell extras read
        // below, or those reads return null.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);
        k = intent.getIntExtra("k", 1);

        fractionOperations = new FractionOperations();

        // Arrays are sized before the loops fill them, and each loop bound matches its array's
        // declared shape.
        save_num1 = new double[n][m];
        save_num2 = new double[m][k];

        num1 = new FractionObject[n][m];
        num2 = new FractionObject[m][k];

        dbHelper = new MultiplicationDBHelper(this);

        rezult = new FractionObject[n][k];

        // Running sum for one result cell. Its starting value is replaced on the first q step, so
        // the zero denominator here is never displayed.
        FractionObject Array1 = new FractionObject(0, 0, 1);

        int i, j, q;

        for (i = 0; i < n; i++) {
            for (j = 0; j < m; j++) {
                // Extra keys join the prefix, row and column with no separator. For example, row
                // 0, column 1 of the first matrix is read from "num101".
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);

                save_num1[i][j] = fractionOperations.convertToDouble(num1[i][j]);
            }
        }

        for (i = 0; i < m; i++) {
            for (j = 0; j < k; j++) {
                num2[i][j] = (FractionObject) intent.getSerializableExtra("num2" + i + j);

                save_num2[i][j] = fractionOperations.convertToDouble(num2[i][j]);
            }
        }

        // Shared params for the two side images: wrap their width and stretch them to the full
        // height of the result row.
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Matrix product: rezult[i][j] = sum over q of num1[i][q] * num2[q][j]
        for (i = 0; i < n; i++) {
            for (j = 0; j < k; j++) {
                for (q = 0; q < m; q++) {
                    // The q == 0 step restarts the sum for each (i, j), so no value leaks from the
                    // previous cell. This relies on m being at least 1. For example, with a row of
                    // [1/2, 3] and a column of [2, 1/3], the first step gives 1 and the second
                    // adds 1, so the cell is 2.
                    if (q == 0) {
                        Array1 = (fractionOperations.FractionMultiplication(num1[i][q], num2[q][j]));
                    } else {
                        Array1 = (fractionOperations
                                .FractionAddition(Array1,
                                        fractionOperations.FractionMultiplication(num1[i][q], num2[q][j])));
                    }
                }
                // The stored object is whatever FractionAddition or FractionMultiplication
                // returned last for this cell.
                rezult[i][j] = Array1;
            }
        }
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        Typeface type1 = Typeface.DEFAULT_BOLD;
        tvResult.setTypeface(type1);
        tvResult.append(getString(R.string.Answer));
        llMain.addView(tvResult);

        glResult = new GridLayout(this);
        // The grid is n rows by k columns, and cells fill it in the row-major order of the loop
        // below.
        glResult.setRowCount(n);
        glResult.setColumnCount(k);


        paramResult = new GridLayout.LayoutParams[n][k];

        // Two images drawn in FIT_XY so they stretch to the grid's height whatever the number of
        // rows.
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

        // Child order after the inserts: glResult is added at index 0 and tvSpace at 1. Then iv1
        // goes in at 0, shifting them to 1 and 2, and iv2 goes in at 3. The final order is iv1,
        // grid, space, iv2.
        llResult.addView(iv1, 0, param1);

        llResult.addView(iv2, 3, param1);


        for (i = 0; i < n; i++)
            for (j = 0; j < k; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();

                paramResult[i][j].setGravity(Gravity.FILL);
                // A cell whose numerator divides evenly by its denominator is shown as plain text.
                // For example, 6/3 prints "2", while 5/3 falls to the FractionView branch.
                if ((rezult[i][j].numerator % rezult[i][j].denominator) == 0) {
                    TextView res = new TextView(this);

                    res.setTextColor(Color.BLACK);

                    res.setLayoutParams(paramResult[i][j]);

                    res.setGravity(Gravity.CENTER);

                    // Cells after the first column get wider left padding, six spaces or four plus
                    // the minus, so values in a row stay apart. The first column uses two spaces
                    // or a bare minus.
                    if (j != 0) {
                        if (rezult[i][j].sign == 1) {
                            // The sign is kept apart from the magnitude, so a minus is prepended
                            // when sign is not 1. The comma is swapped for a dot because
                            // DecimalFormat uses the default locale's decimal separator.
                            res.append("      " + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        } else {
                            res.append("    -" + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        }
                    } else {
                        if (rezult[i][j].sign == 1) {
                            res.append("  " + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        } else {
                            res.append("-" + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        }
                    }

                    glResult.addView(res);
                } else {
                    // A non-whole cell becomes a FractionView. The third setFraction argument is
                    // chosen by whether j is the first column and by the sign, in the same way as
                    // the text branch.
                    FractionView res = new FractionView(this);

                    res.setLayoutParams(paramResult[i][j]);

                    res.setGravity(Gravity.CENTER);

                    if (j != 0) {
                        if (rezult[i][j].sign == 1) {
                            res.setFraction((rezult[i][j].numerator), (rezult[i][j].denominator), 6);
                        } else {
                            res.setFraction((rezult[i][j].numerator), (rezult[i][j].denominator), -6);
                        }
                    } else {
                        if (rezult[i][j].sign == 1) {
                            res.setFraction((rezult[i][j].numerator), (rezult[i][j].denominator), 7);
                        } else {
                            res.setFraction((rezult[i][j].numerator), (rezult[i][j].denominator), -1);
                        }
                    }
                    glResult.addView(res);
                }
            }
        // The answer row is attached only after every cell is in the grid.
        llMain.addView(llResult);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the addition result menu, which holds the save item checked below.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Saving runs in two dialogs. The first asks for a name. If that name is taken, a second
        // dialog confirms overwriting it.
        if (id == R.id.save) {

            // The timestamp serves as the input hint, as the name used when the field is left
            // blank, and as the "date" column.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // These locals shadow the fields of the same names and are captured by the dialog
            // callbacks, which run after this method returns.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final ContentValues contentValues = new ContentValues();

            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);

            userInput.setHint(date);

            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // Writes the field name, so the nested overwrite callback sees
                                    // the name the user chose here.
                                    name = userInput.getText().toString();

                                    if (name.equals("")) {
                                        name = date;
                                    }

                                    // Looks up existing rows by exact name. Any match sends the
                                    // flow to the overwrite confirmation instead of a direct
                                    // insert.
                                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                    if (cursor.moveToFirst()) {
                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);

                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);


                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {


                                                                String str_parcel;

                                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                                String date = df.format(Calendar.getInstance().getTime());

                                                                ContentValues contentValues = new ContentValues();

                                                                // Queries again because the outer cursor is closed
                                                                // right after this dialog is shown, before the user
                                                                // presses OK.
                                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);


                                                                int val = 0;
                                                                if (cursor.moveToFirst()) {
                                                                    int Index = cursor.getColumnIndex("_id");
                                                                    val = cursor.getInt(Index);
                                                                }
                                                                cursor.close();
                                                                // The old row is deleted by _id before the insert,
                                                                // so only the new row keeps the name. val stays 0 if
                                                                // the row is gone by then.
                                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(val)});
                                                                // Only the two input matrices and their dimensions
                                                                // are stored, not the product.
                                                                str_parcel = parseMatrices();

                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("m", m);
                                                                contentValues.put("k", k);
                                                                contentValues.put("date", date);
                                                                contentValues.put("num", str_parcel);

                                                                // Writes the same column set as the direct insert
                                                                // branch below, with a fresh timestamp taken when
                                                                // the overwrite is confirmed.
                                                                database.insert("saved", null, contentValues);

                                                                Toast toast1 = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                                toast1.show();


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
                                        // The name is new, so the row is inserted straight away
                                        // using the contentValues created when the dialog was
                                        // built.
                                        String str_parcel;

                                        str_parcel = parseMatrices();

                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("m", m);
                                        contentValues.put("k", k);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_parcel);

                                        database.insert("saved", null, contentValues);

                                        Toast toast1 = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast1.show();
                                    }
                                    // Runs in both branches. In the overwrite branch it runs right
                                    // after the second dialog is shown.
                                    cursor.close();
                                }
                            }
                    )

                    .setNegativeButton(getString(R.string.Cancel),

                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }


                    );
            // setCancelable(false) means the dialog closes only through OK or Cancel.
            AlertDialog alertDialog = mDialogBuilder.create();

            alertDialog.show();


        } else if (id == android.R.id.home) {
            // The toolbar's up arrow closes the open drawer first and otherwise finishes the
            // screen, just like the back button.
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
     * Builds a JSON object from the saved doubles. A cells come first, then B cells, each numbered
     * from 1 in row-major order. For a 2 by 2 A, A1 is [0][0], A2 is [0][1], A3 is [1][0] and A4
     * is [1][1]. The array-accepting JSONArray constructor exists from API 19, which matches the
     * KitKat annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices() {
        int a, b, c;
        FractionObject[][] foNum1;
        foNum1 = new FractionObject[n][m];
        FractionObject[][] foNum2;
        foNum2 = new FractionObject[m][k];

        // Converts each double back to a fraction with the static convertToFract, so the stored
        // fraction comes from the double copy, not from the original FractionObject.
        for (a = 0; a < n; a++)
            for (b = 0; b < m; b++)
                foNum1[a][b] = FractionOperations.convertToFract(save_num1[a][b]);

        for (a = 0; a < m; a++)
            for (b = 0; b < k; b++)
                foNum2[a][b] = FractionOperations.convertToFract(save_num2[a][b]);

        // Each element is stored as [numerator, denominator, sign]
        JSONArray[][] masA = new JSONArray[n][m];
        JSONArray[][] masB = new JSONArray[m][k];

        try {
            // Each cell becomes a three-item array of numerator, denominator and sign, with each
            // value cast to int.
            for (a = 0; a < n; a++)
                for (b = 0; b < m; b++)
                    masA[a][b] = new JSONArray(new int[]{(int) foNum1[a][b].numerator, (int) foNum1[a][b].denominator, (int) foNum1[a][b].sign});
            for (a = 0; a < m; a++)
                for (b = 0; b < k; b++)
                    masB[a][b] = new JSONArray(new int[]{(int) foNum2[a][b].numerator, (int) foNum2[a][b].denominator, (int) foNum2[a][b].sign});
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If a JSONException stops a loop early, the cells after that point are never added, and
        // the string returned is still valid JSON.
        JSONObject object = new JSONObject();

        try {
            // c restarts for B, so keys read A1..A(n*m) and B1..B(m*k), and a reader can rebuild
            // the matrices from the stored n, m and k.
            c = 0;
            for (a = 0; a < n; a++)
                for (b = 0; b < m; b++) {
                    c++;
                    object.put("A" + c, masA[a][b]);
                }

            c = 0;
            for (a = 0; a < m; a++)
                for (b = 0; b < k; b++) {
                    c++;
                    object.put("B" + c, masB[a][b]);
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This string becomes the "num" column of the saved row.
        return object.toString();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Each known drawer id opens its tool screen on top of this one without finishing it. The
        // rate item opens a web address instead. Any other id only closes the drawer.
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
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.free"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }


        // Runs for every selection, matched or not, and returning true marks the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes the open drawer first and otherwise finishes this screen, returning to
        // whatever launched it.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }
}
