/*
 * Supplies three titled pages, Horizontal, Vertical and Wedding, built as Old_H, Old_V and Old_W.
 * The titles passed to TitledPagerAdapter fix the count at three.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import brinoria.business.card.invitation.wedding.cardmaker.Fragments.Old_H;
import brinoria.business.card.invitation.wedding.cardmaker.Fragments.Old_V;
import brinoria.business.card.invitation.wedding.cardmaker.Fragments.Old_W;

/**
 * The pages of Old Cards: the cards of each kind kept from earlier versions of the app.
 */
public class OldPagerAdapter extends TitledPagerAdapter {
    public OldPagerAdapter(FragmentManager fm) {
        super(fm, "Horizontal", "Vertical", "Wedding");
    }

    @Override
    public Fragment getItem(int index) {
        switch (index) {
            case 0:
                return new Old_H();
            case 1:
                return new Old_V();
            // Index 2 and anything past it fall to Old_W, so the title order must match the cases.
            default:
                return new Old_W();
        }
    }
}
