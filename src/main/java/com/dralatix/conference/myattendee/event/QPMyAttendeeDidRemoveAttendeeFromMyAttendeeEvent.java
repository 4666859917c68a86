/*
 * Empty event type; its arrival alone makes subscribers such as the search screen run their filter
 * again.
 */
package com.dralatix.conference.myattendee.event;

public class QPMyAttendeeDidRemoveAttendeeFromMyAttendeeEvent { }
