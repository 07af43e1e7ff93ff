/*
 * Stand-in for Google Cloud Messaging's GCMBroadcastReceiver: starts the app's GCMIntentService
 * with each intent it receives.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
        // Unlike GCM's receiver, no wake lock is taken before the service starts.
        context.startService(intent);
    }
}
