package app.onboarding.webbridge;

import org.json.JSONObject;

import model.CommentModel;

public final class DelayedCommentTask implements Runnable {
    public final CommentResponseCallback owner;
    public final CommentModel comment;
    public final int timeout;

    public DelayedCommentTask(CommentResponseCallback owner, CommentModel comment, int timeout) {
        this.owner = owner;
        this.comment = comment;
        this.timeout = timeout;
    }

    /**
     * comment goes in through its toString() without quoting, so that text must itself be valid
     * script. timeout replaces the fixed 10000.
     */
    @Override
    public void run() {
        // the prompt is passed as an escaped JS string literal
        owner.webView.loadUrl("javascript:getCommentResponseFromApp(" + comment + "," + JSONObject.quote(String.valueOf(owner.prompt)) + "," + timeout + ")");
    }
}
