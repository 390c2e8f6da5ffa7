/*
 * Shows saved entries as cards in a RecyclerView and deletes an entry when its card is swiped. The
 * adapter holds a list of Person records. onCreateViewHolder inflates the item_degree card and
 * numbers its views, and onBindViewHolder copies one record's fields into the card's text views.
 * swipe must be called with the list's RecyclerView and an open database before swipes do
 * anything. A swipe in either direction deletes the record's rows from two tables, refills the
 * list by reading the saved table back id by id, and signals the removal to the adapter passed in.
 */
package com.drarivik.linearalgebra.premium;

import android.content.Context;
import android.database.Cursor;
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

import com.drarivik.linearalgebra.premium.DBHelpers.DBInterface;
import com.drarivik.linearalgebra.premium.DBHelpers.DegreeDBHelper;
import com.drarivik.linearalgebra.premium.DBHelpers.RankDBHelper;

import java.util.ArrayList;
import java.util.List;

public class RVAdapterDegree extends RecyclerView.Adapter<RVAdapterDegree.PersonViewHolder> {

    /**
     * Looks up each child view of one card once, when the holder is built, so binding only sets
     * text; findViewById returns null for any id the layout lacks.
     */
    public static class PersonViewHolder extends RecyclerView.ViewHolder{
        CardView cv ;
        TextView name;
        TextView row;
        TextView columns;
        TextView date;
        ImageView edit;
        PersonViewHolder(View itemView){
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
     * Read by getItemCount and onBindViewHolder; onSwiped points this field at a new list, so the
     * list given to the constructor no longer tracks the adapter after a swipe.
     */
    List<Person> persons;
    /**
     * View id counter shared by every holder this adapter creates; it is only ever incremented.
     */
    int id = 0;

    /**
     * Stores the given list itself; no copy is made.
     */
    RVAdapterDegree(List<Person> persons){
        this.persons = persons;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public PersonViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_degree,viewGroup, false);
        // The card root takes the current counter and the counter then steps, so the edit icon
        // gets the next value: the first holder has card id 0 and edit id 1, the second card id 1
        // and edit id 2.
        v.setId(id++);
        PersonViewHolder pvh = new PersonViewHolder(v);
        pvh.edit.setId(id);
        return pvh;
    }

    @Override
    public void onBindViewHolder(PersonViewHolder rvDegree, int i) {
        // The second number shown is numberColumns plus one, so a record with numberColumns 2
        // shows 3.
        final int nFinal = persons.get(i).numberColumns + 1;
        rvDegree.name.setText(persons.get(i).name);
        // Both sides of the size come from numberLines, so a value of 4 shows as "4 x 4".
        rvDegree.row.setText(persons.get(i).numberLines + " x " + persons.get(i).numberLines);
        rvDegree.columns.setText("" + nFinal);
        rvDegree.date.setText(persons.get(i).date);
    }

