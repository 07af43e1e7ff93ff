/*
 * Shows the cards of one pack in a swipeable full-screen pager and lets the user save the visible
 * card and move on to editing it. getValues reads rows of type 'H' for the PACKID stored in
 * preferences from CARD_DETAILS in online.db into the cards list, which the pager adapter then
 * shows, so it must run before the adapter is built. The floating button downloads the card image
 * on a worker thread. Back on the main thread it adds the card to CARD_MASTER and a text colour to
 * clrvalues in colors.db, writes the chosen card into shared preferences, and opens either
 * profile_input or Editor depending on whether the PERSONAL table has any rows. The back key
 * returns to View_Cards.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Online_Class;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import brinoria.business.card.invitation.wedding.cardmaker.Activities.profile_input;
import brinoria.business.card.invitation.wedding.cardmaker.Adapters.ImagePagerAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.Card_Editors.Editor;
import brinoria.business.card.invitation.wedding.cardmaker.Database.LoginDataBaseAdapter;
import brinoria.business.card.invitation.wedding.cardmaker.ImageZoom.ExtendedViewPager;
import brinoria.business.card.invitation.wedding.cardmaker.R;
import brinoria.business.card.invitation.wedding.cardmaker.SharedPreference;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Cards_viewPager extends AppCompatActivity
{
    /**
     * Last encoded image bytes, shared by getBlob and ImageDownloader.onPostExecute; each call
     * overwrites it.
     */
    byte[] bArray;
    SharedPreference sp=new SharedPreference();

    /**
     * Only loginDataBaseAdapter is opened; ldbadapter is used just for getReadableDatabase to
     * count PERSONAL rows.
     */
    LoginDataBaseAdapter loginDataBaseAdapter,ldbadapter;
    /**
     * db is online.db, holding CARD_DETAILS and CARD_MASTER; db1 is colors.db, holding clrvalues.
     */
    SQLiteDatabase db,db1;
    /**
     * Filled by getValues; index i is pager page i, and the same index is used to read the card on
     * save.
     */
    ArrayList<online_values> cards=new ArrayList<online_values>();
    ExtendedViewPager extendedViewPager;
    ImagePagerAdapter adapter;
    FloatingActionButton fab;
    /**
     * Text colour saved with the card: "#ffffff" when the card's colour code is "W", "#000000" for
     * any other code.
     */
    String clr_val;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cards_view_pager);
        // Lifts the thread policy; getBlob itself runs on a worker thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        // Both databases are opened before getValues, which queries db straight away.
        db=openOrCreateDatabase("online.db", Context.MODE_PRIVATE, null);
        db1=openOrCreateDatabase("colors.db", Context.MODE_PRIVATE, null);
        loginDataBaseAdapter =new LoginDataBaseAdapter(getApplicationContext());
        loginDataBaseAdapter.open();
        ldbadapter =new LoginDataBaseAdapter(getApplicationContext());
        getValues();
        fab=(FloatingActionButton)findViewById(R.id.fab);
        extendedViewPager = (ExtendedViewPager) findViewById(R.id.image_pager);
        adapter       = new ImagePagerAdapter(getApplicationContext(),cards);
        extendedViewPager.setAdapter(adapter);
        // Reopens the pager at the page stored under CARD_POS in preferences.
        extendedViewPager.setCurrentItem(sp.getInt(getApplicationContext(),"CARD_POS"));
        extendedViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels)
            {
                // onPageScrolled fires many times while a swipe runs, and each call retags the
                // button and replaces its listener. The click therefore acts on the position from
                // the last call, which ViewPager reports as the first page on screen.
                fab.setTag(cards.get(position).getCname());
                fab.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The image is downloaded off the main thread, and the save goes on
                        // on it once the image is in. A failed download saves nothing.
                        final String name = fab.getTag().toString();
                        new Thread() {
                            @Override
                            public void run() {
                                // The card is located by its pack id plus its name, and getBlob
                                // also overwrites the shared bArray and myBitmap fields.
                                final byte[] img1 = getBlob(name,cards.get(position).getPid(),position);
                                // Toasts, database writes and activity starts all run back on the
                                // main thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (img1 == null) {
                                            Toast.makeText(Cards_viewPager.this, "Could not download the card", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // New CARD_MASTER row: the downloaded bytes plus the
                                        // card's id, name, type and colour, with CTYPE fixed to
                                        // "I".
                                        ContentValues values1=new ContentValues();
                                        values1.put("CARDID",cards.get(position).getCid());
                                        values1.put("CNAME", cards.get(position).getCname());
                                        values1.put("CARD",img1);
                                        values1.put("TYPE",cards.get(position).getType());
                                        values1.put("CTYPE", "I");
                                        values1.put("COLOR", cards.get(position).getColor());
                                        // Looks the card up by CARDID, so a card is stored at most
                                        // once. A second save goes to the else branch and the new
                                        // bytes are dropped.
                                        Cursor c=db.rawQuery("select * from CARD_MASTER where CARDID=?", new String[]{String.valueOf(cards.get(position).getCid())});

                                        if(c.getCount() == 0)
                                        {
                                            db.insert("CARD_MASTER", null, values1);
                                            Toast.makeText(Cards_viewPager.this, "Successfully saved to downloaded cards", Toast.LENGTH_SHORT).show();
                                            // An empty PERSONAL table means no profile exists yet,
                                            // so the user is sent to profile_input instead of the
                                            // editor.
                                            Cursor cv1 = ldbadapter.getReadableDatabase().rawQuery("SELECT * FROM PERSONAL", null);
                                            int count = cv1.getCount();
                                            cv1.close();
                                            if(count == 0)
                                            {
                                                // getCid is parsed as an int; an id that is not
                                                // numeric throws NumberFormatException here, after
                                                // the row has already been inserted.
                                                sp.putInt(Cards_viewPager.this.getApplicationContext(),"CARD_ID",Integer.parseInt(cards.get(position).getCid()));
                                                sp.putString(Cards_viewPager.this.getApplicationContext(),"CARD_NAME", cards.get(position).getCname());
                                                sp.putInt(getApplicationContext(),"PRO",3);

                                                sp.putString(Cards_viewPager.this.getApplicationContext(),"MODE_SELECTION","HR");
                                                sp.putString(Cards_viewPager.this.getApplicationContext(),"FAB","NOTFAB");
                                                sp.putString(Cards_viewPager.this.getApplicationContext(),"CARD_TYPE","ONLINE");
                                                sp.putString(Cards_viewPager.this.getApplicationContext(),"BACK_PRESS","ONLINE");

                                                Intent in1=new Intent(Cards_viewPager.this.getApplicationContext(),profile_input.class);
                                                Cards_viewPager.this.startActivity(in1);
                                            }
                                            else
                                            {
                                                sp.putInt(Cards_viewPager.this.getApplicationContext(),"CARD_ID",Integer.parseInt(cards.get(position).getCid()));
                                                sp.putString(Cards_viewPager.this.getApplicationContext(),"CARD_NAME", cards.get(position).getCname());
                                                sp.putInt(getApplicationContext(),"PRO",3);
                                                // FLAG is bumped by one each time the editor is
                                                // opened from here; for example, 2 becomes 3.
                                                sp.putInt(getApplicationContext(),"FLAG",sp.getInt(getApplicationContext(),"FLAG")+1);



                                                sp.putString(Cards_viewPager.this.getApplicationContext(),"CARD_TYPE","ONLINE");
                                                sp.putString(Cards_viewPager.this.getApplicationContext(),"BACK_PRESS","ONLINE");

                                                Intent in1=new Intent(Cards_viewPager.this.getApplicationContext(), Editor.class);
                                                // The pager is finished so it leaves the back stack,
                                                // while the profile_input branch above keeps it.
                                                Cards_viewPager.this.finish();
                                                Cards_viewPager.this.startActivity(in1);
                                                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                                            }
                                        }
                                        else
                                        {
                                            // The card is already stored, so it goes straight to
                                            // the editor with the same preference keys as the
                                            // first-save path.
                                            Toast.makeText(Cards_viewPager.this,"Saved already",Toast.LENGTH_SHORT).show();

                                            sp.putInt(Cards_viewPager.this.getApplicationContext(),"CARD_ID",Integer.parseInt(cards.get(position).getCid()));
                                            sp.putString(Cards_viewPager.this.getApplicationContext(),"CARD_NAME", cards.get(position).getCname());
                                            sp.putInt(getApplicationContext(),"PRO",3);
                                            sp.putInt(getApplicationContext(),"FLAG",sp.getInt(getApplicationContext(),"FLAG")+1);



                                            sp.putString(Cards_viewPager.this.getApplicationContext(),"CARD_TYPE","ONLINE");
                                            sp.putString(Cards_viewPager.this.getApplicationContext(),"BACK_PRESS","ONLINE");

                                            Intent in1=new Intent(Cards_viewPager.this.getApplicationContext(), Editor.class);
                                            Cards_viewPager.this.finish();
                                            Cards_viewPager.this.startActivity(in1);
                                            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                                        }
                                        c.close();
                                        // The colour step runs in both branches, after the next
                                        // activity has been started.
                                        if(cards.get(position).getColor().equals("W"))
                                        {
                                            clr_val = "#ffffff";
                                        }
                                        else
                                        {
                                            clr_val = "#000000";
                                        }
                                        // Colour row keyed by card name, with CTYPE "O" and TYPE
                                        // "E".
                                        ContentValues val = new ContentValues();
                                        val.put("CNAME", cards.get(position).getCname());
                                        val.put("CVALUE", clr_val);
                                        val.put("CTYPE","O");
                                        val.put("TYPE", "E");

                                        // It is inserted only when no clrvalues row has this CNAME
                                        // yet, so an existing colour for the name is kept.
                                        Cursor c2 = db1.rawQuery("select * from clrvalues where CNAME=?", new String[]{String.valueOf(cards.get(position).getCname())});
                                        c2.moveToFirst();
                                        if (c2.getCount() == 0)
                                        {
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
            public void onPageSelected(int position)
            {

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });


    }
    /**
     * Downloads one card image from BaseUrl/pid/bname and re-encodes it as WEBP at quality 100.
     * The result is kept in bArray and myBitmap; a failed download gives null.
     */
    public byte[] getBlob(String bname,String pid,int pos)
    {
        try
        {
            // The base address comes from the card.server system property, with a fixed default
            // when it is unset.
            String BaseUrl = System.getProperty("card.server", "https://www.cards.example/") + "card/images/";
            String cr_url = BaseUrl+pid+"/"+bname;
            // Only spaces are escaped. For example, pid "12" and name "gold card.png" end in
            // "card/images/12/gold%20card.png".
            cr_url = cr_url.replaceAll(" ", "%20");
            URL myFileUrl = new URL(cr_url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream gives null for data that is not an image, and the compress call below
            // then throws into the catch.
            myBitmap = BitmapFactory.decodeStream(is);
            is.close();
            conn.disconnect();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            myBitmap.compress(Bitmap.CompressFormat.WEBP, 100, baos);
            bArray = baos.toByteArray();
        }
        catch (Exception ex)
        {
            // Any failure (network, a decode that yields null) is printed, and the method
            // returns null.
            System.out.println("Errorrrr:" + ex);
            bArray = null;
        }
        return bArray;
    }
    /**
     * Appends one online_values per matching CARD_DETAILS row in cursor order and never clears the
     * list; an empty result leaves it empty.
     */
    public void getValues()
    {
        // PACKID is passed as a bound argument, so its value needs no quoting.
        Cursor c=db.rawQuery("select * from CARD_DETAILS where TYPE='H' and PACKID=?", new String[]{String.valueOf(sp.getString(getApplicationContext(),"PACKID"))});
        if(c.getCount() != 0)
        {
            for(int i=0;i<c.getCount();i++)
            {
                c.moveToPosition(i);
                online_values ov=new online_values();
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

    /**
     * Fetches a bitmap with an Apache HttpClient GET. It returns null on any status other than
     * 200, when there is no entity, or on any exception, and in that last case the request is
     * aborted.
     */
    private Bitmap downloadBitmap(String url) {
        final DefaultHttpClient client = new DefaultHttpClient();
        final HttpGet getRequest = new HttpGet(url);

        try {
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                return null;
            }

            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputStream = null;
                try {
                    // The stream is closed and the entity consumed in the finally block even after
                    // a successful decode has been returned.
                    inputStream = entity.getContent();
                    return BitmapFactory.decodeStream(inputStream);
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    entity.consumeContent();
                }
            }
        } catch (Exception e) {
            getRequest.abort();
        }
        return null;
    }

    /**
     * Downloads the address in param[0] in the background, then on the main thread stores a JPEG
     * copy at quality 85 in bArray and shows the image in a full-screen dialog.
     */
    private class ImageDownloader extends AsyncTask<String, String, Bitmap> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Bitmap doInBackground(String... param) {
            return downloadBitmap(param[0]);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            result.compress(Bitmap.CompressFormat.JPEG, 85, bos);
            bArray = bos.toByteArray();
            final Dialog d = new Dialog(Cards_viewPager.this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
            d.setContentView(R.layout.imglist);
            ImageView item_imgs=(ImageView)d.findViewById(R.id.item_imgs);
            item_imgs.setImageBitmap(result);
            d.show();

        }
    }
    /**
     * Last bitmap decoded by getBlob.
     */
    Bitmap myBitmap;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back finishes this screen and opens View_Cards with a reverse slide; the event is still
        // passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {

            Intent in=new Intent(getApplicationContext(), View_Cards.class);
            finish();
            startActivity(in);
            overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);

        }
        return super.onKeyDown(keyCode, event);
    }
}
