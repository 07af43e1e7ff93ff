/*
 * A TextView for one card text that keeps its style as strings beside the view and applies them in
 * setStyle. The getters hand back the strings last passed in, so they can be saved. Every touch
 * goes both to a double-tap detector and to the view's own drag code. The listener hears onEdit on
 * a double tap and onMoved once at the end of each gesture that moved the view.
 */
package brinoria.business.card.invitation.wedding.cardmaker.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * One text item of a card. It draws its text in its font, colour and bold, italic and underline
 * flags ("b"/"nb", "i"/"ni", "u"/"nu", as the input dialogs pass them); dragging moves it, and a
 * double tap asks its listener to edit it.
 */
public class BubbleTextView extends TextView {
    public interface OperationListener {
        void onEdit(BubbleTextView view);

        void onMoved(BubbleTextView view);
    }

    /**
     * Until setStyle runs, these defaults mean default font and colour, no bold, no italic and no
     * underline.
     */
    private String font = "", color = "", bold = "nb", italic = "ni", underline = "nu";
    private OperationListener listener;
    private final GestureDetector detector;
    private float lastX, lastY;
    /**
     * Set by any ACTION_MOVE in the current gesture and cleared on each ACTION_DOWN.
     */
    private boolean moved;

    public BubbleTextView(Context context) {
        super(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) listener.onEdit(BubbleTextView.this);
                return true;
            }
        });
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    /**
     * An empty font is the dialogs' first font, Aaargh; an empty colour is black.
     */
    public void setStyle(String text, String font, String color, String bold, String italic, String underline) {
        this.font = font;
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underline = underline;
        setText(text);
        // The asset name is the font string plus ".ttf"; for example, "Calligraffiti" loads
        // "Calligraffiti.ttf".
        Typeface face = Typeface.createFromAsset(getContext().getAssets(), (font.equals("") ? "Aaargh" : font) + ".ttf");
        // The flags are OR'ed together, so "b" with "i" gives BOLD | ITALIC, and "nb" with "ni"
        // gives the normal style 0.
        setTypeface(face, (bold.equals("b") ? Typeface.BOLD : 0) | (italic.equals("i") ? Typeface.ITALIC : 0));
        // A non-empty colour goes through Color.parseColor, for example "#64b5f6".
        setTextColor(color.equals("") ? Color.BLACK : Color.parseColor(color));
        // Only the underline bit is set or cleared, so the paint's other flags are kept.
        if (underline.equals("u")) setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        else setPaintFlags(getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
    }

    public String getmStr() {
        return getText().toString();
    }

    public String getFont() {
        return font;
    }

    public String getColor() {
        return color;
    }

    public String getBold() {
        return bold;
    }

    public String getItalic() {
        return italic;
    }

    public String getUnderline() {
        return underline;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because coordinates relative to the view shift
                // as the view itself moves; the screen delta is added to the view's position.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
                if (moved && listener != null) listener.onMoved(this);
                break;
        }
        // Stored after every event, including ACTION_DOWN, so the first move is measured from the
        // press point.
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
