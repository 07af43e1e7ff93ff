/*
 * Shows the downloaded vertical card designs as a two-column animated grid and sends a tapped card
 * either to profile creation or to the card editor. On creation it loads the CARD_MASTER rows of
 * type V from the local online.db into three parallel lists that share positions with the grid
 * adapter. A tap checks whether the PERSONAL table has any rows. With none, it stores the card
 * selection and asks for a new profile name; otherwise it stores the selection and opens V_Editor.
 * Both paths finish the hosting activity and start the next one with no intent extras, so the
 * selection travels only through shared preferences.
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
import brinoria.business.card.invitation.wedding.cardmaker.Adapters.DVerticalAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.Card_Editors.V_Editor;
import brinoria.business.card.invitation.wedding.cardmaker.Database.LoginDataBaseAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.MainActivity;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.RecyclerItemClickListener;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;

public class DVertical extends Fragment
{
	/**
	 * Parallel lists filled by get_Images: index i in each list describes the same CARD_MASTER row
	 * and grid position i.
	 */
	ArrayList<byte[]> imgs = new ArrayList<>();
	ArrayList<String> ids = new ArrayList<String>();
	ArrayList<String> names = new ArrayList<String>();
	RecyclerView img_list;
	DVerticalAdapter cadapter;
	/**
	 * Handle to online.db, used here only by get_Images; the click handler uses its own local
	 * readable database instead.
	 */
	SQLiteDatabase db;
	LoginDataBaseAdapter ldbadapter;
	SharedPreference sp;
	LinearLayout nocards;
	TextView no_thing;

	/**
	 * This instance is opened at once, while ldbadapter supplies the readable database used to
	 * look up profiles on each tap.
	 */
	LoginDataBaseAdapter loginDataBaseAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.vertical1, container, false);

		loginDataBaseAdapter = new LoginDataBaseAdapter(getActivity());
		loginDataBaseAdapter.open();
		ldbadapter=new LoginDataBaseAdapter(getActivity());
		// The database must be open before get_Images runs below.
		db=getActivity().openOrCreateDatabase("online.db", Context.MODE_PRIVATE, null);
		sp=new SharedPreference();

		LinearLayout ads_vc = (LinearLayout)rootView.findViewById(R.id.ads_vc);
		MainActivity.adds(getActivity(),ads_vc);

		nocards=(LinearLayout)rootView.findViewById(R.id.nocards);
		no_thing = (TextView)rootView.findViewById(R.id.no_thing);


		// Runs after nocards and no_thing are found, because it changes their visibility, and
		// before the adapter is built, because the adapter receives the imgs list.
		get_Images();
		cadapter = new DVerticalAdapter(getActivity(), imgs);
		img_list = (RecyclerView) rootView.findViewById(R.id.v_list);

		img_list.setLayoutManager(new GridLayoutManager(img_list.getContext(), 2));
		// The card adapter is wrapped twice: a 700 ms fade-in sits inside a slide-in-from-bottom
		// animation, and the outer wrapper is what the list displays.
		AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(cadapter);
		alphaAdapter.setDuration(700);
		SlideInBottomAnimationAdapter slideadapter = new SlideInBottomAnimationAdapter(alphaAdapter);
		img_list.setAdapter(slideadapter);


		img_list.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, final int position)
			{
				// This local db shadows the field, so every query in this handler, including the
				// name check inside the dialog, goes to the login database.
				SQLiteDatabase db = ldbadapter.getReadableDatabase();
				Cursor cv1=db.rawQuery("SELECT * FROM PERSONAL", null);
				int count = cv1.getCount();
				cv1.close();
				// An empty PERSONAL table means no profile exists yet.
				if(count==0)
				{
					// No profile yet: ask for a profile name before opening the editor
					sp.putInt(getActivity(),"VPosition",position);
					sp.putInt(getActivity(),"VPRO",3);
					sp.putString(getActivity(),"MODE_SELECTION","VR");
					sp.putString(getActivity(),"FAB","NOTFAB");

					// CARDID is stored as a string, so parseInt throws NumberFormatException if
					// the value is not an integer.
					sp.putInt(getActivity(),"VCARD_ID",Integer.parseInt(ids.get(position)));
					sp.putString(getActivity(),"VCARD_NAME",names.get(position));
					sp.putString(getActivity(),"VCARD_TYPE","ONLINE");
					sp.putString(getActivity(),"BACK_PRESS","DOWNLOADED");
					final Dialog profile_name = new Dialog(getActivity(),android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
					profile_name.setContentView(R.layout.profile_name);
					final EditText name = (EditText) profile_name.findViewById(R.id.input_proname);
					final Button save = (Button)profile_name.findViewById(R.id.save);
					final ImageView clear = (ImageView) profile_name.findViewById(R.id.clr7);
					// The clear icon is visible only while the field holds text, and tapping it
					// empties the field.
					name.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
						}

						@Override
						public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
							if (charSequence.length() > 0){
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
					save.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							// The checks run in order: an empty name, then a name of 1 or 2
							// characters (so "ab" is rejected and "abc" passes), then a name
							// containing an apostrophe falls to the final toast.
							if(name.getText().toString().length() == 0)
							{
								Toast.makeText(getActivity(),"Profile name should not be empty",Toast.LENGTH_SHORT).show();
							}
							else if(name.getText().toString().length() <= 2)
							{
								Toast.makeText(getActivity(),"Profile name should be atleast in 3 characters",Toast.LENGTH_SHORT).show();
							}
							else if(!(name.getText().toString().contains("'")) && !(name.getText().toString().contains("'")))
							{
								// The name is accepted only if no PERSONAL row already has the
								// same PROFILENAME.
								Cursor cv1=db.rawQuery("SELECT * FROM PERSONAL WHERE PROFILENAME='"+name.getText().toString()+"'", null);
								// For a unique name, the dialog closes and the name and flags are
								// stored before profile_input starts.
								if(cv1.getCount()==0)
								{
									profile_name.dismiss();
									sp.putString(getActivity(),"PRO_NAME",name.getText().toString());
									sp.putString(getActivity(),"NEW_PROFILE_BACK","DOWNLOAD");
									sp.putInt(getActivity(),"PC",1);
									Intent in = new Intent(getActivity(), profile_input.class);
									getActivity().finish();
									startActivity(in);
								}
								else
								{
									// For a duplicate name, the alert's OK button only closes the
									// alert, so the name dialog stays open for another try.
									AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
									builder.setMessage("Profilename already exist!");
									builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											dialog.dismiss();
										}
									});
									AlertDialog alert = builder.create();
									alert.show();
								}
								// The cursor is closed after either branch has used its count.
								cv1.close();
							}
							else
							{
								Toast.makeText(getActivity(),"Enter valid profile name",Toast.LENGTH_SHORT).show();
							}

						}
					});
					profile_name.show();
				}
				else
				{
					// When a profile already exists, the handler raises FLAG by one on every tap.
					// It does not write MODE_SELECTION or FAB as the other branch does.
					sp.putInt(getActivity(),"VPosition",position);
					sp.putInt(getActivity(),"VPRO",3);
					sp.putInt(getActivity(),"FLAG",sp.getInt(getActivity(),"FLAG")+1);
					sp.putInt(getActivity(),"VCARD_ID",Integer.parseInt(ids.get(position)));
					sp.putString(getActivity(),"VCARD_TYPE","ONLINE");
					sp.putString(getActivity(),"VCARD_NAME",names.get(position));
					sp.putString(getActivity(),"BACK_PRESS","DOWNLOADED");

					Intent in1 = new Intent(getActivity(), V_Editor.class);
					getActivity().finish();
					startActivity(in1);
					// Called after startActivity so that the slide animation applies to this
					// transition.
					getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
				}


			}
		}));

		return rootView;
	}

	/**
	 * Reads every CARD_MASTER row of type V into the parallel lists. When no rows match, it leaves
	 * the lists untouched and shows the nocards placeholder instead.
	 */
	public void get_Images()
	{
		Cursor c = db.rawQuery("select * from CARD_MASTER where TYPE='V'", null);
		if(c.getCount()!=0) {
			imgs.clear();
			ids.clear();
			names.clear();
			// This branch hides only no_thing and never changes nocards.
			no_thing.setVisibility(View.GONE);
			for (int i = 0; i < c.getCount(); i++) {
				c.moveToPosition(i);
				// Column indexes are looked up by name on every row, so the CARD, CARDID and CNAME
				// columns must exist.
				imgs.add(c.getBlob(c.getColumnIndex("CARD")));
				ids.add(c.getString(c.getColumnIndex("CARDID")));
				names.add(c.getString(c.getColumnIndex("CNAME")));
			}
		} else {
			nocards.setVisibility(View.VISIBLE);
		}
		c.close();
	}
}
