/*
 * Each test feeds the app push messages and checks what they leave behind: rows in the notify
 * table, notifications posted to the shadow notification manager, and what opens when one is
 * tapped. push() packs key and value extras into a RECEIVE intent, and deliver() broadcasts it to
 * the app, takes the service intent the receiver started and runs GCMIntentService on it at once,
 * so results can be checked as soon as it returns. The type extra chooses the handling: some types
 * are stored and shown, some only stored, some only shown, and v only sets a preference. setUp
 * clears earlier started services so deliver picks up the one its own broadcast caused.
 */
package brinoria.business.card.invitation.wedding.cardmaker;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages, delivered as Google's push service would: a broadcast that starts GCMIntentService. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GCMIntentServiceTest {
    /**
     * Image URLs below are built from the card.server system property, and the registration test
     * reads registered.txt from this rule's folder.
     */
    @Rule
    public Server server = new Server();
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
    }

    /** Hands the app a broadcast and runs the service that it starts. */
    void deliver(Intent intent) {
        // Targeting the app's own package makes the broadcast explicit, so it reaches the app's
        // receiver.
        intent.setPackage(app.getPackageName());
        app.sendBroadcast(intent);
        App.idle();
        // The assertion below fails if the receiver started no service for this intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("no service started", started);
        // handleIntent runs the service's work on the test thread, so storing and posting are
        // finished when deliver returns.
        Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
    }

    void push(String... extras) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Extras alternate key and value, so push("type", "s") puts type = s; an odd count would
        // read past the end of the array.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        deliver(intent);
    }

    List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    Notification shown(String title) {
        for (Notification n : notifications())
            if (title.equals(String.valueOf(extra(n, Notification.EXTRA_TITLE)))) return n;
        throw new AssertionError("not shown: " + title);
    }

    static CharSequence extra(Notification notification, String key) {
        return notification.extras.getCharSequence(key);
    }

    /** Opens the app as a tap on the notification does. */
    static MainActivity tap(Notification notification) {
        // The PendingIntent's saved intent is what a tap would launch, so starting MainActivity
        // with it reproduces the tap.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        App.idle();
        return home;
    }

    @Test
    public void anSMessageIsStoredShownAndItsTapOpensTheAppOnIt() {
        push("type", "s", "title", "Offer", "message", "New cards", "date", "15-12-2026", "time", "10:00");
        // Stored with isclose 0; opening it from the notification shows it in a dialog and marks
        // it 1.
        assertEquals(Arrays.asList(Arrays.asList("Offer", "New cards", "s", "0")), App.rows("SELECT title,message,type,isclose FROM notify"));
        Notification shown = notifications().get(0);
        assertEquals("Offer", extra(shown, Notification.EXTRA_TITLE).toString());
        assertEquals("New cards", extra(shown, Notification.EXTRA_TEXT).toString());
        tap(shown);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Offer", shadowOf(dialog).getTitle().toString());
        assertEquals("New cards", shadowOf(dialog).getMessage().toString());
        assertEquals("1", App.rows("SELECT isclose FROM notify").get(0).get(0));
    }

    @Test
    public void anSLinkOpensTheLinkAndAWMessageOpensItThroughTheApp() {
        // For type s whose message is a link, the notification itself views the link; type w opens
        // MainActivity instead, which then starts the browser on the link.
        push("type", "s", "title", "Look", "message", "http://cards.test/new");
        Intent link = shadowOf(shown("Look").contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://cards.test/new", link.getDataString());

        push("type", "w", "title", "Page", "message", "http://cards.test/page");
        MainActivity home = tap(shown("Page"));
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals("http://cards.test/page", browser.getDataString());
    }

    @Test
    public void nsIsStoredAndNotShown() {
        push("type", "ns", "title", "Quiet", "message", "Stored only");
        assertEquals(1, App.rows("SELECT * FROM notify WHERE type='ns'").size());
        assertEquals(0, notifications().size());
    }

    @Test
    public void stShowsBigTextWithItsImageFromTheServerOrPlainText() {
        // bm arrives percent-encoded and is shown decoded, and the image at url becomes the large
        // icon; the second st message has no ntype or bm and shows an empty body, yet both are
        // stored.
        push("type", "st", "ntype", "bt", "title", "Big", "message", "m1", "bm", "Long%20story",
                "url", System.getProperty("card.server") + "card/images/1/gold%20one.png");
        Notification big = shown("Big");
        assertEquals("Long story", extra(big, Notification.EXTRA_BIG_TEXT).toString());
        assertNotNull(big.getLargeIcon());
        push("type", "st", "title", "Plain", "message", "m2");
        assertEquals("", extra(shown("Plain"), Notification.EXTRA_TEXT).toString());
        assertEquals(2, App.rows("SELECT * FROM notify WHERE type='st'").size());
    }

    @Test
    public void otAppendsTheDeviceId() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device42");
        // For type ot the device's ANDROID_ID is added to the stored link as an email parameter,
        // so ?a=1 becomes ?a=1&email=device42.
        push("type", "ot", "title", "Offer", "message", "http://cards.test/offer?a=1");
        assertEquals("http://cards.test/offer?a=1&email=device42", App.rows("SELECT message FROM notify").get(0).get(0));
        assertEquals(1, notifications().size());
    }

    @Test
    public void insShowsABigPictureWithInstallNow() {
        // The ns message gives a row but no notification, so index 0 below is the ins
        // notification, and the single row shows ins itself is not stored.
        push("type", "ns", "title", "First", "message", "row");
        // bm holds the percent-encoded link that the Install Now action views once decoded.
        push("type", "ins", "title", "Get it", "message", "New app", "bm", "http%3A%2F%2Fstore.test%2Fapp",
                "url", System.getProperty("card.server") + "card/images/3/rose.png");
        Notification picture = notifications().get(0);
        assertEquals("Install Now", picture.actions[0].title.toString());
        assertEquals("http://store.test/app", shadowOf(picture.actions[0].actionIntent).getSavedIntent().getDataString());
        assertNotNull(picture.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals(1, App.rows("SELECT * FROM notify").size());
    }

    @Test
    public void apIsShownOnlyWhenItsAppIsNotInstalled() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "brinoria.quiz";
        shadowOf(app.getPackageManager()).installPackage(installed);
        // An ap message is dropped when the package named in pac is installed and shown otherwise;
        // neither case adds a row.
        push("type", "ap", "ntype", "n", "pac", "brinoria.quiz", "title", "Quiz", "message", "Try it");
        assertEquals(0, notifications().size());
        push("type", "ap", "ntype", "n", "pac", "brinoria.math.aptitude", "title", "Aptitude", "message", "Try it");
        assertEquals(1, notifications().size());
        assertEquals(0, App.rows("SELECT * FROM notify").size());
    }

    @Test
    public void aVersionNumberAsTitleOffersTheUpdateOnTheNextStartAndOtherTitlesAreDropped() {
        // Only a numeric title sets isvupdate; the next start of MainActivity shows the update
        // dialog and clears the flag back to 0.
        push("type", "v", "title", "News", "message", "update");
        assertEquals(0, new SharedPreference().getInt(app, "isvupdate"));
        push("type", "v", "title", "5", "message", "update");
        assertEquals(1, new SharedPreference().getInt(app, "isvupdate"));
        App.start(MainActivity.class);
        assertEquals("A new version of Card Maker is available.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, new SharedPreference().getInt(app, "isvupdate"));
    }

    @Test
    public void aRepeatedMessageIsDropped() {
        push("type", "s", "title", "Same", "message", "again");
        // An identical second message adds no row and no notification.
        push("type", "s", "title", "Same", "message", "again");
        assertEquals(1, App.rows("SELECT * FROM notify").size());
        assertEquals(1, notifications().size());
    }

    @Test
    public void theStartRegistersWithTheServerAndUnregistrationRemovesTheId() throws Exception {
        // Starting the home screen starts a registration service; passing its intent through
        // deliver runs it, and the server records one non-empty id. A REGISTRATION broadcast
        // carrying that id as unregistered then empties the file.
        Robolectric.buildActivity(MainActivity.class).setup();
        App.idle();
        deliver(shadowOf(app).getNextStartedService());
        File registered = new File(server.folder, "registered.txt");
        List<String> ids = Files.readAllLines(registered.toPath());
        assertEquals(1, ids.size());
        String id = ids.get(0);
        assertFalse(id.isEmpty());

        Intent unregistered = new Intent("com.google.android.c2dm.intent.REGISTRATION");
        unregistered.putExtra("unregistered", id);
        deliver(unregistered);
        assertTrue(Files.readAllLines(registered.toPath()).isEmpty());
    }
}
