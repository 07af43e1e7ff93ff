/*
 * Opens the card pager for the pack whose id the shared preferences hold under PACKID. It reads
 * that pack's TYPE from CARD_DETAILS and closes the cursor and database before touching any view.
 * It then sets the vertical, wedding or horizontal adapter from that type; back leads to
 * Online_Cards.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Online_Class;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;

/**
 * The cards of the pack PACKID, on the page of the pack's type.
 */
public class View_Cards extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old__cards);
        SQLiteDatabase db = Online_Cards.tables(this);
        Cursor c = db.rawQuery("SELECT TYPE FROM CARD_DETAILS WHERE PACKID=?",
                new String[]{new SharedPreference().getString(this, "PACKID")});
        // With no CARD_DETAILS row for the pack the type falls back to "H"; with several rows only
        // the first row's TYPE counts.
        String type = c.moveToFirst() ? c.getString(0) : "H";
        c.close();
        db.close();
        FragmentManager fm = getSupportFragmentManager();
        ViewPager pager = (ViewPager) findViewById(R.id.mycard_pager);
        // Any type other than "V" or "W" gets the horizontal adapter, the same as "H".
        if (type.equals("V")) {
            pager.setAdapter(new OnlinePagerAdapterV(this, fm));
        } else if (type.equals("W")) {
            pager.setAdapter(new OnlinePagerAdapterW(this, fm));
        } else {
            pager.setAdapter(new OnlinePagerAdapterH(this, fm));
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing first means this screen is not kept underneath Online_Cards.
        finish();
        startActivity(new Intent(this, Online_Cards.class));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
