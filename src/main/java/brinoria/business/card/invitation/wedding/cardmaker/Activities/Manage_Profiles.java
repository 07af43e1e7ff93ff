package brinoria.business.card.invitation.wedding.cardmaker.Activities;

import android.support.v7.app.AppCompatActivity;

public class Manage_Profiles extends AppCompatActivity {
}
