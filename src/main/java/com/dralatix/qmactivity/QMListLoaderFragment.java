/*
 * Shows a list whose rows are produced on a background thread and fed to the list's adapter.
 * onCreateView relies on the base class having inflated mView, then wires the list to its
 * empty-text view. onActivityCreated takes the subclass's LoaderAdapterHelper and then starts
 * loader 0. Its AsyncTaskLoader calls getLoaderContents off the main thread. onLoadFinished gives
 * the result to the helper, builds an adapter only when the helper cannot take the data, and then
 * calls onLoaderFinish.
 */
package com.dralatix.qmactivity;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.core.loader.helper.LoaderAdapterHelper;
import com.dralatix.inspire2015.R;

/**
 * A list whose data is loaded off the main thread, each time the fragment starts and on reload().
 * The first load builds the adapter; later loads are swapped into it.
 */
public abstract class QMListLoaderFragment<A, D> extends QMFragment implements LoaderManager.LoaderCallbacks<D> {

    /**
     * Null until onActivityCreated; onLoadFinished dereferences it, so it must be set before any
     * load can finish.
     */
    protected LoaderAdapterHelper<A, D> mLoaderHelper;
    protected ListView mListView;
    private TextView mEmptyView;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout must hold views with the platform ids list and empty; if either is missing,
        // setEmptyView or a later setText fails with a NullPointerException.
        mListView = (ListView) mView.findViewById(android.R.id.list);
        mEmptyView = (TextView) mView.findViewById(android.R.id.empty);
        // The ListView shows mEmptyView instead of rows whenever its adapter is null or holds no
        // items.
        mListView.setEmptyView(mEmptyView);
        styleViews();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assigned before the loader is started on the next line, so the first result always finds
        // a helper.
        mLoaderHelper = getLoaderHelper();
        // Restarted, not taken over, so that a fragment recreated after a rotation loads into its
        // own rows rather than its predecessor's.
        getLoaderManager().restartLoader(0, null, this);
    }

    /**
     * Drops any running load for id 0 and starts a new one with these callbacks;
     * QPFragmentActivity.refresh calls this after its component has refreshed.
     */
    public void reload() {
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public Loader<D> onCreateLoader(int id, Bundle args) {
        // The id and args are ignored; the loader's only job is to call back into this fragment.
        return new AsyncTaskLoader<D>(mContext) {
            @Override
            protected void onStartLoading() {
                // Forces a fresh load on every start instead of handing back an earlier result, so
                // each start of the fragment queries again.
                forceLoad();
            }

            @Override
            public D loadInBackground() {
                // Runs on a worker thread, so getLoaderContents must not touch views.
                return getLoaderContents();
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<D> loader, D data) {
        // When swapData answers false, a new adapter is built from the same data and handed to the
        // helper instead.
        if (!mLoaderHelper.swapData(data)) {
            mLoaderHelper.setAdapter(createListAdapter(data));
        }
        // Runs only after the helper holds the new data, whichever branch was taken.
        onLoaderFinish(data);
    }

    /**
     * Nothing is released on reset; the helper keeps the last data it was given.
     */
    @Override
    public void onLoaderReset(Loader<D> loader) {
    }

    /**
     * Casts A to ListAdapter, so an A that is not a ListAdapter fails here with a
     * ClassCastException; emptyText is what the empty view shows when there are no rows.
     */
    protected void setListAdapter(A adapter, String emptyText) {
        mListView.setAdapter((ListAdapter) adapter);
        mEmptyView.setText(emptyText);
    }

    @Override
    protected void bindContents() {
    }

    /**
     * Called on the loader's worker thread; its result is the data passed to onLoadFinished.
     */
    protected abstract D getLoaderContents();

    protected abstract LoaderAdapterHelper<A, D> getLoaderHelper();

    protected abstract A createListAdapter(D data);

    protected abstract void onLoaderFinish(D data);

    protected abstract int getRowLayout();

    protected abstract AdapterView.OnItemClickListener getOnItemClickListener();
}
