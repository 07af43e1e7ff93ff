/*
 * A FragmentPagerAdapter with a single page. getCount reports one page, and position 0 gives a new
 * Online_Vertical titled "Vertical". Any other index returns null from both getItem and
 * getPageTitle, and the stored context is never read here.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Online_Class;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class OnlinePagerAdapterV extends FragmentPagerAdapter {
	Context context;

	public OnlinePagerAdapterV(Context context, FragmentManager fm) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int index) {
		switch (index) {
			case 0:
				return new Online_Vertical();


		}
		return null;
	}


	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
			case 0:
				return "Vertical";
		}
		return null;
	}




}
