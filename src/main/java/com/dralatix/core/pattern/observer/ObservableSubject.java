package com.dralatix.core.pattern.observer;

import android.os.Handler;

/**
 * A host that its parts observe: each registers a handler under its tag and unregisters it when
 * it is destroyed, and the host sends every registered handler its messages.
 */
public interface ObservableSubject {

    void registerObserver(String tag, Handler handler);

    void unregisterObserver(String tag);

    void notifyObservers(int what);
}
