/*
 * onCreate checks the network first, then downloads cards.json on a worker thread behind a
 * progress dialog the user cannot cancel. On success the UI thread lists the packs; on any failure
 * it shows the no-network state. download replaces the whole CARD_DETAILS table in one
 * transaction, and list reads the distinct packs from it, keeping their ids in ids at the same
 * positions as the visible names. Tapping a pack saves its id as PACKID, finishes this screen and
 * starts View_Cards.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Online_Class;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;

/**
 * The card packs on the card server: the catalogue is downloaded into online.db and its packs
 * listed; a pack opens View_Cards.
 */
public class Online_Cards extends AppCompatActivity {
    View no_nw;
    ProgressDialog progress;
    SQLiteDatabase db;
    ListView packs;
    /**
     * ids.get(i) is the pack id of list row i; list rebuilds ids and the names together to keep
     * them aligned.
     */
    final ArrayList<String> ids = new ArrayList<>();

    /** online.db with its CARD_DETAILS and CARD_MASTER, and colors.db with clrvalues. */
    public static SQLiteDatabase tables(Context context) {
        // colors.db is only created and closed here. online.db is returned open, and the caller
        // must close it.
        SQLiteDatabase colors = context.openOrCreateDatabase("colors.db", Context.MODE_PRIVATE, null);
        colors.execSQL("CREATE TABLE IF NOT EXISTS clrvalues(CNAME varchar, CVALUE varchar, CTYPE varchar, TYPE varchar)");
        colors.close();
        SQLiteDatabase db = context.openOrCreateDatabase("online.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS CARD_DETAILS(PACKID varchar, PACKNAME varchar, CARDID varchar, CARDNAME varchar, TYPE varchar, COLOR varchar)");
        db.execSQL("CREATE TABLE IF NOT EXISTS CARD_MASTER(CARDID varchar, CNAME varchar, CARD blob, TYPE varchar, CTYPE varchar, COLOR varchar)");
        return db;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_cards);
        // This connection stays open for the activity's life; download and list both use it.
        db = tables(this);
        no_nw = findViewById(R.id.no_nw);
        packs = (ListView) findViewById(R.id.pack_list);
        packs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new SharedPreference().putString(Online_Cards.this, "PACKID", ids.get(position));
                finish();
                startActivity(new Intent(Online_Cards.this, View_Cards.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network, or one that is not connected, the download is skipped and
        // ShowNoNetwork runs instead.
        if (network == null || !network.isConnected()) {
            runOnUiThread(new ShowNoNetwork(this));
            return;
        }
        progress = new ProgressDialog(this);
        progress.setMessage("Downloading cards...");
        progress.setCancelable(false);
        progress.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    download();
                    // The dialog and the list may only be touched on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progress.dismiss();
                            list();
                        }
                    });
                } catch (Exception e) {
                    // Any exception, whether from the network, JSON parsing or the database, ends
                    // here.
                    runOnUiThread(new DismissAndShowNoNetwork(Online_Cards.this));
                }
            }
        }.start();
    }

    /** Replaces CARD_DETAILS with the server's catalogue. */
    void download() throws Exception {
        InputStream in = new URL(CardImage.server() + "card/cards.json").openStream();
        // The \A delimiter makes next() return the whole stream as one token; an empty response
        // throws and so reaches the no-network path.
        JSONArray cards = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        in.close();
        // The delete and the inserts commit together. A key missing from any entry throws before
        // setTransactionSuccessful, endTransaction rolls back, and the old catalogue stays.
        db.beginTransaction();
        try {
            db.delete("CARD_DETAILS", null, null);
            for (int i = 0; i < cards.length(); i++) {
                JSONObject card = cards.getJSONObject(i);
                db.execSQL("INSERT INTO CARD_DETAILS(PACKID, PACKNAME, CARDID, CARDNAME, TYPE, COLOR) VALUES(?,?,?,?,?,?)",
                        new Object[]{card.getString("PACKID"), card.getString("PACKNAME"), card.getString("CARDID"),
                                card.getString("CARDNAME"), card.getString("TYPE"), card.getString("COLOR")});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    void list() {
        ArrayList<String> names = new ArrayList<>();
        ids.clear();
        // DISTINCT applies to the id–name pair, so three cards of pack P1 named "Gold" give one
        // row, while a pack id stored under two names gives two.
        Cursor c = db.rawQuery("SELECT DISTINCT PACKID, PACKNAME FROM CARD_DETAILS", null);
        while (c.moveToNext()) {
            ids.add(c.getString(0));
            names.add(c.getString(1));
        }
        c.close();
        packs.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
