/*
 * Builds a settings screen at run time with cards for how results are shown, the interface
 * language, keyboard vibration and keyboard sound, and saves each choice to the private
 * SharedPreferences file named by APP_SETTINGS. onCreate first reads the stored values into
 * fields, and the three builder methods then read those fields to pre-check the matching radio
 * buttons. Each card is appended to the llMain container from the layout. All radio buttons share
 * one click listener, which tells them apart by the integer ids 1 to 9 given at build time and
 * writes the chosen value straight back. Picking a language also switches the locale and restarts
 * this activity, and the navigation drawer opens the calculator screens.
 */
package com.drarivik.linearalgebra.premium;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Locale;

public class SettingsActivity extends AppCompatActivity  implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener{
    /**
     * Holds the activity itself so the anonymous click listener below can build an Intent; inside
     * that listener, this refers to the listener, not the activity.
     */
    Context context=this;

    /**
     * Name of the preferences file; the next four constants are keys inside it. APP_SHOW_RESULT
     * holds 1, 2 or 3, the vibro and sound keys hold 1 for on and 0 for off, and APP_LANQUAQE
     * holds a language code such as "en" or "ru".
     */
    public final static String APP_SETTINGS="settings";
    public final static String APP_SHOW_RESULT="result";
    public final static String APP_KEYBOARD_VIBRO="vibro";
    public final static String APP_KEYBOARD_SOUND="sound";
    public final static String APP_LANQUAQE="lanquaqe";

    /**
     * Kept as fields because the shared listener must uncheck the other buttons of a set by hand;
     * these buttons are not inside a RadioGroup, so Android does not make them exclusive.
     */
    RadioButton ofSound;
    RadioButton onSound;
    RadioButton onVibro;
    RadioButton ofVibro;
    RadioButton decimalFraction;
    RadioButton simpleFraction;
    RadioButton withoutAnswer;

    LinearLayout.LayoutParams param;
    LinearLayout.LayoutParams param1;
    LinearLayout.LayoutParams param2;
    LinearLayout.LayoutParams param3;
    LinearLayout llMain;
    TextView tv;


    /**
     * Filled from preferences in onCreate; these initial values match the defaults used there (1,
     * 0, 0).
     */
    int howShowResult=1;
    int vibro=0;
    int sound=0;

    SharedPreferences settings;

    DBHelper dbHelper;
    SQLiteDatabase database;
    ContentValues contentValues;
    int count;

    String newLocale;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle(getString(R.string.Setting));

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Marks the drawer entry at index 11 as checked; getItem counts from 0 in menu order, so
        // the highlighted entry shifts if entries before it are added or removed.
        MenuItem item = navigationView.getMenu().getItem(11);
        item.setChecked(true);


