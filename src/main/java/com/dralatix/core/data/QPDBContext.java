package com.dralatix.core.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dralatix.core.database.QPDatabaseManagerImpl;

/**
 * Database side of the event context: the connection to the event's databases.
 */
public class QPDBContext {

    private final Context mContext;

    public QPDBContext(Context context) {
        mContext = context;
    }

    public SQLiteDatabase getDatabase(String dbName) {
        return QPDatabaseManagerImpl.getInstance(mContext).getQPDatabaseWithAttachedDB(this, dbName);
    }
}
