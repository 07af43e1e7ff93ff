/*
 * Supplies Online_Grid's three overridden hooks for horizontal cards: the type code "H", the
 * position key "CARD_POS" and Cards_viewPager as the pager class.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Online_Class;

/**
 * The pack's horizontal cards.
 */
public class Online_Horizontal extends Online_Grid {
    @Override
    String type() {
        return "H";
    }

    @Override
    String position() {
        return "CARD_POS";
    }

    @Override
    Class<?> pager() {
        return Cards_viewPager.class;
    }
}
