package com.dralatix.utility;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts for screens.
 */
public class ActivityUtility {

    public static void showShortToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Shows the message long enough to read a sentence. */
    public static void showSmartToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
