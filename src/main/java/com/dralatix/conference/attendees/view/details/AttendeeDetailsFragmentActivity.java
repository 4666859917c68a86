/*
 * Shows one attendee's details in a hosted fragment and offers menu actions on that attendee:
 * adding it to or removing it from the user's saved-attendee list, starting a quick meeting,
 * adding a note and adding it to device contacts. onCreate loads the attendee by its numeric id
 * through the attendees component's DAO, then runs setupActivity, styleViews and bindContents in
 * that order, so the fragment exists before it is attached. The add/remove menu item's icon and
 * title are recomputed from the saved-attendee DAO each time the menu is invalidated. onStart, the
 * add and remove dialog buttons and both add/remove callbacks trigger that invalidation. The
 * TextUtility click hooks only report analytics.
 */
package com.dralatix.conference.attendees.view.details;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.attendees.QPAttendeesComponent;
import com.dralatix.conference.attendees.dao.AttendeeDAO;
import com.dralatix.conference.attendees.model.QPAttendee;
import com.dralatix.conference.myattendee.QPMyAttendeeComponent;
import com.dralatix.conference.myattendee.dao.MyAttendeeDAO;
import com.dralatix.conference.myattendee.dao.MyAttendeeDAOImpl;
import com.dralatix.conference.myattendee.event.QPMyAttendeeDidRemoveAttendeeFromMyAttendeeEvent;
import com.dralatix.conference.myattendee.model.QPMyAttendee;
import com.dralatix.conference.mynotes.QPMyNotesComponent;
import com.dralatix.conference.quickmeetings.QPQuickMeetingsComponent;
import com.dralatix.core.tools.bus.QPEventBus;
import com.dralatix.core.tools.log.QL;
import com.dralatix.inspire2015.R;
import com.dralatix.qmactivity.QMActionBarFragmentActivity;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.localization.L;
import com.dralatix.utility.ActivityUtility;
import com.dralatix.utility.TextUtility;

public class AttendeeDetailsFragmentActivity extends QMActionBarFragmentActivity implements TextUtility.TextUtilsCallback {

    /**
     * Ids passed to showDialog and switched on in onCreateDialog. Each must be distinct and must
     * not clash with ids the superclass handles, because unknown ids fall through to
     * super.onCreateDialog.
     */
    private static final int DIALOG_ADD_ATTENDEE = 1;
    private static final int DIALOG_REMOVE_ATTENDEE = 2;
    private static final int DIALOG_ADD_ATTENDEE_TO_CONTACTS = 888;

    private AttendeeDAO mAttendeeDAO;
    /**
     * Looked up once in onCreate by the attendees component name. It supplies the attendee DAO and
     * the add-to-contacts intent, so that component must be registered or onCreate fails when it
     * calls getQPAttendeeDAO.
     */
    private QPAttendeesComponent mQPAttendeesComponent;

    /**
     * The attendee shown on this screen. The menu actions, analytics calls and dialogs all read
     * it, so it must be loaded before any of them run.
     */
    protected QPAttendee mDetailObject;
    /**
     * Built directly in onCreate rather than taken from a component. It is used only to look up
     * whether this attendee already has a saved record for the signed-in user.
     */
    private MyAttendeeDAO mMyAttendeesDAO;
    protected Fragment mDetailsFragment;

