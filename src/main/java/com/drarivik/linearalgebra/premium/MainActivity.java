/*
 * Shows the main menu of matrix operations and starts the activity for the tapped button. It also
 * keeps the chosen interface language in a one-column "locale" table through DBHelper. On first
 * launch onCreate stores the device language. On later launches, if the stored language differs
 * from the current default, it applies the stored one and relaunches the app's launch activity.
 * The language menu shows a flag icon for the stored value, and picking a language writes it to
 * that table and to the "settings" preferences, then relaunches the same way. The database opened
 * in onCreate stays open until onDestroy.
 */
package com.drarivik.linearalgebra.premium;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarivik.linearalgebra.premium.Activities.addition;
import com.drarivik.linearalgebra.premium.Activities.degree;
import com.drarivik.linearalgebra.premium.Activities.determinant;
import com.drarivik.linearalgebra.premium.Activities.gausa;
import com.drarivik.linearalgebra.premium.Activities.inverse;
import com.drarivik.linearalgebra.premium.Activities.multiplication;
import com.drarivik.linearalgebra.premium.Activities.multiplicationch;
import com.drarivik.linearalgebra.premium.Activities.rank;
import com.drarivik.linearalgebra.premium.Activities.substraction;
import com.drarivik.linearalgebra.premium.Activities.transponation;
import com.drarivik.linearalgebra.premium.DBHelpers.DBHelper;

