/*
 * Drives the online card flow from the home screen: online() opens the pack list once it has
 * loaded, card() opens a pack and one card of its grid in a pager, and save() taps the pager's
 * save button and waits for its answer. After saving, the tests follow each started activity or
 * latest dialog (profile form, wedding form, quotes) to the editor and check the background pixel,
 * the text colours and the rows and files written. Helpers from other tests create profiles and
 * downloaded cards, App.until polls for background work, and the failure tests point the
 * card.server property at an address where downloads fail.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Online_Class;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import brinoria.business.card.invitation.wedding.cardmaker.Activities.Wedding_ParallaxTest;
import brinoria.business.card.invitation.wedding.cardmaker.Activities.profile_input;
import brinoria.business.card.invitation.wedding.cardmaker.App;
import brinoria.business.card.invitation.wedding.cardmaker.Card_Editors.BusinessCardTest;
import brinoria.business.card.invitation.wedding.cardmaker.Card_Editors.Editor;
import brinoria.business.card.invitation.wedding.cardmaker.Card_Editors.V_Editor;
import brinoria.business.card.invitation.wedding.cardmaker.Card_Editors.Wed_Editor;
import brinoria.business.card.invitation.wedding.cardmaker.MainActivity;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;
import brinoria.business.card.invitation.wedding.cardmaker.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Online and downloaded cards, from the card server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Online_CardsTest {
    @Rule
    public Server server = new Server();

    /**
     * App.next returns the activity the home screen started; the wait ends once the pack list has
     * an adapter, meaning the packs have been fetched.
     */
    static Online_Cards online() throws Exception {
        MainActivity home = App.start(MainActivity.class);
        home.findViewById(R.id.online_cards).performClick();
        Online_Cards online = App.next(home);
        final ListView packs = (ListView) online.findViewById(R.id.pack_list);
        App.until(() -> packs.getAdapter() != null);
        return online;
    }

    /** Opens a pack, and in it the card at the given place of its grid, in that card's pager. */
    static Activity card(String pack, int place) throws Exception {
        Online_Cards online = online();
        ListView packs = (ListView) online.findViewById(R.id.pack_list);
        int index = 0;
        while (!packs.getAdapter().getItem(index).equals(pack)) index++;
        packs.performItemClick(null, index, index);
        View_Cards view = App.next(online);
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so this
        // finds the grid on page 0.
        View grid = view.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mycard_pager + ":0").getView();
        final RecyclerView list = (RecyclerView) grid.findViewById(R.id.h_list);
        // Waits until the image at that place has loaded so the tap opens a loaded card;
        // getChildAt needs that place to be laid out already.
        App.until(() -> ((ImageView) list.getChildAt(place).findViewById(R.id.item_imgs)).getDrawable() != null);
        App.tap(list, place);
        Activity pager = App.next(view);
        ViewPager pages = (ViewPager) pager.findViewById(R.id.image_pager);
        // The pager must open on the card that was tapped.
        assertEquals(place, pages.getCurrentItem());
        // A one-pixel fake drag and release runs the pager's drag handling, and App.idle finishes
        // what it posted, before the pager is returned.
        pages.beginFakeDrag();
        pages.fakeDragBy(-1);
        pages.endFakeDrag();
        App.idle();
        return pager;
    }

    /** Taps save on the pager, which answers only once the download off the main thread is in. */
    static void save(Activity pager) throws Exception {
        int toasts = ShadowToast.shownToastCount();
        pager.findViewById(R.id.fab).performClick();
        // No toast may appear during the click itself, since the answer comes only after the
        // download; the wait then polls until one more toast has been shown.
        assertEquals(toasts, ShadowToast.shownToastCount());
        App.until(() -> ShadowToast.shownToastCount() > toasts);
    }

    static int background(Activity editor) {
        // The background must be a BitmapDrawable; the pixel at (1,1) is taken as the card's
        // background colour.
        Bitmap card = ((android.graphics.drawable.BitmapDrawable) ((ImageView) editor.findViewById(R.id.card_bg)).getDrawable()).getBitmap();
        return card.getPixel(1, 1);
    }

    @Test
    public void aHorizontalCardFromTheServerBecomesASavedCard() throws Exception {
        BusinessCardTest.profile("Ann Lee", "Work");
        Activity pager = card("Gold Business", 1);
        assertTrue(pager instanceof Cards_viewPager);
        save(pager);
        assertEquals("Successfully saved to downloaded cards", ShadowToast.getTextOfLatestToast());
        Editor editor = App.next(pager);
        // The int colours are compared as floating-point numbers within 0x030303, which is 197379,
        // of each other, so the margin applies to the packed value: red off by 3 alone differs by
        // 3 × 65536 = 196608 and still passes.
        assertEquals(Color.rgb(0xff, 0xe0, 0x82), background(editor), 0x030303);
        assertEquals(Color.BLACK, App.items(editor).get(0).getCurrentTextColor());
        editor.findViewById(R.id.save).performClick();
        // Saving the editor records the card as Proj1 of type H and writes its image to external
        // storage under that name.
        assertEquals(Arrays.asList(Arrays.asList("Proj1", "H")), App.rows("SELECT IMGNAME,CARDTYPE FROM IMAGE"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "NBusinessCard/NewVisitingCard/Image-Proj1.jpg").exists());
    }

    @Test
    public void aVerticalCardWithNoProfileGoesThroughTheProfileForm() throws Exception {
        // With no profile stored, saving a vertical card leads to the profile form, which records
        // ONLINE as the place to return to.
        Activity pager = card("Silver Vertical", 0);
        assertTrue(pager instanceof VCards_viewPager);
        save(pager);
        profile_input form = App.next(pager);
        assertEquals("ONLINE", new SharedPreference().getString(form, "NEW_PROFILE_BACK"));
        ((EditText) form.findViewById(R.id.input_name)).setText("Ann Lee");
        form.findViewById(R.id.btn_save).performClick();
        V_Editor editor = App.next(form);
        assertEquals(Color.rgb(0xe0, 0xe0, 0xe0), background(editor), 0x030303);
    }

    @Test
    public void theVerticalAndWeddingPacksShowTheirOwnPage() throws Exception {
        online();
        for (String[] pack : new String[][]{{"Silver Vertical", "Vertical"}, {"Floral Wedding", "Wedding"}}) {
            // PACKID picks the pack View_Cards shows when started directly: 2 for the vertical
            // pack and 3 for the wedding one, each titling its first page.
            new SharedPreference().putString(RuntimeEnvironment.getApplication(), "PACKID", pack[0].startsWith("S") ? "2" : "3");
            View_Cards view = App.start(View_Cards.class);
            assertEquals(pack[1], ((ViewPager) view.findViewById(R.id.mycard_pager)).getAdapter().getPageTitle(0));
        }
    }

    @Test
    public void aWeddingCardGoesThroughTheWeddingFormAndQuotes() throws Exception {
        Activity pager = card("Floral Wedding", 1);
        save(pager);
        Dialog form = ShadowDialog.getLatestDialog();
        // The date array is year, zero-based month and day, and the time array is hour and minute:
        // hour 0 with minute 30 is stored as 12:30 AM.
        Wedding_ParallaxTest.fill(form, "Raj Kumar", "Priya", "Town Hall", "Ours", new int[]{2031, 0, 22}, new int[]{0, 30});
        form.findViewById(R.id.save_btn).performClick();
        assertEquals(Arrays.asList(Arrays.asList("Wed,22nd of Jan 2031", "12:30 AM")), App.rows("SELECT BRIEF,TIME FROM WEDDING"));
        Dialog quotes = ShadowDialog.getLatestDialog();
        ((EditText) quotes.findViewById(R.id.quotes)).setText("Join us");
        quotes.findViewById(R.id.ok).performClick();
        Wed_Editor editor = App.next(pager);
        assertEquals(Color.rgb(0x6a, 0x1b, 0x9a), background(editor), 0x030303);
        assertEquals(Color.WHITE, App.items(editor).get(1).getCurrentTextColor());
    }

    @Test
    public void downloadedCardsOpenTheEditorsOrTheNameDialogFirst() throws Exception {
        // One vertical and one horizontal downloaded card; the last argument is the text colour
        // the editor applies, so the horizontal card's #ffffff shows as white text further down.
        BusinessCardTest.downloaded("21", "silver one.png", "V", BusinessCardTest.webp(Color.GRAY), "#000000");
        BusinessCardTest.downloaded("11", "gold one.png", "H", BusinessCardTest.webp(Color.BLUE), "#ffffff");
        MainActivity home = App.start(MainActivity.class);
        home.findViewById(R.id.downloaded_cards).performClick();
        Downloaded_Cards downloaded = App.next(home);
        ((ViewPager) downloaded.findViewById(R.id.mycard_pager)).setCurrentItem(1);
        App.idle();
        View tab = downloaded.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mycard_pager + ":1").getView();
        App.tap((RecyclerView) tab.findViewById(R.id.v_list), 0);
        // With no profile yet, the tap first asks for a profile name and then opens the profile
        // form, which records DOWNLOAD as the place to return to.
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.input_proname)).setText("Work");
        name.findViewById(R.id.save).performClick();
        profile_input form = App.next(downloaded);
        assertEquals("DOWNLOAD", new SharedPreference().getString(form, "NEW_PROFILE_BACK"));
        ((EditText) form.findViewById(R.id.input_name)).setText("Ann Lee");
        form.findViewById(R.id.btn_save).performClick();
        V_Editor editor = App.next(form);
        assertEquals(Color.GRAY, background(editor), 0x030303);

        // Reopened now that a profile exists, the horizontal card goes straight to its editor.
        downloaded = App.start(Downloaded_Cards.class);
        tab = downloaded.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mycard_pager + ":0").getView();
        App.tap((RecyclerView) tab.findViewById(R.id.h_list), 0);
        Editor horizontal = App.next(downloaded);
        assertEquals(Color.WHITE, App.items(horizontal).get(0).getCurrentTextColor());

        BusinessCardTest.downloaded("31", "rose.png", "W", BusinessCardTest.webp(Color.MAGENTA), "#000000");
        downloaded = App.start(Downloaded_Cards.class);
        ((ViewPager) downloaded.findViewById(R.id.mycard_pager)).setCurrentItem(2);
        App.idle();
        tab = downloaded.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mycard_pager + ":2").getView();
        App.tap((RecyclerView) tab.findViewById(R.id.v_list), 0);
        name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.input_proname)).setText("Ours");
        name.findViewById(R.id.save).performClick();
        Dialog wedding = ShadowDialog.getLatestDialog();
        // Hour 13 and minute 5 are stored as 1:05 PM, together with the profile Ours.
        Wedding_ParallaxTest.fill(wedding, "Raj Kumar", "Priya", "Town Hall", "Ours", new int[]{2100, 2, 23}, new int[]{13, 5});
        wedding.findViewById(R.id.save_btn).performClick();
        assertEquals(Arrays.asList(Arrays.asList("Tue,23rd of Mar 2100", "1:05 PM", "Ours")), App.rows("SELECT BRIEF,TIME,PROFILE FROM WEDDING"));
        Dialog quotes = ShadowDialog.getLatestDialog();
        ((EditText) quotes.findViewById(R.id.quotes)).setText("Join us");
        quotes.findViewById(R.id.ok).performClick();
        Wed_Editor invitation = App.next(downloaded);
        assertEquals(Color.MAGENTA, background(invitation), 0x030303);
    }

    @Test
    public void noNetworkShowsNoNetwork() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the activity shows no_nw at once and never creates its progress
        // dialog.
        shadowOf(network).setActiveNetworkInfo(null);
        Online_Cards offline = App.start(Online_Cards.class);
        assertEquals(View.VISIBLE, offline.no_nw.getVisibility());
        assertEquals(null, offline.progress);
    }

    @Test
    public void aFailedDownloadShowsNoNetwork() throws Exception {
        // Downloads from this address fail, so the pack request ends with no_nw shown and the
        // progress dialog dismissed.
        System.setProperty("card.server", "http://127.0.0.1:1/");
        final Online_Cards failed = App.start(Online_Cards.class);
        App.until(() -> failed.no_nw.getVisibility() == View.VISIBLE);
        assertFalse(failed.progress.isShowing());
    }

    @Test
    public void aCardWhoseImageFailsToDownloadIsNotSaved() throws Exception {
        String live = System.getProperty("card.server");
        for (String pack : new String[]{"Gold Business", "Silver Vertical", "Floral Wedding"}) {
            Activity pager = card(pack, 0);
            // The server address changes only after the card is open, so only the save's download
            // fails; it is restored before the next pack is opened.
            System.setProperty("card.server", "http://127.0.0.1:1/");
            save(pager);
            System.setProperty("card.server", live);
            assertEquals("Could not download the card", ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(pager).getNextStartedActivity());
        }
        // None of the three failed saves may leave a row in CARD_MASTER.
        android.database.Cursor stored = RuntimeEnvironment.getApplication().openOrCreateDatabase("online.db", 0, null)
                .rawQuery("SELECT * FROM CARD_MASTER", null);
        assertEquals(0, stored.getCount());
        stored.close();
    }

    @Test
    public void aCardSavedTwiceIsStoredOnceWithTheColourOfItsTextFromCOLOR() throws Exception {
        BusinessCardTest.profile("Ann Lee", "Work");
        // Saving the same card twice answers Saved already and keeps a single CARD_MASTER row.
        for (int i = 0; i < 2; i++) save(card("Gold Business", 0));
        assertEquals("Saved already", ShadowToast.getTextOfLatestToast());
        android.database.sqlite.SQLiteDatabase online = RuntimeEnvironment.getApplication().openOrCreateDatabase("online.db", 0, null);
        android.database.Cursor stored = online.rawQuery("SELECT CARDID FROM CARD_MASTER", null);
        assertEquals(1, stored.getCount());
        stored.close();
        save(card("Gold Business", 1));
        // Each saved card's image name is kept in colors.db with its text colour; ordering by
        // CNAME puts the first card's row before the second's.
        android.database.sqlite.SQLiteDatabase colors = RuntimeEnvironment.getApplication().openOrCreateDatabase("colors.db", 0, null);
        android.database.Cursor c = colors.rawQuery("SELECT CNAME,CVALUE FROM clrvalues ORDER BY CNAME", null);
        c.moveToNext();
        assertEquals("gold one.png #ffffff", c.getString(0) + " " + c.getString(1));
        c.moveToNext();
        assertEquals("gold two.png #000000", c.getString(0) + " " + c.getString(1));
        c.close();
    }
}
