package com.drarivik.linearalgebra.premium;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
 * Screen listing saved degree entries, each holding one square matrix plus a second value read
 * from column "k".
 */
public class RecyclerViewActivityDegree extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private List<Person> persons;
    private RecyclerView rv;
    DegreeDBHelper dbHelper;
    SQLiteDatabase database;
    Cursor ccount;
    LinearLayout llMain;
    Context context = this;
    SharedPreferences settings;
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    int howShowResult = 1;
    FractionOperations fractionOperations;
    InitializationBaseDateOneMatrix initializationBaseDateOneMatrix;
    RVAdapterDegree adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(getString(R.string.SavedSolutions));
        setContentView(R.layout.recyclerview_activity);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Position 7 is highlighted in the drawer; this index must follow the menu order.
        final MenuItem item = navigationView.getMenu().getItem(7);
        item.setChecked(true);
        initializationBaseDateOneMatrix= new InitializationBaseDateOneMatrix();
        settings = getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        fractionOperations = new FractionOperations();
        rv = findViewById(R.id.rv);

        dbHelper = new DegreeDBHelper(this);
        database = dbHelper.getWritableDatabase();
        llMain = findViewById(R.id.llMain);
        final TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(-65536);
        tv.setText(this.getString(R.string.YouHaveNoSaved));
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(true);
        initializeData();
        // ccount was left past its last row by initializeData, so moveToFirst here re-positions it
        // and also serves as the empty check.
        if (ccount.moveToFirst()) {
            initializeAdapter();
            // Unlike the addition screen, swipe also receives the context.
            adapter.swipe(context,rv, adapter, database, tv, llMain);
        } else {
            llMain.addView(tv);
        }
    }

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
     * Builds the list newest first. A full scan finds the largest _id, then every id from that
     * value plus one down to 0 is queried separately. For ids 1, 3 and 4: max becomes 6, i runs 5
     * to 0, and persons ends up holding 4, 3, 1. This costs one query per id in the range,
     * including ids that were deleted.
     */
    private void initializeData() {

        persons = new ArrayList<>();
        persons = new ArrayList<>();
        ccount = database.query("saved", null, null, null, null, null, null);
        if (ccount.moveToFirst()) {
            int max = 0;
            int idIndex = ccount.getColumnIndex("_id");
            do {
                if (max < ccount.getInt(idIndex)) {
                    max = ccount.getInt(idIndex);
                }

            } while (ccount.moveToNext());
            max += 2;
            for (int i = (max - 1); i >= 0; i--) {
                String id = String.valueOf(i);
                Cursor cursor = database.query("saved", null, "_id = ?", new String[]{id}, null, null, null);

                if (cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex("name");
                    int rowIndex = cursor.getColumnIndex("n");
                    int columIndex = cursor.getColumnIndex("k");
                    int dateIndex = cursor.getColumnIndex("date");
                    int idCursor = cursor.getColumnIndex("_id");
                    do {
                        // Person takes name, date, n, k and _id in that order; the column order
                        // here must match its constructor.
                        persons.add(new Person(cursor.getString(nameIndex), cursor.getString(dateIndex), cursor.getInt(rowIndex), cursor.getInt(columIndex), cursor.getInt(idCursor)));

                    } while (cursor.moveToNext());
                }

            }
        }

    }

    private void initializeAdapter() {
        adapter = new RVAdapterDegree(persons);
        rv.setAdapter(adapter);
    }

    /**
     * The clicked view's id minus one is the index into persons. The chosen entry is loaded and
     * sent to EditDegree for editing.
     */
    public void onClick(View v) {
        Integer h_b = v.getId();
        h_b--;
        int n_save = 0;
        int m_save = 0;
        int i_n = 0;
        int i_m = 0;
        String title = persons.get(h_b).name;
        String id = String.valueOf(persons.get(h_b).id);
        Cursor cursorsave = database.query("saved", null, "_id = ?", new String[]{id}, null, null, null);
        if (cursorsave.moveToFirst()) {
            int rowIndex = cursorsave.getColumnIndex("n");
            int columIndex = cursorsave.getColumnIndex("k");
            do {
                n_save = cursorsave.getInt(rowIndex);
                m_save = cursorsave.getInt(columIndex);
            } while (cursorsave.moveToNext());
        }
        // The matrix is square, n_save × n_save. m_save (column "k") is not a dimension and is
        // only forwarded.
        final double[][] num_save = new double[n_save][n_save];
        Cursor cursor = database.query("num1", null, "_id = ?", new String[]{id}, null, null, null);

        if (cursor.moveToFirst()) {
            int valueIndex = cursor.getColumnIndex("num1");
            do {
                // Values fill row by row, wrapping after n_save columns; with n_save = 2 the third
                // value goes to [1][0].
                num_save[i_n][i_m] = cursor.getDouble(valueIndex);
                i_m++;
                if (i_m == n_save) {
                    i_n++;
                    i_m = 0;
                }
            } while (cursor.moveToNext());
        }
        Intent intent = new Intent(context, EditDegree.class);
        intent.putExtra("title",title);
        // Extra "m" carries the matrix size n and "N" carries the "k" value. Receivers must read
        // these keys with that meaning.
        intent.putExtra("m",n_save);
        intent.putExtra("N",m_save);
        for (int k = 0; k < n_save; k++) {
            for (int q = 0; q < n_save; q++) {
                // Raw doubles are sent here, while the fraction result modes send FractionObject
                // values under the same "num1"+k+q keys.
                intent.putExtra("num1" + k + q, num_save[k][q]);
            }
        }
        context.startActivity(intent);
    }

    /**
     * The view id is used as the persons index directly. Mode 1 sends raw doubles to degreeResult.
     * Modes 2 and 3 convert every entry to a fraction first, for FractionDegree and
     * WithoutSolutionDegree respectively. Any other mode does nothing.
     */
    public void onFavoriteClick(View v) {

        Integer h_b = v.getId();
        if (howShowResult == 1) {
        int n_save = 0;
        int m_save = 0;
        int i_n = 0;
        int i_m = 0;
        String id = String.valueOf(persons.get(h_b).id);
        Cursor cursorsave = database.query("saved", null, "_id = ?", new String[]{id}, null, null, null);
        if (cursorsave.moveToFirst()) {
            int rowIndex = cursorsave.getColumnIndex("n");
            int columIndex = cursorsave.getColumnIndex("k");
            do {
                n_save = cursorsave.getInt(rowIndex);
                m_save = cursorsave.getInt(columIndex);
            } while (cursorsave.moveToNext());
        }
        // The square fill here is the same as in onClick: size from column "n", row-major,
        // wrapping at n_save.
        final double[][] num_save = new double[n_save][n_save];
        Cursor cursor = database.query("num1", null, "_id = ?", new String[]{id}, null, null, null);

        if (cursor.moveToFirst()) {
            int valueIndex = cursor.getColumnIndex("num1");
            do {
                num_save[i_n][i_m] = cursor.getDouble(valueIndex);
                i_m++;
                if (i_m == n_save) {
                    i_n++;
                    i_m = 0;
                }
            } while (cursor.moveToNext());
        }
        Intent intent = new Intent(context, degreeResult.class);
        intent.putExtra("m",n_save);
        intent.putExtra("N",m_save);
        for (int k = 0; k < n_save; k++) {
            for (int q = 0; q < n_save; q++) {
                intent.putExtra("num1" + k + q, num_save[k][q]);
            }
        }
        context.startActivity(intent);}
        else if (howShowResult == 2 || howShowResult == 3) {
            int n_save = 0;
            int m_save = 0;
            int i_n = 0;
            int i_m = 0;
            String id = String.valueOf(persons.get(h_b).id);
            Cursor cursorsave = database.query("saved", null, "_id = ?", new String[]{id}, null, null, null);
            if (cursorsave.moveToFirst()) {
                int rowIndex = cursorsave.getColumnIndex("n");
                int columIndex = cursorsave.getColumnIndex("k");
                do {
                    n_save = cursorsave.getInt(rowIndex);
                    m_save = cursorsave.getInt(columIndex);
                } while (cursorsave.moveToNext());
            }
            final double[][] num_save = new double[n_save][n_save];
            Cursor cursor = database.query("num1", null, "_id = ?", new String[]{id}, null, null, null);

            if (cursor.moveToFirst()) {
                int valueIndex = cursor.getColumnIndex("num1");
                do {
                    num_save[i_n][i_m] = cursor.getDouble(valueIndex);
                    i_m++;
                    if (i_m == n_save) {
                        i_n++;
                        i_m = 0;
                    }
                } while (cursor.moveToNext());
            }
            final Intent intent;
            if (howShowResult == 2){
                intent = new Intent(RecyclerViewActivityDegree.this,FractionDegree.class);}
            else {
                intent = new Intent(RecyclerViewActivityDegree.this, WithoutSolutionDegree.class);
            }
            // Each entry is converted once and put under the same key scheme as mode 1, so the
            // receiving screen must expect FractionObject rather than double.
            final FractionObject[][] foNum1 = new FractionObject[n_save][n_save];
            intent.putExtra("m",n_save);
            intent.putExtra("N",m_save);
            for (int k = 0; k < n_save; k++) {
                for (int q = 0; q < n_save; q++) {
                    foNum1[k][q] = fractionOperations.convertToFract(num_save[k][q]);
                    intent.putExtra("num1" + k + q, foNum1[k][q]);
                }
            }
            context.startActivity(intent);
        }
    }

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
     * Same drawer handling as the addition list: start the matched screen, always close the
     * drawer, return true.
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

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
