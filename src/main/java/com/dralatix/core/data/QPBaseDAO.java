package com.dralatix.core.data;

import android.database.Cursor;

import com.dralatix.core.QPContext;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;

/**
 * Builds model objects of one table: empty, from a cursor row, by key or by row id.
 */
public abstract class QPBaseDAO<T> {

    private final QPContext mQPContext;

    public QPBaseDAO(QPContext qpContext, QPLocaleAccessor qpLocaleAccessor) {
        mQPContext = qpContext;
    }

    public QPDBContext getDbContext() {
        return mQPContext.getDbContext();
    }

    public abstract T init();

    public abstract T init(Cursor cursor);

    public abstract T init(Cursor cursor, int position);

    public abstract T init(String objectId);

    public abstract T init(long _id);

    public abstract Cursor getListingData();

    /** The columns of the listing; none are named by default. */
    public String[] getColumnNames() {
        return new String[0];
    }
}
