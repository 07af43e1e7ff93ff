/*
 * Supplies Online_Grid's three overridden hooks for wedding cards: the type code "W", the position
 * key "WCARD_POS" and WCards_viewPager as the pager class.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Online_Class;

/**
 * The pack's wedding cards.
 */
public class Online_Wedding extends Online_Grid {
    @Override
    String type() {
        return "W";
    }

    @Override
    String position() {
        return "WCARD_POS";
    }

    @Override
    Class<?> pager() {
        return WCards_viewPager.class;
    }
}
