/*
 * Each test writes through LoginDataBaseAdapter's insert and update methods, then reads the raw
 * tables back through the adapter's db handle with row(), so the checks see exactly what was
 * stored. open() and close() give every test a freshly opened adapter, and row()'s single-row
 * check relies on each table holding only what that test inserted. The update methods find their
 * row by an old value, such as a profile name, an item's previous text or an item's id, which is
 * why each update call passes that old value ahead of the new fields.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Database;

import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The app's database on a real SQLite file. */
@RunWith(RobolectricTestRunner.class)
public class LoginDataBaseAdapterTest {
    /**
     * Reassigned when a test reopens the database, so close() always closes whichever adapter is
     * current when the test ends.
     */
    LoginDataBaseAdapter adapter;

    @Before
    public void open() {
        adapter = new LoginDataBaseAdapter(RuntimeEnvironment.getApplication()).open();
    }

    @After
    public void close() {
        adapter.close();
    }

    /**
     * Runs the query with bound arguments and fails, naming the SQL, unless exactly one row comes
     * back; every column is read as a string, so an SQL NULL returns as null. The finally block
     * closes the cursor even when the count assertion throws.
     */
    private String[] row(String sql, String... args) {
        Cursor c = adapter.db.rawQuery(sql, args);
        try {
            assertEquals(sql, 1, c.getCount());
            c.moveToFirst();
            String[] out = new String[c.getColumnCount()];
            for (int i = 0; i < out.length; i++) out[i] = c.getString(i);
            return out;
        } finally {
            c.close();
        }
    }

    @Test
    public void personalProfilesRenameByOldNameAndKeepTheMobileAsTyped() {
        adapter.insertEntry("Ann Lee", "Manager", "Acme", "acme.com", "0987", "ann@acme.com", "1 Road", "work");
        assertArrayEquals(new String[]{"Ann Lee", "0987", "work"}, row("SELECT NAME,MOBILENUM,PROFILENAME FROM PERSONAL"));
        // The first argument is the old profile name that selects the row; the same call renames
        // the profile to office.
        adapter.updateEntry("work", "Ann Lee", "Director", "Acme", "acme.com", "12345", "ann@acme.com", "1 Road", "office");
        assertArrayEquals(new String[]{"Director", "12345", "office"}, row("SELECT DESIGNATION,MOBILENUM,PROFILENAME FROM PERSONAL"));
        // Checks the storage class as well as the value, so a number typed with a leading zero
        // keeps it as text.
        assertEquals("text", row("SELECT typeof(MOBILENUM) FROM PERSONAL")[0]);
    }

    @Test
    public void anUpgradeOverTablesThatHaveTheStyleColumnsOpens() {
        // Lowering the stored version to 59 and reopening makes the helper run its upgrade from 59
        // over tables that already exist; reaching 60 shows the upgrade completed.
        adapter.db.setVersion(59);
        adapter.close();
        adapter = new LoginDataBaseAdapter(RuntimeEnvironment.getApplication()).open();
        assertEquals(60, adapter.db.getVersion());
    }

    @Test
    public void weddingProfilesAndTheirCardItemsFollowTheirOldValues() {
        adapter.insertWedding("Raj", "Priya", "2027-01-21", "Thursday, 21st January 2027", "10:30 AM", "Hall", "ours");
        adapter.updateWedding("ours", "Raj", "Priya", "2027-01-22", "Friday, 22nd January 2027", "11:00 AM", "Hall", "family");
        assertArrayEquals(new String[]{"2027-01-22", "11:00 AM", "family"}, row("SELECT DATE,TIME,PROFILE FROM WEDDING"));

        // Card items are keyed by project and current text: the second update finds the row by the
        // text the first one wrote, so a chain of renames keeps hitting the same row.
        adapter.insert_wd("p", "Raj", "#000000", "Aaargh", "nb", "ni", "nu");
        adapter.update_wd("p", "Raj", "Raj Kumar", "#ff0000", "Lucida", "b", "i", "u");
        adapter.update_wd("p", "Raj Kumar", "Raj K", "#00ff00", "Lucida", "b", "ni", "u");
        assertArrayEquals(new String[]{"Raj K", "#00ff00", "Lucida", "b", "ni", "u"},
                row("SELECT VAL,COLOR,FONT,BOLD,ITALIC,UNDERLINE FROM WEDDING_PRO WHERE PROJ='p'"));
        // The shorter forms leave the style flags unset, which is why BOLD reads back as null
        // below.
        adapter.insert_wd("q", "Short", "#000000", "Aaargh");
        adapter.update_wd("q", "Short", "Shorter", "#111111", "Timesi");
        assertArrayEquals(new String[]{"Shorter", "#111111", "Timesi", null},
                row("SELECT VAL,COLOR,FONT,BOLD FROM WEDDING_PRO WHERE PROJ='q'"));
    }

