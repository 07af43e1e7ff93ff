/*
 * Lists the wedding profiles stored in the WEDDING table and lets the user create, edit and delete
 * them through full-screen dialog forms. onCreateView binds the list and calls retrieve, which
 * rebuilds contactList from the table and attaches a fresh ExpandableListAdapter. The floating
 * button asks for a profile name, checks that no row already uses it, then opens the input form.
 * On save the form is validated, its date and time must lie after the current moment by
 * compare2Date, and the row is inserted before Wedding_Parallax starts. Form views, chosen date
 * and time fields and the picker listeners are shared fields, rebound each time a form opens, and
 * every form's dismissal calls onResume so the list is rebuilt.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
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

import brinoria.business.card.invitation.wedding.cardmaker.Activities.Manage_Profiles;
import brinoria.business.card.invitation.wedding.cardmaker.Activities.Wedding_Parallax;
import brinoria.business.card.invitation.wedding.cardmaker.Database.LoginDataBaseAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;

/**
 * Form views live in fields rather than locals, so the picker listeners declared at the end of the
 * class write into whichever create or edit form was opened most recently.
 */
public class Wedding extends Fragment {

/**
 * Rebound to the widgets of each newly opened create or edit dialog; the text watchers and clear
 * buttons of that dialog act on these same fields.
 */
EditText  gname, bname, loc,pro;
/**
 * dt holds the date text as day/month/year separated by slashes and tm holds the time text as
 * hour:minutes followed by AM or PM; save parses dt, and picked parses both forms when an edit
 * form opens.
 */
TextView dt, tm;
/**
 * Tap targets of the current form that open the date and time pickers.
 */
LinearLayout date, time;
Button save;
/**
 * Made visible by retrieve when the table has no rows, and hidden again when the create form is
 * dismissed.
 */
RelativeLayout nopro;
/**
 * clr, clr1, clr2 and clr3 each empty one field of the form and are shown only while that field
 * has text; img closes the form.
 */
ImageView clr,clr1,clr2,clr3,img;
/**
 * year, month, day, hour and mins are the values the pickers open at, filled from the current time
 * when a form opens; hr is the 12-hour form of the current hour; the ch_ fields hold the chosen
 * date and time that save reads.
 */
int year, month, day,hour,hr,mins,id,ch_year,ch_month,ch_day,ch_min,ch_hour;
/**
 * AM_PM is the suffix written into tm; dayofweek is the short weekday name of the chosen date,
 * placed at the start of the stored wedding date text.
 */
String AM_PM, dayofweek;
/**
 * Shared by every delete confirmation: its Yes and No handlers dismiss the dialog through this
 * field, not through a local.
 */
AlertDialog alert;
/**
 * Set to 1 with PM and 0 with AM, alongside AM_PM.
 */
int am_pm;

SharedPreference sp;

/**
 * The profile list; each group is one profile name with a single child row of actions.
 */
ExpandableListView expv;
ArrayAdapter<String> adapter;
Custom_List cadapter;
/**
 * Filled by retrieve and handed to each new ExpandableListAdapter; the adapter's getGroupView and
 * getChildView read this same list.
 */
ArrayList<Items> contactList = new ArrayList<>();
/**
 * Position of the one group left expanded, or -1 while none has been opened.
 */
int lastExpandedPosition = -1;

/**
 * Opened in onCreateView; inserts and updates of profile rows go through it.
 */
LoginDataBaseAdapter loginDataBaseAdapter;
/**
 * Never opened here; the reads, duplicate checks and deletes go through its getReadableDatabase.
 */
LoginDataBaseAdapter dbadapter;

/**
 * Starts the create flow by opening the profile name dialog.
 */
FloatingActionButton fab;

ListView names;

