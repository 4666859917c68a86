/*
 * Component for the user's saved attendee list. setup builds the DAO and view helper; onPostSetup
 * builds and injects the network helper and parses the myAttendeeType field, so refresh, add and
 * delete need onPostSetup to have run. The component serves as its own list fragment interface,
 * supplying a DAO cursor, a row adapter and intents keyed by component id and app id. Add and
 * delete go through the network helper for two-way types; otherwise they write the local table,
 * report an analytics event and pass a success flag and any exception to the callback. Field
 * visibility and the empty-list header borrow from the Attendees component, declared as a
 * dependency.
 */
package com.dralatix.conference.myattendee;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.dralatix.adapter.QMCursorAdapter;
import com.dralatix.conference.attendees.AttendeeViewHelper;
import com.dralatix.conference.attendees.AttendeeViewHelperImpl;
import com.dralatix.conference.attendees.QPAttendeesComponent;
import com.dralatix.conference.attendees.model.QPAttendee;
import com.dralatix.conference.messaging.QPMessagingComponent;
import com.dralatix.conference.myattendee.adapter.MyAttendeeRowCursorAdapter;
import com.dralatix.conference.myattendee.dao.MyAttendeeDAO;
import com.dralatix.conference.myattendee.dao.MyAttendeeDAOImpl;
import com.dralatix.conference.myattendee.model.QPMyAttendee;
import com.dralatix.conference.myattendee.search.MyAttendeeSearchActivity;
import com.dralatix.conference.myattendee.service.MyAttendeeNetworkHelper;
import com.dralatix.conference.myattendee.service.MyAttendeeNetworkHelperImpl;
import com.dralatix.conference.myattendee.view.MyAttendeeDetailsFragmentActivity;
import com.dralatix.conference.myattendee.view.MyAttendeeListFragment;
import com.dralatix.core.database.QPObject;
import com.dralatix.core.loader.helper.CursorLoaderHelperImpl;
import com.dralatix.core.loader.helper.LoaderAdapterHelper;
import com.dralatix.core.tools.log.QL;
import com.dralatix.inspire2015.R;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.qmactivity.QPFragmentActivity;
import com.dralatix.qmactivity.QPListFragmentInterface;
import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;
import com.dralatix.quickstart.configuration.event.QPListItem;
import com.dralatix.quickstart.localization.L;
import com.dralatix.utility.TextUtility;

