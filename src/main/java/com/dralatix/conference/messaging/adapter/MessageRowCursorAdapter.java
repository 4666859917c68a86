/*
 * Turns each cursor row into a QPMessage through MessageDAO and shows its sender, recipient and
 * subject. Filtering runs a LIKE query limited to the adapter's folder, on the column picked by
 * the search type. The match count is reported through sendMessageHandle before the cursor is
 * returned.
 */
package com.dralatix.conference.messaging.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.dralatix.adapter.QMCursorAdapter;
import com.dralatix.conference.messaging.dao.MessageDAO;
import com.dralatix.conference.messaging.model.QPMessage;
import com.dralatix.inspire2015.R;
import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.utility.TextUtility;

/**
 * Messages of one folder. Search type 2 finds by recipient, 3 by subject, any other by sender.
 */
public class MessageRowCursorAdapter extends QMCursorAdapter {

    private final MessageDAO mMessageDAO;
    /**
     * Every filter query is limited to this folder.
     */
    private final String mFolder;
    /**
     * These three fields hold the views of the row bound last; styleContents styles whichever
     * views they hold at that time.
     */
    private TextView mSenderTextView;
    private TextView mRecipientTextView;
    private TextView mSubjectTextView;

    @SuppressWarnings("deprecation")
    public MessageRowCursorAdapter(Context context, MessageDAO messageDAO, QPStyleSheet styleSheet,
                                   Cursor c, int layout, String folder) {
        super(context, styleSheet, c, layout, true, true);
        mMessageDAO = messageDAO;
        mFolder = folder;
    }

    @Override
    protected void styleContents() {
        TextUtility.setTextStyle(mSenderTextView, styleSheet.getDefaultTextSize(), styleSheet.getPrimaryColor(), styleSheet.getSansSerifTypeface());
        TextUtility.setTextStyle(mRecipientTextView, styleSheet.getAttendeeSecondaryTextSize(), styleSheet.getSecondaryColor(), styleSheet.getSansSerifLightTypeface());
        TextUtility.setTextStyle(mSubjectTextView, styleSheet.getAttendeeSecondaryTextSize(), styleSheet.getSecondaryColor(), styleSheet.getSansSerifTypeface());
    }

    @Override
    protected void bindContents(View view, Context context, Cursor cursor) {
        // Wraps the current cursor row; the getters below read from its data mapper.
        QPMessage message = mMessageDAO.init(cursor);
        mSenderTextView = (TextView) view.findViewById(R.id.messageRowSender);
        mRecipientTextView = (TextView) view.findViewById(R.id.messageRowRecipient);
        mSubjectTextView = (TextView) view.findViewById(R.id.messageRowSubject);
        TextUtility.setText(mSenderTextView, message.getFromName());
        TextUtility.setText(mRecipientTextView, message.getToName());
        TextUtility.setText(mSubjectTextView, message.getSubject());
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence filterString) {
        // Worked example: search type 3 with filter "ag" queries subject LIKE "%ag%" in mFolder.
        // Types 1, 0 or 7 all fall to fromName.
        String column;
        switch (getSearchType()) {
            case 2:
                column = QPMessage.ToName;
                break;
            case 3:
                column = QPMessage.Subject;
                break;
            default:
                column = QPMessage.FromName;
                break;
        }
        // The filter text is wrapped in % on both sides by the DAO, so it matches anywhere in the
        // column.
        Cursor result = mMessageDAO.getMessagesFilterBy(mFolder, column, filterString.toString());
        // The match count is sent before the cursor is handed back.
        sendMessageHandle(result.getCount());
        return result;
    }
}
