/*
 * Abstract DAO base for QPAttendeeMyattendeeLink records that adds nothing to QPBaseDAO beyond
 * passing the context and locale accessor up.
 */
package com.dralatix.conference.myattendee.dao;

import com.dralatix.conference.myattendee.model.QPAttendeeMyattendeeLink;
import com.dralatix.core.QPContext;
import com.dralatix.core.data.QPBaseDAO;
import com.dralatix.quickstart.configuration.QPLocaleAccessor;

public abstract class AttendeeMyattendeeLinkDAO extends QPBaseDAO<QPAttendeeMyattendeeLink> {

	public AttendeeMyattendeeLinkDAO(QPContext qpContext,
			QPLocaleAccessor qpLocaleAccessor) {
		super(qpContext, qpLocaleAccessor);
	}

}
