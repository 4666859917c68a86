/*
 * Holds one row's values in an insertion-ordered map. Cursor types are converted to Long, Double,
 * String or null; reads coerce back to String, long or int; and toContentValues writes the map out
 * for saving.
 */
package com.dralatix.core.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The column values of one row. Read from a joined cursor, a column name that comes twice keeps
 * the value of its first table.
 */
public class QPDatabaseDataMapper {

    /**
     * Keeps cursor column order, so toContentValues emits columns in that same order.
     */
    private final Map<String, Object> mValues = new LinkedHashMap<String, Object>();

    public QPDatabaseDataMapper() {
    }

    public QPDatabaseDataMapper(Cursor cursor) {
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String column = cursor.getColumnName(i);
            // A column name seen before is skipped, which keeps the first table's value when names
            // repeat in a join.
            if (!mValues.containsKey(column)) {
                int type = cursor.getType(i);
                // Example: an INTEGER 5 is stored as Long 5, a REAL 1.5 as Double 1.5, and any
                // other type is read through getString.
                mValues.put(column, type == Cursor.FIELD_TYPE_NULL ? null
                        : type == Cursor.FIELD_TYPE_INTEGER ? (Object) cursor.getLong(i)
                        : type == Cursor.FIELD_TYPE_FLOAT ? (Object) cursor.getDouble(i) : cursor.getString(i));
            }
        }
    }

    public String getString(String column) {
        Object value = mValues.get(column);
        // Null both for a NULL value and for a column that is absent.
        return value == null ? null : String.valueOf(value);
    }

    public long getLong(String column) {
        Object value = mValues.get(column);
        // Example: String "42" gives 42, Double 3.7 gives 3, null or absent gives 0, and a
        // non-numeric string throws NumberFormatException.
        return value instanceof Number ? ((Number) value).longValue()
                : value == null ? 0 : Long.parseLong(value.toString());
    }

    public int getInt(String column) {
        // Narrows the long, so a value outside the int range wraps around.
        return (int) getLong(column);
    }

    public void setValue(String column, Object value) {
        mValues.put(column, value);
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Object> entry : mValues.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                values.putNull(entry.getKey());
            } else if (value instanceof Number) {
                // Doubles stay Double; any other Number, such as a Float 2.5 set through setValue,
                // is stored as a Long, here 2.
                values.put(entry.getKey(), value instanceof Double ? (Double) value : ((Number) value).longValue());
            } else {
                // Every other value is stored through toString.
                values.put(entry.getKey(), value.toString());
            }
        }
        return values;
    }
}
