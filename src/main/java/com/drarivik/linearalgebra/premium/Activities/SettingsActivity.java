/*
 * Builds a settings screen at runtime inside a navigation-drawer layout and saves each choice to a
 * private SharedPreferences file. onCreate reads the stored result format, the keyboard vibration
 * and sound flags and the language code, then calls three builder methods. Each builder appends a
 * CardView and a blank spacer to the llMain container, so the cards appear as result format,
 * language, vibration, sound. Every radio button shares one click listener that dispatches on view
 * IDs 1 to 6 assigned by the builders, so those IDs and the listener's switch cases must stay in
 * step. Picking a language also updates the resource configuration and starts this activity again
 * so its strings reload.
 */
package com.drarivik.linearalgebra.premium.Activities;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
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
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.drarivik.linearalgebra.premium.DBHelpers.DBHelper;
import com.drarivik.linearalgebra.premium.R;
import com.drarivik.linearalgebra.premium.RecyclerViewActivities.RecyclerViewActivity;

import java.util.Locale;

/**
 * The activity is its own drawer-item listener. Its fields are filled by onCreate and the builder
 * methods, then read by the listeners that those builders attach.
 */
public class SettingsActivity extends AppCompatActivity
        implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned in the instance initializer, so it already refers to this activity when the
     * anonymous radio-button listener builds its Intents.
     */
    Context context;
    int count;
    DBHelper dbHelper;
    SQLiteDatabase database;
    ContentValues contentValues;
    TextView tv;
    LinearLayout llMain;

    SharedPreferences settings;

    /**
     * APP_SETTINGS names the preferences file opened in MODE_PRIVATE. The key constants are public
     * static, so other classes can read the same entries through them. Changing a key string makes
     * previously saved values unreachable, because lookups then fall back to their defaults.
     */
    public static final String APP_SETTINGS = "settings";
    public static final String APP_KEYBOARD_VIBRO = "vibro";
    public static final String APP_KEYBOARD_SOUND = "sound";
    public static final String APP_SHOW_RESULT = "result";
    public static final String APP_LANQUAQE = "lanquaqe";

    /**
     * These initial values match the fallbacks passed to getInt in onCreate, which overwrites all
     * three before any builder reads them.
     */
    int howShowResult = 1;
    int vibro = 0;
    int sound = 0;

    /**
     * param is full width with wrapped height, param1 fills both directions, and param2 wraps with
     * weight 1 so sibling views split leftover space evenly. The builders reuse these objects
     * across several views.
     */
    LinearLayout.LayoutParams param;
    LinearLayout.LayoutParams param1;
    LinearLayout.LayoutParams param2;

    /**
     * The three result-format buttons sit in a plain LinearLayout, not a RadioGroup, so the click
     * listener has to uncheck the other two by hand.
     */
    RadioButton decimalFraction;
    RadioButton simpleFraction;
    RadioButton withoutAnswer;
    /**
     * Holds the saved language code; only changeLanquaqe compares it, because the listener works
     * with its own local Locale objects.
     */
    String newLocale;

    Switch vibroSwitch;
    Switch soundSwitch;

    {context = this;}

    /**
     * Cases 1 to 3 are the result-format buttons (decimal, simple, none), which store 1, 2 or 3
     * under APP_SHOW_RESULT. Cases 4 to 6 are the language buttons. Only user clicks reach this
     * listener, because setChecked in the builders does not fire OnClickListener, so restoring the
     * saved state writes nothing back.
     */
    View.OnClickListener radioButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RadioButton rb = (RadioButton) v;
            switch (rb.getId()){
                // A click has already checked the tapped button, so clearing the other two gives
                // group-style exclusivity. apply queues the disk write and returns without
                // blocking the UI thread.
                case 1:
                    simpleFraction.setChecked(false);
                    withoutAnswer.setChecked(false);
                    SharedPreferences.Editor editorSetting1 = settings.edit();
                    editorSetting1.putInt(APP_SHOW_RESULT,1);
                    editorSetting1.apply();
                    break;
                case 2:
                    decimalFraction.setChecked(false);
                    withoutAnswer.setChecked(false);
                    SharedPreferences.Editor editorSetting2 = settings.edit();
                    editorSetting2.putInt(APP_SHOW_RESULT,2);
                    editorSetting2.apply();

                    break;
                case 3:
                    simpleFraction.setChecked(false);
                    decimalFraction.setChecked(false);
                    SharedPreferences.Editor editorSetting3 = settings.edit();
                    editorSetting3.putInt(APP_SHOW_RESULT,3);
                    editorSetting3.apply();

                    break;
                // Stores the code, makes it the default Locale and pushes a new Configuration
                // carrying only that locale into the resources, so later getString calls resolve
                // English text. It then starts SettingsActivity with FLAG_ACTIVITY_CLEAR_TOP,
                // which replaces the current instance so every view is rebuilt with the new
                // strings.
                case 4:
                    SharedPreferences.Editor editorSetting4 = settings.edit();
                    editorSetting4.putString(APP_LANQUAQE,"en");
                    editorSetting4.apply();
                    Locale newLocale = new Locale("en");
                    Locale.setDefault(newLocale);
                    Configuration config = new Configuration();
                    config.locale = newLocale;
                    getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                    Intent i = new Intent(context, SettingsActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    break;
                // Same steps as case 4 with "es". That stored code is one that changeLanquaqe
                // matches when the screen is rebuilt.
                case 5:
                    SharedPreferences.Editor editorSetting5 = settings.edit();
                    editorSetting5.putString(APP_LANQUAQE,"es");
                    editorSetting5.apply();
                    Locale newLocalees = new Locale("es");
                    Locale.setDefault(newLocalees);
                    Configuration configes = new Configuration();
                    configes.locale = newLocalees;
                    getResources().updateConfiguration(configes, getResources().getDisplayMetrics());
                    Intent ies = new Intent(context, SettingsActivity.class);
                    ies.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(ies);
                    break;
                // Same steps as case 4 with "ru". The stored "ru" selects the Russian button on
                // the rebuilt screen.
                case 6:
                    SharedPreferences.Editor editorSetting6 = settings.edit();
                    editorSetting6.putString(APP_LANQUAQE,"ru");
                    editorSetting6.apply();
                    Locale newLocaleru = new Locale("ru");
                    Locale.setDefault(newLocaleru);
                    Configuration configru = new Configuration();
                    configru.locale = newLocaleru;
                    getResources().updateConfiguration(configru, getResources().getDisplayMetrics());
                    Intent iru = new Intent(context, SettingsActivity.class);
                    iru.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(iru);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The layout params and the saved values must be set before the builder calls, because the
     * builders read both. The drawer toggle is synced so the action-bar icon matches the drawer
     * state.
     */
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
        // Index 12 must match the position of the settings entry in the drawer menu (11 is
        // history). If the menu is reordered, a different item gets highlighted or the lookup goes
        // out of range.
        MenuItem item =  navigationView.getMenu().getItem(12);
        item.setChecked(true);

        llMain = (LinearLayout) findViewById(R.id.llMain);
        tv = (TextView) findViewById(R.id.tv);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // These are created once and shared by several views across all three builders.
        param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        param2 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);

        // When nothing has been saved yet, this gives result format 1 (decimal), vibration and
        // sound off, and language "en".
        settings = getSharedPreferences(APP_SETTINGS, MODE_PRIVATE);
        howShowResult = settings.getInt(APP_SHOW_RESULT, 1);
        vibro = settings.getInt(APP_KEYBOARD_VIBRO, 0);
        sound = settings.getInt(APP_KEYBOARD_SOUND, 0);
        newLocale = settings.getString(APP_LANQUAQE, "en");
        // The order of these calls fixes the card order on screen: result format, then language,
        // then the two keyboard switches.
        settingsHowShowSolutions();
        changeLanquaqe();
        settingsKeyboards();
    }

    /**
     * Builds the result-format card in two rows. The first row holds a title and an explanation.
     * The second holds the three buttons in the narrow column and three colored captions in the
     * wide one. IDs 1, 2 and 3 go to decimal, simple and none in that order, and the listener
     * cases depend on that mapping.
     */
    public void settingsHowShowSolutions(){
        int id = 1;

        decimalFraction = new RadioButton(this);
        decimalFraction.setOnClickListener(radioButtonClickListener);
        decimalFraction.setText(getString(R.string.SettingComent1));
        decimalFraction.setId(id);
        id++;
        simpleFraction = new RadioButton(this);
        simpleFraction.setOnClickListener(radioButtonClickListener);
        simpleFraction.setText(getString(R.string.SettingComent2));
        simpleFraction.setId(id);
        id++;
        withoutAnswer = new RadioButton(this);
        withoutAnswer.setOnClickListener(radioButtonClickListener);
        withoutAnswer.setText(getString(R.string.SettingComent3));
        withoutAnswer.setId(id);
        id++;

        // A saved value outside 1 to 3 leaves all three buttons unchecked; there is no fallback
        // selection.
        if (howShowResult == 1){
            decimalFraction.setChecked(true);
        } else if (howShowResult == 2){
            simpleFraction.setChecked(true);
        } else if (howShowResult == 3){
            withoutAnswer.setChecked(true);
        }

        LinearLayout llRadioGroup = new LinearLayout(this);
        llRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
        llRadioGroup.setLayoutParams(param);

        LinearLayout llHoriz = new LinearLayout(this);
        llHoriz.setOrientation(LinearLayout.HORIZONTAL);
        // The header row and the button row use the same pair of weights, so their left and right
        // columns line up.
        LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,0.35f);
        LinearLayout.LayoutParams param5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,0.65f);

        TextView tvTitle = new TextView(this);
        tvTitle.setLayoutParams(param4);
        tvTitle.setGravity(Gravity.FILL_VERTICAL);
        tvTitle.append(getString(R.string.SettingComent4)+"\n");
        tvTitle.setTextColor(Color.BLACK);
        llHoriz.addView(tvTitle);

        TextView tvComentsTitle = new TextView(this);
        tvComentsTitle.setTextColor(Color.BLACK);
        tvComentsTitle.setLayoutParams(param5);
        tvComentsTitle.setGravity(Gravity.CENTER);
        tvComentsTitle.append(
                getString(R.string.SettingComent5) +"\n" +
                        getString(R.string.SettingComent6)+"\n");
        llHoriz.addView(tvComentsTitle);

        LinearLayout llV1 = new LinearLayout(this);
        llV1.setOrientation(LinearLayout.VERTICAL);
        llV1.setLayoutParams(param4);
        // The column shows simple, decimal, none, which differs from the ID order (1 is decimal, 2
        // is simple). The listener goes by ID, so reordering these views does not change the
        // stored values.
        llV1.addView(simpleFraction);
        llV1.addView(decimalFraction);
        llV1.addView(withoutAnswer);

        LinearLayout llV2 = new LinearLayout(this);
        llV2.setLayoutParams(param5);
        llV2.setOrientation(LinearLayout.VERTICAL);

        TextView tvComentsTitle1 = new TextView(this);
        tvComentsTitle1.setTextColor(Color.RED);
        tvComentsTitle1.setLayoutParams(param);
        tvComentsTitle1.setGravity(Gravity.CENTER);
        tvComentsTitle1.append(getString(R.string.SettingComent7)+"\n");

        llV2.addView(tvComentsTitle1);

        TextView tvComentsTitle2 = new TextView(this);
        tvComentsTitle2.setTextColor(0xFFdbdb00);
        tvComentsTitle2.setLayoutParams(param);
        tvComentsTitle2.setGravity(Gravity.CENTER);
        tvComentsTitle2.append(getString(R.string.SettingComent8)+"\n");

        llV2.addView(tvComentsTitle2);

        TextView tvComentsTitle3 = new TextView(this);
        tvComentsTitle3.setTextColor(0xFF00ff00);
        tvComentsTitle3.setLayoutParams(param);
        tvComentsTitle3.setGravity(Gravity.CENTER);
        tvComentsTitle3.append(getString(R.string.SettingComent9));

        llV2.addView(tvComentsTitle3);

        llRadioGroup.addView(llV1);
        llRadioGroup.addView(llV2);

        LinearLayout llSettingHowShow = new LinearLayout(this);
        llSettingHowShow.setOrientation(LinearLayout.VERTICAL);
        llSettingHowShow.setLayoutParams(param);
        // These padding values are raw pixels, unlike the density-scaled margins in the other
        // builders.
        llSettingHowShow.setPadding(8,8,0,8);
        llSettingHowShow.addView(llHoriz);
        llSettingHowShow.addView(llRadioGroup);

        CardView cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        // setElevation exists only from API 21, so older devices show the card without a shadow
        // depth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10.0f);
        }
        cardView.addView(llSettingHowShow);
        llMain.addView(cardView);

        // An empty TextView after each card acts as a vertical gap about one text line tall.
        TextView tvSpace = new TextView(this);
        llMain.addView(tvSpace);
    }

    /**
     * Builds two cards with one switch each: vibration with ID 8, then sound with ID 7. The local
     * llMain shadows the field, so this.llMain below refers to the screen container that receives
     * the cards.
     */
    public void settingsKeyboards(){
        int id = 8;

        LinearLayout llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(param);
        // The cast applies to the whole product, so fractional densities are kept. A density
        // of 2.75 gives 96 px. The same rule applies at the other margin calculations.
        int margin = (int) (getResources().getDisplayMetrics().density * 35);
        llMain.setPadding(0, 0, margin, 0);

        vibroSwitch = new Switch(this);
        vibroSwitch.setText(getString(R.string.SettingComent10));
        vibroSwitch.setId(id);
        llMain.addView(vibroSwitch);
        // The saved state is restored before the listener is attached, so this setChecked does not
        // fire onCheckedChanged or rewrite the stored value. Any nonzero stored value shows as on.
        if (vibro == 0){
            vibroSwitch.setChecked(false);
        } else {
            vibroSwitch.setChecked(true);
        }
        // Each toggle writes 1 or 0, the same encoding onCreate reads back into vibro.
        vibroSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    SharedPreferences.Editor editorSetting6 = settings.edit();
                    editorSetting6.putInt(APP_KEYBOARD_VIBRO,1);
                    editorSetting6.apply();
                } else {
                    SharedPreferences.Editor editorSetting7 = settings.edit();
                    editorSetting7.putInt(APP_KEYBOARD_VIBRO,0);
                    editorSetting7.apply();
                }
            }
        });

        CardView cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10.0f);
        }
        cardView.addView(llMain);
        this.llMain.addView(cardView);

        TextView tvSpace = new TextView(this);
        this.llMain.addView(tvSpace);


        LinearLayout llMain1 = new LinearLayout(this);
        llMain1.setOrientation(LinearLayout.VERTICAL);
        llMain1.setLayoutParams(param);
        // Recomputes the same 35 dp right padding for the sound card.
        margin = (int) (getResources().getDisplayMetrics().density * 35);
        llMain1.setPadding(0, 0, margin, 0);

        // Neither switch ID falls in the listener's 1 to 6 range, and the switches report through
        // their own change listeners.
        id = 7;
        soundSwitch = new Switch(this);
        soundSwitch.setText(getString(R.string.SettingComent13));
        soundSwitch.setId(id);
        llMain1.addView(soundSwitch);
        if (sound == 0){
            soundSwitch.setChecked(false);
        } else {
            soundSwitch.setChecked(true);
        }
        // Mirrors the vibration switch, writing 1 or 0 under APP_KEYBOARD_SOUND.
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    SharedPreferences.Editor editorSetting8 = settings.edit();
                    editorSetting8.putInt(APP_KEYBOARD_SOUND,1);
                    editorSetting8.apply();
                } else {
                    SharedPreferences.Editor editorSetting9 = settings.edit();
                    editorSetting9.putInt(APP_KEYBOARD_SOUND,0);
                    editorSetting9.apply();
                }
            }
        });

        CardView cardView1 = new CardView(this);
        cardView1.setUseCompatPadding(true);
        cardView1.setRadius(10);
        cardView1.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView1.setElevation(10.0f);
        }
        cardView1.addView(llMain1);
        this.llMain.addView(cardView1);

        TextView tvSpace1 = new TextView(this);
        this.llMain.addView(tvSpace1);
    }

    /**
     * Builds the language card: a centered title, then a RadioGroup of English, Spanish and
     * Russian (IDs 4, 5, 6) beside a column of three flag images in the same order. Unlike the
     * result-format buttons, the RadioGroup enforces single selection by itself.
     */
    public void changeLanquaqe(){
        LinearLayout llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setLayoutParams(param);

        TextView tvTitle = new TextView(this);
        tvTitle.setLayoutParams(param);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.append(getString(R.string.language));

        int id = 4;
        RadioButton english = new RadioButton(this);
        english.setOnClickListener(radioButtonClickListener);
        english.append("English");
        english.setId(id);
        id++;
        RadioButton spanish = new RadioButton(this);
        spanish.setOnClickListener(radioButtonClickListener);
        spanish.setText("Spanish");
        spanish.setId(id);
        id++;
        RadioButton russian = new RadioButton(this);
        russian.setOnClickListener(radioButtonClickListener);
        russian.setText("Русский");
        russian.setId(id);
        id++;

        RadioGroup radioGroup = new RadioGroup(this);
        radioGroup.addView(english);
        radioGroup.addView(spanish);
        radioGroup.addView(russian);

        LinearLayout llMain1 = new LinearLayout(this);
        llMain1.setOrientation(LinearLayout.HORIZONTAL);
        llMain1.setLayoutParams(param);

        LinearLayout llMain2 = new LinearLayout(this);
        llMain2.setOrientation(LinearLayout.VERTICAL);
        llMain2.addView(radioGroup);

        LinearLayout llMain3 = new LinearLayout(this);
        llMain3.setLayoutParams(param1);
        llMain3.setOrientation(LinearLayout.VERTICAL);
        llMain3.setGravity(Gravity.RIGHT);
        // Right padding of 30 dp; at density 2.0 this is 60 px.
        int margin = (int) (getResources().getDisplayMetrics().density * 30);
        llMain3.setPadding(0, 0, margin, 0);

        ImageView en = new ImageView(this);
        en.setImageResource(R.drawable.en);
        // Each flag uses param2 with weight 1, so the three images share the column's leftover
        // height equally. The explicit indices 0, 1, 2 keep the order en, es, ru to match the
        // buttons.
        llMain3.addView(en,0,param2);

        ImageView es = new ImageView(this);
        es.setImageResource(R.drawable.es);
        llMain3.addView(es,1,param2);

        ImageView ru = new ImageView(this);
        ru.setImageResource(R.drawable.ru);
        llMain3.addView(ru,2,param2);

        llMain1.addView(llMain2);
        llMain1.addView(llMain3);

        llMain.addView(tvTitle);
        llMain.addView(llMain1);

        CardView cardView = new CardView(this);
        cardView.setUseCompatPadding(true);
        cardView.setRadius(10);
        cardView.setBackgroundColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardView.setElevation(10.0f);
        }
        cardView.addView(llMain);
        this.llMain.addView(cardView);

        TextView tvSpace = new TextView(this);
        this.llMain.addView(tvSpace);

        // Runs after the buttons are added to the RadioGroup, so the group records which child is
        // checked. Saved "en" or "en_US" selects English, "ru" or "ru_RU" selects Russian, and
        // "es" selects Spanish. The listener only stores "en", "es" or "ru". Any other string
        // leaves no button checked.
        if(newLocale.equals("en") || newLocale.equals("en_US")){
            english.setChecked(true);
        } else  if(newLocale.equals("ru") || newLocale.equals("ru_RU")){
            russian.setChecked(true);
        } else  if(newLocale.equals("es")){
            spanish.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    /**
     * If the drawer is open, Back closes it. Otherwise Back shows a confirmation dialog built from
     * dialog_exit instead of returning to the previous screen. setCancelable(false) means the
     * dialog is dismissed only through its buttons.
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
                    .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Sends the task to the background, then System.exit(0) ends the whole
                            // process, including any other activities in the back stack.
                            moveTaskToBack(true);
                            System.exit(0);
                        }
                    })
                    .setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Closes the dialog and stays on this screen.
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog = mDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Maps each drawer item ID to the screen it starts, and starts each new screen on top without
     * finishing this one. Every path closes the drawer and returns true, which shows the tapped
     * item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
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
            // already on the settings screen
        } else if (id == R.id.rateApp){
            // Opens the store listing through ACTION_VIEW, handled by whichever installed app
            // accepts that link.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.drarivik.linearalgebra.premium"));
            startActivity(browserIntent);
        } else if (id == R.id.history){
            // History opens as a separate screen, like the calculator entries above.
            Intent intent = new Intent(this, HistoryActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Upload starts RecyclerViewActivity. The home button, enabled in onCreate, toggles the drawer
     * instead of navigating up. In both cases the item is still passed to super, and super's
     * result is returned.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.upload){
            Intent intent = new Intent(this, RecyclerViewActivity.class);
            startActivity(intent);
        } else if (id == android.R.id.home){
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                drawer.openDrawer(GravityCompat.START);
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
