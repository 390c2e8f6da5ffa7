/*
 * Shows the saved rank solutions from one SQLite database as a RecyclerView list. Loading the
 * list, opening the editor and opening the decimal result screen are delegated to an
 * InitializationBaseDateOneMatrix helper. onCreate reads the display mode from shared preferences,
 * fills the list, and then either attaches the adapter with swipe handling or shows a red message
 * when the table is empty. For fraction display modes this class reads n and m from "saved" and
 * the cells from "num1" itself, then converts each cell to a FractionObject. The cursor ccount,
 * taken from the helper, and dbHelper stay open until onDestroy closes them.
 */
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

public class RecyclerViewActivityRank extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    InitializationBaseDateOneMatrix initializationBaseDateOneMatrix;
    public static final String APP_SHOW_RESULT = "result";
    private List<Person> persons;
    private RecyclerView rv;
    RankDBHelper dbHelper;
    SQLiteDatabase database;
    /**
     * Cursor over the saved rows, taken from the helper after initializationData; onCreate tests
     * it for emptiness and onDestroy closes it.
     */
    Cursor ccount;
    public static final String APP_SETTINGS = "settings";
    SharedPreferences settings;
    /**
     * Display mode: 1 uses the helper's result screen, 2 and 3 send FractionObject cells to
     * FractionRank or WithoutSolutionRank, and any other value makes onFavoriteClick do nothing.
     */
    int howShowResult = 1;
    RVAdapterRank adapter;
    LinearLayout llMain;
    FractionOperations fractionOperations;
    /**
     * The activity itself, kept as a field so it can be passed to the helper's open methods.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //back on actionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setTitle(getString(R.string.SavedSolutions));
        setContentView(R.layout.recyclerview_activity);
        //меню NavigationView
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        //навигация слушатель
        navigationView.setNavigationItemSelectedListener(this);
        //устанавливаю на NavMenu цвет текущей активити
        MenuItem item = navigationView.getMenu().getItem(8);
        // Index 8 marks this screen in the drawer, so it depends on the order of items in the menu
        // resource.
        item.setChecked(true);

        initializationBaseDateOneMatrix = new InitializationBaseDateOneMatrix();
        rv = (RecyclerView) findViewById(R.id.rv);

        dbHelper = new RankDBHelper(this);
        database = dbHelper.getWritableDatabase();

        settings = getSharedPreferences(APP_SETTINGS,MODE_PRIVATE);
        // Falls back to mode 1 when no setting has been saved yet.
        howShowResult = settings.getInt(APP_SHOW_RESULT,1);

        fractionOperations = new FractionOperations();

        llMain = (LinearLayout) findViewById(R.id.llMain);

        //use when table is empty
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.RED);
        tv.setText(getString(R.string.YouHaveNoSaved));

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(true);

        // Must run before the ccount check below, because this call is what assigns ccount.
        initializeData();
        if(ccount.moveToFirst()) {
            initializeAdapter();
            // The swipe handler gets the shared database and the message view, so it can work with
            // the same table and layout.
            adapter.swipe(rv,adapter,database,tv,llMain);
        }else {
            llMain.addView(tv);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the cursor taken from the helper; onCreate always assigns it through
        // initializeData.
        ccount.close();
        dbHelper.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if(drawer.isDrawerOpen(GravityCompat.START)){
            drawer.closeDrawer(GravityCompat.START);
        }else {
            finish();
        }
    }

    /**
     * The fresh list is replaced right away by the helper's persons field; both persons and ccount
     * must be read after initializationData has run.
     */
    private void initializeData(){
        persons = new ArrayList<Person>();
        //finding all values on table and write it into arraylist
        initializationBaseDateOneMatrix.initializationData(database);
        persons = initializationBaseDateOneMatrix.persons;
        ccount  = initializationBaseDateOneMatrix.ccount;
    }

    private void initializeAdapter(){
        adapter = new RVAdapterRank(persons);
        rv.setAdapter(adapter);
    }

    //Edit saved dates
    public void onClick(View v){
        Integer i = v.getId();
        //id have one more then position
        i--;
        // The edit screen is given as a fully qualified class name string, so renaming EditRank
        // does not update this value.
        String nameMethod = "com.drarivik.linearalgebra.premium.EditRank";
        initializationBaseDateOneMatrix.openEditActivity(persons,context,database,i,nameMethod);
    }
    //Result
    public void onFavoriteClick(View v) {
        // Unlike onClick, the view id is used here as the list position without subtracting one.
        Integer i = v.getId();

        if(howShowResult==1) {
            // Also a class name string, so renaming rankResult does not update it.
            String nameMethod = "com.drarivik.linearalgebra.premium.rankResult";
            initializationBaseDateOneMatrix.openResultActivity(persons,context,database,i,nameMethod);

        }else if(howShowResult == 2 || howShowResult == 3) {
            // Only n and m are read because this table stores no scalar k; if no row matches, both
            // stay 0.
            int n_save=0, m_save=0;
            int i_n = 0, i_m = 0;

            String id = String.valueOf(persons.get(i).id);

            //берем значение на основании id
            Cursor cursorsave = database.query("saved", null, "_id = ?", new String[]{id}, null, null, null);
            //находим данные в таблице
            if (cursorsave.moveToFirst()) {
                int nindex = cursorsave.getColumnIndex("n");
                int mindex = cursorsave.getColumnIndex("m");

                do {
                    n_save = cursorsave.getInt(nindex);
                    m_save = cursorsave.getInt(mindex);
                } while (cursorsave.moveToNext());
            }
            cursorsave.close();
            double[][] num_save = new double[n_save][m_save];
            //берем значение на основании id
            Cursor cursor = database.query("num1", null, "_id = ?", new String[]{id}, null, null, null);
            //находим данные в таблице
            if (cursor.moveToFirst()) {
                int vindex = cursor.getColumnIndex("num1");
                do {
                    // Fills row by row in cursor order; with m = 3, the fourth value lands at
                    // [1][0].
                    num_save[i_n][i_m] = cursor.getDouble(vindex);
                    i_m++;
                    //i is number of column
                    if (i_m == m_save) {
                        i_n++;
                        i_m = 0;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            Intent intent;
            // Mode 2 opens FractionRank, and mode 3 opens WithoutSolutionRank.
            if(howShowResult == 2) {
                intent = new Intent(this, FractionRank.class);
            }else {
                intent = new Intent(this, WithoutSolutionRank.class);
            }
            intent.putExtra("n", n_save);
            intent.putExtra("m", m_save);

            FractionObject[][] num1Obj = new FractionObject[n_save][m_save];
            //operation with FractionObject value
            for (int i1 = 0; i1 < n_save; i1++) {
                for (int j = 0; j < m_save; j++) {
                    // Each cell is converted and put under "num1" followed by its row and column,
                    // for example "num101" for row 0, column 1.
                    num1Obj[i1][j] = fractionOperations.convertToFract(num_save[i1][j]);
                    intent.putExtra("num1" + i1 + j, num1Obj[i1][j]);
                }
            }
            startActivity(intent);
        }
    }

    //для пункта меню кнопка назад
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow does the same as the back button: it closes an open drawer first.
        if(item.getItemId() == android.R.id.home){
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if(drawer.isDrawerOpen(GravityCompat.START)){
                drawer.closeDrawer(GravityCompat.START);
            }else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    //Nav menu
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        //здесь описываю что делать при нажатии на пункты в верхнем меню
        if (id == R.id.btnadd) {
            Intent intent = new Intent(this, addition.class);
            startActivity(intent);
        } else if (id == R.id.btnvid) {
            Intent intent = new Intent(this, substraction.class);
            startActivity(intent);
        } else if(id == R.id.btnmnojch){
            Intent intent = new Intent(this, multiplicationch.class);
            startActivity(intent);
        }else if (id == R.id.btnmnoj) {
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

        // The drawer closes after any item, including ids not matched above, and returning true
        // marks the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
