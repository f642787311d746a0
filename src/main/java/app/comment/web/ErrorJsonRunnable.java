/*
 * Sends a given JSON object and the callback's quoted prompt to the page's
 * getCommentResponseFromApp with 10000 as the third argument; CommentResponseCallback posts it
 * when its callback receives an exception.
 */
package app.comment.web;

import android.webkit.WebView;

import org.json.JSONObject;

public final class ErrorJsonRunnable implements Runnable {
    public final CommentResponseCallback handler;
    public final JSONObject json;

    @Override
    public final void run() {
        WebView webView = handler.webView;
        StringBuilder sb = new StringBuilder("javascript:getCommentResponseFromApp(");
        sb.append(json);
        sb.append(",");
        // The prompt comes from the callback, so the page can match the error to the request.
        sb.append(JSONObject.quote(handler.prompt));
        sb.append(",");
        sb.append(10000);
        sb.append(")");
        webView.evaluateJavascript(sb.toString(), null);
    }

    public ErrorJsonRunnable(CommentResponseCallback callback, JSONObject json) {
        this.handler = callback;
        this.json = json;
    }
}
