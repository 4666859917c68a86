/*
 * Creates a bare TextView in code as the whole content view and titles the screen with the
 * "folder" extra. It loads the message named by the "ID" long extra through the messaging
 * component's DAO and shows its four fields, one per line.
 */
package com.dralatix.conference.messaging.view;

import android.os.Bundle;
import android.widget.TextView;

import com.dralatix.conference.messaging.QPMessagingComponent;
import com.dralatix.conference.messaging.model.QPMessage;
import com.dralatix.qmactivity.QMActionBarFragmentActivity;

/**
 * A plain view of the message ID: sender, recipient, subject and body, titled with its folder.
 */
public class MessageDetailsActivity extends QMActionBarFragmentActivity {

    private TextView mMessageTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout file is used; this one view is the screen.
        mMessageTextView = new TextView(this);
        setContentView(mMessageTextView);
        setTitle(getIntent().getStringExtra("folder"));
        styleViews();
        bindContents();
    }

    @Override
    protected void styleViews() {
        mMessageTextView.setTextColor(styleSheet.getPrimaryColor());
    }

    @Override
    protected void bindContents() {
        // qpComponent must be a QPMessagingComponent or the cast throws; a missing "ID" extra
        // loads row 0.
        QPMessage message = ((QPMessagingComponent) qpComponent).getMessageDAO().init(getIntent().getLongExtra("ID", 0));
        // A blank line sets the body apart; a null field shows as "null" through string
        // concatenation.
        mMessageTextView.setText(message.getFromName() + "\n" + message.getToName() + "\n"
                + message.getSubject() + "\n\n" + message.getBody());
    }
}
