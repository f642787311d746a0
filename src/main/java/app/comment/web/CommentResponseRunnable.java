/*
 * Calls the page's getCommentResponseFromApp with a comment model, the quoted prompt and a
 * remaining count taken from the posting CommentResponseCallback. The model goes in through its
 * toString, so that text has to read as a JavaScript value, such as a JSON object.
 */
package app.comment.web;

import android.webkit.WebView;

import org.json.JSONObject;

import model.CommentModel;

public final class CommentResponseRunnable implements Runnable {
    public final CommentResponseCallback handler;
    public final CommentModel comment;
    public final int count;

    @Override
    public final void run() {
        WebView webView = handler.webView;
        StringBuilder sb = new StringBuilder("javascript:getCommentResponseFromApp(");
        sb.append(comment);
        sb.append(",");
        // quote escapes the prompt so a quote or backslash in it cannot end the string early.
        sb.append(JSONObject.quote(handler.prompt));
        sb.append(",");
        sb.append(count);
        sb.append(")");
        webView.evaluateJavascript(sb.toString(), null);
    }

    public CommentResponseRunnable(CommentResponseCallback callback, CommentModel comment, int count) {
        this.handler = callback;
        this.comment = comment;
        this.count = count;
    }
}
