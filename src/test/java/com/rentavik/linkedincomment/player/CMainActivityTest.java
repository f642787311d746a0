/*
 * Exercises CMainActivity's link router, which turns deep links, custom-scheme URLs and in-page
 * links into fragments in frame_container, other activities, or external browser intents, plus the
 * video-home page that feeds links into it. Links reach the router three ways: the deeplinkURL
 * extra, the intent data of a VIEW intent, and handleLink called directly. Fragments are committed
 * through the fragment manager, so the looper is idled before the shown fragment is read.
 */
package com.rentavik.linkedincomment.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ai.dating.apps.assistant.tips.R;

import androidx.fragment.app.Fragment;

import com.rentavik.linkedincomment.home.HomeActivity;
import com.rentavik.linkedincomment.onboarding_activity.OnBoardingMainActivity;
import com.rentavik.linkedincomment.onboarding_activity.PrivacyAndTerms;
import com.rentavik.linkedincomment.onboarding_activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.language.LanguageFragment;
import app.web.VideoHomeFragment;
import app.web.WebViewFragment;
import settings.SettingsFragment;

/**
 * Each test builds a fresh router activity and checks one family of links.
 */
@RunWith(RobolectricTestRunner.class)
public class CMainActivityTest {

    /**
     * The link is passed as an extra and is routed during setup.
     */
    static CMainActivity player(String link) {
        return Robolectric.buildActivity(CMainActivity.class, new Intent().putExtra("deeplinkURL", link)).setup().get();
    }

    /**
     * Fragment transactions are posted, so the looper is idled before the container is read.
     */
    static Fragment shown(CMainActivity activity) {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    static void route(CMainActivity activity, String link) {
        // Routes the link directly with an empty second argument and false as the last flag, the
        // same values for every route in these tests.
        activity.handleLink(link, "", activity.getSupportFragmentManager(), false);
    }

    @Test
    public void playerLinkOnTheLessonHostOpensTheUnifiedPlayer() {
        // openurl2 followed by a local asset URL opens that page in the in-app WebViewFragment.
        CMainActivity activity = player("http://deeplink.example/openurl2/file:///android_asset/player/playUnified.html?lurl=first&autoPlay");
        Fragment page = shown(activity);
        assertTrue(page instanceof WebViewFragment);
        String url = shadowOf(((WebViewFragment) page).webView).getLastLoadedUrl();
        // The router appends email and app name to the player page's own query string.
        assertTrue(url, url.startsWith("file:///android_asset/player/playUnified.html?lurl=first&autoPlay&email=") && url.contains("&appname=ai.dating.apps.assistant.tips&"));
    }

    @Test
    public void routesOpenTheirScreens() {
        // The manifest has to map this browsable custom-scheme intent to CMainActivity, which the
        // package manager lookup confirms.
        Intent outside = new Intent(Intent.ACTION_VIEW, Uri.parse("sample://launch/settings")).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(CMainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(outside, 0).activityInfo.name);
        CMainActivity activity = Robolectric.buildActivity(CMainActivity.class, outside).setup().get();
        assertTrue(shown(activity) instanceof SettingsFragment);
        route(activity, "appsite://app/languages");
        assertTrue(shown(activity) instanceof LanguageFragment);

        // Privacy, premium, voice, share and external-open links each leave the activity. Premium
        // opens onboarding with fromCardView set.
        route(activity, "http://appsite.example/privacypolicy");
        assertEquals(PrivacyAndTerms.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        route(activity, "http://appsite.example/premium");
        Intent premium = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnBoardingMainActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals("fromCardView", premium.getStringExtra("fromCardView"));
        route(activity, "http://appsite.example/listen");
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        route(activity, "http://appsite.example/share/all/My%20own%20tip");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("My own tip", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // Everything after openurlexternally/ becomes the data of a plain VIEW intent.
        route(activity, "http://appsite.example/openurlexternally/https://articles.example/x");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://articles.example/x"), browser.getData());
    }

    @Test
    public void foreignAddressesOpenInTheBrowserAndVideoModeHidesTheBars() {
        // An openurl to a host the app does not own is not shown in-app and goes to the browser.
        CMainActivity activity = Robolectric.buildActivity(CMainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("sample://launch/openurl/https://elsewhere.example/page"))).setup().get();
        assertFalse(shown(activity) instanceof WebViewFragment);
        assertEquals(Uri.parse("https://elsewhere.example/page"), shadowOf(activity).getNextStartedActivity().getData());
        // The app host in the path alone does not count, so the link still goes out to the
        // browser.
        route(activity, "https://elsewhere.example/appsite.example");
        assertFalse(shown(activity) instanceof WebViewFragment);
        assertEquals(Uri.parse("https://elsewhere.example/appsite.example"), shadowOf(activity).getNextStartedActivity().getData());

        // The cVideoPlayer extra hides the toolbar for full-screen video.
        CMainActivity video = Robolectric.buildActivity(CMainActivity.class, new Intent().putExtra("deeplinkURL", "http://appsite.example/settings").putExtra("cVideoPlayer", true)).setup().get();
        assertEquals(View.GONE, video.toolbar.getVisibility());
    }

    @Test
    public void playerPageStoresTheCurrentVideoAndSendsAppLinksBack() throws Exception {
        CMainActivity activity = player("http://appsite.example/openurl2/file:///android_asset/player/playLoop.html?lurl=plan");
        WebView webView = ((WebViewFragment) shown(activity)).webView;
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // checkVideoFav carries encoded JSON, and its id is stored as currentVideoId.
        client.shouldOverrideUrlLoading(webView, "appsite://app/checkVideoFav/" + Uri.encode("{\"id\":\"vid-eyes\",\"title\":\"Eye contact\",\"lessonTitle\":\"Body language\"}"));
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("vid-eyes", context.getSharedPreferences(context.getPackageName(), 0).getString("currentVideoId", ""));

        // An app-scheme settings link from the page is routed to SettingsFragment.
        client.shouldOverrideUrlLoading(webView, "appsite://app/settings");
        assertTrue(shown(activity) instanceof SettingsFragment);
    }

    @Test
    public void videoHomeRoutesItsLinks() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Page index 3 holds the video home page.
        home.viewPager.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        WebView webView = home.findViewById(R.id.newHome_webView);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("file:///android_asset/onboarding/newhome.html?email="));
        VideoHomeFragment videos = (VideoHomeFragment) home.getSupportFragmentManager().findFragmentByTag("f3");
        // setupWebView is called a second time on the same view. The next line checks that the
        // query is still not appended twice, leaving a single '?'.
        videos.setupWebView(videos.getView());
        assertEquals(1, shadowOf(webView).getLastLoadedUrl().split("\\?").length - 1);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Ordinary https links load inside the same WebView.
        client.shouldOverrideUrlLoading(webView, "https://articles.example/skip-the-small-talk");
        assertEquals("https://articles.example/skip-the-small-talk", shadowOf(webView).getLastLoadedUrl());

        // A video category link opens CMainActivity with a unified-player openurl2 deep link that
        // names the clip.
        client.shouldOverrideUrlLoading(webView, "http://links.example/videoCategory/openers.mp4");
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(CMainActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("deeplinkURL").startsWith("http://player.example/openurl2/file:///android_asset/player/playUnified.html?lurl=openers.mp4&"));

        // Premium opens onboarding, and skip goes to SplashScreen.
        client.shouldOverrideUrlLoading(webView, "http://links.example/premium");
        assertEquals(OnBoardingMainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        client.shouldOverrideUrlLoading(webView, "http://links.example/skip");
        assertEquals(SplashScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
