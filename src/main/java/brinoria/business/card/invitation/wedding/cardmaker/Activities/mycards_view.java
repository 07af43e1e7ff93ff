package brinoria.business.card.invitation.wedding.cardmaker.Activities;

import android.support.v7.app.AppCompatActivity;

public class mycards_view extends AppCompatActivity {
}
