/*
 * Shows the 'V' type cards of the pack saved under PACKID in a full-screen swipeable pager, and
 * lets the user save the shown card and open it for editing. onCreate opens online.db and
 * colors.db, then getValues fills the cards list from CARD_DETAILS; it must run before the adapter
 * is built, because the adapter receives that same list. Each scroll callback rebinds the floating
 * button to the page index. A tap downloads the image through getBlob on a worker thread. Back on
 * the UI thread, the card goes into CARD_MASTER and a text colour row into clrvalues. Preferences
 * are then set, and control moves to profile_input or V_Editor.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Online_Class;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import brinoria.business.card.invitation.wedding.cardmaker.Activities.profile_input;
import brinoria.business.card.invitation.wedding.cardmaker.Adapters.ImagePagerAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.Card_Editors.V_Editor;
import brinoria.business.card.invitation.wedding.cardmaker.Database.LoginDataBaseAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.ImageZoom.ExtendedViewPager;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;

public class VCards_viewPager extends AppCompatActivity {


    /**
     * Custom pager that shows one card image per page, fed by adapter.
     */
    ExtendedViewPager extendedViewPager;
    /**
     * Card rows loaded by getValues; page index and list index are the same, so position looks up
     * the card for a page.
     */
    ArrayList<online_values> cards = new ArrayList<>();
    ImagePagerAdapter adapter;
    /**
     * db holds the card tables (CARD_DETAILS, CARD_MASTER) and db1 holds the colour table
     * clrvalues.
     */
    SQLiteDatabase db,db1;
    SharedPreference sp = new SharedPreference();
    /**
     * ldbadapter is used only to count rows in PERSONAL when a new card is saved.
     */
    LoginDataBaseAdapter loginDataBaseAdapter,ldbadapter;

    FloatingActionButton fab;
    /**
     * Scratch state written by getBlob: the decoded bitmap and its re-encoded bytes.
     */
    Bitmap myBitmap;
    byte[] bArray;
    int pos;
    /**
     * Text colour hex chosen from the card's COLOR code at save time.
     */
    String clr_val;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cards_view_pager);
        // Lifts the thread policy; card images are downloaded on a worker thread when saving.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy
        );
        // Both databases are private to the app and are created if absent.
        db = openOrCreateDatabase("online.db", Context.MODE_PRIVATE, null);
        db1 = openOrCreateDatabase("colors.db", Context.MODE_PRIVATE, null);
        loginDataBaseAdapter = new LoginDataBaseAdapter(getApplicationContext());
        loginDataBaseAdapter.open();
        ldbadapter = new LoginDataBaseAdapter(getApplicationContext());

        // Must run after db is open, since it queries CARD_DETAILS.
        getValues();

        fab = (FloatingActionButton) findViewById(R.id.fab);
        extendedViewPager = (ExtendedViewPager) findViewById(R.id.image_pager);
        adapter = new ImagePagerAdapter(getApplicationContext(), cards);
        extendedViewPager.setAdapter(adapter);

        // Restores the page last stored under VCARD_POS.
        extendedViewPager.setCurrentItem(sp.getInt(getApplicationContext(),"VCARD_POS"));



        extendedViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The button's tag and click handler are set only here, and each scroll callback
                // replaces them with the current position. During a swipe, position is the
                // leftmost visible page.
                fab.setTag(cards.get(position).getCname());
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The image is downloaded off the main thread, and the save goes on
                        // on it once the image is in. A failed download saves nothing.
                        final String name = fab.getTag().toString();
                        new Thread() {
                            @Override
                            public void run() {
                                // The tag read on the UI thread gives the file name, and the
                                // card's pack id picks the server folder.
                                final byte[] image = getBlob(name,cards.get(position).getPid(),position);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // getBlob returns null on any download or decode error, so
                                        // nothing is written then.
                                        if (image == null) {
                                            Toast.makeText(VCards_viewPager.this, "Could not download the card", Toast.LENGTH_SHORT).show();
                                            return;
                                        }

                                        ContentValues values = new ContentValues();
                                        values.put("CARDID", cards.get(position).getCid());
                                        values.put("CNAME", cards.get(position).getCname());
                                        values.put("CARD", image);
                                        values.put("TYPE", cards.get(position).getType());
                                        // The saved row always gets CTYPE "I" here, while the
                                        // colour row below gets "O".
                                        values.put("CTYPE","I");
                                        values.put("COLOR",cards.get(position).getColor());

                                      // Checks for duplicates by CARDID. An existing card is not
                                      // inserted again; the flow goes straight to the editor.
                                      Cursor c=db.rawQuery("select * from CARD_MASTER where CARDID=?",new String[]{String.valueOf(cards.get(position).getCid())});
                                        if(c.getCount()==0) {


                                            db.insert("CARD_MASTER", null, values);
                                            Toast.makeText(VCards_viewPager.this, "Successfully saved to downloaded cards", Toast.LENGTH_SHORT).show();



                                            // No PERSONAL rows means no profile has been entered
                                            // yet. The user is sent to profile_input first, and
                                            // this activity stays on the back stack.
                                            Cursor cv1 = ldbadapter.getReadableDatabase().rawQuery("SELECT * FROM PERSONAL", null);
                                            int     count1 = cv1.getCount();
                                            cv1.close();

                                            if(count1==0) {
                                                // CARDID is stored as text but parsed here; a
                                                // non-numeric id throws NumberFormatException on the
                                                // UI thread.
                                                sp.putInt(getApplicationContext(), "VCARD_ID", Integer.parseInt(cards.get(position).getCid()));
                                                sp.putString(getApplicationContext(), "VCARD_NAME", cards.get(position).getCname());
                                                sp.putInt(getApplicationContext(), "VPRO", 3);

                                                sp.putString(getApplicationContext(), "MODE_SELECTION", "VR");


                                                sp.putString(getApplicationContext(), "FAB", "NOTFAB");
                                                sp.putString(getApplicationContext(), "VCARD_TYPE", "ONLINE");
                                                sp.putString(getApplicationContext(), "BACK_PRESS", "ONLINE");
                                                Intent in = new Intent(getApplicationContext(), profile_input.class);

                                                startActivity(in);
                                            }
                                            else
                                            {
                                                sp.putInt(getApplicationContext(), "VCARD_ID", Integer.parseInt(cards.get(position).getCid()));
                                                sp.putString(getApplicationContext(), "VCARD_NAME", cards.get(position).getCname());

                                                sp.putInt(getApplicationContext(), "VPRO", 3);
                                                // FLAG goes up by one on each editor launch from
                                                // this screen, starting from whatever value is
                                                // stored.
                                                sp.putInt(getApplicationContext(), "FLAG", sp.getInt(getApplicationContext(), "FLAG")+ 1);


                                                sp.putString(getApplicationContext(), "VCARD_TYPE", "ONLINE");

                                                sp.putString(getApplicationContext(), "BACK_PRESS", "ONLINE");
                                                Intent in = new Intent(getApplicationContext(), V_Editor.class);

                                                // finish removes this screen so back from the editor
                                                // does not return here. The code after it in this
                                                // handler still runs.
                                                finish();
                                                startActivity(in);
                                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                            }

                                        }
                                        else
                                        {
                                            // Re-tapping an already saved card shows this notice
                                            // but still opens the editor with the same preference
                                            // values.
                                            Toast.makeText(VCards_viewPager.this, "Saved already", Toast.LENGTH_SHORT).show();
                                            sp.putInt(getApplicationContext(), "VCARD_ID", Integer.parseInt(cards.get(position).getCid()));
                                            sp.putString(getApplicationContext(), "VCARD_NAME", cards.get(position).getCname());

                                            sp.putInt(getApplicationContext(), "VPRO", 3);

                                            sp.putInt(getApplicationContext(), "FLAG", sp.getInt(getApplicationContext(), "FLAG")+ 1);


                                            sp.putString(getApplicationContext(), "VCARD_TYPE", "ONLINE");

                                            sp.putString(getApplicationContext(), "BACK_PRESS", "ONLINE");
                                            Intent in = new Intent(getApplicationContext(), V_Editor.class);
                                            finish();
                                            startActivity(in);
                                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                                        }
                                        c.close();

                                        // Only the code "W" maps to white; any other value,
                                        // including lowercase, gives black. A null COLOR throws
                                        // here.
                                        if(cards.get(position).getColor().equals("W")) {
                                            clr_val = "#ffffff";
                                        }
                                        else
                                        {
                                            clr_val = "#000000";
                                        }
                                        ContentValues val=new ContentValues();
                                        val.put("CNAME",cards.get(position).getCname());
                                        val.put("CVALUE",clr_val);
                                        val.put("CTYPE","O");
                                        val.put("TYPE","E");
                                        // Runs on every path above, including after finish. A
                                        // colour row is inserted only when no row with this CNAME
                                        // exists, so the first colour saved for a name is kept.
                                        Cursor c2 = db1.rawQuery("select * from clrvalues where CNAME=?", new String[]{String.valueOf(cards.get(position).getCname())});
                                        c2.moveToFirst();
                                        if(c2.getCount()==0) {

                                            db1.insert("clrvalues", null, val);
                                        }
                                        c2.close();
                                    }
                                });
                            }
                        }.start();
                    }
                });
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Downloads a card image and re-encodes it as WEBP at quality 100 for storage as a blob, or
     * gives null when that fails. This runs on the calling thread.
     */
    public byte[] getBlob(String name, String id,int pos) {
        try {
            String uri=System.getProperty("card.server", "https://www.cardhost.example/")+"card/images/"+id+"/"+name;

            // Only spaces are percent-encoded; other reserved characters in the name pass through
            // unchanged.
            uri = uri.replaceAll(" ", "%20");

            URL url = new URL(uri);
            HttpURLConnection httpCon = (HttpURLConnection) url.openConnection();
            httpCon.setDoInput(true);
            httpCon.connect();
            // For HTTP error statuses getInputStream throws, which lands in the catch and gives
            // null.
            InputStream reader = httpCon.getInputStream();
            // decodeStream gives null for data it cannot decode; compress then throws, which is
            // also caught.
            myBitmap = BitmapFactory.decodeStream(reader);
            reader.close();
            httpCon.disconnect();
            ByteArrayOutputStream outstr = new ByteArrayOutputStream();
            // Re-encodes as WEBP at quality 100, so the stored bytes differ from the downloaded
            // file.
            myBitmap.compress(Bitmap.CompressFormat.WEBP, 100, outstr);
            bArray = outstr.toByteArray();


        } catch (Exception ex) {
            // The error is only printed; callers learn of failure from the null result.
            System.out.println("Errorrrr:" + ex);
            bArray = null;
        }
        // Returns the shared field, so the value comes from the most recent call.
        return bArray;
    }

    public void getValues() {
        // Selects only rows of type 'V' in the pack whose id is stored in preferences under
        // PACKID.
        Cursor c = db.rawQuery("select * from CARD_DETAILS where TYPE='V' and PACKID=?", new String[]{String.valueOf(sp.getString(getApplicationContext(),"PACKID"))});

        // With no rows, cards stays empty and the pager has no pages.
        if (c.getCount() != 0) {
            for (int i = 0; i < c.getCount(); i++) {
                // Rows are copied in cursor order, so page order follows the query's row order.
                c.moveToPosition(i);

                online_values ov = new online_values();
                ov.setPid(c.getString(c.getColumnIndex("PACKID")));
                ov.setPname(c.getString(c.getColumnIndex("PACKNAME")));
                ov.setCid(c.getString(c.getColumnIndex("CARDID")));
                ov.setCname(c.getString(c.getColumnIndex("CARDNAME")));
                ov.setType(c.getString(c.getColumnIndex("TYPE")));
                ov.setColor(c.getString(c.getColumnIndex("COLOR")));
               cards.add(ov);

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, View_Cards is started explicitly and this screen is closed; the event is then
        // also passed to the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent in = new Intent(getApplicationContext(), View_Cards.class);
            finish();
            startActivity(in);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        }
        return super.onKeyDown(keyCode, event);
    }
}
