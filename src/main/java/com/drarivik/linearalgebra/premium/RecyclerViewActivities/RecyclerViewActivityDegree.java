/*
 * Shows the rows of the "saved" table in a RecyclerView, ordered by descending _id, or a red "no
 * saved solutions" message when the table is empty. onCreate opens a writable database and reads a
 * display preference. It then calls initializeData, which fills persons and leaves the full-table
 * cursor ccount open, and either builds the adapter and hands it swipe handling or replaces
 * llMain's content with the message. ccount and the helper stay open until onDestroy, and
 * onRestart recreates the screen so the list is rebuilt. Back and the up arrow both close an open
 * drawer first and otherwise finish.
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
import com.drarivik.linearalgebra.premium.DBHelpers.DegreeDBHelper;
import com.drarivik.linearalgebra.premium.History.HistoryViewType;
import com.drarivik.linearalgebra.premium.HistoryData.DegreeViewType;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.RVAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing saved degree entries, each holding one square matrix plus a second value read
 * from column "k".
 */
public class RecyclerViewActivityDegree extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Filled only by initializeData with DegreeViewType items and copied into the adapter by
     * initializeAdapter, so it must be built before the adapter is created.
     */
    private List<HistoryViewType> persons;
    private RecyclerView rv;
    DegreeDBHelper dbHelper;
    SQLiteDatabase database;
    /**
     * Full-table cursor assigned in initializeData and kept open for the whole activity life;
     * onCreate reuses it as the empty check and onDestroy closes it.
     */
    Cursor ccount;
    LinearLayout llMain;
    Context context = this;
    SharedPreferences settings;
    /**
     * Preference file name and key; the key is read as an int that falls back to 1 when it was
     * never stored.
     */
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    int howShowResult = 1;
    RVAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(getString(R.string.SavedSolutions));
        setContentView(R.layout.recyclerview_activity);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Position 7 is highlighted in the drawer; this index must follow the menu order.
        final MenuItem item = navigationView.getMenu().getItem(7);
        item.setChecked(true);
        settings = getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        rv = findViewById(R.id.rv);

        dbHelper = new DegreeDBHelper(this);
        // This handle is passed to adapter.swipe below, so it has to stay open while the list is
        // shown; closing the helper in onDestroy ends it.
        database = dbHelper.getWritableDatabase();
        llMain = findViewById(R.id.llMain);
        // The message layout is built even when rows exist, because swipe also receives it along
        // with llMain.
        final TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.RED);
        tv.setText(this.getString(R.string.YouHaveNoSaved));
        final LinearLayout ll = new LinearLayout(this);
        ll.addView(tv);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of itself on item updates.
        rv.setHasFixedSize(true);
        initializeData();
        // ccount was left past its last row by initializeData, so moveToFirst here re-positions it
        // and also serves as the empty check.
        if (ccount.moveToFirst()) {
            initializeAdapter();
            // Swipe handling is attached only when there is at least one row, since the adapter
            // exists only in this branch.
            adapter.swipe(rv, adapter, database, ll, llMain);
        } else {
            // Empty table: everything in llMain is removed, the list included, and only the red
            // message remains.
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
        // Closed before the helper; initializeData assigns ccount on every create, so it is set
        // whenever onCreate completed.
        ccount.close();
        dbHelper.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and keeps the screen; only a second press with the
        // drawer shut finishes it.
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
        // Every column and every row is read here only to find the largest _id; the cursor is left
        // past its end for onCreate to rewind.
        ccount = database.query("saved", null, null, null, null, null, null);
        if (ccount.moveToFirst()) {
            // Starting at 0 means a table whose ids are all 0 or negative still yields max 0, so
            // the loop checks ids 1 and 0 only.
            int max = 0;
            int idIndex = ccount.getColumnIndex("_id");
            do {
                if (max < ccount.getInt(idIndex)) {
                    max = ccount.getInt(idIndex);
                }

            } while (ccount.moveToNext());
            max += 2;
            // The loop starts one above the largest id and walks down to 0, which is what gives
            // the descending order.
            for (int i = (max - 1); i >= 0; i--) {
                String id = String.valueOf(i);
                // Each pass runs an exact-match query; an id with no row returns an empty cursor
                // and adds nothing.
                Cursor cursor = database.query("saved", null, "_id = ?", new String[]{id}, null, null, null);

                if (cursor.moveToFirst()) {
                    // Column "n" is read as the matrix size, "k" as the second value and "num" as
                    // the matrix body string, all passed to DegreeViewType with this activity as
                    // context.
                    int nameIndex = cursor.getColumnIndex("name");
                    int rowIndex = cursor.getColumnIndex("n");
                    int columIndex = cursor.getColumnIndex("k");
                    int dateIndex = cursor.getColumnIndex("date");
                    int idCursor = cursor.getColumnIndex("_id");
                    int bodyIndex = cursor.getColumnIndex("num");
                    // Adds every row the query returns for this id, in cursor order.
                    do {
                        persons.add(new DegreeViewType(cursor.getString(nameIndex), cursor.getString(dateIndex), cursor.getInt(rowIndex), cursor.getInt(columIndex), cursor.getInt(idCursor), cursor.getString(bodyIndex), this));

                    } while (cursor.moveToNext());
                }
                // Closed on every pass, matched or not, so only ccount stays open after the
                // method.
                cursor.close();

            }
        }

    }

    /**
     * Must run after initializeData, as it copies whatever persons holds at that moment.
     */
    private void initializeAdapter() {
        adapter = new RVAdapter(this);
        adapter.addAll(persons);
        rv.setAdapter(adapter);
    }

    /**
     * Marks the method as needing API 19 or later for lint.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow behaves like back: close an open drawer, otherwise finish.
            case android.R.id.home:
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {

                    finish();
                }


                break;

        }

        // The superclass still sees every item after the switch, and its result is what is
        // returned.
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
        } else if (id == R.id.rateApp) {
            // Opens the store listing with ACTION_VIEW on a web address, handled by whichever
            // installed app accepts it.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.free"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        // Runs for every item, including ids matched by no branch, so the drawer always closes
        // after a tap.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