    /**
     * The intent must carry extras, because a null bundle fails at getString. When component_name
     * equals the saved-attendee component's name, nothing is loaded or bound, and mDetailObject
     * and mDetailsFragment stay null. Otherwise ID is read as a long, which is 0 when missing, and
     * passed to the DAO's init.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_activity_basic);

        mQPAttendeesComponent = (QPAttendeesComponent) getQPQuickEvent().getQPComponentsByName().get(QPAttendeesComponent.getComponentName());

        mAttendeeDAO = mQPAttendeesComponent.getQPAttendeeDAO();
        mMyAttendeesDAO = new MyAttendeeDAOImpl(getQPQuickEvent().getQPContext(), getQPQuickEvent().getQPEventLocaleManager(), getQPQuickEvent().getQPUserManager(), getQPQuickEvent());

        Bundle bundle = getIntent().getExtras();
        String qComponentName = bundle.getString("component_name");

        String myAttendeeComponentName = QPMyAttendeeComponent.getComponentName();
        if (!myAttendeeComponentName.equals(qComponentName)) {
            long _id = bundle.getLong("ID");
            mDetailObject = mAttendeeDAO.init(_id);

            // The order matters: setupActivity builds the fragment from mDetailObject, and
            // bindContents then commits that fragment.
            setupActivity();

            styleViews();

            bindContents();

        }
    }

    /**
     * Invalidating here makes onPrepareOptionsMenu run again, so the add/remove item reflects the
     * saved state each time the screen starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        supportInvalidateOptionsMenu();
    }

    /**
     * Each handled item returns true to consume the click, and unhandled ids go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.my_notes:
                addNote();
                result = true;
                break;
            case R.id.new_meeting:
                addNewMeeting();
                result = true;
                break;
            case R.id.add_to_favourite:
                // The saved record is looked up for this attendee and the signed-in user's
                // attendee id. An empty object id means no saved record exists, so the add dialog
                // is shown; otherwise the remove dialog is shown.
                QPMyAttendee myFavourite = mMyAttendeesDAO.getMyAttendeeFrom(mDetailObject, getQPQuickEvent().getQPUserManager().getUserAttendeeId());
                if (TextUtils.isEmpty(myFavourite.getObjectId())) {
                    showDialog(DIALOG_ADD_ATTENDEE);
                } else {
                    showDialog(DIALOG_REMOVE_ATTENDEE);
                }
                myFavourite.invalidate();
                result = true;
                break;
            case R.id.add_to_device:
                addAttendeeToContact();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Runs on each invalidation and updates only the add_to_favourite item. Its icon and title
     * therefore follow the current saved state rather than the state when the menu was created.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        boolean result = super.onPrepareOptionsMenu(menu);

        // The label falls back to the component's registered name when that component is not
        // configured, and otherwise uses its getName value. The dialogs in onCreateDialog use
        // getTitle instead.
        String myAttendeesComponentTitle = QPMyAttendeeComponent.getComponentName();
        QPComponent myAttendeesComponent = getQPQuickEvent().getQPComponentsByName().get(myAttendeesComponentTitle);
        if (myAttendeesComponent != null) {
            myAttendeesComponentTitle = myAttendeesComponent.getName();
        }

        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == R.id.add_to_favourite) {
                QPMyAttendee myFavourite = mMyAttendeesDAO.getMyAttendeeFrom(mDetailObject, getQPQuickEvent().getQPUserManager().getUserAttendeeId());
                if (TextUtils.isEmpty(myFavourite.getObjectId())) {
                    item.setIcon(R.drawable.button_add);
                    item.setTitle(getQPQuickEvent().getLocaler().getString(L.LABEL_ADD_TO_COMPONENT, getString(R.string.LABEL_ADD_TO_COMPONENT), myAttendeesComponentTitle));
                } else {
                    item.setIcon(R.drawable.button_remove);
                    item.setTitle(L.getString(L.LABEL_REMOVE_FROM_COMPONENT, getString(R.string.LABEL_REMOVE_FROM_COMPONENT), myAttendeesComponentTitle));
                }
                myFavourite.invalidate();
            }
        }
        return result;
    }

    /**
     * Inflates the menu, then sets each item's visibility from getMenuItemIsVisible. Returning
     * true makes the menu show. The add/remove icon and title are left to onPrepareOptionsMenu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_attendee_details, menu);

        updateOptionsMenuTitle(menu);

        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setVisible(getMenuItemIsVisible(item.getItemId()));
        }

        return true;
    }

    /**
     * my_notes is hidden in every case. new_meeting needs the quick meetings component and an
     * attendee other than the user. add_to_favourite is visible only when the saved-attendee
     * component is registered, and the casts in addMyAttendee and removeMyAttendee depend on that.
     */
    @Override
    protected boolean getMenuItemIsVisible(int menuId) {
        boolean result;
        switch (menuId) {
            case R.id.my_notes:
                result = false;
                break;
            case R.id.new_meeting:
                result = isQuickMeetingEnabledForAttendee();
                break;
            case R.id.add_to_favourite:
                result = getQPQuickEvent().getQPComponentsByName().containsKey(QPMyAttendeeComponent.getComponentName());
                break;
            default:
                result = super.getMenuItemIsVisible(menuId);
                break;
        }
        return result;
    }

