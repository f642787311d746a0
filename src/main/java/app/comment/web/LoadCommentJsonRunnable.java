/*
 * Runs the page's getCommentResponseFromApp in the given WebView with a JSON object, quoted text
 * and 10000 as the third argument. evaluateJavascript must run on the WebView's thread, so
 * instances belong in WebView.post.
 */
package app.comment.web;

import android.webkit.WebView;

import org.json.JSONObject;

public final class LoadCommentJsonRunnable implements Runnable {
    public final WebView webView;
    public final JSONObject json;
    public final String text;

    @Override
    public final void run() {
        WebView webView = this.webView;
        StringBuilder sb = new StringBuilder("javascript:getCommentResponseFromApp(");
        sb.append(json);
        sb.append(",");
        // quote turns the text into a JavaScript string, e.g. He said "hi" arrives as "He said
        // \"hi\"".
        sb.append(JSONObject.quote(text));
        sb.append(",");
        sb.append(10000);
        sb.append(")");
        webView.evaluateJavascript(sb.toString(), null);
    }

    public LoadCommentJsonRunnable(WebView webView, JSONObject json, String text) {
        this.webView = webView;
        this.json = json;
        this.text = text;
    }
}
