/*
 * Starts the launcher over seeded rows and checks the configured components. It inserts an
 * attendee, a group link and an Inbox message, expects nine titles in config order, clicks each
 * row, and builds the activity it starts. Each activity must still be running. The search screens
 * of Attendees and Messages must list one row each and have their first filter checked.
 */
package com.dralatix.application;

import static com.dralatix.TestSupport.attendee;
import static com.dralatix.TestSupport.count;
import static com.dralatix.TestSupport.insert;
import static com.dralatix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dralatix.inspire2015.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherListsTheConfiguredComponentsAndOpensEach() throws Exception {
        attendee("a1", "Ada", "Lovelace", "Engines");
        // Links the attendee to group inspire so that the Attendees search has one row.
        insert("ConferenceDB.AttendeeGroupLinks", "groupId", "inspire", "attendeeId", "a1");
        // Gives the Messages search one Inbox row.
        insert("UserInfoDB.Messages", "folder", "Inbox", "fromName", "Ada Lovelace", "toName", "Me", "subject", "Engines");
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        ListView list = launcher.getListView();
        String[] titles = {"Attendees", "My Attendees", "Messages", "Game", "Leaderboard", "QR Zone",
                "Meetings", "My Notes", "Surveys"};
        // The list must hold exactly these nine rows, no more.
        assertEquals(titles.length, list.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], list.getItemAtPosition(i));
            // The click starts an activity; the next line takes the intent it used, and the line
            // after builds that activity.
            shadowOf(list).performItemClick(i);
            Intent opened = shadowOf(launcher).getNextStartedActivity();
            Activity activity = (Activity) Robolectric.buildActivity(classOf(opened), opened).setup().get();
            assertFalse(activity.isFinishing());
            // Positions 0 and 2 are Attendees and Messages in the titles array.
            if (i == 0 || i == 2) {
                // Attendees and Messages open on their search screens, listing the group and the Inbox.
                waitFor(count((ListView) activity.findViewById(R.id.searchList), 1));
                // Their first filter, the name or the sender's name, is the one chosen.
                assertTrue(((RadioButton) ((RadioGroup) activity.findViewById(R.id.searchFilters)).getChildAt(0)).isChecked());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> classOf(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
