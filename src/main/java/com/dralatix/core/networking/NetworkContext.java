package com.dralatix.core.networking;

/**
 * Who makes an RPC, and whether the request is kept for later when the server can't be reached.
 */
public class NetworkContext {

    private String appId;
    public String attendeeId;
    public String callbackKey;
    public boolean cacheRequired;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
