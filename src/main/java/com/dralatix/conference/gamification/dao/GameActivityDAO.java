package com.dralatix.conference.gamification.dao;

import android.database.Cursor;

import com.dralatix.conference.gamification.model.QPGameActivity;
import com.dralatix.core.QPContext;
import com.dralatix.core.database.QPDatabaseQuery;

/**
 * Finds the event's game activities.
 */
public class GameActivityDAO {

    private final QPContext mQPContext;

    public GameActivityDAO(QPContext qpContext) {
        mQPContext = qpContext;
    }

    /** The game activity with this id, only an active one when activeOnly; null when there is none. */
    public QPGameActivity init(String gameActivityId, boolean activeOnly) {
        QPDatabaseQuery query = new QPDatabaseQuery(mQPContext.getDbContext(), "ConferenceDB")
                .setFrom("GameActivity")
                .setWhereClause("gameActivityId", gameActivityId);
        if (activeOnly) {
            query.setWhereClause("qmActive", "1");
        }
        Cursor cursor = query.execute();
        QPGameActivity gameActivity = cursor.getCount() > 0 ? new QPGameActivity(mQPContext.getDbContext(), cursor) : null;
        cursor.close();
        return gameActivity;
    }
}
