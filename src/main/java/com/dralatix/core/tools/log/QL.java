package com.dralatix.core.tools.log;

import android.util.Log;

/**
 * Logging tagged with the caller's class, or with a key given to it.
 */
public class QL {

    private String mTag;

    public static QL with(Object caller) {
        QL ql = new QL();
        ql.mTag = caller.getClass().getSimpleName();
        return ql;
    }

    public QL key(String key) {
        mTag = key;
        return this;
    }

    public void e(String message) {
        Log.e(mTag, message);
    }

    public void e(String message, Throwable throwable) {
        Log.e(mTag, message, throwable);
    }

    public void i(String message) {
        Log.i(mTag, message);
    }
}
