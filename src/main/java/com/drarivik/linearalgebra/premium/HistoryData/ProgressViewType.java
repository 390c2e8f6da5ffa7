/*
 * Placeholder row with no data: it reports PROGRESS_VIEW_TYPE and id -1, and binding only casts
 * the holder to ProgressViewHolder without setting any view.
 */
package com.drarivik.linearalgebra.premium.HistoryData;

import android.support.v7.widget.RecyclerView;

import com.drarivik.linearalgebra.premium.History.HistoryViewHolderFactory;
import com.drarivik.linearalgebra.premium.History.HistoryViewType;

/**
 * Row with no data of its own, bound to a ProgressViewHolder.
 */
public class ProgressViewType implements HistoryViewType{

    @Override
    public int getItemViewType() {
        return PROGRESS_VIEW_TYPE;
    }

    @Override
    public int getItemViewId() {
        // Fixed at -1 because this row has no stored entry.
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {
        HistoryViewHolderFactory.ProgressViewHolder holder = (HistoryViewHolderFactory.ProgressViewHolder) viewHolder;
    }


}
