/*
 * Intercepts every navigation in the assistant WebView. URLs outside the links.example prefix are
 * loaded in the same view. URLs under it are split on '/' and dispatched by their action segment:
 * comment prompts go out through the fragment's userInfo HTTP client with a CommentHttpHandler,
 * and unknown actions go to an OnboardingUrlHandler built around a fresh PremiumPurchaseManager.
 * generateComment is the separate step that passes a server body to CommentModel with a
 * CommentResponseCallback. A finished load of the fragment's current page records the visit in
 * prefs and consumes any pending shared URL.
 */
package app.comment.web;

import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.loopj.android.http.RequestParams;
import com.rentavik.linkedincomment.home.HomeActivity;
import com.rentavik.linkedincomment.onboarding_activity.OnBoardingWebClient;
import com.rentavik.linkedincomment.onboarding_activity.PremiumPurchaseManager;

import java.net.URLDecoder;

import app.onboarding.webbridge.OnboardingUrlHandler;
import model.CommentModel;

/**
 * Routes the assistant page's links (http://links.example/<action>/<payload>): comment requests,
 * voice questions, the premium, onboarding and change-preferences pages, and the purchase and
 * preference actions of those pages.
 */
public final class AssistantWebViewClient extends WebViewClient {
    public final FragmentActivity context;
    public final FragmentActivity activity;
    public final SharedPreferences prefs;
    public final AiChatFragment fragment;

    public AssistantWebViewClient(FragmentActivity context, FragmentActivity activity, SharedPreferences prefs, AiChatFragment fragment) {
        this.context = context;
        this.activity = activity;
        this.prefs = prefs;
        this.fragment = fragment;
    }

    /**
     * Turns the comment server's body into the page's reply.
     */
    public static void generateComment(AssistantWebViewClient host, String body, String prompt, WebView webView) {
        CommentModel.deliver(body, new CommentResponseCallback(webView, host, prompt));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // Decoding first means the prefix check, the split and the prompt all see plain text.
            // A malformed escape throws here, is caught below, and the navigation is still
            // blocked.
            String decoded = URLDecoder.decode(url, "UTF-8");
            Log.d("assistanturl", decoded);
            if (!decoded.startsWith("http://links.example/")) {
                view.loadUrl(url);
                return true;
            }
            String[] s = decoded.split("/");
            String action = s.length > 3 ? s[3] : "";
            if (action.equals("voice")) {
                fragment.startSpeechRecognition();
            } else if (action.equals("generateComment")) {
                // 17 is the length of "/generateComment/". The prompt is everything after it,
                // slashes included, so ".../generateComment/a/b" gives "a/b".
                String prompt = decoded.substring(decoded.indexOf("/generateComment/") + 17);
                fragment.userInfo.httpClient.get(context, OnBoardingWebClient.COMMENT_URL + fragment.userInfo.buildDisplayUrl(),
                        new RequestParams("prompt", prompt), new CommentHttpHandler(view, this, prompt));
            } else if (action.equals("openPremium")) {
                view.loadUrl(fragment.premiumUrl);
            } else if (action.equals("openOnboarding")) {
                view.loadUrl(fragment.onboardingUrl);
            } else if (action.equals("openChangePref")) {
                view.loadUrl(fragment.changeUrl);
            } else {
                new OnboardingUrlHandler(new PremiumPurchaseManager(context, activity), context, activity).handleUrl(decoded);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true on every path, including after an exception, stops the WebView from
        // loading the link itself.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Only a finish on currentUrl counts, so loading any other URL neither marks the assistant
        // as opened nor consumes the shared URL.
        if (url.equals(fragment.currentUrl)) {
            // Later visits leave out the first-visit assessment.
            prefs.edit().putBoolean("assistantOpened", true).apply();
            // A post shared to the app lands in the question box once.
            if (HomeActivity.sharedUrl != null && !HomeActivity.sharedUrl.isEmpty()) {
                fragment.askWebQuestion(HomeActivity.sharedUrl);
                HomeActivity.sharedUrl = "";
            }
        }
    }
}
