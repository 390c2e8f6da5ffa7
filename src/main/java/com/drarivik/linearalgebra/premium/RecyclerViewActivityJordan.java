/*
 * Lists saved entries from the database opened through JordanDBHelper in a RecyclerView, falling
 * back to a red notice when nothing is stored. onCreate opens a writable database, lets
 * InitializationBaseDateOneMatrix fill the list and a count cursor, and wires RVAdapterJordan plus
 * swipe handling only if that cursor has a row. Click handlers forward the shared list, context
 * and database with a fixed name string to the helper's edit or result opener. onDestroy releases
 * the cursor and helper.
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

import com.drarivik.linearalgebra.premium.DBHelpers.JordanDBHelper;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewActivityJordan extends AppCompatActivity {

    Context context = this;
    private List<Person> persons;
    private RecyclerView rv;
    JordanDBHelper dbHelper;
    SQLiteDatabase database;
    Cursor ccount;
    LinearLayout llMain;
    RVAdapterJordan adapter;
    InitializationBaseDateOneMatrix initializationBaseDateOneMatrix;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_activity);
        initializationBaseDateOneMatrix = new InitializationBaseDateOneMatrix();

        rv = (RecyclerView) findViewById(R.id.rv);
        dbHelper = new JordanDBHelper(this);

        database = dbHelper.getWritableDatabase();

        llMain = (LinearLayout) findViewById(R.id.llMain);

        // Created up front since it is either passed to swipe or shown immediately when the list
        // is empty.
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.RED);
        tv.setText(getString(R.string.YouHaveNoSaved));

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(true);
        initializeData();
        // An empty cursor makes moveToFirst false, so no adapter is attached and only the notice
        // appears.
        if (ccount.moveToFirst()) {
            initializeAdapter();
            adapter.swipe(rv, adapter, database, tv, llMain);
        } else {
            llMain.addView(tv);
        }
    }


    @Override
    protected void onDestroy() {
        // ccount is assigned in initializeData, which onCreate always calls, and is closed ahead
        // of the helper.
        ccount.close();
        dbHelper.close();
        super.onDestroy();
    }

    /**
     * ccount is only set by this copy from the helper, so the check in onCreate depends on this
     * running first.
     */
    private void initializeData() {
        persons = new ArrayList<>();
        initializationBaseDateOneMatrix.initializationData(database);
        persons = initializationBaseDateOneMatrix.persons;
        ccount = initializationBaseDateOneMatrix.ccount;
    }

    private void initializeAdapter() {
        adapter = new RVAdapterJordan(persons);
        rv.setAdapter(adapter);
    }


    public void onClick(View view) {
        // The id is shifted down by one for editing, while onFavoriteClick uses it as is; id 5
        // becomes 4 here.
        Integer number = view.getId();
        number = number - 1;
        String nameMethod = "com.drarivik.linearalgebra.premium.EditJordan";
        initializationBaseDateOneMatrix.openEditActivity(persons, context, database, number, nameMethod);
    }

    public void onFavoriteClick(View view) {
        Integer number = view.getId();
        String nameMethod = "com.drarivik.linearalgebra.premium.DecimalResults.gausaResult";
        initializationBaseDateOneMatrix.openResultActivity(persons, context, database, number, nameMethod);
    }
}
