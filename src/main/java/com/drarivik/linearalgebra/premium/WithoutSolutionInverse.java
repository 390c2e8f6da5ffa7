/*
 * Computes the inverse of a square matrix of fractions passed in through the launching intent, and
 * can save the input matrix to a local SQLite database. onCreate sets up the navigation drawer and
 * starts MyTask. The task runs calculateResult, which reads the matrix, runs Gauss-Jordan
 * elimination on the matrix augmented with the identity, and builds a detached view tree in
 * llMain. The task attaches that tree once it finishes. The Save menu item takes the next free id
 * from the "saved" table and asks for a name. It then writes one header row plus n*n value rows,
 * replacing an entry of the same name after a confirmation dialog.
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
 * Acts as both the screen and the listener for its own drawer menu. Most state lives in fields so
 * that calculateResult, the AsyncTask callbacks and the nested dialog listeners can share it.
 */
public class WithoutSolutionInverse extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{

    /**
     * llMain is built in code by calculateResult and only attached to the layout in
     * MyTask.onPostExecute; llResult holds the result grid between the two images.
     */
    LinearLayout llMain, llMainProgress, llProgress, llHorizontal, llResult;
    LinearLayout.LayoutParams params, lParams, param1;
    ImageView iv1, iv2;
    TextView tvResult, tvSpace;
    GridLayout glResult;
    LinearLayout Main;
    FractionOperations fo;
    /**
     * Holds the input matrix as doubles; it is used only when saving, never in the elimination.
     */
    double[][] save_num1;
    /**
     * previous_num1 is the matrix as received; num1 is the n by 2n augmented working matrix whose
     * slots elimination reassigns.
     */
    FractionObject[][] previous_num1, num1;
    GridLayout.LayoutParams[][] paramResult;
    /**
     * n is the matrix order read from the intent; m is the width of the augmented matrix, always
     * twice n.
     */
    int itv = -1, m, n;
    CardView cardView;
    /**
     * Dialog builders and inflaters inside the anonymous listeners use this, because there this
     * refers to the listener.
     */
    final Context context = this;
    String name = "";
    /**
     * Keeps its value between Save clicks: each click sets it to at least the largest stored _id
     * and then adds one, so it only grows.
     */
    int count = 0;
    InverseDBHelper dbHelper;
    ContentValues contentValues;
    SQLiteDatabase database;
    int save_number = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inverse_gauss_result);
        setTitle(getString(R.string.Decision));
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Index 4 is the fifth drawer entry, checked so the drawer shows it as the current item.
        MenuItem item = navigationView.getMenu().getItem(4);
        item.setChecked(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Main is the container from the inflated layout; the view tree built in calculateResult
        // is added into it at the end of MyTask.
        Main = (LinearLayout) findViewById(R.id.llMain);

        //AsyncTask
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);
        // The progress views stay on screen until onPostExecute removes them after calculateResult
        // returns.
        new MyTask().execute();
    }

    /**
     * Reads the matrix from the intent and reduces [A | I] to [I | A^-1]. It then builds the
     * answer views, or a not-possible message, into llMain. Example: A = [[2,1],[1,1]] starts as
     * [[2,1,1,0],[1,1,0,1]] and ends as [[1,0,1,-1],[0,1,-1,2]], so the inverse is
     * [[1,-1],[-1,2]].
     */
    public void calculateResult()
    {
        /*********************************************************************************************/
        /*LinearLayoutParams*/
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        DecimalFormat format = new DecimalFormat("#.######");

        /*Initialising matrixes*/
        Intent intent = getIntent();
        // Falls back to 1 when the extra is missing. Entries are read with the key "num1" followed
        // by the row and column index, so the sender must build keys the same way.
        n = intent.getIntExtra("n", 1);
        m = n * 2;
        previous_num1 = new FractionObject[n][n];
        save_num1 = new double[n][n];


        /*Initialising database*/
        dbHelper = new InverseDBHelper(this);

        /*Initialising class*/
        fo = new FractionOperations();


        /*------------------------------------Receiving the data-----------------------------------*/
        for (int i = 0; i < n; i++)
        {
            for (int j = 0; j < n; j++)
            {
                previous_num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                // The double copy is what the Save action stores.
                save_num1[i][j] = fo.convertToDouble(previous_num1[i][j]);
            }
        }

        /*Appending the identity matrix on the right*/
        num1 = new FractionObject[n][m];
        for (int i = 0; i < n; i++)
        {
            for (int j = 0; j < m; j ++)
            {
                if (j < n)
                {
                    // The left block reuses the received FractionObject references; later steps
                    // reassign these slots with values returned by FractionOperations.
                    num1[i][j] = previous_num1[i][j];
                }
                else
                {
                    // Every right-block entry gets its own object. The diagonal one (j - n == i,
                    // e.g. j = 2 for row 0 and j = 3 for row 1 when n = 2) is set to 1/1 with
                    // positive sign, forming the identity.
                    num1[i][j] = new FractionObject(0, 1, 1);
                    if (j - n == i)
                    {
                        num1[i][j].numerator = 1;
                        num1[i][j].denominator = 1;
                        num1[i][j].sign = 1;
                    }
                }
            }
        }


        /*-----------------------------------------Calculation-------------------------------------*/
        /*Sign flip caused by row swaps*/
        int znack = 1;
        boolean invertible = true;
        // Forward elimination: for each column, pick a nonzero pivot on the diagonal, scale its
        // row so the pivot becomes 1, then clear the entries below it.
        for (int column = 0; column < n; column++)
        {
            boolean isnull = true;
            FractionObject tmp;
            // Sums the entries from the diagonal down as a quick test that the column part is not
            // all zero.
            FractionObject summas = new FractionObject(0, 0, 1);
            for (int i = column; i < n; i++)
            {
                summas = fo.FractionAddition(summas, num1[i][column]);
            }
            // A zero sum does not prove all entries are zero (1 and -1 sum to 0), so each entry is
            // checked. isnull ends up true when at least one entry from the diagonal down is
            // nonzero.
            if (summas.numerator == 0)
            {
                isnull = false;
                for (int i = column; i < n; i++)
                {
                    if (num1[i][column].numerator != 0)
                    {
                        isnull = true;
                        break;
                    }
                }
            }

            if (isnull)
            {
                // A zero pivot is replaced by swapping in a lower row. The search below always
                // finds one, because isnull guarantees a nonzero entry at or below the diagonal
                // and the diagonal entry is zero.
                if (num1[column][column].numerator == 0)
                {
                    int nonull = 0;
                    FractionObject trows[] = new FractionObject[m];
                    // Flips once per row swap.
                    znack *= -1;
                    for (int i = column + 1; i < n; i++)
                    {
                        if (num1[i][column].numerator != 0)
                        {
                            nonull = i;
                            break;
                        }
                    }
                    // Swaps whole rows across all m columns so the identity part moves with the
                    // matrix part.
                    for (int i = 0; i < m; i++)
                    {
                        trows[i] = num1[column][i];
                        num1[column][i] = num1[nonull][i];
                        num1[nonull][i] = trows[i];
                    }
                }
                // The pivot is captured first so every entry in the row, the pivot included, is
                // divided by its original value. Entries left of the column are already zero and
                // are skipped.
                tmp = num1[column][column];
                for (int i = m - 1; i >= column; i--)
                {
                    num1[column][i] = fo.FractionDivision(num1[column][i], tmp);
                }
                // Each lower row subtracts its column entry times the normalised pivot row, which
                // makes that entry zero. Rows already zero in this column are left alone.
                for (int i = column + 1; i < n; i++)
                {
                    tmp = num1[i][column];
                    if (tmp.numerator != 0)
                    {
                        // Runs right to left so num1[i][column] is overwritten last; tmp still
                        // holds its old value for the other columns.
                        for (int j = m - 1; j >= column; j--)
                        {
                            num1[i][j] = fo.FractionSubtraction(num1[i][j], fo.FractionMultiplication(tmp, num1[column][j]));
                        }
                    }
                }
            }
            else
            {
                // A column with no nonzero entry at or below the diagonal gets no pivot and no
                // elimination. The loop moves on, and the result is reported as not invertible
                // below.
                invertible = false;
            }
        }

        /*Condition of reduction of the identity matrix*/
        if (invertible && num1[n - 1][n - 1].numerator != 0)
        {
            // Back substitution, reached only when every column had a pivot and the last one is
            // nonzero. Working upward from the last pivot, each row above subtracts its entry in
            // the pivot column times the pivot row. This leaves the identity on the left and the
            // inverse on the right. In the 2 by 2 example, row 0 [1, 1/2, 1/2, 0] minus 1/2 times
            // [0, 1, -1, 2] gives [1, 0, 1, -1].
            for (int i = n - 1; i >= 0; i--)
            {
                for (int j = i - 1; j >= 0; j--)
                {
                    FractionObject tmp = num1[j][i];
                    if (tmp.numerator != 0)
                    {
                        // Starts at column i, since the pivot row is zero left of its pivot.
                        for (int k = m - 1; k >= i; k--)
                        {
                            num1[j][k] = fo.FractionSubtraction(num1[j][k], fo.FractionMultiplication(tmp, num1[i][k]));
                        }
                    }
                }
            }

            /*Design*/
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.Answer));
            llMain.addView(tvResult);

            // With n columns, the grid wraps the n views added per row onto a new row, so cells
            // must be added in row order.
            glResult = new GridLayout(this);
            glResult.setRowCount(n);
            glResult.setColumnCount(n);



            // Sized n by m, but only columns n to m-1, the inverse block, are filled and used.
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

            // After these inserts the children are iv1, glResult, tvSpace, iv2. Index 3 is valid
            // only because three children already exist.
            llResult.addView(iv1, 0, param1);
            llResult.addView(iv2, 3, param1);

            // Walks the right block only; those columns hold the inverse after reduction.
            for (int ir = 0; ir < n; ir++)
            {
                for (int jr = n; jr < m; jr++)
                {
                    paramResult[ir][jr] = new GridLayout.LayoutParams();
                    paramResult[ir][jr].setGravity(Gravity.FILL);
                    // Whole-number entries, zero included, are shown as plain text. The sign is
                    // stored separately, so it is added as a prefix; the quotient is printed as it
                    // stands.
                    if (num1[ir][jr].numerator % num1[ir][jr].denominator == 0)
                    {
                        final TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[ir][jr]);
                        res.setGravity(Gravity.CENTER);
                        // The first result column (jr == n) gets shorter leading padding than the
                        // later columns.
                        if (jr != n)
                        {
                            if(num1[ir][jr].sign == 1)
                            {
                                res.append("      " + num1[ir][jr].numerator / num1[ir][jr].denominator);
                            }
                            else
                            {
                                res.append("    -" + num1[ir][jr].numerator / num1[ir][jr].denominator);
                            }
                        }
                        else
                        {
                            if(num1[ir][jr].sign == 1)
                            {
                                res.append("  " + num1[ir][jr].numerator / num1[ir][jr].denominator);
                            }
                            else
                            {
                                res.append("-" + num1[ir][jr].numerator / num1[ir][jr].denominator);
                            }
                        }
                        glResult.addView(res);
                    }
                    else
                    {
                        // Non-integer entries use FractionView. The third argument of setFraction
                        // is chosen by sign and by whether the entry sits in the first result
                        // column (7 or -1) or a later one (6 or -6).
                        final FractionView res = new FractionView(this);
                        res.setLayoutParams(paramResult[ir][jr]);
                        res.setGravity(Gravity.CENTER);
                        if (jr != n)
                        {
                            if(num1[ir][jr].sign == 1)
                            {
                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 6);
                            }
                            else
                            {
                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -6);
                            }
                        }
                        else
                        {
                            if(num1[ir][jr].sign == 1)
                            {
                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, 7);
                            }
                            else
                            {
                                res.setFraction(num1[ir][jr].numerator, num1[ir][jr].denominator, -1);
                            }
                        }
                        glResult.addView(res);
                    }
                }
            }
            llMain.addView(llResult);
        }

        // This check and the next differ only in the last entry of the augmented matrix and show
        // the same message. Together they fire exactly when the inverse block above was not drawn.
        if (((!invertible | num1[n - 1][n - 1].numerator == 0)&(num1[n - 1][m - 1].numerator != 0)))
        {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.ItIsNotPossibleInverse));
            llMain.addView(tvResult);
        }

        if (((!invertible | num1[n - 1][n - 1].numerator == 0)&(num1[n - 1][m - 1].numerator == 0)))
        {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.ItIsNotPossibleInverse));
            llMain.addView(tvResult);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflates the menu that holds the Save item handled below.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        /*Click on 'Save'*/
        if (id == R.id.save)
        {
            /*Dialog window for entering a name*/
            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // Opens the writable database on each Save click; the nested listeners capture it as a
            // final local.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            new ContentValues();
            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);
            // Scans every row of "saved" for the largest _id. An empty table leaves count
            // unchanged, so the first save gets count + 1.
            Cursor ccount = database.query("saved", null, null, null, null, null, null);
            if (ccount.moveToFirst())
            {
                int idIndex = ccount.getColumnIndex("_id");
                do
                {
                    if (count < ccount.getInt(idIndex))
                    {
                        count = ccount.getInt(idIndex);
                    }
                } while (ccount.moveToNext());
            }
            ccount.close();
            count = count + 1;
            // The hint shows the default name that an empty input falls back to.
            userInput.setHint(getString(R.string.Saved) + " " + count);

            // Not cancelable, so the dialog closes only through OK or Cancel.
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            name = userInput.getText().toString();
                            // An empty name becomes the default, e.g. "Saved 3" when count is 3,
                            // using the string resource shown in the hint.
                            if (name.equals(""))
                            {
                                name = getString(R.string.Saved) + " " + count;
                            }
                            // Only checks whether a row with this name exists; the cursor is
                            // closed before either branch runs.
                            Cursor c = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                            boolean exists = c.moveToFirst();
                            c.close();
                            if (exists)
                            {
                                LayoutInflater li = LayoutInflater.from(context);
                                // Asks before overwriting; confirming reuses the existing entry's
                                // id.
                                View promptsView = li.inflate(R.layout.save_exist, null);
                                AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                mDialogBuilder.setView(promptsView);
                                mDialogBuilder
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener()
                                        {
                                            public void onClick(DialogInterface dialog, int id)
                                            {
                                                // Local save_number, separate from the field,
                                                // numbers the value rows from 1.
                                                int id_overwrite = 0;
                                                int save_number = 0;
                                                // The pattern uses the device's default locale, so
                                                // day and month names follow it.
                                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                String date = df.format(Calendar.getInstance().getTime());
                                                ContentValues contentValues = new ContentValues();
                                                ContentValues cv1 = new ContentValues();

                                                // Takes the _id of the first row with this name; if
                                                // none is found, id_overwrite stays 0.
                                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                                if (cursor.moveToFirst())
                                                {
                                                    int Index = cursor.getColumnIndex("_id");
                                                    id_overwrite = cursor.getInt(Index);
                                                }
                                                cursor.close();

                                                // Deletes the old header and its value rows, then
                                                // reinserts both under the same id, so the entry
                                                // keeps its id while its content and date change.
                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                database.delete("num1", "_id = ?", new String[]{String.valueOf(id_overwrite)});

                                                contentValues.put("_id", id_overwrite);
                                                contentValues.put("name", name);
                                                contentValues.put("n", n);
                                                // Stores 2 in the method column alongside the size n
                                                // and the save date.
                                                contentValues.put("method", 2);
                                                contentValues.put("date", date);
                                                database.insert("saved", null, contentValues);

                                                // Writes n*n value rows in row-major order. For n =
                                                // 2, _idvalues 1 to 4 hold entries (0,0), (0,1),
                                                // (1,0), (1,1). cv1 is reused; each put replaces the
                                                // previous value under the same key.
                                                for (int i = 0; i < n; i++)
                                                {
                                                    for (int j = 0; j < n; j++)
                                                    {
                                                        save_number = save_number + 1;
                                                        cv1.put("_id", id_overwrite);
                                                        cv1.put("_idvalues", save_number);
                                                        cv1.put("num1", save_num1[i][j]);
                                                        database.insert("num1", null, cv1);
                                                    }
                                                }
                                                Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
                                            }
                                        })
                                        .setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener()
                                        {
                                            public void onClick(DialogInterface dialog, int id)
                                            {

                                                dialog.cancel();
                                            }
                                        });

                                AlertDialog alertDialog = mDialogBuilder.create();
                                alertDialog.show();
                            }
                            else
                            {
                                // New name: the header row takes count as its _id, which is one
                                // more than the largest existing id.
                                int save_number = 0;
                                DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                String date = df.format(Calendar.getInstance().getTime());
                                ContentValues contentValues = new ContentValues();
                                ContentValues cv1 = new ContentValues();

                                contentValues.put("_id", count);
                                contentValues.put("name", name);
                                contentValues.put("n", n);
                                contentValues.put("method", 2);
                                contentValues.put("date", date);
                                database.insert("saved", null, contentValues);

                                // Same row-major layout as the overwrite branch; the saved values
                                // are the input matrix, not the inverse.
                                for (int i = 0; i < n; i++)
                                {
                                    for (int j = 0; j < n; j ++)
                                    {
                                        save_number = save_number + 1;
                                        cv1.put("_id", count);
                                        cv1.put("_idvalues", save_number);
                                        cv1.put("num1", save_num1[i][j]);
                                        database.insert("num1", null, cv1);
                                    }
                                }
                                Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog = mDialogBuilder.create();
            alertDialog.show();
        }

        /*Click on the back arrow*/
        if (id == android.R.id.home)
        {
            // The home arrow first closes an open drawer and only otherwise leaves the screen.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START))
            {
                drawer.closeDrawer(GravityCompat.START);
            }
            else
            {
                finish();
            }
        }

        // Always passes the item to the superclass as well, for Save and home too.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item)
    {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each drawer entry starts its own activity; this screen is not finished, so it stays on
        // the back stack.
        if (id == R.id.btnadd)
        {
            Intent intent = new Intent(this, addition.class);
            startActivity(intent);
        }
        else if (id == R.id.btnvid)
        {
            Intent intent = new Intent(this, substraction.class);
            startActivity(intent);
        }
        else if (id == R.id.btnmnojch)
        {
            Intent intent = new Intent(this, multiplicationch.class);
            startActivity(intent);
        }
        else if (id == R.id.btnmnoj)
        {
            Intent intent = new Intent(this, multiplication.class);
            startActivity(intent);
        }
        else if (id == R.id.btntrans)
        {
            Intent intent = new Intent(this, transponation.class);
            startActivity(intent);
        }
        else if (id == R.id.btndeter)
        {
            Intent intent = new Intent(this, determinant.class);
            startActivity(intent);
        }
        else if (id == R.id.btnobern)
        {
            Intent intent = new Intent(this, inverse.class);
            startActivity(intent);
        }
        else if (id == R.id.btnstep)
        {
            Intent intent = new Intent(this, degree.class);
            startActivity(intent);
        }
        else if (id == R.id.btnrang)
        {
            Intent intent = new Intent(this, rank.class);
            startActivity(intent);
        }
        else if (id == R.id.btnme)
        {
            Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent);
        }
        else if (id == R.id.btng)
        {
            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);
        }
        else if (id == R.id.settings)
        {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }

        // The drawer is closed for every selection, including ids not matched above, and true
        // marks the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed()
    {
        // Back behaves like the home arrow: close an open drawer, otherwise finish.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        } else
        {
            finish();
        }
    }

    /*AsyncTask*/
    class MyTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * Adds nothing; the progress views are already visible from the layout.
         */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        /**
         * Runs calculateResult off the main thread, so onPostExecute can attach llMain only after
         * it has been fully built.
         */
        @Override
        protected Void doInBackground(Void... params)
        {
            calculateResult();
            return null;
        }

        /**
         * Runs on the main thread once the calculation returns. It removes the progress view and
         * adds the finished llMain to Main; doing this earlier would attach a null or half-built
         * view.
         */
        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }
}
