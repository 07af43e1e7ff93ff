/*
 * Runs the business card flows end to end under Robolectric: from home or the template grid,
 * through the profile-name dialog and the profile form, into the vertical or horizontal editor,
 * then through editing an item and saving. Results are read back from the app's tables with
 * App.rows and from the saved JPEG under external storage. The static helpers profile, webp and
 * downloaded also set up data for the my-cards tests, so their signatures and the rows they write
 * are shared with that class.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Card_Editors;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

import brinoria.business.card.invitation.wedding.cardmaker.Activities.Personal_Cards;
import brinoria.business.card.invitation.wedding.cardmaker.Activities.mycards_view;
import brinoria.business.card.invitation.wedding.cardmaker.Activities.profile_input;
import brinoria.business.card.invitation.wedding.cardmaker.Activities.templates;
import brinoria.business.card.invitation.wedding.cardmaker.App;
import brinoria.business.card.invitation.wedding.cardmaker.Database.LoginDataBaseAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.MainActivity;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.view.BubbleTextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Business cards: templates, the profile form and the business card editors. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BusinessCardTest {

    /**
     * Sets a field's text directly, with no key events.
     */
    static void type(android.app.Activity form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }

    /** A template tapped while there is no profile: the name dialog, then the profile form. */
    static profile_input nameAProfile(Personal_Cards grid, int template) throws Exception {
        // With no profile, tapping a template shows the name dialog. After the name "Work" is
        // saved, the next screen started from the grid is the profile form.
        App.tap((RecyclerView) grid.findViewById(R.id.v_list), template);
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.input_proname)).setText("Work");
        name.findViewById(R.id.save).performClick();
        return App.next(grid);
    }

    /**
     * Goes from home to create card, then templates, then business cards, and picks template 2 in
     * the grid.
     */
    @Test
    public void aFirstCardFromHomeNamesAProfileFillsItInEditsAndSaves() throws Exception {
        MainActivity home = App.start(MainActivity.class);
        home.findViewById(R.id.create_card).performClick();
        templates kinds = App.next(home);
        kinds.findViewById(R.id.business_cards).performClick();
        profile_input form = nameAProfile(App.next(kinds), 2);
        type(form, R.id.input_name, "Ann Lee");
        type(form, R.id.input_desg, "Manager");
        type(form, R.id.input_mobile, "98765");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("Profile created Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(Arrays.asList("Ann Lee", "Manager", "98765", "Work")),
                App.rows("SELECT NAME,DESIGNATION,MOBILENUM,PROFILENAME FROM PERSONAL"));

        V_Editor editor = App.next(form);
        // The editor starts with three items, and the first one carries the typed name.
        assertEquals(3, App.items(editor).size());
        BubbleTextView item = App.items(editor).get(0);
        assertEquals("Ann Lee", item.getmStr());
        App.doubleTap(item);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_bubble_input)).setText("Dr Ann Lee");
        GridView fonts = (GridView) input.findViewById(R.id.font_grid);
        // Picks the font at grid position 11, then swatch 3 and bold. DRAFTS records these as
        // "Timesi", '#f44336' and "b" before the card is saved.
        fonts.performItemClick(null, 11, 11);
        App.pickColour(input, 3);
        input.findViewById(R.id.bold).performClick();
        input.findViewById(R.id.tv_action_done).performClick();
        assertEquals("Dr Ann Lee", item.getmStr());
        assertEquals(Color.parseColor("#f44336"), item.getCurrentTextColor());
        assertEquals(Arrays.asList(Arrays.asList("Dr Ann Lee", "Timesi", "#f44336", "b")),
                App.rows("SELECT VLS,TYPEFACE,COLOR,BOLD FROM DRAFTS WHERE PROJNAME='Proj1' AND VLS LIKE '%Ann%'"));

        editor.findViewById(R.id.save).performClick();
        assertTrue(App.next(editor) instanceof mycards_view);
        assertEquals(Arrays.asList(Arrays.asList("Proj1", "V")), App.rows("SELECT IMGNAME,CARDTYPE FROM IMAGE"));
        File image = new File(Environment.getExternalStorageDirectory(), "NBusinessCard/NewVisitingCard/Image-Proj1.jpg");
        Bitmap card = BitmapFactory.decodeFile(image.getPath());
        Bitmap template = BitmapFactory.decodeResource(editor.getResources(), R.drawable.vc3);
        // The pixel two in from the bottom-right corner must match vc3's top-left pixel. The
        // packed ints are compared as doubles within 0x080808.
        assertEquals(template.getPixel(0, 0), card.getPixel(card.getWidth() - 2, card.getHeight() - 2), 0x080808);
        // Counts pixels in the top quarter with red above 200 and green below 120. More than 20 of
        // them are taken as the edited text drawn in the chosen colour.
        int red = 0;
        for (int x = 0; x < card.getWidth(); x++)
            for (int y = 0; y < card.getHeight() / 4; y++)
                if (Color.red(card.getPixel(x, y)) > 200 && Color.green(card.getPixel(x, y)) < 120) red++;
        assertTrue("edited text drawn in red", red > 20);
    }

    @Test
    public void aCardMadeAfterItsProfileIsDeletedKeepsTheSavedOne() throws Exception {
        // Deletes the PERSONAL rows after each pass, so the second tap goes through the name
        // dialog and the form again. The first card must survive with its file, and the second
        // becomes Proj2.
        for (int i = 0; i < 2; i++) {
            profile_input form = nameAProfile(App.start(Personal_Cards.class), 0);
            type(form, R.id.input_name, "Ann Lee");
            form.findViewById(R.id.btn_save).performClick();
            App.next(form).findViewById(R.id.save).performClick();
            new LoginDataBaseAdapter(RuntimeEnvironment.getApplication()).open().db.delete("PERSONAL", null, null);
        }
        assertEquals(Arrays.asList(Arrays.asList("Proj1"), Arrays.asList("Proj2")), App.rows("SELECT IMGNAME FROM IMAGE ORDER BY IMGNAME"));
        assertEquals(2, new File(Environment.getExternalStorageDirectory(), "NBusinessCard/NewVisitingCard").list().length);
    }

    /**
     * Only the name and the profile name vary. The other fields are fixed, including the
     * designation "Manager" that later tests look up.
     */
    public static void profile(String name, String profile) {
        LoginDataBaseAdapter db = new LoginDataBaseAdapter(RuntimeEnvironment.getApplication()).open();
        db.insertEntry(name, "Manager", "Acme", "acme.com", "12345", "ann@acme.com", "1 Road", profile);
        db.close();
    }

    @Test
    public void withAProfileATemplateOpensTheEditorAtOnceAndADragMovesAnItem() throws Exception {
        profile("Ann Lee", "Work");
        App.pref("FLAG", 4);
        Personal_Cards grid = App.start(Personal_Cards.class);
        // With a profile in place, the tap opens V_Editor at once, with no name dialog.
        App.tap((RecyclerView) grid.findViewById(R.id.v_list), 0);
        V_Editor editor = App.next(grid);
        // Editor.str holds the new project's name, which the DRAFTS and BACKGROUND_TEMPS queries
        // below use.
        assertEquals("Proj5", Editor.str);
        assertEquals(7, App.rows("SELECT * FROM DRAFTS WHERE PROJNAME='Proj5'").size());
        assertEquals(Arrays.asList(Arrays.asList("VERTICAL", "0")), App.rows("SELECT BTYPE,BVAL FROM BACKGROUND_TEMPS WHERE PROJNAME='Proj5'"));

        BubbleTextView item = App.items(editor).get(1);
        float x = item.getX();
        App.drag(item, 30, 10);
        // A drag of (30, 10) moves X by exactly 30, and DRAFTS holds the new X as text.
        assertEquals(x + 30, item.getX(), 0.01);
        assertEquals(String.valueOf(x + 30), App.rows("SELECT POSX FROM DRAFTS WHERE VLS='Manager'").get(0).get(0));
    }

    public static byte[] webp(int color) {
        // Makes a 70 by 40 bitmap of a single colour and compresses it to WEBP at quality 100; the
        // bytes become the downloaded card's blob.
        Bitmap card = Bitmap.createBitmap(70, 40, Bitmap.Config.ARGB_8888);
        card.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        card.compress(Bitmap.CompressFormat.WEBP, 100, out);
        return out.toByteArray();
    }

    /** A card downloaded as the online pagers keep it. */
    public static void downloaded(String id, String name, String type, byte[] image, String textColor) {
        SQLiteDatabase online = RuntimeEnvironment.getApplication().openOrCreateDatabase("online.db", 0, null);
        // CREATE TABLE IF NOT EXISTS lets repeated calls add rows to tables that already exist.
        // CTYPE and COLOR always get the same fixed values.
        online.execSQL("CREATE TABLE IF NOT EXISTS CARD_MASTER(CARDID varchar, CNAME varchar, CARD blob, TYPE varchar, CTYPE varchar, COLOR varchar)");
        online.execSQL("INSERT INTO CARD_MASTER VALUES(?,?,?,?,'I','W')", new Object[]{id, name, image, type});
        online.close();
        // Stores the card's text colour in colors.db, keyed by the card name.
        SQLiteDatabase colors = RuntimeEnvironment.getApplication().openOrCreateDatabase("colors.db", 0, null);
        colors.execSQL("CREATE TABLE IF NOT EXISTS clrvalues(CNAME varchar, CVALUE varchar, CTYPE varchar, TYPE varchar)");
        colors.execSQL("INSERT INTO clrvalues VALUES(?,?,'O','E')", new Object[]{name, textColor});
        colors.close();
    }

    @Test
    public void theHorizontalEditorTakesADownloadedCardAndAnItemEditedTwiceKeepsItsRow() throws Exception {
        downloaded("7", "gold.png", "H", webp(Color.BLUE), "#ffffff");
        App.pref("CARD_ID", 7);
        App.prefs("CARD_NAME", "gold.png", "MODE_SELECTION", "HR", "FAB", "NOTFAB", "PRO_NAME", "Work", "NEW_PROFILE_BACK", "ONLINE");
        profile_input form = App.start(profile_input.class);
        type(form, R.id.input_name, "Ann Lee");
        type(form, R.id.input_email, "ann@acme.com");
        form.findViewById(R.id.btn_save).performClick();
        Editor editor = App.next(form);
        // The next screen must be exactly the Editor class, not one of the other editors.
        assertEquals("Editor", editor.getClass().getSimpleName());
        BubbleTextView item = App.items(editor).get(1);
        assertEquals("ann@acme.com", item.getmStr());
        // The item is drawn in white, which comes from the "#ffffff" text colour stored for the
        // downloaded card.
        assertEquals(Color.WHITE, item.getCurrentTextColor());

        // Edits the same item twice and presses underline each time.
        for (String text : new String[]{"ann@lee.com", "mail@lee.com"}) {
            App.doubleTap(item);
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.et_bubble_input)).setText(text);
            input.findViewById(R.id.underline).performClick();
            App.pickColour(input, 3);
            input.findViewById(R.id.tv_action_done).performClick();
        }
        // There are still only two rows, ordered by id: the untouched name, and the edited item,
        // whose single row holds the last text and colour. After two presses, its UNDERLINE equals
        // the untouched row's.
        assertEquals(Arrays.asList(Arrays.asList("Ann Lee", "#ffffff", "nu"), Arrays.asList("mail@lee.com", "#f44336", "nu")),
                App.rows("SELECT VLS,COLOR,UNDERLINE FROM DRAFTS WHERE PROJNAME='Proj1' ORDER BY id"));

        editor.findViewById(R.id.save).performClick();
        assertEquals(Arrays.asList(Arrays.asList("Proj1", "H")), App.rows("SELECT IMGNAME,CARDTYPE FROM IMAGE"));
        Bitmap card = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "NBusinessCard/NewVisitingCard/Image-Proj1.jpg").getPath());
        // The saved card is wider than it is tall, and its corner keeps the downloaded card's
        // blue.
        assertTrue(card.getWidth() > card.getHeight());
        assertEquals(Color.BLUE, card.getPixel(card.getWidth() - 2, card.getHeight() - 2), 0x080808);
    }

    @Test
    public void backSavesADraftOnYes() throws Exception {
        profile("Ann Lee", "Work");
        App.prefs("VCARD_TYPE", "VERTICAL", "BACK_PRESS", "PERSONAL");
        App.pref("FLAG", 2);
        V_Editor editor = App.start(V_Editor.class);
        editor.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Back asks "Save as draft?". Yes writes seven TEMP rows, a TEMP_THUMB row and a
        // DraftCards image, and then Personal_Cards is the next screen.
        assertEquals("Save as draft?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
        assertEquals(7, App.rows("SELECT * FROM TEMP WHERE PROJNAME='Proj2'").size());
        assertEquals(Arrays.asList(Arrays.asList("Proj2", "V")), App.rows("SELECT IMGNAME,CARDTYPE FROM TEMP_THUMB"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "NBusinessCard/DraftCards/Image-Proj2.jpg").exists());
        assertTrue(App.next(editor) instanceof Personal_Cards);
    }

    @Test
    public void theNameDialogRefusesEmptyShortAndQuotedNames() throws Exception {
        Personal_Cards grid = App.start(Personal_Cards.class);
        App.tap((RecyclerView) grid.findViewById(R.id.v_list), 1);
        Dialog name = ShadowDialog.getLatestDialog();
        // For each case the toast names the fault and the dialog stays open. No screen is ever
        // started.
        String[][] cases = {{"", "Profile name should not be empty"}, {"Ab", "Profile name should be atleast in 3 characters"},
                {"Ann's", "Enter valid profile name"}};
        for (String[] c : cases) {
            ((EditText) name.findViewById(R.id.input_proname)).setText(c[0]);
            name.findViewById(R.id.save).performClick();
            // Uses the entered text as the assertion's message, so a failure shows which case
            // broke.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
            assertTrue(name.isShowing());
        }
        assertEquals(null, shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void theProfileFormChecksItsFieldsInOrder() throws Exception {
        App.prefs("PRO_NAME", "Work");
        profile_input form = App.start(profile_input.class);
        int[] fields = {R.id.input_name, R.id.input_desg, R.id.input_com, R.id.input_mobile, R.id.input_email, R.id.input_addr, R.id.input_web};
        String[] messages = {"Name should be atleast in 3 characters", "Designation should be atleast in 3 characters",
                "Company Name should be atleast in 3 characters", "Mobile Number should be atleast in 3 numbers",
                "Email should be atleast in 3 characters", "Address should be atleast in 3 characters",
                "Web address should be atleast in 3 characters"};
        // Fills every field with "ab", one short of the three-character minimum. Each save reports
        // the first field still failing, in field order, and that field is then fixed: "abc" for
        // most, empty for the name.
        for (int f : fields) type(form, f, "ab");
        for (int i = 0; i < fields.length; i++) {
            form.findViewById(R.id.btn_save).performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            type(form, fields[i], i == 0 ? "" : "abc");
        }
        form.findViewById(R.id.btn_save).performClick();
        // The empty name no longer gets the length message, but once every other field passes it
        // is refused as not valid, and no PERSONAL row is written.
        assertEquals("Enter a valid name", ShadowToast.getTextOfLatestToast());
        assertEquals(0, App.rows("SELECT * FROM PERSONAL").size());
    }
}
