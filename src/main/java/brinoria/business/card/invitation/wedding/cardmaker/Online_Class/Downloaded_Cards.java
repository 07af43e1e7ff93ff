package brinoria.business.card.invitation.wedding.cardmaker.Online_Class;

import android.support.v7.app.AppCompatActivity;

public class Downloaded_Cards extends AppCompatActivity {
}
