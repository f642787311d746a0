/*
 * Robolectric tests for the settings screen and the language picker. Each test seeds or reads the
 * app's package-named SharedPreferences through prefs(), builds an activity, and asserts on views,
 * stored strings and the intent that Robolectric records as started next. The language tests get
 * the fragment from languages(). They then call LanguageLoadHandler's success or failure callback
 * directly with a canned JSON body, so the loaded case runs without a network reply.
 */
package com.rentavik.linkedincomment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import ai.dating.apps.assistant.tips.R;

import com.rentavik.linkedincomment.home.HomeActivity;
import com.rentavik.linkedincomment.language.LanguageActivity;
import com.rentavik.linkedincomment.onboarding_activity.OnBoardingMainActivity;
import com.rentavik.linkedincomment.onboarding_activity.PrivacyAndTerms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.language.LanguageFragment;
import app.language.LanguageLoadHandler;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndLanguageTest {

    /**
     * Opens the same private preferences file the tests write before an activity is built and read
     * after a click.
     */
    static SharedPreferences prefs() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    @Test
    public void settingsCardsFollowTheUserAndOpenTheirPages() {
        // commit() writes synchronously, so both flags are stored before setup() runs the
        // activity's lifecycle.
        prefs().edit().putBoolean("sixMonthSubscribed", true).putBoolean("langOnlyEnglish", true).commit();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // With both flags true, the test expects both cards to be hidden. The version only has to
        // contain "1.0", not match exactly.
        assertEquals(View.GONE, activity.findViewById(R.id.RemoveAds).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.changelanguage).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.version)).getText().toString().contains("1.0"));

        // getNextStartedActivity removes the intent it returns, so each click is checked against
        // its own intent only.
        activity.findViewById(R.id.privacyPolicy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyAndTerms.class.getName(), privacy.getComponent().getClassName());
        activity.findViewById(R.id.changePrefs).performClick();
        Intent change = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnBoardingMainActivity.class.getName(), change.getComponent().getClassName());
        assertEquals("changePrefs", change.getStringExtra("changePrefs"));
    }

    /**
     * setup() drives the activity to resumed. Idling the main looper then runs work that was
     * posted meanwhile, before the fragment is looked up by its container id.
     */
    static LanguageFragment languages() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return (LanguageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.langLayout);
    }

    /**
     * A null argument reads data/premium.json under the stubs.dir system property, which must be
     * set or Paths.get fails on the null. Any other argument is returned as UTF-8 bytes.
     */
    static byte[] body(String json) throws Exception {
        return json == null ? Files.readAllBytes(Paths.get(System.getProperty("stubs.dir"), "data", "premium.json")) : json.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void listedLanguagesAreOfferedAndTheChoiceIsStored() throws Exception {
        LanguageFragment fragment = languages();
        LanguageLoadHandler handler = new LanguageLoadHandler(fragment);
        // Status 200 with null headers; from that file the test expects a stored premium id and
        // three radio buttons.
        handler.onSuccess(200, null, body(null));
        assertEquals("6month_premium_ios4", prefs().getString("six_month_premiumId", ""));
        RadioGroup group = fragment.rootView.findViewById(R.id.radioGroup1);
        assertEquals(3, group.getChildCount());

        // With no button checked, clicking the card must start nothing, as the null check below
        // asserts.
        group.clearCheck();
        fragment.cardView.performClick();
        assertNull(shadowOf(fragment.getActivity()).getNextStartedActivity());

        // Checking the second child (index 1) is expected to store "de" under both "lang" and
        // "languageset" and then open onboarding.
        group.check(((RadioButton) group.getChildAt(1)).getId());
        fragment.cardView.performClick();
        assertEquals("de", prefs().getString("lang", ""));
        assertEquals("de", prefs().getString("languageset", ""));
        assertEquals(OnBoardingMainActivity.class.getName(), shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSingleLanguageIsTakenAndAFailureOffersRetry() throws Exception {
        // Set before the activity is built. With a one-language list, the handler is expected to
        // store "en" and go straight to HomeActivity without any click.
        prefs().edit().putBoolean("languageChosen", true).commit();
        LanguageFragment fragment = languages();
        new LanguageLoadHandler(fragment).onSuccess(200, null, body("{\"languages\":[{\"name\":\"English\",\"code\":\"en\"}]}"));
        assertEquals("en", prefs().getString("languageset", ""));
        assertEquals(HomeActivity.class.getName(), shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());

        // A 500 failure with null headers, body and error must still leave an alert dialog as the
        // latest one shown.
        new LanguageLoadHandler(fragment).onFailure(500, null, null, null);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void retryWhileStillOfflineOffersRetryAgain() {
        // With no active network, building the picker is expected to show an offline dialog at
        // once.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        languages();
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        // Retrying while still offline must, once the looper runs, show a new dialog rather than
        // reuse the old one.
        offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotSame(offline, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
