/*
 * Shows a step-by-step Gauss–Jordan reduction of a matrix of fractions that arrives in the
 * launching Intent, and lets the user store that input matrix in a local SQLite table. onCreate
 * starts MyTask, whose background step runs calculateResult to build the whole view tree under
 * llMain; onPostExecute then replaces the progress layout with llMain. calculateResult rewrites
 * num1 in place one column at a time: optional row swap, pivot division, cross-multiplication
 * update of every other row, then clearing the column. After each step it appends a card showing
 * the matrix, and it ends with the solution or a no-solution or many-solutions message. Saving
 * reads n, m and save_num1, which keep the untouched input, and it is only offered once llMain has
 * been attached.
 */
package com.drarivik.linearalgebra.premium;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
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
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The matrix being reduced and every view being built live in fields, so calculateResult, the save
 * dialogs and MyTask share one state; each drawing step reassigns the view fields it needs rather
 * than keeping earlier ones.
 */
public class FractionJordan extends AppCompatActivity
	implements NavigationView.OnNavigationItemSelectedListener {
	/**
	 * Kept as a field so the dialog builders inside the anonymous click listeners can reach the
	 * activity, where this would mean the listener.
	 */
	final Context context = this;
	SQLiteDatabase database;
	LinearLayout.LayoutParams lParams;
	/**
	 * Root of the generated result; created inside calculateResult, attached to Main only in
	 * onPostExecute, and the save action checks that it already has a parent.
	 */
	LinearLayout llMain;
	LinearLayout llMainProgress;
	LinearLayout llProgress;
	/**
	 * Container from the layout that receives llMain once the background work is done.
	 */
	LinearLayout Main;
	String name = "";
	LinearLayout llResult;
	LinearLayout llHorizontal;
	LinearLayout.LayoutParams params;
	LinearLayout.LayoutParams param1;
	TextView tvResult;
	TextView tvSpace;
	GridLayout glResult;
	/**
	 * Per-cell grid parameters; a new array is made for every grid drawn, because a LayoutParams
	 * object must not be shared between views.
	 */
	GridLayout.LayoutParams[][] paramResult;
	int n;
	int m;
	/**
	 * Id for the next new save: raised to the largest stored _id plus one each time the save
	 * action is chosen, and kept between saves in the same screen.
	 */
	int count = 0;
	int save_number = 0;
	/**
	 * Working matrix of exact fractions; calculateResult overwrites it step by step, so after the
	 * loop it holds the reduced matrix and no longer the input.
	 */
	FractionObject[][] num1;
	/**
	 * Double copy of the input, taken before any step changes num1; used for the consistency check
	 * and for every save.
	 */
	double[][] save_num1;
	/**
	 * Reused for the two bracket images around each grid and for the separator line image inside
	 * it.
	 */
	ImageView iv1;
	ImageView iv2;
	GaussDBHelper dbHelper;
	/**
	 * Fraction arithmetic used for the column sums, the pivot division and the
	 * cross-multiplication update.
	 */
	FractionOperations fo;
	ContentValues contentValues;
	CardView cardView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jordanagausa_result);

		// The screen title comes from a string resource, so it follows the device language.
		setTitle(getString(R.string.Decision));

		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
		// Marks the drawer entry at index 10 as the current screen; the index depends on the order
		// of items in the navigation menu resource.
		MenuItem item = navigationView.getMenu().getItem(10);
		item.setChecked(true);

		// Shows the up arrow; its clicks arrive in onOptionsItemSelected as android.R.id.home.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		// llProgress is shown inside llMainProgress until the result is ready; onPostExecute
		// removes it and puts llMain into Main.
		Main = (LinearLayout) findViewById(R.id.llMain);
		llMainProgress = (LinearLayout) findViewById(R.id.llMainProgress);
		llProgress = (LinearLayout) findViewById(R.id.llProgress);

		// The reduction and view building run in MyTask, so onCreate returns before
		// calculateResult finishes; until onPostExecute runs, llMain has no parent and the save
		// action does nothing.
		MyTask mt = new MyTask();
		mt.execute();
	}

	/**
	 * Reads the matrix, draws it, reduces it column by column while adding one card per step to
	 * llMain, and finally adds the answer; it only builds views and never attaches llMain itself.
	 */
	public void calculateResult() {
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Wrap width and parent height, so bracket images, separator and formula text stretch to
		// the height of the row they sit in.
		param1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		llMain = new LinearLayout(this);
		llMain.setOrientation(LinearLayout.VERTICAL);
		llMain.setLayoutParams(lParams);

		DecimalFormat df = new DecimalFormat("#.######");

		Intent intent = getIntent();
		// Both sizes default to 1 when the extras are missing; the column loop reads num1[row][i]
		// for every i below n, so m must be at least n, and with m = n + 1 the last column is the
		// right-hand side.
		n = intent.getIntExtra("n", 1);
		m = intent.getIntExtra("m", 1);

		num1 = new FractionObject[n][m];
		save_num1 = new double[n][m];

		dbHelper = new GaussDBHelper(this);
		fo = new FractionOperations();

		double[] xx = new double[n];

		// Each cell is read from an extra named "num1" followed by its row and column index, e.g.
		// row 0 column 2 from num102, and is converted to double before any step changes it.
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < m; j++) {
				num1[i][j] = (FractionObject) intent.getSerializableExtra("num1" + i + j);
				save_num1[i][j] = fo.convertToDouble(num1[i][j]);
			}
		}

		LinearLayout llm = new LinearLayout(this);
		llm.setOrientation(LinearLayout.VERTICAL);

		// Every step is shown in a card of its own with a blank TextView after it as spacing
		// inside llMain.
		cardView = new CardView(this);
		cardView.setUseCompatPadding(true);
		cardView.setRadius(10);
		cardView.setBackgroundColor(Color.WHITE);
		if (Build.VERSION.SDK_INT >= 21) {
			cardView.setElevation(10);
		}
		cardView.addView(llm);
		llMain.addView(cardView);

		tvSpace = new TextView(this);
		llMain.addView(tvSpace);

		tvResult = new TextView(this);
		tvResult.setTextColor(Color.BLACK);
		tvResult.append(getString(R.string.SystemMatrixForm));
		llm.addView(tvResult);

		// One column more than the matrix has, because the separator inserted before column n
		// takes a grid column of its own.
		glResult = new GridLayout(this);
		glResult.setRowCount(n);
		glResult.setColumnCount(m + 1);
		paramResult = new GridLayout.LayoutParams[n][m];
		GridLayout.LayoutParams params1;

		// The two images are the brackets drawn at the left and right of the matrix, stretched to
		// its height by FIT_XY.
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

		// Insertion order matters: after the grid and spacer there are two children, iv1 at index
		// 0 makes [iv1, grid, spacer], and iv2 at index 3 then lands at the end, giving [iv1,
		// grid, spacer, iv2].
		llResult.addView(iv1, 0, param1);
		llResult.addView(iv2, 3, param1);

		LinearLayout llLine;
		LinearLayout llLine1;

		for (int i = 0; i < n; i++) {
			for (int j = 0; j < m; j++) {
				// The separator is added just before cell (0, n) and spans rows 0 to n - 1; with n
				// = 2, m = 3 it fills grid column 2 in both rows, so cells (0,2) and (1,2) move to
				// column 3 and the right-hand side is set apart. No separator is added when m is
				// not above n.
				if ((i == 0) && (j == n)) {
					params1 = new GridLayout.LayoutParams();
					params1.rowSpec = GridLayout.spec(0, n);
					params1.setGravity(Gravity.FILL);
					llLine = new LinearLayout(this);
					llLine.setOrientation(LinearLayout.HORIZONTAL);
					llLine.setLayoutParams(params1);
					TextView res = new TextView(this);
					res.append("      ");
					llLine.addView(res);
					iv1 = new ImageView(this);
					iv1.setImageResource(R.drawable.line1);
					iv1.setScaleType(ImageView.ScaleType.FIT_XY);
					llLine1 = new LinearLayout(this);
					llLine1.setLayoutParams(param1);
					llLine.addView(llLine1);
					llLine1.addView(iv1, 0, param1);
					glResult.addView(llLine);
				}
				paramResult[i][j] = new GridLayout.LayoutParams();
				paramResult[i][j].setGravity(Gravity.FILL);
				// A cell whose numerator divides evenly is printed as an integer, e.g. 6/3 shows
				// 2, with a minus prefix when sign is not 1; other cells use a FractionView.
				if (num1[i][j].numerator % num1[i][j].denominator == 0) {
					TextView res = new TextView(this);
					res.setTextColor(Color.BLACK);
					res.setLayoutParams(paramResult[i][j]);
					res.setGravity(Gravity.CENTER);
					// Cells after the first column get wider leading padding so neighbouring
					// values stay apart inside the grid.
					if (j != 0) {
						if (num1[i][j].sign == 1) {
							res.append("      " + num1[i][j].numerator / num1[i][j].denominator);
						} else {
							res.append("    -" + num1[i][j].numerator / num1[i][j].denominator);
						}
					} else {
						if (num1[i][j].sign == 1) {
							res.append("  " + num1[i][j].numerator / num1[i][j].denominator);
						} else {
							res.append("-" + num1[i][j].numerator / num1[i][j].denominator);
						}
					}
					glResult.addView(res);
				} else {
					// The third setFraction argument is picked only from the sign and from whether
					// the cell is in the first column, mirroring the integer branch above.
					FractionView res = new FractionView(this);
					res.setLayoutParams(paramResult[i][j]);
					res.setGravity(Gravity.CENTER);
					if (j != 0) {
						if (num1[i][j].sign == 1) {
							res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 6);
						} else {
							res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -6);
						}
					} else {
						if (num1[i][j].sign == 1) {
							res.setFraction(num1[i][j].numerator, num1[i][j].denominator, 7);
						} else {
							res.setFraction(num1[i][j].numerator, num1[i][j].denominator, -1);
						}
					}
					glResult.addView(res);
				}
			}
		}

		llm.addView(llResult);

		int znack = 1;

		// Accumulator for the column sum below the diagonal; it is reset to the same starting
		// value at the end of every pass.
		FractionObject summas = new FractionObject(0, 0, 1);

		// Pass i takes column i as the pivot column; only the first n columns are processed, so a
		// right-hand side column is changed by the updates but never pivoted on.
		for (int i = 0; i < n; i++) {
			boolean isnull = true;
			int inn1;

			// Sums column i from row i down; a nonzero sum already proves a nonzero entry there.
			for (inn1 = i; inn1 < n; inn1++) {
				summas = fo.FractionAddition(summas, num1[inn1][i]);
			}

			// A zero sum can still hide nonzero entries, e.g. 2 and -2, so the entries are scanned
			// one by one before the column is treated as empty.
			if (summas.numerator == 0) {
				isnull = false;
				for (inn1 = i; inn1 < n; inn1++) {
					if (num1[inn1][i].numerator != 0) {
						isnull = true;
						break;
					}
				}
			}

			// isnull is true when column i has a nonzero entry at or below row i; if it is false
			// the whole pass is skipped, no card is drawn, and the diagonal entry stays zero,
			// which later rules out a unique answer.
			if (isnull) {
				// A zero pivot with some nonzero entry below it means a lower row must be swapped
				// up before dividing.
				if (num1[i][i].numerator == 0) {
					int nonull = 0;
					FractionObject[] trows = new FractionObject[m];
					znack *= -1;
					// Takes the first row below i with a nonzero entry in column i; one exists
					// because isnull is true and num1[i][i] is zero.
					for (inn1 = i + 1; inn1 < n; inn1++) {
						if (num1[inn1][i].numerator != 0) {
							nonull = inn1;
							break;
						}
					}
					// One-based row numbers for the message, e.g. i = 0 and nonull = 2 print rows
					// 1 and 3.
					int ki = i + 1;
					int kj = nonull + 1;
					// Swaps the two rows cell by cell across all m columns, using trows to hold
					// the cells of row i.
					for (inn1 = 0; inn1 < m; inn1++) {
						trows[inn1] = num1[i][inn1];
						num1[i][inn1] = num1[nonull][inn1];
						num1[nonull][inn1] = trows[inn1];
					}

					llm = new LinearLayout(this);
					llm.setOrientation(LinearLayout.VERTICAL);

					cardView = new CardView(this);
					cardView.setUseCompatPadding(true);
					cardView.setRadius(10);
					cardView.setBackgroundColor(Color.WHITE);
					if (Build.VERSION.SDK_INT >= 21) {
						cardView.setElevation(10);
					}
					cardView.addView(llm);
					llMain.addView(cardView);

					tvSpace = new TextView(this);
					llMain.addView(tvSpace);

					tvResult = new TextView(this);
					tvResult.setTextColor(Color.BLACK);
					tvResult.append(getString(R.string.Change) + ki + getString(R.string.And) + kj + getString(R.string.LinePlace));
					llm.addView(tvResult);

					// Redraws the whole matrix after the swap so the card shows the new row order.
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

					llResult.addView(iv1, 0, param1);
					llResult.addView(iv2, 3, param1);

					for (int i1 = 0; i1 < n; i1++) {
						for (int j1 = 0; j1 < m; j1++) {
							paramResult[i1][j1] = new GridLayout.LayoutParams();
							paramResult[i1][j1].setGravity(Gravity.FILL);
							if (num1[i1][j1].numerator % num1[i1][j1].denominator == 0) {
								TextView res = new TextView(this);
								res.setTextColor(Color.BLACK);
								res.setLayoutParams(paramResult[i1][j1]);
								res.setGravity(Gravity.CENTER);
								if (j1 != 0) {
									if (num1[i1][j1].sign == 1) {
										res.append("      " + num1[i1][j1].numerator / num1[i1][j1].denominator);
									} else {
										res.append("    -" + num1[i1][j1].numerator / num1[i1][j1].denominator);
									}
								} else {
									if (num1[i1][j1].sign == 1) {
										res.append("  " + num1[i1][j1].numerator / num1[i1][j1].denominator);
									} else {
										res.append("-" + num1[i1][j1].numerator / num1[i1][j1].denominator);
									}
								}
								glResult.addView(res);
							} else {
								FractionView res = new FractionView(this);
								res.setLayoutParams(paramResult[i1][j1]);
								res.setGravity(Gravity.CENTER);
								if (j1 != 0) {
									if (num1[i1][j1].sign == 1) {
										res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, 6);
									} else {
										res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, -6);
									}
								} else {
									if (num1[i1][j1].sign == 1) {
										res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, 7);
									} else {
										res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, -1);
									}
								}
								glResult.addView(res);
							}
						}
					}

					llm.addView(llResult);
				}

				// The row is divided unless the pivot is already exactly +1; a pivot of -1 fails
				// the sign test and 2 fails the value test, so both are divided.
				if (num1[i][i].sign != 1 || (double) num1[i][i].numerator / (double) num1[i][i].denominator != 1) {
					int in = i + 1;
					// Keeps the original pivot, because the first division turns num1[i][i] into 1
					// and later columns would otherwise be divided by that 1.
					FractionObject tmp = num1[i][i];
					// Starts at column i since every earlier column of row i was already cleared
					// to zero in an earlier pass, where row i was one of the other rows.
					for (int j = i; j < m; j++) {
						num1[i][j] = fo.FractionDivision(num1[i][j], tmp);
					}
					llm = new LinearLayout(this);
					llm.setOrientation(LinearLayout.VERTICAL);

					cardView = new CardView(this);
					cardView.setUseCompatPadding(true);
					cardView.setRadius(10);
					cardView.setBackgroundColor(Color.WHITE);
					if (Build.VERSION.SDK_INT >= 21) {
						cardView.setElevation(10);
					}
					cardView.addView(llm);
					llMain.addView(cardView);

					tvSpace = new TextView(this);
					llMain.addView(tvSpace);

					llHorizontal = new LinearLayout(this);
					llHorizontal.setOrientation(LinearLayout.HORIZONTAL);

					// An integral pivot is printed inline as sign times the quotient, e.g. sign -1
					// and 6/3 print -2.
					if (tmp.numerator % tmp.denominator == 0) {
						tvResult = new TextView(this);
						tvResult.setTextColor(Color.BLACK);
						tvResult.append(getString(R.string.Divide) + in + getString(R.string.LineOn) + (tmp.sign * tmp.numerator / tmp.denominator) + ":");
						llHorizontal.addView(tvResult);
					} else {
						tvResult = new TextView(this);
						tvResult.setTextColor(Color.BLACK);
						tvResult.setLayoutParams(param1);
						tvResult.setGravity(Gravity.CENTER);
						tvResult.append(getString(R.string.Divide) + in + getString(R.string.LineOn));
						llHorizontal.addView(tvResult);

						FractionView fvResult = new FractionView(this);

						// A non-integral pivot is drawn as a FractionView between the message and
						// the closing colon, so the text reads across one horizontal row.
						if (tmp.sign == 1) {
							fvResult.setFraction(tmp.numerator, tmp.denominator, 0);
						} else {
							fvResult.setFraction(tmp.numerator, tmp.denominator, -1);
						}

						llHorizontal.addView(fvResult);

						tvResult = new TextView(this);
						tvResult.setTextColor(Color.BLACK);
						tvResult.setLayoutParams(param1);
						tvResult.setGravity(Gravity.CENTER);
						tvResult.append(":");
						llHorizontal.addView(tvResult);
					}

					llm.addView(llHorizontal);

					// Shows the matrix after the division, with row i now starting with 1 in
					// column i.
					glResult = new GridLayout(this);
					glResult.setRowCount(n);
					glResult.setColumnCount(m + 1);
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

					llResult.addView(iv1, 0, param1);
					llResult.addView(iv2, 3, param1);

					for (int i1 = 0; i1 < n; i1++) {
						for (int j1 = 0; j1 < m; j1++) {
							if ((i1 == 0) && (j1 == n)) {
								params1 = new GridLayout.LayoutParams();
								params1.rowSpec = GridLayout.spec(0, n);
								params1.setGravity(Gravity.FILL);
								llLine = new LinearLayout(this);
								llLine.setOrientation(LinearLayout.HORIZONTAL);
								llLine.setLayoutParams(params1);
								TextView res = new TextView(this);
								res.append("      ");
								llLine.addView(res);
								iv1 = new ImageView(this);
								iv1.setImageResource(R.drawable.line1);
								iv1.setScaleType(ImageView.ScaleType.FIT_XY);
								llLine1 = new LinearLayout(this);
								llLine1.setLayoutParams(param1);
								llLine.addView(llLine1);
								llLine1.addView(iv1, 0, param1);
								glResult.addView(llLine);
							}
							paramResult[i1][j1] = new GridLayout.LayoutParams();
							paramResult[i1][j1].setGravity(Gravity.FILL);
							if (num1[i1][j1].numerator % num1[i1][j1].denominator == 0) {
								TextView res = new TextView(this);
								res.setTextColor(Color.BLACK);
								res.setLayoutParams(paramResult[i1][j1]);
								res.setGravity(Gravity.CENTER);
								if (j1 != 0) {
									if (num1[i1][j1].sign == 1) {
										res.append("      " + num1[i1][j1].numerator / num1[i1][j1].denominator);
									} else {
										res.append("    -" + num1[i1][j1].numerator / num1[i1][j1].denominator);
									}
								} else {
									if (num1[i1][j1].sign == 1) {
										res.append("  " + num1[i1][j1].numerator / num1[i1][j1].denominator);
									} else {
										res.append("-" + num1[i1][j1].numerator / num1[i1][j1].denominator);
									}
								}
								glResult.addView(res);
							} else {
								FractionView res = new FractionView(this);
								res.setLayoutParams(paramResult[i1][j1]);
								res.setGravity(Gravity.CENTER);
								if (j1 != 0) {
									if (num1[i1][j1].sign == 1) {
										res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, 6);
									} else {
										res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, -6);
									}

								} else {
									if (num1[i1][j1].sign == 1) {
										res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, 7);
									} else {
										res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, -1);
									}
								}
								glResult.addView(res);
							}
						}
					}
					llm.addView(llResult);
				}

				// One-based index of the pivot for the explanatory texts of this pass.
				int in = i + 1;

				llm = new LinearLayout(this);
				llm.setOrientation(LinearLayout.VERTICAL);

				cardView = new CardView(this);
				cardView.setUseCompatPadding(true);
				cardView.setRadius(10);
				cardView.setBackgroundColor(Color.WHITE);
				if (Build.VERSION.SDK_INT >= 21) {
					cardView.setElevation(10);
				}
				cardView.addView(llm);
				llMain.addView(cardView);

				tvSpace = new TextView(this);
				llMain.addView(tvSpace);

				// Explains the elimination step: the subscript is built by repeating in, e.g. i =
				// 0 names a11 as the pivot.
				tvResult = new TextView(this);
				tvResult.setTextColor(Color.BLACK);
				tvResult.append(getString(R.string.WeObtainZerosIn) + in + getString(R.string.Column) + "\n");
				tvResult.append(getString(R.string.TheElementUnderTheSubscript) + in + in + getString(R.string.BecomesPermissive) + "\n");
				tvResult.append(getString(R.string.TheLineWithThePermissive) + "\n");
				tvResult.append(getString(R.string.AllOtherElements));
				llm.addView(tvResult);

				tvSpace = new TextView(this);
				llm.addView(tvSpace);

				// Produces one explanation row per updated element: every row other than the pivot
				// row, and only columns right of column i.
				for (int i1 = 0; i1 < n; i1++) {
					if (i1 != i) {
						// Columns at or left of i are skipped: column i is cleared afterwards, and
						// every column left of i is zero in the pivot row, so the update would
						// leave those cells as they are.
						for (int j1 = i + 1; j1 < m; j1++) {
							llHorizontal = new LinearLayout(this);
							llHorizontal.setOrientation(LinearLayout.HORIZONTAL);

							// A fresh grid is drawn for every single element, showing the matrix
							// just before that element changes.
							glResult = new GridLayout(this);
							glResult.setRowCount(n);
							glResult.setColumnCount(m + 1);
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

							llResult.addView(iv1, 0, param1);
							llResult.addView(iv2, 3, param1);

							// Same grid layout as the plain drawings above, but four cells are
							// colored to show where the current element comes from.
							for (int i2 = 0; i2 < n; i2++) {
								for (int j2 = 0; j2 < m; j2++) {
									if ((i2 == 0) && (j2 == n)) {
										params1 = new GridLayout.LayoutParams();
										params1.rowSpec = GridLayout.spec(0, n);
										params1.setGravity(Gravity.FILL);
										llLine = new LinearLayout(this);
										llLine.setOrientation(LinearLayout.HORIZONTAL);
										llLine.setLayoutParams(params1);
										TextView res = new TextView(this);
										res.append("      ");
										llLine.addView(res);
										iv1 = new ImageView(this);
										iv1.setImageResource(R.drawable.line1);
										iv1.setScaleType(ImageView.ScaleType.FIT_XY);
										llLine1 = new LinearLayout(this);
										llLine1.setLayoutParams(param1);
										llLine.addView(llLine1);
										llLine1.addView(iv1, 0, param1);
										glResult.addView(llLine);
									}

									if (i2 != n - 1) {
										// Red marks the element being changed and the pivot; blue
										// marks the two cells multiplied and subtracted. Because
										// i1 differs from i and j1 differs from i, no cell meets
										// both a red and a blue test, so each cell still adds
										// exactly one view to the grid.
										if (((j2 == j1) & (i2 == i1)) | ((j2 == i) & (i2 == i)) | ((j2 == i) & (i2 == i1)) | ((j2 == j1) & (i2 == i))) {
											if (((j2 == j1) & (i2 == i1)) | ((j2 == i) & (i2 == i))) {
												if (num1[i2][j2].numerator % num1[i2][j2].denominator == 0) {
													TextView res = new TextView(this);
													res.setTextColor(Color.RED);
													GridLayout.LayoutParams param = new GridLayout.LayoutParams();
													param.setGravity(Gravity.FILL);
													res.setLayoutParams(param);
													res.setGravity(Gravity.CENTER);
													if (j2 != 0) {
														if (num1[i2][j2].sign == 1) {
															res.append("      " + num1[i2][j2].numerator / num1[i2][j2].denominator);
														} else {
															res.append("    -" + num1[i2][j2].numerator / num1[i2][j2].denominator);
														}
													} else {
														if (num1[i2][j2].sign == 1) {
															res.append("  " + num1[i2][j2].numerator / num1[i2][j2].denominator);
														} else {
															res.append("-" + num1[i2][j2].numerator / num1[i2][j2].denominator);
														}
													}
													glResult.addView(res);
												} else {
													FractionView res = new FractionView(this);
													GridLayout.LayoutParams param = new GridLayout.LayoutParams();
													param.setGravity(Gravity.FILL);
													res.setLayoutParams(param);
													res.setGravity(Gravity.CENTER);
													res.setRedColor();
													if (j2 != 0) {
														if (num1[i2][j2].sign == 1) {
															res.setFraction(num1[i2][j2].numerator, num1[i2][j2].denominator, 6);
														} else {
															res.setFraction(num1[i2][j2].numerator, num1[i2][j2].denominator, -6);
														}
													} else {
														if (num1[i2][j2].sign == 1) {
															res.setFraction(num1[i2][j2].numerator, num1[i2][j2].denominator, 7);
														} else {
															res.setFraction(num1[i2][j2].numerator, num1[i2][j2].denominator, -1);
														}
													}

													glResult.addView(res);
												}
											}

											if (((j2 == i) & (i2 == i1)) | ((j2 == j1) & (i2 == i))) {
												if (num1[i2][j2].numerator % num1[i2][j2].denominator == 0) {
													TextView res = new TextView(this);
													res.setTextColor(Color.BLUE);
													GridLayout.LayoutParams param = new GridLayout.LayoutParams();
													param.setGravity(Gravity.FILL);
													res.setLayoutParams(param);
													res.setGravity(Gravity.CENTER);
													if (j2 != 0) {
														if (num1[i2][j2].sign == 1) {
															res.append("      " + num1[i2][j2].numerator / num1[i2][j2].denominator);
														} else {
															res.append("    -" + num1[i2][j2].numerator / num1[i2][j2].denominator);
														}
													} else {
														if (num1[i2][j2].sign == 1) {
															res.append("  " + num1[i2][j2].numerator / num1[i2][j2].denominator);
														} else {
															res.append("-" + num1[i2][j2].numerator / num1[i2][j2].denominator);
														}
													}
													glResult.addView(res);
												} else {
													FractionView res = new FractionView(this);
													GridLayout.LayoutParams param = new GridLayout.LayoutParams();
													param.setGravity(Gravity.FILL);
													res.setLayoutParams(param);
													res.setGravity(Gravity.CENTER);
													res.setBlueColor();
													if (j2 != 0) {
														if (num1[i2][j2].sign == 1) {

															res.setFraction(num1[i2][j2].numerator, num1[i2][j2].denominator, 6);
														} else {
															res.setFraction(num1[i2][j2].numerator, num1[i2][j2].denominator, -6);
														}
													} else {
														if (num1[i2][j2].sign == 1) {
															res.setFraction(num1[i2][j2].numerator, num1[i2][j2].denominator, 7);
														} else {
															res.setFraction(num1[i2][j2].numerator, num1[i2][j2].denominator, -1);
														}
													}
													glResult.addView(res);
												}
											}
										} else {
											// Cells outside the current formula are drawn in black
											// as usual.
											if (num1[i2][j2].numerator % num1[i2][j2].denominator == 0) {
												TextView res = new TextView(this);
												res.setTextColor(Color.BLACK);
												GridLayout.LayoutParams param = new GridLayout.LayoutParams();
												param.setGravity(Gravity.FILL);
												res.setLayoutParams(param);
												res.setGravity(Gravity.CENTER);
												if (j2 != 0) {
													if (num1[i2][j2].sign == 1) {
														res.append("      " + num1[i2][j2].numerator / num1[i2][j2].denominator);
													} else {
														res.append("    -" + num1[i2][j2].numerator / num1[i2][j2].denominator);
													}
												} else {
													if (num1[i2][j2].sign == 1) {
														res.append("  " + num1[i2][j2].numerator / num1[i2][j2].denominator);
													} else {
														res.append("-" + num1[i2][j2].numerator / num1[i2][j2].denominator);
													}
												}
												glResult.addView(res);
											} else {
												FractionView res = new FractionView(this);
												GridLayout.LayoutParams param = new GridLayout.LayoutParams();
												param.setGravity(Gravity.FILL);
												res.setLayoutParams(param);
												res.setGravity(Gravity.CENTER);
												if (j2 != 0) {
													if (num1[i2][j2].sign == 1) {
														res.setFraction(num1[i2][j2].numerator, num1[i2][j2].denominator, 6);
													} else {
														res.setFraction(num1[i2][j2].numerator, num1[i2][j2].denominator, -6);
													}
												} else {
													if (num1[i2][j2].sign == 1) {
														res.setFraction(num1[i2][j2].numerator, num1[i2][j2].denominator, 7);
													} else {
														res.setFraction(num1[i2][j2].numerator, num1[i2][j2].denominator, -1);
													}
												}
												glResult.addView(res);
											}
										}
									} else {
										if (((j2 == j1) & (i2 == i1)) | ((j2 == i) & (i2 == i)) | ((j2 == i) & (i2 == i1)) | ((j2 == j1) & (i2 == i))) {
											if (((j2 == j1) & (i2 == i1)) | ((j2 == i) & (i2 == i))) {

												if (num1[i2][j2].numerator % num1[i2][j2].denominator == 0) {
													TextView res = new TextView(this);
													res.setTextColor(Color.RED);
													GridLayout.LayoutParams param = new GridLayout.LayoutParams();
													param.setGravity(Gravity.FILL);
													res.setLayoutParams(param);
													res.setGravity(Gravity.CENTER);
													if (j2 != 0) {
														if (num1[i2][j2].sign == 1) {
															res.append("      " + num1[i2][j2].numerator / num1[i2][j2].denominator);
														} else {
															res.append("    -" + num1[i2][j2].numerator / num1[i2][j2].denominator);
														}
													} else {
														if (num1[i2][j2].sign == 1) {
															res.append("  " + num1[i2][j2].numerator / num1[i2][j2].denominator);
														} else {
															res.append("-" + num1[i2][j2].numerator / num1[i2][j2].denominator);
														}
													}
													glResult.addView(res);
												} else {
													FractionView res = new FractionView(this);
													GridLayout.LayoutParams param = new GridLayout.LayoutParams();
													param.setGravity(Gravity.FILL);
													res.setLayoutParams(param);
													res.setGravity(Gravity.CENTER);
													res.setRedColor();
													if (j2 != 0) {
														if (num1[i2][j2].sign == 1) {
															res.setFraction(num1[i2][j2].numerator, num1[i2][j2].denominator, 6);
														} else {
															res.setFraction(num1[i2][j2].numerator, num1[i2][j2].denominator, -6);
														}
													} else {
														if (num1[i2][j2].sign == 1) {
															res.setFraction(num1[i2][j2].numerator, num1[i2][j2].denominator, 7);
														} else {
															res.setFraction(num1[i2][j2].numerator, num1[i2][j2].denominator, -1);
														}
													}
													glResult.addView(res);
												}
											}
											if (((j2 == i) & (i2 == i1)) | ((j2 == j1) & (i2 == i))) {
												if (num1[i2][j2].numerator % num1[i2][j2].denominator == 0) {
													TextView res = new TextView(this);
													res.setTextColor(Color.BLUE);
													GridLayout.LayoutParams param = new GridLayout.LayoutParams();
													param.setGravity(Gravity.FILL);
													res.setLayoutParams(param);
													res.setGravity(Gravity.CENTER);
													if (j2 != 0) {
														if (num1[i2][j2].sign == 1) {
															res.append("      " + num1[i2][j2].numerator / num1[i2][j2].denominator);
														} else {
															res.append("    -" + num1[i2][j2].numerator / num1[i2][j2].denominator);
														}
													} else {
														if (num1[i2][j2].sign == 1) {
															res.append("  " + num1[i2][j2].numerator / num1[i2][j2].denominator);
														} else {
															res.append("-" + num1[i2][j2].numerator / num1[i2][j2].denominator);
														}
													}
													glResult.addView(res);
												} else {
													FractionView res = new FractionView(this);
													GridLayout.LayoutParams param = new GridLayout.LayoutParams();
													param.setGravity(Gravity.FILL);
													res.setLayoutParams(param);
													res.setGravity(Gravity.CENTER);
													res.setBlueColor();
													if (j2 != 0) {
														if (num1[i2][j2].sign == 1) {
															res.setFraction(num1[i2][j2].numerator, num1[i2][j2].denominator, 6);
														} else {
															res.setFraction(num1[i2][j2].numerator, num1[i2][j2].denominator, -6);
														}
													} else {
														if (num1[i2][j2].sign == 1) {
															res.setFraction(num1[i2][j2].numerator, num1[i2][j2].denominator, 7);
														} else {
															res.setFraction(num1[i2][j2].numerator, num1[i2][j2].denominator, -1);
														}
													}
													glResult.addView(res);
												}
											}
										} else {
											if (num1[i2][j2].numerator % num1[i2][j2].denominator == 0) {
												TextView res = new TextView(this);
												res.setTextColor(Color.BLACK);
												GridLayout.LayoutParams param = new GridLayout.LayoutParams();
												param.setGravity(Gravity.FILL);
												res.setLayoutParams(param);
												res.setGravity(Gravity.CENTER);
												if (j2 != 0) {
													if (num1[i2][j2].sign == 1) {
														res.append("      " + num1[i2][j2].numerator / num1[i2][j2].denominator);
													} else {
														res.append("    -" + num1[i2][j2].numerator / num1[i2][j2].denominator);
													}
												} else {
													if (num1[i2][j2].sign == 1) {
														res.append("  " + num1[i2][j2].numerator / num1[i2][j2].denominator);
													} else {
														res.append("-" + num1[i2][j2].numerator / num1[i2][j2].denominator);
													}
												}
												glResult.addView(res);
											} else {
												FractionView res = new FractionView(this);
												GridLayout.LayoutParams param = new GridLayout.LayoutParams();
												param.setGravity(Gravity.FILL);
												res.setLayoutParams(param);
												res.setGravity(Gravity.CENTER);
												if (j2 != 0) {
													if (num1[i2][j2].sign == 1) {
														res.setFraction(num1[i2][j2].numerator, num1[i2][j2].denominator, 6);
													} else {
														res.setFraction(num1[i2][j2].numerator, num1[i2][j2].denominator, -6);
													}
												} else {
													if (num1[i2][j2].sign == 1) {
														res.setFraction(num1[i2][j2].numerator, num1[i2][j2].denominator, 7);
													} else {
														res.setFraction(num1[i2][j2].numerator, num1[i2][j2].denominator, -1);
													}
												}
												glResult.addView(res);
											}
										}
									}
								}

							}
							// One-based indices for the formula text, e.g. i = 0, i1 = 1, j1 = 2
							// give a23 = a23 * a11 - (a21 * a13).
							int ii = i + 1;
							int iir = i1 + 1;
							int jjr = j1 + 1;

							tvResult = new TextView(this);
							tvResult.setTextColor(Color.BLACK);
							tvResult.setLayoutParams(param1);
							tvResult.setGravity(Gravity.CENTER);
							// Html.fromHtml turns the sub tags into subscripts inside the
							// TextView.
							tvResult.append(Html.fromHtml("a<sub>" + iir + jjr + "</sub> = "));
							llHorizontal.addView(tvResult);

							llHorizontal.addView(llResult);

							tvResult = new TextView(this);
							tvResult.setTextColor(Color.BLACK);
							tvResult.setLayoutParams(param1);
							tvResult.setGravity(Gravity.CENTER);
							llHorizontal.addView(tvResult);

							tvResult.append(Html.fromHtml(" = a<sub>" + iir + jjr + "</sub> * a<sub>" + ii + ii + "</sub> - "
									+ "(a<sub>" + iir + ii + "</sub>" + "*a<sub>" + ii + jjr + "</sub>) ="));

							// The values shown in the formula are read before the update, so the
							// line shows the old a[i1][j1] next to its new value.
							if (num1[i1][j1].numerator % num1[i1][j1].denominator == 0) {
								tvResult = new TextView(this);
								tvResult.setTextColor(Color.BLACK);
								tvResult.setLayoutParams(param1);
								tvResult.setGravity(Gravity.CENTER);
								llHorizontal.addView(tvResult);
								if (num1[i1][j1].sign == 1) {
									tvResult.append("" + num1[i1][j1].numerator / num1[i1][j1].denominator);
								} else {
									tvResult.append(" -" + num1[i1][j1].numerator / num1[i1][j1].denominator);
								}
							} else {
								FractionView res = new FractionView(this);
								res.setLayoutParams(param1);
								res.setGravity(Gravity.CENTER);
								llHorizontal.addView(res);
								if (num1[i1][j1].sign == 1) {
									res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, 0);
								} else {
									res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, -1);
								}
							}

							tvResult = new TextView(this);
							tvResult.setTextColor(Color.BLACK);
							tvResult.setLayoutParams(param1);
							tvResult.setGravity(Gravity.CENTER);
							llHorizontal.addView(tvResult);
							tvResult.append(" * ");

							// Pivot value; after the division above it is 1 unless the column was
							// already +1.
							if (num1[i][i].numerator % num1[i][i].denominator == 0) {
								tvResult = new TextView(this);
								tvResult.setTextColor(Color.BLACK);
								tvResult.setLayoutParams(param1);
								tvResult.setGravity(Gravity.CENTER);
								llHorizontal.addView(tvResult);
								if (num1[i][i].sign == 1) {
									tvResult.append("" + num1[i][i].numerator / num1[i][i].denominator);
								} else {
									tvResult.append(" -" + num1[i][i].numerator / num1[i][i].denominator);
								}
							} else {
								FractionView res = new FractionView(this);
								res.setLayoutParams(param1);
								res.setGravity(Gravity.CENTER);
								llHorizontal.addView(res);
								if (num1[i][i].sign == 1) {
									res.setFraction(num1[i][i].numerator, num1[i][i].denominator, 0);
								} else {
									res.setFraction(num1[i][i].numerator, num1[i][i].denominator, -1);
								}
							}

							tvResult = new TextView(this);
							tvResult.setTextColor(Color.BLACK);
							tvResult.setLayoutParams(param1);
							tvResult.setGravity(Gravity.CENTER);
							llHorizontal.addView(tvResult);
							tvResult.append(" - (");

							// Entry of row i1 in the pivot column; it still holds its old value
							// here because clearing runs only after all updates.
							if (num1[i1][i].numerator % num1[i1][i].denominator == 0) {
								tvResult = new TextView(this);
								tvResult.setTextColor(Color.BLACK);
								tvResult.setLayoutParams(param1);
								tvResult.setGravity(Gravity.CENTER);

								llHorizontal.addView(tvResult);
								if (num1[i1][i].sign == 1) {
									tvResult.append("" + num1[i1][i].numerator / num1[i1][i].denominator);
								} else {
									tvResult.append(" -" + num1[i1][i].numerator / num1[i1][i].denominator);
								}
							} else {
								FractionView res = new FractionView(this);
								res.setLayoutParams(param1);
								res.setGravity(Gravity.CENTER);
								llHorizontal.addView(res);
								if (num1[i1][i].sign == 1) {
									res.setFraction(num1[i1][i].numerator, num1[i1][i].denominator, 0);
								} else {
									res.setFraction(num1[i1][i].numerator, num1[i1][i].denominator, -1);
								}
							}

							tvResult = new TextView(this);
							tvResult.setTextColor(Color.BLACK);
							tvResult.setLayoutParams(param1);
							tvResult.setGravity(Gravity.CENTER);
							llHorizontal.addView(tvResult);
							tvResult.append(" * ");

							// Entry of the pivot row in column j1; row i is never updated in this
							// loop, so this is the value after the division.
							if (num1[i][j1].numerator % num1[i][j1].denominator == 0) {
								tvResult = new TextView(this);
								tvResult.setTextColor(Color.BLACK);
								tvResult.setLayoutParams(param1);
								tvResult.setGravity(Gravity.CENTER);

								llHorizontal.addView(tvResult);
								if (num1[i][j1].sign == 1) {
									tvResult.append("" + num1[i][j1].numerator / num1[i][j1].denominator);
								} else {
									tvResult.append(" -" + num1[i][j1].numerator / num1[i][j1].denominator);
								}
							} else {
								FractionView res = new FractionView(this);
								res.setLayoutParams(param1);
								res.setGravity(Gravity.CENTER);
								llHorizontal.addView(res);
								if (num1[i][j1].sign == 1) {
									res.setFraction(num1[i][j1].numerator, num1[i][j1].denominator, 0);
								} else {
									res.setFraction(num1[i][j1].numerator, num1[i][j1].denominator, -1);
								}
							}

							tvResult = new TextView(this);
							tvResult.setTextColor(Color.BLACK);
							tvResult.setLayoutParams(param1);
							tvResult.setGravity(Gravity.CENTER);
							llHorizontal.addView(tvResult);
							tvResult.append(") = ");

							// Applies the formula the text shows: new a[i1][j1] = a[i1][j1] *
							// a[i][i] - a[i1][i] * a[i][j1]; e.g. pivot 1, old value 5, a[i1][i] =
							// 2 and a[i][j1] = 3 give 5 - 6 = -1.
							num1[i1][j1] = fo.FractionSubtraction(fo.FractionMultiplication(num1[i1][j1], num1[i][i])
									, fo.FractionMultiplication(num1[i1][i], num1[i][j1]));

							// Prints the new value at the end of the same explanation row.
							if (num1[i1][j1].numerator % num1[i1][j1].denominator == 0) {
								tvResult = new TextView(this);
								tvResult.setTextColor(Color.BLACK);
								tvResult.setLayoutParams(param1);
								tvResult.setGravity(Gravity.CENTER);

								llHorizontal.addView(tvResult);
								if (num1[i1][j1].sign == 1) {
									tvResult.append("" + num1[i1][j1].numerator / num1[i1][j1].denominator);
								} else {
									tvResult.append(" -" + num1[i1][j1].numerator / num1[i1][j1].denominator);
								}
							} else {
								FractionView res = new FractionView(this);
								res.setLayoutParams(param1);
								res.setGravity(Gravity.CENTER);
								llHorizontal.addView(res);
								if (num1[i1][j1].sign == 1) {
									res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, 0);
								} else {
									res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, -1);
								}
							}

							// Each explanation row is followed by a blank spacer in the same card.
							llm.addView(llHorizontal);

							tvSpace = new TextView(this);
							llm.addView(tvSpace);
						}
					}
				}

				// Column i is cleared only here, after every other row has been updated. Each
				// update in row i1 reads num1[i1][i], so zeroing it earlier would change the later
				// updates of that row. Only the numerator and sign are reset; the denominator stays,
				// and 0 % denominator == 0 routes the cell to the integer display branch.
				for (int i1 = 0; i1 < n; i1++) {
					if (i1 != i) {
						num1[i1][i].numerator = 0L;
						num1[i1][i].sign = 1L;
					}
				}

				// Card after clearing, showing the matrix with column i reduced to a single
				// nonzero entry.
				llm = new LinearLayout(this);
				llm.setOrientation(LinearLayout.VERTICAL);

				cardView = new CardView(this);
				cardView.setUseCompatPadding(true);
				cardView.setRadius(10);
				cardView.setBackgroundColor(Color.WHITE);
				if (Build.VERSION.SDK_INT >= 21) {
					cardView.setElevation(10);
				}
				cardView.addView(llm);
				llMain.addView(cardView);

				tvSpace = new TextView(this);
				llMain.addView(tvSpace);

				tvResult = new TextView(this);
				tvResult.setTextColor(Color.BLACK);
				tvResult.append(getString(R.string.ZeroTheColumn));
				llm.addView(tvResult);

				tvSpace = new TextView(this);
				llm.addView(tvSpace);

				glResult = new GridLayout(this);
				glResult.setRowCount(n);
				glResult.setColumnCount(m + 1);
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

				llResult.addView(iv1, 0, param1);
				llResult.addView(iv2, 3, param1);

				// Same drawing code as before, now showing zeros in column i outside row i.
				for (int i1 = 0; i1 < n; i1++) {
					for (int j1 = 0; j1 < m; j1++) {
						if ((i1 == 0) && (j1 == n)) {
							params1 = new GridLayout.LayoutParams();
							params1.rowSpec = GridLayout.spec(0, n);
							params1.setGravity(Gravity.FILL);
							llLine = new LinearLayout(this);
							llLine.setOrientation(LinearLayout.HORIZONTAL);
							llLine.setLayoutParams(params1);
							TextView res = new TextView(this);
							res.append("      ");
							llLine.addView(res);
							iv1 = new ImageView(this);
							iv1.setImageResource(R.drawable.line1);
							iv1.setScaleType(ImageView.ScaleType.FIT_XY);
							llLine1 = new LinearLayout(this);
							llLine1.setLayoutParams(param1);
							llLine.addView(llLine1);
							llLine1.addView(iv1, 0, param1);
							glResult.addView(llLine);
						}
						paramResult[i1][j1] = new GridLayout.LayoutParams();
						paramResult[i1][j1].setGravity(Gravity.FILL);
						if (num1[i1][j1].numerator % num1[i1][j1].denominator == 0) {
							TextView res = new TextView(this);
							res.setTextColor(Color.BLACK);
							res.setLayoutParams(paramResult[i1][j1]);
							res.setGravity(Gravity.CENTER);
							if (j1 != 0) {
								if (num1[i1][j1].sign == 1) {
									res.append("      " + num1[i1][j1].numerator / num1[i1][j1].denominator);
								} else {
									res.append("    -" + num1[i1][j1].numerator / num1[i1][j1].denominator);
								}
							} else {
								if (num1[i1][j1].sign == 1) {
									res.append("  " + num1[i1][j1].numerator / num1[i1][j1].denominator);
								} else {
									res.append("-" + num1[i1][j1].numerator / num1[i1][j1].denominator);
								}
							}
							glResult.addView(res);
						} else {
							FractionView res = new FractionView(this);
							res.setLayoutParams(paramResult[i1][j1]);
							res.setGravity(Gravity.CENTER);
							if (j1 != 0) {
								if (num1[i1][j1].sign == 1) {
									res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, 6);
								} else {
									res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, -6);
								}

							} else {
								if (num1[i1][j1].sign == 1) {
									res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, 7);
								} else {
									res.setFraction(num1[i1][j1].numerator, num1[i1][j1].denominator, -1);
								}
							}
							glResult.addView(res);
						}

					}
				}

				llm.addView(llResult);
			}

			// Resets the accumulator so the next column's sum does not include this one.
			summas = new FractionObject(0, 0, 1);
		}


		// Nonzero entries on the whole diagonal print the answer from column m - 1. Otherwise a
		// system whose rows combine to 0 = c with c nonzero has no solution, and any other has
		// many. The three conditions are mutually exclusive, so exactly one result is shown.
		boolean unique = true;
		// A pass skipped for an empty column leaves its diagonal entry at zero, which sets unique
		// to false.
		for (int i = 0; i < n; i++) {
			if (num1[i][i].numerator == 0) {
				unique = false;
			}
		}
		// Checked on the untouched double copy, since num1 has been rewritten by the passes above.
		boolean consistent = com.drarivik.linearalgebra.premium.Fraction.FractionOperations.consistent(save_num1);
		if (unique) {
			tvResult = new TextView(this);
			tvResult.setTextColor(Color.BLACK);
			tvResult.append(getString(R.string.Answer));
			llMain.addView(tvResult);
			for (int i = 0; i < n; i++) {
				int in = i + 1;
				llHorizontal = new LinearLayout(this);
				llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
				llMain.addView(llHorizontal);
				tvResult = new TextView(this);
				tvResult.setTextColor(Color.BLACK);
				tvResult.setLayoutParams(param1);
				tvResult.setGravity(Gravity.CENTER);
				tvResult.append("x" + in + " = ");
				llHorizontal.addView(tvResult);
				// The solution for each unknown is read from column m - 1, the last column of the
				// reduced matrix, so with m = n + 1 it is the reduced right-hand side.
				if (num1[i][m - 1].numerator % num1[i][m - 1].denominator == 0) {
					tvResult = new TextView(this);
					tvResult.setTextColor(Color.BLACK);
					tvResult.setLayoutParams(param1);
					tvResult.setGravity(Gravity.CENTER);
					if (num1[i][m - 1].sign == 1) {
						tvResult.append("" + num1[i][m - 1].numerator / num1[i][m - 1].denominator);
					} else {
						tvResult.append("-" + num1[i][m - 1].numerator / num1[i][m - 1].denominator);
					}
					llHorizontal.addView(tvResult);
				} else {
					FractionView res = new FractionView(this);
					llHorizontal.addView(res);
					if (num1[i][m - 1].sign == 1) {
						res.setFraction(num1[i][m - 1].numerator, num1[i][m - 1].denominator, 0);
					} else {
						res.setFraction(num1[i][m - 1].numerator, num1[i][m - 1].denominator, -1);
					}
				}
			}
		}

		if (!unique & !consistent) {
			tvResult = new TextView(this);
			tvResult.setTextColor(Color.BLACK);
			tvResult.append(getString(R.string.SystemNoSulutions));
			llMain.addView(tvResult);
		}

		if (!unique & consistent) {
			tvResult = new TextView(this);
			tvResult.setTextColor(Color.BLACK);
			tvResult.append(getString(R.string.SystemHaveMenySulutions));
			llMain.addView(tvResult);
		}
	}

	/**
	 * Adds the save action to the action bar.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_addition_result, menu);
		return true;
	}

	/**
	 * The KITKAT annotation only limits which API levels static checks allow for this method.
	 */
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// Saving is offered only after onPostExecute has attached llMain, so n, m and save_num1
		// are filled when the dialog reads them.
		if (id == R.id.save && llMain != null && llMain.getParent() != null) {

			LayoutInflater li = LayoutInflater.from(context);
			View promptsView = li.inflate(R.layout.dialog_addition, null);

			AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
			mDialogBuilder.setView(promptsView);

			// Final so the nested click listeners can use the same database handle after this
			// method returns.
			final SQLiteDatabase database = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();

			final EditText userInput = (EditText) promptsView.findViewById(R.id.input_text);

			// Scans every saved row to find the largest _id; count keeps the larger of its current
			// value and each id, e.g. ids 1, 2 and 5 with count 0 end at 5, then become 6.
			Cursor ccount = database.query("saved", null, null, null, null, null, null);

			if (ccount.moveToFirst()) {
				int idIndex = ccount.getColumnIndex("_id");
				do {
					if (count < ccount.getInt(idIndex)) {
						count = ccount.getInt(idIndex);
					}
				} while (ccount.moveToNext());
			}
			ccount.close();

			count += 1;

			// The suggested name shows the id the save will get if the user leaves the field
			// empty.
			userInput.setHint(getString(R.string.Saved) + " " + count);

			// Not cancelable, so the dialog closes only through OK or Cancel.
			mDialogBuilder.setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int id) {
							// получаем введенную строку
							name = userInput.getText().toString();

							// An empty name falls back to the default name with the new id,
							// matching the hint.
							if (name.equals("")) {
								name = getString(R.string.Saved) + " " + count;
							}

							// Names are matched exactly; a match leads to the overwrite
							// confirmation instead of a new entry.
							Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
							boolean exists = cursor.moveToFirst();
							cursor.close();

							if (exists) {

								LayoutInflater li = LayoutInflater.from(context);
								View promptsView = li.inflate(R.layout.save_exist, null);

								AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
								mDialogBuilder.setView(promptsView);

								mDialogBuilder.setCancelable(false)
										.setPositiveButton("OK", new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int id) {
												//Записываем значения в БД
												int id_overwrite = 0;
												int save_number = 0;

												DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
												String date = df.format(Calendar.getInstance().getTime());

												ContentValues values = new ContentValues();
												ContentValues values1 = new ContentValues();

												Cursor cursor = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);

												// Only the first row with this name is taken; with
												// none found the id stays 0.
												if (cursor.moveToFirst()) {
													int Index = cursor.getColumnIndex("_id");
													id_overwrite = cursor.getInt(Index);
												}
												cursor.close();

												// Deletes the header row and the cell rows with that
												// id before inserting again.
												database.delete("saved",
														"_id = ?", new String[]{String.valueOf(id_overwrite)});

												database.delete("num1",
														"_id = ?", new String[]{String.valueOf(id_overwrite)});

												values.put("_id", id_overwrite);
												values.put("name", name);
												values.put("n", n);
												values.put("m", m);
												// The method column is set to 2 for saves from this
												// screen.
												values.put("method", 2);
												values.put("date", date);

												database.insert("saved", null, values);

												// Stores the input matrix in row order with
												// _idvalues counting from 1, e.g. a 2 x 3 matrix
												// stores cell (1,0) as 4.
												for (int i = 0; i < n; i++) {
													for (int j = 0; j < m; j++) {
														save_number += 1;

														// values1 is reused for every cell; each put
														// replaces the same keys, so every insert carries
														// the current cell.
														values1.put("_id", id_overwrite);
														values1.put("_idvalues", save_number);
														values1.put("num1", save_num1[i][j]);

														database.insert("num1", null, values1);
													}
												}

												Toast toast = Toast.makeText(getApplicationContext(),
														name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
												toast.show();
											}
										})
										.setNegativeButton(getString(R.string.Cancel),
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(DialogInterface dialog, int id) {
														dialog.cancel();
													}
												});

								AlertDialog alertDialog = mDialogBuilder.create();
								alertDialog.show();
							} else {
								// A new name gets the id computed in count when the save action
								// was chosen.
								int save_number = 0;


								DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
								String date = df.format(Calendar.getInstance().getTime());

								ContentValues values = new ContentValues();
								ContentValues values1 = new ContentValues();

								values.put("_id", count);
								values.put("name", name);
								values.put("n", n);
								values.put("m", m);
								values.put("method", 2);
								values.put("date", date);

								database.insert("saved", null, values);

								for (int i = 0; i < n; i++) {
									for (int j = 0; j < m; j++) {
										save_number += 1;

										values1.put("_id", count);
										values1.put("_idvalues", save_number);
										values1.put("num1", save_num1[i][j]);

										database.insert("num1", null, values1);
									}
								}

								Toast toast = Toast.makeText(getApplicationContext(),
										name + " " + getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
								toast.show();
							}
						}
					})
					.setNegativeButton(getString(R.string.Cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});

			AlertDialog alertDialog = mDialogBuilder.create();
			alertDialog.show();

		}

		// The up arrow closes an open drawer first and otherwise closes this screen.
		if (id == android.R.id.home) {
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
	 * Starts the chosen screen on top of this one without finishing it, then closes the drawer;
	 * unknown ids only close the drawer.
	 */
	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item) {
		// Handle navigation view item clicks here.
		Intent intent;
		int id = item.getItemId();

		if (id == R.id.btnadd) {
			intent = new Intent(FractionJordan.this, addition.class);
			startActivity(intent);
		} else if (id == R.id.btnvid) {
			intent = new Intent(FractionJordan.this, substraction.class);
			startActivity(intent);
		} else if (id == R.id.btnmnojch) {
			intent = new Intent(FractionJordan.this, multiplicationch.class);
			startActivity(intent);
		} else if (id == R.id.btnmnoj) {
			intent = new Intent(FractionJordan.this, multiplication.class);
			startActivity(intent);
		} else if (id == R.id.btntrans) {
			intent = new Intent(FractionJordan.this, transponation.class);
			startActivity(intent);
		} else if (id == R.id.btndeter) {
			intent = new Intent(FractionJordan.this, determinant.class);
			startActivity(intent);
		} else if (id == R.id.btnobern) {
			intent = new Intent(FractionJordan.this, inverse.class);
			startActivity(intent);
		} else if (id == R.id.btnstep) {
			intent = new Intent(FractionJordan.this, degree.class);
			startActivity(intent);
		} else if (id == R.id.btnrang) {
			intent = new Intent(FractionJordan.this, rank.class);
			startActivity(intent);
		} else if (id == R.id.btnme) {
			intent = new Intent(FractionJordan.this, matrixEquations.class);
			startActivity(intent);
		} else if (id == R.id.btng) {
			intent = new Intent(FractionJordan.this, gausa.class);
			startActivity(intent);
		} else if (id == R.id.settings) {
			intent = new Intent(FractionJordan.this, SettingsActivity.class);
			startActivity(intent);
		}


		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}

	/**
	 * Back closes an open drawer first; otherwise it finishes this screen directly.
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
	 * Runs calculateResult in doInBackground and attaches its result in onPostExecute, which runs
	 * on the main thread.
	 */
	class MyTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Builds every view under llMain; none of them is attached to the window yet.
			calculateResult();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Removes the progress indicator and shows the finished result in its place.
			llMainProgress.removeView(llProgress);
			Main.addView(llMain);
		}
	}
}
