/*
 * Behaves exactly like ReplyJsRunnable: it sends the object's JSON text, the quoted prompt and a
 * fixed 10000 to getCommentResponseFromApp. The WebView call must run on the WebView's UI thread.
 */
package app.onboarding.webbridge;

import android.webkit.WebView;

import org.json.JSONObject;

public final class ReplyJsRunnableCopy implements Runnable {
    public final WebView webView;
    public final JSONObject jsonResponse;
    public final String prompt;

    public ReplyJsRunnableCopy(WebView webView, JSONObject jsonResponse, String prompt) {
        this.webView = webView;
        this.jsonResponse = jsonResponse;
        this.prompt = prompt;
    }

    @Override
    public void run() {
        webView.loadUrl("javascript:getCommentResponseFromApp(" + jsonResponse + "," + JSONObject.quote(prompt) + "," + 10000 + ")");
    }
}
