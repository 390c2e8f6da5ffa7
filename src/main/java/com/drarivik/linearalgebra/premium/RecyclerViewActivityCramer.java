/*
 * Shows saved entries from the database opened through CramerDBHelper in a RecyclerView, or a red
 * notice when there are none. onCreate opens a writable database and has
 * InitializationBaseDateOneMatrix load the list and a count cursor. Only then does it build
 * RVAdapterCramer and attach swipe handling. The two click handlers hand the same list and
 * database back to that helper to open an edit or result screen, and onDestroy closes the cursor
 * and the helper.
 */
package com.drarivik.linearalgebra.premium;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewActivityCramer extends AppCompatActivity{

    Context context = this;
    private List<Person> persons;
    private RecyclerView rv;
    CramerDBHelper dbHelper;
    SQLiteDatabase database;
    Cursor ccount;
    LinearLayout llMain;
    RVAdapterCramer adapter;
    InitializationBaseDateOneMatrix initializationBaseDateOneMatrix;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_activity);
        initializationBaseDateOneMatrix = new InitializationBaseDateOneMatrix();

        rv=(RecyclerView)findViewById(R.id.rv);
        dbHelper = new CramerDBHelper(this);

        database = dbHelper.getWritableDatabase();

        llMain = (LinearLayout) findViewById(R.id.llMain);

        // The notice is built before the emptiness check because both outcomes use it: swipe
        // receives it, and the empty branch adds it to llMain directly.
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.RED);
        tv.setText(getString(R.string.YouHaveNoSaved));

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(true);
        initializeData();
        // moveToFirst returns false on an empty cursor, so the adapter and swiping are only set up
        // when at least one row exists.
        if (ccount.moveToFirst()) {
            initializeAdapter();
            adapter.swipe(rv, adapter, database, tv, llMain);
        } else {
            llMain.addView(tv);
        }

    }

    /**
     * Must run before the check in onCreate, since ccount stays null until it is copied here from
     * the helper; the fresh ArrayList is replaced at once by the helper's list.
     */
    private void initializeData(){
        persons = new ArrayList<>();
        initializationBaseDateOneMatrix.initializationData(database);
        persons = initializationBaseDateOneMatrix.persons;
        ccount = initializationBaseDateOneMatrix.ccount;
    }

    private void initializeAdapter(){
        adapter = new RVAdapterCramer(persons);
        rv.setAdapter(adapter);
    }

    /**
     * The view id is reduced by one before being passed on, unlike onFavoriteClick, which passes
     * it unchanged; a view with id 3 sends 2 here but 3 there.
     */
    public void onClick(View view) {
        Integer number = view.getId();
        number = number - 1;
        String nameMethod = "com.drarivik.linearalgebra.premium.EditCramer";
        initializationBaseDateOneMatrix.openEditActivity(persons, context, database, number, nameMethod);
    }

    public void onFavoriteClick(View view) {
        Integer number = view.getId();
        String nameMethod = "com.drarivik.linearalgebra.premium.DecimalResults.krameraResult";
        initializationBaseDateOneMatrix.openResultActivity(persons, context, database, number, nameMethod);
    }

    /**
     * The cursor from initializeData is closed before the helper that opened its database.
     */
    @Override
    protected void onDestroy() {
        ccount.close();
        dbHelper.close();
        super.onDestroy();
    }

}
