/*
 * Holds three flags, each true only when the device runs exactly one given Android release,
 * checked by SDK level equality.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Navigation_Drawer;

import android.os.Build;

public class Util {
    static final boolean IS_JBMR2 = Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2;
    static final boolean IS_ICS = Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    static final boolean IS_GINGERBREAD_MR1 = Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1;
}
