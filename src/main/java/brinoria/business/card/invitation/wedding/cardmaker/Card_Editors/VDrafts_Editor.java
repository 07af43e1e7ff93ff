/*
 * Like Drafts_Editor, but sizes the card upright so saved vertical positions fit again.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Card_Editors;

/**
 * Reopens a saved vertical card.
 */
public class VDrafts_Editor extends Drafts_Editor {
    @Override
    protected boolean vertical() {
        return true;
    }
}
