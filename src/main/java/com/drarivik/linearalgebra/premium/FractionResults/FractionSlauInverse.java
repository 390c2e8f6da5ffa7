/*
 * Shows, as an Android activity, a worked solution of a square linear system A·X = B by the
 * inverse-matrix method, using exact fractions throughout. A background AsyncTask calls
 * calculateResult, which reads an n×m augmented matrix from the launching Intent, takes its first
 * n columns as A and column n as B, and builds a tree of cards under llMain; onPostExecute then
 * replaces the progress view with that tree. calculateResult passes A to matrminor, which gets
 * det(A) from Determinant2 or Determinant, finds each minor through GetMatr and the recursive
 * Determinant1, turns the minors into cofactors, transposes them, divides by the determinant and
 * hands the result and B to multiplication, which prints X. Fields such as glResult, paramResult,
 * tvResult, iv1, iv2, llResult, hsv and cardView are scratch slots shared by these steps, so each
 * step rebuilds them before use. The options menu stores the untouched input as JSON in a "saved"
 * SQLite table, and the drawer starts the app's other tools.
 */
package com.drarivik.linearalgebra.premium.FractionResults;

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
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.drarivik.linearalgebra.premium.DescriptionCard;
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
 * Implements the navigation-drawer listener itself, so onCreate can register this activity as the
 * drawer's item handler and onNavigationItemSelected receives the taps.
 */
