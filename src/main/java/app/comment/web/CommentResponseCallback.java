/*
 * Receives a CommentModel result, counts it against a free-user quota kept in the host's
 * preferences, and posts CommentResponseRunnable with the model, prompt and remaining count to the
 * page's getCommentResponseFromApp. If posting throws, ErrorJsonFallbackRunnable sends a fixed
 * error JSON instead; a reported exception posts the same JSON through ErrorJsonRunnable.
 */
package app.comment.web;

import android.util.Log;
import android.webkit.WebView;

import callback.ResultCallback;

import org.json.JSONObject;

import model.CommentModel;

public final class CommentResponseCallback implements ResultCallback {
    public final AssistantWebViewClient host;
    public final String prompt;
    public final WebView webView;

    public CommentResponseCallback(WebView webView, AssistantWebViewClient host, String prompt) {
        this.host = host;
        this.prompt = prompt;
        this.webView = webView;
    }

    @Override
    public final void onComplete(Exception exc, Object obj) {
        CommentModel response = (CommentModel) obj;
        if (response != null) {
            // Stays 10000 for purchasers, subscribers and users at or past four generations;
            // otherwise it is 4 minus the count, e.g. a stored 1 becomes 2 and leaves 2.
            int remaining = 10000;
            try {
                // Generations are only counted for users without a purchase or subscription
                if (!this.host.prefs.getBoolean("purchased", false) && !this.host.prefs.getBoolean("monthlySubscribed", false) && !this.host.prefs.getBoolean("sixMonthSubscribed", false)) {
                    int count = this.host.prefs.getInt("generatedCount", 0);
                    // A response containing the too-short message is not counted, but remaining is
                    // still worked out from the stored count.
                    if (!response.toString().contains("Content too short to generate a comment")) {
                        count++;
                        this.host.prefs.edit().putInt("generatedCount", count).apply();
                    }
                    if (count < 4) {
                        remaining = 4 - count;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Log.d("HTMLforlinkedin", "javascript:getCommentResponseFromApp(" + response + ",'" + this.prompt + "'," + remaining + ")");
                this.webView.post(new CommentResponseRunnable(this, response, remaining));
            } catch (Exception e) {
                try {
                    this.webView.post(new ErrorJsonFallbackRunnable(this, new JSONObject("{\"error\":\"Something went wrong. Please try again later.\",\"comment\":\"\"}")));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                e.printStackTrace();
                return;
            }
        }
        // Checked apart from the response branch, so it runs whenever exc is set, including after
        // a result was already posted.
        if (exc != null) {
            try {
                this.webView.post(new ErrorJsonRunnable(this, new JSONObject("{\"error\":\"Something went wrong. Please try again later.\",\"comment\":\"\"}")));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
