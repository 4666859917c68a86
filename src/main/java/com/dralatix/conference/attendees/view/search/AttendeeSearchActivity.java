/*
 * Attendee search screen with two filters, name and company, whose ids SEARCH_NAME and
 * SEARCH_COMPANY the adapters compare against their search type. A tapped result opens the
 * Attendees component's details screen with that row's id.
 */
package com.dralatix.conference.attendees.view.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dralatix.conference.attendees.QPAttendeesComponent;
import com.dralatix.core.view.search.SearchActivity;
import com.dralatix.core.view.search.adapter.QMSearchFilterItem;
import com.dralatix.inspire2015.R;
import com.dralatix.quickstart.localization.L;

/**
 * Attendee search by name or by company; a tap opens the attendee's details. Subclasses give the
 * adapter.
 */
public abstract class AttendeeSearchActivity extends SearchActivity {

    public static final int SEARCH_NAME = 0;
    public static final int SEARCH_COMPANY = 1;

    @Override
    public void setupActionItems() {
        String search = L.getString(L.LABEL_SEARCH, getString(R.string.Search));
        // Both entries share the search label as second argument; the third is the type id the
        // adapters' queries compare.
        mListOfFilterItems.add(QMSearchFilterItem.buildSearchFilterItem(L.getString(L.LABEL_SEARCH_NAME, getString(R.string.Name)), search, SEARCH_NAME));
        mListOfFilterItems.add(QMSearchFilterItem.buildSearchFilterItem(L.getString(L.LABEL_COMPANY, getString(R.string.Company)), search, SEARCH_COMPANY));
    }

    @Override
    public AdapterView.OnItemClickListener getItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The component is found by name, so an event without an Attendees component makes
                // this lookup return null.
                Intent intent = qpQuickEvent.getQPComponentsByName().get(QPAttendeesComponent.getComponentName())
                        .getDetailIntent(AttendeeSearchActivity.this, null);
                // id is the list's row id, for a cursor-backed list the row's _id column, put as a
                // long under ID.
                intent.putExtra("ID", id);
                startActivity(intent);
            }
        };
    }
}
