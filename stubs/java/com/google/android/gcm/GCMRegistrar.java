/*
 * Stand-in for Google Cloud Messaging's GCMRegistrar. There is no GCM server here: register makes
 * a registration id itself and hands the app the REGISTRATION intent that GCM would send.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public final class GCMRegistrar {
    static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

    /**
     * Unlike GCMRegistrar, this returns the stored id even after the app version changes, where
     * the library returns an empty one.
     */
    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).getString("regId", "");
    }

    static void setRegistrationId(Context context, String id) {
        context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).edit().putString("regId", id).commit();
    }

    public static void register(Context context, String... senderIds) {
        Intent registration = new Intent(REGISTRATION);
        registration.setPackage(context.getPackageName());
        registration.putExtra("registration_id", UUID.randomUUID().toString());
        context.sendBroadcast(registration);
    }
}
