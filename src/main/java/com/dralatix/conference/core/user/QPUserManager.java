/*
 * Stores the signed-in attendee id and a random token in a private preferences file named
 * QPUserManager. signIn writes both in one commit, the getters read them back and give null before
 * any sign-in, and being signed in means only that a non-empty token is stored.
 */
package com.dralatix.conference.core.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dralatix.stubs.LogOnActivity;

import java.util.UUID;

/**
 * Keeps the signed-in attendee id and its token in the app's preferences.
 */
public class QPUserManager implements QPUserManagerInterface {

    private static final String KEY_ATTENDEE_ID = "attendeeId";
    private static final String KEY_TOKEN = "token";

    private final Context mContext;
    private final SharedPreferences mPreferences;

    public QPUserManager(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences("QPUserManager", Context.MODE_PRIVATE);
    }

    /** Signs the attendee in with a new token. */
    public void signIn(String attendeeId) {
        // Both keys change in one edit, and commit writes synchronously; each call replaces any
        // earlier id and issues a fresh random UUID token.
        mPreferences.edit().putString(KEY_ATTENDEE_ID, attendeeId)
                .putString(KEY_TOKEN, UUID.randomUUID().toString()).commit();
    }

    @Override
    public String getUserAttendeeId() {
        return mPreferences.getString(KEY_ATTENDEE_ID, null);
    }

    @Override
    public String getUserAuthenticationToken() {
        return mPreferences.getString(KEY_TOKEN, null);
    }

    @Override
    public boolean getUserLoggedIn() {
        // Only the token decides: a stored id with no token counts as signed out.
        return !TextUtils.isEmpty(getUserAuthenticationToken());
    }

    @Override
    public Intent getLogOnView() {
        Intent intent = new Intent(mContext, LogOnActivity.class);
        intent.putExtra("component_id", "logOn");
        return intent;
    }
}
