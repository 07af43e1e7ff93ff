/*
 * Builds a wedding invitation. open picks a template or downloaded background, adds the QUOTES
 * text and then five wedding details, centres them down the card and writes each to WEDDING_PRO
 * with insert_wd. Edits update WEDDING_PRO by the old text through stored, and moves write
 * nothing. Save renders to NewWeddingCard and records the name as W. Back returns by BACK_PRESS
 * without saving.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Card_Editors;

import android.database.Cursor;
import android.view.View;

import brinoria.business.card.invitation.wedding.cardmaker.Activities.Wedding_Parallax;
import brinoria.business.card.invitation.wedding.cardmaker.Activities.mycards_view;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.view.BubbleInputDialog_W;
import brinoria.business.card.invitation.wedding.cardmaker.view.BubbleTextView;

/**
 * Makes a wedding invitation: the chosen quote and the wedding profile's details, centred one
 * under another on a template (CARD_TYPE "WEDDING_NORMAL") or a downloaded card
 * ("WEDDING_ONLINE"). Its items are kept in WEDDING_PRO.
 */
public class Wed_Editor extends CardEditor {
    /** The open project's name; the input dialog keys its "fontface" preferences with it. */
    public static String str;

    @Override
    protected boolean vertical() {
        return true;
    }

    @Override
    protected void open() {
        // The name comes from the clock, so each open starts a new project.
        project = "Wed" + System.currentTimeMillis();
        str = project;
        boolean online = sp.getString(this, "CARD_TYPE").equals("WEDDING_ONLINE");
        setBackground(online ? cardMaster(sp.getInt(this, "WCARD_ID")) : png(Wedding_Parallax.imagesnew[sp.getInt(this, "WPosition")]));
        String color = online ? cardColor(sp.getString(this, "WCARD_NAME")) : "#000000";
        // The quote is the first item, at 12 sp, above the details at 14 sp.
        addItem(sp.getString(this, "QUOTES"), "", color, "nb", "ni", "nu", 0, 0, spToPx(12), 0);
        // Uses the profile named by WNEW, or the newest by ID when none matches.
        Cursor c = loginDataBaseAdapter.db.rawQuery("SELECT * FROM WEDDING WHERE PROFILE=?", new String[]{sp.getString(this, "WNEW")});
        if (c.getCount() == 0) {
            c.close();
            c = loginDataBaseAdapter.db.rawQuery("SELECT * FROM WEDDING ORDER BY ID DESC LIMIT 1", null);
        }
        // Unlike Editor, no detail is skipped here, so each of the five columns takes a line.
        if (c.moveToFirst())
            for (String column : new String[]{"GNAME", "BNAME", "BRIEF", "TIME", "LOCATION"})
                addItem(c.getString(c.getColumnIndex(column)), "", color, "nb", "ni", "nu", 0, 0, spToPx(14), 0);
        c.close();
        // Centred layout: each item's x is half the width left over beside it.
        stack(true);
        // Only text and style go to WEDDING_PRO, and positions are not stored.
        for (BubbleTextView item : items)
            loginDataBaseAdapter.insert_wd(project, item.getmStr(), item.getColor(), item.getFont(), item.getBold(), item.getItalic(), item.getUnderline());
    }

    @Override
    protected void edit(final BubbleTextView item) {
        BubbleInputDialog_W dialog = new BubbleInputDialog_W(this, item);
        dialog.setCompleteCallBack(new BubbleInputDialog_W.CompleteCallBack() {
            @Override
            public void onComplete(View view, String txt, String color, String font, String bold, String italic, String underline) {
                // This dialog hands the colour before the font, and apply takes the font first,
                // hence the swapped order.
                apply(item, txt, font, color, bold, italic, underline);
            }
        });
        dialog.setBubbleTextView(item, item.getmStr(), item.getFont(), item.getColor(), item.getBold(), item.getItalic(), item.getUnderline());
        dialog.show();
    }

    @Override
    protected void stored(BubbleTextView item, String old) {
        loginDataBaseAdapter.update_wd(project, old, item.getmStr(), item.getColor(), item.getFont(), item.getBold(), item.getItalic(), item.getUnderline());
    }

    /** WEDDING_PRO keeps no positions. */
    @Override
    public void onMoved(BubbleTextView item) {
    }

    @Override
    protected void save() {
        render("NewWeddingCard");
        // W marks a wedding card in the names that insertname records.
        loginDataBaseAdapter.insertname(project, "W");
        go(mycards_view.class, R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }
}
