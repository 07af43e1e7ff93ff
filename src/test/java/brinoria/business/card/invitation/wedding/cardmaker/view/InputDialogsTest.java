/*
 * Robolectric tests of the editors' text input dialogs. The first test shows each of the four
 * dialog classes on a templates activity and checks that bold chosen before typing ends up as a
 * bold StyleSpan in the preview. The second test records the colour each onComplete hands back.
 * Using quickColours on BubbleInputDialog and Draft_BubbleInputDialog, it checks that closing the
 * quick colour dialog without a pick keeps the starting colour, and that the full picker's OK
 * gives the picked colour as hex.
 */
package brinoria.business.card.invitation.wedding.cardmaker.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import brinoria.business.card.invitation.wedding.cardmaker.Activities.templates;
import brinoria.business.card.invitation.wedding.cardmaker.App;
import brinoria.business.card.invitation.wedding.cardmaker.R;

import static org.junit.Assert.assertEquals;

/** The text input dialogs of the four editors. */
@RunWith(RobolectricTestRunner.class)
public class InputDialogsTest {
    /**
     * JUnit builds a new test instance for each test method, so these initialisers run again and
     * each test has its own screen and colour slot.
     */
    final Activity screen = App.start(templates.class);
    /**
     * A one-element array, so the anonymous callbacks can store the last colour handed to
     * onComplete.
     */
    final String[] colour = new String[1];

    @Test
    public void boldTappedBeforeAnyTextBoldsWhatIsTypedAfter() {
        // Each dialog is built from the activity alone. The ids bold, et_bubble_input, prev_txt
        // and, for the colour test, clr and tv_action_done must exist in their layouts.
        Dialog[] dialogs = {new BubbleInputDialog(screen), new BubbleInputDialog_V(screen),
                new BubbleInputDialog_W(screen), new Draft_BubbleInputDialog(screen)};
        for (Dialog input : dialogs) {
            input.show();
            // Bold is pressed while the input is still empty, and the style must then apply to
            // text typed afterwards.
            input.findViewById(R.id.bold).performClick();
            ((EditText) input.findViewById(R.id.et_bubble_input)).setText("Hello");
            // The preview text must be a Spanned, or the cast throws ClassCastException. styles[0]
            // needs at least one StyleSpan, or the index throws.
            Spanned preview = (Spanned) ((TextView) input.findViewById(R.id.prev_txt)).getText();
            StyleSpan[] styles = preview.getSpans(0, preview.length(), StyleSpan.class);
            // The dialog's class name is the failure message, so it shows which of the four
            // dialogs lost the bold.
            assertEquals(input.getClass().getSimpleName(), Typeface.BOLD, styles[0].getStyle());
        }
    }

    /** Closes the quick colour dialog unpicked, then picks through its full picker; each time Done. */
    private void quickColours(Dialog input) {
        input.show();
        input.findViewById(R.id.clr).performClick();
        // The latest dialog here is the quick colour dialog that clr just opened. Dismissing it
        // picks nothing, so Done must give back the colour the dialog was seeded with, #f44336.
        ShadowDialog.getLatestDialog().dismiss();
        App.idle();
        input.findViewById(R.id.tv_action_done).performClick();
        assertEquals("#f44336", colour[0]);

        input.findViewById(R.id.clr).performClick();
        // more in the quick dialog opens the full picker, which then becomes the latest dialog, so
        // the next lookup finds its OK button.
        ShadowDialog.getLatestDialog().findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okColorButton).performClick();
        App.idle();
        input.findViewById(R.id.tv_action_done).performClick();
        // The colours are compared as ints, so the hex format does not matter: rgb(30, 40, 50) is
        // 0xFF1E2832, and both "#1e2832" and "#FF1E2832" parse to it.
        assertEquals(Color.rgb(30, 40, 50), Color.parseColor(colour[0]));
    }

    @Test
    public void theQuickColourDialogKeepsTheColourUntilOneIsPickedAndGivesItAsHex() {
        final BubbleTextView item = new BubbleTextView(screen);
        item.setStyle("Ann Lee", "", "#f44336", "nb", "ni", "nu");
        BubbleInputDialog input = new BubbleInputDialog(screen, item);
        input.setCompleteCallBack(new BubbleInputDialog.CompleteCallBack() {
            @Override
            public void onComplete(View v, String str, String font, String c, String b, String i, String u) {
                colour[0] = c;
            }
        });
        // Seeds the dialog with the item's own style, so Done has a starting colour of #f44336 to
        // return.
        input.setBubbleTextView(item, "Ann Lee", "", "#f44336", "nb", "ni", "nu");
        quickColours(input);
        // Feeds the hex that Done produced back into the dialog. Nothing more is asserted, so this
        // step fails only if the call throws.
        input.setBubbleTextView(item, "Ann Lee", "", colour[0], "nb", "ni", "nu");

        // Draft_BubbleInputDialog has its own CompleteCallBack type, so the same recording
        // callback is written again for it.
        Draft_BubbleInputDialog draft = new Draft_BubbleInputDialog(screen, item);
        draft.setCompleteCallBack(new Draft_BubbleInputDialog.CompleteCallBack() {
            @Override
            public void onComplete(View v, String str, String font, String c, String b, String i, String u) {
                colour[0] = c;
            }
        });
        draft.setBubbleTextView(item, "Ann Lee", "", "#f44336", "nb", "ni", "nu");
        quickColours(draft);
        draft.setBubbleTextView(item, "Ann Lee", "", colour[0], "nb", "ni", "nu");
    }
}
