package app.onboarding.webbridge;

import org.json.JSONObject;

import model.CommentModel;

public final class DelayedCommentTask implements Runnable {
    public final CommentResponseCallback owner;
    public final CommentModel comment;
    public final int freeGenerationsLeft;

    public DelayedCommentTask(CommentResponseCallback owner, CommentModel comment, int freeGenerationsLeft) {
        this.owner = owner;
        this.comment = comment;
        this.freeGenerationsLeft = freeGenerationsLeft;
    }

    /**
     * comment goes in through its toString() without quoting, so that text must itself be valid
     * script. freeGenerationsLeft replaces the fixed 10000.
     */
    @Override
    public void run() {
        // the prompt is passed as an escaped JS string literal
        owner.webView.loadUrl("javascript:getCommentResponseFromApp(" + comment + "," + JSONObject.quote(String.valueOf(owner.prompt)) + "," + freeGenerationsLeft + ")");
    }
}
