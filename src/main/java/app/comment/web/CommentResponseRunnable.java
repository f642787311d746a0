package app.comment.web;

import android.webkit.WebView;

import org.json.JSONObject;

import response.ResponseJson;

public final class CommentResponseRunnable implements Runnable {
    public final CommentResponseCallback handler;
    public final ResponseJson comment;
    public final int count;

    @Override
    public final void run() {
        WebView webView = handler.webView;
        StringBuilder sb = android.support.v4.media.a_2.g("javascript:getCommentResponseFromApp(");
        sb.append(comment);
        sb.append(",");
        sb.append(JSONObject.quote(handler.prompt));
        sb.append(",");
        sb.append(count);
        sb.append(")");
        webView.evaluateJavascript(sb.toString(), null);
    }

    public CommentResponseRunnable(CommentResponseCallback callback, ResponseJson comment, int count) {
        this.handler = callback;
        this.comment = comment;
        this.count = count;
    }
}
