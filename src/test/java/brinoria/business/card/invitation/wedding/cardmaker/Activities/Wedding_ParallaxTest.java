/*
 * Robolectric tests, with native graphics, that follow a wedding invitation from the templates
 * screen. With no wedding profile, a template tap asks for a profile name and then the details;
 * with a profile, it goes straight to the quote dialog. The editor then shows six text items that
 * can be restyled, and saving writes a JPEG and an IMAGE row. fill drives the details form and is
 * shared with Manage_ProfilesTest. Back navigation follows the BACK preference.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import brinoria.business.card.invitation.wedding.cardmaker.App;
import brinoria.business.card.invitation.wedding.cardmaker.Card_Editors.Wed_Editor;
import brinoria.business.card.invitation.wedding.cardmaker.Database.LoginDataBaseAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.view.BubbleTextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Wedding invitations: the templates, the wedding profile on the way, and the wedding editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Wedding_ParallaxTest {

    /** Fills a wedding details form; a null date or time leaves it unpicked. */
    public static void fill(Dialog form, String groom, String bride, String venue, String profile, int[] date, int[] time) {
        ((EditText) form.findViewById(R.id.gname)).setText(groom);
        ((EditText) form.findViewById(R.id.bname)).setText(bride);
        ((EditText) form.findViewById(R.id.loc)).setText(venue);
        ((EditText) form.findViewById(R.id.pro_name)).setText(profile);
        // updateDate takes a zero-based month, and the positive button hands the date to the
        // form's listener as a user's OK would.
        if (date != null) {
            form.findViewById(R.id.date).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(date[0], date[1], date[2]);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        if (time != null) {
            // updateTime takes a 24-hour hour, so {0, 30} is half past midnight.
            form.findViewById(R.id.time).performClick();
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateTime(time[0], time[1]);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Idles so whatever the picks set off has run before the caller saves.
        App.idle();
    }

    static Dialog quote(String text) {
        // Types a quote into the latest dialog and presses ok; the dialog is returned for callers
        // that want it.
        Dialog quotes = ShadowDialog.getLatestDialog();
        ((EditText) quotes.findViewById(R.id.quotes)).setText(text);
        quotes.findViewById(R.id.ok).performClick();
        return quotes;
    }

    @Test
    public void aFirstInvitationFromTemplatesMakesItsProfileEditsAndSaves() throws Exception {
        templates kinds = App.start(templates.class);
        kinds.findViewById(R.id.wedding_cards).performClick();
        Wedding_Parallax grid = App.next(kinds);
        // Tapping item 3 with no wedding profile opens the naming dialog; the saved card is later
        // compared with R.drawable.wed4.
        App.tap((RecyclerView) grid.findViewById(R.id.wed_list), 3);

        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.input_proname)).setText("Ours");
        name.findViewById(R.id.save).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        fill(form, "Raj Kumar", "Priya", "Town Hall", "Ours", new int[]{2031, 0, 21}, new int[]{0, 30});
        form.findViewById(R.id.save_btn).performClick();
        // DATE is day/month/year with January as 1, BRIEF adds the weekday and the day's suffix,
        // and hour 0 shows as 12:30 AM.
        assertEquals(Arrays.asList(Arrays.asList("Raj Kumar", "21/1/2031", "Tue,21st of Jan 2031", "12:30 AM", "Ours")),
                App.rows("SELECT GNAME,DATE,BRIEF,TIME,PROFILE FROM WEDDING"));

        // Picking quote 4 makes it the editor's first text item.
        Dialog quotes = ShadowDialog.getLatestDialog();
        ((ListView) quotes.findViewById(R.id.quote_list)).performItemClick(null, 4, 4);
        quotes.findViewById(R.id.ok).performClick();
        Wed_Editor editor = App.next(grid);
        List<String> texts = new ArrayList<>();
        for (BubbleTextView item : App.items(editor)) texts.add(item.getmStr());
        // The items come in this order: quote, groom, bride, brief date, time and venue.
        assertEquals(Arrays.asList("You are cordially invited to celebrate the wedding of", "Raj Kumar", "Priya",
                "Tue,21st of Jan 2031", "12:30 AM", "Town Hall"), texts);
        BubbleTextView groom = App.items(editor).get(1);
        // The groom's horizontal centre must equal the venue's to within one pixel.
        assertEquals(App.items(editor).get(5).getX() + App.items(editor).get(5).getWidth() / 2f, groom.getX() + groom.getWidth() / 2f, 1);

        // A double tap opens the text input dialog, where font 2 is Calligraffiti and the picked
        // colour is #64b5f6; done applies both to the view and to the item's WEDDING_PRO row.
        App.doubleTap(groom);
        Dialog input = ShadowDialog.getLatestDialog();
        ((GridView) input.findViewById(R.id.font_grid)).performItemClick(null, 2, 2);
        App.pickColour(input, 25);
        input.findViewById(R.id.tv_action_done).performClick();
        assertEquals(Color.parseColor("#64b5f6"), groom.getCurrentTextColor());
        assertEquals(Arrays.asList(Arrays.asList("Raj Kumar", "#64b5f6", "Calligraffiti")),
                App.rows("SELECT VAL,COLOR,FONT FROM WEDDING_PRO WHERE PROJ=? AND VAL='Raj Kumar'", Wed_Editor.str));
        // There is one WEDDING_PRO row per text item of this project.
        assertEquals(6, App.rows("SELECT * FROM WEDDING_PRO WHERE PROJ=?", Wed_Editor.str).size());

        editor.findViewById(R.id.save).performClick();
        assertTrue(App.next(editor) instanceof mycards_view);
        // Saving writes one IMAGE row of type W and goes on to mycards_view.
        assertEquals(Arrays.asList(Arrays.asList(Wed_Editor.str, "W")), App.rows("SELECT IMGNAME,CARDTYPE FROM IMAGE"));
        Bitmap card = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(),
                "NBusinessCard/NewWeddingCard/Image-" + Wed_Editor.str + ".jpg").getPath());
        Bitmap template = BitmapFactory.decodeResource(editor.getResources(), R.drawable.wed4);
        // A pixel just inside the card's bottom-left corner must match the template's top-left
        // pixel. The tolerance, 0x080808, applies to the packed colour number as a whole, which
        // leaves room for JPEG changes.
        assertEquals(template.getPixel(0, 0), card.getPixel(1, card.getHeight() - 2), 0x080808);
    }

    @Test
    public void withAProfileATemplateGoesToTheQuotesWhichRefuseShortOnes() throws Exception {
        LoginDataBaseAdapter db = new LoginDataBaseAdapter(RuntimeEnvironment.getApplication()).open();
        // With a profile already stored, a template tap skips naming and details.
        db.insertWedding("Raj", "Priya", "1/2/2031", "Sat,1st of Feb 2031", "6:00 PM", "Hall", "Ours");
        db.close();
        Wedding_Parallax grid = App.start(Wedding_Parallax.class);
        App.tap((RecyclerView) grid.findViewById(R.id.wed_list), 0);
        // An empty quote and a two-character one are refused with toasts; "Join us" is accepted
        // and becomes item 0.
        quote("");
        assertEquals("Quotes is empty", ShadowToast.getTextOfLatestToast());
        quote("Hi");
        assertEquals("Wedding quotes should be atleast in 3 characters", ShadowToast.getTextOfLatestToast());
        quote("Join us");
        Wed_Editor editor = App.next(grid);
        assertEquals("Join us", App.items(editor).get(0).getmStr());
        // Item 3 is the BRIEF text stored with the profile.
        assertEquals("Sat,1st of Feb 2031", App.items(editor).get(3).getmStr());
    }

    @Test
    public void backGoesToManageProfilesOrToTemplatesByBACK() throws Exception {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With BACK set to 0, back leads to Manage_Profiles; with 1, it leads to templates.
        App.pref("BACK", 0);
        Wedding_Parallax grid = App.start(Wedding_Parallax.class);
        grid.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(App.next(grid) instanceof Manage_Profiles);
        App.pref("BACK", 1);
        grid = App.start(Wedding_Parallax.class);
        grid.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(App.next(grid) instanceof templates);
    }
}
