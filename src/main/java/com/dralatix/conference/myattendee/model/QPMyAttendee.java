/*
 * Maps one row of the MyAttendee table in UserInfoDB onto a QPObject; every accessor reads or
 * writes a single column through the inherited data mapper, keyed by the constants below.
 * MyAttendeeNetworkHelperImpl fills a row from a server JSON object, copies the first name, last
 * name and company from the matching local attendee, and then saves or deletes the row. Only some
 * columns have getters; the name and company columns are only written here.
 */
package com.dralatix.conference.myattendee.model;

import android.database.Cursor;

import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPDatabaseDataMapper;
import com.dralatix.core.database.QPDatabaseQuery;
import com.dralatix.core.database.QPObject;

import org.json.JSONArray;
import org.json.JSONObject;

public class QPMyAttendee extends QPObject {

    public static final String TABLE_NAME = "MyAttendee";

    /**
     * In rows built by MyAttendeeNetworkHelperImpl, this column holds the server's
     * attendeeMyAttendeeLinkId. The objectId column (MyAttendeeObjectId) holds the id of the added
     * attendee, which is also the id used to look up the local QPAttendee.
     */
    public static final String MyAttendeeId = "myAttendeeId";
    public static final String MyAttendeeObjectId = "objectId";
    public static final String AttendeeId = "attendeeId";
    public static final String CreatedBy = "createdBy";
    /**
     * Stored as an int flag. The sync code writes 1 when createdBy is "user" and 0 otherwise, and
     * it applies different delete rules depending on the stored value.
     */
    public static final String userAdded = "userAdded";
    public static final String FirstName = "firstName";
    public static final String LastName = "lastName";
    public static final String Company = "company";

    public QPMyAttendee(QPDBContext ctx) {
        super(ctx);
    }

    public QPMyAttendee(QPDBContext ctx, Cursor cursor) {
        super(ctx, cursor);
    }

    public QPMyAttendee(QPDBContext dbContext, Cursor cursor, int rowNum) {
        super(dbContext, cursor, rowNum);
    }

    public QPMyAttendee(QPDBContext dbContext, String objectId) {
        super(dbContext, objectId);
    }

    public QPMyAttendee(QPDBContext dbContext, long _id) {
        super(dbContext, _id);
    }

    public QPMyAttendee(QPDBContext dbContext, QPDatabaseDataMapper mapper) {
        super(dbContext, mapper);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getDbName() {
        return "UserInfoDB";
    }

    public String getAttendeeId() {
        return getDataMapper().getString(AttendeeId);
    }

    public String getCreatedBy() {
        return getDataMapper().getString(CreatedBy);
    }

    /**
     * The sync code compares this value only against 0 and 1.
     */
    public int getUserAdded() {
        return getDataMapper().getInt(userAdded);
    }

    public String getMyAttendeeObjectId() {
        return getDataMapper().getString(MyAttendeeObjectId);
    }

    public void setMyAttendeeId(String myAttendeeId) {
        getDataMapper().setValue(MyAttendeeId, myAttendeeId);
    }

    public void setUserAdded(int userAddedValue) {
        getDataMapper().setValue(userAdded, userAddedValue);
    }

    public void setAttendeeId(String attendeeId) {
        getDataMapper().setValue(AttendeeId, attendeeId);
    }

    public void setCreatedBy(String createdBy) {
        getDataMapper().setValue(CreatedBy, createdBy);
    }

    public void setMyAttendeeObjectId(String objectId) {
        getDataMapper().setValue(MyAttendeeObjectId, objectId);
    }

    public void setFirstName(String firstName) {
        getDataMapper().setValue(FirstName, firstName);
    }

    public void setLastName(String lastName) {
        getDataMapper().setValue(LastName, lastName);
    }

    public void setCompany(String company) {
        getDataMapper().setValue(Company, company);
    }

    @Override
    public void insertJSONObject(JSONObject object) {

    }

    @Override
    public void insertJSONArray(JSONArray array) {

    }

    @Override
    public QPDatabaseQuery getAllQuery(String... attributes) {
        return null;
    }

}