        llMain = (LinearLayout) findViewById(R.id.llMain);
        tv = (TextView) findViewById(R.id.tv);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // param fills the width and wraps the height, param1 fills both, and param2 wraps both
        // with weight 1, so views added with it share spare space equally.
        param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);





        // Preferences must be loaded before the builders run, because they read howShowResult,
        // vibro, sound and newLocale to pre-check buttons. A missing key falls back to 1 for the
        // result setting, vibration off, sound off and English.
        settings=getSharedPreferences(APP_SETTINGS,MODE_PRIVATE);
        howShowResult=settings.getInt(APP_SHOW_RESULT, 1);
        vibro=settings.getInt(APP_KEYBOARD_VIBRO, 0);
        sound=settings.getInt(APP_KEYBOARD_SOUND, 0);


        newLocale=settings.getString(APP_LANQUAQE, "en");
        // Each method appends to llMain, so this call order sets the card order on screen: result
        // display, then language, then vibration and sound.
        settingsHowShowSolutions();
        changeLanquaqe();
        settingsKeyboards();


    }
    //Настройка показать решения
    public void settingsHowShowSolutions()
    {

        // Ids 1 to 3 are what radioButtonClickListener switches on: decimalFraction gets 1,
        // simpleFraction 2 and withoutAnswer 3, matching the number stored under APP_SHOW_RESULT.
        // Changing an id here without changing the listener breaks that mapping.
        int id=1;

        decimalFraction=new RadioButton(this);
        decimalFraction.setOnClickListener(radioButtonClickListener);
        decimalFraction.setText(getString(R.string.SettingComent1));
        decimalFraction.setId(id);id++;

        simpleFraction=new RadioButton(this);
        simpleFraction.setOnClickListener(radioButtonClickListener);
        simpleFraction.setText(getString(R.string.SettingComent2));
        simpleFraction.setId(id);id++;

        withoutAnswer=new RadioButton(this);
        withoutAnswer.setOnClickListener(radioButtonClickListener);
        withoutAnswer.setText(getString(R.string.SettingComent3));
        withoutAnswer.setId(id);id++;

        // A stored value outside 1 to 3 leaves all three buttons unchecked.
        if(howShowResult==1)
        {
            decimalFraction.setChecked(true);
        }
        else
        if(howShowResult==2)
        {
            simpleFraction.setChecked(true);
        }
        else
        if(howShowResult==3)
        {
            withoutAnswer.setChecked(true);
        }


        // Holds the button column and the caption column side by side.
        LinearLayout llRadioGroup=new LinearLayout(this); //Строка 1
        llRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
        llRadioGroup.setLayoutParams(param);

        LinearLayout llHoriz=new LinearLayout(this);  //Строка 1 и 2
        llHoriz.setOrientation(LinearLayout.HORIZONTAL);


        TextView tvTitle=new TextView(this);
        // The added newlines put a blank line above and below the title.
        tvTitle.append("\n" + getString(R.string.SettingComent4) + "\n");
        tvTitle.setTextColor(Color.BLACK);
        llHoriz.addView(tvTitle); //Строка 1

        TextView tvComentsTitle=new TextView(this); //Строка 2
        tvComentsTitle.setTextColor(Color.BLACK);
        tvComentsTitle.setLayoutParams(param1);
        tvComentsTitle.setGravity(Gravity.CENTER);
        tvComentsTitle.append(getString(R.string.SettingComent5)+"\n"+getString(R.string.SettingComent6)+"\n");
        llHoriz.addView(tvComentsTitle);



        // Buttons are added simpleFraction first, so their screen order follows ids 2, 1, 3 rather
        // than 1, 2, 3.
        LinearLayout llV1=new LinearLayout(this); //Колон 1
        llV1.setOrientation(LinearLayout.VERTICAL);
        llV1.addView(simpleFraction);
        llV1.addView(decimalFraction);
        llV1.addView(withoutAnswer);

        LinearLayout llV2=new LinearLayout(this);
        llV2.setLayoutParams(param);
        llV2.setOrientation(LinearLayout.VERTICAL); // Колон 2

        // Three coloured captions are stacked in a column next to the buttons.
        TextView tvComentsTitle1=new TextView(this);
        tvComentsTitle1.setTextColor(Color.RED);
        tvComentsTitle1.setLayoutParams(param);
        tvComentsTitle1.setGravity(Gravity.CENTER);
        tvComentsTitle1.append(getString(R.string.SettingComent7)+"\n");
        llV2.addView(tvComentsTitle1);

        TextView tvComentsTitle2=new TextView(this);
        // 0xFFDBDB00 is an ARGB value whose FF alpha byte makes the text fully opaque.
        tvComentsTitle2.setTextColor(0xFFDBDB00);
        tvComentsTitle2.setLayoutParams(param);
        tvComentsTitle2.setGravity(Gravity.CENTER);
        tvComentsTitle2.append(getString(R.string.SettingComent8)+"\n");
        llV2.addView(tvComentsTitle2);

        TextView tvComentsTitle3=new TextView(this);
        tvComentsTitle3.setTextColor(Color.GREEN);
        tvComentsTitle3.setLayoutParams(param);
        tvComentsTitle3.setGravity(Gravity.CENTER);
        tvComentsTitle3.append(getString(R.string.SettingComent9));
        llV2.addView(tvComentsTitle3);

        llRadioGroup.addView(llV1);
        llRadioGroup.addView(llV2);



        LinearLayout llSettingHowShow=new LinearLayout(this);
        llSettingHowShow.setOrientation(LinearLayout.VERTICAL);
        llSettingHowShow.setLayoutParams(param);
        llSettingHowShow.setPadding(8,8,0,8);
        llSettingHowShow.addView(llHoriz);
        llSettingHowShow.addView(llRadioGroup);

        // Card styling is repeated for every section. Compat padding leaves room for the shadow,
        // and elevation is set only on Lollipop and later because View.setElevation exists from
        // API 21.
        CardView cardView =new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cardView.setElevation(10);

        cardView.addView(llSettingHowShow);


        llMain.addView(cardView);

        // An empty TextView after each card acts as a vertical gap before the next card.
        TextView tvSpace=new TextView(this);
        llMain.addView(tvSpace);

    }


    //Настройки клавиатуры вибрация и звук
    public void settingsKeyboards()
    {
        // This local llMain hides the field of the same name. The section is built in the local
        // layout and attached to the screen through this.llMain.
        LinearLayout llMain=new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(param);

        TextView tvTitleViobro=new TextView(this);
        tvTitleViobro.setLayoutParams(param);
        tvTitleViobro.setGravity(Gravity.CENTER);
        tvTitleViobro.setTextColor(Color.BLACK);
        tvTitleViobro.append(getString(R.string.SettingComent10));

        llMain.addView(tvTitleViobro);


        // Vibration uses ids 6 (on) and 7 (off); the listener stores 1 for id 6 and 0 for id 7.
        int id=6;

        onVibro=new RadioButton(this);
        onVibro.setOnClickListener(radioButtonClickListener);
        onVibro.setText(getString(R.string.SettingComent11));
        onVibro.setId(id);id++;

        ofVibro=new RadioButton(this);
        ofVibro.setOnClickListener(radioButtonClickListener);
        ofVibro.setText(getString(R.string.SettingComent12));
        ofVibro.setId(id);id++;

        LinearLayout llon=new LinearLayout(this);
        llon.addView(onVibro);

        // The off button sits in a full-width box with right gravity and 20 px of end padding,
        // which pushes it to the right edge of the row.
        LinearLayout llof=new LinearLayout(this);
        llof.setLayoutParams(param);
        llof.setPadding(0,0,20,0);
        llof.setGravity(Gravity.RIGHT);
        llof.addView(ofVibro);

        LinearLayout ll=new LinearLayout(this);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setLayoutParams(param);
        ll.addView(llon);
        ll.addView(llof);

        llMain.addView(ll);

        CardView cardView =new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cardView.setElevation(10);
        cardView.addView(llMain);
        this.llMain.addView(cardView);

        TextView tvSpace=new TextView(this);
        this.llMain.addView(tvSpace);

        // Any non-zero stored value counts as on.
        if(vibro==0)
        {
            ofVibro.setChecked(true);
        }
        else
        {
            onVibro.setChecked(true);
        }











        LinearLayout llMain1=new LinearLayout(this);
        llMain1.setOrientation(LinearLayout.VERTICAL);
        llMain1.setLayoutParams(param);

        TextView tvTitleSound=new TextView(this);
        tvTitleSound.setLayoutParams(param);
        tvTitleSound.setGravity(Gravity.CENTER);
        tvTitleSound.setTextColor(Color.BLACK);
        tvTitleSound.append(getString(R.string.SettingComent13));

        llMain1.addView(tvTitleSound);

        // Sound uses ids 8 (on) and 9 (off), skipping ids 4 and 5, which belong to the language
        // buttons.
        id=8;

        onSound=new RadioButton(this);
        onSound.setOnClickListener(radioButtonClickListener);
        // Sound reuses the same on and off label strings as the vibration section.
        onSound.setText(getString(R.string.SettingComent11));
        onSound.setId(id);id++;

        ofSound=new RadioButton(this);
        ofSound.setOnClickListener(radioButtonClickListener);
        ofSound.setText(getString(R.string.SettingComent12));
        ofSound.setId(id);id++;

        LinearLayout llon1=new LinearLayout(this);
        llon1.addView(onSound);

        LinearLayout llof1=new LinearLayout(this);
        llof1.setLayoutParams(param);
        llof1.setPadding(0, 0, 20, 0);
        llof1.setGravity(Gravity.RIGHT);
        llof1.addView(ofSound);

        LinearLayout ll1=new LinearLayout(this);
        ll1.setOrientation(LinearLayout.HORIZONTAL);
        ll1.setLayoutParams(param);
        ll1.addView(llon1);
        ll1.addView(llof1);

        llMain1.addView(ll1);

        CardView cardView1=new CardView(this);
        cardView1.setUseCompatPadding(true);
        cardView1.setRadius(10);
        cardView1.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cardView1.setElevation(10);
        cardView1.addView(llMain1);
        this.llMain.addView(cardView1);

        TextView tvSpace1=new TextView(this);
        this.llMain.addView(tvSpace1);

        if(sound==0)
        {
            ofSound.setChecked(true);
        }
        else
        {
            onSound.setChecked(true);
        }

    }

    /**
     * Builds the language card: two radio buttons inside a RadioGroup, with their flag images in a
     * column to the right, then checks the button that matches newLocale.
     */
    public void changeLanquaqe()
    {
        LinearLayout llMain=new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(param);

        TextView tvTitle=new TextView(this);
        tvTitle.setLayoutParams(param);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.append(getString(R.string.language));

        // Ids 4 and 5 fall between the result ids and the vibration ids; the listener treats 4 as
        // English and 5 as Russian.
        int id=4;
        RadioButton english=new RadioButton(this);
        english.setOnClickListener(radioButtonClickListener);
        english.setText("English");
        english.setId(id);id++;

        RadioButton russian=new RadioButton(this);
        russian.setOnClickListener(radioButtonClickListener);
        russian.setText("Русский");
        russian.setId(id);id++;

        // Unlike the other sets, these buttons are inside a RadioGroup, which unchecks the other
        // button itself, so the listener never touches them.
        RadioGroup radioGroup=new RadioGroup(this);
        radioGroup.addView(english);
        radioGroup.addView(russian);

        LinearLayout llMain1=new LinearLayout(this);
        llMain1.setOrientation(LinearLayout.HORIZONTAL);
        llMain1.setLayoutParams(param);

        LinearLayout llMain2=new LinearLayout(this);
        llMain2.setOrientation(LinearLayout.VERTICAL);
        llMain2.addView(radioGroup);


        // param1 lets this column fill the rest of the row; right gravity and 70 px of end padding
        // place the flags toward the right.
        LinearLayout llMain3=new LinearLayout(this);
        llMain3.setLayoutParams(param1);
        llMain3.setOrientation(LinearLayout.VERTICAL);
        llMain3.setGravity(Gravity.RIGHT);
        llMain3.setPadding(0,0,70,0);

        ImageView en=new ImageView(this);
        en.setImageResource(R.drawable.en);

        // The weight of 1 in param2 splits the column's height evenly between the two flags.
        llMain3.addView(en, 0, param2);

        ImageView ru=new ImageView(this);
        ru.setImageResource(R.drawable.ru);

        llMain3.addView(ru, 1, param2);


        llMain1.addView(llMain2);
        llMain1.addView(llMain3);



        llMain.addView(tvTitle);
        llMain.addView(llMain1);

        CardView cardView =new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cardView.setElevation(10);
        cardView.addView(llMain);
        this.llMain.addView(cardView);

        TextView tvSpace=new TextView(this);
        this.llMain.addView(tvSpace);


        // Accepts both the bare code saved by the listener and a language_country form. Any other
        // stored value leaves both buttons unchecked.
        if((newLocale.equals("en"))||(newLocale.equals("en_US")))
        {
            english.setChecked(true);
        }
        else
        if((newLocale.equals("ru"))||(newLocale.equals("ru_RU")))
        {
            russian.setChecked(true);

        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId())
        {

        }
    }

    /**
     * Back first closes an open drawer. Otherwise it asks whether to leave the app instead of
     * returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            LayoutInflater li = LayoutInflater.from(this);
            View promptsView = li.inflate(R.layout.dialog_exit, null);

            AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
            mDialogBuilder.setView(promptsView);
            mDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton(R.string.Yes,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Yes sends the task to the background and then ends the whole
                                    // process with exit code 0, so no activity of the app keeps
                                    // running.
                                    moveTaskToBack(true);
                                    System.runFinalizersOnExit(true);
                                    System.exit(0);
                                }
                            })
                    .setNegativeButton(getString(R.string.No),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // No only closes the dialog and leaves the screen as it was.
                                    dialog.cancel();
                                }
                            });
            AlertDialog alertDialog = mDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * One listener serves every radio button on this screen. It reads the id assigned by the
     * builders and writes the matching preference with apply(), which saves in the background
     * without blocking the click.
     */
    View.OnClickListener radioButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SharedPreferences.Editor editorSetting;
            RadioButton rb = (RadioButton) v;
            switch (rb.getId())
            {
                // The result buttons are not grouped, so each case unchecks the other two before
                // storing its own number.
                case 1:
                    simpleFraction.setChecked(false);
                    withoutAnswer.setChecked(false);
                    editorSetting= settings.edit();
                    editorSetting.putInt(APP_SHOW_RESULT, 1);
                    editorSetting.apply();
                    break;
                case 2:
                    decimalFraction.setChecked(false);
                    withoutAnswer.setChecked(false);
                    editorSetting= settings.edit();
                    editorSetting.putInt(APP_SHOW_RESULT, 2);
                    editorSetting.apply();
                    break;
                case 3:
                    simpleFraction.setChecked(false);
                    decimalFraction.setChecked(false);
                    editorSetting= settings.edit();
                    editorSetting.putInt(APP_SHOW_RESULT, 3);
                    editorSetting.apply();
                    break;
                // Language: save the code, set it as the default Locale and as the resources'
                // locale, then start this activity again with FLAG_ACTIVITY_CLEAR_TOP so its views
                // are rebuilt with strings for the new locale.
                case 4:

                    editorSetting = settings.edit();
                    editorSetting.putString(APP_LANQUAQE, "en");
                    editorSetting.apply();
                    Locale newLocale = new Locale("en");
                    Locale.setDefault(newLocale);
                    Configuration config = new Configuration();
                    config.locale = newLocale;
                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                    Intent i = new Intent(context, SettingsActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);

                    break;
                // Same steps as case 4, for Russian.
                case 5:
                    editorSetting = settings.edit();
                    editorSetting.putString(APP_LANQUAQE, "ru");
                    editorSetting.apply();
                    Locale newLocale1 = new Locale("ru");
                    Locale.setDefault(newLocale1);
                    Configuration config1 = new Configuration();
                    config1.locale = newLocale1;
                    getResources().updateConfiguration(config1, getResources().getDisplayMetrics());
                    Intent i1 = new Intent(context, SettingsActivity.class);
                    i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i1);

                    break;
                // Vibration on unchecks the off button and stores 1; case 7 does the reverse and
                // stores 0.
                case 6:
                    ofVibro.setChecked(false);
                    editorSetting= settings.edit();
                    editorSetting.putInt(APP_KEYBOARD_VIBRO, 1);
                    editorSetting.apply();
                    break;
                case 7:
                    onVibro.setChecked(false);
                    editorSetting= settings.edit();

                    editorSetting.putInt(APP_KEYBOARD_VIBRO, 0);
                    editorSetting.apply();
                    break;
                // Sound follows the same pattern: id 8 stores 1 and id 9 stores 0. An id not
                // listed matches no case and changes nothing.
                case 8:
                    ofSound.setChecked(false);
                    editorSetting= settings.edit();
                    editorSetting.putInt(APP_KEYBOARD_SOUND, 1);
                    editorSetting.apply();
                    break;
                case 9:
                    onSound.setChecked(false);
                    editorSetting= settings.edit();
                    editorSetting.putInt(APP_KEYBOARD_SOUND, 0);
                    editorSetting.apply();
                    break;
            }
        }
    };

    /**
     * Starts the calculator screen for the chosen drawer entry on top of this one; an id not
     * listed starts nothing. The drawer is closed in every case, and returning true shows the item
     * as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.btnadd) {
            Intent intent=new Intent(this,addition.class);
            startActivity(intent);
        } else if (id == R.id.btnvid) {
            Intent intent=new Intent(this,substraction.class);
            startActivity(intent);
        } else if (id == R.id.btnmnojch) {
            Intent intent=new Intent(this,multiplicationch.class);
            startActivity(intent);
        } else if (id == R.id.btnmnoj) {
            Intent intent=new Intent(this,multiplication.class);
            startActivity(intent);
        } else if (id == R.id.btntrans) {
            Intent intent=new Intent(this,transponation.class);
            startActivity(intent);
        }
        else if (id == R.id.btndeter) {
            Intent intent=new Intent(this,determinant.class);
            startActivity(intent);
        }
        else if (id == R.id.btnobern) {
            Intent intent=new Intent(this,inverse.class);
            startActivity(intent);
        }
        else if (id == R.id.btnstep) {
            Intent intent=new Intent(this,degree.class);
            startActivity(intent);
        }
        else if (id == R.id.btnrang) {
            Intent intent=new Intent(this,rank.class);
            startActivity(intent);
        }
        else if (id == R.id.btnme) {
            Intent intent=new Intent(this,matrixEquations.class);
            startActivity(intent);
        }
        else if (id == R.id.btng) {
            Intent intent=new Intent(this,gausa.class);
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
