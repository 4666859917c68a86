/*
 * Robolectric tests for the gamification screens: the game list, and the QR zone, which sends
 * scanned or typed check codes to a local RPC stub and shows each reply as a toast. Each screen is
 * built from its component's main-view intent, so it opens the way the app routes to it. The QR
 * zone tests sign in as "me" first, and the first two stop the stub in a finally block. The list
 * test changes the database with insert and then reopens the list, so it needs no server.
 */
package com.dralatix.conference.gamification;

import static com.dralatix.TestSupport.insert;
import static com.dralatix.TestSupport.signIn;
import static com.dralatix.TestSupport.startServer;
import static com.dralatix.TestSupport.toast;
import static com.dralatix.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dralatix.application.QMApplication;
import com.dralatix.conference.gamification.view.GameListFragmentActivity;
import com.dralatix.conference.gamification.view.QRZoneFragmentActivity;
import com.dralatix.inspire2015.R;
import com.dralatix.qmactivity.QPFragmentActivity;
import com.dralatix.qrcode.IntentIntegrator;
import com.dralatix.stubs.EventRpcServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Finds the component by name in the app's current event and asks it for the intent that opens
     * its main screen.
     */
    private static Intent mainView(String componentName) {
        return QMApplication.getQPQuickEvent().getQPComponentsByName().get(componentName).getMainViewIntent(QMApplication.context);
    }

    private static ListView openGameList() throws Exception {
        // The activity is recreated after setup, so the single-child check also covers the rebuilt
        // screen; a fragment added twice would give a count of two.
        Activity list = Robolectric.buildActivity(GameListFragmentActivity.class, mainView(QPGamificationComponent.getComponentName())).setup().recreate().get();
        assertEquals(1, ((ViewGroup) list.findViewById(R.id.gameInfoFragment)).getChildCount());
        final ListView listView = list.findViewById(android.R.id.list);
        // The adapter is set only after the activity is created, so the helper waits for it before
        // returning the list.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return listView.getAdapter() != null;
            }
        });
        return listView;
    }

    /** Whether the action bar shows its progress indicator. */
    private static boolean busy(Activity activity) {
        // Pending main-looper work runs first, so visibility changes the screen has posted are
        // applied before the platform "progress_circular" view is read from the decor view.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getWindow().getDecorView().findViewById(Resources.getSystem()
                .getIdentifier("progress_circular", "id", "android")).getVisibility() == View.VISIBLE;
    }

    private static void submitPin(Activity zone, String code) {
        ((EditText) zone.findViewById(R.id.checkInEditText)).setText(code);
        zone.findViewById(R.id.checkInButton).performClick();
    }

    @Test
    public void gameListOpensEachRowsComponentAndShowsTheQrZoneOnlyWithACheckCode() throws Exception {
        // Without a GameActivity row the list has two entries; inserting one adds the QR Zone row,
        // so the reopened list has three.
        assertEquals(2, openGameList().getAdapter().getCount());
        insert("ConferenceDB.GameActivity", "gameActivityId", "checkCode");
        ListView list = openGameList();
        // These parallel arrays give each row's expected title, target activity and component id.
        // Instructions and Leaderboard both open the generic fragment activity with id "5", and QR
        // Zone opens its own activity with id "6".
        String[] titles = {"Instructions", "Leaderboard", "QR Zone"};
        String[] screens = {QPFragmentActivity.class.getName(), QPFragmentActivity.class.getName(), QRZoneFragmentActivity.class.getName()};
        String[] ids = {"5", "5", "6"};
        for (int i = 0; i < titles.length; i++) {
            shadowOf(list).performItemClick(i);
            // getNextStartedActivity consumes the intent it returns, so each pass of the loop
            // reads the activity started by its own click.
            Intent opened = shadowOf((Activity) list.getContext()).getNextStartedActivity();
            assertEquals(screens[i], opened.getComponent().getClassName());
            assertEquals(titles[i], opened.getStringExtra("activity_title"));
            assertEquals(ids[i], opened.getStringExtra("component_id"));
            // Only the first row, Instructions, carries the "instruction" detail key; the others
            // have none.
            assertEquals(i == 0 ? "instruction" : null, opened.getStringExtra("detail_key"));
        }
        // Only the newest QuickAnalytics entry is checked, and it belongs to the last click, on QR
        // Zone.
        assertEquals("QR Zone: ", ShadowLog.getLogsForTag("QuickAnalytics").get(ShadowLog.getLogsForTag("QuickAnalytics").size() - 1).msg);
    }

    @Test
    public void scanAsksTheScannerAppAndSubmitsTheCodeHandedBack() throws Exception {
        // The stub is stopped in finally, so a failed assertion does not leave it running into
        // later tests.
        EventRpcServer server = startServer();
        try {
            signIn("me");
            QRZoneFragmentActivity zone = Robolectric.buildActivity(QRZoneFragmentActivity.class, mainView(QPGameQRZoneComponent.getComponentName())).setup().get();
            zone.findViewById(R.id.qrZoneScanButton).performClick();
            // With no camera feature reported, the scan button shows this toast instead of asking
            // for a scan.
            assertEquals("No camera detected. Please use the PIN code feature", ShadowToast.getTextOfLatestToast());

            shadowOf(zone.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
            zone.findViewById(R.id.qrZoneScanButton).performClick();
            // With the camera enabled, the tap starts a scan intent for a result; the test then
            // plays the scanner by returning "KEYNOTE15" as EXTRA_RESULT on that same intent.
            IntentForResult scan = shadowOf(zone).getNextStartedActivityForResult();
            assertEquals(IntentIntegrator.ACTION_SCAN, scan.intent.getAction());
            shadowOf(zone).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(IntentIntegrator.EXTRA_RESULT, "KEYNOTE15"));
            waitFor(toast("You earned 10 points for the keynote."));
            // The progress indicator must be cleared once the reply is shown.
            assertFalse(busy(zone));

            // An OK result with no EXTRA_RESULT is reported as an invalid code, and the progress
            // indicator is not left running.
            shadowOf(zone).receiveResult(scan.intent, Activity.RESULT_OK, new Intent());
            assertEquals("The scanned QR code is not valid", ShadowToast.getTextOfLatestToast());
            assertFalse(busy(zone));
            // The toast record is reset so the null check that follows proves a cancelled scan
            // shows nothing at all.
            ShadowToast.reset();
            shadowOf(zone).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    @Test
    public void repliesShowTheServersTextOrTheInvalidAndNoConnectionMessages() throws Exception {
        // This stub sits outside try/finally because the test stops it partway through to cut the
        // connection; only the second instance, started later, is guarded.
        EventRpcServer server = startServer();
        signIn("me");
        QRZoneFragmentActivity zone = Robolectric.buildActivity(QRZoneFragmentActivity.class, mainView(QPGameQRZoneComponent.getComponentName())).setup().get();
        submitPin(zone, "KEYNOTE15");
        waitFor(toast("You earned 10 points for the keynote."));
        // The same code sent a second time gets "This code is not valid", and an unknown code gets
        // the server's own text back unchanged.
        submitPin(zone, "KEYNOTE15");
        waitFor(toast("This code is not valid"));
        submitPin(zone, "BOGUS");
        waitFor(toast("Unknown code BOGUS"));
        server.stop();
        // With the stub stopped, "1234" gets the no-connection message, which says the code is
        // held and sent later.
        submitPin(zone, "1234");
        waitFor(toast("No connection. Your code will be sent when the connection is back."));
        server = startServer();
        try {
            submitPin(zone, "EXPO-BOOTH-7");
            waitFor(toast("You earned 5 points for booth 7."));
            // "1234" is refused after the restart, so the test relies on the code held while
            // offline having reached the restarted server.
            submitPin(zone, "1234");
            waitFor(toast("This code is not valid"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void pinFormLocksUntilTheReplyAndThenTakesTheNextCode() throws Exception {
        EventRpcServer server = startServer();
        try {
            signIn("me");
            // The activity is recreated before the checks, so each fragment container must still
            // hold exactly one child.
            QRZoneFragmentActivity zone = Robolectric.buildActivity(QRZoneFragmentActivity.class, mainView(QPGameQRZoneComponent.getComponentName())).setup().recreate().get();
            assertEquals(1, ((ViewGroup) zone.findViewById(R.id.gameInfoFragment)).getChildCount());
            assertEquals(1, ((ViewGroup) zone.findViewById(R.id.pinCodeFragment)).getChildCount());
            final EditText field = zone.findViewById(R.id.checkInEditText);
            Button submit = zone.findViewById(R.id.checkInButton);
            // The submit button stays disabled while the field is empty, and typing a code enables
            // it.
            assertFalse(submit.isEnabled());
            field.setText("KEYNOTE15");
            assertTrue(submit.isEnabled());
            submit.performClick();
            // After a click both the field and the button are locked; the field becoming enabled
            // again marks the reply's arrival.
            assertFalse(field.isEnabled());
            assertFalse(submit.isEnabled());
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return field.isEnabled();
                }
            });
            // Once unlocked, new text enables submit again and the next code goes through, here
            // earning 2 points.
            field.setText("1234");
            assertTrue(submit.isEnabled());
            submit.performClick();
            waitFor(toast("You earned 2 points for the welcome desk."));
        } finally {
            server.stop();
        }
    }
}
