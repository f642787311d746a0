package model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A generated comment as the server sends it ({"comment":..., "error":...}). Its toString() is
 * the JSON object literal that the page's getCommentResponseFromApp receives.
 */
public class CommentModel extends JSONObject {
    public CommentModel(String json) throws JSONException {
        super(json);
    }
}
