package com.dralatix.core;

import android.content.Context;

import com.dralatix.core.data.QPDBContext;

/**
 * The event's app context, with the database context that the DAOs work on.
 */
public class QPContext {

    private final QPDBContext mDbContext;

    public QPContext(Context context) {
        mDbContext = new QPDBContext(context);
    }

    public QPDBContext getDbContext() {
        return mDbContext;
    }
}
