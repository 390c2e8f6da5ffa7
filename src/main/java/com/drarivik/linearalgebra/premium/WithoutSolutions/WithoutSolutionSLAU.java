/*
 * Reads a matrix of fractions from the launching intent, reduces it by Gaussian elimination and
 * shows either each unknown's value or a message that the system has no solutions or infinitely
 * many. onCreate starts MyTask, whose background step runs calculateResult to fill the working
 * matrix and build the whole result view tree in llMain; onPostExecute then removes the progress
 * view and attaches llMain to the screen. The save menu item uses state set up by calculateResult:
 * the helper, the sizes and the copy of the input kept before elimination. It writes that input as
 * JSON into the "saved" table under a name the user enters, asking before it replaces a row with
 * the same name.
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
import com.drarivik.linearalgebra.premium.DBHelpers.GaussDBHelper;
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
 * Result screen for the linear-system calculator that also serves as the navigation drawer's
 * listener; the drawer and the home button share the rule of closing an open drawer before
 * leaving.
 */
public class WithoutSolutionSLAU extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{

    LinearLayout Main, llMain;
    GridLayout glResult;
    ImageView iv1, iv2;
    TextView  tvResult, tvSpace;
    LinearLayout llHorizontal;
    FractionOperations fo;
    /**
     * Working matrix, changed in place by the elimination in calculateResult, so after the forward
     * pass it holds the reduced rows rather than the user's input.
     */
    FractionObject[][] num1;
    GridLayout.LayoutParams[][] paramResult;
    LinearLayout.LayoutParams params, lParams, param1;
    CardView cardView;
    LinearLayout llMainProgress,llProgress;
    /**
     * Copy of the input as doubles, taken before elimination starts; parseMatrices saves this
     * copy, so a stored entry holds the original system, not the reduced one.
     */
    double[][] save_num1;
    int n, m;
    
    
    /**
     * Kept so the anonymous dialog listeners can build views and dialogs, since inside them this
     * refers to the listener.
     */
    final Context context = this;
    /**
     * A field rather than a local so that both the name dialog and the nested overwrite dialog can
     * read and set the same chosen name.
     */
    String name = "";
    GaussDBHelper dbHelper;
    SQLiteDatabase database;


    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree_result);

        setTitle(getString(R.string.Decision));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Marks the drawer item at this fixed menu position as the current one.
        MenuItem item = navigationView.getMenu().getItem(10);
        item.setChecked(true);

        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);

        // All computation and view building happen in the task; llMain and dbHelper stay null
        // until its background step has run.
        new MyTask().execute();

    }


    /**
     * Builds llMain from the intent's matrix: forward elimination with fraction arithmetic, then a
     * test of the diagonal, then either back substitution or a message chosen through
     * fo.consistent.
     */
    public void calculateResult()
    {
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);

        DecimalFormat df = new DecimalFormat("#.######");

        Intent intent = getIntent();
        // Both sizes fall back to 1 when the extra is missing; back substitution reads column n,
        // so the matrix is expected to carry the right-hand side as its last column.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);
        num1 = new FractionObject[n][m];
        save_num1 = new double[n][m];

        FractionObject[] rezult = new FractionObject[n];

		dbHelper = new GaussDBHelper(this);
        fo = new FractionOperations();

        //Scanning the elements
        for (int i = 0; i < n; i++)
        {
            for (int j = 0; j < m; j++)
            {
                // Keys are the prefix, the row index and the column index joined as text; for
                // example, row 0, column 2 is read from "num102".
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                // The double copy is taken here, before the loop below starts to modify num1.
                save_num1[i][j] = fo.convertToDouble(num1[i][j]);
            }
        }
        int znack=1;
        // Accumulator for the column sum; it is replaced with a fresh object at the end of each
        // column so one column's sum never carries into the next.
        FractionObject summas = new FractionObject(0,0,1);
        boolean isnull;
        for (int i = 0; i < n; i++)//Direct move
        {
            isnull = true;
            // Sums column i from the diagonal down; a nonzero sum already proves that some entry
            // there is nonzero, so the explicit scan below runs only when the sum is zero, for
            // example when the entries 2 and -2 cancel.
            for (int k = i; k < n; k++)
            {
                summas = fo.FractionAddition(summas,num1[k][i]);
            }
            if (summas.numerator==0)
            {
                isnull = false; //Check step for zeros
                for (int k = i; k < n; k++)
                {
                    if (num1[k][i].numerator!=0)
                    {
                        isnull = true;
                        break;
                    }
                }
            }
           // isnull ends true only when column i has a nonzero entry at or below row i; otherwise
           // the column is skipped and its diagonal stays zero, which the uniqueness test later
           // detects.
           if (isnull)
            {
                //Line Swap
                if (num1[i][i].numerator==0)
                {
                    // Because isnull is true and the diagonal is zero, a nonzero entry must exist
                    // below row i, so the search always replaces this initial 0.
                    int nonull=0;
                    FractionObject[] trows = new FractionObject[m];
                    znack*=(-1);
                    loop:
                    for (int k = i + 1; k < n; k++)
                    {
                        if (num1[k][i].numerator!=0)
                        {
                            nonull = k; //The first non-zero row
                            break loop;
                        }
                    }
                    // Swaps the whole rows of the array, including the right-hand column, so the
                    // equations move together with their constants.
                    for (int j = 0; j < m; j++)
                    {
                        trows[j] = num1[i][j];
                        num1[i][j] = num1[nonull][j];
                        num1[nonull][j] = trows[j];
                    }
                }
                //Zero the column
                FractionObject tmp = num1[i][i];
                // Divides row i by its pivot so the diagonal becomes one; columns left of i are
                // already zero in this row and are left alone, and the pivot is held in tmp so
                // overwriting num1[i][i] does not change the divisor.
                for (int j = m - 1; j >= i; j--)
                {
                    num1[i][j] = fo.FractionDivision(num1[i][j],tmp);
                }
                for (int j = i + 1; j < n; j++)
                {
                    // The multiplier is read before the row is updated, because the inner loop
                    // also overwrites column i of row j, turning it to zero.
                    tmp = num1[j][i];
                    if (tmp.numerator!=0)
                    {
                        // Subtracts tmp times the normalized row i from row j. Example: with the
                        // rows [1,1,3] and [2,5,8], the second row becomes [0,3,2].
                        for (int k = m - 1; k >= i; k--)
                        {
                            FractionObject f = fo.FractionMultiplication(tmp,num1[i][k]);
                            num1[j][k] = fo.FractionSubtraction(num1[j][k],f);
                        }
                    }
                }
            }
            summas = new FractionObject(0,0,1);
        }
        // Every diagonal entry is tested. The forward pass leaves a one on the diagonal wherever
        // a pivot was found, so a zero anywhere marks a singular system. Back substitution reads
        // column n as the right-hand side, so this path expects m to be n + 1.
        boolean unique = true;
        for (int i = 0; i < n; i++)
            if (num1[i][i].numerator == 0)
                unique = false;
        if (unique)//Check for nonsingular matrix 
        {
            //Reverse
            rezult[n - 1] = num1[n - 1][n];
            for (int i = n - 2; i >= 0; i--)
            {
                // Starts from the right-hand side and subtracts each already solved unknown times
                // its coefficient in row i.
                rezult[i] = num1[i][n];
                for (int j = i + 1; j < n; j++)
                {
                    FractionObject mul = fo.FractionMultiplication(num1[i][j], rezult[j]);
                    rezult[i] = fo.FractionSubtraction(rezult[i],mul);
                }
            }

            //Answer
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            Typeface type = Typeface.DEFAULT_BOLD;
            tvResult.setTypeface(type);
            tvResult.append(getString(R.string.Answer));
            llMain.addView(tvResult);

            for (int i = 0; i < n; i++)
            {
            	int rowNumber=i+1;
                llHorizontal = new LinearLayout(this);
                llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                llMain.addView(llHorizontal);
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER);
                tvResult.append("x" + rowNumber + " = ");
                llHorizontal.addView(tvResult);
                // A value whose numerator divides evenly is shown as plain text, so 6/3 is
                // displayed as 2; any other value is drawn as a stacked fraction.
                if (rezult[i].numerator%rezult[i].denominator==0)
                {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER);
                    // The format may use a comma as its decimal separator depending on the locale,
                    // so it is replaced with a dot; a sign of 1 is printed without a minus.
                    if (rezult[i].sign==1)tvResult.append("" + df.format(rezult[i].numerator/rezult[i].denominator).replace(",", "."));
                    else tvResult.append("-" + df.format(rezult[i].numerator/rezult[i].denominator).replace(",", "."));
                    llHorizontal.addView(tvResult);
                }
                else
                {
                    // The fraction view takes the magnitude as numerator and denominator, with a
                    // third argument of 0 for a sign of 1 and -1 for any other sign.
                    FractionView res = new FractionView(this);
                    llHorizontal.addView(res);
                    if (rezult[i].sign==1)res.setFraction(rezult[i].numerator,rezult[i].denominator,0);
                    else res.setFraction(rezult[i].numerator,rezult[i].denominator,-1);
                }
            }
        }

        //No solutions
        if(!unique & !fo.consistent(num1))
        {
            // Both remaining messages are reached only when some diagonal entry is zero, and
            // fo.consistent on the reduced matrix decides which of the two is shown.
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.SystemNoSulutions));
            llMain.addView(tvResult);
        }
        //Infinite no. of solutions
        if(!unique & fo.consistent(num1))
        {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.SystemHaveMenySulutions));
            llMain.addView(tvResult);
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.save)
        {
            // Until the task has finished and removed the progress view, the matrix and the
            // database helper are not ready.
            if (llProgress.getParent() != null)
            {
                return true;
            }

            // The timestamp is used as the input hint and as the default name when the user leaves
            // the field empty.
            final DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());

            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // dbHelper is created inside calculateResult, which is why the progress check above
            // must come first.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final EditText userInput = promptsView.findViewById(R.id.input_text);
            userInput.setHint(date);
            mDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int id)
                {
                    name = userInput.getText().toString();
                    if (name.equals(""))
                    {
                        name = date;
                    }
                    // Names are matched exactly; a match opens a second dialog that asks before
                    // replacing, and no match inserts a new row at once.
                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                    if (cursor.moveToFirst())
                    {
                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.save_exist, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                        mDialogBuilder.setView(promptsView);

                        mDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // The name is looked up again when OK is pressed, because the
                                // first cursor is closed once the outer handler returns. If no row
                                // is found, the delete targets _id 0.
                                int id_overwrite = 0;
                                ContentValues contentValues = new ContentValues();
                                Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                if (cursor.moveToFirst())
                                {
                                    int Index = cursor.getColumnIndex("_id");
                                    id_overwrite = cursor.getInt(Index);
                                }
                                cursor.close();
                                // Replacing is done as a delete followed by an insert, so the
                                // saved entry receives a new _id rather than keeping the old one.
                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                String str_matrices = parseMatrices();
                                contentValues.put("name", name);
                                contentValues.put("n", n);
                                contentValues.put("m", m);
                                // A method value of 0 is written for every entry saved from this
                                // screen.
                                contentValues.put("method", 0);
                                contentValues.put("date", date);
                                contentValues.put("num", str_matrices);
                                database.insert("saved", null, contentValues);
                                Toast toast1 = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                toast1.show();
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
                    } else
                    {
                        ContentValues contentValues = new ContentValues();
                        String str_matrices = parseMatrices();
                        contentValues.put("name", name);
                        contentValues.put("n", n);
                        contentValues.put("m", m);
                        contentValues.put("method", 0);
                        contentValues.put("date", date);
                        contentValues.put("num", str_matrices);
                        database.insert("saved", null, contentValues);

                        Toast toast1 = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                        toast1.show();
                    }
                    // Closed in both branches; the overwrite dialog uses its own cursor instead of
                    // this one.
                    cursor.close();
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
        } else if (id == android.R.id.home)
        {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            // The home button behaves like back: an open drawer is closed first, and only a closed
            // drawer finishes the screen.
            if (drawer.isDrawerOpen(Gravity.START))
            {
                // close drawer
                drawer.closeDrawer(Gravity.START);
            } else
            {
                finish();

            }
        }

        // The save and home cases are handled above, but the result still comes from the
        // superclass rather than true.
        return super.onOptionsItemSelected(item);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices()
    {

        // Rebuilds fractions from save_num1, so the stored matrix is the user's input, not the
        // reduced one left in num1.
        FractionObject[][] foNum1 = new FractionObject[n][m];

        for (int i = 0; i < n; i++)
        {
            for (int j = 0; j < m; j++)
            {
                foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);
            }
        }

        JSONArray[][] masA = new JSONArray[n][m];

        try
        {
            // Each cell is stored as a three-element array of numerator, denominator and sign,
            // each cast to int.
            for (int i = 0; i < n; i++)
                for (int j = 0; j < m; j++)
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        JSONObject object = new JSONObject();
        try
        {
            // Keys run from A1 to A(n*m) in row-major order; for example, with n = 2 and m = 3,
            // row 1, column 0 is stored as A4.
            int iteration = 0;

            for (int i = 0; i < n; i++)
                for (int j = 0; j < m; j++)
                {
                    iteration++;
                    object.put("A" + iteration, masA[i][j]);
                }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        return object.toString();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item)
    {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each drawer item starts its own screen; this activity is not finished, so Back returns
        // to the result.
        if (id == R.id.btnadd)
        {
            Intent intent = new Intent(this, addition.class);
            startActivity(intent);
        } else if (id == R.id.btnvid)
        {
            Intent intent = new Intent(this, substraction.class);
            startActivity(intent);
        } else if (id == R.id.btnmnojch)
        {
            Intent intent = new Intent(this, multiplicationch.class);
            startActivity(intent);
        } else if (id == R.id.btnmnoj)
        {
            Intent intent = new Intent(this, multiplication.class);
            startActivity(intent);
        } else if (id == R.id.btntrans)
        {
            Intent intent = new Intent(this, transponation.class);
            startActivity(intent);
        } else if (id == R.id.btndeter)
        {
            Intent intent = new Intent(this, determinant.class);
            startActivity(intent);
        } else if (id == R.id.btnobern)
        {
            Intent intent = new Intent(this, inverse.class);
            startActivity(intent);
        } else if (id == R.id.btnstep)
        {
            Intent intent = new Intent(this, degree.class);
            startActivity(intent);
        } else if (id == R.id.btnrang)
        {
            Intent intent = new Intent(this, rank.class);
            startActivity(intent);
        } else if (id == R.id.btnme)
        {
            Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent);
        } else if (id == R.id.btng)
        {
            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);
        } else if (id == R.id.settings)
        {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else if (id == R.id.rateApp)
        {
            // Opens the store listing in whatever app handles the view intent.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.free"));
            startActivity(browserIntent);
        } else if (id == R.id.history)
        {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
        // The drawer is closed after every selection, including ids that match no branch.
        return true;
    }

    @Override
    public void onBackPressed()
    {
        // Matches the home button's handling: close an open drawer, otherwise finish.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START))
        {
            // close drawer
            drawer.closeDrawer(Gravity.START);
        } else
        {
            finish();
        }
    }

    /**
     * Runs calculateResult off the main thread and shows its result once it is done;
     * calculateResult must finish before onPostExecute, because llMain is created inside it.
     */
    class MyTask extends AsyncTask<Void, Void, Void>
	{

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            // Fills num1, save_num1, n, m and dbHelper, and builds llMain; the save menu depends
            // on all of these.
            calculateResult();
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            // Removing the progress view is also the signal that saving is allowed, because
            // onOptionsItemSelected checks whether llProgress still has a parent.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }
}
