/*
 * Handles the result of an asynchronous HTTP request for a comment. On success the response body
 * is decoded to text and passed with the prompt and WebView to
 * OnBoardingWebClient.generateComment. On failure a fixed error object with an empty comment goes
 * straight to the page's getCommentResponseFromApp function.
 */
package app.onboarding.webbridge;

import android.webkit.WebView;

import com.rentavik.linkedincomment.onboarding_activity.OnBoardingWebClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public final class CommentHttpHandler extends AsyncHttpResponseHandler {
    public final OnBoardingWebClient activity;
    public final String prompt;
    public final WebView webView;

    public CommentHttpHandler(WebView webView, OnBoardingWebClient activity, String prompt) {
        this.activity = activity;
        this.prompt = prompt;
        this.webView = webView;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        try {
            JSONObject errorJson = new JSONObject("{\"error\":\"Something went wrong. Please try again later.\",\"comment\":\"\"}");
            // Posting queues the script on the WebView's thread, whichever thread this callback
            // runs on.
            webView.post(new Runnable() {
                @Override
                public final void run() {
                    // errorJson is inserted as its JSON text. 10000 is the same value
                    // CommentResponseCallback sends for premium users.
                    webView.loadUrl("javascript:getCommentResponseFromApp(" + errorJson + "," + JSONObject.quote(prompt) + "," + 10000 + ")");
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // Decodes with the platform default charset. A null body throws here and is only
            // printed, so the page then gets no callback at all.
            String responseString = new String(responseBody);
            OnBoardingWebClient.generateComment(activity, responseString, prompt, webView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
