/*
 * Implements the saved-attendee DAO with QPDatabaseQuery. The listing and both filters read
 * MyAttendee rows whose attendeeId is the current user's and whose qmActive is 1. They left-join
 * ConferenceDB.Attendees on attendeeId and order by last name, then first name, and the filters
 * add a LIKE condition. The user's id comes from the QPQuickEvent's user manager. Saved records
 * point to conference attendees through myAttendeeObjectId, which getAttendeeFrom follows back.
 */
package com.dralatix.conference.myattendee.dao;

import android.database.Cursor;

import com.dralatix.application.QMApplication;
import com.dralatix.conference.attendees.model.QPAttendee;
import com.dralatix.conference.core.user.QPUserManagerInterface;
import com.dralatix.conference.myattendee.model.QPMyAttendee;
import com.dralatix.core.QPContext;
import com.dralatix.core.database.QPDatabaseManagerImpl;
import com.dralatix.core.database.QPDatabaseQuery;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import org.json.JSONObject;

public class MyAttendeeDAOImpl extends MyAttendeeDAO {
	
	private QPUserManagerInterface mQPUserManager;
	
	public MyAttendeeDAOImpl(QPContext qpContext,
			QPLocaleAccessor qpLocaleAccessor,
			QPUserManagerInterface qpUserManager,
			QPQuickEvent qpSnapEvent) {
		super(qpContext, qpLocaleAccessor,qpSnapEvent);
		mQPUserManager = qpUserManager;
	}
	
	@Override
	public QPMyAttendee init() {
		return new QPMyAttendee(getDbContext());
	}
	
	@Override
	public QPMyAttendee init(JSONObject jsonObject) {
		QPMyAttendee toReturn = new QPMyAttendee(getDbContext());
		toReturn.setWithJSONObject(jsonObject);
		return toReturn;
	}
	
	@Override
	public QPMyAttendee init(QPAttendee attendee, String userAttendeeId) {
		QPMyAttendee toReturn = new QPMyAttendee(getDbContext());
		toReturn.setAttendeeId(userAttendeeId);
		// The attendee's objectId is the link getAttendeeFrom later uses to rebuild the attendee.
		toReturn.setMyAttendeeObjectId(attendee.getObjectId());
		toReturn.setCreatedBy("user");
		toReturn.setUserAdded(1);
		toReturn.setMyAttendeeId(String.valueOf(System.currentTimeMillis()));
		toReturn.setLastName(attendee.getLastName());
		toReturn.setFirstName(attendee.getFirstName());
		toReturn.setCompany(attendee.getCompany());
		return toReturn;
	}

	@Override
	public QPMyAttendee init(Cursor cursor) {
		return new QPMyAttendee(getDbContext(), cursor);
	}

	@Override
	public QPMyAttendee init(Cursor cursor, int position) {
		return new QPMyAttendee(getDbContext(), cursor, position);
	}

	@Override
	public QPMyAttendee init(String myAttendeeId) {
		return new QPMyAttendee(getDbContext(), myAttendeeId);
	}

	@Override
	public QPMyAttendee init(long _id) {
		return new QPMyAttendee(getDbContext(), _id);
	}

	@Override
	public Cursor getListingData() {
		// Lists the records of the signed-in user's attendee id.
		String userAttendeeId = qpSnapEvent.getQPUserManager().getUserAttendeeId();
		return getListingData(userAttendeeId);
	}
	
	@Override
	public Cursor getListingData(String userAttendeeId){
	// Prepares the database through QPDatabaseManagerImpl for "UserInfoDB" before the query that
	// reads it and joins ConferenceDB.
	QPDatabaseManagerImpl.getInstance(QMApplication.context).getQPDatabaseWithAttachedDB(getDbContext(), "UserInfoDB");
	return new QPDatabaseQuery(getDbContext(),"UserInfoDB")
	.setSelect("*")
	.setFrom("MyAttendee")
	.setJoinClause(QPDatabaseQuery.JOIN_TYPE.LEFT_OUTER_JOIN,"ConferenceDB.Attendees",
			"attendeeId",
			"MyAttendee.attendeeId")
	.setWhereClause("MyAttendee.attendeeId",userAttendeeId)
	.setWhereClause("MyAttendee", "qmActive","1")
	.setOrderBy("MyAttendee.lastName",
			"MyAttendee.firstName")
	.execute();
	}

	@Override
	public QPAttendee getAttendeeFrom(QPMyAttendee qpMyAttendee) {
		// Prepares "ConferenceDB" the same way before building the attendee from the stored object
		// id.
		QPDatabaseManagerImpl.getInstance(QMApplication.context).getQPDatabaseWithAttachedDB(getDbContext(), "ConferenceDB");
		return new QPAttendee(getDbContext(), qpMyAttendee.getMyAttendeeObjectId());
	}
	
