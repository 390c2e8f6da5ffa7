/*
 * Shows a matrix of fractions next to its transpose, and lets the user save the input matrix to a
 * local SQLite table. onCreate reads the size and the cells from the launching Intent and builds
 * the transpose by swapping indices. It then builds three blocks in order: the input matrix A in a
 * card, the transposed matrix in a second card, and an answer label followed by the transposed
 * matrix again. The Save menu item writes the cells as doubles through TransponationDBHelper and
 * InitializationBaseDateOneMatrix, and asks before reusing a name that already exists. The drawer
 * menu opens the other operation screens.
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
import android.support.v7.widget.CardView;
import android.text.Html;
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

public class FractionTransponation extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Kept as a field so the anonymous dialog listeners can build new inflaters and dialogs from
     * this activity.
     */
    final Context context = this;
    String name = "";
    /**
     * Next default save number. It is only ever raised, never reset, so each press of Save takes
     * the larger of its previous value and the highest stored _id, then adds one.
     */
    int count = 0;
    /**
     * Row count n and column count m of the input matrix. Both come from the Intent and are reused
     * later by the save handlers.
     */
    int n;
    int m;
    int save_number = 0;
    LinearLayout llMain;
    CardView cardView;
    LinearLayout llHorizontal;
    TextView tvResult;
    GridLayout glResult;
    GridLayout.LayoutParams[][] paramResult;
    LinearLayout llResult;
    ImageView iv1;
    ImageView iv2;
    TextView tvSpace;
    /**
     * Input cells as received. save_num1 holds the same cells converted to double, and that double
     * form is what gets written to the database.
     */
    FractionObject[][] num1;
    double[][] save_num1;
    FractionOperations fractionOperations;
    TransponationDBHelper dbHelper;
    SQLiteDatabase database;
    ContentValues contentValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fraction);

        DecimalFormat decimalFormat = new DecimalFormat("#.######");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(getString(R.string.Decision) );

        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer entry at index 6 as the current screen, so the index depends on the
        // order of items in the navigation menu resource.
        navigationView.getMenu().getItem(6).setChecked(true);
        llMain = (LinearLayout) findViewById(R.id.llMain);//главный леяут
        // param1 (wrap width, match height) is reused for the labels and bracket images, so the
        // brackets stretch to the height of the matrix row they sit in.
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);//параметры для грида
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);//параметры для грида вложенные
        Intent intent = getIntent();
         // Defaults of 1 give a 1x1 matrix when the size extras are missing. Every cell extra must
         // still be present, because a null cell is dereferenced when it is drawn below.
         n = intent.getIntExtra("n", 1);
         m = intent.getIntExtra("m", 1);
        num1 = new FractionObject[n][m];
        save_num1 = new double[n][m];
        dbHelper = new TransponationDBHelper(this);

        // Transposed matrix with m rows and n columns. It holds the same FractionObject references
        // as num1, not copies.
        FractionObject[][] rezult = new FractionObject[m][n];
        fractionOperations = new FractionOperations();
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // Each cell is read from the key "num1" followed by the row index and then the
                // column index; for example, row 0 column 2 is read from "num102".
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                save_num1[i][j] = fractionOperations.convertToDouble(num1[i][j]);
                // Swapping the indices builds the transpose: in a 2x3 input, cell [0][2] lands at
                // rezult[2][0].
                rezult[j][i] = num1[i][j];
            }
        }

        // First card: the label and the original matrix A, laid out left to right and centred.
        llHorizontal = new LinearLayout(this);//программное добавление хл
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        llHorizontal.setGravity(Gravity.CENTER);
        llHorizontal.setPadding(20, 20, 20, 20);
        cardView = new CardView(this);// кардвью общее
        cardView.setUseCompatPadding(true);//задаем отступы
        cardView.setRadius(10);//закругленность углов
        cardView.setBackgroundColor(Color.WHITE);//цвет фона
        // Elevation is only available from API 21, so older devices get a flat card.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);//эфект подьема
        }
        cardView.addView(llHorizontal);//добавляем хл в кардвью
        llMain.addView(cardView);//добавляем на вью главное
        // Empty TextView used as vertical spacing between the cards.
        tvSpace = new TextView(this);//текст вью для граници
        llMain.addView(tvSpace);
        tvResult = new TextView(this);//текст для обоэначения
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("A  =  ");
        llHorizontal.addView(tvResult);
        // Setting the column count makes the grid wrap its children into rows, so the cells below
        // must be added in row-major order.
        glResult = new GridLayout(this);//грид для первой матрицы
        glResult.setRowCount(n);
        glResult.setColumnCount(m);
        paramResult = new GridLayout.LayoutParams[n][m];
        iv1 = new ImageView(this);//фото скобка
        iv2 = new ImageView(this);//фото скобка
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        // The two images become the left and right edges of the matrix below; FIT_XY lets them
        // stretch to its height.
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);//фото растягиваем
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);//фото растягиваем

        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        // Before this line the children are [grid, space]. Inserting iv1 at index 0 gives [iv1,
        // grid, space], which makes index 3 valid for iv2 and yields [iv1, grid, space, iv2]. In
        // any other order, index 3 could exceed the child count and the insert would throw.
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // A fresh LayoutParams per cell; FILL|TOP lets each cell fill its grid slot.
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL | Gravity.TOP);


                // A cell whose numerator divides evenly by its denominator is drawn as a plain
                // integer, and any other cell is drawn with FractionView. For example, 6/3 shows
                // as 2, while 5/3 keeps the stacked fraction layout.
                if (num1[i][j].numerator % num1[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Cells after the first column get wider left padding so the columns stay
                    // apart. A sign equal to 1 prints no minus; any other value prints a minus
                    // that replaces part of the padding.
                    if (j != 0) {
                        if (num1[i][j].sign == 1) {
                            res.append("      " + (num1[i][j].numerator / num1[i][j].denominator));
                        } else {
                            res.append("    -" + (num1[i][j].numerator / num1[i][j].denominator));
                        }
                    } else {
                        if (num1[i][j].sign == 1) {
                            res.append("  " + (num1[i][j].numerator / num1[i][j].denominator));
                        } else {
                            res.append("-" + (num1[i][j].numerator / num1[i][j].denominator));
                        }
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Codes 6 and -6 give the wide padding without or with a minus, 7 gives the
                    // narrow padding, and -1 gives " - " for a negative first-column entry, as
                    // mapped in FractionView.setFraction.
                    if (j != 0) {
                        if (num1[i][j].sign == 1) {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
                        } else {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
                        }
                    } else {
                        if (num1[i][j].sign == 1) {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
                        } else {
                            res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
                        }
                    }
                    glResult.addView(res);
                }
            }
        }
        // The first card is now complete. The same fields are reassigned below to build the second
        // card, so the earlier views stay reachable only through their parents.
        llHorizontal.addView(llResult);
        llHorizontal = new LinearLayout(this);//программное добавление хл
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        llHorizontal.setGravity(Gravity.CENTER);
        llHorizontal.setPadding(20, 20, 20, 20);
        cardView = new CardView(this);// кардвью общее
        cardView.setUseCompatPadding(true);//задаем отступы
        cardView.setRadius(10);//закругленность углов
        cardView.setBackgroundColor(Color.WHITE);//цвет фона
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10);//эфект подьема
        }
        cardView.addView(llHorizontal);//добавляем хл в кардвью
        llMain.addView(cardView);//добавляем на вью главное
        tvSpace = new TextView(this);//текст вью для граници
        llMain.addView(tvSpace);
        tvResult = new TextView(this);//текст для обоэначения
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        // Html.fromHtml renders the label as A with a superscript T.
        tvResult.append(Html.fromHtml("A<sup>T</sup> = "));
        llHorizontal.addView(tvResult);
        glResult = new GridLayout(this);//грид для транспонированной матрицы
        // The grid for the transpose has m rows and n columns, matching rezult.
        glResult.setRowCount(m);
        glResult.setColumnCount(n);
        paramResult = new GridLayout.LayoutParams[m][n];
        iv1 = new ImageView(this);//фото скобка
        iv2 = new ImageView(this);//фото скобка
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);//фото растягиваем
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);//фото растягиваем

        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);
        // Same cell rendering as for A but over rezult, so the first-column padding rule applies
        // to the columns of the transposed layout.
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL | Gravity.TOP);


                if (rezult[i][j].numerator % rezult[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (rezult[i][j].sign == 1) {
                            res.append("      " + (rezult[i][j].numerator / rezult[i][j].denominator));
                        } else {
                            res.append("    -" + (rezult[i][j].numerator / rezult[i][j].denominator));
                        }
                    } else {
                        if (rezult[i][j].sign == 1) {
                            res.append("  " + (rezult[i][j].numerator / rezult[i][j].denominator));
                        } else {
                            res.append("-" + (rezult[i][j].numerator / rezult[i][j].denominator));
                        }
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (rezult[i][j].sign == 1) {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 6);
                        } else {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -6);
                        }
                    } else {
                        if (rezult[i][j].sign == 1) {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 7);
                        } else {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);
                        }
                    }
                    glResult.addView(res);
                }
            }
        }
        llHorizontal.addView(llResult);


        //ОТВЕТ

        tvResult = new TextView(this);//текст для обоэначения
        // Answer section: a label and the transposed matrix again, added straight to llMain
        // without a card.
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.Answer));
        llMain.addView(tvResult);

        glResult = new GridLayout(this);//грид для ответа
        glResult.setRowCount(m);
        glResult.setColumnCount(n);
        paramResult = new GridLayout.LayoutParams[m][n];
        iv1 = new ImageView(this);//фото скобка
        iv2 = new ImageView(this);//фото скобка
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);//фото растягиваем
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);//фото растягиваем

        llResult = new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace = new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1, 0, param1);
        llResult.addView(iv2, 3, param1);
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                paramResult[i][j] = new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL | Gravity.TOP);


                if (rezult[i][j].numerator % rezult[i][j].denominator == 0) {
                    TextView res = new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (rezult[i][j].sign == 1) {
                            res.append("      " + (rezult[i][j].numerator / rezult[i][j].denominator));
                        } else {
                            res.append("    -" + (rezult[i][j].numerator / rezult[i][j].denominator));
                        }
                    } else {
                        if (rezult[i][j].sign == 1) {
                            res.append("  " + (rezult[i][j].numerator / rezult[i][j].denominator));
                        } else {
                            res.append("-" + (rezult[i][j].numerator / rezult[i][j].denominator));
                        }
                    }
                    glResult.addView(res);
                } else {
                    FractionView res = new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j != 0) {
                        if (rezult[i][j].sign == 1) {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 6);
                        } else {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -6);
                        }
                    } else {
                        if (rezult[i][j].sign == 1) {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 7);
                        } else {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);
                        }
                    }
                    glResult.addView(res);
                }
            }
        }
        // Only this last block is attached to llMain directly; the two earlier blocks sit inside
        // their cards.
        llMain.addView(llResult);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);

        // Returning true makes the inflated menu visible.
        return true;

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected( final MenuItem item) {
        int id = item.getItemId();

        // Save flow: work out a default name, then on OK either insert a new entry or, when the
        // name already exists, ask for confirmation before editing the stored one.
        if (id == R.id.save) {

            LayoutInflater li = LayoutInflater.from(context);//вывод диалогового окна
            // Inflated with a null parent because the AlertDialog supplies the window.
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
            mDialogBuilder.setView(promptsView);

            // One writable handle is captured by the listeners below and used for the lookup, the
            // insert and the edit.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();

            final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);//строка в которую записывается название матрицы

            // Scans every row of the saved table for the largest _id. With ids 1 and 3 and count
            // still 0, count becomes 3 and then 4 after the increment, so the hint reads the Saved
            // string followed by 4.
            Cursor ccount = database.query("saved", null, null, null, null, null, null);
            if (ccount.moveToFirst()) {
                int idIndex = ccount.getColumnIndex("_id");
                do {
                    if (count < ccount.getInt(idIndex)) count = ccount.getInt(idIndex);
                } while (ccount.moveToNext());
            }
            // Closed before the dialog opens, since only the maximum id is needed from this scan.
            ccount.close();
            count++;
            userInput.setHint(getString(R.string.Saved) + " " + count);

            // set dialog message
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    name = userInput.getText().toString();
                                    // An empty input falls back to the same default name that the
                                    // hint shows.
                                    if (name.equals("")) name = getString(R.string.Saved) + " " + count;
                                    // This lookup decides between insert and edit: an exact match
                                    // on the name column counts as an existing entry.
                                    Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);

                                    boolean exists = cursor.moveToFirst();
                                    cursor.close();
                                    if (exists) {
                                        LayoutInflater li = LayoutInflater.from(context);//вывод диалогового окна
                                        View promptsView = li.inflate(R.layout.save_exist, null);

                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);

                                        // set dialog message
                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {

                                                                InitializationBaseDateOneMatrix initializationBaseDateOneMatrix = new InitializationBaseDateOneMatrix();
                                                                // Edits the stored entry with this name using the
                                                                // current size and double values; count is not
                                                                // passed on this path.
                                                                initializationBaseDateOneMatrix.editDataBase(n, m, save_num1, name, database);
                                                                Toast toast1 = Toast.makeText(getApplicationContext(),
                                                                        name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);

                                                                toast1.show();


                                                            }
                                                        })
                                                .setNegativeButton(getString(R.string.Cancel),
                                                        new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                dialog.cancel();

                                                            }
                                                        });

                                        // create alert dialog
                                        AlertDialog alertDialog = mDialogBuilder.create();

                                        // show it
                                        alertDialog.show();
                                    } else {
                                        InitializationBaseDateOneMatrix initializationBaseDateOneMatrix = new InitializationBaseDateOneMatrix();
                                        // New entry: count is passed along with the name, the size
                                        // and the double values.
                                        initializationBaseDateOneMatrix.inputDataBase(n, m, save_num1, name, count, database);
                                        Toast toast1 = Toast.makeText(getApplicationContext(),
                                                name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);

                                        toast1.show();
                                    }
                                }
                            })

                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

            // create alert dialog
            AlertDialog alertDialog = mDialogBuilder.create();

            // show it
            alertDialog.show();
        }


        // The action-bar home arrow closes the drawer if it is open and otherwise ends this
        // screen, the same as onBackPressed.
        if (id == android.R.id.home) {


            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }


        }
        // Reached for every item, including those already handled, so the superclass still sees
        // each selection.
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each drawer entry starts its activity on top of this one without finishing it. An id
        // with no match starts nothing but still closes the drawer.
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

        // The drawer is closed and true is returned for every item, marking the selection as
        // handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back never reaches the superclass: it either closes the drawer or calls finish directly.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }

    }
}
