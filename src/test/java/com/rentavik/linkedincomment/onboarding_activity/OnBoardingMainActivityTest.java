/*
 * Covers the onboarding activity, which routes a launch to the language picker, an onboarding web
 * page or the home screen based on stored flags, intent extras and night mode. The page then talks
 * back only through links, which OnBoardingWebClient turns into activities, stored preferences or
 * JavaScript calls. Premium buying runs through PremiumPurchaseManager, ProductDetailsHandler and
 * PremiumDialog, and the tests call their billing callbacks directly with hand-built results. Each
 * test writes the preferences its path needs before building the activity, because routing happens
 * during setup.
 */
package com.rentavik.linkedincomment.onboarding_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import ai.dating.apps.assistant.tips.R;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.rentavik.linkedincomment.home.HomeActivity;
import com.rentavik.linkedincomment.language.LanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.net.URLEncoder;
import java.util.Collections;

import app.onboarding.webbridge.PremiumDialog;
import stubs.ContentServer;

/**
 * Tests build the activity with prefs already set, since onCreate decides which screen or page to
 * show.
 */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingMainActivityTest {

    static SharedPreferences prefs() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * The same setup() path as a real launch, so any redirect it makes is recorded as the next
     * started activity.
     */
    static OnBoardingMainActivity start(Intent intent) {
        return Robolectric.buildActivity(OnBoardingMainActivity.class, intent).setup().get();
    }

    /**
     * Clearing notLangLoaded marks the language step as done. Without it, onCreate sends the user
     * to LanguageActivity, as the first assertion below shows.
     */
    static OnBoardingMainActivity returning() {
        prefs().edit().putBoolean("notLangLoaded", false).commit();
        return start(new Intent());
    }

    /**
     * Idles the looper first so that loads posted after setup have reached the WebView shadow.
     */
    static String loaded(OnBoardingMainActivity activity) {
        ShadowLooper.idleMainLooper();
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    static String next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void routesFirstRunReturningUserAndBuyer() {
        // With empty prefs, the first run goes to the language picker.
        assertEquals(LanguageActivity.class.getName(), next(start(new Intent())));

        String page = loaded(returning());
        // A returning user gets the local onboarding page with email, app name and page type
        // appended as query parameters.
        assertTrue(page, page.startsWith("file:///android_asset/onboarding/weight.html?&email=") && page.contains("&appname=ai.dating.apps.assistant.tips&") && page.endsWith("&pageType=onboarding"));

        // A purchase skips onboarding entirely. It goes home with a fixed extra and also sets
        // premiumapp.
        prefs().edit().putBoolean("purchased", true).commit();
        OnBoardingMainActivity buyer = start(new Intent());
        Intent home = shadowOf(buyer).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("showRemyPage", home.getStringExtra("fromCardView"));
        assertTrue(prefs().getBoolean("premiumapp", false));
    }

    @Test
    public void extrasOpenTheirPages() {
        prefs().edit().putBoolean("notLangLoaded", false).commit();
        // Each extra value picks a different page or pageType, and the notification variant loads
        // a separate premium_notification page.
        assertTrue(loaded(start(new Intent().putExtra("fromCardView", "fromCardView"))).contains("pageType=premium#slide6"));
        assertTrue(loaded(start(new Intent().putExtra("changePrefs", "changePrefs"))).contains("pageType=change"));
        assertTrue(loaded(start(new Intent().putExtra("changePrefs", "myplan"))).contains("pageType=plan"));
        assertTrue(loaded(start(new Intent().putExtra("fromCardView", "fromCardNotifyPremium"))).contains("premium_notification.html"));

        // In night mode the URL gets the "&android&dark" suffix.
        RuntimeEnvironment.setQualifiers("+night");
        assertTrue(loaded(start(new Intent().putExtra("changePrefs", "changePrefs"))).endsWith("&android&dark"));
        prefs().edit().putString("languageset", "fr").commit();
        // With languageset stored, the page URL still keeps the plan anchor ahead of the dark-mode
        // suffix.
        assertTrue(loaded(start(new Intent().putExtra("changePrefs", "myplan"))).contains("pageType=plan#plan&android&dark"));
    }

    @Test
    public void webClientRoutesThePageLinks() throws Exception {
        OnBoardingMainActivity activity = returning();
        OnBoardingWebClient client = activity.webViewClient;

        client.shouldOverrideUrlLoading(activity.webView, "http://links.example/privacy");
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyAndTerms.class.getName(), privacy.getComponent().getClassName());
        assertEquals("privacy", privacy.getStringExtra("privacy"));

        // Like the chat fragment, the voice link starts speech recognition. This activity expects
        // request code 2379.
        client.shouldOverrideUrlLoading(activity.webView, "http://links.example/voice");
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        activity.onActivityResult(2379, android.app.Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new java.util.ArrayList<>(Collections.singletonList("what's a good opener?"))));
        ShadowLooper.idleMainLooper();
        // Here the question goes into double quotes, so the apostrophe needs no escape, unlike the
        // single-quoted chat call.
        assertEquals("javascript:askQuestion(\"what's a good opener?\")", shadowOf(activity.webView).getLastEvaluatedJavascript());

        // The link carries URL-encoded JSON. changePref stores the nested pref object as a JSON
        // string under persona and food under f, then goes home.
        String prefsJson = URLEncoder.encode("{\"pref\":{\"goal\":\"date\"},\"gender\":\"w\",\"food\":\"coffee\"}", "UTF-8");
        client.shouldOverrideUrlLoading(activity.webView, "http://links.example/changePref/" + prefsJson);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("{\"goal\":\"date\"}", prefs().getString("persona", ""));
        assertEquals("coffee", prefs().getString("f", ""));

        // The skip link with the same JSON goes to SplashScreen and marks the app as opened.
        client.shouldOverrideUrlLoading(activity.webView, "http://links.example/skip/" + prefsJson);
        assertEquals(SplashScreen.class.getName(), next(activity));
        assertTrue(prefs().getBoolean("appOpened", false));
    }

    @Test
    public void premiumPageGetsStoredPricesAndBackSkips() {
        // Stored price strings use the same format that productDetailsBecomeThePriceStrings
        // produces. The trial period is kept separately.
        prefs().edit().putString("6month", "$9.99b;b9990000").putString("6month_trial", "P3D").commit();
        OnBoardingMainActivity activity = returning();
        // Finishing the premium page is what pushes the stored trial period into the page through
        // setIAPValues and marks the page as shown.
        activity.webViewClient.onPageFinished(activity.webView, activity.premiumUrl);
        assertTrue(activity.webViewClient.premiumPageShown);
        assertEquals("javascript:setIAPValues('6month_trial','P3D')", shadowOf(activity.webView).getLastLoadedUrl());

        // Back while the premium page is shown is handed to the page as handleSkip('back') and
        // does not close the activity.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:handleSkip('back')", shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(prefs().getBoolean("appOpened", false));
    }

    @Test
    public void commentRequestComesBackFromTheServerWithTheFreeCount() throws Exception {
        ContentServer.start();
        OnBoardingMainActivity activity = returning();
        // The text is URL-encoded in the path, and "+" must survive decoding as a literal plus.
        // The loop polls up to about ten seconds for ContentServer's reply.
        activity.webViewClient.shouldOverrideUrlLoading(activity.webView, "http://links.example/generateComment/" + URLEncoder.encode("my new job & #1 + more", "UTF-8"));
        String reply = "";
        for (int i = 0; i < 100 && !reply.contains("getCommentResponseFromApp"); i++) {
            Thread.sleep(100);
            reply = loaded(activity);
        }
        assertTrue(reply, reply.contains("sharing \\\"my new job & #1 + more\\\"") && reply.endsWith(",\"my new job & #1 + more\",3)"));
        // Each generated comment bumps generatedCount, here from 0 to 1.
        assertEquals(1, prefs().getInt("generatedCount", 0));

        // Input that is not JSON makes the page show an error message instead of throwing.
        OnBoardingWebClient.generateComment(activity.webViewClient, "not json", "p", activity.webView);
        assertTrue(loaded(activity).contains("Something went wrong"));
    }

    /**
     * Builds a Purchase from raw JSON. In the billing library, purchaseState 4 reads as pending
     * and 0 as purchased.
     */
    static Purchase purchase(String product, int state) throws Exception {
        return new Purchase("{\"productId\":\"" + product + "\",\"productIds\":[\"" + product + "\"],\"purchaseState\":" + state
                + ",\"purchaseToken\":\"t\",\"acknowledged\":true}", "sig");
    }

    @Test
    public void purchaseResultsSetAndClearTheFlags() throws Exception {
        OnBoardingMainActivity activity = returning();
        // appOpened is set to true before the purchase callbacks run.
        prefs().edit().putBoolean("appOpened", true).commit();
        PremiumPurchaseManager manager = new PremiumPurchaseManager(activity, activity);
        // Response code 0 is BillingResponseCode.OK.
        BillingResult ok = BillingResult.newBuilder().setResponseCode(0).build();

        // A pending purchase does not set the six-month flag.
        manager.onPurchasesUpdated(ok, Collections.singletonList(purchase("6month_premium_ios4", 4)));
        assertFalse(prefs().getBoolean("sixMonthSubscribed", false));

        manager.onPurchasesUpdated(ok, Collections.singletonList(purchase("6month_premium_ios4", 0)));
        // A completed six-month purchase sets only its own flag and goes home.
        assertTrue(prefs().getBoolean("sixMonthSubscribed", false));
        assertFalse(prefs().getBoolean("monthlySubscribed", false));
        assertEquals(HomeActivity.class.getName(), next(activity));
    }

    @Test
    public void cancelledPurchaseSkipsOnThePage() {
        OnBoardingMainActivity activity = returning();
        PremiumPurchaseManager manager = new PremiumPurchaseManager(activity, activity);
        // Marked ready by hand, since no billing connection is made in the test.
        manager.billingReady = true;
        // Code 1 is USER_CANCELED with no purchases. The page is told to skip, and
        // showDismissNotify is set for the reminder worker.
        manager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(1).build(), null);
        assertEquals("javascript:handleSkip('back')", loaded(activity));
        assertTrue(prefs().getBoolean("showDismissNotify", false));
    }

    @Test
    public void productDetailsBecomeThePriceStrings() throws Exception {
        // ProductDetails has no public constructor, so it is built from JSON through reflection.
        Constructor<ProductDetails> create = ProductDetails.class.getDeclaredConstructor(String.class);
        create.setAccessible(true);
        // Template for one pricing phase: micros, formatted price and ISO-8601 billing period.
        String phase = "{\"priceAmountMicros\":%d,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"%s\",\"billingPeriod\":\"%s\",\"recurrenceMode\":1,\"billingCycleCount\":1}";
        // Two offers on one base plan "b": a free three-day phase with token "a" and a paid
        // six-month phase with token "c".
        ProductDetails details = create.newInstance("{\"productId\":\"6month_premium_ios4\",\"type\":\"subs\",\"title\":\"t\",\"name\":\"n\",\"description\":\"d\",\"subscriptionOfferDetails\":["
                + "{\"offerIdToken\":\"a\",\"basePlanId\":\"b\",\"offerTags\":[],\"pricingPhases\":[" + String.format(phase, 0, "Free", "P3D") + "]},"
                + "{\"offerIdToken\":\"c\",\"basePlanId\":\"b\",\"offerTags\":[],\"pricingPhases\":[" + String.format(phase, 9990000, "$9.99", "P6M") + "]}]}");
        String[] result = new String[1];
        new ProductDetailsHandler("6month", value -> result[0] = value)
                .onProductDetailsResponse(BillingResult.newBuilder().setResponseCode(0).build(), Collections.singletonList(details));
        // The expected string combines the paid phase's price "$9.99" and micros 9990000, base
        // plan "b", token "c", and both periods P6M and P3D. Token "a" does not appear in it.
        assertEquals("$9.99b;b9990000c;cP6Mc;cP3D", result[0]);
    }

    @Test
    public void premiumDialogShowsThePriceAndSecondCancelGoesHome() {
        prefs().edit().putString("6month", "$9.99b;b9990000").putString("6month_trial", "P3D").commit();
        OnBoardingMainActivity activity = returning();
        Dialog dialog = new PremiumDialog(activity, activity, 600);
        dialog.show();
        // The message is built from the stored trial P3D as "3 days" and the stored price "$9.99"
        // for six months.
        assertTrue(((TextView) dialog.findViewById(R.id.vMessage)).getText().toString().equals("3 days free, then $9.99 / 6 months."));
        assertEquals("Try Premium free", ((TextView) dialog.findViewById(R.id.textView16)).getText().toString());
        assertEquals("Start free trial", ((TextView) dialog.findViewById(R.id.buttonAction)).getText().toString());
        // The first cancel only records cancelPressedPremium and starts nothing.
        dialog.findViewById(R.id.tvCancel).performClick();
        assertTrue(prefs().getBoolean("cancelPressedPremium", false));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the flag already set, a second dialog's cancel goes home.
        Dialog again = new PremiumDialog(activity, activity, 600);
        again.show();
        again.findViewById(R.id.tvCancel).performClick();
        assertEquals(HomeActivity.class.getName(), next(activity));
    }
}
