/*
 * Contract for wiring an attendee's message button to the messaging component, which may be
 * absent.
 */
package com.dralatix.conference.attendees;

import android.content.Context;
import android.view.View;

import com.dralatix.conference.attendees.model.QPAttendee;
import com.dralatix.conference.messaging.QPMessagingComponent;

/**
 * Views shared by the attendee screens.
 */
public interface AttendeeViewHelper {

    void setMessageButtonOnClickListener(Context context, QPMessagingComponent messagingComponent, View button, QPAttendee attendee);
}
