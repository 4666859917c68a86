/*
 * Robolectric tests that drive the message and grouped-attendee search screens from end to end.
 * Each test seeds rows with the TestSupport helpers and gets the search intent by clicking the
 * search item on the component's main screen. It then builds the search activity from that intent,
 * types queries and waits for the result list to reach an expected size. Radio buttons in
 * searchFilters change which field a query matches. Rows are seeded before the activity is built,
 * and the component registry inside QMApplication is shared state that the second test changes.
 */
package com.dralatix.conference.search;

import static com.dralatix.TestSupport.attendee;
import static com.dralatix.TestSupport.count;
import static com.dralatix.TestSupport.insert;
import static com.dralatix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dralatix.application.QMApplication;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.attendees.QPAttendeesComponent;
import com.dralatix.conference.attendees.group.view.search.GroupedAttendeeSearchActivity;
import com.dralatix.conference.attendees.view.details.AttendeeDetailsFragmentActivity;
import com.dralatix.conference.messaging.QPMessagingComponent;
import com.dralatix.conference.messaging.view.MessageDetailsActivity;
import com.dralatix.conference.messaging.view.search.MessageSearchActivity;
import com.dralatix.inspire2015.R;
import com.dralatix.qmactivity.QPFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** The search intent that the component's screen starts from its search item. */
    private static Intent searchItemOf(String componentName) {
        // setup() runs the lifecycle so the options menu exists before the search item is clicked.
        Activity screen = Robolectric.buildActivity(QPFragmentActivity.class, QMApplication.getQPQuickEvent()
                .getQPComponentsByName().get(componentName).getMainViewIntent(QMApplication.context)).setup().get();
        shadowOf(screen).clickMenuItem(R.id.menu_search);
        // Returns the intent the click started; callers build the search activity from it
        // themselves.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void search(Activity search, String text, int expected) throws Exception {
        ((EditText) search.findViewById(R.id.searchEditText)).setText(text);
        // Setting text does not produce results at once, so the count is awaited instead of read.
        waitFor(count((ListView) search.findViewById(R.id.searchList), expected));
    }

    private static void message(String folder, String from, String to, String subject) {
        // The body comes from the subject, so "Machines" gives "Body of Machines", as checked in
        // the details text below.
        insert("UserInfoDB.Messages", "folder", folder, "fromName", from, "toName", to, "subject", subject, "body", "Body of " + subject);
    }

    @Test
    public void messageSearchFindsTheFoldersMessagesBySenderRecipientOrSubject() throws Exception {
        message("Inbox", "Ada Lovelace", "Me", "Engines");
        message("Inbox", "Alan Turing", "Me", "Machines");
        message("Sent", "Me", "Ada Lovelace", "Re: Engines");
        Intent intent = searchItemOf(QPMessagingComponent.getComponentName());
        MessageSearchActivity search = Robolectric.buildActivity(MessageSearchActivity.class, intent).setup().get();
        // The default filter matches senders without regard to case: "ada" finds Ada Lovelace's
        // Inbox message, while "Me" as recipient finds nothing.
        search(search, "ada", 1);
        search(search, "Me", 0);
        RadioGroup filters = search.findViewById(R.id.searchFilters);
        ((RadioButton) filters.getChildAt(1)).setChecked(true);
        // The second filter matches recipients, so "Me" finds both Inbox messages.
        search(search, "Me", 2);
        ((RadioButton) filters.getChildAt(2)).setChecked(true);
        // The third filter matches subjects; "Re: Engines" is in Sent, so only the Inbox "Engines"
        // counts.
        search(search, "engines", 1);
        search(search, "O'Brien", 0);
        assertEquals("0 found", ((TextView) search.findViewById(R.id.searchResultCount)).getText().toString());

        // An empty query lists every message in the folder, two here, and row 0 is Alan Turing's.
        search(search, "", 2);
        shadowOf((ListView) search.findViewById(R.id.searchList)).performItemClick(0);
        IntentForResult opened = shadowOf(search).getNextStartedActivityForResult();
        assertEquals("Inbox", opened.intent.getStringExtra("folder"));
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class, opened.intent).setup().get();
        // The details text joins sender, recipient and subject by newlines, then a blank line and
        // the body.
        assertTrue(((TextView) ((ViewGroup) details.findViewById(android.R.id.content)).getChildAt(0)).getText().toString().contains("Alan Turing\nMe\nMachines\n\nBody of Machines"));
        message("Inbox", "Grace Hopper", "Me", "Compilers");
        shadowOf(search).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        // The row inserted while details were open appears only after the cancelled result
        // returns, raising the count to 3.
        search(search, "", 3);

        // The same intent with these extras opens on the Sent folder, where "Re:" finds the single
        // reply.
        intent.putExtra(QMBundleKeys.SEARCH_MESSAGE_FOLDER, "Sent").putExtra(QMBundleKeys.SEARCH_INDEX, 3);
        search = Robolectric.buildActivity(MessageSearchActivity.class, intent).setup().get();
        search(search, "Re:", 1);
    }

    @Test
    public void groupedAttendeeSearchFindsOnlyTheGroupsAttendees() throws Exception {
        long ada = attendee("a1", "Ada", "Lovelace", "Engines");
        attendee("a2", "Alan", "Turing", "Bletchley");
        attendee("a3", "Grace", "Hopper", "Engines Inc");
        // a1 and a2 belong to the "inspire" group and a3 to "other", so Grace Hopper must never
        // appear.
        insert("ConferenceDB.AttendeeGroupLinks", "groupId", "inspire", "attendeeId", "a1");
        insert("ConferenceDB.AttendeeGroupLinks", "groupId", "inspire", "attendeeId", "a2");
        insert("ConferenceDB.AttendeeGroupLinks", "groupId", "other", "attendeeId", "a3");
        Intent intent = searchItemOf(QPAttendeesComponent.getComponentName());
        assertEquals("inspire", intent.getStringExtra("ID"));
        GroupedAttendeeSearchActivity search = Robolectric.buildActivity(GroupedAttendeeSearchActivity.class, intent).setup().get();
        // "a" occurs in all three names, yet only the two group members are listed.
        search(search, "a", 2);
        search(search, "Ada Lovelace", 1);
        // The default filter ignores the company; the second filter matches it and finds only Ada,
        // because "Engines Inc" belongs to a3.
        search(search, "Engines", 0);
        ((RadioButton) ((RadioGroup) search.findViewById(R.id.searchFilters)).getChildAt(1)).setChecked(true);
        search(search, "Engines", 1);
        shadowOf((ListView) search.findViewById(R.id.searchList)).performItemClick(0);
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(AttendeeDetailsFragmentActivity.class.getName(), opened.getComponent().getClassName());
        // The clicked row passes the id that attendee() returned.
        assertEquals(ada, opened.getLongExtra("ID", 0));

        // With the attendees component taken out of the shared registry, a fresh search lists
        // nothing.
        QMApplication.getQPQuickEvent().getQPComponentsByName().remove(QPAttendeesComponent.getComponentName());
        search = Robolectric.buildActivity(GroupedAttendeeSearchActivity.class, intent).setup().get();
        search(search, "a", 0);
    }
}
