/*
 * Queries the Attendees table of ConferenceDB for one group's members by joining
 * AttendeeGroupLinks on attendeeId, restricting to the group id, adding a LIKE condition and
 * ordering by last then first name. Both public filters wrap the text in % and hand it to one
 * shared query builder.
 */
package com.dralatix.conference.attendees.group.dao;

import android.database.Cursor;

import com.dralatix.core.QPContext;
import com.dralatix.core.database.QPDatabaseQuery;

/**
 * Attendees of a group, through AttendeeGroupLinks in ConferenceDB, by last then first name.
 */
public class AttendeeGroupDAO {

    private final QPContext mQPContext;

    public AttendeeGroupDAO(QPContext qpContext) {
        mQPContext = qpContext;
    }

    /** Attendees of the group whose first, last or full name holds the text. */
    public Cursor getAttendeesFilterByName(String groupId, String text) {
        // Example: text "n Sm" gives %n Sm%, which matches first name "Dan" with last name "Smith"
        // only through the full-name condition, since neither column alone holds it.
        String like = "%" + text + "%";
        return getAttendees(groupId, "Attendees.firstName LIKE ? OR Attendees.lastName LIKE ?"
                + " OR Attendees.firstName || ' ' || Attendees.lastName LIKE ?", like, like, like);
    }

    public Cursor getAttendeesFilterByCompany(String groupId, String text) {
        return getAttendees(groupId, "Attendees.company LIKE ?", "%" + text + "%");
    }

    /**
     * The values bind in order to the ? marks in where; the name filter passes the same pattern
     * three times.
     */
    private Cursor getAttendees(String groupId, String where, String... values) {
        return new QPDatabaseQuery(mQPContext.getDbContext(), "ConferenceDB")
                .setSelect("Attendees.*")
                .setFrom("Attendees")
                .setJoinClause(QPDatabaseQuery.JOIN_TYPE.LEFT_OUTER_JOIN, "AttendeeGroupLinks",
                        "attendeeId", "Attendees.attendeeId")
                .setWhereClause("AttendeeGroupLinks", "groupId", groupId)
                .setWhere(where, values)
                .setOrderBy("Attendees.lastName", "Attendees.firstName")
                .execute();
    }
}
