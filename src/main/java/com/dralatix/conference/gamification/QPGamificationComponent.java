/*
 * Builds a GameActivityDAO and fetches the app's network manager in setup, which must run before
 * the DAO getter or submitGameActivity are used. The main view is the game list.
 * submitGameActivity puts the event's app id and the user's attendee id in a network context. It
 * builds a request body naming the method, a numeric id and positional params. It posts both to
 * the URL the event maps to that method name, and turns the reply into a Bundle of two texts for
 * the callback.
 */
package com.dralatix.conference.gamification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dralatix.conference.gamification.dao.GameActivityDAO;
import com.dralatix.conference.gamification.view.GameListFragmentActivity;
import com.dralatix.core.networking.NetworkCompletionCallback;
import com.dralatix.core.networking.NetworkContext;
import com.dralatix.core.networking.NetworkManagerException;
import com.dralatix.core.networking.NetworkManagerInterface;
import com.dralatix.core.networking.retrofit.QPJsonRequestBody;
import com.dralatix.quickstart.configuration.QMGamificationCallback;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The event's game: the game list, and codes submitted to the server.
 */
public class QPGamificationComponent extends QPComponent {

    /**
     * Sent as the body's method and also used to look up the RPC URL, so both must stay in step.
     */
    private static final String RPC_SUBMIT_GAME_ACTIVITY = "submitGameActivity";
    /**
     * Request id, sent as the string "4301".
     */
    private static final int RPC_SUBMIT_GAME_ACTIVITY_ID = 4301;

    /**
     * Null until setup runs.
     */
    private GameActivityDAO mGameActivityDAO;
    /**
     * Looked up from the app's object graph in setup; submitGameActivity dereferences it, so
     * calling it before setup throws NullPointerException.
     */
    private NetworkManagerInterface mNetworkManager;

    public QPGamificationComponent(Context context, QPQuickEvent quickEvent, ObjectGraph appObjectGraph) {
        super(context, quickEvent, appObjectGraph);
    }

    public static String getComponentName() {
        return "Gamification";
    }

    @Override
    public void setup(Context context) {
        // The DAO queries the event's database context, taken from the quick event.
        mGameActivityDAO = new GameActivityDAO(getQPQuickEvent().getQPContext());
        mNetworkManager = getAppObjectGraph().get(NetworkManagerInterface.class);
    }

    public GameActivityDAO getGameActivityDAO() {
        return mGameActivityDAO;
    }

    @Override
    public Intent getMainViewIntent(Context context) {
        return getComponentIntent(context, GameListFragmentActivity.class);
    }

    /**
     * Sends a scanned or typed code. The reply's texts reach the callback as gameResponseText and
     * gameResponseHeaderText. Without a connection the code is kept and sent later.
     */
    public void submitGameActivity(final QMGamificationCallback<Boolean> callback, String gameActivityId, String code) {
        // Ties the call to the current app and to the signed-in user's attendee id.
        NetworkContext currentContext = new NetworkContext();
        currentContext.setAppId(getQPQuickEvent().getAppId());
        currentContext.attendeeId = getQPQuickEvent().getQPUserManager().getUserAttendeeId();
        currentContext.callbackKey = "";
        currentContext.cacheRequired = true;

        QPJsonRequestBody requestBody = new QPJsonRequestBody();
        requestBody.method = RPC_SUBMIT_GAME_ACTIVITY;
        // Concatenating with "" turns the int into the string "4301".
        requestBody.id = "" + RPC_SUBMIT_GAME_ACTIVITY_ID;
        // Params are positional: authentication token first, then the game activity id, then the
        // code.
        requestBody.params = new ArrayList<>();
        requestBody.params.add(getQPQuickEvent().getQPUserManager().getUserAuthenticationToken());
        requestBody.params.add(gameActivityId);
        requestBody.params.add(code);

        mNetworkManager.callRPCMethodName(getQPQuickEvent().getRPCUrl(RPC_SUBMIT_GAME_ACTIVITY), currentContext,
                requestBody, null, new NetworkCompletionCallback() {
                    @Override
                    public void done(String result, NetworkManagerException e) {
                        // On a network error the reply is not parsed; the callback gets false, no
                        // data and the exception.
                        if (e != null) {
                            callback.done(false, null, e);
                            return;
                        }
                        try {
                            // A reply that is not a JSON object throws here and is reported below
                            // as a failure.
                            JSONObject reply = new JSONObject(result);
                            Bundle data = new Bundle();
                            // optString gives "" for a missing key, so a valid reply without these
                            // texts still succeeds, with empty strings.
                            data.putString("gameResponseText", reply.optString("gameResponseText"));
                            data.putString("gameResponseHeaderText", reply.optString("gameResponseHeaderText"));
                            callback.done(true, data, null);
                        } catch (Exception parseException) {
                            // This catch also receives anything thrown from callback.done(true,
                            // ...) above, in which case the callback runs a second time, with
                            // false.
                            callback.done(false, null, parseException);
                        }
                    }
                });
    }
}
