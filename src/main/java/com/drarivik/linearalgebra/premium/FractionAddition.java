/*
 * Shows the element-wise sum of two fraction matrices as a worked equation and lets the user save
 * the two operands to a local SQLite table. onCreate reads the sizes n and m and both operand
 * matrices from the launching Intent, and computes each sum cell with FractionOperations. It then
 * builds the whole screen in code: a row reading A + B = A + B = (cell-by-cell a + b) = result,
 * then an answer line that repeats the result grid. The save menu item opens a naming dialog that
 * writes new rows or, after a confirmation dialog, overwrites rows under an existing name. Drawer
 * items start the other calculator screens.
 */
package com.drarivik.linearalgebra.premium;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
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
import android.view.ViewGroup;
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
 * Implements OnNavigationItemSelectedListener so that onCreate can register this activity on the
 * drawer's NavigationView; drawer clicks then arrive in onNavigationItemSelected.
 */
public class FractionAddition extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{
    LinearLayout llMain,llResult;
    TextView tvResult,tvSpace;
    GridLayout glResult;
    /**
     * n and m are the row and column counts taken from the Intent. Every matrix array and grid in
     * this class is sized n by m.
     */
    int n,m,id_overwrite;
    /**
     * Each operand cell converted to a double in onCreate. These arrays, not the FractionObject
     * matrices, are what the save dialogs hand to InitializationBaseData.
     */
    double save_num1[][],save_num2[][];
    final Context context = this;
    /**
     * Operand matrices read from the Intent's serializable extras. Both must be fully filled for
     * every i below n and j below m, or the display loops dereference null.
     */
    FractionObject num1[][],num2[][];
    FractionOperations fractionOperations;
    /**
     * Reallocated before each grid is built, so each grid cell gets its own LayoutParams object
     * rather than sharing one across grids.
     */
    GridLayout.LayoutParams paramResult [][];
    String name="";
    /**
     * count ends up one above the largest _id in the saved table. It is used both as the default
     * name suffix and as the id passed to inputDataBase. As a field, it keeps its value between
     * openings of the save dialog.
     */
    int save_number=0,count=0;
    ImageView iv1,iv2;
    String date;
    DateFormat df;
    /**
     * Created in onCreate. It supplies the writable database each time the save dialog opens.
     */
    DBHelper dbHelper;
    ContentValues contentValues;
    SQLiteDatabase database;
    /**
     * Builds the entire screen in code. It creates five separate grids in a fixed order, and each
     * reassigns glResult, llResult, iv1, iv2 and paramResult, so the fields always point at the
     * grid built last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fraction);
        setTitle(getString(R.string.Decision));
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        Menu menu = navigationView.getMenu();
        // Marks the first drawer entry as checked so the drawer highlights it while this screen is
        // open.
        MenuItem mi = menu.getItem(0);
        mi.setChecked(true);

        // Used only when the OK button of the save dialog stamps the current time into the date
        // field.
        df=new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        DecimalFormat f=new DecimalFormat("#.######");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        llMain=(LinearLayout)findViewById(R.id.llMain);
        //--------------------------------getIntent()-----------------------
        Intent intent=getIntent();
        // A missing extra falls back to 1, which gives a 1 by 1 matrix. The cell extras are still
        // required.
        n=intent.getIntExtra("n",1);
        m=intent.getIntExtra("m",1);
        save_num1=new double[n][m];
        save_num2=new double[n][m];
        num1=new FractionObject[n][m];
        num2=new FractionObject[n][m];
        final FractionObject result[][]=new FractionObject[n][m];
        fractionOperations=new FractionOperations();
        // One pass loads both operands, keeps their double forms for saving and computes the sum.
        // The display loops below only read these arrays.
        for (int i=0;i<n;i++)
            for (int j=0;j<m;j++)
            {
                // Extra keys are the prefix followed by the row and column indices as decimal
                // text. For example, i=0 and j=2 reads "num102".
                num1[i][j]=(FractionObject)intent.getSerializableExtra("num1"+i+j);
                num2[i][j]=(FractionObject)intent.getSerializableExtra("num2"+i+j);
                save_num1[i][j]=fractionOperations.convertToDouble(num1[i][j]);
                save_num2[i][j]=fractionOperations.convertToDouble(num2[i][j]);
                // result holds the element-wise sum cell by cell. It is used only for the two
                // result grids further down.
                result[i][j]=fractionOperations.FractionAddition(num1[i][j],num2[i][j]);
            }

        //base data
        dbHelper = new DBHelper(this);

        //*************************LinearLayout.Param*********************************************
        LinearLayout.LayoutParams param1=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams param2=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        //--------------------------------создание строки A+B=---------------------------
// -LinearLayout
        final LinearLayout llHorizontal=new LinearLayout(this);
        llHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        llHorizontal.setGravity(Gravity.CENTER);
        llMain.addView(llHorizontal);
//-TextView
        tvResult=new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        // param1 uses wrap-content width and match-parent height, so each label stretches to the
        // height of the tallest matrix beside it.
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("A + B  =  ");
        llHorizontal.addView(tvResult);
//-GridLayout
        glResult=new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(m);
        paramResult=new GridLayout.LayoutParams[n][m];
//-ImageView
        iv1=new ImageView(this);
        iv2=new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
//-LinearLayout
        llResult=new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace=new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        // Child order matters here. After the grid and the spacer are added, inserting iv1 at
        // index 0 gives [iv1, grid, space], and iv2 at index 3 then goes last as [iv1, grid,
        // space, iv2]. The index must not exceed the current child count.
        llResult.addView(iv1,0,param1);
        llResult.addView(iv2,3,param1);
//-inputNum
        for (int i=0;i<n;i++)
            for (int j=0;j<m;j++)
            {
                paramResult[i][j]=new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // A cell whose numerator divides evenly by its denominator is shown as plain
                // integer text, and any other cell is drawn with FractionView. For example, 6/3
                // gives 6%3 == 0 and prints "2", while 5/2 leaves remainder 1 and becomes a
                // FractionView.
                if (num1[i][j].numerator%num1[i][j].denominator==0)
                {
                    TextView res=new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    // Every column after the first gets a longer run of leading spaces so that
                    // columns stay apart in the grid. The sign is kept separately in the sign
                    // field, and any value other than 1 puts a minus where part of the padding
                    // would be.
                    if (j!=0)
                    {
                        if (num1[i][j].sign==1)
                            res.append("      "+ num1[i][j].numerator/num1[i][j].denominator);
                        else
                            res.append("    -"+ num1[i][j].numerator/num1[i][j].denominator);
                    }
                    else {
                        if (num1[i][j].sign==1)
                            res.append("  "+ num1[i][j].numerator/num1[i][j].denominator);
                        else
                            res.append("-"+ num1[i][j].numerator/num1[i][j].denominator);
                    }
                    glResult.addView(res);
                } else
                {
                    // The third argument to setFraction depends on two things: the sign, and
                    // whether this is the first column. The values are 6 or -6 for later columns
                    // and 7 or -1 for the first column. The same choice appears in every operand
                    // and result grid.
                    FractionView res=new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0)
                    {
                        if (num1[i][j].sign==1)
                            res.setFraction(num1[i][j].numerator,num1[i][j].denominator,6);
                        else
                            res.setFraction(num1[i][j].numerator,num1[i][j].denominator,-6);
                    }
                    else
                    {
                        if (num1[i][j].sign==1)
                            res.setFraction(num1[i][j].numerator,num1[i][j].denominator,7);
                        else
                            res.setFraction(num1[i][j].numerator,num1[i][j].denominator,-1);
                    }
                    glResult.addView(res);
                }
            }
        // The finished operand A block goes into the equation row just after the "A + B  =  "
        // label.
        llHorizontal.addView(llResult);
        //------------------------------------знак "+"---------------------------------
        tvResult=new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("  +  ");
        llHorizontal.addView(tvResult);
        //----------------------------------вывод второй матрицы-----------------------


//-GridLayout
        glResult=new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(m);
        paramResult=new GridLayout.LayoutParams[n][m];
//-ImageView
        iv1=new ImageView(this);
        iv2=new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
//-LinearLayout
        llResult=new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace=new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1,0,param1);
        llResult.addView(iv2,3,param1);
        //-inputNum
        for (int i=0;i<n;i++)
            for (int j=0;j<m;j++)
            {
                paramResult[i][j]=new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if (num2[i][j].numerator%num2[i][j].denominator==0)
                {
                    TextView res=new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0)
                    {
                        if (num2[i][j].sign==1)
                            res.append("      "+ num2[i][j].numerator/num2[i][j].denominator);
                        else
                            res.append("    -"+ num2[i][j].numerator/num2[i][j].denominator);
                    }
                    else {
                        if (num2[i][j].sign==1)
                            res.append("  "+ num2[i][j].numerator/num2[i][j].denominator);
                        else
                            res.append("-"+ num2[i][j].numerator/num2[i][j].denominator);
                    }
                    glResult.addView(res);
                } else
                {
                    FractionView res=new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0)
                    {
                        if (num2[i][j].sign==1)
                            res.setFraction(num2[i][j].numerator,num2[i][j].denominator,6);
                        else
                            res.setFraction(num2[i][j].numerator,num2[i][j].denominator,-6);
                    }else
                    {
                        if (num2[i][j].sign==1)
                            res.setFraction(num2[i][j].numerator,num2[i][j].denominator,7);
                        else
                            res.setFraction(num2[i][j].numerator,num2[i][j].denominator,-1);
                    }
                    glResult.addView(res);
                }
            }
        llHorizontal.addView(llResult);
        //-----------------------------------вывод знака "="-------------
        tvResult=new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("  =  ");
        llHorizontal.addView(tvResult);
        //-----------------------------------------------Matrix of element-wise sums written out
        glResult=new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(m);
        paramResult=new GridLayout.LayoutParams[n][m];
//-ImageView
        iv1=new ImageView(this);
        iv2=new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
//-LinearLayout
        llResult=new LinearLayout(this);
        llResult.addView(glResult);
        llResult.addView(iv1,0,param1);
        // With no spacer, inserting iv1 at index 0 gives [iv1, grid], and iv2 at index 2 goes
        // last. Index 3 would be past the child count here.
        llResult.addView(iv2,2,param1);
        //-inputNum
        for (int i=0;i<n;i++)
            for (int j=0;j<m;j++)
            {
                paramResult[i][j]=new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
//-LinearLayout
                final LinearLayout llm=new LinearLayout(this);
                llm.setOrientation(LinearLayout.VERTICAL);
                llm.setLayoutParams(paramResult[i][j]);
                llm.setGravity(Gravity.CENTER);
                glResult.addView(llm);
//-number=(chislo_1 + chislo_2)
                final LinearLayout ll=new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setGravity(Gravity.CENTER);
                llm.addView(ll);
                //chislo 1
                if (num1[i][j].numerator%num1[i][j].denominator==0)
                {
                    TextView res=new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0)
                    {
                        if (num1[i][j].sign==1)
                            res.append("      "+ num1[i][j].numerator/num1[i][j].denominator);
                        else
                            res.append("    -"+ num1[i][j].numerator/num1[i][j].denominator);
                    }
                    else {
                        if (num1[i][j].sign==1)
                            res.append("  "+ num1[i][j].numerator/num1[i][j].denominator);
                        else
                            res.append("-"+ num1[i][j].numerator/num1[i][j].denominator);
                    }
                    ll.addView(res);
                } else
                {
                    FractionView res=new FractionView(this);
                    // The first operand here follows the operand A rules, except that a positive
                    // first-column fraction passes 0 instead of 7.
                    if (j!=0)
                    {
                        if (num1[i][j].sign==1)
                            res.setFraction(num1[i][j].numerator,num1[i][j].denominator,6);
                        else
                            res.setFraction(num1[i][j].numerator,num1[i][j].denominator,-6);
                    }
                    else
                    {
                        if (num1[i][j].sign==1)
                            res.setFraction(num1[i][j].numerator,num1[i][j].denominator,0);
                        else
                            res.setFraction(num1[i][j].numerator,num1[i][j].denominator,-1);
                    }
                    ll.addView(res);
                }
                //znak +
                TextView tvSign=new TextView(this);
                tvSign.setTextColor(Color.BLACK);
                tvSign.setLayoutParams(param1);
                tvSign.setGravity(Gravity.CENTER);
                tvSign.append(" + ");
                ll.addView(tvSign);
                //chislo 2
                if (num2[i][j].numerator%num2[i][j].denominator==0)
                {
                    TextView res=new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(param1);
                    res.setGravity(Gravity.CENTER);
                    if (num2[i][j].sign==1)
                        res.append(""+ num2[i][j].numerator/num2[i][j].denominator);
                    else
                        res.append("-"+ num2[i][j].numerator/num2[i][j].denominator);
                    ll.addView(res);
                } else
                {
                    FractionView res=new FractionView(this);
                    if (num2[i][j].sign==1)
                        res.setFraction(num2[i][j].numerator,num2[i][j].denominator,0);
                    else
                        res.setFraction(num2[i][j].numerator,num2[i][j].denominator,-1);
                    ll.addView(res);
                }
            }
        llHorizontal.addView(llResult);
        //--------------------------------------------------znak "="--------------------
        tvResult=new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.setLayoutParams(param1);
        tvResult.setGravity(Gravity.CENTER);
        tvResult.append("  =  ");
        llHorizontal.addView(tvResult);
        //----------------------------------------------

        glResult=new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(m);
        paramResult=new GridLayout.LayoutParams[n][m];
        //-ImageView
        iv1=new ImageView(this);
        iv2=new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        //-LinearLayout
        llResult=new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace=new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1,0,param1);
        llResult.addView(iv2,3,param1);
        //-inputNum
        for (int i=0;i<n;i++)
            for (int j=0;j<m;j++)
            {
                paramResult[i][j]=new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                // The whole-number test is applied to the computed sum. For example, 1/2 + 1/2
                // printed as "1" depends on result holding numerator and denominator so that the
                // remainder is 0.
                if (result[i][j].numerator%result[i][j].denominator==0)
                {
                    TextView res=new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0)
                    {
                        if (result[i][j].sign==1)
                            res.append("      "+ result[i][j].numerator/result[i][j].denominator);
                        else
                            res.append("    -"+ result[i][j].numerator/result[i][j].denominator);
                    }
                    else {
                        if (result[i][j].sign==1)
                            res.append("  "+ result[i][j].numerator/result[i][j].denominator);
                        else
                            res.append("-"+ result[i][j].numerator/result[i][j].denominator);
                    }
                    glResult.addView(res);
                } else
                {
                    FractionView res=new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0)
                    {
                        if (result[i][j].sign==1)
                            res.setFraction(result[i][j].numerator,result[i][j].denominator,6);
                        else
                            res.setFraction(result[i][j].numerator,result[i][j].denominator,-6);
                    }
                    else
                    {
                        if (result[i][j].sign==1)
                            res.setFraction(result[i][j].numerator,result[i][j].denominator,7);
                        else
                            res.setFraction(result[i][j].numerator,result[i][j].denominator,-1);
                    }
                    glResult.addView(res);
                }
            }
        llHorizontal.addView(llResult);
        //--------------------------vivod stroki "Otvet"-----------------------------------
        LinearLayout llVertical=new LinearLayout(this);
        llVertical.setOrientation(LinearLayout.VERTICAL);
        llMain.addView(llVertical);
//-TextView
        tvResult=new TextView(this);
        tvResult.setTextColor(Color.BLACK);
        tvResult.append(getString(R.string.Answer));
        llVertical.addView(tvResult);
//----------------------------------------------

        glResult=new GridLayout(this);
        glResult.setRowCount(n);
        glResult.setColumnCount(m);
        paramResult=new GridLayout.LayoutParams[n][m];
        //-ImageView
        iv1=new ImageView(this);
        iv2=new ImageView(this);
        iv1.setImageResource(R.drawable.sk6);
        iv2.setImageResource(R.drawable.sk5);
        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);
        //-LinearLayout
        llResult=new LinearLayout(this);
        llResult.addView(glResult);
        tvSpace=new TextView(this);
        tvSpace.setText("  ");
        llResult.addView(tvSpace);
        llResult.addView(iv1,0,param1);
        llResult.addView(iv2,3,param1);
        //-inputNum
        for (int i=0;i<n;i++)
            for (int j=0;j<m;j++)
            {
                paramResult[i][j]=new GridLayout.LayoutParams();
                paramResult[i][j].setGravity(Gravity.FILL);
                if (result[i][j].numerator%result[i][j].denominator==0)
                {
                    TextView res=new TextView(this);
                    res.setTextColor(Color.BLACK);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0)
                    {
                        if (result[i][j].sign==1)
                            res.append("      "+ result[i][j].numerator/result[i][j].denominator);
                        else
                            res.append("    -"+ result[i][j].numerator/result[i][j].denominator);
                    }
                    else {
                        if (result[i][j].sign==1)
                            res.append("  "+ result[i][j].numerator/result[i][j].denominator);
                        else
                            res.append("-"+ result[i][j].numerator/result[i][j].denominator);
                    }
                    glResult.addView(res);
                } else
                {
                    FractionView res=new FractionView(this);
                    res.setLayoutParams(paramResult[i][j]);
                    res.setGravity(Gravity.CENTER);
                    if (j!=0)
                    {
                        if (result[i][j].sign==1)
                            res.setFraction(result[i][j].numerator,result[i][j].denominator,6);
                        else
                            res.setFraction(result[i][j].numerator,result[i][j].denominator,-6);
                    }
                    else
                    {
                        if (result[i][j].sign==1)
                            res.setFraction(result[i][j].numerator,result[i][j].denominator,7);
                        else
                            res.setFraction(result[i][j].numerator,result[i][j].denominator,-1);
                    }
                    glResult.addView(res);
                }
            }
        // The answer grid is added to llVertical, not to llHorizontal, so it appears on its own
        // line below the equation.
        llVertical.addView(llResult);
    }

    /**
     * Inflates the action bar menu that supplies the save item handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_addition_result, menu);
        return true;
    }

    /**
     * Handles two items: save opens the naming dialog, and home either closes an open drawer or
     * finishes the activity. Every path still returns the result of the superclass call.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        //--------------------------------------saved-------------------------------------------------
        if (id == R.id.save)
        {
            // get the save dialog view
            LayoutInflater li = LayoutInflater.from(context);
            // The dialog layout is inflated without a parent because AlertDialog attaches it
            // through setView.
            final View promptsView = li.inflate(R.layout.dialog_addition, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);

            mDialogBuilder.setView(promptsView);

            // next default save number is one above the largest saved id
            final SQLiteDatabase database=dbHelper.getWritableDatabase();
            final EditText userInput = (EditText)promptsView.findViewById(R.id.input_text);
            // Scans every row of the saved table to find the largest _id. For example, stored ids
            // 1, 3 and 7 leave count at 7, and the increment below makes it 8. An empty table
            // leaves count unchanged, so the first save uses 1 if count started at 0.
            Cursor ccount=database.query("saved",null,null,null,null,null,null);
            if (ccount.moveToFirst())
            {
                int idIndex=ccount.getColumnIndex("_id");
                do{
                    if (count<ccount.getInt(idIndex))
                        count=ccount.getInt(idIndex);
                } while (ccount.moveToNext());
            }
            // The cursor is closed before the dialog is shown, because it is needed only for the
            // scan.
            ccount.close();
            count++;
            // The hint shows the default name that will be used if the user leaves the field
            // empty, for example the Saved string followed by " 8".
            userInput.setHint(getString(R.string.Saved)+" "+count);
            // The dialog cannot be dismissed by touching outside it, so it ends only through OK or
            // Cancel.
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                // Runs when OK is tapped. It reads the name and checks the saved
                                // table for an existing row with that exact name. It then either
                                // asks for confirmation to overwrite or inserts right away.
                                public void onClick(DialogInterface dialog,int id) {
                                    Calendar c = Calendar.getInstance();
                                    date = df.format(c.getTime());
                                    name=userInput.getText().toString();
                                    // An empty field takes the same default name shown in the
                                    // hint, so the saved name is never the empty string.
                                    if (name.equals(""))
                                        name=getString(R.string.Saved)+" "+count;
                                    // The name is passed as a bound selection argument, so any
                                    // quotes in a user-typed name reach SQLite as data and not as
                                    // SQL.
                                    Cursor c1 = database.query("saved", null, "name = ?", new String[]{name}, null, null, null);
                                    boolean exists = c1.moveToFirst();
                                    c1.close();
                                    // A matching name opens a second non-cancelable dialog.
                                    // Nothing is written unless its OK button is tapped.
                                    if (exists){
                                        LayoutInflater li = LayoutInflater.from(context);
                                        final View promptsView = li.inflate(R.layout.save_exist, null);
                                        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);
                                        mDialogBuilder.setView(promptsView);

                                        mDialogBuilder
                                                .setCancelable(false)
                                                .setPositiveButton("OK",new DialogInterface.OnClickListener()
                                                {
                                                    public void onClick(DialogInterface dialog, int id)
                                                    {
                                                        InitializationBaseData initializationBaseData = new InitializationBaseData();
                                                        // Overwrites the stored entry for this name with the
                                                        // current n, m and operand doubles. count is not
                                                        // passed, so the existing row's id is not taken from
                                                        // the scan above.
                                                        initializationBaseData.editDataBase(n, m, save_num1, save_num2, name, database);
                                                        // The toast is built from the application context
                                                        // because it is shown from inside a dialog callback.
                                                        Toast toast=Toast.makeText(getApplicationContext(), name+" "+getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                                        toast.show();
                                                    }
                                                })
                                                .setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id)
                                                    {dialog.cancel();}});
                                        AlertDialog alertDialog = mDialogBuilder.create();
                                        alertDialog.show();
                                    } else {

                                        InitializationBaseData initializationBaseData = new InitializationBaseData();
                                        // New names are inserted with count as their id, so the id
                                        // chosen in the scan above is the one stored.
                                        initializationBaseData.inputDataBase(n,m,save_num1,save_num2,name,count,database);
                                        Toast toast=Toast.makeText(getApplicationContext(), name+" "+getString(R.string.SavedSuccessfully), Toast.LENGTH_SHORT);
                                        toast.show();
                                    }
                                }
                            });
            // Cancel dismisses the naming dialog without touching the database.
            mDialogBuilder
                    .setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id)
                        {dialog.cancel();}});


            AlertDialog alertDialog = mDialogBuilder.create();
            alertDialog.show();

        }
        // The up arrow first closes an open drawer, and only a second press leaves the screen.
        // This mirrors onBackPressed below.
        if (id == android.R.id.home)
        {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }
        // Save and home are handled above, but control still falls through to the superclass for
        // every item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each known drawer id starts its own calculator or settings activity. This activity is not
     * finished, so it stays on the back stack.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // An id with no matching case starts nothing, but still reaches the drawer-closing code
        // after the switch.
        switch (id){
            case R.id.btnadd: {
                Intent theater = new Intent(this, addition.class);
                startActivity(theater);
                break;
            }
            case R.id.btnvid: {
                Intent theater = new Intent(this, substraction.class);
                startActivity(theater);
                break;
            }
            case R.id.btnmnojch:{
                Intent theater = new Intent(this, multiplicationch.class);
                startActivity(theater);
                break;
            }
            case R.id.btnmnoj:{
                Intent theater = new Intent(this, multiplication.class);
                startActivity(theater);
                break;
            }
            case R.id.btntrans: {
                Intent theater = new Intent(this, transponation.class);
                startActivity(theater);
                break;
            }
            case R.id.btndeter: {
                Intent theater = new Intent(this, determinant.class);
                startActivity(theater);
                break;
            }
            case R.id.btnobern: {
                Intent theater = new Intent(this, inverse.class);
                startActivity(theater);
                break;
            }
            case R.id.btnstep: {
                Intent theater = new Intent(this, degree.class);
                startActivity(theater);
                break;
            }
            case R.id.btnrang:{
                Intent theater = new Intent(this, rank.class);
                startActivity(theater);
                break;
            }
            case R.id.btnme:{
                Intent theater = new Intent(this, matrixEquations.class);
                startActivity(theater);
                break;
            }
            case R.id.btng:{
                Intent theater = new Intent(this, gausa.class);
                startActivity(theater);
                break;
            }
            case R.id.settings:
            {
                Intent theater=new Intent(this, SettingsActivity.class);
                startActivity(theater);
                break;
            }
        }
        // The drawer is closed after every item, including unmatched ids, so it is not left open
        // when the user comes back.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * Back closes an open drawer first, and calls finish only when the drawer is already closed.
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
}
