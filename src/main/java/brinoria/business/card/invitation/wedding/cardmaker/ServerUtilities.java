/*
 * Posts a push registration id to the card server as a URL-encoded form, with name and email on
 * register. The path "register" or "unregister" is appended to CardImage.server(). The call blocks
 * the calling thread until the server answers, and network errors are only printed.
 */
package brinoria.business.card.invitation.wedding.cardmaker;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import brinoria.business.card.invitation.wedding.cardmaker.Online_Class.CardImage;

/**
 * Tells the card server which push registration ids this device has.
 */
public final class ServerUtilities {
    public static void register(Context context, String name, String email, String regId) {
        // The form is the encoded query of a built Uri; for example, regId r1 and name "Ann Lee"
        // give "regId=r1&name=Ann%20Lee&email=...".
        post("register", new Uri.Builder().appendQueryParameter("regId", regId)
                .appendQueryParameter("name", name).appendQueryParameter("email", email).build().getEncodedQuery());
    }

    public static void unregister(Context context, String regId) {
        post("unregister", new Uri.Builder().appendQueryParameter("regId", regId).build().getEncodedQuery());
    }

    private static void post(String path, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(CardImage.server() + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            // Asking for the response code sends the request and waits for the reply; the code
            // itself is not checked.
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            System.out.println("Card server: " + e);
        }
    }
}
