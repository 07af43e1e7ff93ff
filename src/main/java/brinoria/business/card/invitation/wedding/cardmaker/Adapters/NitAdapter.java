/*
 * Supplies the pages and tab titles for a one-tab pager whose only page is an English_Apps
 * fragment. getCount reads the tabtitles array, so page count and titles stay in step.
 * FragmentStatePagerAdapter calls getItem to build a new fragment whenever that page is needed.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import brinoria.business.card.invitation.wedding.cardmaker.Fragments.English_Apps;

public class NitAdapter extends FragmentStatePagerAdapter {
    private String tabtitles[] = new String[]{"English"};
    Context context;

    public NitAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int index) {

        // Index 0 is the only case, matching the single entry in tabtitles.
        switch (index) {
            case 0: {
                return new English_Apps();
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return tabtitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabtitles[position];
    }
}
