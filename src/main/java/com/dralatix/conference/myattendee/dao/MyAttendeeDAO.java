/*
 * Defines data access for a user's saved attendees on top of QPBaseDAO. It adds factories that
 * build a QPMyAttendee from an attendee or from JSON, and queries for the listing and for name or
 * company filters. It also declares lookups in both directions between a saved record and the
 * conference attendee it points to. The QPQuickEvent is kept for subclasses, which reach the
 * signed-in user's attendee id through it.
 */
package com.dralatix.conference.myattendee.dao;

import android.database.Cursor;

import com.dralatix.conference.attendees.model.QPAttendee;
import com.dralatix.conference.myattendee.model.QPMyAttendee;
import com.dralatix.core.QPContext;
import com.dralatix.core.data.QPBaseDAO;
import com.dralatix.core.data.QPObjectTypeNameProvider;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import org.json.JSONObject;

public abstract class MyAttendeeDAO extends QPBaseDAO<QPMyAttendee> implements QPObjectTypeNameProvider{
	
	protected QPQuickEvent qpSnapEvent;

	public MyAttendeeDAO(QPContext qpContext,
			QPLocaleAccessor qpLocaleAccessor,QPQuickEvent qpSnapEvent) {
		super(qpContext, qpLocaleAccessor);
		this.qpSnapEvent = qpSnapEvent;
	}
	
	public abstract QPMyAttendee init(QPAttendee attendee, String currentAttendeeId);
	
	public abstract QPMyAttendee init(JSONObject jsonObject);
	
	public abstract Cursor getListingData(String userAttendeeId);

	public abstract QPAttendee getAttendeeFrom(QPMyAttendee qpMyAttendee);

	public abstract QPMyAttendee getMyAttendeeFrom(QPAttendee qpAttendee, String userAttendeeId);
	
	public abstract Cursor getMyAttendeesFilterByName(String queryString);
	
	public abstract Cursor getMyAttendeesFilterByCompany(String queryString);
}
