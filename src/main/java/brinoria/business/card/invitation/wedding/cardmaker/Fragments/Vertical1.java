/*
 * Shows a two-column grid of vertical card template images and, when one is tapped, sends the user
 * either into creating a first profile or straight into the card editor. onCreateView opens two
 * database adapters and builds the grid. Its touch listener counts the rows in the PERSONAL table:
 * with none, it asks for a profile name in a dialog and opens profile_input; otherwise it records
 * the chosen position and opens V_Editor. input_dialog is a separate full-screen form that
 * validates eight fields, inserts a PERSONAL row and opens V_Editor. Values for the next screens
 * are handed over through sp under string keys such as "VPosition" and "VCARD_TYPE".
 */
package brinoria.business.card.invitation.wedding.cardmaker.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.recyclerview.animators.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

import brinoria.business.card.invitation.wedding.cardmaker.Activities.profile_input;
import brinoria.business.card.invitation.wedding.cardmaker.Card_Editors.V_Editor;
import brinoria.business.card.invitation.wedding.cardmaker.Database.LoginDataBaseAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.MainActivity;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.RecyclerItemClickListener;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference1;

public class Vertical1 extends Fragment {
    ListView l1;
    /**
     * These form fields are assigned only inside input_dialog and read by its save handler, so
     * they stay null until that method has run.
     */
    EditText name, desg, com, mobile, email, web, addr, profile;
    Button save;
    TextView no_thing;
    /**
     * One clear button per form field, each hidden until its field has text: clear goes with name,
     * clr1 with com, clr2 with desg, clr3 with web, clr4 with mobile, clr5 with email, clr6 with
     * addr and clr7 with profile.
     */
    ImageView clear, clr1, clr2, clr3, clr4, clr5, clr6, clr7;
    /**
     * loginDataBaseAdapter is opened in onCreateView and used for inserts, while ldbadapter
     * supplies the readable database for the lookups; onDestroyView closes both.
     */
    LoginDataBaseAdapter loginDataBaseAdapter, ldbadapter;
    SharedPreference sp;
    SharedPreference1 sp1;
    CustomVAdapter cadapter;
    RecyclerView img_list;
    /**
     * The grid position saved under "VPosition" is an index into this 25-entry array, so the order
     * of entries matters to whatever later reads that key.
     */
    public static Integer[] images = {R.drawable.vc1, R.drawable.vc2,
            R.drawable.vc3, R.drawable.vc4, R.drawable.vc5, R.drawable.vc6,
            R.drawable.vc7, R.drawable.vc8, R.drawable.vc9, R.drawable.vc10,
            R.drawable.vc11, R.drawable.vc12, R.drawable.vc13, R.drawable.vc14,
            R.drawable.vc15, R.drawable.vc16, R.drawable.vc17, R.drawable.vc18,
            R.drawable.vc19, R.drawable.vc20, R.drawable.vc21, R.drawable.vc22,
            R.drawable.vc23, R.drawable.vc24, R.drawable.vc25,};
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.vertical1, container, false);

        loginDataBaseAdapter = new LoginDataBaseAdapter(getActivity());
        // Opened before any tap can reach insertEntry in input_dialog; the matching close is in
        // onDestroyView.
        loginDataBaseAdapter.open();
        ldbadapter = new LoginDataBaseAdapter(getActivity());
        sp = new SharedPreference();
        sp1 = new SharedPreference1();
        LinearLayout ads_vc = (LinearLayout) rootView.findViewById(R.id.ads_vc);
        // The ads_vc container is handed to MainActivity.adds together with the hosting activity.
        MainActivity.adds(getActivity(), ads_vc);
        no_thing = (TextView) rootView.findViewById(R.id.no_thing);
        // The grid is always filled from the fixed images array, so the empty-state text is hidden
        // from the start.
        no_thing.setVisibility(View.GONE);
        cadapter = new CustomVAdapter(getActivity(), images);
        img_list = (RecyclerView) rootView.findViewById(R.id.v_list);

        // Two columns, so the 25 templates fill 13 rows and the last row holds a single image.
        img_list.setLayoutManager(new GridLayoutManager(img_list.getContext(), 2));
        // The animation wrappers nest: the fade-in wrapper (700 ms) goes inside the
        // slide-from-bottom wrapper, so items fade and slide in together. The RecyclerView only
        // sees the outer wrapper, while cadapter still does the binding.
        AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(cadapter);
        alphaAdapter.setDuration(700);
        SlideInBottomAnimationAdapter slideadapter = new SlideInBottomAnimationAdapter(alphaAdapter);
        img_list.setAdapter(slideadapter);

        // The touch listener reports the tapped grid position, which is then used as the template
        // index into images.
        img_list.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        // Only the row count of PERSONAL is needed to choose a path, so the cursor
                        // is closed right after counting. The db reference stays in use by the
                        // name dialog's save handler further down.
                        SQLiteDatabase db = ldbadapter.getReadableDatabase();
                          Cursor cv1 = db.rawQuery(
                                "SELECT * FROM PERSONAL", null);
                        int count = cv1.getCount();
                        cv1.close();
                        // No saved profile exists yet, so a profile name is asked for before
                        // anything else.
                        if (count == 0) {

                            // These keys are written before the dialog opens, so they are already
                            // set even if the user backs out of the dialog.
                            sp.putInt(
                                    getActivity(),
                                    "VPosition", position);
                            sp.putInt(
                                    getActivity(),
                                    "VPRO", 0);

                            sp.putString(getActivity(), "MODE_SELECTION", "VR");
                            sp.putString(getActivity(), "FAB", "NOTFAB");
                            sp.putString(getActivity(), "VCARD_TYPE", "VERTICAL");
                            sp.putString(getActivity(), "BACK_PRESS", "PERSONAL");

                            // The dialog's EditText, Button and ImageView are locals that shadow
                            // the fields of the same names; the fields are left untouched on this
                            // path.
                            final Dialog profile_name = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                            profile_name.setContentView(R.layout.profile_name);
                            final EditText name = (EditText) profile_name.findViewById(R.id.input_proname);
                            final Button save = (Button) profile_name.findViewById(R.id.save);
                            // In the profile_name layout the clear button for the name field has
                            // the id clr7.
                            final ImageView clear = (ImageView) profile_name.findViewById(R.id.clr7);

                            name.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                    // The clear button is shown only while the field holds text,
                                    // e.g. after typing "J" it appears, and after deleting that
                                    // character it hides again.
                                    if (s.length() > 0) {
                                        clear.setVisibility(View.VISIBLE);
                                    } else {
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
                                    name.setText("");
                                }
                            });

                            save.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The checks run in order: empty, then two characters or
                                    // fewer, then an apostrophe. For example, "ab" fails the
                                    // length check, while "abc" passes it and goes on to the
                                    // duplicate lookup.
                                    if (name.getText().toString().length() == 0) {
                                        Toast.makeText(getActivity(), "Profile name should not be empty", Toast.LENGTH_SHORT).show();
                                    } else if (name.getText().toString().length() <= 2) {
                                        Toast.makeText(getActivity(), "Profile name should be atleast in 3 characters", Toast.LENGTH_SHORT).show();

                                    } else if (name.getText().toString().contains("'") || name.getText().toString().contains("'")) {
                                        // An apostrophe would end the quoted literal in the
                                        // PROFILENAME query below, so such names are stopped here.
                                        Toast.makeText(getActivity(), "Enter valid profile name", Toast.LENGTH_SHORT).show();

                                    } else {


                                        // Uses the db obtained when the grid item was tapped,
                                        // captured by this inner class.
                                        Cursor cv = db.rawQuery(
                                                "SELECT * FROM PERSONAL WHERE PROFILENAME='"
                                                        + name.getText().toString() + "'", null);
                                        // The name is unused, so the dialog closes, the name is
                                        // stored as PRO_NAME, and the activity is replaced by
                                        // profile_input.
                                        if (cv.getCount()==0) {
                                            profile_name.dismiss();
                                            sp.putString(getActivity(), "PRO_NAME", name.getText().toString());
                                            sp.putString(getActivity(), "NEW_PROFILE_BACK", "CARDS");
                                            Intent in = new Intent(getActivity(), profile_input.class);
                                            // finish only schedules the activity's end, so
                                            // getActivity stays usable for the startActivity call
                                            // that follows in the same callback.
                                            getActivity().finish();
                                            startActivity(in);

                                        }else{

                                            // On a duplicate name the profile dialog stays open
                                            // behind the alert, so the user can change the name
                                            // and press save again.
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setMessage("Profilename already exist!");
                                            builder.setPositiveButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
                                                            dialog.dismiss();

                                                        }
                                                    });

                                            AlertDialog alert = builder.create();
                                            alert.show();

                                        }
                                        // The cursor is closed on both branches, after the
                                        // decision has been made.
                                        cv.close();

                                    }
                                }
                            });

                            // Nothing happens until save is pressed; dismissing the dialog leaves
                            // the keys written above in place.
                            profile_name.show();

                        } else {
                            // At least one profile exists, so the chosen template goes straight to
                            // the editor.
                            sp.putInt(
                                    getActivity(),
                                    "VPosition", position);
                            sp.putInt(
                                    getActivity(),
                                    "VPRO", 0);
                            // sp1 is cleared before the editor opens, so nothing written to it
                            // earlier carries over into this editing session.
                            sp1.clearSharedPreference(getActivity());
                            // Reads FLAG and writes it back plus one, so each tap on this path
                            // raises it by one, e.g. 4 becomes 5.
                            sp.putInt(
                                    getActivity(),
                                    "FLAG", sp.getInt(
                                            getActivity(),
                                            "FLAG") + 1);

                            sp.putString(getActivity(),
                                    "VCARD_TYPE", "VERTICAL");
                            sp.putString(getActivity(), "BACK_PRESS", "PERSONAL");

                            // The current activity is finished and V_Editor is started. The slide
                            // transition is set after startActivity so that it applies to this
                            // switch.
                            Intent in = new Intent(getActivity(),
                                    V_Editor.class);
                            getActivity().finish();
                            startActivity(in);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }

                    }
                })
        );


        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loginDataBaseAdapter.close();
        ldbadapter.close();
    }



    /**
     * Opens a full-screen form that creates a profile for the template at index pos. On success it
     * saves the row, records pos under "VPosition" and replaces the activity with V_Editor.
     */
    public void input_dialog(final int pos) {
        final Dialog input = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Once the layout is set, the first child of the decor view is animated with
        // slide_in_bottom so the form rises into view.
        input.setContentView(R.layout.personal_input);
        ((ViewGroup) input.getWindow().getDecorView()).getChildAt(0).startAnimation(AnimationUtils.loadAnimation(
                getActivity(), R.anim.slide_in_bottom));
        name = (EditText) input.findViewById(R.id.input_name);
        desg = (EditText) input.findViewById(R.id.input_desg);
        com = (EditText) input.findViewById(R.id.input_com);
        mobile = (EditText) input.findViewById(R.id.input_mobile);
        email = (EditText) input.findViewById(R.id.input_email);
        addr = (EditText) input.findViewById(R.id.input_addr);
        profile = (EditText) input.findViewById(R.id.input_proname);
        web = (EditText) input.findViewById(R.id.input_web);
        clear = (ImageView) input.findViewById(R.id.clear);
        clr1 = (ImageView) input.findViewById(R.id.clr1);
        clr2 = (ImageView) input.findViewById(R.id.clr2);
        clr3 = (ImageView) input.findViewById(R.id.clr3);
        clr4 = (ImageView) input.findViewById(R.id.clr4);
        clr5 = (ImageView) input.findViewById(R.id.clr5);
        clr6 = (ImageView) input.findViewById(R.id.clr6);
        clr7 = (ImageView) input.findViewById(R.id.clr7);


        // Every field starts empty, so every clear button starts hidden; the text watchers below
        // show them as text arrives.
        clear.setVisibility(View.GONE);
        clr1.setVisibility(View.GONE);
        clr2.setVisibility(View.GONE);
        clr3.setVisibility(View.GONE);
        clr4.setVisibility(View.GONE);
        clr5.setVisibility(View.GONE);
        clr6.setVisibility(View.GONE);
        clr7.setVisibility(View.GONE);





        // Focus starts on the name field, which is also the field the show listener below opens
        // the keyboard for.
        name.setFocusable(true);
        name.requestFocus();

        // Whenever name regains focus, the dialog window asks for the soft keyboard to be kept
        // visible.
        name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    input.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    );
                }
            }
        });


        // name pairs with the clear button, and clicking it empties the field, which in turn hides
        // the button again through this watcher.
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clear.setVisibility(View.VISIBLE);
                } else {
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
                name.setText("");
            }
        });

        // desg pairs with clr2, not clr1; the button numbers do not follow the order of the
        // fields.
        desg.addTextChangedListener(new TextWatcher() {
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

                desg.setText("");
            }
        });
        // com pairs with clr1.
        com.addTextChangedListener(new TextWatcher() {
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
                com.setText("");

            }
        });
        // web pairs with clr3.
        web.addTextChangedListener(new TextWatcher() {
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
                web.setText("");
            }
        });
        // mobile pairs with clr4.
        mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clr4.setVisibility(View.VISIBLE);
                } else {
                    clr4.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clr4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobile.setText("");
            }
        });
        // email pairs with clr5.
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clr5.setVisibility(View.VISIBLE);
                } else {
                    clr5.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clr5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                email.setText("");
            }
        });
        // addr pairs with clr6.
        addr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clr6.setVisibility(View.VISIBLE);
                } else {
                    clr6.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clr6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addr.setText("");
            }
        });
        // profile pairs with clr7.
        profile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clr7.setVisibility(View.VISIBLE);
                } else {
                    clr7.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clr7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profile.setText("");
            }
        });
        // Looked up from the form layout; this replaces the save field each time input_dialog
        // runs.
        save = (Button) input.findViewById(R.id.btn_save);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All eight values are read once per press, and every check below works on these
                // snapshots.
                String n = name.getText().toString();
                String d = desg.getText().toString();
                String c = com.getText().toString();
                String m = mobile.getText().toString();
                String e = email.getText().toString();
                String a = addr.getText().toString();
                String p = profile.getText().toString();
                String w = web.getText().toString();


                // First pass: any optional field that is filled but shorter than three characters
                // is refused, checked in the order name, designation, company, mobile, email,
                // address, profile, web. Only the first failure shows a toast. For example,
                // designation "HR" stops here even if the email is also invalid. Mobile uses the
                // same length test, so "123" passes.
                if (!n.equals("") && n.length() <= 2) {
                    Toast.makeText(getActivity(), "Name should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                } else if (!d.equals("") && d.length() <= 2) {
                    Toast.makeText(getActivity(), "Designation should be atleast in 3 characters", Toast.LENGTH_SHORT).show();

                } else if (!c.equals("") && c.length() <= 2) {
                    Toast.makeText(getActivity(), "Company Name should be atleast in 3 characters", Toast.LENGTH_SHORT).show();

                } else if (!m.equals("") && m.length() <= 2) {
                    Toast.makeText(getActivity(), "Mobile Number should be atleast in 10 numbers", Toast.LENGTH_SHORT).show();

                } else if (!e.equals("") && e.length() <= 2) {
                    Toast.makeText(getActivity(), "Email should be atleast in 3 characters", Toast.LENGTH_SHORT).show();

                } else if (!a.equals("") && a.length() <= 2) {
                    Toast.makeText(getActivity(), "Address should be atleast in 3 characters", Toast.LENGTH_SHORT).show();

                } else if (!p.equals("") && p.length() <= 2) {
                    Toast.makeText(getActivity(), "Profile name should be atleast in 3 characters", Toast.LENGTH_SHORT).show();

                } else if (!w.equals("") && w.length() <= 2) {
                    Toast.makeText(getActivity(), "Web address should be atleast in 3 characters", Toast.LENGTH_SHORT).show();

                } else if (n.equals("")) {

                    // Name may be left out of the first pass, but it is required here.
                    Toast.makeText(getActivity(), "Enter a valid name", Toast.LENGTH_SHORT).show();

                } else if (p.equals("") || p.contains("'") || p.contains("'")) {
                    // Profile name must be non-empty and free of apostrophes, because it is placed
                    // inside a quoted SQL literal in the lookups below.
                    Toast.makeText(getActivity(), "Enter a valid profile name", Toast.LENGTH_SHORT).show();
                } else if (!e.equals("")) {

                    String EMAIL_PATTERN = "(([A-Za-z0-9_\\-\\.])+\\@([A-Za-z0-9_\\-\\.])+\\.([A-Za-z]{2,4}))(((;|,|; | ;| ; | , | ,){1}([A-Za-z0-9_\\-\\.])+\\@([A-Za-z0-9_\\-\\.])+\\.([A-Za-z]{2,4}))*)";
                    Pattern patt = Pattern.compile(EMAIL_PATTERN);
                    Matcher matcher = patt.matcher(e);
                    if (!matcher.matches()) {

                        Toast.makeText(getActivity(), "Invalid email address", Toast.LENGTH_SHORT).show();
                    } else {

                        // An email that was given and passes the pattern leads to the same
                        // duplicate check and insert as the empty-email branch further down.
                        SQLiteDatabase db = ldbadapter.getReadableDatabase();
                        Cursor cv1 = db.rawQuery(
                                "SELECT * FROM PERSONAL WHERE PROFILENAME='" + p + "'", null);
                        // The profile name must not already exist in PERSONAL. Only then is the
                        // row inserted.
                        if (cv1.getCount() == 0) {
                            Toast.makeText(getActivity(), "Profile created Successfully", Toast.LENGTH_SHORT).show();
                            // Arguments go in the order name, designation, company, web, mobile,
                            // email, address, profile, which differs from the order the fields
                            // were read above.
                            loginDataBaseAdapter.insertEntry(n, d, c, w, m, e, a, p);
                            // The template index passed to input_dialog is what the editor
                            // receives under "VPosition".
                            sp.putInt(
                                    getActivity(),
                                    "VPosition", pos);

                            // The activity is finished and V_Editor is started before "NEW" is
                            // written; both happen within this same click callback.
                            Intent in1 = new Intent(getActivity(), V_Editor.class);
                            getActivity().finish();
                            startActivity(in1);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                            sp.putString(getActivity(), "NEW", p);
                            input.dismiss();


                        } else {
                            // On a duplicate the form stays open with all entered values, so only
                            // the profile name needs changing.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("Already Exists! Give Another Name");
                            builder.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                        // Closed on both branches, after the count has decided the path.
                        cv1.close();


                    }

                } else {
                    // Reached only when the email field is empty. It repeats the duplicate check
                    // and insert from the branch above, without the email pattern test.
                    SQLiteDatabase db = ldbadapter.getReadableDatabase();
                    Cursor cv1 = db.rawQuery(
                            "SELECT * FROM PERSONAL WHERE PROFILENAME='" + p + "'", null);
                    if (cv1.getCount() == 0) {
                        Toast.makeText(getActivity(), "Profile created Successfully", Toast.LENGTH_SHORT).show();
                        loginDataBaseAdapter.insertEntry(n, d, c, w, m, e, a, p);
                        sp.putInt(
                                getActivity(),
                                "VPosition", pos);

                        Intent in1 = new Intent(getActivity(), V_Editor.class);
                        getActivity().finish();
                        startActivity(in1);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                        sp.putString(getActivity(), "NEW", p);
                        input.dismiss();


                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Already Exists! Give Another Name");
                        builder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                    cv1.close();

                }

            }
        });

        // Once the dialog is on screen, the keyboard is forced open for the name field, matching
        // the focus set earlier.
        input.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(name, InputMethodManager.SHOW_FORCED);
            }
        });

        // With ADJUST_NOTHING the full-screen window is neither resized nor panned when the
        // keyboard appears.
        input.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        );
        input.show();


    }





    /**
     * Inner adapter that binds each drawable id in imgList to one grid cell. Its item count, and
     * so the valid tap positions, come straight from that array.
     */
    public class CustomVAdapter extends RecyclerView.Adapter<CustomVAdapter.MyViewHolder> {
        SharedPreference sp;
        /**
         * Holds the most recently created view holder; binding uses the holder passed in, not this
         * field.
         */
        MyViewHolder holder;
        Integer[] imgList;
        Context context;
        private LayoutInflater inflater;

        public CustomVAdapter(Context context, Integer[] list) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.imgList = list;

        }

        /**
         * Each cell is inflated from the imglist layout; no view types are used, so every cell
         * looks the same.
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.imglist, parent, false);
            holder = new MyViewHolder(view);
            return holder;
        }

        /**
         * The bitmap is decoded again on every bind, with no caching. inSampleSize 3 asks the
         * decoder for a subsampled bitmap, so the thumbnails take far less memory than full-size
         * images.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            sp = new SharedPreference();
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 3;
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
                    imgList[position], options);
            holder.imgs.setImageBitmap(bm);

        }

        /**
         * Always the array length, 25 for the images array passed in by onCreateView.
         */
        @Override
        public int getItemCount() {
            return imgList.length;
        }

        /**
         * Looks up the item_imgs ImageView once per inflated cell so onBindViewHolder can set the
         * bitmap without searching again.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imgs;
            public MyViewHolder(View convertView) {
                super(convertView);
                imgs = (ImageView) itemView.findViewById(R.id.item_imgs);
            }
        }


    }


}