	@Override
	public View onCreateView(LayoutInflater inf, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment returns the view and the framework adds it to
		// the container itself.
		View rootView = inf.inflate(R.layout.wedding, container, false);

		loginDataBaseAdapter = new LoginDataBaseAdapter(getActivity());
		// The result of open() is kept, so later insertWedding and updateWedding calls use the
		// opened instance.
		loginDataBaseAdapter = loginDataBaseAdapter.open();

// A second instance, used only for its getReadableDatabase in queries and deletes.
dbadapter = new LoginDataBaseAdapter(getActivity());

      fab=(FloatingActionButton)rootView.findViewById(R.id.wed_pro);
      nopro=(RelativeLayout)rootView.findViewById(R.id.nopro);

	  expv=(ExpandableListView)rootView.findViewById(R.id.wed_list);

// retrieve touches nopro and expv, so it must run only after both are looked up above.
sp=new SharedPreference();
      retrieve();

// Create flow, step one: ask for a profile name and refuse it if a row already uses it, before any
// other field is asked for.
fab.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        // A small dialog holding just the name field, its clear icon and a save button.
        final Dialog profile_name=new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        profile_name.setContentView(R.layout.profile_name);
        final EditText name=(EditText)profile_name.findViewById(R.id.input_proname);
        Button save_pro=(Button)profile_name.findViewById(R.id.save);
        final ImageView clear=(ImageView)profile_name.findViewById(R.id.clr7);

        // Keeps the clear icon in step with the text: visible for any non-empty text, gone when
        // the field is emptied.
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(s.length() > 0){
                    clear.setVisibility(View.VISIBLE);

                }else{
                    clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires onTextChanged with length 0, which hides the icon
                // again.
                name.setText("");
            }
        });
        save_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty, then shorter than three characters, then a quote.
                // "Jo" stops at the second check with its message, while an empty field never
                // reaches it.
                if(name.getText().toString().length()==0){
                    Toast.makeText(getActivity(),"Profile name should not be empty",Toast.LENGTH_SHORT).show();
                }
                else if(name.getText().toString().length()<=2){
                    Toast.makeText(getActivity(),"Profile name should be atleast 3 characters",Toast.LENGTH_SHORT).show();
                }
                else if(name.getText().toString().contains("'")||
                        name.getText().toString().contains("'")) {
                    Toast.makeText(getActivity(), "Enter a valid profile name", Toast.LENGTH_SHORT).show();
                }  else {

                    // Duplicate check: a count of 0 for this PROFILE means no stored row uses the
                    // name yet.
                    SQLiteDatabase db = dbadapter.getReadableDatabase();
                    Cursor c = db.rawQuery("select * from WEDDING where PROFILE=?", new String[]{name.getText().toString()});
                    c.moveToFirst();
                    if(c.getCount()==0) {
                        // The name dialog is closed before the full form opens, and the chosen
                        // name is put under WED_PRO_NAME so the insert on save can read it back.
                        profile_name.dismiss();
                        sp.putString(getActivity(), "WED_PRO_NAME", name.getText().toString());
                        // Create flow, step two: the full-screen form for the couple's names,
                        // venue, date and time.
                        final Dialog input = new Dialog(getActivity(),android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        input.setContentView(R.layout.wedding_input);
                        ((ViewGroup)input.getWindow().getDecorView()).getChildAt(0).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom));

                        // Rebinding the shared fields here makes the picker listeners and save
                        // handler act on this dialog's widgets.
                        bname = (EditText) input.findViewById(R.id.bname);
                        gname = (EditText) input.findViewById(R.id.gname);
                        loc = (EditText) input.findViewById(R.id.loc);
                        pro = (EditText) input.findViewById(R.id.pro_name);
                        date = (LinearLayout) input.findViewById(R.id.date);
                        time = (LinearLayout) input.findViewById(R.id.time);
                        save = (Button) input.findViewById(R.id.save_btn);
                        dt = (TextView) input.findViewById(R.id.date_text);
                        tm = (TextView) input.findViewById(R.id.time_text);
                        img=(ImageView)input.findViewById(R.id.img);
                        clr=(ImageView)input.findViewById(R.id.clear);
                        clr1=(ImageView)input.findViewById(R.id.clr1);
                        clr2=(ImageView)input.findViewById(R.id.clr2);
                        clr3=(ImageView)input.findViewById(R.id.clr3);

                        // All four clear icons start hidden because every field of a new form
                        // starts empty.
                        clr.setVisibility(View.GONE);
                        clr1.setVisibility(View.GONE);
                        clr2.setVisibility(View.GONE);
                        clr3.setVisibility(View.GONE);

                        // Focus goes to the first name field, and once it holds focus the dialog
                        // window is asked to keep the soft keyboard visible.
                        gname.setFocusable(true);
                        gname.requestFocus();
                        gname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (hasFocus) {
                                    input.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                }
                            }
                        });
                        // Closing through img still runs the dismiss listener set below, so the
                        // list is refreshed even when nothing is saved.
                        img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                input.dismiss();
                            }
                        });
                        // This watcher and the three that follow repeat the same pattern, each
                        // linking one field to its own clear icon.
                        bname.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                                if (s.length() > 0) {
                                    clr1.setVisibility(View.VISIBLE);

                                } else {
                                    clr1.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        clr1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clearing through setText fires the watcher above, which hides
                                // clr1.
                                bname.setText("");
                            }
                        });

                        gname.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                                if (s.length() > 0) {
                                    clr.setVisibility(View.VISIBLE);

                                } else {
                                    clr.setVisibility(View.GONE);
                                }
                            }

                            @Override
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
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                                if (s.length() > 0) {
                                    clr2.setVisibility(View.VISIBLE);

                                } else {
                                    clr2.setVisibility(View.GONE);
                                }
                            }

                            @Override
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
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                                if (s.length() > 0) {
                                    clr3.setVisibility(View.VISIBLE);

                                } else {
                                    clr3.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        clr3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pro.setText("");
                            }
                        });
                        // Today's date is stored in day, month and year, which the date picker
                        // opens at; month here is zero-based, as Calendar gives it.
                        Calendar cal = Calendar.getInstance();
                        day = cal.get(Calendar.DAY_OF_MONTH);
                        month = cal.get(Calendar.MONTH);
                        year = cal.get(Calendar.YEAR);

                        // The current hour is kept in 24-hour form for the time picker and
                        // converted to 12-hour form below.
                        hr = cal.get(Calendar.HOUR_OF_DAY);
                        mins = cal.get(Calendar.MINUTE);

						// hour takes the 24-hour value in either branch, which is the 0 to 23
						// range the TimePickerDialog constructor expects.
						if(hr>12){
	                        hour=cal.get(Calendar.HOUR_OF_DAY);
						}else{
							hour=hr;
	                    }
                        // Hour 14 becomes hr 2 with PM, 12 stays 12 with PM, and any hour below
                        // 12, including 0, keeps its value with AM.
                        if (hr > 12) {
                            hr = hr - 12;
                            am_pm=1;
                            AM_PM = "PM";
                        }else if(hr == 12){
                            am_pm=1;
                            AM_PM = "PM";
						} else {
                            am_pm=0;
                            AM_PM = "AM";
						}

                        // Save builds the wedding date text, validates the fields, requires a
                        // future date and time, then inserts and leaves for Wedding_Parallax.
                        save.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
								String b_name = bname.getText().toString();
                                String g_name = gname.getText().toString();
                                String p = pro.getText().toString();
                                String locn = loc.getText().toString();
                                String dates = dt.getText().toString();
                                String times = tm.getText().toString();
                                String wed_date;
                                // ch_month is a zero-based index into the default locale's short
                                // month names, so 2 selects the third month; it keeps its last
                                // value, 0 at first, until a date is picked.
                                String monthString = new DateFormatSymbols().getShortMonths()[ch_month];

                                // Days 1, 21 and 31 get st, 2 and 22 nd, 3 and 23 rd; every other
                                // day number takes th. ch_day 2 gives "2nd of " followed by the
                                // short month name and ch_year.
                                if (ch_day == 1 || ch_day == 21 || ch_day == 31) {
                                    wed_date = dayofweek + "," + ch_day + "st of " + monthString + " " + ch_year;
                                } else if (ch_day == 2 || ch_day == 22) {
                                    wed_date = dayofweek + "," + ch_day + "nd of " + monthString + " " + ch_year;
                                } else if (ch_day == 3 || ch_day == 23) {
                                    wed_date = dayofweek + "," + ch_day + "rd of " + monthString + " " + ch_year;
                                } else {
                                    wed_date = dayofweek + "," + ch_day + "th of " + monthString + " " + ch_year;
                                }
                                // Length checks for non-empty but short values run before the
                                // emptiness checks: "Al" as the groom name gives the
                                // three-character message, while an empty name falls through to
                                // the "is empty" message further down.
                                if (!g_name.equals("") && g_name.length() <= 2) {
									Toast.makeText(getActivity(), "BrideGroom name should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                                }
								else if (!b_name.equals("") && b_name.length() <= 2) {
									Toast.makeText(getActivity(), "Bride name should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                                }
                                else if (!locn.equals("") &&locn.length()<=2) {
									Toast.makeText(getActivity(), "Venue should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                                }
                                else if (g_name.length() == 0) {
									Toast.makeText(getActivity(), "BrideGroom name is empty", Toast.LENGTH_SHORT).show();
                                } else if (b_name.length() == 0) {
									Toast.makeText(getActivity(), "Bride name is empty", Toast.LENGTH_SHORT).show();
                                } else if (dt.getText().toString().equals("Date") || tm.getText().toString().equals("Time")) {
                                    Toast.makeText(getActivity(), "Select Date and Time", Toast.LENGTH_SHORT).show();
                                } else if (locn.length() == 0) {
                                    Toast.makeText(getActivity(), "Location is empty", Toast.LENGTH_SHORT).show();
                                } else {

                                    // The current moment is taken before the chosen date is built,
                                    // and the chosen date must fall after it.
                                    Calendar cal = Calendar.getInstance();
									// dt is split on slashes into day, month and year; the picker
									// writes the month one-based, so subtracting 1 gives
									// Calendar's zero-based month.
									StringTokenizer st = new StringTokenizer(dates, "/");
									int day = Integer.parseInt(st.nextToken());
									int month = Integer.parseInt(st.nextToken());
									int year = Integer.parseInt(st.nextToken());
									month = month - 1;
									Calendar cals = Calendar.getInstance();
									// Hour and minute come from ch_hour and ch_min, and seconds
									// are set to 0; set leaves the millisecond field as
									// Calendar.getInstance filled it.
									cals.set(year, month, day, ch_hour, ch_min, 0);
									SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
									Date date = new Date();
									try {

										// Formatting to whole seconds and parsing back drops those
										// leftover milliseconds, so the compared instant is
										// exactly the chosen minute.
										date = sdf.parse(sdf.format(cals.getTime()));
									} catch (ParseException e) {
										e.printStackTrace();
									}
									long nw = cal.getTimeInMillis();
									Date now = new Date(nw);
									// compare2Date is true only when the chosen instant is
									// strictly after now; a chosen time equal to the current
									// second or earlier shows the toast and keeps the form open.
									if (!compare2Date(date,now)) {
										Toast.makeText(getActivity(), "Set Date & Time for Upcoming Days", Toast.LENGTH_SHORT).show();
									} else {
                                    // The form is closed before the insert, and the name put under
                                    // WED_PRO_NAME in the name dialog is passed as the profile.
                                    input.dismiss();
                                    loginDataBaseAdapter.insertWedding(g_name, b_name, dates, wed_date, times, locn, sp.getString(getActivity(), "WED_PRO_NAME"));
                                    // The form's profile name text goes under WNEW and BACK is
                                    // reset to 0 before Wedding_Parallax starts.
                                    sp.putString(getActivity(), "WNEW", p);
                                    sp.putInt(getActivity(), "BACK", 0);
									Toast.makeText(getActivity(), "Profile created successfully", Toast.LENGTH_SHORT).show();
                                    Intent in = new Intent(getActivity(), Wedding_Parallax.class);
                                    // The hosting activity finishes and Wedding_Parallax starts;
                                    // overridePendingTransition comes after startActivity so the
                                    // slide animation applies to this switch.
                                    getActivity().finish();
                                    startActivity(in);
                                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                }
								}
                            }
                        });

                        // The picker opens at today's date from year, month and day, and its
                        // result goes to mDateSetListener.
                        date.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, mDateSetListener, year, month, day);
                                dialog.show();

                            }
                        });

                        time.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // The picker opens at the current hour and minute in 12-hour mode,
                                // false being the is24HourView argument; its result goes to
                                // mTimeSetListener.
                                TimePickerDialog dialog = new TimePickerDialog(getActivity(), R.style.DialogTheme, mTimeSetListener, hour, mins, false);
                                dialog.show();
                            }
                        });

					input.show();
					// On any dismissal, saved or not, onResume reruns retrieve to rebuild the
					// list, nopro is hidden, and the keyboard is asked to stay hidden.
					input.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							onResume();
							nopro.setVisibility(View.GONE);
                            input.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
						}
					});
                        input.show();
                    }
                    else{
                        // The name is taken, so the user is told and the name dialog stays open
                        // for another try.
                        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                        builder.setMessage("Profilename already exist!");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                       // A local alert that shadows the field of the same name; the delete
                       // handlers use only the field.
                       AlertDialog  alert=builder.create();
                        alert.show();
                    }
                    // Closed after either branch, so the cursor is released whether or not the
                    // name was free.
                    c.close();

                }
            }
        });

        // Only this name dialog opens on a tap; the form follows from its save button.
        profile_name.show();
    }
});

		return rootView;
	}

	/** Sets the date and time pickers' values from a stored DATE ("d/M/yyyy") and TIME ("h:mm AM"). */
	private void picked(String d, String t) {
		// d is split on slashes into day, month and year, the same form mDateSetListener writes.
		StringTokenizer stored = new StringTokenizer(d, "/");
		ch_day = Integer.parseInt(stored.nextToken());
		// The stored month is one-based, so 1 is subtracted to match the zero-based ch_month that
		// getShortMonths is indexed with.
		ch_month = Integer.parseInt(stored.nextToken()) - 1;
		ch_year = Integer.parseInt(stored.nextToken());
		// The deprecated Date constructor counts years from 1900, hence the subtraction; the "EE"
		// pattern gives the short weekday name.
		dayofweek = DateFormat.format("EE", new Date(ch_year - 1900, ch_month, ch_day)).toString();
		// Splitting on a colon or space turns "3:05 PM" into 3, 05 and PM; hour 3 % 12 is 3, plus
		// 12 for PM, so ch_hour is 15; "12:30 AM" gives 0 and "12:00 PM" gives 12.
		String[] hm = t.split("[: ]");
		ch_hour = Integer.parseInt(hm[0]) % 12 + (hm[2].equals("PM") ? 12 : 0);
		// Minutes parse as written, so "05" gives 5.
		ch_min = Integer.parseInt(hm[1]);
	}

	/**
	 * Reloads every profile name from the WEDDING table into contactList and attaches a new
	 * adapter; it runs from onCreateView and from onResume, which the form dialogs call when
	 * dismissed.
	 */
	public void retrieve() {

SQLiteDatabase db = dbadapter.getReadableDatabase();
		// All columns of every row are read, but only PROFILE is used below.
		Cursor cv1 = db.rawQuery("SELECT * FROM WEDDING", null);

// With no rows the empty-state layout is shown and no rows are added.
if(cv1.getCount()==0){
    nopro.setVisibility(View.VISIBLE);
}
		else if (cv1.moveToFirst()) {
    // Cleared before refilling, so repeated calls do not pile up duplicate names.
    contactList.clear();
    do {
        Items contactListItems = new Items();

        // Each row becomes one Items holding only its PROFILE value, in the order the query
        // returns.
        contactListItems.setName(cv1.getString(cv1.getColumnIndex("PROFILE")));
        contactList.add(contactListItems);

    }
    while (cv1.moveToNext());
}
        cv1.close();
        // A new adapter is built on each call instead of notifying the old one, so the list always
        // matches the latest query.
        ExpandableListAdapter expvadapter = new ExpandableListAdapter(getActivity(), contactList);
        expv.setAdapter(expvadapter);

        // Keeps at most one group open: expanding group 2 while group 0 is open collapses 0 and
        // records 2, and expanding the already recorded group collapses nothing.
        expv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    expv.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

	}
    /**
     * Adapter for the profile list: each profile in the list is a group showing its name and a
     * one-based number, and each group's single child holds the done, edit and delete actions for
     * that profile.
     */
    public class ExpandableListAdapter extends BaseExpandableListAdapter {

        Context context;
        ArrayList<Items> contactlist;

        public ExpandableListAdapter(Context context, ArrayList<Items> contactlist) {
            this.context = context;
            this.contactlist = contactlist;
        }

        @Override
        public int getGroupCount() {
            // One group per profile name in the list given at construction.
            return contactlist.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {

            // Every group has exactly one child, the action row.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {

            return contactlist.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // The child carries no data of its own; getChildView works from the group position
            // alone.
            return 1;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group ids are list positions; together with hasStableIds true, a position keeps its
            // id only until retrieve builds a new adapter.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 1;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            // Reads the fragment's contactList, the same list retrieve passes to the constructor.
            final Items ListItems = contactList.get(groupPosition);

            if (convertView == null) {
                // Inflates only when no view is recycled; a recycled view gets its texts and arrow
                // set again below.
                LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.group_item, null);
            }

            TextView name=(TextView)convertView.findViewById(R.id.proname);
            TextView count=(TextView)convertView.findViewById(R.id.count);
            ImageView arw=(ImageView)convertView.findViewById(R.id.arw);
            name.setText(ListItems.getName());
            // Numbering starts at 1, so group position 0 shows "1.".
            count.setText((groupPosition+1)+".");
            // Both branches set the arw_down image, so the arrow looks the same whether the group
            // is expanded or not.
            if(isExpanded)
            {
                arw.setImageResource(R.drawable.arw_down);
            }else{
                arw.setImageResource(R.drawable.arw_down);
            }

            return convertView;


        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            // The child row acts on the profile of its group, looked up by group position.
            final Items ListItems = contactList.get(groupPosition);

            // The action row is inflated from child_item only when no recycled view is passed in.
            LayoutInflater inflater = getActivity().getLayoutInflater();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.child_item, null);
            }
            RelativeLayout edit = (RelativeLayout) convertView.findViewById(R.id.edit);
            RelativeLayout delete = (RelativeLayout) convertView.findViewById(R.id.delete);
            RelativeLayout done = (RelativeLayout) convertView.findViewById(R.id.rl_done);
            // Done finishes the hosting activity and opens Wedding_Parallax, with the same slide
            // animation as after a save.
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(getActivity(), Wedding_Parallax.class);
                    getActivity().finish();
                    startActivity(in);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
            // Both buttons carry the profile name as their tag, so their handlers know which row
            // to act on even when the view is recycled.
            edit.setTag(ListItems.getName());
            delete.setTag(ListItems.getName());

            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tag is the profile's stored name; it stays the key passed to
                    // updateWedding even if the user renames the profile.
                    final String name = v.getTag().toString();
                    // Edit form: the same full-screen layout style as the create form, using
                    // wedding_update and a bk_img close button.
                    final Dialog input = new Dialog(getActivity(),android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    input.setContentView(R.layout.wedding_update);
                    ((ViewGroup)input.getWindow().getDecorView()).getChildAt(0).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom));
                    // Rebinding the shared fields points the pickers and clear buttons at this
                    // edit dialog.
                    bname = (EditText) input.findViewById(R.id.bname);
                    gname = (EditText) input.findViewById(R.id.gname);
                    loc = (EditText) input.findViewById(R.id.loc);
                    pro=(EditText)input.findViewById(R.id.pro_name);
                    date = (LinearLayout) input.findViewById(R.id.date);
                    time = (LinearLayout) input.findViewById(R.id.time);
                    save = (Button) input.findViewById(R.id.save_btn);
                    img=(ImageView)input.findViewById(R.id.bk_img);
                    dt = (TextView) input.findViewById(R.id.date_text);
                    tm = (TextView) input.findViewById(R.id.time_text);
                    clr=(ImageView)input.findViewById(R.id.clear);
                    clr1=(ImageView)input.findViewById(R.id.clr1);
                    clr2=(ImageView)input.findViewById(R.id.clr2);
                    clr3=(ImageView)input.findViewById(R.id.clr3);

                    // Icons start hidden; filling the fields from the stored row below fires the
                    // watchers, which show them again for non-empty values.
                    clr.setVisibility(View.GONE);
                    clr1.setVisibility(View.GONE);
                    clr2.setVisibility(View.GONE);
                    clr3.setVisibility(View.GONE);

                    // Closing without saving still runs the dismiss listener, which refreshes the
                    // list.
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            input.dismiss();
                        }
                    });


