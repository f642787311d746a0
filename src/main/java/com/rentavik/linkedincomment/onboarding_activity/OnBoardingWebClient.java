/*
 * Intercepts every navigation in the onboarding WebView. Links outside the app's link host load
 * into the same view. Links on the host are decoded and split on '/', and the segment after the
 * host picks the action. Comment requests go out over the activity's HTTP client and come back
 * through CommentHttpHandler, with generateComment turning the body into the page's reply. Skip
 * stores the premium flag and restarts at SplashScreen, and other actions go to
 * OnboardingUrlHandler. After each page load, the stored prices are pushed into the page's
 * setIAPValues function.
 */
package com.rentavik.linkedincomment.onboarding_activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.loopj.android.http.RequestParams;

import java.net.URLDecoder;

import app.onboarding.webbridge.CommentHttpHandler;
import app.onboarding.webbridge.CommentResponseCallback;
import app.onboarding.webbridge.OnboardingUrlHandler;
import model.CommentModel;

/**
 * Routes the onboarding pages' links (http://links.example/<action>/<payload>): purchases and
 * preference changes to OnboardingUrlHandler, skip, privacy, terms, voice input and comment
 * requests; pushes the stored prices to a page once it has loaded.
 */
public class OnBoardingWebClient extends WebViewClient {
    /**
     * Prefix of the comment request; the activity's display parameters are appended directly after
     * the '?'.
     */
    public static final String COMMENT_URL = "https://assistant-host.example/today/bots/comment.php?";
    public Context context;
    public OnBoardingMainActivity activity;
    public SharedPreferences prefs;
    public String link;
    /**
     * Set once a page whose URL contains "premium" finishes loading; nothing here resets it.
     */
    public boolean premiumPageShown = false;

    public OnBoardingWebClient(Context context, OnBoardingMainActivity activity, SharedPreferences prefs, String link) {
        this.context = context;
        this.activity = activity;
        this.prefs = prefs;
        this.link = link;
    }

    /**
     * Turns the comment server's body into the page's reply.
     */
    public static void generateComment(OnBoardingWebClient client, String body, String prompt, WebView webView) {
        CommentModel.deliver(body, new CommentResponseCallback(webView, client, prompt));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // The JSON payloads arrive percent-encoded in the path.
            String decoded = URLDecoder.decode(url, "UTF-8");
            Log.d("onboardingurl", decoded);
            // Returning true after loading it ourselves keeps the WebView from also handling the
            // navigation.
            if (!decoded.startsWith("http://links.example/")) {
                view.loadUrl(url);
                return true;
            }
            String[] s = decoded.split("/");
            // Splitting a link such as scheme, empty, host, "skip", payload puts the action at
            // index 3 and any payload at index 4. A link ending at the host yields an empty
            // action.
            String action = s.length > 3 ? s[3] : "";
            if (action.equals("privacy") || action.equals("terms")) {
                Intent intent = new Intent(context, PrivacyAndTerms.class);
                // The same word serves as both the extra's key and its value.
                intent.putExtra(action.equals("privacy") ? "privacy" : "termsofuse", action.equals("privacy") ? "privacy" : "termsofuse");
                context.startActivity(intent);
            } else if (action.equals("voice")) {
                activity.startSpeechInput();
            } else if (action.equals("generateComment")) {
                // 17 is the length of "/generateComment/", so the prompt is the whole remainder,
                // slashes included.
                String prompt = decoded.substring(decoded.indexOf("/generateComment/") + 17);
                activity.apiHelper.httpClient.get(context, COMMENT_URL + activity.apiHelper.buildDisplayUrl(),
                        new RequestParams("prompt", prompt), new CommentHttpHandler(view, this, prompt));
            } else if (decoded.contains("skip")) {
                // The handler is only consulted when a payload segment follows the action.
                if (s.length > 4) {
                    new OnboardingUrlHandler(activity.iapPriceLoader, context, activity).handleUrl(decoded);
                }
                boolean buyer = prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed", false) || prefs.getBoolean("sixMonthSubscribed", false);
                prefs.edit().putBoolean("premiumapp", buyer).putBoolean("appOpened", true).apply();
                Intent splashIntent = new Intent(context, SplashScreen.class);
                splashIntent.putExtra("link", link);
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK with CLEAR_TOP plus finish() keeps the onboarding out of the back
                // stack.
                context.startActivity(splashIntent);
                activity.finish();
            } else {
                // Falls back to a fresh manager when the activity has not loaded one yet.
                PremiumPurchaseManager purchaseManager = activity.iapPriceLoader != null ? activity.iapPriceLoader : new PremiumPurchaseManager(context, activity);
                new OnboardingUrlHandler(purchaseManager, context, activity).handleUrl(decoded);
            }
        } catch (Exception e) {
            // Any failure, including a bad percent-encoding, is only printed, and the link still
            // counts as handled.
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (url.contains("premium")) {
            premiumPageShown = true;
        }
        // Prices are stored as "price b;b micros"; the page gets the price and the micros apart.
        for (String key : new String[]{"lifetime", "monthly", "monthly_period", "6month", "6month_period", "6month_trial"}) {
            String value = prefs.getString(key, "");
            if (!value.isEmpty()) {
                String[] parts = value.split("b;b");
                // For example, "$4.99b;b4990000" under monthly becomes
                // setIAPValues('monthly','$4.99',4990000). The micros go in unquoted, as a number,
                // and a value without the separator sends only two arguments.
                view.loadUrl("javascript:setIAPValues('" + key + "','" + parts[0] + "'" + (parts.length > 1 ? "," + parts[1] : "") + ")");
            }
        }
    }
}