    @Override
    protected void setupActivity() {
        super.setupActivity();
        // The fragment is keyed by the attendee's object id string, not by the numeric id used for
        // the DAO lookup.
        mDetailsFragment = AttendeeDetailsWithPhotoFragment.newInstance(mDetailObject.getObjectId());
    }

    @Override
    protected void styleViews() {

    }

    @Override
    protected void bindContents() {
        // replace swaps out whatever fragment already sits in R.id.content, so a repeated call
        // attaches the current mDetailsFragment instead of adding a second one.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, mDetailsFragment).commit();
    }

    /**
     * The three TextUtility callbacks only report analytics with the attendee's object id. The
     * email, phone or url argument is not used.
     */
    @Override
    public void emailClicked(String email) {
        reportAnalytics("AttendeeComposeEmailView", mDetailObject.getObjectId());
    }

    @Override
    public void phoneClicked(String phone) {
        reportAnalytics("AttendeePhone", mDetailObject.getObjectId());
    }

    @Override
    public void urlClicked(String url) {
        reportAnalytics("AttendeeWebSite", mDetailObject.getObjectId());
    }

    /**
     * Opens the notes component's main screen with the attendee's numeric id, the full name as
     * screen title and the attendee object type. The notes component must be registered, since its
     * intent is requested without a null check.
     */
    private void addNote() {
        QPComponent qpMyNotesComponent = qpQuickEvent.getQPComponentsByName().get(QPMyNotesComponent.getComponentName());
        Bundle bundle = new Bundle();
        bundle.putLong("ID", mDetailObject.getId());
        bundle.putString("activity_title", mDetailObject.getFullName());
        bundle.putString("myNotesObjectType", QPMyNotesComponent.FROM_TYPE.ATTENDEE_TYPE.name());

        Intent intent = qpMyNotesComponent.getMainViewIntent(this);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * True only when the quick meetings component exists and the attendee is not the signed-in
     * user. For example, opening one's own profile hides new_meeting. The attendee id must be
     * non-null, because equals is called on it.
     */
    private boolean isQuickMeetingEnabledForAttendee() {
        return getQPQuickEvent().getQPComponentsByName().get(QPQuickMeetingsComponent.getComponentName()) != null && !(mDetailObject.getAttendeeId().equals(qpQuickEvent.getQPUserManager().getUserAttendeeId()));
    }

    /**
     * A single analytics parameter: the attendee's object id.
     */
    @Override
    public String[] getAnalyticsParams() {
        String[] params = {
                mDetailObject.getObjectId()
        };
        return params;
    }

    /**
     * This method and removeMyAttendee cast the saved-attendee component found by name, so they
     * must run only when that component is registered. Results arrive through the callbacks below.
     */
    protected void addMyAttendee() {
        QPMyAttendeeComponent myAttendeeComponent = (QPMyAttendeeComponent) getQPQuickEvent().getQPComponentsByName().get(QPMyAttendeeComponent.getComponentName());
        myAttendeeComponent.addToMyAttendee(mDetailObject, getAddToMyAttendeeCallback());
    }

    protected void removeMyAttendee() {
        QPMyAttendeeComponent myAttendeeComponent = (QPMyAttendeeComponent) getQPQuickEvent().getQPComponentsByName().get(QPMyAttendeeComponent.getComponentName());
        myAttendeeComponent.deleteFromMyAttendee(mDetailObject, getRemoveFromMyAttendeeCallback());
    }

    /**
     * Activity's managed dialogs call onCreateDialog once per id and reuse the dialog on later
     * showDialog calls. The title and message are therefore fixed from the component state at the
     * first show. The title uses the component's getTitle and falls back to its registered name.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        Dialog result;

        String myAttendeesComponentTitle = QPMyAttendeeComponent.getComponentName();
        QPComponent comp = getQPQuickEvent().getQPComponentsByName().get(myAttendeesComponentTitle);
        if (comp != null) {
            myAttendeesComponentTitle = comp.getTitle();
        }

        // The add and remove cases build the dialog with show(), which displays it as it is
        // created. The contacts case only creates it.
        switch (id) {
            case DIALOG_ADD_ATTENDEE:
                result = new AlertDialog.Builder(this)
                        .setTitle(myAttendeesComponentTitle)
                        .setMessage(getQPQuickEvent().getLocaler().getString(L.ALERT_ADD_MESSAGE, getString(R.string.ALERT_ADD_MESSAGE), myAttendeesComponentTitle))
                        .setPositiveButton(L.getString(L.BUTTON_OK, getString(R.string.BUTTON_OK)), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                addMyAttendee();
                                // The menu is invalidated as soon as OK is tapped, and again when the
                                // add callback reports back.
                                AttendeeDetailsFragmentActivity.this.supportInvalidateOptionsMenu();
                            }
                        }).setNegativeButton(L.getString(L.BUTTON_CANCEL, getString(R.string.BUTTON_CANCEL)), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AttendeeDetailsFragmentActivity.this.supportInvalidateOptionsMenu();
                            }
                        }).show();
                break;
            case DIALOG_REMOVE_ATTENDEE:
                result = new AlertDialog.Builder(this)
                        .setTitle(myAttendeesComponentTitle)
                        .setMessage(L.getString(L.ALERT_REMOVE_MESSAGE, getString(R.string.ALERT_REMOVE_MESSAGE), myAttendeesComponentTitle))
                        .setPositiveButton(L.getString(L.BUTTON_OK, getString(R.string.BUTTON_OK)), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                removeMyAttendee();
                                AttendeeDetailsFragmentActivity.this.supportInvalidateOptionsMenu();
                            }
                        }).setNegativeButton(L.getString(L.BUTTON_CANCEL, getString(R.string.BUTTON_CANCEL)), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AttendeeDetailsFragmentActivity.this.supportInvalidateOptionsMenu();
                            }
                        }).show();
                break;
            case DIALOG_ADD_ATTENDEE_TO_CONTACTS:
                result = new AlertDialog.Builder(this)
                        .setTitle(L.getString(L.LABEL_CONTACT, getString(R.string.Contacts)))
                        .setMessage(L.getString(L.ALERT_MY_ATTENDEES_ADD_MESSAGE, getString(R.string.Attendee_addToContacts)))
                        .setPositiveButton(L.getString(L.ALERT_YES, getString(R.string.Yes)), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Yes starts the same contact intent as the add_to_device menu
                                // item, and No only dismisses the dialog.
                                addAttendeeToContact();
                            }
                        })

                        .setNegativeButton(L.getString(L.ALERT_NO, getString(R.string.No)), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        }).create();

                break;
            default:
                result = super.onCreateDialog(id);
        }

        return result;
    }

    /**
     * Reports analytics first, then starts the intent the attendees component builds for this
     * attendee. No result is read back.
     */
    protected void addAttendeeToContact() {
        reportAnalytics("AttendeeContactAdd", mDetailObject.getObjectId());
        Intent intent = mQPAttendeesComponent.getAddAttendeeToContact(mDetailObject);
        startActivity(intent);
    }

    /**
     * Login is required whenever the user manager reports no signed-in user.
     */
    protected boolean isLoginRequired() {
        return !getQPQuickEvent().getQPUserManager().getUserLoggedIn();
    }

    /**
     * Without a signed-in user this opens the log-on screen and stops; it does not open the
     * meeting screen afterwards. With a signed-in user it opens the new-meeting screen with the
     * attendee's numeric id under ID.
     */
    private void addNewMeeting() {

        if(isLoginRequired()){
            final Bundle arguments = new Bundle();
            arguments.putBoolean(QMBundleKeys.APPLICATION_START_REQUEST_FOR_LOGIN, true);
            Intent newIntent = getQPQuickEvent().getQPUserManager().getLogOnView();
            // The log-on intent's own component_id is copied into the arguments, so putExtras
            // writes it back together with the login request flag. If that extra is absent, a null
            // string is stored under the key.
            arguments.putString("component_id", newIntent.getStringExtra("component_id"));
            newIntent.putExtras(arguments);
            startActivity(newIntent);
        }else {

            QPQuickMeetingsComponent qpQuickMeetingsComponent = (QPQuickMeetingsComponent) qpQuickEvent.getQPComponentsByName().get(QPQuickMeetingsComponent.getComponentName());
            Intent intent = qpQuickMeetingsComponent.getNewMeetingIntent(this, null);

            Bundle bundle = new Bundle();
            bundle.putLong("ID", mDetailObject.getId());
            intent.putExtras(bundle);

            startActivity(intent);
        }
    }

    /**
     * Both callbacks hide the progress bar and invalidate the menu first, so the add/remove item
     * is redrawn whether the call succeeded or failed. Errors are logged, and a connection-error
     * toast is posted through runOnUiThread.
     */
    protected QMCallback<Boolean> getRemoveFromMyAttendeeCallback() {
        return new QMCallback<Boolean>() {
            @Override
            public void done(Boolean aBoolean, Exception e) {
                setLoadingProgressBarVisible(false);
                supportInvalidateOptionsMenu();
                if (e != null) {
                    QL.with(this).e("Failed to remove from MyAttendee");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ActivityUtility.showShortToastMessage(AttendeeDetailsFragmentActivity.this, L.getString(L.ALERT_CONNECTION_ERROR_MESSAGE, AttendeeDetailsFragmentActivity.this.getString(R.string.ALERT_CONNECTION_ERROR_MESSAGE)));
                        }
                    });
                } else {
                    ActivityUtility.showShortToastMessage(AttendeeDetailsFragmentActivity.this, L.getString(L.ALERT_ATTENDEE_REMOVED_SUCCESFULLY, AttendeeDetailsFragmentActivity.this.getString(R.string.ALERT_ATTENDEE_REMOVED_SUCCESFULLY)));
                    // After a successful removal an event is posted on the event bus for its
                    // subscribers. The add callback posts no such event.
                    QPEventBus.getInstance().post(new QPMyAttendeeDidRemoveAttendeeFromMyAttendeeEvent());
                }
            }
        };
    }

    protected QMCallback<Boolean> getAddToMyAttendeeCallback() {
        return new QMCallback<Boolean>() {
            @Override
            public void done(Boolean aBoolean, Exception e) {
                setLoadingProgressBarVisible(false);
                supportInvalidateOptionsMenu();
                if (e != null) {
                    QL.with(this).e("Failed to add to MyAttendee");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ActivityUtility.showShortToastMessage(AttendeeDetailsFragmentActivity.this, L.getString(L.ALERT_CONNECTION_ERROR_MESSAGE, AttendeeDetailsFragmentActivity.this.getString(R.string.ALERT_CONNECTION_ERROR_MESSAGE)));
                        }
                    });
                } else {
                    // Success only shows a toast, because the menu was already invalidated at the
                    // top of done.
                    ActivityUtility.showShortToastMessage(AttendeeDetailsFragmentActivity.this, L.getString(L.ALERT_ATTENDEE_ADDED_SUCCESFULLY, AttendeeDetailsFragmentActivity.this.getString(R.string.ALERT_ATTENDEE_ADDED_SUCCESFULLY)));
                }
            }
        };
    }
}
