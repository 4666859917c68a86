package com.dralatix.conference.messaging.dao;

import android.database.Cursor;

import com.dralatix.conference.messaging.model.QPMessage;
import com.dralatix.core.QPContext;
import com.dralatix.core.database.QPDatabaseQuery;

/**
 * Messages from a cursor row or by row id, and the messages of a folder found by one field.
 */
public class MessageDAO {

    private final QPContext mQPContext;

    public MessageDAO(QPContext qpContext) {
        mQPContext = qpContext;
    }

    public QPMessage init(Cursor cursor) {
        return new QPMessage(mQPContext.getDbContext(), cursor);
    }

    public QPMessage init(long _id) {
        return new QPMessage(mQPContext.getDbContext(), _id);
    }

    /** The folder's messages whose column holds the text, newest first. */
    public Cursor getMessagesFilterBy(String folder, String column, String text) {
        return new QPDatabaseQuery(mQPContext.getDbContext(), "UserInfoDB")
                .setSelect("*")
                .setFrom(QPMessage.TABLE_NAME)
                .setWhereClause("folder", folder)
                .setWhere(column + " LIKE ?", "%" + text + "%")
                .setOrderBy("_id DESC")
                .execute();
    }
}
