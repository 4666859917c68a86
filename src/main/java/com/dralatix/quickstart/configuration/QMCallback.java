package com.dralatix.quickstart.configuration;

/**
 * Reports the end of an asynchronous job: its result, or the exception that stopped it.
 */
public interface QMCallback<T> {
    void done(T result, Exception e);
}
