package com.dralatix.conference.mynotes;

import android.content.Context;

import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * The user's notes. Their screens are not part of this code: the main view is the generic
 * component screen, given the extras handed over.
 */
public class QPMyNotesComponent extends QPComponent {

    /** What a note is written about. */
    public enum FROM_TYPE {
        ATTENDEE_TYPE
    }

    public QPMyNotesComponent(Context context, QPQuickEvent quickEvent, ObjectGraph appObjectGraph) {
        super(context, quickEvent, appObjectGraph);
    }

    public static String getComponentName() {
        return "My Notes";
    }
}
