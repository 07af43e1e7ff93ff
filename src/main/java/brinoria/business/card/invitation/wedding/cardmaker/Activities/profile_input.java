/*
 * Collects a new profile from eight text fields, checks it, and stores it through
 * LoginDataBaseAdapter. Next to each field is a clear icon, shown only while that field has text;
 * tapping it empties the field. Save rejects any filled field shorter than three characters and
 * then requires a name. It inserts a row, updates the BACK and FLAG counters, and opens the next
 * screen chosen by the "FAB" and "MODE_SELECTION" preferences. The back icon and the hardware back
 * key both return to a screen chosen by "NEW_PROFILE_BACK". The database adapter opened in
 * onCreate is closed in onDestroy.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import brinoria.business.card.invitation.wedding.cardmaker.Card_Editors.Editor;
import brinoria.business.card.invitation.wedding.cardmaker.Card_Editors.V_Editor;
import brinoria.business.card.invitation.wedding.cardmaker.Database.LoginDataBaseAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.Online_Class.Downloaded_Cards;
import brinoria.business.card.invitation.wedding.cardmaker.Online_Class.View_Cards;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;

public class profile_input extends AppCompatActivity {
    EditText name,desg,com,mobile,email, addr,profile,pro,web;
    /**
     * The pairing of clear icon to field is not in name order: clear is for name, clr1 for com,
     * clr2 for desg, clr3 for web, clr4 for mobile, clr5 for email, clr6 for addr and clr7 for
     * profile.
     */
    ImageView img,clear,clr1,clr2,clr3,clr4,clr5,clr6,clr7;
    /**
     * loginDataBaseAdapter is the adapter that is opened and used for the insert on save.
     * onDestroy closes both adapters.
     */
    LoginDataBaseAdapter loginDataBaseAdapter,dbadapter;
    FloatingActionButton fab;
    Button ok;
    RelativeLayout nopro;
    AlertDialog alert;
    EditText nam;
    SharedPreference sp;
    Button save;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_profile_input);
        sp=new SharedPreference();
        loginDataBaseAdapter=new LoginDataBaseAdapter(getApplicationContext());
        // The adapter returned by open() is kept, so the save handler below writes through the
        // opened instance.
        loginDataBaseAdapter=loginDataBaseAdapter.open();
        dbadapter=new LoginDataBaseAdapter(getApplicationContext());

        // On Lollipop and above, setStatusBarColor only takes effect when the window draws the
        // system bar backgrounds and the translucent status flag is cleared, so both flags are set
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor("#303f9f"));
        }

        name = (EditText) findViewById(R.id.input_name);
        desg = (EditText) findViewById(R.id.input_desg);
        com = (EditText) findViewById(R.id.input_com);
        mobile = (EditText) findViewById(R.id.input_mobile);
        email = (EditText) findViewById(R.id.input_email);
        addr = (EditText) findViewById(R.id.input_addr);
        profile = (EditText) findViewById(R.id.input_proname);
        web= (EditText) findViewById(R.id.input_web);
        img=(ImageView)findViewById(R.id.img);

        clear=(ImageView)findViewById(R.id.clear);
        clr1=(ImageView)findViewById(R.id.clr1);
        clr2=(ImageView)findViewById(R.id.clr2);
        clr3=(ImageView)findViewById(R.id.clr3);
        clr4=(ImageView)findViewById(R.id.clr4);
        clr5=(ImageView)findViewById(R.id.clr5);
        clr6=(ImageView)findViewById(R.id.clr6);
        clr7=(ImageView)findViewById(R.id.clr7);

        // Every clear icon starts hidden. The text watchers below show an icon once its field
        // receives text.
        clear.setVisibility(View.GONE);
        clr1.setVisibility(View.GONE);
        clr2.setVisibility(View.GONE);
        clr3.setVisibility(View.GONE);
        clr4.setVisibility(View.GONE);
        clr5.setVisibility(View.GONE);
        clr6.setVisibility(View.GONE);
        clr7.setVisibility(View.GONE);

        // The name field gets focus first. SHOW_IMPLICIT asks for the keyboard without forcing it,
        // and the focus listener below keeps the keyboard visible whenever name regains focus.
        name.setFocusable(true);
        name.requestFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(name, InputMethodManager.SHOW_IMPLICIT);

        name.setOnFocusChangeListener ( new EditText.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Once name has focused, the keyboard is kept visible for this window, not
                    // only for this field.
                    profile_input.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });


        // The img icon works as a back arrow and routes exactly as the back key does in onKeyDown.
        // "DOWNLOAD" leads to Downloaded_Cards, "ONLINE" to View_Cards and "FAB" to
        // Manage_Profiles; any other value leads to Personal_Cards.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(sp.getString(profile_input.this.getApplicationContext(),"NEW_PROFILE_BACK").equals("DOWNLOAD"))
                {
                    Intent in=new Intent(getApplicationContext(),Downloaded_Cards.class);
                    // finish removes this screen from the back stack, so going back from the
                    // target screen does not return here. The launch that follows still goes ahead
                    // because finish only takes effect after this handler returns.
                    finish();
                    startActivity(in);
                    // The slide-in-from-left animation marks this as a move backwards. It must
                    // follow startActivity to apply to that transition.
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
                else if(sp.getString(profile_input.this.getApplicationContext(),"NEW_PROFILE_BACK").equals("ONLINE"))
                {
                    Intent in=new Intent(getApplicationContext(),View_Cards.class);
                    finish();
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
                else if(sp.getString(profile_input.this.getApplicationContext(),"NEW_PROFILE_BACK").equals("FAB"))
                {
                    Intent in=new Intent(getApplicationContext(),Manage_Profiles.class);
                    finish();
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
                else
                {
                    Intent in=new Intent(getApplicationContext(),Personal_Cards.class);
                    finish();
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
            }
        });

        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The clear icon's visibility follows the current length. Typing "a" shows it, and
                // deleting back to "" hides it again.
                if(s.length()>0)
                {
                    clear.setVisibility(View.VISIBLE);
                }
                else
                {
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
                // Setting empty text fires the watcher above with a length of zero, which hides
                // the icon again.
                name.setText("");
            }
        });


        // The designation field drives clr2.
        desg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0)
                {
                    clr2.setVisibility(View.VISIBLE);
                }
                else
                {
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
                desg.setText("");
            }
        });


        // The company field drives clr1.
        com.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0)
                {
                    clr1.setVisibility(View.VISIBLE);
                }
                else
                {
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
                com.setText("");
            }
        });

        // The web field drives clr3.
        web.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(s.length()>0)
                {
                    clr3.setVisibility(View.VISIBLE);
                }
                else
                {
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
                web.setText("");
            }
        });

        // The mobile field drives clr4.
        mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(s.length()>0)
                {
                    clr4.setVisibility(View.VISIBLE);
                }
                else
                {
                    clr4.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        clr4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobile.setText("");
            }
        });

        // The email field drives clr5.
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(s.length()>0)
                {
                    clr5.setVisibility(View.VISIBLE);

                }
                else
                {
                    clr5.setVisibility(View.GONE);
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        clr5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                email.setText("");
            }
        });

        // The address field drives clr6.
        addr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(s.length()>0)
                {
                    clr6.setVisibility(View.VISIBLE);
                }
                else
                {
                    clr6.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        clr6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addr.setText("");
            }
        });

        // The profile name field drives clr7.
        profile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0)
                {
                    clr7.setVisibility(View.VISIBLE);
                }
                else
                {
                    clr7.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        clr7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                profile.setText("");
            }
        });


        // The save button is looked up here rather than with the other views. Its handler reads
        // all fields at click time.
        save=(Button)findViewById(R.id.btn_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nameStr = name.getText().toString();
                String desgStr = desg.getText().toString();
                String comStr = com.getText().toString();
                String mobileStr = mobile.getText().toString();
                // Only the email is trimmed. In the other fields spaces count toward length: a
                // name of "  a" has length 3 and passes, while an email of " ab " trims to "ab"
                // with length 2 and is rejected.
                String emailStr = email.getText().toString().trim();
                String addrStr = addr.getText().toString();
                String profileStr = profile.getText().toString();
                String webStr=web.getText().toString();
                // Every optional field may be empty but not one or two characters long. The first
                // field that breaks this rule, in the order name, designation, company, mobile,
                // email, address and web, shows its toast and nothing is saved. The profile name
                // field is not checked.
                if (!nameStr.equals("") && nameStr.length() <= 2) {
                    Toast.makeText(getApplicationContext(), "Name should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                }
                else if (!desgStr.equals("") && desgStr.length() <= 2) {
                    Toast.makeText(getApplicationContext(), "Designation should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                }
                else if (!comStr.equals("") && comStr.length() <= 2) {
                    Toast.makeText(getApplicationContext(), "Company Name should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                }
                else if (!mobileStr.equals("") && mobileStr.length() <= 2) {
                    Toast.makeText(getApplicationContext(), "Mobile Number should be atleast in 3 numbers", Toast.LENGTH_SHORT).show();
                }
                else if (!emailStr.equals("") && emailStr.length() <= 2) {
                    Toast.makeText(getApplicationContext(), "Email should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                }
                else if (!addrStr.equals("") && addrStr.length() <= 2) {
                    Toast.makeText(getApplicationContext(), "Address should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                }
                else if (!webStr.equals("") && webStr.length() <= 2) {
                    Toast.makeText(getApplicationContext(), "Web address should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                }
                else {
                    // The required-name check runs after the length checks. An empty name together
                    // with a two-character designation therefore reports the designation first.
                    if (nameStr.equals("")) {
                        Toast.makeText(getApplicationContext(), "Enter a valid name", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Profile created Successfully", Toast.LENGTH_SHORT).show();
                        // The arguments go in the order name, designation, company, web, mobile,
                        // email, address, which is not the order of the fields on screen; it must
                        // match insertEntry's parameters. The last value is the "PRO_NAME"
                        // preference, not the profile name typed here.
                        loginDataBaseAdapter.insertEntry(nameStr, desgStr, comStr, webStr,mobileStr, emailStr, addrStr,sp.getString(profile_input.this.getApplicationContext(),"PRO_NAME"));
                        // BACK is reset to 0 and FLAG grows by one per saved profile; for example,
                        // a FLAG of 2 becomes 3.
                        sp.putInt(profile_input.this.getApplicationContext(), "BACK", 0);
                        sp.putInt(profile_input.this.getApplicationContext(), "FLAG", sp.getInt(profile_input.this.getApplicationContext(), "FLAG") + 1);

                        // The next screen depends on where the user came from. "FAB" equal to
                        // "FABCLICK" opens Personal_Cards. Otherwise, "MODE_SELECTION" equal to
                        // "HR" opens Editor, and any other value opens V_Editor.
                        if(sp.getString(profile_input.this.getApplicationContext(),"FAB").equals("FABCLICK"))
                        {
                            Intent in = new Intent(profile_input.this.getApplicationContext(), Personal_Cards.class);
                            finish();
                            startActivity(in);
                            // The slide-in-from-right animation marks forward movement, the
                            // opposite of the back routes.
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                        else if(sp.getString(profile_input.this.getApplicationContext(),"MODE_SELECTION").equals("HR")) {
                            Intent in = new Intent(profile_input.this.getApplicationContext(), Editor.class);
                            finish();
                            startActivity(in);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                        else {
                            Intent in = new Intent(profile_input.this.getApplicationContext(), V_Editor.class);
                            finish();
                            startActivity(in);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }

                        // The typed profile name is stored under "NEW" after the launch call.
                        // Because startActivity only queues the launch, this write still runs
                        // before the next screen is created.
                        sp.putString(profile_input.this.getApplicationContext(), "NEW", profileStr);
                        profile_input.this.finish();
                    }
                }

            }
        });
    }

    /**
     * The parent's onDestroy runs first, and then both database adapters are closed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginDataBaseAdapter.close();
        dbadapter.close();
    }


    /**
     * Only the back key gets extra handling. For every key the method still returns the parent's
     * result, so the framework's default handling follows the routing below.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:

                // The routing matches the img back icon and uses the same "NEW_PROFILE_BACK"
                // values and targets, each with the slide-in-from-left animation.
                if(sp.getString(getApplicationContext(),"NEW_PROFILE_BACK").equals("DOWNLOAD"))
                {
                    Intent in=new Intent(getApplicationContext(),Downloaded_Cards.class);
                    finish();
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
                else if(sp.getString(getApplicationContext(),"NEW_PROFILE_BACK").equals("ONLINE"))
                {
                    Intent in=new Intent(getApplicationContext(),View_Cards.class);
                    finish();
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
                else if(sp.getString(getApplicationContext(),"NEW_PROFILE_BACK").equals("FAB"))
                {
                    Intent in=new Intent(getApplicationContext(),Manage_Profiles.class);
                    finish();
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
                else
                {
                    Intent in=new Intent(getApplicationContext(),Personal_Cards.class);
                    finish();
                    startActivity(in);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }
                // break only leaves the switch. The parent's onKeyDown is still called after the
                // back routing.
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

}
