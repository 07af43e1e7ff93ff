/*
 * Shows a swipeable set of pages with a tab strip of titles, each page supplied by
 * OldPagerAdapter. onCreate also reports a screen view named "Old Cards" to the analytics tracker
 * and puts a custom view with the title "Your Old Cards" into the action bar. All setup happens
 * once in onCreate; the activity keeps no state beyond it.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Activities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import brinoria.business.card.invitation.wedding.cardmaker.Adapters.OldPagerAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.Adapters.TabsPagerAdapter1;
import brinoria.business.card.invitation.wedding.cardmaker.App_analytics;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;

public class Old_Cards extends ActionBarActivity {
    private String[] tabs = {"Business Cards - Horizontal/Vertical","Wedding Cards"};
    private ActionBar actionBar;
    private TabsPagerAdapter1 mAdapter;
    private ViewPager viewPager;
    SharedPreference sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below Lollipop the window goes fullscreen, hiding the status bar; on Lollipop and above
        // the status bar stays visible.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_old__cards);
        // A thread policy that permits everything stops StrictMode from flagging disk or network
        // access made on this, the main, thread from here on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The cast requires the application class to be App_analytics. The screen name is set
        // before the hit is sent so that this view is counted under "Old Cards".
        App_analytics application = (App_analytics) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Old Cards");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        getSupportActionBar().setDisplayShowHomeEnabled(false);
        // Inflating with a null parent means the layout parameters of the layout's root are not
        // applied.
        View mActionBarView = getLayoutInflater().inflate(R.layout.my_action_bar1, null);
        TextView title = (TextView)mActionBarView.findViewById(R.id.action_name);
        title.setText("Your Old Cards");
        getSupportActionBar().setCustomView(mActionBarView);
        // setDisplayOptions with a single flag replaces the whole option mask, so only the custom
        // view is shown and the default title and home icon are not.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        sp=new SharedPreference();
           // The adapter works on the support fragment manager, so each page is a fragment hosted
           // by this activity.
           OldPagerAdapter adapter = new OldPagerAdapter(getSupportFragmentManager());
        ViewPager pager = (ViewPager) findViewById(R.id.mycard_pager);
        pager.setAdapter(adapter);
        PagerTabStrip pagerTabStrip = (PagerTabStrip)findViewById(R.id.pager_title_strip);
        pagerTabStrip.setDrawFullUnderline(true);
        pagerTabStrip.setTabIndicatorColor(Color.WHITE);
        // Only the direct children of the strip that are TextViews, its title labels, are
        // recoloured white, and only once at creation.
        for(int i = 0; i < pagerTabStrip.getChildCount(); ++i) {
            View nextChild = pagerTabStrip.getChildAt(i);
            if(nextChild instanceof TextView) {
                TextView textViewToConvert = (TextView) nextChild;
                textViewToConvert.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }




}
