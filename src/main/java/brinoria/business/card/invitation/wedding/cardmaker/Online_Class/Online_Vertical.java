/*
 * Supplies Online_Grid's three overridden hooks for vertical cards: the type code "V", the
 * position key "VCARD_POS" and VCards_viewPager as the pager class.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Online_Class;

/**
 * The pack's vertical cards.
 */
public class Online_Vertical extends Online_Grid {
    @Override
    String type() {
        return "V";
    }

    @Override
    String position() {
        return "VCARD_POS";
    }

    @Override
    Class<?> pager() {
        return VCards_viewPager.class;
    }
}
