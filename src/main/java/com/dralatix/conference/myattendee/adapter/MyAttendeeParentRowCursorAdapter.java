/*
 * Binds rows of the user's saved-attendee list and filters them. Each row's cursor position
 * becomes a QPMyAttendee through the DAO, and that record leads to the linked QPAttendee. The
 * attendee's name, title and company fill the three text views, each only when the component marks
 * that profile field visible. Filtering asks the DAO for a name or company match based on the
 * adapter's search type. Section headers group rows by the upper-cased first letter of the last
 * name, and subclasses add further views after bindContents.
 */
package com.dralatix.conference.myattendee.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.dralatix.adapter.QMCursorAdapter;
import com.dralatix.conference.attendees.model.MY_PROFILE_OPTION_KEY_VIEW_HOLDER_MAP;
import com.dralatix.conference.attendees.model.QPAttendee;
import com.dralatix.conference.myattendee.QPMyAttendeeComponent;
import com.dralatix.conference.myattendee.dao.MyAttendeeDAO;
import com.dralatix.conference.myattendee.model.QPMyAttendee;
import com.dralatix.conference.myattendee.search.MyAttendeeSearchActivity;
import com.dralatix.inspire2015.R;
import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.utility.TextUtility;

public abstract class MyAttendeeParentRowCursorAdapter extends QMCursorAdapter {

    /**
     * Hold the views of the row bound most recently; bindContents reassigns them on every bind, so
     * styleContents styles whichever row they point to at that moment.
     */
    protected TextView mNameTextView;
    protected TextView mTitleTextView;
    protected TextView mCompanyTextView;

    /**
     * Decides which profile fields each row shows.
     */
    protected QPMyAttendeeComponent mQPMyAttendeesComponent;
	protected MyAttendeeDAO mMyAttendeeDAO;

	@SuppressWarnings("deprecation")
	public MyAttendeeParentRowCursorAdapter(Context context, MyAttendeeDAO qpMyAttendeeDAO,
			QPStyleSheet styleSheet, QPMyAttendeeComponent qpMyAttendeesComponent,
                                            Cursor c, int layout, boolean autoRequery, boolean allowItemClick) {
		super(context, styleSheet, c, layout, autoRequery, allowItemClick);
		// Starts on the name filter. runQueryOnBackgroundThread maps SEARCH_COMPANY to company and
		// sends every other value back to name.
		setSearchType(MyAttendeeSearchActivity.SEARCH_NAME);
		mQPMyAttendeesComponent = qpMyAttendeesComponent;
		mMyAttendeeDAO = qpMyAttendeeDAO;
	}

    @Override
    protected void styleContents() {
        // Name uses the title size, primary color and light sans face; title and company use the
        // secondary size and color.
        TextUtility.setTextStyle(mNameTextView, styleSheet.getAttendeeTitleTextSize(), styleSheet.getPrimaryColor(), styleSheet.getSansSerifLightTypeface());
        TextUtility.setTextStyle(mTitleTextView, styleSheet.getAttendeeSecondaryTextSize(), styleSheet.getSecondaryColor(),styleSheet.getSansSerifTypeface());
        TextUtility.setTextStyle(mCompanyTextView, styleSheet.getAttendeeSecondaryTextSize(), styleSheet.getSecondaryColor(), styleSheet.getSansSerifLightTypeface());

    }

