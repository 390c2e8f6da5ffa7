/*
 * Handles input for a single matrix. The constructor stores shared references in static fields.
 * IntializationView creates the EditTexts, one GridLayout and six row LinearLayouts, and the
 * spinner methods lay the same cells out again at a new size. GetData checks the text and copies
 * it into num1. The static openResult sends n, m and those values to the activity named by
 * nameMethod, so GetData should return 1 first.
 */
package com.drarivik.linearalgebra.premium;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.drarivik.linearalgebra.premium.CustomKeyboards.CustomKeyboard;

public class InitializationDataOneMatrix {
	static Intent intent;
	static EditText[][] editTexts;
	static LinearLayout[] linearLayout;
	static int n, m;
	static CustomKeyboard mCustomKeyboard;
	int maxLength = 8;
	static double[][] num1;
	static LinearLayout llMain1;
	GridLayout.LayoutParams[][] paramEditText;
	GridLayout gridLayout;
	static Button btnrozv;
	static String nameMethod;

	public InitializationDataOneMatrix(String namemethod1, Intent intent1,
			int n1, int m1, double[][] number1, EditText[][] editText,LinearLayout[] llInvers, LinearLayout llmain1,
			Button button, CustomKeyboard customKeyboard) {
		nameMethod = namemethod1;
		intent = intent1;
		n = n1;
		m = m1;
		num1 = number1;
		editTexts = editText;
		linearLayout=llInvers;
		llMain1 = llmain1;
		btnrozv = button;
		mCustomKeyboard = customKeyboard;
	}

	/**
	 * Sets n to position+2 and rebuilds the grid. The old grid is emptied first so each EditText
	 * is free to take a new parent.
	 */
	public void spinner(int position, Context context) {
		btnrozv.setTextSize(20);
		btnrozv.setText("=");
		llMain1.removeAllViews();
		gridLayout.removeAllViews();
		n = position + 2;
		mCustomKeyboard.n = n;
		gridLayout = new GridLayout(context);
		gridLayout.setRowCount(n);
		gridLayout.setColumnCount(m);
		llMain1.addView(gridLayout);

		paramEditText = new GridLayout.LayoutParams[n][m];
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < m; j++) {
				paramEditText[i][j] = new GridLayout.LayoutParams();
				paramEditText[i][j].setGravity(Gravity.FILL);
				editTexts[i][j].setLayoutParams(paramEditText[i][j]);
				gridLayout.addView(editTexts[i][j]);
				mCustomKeyboard.registerEditText(editTexts[i][j].getId());
			}
		}
	}
	
	/**
	 * Square layout without a grid: each of the first n row layouts gets n cells and is added to
	 * llMain1, so position 2 gives 4 rows of 4. All six row layouts are cleared first, so
	 * linearLayout needs at least six entries.
	 */
	public void spinner_const(int position) {
		btnrozv.setTextSize(20);
		btnrozv.setText("=");
		llMain1.removeAllViews();
		for(int i=0;i<6;i++)
		 linearLayout[i].removeAllViews();
		n = position + 2;
		m = position+ 2;
		mCustomKeyboard.n = n;
		for (int i = 0; i < n; i++) {
			llMain1.addView(linearLayout[i]);
			for (int j = 0; j < n; j++) {
		        linearLayout[i].addView(editTexts[i][j]);
		   	    mCustomKeyboard.registerEditText(editTexts[i][j].getId());
			}
		}
	}
	
	/**
	 * Changes only m to position+2, keeping n and the keyboard's n.
	 */
	public void spinner1(int position, Context context) {
		btnrozv.setTextSize(20);
		btnrozv.setText("=");
		llMain1.removeAllViews();
		gridLayout.removeAllViews();
		m = position + 2;
		gridLayout = new GridLayout(context);
		gridLayout.setRowCount(n);
		gridLayout.setColumnCount(m);
		llMain1.addView(gridLayout);

		paramEditText = new GridLayout.LayoutParams[n][m];
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < m; j++) {
				paramEditText[i][j] = new GridLayout.LayoutParams();
				paramEditText[i][j].setGravity(Gravity.FILL);
				editTexts[i][j].setLayoutParams(paramEditText[i][j]);
				gridLayout.addView(editTexts[i][j]);
				mCustomKeyboard.registerEditText(editTexts[i][j].getId());
			}
		}
	}

	/**
	 * Returns 1 when every cell parses as a double. At the first failing cell it shows toast2 for
	 * empty text or toast1 for text that is not a number, then returns 0. Cells before the failing
	 * one are already copied into num1.
	 */
	public int GetData(Toast toast1, Toast toast2) {
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < m; j++) {
				if (TextUtils.isEmpty(editTexts[i][j].getText().toString())) {
					toast2.show();
					return 0;
				}
				try {
					Double.parseDouble(editTexts[i][j].getText().toString());
				} catch (NumberFormatException e) {
					toast1.show();
					return 0;
				}
				num1[i][j] = Double.parseDouble(editTexts[i][j].getText().toString());
			}
		}

		return 1;
	}

	/**
	 * Always builds six row layouts whatever n is, matching the six cleared in spinner_const. For
	 * a square size, cell (i,j) gets id 10*(i+1)+(j+1), for example 11,12 then 21,22 for 2 by 2.
	 * No input type is set here.
	 */
	public void IntializationView(Context context) {
		gridLayout = new GridLayout(context);
		for (int i = 0; i < 6; i++) {
			linearLayout[i] = new LinearLayout(context);
			linearLayout[i].setOrientation(LinearLayout.HORIZONTAL);
		}
		int id = 10;
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < m; j++) {
				editTexts[i][j] = new EditText(context);
				editTexts[i][j].setGravity(Gravity.CENTER);
				editTexts[i][j].setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						maxLength) });
				editTexts[i][j].setHint("00");
				editTexts[i][j].setHintTextColor(1);
				id = id + 1;
				editTexts[i][j].setId(id);
			    editTexts[i][j].setBackgroundResource(R.drawable.input_stile);
			}
			id = id - n + 10;
		}
	}
	/**
	 * Falls back to the earlier intent if nameMethod names no loadable class. Keys are "num1"
	 * followed by both indices, for example "num101" for row 0, column 1.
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
				intent.putExtra("num1"+i+j, num1[i][j]);
			}
		}		
		context.startActivity(intent);
		 
	}
}
