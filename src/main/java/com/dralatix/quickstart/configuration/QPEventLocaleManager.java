package com.dralatix.quickstart.configuration;

import com.dralatix.quickstart.localization.L;

import org.json.JSONObject;

/**
 * Texts of the event config's "strings" object, keyed by L names. Arguments are formatted into the
 * text found or into the default.
 */
public class QPEventLocaleManager implements QPLocaleAccessor {

    private final JSONObject mStrings;

    public QPEventLocaleManager(JSONObject strings) {
        mStrings = strings == null ? new JSONObject() : strings;
    }

    @Override
    public String getString(L key, String defaultText, Object... args) {
        return getString(key.name(), defaultText, args);
    }

    public String getString(String key, String defaultText, Object... args) {
        String text = key == null ? defaultText : mStrings.optString(key, defaultText);
        return args.length == 0 || text == null ? text : String.format(text, args);
    }
}
