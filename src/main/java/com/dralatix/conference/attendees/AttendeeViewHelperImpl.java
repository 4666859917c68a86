/*
 * Shows the message button only when a messaging component exists, and makes a tap open messaging
 * with the attendee's row ID under the extra ID.
 */
package com.dralatix.conference.attendees;

import android.content.Context;
import android.view.View;

import com.dralatix.conference.attendees.model.QPAttendee;
import com.dralatix.conference.messaging.QPMessagingComponent;

public class AttendeeViewHelperImpl implements AttendeeViewHelper {

    /** Hides the button without messaging; a tap opens messaging with the attendee's row ID. */
    @Override
    public void setMessageButtonOnClickListener(final Context context, final QPMessagingComponent messagingComponent,
                                                View button, final QPAttendee attendee) {
        button.setVisibility(messagingComponent == null ? View.GONE : View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached even when the button is GONE; a GONE view takes no
                // taps, so messagingComponent is read here only when non-null.
                context.startActivity(messagingComponent.getMainViewIntent(context).putExtra("ID", attendee.getId()));
            }
        });
    }
}
