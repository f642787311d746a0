/*
 * Runs the app's onboarding, premium, preference and plan pages as bundled HTML assets inside a
 * WebView, and decides at launch whether to show one of them or to hand off to the language picker
 * or the home screen. onCreate applies the stored language, builds the page URLs in layered
 * overrides, refreshes the premium product ids at most once per calendar day and schedules a
 * one-time reminder job. It then either loads a category page or calls routeByIntent.
 * routeByIntent picks a page from intent extras and stored flags, and registers price callbacks
 * that write to SharedPreferences and push values into the page through javascript setIAPValues
 * calls. State is shared through the preferences file named after the package, which this activity
 * and the web client it creates both receive, and loadPage puts a connectivity check with a retry
 * dialog in front of the page loads it is given.
 */
package com.rentavik.linkedincomment.onboarding_activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.rentavik.linkedincomment.home.HomeActivity;
import com.rentavik.linkedincomment.language.LanguageActivity;
import com.rentavik.linkedincomment.work_manager.NotEnterPremium;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import remoteconfig.ConfigSettings;
import remoteconfig.RemoteConfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.onboarding.webbridge.AskQuestionRunnable;
import app.onboarding.webbridge.PremiumDialog;
import app.onboarding.webbridge.FinishActivityClickListener;
import app.onboarding.webbridge.RetryLoadClickListener;
import app.onboarding.webbridge.UrlParams;

import androidx.work.Constraints;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

/**
 * Implements PurchasesUpdatedListener so the activity can serve as the listener of the
 * BillingClient built in loadBillingPrices; onPurchasesUpdated only logs, so purchase results are
 * not handled in this class.
 */
