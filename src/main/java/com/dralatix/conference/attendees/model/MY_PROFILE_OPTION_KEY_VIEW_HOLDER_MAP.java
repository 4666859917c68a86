package com.dralatix.conference.attendees.model;

/**
 * Attendee fields whose visibility the Attendees component's list items set.
 */
public enum MY_PROFILE_OPTION_KEY_VIEW_HOLDER_MAP {
    firstName,
    lastName,
    title,
    company
}
