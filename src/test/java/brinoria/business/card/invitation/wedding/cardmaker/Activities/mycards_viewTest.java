/*
 * Drives the my-cards screen under Robolectric against cards that the real editors make in a
 * shared setup: two saved business cards, two drafts kept through the back-press dialog, and one
 * wedding card. Helpers open the screen from home, switch its pager to a tab and return that tab's
 * list, open the viewer dialog on the first card, and read the share intent. Each test chains
 * open, list and view, then presses a viewer button. Printing goes through the PrintService
 * shadow, whose static printed and failed lists the print tests clear before use and then poll
 * while the app's own threads work.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lowagie.text.pdf.PdfReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import brinoria.business.card.invitation.wedding.cardmaker.App;
import brinoria.business.card.invitation.wedding.cardmaker.Card_Editors.BusinessCardTest;
import brinoria.business.card.invitation.wedding.cardmaker.Card_Editors.Editor;
import brinoria.business.card.invitation.wedding.cardmaker.Card_Editors.Temp_Drafts_Editor;
import brinoria.business.card.invitation.wedding.cardmaker.Card_Editors.V_Editor;
import brinoria.business.card.invitation.wedding.cardmaker.Card_Editors.VDrafts_Editor;
import brinoria.business.card.invitation.wedding.cardmaker.Card_Editors.Wed_Editor;
import brinoria.business.card.invitation.wedding.cardmaker.Database.LoginDataBaseAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.MainActivity;
import brinoria.business.card.invitation.wedding.cardmaker.PrintService;
import brinoria.business.card.invitation.wedding.cardmaker.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My cards and drafts, on cards made by the editors. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PrintService.class)
public class mycards_viewTest {
    /**
     * Builds a card image's path under external storage: folder "NewVisitingCard" and name "Proj1"
     * give NBusinessCard/NewVisitingCard/Image-Proj1.jpg. Tests use it to check that a file exists
     * and to build the expected share Uri.
     */
    static File image(String folder, String name) {
        return new File(Environment.getExternalStorageDirectory(), "NBusinessCard/" + folder + "/Image-" + name + ".jpg");
    }

    /** Cards Proj1 (horizontal) and Proj2 (vertical), drafts Proj3 and Proj4, and a wedding card. */
    @Before
    public void makeCards() throws Exception {
        // A profile has to exist before the editors start. CARD_ID 7 and CARD_NAME "gold.png"
        // point the editors at the downloaded card written on the next line.
        BusinessCardTest.profile("Ann Lee", "Work");
        BusinessCardTest.downloaded("7", "gold.png", "H", BusinessCardTest.webp(Color.BLUE), "#ffffff");
        App.pref("CARD_ID", 7);
        App.prefs("CARD_NAME", "gold.png", "CARD_TYPE", "ONLINE", "VCARD_TYPE", "VERTICAL", "BACK_PRESS", "PERSONAL");
        // Pairs each editor with FLAG i + 1. Entries 0 and 1 are saved as cards; entries 2 and 3
        // are left through back and the dialog's yes, which stores them as drafts.
        Class<?>[] editors = {Editor.class, V_Editor.class, Editor.class, V_Editor.class};
        for (int i = 0; i < 4; i++) {
            App.pref("FLAG", i + 1);
            Activity editor = App.start((Class<? extends Activity>) editors[i]);
            if (i < 2) editor.findViewById(R.id.save).performClick();
            else {
                editor.onBackPressed();
                // Presses yes on the save-as-draft question. The idle that follows lets the work
                // it posted finish before the next editor is started.
                ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                App.idle();
            }
        }
        // Inserts the wedding row before Wed_Editor starts, so that editor has something to lay
        // out when its save is pressed.
        LoginDataBaseAdapter db = new LoginDataBaseAdapter(RuntimeEnvironment.getApplication()).open();
        db.insertWedding("Raj", "Priya", "1/2/2031", "Sat,1st of Feb 2031", "6:00 PM", "Hall", "Ours");
        db.close();
        App.prefs("CARD_TYPE", "WEDDING_NORMAL", "QUOTES", "Join us");
        App.start(Wed_Editor.class).findViewById(R.id.save).performClick();
        // Every save above started another screen, so the started-activity queue is cleared here.
        // After this, App.next in a test only sees screens the test itself started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Home's my-cards button starts the screen, and App.next builds it from that intent with its
     * extras.
     */
    static mycards_view open() throws Exception {
        MainActivity home = App.start(MainActivity.class);
        home.findViewById(R.id.my_cards).performClick();
        return App.next(home);
    }

    /**
     * Selecting a tab and idling lets the pager create that tab's fragment. The fragment is then
     * found by the tag form FragmentPagerAdapter uses, "android:switcher:<pager id>:<position>".
     * Tabs 1 and 2 keep their cards in vr_list; the other tabs use hr_list.
     */
    static RecyclerView list(mycards_view screen, int tab) {
        ((ViewPager) screen.findViewById(R.id.mycard_pager)).setCurrentItem(tab);
        App.idle();
        return (RecyclerView) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.mycard_pager + ":" + tab).getView().findViewById(tab == 1 || tab == 2 ? R.id.vr_list : R.id.hr_list);
    }

    /** Opens the viewer on the list's first card, and touches its pager as a user looking at the card does. */
    public static Dialog view(RecyclerView list) {
        App.tap(list, 0);
        Dialog viewer = ShadowDialog.getLatestDialog();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.image_pager);
        // Makes a one-pixel fake drag and then idles, so the pager has handled a drag before the
        // test uses the viewer's buttons.
        pager.beginFakeDrag();
        pager.fakeDragBy(-1);
        pager.endFakeDrag();
        App.idle();
        return viewer;
    }

    public static Intent shared(Activity screen, Dialog viewer) {
        // The share button starts a chooser. The send intent that the tests inspect for its type
        // and stream is the chooser's EXTRA_INTENT.
        viewer.findViewById(R.id.my_share).performClick();
        return shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Proj99 is an IMAGE row of type H that has no image file. On the first open, tab 0 counts it
     * along with Proj1, giving 2, but listing deletes the row, so a fresh open of tab 0 counts 1.
     * The other four tabs each hold one card from the setup.
     */
    @Test
    public void eachTabListsItsCardsAndDropsARowWhoseImageIsGone() throws Exception {
        new LoginDataBaseAdapter(RuntimeEnvironment.getApplication()).open().insertname("Proj99", "H");
        mycards_view screen = open();
        int[] counts = {2, 1, 1, 1, 1};
        for (int tab = 0; tab < 5; tab++) assertEquals(counts[tab], list(screen, tab).getAdapter().getItemCount());
        assertEquals(Collections.emptyList(), App.rows("SELECT * FROM IMAGE WHERE IMGNAME='Proj99'"));
        assertEquals(1, list(open(), 0).getAdapter().getItemCount());
    }

    @Test
    public void eachTabShowsItsEmptyMessageOnlyWhileItHasNoCards() throws Exception {
        // Saves the rows first so that each tab can be emptied and then refilled with the same
        // data.
        List<List<String>> images = App.rows("SELECT IMGNAME,CARDTYPE FROM IMAGE"), thumbs = App.rows("SELECT IMGNAME,CARDTYPE FROM TEMP_THUMB");
        LoginDataBaseAdapter db = new LoginDataBaseAdapter(RuntimeEnvironment.getApplication()).open();
        ActivityController<mycards_view> screen = Robolectric.buildActivity(mycards_view.class).setup();
        for (int tab = 0; tab < 5; tab++) {
            // Finds the empty message in the list's parent before the rows are deleted, and checks
            // the same view after each pause and resume, which make the screen reload its lists.
            View message = ((View) list(screen.get(), tab).getParent()).findViewById(R.id.no);
            db.db.delete("IMAGE", null, null);
            db.db.delete("TEMP_THUMB", null, null);
            screen.pause().resume();
            assertEquals(View.VISIBLE, message.getVisibility());
            for (List<String> row : images) db.insertname(row.get(0), row.get(1));
            for (List<String> row : thumbs) db.insert_temp_thumb(row.get(0), row.get(1));
            screen.pause().resume();
            assertEquals("tab " + tab, View.GONE, message.getVisibility());
        }
        db.close();
    }

    @Test
    public void aPrintWhosePdfCouldNotBeMadeFailsItsJob() throws Exception {
        // Writes a zero-byte file named Images where the PDF folder would go, which the horizontal
        // print test reads its PDF from, so no PDF can be written.
        Files.write(new File(Environment.getExternalStorageDirectory(), "Images").toPath(), new byte[0]);
        mycards_view screen = open();
        PrintService.printed.clear();
        PrintService.failed.clear();
        for (int tab = 0; tab < 2; tab++) {
            view(list(screen, tab)).findViewById(R.id.my_print).performClick();
            final int jobs = tab + 1;
            // Waits until one more job is recorded per tab, 1 after tab 0 and 2 after tab 1. Both
            // jobs are then expected in the failed list as well.
            App.until(() -> PrintService.printed.size() == jobs);
        }
        assertEquals(2, PrintService.failed.size());
    }

    @Test
    public void aHorizontalCardIsSharedPrintedNineToASheetAndDeleted() throws Exception {
        mycards_view screen = open();
        RecyclerView cards = list(screen, 0);
        Dialog viewer = view(cards);
        Intent share = shared(screen, viewer);
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(image("NewVisitingCard", "Proj1")), share.getParcelableExtra(Intent.EXTRA_STREAM));

        PrintService.printed.clear();
        viewer.findViewById(R.id.my_print).performClick();
        // Polls like App.until, up to 200 rounds of 50 ms, but without its assertion. A print that
        // never arrives shows up below as a missing PDF.
        for (int i = 0; i < 200 && PrintService.printed.isEmpty(); i++) {
            Thread.sleep(50);
            App.idle();
        }
        File[] pdfs = new File(Environment.getExternalStorageDirectory(), "Images").listFiles();
        assertEquals(1, pdfs.length);
        PdfReader reader = new PdfReader(pdfs[0].getPath());
        assertEquals(1, reader.getNumberOfPages());
        // Decodes the page content as ISO-8859-1, so each byte maps to one char. Splitting on "
        // Do", the PDF operator that paints an XObject, and subtracting one counts the images
        // placed: nine copies on one sheet.
        assertEquals(9, new String(reader.getPageContent(1), "ISO-8859-1").split(" Do").length - 1);
        // The file handed to printing must be byte for byte the PDF left in Images.
        assertArrayEquals(Files.readAllBytes(pdfs[0].toPath()), Files.readAllBytes(PrintService.printed.get(0).toPath()));

        // Deleting goes through a confirm alert. After idle, the file and the row are gone, and
        // the same adapter counts 0 because Proj1 was tab 0's only card.
        viewer.findViewById(R.id.my_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
        assertFalse(image("NewVisitingCard", "Proj1").exists());
        assertEquals(Collections.emptyList(), App.rows("SELECT * FROM IMAGE WHERE IMGNAME='Proj1'"));
        assertEquals(0, cards.getAdapter().getItemCount());
    }

    @Test
    public void aVerticalCardIsSharedAsAnImage() throws Exception {
        mycards_view screen = open();
        Intent share = shared(screen, view(list(screen, 1)));
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(image("NewVisitingCard", "Proj2")), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Fingers at the given x's, on one line y, over the pager. */
    static void fingers(ViewPager pager, int action, float y, float... xs) {
        // Gives each finger a pointer id equal to its index and full pressure. All fingers share
        // y, so the span between them is just the spread of xs.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xs[i];
            at[i].y = y;
            at[i].pressure = 1;
        }
        // Uses one timestamp for both down time and event time. The obtain call also sets meta 0,
        // buttons 0, x and y precision 1, device 0, edge flags 0, source touchscreen and flags 0.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, action, xs.length, ids, at, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    @Test
    public void aPinchOnTheViewersCardZoomsIt() throws Exception {
        ViewPager pager = (ViewPager) view(list(open(), 0)).findViewById(R.id.image_pager);
        ImageView card = (ImageView) pager.getChildAt(0).findViewById(R.id.item_imgs);
        int[] c = new int[2], p = new int[2];
        card.getLocationInWindow(c);
        pager.getLocationInWindow(p);
        // Gets the card's centre in pager coordinates from the difference of the two window
        // locations.
        float x = c[0] - p[0] + card.getWidth() / 2f, y = c[1] - p[1] + card.getHeight() / 2f;
        float[] before = new float[9], after = new float[9];
        card.getImageMatrix().getValues(before);
        // Puts the fingers down 200 px apart around the centre. The second finger's index, 1, is
        // packed into the action above ACTION_POINTER_INDEX_SHIFT. Two moves then spread them to
        // 250 px and then to 500 px.
        fingers(pager, MotionEvent.ACTION_DOWN, y, x - 100);
        fingers(pager, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), y, x - 100, x + 100);
        fingers(pager, MotionEvent.ACTION_MOVE, y, x - 125, x + 125);
        fingers(pager, MotionEvent.ACTION_MOVE, y, x - 250, x + 250);
        card.getImageMatrix().getValues(after);
        // The image matrix's x scale must end at twice its starting value, within 0.01.
        assertEquals(2 * before[Matrix.MSCALE_X], after[Matrix.MSCALE_X], 0.01);
    }

    @Test
    public void aCardIsEditedAgainAndADraftBecomesACard() throws Exception {
        mycards_view screen = open();
        // Keeps the old bytes so the test can show that re-saving rewrites the file.
        byte[] before = Files.readAllBytes(image("NewVisitingCard", "Proj2").toPath());
        view(list(screen, 1)).findViewById(R.id.my_edit).performClick();
        // Editing tab 1's card opens VDrafts_Editor with seven items.
        VDrafts_Editor editor = App.next(screen);
        assertEquals(7, App.items(editor).size());
        App.doubleTap(App.items(editor).get(0));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_bubble_input)).setText("Ann B Lee");
        App.pickColour(input, 3);
        input.findViewById(R.id.tv_action_done).performClick();
        editor.findViewById(R.id.save).performClick();
        // Swatch 3 is stored as '#f44336' in the edited item's DRAFTS row.
        assertEquals(1, App.rows("SELECT * FROM DRAFTS WHERE PROJNAME='Proj2' AND VLS='Ann B Lee' AND COLOR='#f44336'").size());
        assertFalse(Arrays.equals(before, Files.readAllBytes(image("NewVisitingCard", "Proj2").toPath())));
        assertTrue(App.next(editor) instanceof mycards_view);

        screen = open();
        // Tab 3 holds the draft Proj3, which opens in Temp_Drafts_Editor.
        view(list(screen, 3)).findViewById(R.id.my_edit).performClick();
        Temp_Drafts_Editor draft = App.next(screen);
        App.drag(App.items(draft).get(1), 0, 40);
        // Reads the moved item's Y as String.valueOf of the float. That is what TEMP must hold
        // right after the drag, before any save.
        String y = String.valueOf(App.items(draft).get(1).getY());
        assertEquals(y, App.rows("SELECT POSY FROM TEMP WHERE PROJNAME='Proj3' AND VALS='Manager'").get(0).get(0));
        draft.findViewById(R.id.save).performClick();
        // Saving the draft turns it into a card: an IMAGE row of type H, seven DRAFTS rows with
        // the same POSY, and an image under NewVisitingCard.
        assertEquals(Arrays.asList(Arrays.asList("Proj3", "H")), App.rows("SELECT IMGNAME,CARDTYPE FROM IMAGE WHERE IMGNAME='Proj3'"));
        assertEquals(y, App.rows("SELECT POSY FROM DRAFTS WHERE PROJNAME='Proj3' AND VLS='Manager'").get(0).get(0));
        assertEquals(7, App.rows("SELECT * FROM DRAFTS WHERE PROJNAME='Proj3'").size());
        assertTrue(image("NewVisitingCard", "Proj3").exists());
    }

    @Test
    public void aBackupDatabaseIsRestoredOnFirstOpening() throws Exception {
        File backup = new File(Environment.getExternalStorageDirectory(), "CardStudio/backup1.db");
        backup.getParentFile().mkdirs();
        // Builds the backup with the adapter's own schema through onCreate, sets its version to 60
        // and adds one IMAGE row.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(backup, null);
        new LoginDataBaseAdapter(RuntimeEnvironment.getApplication()).onCreate(db);
        db.setVersion(60);
        db.execSQL("INSERT INTO IMAGE(IMGNAME,CARDTYPE) VALUES('Proj9','H')");
        db.close();
        // Gives Proj9 a copy of Proj1's image so that its row is not dropped for having no file.
        Files.copy(image("NewVisitingCard", "Proj1").toPath(), image("NewVisitingCard", "Proj9").toPath());
        RecyclerView cards = list(open(), 0);
        assertEquals(1, cards.getAdapter().getItemCount());
        // After opening, Proj9 is the only H row, so Proj1 from the setup is gone: the backup has
        // taken the place of the app's data.
        assertEquals(Arrays.asList(Arrays.asList("Proj9")), App.rows("SELECT IMGNAME FROM IMAGE WHERE CARDTYPE='H'"));
    }
}
