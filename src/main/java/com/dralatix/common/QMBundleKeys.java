package com.dralatix.common;

/**
 * Keys of the extras and arguments that screens hand each other.
 */
public class QMBundleKeys {
    public static final String APPLICATION_START_REQUEST_FOR_LOGIN = "applicationStartRequestForLogin";
    public static final String FRAGMENT_NAME_TAG = "fragmentNameTag";
    public static final String SEARCH_MESSAGE_FOLDER = "searchMessageFolder";
    public static final String SEARCH_INDEX = "searchIndex";
}
