/*
 * Keys for the event's localized texts. Each lookup passes the constant's name() to the running
 * event's locale manager, which returns the event's text or the default and formats any arguments
 * into it.
 */
package com.dralatix.quickstart.localization;

import com.dralatix.application.QMApplication;

/**
 * Keys of the event's localized texts. The static lookups use the running event's texts.
 */
public enum L {
    ALERT_ADD_MESSAGE, ALERT_ATTENDEE_ADDED_SUCCESFULLY, ALERT_ATTENDEE_REMOVED_SUCCESFULLY,
    ALERT_CONNECTION_ERROR_MESSAGE, ALERT_FIELD_MISSING_TITLE, ALERT_MESSAGE_CACHED,
    ALERT_MY_ATTENDEES_ADD_MESSAGE, ALERT_NO, ALERT_NO_CONNECTION_GAME_MESSAGE,
    ALERT_QRCODE_INVALID_MESSAGE, ALERT_REMOVE_MESSAGE, ALERT_YES, BUTTON_CANCEL, BUTTON_OK,
    BUTTON_SUBMIT, LABEL_ADD_TO_COMPONENT, LABEL_COMPANY, LABEL_CONTACT, LABEL_DETAILS,
    LABEL_EMPTY_MY_ATTENDEE_MESSAGE, LABEL_GAME_CHECKIN_PIN_INSTRUCTION, LABEL_GAME_CHECKIN_TITLE,
    LABEL_GAME_QR_ZONE, LABEL_INSTRUCTIONS, LABEL_INVALID_QR_MSG, LABEL_LEADERBOARD,
    LABEL_REMOVE_FROM_COMPONENT, LABEL_SEARCH, LABEL_SEARCH_MESSAGE_FROM,
    LABEL_SEARCH_MESSAGE_SUBJECT, LABEL_SEARCH_MESSAGE_TO, LABEL_SEARCH_NAME, LABEL_SEARCH_RESULTS,
    LABEL_SCAN_QR_CODE;

    public static String getString(L key, String defaultText, Object... args) {
        // The key text is the constant's name, so BUTTON_OK looks up BUTTON_OK in the strings
        // object.
        return getString(key.name(), defaultText, args);
    }

    public static String getString(String key, String defaultText, Object... args) {
        // Needs QMApplication's event to be built; before that, getQPQuickEvent has no event to
        // ask.
        return QMApplication.getQPQuickEvent().getLocaler().getString(key, defaultText, args);
    }
}
