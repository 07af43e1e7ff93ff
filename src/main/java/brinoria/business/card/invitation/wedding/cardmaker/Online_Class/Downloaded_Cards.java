/*
 * Makes sure the card tables exist by calling Online_Cards.tables and closing the handle at once,
 * then shows a three-tab pager whose titles and fragments match by position.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Online_Class;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import brinoria.business.card.invitation.wedding.cardmaker.Adapters.TitledPagerAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.R;

/**
 * The cards saved from the card server, a tab for each kind.
 */
public class Downloaded_Cards extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the side effect of creating the tables is wanted, so the returned database is
        // closed straight away.
        Online_Cards.tables(this).close();
        setContentView(R.layout.activity_old__cards);
        ((ViewPager) findViewById(R.id.mycard_pager)).setAdapter(new TitledPagerAdapter(getSupportFragmentManager(), "Horizontal", "Vertical", "Wedding") {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new DHorizontal();
                    case 1:
                        return new DVertical();
                    // Position 2, and any other position, falls to DWedding.
                    default:
                        return new DWedding();
                }
            }
        });
    }
}
