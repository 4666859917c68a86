/*
 * Wraps the event's QPContext so callers can build a QPAttendee from a cursor's row, an attendeeId
 * string or a numeric row id without fetching the database context themselves.
 */
package com.dralatix.conference.attendees.dao;

import android.database.Cursor;

import com.dralatix.conference.attendees.model.QPAttendee;
import com.dralatix.core.QPContext;

/**
 * Builds attendees from a cursor row, by attendeeId or by row id.
 */
public class AttendeeDAO {

    private final QPContext mQPContext;

    public AttendeeDAO(QPContext qpContext) {
        mQPContext = qpContext;
    }

    public QPAttendee init(Cursor cursor) {
        return new QPAttendee(mQPContext.getDbContext(), cursor);
    }

    public QPAttendee init(String attendeeId) {
        return new QPAttendee(mQPContext.getDbContext(), attendeeId);
    }

    public QPAttendee init(long _id) {
        return new QPAttendee(mQPContext.getDbContext(), _id);
    }
}
