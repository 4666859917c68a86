/*
 * Tests for the My Attendee rules: how type strings parse, what each type allows, how the server's
 * list merges into the MyAttendee table, and how queries bind their values. Completion callbacks
 * are called directly with JSON, and callback stores each reported outcome in result so the tests
 * can read it right after the call. component() sets a type and reruns setup, link() builds one
 * server list entry, and rows() dumps the table as "id:lastName" ordered by id.
 */
package com.dralatix.conference.myattendee;

import static com.dralatix.TestSupport.attendee;
import static com.dralatix.TestSupport.insert;
import static com.dralatix.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.dralatix.application.QMApplication;
import com.dralatix.conference.myattendee.model.QPMyAttendee;
import com.dralatix.conference.myattendee.service.MyAttendeeNetworkHelperImpl;
import com.dralatix.core.database.QPDatabaseQuery;
import com.dralatix.core.networking.NetworkManagerException;
import com.dralatix.quickstart.configuration.QMCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAttendeeRulesTest {

    /**
     * A one-element array lets the anonymous callback write a value the test can read back. It
     * holds the last reported outcome and is null until done is called.
     */
    private final Boolean[] result = new Boolean[1];
    private final QMCallback<Boolean> callback = new QMCallback<Boolean>() {
        @Override
        public void done(Boolean ok, Exception e) {
            result[0] = ok;
        }
    };

    private static QPMyAttendeeComponent component(String type) {
        QPMyAttendeeComponent component = (QPMyAttendeeComponent) QMApplication.getQPQuickEvent()
                .getQPComponentsByName().get(QPMyAttendeeComponent.getComponentName());
        component.getFields().put("myAttendeeType", type);
        component.onPostSetup(QMApplication.context);
        return component;
    }

    /**
     * For example, link("L1", "a1", "1") gives
     * {"attendeeId":"me","attendeeMyAttendeeLinkId":"L1","myAttendeeId":"a1","qmActive":"1"}.
     */
    private static String link(String linkId, String favouriteId, String qmActive) {
        return "{\"attendeeId\":\"me\",\"attendeeMyAttendeeLinkId\":\"" + linkId + "\",\"myAttendeeId\":\""
                + favouriteId + "\",\"qmActive\":\"" + qmActive + "\"}";
    }

    private static String rows() {
        Cursor cursor = new QPDatabaseQuery(QMApplication.getQPQuickEvent().getQPContext().getDbContext(), "UserInfoDB")
                .setSelect("myAttendeeId || ':' || lastName").setFrom("MyAttendee").setOrderBy("myAttendeeId").execute();
        StringBuilder rows = new StringBuilder();
        for (; !cursor.isAfterLast(); cursor.moveToNext()) {
            rows.append(cursor.getString(0)).append(' ');
        }
        cursor.close();
        return rows.toString().trim();
    }

    @Test
    public void typeTextsParseToTheirTypesAndAnythingElseToLocal() {
        // Each pair is an input text and the expected enum constant name. The exact constant names
        // and the descriptive phrases map to their types. A different case, empty text, null or
        // any other text falls back to local.
        String[][] cases = {{"twoWay_full", "twoWay_full"}, {"oneWay_restricted", "oneWay_restricted"},
                {"two way sync", "twoWay_full"}, {"one way sync", "oneWay_full"},
                {"2 way sync. Sync'd items cannot be deleted from device", "twoWay_restricted"},
                {"2 way sync. Sync'd items can be deleted from device", "twoWay_full"},
                {"1 way sync. Sync'd items cannot be deleted from device", "oneWay_restricted"},
                {"1 way sync. Sync'd items can be deleted from device", "oneWay_full"},
                {"TWOWAY_FULL", "local"}, {"", "local"}, {null, "local"}, {"anything", "local"}};
        for (String[] c : cases) {
            // The input text is the assertion message, so a failure names the case that broke.
            assertEquals(c[0], MY_ATTENDEE_TYPE.valueOf(c[1]), MY_ATTENDEE_TYPE.parseType(c[0]));
        }
    }

    @Test
    public void onlyRestrictedTypesKeepServerAddedEntriesAndOnlyTwoWayTypesSync() {
        // Two entries that differ only in userAdded: 0 for one the server added, 1 for one the
        // user added.
        QPMyAttendee serverAdded = new QPMyAttendee(QMApplication.getQPQuickEvent().getQPContext().getDbContext());
        serverAdded.setUserAdded(0);
        QPMyAttendee userAdded = new QPMyAttendee(QMApplication.getQPQuickEvent().getQPContext().getDbContext());
        userAdded.setUserAdded(1);
        // Expected results by type: the restricted types refuse to delete server-added entries,
        // only the two-way types sync, and every type except local (index 0) requires the network.
        // User-added entries can be deleted under every type.
        String[] types = {"local", "twoWay_full", "twoWay_restricted", "oneWay_full", "oneWay_restricted"};
        boolean[] readOnly = {false, false, true, false, true};
        boolean[] syncs = {false, true, true, false, false};
        for (int i = 0; i < types.length; i++) {
            QPMyAttendeeComponent component = component(types[i]);
            assertEquals(types[i], !readOnly[i], component.isAllowedToDeleteMyAttendee(serverAdded));
            assertTrue(types[i], component.isAllowedToDeleteMyAttendee(userAdded));
            assertEquals(types[i], syncs[i], component.doesMyAttendeeSyncToServer());
            assertEquals(types[i], i > 0, component.doesMyAttendeeRequireNetwork());
        }
    }

    @Test
    public void serverListSavesNewActiveLinksAndDropsInactiveOrUnknownOnes() throws Exception {
        signIn("me");
        attendee("a1", "Ada", "Lovelace", "Engines");
        attendee("a2", "Alan", "Turing", "Bletchley");
        // Existing rows: L2 was added by the user and has last name "Kept"; L3 and L4 were added
        // by the server, and L4 points at an attendee "gone" that does not exist.
        insert("UserInfoDB.MyAttendee", "myAttendeeId", "L2", "objectId", "a2", "attendeeId", "me", "lastName", "Kept", "userAdded", 1);
        insert("UserInfoDB.MyAttendee", "myAttendeeId", "L3", "objectId", "a2", "attendeeId", "me", "userAdded", 0);
        insert("UserInfoDB.MyAttendee", "myAttendeeId", "L4", "objectId", "gone", "attendeeId", "me", "userAdded", 0);
        // The completion callback is fetched inside an anonymous subclass's instance initializer
        // and called at once with the server's JSON.
        new MyAttendeeNetworkHelperImpl(QMApplication.getQPQuickEvent()) {
            {
                getGetMyAttendeeCompletionCallback(callback).done("{\"myAttendees\":[" + link("L1", "a1", "1") + ","
                        + link("L2", "a2", "1") + "," + link("L3", "a2", "0") + "," + link("L4", "gone", "1") + ","
                        + link("L5", "gone", "1") + "]}", null);
            }
        };
        assertTrue(result[0]);
        // Result: L1 is active for a known attendee, so it is saved with a1's last name. L2 keeps
        // its stored "Kept". L3 is inactive and is dropped. L4 and L5 point at an unknown attendee
        // and are dropped.
        assertEquals("L1:Lovelace L2:Kept", rows());

        new MyAttendeeNetworkHelperImpl(QMApplication.getQPQuickEvent()) {
            {
                // This list marks L1 and L2 inactive and includes an entry with no link fields.
                // The callback reports false, L1 is removed, and the user-added L2 is still there.
                getGetMyAttendeeCompletionCallback(callback).done("{\"myAttendees\":[" + link("L1", "a1", "0")
                        + ",{\"attendeeId\":\"me\"}," + link("L2", "a2", "0") + "]}", null);
            }
        };
        assertFalse(result[0]);
        assertEquals("L2:Kept", rows());

        new MyAttendeeNetworkHelperImpl(QMApplication.getQPQuickEvent()) {
            {
                // A network error reaches the callback as false.
                getGetMyAttendeeCompletionCallback(callback).done(null, new NetworkManagerException("down", null));
            }
        };
        assertFalse(result[0]);
    }

    @Test
    public void queryValuesAreBoundNotWrittenIntoTheSql() {
        // The attendeeId contains a quote. The query keeps it out of the SQL text as a ?
        // placeholder, and the three-argument form prefixes the column with its table name.
        insert("UserInfoDB.MyAttendee", "myAttendeeId", "L1", "objectId", "a1", "attendeeId", "o'hara", "qmActive", 1);
        QPDatabaseQuery query = new QPDatabaseQuery(QMApplication.getQPQuickEvent().getQPContext().getDbContext(), "UserInfoDB")
                .setFrom("MyAttendee").setWhereClause("attendeeId", "o'hara").setWhereClause("MyAttendee", "qmActive", "1");
        assertEquals("SELECT * FROM MyAttendee WHERE (attendeeId = ?) AND (MyAttendee.qmActive = ?)", query.buildQueryString());
        Cursor cursor = query.execute();
        assertEquals("L1", cursor.getString(cursor.getColumnIndex("myAttendeeId")));
        cursor.close();
        // Loading by an id that contains SQL text matches nothing, so objectId is null.
        assertNull(new QPMyAttendee(QMApplication.getQPQuickEvent().getQPContext().getDbContext(), "' OR 1=1 --").getObjectId());
    }
}
