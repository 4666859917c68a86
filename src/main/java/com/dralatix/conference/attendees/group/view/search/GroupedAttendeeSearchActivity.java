/*
 * Search screen for attendees within one group: it builds a grouped row adapter from the attendees
 * component and passes it the group id taken from the launching intent.
 */
package com.dralatix.conference.attendees.group.view.search;

import android.os.Bundle;

import com.dralatix.conference.attendees.QPAttendeesComponent;
import com.dralatix.conference.attendees.group.QPGroupedAttendeesComponent;
import com.dralatix.conference.attendees.group.adapter.GroupedAttendeeRowCursorAdapter;
import com.dralatix.conference.attendees.view.search.AttendeeSearchActivity;
import com.dralatix.inspire2015.R;

public class GroupedAttendeeSearchActivity extends AttendeeSearchActivity {

    @Override
    public void setupAdapters() {
        // The group id stays the empty string when the intent has no extras or no ID key.
        String groupId = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("ID")) {
                groupId = extras.getString("ID");
            }
        }
        // The component registered under the attendees name must be a QPGroupedAttendeesComponent
        // or this cast fails. When no component is registered, null DAOs are passed and the
        // boolean argument is false.
        QPGroupedAttendeesComponent qpAttendeesComp = (QPGroupedAttendeesComponent) qpQuickEvent.getQPComponentsByName().get(QPAttendeesComponent.getComponentName());
        mCurrentAdapter = new GroupedAttendeeRowCursorAdapter(this,
                qpAttendeesComp == null ? null : qpAttendeesComp.getQPAttendeeDAO(),
                qpAttendeesComp == null ? null : qpAttendeesComp.getGroupDAO(),
                styleSheet,
                qpAttendeesComp,
                null, R.layout.attendees_row, (qpAttendeesComp != null), groupId);
    }
}
