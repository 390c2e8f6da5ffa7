/*
 * Shows the saved determinant entries from the "saved" table of a local SQLite database as a list,
 * or a red "no saved" message when the table is empty. onCreate reads the result-display setting,
 * opens the database and calls initializeData, which fills persons with DeterminantViewType items
 * and leaves the ccount cursor open. If ccount has a row, initializeAdapter puts persons into the
 * RecyclerView and the adapter's swipe setup is wired; otherwise the message replaces llMain's
 * children. The database and ccount stay open until onDestroy, and onRestart recreates the
 * activity so the list is rebuilt from the table.
 */
package com.drarivik.linearalgebra.premium.RecyclerViewActivities;

import android.content.Context;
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
import com.drarivik.linearalgebra.premium.DBHelpers.DeterminantDBHelper;
import com.drarivik.linearalgebra.premium.History.HistoryViewType;
import com.drarivik.linearalgebra.premium.HistoryData.DeterminantViewType;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.RVAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists saved determinant solutions from the local database. Tapping an entry shows the stored
 * result in the chosen display mode, and its edit icon reopens it for editing.
 */
public class RecyclerViewActivityDeterminant extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Rows read from the table, newest id first; rebuilt on every initializeData call.
     */
    private List<HistoryViewType> persons;
    private RecyclerView rv;
    Context context = this;
    RVAdapter adapter;
    /**
     * Cursor over the whole table, opened in initializeData and reused in onCreate for the empty
     * check; it must stay open until onDestroy closes it.
     */
    Cursor ccount;
    SQLiteDatabase database;
    LinearLayout llMain;
    SharedPreferences settings;
    /**
     * Stays 1 unless the settings file already holds APP_SHOW_RESULT, in which case the stored int
     * replaces it.
     */
    int howShowResult = 1;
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
        // Marks the sixth drawer entry (index 5) as checked.
        MenuItem item = navigationView.getMenu().getItem(5);
        item.setChecked(true);
        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        // The contains check keeps the default of 1 when the key was never written; the 0 passed
        // to getInt is only a fallback and is not reached here.
        if (settings.contains(APP_SHOW_RESULT)) {
            howShowResult = settings.getInt(APP_SHOW_RESULT, 0);
        }
        rv = findViewById(R.id.rv);
        dbHelper = new DeterminantDBHelper(this);
        // Kept in a field because the adapter's swipe setup receives it, and it is closed through
        // dbHelper in onDestroy.
        database = dbHelper.getWritableDatabase();
        llMain = findViewById(R.id.llMain);
        // Placeholder view built up front so it can be shown now for an empty table or handed to
        // the adapter for later use.
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.RED);
        tv.setText(this.getString(R.string.YouHaveNoSaved));
        LinearLayout ll = new LinearLayout(this);
        ll.addView(tv);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(true);
        initializeData();
        // ccount was filled by initializeData just above, so this asks whether the table had any
        // rows at all.
        if (ccount.moveToFirst()) {
            initializeAdapter();
            // Gets the same database and the placeholder so that swipe handling works on this
            // list's data and views.
            adapter.swipe(rv, adapter, database, ll, llMain);
        } else {
            // Clears llMain before adding the message, so only the placeholder is left.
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
        // Closed before the helper so that no cursor outlives its database; recreate also passes
        // through here.
        ccount.close();
        dbHelper.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and only finishes the activity on a second press.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }


    /**
     * Reads in two passes: the first scan of ccount finds the largest _id, then one query per id
     * from max+1 down to 0 fetches matching rows in descending id order.
     */
    private void initializeData() {
        Cursor c;
        persons = new ArrayList<>();
        int max = 0;
        persons = new ArrayList<>();
        ccount = database.query("saved", null, null, null, null, null, null);
        if (ccount.moveToFirst()) {
            int idIndex = ccount.getColumnIndex("_id");
            do {
                // The max of all _id values sets the upper bound of the second pass, so the number
                // of queries grows with the largest id, not with the row count.
                if (max < ccount.getInt(idIndex)) {
                    max = ccount.getInt(idIndex);
                }
            } while (ccount.moveToNext());
            // walk ids from the highest down so the newest entries come first
            for (int j = max + 1; j >=0; j--){
                String id = String.valueOf(j);
                // Ids with no row give an empty cursor and add nothing; for ids 2 and 5 the loop
                // queries 6 down to 0 and adds 5, then 2.
                c = database.query("saved", null, "_id = ?", new String[]{id}, null, null, null);
                if (c.moveToFirst()) {
                    int nameIndex = c.getColumnIndex("name");
                    int nIndex = c.getColumnIndex("n");
                    int dateIndex = c.getColumnIndex("date");
                    int dateId = c.getColumnIndex("_id");
                    int methodId = c.getColumnIndex("method");
                    int bodyIndex = c.getColumnIndex("num");
                    do {
                        persons.add(new DeterminantViewType(c.getString(nameIndex), c.getString(dateIndex), c.getInt(nIndex),
                                c.getInt(methodId), c.getInt(dateId), c.getString(bodyIndex), this));
                    } while (c.moveToNext());

                }
                // Each per-id cursor is closed on every pass, whether or not it matched a row.
                c.close();
            }

        }
    }

    private void initializeAdapter() {
        // Only reached when the table has rows, so persons is not empty here.
        adapter = new RVAdapter(this);
        adapter.addAll(persons);
        rv.setAdapter(adapter);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow acts like back: it closes an open drawer, otherwise it finishes.
        if (id == android.R.id.home) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }
        // Passed on to the superclass even after handling home, so its result is what is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each drawer entry starts its own activity; this one stays on the back stack underneath.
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
        } else if (id == R.id.rateApp) {
            // Opens an external store listing through an ACTION_VIEW intent with a fixed URI.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.free"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        // The drawer is closed after every selection, including ids that matched no branch.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true shows the tapped item as selected in the navigation view.
        return true;
    }
}
