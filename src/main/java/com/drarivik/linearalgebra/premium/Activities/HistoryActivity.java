/*
 * Shows the saved calculation history as a paged, scrolling list and hosts the navigation drawer
 * that opens the calculator screens. On creation it reads every row of the "saved" table into
 * id/type pairs, reverses their order, and works out a page count from a page size of ten. The
 * first page is built at once. Each later page is built when the scroll listener asks: every row
 * is re-read by id, its JSON body is parsed for sizes and options, and it is wrapped in a
 * type-specific list item. Paging state lives in activity fields shared by the listener callbacks
 * and both page loaders, and the database stays open until the activity is destroyed.
 */
package com.drarivik.linearalgebra.premium.Activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivik.linearalgebra.premium.DBHelpers.HistoryDBHelper;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.History.HistoryAdapter;
import com.drarivik.linearalgebra.premium.History.HistoryCountItems;
import com.drarivik.linearalgebra.premium.History.HistoryPaginationScrollListener;
import com.drarivik.linearalgebra.premium.History.HistoryViewType;
import com.drarivik.linearalgebra.premium.HistoryData.AdditionViewType;
import com.drarivik.linearalgebra.premium.HistoryData.DegreeViewType;
import com.drarivik.linearalgebra.premium.HistoryData.DeterminantViewType;
import com.drarivik.linearalgebra.premium.HistoryData.InverseViewType;
import com.drarivik.linearalgebra.premium.HistoryData.MatrixEquationsViewType;
import com.drarivik.linearalgebra.premium.HistoryData.MultiplicationChViewType;
import com.drarivik.linearalgebra.premium.HistoryData.MultiplicationViewType;
import com.drarivik.linearalgebra.premium.HistoryData.ProgressViewType;
import com.drarivik.linearalgebra.premium.HistoryData.RankViewType;
import com.drarivik.linearalgebra.premium.HistoryData.SLAUViewType;
import com.drarivik.linearalgebra.premium.HistoryData.SubtractionViewType;
import com.drarivik.linearalgebra.premium.HistoryData.TransponationViewType;
import com.drarivik.linearalgebra.premium.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own drawer listener, so onNavigationItemSelected below handles every drawer tap.
 */
