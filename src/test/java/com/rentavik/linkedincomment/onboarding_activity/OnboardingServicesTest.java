/*
 * Checks the onboarding side services: the fetches that store premium ids and course visibility,
 * the reminder worker that notifies users who left the premium page without buying, the privacy
 * page URL, and the splash screen's hand-off to home. Background fetches are awaited by polling
 * preferences for the key they write. The worker's doWork is called directly with parameters built
 * by hand.
 */
package com.rentavik.linkedincomment.onboarding_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import ai.dating.apps.assistant.tips.R;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.rentavik.linkedincomment.home.HomeActivity;
import com.rentavik.linkedincomment.work_manager.NotEnterPremium;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.UUID;

import stubs.ContentServer;

/**
 * Shares its preferences helper and the returning-user launch with OnBoardingMainActivityTest.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingServicesTest {

    static SharedPreferences prefs() {
        return OnBoardingMainActivityTest.prefs();
    }

    /**
     * Polls for about ten seconds and returns whether or not the key appeared, so a missing key
     * only shows up in the assertions that follow.
     */
    static void waitFor(String key) throws InterruptedException {
        for (int i = 0; i < 100 && !prefs().contains(key); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    @Test
    public void fetchesStorePremiumIdsAndCourses() throws Exception {
        ContentServer.start();
        // A returning-user launch starts the premium-id and course fetches against ContentServer.
        OnBoardingMainActivityTest.returning();
        waitFor("premiumidJson");
        assertEquals("6month_premium_ios4", prefs().getString("six_month_premiumId", ""));
        assertEquals("6month_premium_introductory", prefs().getString("six_month_premiumId_intro", ""));
        // The default true is passed, so only a stored false from the fetch can pass this check.
        assertFalse(prefs().getBoolean("langOnlyEnglish", true));
        waitFor("courseVisibility");
        assertTrue(prefs().getString("courseVisibility", "").contains("conversation.starters"));
    }

    /**
     * Builds WorkerParameters directly with a same-thread executor and no task executor or
     * factories, then runs doWork synchronously on the calling thread.
     */
    static ListenableWorker.Result remind() {
        Context context = RuntimeEnvironment.getApplication();
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, Runnable::run, null, null, null, null);
        return new NotEnterPremium(context, parameters).doWork();
    }

    @Test
    public void reminderNotifiesOnlyNonBuyersWhoLeftThePremiumPage() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // With showDismissNotify unset, the worker posts nothing.
        remind();
        assertEquals(0, shadowOf(manager).size());

        prefs().edit().putBoolean("showDismissNotify", true).commit();
        remind();
        assertEquals(1, shadowOf(manager).size());
        // The notification's tap intent carries fromNotEnter so the opened screen knows where it
        // came from.
        Intent open = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertTrue(open.getBooleanExtra("fromNotEnter", false));

        // cancelAll clears the previous notification, so the count below reflects only this run. A
        // monthly subscription suppresses it even with the flag set.
        prefs().edit().putBoolean("showDismissNotify", true).putBoolean("monthlySubscribed", true).commit();
        manager.cancelAll();
        remind();
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void privacyPageCarriesParametersAndTitle() {
        PrivacyAndTerms activity = Robolectric.buildActivity(PrivacyAndTerms.class, new Intent().putExtra("privacy", "privacy")).setup().get();
        String url = shadowOf((WebView) activity.findViewById(R.id.privacyandtermsWebview)).getLastLoadedUrl();
        // The privacy page gets email and app title appended. The title is not URL-encoded, so it
        // keeps its space.
        assertTrue(url, url.startsWith("https://apphost.example/wellness/privacy.php?email=") && url.endsWith("&apptitle=AI Assistant"));
    }

    @Test
    public void splashGoesHome() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash screen moves on from its own thread. Joining it for up to three seconds lets
        // the next activity be recorded.
        splash.splashThread.join(3000);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(prefs().getBoolean("changeLogShown", false));
    }
}
