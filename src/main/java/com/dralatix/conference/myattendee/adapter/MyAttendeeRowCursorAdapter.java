/*
 * Extends the parent row binding with a circular profile picture and a message button. After the
 * parent fills the name, title and company, the same cursor row is read again to reach the
 * attendee. The component attaches the message listener for that attendee, and the attendee's
 * small image is loaded into the image view.
 */
package com.dralatix.conference.myattendee.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.Filterable;
import android.widget.ImageView;

import com.dralatix.conference.attendees.model.QPAttendee;
import com.dralatix.conference.myattendee.QPMyAttendeeComponent;
import com.dralatix.conference.myattendee.dao.MyAttendeeDAO;
import com.dralatix.conference.myattendee.model.QPMyAttendee;
import com.dralatix.inspire2015.R;
import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.utility.BitmapDrawableUtility;
import com.dralatix.utility.picasso.CropCircleTransformation;
import com.dralatix.utility.picasso.QPic;
import com.squareup.picasso.Transformation;

public class MyAttendeeRowCursorAdapter extends MyAttendeeParentRowCursorAdapter implements Filterable{

    private static final String TAG = MyAttendeeRowCursorAdapter.class.getName();

    protected ImageView mMessageButton;
    protected ImageView mProfileImageView;

    /**
     * One transformation instance is shared by every row's image load.
     */
    protected Transformation mCircleTransformation = new CropCircleTransformation();

    @SuppressWarnings("deprecation")
    public MyAttendeeRowCursorAdapter(Context context, MyAttendeeDAO qpMyAttendeeDAO,
                                      QPStyleSheet styleSheet,
                                      QPMyAttendeeComponent qpMyAttendeeComponent,
                                      Cursor c, int layout, boolean allowItemClick) {
        // Always passes autoRequery as true to the parent.
        super(context, qpMyAttendeeDAO, styleSheet, qpMyAttendeeComponent, c, layout, true, allowItemClick);
    }

    @Override
    protected void bindContents(View view, Context context, Cursor cursor) {
        // Text views are filled first; the attendee is then rebuilt here because the parent keeps
        // no reference to the objects it read.
        super.bindContents(view, context, cursor);
        QPMyAttendee myAttendee = mMyAttendeeDAO.init(cursor);
        QPAttendee attendee = mMyAttendeeDAO.getAttendeeFrom(myAttendee);

        mProfileImageView = (ImageView)view.findViewById(R.id.attendeeRowImage);
        mMessageButton= (ImageView)view.findViewById(R.id.attendeeRowMessageButton);

        mQPMyAttendeesComponent.setMessageAttendeeButtonOnClickListener(context, mMessageButton, attendee);
        // Tints the message icon with the style sheet's bar tint color.
        BitmapDrawableUtility.styleImageView(mMessageButton, styleSheet.getBarTintColor());

        // Skips the memory cache on load; the default attendee drawable shows until the image
        // arrives.
        QPic.with(context)
                .loadWithoutMemCache(attendee.getSmallImageUrl())
                .placeholder(R.drawable.image_attendee_default)
                .transform(mCircleTransformation)
                .into(mProfileImageView);

    }
}
