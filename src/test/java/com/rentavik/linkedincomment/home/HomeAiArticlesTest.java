/*
 * Drives the home activity and the article reader through Robolectric shadows and checks where
 * each tab, menu item, link and callback leads. The WebView pages never run here, so the tests
 * call the views' WebViewClient methods directly with the link URLs a page would send, then read
 * the last loaded URL or evaluated JavaScript back from the shadow. Tests that fetch content start
 * ContentServer and poll the main looper until the reply is handled. Preferences are written
 * before an activity is built whenever its setup reads them.
 */
package com.rentavik.linkedincomment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import ai.dating.apps.assistant.tips.R;

import com.rentavik.linkedincomment.article.ArticleRead;
import com.rentavik.linkedincomment.onboarding_activity.OnBoardingMainActivity;
import com.rentavik.linkedincomment.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

import app.article.adapter.WebViewFragment;
import app.comment.web.AiChatFragment;
import stubs.ContentServer;

/**
 * Each test builds its own activity, and preferences are written through the same file the app
 * reads: the one named after the package.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAiArticlesTest {

    /**
     * This is the preferences file that the activities query with getPackageName(), so values
     * written here are seen by the code under test.
     */
    static SharedPreferences prefs() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * setup() takes the activity through create, start and resume, so fragments and their first
     * loads already exist when this returns.
     */
    static HomeActivity home(Intent intent) {
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    @Test
    public void homeHasFourTabsBackAndSettingsAndKeepsASharedText() {
        // An ACTION_SEND text/plain intent is how shared text reaches the home screen. It is kept
        // in the static field sharedUrl.
        HomeActivity activity = home(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://post.example/1"));
        assertEquals("https://post.example/1", HomeActivity.sharedUrl);
        // After a single launch the launch counter holds 1.
        assertEquals(1, prefs().getInt("total_appload", 0));
        assertEquals(4, activity.tabLayout.getTabCount());
        assertEquals("Courses", activity.tabLayout.getTabAt(2).getText().toString());

        // Back from a tab other than the first returns to tab 0 and does not leave the activity.
        activity.tabLayout.getTabAt(2).select();
        activity.onBackPressed();
        assertEquals(0, activity.tabLayout.getSelectedTabPosition());
        // A second back press on the first tab shows a dialog instead of finishing.
        activity.onBackPressed();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(activity).clickMenuItem(R.id.settingsButton);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aiChatLoadsTheAssistantAndAnswersThroughItsClient() throws Exception {
        ContentServer.start();
        HomeActivity activity = home(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Ten years at X & still #1"));
        // The chat fragment is reached through the pager adapter's field instead of the fragment
        // manager.
        AiChatFragment chat = activity.pagerAdapter.fragment;
        WebView webView = chat.webView;
        // The assistant page URL gets the user's email and a trailing assessment flag appended.
        assertTrue(chat.currentUrl.startsWith("https://assistant-host.example/today/bots/ketoOrNot/genesisAI.php?email=") && chat.currentUrl.endsWith("&assesment=1"));
        assertEquals(chat.currentUrl, shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Robolectric does not finish page loads, so the callback is invoked by hand. That is what
        // records assistantOpened and posts the shared text as a question.
        client.onPageFinished(webView, chat.currentUrl);
        assertTrue(prefs().getBoolean("assistantOpened", false));
        ShadowLooper.idleMainLooper();
        // The shared text is passed inside single quotes exactly as shared: "&" and "#" are not
        // escaped.
        assertEquals("javascript:askQuestion('Ten years at X & still #1')", shadowOf(webView).getLastEvaluatedJavascript());
        // After the question has been posted, the static text is cleared, so a later page load
        // does not ask it again.
        assertEquals("", HomeActivity.sharedUrl);

        client.shouldOverrideUrlLoading(webView, "http://links.example/openPremium");
        assertEquals(chat.premiumUrl, shadowOf(webView).getLastLoadedUrl());

        // The voice link starts speech recognition for a result. Its answer is fed to
        // onActivityResult below with request code 2378.
        client.shouldOverrideUrlLoading(webView, "http://links.example/voice");
        Intent voice = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
        chat.onActivityResult(2378, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList("what's new"))));
        ShadowLooper.idleMainLooper();
        // The apostrophe in "what's" is backslash-escaped so that it does not end the
        // single-quoted JavaScript string.
        assertEquals("javascript:askQuestion('what\\'s new')", shadowOf(webView).getLastEvaluatedJavascript());

        // The comment text travels URL-encoded in the link path. The reply comes from
        // ContentServer asynchronously, so the loop polls for up to about ten seconds until
        // getCommentResponseFromApp has been evaluated.
        client.shouldOverrideUrlLoading(webView, "http://links.example/generateComment/" + URLEncoder.encode("great talk & #tips", "UTF-8"));
        String reply = "";
        for (int i = 0; i < 100 && !reply.contains("getCommentResponseFromApp"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            reply = String.valueOf(shadowOf(webView).getLastEvaluatedJavascript());
        }
        // The reply holds the text inside escaped double quotes and ends with the decoded text and
        // the number 3 as the last two arguments.
        assertTrue(reply, reply.contains("sharing \\\"great talk & #tips\\\"") && reply.endsWith(",\"great talk & #tips\",3)"));
    }

    @Test
    public void articleTapOpensThePaywallOrTheReader() throws Exception {
        ContentServer.start();
        HomeActivity activity = home(new Intent());
        activity.viewPager.setCurrentItem(1, false);
        ContentFetchTest.waitForRows(activity, R.id.articleRecyclerView);
        // Rows are bound lazily, so the looper is idled up to 20 times until a card view exists.
        View card = null;
        for (int i = 0; i < 20 && card == null; i++) {
            ShadowLooper.idleMainLooper();
            card = activity.findViewById(R.id.articleCardView);
        }
        RecyclerView row = (RecyclerView) card.getParent();
        // The first two adapter positions use view types 0 and 1, so the list mixes two row
        // layouts.
        assertEquals(0, row.findViewHolderForAdapterPosition(0).getItemViewType());
        assertEquals(1, row.findViewHolderForAdapterPosition(1).getItemViewType());
        // Without the purchased flag, tapping an article opens the onboarding/premium screen
        // instead of the reader.
        card.performClick();
        assertEquals(OnBoardingMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The flag is read at tap time, so setting it without rebuilding the activity is enough
        // for the next tap to open ArticleRead.
        prefs().edit().putBoolean("purchased", true).commit();
        card.performClick();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleRead.class.getName(), reader.getComponent().getClassName());
        assertTrue(reader.getStringExtra("articlereader").startsWith("https://articles.example/play/readingRoom.html?id=10"));
    }

    @Test
    public void articlesOfferRetryOffline() {
        // Clearing the active network makes the app see itself as offline. Cached article JSON is
        // written first so the tab still has data to parse.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        prefs().edit().putString("articlejsonval", "[{\"id\":1,\"Title\":\"t\",\"img\":[\"\"],\"decsription\":[\"d\"]}]").commit();
        HomeActivity activity = home(new Intent());
        activity.viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        // Offline, opening the articles tab shows a dialog offering to retry.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Builds the reader on a fixed article URL and then runs 100 ms of main-looper time so that
     * delayed setup work has run.
     */
    static ArticleRead reader() {
        ArticleRead activity = Robolectric.buildActivity(ArticleRead.class,
                new Intent().putExtra("articlereader", "https://articles.example/play/readingRoom.html?id=101")).setup().get();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        return activity;
    }

    @Test
    public void aChosenLanguageIsReadInItsOwnVoice() {
        // The language is stored before reader() builds the activity, because the TextToSpeech
        // setup reads it then.
        prefs().edit().putString("lang", "fr").commit();
        ShadowTextToSpeech tts = org.robolectric.shadow.api.Shadow.extract(reader().tts);
        // The shadow does not call the init listener by itself, so SUCCESS is delivered by hand.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("fr", tts.getCurrentLanguage().getLanguage());
        // For French a locale is set but no particular voice is chosen.
        assertNull(tts.getCurrentVoice());
    }

    @Test
    public void readerLoadsThePageReadsAloudAndSharesWithAShortLink() throws Exception {
        ArticleRead activity = reader();
        WebViewFragment page = (WebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.article_reader_fragment);
        String url = shadowOf(page.webView).getLastLoadedUrl();
        // The reader appends the email and its player flags to the article URL before loading it.
        assertTrue(url, url.startsWith("https://articles.example/play/readingRoom.html?id=101&email=") && url.contains("&rstream&videos&backstack=true"));
        WebViewClient client = shadowOf(page.webView).getWebViewClient();

        // A fresh engine replaces the reader's own, so the shadow records the text spoken through
        // the callback link.
        activity.tts = new TextToSpeech(activity, status -> { });
        client.shouldOverrideUrlLoading(page.webView, "http://webapp.example/speakwithcallback/" + URLEncoder.encode("hello there", "UTF-8"));
        assertEquals("hello there", ((ShadowTextToSpeech) org.robolectric.shadow.api.Shadow.extract(activity.tts)).getLastSpokenText());

        // After the short link has been made, it is stored in shareFooter and the page is told
        // through shortLinkCreated().
        client.shouldOverrideUrlLoading(page.webView, "http://webapp.example/generateshortlink/" + URLEncoder.encode("https://articles.example/play/readingRoom.html?id=101", "UTF-8"));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.shareFooter, activity.shareFooter.startsWith("https://links.example/"));
        assertEquals("javascript:shortLinkCreated()", shadowOf(page.webView).getLastEvaluatedJavascript());

        client.shouldOverrideUrlLoading(page.webView, "http://webapp.example/newshare/" + URLEncoder.encode("{\"text\":\"Read this\"}", "UTF-8"));
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The share may arrive wrapped in a chooser or as the plain send intent, so both forms are
        // unwrapped to the same intent.
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT) != null ? (Intent) share.getParcelableExtra(Intent.EXTRA_INTENT) : share;
        // The footer from the short-link step is appended to the shared text after a newline, so
        // this step depends on the one above.
        assertEquals("Read this\n" + activity.shareFooter, sent.getStringExtra(Intent.EXTRA_TEXT));

        // A custom-scheme link names the target app in its path. The intent is aimed at that
        // package and carries the decoded text.
        client.shouldOverrideUrlLoading(page.webView, "readerapp://app/share/whatsapp/My%20own%20tip");
        Intent named = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", named.getPackage());
        assertEquals("My own tip", named.getStringExtra(Intent.EXTRA_TEXT));

        // The goback link finishes the reader.
        client.shouldOverrideUrlLoading(page.webView, "readerapp://app/goback");
        assertTrue(activity.isFinishing());
    }
}
