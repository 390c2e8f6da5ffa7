/*
 * Lists the saved transposition entries from the "saved" table as cards, highest _id first, and
 * lets the user reopen or delete each one. onCreate takes the largest _id and builds n = largest +
 * 2 view and button slots indexed by _id, then fills and attaches only the slots whose row exists.
 * onClick turns the pressed button back into a slot index used as the row's _id. Upload reads the
 * stored size and the cells of the single matrix A into num_save and sends them to
 * transponationResult; Delete removes the row and restarts this activity to show the updated list.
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

import com.drarivik.linearalgebra.premium.DBHelpers.TransponationDBHelper;
import com.drarivik.linearalgebra.premium.DecimalResults.transponationResult;

import java.text.DecimalFormat;

public class SaveTransponationResult extends AppCompatActivity implements View.OnClickListener{
	LinearLayout llmain;
	/**
	 * Per-entry containers indexed by row _id: Mainll[i] wraps the card ll[i], which stacks the
	 * name, the llA size row, the date and llbutton[i].
	 */
	LinearLayout[] Mainll, ll; 
	LinearLayout[] llA;
	LinearLayout[] llbutton;
	TextView tvmain; 
	/**
	 * tv[i][0] holds the entry name and tv[i][1] its date.
	 */
	TextView[][] tv; 
	/**
	 * Only tvN[i][0] and tvN[i][1] are filled, with the label and "n x m" size of matrix A.
	 */
	TextView[][] tvN;
	/**
	 * btn[i][0] is Upload and btn[i][1] is Delete for the row with _id i; onClick finds i by
	 * comparing view ids.
	 */
	Button[][] btn;
	/**
	 * n is the slot count; n_save and m_save hold the size of the last clicked entry, and num_save
	 * receives its cells.
	 */
	int n_save, m_save, n;
	double[][] num_save; 
    SQLiteDatabase database;
    TransponationDBHelper dbHelper;
    
    /**
     * id counts up as buttons are created, so btn[i][j] gets 2*i + j + 1; the local String id
     * inside the loops shadows it and holds the row key.
     */
    int count = 0; int id = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save_addition_result);
		
		DecimalFormat df = new DecimalFormat("#.######");
		
		llmain = (LinearLayout) findViewById(R.id.llmain);
			
		tvmain = (TextView) findViewById(R.id.tvmain);
		tvmain.setGravity(Gravity.CENTER);
        tvmain.append(getString(R.string.SavedTransponationResult));
        tvmain.append("\n");
        tvmain.append(getString(R.string.SavedTransponationResult1));
        dbHelper = new TransponationDBHelper(this);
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
          // Closed here because the else branch closes the same cursor on its own path.
          ccount.close();
          
          // n = count + 2 gives indexes 0..count+1, so every _id up to the largest has a slot;
          // with a largest _id of 4, n is 6.
          n = count + 2;
          
          ll = new LinearLayout[n];
          Mainll = new LinearLayout[n];
          
          llA = new LinearLayout[n];
          llbutton = new LinearLayout[n];
          btn = new Button[n][2];
          tv = new TextView[n][2];
          for (int i = 0; i < n; i++) {
        	  for (int j = 0; j < 2; j++) {
        		  // Ids start at 1: for n = 6 they run 1..12, and btn[3][0] gets 7.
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
		            	// Shows the stored size as rows x columns of the matrix that was saved.
		            	tvN[i][1].append(cursor.getInt(n_nameIndex) + " x " + cursor.getInt(m_nameIndex));

		            	tv[i][1].append(cursor.getString(dateIndex) + "");
		            } while (cursor.moveToNext());
		            
		            tv[i][0].setGravity(Gravity.CENTER);
		            ll[i].addView(tv[i][0]);
		            
		            llA[i].addView(tvN[i][0]);
		            tvN[i][1].setGravity(Gravity.CENTER);
		            llA[i].addView(tvN[i][1]);
		            ll[i].addView(llA[i]);
		            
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
        	ccount.close();
        	final TextView tvr = new TextView(this);
        	tvr.append("\n");
        	tvr.append(getString(R.string.YouHaveNoSaved));
        	tvr.setGravity(Gravity.CENTER);
        	tvr.setTextColor(Color.RED);
        	llmain.addView(tvr);
        }
	}
	
	@Override
	public void onClick(View v) {
		// i_n and i_m walk num_save row by row while cells are read, starting at [0][0].
		int  i_n, i_m;
		i_n = i_m = 0;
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
    			  // The array is reallocated on each click, so cells from an earlier entry never
    			  // carry over.
    			  num_save = new double[n_save][m_save];
    			  
    			   if (j == 0){
    				  Cursor cursor = database.query("saved", null, "_id = ?", new String[] { id }, null, null, null);
    					if (cursor.moveToFirst()) {
    				    	int numIndex = cursor.getColumnIndex("num");
    						do { 
    					    	// Values come from the row's "num" JSON, A1.. row by row. With
    					    	// m_save = 2, "A3" goes to [1][0].
    					    	num_save[i_n][i_m] =  SaveAdditionResult.cell(cursor.getString(numIndex), "A" + (i_n * m_save + i_m + 1));
    					    	i_m = i_m + 1;
    					    	if (i_m == m_save) {
    					    		i_n = i_n + 1; i_m = 0;} } 
    					  	while (i_n < n_save);
    					}
    					cursor.close();
    					i_n = 0; i_m = 0;
    				  							  
    				  Intent intent = new Intent(this, transponationResult.class);  
 
    				  // The size goes under "n" and "m" and each cell under "num1" plus its row
    				  // and column; with n_save = 2 and m_save = 3 the keys run num100, num101,
    				  // num102, num110, num111, num112.
    				  intent.putExtra("n", n_save);
    				  intent.putExtra("m", m_save);
    				  for(int k = 0; k < n_save; k++){
    					  for(int q = 0; q < m_save; q++){
				    		  intent.putExtra("num1" + k + q, num_save[k][q]);
    					  }
			    	  }  			    	  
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
