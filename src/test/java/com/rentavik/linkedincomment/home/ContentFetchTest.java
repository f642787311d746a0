/*
 * Checks, under Robolectric, that the home screen's plan and article tabs fill their lists from
 * ContentServer and cache the raw JSON in the app's shared preferences. Network replies arrive on
 * background threads, so each test polls the list and idles the main looper until rows appear. The
 * last test swaps the article fragment's HTTP client for one that cannot connect, waits for the
 * retry dialog, puts the working client back and then taps retry.
 */
package com.rentavik.linkedincomment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import ai.dating.apps.assistant.tips.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import com.loopj.android.http.AsyncHttpClient;

import app.article.adapter.ArticleFragment;
import stubs.ContentServer;

/** The plan and article lists come from the content stand-in through the app's own fetches. */
@RunWith(RobolectricTestRunner.class)
public class ContentFetchTest {

    /**
     * Runs once before any test in the class, so every activity built here can reach ContentServer
     * from its first fetch.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ContentServer.start();
    }

    /**
     * Shared with HomeAiArticlesTest. It retries at most 100 times with a 100 ms sleep, which is
     * about ten seconds in all. Each pass first idles the main looper so that posted adapter
     * updates run. It returns as soon as the list has an adapter with at least one row, and throws
     * AssertionError otherwise.
     */
    public static RecyclerView waitForRows(HomeActivity activity, int id) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            RecyclerView list = activity.findViewById(id);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                return list;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no rows arrived");
    }

    @Test
    public void coursesTabShowsFetchedPlans() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Page index 2 holds the plans list. Passing false skips the scroll animation, so the page
        // is attached on the next looper pass.
        activity.viewPager.setCurrentItem(2, false);
        RecyclerView list = waitForRows(activity, R.id.dietListRv);
        // ContentServer's plan response is expected to yield exactly two rows.
        assertEquals(2, list.getAdapter().getItemCount());
        // Mode 0 is Context.MODE_PRIVATE. The fetch keeps the raw reply under dietListJson, so the
        // title must be found in that cached text.
        assertTrue(activity.getSharedPreferences(activity.getPackageName(), 0).getString("dietListJson", "").contains("First date basics"));
    }

    @Test
    public void articlesTabShowsFetchedArticles() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.viewPager.setCurrentItem(1, false);
        RecyclerView list = waitForRows(activity, R.id.articleRecyclerView);
        assertTrue(activity.getSharedPreferences(activity.getPackageName(), 0).getString("articlejsonval", "").contains("Bio ideas"));
    }

    @Test
    public void aFailedFirstArticleFetchOffersARetryThatLoads() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A language with no fetch on opening, so the test makes the first fetch itself.
        activity.getSharedPreferences(activity.getPackageName(), 0).edit().putString("lang", "fr").commit();
        activity.viewPager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        ArticleFragment articles = (ArticleFragment) activity.getSupportFragmentManager().findFragmentByTag("f1");
        // The fragment's own client is kept here so it can be restored before the retry is tapped.
        AsyncHttpClient client = articles.api.httpClient;
        // A proxy that nothing answers on port 1, so the request fails as with an unreachable server.
        articles.api.httpClient = new AsyncHttpClient();
        articles.api.httpClient.setProxy("127.0.0.1", 1);
        // With zero retries the failure is reported after one attempt, so the loop below does not
        // wait through retry delays.
        articles.api.httpClient.setMaxRetriesAndTimeout(0, 0);
        articles.fetchArticles();
        AlertDialog retry = null;
        // Polls for up to about ten seconds. If no dialog ever appears, retry stays null and the
        // click below fails with a NullPointerException.
        for (int i = 0; i < 100 && retry == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            retry = ShadowAlertDialog.getLatestAlertDialog();
        }
        // The working client has to be back before the click, because the retry reuses
        // articles.api.httpClient and would fail again otherwise.
        articles.api.httpClient = client;
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Passes only once the retried fetch has put at least one article into the list.
        waitForRows(activity, R.id.articleRecyclerView);
    }
}
