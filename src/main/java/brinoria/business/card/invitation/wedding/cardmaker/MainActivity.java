/*
 * onCreate links each home button to its screen through entry and fills the more_apps pager with
 * NitAdapter. It asks GCM for a registration only when none is stored, then handles a notification
 * launch and a pending update offer. A notification intent carries idd, message and title extras;
 * message marks the notify row read before showing the text. The update offer depends on the
 * isvupdate and gcmvcode preferences and clears isvupdate once it is shown.
 */
package brinoria.business.card.invitation.wedding.cardmaker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gcm.GCMRegistrar;

import brinoria.business.card.invitation.wedding.cardmaker.Activities.Manage_Profiles;
import brinoria.business.card.invitation.wedding.cardmaker.Activities.Old_Cards;
import brinoria.business.card.invitation.wedding.cardmaker.Activities.mycards_view;
import brinoria.business.card.invitation.wedding.cardmaker.Activities.templates;
import brinoria.business.card.invitation.wedding.cardmaker.Adapters.NitAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.Database.LoginDataBaseAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.Online_Class.Downloaded_Cards;
import brinoria.business.card.invitation.wedding.cardmaker.Online_Class.Online_Cards;

/**
 * Home screen, under every other screen of the app: one entry per section, and the "More apps"
 * list below them. It registers for push messages, shows the message of a tapped notification and
 * offers a new version that a push announced.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager more_apps = (ViewPager) findViewById(R.id.more_apps);
        more_apps.setAdapter(new NitAdapter(this, getSupportFragmentManager()));
        entry(R.id.create_card, templates.class);
        entry(R.id.my_cards, mycards_view.class);
        entry(R.id.old_cards, Old_Cards.class);
        entry(R.id.manage_profiles, Manage_Profiles.class);
        entry(R.id.online_cards, Online_Cards.class);
        entry(R.id.downloaded_cards, Downloaded_Cards.class);
        // An empty registration id means no registration exists yet, so registration is requested
        // only then.
        if (GCMRegistrar.getRegistrationId(this).equals("")) GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
        // An idd extra marks this launch as coming from a notification.
        if (getIntent().hasExtra("idd")) message(getIntent());
        update();
    }

    /**
     * A tapped notification's message: a link opens in the browser, other text shows in a dialog.
     * Its notify row is marked read.
     */
    private void message(Intent notification) {
        LoginDataBaseAdapter db = new LoginDataBaseAdapter(this).open();
        // Marks the row with id idd (0 if the extra is missing); the adapter is opened only around
        // this call.
        db.update_notify(1, notification.getIntExtra("idd", 0));
        db.close();
        String message = notification.getStringExtra("message");
        // A null message goes to the dialog. Any text starting with "http", including "https",
        // opens in the browser instead.
        if (message != null && message.startsWith("http"))
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message)));
        else
            new AlertDialog.Builder(this).setTitle(notification.getStringExtra("title")).setMessage(message).setPositiveButton("OK", null).show();
    }

    /** Offers once the version that a push announced, when it is newer than this one. */
    private void update() {
        SharedPreference sp = new SharedPreference();
        try {
            // Both conditions must hold: isvupdate is 1 and the announced gcmvcode is above the
            // installed versionCode. gcmvcode 12 against versionCode 10 shows the offer; 10
            // against 10 does not.
            if (sp.getInt(this, "isvupdate") == 1 && sp.getInt(this, "gcmvcode") > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
                new AlertDialog.Builder(this).setMessage("A new version of Card Maker is available.")
                        .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                            }
                        }).setNegativeButton("Later", null).show();
                // Cleared as soon as the dialog is shown, whatever the user picks, so each
                // announcement is offered once.
                sp.putInt(this, "isvupdate", 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the fragments' go, this does not finish the home screen, so Back from the chosen
     * screen returns here.
     */
    private void entry(int button, final Class<?> screen) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    /**
     * Puts a banner at the end of the given layout.
     */
    public static void adds(Context context, LinearLayout layout) {
        // The banner is appended after the layout's existing children, and then an ad request is
        // started.
        AdView adView = new AdView(context);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
