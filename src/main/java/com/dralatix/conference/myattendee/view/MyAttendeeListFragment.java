/*
 * Delegates the whole list to the QPListFragmentInterface of the component named by the
 * "component_id" argument. The loader fetches data through it, and onLoaderFinish keeps the cursor
 * and installs the adapter from the loader helper. Row clicks, options menus and context menus are
 * all handed that same kept cursor. The fragment itself decides nothing beyond wiring.
 */
package com.dralatix.conference.myattendee.view;

import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dralatix.adapter.QMCursorAdapter;
import com.dralatix.core.loader.helper.LoaderAdapterHelper;
import com.dralatix.qmactivity.QMListLoaderFragment;
import com.dralatix.qmactivity.QPListFragmentInterface;

/**
 * The list of the component named by the component_id argument, driven by the component's
 * QPListFragmentInterface: data, adapter, row click, texts, background and menus.
 */
public class MyAttendeeListFragment extends QMListLoaderFragment<QMCursorAdapter, Cursor> {

    /**
     * Resolved in onCreate and used by every later callback, so the arguments must name an
     * existing component.
     */
    private QPListFragmentInterface<QMCursorAdapter, Cursor> mListInterface;
    /**
     * The cursor from the last finished load; null until then, and passed as is to click and menu
     * handlers.
     */
    private Cursor mData;

    /**
     * Use this factory so that getArguments holds "component_id" when onCreate runs.
     */
    public static MyAttendeeListFragment newInstance(Bundle bundle) {
        MyAttendeeListFragment fragment = new MyAttendeeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListInterface = getQPQuickEvent().getQPComponentById(getArguments().getString("component_id")).getListFragmentInterface();
        // The fragment takes part in the options menu only when the interface says it provides
        // one.
        setHasOptionsMenu(mListInterface.providesOptionsMenu());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // mView is set by the superclass call above, so the background can only be applied after
        // it.
        mView.setBackgroundResource(mListInterface.getListBackgroundResource());
        if (mListInterface.getRegisterForContextMenu()) {
            // Registration happens only when the interface asks for it; onCreateContextMenu is
            // reached only then.
            registerForContextMenu(mListView);
        }
        return mView;
    }

    @Override
    protected Cursor getLoaderContents() {
        // The data comes from the interface; this fragment runs no query of its own.
        return mListInterface.getListData(mContext);
    }

    @Override
    protected LoaderAdapterHelper<QMCursorAdapter, Cursor> getLoaderHelper() {
        return mListInterface.getLoaderHelper();
    }

    @Override
    protected QMCursorAdapter createListAdapter(Cursor data) {
        return mListInterface.getListAdapter(mContext, data);
    }

    @Override
    protected void onLoaderFinish(Cursor data) {
        mData = data;
        // The adapter is taken from the loader helper, with the interface's header message.
        setListAdapter(mLoaderHelper.getAdapter(), mListInterface.getListHeaderMessage(mContext));
        // The click listener is attached again on each finished load.
        mListView.setOnItemClickListener(getOnItemClickListener());
        String title = mListInterface.getListTitle(mContext);
        // A null title leaves the activity's current title unchanged.
        if (title != null) {
            getActivity().setTitle(title);
        }
    }

    @Override
    protected int getRowLayout() {
        return mListInterface.getListRowLayout();
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The interface builds the intent from position, row id and the kept cursor; the
                // fragment only starts it.
                startActivity(mListInterface.getOnListItemClickedIntent(mContext, position, id, mData));
            }
        };
    }

    /**
     * Nothing to style here; the background comes from the interface in onCreateView.
     */
    @Override
    protected void styleViews() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        mListInterface.getOnCreateOptionsMenu(menu, inflater, mData);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass gets the item only when the interface returns false.
        return mListInterface.getOnOptionsItemSelected(mContext, item, mData) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        mListInterface.getOnCreateContextMenu(mContext, menu, v, menuInfo, mData);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Like the options menu, the superclass handles the item only when the interface does not.
        return mListInterface.getOnContextItemSelected(mContext, item, mData) || super.onContextItemSelected(item);
    }
}
