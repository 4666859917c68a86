package com.dralatix.core.networking;

/**
 * Gets an RPC's result JSON, or the exception that stopped the call.
 */
public interface NetworkCompletionCallback {
    void done(String result, NetworkManagerException e);
}
