/*
 * Robolectric tests for the My Attendees list, details and search screens, with the component set
 * to twoWay_restricted. setUp signs in as "me" and stores attendees a1 to a3. favourite() writes a
 * user-owned MyAttendee row directly under the id "local-" plus the attendee id. The list test
 * mixes one such row with two entries added through the RPC stub. The search test uses local rows
 * only and relies on the removal event to refresh its results.
 */
package com.dralatix.conference.myattendee;

import static com.dralatix.TestSupport.attendee;
import static com.dralatix.TestSupport.count;
import static com.dralatix.TestSupport.insert;
import static com.dralatix.TestSupport.menu;
import static com.dralatix.TestSupport.signIn;
import static com.dralatix.TestSupport.startServer;
import static com.dralatix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralatix.application.QMApplication;
import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.attendees.QPAttendeesComponent;
import com.dralatix.conference.myattendee.event.QPMyAttendeeDidRemoveAttendeeFromMyAttendeeEvent;
import com.dralatix.conference.myattendee.search.MyAttendeeSearchActivity;
import com.dralatix.conference.myattendee.view.MyAttendeeDetailsFragmentActivity;
import com.dralatix.core.tools.bus.QPEventBus;
import com.dralatix.inspire2015.R;
import com.dralatix.qmactivity.QPFragmentActivity;
import com.dralatix.quickstart.configuration.event.QPListItem;
import com.dralatix.stubs.EventRpcServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyAttendeeScreensTest {

    private QPMyAttendeeComponent component;

    @Before
    public void setUp() {
        signIn("me");
        component = (QPMyAttendeeComponent) QMApplication.getQPQuickEvent().getQPComponentsByName()
                .get(QPMyAttendeeComponent.getComponentName());
        // Each test starts from the twoWay_restricted type, which refuses to delete entries whose
        // userAdded is 0.
        component.getFields().put("myAttendeeType", "twoWay_restricted");
        component.onPostSetup(QMApplication.context);
        attendee("a1", "Ada", "Lovelace", "Engines");
        attendee("a2", "Alan", "Turing", "Bletchley");
        attendee("a3", "Grace", "Hopper", "Navy");
    }

    private static long favourite(String id, String first, String last, String company, int userAdded) {
        // Returns the value of insert, which the list test compares with the "ID" extra of the
        // details intent.
        return insert("UserInfoDB.MyAttendee", "myAttendeeId", "local-" + id, "objectId", id, "attendeeId", "me",
                "createdBy", "user", "userAdded", userAdded, "firstName", first, "lastName", last, "company", company);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheServersFavouritesByLastNameAndOpensTheirDetails() throws Exception {
        // Hopper is stored locally as a server-added row (userAdded 0); a2 and a1 are added
        // through the stub's AddRemoveMyAttendee call.
        long hopper = favourite("a3", "Grace", "Hopper", "Navy", 0);
        EventRpcServer server = startServer();
        try {
            for (String id : new String[]{"a2", "a1"}) {
                server.call("AddRemoveMyAttendee", "me", new JSONArray().put("token").put(id).put("Add"));
            }
            // The Attendees component's field map controls which attendee fields the rows show;
            // marking company as not visible blanks that column.
            Map<String, QPListItem> fields = ((QPAttendeesComponent) QMApplication.getQPQuickEvent()
                    .getQPComponentsByName().get("Attendees")).getAttendeeComponentListItemsMap();
            QPListItem hidden = new QPListItem(new JSONObject("{\"isVisible\":\"false\"}"));
            fields.put("company", hidden);
            Activity screen = Robolectric.buildActivity(QPFragmentActivity.class,
                    component.getMainViewIntent(QMApplication.context)).setup().get();
            ListView list = screen.findViewById(android.R.id.list);
            // The list shows three rows: the local Hopper and the two server entries, sorted by
            // last name as Hopper, Lovelace, Turing.
            waitFor(count(list, 3));
            String[] names = {"Grace Hopper", "Ada Lovelace", "Alan Turing"};
            for (int i = 0; i < names.length; i++) {
                ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
                // A row's first child shows the initial of the last name. For "Grace Hopper",
                // indexOf(' ') is 5, so substring(6, 7) gives "H".
                assertEquals(names[i].substring(names[i].indexOf(' ') + 1, names[i].indexOf(' ') + 2),
                        ((TextView) row.getChildAt(0)).getText().toString());
                assertEquals(names[i], text(row, R.id.attendeeRowName));
                assertEquals("Engineer", text(row, R.id.attendeeRowTitle));
                assertEquals("", text(row, R.id.attendeeRowCompany));
            }
            // After firstName is hidden, the next getView returns only the last name, so the map
            // is read each time a row is built.
            fields.put("firstName", hidden);
            assertEquals("Hopper", text(list.getAdapter().getView(0, null, list), R.id.attendeeRowName));

            shadowOf(list).performItemClick(0);
            Intent opened = shadowOf(screen).getNextStartedActivity();
            // The click opens details with the inserted row's id as the "ID" extra.
            assertEquals(hopper, opened.getLongExtra("ID", 0));
            MyAttendeeDetailsFragmentActivity details = Robolectric.buildActivity(MyAttendeeDetailsFragmentActivity.class, opened).setup().get();
            assertEquals("Grace Hopper", ((TextView) details.findViewById(R.id.attendeeDetailsName)).getText().toString());
            // Hopper is server-added under a restricted type, so the favourite item is hidden on
            // that screen.
            assertFalse(menu(details).findItem(R.id.add_to_favourite).isVisible());

            shadowOf(list).performItemClick(1);
            details = Robolectric.buildActivity(MyAttendeeDetailsFragmentActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
            // The second row, Lovelace, was added through AddRemoveMyAttendee, and its details do
            // show the item.
            assertTrue(menu(details).findItem(R.id.add_to_favourite).isVisible());
        } finally {
            server.stop();
        }
    }

    @Test
    public void emptyListShowsTheEmptyMessage() throws Exception {
        Activity screen = Robolectric.buildActivity(QPFragmentActivity.class,
                component.getMainViewIntent(QMApplication.context)).setup().get();
        ListView list = screen.findViewById(android.R.id.list);
        // With no rows, the screen shows its empty-view message.
        waitFor(count(list, 0));
        assertEquals("No attendees yet. Add them from Attendees.", ((TextView) screen.findViewById(android.R.id.empty)).getText().toString());
    }

    @Test
    public void searchFindsByNameAndCompanyAndFollowsRemovals() throws Exception {
        favourite("a1", "Ada", "Lovelace", "Engines", 1);
        favourite("a2", "Alan", "Turing", "Bletchley", 1);
        Intent intent = component.getSearchIntent(QMApplication.context);
        MyAttendeeSearchActivity search = Robolectric.buildActivity(MyAttendeeSearchActivity.class, intent).setup().get();
        EditText field = search.findViewById(R.id.searchEditText);
        ListView list = search.findViewById(R.id.searchList);
        waitFor(count(list, 2));
        // By default the search matches names: "ada" shows case does not matter, "Ada Love" spans
        // first and last name, and "a" matches both. The company "Engines" matches nothing in this
        // mode.
        String[][] cases = {{"ada", "1"}, {"Turing", "1"}, {"Ada Love", "1"}, {"a", "2"}, {"O'Brien", "0"}, {"Engines", "0"}};
        for (String[] c : cases) {
            field.setText(c[0]);
            waitFor(count(list, Integer.parseInt(c[1])));
        }
        field.setText("Ada");
        waitFor(count(list, 1));
        shadowOf(list).performItemClick(0);
        assertEquals(MyAttendeeDetailsFragmentActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // a1 is inactivated through the DAO and the removal event is posted; the open search,
        // still filtered on "Ada", refreshes to no rows.
        component.getQPMyAttendeeDAO().init("local-a1").inActivate();
        QPEventBus.getInstance().post(new QPMyAttendeeDidRemoveAttendeeFromMyAttendeeEvent());
        waitFor(count(list, 0));
        search.finish();

        // The same intent is reopened in company mode, where "bletch" matches Turing's company
        // Bletchley.
        intent.putExtra(QMBundleKeys.SEARCH_INDEX, MyAttendeeSearchActivity.SEARCH_COMPANY);
        search = Robolectric.buildActivity(MyAttendeeSearchActivity.class, intent).setup().get();
        list = search.findViewById(R.id.searchList);
        ((EditText) search.findViewById(R.id.searchEditText)).setText("bletch");
        waitFor(count(list, 1));
    }
}
