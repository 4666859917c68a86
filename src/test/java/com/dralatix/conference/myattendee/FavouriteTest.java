/*
 * Robolectric tests for adding the attendee a1 to, and removing it from, the signed-in user's My
 * Attendees list through the attendee details menu. openAs writes a sync type into the component's
 * fields, reruns its setup and then opens the details screen. The "local" type works without a
 * server. The two-way tests use the RPC stub, and one runs with no server at all. Results are
 * checked through the toast, the menu item and the MyAttendee row, which favouriteRow reads
 * straight from UserInfoDB.
 */
package com.dralatix.conference.myattendee;

import static com.dralatix.TestSupport.attendee;
import static com.dralatix.TestSupport.menu;
import static com.dralatix.TestSupport.openAttendeeDetails;
import static com.dralatix.TestSupport.signIn;
import static com.dralatix.TestSupport.startServer;
import static com.dralatix.TestSupport.toast;
import static com.dralatix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import com.dralatix.application.QMApplication;
import com.dralatix.conference.attendees.view.details.AttendeeDetailsFragmentActivity;
import com.dralatix.conference.myattendee.event.QPMyAttendeeDidRemoveAttendeeFromMyAttendeeEvent;
import com.dralatix.core.database.QPDatabaseManagerImpl;
import com.dralatix.core.tools.bus.QPEventBus;
import com.dralatix.inspire2015.R;
import com.dralatix.stubs.EventRpcServer;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;


@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {

    /**
     * Otto subscriber that counts the removal events posted on the app's event bus.
     */
    public static class RemovalListener {
        public int removals;

        @Subscribe
        public void onRemoved(QPMyAttendeeDidRemoveAttendeeFromMyAttendeeEvent event) {
            removals++;
        }
    }

    private AttendeeDetailsFragmentActivity openAs(String type) {
        // The user is signed in as "me" first, because favouriteRow looks for rows whose
        // attendeeId is "me".
        signIn("me");
        QPMyAttendeeComponent component = (QPMyAttendeeComponent) QMApplication.getQPQuickEvent()
                .getQPComponentsByName().get(QPMyAttendeeComponent.getComponentName());
        component.getFields().put("myAttendeeType", type);
        // The type is put into the component's fields before onPostSetup is called again.
        component.onPostSetup(QMApplication.context);
        return openAttendeeDetails(attendee("a1", "Ada", "Lovelace", "Engines"));
    }

    private void tapFavouriteAndOk(AttendeeDetailsFragmentActivity details) {
        // The menu item opens a confirmation dialog. The test presses its positive button and then
        // runs pending main-looper work, so the toast and the menu changes are in place before the
        // assertions.
        shadowOf(details).clickMenuItem(R.id.add_to_favourite);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the screen's action bar shows an item under this label, once pending redraws have run. */
    private static boolean shows(AttendeeDetailsFragmentActivity details, String label) {
        // The looper idles for 100 ms rather than just draining its queue, so delayed redraws have
        // run. Items are matched by content description, which covers the action bar's icon
        // buttons.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ArrayList<View> found = new ArrayList<View>();
        details.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return !found.isEmpty();
    }

    /** The user's MyAttendee row for a1, as "myAttendeeId userAdded qmActive firstName", or null. */
    private static String favouriteRow() {
        // UserInfoDB is attached to the main database for this query. The flags are read with
        // getInt so they print as 1 or 0, giving strings such as "link-1 1 1 Ada". The result is
        // null when no row matches.
        Cursor cursor = QPDatabaseManagerImpl.getInstance(QMApplication.context).getQPDatabaseWithAttachedDB(null, "UserInfoDB")
                .rawQuery("SELECT myAttendeeId, userAdded, qmActive, firstName FROM MyAttendee WHERE objectId = 'a1' AND attendeeId = 'me'", null);
        String row = cursor.moveToFirst() ? cursor.getString(0) + " " + cursor.getInt(1) + " " + cursor.getInt(2) + " " + cursor.getString(3) : null;
        cursor.close();
        return row;
    }


    @Test
    public void localFavouriteIsSavedThenInactivated() throws Exception {
        AttendeeDetailsFragmentActivity details = openAs("local");
        MenuItem item = menu(details).findItem(R.id.add_to_favourite);
        assertEquals("Add to My Attendees", item.getTitle().toString());
        // Before anything is saved, the item reads "Add" and uses the add drawable.
        assertEquals(R.drawable.button_add, shadowOf(item.getIcon()).getCreatedFromResId());

        tapFavouriteAndOk(details);
        assertEquals("Attendee added", ShadowToast.getTextOfLatestToast());
        // The local myAttendeeId is not fixed, so only the part after the first space is compared:
        // userAdded 1, qmActive 1, first name Ada.
        assertEquals(" 1 1 Ada", favouriteRow().substring(favouriteRow().indexOf(' ')));
        item = menu(details).findItem(R.id.add_to_favourite);
        assertEquals("Remove from My Attendees", item.getTitle().toString());
        assertEquals(R.drawable.button_remove, shadowOf(item.getIcon()).getCreatedFromResId());

        // The listener is registered only around the removal tap, so exactly one event must come
        // from that tap.
        RemovalListener listener = new RemovalListener();
        QPEventBus.getInstance().register(listener);
        tapFavouriteAndOk(details);
        QPEventBus.getInstance().unregister(listener);
        assertEquals("Attendee removed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, listener.removals);
        // A local removal keeps the row but sets qmActive to 0, and the menu returns to "Add".
        assertEquals(" 1 0 Ada", favouriteRow().substring(favouriteRow().indexOf(' ')));
        assertEquals("Add to My Attendees", menu(details).findItem(R.id.add_to_favourite).getTitle().toString());
    }

    @Test
    public void twoWayFavouriteGoesThroughTheServerAndTheTableFollowsIt() throws Exception {
        EventRpcServer server = startServer();
        try {
            AttendeeDetailsFragmentActivity details = openAs("two way sync");
            tapFavouriteAndOk(details);
            waitFor(toast("Attendee added"));
            // In two-way mode the row takes the server's link id "link-1" as its myAttendeeId.
            assertEquals("link-1 1 1 Ada", favouriteRow());
            // The menu is checked on the rendered action bar after idling, not through the menu
            // object.
            assertTrue(shows(details, "Remove from My Attendees"));

            tapFavouriteAndOk(details);
            waitFor(toast("Attendee removed"));
            // A two-way removal deletes the row completely, unlike the local case.
            assertNull(favouriteRow());
            assertTrue(shows(details, "Add to My Attendees"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void twoWayFavouriteWithTheServerDownSavesNothing() throws Exception {
        // No server is started here, so the add fails to connect.
        AttendeeDetailsFragmentActivity details = openAs("two way sync");
        tapFavouriteAndOk(details);
        waitFor(toast("Could not connect. Please try again."));
        assertNull(favouriteRow());
        // A failed add writes no row, and the item still does not offer removal.
        assertFalse(menu(details).findItem(R.id.add_to_favourite).getTitle().toString().startsWith("Remove"));
    }
}
