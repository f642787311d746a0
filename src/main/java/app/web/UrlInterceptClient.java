/*
 * Routes every navigation inside a WebView page: links.example URLs become native actions
 * (sharing, opening the player, premium, privacy, terms or the splash screen), and any other URL
 * is loaded into the same WebView. The constructor takes the host activity twice, as context and
 * as activity, plus a preferences object and a UrlParams instance whose display query is appended
 * to player URLs. Every branch except the plain-load fallback logs a FirebaseAnalytics event
 * carrying the language stored under "languageset" in the package-named preferences.
 * shouldOverrideUrlLoading always returns true, so the WebView never navigates on its own; only
 * the fallback calls loadUrl.
 */
package app.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import app.onboarding.webbridge.UrlParams;

import com.rentavik.linkedincomment.onboarding_activity.OnBoardingMainActivity;
import com.rentavik.linkedincomment.onboarding_activity.PrivacyAndTerms;
import com.rentavik.linkedincomment.onboarding_activity.SplashScreen;
import com.rentavik.linkedincomment.player.CMainActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UrlInterceptClient extends WebViewClient {
    /**
     * Used to start every activity and to read preferences; it is the FragmentActivity passed
     * first to the constructor.
     */
    public Context context;
    /**
     * Supplies the package name for the share link, and is finished after a skip link opens the
     * splash screen.
     */
    public Activity activity;
    /**
     * Holds the purchase flags read by the skip branches, which write premiumapp and appOpened
     * back into it.
     */
    public SharedPreferences prefs;
    public UrlParams urlParams;
    /**
     * Set to a fixed value in the constructor; it is sent to the player as the appname parameter
     * and stored as currentAppName.
     */
    public String appName;

    /**
     * The branches run only inside the outer condition, which has no braces; its else near the end
     * pairs with that outer condition, because the inner chain closes with its own else.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        try {
            // The decoded URL is only logged. A malformed percent escape makes decode throw; that
            // is caught here, so handling continues with the raw string.
            Log.d("itcamehere", "Clicked url : " + URLDecoder.decode(str, StandardCharsets.UTF_8.name()));
        } catch(Exception e) {
            Log.d("itcamehere", "Clicked error : " + e.getMessage());
            e.printStackTrace();
        }
        // Branches are tested in order with contains, and the first match wins. premiumlearn is
        // tested before premium because every premiumlearn URL also contains the premium prefix.
        // The http skip branch likewise comes before the scheme-less skip branch.
        try {
            // Link and asset URLs pass even offline, but the inner branches match only
            // links.example URLs, or fall back to loading; an offline asset page still reaches
            // loadUrl.
            if ((str.contains("http://links.example/") || str.contains("file:///android_asset/")) || isNetworkAvailable())
                if ((str.contains("http://links.example/sharetheapp"))) {
                    try {

                        // The language defaults to "en" when no languageset was saved. A failure
                        // in logging is caught, so the share sheet still opens.
                        Bundle bundle = new Bundle();
                        bundle.putString("language", context.getSharedPreferences(context.getPackageName(), 0).getString("languageset", "en"));
                        FirebaseAnalytics.getInstance(context).logEvent("shareappfromcommunity", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try{
                        // Shares a Play Store link built from the host activity's package name
                        // through a system chooser.
                        Intent shareIntent = new Intent("android.intent.action.SEND");
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra("android.intent.extra.SUBJECT", "Enjoy this awesome app");
                        shareIntent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                        context.startActivity(Intent.createChooser(shareIntent, "Enjoy this awesome app"));
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                } else if (str.contains("http://links.example/videoCategory")) {
                    // Logging sits in its own try, so a failing analytics call never blocks
                    // opening the player.
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("language", context.getSharedPreferences(context.getPackageName(), 0).getString("languageset", "en"));
                        FirebaseAnalytics.getInstance(context).logEvent("categoryOpen", bundle);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Example: ".../videoCategory/abc%2Fdef" splits into two parts, and the
                        // second, "abc%2Fdef", decodes to "abc/def". When nothing follows
                        // "videoCategory/", split drops the trailing empty string, the length is
                        // 1, and nothing is opened.
                        String[] segments = str.split("videoCategory/");
                        if (segments.length > 1) {
                            String encodedItem = segments[1];
                            Log.d("itcamehere", "item: " + URLDecoder.decode(encodedItem, StandardCharsets.UTF_8.name()));
                            // The asset player page is placed after the openurl2 prefix. The
                            // decoded item becomes the lurl value, followed by the display query
                            // from urlParams and the fixed flags.
                            String playUnifiedString = "http://player.example/openurl2/file:///android_asset/player/playUnified.html?lurl=";
                            String playUrl = playUnifiedString + URLDecoder.decode(encodedItem, StandardCharsets.UTF_8.name());
                            String withParams = playUrl + urlParams.buildDisplayUrl();
                            String withBackstack = withParams + "&rstream&videos&backstack=true";
                            String withAppName = withBackstack + "&appname=" + appName;
                            // For the example item, the URL ends in "lurl=abc/def", then the
                            // display query, then
                            // "&rstream&videos&backstack=true&appname=com.example.mealapp&fromVideoPlan".
                            String withPlan = withAppName + "&fromVideoPlan";
                            // Written to the preferences file named "prefs.xml", not the
                            // package-named file the analytics calls read.
                            context.getSharedPreferences("prefs.xml", 0).edit().putString("currentAppName", appName).apply();
                            Log.d("newhomeopen", "url: " + withPlan);
                            // CMainActivity receives the full built URL as deeplinkURL, together
                            // with two extras set to true.
                            Intent playerIntent = new Intent(context, CMainActivity.class);
                            playerIntent.putExtra("deeplinkURL", withPlan);
                            playerIntent.putExtra("secondmainactivity", true);
                            playerIntent.putExtra("cVideoPlayer", true);
                            context.startActivity(playerIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if ((str.contains("http://links.example/learnVideos"))) {
                    // This decode sits outside any inner try, so a malformed escape jumps to the
                    // outer catch and the analytics event below is not logged.
                    String vId = URLDecoder.decode(str, StandardCharsets.UTF_8.name());
                    String parts[] = vId.split("links.example/learnVideos/");
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("language", context.getSharedPreferences(context.getPackageName(), 0).getString("languageset", "en"));
                        FirebaseAnalytics.getInstance(context).logEvent("openVideofromcommunity", bundle);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if(str.contains("http://links.example/premiumlearn")) {
                    try{

                        // Logged as premiumfromcommunity; the later premium branch logs
                        // premiumfromHome instead.
                        Bundle bundle = new Bundle();
                        bundle.putString("language", context.getSharedPreferences(context.getPackageName(), 0).getString("languageset", "en"));
                        FirebaseAnalytics.getInstance(context).logEvent("premiumfromcommunity", bundle);

                    } catch(Exception e){
                        e.printStackTrace();
                    }
                    try {
                        // Both premium branches open OnBoardingMainActivity with the same
                        // fromCardView extra; they differ only in the event name they log.
                        Intent premiumIntent = new Intent(context, OnBoardingMainActivity.class);
                        premiumIntent.putExtra("fromCardView", "fromCardView");
                        context.startActivity(premiumIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (str.contains("http://links.example/premium")) {
                    try {

                        Bundle bundle = new Bundle();
                        bundle.putString("language", context.getSharedPreferences(context.getPackageName(), 0).getString("languageset", "en"));
                        FirebaseAnalytics.getInstance(context).logEvent("premiumfromHome", bundle);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Intent premiumIntent = new Intent(context, OnBoardingMainActivity.class);
                        premiumIntent.putExtra("fromCardView", "fromCardView");
                        context.startActivity(premiumIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (str.contains("http://links.example/categoryFromSearch")) {
                    try {

                        Bundle bundle = new Bundle();
                        bundle.putString("language", context.getSharedPreferences(context.getPackageName(), 0).getString("languageset", "en"));
                        FirebaseAnalytics.getInstance(context).logEvent("categoryFromSearch", bundle);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // The text after "categoryFromSearch/" is URL-decoded and parsed as a JSON
                        // array of objects. If the URL has no such tail, segments[1] throws, and
                        // the catch below ends the branch.
                        String[] segments = str.split("categoryFromSearch/");
                        String encodedJson = segments[1];
                        String json = URLDecoder.decode(encodedJson, "UTF-8");
                        JSONArray categories = new JSONArray(json);
                        // Each entry's name and img are read in their own try blocks, so a missing
                        // key in one entry does not stop the loop over the rest.
                        for (int i = 0; i < categories.length(); i++) {
                            JSONObject category = categories.getJSONObject(i);
                            try {
                                String name = category.getString("name");
                                try {
                                    String img = category.getString("img");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (str.contains("http://links.example/privacy")) {
                    try {
                        // Privacy and terms both open PrivacyAndTerms, told apart by which extra
                        // key is set. Their event is logged only after startActivity returns
                        // without throwing.
                        Intent privacyIntent = new Intent(context, PrivacyAndTerms.class);
                        privacyIntent.putExtra("privacy", "privacy");
                        context.startActivity(privacyIntent);
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("language", context.getSharedPreferences(context.getPackageName(), 0).getString("languageset", "en"));
                            FirebaseAnalytics.getInstance(context).logEvent("onboardingPrivacyClicked", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (str.contains("http://links.example/terms")) {
                    try {
                        Intent termsIntent = new Intent(context, PrivacyAndTerms.class);
                        termsIntent.putExtra("termsofuse", "termsofuse");
                        context.startActivity(termsIntent);
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("language", context.getSharedPreferences(context.getPackageName(), 0).getString("languageset", "en"));
                            FirebaseAnalytics.getInstance(context).logEvent("onboardingTermsClicked", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (str.contains("http://links.example/skip")) {
                    try {
                        // premiumapp becomes true when any of purchased, monthlySubscribed or
                        // sixMonthSubscribed is true. It becomes false when all three are false or
                        // unset.
                        if(!(prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed", false) || prefs.getBoolean("sixMonthSubscribed", false))) {
                            prefs.edit().putBoolean("premiumapp", false).apply();
                        } else {
                            prefs.edit().putBoolean("premiumapp", true).apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        try {
                            Log.d("itcamehere", "skip " + URLDecoder.decode(str, StandardCharsets.UTF_8.name()));
                            // appOpened is saved before the splash screen starts with NEW_TASK and
                            // CLEAR_TOP. The current activity is then finished, so it does not
                            // stay behind the splash.
                            prefs.edit().putBoolean("appOpened", true).apply();
                            Intent splashIntent = new Intent(context, SplashScreen.class);
                            splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // If starting the splash throws, finish is skipped, but the skip event
                            // is still logged because that logging has its own try.
                            context.startActivity(splashIntent);
                            activity.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("language", context.getSharedPreferences(context.getPackageName(), 0).getString("languageset", "en"));
                            FirebaseAnalytics.getInstance(context).logEvent("onboardingSkipClicked", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (str.contains("links.example/skip")) {
                    try {
                        if(!(prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed", false) || prefs.getBoolean("sixMonthSubscribed", false))) {
                            prefs.edit().putBoolean("premiumapp", false).apply();
                        } else {
                            prefs.edit().putBoolean("premiumapp", true).apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Unlike in the branch above, these steps are not wrapped. An exception here
                    // goes to the outer catch, and the skip event is not logged.
                    prefs.edit().putBoolean("appOpened", true).apply();
                    Intent splashIntent = new Intent(context, SplashScreen.class);
                    splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(splashIntent);
                    activity.finish();
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("language", context.getSharedPreferences(context.getPackageName(), 0).getString("languageset", "en"));
                        FirebaseAnalytics.getInstance(context).logEvent("onboardingSkipClicked", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Only URLs that match no branch are loaded, into the same WebView; this is
                    // also how asset pages open while offline.
                    webView.loadUrl(str);
                }
            else {
                // Reached only for URLs outside links.example and the assets when
                // isNetworkAvailable is false; the current page stays shown.
                Snackbar.make(webView, "Please check your interner connection!", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Always true, even after a caught exception, so the WebView never follows a link by
        // itself; loading happens only through the loadUrl call above.
        return true;
    }

    /**
     * VideoHomeFragment passes the same activity for both context and activity. appName is fixed
     * here rather than taken from the package.
     */
    public UrlInterceptClient(FragmentActivity context, FragmentActivity activity, SharedPreferences prefs, UrlParams urlParams) {
        this.context = context;
        this.activity = activity;
        try {
            this.prefs = prefs;
        } catch(Exception e) {
            e.printStackTrace();
        }
        this.urlParams = urlParams;
        this.appName = "com.example.mealapp";
    }

    /**
     * Returns true when an active network exists and is connected. If the check itself throws, for
     * example with no context, it reports online so that links still load.
     */
    public final boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return true;
    }

}