gname.setFocusable(true);
gname.requestFocus();
gname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
@Override
public void onFocusChange(View v, boolean hasFocus) {
    if(hasFocus) {
        input.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
        }
        });

// Same clear-icon pattern as the create form, applied to this dialog's fields.
bname.addTextChangedListener(new TextWatcher() {
@Override
public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {

        if(s.length() > 0){
        clr1.setVisibility(View.VISIBLE);

        }else{
        clr1.setVisibility(View.GONE);
        }
        }

@Override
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
@Override
public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {

        if(s.length() > 0){
        clr.setVisibility(View.VISIBLE);

        }else{
        clr.setVisibility(View.GONE);
        }
        }

@Override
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
@Override
public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {

        if(s.length() > 0){
        clr2.setVisibility(View.VISIBLE);

        }else{
        clr2.setVisibility(View.GONE);
        }
        }

@Override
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
@Override
public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {

        if(s.length() > 0){
        clr3.setVisibility(View.VISIBLE);

        }else{
        clr3.setVisibility(View.GONE);
        }
        }

@Override
public void afterTextChanged(Editable s) {

        }
        });

clr3.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
    pro.setText("");
        }
        });
                    // Loads the stored row for this profile; the first row of the PROFILE match
                    // supplies every field of the form.
                    SQLiteDatabase db = dbadapter.getReadableDatabase();
                    Cursor cv1 = db.rawQuery("SELECT * FROM WEDDING WHERE PROFILE=?", new String[]{name});
                    cv1.moveToFirst();
                    String g = cv1.getString(cv1.getColumnIndex("GNAME"));
                    String b = cv1.getString(cv1.getColumnIndex("BNAME"));
                   String d = cv1.getString(cv1.getColumnIndex("DATE"));
                    String t = cv1.getString(cv1.getColumnIndex("TIME"));
                    String l = cv1.getString(cv1.getColumnIndex("LOCATION"));
                    String p = cv1.getString(cv1.getColumnIndex("PROFILE"));
                    // The cursor is closed right after reading, before any widget is filled.
                    cv1.close();

                    // setText fires each field's watcher, so the clear icon of every non-empty
                    // field becomes visible.
                    bname.setText(b);
                    gname.setText(g);
                    loc.setText(l);
                    // The stored date and time texts replace the "Date" and "Time" texts, so the
                    // save check for an unpicked value passes without opening the pickers.
                    dt.setText(d);
                    tm.setText(t);
                    pro.setText(p);

                    // Repeats the focus setup above; the listener set here replaces the earlier
                    // one with the same behaviour.
                    gname.setFocusable(true);
                    gname.requestFocus();
                    gname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                input.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                            }
                        }
                    });

                    // The pickers still open at today's date and the current time, taken from
                    // year, month, day, hour and mins; the stored values only reach the ch_
                    // fields.
                    Calendar cal = Calendar.getInstance();
                    day = cal.get(Calendar.DAY_OF_MONTH);
                    month = cal.get(Calendar.MONTH);
                    year = cal.get(Calendar.YEAR);

                    hr = cal.get(Calendar.HOUR_OF_DAY);
                    mins = cal.get(Calendar.MINUTE);

