/*
 * Shows saved product entries as cards in a RecyclerView and deletes an entry when its card is
 * swiped. onCreateViewHolder inflates the item card and numbers its views. onBindViewHolder writes
 * two sizes per card: the record's lines by columns, and its columns by a formatted k value. swipe
 * attaches the delete-on-swipe handling and must be called once the RecyclerView and database
 * exist. On a swipe the record's rows are removed from three tables, and the list is rebuilt from
 * the saved table. If no rows are left, the given text view is added to the given layout. In every
 * case the removal at the swiped position is signalled to the adapter passed in.
 */
package com.drarivik.linearalgebra.premium;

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
import com.drarivik.linearalgebra.premium.DBHelpers.RankDBHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RVAdapterMultiplication extends RecyclerView.Adapter<RVAdapterMultiplication.PersonViewHolder> {

    /**
     * Caches the card's six child views when the holder is built; any id missing from the layout
     * leaves its field null.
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
     * Read by getItemCount and onBindViewHolder; a swipe points this field at a new list, so the
     * list given to the constructor stops tracking the adapter.
     */
    List<PersonMultiplication> persons;
    /**
     * Shared view id counter for all holders; it is only incremented.
     */
    int id = 0;
    RVAdapterMultiplication(List<PersonMultiplication> persons){
        this.persons = persons;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
    /**
     * Assigned on every bind rather than once.
     */
    DecimalFormat df;
    @Override
    public PersonViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item,viewGroup, false);
        // The card root gets the current counter and the edit icon gets the value after it, so
        // holder one has ids 0 and 1 and holder two has ids 1 and 2.
        v.setId(id++);
        PersonViewHolder pvh = new PersonViewHolder(v);
        pvh.edit.setId(id);
        return pvh;
    }

    @Override
    public void onBindViewHolder(PersonViewHolder rvMultiplication, int i) {
        // "#.######" keeps up to six fraction digits and drops trailing zeros, so 4.0 formats as
        // "4" and 0.125 as "0.125".
        df = new DecimalFormat("#.######");
        rvMultiplication.name.setText(persons.get(i).name);
        // Record sizes shown as lines by columns, e.g. "2 x 3".
        rvMultiplication.row.setText(persons.get(i).numberLines + " x " + persons.get(i).numberColumns );
        // DecimalFormat uses the default locale's decimal mark, so a comma is replaced by a dot;
        // 0.5 shows as "0.5" even where the locale writes "0,5".
        rvMultiplication.columns.setText(persons.get(i).numberColumns + " x " + df.format(persons.get(i).k).replace(",","."));
        rvMultiplication.date.setText(persons.get(i).date);
    }

    /**
     * Swipes in both directions delete and dragging is disabled. tv and llMain are used only when
     * the last record is removed, and database must be open for writing.
     */
    public void swipe(RecyclerView recyclerView, final RVAdapterMultiplication adapter, final SQLiteDatabase database, final TextView tv, final LinearLayout llMain){
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT){

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                // Taken before persons is replaced, so the lookup below still indexes the list
                // that was on screen.
                final int position = viewHolder.getAdapterPosition();
                final InitializationBaseData initBD = new InitializationBaseData();
                // The LEFT branch below does the same work.
                if (i == ItemTouchHelper.RIGHT){
                    // The swiped record's id is the key used for every delete below.
                    String id = String.valueOf(persons.get(position).id);


                    int count = 0;
                    // Deletes by the same _id column name in three tables: saved, the first values
                    // table and num2.
                    database.delete(RankDBHelper.TABLE_SAVED, RankDBHelper.KEY_ID + " = ?", new String[] { id });
                    database.delete(DBInterface.TABLE_MAS1, RankDBHelper.KEY_ID + " = ?", new String[] { id });
                    database.delete("num2", RankDBHelper.KEY_ID + " = ?", new String[] { id });
                    // The full scan only finds the highest remaining id; count starts at 0, so
                    // negative ids are ignored.
                    Cursor ccount = database.query(RankDBHelper.TABLE_SAVED, null,null,null,null,null,null);
                    if (ccount.moveToFirst()){
                        int idColIndex = ccount.getColumnIndex(RankDBHelper.KEY_ID);
                        do {
                            if (count < ccount.getInt(idColIndex)){
                                count = ccount.getInt(idColIndex);
                            }
                        }while (ccount.moveToNext());
                        // The loop covers ids count+1 down to 0; remaining ids 1 and 3 give count
                        // 3, the loop tries 4 to 0 and adds rows 3 then 1.
                        int increment = count+2;
                        // Here the list is replaced only when rows remain; the else branch handles
                        // an empty table.
                        persons = new ArrayList<>();
                        // Rebuild the list from the remaining rows, highest id first
                        for (int idValue = increment-1; idValue >= 0; idValue--) {
                            id = String.valueOf(idValue);
                            // One query per candidate id; each cursor is closed after its rows are
                            // read, before the next id is tried.
                            Cursor cursor = database.query(RankDBHelper.TABLE_SAVED, null,RankDBHelper.KEY_ID + " = ?",new String[] { id },null,null,null);
                            if (cursor.moveToFirst()) {
                                int nameColIndex = cursor.getColumnIndex(RankDBHelper.KEY_NAME);
                                int rowColIndex = cursor.getColumnIndex(RankDBHelper.KEY_ROW);
                                int columColIndex = cursor.getColumnIndex(RankDBHelper.KEY_COLUM);
                                int dateColIndex = cursor.getColumnIndex(RankDBHelper.KEY_DATE);
                                int rowIdColIndex = cursor.getColumnIndex(RankDBHelper.KEY_ID);
                                int kColIndex = cursor.getColumnIndex("k");

                                do {
                                    // Every row matching the id becomes a card, so a repeated id
                                    // gives repeated cards.
                                    persons.add(new PersonMultiplication(cursor.getString(nameColIndex),cursor.getString(dateColIndex), cursor.getInt(rowColIndex), cursor.getInt(columColIndex),cursor.getInt(rowIdColIndex),cursor.getInt(kColIndex)));
                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                        }
                    } else {
                        // With no rows left the list is emptied and tv is added to llMain. addView
                        // throws IllegalStateException if tv already has a parent, so tv must be
                        // detached before this point.
                        persons = new ArrayList<>();
                        llMain.addView(tv);
                    }
                    ccount.close();
                    // Signals one removal at the swiped position after the list field has been
                    // swapped for the rebuilt list.
                    adapter.notifyItemRemoved(position);
                }

                if (i == ItemTouchHelper.LEFT){
                    String id = String.valueOf(persons.get(position).id);


                    int count = 0;
                    database.delete(RankDBHelper.TABLE_SAVED, RankDBHelper.KEY_ID + " = ?", new String[] { id });
                    database.delete(DBInterface.TABLE_MAS1, RankDBHelper.KEY_ID + " = ?", new String[] { id });
                    database.delete("num2", RankDBHelper.KEY_ID + " = ?", new String[] { id });
                    Cursor ccount = database.query(RankDBHelper.TABLE_SAVED, null,null,null,null,null,null);
                    if (ccount.moveToFirst()){
                        int idColIndex = ccount.getColumnIndex(RankDBHelper.KEY_ID);
                        do {
                            if (count < ccount.getInt(idColIndex)){
                                count = ccount.getInt(idColIndex);
                            }
                        }while (ccount.moveToNext());
                        int increment = count+2;
                        persons = new ArrayList<>();
                        // Rebuild the list from the remaining rows, highest id first
                        for (int idValue = increment-1; idValue >= 0; idValue--) {
                            id = String.valueOf(idValue);
                            Cursor cursor = database.query(RankDBHelper.TABLE_SAVED, null,RankDBHelper.KEY_ID + " = ?",new String[] { id },null,null,null);
                            if (cursor.moveToFirst()) {
                                int nameColIndex = cursor.getColumnIndex(RankDBHelper.KEY_NAME);
                                int rowColIndex = cursor.getColumnIndex(RankDBHelper.KEY_ROW);
                                int columColIndex = cursor.getColumnIndex(RankDBHelper.KEY_COLUM);
                                int dateColIndex = cursor.getColumnIndex(RankDBHelper.KEY_DATE);
                                int rowIdColIndex = cursor.getColumnIndex(RankDBHelper.KEY_ID);
                                int kColIndex = cursor.getColumnIndex("k");

                                do {
                                    persons.add(new PersonMultiplication(cursor.getString(nameColIndex),cursor.getString(dateColIndex), cursor.getInt(rowColIndex), cursor.getInt(columColIndex),cursor.getInt(rowIdColIndex),cursor.getInt(kColIndex)));
                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                        }
                    } else {
                        persons = new ArrayList<>();
                        llMain.addView(tv);
                    }
                    ccount.close();
                    adapter.notifyItemRemoved(position);
                }
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        // Attaching the helper is what routes swipes on this RecyclerView to the callback above.
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        // Size of the list the field holds now, which after a swipe is the rebuilt one.
        return persons.size();
    }

}
