/*
 * Tests the attendee details screen over one seeded attendee. The tests check the text fields, the
 * intents and analytics events from the email, phone and website links, and the platform
 * contact-insert intent. The new-meeting item must send a signed-out user to LogOnActivity, and
 * once signed in it passes the row id to the meetings component. It must be hidden on the user's
 * own record and when the meetings component is absent.
 */
package com.dralatix.conference.attendees;

import static com.dralatix.TestSupport.attendee;
import static com.dralatix.TestSupport.menu;
import static com.dralatix.TestSupport.openAttendeeDetails;
import static com.dralatix.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.TextView;

import com.dralatix.application.QMApplication;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.attendees.view.details.AttendeeDetailsFragmentActivity;
import com.dralatix.conference.quickmeetings.QPQuickMeetingsComponent;
import com.dralatix.inspire2015.R;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.stubs.LogOnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AttendeeDetailsTest {

    @Test
    public void showsTheAttendeeAndItsLinksOpenThePlatformScreens() {
        AttendeeDetailsFragmentActivity details = openAttendeeDetails(attendee("a1", "Ada", "Lovelace", "Engines"));
        assertEquals("Ada Lovelace", ((TextView) details.findViewById(R.id.attendeeDetailsName)).getText().toString());
        // Engineer is the title TestSupport.attendee always writes.
        assertEquals("Engineer", ((TextView) details.findViewById(R.id.attendeeDetailsTitle)).getText().toString());
        assertEquals("Engines", ((TextView) details.findViewById(R.id.attendeeDetailsCompany)).getText().toString());

        int[] links = {R.id.attendeeDetailsEmail, R.id.attendeeDetailsPhone, R.id.attendeeDetailsWebsite};
        String[] actions = {Intent.ACTION_SENDTO, Intent.ACTION_DIAL, Intent.ACTION_VIEW};
        // Built from the fixed email, phone and website that TestSupport.attendee derives from the
        // id a1.
        String[] uris = {"mailto:a1@example.com", "tel:555-0100", "https://example.com/a1"};
        String[] events = {"AttendeeComposeEmailView: a1", "AttendeePhone: a1", "AttendeeWebSite: a1"};
        for (int i = 0; i < links.length; i++) {
            details.findViewById(links[i]).performClick();
            Intent opened = shadowOf(details).getNextStartedActivity();
            assertEquals(actions[i], opened.getAction());
            assertEquals(uris[i], opened.getDataString());
            // The QuickAnalytics log already holds an entry before the first link click, so click
            // i is entry i+1; the phone click, i 1, is entry 2.
            assertEquals(events[i], ShadowLog.getLogsForTag("QuickAnalytics").get(i + 1).msg);
        }
    }

    @Test
    public void addToContactsFillsThePlatformContactScreen() {
        AttendeeDetailsFragmentActivity details = openAttendeeDetails(attendee("a1", "Ada", "Lovelace", "Engines"));
        // The item opens the platform's contact-insert screen, filled from the attendee's row.
        shadowOf(details).clickMenuItem(R.id.add_to_device);
        Intent insert = shadowOf(details).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, insert.getAction());
        assertEquals("Ada Lovelace", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("Engines", insert.getStringExtra(ContactsContract.Intents.Insert.COMPANY));
        assertEquals("a1@example.com", insert.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
    }

    @Test
    public void newMeetingAsksASignedOutUserToLogOnAndHandsTheAttendeeToMeetings() {
        long row = attendee("a1", "Ada", "Lovelace", "Engines");
        AttendeeDetailsFragmentActivity details = openAttendeeDetails(row);
        // Visible even when no one is signed in; the sign-in check comes only when the item is
        // clicked.
        assertTrue(menu(details).findItem(R.id.new_meeting).isVisible());
        shadowOf(details).clickMenuItem(R.id.new_meeting);
        Intent logOn = shadowOf(details).getNextStartedActivity();
        assertEquals(LogOnActivity.class.getName(), logOn.getComponent().getClassName());
        // The flag marks the log-on screen as opened to sign in from inside the app.
        assertTrue(logOn.getBooleanExtra(QMBundleKeys.APPLICATION_START_REQUEST_FOR_LOGIN, false));

        // After signing in, the same click goes on to the meetings screen.
        signIn("me");
        shadowOf(details).clickMenuItem(R.id.new_meeting);
        Intent meeting = shadowOf(details).getNextStartedActivity();
        // 7 is the meetings component's componentId in the test event config.
        assertEquals("7", meeting.getStringExtra("component_id"));
        assertEquals(row, meeting.getLongExtra("ID", 0));
    }

    @Test
    public void newMeetingIsHiddenOnTheUsersOwnRecordAndWithoutMeetings() {
        signIn("me");
        // Hidden when the signed-in id, me, matches the attendee's id.
        assertFalse(menu(openAttendeeDetails(attendee("me", "My", "Self", "Home"))).findItem(R.id.new_meeting).isVisible());
        Map<String, QPComponent> components = QMApplication.getQPQuickEvent().getQPComponentsByName();
        // getQPComponentsByName returns the event's own map, so removing the entry here takes the
        // meetings component away for the next details screen.
        components.remove(QPQuickMeetingsComponent.getComponentName());
        assertFalse(menu(openAttendeeDetails(attendee("a1", "Ada", "Lovelace", "Engines"))).findItem(R.id.new_meeting).isVisible());
    }
}