if(hr>12){
hour=cal.get(Calendar.HOUR_OF_DAY);
}else{
hour=hr;
}
                    // Same 12-hour conversion as in the create form; it sets hr, am_pm and AM_PM.
                    if (hr > 12) {
                        hr = hr - 12;
                        am_pm=1;
                        AM_PM = "PM";
                    }else if(hr == 12){
                        am_pm=1;
                        AM_PM = "PM";
					} else {
                        am_pm=0;
                        AM_PM = "AM";
                    }
                    // dayofweek, ch_day, ch_month, ch_year, ch_hour and ch_min are set here from
                    // the stored date and time, so wed_date and the upcoming-date check hold even
                    // if the user saves without opening the pickers.
                    picked(d, t);

                    // Edit save: the same validation and future-date rule as creating, plus a
                    // profile name check, then an update keyed by the original name.
                    save.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            String b_name = bname.getText().toString();
                            String g_name = gname.getText().toString();
                            String p=pro.getText().toString();
                            String locn = loc.getText().toString();
                            String dates = dt.getText().toString();
                            String times = tm.getText().toString();
                            String wed_date;

                            // ch_month here comes from picked or from a later pick in the date
                            // picker.
                            String monthString = new DateFormatSymbols().getShortMonths()[ch_month];

                            // Day 11 falls to the last branch and gives "11th", as do 12 and 13,
                            // since only 1, 2, 3, 21, 22, 23 and 31 match an earlier branch.
                            if (ch_day == 1 || ch_day == 21 || ch_day == 31) {
                                wed_date = dayofweek + "," + ch_day + "st of " + monthString + " " + ch_year;
                            } else if (ch_day == 2 || ch_day == 22) {
                                wed_date = dayofweek + "," + ch_day + "nd of " + monthString + " " + ch_year;
                            } else if (ch_day == 3 || ch_day == 23) {
                                wed_date = dayofweek + "," + ch_day + "rd of " + monthString + " " + ch_year;
                            } else {
                                wed_date = dayofweek + "," + ch_day + "th of " + monthString + " " + ch_year;
                            }
                            // Short non-empty values are rejected first, the profile name
                            // included, so "Ab" as the new profile name stops here.
                            if (!g_name.equals("") && g_name.length() <= 2) {
                                Toast.makeText(getActivity(), "BrideGroom name should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                            }  else if (!b_name.equals("") && b_name.length() <= 2) {
                                Toast.makeText(getActivity(), "Bride name should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                            }  else if (!locn.equals("") &&locn.length()<=2) {
                                Toast.makeText(getActivity(), "Venue should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                            } else if (!p.equals("") &&p.length()<=2) {
                                Toast.makeText(getActivity(), "Profile name should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                            }
                            else if (g_name.length() == 0) {
                                Toast.makeText(getActivity(), "BrideGroom name is empty", Toast.LENGTH_SHORT).show();
                            } else if (b_name.length() == 0) {
                                Toast.makeText(getActivity(), "Bride name is empty", Toast.LENGTH_SHORT).show();
                            } else if (dt.getText().toString().equals("Date") || tm.getText().toString().equals("Time")) {
                                Toast.makeText(getActivity(), "Select Date and Time", Toast.LENGTH_SHORT).show();
                            } else if (locn.length() == 0) {
                                Toast.makeText(getActivity(), "Location is empty", Toast.LENGTH_SHORT).show();
                            }
						else if (p.length() == 0||p.contains("'")||p.contains("'")) {
									Toast.makeText(getActivity(), "Profile name is empty", Toast.LENGTH_SHORT).show();
								} else {
                                // As in the create save, the current moment is taken first and the
                                // chosen day, month and year come from dt.
                                Calendar cal = Calendar.getInstance();
                                StringTokenizer st = new StringTokenizer(dates, "/");
                                int day = Integer.parseInt(st.nextToken());
                                int month = Integer.parseInt(st.nextToken());
                                int year = Integer.parseInt(st.nextToken());
                                month = month - 1;
                                Calendar cals = Calendar.getInstance();
                                // Day, month and year come from the dt text, but hour and minute
                                // come from ch_hour and ch_min, which the stored TIME or the time
                                // picker set.
                                cals.set(year, month, day, ch_hour, ch_min, 0);
                                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                Date date = new Date();
                                try {

                                    // The format and parse round trip leaves a whole-second
                                    // instant with no milliseconds.
                                    date = sdf.parse(sdf.format(cals.getTime()));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                long nw = cal.getTimeInMillis();
                                Date now = new Date(nw);
                                // Rejects any chosen moment that is not strictly after now, even
                                // an unchanged stored date that has already passed.
                                if (!compare2Date(date,now)) {
                                    Toast.makeText(getActivity(), "Set Date & Time for Upcoming Days", Toast.LENGTH_SHORT).show();
                                } else if(p.equals(name)) {
									input.dismiss();
									// The original name selects the row to change and p is the
									// profile name it is written with.
									loginDataBaseAdapter.updateWedding(name, g_name, b_name, dates, wed_date, times, locn, p);
									Toast.makeText(getActivity(), "Profile updated successfully", Toast.LENGTH_SHORT).show();
                                    Intent in = new Intent(getActivity(), Wedding_Parallax.class);
                                    getActivity().finish();
                                    startActivity(in);
                                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                }
                                else {
                                    // A renamed profile is saved only if no row already uses the
                                    // new name.
                                    SQLiteDatabase db = dbadapter.getReadableDatabase();
                                    Cursor c = db.rawQuery("select * from WEDDING where PROFILE=?", new String[]{p});
                                    c.moveToFirst();
                                    if (c.getCount() == 0) {
                                        input.dismiss();

                                        loginDataBaseAdapter.updateWedding(name, g_name, b_name, dates, wed_date, times, locn, p);
										Toast.makeText(getActivity(), "Profile updated successfully", Toast.LENGTH_SHORT).show();
										// In this branch BACK is also reset to 0 before
										// Wedding_Parallax starts.
										sp.putInt(getActivity(), "BACK", 0);
                                        Intent in = new Intent(getActivity(), Wedding_Parallax.class);
                                        getActivity().finish();
                                        startActivity(in);
                                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    } else {
                                        // The new name is taken: the alert is shown and the form
                                        // stays open with its edits.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setMessage("Profilename already exist!");
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                    // Closed after either branch of the duplicate check.
                                    c.close();
                                }
                            }
                        }
                    });

                    date.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The date picker opens at today's date from year, month and day, not
                            // at the stored date.
                            DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, mDateSetListener, year, month, day);
                            dialog.show();

                        }
                    });

                    time.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Opens at the current time in 12-hour mode.
                            TimePickerDialog dialog = new TimePickerDialog(getActivity(), R.style.DialogTheme, mTimeSetListener, hour, mins, false);
                            dialog.show();
                        }
                    });

                    input.show();
                    // Dismissal rebuilds the list through onResume and asks for the keyboard to be
                    // hidden.
                    input.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onResume();
                        input.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }
                    });
                   input.show();
            }
            });

            // Delete asks for confirmation before removing the tagged profile.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String name = v.getTag().toString();

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Are you sure want to delete this profile?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The DELETE statement is passed to rawQuery; it is executed once the
                            // cursor is moved, so moveToFirst comes before close.
                            SQLiteDatabase db = dbadapter.getReadableDatabase();
                           Cursor cv2 = db.rawQuery("DELETE FROM WEDDING WHERE PROFILE=?", new String[]{name});
                           cv2.moveToFirst();
                           cv2.close();
						   Toast.makeText(getActivity(), "Profile deleted successfully", Toast.LENGTH_SHORT).show();
                            // After the delete the hosting activity finishes and Manage_Profiles
                            // starts, with TABS set to 1.
                            Intent in = new Intent(getActivity(), Manage_Profiles.class);
                            getActivity().finish();
                            startActivity(in);
                           sp.putInt(getActivity(),"TABS",1);
                            // Dismisses through the shared alert field, which was assigned before
                            // the dialog was shown.
                            alert.dismiss();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // No leaves the profile in place and only closes the dialog.
                            alert.dismiss();
                        }
                    });
                    // Assigned before show, so the Yes and No handlers can reach this dialog
                    // through the field.
                    alert = builder.create();
                    alert.show();
                }
            });

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
    /**
     * Returns true only when selected is strictly after sys; equal instants or an earlier selected
     * give false, the default the later branches also set. A choice one second after now gives
     * true.
     */
    public static boolean compare2Date(Date selected,Date sys)
    {
        boolean s=false;
        if(selected.after(sys))
        {
            s=true;
        }
        else if(sys.before(selected))
        {
        	s=false;
        }
        else if(selected.equals(sys))
        {
          s=false;
        }
		return s;
    }

    /**
     * List adapter over the same Items, drawing each profile in a personal_list row with its
     * number and update and delete buttons that open the same edit and delete flows as the
     * expandable list.
     */
    public class Custom_List extends BaseAdapter{
        Context context;
        ArrayList<Items> contactList;
        public Custom_List(Context c, ArrayList<Items> arr){
            context=c;
            contactList =arr;
        }
        @Override
        public int getCount() {
            // One row per profile in the list given at construction.
            return contactList.size();
        }

        @Override
        public Object getItem(int position) {
            return contactList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions in the list.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Unlike ExpandableListAdapter, this reads its own contactList field, the list given
            // to the constructor.
            final Items ListItems = contactList.get(position);

            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated only when no recycled view is passed; recycled rows get their texts and
                // tags set again below.
                convertView = infalInflater.inflate(R.layout.personal_list, null);

            }

            TextView profile_name = (TextView) convertView.findViewById(R.id.profile_name);
            TextView count=(TextView)convertView.findViewById(R.id.count);
            Button update=(Button)convertView.findViewById(R.id.update);
            Button delete=(Button)convertView.findViewById(R.id.del);

            profile_name.setText(ListItems.getName());
            // Rows are numbered from 1, so position 0 shows "1.".
            count.setText((position+1)+".");
            // The profile name is stored as each button's tag, so the handlers act on the right
            // row after recycling.
            update.setTag(ListItems.getName());
            delete.setTag(ListItems.getName());
            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tag is the stored profile name; it selects the row to load and the row
                    // to update.
                    final String name = v.getTag().toString();
                    // Same edit form as in getChildView, with the same field setup, clear icons
                    // and loading from the stored row.
                    final Dialog input = new Dialog(getActivity(),android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    input.setContentView(R.layout.wedding_update);
                    ((ViewGroup)input.getWindow().getDecorView()).getChildAt(0).startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom));
                    // Rebinding makes the shared picker listeners write into this dialog's dt and
                    // tm.
                    bname = (EditText) input.findViewById(R.id.bname);
                    gname = (EditText) input.findViewById(R.id.gname);
                    loc = (EditText) input.findViewById(R.id.loc);
                    pro=(EditText)input.findViewById(R.id.pro_name);
                    date = (LinearLayout) input.findViewById(R.id.date);
                    time = (LinearLayout) input.findViewById(R.id.time);
                    save = (Button) input.findViewById(R.id.save_btn);
                    img=(ImageView)input.findViewById(R.id.bk_img);
                    dt = (TextView) input.findViewById(R.id.date_text);
                    tm = (TextView) input.findViewById(R.id.time_text);
                    clr=(ImageView)input.findViewById(R.id.clear);
                    clr1=(ImageView)input.findViewById(R.id.clr1);
                    clr2=(ImageView)input.findViewById(R.id.clr2);
                    clr3=(ImageView)input.findViewById(R.id.clr3);

                    clr.setVisibility(View.GONE);
                    clr1.setVisibility(View.GONE);
                    clr2.setVisibility(View.GONE);
                    clr3.setVisibility(View.GONE);

                    // Closing with bk_img still runs the dismiss listener, so the list is
                    // refreshed.
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            input.dismiss();
                        }
                    });


