package com.dralatix.core.loader.helper;

/**
 * Keeps a list's adapter across loads: the first load's data builds it, later loads are swapped in.
 */
public abstract class LoaderAdapterHelper<A, D> {

    private A mAdapter;

    public A getAdapter() {
        return mAdapter;
    }

    public void setAdapter(A adapter) {
        mAdapter = adapter;
    }

    /** Hands newly loaded data to the adapter; false when there is no adapter yet. */
    public boolean swapData(D data) {
        if (mAdapter == null) {
            return false;
        }
        swapData(mAdapter, data);
        return true;
    }

    protected abstract void swapData(A adapter, D data);
}
