package com.dralatix.conference.gamification.model;

import android.database.Cursor;

import com.dralatix.core.data.QPDBContext;
import com.dralatix.core.database.QPObject;

/**
 * One row of GameActivity in ConferenceDB: a game activity of the event, keyed by gameActivityId.
 */
public class QPGameActivity extends QPObject {

    public QPGameActivity(QPDBContext dbContext, Cursor cursor) {
        super(dbContext, cursor);
    }

    @Override
    public String getTableName() {
        return "GameActivity";
    }

    @Override
    public String getDbName() {
        return "ConferenceDB";
    }
}
