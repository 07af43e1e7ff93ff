/*
 * Base of every card editor. onCreate sizes the card area from the screen width, wires Save, then
 * calls the subclass's open, which names the project, sets the background and adds text items
 * through addItem. Each item reports back through the OperationListener calls: a move goes to
 * onMoved, which writes position, size and rotation to the project's rows, and an edit goes to the
 * subclass's dialog, whose result passes through apply and then stored. Subclasses choose the
 * orientation, the tables written and where Save and Back lead. render draws the finished card to
 * a JPEG.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Card_Editors;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import brinoria.business.card.invitation.wedding.cardmaker.Activities.Personal_Cards;
import brinoria.business.card.invitation.wedding.cardmaker.Activities.Wedding_Parallax;
import brinoria.business.card.invitation.wedding.cardmaker.Database.LoginDataBaseAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.Online_Class.Downloaded_Cards;
import brinoria.business.card.invitation.wedding.cardmaker.Online_Class.View_Cards;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;
import brinoria.business.card.invitation.wedding.cardmaker.view.BubbleTextView;

/**
 * What the card editors share: the card area with its background and text items, the moves and
 * edits of an item kept in the DRAFTS rows of the project, and the card rendered to an image.
 */
public abstract class CardEditor extends AppCompatActivity implements BubbleTextView.OperationListener {
    protected SharedPreference sp = new SharedPreference();
    protected LoginDataBaseAdapter loginDataBaseAdapter;
    protected FrameLayout card;
    protected ImageView card_bg;
    /**
     * Every item on the card in the order added; stack lays them out in this order and the
     * subclasses write their rows from it.
     */
    protected final List<BubbleTextView> items = new ArrayList<>();
    /**
     * Key of all the project's rows. It is set by open, so it stays null until then, and every
     * database call passes it.
     */
    protected String project;
    /**
     * Set in onCreate before open runs, so addItem, stack and render can rely on them.
     */
    protected int cardWidth, cardHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_editor);
        // The database is opened before open runs, since every subclass reads or inserts rows
        // there.
        loginDataBaseAdapter = new LoginDataBaseAdapter(this).open();
        card = (FrameLayout) findViewById(R.id.card);
        card_bg = (ImageView) findViewById(R.id.card_bg);
        int screen = getResources().getDisplayMetrics().widthPixels;
        // Example for a 1080 px wide screen: a vertical card is 648 wide and 1134 high (648*7/4),
        // and a horizontal one is 1080 wide and 617 high (4320/7 in integer division).
        cardWidth = vertical() ? screen * 3 / 5 : screen;
        cardHeight = vertical() ? cardWidth * 7 / 4 : cardWidth * 4 / 7;
        card.setLayoutParams(new FrameLayout.LayoutParams(cardWidth, cardHeight, Gravity.CENTER));
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // open comes last so the card size, the card views and the database are all ready for it.
        open();
    }

    /** Vertical cards stand 7:4, horizontal ones 4:7. */
    protected abstract boolean vertical();

    /** Names the project and puts its background and items on the card. */
    protected abstract void open();

    /** Opens the input dialog on an item. */
    protected abstract void edit(BubbleTextView item);

    protected abstract void save();

    @Override
    public void onEdit(BubbleTextView item) {
        edit(item);
    }

    @Override
    public void onMoved(BubbleTextView item) {
        // The item's current text identifies it here, as the old text does in stored, and
        // position, size and rotation go as strings.
        loginDataBaseAdapter.update_draft_tch(project, item.getmStr(), x(item), y(item), size(item), rotation(item));
    }

    /** What an input dialog hands back; a null colour keeps the item's colour. */
    protected void apply(BubbleTextView item, String text, String font, String color, String bold, String italic, String underline) {
        // The text before setStyle is kept because stored needs it to find the row once the text
        // has changed.
        String old = item.getmStr();
        item.setStyle(text, font, color == null ? item.getColor() : color, bold, italic, underline);
        stored(item, old);
    }

    /** Keeps the item's row in step after an edit; the row is found by the item's old text. */
    protected void stored(BubbleTextView item, String old) {
        // Every style and placement field is written, not only the changed ones, so the row
        // matches the item after any edit.
        loginDataBaseAdapter.update_draft(project, old, item.getmStr(), item.getFont(), item.getColor(), x(item), y(item),
                size(item), rotation(item), item.getBold(), item.getItalic(), item.getUnderline());
    }

    protected BubbleTextView addItem(String text, String font, String color, String bold, String italic, String underline,
                                     float x, float y, float size, float rotation) {
        BubbleTextView item = new BubbleTextView(this);
        // Text wraps at seven eighths of the card width, for example 945 px on a 1080 px
        // horizontal card.
        item.setMaxWidth(cardWidth * 7 / 8);
        // Size is in pixels: callers convert sp with spToPx, and saved sizes are getTextSize
        // pixels, so a reopened item keeps its size.
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        item.setStyle(text, font, color, bold, italic, underline);
        item.setX(x);
        item.setY(y);
        item.setRotation(rotation);
        // Registers this editor so the item's moves and edits reach onMoved and onEdit.
        item.setOperationListener(this);
        // Takes wrap-content size, with its place set by setX and setY rather than by layout
        // gravity.
        card.addView(item, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        items.add(item);
        return item;
    }

    /** Sets a new card's items one under another, from the left edge or centred. */
    protected void stack(boolean centred) {
        // The margin and the first top are a sixteenth of the card width, for example 67.5 px on a
        // 1080 px card.
        float margin = cardWidth / 16f, y = margin;
        for (BubbleTextView item : items) {
            if (centred) item.setGravity(Gravity.CENTER_HORIZONTAL);
            // Measures with at most the card width, so a wrapped item reports its wrapped size
            // before layout has run.
            item.measure(View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
            // A centred example: a 400 px item on a 648 px card gets x = 124.
            item.setX(centred ? (cardWidth - item.getMeasuredWidth()) / 2f : margin);
            item.setY(y);
            // Each top is the previous top plus that item's height, with no gap between items.
            y += item.getMeasuredHeight();
        }
    }

    protected float spToPx(float size) {
        // Uses the display's scaled density, so 12 sp follows the user's font scale.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
    }

    protected static String x(View item) {
        return String.valueOf(item.getX());
    }

    protected static String y(View item) {
        return String.valueOf(item.getY());
    }

    protected static String size(BubbleTextView item) {
        return String.valueOf(item.getTextSize());
    }

    protected static String rotation(View item) {
        return String.valueOf(item.getRotation());
    }

    protected void setBackground(byte[] image) {
        card_bg.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
    }

    /** A card downloaded into online.db. */
    protected byte[] cardMaster(int id) {
        SQLiteDatabase db = openOrCreateDatabase("online.db", Context.MODE_PRIVATE, null);
        Cursor c = db.rawQuery("select CARD from CARD_MASTER where CARDID=?", new String[]{String.valueOf(id)});
        // Gives null when no row has this id, but setBackground reads the array's length, so
        // callers need a card that exists.
        byte[] image = c.moveToFirst() ? c.getBlob(0) : null;
        c.close();
        db.close();
        return image;
    }

    /** The text colour stored for a downloaded card, black where there is none. */
    protected String cardColor(String name) {
        SQLiteDatabase db = openOrCreateDatabase("colors.db", Context.MODE_PRIVATE, null);
        Cursor c = db.rawQuery("select CVALUE from clrvalues where CNAME=?", new String[]{name});
        String color = c.moveToFirst() ? c.getString(0) : "#000000";
        c.close();
        db.close();
        return color;
    }

    /** A template drawable as PNG bytes, the form a background is kept in. */
    protected byte[] png(int drawable) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect, and the bytes decode back the same
        // way through setBackground.
        BitmapFactory.decodeResource(getResources(), drawable).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Draws the card into NBusinessCard/folder/Image-project.jpg on external storage. */
    protected File render(String folder) {
        // The file is named by the project, so rendering the same project again replaces its
        // image, and folder keeps new cards apart from drafts.
        File file = new File(Environment.getExternalStorageDirectory() + "/NBusinessCard/" + folder + "/Image-" + project + ".jpg");
        // Creates NBusinessCard and the folder when they are missing.
        file.getParentFile().mkdirs();
        // The bitmap has the card's set size, and card.draw paints the background and every item
        // at its current position and rotation.
        Bitmap image = Bitmap.createBitmap(cardWidth, cardHeight, Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(image));
        try {
            FileOutputStream out = new FileOutputStream(file);
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Closes this editor before the next screen starts, so the editor leaves the back stack, and
     * enter and exit give the slide direction.
     */
    protected void go(Class<?> screen, int enter, int exit) {
        finish();
        startActivity(new Intent(this, screen));
        overridePendingTransition(enter, exit);
    }

    /** Back to the screen that BACK_PRESS names. */
    protected void goBack() {
        // Any value other than WEDDING, ONLINE or DOWNLOADED leads to Personal_Cards.
        String back = sp.getString(this, "BACK_PRESS");
        Class<?> screen = Personal_Cards.class;
        if (back.equals("WEDDING")) screen = Wedding_Parallax.class;
        else if (back.equals("ONLINE")) screen = View_Cards.class;
        else if (back.equals("DOWNLOADED")) screen = Downloaded_Cards.class;
        go(screen, R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
