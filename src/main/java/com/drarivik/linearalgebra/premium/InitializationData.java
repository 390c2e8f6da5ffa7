/*
 * Builds two parallel matrix-input grids of EditTexts, reads them into two double arrays and opens
 * a result activity with the values. The constructor only stores every shared array, layout,
 * button and keyboard in static fields. IntializationView must run next to create the EditTexts
 * and both GridLayouts, because each spinner method first calls removeAllViews on those grids. The
 * spinner methods then lay the same EditTexts out again at a new size, and GetData checks the text
 * and copies it into num1 and num2. The static openResult reads those statics, so GetData should
 * return 1 before it is called.
 */
package com.drarivik.linearalgebra.premium;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarivik.linearalgebra.premium.CustomKeyboards.CustomKeyboard;

public class InitializationData {
	/**
	 * Replaced in openResult when the class named by nameMethod loads; otherwise the intent passed
	 * to the constructor is the one sent.
	 */
	static Intent intent;
	static EditText[][] editTexts,editTexts1;
	static LinearLayout[] linearLayout,linearLayout1;
	/**
	 * n is used as the row count and m as the column count everywhere; both are static, so
	 * openResult sends whatever size was set last.
	 */
	static int n,m;
	static CustomKeyboard mCustomKeyboard;
	/**
	 * Handed to a LengthFilter on each cell, so a cell holds at most 8 characters: "-123.456" fits
	 * but "-1234.567" is cut off.
	 */
	int maxLength=8;
	static double[][] num1,num2;
	static LinearLayout llMain1,llMain2;
	GridLayout.LayoutParams[][] paramEditText,paramEditText1;
	GridLayout gridLayout,gridLayout1;
	static Button btnrozv;
	static String nameMethod;
	/**
	 * Only stores references and creates nothing. The caller's arrays must be large enough for
	 * every size the spinners can pick.
	 */
	public InitializationData(String nameMethod1, Intent intent1,int n1,int m1,double[][] number1,double[][] number2, EditText[][] editText,EditText[][] editText1,
							  LinearLayout[] linearLayout_,LinearLayout[] linearLayout1_,LinearLayout llmain1,LinearLayout llmain2,Button button,CustomKeyboard customKeyboard){
        nameMethod=nameMethod1;
	    intent=intent1;  
	    n=n1;
	    m=m1;
	    num1=number1;
	    num2=number2;
	    editTexts=editText;
	    editTexts1=editText1;
	    linearLayout=linearLayout_;
	    linearLayout1=linearLayout1_;
	    llMain1=llmain1;
	    llMain2=llmain2;
	    btnrozv=button;
	    mCustomKeyboard=customKeyboard;
	}
	/**
	 * Sets the row count to position+2 (position 0 gives 2 rows) and rebuilds both grids from the
	 * existing EditTexts, keeping m.
	 */
	public void spinner(int position,Context context)
	{
	    btnrozv.setTextSize(20);
	    btnrozv.setText("=");
	    llMain1.removeAllViews();
	    llMain2.removeAllViews();
	    // The cells must be detached from the old grids before they are added to new ones, because
	    // an Android view that already has a parent cannot be added to another.
	    gridLayout.removeAllViews();
	    gridLayout1.removeAllViews();
	    n=position+2;
		// Keeps the keyboard's n in step with the new row count.
		mCustomKeyboard.n=n;
	    gridLayout=new GridLayout(context);               
	   	gridLayout.setRowCount(n);
	   	gridLayout.setColumnCount(m);
	   	llMain1.addView(gridLayout);
	   	
	    gridLayout1=new GridLayout(context);               
	    gridLayout1.setRowCount(n);
	    gridLayout1.setColumnCount(m);
	   	llMain2.addView(gridLayout1);

	    // Each cell gets its own params with FILL gravity, so it stretches to fill its grid cell.
	    paramEditText=new GridLayout.LayoutParams[n][m];
	    paramEditText1=new GridLayout.LayoutParams[n][m];
	   	for(int i=0;i<n;i++)
	    {
	    	for(int j=0;j<m;j++)
	    	{
	    		paramEditText[i][j]=new GridLayout.LayoutParams();
	    		paramEditText1[i][j]=new GridLayout.LayoutParams();
	    		paramEditText[i][j].setGravity(Gravity.FILL);
	    		paramEditText1[i][j].setGravity(Gravity.FILL);
	    		editTexts[i][j].setLayoutParams(paramEditText[i][j]);
	    		editTexts1[i][j].setLayoutParams(paramEditText1[i][j]);
	    		gridLayout.addView(editTexts[i][j]);
	       		gridLayout1.addView(editTexts1[i][j]);
	       		// Registration uses the ids assigned in IntializationView, so every cell in the
	       		// new range must already have been given its id there.
	       		mCustomKeyboard.registerEditText(editTexts[i][j].getId());
	       		mCustomKeyboard.registerEditText(editTexts1[i][j].getId());
	    	}
	    }
	}
	/**
	 * Same rebuild as spinner, but only the column count m changes to position+2, and the
	 * keyboard's n is left as it is.
	 */
	public void spinner1(int position,Context context)
	{
	    btnrozv.setTextSize(20);
	    btnrozv.setText("=");
	    llMain1.removeAllViews();
	    llMain2.removeAllViews();
	    gridLayout.removeAllViews();
	    gridLayout1.removeAllViews();
	    m=position+2;
	    gridLayout=new GridLayout(context);               
	   	gridLayout.setRowCount(n);
	   	gridLayout.setColumnCount(m);
	   	llMain1.addView(gridLayout);
	   	
	    gridLayout1=new GridLayout(context);               
	    gridLayout1.setRowCount(n);
	    gridLayout1.setColumnCount(m);
	   	llMain2.addView(gridLayout1);

	    paramEditText=new GridLayout.LayoutParams[n][m];
	    paramEditText1=new GridLayout.LayoutParams[n][m];
	   	for(int i=0;i<n;i++)
	    {
	    	for(int j=0;j<m;j++)
	    	{
	    		paramEditText[i][j]=new GridLayout.LayoutParams();
	    		paramEditText1[i][j]=new GridLayout.LayoutParams();
	    		paramEditText[i][j].setGravity(Gravity.FILL);
	    		paramEditText1[i][j].setGravity(Gravity.FILL);
	    		editTexts[i][j].setLayoutParams(paramEditText[i][j]);
	    		editTexts1[i][j].setLayoutParams(paramEditText1[i][j]);
	    		gridLayout.addView(editTexts[i][j]);
	       		gridLayout1.addView(editTexts1[i][j]);
	       		mCustomKeyboard.registerEditText(editTexts[i][j].getId());
	       		mCustomKeyboard.registerEditText(editTexts1[i][j].getId());
	    	}
	    }
	}
	/**
	 * Walks the cells row by row. Returns 1 when every cell of both matrices parses as a double.
	 * At the first bad cell it shows toast2 for empty text or toast1 for text Double.parseDouble
	 * rejects, then returns 0. Cells before the failing one are already written, so a failure at
	 * [1][0] leaves row 0 of num1 and num2 updated.
	 */
	public int GetData(Toast toast1,Toast toast2) 
	{
		for(int i=0;i<n;i++)
		{
			for(int j=0;j<m;j++)
			{
				if(TextUtils.isEmpty(editTexts[i][j].getText().toString()))
				{
					toast2.show();	
					return 0;
				}
				if(TextUtils.isEmpty(editTexts1[i][j].getText().toString()))
				{
					toast2.show();	
					return 0;
				}
				// Both texts are parsed here only as a test, so a cell pair is stored only when
				// both are numbers.
				try{
					Double.parseDouble(editTexts[i][j].getText().toString());
					Double.parseDouble(editTexts1[i][j].getText().toString());
					}
	            catch (NumberFormatException e)
	            {
	            	toast1.show();
	            	return 0;
	            }
				num1[i][j]=Double.parseDouble(editTexts[i][j].getText().toString());
				num2[i][j]=Double.parseDouble(editTexts1[i][j].getText().toString());
			}
		}
	
		return 1;
	}
	