gname.setFocusable(true);
gname.requestFocus();
gname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
@Override
public void onFocusChange(View v, boolean hasFocus) {
    if(hasFocus) {
        input.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
        }
        });

// Clear-icon pattern again: the icon is visible only while the field has text.
bname.addTextChangedListener(new TextWatcher() {
@Override
public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {

        if(s.length() > 0){
        clr1.setVisibility(View.VISIBLE);

        }else{
        clr1.setVisibility(View.GONE);
        }
        }

@Override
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
@Override
public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {

        if(s.length() > 0){
        clr.setVisibility(View.VISIBLE);

        }else{
        clr.setVisibility(View.GONE);
        }
        }

@Override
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
@Override
public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {

        if(s.length() > 0){
        clr2.setVisibility(View.VISIBLE);

        }else{
        clr2.setVisibility(View.GONE);
        }
        }

@Override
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
@Override
public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {

        if(s.length() > 0){
        clr3.setVisibility(View.VISIBLE);

        }else{
        clr3.setVisibility(View.GONE);
        }
        }

@Override
public void afterTextChanged(Editable s) {

        }
        });

clr3.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
    pro.setText("");
        }
        });
                    // The first row of the PROFILE match fills the form.
                    SQLiteDatabase db = dbadapter.getReadableDatabase();
                    Cursor cv1 = db.rawQuery("SELECT * FROM WEDDING WHERE PROFILE=?", new String[]{name});
                    cv1.moveToFirst();
                    String g = cv1.getString(cv1.getColumnIndex("GNAME"));
                    String b = cv1.getString(cv1.getColumnIndex("BNAME"));
                    String d = cv1.getString(cv1.getColumnIndex("DATE"));
                    String t = cv1.getString(cv1.getColumnIndex("TIME"));
                    String l = cv1.getString(cv1.getColumnIndex("LOCATION"));
                    String p = cv1.getString(cv1.getColumnIndex("PROFILE"));
                    cv1.close();

                    // setText fires the watchers, so non-empty fields show their clear icons.
                    bname.setText(b);
                    gname.setText(g);
                    loc.setText(l);
                    // The stored date and time texts mean the "Date" and "Time" check passes
                    // without using the pickers.
                    dt.setText(d);
                    tm.setText(t);
                    pro.setText(p);

                    gname.setFocusable(true);
                    gname.requestFocus();
                    gname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                input.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                            }
                        }
                    });

                    // As in the expandable list's edit form, the pickers' values start at the
                    // stored date and time.
                    picked(d, t);
                    // Today's date and the current time are taken after picked runs, so the
                    // pickers open at now while the ch_ fields keep the stored values.
                    Calendar cal = Calendar.getInstance();
                    day = cal.get(Calendar.DAY_OF_MONTH);
                    month = cal.get(Calendar.MONTH);
                    year = cal.get(Calendar.YEAR);
                    hr = cal.get(Calendar.HOUR_OF_DAY);
                    mins = cal.get(Calendar.MINUTE);
