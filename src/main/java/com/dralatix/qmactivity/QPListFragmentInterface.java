/*
 * Lists what a component provides for its list screen: the loader helper, data loaded with a
 * Context, an adapter built from that data, the row layout, texts and background, and the
 * context-menu and options-menu handlers. Most handlers also receive the loaded D, so a row tap or
 * menu choice can act on the rows shown now. The list fragment calls these methods; each component
 * supplies an implementation.
 */
package com.dralatix.qmactivity;

import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.dralatix.core.loader.helper.LoaderAdapterHelper;

/**
 * What a component gives its list screen: the data, the adapter, the row click, texts, and the
 * menu hooks.
 */
public interface QPListFragmentInterface<A, D> {

    LoaderAdapterHelper<A, D> getLoaderHelper();

    /**
     * Produces the D that getListAdapter and the handlers later receive back.
     */
    D getListData(Context ctx);

    A getListAdapter(Context ctx, D data);

    Intent getOnListItemClickedIntent(Context ctx, int position, long id, D data);

    int getListRowLayout();

    String getListHeaderMessage(Context ctx);

    String getListTitle(Context ctx);

    int getListBackgroundResource();

    boolean providesOptionsMenu();

    boolean getRegisterForContextMenu();

    boolean getOnContextItemSelected(Context ctx, MenuItem item, D data);

    void getOnCreateContextMenu(Context ctx, ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo, D data);

    void getOnCreateOptionsMenu(Menu menu, MenuInflater inflater, D data);

    boolean getOnOptionsItemSelected(Context ctx, MenuItem item, D data);
}
