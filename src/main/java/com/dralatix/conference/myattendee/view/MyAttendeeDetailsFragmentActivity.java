package com.dralatix.conference.myattendee.view;

import android.os.Bundle;

import com.dralatix.conference.attendees.view.details.AttendeeDetailsFragmentActivity;
import com.dralatix.conference.myattendee.QPMyAttendeeComponent;
import com.dralatix.conference.myattendee.dao.MyAttendeeDAO;
import com.dralatix.conference.myattendee.model.QPMyAttendee;
import com.dralatix.inspire2015.R;

/**
 * Details of a My Attendee entry, opened with its MyAttendee row ID: the entry's attendee in the
 * attendee details screen. The favourite item shows only when the entry may be removed.
 */
public class MyAttendeeDetailsFragmentActivity extends AttendeeDetailsFragmentActivity {

    private QPMyAttendee mMyAttendee;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyAttendeeDAO myAttendeeDAO = ((QPMyAttendeeComponent) qpComponent).getQPMyAttendeeDAO();
        mMyAttendee = myAttendeeDAO.init(getIntent().getLongExtra("ID", 0));
        mDetailObject = myAttendeeDAO.getAttendeeFrom(mMyAttendee);
        setupActivity();
        styleViews();
        bindContents();
    }

    @Override
    protected boolean getMenuItemIsVisible(int menuId) {
        boolean visible = super.getMenuItemIsVisible(menuId);
        if (menuId == R.id.add_to_favourite) {
            visible = visible && ((QPMyAttendeeComponent) qpComponent).isAllowedToDeleteMyAttendee(mMyAttendee);
        }
        return visible;
    }
}
