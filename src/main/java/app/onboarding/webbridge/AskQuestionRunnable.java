/*
 * Runnable that calls the page's askQuestion JavaScript function in the activity's WebView,
 * passing the question as a string literal.
 */
package app.onboarding.webbridge;

import com.rentavik.linkedincomment.onboarding_activity.OnBoardingMainActivity;

import org.json.JSONObject;

public final class AskQuestionRunnable implements Runnable {
    public final OnBoardingMainActivity activity;
    public final String question;

    public AskQuestionRunnable(final OnBoardingMainActivity activity, final String question) {
        this.activity = activity;
        this.question = question;
    }

    @Override
    public void run() {
        try {
            // JSONObject.quote wraps the text in double quotes and escapes quotes, backslashes and
            // control characters, so a question that contains a quote cannot break out of the
            // call.
            activity.webView.evaluateJavascript("javascript:askQuestion(" + JSONObject.quote(question) + ")", null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
