/*
 * Shows one pack's wedding cards, read from a local SQLite table, in a swipeable pager. The
 * floating button downloads the card on screen, stores it in a local card table and a colour
 * table, and records the choice in shared preferences. If no wedding profile exists yet, a
 * full-screen form first collects names, venue, date and time and inserts a profile. A quotes
 * dialog then lets the user pick or type an invitation line, which is saved to preferences before
 * the editor activity starts. The dialogs, pickers and listeners share the activity's fields, so
 * the picked date and time reach the save handler through them.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Online_Class;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import brinoria.business.card.invitation.wedding.cardmaker.Adapters.ImagePagerAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.Card_Editors.Wed_Editor;
import brinoria.business.card.invitation.wedding.cardmaker.Database.LoginDataBaseAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.ImageZoom.ExtendedViewPager;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;

/**
 * Holds views and values shared across callbacks; the dialog views are reassigned each time a
 * dialog is built, so listeners always act on the latest dialog's widgets.
 */
public class WCards_viewPager extends AppCompatActivity {

    ExtendedViewPager extendedViewPager;
    /**
     * db is online.db, which holds the card listing (CARD_DETAILS) and the downloaded cards
     * (CARD_MASTER); db1 is colors.db, which holds clrvalues.
     */
    SQLiteDatabase db, db1;
    /**
     * Filled once by getValues in onCreate; its index is the pager position, and the pager adapter
     * is given this same list.
     */
    ArrayList<online_values> cards = new ArrayList<>();
    ImagePagerAdapter adapter;
    /**
     * Preference store used to hand the chosen card, profile and quote to the next screens.
     */
    SharedPreference sp = new SharedPreference();
    FloatingActionButton fab;
    /**
     * Colour hex for the card's text, set from the card's colour flag after each save.
     */
    String clr_val;
    /**
     * loginDataBaseAdapter is opened in onCreate and used to insert profiles; ldbadapter is only
     * used through getReadableDatabase for reads.
     */
    LoginDataBaseAdapter ldbadapter, loginDataBaseAdapter;
    ImageView clear, clr, clr1, clr2, clr3, img, go;
    /**
     * year, month, day, hr, mins and hour hold the current date and time that seed the pickers;
     * the ch_ values hold what the user picked.
     */
    int ch_year, ch_month, ch_day, year, month, day, mins, hr, hour, ch_hour, ch_min;
    ListView lst;
    Bitmap myBitmap;
    RelativeLayout nopro;
    /**
     * am_pm is 1 for PM and 0 for AM, matching the AM_PM text.
     */
    int pos, am_pm;
    /**
     * Result of the last getBlob call, overwritten on every call and set to null on failure.
     */
    byte bArray[];
    TextView dt, tm;
    QuotesAdapter wadapter;
    /**
     * dayofweek is the short weekday name set by the date picker and used to build the worded
     * wedding date.
     */
    String AM_PM, dayofweek;
    LinearLayout date, time;
    EditText et, gname, bname, loc, pro;
    Button save;
    /**
     * Quote texts shown in the quotes dialog; tapping a row copies the text at that index into the
     * quote field.
     */
    String list[] = {"The pleasure of your company is requested at the marriage celebration of",
            "With joyful hearts we request your presence at the ceremony uniting",
            "Groom and Bride request the honor of your presence as they unite in marriage",
            "Mr and Mrs ----- request the honor of your presence at the marriage of their daughter/son",
            "You are cordially invited to celebrate the wedding of", "The honour of your noble presence is requested " +
            "at the marriage of", "You are regretfully invited to the wedding of perfect son/daughter",
            "Bride and Groom have choosen the first day of their new life.You are invited to share the joy of their wedding",
            "Our joy will be more complete if you can share in the marriage of our daughter/son",
            "God has led two lives to take one path the honour of your presence is requested at the marriage of"
    };

