/*
 * Shows the matrix-equation solutions stored in the "saved" table of the MatrixEquationDBHelper
 * database as a list, with a navigation drawer leading to the other calculator screens. onCreate
 * opens a writable database and calls initializeData, which reads every row into persons and
 * leaves ccount open. It then either builds the RVAdapter and hands it to adapter.swipe, or
 * replaces llMain's contents with a red message when the table is empty. initializeData must run
 * before initializeAdapter, because the adapter reverses and copies persons; the cursor is closed
 * at the end of onCreate while database stays open for the adapter.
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
import com.drarivik.linearalgebra.premium.DBHelpers.MatrixEquationDBHelper;
import com.drarivik.linearalgebra.premium.History.HistoryViewType;
import com.drarivik.linearalgebra.premium.HistoryData.MatrixEquationsViewType;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.RVAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists saved matrix-equation solutions, newest first; each entry opens its result or its editor.
 */
public class RecyclerViewActivityMatrixEquation extends AppCompatActivity  implements NavigationView.OnNavigationItemSelectedListener  {
    /**
     * Filled in table order by initializeData and reversed in place by initializeAdapter before
     * the adapter copies it.
     */
    private List<HistoryViewType> persons;
    private RecyclerView rv;
    RVAdapter adapter;
    MatrixEquationDBHelper dbHelper;
    SQLiteDatabase database;
    /**
     * Cursor over the whole table, opened by initializeData and closed at the end of onCreate once
     * the emptiness check has used it.
     */
    Cursor ccount;
    /**
     * Root container whose children are all replaced by the empty-state message when nothing is
     * saved.
     */
    LinearLayout llMain;
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    SharedPreferences settings;
    int howShowResult = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(getString(R.string.SavedSolutions));
        setContentView(R.layout.recyclerview_activity);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Checks the tenth drawer item, so this depends on the drawer menu's item order.
        MenuItem nav = navigationView.getMenu().getItem(9);
        nav.setChecked(true);

        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        // Falls back to 1 when the setting has never been stored.
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);

        rv = (RecyclerView)findViewById(R.id.rv);
        dbHelper = new MatrixEquationDBHelper(this);
        // Kept in a field because the same open database is passed to adapter.swipe.
        database = dbHelper.getWritableDatabase();

        llMain = (LinearLayout) findViewById(R.id.llMain);
        final TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.RED);
        tv.setText(getString(R.string.YouHaveNoSaved));
        // Built before the query so the same message view can either go straight into llMain or be
        // handed to adapter.swipe.
        final LinearLayout ll = new LinearLayout(this);
        ll.addView(tv);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of itself.
        rv.setHasFixedSize(true);
        initializeData();
        // Moving to the first row of ccount tells whether any solution is saved.
        if(ccount.moveToFirst()) {
            initializeAdapter();
            adapter.swipe(rv,adapter,database, ll, llMain);
        }
        else {
            llMain.removeAllViews();
            llMain.addView(ll);
        }
        // Safe to close here because persons already holds the values copied out of each row.
        ccount.close();
    }
    @Override
    protected void onRestart() {
        // Rebuilt on return, so entries saved or edited meanwhile are listed.
        super.onRestart();
        recreate();
    }
    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the activity only when the drawer is already
        // shut.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }
    /**
     * Reads rows in the order the query returns them, since no ORDER BY is given, and makes one
     * MatrixEquationsViewType from each row's name, date, n, _id and num. Column indexes are
     * looked up once before the loop, not per row.
     */
    private void initializeData(){
        persons = new ArrayList<>();
        ccount = database.query("saved", null, null, null, null, null, null);
        // An empty table skips the loop, leaving persons empty; the later moveToFirst in onCreate
        // then also fails and the message is shown.
        if (ccount.moveToFirst()) {
            int nameIndex = ccount.getColumnIndex("name");
            int rowIndex = ccount.getColumnIndex("n");
            int dateIndex = ccount.getColumnIndex("date");
            int idIndex = ccount.getColumnIndex("_id");
            int bodyIndex = ccount.getColumnIndex("num");
            do {
                // Each row adds exactly one entry, so the list length equals the row count.
                persons.add(new MatrixEquationsViewType(ccount.getString(nameIndex), ccount.getString(dateIndex),
                        ccount.getInt(rowIndex), ccount.getInt(idIndex), ccount.getString(bodyIndex), this));
            } while (ccount.moveToNext());
        }
    }

    private void initializeAdapter(){
        // The last row read comes first.
        Collections.reverse(persons);
        adapter = new RVAdapter(this);
        adapter.addAll(persons);
        rv.setAdapter(adapter);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home arrow behaves like back: it closes the drawer if open, otherwise it finishes.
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
        // Stays null for an id that matches no branch, so only matched items start an activity.
        Intent intent=null;
        int id = item.getItemId();
        if(id==R.id.btnadd){
            intent = new Intent(this,addition.class);
            startActivity(intent);
        }
        else if(id==R.id.btnvid){
            intent = new Intent(this,substraction.class);
            startActivity(intent);
        }
        else if(id==R.id.btnmnojch){
            intent = new Intent(this,multiplicationch.class);
            startActivity(intent);
        }
        else if(id==R.id.btnmnoj){
            intent = new Intent(this, multiplication.class);
            startActivity(intent);
        }
        else if(id==R.id.btntrans){
            intent = new Intent(this,transponation.class);
            startActivity(intent);
        }
        else if(id==R.id.btndeter){
            intent = new Intent(this,determinant.class);
            startActivity(intent);
        }
        else if(id==R.id.btnobern){
            intent = new Intent(this,inverse.class);
            startActivity(intent);
        }
        else if(id==R.id.btnstep){
            intent = new Intent(this,degree.class);
            startActivity(intent);
        }
        else if(id==R.id.btnrang){
            intent = new Intent(this,rank.class);
            startActivity(intent);
        }
        else if(id==R.id.btnme){
            intent = new Intent(this,matrixEquations.class);
            startActivity(intent);
        }
        else if(id==R.id.btng){
            intent = new Intent(this,gausa.class);
            startActivity(intent);
        }
        else if(id==R.id.settings)
       {
        intent = new Intent(this,SettingsActivity.class);
        startActivity(intent);
       }
        else if(id==R.id.rateApp){
            // Opens the store listing through ACTION_VIEW, letting the system choose which app
            // handles the link.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.free"));
            startActivity(intent);
        }
        else if(id==R.id.history){
            intent = new Intent(this,HistoryActivity.class);
            startActivity(intent);
        }
        // The drawer closes after any selection, including items that match no branch.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;  //so the item will appear selected
    }
}
