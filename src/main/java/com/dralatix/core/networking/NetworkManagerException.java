package com.dralatix.core.networking;

/**
 * An RPC that failed: the server's error, or a connection that could not be made.
 */
public class NetworkManagerException extends Exception {

    public NetworkManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}
