package brinoria.business.card.invitation.wedding.cardmaker.Navigation_Drawer;

import android.os.Build;

public class Util {
    /**
     * Each flag is true on exactly one API level and false on all others.
     */
    static final boolean IS_JBMR2 = Build.VERSION.SDK_INT == 18;
    static final boolean IS_ISC = Build.VERSION.SDK_INT == 14;
    static final boolean IS_GINGERBREAD_MR1 = Build.VERSION.SDK_INT == 10;
}
