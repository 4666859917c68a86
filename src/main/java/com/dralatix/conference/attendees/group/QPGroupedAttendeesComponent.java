/*
 * Attendees component limited to one group: setup adds a group DAO after the parent's setup, and
 * both the main view and search open GroupedAttendeeSearchActivity with the configured groupId
 * under the extra ID.
 */
package com.dralatix.conference.attendees.group;

import android.content.Context;
import android.content.Intent;

import com.dralatix.conference.attendees.QPAttendeesComponent;
import com.dralatix.conference.attendees.group.dao.AttendeeGroupDAO;
import com.dralatix.conference.attendees.group.view.search.GroupedAttendeeSearchActivity;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * Attendees of one group, set by the component's groupId field; its search finds only them.
 */
public class QPGroupedAttendeesComponent extends QPAttendeesComponent {

    private AttendeeGroupDAO mGroupDAO;

    public QPGroupedAttendeesComponent(Context context, QPQuickEvent quickEvent, ObjectGraph appObjectGraph) {
        super(context, quickEvent, appObjectGraph);
    }

    @Override
    public void setup(Context context) {
        // super.setup runs first so the attendee DAO and list items exist as well.
        super.setup(context);
        mGroupDAO = new AttendeeGroupDAO(getQPQuickEvent().getQPContext());
    }

    public AttendeeGroupDAO getGroupDAO() {
        return mGroupDAO;
    }

    @Override
    public Intent getSearchIntent(Context context) {
        // The groupId field must hold a String or the cast throws ClassCastException; an absent
        // field puts null.
        return getComponentIntent(context, GroupedAttendeeSearchActivity.class).putExtra("ID", (String) getFields().get("groupId"));
    }

    @Override
    public Intent getMainViewIntent(Context context) {
        return getSearchIntent(context);
    }
}
