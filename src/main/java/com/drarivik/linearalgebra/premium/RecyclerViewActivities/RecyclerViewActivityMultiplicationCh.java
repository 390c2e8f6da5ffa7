/*
 * Shows the saved solutions of one calculation as a list, reading every row of the "saved" table
 * in the database opened through MultiplicationchDBHelper. onCreate builds a placeholder and the
 * list, then initializeData queries all rows into items and turns the JSON "k" entry of each row
 * into a double. If any row came back, initializeAdapter gives them to the adapter in reversed
 * order; otherwise llMain shows only the placeholder. onRestart repeats the query with a new
 * adapter and re-attaches the list if the placeholder had replaced it. The cursor field is filled
 * by initializeData and closed by the lifecycle method that called it, once that method has
 * checked it for rows.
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
import com.drarivik.linearalgebra.premium.DBHelpers.MultiplicationchDBHelper;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.History.HistoryViewType;
import com.drarivik.linearalgebra.premium.HistoryData.MultiplicationChViewType;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.RVAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerViewActivityMultiplicationCh extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener
{

    // Константы для класса
    public static final String APP_SETTINGS = "settings";
    /**
     * Key of the result-display preference inside the APP_SETTINGS preferences; onCreate reads it
     * with 1 as the value when the key is absent.
     */
    public static final String APP_SHOW_RESULT = "result";

    // Для работы с базой данных
    Cursor cursor;
    MultiplicationchDBHelper dbHelper;
    SQLiteDatabase database;

    // Массив доя хранения данных
    List<HistoryViewType> items = new ArrayList<>();

    // Адаптер для списка с результатами
    RVAdapter adapter;

    // Пользовательские настройки
    int howShowResult = 1;
    SharedPreferences settings;

    /**
     * Placeholder with the nothing-saved text; built once in onCreate and put into llMain whenever
     * the query returns no rows.
     */
    LinearLayout ll;
    /**
     * Container that shows either the list or the placeholder; removeAllViews before each addView
     * keeps only one of them inside it.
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

        // The layout must be set before the findViewById calls below, or those lookups find
        // nothing.
        setContentView(R.layout.recyclerview_activity);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the drawer entry at index 2 as the current screen, so this depends on the order of
        // the menu's items.
        MenuItem item = navigationView.getMenu().getItem(2);
        item.setChecked(true);

        rv = (RecyclerView) findViewById(R.id.rv);
        dbHelper = new MultiplicationchDBHelper(this);
        // Writable handle used by initializeData and handed to adapter.swipe; the helper that owns
        // it is closed in onDestroy.
        database = dbHelper.getWritableDatabase();

        this.settings = getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE);
        this.howShowResult = this.settings.getInt(RecyclerViewActivityMultiplicationCh.APP_SHOW_RESULT, 1);

        llMain = (LinearLayout) this.findViewById(R.id.llMain);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Built in code rather than from the layout, so it has no parent until it is first added
        // to llMain.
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
        // Tells RecyclerView that changes to its items do not change its own size, so it can skip
        // relayout of itself.
        rv.setHasFixedSize(true);

        adapter = new RVAdapter(this);
        rv.setAdapter(adapter);

        // initializeData leaves its cursor in the cursor field; moveToFirst on it again tells
        // whether the table had any rows, and the cursor is closed only after this check.
        initializeData();
        if (cursor.moveToFirst())
        {
            initializeAdapter();
            // Called only after the items were added, so the adapter it receives already holds the
            // rows.
            adapter.swipe(rv, adapter, database, ll, llMain);
        } else
        {
            // Empty table: the list is taken out of llMain and only the placeholder stays.
            llMain.removeAllViews();
            llMain.addView(ll);
        }

        cursor.close();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();

        // Re-acquires the writable handle before querying, since initializeData and swipe below
        // use whatever this field holds.
        database = dbHelper.getWritableDatabase();

        llMain = (LinearLayout) this.findViewById(R.id.llMain);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(true);

        // A new adapter receives only this query's rows, so rows from the earlier display are not
        // kept beside the reloaded ones.
        adapter = new RVAdapter(this);
        rv.setAdapter(adapter);

        this.initializeData();
        if (cursor.moveToFirst())
        {
            // The list has no parent after an earlier empty result put the placeholder in its
            // place; adding it back only then avoids adding a view that already has a parent,
            // which Android rejects with an exception.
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
        // Back first closes an open drawer and finishes the screen only when the drawer is already
        // closed.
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
        // Selects every column of every row of the saved table with no filter or order, so the
        // list follows whatever row order SQLite returns.
        cursor = database.query("saved", null, null, null, null, null, null);
        if(cursor.moveToFirst())
        {
            // getColumnIndex returns -1 for a missing column, so these indexes expect the table to
            // have all six columns.
            int nameIndex = cursor.getColumnIndex("name");
            int rowIndex = cursor.getColumnIndex("n");
            int columnIndex = cursor.getColumnIndex("m");
            int dateIndex = cursor.getColumnIndex("date");
            int IdIndex = cursor.getColumnIndex("_id");
            int bodyIndex = cursor.getColumnIndex("num");

            do
            {
                // k stays 0 for a row whose JSON cannot be read, and that row is still listed.
                double k = 0;
                try
                {
                    JSONObject obj = new JSONObject(cursor.getString(bodyIndex));
                    // The "k" value is a bracketed comma list; the regex strips only a leading [
                    // and a trailing ], so "[3,4,-1]" becomes "3,4,-1" and splits into three
                    // numbers.
                    String sA = obj.getString("k").replaceAll("^\\[|\\]$", "");
                    String[] stA = sA.split(",");
                    FractionObject FoK = new FractionObject(Double.parseDouble(stA[0]),Double.parseDouble(stA[1]),Double.parseDouble(stA[2]));
                    // Turns the fraction into a signed double: with numerator 3, denominator 4 and
                    // sign -1, k is (3/4)*-1 = -0.75.
                    k = (FoK.numerator / FoK.denominator) * FoK.sign;
                }catch (JSONException e){e.printStackTrace();}

                // The raw JSON body is passed on together with the parsed k and the row's name,
                // date, sizes and id.
                items.add(new MultiplicationChViewType(
                        cursor.getString(nameIndex),
                        cursor.getString(dateIndex),
                        cursor.getInt(rowIndex),
                        cursor.getInt(columnIndex),
                        k,
                        cursor.getInt(IdIndex),
                        cursor.getString(bodyIndex),
                        this
                ));

            } while (cursor.moveToNext());
        }
    }

    private void initializeAdapter()
    {
        // Reverses the query order in place, so the row returned last is shown at the top.
        Collections.reverse(items);
        adapter.addAll(items);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar home button acts like back: it closes an open drawer or else finishes the
        // screen.
        if (id == android.R.id.home) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }
        // The item still goes to the superclass, the home button included.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each drawer entry starts its screen on top of this one; this activity does not finish
        // itself here.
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

        // The drawer closes for every item, even one with no matching id, and returning true shows
        // the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