import java.util.Locale;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    DBHelper dbHelper;
    ContentValues contentValues;
    SQLiteDatabase database;
    /**
     * Row count of the locale table at startup; 0 means it has never been written.
     */
    int count;
    Button btnadd, btnvid, btnmnojch, btnmnoj, btntrans, btnobern, btndeter,btnstep,btnrang,btng,btnjg,btnk;
    TextView txtV;
    String mLang;
    private Locale newLocale;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        btnadd = (Button) findViewById(R.id.btnadd);
        btnvid = (Button) findViewById(R.id.btnvid);
        btnmnojch = (Button) findViewById(R.id.btnmnojch);
        btnmnoj = (Button)findViewById(R.id.btnmnoj);
        btntrans = (Button) findViewById(R.id.btntrans);
        btnobern = (Button) findViewById(R.id.btnobern);
        btndeter = (Button) findViewById(R.id.btndeter);
        btnstep = (Button) findViewById(R.id.btnstep);
        btnrang = (Button)findViewById(R.id.btnrang);
        btng = (Button)findViewById(R.id.btng);
        btnjg = (Button)findViewById(R.id.btnjg);
        btnk=(Button)findViewById(R.id.btnk);
        btnadd.setOnClickListener(this);
        btnvid.setOnClickListener(this);
        btnmnojch.setOnClickListener((this));
        btnmnoj.setOnClickListener(this);
        btntrans.setOnClickListener(this);
        btnobern.setOnClickListener(this);
        btndeter.setOnClickListener((this));
        btnstep.setOnClickListener((this));
        btnrang.setOnClickListener(this);
        btng.setOnClickListener(this);
        btnjg.setOnClickListener(this);
        btnk.setOnClickListener((this));
        btnobern.setText(Html.fromHtml("A<sup>-1</sup>"));
        btnstep.setText((Html.fromHtml("A<sup>n</sup>")));
        btntrans.setText(Html.fromHtml("A<sup>T</sup>"));
        // Kept open for the activity's lifetime; the menu methods query this same database.
        dbHelper = new DBHelper(this);
        database = dbHelper.getWritableDatabase();
        contentValues = new ContentValues();
        String locale;
        // Reads every row of the locale table; no filter or order is given.
        Cursor ccount = database.query("locale", null, null, null, null, null, null);
        count = ccount.getCount();
        // First run: records the device language so later launches have a stored value to compare.
        if (count==0){
            locale = Locale.getDefault().getLanguage();
            contentValues.put("locale", locale);
            database.insert("locale", null, contentValues);
        }
        else{
            locale =Locale.getDefault().getLanguage();
            String clocale = "";
            // If several rows exist, the last one read wins.
            if (ccount.moveToFirst()) {
                int localeIndex = ccount.getColumnIndex("locale");
                do {
                    clocale=ccount.getString(localeIndex);
                } while (ccount.moveToNext());
            }
            // Locale.setDefault changes the process-wide default, so after the relaunch the stored
            // and default values match and the app does not restart again, e.g. stored "ru" on an
            // "en" device restarts once.
            if (!clocale.equals(locale)){
                newLocale = new Locale(clocale);
                Locale.setDefault(newLocale);
                Configuration config = new Configuration();
                config.locale = newLocale;
                getResources().updateConfiguration(config,getResources().getDisplayMetrics());
                // The launch intent restarts the app's entry activity with the new resources;
                // CLEAR_TOP drops activities above it if it is already in the task.
                Intent i = getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(getBaseContext().getPackageName());
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }

        }
        ccount.close();
        contentValues.clear();
    }

    @Override
    protected void onDestroy() {
        // Closes the database held since onCreate.
        dbHelper.close();
        super.onDestroy();
    }



        /**
         * Reads the stored language again so the icon matches the latest choice made from this
         * menu.
         */
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem language = menu.findItem(R.id.language);
        String locale = "";
        Cursor cursor = database.query("locale", null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            int localeIndex = cursor.getColumnIndex("locale");
            do {
                locale = cursor.getString(localeIndex);
            } while (cursor.moveToNext());
        }
        // Both bare codes and region forms are matched; any other value keeps the icon set in the
        // menu resource.
        if (locale.equals("en")||locale.equals("en_US")) language.setIcon(R.drawable.en);
        else if (locale.equals("ru")||locale.equals("ru_RU")) language.setIcon(R.drawable.ru);
        cursor.close();
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // This item only opens its submenu.
        if (id == R.id.language) {
            return true;
        }
        else if (id == R.id.Russia) {
            // update with no where clause rewrites the locale column of every row.
            ContentValues cv = new ContentValues();
            cv.put("locale", "ru");
            database.update("locale",cv,null,null);
            // The launcher reads the language from these settings, not from the locale table.
            getSharedPreferences("settings", MODE_PRIVATE).edit().putString("lanquaqe", "ru").apply();
            // Applies the language now and relaunches, the same steps onCreate takes on a
            // mismatch.
            newLocale = new Locale("ru");
            Locale.setDefault(newLocale);
            Configuration config = new Configuration();
            config.locale = newLocale;
            getResources().updateConfiguration(config,getResources().getDisplayMetrics());
            Intent i = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            cv.clear();
        }
        else if (id == R.id.Asashi) {
            ContentValues cv = new ContentValues();
            cv.put("locale", "en");
            database.update("locale",cv,null,null);
            getSharedPreferences("settings", MODE_PRIVATE).edit().putString("lanquaqe", "en").apply();
            newLocale = new Locale("en");
            Locale.setDefault(newLocale);
            Configuration config = new Configuration();
            config.locale = newLocale;
            getResources().updateConfiguration(config,getResources().getDisplayMetrics());
            Intent i = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            cv.clear();
        }
        // The language items do not return early, so they also pass through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each button maps to one activity; none of them pass extras.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnadd:
                Intent intent1 = new Intent(this, addition.class);
                startActivity(intent1);
                break;
            case R.id.btnvid:
                Intent intent2 = new Intent(this, substraction.class);
                startActivity(intent2);
                break;
            case R.id.btnmnojch:
                Intent intent3 = new Intent(this, multiplicationch.class);
                startActivity(intent3);
                break;
            case R.id.btnmnoj:
                Intent intent4 = new Intent(this, multiplication.class);
                startActivity(intent4);
                break;
            case R.id.btntrans:
                Intent intent5 = new Intent(this, transponation.class);
                startActivity(intent5);
                break;
            case R.id.btnobern:
                Intent intent7 = new Intent(this, inverse.class);
                startActivity(intent7);
                break;
            case R.id.btndeter:
                Intent intent6 = new Intent(this, determinant.class);
                startActivity(intent6);
                break;
            case R.id.btnstep:
                Intent intent8 = new Intent(this, degree.class);
                startActivity(intent8);
                break;
            case R.id.btnrang:
                Intent intent12 = new Intent(this, rank.class);
                startActivity(intent12);
                break;
            // btng, btnjg and btnk all start the same gausa activity.
            case R.id.btng:
                Intent intent9 = new Intent(this, gausa.class);
                startActivity(intent9);
                break;
            case R.id.btnjg:
                Intent intent10 = new Intent(this, gausa.class);
                startActivity(intent10);
                break;
            case R.id.btnk:
                Intent intent11 = new Intent(this, gausa.class);
                startActivity(intent11);
                break;
        }
    }
}
