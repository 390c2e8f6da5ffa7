package com.drarivik.linearalgebra.premium;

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

/**
 * Lists saved matrix-equation solutions. Loading and the edit and mode-1 result screens are
 * delegated to InitializationBaseData; modes 2 and 3 are handled here.
 */
public class RecyclerViewActivityMatrixEquation extends AppCompatActivity  implements NavigationView.OnNavigationItemSelectedListener  {
    private List<Person> persons;
    private RecyclerView rv;
    RVAdapterMatrixEquation adapter;
    MatrixEquationDBHelper dbHelper;
    SQLiteDatabase database;
    Cursor ccount;
    LinearLayout llMain;
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    FractionOperations fractionOperations;
    SharedPreferences settings;
    InitializationBaseData initializationBaseData;
    int howShowResult = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(getString(R.string.SavedSolutions));
        setContentView(R.layout.recyclerview_activity);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Checks the tenth drawer item, so this depends on the drawer menu's item order.
        MenuItem nav = navigationView.getMenu().getItem(9);
        nav.setChecked(true);

        // Must be created before initializeData runs below, because that call reads from it.
        initializationBaseData = new InitializationBaseData();
        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);

        fractionOperations = new FractionOperations();
        rv = (RecyclerView)findViewById(R.id.rv);
        dbHelper = new MatrixEquationDBHelper(this);
        database = dbHelper.getWritableDatabase();

        llMain = (LinearLayout) findViewById(R.id.llMain);
        final TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.RED);
        tv.setText(getString(R.string.YouHaveNoSaved));

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(true);
        initializeData();
        // ccount comes from InitializationBaseData, and moving to its first row tells whether any
        // solution is saved.
        if(ccount.moveToFirst()) {
            initializeAdapter();
            adapter.swipe(rv,adapter,database, tv, llMain);
        }
        else {
            llMain.addView(tv);
        }
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }
    private void initializeData(){
        persons = new ArrayList<>();
        initializationBaseData.initializationData(database);
        // persons and ccount are taken from the helper after it queries, so both reflect its last
        // load.
        persons = initializationBaseData.persons;
        ccount = initializationBaseData.ccount;
    }

    private void initializeAdapter(){
        adapter = new RVAdapterMatrixEquation(persons);
        rv.setAdapter(adapter);
    }

    public void onClick(View view) {
        // The view id is position plus one here, while onFavoriteClick uses the id directly.
        Integer position = view.getId() - 1;
        String nameMethod = "com.drarivik.linearalgebra.premium.EditMatrixEquations";
        initializationBaseData.openEditActivity(persons,this,database,position,nameMethod);
    }

    public void onFavoriteClick(View view){
        Integer position = view.getId();
        // Mode 1 hands the result class name to the helper, which does the loading and launching.
        if(howShowResult == 1) {
            String nameMethod = "com.drarivik.linearalgebra.premium.matrixEquationsResult";
            initializationBaseData.openResultActivity(persons,this,database,position,nameMethod);
       }
        else if(howShowResult == 2 || howShowResult == 3) {
            int n_save = 0;
            int m_save = 0;
            int i_n = 0;
            int i_m = 0;
            String whereArgs = String.valueOf(persons.get((int) position).id);
            Cursor cursorsave = database.query("saved", null, "_id = ?", new String[]{whereArgs}, null, null, null);
            if (cursorsave.moveToFirst()) {
                final int colN = cursorsave.getColumnIndex("n");
                final int colM = cursorsave.getColumnIndex("m");
                do {
                    n_save = cursorsave.getInt(colN);
                    m_save = cursorsave.getInt(colM);
                } while (cursorsave.moveToNext());
            }
            // Both matrices are n by m, so "num2" is expected to hold the same shape as "num1" for
            // this _id.
            double[][] num_save = new double[n_save][m_save];
            double[][] num1_save = new double[n_save][m_save];

            Cursor cursor = database.query("num1", null, "_id = ?", new String[]{whereArgs}, null, null, null);
            if (cursor.moveToFirst()) {
                final int colNum1 = cursor.getColumnIndex("num1");
                do {
                    // Row-major fill wrapping at m_save. For n = 2 and m = 3, six rows fill
                    // [0][0..2] and then [1][0..2].
                    num_save[i_n][i_m] = cursor.getDouble(colNum1);
                    i_m++;
                    if (i_m == m_save) {
                        i_n++;
                        i_m = 0;
                    }
                } while (cursor.moveToNext());
            }
            // The counters must be reset, or the second matrix would start at the position where
            // the first one ended.
            i_m = 0;
            i_n = 0;
            Cursor cursor1 = database.query("num2", null, "_id = ?", new String[]{whereArgs}, null, null, null);
            if (cursor1.moveToFirst()) {
                final int colNum2 = cursor1.getColumnIndex("num2");
                do {
                    num1_save[i_n][i_m] = cursor1.getDouble(colNum2);
                    i_m++;
                    if (i_m == m_save) {
                        i_n++;
                        i_m = 0;
                    }
                } while (cursor1.moveToNext());
            }

            Intent in;
            // Mode 2 shows fractions with a solution; mode 3 uses WithoutSolutionMatrixEquation.
            if(howShowResult == 2)
                in  = new Intent(this, FractionMatrixEquations.class);
            else
                in  = new Intent(this, WithoutSolutionMatrixEquation.class);

            // The receiver needs both dimensions to read back the n*m cell keys.
            in.putExtra("n", n_save);
            in.putExtra("m", m_save);

            FractionObject[][] foNum1 = new FractionObject[n_save][m_save];
            FractionObject[][] foNum2 = new FractionObject[n_save][m_save];

            for (int i = 0; i < n_save; i++) {
                for (int j = 0; j < m_save; j++) {
                    foNum1[i][j] = fractionOperations.convertToFract(num_save[i][j]);
                    foNum2[i][j] = fractionOperations.convertToFract(num1_save[i][j]);
                    // Keys are the matrix prefix followed by the row and then the column, so
                    // "num2" + 1 + 0 becomes "num210".
                    in.putExtra("num1" + i + j, foNum1[i][j]);
                    in.putExtra("num2" + i + j, foNum2[i][j]);
                }
            }
            this.startActivity(in);
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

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

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Intent intent=null;
        int id = item.getItemId();
        if(id==R.id.btnadd){
            intent = new Intent(this,addition.class);
            startActivity(intent);
        }
        else if(id==R.id.btnvid){
            intent = new Intent(this,substraction.class);
            startActivity(intent);
        }
        else if(id==R.id.btnmnojch){
            intent = new Intent(this,multiplicationch.class);
            startActivity(intent);
        }
        else if(id==R.id.btnmnoj){
            intent = new Intent(this, multiplication.class);
            startActivity(intent);
        }
        else if(id==R.id.btntrans){
            intent = new Intent(this,transponation.class);
            startActivity(intent);
        }
        else if(id==R.id.btndeter){
            intent = new Intent(this,determinant.class);
            startActivity(intent);
        }
        else if(id==R.id.btnobern){
            intent = new Intent(this,inverse.class);
            startActivity(intent);
        }
        else if(id==R.id.btnstep){
            intent = new Intent(this,degree.class);
            startActivity(intent);
        }
        else if(id==R.id.btnrang){
            intent = new Intent(this,rank.class);
            startActivity(intent);
        }
        else if(id==R.id.btnme){
            intent = new Intent(this,matrixEquations.class);
            startActivity(intent);
        }
        else if(id==R.id.btng){
            intent = new Intent(this,gausa.class);
            startActivity(intent);
        }
        else if(id==R.id.settings)
       {
        intent = new Intent(this,SettingsActivity.class);
        startActivity(intent);
       }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;  //so the item will appear selected
    }
}
