package com.dralatix.core;

import android.content.Context;

import com.dralatix.core.data.QPDBContext;

/**
 * The event's app context, with the database context that the DAOs work on.
 */
public class QPContext {

    private final Context mContext;
    private final QPDBContext mDbContext;

    public QPContext(Context context) {
        mContext = context;
        mDbContext = new QPDBContext(context);
    }

    public Context getContext() {
        return mContext;
    }

    public QPDBContext getDbContext() {
        return mDbContext;
    }
}
