package com.dralatix.qrcode;

/**
 * What a scan handed back: the code's text, or null when there is none.
 */
public class IntentResult {

    private final String mContents;

    public IntentResult(String contents) {
        mContents = contents;
    }

    public String getContents() {
        return mContents;
    }
}
