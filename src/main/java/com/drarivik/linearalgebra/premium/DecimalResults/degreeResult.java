/*
 * Raises a square matrix to successive powers and shows each multiplication step by step. The size
 * m, the step count N and each entry arrive as Intent extras; MyTask builds the whole result tree
 * off screen through calculateResult and attaches it in onPostExecute. Each step multiplies the
 * fixed input num1 by the running product num2, shows the working for every element, then replaces
 * num2 with the product; after the loop num2 is shown as the answer. The save menu action stores
 * the input matrix, m and N in the "saved" table as JSON fraction triples, with a second dialog
 * that overwrites an entry of the same name.
 */
package com.drarivik.linearalgebra.premium.DecimalResults;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.drarivik.linearalgebra.premium.DBHelpers.DegreeDBHelper;
import com.drarivik.linearalgebra.premium.DescriptionCard;
import com.drarivik.linearalgebra.premium.Fraction.FractionObject;
import com.drarivik.linearalgebra.premium.Fraction.FractionOperations;
import com.drarivik.linearalgebra.premium.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class degreeResult extends AppCompatActivity
		implements NavigationView.OnNavigationItemSelectedListener {

	/**
	 * Kept so the anonymous dialog listeners can reach the activity, since `this` inside them is
	 * the listener.
	 */
	final Context context = this;
	/**
	 * Created in calculateResult, so it is null until the background work has started; the save
	 * action only runs once llMain is attached, which is after that.
	 */
	DegreeDBHelper dbHelper;
	/**
	 * Written by the first save dialog and read later by the overwrite dialog, so both dialogs
	 * must agree on it.
	 */
	String name = "";
	DescriptionCard descriptionCard;

	/**
	 * N is the number of multiplications performed and m the row and column count of the square
	 * matrix; both default to 1 when the extra is missing.
	 */
	int N, m;

	/**
	 * Untouched copy of the input, the only matrix that parseMatrix serialises, so a saved entry
	 * holds the input rather than any power.
	 */
	double[][] save_num1;
	/**
	 * Left operand of every step; never changed after loading, so step w always computes A times
	 * A^(w+1).
	 */
	double[][] num1;

	LinearLayout Main, llMain, llProgress, llMainProgress;
	HorizontalScrollView hsv;
	/**
	 * params fills the parent height so the FIT_XY images stretch to the full height of the matrix
	 * beside them; lParams wraps content.
	 */
	LinearLayout.LayoutParams params, lParams;

	TextView tv1Result1;

	LinearLayout ll2Result2;

	ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_degree_result);


		setTitle(getString(R.string.Decision));

		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);

		// get menu from navigationView
		Menu menu = navigationView.getMenu();
		// Marks the eighth navigation entry as checked; this relies on the menu keeping its
		// current item order.
		MenuItem item = menu.getItem(7);
		item.setChecked(true);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}

		Main = (LinearLayout) findViewById(R.id.llMain);
		llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
		llProgress = (LinearLayout) findViewById(R.id.llProgress);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		
		// The tree is built in the background and handed back through MyTask.onPostExecute, which
		// replaces the progress view with llMain.
		new MyTask().execute();
	}
	
	/**
	 * Builds all result views into llMain without attaching them; onPostExecute attaches llMain
	 * once this returns.
	 */
	public void calculateResult(){

		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		llMain = new LinearLayout(this);
		llMain.setOrientation(LinearLayout.VERTICAL);
		llMain.setLayoutParams(lParams);

		tv1Result1 = new TextView(this);
		tv1Result1.setTextColor(Color.BLACK);
		tv1Result1.setLayoutParams(lParams);


		ll2Result2 = new LinearLayout(this);
		ll2Result2.setOrientation(LinearLayout.HORIZONTAL);
		ll2Result2.setLayoutParams(lParams);
		
		Intent intent = getIntent();

		// Entries are read row by row; rezult holds one product, and num2 starts as a copy of A so
		// the first step yields A squared.
		N = intent.getIntExtra("N", 1);
		m = intent.getIntExtra("m", 1);
		num1 = new double[m][m];
		double[][] num2 = new double[m][m];
		double[][] rezult = new double[m][m];
		save_num1 = new double[m][m];


		dbHelper = new DegreeDBHelper(this);


		// Формат з округленням до шести знаків після коми
		DecimalFormat df = new DecimalFormat("#.######");

		double Array1 ;
		double Array2 = 0;

		Array1 = 0.0;

		// The key joins the indices with no separator, e.g. i=1, j=2 reads "num112"; a missing
		// entry defaults to 1.
		for (int i = 0; i < m; i++) {
			for (int j = 0; j < m ; j++) {
				num1[i][j] = intent.getDoubleExtra("num1"+i+j, 1);
				save_num1[i][j] = num1[i][j];
				num2[i][j] = num1[i][j];
			}
		}

		// One TextView per matrix column for the final answer; rows are stacked inside each column
		// by newlines.
		TextView[] tv2Result2= new TextView[m];

		for(int i=0; i<m; i++){
			tv2Result2[i] = new TextView(this);
			tv2Result2[i].setTextColor(Color.BLACK);
			tv2Result2[i].setGravity(Gravity.CENTER);
			ll2Result2.addView(tv2Result2[i]);
		}

		Typeface type1 = Typeface.DEFAULT_BOLD;
		tv1Result1.setTypeface(type1);

		// Each pass builds one card. Example: A=[[1,1],[0,1]], N=2 gives A² = [[1,2],[0,1]] at w=0
		// and A³ = [[1,3],[0,1]] at w=1, which becomes the answer.
		for(int w = 0; w < N; w++) {

			LinearLayout MainResult1 = new LinearLayout(this);
			LinearLayout MainResult2 = new LinearLayout(this);

			LinearLayout llResult2 = new LinearLayout(this);
			LinearLayout llResult4 = new LinearLayout(this);
			LinearLayout llResult6 = new LinearLayout(this);

			MainResult1.setOrientation(LinearLayout.HORIZONTAL);
			MainResult2.setOrientation(LinearLayout.VERTICAL);
			llResult2.setOrientation(LinearLayout.HORIZONTAL);
			llResult4.setOrientation(LinearLayout.HORIZONTAL);
			llResult6.setOrientation(LinearLayout.HORIZONTAL);

			TextView tvResult1 = new TextView(this);
			tvResult1.setTextColor(Color.BLACK);
			TextView[] tvResult2= new TextView[m];

			TextView tvResult3 = new TextView(this);
			tvResult3.setTextColor(Color.BLACK);
			TextView[] tvResult4 = new TextView[m];
			TextView tvResult5 = new TextView(this);
			tvResult5.setTextColor(Color.BLACK);
			TextView[] tvResult6 = new TextView[m];

			TextView CalculateResult = new TextView(this);
			CalculateResult.setTextColor(Color.BLACK);

			ImageView iv1 = new ImageView(this);
			iv1.setImageResource(R.drawable.sk6);
			ImageView iv11 = new ImageView(this);
			iv11.setImageResource(R.drawable.sk5);

			ImageView iv2 = new ImageView(this);
			iv2.setImageResource(R.drawable.sk6);
			ImageView iv22 = new ImageView(this);
			iv22.setImageResource(R.drawable.sk5);

			ImageView iv3 = new ImageView(this);
			iv3.setImageResource(R.drawable.sk6);
			ImageView iv33 = new ImageView(this);
			iv33.setImageResource(R.drawable.sk5);

			iv1.setScaleType(ImageView.ScaleType.FIT_XY);
			iv11.setScaleType(ImageView.ScaleType.FIT_XY);
			iv2.setScaleType(ImageView.ScaleType.FIT_XY);
			iv22.setScaleType(ImageView.ScaleType.FIT_XY);
			iv3.setScaleType(ImageView.ScaleType.FIT_XY);
			iv33.setScaleType(ImageView.ScaleType.FIT_XY);

			for(int i=0; i<m; i++){
				tvResult2[i] = new TextView(this);
				tvResult2[i].setTextColor(Color.BLACK);
				tvResult2[i].setGravity(Gravity.CENTER);
				llResult2.addView(tvResult2[i]);

				tvResult4[i] = new TextView(this);
				tvResult4[i].setTextColor(Color.BLACK);
				tvResult4[i].setGravity(Gravity.CENTER);
				llResult4.addView(tvResult4[i]);

				tvResult6[i] = new TextView(this);
				tvResult6[i].setTextColor(Color.BLACK);
				tvResult6[i].setGravity(Gravity.CENTER);
				llResult6.addView(tvResult6[i]);
			}

			MainResult1.addView(tvResult1);
			MainResult1.addView(llResult2);
			MainResult1.addView(tvResult3);
			MainResult1.addView(llResult4);
			MainResult1.addView(tvResult5);
			MainResult1.addView(llResult6);

			MainResult2.addView(CalculateResult);

			// Insertion order matters: each insert shifts later children, so indices 1,3,5,7,9,11
			// put one image before and one after each of the three column groups.
			MainResult1.addView(iv1, 1, params);
			MainResult1.addView(iv11, 3, params);
			MainResult1.addView(iv2, 5, params);
			MainResult1.addView(iv22, 7, params);
			MainResult1.addView(iv3, 9, params);
			MainResult1.addView(iv33, 11, params);

			LinearLayout llResultMain = new LinearLayout(this);
			llResultMain.setOrientation(LinearLayout.VERTICAL);
			llResultMain.setPadding(8, 8, 8, 8);

			// The hsv field is replaced by a fresh instance each time, as a view can have only one
			// parent; only the last one stays referenced.
			hsv = new HorizontalScrollView(this);
			hsv.addView(MainResult1);
			llResultMain.addView(hsv);

			hsv = new HorizontalScrollView(this);
			hsv.addView(MainResult2);
			LinearLayout llDescription = new LinearLayout(this);
			llDescription.setOrientation(LinearLayout.VERTICAL);
			llDescription.setPadding(8, 8, 8, 8);
			llDescription.addView(hsv);

			CardView cardView = new CardView(this);
			cardView.setUseCompatPadding(true);
			cardView.setRadius(10);
			cardView.setBackgroundColor(Color.WHITE);
			// setElevation exists only from Lollipop onward, so older devices get the card without
			// it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				cardView.setElevation(10);
			}
			cardView.addView(llResultMain);

			llMain.addView(cardView);

			TextView tvSpace = new TextView(this);
			llMain.addView(tvSpace);

			// The element-by-element working is placed in a DescriptionCard under the matrix card,
			// along with a title string and the activity's scroll view.
			descriptionCard = new DescriptionCard(this, llDescription, getString(R.string.CalculateElementsMatrix), scrollView);
			llMain.addView(descriptionCard);

			TextView tvSpace1 = new TextView(this);
			llMain.addView(tvSpace1);


			for (int i = 0; i < m-1; i++) {
				tvResult1.append("\n");
				tvResult3.append("\n");
				tvResult5.append("\n");
			}

			// The exponent is w+2 because step 0 already multiplies A by A.
			tvResult1.append(Html.fromHtml("A<sup>" + (w+2) + "</sup> = "));
			tvResult3.append("    *    ");
			tvResult5.append("    =    ");

			// Non-final rows get two newlines so a blank line separates them, and non-final
			// columns get trailing spaces as a gap; replacing "," with "." keeps a dot as the
			// separator whatever the locale formats.
			for (int i = 0; i < m; i++) {
				for (int j = 0; j < m; j++) {
					if (i != m - 1) {
						if (j == m - 1) {
							tvResult2[j].append("" + (df.format(num1[i][j]).replace(",", ".")));
							tvResult2[j].append("\n");
							tvResult2[j].append("\n");
						} else {
							tvResult2[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
							tvResult2[j].append("\n");
							tvResult2[j].append("\n");
						}
					} else {
						if (j == m - 1) {
							tvResult2[j].append("" + (df.format(num1[i][j]).replace(",", ".")));
						} else
							tvResult2[j].append(df.format(num1[i][j]).replace(",", ".") + "    ");
					}
				}
			}

			// The right operand shown is num2 before this step's product replaces it.
			for (int i = 0; i < m; i++) {
				for (int j = 0; j < m; j++) {
					if (i != m - 1) {
						if (j == m - 1) {
							tvResult4[j].append("" + (df.format(num2[i][j]).replace(",", ".")));
							tvResult4[j].append("\n");
							tvResult4[j].append("\n");
						} else {
							tvResult4[j].append(df.format(num2[i][j]).replace(",", ".") + "    ");
							tvResult4[j].append("\n");
							tvResult4[j].append("\n");
						}
					} else {
						if (j == m - 1) {
							tvResult4[j].append("" + (df.format(num2[i][j]).replace(",", ".")));
						} else
							tvResult4[j].append(df.format(num2[i][j]).replace(",", ".") + "    ");
					}
				}
			}

			// For each element the symbolic sum is printed first, then the numeric one; subscripts
			// are the 1-based indices run together, so element (0,1) shows "12".
			for (int i = 0; i < m; i++) {
				for (int j = 0; j < m; j++) {
					CalculateResult.append(Html.fromHtml("\u0441<sub>" + (i + 1) + (j + 1) + "</sub> = "));

					for (int q = 0; q < m; q++) {
						CalculateResult.append(Html.fromHtml("a<sub>" + (i + 1) + (q + 1) + "</sub> * b<sub>" + (q + 1) + (j + 1)+ "</sub>"));
						if (q != m - 1)
							CalculateResult.append(" + ");
						else
							CalculateResult.append(" = ");
						// Array1 sums a[i][q]*b[q][j] over q; e.g. row [1,1] by column [2,1] gives
						// 1*2 + 1*1 = 3.
						Array2 = num1[i][q] * num2[q][j];

						Array1 = Array1 + Array2;
					}

					for (int q = 0; q < m; q++) {

						CalculateResult.append(df.format(num1[i][q]).replace(",", ".") + " * " + df.format(num2[q][j]).replace(",", "."));
						if (q != m - 1)
							CalculateResult.append(" + ");
					}
					// The sum is stored before both accumulators are reset, otherwise the next
					// element would start from this one's total.
					rezult[i][j] = Array1;
					CalculateResult.append(" = " + df.format(rezult[i][j]).replace(",", ".") + "    ");
					Array1 = 0.0;
					Array2 = 0;
					// Every element but the last ends with a line break, so the working has no
					// trailing empty line.
					if (i < m - 1 || j < m - 1)
						CalculateResult.append("\n");
				}
			}

			// num2 is replaced only after the full product is computed, because every element of
			// rezult still reads the old num2.
			for(int e=0; e < m; e++)
				for(int r=0; r < m; r++)
					num2[e][r] = rezult[e][r];

			// Shows the new power, which is also the next step's right operand.
			for (int i = 0; i < m; i++) {
				for (int j = 0; j < m; j++) {
					if (i != m - 1) {
						if (j == m - 1) {
							tvResult6[j].append(" " + (df.format(num2[i][j]).replace(",", ".")));
							tvResult6[j].append("\n");
							tvResult6[j].append("\n");
						} else {
							tvResult6[j].append(" " + df.format(num2[i][j]).replace(",", ".") + "    ");
							tvResult6[j].append("\n");
							tvResult6[j].append("\n");
						}
					} else {
						if (j == m - 1) {
							tvResult6[j].append(" " + (df.format(num2[i][j]).replace(",", ".")));
						} else
							tvResult6[j].append(" " + df.format(num2[i][j]).replace(",", ".") + "    ");
					}
				}
			}
		}


		tv1Result1.append(getString(R.string.Answer));


		// After the loop num2 holds the last product, A^(N+1); if N is 0 or less no step runs and
		// the answer is A itself.
		for (int i = 0; i < m; i++) {
			for (int j = 0; j < m; j++) {
				if (i != m - 1) {
					if (j == m - 1) {
						tv2Result2[j].append(" " + (df.format(num2[i][j]).replace(",", ".")));
						tv2Result2[j].append("\n");
						tv2Result2[j].append("\n");
					} else {
						tv2Result2[j].append(" " + df.format(num2[i][j]).replace(",", ".") + "    ");
						tv2Result2[j].append("\n");
						tv2Result2[j].append("\n");
					}
				} else {
					if (j == m - 1) {
						tv2Result2[j].append(" " + (df.format(num2[i][j]).replace(",", ".")));
					} else
						tv2Result2[j].append(" " + df.format(num2[i][j]).replace(",", ".") + "    ");
				}
			}
		}

		LinearLayout llMainResult = new LinearLayout(this);
		llMainResult.setOrientation(LinearLayout.VERTICAL);

		ImageView ivv1 = new ImageView(this);
		ivv1.setImageResource(R.drawable.sk6);
		ImageView ivv11 = new ImageView(this);
		ivv11.setImageResource(R.drawable.sk5);

		ivv1.setScaleType(ImageView.ScaleType.FIT_XY);
		ivv11.setScaleType(ImageView.ScaleType.FIT_XY);

		// Inserting at 0 first leaves m+1 children, so index m+1 appends the second image after
		// the last column.
		ll2Result2.addView(ivv1, 0, params);
		ll2Result2.addView(ivv11, m+1, params);

		llMainResult.addView(tv1Result1);


		hsv = new HorizontalScrollView(this);
		hsv.addView(ll2Result2);
		llMainResult.addView(hsv);

		llMain.addView(llMainResult);
	}

	/**
	 * The inflated menu supplies the save item that onOptionsItemSelected handles.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_addition_result, menu);
		return true;
	}

	/**
	 * Required because parseMatrix builds JSONArray from a primitive array, a constructor
	 * available only from KitKat.
	 */
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.save && llMain != null && llMain.getParent() != null) {

			// Saving needs llMain to have a parent, which happens only in onPostExecute, so
			// nothing is saved before the result exists.
			@SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
			final String date = df.format(Calendar.getInstance().getTime());
			LayoutInflater li = LayoutInflater.from(context);
			View promptsView = li.inflate(R.layout.dialog_addition, null);
			final AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
			mDialogBuilder.setView(promptsView);

			// Opened before the dialog so both button handlers share the same database handle and
			// the outer ContentValues.
			final SQLiteDatabase database = dbHelper.getWritableDatabase();
			final ContentValues contentValues = new ContentValues();

			final EditText userInput = (EditText) promptsView
					.findViewById(R.id.input_text);
			// The date is only a hint; the text stays empty unless typed, which the OK handler
			// treats as a request to use the date.
			userInput.setHint(date);
			mDialogBuilder.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									name = userInput.getText().toString();
									if(name.equals("")){
										name = date;
									}
									// A name lookup decides between a plain insert and the
									// overwrite confirmation.
									Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);

									if (cursor.moveToFirst()){
										LayoutInflater promptsView = LayoutInflater.from(context);
										View view = promptsView.inflate(R.layout.save_exist, null);

										final AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
										mDialogBuilder.setView(view);

										mDialogBuilder.setCancelable(false)
												.setPositiveButton("OK",
														new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog, int id) {

																// Stays 0 if the second lookup finds no row, in
																// which case the delete below matches only a row
																// whose _id is 0.
																int id_overwrite = 0;

																// The date is taken again so the overwriting entry
																// records when it was confirmed, not when the first
																// dialog opened.
																@SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
																final String date = df.format(Calendar.getInstance().getTime());

																ContentValues contentValues = new ContentValues();

																// Queried again because this runs later in a
																// separate callback, after the outer cursor has been
																// closed.
																Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);

																if (cursor.moveToFirst()){
																	int Index = cursor.getColumnIndex("_id");
																	id_overwrite = cursor.getInt(Index);
																}
																cursor.close();

																// Deleting and then inserting replaces the entry by
																// name; the new row gets a new _id.
																database.delete("saved", "_id = ?", new String[]{String.valueOf(id_overwrite)});

																String str_matrices = parseMatrix();

																// Column "n" receives the size m and "k" the step
																// count N; any loader must read them with that
																// mapping.
																contentValues.put("name", name);
																contentValues.put("n", m);
																contentValues.put("k", N);
																contentValues.put("date", date);
																contentValues.put("num", str_matrices);

																database.insert("saved", null, contentValues);

																Toast toast = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
																toast.show();

															}
														}
												)
												.setNegativeButton(getString(R.string.Cancel),
														new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog, int id) {
																dialog.cancel();
															}
														}
												);

										// create alert dialog
										AlertDialog alertDialog = mDialogBuilder.create();

										// show it
										alertDialog.show();
									} else {

										// No entry has this name, so the entry is inserted
										// straight away without confirmation.
										String str_matrices = parseMatrix();

										contentValues.put("name", name);
										contentValues.put("n", m);
										contentValues.put("k", N);
										contentValues.put("date", date);
										contentValues.put("num", str_matrices);

										database.insert("saved", null, contentValues);
										Toast toast = Toast.makeText(getApplicationContext(), name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
										toast.show();
									}

									// Closed in both branches; the overwrite dialog does not
									// depend on this cursor.
									cursor.close();
								}
							}
					)
					.setNegativeButton(getString(R.string.Cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							}
					);

			// create alert dialog
			AlertDialog alertDialog = mDialogBuilder.create();

			// show it
			alertDialog.show();
		} else if (id == android.R.id.home) {
			// The home arrow first closes an open drawer and only otherwise leaves the activity,
			// matching onBackPressed.
			DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
			if (drawer.isDrawerOpen(GravityCompat.START)) {
				drawer.closeDrawer(GravityCompat.START);
			} else {
				finish();
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Encodes the input matrix as a JSON object with one key per entry in row-major order, each
	 * value being [numerator, denominator, sign] as ints.
	 */
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	public String parseMatrix(){
		// Entries go through FractionOperations.convertToFract so the stored form is a fraction
		// rather than a double.
		FractionObject[][] foNum1 = new FractionObject[m][m];
		for(int i = 0; i < m; i++) {
			for (int j = 0; j < m; j++) {
				foNum1[i][j] = FractionOperations.convertToFract(save_num1[i][j]);
			}
		}

		JSONArray[][] masA = new JSONArray[m][m];


		try {
			for (int i = 0; i < m; i++) {
				for (int j = 0; j < m; j++) {
					// The fraction fields are cast to int, so each stored value is the truncated
					// integer part of those fields.
					masA[i][j] = new JSONArray(new int[]{(int)foNum1[i][j].numerator, (int)foNum1[i][j].denominator, (int)foNum1[i][j].sign});
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Keys run A1 to A(m*m); for m=2, A1..A4 map to (0,0), (0,1), (1,0), (1,1).
		JSONObject matrices = new JSONObject();
		try {
			int iteration = 0;
			for (int i = 0; i < m; i++) {
				for (int j = 0; j < m; j++) {
					iteration++;
					matrices.put("A"+iteration, masA[i][j]);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return matrices.toString();
	}

	/**
	 * Each entry opens its screen on top of this one without finishing it; the drawer is closed
	 * for every item, matched or not.
	 */
	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item) {
		// Handle navigation view item clicks here.
		int id = item.getItemId();

		if (id == R.id.btnadd) {
			Intent intent = new Intent(this, addition.class);
			startActivity(intent);
		} else if (id == R.id.btnvid) {
			Intent intent = new Intent(this, substraction.class);
			startActivity(intent);
		} else if (id == R.id.btnmnojch) {
			Intent intent = new Intent(this, multiplicationch.class);
			startActivity(intent);
		} else if (id == R.id.btnmnoj) {
			Intent intent = new Intent(this, multiplication.class);
			startActivity(intent);
		} else if (id == R.id.btntrans) {
			Intent intent = new Intent(this, transponation.class);
			startActivity(intent);
		} else if (id == R.id.btndeter) {
			Intent intent = new Intent(this, determinant.class);
			startActivity(intent);
		} else if (id == R.id.btnobern) {
			Intent intent = new Intent(this, inverse.class);
			startActivity(intent);
		} else if (id == R.id.btnstep) {
			Intent intent = new Intent(this, degree.class);
			startActivity(intent);
		} else if (id == R.id.btnrang) {
			Intent intent = new Intent(this, rank.class);
			startActivity(intent);
		} else if (id == R.id.btnme) {
			Intent intent = new Intent(this, matrixEquations.class);
			startActivity(intent);
		} else if (id == R.id.btng) {
			Intent intent = new Intent(this, gausa.class);
			startActivity(intent);
		} else if (id == R.id.settings){
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
		} else if(id == R.id.rateApp){
			// Opens the store page through ACTION_VIEW, leaving the choice of handler to the
			// system.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
			startActivity(browserIntent);
		} else if (id == R.id.history){
			Intent intent = new Intent(this, HistoryActivity.class);
			startActivity(intent);
		}

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}

	/**
	 * An open drawer is closed first; otherwise the activity finishes.
	 */
	@Override
	public void onBackPressed() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			finish();
		}
	}

	/**
	 * Runs calculateResult in doInBackground, then onPostExecute on the UI thread swaps the
	 * progress view for the finished tree.
	 */
	class MyTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			calculateResult();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Removing llProgress and adding llMain are the only steps that make the result
			// visible; until then only the progress layout shows.
			llMainProgress.removeView(llProgress);
			Main.addView(llMain);
		}
	}
}
