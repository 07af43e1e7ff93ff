/*
 * Supplies the five My Cards pages: the saved horizontal, vertical and wedding cards, then the
 * horizontal and vertical drafts. The titles passed to TitledPagerAdapter set both the tab labels
 * and the count. getItem maps each index to its fragment in the same order.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import brinoria.business.card.invitation.wedding.cardmaker.Fragments.Horizontal_Drafts;
import brinoria.business.card.invitation.wedding.cardmaker.Fragments.Horizontal_cards;
import brinoria.business.card.invitation.wedding.cardmaker.Fragments.Vertical_Drafts;
import brinoria.business.card.invitation.wedding.cardmaker.Fragments.vertical_cards;
import brinoria.business.card.invitation.wedding.cardmaker.Fragments.wedding_cards;

/**
 * The pages of My Cards: the saved cards of each kind, then the drafts.
 */
public class TabsPagerAdapter1 extends TitledPagerAdapter {
    public TabsPagerAdapter1(FragmentManager fm) {
        // Adding a tab takes a title here and a case below at the same index.
        super(fm, "Horizontal", "Vertical", "Wedding", "Horizontal Drafts", "Vertical Drafts");
    }

    @Override
    public Fragment getItem(int index) {
        switch (index) {
            case 0:
                return new Horizontal_cards();
            case 1:
                return new vertical_cards();
            case 2:
                return new wedding_cards();
            case 3:
                return new Horizontal_Drafts();
            // Index 4, and anything beyond it, lands here.
            default:
                return new Vertical_Drafts();
        }
    }
}
