/*
 * Shows a two-column grid of wedding card images read from the CARD_MASTER rows of type W in the
 * local "online.db" database, and reacts when the user taps one. A tap stores the card's position,
 * id and name in shared preferences, then counts the WEDDING rows. With no rows, a profile-name
 * dialog leads to a full-screen form for groom, bride, venue, date and time. The date and time
 * pickers write into shared fields that the form's save handler reads back. Once a profile exists,
 * or right after one is inserted, quotes_dialog takes a quote, stores it, finishes the host
 * activity and opens the wedding card editor.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Online_Class;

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
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import jp.wasabeef.recyclerview.animators.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

import brinoria.business.card.invitation.wedding.cardmaker.Card_Editors.Wed_Editor;
import brinoria.business.card.invitation.wedding.cardmaker.Database.LoginDataBaseAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.MainActivity;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.RecyclerItemClickListener;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;

/**
 * Holds the views of whichever dialog was built most recently, so fields such as bname, dt, tm, et
 * and img are rebound each time a dialog is created and refer only to that dialog.
 */
public class DWedding extends Fragment {
    /**
     * Preference helper behind every putInt and putString here; the keys written on a tap and on
     * save are read back by the editor screen and by this fragment.
     */
    SharedPreference sp;
    RelativeLayout nopro;
    DVerticalAdapter cadapter;
    RecyclerView img_list;
    ImageView img, clr, clr1, clr2, clr3, clear;
    SQLiteDatabase db;
    /**
     * imgs, ids and names are parallel lists filled together by get_Images, so index i in each
     * belongs to the same CARD_MASTER row; the tap handler relies on this to map a grid position
     * to an id and name.
     */
    ArrayList<byte[]> imgs = new ArrayList<byte[]>();
    /**
     * loginDataBaseAdapter is opened in onCreateView and used for insertWedding; ldbadapter is
     * never opened here and is only asked for a readable database when WEDDING is queried.
     */
    LoginDataBaseAdapter loginDataBaseAdapter, ldbadapter, dbadapter;
    ArrayList<String> ids = new ArrayList<String>();
    ArrayList<String> names = new ArrayList<String>();
    TextView dt, tm, no_thing;
    LinearLayout date, time, nocards;
    EditText bname, loc, gname, pro, et;
    Button save;
    /**
     * day, month, year, hour and mins hold the current moment as defaults for the pickers; the ch_
     * fields hold what the pickers last returned, with ch_month 0-based and ch_hour in 24-hour
     * form; am_pm is 1 for PM and 0 for AM.
     */
    int day, month, year, hr, mins, hour, ch_year, ch_month, ch_day, ch_hour, ch_min, am_pm;
    ListView lst;
    ArrayAdapter<String> adapter;
    /**
     * Fixed wedding quotes offered in quotes_dialog's single-choice list; picking one copies its
     * text into the editable box.
     */
    String[] list = {
            "The pleasure of your company is requested at the marriage celebration of",
            "With joyful hearts we request your presence at the ceremony uniting",
            "Groom and Bride request the honor of your presence as they unite in marriage",
            "Mr and Mrs ----- request the honor of your presence at the marriage of their daughter/son",
            "You are cordially invited to celebrate the wedding of",
            "The honour of your noble presence is requested at the marriage of",
            "You are regretfully invited to the wedding of perfect son/daughter",
            "Bride and Groom have choosen the first day of their new life.You are invited to share the joy of their wedding",
            "Our joy will be more complete if you can share in the marriage of our daughter/son",
            "God has led two lives to take one path the honour of your presence is requested at the marriage of"
    };
    /**
     * Short weekday name set by the date picker and used as the first part of the formatted
     * wedding date.
     */
    String dayofweek;
    ImageView go;
    /**
     * Suffix "AM" or "PM" appended to the time label by the time picker listener.
     */
    String AM_PM;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds the grid, opens the databases, and attaches the tap flow that may open up to
        // three dialogs in a row: profile name, wedding form and quotes.
        View rootView = inflater.inflate(R.layout.vertical1, container, false);
        loginDataBaseAdapter = new LoginDataBaseAdapter(getActivity());
        // The adapter must be open before the save handler calls insertWedding on it.
        loginDataBaseAdapter.open();
        ldbadapter = new LoginDataBaseAdapter(getActivity());
        // The card database has to be open before get_Images runs below, because that method
        // queries it directly.
        db = getActivity().openOrCreateDatabase("online.db", Context.MODE_PRIVATE, null);
        sp = new SharedPreference();
        LinearLayout ads_vc = (LinearLayout) rootView.findViewById(R.id.ads_vc);
        // Loads an ad into the ads_vc container through the main activity's helper.
        MainActivity.adds(getActivity(), ads_vc);
        // nocards and no_thing must be looked up before get_Images, which changes their
        // visibility.
        nocards = (LinearLayout) rootView.findViewById(R.id.nocards);
        no_thing = (TextView) rootView.findViewById(R.id.no_thing);
        // Fills imgs before the adapter is built, so the first layout already has the cards to
        // draw.
        get_Images();
        cadapter = new DVerticalAdapter(getActivity(), imgs);
        img_list = (RecyclerView) rootView.findViewById(R.id.v_list);
        // Two cards per row.
        img_list.setLayoutManager(new GridLayoutManager(img_list.getContext(), 2));
        // The card adapter is wrapped twice: a 700 ms fade-in inside a slide-in-from-bottom
        // animation, so each row fades while it slides up.
        AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(cadapter);
        alphaAdapter.setDuration(700);
        SlideInBottomAnimationAdapter slideadapter = new SlideInBottomAnimationAdapter(alphaAdapter);
        img_list.setAdapter(slideadapter);
        img_list.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tap position indexes ids and names directly, so it must match the order
                // get_Images produced.
                SQLiteDatabase db = ldbadapter.getReadableDatabase();
                sp.putInt(getActivity(), "WPosition", position);
                sp.putInt(getActivity(), "WPRO", 3);
                // CARDID is kept as text in ids and parsed here; a non-numeric value would throw
                // NumberFormatException inside the tap handler.
                sp.putInt(getActivity(), "WCARD_ID", Integer.parseInt(ids.get(position)));
                sp.putString(getActivity(), "WCARD_NAME", names.get(position));
                sp.putString(getActivity(), "CARD_TYPE", "WEDDING_ONLINE");
                sp.putString(getActivity(), "BACK_PRESS", "DOWNLOADED");
                // Only the row count is needed: zero rows means no wedding profile exists yet, so
                // one must be created before the quotes step.
                Cursor cv1 = db.rawQuery("SELECT * FROM WEDDING", null);
                int count = cv1.getCount();
                cv1.close();
                // Example: an empty WEDDING table leads to the profile-name dialog, while one or
                // more rows goes straight to quotes_dialog.
                if (count == 0) {
                    final Dialog profile_name = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                    profile_name.setContentView(R.layout.profile_name);
                    final EditText name = (EditText) profile_name.findViewById(R.id.input_proname);
                    final Button save_pro = (Button) profile_name.findViewById(R.id.save);
                    final ImageView clear = (ImageView) profile_name.findViewById(R.id.clr7);
                    // The clear icon is shown only while the box holds text, and tapping it
                    // empties the box, which hides the icon again.
                    name.addTextChangedListener(new TextWatcher() {
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (s.length() > 0) {
                                clear.setVisibility(View.VISIBLE);
                            } else {
                                clear.setVisibility(View.GONE);
                            }
                        }

                        public void afterTextChanged(Editable s) {
                        }
                    });
                    clear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            name.setText("");
                        }
                    });
                    save_pro.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checks run in order: empty, then two characters or fewer, then
                            // apostrophes; for example "ab" gets the 3-character message, "abc"
                            // passes, and a name with an apostrophe falls to the last else branch.
                            if (name.getText().toString().length() == 0) {
                                Toast.makeText(getActivity(),
                                        "Profile name should not be empty", Toast.LENGTH_SHORT).show();
                            } else if (name.getText().toString().length() <= 2) {
                                Toast.makeText(getActivity(),
                                        "Profile name should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                            } else if (name.getText().toString().contains("'") == false && name.getText().toString().contains("'") == false) {
                                SQLiteDatabase db = ldbadapter.getReadableDatabase();
                                // The typed name is placed inside a quoted SQL literal; zero
                                // matching rows means the name is free and the form opens,
                                // otherwise the duplicate alert is shown.
                                Cursor c = db.rawQuery("select * from WEDDING where PROFILE='" + name.getText().toString() + "'", null);
                                c.moveToFirst();
                                if (c.getCount() == 0) {
                                    profile_name.dismiss();
                                    // Saved now so the save handler can read it back from
                                    // preferences when it inserts the wedding row.
                                    sp.putString(getActivity(), "WED_PRO_NAME", name.getText().toString());
                                    // Full-screen wedding form; its widgets are bound to the
                                    // fragment's fields, so listeners defined here and the picker
                                    // listeners below share them.
                                    final Dialog input = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                                    input.setContentView(R.layout.wedding_input);
                                    ((ViewGroup) input.getWindow().getDecorView()).getChildAt(0).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom));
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
                                    // The clear icons start hidden and are toggled by each field's
                                    // text watcher below.
                                    clr.setVisibility(View.GONE);
                                    clr1.setVisibility(View.GONE);
                                    clr2.setVisibility(View.GONE);
                                    clr3.setVisibility(View.GONE);
                                    gname.setFocusable(true);
                                    // Focusing the groom field first makes its focus listener
                                    // request an always-visible keyboard for this dialog.
                                    gname.requestFocus();
                                    // The back image closes the form without saving, which still
                                    // runs the dismiss listener below.
                                    img.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            input.dismiss();
                                        }
                                    });
                                    gname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                        public void onFocusChange(View v, boolean hasFocus) {
                                            if (hasFocus) {
                                                input.getWindow().setSoftInputMode(
                                                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                            }
                                        }
                                    });

                                    // Each text box is paired with its own clear icon: bname with
                                    // clr1, gname with clr, loc with clr2 and pro with clr3.
                                    bname.addTextChangedListener(new TextWatcher() {
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        }

                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            if (s.length() > 0) {
                                                clr1.setVisibility(View.VISIBLE);
                                            } else {
                                                clr1.setVisibility(View.GONE);
                                            }
                                        }

                                        public void afterTextChanged(Editable s) {
                                        }
                                    });
                                    clr1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            bname.setText("");
                                        }
                                    });

                                    gname.addTextChangedListener(new TextWatcher() {
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        }

                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            if (s.length() > 0) {
                                                clr.setVisibility(View.VISIBLE);
                                            } else {
                                                clr.setVisibility(View.GONE);
                                            }
                                        }

                                        public void afterTextChanged(Editable s) {
                                        }
                                    });
                                    clr.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            gname.setText("");
                                        }
                                    });

                                    loc.addTextChangedListener(new TextWatcher() {
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        }

                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            if (s.length() > 0) {
                                                clr2.setVisibility(View.VISIBLE);
                                            } else {
                                                clr2.setVisibility(View.GONE);
                                            }
                                        }

                                        public void afterTextChanged(Editable s) {
                                        }
                                    });
                                    clr2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            loc.setText("");
                                        }
                                    });

                                    pro.addTextChangedListener(new TextWatcher() {
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        }

                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            if (s.length() > 0) {
                                                clr3.setVisibility(View.VISIBLE);
                                            } else {
                                                clr3.setVisibility(View.GONE);
                                            }
                                        }

                                        public void afterTextChanged(Editable s) {
                                        }
                                    });
                                    clr3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            pro.setText("");
                                        }
                                    });

                                    // Picker defaults come from the current moment; these fields
                                    // are not changed by the picker listeners, so a reopened
                                    // picker starts at now again.
                                    final Calendar cal = Calendar.getInstance();
                                    day = cal.get(Calendar.DAY_OF_MONTH);
                                    month = cal.get(Calendar.MONTH);
                                    year = cal.get(Calendar.YEAR);
                                    hr = cal.get(Calendar.HOUR_OF_DAY);
                                    mins = cal.get(Calendar.MINUTE);
                                    // hour receives the 24-hour hour of day in both branches and
                                    // is what the time picker opens at, before hr is reduced
                                    // below.
                                    if (hr > 12) {
                                        hour = cal.get(Calendar.HOUR_OF_DAY);
                                    } else {
                                        hour = hr;
                                    }
                                    // Example: hr 15 becomes 3 with PM, hr 12 stays 12 with PM,
                                    // and 0 to 11 stay as they are with AM; the label itself is
                                    // only written by the time picker listener.
                                    if (hr > 12) {
                                        hr -= 12;
                                        am_pm = 1;
                                        AM_PM = "PM";
                                    } else if (hr == 12) {
                                        am_pm = 1;
                                        AM_PM = "PM";
                                    } else {
                                        am_pm = 0;
                                        AM_PM = "AM";
                                    }
                                    save.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String b_name = bname.getText().toString();
                                            String g_name = gname.getText().toString();
                                            String p = pro.getText().toString();
                                            String locn = loc.getText().toString();
                                            String dates = dt.getText().toString();
                                            String times = tm.getText().toString();
                                            // Short month name for the picked 0-based month, e.g.
                                            // ch_month 2 gives Mar in an English locale.
                                            String monthString = new DateFormatSymbols().getShortMonths()[ch_month];
                                            String wed_date;
                                            // Days 1, 21 and 31 get st, 2 and 22 nd, 3 and 23 rd.
                                            // For example ch_day 2 gives "<day>,2nd of <Mon> <year>".
                                            if (ch_day == 1 || ch_day == 21 || ch_day == 31) {
                                                wed_date = dayofweek + "," + ch_day + "st of " + monthString + " " + ch_year;
                                            } else if (ch_day == 2 || ch_day == 22) {
                                                wed_date = dayofweek + "," + ch_day + "nd of " + monthString + " " + ch_year;
                                            } else if (ch_day == 3 || ch_day == 23) {
                                                wed_date = dayofweek + "," + ch_day + "rd of " + monthString + " " + ch_year;
                                            } else {
                                                // All other days take th, so 11, 12 and 13 become
                                                // 11th, 12th and 13th, as do 4 to 20 and 24 to 30.
                                                wed_date = dayofweek + "," + ch_day + "th of " + monthString + " " + ch_year;
                                            }
                                            // Length checks for text that is present come before
                                            // the emptiness checks; for example a groom name "Al"
                                            // gets the 3-character message, while "" skips that
                                            // branch and gets "is empty" further down.
                                            if (g_name.equals("") == false && g_name.length() <= 2) {
                                                Toast.makeText(getActivity(), "BrideGroom name should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                                            } else if (b_name.equals("") == false && b_name.length() <= 2) {
                                                Toast.makeText(getActivity(), "Bride name should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                                            } else if (locn.equals("") == false && locn.length() <= 2) {
                                                Toast.makeText(getActivity(), "Venue should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                                            } else if (g_name.length() == 0) {
                                                Toast.makeText(getActivity(), "BrideGroom name is empty", Toast.LENGTH_SHORT).show();
                                            } else if (b_name.length() == 0) {
                                                Toast.makeText(getActivity(), "Bride name is empty", Toast.LENGTH_SHORT).show();
                                            } else if (dt.getText().toString().equals("Date") || tm.getText().toString().equals("Time")) {
                                                Toast.makeText(getActivity(), "Select Date and Time", Toast.LENGTH_SHORT).show();
                                            } else if (locn.length() == 0) {
                                                Toast.makeText(getActivity(), "Location is empty", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Calendar cal = Calendar.getInstance();
                                                // The date label reads day/month/year with a 1-based
                                                // month, as written by the date listener, so the
                                                // month is lowered by one for Calendar.
                                                StringTokenizer st = new StringTokenizer(dates, "/");
                                                int day = Integer.parseInt(st.nextToken());
                                                int month = Integer.parseInt(st.nextToken());
                                                int year = Integer.parseInt(st.nextToken());
                                                month -= 1;
                                                Calendar cals = Calendar.getInstance();
                                                // Seconds are set to 0 but milliseconds are left
                                                // from getInstance; the format and parse round trip
                                                // below drops them, because the pattern stops at
                                                // seconds.
                                                cals.set(year, month, day, ch_hour, ch_min, 0);
                                                SimpleDateFormat s = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                                Date date = new Date();
                                                try {
                                                    date = s.parse(s.format(cals.getTime()));
                                                } catch (ParseException e1) {
                                                    e1.printStackTrace();
                                                }
                                                // now comes from the Calendar taken at the start of
                                                // this branch, so the wedding moment is compared
                                                // against the time save was pressed.
                                                long nw = cal.getTimeInMillis();
                                                Date now = new Date(nw);
                                                // The profile is stored only when the chosen moment
                                                // lies strictly after now; an equal or earlier
                                                // moment shows the upcoming-days message and keeps
                                                // the form open.
                                                if (compare2Date(date, now)) {
                                                    input.dismiss();
                                                    // Inserts the row using the profile name saved in
                                                    // preferences when the name dialog succeeded.
                                                    loginDataBaseAdapter.insertWedding(g_name, b_name, dates, wed_date, times, locn, sp.getString(getActivity(), "WED_PRO_NAME"));
                                                    // WNEW holds the text of the pro field and BACK is
                                                    // set to 1 for the screens that read them.
                                                    sp.putString(getActivity(), "WNEW", p);
                                                    sp.putInt(getActivity(), "BACK", 1);
                                                    Toast.makeText(getActivity(), "Profile created successfully", Toast.LENGTH_SHORT).show();
                                                    // A new profile moves straight on to choosing a
                                                    // quote, the same step an existing profile reaches
                                                    // directly.
                                                    quotes_dialog();
                                                } else {
                                                    Toast.makeText(getActivity(), "Set Date & Time for Upcoming Days", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    });

                                    date.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Uses the mDateSetListener field, so the choice lands
                                            // in ch_year, ch_month, ch_day and dayofweek rather
                                            // than in any local variable.
                                            DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, DWedding.this.mDateSetListener, year, month, day);
                                            dialog.show();
                                        }
                                    });

                                    time.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // false selects the 12-hour picker style; the listener
                                            // still receives the hour as 0 to 23.
                                            TimePickerDialog dialog = new TimePickerDialog(getActivity(), R.style.DialogTheme, DWedding.this.mTimeSetListener, hour, mins, false);
                                            dialog.show();
                                        }
                                    });
                                    // Any way the form closes, the fragment's onResume is called
                                    // directly and the keyboard is set to always hidden.
                                    input.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            onResume();
                                            input.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                        }
                                    });
                                    input.show();
                                } else {
                                    // A taken name shows an alert while the name dialog stays
                                    // open, so the user can type another one.
                                    AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
                                    build.setMessage("Profilename already exist!");
                                    build.setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    AlertDialog alert = build.create();
                                    alert.show();
                                }
                                // The cursor is closed in both the free-name and taken-name
                                // branches.
                                c.close();
                            } else {
                                Toast.makeText(getActivity(),
                                        "Enter a valid profile name", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // The name dialog is shown only after all its listeners are attached.
                    profile_name.show();
                } else {
                    // A profile already exists, so the form is skipped and the quote step opens.
                    quotes_dialog();
                }
            }
        }));


        return rootView;
    }

    /**
     * Records the picked date for the save handler and writes it to the label as day/month/year
     * with the month shifted to 1-based, e.g. monthOfYear 2 shows 3.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int yearSelected, int monthOfYear, int dayOfMonth) {
            ch_year = yearSelected;
            ch_month = monthOfYear;
            ch_day = dayOfMonth;
            dt.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + yearSelected);
            dt.setTextSize(14);
            // The Date constructor here counts years from 1900 and months from 0, matching the
            // picker's 0-based month; "EE" formats the short weekday name.
            dayofweek = DateFormat.format("EE", new Date(yearSelected - 1900, monthOfYear, dayOfMonth)).toString();
        }
    };

    /**
     * Keeps the 24-hour choice in ch_hour and ch_min for the save handler, then rewrites hourOfDay
     * into 12-hour form for the label only.
     */
    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int hourOfDay, int min) {
            ch_hour = hourOfDay;
            ch_min = min;
            // Putting the minute into a Calendar and formatting it with "mm" pads it to two
            // digits, e.g. 5 becomes "05".
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.set(Calendar.MINUTE, min);
            String minname = new SimpleDateFormat("mm").format(mCalendar.getTime());
            if (hourOfDay > 12) {
                hourOfDay -= 12;
                am_pm = 1;
                AM_PM = "PM";
            } else if (hourOfDay == 12) {
                am_pm = 1;
                AM_PM = "PM";
            } else {
                // Midnight is shown as 12 rather than 0.
                if (hourOfDay == 0) hourOfDay = 12;
                am_pm = 0;
                AM_PM = "AM";
            }
            // For example 14:05 shows "2:05 PM", 12:00 shows "12:00 PM" and 0:30 shows "12:30 AM".
            tm.setText(hourOfDay + ":" + minname + " " + AM_PM);
            // Example: 14:05 shows "2:05 PM", 12:00 shows "12:00 PM" and 0:30 shows "12:30 AM".
            tm.setTextSize(14);
        }
    };

    /**
     * Grid adapter that turns each stored image blob into a bitmap for one cell; it reads the same
     * list object the fragment fills.
     */
    public class DVerticalAdapter extends
            RecyclerView.Adapter<DVerticalAdapter.MyViewHolder> {

        MyViewHolder holder;
        Context context;
        private LayoutInflater inflater;
        ArrayList<byte[]> images;
        SharedPreference sp;

        public DVerticalAdapter(Context context, ArrayList<byte[]> imgs) {
            super();
            this.context = context;
            inflater = LayoutInflater.from(context);
            images = imgs;
        }

        @Override
        public DVerticalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.imglist, parent, false);
            // The holder field keeps only the latest holder created; binding works on the holder
            // passed in as a parameter.
            holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            sp = new SharedPreference();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size above 1 makes the decoder return a smaller bitmap, which saves memory
            // for each cell in the two-column grid.
            options.inSampleSize = 3;
            // The blob is decoded again on every bind; if it cannot be decoded the result is null
            // and the cell shows no image.
            Bitmap bm = BitmapFactory.decodeByteArray(images.get(position), 0,
                    images.get(position).length, options);
            holder.imgs.setImageBitmap(bm);
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so it reflects whatever get_Images last put into
            // imgs.
            return images.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imgs;

            public MyViewHolder(View convertView) {
                super(convertView);
                imgs = (ImageView) convertView.findViewById(R.id.item_imgs);
            }

        }
    }

    /**
     * Reads every wedding card row and appends its image blob, id and name to the three lists in
     * the same order, so one index identifies one card across all three.
     */
    public void get_Images() {
        Cursor c = db.rawQuery("select * from CARD_MASTER where TYPE='W'", null);
        // The lists are cleared only when rows exist; with zero rows the no-cards layout is shown
        // and the lists are left as they were.
        if (c.getCount() != 0) {
            imgs.clear();
            ids.clear();
            names.clear();
            no_thing.setVisibility(View.GONE);
            // Rows are visited by absolute position, so the loop does not rely on the cursor's
            // starting point.
            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);
                // Columns are found by name: CARD holds the image bytes, CARDID the id kept as
                // text, and CNAME the card name.
                imgs.add(c.getBlob(c.getColumnIndex("CARD")));
                ids.add(c.getString(c.getColumnIndex("CARDID")));
                names.add(c.getString(c.getColumnIndex("CNAME")));
            }
        } else {
            nocards.setVisibility(View.VISIBLE);
        }
        // The cursor is closed after both branches.
        c.close();
    }

    /**
     * Full-screen quote picker: the user either types a quote or taps one from the fixed list, and
     * confirming stores it and hands over to the wedding card editor.
     */
    public void quotes_dialog() {
        final Dialog quotes = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        quotes.setContentView(R.layout.wed_quotes);
        ((ViewGroup) quotes.getWindow().getDecorView()).getChildAt(0).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom));
        et = (EditText) quotes.findViewById(R.id.quotes);
        lst = (ListView) quotes.findViewById(R.id.quote_list);
        go = (ImageView) quotes.findViewById(R.id.ok);
        clear = (ImageView) quotes.findViewById(R.id.clear);
        img = (ImageView) quotes.findViewById(R.id.img);
        clear.setVisibility(View.GONE);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quotes.dismiss();
            }
        });
        // The quote box gets focus at once, and its focus listener asks for an always-visible
        // keyboard.
        et.setFocusable(true);
        et.requestFocus();
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    quotes.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    clear.setVisibility(View.GONE);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setText("");
            }
        });
        // Single-choice rows show the fixed quotes, with a radio mark on the last one tapped.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_single_choice, list);
        lst.setAdapter(adapter);
        lst.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedFromList = (String) lst.getItemAtPosition(position);
                // The chosen quote replaces the box's text and remains editable before confirming.
                et.setText("" + selectedFromList);
            }
        });
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: "" shows "Quotes is empty", "Hi" shows the 3-character message, and
                // "Hey" is accepted.
                if (et.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), "Quotes is empty", Toast.LENGTH_SHORT).show();
                } else if (et.getText().toString().length() <= 2) {
                    Toast.makeText(getActivity(), "Wedding quotes should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                } else {
                    quotes.dismiss();
                    // The quote is saved before the editor starts so the editor can read it; the
                    // host activity is finished first, so leaving the editor does not return to
                    // this list.
                    sp.putString(getActivity(), "QUOTES", et.getText().toString());
                    Intent in = new Intent(getActivity(), Wed_Editor.class);
                    getActivity().finish();
                    startActivity(in);
                }
            }
        });
        quotes.show();
    }

    /**
     * Returns true only when selected is strictly later than sys; the later branches return false
     * for an earlier or equal moment.
     */
    public static boolean compare2Date(Date selected, Date sys) {
        boolean status;
        if (selected.after(sys)) {
            status = true;
        } else if (sys.before(selected)) {
            status = false;
        } else if (selected.equals(sys)) {
            status = false;
        } else {
            status = false;
        }
        return status;
    }


}
