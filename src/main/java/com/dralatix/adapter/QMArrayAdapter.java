/*
 * Binds each item of a list to a row inflated from one layout resource, leaving subclasses to fill
 * the row in bindContents with the shared style sheet at hand.
 */
package com.dralatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dralatix.qmstylesheet.QPStyleSheet;

import java.util.List;

/**
 * Rows of a list of items in the given layout.
 */
public abstract class QMArrayAdapter<T> extends ArrayAdapter<T> {

    protected QPStyleSheet styleSheet;
    private final int mLayout;

    public QMArrayAdapter(Context context, QPStyleSheet styleSheet, int layout, List<T> items) {
        super(context, layout, items);
        this.styleSheet = styleSheet;
        mLayout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list offers one, so bindContents must set every view
        // it touches or old values show through.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(mLayout, parent, false);
        bindContents(view, getItem(position));
        return view;
    }

    protected abstract void bindContents(View view, T item);
}
