/*
 * Hosts the Vertical1 template list in the personal_cards container, where the business card
 * template is picked.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import brinoria.business.card.invitation.wedding.cardmaker.Fragments.Vertical1;
import brinoria.business.card.invitation.wedding.cardmaker.R;

/**
 * The business card templates (Vertical1).
 */
public class Personal_Cards extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_cards);
        // On a recreate the fragment manager restores the Vertical1 it already holds, so adding
        // only on a fresh start keeps a second copy from stacking over it.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.personal_cards, new Vertical1()).commit();
    }
}
