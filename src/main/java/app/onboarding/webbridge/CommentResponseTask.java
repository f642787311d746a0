/*
 * When run, this task has the owner's WebView call getCommentResponseFromApp with the comment
 * JSON, the owner's prompt as a quoted string literal, and the fixed 10000. A null prompt is sent
 * as the quoted text "null".
 */
package app.onboarding.webbridge;

import org.json.JSONObject;

public final class CommentResponseTask implements Runnable {
    public final CommentResponseCallback owner;
    public final JSONObject commentJson;

    public CommentResponseTask(CommentResponseCallback owner, JSONObject commentJson) {
        this.owner = owner;
        this.commentJson = commentJson;
    }

    @Override
    public void run() {
        // the prompt is passed as an escaped JS string literal
        owner.webView.loadUrl("javascript:getCommentResponseFromApp(" + commentJson + "," + JSONObject.quote(String.valueOf(owner.prompt)) + "," + 10000 + ")");
    }
}
