package com.dralatix.conference.gamification;

import android.content.Context;

import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * The game's quiz. Its screens are not part of this code.
 */
public class QPGameQuizComponent extends QPComponent {

    public QPGameQuizComponent(Context context, QPQuickEvent quickEvent, ObjectGraph appObjectGraph) {
        super(context, quickEvent, appObjectGraph);
    }

    public static String getComponentName() {
        return "Quiz";
    }
}
