/*
 * Robolectric tests for Old_Cards, opened from home. Its three pages list the files in
 * NBusinessCard/VisitingCard and NBusinessCard/WeddingCard and the vertical rows of IMAGE. The
 * card viewer shares and deletes these cards. Every test starts from the layout written in layOut,
 * so the expected counts are 4 horizontal, 2 vertical and 3 wedding cards. The viewer is driven
 * through mycards_viewTest's helpers.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import brinoria.business.card.invitation.wedding.cardmaker.App;
import brinoria.business.card.invitation.wedding.cardmaker.Database.LoginDataBaseAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.MainActivity;
import brinoria.business.card.invitation.wedding.cardmaker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Old cards: the card files and rows kept from earlier versions of the app. */
@RunWith(RobolectricTestRunner.class)
public class Old_CardsTest {
    /**
     * Writes three bytes to NBusinessCard/<folder>/<name> on external storage, creating the folder
     * first; these bytes are not an image, so the scaling test rewrites the files as JPEGs before
     * anything decodes them.
     */
    static File card(String folder, String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "NBusinessCard/" + folder + "/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    /** Old horizontal files a and b, old vertical rows Old1 and Old2, wedding files w1 to w3, and a new vertical card Proj5. */
    @Before
    public void layOut() throws Exception {
        card("VisitingCard", "a.jpg");
        card("VisitingCard", "b.jpg");
        card("WeddingCard", "w1.jpg");
        card("WeddingCard", "w2.jpg");
        card("WeddingCard", "w3.jpg");
        LoginDataBaseAdapter db = new LoginDataBaseAdapter(RuntimeEnvironment.getApplication()).open();
        for (String old : new String[]{"Old1", "Old2"}) {
            // Each old vertical card has both a file Image-<name>.jpg in VisitingCard and an IMAGE
            // row of type V.
            card("VisitingCard", "Image-" + old + ".jpg");
            db.insertname(old, "V");
        }
        // Proj5 lies in NewVisitingCard with a V row as well, so the tests can check that the
        // old-cards screen leaves it alone.
        card("NewVisitingCard", "Image-Proj5.jpg");
        db.insertname("Proj5", "V");
        db.close();
    }

    /**
     * Opens the screen through home's old_cards button and returns the activity that started.
     */
    static Old_Cards open() throws Exception {
        MainActivity home = App.start(MainActivity.class);
        home.findViewById(R.id.old_cards).performClick();
        return App.next(home);
    }

    /**
     * Moves the pager to the tab and idles so its fragment exists; page 0 holds hr_list, while
     * pages 1 and 2 both hold vr_list.
     */
    static RecyclerView list(Old_Cards screen, int tab) {
        ((ViewPager) screen.findViewById(R.id.mycard_pager)).setCurrentItem(tab);
        App.idle();
        return (RecyclerView) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.mycard_pager + ":" + tab).getView().findViewById(tab == 0 ? R.id.hr_list : R.id.vr_list);
    }

    static void delete(Dialog viewer) {
        // Taps the viewer's delete button, confirms the alert, then idles so the removal finishes.
        viewer.findViewById(R.id.my_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
    }

    @Test
    public void fromHomeThePagesListTheOldCardsAndLeaveTheNewOnesAlone() throws Exception {
        Old_Cards screen = open();
        assertEquals("Your Old Cards", ((TextView) screen.getSupportActionBar().getCustomView().findViewById(R.id.action_name)).getText());
        ViewPager pager = (ViewPager) screen.findViewById(R.id.mycard_pager);
        assertEquals(Arrays.asList("Horizontal", "Vertical", "Wedding"),
                Arrays.asList(pager.getAdapter().getPageTitle(0), pager.getAdapter().getPageTitle(1), pager.getAdapter().getPageTitle(2)));
        // 4 counts a, b, Image-Old1 and Image-Old2, all the files in VisitingCard; 2 counts the V
        // rows Old1 and Old2 but not Proj5; 3 counts w1 to w3.
        assertEquals(4, list(screen, 0).getAdapter().getItemCount());
        assertEquals(2, list(screen, 1).getAdapter().getItemCount());
        assertEquals(3, list(screen, 2).getAdapter().getItemCount());
        // Proj5's row survives the listing.
        assertEquals(Collections.singletonList(Arrays.asList("Proj5")), App.rows("SELECT IMGNAME FROM IMAGE WHERE IMGNAME LIKE 'Proj%'"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHorizontalAndWeddingGridsShowTheCardsScaledDown() throws Exception {
        // Every file is rewritten as a 400 by 200 JPEG so that each cell can decode it.
        for (String folder : new String[]{"VisitingCard", "WeddingCard"})
            for (File file : new File(Environment.getExternalStorageDirectory(), "NBusinessCard/" + folder).listFiles()) {
                FileOutputStream out = new FileOutputStream(file);
                Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            }
        Old_Cards screen = open();
        for (int tab : new int[]{0, 2}) {
            ImageView cell = (ImageView) list(screen, tab).getChildAt(0).findViewById(R.id.item_imgs);
            // A width of at most 200 from a 400-wide file shows that the grid loaded a reduced
            // bitmap.
            assertTrue(((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth() <= 200);
        }
    }

    @Test
    public void anOldCardIsSharedAndDeletedAndTheListFollows() throws Exception {
        Old_Cards screen = open();
        RecyclerView wedding = list(screen, 2);
        Dialog viewer = mycards_viewTest.view(wedding);
        Intent share = mycards_viewTest.shared(screen, viewer);
        File shown = new File(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath());
        // The shared stream's path lies in the wedding folder, and that file is gone after the
        // delete.
        assertTrue(shown.getParent().endsWith("NBusinessCard/WeddingCard"));
        delete(viewer);
        assertFalse(shown.exists());
        viewer.dismiss();
        App.idle();
        // Once the viewer closes, the wedding list drops from 3 to 2, and the horizontal list
        // below drops from 4 to 3.
        assertEquals(2, wedding.getAdapter().getItemCount());

        RecyclerView horizontal = list(screen, 0);
        viewer = mycards_viewTest.view(horizontal);
        delete(viewer);
        viewer.dismiss();
        App.idle();
        assertEquals(3, horizontal.getAdapter().getItemCount());
    }

    @Test
    public void anOldVerticalCardIsDeletedWithItsRow() throws Exception {
        Old_Cards screen = open();
        Dialog viewer = mycards_viewTest.view(list(screen, 1));
        // The delete button's tag holds the card name, which ties it to both the file and the
        // IMAGE row.
        String name = viewer.findViewById(R.id.my_del).getTag().toString();
        delete(viewer);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "NBusinessCard/VisitingCard/Image-" + name + ".jpg").exists());
        assertEquals(Collections.emptyList(), App.rows("SELECT * FROM IMAGE WHERE IMGNAME=?", name));
        // Deleting a vertical card restarts Old_Cards.
        assertTrue(App.next(screen) instanceof Old_Cards);
    }
}
