/*
 * Search screen over the user's saved attendees. It offers name and company filters, shows results
 * through MyAttendeeRowCursorAdapter with the attendees_row layout, and opens the my-attendee
 * component's detail screen for a tapped row. The activity registers on the app event bus in
 * onCreate and unregisters in onDestroy, so the removal event reaches it for as long as it exists.
 * When that event arrives, the current search text is run through the adapter's filter again, so
 * the visible results reflect the removal.
 */
package com.dralatix.conference.myattendee.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.myattendee.QPMyAttendeeComponent;
import com.dralatix.conference.myattendee.adapter.MyAttendeeRowCursorAdapter;
import com.dralatix.conference.myattendee.event.QPMyAttendeeDidRemoveAttendeeFromMyAttendeeEvent;
import com.dralatix.core.tools.bus.QPEventBus;
import com.dralatix.core.tools.log.QL;
import com.dralatix.core.view.search.SearchActivity;
import com.dralatix.core.view.search.adapter.QMSearchFilterItem;
import com.dralatix.inspire2015.R;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.localization.L;
import com.squareup.otto.Subscribe;

public class MyAttendeeSearchActivity extends SearchActivity {

    /**
     * Filter indices are stored in mCurrentState and passed as each filter item's index. Only
     * SEARCH_NAME and SEARCH_COMPANY get filter items in setupActionItems; the other values have
     * no filter on this screen.
     */
    public static final int SEARCH_NAME = 0;
    public static final int SEARCH_COMPANY = 1;
    public static final int SEARCH_CITY = 2;
    public static final int SEARCH_STATE = 3;
    public static final int SEARCH_CATEGORY = 4;
    public static final int SEARCH_UNIVERSAL = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QPEventBus.getInstance().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void setupActionItems() {
        // Each label is looked up in the localization table, with the string resource passed as
        // the default. The shared "Search" label goes into every filter item.
        String search = L.getString(L.LABEL_SEARCH, getString(R.string.Search));
        QMSearchFilterItem filterByName = QMSearchFilterItem.buildSearchFilterItem(L.getString(L.LABEL_SEARCH_NAME, getString(R.string.Name)), search, SEARCH_NAME);
        QMSearchFilterItem filterByCompany = QMSearchFilterItem.buildSearchFilterItem(L.getString(L.LABEL_COMPANY, getString(R.string.Company)), search, SEARCH_COMPANY);
        mListOfFilterItems.add(filterByName);
        mListOfFilterItems.add(filterByCompany);
    }

    @Override
    public void setupAdapters() {
        // The component is looked up by name in the app's component registry. The adapter reads
        // its rows through that component's DAO.
        QPMyAttendeeComponent qpMyAttendeeComponent = (QPMyAttendeeComponent) qpQuickEvent.getQPComponentsByName().get(QPMyAttendeeComponent.getComponentName());
        mCurrentAdapter = new MyAttendeeRowCursorAdapter(this, qpMyAttendeeComponent.getQPMyAttendeeDAO(), styleSheet, qpMyAttendeeComponent, null, R.layout.attendees_row, (qpMyAttendeeComponent != null));
    }

    @Override
    public AdapterView.OnItemClickListener getItemClickListener() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QPComponent qpMyAttendeeComponent = qpQuickEvent.getQPComponentsByName().get(QPMyAttendeeComponent.getComponentName());
                Intent intent = qpMyAttendeeComponent.getDetailIntent(MyAttendeeSearchActivity.this, null);
                // The adapter row id is handed to the detail intent under the key "ID". For
                // example, tapping a row with id 42 puts 42L in the extras.
                QL.with(this).i("Attendee Searched is: " + id);
                Bundle bundle = new Bundle();
                bundle.putLong("ID", id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
    }


    @Override
    protected void bindContents() {
        super.bindContents();
        mSearchEditText.setHint(L.getString(L.LABEL_SEARCH, getString(R.string.Search)));
        // A caller can preselect the filter through the SEARCH_INDEX extra. Otherwise the screen
        // starts on the name filter (0).
        Bundle extras = getIntent().getExtras();
        if(extras != null && extras.containsKey(QMBundleKeys.SEARCH_INDEX)){
            int searchIndex = extras.getInt(QMBundleKeys.SEARCH_INDEX);
            mCurrentState = searchIndex;
        }else{
            mCurrentState = SEARCH_NAME;
        }
    }

    @Override
    public String[] getAnalyticsParams() {
        String[] attendeeAnalyticsParams = {
                "Attendee"
        };
        return attendeeAnalyticsParams;
    }

    @Override
    protected void onDestroy() {
        // This matches the register call in onCreate, so the bus keeps no reference to a destroyed
        // activity.
        QPEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onMyAttendeeDidRemoveAttendeeFromMyAttendeeEvent(QPMyAttendeeDidRemoveAttendeeFromMyAttendeeEvent event) {
        // Otto delivers events on the posting thread, so the refilter is moved onto the UI thread
        // before it touches the search field and the adapter.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String searchText = mSearchEditText.getText().toString();
                mCurrentAdapter.getFilter().filter(searchText);
            }

        });
    }
}
