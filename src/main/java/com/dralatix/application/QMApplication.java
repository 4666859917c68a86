/*
 * Builds the Dagger object graph, reads assets/event.json whole and parses it into the
 * QPQuickEvent that screens read through getQPQuickEvent. Any failure in opening, reading or
 * parsing stops start-up with an IllegalStateException.
 */
package com.dralatix.application;

import android.app.Application;
import android.content.Context;

import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Starts the app: the Dagger graph, then the event and its components from assets/event.json.
 */
public class QMApplication extends Application {

    public static Context context;
    private static QPQuickEvent sQuickEvent;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        ObjectGraph objectGraph = ObjectGraph.create(new QMApplicationModule(this));
        try {
            InputStream in = getAssets().open("event.json");
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token.
            String config = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            sQuickEvent = new QPQuickEvent(this, new JSONObject(config), objectGraph);
        } catch (Exception e) {
            throw new IllegalStateException("Could not start the event from event.json", e);
        }
    }

    public static QPQuickEvent getQPQuickEvent() {
        return sQuickEvent;
    }
}
