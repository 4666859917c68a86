package com.dralatix.core.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dralatix.core.data.QPDBContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds and runs one SELECT. Values given to the where setters are bound as parameters; the
 * returned cursor stands on its first row, and its _id is the row id of the from-table.
 */
public class QPDatabaseQuery {

    public enum JOIN_TYPE {
        LEFT_OUTER_JOIN("LEFT OUTER JOIN");

        private final String sql;

        JOIN_TYPE(String sql) {
            this.sql = sql;
        }
    }

    private final SQLiteDatabase mDatabase;
    private String mSelect = "*";
    private String mFrom;
    private final StringBuilder mJoins = new StringBuilder();
    private final List<String> mWheres = new ArrayList<String>();
    private final List<String> mValues = new ArrayList<String>();
    private String mOrderBy;

    public QPDatabaseQuery(QPDBContext dbContext, String dbName) {
        mDatabase = dbContext.getDatabase(dbName);
    }

    public QPDatabaseQuery setSelect(String select) {
        mSelect = select;
        return this;
    }

    public QPDatabaseQuery setFrom(String from) {
        mFrom = from;
        return this;
    }

    /** Joins table on table.column = otherColumn. */
    public QPDatabaseQuery setJoinClause(JOIN_TYPE type, String table, String column, String otherColumn) {
        mJoins.append(' ').append(type.sql).append(' ').append(table)
                .append(" ON ").append(table).append('.').append(column).append(" = ").append(otherColumn);
        return this;
    }

    public QPDatabaseQuery setWhereClause(String column, String value) {
        return value == null ? setWhere(column + " IS NULL") : setWhere(column + " = ?", value);
    }

    public QPDatabaseQuery setWhereClause(String table, String column, String value) {
        return setWhereClause(table + "." + column, value);
    }

    /** Adds a condition; each ? in it takes the next of values. */
    public QPDatabaseQuery setWhere(String where, String... values) {
        mWheres.add("(" + where + ")");
        for (String value : values) {
            mValues.add(value);
        }
        return this;
    }

    public QPDatabaseQuery setOrderBy(String... columns) {
        mOrderBy = android.text.TextUtils.join(", ", columns);
        return this;
    }

    public String buildQueryString() {
        StringBuilder sql = new StringBuilder("SELECT ").append(mSelect);
        if (mJoins.length() > 0) {
            // A cursor's _id is the last column of that name: the rows are those of the from-table.
            sql.append(", ").append(mFrom).append("._id AS _id");
        }
        sql.append(" FROM ").append(mFrom).append(mJoins);
        if (!mWheres.isEmpty()) {
            sql.append(" WHERE ").append(android.text.TextUtils.join(" AND ", mWheres));
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        return sql.toString();
    }

    public Cursor execute() {
        return execute(buildQueryString());
    }

    public Cursor execute(String query) {
        Cursor cursor = mDatabase.rawQuery(query, mValues.toArray(new String[0]));
        cursor.moveToFirst();
        return cursor;
    }
}
