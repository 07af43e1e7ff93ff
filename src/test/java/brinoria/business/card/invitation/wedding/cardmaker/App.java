/*
 * Moves the app forward step by step through Robolectric's main looper and the intents that
 * screens start. Screens are started fresh or followed through their last started intent, and
 * touches are built as MotionEvents and sent to views. Preferences and database rows go through
 * the app's own SharedPreference and LoginDataBaseAdapter. Nearly every helper ends with idle, so
 * work posted to the main thread has run before the caller asserts.
 */
package brinoria.business.card.invitation.wedding.cardmaker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import brinoria.business.card.invitation.wedding.cardmaker.Database.LoginDataBaseAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.view.BubbleTextView;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: drives the app as a user does, screen by screen. */
public class App {
    public static void idle() {
        // Runs every task queued on the main looper. It does not wait for background threads;
        // until is for that.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's own threads work until the condition holds. */
    public static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Checks up to 200 times, 50 ms apart, which is about 10 seconds. Each idle lets posts
        // from those threads run on the main thread.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Checks the condition once more, so a success that comes on the last round still passes.
        org.junit.Assert.assertTrue("waited in vain", condition.getAsBoolean());
    }

    public static <T extends Activity> T start(Class<T> screen) {
        // setup takes the screen through create, start and resume, and idle then runs what those
        // steps posted.
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /** The screen that the given one started last, brought up as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        // Each call takes the next queued intent, so two calls in a row return two different
        // screens. If nothing was started, the assertion fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        // Takes the class from the intent's component, so T is not checked here. A caller
        // expecting another type fails with ClassCastException where the result is assigned.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // Passes the intent on so the new screen sees its extras.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    public static void prefs(String... keyValues) {
        // Reads the arguments as key and value pairs. With an odd count, reading the last key's
        // value goes past the array and throws.
        for (int i = 0; i < keyValues.length; i += 2)
            new SharedPreference().putString(RuntimeEnvironment.getApplication(), keyValues[i], keyValues[i + 1]);
    }

    public static void pref(String key, int value) {
        new SharedPreference().putInt(RuntimeEnvironment.getApplication(), key, value);
    }

    /** Rows of the app's database, each as its columns' texts. */
    public static List<List<String>> rows(String sql, String... args) {
        // Opens a fresh adapter for each call and closes it at the end, so the query sees what
        // other connections have written.
        LoginDataBaseAdapter adapter = new LoginDataBaseAdapter(RuntimeEnvironment.getApplication());
        Cursor c = adapter.getReadableDatabase().rawQuery(sql, args);
        List<List<String>> rows = new ArrayList<>();
        while (c.moveToNext()) {
            List<String> row = new ArrayList<>();
            // getString turns numbers into text, which is why tests compare POSX and POSY with
            // String.valueOf of a float.
            for (int i = 0; i < c.getColumnCount(); i++) row.add(c.getString(i));
            rows.add(row);
        }
        c.close();
        adapter.close();
        return rows;
    }

    /** The text items on an editor's card, in the order they were put there. */
    public static List<BubbleTextView> items(Activity editor) {
        ViewGroup card = (ViewGroup) editor.findViewById(R.id.card);
        List<BubbleTextView> items = new ArrayList<>();
        // Counts only direct children of R.id.card that are BubbleTextView. Other views between
        // them are skipped, and child order is kept.
        for (int i = 0; i < card.getChildCount(); i++)
            if (card.getChildAt(i) instanceof BubbleTextView) items.add((BubbleTextView) card.getChildAt(i));
        return items;
    }

    public static void tap(RecyclerView list, int position) {
        // Idles first so the list has laid out. findViewByPosition returns null for a row that is
        // not shown, which touch reports as "no such item".
        idle();
        touch(list, list.getLayoutManager().findViewByPosition(position));
    }

    /** A finger's tap on the middle of a child, where the list shows it. */
    public static void touch(ViewGroup list, View child) {
        assertNotNull("no such item", child);
        // Takes the centre in the list's coordinates from the child's left and top. For example, a
        // child at left 0 with width 200, at top 100 with height 50, is tapped at (100, 125).
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Sends down and up 50 ms apart at the same point.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Opens an input dialog's colour grid and touches the swatch at the given place. */
    public static void pickColour(android.app.Dialog input, int swatch) {
        // The grid can only be found after the colour button has opened it and idle has run.
        input.findViewById(R.id.color).performClick();
        idle();
        ViewGroup colors = (ViewGroup) input.findViewById(R.id.color_grid);
        touch(colors, colors.getChildAt(swatch));
    }

    public static void doubleTap(View view) {
        // Sends two taps at view-local (2, 2), each 20 ms long, with the second starting 100 ms
        // after the first.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 2, 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, 2, 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 120, MotionEvent.ACTION_UP, 2, 2, 0));
        idle();
    }

    public static void drag(View view, float dx, float dy) {
        // Puts the finger down at (2, 2), moves it once after 400 ms to (2 + dx, 2 + dy), and
        // lifts it 50 ms later at the same point. With dx 30 and dy 10 the drag ends at (32, 12).
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 2 + dx, 2 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 450, MotionEvent.ACTION_UP, 2 + dx, 2 + dy, 0));
        idle();
    }
}
