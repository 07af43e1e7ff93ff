/*
 * Offers two buttons: business cards lead to the Personal_Cards template list, and wedding cards
 * lead to Wedding_Parallax. Both go through go, which closes this screen before starting the next,
 * so Back from there does not return here.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;

/**
 * Chooses the kind of card to make.
 */
public class templates extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_templates);
        findViewById(R.id.business_cards).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go(Personal_Cards.class);
            }
        });
        findViewById(R.id.wedding_cards).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets BACK to 1 before leaving for the wedding screen, while the business route
                // leaves BACK as it was.
                new SharedPreference().putInt(templates.this, "BACK", 1);
                go(Wedding_Parallax.class);
            }
        });
    }

    /**
     * finish comes first so this screen leaves the back stack, and the slide pair then brings the
     * new screen in from the right.
     */
    private void go(Class<?> screen) {
        finish();
        startActivity(new Intent(this, screen));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
