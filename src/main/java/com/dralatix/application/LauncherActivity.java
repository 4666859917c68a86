/*
 * Lists the loaded event's components by title and opens the main view of the tapped component.
 */
package com.dralatix.application;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dralatix.quickstart.configuration.QPComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The start screen: the event's components by title; a tap opens the component's main view.
 */
public class LauncherActivity extends ListActivity {

    private final List<QPComponent> mComponents = new ArrayList<QPComponent>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> titles = new ArrayList<String>();
        // Order follows the map's value iteration; mComponents and titles grow in the same loop,
        // so each title's list position is also its component's index.
        for (QPComponent component : QMApplication.getQPQuickEvent().getQPComponentsByName().values()) {
            mComponents.add(component);
            titles.add(component.getTitle());
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // position indexes mComponents because the adapter rows were built in the same order from
        // titles.
        startActivity(mComponents.get(position).getMainViewIntent(this));
    }
}
