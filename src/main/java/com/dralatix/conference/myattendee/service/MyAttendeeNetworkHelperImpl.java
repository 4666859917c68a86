/*
 * Calls the server's my-attendee RPCs and mirrors the result into the local MyAttendee table.
 * Adding and removing both call AddRemoveMyAttendee with the user's auth token, the attendee's
 * object id and the action "Add" or "Remove". On success, each then calls getMyAttendee with the
 * same caller callback, so the caller hears back only after the full list has been fetched and
 * stored. getMyAttendee parses the myAttendees array and hands each entry to
 * insertMyAttendeeFromJSON, which saves or deletes one row. The network manager is set by field
 * injection and must be in place before any request method runs.
 */
package com.dralatix.conference.myattendee.service;

import android.text.TextUtils;

import com.dralatix.analytics.QuickAnalytics;
import com.dralatix.conference.attendees.model.QPAttendee;
import com.dralatix.conference.myattendee.QPMyAttendeeComponent;
import com.dralatix.conference.myattendee.dao.MyAttendeeDAO;
import com.dralatix.conference.myattendee.model.QPMyAttendee;
import com.dralatix.core.networking.NetworkCompletionCallback;
import com.dralatix.core.networking.NetworkContext;
import com.dralatix.core.networking.NetworkManagerException;
import com.dralatix.core.networking.NetworkManagerInterface;
import com.dralatix.core.networking.retrofit.QPJsonRequestBody;
import com.dralatix.core.tools.log.QL;
import com.dralatix.quickstart.configuration.QMCallback;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAttendeeNetworkHelperImpl implements MyAttendeeNetworkHelper {

    private QPQuickEvent qpQuickEvent;
    @Inject
    NetworkManagerInterface networkManager;

    /**
     * Fetched once from the registered my-attendee component at construction. All local reads and
     * writes of MyAttendee rows go through it, so that component must be registered before this
     * helper is built.
     */
    private MyAttendeeDAO mMyAttendeeDAO;

    public MyAttendeeNetworkHelperImpl(QPQuickEvent qpQuickEvent) {
        this.qpQuickEvent = qpQuickEvent;
        QPMyAttendeeComponent myAttendeeComponent = (QPMyAttendeeComponent)qpQuickEvent.getQPComponentsByName().get(
                QPMyAttendeeComponent.getComponentName());
        mMyAttendeeDAO = myAttendeeComponent.getQPMyAttendeeDAO();

    }



    @Override
    public void getMyAttendee(QMCallback<Boolean> callback) {
        NetworkCompletionCallback networkCompletionCallback = getGetMyAttendeeCompletionCallback(callback);

        String url = qpQuickEvent.getRPCUrl(MYATTENDEE_RPC_METHOD_NAMES.getMyAttendee.name());
        NetworkContext currentContext = new NetworkContext();
        currentContext.setAppId(qpQuickEvent.getAppId());
        currentContext.attendeeId = qpQuickEvent.getQPUserManager().getUserAttendeeId();
        currentContext.callbackKey = "";
        // cacheRequired is false for fetching and removing, but true for adding.
        currentContext.cacheRequired = false;

        QPJsonRequestBody requestBody = new QPJsonRequestBody();
        requestBody.method = MYATTENDEE_RPC_METHOD_NAMES.getMyAttendee.name();
        // The request id is the method id as a string, "4114" for this call. The only parameter is
        // the auth token.
        requestBody.id = "" + MYATTENDEE_RPC_METHOD_NAMES.getMyAttendee.getMethodId();
        requestBody.params = new ArrayList<>();
        requestBody.params.add(qpQuickEvent.getQPUserManager().getUserAuthenticationToken());

        networkManager.callRPCMethodName(url, currentContext, requestBody, null, networkCompletionCallback);

    }

    @Override
    public void addToMyAttendee(QPAttendee attendee, QMCallback<Boolean> callback) {
        NetworkCompletionCallback networkCompletionCallback = getAddToMyAttendeeCompletionCallback(attendee, callback);

        final String url = qpQuickEvent.getRPCUrl(MYATTENDEE_RPC_METHOD_NAMES.AddRemoveMyAttendee.name());
        final NetworkContext currentContext = new NetworkContext();
        currentContext.setAppId(qpQuickEvent.getAppId());
        currentContext.attendeeId = qpQuickEvent.getQPUserManager().getUserAttendeeId();
        currentContext.callbackKey = "";
        currentContext.cacheRequired = true;

        QPJsonRequestBody requestBody = new QPJsonRequestBody();
        requestBody.method = MYATTENDEE_RPC_METHOD_NAMES.AddRemoveMyAttendee.name();
        requestBody.id = "" + MYATTENDEE_RPC_METHOD_NAMES.AddRemoveMyAttendee.getMethodId();
        requestBody.params = new ArrayList<>();
        requestBody.params.add(qpQuickEvent.getQPUserManager().getUserAuthenticationToken());
        // Parameters go in the order token, attendee object id, action word. The remove request
        // uses the same order with "Remove".
        requestBody.params.add(attendee.getObjectId());
        requestBody.params.add("Add");

        networkManager.callRPCMethodName(url, currentContext, requestBody, null, networkCompletionCallback);

    }

    @Override
    public void deleteFromMyAttendee(QPAttendee qAttendee, QMCallback<Boolean> callback) {
        NetworkCompletionCallback networkCompletionCallback = getRemoveFromMyAttendeeCompletionCallback(qAttendee, callback);

        final String url = qpQuickEvent.getRPCUrl(MYATTENDEE_RPC_METHOD_NAMES.AddRemoveMyAttendee.name());
        final NetworkContext currentContext = new NetworkContext();
        currentContext.setAppId(qpQuickEvent.getAppId());
        currentContext.attendeeId = qpQuickEvent.getQPUserManager().getUserAttendeeId();
        currentContext.callbackKey = "";
        currentContext.cacheRequired = false;

        QPJsonRequestBody requestBody = new QPJsonRequestBody();
        requestBody.method = MYATTENDEE_RPC_METHOD_NAMES.AddRemoveMyAttendee.name();
        requestBody.id = "" + MYATTENDEE_RPC_METHOD_NAMES.AddRemoveMyAttendee.getMethodId();
        requestBody.params = new ArrayList<>();
        requestBody.params.add(qpQuickEvent.getQPUserManager().getUserAuthenticationToken());

        requestBody.params.add(qAttendee.getObjectId());
        requestBody.params.add("Remove");

        networkManager.callRPCMethodName(url, currentContext, requestBody, null, networkCompletionCallback);

    }

    /**
     * On a network error, the caller gets false with that error and nothing is parsed. Otherwise
     * each array entry is stored in turn. Any exception stops the loop, leaves the earlier entries
     * stored, and is reported as false with that exception; this includes a missing myAttendees
     * key or a bad entry. With no exception, the caller gets true and null.
     */
    protected NetworkCompletionCallback getGetMyAttendeeCompletionCallback(final QMCallback<Boolean> callback) {
        return new NetworkCompletionCallback() {

            @Override
            public void done(String result, NetworkManagerException e) {
                Exception potentialException = null;
                if (e != null) {
                    if (callback != null) {
                        callback.done(false, e);
                    }
                } else {
                    try {
                        JSONObject jsonObject = getJSONObject(result);
                        JSONArray myAttendeeArray = jsonObject.getJSONArray("myAttendees");
                        JSONObject obj;
                        for (int i = 0; i < myAttendeeArray.length(); i++) {
                            obj = myAttendeeArray.getJSONObject(i);
                            insertMyAttendeeFromJSON(obj);
                        }
                    } catch (Exception parseException) {
                        QL.with(this).e("Could not initialize or commit JSON update: " + parseException.getMessage(), parseException);
                        potentialException = parseException;
                    }
                    if (callback != null) {
                        callback.done(potentialException == null, potentialException);
                    }
                }
            }
        };
    }

    protected NetworkCompletionCallback getAddToMyAttendeeCompletionCallback(final QPAttendee attendee, final QMCallback<Boolean> callback) {
        return new NetworkCompletionCallback() {

            @Override
            public void done(String result, NetworkManagerException e) {

                if (e != null) {
                    if (callback != null) {
                        callback.done(false, e);
                    }
                } else {

                    // Success here only means the server accepted the change. The local table is
                    // updated by the refetch, and the caller's callback fires from that refetch,
                    // not from here. The analytics event is sent right after the refetch starts,
                    // whatever its outcome.
                    getMyAttendee(callback);
                    QuickAnalytics.reportEvent("MyAttendeeAdd", attendee.getObjectId());
                }
            }
        };
    }

    protected NetworkCompletionCallback getRemoveFromMyAttendeeCompletionCallback(final QPAttendee qAttendee, final QMCallback<Boolean> callback) {
        return new NetworkCompletionCallback() {

            @Override
            public void done(String result, NetworkManagerException e) {

                if (e != null) {
                    if (callback != null) {
                        callback.done(false, e);
                    }
                } else {
                    // This is the same refetch as after adding, but no analytics event is reported
                    // for removals.
                    getMyAttendee(callback);
                }
            }
        };
    }

    /**
     * Turns one server entry into a MyAttendee row and decides whether to save or delete it. Each
     * getString throws JSONException when its key is missing, which aborts the whole fetch loop.
     * The keys are swapped on the way in: the server's attendeeMyAttendeeLinkId goes into the
     * myAttendeeId column, and the server's myAttendeeId goes into objectId.
     */
    protected void insertMyAttendeeFromJSON(JSONObject response) throws Exception {
        int userAdded = 0;
        String ownerAttendeeId = response.getString(QPMyAttendee.AttendeeId);
        String myAttendeeId = response.getString("attendeeMyAttendeeLinkId");
        String qmActive = response.getString("qmActive");
        String objectId = response.getString(QPMyAttendee.MyAttendeeId);
        JSONObject obj = new JSONObject();
        obj.put(QPMyAttendee.AttendeeId, ownerAttendeeId);
        obj.put(QPMyAttendee.MyAttendeeId, myAttendeeId);
        obj.put("qmActive", qmActive);
        obj.put(QPMyAttendee.MyAttendeeObjectId, objectId);
        // createdBy is set to "user" on every entry, so the check below always passes and
        // userAdded is 1 for every row built here.
        obj.put(QPMyAttendee.CreatedBy, "user");

        if (obj.has(QPMyAttendee.CreatedBy) && TextUtils.equals(obj.getString(QPMyAttendee.CreatedBy), "user")) {
            userAdded = 1;
        }
        obj.put(QPMyAttendee.userAdded, userAdded);


        QPMyAttendee qMyAttendee = mMyAttendeeDAO.init(obj);
        // Looks up the local attendee whose object id is the server's myAttendeeId, so its display
        // fields can be copied into the row.
        QPAttendee attendee = new QPAttendee(mMyAttendeeDAO.getDbContext(),objectId);
        if(attendee.exists()){
            qMyAttendee.setFirstName(attendee.getFirstName());
            qMyAttendee.setLastName(attendee.getLastName());
            qMyAttendee.setCompany(attendee.getCompany());
            // qmActive arrives as a string, but getInt converts numeric strings, so "1" gives 1. A
            // new active entry is saved, and an active entry that is already stored is left as it
            // is. Values other than 0 and 1 change nothing.
            if (obj.getInt("qmActive") == 1 && !qMyAttendee.exists()) {
                qMyAttendee.save();
            } else if (obj.getInt("qmActive") == 0 && qMyAttendee.exists()) {
                // An inactive stored row is deleted if its stored flag is 0, or if its stored flag
                // is 1 and this entry's flag is also 1.
                if(qMyAttendee.getUserAdded()==0){
                    qMyAttendee.delete(qMyAttendee.getObjectId());
                }
                if(qMyAttendee.getUserAdded()==1 && userAdded==1){
                    qMyAttendee.delete(qMyAttendee.getObjectId());
                }
            }
        }else{
            // With no local attendee, nothing is saved, but a stored row is still removed under
            // the same flag rules as the inactive case above.
            if(qMyAttendee.exists()){
                if(qMyAttendee.getUserAdded()==0){
                    qMyAttendee.delete(qMyAttendee.getObjectId());
                }
                if(qMyAttendee.getUserAdded()==1 && userAdded==1){
                    qMyAttendee.delete(qMyAttendee.getObjectId());
                }
            }
        }

    }

    /**
     * Throws JSONException for text that is not a JSON object, such as an empty string. The fetch
     * callback catches it and reports failure.
     */
    public JSONObject getJSONObject(String result) throws JSONException {
        return new JSONObject(result);
    }

}
