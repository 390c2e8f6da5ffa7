/*
 * Shows the entry-wise difference of two fraction matrices handed over by the launching Intent,
 * and can store the two operands in a local SQLite table. onCreate reads the size and both
 * matrices and computes each difference with FractionOperations. It then builds one centred row
 * showing A, B, the per-entry expansion "a - b" and the result, followed by a separate answer
 * block holding the result again. The save menu item asks for a name, looks that name up in the
 * "saved" table, and either inserts at once or asks before replacing the existing row;
 * parseMatrices supplies the JSON that is stored. Drawer items open other screens, and onDestroy
 * closes the database helper.
 */
package com.drarivik.linearalgebra.premium.FractionResults;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarivik.linearalgebra.premium.Activities.HistoryActivity;
import com.drarivik.linearalgebra.premium.Activities.SettingsActivity;
import com.drarivik.linearalgebra.premium.Activities.addition;
import com.drarivik.linearalgebra.premium.Activities.degree;
import com.drarivik.linearalgebra.premium.Activities.determinant;
import com.drarivik.linearalgebra.premium.Activities.gausa;
import com.drarivik.linearalgebra.premium.Activities.inverse;
import com.drarivik.linearalgebra.premium.Activities.matrixEquations;
import com.drarivik.linearalgebra.premium.Activities.multiplication;
import com.drarivik.linearalgebra.premium.Activities.multiplicationch;
import com.drarivik.linearalgebra.premium.Activities.rank;
import com.drarivik.linearalgebra.premium.Activities.substraction;
import com.drarivik.linearalgebra.premium.Activities.transponation;
import com.drarivik.linearalgebra.premium.DBHelpers.SubtructionDBHelper;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionOperations;
import com.drarivik.linearalgebra.premium.Fraction.FractionView;
import com.drarivik.linearalgebra.premium.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also its own drawer listener; onCreate registers it on the NavigationView.
 */
public class FractionSubtraction extends AppCompatActivity  implements NavigationView.OnNavigationItemSelectedListener
{
	/**
	 * These view fields are reassigned for every block built in onCreate, so after onCreate they
	 * refer only to the last block created.
	 */
	LinearLayout llMain, llResult;
	TextView tvResult, tvSpace;
	GridLayout glResult;
	GridLayout.LayoutParams[][] paramResult;

	ImageView iv1, iv2;
	/**
	 * n is the row count and m the column count; every matrix array, LayoutParams array and
	 * GridLayout is sized from them.
	 */
	int n, m;
	
	/**
	 * num1 and num2 are operands A and B. save_num1 and save_num2 point at the same element
	 * objects and are what parseMatrices serializes.
	 */
	FractionObject[][] num1, num2, save_num1, save_num2;
	FractionOperations fractionOperations;

	final Context context = this;
	/**
	 * name is a field rather than a local so the anonymous dialog listener can assign it and the
	 * nested overwrite listener can read it later.
	 */
	String name = "";
	SQLiteDatabase database;
	ContentValues contentValues;
	SubtructionDBHelper dbHelper;

