/*
 * Handles the HTTP result of a comment request sent with the loopj async client. Success hands the
 * raw body, decoded as text, with the prompt to AssistantWebViewClient.generateComment; failure
 * sends a fixed error JSON straight to the page's getCommentResponseFromApp.
 */
package app.comment.web;

import android.webkit.WebView;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public final class CommentHttpHandler extends AsyncHttpResponseHandler {
    public final AssistantWebViewClient host;
    public final String prompt;
    public final WebView webView;

    public CommentHttpHandler(WebView webView, AssistantWebViewClient host, String prompt) {
        this.host = host;
        this.prompt = prompt;
        this.webView = webView;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        try {
            // The failure payload has the same shape as a result, an error message and an empty
            // comment, and goes out with 10000 as the third argument like the other error paths.
            final JSONObject jsonObject = new JSONObject("{\"error\":\"Something went wrong. Please try again later.\",\"comment\":\"\"}");
            this.webView.post(new Runnable() {
                @Override
                public final void run() {
                    // JSONObject.quote wraps the prompt in double quotes and escapes quotes and
                    // backslashes, so it is a valid JavaScript string literal.
                    CommentHttpHandler.this.webView.evaluateJavascript("javascript:getCommentResponseFromApp(" + jsonObject + "," + JSONObject.quote(CommentHttpHandler.this.prompt) + "," + 10000 + ")", null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // new String decodes with the platform default charset, which is UTF-8 on Android.
            AssistantWebViewClient.generateComment(this.host, new String(responseBody), this.prompt, this.webView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
