package com.drarivik.linearalgebra.premium;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drarivik.linearalgebra.premium.History.HistoryViewHolderFactory;
import com.drarivik.linearalgebra.premium.History.HistoryViewType;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the saved solutions of one operation. Each entry supplies its own view type, id and
 * binding, as in the history list.
 */
public class RVAdapter extends RecyclerView.Adapter {
    private List<HistoryViewType> dataSet;
    private Context context;

    public RVAdapter(Context context) {
        this.context = context;
        dataSet = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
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

    public void addAll(List<HistoryViewType> hvtList) {
        int start = dataSet.size();
        dataSet.addAll(hvtList);
        notifyItemRangeInserted(start, hvtList.size());
    }

    /**
     * Enables swipe-to-delete in both directions. The swiped entry is removed from the list and,
     * by its _id, from the operation's "saved" table in database. When no saved rows remain,
     * llMain's content is replaced by ll.
     */
    public void swipe(RecyclerView recyclerView, final RVAdapter adapter, final SQLiteDatabase database, final LinearLayout ll, final LinearLayout llMain) {
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAdapterPosition();
                // The id is read before the removal, after which position points at the next
                // entry.
                String id = String.valueOf(dataSet.get(position).getItemViewId());
                dataSet.remove(position);
                database.delete("saved", "_id = ?", new String[]{id});
                Cursor ccount = database.query("saved", null, null, null, null, null, null);
                if (!ccount.moveToFirst()) {
                    llMain.removeAllViews();
                    llMain.addView(ll);
                }
                ccount.close();
                adapter.notifyItemRemoved(position);
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }
}
