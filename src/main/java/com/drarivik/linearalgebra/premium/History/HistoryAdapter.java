/*
 * Backs a RecyclerView with a list of HistoryViewType items: each item reports its own view-type
 * code and binds its own holder, while holders are built by HistoryViewHolderFactory from that
 * code. Items are appended one at a time, with one insert notification each. Swipe attaches a
 * touch helper that deletes a swiped item from the list and from the "saved" SQLite table. Once
 * that table has no rows left, it swaps a fallback layout into the screen.
 */
package com.drarivik.linearalgebra.premium.History;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drarivik.linearalgebra.premium.DBHelpers.HistoryDBHelper;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {
    /**
     * Adapter positions index this list directly, so every change to it must be followed by the
     * matching notify call.
     */
    private List<HistoryViewType> dataSet;
    private Context context;
    private boolean isLoadingAdded = false;

    public HistoryAdapter(Context context) {
        this.context = context;
        dataSet = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // The code returned here is the viewType later passed to onCreateViewHolder, so an item's
        // type and its holder class must agree or the item's bind cast fails.
        return dataSet.get(position).getItemViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return HistoryViewHolderFactory.create(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        dataSet.get(position).onBindViewHolder(holder);
    }


    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public void add(HistoryViewType hvt) {
        dataSet.add(hvt);
        // Notifies only the new last position, so addAll of three items onto a list of two gives
        // inserts at 2, 3 and 4.
        notifyItemInserted(dataSet.size() - 1);
    }

    public void addAll(List<HistoryViewType> hvtList) {
        for (HistoryViewType hvt : hvtList) {
            add(hvt);
        }
    }

    /**
     * Removes whatever item is currently last and notifies its position; for a list of five that
     * is position 4.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        int position = dataSet.size() - 1;
        HistoryViewType item = getItem(position);
        if (item != null) {
            dataSet.remove(position);
            notifyItemRemoved(position);
        }
    }

    public HistoryViewType getItem(int position) {
        return dataSet.get(position);
    }

    /**
     * Swiping is enabled both ways and dragging is turned off by the zero drag flags; the adapter
     * argument receives the removal notice, while this adapter's list is the one edited.
     */
    public void swipe(RecyclerView recyclerView, HistoryAdapter adapter, Context context, LinearLayout ll, LinearLayout llMain) {
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Удалить свайпнутый элемент
                int position = viewHolder.getAdapterPosition();
                // A helper is opened on each swipe and closed at the end, after whichever branch
                // ran.
                HistoryDBHelper dbHelper = new HistoryDBHelper(context);
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                if (direction == ItemTouchHelper.LEFT) {
                    // The id is read before the removal, since the position no longer points at
                    // this item afterward; the database row is matched on it.
                    String id = String.valueOf(dataSet.get(position).getItemViewId());
                    dataSet.remove(position);
                    database.delete("saved", "id = ?", new String[]{id});
                    // Queries the whole table only to learn whether any row remains; if none does,
                    // llMain's children are replaced by ll.
                    Cursor ccount = database.query("saved", null, null, null, null, null, null);
                    if (!ccount.moveToFirst()) {
                        llMain.removeAllViews();
                        llMain.addView(ll);
                    }
                    ccount.close();
                    adapter.notifyItemRemoved(position);
                }
                // A right swipe runs the same steps as a left one.
                if (direction == ItemTouchHelper.RIGHT) {
                    String id = String.valueOf(dataSet.get(position).getItemViewId());
                    dataSet.remove(position);
                    database.delete("saved", "id = ?", new String[]{id});
                    Cursor ccount = database.query("saved", null, null, null, null, null, null);
                    if (!ccount.moveToFirst()) {
                        llMain.removeAllViews();
                        llMain.addView(ll);
                    }
                    ccount.close();
                    adapter.notifyItemRemoved(position);
                }
                dbHelper.close();
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }
}
