/*
 * Maps a configuration string to a sync mode. Exact constant names are matched first through
 * valueOf. Failing that, a fixed set of descriptive phrases is mapped, and null, empty or any
 * other text yields local.
 */
package com.dralatix.conference.myattendee;

import android.text.TextUtils;

public enum MY_ATTENDEE_TYPE {
	
	local,
	twoWay_full,
	twoWay_restricted,
	oneWay_full,
	oneWay_restricted;

	public static MY_ATTENDEE_TYPE parseType(String type) { 
		// Enum.valueOf throws NullPointerException on null, so null is turned into "", which fails
		// with IllegalArgumentException and falls through to local.
		type = TextUtils.isEmpty(type) ? "" : type;
		MY_ATTENDEE_TYPE myAttendeeType;
		try {
			myAttendeeType = MY_ATTENDEE_TYPE.valueOf(type);
			
		} catch (IllegalArgumentException ex) {
			
			if("two way sync".equals(type)) {
				
				myAttendeeType = twoWay_full;
			} else if("one way sync".equals(type)){
				
				myAttendeeType = oneWay_full;
			} else if("2 way sync. Sync'd items cannot be deleted from device".equals(type)){
				
				myAttendeeType = twoWay_restricted;
			} else if("2 way sync. Sync'd items can be deleted from device".equals(type)){
				
				myAttendeeType = twoWay_full;
			} else if("1 way sync. Sync'd items cannot be deleted from device".equals(type)){
				
				myAttendeeType = oneWay_restricted;
			} else if("1 way sync. Sync'd items can be deleted from device".equals(type)){
				
				myAttendeeType = oneWay_full;
			} else {
				
				myAttendeeType = local;
			}
		}
		return myAttendeeType;
	}
}
