/*
 * Shows the Gauss solutions saved in the "saved" table as a scrolling list, highest _id first,
 * with a side drawer that opens the other calculator screens. onCreate opens the database through
 * GaussDBHelper, and initializeData turns each row into an SLAUViewType item. If any rows exist,
 * initializeAdapter shows them and the swipe handling is attached; otherwise a red placeholder
 * message is shown instead. The helper, database and full-table cursor stay open for the
 * activity's lifetime and are closed in onDestroy, while onRestart rebuilds the whole screen.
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
import com.drarivik.linearalgebra.premium.DBHelpers.GaussDBHelper;
import com.drarivik.linearalgebra.premium.History.HistoryViewType;
import com.drarivik.linearalgebra.premium.HistoryData.SLAUViewType;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.RVAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewActivityGausa extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     используемые переменные
     */
    private List<HistoryViewType> persons;
    private RecyclerView rv;
    SQLiteDatabase database;
    /**
     * Full-table cursor set by initializeData and kept open until onDestroy; onCreate uses it only
     * to test whether any row exists.
     */
    Cursor savedCursor;
    /**
     * Owns the database handle below; it is closed in onDestroy after the cursor.
     */
    GaussDBHelper dbHelper;
    LinearLayout llMain;
    Context context = this;
    RVAdapter adapter;
    public static final String APP_SETTINGS = "settings";   //имя настроечного файла
    public static final String APP_SHOW_RESULT = "result";
    /**
     * Holds the stored display setting, with 1 used when nothing has been saved under
     * APP_SHOW_RESULT.
     */
    int howShowResult = 1;
    SharedPreferences settings;


    /**
     * создание активити
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here is handled by the android.R.id.home branch of
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(getString(R.string.SavedSolutions));
        setContentView(R.layout.recyclerview_activity);

        //реализация боковой панели
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the eleventh drawer entry (index 10) as the current screen.
        MenuItem item = navigationView.getMenu().getItem(10);
        item.setChecked(true);

        rv = findViewById(R.id.rv);

        dbHelper = new GaussDBHelper(this);
        // The writable handle is used for the queries and is also passed to adapter.swipe.
        database = dbHelper.getWritableDatabase();

        llMain = findViewById(R.id.llMain);
        final TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        tv.setTextColor(Color.RED);
        tv.setText(getString(R.string.YouHaveNoSaved)); //вывод на экран сообщения об отсутствии сохраненных ТДР
        // The placeholder is built before the branch because both paths use it: it is shown
        // directly when there are no rows, or handed to swipe with llMain.
        final LinearLayout ll = new LinearLayout(this);
        ll.addView(tv);

        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE); //загрузка настроек
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        // The list's size is declared fixed so that adapter content changes do not resize the
        // RecyclerView.
        rv.setHasFixedSize(true);

        // Must run before the check below, because it is what assigns savedCursor.
        initializeData();
        //если есть сохранённые записи, организуем swipe для удаления
        if(savedCursor.moveToFirst()) {
            initializeAdapter();
            adapter.swipe(rv, adapter, database, ll, llMain);
        } else {
            //вывод сообщения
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
        // The cursor is closed before the helper that owns its database.
        savedCursor.close();
        dbHelper.close();
        super.onDestroy();
    }

    /**
     кнопка назад на девайсе
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and only finishes the activity when the drawer is
        // already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }

    /**
     * инициализация данных
     */
    private void initializeData(){
        // A fresh list on each call, so items are never duplicated.
        persons = new ArrayList<>();

        // Null columns and selection return every column of every row in the table.
        savedCursor = database.query("saved", null, null,
                null, null, null, null);

        if (savedCursor.moveToFirst()) {
            int k = 0;
            // The first pass only finds the largest _id, which sets where the descending lookup
            // starts.
            int idColIndex = savedCursor.getColumnIndex("_id");
            do {
                if (k < savedCursor.getInt(idColIndex))
                    k = savedCursor.getInt(idColIndex);
            } while (savedCursor.moveToNext());
            // Example: ids 1, 3 and 7 give k = 7 and length = 9, so i runs from 8 down to 0; ids
            // 8, 6, 5, 4, 2 and 0 return no row, and the list ends up ordered 7, 3, 1.
            int length = k + 2;
            for (int i = length-1; i >= 0; i--) {    //начинаем с последней матрицы
                String iStr = String.valueOf(i);
                Cursor cursor = database.query("saved", null, "_id = ?",
                        new String[]{iStr}, null, null, null);
                // An id with no row is skipped; otherwise every row matching it is added.
                if (cursor.moveToFirst()) {
                    int nameColIndex = cursor.getColumnIndex("name");
                    int n1ColIndex = cursor.getColumnIndex("n");
                    int dateColIndex = cursor.getColumnIndex("date");
                    int ididColIndex = cursor.getColumnIndex("_id");
                    int methodColIndex = cursor.getColumnIndex("method");
                    int bodyColIndex = cursor.getColumnIndex("num");
                    do {
                        persons.add(new SLAUViewType(cursor.getString(nameColIndex), cursor.getString(dateColIndex),
                                cursor.getInt(n1ColIndex), cursor.getInt(methodColIndex), cursor.getInt(ididColIndex), cursor.getString(bodyColIndex), this));
                    } while (cursor.moveToNext());
                }
                // Each per-id cursor is closed in every iteration, including empty ones, while
                // savedCursor stays open.
                cursor.close();
            }
        }
    }

    /**
     * инициализация адаптера
     */
    private void initializeAdapter(){
        // Filled from persons, so initializeData must already have run.
        adapter = new RVAdapter(this);
        adapter.addAll(persons);
        rv.setAdapter(adapter);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Mirrors onBackPressed: the up arrow closes an open drawer, and otherwise it finishes the
        // activity.
        if (id == android.R.id.home) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }
        // The superclass result is still returned for every item, including home.
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each entry starts its screen on top of this one without finishing it, so Back returns
        // here and onRestart rebuilds the list.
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
            // ACTION_VIEW hands the store page address to whichever installed app can open it.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.free"));
            startActivity(browserIntent);
        } else if (id == R.id.history) {
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        // The drawer is closed after any selection, even an id matched by no branch, and returning
        // true shows the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


}
