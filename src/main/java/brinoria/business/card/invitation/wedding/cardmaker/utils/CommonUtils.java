/*
 * Gives a static lookup of the Settings.Secure ANDROID_ID value through the given context's
 * content resolver.
 */
package brinoria.business.card.invitation.wedding.cardmaker.utils;

import android.content.Context;
import android.provider.Settings;

public class CommonUtils {
    /** The device's ANDROID_ID. */
    public static String android_id1(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