public class HistoryActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {
    /**
     * Holds the id and type of every saved row in display order; the page loaders index into it by
     * position, so it must be filled and reversed before either loader runs.
     */
    List<HistoryCountItems> countItems = new ArrayList<>();
    RecyclerView recyclerView;
    HistoryAdapter adapter;
    /**
     * A single footer item reused for every page; loadNextPage relies on the adapter's
     * removeLoadingFooter to take it off before new rows are appended.
     */
    HistoryViewType progressItem;
    Context context;
    LinearLayout llMain;
    SQLiteDatabase database;
    HistoryDBHelper dbHelper;
    Cursor cursor;
    private static final int PAGE_START = 0;
    /**
     * Set by the scroll callback when a page is requested and cleared in loadNextPage, so the
     * listener does not ask for the same page twice while the delayed load is pending.
     */
    private boolean isLoading = false;
    /**
     * Becomes true once the page just shown is the final one; the listener reads it to stop
     * requesting pages.
     */
    private boolean isLastPage = false;
    /**
     * Stays 1 when the table is empty, so the paging fields stay consistent even though no loader
     * runs in that case.
     */
    private int TOTAL_PAGES = 1;
    private int currentPage = PAGE_START;
    /**
     * Kept as a double so that the division in onCreate is floating-point and Math.ceil can round
     * up; with integer division, 23 rows would give 2 pages instead of 3.
     */
    private double PageItems = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_activity);

        setTitle(getString(R.string.story));

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Marks the twelfth menu entry (index 11) as the current screen; the index depends on the
        // order of items in the drawer menu resource.
        navigationView.getMenu().getItem(11).setChecked(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        recyclerView = findViewById(R.id.rv);
        llMain = findViewById(R.id.llMain);
        dbHelper = new HistoryDBHelper(this);
        // The database is kept open for the whole activity because the page loaders run later from
        // scroll events; it is closed through dbHelper in onDestroy.
        database = dbHelper.getWritableDatabase();
        progressItem = new ProgressViewType();
        // Captured so the anonymous scroll callbacks and the item builders can hand the activity
        // to the adapter and to each item.
        this.context = this;


        // Builds the placeholder view shown when there is nothing to list; it is also handed to
        // the adapter's swipe setup below.
        final LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        final LinearLayout ll = new LinearLayout(HistoryActivity.this);
        ll.setBackgroundColor(0X40000000);
        ll.setLayoutParams(lParams);
        // These padding values are raw pixels, not density-independent units.
        ll.setPadding(16, 16, 16, 16);
        TextView tv = new TextView(HistoryActivity.this);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setText(getString(R.string.ThereIsNothing));
        ll.addView(tv);


        // Vertical and not reversed, so the top of the list is position 0 of countItems.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new HistoryAdapter(this);

        recyclerView.setAdapter(adapter);

        // Reads all columns of every saved row with no ordering clause, so the order of countItems
        // follows whatever order SQLite returns.
        cursor = database.query("saved", null, null, null, null, null, null);

        // moveToFirst returns false on an empty table, which takes the else branch and shows the
        // placeholder instead of wiring up paging.
        if (cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex("id");

            int TypeIndex = cursor.getColumnIndex("type");
            do {
                countItems.add(new HistoryCountItems(cursor.getInt(idIndex), cursor.getInt(TypeIndex)));

            } while (cursor.moveToNext());

            // Reverses the query order so that the rows returned last appear at the top of the
            // list.
            Collections.reverse(countItems);

            // Example: 23 rows give 23 / 10.0 = 2.3, which rounds up to 3 pages of 10, 10 and 3
            // items.
            TOTAL_PAGES = (int) Math.ceil(countItems.size()/PageItems);

            // The listener is attached only when rows exist; its callbacks share isLoading,
            // isLastPage and currentPage with the loaders.
            recyclerView.addOnScrollListener(new HistoryPaginationScrollListener(linearLayoutManager) {
                @Override
                protected void loadMoreItems() {
                    isLoading = true;
                    // currentPage is advanced before the load runs, so loadNextPage computes its
                    // slice from the new page number.
                    currentPage += 1;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The load runs on the main thread after a short delay. The isOpen
                            // check skips it if onDestroy has already closed the database before
                            // the delayed task fires.
                            if (database.isOpen()) loadNextPage();
                        }
                    }, 100);
                }

                @Override
                public boolean isLastPage() {
                    return isLastPage;
                }

                @Override
                public boolean isLoading() {
                    return isLoading;
                }
            });
            loadFirstPage();
            // Called only after the first page is in the adapter, and only when there is at least
            // one row.
            adapter.swipe(recyclerView, adapter, context, ll, llMain);
        }else {
            // Clears llMain so the placeholder is its only child.
            llMain.removeAllViews();
            llMain.addView(ll);
        }
        // Only the id/type cursor is closed here; each item builder opens and closes its own
        // cursor for each id.
        cursor.close();


    }

    /**
     * Builds items for positions 0 to n-1 of countItems. With more than one page, n is the page
     * size of ten; otherwise it is the whole list, for example 7 for seven rows.
     */
    private void loadFirstPage() {
        List<HistoryViewType> items = new ArrayList<>();
        int n;
        if (TOTAL_PAGES > 1){
            n = (int) PageItems;
        }else {
            n = countItems.size();
        }
        for (int i = 0; i < n; i++) {
            // The stored type number selects the builder, and each builder appends zero or more
            // items to the shared list. Unknown types are skipped, so a page can hold fewer items
            // than the rows it covers.
            switch (countItems.get(i).type) {
                case 0:
                    initialisationAddition(countItems.get(i).id, items);
                    continue;
                case 1:
                    initialisationSubtraction(countItems.get(i).id, items);
                    continue;
                case 2:
                    initialisationMultiplicationCh(countItems.get(i).id, items);
                    continue;
                case 3:
                    initialisationMultiplication(countItems.get(i).id, items);
                    continue;
                case 4:
                    initialisationInverse(countItems.get(i).id, items);
                    continue;
                case 5:
                    initialisationDeterminant(countItems.get(i).id, items);
                    continue;
                case 6:
                    initialisationTransponation(countItems.get(i).id, items);
                    continue;
                case 7:
                    initialisationDegree(countItems.get(i).id, items);
                    continue;
                case 8:
                    initialisationRank(countItems.get(i).id, items);
                    continue;
                case 9:
                    initialisationMatrixEquations(countItems.get(i).id, items);
                    continue;
                case 10:
                    initialisationSLAU(countItems.get(i).id, items);
                    continue;
                default:
                    continue;
            }
        }
        // Items are added in one batch after the loop, so the adapter receives the whole page at
        // once.
        adapter.addAll(items);

        // On the first load currentPage is PAGE_START (0) and TOTAL_PAGES is at least 1, so the
        // progress footer is added here only when more than one page exists.
        if (currentPage < TOTAL_PAGES - 1) adapter.add(progressItem);
        else isLastPage = true;

    }

    /**
     * Shows page currentPage, covering positions n up to w-1. Example with 23 rows and 3 pages:
     * page 1 gives n = 10 and, since 3 > 2, w = 20. Page 2 gives n = 20 and w = 23, the list size,
     * after which isLastPage is set.
     */
    private void loadNextPage() {
        List<HistoryViewType> items = new ArrayList<>();
        int n = (int) (currentPage * PageItems);
        int w;
        if (TOTAL_PAGES > currentPage+1){
            w = (int) (n + PageItems);
        }else {
            w = countItems.size();
        }
        for (int i = n; i < w; i++) {
            // Same dispatch on the stored type as in loadFirstPage; the two switches must stay in
            // step when a type is added.
            switch (countItems.get(i).type) {
                case 0:
                    initialisationAddition(countItems.get(i).id, items);
                    continue;
                case 1:
                    initialisationSubtraction(countItems.get(i).id, items);
                    continue;
                case 2:
                    initialisationMultiplicationCh(countItems.get(i).id, items);
                    continue;
                case 3:
                    initialisationMultiplication(countItems.get(i).id, items);
                    continue;
                case 4:
                    initialisationInverse(countItems.get(i).id, items);
                    continue;
                case 5:
                    initialisationDeterminant(countItems.get(i).id, items);
                    continue;
                case 6:
                    initialisationTransponation(countItems.get(i).id, items);
                    continue;
                case 7:
                    initialisationDegree(countItems.get(i).id, items);
                    continue;
                case 8:
                    initialisationRank(countItems.get(i).id, items);
                    continue;
                case 9:
                    initialisationMatrixEquations(countItems.get(i).id, items);
                    continue;
                case 10:
                    initialisationSLAU(countItems.get(i).id, items);
                    continue;
                default:
                    continue;
            }
        }
        // The footer is removed before the new items are added so that it stays the last row.
        // isLoading is cleared here so the listener may request the next page.
        adapter.removeLoadingFooter();
        isLoading = false;

        adapter.addAll(items);

        // Re-adds the footer only while pages remain; on the last page nothing is appended and
        // paging stops.
        if (currentPage < TOTAL_PAGES - 1) adapter.add(progressItem);
        else isLastPage = true;
    }

    /**
     * Builds an addition entry from the row with this id. The body is JSON whose "n" and "m" hold
     * the sizes as strings. If the body cannot be parsed, both stay 0 and the item is still added
     * with the raw body. A non-numeric value would throw NumberFormatException, which is not
     * caught here.
     */
    public void initialisationAddition(int _id, List<HistoryViewType> items) {

        String id = String.valueOf(_id);
        // Selects by id through a bound argument. The do-while adds one item per matching row, and
        // none when the id is no longer present.
        Cursor c1 = database.query("saved", null, "id = ?", new String[]{id}, null, null, null);
        if (c1.moveToFirst()) {
            int dateIndex = c1.getColumnIndex("date");
            int BodyIndex = c1.getColumnIndex("body");

            do {
                int n = 0;
                int m = 0;
                try {
                    JSONObject obj = new JSONObject(c1.getString(BodyIndex));
                    n = Integer.parseInt(obj.getString("n"));
                    m = Integer.parseInt(obj.getString("m"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The raw body string is passed along, so the item receives the full record as
                // well as the parsed sizes.
                items.add(new AdditionViewType(getString(R.string.AdditionMatrix), c1.getString(dateIndex), n, m, _id, c1.getString(BodyIndex), context));
            } while (c1.moveToNext());
        }
        c1.close();
    }

    /**
     * Follows the same pattern as the addition builder, producing a subtraction entry from "n" and
     * "m".
     */
    public void initialisationSubtraction(int _id, List<HistoryViewType> items) {
        String id = String.valueOf(_id);
        Cursor c1 = database.query("saved", null, "id = ?", new String[]{id}, null, null, null);

        if (c1.moveToFirst()) {
            int dateIndex = c1.getColumnIndex("date");

            int BodyIndex = c1.getColumnIndex("body");

            do {
                int n = 0;
                int m = 0;
                try {
                    JSONObject obj = new JSONObject(c1.getString(BodyIndex));
                    n = Integer.parseInt(obj.getString("n"));
                    m = Integer.parseInt(obj.getString("m"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                items.add(new SubtractionViewType(getString(R.string.SubstractionMatrix), c1.getString(dateIndex), n, m, _id, c1.getString(BodyIndex), context));

            } while (c1.moveToNext());
        }
        c1.close();
    }

    /**
     * Builds a scalar-multiplication entry. Besides "n" and "m", the body holds "k" as a bracketed
     * list of three numbers, which are turned into a FractionObject and reduced to one double.
     */
    public void initialisationMultiplicationCh(int _id, List<HistoryViewType> items) {
        String id = String.valueOf(_id);
        Cursor c1 = database.query("saved", null, "id = ?", new String[]{id}, null, null, null);

        if (c1.moveToFirst()) {
            int dateIndex = c1.getColumnIndex("date");

            int BodyIndex = c1.getColumnIndex("body");

            do {
                int n = 0;
                int m = 0;
                double k = 0;
                try {
                    JSONObject obj = new JSONObject(c1.getString(BodyIndex));
                    String sA = obj.getString("k");
                    // Strips only a leading "[" and a trailing "]". For example, "[1.0,2.0,1.0]"
                    // becomes "1.0,2.0,1.0", which gives three parts when split on commas.
                    sA = sA.replaceAll("^\\[|\\]$", "");
                    String[] stA = sA.split(",");
                    // Assumes at least three comma-separated parts; fewer would throw
                    // ArrayIndexOutOfBoundsException, which the JSONException handler does not
                    // catch.
                    FractionObject FoK = new FractionObject(Double.parseDouble(stA[0]),
                            Double.parseDouble(stA[1]), Double.parseDouble(stA[2]));


                    n = Integer.parseInt(obj.getString("n"));
                    m = Integer.parseInt(obj.getString("m"));

                    // Example: numerator 3, denominator 4 and sign -1 give k = 0.75 * -1 = -0.75.
                    // If the JSON fails to parse, k stays 0.
                    k = (FoK.numerator / FoK.denominator) * FoK.sign;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                items.add(new MultiplicationChViewType(getString(R.string.MultiplicationChMatrix), c1.getString(dateIndex), n, m, k, _id, c1.getString(BodyIndex), context));

            } while (c1.moveToNext());
        }
        c1.close();
    }

    /**
     * Builds a matrix-product entry; here "k" is read as a plain integer rather than the bracketed
     * fraction used by the scalar builder.
     */
    public void initialisationMultiplication(int _id, List<HistoryViewType> items) {
        String id = String.valueOf(_id);
        Cursor c1 = database.query("saved", null, "id = ?", new String[]{id}, null, null, null);

        if (c1.moveToFirst()) {
            int dateIndex = c1.getColumnIndex("date");
            int BodyIndex = c1.getColumnIndex("body");


            do {
                int n = 0;
                int m = 0;
                int k = 0;
                try {
                    JSONObject obj = new JSONObject(c1.getString(BodyIndex));
                    n = Integer.parseInt(obj.getString("n"));
                    m = Integer.parseInt(obj.getString("m"));
                    k = Integer.parseInt(obj.getString("k"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                items.add(new MultiplicationViewType(getString(R.string.MultiplicationMatrix), c1.getString(dateIndex), n, m, k, _id, c1.getString(BodyIndex), context));

            } while (c1.moveToNext());
        }
        c1.close();
    }

    /**
     * Builds an inverse entry from the size "n" and a numeric "method" code that is passed on
     * unchanged to the item.
     */
    public void initialisationInverse(int _id, List<HistoryViewType> items) {

        String id = String.valueOf(_id);
        Cursor c1 = database.query("saved", null, "id = ?", new String[]{id}, null, null, null);
        if (c1.moveToFirst()) {
            int dateIndex = c1.getColumnIndex("date");
            int BodyIndex = c1.getColumnIndex("body");

            do {
                int n = 0;
                int method = 0;
                try {
                    JSONObject obj = new JSONObject(c1.getString(BodyIndex));
                    n = Integer.parseInt(obj.getString("n"));
                    method = Integer.parseInt(obj.getString("method"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                items.add(new InverseViewType(getString(R.string.InversMatrix), c1.getString(dateIndex), n, method, _id, c1.getString(BodyIndex), context));

            } while (c1.moveToNext());
        }
        c1.close();
    }

    /**
     * Reads the same fields as the inverse builder, producing a determinant entry.
     */
    public void initialisationDeterminant(int _id, List<HistoryViewType> items) {

        String id = String.valueOf(_id);
        Cursor c1 = database.query("saved", null, "id = ?", new String[]{id}, null, null, null);
        if (c1.moveToFirst()) {
            int dateIndex = c1.getColumnIndex("date");
            int BodyIndex = c1.getColumnIndex("body");

            do {
                int n = 0;
                int method = 0;
                try {
                    JSONObject obj = new JSONObject(c1.getString(BodyIndex));
                    n = Integer.parseInt(obj.getString("n"));
                    method = Integer.parseInt(obj.getString("method"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                items.add(new DeterminantViewType(getString(R.string.DeterminationMatrix), c1.getString(dateIndex), n, method, _id, c1.getString(BodyIndex), context));

            } while (c1.moveToNext());
        }
        c1.close();
    }

    /**
     * Builds a transpose entry from "n" and "m", following the addition pattern.
     */
    public void initialisationTransponation(int _id, List<HistoryViewType> items) {
        String id = String.valueOf(_id);
        Cursor c1 = database.query("saved", null, "id = ?", new String[]{id}, null, null, null);

        if (c1.moveToFirst()) {
            int dateIndex = c1.getColumnIndex("date");
            int BodyIndex = c1.getColumnIndex("body");


            do {
                int n = 0;

                int m = 0;
                try {
                    JSONObject obj = new JSONObject(c1.getString(BodyIndex));
                    n = Integer.parseInt(obj.getString("n"));
                    m = Integer.parseInt(obj.getString("m"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                items.add(new TransponationViewType(getString(R.string.TransponationMatrix), c1.getString(dateIndex), n, m, _id, c1.getString(BodyIndex), context));

            } while (c1.moveToNext());
        }
        c1.close();
    }

    /**
     * Builds a power entry. The local n is read from the body's "m" key, and "k" supplies the
     * second number.
     */
    public void initialisationDegree(int _id, List<HistoryViewType> items) {
        String id = String.valueOf(_id);
        Cursor c1 = database.query("saved", null, "id = ?", new String[]{id}, null, null, null);

        if (c1.moveToFirst()) {
            int dateIndex = c1.getColumnIndex("date");
            int BodyIndex = c1.getColumnIndex("body");


            do {
                int n = 0;
                int k = 0;
                try {
                    JSONObject obj = new JSONObject(c1.getString(BodyIndex));
                    n = Integer.parseInt(obj.getString("m"));
                    k = Integer.parseInt(obj.getString("k"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                items.add(new DegreeViewType(getString(R.string.DegreeMatrix), c1.getString(dateIndex), n, k, _id, c1.getString(BodyIndex), context));

            } while (c1.moveToNext());
        }
        c1.close();
    }

    /**
     * Builds a rank entry and is the only builder that reads "n", "m" and "method" together.
     */
    public void initialisationRank(int _id, List<HistoryViewType> items) {
        String id = String.valueOf(_id);
        Cursor c1 = database.query("saved", null, "id = ?", new String[]{id}, null, null, null);

        if (c1.moveToFirst()) {
            int dateIndex = c1.getColumnIndex("date");
            int BodyIndex = c1.getColumnIndex("body");


            do {
                int n = 0;
                int m = 0;
                int method = 0;

                try {
                    JSONObject obj = new JSONObject(c1.getString(BodyIndex));
                    n = Integer.parseInt(obj.getString("n"));
                    m = Integer.parseInt(obj.getString("m"));
                    method = Integer.parseInt(obj.getString("method"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                items.add(new RankViewType(getString(R.string.RankMatrix), c1.getString(dateIndex), n, m, method, _id, c1.getString(BodyIndex), context));

            } while (c1.moveToNext());
        }
        c1.close();
    }

    /**
     * Builds a matrix-equation entry from the size "n" alone.
     */
    public void initialisationMatrixEquations(int _id, List<HistoryViewType> items) {

        String id = String.valueOf(_id);
        Cursor c1 = database.query("saved", null, "id = ?", new String[]{id}, null, null, null);
        if (c1.moveToFirst()) {
            int dateIndex = c1.getColumnIndex("date");
            int BodyIndex = c1.getColumnIndex("body");

            do {
                int n = 0;
                try {
                    JSONObject obj = new JSONObject(c1.getString(BodyIndex));
                    n = Integer.parseInt(obj.getString("n"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                items.add(new MatrixEquationsViewType(getString(R.string.MatrixEquations), c1.getString(dateIndex), n, _id, c1.getString(BodyIndex), context));

            } while (c1.moveToNext());
        }
        c1.close();
    }

    /**
     * Builds a linear-system entry from "n" and "method"; its title always uses the MethodGauss
     * string, whatever the method value.
     */
    public void initialisationSLAU(int _id, List<HistoryViewType> items) {

        String id = String.valueOf(_id);
        Cursor c1 = database.query("saved", null, "id = ?", new String[]{id}, null, null, null);
        if (c1.moveToFirst()) {
            int dateIndex = c1.getColumnIndex("date");
            int BodyIndex = c1.getColumnIndex("body");

            do {
                int n = 0;
                int method = 0;
                try {
                    JSONObject obj = new JSONObject(c1.getString(BodyIndex));
                    n = Integer.parseInt(obj.getString("n"));
                    method = Integer.parseInt(obj.getString("method"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                items.add(new SLAUViewType(getString(R.string.MethodGauss), c1.getString(dateIndex), n, method, _id, c1.getString(BodyIndex), context));

            } while (c1.moveToNext());
        }
        c1.close();
    }

    /**
     * Closing the helper here closes the shared database, which is why the delayed page load
     * checks isOpen first.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dbHelper.close();
    }

    /**
     * Only the home button is handled: it toggles the drawer on the start side. Every other item
     * falls through to the superclass.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                if(drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each matching menu id starts its screen on top of this one, and the rate entry opens an
     * external store page through a view intent. Whatever was chosen, the drawer is then closed
     * and the selection is reported as handled.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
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
            Intent intent = new Intent(this,transponation.class);
            startActivity(intent);
        } else if (id == R.id.btndeter) {
            Intent intent = new Intent(this,determinant.class);
            startActivity(intent);
        } else if (id == R.id.btnobern) {
            Intent intent = new Intent(this,inverse.class);
            startActivity(intent);
        } else if (id == R.id.btnstep) {
            Intent intent = new Intent(this,degree.class);
            startActivity(intent);
        }else if (id == R.id.btnrang) {
            Intent intent = new Intent(this,rank.class);
            startActivity(intent);
        }else if (id == R.id.btnme) {
            Intent intent = new Intent(this,matrixEquations.class);
            startActivity(intent);
        }else if (id == R.id.btng) {
            Intent intent = new Intent(this,gausa.class);
            startActivity(intent);
        } else if (id == R.id.settings) {
            Intent intent = new Intent(this,SettingsActivity.class);
            startActivity(intent);
        }else if (id == R.id.rateApp) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
