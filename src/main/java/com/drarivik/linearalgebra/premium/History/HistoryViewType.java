/*
 * Contract for one history row: it names its view-type code and its stored id, and binds itself
 * into a holder.
 */
package com.drarivik.linearalgebra.premium.History;

import android.support.v7.widget.RecyclerView;

public interface HistoryViewType {
    int getItemViewType();
    int getItemViewId();
    void onBindViewHolder(RecyclerView.ViewHolder holder);

    /**
     * Codes 0 to 11 are all distinct, so each one picks a single holder kind when the adapter
     * creates holders.
     */
    int ADDITION_VIEW_TYPE = 0;
    int SUBTRACTION_VIEW_TYPE = 1;
    int MULTIPLICATION_CH__VIEW_TYPE = 2;
    int MULTIPLICATION_VIEW_TYPE = 3;
    int INVERSE_VIEW_TYPE = 4;
    int DETERMINANT_VIEW_TYPE = 5;
    int TRANSPONATION_VIEW_TYPE = 6;
    int DEGREE_VIEW_TYPE = 7;
    int RANK_VIEW_TYPE = 8;
    int MATRIX_EQUATIONS_VIEW_TYPE = 9;
    int SLAU_VIEW_TYPE = 10;
    int PROGRESS_VIEW_TYPE = 11;
}
