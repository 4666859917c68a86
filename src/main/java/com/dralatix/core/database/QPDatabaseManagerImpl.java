package com.dralatix.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dralatix.core.data.QPDBContext;

import java.io.InputStream;
import java.util.Scanner;

/**
 * One connection to the app's databases: ConferenceDB and UserInfoDB are both attached to it, so a
 * query on one can join the other. Their tables come from assets/schema.sql.
 */
public class QPDatabaseManagerImpl {

    private static final String[] DB_NAMES = {"ConferenceDB", "UserInfoDB"};
    private static QPDatabaseManagerImpl sInstance;

    private final Context mContext;
    private final SQLiteDatabase mDatabase;

    private QPDatabaseManagerImpl(Context context) {
        mContext = context;
        mDatabase = SQLiteDatabase.create(null);
        for (String dbName : DB_NAMES) {
            mDatabase.execSQL("ATTACH DATABASE ? AS " + dbName,
                    new Object[]{context.getDatabasePath(dbName + ".db").getPath()});
        }
        try {
            InputStream in = context.getAssets().open("schema.sql");
            String schema = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            for (String statement : schema.split(";")) {
                if (statement.trim().length() > 0) {
                    mDatabase.execSQL(statement);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not create the app's tables", e);
        }
    }

    /** The app's one instance; a new application context opens its own databases. */
    public static synchronized QPDatabaseManagerImpl getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != appContext) {
            if (sInstance != null) {
                sInstance.mDatabase.close();
            }
            sInstance = new QPDatabaseManagerImpl(appContext);
        }
        return sInstance;
    }

    /** Every database of the app is attached to the one connection, dbName among them. */
    public SQLiteDatabase getQPDatabaseWithAttachedDB(QPDBContext dbContext, String dbName) {
        return mDatabase;
    }
}
