/*
 * Shows a diet plan's lessons as a vertical list and starts playback of that plan when its start
 * card is tapped. onViewCreated binds the views, picks a UrlParams source and, when the host
 * intent carries a "dietData" JSON string, hands it to loadLessons. loadLessons turns the JSON
 * into LessonModule and Chapter objects for showLessons, builds a flat array of every chapter in
 * plan order, and records first-use progress in the package-named SharedPreferences. The
 * start-card click reads those same preference keys to choose a looping player, a resume position,
 * a fresh start or a premium offer dialog, so loadLessons must run after onViewCreated has set
 * prefs and the views.
 */
package app.diet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ai.dating.apps.assistant.tips.R;
import app.onboarding.webbridge.UrlParams;
import com.rentavik.linkedincomment.home.HomeActivity;
import com.rentavik.linkedincomment.player.CMainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.lessons.Chapter;
import app.lessons.LessonAdapter;
import app.lessons.LessonModule;

/**
 * Parsing results live in public fields; the click handler made in loadLessons reads lessonCount
 * from the field at tap time rather than from a copy.
 */
public class LessonListFragment extends Fragment {

    /**
     * Rebuilt as a new list on each loadLessons call that finds a lessons array, with one entry
     * per lesson that parsed without a JSONException.
     */
    public ArrayList<LessonModule> lessonModules;
    /**
     * Reassigned for every lesson in loadLessons, so after loading it refers to the last lesson's
     * chapters; each lesson's own list is held by its LessonModule.
     */
    public ArrayList<Chapter> chapters;
    public View rootView;
    public SharedPreferences prefs;
    public RecyclerView recyclerView;
    /**
     * Video of the first chapter of the first lesson, captured only while no plan name is stored;
     * loadLessons then saves it as currentVideoId.
     */
    public String firstVideoId = "";
    public ProgressBar progressBar;
    /**
     * Parameters appended to every player deeplink through buildDisplayUrl; taken from the host
     * HomeActivity when it provides one.
     */
    public UrlParams urlParams;
    /**
     * Length of the plan's raw lessons array, so lessons that failed to parse still count; written
     * to lessonsCount.
     */
    public int lessonCount = 0;
    public CardView startPlanCard;
    public TextView startPlanText;

