/*
 * Shows the matrix multiplication solutions saved in the "saved" table as a RecyclerView list,
 * newest _id first, and hosts the app's navigation drawer. onCreate opens a writable database
 * through MultiplicationDBHelper and calls initializeData, which fills persons and leaves the
 * cursor ccount open over every saved row. If that cursor has a row, the adapter is built from
 * persons and given the database for swipe handling. Otherwise a red notice replaces the contents
 * of llMain. onDestroy closes ccount and the helper, and each drawer item starts another screen.
 */
package com.drarivik.linearalgebra.premium.RecyclerViewActivities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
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
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.drarivik.linearalgebra.premium.DBHelpers.MultiplicationDBHelper;
import com.drarivik.linearalgebra.premium.History.HistoryViewType;
import com.drarivik.linearalgebra.premium.HistoryData.MultiplicationViewType;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.RVAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewActivityMultiplication extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Name of the private preferences file read in onCreate; APP_SHOW_RESULT is the int key inside
     * it.
     */
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    SharedPreferences settings;
    /**
     * Loaded from settings in onCreate, with 1 used when the key was never written.
     */
    int howShowResult = 1;

    private RecyclerView rv;
    MultiplicationDBHelper dbHelper;
    /**
     * Writable handle opened in onCreate; queried by initializeData and passed to the adapter's
     * swipe setup.
     */
    SQLiteDatabase database;
    RVAdapter adapter;
    LinearLayout llMain;
    /**
     * Cursor over all saved rows, assigned in initializeData; onCreate tests it to choose between
     * list and notice, and onDestroy closes it.
     */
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
        // Marks the fourth drawer entry as the current screen, so it depends on the menu's item
        // order.
        MenuItem menuItem = menu.getItem(3);
        menuItem.setChecked(true);

        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);

        rv = (RecyclerView) findViewById(R.id.rv);

        dbHelper = new MultiplicationDBHelper(this);
        database = dbHelper.getWritableDatabase();

        llMain = (LinearLayout) findViewById(R.id.llMain);

        // The notice is built up front but only attached to llMain when there are no saved rows.
        final TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.RED);
        tv.setText(getString(R.string.YouHaveNoSaved));
        final LinearLayout ll = new LinearLayout(this);
        ll.addView(tv);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(true);

        // Must run before ccount or persons is used below, since it assigns both.
        initializeData();

        // moveToFirst returns false on an empty table, which selects the notice branch.
        if(ccount.moveToFirst()) {
            initializeAdapter();

            // Swipe handling gets the open database, the notice layout and llMain, so it can act
            // on the rows and the screen this activity owns.
            adapter.swipe(rv, adapter, database, ll, llMain);
        }
        else {
            llMain.removeAllViews();
            llMain.addView(ll);
        }
    }

    @Override
    protected void onRestart() {
        // Rebuilt on return, so entries saved or edited meanwhile are listed.
        super.onRestart();
        recreate();
    }

    @Override
    protected void onDestroy() {
        // The cursor is closed before the helper, which closes the database it came from.
        ccount.close();
        dbHelper.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and only leaves the screen on a second press.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        else finish();
    }

    /**
     * Builds persons in two passes: one scan of all rows finds the largest _id, then one query per
     * id counts down from max_id + 1 to 0. For example, with rows of ids 2 and 5, max_id is 5, and
     * ids 6 to 0 are queried. Only ids 5 and 2 return a row, so the list holds them in that order.
     */
    private void initializeData(){
        persons = new ArrayList<HistoryViewType>();

        int index_save = 0;

        int max_id = 0;

        persons = new ArrayList<HistoryViewType>();

        ccount = database.query("saved", null,null,
                null, null, null, null);

        if(ccount.moveToFirst()) {
            index_save = ccount.getColumnIndex("_id");

            do {
                // Keeps the running maximum, so rows may come back from the query in any order.
                if (max_id < ccount.getInt(index_save)) {
                    max_id = ccount.getInt(index_save);
                }
            } while (ccount.moveToNext());

            // walk ids from newest to oldest so the latest solutions come first
            for (int i = max_id + 1; i >= 0; i--) {
                String str_id = String.valueOf(i);

                // The id is bound as a selection argument rather than joined into the where
                // clause.
                Cursor cursorsave = database.query("saved", null, "_id = ?",
                        new String[]{str_id}, null, null, null);

                if (cursorsave.moveToFirst()) {
                    int index_name = cursorsave.getColumnIndex("name");
                    int irow_save = cursorsave.getColumnIndex("n");
                    int icolum_save = cursorsave.getColumnIndex("m");
                    int index_date = cursorsave.getColumnIndex("date");
                    int index_id = cursorsave.getColumnIndex("_id");
                    int index_k = cursorsave.getColumnIndex("k");
                    int index_body = cursorsave.getColumnIndex("num");

                    do {
                        // Adds one list entry per matching row. The entry keeps the row's _id,
                        // which the swipe uses to delete the row.
                        persons.add(new MultiplicationViewType(cursorsave.getString(index_name), cursorsave.getString(index_date), cursorsave.getInt(irow_save), cursorsave.getInt(icolum_save), cursorsave.getInt(index_k), cursorsave.getInt(index_id), cursorsave.getString(index_body), this));
                    } while (cursorsave.moveToNext());
                }
                // Each per-id cursor is closed once read; only ccount stays open past this method.
                cursorsave.close();
            }
        }
    }

    /**
     * Relies on initializeData having filled persons; the adapter receives the list in
     * newest-first order.
     */
    private void initializeAdapter(){
        adapter = new RVAdapter(this);
        adapter.addAll(persons);
        rv.setAdapter(adapter);
    }

    /**
     * Filled by initializeData with one MultiplicationViewType per saved row.
     */
    private List<HistoryViewType> persons;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar's home button is handled here; it acts like back, closing the drawer
        // before finishing.
        switch (item.getItemId()) {
            case android.R.id.home:
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                }
                else finish();
        }

        // Reached for every item, including home, so the superclass still sees the event.
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Each branch starts its screen on top of this one without finishing it, so returning
        // later triggers onRestart and a rebuilt list.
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

        } else if (id == R.id.rateApp) {
            // Opens the store page through ACTION_VIEW, leaving the choice of app to the system.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.free"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        // The drawer is closed whichever item was picked, including one that matches no branch.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the item as handled so the drawer shows it as selected.
        return true;

    }

}
