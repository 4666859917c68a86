package com.dralatix.quickstart.configuration;

import android.os.Bundle;

/**
 * Reports a game submission: its result, the server's reply texts, or the exception that stopped it.
 */
public interface QMGamificationCallback<T> {
    void done(T result, Bundle data, Exception e);
}
