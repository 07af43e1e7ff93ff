/*
 * Shows a fixed list of five other apps as cards, each with a logo, banner, title, description and
 * a fixed rating, added one by one to a vertical container. Five parallel arrays supply the card
 * data, and the same loop index reads all of them. For each app, an installed-package check
 * decides which buttons show. Installed apps get open and share buttons. Apps that are not
 * installed get an install button. Each card and button stores its index as a view tag, and its
 * click handler reads the tag back to find the package name.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import brinoria.business.card.invitation.wedding.cardmaker.R;

public class English_Apps extends Fragment {
		
LinearLayout app_view;	
 /**
  * The five arrays below are parallel: entry i of each describes the same app, so they must keep
  * the same length and order. The loop runs over app_pack.length, so a shorter sibling array
  * throws ArrayIndexOutOfBoundsException.
  */
 String[] app_pack = {"brinoria.math.aptitude",
		 			  "com.brinoria.bestenglishgrammar",
	          		  "brinoria.math.logicalreasoning",
	          		  "brinoria.numberreasoningpuzzle",
	          		  "brinoria.quiz"};
       
 int[] app_logo = {R.drawable.aptitude,
				   R.drawable.grammar,
		           R.drawable.logical,
		           R.drawable.number,
		           R.drawable.quiz};
 
 int[] ads_back = {R.drawable.apt_ads,
				     R.drawable.eng_ads,
			         R.drawable.logical_ads,
			         R.drawable.nrp_ads,
			         R.drawable.quiz_ads};
 
 String[] app_tit = {"Aptitude Test and Preparation",
				     "Basic English Grammar Practice",
		             "Logical Reasoning Test",
		             "Number Reasoning Puzzle",
		             "General Knowledge Quiz"};
 
 String[] app_desc = {"Aptitude Test and Preparation app is a collection of quantitative ",
                      "English Grammar Free is the structure of expressions in the English language.",
		              "Logical reasoning Test plays a major role in all the competitive exams, bank exams and other entrance test of various institutions.",
		              "Simple and addictive game version! It kindles the Curiosity to know about next levels. ",
		              "GK Quiz is a form of game in which everything can assets their knowledge."};
		  
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		        View rootView = inflater.inflate(R.layout.nit_apps_viewlay, container, false);
		        app_view = (LinearLayout) rootView.findViewById(R.id.app_view);
		        
		      // One card is built and appended per package, in array order, so the screen order
		      // matches the arrays.
		      for(int i=0;i<app_pack.length;i++)
		      {
		        	LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    		// The card is inflated without a parent and only attached at the end of the
		    		// iteration by app_view.addView.
		    		final View main = inflater1.inflate(R.layout.nit_app_view, null);
		    		TextView app_title = (TextView) main.findViewById(R.id.app_title);
		    		ImageView img_logo = (ImageView) main.findViewById(R.id.img_logo);
		    		ImageView back_img = (ImageView) main.findViewById(R.id.back_img);
		    		final TextView app_dec = (TextView) main.findViewById(R.id.app_dec);
		    		RatingBar ratingBar = (RatingBar) main.findViewById(R.id.ratingBar);
		    		final Button install = (Button) main.findViewById(R.id.btn_ins);
		    		final Button open = (Button) main.findViewById(R.id.btn_open);
		    		final Button shr = (Button) main.findViewById(R.id.btn_shr);
		    		  
		    		// The two checks are exclusive, so exactly one button set stays visible. Each
		    		// check queries the package manager separately.
		    		if(appInstalledOrNot(app_pack[i]))
		    	     {

		    			install.setVisibility(View.GONE);
			        }
		    	    
		    		if(!appInstalledOrNot(app_pack[i]))
			    	 {

			    		open.setVisibility(View.GONE);
		    			shr.setVisibility(View.GONE);
			         }
		    	    
		    		// The rating is the same hard-coded 4.5 out of 5 for every card, not a value
		    		// read per app.
		    		ratingBar.setMax(5);
		    		ratingBar.setRating(4.5f);
		    		app_title.setText(app_tit[i]);
		    		app_dec.setText(app_desc[i]);
		    		img_logo.setImageResource(app_logo[i]);
		    		back_img.setImageResource(ads_back[i]);
		    		
		    		// The loop index is stored as a tag because the anonymous listeners run later.
		    		// Each listener parses the tag back to an int to index app_pack.
		    		main.setTag(i);
		    		 
		    		main.setOnClickListener(new OnClickListener() {
		    			public void onClick(View v) {
		    				// Tapping anywhere on the card opens the app's store listing page
		    				// through ACTION_VIEW. The referrer parameter marks the visit with
		    				// utm_source SMS_MORE.
		    				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+app_pack[Integer.parseInt(main.getTag().toString())] +"&referrer=utm_source%3DSMS_MORE"))); 
		    				
		    		    }
		    		});

		    		install.setTag(i);

		    		install.setOnClickListener(new OnClickListener()
		    	     {
		    		    public void onClick(View view)
		    		    {
		    		    	startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+app_pack[Integer.parseInt(install.getTag().toString())] +"&referrer=utm_source%3DSMS_MORE"))); 
		    		    }
		    	     });
                       
		    		
		    		open.setTag(i);
		   	    	open.setOnClickListener(new OnClickListener()
		   	    	 {
		   	    		 public void onClick(View view)
		   	    		 {
		   	    			// Launches the installed app through its launcher intent. This button
		   	    			// is only visible when the package was found installed while the card
		   	    			// was built.
		   	    			Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(app_pack[Integer.parseInt(open.getTag().toString())]);
		   	    		    startActivity(launchIntent);
		   	    		 }
		   	    	 });
		   	    	 
		    		
		    		shr.setTag(i);
		   	    	shr.setOnClickListener(new OnClickListener()
		   	    	 {
		   	    		 public void onClick(View view)
		   	    		 {
		   	    			
		    					// The share text is the description as currently shown, with the
		    					// download line appended directly after it. This link uses
		    					// utm_source SMS_SHARE, unlike the card and install links.
		    					String shareText = app_dec.getText().toString();
		    					shareText += "Click to download:\nhttp://play.google.com/store/apps/details?id="+ app_pack[Integer.parseInt(shr.getTag().toString())]+"&referrer=utm_source%3DSMS_SHARE";
		    					Intent i = new Intent(android.content.Intent.ACTION_SEND);
		    					i.setType("text/*");
		    					i.putExtra(Intent.EXTRA_TEXT, shareText);
		    					startActivity(Intent.createChooser(i, "Share via"));
		    				
		   	    		 }
		   	    	 });
		    		

                   app_view.addView(main);
		        }
		      
		      return rootView;
	}

	
	/**
	 * Treats a package as installed when getPackageInfo returns without throwing.
	 * NameNotFoundException means it is absent, so the result is false.
	 */
	private boolean appInstalledOrNot(String packageName) {
        
		PackageManager packageManager = getActivity().getPackageManager();
    	boolean app_installed = false;
    	try {
    	   packageManager.getPackageInfo(packageName,
    			  PackageManager.GET_ACTIVITIES);
    	   app_installed = true;
    	}
    	catch (PackageManager.NameNotFoundException e) {
    	   app_installed = false;
    	}
    	return app_installed;
    }

	    
}