    @Test
    public void draftsAndTempItemsAreFoundByTheirOldText() {
        adapter.insert_draft("Proj1", "Ann", "Aaargh", "#000000", "10", "20", "14", "0", "nb", "ni", "nu");
        adapter.update_draft("Proj1", "Ann", "Ann Lee", "Lucida", "#ff0000", "10", "20", "14", "0", "b", "ni", "nu");
        // Finds the row by the already renamed text and changes only position, size and rotation;
        // typeface, colour and bold from update_draft stay.
        adapter.update_draft_tch("Proj1", "Ann Lee", "30", "40", "16", "5");
        assertArrayEquals(new String[]{"Ann Lee", "Lucida", "#ff0000", "30", "40", "16", "5", "b"},
                row("SELECT VLS,TYPEFACE,COLOR,POSX,POSY,TXT_SIZ,ROTATION,BOLD FROM DRAFTS"));

        // TEMP mirrors DRAFTS under its own column names, VALS and TYPE in place of VLS and
        // TYPEFACE.
        adapter.insert_temp("Proj2", "Bob", "Aaargh", "#000000", "1", "2", "14", "0", "nb", "ni", "nu");
        adapter.update_temp("Proj2", "Bob", "Bobby", "Timesi", "#0000ff", "1", "2", "14", "0", "nb", "i", "nu");
        adapter.update_temp_tch("Proj2", "Bobby", "5", "6", "18", "0");
        assertArrayEquals(new String[]{"Bobby", "Timesi", "#0000ff", "5", "6", "18", "i"},
                row("SELECT VALS,TYPE,COLOR,POSX,POSY,TXT_SIZ,ITALIC FROM TEMP"));
    }

    @Test
    public void imagesBackgroundsIconsAndNotifications() {
        adapter.insertname("Proj1", "H");
        adapter.updatename("Proj1", "V");
        assertEquals("V", row("SELECT CARDTYPE FROM IMAGE WHERE IMGNAME='Proj1'")[0]);
        adapter.insert_temp_thumb("Proj2", "H");
        assertEquals("H", row("SELECT CARDTYPE FROM TEMP_THUMB WHERE IMGNAME='Proj2'")[0]);

        // Read through a plain cursor because row() turns every column into a string and cannot
        // compare the blob.
        adapter.insert_bg("Proj1", "VERTICAL", "3", new byte[]{1, 2});
        adapter.update_bg("Proj1", "ONLINE", "c7", new byte[]{3});
        Cursor c = adapter.db.rawQuery("SELECT BTYPE,BVAL,IMAGES FROM BACKGROUND_TEMPS", null);
        c.moveToFirst();
        assertEquals("ONLINE", c.getString(0));
        assertArrayEquals(new byte[]{3}, c.getBlob(2));
        c.close();

        adapter.insert_icon("Proj1", "star", "u1", "1", "2", "1.0", "0");
        // Icons and draft images are found by their id argument, so IMG stays as inserted while
        // position, scale and rotation change.
        adapter.update_icons("Proj1", "u1", "3", "4", "2.0", "90");
        assertArrayEquals(new String[]{"star", "3", "2.0", "90"}, row("SELECT IMG,POSX,SCALE,ROTATION FROM ICONS"));
        adapter.insert_draftimg("Proj1", "logo", "u2", "1", "2", "1.0", "0");
        adapter.update_draftimg("Proj1", "u2", "7", "8", "1.5", "45");
        assertArrayEquals(new String[]{"logo", "8", "45"}, row("SELECT IMG,POSY,ROTATION FROM DRAFT_IMAGES"));

        adapter.insert_notify("Offer", "New cards", "15-12-2026", "10:00", 0, "s");
        // The id is generated on insert, so it is read back before update_notify can address the
        // row.
        String id = row("SELECT id,isshow FROM notify")[0];
        adapter.update_notify(1, Integer.parseInt(id));
        // update_notify set isclose to its first argument, 1; isshow keeps the 0 it was inserted
        // with.
        assertArrayEquals(new String[]{"1", "0"}, row("SELECT isclose,isshow FROM notify"));
    }
}
