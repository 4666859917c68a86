package com.dralatix.core.view.search.adapter;

/**
 * One filter of a search screen: its title, the hint of the search field, and the search type
 * that it sets on the adapter.
 */
public class QMSearchFilterItem {

    private String mTitle;
    private String mHint;
    private int mType;

    public static QMSearchFilterItem buildSearchFilterItem(String title, String hint, int type) {
        QMSearchFilterItem item = new QMSearchFilterItem();
        item.mTitle = title;
        item.mHint = hint;
        item.mType = type;
        return item;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getHint() {
        return mHint;
    }

    public int getType() {
        return mType;
    }
}
