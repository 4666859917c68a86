package com.dralatix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

/**
 * STAND-IN for the event server, which can't be had: a small JSON-RPC server over HTTP, at
 * /rpc/&lt;method&gt; on this machine. It keeps each attendee's My Attendee links and the game codes
 * each attendee has used, in memory. The caller is the attendeeId header; the first parameter is
 * the caller's token, and a call without one is refused.
 *
 * Methods: getMyAttendee [token]; AddRemoveMyAttendee [token, attendeeId, "Add"|"Remove"];
 * submitGameActivity [token, gameActivityId, code], with the event's codes from game_codes.json.
 *
 * Run: java ... com.dralatix.stubs.EventRpcServer [port] (8765 by default).
 */
public class EventRpcServer {

    public static final int DEFAULT_PORT = 8765;

    private final HttpServer mServer;
    private final JSONObject mGameCodes;
    /** Owner attendee id, then the favourite's attendee id, to the link. */
    private final Map<String, Map<String, JSONObject>> mLinks = new HashMap<String, Map<String, JSONObject>>();
    private final Map<String, Set<String>> mUsedCodes = new HashMap<String, Set<String>>();
    private int mLastLinkId;

    public EventRpcServer(int port, File gameCodes) throws Exception {
        mGameCodes = new JSONObject(new String(Files.readAllBytes(gameCodes.toPath()), "UTF-8"));
        mServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        mServer.createContext("/rpc/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                answer(exchange);
            }
        });
    }

    public void start() {
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void answer(HttpExchange exchange) {
        try {
            InputStream in = exchange.getRequestBody();
            JSONObject request = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            JSONObject response = new JSONObject().put("jsonrpc", "2.0").put("id", request.opt("id"));
            try {
                response.put("result", call(request.getString("method"),
                        exchange.getRequestHeaders().getFirst("attendeeId"), request.getJSONArray("params")));
            } catch (IllegalArgumentException refused) {
                response.put("error", new JSONObject().put("code", -32000).put("message", refused.getMessage()));
            }
            byte[] body = response.toString().getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    public synchronized JSONObject call(String method, String attendeeId, JSONArray params) throws Exception {
        if (params.isNull(0) || params.getString(0).isEmpty() || attendeeId == null || attendeeId.isEmpty()) {
            throw new IllegalArgumentException("Not signed in");
        }
        if (!mLinks.containsKey(attendeeId)) {
            mLinks.put(attendeeId, new LinkedHashMap<String, JSONObject>());
            mUsedCodes.put(attendeeId, new HashSet<String>());
        }
        if ("getMyAttendee".equals(method)) {
            return new JSONObject().put("myAttendees", new JSONArray(mLinks.get(attendeeId).values()));
        } else if ("AddRemoveMyAttendee".equals(method)) {
            return addRemoveMyAttendee(attendeeId, params.getString(1), params.getString(2));
        } else if ("submitGameActivity".equals(method)) {
            return submitGameActivity(attendeeId, params.getString(2));
        }
        throw new IllegalArgumentException("Unknown method " + method);
    }

    /** Adds a new link or makes the old one active again; a removed link stays, inactive. */
    private JSONObject addRemoveMyAttendee(String attendeeId, String favouriteId, String action) throws Exception {
        Map<String, JSONObject> links = mLinks.get(attendeeId);
        JSONObject link = links.get(favouriteId);
        if ("Add".equals(action)) {
            if (link == null) {
                link = new JSONObject().put("attendeeId", attendeeId).put("myAttendeeId", favouriteId)
                        .put("attendeeMyAttendeeLinkId", "link-" + (++mLastLinkId));
                links.put(favouriteId, link);
            }
            link.put("qmActive", "1");
        } else if ("Remove".equals(action) && link != null) {
            link.put("qmActive", "0");
        } else {
            throw new IllegalArgumentException("Cannot " + action + " " + favouriteId);
        }
        return new JSONObject().put("success", true);
    }

    /** A known code earns its points once per attendee; a repeat earns nothing. */
    private JSONObject submitGameActivity(String attendeeId, String code) throws Exception {
        JSONObject gameCode = mGameCodes.optJSONObject(code);
        if (gameCode == null) {
            throw new IllegalArgumentException("Unknown code " + code);
        }
        JSONObject reply = new JSONObject();
        if (mUsedCodes.get(attendeeId).add(code)) {
            reply.put("gameResponseHeaderText", "Code accepted");
            reply.put("gameResponseText", "You earned " + gameCode.getInt("points") + " points for "
                    + gameCode.getString("title") + ".");
        } else {
            reply.put("gameResponseHeaderText", "Already used");
            reply.put("gameResponseText", "You have reached the max points for " + gameCode.getString("title") + ".");
        }
        return reply;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new EventRpcServer(port, new File("stubs/server/game_codes.json")).start();
        System.out.println("Event server stand-in on http://localhost:" + port + "/rpc/");
    }
}
