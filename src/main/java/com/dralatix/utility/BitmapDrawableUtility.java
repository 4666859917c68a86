package com.dralatix.utility;

import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * Tints images in the event's colours.
 */
public class BitmapDrawableUtility {

    public static void styleImageView(ImageView imageView, int color) {
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
