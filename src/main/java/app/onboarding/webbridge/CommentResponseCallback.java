/*
 * Completion callback for comment generation that reports the outcome to the WebView page. When a
 * CommentModel arrives, it counts the generation against a free quota for non-premium users and
 * posts a DelayedCommentTask carrying the remaining count. When an error is present, it posts a
 * CommentResponseTask with a fixed error object. Both branches run if a result and an error arrive
 * together.
 */
package app.onboarding.webbridge;

import android.util.Log;
import android.webkit.WebView;

import callback.ResultCallback;
import com.rentavik.linkedincomment.onboarding_activity.OnBoardingWebClient;
import model.CommentModel;

import org.json.JSONObject;

public final class CommentResponseCallback implements ResultCallback {
    public final OnBoardingWebClient activity;
    public final String prompt;
    public final WebView webView;

    public CommentResponseCallback(WebView webView, OnBoardingWebClient activity, String prompt) {
        this.activity = activity;
        this.prompt = prompt;
        this.webView = webView;
    }

    @Override
    public void onComplete(Exception error, Object result) {
        // The cast sits outside the try, so a result of another type throws ClassCastException out
        // of onComplete instead of reaching the fallback below.
        CommentModel response = (CommentModel) result;
        try {
            if (response != null) {
                // This value stays at 10000 for premium users, and also for non-premium users once
                // their counter reaches 4 or more.
                int freeGenerationleft = 10000;
                try {
                    // A user counts as premium if any one of the three purchase flags is true.
                    boolean isPremium = activity.prefs.getBoolean("purchased", false)
                            || activity.prefs.getBoolean("monthlySubscribed", false)
                            || activity.prefs.getBoolean("sixMonthSubscribed", false);
                    if (!isPremium) {
                        // The counter is incremented and saved on every successful result for a
                        // non-premium user. Example: a stored 1 becomes 2, giving 4 - 2 = 2 left.
                        // A stored 3 becomes 4, which is not below 4, so the count stays 10000.
                        int appGeneratedCount = activity.prefs.getInt("generatedCount", 0) + 1;
                        activity.prefs.edit().putInt("generatedCount", appGeneratedCount).apply();
                        if (appGeneratedCount < 4) {
                            freeGenerationleft = 4 - appGeneratedCount;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                Log.d("HTMLforlinkedin", "javascript:getCommentResponseFromApp(" + response + ",'" + prompt + "'," + freeGenerationleft + ")");
                webView.post(new DelayedCommentTask(this, response, freeGenerationleft));
            }

            if (error != null) {
                try {
                    JSONObject errorJson = new JSONObject("{\"error\":\"Something went wrong. Please try again later.\",\"comment\":\"\"}");
                    webView.post(new CommentResponseTask(this, errorJson));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            // Runs if anything above throws, and posts the same error object through
            // CommentPostTask.
            try {
                JSONObject errorJson = new JSONObject("{\"error\":\"Something went wrong. Please try again later.\",\"comment\":\"\"}");
                webView.post(new CommentPostTask(this, errorJson));
            } catch (Exception jsonError) {
                jsonError.printStackTrace();
            }
            ex.printStackTrace();
        }
    }
}
