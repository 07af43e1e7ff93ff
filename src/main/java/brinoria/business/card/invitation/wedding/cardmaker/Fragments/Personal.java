/*
 * Reads every profile name from the PERSONAL table into names, which backs an expandable list with
 * one group per name and one action row under each. Adding a profile goes through a name dialog:
 * the name must pass refused, then it is stored in shared preferences and profile_input is
 * started. Editing fills a full-screen form from the profile's row and writes it back through
 * updateEntry, and deleting runs a DELETE after a confirmation. All of these use the one
 * LoginDataBaseAdapter opened in onCreateView, so onCreateView must run before any of them. Each
 * route that changes data or leaves the list finishes the host activity and starts the next screen
 * through go.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import brinoria.business.card.invitation.wedding.cardmaker.Activities.Manage_Profiles;
import brinoria.business.card.invitation.wedding.cardmaker.Activities.Personal_Cards;
import brinoria.business.card.invitation.wedding.cardmaker.Activities.profile_input;
import brinoria.business.card.invitation.wedding.cardmaker.Database.LoginDataBaseAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;

/**
 * Lists the personal profiles stored in the PERSONAL table, the twin of Wedding: add one through
 * the name dialog and profile_input, and open, edit or delete each.
 */
public class Personal extends Fragment {
    /**
     * FIELDS, COLUMNS and SHORT are parallel: index i of each refers to the same field. The edit
     * form's i-th view is filled from COLUMNS[i], and when it is too short SHORT[i] is shown, so
     * reordering one array without the others mismatches them. Index 0 is the name, the only field
     * that edit requires.
     */
    static final int[] FIELDS = {R.id.input_name, R.id.input_desg, R.id.input_com, R.id.input_mobile, R.id.input_email, R.id.input_addr, R.id.input_web};
    static final String[] COLUMNS = {"NAME", "DESIGNATION", "PLANT", "MOBILENUM", "EMAILID", "ADDRESS", "WEB"};
    static final String[] SHORT = {"Name should be atleast in 3 characters", "Designation should be atleast in 3 characters",
            "Company Name should be atleast in 3 characters", "Mobile Number should be atleast in 3 numbers",
            "Email should be atleast in 3 characters", "Address should be atleast in 3 characters",
            "Web address should be atleast in 3 characters"};