    /**
     * The order matters: both databases are opened before getValues queries db, and getValues
     * fills cards before the pager adapter is built from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_cards_view_pager);
        // Lifts the thread policy; getBlob itself runs on a worker thread from the button click.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Created on first use; the queries below expect CARD_DETAILS, CARD_MASTER and clrvalues
        // to exist already.
        db = openOrCreateDatabase("online.db", MODE_PRIVATE, null);
        db1 = openOrCreateDatabase("colors.db", MODE_PRIVATE, null);

        loginDataBaseAdapter = new LoginDataBaseAdapter(getApplicationContext());
        loginDataBaseAdapter.open();
        ldbadapter = new LoginDataBaseAdapter(getApplicationContext());
        // Must run before the adapter is created, as the adapter receives the cards list as it
        // stands.
        getValues();

        fab = (FloatingActionButton) findViewById(R.id.fab);
        extendedViewPager = (ExtendedViewPager) findViewById(R.id.image_pager);
        adapter = new ImagePagerAdapter(getApplicationContext(), cards);
        extendedViewPager.setAdapter(adapter);
        // Reopens the pager at the card position saved under WCARD_POS.
        extendedViewPager.setCurrentItem(sp.getInt(getApplicationContext(), "WCARD_POS"));
        // The fab's click listener is bound inside onPageScrolled, so it always acts on the
        // position from the latest scroll callback; until that callback first fires, this code
        // gives the fab no listener.
        extendedViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
                // The tag carries the card name, which the click handler reads back to build the
                // download path.
                fab.setTag(cards.get(position).getCname());
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The image is downloaded off the main thread, and the save goes on
                        // on it once the image is in. A failed download saves nothing.
                        final String name = fab.getTag().toString();
                        new Thread() {
                            @Override
                            public void run() {
                                // Runs on the worker thread; the card name and the pack id
                                // together form the path of the image on the server.
                                final byte[] image = getBlob(name, cards.get(position).getPid(), position);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (image == null) {
                                            Toast.makeText(WCards_viewPager.this, "Could not download the card", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // Row for CARD_MASTER, holding the card's id, name, type
                                        // and colour with the downloaded WEBP bytes as CARD.
                                        ContentValues values = new ContentValues();
                                        values.put("CARDID", cards.get(position).getCid());
                                        values.put("CNAME", cards.get(position).getCname());
                                        values.put("CARD", image);
                                        values.put("TYPE", cards.get(position).getType());
                                        values.put("CTYPE", "I");
                                        values.put("COLOR", cards.get(position).getColor());

                                        // Looks up CARDID so each card is stored at most once; a
                                        // card already stored still leads on to the quotes dialog.
                                        Cursor c = db.rawQuery("select * from CARD_MASTER where CARDID=?",
                                                new String[]{String.valueOf(cards.get(position).getCid())});
                                        if (c.getCount() == 0) {
                                            db.insert("CARD_MASTER", null, values);
                                            Toast.makeText(WCards_viewPager.this, "Successfully saved to downloaded cards", Toast.LENGTH_SHORT).show();

                                            // These preferences are written before the profile
                                            // check, so the editor gets the card's name and id
                                            // whichever path follows.
                                            sp.putInt(getApplicationContext(), "WPRO", 3);
                                            sp.putString(getApplicationContext(), "CARD_TYPE", "WEDDING_ONLINE");
                                            sp.putString(getApplicationContext(), "WCARD_NAME", cards.get(position).getCname());
                                            // The card id is stored as a string in the list, so a
                                            // CARDID that is not a whole number throws
                                            // NumberFormatException here.
                                            sp.putInt(getApplicationContext(), "WCARD_ID", Integer.parseInt(cards.get(position).getCid()));
                                            sp.putString(getApplicationContext(), "BACK_PRESS", "ONLINE");


                                            // Counts existing wedding profiles; with none, the
                                            // profile form opens first and calls quotes_dialog
                                            // itself after a successful save.
                                            Cursor cv1 = ldbadapter.getReadableDatabase().rawQuery("SELECT * FROM WEDDING", null);
                                            int count = cv1.getCount();
                                            cv1.close();

                                            if (count == 0) {
                                                show_Dialog();
                                            } else {
                                                // Same preference writes as above, followed straight
                                                // away by the quotes dialog because a profile
                                                // already exists.
                                                sp.putInt(getApplicationContext(), "WPRO", 3);
                                                sp.putString(getApplicationContext(), "CARD_TYPE", "WEDDING_ONLINE");
                                                sp.putString(getApplicationContext(), "WCARD_NAME", cards.get(position).getCname());
                                                sp.putInt(getApplicationContext(), "WCARD_ID", Integer.parseInt(cards.get(position).getCid()));
                                                sp.putString(getApplicationContext(), "BACK_PRESS", "ONLINE");
                                                quotes_dialog();
                                            }
                                        } else {
                                            Toast.makeText(WCards_viewPager.this, "Saved already", Toast.LENGTH_SHORT).show();

                                            // A card already in CARD_MASTER is not inserted again;
                                            // the preferences still point at it so the editor
                                            // opens this card.
                                            sp.putInt(getApplicationContext(), "WPRO", 3);
                                            sp.putString(getApplicationContext(), "CARD_TYPE", "WEDDING_ONLINE");
                                            sp.putString(getApplicationContext(), "WCARD_NAME", cards.get(position).getCname());
                                            sp.putInt(getApplicationContext(), "WCARD_ID", Integer.parseInt(cards.get(position).getCid()));
                                            sp.putString(getApplicationContext(), "BACK_PRESS", "ONLINE");
                                            quotes_dialog();
                                        }
                                        c.close();

                                        // A colour flag of W maps to white text, and any other
                                        // flag maps to black.
                                        if (cards.get(position).getColor().equals("W")) {
                                            clr_val = "#ffffff";
                                        } else {
                                            clr_val = "#000000";
                                        }
                                        ContentValues val = new ContentValues();
                                        val.put("CNAME", cards.get(position).getCname());
                                        val.put("CVALUE", clr_val);
                                        val.put("CTYPE", "O");
                                        val.put("TYPE", "E");

                                        // A clrvalues row is inserted only when none exists for
                                        // this card name, so an earlier entry keeps its colour
                                        // value.
                                        Cursor c2 = db1.rawQuery("select * from clrvalues where CNAME=?",
                                                new String[]{String.valueOf(cards.get(position).getCname())});
                                        c2.moveToFirst();
                                        if (c2.getCount() == 0) {
                                            db1.insert("clrvalues", null, val);
                                        }
                                        c2.close();
                                    }
                                });
                            }
                        }.start();
                    }
                });
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Downloads the card image at id/name and returns it re-encoded as WEBP. Any exception is
     * printed and swallowed, and the method then returns null.
     */
    public byte[] getBlob(String name, String id, int pos) {
        try {
            // The base comes from the card.server system property, with a fixed default; pack id 5
            // and name "rose card.png" give base + "card/images/5/rose card.png" before escaping.
            String myJpgUrl = System.getProperty("card.server", "https://images.example/") + "card/images/" + id + "/" + name;
            // Only spaces are escaped, so the example becomes ".../5/rose%20card.png"; other
            // characters pass through as they are.
            myJpgUrl = myJpgUrl.replaceAll(" ", "%20");
            URL url = new URL(myJpgUrl);

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream returns null for data it cannot decode, so compress below then throws
            // and the catch turns the result into null.
            myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();

            ByteArrayOutputStream outstr = new ByteArrayOutputStream();
            // Re-encodes at quality 100, so the stored bytes are WEBP whatever format the server
            // sent.
            myBitmap.compress(Bitmap.CompressFormat.WEBP, 100, outstr);
            bArray = outstr.toByteArray();

        } catch (Exception e) {
            System.out.println("Errorrrr:" + e);
            bArray = null;
        }
        return bArray;
    }


