/*
 * Adds nothing to ViewPager except the attribute constructor, which lets the pager be declared in
 * a layout file.
 */
package brinoria.business.card.invitation.wedding.cardmaker.ImageZoom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the full-screen card viewer, whose pages show a TouchImageView.
 */
public class ExtendedViewPager extends ViewPager {
    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
