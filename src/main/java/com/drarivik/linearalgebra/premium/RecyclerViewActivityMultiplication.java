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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists saved matrix multiplication problems from the "saved" table and reopens one either for
 * editing or as a result. The result can be shown in decimal, fraction or answer-only form,
 * depending on the stored setting.
 */
public class RecyclerViewActivityMultiplication extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    FractionOperations fractionOperations;
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    SharedPreferences settings;
    int howShowResult = 1;
    InitializationBaseData initializationBaseData;

    private RecyclerView rv;
    MultiplicationDBHelper dbHelper;
    SQLiteDatabase database;
    RVAdapterMultiplication adapter;
    LinearLayout llMain;
    Cursor ccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled (true);
        getSupportActionBar().setDisplayShowHomeEnabled (true);
        setTitle(getString(R.string.SavedSolutions));
        setContentView(R.layout.recyclerview_activity);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        Menu menu = navigationView.getMenu();
        // Checks the drawer entry at position 3, so this depends on the order of items in the
        // navigation menu.
        MenuItem menuItem = menu.getItem(3);
        menuItem.setChecked(true);

        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        // Defaults to 1, the decimal result screen, when no choice has been stored. The value is
        // read only here, so a later change in settings applies only after this activity is
        // created again.
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);

        fractionOperations = new FractionOperations();
        initializationBaseData = new InitializationBaseData();

        rv = (RecyclerView) findViewById(R.id.rv);

        dbHelper = new MultiplicationDBHelper(this);
        database = dbHelper.getWritableDatabase();

        llMain = (LinearLayout) findViewById(R.id.llMain);

        final TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.RED);
        tv.setText(getString(R.string.YouHaveNoSaved));

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(true);

        // Must run before ccount is read below, since initializeData is what assigns it.
        initializeData();

        // With no saved rows the adapter is never created and only the red "no saved" text is
        // shown.
        if(ccount.moveToFirst()) {
            initializeAdapter();

            // The empty-state view and its container go to the adapter along with the database, so
            // it can show the text after the last item is swiped away.
            adapter.swipe(rv, adapter, database, tv, llMain);
        }
        else
            llMain.addView(tv);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        else finish();
    }

    /**
     * Rebuilds persons in descending _id order. The first pass over all rows finds the largest
     * _id. The second pass queries each id from max_id + 1 down to 0 and skips ids that have no
     * row. For example, ids 2 and 5 give a loop over 6..0 and persons [5, 2]. This costs one query
     * per id, not per row.
     */
    private void initializeData(){
        persons = new ArrayList<PersonMultiplication>();

        int index_save = 0;

        int max_id = 0;

        persons = new ArrayList<PersonMultiplication>();

        // Kept as a field because onCreate tests this same cursor afterwards to decide between the
        // list and the empty-state text.
        ccount = database.query("saved", null,null,
                null, null, null, null);

        if(ccount.moveToFirst()) {
            index_save = ccount.getColumnIndex("_id");

            do {
                if (max_id < ccount.getInt(index_save)) {
                    max_id = ccount.getInt(index_save);
                }
            } while (ccount.moveToNext());

            // walk ids from newest to oldest so the latest solutions come first
            for (int i = max_id + 1; i >= 0; i--) {
                String str_id = String.valueOf(i);

                Cursor cursorsave = database.query("saved", null, "_id = ?",
                        new String[]{str_id}, null, null, null);

                if (cursorsave.moveToFirst()) {
                    int index_name = cursorsave.getColumnIndex("name");
                    int irow_save = cursorsave.getColumnIndex("n");
                    int icolum_save = cursorsave.getColumnIndex("m");
                    int index_date = cursorsave.getColumnIndex("date");
                    int index_id = cursorsave.getColumnIndex("_id");
                    int index_k = cursorsave.getColumnIndex("k");

                    do {
                        // Adds one list entry per matching row. The entry keeps the row's _id,
                        // which the click handlers later use to look the row up again.
                        persons.add(new PersonMultiplication(cursorsave.getString(index_name), cursorsave.getString(index_date), cursorsave.getInt(irow_save), cursorsave.getInt(icolum_save), cursorsave.getInt(index_id), (cursorsave.getInt(index_k))));
                    } while (cursorsave.moveToNext());
                }
            }
        }
    }

    private void initializeAdapter(){
        adapter = new RVAdapterMultiplication(persons);
        rv.setAdapter(adapter);
    }

    private List<PersonMultiplication> persons;

    /**
     * Treats the view id as the list position plus one. onFavoriteClick uses the view id as the
     * position unchanged.
     */
    public void onClick(View view) {
        Integer id = view.getId();
        id--;

        int n_save = 0;
        int m_save = 0;
        int k_save = 0;

        String title = persons.get(id).name;

        String str_id = String.valueOf(persons.get(id).id);

        Cursor cursorsave = database.query("saved", null, "_id = ?",
                new String[]{str_id}, null, null, null);

        // If several rows match, the last one's sizes win. If none match, n, m and k stay 0 and
        // both matrices are empty.
        if (cursorsave.moveToFirst()) {
            int irow_save = cursorsave.getColumnIndex("n");
            int icolum_save = cursorsave.getColumnIndex("m");
            int index_k = cursorsave.getColumnIndex("k");

            do {
                n_save = cursorsave.getInt(irow_save);
                m_save = cursorsave.getInt(icolum_save);
                k_save = cursorsave.getInt(index_k);
            } while (cursorsave.moveToNext());
        }

        // The first matrix is n×m and the second is m×k, so the inner dimension m is shared.
        double[][] num_save = new double[n_save][m_save];

        int i_n = 0;

        int i_m = 0;

        double[][] num1_save = new double[m_save][k_save];

        cursorsave = database.query("num1", null, "_id = ?",
                new String[]{str_id}, null, null, null);

        // Values are stored one per row and laid out row-major. With m = 3, six rows fill rows 0
        // and 1. The query has no ORDER BY, so cell order follows the order in which SQLite
        // returns the rows.
        if (cursorsave.moveToFirst()) {

            int icall_save = cursorsave.getColumnIndex("num1");

            do {
                num_save[i_n][i_m] = cursorsave.getDouble(icall_save);
                i_m++;

                if (i_m == m_save) {
                    i_n++;
                    i_m = 0;
                }

            } while (cursorsave.moveToNext());
        }

        // The counters must be reset before filling the second matrix, or it would start where the
        // first left off.
        i_n = 0;
        i_m = 0;

        cursorsave = database.query("num2", null, "_id = ?",
                new String[]{str_id}, null, null, null);

        if (cursorsave.moveToFirst()) {

            int icall_save = cursorsave.getColumnIndex("num2");

            do {
                num1_save[i_n][i_m] = cursorsave.getDouble(icall_save);
                i_m++;

                // The second matrix wraps at k columns instead of m.
                if (i_m == k_save) {
                    i_n++;
                    i_m = 0;
                }

            } while (cursorsave.moveToNext());
        }

        Intent intent = new Intent(this, EditMultiplication.class);

        intent.putExtra("n", n_save);
        intent.putExtra("m", m_save);
        intent.putExtra("k", k_save);
        intent.putExtra("title", title);

        // Each cell goes in its own extra keyed by prefix, row and column joined with no
        // separator. For example, row 0, column 2 gives "num102". The receiving screen has to
        // build the same keys.
        for (int i = 0; i < n_save; i++) {
            for (int i1 = 0; i1 < m_save; i1++) {
                intent.putExtra("num1" + String.valueOf(i) + String.valueOf(i1), num_save[i][i1]);

            }
        }

        for (int i = 0; i < m_save; i++) {
            for (int i1 = 0; i1 < k_save; i1++) {
                intent.putExtra("num2" + String.valueOf(i) + String.valueOf(i1), num1_save[i][i1]);
            }
        }

        startActivity(intent);
    }

    /**
     * Mode 1 sends plain doubles to multiplicationResult. Modes 2 and 3 send FractionObject extras
     * to FractionMultiplication or WithoutSolutionMultiplication. Any other mode value does
     * nothing.
     */
    public void onFavoriteClick(View view) {
        if(howShowResult == 1) {
            // The view id is used directly as the list index here, without the decrement done in
            // onClick.
            Integer id = view.getId();

            int n_save = 0;
            int m_save = 0;
            int k_save = 0;

            String str_id = String.valueOf(persons.get(id).id);

            Cursor cursorsave = database.query("saved", null, "_id = ?",
                    new String[]{str_id}, null, null, null);

            if (cursorsave.moveToFirst()) {
                int irow_save = cursorsave.getColumnIndex("n");
                int icolum_save = cursorsave.getColumnIndex("m");
                int index_k = cursorsave.getColumnIndex("k");

                do {
                    n_save = cursorsave.getInt(irow_save);
                    m_save = cursorsave.getInt(icolum_save);
                    k_save = cursorsave.getInt(index_k);
                } while (cursorsave.moveToNext());
            }

            double[][] num_save = new double[n_save][m_save];

            int i_n = 0;

            int i_m = 0;

            double[][] num1_save = new double[m_save][k_save];

            cursorsave = database.query("num1", null, "_id = ?",
                    new String[]{str_id}, null, null, null);

            if (cursorsave.moveToFirst()) {

                int icall_save = cursorsave.getColumnIndex("num1");

                do {
                    num_save[i_n][i_m] = cursorsave.getDouble(icall_save);
                    i_m++;

                    if (i_m == m_save) {
                        i_n++;
                        i_m = 0;
                    }

                } while (cursorsave.moveToNext());
            }

            i_n = 0;
            i_m = 0;

            cursorsave = database.query("num2", null, "_id = ?",
                    new String[]{str_id}, null, null, null);

            if (cursorsave.moveToFirst()) {

                int icall_save = cursorsave.getColumnIndex("num2");

                do {
                    num1_save[i_n][i_m] = cursorsave.getDouble(icall_save);
                    i_m++;

                    if (i_m == k_save) {
                        i_n++;
                        i_m = 0;
                    }

                } while (cursorsave.moveToNext());
            }

            Intent intent = new Intent(this, multiplicationResult.class);

            intent.putExtra("n", n_save);
            intent.putExtra("m", m_save);
            intent.putExtra("k", k_save);

            for (int i = 0; i < n_save; i++) {
                for (int i1 = 0; i1 < m_save; i1++) {
                    intent.putExtra("num1" + String.valueOf(i) + String.valueOf(i1), num_save[i][i1]);

                }
            }

            for (int i = 0; i < m_save; i++) {
                for (int i1 = 0; i1 < k_save; i1++) {
                    intent.putExtra("num2" + String.valueOf(i) + String.valueOf(i1), num1_save[i][i1]);
                }
            }

            startActivity(intent);
        }
        else if(howShowResult == 2 || howShowResult == 3) {
                Integer id = view.getId();

                int n_save = 0;
                int m_save = 0;
                int k_save = 0;

                String str_id = String.valueOf(persons.get(id).id);

                Cursor cursorsave = database.query("saved", null, "_id = ?",
                        new String[]{str_id}, null, null, null);

                if (cursorsave.moveToFirst()) {
                    int irow_save = cursorsave.getColumnIndex("n");
                    int icolum_save = cursorsave.getColumnIndex("m");
                    int index_k = cursorsave.getColumnIndex("k");

                    do {
                        n_save = cursorsave.getInt(irow_save);
                        m_save = cursorsave.getInt(icolum_save);
                        k_save = cursorsave.getInt(index_k);
                    } while (cursorsave.moveToNext());
                }

                double[][] num_save = new double[n_save][m_save];

                int i_n = 0;

                int i_m = 0;

                double[][] num1_save = new double[m_save][k_save];

                cursorsave = database.query("num1", null, "_id = ?",
                        new String[]{str_id}, null, null, null);

                if (cursorsave.moveToFirst()) {

                    int icall_save = cursorsave.getColumnIndex("num1");

                    do {
                        num_save[i_n][i_m] = cursorsave.getDouble(icall_save);
                        i_m++;

                        if (i_m == m_save) {
                            i_n++;
                            i_m = 0;
                        }

                    } while (cursorsave.moveToNext());
                }

                i_n = 0;
                i_m = 0;

                cursorsave = database.query("num2", null, "_id = ?",
                        new String[]{str_id}, null, null, null);

                if (cursorsave.moveToFirst()) {

                    int icall_save = cursorsave.getColumnIndex("num2");

                    do {
                        num1_save[i_n][i_m] = cursorsave.getDouble(icall_save);
                        i_m++;

                        if (i_m == k_save) {
                            i_n++;
                            i_m = 0;
                        }

                    } while (cursorsave.moveToNext());
                }

                Intent intent;
            if(howShowResult == 2)
                intent = new Intent(this, FractionMultiplication.class);
            else
                intent = new Intent(this, WithoutSolutionMultiplication.class);

                intent.putExtra("n", n_save);
                intent.putExtra("m", m_save);
                intent.putExtra("k", k_save);

                // Every cell is converted to a fraction before it is sent. The same
                // "num1ij"/"num2ij" keys therefore carry FractionObject in these modes and double
                // in mode 1.
                FractionObject[][] foNum1 = new FractionObject[n_save][m_save];
                FractionObject[][] foNum2 = new FractionObject[m_save][k_save];

                for (int i = 0; i < n_save; i++) {
                    for (int i1 = 0; i1 < m_save; i1++) {
                        foNum1[i][i1] = fractionOperations.convertToFract(num_save[i][i1]);
                        intent.putExtra("num1" + String.valueOf(i) + String.valueOf(i1), foNum1[i][i1]);
                    }
                }

                for (int i = 0; i < m_save; i++) {
                    for (int i1 = 0; i1 < k_save; i1++) {
                        foNum2[i][i1] = fractionOperations.convertToFract(num1_save[i][i1]);
                        intent.putExtra("num2" + String.valueOf(i) + String.valueOf(i1), foNum2[i][i1]);
                    }
                }

                startActivity(intent);
            }
    }

    /**
     * The up arrow acts like back: it closes the drawer if it is open and otherwise finishes this
     * screen. The event still falls through to the superclass.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                else finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the chosen screen on top of this one without finishing it. It always closes the drawer
     * and returns true so the item is shown as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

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

        }  else if (id == R.id.btnrang) {

            Intent intent = new Intent(this, rank.class);
            startActivity(intent);

        }  else if (id == R.id.btnme) {

            Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent);

        }  else if (id == R.id.btng) {

            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);

        }else if (id == R.id.settings) {

            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;

    }

}
