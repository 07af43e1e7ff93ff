/*
 * Lets the user pick a wedding card background from a two-column image grid and then gathers the
 * data the card editor needs. A tap on an image saves its index and card-type tags in
 * SharedPreference, then counts the rows in the WEDDING table. If the table is empty, the user
 * goes through a profile-name dialog and then a full-screen details form (groom, bride, date,
 * time, venue) that inserts one row. With rows already present, the tap goes straight to the
 * quotes dialog. The date and time picker listeners write shared fields that the form's save
 * handler reads, so a date and a time must be picked before saving succeeds. The quotes dialog
 * stores the chosen text and hands over to Wed_Editor, and both back paths pick their target from
 * the BACK preference.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import jp.wasabeef.recyclerview.animators.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

import brinoria.business.card.invitation.wedding.cardmaker.App_analytics;
import brinoria.business.card.invitation.wedding.cardmaker.Card_Editors.Wed_Editor;
import brinoria.business.card.invitation.wedding.cardmaker.Database.LoginDataBaseAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.MainActivity;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.RecyclerItemClickListener;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference1;

/**
 * Views of the details form are kept in fields rather than locals because mDateSetListener and
 * mTimeSetListener are fields of the activity and write into dt and tm; img and clear are
 * reassigned later by quotes_dialog, so these fields hold whichever dialog was built last.
 */
public class Wedding_Parallax extends AppCompatActivity {
    ListView lst;
    ImageView clr, clr1, clr2, clr3, img, clear, go;
    TextView dt, tm;
    LinearLayout nopro, date, time;
    /**
     * Holds "AM" or "PM" from the most recent 12-hour conversion, either the form setup or the
     * time picker; onTimeSet appends it to the shown time text.
     */
    String AM_PM;
    Button save;
    EditText et, bname, gname, loc, pro;
    SharedPreference1 sp1;
    SharedPreference sp;
    SQLiteDatabase db;
    RecyclerView img_list;
    CustomNewImageAdapter cadapter;
    ArrayAdapter<String> adapter;
    LoginDataBaseAdapter dbadapter, loginDataBaseAdapter, ldbadapter;
    private InterstitialAd interstitialAd;
    /**
     * ch_year, ch_month, ch_day, ch_hour and ch_min hold the values last picked in the dialogs (0
     * until a pick) and are what the save handler formats and compares; day, month, year, hour and
     * mins hold the current time and only seed the pickers' start values; am_pm is 1 for PM and 0
     * for AM.
     */
    int am_pm, ch_year, ch_month, ch_day, ch_hour, ch_min, hr, mins, day, month, year, hour;
    /**
     * Abbreviated weekday text set by onDateSet and put at the front of the formatted wedding
     * date; it stays null until a date is picked, and the save handler refuses to insert while the
     * date text still reads "Date".
     */
    String dayofweek;

    /**
     * Drawable ids in grid order; the tapped grid position is saved as WPosition and indexes this
     * array, so the array order must not change. wed21 is not listed, so position 20 is wed22 and
     * every later position sits one below its number suffix.
     */
    public static Integer[] imagesnew = {R.drawable.wed1, R.drawable.wed2, R.drawable.wed3, R.drawable.wed4, R.drawable.wed5,
            R.drawable.wed6, R.drawable.wed7, R.drawable.wed8, R.drawable.wed9, R.drawable.wed10,
            R.drawable.wed11, R.drawable.wed12, R.drawable.wed13, R.drawable.wed14, R.drawable.wed15,
            R.drawable.wed16, R.drawable.wed17, R.drawable.wed18, R.drawable.wed19, R.drawable.wed20,
            R.drawable.wed22, R.drawable.wed23, R.drawable.wed24, R.drawable.wed25, R.drawable.wed26,
            R.drawable.wed27, R.drawable.wed28, R.drawable.wed29, R.drawable.wed30, R.drawable.wed31,
            R.drawable.wed32, R.drawable.wed33, R.drawable.wed34, R.drawable.wed35, R.drawable.wed36,
            R.drawable.wed37, R.drawable.wed38, R.drawable.wed39, R.drawable.wed40, R.drawable.wed41,
            R.drawable.wed42, R.drawable.wed43, R.drawable.wed44, R.drawable.wed45, R.drawable.wed46,
            R.drawable.wed47, R.drawable.wed48, R.drawable.wed49, R.drawable.wed50, R.drawable.wed51,
            R.drawable.wed52, R.drawable.wed53, R.drawable.wed54, R.drawable.wed55};