    /**
     * Builds a callback with no drag directions and onMove returning false, so cards can only be
     * swiped; left and right swipes both delete. database must be open for writing because rows
     * are deleted inside the callback.
     */
    public void swipe(final Context context, RecyclerView recyclerView, final RVAdapterDegree adapter, final SQLiteDatabase database, final TextView tv, final LinearLayout llMain){
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT){

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                // The position is read while persons still holds the list that was on screen, so
                // the lookup of the swiped record below finds the right entry.
                final int position = viewHolder.getAdapterPosition();
                final InitializationBaseDateOneMatrix initBD = new InitializationBaseDateOneMatrix();
                // The LEFT branch below repeats the same steps.
                if (i == ItemTouchHelper.RIGHT){
                    // The swiped record's id selects the rows to delete in both tables.
                    String id = String.valueOf(persons.get(position).id);

                    int count = 0;
                    persons = new ArrayList<>();
                    persons = new ArrayList<>();

                    DegreeDBHelper degreeDBHelper = new DegreeDBHelper(context);
                    // Removes the record from the saved table first, then its rows in the values
                    // table that carry the same id.
                    database.delete(RankDBHelper.TABLE_SAVED, RankDBHelper.KEY_ID + " = ?", new String[] { id });
                    database.delete(DBInterface.TABLE_MAS1, DBInterface.KEYMAS_ID1 + " = ?", new String[] { id });
                    // Reads every remaining row only to find the highest id; count starts at 0, so
                    // negative ids are not counted.
                    Cursor ccount = database.query(RankDBHelper.TABLE_SAVED, null,null,null,null,null,null);
                    // If no rows remain this is false, nothing is read and persons stays the empty
                    // list created above.
                    if (ccount.moveToFirst()){
                        int idColIndex = ccount.getColumnIndex(RankDBHelper.KEY_ID);
                        do {
                            if (count < ccount.getInt(idColIndex)){
                                count = ccount.getInt(idColIndex);
                            }
                        }while (ccount.moveToNext());
                        // The loop runs from count+1 down to 0. Remaining ids 0, 2 and 5 give
                        // count 5, so the loop tries 6 down to 0 and adds the rows for 5, 2 and 0
                        // in that order.
                        int increment = count+2;

                        // Rebuild the list from the remaining rows, highest id first
                        for (int idValue = increment-1; idValue >= 0; idValue--) {
                            id = String.valueOf(idValue);
                            // One query is made per candidate id, so the cost grows with the
                            // highest id rather than the number of rows; each cursor is closed
                            // once it has been read.
                            Cursor cursor = database.query(RankDBHelper.TABLE_SAVED, null,RankDBHelper.KEY_ID + " = ?",new String[] { id },null,null,null);
                            if (cursor.moveToFirst()) {
                                int nameColIndex = cursor.getColumnIndex(RankDBHelper.KEY_NAME);
                                int rowColIndex = cursor.getColumnIndex(RankDBHelper.KEY_ROW);
                                int columColIndex = cursor.getColumnIndex("k");
                                int dateColIndex = cursor.getColumnIndex(RankDBHelper.KEY_DATE);
                                int rowIdColIndex = cursor.getColumnIndex(RankDBHelper.KEY_ID);

                                // Every row sharing the id is added, so two rows with the same id
                                // give two cards.
                                do {
                                    persons.add(new Person(cursor.getString(nameColIndex),cursor.getString(dateColIndex), cursor.getInt(rowColIndex), cursor.getInt(columColIndex),cursor.getInt(rowIdColIndex)));
                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                        }
                    }
                    ccount.close();
                    // Only a single removal at the swiped position is signalled, after the list
                    // field has already been replaced with the reloaded list.
                    adapter.notifyItemRemoved(position);
                }

                if (i == ItemTouchHelper.LEFT){
                    String id = String.valueOf(persons.get(position).id);

                    int count = 0;
                    persons = new ArrayList<>();
                    persons = new ArrayList<>();

                    DegreeDBHelper degreeDBHelper = new DegreeDBHelper(context);
                    database.delete(RankDBHelper.TABLE_SAVED, RankDBHelper.KEY_ID + " = ?", new String[] { id });
                    database.delete(DBInterface.TABLE_MAS1, DBInterface.KEYMAS_ID1 + " = ?", new String[] { id });
                    Cursor ccount = database.query(RankDBHelper.TABLE_SAVED, null,null,null,null,null,null);
                    if (ccount.moveToFirst()){
                        int idColIndex = ccount.getColumnIndex(RankDBHelper.KEY_ID);
                        do {
                            if (count < ccount.getInt(idColIndex)){
                                count = ccount.getInt(idColIndex);
                            }
                        }while (ccount.moveToNext());
                        int increment = count+2;

                        // Rebuild the list from the remaining rows, highest id first
                        for (int idValue = increment-1; idValue >= 0; idValue--) {
                            id = String.valueOf(idValue);
                            Cursor cursor = database.query(RankDBHelper.TABLE_SAVED, null,RankDBHelper.KEY_ID + " = ?",new String[] { id },null,null,null);
                            if (cursor.moveToFirst()) {
                                int nameColIndex = cursor.getColumnIndex(RankDBHelper.KEY_NAME);
                                int rowColIndex = cursor.getColumnIndex(RankDBHelper.KEY_ROW);
                                int columColIndex = cursor.getColumnIndex("k");
                                int dateColIndex = cursor.getColumnIndex(RankDBHelper.KEY_DATE);
                                int rowIdColIndex = cursor.getColumnIndex(RankDBHelper.KEY_ID);

                                do {
                                    persons.add(new Person(cursor.getString(nameColIndex),cursor.getString(dateColIndex), cursor.getInt(rowColIndex), cursor.getInt(columColIndex),cursor.getInt(rowIdColIndex)));
                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                        }
                    }
                    ccount.close();
                    adapter.notifyItemRemoved(position);
                }
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        // Counts whatever list the field holds now, which after a swipe is the reloaded one.
        return persons.size();
    }
}
