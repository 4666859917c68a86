/*
 * Declares the one RPC call; implementations report the outcome through the callback rather than
 * through a return value.
 */
package com.dralatix.core.networking;

import com.dralatix.core.networking.retrofit.QPJsonRequestBody;

import java.util.Map;

/**
 * Sends JSON-RPC requests to the event server.
 */
public interface NetworkManagerInterface {

    void callRPCMethodName(String url, NetworkContext networkContext, QPJsonRequestBody requestBody,
                           Map<String, String> headers, NetworkCompletionCallback callback);
}
