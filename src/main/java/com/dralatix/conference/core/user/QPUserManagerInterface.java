package com.dralatix.conference.core.user;

import android.content.Intent;

/**
 * The signed-in user: attendee id, token, and the screen that signs a user in.
 */
public interface QPUserManagerInterface {

    String getUserAttendeeId();

    String getUserAuthenticationToken();

    boolean getUserLoggedIn();

    Intent getLogOnView();
}
