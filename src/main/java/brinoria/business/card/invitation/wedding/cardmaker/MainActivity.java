package brinoria.business.card.invitation.wedding.cardmaker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import brinoria.business.card.invitation.wedding.cardmaker.Activities.Manage_Profiles;
import brinoria.business.card.invitation.wedding.cardmaker.Activities.Old_Cards;
import brinoria.business.card.invitation.wedding.cardmaker.Activities.mycards_view;
import brinoria.business.card.invitation.wedding.cardmaker.Activities.templates;
import brinoria.business.card.invitation.wedding.cardmaker.Adapters.NitAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.Online_Class.Downloaded_Cards;
import brinoria.business.card.invitation.wedding.cardmaker.Online_Class.Online_Cards;

/**
 * Home screen: one entry per section, and the "More apps" list below them.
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
    }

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
        AdView adView = new AdView(context);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