	/**
	 * Built in onCreate before any grid is filled; "#.######" prints at most six decimals and
	 * drops trailing zeros.
	 */
	DecimalFormat df;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fraction);
		setTitle(getString(R.string.Decision));

		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
		// Marks the drawer entry at position 1 as the current screen.
		navigationView.getMenu().getItem(1).setChecked(true);

		df = new DecimalFormat("#.######");

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        llMain = findViewById(R.id.llMain);

        Intent intent = getIntent();
        // If the extras are absent, both sizes default to 1, giving a 1 by 1 matrix.
        n = intent.getIntExtra("n", 1);
        m = intent.getIntExtra("m", 1);
        
        save_num1 = new FractionObject[n][m];
		save_num2 = new FractionObject[n][m];
		num1 = new FractionObject[n][m];
        num2 = new FractionObject[n][m];
        // rezult is local to onCreate; it is used only for display and is never saved.
        FractionObject[][] rezult = new FractionObject[n][m];
        fractionOperations = new FractionOperations();
        
        for(int i = 0; i<n; i++)
        {
            for(int j = 0; j<m; j++)
            {
                // Keys join the prefix, the row and the column, so row 0, column 2 reads "num102".
                num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
                num2[i][j] = (FractionObject) intent.getSerializableExtra("num2" + i + j);
                
                // No copy is made; the saved arrays share the element objects read from the
                // Intent.
                save_num1[i][j] = num1[i][j];
				save_num2[i][j] = num2[i][j];
                
                // Each result cell is A[i][j] minus B[i][j]; entries are subtracted pairwise, so A
                // and B must have the same n by m shape.
                rezult[i][j] = fractionOperations.FractionSubtraction(num1[i][j],num2[i][j]);
            }
        }
        
        // The helper is created here and closed in onDestroy; a writable database is only
        // requested when the user saves.
        dbHelper = new SubtructionDBHelper(this);

		//General Linear Layout Params
		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);

		///first matrix
		LinearLayout llHorizontal = new LinearLayout(this);
		// The operands, signs and results sit on one line.
		llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
		// Every block in this row is centred, and the row itself is the first child of llMain.
		llHorizontal.setGravity(Gravity.CENTER);
		llMain.addView(llHorizontal);

		tvResult = new TextView(this);
		tvResult.setTextColor(Color.BLACK);
		tvResult.setLayoutParams(param1);
		tvResult.setGravity(Gravity.CENTER);
		tvResult.append("A - B  =  ");
		llHorizontal.addView(tvResult);

		glResult = new GridLayout(this);
		// The grid is sized n by m, and cells are added without row or column specs, so GridLayout
		// fills them in the order added, row by row.
		glResult.setRowCount(n);
		glResult.setColumnCount(m);
		paramResult = new GridLayout.LayoutParams[n][m];

		iv1 = new ImageView(this);
		iv2 = new ImageView(this);
		iv1.setImageResource(R.drawable.sk6);
		iv2.setImageResource(R.drawable.sk5);
		iv1.setScaleType(ImageView.ScaleType.FIT_XY);
		iv2.setScaleType(ImageView.ScaleType.FIT_XY);

		llResult = new LinearLayout(this);
		llResult.addView(glResult);

		// A two-space spacer that sits between the grid and the closing image.
		tvSpace = new TextView(this);
		tvSpace.setText("  ");
		llResult.addView(tvSpace);

		// llResult holds [grid, spacer]. Inserting iv1 at index 0 gives [iv1, grid, spacer], and
		// iv2 at index 3 then lands at the end, so the two images enclose the grid.
		llResult.addView(iv1,0,param1);
		llResult.addView(iv2,3,param1);

		for(int i = 0; i<n; i++)
		{
			for (int j = 0; j < m; j++)
			{
				paramResult[i][j] = new GridLayout.LayoutParams();
				// Each cell gets its own LayoutParams with FILL gravity, so the view stretches to
				// its cell.
				paramResult[i][j].setGravity(Gravity.FILL);

				// An entry whose numerator divides evenly is shown as plain text, e.g. 6/3 gives 6
				// % 3 == 0 and prints "2", while 5/3 goes to a FractionView.
				if((num1[i][j].numerator % num1[i][j].denominator == 0))
				{
					TextView res = new TextView(this);
					res.setTextColor(Color.BLACK);
					res.setLayoutParams(paramResult[i][j]);
					res.setGravity(Gravity.CENTER);
					// Columns after the first get six leading characters (six spaces, or four
					// spaces and a minus) to separate them from the column before. The first
					// column gets two spaces, or a bare minus.
					if(j != 0)
					{
						// The sign is kept apart from numerator and denominator: 1 prints no minus
						// and any other value prints one. The replace turns a comma decimal
						// separator, which some default locales use, into a dot.
						if (num1[i][j].sign == 1)
							res.append("      " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
						else
							res.append("    -" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
					}
					else
					{
						if (num1[i][j].sign == 1)
							res.append("  " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
						else
							res.append("-" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
					}

					glResult.addView(res);
				}
				else
				{
					// A non-integral entry is drawn by FractionView from numerator and
					// denominator.
					FractionView f1 = new FractionView(this);
					f1.setLayoutParams(paramResult[i][j]);
					f1.setGravity(Gravity.CENTER);

					if(j != 0)
					{
						// The third argument depends on sign and column: 6 or -6 after the first
						// column, and 7 or -1 in the first. The values are passed through exactly
						// as written.
						if(num1[i][j].sign == 1)
							f1.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
						else
							f1.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
					}
					else
					{
						if (num1[i][j].sign == 1)
							f1.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
						else
							f1.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
					}

					glResult.addView(f1);
				}
			}
		}

		// Matrix A, with its images, joins the row after the "A - B  =  " label.
		llHorizontal.addView(llResult);

		///sign
		tvResult = new TextView(this);
		tvResult.setTextColor(Color.BLACK);
		tvResult.setLayoutParams(param1);
		tvResult.setGravity(Gravity.CENTER);
		tvResult.append("  -  ");
		llHorizontal.addView(tvResult);

		///second matrix
		glResult = new GridLayout(this);
		glResult.setRowCount(n);
		glResult.setColumnCount(m);
		paramResult = new GridLayout.LayoutParams[n][m];

		iv1 = new ImageView(this);
		iv2 = new ImageView(this);
		iv1.setImageResource(R.drawable.sk6);
		iv2.setImageResource(R.drawable.sk5);
		iv1.setScaleType(ImageView.ScaleType.FIT_XY);
		iv2.setScaleType(ImageView.ScaleType.FIT_XY);

		llResult = new LinearLayout(this);
		llResult.addView(glResult);

		tvSpace = new TextView(this);
		tvSpace.setText("  ");
		llResult.addView(tvSpace);

		llResult.addView(iv1,0,param1);
		// Same insertion order as for A: the result is [iv1, grid, spacer, iv2].
		llResult.addView(iv2,3,param1);

		for(int i = 0; i<n; i++)
		{
			for (int j = 0; j < m; j++)
			{
				paramResult[i][j] = new GridLayout.LayoutParams();
				paramResult[i][j].setGravity(Gravity.FILL);

				if((num2[i][j].numerator % num2[i][j].denominator == 0))
				{
					TextView res = new TextView(this);
					res.setTextColor(Color.BLACK);
					res.setLayoutParams(paramResult[i][j]);
					res.setGravity(Gravity.CENTER);
					if(j != 0)
					{
						if (num2[i][j].sign == 1)
							res.append("      " + df.format(num2[i][j].numerator / num2[i][j].denominator).replace(",", "."));
						else
							res.append("    -" + df.format(num2[i][j].numerator / num2[i][j].denominator).replace(",", "."));
					}
					else
					{
						if (num2[i][j].sign == 1)
							res.append("  " + df.format(num2[i][j].numerator / num2[i][j].denominator).replace(",", "."));
						else
							res.append("-" + df.format(num2[i][j].numerator / num2[i][j].denominator).replace(",", "."));
					}

					glResult.addView(res);
				}
				else
				{
					FractionView f1 = new FractionView(this);
					f1.setLayoutParams(paramResult[i][j]);
					f1.setGravity(Gravity.CENTER);

					if(j != 0)
					{
						if(num2[i][j].sign == 1)
							f1.setFraction(num2[i][j].numerator, num2[i][j].denominator, 6);
						else
							f1.setFraction(num2[i][j].numerator, num2[i][j].denominator, -6);
					}
					else
					{
						if (num2[i][j].sign == 1)
							f1.setFraction(num2[i][j].numerator, num2[i][j].denominator, 7);
						else
							f1.setFraction(num2[i][j].numerator, num2[i][j].denominator, -1);
					}

					glResult.addView(f1);
				}
			}
		}

		// Matrix B joins the row after the minus sign.
		llHorizontal.addView(llResult);

		///sign
		tvResult = new TextView(this);
		tvResult.setTextColor(Color.BLACK);
		tvResult.setLayoutParams(param1);
		tvResult.setGravity(Gravity.CENTER);
		tvResult.append("  =  ");
		llHorizontal.addView(tvResult);

		///result (with brackets)
		glResult = new GridLayout(this);
		glResult.setRowCount(n);
		glResult.setColumnCount(m);
		paramResult = new GridLayout.LayoutParams[n][m];

		iv1 = new ImageView(this);
		iv2 = new ImageView(this);
		iv1.setImageResource(R.drawable.sk6);
		iv2.setImageResource(R.drawable.sk5);
		iv1.setScaleType(ImageView.ScaleType.FIT_XY);
		iv2.setScaleType(ImageView.ScaleType.FIT_XY);

		llResult = new LinearLayout(this);
		llResult.addView(glResult);

		// There is no spacer here, so llResult has only the grid. After iv1 goes in at index 0,
		// the end is index 2; index 3 would be past the last position.
		llResult.addView(iv1,0,param1);
		llResult.addView(iv2,2,param1);

		LinearLayout llm;

		for(int i = 0; i<n; i++)
		{
			for (int j = 0; j < m; j++)
			{
				///GridLayout params
				paramResult[i][j] = new GridLayout.LayoutParams();
				paramResult[i][j].setGravity(Gravity.FILL);

				// Each grid cell is a vertical LinearLayout wrapping one horizontal row, which
				// holds the first operand, a minus sign and the second operand.
				llm = new LinearLayout(this);
				llm.setOrientation(LinearLayout.VERTICAL);
				llm.setLayoutParams(paramResult[i][j]);
				llm.setGravity(Gravity.CENTER);

				glResult.addView(llm);

				/// add horizontal line
				LinearLayout ll = new LinearLayout(this);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ll.setGravity(Gravity.CENTER);
				llm.addView(ll);

				// The first operand uses the same whole-number test and column padding as the A
				// grid.
				if((num1[i][j].numerator % num1[i][j].denominator == 0))
				{
					TextView res = new TextView(this);
					res.setTextColor(Color.BLACK);
					res.setLayoutParams(paramResult[i][j]);
					res.setGravity(Gravity.CENTER);
					if(j != 0)
					{
						if (num1[i][j].sign == 1)
							res.append("      " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
						else
							res.append("    -" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
					}
					else
					{
						if (num1[i][j].sign == 1)
							res.append("  " + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
						else
							res.append("-" + df.format(num1[i][j].numerator / num1[i][j].denominator).replace(",", "."));
					}

					ll.addView(res);
				}
				else
				{
					FractionView f1 = new FractionView(this);

					if(j != 0)
					{
						if(num1[i][j].sign == 1)
							f1.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
						else
							f1.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
					}
					else
					{
						// Here a positive fraction in the first column passes 0 where the A grid
						// passes 7; the negative case still passes -1.
						if (num1[i][j].sign == 1)
							f1.setFraction(num1[i][j].numerator, num1[i][j].denominator, 0);
						else
							f1.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
					}

					ll.addView(f1);
				}

				// The minus sign between the two operands inside one cell.
				TextView tvSign = new TextView(this);
				tvSign.setTextColor(Color.BLACK);
				tvSign.setLayoutParams(param1);
				tvSign.setGravity(Gravity.CENTER);
				tvSign.append(" - ");
				ll.addView(tvSign);

				// The second operand follows the minus inside the same cell, so it gets no column
				// padding. For a = 1/2 and b = 3, the cell reads FractionView 1/2, " - ", "3".
				if((num2[i][j].numerator % num2[i][j].denominator == 0))
				{
					TextView res = new TextView(this);
					res.setTextColor(Color.BLACK);
					res.setLayoutParams(param1);
					res.setGravity(Gravity.CENTER);

					if (num2[i][j].sign == 1)
						res.append("" + df.format(num2[i][j].numerator / num2[i][j].denominator).replace(",", "."));
					else
						res.append("-" + df.format(num2[i][j].numerator / num2[i][j].denominator).replace(",", "."));

					ll.addView(res);
				}
				else
				{
					FractionView f1 = new FractionView(this);

					// For a fraction, only the sign chooses the third argument: 0 when positive,
					// -1 otherwise.
					if (num2[i][j].sign == 1)
						f1.setFraction(num2[i][j].numerator, num2[i][j].denominator, 0);
					else
						f1.setFraction(num2[i][j].numerator, num2[i][j].denominator, -1);

					ll.addView(f1);
				}

			}
		}

		// The expansion block joins the row, followed by another "=" label.
		llHorizontal.addView(llResult);

		///sign
		tvResult = new TextView(this);
		tvResult.setTextColor(Color.BLACK);
		tvResult.setLayoutParams(param1);
		tvResult.setGravity(Gravity.CENTER);
		tvResult.append("  =  ");
		llHorizontal.addView(tvResult);

		///result
		glResult = new GridLayout(this);
		glResult.setRowCount(n);
		glResult.setColumnCount(m);
		paramResult = new GridLayout.LayoutParams[n][m];

		iv1 = new ImageView(this);
		iv2 = new ImageView(this);
		iv1.setImageResource(R.drawable.sk6);
		iv2.setImageResource(R.drawable.sk5);
		iv1.setScaleType(ImageView.ScaleType.FIT_XY);
		iv2.setScaleType(ImageView.ScaleType.FIT_XY);

		llResult = new LinearLayout(this);
		llResult.addView(glResult);

		tvSpace = new TextView(this);
		tvSpace.setText("  ");
		llResult.addView(tvSpace);

		llResult.addView(iv1,0,param1);
		llResult.addView(iv2,3,param1);

		// rezult entries come from FractionOperations, so the whole-number test and sign field are
		// read exactly as for the operands.
		for(int i = 0; i<n; i++)
		{
			for (int j = 0; j < m; j++)
			{
				paramResult[i][j] = new GridLayout.LayoutParams();
				paramResult[i][j].setGravity(Gravity.FILL);

				if((rezult[i][j].numerator % rezult[i][j].denominator == 0))
				{
					TextView res = new TextView(this);
					res.setTextColor(Color.BLACK);
					res.setLayoutParams(paramResult[i][j]);
					res.setGravity(Gravity.CENTER);
					if(j != 0)
					{
						if (rezult[i][j].sign == 1)
							res.append("      " + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
						else
							res.append("    -" + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
					}
					else
					{
						if (rezult[i][j].sign == 1)
							res.append("  " + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
						else
							res.append("-" + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
					}

					glResult.addView(res);
				}
				else
				{
					FractionView f1 = new FractionView(this);
					f1.setLayoutParams(paramResult[i][j]);
					f1.setGravity(Gravity.CENTER);

					if(j != 0)
					{
						if(rezult[i][j].sign == 1)
							f1.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 6);
						else
							f1.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -6);
					}
					else
					{
						if (rezult[i][j].sign == 1)
							f1.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 7);
						else
							f1.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);
					}

					glResult.addView(f1);
				}
			}
		}

		llHorizontal.addView(llResult);

		///vertical container for answer
		LinearLayout llVertical = new LinearLayout(this);
		llVertical.setOrientation(LinearLayout.VERTICAL);
		llMain.addView(llVertical);

		///Answer
		tvResult = new TextView(this);
		tvResult.setTextColor(Color.BLACK);
		Typeface type1 = Typeface.DEFAULT_BOLD;
		tvResult.setTypeface(type1);
		// A bold "Answer" label heads the block.
		tvResult.append(getString(R.string.Answer));
		llVertical.addView(tvResult);

		// The answer grid repeats the result grid with identical formatting.
		glResult = new GridLayout(this);
		glResult.setRowCount(n);
		glResult.setColumnCount(m);
		paramResult = new GridLayout.LayoutParams[n][m];

		iv1 = new ImageView(this);
		iv2 = new ImageView(this);
		iv1.setImageResource(R.drawable.sk6);
		iv2.setImageResource(R.drawable.sk5);
		iv1.setScaleType(ImageView.ScaleType.FIT_XY);
		iv2.setScaleType(ImageView.ScaleType.FIT_XY);

		llResult = new LinearLayout(this);
		llResult.addView(glResult);

		tvSpace = new TextView(this);
		tvSpace.setText("  ");
		llResult.addView(tvSpace);

		llResult.addView(iv1,0,param1);
		llResult.addView(iv2,3,param1);

		for(int i = 0; i<n; i++)
		{
			for (int j = 0; j < m; j++)
			{
				paramResult[i][j] = new GridLayout.LayoutParams();
				paramResult[i][j].setGravity(Gravity.FILL);

				if((rezult[i][j].numerator % rezult[i][j].denominator == 0))
				{
					TextView res = new TextView(this);
					res.setTextColor(Color.BLACK);
					res.setLayoutParams(paramResult[i][j]);
					res.setGravity(Gravity.CENTER);
					if(j != 0)
					{
						if (rezult[i][j].sign == 1)
							res.append("      " + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
						else
							res.append("    -" + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
					}
					else
					{
						if (rezult[i][j].sign == 1)
							res.append("  " + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
						else
							res.append("-" + df.format(rezult[i][j].numerator / rezult[i][j].denominator).replace(",", "."));
					}

					glResult.addView(res);
				}
				else
				{
					FractionView f1 = new FractionView(this);
					f1.setLayoutParams(paramResult[i][j]);
					f1.setGravity(Gravity.CENTER);

					if(j != 0)
					{
						if(rezult[i][j].sign == 1)
							f1.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 6);
						else
							f1.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -6);
					}
					else
					{
						if (rezult[i][j].sign == 1)
							f1.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, 7);
						else
							f1.setFraction(rezult[i][j].numerator, rezult[i][j].denominator, -1);
					}

					glResult.addView(f1);
				}
			}
		}

		llVertical.addView(llResult);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu mn)
	{
		// The options menu comes from the addition result menu resource, which provides the save
		// item this screen handles.
		getMenuInflater().inflate(R.menu.menu_addition_result, mn);
		return true;
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		if (id == R.id.save)
		{
			// This local DateFormat hides the DecimalFormat field df within this method. Its
			// timestamp is the input hint, the fallback name and the stored "date" value.
			DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
			final String date = df.format(Calendar.getInstance().getTime());
			LayoutInflater promptsView = LayoutInflater.from(context);
			View promptView = promptsView.inflate(R.layout.dialog_addition, null);

			AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
			mDialogBuilder.setView(promptView);

			// The writable database is opened before the dialog appears and declared final so the
			// click listeners can use it.
			final SQLiteDatabase database = dbHelper.getWritableDatabase();

			// The hint shows the timestamp that will be used if the field is left blank.
			final EditText userInput = promptView.findViewById(R.id.input_text);
			userInput.setHint(date);

			// The dialog is not cancelable, so it closes only through OK or Cancel.
			mDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					name = userInput.getText().toString();

					// An empty entry falls back to the timestamp, so a row always has a non-empty
					// name.
					if(name.equals(""))
						name = date;

					String[] args = new String[]{name};
					// The name is passed as a bound argument to find an existing row with the same
					// name.
					Cursor c = database.query("saved", null, "name = ?",
							args, null, null, null);

					// An existing name triggers a confirmation dialog instead of adding a second
					// row with that name.
					if(c.moveToFirst())
					{
						int Index = c.getColumnIndex("_id");
						// The id is copied into a final local because the nested listener runs
						// after the cursor below is closed; it never touches the cursor.
						final int id_overwrite = c.getInt(Index);

						LayoutInflater promptsView = LayoutInflater.from(context);
						View promptView = promptsView.inflate(R.layout.save_exist, null);

						AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
						mDialogBuilder.setView(promptView);

						mDialogBuilder.setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int id)
							{
								ContentValues contentValues = new ContentValues();

								// Replacing is done as delete-then-insert: the old row is removed
								// by its _id and a fresh row is inserted with the current data.
								database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});

								String str_matrices = parseMatrices();

								// Each row stores the name, both dimensions, the timestamp and the
								// JSON of both operands. n and m are needed to lay the flat JSON
								// keys back out as a grid.
								contentValues.put("name", name);
								contentValues.put("n", n);
								contentValues.put("m", m);
								contentValues.put("date", date);
								contentValues.put("num", str_matrices);

								database.insert("saved", null, contentValues);

								Toast toast = Toast.makeText(getApplicationContext(),name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
								toast.show();
							}}).
								setNegativeButton(getString(R.string.Cancel),
										new DialogInterface.OnClickListener()
										{
									@Override
									public void onClick(DialogInterface dialog, int id)
									{
										// Cancelling the overwrite leaves the existing row
										// untouched and saves nothing.
										dialog.cancel();
									}
								});

						AlertDialog alertDialog = mDialogBuilder.create();
						alertDialog.show();
					}
					else
					{
						// A new name is inserted directly, with no confirmation.
						ContentValues contentValues = new ContentValues();

						String str_matrices = parseMatrices();

						contentValues.put("name", name);
						contentValues.put("n", n);
						contentValues.put("m", m);
						contentValues.put("date", date);
						contentValues.put("num", str_matrices);

						database.insert("saved", null, contentValues);

						Toast toast = Toast.makeText(getApplicationContext(),name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
						toast.show();
					}
					// The cursor is closed in both branches, after the overwrite id has been read
					// out.
					c.close();
				}}).
					setNegativeButton(getString(R.string.Cancel),
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int id)
								{
									dialog.cancel();
								}
							});

			// create dialog box
			AlertDialog alertDialog = mDialogBuilder.create();
			alertDialog.show(); // show it
		}

		else if (id == android.R.id.home)
		{
			// The Up button closes an open drawer first, and only finishes the activity when the
			// drawer is already closed.
			DrawerLayout drawer = findViewById(R.id.drawer_layout);

			if (drawer.isDrawerOpen(GravityCompat.START))
			{
				drawer.closeDrawer(GravityCompat.START);
			}
			else
			{
				finish();
			}
		}

		// Every item, handled or not, returns the superclass result.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The JSONArray constructor that takes a primitive array is available from API 19, hence the
	 * KITKAT requirement.
	 */
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	public String parseMatrices()
	{
		JSONObject object = new JSONObject();
		// Per-element arrays are built in a first pass and placed into the object in a second
		// pass.
		JSONArray[][] masA = new JSONArray[n][m];
		JSONArray[][] masB = new JSONArray[n][m];
		int count = 0;

		try
		{
			for (int i = 0; i < n; i++)
			{
				for (int j = 0; j < m; j++)
				{
					// Each element becomes [numerator, denominator, sign], every part cast to int.
					masA[i][j] = new JSONArray(new int[] {(int) save_num1[i][j].numerator, (int) save_num1[i][j].denominator, (int) save_num1[i][j].sign});
					masB[i][j] = new JSONArray(new int[] {(int) save_num2[i][j].numerator, (int) save_num2[i][j].denominator, (int) save_num2[i][j].sign});
				}
			}
		}
		catch (JSONException e)
		{
			// A failure is only printed. Building continues, so entries not yet built stay null.
			e.printStackTrace();
		}

		try
		{
			for (int i = 0; i < n; i++)
			{
				for (int j = 0; j < m; j++)
				{
					// Keys are 1-based and row-major. For n = 2 and m = 2, A1 is (0,0), A2 is
					// (0,1), A3 is (1,0) and A4 is (1,1); B keys follow the same numbering.
					count++;
					object.put("A" + count, masA[i][j]);
					object.put("B" + count, masB[i][j]);
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// This string is what the save code stores in the "num" column.
		return object.toString();
	}

	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item)
	{
		// Each recognised drawer id starts its matching screen on top of this one; this activity
		// is not finished.
		int id = item.getItemId();

		if(id == R.id.btnadd)
		{
			Intent intent = new Intent(this, addition.class);
			startActivity(intent);
		}

		else if(id == R.id.btnvid)
		{
			Intent intent = new Intent(this, substraction.class);
			startActivity(intent);
		}

		else if(id == R.id.btnmnojch)
		{
			Intent intent = new Intent(this, multiplicationch.class);
			startActivity(intent);
		}

		else if(id == R.id.btnmnoj)
		{
			Intent intent = new Intent(this, multiplication.class);
			startActivity(intent);
		}

		else if(id == R.id.btntrans)
		{
			Intent intent = new Intent(this, transponation.class);
			startActivity(intent);
		}

		else if(id == R.id.btndeter)
		{
			Intent intent = new Intent(this, determinant.class);
			startActivity(intent);
		}

		else if(id == R.id.btnobern)
		{
			Intent intent = new Intent(this, inverse.class);
			startActivity(intent);
		}

		else if(id == R.id.btnstep)
		{
			Intent intent = new Intent(this, degree.class);
			startActivity(intent);
		}

		else if(id == R.id.btnrang)
		{
			Intent intent = new Intent(this, rank.class);
			startActivity(intent);
		}

		else if(id == R.id.btnme)
		{
			Intent intent = new Intent(this, matrixEquations.class);
			startActivity(intent);
		}

		else if(id == R.id.btng)
		{
			Intent intent = new Intent(this, gausa.class);
			startActivity(intent);
		}

		else if (id == R.id.settings)
		{
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
		}

		else if (id == R.id.rateApp)
		{
			// Opens the app's store page through an ACTION_VIEW intent.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
			startActivity(browserIntent);
		}

		else if (id == R.id.history)
		{
			Intent intent = new Intent(this, HistoryActivity.class);
			startActivity(intent);
		}

		// The drawer closes after any item, including unmatched ids. Returning true shows the item
		// as selected.
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}

	@Override
	public void onBackPressed()
	{
		// Back closes an open drawer first; otherwise it finishes the activity.
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START))
		{
			drawer.closeDrawer(GravityCompat.START);
		}
		else
		{
			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		// The helper is closed before the superclass teardown runs.
		dbHelper.close();
		super.onDestroy();
	}
}