	/**
	 * Creates n row LinearLayouts per matrix, the two GridLayouts and a new EditText for every
	 * cell in the current n by m range. It must run before any spinner method.
	 */
	public void IntializationView(Context context)
	{
		gridLayout=new GridLayout(context);
		gridLayout1=new GridLayout(context);
		for (int i=0;i<n;i++)
		{
			linearLayout[i]=new LinearLayout(context);
			linearLayout1[i]=new LinearLayout(context);
			linearLayout[i].setOrientation(LinearLayout.HORIZONTAL);
			linearLayout1[i].setOrientation(LinearLayout.HORIZONTAL);
		}
		// For a square size, first-matrix cell (i,j) gets id 10*(i+1)+(j+1). With n=m=3, row 0
		// gets 11,12,13; then id=13-3+10=20, so row 1 gets 21,22,23.
		int id=10;
		for(int i=0;i<n;i++)
		{
			for(int j=0;j<m;j++)
			{
				editTexts[i][j]=new EditText(context);
		        editTexts[i][j].setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
		        editTexts[i][j].setHint("00");
		        editTexts[i][j].setHintTextColor(1);
		   	    editTexts[i][j].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		        id++;
		        editTexts[i][j].setId(id);	 
		        editTexts[i][j].setBackgroundResource(R.drawable.input_stile);
		        editTexts[i][j].setGravity(Gravity.RIGHT);
		        
			}
			id=id-n+10;
		}
		// For a square size, second-matrix cell (i,j) gets 100*(i+1)+10*(j+1). With n=m=3, row 0
		// gets 110,120,130; then id=130-30+100=200, so row 1 gets 210,220,230.
		id=100;
		for(int i=0;i<n;i++)
		{
			for(int j=0;j<m;j++)
			{
				editTexts1[i][j]=new EditText(context);
				editTexts1[i][j].setGravity(Gravity.RIGHT);
		        editTexts1[i][j].setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
		        editTexts1[i][j].setHint("10");
		        editTexts1[i][j].setHintTextColor(1);
		   	    editTexts1[i][j].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		        id=id+10;
		        editTexts1[i][j].setId(id);	
		        editTexts1[i][j].setBackgroundResource(R.drawable.input_stile);
			}
			id=id-n*10+100;
		}
	}
	/**
	 * Loads the activity class by the fully qualified name in nameMethod and sends n, m and every
	 * value of both arrays as extras. If the class is not found, the stack trace is printed and
	 * the earlier intent is used.
	 */
	public static void openResult(Context context)
	{		
		try {
			intent = new Intent(context, Class.forName(nameMethod));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		intent.putExtra("n", n);
		intent.putExtra("m", m);
		for(int i=0;i<n;i++)
		{
			for(int j=0;j<m;j++)
			{
				// Keys join the indices with no separator: i=1, j=2 gives "num112" and "num212".
				intent.putExtra("num1"+i+j, num1[i][j]);
				intent.putExtra("num2"+i+j, num2[i][j]);
			}
		}		
		context.startActivity(intent);
		 
	}
	
	/**
	 * Square variant: sets both n and m to position+2 (position 1 gives 3 by 3), rebuilds both
	 * grids and writes the equation suffix into X.
	 */
	public void spinnerme(int position,TextView X,Context context)
	{
	    btnrozv.setTextSize(20);
	    btnrozv.setText("=");
	    llMain1.removeAllViews();
	    llMain2.removeAllViews();
	    gridLayout.removeAllViews();
	    gridLayout1.removeAllViews();
	    // X is cleared first so the appended " * X  =  " shows once instead of piling up with each
	    // change.
	    X.setText("");
	    n=position+2;
	    m=position+2;
	    mCustomKeyboard.n=n;
	    gridLayout=new GridLayout(context);               
	   	gridLayout.setRowCount(n);
	   	gridLayout.setColumnCount(m);
	   	llMain1.addView(gridLayout);
	   	
	    gridLayout1=new GridLayout(context);               
	    gridLayout1.setRowCount(n);
	    gridLayout1.setColumnCount(m);
	   	llMain2.addView(gridLayout1);

	    paramEditText=new GridLayout.LayoutParams[n][m];
	    paramEditText1=new GridLayout.LayoutParams[n][m];
	   	for(int i=0;i<n;i++)
	    {
	    	for(int j=0;j<m;j++)
	    	{
	    		paramEditText[i][j]=new GridLayout.LayoutParams();
	    		paramEditText1[i][j]=new GridLayout.LayoutParams();
	    		paramEditText[i][j].setGravity(Gravity.FILL);
	    		paramEditText1[i][j].setGravity(Gravity.FILL);
	    		editTexts[i][j].setLayoutParams(paramEditText[i][j]);
	    		editTexts1[i][j].setLayoutParams(paramEditText1[i][j]);
	    		gridLayout.addView(editTexts[i][j]);
	       		gridLayout1.addView(editTexts1[i][j]);
	       		mCustomKeyboard.registerEditText(editTexts[i][j].getId());
	       		mCustomKeyboard.registerEditText(editTexts1[i][j].getId());
	       	
	    	}
	    }
   	    X.setTextSize(20);
		X.setGravity(Gravity.CENTER_VERTICAL);
        X.append(" * X  =  ");
	}
	
}
