/*
 * Helpers for the Robolectric tests: starting the RPC stub server, signing a user in, inserting
 * database rows, opening an attendee's details screen, building a screen's options menu, and
 * waiting on the main looper until a list or toast condition holds.
 */
package com.dralatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListView;

import com.dralatix.application.QMApplication;
import com.dralatix.conference.attendees.QPAttendeesComponent;
import com.dralatix.conference.attendees.view.details.AttendeeDetailsFragmentActivity;
import com.dralatix.conference.core.user.QPUserManager;
import com.dralatix.core.database.QPDatabaseManagerImpl;
import com.dralatix.stubs.EventRpcServer;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

/** Rows, sign-in, the server stand-in and waiting for background work, for the tests. */
public class TestSupport {

    public static EventRpcServer startServer() throws Exception {
        // The game codes file path is relative to the working directory the tests run in.
        EventRpcServer server = new EventRpcServer(EventRpcServer.DEFAULT_PORT, new File("stubs/server/game_codes.json"));
        server.start();
        return server;
    }

    /**
     * Assumes the event's user manager is a QPUserManager, and fails with a ClassCastException
     * otherwise.
     */
    public static void signIn(String attendeeId) {
        ((QPUserManager) QMApplication.getQPQuickEvent().getQPUserManager()).signIn(attendeeId);
    }

    /** Inserts a row given as column, value pairs; returns its _id. */
    public static long insert(String table, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        // Reads the arguments as pairs, column at even index and value after it, all stored as
        // text: 1 becomes "1" and null becomes "null"; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        // insertOrThrow throws SQLException on a failed insert instead of returning -1, so a bad
        // row fails the test at once.
        return QPDatabaseManagerImpl.getInstance(QMApplication.context)
                .getQPDatabaseWithAttachedDB(null, table).insertOrThrow(table, null, values);
    }

    public static long attendee(String attendeeId, String firstName, String lastName, String company) {
        // The title, email domain, phone and website are fixed or built from the attendee id, and
        // the attendee tests check them against these values.
        return insert("ConferenceDB.Attendees", "attendeeId", attendeeId, "firstName", firstName,
                "lastName", lastName, "title", "Engineer", "company", company, "email", attendeeId + "@example.com",
                "phone", "555-0100", "website", "https://example.com/" + attendeeId);
    }

    public static AttendeeDetailsFragmentActivity openAttendeeDetails(long rowId) {
        // Asks the attendees component for its detail intent with no QPObject and adds the row id
        // as extra ID.
        Intent intent = QMApplication.getQPQuickEvent().getQPComponentsByName().get(QPAttendeesComponent.getComponentName())
                .getDetailIntent(QMApplication.context, null).putExtra("ID", rowId);
        // setup drives the activity through creation, start and resume, so its views are bound
        // before the test reads them.
        return Robolectric.buildActivity(AttendeeDetailsFragmentActivity.class, intent).setup().get();
    }

    /** The options menu as the window builds and prepares it. */
    public static Menu menu(Activity activity) {
        // Calls onCreateOptionsMenu and then onPrepareOptionsMenu, in the window's order, so
        // visibility set while preparing is what the test sees.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    /** Whether the list's adapter holds this many rows. */
    public static Callable<Boolean> count(final ListView list, final int expected) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A list with no adapter yet does not count as ready.
                return list.getAdapter() != null && list.getAdapter().getCount() == expected;
            }
        };
    }

    public static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Also false when no toast has been shown yet.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is ten seconds of wall-clock time from the call.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the tasks queued on the main looper, so loader results posted from background
            // threads get delivered.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            // Gives background threads time to work between checks.
            Thread.sleep(20);
        }
    }
}
