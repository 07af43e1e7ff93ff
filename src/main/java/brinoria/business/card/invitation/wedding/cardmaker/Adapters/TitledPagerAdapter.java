/*
 * Gives subclasses the page count and tab titles from one array of titles, leaving them only
 * getItem to write.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Adapters;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * A pager of fragments, one page for each title.
 */
public abstract class TitledPagerAdapter extends FragmentPagerAdapter {
    private final String[] tabs;

    /**
     * The varargs array is kept as passed, and getPageTitle throws for a position outside it.
     */
    public TitledPagerAdapter(FragmentManager fm, String... tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position];
    }
}
