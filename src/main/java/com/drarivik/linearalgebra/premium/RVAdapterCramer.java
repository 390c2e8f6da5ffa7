package com.drarivik.linearalgebra.premium;

import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The adapter of RecyclerViewActivityCramer and, through RVAdapterJordan, of
 * RecyclerViewActivityJordan: their saved systems as cards. A tap on a card calls the activity's
 * onFavoriteClick (item.xml's onClick) with the card's id set to its position, a tap on the edit
 * icon calls onClick with the position plus one.
 * A left or right swipe deletes the entry and reloads the list from the saved table.
 */
public class RVAdapterCramer extends RecyclerView.Adapter<RVAdapterCramer.PersonViewHolder> {

    public static class PersonViewHolder extends RecyclerView.ViewHolder{
        CardView cv;
        TextView name;
        TextView row;
        TextView date;
        ImageView edit;
        PersonViewHolder(View itemView){
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            name = itemView.findViewById(R.id.name);
            row = itemView.findViewById(R.id.row);
            date = itemView.findViewById(R.id.date);
            edit = itemView.findViewById(R.id.edit);
            itemView.findViewById(R.id.columns).setVisibility(View.GONE);
        }
    }
    /**
     * The caller's own list. It is refilled in place after a swipe, so the activity's clicks keep
     * indexing the list that is shown.
     */
    List<Person> persons;

    RVAdapterCramer(List<Person> persons){
        this.persons = persons;
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item, viewGroup, false);
        return new PersonViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PersonViewHolder rvCramer, int i) {
        rvCramer.cv.setId(i);
        rvCramer.edit.setId(i + 1);
        rvCramer.name.setText(persons.get(i).name);
        rvCramer.row.setText(persons.get(i).numberLines + " x " + persons.get(i).numberColumns);
        rvCramer.date.setText(persons.get(i).date);
    }

    /**
     * Attaches a swipe handler to recyclerView. A swipe deletes the entry from saved and num1,
     * refills persons from the database, and adds tv to llMain when nothing is left.
     */
    public void swipe(RecyclerView recyclerView, final RVAdapterCramer adapter, final SQLiteDatabase database, final TextView tv, final LinearLayout llMain){
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT){

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                final int position = viewHolder.getAdapterPosition();
                InitializationBaseDateOneMatrix initBD = new InitializationBaseDateOneMatrix();
                initBD.deleteData(database, String.valueOf(persons.get(position).id), llMain, tv);
                persons.clear();
                persons.addAll(initBD.persons);
                // The cards below move up one place, so they are bound again to get their new
                // positions as ids.
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, persons.size() - position);
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return persons.size();
    }
}
