/*
 * Maps one row of the attendeeMyattendeeLinks table in the UserInfoDB database onto a QPObject,
 * whose data mapper holds the column values. Each getter and setter reads or writes exactly one
 * column through that mapper, using the column-name constants as keys, so those constants must
 * match the table's column names exactly. Instances come from the base class constructors: a fresh
 * context, a cursor, a cursor row, an object id, a local _id or an existing mapper.
 */
package com.dralatix.conference.myattendee.model;

import android.database.Cursor;

import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPDatabaseDataMapper;
import com.dralatix.core.database.QPDatabaseQuery;
import com.dralatix.core.database.QPObject;

import org.json.JSONArray;
import org.json.JSONObject;

public class QPAttendeeMyattendeeLink extends QPObject {

    public static final String TABLE_NAME = "attendeeMyattendeeLinks";

    //FIELDS
    public static final String AttendeeMyattendeeLinkId = "attendeeMyattendeeLinkId";
    public static final String AttendeeId = "attendeeId";
    public static final String MyattendeeId = "myAttendeeId";
    public static final String CreatedBy = "createdBy";

    public QPAttendeeMyattendeeLink(QPDBContext ctx){
        super(ctx);
    }

    public QPAttendeeMyattendeeLink(QPDBContext ctx, Cursor cursor){
        super(ctx, cursor);
    }

    public QPAttendeeMyattendeeLink(QPDBContext dbContext, Cursor cursor, int rowNum){
        super(dbContext, cursor, rowNum);
    }

    public QPAttendeeMyattendeeLink(QPDBContext dbContext, String objectId){
        super(dbContext, objectId);
    }

    public QPAttendeeMyattendeeLink(QPDBContext dbContext, long _id){
        super(dbContext, _id);
    }

    public QPAttendeeMyattendeeLink(QPDBContext dbContext, QPDatabaseDataMapper mapper){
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

    @Override
    public void insertJSONObject(JSONObject object) {

    }

    @Override
    public void insertJSONArray(JSONArray array) {

    }

    public String getAttendeeMyattendeeLinkId(){
        return getDataMapper().getString(AttendeeMyattendeeLinkId);
    }

    public void setAttendeeMyattendeeLinkId(String attendeeMyattendeeLinkId){
        getDataMapper().setValue(AttendeeMyattendeeLinkId, attendeeMyattendeeLinkId);
    }

    public String getAttendeeId(){
        return getDataMapper().getString(AttendeeId);
    }

    public void setAttendeeId(String attendeeId){
        getDataMapper().setValue(AttendeeId, attendeeId);
    }

    public String getMyAttendeeId(){
        return getDataMapper().getString(MyattendeeId);
    }

    public void setMyAttendeeId(String myAttendeeId){
        getDataMapper().setValue(MyattendeeId, myAttendeeId);
    }

    public String getCreatedBy(){
        return getDataMapper().getString(CreatedBy);
    }

    public void setCreatedBy(String createdBy){
        getDataMapper().setValue(CreatedBy, createdBy);
    }

    @Override
    public QPDatabaseQuery getAllQuery(String... attributes) {
        return null;
    }
}
