package com.dralatix.core.data;

/**
 * Names the kind of object a DAO serves.
 */
public interface QPObjectTypeNameProvider {
    String getObjectTypeName();
}
