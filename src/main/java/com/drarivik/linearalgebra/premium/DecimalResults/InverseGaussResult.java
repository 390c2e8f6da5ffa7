/*
 * Shows a step-by-step Gauss–Jordan inversion of an n×n matrix received through the launching
 * Intent, and lets the user save the input matrix to a local SQLite table. onCreate starts MyTask,
 * whose background step runs calculateResult. That method builds the augmented matrix [A | I],
 * runs the forward and backward passes on num1, and builds a detached view tree of cards, one
 * matrix snapshot per step. onPostExecute then replaces the progress layout with that tree. The
 * save menu item works only once llMain is attached, which also means dbHelper and save_num1 have
 * been set by calculateResult. parseMatrix turns the untouched input copy into JSON for the saved
 * row, and the drawer and navigation handlers open the app's other screens.
 */
package com.drarivik.linearalgebra.premium.DecimalResults;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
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
import com.drarivik.linearalgebra.premium.DBHelpers.InverseDBHelper;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionOperations;
import com.drarivik.linearalgebra.premium.R;

import java.lang.reflect.Array;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the drawer listener so that onNavigationItemSelected receives taps from nav_view; the
 * same drawer_layout is also closed by the home arrow and by the back key.
 */
public class InverseGaussResult extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * n is the matrix order read from the Intent, 1 when absent, and m = 2n is the width of the
     * augmented matrix: the left n columns hold A and the right n hold the running inverse.
     */
    int n, m;
    /**
     * Working augmented matrix [A | I], changed in place by every pass; after a successful
     * backward pass its columns n..m-1 hold the inverse.
     */
    double[][] num1;
    /**
     * Input copy used only to fill the left half of num1.
     */
    double[][] previous_num1;
    /**
     * Second input copy that the elimination never touches; parseMatrix serialises it, so a saved
     * entry stores the original matrix rather than the result.
     */
    double[][] save_num1;
    /**
     * Reassigned for every snapshot, so after calculateResult it refers only to the last one
     * built; each earlier scroll view stays reachable through the layout it was added to.
     */
    HorizontalScrollView hsv;
    /**
     * Created in calculateResult, so it is null until the background task has run; the save
     * handler reaches it only after the llMain parent check, which holds only after that.
     */
    InverseDBHelper dbHelper;
    /**
     * The save handler declares a local database of its own instead of this field.
     */
    SQLiteDatabase database;
    /**
     * Activity reference held in a final field so the anonymous dialog listeners can inflate
     * layouts and build nested dialogs from it.
     */
    final Context context = this;
    /**
     * Save name chosen in the dialog; kept as a field so the outer listener and the overwrite
     * listener both read the value left after the empty-name fallback.
     */
    String name = "";
    /**
     * Width wraps and height matches the parent; used for the framing and divider images so that,
     * with FIT_XY, they stretch to the full height of the row of column TextViews.
     */
    LinearLayout.LayoutParams params;
    /**
     * Wrap-content parameters shared by llMain, the answer header and the answer row.
     */
    LinearLayout.LayoutParams lParams;
    /**
     * ll2Result2 is the row of n column TextViews that shows the inverse; llMain is the detached
     * root that collects every card and is attached to Main only in onPostExecute.
     */
    LinearLayout ll2Result2, llMain;
    /**
     * Answer header; it receives text only in the invertible branch, so in the singular branches
     * it is added with no text.
     */
    TextView tv1Result1;

    /**
     * llProgress is the progress layout shown inside llMainProgress while the task runs; Main is
     * the container that later receives llMain.
     */
    LinearLayout llProgress, llMainProgress;
    LinearLayout Main;

    /**
     * Sets up the drawer and the action bar, then hands all calculation and view building to
     * MyTask so that this work runs on a worker thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity_degree_result layout supplies nav_view, drawer_layout, llMain,
        // llMainProgress and llProgress, which are looked up below.
        setContentView(R.layout.activity_degree_result);
        setTitle(getString(R.string.Decision));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Index 4 is the fifth item of the drawer menu, counted from zero; it is shown checked
        // while this activity is open.
        MenuItem item = navigationView.getMenu().getItem(4);
        item.setChecked(true);

        // getSupportActionBar returns null when the theme has no action bar, hence the check
        // before enabling the up arrow.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        Main = (LinearLayout) findViewById(R.id.llMain);
        llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
        llProgress = (LinearLayout) findViewById(R.id.llProgress);

        // execute runs doInBackground on a worker thread and onPostExecute back on the UI thread,
        // so llMain is attached only after the whole calculation has finished.
        new MyTask().execute();
    }

    /**
     * Runs calculateResult in the background; every view it creates is still detached, so the
     * visible hierarchy changes only when onPostExecute attaches the finished tree.
     */
    class MyTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Returns null because all output is left in llMain for onPostExecute.
            calculateResult();
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            // The progress layout is removed before the result is attached, so the two are not
            // shown together; giving llMain a parent is also what enables the save menu item.
            llMainProgress.removeView(llProgress);
            Main.addView(llMain);
        }
    }


    /**
     * Builds [A | I] from the Intent extras and runs the forward pass column by column: swap a
     * zero pivot, divide the pivot row, clear the entries below. If no pivot was lost, it then
     * runs the backward pass, clearing entries above each pivot, and adds one card per step to
     * llMain. Each snapshot is a row of m column TextViews, each holding one column's values
     * separated by blank lines. Exactly one of the three closing blocks runs: the answer when
     * num1[n-1][n-1] is nonzero, otherwise the not-invertible message.
     */
    public void calculateResult() {
        // params and lParams are created here, in the background, and reused by every snapshot
        // built below.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); //створюємо layoutParams
        llMain = new LinearLayout(this);
        llMain.setOrientation(android.widget.LinearLayout.VERTICAL);
        llMain.setLayoutParams(lParams);
        tv1Result1 = new TextView(this); //текст з відповіддю
        tv1Result1.setTextColor(Color.BLACK);
        tv1Result1.setLayoutParams(lParams);
        ll2Result2 = new LinearLayout(this); //підкладка для відповіді
        ll2Result2.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        ll2Result2.setLayoutParams(lParams);

        //формат чисел
        final DecimalFormat df = new DecimalFormat("#.######");

        //отримуємо дані
        Intent intent = getIntent();
        // A missing n falls back to 1, which gives a 1×2 augmented matrix.
        n = intent.getIntExtra("n", 1);
        m = 2 * n;
        // Both input copies are n×n; num1, built next, is n×2n.
        previous_num1 = new double[n][n];
        save_num1 = new double[n][n];
        // The helper is only constructed here; its database is opened later, in the save handler.
        dbHelper = new InverseDBHelper(this);

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                // The key is "num1" followed by the row index and then the column index, so i = 1,
                // j = 2 reads "num112"; an absent key yields 1.
                previous_num1[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
                save_num1[i][j] = intent.getDoubleExtra("num1" + i + j, 1);
            }
        }

        // Fills row i with A's row i followed by row i of the identity. For n = 2 and A = [[2, 1],
        // [4, 3]], num1 becomes [[2, 1, 1, 0], [4, 3, 0, 1]].
        num1 = new double[n][m];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                if (j < n) {
                    num1[i][j] = previous_num1[i][j];
                } else {
                    // j - n is the column index within the right half, so the 1 falls on that
                    // half's diagonal.
                    if (j - n == i) {
                        num1[i][j] = 1;
                    } else {
                        num1[i][j] = 0;
                    }

                }

            }
        }

        //Горизонтальний ліній.view
        LinearLayout llResult22 = new LinearLayout(this);
        // First card: the unchanged augmented matrix under the WeWriteIdentity caption.
        llResult22.setOrientation(android.widget.LinearLayout.HORIZONTAL);

        TextView tvResult11 = new TextView(this);
        tvResult11.setTextColor(Color.BLACK);

        LinearLayout llMainResult1 = new LinearLayout(this);
        llMainResult1.setOrientation(android.widget.LinearLayout.VERTICAL);

        TextView tvSpase1 = new TextView(this);

        llMainResult1.setPadding(8, 8, 8, 8);
        //Створюємо cardview(стиль)
        CardView cardView1 = new CardView(this);
        cardView1.setUseCompatPadding(true);
        cardView1.setRadius(10f);
        cardView1.setBackgroundColor(Color.WHITE);
        // setElevation is a View method from API 21, so older devices keep the card's default
        // look; the same guard is repeated for every card below.
        if (Build.VERSION.SDK_INT >= 21) {
            cardView1.setElevation(10);
        }
        cardView1.addView(llMainResult1);

        llMain.addView(cardView1);
        llMain.addView(tvSpase1);

        llMainResult1.addView(tvResult11);

        //Обмежуємо матрицю
        hsv = new HorizontalScrollView(this);
        hsv.addView(llResult22);

        llMainResult1.addView(hsv);

        //Створюємо масив textview для лів матрицю
        TextView[] tvResult22 = new TextView[m];
        //зображення дужки
        ImageView iv111 = new ImageView(this);
        iv111.setImageResource(R.drawable.sk6);
        final ImageView iv1111 = new ImageView(this);
        iv1111.setImageResource(R.drawable.sk5);
        //спосіб масштабування
        iv111.setScaleType(ImageView.ScaleType.FIT_XY);
        iv1111.setScaleType(ImageView.ScaleType.FIT_XY);


        // One TextView per augmented column; a column's values stack vertically inside its
        // TextView, so rows line up across columns only because every column gets the same line
        // breaks.
        for (int tv = 0; tv < m; tv++) {
            tvResult22[tv] = new TextView(this);
            tvResult22[tv].setTextColor(Color.BLACK);
            tvResult22[tv].setGravity(Gravity.CENTER);
            llResult22.addView(tvResult22[tv]);
        }
        //добавляємо зображення в linear Layout
        llResult22.addView(iv111, 0, params);
        // Inserting at index 0 first shifts the m columns to indexes 1..m, so m + 1 is the end of
        // the row.
        llResult22.addView(iv1111, m + 1, params);
        //Вертикальний ліній
        ImageView iv33 = new ImageView(this);
        iv33.setImageResource(R.drawable.line);
        iv33.setScaleType(ImageView.ScaleType.FIT_XY);
        // n + 1 falls between column n-1 and column n, which places the divider between A and the
        // identity half. For n = 2: image at 0, columns at 1 to 4, end image at 5, and inserting
        // at 3 puts the divider after the second column.
        llResult22.addView(iv33, n + 1, params);

        // tvResult11 was added to llMainResult1 before hsv, so this caption sits above the matrix
        // row.
        tvResult11.append(getString(R.string.WeWriteIdentity));
        tvResult11.append("\n");
        // Rows other than the last get two newlines, so each value is followed by a blank line;
        // every column but the last gets four trailing spaces as a gap. The last row gets no
        // newline, so the framing images end at the matrix.
        for (int ir = 0; ir < n; ir++) {
            for (int jr = 0; jr < m; jr++) {
                if (ir != n - 1) {
                    if (jr == m - 1) {
                        // replace turns a comma decimal separator, which DecimalFormat produces
                        // under some default locales, into a point; the same conversion is applied
                        // to every formatted value in this class.
                        tvResult22[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                        tvResult22[jr].append("\n");
                        tvResult22[jr].append("\n");
                    } else {
                        tvResult22[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                        tvResult22[jr].append("\n");
                        tvResult22[jr].append("\n");
                    }
                } else {
                    if (jr == m - 1) {
                        tvResult22[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                    } else {
                        tvResult22[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                    }
                }
            }
        }
        // Bold, centred header that separates the initial matrix from the forward-pass cards.
        TextView tvStraight = new TextView(this);
        Typeface typeStraight = Typeface.DEFAULT_BOLD;
        tvStraight.setTypeface(typeStraight);
        tvStraight.setTextColor(Color.BLACK);
        tvStraight.setGravity(Gravity.CENTER);
        tvStraight.append(getText(R.string.StraightRun) + "\n");
        llMain.addView(tvStraight);

        double tmp;
        int znack = 1;
        ////////////////////// ПРЯМИЙ ХІД ПРЕОБРАЗОВАННЯ
        double summas = 0;
        // Forward pass: each iteration works on the state left by the previous one, so columns
        // must be handled in increasing order.
        for (int i = 0; i < n; i++) {
            // isnull stays true unless every entry of column i from row i down is zero; when it is
            // false the column is skipped, and its zero diagonal later marks the matrix singular.
            boolean isnull = true;
            // Values that format as "0" or "-0" are snapped to an exact 0 (for example 1e-9 or
            // -1e-9 left by rounding), so the exact == 0 and != 0 tests below treat them as zero.
            // The same sweep follows every change to num1.
            for (int ir = 0; ir < n; ir++) {
                for (int jr = 0; jr < m; jr++) {
                    if (String.valueOf(df.format(num1[ir][jr]).replace(",", ".")).equals("0") | String.valueOf(df.format(num1[ir][jr]).replace(",", ".")).equals("-0")) {
                        num1[ir][jr] = 0;
                    }
                }
            }
            for (int inn1 = i; inn1 < n; inn1++) {
                summas += num1[inn1][i];
            }
            // A zero sum does not prove the column is zero: entries 2 and -2 sum to 0. The rows
            // are therefore checked one by one, and isnull becomes true again at the first nonzero
            // entry.
            if (summas == 0) {
                isnull = false;
                for (int inn1 = i; inn1 < n; inn1++) {
                    if (num1[inn1][i] != 0) {
                        isnull = true;
                        break;
                    }
                }
            }

            // The whole step (swap, divide and eliminate) is skipped for a column with no nonzero
            // entry from row i down.
            if (isnull) {
//              Меняет местами строки, если i-ый диагональный элемент = 0
                if (num1[i][i] == 0) { //мінять рядки місцямі
                    int nonull = 0;
                    double[] trows = new double[m];
                    znack *= -1;
                    // Takes the first lower row with a nonzero entry in column i, not the one with
                    // the largest value.
                    for (int inn1 = i + 1; inn1 < n; inn1++) {
                        if (num1[inn1][i] != 0) {
                            nonull = inn1;
                            break;
                        }
                    }
                    // ki and kj are the 1-based row numbers passed to the Change message; swapping
                    // rows i = 0 and nonull = 2 shows 1 and 3.
                    int ki = i + 1;

                    int kj = nonull + 1;
                    //Горизонтальний ліній.view
                    LinearLayout llResult2 = new LinearLayout(this);
                    llResult2.setOrientation(android.widget.LinearLayout.HORIZONTAL);

                    TextView tvResult1 = new TextView(this);
                    tvResult1.setTextColor(Color.BLACK);

                    LinearLayout llMainResult = new LinearLayout(this);
                    llMainResult.setOrientation(android.widget.LinearLayout.VERTICAL);

                    TextView tvSpase = new TextView(this);

                    //Створюємо cardview(стиль)
                    CardView cardView = new CardView(this);
                    cardView.setUseCompatPadding(true);
                    cardView.setRadius(10f);
                    cardView.setBackgroundColor(Color.WHITE);
                    if (Build.VERSION.SDK_INT >= 21) {
                        cardView.setElevation(10);
                    }
                    cardView.addView(llMainResult);

                    llMain.addView(cardView);
                    llMain.addView(tvSpase);
                    llMainResult.addView(tvResult1);

                    //Обмежуємо матрицю
                    hsv = new HorizontalScrollView(this);
                    hsv.addView(llResult2);

                    llMainResult.addView(hsv);
                    llMainResult.setPadding(8, 8, 8, 8);

                    //Створюємо масив textview для лів матрицю
                    TextView[] tvResult2 = new TextView[m];
                    //зображення дужки
                    ImageView iv1 = new ImageView(this);
                    iv1.setImageResource(R.drawable.sk6);
                    final ImageView iv11 = new ImageView(this);
                    iv11.setImageResource(R.drawable.sk5);
                    //спосіб масштабування
                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv11.setScaleType(ImageView.ScaleType.FIT_XY);
                    for (int tv = 0; tv < m; tv++) {
                        tvResult2[tv] = new TextView(this);
                        tvResult2[tv].setTextColor(Color.BLACK);
                        tvResult2[tv].setGravity(Gravity.CENTER);
                        llResult2.addView(tvResult2[tv]);
                    }
                    //добавляємо зображення в linear Layout
                    llResult2.addView(iv1, 0, params);
                    llResult2.addView(iv11, m + 1, params);
                    //Вертикальний ліній
                    ImageView iv3 = new ImageView(this);
                    iv3.setImageResource(R.drawable.line);
                    iv3.setScaleType(ImageView.ScaleType.FIT_XY);
                    llResult2.addView(iv3, n + 1, params);

                    tvResult1.append(getString(R.string.Change, ki, kj));
                    tvResult1.append("\n");

                    // Swaps the whole rows, including the identity half, through the trows buffer
                    // so that the right half records the same operation.
                    for (int inn1 = 0; inn1 < m; inn1++) {
                        trows[inn1] = num1[i][inn1];
                        num1[i][inn1] = num1[nonull][inn1];
                        num1[nonull][inn1] = trows[inn1];
                    }
                    for (int ir = 0; ir < n; ir++) {
                        for (int jr = 0; jr < m; jr++) {
                            if (ir != n - 1) {
                                if (jr == m - 1) {
                                    tvResult2[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                                    tvResult2[jr].append("\n");
                                    tvResult2[jr].append("\n");
                                } else {
                                    tvResult2[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                                    tvResult2[jr].append("\n");
                                    tvResult2[jr].append("\n");
                                }
                            } else {
                                if (jr == m - 1) {
                                    tvResult2[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                                } else {
                                    tvResult2[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                                }
                            }
                        }
                    }
                }

                // Pivot saved before the division; after a swap it is nonzero, because isnull
                // guarantees a nonzero entry reaches the diagonal.
                tmp = num1[i][i];

                LinearLayout llMainResult = new LinearLayout(this);
                llMainResult.setOrientation(android.widget.LinearLayout.VERTICAL);
                llMainResult.setPadding(8, 8, 8, 8);

                //Розділити рядок на діагональний елемент
                if (num1[i][i] != 1) {
                    int in = i + 1;
                    TextView tvResult1 = new TextView(this);
                    tvResult1.setTextColor(Color.BLACK);
                    llMainResult.addView(tvResult1);
                    tvResult1.append(getString(R.string.Divide, in, df.format(tmp).replace(",", ".")));
                    tvResult1.append("\n");
                }

                //Ділення чисел у рядку
                for (int j = m - 1; j >= i; j--) {
                    num1[i][j] /= tmp;
                }
                for (int ir = 0; ir < n; ir++) {
                    for (int jr = 0; jr < m; jr++) {
                        if (String.valueOf(df.format(num1[ir][jr]).replace(",", ".")).equals("0") | String.valueOf(df.format(num1[ir][jr]).replace(",", ".")).equals("-0")) {
                            num1[ir][jr] = 0;
                        }
                    }
                }

                // llMainResult is placed in a card only in this branch; with a pivot of 1 it is
                // built and discarded, so no card appears for a division that changes nothing.
                if (tmp != 1) {
                    //Горизонтальний ліній.view
                    LinearLayout llResult2 = new LinearLayout(this);
                    llResult2.setOrientation(android.widget.LinearLayout.HORIZONTAL);

                    //Обмежуємо матрицю
                    hsv = new HorizontalScrollView(this);
                    hsv.addView(llResult2);
                    llMainResult.addView(hsv);

                    //Створюємо масив textview для лів матрицю
                    TextView[] tvResult2 = new TextView[m];
                    TextView tvSpase = new TextView(this);
                    //Створюємо cardview(стиль)
                    CardView cardView = new CardView(this);
                    cardView.setUseCompatPadding(true);
                    cardView.setRadius(10f);
                    cardView.setBackgroundColor(Color.WHITE);
                    if (Build.VERSION.SDK_INT >= 21) {
                        cardView.setElevation(10);
                    }
                    cardView.addView(llMainResult);

                    //Добавляємо CardView в основний LinearLayout
                    llMain.addView(cardView);
                    llMain.addView(tvSpase);
                    //зображення дужки
                    ImageView iv1 = new ImageView(this);
                    iv1.setImageResource(R.drawable.sk6);
                    final ImageView iv11 = new ImageView(this);
                    iv11.setImageResource(R.drawable.sk5);
                    //спосіб масштабування
                    iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv11.setScaleType(ImageView.ScaleType.FIT_XY);

                    //добавляємо текст вью в ліній лейаут
                    for (int tv = 0; tv < m; tv++) {
                        tvResult2[tv] = new TextView(this);
                        tvResult2[tv].setTextColor(Color.BLACK);
                        tvResult2[tv].setGravity(Gravity.CENTER);
                        llResult2.addView(tvResult2[tv]);
                    }
                    //добавляємо зображення в linear Layout
                    llResult2.addView(iv1, 0, params);
                    llResult2.addView(iv11, m + 1, params);
                    //Вертикальний ліній
                    ImageView iv3 = new ImageView(this);
                    iv3.setImageResource(R.drawable.line);
                    iv3.setScaleType(ImageView.ScaleType.FIT_XY);
                    llResult2.addView(iv3, n + 1, params);

                    //Перепис оновленного рядка.просто візуалізація
                    for (int ir = 0; ir < n; ir++) {
                        for (int jr = 0; jr < m; jr++) {
                            if (ir != n - 1) {
                                if (jr == m - 1) {
                                    tvResult2[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                                    tvResult2[jr].append("\n");
                                    tvResult2[jr].append("\n");
                                } else {
                                    tvResult2[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                                    tvResult2[jr].append("\n");
                                    tvResult2[jr].append("\n");
                                }
                            } else {
                                if (jr == m - 1) {
                                    tvResult2[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                                } else {
                                    tvResult2[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                                }
                            }
                        }
                    }
                }

                // Card for this column's elimination messages and for the single snapshot drawn
                // after its last row step.
                LinearLayout llMainResult2 = new LinearLayout(this);
                llMainResult2.setOrientation(android.widget.LinearLayout.VERTICAL);
                llMainResult2.setPadding(8, 8, 8, 8);

                //Створюємо cardview(стиль)
                CardView cardView2 = new CardView(this);
                cardView2.setUseCompatPadding(true);
                cardView2.setRadius(10f);
                cardView2.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView2.setElevation(10);
                }
                cardView2.addView(llMainResult2);

                // The last column has no rows below it, so its elimination card would stay empty
                // and is left out.
                if (i != n - 1) {
                    //Добавляємо CardView в основний LinearLayout
                    llMain.addView(cardView2);
                }

                // Clears column i below the pivot: row j minus tmp times row i, where tmp is row
                // j's entry and the pivot is now 1. With the example, row 1 [4, 3, 0, 1] minus 4 ×
                // [1, 0.5, 0.5, 0] gives [0, 1, -2, 1].
                for (int j = i + 1; j < n; j++) {
                    tmp = num1[j][i];
                    // Rows already zero in column i are left unchanged and get no message.
                    if (tmp != 0) {
                        // From shows the multiplier; From1 is used when the multiplier is exactly
                        // 1 and leaves it out. The two tests are complementary, so one message is
                        // written per changed row.
                        if (tmp != 1) {
                            int jm = j + 1;
                            int in = i + 1;

                            TextView tvResult1 = new TextView(this);
                            tvResult1.setTextColor(Color.BLACK);
                            llMainResult2.addView(tvResult1);
                            tvResult1.append(getString(R.string.From, jm, in, df.format(tmp).replace(",", ".")));
                            tvResult1.append("\n");
                        }
                        if (tmp == 1) {
                            int jm = j + 1;
                            int in = i + 1;

                            TextView tvResult1 = new TextView(this);
                            tvResult1.setTextColor(Color.BLACK);
                            llMainResult2.addView(tvResult1);
                            tvResult1.append(getString(R.string.From1, jm, in));
                            tvResult1.append("\n");
                        }

                        // Starting at column i is enough because both rows are zero to the left of
                        // it; num1[j][i] becomes exactly tmp - 1 × tmp = 0.
                        for (int k = m - 1; k >= i; k--) {
                            num1[j][k] -= num1[i][k] * (tmp);
                        }
                        for (int ir = 0; ir < n; ir++) {
                            for (int jr = 0; jr < m; jr++) {
                                if (String.valueOf(df.format(num1[ir][jr]).replace(",", ".")).equals("0") | String.valueOf(df.format(num1[ir][jr]).replace(",", ".")).equals("-0")) {
                                    num1[ir][jr] = 0;
                                }
                            }
                        }
                        // One snapshot per column, drawn after the last row with a nonzero entry in
                        // column i.
                        if (FractionOperations.noNonzeroBelow(num1, j, i)) {
                            //Горизонтальний ліній.view
                            LinearLayout llResult2 = new LinearLayout(this); //for last row view
                            llResult2.setOrientation(android.widget.LinearLayout.HORIZONTAL);
                            TextView tvSpace = new TextView(this);
                            //Обмежуємо матрицю
                            hsv = new HorizontalScrollView(this);
                            hsv.addView(llResult2);
                            llMainResult2.addView(hsv);
                            // The spacer goes straight into llMain, after this column's card,
                            // while the snapshot itself goes into the card through hsv.
                            llMain.addView(tvSpace);

                            //Створюємо масив textview для лів матрицю
                            TextView[] tvResult2 = new TextView[m]; //for last row view
                            //зображення дужки
                            ImageView iv1 = new ImageView(this); //for last row
                            iv1.setImageResource(R.drawable.sk6);
                            final ImageView iv11 = new ImageView(this); //for last row
                            iv11.setImageResource(R.drawable.sk5);
                            //спосіб масштабування
                            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                            iv11.setScaleType(ImageView.ScaleType.FIT_XY);
                            for (int tv = 0; tv < m; tv++) {
                                tvResult2[tv] = new TextView(this);
                                tvResult2[tv].setTextColor(Color.BLACK);
                                tvResult2[tv].setGravity(Gravity.CENTER);
                                llResult2.addView(tvResult2[tv]);
                            }
                            //добавляємо зображення в linear Layout
                            llResult2.addView(iv1, 0, params);
                            llResult2.addView(iv11, m + 1, params);
                            //Вертикальний ліній
                            ImageView iv3 = new ImageView(this);
                            iv3.setImageResource(R.drawable.line);
                            iv3.setScaleType(ImageView.ScaleType.FIT_XY);
                            llResult2.addView(iv3, n + 1, params);

                            //Перепис оновленного рядка.просто візуалізція
                            for (int ir = 0; ir < n; ir++) {
                                for (int jr = 0; jr < m; jr++) {
                                    if (ir != n - 1) {
                                        if (jr == m - 1) {
                                            tvResult2[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                                            tvResult2[jr].append("\n");
                                            tvResult2[jr].append("\n");
                                        } else {
                                            tvResult2[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                                            tvResult2[jr].append("\n");
                                            tvResult2[jr].append("\n");
                                        }
                                    } else {
                                        if (jr == m - 1) {
                                            tvResult2[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                                        } else {
                                            tvResult2[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Final sweep for column i before the next iteration's sum test reads the column.
                for (int ir = 0; ir < n; ir++) {
                    for (int jr = 0; jr < m; jr++) {
                        if (String.valueOf(df.format(num1[ir][jr]).replace(",", ".")).equals("0") | String.valueOf(df.format(num1[ir][jr]).replace(",", ".")).equals("-0")) {
                            num1[ir][jr] = 0;
                        }
                    }
                }
            }
            summas = 0;
        }
        // A column left without a pivot keeps a zero on the diagonal: the matrix is singular even
        // when the last pivot is not zero, so that zero is carried to the last pivot checked below.
        for (int q = 0; q < n - 1; q++) if (num1[q][q] == 0) num1[n - 1][n - 1] = 0;
        ////////////// ////ОБРАТНИЙ ХІД ПРЕОБРАЗОВАННЯ
        if (num1[n - 1][n - 1] != 0) {
            TextView tvInverse = new TextView(this);
            Typeface typeInverse = Typeface.DEFAULT_BOLD;
            tvInverse.setTypeface(typeInverse);
            tvInverse.setTextColor(Color.BLACK);
            tvInverse.setGravity(Gravity.CENTER);
            tvInverse.append(getText(R.string.ReverseRun) + "\n");
            llMain.addView(tvInverse);

            // Backward pass from the last column leftwards: each row above the pivot subtracts tmp
            // times row i, which clears column i above the pivot. Row i is zero left of i, so
            // again only columns i..m-1 change.
            for (int i = n - 1; i >= 0; i--) { //Столбиться
                LinearLayout llMainResult2 = new LinearLayout(this);
                llMainResult2.setOrientation(android.widget.LinearLayout.VERTICAL);
                llMainResult2.setPadding(8, 8, 8, 8);

                //Створюємо cardview(стиль)
                CardView cardView2 = new CardView(this);
                cardView2.setUseCompatPadding(true);
                cardView2.setRadius(10f);
                cardView2.setBackgroundColor(Color.WHITE);
                if (Build.VERSION.SDK_INT >= 21) {
                    cardView2.setElevation(10);
                }
                cardView2.addView(llMainResult2);

                // Column 0 has no rows above it, so its card is left out.
                if (i != 0) {
                    //Добавляємо CardView в основний LinearLayout
                    llMain.addView(cardView2);
                }
                // Example continued: with [[1, 0.5, 0.5, 0], [0, 1, -2, 1]], i = 1 and j = 0 gives
                // tmp = 0.5, and row 0 becomes [1, 0, 1.5, -0.5]. The inverse of [[2, 1], [4, 3]]
                // is therefore [[1.5, -0.5], [-2, 1]].
                for (int j = i - 1; j >= 0; j--) {
                    tmp = num1[j][i];
                    if (tmp != 0) {
                        if (tmp != 1) {
                            int jm = j + 1;
                            int in = i + 1;

                            TextView tvResult1 = new TextView(this);
                            tvResult1.setTextColor(Color.BLACK);
                            llMainResult2.addView(tvResult1);
                            tvResult1.append(getString(R.string.From, jm, in, df.format(tmp).replace(",", ".")));
                            tvResult1.append("\n");
                        }
                        if (tmp == 1) {
                            int jm = j + 1;
                            int in = i + 1;

                            TextView tvResult1 = new TextView(this);
                            tvResult1.setTextColor(Color.BLACK);
                            llMainResult2.addView(tvResult1);
                            tvResult1.append(getString(R.string.From1, jm, in));
                            tvResult1.append("\n");
                        }

                        for (int k = m - 1; k >= i; k--) {
                            num1[j][k] -= num1[i][k] * (tmp);
                        }
                        for (int ir = 0; ir < n; ir++) {
                            for (int jr = 0; jr < m; jr++) {
                                if (String.valueOf(df.format(num1[ir][jr]).replace(",", ".")).equals("0") | String.valueOf(df.format(num1[ir][jr]).replace(",", ".")).equals("-0")) {
                                    num1[ir][jr] = 0;
                                }
                            }
                        }
                        // The snapshot is drawn after the step for row 0, which runs only when
                        // num1[0][i] was nonzero; because rows are visited from i-1 down to 0, it
                        // shows the column with all rows above the pivot already handled.
                        if (j == 0) { //Last row
                            //Горизонтальний ліній.view
                            LinearLayout llResult2 = new LinearLayout(this); //for last row view
                            llResult2.setOrientation(android.widget.LinearLayout.HORIZONTAL);

                            TextView tvSpace = new TextView(this);
                            //Обмежуємо матрицю
                            hsv = new HorizontalScrollView(this);
                            hsv.addView(llResult2);
                            llMainResult2.addView(hsv);
                            llMain.addView(tvSpace);

                            //Створюємо масив textview для лів матрицю
                            TextView[] tvResult2 = new TextView[m]; //for last row view
                            //зображення дужки
                            ImageView iv1 = new ImageView(this); //for last row
                            iv1.setImageResource(R.drawable.sk6);
                            final ImageView iv11 = new ImageView(this); //for last row
                            iv11.setImageResource(R.drawable.sk5);
                            //спосіб масштабування
                            iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                            iv11.setScaleType(ImageView.ScaleType.FIT_XY);
                            for (int tv = 0; tv < m; tv++) {
                                tvResult2[tv] = new TextView(this);
                                tvResult2[tv].setTextColor(Color.BLACK);
                                tvResult2[tv].setGravity(Gravity.CENTER);
                                llResult2.addView(tvResult2[tv]);
                            }
                            //добавляємо зображення в linear Layout
                            llResult2.addView(iv1, 0, params);
                            llResult2.addView(iv11, m + 1, params);
                            //Вертикальний ліній
                            ImageView iv3 = new ImageView(this);
                            iv3.setImageResource(R.drawable.line);
                            iv3.setScaleType(ImageView.ScaleType.FIT_XY);
                            llResult2.addView(iv3, n + 1, params);

                            //Перепис оновленного рядка.просто візуалізція
                            for (int ir = 0; ir < n; ir++) {
                                for (int jr = 0; jr < m; jr++) {
                                    if (ir != n - 1) {
                                        if (jr == m - 1) {
                                            tvResult2[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                                            tvResult2[jr].append("\n");
                                            tvResult2[jr].append("\n");
                                        } else {
                                            tvResult2[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                                            tvResult2[jr].append("\n");
                                            tvResult2[jr].append("\n");
                                        }
                                    } else {
                                        if (jr == m - 1) {
                                            tvResult2[jr].append("" + df.format(num1[ir][jr]).replace(",", "."));
                                        } else {
                                            tvResult2[jr].append(df.format(num1[ir][jr]).replace(",", ".") + "    ");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Answer grid of n TextViews; it reads columns n..m-1, so only the former identity
            // half is shown as the result.
            TextView[] tv2Result2 = new TextView[n];

            Typeface type1 = Typeface.DEFAULT_BOLD;
            tv1Result1.setTypeface(type1);
            tv1Result1.append(getString(R.string.Answer));

            //Створюємо масив textview для лів матрицю
            for (int tv = 0; tv < n; tv++) {
                tv2Result2[tv] = new TextView(this);
                tv2Result2[tv].setTextColor(Color.BLACK);
                tv2Result2[tv].setGravity(Gravity.CENTER);
                ll2Result2.addView(tv2Result2[tv]);
            }

            // Same layout rule as the working snapshots but over n columns: the value at row i_r,
            // column j_r is read from num1[i_r][n + j_r].
            for (int i_r = 0; i_r < n; i_r++) {
                for (int j_r = 0; j_r < n; j_r++) {
                    if (i_r != n - 1) {
                        if (j_r == n - 1) {
                            tv2Result2[j_r].append("" + df.format(num1[i_r][n + j_r]).replace(",", "."));
                            tv2Result2[j_r].append("\n");
                            tv2Result2[j_r].append("\n");
                        } else {
                            tv2Result2[j_r].append(df.format(num1[i_r][n + j_r]).replace(",", ".") + "    ");
                            tv2Result2[j_r].append("\n");
                            tv2Result2[j_r].append("\n");
                        }
                    } else {
                        if (j_r == n - 1) {
                            tv2Result2[j_r].append("" + df.format(num1[i_r][n + j_r]).replace(",", "."));
                        } else {
                            tv2Result2[j_r].append(df.format(num1[i_r][n + j_r]).replace(",", ".") + "    ");
                        }
                    }
                }
            }
            LinearLayout llMainResult = new LinearLayout(this);
            llMainResult.setOrientation(android.widget.LinearLayout.VERTICAL);
            ImageView ivv1 = new ImageView(this);
            ivv1.setImageResource(R.drawable.sk6);
            final ImageView ivv11 = new ImageView(this);
            ivv11.setImageResource(R.drawable.sk5);
            ivv1.setScaleType(ImageView.ScaleType.FIT_XY);
            ivv11.setScaleType(ImageView.ScaleType.FIT_XY);
            // Inserting at 0 shifts the n columns to indexes 1..n, so n + 1 places the second
            // image at the end of the row.
            ll2Result2.addView(ivv1, 0, params);
            ll2Result2.addView(ivv11, n + 1, params);

            // The answer header sits above the scrolling grid, and this block is added to llMain
            // without a card.
            llMainResult.addView(tv1Result1);

            //Обмежуємо матрицю
            hsv = new HorizontalScrollView(this);
            hsv.addView(ll2Result2);

            llMainResult.addView(hsv);
            llMain.addView(llMainResult);
        }

        // Reached only when the last diagonal is zero. Together with the next block it covers both
        // values of the last column's entry, so the not-invertible message appears exactly when
        // the answer above does not.
        if (num1[n - 1][n - 1] == 0 & num1[n - 1][m - 1] != 0) {
            TextView tvResult1 = new TextView(this);
            tvResult1.setTextColor(Color.BLACK);
            llMain.addView(tvResult1);
            tvResult1.append(getString(R.string.ItIsNotPossibleInverse));
            LinearLayout llMainResult = new LinearLayout(this);
            llMainResult.setOrientation(android.widget.LinearLayout.VERTICAL);
            // tv1Result1 has no parent at this point, because it is added to a layout only in the
            // invertible branch, which does not run when this one does.
            llMainResult.addView(tv1Result1);
            llMain.addView(llMainResult);
        }
        if (num1[n - 1][n - 1] == 0 & num1[n - 1][m - 1] == 0) {
            TextView tvResult1 = new TextView(this);
            tvResult1.setTextColor(Color.BLACK);
            llMain.addView(tvResult1);
            tvResult1.append(getString(R.string.ItIsNotPossibleInverse));
            LinearLayout llMainResult = new LinearLayout(this);
            llMainResult.setOrientation(android.widget.LinearLayout.VERTICAL);
            llMainResult.addView(tv1Result1);
            llMain.addView(llMainResult);
        }
    }

    /**
     * Inflates the result menu that contains the save item handled below.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * Save is offered only once llMain has a parent, that is after onPostExecute; a tap before
     * then falls through to super. The KITKAT annotation follows from calling parseMatrix, which
     * carries the same requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.save && llMain != null && llMain.getParent() != null) {
            //текущая дата
            final SimpleDateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            // The timestamp serves both as the input hint and as the fallback name; day and month
            // names follow the default locale of SimpleDateFormat.
            final String date = df.format(Calendar.getInstance().getTime());

            LayoutInflater li = LayoutInflater.from(context);
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);

            // getWritableDatabase opens the helper's database, creating it if needed; this local
            // shadows the field of the same name and is captured by both listeners.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();
            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);
            userInput.setHint(date);

            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    //ввод названия
                                    name = userInput.getText().toString();

                                    // An empty input falls back to the timestamp, so every saved
                                    // row has a name.
                                    if (name.equals("")) { //если само название не задано
                                        name = date;
                                    }

                                    // Looks for a row with the same name to choose between a
                                    // direct insert and the overwrite prompt; moveToFirst is true
                                    // when at least one such row exists.
                                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);

                                    if (cursor.moveToFirst()) { //непустая таблица
                                        //Если существует такое название, спросить хотит ли пользователь переписать информацию
                                        LayoutInflater li = LayoutInflater.from(context);
                                        View promptsView = li.inflate(R.layout.save_exist, null);

                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);

                                        mDialogBuilder.setCancelable(false)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        //перезаписываем информацию

                                                        int id_overwrite = 0;

                                                        // Takes a new timestamp at the moment of overwriting
                                                        // rather than reusing the one shown as the hint.
                                                        final SimpleDateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
                                                        final String date = df.format(Calendar.getInstance().getTime());

                                                        ContentValues contentValues = new ContentValues();

                                                        // The name is queried again because the outer cursor
                                                        // is closed as soon as this dialog is shown. The
                                                        // first matching _id is deleted and a fresh row
                                                        // inserted, so the entry gets a new id and the
                                                        // current timestamp.
                                                        Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);

                                                        if (cursor.moveToFirst()) { //непустая таблица

                                                            int Index = cursor.getColumnIndex("_id");
                                                            id_overwrite = cursor.getInt(Index);
                                                        }
                                                        cursor.close();

                                                        database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});
                                                        String str_matrix = parseMatrix();

                                                        contentValues.put("name", name);
                                                        contentValues.put("n", n); //int
                                                        // Every row this activity saves gets method 2; n and
                                                        // the JSON from parseMatrix complete it, so a reader
                                                        // of the table needs n to rebuild the grid.
                                                        contentValues.put("method", 2);
                                                        contentValues.put("date", date);
                                                        contentValues.put("num", str_matrix);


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

                                        // создаем AlertDialog
                                        AlertDialog alertDialog = mDialogBuilder.create();
                                        // и отображаем его
                                        alertDialog.show();

                                    } else {

                                        //сохранение
                                        String str_matrix = parseMatrix();
                                        ContentValues contentValues = new ContentValues(); //ключ - имя стлоюца, значение

                                        contentValues.put("name", name);
                                        contentValues.put("n", n); //int
                                        contentValues.put("method", 2);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrix);


                                        database.insert("saved", null, contentValues);
                                        Toast toast1 = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast1.show();
                                    }

                                    // Closed after either branch; the overwrite dialog has only
                                    // been shown at this point, so its listener opens its own
                                    // cursor.
                                    cursor.close();
                                }
                            })
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

            // создаем AlertDialog
            AlertDialog alertDialog = mDialogBuilder.create();
            // и отображаем его
            alertDialog.show();
        }
        // The home arrow closes an open drawer first and otherwise ends the activity, the same
        // rule as onBackPressed.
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

    /**
     * Serialises the original input (save_num1, not the result) as a JSON object with keys
     * A1..A(n·n) in row-major order. Each value is a [numerator, denominator, sign] array from
     * FractionOperations.convertToFract, cast to int. The array constructor of JSONArray used here
     * is available from API 19, which matches the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrix() {
        FractionObject[][] foNum1 = new FractionObject[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);
            }
        }

        //Формируем объект JSON
        JSONArray[][] masA = new JSONArray[n][n];

        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    masA[i][j] = new JSONArray(new int[]{(int) foNum1[i][j].numerator, (int) foNum1[i][j].denominator, (int) foNum1[i][j].sign});
                }
            }
        } catch (JSONException e) {
            // An exception stops both loops at that cell, leaving the later masA cells null.
            e.printStackTrace();
        }

        JSONObject object = new JSONObject();

        // iteration counts cells across rows, so keys continue from row to row instead of
        // restarting; with n = 3, row 1 column 0 is A4 and row 2 column 2 is A9.
        int iteration = 0;
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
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
     * Back closes the drawer if it is open; otherwise it finishes the activity directly.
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

    /**
     * Starts the activity matching the tapped drawer item while this one stays on the back stack;
     * the drawer closes in every case, and returning true shows the item as selected.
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

        } else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);

        } else if (id == R.id.rateApp) {
            // Opens the app's store listing with ACTION_VIEW, and the system picks an app to
            // handle the link.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        // Closing the drawer after starting the new activity leaves it closed when the user comes
        // back here.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }
}
