/*
 * Shows the personal and wedding profile lists as the two titled pages of one pager. An anonymous
 * TitledPagerAdapter makes each page's fragment when the pager asks for it. The page shown first
 * is read from the TABS preference.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import brinoria.business.card.invitation.wedding.cardmaker.Adapters.TitledPagerAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.Fragments.Personal;
import brinoria.business.card.invitation.wedding.cardmaker.Fragments.Wedding;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;

/**
 * The profiles: personal ones on tab 0, wedding ones on tab 1. It opens at the tab that TABS
 * names.
 */
public class Manage_Profiles extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old__cards);
        ViewPager pager = (ViewPager) findViewById(R.id.mycard_pager);
        // The two titles fix the page count at two, so getItem only sees 0 and 1, and anything but
        // 0 gives the Wedding list.
        pager.setAdapter(new TitledPagerAdapter(getSupportFragmentManager(), "Personal Profiles", "Wedding Profiles") {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new Personal() : new Wedding();
            }
        });
        // TABS picks the start page, so a stored 0 opens Personal and 1 opens Wedding.
        pager.setCurrentItem(new SharedPreference().getInt(this, "TABS"));
    }
}
