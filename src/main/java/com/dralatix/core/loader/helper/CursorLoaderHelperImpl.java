package com.dralatix.core.loader.helper;

import android.database.Cursor;

import com.dralatix.adapter.QMCursorAdapter;

/**
 * Swaps a new cursor into the adapter, closing the old one.
 */
public class CursorLoaderHelperImpl extends LoaderAdapterHelper<QMCursorAdapter, Cursor> {

    @Override
    protected void swapData(QMCursorAdapter adapter, Cursor data) {
        adapter.changeCursor(data);
    }
}
