/*
 * Touch events go to a ScaleGestureDetector, which turns each pinch step into a post-scale of the
 * current image matrix around the focus point. The scale field tracks the total zoom so that every
 * step can be clamped.
 */
package brinoria.business.card.invitation.wedding.cardmaker.ImageZoom;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The image of a card in the full-screen viewer; a pinch zooms it between 1x and 4x around the
 * fingers, and back at 1x it fits the view again.
 */
public class TouchImageView extends ImageView {
    private final ScaleGestureDetector detector;
    private float scale = 1;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // factor is the part of this step that keeps scale within 1 to 4. At scale 3.5, a
                // step of 1.5 would give 5.25; that is clamped to 4, so factor is 4/3.5, about
                // 1.14.
                float factor = Math.max(1, Math.min(4, scale * d.getScaleFactor())) / scale;
                scale *= factor;
                Matrix zoom = new Matrix(getImageMatrix());
                zoom.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                // Returning to FIT_CENTER at exactly 1 makes the view refit the image; above 1,
                // MATRIX makes the computed matrix take effect.
                setScaleType(scale == 1 ? ScaleType.FIT_CENTER : ScaleType.MATRIX);
                setImageMatrix(zoom);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Two fingers belong to the zoom, not to the pager's swipe.
        if (event.getPointerCount() > 1) getParent().requestDisallowInterceptTouchEvent(true);
        detector.onTouchEvent(event);
        // Every event is consumed, so the detector keeps receiving the whole gesture.
        return true;
    }
}
