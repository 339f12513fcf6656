// Stand-in for the Facebook SDK: a Graph request on a user node, answered from the signed-in account's profile.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class GraphRequest {
    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    /** The answer comes later on the main looper, as from the network. */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new GraphResponse(answer())));
    }

    /** The requested fields ("id,name" by default) of "me" or the account's own id; null for anything else. */
    private JSONObject answer() {
        try {
            JSONObject account = FacebookSdk.readAccount();
            String node = graphPath.replace("/", "");
            String id = account == null ? null : account.getString("id");
            if (accessToken == null || !accessToken.getUserId().equals(id) || !(node.equals("me") || node.equals(id))) {
                return null;
            }
            JSONObject result = new JSONObject();
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                if (account.has(field.trim())) {
                    result.put(field.trim(), account.get(field.trim()));
                }
            }
            return result;
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
