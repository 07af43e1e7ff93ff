/*
 * Reopens a draft kept in TEMP. It reuses Drafts_Editor's open with its own query and sends edits
 * and moves to the TEMP updates. Save turns the draft into a card: it replaces the project's
 * DRAFTS and IMAGE rows with the items as they stand, records the name, then renders through
 * Drafts_Editor.save.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Card_Editors;

import brinoria.business.card.invitation.wedding.cardmaker.Activities.mycards_view;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.view.BubbleTextView;

/**
 * Reopens the horizontal draft DRAFT from its TEMP rows. Save makes it a card; Back keeps it a
 * draft and redraws its image.
 */
public class Temp_Drafts_Editor extends Drafts_Editor {
    @Override
    protected String items() {
        // The same ten columns in the same order as the DRAFTS query, so open reads both alike.
        return "SELECT VALS,TYPE,COLOR,BOLD,ITALIC,UNDERLINE,POSX,POSY,TXT_SIZ,ROTATION FROM TEMP WHERE PROJNAME=? ORDER BY id";
    }

    @Override
    protected void stored(BubbleTextView item, String old) {
        loginDataBaseAdapter.update_temp(project, old, item.getmStr(), item.getFont(), item.getColor(), x(item), y(item),
                size(item), rotation(item), item.getBold(), item.getItalic(), item.getUnderline());
    }

    @Override
    public void onMoved(BubbleTextView item) {
        loginDataBaseAdapter.update_temp_tch(project, item.getmStr(), x(item), y(item), size(item), rotation(item));
    }

    /** The card's rows take the draft's state, in place of those it had. */
    @Override
    protected void save() {
        // Deleting first keeps the card's rows from holding old and new items together.
        loginDataBaseAdapter.db.delete("DRAFTS", "PROJNAME=?", new String[]{project});
        loginDataBaseAdapter.db.delete("IMAGE", "IMGNAME=?", new String[]{project});
        for (BubbleTextView item : items)
            loginDataBaseAdapter.insert_draft(project, item.getmStr(), item.getFont(), item.getColor(), x(item), y(item),
                    size(item), rotation(item), item.getBold(), item.getItalic(), item.getUnderline());
        // The type follows the orientation, so Temp_VDrafts_Editor records V without overriding
        // save.
        loginDataBaseAdapter.insertname(project, vertical() ? "V" : "H");
        super.save();
    }

    @Override
    public void onBackPressed() {
        // Back redraws the draft image so the drafts list shows the latest state.
        render("DraftCards");
        go(mycards_view.class, R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
