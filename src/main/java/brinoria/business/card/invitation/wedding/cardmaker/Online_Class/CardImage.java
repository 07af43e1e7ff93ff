/*
 * server() gives the base address that both the catalogue download and the image URLs are built
 * on. load forms an image URL from that base plus the card's pack id and name, decodes the bitmap
 * on a new thread and posts it to the view on the main looper.
 */
package brinoria.business.card.invitation.wedding.cardmaker.Online_Class;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The card server's address, set by the system property card.server, and its card images.
 */
public class CardImage {
    public static String server() {
        // The default applies when the property is unset. Paths are appended to it directly, so
        // any value must end with "/".
        return System.getProperty("card.server", "https://www.cards.example/");
    }

    /** Shows the card's image from the server in the view, fetched off the UI thread. */
    public static void load(final ImageView view, final online_values card) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Only spaces are encoded: pack 7 and card "Gold Rose.png" give
                    // .../card/images/7/Gold%20Rose.png.
                    InputStream in = new URL((server() + "card/images/" + card.getPid() + "/" + card.getCname()).replaceAll(" ", "%20")).openStream();
                    final Bitmap image = BitmapFactory.decodeStream(in);
                    in.close();
                    // Views may only be changed on the main thread, so the bitmap is posted there.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(image);
                        }
                    });
                } catch (IOException e) {
                    // A failed fetch is printed and leaves the view as it was.
                    System.out.println("Card image: " + e);
                }
            }
        }.start();
    }
}
