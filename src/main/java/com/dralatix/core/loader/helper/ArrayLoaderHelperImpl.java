/*
 * Fills a loader helper's array adapter with each newly loaded list, clearing the old items first
 * so none carry over.
 */
package com.dralatix.core.loader.helper;

import com.dralatix.adapter.QMArrayAdapter;

import java.util.ArrayList;

/**
 * Replaces the adapter's items with the newly loaded list.
 */
public class ArrayLoaderHelperImpl<A extends QMArrayAdapter<?>, D extends ArrayList<?>> extends LoaderAdapterHelper<A, D> {

    @Override
    @SuppressWarnings("unchecked")
    protected void swapData(A adapter, D data) {
        // The cast lets addAll take a list of any element type.
        QMArrayAdapter<Object> items = (QMArrayAdapter<Object>) adapter;
        items.clear();
        items.addAll(data);
    }
}
