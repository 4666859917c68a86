package com.dralatix.utility.picasso;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Image loads through Picasso.
 */
public class QPic {

    private final Picasso mPicasso;

    private QPic(Context context) {
        mPicasso = Picasso.with(context);
    }

    public static QPic with(Context context) {
        return new QPic(context);
    }

    /** Loads past the memory cache; an empty URL loads nothing, so the placeholder stays. */
    public RequestCreator loadWithoutMemCache(String url) {
        return mPicasso.load(TextUtils.isEmpty(url) ? null : url)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
    }
}
