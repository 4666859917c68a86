package com.dralatix.quickstart.configuration.event;

import org.json.JSONObject;

/**
 * One entry of a component's "listItems" in the event config: the settings of one list field.
 */
public class QPListItem {

    private final JSONObject mFields;

    public QPListItem(JSONObject fields) {
        mFields = fields;
    }

    public String getField(String name) {
        return mFields.isNull(name) ? null : mFields.optString(name);
    }
}
