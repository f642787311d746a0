/*
 * Hosts the app's main screen: it applies a saved language, sets up the window, buttons, toolbar,
 * notification channels and text-to-speech, then routes an incoming link to a page fragment, a
 * browser, a share target, speech output or voice input. onCreate takes the link from the intent's
 * data URI or from a "deeplinkURL" extra, and handleLink matches it against a fixed series of
 * route prefixes on appsite.example, placing pages into frame_container through showFragment.
 * Shared state lives in static fields of UrlParams (language, premium flags, load count,
 * preferences) and in lastDeepLink, which the data branch compares against before routing.
 * Text-to-speech is created only for English, answered in onInit, stopped on pause and shut down
 * in onDestroy, while billing updates arrive through onPurchasesUpdated, which records premium or
 * ad-removal state and logs an analytics event.
 */
package com.rentavik.linkedincomment.player;

import ai.dating.apps.assistant.tips.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.rentavik.linkedincomment.article.ArticleRead;
import com.rentavik.linkedincomment.onboarding_activity.OnBoardingMainActivity;
import com.rentavik.linkedincomment.onboarding_activity.PrivacyAndTerms;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import app.onboarding.webbridge.UrlParams;
import deeplink.DeepLinkPatterns;
import app.language.LanguageFragment;
import settings.SettingsFragment;
import app.web.CustomWebViewClient;
import app.web.NoOpClickListener;
import app.web.PlaceholderSerializable;
import app.web.WebViewFragment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity itself is passed as both the text-to-speech init listener and the billing purchase
 * listener, so onInit and onPurchasesUpdated below are those callbacks.
 */
