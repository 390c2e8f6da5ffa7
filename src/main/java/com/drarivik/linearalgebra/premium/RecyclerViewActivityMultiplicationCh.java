/*
 * Shows the saved matrix-by-number solutions from one SQLite database as a RecyclerView list in
 * descending _id order, and opens an editor or a result screen for a tapped entry. onCreate opens
 * the writable database, reads the display mode from shared preferences, and fills the list
 * through initializeData. If rows exist it attaches the adapter with swipe handling; otherwise it
 * shows a red message. Both click handlers read n, m and k for the entry from table "saved", then
 * fill an n-by-m array from the "num1" rows with that id, row by row, and send everything as
 * intent extras. The cursor ccount and the helper dbHelper stay open until onDestroy closes them.
 */
package com.drarivik.linearalgebra.premium;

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

public class RecyclerViewActivityMultiplicationCh extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    InitializationBaseData initializationBaseData;
    /**
     * Key under which the display mode is stored in the "settings" preferences file.
     */
    public static final String APP_SHOW_RESULT = "result";
    /**
     * Backs the adapter; click handlers turn a view id into a position in this list.
     */
    private List<PersonMultiplication> persons;
    private RecyclerView rv;
    MultiplicationchDBHelper dbHelper;
    SQLiteDatabase database;
    /**
     * Cursor over the whole "saved" table, set in initializeData; onCreate tests it to tell an
     * empty table from a filled one, and onDestroy closes it.
     */
    Cursor ccount;
    public static final String APP_SETTINGS = "settings";
    SharedPreferences settings;
    /**
     * Display mode: 1 sends doubles to multiplicationchResult, 2 and 3 send FractionObject values
     * to FractionMultiplicationCh or WithoutSolutionMultiplicationCh, and any other value makes
     * onFavoriteClick do nothing.
     */
    int howShowResult = 1;
    RVAdapterMultiplicationCh adapter;
    LinearLayout llMain;
    /**
     * Converts stored doubles into FractionObject values for display modes 2 and 3.
     */
    FractionOperations fractionOperations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //кнопка домой на панели действий
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setTitle(getString(R.string.SavedSolutions));
        setContentView(R.layout.recyclerview_activity);
        //меню NavigationView
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        //навигация слушатель
        navigationView.setNavigationItemSelectedListener(this);
        //устанавливаю на NavMenu цвет текущей активити
        MenuItem item = navigationView.getMenu().getItem(2);
        // Index 2 marks this screen in the drawer, so it depends on the order of items in the menu
        // resource.
        item.setChecked(true);

        initializationBaseData = new InitializationBaseData();
        rv = (RecyclerView) findViewById(R.id.rv);

        dbHelper = new MultiplicationchDBHelper(this);
        // One writable handle is shared by both click handlers and by the adapter's swipe handler.
        database = dbHelper.getWritableDatabase();

        settings = getSharedPreferences(APP_SETTINGS,MODE_PRIVATE);
        // Falls back to mode 1 when no setting has been saved yet.
        howShowResult = settings.getInt(APP_SHOW_RESULT,1);
        //класс для операций над дробями
        fractionOperations = new FractionOperations();

        llMain = (LinearLayout) findViewById(R.id.llMain);

        // Added to llMain here only when the table is empty; it is also passed to the adapter's
        // swipe handler.
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.RED);
        tv.setText(getString(R.string.YouHaveNoSaved));

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(true);
        // Must run before the ccount check below, because this call is what assigns ccount.
        initializeData();
        // moveToFirst returns false only when "saved" has no rows, so no adapter is created for an
        // empty table.
        if(ccount.moveToFirst()) {
            initializeAdapter();
            adapter.swipe(rv,adapter,database,tv,llMain);
        }else {
            llMain.addView(tv);
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only finishes the activity when the drawer is
        // already closed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if(drawer.isDrawerOpen(GravityCompat.START)){
            drawer.closeDrawer(GravityCompat.START);
        }else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Safe to close here because onCreate always assigns ccount through initializeData.
        ccount.close();
        dbHelper.close();
        super.onDestroy();
    }

    /**
     * Works in two passes: it scans every "saved" row for the largest _id, then queries each id
     * from that maximum plus one down to 0 and appends the rows it finds, skipping ids with no
     * row. For example, ids 1 and 3 give max_id 5 after the +2, the loop runs i from 4 to 0, and
     * the list ends up as [3, 1].
     */
    private void initializeData(){
        persons = new ArrayList<>();
        //creating arraylist
        persons = new ArrayList<PersonMultiplication>();
        //finding all values on table and write it into arraylist
        ccount = database.query("saved",null,null,null,null,null,null);
        if(ccount.moveToFirst()){
            int idIndexcc = ccount.getColumnIndex("_id");
            int max_id=0;
            do{
                // Tracks the largest _id seen; max_id stays 0 if every id is 0 or negative.
                if(max_id<ccount.getInt(idIndexcc)){
                    max_id = ccount.getInt(idIndexcc);
                }
            }while (ccount.moveToNext());

            //change max id number to original value +2
            max_id+=2;
            int j;
            // Counts down so that higher ids come first in the list.
            for (int i=max_id-1; i>=0;i--) {
                j=i;
                String id = String.valueOf(j);
                // One query per candidate id; each cursor is closed at the end of its iteration.
                Cursor cursor = database.query("saved", null, "_id = ?", new String[]{id}, null, null, null);
                if (cursor.moveToFirst()) {
                    int nameindex = cursor.getColumnIndex("name");
                    int nindex = cursor.getColumnIndex("n");
                    int mindex = cursor.getColumnIndex("m");
                    int dateindex = cursor.getColumnIndex("date");
                    int idcursor = cursor.getColumnIndex("_id");
                    int kindex = cursor.getColumnIndex("k");
                    do {
                        // Argument order is name, date, n, m, id, k, which does not match the
                        // column lookup order above.
                        persons.add(new PersonMultiplication(cursor.getString(nameindex),
                                cursor.getString(dateindex), cursor.getInt(nindex), cursor.getInt(mindex),
                                cursor.getInt(idcursor), cursor.getDouble(kindex)));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
    }

    private void initializeAdapter(){
        // The adapter gets the same list object that the click handlers index.
        adapter = new RVAdapterMultiplicationCh(persons);
        rv.setAdapter(adapter);
    }

    //Edit saved dates
    public void onClick(View v) {
        Integer i = v.getId();
        //id have one more then position
        i--;

        // The entry's name is sent to the editor as its title.
        String title = persons.get(i).name;
        // If no "saved" row matches, n and m stay 0 and the array below is 0 by 0.
        int n_save = 0;
        int m_save = 0;
        double k_save = 0;
        int i_n=0, i_m=0;

        //id сохраненки
        String id = String.valueOf(persons.get(i).id);
        //берем значение на основании id
        Cursor cursorsave = database.query("saved",null,"_id = ?",new String[] {id},null,null,null);
        //находим данные в таблице
        if(cursorsave.moveToFirst()){
            int nindex = cursorsave.getColumnIndex("n");
            int mindex = cursorsave.getColumnIndex("m");
            int kindex = cursorsave.getColumnIndex("k");

            // If several rows matched, the values from the last one are kept.
            do{
                n_save = cursorsave.getInt(nindex);
                m_save = cursorsave.getInt(mindex);
                k_save = cursorsave.getDouble(kindex);
            }while (cursorsave.moveToNext());
        }
        cursorsave.close();
        // Sized from the stored dimensions; the "num1" rows must hold at most n times m values.
        double [][] num_save = new double[n_save][m_save];
        //берем значение на основании id
        Cursor cursor = database.query("num1",null,"_id = ?",new String[] {id},null,null,null);
        //находим данные в таблице
        if(cursor.moveToFirst()){
            int vindex = cursor.getColumnIndex("num1");
            do{
                // Fills row by row in cursor order; with m = 2, values a, b, c, d land at [0][0],
                // [0][1], [1][0], [1][1].
                num_save[i_n][i_m] = cursor.getDouble(vindex);
                i_m++;
                //i is number of column
                if(i_m == m_save) {
                    i_n++;
                    i_m = 0;
                }
            }while (cursor.moveToNext());
        }
        cursor.close();

        // The editor gets n, m, k, the title, and each cell under "num1" followed by its row and
        // column, so row 1, column 2 becomes "num112".
        Intent intent = new Intent(this, EditMultiplicationCh.class);
        intent.putExtra("n", n_save);
        intent.putExtra("m", m_save);
        intent.putExtra("k", k_save);
        intent.putExtra("title", title);

        for (int k=0;k<n_save;k++) {
            for (int l = 0; l < m_save; l++) {
                intent.putExtra("num1"+k+l, num_save[k][l]);
            }
        }
        startActivity(intent);
    }
    //Result
    public void onFavoriteClick(View v) {
        // Unlike onClick, this handler uses the view id directly as the list position.
        if(howShowResult == 1) {

            Integer integer = v.getId();
            int n_save = 0;
            int m_save = 0;
            double k_save = 0;
            int i_n = 0, i_m = 0;

            //id сохраненки
            String id = String.valueOf(persons.get(integer.intValue()).id);

            //берем значение на основании id
            Cursor cursorsave = database.query("saved", null, "_id = ?", new String[]{id}, null, null, null);
            //находим данные в таблице
            if (cursorsave.moveToFirst()) {
                int nindex = cursorsave.getColumnIndex("n");
                int mindex = cursorsave.getColumnIndex("m");
                int kindex = cursorsave.getColumnIndex("k");

                do {
                    n_save = cursorsave.getInt(nindex);
                    m_save = cursorsave.getInt(mindex);
                    k_save = cursorsave.getDouble(kindex);
                } while (cursorsave.moveToNext());
            }
            cursorsave.close();
            double[][] num_save = new double[n_save][m_save];
            //берем значение на основании id
            Cursor cursor = database.query("num1", null, "_id = ?", new String[]{id}, null, null, null);
            //находим данные в таблице
            if (cursor.moveToFirst()) {
                int vindex = cursor.getColumnIndex("num1");
                do {
                    num_save[i_n][i_m] = cursor.getDouble(vindex);
                    i_m++;
                    //i is number of column
                    if (i_m == m_save) {
                        i_n++;
                        i_m = 0;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

            // Same extras as the editor except the title, with every value sent as a double.
            Intent intent = new Intent(this, multiplicationchResult.class);
            intent.putExtra("n", n_save);
            intent.putExtra("m", m_save);
            intent.putExtra("k", k_save);

            for (int i = 0; i < n_save; i++) {
                for (int j = 0; j < m_save; j++) {
                    intent.putExtra("num1"+i+j, num_save[i][j]);
                }
            }
            startActivity(intent);
        }else if(howShowResult == 2 || howShowResult == 3) {

            // Loads the data the same way as mode 1; only how k and the cells are sent differs.
            Integer integer = v.getId();
            int n_save = 0;
            int m_save = 0;
            double k_save = 0;
            //create FractionObject kObj
            FractionObject kObj;
            int i_n = 0, i_m = 0;

            //id сохраненки
            String id = String.valueOf(persons.get(integer.intValue()).id);

            //берем значение на основании id
            Cursor cursorsave = database.query("saved", null, "_id = ?", new String[]{id}, null, null, null);
            //находим данные в таблице
            if (cursorsave.moveToFirst()) {
                int nindex = cursorsave.getColumnIndex("n");
                int mindex = cursorsave.getColumnIndex("m");
                int kindex = cursorsave.getColumnIndex("k");

                do {
                    n_save = cursorsave.getInt(nindex);
                    m_save = cursorsave.getInt(mindex);
                    k_save = cursorsave.getDouble(kindex);
                } while (cursorsave.moveToNext());
            }
            cursorsave.close();
            double[][] num_save = new double[n_save][m_save];
            //берем значение на основании id
            Cursor cursor = database.query("num1", null, "_id = ?", new String[]{id}, null, null, null);
            //находим данные в таблице
            if (cursor.moveToFirst()) {
                int vindex = cursor.getColumnIndex("num1");
                do {
                    num_save[i_n][i_m] = cursor.getDouble(vindex);
                    i_m++;
                    //i is number of column
                    if (i_m == m_save) {
                        i_n++;
                        i_m = 0;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            // k is sent under "k" as a FractionObject rather than a double.
            kObj = fractionOperations.convertToFract(k_save);
            //create arrays FractionObject[n][m] num1Obj
            FractionObject[][] num1Obj = new FractionObject[n_save][m_save];

            Intent intent;
            // Mode 2 opens the fraction solution screen, and mode 3 opens the screen named
            // WithoutSolution.
            if(howShowResult == 2) {
                intent = new Intent(this, FractionMultiplicationCh.class);
            }else {
                intent = new Intent(this, WithoutSolutionMultiplicationCh.class);
            }
            intent.putExtra("n", n_save);
            intent.putExtra("m", m_save);
            intent.putExtra("k", kObj);
            //operation with FractionObject value
            for (int i = 0; i < n_save; i++) {
                for (int j = 0; j < m_save; j++) {
                    // Each cell is converted and put under the same "num1"+row+column key that
                    // mode 1 uses.
                    num1Obj[i][j] = fractionOperations.convertToFract(num_save[i][j]);
                    intent.putExtra("num1" + i + j, num1Obj[i][j]);
                }
            }
            startActivity(intent);
        }
    }

    //для пункта меню кнопка назад
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow does the same as the back button: it closes an open drawer first.
        if(item.getItemId() == android.R.id.home){
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if(drawer.isDrawerOpen(GravityCompat.START)){
                drawer.closeDrawer(GravityCompat.START);
            }else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    //Nav menu
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        //здесь описываю что делать при нажатии на пункты в верхнем меню
        if (id == R.id.btnadd) {
            Intent intent = new Intent(this, addition.class);
            startActivity(intent);
        } else if (id == R.id.btnvid) {
            Intent intent = new Intent(this, substraction.class);
            startActivity(intent);
        } else if(id == R.id.btnmnojch){
            Intent intent = new Intent(this, multiplicationch.class);
            startActivity(intent);
        }else if (id == R.id.btnmnoj) {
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
        }

        // The drawer closes after any item, including ids not matched above, and returning true
        // marks the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
