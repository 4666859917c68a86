/*
 * Serializes each body on the caller's thread, then runs the POST, any replay of cached requests
 * and the parsing of the reply as one task on a single worker thread; deliver posts the outcome to
 * the main looper. The cached-request list is the only state shared between calls, and each access
 * holds its lock. Replays run only after a reply has arrived and parsed as JSON, and before that
 * reply's callback.
 */
package com.dralatix.core.networking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dralatix.core.networking.retrofit.QPJsonRequestBody;
import com.dralatix.core.tools.log.QL;
import com.dralatix.quickstart.localization.L;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts JSON-RPC requests over HTTP on a background thread and hands the "result" JSON, or the
 * server's error, to the callback on the main thread. A request marked cacheRequired that can't
 * reach the server is kept and sent again after the next call that gets through.
 */
public class NetworkManagerImpl implements NetworkManagerInterface {

    /**
     * One thread, so requests go out one at a time in call order, with replays between them.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler;
    private final List<Request> mCachedRequests = new ArrayList<Request>();

    /**
     * All that a later resend needs; the body is already a JSON string.
     */
    private static class Request {
        String url;
        NetworkContext context;
        String body;
        Map<String, String> headers;
    }

    public NetworkManagerImpl(Context context) {
        mMainHandler = new Handler(context.getMainLooper());
    }

    @Override
    public void callRPCMethodName(String url, NetworkContext networkContext, QPJsonRequestBody requestBody,
                                  Map<String, String> headers, final NetworkCompletionCallback callback) {
        final Request request = new Request();
        request.url = url;
        request.context = networkContext;
        request.headers = headers;
        try {
            // A body that can't be serialized is reported at once, and is never sent or cached.
            request.body = requestBody.toJSONObject().toString();
        } catch (Exception e) {
            deliver(callback, null, new NetworkManagerException(e.getMessage(), e));
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                NetworkManagerException error = null;
                try {
                    // A reply that isn't JSON throws here and reaches the last catch, without
                    // caching.
                    JSONObject response = new JSONObject(post(request));
                    sendCachedRequests();
                    if (response.has("error")) {
                        // An error object without a message gives an exception with an empty
                        // message.
                        error = new NetworkManagerException(response.getJSONObject("error").optString("message"), null);
                    } else {
                        // A missing result throws and is reported as an error; a string result
                        // comes back without its quotes, and a number 5 comes back as "5".
                        result = response.get("result").toString();
                    }
                } catch (IOException e) {
                    // Covers an unreachable server and any status other than 200, which post
                    // raises as IOException.
                    String message = e.toString();
                    if (request.context.cacheRequired) {
                        synchronized (mCachedRequests) {
                            mCachedRequests.add(request);
                        }
                        // When the request was kept, callers get this key's name instead of the
                        // exception text.
                        message = L.ALERT_MESSAGE_CACHED.name();
                    }
                    error = new NetworkManagerException(message, e);
                } catch (Exception e) {
                    error = new NetworkManagerException(e.toString(), e);
                }
                // Exactly one of result and error is non-null here.
                deliver(callback, result, error);
            }
        });
    }

    private void deliver(final NetworkCompletionCallback callback, final String result, final NetworkManagerException e) {
        if (callback != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.done(result, e);
                }
            });
        }
    }

    private void sendCachedRequests() {
        List<Request> cached;
        synchronized (mCachedRequests) {
            // Copy and clear under the lock, so no network I/O runs while it is held.
            cached = new ArrayList<Request>(mCachedRequests);
            mCachedRequests.clear();
        }
        for (Request request : cached) {
            try {
                post(request);
            } catch (IOException e) {
                QL.with(this).e("Cached request failed again; it is kept.", e);
                synchronized (mCachedRequests) {
                    // A request that fails again waits for the next call that gets through.
                    mCachedRequests.add(request);
                }
            }
        }
    }

    private String post(Request request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("appId", request.context.getAppId());
            connection.setRequestProperty("attendeeId", request.context.attendeeId);
            // Set after the defaults, so an extra header named appId or attendeeId replaces the
            // value from the context.
            if (request.headers != null) {
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            OutputStream out = connection.getOutputStream();
            out.write(request.body.getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            // The \A delimiter reads the whole body as one token.
            String response = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            return response;
        } finally {
            connection.disconnect();
        }
    }
}
