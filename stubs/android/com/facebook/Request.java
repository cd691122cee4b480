// Stand-in for the Facebook SDK 3 written for this project: answers the Graph "me" node from the session's account, on the main looper.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.google.android.gms.common.api.StandInAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {

    public interface Callback {
        void onCompleted(Response response);
    }

    private final Session session;
    private final String graphPath;
    private final Bundle parameters;
    private final Callback callback;

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : new Bundle(parameters);
        this.callback = callback;
    }

    /**
     * Calls the callback on the main looper. "me" answers with the account's id, name, email and
     * gender (only the ones named in a "fields" parameter, when given); any other path, or a
     * session that is not open, answers with an error.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Response response = execute();
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    private Response execute() {
        StandInAccount account = session != null && session.isOpened() ? session.account : null;
        if (account == null) {
            return new Response(null, new FacebookRequestError(2500,
                    "An active access token must be used to query information about the current user."));
        }
        if (!"me".equals(graphPath)) {
            return new Response(null, new FacebookRequestError(100, "Unsupported path in the stand-in: " + graphPath));
        }
        String fields = parameters.getString("fields");
        String[] names = fields == null ? new String[] {"id", "name", "email", "gender"} : fields.split(",");
        final JSONObject me = new JSONObject();
        try {
            for (String name : names) {
                String field = name.trim();
                if (field.equals("id")) {
                    me.put("id", account.getId());
                } else if (field.equals("name")) {
                    me.put("name", account.getName());
                } else if (field.equals("email")) {
                    me.put("email", account.getEmail());
                } else if (field.equals("gender")) {
                    me.put("gender", account.getGender());
                }
            }
        } catch (JSONException e) {
            return new Response(null, new FacebookRequestError(1, e.getMessage()));
        }
        return new Response(new GraphObject() {
            @Override
            public JSONObject getInnerJSONObject() {
                return me;
            }
        }, null);
    }
}
