package brinoria.business.card.invitation.wedding.cardmaker;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import brinoria.business.card.invitation.wedding.cardmaker.Adapters.NitAdapter;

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