    /**
     * Ten preset invitation lines shown as single-choice rows in quotes_dialog; picking a row
     * copies its text into the editable quote field, where the user can change it before
     * confirming.
     */
    String[] list = {"The pleasure of your company is requested at the marriage celebration of",
            "With joyful hearts we request your presence at the ceremony uniting", "Groom and Bride request the honor of your presence as they unite in marriage",
            "Mr and Mrs ----- request the honor of your presence at the marriage of their daughter/son",
            "You are cordially invited to celebrate the wedding of", "The honour of your noble presence is requested at the marriage of",
            "You are regretfully invited to the wedding of perfect son/daughter",
            "Bride and Groom have choosen the first day of their new life.You are invited to share the joy of their wedding",
            "Our joy will be more complete if you can share in the marriage of our daughter/son",
            "God has led two lives to take one path the honour of your presence is requested at the marriage of"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only devices below Lollipop get the full-screen window flag, which hides the status bar
        // on them.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_wedding__parallax);
        // permitAll turns off StrictMode thread checks, so the SQLite queries run directly inside
        // the click handlers on the main thread do not raise policy violations.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The cast only works when the manifest's application class is App_analytics; each
        // onCreate sends one screen-view hit named "Wedding Cards".
        App_analytics application = (App_analytics) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Wedding Cards");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // This adapter is opened here and is the one used for insertWedding; the separate
        // ldbadapter below is not opened and is only used to get readable databases for the count
        // queries.
        loginDataBaseAdapter = new LoginDataBaseAdapter(Wedding_Parallax.this);
        loginDataBaseAdapter.open();

        ldbadapter = new LoginDataBaseAdapter(this);

        // sp stores the choices that other screens read (position, card type, profile name,
        // quotes, BACK); sp1 is wiped on every image tap.
        sp = new SharedPreference();
        sp1 = new SharedPreference1();

        LinearLayout ads_wd = (LinearLayout) findViewById(R.id.ads_wd);
        MainActivity.adds(getBaseContext(), ads_wd);

        // The interstitial request starts loading as soon as the activity is created.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        getSupportActionBar().setTitle("Wedding Cards");
        // The Up arrow shown here is handled in onOptionsItemSelected, which uses the same BACK
        // rule as the hardware back key.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);


        // The image adapter is wrapped twice: a 700 ms alpha fade inside a slide-in-from-bottom
        // animator, so grid items fade and slide in together. With 54 images and two columns the
        // grid has 27 rows.
        cadapter = new CustomNewImageAdapter(this, imagesnew);
        img_list = (RecyclerView) findViewById(R.id.wed_list);
        img_list.setLayoutManager(new GridLayoutManager(img_list.getContext(), 2));
        AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(cadapter);
        alphaAdapter.setDuration(700);
        SlideInBottomAnimationAdapter slideadapter = new SlideInBottomAnimationAdapter(alphaAdapter);
        img_list.setAdapter(slideadapter);


        // Touch-based item clicks from RecyclerItemClickListener; the reported position is used
        // directly as the index saved for imagesnew.
        img_list.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // WPosition records the chosen background, WPRO is reset to 0, and CARD_TYPE and
                // BACK_PRESS tag this as a normal wedding card coming from this screen; all are
                // written before any dialog opens, so they are set even if the user cancels later.
                sp.putInt(Wedding_Parallax.this, "WPosition", position);

                sp.putInt(Wedding_Parallax.this, "WPRO", 0);

                sp.putString(Wedding_Parallax.this, "CARD_TYPE", "WEDDING_NORMAL");
                sp.putString(Wedding_Parallax.this, "BACK_PRESS", "WEDDING");

                // Every tap clears all of sp1 before the creation flow begins.
                sp1.clearSharedPreference(Wedding_Parallax.this);

                // Counts all rows in WEDDING and closes the cursor at once; only an empty table
                // leads to profile creation, and any existing row skips straight to the quotes
                // dialog.
                SQLiteDatabase db = ldbadapter.getReadableDatabase();
                Cursor cv1 = db.rawQuery("SELECT * FROM WEDDING", null);

                int count = cv1.getCount();
                cv1.close();
                if (count == 0) {
                    // First step: a small dialog asking for a profile name, which is checked for
                    // length, apostrophes and uniqueness before the details form opens.
                    final Dialog profile_name = new Dialog(Wedding_Parallax.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                    profile_name.setContentView(R.layout.profile_name);
                    final EditText name = (EditText) profile_name.findViewById(R.id.input_proname);
                    Button save_pro = (Button) profile_name.findViewById(R.id.save);
                    final ImageView clear = (ImageView) profile_name.findViewById(R.id.clr7);

                    name.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                            // The clear icon is visible only while the field has text; the same
                            // watcher-plus-clear-button pattern repeats for every input field in
                            // this activity.
                            if (charSequence.length() > 0) {
                                clear.setVisibility(View.VISIBLE);
                            } else {
                                clear.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                        }
                    });

                    clear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            name.setText("");
                        }
                    });

                    save_pro.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Checks run in order: empty, fewer than 3 characters, then any
                            // apostrophe. For example "ab" fails the length check and "Ann's"
                            // fails the apostrophe check.
                            if (name.getText().toString().length() == 0) {
                                Toast.makeText(getApplicationContext(), "Profile name should not be empty", Toast.LENGTH_SHORT).show();
                            } else if (name.getText().toString().length() <= 2) {
                                Toast.makeText(Wedding_Parallax.this, "Profile name should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                            } else if (name.getText().toString().contains("'") || name.getText().toString().contains("\'")) {
                                Toast.makeText(Wedding_Parallax.this, "Enter a valid profile name", Toast.LENGTH_SHORT).show();
                            } else {
                                SQLiteDatabase db = ldbadapter.getReadableDatabase();
                                // Counts rows whose PROFILE equals the typed name; zero means the
                                // name is new and the flow goes on, otherwise a "Profilename
                                // already exist!" alert is shown.
                                Cursor c = db.rawQuery("select * from WEDDING where PROFILE='" + name.getText().toString() + "'", null);
                                c.moveToFirst();
                                int count = c.getCount();
                                c.close();
                                if (count == 0) {
                                    profile_name.dismiss();
                                    // The profile name is kept in WED_PRO_NAME and read back from
                                    // there when the row is inserted, so the insert uses this name
                                    // and not the pro field of the form.
                                    sp.putString(Wedding_Parallax.this, "WED_PRO_NAME", name.getText().toString());
                                    // Second step: a full-screen details form. Its decor view's
                                    // first child gets the slide-in-from-bottom animation.
                                    final Dialog input = new Dialog(Wedding_Parallax.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                                    input.setContentView(R.layout.wedding_input);

                                    ViewGroup content = (ViewGroup) input.getWindow().getDecorView();
                                    View v = content.getChildAt(0);
                                    Animation up = AnimationUtils.loadAnimation(Wedding_Parallax.this, R.anim.slide_in_bottom);
                                    v.startAnimation(up);

                                    bname = (EditText) input.findViewById(R.id.bname);
                                    gname = (EditText) input.findViewById(R.id.gname);
                                    loc = (EditText) input.findViewById(R.id.loc);
                                    pro = (EditText) input.findViewById(R.id.pro_name);
                                    date = (LinearLayout) input.findViewById(R.id.date);
                                    time = (LinearLayout) input.findViewById(R.id.time);
                                    save = (Button) input.findViewById(R.id.save_btn);
                                    img = (ImageView) input.findViewById(R.id.img);
                                    dt = (TextView) input.findViewById(R.id.date_text);
                                    tm = (TextView) input.findViewById(R.id.time_text);
                                    clr = (ImageView) input.findViewById(R.id.clear);
                                    clr1 = (ImageView) input.findViewById(R.id.clr1);
                                    clr2 = (ImageView) input.findViewById(R.id.clr2);
                                    clr3 = (ImageView) input.findViewById(R.id.clr3);

                                    // All four clear icons start hidden; the watchers below show
                                    // each one once its field has text.
                                    clr.setVisibility(View.GONE);
                                    clr1.setVisibility(View.GONE);
                                    clr2.setVisibility(View.GONE);
                                    clr3.setVisibility(View.GONE);

                                    gname.setFocusable(true);
                                    // Focus starts on the groom field; its focus listener forces
                                    // the soft keyboard visible whenever it gains focus.
                                    gname.requestFocus();

                                    // img works as the form's close button and dismisses without
                                    // saving.
                                    img.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            input.dismiss();
                                        }
                                    });

                                    gname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                        @Override
                                        public void onFocusChange(View view, boolean b) {
                                            if (b) {
                                                input.getWindow().setSoftInputMode(
                                                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                            }
                                        }
                                    });

                                    bname.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                            if (charSequence.length() > 0) {
                                                clr1.setVisibility(View.VISIBLE);
                                            } else {
                                                clr1.setVisibility(View.GONE);
                                            }
                                        }

                                        @Override
                                        public void afterTextChanged(Editable editable) {

                                        }
                                    });

                                    clr1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            bname.setText("");
                                        }
                                    });

                                    gname.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                            if (charSequence.length() > 0) {
                                                clr.setVisibility(View.VISIBLE);
                                            } else {
                                                clr.setVisibility(View.GONE);
                                            }
                                        }

                                        @Override
                                        public void afterTextChanged(Editable editable) {

                                        }
                                    });

                                    clr.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            gname.setText("");
                                        }
                                    });

                                    loc.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                            if (charSequence.length() > 0) {
                                                clr2.setVisibility(View.VISIBLE);
                                            } else {
                                                clr2.setVisibility(View.GONE);
                                            }
                                        }

                                        @Override
                                        public void afterTextChanged(Editable editable) {

                                        }
                                    });

                                    clr2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loc.setText("");
                                        }
                                    });

                                    pro.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                            if (charSequence.length() > 0) {
                                                clr3.setVisibility(View.VISIBLE);
                                            } else {
                                                clr3.setVisibility(View.GONE);
                                            }
                                        }

                                        @Override
                                        public void afterTextChanged(Editable editable) {

                                        }
                                    });

                                    clr3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            pro.setText("");
                                        }
                                    });


                                    // Current date and time seed the pickers, so the date dialog
                                    // opens on today and the time dialog on the current hour and
                                    // minute.
                                    final Calendar cal = Calendar.getInstance();
                                    day = cal.get(Calendar.DAY_OF_MONTH);
                                    month = cal.get(Calendar.MONTH);
                                    year = cal.get(Calendar.YEAR);

                                    hr = cal.get(Calendar.HOUR_OF_DAY);
                                    mins = cal.get(Calendar.MINUTE);

                                    // Both branches assign the 24-hour HOUR_OF_DAY value, so hour
                                    // is always 0 to 23, which is what TimePickerDialog expects
                                    // for its start hour.
                                    if (hr > 12) {
                                        hour = cal.get(Calendar.HOUR_OF_DAY);
                                    } else {
                                        hour = hr;
                                    }


                                    // Converts hr to 12-hour form for AM_PM: 15 becomes 3 PM, 12
                                    // stays 12 PM, and 9 stays 9 AM.
                                    if (hr > 12) {
                                        hr = hr - 12;
                                        am_pm = 1;
                                        AM_PM = "PM";
                                    } else if (hr == 12) {
                                        am_pm = 1;
                                        AM_PM = "PM";
                                    } else {
                                        am_pm = 0;
                                        AM_PM = "AM";
                                    }
                                    // Save handler: builds the display date, validates every
                                    // field, checks that the chosen moment is in the future and
                                    // that the profile name is free, then inserts the row and
                                    // opens the quotes dialog.
                                    save.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            String b_name = bname.getText().toString();
                                            String g_name = gname.getText().toString();
                                            String p = pro.getText().toString();
                                            String locn = loc.getText().toString();
                                            String dates = dt.getText().toString();
                                            String times = tm.getText().toString();

                                            DateFormatSymbols symbols = new DateFormatSymbols();
                                            // ch_month is 0-based from the picker, so it indexes
                                            // the default locale's short month names directly, for
                                            // example 2 gives "Mar" in English.
                                            String monthString = symbols.getShortMonths()[ch_month];
                                            String wed_date = "";
                                            // Days 1, 21 and 31 get "st", 2 and 22 "nd", 3 and 23
                                            // "rd"; every other day gets "th". With an English
                                            // locale, day 3 of March 2025 gives
                                            // "<dayofweek>,3rd of Mar 2025".
                                            if (ch_day == 1 || ch_day == 21 || ch_day == 31) {
                                                wed_date = dayofweek + "," + ch_day + "st of " + monthString + " " + ch_year;
                                            } else if (ch_day == 2 || ch_day == 22) {
                                                wed_date = dayofweek + "," + ch_day + "nd of " + monthString + " " + ch_year;
                                            } else if (ch_day == 3 || ch_day == 23) {
                                                wed_date = dayofweek + "," + ch_day + "rd of " + monthString + " " + ch_year;
                                            } else {
                                                wed_date = dayofweek + "," + ch_day + "th of " + monthString + " " + ch_year;
                                            }
                                            // Length gate first: groom, bride and venue must each
                                            // be empty or at least 3 characters, so "Al" as groom
                                            // gives the groom length toast. The emptiness checks
                                            // after that then run in the order groom, bride,
                                            // date/time, venue.
                                            if (g_name.equals("") || g_name.length() > 2) {
                                                if (b_name.equals("") || b_name.length() > 2) {
                                                    if (locn.equals("") || locn.length() > 2) {
                                                        if (g_name.length() == 0) {
                                                            Toast.makeText(getApplicationContext(), "BrideGroom name is empty", Toast.LENGTH_SHORT).show();
                                                        } else if (b_name.length() == 0) {
                                                            Toast.makeText(getApplicationContext(), "Bride name is empty", Toast.LENGTH_SHORT).show();
                                                        } else if (dt.getText().toString().equals("Date") || tm.getText().toString().equals("Time")) {
                                                            Toast.makeText(getApplicationContext(), "Select Date and Time", Toast.LENGTH_SHORT).show();
                                                        } else if (locn.length() == 0) {
                                                            Toast.makeText(getApplicationContext(), "Location is empty", Toast.LENGTH_SHORT).show();
                                                        } else {

                                                            Calendar cal = Calendar.getInstance();

                                                            // dates comes from onDateSet in day/month/year form
                                                            // with a 1-based month, for example "3/3/2025" gives
                                                            // day 3, month 3, year 2025; the month is then
                                                            // reduced to 2 because Calendar months are 0-based.
                                                            StringTokenizer st = new StringTokenizer(dates, "/");

                                                            int day = Integer.parseInt(st.nextToken());
                                                            int month = Integer.parseInt(st.nextToken());
                                                            int year = Integer.parseInt(st.nextToken());
                                                            month = (month - 1);

                                                            Calendar cals = Calendar.getInstance();
                                                            // The picked day is combined with the picked 24-hour
                                                            // ch_hour and ch_min, seconds set to 0.
                                                            cals.set(year, month, day, ch_hour, ch_min, 0);

                                                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                                            Date date = new Date();
                                                            try {
                                                                // Calendar.set leaves the milliseconds of
                                                                // getInstance in place; formatting and re-parsing
                                                                // through the seconds-only pattern truncates them,
                                                                // so the comparison works on whole seconds.
                                                                date = sdf.parse(sdf.format(cals.getTime()));
                                                            } catch (ParseException e) {
                                                                e.printStackTrace();
                                                            }

                                                            // now is the time at the start of this branch, taken
                                                            // from cal above.
                                                            long nw = cal.getTimeInMillis();

                                                            Date now = new Date(nw);
                                                            // The chosen moment must be strictly later than now;
                                                            // an equal or earlier time shows the toast and
                                                            // leaves the form open.
                                                            if (!compare2Date(date, now)) {
                                                                Toast.makeText(getApplicationContext(), "Set Date & Time for Upcoming Days", Toast.LENGTH_SHORT).show();

                                                            } else {
                                                                SQLiteDatabase db = ldbadapter.getReadableDatabase();
                                                                // Counts rows whose PROFILE equals the pro field
                                                                // text, passed as a bound argument; a nonzero count
                                                                // leaves the form open with no message.
                                                                Cursor c = db.rawQuery("select * from WEDDING where PROFILE=?", new String[]{p});
                                                                c.moveToFirst();
                                                                int count = c.getCount();
                                                                c.close();
                                                                if (count == 0) {
                                                                    input.dismiss();
                                                                    // Stores groom, bride, the raw d/M/yyyy text, the
                                                                    // formatted wed_date, the shown time text, the venue
                                                                    // and the profile name from WED_PRO_NAME.
                                                                    loginDataBaseAdapter.insertWedding(g_name, b_name, dates, wed_date, times, locn, sp.getString(getApplicationContext(), "WED_PRO_NAME"));
                                                                    sp.putString(getApplicationContext(), "WNEW", p);
                                                                    // WNEW records the pro field text, and BACK = 1
                                                                    // makes both back paths go to templates instead of
                                                                    // Manage_Profiles from now on.
                                                                    sp.putInt(getApplicationContext(), "BACK", 1);
                                                                    Toast.makeText(getApplicationContext(), "Profile created successfully", Toast.LENGTH_SHORT).show();
                                                                    quotes_dialog();
                                                                }


                                                            }
                                                        }
                                                    } else {
                                                        Toast.makeText(getApplicationContext(), "Venue should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(getApplicationContext(), "Bride name should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(getApplicationContext(), "BrideGroom name should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });

                                    date.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Opens on today's date captured when the form was
                                            // built, not on the last picked date; the result
                                            // arrives in mDateSetListener.
                                            DatePickerDialog dialog = new DatePickerDialog(Wedding_Parallax.this, R.style.DialogTheme, mDateSetListener, year, month, day);
                                            dialog.show();
                                        }
                                    });

                                    time.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Starts at the 24-hour current hour with a 12-hour
                                            // picker face; the result arrives in mTimeSetListener.
                                            TimePickerDialog dialog = new TimePickerDialog(Wedding_Parallax.this, R.style.DialogTheme, mTimeSetListener, hour, mins, false);
                                            dialog.show();
                                        }
                                    });


                                    input.show();
                                    // Dismissal by any route, including save or close, forces the
                                    // soft keyboard hidden again.
                                    input.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            input.getWindow().setSoftInputMode(
                                                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                        }
                                    });
                                } else {
                                    // Reached when the typed profile name already has a row in
                                    // WEDDING; the user stays in the name dialog to try another
                                    // name.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
                                    builder.setMessage("Profilename already exist!");
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                            }
                        }
                    });
                    profile_name.show();
                } else {
                    quotes_dialog();
                }
            }
        }));
    }

    /**
     * Saves the raw picked values for the save handler and shows them with a 1-based month:
     * picking 3 March 2025 (monthOfYear 2) displays "3/3/2025", which the save handler later
     * parses back.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            ch_year = year;
            ch_month = monthOfYear;
            ch_day = dayOfMonth;
            dt.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
            dt.setTextSize(14);
            // Weekday text is formatted with pattern "EE", the abbreviated name used at the front
            // of the wedding date string.
            dayofweek = DateFormat.format("EE", new Date(year, monthOfYear, dayOfMonth - 1)).toString();
        }
    };

    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int min) {
            // The 24-hour values are kept unchanged for the date comparison; only the displayed
            // text below is converted to 12-hour form.
            ch_hour = hourOfDay;
            ch_min = min;

            Calendar dateCalendar = Calendar.getInstance();
            // Only the minute is set, and the "mm" pattern reads only that field, so a minute of 5
            // becomes "05" for display.
            dateCalendar.set(Calendar.MINUTE, min);
            SimpleDateFormat sdf = new SimpleDateFormat("mm");
            String minname = sdf.format(dateCalendar.getTime());

            // 12-hour display: 17:05 shows "5:05 PM", 12:00 shows "12:00 PM", and 0:30 shows
            // "12:30 AM".
            if (hourOfDay > 12) {
                hourOfDay = hourOfDay - 12;
                am_pm = 1;
                AM_PM = "PM";
            } else if (hourOfDay == 12) {
                am_pm = 1;
                AM_PM = "PM";
            } else {
                if (hourOfDay == 0) hourOfDay = 12;
                am_pm = 0;
                AM_PM = "AM";
            }
            tm.setText(hourOfDay + ":" + minname + " " + AM_PM);
            tm.setTextSize(14);
        }
    };

    /**
     * Binds each drawable id in imgList to a pager_item cell showing one downscaled image.
     */
    public class CustomNewImageAdapter extends RecyclerView.Adapter<CustomNewImageAdapter.MyViewHolder> {
        Context context;
        Integer[] imgList;
        private LayoutInflater inflater;
        /**
         * Keeps the most recently created holder; binding uses the holder passed in by
         * RecyclerView, not this field.
         */
        MyViewHolder holder;
        SharedPreference sp;

        /**
         * The context is kept for resource decoding and for the inflater built once here.
         */
        public CustomNewImageAdapter(Context ctx, Integer[] imgList) {
            context = ctx;
            inflater = LayoutInflater.from(ctx);
            this.imgList = imgList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = inflater.inflate(R.layout.pager_item, parent, false);

            holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            sp = new SharedPreference();

            // inSampleSize 3 asks the decoder for about a third of each dimension, roughly a ninth
            // of the pixels, to limit memory per cell; decoding runs on every bind with no
            // caching.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 3;
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), imgList[position], options);

            holder.imgs.setImageBitmap(bm);

        }

        @Override
        public int getItemCount() {
            // One cell per array entry, so the grid shows all 54 images of imagesnew.
            return imgList.length;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imgs;

            public MyViewHolder(View convertView) {
                super(convertView);

                // Looks up item_img once per holder so binding only sets the bitmap.
                imgs = (ImageView) convertView.findViewById(R.id.item_img);

            }
        }
    }

    /**
     * Final step, reached after a new profile is saved or when WEDDING already has rows: the user
     * picks or types the invitation text, which is stored under QUOTES before Wed_Editor is
     * launched.
     */
    public void quotes_dialog() {
        final Dialog quotes = new Dialog(Wedding_Parallax.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        quotes.setContentView(R.layout.wed_quotes);
        ViewGroup content = (ViewGroup) quotes.getWindow().getDecorView();
        View v = content.getChildAt(0);
        Animation up = AnimationUtils.loadAnimation(Wedding_Parallax.this, R.anim.slide_in_bottom);
        v.startAnimation(up);

        // These fields are reassigned to this dialog's views; listeners set earlier on the details
        // form's img and clear views stay attached to those views.
        et = (EditText) quotes.findViewById(R.id.quotes);
        lst = (ListView) quotes.findViewById(R.id.quote_list);
        go = (ImageView) quotes.findViewById(R.id.ok);
        clear = (ImageView) quotes.findViewById(R.id.clear);
        img = (ImageView) quotes.findViewById(R.id.img);

        clear.setVisibility(View.GONE);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quotes.dismiss();
            }
        });

        et.setFocusable(true);
        // The quote field gets focus first, and its focus listener keeps the soft keyboard visible
        // while it is focused.
        et.requestFocus();

        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    quotes.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setText("");
            }
        });

        // Single-choice rows over the preset list; the checked row is only a starting point, since
        // the text actually saved is whatever the edit field holds.
        this.adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, list);
        this.lst.setAdapter(this.adapter);

        lst.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // Copies the tapped preset into the field, replacing anything typed before.
                String selectedFromList = (String) (lst.getItemAtPosition(position));
                et.setText("" + selectedFromList);
            }
        });

        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same length rules as the profile name: empty and then fewer than 3 characters
                // are refused with a toast.
                if (et.getText().toString().length() == 0) {
                    Toast.makeText(Wedding_Parallax.this, "Quotes is empty", Toast.LENGTH_SHORT).show();
                } else if (et.getText().toString().length() <= 2) {
                    Toast.makeText(Wedding_Parallax.this, "Wedding quotes should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                } else {
                    quotes.dismiss();
                    // The quote is saved before the editor starts, and finish is called first so
                    // this screen is not left on the back stack behind Wed_Editor.
                    sp.putString(Wedding_Parallax.this, "QUOTES", et.getText().toString());
                    Intent in = new Intent(Wedding_Parallax.this, Wed_Editor.class);
                    finish();
                    startActivity(in);
                }
            }
        });
        quotes.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // BACK is 0 until a profile is created in this screen's form; 0 goes back to
                // Manage_Profiles, any other value to templates, both with a left-slide
                // transition.
                if (sp.getInt(getApplicationContext(), "BACK") == 0) {
                    Intent in = new Intent(getApplicationContext(), Manage_Profiles.class);
                    finish();
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                } else {
                    Intent in = new Intent(getApplicationContext(), templates.class);
                    finish();
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
                break;
            default:
                break;
        }
        // The superclass is still called after navigating, whatever item was chosen.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true only when selected is strictly after sys; every other branch leaves status
     * false. For example 10:00:01 against 10:00:00 gives true, and two equal times give false.
     */
    public static boolean compare2Date(Date selected, Date sys) {
        boolean status = false;
        if (selected.after(sys)) {
            status = true;
        } else if (sys.before(selected)) {
            status = false;
        } else {
            if (selected.equals(sys)) {
                status = false;
            }
        }
        return status;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same BACK rule as the Up arrow, so both exits lead to
        // the same screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (sp.getInt(getApplicationContext(), "BACK") == 0) {
                Intent in = new Intent(getApplicationContext(), Manage_Profiles.class);
                finish();
                startActivity(in);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            } else {
                Intent in = new Intent(getApplicationContext(), templates.class);
                finish();
                startActivity(in);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
        // The superclass handler still runs after the redirect, for back and for all other keys.
        return super.onKeyDown(keyCode, event);
    }
}
