/*
 * When run, this task has the owner's WebView call the page function getCommentResponseFromApp
 * with the comment JSON, the owner's prompt as a quoted string, and the fixed number 10000. A null
 * prompt reaches the page as the text "null".
 */
package app.onboarding.webbridge;

import org.json.JSONObject;

public final class CommentPostTask implements Runnable {
    public final CommentResponseCallback owner;
    public final JSONObject commentJson;

    public CommentPostTask(CommentResponseCallback owner, JSONObject commentJson) {
        this.owner = owner;
        this.commentJson = commentJson;
    }

    @Override
    public void run() {
        // the prompt is passed as an escaped JS string literal
        owner.webView.loadUrl("javascript:getCommentResponseFromApp(" + commentJson + "," + JSONObject.quote(String.valueOf(owner.prompt)) + "," + 10000 + ")");
    }
}
