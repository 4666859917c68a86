/*
 * Names the two RPCs. name() is sent as the method and URL key, and getMethodId() as the request
 * id.
 */
package com.dralatix.conference.myattendee.service;

public enum MYATTENDEE_RPC_METHOD_NAMES {

    getMyAttendee(4114),
    AddRemoveMyAttendee(4115);

    @Deprecated
    private final int methodId;

    MYATTENDEE_RPC_METHOD_NAMES(int methodId) {
        this.methodId = methodId;
    }

    public int getMethodId() {
        return methodId;
    }
}
