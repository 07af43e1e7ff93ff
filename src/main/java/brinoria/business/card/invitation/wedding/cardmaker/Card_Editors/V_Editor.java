/*
 * Builds a new vertical card through Editor's open, swapping its hooks. VCARD_TYPE decides whether
 * the background is the downloaded card at VCARD_ID or the Vertical1 template at VPosition. The
 * text colour and the stored background value follow the same choice.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Card_Editors;

import android.view.View;

import brinoria.business.card.invitation.wedding.cardmaker.Fragments.Vertical1;
import brinoria.business.card.invitation.wedding.cardmaker.view.BubbleInputDialog_V;
import brinoria.business.card.invitation.wedding.cardmaker.view.BubbleTextView;

/**
 * Makes a new vertical business card, on one of Vertical1's templates (VCARD_TYPE "VERTICAL") or
 * on a downloaded card ("ONLINE").
 */
public class V_Editor extends Editor {
    @Override
    protected boolean vertical() {
        return true;
    }

    @Override
    protected String type() {
        return "V";
    }

    private boolean online() {
        // Any type other than ONLINE counts as a template.
        return backgroundType().equals("ONLINE");
    }

    @Override
    protected byte[] background() {
        // Template backgrounds become PNG bytes, so insert_bg stores both kinds alike.
        return online() ? cardMaster(sp.getInt(this, "VCARD_ID")) : png(Vertical1.images[sp.getInt(this, "VPosition")]);
    }

    @Override
    protected String backgroundType() {
        return sp.getString(this, "VCARD_TYPE");
    }

    @Override
    protected String backgroundValue() {
        // Stores the id or the template position, whichever picked the background.
        return String.valueOf(sp.getInt(this, online() ? "VCARD_ID" : "VPosition"));
    }

    @Override
    protected String textColor() {
        // Templates always get black text.
        return online() ? cardColor(sp.getString(this, "VCARD_NAME")) : "#000000";
    }

    @Override
    protected void edit(final BubbleTextView item) {
        BubbleInputDialog_V dialog = new BubbleInputDialog_V(this, item);
        dialog.setCompleteCallBack(new BubbleInputDialog_V.CompleteCallBack() {
            @Override
            public void onComplete(View view, String text, String font, String color, String bold, String italic, String underline) {
                apply(item, text, font, color, bold, italic, underline);
            }
        });
        dialog.setBubbleTextView(item, item.getmStr(), item.getFont(), item.getColor(), item.getBold(), item.getItalic(), item.getUnderline());
        dialog.show();
    }
}
