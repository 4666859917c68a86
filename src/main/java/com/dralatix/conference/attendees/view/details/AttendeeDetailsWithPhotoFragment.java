/*
 * Shows one attendee, looked up by the attendeeId string in its arguments, with a photo, name,
 * title, company and three link rows. onCreateView calls the base fragment first, then loads the
 * attendee through the Attendees component's DAO, finds the text views in mView, and styles and
 * binds them in that order. Each link row is hidden when its value is empty; a tap first reports
 * the value to the host activity, then starts a mail, dial or view intent.
 */
package com.dralatix.conference.attendees.view.details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatix.conference.attendees.QPAttendeesComponent;
import com.dralatix.conference.attendees.model.QPAttendee;
import com.dralatix.inspire2015.R;
import com.dralatix.qmactivity.QMFragment;
import com.dralatix.utility.TextUtility;
import com.dralatix.utility.picasso.CropCircleTransformation;
import com.dralatix.utility.picasso.QPic;

/**
 * An attendee's photo, name, title and company, with email, phone and web links. A link tap tells
 * the host, then opens the platform's mail, dial or browser screen.
 */
public class AttendeeDetailsWithPhotoFragment extends QMFragment {

    /**
     * Key of the attendeeId in the fragment arguments, which the platform keeps when the fragment
     * is re-created, so the id survives too.
     */
    private static final String ARG_OBJECT_ID = "objectId";

    private QPAttendee mAttendee;
    private TextView mNameTextView;
    private TextView mTitleTextView;
    private TextView mCompanyTextView;

    /**
     * Use this rather than the constructor so the id lands in the arguments that onCreateView
     * reads.
     */
    public static AttendeeDetailsWithPhotoFragment newInstance(String objectId) {
        AttendeeDetailsWithPhotoFragment fragment = new AttendeeDetailsWithPhotoFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_OBJECT_ID, objectId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_attendee_details;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        QPAttendeesComponent attendeesComponent = (QPAttendeesComponent) getQPQuickEvent()
                .getQPComponentsByName().get(QPAttendeesComponent.getComponentName());
        // The Attendees component's setup must have run, or its DAO is null here.
        mAttendee = attendeesComponent.getQPAttendeeDAO().init(getArguments().getString(ARG_OBJECT_ID));
        mNameTextView = (TextView) mView.findViewById(R.id.attendeeDetailsName);
        mTitleTextView = (TextView) mView.findViewById(R.id.attendeeDetailsTitle);
        mCompanyTextView = (TextView) mView.findViewById(R.id.attendeeDetailsCompany);
        // Both calls need the three text views found just above, so they come after the lookups.
        styleViews();
        bindContents();
        return mView;
    }

    @Override
    protected void styleViews() {
        TextUtility.setTextStyle(mNameTextView, styleSheet.getAttendeeTitleTextSize(), styleSheet.getPrimaryColor(), styleSheet.getSansSerifLightTypeface());
        TextUtility.setTextStyle(mTitleTextView, styleSheet.getAttendeeSecondaryTextSize(), styleSheet.getSecondaryColor(), styleSheet.getSansSerifTypeface());
        TextUtility.setTextStyle(mCompanyTextView, styleSheet.getAttendeeSecondaryTextSize(), styleSheet.getSecondaryColor(), styleSheet.getSansSerifLightTypeface());
    }

    @Override
    protected void bindContents() {
        // A new circle transformation is made on each bind; the default attendee image shows until
        // the photo loads.
        QPic.with(mContext)
                .loadWithoutMemCache(mAttendee.getSmallImageUrl())
                .placeholder(R.drawable.image_attendee_default)
                .transform(new CropCircleTransformation())
                .into((ImageView) mView.findViewById(R.id.attendeeDetailsImage));
        TextUtility.setText(mNameTextView, mAttendee.getFullName());
        TextUtility.setText(mTitleTextView, mAttendee.getTitle());
        TextUtility.setText(mCompanyTextView, mAttendee.getCompany());
        bindLink(R.id.attendeeDetailsEmail, mAttendee.getEmail());
        bindLink(R.id.attendeeDetailsPhone, mAttendee.getPhone());
        bindLink(R.id.attendeeDetailsWebsite, mAttendee.getWebsite());
    }

    /**
     * viewId both finds the row and decides, on tap, which host callback and intent run; any id
     * other than the email and phone ids is handled as a web link.
     */
    private void bindLink(final int viewId, final String value) {
        TextView linkView = (TextView) mView.findViewById(viewId);
        TextUtility.setText(linkView, value);
        // Null or empty values hide the row, so no tap can start an intent with an empty value.
        linkView.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity must implement TextUtility.TextUtilsCallback, or this cast
                // throws ClassCastException on the tap.
                TextUtility.TextUtilsCallback host = (TextUtility.TextUtilsCallback) getActivity();
                Intent intent;
                if (viewId == R.id.attendeeDetailsEmail) {
                    host.emailClicked(value);
                    intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + value));
                } else if (viewId == R.id.attendeeDetailsPhone) {
                    host.phoneClicked(value);
                    // Example: phone 5550100 becomes tel:5550100, and ACTION_DIAL opens the dialer
                    // with that number without placing the call.
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + value));
                } else {
                    host.urlClicked(value);
                    // The website value is parsed as stored, with no scheme added.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
                }
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // intent.
                startActivity(intent);
            }
        });
    }
}