if(hr>12){
hour=cal.get(Calendar.HOUR_OF_DAY);
}else{
hour=hr;
}
                        // Same 12-hour conversion as the other forms: 14 becomes 2 PM, 12 stays 12
                        // PM.
                        if (hr > 12) {
                            hr = hr - 12;
                            am_pm=1;
                            AM_PM = "PM";
                        }else if(hr == 12){
                            am_pm=1;
                            AM_PM = "PM";
						} else {
                            am_pm=0;
                            AM_PM = "AM";
                        }
                    // Same checks as the expandable list's edit save, but once they pass the row
                    // is updated without querying whether the new profile name is already in use.
                    save.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            String b_name = bname.getText().toString();
                            String g_name = gname.getText().toString();
                            String p=pro.getText().toString();
                            String locn = loc.getText().toString();
                            String dates = dt.getText().toString();
                            String times = tm.getText().toString();
                            String wed_date;

                            // ch_month comes from picked or from the date picker, zero-based
                            // either way.
                            String monthString = new DateFormatSymbols().getShortMonths()[ch_month];

                            // Ordinal suffix rule is identical to the other save handlers: 22
                            // gives "22nd", 13 gives "13th".
                            if (ch_day == 1 || ch_day == 21 || ch_day == 31) {
                                wed_date = dayofweek + "," + ch_day + "st of " + monthString + " " + ch_year;
                            } else if (ch_day == 2 || ch_day == 22) {
                                wed_date = dayofweek + "," + ch_day + "nd of " + monthString + " " + ch_year;
                            } else if (ch_day == 3 || ch_day == 23) {
                                wed_date = dayofweek + "," + ch_day + "rd of " + monthString + " " + ch_year;
                            } else {
                                wed_date = dayofweek + "," + ch_day + "th of " + monthString + " " + ch_year;
                            }
                            // Short non-empty values are rejected before empty ones, as in the
                            // other save handlers.
                            if (!g_name.equals("") && g_name.length() <= 2) {
                                Toast.makeText(getActivity(), "BrideGroom name should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                            }
                            else if (!b_name.equals("") && b_name.length() <= 2) {
                                Toast.makeText(getActivity(), "Bride name should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                            }
                             else if (!locn.equals("") &&locn.length()<=2) {
                                Toast.makeText(getActivity(), "Venue should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                            } else if (!p.equals("") &&p.length()<=2) {
                                Toast.makeText(getActivity(), "Profile name should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                            }
                            else if (g_name.length() == 0) {
                                Toast.makeText(getActivity(), "BrideGroom name is empty", Toast.LENGTH_SHORT).show();
                            } else if (b_name.length() == 0) {
                                Toast.makeText(getActivity(), "Bride name is empty", Toast.LENGTH_SHORT).show();
                            } else if (dt.getText().toString().equals("Date") || tm.getText().toString().equals("Time")) {
                                Toast.makeText(getActivity(), "Select Date and Time", Toast.LENGTH_SHORT).show();
                            } else if (locn.length() == 0) {
                                Toast.makeText(getActivity(), "Location is empty", Toast.LENGTH_SHORT).show();
								} else if (p.length() == 0||p.contains("'")||p.contains("'")) {
									Toast.makeText(getActivity(), "Enter a valid profile name", Toast.LENGTH_SHORT).show();
								} else {
                                // The current moment is taken first; dt gives day, month and year,
                                // and the month is made zero-based.
                                Calendar cal = Calendar.getInstance();
                                StringTokenizer st = new StringTokenizer(dates, "/");
                                int day = Integer.parseInt(st.nextToken());
                                int month = Integer.parseInt(st.nextToken());
                                int year = Integer.parseInt(st.nextToken());
                                month = month - 1;
                                Calendar cals = Calendar.getInstance();
                                // Time of day comes from ch_hour and ch_min, set by picked or by
                                // the time picker.
                                cals.set(year, month, day, ch_hour, ch_min, 0);
                                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                                Date date = new Date();
                                try {

                                    // Round trip through the seconds pattern drops milliseconds
                                    // before the comparison.
                                    date = sdf.parse(sdf.format(cals.getTime()));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                long nw = cal.getTimeInMillis();
                                Date now = new Date(nw);
                                // A moment not strictly after now keeps the form open with the
                                // toast.
                                if (!compare2Date(date,now)) {
                                    Toast.makeText(getActivity(), "Set Date & Time for Upcoming Days", Toast.LENGTH_SHORT).show();
                                } else  {
                                    input.dismiss();
                                    // name is the row to change and p the profile name written to
                                    // it.
                                    loginDataBaseAdapter.updateWedding(name, g_name, b_name, dates, wed_date, times, locn, p);
									Toast.makeText(getActivity(), "Profile updated successfully", Toast.LENGTH_SHORT).show();
                                    Intent in = new Intent(getActivity(), Wedding_Parallax.class);
                                    getActivity().finish();
                                    startActivity(in);
                                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                }
								}
                                }
                    });

                    date.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            // Opens at today's date, as in the other forms.
                            DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.DialogTheme, mDateSetListener, year, month, day);
                            dialog.show();

                        }
                    });

                    time.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Opens at the current hour and minute, 12-hour display.
                            TimePickerDialog dialog = new TimePickerDialog(getActivity(), R.style.DialogTheme, mTimeSetListener, hour, mins, false);
                            dialog.show();
                        }
                    });

                    input.show();

                    // Dismissal refreshes the list through onResume and hides the keyboard.
                    input.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            onResume();
                            input.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        }
                    });
                   input.show();
                }
            });

            // Same confirmation and delete steps as the expandable list's delete action.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String name = v.getTag().toString();

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Are you sure want to delete this profile?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The DELETE runs once moveToFirst moves the cursor, then the cursor
                            // is closed.
                            SQLiteDatabase db = dbadapter.getReadableDatabase();
                            Cursor cv2 = db.rawQuery("DELETE FROM WEDDING WHERE PROFILE=?", new String[]{name});
                            cv2.moveToFirst();
                            cv2.close();
							Toast.makeText(getActivity(), "Profile deleted successfully", Toast.LENGTH_SHORT).show();
                            // The hosting activity finishes, Manage_Profiles starts, and TABS is
                            // set to 1.
                            Intent in = new Intent(getActivity(), Manage_Profiles.class);
                            getActivity().finish();
                            startActivity(in);
                            sp.putInt(getActivity(),"TABS",1);
                            alert.dismiss();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alert.dismiss();
                        }
                    });
                    // Assigned before show so the Yes and No handlers can dismiss it through the
                    // field.
                    alert = builder.create();
                    alert.show();
                }
            });

            return convertView;
        }
    }
    /**
     * Rebuilds the profile list each time the fragment resumes and each time a form dialog calls
     * it on dismissal; retrieve runs before the superclass call.
     */
    @Override
    public void onResume() {
        retrieve();

        super.onResume();	}
    /**
     * One list entry; retrieve fills only name, with the PROFILE column value.
     */
    public class Items {

        /**
         * The profile name shown in the list and used as the tag for the edit and delete actions.
         */
        String name;
        /**
         * A second text value with its own getter and setter; retrieve does not set it.
         */
        String Count;

        public String getCount() {
            return Count;
        }

        public void setCount(String Count) {
            this.Count = Count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * Stores the chosen date in ch_year, ch_month and ch_day for the save handlers and shows it in
     * dt of the current form.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int monthOfYear, int dayOfMonth) {
            ch_year = selectedYear;
            ch_month = monthOfYear;
            ch_day = dayOfMonth;

            // monthOfYear is zero-based, so 1 is added: day 5 with month index 2 is written as
            // "5/3/" followed by the year, the form save and picked both split on slashes.
            dt.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + selectedYear);
            dt.setTextSize(14);
            // The deprecated Date constructor counts years from 1900; "EE" gives the short weekday
            // name used in the stored date text.
            dayofweek = DateFormat.format("EE", new Date(selectedYear - 1900, monthOfYear, dayOfMonth)).toString();

        }
    };

    /**
     * Stores the chosen time for the save handlers and writes it into tm of the current form in
     * 12-hour form.
     */
    private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int min) {

            // The 24-hour value is saved before hourOfDay is rewritten below, so the future-date
            // check uses hours 0 to 23.
            ch_hour=hourOfDay;
            ch_min=min;

            Calendar dateCalendar = Calendar.getInstance();
            dateCalendar.set(Calendar.MINUTE, min);
            // Formatting only the minute field with "mm" pads it to two digits, so minute 5
            // becomes "05".
            String minname = new SimpleDateFormat("mm").format(dateCalendar.getTime());
// 15 shows as "3:05 PM", 12 stays 12 with PM, 0 shows as 12 with AM, and other hours below 12
// keep their value with AM.
if(hourOfDay>12)
{
hourOfDay-=12;
    am_pm=1;
    AM_PM="PM";
}
else if(hourOfDay == 12) {
    am_pm=1;
    AM_PM = "PM";
}
else{
    if(hourOfDay == 0) hourOfDay = 12;
    am_pm=0;
    AM_PM = "AM";

}

// Written as hour, colon, padded minutes, a space and AM or PM, the form picked later splits on
// colon and space.
tm.setText(hourOfDay + ":" + minname + " " + AM_PM);
// The same text size as mDateSetListener gives dt.
tm.setTextSize(14);

        }
    };

}
