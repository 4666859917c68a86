/*
 * Reads text sizes and colours from the event config's styleSheet object, falling back to fixed
 * defaults key by key. Nothing is cached: each getter reads the JSON again on every call, and the
 * typefaces are looked up by family name each time.
 */
package com.dralatix.qmstylesheet;

import android.graphics.Color;
import android.graphics.Typeface;

import org.json.JSONObject;

/**
 * The event's text sizes, colours and typefaces, from the event config's "styleSheet" with plain
 * defaults.
 */
public class QPStyleSheet {

    private final JSONObject mStyle;

    public QPStyleSheet(JSONObject style) {
        // A null style becomes an empty object, so every getter then returns its default.
        mStyle = style == null ? new JSONObject() : style;
    }

    private float getSize(String name, double defaultSize) {
        // A missing key gives the default; for example, with no attendeeTitleTextSize key the
        // result is 17f.
        return (float) mStyle.optDouble(name, defaultSize);
    }

    private int getColor(String name, String defaultColor) {
        // A missing key gives the default colour, but a value that is present and malformed makes
        // Color.parseColor throw IllegalArgumentException instead of falling back.
        return Color.parseColor(mStyle.optString(name, defaultColor));
    }

    public float getDefaultTextSize() {
        return getSize("defaultTextSize", 15);
    }

    public float getAttendeeTitleTextSize() {
        return getSize("attendeeTitleTextSize", 17);
    }

    public float getAttendeeSecondaryTextSize() {
        return getSize("attendeeSecondaryTextSize", 13);
    }

    public int getPrimaryColor() {
        return getColor("primaryColor", "#212121");
    }

    public int getSecondaryColor() {
        return getColor("secondaryColor", "#616161");
    }

    public int getBarTintColor() {
        return getColor("barTintColor", "#1565C0");
    }

    public Typeface getSansSerifTypeface() {
        // Creates a new Typeface for the named family on each call.
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public Typeface getSansSerifLightTypeface() {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }
}
