/*
 * Lists the saved subtraction entries from the "saved" table as cards, highest _id first, and lets
 * the user reopen or delete each one. onCreate finds the largest _id and builds n = largest + 2
 * view and button slots indexed by _id, then fills and attaches only the slots whose row exists.
 * onClick maps the pressed button back to its slot index, which it uses as the row's _id. Upload
 * reads the stored size and the A and B cells and sends them to substractionResult in an Intent;
 * Delete removes the row and restarts this activity to rebuild the list. database is opened in
 * onCreate and its helper closed in onDestroy.
 */
package com.drarivik.linearalgebra.premium;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarivik.linearalgebra.premium.DBHelpers.SubtructionDBHelper;
import com.drarivik.linearalgebra.premium.DecimalResults.substractionResult;

public class SaveSubtractionResult extends AppCompatActivity implements View.OnClickListener{
	LinearLayout llmain;
	/**
	 * Per-entry containers indexed by row _id: Mainll[i] wraps the card ll[i], which stacks the
	 * name, the llA and llB size rows, the date and llbutton[i].
	 */
	LinearLayout[] Mainll, ll; 
	LinearLayout[] llA, llB;
	LinearLayout[] llbutton;
	TextView tvmain; 
	/**
	 * tv[i][0] holds the entry name and tv[i][1] its date.
	 */
	TextView[][] tv; 
	/**
	 * tvN[i] holds the A label, A's "n x m", the B label and B's "n x m", in that order.
	 */
	TextView[][] tvN;
	/**
	 * btn[i][0] is Upload and btn[i][1] is Delete for the row with _id i; onClick finds i by
	 * comparing view ids.
	 */
	Button[][] btn;
	/**
	 * n is the slot count; n_save and m_save hold the size of the last clicked entry, and num_save
	 * and num1_save receive its A and B cells.
	 */
	int n_save, m_save, n;
	double[][] num_save; double[][] num1_save;
    SQLiteDatabase database;
    SubtructionDBHelper dbHelper;
    