    /**
     * Appends one online_values per CARD_DETAILS row of type W whose PACKID equals the PACKID
     * preference, in cursor order; it does not clear cards first, so it relies on being called
     * only once.
     */
    public void getValues() {
        Cursor c = db.rawQuery("select * from CARD_DETAILS where TYPE='W' and PACKID=?",
                new String[]{String.valueOf(sp.getString(getApplicationContext(), "PACKID"))});
        // With no matching rows, cards stays empty and the pager shows nothing.
        if (c.getCount() != 0) {
            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);
                online_values ov = new online_values();
                ov.setPid(c.getString(c.getColumnIndex("PACKID")));
                ov.setPname(c.getString(c.getColumnIndex("PACKNAME")));
                ov.setCid(c.getString(c.getColumnIndex("CARDID")));
                ov.setCname(c.getString(c.getColumnIndex("CARDNAME")));
                ov.setType(c.getString(c.getColumnIndex("TYPE")));
                ov.setColor(c.getString(c.getColumnIndex("COLOR")));
                cards.add(ov);
            }
        }
    }


    /**
     * Builds the full-screen profile form and stores its widgets in the activity's fields, which
     * the text watchers, the save handler and the picker callbacks read.
     */
    public void show_Dialog() {
        final Dialog input = new Dialog(WCards_viewPager.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        input.setContentView(R.layout.wedding_input);
        ((ViewGroup) input.getWindow().getDecorView())
                .getChildAt(0)
                .startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom));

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

        // Each clear icon stays hidden until its field has text.
        clr.setVisibility(View.GONE);
        clr1.setVisibility(View.GONE);
        clr2.setVisibility(View.GONE);
        clr3.setVisibility(View.GONE);

        gname.setFocusable(true);
        gname.requestFocus();
        // The close icon dismisses the form without saving anything.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                input.dismiss();
            }
        });

        // When the groom's field gains focus, the keyboard is forced to stay visible for this
        // dialog.
        gname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    input.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                }
            }
        });

        // Each field has its own watcher and clear icon: bname uses clr1, gname uses clr, loc uses
        // clr2 and pro uses clr3.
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
                pro.setText("");
            }
        });


        // Reads the current date and time to seed the pickers' start values.
        Calendar cal = Calendar.getInstance();
        day = cal.get(Calendar.DAY_OF_MONTH);
        month = cal.get(Calendar.MONTH);
        year = cal.get(Calendar.YEAR);
        hr = cal.get(Calendar.HOUR_OF_DAY);
        mins = cal.get(Calendar.MINUTE);
        // Both branches give hour the 24-hour value of hr before hr is turned into 12-hour form
        // below; hour is what the time picker opens at.
        if (hr > 12) {
            hour = cal.get(Calendar.HOUR_OF_DAY);
        } else {
            hour = hr;
        }
        // Converts hr to 12-hour form: 15 becomes 3 PM, 12 stays 12 PM, and 9 stays 9 AM.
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

        // Checks run in a fixed order and stop at the first failure: any non-empty field of one or
        // two characters is rejected, then both names must be present, then a date and time must
        // be picked, then the venue must be filled, and last the profile name must be non-empty
        // and free of quote characters.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String b_name = bname.getText().toString();
                final String g_name = gname.getText().toString();
                final String p = pro.getText().toString();
                final String locn = loc.getText().toString();
                final String dates = dt.getText().toString();
                final String times = tm.getText().toString();
                // ch_month is the picker's zero-based month, so 2 gives the third short month
                // name; with no date picked it is still 0.
                String monthString = new DateFormatSymbols().getShortMonths()[ch_month];
                String wed_date = null;
                // Days 1, 21 and 31 get st, 2 and 22 nd, 3 and 23 rd; every other day gets th.
                // Day 2 of March gives "<weekday>,2nd of Mar <year>".
                if (ch_day == 1 || ch_day == 21 || ch_day == 31) {
                    wed_date = dayofweek + "," + ch_day + "st of " + monthString + " " + ch_year;
                } else if (ch_day == 2 || ch_day == 22) {
                    wed_date = dayofweek + "," + ch_day + "nd of " + monthString + " " + ch_year;
                } else if (ch_day == 3 || ch_day == 23) {
                    wed_date = dayofweek + "," + ch_day + "rd of " + monthString + " " + ch_year;
                } else {
                    wed_date = dayofweek + "," + ch_day + "th of " + monthString + " " + ch_year;
                }
                if (!g_name.equals("") && g_name.length() <= 2) {
                    Toast.makeText(getApplicationContext(), "BrideGroom name should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                } else if (!b_name.equals("") && b_name.length() <= 2) {
                    Toast.makeText(getApplicationContext(), "Bride name should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                } else if (!locn.equals("") && locn.length() <= 2) {
                    Toast.makeText(getApplicationContext(), "Venue should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                } else if (!p.equals("") && p.length() <= 2) {
                    Toast.makeText(getApplicationContext(), "Profile name should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                } else if (g_name.length() == 0) {
                    Toast.makeText(getApplicationContext(), "BrideGroom name is empty", Toast.LENGTH_SHORT).show();
                } else if (b_name.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Bride name is empty", Toast.LENGTH_SHORT).show();
                } else if (!dt.getText().toString().equals("Date") && !tm.getText().toString().equals("Time")) {
                    if (locn.length() == 0) {
                        Toast.makeText(getApplicationContext(), "Location is empty", Toast.LENGTH_SHORT).show();
                    } else {
                        if ((p.length() == 0) || p.contains("'") || p.contains("'")) {
                            Toast.makeText(getApplicationContext(), "Enter a valid profile name", Toast.LENGTH_SHORT).show();
                        } else {
                            // cal captures the current time, which the picked moment must come
                            // after.
                            Calendar cal = Calendar.getInstance();
                            // dates has the d/M/yyyy form written by the date picker; "2/3/2030"
                            // gives day 2, month 3 turned into 2 for Calendar, and year 2030.
                            StringTokenizer st = new StringTokenizer(dates, "/");
                            int day = Integer.parseInt(st.nextToken());
                            int month = Integer.parseInt(st.nextToken());
                            int year = Integer.parseInt(st.nextToken());
                            month--;
                            Calendar cals = Calendar.getInstance();
                            // Sets the picked date with the picked 24-hour time and zero seconds.
                            cals.set(year, month, day, ch_hour, ch_min, 0);
                            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                            Date date = new Date();
                            try {
                                // Formatting and parsing back drops the milliseconds; if parsing
                                // fails, date keeps the time at which it was created.
                                date = sdf.parse(sdf.format(cals.getTime()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            long nw = cal.getTimeInMillis();
                            Date now = new Date(nw);
                            // The wedding must be strictly later than now; an earlier or equal
                            // moment only shows the toast.
                            if (!compare2Date(date, now)) {
                                Toast.makeText(getApplicationContext(), "Set Date & Time for Upcoming Days", Toast.LENGTH_SHORT).show();
                            } else {

                                // Profile names must be unique; if one already exists, nothing is
                                // saved and the form stays open with no message.
                                SQLiteDatabase db = ldbadapter.getReadableDatabase();
                                Cursor c = db.rawQuery("select * from WEDDING where PROFILE=?", new String[]{p});
                                c.moveToFirst();
                                if (c.getCount() == 0) {
                                    input.dismiss();
                                    // Stores both the numeric date text and the worded date built
                                    // above, along with the time text shown in the label.
                                    loginDataBaseAdapter.insertWedding(g_name, b_name, dates, wed_date, times, locn, p);
                                    // WNEW records the new profile's name and BACK is set to 1
                                    // before the quotes dialog opens.
                                    sp.putString(getApplicationContext(), "WNEW", p);
                                    sp.putInt(getApplicationContext(), "BACK", 1);
                                    Toast.makeText(getApplicationContext(), "Profile created successfully", Toast.LENGTH_SHORT).show();
                                    quotes_dialog();
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Select Date and Time", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The date picker always opens at today's date from the seeded fields, not at an earlier
        // pick.
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dialog = new DatePickerDialog(WCards_viewPager.this, R.style.DialogTheme, mDateSetListener, year, month, day);
                dialog.show();
            }
        });

        // Opens a 12-hour picker starting at the hour and minute seeded above.
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimePickerDialog dialog = new TimePickerDialog(WCards_viewPager.this, R.style.DialogTheme, mTimeSetListener, hour, mins, false);
                dialog.show();
            }
        });

        input.show();
        // Hides the keyboard once the form closes, undoing the always-visible mode set on focus.
        input.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog1) {
                input.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });
    }

    /**
     * Returns true only when date1 is strictly after date2; an equal or earlier date1 gives false.
     * With date1 at 10:00 and date2 at 09:59 on the same day, the result is true.
     */
    public static boolean compare2Date(Date date1, Date date2) {
        boolean con = false;
        if (date1.after(date2)) {
            con = true;
        } else if (date2.before(date1)) {
            con = false;
        } else if (date1.equals(date2)) {
            con = false;
        }
        return con;
    }

    /**
     * Stores the pick in the ch_ fields and writes the label as d/M/yyyy, which the save handler
     * parses back; 2 March 2030 shows "2/3/2030" because monthOfYear 2 is written as 3.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int monthOfYear, int dayOfMonth) {

            ch_year = selectedYear;
            ch_month = monthOfYear;
            ch_day = dayOfMonth;

            dt.setText((dayOfMonth) + "/" + (monthOfYear + 1) + "/" + (selectedYear));
            dt.setTextSize(14);
            dayofweek = DateFormat.format("EE", new Date(selectedYear, monthOfYear, dayOfMonth - 1)).toString();

        }

    };

    /**
     * ch_hour and ch_min keep the 24-hour values used by the date check, while the local hourOfDay
     * is changed only for the label.
     */
    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            ch_hour = hourOfDay;
            ch_min = minute;
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.set(Calendar.MINUTE, minute);
            // Formats the minute with two digits, so 5 shows as "05".
            String minname = new SimpleDateFormat("mm").format(mCalendar.getTime());
            // 13:05 shows "1:05 PM", 12:30 shows "12:30 PM" and 0:05 shows "12:05 AM".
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
     * Builds the full-screen quote dialog; it reuses the shared img field, replacing any reference
     * from the profile form.
     */
    public void quotes_dialog() {
        final Dialog quotes = new Dialog(WCards_viewPager.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        quotes.setContentView(R.layout.wed_quotes);
        ((ViewGroup) quotes.getWindow().getDecorView())
                .getChildAt(0)
                .startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom));

        et = (EditText) quotes.findViewById(R.id.quotes);
        lst = (ListView) quotes.findViewById(R.id.quote_list);
        go = (ImageView) quotes.findViewById(R.id.ok);
        clear = (ImageView) quotes.findViewById(R.id.clear);
        img = (ImageView) quotes.findViewById(R.id.img);

        // The clear icon stays hidden until the quote field has text.
        clear.setVisibility(View.GONE);

        // The close icon dismisses the dialog without saving a quote or leaving this screen.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quotes.dismiss();
            }
        });

        et.setFocusable(true);
        et.requestFocus();

        // When the quote field gains focus, the keyboard is forced to stay visible for this
        // dialog.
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
            public void onClick(View view) {
                et.setText("");
            }
        });

        wadapter = new QuotesAdapter(this, list);
        lst.setAdapter(wadapter);
        lst.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Tapping a row replaces the field's text with that quote, which the user can still edit
        // before confirming.
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the quote from the array by position, as the adapter's getItem returns the
                // index and not the text.
                String selectedFromList = (list[position]);
                et.setText(selectedFromList);
            }
        });

        // Accepts only a quote of at least three characters, stores it under QUOTES, then finishes
        // this activity and opens the editor.
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et.getText().toString().length() == 0) {
                    Toast.makeText(WCards_viewPager.this, "Quotes is empty", Toast.LENGTH_SHORT).show();
                } else if (et.getText().toString().length() <= 2) {
                    Toast.makeText(WCards_viewPager.this, "Wedding quotes should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                } else {
                    quotes.dismiss();
                    sp.putString(WCards_viewPager.this, "QUOTES", et.getText().toString());
                    Intent in = new Intent(WCards_viewPager.this, Wed_Editor.class);
                    finish();
                    startActivity(in);
                }
            }
        });
        quotes.show();
    }

    /**
     * The back key finishes this screen and opens View_Cards with a slide animation;
     * super.onKeyDown is still called afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent in = new Intent(getApplicationContext(), View_Cards.class);
            finish();
            startActivity(in);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Lists the quote texts with one quotes_text row per position.
     */
    public class QuotesAdapter extends ArrayAdapter {
        String text[];
        Context context;

        public QuotesAdapter(Context context, String text[]) {
            super(context, R.layout.imglist, text);
            this.text = text;
            this.context = context;
        }

        /**
         * Returns the position itself and not the quote text.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated for every position and convertView is never reused.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.quotes_text, null, true);
            CheckedTextView txts = (CheckedTextView) rowView.findViewById(R.id.text1);
            txts.setText(text[position]);
            return rowView;
        }
    }
}
