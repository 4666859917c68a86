package com.dralatix.conference.quickmeetings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * Meetings between attendees. Their screens are not part of this code: a new meeting opens the
 * generic component screen, given the extras handed over.
 */
public class QPQuickMeetingsComponent extends QPComponent {

    public QPQuickMeetingsComponent(Context context, QPQuickEvent quickEvent, ObjectGraph appObjectGraph) {
        super(context, quickEvent, appObjectGraph);
    }

    public static String getComponentName() {
        return "Quick Meetings";
    }

    public Intent getNewMeetingIntent(Context context, Bundle extras) {
        Intent intent = getMainViewIntent(context);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
