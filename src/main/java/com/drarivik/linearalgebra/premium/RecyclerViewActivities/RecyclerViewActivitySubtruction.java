/*
 * Lists the transposition results saved in the "saved" table of TransponationDBHelper's database,
 * with a side drawer that opens the other screens. onCreate and onRestart take the same path: open
 * the writable database, attach a fresh RVAdapter, call initializeData to fill items from a query
 * stored in the cursor field, then either call initializeAdapter and adapter.swipe when there is a
 * row or swap the placeholder ll into llMain. Each pass closes its cursor, and onDestroy closes
 * the helper. Back and the home arrow close an open drawer before they finish the screen.
 */
package com.drarivik.linearalgebra.premium.RecyclerViewActivities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.view.ViewGroup;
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
import com.drarivik.linearalgebra.premium.DBHelpers.SubtructionDBHelper;
import com.drarivik.linearalgebra.premium.History.HistoryViewType;
import com.drarivik.linearalgebra.premium.HistoryData.SubtractionViewType;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.RVAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers itself as the drawer listener, so taps on nav_view's menu arrive in
 * onNavigationItemSelected below.
 */
public class RecyclerViewActivitySubtruction extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Replaced by a new list on every initializeData call, so each load starts empty and the
     * reverse in initializeAdapter is applied once per load.
     */
    List<HistoryViewType> items = new ArrayList<>();
    /**
     * Assigned by initializeData and left open; the caller tests it with moveToFirst and then
     * closes it before the method ends.
     */
    Cursor cursor;
    SubtructionDBHelper dbHelper;
    LinearLayout ll, llMain;
    // Kept so the list can be put back into llMain after the placeholder has replaced it.
    RecyclerView rv;
    SQLiteDatabase database;
    RVAdapter adapter;
    SharedPreferences settings;
    /**
     * Read from settings in onCreate; 1 is both the field default and the fallback when the key
     * has never been stored.
     */
    int howShowResult = 1;
    /**
     * Name of the shared preferences file, and below it the key of the int read into
     * howShowResult.
     */
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so the findViewById calls below find nav_view, rv and llMain in this layout.
        setContentView(R.layout.recyclerview_activity);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setTitle(getString(R.string.SavedSolutions));
        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Index 1 is the second drawer entry; it is marked checked while this screen is shown.
        final MenuItem item = navigationView.getMenu().getItem(1);
        item.setChecked(true);
        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        rv = (RecyclerView) findViewById(R.id.rv);
        dbHelper = new SubtructionDBHelper(this);
        // Held so it can be passed to adapter.swipe below; onRestart fetches it again from the
        // same helper.
        database = dbHelper.getWritableDatabase();
        llMain = (LinearLayout) findViewById(R.id.llMain);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Placeholder shown in place of the list when the table has no rows; built once here and
        // reused by every onRestart.
        ll = new LinearLayout(this);
        ll.setBackgroundColor(0x40000000);
        ll.setLayoutParams(lParams);
        ll.setPadding(16, 16, 16, 16);
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xffffffff);
        tv.setText(getString(R.string.ThereIsNothing));
        ll.addView(tv);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(true);
        adapter = new RVAdapter(this);
        rv.setAdapter(adapter);
        // Must come before the check below because it assigns cursor; moveToFirst is false only
        // when the query found zero rows, which takes the placeholder branch.
        initializeData();
        if (cursor.moveToFirst()) {
            initializeAdapter();
            // Reached only with at least one row; the adapter also receives the placeholder and
            // the container along with the list and database.
            adapter.swipe(rv, adapter, database, ll, llMain);
        } else {
            // Clears llMain, rv included if it is a child there, so only the placeholder is seen;
            // onRestart puts rv back once rows exist.
            llMain.removeAllViews();
            llMain.addView(ll);
        }
        // Closed on both branches; items already holds the values read from every row.
        cursor.close();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilds database and a new adapter on return to this screen, so rows changed
        // elsewhere show up. The old adapter is dropped, not refilled. The helper, the list and
        // the placeholder ll made in onCreate are reused.
        database = dbHelper.getWritableDatabase();
        llMain = (LinearLayout) findViewById(R.id.llMain);
        // A fresh layout manager and adapter are attached; the previous adapter's rows are left
        // behind with it.
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(true);
        adapter = new RVAdapter(this);
        rv.setAdapter(adapter);
        initializeData();
        if (cursor.moveToFirst()) {
            // rv has no parent only after an earlier empty pass removed it from llMain; it is
            // re-added before items load so the list is visible again.
            if (rv.getParent() == null) {
                llMain.removeAllViews();
                llMain.addView(rv);
            }
            initializeAdapter();
            adapter.swipe(rv, adapter, database, ll, llMain);
        } else {
            llMain.removeAllViews();
            llMain.addView(ll);
        }
        cursor.close();
    }

    @Override
    protected void onDestroy() {
        // Closes the helper, and with it the database it opened, before the base teardown; the
        // database field is not usable after this.
        dbHelper.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A first Back press only closes an open drawer; a press with the drawer already shut
        // finishes this screen.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }

    /**
     * Reads every row of "saved" with no filter or sort and wraps each in a SubtractionViewType.
     * Column indexes are found by name once before the loop, so the table needs name, n, m, date,
     * _id and num: getColumnIndex returns -1 for a missing one and the getter then fails. An empty
     * table leaves items empty, and the cursor stays open for the caller.
     */
    private void initializeData() {
        items = new ArrayList<>();
        cursor = database.query("saved", null, null
                , null, null, null, null);
        if (cursor.moveToFirst()) {
            int nameIndex = cursor.getColumnIndex("name");
            int rowIndex = cursor.getColumnIndex("n");
            int columnIndex = cursor.getColumnIndex("m");
            int dateIndex = cursor.getColumnIndex("date");
            int idIndex = cursor.getColumnIndex("_id");
            int bodyIndex = cursor.getColumnIndex("num");
            do {
                items.add(new SubtractionViewType(cursor.getString(nameIndex),
                        cursor.getString(dateIndex), cursor.getInt(rowIndex),
                        cursor.getInt(columnIndex), cursor.getInt(idIndex),
                        cursor.getString(bodyIndex), this));
            } while (cursor.moveToNext());
        }
    }

    /**
     * Reverses the order the query returned, so rows read as A, B, C are added as C, B, A. It must
     * run once per initializeData, since reversing the same list twice restores it.
     */
    private void initializeAdapter() {
        Collections.reverse(items);
        adapter.addAll(items);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow acts like Back; super is still called for every item.
        if (item.getItemId() == android.R.id.home) {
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
        // Each known id starts one screen on top of this one without finishing it. An unlisted id
        // starts nothing, but the drawer below still closes.
        int id = item.getItemId();
        if (id == R.id.btnadd) {
            Intent intent = new Intent(this, addition.class);
            startActivity(intent);
        }
        else if (id == R.id.btnvid) {
            Intent intent = new Intent(this, substraction.class);
            startActivity(intent);
        }
        else if (id == R.id.btnmnojch) {
            Intent intent = new Intent(this, multiplicationch.class);
            startActivity(intent);
        }
        else if (id == R.id.btnmnoj) {
            Intent intent = new Intent(this, multiplication.class);
            startActivity(intent);
        }
        else if (id == R.id.btntrans) {
            Intent intent = new Intent(this, transponation.class);
            startActivity(intent);
        }
        else if (id == R.id.btndeter) {
            Intent intent = new Intent(this, determinant.class);
            startActivity(intent);
        }
        else if (id == R.id.btnobern) {
            Intent intent = new Intent(this, inverse.class);
            startActivity(intent);
        }
        else if (id == R.id.btnstep) {
            Intent intent = new Intent(this, degree.class);
            startActivity(intent);
        }
        else if (id == R.id.btnrang) {
            Intent intent = new Intent(this, rank.class);
            startActivity(intent);
        }
        else if (id == R.id.btnme) {
            Intent intent = new Intent(this, matrixEquations.class);
            startActivity(intent);
        }
        else if (id == R.id.btng) {
            Intent intent = new Intent(this, gausa.class);
            startActivity(intent);
        }
        else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        }
        else if (id == R.id.rateApp) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.free"));
            startActivity(browserIntent);
        }
        else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true makes the tapped entry show as the selected drawer item.
        return true;
    }
}
