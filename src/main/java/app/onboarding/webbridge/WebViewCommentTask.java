package app.onboarding.webbridge;

import android.webkit.WebView;

import org.json.JSONObject;

public final class WebViewCommentTask implements Runnable {
    public final WebView webView;
    public final JSONObject commentJson;
    public final String commentId;

    public WebViewCommentTask(WebView webView, JSONObject commentJson, String commentId) {
        this.webView = webView;
        this.commentJson = commentJson;
        this.commentId = commentId;
    }

    /**
     * commentJson goes in unquoted, so the script gets an object literal. A null id arrives as the
     * string "null", not as JS null.
     */
    @Override
    public void run() {
        // the id is passed as an escaped JS string literal
        webView.loadUrl("javascript:getCommentResponseFromApp(" + commentJson + "," + JSONObject.quote(String.valueOf(commentId)) + "," + 10000 + ")");
    }
}