public class FractionSlauInverse extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Side images placed left and right of each rendered matrix; they are recreated for every grid
     * because a view can have only one parent, and the old instances stay attached to the grid
     * they were added to.
     */
    ImageView iv1, iv2;
    /**
     * Main and llMainProgress come from the inflated layout; llMain is built in code by
     * calculateResult and holds every result card until onPostExecute moves it into Main. llResult
     * is the row (images, grid, spacer) for whichever matrix is being drawn at the moment.
     */
    LinearLayout Main, llMain, llHorizontal, llMainProgress, llProgress, llResult;
    /**
     * param1 (wrap width, match parent height) is the one reused for labels and side images so
     * they stretch to the height of the matrix beside them; lParams sizes llMain itself.
     */
    LinearLayout.LayoutParams params, lParams, param1;
    TextView tvResult, tvSpace;
    GridLayout glResult;
    /**
     * Per-cell layout params for the grid being drawn; reallocated to the grid's size before each
     * grid, and GetMatr writes into whatever array is current, so its caller must allocate at
     * least (m-1)×(m-1) first.
     */
    GridLayout.LayoutParams [][]paramResult;
    int n, m, jr = -1, kr = -3;
    /**
     * The augmented input matrix as delivered by the Intent, n rows by m columns; the left n×n
     * block is A and column n is B.
     */
    FractionObject[][] num1;
    /**
     * Formatter for whole values; the code only sends it quotients already known to be whole, so
     * its up-to-six fraction digits are rarely needed.
     */
    DecimalFormat df;
    /**
     * Second array pointing at the same FractionObject instances as num1, read only by
     * parseMatrices when the user saves.
     */
    FractionObject[][] save_num1;
    CardView cardView;
    HorizontalScrollView hsv;
    DescriptionCard descriptionCard;
    ScrollView scrollView;
    /**
     * d is set by matrminor to det(A) and is later the divisor for every inverse entry; d1 holds
     * the most recent minor computed by Determinant1.
     */
    FractionObject d, d1;
    /**
     * Column vector B, filled from column n of num1 and used as the right operand of the final
     * multiplication.
     */
    FractionObject[][] free_coef;
    /**
     * Fraction arithmetic helper; every sum, difference, product and quotient in this activity
     * goes through it rather than through Java operators.
     */
    FractionOperations fo;
    FractionObject[][] inverse;
    ContentValues contentValues;
    SQLiteDatabase database;
    /**
     * Kept as a final field so the anonymous dialog listeners in onOptionsItemSelected can build
     * further dialogs with this activity as their context.
     */
    final Context context = this;
    /**
     * Shared between the first dialog's OK handler, which sets it, and the overwrite dialog's
     * handler, which reads it later for its query and insert.
     */
    String name = "";
    /**
     * Created in calculateResult, so it exists only after the background task has run; the save
     * branch of onOptionsItemSelected depends on that order.
     */
    GaussDBHelper dbHelper;
    Typeface type1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the layout, drawer and action bar first, because calculateResult and onPostExecute
        // need Main, llMainProgress, llProgress and scrollView to have been looked up before they
        // run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_degree_result);
        setTitle(getString(R.string.Decision));
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer entry at position 10 as the current screen; the index is tied to the
        // order of items in the drawer menu resource.
        MenuItem mi = navigationView.getMenu().getItem(10);
        mi.setChecked(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Main=findViewById(R.id.llMain);
        llMainProgress=findViewById(R.id.llMainProgress);
        llProgress=findViewById(R.id.llProgress);
        scrollView=findViewById(R.id.scrollView);
        // Starts the background build; the result cards are assembled in doInBackground and
        // attached to Main only in onPostExecute, so the screen shows the progress view until
        // then.
        new MyTask().execute();
    }
    /**
     * Builds the whole result tree in order: input system, A, B, a determinant heading card, then
     * hands over to matrminor, which appends the determinant steps, minors, cofactors, transpose,
     * inverse and the solution. Every card is added to llMain, which is not yet on screen while
     * this runs.
     */
    public void calculateResult() {
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);
        // Whole values are formatted through this pattern; for example a quotient of 3 prints as
        // "3" and a value with a long tail is cut at six fraction digits. Non-whole values never
        // reach it because they go to FractionView instead.
        df = new DecimalFormat ("#.######");

        Intent intent = getIntent();
        // Both sizes fall back to 1 when the extra is absent; the rest of the method expects m to
        // be at least n+1, since column n is read as B.
        n = intent.getIntExtra("n",1);
        m = intent.getIntExtra("m",1);
        num1 = new FractionObject[n][m];
        save_num1= new FractionObject[n][m];
        dbHelper= new GaussDBHelper(this);
        fo = new FractionOperations();
        for(int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Each cell comes from its own serializable extra keyed by "num1" followed by the
                // row then the column with no separator; for row 1, column 2 the key is "num112".
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i+j);
                // Copies only the reference, so save_num1 and num1 point at the same objects;
                // later steps build new objects instead of writing into these cells, which keeps
                // the saved input as it was received.
                save_num1[i][j]=num1[i][j];
            }
        }
        inverse= new FractionObject[m][m];
        free_coef=new FractionObject[n][1];
        for(int i = 0; i < n; i++) {
            for (int j = 0; j < 1; j++) {
                // Takes column index n of every row; with n = 3 and m = 4 this is the last column,
                // while m ≤ n would index past the row and throw.
                free_coef[i][j] = num1[i][n];
            }
        }
        //-------------------------блок исходных данных-------------------------------//
        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.VERTICAL);
        cardView=new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        // setElevation exists only from API 21, so older devices get a flat card; the same guard
        // appears before every card built in this class.
        if (Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10);
        }
        cardView.addView(llm);
        // Cards are shown in the order they are added to llMain, so this input card comes first
        // and each later step appends below it.
        llMain.addView(cardView);
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        llm.addView(tvResult);
        tvResult.append(getString(R.string.SystemMatrixForm));
        tvResult.append("\n");
        glResult=new GridLayout(this);
        glResult.setRowCount(n);
        // One more column than the input so the grid has room for the vertical separator cell
        // inserted before the B column.
        glResult.setColumnCount(m+1);
        // Only n×m params are needed; the separator cell builds its own GridLayout.LayoutParams.
        paramResult = new GridLayout.LayoutParams [n][m];
        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        llResult=new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        // Inserting iv1 at index 0 and then iv2 at index 3 turns [glResult, tvSpace] into [iv1,
        // glResult, tvSpace, iv2], so the images sit on both sides of the grid with a spacer
        // before the right one.
        llResult.addView(iv1,0,param1);
        llResult.addView(iv2,3,param1);

        for(int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Fires once, just before the cell in row 0 at column n, so the separator is
                // placed between A's last column and B; the grid then continues with the B cell
                // itself.
                if(i==0&&j==n){
                    GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
                    // Row spec starting at row 0 and spanning n rows, so the single separator
                    // stretches down the full height of the matrix.
                    params1.rowSpec = GridLayout.spec(n-n, n);
                    params1.setGravity(Gravity.FILL);
                    LinearLayout llLine=new LinearLayout(this);
                    llLine.setOrientation(LinearLayout.HORIZONTAL);
                    llLine.setLayoutParams(params1);
                    TextView res=new TextView(this);
                    res.append("      ");
                    llLine.addView(res);
                    iv1 = new ImageView(this);
                    iv1.setImageResource(R.drawable.line1);
                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    LinearLayout llLine1=new LinearLayout(this);
                    llLine1.setLayoutParams(param1);
                    llLine.addView(llLine1);
                    llLine1.addView(iv1,0,param1);
                    glResult.addView(llLine);

                }
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // The value is whole exactly when numerator % denominator is zero, e.g. 6/3; then
                // it is printed as plain text, otherwise as a stacked FractionView.
                if((num1[i][j].numerator%num1[i][j].denominator)==0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    // Columns after the first get extra leading spaces to separate them; when the
                    // sign is not 1 a "-" is printed in place of part of that padding, because the
                    // sign is kept apart from numerator and denominator.
                    if (j != 0) {
                        if (num1[i][j].sign == 1) {
                            res.append("      "+df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
                        } else {
                            res.append("    -"+df.format((num1[i][j].numerator / num1[i][j].denominator)).replace(",", "."));
                        }
                    } else {
                        if (num1[i][j].sign == 1) {
                            res.append("  "+df.format((num1[i][j].numerator / num1[i][j].denominator)).replace(",", "."));
                        } else {
                            res.append("-"+df.format((num1[i][j].numerator / num1[i][j].denominator)).replace(",", "."));
                        }
                    }
                    glResult.addView(res);
                }else {
                    // Non-whole values are drawn as a fraction widget; the third argument to
                    // setFraction is chosen from the column position and the sign, as in the text
                    // branch.
                    FractionView res=new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    if(j!=0) {
                        if (num1[i][j].sign==1){
                            res.setFraction((num1[i][j].numerator), (num1[i][j].denominator), 6);
                        }else {
                            res.setFraction((num1[i][j].numerator), (num1[i][j].denominator), -6);
                        }
                    }else{
                        if (num1[i][j].sign==1) {
                            res.setFraction((num1[i][j].numerator), (num1[i][j].denominator), 7);
                        }else{
                            res.setFraction((num1[i][j].numerator), (num1[i][j].denominator),-1);
                        }
                    }
                    glResult.addView(res);
                }
            }
        }
        // Wrapping the matrix row in a HorizontalScrollView lets wide systems scroll sideways
        // instead of being clipped by the card.
        hsv = new HorizontalScrollView(this);
        hsv.addView(llResult);
        llm.addView(hsv);
        //--------------------------матрица свободных коэффициентов-------------------------------------------//
        tvSpace = new TextView(this);
        llm.addView(tvSpace);
        llHorizontal = new LinearLayout(this);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        hsv = new HorizontalScrollView(this);
        hsv.addView(llHorizontal);
        llm.addView(hsv);
        tvSpace = new TextView(this);
        llm.addView(tvSpace);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        // Starts the "A = " line, showing only the left n×n block of num1 as the coefficient
        // matrix.
        tvResult.append("A = ");
        llHorizontal.addView(tvResult);

        glResult=new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(n);
        // Reallocated to n×n because this grid leaves out the B column; earlier params are not
        // reused once they are attached to views.
        paramResult = new GridLayout.LayoutParams [n][n];
        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        llResult=new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1,0,param1);
        llResult.addView(iv2,3,param1);

        for(int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {

                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // Same whole-or-fraction rendering as the input grid, but the loops stop at column
                // n-1, so the B column is not shown here.
                if((num1[i][j].numerator%num1[i][j].denominator)==0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    if (j != 0) {
                        if (num1[i][j].sign == 1) {
                            res.append("      "+df.format((num1[i][j].numerator / num1[i][j].denominator)).replace(",", "."));
                        } else {
                            res.append("    -"+df.format((num1[i][j].numerator / num1[i][j].denominator)).replace(",", "."));
                        }
                    } else {
                        if (num1[i][j].sign == 1) {
                            res.append("  "+df.format((num1[i][j].numerator / num1[i][j].denominator)).replace(",", "."));
                        } else {
                            res.append("-"+df.format((num1[i][j].numerator / num1[i][j].denominator)).replace(",", "."));
                        }
                    }
                    glResult.addView(res);
                }else {
                    FractionView res=new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    if(j!=0) {
                        if (num1[i][j].sign==1){
                            res.setFraction((num1[i][j].numerator), (num1[i][j].denominator), 6);
                        }else {
                            res.setFraction((num1[i][j].numerator), (num1[i][j].denominator), -6);
                        }
                    }else{
                        if (num1[i][j].sign==1) {
                            res.setFraction((num1[i][j].numerator), (num1[i][j].denominator), 7);
                        }else{
                            res.setFraction((num1[i][j].numerator), (num1[i][j].denominator),-1);
                        }
                    }
                    glResult.addView(res);
                }
            }
        }
        llHorizontal.addView(llResult);
        llHorizontal = new LinearLayout(this);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        llm.addView(llHorizontal);

        tvSpace = new TextView(this);
        llm.addView(tvSpace);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        // Starts the "B = " line, a one-column grid built from free_coef.
        tvResult.append("B = ");
        llHorizontal.addView(tvResult);
        glResult=new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(1);
        paramResult = new GridLayout.LayoutParams [n][1];
        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        llResult=new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1,0,param1);
        llResult.addView(iv2,3,param1);

        for(int i = 0; i < n; i++) {
            for (int j = 0; j < 1; j++) {

                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // Each entry of B follows the same whole-or-fraction rule; the j != 0 branches
                // never run because B has one column.
                if((free_coef[i][j].numerator%free_coef[i][j].denominator)==0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    if (j != 0) {
                        if (free_coef[i][j].sign == 1) {
                            res.append("      "+df.format((free_coef[i][j].numerator / free_coef[i][j].denominator)).replace(",", "."));
                        } else {
                            res.append("    -"+df.format((free_coef[i][j].numerator / free_coef[i][j].denominator)).replace(",", "."));
                        }
                    } else {
                        if (free_coef[i][j].sign == 1) {
                            res.append("  "+df.format((free_coef[i][j].numerator / free_coef[i][j].denominator)).replace(",", "."));
                        } else {
                            res.append("-"+df.format((free_coef[i][j].numerator / free_coef[i][j].denominator)).replace(",", "."));
                        }
                    }
                    glResult.addView(res);
                }else {
                    FractionView res=new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    if(j!=0) {
                        if (free_coef[i][j].sign==1){
                            res.setFraction((free_coef[i][j].numerator), (free_coef[i][j].denominator), 6);
                        }else {
                            res.setFraction((free_coef[i][j].numerator), (free_coef[i][j].denominator), -6);
                        }
                    }else{
                        if (free_coef[i][j].sign==1) {
                            res.setFraction((free_coef[i][j].numerator), (free_coef[i][j].denominator), 7);
                        }else{
                            res.setFraction((free_coef[i][j].numerator), (free_coef[i][j].denominator),-1);
                        }
                    }
                    glResult.addView(res);
                }
            }
        }
        llHorizontal.addView(llResult);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        // Appends the Since string and then "A^-1 * B", with the -1 rendered as a superscript
        // through Html.fromHtml.
        tvResult.append(getString(R.string.Since));
        tvResult.append(Html.fromHtml("A<sup>-1</sup>"));
        tvResult.append(" * B;");
        llm.addView(tvResult);
        tvSpace = new TextView(this);
        llm.addView(tvSpace);
        //--------------------------определитель-------------------------------------------//
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.ToFindTheRoots));
        llm.addView(tvResult);
        LinearLayout llm1 = new LinearLayout(this);
        llm1.setOrientation(LinearLayout.HORIZONTAL);
        cardView=new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10);
        }
        hsv = new HorizontalScrollView(this);
        hsv.addView(llm1);
        cardView.addView(hsv);
        // This card ends with " = " and no number; the expansion steps appended next by
        // matrminor's determinant call complete it visually.
        llMain.addView(cardView);
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        // The label uses param1 and centered gravity so it lines up vertically with the middle of
        // the matrix drawn next to it.
        tvResult.append("det(A) = ");
        llm1.addView(tvResult);
        glResult=new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(n);
        paramResult = new GridLayout.LayoutParams [n][n];
        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        llResult=new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1,0,param1);
        llResult.addView(iv2,3,param1);

        for(int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if((num1[i][j].numerator%num1[i][j].denominator)==0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    if (j != 0) {
                        if (num1[i][j].sign == 1) {
                            res.append("      "+df.format((num1[i][j].numerator / num1[i][j].denominator)).replace(",", "."));
                        } else {
                            res.append("    -"+df.format((num1[i][j].numerator / num1[i][j].denominator)).replace(",", "."));
                        }
                    } else {
                        if (num1[i][j].sign == 1) {
                            res.append("  "+df.format((num1[i][j].numerator / num1[i][j].denominator)).replace(",", "."));
                        } else {
                            res.append("-"+df.format((num1[i][j].numerator / num1[i][j].denominator)).replace(",", "."));
                        }
                    }
                    glResult.addView(res);
                }else {
                    FractionView res=new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    if(j!=0) {
                        if (num1[i][j].sign==1){
                            res.setFraction((num1[i][j].numerator), (num1[i][j].denominator), 6);
                        }else {
                            res.setFraction((num1[i][j].numerator), (num1[i][j].denominator), -6);
                        }
                    }else{
                        if (num1[i][j].sign==1) {
                            res.setFraction((num1[i][j].numerator), (num1[i][j].denominator), 7);
                        }else{
                            res.setFraction((num1[i][j].numerator), (num1[i][j].denominator),-1);
                        }
                    }
                    glResult.addView(res);
                }
            }
        }
        llm1.addView(llResult);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        tvResult.append(" = ");
        llm1.addView(tvResult);
        // Passes n as the size, so matrminor and everything after it see only the left n×n block
        // of num1, with B supplied separately through free_coef.
        matrminor(num1, n);
    }


    /**
     * Computes the 2×2 determinant of mas and appends one card showing " = a00 * a11 - (a10 * a01)
     * = d". For [[2,1],[3,4]] the card reads " = 2 * 4 - (3 * 1) = 5" and 5 is returned. The local
     * d shadows the field; matrminor stores the return value into the field.
     */
    FractionObject Determinant2(FractionObject[][] mas, int m){
        // Works on a copy of the references so the display code below indexes mas1 only; the input
        // array is not reassigned here.
        FractionObject[][] mas1= new FractionObject[m][m];
        for (int i = 0; i < m; i++){
            for(int j = 0; j < m; j++){
                mas1[i][j]=mas[i][j];
            }
        }
        kr=kr+3;
        // Multiplies the main diagonal and the anti-diagonal through fo and subtracts the second
        // product from the first; with [[2,1],[3,4]] that is 8 - 3 = 5.
        FractionObject d = fo.FractionSubtraction(fo.FractionMultiplication(mas1[0][0], mas1[1][1]), fo.FractionMultiplication(mas1[1][0], mas1[0][1]));

        LinearLayout llm1 = new LinearLayout(this);
        llm1.setOrientation(LinearLayout.HORIZONTAL);
        cardView=new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10);
        }
        hsv = new HorizontalScrollView(this);
        hsv.addView(llm1);
        cardView.addView(hsv);
        // Added straight to llMain, so this card appears directly under the "det(A) = " card from
        // calculateResult.
        llMain.addView(cardView);
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        tvResult.append(" = ");
        llm1.addView(tvResult);
        // Each of the four factors is shown as text when whole and as a FractionView otherwise, so
        // a factor like 1/2 keeps its exact form in the printed expression.
        if((mas1[0][0].numerator%mas1[0][0].denominator)==0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            llm1.addView(tvResult);
            if (mas1[0][0].sign==1) {
                tvResult.append( "" + df.format((mas1[0][0].numerator / mas1[0][0].denominator)).replace(",", "."));
            } else {
                tvResult.append("-" + df.format((mas1[0][0].numerator / mas1[0][0].denominator)).replace(",", "."));
            }
        }else{
            FractionView res=new FractionView(this);
            llm1.addView(res);
            if (mas1[0][0].sign==1) {
                res.setFraction((mas1[0][0].numerator), (mas1[0][0].denominator), 0);
            }else{
                res.setFraction((mas1[0][0].numerator), (mas1[0][0].denominator),-1);
            }
        }
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        tvResult.append(" * ");
        llm1.addView(tvResult);
        if((mas1[1][1].numerator%mas1[1][1].denominator)==0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            llm1.addView(tvResult);
            if (mas1[1][1].sign==1) {
                tvResult.append("" + df.format((mas1[1][1].numerator / mas1[1][1].denominator)).replace(",", "."));
            } else {
                tvResult.append("-" + df.format((mas1[1][1].numerator / mas1[1][1].denominator)).replace(",", "."));
            }
        }else{
            FractionView res=new FractionView(this);
            llm1.addView(res);
            if (mas1[1][1].sign==1) {
                res.setFraction((mas1[1][1].numerator), (mas1[1][1].denominator), 0);
            }else{
                res.setFraction((mas1[1][1].numerator), (mas1[1][1].denominator),-1);
            }
        }
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        // The second product is wrapped in " - (" ... ") = " so a negative factor such as -3 still
        // reads correctly after the minus sign.
        tvResult.append(" - (");
        llm1.addView(tvResult);
        if((mas1[1][0].numerator%mas1[1][0].denominator)==0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            llm1.addView(tvResult);
            if (mas1[1][0].sign==1) {
                tvResult.append("" + df.format((mas1[1][0].numerator / mas1[1][0].denominator)).replace(",", "."));
            } else {
                tvResult.append("-" +df.format((mas1[1][0].numerator / mas1[1][0].denominator)).replace(",", "."));
            }
        }else{
            FractionView res=new FractionView(this);
            llm1.addView(res);
            if (mas1[1][0].sign==1) {
                res.setFraction((mas1[1][0].numerator), (mas1[1][0].denominator), 0);
            }else{
                res.setFraction((mas1[1][0].numerator), (mas1[1][0].denominator),-1);
            }
        }
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        tvResult.append(" * ");
        llm1.addView(tvResult);
        if((mas1[0][1].numerator%mas1[0][1].denominator)==0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            llm1.addView(tvResult);
            if (mas1[0][1].sign==1) {
                tvResult.append(""+df.format((mas1[0][1].numerator / mas1[0][1].denominator)).replace(",", "."));
            } else {
                tvResult.append("-"+df.format((mas1[0][1].numerator / mas1[0][1].denominator)).replace(",", "."));
            }
        }else{
            FractionView res=new FractionView(this);
            llm1.addView(res);
            if (mas1[0][1].sign==1) {
                res.setFraction((mas1[0][1].numerator), (mas1[0][1].denominator), 0);
            }else{
                res.setFraction((mas1[0][1].numerator), (mas1[0][1].denominator),-1);
            }
        }
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        tvResult.append(") = ");
        llm1.addView(tvResult);
        // The result d goes through the same whole-or-fraction test, so a determinant of 7/2 is
        // shown as a fraction rather than 3.5.
        if((d.numerator%d.denominator)==0) {
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            llm1.addView(tvResult);
            if (d.sign==1) {
                tvResult.append(""+df.format((d.numerator / d.denominator)).replace(",", "."));
            } else {
                tvResult.append("-"+df.format((d.numerator / d.denominator)).replace(",", "."));
            }
        }else{
            FractionView res=new FractionView(this);
            llm1.addView(res);
            if (d.sign==1) {
                res.setFraction((d.numerator), (d.denominator), 0);
            }else{
                res.setFraction((d.numerator), (d.denominator),-1);
            }
        }
        return d;
    }

    /**
     * Returns det(mas) and appends cards showing the work. For m == 3 it expands along the first
     * column, one card per row; for m > 3 it reduces a copy to upper-triangular form, showing row
     * swaps and eliminations, and multiplies the diagonal. Any other m skips both branches and
     * returns the starting d.
     */
    FractionObject Determinant(FractionObject[][] mas, int m) {
        FractionObject[][] p = new FractionObject[m][m];
        FractionObject[][] mas1 = new FractionObject[m][m];
        for(int i = 0; i < m; i++) {
            for (int j = 0; j < m; j++) {
                mas1[i][j] = mas[i][j];
            }
        }
        // Column index used for the cofactor expansion (always column 0) and later reused as the
        // column counter of the row subtraction in the elimination branch.
        int j = 0;
        FractionObject d = new FractionObject(0,0,1);
        // Alternating sign factor for the expansion; its sign is flipped after each row, giving +,
        // -, + for rows 0, 1, 2.
        FractionObject k = new FractionObject(1,1,1);
        // Size of the 2×2 minors in the m == 3 branch; the m > 3 branch later overwrites it with
        // m.
        int n = m-1;
        // Expansion along the first column. For [[1,2,3],[0,1,4],[5,6,0]]: row 0 gives 1·(1·0 −
        // 6·4) = −24, row 1 gives −0·(2·0 − 6·3) = 0, row 2 gives +5·(2·4 − 1·3) = 25, so d = 1.
        if (m==3) {
            for (int i = 0; i < m; i++) {
                //------------------строки---------------------//
                LinearLayout llm1 = new LinearLayout(this);
                llm1.setOrientation(LinearLayout.HORIZONTAL);
                cardView=new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView.setElevation(10);
                }
                hsv = new HorizontalScrollView(this);
                hsv.addView(llm1);
                cardView.addView(hsv);
                llMain.addView(cardView);
                tvSpace = new TextView(this);
                llMain.addView(tvSpace);

                glResult = new GridLayout(this);
                glResult.setRowCount(n);
                glResult.setColumnCount(n);
                paramResult = new GridLayout.LayoutParams[n][n];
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
                llResult.addView(iv1, 0, param1);
                llResult.addView(iv2, 3, param1);
                // The prefix before each row's coefficient mirrors the expansion signs: "=" for
                // row 0, "-" for row 1, "+" for row 2. The sign of the coefficient itself is
                // printed separately, so a negative one in row 1 shows as "- -".
                if (i==0) {
                    if((mas1[i][0].numerator%mas1[i][0].denominator)==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        if (mas1[i][0].sign==1) {
                            tvResult.append("= "+df.format((mas1[i][0].numerator / mas1[i][0].denominator)).replace(",", ".") + " * ");
                        } else {
                            tvResult.append("= -"+df.format((mas1[i][0].numerator / mas1[i][0].denominator)).replace(",", ".") + " * ");
                        }
                        llm1.addView(tvResult);
                    } else{
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        tvResult.append("= ");
                        llm1.addView(tvResult);

                        FractionView res=new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(res);
                        if (mas1[i][0].sign==1) {
                            res.setFraction((mas1[i][0].numerator), (mas1[i][0].denominator), 0);
                        }else{
                            res.setFraction((mas1[i][0].numerator), (mas1[i][0].denominator),-1);
                        }
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        tvResult.append(" * ");
                        llm1.addView(tvResult);
                    }
                }
                if (i==1) {
                    if((mas1[i][0].numerator%mas1[i][0].denominator)==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        if (mas1[i][0].sign==1) {
                            tvResult.append("- "+df.format((mas1[i][0].numerator / mas1[i][0].denominator)).replace(",", ".") + " * ");
                        } else {
                            tvResult.append("- -"+df.format((mas1[i][0].numerator / mas1[i][0].denominator)).replace(",", ".") + " * ");
                        }
                        llm1.addView(tvResult);
                    } else{
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        tvResult.append("- ");
                        llm1.addView(tvResult);

                        FractionView res=new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(res);
                        if (mas1[i][0].sign==1) {
                            res.setFraction((mas1[i][0].numerator), (mas1[i][0].denominator), 0);
                        }else{
                            res.setFraction((mas1[i][0].numerator), (mas1[i][0].denominator),-1);
                        }
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        tvResult.append(" * ");
                        llm1.addView(tvResult);
                    }
                }
                if (i==2) {
                    if((mas1[i][0].numerator%mas1[i][0].denominator)==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        if ((mas1[i][0].sign==1)) {
                            tvResult.append("+ "+df.format((mas1[i][0].numerator / mas1[i][0].denominator)).replace(",", ".") + " * ");
                        } else {
                            tvResult.append("+ -"+df.format((mas1[i][0].numerator / mas1[i][0].denominator)).replace(",", ".") + " * ");
                        }
                        llm1.addView(tvResult);
                    } else{
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        tvResult.append("+ ");
                        llm1.addView(tvResult);

                        FractionView res=new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(res);
                        if (mas1[i][0].sign==1) {
                            res.setFraction((mas1[i][0].numerator), (mas1[i][0].denominator), 0);
                        }else{
                            res.setFraction((mas1[i][0].numerator), (mas1[i][0].denominator),-1);
                        }
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        tvResult.append(" * ");
                        llm1.addView(tvResult);
                    }
                }
                // Builds the minor by dropping row i and column j (0). di becomes 1 once ki
                // reaches i and stays 1, so rows below i shift up; dj is reset each row and
                // switches on at column j. For i = 1 the minor is rows 0 and 2, columns 1 and 2.
                int di = 0;
                int dj = 0;
                for (int ki = 0; ki < m-1; ki++) {
                    if (ki == i) {
                        di = 1;
                    }
                    dj= 0;
                    for (int kj = 0; kj < m-1; kj++) {
                        if (kj == j) {
                            dj = 1;
                        }
                        // Reads from mas rather than mas1; in this branch mas1 is never changed,
                        // so both hold the same entries.
                        p[ki][kj] = mas[ki+di][kj+dj];
                    }
                }

                // Draws the minor with the shared paramResult, which was just reallocated to n×n
                // (2×2) above, and glResult, which belongs to this row's card.
                for (int i1 = 0; i1 < n; i1++) {
                    for (int j1 = 0; j1 < n; j1++) {
                        paramResult[i1][j1] = new GridLayout.LayoutParams();
                        paramResult[i1][j1].setGravity(Gravity.FILL);
                        if((p[i1][j1].numerator%p[i1][j1].denominator)==0) {
                            TextView res = new TextView(this);
                            res.setTextColor(Color.BLACK);
                            res.setLayoutParams(paramResult[i1][j1]);
                            res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                            if (j1 != 0) {
                                if (p[i1][j1].sign == 1) {
                                    res.append("      "+df.format((p[i1][j1].numerator / p[i1][j1].denominator)).replace(",", "."));
                                } else {
                                    res.append("    -"+df.format((p[i1][j1].numerator / p[i1][j1].denominator)).replace(",", "."));
                                }
                            } else {
                                if (p[i1][j1].sign == 1) {
                                    res.append("  "+df.format((p[i1][j1].numerator / p[i1][j1].denominator)).replace(",", "."));
                                } else {
                                    res.append("-"+df.format((p[i1][j1].numerator / p[i1][j1].denominator)).replace(",", "."));
                                }
                            }
                            glResult.addView(res);
                        } else {
                            FractionView res=new FractionView(this);
                            res.setLayoutParams(paramResult[i1][j1]);
                            res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                            if (j1!=0) {
                                if (p[i1][j1].sign==1){
                                    res.setFraction((p[i1][j1].numerator), (p[i1][j1].denominator), 6);
                                }else {
                                    res.setFraction((p[i1][j1].numerator), (p[i1][j1].denominator), -6);
                                }
                            } else {
                                if (p[i1][j1].sign==1) {
                                    res.setFraction((p[i1][j1].numerator), (p[i1][j1].denominator), 7);
                                }else{
                                    res.setFraction((p[i1][j1].numerator), (p[i1][j1].denominator),-1);
                                }
                            }
                            glResult.addView(res);
                        }
                    }
                }
                llm1.addView(llResult);

                // d_iter is the 2×2 determinant of this row's minor; d then gains k · mas[i][0] ·
                // d_iter, so after the third row d holds the full 3×3 determinant.
                FractionObject d_iter = fo.FractionSubtraction(fo.FractionMultiplication(p[0][0], p[1][1]), fo.FractionMultiplication(p[1][0], p[0][1]));
                d = fo.FractionAddition(d, fo.FractionMultiplication(k, fo.FractionMultiplication(mas[i][0], d_iter)));
                // For the first row the card continues with " = p00 * p11 - (p10 * p01) = d_iter"
                // and ends with " - ", leading into the next card's row.
                if (i==0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    tvResult.append(" = ");
                    llm1.addView(tvResult);
                    if((p[0][0].numerator%p[0][0].denominator)==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(tvResult);
                        if (p[0][0].sign==1) {
                            tvResult.append("" + df.format(((p[0][0].numerator / p[0][0].denominator))).replace(",", "."));
                        } else {
                            tvResult.append("-" + df.format((p[0][0].numerator / p[0][0].denominator)).replace(",", "."));
                        }
                    }else{
                        FractionView res=new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(res);
                        if (p[0][0].sign==1) {
                            res.setFraction((p[0][0].numerator), (p[0][0].denominator), 0);
                        }else{
                            res.setFraction((p[0][0].numerator), (p[0][0].denominator),-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    tvResult.append(" * ");
                    llm1.addView(tvResult);
                    if((p[1][1].numerator%p[1][1].denominator)==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(tvResult);
                        if (p[1][1].sign==1) {
                            tvResult.append("" + df.format(((p[1][1].numerator / p[1][1].denominator))).replace(",", "."));
                        } else {
                            tvResult.append("-" + df.format((p[1][1].numerator / p[1][1].denominator)).replace(",", "."));
                        }
                    } else{
                        FractionView res=new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(res);
                        if (p[1][1].sign==1) {
                            res.setFraction((p[1][1].numerator), (p[1][1].denominator), 0);
                        }else{
                            res.setFraction((p[1][1].numerator), (p[1][1].denominator),-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    tvResult.append(" - (");
                    llm1.addView(tvResult);
                    if((p[1][0].numerator%p[1][0].denominator)==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(tvResult);
                        if (p[1][0].sign==1) {
                            tvResult.append("" + df.format(((p[1][0].numerator / p[1][0].denominator))).replace(",", "."));
                        } else {
                            tvResult.append("-" + df.format((p[1][0].numerator / p[1][0].denominator)).replace(",", "."));
                        }
                    } else{
                        FractionView res=new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(res);
                        if (p[1][0].sign==1) {
                            res.setFraction((p[1][0].numerator), (p[1][0].denominator), 0);
                        }else{
                            res.setFraction((p[1][0].numerator), (p[1][0].denominator),-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    tvResult.append(" * ");
                    llm1.addView(tvResult);
                    if((p[0][1].numerator%p[0][1].denominator)==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(tvResult);
                        if (p[0][1].sign==1) {
                            tvResult.append("" + df.format(((p[0][1].numerator / p[0][1].denominator))).replace(",", "."));
                        } else {
                            tvResult.append("-" + df.format((p[0][1].numerator / p[0][1].denominator)).replace(",", "."));
                        }
                    } else{
                        FractionView res=new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(res);
                        if (p[0][1].sign==1) {
                            res.setFraction((p[0][1].numerator), (p[0][1].denominator), 0);
                        }else{
                            res.setFraction((p[0][1].numerator), (p[0][1].denominator),-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    tvResult.append(") = ");
                    llm1.addView(tvResult);
                    if((d_iter.numerator%d_iter.denominator)==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(tvResult);
                        if (d_iter.sign==1) {
                            tvResult.append("" + df.format(((d_iter.numerator / d_iter.denominator))).replace(",", "."));
                        } else {
                            tvResult.append("-" + df.format((d_iter.numerator / d_iter.denominator)).replace(",", "."));
                        }
                    } else{
                        FractionView res=new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(res);
                        if (d_iter.sign==1) {
                            res.setFraction((d_iter.numerator), (d_iter.denominator), 0);
                        }else{
                            res.setFraction((d_iter.numerator), (d_iter.denominator),-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    // Trailing operator that joins this card's result to the next row's term; row
                    // 1's card ends with " + " in the same way.
                    tvResult.append(" - ");
                    llm1.addView(tvResult);
                }
                // Same layout as row 0, but the card ends with " + " since row 2's term is added.
                if (i==1) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    tvResult.append(" = ");
                    llm1.addView(tvResult);
                    if((p[0][0].numerator%p[0][0].denominator)==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(tvResult);
                        if (p[0][0].sign==1) {
                            tvResult.append("" + df.format(((p[0][0].numerator / p[0][0].denominator))).replace(",", "."));
                        } else {
                            tvResult.append("-" + df.format((p[0][0].numerator / p[0][0].denominator)).replace(",", "."));
                        }
                    } else{
                        FractionView res=new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(res);
                        if (p[0][0].sign==1) {
                            res.setFraction((p[0][0].numerator), (p[0][0].denominator), 0);
                        }else{
                            res.setFraction((p[0][0].numerator), (p[0][0].denominator),-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    tvResult.append(" * ");
                    llm1.addView(tvResult);
                    if((p[1][1].numerator%p[1][1].denominator)==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(tvResult);
                        if (p[1][1].sign==1) {
                            tvResult.append("" + df.format(((p[1][1].numerator / p[1][1].denominator))).replace(",", "."));
                        } else {
                            tvResult.append("-" + df.format((p[1][1].numerator / p[1][1].denominator)).replace(",", "."));
                        }
                    } else{
                        FractionView res=new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(res);
                        if (p[1][1].sign==1) {
                            res.setFraction((p[1][1].numerator), (p[1][1].denominator), 0);
                        }else{
                            res.setFraction((p[1][1].numerator), (p[1][1].denominator),-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    tvResult.append(" - (");
                    llm1.addView(tvResult);
                    if((p[1][0].numerator%p[1][0].denominator)==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(tvResult);
                        if (p[1][0].sign==1) {
                            tvResult.append("" + df.format(((p[1][0].numerator / p[1][0].denominator))).replace(",", "."));
                        } else {
                            tvResult.append("-" + df.format((p[1][0].numerator / p[1][0].denominator)).replace(",", "."));
                        }
                    } else{
                        FractionView res=new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(res);
                        if (p[1][0].sign==1) {
                            res.setFraction((p[1][0].numerator), (p[1][0].denominator), 0);
                        }else{
                            res.setFraction((p[1][0].numerator), (p[1][0].denominator),-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    tvResult.append(" * ");
                    llm1.addView(tvResult);
                    if((p[0][1].numerator%p[0][1].denominator)==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(tvResult);
                        if (p[0][1].sign==1) {
                            tvResult.append("" + df.format(((p[0][1].numerator / p[0][1].denominator))).replace(",", "."));
                        } else {
                            tvResult.append("-" + df.format((p[0][1].numerator / p[0][1].denominator)).replace(",", "."));
                        }
                    } else{
                        FractionView res=new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(res);
                        if (p[0][1].sign==1) {
                            res.setFraction((p[0][1].numerator), (p[0][1].denominator), 0);
                        }else{
                            res.setFraction((p[0][1].numerator), (p[0][1].denominator),-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    tvResult.append(") = ");
                    llm1.addView(tvResult);
                    if((d_iter.numerator%d_iter.denominator)==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(tvResult);
                        if (d_iter.sign==1) {
                            tvResult.append("" + df.format(((d_iter.numerator / d_iter.denominator))).replace(",", "."));
                        } else {
                            tvResult.append("-" + df.format((d_iter.numerator / d_iter.denominator)).replace(",", "."));
                        }
                    } else{
                        FractionView res=new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(res);
                        if (d_iter.sign==1) {
                            res.setFraction((d_iter.numerator), (d_iter.denominator), 0);
                        }else{
                            res.setFraction((d_iter.numerator), (d_iter.denominator),-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    tvResult.append(" + ");
                    llm1.addView(tvResult);
                }
                // Final row: after the 2×2 expression the card prints d, the accumulated total,
                // rather than this row's d_iter, so the last card ends on det(A) itself.
                if (i==2) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    tvResult.append(" = ");
                    llm1.addView(tvResult);
                    if((p[0][0].numerator%p[0][0].denominator)==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(tvResult);
                        if (p[0][0].sign==1) {
                            tvResult.append("" + df.format(((p[0][0].numerator / p[0][0].denominator))).replace(",", "."));
                        } else {
                            tvResult.append("-" + df.format((p[0][0].numerator / p[0][0].denominator)).replace(",", "."));
                        }
                    } else{
                        FractionView res=new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(res);
                        if (p[0][0].sign==1) {
                            res.setFraction((p[0][0].numerator), (p[0][0].denominator), 0);
                        }else{
                            res.setFraction((p[0][0].numerator), (p[0][0].denominator),-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    tvResult.append(" * ");
                    llm1.addView(tvResult);
                    if((p[1][1].numerator%p[1][1].denominator)==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(tvResult);
                        if (p[1][1].sign==1) {
                            tvResult.append("" + df.format(((p[1][1].numerator / p[1][1].denominator))).replace(",", "."));
                        } else {
                            tvResult.append("-" + df.format((p[1][1].numerator / p[1][1].denominator)).replace(",", "."));
                        }
                    } else{
                        FractionView res=new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(res);
                        if (p[1][1].sign==1) {
                            res.setFraction((p[1][1].numerator), (p[1][1].denominator), 0);
                        }else{
                            res.setFraction((p[1][1].numerator), (p[1][1].denominator),-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    tvResult.append(" - (");
                    llm1.addView(tvResult);
                    if((p[1][0].numerator%p[1][0].denominator)==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(tvResult);
                        if (p[1][0].sign==1) {
                            tvResult.append("" + df.format(((p[1][0].numerator / p[1][0].denominator))).replace(",", "."));
                        } else {
                            tvResult.append("-" + df.format((p[1][0].numerator / p[1][0].denominator)).replace(",", "."));
                        }
                    } else{
                        FractionView res=new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(res);
                        if (p[1][0].sign==1) {
                            res.setFraction((p[1][0].numerator), (p[1][0].denominator), 0);
                        }else{
                            res.setFraction((p[1][0].numerator), (p[1][0].denominator),-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    tvResult.append(" * ");
                    llm1.addView(tvResult);
                    if((p[0][1].numerator%p[0][1].denominator)==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(tvResult);
                        if (p[0][1].sign==1) {
                            tvResult.append("" + df.format(((p[0][1].numerator / p[0][1].denominator))).replace(",", "."));
                        } else {
                            tvResult.append("-" + df.format((p[0][1].numerator / p[0][1].denominator)).replace(",", "."));
                        }
                    } else{
                        FractionView res=new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(res);
                        if (p[0][1].sign==1) {
                            res.setFraction((p[0][1].numerator), (p[0][1].denominator), 0);
                        }else{
                            res.setFraction((p[0][1].numerator), (p[0][1].denominator),-1);
                        }
                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    tvResult.append(") = ");
                    llm1.addView(tvResult);
                    // d already includes this row's contribution because the accumulation at the
                    // top of the loop ran before this display.
                    if((d.numerator%d.denominator)==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(tvResult);
                        if (d.sign==1) {
                            tvResult.append("" + df.format(((d.numerator / d.denominator))).replace(",", "."));
                        } else {
                            tvResult.append("-" + df.format((d.numerator / d.denominator)).replace(",", "."));
                        }
                    } else{
                        FractionView res=new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(res);
                        if (d.sign==1) {
                            res.setFraction((d.numerator), (d.denominator), 0);
                        }else{
                            res.setFraction((d.numerator), (d.denominator),-1);
                        }
                    }

                }
                // Flipping the sign after each row gives the +, -, + pattern of the first-column
                // expansion.
                k.sign = -k.sign;
            }
        }
        // Gaussian elimination branch for sizes above 3: each column g first gets a nonzero pivot
        // through a row swap if needed, then every lower row has a multiple of row g subtracted.
        // Each swap flips znack, and det is the product of the diagonal with znack folded in.
        if (m>3) {
            // Restarts d at one because this branch builds the determinant as a product of
            // diagonal entries rather than as a sum.
            d = new FractionObject(1, 1, 1);
            n=m;
            // znack tracks the parity of row swaps; summas is a zero/one flag for whether column g
            // has any nonzero entry at or below the diagonal.
            FractionObject znack= new FractionObject(1, 1, 1);
            FractionObject summas= new FractionObject(0, 0, 1);
            // One pass per column. The card built here collects the elimination lines and a
            // snapshot of the matrix, but is only attached to llMain later, under the condition at
            // the bottom of the pass.
            for (int g=0; g<n; g++) {
                boolean isnull = true;
                LinearLayout llm = new LinearLayout(this);
                llm.setOrientation(LinearLayout.VERTICAL);
                cardView=new CardView(this);
                cardView.setUseCompatPadding(true);
                cardView.setRadius(10);
                cardView.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView.setElevation(10);
                }
                hsv = new HorizontalScrollView(this);
                hsv.addView(llm);
                cardView.addView(hsv);

                // Grid for the snapshot of mas1 after this column is eliminated; it is sized n×m,
                // which equals n×n in this branch since n was set to m.
                glResult = new GridLayout(this);
                glResult.setRowCount(n);
                glResult.setColumnCount(m);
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
                llResult.addView(iv1, 0, param1);
                llResult.addView(iv2, 3, param1);
                //----------------проверка на нулевой элемент-----------------------------------------------//
                for (int inn = g; inn<n; inn++){
                    if (mas1[inn][g].numerator!=0){
                        summas= new FractionObject(1, 1, 1);
                        break;
                    }
                }
                // When the column is zero from row g down, isnull ends up false, so this column is
                // skipped: no swap, no elimination, no snapshot. Its zero diagonal entry later
                // makes the product d zero.
                if (summas.numerator==0){
                    isnull=false;
                    for (int inn = g; inn<n; inn++){
                        if (mas1[inn][g].numerator!=0){
                            isnull=true;
                            break;
                        }
                    }
                }
                // Walks every row below the pivot; the pivot check runs inside this loop, but
                // after one swap the pivot is nonzero, so later iterations skip it.
                if(isnull) {
                    for (int i = g+1; i < n; i++) {
                        // A zero pivot cannot divide, so the first lower row with a nonzero entry
                        // in column g is swapped into row g. For column 0 = [0, 0, 3, 6], row 2
                        // becomes the pivot row.
                        if (mas1[g][g].numerator==0) {
                            int nonull=0;
                            FractionObject[] trows = new FractionObject[n];
                            // Every swap changes the determinant's sign, so znack is flipped once
                            // per swap and applied to mas1[0][0] after the loop.
                            znack.sign = -znack.sign;
                            // nonull keeps the first row below g with a nonzero entry in column g;
                            // the earlier scan ensures one exists whenever isnull is true and the
                            // pivot is zero.
                            for (int inn = g+1; inn < n; inn++) {
                                if (mas1[inn][g].numerator != 0) {
                                    nonull = inn;
                                    break;
                                }
                            }
                            // One-based row numbers for the Change message; swapping rows 0 and 2
                            // reports rows 1 and 3.
                            int ki = g + 1;
                            int kj = nonull + 1;
                            // Swaps the two rows entry by entry through trows so no value is lost.
                            for (int inn = 0; inn < n; inn++) {
                                trows[inn] = mas1[g][inn];
                                mas1[g][inn] = mas1[nonull][inn];
                                mas1[nonull][inn] = trows[inn];
                            }
                            //-------------------------------перестановка строк---------------------------------//
                            LinearLayout llm2 = new LinearLayout(this);
                            llm2.setOrientation(LinearLayout.VERTICAL);
                            CardView cardView1=new CardView(this);
                            cardView1.setUseCompatPadding(true);
                            cardView1.setRadius(10);
                            cardView1.setBackgroundColor(Color.WHITE);
                            if (Build.VERSION.SDK_INT >= 21) {
                                cardView1.setElevation(10);
                            }
                            cardView1.addView(llm2);
                            // The swap card is added to llMain at once, so it appears above the
                            // elimination card of the same column, which is attached only after
                            // the pass.
                            llMain.addView(cardView1);
                            tvSpace = new TextView(this);
                            llMain.addView(tvSpace);
                            TextView tvResult1 = new TextView(this);
                            tvResult1.setTextColor(Color.BLACK);
                            // The Change string resource is formatted with the two one-based row
                            // numbers.
                            tvResult1.append(getString(R.string.Change, ki, kj));
                            llm2.addView(tvResult1);
                            GridLayout glResult1 = new GridLayout(this);
                            glResult1.setRowCount(n);
                            glResult1.setColumnCount(m);
                            paramResult = new GridLayout.LayoutParams[n][m];
                            iv1 = new ImageView(this);
                            iv2 = new ImageView(this);
                            iv1.setImageResource(R.drawable.sk6);
                            iv2.setImageResource(R.drawable.sk5);
                            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                            iv2.setScaleType(ImageView.ScaleType.FIT_XY);
                            LinearLayout llResult1 = new LinearLayout(this);
                            llResult1.addView(glResult1);
                            tvSpace = new TextView(this);
                            tvSpace.setText("  ");
                            llResult1.addView(tvSpace);
                            llResult1.addView(iv1, 0, param1);
                            llResult1.addView(iv2, 3, param1);

                            // Draws the matrix right after the swap, so the user sees the
                            // reordered rows before any elimination in this column.
                            for (int in = 0; in < n; in++) {
                                for (int jm = 0; jm < n; jm++) {
                                    paramResult[in][jm] = new GridLayout.LayoutParams();
                                    paramResult[in][jm].setGravity(Gravity.FILL);
                                    if ((mas1[in][jm].numerator % mas1[in][jm].denominator) == 0) {
                                        TextView res = new TextView(this);
                                        res.setTextColor(Color.BLACK);
                                        res.setLayoutParams(paramResult[in][jm]);
                                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                                        if (jm != 0) {
                                            if (mas1[in][jm].sign == 1) {
                                                res.append("      " + df.format((mas1[in][jm].numerator / mas1[in][jm].denominator)).replace(",", "."));
                                            } else {
                                                res.append("    -" + df.format((mas1[in][jm].numerator / mas1[in][jm].denominator)).replace(",", "."));
                                            }
                                        } else {
                                            if (mas1[in][jm].sign == 1) {
                                                res.append("  " + df.format(((mas1[in][jm].numerator) / (mas1[in][jm].denominator))).replace(",", "."));
                                            } else {
                                                res.append("-" + df.format(((mas1[in][jm].numerator) / (mas1[in][jm].denominator))).replace(",", "."));
                                            }
                                        }
                                        glResult1.addView(res);
                                    } else {
                                        FractionView res = new FractionView(this);
                                        res.setLayoutParams(paramResult[in][jm]);
                                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                                        if (jm != 0) {
                                            if (mas1[in][jm].sign == 1) {
                                                res.setFraction((mas1[in][jm].numerator), (mas1[in][jm].denominator), 6);
                                            } else {
                                                res.setFraction((mas1[in][jm].numerator), (mas1[in][jm].denominator), -6);
                                            }
                                        } else {
                                            if (mas1[in][jm].sign == 1) {
                                                res.setFraction((mas1[in][jm].numerator), (mas1[in][jm].denominator), 7);
                                            } else {
                                                res.setFraction((mas1[in][jm].numerator), (mas1[in][jm].denominator), -1);
                                            }
                                        }
                                        glResult1.addView(res);
                                    }
                                }
                            }
                            llm2.addView(llResult1);
                        }
                        // Rows that already have a zero in column g need no work and produce no
                        // line in the card.
                        if (mas1[i][g].numerator != 0) {
                            // Multiplier that clears column g in row i; with mas1[i][g] = 6 and
                            // pivot 3, mu = 2.
                            FractionObject mu = fo.FractionDivision(mas1[i][g], mas1[g][g]);
                            int ki = i + 1;
                            int kj = g + 1;
                            llHorizontal = new LinearLayout(this);
                            llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                            llm.addView(llHorizontal);
                            if ((mu.numerator % mu.denominator) == 0) {
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                // The From string is formatted with the one-based target row, the
                                // one-based pivot row and mu as text, with a "-" added when its
                                // sign is not 1.
                                tvResult.append(getString(R.string.From, (ki), kj, (mu.sign == 1 ? "" : "-") + String.valueOf(df.format(((mu.numerator) / (mu.denominator))).replace(",", "."))));
                                llHorizontal.addView(tvResult);
                            } else {
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                                // For a non-whole mu the FromFraction string carries only the row
                                // numbers, and mu follows as a FractionView and a "; " label.
                                tvResult.append(getString(R.string.FromFraction, (ki), kj));
                                llHorizontal.addView(tvResult);
                                FractionView fvResult = new FractionView(this);
                                if (mu.sign == 1) {
                                    fvResult.setFraction((mu.numerator), (mu.denominator), 0);
                                } else {
                                    fvResult.setFraction((mu.numerator), (mu.denominator), -1);
                                }
                                llHorizontal.addView(fvResult);
                                tvResult = new TextView(this);
                                tvResult.setTextColor(Color.BLACK);
                                tvResult.setLayoutParams(param1);
                                tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                                tvResult.append("; ");
                                llHorizontal.addView(tvResult);
                            }
                            // Row i minus mu times row g across all n columns; with mu = 2, row
                            // [6, 1, 0, 4] minus 2·[3, 1, 2, 0] gives [0, -1, -4, 4].
                            for (j = 0; j < n; j++) {
                                mas1[i][j] = fo.FractionSubtraction(mas1[i][j], fo.FractionMultiplication(mas1[g][j], mu));
                            }
                        }
                    }
                }
                //------------------еще не ноль---------------------------------------//
                if ((g<n-1)&isnull) {
                    llMain.addView(cardView);
                    tvSpace = new TextView(this);
                    llMain.addView(tvSpace);
                    for (int in = 0; in < n; in++) {
                        for (int jm = 0; jm < n; jm++) {
                            paramResult[in][jm] = new GridLayout.LayoutParams();
                            paramResult[in][jm].setGravity(Gravity.FILL);
                            if ((mas1[in][jm].numerator % mas1[in][jm].denominator) == 0) {
                                TextView res = new TextView(this);
                                res.setTextColor(Color.BLACK);
                                res.setLayoutParams(paramResult[in][jm]);
                                res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                                if (jm != 0) {
                                    if (mas1[in][jm].sign == 1) {
                                        res.append("      " + df.format((mas1[in][jm].numerator / mas1[in][jm].denominator)).replace(",", "."));
                                    } else {
                                        res.append("    -" + df.format((mas1[in][jm].numerator / mas1[in][jm].denominator)).replace(",", "."));
                                    }
                                } else {
                                    if (mas1[in][jm].sign == 1) {
                                        res.append("  " + df.format(((mas1[in][jm].numerator) / (mas1[in][jm].denominator))).replace(",", "."));
                                    } else {
                                        res.append("-" + df.format(((mas1[in][jm].numerator) / (mas1[in][jm].denominator))).replace(",", "."));
                                    }
                                }
                                glResult.addView(res);
                            } else {
                                FractionView res = new FractionView(this);
                                res.setLayoutParams(paramResult[in][jm]);
                                res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                                if (jm != 0) {
                                    if (mas1[in][jm].sign == 1) {
                                        res.setFraction((mas1[in][jm].numerator), (mas1[in][jm].denominator), 6);
                                    } else {
                                        res.setFraction((mas1[in][jm].numerator), (mas1[in][jm].denominator), -6);
                                    }
                                } else {
                                    if (mas1[in][jm].sign == 1) {
                                        res.setFraction((mas1[in][jm].numerator), (mas1[in][jm].denominator), 7);
                                    } else {
                                        res.setFraction((mas1[in][jm].numerator), (mas1[in][jm].denominator), -1);
                                    }
                                }
                                glResult.addView(res);
                            }
                        }
                    }
                    llm.addView(llResult);
                }
                // Resets the flag so the next column's scan starts from zero.
                summas= new FractionObject(0, 0, 1);
            }
            // The sign from row swaps is folded into the first diagonal entry so the product below
            // carries it.
            mas1[0][0] = fo.FractionMultiplication(mas1[0][0], znack);
            LinearLayout llm1 = new LinearLayout(this);
            llm1.setOrientation(LinearLayout.HORIZONTAL);
            cardView=new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21) {
                cardView.setElevation(10);
            }
            hsv = new HorizontalScrollView(this);
            hsv.addView(llm1);
            cardView.addView(hsv);
            llMain.addView(cardView);
            tvSpace = new TextView(this);
            llMain.addView(tvSpace);
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            llm1.addView(tvResult);
            tvResult.append("det(A) = ");
            // Prints the diagonal as a product "det(A) = a00 * a11 * ... = d"; every entry but the
            // last is followed by " * ", and the last by " = " and the result.
            for (int i = 0; i < n; i++) {
                if (i < n - 1) {
                    if ((mas1[i][i].numerator % mas1[i][i].denominator) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(tvResult);
                        if (mas1[i][i].sign == 1) {
                            tvResult.append(""+df.format((mas1[i][i].numerator / mas1[i][i].denominator)).replace(",", ".") + " * ");
                        } else {
                            tvResult.append("-"+df.format((mas1[i][i].numerator / mas1[i][i].denominator)).replace(",", ".") + " * ");
                        }
                    } else {
                        FractionView res = new FractionView(this);
                        llm1.addView(res);
                        if (mas1[i][i].sign == 1) {
                            res.setFraction((mas1[i][i].numerator), (mas1[i][i].denominator), 1);
                        } else {
                            res.setFraction((mas1[i][i].numerator), (mas1[i][i].denominator), -1);
                        }
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        tvResult.append(" * ");
                        llm1.addView(tvResult);
                    }
                }
                // Multiplies in each diagonal entry in turn; with diagonal -2 (sign already folded
                // in), 3, 1/2 and 1 the product is -3.
                d = fo.FractionMultiplication(d, mas1[i][i]);
                if (i == n - 1) {
                    if ((mas1[i][i].numerator % mas1[i][i].denominator) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(tvResult);
                        if (mas1[i][i].sign == 1) {
                            tvResult.append(df.format((mas1[i][i].numerator / mas1[i][i].denominator)).replace(",", ".")+" = ");
                        } else {
                            tvResult.append("-"+df.format((mas1[i][i].numerator / mas1[i][i].denominator)).replace(",", ".")+" = ");
                        }
                    } else {
                        FractionView res = new FractionView(this);
                        llm1.addView(res);
                        if (mas1[i][i].sign == 1) {
                            res.setFraction((mas1[i][i].numerator), (mas1[i][i].denominator), 1);
                        } else {
                            res.setFraction((mas1[i][i].numerator), (mas1[i][i].denominator), -1);
                        }
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        tvResult.append(" = ");
                        llm1.addView(tvResult);
                    }
                    if((d.numerator%d.denominator)==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llm1.addView(tvResult);
                        if (d.sign == 1) {
                            tvResult.append("" + df.format((d.numerator / d.denominator)).replace(",", "."));
                        } else {
                            tvResult.append("-" + df.format((d.numerator / d.denominator)).replace(",", "."));
                        }
                    } else {
                        FractionView res = new FractionView(this);
                        llm1.addView(res);
                        if (d.sign == 1) {
                            res.setFraction((d.numerator), (d.denominator), 0);
                        } else {
                            res.setFraction((d.numerator), (d.denominator), -1);
                        }
                    }
                }
            }
        }
        // For m == 3 this is the expansion sum, for m > 3 the diagonal product; for other sizes it
        // is the zero-numerator starting value.
        return d;
    }

    /**
     * Fills p with the (m-1)×(m-1) minor of mas that skips row i and column j, without drawing
     * anything; used by Determinant1. For m = 3, i = 0, j = 2, p becomes [[mas[1][0], mas[1][1]],
     * [mas[2][0], mas[2][1]]].
     */
    void GetMatr1 (FractionObject[][] mas, FractionObject[][] p, int i, int j, int m) {
        int ki, kj, di, dj;
        di = 0;
        // di is set once ki reaches i and never cleared, so every later row reads one row further
        // down; dj is cleared each row so the column skip restarts on every row.
        for (ki = 0; ki < m-1; ki++) {
            if (ki == i)
                di = 1;
            dj = 0;
            for (kj = 0; kj < m-1; kj++) {
                if (kj == j)
                    dj = 1;
                p[ki][kj] = mas[ki+di][kj+dj];
            }
        }
    }

    /**
     * Same minor extraction as GetMatr1, then draws the minor into the given glResult using the
     * shared paramResult, which the caller must have sized to at least (m-1)×(m-1).
     */
    void GetMatr (FractionObject[][] mas, FractionObject[][] p, int i, int j, int m, GridLayout glResult) {
        int ki, kj, di, dj;
        di = 0;
        for (ki = 0; ki < m-1; ki++) {
            if (ki == i)
                di = 1;
            dj = 0;
            for (kj = 0; kj < m-1; kj++) {
                if (kj == j)
                    dj = 1;
                p[ki][kj] = mas[ki+di][kj+dj];
            }
        }
        // Cells are added row by row, which fills the GridLayout in that order because its column
        // count was set by the caller.
        for (int in = 0; in < m-1; in++) {
            for (int jm = 0; jm < m-1; jm++) {
                paramResult[in][jm] = new GridLayout.LayoutParams();
                paramResult[in][jm].setGravity(Gravity.FILL);
                if((p[in][jm].numerator%p[in][jm].denominator)==0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[in][jm]);
                    res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    if (jm != 0) {
                        if (p[in][jm].sign == 1) {
                            res.append("      "+df.format((p[in][jm].numerator / p[in][jm].denominator)).replace(",", "."));
                        } else {
                            res.append("    -"+df.format((p[in][jm].numerator / p[in][jm].denominator)).replace(",", "."));
                        }
                    } else {
                        if (p[in][jm].sign == 1) {
                            res.append("  "+df.format((p[in][jm].numerator / p[in][jm].denominator)).replace(",", "."));
                        } else {
                            res.append("-"+df.format((p[in][jm].numerator / p[in][jm].denominator)).replace(",", "."));
                        }
                    }
                    glResult.addView(res);
                } else {
                    FractionView res=new FractionView(this);
                    res.setLayoutParams(paramResult[in][jm]);
                    res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    if (jm!=0) {
                        if (p[in][jm].sign==1){
                            res.setFraction((p[in][jm].numerator), (p[in][jm].denominator), 6);
                        }else {
                            res.setFraction((p[in][jm].numerator), (p[in][jm].denominator), -6);
                        }
                    } else {
                        if (p[in][jm].sign==1) {
                            res.setFraction((p[in][jm].numerator), (p[in][jm].denominator), 7);
                        }else{
                            res.setFraction((p[in][jm].numerator), (p[in][jm].denominator),-1);
                        }
                    }
                    glResult.addView(res);
                }
            }
        }
    }

    /**
     * Silent recursive determinant used for minors: a 1×1 matrix returns its entry, a 2×2 one the
     * cross product difference, and larger ones expand along the first column, recursing on each
     * (m-1)×(m-1) minor. Each call allocates its own p, so recursion levels do not overwrite each
     * other's minors.
     */
    FractionObject Determinant1(FractionObject[][] mas, int m) {
        FractionObject[][] p = new FractionObject[m][m];
        FractionObject d = new FractionObject(0,0,1);
        FractionObject k = new FractionObject(1,1,1);
        int n = m-1;
        // Base case reached from matrminor for 2×2 systems, where every minor is a single entry,
        // and by the recursion for larger ones.
        if (m==1)
            d = (mas[0][0]);
        else if (m==2) {
            //-------------------считаем детерминант-----------------//
            jr = jr + 3;
            // For [[2,1],[3,4]] this gives 2·4 − 3·1 = 5.
            d = fo.FractionSubtraction(fo.FractionMultiplication(mas[0][0], mas[1][1]), fo.FractionMultiplication(mas[1][0], mas[0][1]));
        } else if (m>2) {
            //-------------------считаем детерминант-----------------//
            for (int i=0; i<m; i++) {
                // Minor for row i, column 0, passed down at size n = m-1.
                GetMatr1(mas, p, i, 0,m);
                // Adds k · mas[i][0] · det(minor); k's sign flips after each row, so a 4×4 input
                // expands as + - + -.
                d = fo.FractionAddition(d, fo.FractionMultiplication(k, fo.FractionMultiplication(mas[i][0], Determinant1(p, n))) );
                k.sign=-k.sign;
            }
        }
        return d;
    }


    /**
     * Drives the inverse and solution: computes det(A), and if it is nonzero shows the minors,
     * cofactors, transposed cofactors and inverse, then calls multiplication to get X. A zero
     * determinant adds a message instead. The local llHorizontal shadows the field, and m is the
     * size passed in, equal to the field n in this file's only call.
     */
    int matrminor (FractionObject[][] mas, int m){
        //--------------------матрица миноров-------------------------------------------//
        FractionObject[][] p1 = new FractionObject[m][m];
        FractionObject[][] minor = new FractionObject[m][m];
        FractionObject[][] o = new FractionObject[m][m];
        // Both helpers also append their own cards, so the determinant steps appear before the
        // minors card; sizes below 2 leave the field d as it was.
        if (m==2)
            d = Determinant2(mas, m);
        if (m>2)
            d = Determinant(mas, m);
        LinearLayout llm = new LinearLayout(this);
        llm.setOrientation(LinearLayout.VERTICAL);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.MatrixMinors));
        tvResult.append("\n");
        llm.addView(tvResult);
        cardView=new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10);
        }
        cardView.addView(llm);
        LinearLayout llHorizontal = new LinearLayout(this);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        hsv = new HorizontalScrollView(this);
        hsv.addView(llHorizontal);

        llm.addView(hsv);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        tvResult.append("M = ");
        llHorizontal.addView(tvResult);
        LinearLayout llDescription=new LinearLayout(this);
        llDescription.setOrientation(LinearLayout.VERTICAL);
        llDescription.setPadding(8, 8, 8, 8);
        // Only a zero numerator is treated as a singular matrix; in that case the minors card
        // built above is never added to llMain, and the method goes straight to the message at the
        // end.
        if ((d.numerator!=0)) {
            for (int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {
                    LinearLayout llResultM = new LinearLayout(this);
                    llResultM.setOrientation(LinearLayout.HORIZONTAL);
                    llResultM.setGravity(Gravity.CENTER_VERTICAL);
                    hsv = new HorizontalScrollView(this);
                    hsv.addView(llResultM);
                    llDescription.addView(hsv);
                    tvSpace = new TextView(this);
                    llDescription.addView(tvSpace);
                    glResult = new GridLayout(this);
                    glResult.setRowCount(n);
                    glResult.setColumnCount(n);
                    paramResult = new GridLayout.LayoutParams[n][n];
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
                    llResult.addView(iv1, 0, param1);
                    llResult.addView(iv2, 3, param1);
                    // Draws the whole matrix once per minor, coloring row i and column j red so
                    // the user sees which entries are removed for M(i+1, j+1).
                    for (int i_line = 0; i_line < n; i_line++) {
                        for (int j_line = 0; j_line < n; j_line++) {
                            paramResult[i_line][j_line] = new GridLayout.LayoutParams();
                            paramResult[i_line][j_line].setGravity(Gravity.FILL);
                            if ((mas[i_line][j_line].numerator % mas[i_line][j_line].denominator) == 0) {
                                TextView res = new TextView(this);
                                res.setTextColor(Color.BLACK);
                                res.setLayoutParams(paramResult[i_line][j_line]);
                                res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                                // A cell on the removed row or the removed column turns red; a
                                // cell on both is set red twice.
                                if (i_line == i) {
                                    res.setTextColor(Color.RED);
                                }
                                if (j_line == j) {
                                    res.setTextColor(Color.RED);
                                }
                                if (j_line != 0) {
                                    if (mas[i_line][j_line].sign == 1) {
                                        res.append("      " + df.format((mas[i_line][j_line].numerator / mas[i_line][j_line].denominator)).replace(",", "."));
                                    } else {
                                        res.append("    -" + df.format((mas[i_line][j_line].numerator / mas[i_line][j_line].denominator)).replace(",", "."));
                                    }
                                } else {
                                    if (mas[i_line][j_line].sign == 1) {
                                        res.append("  " + df.format(((mas[i_line][j_line].numerator) / (mas[i_line][j_line].denominator))).replace(",", "."));
                                    } else {
                                        res.append("-" + df.format(((mas[i_line][j_line].numerator) / (mas[i_line][j_line].denominator))).replace(",", "."));
                                    }
                                }
                                glResult.addView(res);
                            } else {
                                FractionView res = new FractionView(this);
                                res.setLayoutParams(paramResult[i_line][j_line]);
                                res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                                if (i_line == i) {
                                    res.setRedColor();
                                }
                                if (j_line == j) {
                                    res.setRedColor();
                                }
                                if (j_line != 0) {
                                    if (mas[i_line][j_line].sign == 1) {
                                        res.setFraction((mas[i_line][j_line].numerator), (mas[i_line][j_line].denominator), 6);
                                    } else {
                                        res.setFraction((mas[i_line][j_line].numerator), (mas[i_line][j_line].denominator), -6);
                                    }
                                } else {
                                    if (mas[i_line][j_line].sign == 1) {
                                        res.setFraction((mas[i_line][j_line].numerator), (mas[i_line][j_line].denominator), 7);
                                    } else {
                                        res.setFraction((mas[i_line][j_line].numerator), (mas[i_line][j_line].denominator), -1);
                                    }
                                }
                                glResult.addView(res);
                            }
                        }
                    }
                    // Shifts to one-based indices just for the label and then back; the digits are
                    // joined, so row 1, column 2 prints as M with subscript 12.
                    i++;
                    j++;
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    tvResult.append(Html.fromHtml("M<sub>" + i + j + "</sub> = "));
                    llResultM.addView(tvResult);
                    i--;
                    j--;
                    llResultM.addView(llResult);
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    tvResult.append(" = ");
                    llResultM.addView(tvResult);
                    // Grid for the minor itself, one size smaller, framed by the line images
                    // instead of the sk6 and sk5 pair used for full matrices.
                    glResult = new GridLayout(this);
                    glResult.setRowCount(n-1);
                    glResult.setColumnCount(n-1);
                    paramResult = new GridLayout.LayoutParams[n-1][n-1];
                    iv1 = new ImageView(this);
                    iv2 = new ImageView(this);
                    iv1.setImageResource(R.drawable.line);
                    iv2.setImageResource(R.drawable.line);
                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv2.setScaleType(ImageView.ScaleType.FIT_XY);
                    llResult = new LinearLayout(this);
                    llResult.addView(glResult);
                    tvSpace = new TextView(this);
                    tvSpace.setText("  ");
                    llResult.addView(tvSpace);
                    llResult.addView(iv1,0,param1);
                    llResult.addView(iv2,3,param1);
                    llResultM.addView(llResult);
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    tvResult.append(" = ");
                    llResultM.addView(tvResult);
                    // Fills p1 with the minor and draws it into the grid just made; paramResult
                    // was reallocated to (n-1)×(n-1) above, which matches what GetMatr writes.
                    GetMatr(mas, p1, i, j, m, glResult);
                    // Values of the minor; for A = [[2,1],[3,4]] the four minors are 4, 3, 1 and
                    // 2.
                    d1 = Determinant1(p1, m - 1);
                    if ((d1.numerator % d1.denominator) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llResultM.addView(tvResult);

                        if (d1.sign==1) {
                            tvResult.append("" + df.format((d1.numerator / d1.denominator)).replace(",", "."));
                        } else {
                            tvResult.append("-" + df.format((d1.numerator / d1.denominator)).replace(",", "."));
                        }
                    } else {
                        FractionView res=new FractionView(this);
                        res.setLayoutParams(param1);
                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        if (d1.sign==1) {
                            res.setFraction((d1.numerator), (d1.denominator),0);
                        }else{
                            res.setFraction((d1.numerator), (d1.denominator),-1);
                        }
                        llResultM.addView(res);
                    }
                    // Stores the minor at its zero-based position; the cofactor loop below
                    // overwrites these same cells in place.
                    minor[i][j] = d1;
                }
            }
            //--------------------вывод массива чисел миноров матрицы---------------------------------//
            glResult=new GridLayout(this);
            glResult.setRowCount(n);
            glResult.setColumnCount(n);
            paramResult = new GridLayout.LayoutParams [n][n];
            iv1 = new ImageView(this);
            iv2 = new ImageView(this);
            iv1.setImageResource(R.drawable.sk6);
            iv2.setImageResource(R.drawable.sk5);
            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
            iv2.setScaleType(ImageView.ScaleType.FIT_XY);
            llResult=new LinearLayout(this);
            llResult.addView(glResult);
            tvSpace = new TextView(this);
            tvSpace.setText("  ");
            llResult.addView(tvSpace);
            llResult.addView(iv1,0,param1);
            llResult.addView(iv2,3,param1);

            for(int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {

                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.FILL);
                    if((minor[i][j].numerator%minor[i][j].denominator)==0) {
                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        if (j != 0) {
                            if (minor[i][j].sign == 1) {
                                res.append("      "+df.format((minor[i][j].numerator / minor[i][j].denominator)).replace(",", "."));
                            } else {
                                res.append("    -"+df.format((minor[i][j].numerator / minor[i][j].denominator)).replace(",", "."));
                            }
                        } else {
                            if (minor[i][j].sign == 1) {
                                res.append("  "+df.format((minor[i][j].numerator / minor[i][j].denominator)).replace(",", "."));
                            } else {
                                res.append("-"+df.format((minor[i][j].numerator / minor[i][j].denominator)).replace(",", "."));
                            }
                        }
                        glResult.addView(res);
                    }else {
                        FractionView res=new FractionView(this);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        if(j!=0) {
                            if (minor[i][j].sign==1){
                                res.setFraction((minor[i][j].numerator), (minor[i][j].denominator), 6);
                            }else {
                                res.setFraction((minor[i][j].numerator), (minor[i][j].denominator), -6);
                            }
                        }else{
                            if (minor[i][j].sign==1) {
                                res.setFraction((minor[i][j].numerator), (minor[i][j].denominator), 7);
                            }else{
                                res.setFraction((minor[i][j].numerator), (minor[i][j].denominator),-1);
                            }
                        }
                        glResult.addView(res);
                    }
                }
            }
            llHorizontal.addView(llResult);
            // The minors card goes in first and the collapsible per-element working follows it, so
            // the summary reads before the details.
            llMain.addView(cardView);
            tvSpace = new TextView(this);
            llMain.addView(tvSpace);
            // Wraps the per-minor rows in a DescriptionCard titled CalculateElementsMatrix and
            // given scrollView.
            descriptionCard = new DescriptionCard(this, llDescription,getString(R.string.CalculateElementsMatrix), scrollView);
            llMain.addView(descriptionCard);
            TextView tvSpace= new TextView(this);
            llMain.addView(tvSpace);
            //--------------------------матрица алгебраических дополнений матрицы---------------------------------//
            LinearLayout llm1 = new LinearLayout(this);
            llm1.setOrientation(LinearLayout.VERTICAL);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.MatrixAlgebraik));
            tvResult.append("\n");
            llm1.addView(tvResult);
            cardView=new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21) {
                cardView.setElevation(10);
            }
            cardView.addView(llm1);
            llMain.addView(cardView);
            TextView tvSpace1= new TextView(this);
            llMain.addView(tvSpace1);
            LinearLayout llHorizontal1 = new LinearLayout(this);
            llHorizontal1.setOrientation(LinearLayout.HORIZONTAL);
            hsv = new HorizontalScrollView(this);
            hsv.addView(llHorizontal1);
            llm1.addView(hsv);
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            tvResult.append("A = ");
            llHorizontal1.addView(tvResult);
            LinearLayout llCalc = new LinearLayout(this);
            llCalc.setOrientation(LinearLayout.VERTICAL);
            hsv = new HorizontalScrollView(this);
            hsv.addView(llCalc);
            LinearLayout llDescription1=new LinearLayout(this);
            llDescription1.setOrientation(LinearLayout.VERTICAL);
            llDescription1.setPadding(8, 8, 8, 8);
            llDescription1.addView(hsv);
            descriptionCard = new DescriptionCard(this, llDescription1,getString(R.string.CalculateElementsMatrix), scrollView);
            llMain.addView(descriptionCard);
            TextView tvSpace2=new TextView(this);
            llMain.addView(tvSpace2);

            for (int i = 0; i < m; i++) {
                // j is advanced by one inside the body
                for (int j = 0; j < m; j++, j--) {
                    LinearLayout llResultM = new LinearLayout(this);
                    llResultM.setOrientation(LinearLayout.HORIZONTAL);
                    llCalc.addView(llResultM);
                    TextView tvSpaceRow = new TextView(this);
                    llCalc.addView(tvSpaceRow);
                    // Both indices go up by one for the one-based labels; i later drops by two
                    // steps and returns to its value, while j ends the body one higher, which the
                    // for-update's j++, j-- leaves unchanged. Starting at j = 0, the next pass
                    // sees j = 1.
                    i++;
                    j++;
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    llResultM.addView(tvResult);
                    // The label shows the formula with one-based indices, e.g. A with subscript 12
                    // = M with subscript 12 * (-1)^(1+2) for row 0, column 1.
                    tvResult.append(Html.fromHtml("A<sub>" + i + j + "</sub> = M<sub>" + i + j + "</sub> * (-1)<sup>" + i + "+" + j + "</sup> = "));
                    if ((minor[i - 1][j - 1].numerator % minor[i - 1][j - 1].denominator) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llResultM.addView(tvResult);
                        if (minor[i - 1][j - 1].sign == 1) {
                            tvResult.append("" + df.format(((minor[i - 1][j - 1].numerator) / (minor[i - 1][j - 1].denominator))).replace(",", "."));
                        } else {
                            tvResult.append("-" + df.format(((minor[i - 1][j - 1].numerator) / (minor[i - 1][j - 1].denominator))).replace(",", "."));
                        }
                    } else{
                        FractionView res=new FractionView(this);
                        llResultM.addView(res);
                        if (minor[i - 1][j - 1].sign==1) {
                            res.setFraction((minor[i - 1][j - 1].numerator), (minor[i - 1][j - 1].denominator), 0);
                        }else{
                            res.setFraction((minor[i - 1][j - 1].numerator), (minor[i - 1][j - 1].denominator), -1);
                        }
                    }

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    llResultM.addView(tvResult);
                    tvResult.append(Html.fromHtml(" * (-1)<sup>" + i + "+" + j + "</sup>"));
                    i--;
                    j--;
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    llResultM.addView(tvResult);
                    tvResult.append(" = ");
                    FractionObject fvResult;
                    // Uses one-based indices in the exponent, which has the same parity as i + j;
                    // for i = 0, j = 1 the exponent is 3, the power is -1 and the factor is
                    // negative.
                    if (Math.pow(-1, i + 1 + (j + 1)) > 0) {
                        fvResult = new FractionObject(1, 1, 1);
                    } else {
                        fvResult = new FractionObject(1, 1, -1);
                    }

                    // Overwrites the minor with its cofactor; for [[2,1],[3,4]] the minors
                    // [[4,3],[1,2]] become [[4,-3],[-1,2]].
                    minor[i][j] = fo.FractionMultiplication(minor[i][j], fvResult);
                    i++;
                    j++;
                    if ((minor[i - 1][j - 1].numerator % minor[i - 1][j - 1].denominator) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        llResultM.addView(tvResult);

                        if (minor[i - 1][j - 1].sign == 1) {
                            tvResult.append("" + df.format(((minor[i - 1][j - 1].numerator) / (minor[i - 1][j - 1].denominator))).replace(",", "."));
                        } else {
                            tvResult.append("-" + df.format(((minor[i - 1][j - 1].numerator) / (minor[i - 1][j - 1].denominator))).replace(",", "."));
                        }
                    } else {
                        FractionView res=new FractionView(this);
                        llResultM.addView(res);
                        if (minor[i - 1][j - 1].sign==1) {
                            res.setFraction((minor[i - 1][j - 1].numerator), (minor[i - 1][j - 1].denominator), 0);
                        }else{
                            res.setFraction((minor[i - 1][j - 1].numerator), (minor[i - 1][j - 1].denominator), -1);
                        }
                    }
                    // Restores i for the next pass of the inner loop; j is left one higher so the
                    // loop moves to the next column.
                    i--;
                }
            }

            // Summary grid of the cofactors, placed after the "A = " label of this card.
            glResult=new GridLayout(this);
            glResult.setRowCount(n);
            glResult.setColumnCount(n);
            paramResult = new GridLayout.LayoutParams [n][n];
            iv1 = new ImageView(this);
            iv2 = new ImageView(this);
            iv1.setImageResource(R.drawable.sk6);
            iv2.setImageResource(R.drawable.sk5);
            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
            iv2.setScaleType(ImageView.ScaleType.FIT_XY);
            llResult=new LinearLayout(this);
            llResult.addView(glResult);
            tvSpace2 = new TextView(this);
            tvSpace2.setText("  ");
            llResult.addView(tvSpace2);
            llResult.addView(iv1,0,param1);
            llResult.addView(iv2,3,param1);
            for(int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {
                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.FILL);
                    if((minor[i][j].numerator%minor[i][j].denominator)==0) {
                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        if (j != 0) {
                            if (minor[i][j].sign == 1) {
                                res.append("      "+df.format((minor[i][j].numerator / minor[i][j].denominator)).replace(",", "."));
                            } else {
                                res.append("    -"+df.format((minor[i][j].numerator / minor[i][j].denominator)).replace(",", "."));
                            }
                        } else {
                            if (minor[i][j].sign == 1) {
                                res.append("  "+df.format((minor[i][j].numerator / minor[i][j].denominator)).replace(",", "."));
                            } else {
                                res.append("-"+df.format((minor[i][j].numerator / minor[i][j].denominator)).replace(",", "."));
                            }
                        }
                        glResult.addView(res);
                    }else {
                        FractionView res=new FractionView(this);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        if(j!=0) {
                            if (minor[i][j].sign==1){
                                res.setFraction((minor[i][j].numerator), (minor[i][j].denominator), 6);
                            }else {
                                res.setFraction((minor[i][j].numerator), (minor[i][j].denominator), -6);
                            }
                        }else{
                            if (minor[i][j].sign==1) {
                                res.setFraction((minor[i][j].numerator), (minor[i][j].denominator), 7);
                            }else{
                                res.setFraction((minor[i][j].numerator), (minor[i][j].denominator),-1);
                            }
                        }
                        glResult.addView(res);
                    }
                }
            }
            llHorizontal1.addView(llResult);
            //----------------------------транспонированная матрица--------------------------------------//

            for (int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {
                    // Transposes the cofactors into o; [[4,-3],[-1,2]] becomes [[4,-1],[-3,2]].
                    o[i][j] = minor[j][i];
                }
            }
            // Card showing the transposed cofactor matrix under the A^T label.
            LinearLayout llm2 = new LinearLayout(this);
            llm2.setOrientation(LinearLayout.VERTICAL);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.TransponatiomMatrixAlgebraik));
            tvResult.append("\n");
            llm2.addView(tvResult);
            cardView=new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21) {
                cardView.setElevation(10);
            }
            cardView.addView(llm2);
            llMain.addView(cardView);
            TextView tvSpace3= new TextView(this);
            llMain.addView(tvSpace3);
            LinearLayout llHorizontal2 = new LinearLayout(this);
            llHorizontal2.setOrientation(LinearLayout.HORIZONTAL);
            hsv = new HorizontalScrollView(this);
            hsv.addView(llHorizontal2);
            llm2.addView(hsv);
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            tvResult.append(Html.fromHtml("A<sup>T</sup> = "));
            llHorizontal2.addView(tvResult);
            glResult=new GridLayout(this);
            glResult.setRowCount(m);
            glResult.setColumnCount(m);
            paramResult = new GridLayout.LayoutParams [m][m];
            iv1 = new ImageView(this);
            iv2 = new ImageView(this);
            iv1.setImageResource(R.drawable.sk6);
            iv2.setImageResource(R.drawable.sk5);
            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
            iv2.setScaleType(ImageView.ScaleType.FIT_XY);
            llResult=new LinearLayout(this);
            llResult.addView(glResult);
            tvSpace3 = new TextView(this);
            tvSpace3.setText("  ");
            llResult.addView(tvSpace3);
            llResult.addView(iv1,0,param1);
            llResult.addView(iv2,3,param1);
            //----------------------вывод транспонированной матрицы-----------------------------------------------//
            for(int i = 0; i < m; i++) {
                // Renders o row by row with the same whole-or-fraction rule as every other grid
                // here.
                for (int j = 0; j < m; j++) {

                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.FILL);
                    if((o[i][j].numerator%o[i][j].denominator)==0) {
                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        if (j!=0) {
                            if (o[i][j].sign==1) {
                                res.append("      "+df.format((o[i][j].numerator / o[i][j].denominator)).replace(",", "."));
                            } else {
                                res.append("    -"+df.format((o[i][j].numerator / o[i][j].denominator)).replace(",", "."));
                            }
                        } else {
                            if (o[i][j].sign==1) {
                                res.append("  "+df.format((o[i][j].numerator / o[i][j].denominator)).replace(",", "."));
                            } else {
                                res.append("-"+df.format((o[i][j].numerator / o[i][j].denominator)).replace(",", "."));
                            }
                        }
                        glResult.addView(res);
                    } else {
                        FractionView res=new FractionView(this);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        if(j!=0) {
                            if (o[i][j].sign==1){
                                res.setFraction((o[i][j].numerator), (o[i][j].denominator), 6);
                            }else {
                                res.setFraction((o[i][j].numerator), (o[i][j].denominator), -6);
                            }
                        }else{
                            if (o[i][j].sign==1) {
                                res.setFraction((o[i][j].numerator), (o[i][j].denominator), 7);
                            }else{
                                res.setFraction((o[i][j].numerator), (o[i][j].denominator),-1);
                            }
                        }
                        glResult.addView(res);
                    }
                }
            }
            llHorizontal2.addView(llResult);
            //----------------------обратная матрица--------------------------------------//
            LinearLayout llm3 = new LinearLayout(this);
            // Inverse section: each transposed cofactor is multiplied by 1/d, with one description
            // row per element and the finished inverse shown after the formula label.
            llm3.setOrientation(LinearLayout.VERTICAL);
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString(R.string.InverseMatrix));
            tvResult.append("\n");
            llm3.addView(tvResult);
            cardView=new CardView(this);
            cardView.setUseCompatPadding(true);
            cardView.setRadius(10);
            cardView.setBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= 21) {
                cardView.setElevation(10);
            }
            cardView.addView(llm3);
            llMain.addView(cardView);
            TextView tvSpace4= new TextView(this);
            llMain.addView(tvSpace4);
            LinearLayout llHorizontal3 = new LinearLayout(this);
            llHorizontal3.setOrientation(LinearLayout.HORIZONTAL);
            hsv = new HorizontalScrollView(this);
            hsv.addView(llHorizontal3);
            llm3.addView(hsv);
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            // The label states the method as A^T * (1/d); d is the determinant found earlier by
            // matrminor.
            tvResult.append(Html.fromHtml("A<sup>-1</sup> = A<sup>T</sup> * (1/d) = "));
            llHorizontal3.addView(tvResult);
            LinearLayout llCalc1 = new LinearLayout(this);
            llCalc1.setOrientation(LinearLayout.VERTICAL);
            hsv = new HorizontalScrollView(this);
            hsv.addView(llCalc1);
            LinearLayout llDescription2=new LinearLayout(this);
            llDescription2.setOrientation(LinearLayout.VERTICAL);
            llDescription2.setPadding(8, 8, 8, 8);
            llDescription2.addView(hsv);
            descriptionCard = new DescriptionCard(this, llDescription2,getString(R.string.CalculateElementsMatrix), scrollView);
            llMain.addView(descriptionCard);
            TextView tvSpace5=new TextView(this);
            llMain.addView(tvSpace5);
            for (int i = 0; i < m; i++) {
                // j is advanced by one inside the body
                for (int j = 0; j < m; j++, j--) {
                    LinearLayout llResultM = new LinearLayout(this);
                    llResultM.setOrientation(LinearLayout.HORIZONTAL);
                    llResultM.setGravity(Gravity.CENTER_VERTICAL);
                    llCalc1.addView(llResultM);

                    TextView tvSpaceRow = new TextView(this);
                    llCalc1.addView(tvSpaceRow);
                    // Same index trick as the cofactor loop: labels use one-based i and j, and
                    // each pass ends with j one higher.
                    i++;
                    j++;
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    tvResult.append(Html.fromHtml("A<sup>-1</sup><sub>" + i + j + "</sub> = A<sup>T</sup><sub>" + i + j + "</sub> * (1/d) = "));
                    llResultM.addView(tvResult);
                    if ((o[i - 1][j - 1].numerator % o[i - 1][j - 1].denominator) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        if (o[i - 1][j - 1].sign == 1) {
                            tvResult.append("" + df.format(((o[i - 1][j - 1].numerator) / (o[i - 1][j - 1].denominator))).replace(",", "."));
                        } else {
                            tvResult.append(" -" + df.format(((o[i - 1][j - 1].numerator) / (o[i - 1][j - 1].denominator))).replace(",", "."));
                        }
                        llResultM.addView(tvResult);
                    } else {
                        FractionView res=new FractionView(this);
                        llResultM.addView(res);
                        if (o[i - 1][j - 1].sign==1) {
                            res.setFraction((o[i - 1][j - 1].numerator), (o[i - 1][j - 1].denominator), 0);
                        }else{
                            res.setFraction((o[i - 1][j - 1].numerator), (o[i - 1][j - 1].denominator), -1);
                        }
                    }

                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    tvResult.append(" * (1/");
                    llResultM.addView(tvResult);

                    // d is printed inside "(1/...)" as text when whole or as a FractionView
                    // otherwise, so the reciprocal is written out rather than evaluated on screen.
                    if ((d.numerator % d.denominator) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        if (d.sign == 1) {
                            tvResult.append("" + df.format((d.numerator) / (d.denominator)).replace(",", "."));
                        } else {
                            tvResult.append(" -" + df.format((d.numerator)/ d.denominator).replace(",", "."));
                        }
                        llResultM.addView(tvResult);
                    } else{
                        FractionView res = new FractionView(this);
                        llResultM.addView(res);
                        if (d.sign == 1) {
                            res.setFraction((d.numerator), (d.denominator), 0);
                        } else {
                            res.setFraction((d.numerator), (d.denominator), -1);
                        }

                    }
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    tvResult.append( ") = ");
                    llResultM.addView(tvResult);
                    i--;
                    j--;
                    FractionObject foOne = new FractionObject(1, 1, 1);
                    // Replaces the entry with entry · (1/d); with d = 5, the row [4, -1] becomes
                    // [4/5, -1/5]. Dividing by d is safe here only because this block runs when
                    // d's numerator is nonzero.
                    o[i][j] = fo.FractionMultiplication(o[i][j], fo.FractionDivision(foOne, d));
                    i++;
                    j++;
                    if ((o[i - 1][j - 1].numerator % o[i - 1][j - 1].denominator) == 0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        if (o[i - 1][j - 1].sign == 1) {
                            tvResult.append(""+df.format(((o[i - 1][j - 1].numerator) / (o[i - 1][j - 1].denominator))).replace(",", "."));
                        } else {
                            tvResult.append(" -" + df.format(((o[i - 1][j - 1].numerator) / (o[i - 1][j - 1].denominator))).replace(",", "."));
                        }
                        llResultM.addView(tvResult);
                    } else {
                        FractionView res=new FractionView(this);
                        llResultM.addView(res);
                        if (o[i - 1][j - 1].sign==1) {
                            res.setFraction((o[i - 1][j - 1].numerator), (o[i - 1][j - 1].denominator), 0);
                        }else{
                            res.setFraction((o[i - 1][j - 1].numerator), (o[i - 1][j - 1].denominator), -1);
                        }
                    }
                    i--;
                }
            }
            // Summary grid of the finished inverse; for A = [[2,1],[3,4]] it is
            // [[4/5,-1/5],[-3/5,2/5]].
            glResult=new GridLayout(this);
            glResult.setRowCount(n);
            glResult.setColumnCount(n);
            paramResult = new GridLayout.LayoutParams [n][n];
            iv1 = new ImageView(this);
            iv2 = new ImageView(this);
            iv1.setImageResource(R.drawable.sk6);
            iv2.setImageResource(R.drawable.sk5);
            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
            iv2.setScaleType(ImageView.ScaleType.FIT_XY);
            llResult=new LinearLayout(this);
            llResult.addView(glResult);
            tvSpace4 = new TextView(this);
            tvSpace4.setText("  ");
            llResult.addView(tvSpace4);
            llResult.addView(iv1,0,param1);
            llResult.addView(iv2,3,param1);
            for(int i = 0; i < m; i++) {
                for (int j = 0; j < m; j++) {
                    paramResult[i][j] = new GridLayout.LayoutParams();
                    paramResult[i][j].setGravity(Gravity.FILL);
                    if((o[i][j].numerator%o[i][j].denominator)==0) {

                        TextView res = new TextView(this);
                        res.setTextColor(Color.BLACK);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        if (j!=0) {
                            if (o[i][j].sign==1) {
                                res.append("      "+df.format((o[i][j].numerator / o[i][j].denominator)).replace(",", "."));
                            } else {
                                res.append("    -"+df.format((o[i][j].numerator / o[i][j].denominator)).replace(",", "."));
                            }
                        } else {
                            if (o[i][j].sign==1) {
                                res.append("  "+df.format((o[i][j].numerator / o[i][j].denominator)).replace(",", "."));
                            } else {
                                res.append("-"+df.format((o[i][j].numerator / o[i][j].denominator)).replace(",", "."));
                            }
                        }
                        glResult.addView(res);
                    }else {
                        FractionView res=new FractionView(this);
                        res.setLayoutParams(paramResult[i][j]);
                        res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        if(j!=0) {
                            if (o[i][j].sign==1){
                                res.setFraction((o[i][j].numerator), (o[i][j].denominator), 6);
                            }else {
                                res.setFraction((o[i][j].numerator), (o[i][j].denominator), -6);
                            }
                        }else{
                            if (o[i][j].sign==1) {
                                res.setFraction((o[i][j].numerator), (o[i][j].denominator), 7);
                            }else{
                                res.setFraction((o[i][j].numerator), (o[i][j].denominator),-1);
                            }
                        }
                        glResult.addView(res);
                    }
                }
            }

            llHorizontal3.addView(llResult);
            // Multiplies the inverse (n×n) by B (n×1); with B = [[5],[10]] and the inverse above,
            // X = [[2],[1]].
            multiplication(n, n, 1,o, free_coef);
        }
        // Runs after the nonzero branch as well, but only a zero numerator of d adds the message
        // saying the inverse cannot be found.
        if(d.numerator==0){
            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.append(getString (R.string.CalculateInversMatrixImposible));
            llMain.addView(tvResult);
        }
        // The return value carries no information; the method's results are the cards it adds and
        // the field d.
        return 0;
    }

    /**
     * Computes rezult = num1 · num2 for an n×m by m×k product and shows it: the two factors side
     * by side, a DescriptionCard with one expanded sum per element, the product grid, and an
     * Answer list. The parameters shadow the fields n, m and num1; in this file num1 is the
     * inverse and num2 is B.
     */
    public void multiplication(int n, int m, int k, FractionObject[][] num1, FractionObject[][] num2) {
        // Sized n×m, although only the first k columns are filled and read.
        FractionObject[][] rezult = new FractionObject[n][m];
        // Running sum for the current element; reassigned to a new result at each step, and its
        // final value is stored into rezult.
        FractionObject Array = new FractionObject(0, 0, 1);

        LinearLayout llHorizontal = new LinearLayout(this);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        llHorizontal.setGravity(Gravity.CENTER_VERTICAL);
        llHorizontal.setPadding(20, 20, 20, 20);
        CardView cardView=new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 21) {
            cardView.setElevation(10);
        }
        hsv = new HorizontalScrollView(this);
        hsv.addView(llHorizontal);
        cardView.addView(hsv);
        llMain.addView(cardView);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        // Header of the product line, followed by the inverse grid, " * ", the B grid, " = " and
        // finally the result grid.
        tvResult.append(Html.fromHtml("A<sup>-1</sup> * B  = X = "));
        llHorizontal.addView(tvResult);
        glResult=new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(m);
        paramResult = new GridLayout.LayoutParams [n][m];
        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        llResult=new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1,0,param1);
        llResult.addView(iv2,3,param1);
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if((num1[i][j].numerator%num1[i][j].denominator)==0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    if(j!=0) {
                        if (num1[i][j].sign==1) {
                            res.append("      "+df.format(((num1[i][j].numerator) / (num1[i][j].denominator))).replace(",", "."));
                        } else {
                            res.append("    -"+df.format(((num1[i][j].numerator) / (num1[i][j].denominator))).replace(",", "."));
                        }
                    }else {
                        if (num1[i][j].sign==1) {
                            res.append("  "+df.format(((num1[i][j].numerator) / (num1[i][j].denominator))).replace(",", "."));
                        } else {
                            res.append("-"+df.format(((num1[i][j].numerator) / (num1[i][j].denominator))).replace(",", "."));
                        }
                    }
                    glResult.addView(res);
                }else {
                    FractionView res=new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    if(j!=0) {
                        if (num1[i][j].sign==1){
                            res.setFraction((num1[i][j].numerator), (num1[i][j].denominator), 6);
                        }else {
                            res.setFraction((num1[i][j].numerator), (num1[i][j].denominator), -6);
                        }
                    }else{
                        if (num1[i][j].sign==1) {
                            res.setFraction((num1[i][j].numerator), (num1[i][j].denominator), 7);
                        }else{
                            res.setFraction((num1[i][j].numerator), (num1[i][j].denominator),-1);
                        }
                    }
                    glResult.addView(res);
                }
            }
        }
        llHorizontal.addView(llResult);
        //---------------умножаем на B---------------------------//
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        tvResult.append("  *  ");
        llHorizontal.addView(tvResult);
        // Right factor grid of m rows and k columns; with k = 1 it is the column B.
        glResult=new GridLayout(this);
        glResult.setRowCount(m);
        glResult.setColumnCount(k);
        paramResult = new GridLayout.LayoutParams [m][k];
        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        llResult=new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1,0,param1);
        llResult.addView(iv2,3,param1);
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < k; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if((num2[i][j].numerator%num2[i][j].denominator)==0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    if(j!=0) {
                        if (num2[i][j].sign==1) {
                            res.append("      "+df.format((num2[i][j].numerator / num2[i][j].denominator)).replace(",", "."));
                        } else {
                            res.append("    -"+df.format((num2[i][j].numerator / num2[i][j].denominator)).replace(",", "."));
                        }
                    }else {
                        if (num2[i][j].sign==1) {
                            res.append("  "+df.format((num2[i][j].numerator / num2[i][j].denominator)).replace(",", "."));
                        } else {
                            res.append("-"+df.format((num2[i][j].numerator / num2[i][j].denominator)).replace(",", "."));
                        }
                    }
                    glResult.addView(res);
                } else {
                    FractionView res=new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    if(j!=0) {
                        if (num2[i][j].sign==1){
                            res.setFraction((num2[i][j].numerator), (num2[i][j].denominator), 6);
                        }else {
                            res.setFraction((num2[i][j].numerator), (num2[i][j].denominator), -6);
                        }
                    }else{
                        if (num2[i][j].sign==1) {
                            res.setFraction((num2[i][j].numerator), (num2[i][j].denominator), 7);
                        }else{
                            res.setFraction((num2[i][j].numerator), (num2[i][j].denominator),-1);
                        }
                    }
                    glResult.addView(res);
                }
            }
        }
        llHorizontal.addView(llResult);
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        tvResult.append("  =  ");
        llHorizontal.addView(tvResult);
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);
        LinearLayout llCalc = new LinearLayout(this);
        llCalc.setOrientation(LinearLayout.VERTICAL);
        hsv = new HorizontalScrollView(this);
        hsv.addView(llCalc);
        LinearLayout llDescription=new LinearLayout(this);
        llDescription.setOrientation(LinearLayout.VERTICAL);
        llDescription.setPadding(8, 8, 8, 8);
        llDescription.addView(hsv);
        descriptionCard = new DescriptionCard(this, llDescription,getString(R.string.CalculateElementsMatrix), scrollView);
        llMain.addView(descriptionCard);
        tvSpace = new TextView(this);
        llMain.addView(tvSpace);
        // One description row per result element, listing the symbolic products, then the numeric
        // factors, then the value.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < k; j++) {
                LinearLayout llResultM = new LinearLayout(this);
                llResultM.setOrientation(LinearLayout.HORIZONTAL);
                llCalc.addView(llResultM);
                int i1 = i+1;
                int i2 = j+1;
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                // The row is labelled x with the one-based row index only, which fits the single
                // column of the solution vector.
                tvResult.append(Html.fromHtml("x<sub>"+i1+"</sub> = "));
                for (int q = 0; q < m; q++) {
                    int i21 = i+1;
                    int j2 = j+1;
                    int q2 = q+1;
                    // Symbolic terms use one-based indices joined as digits; for i = 0, q = 1 it
                    // shows a with subscript 12 times b with subscript 21.
                    tvResult.append(Html.fromHtml("a<sub>"+i21+q2+"</sub> * b<sub>"+q2+j2+"</sub>"));
                    if (q!=m-1){
                        tvResult.append(" + ");
                    } else {
                        tvResult.append(" = ");
                    }
                    // The first term starts the sum and later ones are added; for row 0 with [4/5,
                    // -1/5] and B = [5, 10] the sum is 4 + (-2) = 2.
                    if (q==0) {
                        Array = fo.FractionMultiplication(num1[i][q], num2[q][j]);
                    } else {
                        Array = fo.FractionAddition(Array, fo.FractionMultiplication(num1[i][q], num2[q][j]));
                    }
                }
                llResultM.addView(tvResult);
                for (int q = 0; q < m; q++) {
                    if ((num1[i][q].numerator%num1[i][q].denominator)==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        if (num1[i][q].sign==1) {
                            tvResult.append(""+df.format((num1[i][q].numerator / num1[i][q].denominator)).replace(",", "."));
                        } else {
                            tvResult.append("-"+df.format((num1[i][q].numerator / num1[i][q].denominator)).replace(",", "."));
                        }
                        llResultM.addView(tvResult);
                    } else{
                        FractionView fvResult = new FractionView(this);
                        if (num1[i][q].sign==1) {
                            fvResult.setFraction((num1[i][q].numerator), (num1[i][q].denominator), 0);
                        }else{
                            fvResult.setFraction((num1[i][q].numerator), (num1[i][q].denominator), -1);
                        }
                        llResultM.addView(fvResult);
                    }
                    // Factors from num2 carry their own " * " prefix when shown as text, so each
                    // pair reads "a * b".
                    if ((num2[q][j].numerator%num2[q][j].denominator)==0) {
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        if (num2[q][j].sign==1) {
                            tvResult.append(" * "+df.format((num2[q][j].numerator / num2[q][j].denominator)).replace(",", "."));
                        } else {
                            tvResult.append(" * -"+df.format((num2[q][j].numerator / num2[q][j].denominator)).replace(",", "."));
                        }
                        llResultM.addView(tvResult);
                    } else{
                        FractionView fvResult = new FractionView(this);
                        if (num2[q][j].sign==1) {
                            fvResult.setFraction((num2[q][j].numerator), (num2[q][j].denominator), 2);
                        }else{
                            fvResult.setFraction((num2[q][j].numerator), (num2[q][j].denominator), -2);
                        }
                        llResultM.addView(fvResult);
                    }
                    if (q!=m-1){
                        tvResult = new TextView(this);
                        tvResult.setTextColor(Color.BLACK);
                        tvResult.setLayoutParams(param1);
                        tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                        tvResult.append(" + ");
                        llResultM.addView(tvResult);
                    }
                }
                // Stores the finished sum for this element; the next element starts a fresh Array
                // with its q == 0 term.
                rezult[i][j] = Array;

                if ((rezult[i][j].numerator%rezult[i][j].denominator)==0) {
                    tvResult = new TextView(this);
                    tvResult.setTextColor(Color.BLACK);
                    tvResult.setLayoutParams(param1);
                    tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    if (rezult[i][j].sign==1) {
                        tvResult.append(" = "+df.format((rezult[i][j].numerator / rezult[i][j].denominator)).replace(",", "."));
                    } else {
                        tvResult.append(" = -"+df.format((rezult[i][j].numerator / rezult[i][j].denominator)).replace(",", "."));
                    }
                    llResultM.addView(tvResult);
                } else{
                    FractionView fvResult = new FractionView(this);
                    if (rezult[i][j].sign==1) {
                        fvResult.setFraction((rezult[i][j].numerator), (rezult[i][j].denominator), 4);
                    }else{
                        fvResult.setFraction((rezult[i][j].numerator), (rezult[i][j].denominator), -4);
                    }
                    llResultM.addView(fvResult);
                }
            }
        }
        // Result grid, n rows by k columns, appended to the end of the header line after its " =
        // ".
        glResult=new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(k);
        paramResult = new GridLayout.LayoutParams [n][k];
        iv1 = new ImageView(this);
        iv2 = new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        llResult=new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1,0,param1);
        llResult.addView(iv2,3,param1);
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < k; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if((rezult[i][j].numerator%rezult[i][j].denominator)==0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    if(j!=0) {
                        if (rezult[i][j].sign==1) {
                            res.append("      "+df.format((rezult[i][j].numerator / rezult[i][j].denominator)).replace(",", "."));
                        } else {
                            res.append("    -"+df.format((rezult[i][j].numerator / rezult[i][j].denominator)).replace(",", "."));
                        }
                    }else {
                        if (rezult[i][j].sign==1) {
                            res.append("  "+df.format((rezult[i][j].numerator / rezult[i][j].denominator)).replace(",", "."));
                        } else {
                            res.append("-"+df.format((rezult[i][j].numerator / rezult[i][j].denominator)).replace(",", "."));
                        }
                    }
                    glResult.addView(res);
                }else {
                    FractionView res=new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                    if(j!=0) {
                        if (rezult[i][j].sign==1){
                            res.setFraction((rezult[i][j].numerator), (rezult[i][j].denominator), 6);
                        }else {
                            res.setFraction((rezult[i][j].numerator), (rezult[i][j].denominator), -6);
                        }
                    }else{
                        if (rezult[i][j].sign==1) {
                            res.setFraction((rezult[i][j].numerator), (rezult[i][j].denominator), 7);
                        }else{
                            res.setFraction((rezult[i][j].numerator), (rezult[i][j].denominator),-1);
                        }
                    }
                    glResult.addView(res);
                }
            }
        }
        llHorizontal.addView(llResult);
        //------------------вывод найденных корней-----------------------//
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        // The Answer heading is bold; the local Typeface shadows the unused field of the same
        // name.
        Typeface type1 = Typeface.DEFAULT_BOLD;
        tvResult.setTypeface(type1);
        tvResult.append(getString(R.string.Answer));
        llMain.addView(tvResult);
        // Lists each unknown from column 0 of rezult, so the answer for the example is x1 = 2 and
        // x2 = 1.
        for(int i=0; i<n; i++) {
            int in = i + 1;
            LinearLayout llHorizontal1 = new LinearLayout(this);
            llHorizontal1.setOrientation(LinearLayout.HORIZONTAL);
            llMain.addView(llHorizontal1);

            tvResult = new TextView(this);
            tvResult.setTextColor(Color.BLACK);
            tvResult.setLayoutParams(param1);
            tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
            tvResult.append("x" + in + " = ");
            llHorizontal1.addView(tvResult);
            if ((rezult[i][0].numerator%rezult[i][0].denominator)==0) {
                tvResult = new TextView(this);
                tvResult.setTextColor(Color.BLACK);
                tvResult.setLayoutParams(param1);
                tvResult.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                if (rezult[i][0].sign==1) {
                    tvResult.append( ""+df.format((rezult[i][0].numerator / rezult[i][0].denominator)).replace(",", "."));
                } else {
                    tvResult.append("-"+df.format((rezult[i][0].numerator / rezult[i][0].denominator)).replace(",", "."));
                }
                llHorizontal1.addView(tvResult);
            } else{
                FractionView res=new FractionView(this);
                llHorizontal1.addView(res);
                if (rezult[i][0].sign==1){
                    res.setFraction((rezult[i][0].numerator), (rezult[i][0].denominator), 0);
                }else {
                    res.setFraction((rezult[i][0].numerator), (rezult[i][0].denominator), -1);
                }
            }
        }
    }
    //----------меню---------------//
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        // Returning true shows the inflated menu; its save item is handled in
        // onOptionsItemSelected.
        return true;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the save item and the Up button; any other id falls through to the superclass at
        // the end.
        int id = item.getItemId();
        if (id == R.id.save) {
            // Until the task has finished and removed the progress view, the matrix and the
            // database helper are not ready.
            if (llProgress.getParent() != null) {
                return true;
            }
            // The current time, formatted with the default locale as weekday, day, month, year,
            // hour and minute, is both the input hint and the fallback name.
            final DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());
            View promptsView = LayoutInflater.from(context).inflate(R.layout.dialog_addition, null);
            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);
            // The database is opened when the dialog is built and reused by both OK handlers
            // through this final local.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final EditText userInput = promptsView.findViewById(R.id.input_text);
            userInput.setHint(date);
            // setCancelable(false) stops the dialog closing on Back or an outside tap, so it ends
            // only through OK or Cancel.
            mDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Writes the shared field so the overwrite dialog, which runs later, sees the
                    // same name; an empty entry takes the date instead.
                    name = userInput.getText().toString();
                    if (name.equals("")) {
                        name = date;
                    }
                    // Checks whether a saved row with this name exists; if so the user is asked to
                    // confirm before it is replaced.
                    Cursor cursor = database.query("saved", null,
                            "name = ?", new String[] {name}, null, null, null);
                    if (cursor.moveToFirst()) {
                        View promptsView = LayoutInflater.from(context).inflate(R.layout.save_exist, null);
                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                        mDialogBuilder.setView(promptsView);
                        mDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick ( DialogInterface dialog, int id) {
                                // Reads the _id of the existing row by name, deletes that row,
                                // then inserts a new one, so the save replaces the old entry
                                // rather than updating it.
                                int id_overwrite = 0;
                                ContentValues contentValues = new ContentValues();
                                Cursor cursor = database.query("saved", null,
                                        "name = ?", new String[] {name}, null, null, null);
                                if (cursor.moveToFirst()) {
                                    int Index = cursor.getColumnIndex("_id");
                                    id_overwrite = cursor.getInt(Index);
                                }
                                cursor.close();
                                database.delete("saved", "_id = ?", new String[] {String.valueOf(id_overwrite)});
                                String str_matrices = parseMatrices();
                                contentValues.put("name", name);
                                contentValues.put("n", n);
                                contentValues.put("m", m);
                                // The row stores the input size n and m, a fixed method value of
                                // 3, the date and the JSON from parseMatrices.
                                contentValues.put("method", 3);
                                contentValues.put("date", date);
                                contentValues.put("num", str_matrices);
                                database.insert("saved", null, contentValues);
                                // Confirms the save with a short toast showing the name.
                                Toast toast= Toast.makeText(getApplicationContext(), name + " " +
                                        getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        }).setNegativeButton(getString(R.string.Cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alertDialog = mDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        // No row has this name, so the new row is inserted directly with the same
                        // columns as in the overwrite path.
                        ContentValues contentValues = new ContentValues();
                        String str_matrices = parseMatrices();
                        contentValues.put("name", name);
                        contentValues.put("n", n);
                        contentValues.put("m", m);
                        contentValues.put("method", 3);
                        contentValues.put("date", date);
                        contentValues.put("num", str_matrices);
                        database.insert("saved", null, contentValues);
                        Toast toast= Toast.makeText(getApplicationContext(), name + " " +
                                getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    // Closes the lookup cursor once the branch is done; the overwrite dialog runs
                    // its own query and closes its own cursor.
                    cursor.close();
                }
            }).setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = mDialogBuilder.create();
            alertDialog.show();
        } else if (id == android.R.id.home) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }
        // Always calls through to the superclass, including after the save dialog is shown or
        // finish is called.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Serializes save_num1 to a JSON object: each cell becomes an array [numerator, denominator,
     * sign] under a key "A" plus a running one-based index in row-major order. For n = 2, m = 3,
     * row 0 goes to A1 to A3 and row 1 to A4 to A6. Requires API 19 because it builds JSONArray
     * from an int array.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices() {
        JSONArray[][] masA = new JSONArray[n][m];

        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    // Casting to int keeps only the int part of each field, so values are saved as
                    // whole numbers; a JSONException here is printed and the loop stops.
                    masA[i][j] = new JSONArray(new int[] {(int) save_num1[i][j].numerator, (int) save_num1[i][j].denominator,
                            (int) save_num1[i][j].sign});
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Keys are built separately from values, so the index counts cells across rows rather than
        // restarting for each row.
        JSONObject object = new JSONObject();

        try {
            int iteration = 0;

            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    iteration++;
                    // Each cell's array is stored under its key; an exception is printed and the
                    // object keeps whatever entries were already added.
                    object.put("A" + iteration, masA[i][j]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON text returned here is stored in the num column by both save paths.
        return object.toString();
    }

    /**
     * Starts the activity for the chosen drawer item without finishing this one, then closes the
     * drawer; returning true marks the item as handled.
     */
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
        }else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else if (id == R.id.rateApp) {
            // The rateApp item opens the app's store listing through an ACTION_VIEW intent instead
            // of an activity in this app.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }
        // The drawer is closed for every item, including ids not matched above.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back closes an open drawer first; only a second press finishes the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }

    /**
     * Runs calculateResult off the main thread and attaches the finished tree in onPostExecute,
     * which runs on the main thread.
     */
    class MyTask extends AsyncTask<Void,Void,Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Builds every card and does every fraction computation for the whole solution in this
            // one call.
            calculateResult();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Removing llProgress is what clears its parent, which the save handler checks; llMain
            // is then added to Main so the results appear at once.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);

        }
    }
}
