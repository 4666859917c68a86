/*
 * Concrete DAO for QPAttendeeMyattendeeLink records. Each init overload builds a new link object
 * on getDbContext(). The source can be nothing, the cursor's current row, a cursor row at a given
 * position, an object id string or a numeric _id.
 */
package com.dralatix.conference.myattendee.dao;

import android.database.Cursor;

import com.dralatix.conference.myattendee.model.QPAttendeeMyattendeeLink;
import com.dralatix.core.QPContext;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;

public class AttendeeMyattendeeLinkDAOImpl extends AttendeeMyattendeeLinkDAO {

	public AttendeeMyattendeeLinkDAOImpl(QPContext qpContext,
			QPLocaleAccessor qpLocaleAccessor) {
		super(qpContext, qpLocaleAccessor);
	}

	@Override
	public QPAttendeeMyattendeeLink init() {
		return new QPAttendeeMyattendeeLink(getDbContext());
	}

	@Override
	public QPAttendeeMyattendeeLink init(Cursor cursor) {
		return new QPAttendeeMyattendeeLink(getDbContext(), cursor);
	}

	@Override
	public QPAttendeeMyattendeeLink init(Cursor cursor, int position) {
		return new QPAttendeeMyattendeeLink(getDbContext(), cursor, position);
	}

	@Override
	public QPAttendeeMyattendeeLink init(String objectId) {
		return new QPAttendeeMyattendeeLink(getDbContext(), objectId);
	}

	@Override
	public QPAttendeeMyattendeeLink init(long _id) {
		return new QPAttendeeMyattendeeLink(getDbContext(), _id);
	}

	@Override
	public Cursor getListingData() {
		return null;
	}

}
