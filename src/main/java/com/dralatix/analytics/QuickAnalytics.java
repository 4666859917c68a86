package com.dralatix.analytics;

import android.util.Log;

/**
 * Reports app events. The analytics backend is outside the app, so each event is recorded in the
 * app's log under the tag QuickAnalytics.
 */
public class QuickAnalytics {

    public static void reportEvent(String event, String parameter) {
        Log.i("QuickAnalytics", event + ": " + parameter);
    }
}
