package com.drarivik.linearalgebra.premium;

import android.content.Context;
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
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists saved inverse-matrix solutions from the "saved" table. A tap opens the editor, and the
 * favourite control opens a result screen chosen by the user's display setting.
 */
public class RecyclerViewActivityInverse extends AppCompatActivity  implements NavigationView.OnNavigationItemSelectedListener {
    private List<Person> persons;
    private RecyclerView rv;
    RVAdapterInverse adapter;
    InverseDBHelper dbHelper;
    SQLiteDatabase database;
    Cursor ccount;
    LinearLayout llMain;
    Context context = this;
    public static final String APP_SETTINGS = "settings";
    public static final String APP_SHOW_RESULT = "result";
    SharedPreferences settings;
    /**
     * Display mode from the "result" preference, with 1 as the default. Only 1, 2 and 3 are acted
     * on in onFavoriteClick; any other value makes that handler do nothing.
     */
    int howShowResult = 1;
    FractionOperations fractionOperations;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(getString(R.string.SavedSolutions));
        setContentView(R.layout.recyclerview_activity);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Checks the fifth drawer item, so this depends on the drawer menu's item order.
        MenuItem nav = navigationView.getMenu().getItem(4);
        nav.setChecked(true);

        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);

        fractionOperations = new FractionOperations();


        rv = (RecyclerView)findViewById(R.id.rv);
        dbHelper = new InverseDBHelper(this);
        database = dbHelper.getWritableDatabase();

        llMain = (LinearLayout) findViewById(R.id.llMain);
        final TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.RED);
        tv.setText(getString(R.string.YouHaveNoSaved));

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(true);
        initializeData();
        // initializeData leaves ccount open on the whole table and already moved. Moving to the
        // first row again is true only when at least one solution is saved.
        if(ccount.moveToFirst()) {
            initializeAdapter();
            adapter.swipe(rv,adapter,database, tv, llMain);
        }
        else {
            llMain.addView(tv);
        }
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
     * Builds persons with the highest _id first and leaves ccount for onCreate's emptiness check.
     */
    private void initializeData(){
        persons = new ArrayList<>();
        int maxid = 0;
        persons = new ArrayList<>();
        ccount = database.query("saved", null, null, null, null, null, null);
        if (ccount.moveToFirst()) {
            final int colID = ccount.getColumnIndex("_id");
            do {
                if (maxid < ccount.getInt(colID)) {
                    maxid = ccount.getInt(colID);
                }
            } while (ccount.moveToNext());
            // newest saved entries first
            for (int i = maxid + 2; i > 0; i--) {

                // The probed ids run from maxid + 1 down to 0. For maxid 3 that is 4, 3, 2, 1, 0.
                // Ids with no row, such as deleted ones, return an empty cursor and add nothing,
                // so the number of queries follows the largest id, not the row count.
                String whereClause = "_id = ?";
                String whereArgs = String.valueOf(i-1);
                Cursor cursor = database.query("saved", null, whereClause, new String[]{whereArgs}, null, null, null);
                if (cursor.moveToFirst()) {
                    final int colTitle = cursor.getColumnIndex("name");
                    final int colN = cursor.getColumnIndex("n");
                    final int colDate = cursor.getColumnIndex("date");
                    final int colRowID = cursor.getColumnIndex("_id");
                    final int colMethod = cursor.getColumnIndex("method");
                    do {
                        // List order is the on-screen order, so an adapter position indexes
                        // straight into persons.
                        persons.add(new Person(cursor.getString(colTitle), cursor.getString(colDate), cursor.getInt(colN), cursor.getInt(colMethod), cursor.getInt(colRowID)));
                    } while (cursor.moveToNext());
                }
            }
        }
    }

    private void initializeAdapter(){
        adapter = new RVAdapterInverse(persons, context);
        rv.setAdapter(adapter);
    }
    public void onClick(View view) {
        // Here the view id is taken as list position plus one, while onFavoriteClick uses the id
        // itself as the position.
        Integer position = view.getId() - 1;
        String nameMethod = "com.drarivik.linearalgebra.premium.EditInverse";
        int n_save = 0;
        int i_n = 0;
        int i_m = 0;
        int method = 0;
        String title = persons.get(position).name;
        // A solution's _id keys both its header row in "saved" and its cell rows in "num1".
        String whereArgs = String.valueOf(persons.get((int) position).id);
        Cursor cursorsave = database.query("saved",null,"_id = ?",new String[] {whereArgs},null,null,null);
        if (cursorsave.moveToFirst()) {
            final int colN = cursorsave.getColumnIndex("n");
            final int colMethod = cursorsave.getColumnIndex("method");
            // If several rows matched, the last one's size and method win.
            do {
                n_save = cursorsave.getInt(colN);
                method = cursorsave.getInt(colMethod);
            } while (cursorsave.moveToNext());
        }

        // With no matching header row, n_save stays 0. The matrix is then empty and no cell extras
        // are sent.
        double [][] num_save = new double [n_save][n_save];

        Cursor cursor = database.query("num1",null,"_id = ?",new String[] {whereArgs},null,null,null);
        if (cursor.moveToFirst()) {
            final int colNum1 = cursor.getColumnIndex("num1");
            do {
                // Cells are filled row by row in cursor order, wrapping the column at n_save. For
                // n = 2, rows a, b, c, d give [0][0]=a, [0][1]=b, [1][0]=c, [1][1]=d. "num1" must
                // hold exactly n*n rows for this _id.
                num_save[i_n][i_m] = cursor.getDouble(colNum1);
                i_m++;
                if(i_m == n_save){
                    i_n++;
                    i_m = 0;
                }
            } while (cursor.moveToNext());
        }

        Intent in = null;
        try {
            in = new Intent(context, Class.forName(nameMethod));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        in.putExtra("n",n_save);
        in.putExtra("title",title);
        in.putExtra("method",method);
        for(int k = 0; k<n_save; k++){
            for (int q =0; q<n_save; q++) {
                // The key is "num1" followed by the row and then the column, so row 1, column 2
                // becomes "num112".
                in.putExtra("num1" + k + q, num_save[k][q]);
            }
        }
        context.startActivity(in);
    }
    public void onFavoriteClick(View view){
        Integer position = view.getId();
        // Mode 1 passes the raw doubles to a result screen that depends on the stored method.
        if(howShowResult == 1) {
            int n_save = 0;
            int method = 0;
            int i_n = 0;
            int i_m = 0;
            String whereArgs = String.valueOf(persons.get((int) position).id);
            Cursor cursorsave = database.query("saved", null, "_id = ?", new String[]{whereArgs}, null, null, null);
            if (cursorsave.moveToFirst()) {
                final int colN = cursorsave.getColumnIndex("n");
                final int colMethod = cursorsave.getColumnIndex("method");
                do {
                    n_save = cursorsave.getInt(colN);
                    method = cursorsave.getInt(colMethod);
                } while (cursorsave.moveToNext());
            }

            double[][] num_save = new double[n_save][n_save];

            Cursor cursor = database.query("num1", null, "_id = ?", new String[]{whereArgs}, null, null, null);
            if (cursor.moveToFirst()) {
                final int colNum1 = cursor.getColumnIndex("num1");
                do {
                    num_save[i_n][i_m] = cursor.getDouble(colNum1);
                    i_m++;
                    if (i_m == n_save) {
                        i_n++;
                        i_m = 0;
                    }
                } while (cursor.moveToNext());
            }

            Intent in;
            // Method 0 and 1 each pick their own screen; every other method value falls through to
            // the Gauss screen.
            if (method == 0) {
                in = new Intent(this, inverseResult.class);
            } else if (method == 1) {
                in = new Intent(this, InverseJordanResult.class);
            } else {
                in = new Intent(this, InverseGaussResult.class);
            }
            // Only the size and cells are sent here; title and method go only to the editor in
            // onClick.
            in.putExtra("n", n_save);

            for (int k = 0; k < n_save; k++) {
                for (int q = 0; q < n_save; q++) {
                    in.putExtra("num1" + k + q, num_save[k][q]);
                }
            }
            context.startActivity(in);
        }
        else if(howShowResult == 2 || howShowResult == 3) {
            int n_save = 0;
            int method = 0;
            int i_n = 0;
            int i_m = 0;
            String whereArgs = String.valueOf(persons.get((int) position).id);
            Cursor cursorsave = database.query("saved", null, "_id = ?", new String[]{whereArgs}, null, null, null);
            if (cursorsave.moveToFirst()) {
                final int colN = cursorsave.getColumnIndex("n");
                final int colMethod = cursorsave.getColumnIndex("method");
                do {
                    n_save = cursorsave.getInt(colN);
                    method = cursorsave.getInt(colMethod);
                } while (cursorsave.moveToNext());
            }

            double[][] num_save = new double[n_save][n_save];

            Cursor cursor = database.query("num1", null, "_id = ?", new String[]{whereArgs}, null, null, null);
            if (cursor.moveToFirst()) {
                final int colNum1 = cursor.getColumnIndex("num1");
                do {
                    num_save[i_n][i_m] = cursor.getDouble(colNum1);
                    i_m++;
                    if (i_m == n_save) {
                        i_n++;
                        i_m = 0;
                    }
                } while (cursor.moveToNext());
            }

            Intent in;
            if (howShowResult == 2) {
                    if (method == 0) {
                        in = new Intent(this, FractionInverse.class);
                    } else if (method == 1) {
                        in = new Intent(this, FractionInverseJordan.class);
                    } else
                        in = new Intent(this, FractionInverseGauss.class);
            } else
                in = new Intent(this, WithoutSolutionInverse.class);

            FractionObject[][] foNum1 = new FractionObject[n_save][n_save];

            in.putExtra("n", n_save);

            for (int k = 0; k < n_save; k++) {
                for (int q = 0; q < n_save; q++) {
                    foNum1[k][q] = fractionOperations.convertToFract(num_save[k][q]);
                    // Passing a FractionObject as an extra requires it to be Serializable or
                    // Parcelable.
                    in.putExtra("num1" + k + q, foNum1[k][q]);
                }
            }
            context.startActivity(in);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home arrow behaves like back: close the drawer if open, otherwise finish.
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
        // The drawer closes after any selection, including items that match no branch.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;  //so the item will appear selected
    }
}
