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

/**
 * Lists saved determinant solutions from the local database. Tapping an entry reopens it for
 * editing, and its favourite control shows the stored result in the chosen display mode.
 */
public class RecyclerViewActivityDeterminant extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private List<Person> persons;
    private RecyclerView rv;
    Context context = this;
    RVAdapterDeterminant adapter;
    Cursor ccount;
    SQLiteDatabase database;
    LinearLayout llMain;
    SharedPreferences settings;
    int howShowResult = 1;
    FractionOperations fractionOperations;
    DeterminantDBHelper dbHelper;
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.setTitle(this.getString(R.string.SavedSolutions));
        setContentView(R.layout.recyclerview_activity);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        MenuItem item = navigationView.getMenu().getItem(5);
        // Marks the drawer's sixth entry as the current screen.
        item.setChecked(true);
        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        // Falls back to mode 1 when the preference was never written. The 0 default is not reached
        // because contains() is checked first.
        if (settings.contains(APP_SHOW_RESULT)) {
            howShowResult = settings.getInt(APP_SHOW_RESULT, 0);
        }
        fractionOperations = new FractionOperations();
        rv = findViewById(R.id.rv);
        dbHelper = new DeterminantDBHelper(this);
        database = dbHelper.getWritableDatabase();
        llMain = findViewById(R.id.llMain);
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.RED);
        tv.setText(this.getString(R.string.YouHaveNoSaved));

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        // Safe only while item changes never resize the RecyclerView itself.
        rv.setHasFixedSize(true);
        initializeData();
        // Reuses the cursor left by initializeData: with no saved rows only the red message is
        // added and no adapter is set.
        if (ccount.moveToFirst()) {
            initializeAdapter();
            adapter.swipe(rv, adapter, database, tv, llMain);
        } else {
            llMain.addView(tv);
        }
    }

    @Override
    public void onBackPressed() {
        // Back and the home arrow first close an open drawer, and only finish the screen when the
        // drawer is already closed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }


    /**
     * Builds persons from the "saved" table, highest _id first. On an empty table persons stays
     * empty and ccount has no first row.
     */
    private void initializeData() {
        Cursor c;
        persons = new ArrayList<>();
        int max = 0;
        persons = new ArrayList<>();
        // Kept as a field because onCreate tests this same cursor afterwards to choose between the
        // list and the empty message, so initializeData must run before that test.
        ccount = database.query("saved", null, null, null, null, null, null);
        if (ccount.moveToFirst()) {
            int idIndex = ccount.getColumnIndex("_id");
            do {
                if (max < ccount.getInt(idIndex)) {
                    max = ccount.getInt(idIndex);
                }
            } while (ccount.moveToNext());
            // walk ids from the highest down so the newest entries come first
            for (int j = max + 1; j >=0; j--){
                String id = String.valueOf(j);
                // One query per candidate id. Ids with no row are skipped, so gaps left by deleted
                // entries cost a query but add nothing.
                c = database.query("saved", null, "_id = ?", new String[]{id}, null, null, null);
                if (c.moveToFirst()) {
                    int nameIndex = c.getColumnIndex("name");
                    int nIndex = c.getColumnIndex("n");
                    int dateIndex = c.getColumnIndex("date");
                    int dateId = c.getColumnIndex("_id");
                    int methodId = c.getColumnIndex("method");
                    do {
                        persons.add(new Person(c.getString(nameIndex), c.getString(dateIndex), c.getInt(nIndex),
                                c.getInt(methodId), c.getInt(dateId)));
                    } while (c.moveToNext());

                }
            }

        }
    }

    private void initializeAdapter() {
        adapter = new RVAdapterDeterminant(persons, context);
        rv.setAdapter(adapter);
    }

    /**
     * Reopens a saved entry in the editor with its size, title, method and matrix values.
     */
    public void onClick(View view) {
        int i_m = 0;
        int i_n = 0;
        int method = 0;
        Integer position = view.getId();
        // The clicked view's id is read as list position plus one, so an id of 3 opens
        // persons.get(2).
        position = position - 1;
        String nameMethod = "com.drarivik.linearalgebra.premium.EditDeterminant";
        Intent intent = null;
        int n_save = 0;
        String title = persons.get(position).name;
        String id = String.valueOf(persons.get(position).id);
        Cursor cursorsave = database.query("saved", null, "_id = ?", new String[]{id}, null, null, null);
        // If several rows share the id, the last row's n and method win.
        if (cursorsave.moveToFirst()) {
            int nIndex = cursorsave.getColumnIndex("n");
            int methodIndex = cursorsave.getColumnIndex("method");
            do {
                n_save = cursorsave.getInt(nIndex);
                method = cursorsave.getInt(methodIndex);
            } while (cursorsave.moveToNext());
        }
        double[][] num_save = new double[n_save][n_save];
        Cursor c = database.query("num1", null, "_id = ?", new String[]{id}, null, null, null);
        if (c.moveToFirst()) {
            int num1Index = c.getColumnIndex("num1");
            do {
                // Values fill the matrix row by row in cursor order, n_save per row: with n_save =
                // 3 the fourth value lands in [1][0]. The table must hold exactly n_save * n_save
                // values for this id.
                num_save[i_n][i_m] = c.getDouble(num1Index);
                i_m++;
                if (i_m == n_save) {
                    i_n++;
                    i_m = 0;
                }
            } while (c.moveToNext());
        }
        try {
            intent = new Intent(this, Class.forName(nameMethod));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        intent.putExtra("n", n_save);
        intent.putExtra("title", title);
        intent.putExtra("method", method);
        for (int k = 0; k < n_save; k++) {
            for (int q = 0; q < n_save; q++) {
                // Keys join the two indices as digits, e.g. row 1, column 2 gives "num112". They
                // stay distinct only while n_save is at most 10; at 11, (1,11) and (11,1) both
                // give "num1111".
                intent.putExtra("num1" + k + q, num_save[k][q]);
            }
        }
        this.context.startActivity(intent);
    }

    /**
     * Opens the result screen for a saved entry. howShowResult chooses decimal (1), fraction (2)
     * or no-solution (3) output. Any other value starts nothing.
     */
    public void onFavoriteClick(View view) {
        // Here the view id is used as the list position as it stands, with no offset.
        Integer position = view.getId();
        if (howShowResult == 1) {
            int n_save = 0;
            int method = 0;
            int i_m = 0;
            int i_n = 0;
            String id = String.valueOf(persons.get(position).id);
            Cursor cursorsave = database.query("saved", null, "_id = ?", new String[]{id}, null, null, null);
            if (cursorsave.moveToFirst()) {
                int nIndex = cursorsave.getColumnIndex("n");
                int methodIndex = cursorsave.getColumnIndex("method");
                do {
                    n_save = cursorsave.getInt(nIndex);
                    method = cursorsave.getInt(methodIndex);
                } while (cursorsave.moveToNext());
            }
            double[][] num_save = new double[n_save][n_save];
            Cursor c = database.query("num1", null, "_id = ?", new String[]{id}, null, null, null);
            if (c.moveToFirst()) {
                int num1Index = c.getColumnIndex("num1");
                do {
                    num_save[i_n][i_m] = c.getDouble(num1Index);
                    i_m++;
                    if (i_m == n_save) {
                        i_n++;
                        i_m = 0;
                    }
                } while (c.moveToNext());
            }
            Intent intent;
            // Method 0 opens determinantResult, 1 opens the Sarrus screen, and any other value
            // opens the triangular screen.
            if (method == 0) {
                intent = new Intent(this, determinantResult.class);
            } else if(method == 1) {
                intent = new Intent(this, DeterminantSarrusResult.class);
            } else{
                intent = new Intent(this, DeterminantTriangularResult.class);
            }
            intent.putExtra("n", n_save);
            for (int k = 0; k < n_save; k++) {
                for (int j = 0; j < n_save; j++) {
                    intent.putExtra("num1" + k + j, num_save[k][j]);
                }
            }
            this.context.startActivity(intent);
        } else if (howShowResult == 2 || howShowResult == 3) {
            int n_save = 0;
            int method = 0;
            int i_m = 0;
            int i_n = 0;
            String id = String.valueOf(persons.get(position).id);
            Cursor cursorsave = database.query("saved", null, "_id = ?", new String[]{id}, null, null, null);
            if (cursorsave.moveToFirst()) {
                int nIndex = cursorsave.getColumnIndex("n");
                int methodIndex = cursorsave.getColumnIndex("method");
                do {
                    n_save = cursorsave.getInt(nIndex);
                    method = cursorsave.getInt(methodIndex);
                } while (cursorsave.moveToNext());
            }
            double[][] num_save = new double[n_save][n_save];
            Cursor c = database.query("num1", null, "_id = ?", new String[]{id}, null, null, null);
            if (c.moveToFirst()) {
                int num1Index = c.getColumnIndex("num1");
                do {
                    num_save[i_n][i_m] = c.getDouble(num1Index);
                    i_m++;
                    if (i_m == n_save) {
                        i_n++;
                        i_m = 0;
                    }
                } while (c.moveToNext());
            }
            Intent intent;
            // Mode 2 picks a fraction screen by method. Mode 3 always opens
            // WithoutSolutionDeterminant, whatever the method.
            if (howShowResult == 2) {
                if (method == 0) {
                    intent = new Intent(this, FractionDeterminant.class);
                } else if(method == 1) {
                    intent = new Intent(this, FractionDeterminantSarrus.class);
                } else{
                    intent = new Intent(this, FractionDeterminantTringular.class);
                }
            } else {
                intent = new Intent(this, WithoutSolutionDeterminant.class);
            }
            FractionObject[][] foNum1 = new FractionObject[n_save][n_save];
            intent.putExtra("n", n_save);
            for (int k = 0; k < n_save; k++) {
                for (int j = 0; j < n_save; j++) {
                    // Fraction modes receive FractionObject extras under the same keys, while mode
                    // 1 receives the raw doubles.
                    foNum1[k][j] = fractionOperations.convertToFract(num_save[k][j]);
                    intent.putExtra("num1" + k + j, foNum1[k][j]);
                }
            }
            this.context.startActivity(intent);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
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

        // The drawer is closed for every item, and returning true marks the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
