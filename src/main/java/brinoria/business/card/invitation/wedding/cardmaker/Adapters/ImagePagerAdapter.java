/*
 * Feeds a ViewPager one page per online_values entry. Each page inflates imglist and hands its
 * ImageView and entry to CardImage.load. The page view itself is the object the pager keeps, so
 * adding, matching and removing all work on that same view.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import brinoria.business.card.invitation.wedding.cardmaker.Online_Class.CardImage;
import brinoria.business.card.invitation.wedding.cardmaker.Online_Class.online_values;
import brinoria.business.card.invitation.wedding.cardmaker.R;

/**
 * One page per card of a pack, its image from the card server.
 */
public class ImagePagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<online_values> cards;

    public ImagePagerAdapter(Context context, ArrayList<online_values> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        // The count follows the list as held, and the list is kept by reference, so changes to it
        // need notifyDataSetChanged on this adapter.
        return cards.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false and addView follows, so the page joins the container exactly once.
        View page = LayoutInflater.from(context).inflate(R.layout.imglist, container, false);
        CardImage.load((ImageView) page.findViewById(R.id.item_imgs), cards.get(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
