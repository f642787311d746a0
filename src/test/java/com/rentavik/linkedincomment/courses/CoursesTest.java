/*
 * Robolectric tests of the course screens: HomeActivity's plan list on pager page 2,
 * DietExploreActivity, and the CMainActivity it starts. Content comes from the ContentServer stub
 * or from JSON files under the stubs.dir property. The tests cover course switching, opening
 * lessons, starting and resuming chapters, the premium offer, offline retry, cache reuse and plans
 * with missing parts. Tests observe the app mostly through its package-named preferences and the
 * intents recorded by Robolectric.
 */
package com.rentavik.linkedincomment.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import ai.dating.apps.assistant.tips.R;

import androidx.recyclerview.widget.RecyclerView;

import com.rentavik.linkedincomment.home.ContentFetchTest;
import com.rentavik.linkedincomment.home.HomeActivity;
import com.rentavik.linkedincomment.player.CMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.diet.DietAdapter;
import app.diet.DietListFragment;
import app.web.WebViewFragment;
import stubs.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

    /**
     * The same preference file the app reads, so values written here steer the screens.
     */
    static SharedPreferences prefs() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    static RecyclerView plans(HomeActivity activity) throws Exception {
        // Page 2 is the plan list; passing false skips the scroll animation.
        activity.viewPager.setCurrentItem(2, false);
        return ContentFetchTest.waitForRows(activity, R.id.dietListRv);
    }

    /**
     * Idles the main looper up to 20 times until row 0 is laid out, then returns the view with the
     * given id inside it. Only the first row is ever inspected.
     */
    static View row(RecyclerView list, int id) {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
            if (holder != null) {
                return holder.itemView.findViewById(id);
            }
        }
        throw new AssertionError("row not laid out");
    }

    @Test
    public void switchingCourseStoresItAndReloads() throws Exception {
        ContentServer.start();
        // Seeded before the activity is built, so the course spinner is filled from the stub's
        // courses.
        prefs().edit().putString("courseVisibility", new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.dir"), "data", "courses.json")), StandardCharsets.UTF_8)).commit();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = plans(activity);
        assertEquals(View.VISIBLE, row(list, R.id.editPlanButton).getVisibility());
        AdapterView<?> spinner = (AdapterView<?>) row(list, R.id.spinner);
        AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
        listener.onItemSelected(spinner, null, 0, 0);
        // Position 0 is chosen first, then 1. The asserts check only that the course at position 1
        // is stored, under both its id and its name.
        listener.onItemSelected(spinner, null, 1, 1);
        assertEquals("conversation.starters", prefs().getString("currentCourseId", ""));
        assertEquals("Conversation starters", prefs().getString("currentCourseName", ""));
    }

    static String firstPlan() throws Exception {
        // plans.json maps a course id to an object whose home.plans array holds the plans. The
        // first plan goes out as JSON text, the form the dietData extra carries.
        JSONObject all = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.dir"), "data", "plans.json")), StandardCharsets.UTF_8));
        return all.getJSONObject("dating.confidence").getJSONObject("home").getJSONArray("plans").getJSONObject(0).toString();
    }

    @Test
    public void aPlanCardOpensItsLessons() throws Exception {
        ContentServer.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = plans(home);
        row(list, R.id.dietCard).performClick();
        // Each call removes the next recorded start, so later calls see only later starts.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(DietExploreActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("First date basics", new JSONObject(open.getStringExtra("dietData")).getString("name"));

        DietExploreActivity explore = Robolectric.buildActivity(DietExploreActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView lessons = explore.findViewById(R.id.lesson_recycler_view);
        // The stub's first plan yields three rows.
        assertEquals(3, lessons.getAdapter().getItemCount());
    }

    static DietExploreActivity explore() throws Exception {
        // Builds the plan page straight from the first plan's JSON, bypassing the home screen and
        // the stub server.
        DietExploreActivity activity = Robolectric.buildActivity(DietExploreActivity.class, new Intent().putExtra("dietData", firstPlan())).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void startPlaysTheFirstChapterAndANonBuyerIsOfferedPremiumFirst() throws Exception {
        DietExploreActivity activity = explore();
        activity.findViewById(R.id.startPlanCard).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(CMainActivity.class.getName(), play.getComponent().getClassName());
        // With nothing to resume, start plays the openurl2 route to the bundled player page.
        assertTrue(play.getStringExtra("deeplinkURL"), play.getStringExtra("deeplinkURL").contains("/openurl2/file:///android_asset/player/play"));

        // The player page's progress link names the chapter playing (its ycode); resume opens it.
        CMainActivity player = Robolectric.buildActivity(CMainActivity.class, play).setup().get();
        ShadowLooper.idleMainLooper();
        WebView page = ((WebViewFragment) player.getSupportFragmentManager().findFragmentById(R.id.frame_container)).webView;
        // Uri.encode keeps the JSON as one path segment of the link.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "appsite://app/checkVideoFav/" + Uri.encode("{\"id\":\"vid-table\",\"title\":\"Player\",\"lessonTitle\":\"First date basics\"}"));
        activity.findViewById(R.id.startPlanCard).performClick();
        Intent resume = shadowOf(activity).getNextStartedActivity();
        assertEquals("vid-table", resume.getStringExtra("code"));
        // The title comes from the plan's own chapter, not the "Player" title the link carried,
        // with '+' for the space. The ypos value is 2.
        assertTrue(resume.getStringExtra("deeplinkURL").contains("&ycode=vid-table&ytitle=Open+questions&ypos=2&"));

        // With removePremiumCard false and a trial period stored under 6month_trial, the next
        // start shows the offer with free-trial wording.
        prefs().edit().putBoolean("removePremiumCard", false).putString("6month_trial", "P3D").commit();
        activity.findViewById(R.id.startPlanCard).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Try Premium free", ((TextView) offer.findViewById(R.id.textView16)).getText().toString());
        assertEquals("Start free trial", ((TextView) offer.findViewById(R.id.buttonAction)).getText().toString());
        // Cancelling the offer still starts the player.
        offer.findViewById(R.id.tvCancel).performClick();
        assertEquals(CMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void planListOfflineRetryLoadsTheListOnceOnline() throws Exception {
        ContentServer.start();
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The active network is saved, then cleared so the list loads offline; it is restored
        // below before the retry.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.viewPager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The retry button reloads the list, and the stub's two plans appear.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(2, ContentFetchTest.waitForRows(activity, R.id.dietListRv).getAdapter().getItemCount());
    }

    @Test
    public void aCourseCacheAloneShowsItsPlansOnceWhenTheViewIsRebuilt() throws Exception {
        JSONObject all = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.dir"), "data", "plans.json")), StandardCharsets.UTF_8));
        String today = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime());
        // No server is started here, so the per-course cache key plus courseDataSeed set to
        // today's date is all the page has to show.
        prefs().edit().putString("currentCourseId", "dating.confidence").putString("dietListJson_dating.confidence", all.getJSONObject("dating.confidence").toString()).putString("courseDataSeed", today).commit();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int count = plans(activity).getAdapter().getItemCount();
        // "f2" is the pager adapter's tag for the page at item 2.
        DietListFragment fragment = (DietListFragment) activity.getSupportFragmentManager().findFragmentByTag("f2");
        // Calling onViewCreated again stands in for a rebuilt view; the row count must not grow.
        fragment.onViewCreated(fragment.requireView(), null);
        assertEquals(count, fragment.recyclerView.getAdapter().getItemCount());
    }

    static DietExploreActivity explore(String plan) {
        DietExploreActivity activity = Robolectric.buildActivity(DietExploreActivity.class, new Intent().putExtra("dietData", plan)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void chaptersWithoutAVideoOrLessonsStillListAndPlay() throws Exception {
        DietExploreActivity activity = explore("{\"name\":\"Gaps\",\"lessons\":[{\"title\":\"One\",\"chapters\":[{\"title\":\"Intro\"},{\"title\":\"Eyes\",\"video\":\"vid-b\"}]},"
                + "{\"title\":\"Two\",\"chapters\":[{\"title\":\"Talk\",\"video\":\"vid-c\"}]}]}");
        // Two lessons give three rows, one per chapter, so the chapter without a video is still
        // listed.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.lesson_recycler_view)).getAdapter().getItemCount());
        // A stored currentVideoId makes start resume that chapter, passed in the code extra.
        prefs().edit().putString("currentVideoId", "vid-b").commit();
        activity.findViewById(R.id.startPlanCard).performClick();
        assertEquals("vid-b", shadowOf(activity).getNextStartedActivity().getStringExtra("code"));

        DietExploreActivity empty = explore("{\"name\":\"No lessons\"}");
        empty.findViewById(R.id.startPlanCard).performClick();
        // A plan with no lessons key still starts the player.
        assertEquals(CMainActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
    }
}
