package brinoria.business.card.invitation.wedding.cardmaker.ImageZoom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image of a card in the full-screen viewer.
 */
public class TouchImageView extends ImageView {
    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
