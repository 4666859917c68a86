package com.dralatix.utility;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text helpers shared by the screens.
 */
public class TextUtility {

    /** A host told of the links a user taps. */
    public interface TextUtilsCallback {
        void emailClicked(String email);

        void phoneClicked(String phone);

        void urlClicked(String url);
    }

    public static void setTextStyle(TextView textView, float size, int color, int style) {
        setTextStyle(textView, size, color, Typeface.defaultFromStyle(style));
    }

    public static void setTextStyle(TextView textView, float size, int color, Typeface typeface) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        textView.setTextColor(color);
        textView.setTypeface(typeface);
    }

    /** Sets the text; null shows as empty. */
    public static void setText(TextView textView, CharSequence text) {
        textView.setText(text == null ? "" : text);
    }

    /** True for "true", "yes" and "1", in any case. */
    public static boolean parseString(String value) {
        return value != null && ("true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value) || "1".equals(value));
    }
}
