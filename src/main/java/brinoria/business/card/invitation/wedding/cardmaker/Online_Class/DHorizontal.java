/*
 * Lists the saved cards of type 'H' from CARD_MASTER in online.db in a two-column grid, and opens
 * a tapped card for editing. get_Images fills three lists in step: image bytes, card ids and
 * names, where index i of each comes from the same row. It must run after the empty-state views
 * are found and before the adapter receives imgs. A tap stores the card choice in shared
 * preferences. If the PERSONAL table is empty, it first asks for a new profile name and opens
 * profile_input; otherwise it bumps FLAG and opens Editor.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Online_Class;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

import brinoria.business.card.invitation.wedding.cardmaker.Activities.profile_input;
import brinoria.business.card.invitation.wedding.cardmaker.Adapters.DHorizontalAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.Card_Editors.Editor;
import brinoria.business.card.invitation.wedding.cardmaker.Database.LoginDataBaseAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.MainActivity;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.RecyclerItemClickListener;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;

public class DHorizontal extends Fragment
{
    RecyclerView img_list;
    /**
     * imgs, ids and names are parallel and indexed by grid position; only imgs is given to the
     * adapter.
     */
    ArrayList<byte[]> imgs=new ArrayList<byte[]>();
    DHorizontalAdapter cadapter;
    SQLiteDatabase db;
    /**
     * loginDataBaseAdapter is opened; ldbadapter only supplies getReadableDatabase for the
     * PERSONAL queries.
     */
    LoginDataBaseAdapter loginDataBaseAdapter,ldbadapter;
    LinearLayout nocards;
    TextView no_thing;
    SharedPreference sp;
    ArrayList<String> ids=new ArrayList<String>();
    ArrayList<String> names=new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.horizontal1, container, false);
        loginDataBaseAdapter = new LoginDataBaseAdapter(getActivity());
        loginDataBaseAdapter.open();
        ldbadapter =new LoginDataBaseAdapter(getActivity());
        // Opened before get_Images, which queries it.
        db=getActivity().openOrCreateDatabase("online.db", Context.MODE_PRIVATE, null);
        LinearLayout ads_hc=(LinearLayout) rootView.findViewById(R.id.ads_hc);
        MainActivity.adds(getActivity(),ads_hc);
        // Both views must be found before get_Images runs, since it toggles them.
        nocards=(LinearLayout)rootView.findViewById(R.id.nocards);
        no_thing=(TextView) rootView.findViewById(R.id.no_thing);
        sp=new SharedPreference();

        get_Images();
        cadapter=new DHorizontalAdapter(getActivity(),imgs);
        img_list = (RecyclerView) rootView.findViewById(R.id.h_list);
        img_list.setLayoutManager(new GridLayoutManager(img_list.getContext(), 2));
        // Items fade in over 700 ms inside a slide-in-from-bottom wrapper, and the outer wrapper
        // is the one set on the list.
        AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(cadapter);
        alphaAdapter.setDuration(700);
        SlideInBottomAnimationAdapter slideadapter = new SlideInBottomAnimationAdapter(alphaAdapter);
        img_list.setAdapter(slideadapter);

        img_list.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, final int position)
            {
                // This local shadows the field; here and in the save handler below, db is the
                // login database, not online.db.
                SQLiteDatabase db = ldbadapter.getReadableDatabase();
                Cursor cv1 = db.rawQuery("SELECT * FROM PERSONAL", null);
                int count = cv1.getCount();
                cv1.close();
                if(count == 0)
                {
                    // The card choice is written before the dialog opens, so it stays stored even
                    // if the dialog is cancelled.
                    sp.putInt(getActivity(),"Position",position);
                    sp.putInt(getActivity(), "PRO",3);
                    sp.putString(getActivity(),"MODE_SELECTION","HR");
                    sp.putString(getActivity(),"FAB","NOTFAB");
                    sp.putInt(getActivity(),"CARD_ID", Integer.parseInt(ids.get(position)));
                    sp.putString(getActivity(),"CARD_NAME",names.get(position));
                    sp.putString(getActivity(),"CARD_TYPE","ONLINE");
                    sp.putString(getActivity(),"BACK_PRESS","DOWNLOADED");
                    final Dialog profile_name = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
                    profile_name.setContentView(R.layout.profile_name);

                    final EditText name = (EditText) profile_name.findViewById(R.id.input_proname);
                    Button save = (Button) profile_name.findViewById(R.id.save);
                    final ImageView clear = (ImageView) profile_name.findViewById(R.id.clr7);

                    name.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            // The clear icon shows only while the field has text.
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


                    save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Checks run in order: empty, then length of 2 or less (for example
                            // "ab" is rejected and "abc" passes), then no apostrophe. A name with
                            // an apostrophe gets "Enter valid profile name".
                            if (name.getText().toString().length() == 0)
                            {
                                Toast.makeText(getActivity(), "Profile name should not be empty", Toast.LENGTH_SHORT).show();
                            } else if (name.getText().toString().length() <= 2)
                            {
                                Toast.makeText(getActivity(), "Profile name should be atleast in 3 characters", Toast.LENGTH_SHORT).show();
                            }
                            else if(!name.getText().toString().contains("'") && !name.getText().toString().contains("'"))
                            {

                                // Looks for a profile with exactly this name; the new one is
                                // accepted only when no row matches.
                                Cursor cv1 = db.rawQuery("SELECT * FROM PERSONAL WHERE PROFILENAME='" + name.getText().toString() + "'", null);
                                if (cv1.getCount() == 0)
                                {
                                    // With a unique name, the name is stored, NEW_PROFILE_BACK is
                                    // set to "DOWNLOAD" and PC to 0, and the host activity is
                                    // finished before profile_input starts.
                                    profile_name.dismiss();
                                    sp.putString(getActivity(),"PRO_NAME", name.getText().toString());
                                    sp.putString(getActivity(), "NEW_PROFILE_BACK", "DOWNLOAD");
                                    sp.putInt(getActivity(), "PC",0);
                                    Intent in = new Intent(getActivity(), profile_input.class);
                                    getActivity().finish();
                                    startActivity(in);

                                } else
                                {
                                    // On a duplicate name the alert is shown over the dialog,
                                    // which stays open for another try.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setMessage("Profilename already exist!");
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            dialog.dismiss();
                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                                cv1.close();
                            }
                            else
                            {
                                Toast.makeText(getActivity(), "Enter valid profile name", Toast.LENGTH_SHORT).show();
                            }


                        }
                    });

                    profile_name.show();


                }
                else
                {
                    // A profile already exists, so it goes straight to Editor, incrementing FLAG
                    // by one.
                    sp.putInt(getActivity(), "Position", position);
                    sp.putInt(getActivity(), "PRO", 3);
                    sp.putInt(getActivity(), "FLAG", sp.getInt(getActivity(), "FLAG") + 1);
                    // ids entries are parsed as ints; one that is not numeric throws
                    // NumberFormatException.
                    sp.putInt(getActivity(),"CARD_ID", Integer.parseInt(ids.get(position)));
                    sp.putString(getActivity(),"CARD_TYPE", "ONLINE");
                    sp.putString(getActivity(),"CARD_NAME", names.get(position));
                    sp.putString(getActivity(),"BACK_PRESS", "DOWNLOADED");

                    Intent in = new Intent(getActivity(), Editor.class);
                    getActivity().finish();
                    startActivity(in);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

            }
        }));

        return rootView;
    }
    /**
     * The lists are cleared and refilled only when rows are found. With no rows the lists are left
     * as they were and the nocards view is shown.
     */
    public void get_Images()
    {
        Cursor c=db.rawQuery("select * from CARD_MASTER where TYPE='H'", null);
        if(c.getCount() != 0)
        {
            imgs.clear();
            ids.clear();
            names.clear();

            no_thing.setVisibility(View.GONE);

            for(int i=0;i<c.getCount();i++)
            {
                c.moveToPosition(i);
                // The CARD column holds the image bytes written when the card was saved.
                imgs.add(c.getBlob(c.getColumnIndex("CARD")));
                ids.add(c.getString(c.getColumnIndex("CARDID")));
                names.add(c.getString(c.getColumnIndex("CNAME")));

            }
        }
        else
        {
            nocards.setVisibility(View.VISIBLE);
        }
        c.close();

    }

}
