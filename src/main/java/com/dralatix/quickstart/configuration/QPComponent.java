/*
 * Base for one configured part of the event. QPQuickEvent builds each component through this
 * constructor, passing itself, and then calls configure with the component's config entry. The id,
 * name and title are read from that entry each time they are asked for, so before configure runs
 * they come back empty. The setup hooks do nothing here, refresh reports success at once, and most
 * screen getters return null. getMainViewIntent is the exception: it opens QPFragmentActivity,
 * which then asks getMainFragment for the content.
 */
package com.dralatix.quickstart.configuration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dralatix.analytics.QuickAnalytics;
import com.dralatix.core.database.QPObject;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.qmactivity.QPFragmentActivity;
import com.dralatix.qmactivity.QPListFragmentInterface;

import dagger.ObjectGraph;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * One configured part of the event. Its id, name, title and fields come from the component's entry
 * in the event config; subclasses override the screens and jobs they offer.
 */
public abstract class QPComponent {

    private final QPQuickEvent mQuickEvent;
    private final ObjectGraph mAppObjectGraph;
    protected final QPLocaleAccessor localer;
    protected final QuickAnalytics qpAnalytics = new QuickAnalytics();
    /** The component's entry in the event config. */
    protected JSONObject config = new JSONObject();
    /**
     * Filled by configure; every value is a String even though the map is typed Object, and
     * getFields hands out this live map.
     */
    private final Map<String, Object> mFields = new HashMap<String, Object>();

    public QPComponent(Context context, QPQuickEvent quickEvent, ObjectGraph appObjectGraph) {
        mQuickEvent = quickEvent;
        mAppObjectGraph = appObjectGraph;
        // The event builds its locale manager before it creates any component, so this is not null
        // when the event constructs components.
        localer = quickEvent.getLocaler();
    }

    void configure(JSONObject entry) {
        // Replaces the whole entry; the getters below read from it from now on.
        config = entry;
        JSONObject fields = entry.optJSONObject("fields");
        if (fields != null) {
            for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns non-string values into text, so a field given as the number 3 is
                // stored as "3".
                mFields.put(key, fields.optString(key));
            }
        }
    }

    public QPQuickEvent getQPQuickEvent() {
        return mQuickEvent;
    }

    public ObjectGraph getAppObjectGraph() {
        return mAppObjectGraph;
    }

    public Map<String, Object> getFields() {
        return mFields;
    }

    public String getComponentId() {
        // Returns an empty string when the entry has no componentId.
        return config.optString("componentId");
    }

    public String getName() {
        return config.optString("name");
    }

    public String getTitle() {
        // Falls back to the name; an entry with only name Attendees therefore has the title
        // Attendees.
        return config.optString("title", getName());
    }

    public void setup(Context context) {
    }

    public void onPostSetup(Context context) {
    }

    public void tearDown() {
    }

    public void refresh() {
        refresh(null);
    }

    /** Nothing to fetch by default: the callback hears at once that the component is current. */
    public void refresh(QMCallback callback) {
        if (callback != null) {
            // Called synchronously, before refresh returns.
            callback.done(true, null);
        }
    }

    protected Set<String> getDependentComponentNames() {
        // A new empty set on each call; QPQuickEvent sets up the components named here before this
        // one, and skips any name it did not register.
        return new HashSet<String>();
    }

    public QPListFragmentInterface getListFragmentInterface() {
        return null;
    }

    public Intent getDetailIntent(Context context, QPObject qpObject) {
        return null;
    }

    public QMFragment getDetailFragment(Context context, QPObject qpObject) {
        return null;
    }

    public Intent getMainViewIntent(Context context) {
        // QPFragmentActivity places whatever getMainFragment returns for this intent's extras;
        // with the default null it shows nothing.
        return getComponentIntent(context, QPFragmentActivity.class);
    }

    /** An intent for one of the component's screens, with its component_id and the event's app id. */
    protected Intent getComponentIntent(Context context, Class<?> screen) {
        Intent intent = new Intent(context, screen);
        // These extras reach getMainFragment as its bundle when QPFragmentActivity opens the
        // screen.
        intent.putExtra("component_id", getComponentId());
        intent.putExtra("snapEventAppId", getQPQuickEvent().getAppId());
        return intent;
    }

    public QMFragment getMainFragment(Bundle bundle) {
        return null;
    }

    public Intent getSearchIntent(Context context) {
        return null;
    }
}
