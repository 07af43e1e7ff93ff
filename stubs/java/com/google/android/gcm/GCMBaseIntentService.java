/*
 * Stand-in for Google Cloud Messaging's GCMBaseIntentService, which this build cannot have: it
 * hands the intents that GCMBroadcastReceiver passes on to the app's callbacks, as GCM's did.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService");
    }

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected void onDeletedMessages(Context context, int total) {
    }

    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        if (GCMRegistrar.RECEIVE.equals(intent.getAction())) {
            // Every RECEIVE intent goes to onMessage here. GCM's own service sends
            // deleted_messages to onDeletedMessages and retries SERVICE_NOT_AVAILABLE errors
            // through onRecoverableError, which this stub never does.
            onMessage(context, intent);
        } else if (GCMRegistrar.REGISTRATION.equals(intent.getAction())) {
            String id = intent.getStringExtra("registration_id");
            String unregistered = intent.getStringExtra("unregistered");
            if (id != null) {
                GCMRegistrar.setRegistrationId(context, id);
                onRegistered(context, id);
            } else if (unregistered != null) {
                GCMRegistrar.setRegistrationId(context, "");
                onUnregistered(context, unregistered);
            } else {
                onError(context, intent.getStringExtra("error"));
            }
        }
    }
}
