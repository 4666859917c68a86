/*
 * Message search screen built on the shared search activity. It registers sender, recipient and
 * subject filters with ids 1, 2 and 3, lists results through a message cursor adapter for one
 * folder, and opens a detail screen for a tapped row. bindContents reads the folder and starting
 * state from the launching intent's extras. Without extras the folder stays "Inbox" and the state
 * is 1. When the detail screen closes, the search text is set again to its current value.
 */
package com.dralatix.conference.messaging.view.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.messaging.QPMessagingComponent;
import com.dralatix.conference.messaging.adapter.MessageRowCursorAdapter;
import com.dralatix.core.view.search.SearchActivity;
import com.dralatix.core.view.search.adapter.QMSearchFilterItem;
import com.dralatix.inspire2015.R;
import com.dralatix.quickstart.localization.L;

public class MessageSearchActivity extends SearchActivity {

	private static final String TAG = MessageSearchActivity.class.getName();
	protected MessageRowCursorAdapter messageRowAdapter;
	private String mFolderType = "Inbox";
	
	/**
	 * Request code that onActivityResult matches to know the detail screen opened from a result
	 * row has closed.
	 */
	private static final int MESSAGE_SEARCH_RETURN = 12345;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	private final static String SEARCH_TITLE_BY_SENDER = "Sender name";
	private final static String SEARCH_TITLE_BY_RECIPIENT = "Recipient name";
	private final static String SEARCH_TITLE_BY_SUBJECT = "Subject";
	
	@Override
	public void setupActionItems() {

		// One hint, localized with the bundled "Search" string as fallback, is shared by all three
		// filters.
		String searchHint = L.getString(
				L.LABEL_SEARCH,
				getString(R.string.Search));

		QMSearchFilterItem filterBySenderItem;
		filterBySenderItem = QMSearchFilterItem.buildSearchFilterItem(//
				L.getString(L.LABEL_SEARCH_MESSAGE_FROM, 
			    SEARCH_TITLE_BY_SENDER), //
				searchHint, //
				1);

		QMSearchFilterItem filterByRecipientItem;
		filterByRecipientItem = QMSearchFilterItem.buildSearchFilterItem(//
				L.getString(L.LABEL_SEARCH_MESSAGE_TO,  
			    SEARCH_TITLE_BY_RECIPIENT), //
				searchHint, //
				2);

		QMSearchFilterItem filterBySubjectItem;
		filterBySubjectItem = QMSearchFilterItem.buildSearchFilterItem(//
				L.getString(L.LABEL_SEARCH_MESSAGE_SUBJECT, 
			    SEARCH_TITLE_BY_SUBJECT), //
				searchHint, //
				3);
		
		// Filters are appended in the order sender, recipient, subject, matching the ids 1, 2, 3
		// passed above.
		mListOfFilterItems.add(filterBySenderItem);
		mListOfFilterItems.add(filterByRecipientItem);
		mListOfFilterItems.add(filterBySubjectItem);
	}

	@Override
	public void setupAdapters() {
		// The cast and the getMessageDAO call below assume the messaging component is present in
		// the event's component map.
		QPMessagingComponent messageComponent = (QPMessagingComponent) qpComponent
				.getQPQuickEvent().getQPComponentsByName()
				.get(QPMessagingComponent.getComponentName());

		messageRowAdapter = new MessageRowCursorAdapter(this,
				messageComponent.getMessageDAO(), styleSheet, null,
				R.layout.message_row, mFolderType);
		// The adapter starts on search type 1, the same number as the sender filter's id.
		messageRowAdapter.setSearchType(1);

		mCurrentAdapter = messageRowAdapter;
		
	}

	@Override
	public AdapterView.OnItemClickListener getItemClickListener() {
		return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The row id goes under "ID" and the folder under "folder". The listener reads
				// mFolderType at click time, so a folder set later by bindContents is used.
				Intent detailIntent = qpComponent.getDetailIntent(
						MessageSearchActivity.this, null);
				Bundle bundle = new Bundle();
				bundle.putLong("ID", id);
				bundle.putString("folder", mFolderType);
				detailIntent.putExtras(bundle);
				startActivityForResult(detailIntent, MESSAGE_SEARCH_RETURN);
				
			}
		};
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch (requestCode) {
		case MESSAGE_SEARCH_RETURN:
			// Setting the field to its own text fires any text listeners on it again, even though
			// the query is unchanged; resultCode and data are ignored.
			mSearchEditText.setText(mSearchEditText.getText().toString());
			break;
		default:
			break;
		}
	}

	@Override
	protected void bindContents() {
		super.bindContents();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A missing or empty folder key falls back to "Inbox".
			mFolderType = bundle.getString(QMBundleKeys.SEARCH_MESSAGE_FOLDER);
			if (TextUtils.isEmpty(mFolderType)) {
				mFolderType = "Inbox";
			}
			mSearchEditText.setHint(L.getString(
					L.LABEL_SEARCH,
					getString(R.string.Search)));

			// getInt returns 0 for an absent key, so extras without SEARCH_INDEX give state 0,
			// while no extras at all give 1.
			int index = bundle.getInt(QMBundleKeys.SEARCH_INDEX);
			mCurrentState = index;
		} else {
			mCurrentState = 1;
		}
	}

}
