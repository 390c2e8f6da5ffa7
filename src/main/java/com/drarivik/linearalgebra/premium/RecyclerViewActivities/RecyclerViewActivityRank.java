/*
 * Shows saved rank solutions as a list, reading every row of the "saved" table in the database
 * opened through RankDBHelper. onCreate builds a placeholder and the list, then initializeData
 * turns each row, including its integer "method" column, into a RankViewType in items. If rows
 * exist, initializeAdapter gives them to the adapter in reversed order; otherwise llMain holds
 * only the placeholder. onRestart reloads through a new adapter and re-attaches the list when an
 * earlier empty result had removed it. The cursor field is filled by initializeData and closed by
 * the lifecycle method that called it, once that method has checked it for rows.
 */
package com.drarivik.linearalgebra.premium.RecyclerViewActivities;

import android.content.Context;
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
import com.drarivik.linearalgebra.premium.DBHelpers.RankDBHelper;
import com.drarivik.linearalgebra.premium.History.HistoryViewType;
import com.drarivik.linearalgebra.premium.HistoryData.RankViewType;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.RVAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerViewActivityRank extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    // Константы для класса
    public static final String APP_SETTINGS = "settings";
    /**
     * Key of the result-display preference in the APP_SETTINGS preferences; read in onCreate with
     * 1 as the value when absent.
     */
    public static final String APP_SHOW_RESULT = "result";

    // Для работы с базой данных
    Cursor cursor;
    RankDBHelper dbHelper;
    SQLiteDatabase database;

    // Массив доя хранения данных
    List<HistoryViewType> items = new ArrayList<>();

    // Адаптер для списка с результатами
    RVAdapter adapter;
    Context context = this;

    // Пользовательские настройки
    int howShowResult = 1;
    SharedPreferences settings;

    /**
     * Placeholder with the nothing-saved text, created once in onCreate and reused whenever a
     * query finds no rows.
     */
    LinearLayout ll;
    /**
     * Holds either the list or the placeholder; each switch clears it first so only one is shown.
     */
    LinearLayout llMain;

    // Kept so the list can be put back into llMain after the placeholder has replaced it.
    RecyclerView rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        this.setTitle(this.getString(R.string.SavedSolutions));

        // The layout has to be set before the view lookups that follow, or they find nothing.
        setContentView(R.layout.recyclerview_activity);
        NavigationView nv = (NavigationView) findViewById(R.id.nav_view);
        nv.setNavigationItemSelectedListener(this);
        // Checks the drawer entry at index 8 as this screen's entry; this relies on the menu
        // keeping that order.
        MenuItem mi = nv.getMenu().getItem(8);
        mi.setChecked(true);

        this.settings = getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        this.howShowResult = this.settings.getInt(APP_SHOW_RESULT, 1);

        rv = (RecyclerView) findViewById(R.id.rv);
        dbHelper = new RankDBHelper(this);
        // Writable handle shared by initializeData and adapter.swipe; onDestroy closes the helper
        // that owns it.
        database = dbHelper.getWritableDatabase();

        llMain = (LinearLayout) this.findViewById(R.id.llMain);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Created in code, so it has no parent until llMain first takes it.
        ll = new LinearLayout(this);
        ll.setBackgroundColor(0x40000000);
        ll.setLayoutParams(lParams);
        ll.setPadding(16, 16, 16, 16);
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFFFFFFFF);
        tv.setText(this.getString(R.string.ThereIsNothing));
        ll.addView(tv);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        // Lets RecyclerView skip resizing itself when its items change.
        rv.setHasFixedSize(true);

        adapter = new RVAdapter(this);
        rv.setAdapter(adapter);

        // initializeData stores its cursor in the field; moveToFirst on it here tells whether any
        // row exists, and only afterwards is it closed.
        initializeData();
        if (cursor.moveToFirst())
        {
            initializeAdapter();
            adapter.swipe(rv, adapter, database, ll, llMain);
        } else
        {
            // Nothing saved: the list is removed from llMain and only the placeholder remains.
            llMain.removeAllViews();
            llMain.addView(ll);
        }
        cursor.close();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();

        // Re-acquires the writable handle before the reload, because initializeData and swipe read
        // it from this field.
        database = dbHelper.getWritableDatabase();

        llMain = (LinearLayout) this.findViewById(R.id.llMain);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(true);

        // A fresh adapter gets only the rows of this query, so the previous display's rows are not
        // kept next to the reloaded ones.
        adapter = new RVAdapter(this);
        rv.setAdapter(adapter);

        this.initializeData();
        if (cursor.moveToFirst())
        {
            // rv lost its parent if an earlier empty result swapped in the placeholder; re-adding
            // it only in that case avoids adding a view that already has a parent, which Android
            // refuses with an exception.
            if (rv.getParent() == null)
            {
                llMain.removeAllViews();
                llMain.addView(rv);
            }
            initializeAdapter();
            adapter.swipe(rv, adapter, database, ll, llMain);
        } else
        {
            llMain.removeAllViews();
            llMain.addView(ll);
        }
        cursor.close();
    }

    @Override
    protected void onDestroy()
    {
        // Closing the helper releases the database it handed out in onCreate and onRestart.
        dbHelper.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and finishes the screen only once the drawer is closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }

    private void initializeData()
    {
        items = new ArrayList<>();
        // Reads all columns of all rows, unfiltered and unordered, so the displayed order depends
        // on what SQLite returns.
        cursor = database.query("saved", null, null, null, null, null, null);
        if(cursor.moveToFirst())
        {
            // A missing column gives index -1, so these lookups expect all seven columns to exist.
            int nameIndex = cursor.getColumnIndex("name");
            int rowIndex = cursor.getColumnIndex("n");
            int columnIndex = cursor.getColumnIndex("m");
            // The method column is read as an int and passed unchanged to RankViewType.
            int methodIndex = cursor.getColumnIndex("method");
            int dateIndex = cursor.getColumnIndex("date");
            int IdIndex = cursor.getColumnIndex("_id");
            int bodyIndex = cursor.getColumnIndex("num");

            do
            {
                // Each row becomes one RankViewType with its name, date, sizes, method, id and raw
                // body.
                items.add(new RankViewType(
                        cursor.getString(nameIndex),
                        cursor.getString(dateIndex),
                        cursor.getInt(rowIndex),
                        cursor.getInt(columnIndex),
                        cursor.getInt(methodIndex),
                        cursor.getInt(IdIndex),
                        cursor.getString(bodyIndex),
                        this
                ));
            } while (cursor.moveToNext());
        }
    }

    private void initializeAdapter()
    {
        // Reverses the query order in place so the last row returned appears first.
        Collections.reverse(items);
        adapter.addAll(items);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar home button behaves like back: close an open drawer, otherwise finish.
        if (id == android.R.id.home) {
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
        // Each drawer entry launches its screen on top of this one without finishing this
        // activity.
        int id = item.getItemId();

        if (id == R.id.btnadd) {
            Intent intent = new Intent(this, addition.class);
            this.startActivity(intent);
        } else if (id == R.id.btnvid) {
            Intent intent = new Intent(this, substraction.class);
            this.startActivity(intent);
        } else if (id == R.id.btnmnojch) {
            Intent intent = new Intent(this, multiplicationch.class);
            this.startActivity(intent);
        } else if (id == R.id.btnmnoj) {
            Intent intent = new Intent(this, multiplication.class);
            this.startActivity(intent);
        } else if (id == R.id.btntrans) {
            Intent intent = new Intent(this, transponation.class);
            this.startActivity(intent);
        } else if (id == R.id.btndeter) {
            Intent intent = new Intent(this, determinant.class);
            this.startActivity(intent);
        } else if (id == R.id.btnobern) {
            Intent intent = new Intent(this, inverse.class);
            this.startActivity(intent);
        } else if (id == R.id.btnstep) {
            Intent intent = new Intent(this, degree.class);
            this.startActivity(intent);
        }  else if (id == R.id.btnrang) {
            Intent intent = new Intent(this, rank.class);
            this.startActivity(intent);
        } else if (id == R.id.btnme) {
            Intent intent = new Intent(this, matrixEquations.class);
            this.startActivity(intent);
        } else if (id == R.id.btng) {
            Intent intent = new Intent(this, gausa.class);
            this.startActivity(intent);
        } else if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            this.startActivity(intent);
        } else if (id == R.id.rateApp) {
            // Opens the store page through whichever app handles ACTION_VIEW for that URI.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.free"));
            this.startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            this.startActivity(intent);
        }

        // Runs for every item, even one with no matching id, and returning true marks the item as
        // selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
