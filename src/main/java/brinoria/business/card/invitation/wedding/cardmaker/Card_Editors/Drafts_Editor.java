/*
 * Reopens a saved card. open reads the project name from the DRAFT preference, loads its
 * background from BACKGROUND_TEMPS, then rebuilds each item from the rows that items() selects, in
 * id order. Moves and edits then go through the inherited DRAFTS updates. Save redraws the image
 * in NewVisitingCard, and Back leaves without redrawing; both return to My Cards.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Card_Editors;

import android.database.Cursor;
import android.view.View;

import brinoria.business.card.invitation.wedding.cardmaker.Activities.mycards_view;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.view.BubbleTextView;
import brinoria.business.card.invitation.wedding.cardmaker.view.Draft_BubbleInputDialog;

/**
 * Reopens the saved horizontal card DRAFT from its DRAFTS rows and background; Save draws it
 * over its image.
 */
public class Drafts_Editor extends CardEditor {
    @Override
    protected boolean vertical() {
        return false;
    }

    /** The card's items: text, font, colour, bold, italic, underline, x, y, size, rotation. */
    protected String items() {
        // The column order is fixed because open reads by position, so a subclass that selects
        // from another table must keep it.
        return "SELECT VLS,TYPEFACE,COLOR,BOLD,ITALIC,UNDERLINE,POSX,POSY,TXT_SIZ,ROTATION FROM DRAFTS WHERE PROJNAME=? ORDER BY id";
    }

    @Override
    protected void open() {
        project = sp.getString(this, "DRAFT");
        // Editor.str is set as well, since the input dialogs key their fontface preferences with
        // it.
        Editor.str = project;
        Cursor c = loginDataBaseAdapter.db.rawQuery("SELECT IMAGES FROM BACKGROUND_TEMPS WHERE PROJNAME=?", new String[]{project});
        // With no background row, card_bg stays empty rather than failing.
        if (c.moveToFirst()) setBackground(c.getBlob(0));
        c.close();
        c = loginDataBaseAdapter.db.rawQuery(items(), new String[]{project});
        // Each item returns at its saved place and pixel size, and stack is not called, so the
        // saved layout stands.
        while (c.moveToNext())
            addItem(c.getString(0), text(c, 1, ""), text(c, 2, ""), text(c, 3, "nb"), text(c, 4, "ni"), text(c, 5, "nu"),
                    c.getFloat(6), c.getFloat(7), c.getFloat(8), c.getFloat(9));
        c.close();
    }

    /** Rows kept before the style columns came hold no style. */
    private static String text(Cursor c, int column, String none) {
        // A null style column gets the value a new item starts with: an empty font and colour,
        // then nb, ni and nu.
        return c.isNull(column) ? none : c.getString(column);
    }

    @Override
    protected void edit(final BubbleTextView item) {
        Draft_BubbleInputDialog dialog = new Draft_BubbleInputDialog(this, item);
        dialog.setCompleteCallBack(new Draft_BubbleInputDialog.CompleteCallBack() {
            @Override
            public void onComplete(View bubbleTextView, String str, String TextFont, String TextColor, String b, String i, String u) {
                apply(item, str, TextFont, TextColor, b, i, u);
            }
        });
        dialog.setBubbleTextView(item, item.getmStr(), item.getFont(), item.getColor(), item.getBold(), item.getItalic(), item.getUnderline());
        dialog.show();
    }

    @Override
    protected void save() {
        // Save only redraws the image, because each edit and move has already kept the rows
        // current.
        render("NewVisitingCard");
        go(mycards_view.class, R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onBackPressed() {
        go(mycards_view.class, R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
