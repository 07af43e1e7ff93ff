/*
 * Keeps one Tracker per process, made on the first request.
 */
package brinoria.business.card.invitation.wedding.cardmaker;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

/**
 * The application: holds the one analytics tracker that the screens report to.
 */
public class App_analytics extends Application {
    private Tracker mTracker;

    /**
     * Synchronized so two callers at once can't each make a tracker, and every later call returns
     * the same one.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = new Tracker();
        }
        return mTracker;
    }
}
