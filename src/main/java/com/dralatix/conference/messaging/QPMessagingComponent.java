/*
 * Builds a MessageDAO in setup and hands it out to the message screens. Both the main view and
 * search open MessageSearchActivity, and the detail intent opens MessageDetailsActivity.
 */
package com.dralatix.conference.messaging;

import android.content.Context;
import android.content.Intent;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.conference.messaging.dao.MessageDAO;
import com.dralatix.conference.messaging.view.MessageDetailsActivity;
import com.dralatix.conference.messaging.view.search.MessageSearchActivity;
import com.dralatix.core.database.QPObject;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * The user's messages: their search and a view of one message.
 */
public class QPMessagingComponent extends QPComponent {

    /**
     * Null until setup; MessageDetailsActivity reads it through getMessageDAO.
     */
    private MessageDAO mMessageDAO;

    public QPMessagingComponent(Context context, QPQuickEvent quickEvent, ObjectGraph appObjectGraph) {
        super(context, quickEvent, appObjectGraph);
    }

    public static String getComponentName() {
        return "Messaging";
    }

    @Override
    public void setup(Context context) {
        mMessageDAO = new MessageDAO(getQPQuickEvent().getQPContext());
    }

    public MessageDAO getMessageDAO() {
        return mMessageDAO;
    }

    @Override
    public Intent getSearchIntent(Context context) {
        // The SEARCH_INDEX extra is set to 1 on every search intent.
        return getComponentIntent(context, MessageSearchActivity.class).putExtra(QMBundleKeys.SEARCH_INDEX, 1);
    }

    @Override
    public Intent getMainViewIntent(Context context) {
        // Main view and search share one screen, so the main view carries SEARCH_INDEX 1 as well.
        return getSearchIntent(context);
    }

    @Override
    public Intent getDetailIntent(Context context, QPObject qpObject) {
        // The qpObject is not put on the intent. MessageDetailsActivity reads "ID" and "folder"
        // extras, so the caller has to add them.
        return getComponentIntent(context, MessageDetailsActivity.class);
    }
}
