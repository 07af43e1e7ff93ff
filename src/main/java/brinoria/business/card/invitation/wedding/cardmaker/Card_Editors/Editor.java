/*
 * Builds a new horizontal business card. open takes the background and text colour from the
 * downloaded card named in preferences and adds one item per filled profile detail. It then lays
 * them out and writes each item to DRAFTS and the background through insert_bg. V_Editor reuses
 * all of this, changing only the type, background and colour hooks. Save renders to
 * NewVisitingCard and records the name with insertname, and Back asks whether to also keep the
 * items in TEMP as a draft.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Card_Editors;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import brinoria.business.card.invitation.wedding.cardmaker.Activities.mycards_view;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.view.BubbleInputDialog;
import brinoria.business.card.invitation.wedding.cardmaker.view.BubbleTextView;

/**
 * Makes a new horizontal business card "Proj" + FLAG from a downloaded card and the profile's
 * details. Its items are kept in DRAFTS from the start; Save makes it a card, Back may keep it as
 * a draft.
 */
public class Editor extends CardEditor {
    /** The open project's name; the input dialogs key their "fontface" preferences with it. */
    public static String str;

    @Override
    protected boolean vertical() {
        return false;
    }

    /**
     * The type letter recorded with the project name; V_Editor gives V.
     */
    protected String type() {
        return "H";
    }

    protected byte[] background() {
        return cardMaster(sp.getInt(this, "CARD_ID"));
    }

    protected String backgroundType() {
        return sp.getString(this, "CARD_TYPE");
    }

    protected String backgroundValue() {
        return String.valueOf(sp.getInt(this, "CARD_ID"));
    }

    protected String textColor() {
        return cardColor(sp.getString(this, "CARD_NAME"));
    }

    @Override
    protected void open() {
        // The name comes from FLAG, which is only read here, so equal FLAG values give the same
        // project name.
        project = "Proj" + sp.getInt(this, "FLAG");
        str = project;
        byte[] background = background();
        setBackground(background);
        String color = textColor();
        // Items start at 0,0 in 12 sp, and stack moves them before any row is written.
        for (String text : profile()) addItem(text, "", color, "nb", "ni", "nu", 0, 0, spToPx(12), 0);
        stack(false);
        // Rows are inserted after stack, so the stored positions are the laid-out ones.
        for (BubbleTextView item : items)
            loginDataBaseAdapter.insert_draft(project, item.getmStr(), item.getFont(), item.getColor(), x(item), y(item),
                    size(item), rotation(item), item.getBold(), item.getItalic(), item.getUnderline());
        loginDataBaseAdapter.insert_bg(project, backgroundType(), backgroundValue(), background);
    }

    /** The details of the profile named by NEW, else of the newest profile, that are filled in. */
    private List<String> profile() {
        // Uses the profile named by NEW, or the row with the highest ID when none matches.
        Cursor c = loginDataBaseAdapter.db.rawQuery("SELECT * FROM PERSONAL WHERE PROFILENAME=?", new String[]{sp.getString(this, "NEW")});
        if (c.getCount() == 0) {
            c.close();
            c = loginDataBaseAdapter.db.rawQuery("SELECT * FROM PERSONAL ORDER BY ID DESC LIMIT 1", null);
        }
        List<String> details = new ArrayList<>();
        // With no profile at all the list stays empty and the card opens with only its background;
        // otherwise the column order here is the order of items down the card.
        if (c.moveToFirst())
            for (String column : new String[]{"NAME", "DESIGNATION", "PLANT", "MOBILENUM", "EMAILID", "WEB", "ADDRESS"}) {
                String value = c.getString(c.getColumnIndex(column));
                // Null and empty details are skipped, so the items below move up without a gap.
                if (value != null && !value.equals("")) details.add(value);
            }
        c.close();
        return details;
    }

    @Override
    protected void edit(final BubbleTextView item) {
        BubbleInputDialog dialog = new BubbleInputDialog(this, item);
        dialog.setCompleteCallBack(new BubbleInputDialog.CompleteCallBack() {
            @Override
            public void onComplete(View view, String str, String font, String color, String bold, String italic, String underline) {
                apply(item, str, font, color, bold, italic, underline);
            }
        });
        dialog.setBubbleTextView(item, item.getmStr(), item.getFont(), item.getColor(), item.getBold(), item.getItalic(), item.getUnderline());
        dialog.show();
    }

    @Override
    protected void save() {
        render("NewVisitingCard");
        // The item rows are already in DRAFTS from open and the later updates, so only the name is
        // added here.
        loginDataBaseAdapter.insertname(project, type());
        go(mycards_view.class, R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Save as draft?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The TEMP rows copy the items' current state, and the DRAFTS rows from open stay
                // as they are.
                for (BubbleTextView item : items)
                    loginDataBaseAdapter.insert_temp(project, item.getmStr(), item.getFont(), item.getColor(), x(item), y(item),
                            size(item), rotation(item), item.getBold(), item.getItalic(), item.getUnderline());
                // Records the draft with the type letter, H here and V for V_Editor.
                loginDataBaseAdapter.insert_temp_thumb(project, type());
                render("DraftCards");
                goBack();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No leaves the DRAFTS and background rows written by open in place.
                goBack();
            }
        });
        builder.show();
    }
}
