/*
 * Asynchronous operations on the user's saved attendee list; each reports success or failure
 * through its Boolean callback.
 */
package com.dralatix.conference.myattendee.service;

import com.dralatix.conference.attendees.model.QPAttendee;
import com.dralatix.quickstart.configuration.QMCallback;

public interface MyAttendeeNetworkHelper {

    void getMyAttendee(QMCallback<Boolean> callback);
    void addToMyAttendee(QPAttendee qAttendee, QMCallback<Boolean> callback);
    void deleteFromMyAttendee(QPAttendee qAttendee, QMCallback<Boolean> callback);
}
