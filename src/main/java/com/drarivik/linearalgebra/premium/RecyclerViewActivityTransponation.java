/*
 * Lists saved single-matrix records from a local SQLite database and lets the user reopen them.
 * onCreate opens the database through TransponationDBHelper, and InitializationBaseDateOneMatrix
 * loads the rows into persons and ccount. The activity then binds RVAdapterTransponation with
 * swipe handling, or shows a red "nothing saved" message. Tapping opens an entry for editing;
 * onFavoriteClick re-reads the display mode and either delegates to a result screen or rebuilds
 * the matrix from the num1 table as fractions for the chosen screen. onDestroy releases the cursor
 * and the helper, and the drawer launches the other operations.
 */
package com.drarivik.linearalgebra.premium;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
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

public class RecyclerViewActivityTransponation extends AppCompatActivity implements

        NavigationView.OnNavigationItemSelectedListener {
    /**
     * Writable database shared by the loader, the adapter's swipe handler and the queries in
     * onFavoriteClick; it is closed with the helper in onDestroy.
     */
    SQLiteDatabase database;
    TransponationDBHelper dbHelper;
    RVAdapterTransponation adapter;
    private List<Person> persons;
    private RecyclerView rv;
    /**
     * Cursor taken from the loader; it is used to test for saved rows and is closed in onDestroy.
     */
    Cursor ccount;
    /**
     * Field initializer captures this activity so it can be passed as the Context to the edit and
     * result helpers.
     */
    Context context = this;
    FractionOperations fractionOperations;
    InitializationBaseDateOneMatrix initializationBaseDateOneMatrix;
    LinearLayout llMain;
    SharedPreferences settings;
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    /**
     * Display mode: 1 delegates to openResultActivity, 2 opens FractionTransponation, 3 opens
     * WithoutSolutionTransponation, and other values do nothing.
     */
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
        // Checks the drawer entry at index 6 to mark this screen as current.
        MenuItem item = navigationView.getMenu().getItem(6);
        item.setChecked(true);
        this.initializationBaseDateOneMatrix = new InitializationBaseDateOneMatrix();
        rv = (RecyclerView) findViewById(R.id.rv);
        this.dbHelper = new TransponationDBHelper(this);
        this.database = this.dbHelper.getWritableDatabase();
        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);

        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);

        this.fractionOperations = new FractionOperations();
        this.llMain = (LinearLayout) findViewById(R.id.llMain);
        // Built up front so it can be shown directly when empty, or handed with llMain to the
        // adapter's swipe handler.
        final TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.RED);
        tv.setText(getString(R.string.YouHaveNoSaved));
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(true);
        // Assigns ccount, so it must precede the moveToFirst test; an empty cursor selects the
        // message branch.
        initializeData();
        if (ccount.moveToFirst()) {
            initializeAdapter();
            adapter.swipe(rv, adapter, this.database, tv, llMain);
        } else {
            llMain.addView(tv);
        }
    }

    @Override
    protected void onDestroy() {
        // ccount was assigned by initializeData in onCreate; it is closed before the helper so the
        // database it reads from is still open.
        ccount.close();
        dbHelper.close();
        super.onDestroy();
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

    private void initializeData() {
        // The placeholder list is replaced at once by the loader's list, so persons and ccount
        // come from one load.
        this.persons = new ArrayList<>();
        this.initializationBaseDateOneMatrix.initializationData(this.database);
        this.persons = this.initializationBaseDateOneMatrix.persons;
        this.ccount = this.initializationBaseDateOneMatrix.ccount;
    }

    private void initializeAdapter() {
        this.adapter = new RVAdapterTransponation(this.persons);
        this.rv.setAdapter(this.adapter);
    }

    /**
     * Edit handler: the view id minus one is the index into persons, so id 1 opens the first
     * entry.
     */
    public void onClick(View view) {
        Integer position = (Integer) view.getId();
        position--;
        String nameMethod ="com.drarivik.linearalgebra.premium.EditTransponation";
        this.initializationBaseDateOneMatrix.openEditActivity(this.persons, this.context, this.database, position,nameMethod);
    }

    public void onFavoriteClick(View view) {
        Integer positioni = (Integer) view.getId();
        // The mode is read again on every click, so a change made in settings applies without
        // recreating this screen; the view id is used unchanged as the index.
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        if (howShowResult == 1) {
            String nameMethod = "com.drarivik.linearalgebra.premium.transponationResult";
            this.initializationBaseDateOneMatrix.openResultActivity(this.persons, this.context, this.database, positioni, nameMethod);
        } else if (howShowResult == 2 || howShowResult == 3) {
            int n_save = 0;
            int m_save = 0;
            int n = 0;
            int m = 0;
            String s = String.valueOf(this.persons.get(positioni).id);
            Cursor cursorsave = this.database.query("saved", null, "_id = ?", new String[]{s}, null, null, null);
            // The last matching saved row supplies the dimensions; with no match they stay 0 and
            // no cells are sent.
            if (cursorsave.moveToFirst()) {
                int idColIndexs = cursorsave.getColumnIndex("n");
                int idColIndexsm = cursorsave.getColumnIndex("m");
                do {
                    n_save = cursorsave.getInt(idColIndexs);
                    m_save = cursorsave.getInt(idColIndexsm);
                } while (cursorsave.moveToNext());
            }
            cursorsave.close();
            double num_save[][] = new double[n_save][m_save];
            Cursor cursor = this.database.query("num1", null, "_id = ?", new String[]{s}, null, null, null);
            if (cursor.moveToFirst()) {
                int id = cursor.getColumnIndex("num1");

                // Cells fill row-major in cursor order: with m_save = 2, values a, b, c, d land at
                // [0][0], [0][1], [1][0], [1][1].
                do {
                    num_save[n][m] = cursor.getDouble(id);
                    m++;
                    if (m == m_save) {
                        n++;
                        m = 0;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            Intent intent;
            // Only modes 2 and 3 reach here; mode 3 takes the else branch.
            if (howShowResult == 2) {
                intent = new Intent(this, FractionTransponation.class);
            } else {
                intent = new Intent(this, WithoutSolutionTransponation.class);
            }

            intent.putExtra("n", n_save);
            intent.putExtra("m", m_save);
            FractionObject num1[][] = new FractionObject[n_save][m_save];
            // Each cell becomes a FractionObject extra keyed by "num1" plus the row and column,
            // e.g. cell [0][1] is "num101", alongside the "n" and "m" size extras.
            for (int i = 0; i < n_save; i++) {
                for (int j = 0; j < m_save; j++) {
                    num1[i][j] = fractionOperations.convertToFract(num_save[i][j]);
                    intent.putExtra("num1" + i + j, num1[i][j]);

                }
            }

            startActivity(intent);
        }
    }

    @RequiresApi(api = 19)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes an open drawer or finishes; super runs for every item.
        if (item.getItemId() == android.R.id.home) {


            // Проверяем, открыто ли меню
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

            if (drawer.isDrawerOpen(GravityCompat.START)) {
                // Если да, то закрываем
                drawer.closeDrawer(GravityCompat.START);
            } else {
                // в противном случае закрываем активити.
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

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
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected.
        return true;
    }
}