public class OnBoardingMainActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Reads the current locale from the configuration: the first entry of the locale list on API
     * 24 and later, the legacy locale field before that. It then switches the default locale and
     * the resources configuration to the requested locale, but only when the two differ and the
     * current language is "en". For example, current en_US with target de is applied, while
     * current fr with target de leaves everything unchanged. onCreate calls this before
     * super.onCreate and setContentView, so the layout is inflated with the updated resources.
     */
    public static void setAppLocale(Context context, Locale locale) {
        try {
            Resources resources = context.getResources();
            Configuration config = resources.getConfiguration();
            Locale current = null;

            // A failure here leaves current as null, and the null check below then skips the whole
            // switch.
            try {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    current = config.getLocales().get(0);
                } else {
                    current = config.locale;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (current != null && !current.equals(locale)) {
                String currentLanguage = current.getLanguage();
                // Locale("en").getLanguage() is "en", so the switch happens only when the device's
                // current language is English.
                String newLanguage = new Locale("en").getLanguage();

                if (currentLanguage.equals(newLanguage)) {
                    Locale.setDefault(locale);
                    // The configuration is copied before setLocale, so the object returned by
                    // getConfiguration is not changed in place; updateConfiguration then applies
                    // the copy together with the current display metrics.
                    config = new Configuration(config);
                    config.setLocale(locale);
                    resources.updateConfiguration(config, resources.getDisplayMetrics());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Set to true when routeByIntent opens a premium page from a card extra. onBackPressed then
     * skips the skip-handling path and falls through to normal WebView back navigation.
     */
    public boolean fromCardPage = false;
    /**
     * The four page URLs are built in onCreate, where later blocks override earlier ones.
     * routeByIntent reads them, and some of its branches overwrite premiumUrl and changePrefUrl
     * before loading.
     */
    public String onboardingUrl;
    public String premiumUrl;
    public String changePrefUrl;
    public String planUrl;
    public WebView webView;
    public SharedPreferences prefs;
    /**
     * Created in onCreate only after the "notLangLoaded" flag has been cleared, which
     * routeByIntent does on the first pass, so on the very first launch this stays null.
     */
    public PremiumPurchaseManager iapPriceLoader;
    /**
     * Receives the raw lifetime price string from the lifetime callback; no other plan is put into
     * it in this class.
     */
    public HashMap<String, String> iapValues;
    public UrlParams apiHelper;
    public OnBoardingWebClient webViewClient;
    /**
     * These three callbacks are assigned when routeByIntent registers them with the price loader,
     * so loadIapPrices can reuse the same handlers later. Until that registration they are null.
     */
    public PremiumPurchaseManager.ResultCallback lifetimePriceCallback;
    public PremiumPurchaseManager.ResultCallback monthlyPriceCallback;
    public PremiumPurchaseManager.ResultCallback sixMonthPriceCallback;
    /**
     * Holds the "link" intent extra when present. It is forwarded to HomeActivity and to the web
     * client, and stays an empty string when the extra is absent.
     */
    public String linkExtra = "";

    /**
     * Sends an asynchronous GET to the given URL and parses the JSON body on success. It stores
     * the raw body, several feature flags and the product ids for the three plans plus their
     * introductory variants, then calls loadIapPrices so the price requests use the fresh ids.
     * Each key is read inside its own try, so a missing or malformed key skips only that value.
     * The failure handler is empty, so a failed request leaves every stored value as it was.
     */
    public final void fetchPremiumIds(String uris) {
        try {
            Log.d("premiumidVals", "1 val is: " + uris);
            apiHelper.httpClient.get(OnBoardingMainActivity.this,
                    uris, new com.loopj.android.http.AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                            try {
                                String val = new String(responseBody);
                                JSONObject json_string;
                                JSONObject object = null;
                                Log.d("premiumidUrl", "values: " + val);
                                try {
                                    json_string = new JSONObject(val);
                                    // getJSONObject throws when "premiumIds" is missing, which
                                    // jumps to the catch below before anything is saved. A body
                                    // without that object therefore stores neither the flags nor
                                    // premiumidJson, and onCreate will request again on its next
                                    // run if premiumidJson is still empty.
                                    object = json_string.getJSONObject("premiumIds");
                                    // Save PremiumIds Json Data
                                    try {
                                        // Once premiumidJson is non-empty, onCreate stops
                                        // requesting on every launch and switches to its
                                        // once-per-day refresh.
                                        if (!val.equals("")) {
                                            prefs.edit().putString("premiumidJson", val).apply();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        if (json_string.has("languages")) {
                                            // The flag is true exactly when the languages array
                                            // has one entry: a one-element array gives true, and a
                                            // two-element array gives false. When the key is
                                            // absent, the previous stored value is kept.
                                            int countVal = json_string.getJSONArray("languages").length();
                                            if (countVal == 1) {
                                                prefs.edit().putBoolean("langOnlyEnglish", true).apply();
                                            } else {
                                                prefs.edit().putBoolean("langOnlyEnglish", false).apply();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // Only the exact string "true" sets the flag; any other
                                        // string stores false. A missing key throws into the catch
                                        // and keeps the previous value. The next block follows the
                                        // same rule for its key, which is read exactly as it is
                                        // written.
                                        if (json_string.getString("onboarding").equals("true")) {
                                            prefs.edit().putBoolean("onboardingskip", true).apply();
                                        } else {
                                            prefs.edit().putBoolean("onboardingskip", false).apply();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        if (json_string.getString("indtroductory").equals("true")) {
                                            prefs.edit().putBoolean("introductoryshow", true).apply();
                                        } else {
                                            prefs.edit().putBoolean("introductoryshow", false).apply();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        // These stored ids replace the hard-coded fallback ids
                                        // that loadIapPrices, loadBillingPrices' callers and
                                        // routeByIntent pass to getString.
                                        prefs.edit().putString("six_month_premiumId", object.getString("sixMonth")).apply();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        prefs.edit().putString("monthly_premiumId", object.getString("monthly")).apply();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        prefs.edit().putString("lifeTime_premiumId", object.getString("lifetime")).apply();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        // The introductory ids are optional. If
                                        // "premiumIdsIntroductory" is absent, getJSONObject throws
                                        // and all three are skipped, while the regular ids above
                                        // are already saved.
                                        JSONObject array = json_string.getJSONObject("premiumIdsIntroductory");
                                        try {
                                            prefs.edit().putString("six_month_premiumId_intro", array.getString("sixMonth")).apply();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            prefs.edit().putString("monthly_premiumId_intro", array.getString("monthly")).apply();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            prefs.edit().putString("lifeTime_premiumId_intro", array.getString("lifetime")).apply();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Runs inside the response callback, after the ids above were
                                    // written, so the price lookups read the new ids rather than
                                    // the defaults.
                                    loadIapPrices();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a BillingClient with this activity as its purchase listener. Only when the client
     * reports ready does it query a single product: type "inapp" for "lifetime" and "subs" for
     * every other name. Results are written to preferences under the plan name, where onCreate and
     * onBackPressed later read the six-month trial value. routeByIntent's returning-user branch
     * calls this once for each of the three plans.
     */
    public final void loadBillingPrices(String productId, final String productName) {
        try {
            final BillingClient billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
            if (billingClient.isReady()) {
                QueryProductDetailsParams.Product.Builder productA = null;
                if (productName.trim().equals("lifetime")) {
                    productA = QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("inapp");
                } else {
                    productA = QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("subs");
                }
                // The query list always holds exactly one product, so each call fetches the
                // details for one id only.
                List productList = Collections.singletonList(productA.build());
                QueryProductDetailsParams productDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
                billingClient.queryProductDetailsAsync(productDetailsParams, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetailsList) {
                        try {
                            // Any response code other than OK returns without touching
                            // preferences, so previously stored prices remain.
                            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                return;
                            }
                            for (ProductDetails productDetails : productDetailsList) {
                                if (productName != null && productName.trim().equals("lifetime")) {
                                    try {
                                        String priceVal = "";
                                        if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                                            // Stores "formattedPrice||micros". For example, a
                                            // price shown as $9.99 has 9,990,000 micros, giving
                                            // "$9.99||9990000". When no one-time offer details
                                            // exist, an empty string is stored, which overwrites
                                            // any earlier value.
                                            priceVal = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice() + "||" + productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                                        }
                                        prefs.edit().putString("lifetime", priceVal).apply();
                                    } catch (Exception e) {
                                        Log.d("billingthdarad", "lifetime crash: " + e.getMessage());
                                        e.printStackTrace();
                                    }
                                } else if (productName != null && productName.trim().equals("monthly")) {
                                    try {
                                        if (productDetails.getSubscriptionOfferDetails() != null) {
                                            int size = productDetails.getSubscriptionOfferDetails().size();
                                            // With more than one subscription offer, the offer at
                                            // index 1 is used; otherwise the one at index 0. The
                                            // first pricing phase of that offer supplies the
                                            // displayed price and its ISO 8601 billing period,
                                            // such as P1M for one month.
                                            if (size > 1) {
                                                prefs.edit().putString("monthly",
                                                        productDetails.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice()).apply();
                                                prefs.edit().putString("monthly_period",
                                                        productDetails.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod()).apply();
                                            } else {
                                                prefs.edit().putString("monthly",
                                                        productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice()).apply();
                                                prefs.edit().putString("monthly_period",
                                                        productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod()).apply();
                                            }
                                        }
                                    } catch (Exception e) {
                                        Log.d("billingthdarad", "monthly crash: " + e.getMessage());
                                        e.printStackTrace();
                                    }
                                } else if (productName != null && productName.trim().equals("6month")) {
                                    try {
                                        if (productDetails.getSubscriptionOfferDetails() != null) {
                                            int size = productDetails.getSubscriptionOfferDetails().size();
                                            if (size > 1) {
                                                prefs.edit().putString("6month",
                                                        productDetails.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice()).apply();
                                                prefs.edit().putString("6month_period",
                                                        productDetails.getSubscriptionOfferDetails().get(1).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod()).apply();

                                                // With two or more offers, 6month_trial receives the
                                                // billing period of offer 0's first phase. With a
                                                // single offer, an empty trial is stored. That
                                                // empty-or-not value is what onCreate uses to pick
                                                // non-English pages and what onBackPressed uses to
                                                // choose between handleSkip and the premium dialog.
                                                prefs.edit().putString("6month_trial",
                                                        productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod()).apply();
                                            } else {
                                                prefs.edit().putString("6month",
                                                        productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice()).apply();
                                                prefs.edit().putString("6month_period",
                                                        productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod()).apply();
                                                prefs.edit().putString("6month_trial", "").apply();
                                            }
                                        }
                                    } catch (Exception e) {
                                        Log.d("billingthdarad", "6month crash: " + e.getMessage());
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets a minimum fetch interval of 60 * 60 = 3600 seconds, then fetches and activates the
     * remote values asynchronously. Only a successful task writes anything: the assistant URL
     * string and the removePremiumCard flag. A failed task leaves both stored values unchanged.
     */
    public final void fetchRemoteConfig() {
        try {
            final RemoteConfig config = RemoteConfig.getInstance();
            ConfigSettings checkSettings = new ConfigSettings.Builder().setMinimumFetchIntervalInSeconds(60 * 60).build();
            config.setConfigSettingsAsync(checkSettings);
            config.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    if (task.isSuccessful()) {
                        try {

                            SharedPreferences.Editor editor = prefs.edit();
                            // An absent key gives an empty URL.
                            String url = config.getString("AssistantUrl");
                            editor.putString("assistantUrl", url).apply();
                        } catch (Exception e) {
                            Log.d("remoteCon", "Config params error: " + e.getMessage());
                            e.printStackTrace();
                        }
                        try {
                            Log.d("removePremiumCard", "" + config.getBoolean("removePremiumCard"));
                            // If reading the boolean throws, the catch stores removePremiumCard as
                            // true instead, so an error turns the flag on rather than off.
                            prefs.edit().putBoolean("removePremiumCard", config.getBoolean("removePremiumCard")).apply();
                        } catch (Exception e) {
                            prefs.edit().putBoolean("removePremiumCard", true).apply();
                            Log.d("removePremiumCard", "" + e.getMessage());
                            e.printStackTrace();
                        }

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends a GET to the course list endpoint with the display parameters appended and stores the
     * raw response body as courseVisibility. The failure handler is empty, so the previous value
     * stays. loadPage calls this when nothing is stored yet or once on a new calendar day.
     */
    public final void fetchCourseVisibility() {
        try {
            String url = "https://console.example/app-console/get-learn-series-apps-list-api.php?appname=list";
            url += apiHelper.buildDisplayUrl();
            url += "&appname=list";
            apiHelper.httpClient.get(OnBoardingMainActivity.this,
                    url, new com.loopj.android.http.AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                            try {
                                String val = new String(responseBody);
                                // Mode 0 is MODE_PRIVATE, so this is the same preferences file as
                                // the prefs field.
                                SharedPreferences vals = getSharedPreferences(getPackageName(), 0);
                                vals.edit().putString("courseVisibility", val).apply();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the first screen from intent extras and stored flags. A recognized redirect value
     * loads one specific page; some of these also set fromCardPage and log an analytics event
     * tagged with the stored language. With no recognized value it handles the recipe extras, or
     * else the first-run and returning-user paths. finish() does not end this method, so the price
     * callback registration and the web client setup at the bottom run on every path, including
     * after another activity was started.
     */
    public final void routeByIntent() {
        Log.d("isanythingown", "success"+prefs.getBoolean("purchased", false) + " " + prefs.getBoolean("monthlySubscribed", false) +
                " " + prefs.getBoolean("sixMonthSubscribed", false));
        String redirectUrl = null;
        Intent intent = getIntent();
        // The "fromCardView" extra takes precedence. The "changePrefs" extra is consulted only
        // when fromCardView is absent, so if both are present, the fromCardView value is used.
        redirectUrl = intent.getStringExtra("fromCardView");
        Log.d("ewafewaf", "" + redirectUrl);
        if (redirectUrl == null) {
            redirectUrl = intent.getStringExtra("changePrefs");
        }
        if (redirectUrl != null && redirectUrl.trim().equals("fromCardView")) {
            try {
                Log.d("ewafewaf", "" + premiumUrl);
                // Uses premiumUrl as built in onCreate, including its language, dark mode and
                // package adjustments; the other card branches below replace premiumUrl first.
                loadPage(this, webView, premiumUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Marking the page as opened from a card makes onBackPressed navigate back normally
            // instead of sending handleSkip to the page.
            fromCardPage = true;
            try {
                Bundle parameters = new Bundle();
                SharedPreferences pref = getSharedPreferences(getPackageName(), 0);
                String language = pref.getString("languageset", "en");
                parameters.putString("language", language);
                FirebaseAnalytics.getInstance(this).logEvent("onboardingPremiumPageDirectly", parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (redirectUrl != null && redirectUrl.trim().equals("showRemyPageReload")) {
            // nothing to load
        } else if (redirectUrl != null && redirectUrl.trim().equals("showRemyPage")) {
            try {
                // Replaces premiumUrl with the chat home asset plus display parameters, which
                // drops every suffix onCreate added, including the dark mode flag.
                premiumUrl = "file:///android_asset/onboarding/chatHome.html?" + apiHelper.buildDisplayUrl();
                Log.d("HTMLforlinkedin", "first here: " + premiumUrl);
                loadPage(this, webView, premiumUrl);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (redirectUrl != null && redirectUrl.trim().equals("fromHtmlShare")) {
            try {
                premiumUrl = "file:///android_asset/onboarding/chatHome.html?" + apiHelper.buildDisplayUrl();
                Log.d("ewafewaf", "" + premiumUrl);
                loadPage(this, webView, premiumUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (redirectUrl != null && redirectUrl.trim().equals("fromCardNotifyPremium")) {
            try {
                // Loads the notification variant of the premium page and, like the card branch
                // above, sets fromCardPage so back navigation stays normal.
                premiumUrl = "file:///android_asset/onboarding/premium_notification.html?" + apiHelper.buildDisplayUrl();
                Log.d("ewafewaf", "" + premiumUrl);
                loadPage(this, webView, premiumUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            fromCardPage = true;
            try {
                Bundle parameters = new Bundle();
                SharedPreferences langPref = getSharedPreferences(getPackageName(), 0);
                String language = langPref.getString("languageset", "en");
                parameters.putString("language", language);
                FirebaseAnalytics.getInstance(this).logEvent("premium_notification_page_open", parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (redirectUrl != null && redirectUrl.trim().equals("fromCardRobin")) {
            try {
                // Same pattern as the other card branches but with its own asset page and
                // analytics event name.
                premiumUrl = "file:///android_asset/onboarding/premiumrobin.html?" + apiHelper.buildDisplayUrl();
                Log.d("ewafewaf", "" + premiumUrl);
                loadPage(this, webView, premiumUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            fromCardPage = true;
            try {
                Bundle parameters = new Bundle();
                SharedPreferences langPref = getSharedPreferences(getPackageName(), 0);
                String language = langPref.getString("languageset", "en");
                parameters.putString("language", language);
                FirebaseAnalytics.getInstance(this).logEvent("premiumrobinOpen", parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (redirectUrl != null && redirectUrl.trim().equals("fromCardLifetime")) {
            try {
                // Rebuilds the premium page URL without the suffixes from onCreate and logs the
                // same event name as the fromCardView branch, so analytics cannot tell these two
                // entries apart.
                premiumUrl = "file:///android_asset/onboarding/premiumalexnew.html?" + apiHelper.buildDisplayUrl();
                Log.d("ewafewaf", "" + premiumUrl);
                loadPage(this, webView, premiumUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            fromCardPage = true;
            try {
                Bundle parameters = new Bundle();
                SharedPreferences langPref = getSharedPreferences(getPackageName(), 0);
                String language = langPref.getString("languageset", "en");
                parameters.putString("language", language);
                FirebaseAnalytics.getInstance(this).logEvent("onboardingPremiumPageDirectly", parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (redirectUrl != null && redirectUrl.trim().equals("changePersona")) {
            try {
                // The suffix is appended to the field itself, so any later use of changePrefUrl
                // during this activity's life also carries "&fromChat".
                changePrefUrl += "&fromChat";
                loadPage(this, webView, changePrefUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Bundle parameters = new Bundle();
                SharedPreferences langPref = getSharedPreferences(getPackageName(), 0);
                String language = langPref.getString("languageset", "en");
                parameters.putString("language", language);
                FirebaseAnalytics.getInstance(this).logEvent("onboardingChangePrefPageDirectly", parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (redirectUrl != null && redirectUrl.trim().equals("changePrefs")) {
            try {
                // Loads changePrefUrl as onCreate left it, with the same analytics event as the
                // changePersona branch.
                loadPage(this, webView, changePrefUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Bundle parameters = new Bundle();
                SharedPreferences langPref = getSharedPreferences(getPackageName(), 0);
                String language = langPref.getString("languageset", "en");
                parameters.putString("language", language);
                FirebaseAnalytics.getInstance(this).logEvent("onboardingChangePrefPageDirectly", parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (redirectUrl != null && redirectUrl.trim().equals("myplan")) {
            try {
                loadPage(this, webView, planUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Bundle parameters = new Bundle();
                // Unlike the other branches, the language here comes from the default locale
                // rather than the stored "languageset" value, and setAppLocale changes that
                // default only under its English-only condition.
                String language = Locale.getDefault().getLanguage();
                parameters.putString("language", language);
                FirebaseAnalytics.getInstance(this).logEvent("OnboardingMyplan", parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // For the recipe extra, the URL from "recipe_code" is loaded only when isAssetPage
            // accepts it; a null or non-asset value loads nothing and leaves the WebView blank.
            if (intent.getBooleanExtra("fromRecipe", false)) {
                try {

                    String url = intent.getStringExtra("recipe_code");
                    Log.d("planselected", "url is " + url);
                    if (url != null && isAssetPage(url)) {
                        loadPage(this, webView, url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (intent.getBooleanExtra("fromBabyLedRecipe", false)) {
                try {
                    String code = intent.getStringExtra("recipe_code");
                    // Builds the recipe detail asset URL from the code extra. For example, code
                    // "x" gives "...&code=x&nopremium&appname=...". The "ItemPremium" extra
                    // defaults to true, and only an explicit false appends "&datanew=1".
                    String urlCook = "file:///android_asset/onboarding/recipeDetail.html?" + apiHelper.buildDisplayUrl() +
                            "&code=" + code + "&nopremium" + "&appname=baby.led.weaning.cookbook_ingredients";
                    if (!intent.getBooleanExtra("ItemPremium", true)) {
                        urlCook += "&datanew=1";
                    }
                    Log.d("planselected", "url is " + urlCook);
                    loadPage(this, webView, urlCook);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.d("appisopenedbbb", prefs.getBoolean("appOpened", false) + " running " + prefs.getBoolean("purchased", false));
                Log.d("appisopenedbbb", prefs.getBoolean("monthlySubscribed", false) + " running " + prefs.getBoolean("sixMonthSubscribed", false));
                // First-run path: neither purchased nor appOpened. onBackPressed sets appOpened
                // once the premium page has been shown, which sends later launches down the home
                // screen branch instead.
                if (!prefs.getBoolean("purchased", false) && !prefs.getBoolean("appOpened", false)) {
                    Log.d("appisopened", prefs.getBoolean("appOpened", false) + " here");
                    // "notLangLoaded" defaults to true, so the first pass clears it and opens
                    // LanguageActivity. Later passes load the onboarding page, and onCreate can
                    // then create the price loader.
                    boolean isfirstcome = prefs.getBoolean("notLangLoaded", true);
                    if (isfirstcome) {
                        prefs.edit().putBoolean("notLangLoaded", false).apply();
                        Intent intent3 = new Intent(this, LanguageActivity.class);
                        intent3.putExtra("fromOnBoarding", true);
                        // NEW_TASK together with CLEAR_TOP, followed by finish(), keeps this
                        // activity from remaining under the language screen.
                        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent3);
                        finish();
                    } else {
                        loadPage(this, webView, onboardingUrl);
                        try {
                            Bundle parameters = new Bundle();
                            SharedPreferences langPref = getSharedPreferences(getPackageName(), 0);
                            String language = langPref.getString("languageset", "en");
                            parameters.putString("language", language);
                            FirebaseAnalytics.getInstance(this).logEvent("onboardingLoaded", parameters);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Returning or purchased users: refresh the three billing prices, request the
                    // loader prices, recompute "premiumapp" as true when any of the three purchase
                    // flags is set, and then move to HomeActivity.
                    try {
                        loadBillingPrices(prefs.getString("lifeTime_premiumId", "rstream_premium__iap_ios4"), "lifetime");
                        loadBillingPrices(prefs.getString("monthly_premiumId", "monthly_premium_ios4"), "monthly");
                        loadBillingPrices(prefs.getString("six_month_premiumId", "6month_premium_ios4"), "6month");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Passes the callback fields as they are at this point; the registrations
                    // further down this method assign them, so on the first pass through this
                    // branch they are still null.
                    loadIapPrices();
                    try {
                        if (prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed", false) ||
                                prefs.getBoolean("sixMonthSubscribed", false)) {
                            prefs.edit().putBoolean("premiumapp", true).apply();
                        } else {
                            prefs.edit().putBoolean("premiumapp", false).apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d("appisopenedbbb", "premiumapp : " + prefs.getBoolean("premiumapp", false) + "");
                    Intent intent2 = new Intent(OnBoardingMainActivity.this, HomeActivity.class);
                    // HomeActivity receives the "showRemyPage" marker and, when a link was passed
                    // to this activity, the same "link" extra.
                    intent2.putExtra("fromCardView", "showRemyPage");
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    try {
                        if (linkExtra != null && !linkExtra.isEmpty()) {
                            intent2.putExtra("link", linkExtra);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(intent2);
                    finish();
                }
                Log.d("itsheretogo", "hahayes third, ");
            }
        }
        // The notification setting is read here only for logging.
        boolean notificationsEnabled = prefs.getBoolean("notification", true);
        Log.d("firebasemessagecome", notificationsEnabled ? "running" : "walking");

        // Price callbacks are registered only when the lifetime purchase flag is false; subscribed
        // but unpurchased users still reach this block.
        if (!prefs.getBoolean("purchased", false)) {
            // The introductory six-month result is split on ":". For a result "p1:p2", p1 is
            // stored as actualmonthprice and p2 as actualIntroprice; a result without ":" stores
            // only the first value.
            iapPriceLoader.connectAndFetch(OnBoardingMainActivity.this, "sixmonthIntro", prefs.getString("six_month_premiumId_intro", "6month_premium_introductory"), new PremiumPurchaseManager.ResultCallback() {
                @Override
                public void onResult(String result) {
                    try {
                        String[] mainPricing = result.split(":");
                        try {
                            if (mainPricing[0] != null)
                                prefs.edit().putString("actualmonthprice", mainPricing[0]).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (mainPricing.length > 1)
                                if (mainPricing[1] != null)
                                    prefs.edit().putString("actualIntroprice", mainPricing[1]).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        Log.d("enterintroPage", "error: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
            // The callback is stored in lifetimePriceCallback as it is registered, so
            // loadIapPrices reuses it. The raw result is saved to preferences and iapValues and
            // then posted to the UI thread, where it becomes a quoted setIAPValues argument.
            iapPriceLoader.connectAndFetch(OnBoardingMainActivity.this, "lifetime", prefs.getString("lifeTime_premiumId", "rstream_premium__iap_ios4"), lifetimePriceCallback = new PremiumPurchaseManager.ResultCallback() {
                @Override
                public void onResult(final String result) {
                    try {
                        prefs.edit().putString("lifetime", result).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    iapValues.put("lifetime", result);
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:setIAPValues('lifetime','" + result + "')");
                        }
                    });
                    Log.d("pricewhensending", "lifetime : " + result);
                }
            });
            iapPriceLoader.connectAndFetch(OnBoardingMainActivity.this, "monthly", prefs.getString("monthly_premiumId", "monthly_premium_ios4"), monthlyPriceCallback = new PremiumPurchaseManager.ResultCallback() {
                @Override
                public void onResult(final String result) {
                    try {
                        // The result is split on "c;c" into price and period, and the price part
                        // is split again on "b;b" into a quoted string and a bare JavaScript
                        // argument. For example, "Xb;b7c;cP1M" gives setIAPValues('monthly','X',7)
                        // and setIAPValues('monthly_period','P1M'). A result without "c;c" makes
                        // index 1 throw; the period is then neither stored nor sent, while the
                        // price call still runs.
                        final String[] mainPricing = result.split("c;c");
                        try {
                            if (mainPricing[0] != null)
                                prefs.edit().putString("monthly", mainPricing[0]).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (mainPricing[1] != null)
                                prefs.edit().putString("monthly_period", mainPricing[1]).apply();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // webView.post runs the JavaScript calls on the UI thread, since the
                        // WebView must only be touched from that thread and the callback may
                        // arrive on another.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (mainPricing[0] != null) {
                                        String[] mainPrice = mainPricing[0].split("b;b");
                                        webView.loadUrl("javascript:setIAPValues('monthly','" + mainPrice[0] + "'," + mainPrice[1] + ")");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (mainPricing[1] != null) {
                                        webView.loadUrl("javascript:setIAPValues('monthly_period','" + mainPricing[1] + "')");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            iapPriceLoader.connectAndFetch(OnBoardingMainActivity.this, "6month", prefs.getString("six_month_premiumId", "6month_premium_ios4"), sixMonthPriceCallback = new PremiumPurchaseManager.ResultCallback() {
                @Override
                public void onResult(final String result) {
                    // Uses the same "c;c" and "b;b" layout as the monthly callback, plus an
                    // optional third part holding the trial period. Without a third part,
                    // 6month_trial is stored as an empty string and the page receives an empty
                    // trial value. Unlike the monthly callback, this body has no outer try, so an
                    // exception outside the inner blocks is not caught here.
                    final String[] mainPricing = result.split("c;c");
                    try {
                        if (mainPricing[0] != null) {
                            prefs.edit().putString("6month", mainPricing[0]).apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (mainPricing[1] != null) {
                            prefs.edit().putString("6month_period", mainPricing[1]).apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (mainPricing.length > 2 && mainPricing[2] != null) {
                            prefs.edit().putString("6month_trial", mainPricing[2]).apply();
                        } else {
                            prefs.edit().putString("6month_trial", "").apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (mainPricing[0] != null) {
                                    String[] mainPrice = mainPricing[0].split("b;b");
                                    webView.loadUrl("javascript:setIAPValues('6month','" + mainPrice[0] + "'," + mainPrice[1] + ")");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (mainPricing[1] != null) {
                                    webView.loadUrl("javascript:setIAPValues('6month_period','" + mainPricing[1] + "')");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (mainPricing.length > 2 && mainPricing[2] != null) {
                                    webView.loadUrl("javascript:setIAPValues('6month_trial','" + mainPricing[2] + "')");
                                } else {
                                    webView.loadUrl("javascript:setIAPValues('6month_trial','')");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }
        // A new web client is installed at the end of every routeByIntent call, taking linkExtra
        // or an empty string when it is null; onBackPressed and onResume read its premiumPageShown
        // flag.
        webViewClient = (linkExtra != null)
                ? new OnBoardingWebClient(this, this, prefs, linkExtra)
                : new OnBoardingWebClient(this, this, prefs, "");
        webView.setWebViewClient(webViewClient);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            Log.d("gawegawe", "data: " + data.toString());
        }
        try {
            if (requestCode == 2379 && data != null) {
                String voiceInCommand = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0);
                Log.d("speeachinput", "voiceText: " + voiceInCommand);
                try {
                    Log.e("webviewurl", voiceInCommand);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    webView.post(new AskQuestionRunnable(this, voiceInCommand));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle saveInstanceState) {
        try {
            SharedPreferences sharedPreference = getSharedPreferences(getPackageName(), 0);
            String languageToLoad = sharedPreference.getString("languageset", "en");
            Locale locale = new Locale(languageToLoad);
            // For "en", setAppLocale is not called at all, so the device's locale stays in effect.
            if (!languageToLoad.equals("en")) {
                setAppLocale(OnBoardingMainActivity.this, locale);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(saveInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ai.dating.apps.assistant.tips.R.layout.activity_main_onboarding);
        // MODE_PRIVATE is 0, so this is the same file as the other
        // getSharedPreferences(getPackageName(), 0) calls in this class.
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        try {
            if (getIntent().hasExtra("link")) {
                linkExtra = getIntent().getStringExtra("link");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Bundle parameters = new Bundle();
            SharedPreferences pref = getSharedPreferences(getPackageName(), 0);
            String language = pref.getString("languageset", "en");
            parameters.putString("language", language);
            FirebaseAnalytics.getInstance(OnBoardingMainActivity.this).logEvent("onboardingActivityCalled", parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // apiHelper must exist before any URL is built, because every page URL and request URL
        // calls buildDisplayUrl on it.
        apiHelper = new UrlParams(this);
        try {
            if (isNetworkAvailable(this)) {
                fetchRemoteConfig();//fetch remote config values
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // URL selection happens in layers, and each later block overrides the earlier ones. First
        // the package-specific pages are chosen. Then the language rules apply, then the dark-mode
        // suffix is added, then the comment-generator package, and last the "#slide3" jump.
        if (getPackageName().contains("keto")) {
            // Packages whose name contains the given substring get their own asset pages with a
            // fixed appname parameter; every other package takes the else branch.
            onboardingUrl = "file:///android_asset/onboarding/onboarding_2020.html?" + apiHelper.buildDisplayUrl();
            onboardingUrl += "&appname=keto.weightloss.diet.plan";
            premiumUrl = "file:///android_asset/onboarding/premium2020.html?" + apiHelper.buildDisplayUrl();
            premiumUrl += "&appname=keto.weightloss.diet.plan";
            changePrefUrl = "file:///android_asset/onboarding/changePref.html?" + apiHelper.buildDisplayUrl();
            changePrefUrl += "&appname=keto.weightloss.diet.plan";
            planUrl = "file:///android_asset/onboarding/weight.html?" + apiHelper.buildDisplayUrl();
            planUrl += "&appname=keto.weightloss.diet.plan";
            planUrl += "&pageType=" + "plan";
            // prefsPlan is appended only when non-empty. For example, a stored "abc" gives
            // "...&pageType=plan&prefs=abc#plan".
            if (!prefs.getString("prefsPlan", "").equals("")) {
                planUrl += "&prefs=";
                planUrl += prefs.getString("prefsPlan", "");
            }
            planUrl += "#plan";

        } else {
            onboardingUrl = "file:///android_asset/onboarding/onboardingalexnew.html?" + apiHelper.buildDisplayUrl();
            premiumUrl = "file:///android_asset/onboarding/premiumalexnew.html?" + apiHelper.buildDisplayUrl();
            changePrefUrl = "file:///android_asset/onboarding/changePref.html?" + apiHelper.buildDisplayUrl();
            planUrl = "file:///android_asset/onboarding/weight.html?" + apiHelper.buildDisplayUrl() + "&pageType=" + "plan";
            if (!prefs.getString("prefsPlan", "").equals("")) {
                planUrl += "&prefs=" + prefs.getString("prefsPlan", "");
            }
            planUrl += "#plan";
        }
        try {
            SharedPreferences pref = getSharedPreferences(getPackageName(), 0);
            String language = pref.getString("languageset", "en");
            if (!language.equals("en")) {
                // For non-English languages, an empty stored trial selects the weight.html pages.
                // A non-empty trial selects the alexnew pages. The English branch below rebuilds
                // all four URLs.
                if (getSharedPreferences(getPackageName(), 0).getString("6month_trial", "").equals("")) {
                    // In this branch only onboardingUrl and premiumUrl are replaced, so for
                    // non-English languages changePrefUrl and planUrl keep their values from the
                    // package block above.
                    onboardingUrl = "file:///android_asset/onboarding/weight.html?" + apiHelper.buildDisplayUrl();
                    onboardingUrl = onboardingUrl + "&pageType=" + "onboarding";
                    premiumUrl = "file:///android_asset/onboarding/weight.html?" + apiHelper.buildDisplayUrl();
                    premiumUrl = premiumUrl + "&pageType=" + "premium";
                    premiumUrl += "#slide6";
                } else {
                    onboardingUrl = "file:///android_asset/onboarding/onboardingalexnew.html?" + apiHelper.buildDisplayUrl();
                    premiumUrl = "file:///android_asset/onboarding/premiumalexnew.html?" + apiHelper.buildDisplayUrl();
                }
            } else {
                // One of the two language branches always runs, so the onboarding and premium URLs
                // from the package block survive only when this try block throws. For English, all
                // four URLs point to the same asset and differ only by pageType and fragment.
                onboardingUrl = "file:///android_asset/onboarding/weight.html?" + apiHelper.buildDisplayUrl();
                premiumUrl = "file:///android_asset/onboarding/weight.html?" + apiHelper.buildDisplayUrl();
                changePrefUrl = "file:///android_asset/onboarding/weight.html?" + apiHelper.buildDisplayUrl();
                planUrl = "file:///android_asset/onboarding/weight.html?" + apiHelper.buildDisplayUrl();
                onboardingUrl = onboardingUrl + "&pageType=" + "onboarding";
                premiumUrl = premiumUrl + "&pageType=" + "premium";
                premiumUrl += "#slide6";
                changePrefUrl = changePrefUrl + "&pageType=" + "change";
                if (!prefs.getString("prefsPlan", "").equals("")) {
                    changePrefUrl += "&prefs=";
                    changePrefUrl += prefs.getString("prefsPlan", "");
                }
                changePrefUrl += "#change";
                planUrl = planUrl + "&pageType=" + "plan";
                if (!prefs.getString("prefsPlan", "").equals("")) {
                    planUrl += "&prefs=";
                    planUrl += prefs.getString("prefsPlan", "");
                }
                planUrl += "#plan";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The night mode bits are masked out of uiMode. When they equal UI_MODE_NIGHT_YES,
            // "&android&dark" is appended to all four URLs, after any fragment already present.
            int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

            if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
                premiumUrl += "&android&dark";
                onboardingUrl += "&android&dark";
                changePrefUrl += "&android&dark";
                planUrl += "&android&dark";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An exact package name match replaces three of the URLs with one shared asset page. This
        // drops the dark suffix from those three, while planUrl keeps its earlier value.
        if (getPackageName().equals("comments.auto.ai.generator.comment")) {
            onboardingUrl = "file:///android_asset/onboarding/commentGPT.html?" + apiHelper.buildDisplayUrl();
            premiumUrl = "file:///android_asset/onboarding/commentGPT.html?" + apiHelper.buildDisplayUrl();
            changePrefUrl = "file:///android_asset/onboarding/commentGPT.html?" + apiHelper.buildDisplayUrl();
            onboardingUrl = onboardingUrl + "&pageType=" + "onboarding";
            premiumUrl = premiumUrl + "&pageType=" + "premium";
            premiumUrl += "#slide6";
            changePrefUrl = changePrefUrl + "&pageType=" + "change";
        }
        // The "fromNotEnter" extra appends the slide fragment to onboardingUrl; the other URLs are
        // unaffected.
        if (getIntent().getBooleanExtra("fromNotEnter", false)) {
            onboardingUrl += "#slide3";
        }
        //check payment prefs
        try {
            iapValues = new HashMap<String, String>();

            Button checkInternetButton = findViewById(ai.dating.apps.assistant.tips.R.id.checkInternetButton);
            TextView checkInternetText = findViewById(ai.dating.apps.assistant.tips.R.id.checkInternetText);
            try {
                // Premium ids are requested on every launch until premiumidJson holds a body.
                // After that, PremiumIdSeed stores the last request day in "dd-MMM-yyyy" format in
                // the default locale, and a new request is sent only when today's string differs.
                // The seed is written before the request, so a failed request is not retried on
                // the same day.
                if (prefs.getString("premiumidJson", "").equals("")) {
                    String languageUrl = "https://recipes.example/api/grid.php?page=isLang&type=isLang&versionCode=" + UrlParams.versionCode + apiHelper.buildDisplayUrl() + "&account=walking";
                    fetchPremiumIds(languageUrl);
                } else {
                    try {
                        Date dateVal = Calendar.getInstance().getTime();
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                        String fdate = sdf.format(dateVal);
                        if (!prefs.getString("PremiumIdSeed", "").equals(fdate)) {
                            prefs.edit().putString("PremiumIdSeed", fdate).apply();
                            String languageUrl = "https://recipes.example/api/grid.php?page=isLang&type=isLang&versionCode=" + UrlParams.versionCode + apiHelper.buildDisplayUrl() + "&account=walking";
                            fetchPremiumIds(languageUrl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                Log.d("thepremiumval", "here error " + e.getMessage());
                e.printStackTrace();
            }
            // The price loader is created only after routeByIntent has cleared "notLangLoaded" on
            // an earlier run.
            if (!prefs.getBoolean("notLangLoaded", true)) {
                iapPriceLoader = new PremiumPurchaseManager(this, this);
            }
            webView = (WebView) findViewById(ai.dating.apps.assistant.tips.R.id.webView);
            WebSettings webSettings = webView.getSettings();
            // JavaScript and DOM storage are turned on because the pages are driven through
            // javascript: URLs, such as setIAPValues and handleSkip, which do not run with
            // JavaScript disabled.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            try {
                // Schedules one NotEnterPremium job with a 24-hour delay and no constraints. The
                // "enterLastPage" flag is set right after, so this is enqueued only once for the
                // lifetime of the stored preferences.
                if (!prefs.getBoolean("enterLastPage", false)) {
                    WorkRequest myWork = new OneTimeWorkRequest.Builder(NotEnterPremium.class).setInitialDelay(24, TimeUnit.HOURS)
                            .setConstraints(Constraints.NONE).build();
                    WorkManager instance = WorkManager.getInstance(OnBoardingMainActivity.this);
                    instance.enqueue(Collections.singletonList(myWork));
                    prefs.edit().putBoolean("enterLastPage", true).apply();
                    Log.d("enterLastPage", "notification done");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                prefs.getBoolean("onboardingskip", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean isfromPremiumCategoryClick = false;
            try {
                isfromPremiumCategoryClick = getIntent().getBooleanExtra("frompremiumcategory", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The category path loads its own URL and installs a web client with an empty link,
            // but does not call routeByIntent, so no price callbacks are registered on this path.
            if (isfromPremiumCategoryClick) {
                // If the extra is null, the += below produces a string starting with "null", which
                // isAssetPage rejects because it has no file scheme, so nothing is loaded.
                String urlcook = getIntent().getStringExtra("premiumCategory");
                urlcook += apiHelper.buildDisplayUrl();
                Log.d("itcamehere", " url = " + urlcook);
                // Every "&data=1" is removed from the URL and "&versioncode=255" is appended
                // before the asset check.
                urlcook = urlcook.replace("&data=1", "");
                urlcook += "&versioncode=255";
                Log.d("itcamehere", " url = " + urlcook);
                if (isAssetPage(urlcook)) {
                    loadPage(this, webView, urlcook);
                }
                webViewClient = new OnBoardingWebClient(this, this, prefs, "");
                webView.setWebViewClient(webViewClient);
            } else {
                routeByIntent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //load prices for the stored product ids
    public final void loadIapPrices() {
        // Requests the three plan prices again with the stored ids and the current callback
        // fields, and does nothing once the lifetime purchase flag is set. fetchPremiumIds calls
        // it after storing new ids, and routeByIntent calls it on the returning-user path.
        if (!prefs.getBoolean("purchased", false)) {
            this.iapPriceLoader.connectAndFetch(this, "lifetime",
                    prefs.getString("lifeTime_premiumId", "rstream_premium__iap_ios4"),
                    lifetimePriceCallback
            );
            this.iapPriceLoader.connectAndFetch(this, "monthly",
                    prefs.getString("monthly_premiumId", "monthly_premium_ios4"),
                    monthlyPriceCallback
            );
            this.iapPriceLoader.connectAndFetch(this, "6month",
                    prefs.getString("six_month_premiumId", "6month_premium_ios4"),
                    sixMonthPriceCallback
            );
        }
    }

    private static boolean isAssetPage(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        return "file".equalsIgnoreCase(uri.getScheme())
                && (host == null || host.isEmpty())
                && path != null
                && path.startsWith("/android_asset/")
                && !path.contains("..");
    }

    /**
     * Returns whether the active network exists and is connected, and false when there is none. If
     * the lookup itself throws, it returns true so that page loading still goes ahead.
     */
    public final boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * When online, loads the URL and refreshes the course visibility data if none is stored yet or
     * if CourseVisibleSeed differs from today's "dd-MMM-yyyy" string. The seed is written before
     * the request, so it runs at most once a day even if it fails. When offline, nothing is
     * loaded; a non-cancelable dialog is shown instead, and its retry button is given this view
     * and URL.
     */
    public final void loadPage(Context context, WebView view, String url) {
        try {
            if (isNetworkAvailable(context)) {
                Log.d("HTMLforlinkedin", url);
                view.loadUrl(url);
                try {
                    SharedPreferences vals = getSharedPreferences(getPackageName(), 0);
                    if (vals.getString("courseVisibility", "").equals("")) {
                        fetchCourseVisibility();
                    } else {
                        Date dateVal = Calendar.getInstance().getTime();
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                        String fdate = sdf.format(dateVal);
                        if (!getSharedPreferences(getPackageName(), 0).getString("CourseVisibleSeed", "").equals(fdate)){
                            getSharedPreferences(getPackageName(), 0).edit().putString("CourseVisibleSeed", fdate).apply();
                            fetchCourseVisibility();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // buildNoConnectionDialog returns null if building failed; show() then throws into
                // the outer catch and no dialog appears.
                AlertDialog dialog = buildNoConnectionDialog(context, view, url);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds No Connection Dialog
     *
     * @param context - current activity context
     * @return dialog
     */
    public final AlertDialog buildNoConnectionDialog(Context context, WebView view, String url) {
        // The dialog cannot be dismissed by back or an outside tap, so the user must press one of
        // its two buttons. Retry receives the context, the WebView, this activity and the URL, and
        // Cancel is wired to a FinishActivityClickListener for the same context.
        AlertDialog alertDialog = null;
        try {
            alertDialog = new AlertDialog.Builder(context).setCancelable(false)
                    .setTitle(getString(ai.dating.apps.assistant.tips.R.string.no_connection))
                    .setMessage(getString(ai.dating.apps.assistant.tips.R.string.no_internet))
                    .setPositiveButton(getString(ai.dating.apps.assistant.tips.R.string.retry), new RetryLoadClickListener(context, view, this, url))
                    .setNegativeButton(getString(ai.dating.apps.assistant.tips.R.string.cancel), new FinishActivityClickListener(context))
                    .create();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alertDialog;
    }

    /*
     * Starts voice input (speech to text)
     * */
    public final void startSpeechInput() {
        // Builds a free-form recognition request in the default locale's language tag, with a
        // 10000 ms complete-silence length and the localized prompt. The result comes back to
        // onActivityResult under request code 2379. If no activity can handle the intent,
        // startActivityForResult throws and a short toast is shown instead.
        try {
            Intent speechInputIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            speechInputIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            speechInputIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
            speechInputIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 10000);
            speechInputIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(ai.dating.apps.assistant.tips.R.string.speak_now));
            try {
                startActivityForResult(speechInputIntent, 2379);
            } catch (Exception e) {
                try {
                    Toast.makeText(this, getString(ai.dating.apps.assistant.tips.R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only logs; purchase results arriving here are not checked or saved, and no preference flag
     * is changed.
     */
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        Log.e("billingclient", "purchase updated here");

    }

    /**
     * When the web client reports the premium page as shown and the page was not opened from a
     * card, back sets appOpened and then either sends handleSkip('back') to the page or shows the
     * premium dialog. In every other case, back goes through WebView history first and then falls
     * back to the default behavior. Any exception also falls back to the default behavior, so back
     * is never swallowed by an error.
     */
    @Override
    public final void onBackPressed() {
        try {
            if (webViewClient != null && webViewClient.premiumPageShown && !fromCardPage) {
                //handle skip in web here
                prefs.edit().putBoolean("appOpened", true).apply();
                SharedPreferences sharedPreference = getSharedPreferences(getPackageName(), 0);
                String languageToLoad = sharedPreference.getString("languageset", "en");
                // For English, or for other languages with no stored six-month trial, the page
                // handles the skip itself through handleSkip('back').
                if (languageToLoad.equals("en")) {
                    try {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl("javascript:handleSkip('back')");
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        //check for trial
                        if (getSharedPreferences(getPackageName(), 0).getString("6month_trial", "").equals("")) {
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl("javascript:handleSkip('back')");
                                }
                            });
                        } else {
                            // A non-English user with a stored trial gets a PremiumDialog sized
                            // from the screen width in pixels instead of the in-page skip.
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            int width = displayMetrics.widthPixels;
                            final Dialog dialog = new PremiumDialog(this, this, width);
                            dialog.create();
                            dialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    super.onBackPressed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        try {
            // If the premium page was shown, showDismissNotify is set on resume. Before
            // routeByIntent or the category path has created the web client, this field is null;
            // the access then throws into the catch, and super.onResume still runs.
            if (webViewClient.premiumPageShown) {
                prefs.edit().putBoolean("showDismissNotify", true).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

}
