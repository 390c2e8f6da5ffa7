/*
 * Lists saved two-matrix records from a local SQLite database and lets the user reopen them.
 * onCreate opens the database through SubtructionDBHelper, and InitializationBaseData loads the
 * rows into persons and ccount. The activity then binds RVAdapterSubtraction and its swipe
 * handling, or shows a red "nothing saved" message when the cursor is empty. Tapping an entry
 * opens it for editing, while onFavoriteClick either hands off to a result screen or rebuilds both
 * matrices from the num1 and num2 tables and sends them as fractions to the screen chosen by the
 * stored display mode. The drawer launches the other matrix operations.
 */
package com.drarivik.linearalgebra.premium;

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

public class RecyclerViewActivitySubtruction extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener  {
    /**
     * Writable database opened once in onCreate; it is shared with the adapter's swipe handler and
     * with every query in onFavoriteClick.
     */
    SQLiteDatabase database;
    SubtructionDBHelper dbHelper;
    RVAdapterSubtraction adapter;
    /**
     * Filled by initializeData; each element's id field links a list position to a record's _id in
     * the saved, num1 and num2 tables.
     */
    private List<Person> persons;
    private RecyclerView rv;
    /**
     * Cursor taken from the data loader; onCreate only checks whether it has a first row, to
     * choose between the list and the empty message.
     */
    Cursor ccount;
    FractionOperations fractionOperations;
    InitializationBaseData initializationBaseData;
    LinearLayout llMain;
    SharedPreferences settings;
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    /**
     * Display mode read from preferences once in onCreate: 1 delegates to openResultActivity, 2
     * opens FractionSubtraction, 3 opens WithoutSolutionSubtraction, and any other value makes
     * onFavoriteClick do nothing.
     */
    int howShowResult = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(getString(R.string.SavedSolutions));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Checks the drawer entry at index 1 so the menu marks this screen as current.
        MenuItem item = navigationView.getMenu().getItem(1);
        item.setChecked(true);

        this.initializationBaseData = new InitializationBaseData();
        rv = (RecyclerView) findViewById(R.id.rv);
        this.dbHelper = new SubtructionDBHelper(this);
        // Opened before initializeData because that load reads through this handle.
        this.database = this.dbHelper.getWritableDatabase();

        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);

        // Falls back to mode 1 when the key has never been stored.
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);

        this.fractionOperations = new FractionOperations();
        this.llMain = (LinearLayout) findViewById(R.id.llMain);
        // The message view is built up front so it can be added directly when nothing is saved, or
        // passed with llMain to the adapter's swipe handler.
        final TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.RED);
        tv.setText(getString(R.string.YouHaveNoSaved));
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(true);
        // Must run before the check below because it assigns ccount; moveToFirst returns false on
        // an empty cursor, which selects the message branch.
        initializeData();
        if (ccount.moveToFirst()) {
            initializeAdapter();
            adapter.swipe(rv, adapter, this.database, tv,llMain);
        } else {
            llMain.addView(tv);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and finishes the activity only when the drawer is
        // already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }

    private void initializeData() {
        // The new empty list is replaced at once by the loader's list, so persons and ccount
        // always come from the same load.
        this.persons = new ArrayList<>();
        this.initializationBaseData.initializationData(this.database);
        this.persons = this.initializationBaseData.persons;
        this.ccount = this.initializationBaseData.ccount;
    }

    private void initializeAdapter() {
        this.adapter = new RVAdapterSubtraction(this.persons);
        this.rv.setAdapter(this.adapter);
    }

    /**
     * Edit handler: the tapped view's id minus one is the index into persons, so a view with id 3
     * opens the entry at position 2.
     */
    public void onClick(View view) {
        Integer position = (Integer) view.getId();
        position--;
        String nameMethod = "com.drarivik.linearalgebra.premium.EditSubtraction";
        this.initializationBaseData.openEditActivity(this.persons, this, this.database, position, nameMethod);
    }

    public void onFavoriteClick(View view) {
        // Unlike onClick, this uses the view id directly as the list index, without subtracting
        // one.
        Integer position = (Integer) view.getId();
        if (howShowResult == 1) {
            String nameMethod ="com.drarivik.linearalgebra.premium.substractionResult";
            this.initializationBaseData.openResultActivity(this.persons, this, this.database, position, nameMethod);

        } else if (howShowResult == 2 || howShowResult == 3) {
            int n_save = 0;
            int m_save = 0;
            int n = 0;
            int m = 0;
            // Primary key of the chosen record, used as the only query argument for the saved,
            // num1 and num2 tables.
            String s = String.valueOf(this.persons.get(position).id);
            Cursor cursorsave = this.database.query("saved", null, "_id = ?", new String[]{s}, null, null, null);
            // If several saved rows match, the last row's n and m win; if none match, both stay 0,
            // the arrays below are empty, and no cells are sent.
            if (cursorsave.moveToFirst()) {
                int idColIndexs = cursorsave.getColumnIndex("n");
                int idColIndexsm = cursorsave.getColumnIndex("m");
                do {
                    n_save = cursorsave.getInt(idColIndexs);
                    m_save = cursorsave.getInt(idColIndexsm);
                } while (cursorsave.moveToNext());
            }
            cursorsave.close();

            // Both matrices share the same n_save by m_save size.
            double num_save[][] = new double[n_save][m_save];
            double num1_save[][] = new double[n_save][m_save];

            Cursor cursor = this.database.query("num1", null, "_id = ?", new String[]{s}, null, null, null);
            if (cursor.moveToFirst()) {
                int id = cursor.getColumnIndex("num1");

                // Cells arrive one per cursor row and are placed row-major: with m_save = 3, the
                // first three go to [0][0..2], then m wraps to 0 and n moves to row 1.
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
            // The counters are reset so the second matrix also fills from [0][0].
            m = 0;
            n = 0;
            Cursor cursor1 = this.database.query("num2", null, "_id = ?", new String[]{s}, null, null, null);
            if (cursor1.moveToFirst()) {
                int id = cursor1.getColumnIndex("num2");

                do {
                    num1_save[n][m] = cursor1.getDouble(id);
                    m++;
                    if (m == m_save) {
                        n++;
                        m = 0;
                    }
                } while (cursor1.moveToNext());
            }
            cursor1.close();

            Intent intent;
            // Only modes 2 and 3 reach this point; mode 3 falls to the else branch.
            if (howShowResult == 2) {
                intent = new Intent(this, FractionSubtraction.class);
            } else {
                intent = new Intent(this, WithoutSolutionSubtraction.class);
            }

            intent.putExtra("n", n_save);
            intent.putExtra("m", m_save);
            FractionObject num1[][] = new FractionObject[n_save][m_save];
            FractionObject num2[][] = new FractionObject[n_save][m_save];
            // Each cell is converted to a FractionObject and sent as its own extra, keyed by the
            // name plus the row and column digits, so cell [1][2] of the first matrix is "num112".
            for (int i = 0; i < n_save; i++) {
                for (int j = 0; j < m_save; j++) {
                    num1[i][j] = fractionOperations.convertToFract(num_save[i][j]);
                    num2[i][j] = fractionOperations.convertToFract(num1_save[i][j]);
                    intent.putExtra("num1" + i + j, num1[i][j]);
                    intent.putExtra("num2" + i + j, num2[i][j]);
                }
            }
            startActivity(intent);
        }
    }

    @RequiresApi(api = 19)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow mirrors back: it closes an open drawer or finishes; super is still called
        // for every item.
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
        // Returning true tells NavigationView to show the tapped item as selected.
        return true;
    }
}
