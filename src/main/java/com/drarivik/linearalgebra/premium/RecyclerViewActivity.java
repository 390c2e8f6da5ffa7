/*
 * Lists saved entries from a local SQLite database in a RecyclerView, with a navigation drawer
 * that opens the other matrix screens. onCreate opens a writable database and reads the
 * display-mode preference. It loads rows through InitializationBaseData, then either attaches an
 * RVAdapter with swipe handling or shows a red empty-list message. Item taps either open an edit
 * screen or, depending on the stored mode, rebuild two matrices from the "saved", "num1" and
 * "num2" tables and pass them to a result screen as fraction extras. The database and the count
 * cursor stay open for the activity's lifetime and are closed in onDestroy.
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

public class RecyclerViewActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Replaced wholesale by the list built in InitializationBaseData; the click handlers index it
     * directly by view id.
     */
    private List<Person> persons;
    private RecyclerView rv;
    DBHelper dbHelper;
    SQLiteDatabase database;
    /**
     * Cursor from InitializationBaseData whose first row decides between the list and the empty
     * message; it stays open until onDestroy.
     */
    Cursor ccount;
    LinearLayout llMain;
    SharedPreferences settings;
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    /**
     * Display mode: 1 opens the result activity through InitializationBaseData, 2 opens
     * FractionAddition and 3 opens WithoutSolutionAddition. Any other value makes onFavoriteClick
     * do nothing. It defaults to 1 when the preference is absent.
     */
    int howShowResult = 1;
    FractionOperations fractionOperations;
    InitializationBaseData initializationBaseData;
    RVAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setContentView(R.layout.recyclerview_activity);
        setTitle(getString(R.string.SavedSolutions));
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the first drawer entry as the current one.
        final MenuItem item = navigationView.getMenu().getItem(0);
        item.setChecked(true);
        initializationBaseData = new InitializationBaseData();

        rv = findViewById(R.id.rv);

        dbHelper = new DBHelper(this);
        database = dbHelper.getWritableDatabase();
        settings = getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        // Read once here, so a change made in settings takes effect only when this activity is
        // created again.
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        fractionOperations = new FractionOperations();

        llMain = findViewById(R.id.llMain);
        // Built before the data loads so it can go straight into llMain when nothing is saved, or
        // be handed to the adapter's swipe handling together with llMain.
        final TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.RED);
        tv.setText(this.getString(R.string.YouHaveNoSaved));
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(true);
        initializeData();
        // moveToFirst returns false on an empty cursor. In that case no adapter is created and
        // adapter stays null.
        if (ccount.moveToFirst()) {
            initializeAdapter();
            adapter.swipe(rv, adapter, database, tv, llMain);
        } else {
            llMain.addView(tv);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only finishes the activity when the drawer is
        // already closed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            finish();
        }


    }


    @Override
    protected void onDestroy() {
        // The cursor is closed before the database it came from. Both were opened in onCreate, so
        // this relies on onCreate having reached initializeData.
        ccount.close();
        database.close();
        super.onDestroy();
    }

    /**
     * initializationData must run first, because it fills the persons and ccount fields that are
     * copied here. The empty ArrayList is overwritten immediately.
     */
    private void initializeData() {
        persons = new ArrayList<>();
        initializationBaseData.initializationData(database);
        persons = initializationBaseData.persons;
        ccount = initializationBaseData.ccount;
    }

    private void initializeAdapter() {
        adapter = new RVAdapter(persons);
        rv.setAdapter(adapter);
    }

    public void onClick(View v) {
        // The view id is shifted down by one before it is used as a list index: id 3 selects
        // persons.get(2). onFavoriteClick uses the raw id.
        Integer h_b = v.getId();
        h_b--;
        String nameMethod = "com.drarivik.linearalgebra.premium.EditAddition";
        initializationBaseData.openEditActivity(persons, RecyclerViewActivity.this, database, h_b, nameMethod);

    }

    public void onFavoriteClick(View v) {

        Integer h_b = v.getId();
        if (howShowResult == 1) {
            String nameMethod = "com.drarivik.linearalgebra.premium.additionResult";
            initializationBaseData.openResultActivity(persons, RecyclerViewActivity.this, database, h_b, nameMethod);

        } else if (howShowResult == 2 || howShowResult == 3) {
            int n_save = 0;
            int m_save = 0;
            int i_n = 0;
            int i_m = 0;
            // The row's _id is the key shared by the "saved", "num1" and "num2" tables.
            String id = String.valueOf(persons.get(h_b).id);
            Cursor cursorsave = database.query("saved", null, "_id = ?", new String[]{id}, null, null, null);
            // The loop keeps the n and m of the last matching row. If no row matches, both stay 0
            // and the matrices below are empty.
            if (cursorsave.moveToFirst()) {
                int rowIndex = cursorsave.getColumnIndex("n");
                int columIndex = cursorsave.getColumnIndex("m");
                do {
                    n_save = cursorsave.getInt(rowIndex);
                    m_save = cursorsave.getInt(columIndex);
                } while (cursorsave.moveToNext());
            }
            cursorsave.close();
            final double[][] num_save = new double[n_save][m_save];
            final double[][] num1_save = new double[n_save][m_save];
            Cursor cursor = database.query("num1", null, "_id = ?", new String[]{id}, null, null, null);
            // Values are placed row by row, wrapping to the next row after m_save columns. With
            // m_save = 3, the fourth value lands in num_save[1][0].
            if (cursor.moveToFirst()) {
                int valueIndex = cursor.getColumnIndex("num1");
                do {
                    num_save[i_n][i_m] = cursor.getDouble(valueIndex);
                    i_m++;
                    if (i_m == m_save) {
                        i_n++;
                        i_m = 0;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            // The counters are reset so the second matrix fills from [0][0] with the same
            // wrapping.
            i_m = 0;
            i_n = 0;
            Cursor cursor1 = database.query("num2", null, "_id = ?", new String[]{id}, null, null, null);
            if (cursor1.moveToFirst()) {
                int valueIndex1 = cursor1.getColumnIndex("num2");
                do {
                    num1_save[i_n][i_m] = cursor1.getDouble(valueIndex1);
                    i_m++;
                    if (i_m == m_save) {
                        i_n++;
                        i_m = 0;
                    }
                } while (cursor1.moveToNext());
            }
            cursor1.close();
            final Intent intent;
         // Mode 2 shows the solution with fractions; mode 3 is the only other value that reaches
         // this branch.
         if (howShowResult == 2){
              intent = new Intent(RecyclerViewActivity.this,FractionAddition.class);}
         else {
             intent = new Intent(RecyclerViewActivity.this, WithoutSolutionAddition.class);
         }
            intent.putExtra("n", n_save);
            intent.putExtra("m", m_save);
            // Each double is converted with FractionOperations.convertToFract before it is passed
            // on.
            final FractionObject[][] foNum1 = new FractionObject[n_save][m_save];
            final FractionObject[][] foNum2 = new FractionObject[n_save][m_save];
            for (int k = 0; k < n_save; k++) {
                for (int q = 0; q < m_save; q++) {
                    foNum1[k][q] = fractionOperations.convertToFract(num_save[k][q]);
                    foNum2[k][q] = fractionOperations.convertToFract(num1_save[k][q]);
                    // Keys join the prefix and both indices without a separator: k = 1, q = 2
                    // gives "num112".
                    intent.putExtra("num1" + k + q, foNum1[k][q]);
                    intent.putExtra("num2" + k + q, foNum2[k][q]);
                }
            }
            startActivity(intent);
        }
    }

    /**
     * The home arrow mirrors onBackPressed, closing the drawer before it finishes. The super call
     * still runs afterwards for every item.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {

                    finish();
                }


                break;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each recognised drawer id starts its own activity without finishing this one.
     */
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
        }else if (id == R.id.btntrans) {
            Intent intent = new Intent(this, transponation.class);
            startActivity(intent);
        }else if (id == R.id.btndeter) {
            Intent intent = new Intent(this, determinant.class);
            startActivity(intent);
        }else if (id == R.id.btnobern) {
            Intent intent = new Intent(this, inverse.class);
            startActivity(intent);
        } else if (id == R.id.btnstep) {
            Intent intent = new Intent(this, degree.class);
            startActivity(intent);
        }else if (id == R.id.btnrang){
            Intent intent = new Intent(this, rank.class);
            startActivity(intent);
        } else if (id == R.id.btnme) {
            Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent);
        }else if (id == R.id.btng) {
            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);
        }else if(id == R.id.settings){
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }

        // The drawer is closed whichever item was chosen, including unrecognised ids. Returning
        // true shows the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
