/*
 * Runnable that passes a JSON object and the prompt to the page's getCommentResponseFromApp
 * function. The object goes in as its JSON text and the prompt as a quoted, escaped string.
 */
package app.onboarding.webbridge;

import android.webkit.WebView;

import org.json.JSONObject;

public final class ReplyJsRunnable implements Runnable {
    public final WebView webView;
    public final JSONObject jsonResponse;
    public final String prompt;

    public ReplyJsRunnable(WebView webView, JSONObject jsonResponse, String prompt) {
        this.webView = webView;
        this.jsonResponse = jsonResponse;
        this.prompt = prompt;
    }

    @Override
    public void run() {
        // 10000 matches the count CommentResponseCallback sends for premium users.
        webView.loadUrl("javascript:getCommentResponseFromApp(" + jsonResponse + "," + JSONObject.quote(prompt) + "," + 10000 + ")");
    }
}
