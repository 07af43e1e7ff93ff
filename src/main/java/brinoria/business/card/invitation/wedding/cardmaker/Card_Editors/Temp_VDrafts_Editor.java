/*
 * Like Temp_Drafts_Editor, but the card stands upright at 7:4 and Save records it as V.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Card_Editors;

/**
 * Reopens a vertical draft.
 */
public class Temp_VDrafts_Editor extends Temp_Drafts_Editor {
    @Override
    protected boolean vertical() {
        return true;
    }
}
