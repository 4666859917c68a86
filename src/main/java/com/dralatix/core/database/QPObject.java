package com.dralatix.core.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dralatix.core.data.QPDBContext;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * One row of a table, kept in a data mapper. The row's key column is named after its table
 * (MyAttendee: myAttendeeId, Attendees: attendeeId); _id is the local row id.
 */
public abstract class QPObject {

    private final QPDBContext mDbContext;
    private QPDatabaseDataMapper mDataMapper;

    public QPObject(QPDBContext dbContext) {
        this(dbContext, new QPDatabaseDataMapper());
    }

    public QPObject(QPDBContext dbContext, Cursor cursor) {
        this(dbContext, new QPDatabaseDataMapper(cursor));
    }

    /** Reads row rowNum; the cursor is left on that row. */
    public QPObject(QPDBContext dbContext, Cursor cursor, int rowNum) {
        this(dbContext, cursor.moveToPosition(rowNum) ? new QPDatabaseDataMapper(cursor) : new QPDatabaseDataMapper());
    }

    public QPObject(QPDBContext dbContext, String objectId) {
        this(dbContext);
        load(getKeyColumn() + " = ?", objectId);
    }

    public QPObject(QPDBContext dbContext, long _id) {
        this(dbContext);
        load("_id = ?", String.valueOf(_id));
    }

    public QPObject(QPDBContext dbContext, QPDatabaseDataMapper mapper) {
        mDbContext = dbContext;
        mDataMapper = mapper;
    }

    public abstract String getTableName();

    public abstract String getDbName();

    /** Saves the object's values with those of the JSON object. */
    public void insertJSONObject(JSONObject object) {
        setWithJSONObject(object);
        save();
    }

    /** Saves a row for each JSON object of the array, one after another through this object. */
    public void insertJSONArray(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            invalidate();
            insertJSONObject(array.optJSONObject(i));
        }
    }

    /** All rows of the table, with the given columns, or all of them when none are given. */
    public QPDatabaseQuery getAllQuery(String... attributes) {
        return new QPDatabaseQuery(mDbContext, getDbName()).setFrom(getQualifiedTableName())
                .setSelect(attributes.length == 0 ? "*" : android.text.TextUtils.join(", ", attributes));
    }

    /** The table name with a lower-case first letter and no plural s, then "Id". */
    protected String getKeyColumn() {
        String table = getTableName();
        String singular = table.endsWith("s") ? table.substring(0, table.length() - 1) : table;
        return Character.toLowerCase(singular.charAt(0)) + singular.substring(1) + "Id";
    }

    public QPDatabaseDataMapper getDataMapper() {
        return mDataMapper;
    }

    public QPDBContext getDbContext() {
        return mDbContext;
    }

    private SQLiteDatabase getDatabase() {
        return mDbContext.getDatabase(getDbName());
    }

    private String getQualifiedTableName() {
        return getDbName() + "." + getTableName();
    }

    private void load(String where, String value) {
        if (value == null) {
            return;
        }
        Cursor cursor = getDatabase().query(getQualifiedTableName(), null, where, new String[]{value}, null, null, null);
        if (cursor.moveToFirst()) {
            mDataMapper = new QPDatabaseDataMapper(cursor);
        }
        cursor.close();
    }

    public long getId() {
        return mDataMapper.getLong("_id");
    }

    public String getObjectId() {
        return mDataMapper.getString(getKeyColumn());
    }

    public boolean exists() {
        String objectId = getObjectId();
        if (objectId == null) {
            return false;
        }
        Cursor cursor = getDatabase().query(getQualifiedTableName(), new String[]{"_id"},
                getKeyColumn() + " = ?", new String[]{objectId}, null, null, null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /** Updates the row with this key, or inserts the object when there is none. */
    public void save() {
        if (exists()) {
            getDatabase().update(getQualifiedTableName(), mDataMapper.toContentValues(),
                    getKeyColumn() + " = ?", new String[]{getObjectId()});
        } else {
            mDataMapper.setValue("_id", getDatabase().insertOrThrow(getQualifiedTableName(), null,
                    mDataMapper.toContentValues()));
        }
    }

    public void delete(String objectId) {
        getDatabase().delete(getQualifiedTableName(), getKeyColumn() + " = ?", new String[]{objectId});
    }

    /** Keeps the row but marks it inactive. */
    public void inActivate() {
        mDataMapper.setValue("qmActive", 0);
        save();
    }

    /** Drops the values held; the object reads as empty afterwards. */
    public void invalidate() {
        mDataMapper = new QPDatabaseDataMapper();
    }

    public void setWithJSONObject(JSONObject object) {
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            mDataMapper.setValue(key, object.isNull(key) ? null : object.opt(key));
        }
    }
}