    @Override
	protected void bindContents(View view, Context context, Cursor cursor) {
        // Reads the record at the cursor's current row, then builds the conference attendee it
        // links to; the displayed fields come from that attendee, not from the saved record.
        QPMyAttendee myAttendee = mMyAttendeeDAO.init(cursor);
        QPAttendee attendee = mMyAttendeeDAO.getAttendeeFrom(myAttendee);
        mNameTextView = (TextView)view.findViewById(R.id.attendeeRowName);
        mTitleTextView = (TextView)view.findViewById(R.id.attendeeRowTitle);
        mCompanyTextView = (TextView)view.findViewById(R.id.attendeeRowCompany);

        // Stays empty when the first name is hidden, so a recycled row's name view is overwritten
        // instead of keeping the previous row's text.
        String firstPartOfName = "";
        if(mQPMyAttendeesComponent.isFieldVisible(MY_PROFILE_OPTION_KEY_VIEW_HOLDER_MAP.firstName.name())){
            firstPartOfName = attendee.getFirstName() + " ";
        }
        // The first-name prefix is set first, so the row still shows it when the last name is
        // hidden. The spanned name below, the prefix and the last name, replaces it.
        TextUtility.setText(mNameTextView, firstPartOfName);
        if(mQPMyAttendeesComponent.isFieldVisible(MY_PROFILE_OPTION_KEY_VIEW_HOLDER_MAP.lastName.name())){
            SpannableString attendeeNameString = new SpannableString(firstPartOfName + attendee.getLastName());
            // Bold runs from the end of the first-name prefix to the end of the last name. With
            // the prefix "Ada " it starts at index 4; with the first name hidden it starts at 0.
            attendeeNameString.setSpan(new StyleSpan(Typeface.BOLD),firstPartOfName.length(), attendeeNameString.length(), 0);
            TextUtility.setText(mNameTextView, attendeeNameString);
        }

        // Hidden title or company is still written as an empty string, which clears text left from
        // the row this view showed before.
        String attendeeTitle = "";
        if(mQPMyAttendeesComponent.isFieldVisible(MY_PROFILE_OPTION_KEY_VIEW_HOLDER_MAP.title.name())){
            attendeeTitle =  attendee.getTitle();
        }
        TextUtility.setText(mTitleTextView, attendeeTitle);

        String attendeeCompany = "";
        if(mQPMyAttendeesComponent.isFieldVisible(MY_PROFILE_OPTION_KEY_VIEW_HOLDER_MAP.company.name())){
            attendeeCompany = attendee.getCompany();
        }
        TextUtility.setText(mCompanyTextView, attendeeCompany);

	}

    /**
     * A FilterQueryProvider, when set, takes over entirely and no count is reported; otherwise the
     * DAO query runs and its row count goes to sendMessageHandle.
     */
    public Cursor runQueryOnBackgroundThread(CharSequence filterString) {
        final Cursor toReturn;
        if (getFilterQueryProvider() != null) {
            toReturn = getFilterQueryProvider().runQuery(filterString);
        } else {
            switch (getSearchType()) {
                case MyAttendeeSearchActivity.SEARCH_NAME:
                    toReturn = mMyAttendeeDAO.getMyAttendeesFilterByName(filterString.toString());
                    break;
                case MyAttendeeSearchActivity.SEARCH_COMPANY:
                    toReturn = mMyAttendeeDAO.getMyAttendeesFilterByCompany(filterString.toString());
                    break;
                default:
                    toReturn = mMyAttendeeDAO.getMyAttendeesFilterByName(filterString.toString());
                    break;
            }
            sendMessageHandle(toReturn.getCount());
        }
        return toReturn;
    }

    /**
     * Rows whose last name starts with the same letter share an id and so one header: "lovelace"
     * gives "L", and a one-character string hashes to its char code, 76. An empty or null last
     * name gives 0.
     */
    @Override
    public long getHeaderId(int position) {
    	QPMyAttendee myAttendee = mMyAttendeeDAO.init(getCursor(), position);
        QPAttendee attendee = mMyAttendeeDAO.getAttendeeFrom(myAttendee);
        String lastName = attendee.getLastName();
        if (TextUtils.isEmpty(lastName)) {
            return 0;
        } else {
            String firstChar = lastName.substring(0,1).toUpperCase();
            return firstChar.hashCode();
        }
    }
    
    /**
     * Uses the same first-letter rule as getHeaderId so header text matches its group, with "" for
     * the group whose id is 0.
     */
    @Override
    protected String getHeaderViewText(int position) {
    	QPMyAttendee myAttendee = mMyAttendeeDAO.init(getCursor(), position);
        QPAttendee attendee = mMyAttendeeDAO.getAttendeeFrom(myAttendee);
        String lastName = attendee.getLastName();
        if (TextUtils.isEmpty(lastName)) {
            return "";
        } else {
            return lastName.substring(0,1).toUpperCase();
        }
	}
}
