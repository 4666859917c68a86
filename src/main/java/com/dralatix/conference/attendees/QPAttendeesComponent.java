/*
 * Attendees component: setup gives it a DAO over the event's database context and the list items
 * from its config's listItems object, keyed by config key. Other screens find it by the name
 * Attendees, read attendees through getQPAttendeeDAO, and open details through getDetailIntent.
 * getAddAttendeeToContact builds a platform insert-contact intent from one attendee. Before setup
 * runs, the DAO getter returns null and the map is empty.
 */
package com.dralatix.conference.attendees;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;

import com.dralatix.conference.attendees.dao.AttendeeDAO;
import com.dralatix.conference.attendees.model.QPAttendee;
import com.dralatix.conference.attendees.view.details.AttendeeDetailsFragmentActivity;
import com.dralatix.core.database.QPObject;
import com.dralatix.inspire2015.R;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;
import com.dralatix.quickstart.configuration.event.QPListItem;
import com.dralatix.quickstart.localization.L;

import dagger.ObjectGraph;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The event's attendees: their details screen, and the fields that attendee lists show.
 */
public class QPAttendeesComponent extends QPComponent {

    /**
     * Null until setup runs.
     */
    private AttendeeDAO mAttendeeDAO;
    private final Map<String, QPListItem> mListItems = new HashMap<String, QPListItem>();

    public QPAttendeesComponent(Context context, QPQuickEvent quickEvent, ObjectGraph appObjectGraph) {
        super(context, quickEvent, appObjectGraph);
    }

    /**
     * Key that other screens pass to the event's getQPComponentsByName to find this component.
     */
    public static String getComponentName() {
        return "Attendees";
    }

    @Override
    public void setup(Context context) {
        mAttendeeDAO = new AttendeeDAO(getQPQuickEvent().getQPContext());
        // optJSONObject gives null when listItems is absent or not an object, and such a config
        // leaves the map empty.
        JSONObject listItems = config.optJSONObject("listItems");
        if (listItems != null) {
            for (Iterator<String> keys = listItems.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // A key whose value is not an object passes null into QPListItem.
                mListItems.put(key, new QPListItem(listItems.optJSONObject(key)));
            }
        }
    }

    public AttendeeDAO getQPAttendeeDAO() {
        return mAttendeeDAO;
    }

    /**
     * Returns the field itself, so changes made by a caller show in later reads.
     */
    public Map<String, QPListItem> getAttendeeComponentListItemsMap() {
        return mListItems;
    }

    @Override
    public Intent getDetailIntent(Context context, QPObject qpObject) {
        // Which attendee to show is left to the caller; AttendeeSearchActivity adds the row id
        // under ID.
        return getComponentIntent(context, AttendeeDetailsFragmentActivity.class)
                .putExtra("activity_title", localer.getString(L.LABEL_DETAILS, context.getString(R.string.LABEL_DETAILS)));
    }

    /** The platform's new-contact screen, filled from the attendee. */
    public Intent getAddAttendeeToContact(QPAttendee attendee) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        // RawContacts.CONTENT_TYPE asks the contacts app for a new raw contact rather than a pick.
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        // Values are copied straight from the attendee; getFullName joins first and last name with
        // one space.
        intent.putExtra(ContactsContract.Intents.Insert.NAME, attendee.getFullName());
        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, attendee.getCompany());
        intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, attendee.getTitle());
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, attendee.getEmail());
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, attendee.getPhone());
        return intent;
    }
}
