/*
 * Holds the package-specific C2D_MESSAGE permission name as a constant.
 */
package brinoria.business.card.invitation.wedding.cardmaker;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="brinoria.business.card.invitation.wedding.cardmaker.permission.C2D_MESSAGE";
    }
}