	@Override
	public QPMyAttendee getMyAttendeeFrom(QPAttendee qpAttendee, String userAttendeeId) {
		QPDatabaseQuery qpDatabaseQuery = new QPDatabaseQuery(getDbContext(), "UserInfoDB")
		.setSelect("*")
		.setFrom("MyAttendee")
		.setWhereClause("attendeeId",userAttendeeId)
		.setWhereClause("MyAttendee", "qmActive","1")
		.setWhereClause("objectId", qpAttendee.getAttendeeId());
		String query = qpDatabaseQuery.buildQueryString();
		Cursor newCursor =  qpDatabaseQuery
				.execute(query);
		QPMyAttendee toReturn = null;
		// With a matching row, its myAttendeeId loads the stored record; with none, a new empty
		// QPMyAttendee is returned. The cursor is closed in both branches before the object is
		// built.
		if(!newCursor.isAfterLast()){
			int columnMyAttendeeIdIndex = newCursor.getColumnIndex("myAttendeeId");
			String id = newCursor.getString(columnMyAttendeeIdIndex);
			newCursor.close();
			toReturn = new QPMyAttendee(getDbContext(), id);
		}else{
			newCursor.close();
			toReturn = new QPMyAttendee(getDbContext());
		}
		return toReturn;
	}
	
	@Override
	public Cursor getMyAttendeesFilterByName(String queryString) {
		String userAttendeeId = qpSnapEvent.getQPUserManager().getUserAttendeeId();
		// escape single quotes so the filter text stays inside the SQL literal
		String escapedQuery = queryString == null ? null : queryString.replace("'", "''");
		QPDatabaseManagerImpl.getInstance(QMApplication.context).getQPDatabaseWithAttachedDB(getDbContext(), "UserInfoDB");
		// Matches text in the first name, the last name, or the two joined by a space. "a Lo" hits
		// "Ada Lovelace" only through the joined form. Each %% in the format becomes a literal %,
		// giving like '%text%'.
		return new QPDatabaseQuery(getDbContext(),"UserInfoDB")
		.setSelect("*")
		.setFrom("MyAttendee")
		.setJoinClause(QPDatabaseQuery.JOIN_TYPE.LEFT_OUTER_JOIN,"ConferenceDB.Attendees",
				"attendeeId",
				"MyAttendee.attendeeId")
		.setWhereClause("MyAttendee.attendeeId",userAttendeeId)
		.setWhereClause("MyAttendee", "qmActive","1")
		.setWhere(
				String.format(
						"("
								+"%s like '%%%s%%'"
								+" or "
								+"%s like '%%%s%%'"
								+" or "
								+"(" + "%s||' '||%s" + " like '%%%s%%'" + ")"
								+ ")",
						"MyAttendee.firstName",
						escapedQuery,
						"MyAttendee.lastName",
						escapedQuery,
						"MyAttendee.firstName",
						"MyAttendee.lastName", 
						escapedQuery)
		)
		.setOrderBy("MyAttendee.lastName",
				"MyAttendee.firstName")
		.execute();
	}

	@Override
	public Cursor getMyAttendeesFilterByCompany(String queryString) {
		String userAttendeeId = qpSnapEvent.getQPUserManager().getUserAttendeeId();
		// escape single quotes so the filter text stays inside the SQL literal
		String escapedQuery = queryString == null ? null : queryString.replace("'", "''");
		QPDatabaseManagerImpl.getInstance(QMApplication.context).getQPDatabaseWithAttachedDB(getDbContext(), "UserInfoDB");
		// Same listing query narrowed to companies containing the text anywhere: "acme" becomes
		// like '%acme%'.
		return new QPDatabaseQuery(getDbContext(),"UserInfoDB")
		.setSelect("*")
		.setFrom("MyAttendee")
		.setJoinClause(QPDatabaseQuery.JOIN_TYPE.LEFT_OUTER_JOIN,"ConferenceDB.Attendees",
				"attendeeId",
				"MyAttendee.attendeeId")
		.setWhereClause("MyAttendee.attendeeId",userAttendeeId)
		.setWhereClause("MyAttendee", "qmActive","1")
		.setWhere(String.format("%s like '%%%s%%'", 
				"MyAttendee.company", escapedQuery))
		.setOrderBy("MyAttendee.lastName",
				"MyAttendee.firstName")
		.execute();
	}

	@Override
	public String[] getColumnNames() {
		// Eight MyAttendee column names, starting with _id.
		String[] columns = {"_id", "myAttendeeId",
				"attendeeId", "createdBy",
				"userAdded", "firstName",
				"lastName", "company"};
		
		return columns;
	}

	@Override
	public String getObjectTypeName() {
		return "My Attendee";
	}

}