    /**
     * Only forwards to the superclass.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_lesson_explore, container, false);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The preferences file is named after the package; loadLessons and the click handler read
        // and write it, so it must be set before loadLessons runs.
        prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        progressBar = rootView.findViewById(R.id.lessonProgress);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.lesson_recycler_view);
        startPlanCard = (CardView) rootView.findViewById(R.id.startPlanCard);
        startPlanText = (TextView) rootView.findViewById(R.id.startPlanText);
        try {
            // A host that is not a HomeActivity throws ClassCastException, caught below; that case
            // and a null appInfoHelper both fall back to a UrlParams built from the activity.
            urlParams = ((HomeActivity) getActivity()).appInfoHelper;
            if (urlParams == null) {
                urlParams = new UrlParams(getActivity());
            }
        } catch (Exception e) {
            urlParams = new UrlParams(getActivity());
        }

        try {
            // Without a dietData extra nothing is loaded: the list stays empty and the start card
            // gets no click handler.
            if (getActivity().getIntent().getStringExtra("dietData") != null) {
                loadLessons(getActivity().getIntent().getStringExtra("dietData"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showLessons(ArrayList<LessonModule> lessonModules, String description, String planName) {
        // Keeps up to 20 off-screen item views before they go back to the recycled pool.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Vertical and not reversed, so lessons appear top to bottom in JSON order.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


        // A new adapter on each call, so calling showLessons again replaces the whole list rather
        // than merging into it.
        RecyclerView.Adapter mAdapter = new LessonAdapter(getActivity(), lessonModules, description, planName);
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * Parses the plan JSON into lesson modules, seeds progress preferences on first use, fills the
     * list and attaches the start-card handler. A missing "lessons" key leaves newChapterList
     * empty, and the handler is still attached.
     */
    public final void loadLessons(final String plan) {
        try {
            // Hidden before parsing, so a plan that fails to parse shows neither the spinner nor
            // any lessons.
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String planName = "";
        JSONArray newChapterList = new JSONArray();
        try {
            // Malformed JSON throws here and the outer catch returns before the click handler is
            // attached.
            JSONObject jsonArrayPackages = new JSONObject(plan);
            String description = "";
            if (jsonArrayPackages.has("description")) {
                description = jsonArrayPackages.getString("description");
            }
            if (jsonArrayPackages.has("name")) {
                planName = jsonArrayPackages.getString("name");
            }
            // Cleared first, so a plan with one lesson or no first video is not judged by the
            // videos of a plan loaded before it.
            prefs.edit().putString("firstVideoUrl", "").putString("secondVideoUrl", "").apply();
            // Without a lessons array the list, the counts and the stored plan name are left as
            // they were, but the cleared video keys and the click handler below still apply.
            if (jsonArrayPackages.has("lessons")) {

                JSONArray lessons = jsonArrayPackages.getJSONArray("lessons");

                newChapterList = new JSONArray();

                lessonModules = new ArrayList<>();
                // c is a running chapter count across all lessons, so c - 1 is the flat index of
                // the current chapter in newChapterList.
                lessonCount = lessons.length();
                int c = 0;
                for (int i = 0; i < lessons.length(); i++) {
                    try {
                        chapters = new ArrayList<>();
                        if (lessons.getJSONObject(i).has("id")) {
                            lessons.getJSONObject(i).getString("id");
                        }
                        String lessonName = "";
                        if (lessons.getJSONObject(i).has("title")) {
                            lessonName = lessons.getJSONObject(i).getString("title");
                        }
                        if (lessons.getJSONObject(i).has("description")) {
                            lessons.getJSONObject(i).getString("description");
                        }

                        if (lessons.getJSONObject(i).has("chapters")) {
                            // Chapters are flattened in plan order: with two lessons of 2 and 3
                            // chapters, the second lesson's chapters take flat indices 2, 3 and 4.
                            for (int j = 0; j < lessons.getJSONObject(i).getJSONArray("chapters").length(); j++) {
                                try {
                                    if (lessons.getJSONObject(i).getJSONArray("chapters").getJSONObject(j).has("id")) {
                                        lessons.getJSONObject(i).getJSONArray("chapters").getJSONObject(j).getString("id");
                                    }
                                    String chapterName = "";
                                    if (lessons.getJSONObject(i).getJSONArray("chapters").getJSONObject(j).has("title")) {
                                        chapterName = lessons.getJSONObject(i).getJSONArray("chapters").getJSONObject(j).getString("title");
                                    }
                                    String chapterDesc = "";
                                    if (lessons.getJSONObject(i).getJSONArray("chapters").getJSONObject(j).has("description")) {
                                        chapterDesc = lessons.getJSONObject(i).getJSONArray("chapters").getJSONObject(j).getString("description");
                                    }
                                    String videoUrl = "";

                                    if (lessons.getJSONObject(i).getJSONArray("chapters").getJSONObject(j).has("video")) {
                                        videoUrl = lessons.getJSONObject(i).getJSONArray("chapters").getJSONObject(j).getString("video");
                                        // Only the first chapter of lessons 0 and 1 feeds these
                                        // keys; the click handler compares the two to pick the
                                        // looping or the chapter-by-chapter player.
                                        if (i == 0 && j == 0) {
                                            prefs.edit().putString("firstVideoUrl", videoUrl).apply();
                                        }
                                        if (i == 1 && j == 0) {
                                            prefs.edit().putString("secondVideoUrl", videoUrl).apply();
                                        }

                                    }

                                    if (lessons.getJSONObject(i).getJSONArray("chapters").getJSONObject(j).has("thumbnailUrl")) {
                                        lessons.getJSONObject(i).getJSONArray("chapters").getJSONObject(j).getString("thumbnailUrl");
                                    }

                                    // Times are kept as the JSON strings; a missing key gives an
                                    // empty string rather than failing the chapter.
                                    String startTime = "";
                                    if (lessons.getJSONObject(i).getJSONArray("chapters").getJSONObject(j).has("start_time")) {
                                        startTime = lessons.getJSONObject(i).getJSONArray("chapters").getJSONObject(j).getString("start_time");
                                    }

                                    String endTime = "";
                                    if (lessons.getJSONObject(i).getJSONArray("chapters").getJSONObject(j).has("end_time")) {
                                        endTime = lessons.getJSONObject(i).getJSONArray("chapters").getJSONObject(j).getString("end_time");
                                    }
                                    // Captured only while no plan is stored, so a user who already
                                    // has a current video keeps it when the plan is reloaded.
                                    if (prefs.getString("currentPlanName", "").equals("") && i == 0 && j == 0) {
                                        firstVideoId = videoUrl;
                                    }

                                    // Appended, so a chapter that failed to read leaves no gap.
                                    chapters.add(new Chapter(chapterName, chapterDesc, startTime, endTime));
                                } catch (JSONException e) {
                                    // A field of the wrong type drops only this chapter from its
                                    // lesson's list; the flat list below still receives it.
                                    e.printStackTrace();
                                }
                                // the chapter is listed even when reading its fields failed
                                c = c + 1;
                                // The raw chapter JSON is stored, not the Chapter object, so the
                                // click handler can read video, title, thumbnailUrl and
                                // description from it by flat index.
                                newChapterList.put(c - 1, lessons.getJSONObject(i).getJSONArray("chapters").getJSONObject(j));
                            }
                        }

                        // A lesson with no chapters key still gets a module, with an empty chapter
                        // list.
                        lessonModules.add(new LessonModule(lessonName, chapters));
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }

                try {
                    // Counts are seeded only when unset or zero: a first plan of 3 lessons and 10
                    // chapters stores 3 and 10, and a later plan of 4 lessons leaves 3 until its
                    // start card is tapped.
                    if (prefs.getInt("lessonsCount", 0) == 0) {
                        prefs.edit().putInt("lessonsCount", lessonCount).apply();
                    }
                    if (prefs.getInt("chaptersCount", 0) == 0) {
                        prefs.edit().putInt("chaptersCount", newChapterList.length()).apply();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    try {
                        // Decided before the name is stored below, so the first visit shows the
                        // start text and later visits to the same plan show the resume text.
                        if (prefs.getString("currentPlanName", "").equals(planName)) {
                            startPlanText.setText(getResources().getString(R.string.resume).toUpperCase());
                        } else {
                            startPlanText.setText(getResources().getString(R.string.start_plan));

                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                    // Only the first plan opened claims currentPlanName here; a different plan
                    // opened later leaves the stored name until its start card is tapped.
                    if (prefs.getString("currentPlanName", "").equals("")) {
                        prefs.edit().putString("currentPlanName", planName).apply();
                        prefs.edit().putString("currentVideoId", firstVideoId).apply();
                    }
                    showLessons(lessonModules, description, planName);
                } catch (Exception e) {
                    // Returning here leaves the start card without a handler from this call.
                    e.printStackTrace();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // Copied into finals for the anonymous listener; the handler sees this call's name and
            // chapters even if loadLessons runs again later.
            final String finalPlanName = planName;
            final JSONArray finalNewChapterList = newChapterList;
            startPlanCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the seeding at load time, these are written on every tap, so the
                    // totals follow the plan whose start card was tapped last.
                    prefs.edit().putInt("lessonsCount", lessonCount).apply();
                    prefs.edit().putInt("chaptersCount", finalNewChapterList.length()).apply();

                    // Any of the three purchase flags grants access; removePremiumCard counts as
                    // true when the key is absent, so the premium dialog appears only when that
                    // key is stored as false and no purchase flag is set.
                    if ((prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed", false) || prefs.getBoolean("sixMonthSubscribed", false)) ||
                            prefs.getBoolean("removePremiumCard", true)) {
                        Intent learningIntent = null;
                        // loadLessons stores the plan name when it finds lessons, so this
                        // empty-name branch is reached when the JSON had no lessons array or the
                        // name was cleared afterwards.
                        if (prefs.getString("currentPlanName", "").equals("")) {
                            // chapterListArray receives the flat chapter array as JSON text, and
                            // currentVideoTitle is cleared before a new title is chosen.
                            prefs.edit().putString("chapterListArray", finalNewChapterList.toString()).apply();
                            prefs.edit().putString("currentPlanName", finalPlanName).apply();
                            prefs.edit().putString("currentVideoTitle", "").apply();
                            // homeWorkoutTop copies imageTop, or a fixed image address when
                            // imageTop is unset.
                            prefs.edit().putString("homeWorkoutTop", prefs.getString("imageTop", "http://media.example/wellness/Packs/w-keto-diet-p.png")).apply();

                            // Equal keys mean the first chapters of lessons 0 and 1 share a video
                            // or neither exists, as in a plan with no lessons; the plan then opens
                            // in the looping player with only its name and no chapter position.
                            if (prefs.getString("firstVideoUrl", "").equals(prefs.getString("secondVideoUrl", ""))) {
                                try {
                                    String deeplinkURL = "http://deeplink.example/openurl2/file:///android_asset/player/playLoop.html?lurl=";
                                    String learnSeries = "&learnSeries";

                                    // URLEncoder uses form encoding with UTF-8, so a plan named
                                    // "Keto Plan" becomes "Keto+Plan" in lurl.
                                    String mainUrl = deeplinkURL + URLEncoder.encode(finalPlanName, "UTF-8") + "&workoutSeries" + learnSeries + "&autoPlay&noCalories";

                                    // buildDisplayUrl output goes before the fixed tail, so every
                                    // link ends with the rstream, videos and backstack parameters.
                                    mainUrl = mainUrl + urlParams.buildDisplayUrl();
                                    String deeplinkUrl = mainUrl + "&rstream" + "&videos&backstack=true";
                                    learningIntent = new Intent(getActivity(), CMainActivity.class);
                                    learningIntent.putExtra("deeplinkURL", deeplinkUrl);
                                    learningIntent.putExtra("playerYogafragment", true);
                                    learningIntent.putExtra("category", finalPlanName);
                                    learningIntent.putExtra("cVideoPlayer", true);
                                    getActivity().startActivity(learningIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    // Starts at flat index 0 and records that chapter as the
                                    // current video, so a later tap on the same plan resumes from
                                    // it; an empty chapter list makes getJSONObject(0) throw and
                                    // the catch leaves the player unopened.
                                    learningIntent = new Intent(getActivity(), CMainActivity.class);
                                    learningIntent.putExtra("playerLearningfragment", true);
                                    String deeplinkURL = "http://deeplink.example/openurl2/file:///android_asset/player/playUnified.html?lurl=";
                                    String learnSeries = "&learnSeries";
                                    String fromLessonModule = "&fromLessonModule";
                                    String videoTitle = "";
                                    String videoId = "";
                                    if (finalNewChapterList.getJSONObject(0).has("video")) {
                                        videoId = finalNewChapterList.getJSONObject(0).getString("video");
                                        learningIntent.putExtra("code", finalNewChapterList.getJSONObject(0).getString("video"));
                                        prefs.edit().putString("currentVideoId", finalNewChapterList.getJSONObject(0).getString("video")).apply();
                                    }
                                    if (finalNewChapterList.getJSONObject(0).has("title")) {
                                        videoTitle = finalNewChapterList.getJSONObject(0).getString("title");
                                        learningIntent.putExtra("title", finalNewChapterList.getJSONObject(0).getString("title"));
                                        prefs.edit().putString("currentVideoTitle", finalNewChapterList.getJSONObject(0).getString("title")).apply();
                                    }
                                    if (finalNewChapterList.getJSONObject(0).has("thumbnailUrl")) {
                                        prefs.edit().putString("currentVideoImage", finalNewChapterList.getJSONObject(0).getString("thumbnailUrl")).apply();
                                    }
                                    if (finalNewChapterList.getJSONObject(0).has("description")) {
                                        prefs.edit().putString("currentVideoDesc", finalNewChapterList.getJSONObject(0).getString("description")).apply();
                                    }
                                    prefs.edit().putInt("currentVideoPos", 0).apply();
                                    int videoPos = 0;
                                    // videoId and videoTitle stay empty when the first chapter
                                    // lacks those keys, giving empty ycode and ytitle values; ypos
                                    // is always 0 in this branch.
                                    String mainUrl = deeplinkURL + URLEncoder.encode(finalPlanName, "UTF-8") + "&ycode=" + URLEncoder.encode(videoId, "UTF-8") +
                                            "&ytitle=" + URLEncoder.encode(videoTitle, "UTF-8") + "&ypos=" + videoPos + learnSeries + "&autoPlay" + fromLessonModule;
                                    mainUrl = mainUrl + urlParams.buildDisplayUrl();
                                    String deeplinkUrl = mainUrl + "&rstream" + "&videos&backstack=true";
                                    learningIntent.putExtra("deeplinkURL", deeplinkUrl);
                                    learningIntent.putExtra("videoPos", videoPos);
                                    learningIntent.putExtra("cVideoPlayer", true);
                                    getActivity().startActivity(learningIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else if (prefs.getString("currentPlanName", "").equals(finalPlanName)) {
                            // Stored plan matches this one: the flat list is saved again and
                            // playback resumes from the stored currentVideoId when there is one.
                            Log.d("videoplayitem", "one");
                            prefs.edit().putString("chapterListArray", finalNewChapterList.toString()).apply();
                            prefs.edit().putString("currentPlanName", finalPlanName).apply();
                            prefs.edit().putString("currentVideoTitle", "").apply();
                            prefs.edit().putString("homeWorkoutTop", prefs.getString("imageTop", "http://media.example/wellness/Packs/w-keto-diet-p.png")).apply();
                            // Same loop-or-chapter test as for a new plan; the looping player gets
                            // no resume position.
                            if (prefs.getString("firstVideoUrl", "").equals(prefs.getString("secondVideoUrl", ""))) {
                                Log.d("videoplayitem", "two");
                                try {
                                    String deeplinkURL = "http://deeplink.example/openurl2/file:///android_asset/player/playLoop.html?lurl=";
                                    String learnSeries = "&learnSeries";

                                    String mainUrl = deeplinkURL + URLEncoder.encode(finalPlanName, "UTF-8") + "&workoutSeries" + learnSeries + "&autoPlay&noCalories";

                                    mainUrl = mainUrl + urlParams.buildDisplayUrl();
                                    String deeplinkUrl = mainUrl + "&rstream" + "&videos&backstack=true";
                                    learningIntent = new Intent(getActivity(), CMainActivity.class);
                                    learningIntent.putExtra("playerYogafragment", true);
                                    learningIntent.putExtra("category", finalPlanName);
                                    learningIntent.putExtra("deeplinkURL", deeplinkUrl);
                                    learningIntent.putExtra("cVideoPlayer", true);
                                    getActivity().startActivity(learningIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Log.d("videoplayitem", "three");
                                try {
                                    learningIntent = new Intent(getActivity(), CMainActivity.class);
                                    learningIntent.putExtra("playerLearningfragment", true);
                                    String deeplinkURL = "http://deeplink.example/openurl2/file:///android_asset/player/playUnified.html?lurl=";
                                    String learnSeries = "&learnSeries";
                                    String fromLessonModule = "&fromLessonModule";
                                    String videoTitle = "";
                                    String videoId = "";
                                    int videoPos = 0;
                                    // The stored id comes from loadLessons on first use or from an
                                    // earlier tap, which is how a returning user resumes.
                                    if (!prefs.getString("currentVideoId", "").equals("")) {
                                        Log.d("videoplayitem", "four");
                                        // A chapter without "video", "title", "thumbnailUrl" or
                                        // "description" reads it as empty. If there is no match,
                                        // the defaults stay in place: position 0 with an empty id
                                        // and title.
                                        for (int a = 0; a < finalNewChapterList.length(); a++) {
                                            // With a flat list whose videos are a, b, c and d and
                                            // a stored id of c, the loop stops at a = 2, so the
                                            // link carries ypos=2 and currentVideoPos becomes 2.
                                            if (prefs.getString("currentVideoId", "").equals(finalNewChapterList.getJSONObject(a).optString("video"))) {
                                                videoId = finalNewChapterList.getJSONObject(a).optString("video");
                                                learningIntent.putExtra("code", finalNewChapterList.getJSONObject(a).optString("video"));
                                                videoTitle = finalNewChapterList.getJSONObject(a).optString("title");
                                                learningIntent.putExtra("title", finalNewChapterList.getJSONObject(a).optString("title"));
                                                videoPos = a;
                                                learningIntent.putExtra("videoPos", videoPos);
                                                prefs.edit().putString("currentVideoId", finalNewChapterList.getJSONObject(a).optString("video")).apply();
                                                prefs.edit().putString("currentVideoTitle", finalNewChapterList.getJSONObject(a).optString("title")).apply();
                                                prefs.edit().putString("currentVideoImage", finalNewChapterList.getJSONObject(a).optString("thumbnailUrl")).apply();
                                                prefs.edit().putString("currentVideoDesc", finalNewChapterList.getJSONObject(a).optString("description")).apply();
                                                prefs.edit().putInt("currentVideoPos", videoPos).apply();
                                                break;
                                            }
                                        }
                                    } else {
                                        Log.d("videoplayitem", "five");
                                        // No stored id: start from flat index 0, as for a new
                                        // plan.
                                        if (finalNewChapterList.getJSONObject(0).has("video")) {
                                            videoId = finalNewChapterList.getJSONObject(0).getString("video");
                                            learningIntent.putExtra("code", finalNewChapterList.getJSONObject(0).getString("video"));
                                            prefs.edit().putString("currentVideoId", finalNewChapterList.getJSONObject(0).getString("video")).apply();
                                        }
                                        if (finalNewChapterList.getJSONObject(0).has("title")) {
                                            videoTitle = finalNewChapterList.getJSONObject(0).getString("title");
                                            learningIntent.putExtra("title", finalNewChapterList.getJSONObject(0).getString("title"));
                                            prefs.edit().putString("currentVideoTitle", finalNewChapterList.getJSONObject(0).getString("title")).apply();
                                        }
                                        if (finalNewChapterList.getJSONObject(0).has("thumbnailUrl")) {
                                            prefs.edit().putString("currentVideoImage", finalNewChapterList.getJSONObject(0).getString("thumbnailUrl")).apply();
                                        }
                                        if (finalNewChapterList.getJSONObject(0).has("description")) {
                                            prefs.edit().putString("currentVideoDesc", finalNewChapterList.getJSONObject(0).getString("description")).apply();
                                        }
                                        prefs.edit().putInt("currentVideoPos", 0).apply();
                                        learningIntent.putExtra("videoPos", 0);
                                    }
                                    Log.d("videoplayitem", "videoPos: " + videoPos);
                                    // Built from the matched or default values; with no match the
                                    // intent carries no code, title or videoPos extra, and the
                                    // link has an empty ycode and ypos=0.
                                    String mainUrl = deeplinkURL + URLEncoder.encode(finalPlanName, "UTF-8") + "&ycode=" + URLEncoder.encode(videoId, "UTF-8") +
                                            "&ytitle=" + URLEncoder.encode(videoTitle, "UTF-8") + "&ypos=" + videoPos + learnSeries + "&autoPlay" + fromLessonModule;
                                    mainUrl = mainUrl + urlParams.buildDisplayUrl();
                                    String deeplinkUrl = mainUrl + "&rstream" + "&videos&backstack=true";
                                    learningIntent.putExtra("deeplinkURL", deeplinkUrl);
                                    learningIntent.putExtra("cVideoPlayer", true);
                                    getActivity().startActivity(learningIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        } else {
                            // A different plan is stored: this tap switches the stored plan to
                            // this one and starts it from its first chapter rather than any stored
                            // position.
                            prefs.edit().putString("chapterListArray", finalNewChapterList.toString()).apply();
                            prefs.edit().putString("currentPlanName", finalPlanName).apply();
                            prefs.edit().putString("currentVideoTitle", "").apply();
                            prefs.edit().putString("homeWorkoutTop", prefs.getString("imageTop", "http://media.example/wellness/Packs/w-keto-diet-p.png")).apply();

                            // The video keys were written by the most recent loadLessons call, so
                            // the test applies to the plan just loaded.
                            if (prefs.getString("firstVideoUrl", "").equals(prefs.getString("secondVideoUrl", ""))) {
                                try {
                                    String deeplinkURL = "http://deeplink.example/openurl2/file:///android_asset/player/playLoop.html?lurl=";
                                    String learnSeries = "&learnSeries";

                                    String mainUrl = deeplinkURL + URLEncoder.encode(finalPlanName, "UTF-8") + "&workoutSeries" + learnSeries + "&autoPlay&noCalories";

                                    mainUrl = mainUrl + urlParams.buildDisplayUrl();
                                    String deeplinkUrl = mainUrl + "&rstream" + "&videos&backstack=true";
                                    learningIntent = new Intent(getActivity(), CMainActivity.class);
                                    learningIntent.putExtra("playerYogafragment", true);
                                    learningIntent.putExtra("category", finalPlanName);
                                    learningIntent.putExtra("deeplinkURL", deeplinkUrl);
                                    learningIntent.putExtra("cVideoPlayer", true);
                                    getActivity().startActivity(learningIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    learningIntent = new Intent(getActivity(), CMainActivity.class);
                                    learningIntent.putExtra("playerLearningfragment", true);
                                    String deeplinkURL = "http://deeplink.example/openurl2/file:///android_asset/player/playUnified.html?lurl=";
                                    String learnSeries = "&learnSeries";
                                    String fromLessonModule = "&fromLessonModule";
                                    String videoTitle = "";
                                    String videoId = "";
                                    if (finalNewChapterList.getJSONObject(0).has("video")) {
                                        videoId = finalNewChapterList.getJSONObject(0).getString("video");
                                        learningIntent.putExtra("code", finalNewChapterList.getJSONObject(0).getString("video"));
                                        prefs.edit().putString("currentVideoId", finalNewChapterList.getJSONObject(0).getString("video")).apply();
                                    }
                                    if (finalNewChapterList.getJSONObject(0).has("title")) {
                                        videoTitle = finalNewChapterList.getJSONObject(0).getString("title");
                                        learningIntent.putExtra("title", finalNewChapterList.getJSONObject(0).getString("title"));
                                        prefs.edit().putString("currentVideoTitle", finalNewChapterList.getJSONObject(0).getString("title")).apply();
                                    }
                                    if (finalNewChapterList.getJSONObject(0).has("thumbnailUrl")) {
                                        prefs.edit().putString("currentVideoImage", finalNewChapterList.getJSONObject(0).getString("thumbnailUrl")).apply();
                                    }
                                    if (finalNewChapterList.getJSONObject(0).has("description")) {
                                        prefs.edit().putString("currentVideoDesc", finalNewChapterList.getJSONObject(0).getString("description")).apply();
                                    }
                                    prefs.edit().putInt("currentVideoPos", 0).apply();
                                    learningIntent.putExtra("videoPos", 0);
                                    // The position is the literal 0, matching the currentVideoPos
                                    // and videoPos values written above.
                                    String mainUrl = deeplinkURL + URLEncoder.encode(finalPlanName, "UTF-8") + "&ycode=" + URLEncoder.encode(videoId, "UTF-8") +
                                            "&ytitle=" + URLEncoder.encode(videoTitle, "UTF-8") + "&ypos=" + 0 + learnSeries + "&autoPlay" + fromLessonModule;
                                    mainUrl = mainUrl + urlParams.buildDisplayUrl();
                                    String deeplinkUrl = mainUrl + "&rstream" + "&videos&backstack=true";
                                    learningIntent.putExtra("deeplinkURL", deeplinkUrl);
                                    learningIntent.putExtra("cVideoPlayer", true);
                                    getActivity().startActivity(learningIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        //open premiumCard
                        try {
                            // Records a PremiumCardShowFromCourseStart event with the stored
                            // languageset value, en when unset; a failure here does not stop the
                            // dialog below.
                            Bundle bundle = new Bundle();
                            bundle.putString("language", getActivity().getSharedPreferences(getActivity().getPackageName(), getActivity().MODE_PRIVATE).getString("languageset", "en"));
                            FirebaseAnalytics.getInstance(getActivity()).logEvent("PremiumCardShowFromCourseStart", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The screen width in pixels is passed to the dialog together with the
                            // plan name, the flat chapter list and urlParams.
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            int intScreenWidth = displayMetrics.widthPixels;
                            Dialog premiumDialog = new PremiumOfferDialog(getActivity(), finalPlanName,
                                    finalNewChapterList, getActivity(), intScreenWidth,
                                    urlParams);
                            // create runs the dialog's setup before show displays it.
                            premiumDialog.create();
                            premiumDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        } catch (Exception e) {
            // A failure while attaching the listener leaves the list shown but the start card
            // without a handler.
            e.printStackTrace();
        }


    }

}
