/*
 * Renders one group's attendees as list rows and runs the search screen's filter queries against
 * that group. Each bound row builds a QPAttendee from the cursor, fills name, title and company,
 * wires the message button to the messaging component found on the event, and loads a circular
 * photo. styleContents then styles the text views that bindContents stored in fields, so the two
 * must run in that order on the same row, as the base bindView calls them. Filtering picks the
 * company or name query by the current search type and reports the match count through the base
 * class's handler.
 */
package com.dralatix.conference.attendees.group.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatix.adapter.QMCursorAdapter;
import com.dralatix.conference.attendees.AttendeeViewHelperImpl;
import com.dralatix.conference.attendees.dao.AttendeeDAO;
import com.dralatix.conference.attendees.group.QPGroupedAttendeesComponent;
import com.dralatix.conference.attendees.group.dao.AttendeeGroupDAO;
import com.dralatix.conference.attendees.model.QPAttendee;
import com.dralatix.conference.attendees.view.search.AttendeeSearchActivity;
import com.dralatix.conference.messaging.QPMessagingComponent;
import com.dralatix.inspire2015.R;
import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.utility.BitmapDrawableUtility;
import com.dralatix.utility.TextUtility;
import com.dralatix.utility.picasso.CropCircleTransformation;
import com.dralatix.utility.picasso.QPic;

/**
 * Attendees of one group: photo, name, title, company and message button. Search type
 * SEARCH_COMPANY filters by company, any other by name.
 */
public class GroupedAttendeeRowCursorAdapter extends QMCursorAdapter {

    private final AttendeeDAO mAttendeeDAO;
    private final AttendeeGroupDAO mGroupDAO;
    private final QPGroupedAttendeesComponent mComponent;
    private final String mGroupId;
    /**
     * One transformation instance is shared by every row instead of one per bind.
     */
    private final CropCircleTransformation mCircleTransformation = new CropCircleTransformation();
    /**
     * These three hold the views of the row bound last; they are valid only between bindContents
     * and the styleContents that follows it.
     */
    private TextView mNameTextView;
    private TextView mTitleTextView;
    private TextView mCompanyTextView;

    @SuppressWarnings("deprecation")
    public GroupedAttendeeRowCursorAdapter(Context context, AttendeeDAO attendeeDAO, AttendeeGroupDAO groupDAO,
                                           QPStyleSheet styleSheet, QPGroupedAttendeesComponent component,
                                           Cursor c, int layout, boolean allowItemClick, String groupId) {
        // autoRequery is passed as true, so the base adapter requeries when the cursor's content
        // changes.
        super(context, styleSheet, c, layout, true, allowItemClick);
        mAttendeeDAO = attendeeDAO;
        mGroupDAO = groupDAO;
        mComponent = component;
        mGroupId = groupId;
    }

    @Override
    protected void styleContents() {
        TextUtility.setTextStyle(mNameTextView, styleSheet.getAttendeeTitleTextSize(), styleSheet.getPrimaryColor(), styleSheet.getSansSerifLightTypeface());
        TextUtility.setTextStyle(mTitleTextView, styleSheet.getAttendeeSecondaryTextSize(), styleSheet.getSecondaryColor(), styleSheet.getSansSerifTypeface());
        TextUtility.setTextStyle(mCompanyTextView, styleSheet.getAttendeeSecondaryTextSize(), styleSheet.getSecondaryColor(), styleSheet.getSansSerifLightTypeface());
    }

    @Override
    protected void bindContents(View view, Context context, Cursor cursor) {
        QPAttendee attendee = mAttendeeDAO.init(cursor);
        mNameTextView = (TextView) view.findViewById(R.id.attendeeRowName);
        mTitleTextView = (TextView) view.findViewById(R.id.attendeeRowTitle);
        mCompanyTextView = (TextView) view.findViewById(R.id.attendeeRowCompany);
        TextUtility.setText(mNameTextView, attendee.getFullName());
        TextUtility.setText(mTitleTextView, attendee.getTitle());
        TextUtility.setText(mCompanyTextView, attendee.getCompany());

        ImageView messageButton = (ImageView) view.findViewById(R.id.attendeeRowMessageButton);
        // Looked up on every bind; null when the event has no messaging component, which hides the
        // button.
        QPMessagingComponent messagingComponent = (QPMessagingComponent) mComponent.getQPQuickEvent()
                .getQPComponentsByName().get(QPMessagingComponent.getComponentName());
        new AttendeeViewHelperImpl().setMessageButtonOnClickListener(context, messagingComponent, messageButton, attendee);
        BitmapDrawableUtility.styleImageView(messageButton, styleSheet.getBarTintColor());

        // The default attendee image shows while the photo loads, and the circle crop applies to
        // the loaded image.
        QPic.with(context)
                .loadWithoutMemCache(attendee.getSmallImageUrl())
                .placeholder(R.drawable.image_attendee_default)
                .transform(mCircleTransformation)
                .into((ImageView) view.findViewById(R.id.attendeeRowImage));
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence filterString) {
        // With no group DAO no query runs; the null cursor leaves the list without rows.
        if (mGroupDAO == null) {
            return null;
        }
        // Runs on the filter's worker thread. Example: search type SEARCH_COMPANY (1) and text
        // "ab" query company LIKE %ab%; any other type, such as SEARCH_NAME (0), matches "ab"
        // against first, last or full name.
        Cursor result = getSearchType() == AttendeeSearchActivity.SEARCH_COMPANY
                ? mGroupDAO.getAttendeesFilterByCompany(mGroupId, filterString.toString())
                : mGroupDAO.getAttendeesFilterByName(mGroupId, filterString.toString());
        // The count reaches the search screen as arg1 of a MSG_RESULT_COUNT message, sent before
        // the cursor goes back to the list.
        sendMessageHandle(result.getCount());
        return result;
    }
}