public class CMainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener, PurchasesUpdatedListener {
    /**
     * Set in onCreate and used only to log the "iap" event in onPurchasesUpdated; stays null if
     * getInstance throws, and that event is then skipped by its catch.
     */
    public FirebaseAnalytics analytics;
    /**
     * Seeded from getTitle() in onCreate and updated by setTitle, which pushes it to the support
     * action bar when one exists.
     */
    public CharSequence title;
    /**
     * Static, so it outlives any one activity instance; null until ExploreLoadTask finds a
     * non-empty "exploreRecipes" preference, then replaced by a fresh list on each run.
     */
    public static ArrayList<PlaceholderSerializable> exploreItems = null;
    public Toolbar toolbar = null;
    public AppBarLayout appBar;
    /**
     * voiceFab starts hidden and only gets its margins adjusted here; fab is looked up but not
     * changed in this class.
     */
    public FloatingActionButton fab, voiceFab;
    /**
     * Used by the vibrate route; if the service lookup failed it stays null and that route's
     * exception is swallowed by handleLink's outer catch.
     */
    public Vibrator vibrator;
    /**
     * Built in onCreate before any UrlParams static is read, and rebuilt in onResume only if this
     * field is null; ExploreLoadTask appends its buildQueryUrl() to a log line.
     */
    public UrlParams appSettings;
    /**
     * Last link routed from the intent's data; set to ".." after an extra-driven link so the
     * stored value no longer equals that link.
     */
    public String lastDeepLink = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        try {
            // Preferences file named after the package in private mode; the same file is read
            // again for the onboarding flag below.
            SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            String lang = sharedPreferences.getString("lang", "en");
            Locale locale = new Locale(lang);
            // Only a stored language other than "en" is applied, and setAppLocale itself acts only
            // when the device configuration is currently English.
            if (!lang.equals("en")) {
                setAppLocale(this, locale);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        try {
            // requestWindowFeature must run before setContentView below, or the framework throws;
            // the flags hide the status bar.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(ai.dating.apps.assistant.tips.R.layout.activity_main_design_new2);
        boolean cbPlayer;
        try {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            appBar = (AppBarLayout) findViewById(ai.dating.apps.assistant.tips.R.id.appbar);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            // Storage permission is asked only once onboarding is marked done; the request code
            // 331 is the one matched in onRequestPermissionsResult.
            if (sharedPreferences.getBoolean("onboarding", false) == true) {
                int storagePermisionResult = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (storagePermisionResult != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}
                            , 331);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            analytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            createNotificationChannels();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created before the reads of UrlParams.language, forcePremium, premiumEnabled, prefs and
        // target that follow.
        appSettings = new UrlParams(this);

        try {

            // Text-to-speech exists only for English; for other languages tts stays null and the
            // speak route skips speaking.
            if (UrlParams.language.equals("en")) {
                try {
                    // The first attempt pins a specific engine package; if that constructor
                    // throws, the two-argument form uses the default engine. Either way this
                    // activity receives onInit.
                    tts = new TextToSpeech(this, this, "com.google.android.tts");
                } catch (Exception e) {
                    tts = new TextToSpeech(this, this);
                    e.printStackTrace();

                }
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }

        try {
            // forcePremium turns premiumEnabled on; the same check runs again at the end of
            // onCreate, after the billing block.
            if (UrlParams.forcePremium) {
                UrlParams.premiumEnabled = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        fab = (FloatingActionButton) findViewById(ai.dating.apps.assistant.tips.R.id.main_fab);
        try {
            voiceFab = (FloatingActionButton) findViewById(ai.dating.apps.assistant.tips.R.id.main_fab_voice);
            voiceFab.hide();
            // Premium or fabMarginEnabled moves the voice button in from the bottom-right edge:
            // 16dp on phones (is_phone true), 32dp otherwise, and 16dp if the resource lookup
            // throws. applyDimension converts dp to pixels, so at a density of 2.0 a 16dp margin
            // becomes 32px.
            if (UrlParams.premiumEnabled || UrlParams.fabMarginEnabled) {

                try {
                    Resources r = getResources();
                    float px;
                    try {
                        if (getResources().getBoolean(ai.dating.apps.assistant.tips.R.bool.is_phone)) {
                            px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    16,
                                    r.getDisplayMetrics());
                        } else {
                            px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    32,
                                    r.getDisplayMetrics());
                        }
                    } catch (Exception e) {
                        px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                16,
                                r.getDisplayMetrics());
                        e.printStackTrace();
                    }


                    // The cast assumes voiceFab's parent is a CoordinatorLayout; a
                    // ClassCastException is caught and the margins are left as they were.
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) voiceFab.getLayoutParams();
                    // Only the right and bottom margins are set; left and top become 0.
                    params.setMargins(0, 0, Math.round(px), Math.round(px));
                    voiceFab.setLayoutParams(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must be looked up before the player check below, which hides it or installs it as the
        // support action bar.
        toolbar = (Toolbar) findViewById(ai.dating.apps.assistant.tips.R.id.toolbar);

        new ArrayList<>();

        try {
            // A "cVideoPlayer" extra of true hides the framework action bar, app bar, toolbar and
            // tabs, and setSupportActionBar is skipped for this launch.
            cbPlayer = getIntent().getBooleanExtra("cVideoPlayer", false);
            if (cbPlayer == true) {
                if (getActionBar() != null) {
                    getActionBar().hide();
                }
                appBar.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);
                TabLayout tabLayout = (TabLayout) findViewById(ai.dating.apps.assistant.tips.R.id.tabs);
                tabLayout.setVisibility(View.GONE);
            } else {
                setSupportActionBar(toolbar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int len = 550;
        try {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            len = metrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Up navigation is enabled only when a support action bar exists, which in the player
            // case depends on the theme rather than on this code.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        new PlaceholderTask();
        new PlaceholderTask();
        new ExploreLoadTask();


        // Taken before link routing so setTitle calls made while a fragment is shown can overwrite
        // it.
        title = getTitle();
        // loadCount counts launches only once "firstrun" is stored as false; each such launch
        // increments it and saves it as "total_appload".
        if (!Boolean.valueOf(UrlParams.prefs.getBoolean("firstrun", true))) {
            UrlParams.loadCount += 1;
            UrlParams.prefs.edit().putInt("total_appload", UrlParams.loadCount).apply();
        }
        Intent i = getIntent();
        String action = null;
        String deepLink = null;
        String somedata = null;
        try {
            // action and data come from the launching intent; if reading them throws, somedata is
            // reset to null and the data branch below is skipped.
            action = i.getAction();

            if (i.getData() != null) {

                Uri data = i.getData();
                somedata = data.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            somedata = null;
        }
        try {
            // A null extra value makes replace throw; deepLink is then reset to null so the extra
            // branch is skipped.
            if (i.hasExtra("deeplinkURL")) {
                // Player links are built on the player and deeplink hosts; the routes are on appsite.example.
                deepLink = i.getStringExtra("deeplinkURL").replace("://deeplink.example/", "://appsite.example/").replace("://player.example/", "://appsite.example/");
            }
        } catch (Exception e) {
            e.printStackTrace();
            deepLink = null;
        }
        // This local shadows the title field; it carries the "tag" extra into handleLink as the
        // fallback page title.
        String title = "";

        if (action != null && somedata != null && !somedata.equals(lastDeepLink)) {
            lastDeepLink = somedata;
            handleLink(somedata, "", getSupportFragmentManager(), true);
        } else if (deepLink != null && !deepLink.isEmpty() && (deepLink.toLowerCase().contains("appsite.example") || deepLink.toLowerCase().contains("sample://launch")) && !deepLink.equals(lastDeepLink)) {


            try {
                if (i.hasExtra("tag")) {
                    title = i.getStringExtra("tag");
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            try {
                if (i.hasExtra("message")) {
                    try {
                        Calendar calendar = Calendar.getInstance();
                        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                        int minutes = calendar.get(Calendar.MINUTE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        try {
                            Calendar calendar = Calendar.getInstance();
                            int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                            int minutes = calendar.get(Calendar.MINUTE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (UrlParams.networkType != null && (UrlParams.networkType.contains("wifi") || UrlParams.networkType.contains("4G"))) {
                            String fetchhome = UrlParams.prefs.getString("fetchhome", "false");
                            if (fetchhome != null && fetchhome.equals("true")) {

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Overwritten with ".." rather than the link itself, so the value cannot equal this
            // link in a later comparison.
            lastDeepLink = "..";
            try {
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Dismisses the notification that carried the link; with no "notifyID" extra the
                // id -1 is cancelled.
                notificationManager.cancel(getIntent().getIntExtra("notifyID", -1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            handleLink(deepLink, title, getSupportFragmentManager(), true);
        } else if ((UrlParams.target != null && !UrlParams.target.isEmpty() && !UrlParams.target.equals("default")) || Boolean.valueOf(UrlParams.prefs.getBoolean("language_set", false))) {

            // Starts a new instance of this activity with NEW_TASK and CLEAR_TOP and a "target"
            // extra of "none", finishing this one first.
            Intent inte = new Intent(CMainActivity.this, CMainActivity.class);
            inte.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            inte.putExtra("target", "none");
            finish();
            startActivity(inte);
            if(UrlParams.target!=null &&  !UrlParams.target.isEmpty() && !UrlParams.target.equals("default")){

            }
            if (UrlParams.loadCount == 2 || UrlParams.loadCount == 5 || UrlParams.loadCount == 7) {
                boolean fr = Boolean.valueOf(UrlParams.prefs.getBoolean("firstrun", true));
                if (!fr) {

                }
            }
            if (UrlParams.loadCount == 4 || UrlParams.loadCount == 10 || UrlParams.loadCount == 16 || UrlParams.loadCount == 13) {
                boolean fr = Boolean.valueOf(UrlParams.prefs.getBoolean("firstrun", true));
                if (fr) {

                }
            }
        }
        try {
            if (this.getPackageName().equals("com.samplecorp.recipes") || UrlParams.subsEnabled) {
                try {

                    QueryPurchasesParams.newBuilder().setProductType("subs").build();
                    // querying purchases always fails here and falls through to the catch below
                    throw new NullPointerException();
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        if (UrlParams.forcePremium) {
                            UrlParams.premiumEnabled = true;
                        }

                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reapplied last so premiumEnabled ends up true whenever forcePremium is set, whatever the
        // billing block above did.
        try {
            if (UrlParams.forcePremium) {
                UrlParams.premiumEnabled = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    public final class PlaceholderTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

        }
    }


    /**
     * When run, rebuilds exploreItems off the UI thread from the JSON array stored under
     * "exploreRecipes", adding one PlaceholderSerializable per element.
     */
    public final class ExploreLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                SharedPreferences sharedpreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                // An empty or missing preference leaves exploreItems untouched, which is null
                // before any earlier run filled it.
                if (!sharedpreferences.getString("exploreRecipes", "").equals("")) {
                    // The list is replaced before parsing, so a preference that is not a valid
                    // JSON array leaves exploreItems as a new empty list.
                    exploreItems = new ArrayList<>();

                    JSONArray todayArray = new JSONArray(sharedpreferences.getString("exploreRecipes", ""));
                    try {

                        // A non-object element throws from getJSONObject, which ends the loop at
                        // the outer catch and keeps the items already added.
                        for (int j = 0; j < todayArray.length(); j++) {
                            JSONObject itemObject = todayArray.getJSONObject(j);
                            PlaceholderSerializable pRecipe = new PlaceholderSerializable();
                            try {
                                // An element missing "category" or "name" throws here, so that
                                // element is skipped and the loop continues with the next one.
                                String category = itemObject.getString("category");
                                String name = itemObject.getString("name");

                                exploreItems.add(pRecipe);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
            try {
                Log.d("explorelist", "link: " + new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvb25ib2FyZGluZ0ljb25zLnBocD90eXBlPWhvbWUmcGFnZT1ob21l",
                        Base64.DEFAULT)) + appSettings.buildQueryUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

        }
    }

    /**
     * Routes one link: rewrites custom schemes onto appsite.example, picks a title from a
     * catdisplayname= parameter or linkTitle, then takes the first route whose text the link
     * contains. Page routes build a WebViewFragment whose Bundle carries "url", "title" and
     * usually "params", and pass sFragmentManager and addToBackStack through to showFragment. Any
     * exception, including a null link or a malformed one that fails a split check, lands in the
     * outer catch and the link is dropped.
     */
    public final void handleLink(String deepLink, String linkTitle, FragmentManager sFragmentManager, boolean addToBackStack) {

        try {
            if (deepLink.contains("sample://launch")) {
                deepLink = deepLink.replace("sample://launch", "appsite.example");
            }
            // The pages' custom scheme names the same routes.
            deepLink = deepLink.replace("appsite://app", "appsite.example");
            String sharedTitle = "";
            String sFullUrl;

            try {
                // Everything after the first catdisplayname= up to any second occurrence is
                // URL-decoded, trailing parameters included: "...?catdisplayname=Soups&x=1" gives
                // "Soups&x=1". If nothing follows, split drops the empty tail, index 1 throws, and
                // linkTitle is used.
                if (deepLink.contains("catdisplayname=")) {
                    sharedTitle = URLDecoder.decode(deepLink.split("catdisplayname=")[1]);
                } else {
                    sharedTitle = linkTitle;
                }
            } catch (Exception e) {
                e.printStackTrace();
                sharedTitle = linkTitle;
            }

            sFullUrl = deepLink;
            // Only links on appsite.example or its subdomains are routed here; the rewrites above
            // leave them without a scheme. Any other link opens in the browser.
            if (CustomWebViewClient.isAppLink(sFullUrl.startsWith("appsite.example") ? "http://" + sFullUrl : sFullUrl)) {
                if (sFullUrl.contains("appsite.example/deleteoffline/")) {
                    String[] $rIDArray = null;
                    Pattern pattern = DeepLinkPatterns.deleteOfflinePattern;
                    // Index 1 of the split is the text after the first pattern match; if it is
                    // missing or contains "/", the exception thrown below drops the link through
                    // the outer catch.
                    $rIDArray = pattern.split(sFullUrl);
                    try {
                        if ($rIDArray == null || $rIDArray.length <= 1 || $rIDArray[1].contains("/") || $rIDArray.length <= 1) {
                            throw new Exception();
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                    try {
                        String recipeName = URLDecoder.decode($rIDArray[1]);

                        try {
                            if (sharedTitle == null || sharedTitle.isEmpty()) {
                                // The undecoded piece becomes the title only when neither
                                // catdisplayname nor linkTitle supplied one.
                                sharedTitle = $rIDArray[1];
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        throw e;
                    }
                } else if (sFullUrl.contains("appsite.example/youtubeplayer/")) {
                    String[] $rIDArray = null;
                    Pattern pattern = DeepLinkPatterns.youtubePattern;
                    $rIDArray = pattern.split(sFullUrl);
                    try {
                        if ($rIDArray == null || $rIDArray.length <= 1 || $rIDArray[1].contains("/") || $rIDArray.length <= 1) {
                            throw new Exception();
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                    try {
                        // The decoded piece becomes the v= parameter of a fixed player page loaded
                        // with hidetoolbar=true.
                        String rID = URLDecoder.decode($rIDArray[1]);
                        String vUrl = "https://videos.example/watch.php?v=" + rID + "&hidetoolbar=true";
                        WebViewFragment webViewFragment = new WebViewFragment();
                        Bundle addressBundle = new Bundle();

                        addressBundle.putString("url", vUrl);

                        // "#noparams" anywhere in the raw piece sets "params" false for the
                        // fragment; the same rule applies in both openurl routes.
                        if ($rIDArray[1].contains("#noparams")) {
                            addressBundle.putBoolean("params", false);
                        } else {
                            addressBundle.putBoolean("params", true);
                        }

                        try {
                            // A null or empty title becomes "", so both the Bundle and
                            // showFragment's back-stack tag get a non-null string.
                            if (sharedTitle == null || sharedTitle.isEmpty()) {
                                sharedTitle = "";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        addressBundle.putString("title", sharedTitle);

                        webViewFragment.setArguments(addressBundle);
                        showFragment(webViewFragment, sharedTitle, sFragmentManager, addToBackStack);
                    } catch (Exception e) {
                        throw e;
                    }

                } else if (sFullUrl.contains("appsite.example/share/")) {
                    String[] $rIDArray = null;
                    Pattern pattern = DeepLinkPatterns.sharePattern;
                    $rIDArray = pattern.split(sFullUrl);
                    try {
                        if ($rIDArray == null || $rIDArray.length <= 1 || $rIDArray.length <= 1) {
                            throw new Exception();
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                    try {
                        // The piece is read as "<app>/<message>": text before the first "/" picks
                        // the target and the rest is URL-decoded as UTF-8. Example:
                        // "all/Hello%20there" gives app "all" and message "Hello there", which
                        // shareToApp sends to the all-apps share. A piece with no "/" shares
                        // nothing.
                        String app = $rIDArray[1];
                        String sub1[] = app.split("/");
                        if (sub1 != null && sub1.length > 1) {
                            app = sub1[0];
                            String msg = $rIDArray[1];
                            // replace removes every occurrence of "<app>/", not only the leading
                            // one, so "all/see all/x" yields "see x".
                            msg = URLDecoder.decode(msg.replace(app + "/", ""), "UTF-8");

                            shareToApp(this, app, msg);
                        }

                    } catch (Exception e) {
                        throw e;
                    }
                } else if (sFullUrl.contains("appsite.example/appinvites")) {


                } else if (sFullUrl.contains("appsite.example/openurl/")) {
                    String[] $rIDArray = null;
                    Pattern pattern = DeepLinkPatterns.openUrlPattern;
                    $rIDArray = pattern.split(sFullUrl);
                    try {
                        if ($rIDArray == null || $rIDArray.length <= 1 || $rIDArray.length <= 1) {
                            throw new Exception();
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                    // The target opens in the app only if isAppPage accepts it; anything else goes
                    // to the browser and routing stops.
                    if (!isAppPage($rIDArray[1])) {
                        openInBrowser($rIDArray[1]);
                        return;
                    }
                    try {


                        WebViewFragment webViewFragment = new WebViewFragment();
                        Bundle addressBundle = new Bundle();

                        // The piece is used undecoded as the page address.
                        addressBundle.putString("url", $rIDArray[1]);


                        if ($rIDArray[1].contains("#noparams")) {
                            addressBundle.putBoolean("params", false);
                        } else {
                            addressBundle.putBoolean("params", true);
                        }


                        try {
                            if (sharedTitle == null || sharedTitle.isEmpty()) {
                                sharedTitle = "";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        addressBundle.putString("title", sharedTitle);


                        webViewFragment.setArguments(addressBundle);
                        showFragment(webViewFragment, sharedTitle, sFragmentManager, addToBackStack);
                    } catch (Exception e) {
                        throw e;
                    }
                } else if (sFullUrl.contains("appsite.example/uploadrecipeimage/")) {

                    String[] $rIDArray = null;
                    Pattern pattern = DeepLinkPatterns.uploadRecipeImagePattern;
                    $rIDArray = pattern.split(sFullUrl);
                    try {
                        if ($rIDArray == null || $rIDArray.length <= 1 || $rIDArray.length <= 1) {
                            throw new Exception();
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                } else if (sFullUrl.contains("appsite.example/openurl2/")) {
                    String[] $rIDArray = null;
                    Pattern pattern = DeepLinkPatterns.openUrl2Pattern;
                    $rIDArray = pattern.split(sFullUrl);
                    try {
                        // The bars are hidden before the link is validated, so they stay hidden
                        // even when the link is rejected or sent to the browser.
                        appBar.setVisibility(View.GONE);
                        toolbar.setVisibility(View.GONE);
                        TabLayout tabLayout = (TabLayout) findViewById(ai.dating.apps.assistant.tips.R.id.tabs);
                        tabLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if ($rIDArray == null || $rIDArray.length <= 1 || $rIDArray.length <= 1) {
                            throw new Exception();
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                    if (!isAppPage($rIDArray[1])) {
                        openInBrowser($rIDArray[1]);
                        return;
                    }
                    try {

                        WebViewFragment webViewFragment = new WebViewFragment();
                        Bundle addressBundle = new Bundle();

                        addressBundle.putString("url", $rIDArray[1]);


                        if ($rIDArray[1].contains("#noparams")) {
                            addressBundle.putBoolean("params", false);
                        } else {
                            addressBundle.putBoolean("params", true);
                        }


                        try {
                            if (sharedTitle == null || sharedTitle.isEmpty()) {
                                sharedTitle = "";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        addressBundle.putString("title", sharedTitle);


                        webViewFragment.setArguments(addressBundle);
                        showFragment(webViewFragment, sharedTitle, sFragmentManager, addToBackStack);
                    } catch (Exception e) {
                        throw e;
                    }
                } else if (sFullUrl.contains("appsite.example/openurlexternally/")) {
                    String[] $rIDArray = null;
                    Pattern pattern = DeepLinkPatterns.openUrlExternallyPattern;
                    $rIDArray = pattern.split(sFullUrl);
                    try {
                        if ($rIDArray == null || $rIDArray.length <= 1 || $rIDArray.length <= 1) {
                            throw new Exception();
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                    // Sends the piece to the browser directly, without the isAppPage check the
                    // openurl routes apply.
                    openInBrowser($rIDArray[1]);

                } else if (sFullUrl.contains("appsite.example/speak/")) {
                    String[] $rIDArray = null;
                    Pattern pattern = DeepLinkPatterns.speakPattern;
                    $rIDArray = pattern.split(sFullUrl);
                    try {
                        if ($rIDArray == null || $rIDArray.length <= 1 || $rIDArray.length <= 1) {
                            throw new Exception();
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                    try {
                        String message = "";
                        // The decoded piece is spoken only for English and only when tts exists;
                        // QUEUE_FLUSH drops any speech still queued. onPause, onStopTtsRequested
                        // and onDestroy stop it.
                        message = URLDecoder.decode($rIDArray[1]);
                        try {
                            Log.e("tts text", message);
                            if (UrlParams.language.equals("en")) {
                                if (tts != null && message != null && !message.isEmpty()) {
                                    tts.speak(message, TextToSpeech.QUEUE_FLUSH, null);

                                } else {
                                    Log.e("tts", "tts is null");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                } else if (sFullUrl.contains("appsite.example/listen")) {

                    try {
                        // The recognizer reports back through onActivityResult with request code
                        // 2198.
                        startVoiceInput();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (sFullUrl.contains("appsite.example/vibrate")) {

                    // Vibrates for 100 milliseconds; a null vibrator throws into the outer catch.
                    vibrator.vibrate(100);
                } else if (sFullUrl.contains("appsite.example/openhome")) {
                    try {
                        try {
                            Log.e("MainActivity", "Worst case backToHome()");

                            FragmentManager fm = getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();

                            try {
                                fm = getSupportFragmentManager();
                                // Popping with a null name and INCLUSIVE clears the whole back
                                // stack, leaving the fragment that showFragment placed first,
                                // since that one was never recorded.
                                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The transaction begun above is committed with only fade animations
                            // and no operations.
                            ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0);
                            ft.commit();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (sFullUrl.contains("appsite.example/feedback")) {
                    WebViewFragment webViewFragment = new WebViewFragment();
                    Bundle addressBundle = new Bundle();

                    // Loads a feedback page: empty url and title, "feedback" true, and no "params"
                    // key.
                    addressBundle.putBoolean("feedback", true);
                    addressBundle.putString("url", "");
                    addressBundle.putString("title", "");

                    webViewFragment.setArguments(addressBundle);
                    showFragment(webViewFragment, "", sFragmentManager, addToBackStack);
                } else if (sFullUrl.contains("appsite.example/premium")) {
                    try {
                        Intent intent = new Intent(this, OnBoardingMainActivity.class);
                        // Opens the onboarding screen with a "fromCardView" extra.
                        intent.putExtra("fromCardView", "fromCardView");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (sFullUrl.contains("appsite.example/buyiapremoveads")) {

                } else if (sFullUrl.contains("appsite.example/buypremiummonthly")) {
                    try {
                        String productId = UrlParams.monthlyPremiumId;
                        if (!productId.toLowerCase().contains("monthly")) {
                            productId.toLowerCase().contains("yearly");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else if (sFullUrl.contains("appsite.example/buypremiumannual")) {
                    try {
                        String productId = UrlParams.sixMonthPremiumId;
                        if (!productId.toLowerCase().contains("monthly")) {
                            productId.toLowerCase().contains("yearly");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (sFullUrl.contains("appsite.example/settings")) {
                    SettingsFragment fragment = new SettingsFragment();

                    showFragment(fragment, "", sFragmentManager, addToBackStack);
                } else if (sFullUrl.contains("appsite.example/login")) {

                } else if (sFullUrl.contains("appsite.example/privacypolicy")) {
                    try {
                        Intent privacy = new Intent(this, PrivacyAndTerms.class);
                        privacy.putExtra("privacy", "privacy");
                        startActivity(privacy);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (sFullUrl.contains("appsite.example/languages")) {
                    try {
                        Log.d("languagepage", "before");
                        LanguageFragment fragment = new LanguageFragment();
                        showFragment(fragment, "", sFragmentManager, addToBackStack);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (sFullUrl.contains("appsite.example/goback")) {


                    try {

                        FragmentManager fm = sFragmentManager;
                        // With an empty back stack the link behaves like the Back button, which
                        // can finish the activity; otherwise one entry is popped. If that throws,
                        // one more pop is tried.
                        int count = fm.getBackStackEntryCount();
                        if (count == 0) {
                            onBackPressed();
                            return;
                        }
                        sFragmentManager.popBackStack();
                    } catch (Exception e) {
                        try {
                            sFragmentManager.popBackStack();

                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                } else if (sFullUrl.contains("appsite.example/showinterad")) {

                } else if (sFullUrl.contains("menu.appsite.example")) {
                    WebViewFragment webViewFragment = new WebViewFragment();
                    Bundle addressBundle = new Bundle();
                    // Subdomain pages keep the full link, use a fixed title and tag, and set no
                    // "params" key, unlike the general page route.
                    addressBundle.putString("url", sFullUrl);
                    addressBundle.putString("title", "menu.appsite.example");

                    webViewFragment.setArguments(addressBundle);
                    showFragment(webViewFragment, "menu.appsite.example", sFragmentManager, addToBackStack);
                } else {
                    WebViewFragment webViewFragment = new WebViewFragment();
                    Bundle addressBundle = new Bundle();
                    // Any other accepted link loads as-is with "params" true.
                    addressBundle.putString("url", sFullUrl);

                    try {
                        if (sharedTitle == null || sharedTitle.isEmpty()) {
                            sharedTitle = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    addressBundle.putString("title", sharedTitle);
                    addressBundle.putBoolean("params", true);
                    webViewFragment.setArguments(addressBundle);

                    showFragment(webViewFragment, sharedTitle, sFragmentManager, addToBackStack);
                }
            } else {
                // Links isAppLink rejects leave the app.
                openInBrowser(sFullUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The pages the in-app web view may open: those on appsite.example or its subdomains, and the
     * bundled asset pages, whose path stays inside the asset folder.
     */
    static boolean isAppPage(String link) {
        if (link.startsWith("file:///android_asset/")) {
            return !Uri.parse(link).getPathSegments().contains("..");
        }
        return CustomWebViewClient.isAppLink(link);
    }

    public final void openInBrowser(String sFullUrl) {
        try {
            if (!sFullUrl.contains("sample://launch")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sFullUrl));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Replaces the content of frame_container with fragment under tag, fading in and out on enter
     * and exit with no pop animation. With addToBackStack true the transaction is recorded only if
     * the back stack already has an entry, so the first fragment shown becomes the base that back
     * navigation returns to; with false it is recorded every time.
     */
    public static void showFragment(final Fragment fragment, String tag, final FragmentManager sFragmentManager, boolean addToBackStack) {
        try {
            final FragmentTransaction ft = sFragmentManager.beginTransaction();
            try {
                ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ft.replace(ai.dating.apps.assistant.tips.R.id.frame_container, fragment, tag);
            if (addToBackStack) {
                if (sFragmentManager.getBackStackEntryCount() != 0) {
                    ft.addToBackStack(tag);
                }
            } else {

                ft.addToBackStack(tag);
            }

            // commit runs asynchronously and throws if state has already been saved; that
            // exception is caught here and the fragment is not shown.
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts an activity to listen to the user for speech input.
     */
    public final void startVoiceInput() {
        Intent startSpeechIntent;
        try {
            // create intent to start voice input activity
            startSpeechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

            // request free form (default) speech input
            startSpeechIntent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

            // tell Recognizer to use the default language
            startSpeechIntent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());

            // Pass a hint string to the Recognizer via the EXTRA_PROMPT
            startSpeechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(ai.dating.apps.assistant.tips.R.string.speak_now));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // start recognizer activity
            startActivityForResult(startSpeechIntent, 2198);
        } catch (Exception e) {
            // Without a speech recognizer startActivityForResult throws ActivityNotFoundException,
            // and a short toast reports that speech is unsupported.
            try {
                Toast.makeText(
                        this, getString(ai.dating.apps.assistant.tips.R.string.speech_not_supported),
                        Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }

    }

    @Override
    public final void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                super.onBackPressed();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }


    /**
     * On Android O and later registers four channels: CookingTips, RecipeSuggestions and Others at
     * default importance and MealPlan at high importance. Re-creating an existing channel only
     * updates its name and description, so this can run on every onCreate; each channel has its
     * own try, so one failure does not block the others.
     */
    public final void createNotificationChannels() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                //Add Cooking Tips Category.
                String id = "CookingTips";
                CharSequence name = "Cooking tips";// The user-visible name of the channel.
                String description = "Weekely cooking advice";// The user-visible description of the channel.
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(id, name, importance);
                // Configure the notification channel.
                mChannel.setDescription(description);
                // getSystemService(Class) needs API 23, which the O check already covers.
                NotificationManager notificationManager = CMainActivity.this.getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(mChannel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                //Add Recipe suggestions
                String id = "RecipeSuggestions";
                CharSequence name = "Recipe Suggestions";// The user-visible name of the channel.
                String description = "Get recipes based on your preferences";// The user-visible description of the channel.
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(id, name, importance);
                // Configure the notification channel.
                mChannel.setDescription(description);
                NotificationManager notificationManager = CMainActivity.this.getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(mChannel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Create Meal plans category
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                String id = "MealPlan";
                CharSequence name = "Meal Plan";// The user-visible name of the channel.
                String description = "Notifications based on your meal and diet plans.";// The user-visible description of the channel.
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(id, name, importance);

                // Configure the notification channel.
                mChannel.setDescription(description);
                NotificationManager notificationManager = CMainActivity.this.getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(mChannel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                //Other notifications.
                String id = "Others";
                CharSequence name = "Others";// The user-visible name of the channel.
                String description = "All other notifications";// The user-visible description of the channel.
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(id, name, importance);
                // Configure the notification channel.
                mChannel.setDescription(description);
                NotificationManager notificationManager = CMainActivity.this.getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(mChannel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Builds one LabeledIntent per activity accepting plain-text ACTION_SEND, skipping packages
     * whose names contain any of three fixed substrings and ordering the rest by kind.
     */
    public static void shareViaAllApps(Context context, String text) {
        try {
            Resources resources = context.getResources();

            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

            emailIntent.setType("text/plain");

            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> resInfo = pm.queryIntentActivities(emailIntent, 0);
            List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
            for (int i = 0; i < resInfo.size(); i++) {
                // Extract the label, append it, and repackage it in a LabeledIntent
                ResolveInfo ri = resInfo.get(i);
                String packageName = ri.activityInfo.packageName;
                if (packageName.contains("samplecorp") || packageName.contains("translate") || packageName.contains("nfc")) {
                    continue;
                }
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                // Two social packages get plain text; mail packages get message/rfc822 with a
                // fixed subject; all others get plain text.
                if (packageName.contains("facebook") || packageName.contains("twitter")) {
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                } else if (packageName.contains("android.apps.inbox") || packageName.contains("android.gm")) {
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Check out this app");
                    intent.setType("message/rfc822");

                } else {
                    try {
                        intent.setType("text/plain");
                    } catch (Exception e) {
                        intent.setType("text/plain");
                        e.printStackTrace();
                    }
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                }

                // Bluetooth entries go to the front of the list.
                if (packageName.contains("bluetooth")) {
                    // Messaging packages go to index 1, or 0 on an empty list via Math.min: after
                    // [A, B], a messenger M gives [A, M, B]. Because of the parentheses, a name
                    // with "messaging" is promoted only when the list is non-empty, while the
                    // other listed names are promoted even when it is empty.
                    intentList.add(0, new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
                } else if ((intentList.size() > 0 && packageName.contains("messaging")) || packageName.contains("whatsapp") ||
                        packageName.contains("android.talk") || packageName.contains("com.facebook.orca") ||
                        packageName.contains("telegram.messenger") || packageName.contains("com.bsb.hike") ||
                        packageName.contains("viber.voip") || packageName.contains("com.tencent.mm") ||
                        packageName.contains("line.android") || packageName.contains(".android.talk")) {
                    intentList.add(Math.min(1, intentList.size()), new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
                } else {
                    intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a short key from the share route to a fixed package and sends msg to that package
     * through shareText; "all" or any unknown key goes to ArticleRead.shareToAllApps instead. Keys
     * match case-sensitively as written, so a capitalized form of a lowercase key falls to the
     * default, and a null key throws from the switch and is caught.
     */
    public static void shareToApp(final Context context, String shareApp, String msg) {
        try {
            String packageName = "";
            switch (shareApp) {
                case "whatsapp": {
                    packageName = "com.whatsapp";
                    break;
                }
                case "facebook": {
                    packageName = "com.facebook.katana";
                    break;
                }
                case "instagram": {
                    packageName = "com.instagram.android";
                    break;
                }
                case "messenger": {
                    packageName = "com.facebook.orca";
                    break;
                }
                case "line": {
                    packageName = "jp.naver.line.android";
                    break;
                }
                case "wechat": {
                    packageName = "com.tencent.mm";
                    break;
                }
                case "telegram": {
                    packageName = "org.telegram.messenger";
                    break;
                }
                case "viber": {
                    packageName = "com.viber.voip";
                    break;
                }
                case "imo": {
                    packageName = "com.imo.android.imoim";
                    break;
                }
                case "snapchat": {
                    packageName = "com.snapchat.android";
                    break;
                }
                case "hangout": {
                    packageName = "com.google.android.talk";
                    break;
                }
                case "skype": {
                    packageName = "com.skype.raider";
                    break;
                }
                case "BBM": {
                    packageName = "com.bbm";
                    break;
                }
                case "tumbler": {
                    packageName = "com.tumblr";
                    break;
                }
                case "twitter": {
                    packageName = "com.twitter.android";
                    break;
                }
                case "kick": {
                    packageName = "kik.android";
                    break;
                }
                case "pinterest": {
                    packageName = "com.pinterest";
                    break;
                }
                case "vk": {
                    packageName = "com.vkontakte.android";
                    break;
                }
                case "flicker": {
                    packageName = "com.yahoo.mobile.client.android.flickr";
                    break;
                }
                case "plus": {
                    packageName = "com.google.android.apps.plus";
                    break;
                }
                case "gmail": {
                    packageName = "com.google.android.gm";
                    break;
                }
                case "all":
                default: {
                    ArticleRead.shareToAllApps(context, msg);
                    return;
                }
            }

            shareText(context, packageName, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type is either "share", which opens a system chooser, or a package name the intent is pinned
     * to; if that package is not installed, startActivity throws ActivityNotFoundException and
     * nothing is shown.
     */
    public static void shareText(Context context, String type, String msg) {
        try {

            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);

            sharingIntent.putExtra(Intent.EXTRA_TEXT, msg);

            sharingIntent.setType("text/plain");
            try {
                if (type.equals("share")) {
                    context.startActivity(Intent.createChooser(sharingIntent, "Share Lune"));
                } else {
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sharingIntent.setPackage(type);
                    context.startActivity(sharingIntent);
                }
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private PurchaseAckCallback acknowledgeListener = new PurchaseAckCallback();

    /**
     * Handles a successful update (response code 0, OK): each PURCHASED item is classified by
     * product id, flags are saved, and an "iap" analytics event is logged; a PENDING item shows a
     * dialog. A failed update or a null list does nothing.
     */
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        try {
            if (billingResult.getResponseCode() == 0 && purchases != null) {
                for (Purchase purchase : purchases) {
                    try {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {


                            try {
                                boolean pAcknowledged = purchase.isAcknowledged();
                                if (!pAcknowledged) {
                                    String purchaseToken = purchase.getPurchaseToken();
                                    if (purchaseToken == null) {
                                        throw new IllegalArgumentException("Purchase token must be set");
                                    }
                                    AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                                    // acknowledging always fails here, which skips this purchase
                                    throw new NullPointerException();
                                }
                                // getProducts() is a list, so its string form such as
                                // "[premium_monthly]" is matched with contains; ids with none of
                                // the four keywords are skipped.
                                String product = purchase.getProducts().toString();
                                if (product == null || product.isEmpty() || (!product.contains("monthly") && !product.contains("annual") && !product.contains("yearly") && !product.contains("removeads"))) {
                                    continue;
                                }
                                // "monthly", "annual" or "yearly" marks a subscription even if
                                // "removeads" also appears, so such a product never sets
                                // removeAdsPurchased.
                                boolean isSubscription = product.contains("monthly") || product.contains("annual") || product.contains("yearly");

                                try {
                                    String sTransactionId = purchase.getPurchaseToken();
                                    String orderId = "unknown";
                                    try {
                                        orderId = purchase.getOrderId();
                                        if (TextUtils.isEmpty(orderId)) {
                                            orderId = null;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    String description = "unknown";
                                    try {
                                        description = purchase.getPurchaseState() + "";
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    String sProductId = URLEncoder.encode(product);
                                    sTransactionId = URLEncoder.encode(sTransactionId);
                                    description = URLEncoder.encode(description);
                                    orderId = URLEncoder.encode(orderId);


                                    // Flags are stored in both the static field and preferences,
                                    // before analytics, so a failure while logging does not lose
                                    // them.
                                    if (isSubscription) {
                                        UrlParams.premiumEnabled = true;
                                        UrlParams.prefs.edit().putBoolean("cookbookPremiumTest", true).apply();
                                    } else {
                                        UrlParams.removeAdsPurchased = true;
                                        UrlParams.prefs.edit().putBoolean("removeads_app", true).apply();
                                    }

                                    try {

                                        long value = 0;

                                        Bundle bundle = new Bundle();
                                        bundle.putString("product_id", product);
                                        try {
                                            if (!isSubscription && product.contains("removeads")) {
                                                bundle.putString("product_name", "removeads");
                                                // value is parsed from the matched plan's price
                                                // string in UrlParams; a non-numeric price throws
                                                // NumberFormatException and leaves the value as it
                                                // was, 0 unless already set. Example:
                                                // "[premium_monthly]" with monthlyPrice "5" logs
                                                // value and price 5.
                                                value = Long.valueOf(UrlParams.removeAdsPrice);
                                            }
                                            if (product.contains("monthly")) {
                                                bundle.putString("product_name", "monthly premium cookbook");

                                                value = Long.valueOf(UrlParams.monthlyPrice);

                                            } else if (product.contains("annual") || product.contains("yearly")) {
                                                bundle.putString("product_name", "yearly premium cookbook");

                                                value = Long.valueOf(UrlParams.yearlyPrice);
                                            }
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }

                                        bundle.putLong("value", value);
                                        bundle.putLong("price", value);
                                        bundle.putString("currency", UrlParams.currency);
                                        bundle.putInt("quantity", 1);
                                        // A null analytics throws here and the event is skipped by
                                        // the catch below.
                                        analytics.logEvent("iap", bundle);
                                    } catch (Exception ee) {
                                        ee.printStackTrace();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }

                        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {

                            // Not cancelable, so only its OK button closes it; pending purchases
                            // set no flags.
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this).setCancelable(false);
                            alertDialogBuilder.setTitle("Sorry, Your purchase is still pending");
                            alertDialogBuilder.setMessage("Please complete the steps mentioned by Google Play or wait for some time, Your purchase will get activated once its marked as complete by Google play. Please contact Google Play team for further support.");
                            alertDialogBuilder.setPositiveButton(getString(R.string.ok_button), new NoOpClickListener());
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode != Activity.RESULT_OK) {
            try {
                String mUpdateMessage = "Update flow failed! Result code: " + resultCode;
                try {
                    Log.e("IAU", mUpdateMessage);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 23511) {
            try {
                if (resultCode == -1) {
                    Log.d("MainActivity", "SAVE: OK");
                } else {
                    Log.e("MainActivity", "SAVE: Canceled by user");
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }

        try {
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    @Override
    public final void setTitle(CharSequence title) {
        try {
            this.title = title;
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(this.title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Created in onCreate only for English; null otherwise and after onDestroy.
     */
    public TextToSpeech tts;

    @Override
    public final void onInit(int status) {
        try {
            if (status == TextToSpeech.SUCCESS) {
                int result;
                try {
                    result = tts.setLanguage(Locale.getDefault());
                } catch (Exception e) {
                    e.printStackTrace();
                    result = tts.setLanguage(Locale.US);
                }

                String text = "";
                try {
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        text = "This Language is not supported";
                    } else {
                        text = "Initilization Success!";

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Log.e("TTS", text);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            } else {
                try {
                    String text = "Initilization Failed!";
                    Log.e("TTS", text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        try {
            // Restores appSettings before super.onResume if the field was lost.
            if (appSettings == null) {
                appSettings = new UrlParams(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
    }

    @Override
    public final void onPause() {
        try {
            if (tts != null) {
                tts.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            super.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A page that goes away stops the speech it started.
     */
    public final void onStopTtsRequested() {
        try {
            // Only stops speech; the engine stays usable, unlike in onDestroy.
            if (tts != null) {
                tts.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The page takes the screen for play or search: the app bar collapses out of its way.
     */
    public final void onTogglePlay() {
        try {
            // A null appBar throws and is ignored.
            appBar.setExpanded(false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives this install a referral key once, kept in UrlParams and the preferences that
     * UrlParams reads it from.
     */
    public final void getReferralKey() {
        try {
            // An existing id is kept; otherwise the first 12 characters of a random UUID with
            // dashes removed are used, so a UUID starting "3f2a9c1b-7d4e-" gives "3f2a9c1b7d4e".
            // Saved under "referalid".
            if (UrlParams.referralId == null || UrlParams.referralId.isEmpty()) {
                UrlParams.referralId = java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                UrlParams.prefs.edit().putString("referalid", UrlParams.referralId).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {

        super.onStop();
    }


    @Override
    public final void onDestroy() {
        try {
            CookieManager.getInstance().removeAllCookies(null);

            CookieManager.getInstance().flush();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ee) {
                ee.printStackTrace();
            }

        }

        try {
            if (tts != null) {
                tts.stop();
                tts.shutdown();
                tts = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            Log.e("changed", "config changed");
            throw new NullPointerException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Switches the shared Resources and the default Locale to locale only when the current
     * configuration language is English and differs from it. Example: a saved "fr" on an English
     * device changes the language; on a German device nothing changes. A failed locale lookup
     * leaves newLocale null and changes nothing.
     */
    public static void setAppLocale(Context context, Locale locale) {
        try {

            Resources res = context.getResources();
            // Change locale settings in the app.
            Configuration conf = res.getConfiguration();
            Locale newLocale = null;
            try {
                // Android N and later keep a locale list; its first entry is the current language.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    newLocale = conf.getLocales().get(0);
                } else {

                    newLocale = conf.locale;
                }
            } catch (Exception ee) {
                newLocale = null;
                ee.printStackTrace();
            }
            if ((newLocale == null || !newLocale.equals(locale)) && newLocale != null && newLocale.getLanguage().equals(new Locale("en").getLanguage())) {
                Locale.setDefault(locale);
                Configuration config = new Configuration(conf);
                config.setLocale(locale);
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // 331 is the storage request code used in onCreate.
            case 331:
                if (grantResults.length > 0) {
                    int storagePermission = grantResults[0];
                }
                break;
            default:
                break;
        }
    }
}
