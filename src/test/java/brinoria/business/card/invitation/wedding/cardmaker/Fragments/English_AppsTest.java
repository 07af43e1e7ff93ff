/*
 * Registers one package as installed, builds the home screen and checks the five app entries it
 * lists: an entry whose package is missing shows only an install button, while an installed one
 * shows open and share instead. Install starts a view intent on the store page with the SMS_MORE
 * referrer, and share starts a chooser around a send intent whose text ends with the installed
 * app's link carrying the SMS_SHARE referrer.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Fragments;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brinoria.business.card.invitation.wedding.cardmaker.MainActivity;
import brinoria.business.card.invitation.wedding.cardmaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "More apps" list on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class English_AppsTest {
    @Test
    public void installedAppOffersOpenAndShareOthersOfferTheStore() {
        PackageInfo quiz = new PackageInfo();
        quiz.packageName = "brinoria.quiz";
        // Registered before the activity is built, so the list already sees this package as
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(quiz);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main-thread work queued during setup so every entry is in place before the
        // children are counted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewGroup apps = (ViewGroup) home.findViewById(R.id.app_view);
        assertEquals(5, apps.getChildCount());

        // Index 0 is an entry whose package is not installed; index 4 is the package registered
        // above.
        View aptitude = apps.getChildAt(0), installed = apps.getChildAt(4);
        assertEquals(View.VISIBLE, aptitude.findViewById(R.id.btn_ins).getVisibility());
        assertEquals(View.GONE, aptitude.findViewById(R.id.btn_open).getVisibility());
        assertEquals(View.GONE, aptitude.findViewById(R.id.btn_shr).getVisibility());
        assertEquals(View.GONE, installed.findViewById(R.id.btn_ins).getVisibility());
        assertEquals(View.VISIBLE, installed.findViewById(R.id.btn_open).getVisibility());
        assertEquals(View.VISIBLE, installed.findViewById(R.id.btn_shr).getVisibility());

        aptitude.findViewById(R.id.btn_ins).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=brinoria.math.aptitude&referrer=utm_source%3DSMS_MORE", store.getDataString());

        installed.findViewById(R.id.btn_shr).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The started intent is the chooser; the send intent it offers sits in its EXTRA_INTENT
        // extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("GK Quiz is a form of game"));
        assertTrue(text, text.endsWith("details?id=brinoria.quiz&referrer=utm_source%3DSMS_SHARE"));
    }
}