    /**
     * id counts up as buttons are created, so btn[i][j] gets 2*i + j + 1; the local String id
     * inside the loops shadows it and holds the row key.
     */
    int count = 0; int id = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_addition_result);
		
		llmain = (LinearLayout) findViewById(R.id.llmain);
		
		tvmain = (TextView) findViewById(R.id.tvmain);
        tvmain.setText(getString(R.string.SavedSubtractionResult));
        dbHelper = new SubtructionDBHelper(this);
        database = dbHelper.getWritableDatabase();
         
        // ïîëó÷àåì äàííûå èç áä â âèäå êóðñîðà
        Cursor ccount = database.query("saved", null, null, null, null, null, null);
        // ñòàâèì êóðñîð íà ïåðâóþ ñòðîêó âûáîðêè
        // åñëè â âûáîðêå íåò ñòðîê, âîçâðàùàåòñÿ false
        if (ccount.moveToFirst()) {
            // îïðåäåëÿåì ïîðÿäêîâûå íîìåðà êîëîíîê ïî èìåíè
          int idIndex = ccount.getColumnIndex("_id");
          // Scans every row to keep the largest _id in count, since deleted rows can leave gaps in
          // the ids.
          do{ if (count < ccount.getInt(idIndex)) count = ccount.getInt(idIndex);
          } while (ccount.moveToNext());
          
          // n = count + 2 gives indexes 0..count+1, so every _id up to the largest has a slot;
          // with a largest _id of 3, n is 5.
          n = count + 2;
          
          ll = new LinearLayout[n];
          Mainll = new LinearLayout[n];
          
          llA = new LinearLayout[n];
          llB = new LinearLayout[n];
          llbutton = new LinearLayout[n];
          btn = new Button[n][2];
          tv = new TextView[n][2];
          for (int i = 0; i < n; i++) {
        	  for (int j = 0; j < 2; j++) {
        		  // Ids start at 1: for n = 5 they run 1..10, and btn[2][1] gets 6.
        		  id++;
        		  btn[i][j] = new Button(this);
        		  btn[i][j].setId(id);
                  btn[i][j].setOnClickListener(this);
        		  tv[i][j] = new TextView(this);
                  tv[i][j].setTextColor(Color.BLACK);
        	  }
          }
          LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
          
          for (int i = 0; i < n; i++){
        	  ll[i] = new LinearLayout(this);
        	  Mainll[i] = new LinearLayout(this);
        	  
              ll[i].setOrientation(LinearLayout.VERTICAL);
              ll[i].setBackgroundResource(R.drawable.linear_layout_stil);
              Mainll[i].setBackgroundResource(R.drawable.main_stile1);
              Mainll[i].addView(ll[i], lParams);
              
              llbutton[i] = new LinearLayout(this);
              llbutton[i].setOrientation(LinearLayout.HORIZONTAL);
              llbutton[i].setBackgroundResource(R.drawable.linear_button_stile);
              
              llA[i] = new LinearLayout(this);
              llA[i].setOrientation(LinearLayout.HORIZONTAL);
              
              llB[i] = new LinearLayout(this);
              llB[i].setOrientation(LinearLayout.HORIZONTAL);
              
          }
          
          tvN = new TextView[n][4];
          for (int i = 0; i < n; i++){
        	  for (int j = 0; j < 4; j++){
	        	  tvN[i][j] = new TextView(this);
	              tvN[i][j].setTextColor(Color.BLACK);
	              // Weight 1 lets the label and its value share the width of their row.
	              tvN[i][j].setLayoutParams(
	              new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT, 1.0f));
              }
          }
          
          // Walks the slots from the highest _id down, so newer entries are added to llmain first;
          // the loop has no condition and stops at the break when i == 0, so slot 0 is still
          // queried. Slots with no matching row are never attached.
          for (int i = n-1; ; i--){
		      String id = i + "";
		      Cursor cursor = database.query("saved", null, "_id = ?", new String[] { id }, null, null, null);
		      if (cursor.moveToFirst()) {
		    	  int nameIndex = cursor.getColumnIndex("name");
		    	  int n_nameIndex = cursor.getColumnIndex("n");
		    	  int m_nameIndex = cursor.getColumnIndex("m");
		          int dateIndex = cursor.getColumnIndex("date");
		          
		            do {
		            	tv[i][0].append(cursor.getString(nameIndex) + "");
		            	tv[i][0].append("\n");
		            	
		            	tvN[i][0].append(getString(R.string.DimennsionMatrixA));
		            	// A and B show the same n and m columns, because each row stores one size
		            	// for the pair.
		            	tvN[i][1].append(cursor.getInt(n_nameIndex) + " x " + cursor.getInt(m_nameIndex));
		            	tvN[i][2].append(getString(R.string.DimennsionMatrixB));	
		            	tvN[i][3].append(cursor.getInt(n_nameIndex) + " x " + cursor.getInt(m_nameIndex));
		            	tv[i][1].append(cursor.getString(dateIndex) + "");
		            } while (cursor.moveToNext());
		            
		            tv[i][0].setGravity(Gravity.CENTER);
		            ll[i].addView(tv[i][0]);
		            
		            llA[i].addView(tvN[i][0]);
		            tvN[i][1].setGravity(Gravity.CENTER);
		            llA[i].addView(tvN[i][1]);
		            ll[i].addView(llA[i]);
		            
		            llB[i].addView(tvN[i][2]);
		            tvN[i][3].setGravity(Gravity.CENTER);
		            llB[i].addView(tvN[i][3]);
		            ll[i].addView(llB[i]);
		            
		            tv[i][1].setGravity(Gravity.RIGHT);
		            ll[i].addView(tv[i][1]);
		            
		            btn[i][0].setText(getString(R.string.Upload));
		            btn[i][0].setBackgroundResource(R.drawable.button_save_stile);
		            btn[i][0].setLayoutParams(
		            new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f));
		            llbutton[i].addView(btn[i][0]);
		            
		            btn[i][1].setText(getString(R.string.Delete));
		            btn[i][1].setBackgroundResource(R.drawable.button_save_stile);
		            btn[i][1].setLayoutParams(
		            new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0f));
		            llbutton[i].addView(btn[i][1]);
		            ll[i].addView(llbutton[i]);
		            
		            llmain.addView(Mainll[i]);
		        }
		  
		      // Closed whether or not the slot had a row.
		      cursor.close();
		      if (i == 0) break;
          }
          
          for (int i = 0; i < n; i++)
        	  for (int j = 0; j < 2; j++)
        		  btn[i][j].setOnClickListener(this);
        }
        else {
        	final TextView tvr = new TextView(this);
        	tvr.append("\n");
        	tvr.append(getString(R.string.YouHaveNoSaved));
        	tvr.setGravity(Gravity.CENTER);
        	tvr.setTextColor(Color.RED);
        	llmain.addView(tvr);
        }
        // Closed after both branches, so the scan cursor stays open while the cards are built.
        ccount.close();
	}

	@Override
	protected void onDestroy() {
		// Releases the database opened in onCreate; the click handler relies on it being open.
		dbHelper.close();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// i_n and i_m walk the target matrix row by row while cells are read; they start at 0 for
		// A and are reset before B.
		int i_n = 0; int i_m = 0; 
		for (int i = 0; i < n; i++)
    	  for (int j = 0; j < 2; j++) {
    		  // The slot index i of the matched button is also the row's _id, because onCreate
    		  // filled slot i from the row with _id i.
    		  if (v.getId() == btn[i][j].getId()){
    			  
    			  String id = i + "";
    			  Cursor cursorsave = database.query("saved", null, "_id = ?", new String[] { id }, null, null, null);
		    		if (cursorsave.moveToFirst()) {
			    		int n_nameIndex = cursorsave.getColumnIndex("n");
			    	    int m_nameIndex = cursorsave.getColumnIndex("m");
			    	    
			    	    // Keeps the size of the last row returned; if no row matches, n_save and
			    	    // m_save keep the values from the previous click.
			    	    do { n_save = cursorsave.getInt(n_nameIndex);
			    	    	 m_save = cursorsave.getInt(m_nameIndex); } while (cursorsave.moveToNext());
		    		}
    			  
    			  cursorsave.close();
    			  // The arrays are reallocated on each click, so cells from an earlier entry never
    			  // carry over.
    			  num_save = new double[n_save][m_save];
    			  num1_save = new double[n_save][m_save];
    			  
    			   if (j == 0){
    				  Cursor cursor = database.query("saved", null, "_id = ?", new String[] { id }, null, null, null);
    					if (cursor.moveToFirst()) {
    				    	int numIndex = cursor.getColumnIndex("num");
    						do { 
    					    	// Cells are read from the row's "num" JSON, A1.. and B1.., row by
    					    	// row. i_m wraps at m_save, so with m_save = 3 "A4" lands in
    					    	// [1][0].
    					    	num_save[i_n][i_m] =  SaveAdditionResult.cell(cursor.getString(numIndex), "A" + (i_n * m_save + i_m + 1));
    					    	i_m = i_m + 1;
    					    	if (i_m == m_save) {
    					    		i_n = i_n + 1; i_m = 0;} } 
    					  	while (i_n < n_save);
    					}
    					cursor.close();
    					// Restarting at [0][0] lets B fill from the top-left just as A did.
    					i_n = 0; i_m = 0;
    				  
    				  // The row is queried again for B, whose cells are named B1.. with the same
    				  // row-major numbering as A.
    				  Cursor cursor1 = database.query("saved", null, "_id = ?", new String[] { id }, null, null, null);
  					if (cursor1.moveToFirst()) {
  				    	int numIndex = cursor1.getColumnIndex("num");
  						do { 
  					    	num1_save[i_n][i_m] =  SaveAdditionResult.cell(cursor1.getString(numIndex), "B" + (i_n * m_save + i_m + 1));
  					    	i_m = i_m + 1;
  					    	if (i_m == m_save) {
  					    		i_n = i_n + 1; i_m = 0;} } 
  					  	while (i_n < n_save);
  					}
  							  
    				  Intent intent = new Intent(this, substractionResult.class);  
 
    				  // The sizes go under "n" and "m" and each cell under "num1" (A) or "num2"
    				  // (B) plus its row and column, so A's cell at k = 1, q = 0 is stored under
    				  // "num110".
    				  intent.putExtra("n", n_save);
    				  intent.putExtra("m", m_save);
    				  for(int k = 0; k < n_save; k++){
    					  for(int q = 0; q < m_save; q++){
				    		  intent.putExtra("num1" + k + q, num_save[k][q]);
    					  }
			    	  }  
			    	  for(int k = 0; k < n_save; k++){
    					  for(int q = 0; q < m_save; q++){
				    		  intent.putExtra("num2" + k + q, num1_save[k][q]);
    					  }
			    	  }  
			    	  cursor1.close();
			    	  startActivity(intent);
			      }
    			   else if (j == 1) {
    				   	// The cells are kept in the row itself, so deleting the row removes the
    				   	// whole entry.
    				   	database.delete("saved", "_id = ?", new String[] { id });
			    		// Restarting the activity rebuilds the list without the deleted entry;
			    		// finish() drops the current copy.
			    		Intent intent = new Intent(this, getClass());
		  		  		finish();
		  		  		startActivity(intent);   				   	
    			   	}
			    	  
    			   // Leaves the column loop; button ids are unique, so the outer loop finds no
    			   // other match.
    			   break;
    		  }
    	  }
	}
}
