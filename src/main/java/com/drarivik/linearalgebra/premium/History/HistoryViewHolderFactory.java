/*
 * Turns a RecyclerView view type into its holder. The adapter's onCreateViewHolder calls create,
 * which inflates a layout into the parent without attaching it, because RecyclerView attaches the
 * view itself. The entry holders all take their card views in ItemViewHolder's constructor and are
 * filled later by the bound item. The progress footer is a plain holder with no views looked up.
 * Only types matched in create are accepted: any other value throws.
 */
package com.drarivik.linearalgebra.premium.History;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarivik.linearalgebra.premium.R;

/**
 * Builds the holder for each view type of HistoryViewType. Every entry type has its own holder
 * class, because each HistoryData item casts its holder to that class; the entry holders share the
 * card's fields through ItemViewHolder.
 */
public class HistoryViewHolderFactory {

    /**
     * Every entry type except degree inflates R.layout.item, so they share one card layout. Degree
     * uses item_degree, and the footer uses item_progress. A view type with no case, for example
     * one added to HistoryViewType but not here, ends in IllegalArgumentException rather than a
     * null holder.
     */
    public static RecyclerView.ViewHolder create(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case HistoryViewType.ADDITION_VIEW_TYPE:
                return new AdditionViewHolder(inflater.inflate(R.layout.item, parent, false));
            case HistoryViewType.SUBTRACTION_VIEW_TYPE:
                return new SubtractionViewHolder(inflater.inflate(R.layout.item, parent, false));
            case HistoryViewType.MULTIPLICATION_CH__VIEW_TYPE:
                return new MultiplicationChViewHolder(inflater.inflate(R.layout.item, parent, false));
            case HistoryViewType.MULTIPLICATION_VIEW_TYPE:
                return new MultiplicationViewHolder(inflater.inflate(R.layout.item, parent, false));
            case HistoryViewType.INVERSE_VIEW_TYPE:
                return new InverseViewHolder(inflater.inflate(R.layout.item, parent, false));
            case HistoryViewType.DETERMINANT_VIEW_TYPE:
                return new DeterminantViewHolder(inflater.inflate(R.layout.item, parent, false));
            case HistoryViewType.TRANSPONATION_VIEW_TYPE:
                return new TransponationViewHolder(inflater.inflate(R.layout.item, parent, false));
            case HistoryViewType.DEGREE_VIEW_TYPE:
                // item_degree still goes through ItemViewHolder's lookups. Any of the six ids that
                // this layout lacks leaves its field null, since findViewById returns null when no
                // view matches.
                return new DegreeViewHolder(inflater.inflate(R.layout.item_degree, parent, false));
            case HistoryViewType.RANK_VIEW_TYPE:
                return new RankViewHolder(inflater.inflate(R.layout.item, parent, false));
            case HistoryViewType.MATRIX_EQUATIONS_VIEW_TYPE:
                return new MatrixEquationsViewHolder(inflater.inflate(R.layout.item, parent, false));
            case HistoryViewType.SLAU_VIEW_TYPE:
                return new SLAUViewHolder(inflater.inflate(R.layout.item, parent, false));
            case HistoryViewType.PROGRESS_VIEW_TYPE:
                // ProgressViewHolder is not an ItemViewHolder, so binding code must not cast a
                // footer to the card class.
                return new ProgressViewHolder(inflater.inflate(R.layout.item_progress, parent, false));
            default:
                throw new IllegalArgumentException("Unknown view type " + viewType);
        }
    }

    /**
     * The card of one saved entry: its name, two size or method lines, the date, and the edit icon.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * The fields are public so binding code outside this class can write to the card directly.
         * name, row, columns and date are the text lines, and edit is the icon.
         */
        public CardView cv;
        public TextView name;
        public TextView row;
        public TextView columns;
        public TextView date;
        public ImageView edit;

        /**
         * The constructor is package-private, so holders are made only inside this package, in
         * practice by create. It looks the views up once per holder, not on each bind.
         */
        ItemViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            name = itemView.findViewById(R.id.name);
            row = itemView.findViewById(R.id.row);
            columns = itemView.findViewById(R.id.columns);
            date = itemView.findViewById(R.id.date);
            edit = itemView.findViewById(R.id.edit);
        }
    }

    /**
     * Like the ten classes after it, this one adds no fields or logic. Only its class differs, and
     * create picks it by the matching view type.
     */
    public static class AdditionViewHolder extends ItemViewHolder {
        AdditionViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class SubtractionViewHolder extends ItemViewHolder {
        SubtractionViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class MultiplicationChViewHolder extends ItemViewHolder {
        MultiplicationChViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class MultiplicationViewHolder extends ItemViewHolder {
        MultiplicationViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class InverseViewHolder extends ItemViewHolder {
        InverseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class DeterminantViewHolder extends ItemViewHolder {
        DeterminantViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class TransponationViewHolder extends ItemViewHolder {
        TransponationViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class DegreeViewHolder extends ItemViewHolder {
        DegreeViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class RankViewHolder extends ItemViewHolder {
        RankViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class MatrixEquationsViewHolder extends ItemViewHolder {
        MatrixEquationsViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class SLAUViewHolder extends ItemViewHolder {
        SLAUViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The footer shown while the history loads its next page.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * The footer has no views to look up; the holder only keeps the inflated progress layout.
         */
        ProgressViewHolder(View itemView) {
            super(itemView);
        }
    }
}
