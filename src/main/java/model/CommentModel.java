package model;

import org.json.JSONException;
import org.json.JSONObject;

import callback.ResultCallback;

/**
 * A generated comment as the server sends it ({"comment":..., "error":...}). Its toString() is
 * the JSON object literal that the page's getCommentResponseFromApp receives.
 */
public class CommentModel extends JSONObject {
    /**
     * Throws on any body that is not a JSON object, including an empty string or a JSON array.
     */
    public CommentModel(String json) throws JSONException {
        super(json);
    }

    /**
     * Hands the comment server's body to the page's callback; a body that is not JSON reaches it
     * as the error.
     */
    public static void deliver(String body, ResultCallback callback) {
        try {
            // Exactly one argument is null: the error on success, the model on failure.
            callback.onComplete(null, new CommentModel(body));
        } catch (JSONException e) {
            callback.onComplete(e, null);
        }
    }
}