    ExpandableListView expv;
    /**
     * Filled by retrieve in the order the query returns rows; the adapter's group positions index
     * straight into this list.
     */
    ArrayList<String> names = new ArrayList<>();
    /**
     * The group that is open now, or -1 when none is; opening another group uses it to collapse
     * this one.
     */
    int lastExpandedPosition = -1;
    LoginDataBaseAdapter loginDataBaseAdapter;
    SharedPreference sp;

    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inf.inflate(R.layout.wedding, container, false);
        // The returned adapter's db field is the connection that every query and delete in this
        // class goes through.
        loginDataBaseAdapter = new LoginDataBaseAdapter(getActivity()).open();
        sp = new SharedPreference();
        expv = (ExpandableListView) rootView.findViewById(R.id.wed_list);
        // retrieve must come after expv is found, because it installs expv's adapter; when it
        // counts zero profiles, the nopro view is shown.
        if (retrieve() == 0) rootView.findViewById(R.id.nopro).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.wed_pro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog profile_name = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                profile_name.setContentView(R.layout.profile_name);
                final EditText name = (EditText) profile_name.findViewById(R.id.input_proname);
                profile_name.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String p = name.getText().toString();
                        // refused shows its own message on failure. With own null, any existing
                        // row with this name counts as taken.
                        if (refused(p, null)) return;
                        profile_name.dismiss();
                        // These preferences are written before go finishes the activity and starts
                        // profile_input, so they are in place when that screen opens.
                        sp.putString(getActivity(), "FAB", "FABCLICK");
                        sp.putString(getActivity(), "NEW_PROFILE_BACK", "FAB");
                        sp.putString(getActivity(), "PRO_NAME", p);
                        go(profile_input.class);
                    }
                });
                profile_name.show();
            }
        });
        return rootView;
    }

    /**
     * The name dialog's checks, in its order: empty, under 3 characters, an apostrophe, a name
     * that another profile has. Shows the first that fails.
     */
    boolean refused(String p, String own) {
        String message = null;
        if (p.length() == 0) {
            message = "Profile name should not be empty";
        } else if (p.length() <= 2) {
            message = "Profile name should be atleast in 3 characters";
        } else if (p.contains("'")) {
            message = "Enter valid profile name";
        }
        if (message != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            return true;
        }
        // p is bound as a parameter. A matching row makes the name taken unless p equals own. When
        // editing "Home" and keeping "Home", the count is 1 but p equals own, so it passes;
        // renaming it to another existing profile's name is refused.
        Cursor c = loginDataBaseAdapter.db.rawQuery("SELECT * FROM PERSONAL WHERE PROFILENAME=?", new String[]{p});
        boolean taken = c.getCount() > 0 && !p.equals(own);
        c.close();
        if (taken) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Profilename already exist!");
            builder.setPositiveButton("OK", null);
            builder.create().show();
        }
        // At this point the result is true only for a duplicate; the three format failures have
        // already returned true above.
        return taken;
    }

    /**
     * Finishes the host activity before starting screen, so Back from the new screen does not come
     * back here; the slide animation covers the switch. The fragment must still be attached, or
     * getActivity() returns null.
     */
    void go(Class<?> screen) {
        Activity activity = getActivity();
        activity.finish();
        startActivity(new Intent(activity, screen));
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Rebuilds names from every PERSONAL row, installs a fresh adapter over it and returns the
     * count. The expand listener keeps at most one group open: opening group 2 while group 0 is
     * open collapses group 0.
     */
    int retrieve() {
        Cursor cv1 = loginDataBaseAdapter.db.rawQuery("SELECT PROFILENAME FROM PERSONAL", null);
        names.clear();
        while (cv1.moveToNext()) names.add(cv1.getString(0));
        cv1.close();
        expv.setAdapter(new ExpandableListAdapter());
        expv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition)
                    expv.collapseGroup(lastExpandedPosition);
                lastExpandedPosition = groupPosition;
            }
        });
        return names.size();
    }

    /** A form like profile_input's, filled from the profile's row and saved over it. */
    void edit(final String name) {
        final Dialog input = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        input.setContentView(R.layout.activity_profile_input);
        final EditText profile = (EditText) input.findViewById(R.id.input_proname);
        Cursor c = loginDataBaseAdapter.db.rawQuery("SELECT * FROM PERSONAL WHERE PROFILENAME=?", new String[]{name});
        c.moveToFirst();
        // Copies each column of the profile's row into its matching form field through the
        // parallel arrays.
        for (int i = 0; i < FIELDS.length; i++)
            ((EditText) input.findViewById(FIELDS[i])).setText(c.getString(c.getColumnIndex(COLUMNS[i])));
        c.close();
        // The profile name field starts with the old name, so leaving it unchanged passes refused.
        profile.setText(name);
        input.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the form without saving anything.
                input.dismiss();
            }
        });
        input.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] values = new String[FIELDS.length];
                // Fields are optional, but a filled field needs at least 3 characters. A mobile
                // number of "12" shows SHORT[3] and stops the save at the first short field,
                // before later fields are checked.
                for (int i = 0; i < FIELDS.length; i++) {
                    values[i] = ((EditText) input.findViewById(FIELDS[i])).getText().toString();
                    if (!values[i].equals("") && values[i].length() <= 2) {
                        Toast.makeText(getActivity(), SHORT[i], Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Only the name, index 0, may be left empty.
                if (values[0].equals("")) {
                    Toast.makeText(getActivity(), "Enter a valid name", Toast.LENGTH_SHORT).show();
                    return;
                }
                String p = profile.getText().toString();
                // own is the old name, so keeping it passes, while taking another profile's name
                // is refused.
                if (refused(p, name)) return;
                input.dismiss();
                // The argument order is not FIELDS order: the old name comes first, then name,
                // designation and company, then web (values[6]) before mobile, email and address,
                // and the new profile name p last.
                loginDataBaseAdapter.updateEntry(name, values[0], values[1], values[2], values[6], values[3], values[4], values[5], p);
                Toast.makeText(getActivity(), "Profile updated successfully", Toast.LENGTH_SHORT).show();
                // Saving leaves the list for Personal_Cards instead of refreshing it.
                go(Personal_Cards.class);
            }
        });
        input.show();
    }

    /**
     * After a Yes, removes every PERSONAL row with this name, sets the TABS preference to 0 and
     * replaces this screen with Manage_Profiles; No only closes the dialog.
     */
    void delete(final String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Are you sure want to delete this profile?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SQLiteDatabase db = loginDataBaseAdapter.db;
                // The name is bound as a parameter of the DELETE.
                db.execSQL("DELETE FROM PERSONAL WHERE PROFILENAME=?", new Object[]{name});
                Toast.makeText(getActivity(), "Profile deleted successfully", Toast.LENGTH_SHORT).show();
                sp.putInt(getActivity(), "TABS", 0);
                go(Manage_Profiles.class);
            }
        });
        builder.setNegativeButton("No", null);
        builder.create().show();
    }

    /**
     * One group per profile name, each with a single child row of actions: done, edit and delete.
     */
    class ExpandableListAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return names.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every group has exactly one child, the row of action buttons.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return names.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return 1;
        }

        @Override
        public long getGroupId(int groupPosition) {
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
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.group_item, null);
            ((TextView) convertView.findViewById(R.id.proname)).setText(names.get(groupPosition));
            ((TextView) convertView.findViewById(R.id.count)).setText((groupPosition + 1) + ".");
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.child_item, null);
            // The name is read at bind time, so a recycled child view gets new listeners for the
            // profile it now shows.
            final String name = names.get(groupPosition);
            convertView.findViewById(R.id.rl_done).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens Personal_Cards; no profile name is stored before it.
                    go(Personal_Cards.class);
                }
            });
            convertView.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edit(name);
                }
            });
            convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete(name);
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
