package com.dralatix.quickstart.configuration;

import com.dralatix.quickstart.localization.L;

/**
 * Gives the event's text for a key, or the default when the event has none.
 */
public interface QPLocaleAccessor {
    String getString(L key, String defaultText, Object... args);
}
