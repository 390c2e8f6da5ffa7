package com.drarivik.linearalgebra.premium;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewActivityGausa extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     используемые переменные
     */
    private List<PersonMultiplication> persons;
    private RecyclerView rv;
    SQLiteDatabase database;
    Cursor savedCursor;
    GaussDBHelper dbHelper;
    LinearLayout llMain;
    Context context = this;
    RVAdapterGausa adapter;
    public static final String APP_SETTINGS = "settings";   //имя настроечного файла
    public static final String APP_SHOW_RESULT = "result";
    int howShowResult = 1;
    SharedPreferences settings;
    FractionOperations fractionOperations;
    InitializationBaseDateOneMatrix initializationBaseDateOneMatrix;


    /**
     * создание активити
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(getString(R.string.SavedSolutions));
        setContentView(R.layout.recyclerview_activity);

        //реализация боковой панели
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the eleventh drawer entry, index 10, as the current screen. This depends on the
        // order of items in the menu.
        MenuItem item = navigationView.getMenu().getItem(10);
        item.setChecked(true);

        initializationBaseDateOneMatrix = new InitializationBaseDateOneMatrix();

        rv = findViewById(R.id.rv);

        dbHelper = new GaussDBHelper(this);
        database = dbHelper.getWritableDatabase();

        llMain = findViewById(R.id.llMain);
        // The empty-list message is built in every case. It is shown right away only when nothing
        // is saved, and otherwise it is handed to the swipe handler.
        final TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        tv.setTextColor(Color.RED);
        tv.setText(getString(R.string.YouHaveNoSaved)); //вывод на экран сообщения об отсутствии сохраненных ТДР

        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE); //загрузка настроек
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);

        fractionOperations = new FractionOperations(); //создание экземпляра класса работы с дробями

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        // The list is declared to keep a fixed size when its contents change.
        rv.setHasFixedSize(true);

        initializeData();
        //если есть сохранённые записи, организуем swipe для удаления
        if(savedCursor.moveToFirst()) {
            initializeAdapter();
            // Swipe-to-delete is attached only when there are records. It receives the database
            // and the empty-list message view along with the layout.
            adapter.swipe(rv, adapter, database, tv, llMain);
        } else {
            //вывод сообщения
            llMain.addView(tv);
        }
    }

    /**
     кнопка назад на девайсе
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }

    /**
     * инициализация данных
     */
    private void initializeData(){
        persons = new ArrayList<>();

        savedCursor = database.query("saved", null, null,
                null, null, null, null);

        if (savedCursor.moveToFirst()) {
            int k = 0;
            int idColIndex = savedCursor.getColumnIndex("_id");
            do {
                // Finds the largest _id so the loop below knows where to start. Rows may be in any
                // order and gaps in ids are allowed.
                if (k < savedCursor.getInt(idColIndex))
                    k = savedCursor.getInt(idColIndex);
            } while (savedCursor.moveToNext());
            // Upper bound of the id scan, one above the largest stored _id. Example: ids 3, 5 and
            // 7 give k = 7 and length = 9, so ids 8 down to 0 are queried and only 3, 5 and 7 add
            // entries.
            int length = k + 2;
            // Walking ids downward puts records with the highest _id first in persons, and the
            // adapter shows them in that order. Ids with no row are skipped.
            for (int i = length-1; i >= 0; i--) {    //начинаем с последней матрицы
                String iStr = String.valueOf(i);
                Cursor cursor = database.query("saved", null, "_id = ?",
                        new String[]{iStr}, null, null, null);
                if (cursor.moveToFirst()) {
                    int nameColIndex = cursor.getColumnIndex("name");
                    int n1ColIndex = cursor.getColumnIndex("n");
                    int m1ColIndex = cursor.getColumnIndex("m");
                    int dateColIndex = cursor.getColumnIndex("date");
                    int ididColIndex = cursor.getColumnIndex("_id");
                    int methodColIndex = cursor.getColumnIndex("method");
                    do {
                        persons.add(new PersonMultiplication(cursor.getString(nameColIndex), cursor.getString(dateColIndex),
                                cursor.getInt(n1ColIndex), cursor.getInt(m1ColIndex), cursor.getInt(ididColIndex), cursor.getInt(methodColIndex)));
                    } while (cursor.moveToNext());
                }
            }
        }
    }

    /**
     * инициализация адаптера
     */
    private void initializeAdapter(){
        adapter = new RVAdapterGausa(persons, context);
        rv.setAdapter(adapter);
    }

    /**
     * нажатие на айтем в списке СЛАУ
     * @param view нажатый элемент списка
     */
    public void onClick(View view){
        Integer name = view.getId();
        // The view id is taken as list position plus one, so it is shifted down before indexing
        // persons.
        name--;
        /**
         * переменные, которые необходимы для перехода на окно ввода данных на основе уже существующей
         * записи
         */
        int n_save = 0;
        int m_save = 0;
        int i_n = 0;
        int i_m = 0;
        int method = 0; //метод решения
        String title = persons.get(name).name; //название записи
        String pname = String.valueOf(persons.get(name).id); //идентификатор записи

        /**
         *полученние размерности СЛАУ из БД
         */
        Cursor cursorsave = database.query("saved", null, "_id = ?",
                new String[]{pname}, null, null, null);
        // If several rows share this id, the values from the last one win. If there is none, n and
        // m stay 0 and the matrix is empty.
        if (cursorsave.moveToFirst()) {
            int n1ColIndex = cursorsave.getColumnIndex("n");
            int m1ColIndex = cursorsave.getColumnIndex("m");
            int methodColIndex = cursorsave.getColumnIndex("method");
            do {
                n_save = cursorsave.getInt(n1ColIndex);
                m_save = cursorsave.getInt(m1ColIndex);
                method = cursorsave.getInt(methodColIndex);
            } while (cursorsave.moveToNext());
        }

        /**
         * полученние из БД значений элементов СЛАУ
         */
        double[][] num_save = new double[n_save][m_save];
        Cursor cursor = database.query("num1", null, "_id = ?",
                new String[]{pname}, null, null, null);
        if (cursor.moveToFirst()) {
            int gColIndex = cursor.getColumnIndex("num1");
            do {
                // Values from num1 for this id fill the matrix row by row in cursor order.
                // Example: with m_save = 3 the fourth value lands in num_save[1][0].
                num_save[i_n][i_m] = cursor.getDouble(gColIndex);
                i_m++;
                if (i_m == m_save) {
                    i_n++;
                    i_m = 0;
                }
            } while (cursor.moveToNext());
        }

        Intent intent = new Intent(this, EditGauss.class);
        intent.putExtra("n", n_save);
        intent.putExtra("m", m_save);
        intent.putExtra("method", method);
        intent.putExtra("title", title);
        for (int i = 0; i < n_save; i++) {
            for (int j = 0; j < m_save; j++) {
                // Each element goes under "num1" followed by row and column. Example: row 1,
                // column 2 gives "num112". The receiving screen must read the same keys.
                intent.putExtra("num1" + i + j, num_save[i][j]);
            }
        }
        startActivity(intent);
    }

    /**
     переход на окно с решением СЛАУ
     */
    public void onFavoriteClick(View view){
        // Here the view id itself is used as the index into persons, with no shift.
        Integer name = view.getId();
        /**
         если пользователь выбрал решение в виде десятичных дробей
         *
         */
        if(howShowResult == 1) {
            int n = 0;
            int m = 0;
            int method = 0;
            String pname = String.valueOf(persons.get(name).id);

            /**
                получение методов решений и размерности СЛАУ
             */
            Cursor cursorsave = database.query("saved", null, "_id = ?",
                    new String[]{pname}, null, null, null);
            if (cursorsave.moveToFirst()) {
                int n1ColIndex = cursorsave.getColumnIndex("n");
                int m1ColIndex = cursorsave.getColumnIndex("m");
                int methodColIndex = cursorsave.getColumnIndex("method");
                do {
                    n = cursorsave.getInt(n1ColIndex);
                    m = cursorsave.getInt(m1ColIndex);
                    method = cursorsave.getInt(methodColIndex);
                } while (cursorsave.moveToNext());
            }

            /**
             * получение элементов СЛАУ
             */
            double[][] num_save = new double[n][m];
            Cursor cursor = database.query("num1", null, "_id = ?",
                    new String[]{pname}, null, null, null);
            int i_n = 0;
            int i_m = 0;
            if (cursor.moveToFirst()) {
                int gColIndex = cursor.getColumnIndex("num1");
                do {
                    num_save[i_n][i_m] = cursor.getDouble(gColIndex);
                    i_m++;
                    if (i_m == m) {
                        i_n++;
                        i_m = 0;
                    }
                } while (cursor.moveToNext());
            }

            Intent intent;
            // The stored method code picks the result screen: 0 is gausaResult, 1 is
            // krameraResult, 2 is jordanagausaResult, and any other value is slauInverseResult.
            if(method == 0)
                intent = new Intent(this, gausaResult.class);
            else if(method == 1)
                intent = new Intent(this, krameraResult.class);
            else if(method == 2)
                intent = new Intent(this, jordanagausaResult.class);
            else
                intent = new Intent(this, slauInverseResult.class);
            intent.putExtra("n", n);
            intent.putExtra("m", m);
            for (int k = 0; k < n; k++) {
                for (int g = 0; g < m; g++) {
                    intent.putExtra("num1" + k + g, num_save[k][g]);
                }
            }
            startActivity(intent);
        }
        /**
        если пользователь выбрал решение в виде обыкновенной дроби или без решения
         */
        else if(howShowResult == 2 || howShowResult == 3){
            int n = 0;
            int m = 0;
            int method = 0;
            String pname = String.valueOf(persons.get(name).id);
            Cursor cursorsave = database.query("saved", null, "_id = ?",
                    new String[]{pname}, null, null, null);
            if (cursorsave.moveToFirst()) {
                int n1ColIndex = cursorsave.getColumnIndex("n");
                int m1ColIndex = cursorsave.getColumnIndex("m");
                int methodColIndex = cursorsave.getColumnIndex("method");
                do {
                    n = cursorsave.getInt(n1ColIndex);
                    m = cursorsave.getInt(m1ColIndex);
                    method = cursorsave.getInt(methodColIndex);
                } while (cursorsave.moveToNext());
            }

            /**
             * получение элементов СЛАУ
             */
            double[][] num_save = new double[n][m];
            Cursor cursor = database.query("num1", null, "_id = ?",
                    new String[]{pname}, null, null, null);
            int i_n = 0;
            int i_m = 0;
            if (cursor.moveToFirst()) {
                int gColIndex = cursor.getColumnIndex("num1");
                do {
                    num_save[i_n][i_m] = cursor.getDouble(gColIndex);
                    i_m++;
                    if (i_m == m) {
                        i_n++;
                        i_m = 0;
                    }
                } while (cursor.moveToNext());
            }

            Intent intent;
            // Mode 2 uses the same method mapping for the fraction screens. Mode 3 always opens
            // WithoutSolutionSLAU, whatever the method is.
            if(howShowResult == 2) {
                if (method == 0)
                    intent = new Intent(this, FractionGauss.class);
                else if (method == 1)
                    intent = new Intent(this, FractionCramer.class);
                else if (method == 2)
                    intent = new Intent(this, FractionJordan.class);
                else
                    intent = new Intent(this, FractionSlauInverse.class);
            }
            else
                intent = new Intent(this, WithoutSolutionSLAU.class);

            intent.putExtra("n", n);
            intent.putExtra("m", m);
            FractionObject foNum1[][] = new FractionObject[n][m];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < m; j++) {
                    // In modes 2 and 3 each double is converted to a FractionObject before it is
                    // passed, so these screens receive fractions under the same "num1" keys.
                    foNum1[i][j] = fractionOperations.convertToFract(num_save[i][j]);
                    intent.putExtra("num1" + i + j, foNum1[i][j]);
                }
            }
            startActivity(intent);
        }
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home arrow, enabled in onCreate, acts like the back button. The item is
        // still passed on to the superclass.
        if (id == android.R.id.home) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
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
        }

        // The drawer is closed after every selection, including ids that match no branch.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


}
