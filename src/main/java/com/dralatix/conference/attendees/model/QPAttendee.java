/*
 * A QPObject bound to the Attendees table of ConferenceDB, where each getter reads one column of
 * the loaded row through the data mapper. It can be built from a cursor's current row, from an
 * attendeeId string or from a numeric row id, the loading being done by QPObject.
 */
package com.dralatix.conference.attendees.model;

import android.database.Cursor;

import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPObject;

/**
 * One row of Attendees in ConferenceDB, keyed by attendeeId.
 */
public class QPAttendee extends QPObject {

    public static final String TABLE_NAME = "Attendees";

    public QPAttendee(QPDBContext dbContext, Cursor cursor) {
        super(dbContext, cursor);
    }

    public QPAttendee(QPDBContext dbContext, String objectId) {
        super(dbContext, objectId);
    }

    public QPAttendee(QPDBContext dbContext, long _id) {
        super(dbContext, _id);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getDbName() {
        return "ConferenceDB";
    }

    public String getAttendeeId() {
        return getDataMapper().getString("attendeeId");
    }

    public String getFirstName() {
        return getDataMapper().getString("firstName");
    }

    public String getLastName() {
        return getDataMapper().getString("lastName");
    }

    public String getFullName() {
        // If either part comes back null, string concatenation writes it as "null": first name
        // "Ana" with a null last name gives "Ana null".
        return getFirstName() + " " + getLastName();
    }

    public String getTitle() {
        return getDataMapper().getString("title");
    }

    public String getCompany() {
        return getDataMapper().getString("company");
    }

    public String getEmail() {
        return getDataMapper().getString("email");
    }

    public String getPhone() {
        return getDataMapper().getString("phone");
    }

    public String getWebsite() {
        return getDataMapper().getString("website");
    }

    public String getSmallImageUrl() {
        return getDataMapper().getString("smallImageUrl");
    }
}
