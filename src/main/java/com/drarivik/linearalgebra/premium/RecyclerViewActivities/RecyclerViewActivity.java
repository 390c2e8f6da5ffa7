/*
 * Lists every row of the "saved" table, newest first, or shows a placeholder when the table is
 * empty. onCreate and onRestart follow the same order: create an adapter, call initializeData to
 * fill items and leave cursor open, check the cursor for rows, then either fill the adapter and
 * enable swiping or swap llMain's content for the placeholder, and finally close the cursor. The
 * DBHelper lives until onDestroy closes it. The navigation drawer starts the calculator, settings
 * and history screens.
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
import com.drarivik.linearalgebra.premium.DBHelpers.DBHelper;
import com.drarivik.linearalgebra.premium.History.HistoryViewType;
import com.drarivik.linearalgebra.premium.HistoryData.AdditionViewType;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.RVAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Активность для просмотра сохранений
 */
public class RecyclerViewActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    RVAdapter adapter;
    /**
     * initializeData replaces this with a new list on each load.
     */
    List<HistoryViewType> items = new ArrayList<>(); // массив данных для отображения
    DBHelper dbHelper;
    SQLiteDatabase database;
    /**
     * initializeData sets this, and the caller closes it after checking whether any rows came
     * back.
     */
    Cursor cursor;
    /**
     * ll is the "nothing saved" placeholder built in onCreate; llMain shows either rv or ll.
     */
    LinearLayout ll, llMain;
    // Kept so the list can be put back into llMain after the placeholder has replaced it.
    RecyclerView rv;
    SharedPreferences settings;
    public static final String APP_SETTINGS = "settings"; //настройки приложения
    public static final String APP_SHOW_RESULT = "result"; // показать результат
    int howShowResult = 1; //как показывать результат из настроек

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar may be absent depending on the theme, so the up button is enabled only
        // when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setContentView(R.layout.recyclerview_activity);
        setTitle(getString(R.string.SavedSolutions));

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Checking the first drawer item marks it as the current screen.
        MenuItem item = navigationView.getMenu().getItem(0);
        item.setChecked(true);

        settings = getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);

        rv = (RecyclerView) findViewById(R.id.rv);
        dbHelper = new DBHelper(this);
        // The same database is later handed to adapter.swipe along with the views it switches
        // between.
        database = dbHelper.getWritableDatabase();
        llMain = (LinearLayout) findViewById(R.id.llMain);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ll = new LinearLayout(this);
        // The ARGB value is black at alpha 0x40, about 25% opacity, behind white text.
        ll.setBackgroundColor(0x40000000);
        ll.setLayoutParams(lParams);
        // setPadding takes pixels, so the padding is 16 px on every side whatever the screen
        // density.
        ll.setPadding(16, 16, 16, 16);
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setText(getString(R.string.ThereIsNothing));
        ll.addView(tv);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(true);
        // The adapter is attached while still empty; initializeAdapter fills it only when rows
        // exist.
        adapter = new RVAdapter(this);
        rv.setAdapter(adapter);
        initializeData();
        // initializeData has already moved the cursor past its last row; moveToFirst rewinds it
        // and returns true only if the table has at least one row.
        if (cursor.moveToFirst()) {
            initializeAdapter();
            adapter.swipe(rv, adapter, database, ll, llMain);
        } else {
            // This also detaches rv from llMain, which is why onRestart checks rv's parent.
            llMain.removeAllViews();
            llMain.addView(ll);
        }
        cursor.close();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Returns the helper's open database, so no second connection is created while this
        // activity lives.
        database = dbHelper.getWritableDatabase();
        llMain = (LinearLayout) findViewById(R.id.llMain);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(true);
        // A fresh adapter and list make the screen show the table as it is now, with no entries
        // left over from the previous load.
        adapter = new RVAdapter(this);
        rv.setAdapter(adapter);
        initializeData();
        if (cursor.moveToFirst()) {
            // rv has no parent only after the placeholder replaced it on an earlier empty load.
            if (rv.getParent() == null) {
                llMain.removeAllViews();
                llMain.addView(rv);
            }
            initializeAdapter();
            adapter.swipe(rv, adapter, database, ll, llMain);
        } else {
            // Clearing first avoids adding ll a second time while it already has a parent, which
            // would throw an IllegalStateException.
            llMain.removeAllViews();
            llMain.addView(ll);
        }
        cursor.close();
    }

    @Override
    protected void onDestroy() {
        // The helper is closed before the superclass teardown, after which no load can run again.
        dbHelper.close();
        super.onDestroy();
    }

    private void initializeData() {
        items = new ArrayList<>();
        // The null arguments select every column and every row, with no sort order.
        cursor = database.query("saved", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            // Column indexes are looked up once, before the loop, because they are the same for
            // every row.
            int nameIndex = cursor.getColumnIndex("name");
            int rowIndex = cursor.getColumnIndex("n");
            int columnIndex = cursor.getColumnIndex("m");
            int dateIndex = cursor.getColumnIndex("date");
            int idIndex = cursor.getColumnIndex("_id");
            int bodyIndex = cursor.getColumnIndex("num");
            do {
                // Each row becomes an entry built from its name, date, n, m, _id and the "num"
                // column as the body.
                items.add(new AdditionViewType(
                        cursor.getString(nameIndex),
                        cursor.getString(dateIndex),
                        cursor.getInt(rowIndex),
                        cursor.getInt(columnIndex),
                        cursor.getInt(idIndex),
                        cursor.getString(bodyIndex),
                        this));
            } while (cursor.moveToNext());
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }

    private void initializeAdapter() {
        // Reverses the list in place, so rows returned as 1, 2, 3 appear as 3, 2, 1.
        Collections.reverse(items);
        adapter.addAll(items);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back: it closes an open drawer, otherwise it finishes the
        // activity.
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
        } else if (id == R.id.rateApp) {
            // The store page is handed to whatever app handles ACTION_VIEW for that URI.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.free"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }
        // The drawer closes and true is returned for every id, including ids matched by no branch.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
