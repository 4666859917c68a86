package com.dralatix.conference.surveys;

import android.content.Context;

import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * The event's surveys. Their screens are not part of this code: the main view is the generic
 * component screen.
 */
public class QPSurveysComponent extends QPComponent {

    public QPSurveysComponent(Context context, QPQuickEvent quickEvent, ObjectGraph appObjectGraph) {
        super(context, quickEvent, appObjectGraph);
    }

    public static String getComponentName() {
        return "Surveys";
    }
}
