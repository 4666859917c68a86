/*
 * Maps one Messages row in UserInfoDB, built either from the current cursor row or by its _id.
 * Each getter reads its column from the base class's data mapper, so a NULL or absent column gives
 * null.
 */
package com.dralatix.conference.messaging.model;

import android.database.Cursor;

import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPObject;

/**
 * One row of Messages in UserInfoDB: a message of a folder, with its sender and recipient names.
 */
public class QPMessage extends QPObject {

    public static final String TABLE_NAME = "Messages";
    /**
     * These column-name constants are also what MessageRowCursorAdapter passes as the filter
     * column.
     */
    public static final String FromName = "fromName";
    public static final String ToName = "toName";
    public static final String Subject = "subject";

    public QPMessage(QPDBContext dbContext, Cursor cursor) {
        super(dbContext, cursor);
    }

    public QPMessage(QPDBContext dbContext, long _id) {
        super(dbContext, _id);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getDbName() {
        return "UserInfoDB";
    }

    public String getFromName() {
        return getDataMapper().getString(FromName);
    }

    public String getToName() {
        return getDataMapper().getString(ToName);
    }

    public String getSubject() {
        return getDataMapper().getString(Subject);
    }

    /**
     * The body has no constant and is read by the literal column name "body".
     */
    public String getBody() {
        return getDataMapper().getString("body");
    }
}
