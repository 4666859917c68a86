package com.dralatix.common;

/**
 * A host that its fragments tell of a pressed button or a submitted value.
 */
public interface QMButtonListener {

    void onButtonPressed();

    void onSubmitted(String value);
}