import dagger.ObjectGraph;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class QPMyAttendeeComponent extends QPComponent implements QPListFragmentInterface<QMCursorAdapter, Cursor> {
	
	/**
	 * Component parameter fields...
	 */
	private static final String COMP_PARAM_MYATTENDEE_TYPE = "myAttendeeType"; //values are seen at MY_ATTENDEE_TYPE
	
	/**
	 * Null until onPostSetup; refresh and the two-way add and delete paths call it.
	 */
	private MyAttendeeNetworkHelper mNetworkHelper;
	/**
	 * While this is null, isMyAttendeeReadOnly and doesMyAttendeeSyncToServer return false, but
	 * doesMyAttendeeRequireNetwork returns true, since local.equals(null) is false.
	 */
	private MY_ATTENDEE_TYPE mMyAttendeeType;
	private MyAttendeeDAO mMyAttendeeDAO;
	protected AttendeeViewHelper attendeeViewHelper;
	
	public QPMyAttendeeComponent(Context context, QPQuickEvent quickEvent, ObjectGraph appObjectGraph) {
		super(context, quickEvent, appObjectGraph);
	}
	
	public static String getComponentName(){
		return "My Attendee";
	}

	@Override
	public void setup(Context context) {
		mMyAttendeeDAO = new MyAttendeeDAOImpl(getQPQuickEvent().getQPContext(),
                getQPQuickEvent().getQPEventLocaleManager(), getQPQuickEvent().getQPUserManager(),
                getQPQuickEvent());
		attendeeViewHelper = new AttendeeViewHelperImpl();
	}
	
	public MyAttendeeDAO getQPMyAttendeeDAO(){
		return mMyAttendeeDAO;
	}
	
	/**
	 * The Attendees component is looked up by name in isFieldVisible and getListHeaderMessage.
	 */
	@Override
	protected Set<String> getDependentComponentNames() {
		Set<String> dependentComponents = new HashSet<String>();
		dependentComponents.add(QPAttendeesComponent.getComponentName());
		return dependentComponents;
	}

	@Override
	public void onPostSetup(Context context) {
		super.onPostSetup(context);
		mNetworkHelper = new MyAttendeeNetworkHelperImpl(getQPQuickEvent());
		// Injection fills the helper's injected members from the app graph before any network call
		// uses it.
		getAppObjectGraph().inject(mNetworkHelper);
		
		// The cast assumes the field, if set, is a String; a missing field gives null, which
		// parseType maps to local.
		String myAttendeeTypeString = (String)getFields().get(COMP_PARAM_MYATTENDEE_TYPE);
		mMyAttendeeType = MY_ATTENDEE_TYPE.parseType(myAttendeeTypeString);
	}

	@Override
	public void tearDown() {
		
	}

	@Override
	public void refresh() {
		// Refreshes with no callback, so the result is not reported to anyone.
		refresh(null);
	}
	
	@Override
	public void refresh(QMCallback callback) {
		mNetworkHelper.getMyAttendee(callback);
	}

	@Override
	public QPListFragmentInterface getListFragmentInterface() {
		return this;
	}

	/**
	 * qpObject is not used; callers add the row id themselves, as getOnListItemClickedIntent does.
	 */
	@Override
	public Intent getDetailIntent(Context context, QPObject qpObject) {
		Intent detailIntent = new Intent(context, MyAttendeeDetailsFragmentActivity.class);
        detailIntent.putExtra("component_id", getComponentId());
        detailIntent.putExtra("component_name", getComponentName());
        detailIntent.putExtra("activity_title",
                localer.getString(L.LABEL_DETAILS,
                        context.getString(R.string.LABEL_DETAILS)));

        detailIntent.putExtra("snapEventAppId", getQPQuickEvent().getAppId());
        return detailIntent;
	}

	@Override
	public QMFragment getDetailFragment(Context context, QPObject qpObject) {
		return null;
	}

	@Override
	public Intent getMainViewIntent(Context context) {
		Intent mainViewIntent = new Intent(context, QPFragmentActivity.class);
        mainViewIntent.putExtra("component_id", getComponentId());
        mainViewIntent.putExtra("snapEventAppId", getQPQuickEvent().getAppId());
        return mainViewIntent;
	}

	@Override
	public QMFragment getMainFragment(Bundle bundle) {
		// A null bundle is replaced so the ids can always be added; a caller's bundle is modified
		// in place.
		if(bundle == null){
			bundle = new Bundle();
		}
        bundle.putString("component_id", getComponentId());
        bundle.putString("snapEventAppId", getQPQuickEvent().getAppId());
		return MyAttendeeListFragment.newInstance(bundle);
	}

	@Override
	public Intent getSearchIntent(Context context) {
		Intent searchIntent = new Intent(context, MyAttendeeSearchActivity.class);
		searchIntent.putExtra("component_id", getComponentId());
		searchIntent.putExtra("snapEventAppId", getQPQuickEvent().getAppId());
        return searchIntent;
	}

	@Override
	public LoaderAdapterHelper<QMCursorAdapter, Cursor> getLoaderHelper() {
		return new CursorLoaderHelperImpl();
	}

	@Override
	public Cursor getListData(Context ctx) {
		return mMyAttendeeDAO.getListingData();
	}

	@Override
	public QMCursorAdapter getListAdapter(Context ctx, Cursor data) {
		QPStyleSheet styleSheet = getQPQuickEvent().getStyleSheet();
		// This component's instance is fetched from the event's map by name rather than passed as
		// this.
		return new MyAttendeeRowCursorAdapter(ctx, getQPMyAttendeeDAO(), styleSheet, 
				(QPMyAttendeeComponent)getQPQuickEvent().getQPComponentsByName().get(getComponentName()), data, getListRowLayout(), true);
		
	}

	@Override
	public Intent getOnListItemClickedIntent(Context ctx, int position, long id, Cursor data) {
		Intent detailIntent = getDetailIntent(ctx, null);
		Bundle bundle = new Bundle();
		bundle.putLong("ID", id);
		detailIntent.putExtras(bundle);
		return detailIntent;
	}

	@Override
	public int getListRowLayout() {
		
		return R.layout.attendees_row;
	}

	@Override
	public String getListHeaderMessage(Context ctx) {
		// Uses this component's title when no Attendees component is registered; the title is
		// inserted into the localized empty-list message.
		String compTitle = getTitle();
		
		QPComponent comp = getQPQuickEvent().getQPComponentsByName()
				.get(QPAttendeesComponent.getComponentName());
		if (comp != null) {
			compTitle = comp.getTitle();
		}
		
		return localer.getString(L.LABEL_EMPTY_MY_ATTENDEE_MESSAGE,
				ctx.getString(R.string.LABEL_EMPTY_MY_ATTENDEE_MESSAGE), compTitle);
	}

	@Override
	public String getListTitle(Context ctx) {
		return null;
	}

	@Override
	public int getListBackgroundResource() {
		return R.drawable.bg_attendees;
	}

	@Override
	public boolean providesOptionsMenu() {
		return true;
	}

	@Override
	public boolean getRegisterForContextMenu() {
		return false;
	}

	@Override
	public boolean getOnContextItemSelected(Context ctx, MenuItem item, Cursor data) {
		return false;
	}

	@Override
	public void getOnCreateContextMenu(Context ctx, ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo, Cursor data) {
	}

	@Override
	public void getOnCreateOptionsMenu(Menu menu, MenuInflater inflater, Cursor data) {
	}

	@Override
	public boolean getOnOptionsItemSelected(Context ctx, MenuItem item, Cursor data) {
		return false;
	}

	public boolean isFieldVisible(String fieldName) {
		// Assumes the Attendees component is registered, as getDependentComponentNames declares.
		QPAttendeesComponent attendeesComponent = (QPAttendeesComponent) getQPQuickEvent()
				.getQPComponentsByName().get(
						QPAttendeesComponent.getComponentName());
		Map<String, QPListItem> listItems = attendeesComponent
				.getAttendeeComponentListItemsMap();

		QPListItem listItem = listItems.get(fieldName);
		// Field names with no list item stay hidden; a known item's "isVisible" text is parsed by
		// TextUtility.
		boolean visible = false;
		if (listItem != null) {
	
			visible = TextUtility.parseString(listItem.getField("isVisible"));
	
		}
	
		return visible;
	}
	
	public void setMessageAttendeeButtonOnClickListener(Context context, View v, QPAttendee qAttendee){
		// The messaging component found by name is handed to the view helper, which wires the
		// button's click behavior.
		QPMessagingComponent qpMessagingComponent = (QPMessagingComponent) getQPQuickEvent().getQPComponentsByName().get(QPMessagingComponent.getComponentName());
		
		attendeeViewHelper.setMessageButtonOnClickListener(context, qpMessagingComponent, v, qAttendee);
	}
	
	public boolean isAllowedToDeleteMyAttendee(QPMyAttendee qMyAttendee){
		// Deletion is refused only when the entry has userAdded 0 and the type is restricted.
		// Under oneWay_restricted, userAdded 0 gives false and userAdded 1 gives true; under
		// twoWay_full either value gives true.
		return !((qMyAttendee.getUserAdded() == 0)  && isMyAttendeeReadOnly());
	}

	public boolean isMyAttendeeReadOnly() {
		return MY_ATTENDEE_TYPE.oneWay_restricted.equals(mMyAttendeeType) || //
				MY_ATTENDEE_TYPE.twoWay_restricted.equals(mMyAttendeeType);
	}
	
	public boolean doesMyAttendeeSyncToServer(){
		// Both two-way variants sync to the server; restriction only affects deletion.
		return MY_ATTENDEE_TYPE.twoWay_full.equals(mMyAttendeeType) || // 
				MY_ATTENDEE_TYPE.twoWay_restricted.equals(mMyAttendeeType);
	}

	public boolean doesMyAttendeeRequireNetwork() {
		// Every type but local counts as needing network. oneWay_full needs network but does not
		// sync, so add and delete still take the local path.
		return !MY_ATTENDEE_TYPE.local.equals(mMyAttendeeType);
	}
	
	public void addToMyAttendee(QPAttendee attendee, QMCallback<Boolean> callback) {
		if(doesMyAttendeeRequireNetwork() && doesMyAttendeeSyncToServer()){
			mNetworkHelper.addToMyAttendee(attendee, callback);
			
		} else {
			
			Exception potentialException = null;
			try {
				// Builds the entry from the attendee and the signed-in user's attendee id; the
				// analytics event is sent only after save returns.
				QPMyAttendee myAttendee = mMyAttendeeDAO.init(attendee, getQPQuickEvent().getQPUserManager().getUserAttendeeId());
				myAttendee.save();
				
				qpAnalytics.reportEvent("MyAttendeeAdd", attendee.getObjectId());
				
			} catch (Exception e) {
				
				// Exceptions are logged and not rethrown; the callback is the only way the caller
				// learns of the failure.
				potentialException = e;
				QL.with(this)
						.key("My Schedule")
						.e("Could not save newly added Event into local MyAttendee table. ",
							e);
			}
			if(callback != null){
				// On success the callback gets true and a null exception, on failure false and the
				// caught exception; with a null callback the outcome is dropped.
				callback.done(potentialException == null, potentialException);
			}
		}
	}


	public void deleteFromMyAttendee(QPAttendee qAttendee, QMCallback<Boolean> callback) {
		if(doesMyAttendeeRequireNetwork() && doesMyAttendeeSyncToServer()){
			mNetworkHelper.deleteFromMyAttendee(qAttendee, callback);
			
		} else {
			// Counts caught exceptions; with a single try block it ends at 0 or 1.
			int failures = 0;
			Exception potentialException = null;
			try {
				String attendeeId = qAttendee.getObjectId();
				QPMyAttendee myAttendee = mMyAttendeeDAO
						.getMyAttendeeFrom(qAttendee, getQPQuickEvent()
								.getQPUserManager().getUserAttendeeId());
				// Local deletion looks up the user's entry for this attendee and calls inActivate,
				// then invalidate. The attendee id was read first for the analytics event.
				myAttendee.inActivate();
				myAttendee.invalidate();
				
				qpAnalytics.reportEvent("MyAttendeeDelete", attendeeId);
			} catch (Exception e) {
				failures++;
				potentialException = e;
				QL.with(this)
						.key("My Schedule")
						.e("Could not delete MyAttendee from local MyAttendee table.",
							e);
			}
			
			if(callback != null){
				// Success is reported only when nothing in the try block threw.
				callback.done(failures == 0, potentialException);
			}
		} 
	}
}
