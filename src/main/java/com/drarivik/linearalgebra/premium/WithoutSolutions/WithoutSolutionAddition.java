/*
 * Shows the element-wise sum of two n×m matrices of fractions received through the starting
 * Intent, and lets the user save the two input matrices under a name in the SQLite table "saved".
 * onCreate reads the dimensions and both matrices and adds them cell by cell with
 * FractionOperations. It keeps double copies of the inputs and draws the sum as a bracketed grid.
 * The Save menu item opens a naming dialog, and a second dialog if the name already exists;
 * parseMatrices turns the double copies into the JSON string that is stored. The drawer menu and
 * the back/home actions route to the app's other screens or close this one.
 */
package com.drarivik.linearalgebra.premium.WithoutSolutions;

import android.annotation.SuppressLint;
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
import com.drarivik.linearalgebra.premium.DBHelpers.DBHelper;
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
 * Screen for an addition result; it also serves as the listener for its own navigation drawer
 * items.
 */
public class WithoutSolutionAddition extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Kept as a field because the dialog builders run inside anonymous click listeners, where this
     * would refer to the listener rather than the activity.
     */
    final Context context = this;

    /**
     * The input matrices A and B as received. They are filled once in onCreate and read there to
     * build both the sum and the double copies.
     */
    FractionObject[][] num1, num2;
    /**
     * Double copies of A and B. They are the only source parseMatrices uses to rebuild what is
     * written to the database, so A and B must be copied here before any save.
     */
    double[][] save_num1, save_num2;
    TextView tvResult, tvSpace;
    DecimalFormat df;
    FractionOperations fractionOperations;
    SQLiteDatabase database;
    LinearLayout llMain, llResult;
    GridLayout glResult;
    ImageView iv1, iv2;
    /**
     * One LayoutParams object per result cell, because a params instance is attached to a single
     * child view and cannot be shared between grid cells.
     */
    GridLayout.LayoutParams[][] paramResult;
    /**
     * Row count n and column count m. Every array in this class is sized n by m from these.
     */
    int n, m;

    DBHelper dbHelper;
    /**
     * Set in the first dialog's OK handler and read again by the overwrite dialog's OK handler, so
     * both dialogs of one save use the same name.
     */
    String name = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fraction);
        setTitle(getString(R.string.Decision));
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getMenu().getItem(0).setChecked(true);
        // Prints up to six fraction digits and drops trailing zeros. For example, 2.0 prints as
        // "2" and 2.5 prints as "2.5".
        df = new DecimalFormat("#.######");
        //Включаем кнопку «назад» в панели действий
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        llMain = findViewById(R.id.llMain);  //найдем главный лайот

        Intent intent = getIntent();
        // Both dimensions default to 1 when the extra is absent, which gives a 1×1 matrix.
        n = intent.getIntExtra("n", 1); //n строк
        m = intent.getIntExtra("m", 1); //m столбцов

        save_num1 = new double[n][m]; //Массив для матрицы А
        save_num2 = new double[n][m]; //Массив для матрицы B

        //Конвертированные дробно-рациональные числа
        num1 = new FractionObject[n][m];  //А - матрица
        num2 = new FractionObject[n][m];  //B - матрица
        // The sum exists only here, for drawing. It is never stored, and a later save writes A and
        // B, not the sum.
        FractionObject[][] rezult = new FractionObject[n][m]; //Результирующая матрица

        //Преобразуем принятые замасштабированные дробно-рациональные числа
        fractionOperations = new FractionOperations();
        int i,j;
        for (i = 0; i < n; i++) {
            for (j = 0; j < m; j++) {
                // The key is the prefix followed by the row and column digits with no separator;
                // for example, row 0, column 2 of A is read from "num102". The sending screen must
                // use the same scheme, or the cast receives null.
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1"+i+j);
                num2[i][j] = (FractionObject) intent.getSerializableExtra("num2"+i+j);

                // Each input is also kept as a double so that parseMatrices can work from these
                // copies later.
                save_num1[i][j] = fractionOperations.convertToDouble(num1[i][j]);
                save_num2[i][j] = fractionOperations.convertToDouble(num2[i][j]);
                // Each result cell depends only on the matching cells of A and B, so the sum is
                // filled in the same pass as the copies.
                rezult[i][j] = fractionOperations.FractionAddition(num1[i][j], num2[i][j]);
            }
        }
        //Зависимость с базой данных для сохранения результатов решения
        dbHelper = new DBHelper(this);

        //формируем интерфейс
        //подготовим параметры содержимого
        LinearLayout.LayoutParams lParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout llVertical = new LinearLayout(this); //Создаем вид макета
        llVertical.setOrientation(LinearLayout.VERTICAL); //устанавливаем ориентацию макета на "вертикаль"
        llMain.addView(llVertical); //Вставляем в главный лайот

        //Заголовок ответа
        tvResult = new TextView(this);
        tvResult.setTextColor(Color.BLACK);   // цвет
        Typeface type1 = Typeface.DEFAULT_BOLD;
        tvResult.setTypeface(type1);    // начертание
        tvResult.append(getString(R.string.Answer));
        llVertical.addView(tvResult);

        //Создаем ветку моделирования (ориентацию лайотов) с помощью таблицы
        glResult = new GridLayout(this);
        // The row and column counts are set before any child is added, so GridLayout places the
        // n*m cells added later in row-major order: m per row.
        glResult.setRowCount(n); //Кол-во строк
        glResult.setColumnCount(m); //Кол-во столбцов
        // Only the array is made here; each params object is created in the drawing loop, one per
        // cell.
        paramResult = new GridLayout.LayoutParams[n][m]; //Создаем массив параметров отображения (для каждой ячейки)

        //Создаем contant для лайота
        iv1 = new ImageView(this);
        iv2 = new ImageView(this);

        //Вставляем рисунок скобки 1 в первый съём
        iv1.setImageResource(R.drawable.sk6);
        //Вставляем рисунок скобки 2 в последний съём
        iv2.setImageResource(R.drawable.sk5);
        //Определяем формат размещения картинок на имаджвью
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        //создаём подчинённый (хилдренов) лайот скобки
        llResult = new LinearLayout(this);

        //вставляем в него глРезалт
        llResult.addView(glResult);

        //после глРезалт идет пробел перед скобой (скобу добавим позже)
        tvSpace = new TextView(this);
        // Two spaces of gap between the grid and the closing bracket.
        tvSpace.setText("  ");
        // After this add, llResult holds exactly two children: the grid at index 0 and the spacer
        // at index 1.
        llResult.addView(tvSpace);

        //левая скобка в начало, правая скобка в конец
        llResult.addView(iv1, 0, lParam1);
        // The insertion order matters. iv1 at index 0 gives [iv1, grid, space], and then iv2 at
        // index 3 appends it, giving [iv1, grid, space, iv2]. Inserting iv2 at 3 needs three
        // children already present, or the add fails with an index error.
        llResult.addView(iv2, 3, lParam1);

        //Создаем вектор результата (полученное решение добавляем к лайоту)
        for (i = 0; i < n; i++) {
            // Each cell is drawn as plain text when the numerator divides exactly by the
            // denominator, and as a FractionView otherwise. For example, 6/3 has remainder 0 and
            // shows "2", while 7/3 is drawn as a fraction.
            for (j = 0; j < m; j++) {
                //Создаём отдельное поле для обоих чисел
                paramResult[i][j] = new GridLayout.LayoutParams();
                //Элемент заполняет всю ячейку
                paramResult[i][j].setGravity(Gravity.FILL);

                //Если число в числителе нацело делится на свой знаментаель то заносим его как обычное десятичное дробное
                if ((rezult[i][j].numerator % rezult[i][j].denominator) == 0){
                    //устанавливаем каждую ячейку как простое десятичное число
                    TextView res = new TextView(this);
                    //задаём его цвет
                    res.setTextColor(Color.BLACK);
                    //Внедряем созданные параметры
                    res.setLayoutParams(paramResult[i][j]);
                    // Centres the number inside the cell that the FILL gravity stretches.
                    res.setGravity(Gravity.CENTER);
                    //Добавляем элемент из найденого решения.
                    //Но если это не первое значение в ряду матрицы, дабавляем несколько пробелов для выравнивания знака
                    if (j != 0) {
                        // The sign is stored apart from the numerator; 1 means non-negative, and
                        // any other value prints a minus.
                        if (rezult[i][j].sign == 1) {
                            // In columns after the first, a positive value gets six spaces and a
                            // negative one gets four spaces plus "-". This keeps the columns
                            // separated whichever sign the value has.
                            res.append("      " + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        } else {
                            res.append("    -" + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        }
                    } else {
                        if (rezult[i][j].sign == 1) {
                            // The first column gets only a two-space lead when positive and a bare
                            // "-" when negative, so the row starts close to the left bracket.
                            res.append("  " + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        } else {
                            res.append("-" + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
                        }
                    }
                    //Записываем в лайт
                    glResult.addView(res);
                }else {
                    //Если десятичное число не равно целому числу, то отображаем его как дробное число
                    FractionView res = new FractionView(this);
                    //Внедряем созданные параметры
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    //Добавляем элемент из найденого решения.
                    //Но если это не первое значение в ряду матрицы, дабавляем несколько пробелов для выравнивания знака
                    if (j != 0) {
                        if (rezult[i][j].sign == 1) {
                            // For fractions, the spacing and sign go into the third argument
                            // instead of the text. In later columns it is 6 for a positive value
                            // and -6 for a negative one.
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 6);
                        } else {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -6);
                        }
                    } else {
                        if (rezult[i][j].sign == 1) {
                            // In the first column the third argument is 7 when positive and -1
                            // when negative, which differs from the values used in later columns.
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 7);
                        } else {
                            res.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);
                        }
                    }
                    //Записываем в лайт
                    glResult.addView(res);
                }
            }
        }
        //Добавляем к лайоту результат в скобках
        llVertical.addView(llResult);
    }


    /* (non-Javadoc)
         * @see android.support.v7.app.AppCompatActivity #onCreateOptionsMenu(android.view.Menu)
         */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the Save item, plus any other items that menu resource declares, to the action bar.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /* (non-Javadoc)
     * @see android.app.Activity #onOptionsItemSelected(android.view.MenuItem)
     */
    @SuppressLint("InflateParams")
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Маршруты действий:
        //Save
        final int id = item.getItemId();

        // Save works in up to two dialogs: one asks for a name, and a second asks whether to
        // overwrite when a row with that name already exists.
        if (id == R.id.save) {
            // This local df shadows the DecimalFormat field, so inside this branch df formats the
            // current time. The default locale decides the day and month words.
            DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
            final String date = df.format(Calendar.getInstance().getTime());


            LayoutInflater li = LayoutInflater.from(context);
            //построение диалогового окна
            View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);

            mDialogBuilder.setView(promptsView);

            // The writable database is opened when Save is chosen, before any dialog shows. The
            // listeners capture it as the final local.
            final SQLiteDatabase database = dbHelper.getWritableDatabase();

            final EditText userInput = promptsView
                    .findViewById(R.id.input_text);
            // The timestamp appears only as a hint. Leaving the field empty is what makes the
            // timestamp become the name.
            userInput.setHint(date);

            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Определяем ввёл ли пользователь имя:
                                    name = userInput.getText().toString();
                                    // An empty entry falls back to the timestamp, so every saved
                                    // row gets a non-empty name.
                                    if (name.equals("")) {
                                        name = date;
                                    }

                                    // Exact-match lookup of the chosen name in "saved". The name
                                    // is passed as a bound argument, not spliced into the SQL
                                    // text.
                                    final Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                    // Проверка наличия такого имени в базе:
                                    // Если запрос не пустой, то значит есть такие индексы в базе
                                    if (cursor.moveToFirst()) {
                                        //метод для доступа к полям записи. Число содержит индекс столбца «_id».
                                        int Index = cursor.getColumnIndex("_id");
                                        //id_overwrite - идентификатор найденной записи с таким же именем
                                        final int id_overwrite = cursor.getInt(Index);

                                        //Запускаем диалог для завершения операции
                                        LayoutInflater li = LayoutInflater.from(context);
                                        //построение диалогового окна
                                        View promptsView = li.inflate(R.layout.save_exist, null);

                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);

                                        mDialogBuilder.setView(promptsView);
                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                // Overwrite deletes the matched row by its _id and
                                                                // then inserts a new one. The record therefore gets
                                                                // a new _id and the current date, rather than being
                                                                // updated in place.
                                                                ContentValues contentValues = new ContentValues();
                                                                //удаляем из БД старую запись, которая содержит введённое имя
                                                                database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});

                                                                //сохраняем все матрицы как элементы массива и подготавливаем их к записи в БД
                                                                String str_matrices = parseMatrices();
                                                                //добавляем в БД
                                                                contentValues.put("name", name);
                                                                contentValues.put("n", n);
                                                                contentValues.put("m", m);
                                                                contentValues.put("date", date);
                                                                contentValues.put("num", str_matrices);

                                                                // Columns stored: name, n, m, date, and num. num
                                                                // holds the JSON of A and B from parseMatrices.
                                                                database.insert("saved", null, contentValues);

                                                                //пишем после сохранения
                                                                Toast toast1 =
                                                                        Toast.makeText(getApplicationContext(),
                                                                                name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                                toast1.show();
                                                            }
                                                        })
                                                .setNegativeButton(getString(R.string.Cancel),
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int id) {
                                                                // Cancelling the overwrite leaves the existing row
                                                                // untouched and saves nothing.
                                                                dialog.cancel();
                                                            }
                                                        }
                                                );
                                        AlertDialog alertDialog = mDialogBuilder.create();
                                        alertDialog.show();
                                    } else {
                                        // No row has this name, so the record is inserted directly
                                        // without a second dialog.
                                        ContentValues contentValues = new ContentValues();
                                        String str_matrices = parseMatrices();
                                        //добавляем в БД
                                        contentValues.put("name", name);
                                        contentValues.put("n", n);
                                        contentValues.put("m", m);
                                        contentValues.put("date", date);
                                        contentValues.put("num", str_matrices);

                                        database.insert("saved", null, contentValues);

                                        //пишем после сохранения
                                        Toast toast1 =
                                                Toast.makeText(getApplicationContext(),
                                                        name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast1.show();
                                    }
                                    // The cursor can be closed here even when the overwrite dialog
                                    // is still open, because that dialog uses only the id already
                                    // copied into id_overwrite.
                                    cursor.close();
                                }
                            })
                    .setNegativeButton(getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }
                    );
            // The first dialog cannot be dismissed by tapping outside; only OK or Cancel closes
            // it.
            AlertDialog alertDialog = mDialogBuilder.create();
            alertDialog.show();

        } else if (id == android.R.id.home) {
            //Выходим из навигационного меню
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            // Home closes an open drawer first and leaves the screen only when the drawer is
            // already closed, matching onBackPressed.
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }
        // Every branch, Save included, ends by returning the superclass result, not true.
        return super.onOptionsItemSelected(item);
    }

    //Форматируем все переданные матрицы в строку с порядком элементов от слева направо
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public String parseMatrices () {
        // The fractions are rebuilt from the double copies rather than from num1 and num2, so what
        // is saved is whatever convertToFract gives for each double.
        FractionObject[][] foNum1 = new FractionObject[n][m];
        FractionObject[][] foNum2 = new FractionObject[n][m];

        for (int i = 0; i < n; i++)
            for (int j = 0; j < m; j++) {
                // Only A and B are written out; the sum is not part of the stored string.
                foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);
                foNum2[i][j] = FractionOperations.convertToFract(save_num2[i][j]);
            }

        JSONArray[][] masA = new JSONArray[n][m];
        JSONArray[][] masB = new JSONArray[n][m];

        // Подготовка элементов матриц А и B:
        try {
            for (int i = 0; i < n; i++)
                for (int j = 0; j < m; j++) {
                    // Each element becomes a three-number array: numerator, denominator, sign,
                    // each cast to int. The JSONArray constructor that takes a plain array is what
                    // requires the KitKat API level on this method.
                    masA[i][j] = new JSONArray(new int[]{(int)foNum1[i][j].numerator, (int)foNum1[i][j].denominator, (int)foNum1[i][j].sign});
                    masB[i][j] = new JSONArray(new int[]{(int)foNum2[i][j].numerator, (int)foNum2[i][j].denominator, (int)foNum2[i][j].sign});
                }
        } catch (JSONException e) {
            // A failure here is only printed. The cells not yet built stay null and are then put
            // into the object as they are.
            e.printStackTrace();
        }

        // Создаём объект для упаковки данных в строку:
        JSONObject object = new JSONObject();

        //добавит в объект каждое число матриц А и B
        int iteration = 0;
        try {
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    // The counter starts at 1 and runs row by row, giving keys "A1".."A(n*m)" and
                    // "B1".."B(n*m)". For example, in a 2×3 matrix, cell (1,0) is number 4 and is
                    // saved as "A4" and "B4".
                    iteration++;
                    object.put("A" + iteration, masA[i][j]);
                    object.put("B" + iteration, masB[i][j]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //конвертируем объект матриц в строку
        return object.toString();
    }

    /* (non-Javadoc)
     * @see android.support.design.widget.NavigationView.OnNavigationItemSelectedListener #onNavigationItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each drawer item opens its screen on top of this one; this activity is not finished.
        final int id = item.getItemId();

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
        }else if (id == R.id.rateApp){
            // Opens the app's store page through ACTION_VIEW, so any installed handler for that
            // address can take it.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.free"));
            startActivity(browserIntent);
        }else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }
        // The drawer is closed for every item, including ids that match none of the branches.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as handled and selected in the drawer.
        return true;
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity #onBackPressed()
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only a second press, with the drawer shut, finishes
        // the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }
}
