/*
 * Holds one JSON-RPC call and turns it into the JSON-RPC 2.0 envelope that is sent as the POST
 * body.
 */
package com.dralatix.core.networking.retrofit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The body of one JSON-RPC request.
 */
public class QPJsonRequestBody {

    public String method;
    public String id;
    public List<Object> params;

    public JSONObject toJSONObject() throws JSONException {
        return new JSONObject().put("jsonrpc", "2.0").put("method", method).put("id", id)
                .put("params", new JSONArray(params));
    }
}
