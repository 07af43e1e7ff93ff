/*
 * Launches MainActivity under Robolectric with native graphics and lets the main looper run the
 * work that is queued. It then prints every shown text and saves target/start.png. Finally it
 * asserts that the six home entries and five app names appear.
 */
package brinoria.business.card.invitation.wedding.cardmaker;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start of the app: the launcher's home screen. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void homeShowsItsEntriesAndTheMoreAppsList() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs whatever the activity posted during setup, so that work has
        // run before the texts are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = home.getWindow().getDecorView();
        List<String> texts = Screen.texts(root);
        for (String text : texts) System.out.println(text);
        System.out.println("screenshot: " + Screen.shot(root, "start").getAbsolutePath());
        // contains compares whole strings, so each entry must be the entire text of one TextView.
        // The assertion message names the entry that is missing.
        for (String entry : new String[]{"Create Card", "My Cards", "Old Cards", "Manage Profiles", "Online Cards", "Downloaded Cards"})
            assertTrue(entry, texts.contains(entry));
        for (String app : new String[]{"Aptitude Test and Preparation", "Basic English Grammar Practice",
                "Logical Reasoning Test", "Number Reasoning Puzzle", "General Knowledge Quiz"})
            assertTrue(app, texts.contains(app));
    }
}
