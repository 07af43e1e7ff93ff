/*
 * Shows My Cards as a pager whose five pages, from TabsPagerAdapter1, are the saved cards of each
 * kind and the two draft lists.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import brinoria.business.card.invitation.wedding.cardmaker.Adapters.TabsPagerAdapter1;
import brinoria.business.card.invitation.wedding.cardmaker.R;

/**
 * My Cards: the saved cards and drafts, a tab each.
 */
public class mycards_view extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as Manage_Profiles, which supplies the mycard_pager view.
        setContentView(R.layout.activity_old__cards);
        ((ViewPager) findViewById(R.id.mycard_pager)).setAdapter(new TabsPagerAdapter1(getSupportFragmentManager()));
    }
}
