/*
 * Robolectric tests for Manage_Profiles. They cover the tab it opens at, adding, editing and
 * deleting personal and wedding profiles, the refusal of a name already taken, the order in which
 * the wedding form checks its fields, and the date and time text it stores. Each test seeds rows
 * through LoginDataBaseAdapter and drives the screen through its views and dialogs. It then checks
 * tables with App.rows, the next started activity with App.next and preferences through
 * SharedPreference. The wedding form is filled with Wedding_ParallaxTest.fill.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import brinoria.business.card.invitation.wedding.cardmaker.App;
import brinoria.business.card.invitation.wedding.cardmaker.Database.LoginDataBaseAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.MainActivity;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Manage profiles: the personal and the wedding profiles tabs. */
@RunWith(RobolectricTestRunner.class)
public class Manage_ProfilesTest {
    /**
     * Opens the adapter on the test application; each caller closes it after inserting and before
     * starting the screen.
     */
    static LoginDataBaseAdapter db() {
        return new LoginDataBaseAdapter(RuntimeEnvironment.getApplication()).open();
    }

    /** The tab's own view. */
    static View tab(Manage_Profiles screen, int position) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds the page's fragment; it is there only once the pager has created that page.
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mycard_pager + ":" + position).getView();
    }

    /** Opens the first profile's action row and taps one of its actions. */
    static void action(View tab, int action) {
        // Expanding group 0 makes list child 0 the first profile's header and child 1 its action
        // row; idling lets the list lay out that row before it is searched.
        ExpandableListView list = (ExpandableListView) tab.findViewById(R.id.wed_list);
        list.expandGroup(0);
        App.idle();
        list.getChildAt(1).findViewById(action).performClick();
        App.idle();
    }

    static void name(View tab, String name) {
        // wed_pro opens the profile naming dialog on either tab; the name is typed and saved
        // there, and the caller checks what follows.
        tab.findViewById(R.id.wed_pro).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_proname)).setText(name);
        dialog.findViewById(R.id.save).performClick();
    }

    static void confirm() {
        // Taps the positive button of the latest alert, then idles so the work it starts, such as
        // the screen restarting, is done before any check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
    }

    static String alert() {
        // Reads the latest alert's message, which is where the duplicate-name refusal shows.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void fromHomeItOpensAtTheTabThatTABSNames() throws Exception {
        // TABS is set before home starts, so the manage button must open the pager at page 1, the
        // wedding tab.
        App.pref("TABS", 1);
        MainActivity home = App.start(MainActivity.class);
        home.findViewById(R.id.manage_profiles).performClick();
        Manage_Profiles screen = App.next(home);
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.mycard_pager)).getCurrentItem());
    }

    @Test
    public void aPersonalProfileIsAddedThroughTheNameDialogAndProfileInput() throws Exception {
        LoginDataBaseAdapter db = db();
        // A row already named "Work" makes the first name dialog refuse that name.
        db.insertEntry("Ann Lee", "", "", "", "", "", "", "Work");
        db.close();
        Manage_Profiles screen = App.start(Manage_Profiles.class);
        name(tab(screen, 0), "Work");
        assertEquals("Profilename already exist!", alert());
        name(tab(screen, 0), "Home");
        // Accepting "Home" stores FAB as "FABCLICK" before profile_input starts.
        assertEquals("FABCLICK", new SharedPreference().getString(screen, "FAB"));
        profile_input form = App.next(screen);
        // Back from the input form returns to Manage_Profiles.
        form.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(App.next(form) instanceof Manage_Profiles);
        form = App.start(profile_input.class);
        ((EditText) form.findViewById(R.id.input_name)).setText("Bob Ray");
        form.findViewById(R.id.btn_save).performClick();
        // The new row carries "Home" although the form was started afresh and only a person's name
        // was typed, so the profile name reaches the form from outside it.
        assertTrue(App.next(form) instanceof Personal_Cards);
        // Ordering by ID shows the seeded row first and the new one second.
        assertEquals(Arrays.asList(Arrays.asList("Work"), Arrays.asList("Home")), App.rows("SELECT PROFILENAME FROM PERSONAL ORDER BY ID"));
    }

    @Test
    public void aPersonalProfileIsEditedUnderAFreeNameAndDeleted() throws Exception {
        LoginDataBaseAdapter db = db();
        db.insertEntry("Ann Lee", "Manager", "Acme", "acme.com", "12345", "ann@acme.com", "1 Road", "Work");
        // Bob's row holds "Home" so that renaming Ann to it clashes.
        db.insertEntry("Bob Ray", "", "", "", "", "", "", "Home");
        db.close();
        Manage_Profiles screen = App.start(Manage_Profiles.class);
        // The first profile is Ann's, as the prefilled "Manager" shows.
        action(tab(screen, 0), R.id.edit);
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals("Manager", ((EditText) form.findViewById(R.id.input_desg)).getText().toString());
        ((EditText) form.findViewById(R.id.input_desg)).setText("Director");
        ((EditText) form.findViewById(R.id.input_proname)).setText("Home");
        // Renaming to another row's name is refused with the same alert as when adding.
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("Profilename already exist!", alert());
        ((EditText) form.findViewById(R.id.input_proname)).setText("Office");
        form.findViewById(R.id.btn_save).performClick();
        // The update changed DESIGNATION and PROFILENAME but kept WEB, which the form left
        // untouched.
        assertEquals(Arrays.asList(Arrays.asList("Director", "acme.com", "Office")),
                App.rows("SELECT DESIGNATION,WEB,PROFILENAME FROM PERSONAL WHERE NAME='Ann Lee'"));
        assertTrue(App.next(screen) instanceof Personal_Cards);

        screen = App.start(Manage_Profiles.class);
        action(tab(screen, 0), R.id.delete);
        // Confirming removes Ann's row; TABS goes to 0, the personal tab, and the screen starts
        // itself again.
        confirm();
        assertEquals(Collections.singletonList(Arrays.asList("Home")), App.rows("SELECT PROFILENAME FROM PERSONAL"));
        assertEquals(0, new SharedPreference().getInt(screen, "TABS"));
        assertTrue(App.next(screen) instanceof Manage_Profiles);
    }

    /**
     * DAY is year, zero-based month and day as DatePicker takes them, so 21 January 2031; TIME is
     * hour and minute on a 24-hour clock, so 18:00.
     */
    static final int[] DAY = {2031, 0, 21}, TIME = {18, 0};

    @Test
    public void aWeddingProfileIsAddedEditedAndDeleted() throws Exception {
        App.pref("TABS", 1);
        Manage_Profiles screen = App.start(Manage_Profiles.class);
        name(tab(screen, 1), "Ours");
        Dialog form = ShadowDialog.getLatestDialog();
        // The profile field is left empty, yet the stored PROFILE is "Ours", the name given in the
        // naming dialog.
        Wedding_ParallaxTest.fill(form, "Raj Kumar", "Priya", "Town Hall", "", DAY, TIME);
        form.findViewById(R.id.save_btn).performClick();
        assertEquals(Arrays.asList(Arrays.asList("Raj Kumar", "Priya", "Town Hall", "Ours")), App.rows("SELECT GNAME,BNAME,LOCATION,PROFILE FROM WEDDING"));
        assertTrue(App.next(screen) instanceof Wedding_Parallax);

        LoginDataBaseAdapter db = db();
        // A second wedding profile, "Theirs", stored with ready-made date texts, gives the rename
        // something to clash with and is the row left after the delete.
        db.insertWedding("Dev", "Mia", "1/2/2031", "Sat,1st of Feb 2031", "6:00 PM", "Park", "Theirs");
        db.close();
        screen = App.start(Manage_Profiles.class);
        action(tab(screen, 1), R.id.edit);
        form = ShadowDialog.getLatestDialog();
        assertEquals("Raj Kumar", ((EditText) form.findViewById(R.id.gname)).getText().toString());
        // Renaming the edited profile to "Theirs" must be refused.
        Wedding_ParallaxTest.fill(form, "Raj K", "Priya", "Town Hall", "Theirs", DAY, TIME);
        form.findViewById(R.id.save_btn).performClick();
        assertEquals("Profilename already exist!", alert());
        ((EditText) form.findViewById(R.id.pro_name)).setText("Family");
        form.findViewById(R.id.save_btn).performClick();
        assertEquals(Arrays.asList(Arrays.asList("Raj K", "Family")), App.rows("SELECT GNAME,PROFILE FROM WEDDING WHERE BNAME='Priya'"));
        assertTrue(App.next(screen) instanceof Wedding_Parallax);

        screen = App.start(Manage_Profiles.class);
        action(tab(screen, 1), R.id.delete);
        // Deleting on the wedding tab leaves TABS at 1, so the restarted screen comes back to that
        // tab.
        confirm();
        assertEquals(Collections.singletonList(Arrays.asList("Theirs")), App.rows("SELECT PROFILE FROM WEDDING"));
        assertEquals(1, new SharedPreference().getInt(screen, "TABS"));
        assertTrue(App.next(screen) instanceof Manage_Profiles);

        screen = App.start(Manage_Profiles.class);
        action(tab(screen, 1), R.id.edit);
        form = ShadowDialog.getLatestDialog();
        // With no new date or time picked, the edit keeps the stored DATE, BRIEF and TIME texts as
        // they were.
        Wedding_ParallaxTest.fill(form, "Dev K", "Mia", "Park", "Theirs", null, null);
        form.findViewById(R.id.save_btn).performClick();
        assertEquals(Arrays.asList(Arrays.asList("Dev K", "1/2/2031", "Sat,1st of Feb 2031", "6:00 PM")),
                App.rows("SELECT GNAME,DATE,BRIEF,TIME FROM WEDDING"));
    }

    @Test
    public void theWeddingFormChecksItsFieldsInOrder() throws Exception {
        Manage_Profiles screen = App.start(Manage_Profiles.class);
        name(tab(screen, 1), "Ours");
        Dialog form = ShadowDialog.getLatestDialog();
        // Each case is groom, bride, venue, date, time and the expected toast. The same form is
        // reused and a picked date stays picked, so every case without a date must come before the
        // first one that picks a date. The cases show that a name's emptiness is checked before
        // its length, the venue's length before the date, the date before the venue's emptiness,
        // and a past date last.
        Object[][] cases = {
                {"Ra", "Pr", "Ha", null, null, "BrideGroom name should be atleast in 3 characters"},
                {"Raj", "Pr", "Ha", null, null, "Bride name should be atleast in 3 characters"},
                {"Raj", "Priya", "Ha", null, null, "Venue should be atleast in 3 characters"},
                {"", "", "", null, null, "BrideGroom name is empty"},
                {"Raj", "", "", null, null, "Bride name is empty"},
                {"Raj", "Priya", "", null, null, "Select Date and Time"},
                {"Raj", "Priya", "", DAY, TIME, "Location is empty"},
                {"Raj", "Priya", "Hall", new int[]{2020, 0, 1}, TIME, "Set Date & Time for Upcoming Days"},
        };
        for (Object[] c : cases) {
            Wedding_ParallaxTest.fill(form, (String) c[0], (String) c[1], (String) c[2], "", (int[]) c[3], (int[]) c[4]);
            form.findViewById(R.id.save_btn).performClick();
            assertEquals(c[5], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused saves wrote a row.
        assertEquals(0, App.rows("SELECT * FROM WEDDING").size());
    }

    @Test
    public void theDateTextTakesTheRightSuffixAndTheTimeA12HourClock() throws Exception {
        Manage_Profiles screen = App.start(Manage_Profiles.class);
        // Days pair with hours, but only the first three hours are checked: 0, 12 and 13 give
        // 12:30 AM, 12:30 PM and 1:30 PM.
        int[] days = {1, 2, 3, 11, 21, 22, 23, 31}, hours = {0, 12, 13, 9, 9, 9, 9, 9};
        for (int i = 0; i < days.length; i++) {
            // A new name each round avoids the duplicate-name refusal.
            name(tab(screen, 1), "Profile" + i);
            Dialog form = ShadowDialog.getLatestDialog();
            Wedding_ParallaxTest.fill(form, "Raj", "Priya", "Hall", "", new int[]{2031, 0, days[i]}, new int[]{hours[i], 30});
            form.findViewById(R.id.save_btn).performClick();
        }
        List<List<String>> rows = App.rows("SELECT BRIEF,TIME FROM WEDDING ORDER BY ID");
        // The days 1, 2, 3, 21, 22, 23 and 31 take st, nd or rd by their last digit, while 11
        // takes th.
        String[] brief = {"Wed,1st of Jan 2031", "Thu,2nd of Jan 2031", "Fri,3rd of Jan 2031", "Sat,11th of Jan 2031",
                "Tue,21st of Jan 2031", "Wed,22nd of Jan 2031", "Thu,23rd of Jan 2031", "Fri,31st of Jan 2031"};
        for (int i = 0; i < days.length; i++) assertEquals(brief[i], rows.get(i).get(0));
        assertEquals(Arrays.asList("12:30 AM", "12:30 PM", "1:30 PM"),
                Arrays.asList(rows.get(0).get(1), rows.get(1).get(1), rows.get(2).get(1)));
    }
}
