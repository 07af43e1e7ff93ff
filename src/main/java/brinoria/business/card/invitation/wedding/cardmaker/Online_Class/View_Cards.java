package brinoria.business.card.invitation.wedding.cardmaker.Online_Class;

import android.support.v7.app.AppCompatActivity;

public class View_Cards extends AppCompatActivity {
}
